/*
 * Answers a GUI's keyboard-layout queries over HTTP, exchanging serialized Java objects. doPost
 * reads an operation name and dispatches to one of three handlers. Each handler reads a session
 * id, and for two of them a keyboard type string, then gets the session's
 * ClienteCadastroTecladoLayout from InstanciadorServletCliente, resolves the session through
 * getSessao and calls the client. Every handler replies with a boolean error flag and then either
 * its result (a Collection or a TecladoLayout) or the ExcecaoP2k it caught.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTecladoLayout;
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

public class CadastroTecladoLayoutGuiServlet extends HttpServlet {
	/**
	 * Reassigned by each handler from the session's parameters before use.
	 */
	private ClienteCadastroTecladoLayout clienteTeclado;
	
	// =============================================================
	// = MÉTODOS DE ENLACE SERVLET PARA APLICAÇÃO
	// =============================================================
	private void buscaLayoutsPorTipoTeclado(ObjectInputStream in, ObjectOutputStream out){
		// Holds the failure to report; null means the result is sent instead.
		ExcecaoP2k excecaoOcorrida = null;
		// Objeto de valor de retorno da operação cliente, a ser encaminhado de volta para a GUI, no corpo do pedido:
		Collection resultado = null;
		
		try{
			String idSessao = (String) in.readObject();
			// The second input is the keyboard type name, read after the session id as the GUI
			// writes them.
			String teclado = (String) in.readObject();
			
			clienteTeclado = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTecladoLayout();
			// IOException and any other Throwable are wrapped as ExcecaoComunicacaoComServidor
			// with code COM30, while ClassNotFoundException gets the no-argument form.
			resultado = clienteTeclado.buscaLayoutsPorTipoTeclado(teclado, getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ExcecaoComunicacaoComServidor e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ClassNotFoundException e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor(); }
		catch(ExcecaoObjetoInexistente e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(ExcecaoEventoNaoAutorizado e){ e.printStackTrace(); excecaoOcorrida = e; }
		catch(IOException e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		catch(Throwable e){ e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }
		
		try{
			// Nenhuma exceção
			if(excecaoOcorrida == null){
				// Success: flag false, then the raw Collection as the client returned it.
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			// Existência de exceção
			else{
				// Failure: flag true, then the exception, with no result.
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException e){ e.printStackTrace(); }
	}
	
	/**
	 * Same inputs and reply shape as buscaLayoutsPorTipoTeclado, but the result is a single
	 * TecladoLayout.
	 */
	private void buscaTecladoLayout(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		// Objeto de valor de retorno da operação cliente, a ser encaminhado de volta para a GUI, no corpo do pedido:
		TecladoLayout resultado = null;
		
		try{
			// Obtenção dos parâmetros de entrada do pedido
			String idSessao = (String) in.readObject();
			// Read after the session id; it names the keyboard whose layout is requested.
			String teclado = (String) in.readObject();
			
			clienteTeclado = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTecladoLayout();
			// The session is resolved after the client lookup; the checked exceptions from either
			// step are caught below and sent back as-is.
			resultado = clienteTeclado.buscaTecladoLayout(teclado, getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e){ excecaoOcorrida = e; }
		catch(ExcecaoComunicacaoComServidor e){ excecaoOcorrida = e; }
		catch(ClassNotFoundException e){ excecaoOcorrida = new ExcecaoComunicacaoComServidor(); }
		catch(ExcecaoObjetoInexistente e){ excecaoOcorrida = e; }
		catch(ExcecaoEventoNaoAutorizado e){ excecaoOcorrida = e; }
		catch(IOException e){ e.printStackTrace(); }
		
		// Definição dos parâmetros de retorno do pedido:
		try{
			// Nenhuma exceção
			if(excecaoOcorrida == null){
				// Success: flag false, then the TecladoLayout object.
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			// Existência de exceção
			else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException e){ e.printStackTrace(); }
	}
	
	/**
	 * Takes only the session id and returns the Collection of layouts that the client gives for
	 * that session.
	 */
	private void buscaTodosLayouts(ObjectInputStream in, ObjectOutputStream out){		
		ExcecaoP2k excecaoOcorrida = null;
		// Objeto de valor de retorno da operação cliente, a ser encaminhado de volta para a GUI, no corpo do pedido:
		Collection resultado = null;
		
		try{
			// This operation needs no input after the session id.
			String idSessao = (String) in.readObject();
			
			clienteTeclado = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTecladoLayout();
			// Catches the same exceptions as buscaTecladoLayout, with ClassNotFoundException sent
			// as a no-argument ExcecaoComunicacaoComServidor.
			resultado = clienteTeclado.buscaTodosLayouts(getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e){ excecaoOcorrida = e; }
		catch(ExcecaoComunicacaoComServidor e){ excecaoOcorrida = e; }
		catch(ClassNotFoundException e){ excecaoOcorrida = new ExcecaoComunicacaoComServidor(); }
		catch(ExcecaoEventoNaoAutorizado e){ excecaoOcorrida = e; }
		catch(ExcecaoObjetoInexistente e){ excecaoOcorrida = e; }
		catch(IOException e){ e.printStackTrace(); }
		
		try{
			// Nenhuma exceção
			if(excecaoOcorrida == null){
				// Success: flag false, then the Collection.
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			// Existência de exceção
			else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException e){ e.printStackTrace(); }
	}
	
	/**
	 * GET is served by the POST path, so it must carry the same serialized body.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try{
			// Leitura dos parâmetros de entrada do pedido
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			// Building the output stream writes its header to the response before the operation
			// name is read.
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			
			//Leitura da operação a ser realizada
			String operacao = (String) in.readObject();
			
			//Encaminhamento para a operação requisitada
			if( operacao.equals("buscaLayoutsPorTipoTeclado") )
				buscaLayoutsPorTipoTeclado(in, out);
			else
			if( operacao.equals("buscaTecladoLayout") )
				buscaTecladoLayout(in, out);
			else
			if( operacao.equals("buscaTodosLayouts") )
				buscaTodosLayouts(in, out);
			
			// Only the three names above add a flag and payload after the stream header; the
			// streams close here after the chosen handler has written.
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
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente{
		// Finds the session through the general-services client registered for the same id, keyed
		// by a ChaveString; its checked exceptions pass to the calling handler.
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
}
