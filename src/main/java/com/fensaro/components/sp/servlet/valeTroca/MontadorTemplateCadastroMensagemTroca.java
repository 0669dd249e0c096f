/*
 * Builds the HTML pages of the vale-troca message registration screen by reading templates under
 * Constants.htmlPath and replacing #...# placeholders with localized labels, session data and
 * escaped request values. Both public methods follow the same steps. They resolve the user's
 * SessaoComponente, fetch the needed texts through ParametrosClient.getMsgs, line up a placeholder
 * array with a value array of equal length, and hand both to Library.getFileListReplace.
 * montarTemplateTelaFrame fills the frame page, and montarTemplateTelaParam fills the form with
 * options, current field values and the success and error panels. Lookup and template failures are
 * rethrown as ExcecaoServlet with codes EX23, EX25 or SRV_001.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Esta classe é responsavel pela montagem do template do cadastro de
 * mensagem do promocional vale-troca
 */
public class MontadorTemplateCadastroMensagemTroca{

	/**
	 * Value the frame template receives in its #OPERACAO# placeholder.
	 */
	public static final String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";
	
	public static final String OPER_CADASTRAR_MENSAGEM_TROCA = "OPER_CADASTRAR_MENSAGEM_TROCA";
	public static final String OPER_ALTERAR_MENSAGEM_TROCA = "OPER_ALTERAR_MENSAGEM_TROCA";
	public static final String OPER_CONSULTAR_MENSAGEM_TROCA = "OPER_CONSULTAR_MENSAGEM_TROCA";
	
	/**
	 * Used both as a key in the list sent to getMsgs and as the busca key, so one name keeps the
	 * request and the lookup in step.
	 */
	private static String MENSAGEM_SUCESSO = "CAD_MENSAGEM_TROCA_MSG_SUCESSO";

	/**
	 * Metodo que substitui os parametros da tela de frameset
	 *
	 * @return java.lang.String
	 */
	public static String montarTemplateTelaFrame(ParametrosClient 
												parametro, String idSessao,
												String ip,
												String codOpcaoMenu) throws
														ExcecaoServlet,
														ExcecaoComunicacaoComServidor,
														ExcecaoObjetoInexistente,
														ExcecaoErroCAD,
														ExcecaoEventoNaoAutorizado {
		CSIDebug.println(
		"MontadorTemplateCadastroMensagemTroca :: inicio montarTelaFrame()");

		// Left null until the template is read; the method returns the buffer, not this variable.
		String html = null;
		StringBuffer stBuffer = new StringBuffer();

		// Full path of the frame template, formed as the configured HTML directory followed by the
		// file name.
		String template = 
			new StringBuffer().append(Constants.htmlPath).append(
			"TelaFrameCadastroMensagemTroca.html").toString();
		//Captura a sessao do usuario atual
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);

		//Captura os labels do componente
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";

