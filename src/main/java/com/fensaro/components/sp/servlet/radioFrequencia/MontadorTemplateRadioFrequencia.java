/*
 * Renders the radio-frequency query pages: each public method reads an HTML template under
 * Constants.htmlPath and has Library.getFileListReplace replace each #TOKEN# in paramCODE with the
 * value at the same index in paramVALUE, so both arrays must change together. Most methods first
 * resolve the SessaoComponente for idSessao and fetch localized labels through
 * ParametrosClient.getMsgs, mapping failures to ExcecaoServlet codes EX23, EX25 or SRV_001. Pages
 * with date inputs turn the session's date pattern into field and separator positions. A lazily
 * cached class reference supplies the servlet name, and the OPER_ constants name the operation
 * each page requests next.
 */
package com.fensaro.components.sp.servlet.radioFrequencia;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static members and cannot be instantiated, so every caller goes through the static
 * builder methods and shares the one cached class reference.
 */
public class MontadorTemplateRadioFrequencia {

	/**
	 * Operation codes whose text equals their own name; the builders write some of them into
	 * #OPERACAO# and related tokens, so changing a value changes the text placed in the rendered
	 * page.
	 */
	static final String OPER_MONTAR_DADOS_CONSULTA = "OPER_MONTAR_DADOS_CONSULTA";
	static final String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";
	static final String OPER_EXECUTAR_CONSULTA = "OPER_EXECUTAR_CONSULTA";
	static final String OPER_MONTAR_RESULTADO_CONSULTA = "OPER_MONTAR_RESULTADO_CONSULTA";
	static final String OPER_ALTERAR_AUDITORIA = "OPER_ALTERAR_AUDITORIA";
	static final String OPER_ALTERAR_INICIO = "OPER_ALTERAR_INICIO";
	static final String OPER_ALTERAR_INVENTARIO = "OPER_ALTERAR_INVENTARIO";
	static final String OPER_MONTAR_BOTOES = "OPER_MONTAR_BOTOES";
	
	//constantes que armazenam as referências a classes
	static Class classeServletRadioFrequencia;
	

	/**
	 * Private so the class cannot be instantiated; all state lives in static fields.
	 */
	private MontadorTemplateRadioFrequencia(){

	}

