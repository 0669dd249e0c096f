/*
 * Answers the same three payment-transaction operations with the same request order and reply
 * format as CadastroTransacaoPagamentoGuiServlet. The data comes from one SpBuscaDadosTransacoes
 * instance fetched in the constructor, not from a per-session remote client. doPost reads the
 * operation name and dispatches, and each handler reads its arguments and builds a ChaveTransacao
 * where needed. It then writes the boolean error flag followed by either the result or an
 * ExcecaoP2k.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.sp.SpBuscaDadosTransacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.services.accessControl.SessaoComponente;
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

public class CadastroTransacaoPagamentoGuiServletR extends HttpServlet {

	/**
	 * Fetched once when the servlet is constructed and then used by every request this instance
	 * handles.
	 */
	private SpBuscaDadosTransacoes buscadorTransacao;

	public CadastroTransacaoPagamentoGuiServletR(){
		buscadorTransacao = SpBuscaDadosTransacoes.getMyInstance();
	}

	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	/**
	 * Stream setup, dispatch and closing work as in the other payment servlet. The operation name
	 * comes first, and an unknown name writes nothing after the stream header.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

			String operacao = (String) in.readObject();

			if (operacao.equals("buscaDadosTransacaoPagamento")) {
				buscaDadosTransacaoPagamento(in, out);
			} else if (operacao.equals("consultaTransacaoPagamento")) {
				consultaTransacaoPagamento(in, out);
			} else if (operacao.equals("identificadorTransacaoPagamento")) {
				getIdentificadorTransacaoPagamento(in, out);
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

	private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,
	ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}

	private ChaveTransacao getChaveTransacao(Data data, String numPDV, int num, String loja) {
		ChaveTransacao chave = new ChaveTransacao(data, numPDV, num, loja);

		return chave;
	}

	private void buscaDadosTransacaoPagamento(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		DadosTransacaoPagamento resultado = null;
		// Holds the generic transaction record, which becomes the payment result only after the
		// type check below.
		DadosTransacao dados = null;

		try {
			Data data = (Data) in.readObject();
			String numPDV = (String) in.readObject();
			int num = ((Integer) in.readObject()).intValue();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();

			// The searcher returns a general DadosTransacao for whatever transaction matches the
			// key, of any kind.
			dados = buscadorTransacao.buscaDadosTransacao(getChaveTransacao(data, numPDV, num, loja));

			// A null record, or a type value other than 67, leaves resultado null. In that case
			// the client receives flag false followed by null rather than an error.
			if(dados != null) {
				if(67 == dados.getTipoTransacao().getValor()){
					// The cast assumes that a record with type value 67 is a
					// DadosTransacaoPagamento. If it is not, the ClassCastException is caught by
					// the Throwable branch and sent as a COM30 communication error.
					resultado = (DadosTransacaoPagamento)dados;
				}
			}
		} catch (ExcecaoErroCAD e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ClassNotFoundException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (IOException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }

		// ExcecaoErroCAD and ExcecaoObjetoInexistente are passed through unchanged.
		// Class-not-found, I/O and any other Throwable are wrapped with code COM30.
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

	private void consultaTransacaoPagamento(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;

		try {
			Data data = (Data) in.readObject();
			String numPDV = (String) in.readObject();
			int num = ((Integer) in.readObject()).intValue();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();

			// Answered from the local searcher using only the key.
			resultado = buscadorTransacao.consultaTransacao(getChaveTransacao(data, numPDV, num, loja));
		} catch (ExcecaoErroCAD e) { e.printStackTrace(); excecaoOcorrida = e;
		} catch (ClassNotFoundException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }

		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				// Sent as a primitive boolean, matching the format of the other payment servlet.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) { e.printStackTrace(); }
	}

	private void getIdentificadorTransacaoPagamento(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		int resultado = 0;

		try {
			// Reads store, date, PDV and session id in that order, the same sequence as the other
			// servlet's identifier operation.
			String loja = (String) in.readObject();
			Data data = (Data) in.readObject();
			String pdv = (String) in.readObject();
			String idSessao = (String) in.readObject();

			// Only class-not-found, I/O and Throwable are caught here, so any failure of this call
			// reaches the client as a COM30 communication error.
			resultado = buscadorTransacao.getIdentificadorTransacao(loja, data, pdv);
		} catch (ClassNotFoundException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) { e.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e); }

		try {
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				// Boxed into an Integer so the client reads it with readObject.
				out.writeObject(new Integer(resultado));
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) { e.printStackTrace(); }
	}
}
