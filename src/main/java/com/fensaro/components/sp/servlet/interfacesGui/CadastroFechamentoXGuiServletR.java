/*
 * Answers serialized Gui requests about X closings from the local transaction store. doPost reads
 * an operation name from the request's object stream and hands both streams to one private
 * handler. That handler reads its own parameters from the same stream in a fixed order, queries
 * the shared SpBuscaDadosTransacoes instance and writes the reply. Every reply is a boolean error
 * flag followed by either the result or an ExcecaoP2k. Clients must therefore write parameters in
 * exactly the order each handler reads them, and read the flag before the payload.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.sp.SpBuscaDadosTransacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Servlet used by the Gui component: reads serialized requests and answers them with the transaction data found locally.
 * 
 */
public class CadastroFechamentoXGuiServletR extends HttpServlet {
	
	/**
	 * Obtained once per servlet instance and used by every request, so it holds no per-request
	 * state.
	 */
	private SpBuscaDadosTransacoes spBuscaDadosTransacoes = 
		SpBuscaDadosTransacoes.getMyInstance(); 
	
	/**
	 * Reads Data, PDV number, Integer number, store and session id, in that order, and builds the
	 * transaction key from the first four. The flag is false with a null payload both when nothing
	 * is found and when the found transaction has another type.
	 */
	private void buscaDadosFechamentoX(ObjectInputStream in, ObjectOutputStream out)
	{
		Data data;
		String numPDV;
		int num;
		String loja;
		
		DadosTransSaidaOperador resultado;
		ExcecaoP2k excecaoOcorrida = null;
		resultado =  null;
		
		try {
			data = (Data) in.readObject();
			numPDV = (String) in.readObject();
			// A null or non-Integer object here throws a runtime exception, which the Throwable
			// catch turns into a COM30 error reply.
			num = ((Integer) in.readObject()).intValue();
			loja = (String) in.readObject();
			String idSessao = (String) in.readObject();
			
			ChaveTransacao chave = new ChaveTransacao(data,numPDV,num,loja);
			
			DadosTransacao dadoTransacao = spBuscaDadosTransacoes.buscaDadosTransacao(chave);
			// The null check must come first so getTipoTransacao is never called on a missing
			// result; only a type value of 25 is cast and returned.
			if(dadoTransacao != null && dadoTransacao.getTipoTransacao().getValor() == 25 )
					resultado = (DadosTransSaidaOperador)dadoTransacao;
			
		}  catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			// Application errors are sent back as they are, so the Gui sees their own codes.
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Stream-level failures are wrapped as COM30 with the original exception as cause.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);			
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);			
		} 
		
		// Kept in its own try so a reply is written even after a failure in the read or lookup; if
		// writing itself fails, the error is only printed.
		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}	else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Reads the same five parameters in the same order as buscaDadosFechamentoX and replies with
	 * whether consultaTransacao found the key.
	 */
	private void consultaFechamentoX(ObjectInputStream in, ObjectOutputStream out)
	{
		Data data;
		String numPDV;
		int num;
		String loja;
		
		boolean resultado;
		ExcecaoP2k excecaoOcorrida = null;
		resultado =  false;
		
		try {
			data = (Data) in.readObject();
			numPDV = (String) in.readObject();
			num = ((Integer) in.readObject()).intValue();
			loja = (String) in.readObject();
			String idSessao = (String) in.readObject();

			ChaveTransacao chave = new ChaveTransacao(data,numPDV,num,loja);

			resultado = spBuscaDadosTransacoes.consultaTransacao(chave);
			
		}  catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);			
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);			
		} 
		
		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				// Written as a primitive, so the client reads two booleans in a row on success.
				out.writeBoolean(resultado);
			}	else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	
	/** Standard HttpServlet method to treat GETs done to the Server. Delegates to doPost.
	 * @param pedido
	 * @param resposta
	 */	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		// GET and POST follow the same path, so the protocol does not depend on the HTTP method.
		doPost(pedido,resposta);
	}
	
	/** Standard HttpServlet method to treat POSTs done to the Server.
	 * The streams from the request and the response are opened and the name of the required service is received to decide which internal method will be called.
	 * @param pedido
	 * @param resposta
	 */	
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		ObjectInputStream in;
		ObjectOutputStream out;
		
		try {
			in = new ObjectInputStream(pedido.getInputStream());
			// ObjectOutputStream writes its stream header when constructed, so the header reaches
			// the client even if no handler runs.
			out = new ObjectOutputStream(resposta.getOutputStream());
			
			// The first object of every request is the operation name; a null name throws
			// NullPointerException, which neither catch below handles.
			String operacao = (String) in.readObject();
			
			// A name matching no branch writes no reply body, only the stream header.
			if(operacao.equals("buscaDadosFechamentoX"))
			{
				buscaDadosFechamentoX(in,out);
			}
			else if(operacao.equals("buscaFechamentoXPorHora"))
			{
				buscaFechamentoXPorHora(in,out);		
			}else if(operacao.equals("consultaFechamentoX"))
			{
				consultaFechamentoX(in,out);		
			} else if(operacao.equals("identificadorFechamentoX"))
			{
				getIdentificadorFechamentoX(in,out);
			}
		
			in.close();
			out.flush();	// flush the data to the output
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Parameter order differs from the other handlers: store, Data, PDV number, then session id.
	 * On failure the flag is true and resultado stays 0 unused.
	 */
	private void getIdentificadorFechamentoX(ObjectInputStream in, ObjectOutputStream out)
	{
		String numLoja;
		Data data;
		String numPDV;

		int resultado;
		
		ExcecaoP2k excecaoOcorrida = null;
		resultado =  0;
		
		try {
			numLoja = (String) in.readObject();
			data = (Data) in.readObject();
			numPDV = (String) in.readObject();
			String idSessao = (String) in.readObject();
			
			resultado = spBuscaDadosTransacoes.getIdentificadorTransacao(numLoja,data,numPDV);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);			
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);			
		} 
		
		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				// Boxed into an Integer, so the client reads an object here rather than a
				// primitive int.
				out.writeObject(new Integer(resultado));
			}	else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	
	/** Looks up the session with the given id through the general services client.
	 * 
	 * @param idSessao
	 * @return
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente{
		// The session id selects a parameter set from the InstanciadorServletCliente singleton;
		// its general services client then fetches the session by a ChaveString key. Both declared
		// exceptions propagate to the caller.
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		SessaoComponente sessao = instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
		return sessao;
	}
	

	/** Reads the request parameters; no lookup is done, so the result sent back is always null. */
	private void buscaFechamentoXPorHora(ObjectInputStream in,ObjectOutputStream out) {
		String numCaixa;
		String numLoja;
		Data data;
		String hora;
		Collection resultado = null;
		ExcecaoP2k excecaoOcorrida = null;
		
		try {
			
			// Reads four values, with no session id after them: PDV, store, Data and hour text.
			numCaixa = (String) in.readObject();
			numLoja = (String) in.readObject();
			data = (Data) in.readObject();
			hora = (String) in.readObject();
			
			System.out.println("====>>>CadastroFechamentoXGuiServlet -> vai chamar a busca do cliente cadastro fechamento Z");

		} catch (IOException e1) {
			e1.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e1);
		} catch (Throwable e1) {
			// ClassNotFoundException has no catch of its own and lands here, giving the same COM30
			// reply as an IOException.
			e1.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e1);
		} 
		try {
			
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}	else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		
	}

}