	//carrega a classe pelo nome, sinalizando como erro de definicao se nao existir
	private static Class carregarClasse(String nomeClasse) {
		try {
			// Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so callers need no
			// throws clause and the failure passes through the FileNotFoundException and
			// ExcecaoObjetoInexistente handlers in the builders.
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	//codifica os caracteres especiais de HTML de um texto simples
	private static String escaparHtml(String valor) {
		// A null input returns null rather than an empty string, so a null codOpcaoMenu reaches
		// the template value array as null.
		if (valor == null) {
			return null;
		}
		// Starts with capacity equal to the input length; each escape turns one character into
		// four to six, and the buffer grows as needed.
		StringBuffer sb = new StringBuffer(valor.length());
		// Works character by character, so an '&' already in the input becomes "&amp;" and nothing
		// gets escaped twice. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The apostrophe is escaped as a numeric reference so the value can also sit
				// inside a single-quoted attribute.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Builds the frame page that ties the parameter, result, button, navigation and status areas
	 * together: it resolves the session, fetches the title label, fills 16 token values and
	 * returns the template text after replacement. A session id that does not resolve raises EX23;
	 * a title label that cannot be found raises EX25.
	 */
	public static String montadorTemplateConsulta(HttpServletRequest request, ParametrosClient parametro, String idSessao, 
			String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, 
	ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado  {

		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;

		// Token order defines the index each value must take in paramVALUE, whose length of 16
		// matches the 16 tokens here; inserting a token means shifting every later value.
		String[] paramCODE = {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#LBL_RADIO_FREQUENCIA_TITULO#", 
				"#CONS_PARAM_RADIO_FREQUENCIA_SERVLET#", "#CONS_RESULT_RADIO_FREQUENCIA_SERVLET#", "#CONS_BTN_RADIO_FREQUENCIA_SERVLET#", 
				"#CONS_NAVEGACAO_RADIO_FREQUENCIA#", "#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#",
				"#OPERACAO_RESULTADO_CONSULTA#", "#OPERACAO#", "#OPER_MONTAR_BOTOES#"};
		String[] paramVALUE = new String[16];

		String temp = null;
		String lblTitulo = "";
		String template = Constants.htmlPath + "TelaRadioFrequenciaFrame.html";
		CSIDebug.println("ServletRadioFrequencia::montadorTemplateRadioFrequencia::template=>"+template);

		//Recupera o objeto de SessaoComponente
		try{
			// A session id that does not resolve becomes ExcecaoServlet EX23 with the original
			// exception attached.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro,"EX23", "", "");
		}

		//RECUPERA AS MENSAGENS DA SESSAO
		String[] codigosInternacionalizacao = new String[3];
		codigosInternacionalizacao[0] = "LBL_RADIO_FREQUENCIA_TITULO";
		// If busca raises ExcecaoObjetoInexistente for the title code, its stack trace is printed
		// and EX25 is thrown.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {
			lblTitulo = cte.busca(codigosInternacionalizacao[0]);
		}
		catch (ExcecaoObjetoInexistente erro){
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25", "", "");
		}
		paramVALUE[0] = ServletParametroSP.BACK_P2K;
		paramVALUE[1] = ip;
		paramVALUE[2] = ServletParametroSP.PORTA;
		paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
		paramVALUE[4] = idSessao;
		paramVALUE[5] = lblTitulo;
		// The static class field starts null; slots 6, 7 and 9 all receive the same servlet class
		// name, and the first evaluation loads and stores the class, so the later two find the
		// field set and only read getName().
		paramVALUE[6] = (classeServletRadioFrequencia == null ? 
				(classeServletRadioFrequencia = 
					carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) : 
						classeServletRadioFrequencia).getName(); 
		paramVALUE[7] = (classeServletRadioFrequencia == null ? 
				(classeServletRadioFrequencia = 
					carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) :
						classeServletRadioFrequencia).getName(); 
		// The button-frame target comes from ServletParametroSP instead of the cached class,
		// unlike the neighbouring slots.
		paramVALUE[8] = ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET;
		paramVALUE[9] = (classeServletRadioFrequencia == null ? 
				(classeServletRadioFrequencia = 
					carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) :
						classeServletRadioFrequencia).getName();
		paramVALUE[10] = ServletParametroSP.BARRA_STATUS_SP_SERVLET;

		// #OPCAO_MENU# receives the parameter name itself and #COD_OPCAO_MENU# its escaped value,
		// so a menu code such as a<b arrives in the page as a&lt;b.
		paramVALUE[11] = "OPCAO_MENU";
		paramVALUE[12] = escaparHtml(codOpcaoMenu);
		// #OPERACAO_RESULTADO_CONSULTA#, #OPERACAO# and #OPER_MONTAR_BOTOES# receive the result,
		// data and button operation codes respectively.
		paramVALUE[13] = OPER_MONTAR_RESULTADO_CONSULTA;
		paramVALUE[14] = OPER_MONTAR_DADOS_CONSULTA;
		paramVALUE[15] = OPER_MONTAR_BOTOES;

		try {
			// Reads the template and applies all replacements; a FileNotFoundException becomes
			// SRV_001 carrying the template path and the exception text.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		temp = stBuffer.toString();
		return (temp);
	} //montadorTemplateConsulta





	/**
	 * Produces the result frame with a fixed placeholder: no session or label lookup runs, so an
	 * unknown idSessao does not fail here, and the only error raised is SRV_001 for a missing
	 * template.
	 */
	public static String montadorTemplateResultConsulta(HttpServletRequest request, ParametrosClient parametro, String idSessao, 
			String ip, String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, 
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{

		StringBuffer stBuffer = new StringBuffer();
		String temp = null;
		String[] paramCODE = null;
		String[] paramVALUE = null;
		String lblResultadoConsulta = "";
		String html;

		String template = Constants.htmlPath + "TelaRadioFrequenciaResultConsulta.html";
		CSIDebug.println("ServletRadioFrequencia::montadorTemplateResultConsulta::template=>" + template);

		// The built value is <tr><td width="100%"></td></tr>, a single empty full-width row that
		// replaces #LBL_RADIO_FREQUENCIA_RESULTADO_CONSULTA#.
		lblResultadoConsulta = "<tr>";
		lblResultadoConsulta += "<td width=\"100%\">";
		lblResultadoConsulta += "</td>";
		lblResultadoConsulta += "</tr>";

		//PREENCHER O TEMPLATE HTML COM OS PARAMETROS MONTADOS

		paramCODE = new String[] {"#LBL_RADIO_FREQUENCIA_RESULTADO_CONSULTA#"};

		paramVALUE = new String[] {lblResultadoConsulta};


		//MAPEAMENTO
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		temp = stBuffer.toString();
		CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateResultConsulta::Fim");
		return(temp);
	} //montadorTemplateResultConsulta

	/**
	 * Builds the button frame: resolves the session, derives date-field positions from its
	 * pattern, fetches the alter-button label and the MSG_CONFIRMACAO_003 text, and fills 31
	 * tokens. One try block covers the whole body, so a session, label or error-code lookup
	 * failure surfaces as EX25, and a missing stylesheet or template as SRV_001.
	 */
	public static String montadorTemplateBotoes(HttpServletRequest request, ParametrosClient parametro, String idSessao, 
			String ip, String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, 
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{

		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessaoComp = null;

		String mensagemErro = null;

		String[] paramCODE = null;
		String[] paramVALUE = null;
		String html;

		String arquivo = null;
		String template = null;
		String estilo = null;
		String formataData = null;
		try {
			template = Constants.htmlPath + "TelaRadioFrequenciaBotoes.html";
			// The stylesheet and date-formatting script paths are both handed to the template; of
			// the two, only the stylesheet is read here.
			estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
			formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
			CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateBotoes::template->"+template);


			//COMPONENTE DE SESSAO
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			//INICIO TRATAMENTO DO PADRÃO DE DATA UTILIZADO PELO USUÁRIO
			char separadorData = 48;
			// Positions are counted in the pattern with separators removed, so they index the
			// digits of a typed date; -1 means the field letter never appeared.
			int posDia = -1, posMes = -1,posAno = -1, quantDigitosAno = 0, quantSeparador = 0;
			int[] posSeparador = new int[2];
			int separador = 0;
			String padraoData = "";

			//RECUPERA O PADRAO DE DATA DA SESSAO
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			// Scans the pattern once: the first d and first m fix posDia and posMes, every y adds
			// to quantDigitosAno with the first one fixing posAno, repeated d or m match no branch
			// and are skipped, and any other character records a separator. For dd/mm/yyyy this
			// gives posDia 0, posMes 2, posAno 4, quantDigitosAno 4, separators at 2 and 4 and
			// separadorData '/'.
			for (int i = 0; i < padraoData.length(); i++){
				char charLido = padraoData.charAt(i);
				if (charLido == 'd' && posDia == -1)
					posDia = i - quantSeparador;
				else if (charLido == 'm' && posMes == -1)
					posMes = i - quantSeparador;
				else if (charLido == 'y'){
					quantDigitosAno++;
					if (posAno == -1)
						posAno = i - quantSeparador;
				}
				else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y'))){
					// Only lowercase d, m and y are fields; any other character, uppercase letters
					// included, counts as a separator. posSeparador has two slots, so the pattern
					// must contain at most two separator characters, and separadorData keeps the
					// last one seen.
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			// A pattern with no separators, such as ddmmyyyy, leaves both positions at 0 and
			// separadorData at its initial 48.
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];
			//FIM TRATAMENTO DO PADRÃO DE DATA UTILIZADO PELO USUÁRIO

			String lblBotaoAlterar = "";
			String msgConfirmacaoAlterar = "";

			CSIDebug.println("MontadorTemplateRadioFrequencia::montarTemplateBotoes():: montando os codigos de internacionalizacao");

			// These two codes must match the literal keys passed to busca after getMsgs returns.
			String[] codigosInternacionalizacao = new String[2];
			codigosInternacionalizacao[0] = "LBL_RADIO_FREQUENCIA_BTN_ALTERAR";
			codigosInternacionalizacao[1] = "MSG_CONFIRMACAO_003";

			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

			//RECUPERA A MENSAGEM DE ERRO
			if (msgErro != null){
				// When given, msgErro must hold at least three entries: [0] is looked up as a
				// message code through the getMsgs overload that takes 5, [1] is appended to that
				// text, and [2] is read into campoFoco.
				String[] codigosInternacionalizacaoErro = new String[1];
				codigosInternacionalizacaoErro[0] = msgErro[0];
				ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessaoComp);
				CSIDebug.println("MontadorTemplateRadioFrequencia::montarTemplateBotoes::Codigo: "+msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro += msgErro[1];
				String campoFoco = msgErro[2];
			}
			// If either lookup raises ExcecaoObjetoInexistente, control goes to the EX25 handler
			// at the end of the method.
			lblBotaoAlterar = cte.busca("LBL_RADIO_FREQUENCIA_BTN_ALTERAR");
			msgConfirmacaoAlterar = cte.busca("MSG_CONFIRMACAO_003");
			System.out.println("**** BOTATO => "+lblBotaoAlterar);
			System.out.println("**** MSG CONFIRMACAO => "+msgConfirmacaoAlterar);

			//PREENCHER O TEMPLATE HTML COM OS PARAMETROS MONTADOS
			CSIDebug.println("MontadorTemplateRadioFrequencia::montarTemplateBotoes()::Executando o mapeamento");
			// The three date tokens appear twice, matched by identical values in slots 7-9 and
			// 10-12, so both copies get the same text whichever one the replacement reaches first.
			paramCODE = new String[] {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#", "#CONS_BUSCA_DADOS_SERVLET#", 
					"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
					"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", 
					"#FORMATA_DATA#", "#ESTILO#", "#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", 
					"#TITULO_RELATORIO#", "#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#", "#OPERACAO#", 
					"#SERVLET_ALVO#", "#LBL_RADIO_FREQUENCIA_BTN_ALTERAR#", "#MSG_CONFIRMACAO_003#"};

			paramVALUE = new String[31];
			paramVALUE[0] = ServletParametroSP.BACK_P2K;
			paramVALUE[1] = ip;
			paramVALUE[2] = ServletParametroSP.PORTA;		
			paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
			// #NA_ACAO# is filled with the literal name NA_ACAO, as #TITULO_RELATORIO#,
			// #OPCAO_MENU# and #SERVLET_ALVO# are further down.
			paramVALUE[4] = "NA_ACAO";		

			paramVALUE[5] = idSessao;
			paramVALUE[6] = (classeServletRadioFrequencia == null ? 
					(classeServletRadioFrequencia = 
						carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) :
							classeServletRadioFrequencia).getName();

			paramVALUE[7] = String.valueOf(separadorData);
			paramVALUE[8] = String.valueOf(posSeparador1);
			paramVALUE[9] = String.valueOf(posSeparador2);
			paramVALUE[10] = String.valueOf(separadorData);
			paramVALUE[11] = String.valueOf(posSeparador1);
			paramVALUE[12] = String.valueOf(posSeparador2);
			paramVALUE[13] = String.valueOf(posDia);		
			paramVALUE[14] = String.valueOf(posMes);
			paramVALUE[15] = String.valueOf(posAno);
			paramVALUE[16] = String.valueOf(quantDigitosAno);
			paramVALUE[17] = padraoData;
			// By index, #MAX_TAMANHO_DATA# receives the pattern length and #TAMANHO_DATA# the
			// length plus two, so dd/mm/yyyy gives 10 and 12 respectively.
			paramVALUE[18] = String.valueOf(padraoData.length());
			paramVALUE[19] = String.valueOf(padraoData.length()+2);		
			paramVALUE[20] = formataData;
			paramVALUE[21] = estilo;
			paramVALUE[22] = ServletParametroSP.FRAMES_RELATORIO_SERVLET;
			paramVALUE[23] = ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET;		
			paramVALUE[24] = "TITULO_RELATORIO";
			paramVALUE[25] = "OPCAO_MENU";
			// #OPCAO_MENU_MAN_RI# gets the escaped menu code.
			paramVALUE[26] = escaparHtml(codOpcaoMenu);
			paramVALUE[27] = OPER_EXECUTAR_CONSULTA;
			paramVALUE[28] = "SERVLET_ALVO";
			paramVALUE[29] = lblBotaoAlterar;
			paramVALUE[30] = msgConfirmacaoAlterar;

			// arquivo is set before each read so the SRV_001 handler reports the path of whichever
			// file, stylesheet or template, was missing.
			arquivo = estilo;
			Library.getFile(estilo);
			arquivo = template;
			//MAPEAMENTO
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(null,"EX25", "", e.toString());
		}
		return(stBuffer.toString());
	} //montadorTemplateBotoes

	/**
	 * Builds the audit execution page: resolves the session (EX23 if absent), derives date-field
	 * positions, formats one query row into eight display values, fetches eight column labels plus
	 * title, empty-result, typed consulta title and invalid-date messages, and fills 51 tokens
	 * with OPER_ALTERAR_AUDITORIA as operation. tipoRegistro is spliced into both label codes and
	 * value tokens, so the template must carry tokens for that exact type.
	 */
	public static String montadorTemplateExecucaoConsultaAuditoria(HttpServletRequest request, ParametrosClient parametro, String idSessao, 
			String ip, String codOpcaoMenu, ResultQueryLight queryLight, String tipoRegistro) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, 
			ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		// getSession(true) creates an HTTP session when the request has none.
		request.getSession(true);
		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;

		char separadorData = 48;
		int posDia = -1, posMes = -1,posAno = -1, quantDigitosAno = 0, quantSeparador = 0;
		int[] posSeparador = new int[2];
		int separador = 0;
		StringBuffer stBuffer = new StringBuffer();
		String[] paramCODE = null;
		String[] paramVALUE = null;
		String html = null;
		String htmlResultConsulta = "";

		String template = Constants.htmlPath + "TelaRadioFrequenciaExecucaoAuditoria.html";
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";
		String padraoData = "";
		String lblTabela1 = null;
		String lblTabela2 = null;
		String lblTabela3 = null;
		String lblTabela4 = null;
		String lblTabela5 = null;
		String lblTabela6 = null;
		String lblTabela7 = null;
		String lblTabela8 = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String lblMsgDataInvalida = null;
		String dataCorrente = null;
		String lblTituloConsulta = null;

		Data data1 = null;
		Data data2 = null;
		Data data3 = null;

		String[] codigosInternacionalizacao = new String[12];
		String[] valores = new String[8]; 

		CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao::template->"+template);

		//BUSCA O COMPONENTE DE SESSAO
		try{ 
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro,"EX23", "", "");
		}

		//***VERIFICA O PADRAO DE DATA DA SESSÃO
		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
		// Same pattern scan as the button frame; for yyyy-mm-dd it yields posAno 0,
		// quantDigitosAno 4, posMes 4, posDia 6 and separators at 4 and 6.
		for (int i = 0; i < padraoData.length(); i++){
			char charLido = padraoData.charAt(i);
			if (charLido == 'd' && posDia == -1)
				posDia = i - quantSeparador;
			else if (charLido == 'm' && posMes == -1)
				posMes = i - quantSeparador;
			else if (charLido == 'y'){
				quantDigitosAno++;
				if (posAno == -1)
					posAno = i - quantSeparador;
			}
			else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y'))){
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		// Every row is visited and each one overwrites valores, so the values of the last row are
		// the ones placed in the page. Columns 1, 3 and 6 are cast to Data and formatted with the
		// session's dataToString; columns 0, 2, 4, 5 and 7 are cast to String, so another type
		// there raises ClassCastException.
		if(queryLight != null && queryLight.getQtdeLines() > 0){
			for(int i = 0; i < queryLight.getQtdeLines(); i++){

				queryLine = queryLight.getLine(i);
				data1 = (Data)queryLine.getElemento(1);
				data2 = (Data)queryLine.getElemento(3);
				data3 = (Data)queryLine.getElemento(6);

				valores[0] = (String) queryLine.getElemento(0);
				valores[1] = sessaoComp.getParametrosInternacionalizacao().dataToString(data1);
				valores[2] = (String) queryLine.getElemento(2);
				valores[3] = sessaoComp.getParametrosInternacionalizacao().dataToString(data2);
				valores[4] = (String) queryLine.getElemento(4);
				valores[5] = (String) queryLine.getElemento(5);
				valores[6] = sessaoComp.getParametrosInternacionalizacao().dataToString(data3);
				valores[7] = (String) queryLine.getElemento(7);
			}
		}
		else{
			// With a null or empty result every text column becomes empty and every date column
			// the fixed text 00/00/0000, whatever the session's date pattern.
			valores[0] = "";
			valores[1] = "00/00/0000";
			valores[2] = "";
			valores[3] = "00/00/0000";
			valores[4] = "";
			valores[5] = "";
			valores[6] = "00/00/0000";
			valores[7] = "";
		}
		// The current date, formatted for the session, fills #DATA#.
		dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());	


		CSIDebug.println("MontadorTemplateRadioFrequencia:: montadorTemplateExecucao():: montando os codigos de internacionalizacao");

		// Label codes carry tipoRegistro: tipoRegistro 2 gives LBL_RADIO_FREQUENCIA_TBL2_1 through
		// LBL_RADIO_FREQUENCIA_TBL2_8 and LBL_RADIO_FREQUENCIA_TITULO_CONSULTA_2; a null
		// tipoRegistro is concatenated as the text null.
		codigosInternacionalizacao[0] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_1";
		codigosInternacionalizacao[1] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_2";
		codigosInternacionalizacao[2] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_3";
		codigosInternacionalizacao[3] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_4";
		codigosInternacionalizacao[4] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_5";
		codigosInternacionalizacao[5] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_6";
		codigosInternacionalizacao[6] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_7";
		codigosInternacionalizacao[7] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_8";
		codigosInternacionalizacao[8] = "LBL_RADIO_FREQUENCIA_TITULO";
		codigosInternacionalizacao[9] = "LBL_RADIO_FREQUENCIA_VAZIA";
		codigosInternacionalizacao[10] = "LBL_RADIO_FREQUENCIA_TITULO_CONSULTA" + "_" + tipoRegistro + "";
		codigosInternacionalizacao[11] = "MSG_DT_INVALIDA";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

		// The first code without a message stops the sequence, is logged, and becomes EX25.
		try {
			lblTabela1 = cte.busca(codigosInternacionalizacao[0]);
			lblTabela2 = cte.busca(codigosInternacionalizacao[1]);
			lblTabela3 = cte.busca(codigosInternacionalizacao[2]);
			lblTabela4 = cte.busca(codigosInternacionalizacao[3]);
			lblTabela5 = cte.busca(codigosInternacionalizacao[4]);
			lblTabela6 = cte.busca(codigosInternacionalizacao[5]);
			lblTabela7 = cte.busca(codigosInternacionalizacao[6]);
			lblTabela8 = cte.busca(codigosInternacionalizacao[7]);
			lblTitulo = cte.busca(codigosInternacionalizacao[8]);
			lblConsultaVazia = cte.busca(codigosInternacionalizacao[9]);
			lblTituloConsulta = cte.busca(codigosInternacionalizacao[10]);
			lblMsgDataInvalida = cte.busca(codigosInternacionalizacao[11]);
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao():: ERRO:: "+erro);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25", "", "");
		}

		CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao()::Executando o mapeamento");

		// Label tokens are the same codes wrapped in #, value tokens follow
		// #VLE_RADIO_FREQUENCIA_TBL<type>_n#, while #LBL_RADIO_FREQUENCIA_TITULO_CONSULTA# stays
		// fixed even though its message code carries the type.
		paramCODE = new String[] {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
				"#CONS_BUSCA_DADOS_SERVLET#", 
				"#" + codigosInternacionalizacao[0] + "#", "#" + codigosInternacionalizacao[1] + "#",
				"#" + codigosInternacionalizacao[2] + "#", "#" + codigosInternacionalizacao[3] + "#",
				"#" + codigosInternacionalizacao[4] + "#", "#" + codigosInternacionalizacao[5] + "#",
				"#" + codigosInternacionalizacao[6] + "#", "#" + codigosInternacionalizacao[7] + "#",
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
				"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#PADRAO_DATA#", 
				"#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#FORMATA_DATA#", "#ESTILO#",
				"#LBL_RADIO_FREQUENCIA_RESULTADO_CONSULTA#", "#LBL_RADIO_FREQUENCIA_CONSULTA_VAZIA#",
				"#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", 
				"#TITULO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#", "#DATA#",
				"#OPERACAO#", "#SERVLET_ALVO#", 
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_1#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_2#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_3#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_4#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_5#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_6#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_7#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_8#",
				"#LBL_RADIO_FREQUENCIA_TITULO_CONSULTA#",				
				"#" + codigosInternacionalizacao[11] + "#"};

		// Slot order mirrors paramCODE: 0-6 connection and servlet data, 7-14 labels, 15-29 date
		// settings, script and style, 30-40 page texts and literal names, 41-48 row values, 49-50
		// consulta title and invalid-date message.
		paramVALUE = new String[51];
		paramVALUE[0] = ServletParametroSP.BACK_P2K;
		paramVALUE[1] = ip;
		paramVALUE[2] = ServletParametroSP.PORTA;
		paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
		paramVALUE[4] = "NA_ACAO";
		paramVALUE[5] = idSessao;
		paramVALUE[6] =  (classeServletRadioFrequencia == null ? 
				(classeServletRadioFrequencia = 
					carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) :
						classeServletRadioFrequencia).getName();

		paramVALUE[7] = lblTabela1;
		paramVALUE[8] = lblTabela2;
		paramVALUE[9] = lblTabela3;
		paramVALUE[10] = lblTabela4;
		paramVALUE[11] = lblTabela5;
		paramVALUE[12] = lblTabela6;
		paramVALUE[13] = lblTabela7;
		paramVALUE[14] = lblTabela8;

		paramVALUE[15] = String.valueOf(separadorData);
		paramVALUE[16] = String.valueOf(posSeparador1);
		paramVALUE[17] = String.valueOf(posSeparador2);
		paramVALUE[18] = String.valueOf(separadorData);
		paramVALUE[19] = String.valueOf(posSeparador1);
		paramVALUE[20] = String.valueOf(posSeparador2);
		paramVALUE[21] = String.valueOf(posDia);		
		paramVALUE[22] = String.valueOf(posMes);
		paramVALUE[23] = String.valueOf(posAno);
		paramVALUE[24] = String.valueOf(quantDigitosAno);
		paramVALUE[25] = padraoData;
		paramVALUE[26] = String.valueOf(padraoData.length());
		paramVALUE[27] = String.valueOf(padraoData.length()+2);
		paramVALUE[28] = formataData;
		paramVALUE[29] = estilo;
		// htmlResultConsulta keeps its empty initial value in this method, so
		// #LBL_RADIO_FREQUENCIA_RESULTADO_CONSULTA# becomes an empty string;
		// #LBL_RADIO_FREQUENCIA_CONSULTA_VAZIA# gets the LBL_RADIO_FREQUENCIA_VAZIA message.
		paramVALUE[30] = htmlResultConsulta;
		paramVALUE[31] = lblConsultaVazia;
		paramVALUE[32] = ServletParametroSP.FRAMES_RELATORIO_SERVLET;
		paramVALUE[33] = ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET;
		paramVALUE[34] = lblTitulo;
		paramVALUE[35] = "TITULO_RELATORIO";
		paramVALUE[36] = "OPCAO_MENU";
		paramVALUE[37] = escaparHtml(codOpcaoMenu);
		paramVALUE[38] = dataCorrente;
		// OPER_ALTERAR_AUDITORIA is the operation written into this page's #OPERACAO#.
		paramVALUE[39] = OPER_ALTERAR_AUDITORIA;
		paramVALUE[40] = "SERVLET_ALVO";
		paramVALUE[41] = valores[0];
		paramVALUE[42] = valores[1];
		paramVALUE[43] = valores[2];
		paramVALUE[44] = valores[3];
		paramVALUE[45] = valores[4];
		paramVALUE[46] = valores[5];
		paramVALUE[47] = valores[6];
		paramVALUE[48] = valores[7];
		paramVALUE[49] = lblTituloConsulta;
		paramVALUE[50] = lblMsgDataInvalida;

		try {
			// The stylesheet is read first, so a missing one is reported under its own path before
			// the template is tried.
			arquivo = estilo;
			Library.getFile(estilo);
			arquivo = template;

			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	} //montadorTemplateExecucaoConsultaAuditoria


	/**
	 * Builds the start-record execution page in the same way as the audit page, but with seven
	 * columns, Data values at columns 1, 4 and 6, 49 tokens and OPER_ALTERAR_INICIO as operation.
	 */
	public static String montadorTemplateExecucaoConsultaInicio(HttpServletRequest request, ParametrosClient parametro, String idSessao, 
			String ip, String codOpcaoMenu, ResultQueryLight queryLight, String tipoRegistro) throws ExcecaoServlet, 
			ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		request.getSession(true);
		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;

		char separadorData = 48;
		int posDia = -1, posMes = -1,posAno = -1, quantDigitosAno = 0, quantSeparador = 0;
		int[] posSeparador = new int[2];
		int separador = 0;
		StringBuffer stBuffer = new StringBuffer();
		String[] paramCODE = null;
		String[] paramVALUE = null;
		String html = null;
		String htmlResultConsulta = "";

		String template = Constants.htmlPath + "TelaRadioFrequenciaExecucaoInicio.html";
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";
		String padraoData = "";
		String lblTabela1 = null;
		String lblTabela2 = null;
		String lblTabela3 = null;
		String lblTabela4 = null;
		String lblTabela5 = null;
		String lblTabela6 = null;
		String lblTabela7 = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String dataCorrente = null;
		String lblTituloConsulta = null;
		String lblMsgDataInvalida = null;

		Data data1 = null;
		Data data2 = null;
		Data data3 = null;

		String[] codigosInternacionalizacao = new String[13];
		String[] valores = new String[9]; 

		CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao::template->"+template);

		//BUSCA O COMPONENTE DE SESSAO
		try{ 
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro,"EX23", "", "");
		}

		//***VERIFICA O PADRAO DE DATA DA SESSÃO
		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
		// Same pattern scan as the other pages; its results must exist before paramVALUE slots
		// 14-26 are filled.
		for (int i = 0; i < padraoData.length(); i++){
			char charLido = padraoData.charAt(i);
			if (charLido == 'd' && posDia == -1)
				posDia = i - quantSeparador;
			else if (charLido == 'm' && posMes == -1)
				posMes = i - quantSeparador;
			else if (charLido == 'y'){
				quantDigitosAno++;
				if (posAno == -1)
					posAno = i - quantSeparador;
			}
			else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y'))){
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		// As in the audit page the last row wins; here columns 1, 4 and 6 are dates and 0, 2, 3
		// and 5 are text, filling valores 0-6.
		if(queryLight != null && queryLight.getQtdeLines() > 0){
			for(int i = 0; i < queryLight.getQtdeLines(); i++){
				queryLine = queryLight.getLine(i);

				data1 = (Data)queryLine.getElemento(1);
				data2 = (Data)queryLine.getElemento(4);
				data3 = (Data)queryLine.getElemento(6);

				valores[0] = (String) queryLine.getElemento(0);
				valores[1] = sessaoComp.getParametrosInternacionalizacao().dataToString(data1);
				valores[2] = (String) queryLine.getElemento(2);
				valores[3] = (String) queryLine.getElemento(3);
				valores[4] = sessaoComp.getParametrosInternacionalizacao().dataToString(data2);
				valores[5] = (String) queryLine.getElemento(5);
				valores[6] = sessaoComp.getParametrosInternacionalizacao().dataToString(data3);

			}
		}
		else{
			// Empty result: blank texts and 00/00/0000 in slots 1, 4 and 6, matching the date
			// columns above.
			valores[0] = "";
			valores[1] = "00/00/0000";
			valores[2] = "";
			valores[3] = "";
			valores[4] = "00/00/0000";
			valores[5] = "";
			valores[6] = "00/00/0000";
		}

		dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());	


		CSIDebug.println("MontadorTemplateRadioFrequencia:: montadorTemplateExecucao():: montando os codigos de internacionalizacao");

		// Seven column labels come first, then title, empty-result, typed consulta title and
		// invalid-date codes at indexes 7-10, which the busca calls and tokens below refer to by
		// those indexes.
		codigosInternacionalizacao[0] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_1";
		codigosInternacionalizacao[1] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_2";
		codigosInternacionalizacao[2] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_3";
		codigosInternacionalizacao[3] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_4";
		codigosInternacionalizacao[4] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_5";
		codigosInternacionalizacao[5] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_6";
		codigosInternacionalizacao[6] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_7";
		codigosInternacionalizacao[7] = "LBL_RADIO_FREQUENCIA_TITULO";
		codigosInternacionalizacao[8] = "LBL_RADIO_FREQUENCIA_VAZIA";
		codigosInternacionalizacao[9] = "LBL_RADIO_FREQUENCIA_TITULO_CONSULTA" + "_" + tipoRegistro + "";
		codigosInternacionalizacao[10] = "MSG_DT_INVALIDA";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

		try {
			lblTabela1 = cte.busca(codigosInternacionalizacao[0]);
			lblTabela2 = cte.busca(codigosInternacionalizacao[1]);
			lblTabela3 = cte.busca(codigosInternacionalizacao[2]);
			lblTabela4 = cte.busca(codigosInternacionalizacao[3]);
			lblTabela5 = cte.busca(codigosInternacionalizacao[4]);
			lblTabela6 = cte.busca(codigosInternacionalizacao[5]);
			lblTabela7 = cte.busca(codigosInternacionalizacao[6]);
			lblTitulo = cte.busca(codigosInternacionalizacao[7]);
			lblConsultaVazia = cte.busca(codigosInternacionalizacao[8]);
			lblTituloConsulta = cte.busca(codigosInternacionalizacao[9]);
			lblMsgDataInvalida = cte.busca(codigosInternacionalizacao[10]);
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao():: ERRO:: "+erro);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25", "", "");
		}

		CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao()::Executando o mapeamento");

		paramCODE = new String[] {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
				"#CONS_BUSCA_DADOS_SERVLET#", 
				"#" + codigosInternacionalizacao[0] + "#", "#" + codigosInternacionalizacao[1] + "#",
				"#" + codigosInternacionalizacao[2] + "#", "#" + codigosInternacionalizacao[3] + "#",
				"#" + codigosInternacionalizacao[4] + "#", "#" + codigosInternacionalizacao[5] + "#",
				"#" + codigosInternacionalizacao[6] + "#",
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
				"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#PADRAO_DATA#", 
				"#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#FORMATA_DATA#", "#ESTILO#",
				"#LBL_RADIO_FREQUENCIA_RESULTADO_CONSULTA#", "#LBL_RADIO_FREQUENCIA_CONSULTA_VAZIA#",
				"#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", 
				"#TITULO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#", "#DATA#",
				"#OPERACAO#", "#SERVLET_ALVO#", 
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_1#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_2#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_3#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_4#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_5#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_6#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_7#", 
				"#LBL_RADIO_FREQUENCIA_TITULO_CONSULTA#",
				"#" + codigosInternacionalizacao[10] + "#"};

		// Layout: 0-6 connection data, 7-13 labels, 14-28 date settings, script and style, 29-39
		// page texts and literal names, 40-46 row values, 47-48 consulta title and invalid-date
		// message.
		paramVALUE = new String[49];
		paramVALUE[0] = ServletParametroSP.BACK_P2K;
		paramVALUE[1] = ip;
		paramVALUE[2] = ServletParametroSP.PORTA;
		paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
		paramVALUE[4] = "NA_ACAO";
		paramVALUE[5] = idSessao;
		paramVALUE[6] =  (classeServletRadioFrequencia == null ? 
				(classeServletRadioFrequencia = 
					carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) :
						classeServletRadioFrequencia).getName();

		paramVALUE[7] = lblTabela1;
		paramVALUE[8] = lblTabela2;
		paramVALUE[9] = lblTabela3;
		paramVALUE[10] = lblTabela4;
		paramVALUE[11] = lblTabela5;
		paramVALUE[12] = lblTabela6;
		paramVALUE[13] = lblTabela7;

		paramVALUE[14] = String.valueOf(separadorData);
		paramVALUE[15] = String.valueOf(posSeparador1);
		paramVALUE[16] = String.valueOf(posSeparador2);
		paramVALUE[17] = String.valueOf(separadorData);
		paramVALUE[18] = String.valueOf(posSeparador1);
		paramVALUE[19] = String.valueOf(posSeparador2);
		paramVALUE[20] = String.valueOf(posDia);		
		paramVALUE[21] = String.valueOf(posMes);
		paramVALUE[22] = String.valueOf(posAno);
		paramVALUE[23] = String.valueOf(quantDigitosAno);
		paramVALUE[24] = padraoData;
		paramVALUE[25] = String.valueOf(padraoData.length());
		paramVALUE[26] = String.valueOf(padraoData.length()+2);
		paramVALUE[27] = formataData;
		paramVALUE[28] = estilo;
		paramVALUE[29] = htmlResultConsulta;
		paramVALUE[30] = lblConsultaVazia;
		paramVALUE[31] = ServletParametroSP.FRAMES_RELATORIO_SERVLET;
		paramVALUE[32] = ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET;
		paramVALUE[33] = lblTitulo;
		paramVALUE[34] = "TITULO_RELATORIO";
		paramVALUE[35] = "OPCAO_MENU";
		paramVALUE[36] = escaparHtml(codOpcaoMenu);
		paramVALUE[37] = dataCorrente;
		// OPER_ALTERAR_INICIO fills #OPERACAO#.
		paramVALUE[38] = OPER_ALTERAR_INICIO;
		paramVALUE[39] = "SERVLET_ALVO";
		paramVALUE[40] = valores[0];
		paramVALUE[41] = valores[1];
		paramVALUE[42] = valores[2];
		paramVALUE[43] = valores[3];
		paramVALUE[44] = valores[4];
		paramVALUE[45] = valores[5];
		paramVALUE[46] = valores[6];
		paramVALUE[47] = lblTituloConsulta;
		paramVALUE[48] = lblMsgDataInvalida;

		try {
			arquivo = estilo;
			Library.getFile(estilo);
			arquivo = template;

			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	} //montadorTemplateExecucaoConsultaInicio


	/**
	 * Builds the inventory execution page like the audit page, with nine columns, dates at columns
	 * 1, 2 and 4, 53 tokens and OPER_ALTERAR_INVENTARIO as operation.
	 */
	public static String montadorTemplateExecucaoConsultaInventario(HttpServletRequest request, ParametrosClient parametro, String idSessao, 
			String ip, String codOpcaoMenu, ResultQueryLight queryLight, String tipoRegistro) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		request.getSession(true);
		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;

		char separadorData = 48;
		int posDia = -1, posMes = -1,posAno = -1, quantDigitosAno = 0, quantSeparador = 0;
		int[] posSeparador = new int[2];
		int separador = 0;
		StringBuffer stBuffer = new StringBuffer();
		String[] paramCODE = null;
		String[] paramVALUE = null;
		String html = null;
		String htmlResultConsulta = "";

		String template = Constants.htmlPath + "TelaRadioFrequenciaExecucaoInventario.html";
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";
		String padraoData = "";
		String lblTabela1 = null;
		String lblTabela2 = null;
		String lblTabela3 = null;
		String lblTabela4 = null;
		String lblTabela5 = null;
		String lblTabela6 = null;
		String lblTabela7 = null;
		String lblTabela8 = null;
		String lblTabela9 = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String dataCorrente = null;
		String lblTituloConsulta = null;
		String lblMsgDataInvalida = null;

		Data data1 = null;
		Data data2 = null;
		Data data3 = null;

		String[] codigosInternacionalizacao = new String[13];
		String[] valores = new String[9]; 

		CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao::template->"+template);

		//BUSCA O COMPONENTE DE SESSAO
		try{ 
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro,"EX23", "", "");
		}

		//***VERIFICA O PADRAO DE DATA DA SESSÃO
		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
		// Same pattern scan; mm.dd.yy gives posMes 0, posDia 2, posAno 4, quantDigitosAno 2,
		// separators at 2 and 4 and separadorData '.'.
		for (int i = 0; i < padraoData.length(); i++){
			char charLido = padraoData.charAt(i);
			if (charLido == 'd' && posDia == -1)
				posDia = i - quantSeparador;
			else if (charLido == 'm' && posMes == -1)
				posMes = i - quantSeparador;
			else if (charLido == 'y'){
				quantDigitosAno++;
				if (posAno == -1)
					posAno = i - quantSeparador;
			}
			else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y'))){
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		// The last row wins again; dates sit in columns 1, 2 and 4, and columns 0, 3 and 5-8 are
		// cast to String.
		if(queryLight != null && queryLight.getQtdeLines() > 0){
			for(int i = 0; i < queryLight.getQtdeLines(); i++){

				queryLine = queryLight.getLine(i);
				data1 = (Data)queryLine.getElemento(1);
				data2 = (Data)queryLine.getElemento(2);
				data3 = (Data)queryLine.getElemento(4);

				valores[0] = (String) queryLine.getElemento(0);
				valores[1] = sessaoComp.getParametrosInternacionalizacao().dataToString(data1);
				valores[2] = sessaoComp.getParametrosInternacionalizacao().dataToString(data2);
				valores[3] = (String) queryLine.getElemento(3);
				valores[4] = sessaoComp.getParametrosInternacionalizacao().dataToString(data3);
				valores[5] = (String) queryLine.getElemento(5);
				valores[6] = (String) queryLine.getElemento(6);
				valores[7] = (String) queryLine.getElemento(7);
				valores[8] = (String) queryLine.getElemento(8);
			}
		}
		else{
			// Empty result: 00/00/0000 in date slots 1, 2 and 4, blanks elsewhere.
			valores[0] = "";
			valores[1] = "00/00/0000";
			valores[2] = "00/00/0000";
			valores[3] = "";
			valores[4] = "00/00/0000";
			valores[5] = "";
			valores[6] = "";
			valores[7] = "";
			valores[8] = "";
		}

		dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());	


		CSIDebug.println("MontadorTemplateRadioFrequencia:: montadorTemplateExecucao():: montando os codigos de internacionalizacao");

		// Nine column labels at indexes 0-8, then title, empty-result, typed consulta title and
		// invalid-date codes at 9-12, filling all 13 slots.
		codigosInternacionalizacao[0] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_1";
		codigosInternacionalizacao[1] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_2";
		codigosInternacionalizacao[2] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_3";
		codigosInternacionalizacao[3] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_4";
		codigosInternacionalizacao[4] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_5";
		codigosInternacionalizacao[5] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_6";
		codigosInternacionalizacao[6] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_7";
		codigosInternacionalizacao[7] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_8";
		codigosInternacionalizacao[8] = "LBL_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_9";
		codigosInternacionalizacao[9] = "LBL_RADIO_FREQUENCIA_TITULO";
		codigosInternacionalizacao[10] = "LBL_RADIO_FREQUENCIA_VAZIA";
		codigosInternacionalizacao[11] = "LBL_RADIO_FREQUENCIA_TITULO_CONSULTA" + "_" + tipoRegistro + "";
		codigosInternacionalizacao[12] = "MSG_DT_INVALIDA";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

		try {
			lblTabela1 = cte.busca(codigosInternacionalizacao[0]);
			lblTabela2 = cte.busca(codigosInternacionalizacao[1]);
			lblTabela3 = cte.busca(codigosInternacionalizacao[2]);
			lblTabela4 = cte.busca(codigosInternacionalizacao[3]);
			lblTabela5 = cte.busca(codigosInternacionalizacao[4]);
			lblTabela6 = cte.busca(codigosInternacionalizacao[5]);
			lblTabela7 = cte.busca(codigosInternacionalizacao[6]);
			lblTabela8 = cte.busca(codigosInternacionalizacao[7]);
			lblTabela9 = cte.busca(codigosInternacionalizacao[8]);
			lblTitulo = cte.busca(codigosInternacionalizacao[9]);
			lblConsultaVazia = cte.busca(codigosInternacionalizacao[10]);
			lblTituloConsulta = cte.busca(codigosInternacionalizacao[11]);
			lblMsgDataInvalida = cte.busca(codigosInternacionalizacao[12]);
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao():: ERRO:: "+erro);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25", "", "");
		}

		CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateExecucao()::Executando o mapeamento");

		paramCODE = new String[] {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
				"#CONS_BUSCA_DADOS_SERVLET#", 
				"#" + codigosInternacionalizacao[0] + "#", "#" + codigosInternacionalizacao[1] + "#",
				"#" + codigosInternacionalizacao[2] + "#", "#" + codigosInternacionalizacao[3] + "#",
				"#" + codigosInternacionalizacao[4] + "#", "#" + codigosInternacionalizacao[5] + "#",
				"#" + codigosInternacionalizacao[6] + "#", "#" + codigosInternacionalizacao[7] + "#", 
				"#" + codigosInternacionalizacao[8] + "#",
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
				"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#PADRAO_DATA#", 
				"#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#FORMATA_DATA#", "#ESTILO#",
				"#LBL_RADIO_FREQUENCIA_RESULTADO_CONSULTA#", "#LBL_RADIO_FREQUENCIA_CONSULTA_VAZIA#",
				"#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", 
				"#TITULO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#", "#DATA#",
				"#OPERACAO#", "#SERVLET_ALVO#", 
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_1#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_2#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_3#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_4#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_5#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_6#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_7#", "#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_8#",
				"#VLE_RADIO_FREQUENCIA_TBL" + tipoRegistro + "_9#",
				"#LBL_RADIO_FREQUENCIA_TITULO_CONSULTA#",
				"#" + codigosInternacionalizacao[12] + "#"};

