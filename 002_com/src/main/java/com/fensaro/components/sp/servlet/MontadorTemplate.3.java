/*
 * Builds the HTML page for each applet screen by filling in a template file found under
 * Constants.htmlPath. Every public method follows the same path: it reads the SP server address
 * and port from ParametrosGerais, gathers the values that screen needs, and pairs a fixed array of
 * #...# placeholders with a value array of the same length. It then hands both arrays and the
 * template path to Library.getFileListReplace. The applet class and jar are fixed per method,
 * while the session id, client ip and store and user names pass through escaparHtml first. Failed
 * lookups and a missing template surface as ExcecaoServlet with codes EX23, EX24, EX25 or SRV_001,
 * and the methods are static and share no state.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 * Monta os templates HTML das telas de applet.
 */
public class MontadorTemplate {

	/**
	 * responsavel por montar o template da applet que exibe o browser de consulta
	 * de produtos.
	 */
	public static String montarTemplateAppletBrowserConsultaProduto(ParametrosClient parametro, String idSessao, String[] camposAlvo, String ip) throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		// objetos basicos
		CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->inicio", 3);
		// The buffer only ever receives the one filled-in template, so the returned string is
		// exactly the html produced below.
		StringBuffer stBuffer = new StringBuffer();

		// achando path do template
		String template = new StringBuffer().append(Constants.htmlPath).append("TelasSPAppletBrowser.html").toString();
		// Debug output at level 3 records which template path was resolved, which helps when the
		// SRV_001 error below reports a missing file.
		CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->template=").append(template).toString(), 3);

		// obtendo parametros
		String ipServidorSP = "";
		// Both values start empty but are always overwritten or the method throws, so the page
		// never receives these empty strings.
		String portaServidorSP = "";
		SessaoComponente sessao;

		// busca parametros gerais
		try {
			// TODO: STRING FIXA s
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP"); 
			// TODO: STRING FIXA s
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");  
			// The session is fetched in a separate step below so that a missing parameter (EX24)
			// and a missing session (EX23) can be told apart.
			sessao = null;
		} catch (ExcecaoObjetoInexistente e) {
			// Either missing general parameter aborts page building with code EX24, wrapping the
			// original lookup exception.
			throw new ExcecaoServlet(e, "EX24", "", "");
        }

		// obtendo sessao
		try {
			// The raw idSessao is wrapped in ChaveString to look up the access-control session,
			// which is needed next to fetch messages in the user's language.
			sessao = parametro.getClienteControleAcesso().buscaSessao((new ChaveString(idSessao)));
		} catch (ExcecaoObjetoInexistente erro) {
			// An unknown session id ends the request with code EX23 before any message lookup is
			// attempted.
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// busca internacionalizacoes
		String[] codigosInternacionalizacao = new String[3];
		// These labels are read back from the collection by the same keys listed in
		// codigosInternacionalizacao, so the two lists must stay in step.
		String lbTitulo = "";
		String lbDescricaoProduto = "";

		// Three message keys are requested in one call; the array size of 3 must grow if another
		// key is added.
		codigosInternacionalizacao[0] = "TITULO_BROWSER_PRODUTO";
		codigosInternacionalizacao[1] = "LA_DESC_COMP_PROD";
		codigosInternacionalizacao[2] = "LA_COD_AUTOMACAO";

		// The session found above is passed so the message collection comes back for that session,
		// and each label is then read from it by key.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			// If any of the three keys is missing from the collection, busca throws and the whole
			// block falls to the EX25 handler, so no partial labels are used.
			lbTitulo = cte.busca("TITULO_BROWSER_PRODUTO");
			CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->titulo=").append(lbTitulo).toString(), 3);
			lbDescricaoProduto = cte.busca("LA_DESC_COMP_PROD");
			// The product description label is two messages joined with an underscore, e.g.
			// "Descricao" and "Codigo" become "Descricao_Codigo".
			lbDescricaoProduto = new StringBuffer().append(lbDescricaoProduto).append("_").append(cte.busca("LA_COD_AUTOMACAO")).toString();
			CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->descricao=").append(lbDescricaoProduto).toString(), 3);
		} catch (ExcecaoObjetoInexistente erro) {
			// The stack trace is printed here because the ExcecaoServlet thrown next carries no
			// cause.
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->Erro", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(null, "EX25", "", "");
		}

