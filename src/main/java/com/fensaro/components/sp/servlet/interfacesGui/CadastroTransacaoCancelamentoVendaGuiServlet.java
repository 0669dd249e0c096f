/*
 * Serves sale-cancellation transaction requests from a remote GUI over HTTP using Java serialized
 * objects. doPost reads an operation name and dispatches to one of four handlers. Three of them
 * read a transaction key as date, PDV number, a boxed Integer number and store, followed by the
 * session id; the identifier handler instead reads store, date, PDV and session id. Each handler
 * gets the cancellation client for the session from the InstanciadorServletCliente singleton and
 * forwards the call. Every reply is a boolean failure flag followed by the result or the
 * exception, and failures outside the project's own exceptions are wrapped as COM30 communication
 * exceptions.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoCancelamentoVenda;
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

public class CadastroTransacaoCancelamentoVendaGuiServlet extends HttpServlet {

  /**
   * Each handler sets this from the caller's session just before using it, and only that handler
   * reads it afterwards.
   */
  private ClienteCadastroTransacaoCancelamentoVenda clienteTransacaoCancelamentoVenda;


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
			// The operation name is read first, and the chosen handler then reads the remaining
			// arguments from the same stream, so each operation has a fixed argument order.
			String operacao = (String) in.readObject();

			if (operacao.equals("buscaDadosTransacaoCancelamentoVenda")) {
				buscaDadosTransacaoCancelamentoVenda(in, out);
			} else if (operacao.equals("consultaTransacaoCancelamentoVenda")) {
				consultaTransacaoCancelamentoVenda(in, out);
			} else if (
				operacao.equals("identificadorTransacaoCancelamentoVenda")) {
				getIdentificadorTransacaoCancelamentoVenda(in, out);
			} else if (operacao.equals("existeCancelamento")) {
				existeCancelamento(in, out);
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


	/**
	 * Wraps the id in a ChaveString and asks that session's general-services client for the
	 * session object. Its exceptions land in the calling handler's catch blocks.
	 */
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
	 * Builds the key used by the search, consult and existence handlers. For example, date D, PDV
	 * "003", number 15 and store "12" become a key built from those four values in this
	 * constructor order.
	 */
	private ChaveTransacao getChaveTransacao(
		Data data,
		String numPDV,
		int num,
		String loja) {
		ChaveTransacao chave = new ChaveTransacao(data, numPDV, num, loja);
		return chave;
	}


	/**
	 * Only this handler resolves the session object and passes it along with the key. A missing
	 * session or an unauthorized event therefore reaches the client as ExcecaoObjetoInexistente or
	 * ExcecaoEventoNaoAutorizado.
	 */
	private void buscaDadosTransacaoCancelamentoVenda(
		ObjectInputStream in,
		ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		DadosTransCancComReceb resultado = null;
		try {
			Data data = (Data) in.readObject();
			String numPDV = (String) in.readObject();
			// The number must arrive as a boxed Integer. A null makes the unboxing throw and
			// another type makes the cast throw, and the Throwable branch reports either as COM30.
			int num = ((Integer) in.readObject()).intValue();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();
			InstanciadorServletCliente instanciador =
				InstanciadorServletCliente.getInstancia();
			clienteTransacaoCancelamentoVenda =
				instanciador
					.getParametros(idSessao)
					.getClienteCadastroTransacaoCancelamentoVenda();
			resultado =
				clienteTransacaoCancelamentoVenda
					.buscaDadosTransacaoCancelamentoVenda(
					getChaveTransacao(data, numPDV, num, loja),
					getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// The reply is written in its own try block, so every outcome produces one flag and one
		// payload. If writing fails, the error is only printed.
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Consults using only the key, with no session object. The result goes out through
	 * writeBoolean, so the client must read it with readBoolean.
	 */
	private void consultaTransacaoCancelamentoVenda(
		ObjectInputStream in,
		ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try {
			Data data = (Data) in.readObject();
			String numPDV = (String) in.readObject();
			int num = ((Integer) in.readObject()).intValue();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();
			InstanciadorServletCliente instanciador =
				InstanciadorServletCliente.getInstancia();
			clienteTransacaoCancelamentoVenda =
				instanciador
					.getParametros(idSessao)
					.getClienteCadastroTransacaoCancelamentoVenda();
			resultado =
				clienteTransacaoCancelamentoVenda
					.consultaTransacaoCancelamentoVenda(
					getChaveTransacao(data, numPDV, num, loja));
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
	 * Uses the same arguments and reply shape as consultaTransacaoCancelamentoVenda but calls
	 * existeCancelamento. The client tells the two apart only by the operation name it sent.
	 */
	private void existeCancelamento(
		ObjectInputStream in,
		ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try {
			Data data = (Data) in.readObject();
			String numPDV = (String) in.readObject();
			int num = ((Integer) in.readObject()).intValue();
			String loja = (String) in.readObject();
			String idSessao = (String) in.readObject();
			InstanciadorServletCliente instanciador =
				InstanciadorServletCliente.getInstancia();
			clienteTransacaoCancelamentoVenda =
				instanciador
					.getParametros(idSessao)
					.getClienteCadastroTransacaoCancelamentoVenda();
			resultado =
				clienteTransacaoCancelamentoVenda.existeCancelamento(
					getChaveTransacao(data, numPDV, num, loja));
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
	 * Arguments arrive in a different order from the key-based handlers: store, date, PDV, then
	 * session id, with no transaction number.
	 */
	private void getIdentificadorTransacaoCancelamentoVenda(
		ObjectInputStream in,
		ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		int resultado = 0;
		try {
			String loja = (String) in.readObject();
			Data data = (Data) in.readObject();
			String pdv = (String) in.readObject();
			String idSessao = (String) in.readObject();
			InstanciadorServletCliente instanciador =
				InstanciadorServletCliente.getInstancia();
			clienteTransacaoCancelamentoVenda =
				instanciador
					.getParametros(idSessao)
					.getClienteCadastroTransacaoCancelamentoVenda();
			resultado =
				clienteTransacaoCancelamentoVenda
					.getIdentificadorTransacaoCancelamentoVenda(
					loja,
					data,
					pdv);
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
				// writeObject needs an object, so the int is boxed. A result of 15 goes out as
				// false followed by Integer 15, which the client reads with readObject.
				out.writeObject(new Integer(resultado));
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
