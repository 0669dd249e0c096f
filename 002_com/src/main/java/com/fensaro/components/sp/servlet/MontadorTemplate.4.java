package com.fensaro.components.sp.servlet;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {
	public static String montarTemplateAppletConfiguracaoTeclado(
		String idSessao,
		String[] paramsDoParametrosClient,
		String ip)
		throws ExcecaoServlet {

		CSIDebug.println("Entrou no montarTemplateAppletConfiguracaoTeclado");

		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";

		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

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

		String[] paramCODE =
			{
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#URL#" };

		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletConfiguracaoTeclado",
				"AppletConfiguracaoTeclado.jar",
				idSessao,
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP,
				paramsIE.toString(),
				paramsNS.toString(),
				ServletParametroSP.URLBASE };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}

	public static String montarTemplateAppletConsolidacaoMovimentoVendas(String idSessao, String ip)
		throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletConsolidacaoMovimentoVendas -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";

		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		String[] paramCODE =
			{ "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#" };

		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletConsolidacaoMovimentoVendas",
				"AppletConsolidacaoMovimentoVendas.jar",
				idSessao,
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletConsolidacaoMovimentoVendas -> fim");
		return stBuffer.toString();
	}


	public static String montarTemplateAppletEditorCupom(
		String idSessao,
		String[] codigos,
		ColecaoConstante ctesMsgs,
		String[] params,
		boolean[] acessos,
		ColecaoConstante ctesTiposConstantes,
		String tipoBrowser,
		String ip)
		throws ExcecaoServlet {

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletEditorCupom -> inicio");

		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";

		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");

		if (tipoBrowser.equals("NS")) {
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctesMsgs));
			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_CTES", String.valueOf(ctesTiposConstantes.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPO_CTE", "PARAM_DESC_TIPO_CTE", ctesTiposConstantes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		} else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctesMsgs));
			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_CTES", String.valueOf(ctesTiposConstantes.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPO_CTE", "PARAM_DESC_TIPO_CTE", ctesTiposConstantes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		}

		String[] paramCODE =
			{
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
				"#NOME_LOJA#",
				"#NOME_USUARIO#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#URL#" };

		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletEditorCupom",
				"AppletEditorCupom.jar",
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
				params[5],
				params[6],
				paramsIE.toString(),
				paramsNS.toString(),
				ServletParametroSP.URLBASE };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletEditorCupom -> fim");
		return stBuffer.toString();
	}

	public static String montarTemplateAppletExportacaoDados(
		String idSessao,
		String[] codigos,
		ColecaoConstante ctes,
		String[] params,
		String nomeLoja,
		String nomeUsuario,
		String padraoData,
		String country,
		String language,
		String variant,
		String chaveLoja,
		String ip)
		throws ExcecaoServlet {

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletExportacaoDados -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;

		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		StringBuffer paramsIE;
		StringBuffer paramsNS;

		paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
		paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
		paramsIE.append(criarParamsIE(codigos, ctes));
		paramsNS.append(criarParamsNS(codigos, ctes));
		paramsIE.append(criarParamGeralIE("PADRAO_DATA", padraoData));
		paramsNS.append(criarParamGeralNS("PADRAO_DATA", padraoData));
		paramsIE.append(criarParamGeralIE("COUNTRY", country));
		paramsNS.append(criarParamGeralNS("COUNTRY", country));
		paramsIE.append(criarParamGeralIE("LANGUAGE", language));
		paramsNS.append(criarParamGeralNS("LANGUAGE", language));
		paramsIE.append(criarParamGeralIE("VARIANT", variant));
		paramsNS.append(criarParamGeralNS("VARIANT", variant));
		paramsIE.append(criarParamGeralIE("CHAVE_LOJA", chaveLoja));
		paramsNS.append(criarParamGeralNS("CHAVE_LOJA", chaveLoja));

		String[] paramCODE =
			{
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
				"#URL#" };

		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletExportacaoDados",
				"AppletExportacaoDados.jar",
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
				url };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletExportacaoDados -> fim");
		return stBuffer.toString();
	}

	public static String montarTemplateAppletFechamentoDia(String idSessao, String ip) throws ExcecaoServlet {

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFechamentoDia -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";

		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		String[] paramCODE =
			{ "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#" };

		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletFechamentoDia",
				"AppletFechamentoDia.jar",
				idSessao,
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFechamentoDia -> fim");
		return stBuffer.toString();
	}

	public static String montarTemplateAppletFechamentoFiscal(String idSessao, String ip) throws ExcecaoServlet {

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFechamentoFiscal -> inicio");

		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";

		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		String[] paramCODE =
			{ "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#" };

		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletFechamentoFiscal",
				"AppletFechamentoFiscal.jar",
				idSessao,
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFechamentoFiscal -> fim");
		return stBuffer.toString();
	}

	public static String montarTemplateAppletFiguraFiscalICMS(
		String idSessao,
		String[] codigos,
		ColecaoConstante ctes,
		String[] params,
		boolean[] acessos,
		String nomeLoja,
		String nomeUsuario,
		String ip,
		String tipoBrowser)
		throws ExcecaoServlet {

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFiguraFiscalICMS -> inicio");

		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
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

		if (tipoBrowser.equals("NS")) {
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		} else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		}

		String[] paramCODE =
			{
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
				"#URL#" };

		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletFiguraFiscalICMS",
				"AppletFiguraFiscalICMS.jar",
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
				url };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFiguraFiscalICMS -> fim");
		return stBuffer.toString();
	}

}