		// Layout: 0-6 connection data, 7-15 labels, 16-30 date settings, script and style, 31-41
		// page texts and literal names, 42-50 row values, 51-52 consulta title and invalid-date
		// message.
		paramVALUE = new String[53];
		paramVALUE[0] = ServletParametroSP.BACK_P2K;
		paramVALUE[1] = ip;
		paramVALUE[2] = ServletParametroSP.PORTA;
		paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
		paramVALUE[4] = "NA_ACAO";

		paramVALUE[5] = idSessao;
		paramVALUE[6] =  (classeServletRadioFrequencia == null ? 
				(classeServletRadioFrequencia = 
					carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) :
						classeServletRadioFrequencia).getName();

		paramVALUE[7] = lblTabela1;
		paramVALUE[8] = lblTabela2;
		paramVALUE[9] = lblTabela3;
		paramVALUE[10] = lblTabela4;
		paramVALUE[11] = lblTabela5;
		paramVALUE[12] = lblTabela6;
		paramVALUE[13] = lblTabela7;
		paramVALUE[14] = lblTabela8;
		paramVALUE[15] = lblTabela9;

		paramVALUE[16] = String.valueOf(separadorData);
		paramVALUE[17] = String.valueOf(posSeparador1);
		paramVALUE[18] = String.valueOf(posSeparador2);
		paramVALUE[19] = String.valueOf(separadorData);
		paramVALUE[20] = String.valueOf(posSeparador1);
		paramVALUE[21] = String.valueOf(posSeparador2);
		paramVALUE[22] = String.valueOf(posDia);		
		paramVALUE[23] = String.valueOf(posMes);
		paramVALUE[24] = String.valueOf(posAno);
		paramVALUE[25] = String.valueOf(quantDigitosAno);
		paramVALUE[26] = padraoData;
		paramVALUE[27] = String.valueOf(padraoData.length());
		paramVALUE[28] = String.valueOf(padraoData.length()+2);
		paramVALUE[29] = formataData;
		paramVALUE[30] = estilo;
		paramVALUE[31] = htmlResultConsulta;
		paramVALUE[32] = lblConsultaVazia;
		paramVALUE[33] = ServletParametroSP.FRAMES_RELATORIO_SERVLET;
		paramVALUE[34] = ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET;
		paramVALUE[35] = lblTitulo;
		paramVALUE[36] = "TITULO_RELATORIO";
		paramVALUE[37] = "OPCAO_MENU";
		paramVALUE[38] = escaparHtml(codOpcaoMenu);
		paramVALUE[39] = dataCorrente;
		// OPER_ALTERAR_INVENTARIO fills #OPERACAO#.
		paramVALUE[40] = OPER_ALTERAR_INVENTARIO;
		paramVALUE[41] = "SERVLET_ALVO";
		paramVALUE[42] = valores[0];
		paramVALUE[43] = valores[1];
		paramVALUE[44] = valores[2];
		paramVALUE[45] = valores[3];
		paramVALUE[46] = valores[4];
		paramVALUE[47] = valores[5];
		paramVALUE[48] = valores[6];
		paramVALUE[49] = valores[7];
		paramVALUE[50] = valores[8];
		paramVALUE[51] = lblTituloConsulta;
		paramVALUE[52] = lblMsgDataInvalida;