		// Only the title is requested here, so the collection holds a single text.
		codigosInternacionalizacao[0] = "CADASTRO_MENSAGEM_TROCA_TITULO";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,
												 sessao);
		try {
			lblTitulo = cte.busca("CADASTRO_MENSAGEM_TROCA_TITULO");

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
			new StringBuffer().append(
			"MontadorTemplateCadastroMensagemTroca")
			.append(" :: ")
			.append(
			"erro ao recuperar titulo :: ")
			.append(
			erro.getMessage())
			.toString());
			// A missing title stops the page with code EX25 instead of rendering an empty heading.
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		// Placeholders are paired with paramVALUE by position, so adding or removing one needs a
		// change at the same index in both arrays; both currently hold 14 entries.
		String[] paramCODE ={ "#BACK_P2K#", "#IP#",
							 "#PORTA#", "#NA_IDSESSAO#",
							 "#IDSESSAO#",
							 "#CADASTRO_MENSAGEM_TROCA_TITULO#",
							 "#PAGINA_VAZIA#",
							 "#CONS_PARAM_CADASTRA_MENSAGEM_TROCA#",
							 "#CONS_BARRA_STATUS_SP_SERVLET#",
							 "#FRAME_DOWN#",
							 "#OPCAO_MENU#","#COD_OPCAO_MENU#",
							 "#OPERACAO#", "#MENSAGEM_ACAO#"};
		// The title fills both #CADASTRO_MENSAGEM_TROCA_TITULO# and #MENSAGEM_ACAO#, and both
		// frame slots start on TelaVazia.html. The class name comes from the static Class cache,
		// which is loaded by name on first use by either method and reused afterwards.
		String[] paramVALUE ={ ServletParametroSP.BACK_P2K,
							 escapeHtml(ip),
							 ServletParametroSP.PORTA,
							 ServletParametroSP.NA_IDSESSAO,
							 idSessao,
							 lblTitulo,
							 "TelaVazia.html",
							 (servletFrameCadastroMensagemTrocaClass == null ? servletFrameCadastroMensagemTrocaClass = classForName("com.fensaro.components.sp.servlet.valeTroca.ServletFrameCadastroMensagemTroca") : servletFrameCadastroMensagemTrocaClass).getName(),
							 ServletParametroSP.BARRA_STATUS_SP_SERVLET,
							 "TelaVazia.html",
							 "OPCAO_MENU",escapeHtml(codOpcaoMenu),
							 MontadorTemplateCadastroMensagemTroca.OPER_MONTAR_PARAMETROS, lblTitulo};
		try {
			html = Library.getFileListReplace(paramCODE, 
											  paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			CSIDebug.println(
			new StringBuffer().append(
			"MontadorTemplateCadastroMensagemTroca").append(
			" :: ")
			.append(
			"erro na substituicao :: ")
			.append(
			e.getMessage()).toString());
			// SRV_001 carries the template path and the exception text, so the log shows which
			// file could not be read.
			throw new ExcecaoServlet(null, "SRV_001", template,
									 e.toString());
		}
		CSIDebug.println(
		"MontadorTemplateCadastroMensagemTroca :: fim montarTelaFrame()");
		return stBuffer.toString();

	}

	/**
	 * Metodo que substitui os parametros da tela de cadastro de mensagem
	 *
	 * @return java.lang.String
	 */
	public static String montarTemplateTelaParam(HttpServletRequest request,
												ParametrosClient parametro,
												String idSessao,
												String ip,
												String []msgsErro,
												String codOpcaoMenu,
												String identificador,
												String tipoCupom,
												String posicao,
												String textoMensagem,
												String versao,
												boolean exibeSucesso, 
												boolean exibeErro) throws 
														ExcecaoServlet,
														ExcecaoComunicacaoComServidor,
														ExcecaoObjetoInexistente,
														ExcecaoErroCAD,
														ExcecaoEventoNaoAutorizado {

		CSIDebug.println(
		"MontadorTemplateCadastroMensagemTroca :: inicio montarTemplateTelaParam()");
		// Holds the final page text built from stBuffer just before the method returns.
		String temp = null;
		StringBuffer stBuffer = new StringBuffer();
		
		String template = new StringBuffer().append(Constants.htmlPath).append(
		"TelaParamCadastroMensagemTroca.html").toString();
		//Captura a sessao do usuario atual
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);

		//Captura os labels do componente
		String lblTipoCupom = "";
		String lblPosicaoMensagem = "";
		String lblTextoMensagem = "";
		String lblBtnIncluir = "";
		String lblBtnLimpar = "";
		String lblBtnCancelar = "";
		String lblBtnAlterar = "";
		String lblDtUltAltr = "";

		String lblBtnOK = "";
		String lblBtnMostraDetalhes = "";
		String lblBtnEscondeDetalhes = "";

		String vlrSelecione = "";
		String vlrTpCupomCom = "";
		String vlrTpCupomSem  = "";
		String vlrTpCupomValeTroca = "";
		
		String vlrTpCupomAnu = "";
		String vlrTpCupomDev = "";
		
		String vlrPosAbaixo = "";
		String vlrPosAcima = "";
		String vlrPosAntes = "";

		String titulo = "";

		String msgNenhumRegistro = "";
		String msgSucesso = "";
		String msgErro = "";
		String msgErroDetalhes = "";
		

		// msgsErro is read as [code, extra text, details], and at least three entries are
		// expected. A non-null array with a blank code has its first entry overwritten in the
		// caller's array.
		if (msgsErro != null){
			if (msgsErro[0] == null || msgsErro[0].trim().length() == 0){
				msgsErro[0] = "MSG_COD_ERRO_INEXISTENTE";
			}	
		}
		else{
			// With no error array, a default code and two empty strings keep the later index 1 and
			// 2 reads in bounds.
			msgsErro = new String []{"MSG_COD_ERRO_INEXISTENTE", "", ""};
		}
		
		// Stays empty, so #OPERACAO# is filled with an empty string on this page.
		String operacao = "";

		// Blank or whitespace-only text is left as is; for example "\n" alone is not encoded.
		if ((textoMensagem != null) && (textoMensagem.trim().length() > 0)){
			
			// Line breaks, quotes and angle brackets become percent codes instead of HTML
			// entities. For example, a"b followed by a newline becomes a%22b%0A. A literal % is
			// not encoded, and this value skips escapeHtml when placed in #VLRTXT#.
			textoMensagem = textoMensagem.replaceAll("\n", "%0A");
			textoMensagem = textoMensagem.replaceAll("\r", "%0D");
			textoMensagem = textoMensagem.replaceAll("\"", "%22");
			textoMensagem = textoMensagem.replaceAll("'", "%27");
			textoMensagem = textoMensagem.replaceAll("<", "%3C");
			textoMensagem = textoMensagem.replaceAll(">", "%3E");
		}	

		// 24 keys are fetched in one getMsgs call. Each index is filled below, so a new key needs
		// a larger array size.
		String[] codigosInternacionalizacao = new String[24];
		codigosInternacionalizacao[0] = "CADASTRO_MENSAGEM_TROCA_LABEL_TIPO_CUPOM";
		codigosInternacionalizacao[1] = "CADASTRO_MENSAGEM_TROCA_LABEL_POSICAO_MENSAGEM";
		codigosInternacionalizacao[2] = "CADASTRO_MENSAGEM_TROCA_LABEL_TEXTO_MENSAGEM";
		codigosInternacionalizacao[3] = "CADASTRO_MENSAGEM_TROCA_TITULO";
		codigosInternacionalizacao[4] = "CADASTRO_MENSAGEM_TROCA_LABEL_BTN_INCLUIR";
		codigosInternacionalizacao[5] = "CADASTRO_MENSAGEM_TROCA_LABEL_BTN_LIMPAR";
		codigosInternacionalizacao[6] = "CADASTRO_MENSAGEM_TROCA_LABEL_BTN_CANCELAR";
		codigosInternacionalizacao[7] = "CADASTRO_MENSAGEM_TROCA_LABEL_BTN_ALTERAR";
		
		codigosInternacionalizacao[8] = "OPT_CAD_MSG_TRC_SELECIONE";
		codigosInternacionalizacao[9] = "OPT_CAD_MSG_TRC_CPM_TRC_COM";
		codigosInternacionalizacao[10] = "OPT_CAD_MSG_TRC_CPM_TRC_SEM";
		codigosInternacionalizacao[11] = "OPT_CAD_MSG_TRC_CPM_VAL_TRC";
		codigosInternacionalizacao[12] = "OPT_CAD_MSG_TRC_POS_ABX_CAB";
		codigosInternacionalizacao[13] = "OPT_CAD_MSG_TRC_POS_ACM_ROD";
		codigosInternacionalizacao[14] = "OPT_CAD_MSG_TRC_ANT_COD_REG";
		
		codigosInternacionalizacao[15] = "CAD_MENSAGEM_TROCA_MSG_NENHUM_REGISTRO";

		codigosInternacionalizacao[16] = "CADASTRO_MENSAGEM_TROCA_LABEL_DATA_ULTIMA_ALTERACAO";

		codigosInternacionalizacao[17] = "BTN_OK";
		codigosInternacionalizacao[18] = 
			MENSAGEM_SUCESSO;

		codigosInternacionalizacao[19] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[20] = "BTN_ESCONDER_DETALHES";
		// The error text is looked up through the code carried by the caller, or through
		// MSG_COD_ERRO_INEXISTENTE when none was given.
		codigosInternacionalizacao[21] = msgsErro[0];
		
		codigosInternacionalizacao[22] = "OPT_CAD_MSG_ANU_CPM";
		codigosInternacionalizacao[23] = "OPT_CAD_MSG_DEV_CPM";
		
		
		try {
			// A failed busca on any key, including a caller-supplied error code, ends the method
			// with EX25. Labels assigned before the failure are discarded.
			ColecaoConstante cte =
				parametro.getMsgs(codigosInternacionalizacao, sessao);
			lblTipoCupom = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_TIPO_CUPOM");
			lblPosicaoMensagem = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_POSICAO_MENSAGEM");
			lblTextoMensagem = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_TEXTO_MENSAGEM");


			vlrSelecione = cte.busca("OPT_CAD_MSG_TRC_SELECIONE");
			vlrTpCupomCom = cte.busca("OPT_CAD_MSG_TRC_CPM_TRC_COM");
			vlrTpCupomSem = cte.busca("OPT_CAD_MSG_TRC_CPM_TRC_SEM");
			
			vlrTpCupomAnu = cte.busca("OPT_CAD_MSG_ANU_CPM");
			vlrTpCupomDev = cte.busca("OPT_CAD_MSG_DEV_CPM");
			
			vlrTpCupomValeTroca = cte.busca("OPT_CAD_MSG_TRC_CPM_VAL_TRC");
			vlrPosAbaixo = cte.busca("OPT_CAD_MSG_TRC_POS_ABX_CAB");
			vlrPosAcima = cte.busca("OPT_CAD_MSG_TRC_POS_ACM_ROD");
			vlrPosAntes = cte.busca("OPT_CAD_MSG_TRC_ANT_COD_REG");

			lblBtnIncluir = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_BTN_INCLUIR");
			lblBtnLimpar = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_BTN_LIMPAR");
			lblBtnCancelar = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_BTN_CANCELAR");
			lblBtnAlterar = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_BTN_ALTERAR");
			lblDtUltAltr = cte.busca("CADASTRO_MENSAGEM_TROCA_LABEL_DATA_ULTIMA_ALTERACAO");

			lblBtnOK = cte.busca("BTN_OK");
			lblBtnMostraDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
			lblBtnEscondeDetalhes = cte.busca("BTN_ESCONDER_DETALHES");

			titulo = cte.busca("CADASTRO_MENSAGEM_TROCA_TITULO");

			msgNenhumRegistro = cte.busca("CAD_MENSAGEM_TROCA_MSG_NENHUM_REGISTRO");
			msgSucesso = cte.busca(MENSAGEM_SUCESSO);
			msgErro = cte.busca(msgsErro[0]);

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
			new StringBuffer().append(
			"MontadorTemplateCadastroMensagemTroca").append(
			" :: ").append(
			"erro montarTemplateTelaParam() :: ").append(
			erro.getMessage()).toString());
			throw new ExcecaoServlet(erro, "EX25", "", "");
		} 
		
		// Extra error text is HTML-escaped and appended in a small line. For example, Falha with
		// x<y gives Falha <BR><small>(x&lt;y)</small>.
		if ((msgsErro != null) && (msgsErro[1] != null) && (msgsErro[1].trim().length() > 0))
			msgErro = new StringBuffer().append(msgErro).append(" <BR><small>(").append(escapeHtml(msgsErro[1])).append(")</small>").toString();

		// Newlines in the details become underscores before escaping, so the details reach the
		// template on a single line.
		if ((msgsErro != null) && (msgsErro[2] != null) && (msgsErro[2].trim().length() > 0))
			msgErroDetalhes = escapeHtml(msgsErro[2].replace('\n', '_'));


		// Booleans are passed to the template as the literal strings true and false.
		String ehSucesso = "false";
		if (exibeSucesso){
			ehSucesso = "true";
		}
		
		String ehErro = "false";
		if ( exibeErro ){
			ehErro = "true";
		}	


		// The 55 placeholders pair by index with paramVALUE; the comments in that array mark the
		// groups that must stay aligned.
		String[] paramCODE ={ "#BACK_P2K#", "#IP#",
							 "#PORTA#",
							 "#NA_IDSESSAO#",
							 "#NA_ACAO#",
							 "#IDSESSAO#",
							 "#FIG_LOCALIZAR_CSI#",
							 "#NA_CAMPOALVO#",
							 "#NA_CAMPOALVODESC#",
							 "#NA_FRAME_ALVO#",
							 "#OPCAO_MENU#",
							 "#COD_OPCAO_MENU#",
							 "#OPERACAO#",
							 "#TITULO#",
							 "#BTN_INCLUIR#",
							 "#BTN_LIMPAR#",
							 "#BTN_CANCELAR#",
							 "#BTN_ALTERAR#",
							 "#CONS_PARAM_CADASTRA_MENSAGEM_TROCA#",
							 
							 "#LBL_TP_CUPOM_MENSAGEM_TROCA#",
							 "#OPT_CAD_MSG_TRC_SELECIONE#",
							 "#OPT_CAD_MSG_TRC_CPM_TRC_COM#",
							 "#OPT_CAD_MSG_TRC_CPM_TRC_SEM#",
							 "#OPT_CAD_MSG_TRC_CPM_VAL_TRC#",
						  	 "#LBL_POS_MENSAGEM_TROCA#",
							 "#OPT_CAD_MSG_TRC_POS_ABX_CAB#",
							 "#OPT_CAD_MSG_TRC_POS_ACM_ROD#",
							 "#OPT_CAD_MSG_TRC_ANT_COD_REG#",
							 "#LBL_TEXTO_MENSAGEM_TROCA#",
							 "#CAD_MENSAGEM_TROCA_MSG_NENHUM_REGISTRO#",
							 "#LBL_DATA_MENSAGEM_TROCA#",

							 "#SERVLETAVISO#", 
							 "#MENSAGEM_AVISO#",
							 "#NA_MENSAGEM_AVISO#",
							 "#LB_BTNOK#",
							 "#NA_LB_BTNOK#",
							 "#FECHAR_JANELA#",
							 "#EXIBESUCESSO#",
							 "#VLRID#",
							 "#VLRTP#",
							 "#VLRPOS#",
							 "#VLRTXT#",
							 "#VLRVRS#",

							 "#SERVLETERRO#",
							 "#MENSAGEM_ERRO#",
							 "#NA_MENSAGEM_ERRO#",
							 "#DETALHES#",
							 "#NA_DETALHES#",
							 "#LB_BTNMOSTRARDETALHES#",
							 "#NA_LB_BTNMOSTRARDETALHES#",
							 "#LB_BTNESCONDERDETALHES#",
							 "#NA_LB_BTNESCONDERDETALHES#",

							 "#EXIBEERRO#",
							 "#OPT_CAD_MSG_ANU_CPM#",
							 "#OPT_CAD_MSG_DEV_CPM#"

							 };
		
		// #NA_MENSAGEM_AVISO# receives NA_MENSAGEM_SUCESSO and #FECHAR_JANELA# is fixed at false.
		// Identifier, coupon type, position and version are HTML-escaped, while the message text
		// keeps the percent encoding applied earlier.
		String[] paramVALUE ={ ServletParametroSP.BACK_P2K,
							 escapeHtml(ip),
							 ServletParametroSP.PORTA,
							 ServletParametroSP.NA_IDSESSAO,
							 "NA_ACAO",
							 idSessao,
							 ServletParametroSP.FIG_LOGO_CONSULTA,
							 ServletParametroSP.NA_CAMPOALVO,
							 ServletParametroSP.NA_CAMPOALVODESCRICAO,
							 "NA_FRAME_ALVO",
							 "OPCAO_MENU",
							 escapeHtml(codOpcaoMenu),
							 operacao,
							 titulo,
							 lblBtnIncluir,
							 lblBtnLimpar,
							 lblBtnCancelar,
							 lblBtnAlterar,
							 
							 (servletFrameCadastroMensagemTrocaClass == null ? servletFrameCadastroMensagemTrocaClass = classForName("com.fensaro.components.sp.servlet.valeTroca.ServletFrameCadastroMensagemTroca") : servletFrameCadastroMensagemTrocaClass).getName(),
							 
							 lblTipoCupom, vlrSelecione, vlrTpCupomCom, 
							 vlrTpCupomSem, vlrTpCupomValeTroca,
							 lblPosicaoMensagem, 
							 vlrPosAbaixo, vlrPosAcima, vlrPosAntes,
							 lblTextoMensagem, msgNenhumRegistro, lblDtUltAltr,

							 ServletParametroSP.TELA_SUCESSO_SERVLET,
							 msgSucesso, "NA_MENSAGEM_SUCESSO",
							 lblBtnOK, "NA_LB_BTNOK", "false",
							 ehSucesso,

							 escapeHtml(identificador), escapeHtml(tipoCupom), escapeHtml(posicao), textoMensagem, escapeHtml(versao),

							 ServletParametroSP.TELA_ERROSERVLET, 
							 msgErro, "NA_MENSAGEM_ERRO",
							 msgErroDetalhes, "NA_DETALHES",
							 lblBtnMostraDetalhes, "NA_LB_BTNMOSTRARDETALHES",
							 lblBtnEscondeDetalhes, "NA_LB_BTNESCONDERDETALHES",

							 ehErro,
							 vlrTpCupomAnu,
							 vlrTpCupomDev
							 };
		
		try {
			// Only FileNotFoundException is caught here; other failures from the replacement
			// propagate unchanged.
			String html = Library.getFileListReplace(paramCODE, 
													 paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			CSIDebug.println(
			new StringBuffer().append(
			"MontadorTemplateCadastroMensagemTroca").append(
			" :: ")
			.append(
			"erro ao substituir os patterns :: ")
			.append(
			e.getMessage()).toString());
			// Same mapping as the frame page: the template path and the exception text go into
			// SRV_001.
			throw new ExcecaoServlet(null, "SRV_001", template,
									 e.toString());
		}
		temp = stBuffer.toString();
		CSIDebug.println(
		"MontadorTemplateCadastroMensagemTroca :: fim montarTemplateTelaParam()");
		return temp;

	}

	/**
	 * Metodo responsavel por buscar a sessao do componente
	 *
	 * @return 	sessao do usuario
	 */
	private static SessaoComponente sessaoComponente(ParametrosClient 
											  parametro, String idSessao)
															throws
									ExcecaoErroCAD,
									ExcecaoComunicacaoComServidor,
		                            ExcecaoServlet{
		CSIDebug.println(
		"MontadorTemplateCadastroMensagemTroca :: inicio sessaoComponente()");
		// Stays null only if buscaSessao returns null; a missing session goes to the catch block
		// instead.
		SessaoComponente sessao = null;
		try {
			// The raw idSessao is wrapped in a ChaveString key for the access-control client
			// lookup.
			sessao = 
					parametro.getClienteControleAcesso().buscaSessao(new
				ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
			"MontadorTemplateCadastroMensagemTroca :: erro" +
			" na tentativa de recuperar a sessao do usuario");
			// An unknown session becomes EX23, so callers see a servlet error before any label
			// lookup is attempted.
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		CSIDebug.println(
		"MontadorTemplateCadastroMensagemTroca :: fim sessaoComponente()");
		return sessao;
	}

	/**
	 * Codifica os caracteres especiais de HTML do valor informado
	 *
	 * @return 	valor codificado
	 */
	private static String escapeHtml(String valor) {
		// Null stays null, so placeholders for absent values receive null. Only the five HTML
		// special characters are replaced. For example, O'Neil & <b> becomes O&#39;Neil &amp;
		// &lt;b&gt;.
		if (valor == null) {
			return null;
		}
		// Sized to the input length; the buffer grows when entities make the output longer.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				// Characters other than the five listed, including accented letters, are copied
				// unchanged.
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
/*synthetic*/ static Class classForName(String className) {
	// Loads a class by its fully qualified name and is used to fill the static Class cache.
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// Turns the checked ClassNotFoundException into an unchecked error, so the array
		// initializers that call this need no try block.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
/*synthetic*/ static Class servletFrameCadastroMensagemTrocaClass;
}
