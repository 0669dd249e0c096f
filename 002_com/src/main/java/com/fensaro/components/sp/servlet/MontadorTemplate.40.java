package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {

	public static String montarTemplateAppletFechamentoX (String idSessao, 
      															  String codigos[],
      															  ColecaoConstante ctes,
      															  ColecaoConstante cteTiposPagamentos,
      															  String codFormas[], 
                                                                  String idsFormas[],
                                                                  String tipoFormas[], 
      															  String descFormas[], 
																  String params[],
      															  boolean acessos[],
      															  String formatoNumero,
			                                                      String tipoBrowser, 
			                                                      String ip)
		throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFechamentoX -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e,"EX24","","");
		}
		
		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");  
		if (tipoBrowser.equals("NS")) {
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("QUANT_FORMAS", String.valueOf(codFormas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_FORMA", codFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_IDS_FORMA", idsFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_FORMA", descFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_TIPO_FORMA", tipoFormas));
			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_PAGAMENTOS", String.valueOf(cteTiposPagamentos.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_PAGAMENTOS", "PARAM_DESC_TIPOS_PAGAMENTOS", cteTiposPagamentos));
			paramsNS.append(criarParamGeralNS("FORMATO_NUMERO", formatoNumero));
		}else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("QUANT_FORMAS", String.valueOf(codFormas.length)));	
			paramsIE.append(criarParamsGeralIE("PARAM_COD_FORMA", codFormas));			
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_FORMA", descFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_IDS_FORMA", idsFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_TIPO_FORMA", tipoFormas));	
			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_PAGAMENTOS", String.valueOf(cteTiposPagamentos.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_PAGAMENTOS", "PARAM_DESC_TIPOS_PAGAMENTOS", cteTiposPagamentos));
			paramsIE.append(criarParamGeralIE("FORMATO_NUMERO", formatoNumero));
		}
		
		String paramCODE[]  = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#",          
								"#ICONE#", "#FORMATO_DATA#", 
								"#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#","#NOME_LOJA#","#NOME_USUARIO#",
								"#PARAMS_IE#", "#PARAMS_NS#", "#URL#"};
		String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletFechamentoX", 
							"AppletFechamentoX.jar", 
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
							url};
		try {
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletTransVenda -> fim");
		return stBuffer.toString();
	}

	public static String montarTemplateAppletFechamentoZ (String idSessao, 
			                                                      String codigos[],
			                                                      ColecaoConstante ctes,
			                                                      ColecaoConstante cteTiposPagamentos,
														          String codImpostos[], 
															      String descImpostos[],
 			                                                      String codFormas[], 
                                                                  String idsFormas[],
                                                                  String tipoFormas[],
			                                                      String descFormas[], 
																  String params[],
			                                                      boolean acessos[],
			                                                      String formatoNumero,
			                                                      String tipoBrowser, 
			                                                      String ip)
			throws ExcecaoServlet {
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e,"EX24","","");
		}
		
		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");  
		if (tipoBrowser.equals("NS")) {
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("QUANT_FORMAS", String.valueOf(codFormas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_FORMA", codFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_IDS_FORMA", idsFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_TIPO_FORMA", tipoFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_FORMA", descFormas));
			paramsNS.append(criarParamGeralNS("QUANT_IMPOSTOS", String.valueOf(codImpostos.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_IMPOSTOS", codImpostos));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_IMPOSTOS", descImpostos));
			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_PAGAMENTOS", String.valueOf(cteTiposPagamentos.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_PAGAMENTOS", "PARAM_DESC_TIPOS_PAGAMENTOS", cteTiposPagamentos));
			paramsNS.append(criarParamGeralNS("FORMATO_NUMERO", formatoNumero));
		}else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("QUANT_FORMAS", String.valueOf(codFormas.length)));	
			paramsIE.append(criarParamsGeralIE("PARAM_COD_FORMA", codFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_IDS_FORMA", idsFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_TIPO_FORMA", tipoFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_FORMA", descFormas));
			paramsIE.append(criarParamGeralIE("QUANT_IMPOSTOS", String.valueOf(codImpostos.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_IMPOSTOS", codImpostos));	
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_IMPOSTOS", descImpostos));
			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_PAGAMENTOS", String.valueOf(cteTiposPagamentos.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_PAGAMENTOS", "PARAM_DESC_TIPOS_PAGAMENTOS", cteTiposPagamentos));
			paramsIE.append(criarParamGeralIE("FORMATO_NUMERO", formatoNumero));
		}
		
		String paramCODE[]  = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#",          
								"#ICONE#", "#FORMATO_DATA#", 
								"#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#","#NOME_LOJA#","#NOME_USUARIO#",
								"#PARAMS_IE#", "#PARAMS_NS#", "#URL#"};
		String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletFechamentoZ", 
							"AppletFechamentoZ.jar", 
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
							url};
		try {
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		return stBuffer.toString();
	}


	public static String montarTemplateAppletImportacaoDados (String idSessao, 
			      													  String codigos[],
			      													  ColecaoConstante ctes,
			      													  String params[],
			      													  String nomeLoja,
			      													  String nomeUsuario,
                                                                      String padraoData,
			                                                          String country,
	                                                                  String language,
	                                                                  String variant,
	                                                                  String ip, ParametrosClient parametros)	throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletImportacaoDados -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		Data dataMovimento = null;
		String dataMovimentoStr = null;

		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			dataMovimento = parametros.getClienteConfComponente().buscaConfSP().getStatus().getDataMovimento();
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e,"EX24","","");
		} catch (ExcecaoComunicacaoComServidor e) {
			throw new ExcecaoServlet(e,"EX24","","");
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoServlet(new ExcecaoLocal("", e),"EX24","","");
		} catch (ExcecaoEventoNaoAutorizado e) {
			throw new ExcecaoServlet(e,"EX24","","");
		}
		
		StringBuffer paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        StringBuffer paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
		paramsIE.append(criarParamsIE(codigos, ctes));
        paramsNS.append(criarParamsNS(codigos, ctes));
		dataMovimentoStr = parametros.getParametrosDefault().dataToStringSemSeparador(dataMovimento);
		paramsIE.append(criarParamGeralIE("DATA_MOVIMENTO", dataMovimentoStr));
		paramsNS.append(criarParamGeralNS("DATA_MOVIMENTO", dataMovimentoStr));
        paramsIE.append(criarParamGeralIE("PADRAO_DATA", padraoData));
        paramsNS.append(criarParamGeralNS("PADRAO_DATA", padraoData));
        paramsIE.append(criarParamGeralIE("COUNTRY", country));
        paramsNS.append(criarParamGeralNS("COUNTRY", country));
        paramsIE.append(criarParamGeralIE("LANGUAGE", language));
        paramsNS.append(criarParamGeralNS("LANGUAGE", language));
        paramsIE.append(criarParamGeralIE("VARIANT", variant));
        paramsNS.append(criarParamGeralNS("VARIANT", variant));
		
		String paramCODE[]  = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#",          
								"#ICONE#", "#FORMATO_DATA#", 
								"#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#",
								"#NOME_LOJA#", "#NOME_USUARIO#", "#URL#" };
		String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletImportacaoDados", 
							"AppletImportacaoDados.jar", 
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
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletImportacaoDados -> fim");
		return stBuffer.toString();
	}


}
