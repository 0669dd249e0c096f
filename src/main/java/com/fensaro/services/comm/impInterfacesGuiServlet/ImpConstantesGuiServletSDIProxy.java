/*
 * Fetches constant lists and descriptions from a remote servlet for the GUI. It follows the same
 * request and reply protocol as the store-bound proxy next to it, but uses a different servlet
 * path and sends no store value. Each call resolves the servlet name against webBase and posts
 * [operation, idSessao, tipoConstante, call arguments] through ServletWriter.postObjects. It then
 * reads a boolean error flag followed by the result or an exception. Local failures become
 * ExcecaoComunicacaoComServidor "COM30", and server exceptions of a declared type are rethrown as
 * they are.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntConstantesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * The only state is webBase, fixed in the constructor, so calls do not depend on each other or on
 * their order.
 */
public class ImpConstantesGuiServletSDIProxy implements IntConstantesGui {

	/**
	 * Base for resolving the servlet class name. Resolution follows java.net.URL rules, so a
	 * trailing "/" on the base decides whether its last path segment is kept.
	 */
	private URL webBase;

	/**
	 * Requests the Colecao for the given codes, sending [operation, idSessao, tipoConstante,
	 * codigos]; the array ends at codigos.
	 */
	public Colecao getConstantes(int tipoConstante, String[] codigos,
			String idSessao) throws ExcecaoComunicacaoComServidor {
		Colecao dados = null;
		String operacao = "getConstantes";
		Exception erro = null;
		try {
			// An invalid resulting URL throws MalformedURLException, which is reported as COM30 by
			// the first catch clause.
			URL servlet = new URL(webBase,
					"com.fensaro.components.sdi.servlet.interfacesGui.ConstantesGuiServlet");
			// Element order is the request format. The operation name comes first, then the
			// session id, then the boxed type.
			Serializable[] objs = { operacao, idSessao,
					new Integer(tipoConstante), codigos };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			// The flag precedes the payload in the stream and must be consumed first. True means
			// an exception object follows.
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				// If the server sends another type, the cast throws ClassCastException, which the
				// Throwable clause wraps as COM30.
				dados = (Colecao) in.readObject();
				in.close();
			} else {
				// Kept in erro and thrown after the try, because the catch clauses would otherwise
				// wrap it a second time.
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			// Last resort for anything not matched above, such as casts or errors, keeping the
			// method's throws clause accurate.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		// Passes through a server ExcecaoComunicacaoComServidor with its original code. Any other
		// exception type becomes COM30 with it as cause.
		if (erro != null) {
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		// Only reached after a successful read, so the result is exactly what the server sent,
		// null included.
		return dados;
	}

	/**
	 * Fetches the general constants of a type with request [operation, idSessao, tipoConstante].
	 * Beyond the communication error, it can also rethrow ExcecaoObjetoInexistente from the
	 * server.
	 */
	public Vector getConstantesGerais(int tipoConstante, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		Vector dados = null;
		String operacao = "getConstantesGerais";
		Exception erro = null;
		try {
			URL servlet = new URL(webBase,
					"com.fensaro.components.sdi.servlet.interfacesGui.ConstantesGuiServlet");
			Serializable[] objs = { operacao, idSessao,
					new Integer(tipoConstante) };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (Vector) in.readObject();
				in.close();
			} else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		if (erro != null) {
			// Checked first so that a server report of a missing object reaches the caller as
			// ExcecaoObjetoInexistente rather than as COM30.
			if (erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

	/**
	 * Language- and locale-specific overload. It adds lingua and localidade after the type and
	 * uses operation "getConstantesGerais2" to mark the request as the four-argument form.
	 */
	public Vector getConstantesGerais(int tipoConstante, String lingua,
			String localidade, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		Vector dados = null;
		String operacao = "getConstantesGerais2";
		Exception erro = null;
		try {
			URL servlet = new URL(webBase,
					"com.fensaro.components.sdi.servlet.interfacesGui.ConstantesGuiServlet");
			// Both locale strings are sent as given; a null element is still written as a null
			// reference into the array.
			Serializable[] objs = { operacao, idSessao,
					new Integer(tipoConstante), lingua, localidade };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (Vector) in.readObject();
				in.close();
			} else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		if (erro != null) {
			if (erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

	/**
	 * Returns the server's description for one code, from request [operation, idSessao,
	 * tipoConstante, cod] cast to String.
	 */
	public String getDescricaoConstante(int tipoConstante, String cod,
			String idSessao) throws ExcecaoComunicacaoComServidor {
		String dados = null;
		String operacao = "getDescricaoConstante";
		Exception erro = null;
		try {
			URL servlet = new URL(webBase,
					"com.fensaro.components.sdi.servlet.interfacesGui.ConstantesGuiServlet");
			Serializable[] objs = { operacao, idSessao,
					new Integer(tipoConstante), cod };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (String) in.readObject();
				in.close();
			} else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		if (erro != null) {
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

	/**
	 * Same request layout as getDescricaoConstante but a different operation name. The starting ""
	 * is replaced by the server's reply on success, and every failure throws instead of returning.
	 */
	public String getDescricaoConstantesGerais(int tipoConstante, String cod,
			String idSessao) throws ExcecaoComunicacaoComServidor {
		String dados = "";
		String operacao = "getDescricaoConstantesGerais";
		Exception erro = null;
		try {
			URL servlet = new URL(webBase,
					"com.fensaro.components.sdi.servlet.interfacesGui.ConstantesGuiServlet");
			Serializable[] objs = { operacao, idSessao,
					new Integer(tipoConstante), cod };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (String) in.readObject();
				in.close();
			} else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		if (erro != null) {
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

	/**
	 * Returns a ColecaoConstante from request [operation, idSessao, tipoConstante], the same
	 * layout as the two-argument getConstantesGerais under another operation name.
	 */
	public ColecaoConstante getTiposConstantes(int tipoConstante, String idSessao)
			throws ExcecaoComunicacaoComServidor {
		ColecaoConstante dados = null;
		String operacao = "getTiposConstantes";
		Exception erro = null;
		try {
			URL servlet = new URL(webBase,
					"com.fensaro.components.sdi.servlet.interfacesGui.ConstantesGuiServlet");
			Serializable[] objs = { operacao, idSessao,
					new Integer(tipoConstante) };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (ColecaoConstante) in.readObject();
				in.close();
			} else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		if (erro != null) {
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

	/**
	 * Not checked for null. A null base leaves the relative servlet name without a protocol, so
	 * every call then fails with COM30.
	 */
	public ImpConstantesGuiServletSDIProxy(URL webBase) {
		this.webBase = webBase;
	}
}
