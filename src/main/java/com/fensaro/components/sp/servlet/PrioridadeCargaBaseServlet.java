/*
 * Dispatches on the tipoRequisicao parameter. With lojas it returns the store list from the loja
 * register as XStream XML. With atualizaLojas it parses posted infoLoja XML into a List for the
 * register's priority update. With rodape it returns a company-and-user line for the session. Any
 * other value gets an empty body, and a missing parameter redirects to a static Flex page. doGet
 * shares this path, and the two static Class fields are filled lazily and reused by both XML
 * methods.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrioridadeCargaBaseServlet extends HttpServlet {

	private static final long serialVersionUID = 8897273274617787063L;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		this.doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// TIPOS DE REQUISICAO: lojas, atualizaLojas, rodape, ou nao definido
		String tipoRequisicao = request.getParameter("tipoRequisicao");
		
		System.out.println(tipoRequisicao);

		if (tipoRequisicao != null) {

			// Stays empty for atualizaLojas and for unknown types, so those requests get an empty
			// body.
			String resposta = "";
			if (tipoRequisicao.equals("lojas")) {
				resposta = getLojas();
			}
			else if (tipoRequisicao.equals("atualizaLojas")) {
				atualizaPrioridadeCarga(decodificaLojasRequest(request));
			}
			else if (tipoRequisicao.equals("rodape")) {
				resposta = montaInfoRodape(request);
			}
			// The writer is flushed and closed here, which ends the response for every branch that
			// has a type.
			PrintWriter writer = response.getWriter();

			writer.print(resposta);

			writer.flush();

			writer.close();

		}
		else {
			// REQUISICAO QUE COMEÇA O FLEX
			
			String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			// Passes the session id to the static page under the same parameter name that
			// montaInfoRodape reads.
			response.sendRedirect("/p2k/bin/flex/telaPrioridadeCargaBase.html?" + ServletParametroSP.NA_IDSESSAO + "=" + sessao);

		}

	}

	/**
	 * A register failure is printed and swallowed, so the caller still answers with an empty body.
	 */
	private void atualizaPrioridadeCarga(List lojas) {
		try {
			FabricaDALGeral.getCadastroLojas().atualizaPrioridadeCargaBaseLojas(lojas);
		}
		catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls buscaLojasUsuario with null. Any exception yields an empty string rather than an error
	 * status.
	 */
	private String getLojas() {
		try {
			List lojas = FabricaDALGeral.getCadastroLojas().buscaLojasUsuario(null);

			XStream xstream = new XStream(new DomDriver());

			// The conditional assignment fills the shared static on first use.
			// decodificaLojasRequest sets the same two aliases, so both directions use the lojas
			// and infoLoja element names.
			xstream.alias("lojas", listClass == null ? (listClass = classForName("java.util.List")) : listClass);
			xstream.alias("infoLoja",
					infoLojaClass == null ? (infoLojaClass = classForName("com.fensaro.info.estruturaEmpresa.InfoLoja")) : infoLojaClass);

			return xstream.toXML(lojas);

		}
		catch (Exception e) {

		}
		return "";
	}

	static Class listClass;
	static Class infoLojaClass;

	private List decodificaLojasRequest(HttpServletRequest request) {

		XStream xstream = new XStream(new DomDriver());
		// Limits the types fromXML will build to XStream's default allowed set plus any type under
		// com.fensaro.info.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { "com.fensaro.info.**" });

		xstream.alias("lojas", listClass == null ? (listClass = classForName("java.util.List")) : listClass);
		xstream.alias("infoLoja",
				infoLojaClass == null ? (infoLojaClass = classForName("com.fensaro.info.estruturaEmpresa.InfoLoja")) : infoLojaClass);

		String lojasXml = request.getParameter("lojas");

		// The parameter carries only the inner elements. Wrapping them in a lojas root lets the
		// alias map the whole document to a List.
		List lojas = (List) xstream.fromXML("<lojas> " + lojasXml + " </lojas>");
			
		return lojas;

	}
	
	/**
	 * Looks up the session from the id parameter, then that session's configuration, and joins the
	 * company name and user name with a dash. Any failure returns an empty string.
	 */
	private String montaInfoRodape(HttpServletRequest request){
		String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		try {
			SessaoComponente sessaoComp =
			ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
			ConfSpServers conf = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComp);
			return conf.getNomeEmpresa() + " - " + sessaoComp.getUsuario().getNome();
		}
		catch (Exception e) {
			
		}
		
		return "";
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so it can be called inside
	 * the alias expressions without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
