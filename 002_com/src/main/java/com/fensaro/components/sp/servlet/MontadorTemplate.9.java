package com.fensaro.components.sp.servlet;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate
{

	public static String montarTemplateAppletTelasPDV(String idSessao, String[] codigos,
													  ColecaoConstante ctes, String[] params,
													  boolean[] acessos, String nomeLoja,
													  String nomeUsuario, String padraoHora,
													  String padraoData, String padraoNumero,
													  String separadorDecimal,
													  String separadorGrupo,
													  String localidade, String lingua,
													  ColecaoConstante ctesTiposTelas,
													  ColecaoConstante ctesTiposLayouts,
													  String tipoBrowser, String ip) throws ExcecaoServlet
	{
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletTelasPDV -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;

		//carregando o parâmetro do spServer
		try
		{
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		// PARA MÁQUINAS QUE POSSUEM O IE
		StringBuffer paramsIE = new StringBuffer("");
		// PARA MÁQUINAS QUE POSSUEM O NS
		StringBuffer paramsNS = new StringBuffer("");

		if (tipoBrowser.equals("NS"))
		{
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("PADRAO_HORA", padraoHora));
			paramsNS.append(criarParamGeralNS("PADRAO_DATA", padraoData));
			paramsNS.append(criarParamGeralNS("PADRAO_NUMERO", padraoNumero));
			paramsNS.append(criarParamGeralNS("SEPARADOR_DECIMAL", separadorDecimal));
			paramsNS.append(criarParamGeralNS("SEPARADOR_GRUPO", separadorGrupo));
			paramsNS.append(criarParamGeralNS("LOCALIDADE", localidade));
			paramsNS.append(criarParamGeralNS("LINGUA", lingua));
			paramsNS.append(criarParamGeralNS("QUANT_TELAS", String.valueOf(ctesTiposTelas.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TELA", "PARAM_DESC_TELA", ctesTiposTelas));
			paramsNS.append(criarParamGeralNS("QUANT_LAYOUTS", String.valueOf(ctesTiposLayouts.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_LAYOUT", "PARAM_DESC_LAYOUT", ctesTiposLayouts));
		}
		else
		{
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("PADRAO_HORA", padraoHora));
			paramsIE.append(criarParamGeralIE("PADRAO_DATA", padraoData));
			paramsIE.append(criarParamGeralIE("PADRAO_NUMERO", padraoNumero));
			paramsIE.append(criarParamGeralIE("SEPARADOR_DECIMAL", separadorDecimal));
			paramsIE.append(criarParamGeralIE("SEPARADOR_GRUPO", separadorGrupo));
			paramsIE.append(criarParamGeralIE("LOCALIDADE", localidade));
			paramsIE.append(criarParamGeralIE("LINGUA", lingua));
			paramsIE.append(criarParamGeralIE("QUANT_TELAS", String.valueOf(ctesTiposTelas.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TELA", "PARAM_DESC_TELA", ctesTiposTelas));
			paramsIE.append(criarParamGeralIE("QUANT_LAYOUTS", String.valueOf(ctesTiposLayouts.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_LAYOUT", "PARAM_DESC_LAYOUT", ctesTiposLayouts));
		}

		String[] paramCODE =	{"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#" ,
								"#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#",
								"#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#",
								"#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};

		String[] paramVALUE =	{"com.fensaro.components.sp.applet.AppletTelasPDV", "AppletTelasPDV.jar", idSessao, ip, ServletParametroSP.PORTA,
								 ipServidorSP, portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(), paramsNS.toString(),
								 nomeLoja, nomeUsuario, url};

		try
		{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletTelasPDV -> fim");
				
		return stBuffer.toString();
	}

	public static String montarTemplateAppletTipoProduto(String idSessao, String[] codigos,
														 ColecaoConstante ctes, ColecaoConstante cteModalidades,
														 String[] params, boolean[] acessos,
														 String tipoBrowser, String ip) throws ExcecaoServlet
	{
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletTipoProduto -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;

		//carregando o parâmetro do spServer
		try
		{
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		// PARA MÁQUINAS QUE POSSUEM O IE
		StringBuffer paramsIE = new StringBuffer("");
		// PARA MÁQUINAS QUE POSSUEM O NS
		StringBuffer paramsNS = new StringBuffer("");

		if (tipoBrowser.equals("NS"))
		{
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("QUANT_MODALIDADES", String.valueOf(cteModalidades.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_MODALIDADES", "PARAM_DESC_MODALIDADES", cteModalidades));
		}
		else
		{
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("QUANT_MODALIDADES", String.valueOf(cteModalidades.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_MODALIDADES", "PARAM_DESC_MODALIDADES", cteModalidades));
		}

		String[] paramCODE =	{"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#" ,
								"#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#",
								"#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#",
								"#NOME_LOJA#", "#NOME_USUARIO#", "#PARAMS_IE#", "#PARAMS_NS#", "#URL#"};

		String[] paramVALUE =	{"com.fensaro.components.sp.applet.AppletTipoProduto", "AppletTipoProduto.jar", idSessao, ip, ServletParametroSP.PORTA,
								ipServidorSP, portaServidorSP, params[0], params[1], params[2], params[3], params[4],
								params[5], params[6], paramsIE.toString(), paramsNS.toString(), url};

		try
		{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletTipoProduto -> fim");
				
		return stBuffer.toString();
	}

	public static String montarTemplateAppletUnidadeEmbalagem(String idSessao, String[] codigos,
															  ColecaoConstante ctes, String[] params,
															  boolean[] acessos, String nomeLoja,
															  String nomeUsuario, String tipoBrowser,
															  String ip) throws ExcecaoServlet
	{
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletUnidadeEmbalagem -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;

		//carregando o parâmetro do spServer
		try
		{
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		// PARA MÁQUINAS QUE POSSUEM O IE
		StringBuffer paramsIE = new StringBuffer("");
		// PARA MÁQUINAS QUE POSSUEM O NS
		StringBuffer paramsNS = new StringBuffer("");

		if (tipoBrowser.equals("NS"))
		{
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		}
		else
		{
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		}

		String[] paramCODE =	{"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#" ,
								"#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#",
								"#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#",
								"#PARAMS_IE#", "#PARAMS_NS#",
								"#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};

		String[] paramVALUE =	{"com.fensaro.components.sp.applet.AppletUnidadeEmbalagem", "AppletUnidadeEmbalagem.jar", idSessao, ip,
								 ServletParametroSP.PORTA, ipServidorSP, portaServidorSP, params[0], params[1], params[2],
								 params[3], params[4], paramsIE.toString(), paramsNS.toString(),
								 nomeLoja, nomeUsuario, url};

		try
		{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletUnidadeEmbalagem -> término");
				
		return stBuffer.toString();
	}

	public static String montarTemplateAppletUnidadeQuantidade(String idSessao, String[] codigos,
															   ColecaoConstante ctes,
															   String[] params, boolean[] acessos,
															   String nomeLoja, String nomeUsuario,
															   String tipoBrowser, String ip) throws ExcecaoServlet
	{
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletUnidadeQuantidade -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;

		//carregando o parâmetro do spServer
		try
		{
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		// PARA MÁQUINAS QUE POSSUEM O IE
		StringBuffer paramsIE = new StringBuffer("");
		// PARA MÁQUINAS QUE POSSUEM O NS
		StringBuffer paramsNS = new StringBuffer("");

		if (tipoBrowser.equals("NS"))
		{
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		}
		else
		{
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		}

		String[] paramCODE =	{"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#" ,
								"#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#",
								"#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#",
								"#PARAMS_IE#", "#PARAMS_NS#",
								"#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};

		String[] paramVALUE =	{"com.fensaro.components.sp.applet.AppletUnidadeQuantidade", "AppletUnidadeQuantidade.jar", idSessao, ip,
								 ServletParametroSP.PORTA, ipServidorSP, portaServidorSP, params[0], params[1], params[2],
								 params[3], params[4], paramsIE.toString(), paramsNS.toString(),
								 nomeLoja, nomeUsuario, url};

		try
		{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletUnidadeQuantidade -> término");
		return stBuffer.toString();
	}

}
