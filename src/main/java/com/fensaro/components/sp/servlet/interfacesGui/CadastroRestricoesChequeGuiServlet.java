/*
 * Handles a GUI's cheque-restriction requests sent over HTTP as serialized Java objects. doPost
 * reads an operation name and routes to one of two handlers. Each handler reads a session id and a
 * CodigoPessoa key, gets the session's ClienteCadastroRestricoesCheques through
 * InstanciadorServletCliente, and replies with an error flag followed by either the result or an
 * ExcecaoP2k. The handlers log entry and exit through CSIDebug at level 1.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroRestricoesCheques;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroRestricoesChequeGuiServlet extends HttpServlet {
	/**
	 * Reassigned by each handler from the session's parameters before it is used.
	 */
	private ClienteCadastroRestricoesCheques clienteRestricoesCheque = null;

	// =============================================================
	// = MÉTODOS DE ENLACE SERVLET PARA APLICAÇÃO
	// =============================================================
	private void buscaDadosRestricoesCheque(ObjectInputStream in, ObjectOutputStream out){
		CSIDebug.println("CadastroRestricoesCheque.GuiServlet.buscaDadosRestricoesCheque(ObjectInputStream, ObjectOutputStream) ##INICIO##", 1);
		
		// Null means success; otherwise it holds the exception that is sent back in place of the
		// result.
		ExcecaoP2k excecaoOcorrida = null;
		// Objeto de valor de retorno da operação cliente, a ser encaminhado de volta para a GUI, no corpo do pedido:
		DadosRestricoesCheques resultado = null;
		
		try{
			String idSessao = (String) in.readObject();
			// Read order must match the GUI: session id first, then the CodigoPessoa key.
			CodigoPessoa chave = (CodigoPessoa) in.readObject();
			
			clienteRestricoesCheque =
				InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroRestricoesCheques();
			// getSessao adds a session lookup, which can raise ExcecaoObjetoInexistente;
			// ExcecaoEventoNaoAutorizado is also caught here, and ClassNotFoundException becomes a
			// no-argument ExcecaoComunicacaoComServidor.
			resultado = clienteRestricoesCheque.buscaDadosRestricoesCheque(chave, getSessao(idSessao));
		}
		catch(ExcecaoErroCAD e){ excecaoOcorrida = e; }
		catch(ExcecaoComunicacaoComServidor e){ excecaoOcorrida = e; }
		catch(ClassNotFoundException e){ excecaoOcorrida = new ExcecaoComunicacaoComServidor(); }
		catch(ExcecaoObjetoInexistente e){ excecaoOcorrida = e; }
		catch(ExcecaoEventoNaoAutorizado e){ excecaoOcorrida = e; }
		catch(IOException e) { e.printStackTrace(); }
		
		try{
			// Nenhuma exceção
			if(excecaoOcorrida == null){
				// Success: flag false, then the DadosRestricoesCheques object.
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			// Existência de exceção
			else{
				// Failure: flag true, then the exception, and nothing after it.
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
				//não escreve nenhum objeto de retorno 
			}
		}
		catch (IOException e){ e.printStackTrace(); }
		
		CSIDebug.println("CadastroRestricoesCheque.GuiServlet.buscaDadosRestricoesCheque(ObjectInputStream, ObjectOutputStream) ##FIM##", 1);
	}
	
	/**
	 * Serves the consultaRestricoesCheque operation: the same inputs as the lookup, but it calls
	 * the client without a session object and replies with a primitive boolean.
	 */
	private void consultaConstanteBDUnidadeEmbalagem(ObjectInputStream in, ObjectOutputStream out){
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.consultaConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) ##INICIO##", 1);
		
		ExcecaoP2k excecaoOcorrida = null;
		// Objeto de valor de retorno da operação cliente, a ser encaminhado de volta para a GUI, no corpo do pedido:
		boolean resultado = false;
		
		try{
			String idSessao = (String) in.readObject();
			CodigoPessoa chave = (CodigoPessoa) in.readObject();
			
			clienteRestricoesCheque =
				InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroRestricoesCheques();
			// No session is fetched, so besides stream-read failures only ExcecaoErroCAD and
			// ExcecaoComunicacaoComServidor are caught from this call.
			resultado = clienteRestricoesCheque.consultaRestricoesCheque(chave);
		}
		catch(ExcecaoErroCAD e){ excecaoOcorrida = e; }
		catch(ExcecaoComunicacaoComServidor e){ excecaoOcorrida = e; }
		catch(ClassNotFoundException e){ excecaoOcorrida = new ExcecaoComunicacaoComServidor(); }
		catch(IOException e) { e.printStackTrace(); }
		
		try{
			// Nenhuma exceção
			if(excecaoOcorrida == null){
				out.writeBoolean(false);
				// Primitive boolean, so the GUI reads it with readBoolean after the false flag.
				out.writeBoolean(resultado);
			}
			// Existência de exceção
			else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
				//não escreve nenhum objeto de retorno 
			}
		}
		catch (IOException e){ e.printStackTrace(); }
		
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.consultaConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) ##FIM##", 1);
	}
	
	/**
	 * GET is handled by the POST path with the same serialized body.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		ObjectInputStream in = null;
		ObjectOutputStream	out = null;

		// Leitura dos parâmetros de entrada do pedido
		try{
			in = new ObjectInputStream(pedido.getInputStream());
			// The output stream's header goes to the response as soon as the stream is built,
			// before the operation name is read.
			out = new ObjectOutputStream(resposta.getOutputStream());
			
			//Leitura da operação a ser realizada
			String operacao = (String) in.readObject();
			
			//Encaminhamento para a operação requisitada
			if (operacao.equals("buscaDadosRestricoesCheque"))
				buscaDadosRestricoesCheque(in, out);
			else
				if (operacao.equals("consultaRestricoesCheque"))
					consultaConstanteBDUnidadeEmbalagem(in, out);
			
			// The name consultaRestricoesCheque is routed to consultaConstanteBDUnidadeEmbalagem;
			// any other name writes nothing after the header. Flushing before close pushes the
			// buffered reply out.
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
		// Looks up the session through the general-services client tied to the same id, keyed by a
		// ChaveString; unlike the other handlers' helper, this one is public.
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
}
