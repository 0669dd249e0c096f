/*
 * Produces the HTML page that launches an applet by reading an HTML template from
 * Constants.htmlPath and replacing its #...# placeholders with request values. Each of the five
 * public methods follows the same sequence. First it reads the SP server address and port from
 * ParametrosGerais. Next it builds IE and/or NS parameter text with the criarParam helpers. Then
 * it pairs 17 placeholders with 17 values by position and hands both arrays and the template path
 * to Library.getFileListReplace. The methods share no state and differ only in applet class and
 * jar, template page, and which extra parameters go into the IE and NS blocks.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/*
 * Builds the applet HTML templates, filling in placeholder values and the parameter strings for IE and NS.
 */
public class MontadorTemplate {

	/**
	 * Returns the page for AppletPercentualImposto using the JAR template. Preconditions:
	 * tipoBrowser and codigos non-null, params with at least five entries and acessos with at
	 * least four. Otherwise a NullPointerException or ArrayIndexOutOfBoundsException escapes
	 * before the template is read. Only one of the IE or NS parameter blocks is filled, chosen by
	 * tipoBrowser.
	 */
	public static String montarTemplateAppletPercentualImposto(String idSessao,
															   String[] codigos,
															   ColecaoConstante ctes,
															   String[] params,
															   boolean[] acessos,
															   String nomeLoja,
															   String nomeUsuario,
															   String tipoBrowser,
															   String ip) 
	throws ExcecaoServlet
	{
		// The inicio and fim trace lines bracket the work, so when an ExcecaoServlet is thrown the
		// fim line is never written.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPercentualImposto -> inicio");

		final StringBuffer stBuffer = new StringBuffer();
		// The template path is the HTML directory followed by the page name, and this same string
		// is reported in the SRV_001 error when the file cannot be opened.
		final String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String html;

		String ipServidorSP = "";
		String portaServidorSP = "";
		final String url = ServletParametroSP.URLBASE;

		try{

			// Both settings are read before any parameter text is built, so a missing setting
			// aborts with EX24 before any template work. The ExcecaoObjetoInexistente is kept as
			// the cause.
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e,"EX24","","");
		}

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		// Only the exact value "NS" selects the NS block; "IE" or any other string takes the IE
		// branch. The unused buffer stays empty, so its placeholder is replaced by an empty
		// string. Example: three codigos and acessos {true,false,true,false} give QUANT_MSGS 3,
		// the message entries, then ACESSO_INC true, ACESSO_ALT false, ACESSO_EXC true, ACESSO_BUS
		// false.
		if(tipoBrowser.equals("NS")){
			// criarParamGeralNS returns the buffer that replaces the empty one and receives the
			// following appends. The count is written first so it precedes the message entries
			// built from codigos and ctes.
			paramsNS = criarParamGeralNS("QUANT_MSGS",String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos,ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC",String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT",String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC",String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS",String.valueOf(acessos[3])));
		}else{
			paramsIE = criarParamGeralIE("QUANT_MSGS",String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos,ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC",String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT",String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC",String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS",String.valueOf(acessos[3])));
		}


		// Placeholders and values are written as parallel lists of 17 entries, index for index.
		// Adding, removing or reordering one entry needs the same change at the same position in
		// paramVALUE.
		final String[] paramCODE = {"#TELA_SP_APPLET#","#TELA_JAR#","#IDSESSAO#",
									"#IP#","#PORTA#","#IP_SP#",
									"#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#",
									"#SEPARADOR_DECIMAL#","#SEPARADOR_GRUPO#","#SIMBOLO_MOEDA#",
									"#PARAMS_IE#","#PARAMS_NS#",
									"#NOME_LOJA#","#NOME_USUARIO#",
									"#URL#"};
										

		// The first two values name the applet class and its jar. params[0] to params[4] fill
		// #ICONE#, #FORMATO_DATA#, #SEPARADOR_DECIMAL#, #SEPARADOR_GRUPO# and #SIMBOLO_MOEDA# in
		// that order. PORTA and URLBASE come from ServletParametroSP, not from the caller.
		final String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletPercentualImposto",
									 "AppletPercentualImposto.jar",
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
									 url};

		try{
			// A template that cannot be opened becomes ExcecaoServlet SRV_001 with the template
			// path and the exception text. Unlike the EX24 case, no cause object is passed.
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletPercentualImposto -> fim");
		return stBuffer.toString();
	}

	/**
	 * Same flow, preconditions and access flags as the percentual-imposto page, but the page names
	 * AppletRegiaoFiscal and its jar.
	 */
	public static String montarTemplateAppletRegiaoFiscal(String idSessao,
														  String[] codigos,
														  ColecaoConstante ctes,
														  String[] params,
														  boolean[] acessos,
														  String nomeLoja,
														  String nomeUsuario,
														  String tipoBrowser,
														  String ip)
	throws ExcecaoServlet
	{
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletRegiaoFiscal -> inicio");
		
		final StringBuffer stBuffer = new StringBuffer();
		final String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String html;

		String ipServidorSP = "";
		String portaServidorSP = "";
		final String url = ServletParametroSP.URLBASE;

		try{

			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e,"EX24","","");
		}
		
		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		// As in the previous method, only "NS" picks the NS block and every other tipoBrowser
		// value fills the IE block.
		if(tipoBrowser.equals("NS")){
			paramsNS = criarParamGeralNS("QUANT_MSGS",String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos,ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC",String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT",String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC",String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS",String.valueOf(acessos[3])));
		}else{
			paramsIE = criarParamGeralIE("QUANT_MSGS",String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos,ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC",String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT",String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC",String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS",String.valueOf(acessos[3])));
		}

		final String[] paramCODE = {"#TELA_SP_APPLET#","#TELA_JAR#","#IDSESSAO#",
									"#IP#","#PORTA#","#IP_SP#",
									"#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#",
									"#SEPARADOR_DECIMAL#","#SEPARADOR_GRUPO#","#SIMBOLO_MOEDA#",
									"#PARAMS_IE#","#PARAMS_NS#",
									"#NOME_LOJA#","#NOME_USUARIO#",
									"#URL#"};

		final String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletRegiaoFiscal",
									 "AppletRegiaoFiscal.jar",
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
									 url};

		try{
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletRegiaoFiscal -> fim");
		return stBuffer.toString();
	}

	/**
	 * Builds the page for AppletResultadoImportacaoExportacao. It takes no tipoBrowser and no
	 * access flags, so both the IE and NS blocks are filled, each with just the message count and
	 * message entries. params still needs five entries.
	 */
	public static String montarTemplateAppletResultadoImportacaoExportacao(String idSessao,
																		   String[] codigos,
																		   ColecaoConstante ctes,
																		   String[] params,
																		   String nomeLoja,
																		   String nomeUsuario,
																		   String ip)
	throws ExcecaoServlet
	{
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletResultadoImportacaoExportacao -> inicio");

		final StringBuffer stBuffer = new StringBuffer();
		// This method and montarTemplateAppletTelaParametrizacao use PAGINA_APPLET_GERAL, while
		// the other three use PAGINA_APPLET_GERAL_JAR.
		final String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String html;

		String ipServidorSP = "";
		String portaServidorSP = "";
		final String url = ServletParametroSP.URLBASE;

		try{

			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e,"EX24","","");
		}

		// Each block begins with QUANT_MSGS; an empty codigos array gives a count of 0, and the
		// message helpers are still called.
		StringBuffer paramsIE = criarParamGeralIE("QUANT_MSGS",String.valueOf(codigos.length));
		StringBuffer paramsNS = criarParamGeralNS("QUANT_MSGS",String.valueOf(codigos.length));
		paramsIE.append(criarParamsIE(codigos,ctes));
		paramsNS.append(criarParamsNS(codigos,ctes));

		final String[] paramCODE = {"#TELA_SP_APPLET#","#TELA_JAR#","#IDSESSAO#",
									"#IP#","#PORTA#","#IP_SP#",
									"#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#",
									"#SEPARADOR_DECIMAL#","#SEPARADOR_GRUPO#","#SIMBOLO_MOEDA#",
									"#PARAMS_IE#","#PARAMS_NS#",
									"#NOME_LOJA#","#NOME_USUARIO#",
									"#URL#"};

		final String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletResultadoImportacaoExportacao",
									 "AppletResultadoImportacaoExportacao.jar",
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
									 url};

		try{
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletResultadoImportacaoExportacao -> fim");
		return stBuffer.toString();
	}

	/**
	 * Builds the page for AppletSuporteComponentes with the JAR template, adding user, function,
	 * formatting, locale and ULG values plus three code/description lists. tipoBrowser,
	 * cteTiposBancos, cteTiposComp and cteTelas must be non-null, as they are dereferenced. No
	 * debug trace lines are written here.
	 */
	public static String montarTemplateAppletSuporteComponentes(String idSessao,
															    String[] codigos,
															    ColecaoConstante ctes,
															    ColecaoConstante cteTiposComp,
															    ColecaoConstante cteTelas,
															    ColecaoConstante cteTiposBancos,
																String[] params,
																String nomeLoja,
																String nomeUsuario,
																String codigoUsuario,
																String codigoFuncao,
																String padraoHora,
																String padraoData,
																String padraoNumero,
																String separadorDecimal,
																String separadorGrupo,
																String localidade,
																String lingua,
																String tipoBrowser,
																String ip,
																String ulg)
	throws ExcecaoServlet
	{

		final StringBuffer stBuffer = new StringBuffer();
		final String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String html;

		String ipServidorSP = "";
		String portaServidorSP = "";
		final String url = ServletParametroSP.URLBASE;

		try{

			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e,"EX24","","");
		}

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		// The test is reversed here: only the exact value "IE" fills the IE block, and every other
		// value, including "NS", fills the NS block.
		if(tipoBrowser.equals("IE")){

			paramsIE = criarParamGeralIE("QUANT_MSGS",String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos,ctes));
			paramsIE.append(criarParamGeralIE("CODIGO_USUARIO",codigoUsuario));
			paramsIE.append(criarParamGeralIE("CODIGO_FUNCAO",codigoFuncao));
			paramsIE.append(criarParamGeralIE("PADRAO_HORA",padraoHora));
			paramsIE.append(criarParamGeralIE("PADRAO_DATA",padraoData));
			paramsIE.append(criarParamGeralIE("PADRAO_NUMERO",padraoNumero));
			paramsIE.append(criarParamGeralIE("SEPARADOR_DECIMAL",separadorDecimal));
			paramsIE.append(criarParamGeralIE("SEPARADOR_GRUPO",separadorGrupo));
			paramsIE.append(criarParamGeralIE("LOCALIDADE",localidade));
			paramsIE.append(criarParamGeralIE("LINGUA",lingua));
			paramsIE.append(criarParamGeralIE("ULG",ulg));
			
			//-- params dos tipos de bancos
			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_BANCOS",String.valueOf(cteTiposBancos.tamanho())));
			// Each list is written as its count from tamanho(), then the entries built from that
			// collection under the given code and description parameter names. For example, a
			// collection with two bank types yields QUANT_TIPOS_BANCOS 2 before its entries.
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_BANCOS","PARAM_DESC_TIPOS_BANCOS",cteTiposBancos));

			//-- params dos componentes
			paramsIE.append(criarParamGeralIE("QUANT_COMPONENTES",String.valueOf(cteTiposComp.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_COMPONENTES","PARAM_DESC_COMPONENTES",cteTiposComp));

			//-- params das telas
			paramsIE.append(criarParamGeralIE("QUANT_TELAS",String.valueOf(cteTelas.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TELAS","PARAM_DESC_TELAS",cteTelas));
		}else{
			// The NS branch appends the same names in the same order as the IE branch, so a change
			// to one branch needs the matching change in the other.
			paramsNS = criarParamGeralNS("QUANT_MSGS",String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos,ctes));
			paramsNS.append(criarParamGeralNS("CODIGO_USUARIO",codigoUsuario));
			paramsNS.append(criarParamGeralNS("CODIGO_FUNCAO",codigoFuncao));
			paramsNS.append(criarParamGeralNS("PADRAO_HORA",padraoHora));
			paramsNS.append(criarParamGeralNS("PADRAO_DATA",padraoData));
			paramsNS.append(criarParamGeralNS("PADRAO_NUMERO",padraoNumero));
			paramsNS.append(criarParamGeralNS("SEPARADOR_DECIMAL",separadorDecimal));
			paramsNS.append(criarParamGeralNS("SEPARADOR_GRUPO",separadorGrupo));
			paramsNS.append(criarParamGeralNS("LOCALIDADE",localidade));
			paramsNS.append(criarParamGeralNS("LINGUA",lingua));
			paramsNS.append(criarParamGeralNS("ULG",ulg));
			//-- params dos tipos de bancos
			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_BANCOS",String.valueOf(cteTiposBancos.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_BANCOS","PARAM_DESC_TIPOS_BANCOS",cteTiposBancos));
			//-- params dos componentes
			paramsNS.append(criarParamGeralNS("QUANT_COMPONENTES",String.valueOf(cteTiposComp.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_COMPONENTES","PARAM_DESC_COMPONENTES",cteTiposComp));
			//-- params das telas
			paramsNS.append(criarParamGeralNS("QUANT_TELAS",String.valueOf(cteTelas.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TELAS","PARAM_DESC_TELAS",cteTelas));
		}

		final String[] paramCODE = {"#TELA_SP_APPLET#","#TELA_JAR#","#IDSESSAO#",
									"#IP#","#PORTA#","#IP_SP#",
									"#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#",
									"#SEPARADOR_DECIMAL#","#SEPARADOR_GRUPO#","#SIMBOLO_MOEDA#",
									"#PARAMS_IE#","#PARAMS_NS#",
									"#NOME_LOJA#","#NOME_USUARIO#",
									"#URL#"};

		// Values keep the same 17-slot layout as the other methods. The extra request data travels
		// only inside the IE or NS block, not through new placeholders.
		final String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletSuporteComponentes",
									 "AppletSuporteComponentes.jar",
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
									 url};

		try{
			// The result is the whole filled template; a FileNotFoundException here turns into
			// SRV_001 exactly as in the other methods.
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		return stBuffer.toString();
	}

	/**
	 * Builds the page for AppletTelaParametrizacao from the non-JAR template. Both IE and NS
	 * blocks carry messages, the four access flags, and the formatting and locale values. It needs
	 * at least four acessos and five params, and writes no debug trace lines.
	 */
	public static String montarTemplateAppletTelaParametrizacao(String idSessao,
																String[] codigos,
																ColecaoConstante ctes,
																String[] params,
																boolean[] acessos,
																String nomeLoja,
																String nomeUsuario,
																String padraoHora,
																String padraoData,
																String padraoNumero,
																String separadorDecimal,
																String separadorGrupo,
																String localidade,
																String lingua,
																String ip)
	throws ExcecaoServlet
	{
		final StringBuffer stBuffer = new StringBuffer();
		final String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String html;
		String ipServidorSP = "";
		String portaServidorSP = "";
		final String url = ServletParametroSP.URLBASE;

		try{
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e,"EX24","","");
		}
		// Each name is appended to the IE and NS buffers as a pair, keeping both blocks in the
		// same order. String.valueOf renders the access flags as "true" or "false".
		StringBuffer paramsIE = criarParamGeralIE("QUANT_MSGS",String.valueOf(codigos.length));
		StringBuffer paramsNS = criarParamGeralNS("QUANT_MSGS",String.valueOf(codigos.length));
		paramsIE.append(criarParamsIE(codigos,ctes));
		paramsNS.append(criarParamsNS(codigos,ctes));
		paramsIE.append(criarParamGeralIE("ACESSO_INC",String.valueOf(acessos[0])));
		paramsNS.append(criarParamGeralNS("ACESSO_INC",String.valueOf(acessos[0])));
		paramsIE.append(criarParamGeralIE("ACESSO_ALT",String.valueOf(acessos[1])));
		paramsNS.append(criarParamGeralNS("ACESSO_ALT",String.valueOf(acessos[1])));
		paramsIE.append(criarParamGeralIE("ACESSO_EXC",String.valueOf(acessos[2])));
		paramsNS.append(criarParamGeralNS("ACESSO_EXC",String.valueOf(acessos[2])));
		paramsIE.append(criarParamGeralIE("ACESSO_BUS",String.valueOf(acessos[3])));
		paramsNS.append(criarParamGeralNS("ACESSO_BUS",String.valueOf(acessos[3])));
		paramsIE.append(criarParamGeralIE("PADRAO_HORA",padraoHora));
		paramsNS.append(criarParamGeralNS("PADRAO_HORA",padraoHora));
		paramsIE.append(criarParamGeralIE("PADRAO_DATA",padraoData));
		paramsNS.append(criarParamGeralNS("PADRAO_DATA",padraoData));
		paramsIE.append(criarParamGeralIE("PADRAO_NUMERO",padraoNumero));
		paramsNS.append(criarParamGeralNS("PADRAO_NUMERO",padraoNumero));
		// SEPARADOR_DECIMAL and SEPARADOR_GRUPO inside the blocks come from the dedicated
		// arguments. The page-level #SEPARADOR_DECIMAL# and #SEPARADOR_GRUPO# placeholders are
		// filled from params[2] and params[3], so the two can differ.
		paramsIE.append(criarParamGeralIE("SEPARADOR_DECIMAL",separadorDecimal));
		paramsNS.append(criarParamGeralNS("SEPARADOR_DECIMAL",separadorDecimal));
		paramsIE.append(criarParamGeralIE("SEPARADOR_GRUPO",separadorGrupo));
		paramsNS.append(criarParamGeralNS("SEPARADOR_GRUPO",separadorGrupo));
		paramsIE.append(criarParamGeralIE("LOCALIDADE",localidade));
		paramsNS.append(criarParamGeralNS("LOCALIDADE",localidade));
		paramsIE.append(criarParamGeralIE("LINGUA",lingua));
		paramsNS.append(criarParamGeralNS("LINGUA",lingua));


		final String[] paramCODE = {"#TELA_SP_APPLET#","#TELA_JAR#","#IDSESSAO#",
									"#IP#","#PORTA#","#IP_SP#",
									"#PORTA_SPSERVER#","#ICONE#", "#FORMATO_DATA#",
									"#SEPARADOR_DECIMAL#","#SEPARADOR_GRUPO#","#SIMBOLO_MOEDA#",
									"#PARAMS_IE#","#PARAMS_NS#",
									"#NOME_LOJA#","#NOME_USUARIO#",
									"#URL#"};

		// The jar value here is AppletParametrizacao.jar while the class is
		// AppletTelaParametrizacao, so one name cannot be derived from the other when editing.
		final String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletTelaParametrizacao",
									 "AppletParametrizacao.jar",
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
									 url};

		try{
			// Same replacement step as the other methods; the returned String holds the filled
			// page, with both parameter blocks present.
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		return stBuffer.toString();
	}
}
