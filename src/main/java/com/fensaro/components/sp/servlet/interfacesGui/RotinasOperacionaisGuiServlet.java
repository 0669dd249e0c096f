/*
 * Serves operational-routine requests sent as serialized Java objects over HTTP, with GET and POST
 * handled alike. The first object names the operation, and only "isFechado" is handled. That
 * operation reads a Data and a session id, then passes the Data to isFechado on the
 * ClienteRotinasOperacionais found in that session's parameters. The reply is a boolean error flag
 * followed by either the boolean answer or an ExcecaoP2k.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteRotinasOperacionais;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RotinasOperacionaisGuiServlet extends HttpServlet {
	/**
	 * Reassigned on each isFechado call from the parameters of the request's session.
	 */
	private ClienteRotinasOperacionais clienteRotinasOperacionais;

	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = new ObjectInputStream(pedido
					.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta
					.getOutputStream());
			String operacao;
			// Any other operation name leaves the reply with only the stream header. A failure
			// reading this name skips the reply entirely and is only printed.
			operacao = (String) in.readObject();
			if (operacao.equals("isFechado")){
				isFechado(in,out);
			}

			in.close();

			// retornar pro cliente
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
	}


	/**
	 * Resolves a session id to its session through the general-services client of that id's
	 * parameters. Lookup failures propagate as the declared exceptions.
	 */
	public SessaoComponente getSessao(String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();

		return instanciador.getParametros(idSessao).getClienteServicosGerais()
				.buscaSessao(new ChaveString(idSessao));
	}

	
	private void isFechado(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try {

			Data data;
			String idSessao;

			// Ler params
			data = (Data) in.readObject();
			// Unlike in the query servlets, the Data comes before the session id.
			idSessao = (String) in.readObject();
			
			clienteRotinasOperacionais =	InstanciadorServletCliente.getInstancia().getParametros(idSessao)
					.getClienteRotinasOperacionais();
			
			resultado = clienteRotinasOperacionais.isFechado(data); 

		} catch (ExcecaoErroCAD e) {
			// The two domain exceptions are sent unchanged and, unlike the other branches, are not
			// printed.
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "",
					e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "",
					e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "",
					e);
		}

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				// The answer is written as a primitive boolean, so the client must read it with
				// readBoolean, not readObject.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}

		} catch (IOException e) {
			e.printStackTrace(); 
		}
	}
}
