/*
 * Opens SDI GUI screens indirectly: each operation builds a servlet URL and asks the applet's
 * browser context to load it. Every method follows one pattern. It puts an operation string equal
 * to its own method name and the session id into the query of a relative servlet path. It resolves
 * that path against the stored base URL and shows the result in the frame named FRAME2. The
 * constructor stores the base URL and context that every method reads. Any failure while building
 * or showing the URL is printed and rethrown as ExcecaoComunicacaoComServidor with code COM30,
 * keeping the original cause.
 */
package com.fensaro.components.sdi.servlet.proxy;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implementação do proxy via servlets para a GUI do componente SDI.
 * 
 *
 */

public class ImpSDIGuiServletProxy implements IntSDIGui {

	// Base da url de chamada das servlets
	private URL webBase;

	/**
	 * Context through which each built URL is handed to the browser; if it is null, showDocument
	 * throws a NullPointerException that the catch-all below turns into COM30.
	 */
	private AppletContext appletContext;

	/**
	 * Neither argument is checked. With a null webBase the relative servlet path has no protocol
	 * to inherit, so every method fails building its URL with MalformedURLException and reports
	 * COM30.
	 */
	public ImpSDIGuiServletProxy(URL webBase, AppletContext ac) {
		this.webBase = webBase;
		this.appletContext = ac;
	}

	/**
	 * Requests the acionaTelaCampoBoolean operation for the given session; each method below
	 * repeats this body and differs only in the OPERACAO value it sends.
	 */
	public void acionaTelaCampoBoolean(String idSessao) throws ExcecaoComunicacaoComServidor {
		// Sent as-is as the OPERACAO query value, so it must stay identical to what the servlet
		// expects for this screen.
		String operacao = "acionaTelaCampoBoolean";
		try {
			// The path is relative, so it is resolved against webBase's directory. A base path of
			// /app/ gives
			// /app/servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=acionaTelaCampoBoolean&IDSESSAO=abc
			// for session abc. A base path of /app without the trailing slash replaces the last
			// segment and gives /servlets/... instead.
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			// showDocument returns nothing, so this method cannot see whether the page loads; a
			// normal return only means the request was handed to the context.
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			// Raised when the spec cannot be resolved against webBase, for example when no
			// protocol is available.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same URL pattern with OPERACAO=acionaTelaCampoCheckSum; a failure maps to the same COM30
	 * code, so callers cannot tell which step failed except through the cause.
	 */
	public void acionaTelaCampoCheckSum(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoCheckSum";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			// Every method targets FRAME2, so each call loads into the same frame and replaces
			// whatever the previous operation showed there.
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoComposto.
	 */
	public void acionaTelaCampoComposto(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoComposto";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoConstante.
	 */
	public void acionaTelaCampoConstante(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoConstante";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoData; a null idSessao is appended by StringBuffer
	 * as the text null, giving IDSESSAO=null in the query.
	 */
	public void acionaTelaCampoData(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoData";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoHora.
	 */
	public void acionaTelaCampoHora(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoHora";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoNumericoSimples.
	 */
	public void acionaTelaCampoNumericoSimples(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoNumericoSimples";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoOperacao.
	 */
	public void acionaTelaCampoOperacao(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoOperacao";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoSubstituicao.
	 */
	public void acionaTelaCampoSubstituicao(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoSubstituicao";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoTexto.
	 */
	public void acionaTelaCampoTexto(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoTexto";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same pattern with OPERACAO=acionaTelaCampoTipificacao.
	 */
	public void acionaTelaCampoTipificacao(String idSessao) throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaCampoTipificacao";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}
	
	/**
	 * Same pattern with OPERACAO=acionaTelaLayoutNovo; a new operation added to IntSDIGui needs
	 * one more copy of this body with its own operation string.
	 */
	public void acionaTelaLayoutNovo(String idSessao)throws ExcecaoComunicacaoComServidor {
		String operacao = "acionaTelaLayoutNovo";
		try {
			URL servlet = new URL(webBase,
								  new StringBuffer("servlets/com.fensaro.components.sdi.servlet.GuiSDIServlet?OPERACAO=")
								  .append(operacao)
								  .append("&IDSESSAO=")
								  .append(idSessao)
								  .toString());
			appletContext.showDocument(servlet, "FRAME2");			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}		
	}
}
