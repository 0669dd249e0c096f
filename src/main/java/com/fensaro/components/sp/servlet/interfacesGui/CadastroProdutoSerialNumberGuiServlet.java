/*
 * Serves a GUI's serial-number product requests over HTTP, using Java object serialization in both
 * directions. doPost reads an operation name from the request body and passes the open streams to
 * one of two handlers. Each handler reads a session id plus product, store and serial strings in
 * that order, gets the session's ClienteCadastroProdutoSerialNumber through
 * InstanciadorServletCliente and calls it. Each reply is a boolean error flag followed by either
 * the result or an ExcecaoP2k, so the GUI must read in that same order.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroProdutoSerialNumber;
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

public class CadastroProdutoSerialNumberGuiServlet extends HttpServlet {
	/**
	 * Client for the current request; each handler reassigns it from the session's parameters
	 * before using it.
	 */
	private ClienteCadastroProdutoSerialNumber clienteProdutoSerial;
	
	/**
	 * GET requests go through the POST path, so their body must carry the same serialized stream.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			// Leitura dos parâmetros de entrada do pedido
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			// Building the output stream writes its serialization header to the response at once,
			// before any operation runs.
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			
			//Leitura da operação a ser realizada
			String operacao = (String) in.readObject();
			
			//Encaminhamento para a operação requisitada
			if( operacao.equals("buscaDadosProdutoSerialNumber") )
				buscaDadosProdutoSerialNumber(in, out);
			
			else
				if( operacao.equals("consultaProdutoSerialNumber") )
				consultaProdutoSerialNumber(in, out);
			
			// An operation name that matches neither handler also reaches this point, and then the
			// reply holds only the stream header.
			in.close();
			out.flush();
			out.close();
		}
		catch(IOException e) { e.printStackTrace(); }
		catch(ClassNotFoundException e) { e.printStackTrace(); }
	}

	// =============================================================
	// = MÉTODOS DE APOIO
	// =============================================================
	private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente{
		// Finds the SessaoComponente through the general-services client registered for the same
		// id, keyed by a ChaveString; both checked exceptions pass to the calling handler.
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}	
	
	// =============================================================
	// = MÉTODOS DE ACESSO AO MÓDULO QUE CONTÉM AS FUNCIONALIDADES
	// =============================================================	
	private void buscaDadosProdutoSerialNumber(ObjectInputStream in, ObjectOutputStream out){
		// Stays null on success; a caught failure is stored here so the single block below decides
		// the shape of the reply.
		ExcecaoP2k excecaoOcorrida = null;
		// Objeto de valor de retorno da operação cliente, a ser encaminhado de volta para a GUI, no corpo do pedido:
		DadosProdutoSerialNumber resultado = null;
		
		try{
			// Reads must follow the GUI's write order: session id, product, store, serial; a
			// non-String object fails its cast and is caught by the Throwable clause.
			String idSessao = (String) in.readObject();
			String produto = (String) in.readObject();
			String loja = (String) in.readObject();
			String serial = (String) in.readObject();
			
			// The client comes from the parameters registered for this session id.
			clienteProdutoSerial = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroProdutoSerialNumber();
			// IOException, ClassNotFoundException and any other Throwable are wrapped as
			// ExcecaoComunicacaoComServidor with code COM30, so a failure always goes back to the
			// GUI as an ExcecaoP2k.
			resultado = clienteProdutoSerial.buscaDadosProdutoSerialNumber(produto, loja, serial, getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ExcecaoComunicacaoComServidor e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ClassNotFoundException e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		catch(ExcecaoObjetoInexistente e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ExcecaoEventoNaoAutorizado e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(IOException e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		catch(Throwable e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		
		// Definição dos parâmetros de retorno do pedido:
		try{
			// Nenhuma exceção
			if(excecaoOcorrida == null){
				// Success reply: flag false, then the DadosProdutoSerialNumber, written even if it
				// is null.
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			// Existência de exceção
			else{
				// Failure reply: flag true, then the exception, with no result object after it.
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
				//não escreve nenhum objeto de retorno 
			}
		}
		catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Reads the same four strings as the lookup but calls the client without a session object, and
	 * replies with a primitive boolean instead of an object.
	 */
	private void consultaProdutoSerialNumber(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		// Objeto de valor de retorno da operação cliente, a ser encaminhado de volta para a GUI, no corpo do pedido:
		boolean resultado = false;
		
		try{
			String idSessao = (String) in.readObject();
			String produto = (String) in.readObject();
			String loja = (String) in.readObject();
			String serial = (String) in.readObject();
			
			clienteProdutoSerial = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroProdutoSerialNumber();
			// Here the session id only selects the client parameters; no session is fetched.
			resultado = clienteProdutoSerial.consultaProdutoSerialNumber(produto, loja, serial);
		}
		catch(ExcecaoErroCAD e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ExcecaoComunicacaoComServidor e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ClassNotFoundException e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		catch(IOException e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		catch(Throwable e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		
		// Definição dos parâmetros de retorno do pedido:
		try{
			// Nenhuma exceção
			if(excecaoOcorrida == null){
				// The result is written as a primitive, so the GUI must read it with readBoolean
				// after the false flag, not with readObject.
				out.writeBoolean(false);
				out.writeBoolean(resultado);
			}
			// Existência de exceção
			else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) { e.printStackTrace(); }
	}
}