		// Each placeholder is replaced by the entry at the same index in paramVALUE, so inserting
		// or removing a code means editing both arrays at the same position.
		String[] paramCODE = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#CAMPOALVO#", "#CAMPOALVODESC#", "#LB_DESCRICAO#",
					"#LB_TITULOAPPLET#", "#IP_SP#", "#PORTA_SPSERVER#"};
		// By position, #CAMPOALVO# gets camposAlvo[0] and #CAMPOALVODESC# gets camposAlvo[1], so
		// camposAlvo must hold at least two entries or an ArrayIndexOutOfBoundsException is
		// thrown.
		String[] paramVALUE = { // TODO: STRING FIXA s
				"com.fensaro.components.sp.applet.AppletBrowserConsultaProdutos",
				// TODO: STRING FIXA s
				"AppletBrowserConsultaProdutos.jar",
				escaparHtml(idSessao), escaparHtml(ip), ServletParametroSP.PORTA, escaparHtml(camposAlvo[0]), escaparHtml(camposAlvo[1]), lbDescricaoProduto, lbTitulo, ipServidorSP, portaServidorSP};

		try {
			// Reads the template file and substitutes the placeholder list in one call; the result
			// is the complete page text.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			// A missing template becomes code SRV_001 carrying the template path and the exception
			// text, so the error shows which file was expected.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Responsavel por montar o codigo HTML da applet que sera carregada na tela.
	 */
	public static String montarTemplateAppletCadastroLoja(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja,
				String nomeUsuario, ColecaoConstante ctesTiposEtiquetas, String tipoBrowser, String ip) throws ExcecaoServlet {

		// Unlike the browser-query screen, this one needs no session lookup: the caller supplies
		// messages, access flags and label types already resolved.
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletCadastroLoja -> inicio");
		StringBuffer stBuffer = new StringBuffer();

		// path do template
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

		// Same general-parameter lookup as the other screens; failure maps to EX24.
		String ipServidorSP = "";
		String portaServidorSP = "";
		// The base URL is taken from ServletParametroSP.URLBASE and fills the #URL# placeholder.
		String url = ServletParametroSP.URLBASE;
		try {
			// TODO: STRING FIXA s
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			// TODO: STRING FIXA s
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
        }

		// Montando parametros de mensagens
		StringBuffer paramsIE = new StringBuffer("");
		// Only one of the two buffers is filled, depending on tipoBrowser; the other stays empty
		// and so replaces its placeholder with an empty string.
		StringBuffer paramsNS = new StringBuffer("");

		// Only the exact value "NS" selects the NS form; any other value, including other casing,
		// takes the IE branch, and a null tipoBrowser throws NullPointerException.
		if (tipoBrowser.equals("NS")) {
			// The assignment replaces the empty starting buffer with the one returned by the
			// helper, and every later append extends that returned buffer.
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			// acessos is read at indexes 0 to 3 as the include, change, delete and search flags,
			// so it needs at least four entries; each becomes "true" or "false".
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			// The label-type count is written before the code/description pairs, for example
			// QUANT_ETIQUETAS=3 followed by three pairs when the collection holds three entries.
			paramsNS.append(criarParamGeralNS("QUANT_ETIQUETAS", String.valueOf(ctesTiposEtiquetas.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_ETIQUETA", "PARAM_DESC_ETIQUETA", ctesTiposEtiquetas));
		} else {
			// The IE branch writes the same parameters in the same order as the NS branch, only
			// through the IE helpers, so a new parameter must be added to both branches.
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("QUANT_ETIQUETAS", String.valueOf(ctesTiposEtiquetas.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_ETIQUETA", "PARAM_DESC_ETIQUETA", ctesTiposEtiquetas));
		}

		// This placeholder list is shared by the generic jar template, which is why the store,
		// category and component screens build identical code arrays.
		String[] paramCODE = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#",
					"#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};

		// params[0] to params[4] fill #ICONE#, #FORMATO_DATA#, #SEPARADOR_DECIMAL#,
		// #SEPARADOR_GRUPO# and #SIMBOLO_MOEDA# in that order, so params needs at least five
		// entries.
		String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletManutencaoLoja",
					// TODO: STRING FIXA s
					"CadastroLoja.jar", escaparHtml(idSessao), escaparHtml(ip), ServletParametroSP.PORTA, ipServidorSP, portaServidorSP, params[0], params[1], params[2], params[3], params[4],
					paramsIE.toString(), paramsNS.toString(), escaparHtml(nomeLoja), escaparHtml(nomeUsuario), url};

		try {
			// The same generic template is filled for several applets; only the class name, jar
			// and parameter blocks differ.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletCadastroLoja -> fim");
		return stBuffer.toString();
	}

	/**
	 * Responsavel por montar o codigo html com applet para o componente de
	 * CategoriaFiscal.
	 */
	public static String montarTemplateAppletCategoriaFiscal(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos,
				String nomeLoja, String nomeUsuario, String ip, String tipoBrowser) throws ExcecaoServlet {

		// This screen logs at level 1 with start and end markers, unlike the level-less logging in
		// the store screen.
		CSIDebug.println("#### MontadorTemplate.montarTemplateAppletCategoriaFiscal ##INICIO##", 1);
		StringBuffer stBuffer = new StringBuffer();

		// path do template
		String template = new StringBuffer().append(Constants.htmlPath).append	(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

		// obtendo parametros
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		try {
			// TODO: STRING FIXA s
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			// TODO: STRING FIXA s
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
        }

		// Montando parametros de mensagens
		StringBuffer paramsNS = new StringBuffer("");
		StringBuffer paramsIE = new StringBuffer("");

		// Same branch rule as the store screen: only "NS" picks the NS block, and no label-type
		// collection is sent for this applet.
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

		String[] paramCODE = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#",
					"#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};

		// Apart from the applet class and jar, the values line up with the store screen's array
		// index by index.
		String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletCategoriaFiscal",
					// TODO: STRING FIXA s
					"AppletCategoriaFiscal.jar", escaparHtml(idSessao), escaparHtml(ip), ServletParametroSP.PORTA,
					ipServidorSP, portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(), paramsNS.toString(), escaparHtml(nomeLoja),
					escaparHtml(nomeUsuario), url};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("#### MontadorTemplate.montarTemplateAppletCategoriaFiscal ##FIM##", 1);
		return stBuffer.toString();
	}

	/**
	 * Builds the component-configuration applet page; on top of messages and access flags it sends
	 * three code/description collections and the user code as applet parameters.
	 */
	public static String montarTemplateAppletConfComponente(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos,
				String nomeLoja, String codigoUsuario, String nomeUsuario, String ip, ColecaoConstante ctesComponentes, ColecaoConstante ctesTiposBancos,
				ColecaoConstante ctesParamsGerais, String tipoBrowser) throws ExcecaoServlet {

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletConfComponente -> inicio");
		StringBuffer stBuffer = new StringBuffer();

		// path do template
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		try {
			// TODO: STRING FIXA s
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			// TODO: STRING FIXA s
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
        }

		// Montando parametros de mensagens
		StringBuffer paramsNS = new StringBuffer("");
		StringBuffer paramsIE = new StringBuffer("");

		// Each of the three collections is written as a count parameter followed by its pairs,
		// e.g. QUANT_COMPONENTES then PARAM_COD_COMPONENTE/PARAM_DESC_COMPONENTE entries.
		if (tipoBrowser.equals("NS")) {
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(ctesComponentes.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_COMPONENTE", "PARAM_DESC_COMPONENTE", ctesComponentes));
			paramsNS.append(criarParamGeralNS("QUANT_TIPOSBANCOS", String.valueOf(ctesTiposBancos.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOSBANCOS", "PARAM_DESC_TIPOSBANCOS", ctesTiposBancos));
			paramsNS.append(criarParamGeralNS("QUANT_PARAMSGERAIS", String.valueOf(ctesParamsGerais.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_PARAMSGERAIS", "PARAM_DESC_PARAMSGERAIS", ctesParamsGerais));
			// codigoUsuario is sent only as an applet parameter; it has no placeholder in the page
			// itself, while nomeUsuario fills #NOME_USUARIO#.
			paramsNS.append(criarParamGeralNS("codigoUsuario", codigoUsuario));
		} else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(ctesComponentes.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_COMPONENTE", "PARAM_DESC_COMPONENTE", ctesComponentes));
			paramsIE.append(criarParamGeralIE("QUANT_TIPOSBANCOS", String.valueOf(ctesTiposBancos.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOSBANCOS", "PARAM_DESC_TIPOSBANCOS", ctesTiposBancos));
			paramsIE.append(criarParamGeralIE("QUANT_PARAMSGERAIS", String.valueOf(ctesParamsGerais.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_PARAMSGERAIS", "PARAM_DESC_PARAMSGERAIS", ctesParamsGerais));
			paramsIE.append(criarParamGeralIE("codigoUsuario", codigoUsuario));
		}

		String[] paramCODE = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#",
					"#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};

		// nomeLoja and nomeUsuario are escaped before insertion, so a quote or angle bracket in
		// either name cannot break the page markup.
		String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletConfComponente",
					// TODO: STRING FIXA s
					"AppletConfComponente.jar", escaparHtml(idSessao),
					escaparHtml(ip), ServletParametroSP.PORTA, ipServidorSP, portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),
					paramsNS.toString(), escaparHtml(nomeLoja), escaparHtml(nomeUsuario), url};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletConfComponente -> fim");
		return stBuffer.toString();
	}

	/**
	 * Builds the SP configuration applet page from the plain PAGINA_APPLET_GERAL template; it
	 * needs only the session id and client ip and sends no message or access parameters.
	 */
	public static String montarTemplateAppletConfiguracaoSP(String idSessao, String ip) throws ExcecaoServlet {

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletConfiguracaoSP -> inicio");
		StringBuffer stBuffer = new StringBuffer();

		// path do template
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();

		// obtendo parametros
		String ipServidorSP = "";
		String portaServidorSP = "";

		// busca parametros gerais
		try {
			// TODO: STRING FIXA s
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			// TODO: STRING FIXA s
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
        }

		// Only seven placeholders are filled here, since this template carries no icon, format,
		// message or name fields.
		String[] paramCODE = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#", "#PORTA#", "#IP_SP#",	"#PORTA_SPSERVER#"};

		String[] paramVALUE = { // TODO: STRING FIXA s
					"com.fensaro.components.sp.applet.AppletConfiguracaoSP", 
					// TODO: STRING FIXA s
					"AppletConfiguracaoSP.jar", 
					escaparHtml(idSessao), escaparHtml(ip), ServletParametroSP.PORTA, ipServidorSP, portaServidorSP};

		try {
			// A FileNotFoundException from reading PAGINA_APPLET_GERAL is mapped to SRV_001, the
			// same as in the other screens.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletConfiguracaoSP -> fim");
		return stBuffer.toString();
	}

	/**
	 * Converte os caracteres especiais de HTML do texto em entidades.
	 */
	private static String escaparHtml(String valor) {
		// A null input is returned as null instead of throwing, so callers pass possibly-missing
		// values straight through.
		if (valor == null) {
			return null;
		}
		// The buffer starts at the input length because the output is at least that long; each
		// escaped character only adds to it.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			// Five characters are replaced and everything else is copied unchanged, e.g. a<b & 'c'
			// becomes a&lt;b &amp; &#39;c&#39;.
			switch (c) {
				// The ampersand case is handled per character rather than by a later replace pass,
				// so entities produced here are never escaped a second time.
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		// An empty input skips the loop and returns an empty string.
		return sb.toString();
	}

}
