/*
 * Serves fechamento X data over HTTP using serialized objects: doPost reads an operation name and
 * sends the same streams to one of four private handlers. Each handler reads its arguments in a
 * fixed order and stores the per-session ClienteCadastroFechamentoX from
 * InstanciadorServletCliente in a shared field. It then calls that client and replies with a
 * boolean error flag followed by the result or the exception. Failures that are not one of the
 * caught ExcecaoP2k types, including any Throwable, are wrapped in ExcecaoComunicacaoComServidor
 * with the code COM30. getSessao resolves the session object that two of the calls also need.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFechamentoX;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface GUI to componente sp.
 */
public class CadastroFechamentoXGuiServlet extends HttpServlet{

	/**
	 * Shared by all handlers on this servlet instance; each handler reassigns it from the
	 * session's parameters just before using it.
	 */
	private ClienteCadastroFechamentoX clienteFechamentoX;

	/**
	 * Expects the client to write a Data, a PDV String, an Integer transaction number, the codLoja
	 * String and the session id, in that order. The first four build the ChaveTransacao.
	 */
	private void buscaDadosFechamentoX(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		DadosTransSaidaOperador resultado = null; 
		try{
			// Lê a data caixa 
			Data data = (Data)in.readObject();

			// Lê a idPDV
			String numPDV = (String)in.readObject();

			// Lê o numero da transação
			int num = ((Integer)in.readObject()).intValue();

			// Lê a codLoja
			String loja = (String)in.readObject();

			// Lê o id da sessão
			String idSessao = (String)in.readObject();

			// Monta a chave de transação
			ChaveTransacao chave = new ChaveTransacao(data, numPDV, num, loja);
			
			clienteFechamentoX = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFechamentoX(); 
			
			// getSessao does a second lookup with the same id to get the SessaoComponente passed
			// along with the key.
			resultado = clienteFechamentoX.buscaDadosFechamentoX(chave, getSessao(idSessao));

		} catch(ExcecaoErroCAD e){
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e){
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same five arguments as buscaDadosFechamentoX. Here the session id only selects the
	 * client; no SessaoComponente is passed to consultaFechamentoX.
	 */
	private void consultaFechamentoX(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try{
			// Lê a data caixa 
			Data data = (Data)in.readObject();

			// Lê a idPDV
			String numPDV = (String)in.readObject();

			// Lê o numero da transação
			int num = ((Integer)in.readObject()).intValue();

			// Lê a codLoja
			String loja = (String)in.readObject();

			// Lê o id da sessão
			String idSessao = (String)in.readObject();

			// Monta a chave de transação
			ChaveTransacao chave = new ChaveTransacao(data, numPDV, num, loja);
			
			clienteFechamentoX = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFechamentoX(); 
			
			resultado = clienteFechamentoX.consultaFechamentoX(chave);

		} catch(ExcecaoErroCAD e){
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		} catch (IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				// The result is written as a primitive boolean, so the client reads it with
				// readBoolean and not readObject.
				out.writeBoolean(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void doGet(HttpServletRequest pedido,HttpServletResponse resposta){
		// Vamos desviar todo tipo de requisicao para o método doPost.
		// Se necessario eles podem distinguir o tipo de comando recebido.
		this.doPost(pedido,resposta);
	}


	/**
	 * Both streams wrap the raw request and response. Any operation name other than the four below
	 * runs no handler, so the reply holds only the stream header.
	 */
	public void doPost(HttpServletRequest pedido,HttpServletResponse resposta){
		try{

			// Novos streams baseados nos recebidos da requisicao
			// e na resposta para o cliente.
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out =	new ObjectOutputStream(resposta.getOutputStream());

			// Lê o método a ser chamado.
			String operacao = (String)in.readObject();

			// Decide que servico sera operado.
			if(operacao.equals("buscaDadosFechamentoX")){
				this.buscaDadosFechamentoX(in,out);
			}
			else if(operacao.equals("buscaFechamentoXPorHora")){
			    this.buscaFechamentoXPorHora(in,out);	
			}
			else if(operacao.equals("consultaFechamentoX")){
			    this.consultaFechamentoX(in,out);	
			}
			else if(operacao.equals("identificadorFechamentoX")){
			    this.getIdentificadorFechamentoX(in,out);	
			}

			in.close();
			out.flush();	// Envia a resposta ao cliente.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Argument order here is the codLoja String, Data, PDV String, then session id. This differs
	 * from the handlers keyed by ChaveTransacao, which start with the Data.
	 */
	private void getIdentificadorFechamentoX(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		int resultado = 0;

		try{
			String loja = (String)in.readObject();
			Data data = (Data)in.readObject();
			String pdv = (String)in.readObject();

			// Lê o id da sessão
			String idSessao = (String)in.readObject();
			
			clienteFechamentoX = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFechamentoX(); 
			
			resultado = clienteFechamentoX.getIdentificadorFechamentoX(loja, data, pdv);

		} catch(ExcecaoErroCAD e){
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				// The int is boxed so it can be sent with writeObject; the initial 0 is only sent
				// if the call returns it.
				out.writeObject(new Integer(resultado));
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the session the same way for every handler. The id selects this client's
	 * parameters, and their general-services client fetches the session keyed by the id as a
	 * ChaveString.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}

	/**
	 * Reads codLoja, PDV, Data and session id, in that order, and replies with the Collection
	 * returned by buscaFechamentoXPorHora. Because that Collection is sent with writeObject, its
	 * elements must be serializable.
	 */
	private void buscaFechamentoXPorHora(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;

		try{
			// Lê a codLoja
			String loja = (String)in.readObject();

			// Lê a idPDV
			String numPDV = (String)in.readObject();

			// Lê a data
			Data data = (Data)in.readObject();

			// Lê o id da sessão
			String idSessao = (String)in.readObject();
			System.out.println("====>>>CadastroFechamentoXGuiServlet -> vai chamar a busca do cliente cadastro fechamento Z");
			clienteFechamentoX = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroFechamentoX(); 
			
			System.out.println("====>>>CadastroFechamentoXGuiServlet -> vai chamar a busca do cliente cadastro fechamento Z");
			// The session id is used twice: once to pick the client above and once through
			// getSessao to build the session argument for this call.
			resultado = clienteFechamentoX.buscaFechamentoXPorHora(loja, numPDV, data, getSessao(idSessao));

		} catch(ExcecaoErroCAD e){
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e){
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