		try {
			arquivo = estilo;
			Library.getFile(estilo);
			arquivo = template;

			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	} //montadorTemplateExecucaoConsultaInventario


	/******************************************************************
	 * Template dos parâmetros de consulta de radiofrequência
	 * 
	 ******************************************************************/
	public static String montadorTemplateParamConsulta(HttpServletRequest request, ParametrosClient parametro, String idSessao, 
			String ip, String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		// Builds the query parameter form: resolves the session, derives date positions, formats
		// today's date as the default for #DATA#, fetches title, invalid-date, date and
		// record-type labels, and fills 36 tokens with OPER_EXECUTAR_CONSULTA as operation.
		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessaoComp = null;
		String mensagemErro = null;
		String[] paramCODE = null;
		String[] paramVALUE = null;
		String arquivo = null;
		String template = null;
		String estilo = null;
		String formataData = null;
		// One try covers the whole body, so a missing session, label or error code ends as EX25,
		// and a missing stylesheet or template as SRV_001.
		try {
			template = Constants.htmlPath + "TelaRadioFrequenciaParamConsulta.html";
			estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
			formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
			CSIDebug.println("MontadorTemplateRadioFrequencia::montadorTemplateParamConsulta::template->"+template);

			//COMPONENTE DE SESSAO
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			//INICIO TRATAMENTO DO PADRÃO DE DATA UTILIZADO PELO USUÁRIO
			char separadorData = 48;
			int posDia = -1, posMes = -1,posAno = -1, quantDigitosAno = 0, quantSeparador = 0;
			int[] posSeparador = new int[2];
			int separador = 0;
			String padraoData = "";

			//RECUPERA O PADRAO DE DATA DA SESSAO
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			// Same pattern scan as in montadorTemplateBotoes; its results fill slots 8-17, and the
			// pattern itself fills slot 19.
			for (int i = 0; i < padraoData.length(); i++){
				char charLido = padraoData.charAt(i);
				if (charLido == 'd' && posDia == -1)
					posDia = i - quantSeparador;
				else if (charLido == 'm' && posMes == -1)
					posMes = i - quantSeparador;
				else if (charLido == 'y'){
					quantDigitosAno++;
					if (posAno == -1)
						posAno = i - quantSeparador;
				}
				else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y'))){
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];
			//FIM TRATAMENTO DO PADRÃO DE DATA UTILIZADO PELO USUÁRIO

			String msgDataInvalida = "";
			// erroData and htmlTipoRegistro keep their empty initial values, so #ERRO_DATA# and
			// #CB_SELECT_TIPO_REGISTRO# are replaced by empty strings.
			String erroData = "";
			String lblData = "";
			String lblTitulo = "";
			String lblTipoRegistro = "";
			String htmlTipoRegistro = "";

			//INICIALIZA A VARIAVEL DE DATAS COM A DATA CORRENTE
			String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

			CSIDebug.println("MontadorTemplateRadioFrequencia::montarTemplateParamConsulta():: montando os codigos de internacionalizacao");

			// Each of the four codes is read back by busca with the same literal; the invalid-date
			// text here comes from ERRO_MSG_DATA_INVALIDA, not the MSG_DT_INVALIDA code used by
			// the execution pages.
			String[] codigosInternacionalizacao = new String[4];
			codigosInternacionalizacao[0] = "LBL_RADIO_FREQUENCIA_TITULO";	
			codigosInternacionalizacao[1] = "ERRO_MSG_DATA_INVALIDA";
			codigosInternacionalizacao[2] = "LB_DATA";
			codigosInternacionalizacao[3] = "CB_LBL_TIPO_REGISTRO";

			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

			//RECUPERA A MENSAGEM DE ERRO
			if (msgErro != null){
				// Same msgErro contract as the button frame: at least three entries, holding the
				// code, the appended text and the focus field.
				String[] codigosInternacionalizacaoErro = new String[1];
				codigosInternacionalizacaoErro[0] = msgErro[0];
				ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessaoComp);
				CSIDebug.println("MontadorTemplateRadioFrequencia::montarTemplateParamConsulta::Codigo: "+ msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro += msgErro[1];
				String campoFoco = msgErro[2];
			}
			lblTitulo = cte.busca("LBL_RADIO_FREQUENCIA_TITULO");
			msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
			lblData =  cte.busca("LB_DATA");
			lblTipoRegistro = cte.busca("CB_LBL_TIPO_REGISTRO");

			//PREENCHER O TEMPLATE HTML COM OS PARAMETROS MONTADOS

			CSIDebug.println("MontadorTemplateRadioFrequencia::montarTemplateParamConsulta()::Executando o mapeamento");
			// #MSG_DT_INVALIDA# is filled from ERRO_MSG_DATA_INVALIDA and #DATA# with today's date
			// in the session format; as elsewhere the three date tokens appear twice with equal
			// values.
			paramCODE = new String[] {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
					"#CONS_BUSCA_DADOS_SERVLET#", "#LBL_DATA#",
					"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
					"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", 
					"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#ERRO_DATA#",
					"#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#FORMATA_DATA#", "#ESTILO#",
					"#MSG_DT_INVALIDA#",
					"#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",  
					"#LBL_RADIO_FREQUENCIA_TITULO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#",
					"#DATA#", "#OPERACAO#", "#SERVLET_ALVO#",
					"#CB_LBL_TIPO_REGISTRO#", "#CB_SELECT_TIPO_REGISTRO#"};

			// Slot order: 0-7 connection data, servlet and date label, 8-21 date settings and
			// sizes, 22-24 script, style and invalid-date text, 25-33 report servlets, title, menu
			// code, date, operation and literal names, 34-35 record-type label and its empty
			// select.
			paramVALUE = new String[36];
			paramVALUE[0] = ServletParametroSP.BACK_P2K;
			paramVALUE[1] = ip;
			paramVALUE[2] = ServletParametroSP.PORTA;
			paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
			paramVALUE[4] = "NA_ACAO";

			paramVALUE[5] = idSessao;
			paramVALUE[6] =  (classeServletRadioFrequencia == null ? 
					(classeServletRadioFrequencia = 
						carregarClasse("com.fensaro.components.sp.servlet.radioFrequencia.ServletRadioFrequencia")) :
							classeServletRadioFrequencia).getName();

			paramVALUE[7] = lblData; 
			paramVALUE[8] = String.valueOf(separadorData);
			paramVALUE[9] = String.valueOf(posSeparador1);
			paramVALUE[10] = String.valueOf(posSeparador2);
			paramVALUE[11] = String.valueOf(separadorData);
			paramVALUE[12] = String.valueOf(posSeparador1);
			paramVALUE[13] = String.valueOf(posSeparador2);
			paramVALUE[14] = String.valueOf(posDia);		
			paramVALUE[15] = String.valueOf(posMes);
			paramVALUE[16] = String.valueOf(posAno);
			paramVALUE[17] = String.valueOf(quantDigitosAno);	
			paramVALUE[18] = erroData;
			paramVALUE[19] = padraoData;
			paramVALUE[20] = String.valueOf(padraoData.length());
			// #TAMANHO_DATA# again receives the length plus two, 12 for dd/mm/yyyy, while
			// #MAX_TAMANHO_DATA# got 10.
			paramVALUE[21] = String.valueOf(padraoData.length()+2);
			paramVALUE[22] = formataData;
			paramVALUE[23] = estilo;
			paramVALUE[24] = msgDataInvalida;
			paramVALUE[25] = ServletParametroSP.FRAMES_RELATORIO_SERVLET;
			paramVALUE[26] = ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET;
			paramVALUE[27] = lblTitulo;
			paramVALUE[28] = "TITULO_RELATORIO";
			paramVALUE[29] = "OPCAO_MENU";
			paramVALUE[30] = escaparHtml(codOpcaoMenu);
			paramVALUE[31] = dataCorrente;
			paramVALUE[32] = OPER_EXECUTAR_CONSULTA;
			paramVALUE[33] = "SERVLET_ALVO";
			paramVALUE[34] = lblTipoRegistro;
			paramVALUE[35] = htmlTipoRegistro;


			// Reads the stylesheet before the template so that a missing stylesheet is reported
			// under its own path.
			arquivo = estilo;
			Library.getFile(arquivo);
			arquivo = template;
			//MAPEAMENTO
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(null,"EX25", "", e.toString());
		}
		return stBuffer.toString();
	} //montadorTemplateParamConsulta
}
