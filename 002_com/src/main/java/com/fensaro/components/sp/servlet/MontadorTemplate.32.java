package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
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

public class MontadorTemplate {

	/**
	 * Builds the HTML of the bordero button screens, choosing the page and its
	 * placeholder substitutions according to the "tipoBotoes" request parameter.
	 */
	public static String montarTemplateBtnConsultaBordero(
		HttpServletRequest request,
		ParametrosClient parametro,
		String idSessao,
		String[] msgErro,
		String ip)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplate::montarTemplateBtnConsultaBordero -> inicio", 2);
		
		String tipoBtn = request.getParameter("tipoBotoes");

		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;
		String template = null;
		String opcaoMenu=request.getParameter("OPCAO_MENU");


		String[] paramCODE = null;
		String[] paramVALUE = null;

		CSIDebug.println("montarTemplateBtnConsultaBordero " + tipoBtn);

		// busca da sessao do usuario
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		
		if (tipoBtn == null) {

			template = Constants.htmlPath + ServletParametroSP.TELA_BTN_CONSULTA_BORDERO;
			String lblBtnCancelar = "";
			String lblBtnImprimir = "";

			String[] codigosInternacionalizacao = new String[2];
			codigosInternacionalizacao[0] = "CB_LBL_BTN_CANCELAR";
			codigosInternacionalizacao[1] = "BTN_IMPRIMIR";


			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try {
				CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero -> Tentando pegar as contantes de inicializacao", 2);
				lblBtnCancelar= cte.busca("CB_LBL_BTN_CANCELAR");
				lblBtnImprimir = cte.busca("BTN_IMPRIMIR");

			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("mMontadorTemplate:montarTemplateBtnConsultaBordero->Erro_busca_contantes", 2);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero->Seta constantes da pagina", 3);
			paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#CB_LBL_BTN_CANCELAR#",
				"#CB_LBL_BTN_IMPRIMIR#",
				"#STATUS_BAR#",
				"#CRIADOR_BORDERO_SERVLET#"};

			paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblBtnCancelar,
				lblBtnImprimir,
				criarStatusBarHTML(parametro, idSessao),
				ServletParametroSP.CRIADOR_BORDERO_SERVLET };
		}//Botoes da tela inicao do modulo de consulta
		else if (tipoBtn.equals("BT_GERACAO_BORDERO")) {

			template = Constants.htmlPath + "telaBotoesGeracaoBordero.html";
			String lblBtnGerarBordero = "";
			String lblBtnCancelar = "";
			String lblMsgDocumentosNaoSelecionados = "";
			String lblBtnImprimir = "";

			String[] codigosInternacionalizacao = new String[4];
			codigosInternacionalizacao[0] = ServletParametroSP.CB_LBL_BTN_GERAR_BORDERO;
			codigosInternacionalizacao[1] = "CB_LBL_BTN_CANCELAR";
			codigosInternacionalizacao[2] = "CB_MSG_SEM_BORDERO_ESCOLHIDO";
			codigosInternacionalizacao[3] = "BTN_IMPRIMIR";

			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try {
				CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero -> Tentando pegar as contantes de inicializacao", 2);
				lblBtnGerarBordero = cte.busca(ServletParametroSP.CB_LBL_BTN_GERAR_BORDERO);
				lblBtnCancelar= cte.busca("CB_LBL_BTN_CANCELAR");
				lblMsgDocumentosNaoSelecionados = cte.busca("CB_MSG_SEM_BORDERO_ESCOLHIDO");
				lblBtnImprimir = cte.busca("BTN_IMPRIMIR");

			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("mMontadorTemplate:montarTemplateBtnConsultaBordero->Erro_busca_contantes", 2);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero->Seta constantes da pagina", 3);
			paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#BT_GERAR_BORDERO#", 
				"#BT_CANCELAR#", 
				"#CB_LBL_BTN_IMPRIMIR#",
				"#STATUS_BAR#",
				"#CRIADOR_BORDERO_SERVLET#",
				"#OPERACAO_GERAR_BORDERO#",
				"#CB_MSG_SEM_BORDERO_ESCOLHIDO#"
				};

			paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblBtnGerarBordero, 
				lblBtnCancelar, 
				lblBtnImprimir,
				criarStatusBarHTML(parametro, idSessao),
				ServletParametroSP.CRIADOR_BORDERO_SERVLET,
				"OPER_GERAR_BORDERO",
				lblMsgDocumentosNaoSelecionados };
		}
		else if (tipoBtn.equals("BT_CONFIRMACAO_BORDERO")) {

			template = Constants.htmlPath + "telaBotoesConfirmacaoBordero.html";
			String lblBtnConfirmarBordero = "";
			String lblBtnImprimirBordero = "";
			String lblBtnCancelar = "";
			String lblBtnCancelarBordero= "";
			String lblMsgSemBorderoEscolhido = "";
			String lblmsgStatusInvalido = "";
			String lblTituloPagina = "";
			String lblBtnImprimir = "";
			String msgReqCancelamentoJaEnviada="";
			
			String[] codigosInternacionalizacao = new String[9];
			codigosInternacionalizacao[0] = ServletParametroSP.CB_LBL_BTN_CONFIRMAR_BORDERO;
			codigosInternacionalizacao[1] = ServletParametroSP.CB_LBL_BTN_IMPRIMIR_BORDERO;
			codigosInternacionalizacao[2] = "CB_LBL_BTN_CANCELAR";
			codigosInternacionalizacao[3] = ServletParametroSP.CB_LBL_BTN_CANCELAR_BORDERO;
			codigosInternacionalizacao[4] = "CB_MSG_SEM_BORDERO_ESCOLHIDO";
			codigosInternacionalizacao[5] = "CB_MSG_STATUS_INVALIDO";
			codigosInternacionalizacao[6] = "TITULO_PG_IMPRIME_BORD";
			codigosInternacionalizacao[7] = "BTN_IMPRIMIR";
			codigosInternacionalizacao[8] = "CB_MSG_REQ_CANC_JA_ENVIADA";


			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try {
				CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero -> Tentando pegar as contantes de inicializacao", 2);
				lblBtnConfirmarBordero = cte.busca(ServletParametroSP.CB_LBL_BTN_CONFIRMAR_BORDERO);
				lblBtnImprimirBordero = cte.busca(ServletParametroSP.CB_LBL_BTN_IMPRIMIR_BORDERO);
				lblBtnCancelar= cte.busca("CB_LBL_BTN_CANCELAR");
				lblBtnCancelarBordero= cte.busca(ServletParametroSP.CB_LBL_BTN_CANCELAR_BORDERO);
				lblMsgSemBorderoEscolhido = cte.busca("CB_MSG_SEM_BORDERO_ESCOLHIDO");
				lblmsgStatusInvalido = cte.busca("CB_MSG_STATUS_INVALIDO");
				lblTituloPagina      = cte.busca("TITULO_PG_IMPRIME_BORD");
				lblBtnImprimir       = cte.busca("BTN_IMPRIMIR");
				msgReqCancelamentoJaEnviada = cte.busca("CB_MSG_REQ_CANC_JA_ENVIADA");
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("mMontadorTemplate:montarTemplateBtnConsultaBordero->Erro_busca_contantes", 2);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero->Seta constantes da pagina", 3);
			paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#BT_CONFIRMAR_BORDERO#", 
				"#BT_IMPRIMIR_BORDERO#", 
				"#BT_CANCELAR#", 
				"#CB_LBL_BTN_IMPRIMIR#",
				"#STATUS_BAR#",
				"#OPERACAO_IMPRIMIR_BORDERO#",
				"#OPERACAO_CANCELAR_BORDERO#",
				"#CRIADOR_BORDERO_SERVLET#",
				"#CONSULTA_BORDERO_RECEB_DEPOSITO_SERVLET#",
				"#CONFIRMADOR_BORDERO_SERVLET#",
				"#FRAMES_RELATORIO_SERVLET#",
				"#SERVLET_ALVO#",
				"#TITULO#",
				"#CB_LBL_BTN_CANCELAR_BORDERO#",
				"#CB_MSG_SEM_BORDERO_ESCOLHIDO#",
				"#OPCAO_MENU#",
				"#COD_OPCAO_MENU#",
				"#CB_MSG_STATUS_INVALIDO#",
				"#TITULO_PG_IMPRIME_BORD#",
				"#RESULT_CONSULTA_BORDERO_SERVLET#",
				"#CB_MSG_REQ_CANC_JA_ENVIADA#"
				};

			paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblBtnConfirmarBordero, 
				lblBtnImprimirBordero, 
				lblBtnCancelar,
				lblBtnImprimir,
				criarStatusBarHTML(parametro, idSessao),
				"OPER_IMPRIMIR_BORDERO",
				"OPER_CANCELAR_BORDERO",
				ServletParametroSP.CRIADOR_BORDERO_SERVLET,
				ServletParametroSP.CONSULTA_BORDERO_RECEB_DEPOSITO_SERVLET,
				ServletParametroSP.CONFIRMADOR_BORDERO_SERVLET,
				ServletParametroSP.FRAMES_RELATORIO_SERVLET,
				"SERVLET_ALVO",
				"TITULO_RELATORIO",
				lblBtnCancelarBordero,
				lblMsgSemBorderoEscolhido,
				"OPCAO_MENU",
				escaparHtml(opcaoMenu),
				lblmsgStatusInvalido,
				lblTituloPagina,
				ServletParametroSP.RESULT_CONSULTA_BORDERO_SERVLET,
				msgReqCancelamentoJaEnviada
				 };
		}
		else if (tipoBtn.equals("CONS_BOTOES_SAIR")) {

			template = Constants.htmlPath + ServletParametroSP.TELA_BTN_CONSULTA_BORDERO;
			String lblBtnCancelar = "";
			String lblBtnImprimir = "";

			String[] codigosInternacionalizacao = new String[2];
			codigosInternacionalizacao[0] = "CB_LBL_BTN_CANCELAR";
			codigosInternacionalizacao[1] = "BTN_IMPRIMIR";


			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try {
				CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero -> Tentando pegar as contantes de inicializacao", 2);
				lblBtnCancelar= cte.busca("CB_LBL_BTN_CANCELAR");
				lblBtnImprimir = cte.busca("BTN_IMPRIMIR");

			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("mMontadorTemplate:montarTemplateBtnConsultaBordero->Erro_busca_contantes", 2);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			CSIDebug.println("MontadorTemplate:montarTemplateBtnConsultaBordero->Seta constantes da pagina", 3);
			paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#CB_LBL_BTN_CANCELAR#",
				"#CB_LBL_BTN_IMPRIMIR#",
				"#STATUS_BAR#",
				"#CRIADOR_BORDERO_SERVLET#"};

			paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblBtnCancelar,
				lblBtnImprimir,
				criarStatusBarHTML(parametro, idSessao),
				ServletParametroSP.CRIADOR_BORDERO_SERVLET };
		}


		try {
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}

	private static String escaparHtml(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
