/*
 * Serves store and PDV closing queries from a remote GUI over HTTP using Java serialization.
 * doPost reads an operation name and calls one of two handlers. Each handler reads the date and
 * store, plus the PDV number for the Z query, and then the session id. It gets the
 * closing-transaction client for that session from the InstanciadorServletCliente singleton and
 * asks it for a boolean. The reply is a boolean failure flag, then the boolean result or the
 * exception, with failures outside the project's own exceptions wrapped as COM30 communication
 * exceptions.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoFechamentoLojaPDV;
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

public class CadastroTransacaoFechamentoLojaPDVGuiServlet extends HttpServlet {

  /**
   * Each handler sets this from the caller's session just before using it, and only that handler
   * reads it afterwards.
   */
  private ClienteCadastroTransacaoFechamentoLojaPDV clienteTransacaoFechamentoLojaPDV;


  /**
   * Delegates to doPost, so GET and POST use the same serialized protocol.
   */
  public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
    doPost(pedido, resposta);
  }


  public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out =
				new ObjectOutputStream(resposta.getOutputStream());
			String operacao = (String) in.readObject();

			if (operacao.equals("consultaFechamentoLojaDia")) {
				consultaFechamentoLojaDia(in, out);
			} else if (operacao.equals("consultaFechamentoZPDV")) {
				consultaFechamentoZPDV(in, out);
			}
			in.close();
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
  }


	private SessaoComponente getSessao(String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador =
			InstanciadorServletCliente.getInstancia();
		return instanciador
			.getParametros(idSessao)
			.getClienteServicosGerais()
			.buscaSessao(new ChaveString(idSessao));
	}


	/**
	 * Reads the date, the store and the session id in that order. The session id only selects the
	 * client and is not passed to the query.
	 */
	private void consultaFechamentoLojaDia(
		ObjectInputStream in,
		ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try {
			Data data = (Data) in.readObject();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();
			InstanciadorServletCliente instanciador =
				InstanciadorServletCliente.getInstancia();
			clienteTransacaoFechamentoLojaPDV =
				instanciador
					.getParametros(idSessao)
					.getClienteCadastroTransacaoFechamentoLojaPDV();
			resultado =
				clienteTransacaoFechamentoLojaPDV.consultaFechamentoLojaDia(
					data,
					loja);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// The reply is written in its own try block, so every outcome produces one flag and one
		// payload. If writing fails, the error is only printed and the client receives a truncated
		// reply.
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				// Sent as a primitive through writeBoolean, so the client must read it with
				// readBoolean.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Like consultaFechamentoLojaDia, except the PDV number follows the store. The client must
	 * therefore send four objects: date, store, PDV and session id.
	 */
	private void consultaFechamentoZPDV(
		ObjectInputStream in,
		ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try {
			Data data = (Data) in.readObject();
			String loja = (String) in.readObject();
			String numPDV = (String) in.readObject();
			String idSessao = (String) in.readObject();
			InstanciadorServletCliente instanciador =
				InstanciadorServletCliente.getInstancia();
			clienteTransacaoFechamentoLojaPDV =
				instanciador
					.getParametros(idSessao)
					.getClienteCadastroTransacaoFechamentoLojaPDV();
			resultado =
				clienteTransacaoFechamentoLojaPDV.consultaFechamentoZPDV(
					data,
					loja,
					numPDV);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				// Sent as a primitive through writeBoolean, so the client must read it with
				// readBoolean.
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
