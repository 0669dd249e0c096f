package com.fensaro.components.sp.servlet;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {

	public static String montarTemplateAppletPlanoParcelaFixaFaixa(String strIdSessao, String[] codigosMensagens, ColecaoConstante msgs, ColecaoConstante tiposComponente, ColecaoConstante tiposJuros, String[] params, boolean[] acessos, String[] qtdDigitosNivelMercadologico, String nome, String usuario, String tipoBrowser, String ip, String[] codigosLojas, String[] descricaoLojas) throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPlanoParcelaFixaFaixa -> inicio");
		StringBuffer strBuffer = new StringBuffer();
		String strTemplateHTML = Constants.htmlPath + ServletParametroSP.PAGINA_APPLET_GERAL_JAR;
		String ipApplet, portaSPServerApplet, url;
		ipApplet = "";
		portaSPServerApplet = "";
		url = ServletParametroSP.URLBASE;

		try{
			ipApplet = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaSPServerApplet = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");		
		}		

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		
		if (tipoBrowser.equals("NS")){
			paramsNS = MontadorTemplate.criarParamGeralNS("QUANT_MSGS", String.valueOf(codigosMensagens.length));
			paramsNS.append(MontadorTemplate.criarParamsNS(codigosMensagens, msgs));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(tiposComponente.tamanho())));
			paramsNS.append(MontadorTemplate.criarParamsNS("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", tiposComponente));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_TIPOS_JUROS", String.valueOf(tiposJuros.tamanho())));
			paramsNS.append(MontadorTemplate.criarParamsNS("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", tiposJuros));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_NIVEL", String.valueOf(qtdDigitosNivelMercadologico.length)));
			paramsNS.append(MontadorTemplate.criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", qtdDigitosNivelMercadologico));
			paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricaoLojas));
		}	else {
			paramsIE = MontadorTemplate.criarParamGeralIE("QUANT_MSGS", String.valueOf(codigosMensagens.length));
			paramsIE.append(MontadorTemplate.criarParamsIE(codigosMensagens, msgs));						
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(tiposComponente.tamanho())));
			paramsIE.append(MontadorTemplate.criarParamsIE("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", tiposComponente));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_TIPOS_JUROS", String.valueOf(tiposJuros.tamanho())));
			paramsIE.append(MontadorTemplate.criarParamsIE("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", tiposJuros));						
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_NIVEL", String.valueOf(qtdDigitosNivelMercadologico.length)));			
			paramsIE.append(MontadorTemplate.criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", qtdDigitosNivelMercadologico));			
			paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricaoLojas));
		}	 	
	 
		String[] strCODE = {"#TELA_SP_APPLET#","#TELA_JAR#" , "#IDSESSAO#","#IP#","#PORTA#","#IP_SP#","#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#","#NOME_LOJA#","#NOME_USUARIO#", "#URL#"};
		String[] strVALUE = {"com.fensaro.components.sp.applet.AppletPlanoParcelaFixaFaixa", "AppletPlanoParcelaFixaFaixa.jar" , strIdSessao, ip, ServletParametroSP.PORTA, ipApplet,portaSPServerApplet,
		 										params[0],  params[1], params[2], params[3], params[4], paramsIE.toString(), paramsNS.toString(), nome, usuario, url};					
		
		String htm = "";
		try{
		 htm = Library.getFileListReplace(strCODE, strVALUE, strTemplateHTML);
		 strBuffer.append(htm);	
		} catch (FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", strTemplateHTML, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPlanoParcelaFixaFaixa -> fim");
		return strBuffer.toString();
	}

	public static String montarTemplateAppletPlanoParcelaVariavel(String strIdSessao, String[] codigosMensagens, ColecaoConstante msgs, ColecaoConstante tiposComponente, ColecaoConstante tiposJuros, String[] params, boolean[] acessos, String[] qtdDigitosNivelMercadologico, String nome, String usuario, String tipoBrowser, String ip, String[] codigosLojas, String[] descricaoLojas) throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPlanoParcelaVariavel -> inicio");
		StringBuffer strBuffer = new StringBuffer();
		String strTemplateHTML = Constants.htmlPath + ServletParametroSP.PAGINA_APPLET_GERAL_JAR;
		String ipApplet, portaSPServerApplet, url;
		ipApplet = "";
		portaSPServerApplet = "";
		url = ServletParametroSP.URLBASE;

		try{
			ipApplet = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaSPServerApplet = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");		
		}		

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		
		if (tipoBrowser.equals("NS")){
			paramsNS = MontadorTemplate.criarParamGeralNS("QUANT_MSGS", String.valueOf(codigosMensagens.length));
			paramsNS.append(MontadorTemplate.criarParamsNS(codigosMensagens, msgs));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(tiposComponente.tamanho())));
			paramsNS.append(MontadorTemplate.criarParamsNS("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", tiposComponente));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_TIPOS_JUROS", String.valueOf(tiposJuros.tamanho())));
			paramsNS.append(MontadorTemplate.criarParamsNS("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", tiposJuros));			 
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_NIVEL", String.valueOf(qtdDigitosNivelMercadologico.length)));
			paramsNS.append(MontadorTemplate.criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", qtdDigitosNivelMercadologico));
			paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricaoLojas));
		}	else {
			paramsIE = MontadorTemplate.criarParamGeralIE("QUANT_MSGS", String.valueOf(codigosMensagens.length));
			paramsIE.append(MontadorTemplate.criarParamsIE(codigosMensagens, msgs));						
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(tiposComponente.tamanho())));
			paramsIE.append(MontadorTemplate.criarParamsIE("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", tiposComponente));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_TIPOS_JUROS", String.valueOf(tiposJuros.tamanho())));
			paramsIE.append(MontadorTemplate.criarParamsIE("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", tiposJuros));			
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_NIVEL", String.valueOf(qtdDigitosNivelMercadologico.length)));			
			paramsIE.append(MontadorTemplate.criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", qtdDigitosNivelMercadologico));
			paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricaoLojas));
		}	 	

		String[] strCODE = {"#TELA_SP_APPLET#","#TELA_JAR#" , "#IDSESSAO#","#IP#","#PORTA#","#IP_SP#","#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#","#NOME_LOJA#","#NOME_USUARIO#", "#URL#"};
		String[] strVALUE = {"com.fensaro.components.sp.applet.AppletPlanoParcelaVariavel", "AppletPlanoParcelaVariavel.jar" , strIdSessao, ip, ServletParametroSP.PORTA, ipApplet,portaSPServerApplet,
		 										params[0],  params[1], params[2], params[3], params[4], paramsIE.toString(), paramsNS.toString(), nome, usuario, url};					
		
		String htm = "";
		try{
		 htm = Library.getFileListReplace(strCODE, strVALUE, strTemplateHTML);
		 strBuffer.append(htm);	
		} catch (FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", strTemplateHTML, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPlanoParcelaVariavel -> fim");
		return strBuffer.toString();
	}

	public static String montarTemplateAppletPlanoVista(String strIdSessao, String[] codigosMensagens, ColecaoConstante msgs, ColecaoConstante tiposComponente, String[] params, boolean[] acessos, String[] qtdDigitosNivelMercadologico, String nome, String usuario, String tipoBrowser, String ip, String[] codigosLojas, String[] descricaoLojas) throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPlanoVista -> inicio");
		StringBuffer strBuffer = new StringBuffer();
		String strTemplateHTML = Constants.htmlPath + ServletParametroSP.PAGINA_APPLET_GERAL_JAR;
		String ipApplet, portaSPServerApplet, url;
		ipApplet = "";
		portaSPServerApplet = "";
		url = ServletParametroSP.URLBASE;

		try{
			ipApplet = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaSPServerApplet = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");		
		}		

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		
		if (tipoBrowser.equals("NS")){
			paramsNS = MontadorTemplate.criarParamGeralNS("QUANT_MSGS", String.valueOf(codigosMensagens.length));
			paramsNS.append(MontadorTemplate.criarParamsNS(codigosMensagens, msgs));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(tiposComponente.tamanho())));
			paramsNS.append(MontadorTemplate.criarParamsNS("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", tiposComponente));
			paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_NIVEL", String.valueOf(qtdDigitosNivelMercadologico.length)));
			paramsNS.append(MontadorTemplate.criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", qtdDigitosNivelMercadologico));
			paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricaoLojas));
		}	else {
			paramsIE = MontadorTemplate.criarParamGeralIE("QUANT_MSGS", String.valueOf(codigosMensagens.length));
			paramsIE.append(MontadorTemplate.criarParamsIE(codigosMensagens, msgs));						
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(tiposComponente.tamanho())));
			paramsIE.append(MontadorTemplate.criarParamsIE("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", tiposComponente));
			paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_NIVEL", String.valueOf(qtdDigitosNivelMercadologico.length)));
			paramsIE.append(MontadorTemplate.criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", qtdDigitosNivelMercadologico));
			paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricaoLojas));
		}	 	
	
		String[] strCODE = {"#TELA_SP_APPLET#","#TELA_JAR#" , "#IDSESSAO#","#IP#","#PORTA#","#IP_SP#","#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#","#NOME_LOJA#","#NOME_USUARIO#", "#URL#"};
		String[] strVALUE = {"com.fensaro.components.sp.applet.AppletPlanoVista", "AppletPlanoVista.jar" , strIdSessao, ip, ServletParametroSP.PORTA, ipApplet,portaSPServerApplet,
		 										params[0],  params[1], params[2], params[3], params[4], paramsIE.toString(), paramsNS.toString(), nome, usuario, url};					
		
		String htm = "";
		try{
		 htm = Library.getFileListReplace(strCODE, strVALUE, strTemplateHTML);
		 strBuffer.append(htm);	
		} catch (FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", strTemplateHTML, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPlanoVista -> fim");
		return strBuffer.toString();
	}
}
