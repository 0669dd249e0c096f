/*
 * Builds the HTML page that hosts each applet by reading a template file found under
 * Constants.htmlPath and filling its #NAME# placeholders. Every public method follows the same
 * path: it looks up the SP server IP and port in ParametrosGerais, may build browser-specific
 * applet parameter blocks through criarParamGeralIE/NS and criarParamsIE/NS, lines up placeholder
 * codes and values in two index-aligned arrays, and passes them with the template path to
 * Library.getFileListReplace. The methods are static and share no state, so they can be called in
 * any order. A missing configuration entry is rethrown as ExcecaoServlet code EX24, and a missing
 * template file as code SRV_001.
 */
package com.fensaro.components.sp.servlet;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

// Builds the HTML pages that host the applets, filling template placeholders
// with parameters for each browser type.
public class MontadorTemplate {

	/**
	 * Monta o template para chamada do applet de manuten&ccedil;&atilde;o de grupo de usu&aacute;rios
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 * @param codigos array de codigos de mensagens
	 * @param ctes colecao de codigos de mensagens
	 * @param params parametros de apresenta&ccedil;&atilde;o
	 * @param acessos array de acessos aos m&oacute;dulos do componente
	 * @param nomeLoja String - nome da loja 
	 * @param nomeUsuario String - nome do usu&aacute;rio
	 * @param tipoBrowser String - tipo de browser que acessa o sp 
	 */
	public static String montarTemplateAppletGrupoUsuarios(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario, String tipoBrowser, String ip, String sessaoTomcat) throws ExcecaoServlet {
		// Preconditions checked by nothing but array access: codigos must be non-null, acessos
		// needs at least four entries (indexes 0 to 3 feed ACESSO_INC, ACESSO_ALT, ACESSO_EXC,
		// ACESSO_BUS), and params needs at least five. A shorter array throws
		// ArrayIndexOutOfBoundsException after the configuration lookups but before the template
		// is read.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletGrupoUsuarios -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		// The page name is appended straight onto htmlPath with no separator added, so htmlPath
		// must end with one if the path needs it. This method and montarTemplateAppletLocalFiscal
		// use PAGINA_APPLET_GERAL_JAR, and all the others use PAGINA_APPLET_GERAL.
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate -> montarTemplateAppletGrupoUsuarios -> template=").append(template).toString());
		
		// These start empty only so the variables are definitely assigned. If a lookup fails, the
		// catch rethrows, so an empty value never reaches the template.
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		// Both lookups share one try block. If the IP lookup fails, the port is never queried. The
		// ExcecaoObjetoInexistente is kept as the cause under code EX24.
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		// Both buffers start empty, and only the branch for the chosen browser fills one of them.
		// The other placeholder is therefore replaced by an empty string; for example, with
		// tipoBrowser "NS" the #PARAMS_IE# placeholder becomes "".
		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		// A null browser type becomes "IE" so the equals call below cannot throw. Any value other
		// than exactly "NS" (case-sensitive, so "ns" or "FF" too) also takes the IE branch.
		if (tipoBrowser==null) {
			tipoBrowser = "IE";
		}
		
		if (tipoBrowser.equals("NS")) {
			// The buffer returned by criarParamGeralNS replaces the empty one, and every later
			// append goes onto it. QUANT_MSGS is the number of codes (three codes give "3"),
			// followed by the per-code block from criarParamsNS. Next come the four access flags,
			// which String.valueOf renders as "true" or "false", and then the Tomcat session id.
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("SESSAO_TOMCAT", sessaoTomcat));
		} else {
			// Mirrors the NS branch with the IE helpers, using the same parameter names in the
			// same order, so both browsers receive identical data.
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));	
			paramsIE.append(criarParamGeralIE("SESSAO_TOMCAT", sessaoTomcat));
		}
		
		// paramCODE and paramVALUE are paired by index: entry i of one goes with entry i of the
		// other, and both hold 17 entries here. Adding or removing a placeholder means changing
		// both arrays at the same position, or every later value shifts onto the wrong code.
		String[] paramCODE = {
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#",
				"#ICONE#",
				"#FORMATO_DATA#",
				"#SEPARADOR_DECIMAL#",
				"#SEPARADOR_GRUPO#",
				"#SIMBOLO_MOEDA#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#NOME_LOJA#",
				"#NOME_USUARIO#",
				"#URL#"
		};
		// params[0] to params[4] fill ICONE, FORMATO_DATA, SEPARADOR_DECIMAL, SEPARADOR_GRUPO and
		// SIMBOLO_MOEDA, in that order. #IP# takes the caller's ip argument, while #IP_SP# takes
		// the configured server address. #PORTA# comes from the ServletParametroSP.PORTA constant,
		// not from configuration.
		String[] paramVALUE = {
			"com.fensaro.components.sp.applet.AppletGrupoUsuarios",
			"AppletGrupoUsuarios.jar",
			idSessao,
			ip,
			ServletParametroSP.PORTA,
			ipServidorSP,
			portaServidorSP,
			params[0],
			params[1],
			params[2],
			params[3],
			params[4],
			paramsIE.toString(),
			paramsNS.toString(),
			nomeLoja,
			nomeUsuario,
			url
		};
		// Only FileNotFoundException is translated: it becomes SRV_001 carrying the template path
		// and the exception text, with no cause attached. Any other exception from
		// getFileListReplace is not caught here.
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletGrupoUsuarios -> fim");
		// stBuffer only ever holds the one html string, so this returns exactly what
		// getFileListReplace produced.
		return stBuffer.toString();
	}

	/**
	 * Monta o template para chamada do applet de hist&oacute;rico de cheques
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 */
	public static String montarTemplateAppletHistoricoCheques(String idSessao, String ip) throws ExcecaoServlet {
		// This is the minimal form: seven placeholders, with no message codes, access flags or
		// browser parameter blocks. montarTemplateAppletInicioDia,
		// montarTemplateAppletManutencaoSituacoesComponente and montarTemplateAppletMapaResumo
		// share this shape and differ only in the applet class and jar values.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletHistoricoCheques -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		
		// The seven codes pair by index with the seven values below. There are no #PARAMS_IE#,
		// #PARAMS_NS# or #URL# entries, so those names are not passed to getFileListReplace for
		// this page.
		String[] paramCODE = {
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#"
		};
		
		
		// The first two values name the applet class and its jar. The rest repeat the session id,
		// client ip and the two ports used by every method in this class.
		String[] paramVALUE = {
			"com.fensaro.components.sp.applet.AppletHistoricoCheques",
			"AppletHistoricoCheques.jar",
			idSessao,
			ip,
			ServletParametroSP.PORTA,
			ipServidorSP,
			portaServidorSP
		};
		
		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletHistoricoCheques -> fim");
		return stBuffer.toString();
	}
	
	/**
	 * Monta o template para chamada do applet de in&iacute;cio do dia
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 */
	public static String montarTemplateAppletInicioDia(String idSessao, String ip) throws ExcecaoServlet {
		// Identical in flow to montarTemplateAppletHistoricoCheques. Only the class and jar values
		// in paramVALUE differ.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletInicioDia -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		
		String[] paramCODE = {
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#"
		};
		
		
		String[] paramVALUE = {
			"com.fensaro.components.sp.applet.AppletInicioDia",
			"AppletInicioDia.jar",
			idSessao,
			ip,
			ServletParametroSP.PORTA,
			ipServidorSP,
			portaServidorSP
		};
		
		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletInicioDia -> fim");
		return stBuffer.toString();
	}

	
	/**
	 * Monta o template para chamada do applet de Lista Branca
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 * @param paramsDoParametrosClient array de parametros do par&acirc;metros cliente
	 */
	public static String montarTemplateAppletListaBrancaCheque(String idSessao, String[] paramsDoParametrosClient, String ip) throws ExcecaoServlet {
		// paramsDoParametrosClient must hold at least nine entries, read by fixed index. Indexes 0
		// to 2 feed the NOME/IP/PORTA_SERVIDOR_SP parameters, 3 to 5 the _MSGS ones, and 6 to 8
		// the _COMP ones. A null entry is passed on to the parameter helpers unchanged.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletListaBrancaCheque -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		
		// No browser type is consulted here. Each name/value pair is appended to both blocks, so
		// the page receives the same nine parameters in both the IE and NS forms.
		StringBuffer paramsIE = new StringBuffer();
		StringBuffer paramsNS = new StringBuffer();
		
		paramsIE.append(criarParamGeralIE("NOME_SERVIDOR_SP", paramsDoParametrosClient[0]));
		paramsNS.append(criarParamGeralNS("NOME_SERVIDOR_SP", paramsDoParametrosClient[0]));
		
		paramsIE.append(criarParamGeralIE("IP_SERVIDOR_SP", paramsDoParametrosClient[1]));
		paramsNS.append(criarParamGeralNS("IP_SERVIDOR_SP", paramsDoParametrosClient[1]));
		
		paramsIE.append(criarParamGeralIE("PORTA_SERVIDOR_SP", paramsDoParametrosClient[2]));
		paramsNS.append(criarParamGeralNS("PORTA_SERVIDOR_SP", paramsDoParametrosClient[2]));
		
		paramsIE.append(criarParamGeralIE("NOME_SERVIDOR_MSGS", paramsDoParametrosClient[3]));
		paramsNS.append(criarParamGeralNS("NOME_SERVIDOR_MSGS", paramsDoParametrosClient[3]));
		
		paramsIE.append(criarParamGeralIE("IP_SERVIDOR_MSGS", paramsDoParametrosClient[4]));
		paramsNS.append(criarParamGeralNS("IP_SERVIDOR_MSGS", paramsDoParametrosClient[4]));
		
		paramsIE.append(criarParamGeralIE("PORTA_SERVIDOR_MSGS", paramsDoParametrosClient[5]));
		paramsNS.append(criarParamGeralNS("PORTA_SERVIDOR_MSGS", paramsDoParametrosClient[5]));
		
		paramsIE.append(criarParamGeralIE("NOME_SERVIDOR_COMP", paramsDoParametrosClient[6]));
		paramsNS.append(criarParamGeralNS("NOME_SERVIDOR_COMP", paramsDoParametrosClient[6]));
		
		paramsIE.append(criarParamGeralIE("IP_SERVIDOR_COMP", paramsDoParametrosClient[7]));
		paramsNS.append(criarParamGeralNS("IP_SERVIDOR_COMP", paramsDoParametrosClient[7]));
		
		paramsIE.append(criarParamGeralIE("PORTA_SERVIDOR_COMP", paramsDoParametrosClient[8]));
		paramsNS.append(criarParamGeralNS("PORTA_SERVIDOR_COMP", paramsDoParametrosClient[8]));
		
		
		// Ten placeholders are used. The presentation entries (#ICONE# through #SIMBOLO_MOEDA#)
		// and #NOME_LOJA#/#NOME_USUARIO# are absent, so this method needs no params array. #URL#
		// is filled from ServletParametroSP.URLBASE directly.
		String[] paramCODE = {
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#URL#"
		};
		
		
		String[] paramVALUE = {
			"com.fensaro.components.sp.applet.AppletListaBrancaCheque",
			"AppletListaBrancaCheque.jar",
			idSessao,
			ip,
			ServletParametroSP.PORTA,
			ipServidorSP,
			portaServidorSP,
			paramsIE.toString(),
			paramsNS.toString(),
			ServletParametroSP.URLBASE
		};
		
		
		try {
		    String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		    stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletListaBrancaCheque -> fim");
		return stBuffer.toString();
	}

	/**
	 * Monta o template para chamada do applet de Lista Restritiva de Cheques
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 * @param codigos array de codigos de mensagens
	 * @param ctes colecao de codigos de mensagens
	 * @param params parametros de apresenta&ccedil;&atilde;o
	 * @param acessos array de acessos aos m&oacute;dulos do componente
	 * @param nomeLoja String - nome da loja 
	 * @param nomeUsuario String - nome do usu&aacute;rio
	 * @param ip String ip
	 */	
	public static String montarTemplateAppletListaRestritivaCheque(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario, String ip) throws ExcecaoServlet {
		// Takes no browser type and always builds both blocks. It has the same array preconditions
		// as montarTemplateAppletGrupoUsuarios (non-null codigos, at least four acessos and five
		// params) but adds no SESSAO_TOMCAT parameter.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletListaRestritivaCheque -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		// Each block starts from its own buffer returned by the helper, so the two are separate
		// objects. Appending to one does not change the other.
		StringBuffer paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
		StringBuffer paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
		
		paramsIE.append(criarParamsIE(codigos, ctes));
		paramsNS.append(criarParamsNS(codigos, ctes));
		
		// The flags are emitted in the order ACESSO_ALT, ACESSO_INC, ACESSO_EXC, ACESSO_BUS,
		// reading acessos[1], [0], [2], [3]. The array index, not the emission order, decides
		// which value each name gets.
		paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
		paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
		paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
		paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
		paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
		paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
		paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		
		
		String[] paramCODE = {
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#",
				"#ICONE#",
				"#FORMATO_DATA#",
				"#SEPARADOR_DECIMAL#",
				"#SEPARADOR_GRUPO#",
				"#SIMBOLO_MOEDA#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#NOME_LOJA#",
				"#NOME_USUARIO#",
				"#URL#"
		};
		
		String[] paramVALUE = {
			"com.fensaro.components.sp.applet.AppletListaRestritivaCheque",
			"AppletListaRestritivaCheque.jar",
			idSessao,
			ip,
			ServletParametroSP.PORTA,
			ipServidorSP,
			portaServidorSP,
			params[0],
			params[1],
			params[2],
			params[3],
			params[4],
			paramsIE.toString(),
			paramsNS.toString(),
			nomeLoja,
			nomeUsuario,
			url
		};
		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletListaRestritivaCheque -> t\u00e9rmino");
		return stBuffer.toString();
	}

	
	/**
	 * Monta o template para chamada do applet de local fiscal
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 * @param codigos array de codigos de mensagens
	 * @param ctes colecao de codigos de mensagens
	 * @param params parametros de apresenta&ccedil;&atilde;o
	 * @param acessos array de acessos aos m&oacute;dulos do componente
	 * @param nomeLoja String - nome da loja 
	 * @param nomeUsuario String - nome do usu&aacute;rio
	 * @param ip - String ip
	 * @param tipoBrowser - String tipo browser
	 */
	public static String montarTemplateAppletLocalFiscal(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario, String ip, String tipoBrowser) throws ExcecaoServlet {
		// Follows montarTemplateAppletGrupoUsuarios: same _JAR template page, a single-browser
		// branch and the same array preconditions. It differs in that it adds no SESSAO_TOMCAT
		// parameter, emits ACESSO_ALT before ACESSO_INC, and does not rewrite a null tipoBrowser.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletLocalFiscal -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		StringBuffer paramsNS = new StringBuffer("");
		StringBuffer paramsIE = new StringBuffer("");
		
		// a missing browser type is treated as IE
		if ("NS".equals(tipoBrowser)) {
			// Only an exact "NS" reaches this branch, because calling equals on the literal makes
			// a null tipoBrowser simply compare false. paramsIE then keeps its empty initial
			// value, so #PARAMS_IE# is replaced by "".
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		} else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));	
		}
		
			// Same 17-entry placeholder list as montarTemplateAppletGrupoUsuarios, kept
			// index-aligned with paramVALUE below.
			String[] paramCODE = {
					"#TELA_SP_APPLET#",
					"#TELA_JAR#",
					"#IDSESSAO#",
					"#IP#",
					"#PORTA#",
					"#IP_SP#",
					"#PORTA_SPSERVER#",
					"#ICONE#",
					"#FORMATO_DATA#",
					"#SEPARADOR_DECIMAL#",
					"#SEPARADOR_GRUPO#",
					"#SIMBOLO_MOEDA#",
					"#PARAMS_IE#",
					"#PARAMS_NS#",
					"#NOME_LOJA#",
					"#NOME_USUARIO#",
					"#URL#"
			};
			String[] paramVALUE = {
				"com.fensaro.components.sp.applet.AppletLocalFiscal",
				"AppletLocalFiscal.jar",
				idSessao,
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP,
				params[0],
				params[1],
				params[2],
				params[3],
				params[4],
				paramsIE.toString(),
				paramsNS.toString(),
				nomeLoja,
				nomeUsuario,
				url
			};
			// A missing template file surfaces as SRV_001 with the resolved path, as in the other
			// methods.
			try {
				String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
				stBuffer.append(html);
			} catch (FileNotFoundException e) {
				throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
			}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletLocalFiscal -> fim");
		return stBuffer.toString();
	}
	

	/**
	 * Monta o template para chamada do applet de Manuten&ccedil;&atilde;o de Situa&ccedil;&otilde;es do Component
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 */
	public static String montarTemplateAppletManutencaoSituacoesComponente(String idSessao, String ip) throws ExcecaoServlet {
		// Same seven-placeholder form as montarTemplateAppletHistoricoCheques, built on the
		// PAGINA_APPLET_GERAL page.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletManutencaoSituacoesComponente -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		
		String[] paramCODE = {
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#"
		};
		
		
		// The class and jar strings are independent literals, so changing one does not update the
		// other.
		String[] paramVALUE = {
			"com.fensaro.components.sp.applet.AppletManutencaoSituacoesComponente",
			"AppletManutencaoSituacoesComponentes.jar",
			idSessao,
			ip,
			ServletParametroSP.PORTA,
			ipServidorSP,
			portaServidorSP
		};
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletManutencaoSituacoesComponente -> fim");
		return stBuffer.toString();
	}
   
	/**
	 * Monta o template para chamada do applet de mapa resumo
	 * @param idSessao String - id da sess&atilde;o obtida no sp server
	 */
	public static String montarTemplateAppletMapaResumo(String idSessao, String ip) throws ExcecaoServlet {
		// Same seven-placeholder form as montarTemplateAppletHistoricoCheques. Only the applet
		// class and jar values differ.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletMapaResumo -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		
		String[] paramCODE = {
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#"
		};
		
		
		String[] paramVALUE = {
			"com.fensaro.components.sp.applet.AppletMapaResumo",
			"AppletMapaResumo.jar",
			idSessao,
			ip,
			ServletParametroSP.PORTA,
			ipServidorSP,
			portaServidorSP
		};
		
		// The template path is rebuilt on every call, so each request reads the current template
		// file through getFileListReplace.
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletMapaResumo -> fim");
		return stBuffer.toString();
	}
	
}
