/*
 * Serves a binary request protocol over HTTP in which the client sends Java-serialized objects:
 * first an operation name, then that operation's arguments. doPost opens an input stream limited
 * to String objects, reads the operation name and hands both streams to one of three handlers.
 * Each handler resolves a configuration client and a session from the session id, calls the
 * matching query, and always answers with a boolean flag followed by either the result or an
 * ExcecaoP2k. Handlers must read their arguments in the same order the client wrote them.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings({ "serial", "unchecked" })
public class ConfComponenteGuiServlet extends HttpServlet {
	// Reassigned by every handler from the request's session id just before use, so it holds the
	// client of the last session handled rather than a per-request value.
	private ClienteConfComponente clienteComponente;

	// Reads the session id and then the layout key, in that order, and replies with the single
	// TecladoLayout that was found.
	public void buscaLayoutDisponivel(java.io.ObjectInputStream in,
			java.io.ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		com.fensaro.devices.config.TecladoLayout resultado = null;
		try {
			// Anything other than a String is refused by the stream's class filter with
			// InvalidClassException, an IOException, so it ends in the COM30 branch below.
			java.lang.String idSessao = (java.lang.String) in.readObject();
			java.lang.String chave = (java.lang.String) in.readObject();
			clienteComponente = InstanciadorServletCliente.getInstancia()
					.getParametros(idSessao).getClienteConfComponente();
			resultado = clienteComponente.buscaLayoutDisponivel(chave,
					getSessao(idSessao));
		} catch (ExcecaoErroCAD x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (ExcecaoComunicacaoComServidor x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (java.lang.ClassNotFoundException x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (ExcecaoEventoNaoAutorizado x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (java.io.IOException x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
					"", x);
		} catch (Throwable x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
					"", x);
		}
		// Errors while writing can only be logged, because the stream that would report them is
		// the one that failed.
		try {
			// the leading flag tells the client whether an exception follows
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (java.io.IOException x) {
			x.printStackTrace();
		}

	}

	// Same protocol as buscaLayoutDisponivel (session id, then key), but the reply is a Collection
	// of layouts.
	public void buscaTodosLayoutsDisponiveis(java.io.ObjectInputStream in,
			java.io.ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		java.util.Collection resultado = null;
		try {
			java.lang.String idSessao = (java.lang.String) in.readObject();
			java.lang.String chave = (java.lang.String) in.readObject();
			clienteComponente = InstanciadorServletCliente.getInstancia()
					.getParametros(idSessao).getClienteConfComponente();
			resultado = clienteComponente.buscaTodosLayoutsDisponiveis(chave,
					getSessao(idSessao));
		} catch (ExcecaoErroCAD x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (ExcecaoComunicacaoComServidor x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (java.lang.ClassNotFoundException x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (ExcecaoEventoNaoAutorizado x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (java.io.IOException x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
					"", x);
		} catch (Throwable x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
					"", x);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (java.io.IOException x) {
			x.printStackTrace();
		}

	}

	// Reads only the session id, with no key, so the client must send exactly two objects: the
	// operation name and the id.
	public void buscaTodosTeclados(java.io.ObjectInputStream in,
			java.io.ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		java.util.Collection resultado = null;
		try {
			java.lang.String idSessao = (java.lang.String) in.readObject();
			clienteComponente = InstanciadorServletCliente.getInstancia()
					.getParametros(idSessao).getClienteConfComponente();
			resultado = clienteComponente.buscaTodosTeclados(getSessao(idSessao));
		} catch (ExcecaoErroCAD x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (ExcecaoComunicacaoComServidor x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (java.lang.ClassNotFoundException x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (ExcecaoEventoNaoAutorizado x) {
			x.printStackTrace();
			excecaoOcorrida = x;
		} catch (java.io.IOException x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
					"", x);
		} catch (Throwable x) {
			x.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "",
					"", x);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (java.io.IOException x) {
			x.printStackTrace();
		}

	}

	// GET and POST share one handler, so both expect the serialized body.
	public void doGet(HttpServletRequest pedido,
			HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido,
			HttpServletResponse resposta) {
		try {
			// The input stream is built first so that the request header is consumed before the
			// response stream writes its own header.
			java.io.ObjectInputStream in = criaEntradaObjetos(
					pedido.getInputStream());
			java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(
					resposta.getOutputStream());
			// For an unrecognised operation name no handler runs, and the response carries only
			// the serialization header written by the ObjectOutputStream constructor.
			String operacao = (java.lang.String) in.readObject();
			if (operacao.equals("buscaLayoutDisponivel")) {
				buscaLayoutDisponivel(in, out);
			} else if (operacao.equals("buscaTodosLayoutsDisponiveis")) {
				buscaTodosLayoutsDisponiveis(in, out);
			} else if (operacao.equals("buscaTodosTeclados")) {
				buscaTodosTeclados(in, out);
			}
			in.close();
			// Flushing before close makes sure the handler's flag and object actually reach the
			// response.
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	// resolveClass is consulted for each class descriptor before an object is built. Only a
	// descriptor named java.lang.String passes, so objects of any other class, including arrays,
	// are rejected before they are instantiated.
	private static java.io.ObjectInputStream criaEntradaObjetos(
			java.io.InputStream entrada) throws IOException {
		return new java.io.ObjectInputStream(entrada) {
			protected Class<?> resolveClass(java.io.ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				if (!String.class.getName().equals(desc.getName())) {
					throw new java.io.InvalidClassException(desc.getName(),
							"classe nao permitida");
				}
				return super.resolveClass(desc);
			}

			// Dynamic proxy descriptors are refused outright, whatever interfaces they list.
			protected Class<?> resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException {
				throw new java.io.InvalidClassException("proxy",
						"classe nao permitida");
			}
		};
	}

	// Looks up the session object through the general-services client, using the same id wrapped
	// in a ChaveString; its exceptions propagate to the calling handler, which reports them to the
	// client.
	private SessaoComponente getSessao(String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente
				.getInstancia();
		return instanciador.getParametros(idSessao)
				.getClienteServicosGerais().buscaSessao(
						new ChaveString(idSessao));
	}

}
