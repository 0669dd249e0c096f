/*
 * Answers serialized Gui requests about Z closings by forwarding them to a
 * ClienteCadastroFechamentoZ chosen by the session id. doPost reads the operation name and
 * dispatches to one handler. That handler reads its parameters in a fixed order, fetches the
 * session's client from InstanciadorServletCliente, stores it in the clienteFechamentoZ field and
 * calls it. Every reply is a boolean error flag followed by either the result or an ExcecaoP2k.
 * Exceptions are printed and sent back inside the reply, not thrown to the container.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFechamentoZ;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Servlet used by the Gui component: reads serialized requests and forwards them to the Z closing client of the session.
 * 
 */
public class CadastroFechamentoZGuiServlet extends HttpServlet {
	
	/**
	 * Overwritten by each handler from the current request's session parameters immediately before
	 * use; it holds the client of the most recently handled request.
	 */
	private ClienteCadastroFechamentoZ clienteFechamentoZ;
	
	/** Standard HttpServlet method to treat GETs done to the Server. Delegates to doPost.
	 * @param pedido
	 * @param resposta
	 */	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		// GET requests take the same path as POST.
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
			// Constructing the ObjectOutputStream writes its header at once, before any handler
			// runs.
			out = new ObjectOutputStream(resposta.getOutputStream());
			
			// The first object of a request names the operation; null here throws
			// NullPointerException, which the catches below do not cover.
			String operacao = (String) in.readObject();
			
			// Only three names are recognized; any other name leaves the reply with just the
			// stream header.
			if(operacao.equals("buscaDadosFechamentoZ"))
			{
				buscaDadosFechamentoZ(in,out);
			}
			else if(operacao.equals("consultaFechamentoZ"))
			{
				consultaFechamentoZ(in,out);		
			} else if(operacao.equals("identificadorFechamentoZ"))
			{
				getIdentificadorFechamentoZ(in,out);
			}
		
			in.close();
			out.flush();	// flush the data to the output
			out.close();	// close the output
		
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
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
		// The session id picks a parameter set from the InstanciadorServletCliente singleton,
		// whose general services client then looks the session up by a ChaveString key; failures
		// propagate to the caller.
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		SessaoComponente sessao = instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
		return sessao;
	}
	
	
	/**
	 * Reads Data, PDV number, Integer number, store and session id, in that order. Unlike the
	 * other handlers, it also passes the session object to the client call.
	 */
	private void buscaDadosFechamentoZ(ObjectInputStream in, ObjectOutputStream out)
	{
		Data data;
		String numPDV;
		int num;
		String loja;
		
		DadosTransFechamentoZ resultado;
		ExcecaoP2k excecaoOcorrida = null;
		resultado =  null;
		
		try {
			data = (Data) in.readObject();
			numPDV = (String) in.readObject();
			num = ((Integer) in.readObject()).intValue();
			loja = (String) in.readObject();
			String idSessao = (String) in.readObject();
			
			ChaveTransacao chave = new ChaveTransacao(data,numPDV,num,loja);
			
			// Fetched per request because each session id maps to its own parameter set and
			// client.
			this.clienteFechamentoZ = 
				InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFechamentoZ();
			// getSessao runs before the client call; if the session lookup throws, the client is
			// not called and that exception becomes the reply.
			resultado = clienteFechamentoZ.buscaDadosFechamentoZ(chave,getSessao(idSessao));
			
		}  catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			// Communication errors raised by the client are forwarded unchanged so their own code
			// reaches the Gui, whereas local stream errors below are wrapped as COM30.
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}  catch (ExcecaoEventoNaoAutorizado e) {
			// An unauthorized-event exception from the client is also passed through as it is.
			e.printStackTrace();
			excecaoOcorrida = e;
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
	 * Same parameter order as buscaDadosFechamentoZ, but the client receives only the key and not
	 * the session.
	 */
	private void consultaFechamentoZ(ObjectInputStream in, ObjectOutputStream out)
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

			this.clienteFechamentoZ = 
				InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFechamentoZ();			
			resultado = clienteFechamentoZ.consultaFechamentoZ(chave);
			
		}  catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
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
				// Sent as a primitive, so the client reads two booleans in a row on success.
				out.writeBoolean(resultado);
			}	else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads store, Data, PDV number and then session id, which differs from the key-based
	 * handlers.
	 */
	private void getIdentificadorFechamentoZ(ObjectInputStream in, ObjectOutputStream out)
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
			
			this.clienteFechamentoZ = 
				InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFechamentoZ();			
			// The client returns an int identifier for the store, date and PDV; on failure
			// resultado stays 0 and is not sent.
			resultado = clienteFechamentoZ.getIdentificadorFechamentoZ(numLoja,data,numPDV);
			
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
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
				// Boxed so the client reads an Integer object after the flag.
				out.writeObject(new Integer(resultado));
			}	else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

}
