/*
 * Serves requests sent as Java serialized objects. doPost reads an operation name and passes the
 * same input and output streams to one handler. That handler reads its own arguments, gets a
 * ClienteCadastroNaturezaOperacao from the session's parameters in InstanciadorServletCliente and
 * calls it. Every handler replies with a boolean flag: false followed by the result, or true
 * followed by an ExcecaoP2k, so the caller must read the flag first. abreEntrada limits what the
 * request stream may contain to String, Integer and Number.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroNaturezaOperacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroNaturezaOperacaoGuiServlet extends HttpServlet {
	/**
	 * Each handler reassigns this from the session named in its own request before using it, so it
	 * holds whatever the latest handled request set.
	 */
	private ClienteCadastroNaturezaOperacao clienteNaturezaOperacao;

	/**
	 * Expects the key and then the session id, both as String, in that order. getParametros runs
	 * twice for the same session: once here for the client and once inside getSessao for the
	 * SessaoComponente passed with the key.
	 */
	private void buscaDadosNaturezaOperacao(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		DadosNaturezaOperacao resultado = null;
		try {
			String chave = (String) in.readObject();
			String idSessao = (String) in.readObject();
			clienteNaturezaOperacao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNaturezaOperacao();
			resultado = clienteNaturezaOperacao.buscaDadosNaturezaOperacao(chave, this.getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			// An InvalidClassException raised by abreEntrada's class check arrives here as an
			// IOException and is reported as COM30, like any other read failure.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			// Runtime errors, such as a ClassCastException when the key arrives as an Integer,
			// also become COM30, so the flag-and-object reply format is kept.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		//escreve resultado ou exceção
		try {
			// A failure while writing the reply is only printed, and nothing else is sent.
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
	 * Reads the same two String arguments as buscaDadosNaturezaOperacao, but the client call takes
	 * only the key, so getSessao is not consulted.
	 */
	private void consultaNaturezaOperacao(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try {
			String chave = (String) in.readObject();
			String idSessao = (String) in.readObject();
			clienteNaturezaOperacao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNaturezaOperacao();
			resultado = clienteNaturezaOperacao.consultaNaturezaOperacao(chave);
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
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

		//escreve resultado ou exceção
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				// The answer is written as a primitive boolean, so the caller reads it with
				// readBoolean rather than readObject.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		this.doPost(pedido, resposta);
	}

	/**
	 * The ObjectOutputStream constructor writes the serialization header immediately. An operation
	 * name that matches no branch therefore gets a response holding only that header before both
	 * streams are closed.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = abreEntrada(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

			//le o nome do método a ser chamado (String)
			String operacao = (String) in.readObject();

			if (operacao.equals("buscaDadosNaturezaOperacao")) {
				this.buscaDadosNaturezaOperacao(in, out);
			} else if (operacao.equals("consultaNaturezaOperacao")) {
				this.consultaNaturezaOperacao(in, out);
			} else if (operacao.equals("getIdentificadorNaturezaOperacao")) {
				this.getIdentificadorNaturezaOperacao(in, out);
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
	 * Takes only the session id and writes whatever object the client returns.
	 */
	private void getIdentificadorNaturezaOperacao(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Object resultado = null;
		try {
			String idSessao = (String) in.readObject();
			clienteNaturezaOperacao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroNaturezaOperacao();
			resultado = clienteNaturezaOperacao.getIdentificadorNaturezaOperacao();
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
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

		//escreve resultado ou exceção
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
	 * Wraps the request stream so that resolveClass rejects every class name other than the three
	 * listed. A String or Integer argument passes, while any other serialized object makes the
	 * read throw InvalidClassException.
	 */
	private static ObjectInputStream abreEntrada(InputStream entrada) throws IOException {
		return new ObjectInputStream(entrada) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String nome = desc.getName();
				// Number is needed because deserializing an Integer also resolves its serializable
				// superclass, java.lang.Number.
				if (!nome.equals("java.lang.String") && !nome.equals("java.lang.Integer") && !nome.equals("java.lang.Number")) {
					throw new InvalidClassException(nome, "classe nao permitida");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Finds the SessaoComponente for the given id through the general-services client of the same
	 * session parameters.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,
				ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
	
	
}
