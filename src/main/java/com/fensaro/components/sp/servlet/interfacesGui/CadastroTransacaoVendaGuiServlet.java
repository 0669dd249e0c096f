/*
 * Serves sale-with-order transaction requests from a GUI client, exchanging serialized Java
 * objects over HTTP. doPost reads an operation name from the body and dispatches to a lookup, an
 * existence check or an identifier query. Each of these reads its arguments from the stream and
 * gets the sales-registration client that InstanciadorServletCliente holds for the given session
 * id. It answers with a boolean error flag followed by the result or an ExcecaoP2k. The handlers
 * only write, and doPost flushes and closes both streams afterward.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoVenda;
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

public class CadastroTransacaoVendaGuiServlet extends HttpServlet {

	/**
	 * Each handler reassigns this from the session parameters before calling it, so it reflects
	 * only the latest request.
	 */
	private ClienteCadastroTransacaoVenda clienteTransacaoVenda;

	/**
	 * GET requests are routed to doPost and must also carry a serialized body.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			// Creating the input stream consumes the client's serialization header, and creating
			// the output stream writes this side's header to the response immediately.
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

			// Operation names are compared exactly. Anything else leaves the reply with only the
			// stream header.
			String operacao = (String) in.readObject();

			if (operacao.equals("buscaDadosTransacaoVendaComPedido")) {
				buscaDadosTransacaoVendaComPedido(in, out);
			} else if (operacao.equals("consultaTransacaoVendaComPedido")) {
				consultaTransacaoVendaComPedido(in, out);
			} else if (operacao.equals("identificadorTransacaoVendaComPedido")) {
				getIdentificadorTransacaoVendaComPedido(in, out);
			}

			in.close();
			out.flush();
			out.close();
		} catch(IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the session through the general-services client of that session's parameters.
	 * Lookup failures propagate to the handler and are returned as ExcecaoObjetoInexistente or a
	 * communication error.
	 */
	private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,
	ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}

	private ChaveTransacao getChaveTransacao(Data data, String numPDV, int num, String loja) {
		ChaveTransacao chave = new ChaveTransacao(data, numPDV, num, loja);

		return chave;
	}

	// Transacoes de Venda
	private void buscaDadosTransacaoVendaComPedido(ObjectInputStream in, ObjectOutputStream out) {
		// Expects date, PDV number, transaction number as an Integer, store and session id, in
		// that order. A mismatch fails a cast and is returned as a COM30 error.
		ExcecaoP2k excecaoOcorrida = null;
		DadosTransVendaComPedido resultado = null;

		try {
			Data data = (Data) in.readObject();
			String numPDV = (String) in.readObject();
			int num = ((Integer) in.readObject()).intValue();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();

			clienteTransacaoVenda = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTransacaoVenda();

			// Both the transaction key and the caller's session object go to the remote client, so
			// authorization failures come back as ExcecaoEventoNaoAutorizado.
			resultado = clienteTransacaoVenda.buscaDadosTransacaoVendaComPedido(getChaveTransacao(data, numPDV, num, loja), getSessao(idSessao));
		} catch (ExcecaoErroCAD e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ClassNotFoundException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (IOException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }

		// P2k exceptions are forwarded as they are. I/O, class-not-found and other Throwables
		// become an ExcecaoComunicacaoComServidor with code COM30, so a failed reply always
		// carries an ExcecaoP2k.
		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) { e.printStackTrace(); }
	}

	private void consultaTransacaoVendaComPedido(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;

		try {
			Data data = (Data) in.readObject();
			String numPDV = (String) in.readObject();
			int num = ((Integer) in.readObject()).intValue();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();

			clienteTransacaoVenda = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTransacaoVenda();

			// The existence check takes only the key, with no session object.
			resultado = clienteTransacaoVenda.consultaTransacaoVendaComPedido(getChaveTransacao(data, numPDV, num, loja));
		} catch (ExcecaoErroCAD e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ClassNotFoundException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }

		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				// A primitive boolean follows the false flag, so the client reads it with
				// readBoolean.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) { e.printStackTrace(); }
	}

	private void getIdentificadorTransacaoVendaComPedido(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		int resultado = 0;

		try {
			// The identifier query reads store, date, PDV and session id, an order different from
			// the other two operations, and takes no transaction number.
			String loja = (String) in.readObject();
			Data data = (Data) in.readObject();
			String pdv = (String) in.readObject();
			String idSessao = (String) in.readObject();

			clienteTransacaoVenda = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTransacaoVenda();

			// The remote client computes the identifier from store, date and PDV alone.
			resultado = clienteTransacaoVenda.getIdentificadorTransacaoVendaComPedido(loja, data, pdv);
		} catch (ExcecaoErroCAD e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ClassNotFoundException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }

		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				// The int result is boxed and written as an object, so the client must read an
				// Integer here.
				out.writeObject(new Integer(resultado));
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) { e.printStackTrace(); }
	}
}
