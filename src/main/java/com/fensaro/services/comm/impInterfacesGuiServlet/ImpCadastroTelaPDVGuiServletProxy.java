/*
 * Serves as the client side of remote calls for PDV screen data, sending each request to one fixed
 * servlet and turning its reply into a return value or an exception. Every method follows the same
 * protocol: it resolves the servlet URL against webBase, puts the operation name first in an array
 * of Serializable arguments and hands it to ServletWriter.postObjects. It then reads a boolean
 * error flag from the returned ObjectInputStream, followed by either the payload or an Exception
 * object. Transport and decoding failures become ExcecaoComunicacaoComServidor with code "COM30".
 * Server-side exceptions are rethrown as-is when the method declares their type.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.services.comm.interfacesGui.IntCadastroTelaPDVGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

public class ImpCadastroTelaPDVGuiServletProxy implements IntCadastroTelaPDVGui {
	/**
	 * Base URL that every method resolves the servlet name against; it is set only in the
	 * constructor and shared by all calls.
	 */
	private URL webBase;

	public ImpCadastroTelaPDVGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}

	/**
	 * Returns the DadosTelaPDV object the server sends for the given type, key kind and key. A
	 * server-side ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado or
	 * ExcecaoComunicacaoComServidor is rethrown unchanged.
	 */
	public DadosTelaPDV buscaDadosTelaPDV(String idSessao, String tipo, int tipoChave, String chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelaPDV -> Entrei no buscaDadosTelaPDV", 13);
		DadosTelaPDV dados = null;
		String operacao = "buscaDadosTelaPDV";
		Exception erro = null;
		try {
			// The servlet name is a relative reference, so URL resolution replaces the last path
			// segment of webBase with it. A base whose path ends in a slash therefore keeps its
			// whole path, while one without a slash loses its final segment.
			URL servlet =
				new URL(
					webBase,
					"com.fensaro.components.sp.servlet.interfacesGui.CadastroTelaPDVGuiServlet");
			// The servlet reads arguments by position, so this order (operation, session, type,
			// key kind, key) must match its side. tipoChave is boxed because the array holds only
			// objects.
			Serializable[] objs = { operacao, idSessao, tipo, new Integer(tipoChave), chave };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelaPDV -> Vou ler retorno do servlet", 13);
			// The flag is always the first item of the reply; it decides whether the next object
			// is the payload or an exception, and reading out of order would misinterpret the
			// stream.
			boolean ocorreuErro = in.readBoolean();
			CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelaPDV -> Ocorreu erro: " + ocorreuErro,13);
			if (!ocorreuErro) {
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelaPDV -> Vou ler dados", 13);
				// A payload of any other class fails this cast; the Throwable catch then reports
				// it as COM30.
				dados = (DadosTelaPDV) in.readObject();
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelaPDV -> Dados OK", 13);
				in.close();
			} else {
				// The server's exception is only stored here and thrown after the try block, so
				// the catch clauses below cannot wrap it into COM30.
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
		// Typed rethrow of the server's exception: each declared type passes through unchanged,
		// and any other exception is wrapped as COM30 with the original as its cause.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		// Holds the deserialized payload; it is null only if the server wrote a null object with
		// the flag false.
		return dados;
	}

	/**
	 * Fetches the collection of screens for a component key, using the same flag-then-payload
	 * protocol and the same four rethrown exception types as buscaDadosTelaPDV.
	 */
	public Collection buscaDadosTelasPorComponente(String idSessao, String chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		CSIDebug.println(
			"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorComponente -> Entrei no buscaDadosTelasPorComponente",
			13);
		Collection dados = null;
		String operacao = "buscaDadosTelasPorComponente";
		Exception erro = null;
		try {
			URL servlet =
				new URL(
					webBase,
					"com.fensaro.components.sp.servlet.interfacesGui.CadastroTelaPDVGuiServlet");
			// Three-element request: operation, session and key, with no type or key kind.
			Serializable[] objs = { operacao, idSessao, chave };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			CSIDebug.println(
				"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorComponente -> Vou ler retorno do servlet",
				13);
			boolean ocorreuErro = in.readBoolean();
			CSIDebug.println(
				"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorComponente -> Ocorreu erro: " + ocorreuErro,
				13);
			if (!ocorreuErro) {
				CSIDebug.println(
					"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorComponente -> Vou ler dados",
					13);
				dados = (Collection) in.readObject();
				// The size is read for the debug line, so a null collection from the server throws
				// NullPointerException here, which the Throwable catch turns into COM30.
				CSIDebug.println(
					"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorComponente -> Dados OK: " + dados.size(),
					13);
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
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;
	}

    /**
     * Fetches screens for a group key. ExcecaoObjetoInexistente is not declared here, so if the
     * server sends one, it reaches the final branch below and is wrapped as COM30.
     */
    public Collection buscaDadosTelasPorGrupo(String idSessao, String chave)
    	throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		CSIDebug.println(
			"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorGrupo -> Entrei no buscaDadosTelasPorGrupo",
			13);
		Collection dados = null;
		String operacao = "buscaDadosTelasPorGrupo";
		Exception erro = null;
		try {
			URL servlet =
				new URL(
					webBase,
					"com.fensaro.components.sp.servlet.interfacesGui.CadastroTelaPDVGuiServlet");
			Serializable[] objs = { operacao, idSessao, chave };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			CSIDebug.println(
				"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorGrupo -> Vou ler retorno do servlet",
				13);
			boolean ocorreuErro = in.readBoolean();
			CSIDebug.println(
				"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorGrupo -> Ocorreu erro: " + ocorreuErro,
				13);
			if (!ocorreuErro) {
				CSIDebug.println(
					"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorGrupo -> Vou ler dados",
					13);
				dados = (Collection) in.readObject();
				CSIDebug.println(
					"ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTelasPorGrupo -> Dados OK: " + dados.size(),
					13);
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
		// Only ExcecaoErroCAD, ExcecaoEventoNaoAutorizado and ExcecaoComunicacaoComServidor pass
		// through unchanged; every other exception type becomes COM30.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;
	}

	/**
	 * Asks the server a yes/no question about a screen. The request has the same five-element
	 * layout as buscaDadosTelaPDV.
	 */
	public boolean consultaTelaPDV(String idSessao, String tipo, int tipoChave, String chave)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> consultaTelaPDV -> Entrei no consultaTelaPDV", 13);
		// If the server reports an error, the method throws instead of returning, so this false
		// default is never returned in that case.
		boolean dados = false;
		String operacao = "consultaTelaPDV";
		Exception erro = null;
		try {
			URL servlet =
				new URL(
					webBase,
					"com.fensaro.components.sp.servlet.interfacesGui.CadastroTelaPDVGuiServlet");
			Serializable[] objs = { operacao, idSessao, tipo, new Integer(tipoChave), chave };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> consultaTelaPDV -> Vou ler retorno do servlet", 13);
			boolean ocorreuErro = in.readBoolean();
			CSIDebug.println(
				"ImpCadastroTelaPDVGuiServletProxy -> consultaTelaPDV -> Ocorreu erro: " + ocorreuErro,
				13);
			if (!ocorreuErro) {
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> consultaTelaPDV -> Vou ler dados", 13);
				// The payload is a primitive boolean written after the flag, so it is read with
				// readBoolean rather than readObject.
				dados = in.readBoolean();
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> consultaTelaPDV -> Dados OK", 13);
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
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are declared, so any other server
		// exception, such as an authorization one, is wrapped as COM30.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;
	}
	
	/**
	 * Returns the identifier String the server sends for the session. The only argument besides
	 * the operation name is the session id.
	 */
	public String getIdentificadorTelaPDV(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> getIdentificadorTelaPDV -> Entrei no getIdentificadorTelaPDV", 13);
		String dados = null;
		// The operation key sent to the servlet is "identificadorTelaPDV", which differs from the
		// method name; the servlet dispatches on this string.
		String operacao = "identificadorTelaPDV";
		Exception erro = null;
		try {
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroTelaPDVGuiServlet");
			Serializable [] objs = { operacao, idSessao };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> getIdentificadorTelaPDV -> Vou ler retorno do servlet",13);
			boolean ocorreuErro = in.readBoolean();
			CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> getIdentificadorTelaPDV -> Ocorreu erro: "+ocorreuErro,13);
			if (!ocorreuErro) {
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> getIdentificadorTelaPDV -> Vou ler dados", 13);
				dados = (String) in.readObject();
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> getIdentificadorTelaPDV -> Dados OK",13);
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
			if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor) erro;
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		} 
		return dados;
	}

	/**
	 * Returns the template DadosTelaPDV for a screen type. ExcecaoErroCAD is not declared here, so
	 * a server-side ExcecaoErroCAD is wrapped as COM30.
	 */
	public DadosTelaPDV buscaDadosTemplateTelaPDV(String idSessao, String tipo)
		throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTemplateTelaPDV -> Entrei no buscaDadosTelaPDV", 13);
		DadosTelaPDV dados = null;
		String operacao = "buscaDadosTemplateTelaPDV";
		Exception erro = null;
		try {
			URL servlet =
				new URL(
					webBase,
					"com.fensaro.components.sp.servlet.interfacesGui.CadastroTelaPDVGuiServlet");
			// Three-element request: operation, session and type, with no key.
			Serializable[] objs = { operacao, idSessao, tipo };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTemplateTelaPDV -> Vou ler retorno do servlet", 13);
			boolean ocorreuErro = in.readBoolean();
			CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTemplateTelaPDV -> Ocorreu erro: " + ocorreuErro,13);
			if (!ocorreuErro) {
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTemplateTelaPDV -> Vou ler dados", 13);
				dados = (DadosTelaPDV) in.readObject();
				CSIDebug.println("ImpCadastroTelaPDVGuiServletProxy -> buscaDadosTemplateTelaPDV -> Dados OK", 13);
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
		// Rethrows ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado or
		// ExcecaoComunicacaoComServidor unchanged; every other exception becomes COM30.
		if (erro != null) {
			if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;
	}

}
