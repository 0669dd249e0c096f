/*
 * Builds the HTML page for the hourly sales-range report by reading a template file and replacing
 * each placeholder token with a value for the current session. The session supplies the date
 * pattern, which is parsed into digit positions, and localized messages fetched by code. The
 * configured interval, in hours, is turned into five multiple-of-interval options. Those values
 * are paired index-by-index with the tokens and handed to Library.getFileListReplace.
 * Caller-supplied strings are entity-escaped by escaparHtml before they go into the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 * Holds only static helpers, so it keeps no state between calls.
 */
public class MontadorTemplate {

	// Builds the HTML page for the hourly sales-range report: reads the session's date pattern and
	// messages, computes the interval options, and fills the page placeholders.
	public static String montarTemplateDadosVendaFaixaHorariaR(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug.println("MontadorTemplate -> montarTemplateDadosVendaFaixaHorariaR -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELAVENDAFAIXAHORARIA).toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		String arquivo = "";
		CSIDebug.println(new StringBuffer().append("MontadorTemplate -> montarTemplateDadosVendaFaixaHorariaR -> template = ").append(template).toString());

		SessaoComponente sessao = null;
		// These pattern-derived values are written into the page so client-side date checks can
		// locate day, month and year in a typed date.
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		int posSeparador1, posSeparador2;
		try {
			// An unknown session surfaces as ExcecaoObjetoInexistente and is rethrown below as
			// servlet error EX23, so no page is built without a session.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			char charLido;
			// Positions are counted with separators skipped, i minus the separators seen so far.
			// For "dd/mm/yyyy" this gives posDia 0, posMes 2, posAno 4, separators at 2 and 4,
			// separadorData '/' and quantDigitosAno 4.
			for (int i = 0; i < padraoData.length(); i++) {
				charLido = padraoData.charAt(i);
				// Only the first 'd' or 'm' sets a position. Later repeats fall through every
				// branch and change nothing, because the final test excludes d, m and y.
				if ((charLido == 'd') && (posDia == -1)) {
					posDia = i - quantSeparador;
				} else {
					if ((charLido == 'm') && (posMes == -1)) {
						posMes = i - quantSeparador;
					} else {
						// Every 'y' is counted, so quantDigitosAno is the year width, while posAno
						// keeps the first occurrence.
						if (charLido == 'y') {
							quantDigitosAno++;
							if (posAno == -1)
								posAno = i - quantSeparador;
						} else {
							if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y'))) {
								// posSeparador has two slots, so the pattern may contain at most
								// two characters other than d, m and y; a third would index past
								// the array. With several separator characters only the last one
								// is kept in separadorData.
								posSeparador[separador++] = i - quantSeparador;
								separadorData = padraoData.charAt(i);
								quantSeparador++;
							}
						}
					}
				}
			}
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosVendaFaixaHoraria->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Each code here must exist in the message collection. A missing one makes busca throw,
		// which is rethrown as EX25.
		String[] codigosInternacionalizacao = new String[15];
		String titulo = "";
		String lbPeriodo = "";
		String lbIntervalo = "";
		String lbA = "";
		String lbPDV = "";
		String btnOK = "";
		String btnCancelar = "";
		String btnAjuda = "";
		String btnEmail = "";
		String op1 = "0.0";
		String op2 = "0.0";
		String op3 = "0.0";
		String op4 = "0.0";
		String op5 = "0.0";
		String valorOp1 = "0.0";
		String valorOp2 = "0.0";
		String valorOp3 = "0.0";
		String valorOp4 = "0.0";
		String valorOp5 = "0.0";
		String hora = "";
		String lbLoja = "";
		String erroDataFinalAnteriorDataInicial = "";
		String erroData = "";
		String lblGruposAsso = "";
		String lblLojasAsso = "";
		String caixaGrupos = "";
		String caixaLojas = "";
		ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();
		double intervalo = 0;

		codigosInternacionalizacao[0] = "VFH_RECEBIMENTO_MSG_TITULO";
		codigosInternacionalizacao[1] = "VFH_RECEBIMENTO_MSG_LBPERIODO";
		codigosInternacionalizacao[2] = "VFH_RECEBIMENTO_MSG_LBA";
		codigosInternacionalizacao[3] = "VFH_RECEBIMENTO_MSG_LBINTERVALO";
		codigosInternacionalizacao[4] = "VFH_RECEBIMENTO_MSG_LBPDV";
		codigosInternacionalizacao[5] = "VFH_RECEBIMENTO_MSG_BTN_OK";
		codigosInternacionalizacao[6] = "VFH_RECEBIMENTO_MSG_BTN_CANCELAR";
		codigosInternacionalizacao[7] = "VFH_RECEBIMENTO_MSG_HORA";
		codigosInternacionalizacao[8] = "VFH_RECEBIMENTO_MSG_BTN_AJUDA";
		codigosInternacionalizacao[9] = "VFH_RECEBIMENTO_MSG_BTN_EMAIL";
		codigosInternacionalizacao[10] = "ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL";
		codigosInternacionalizacao[11] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[12] = "LOJA";
		codigosInternacionalizacao[13] = "LBL_SUBGRUPOS_ASSO";
		codigosInternacionalizacao[14] = "LBL_LOJAS_ASSO";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			titulo = cte.busca("VFH_RECEBIMENTO_MSG_TITULO");
			lbPeriodo = cte.busca("VFH_RECEBIMENTO_MSG_LBPERIODO");
			lbA = cte.busca("VFH_RECEBIMENTO_MSG_LBA");
			lbIntervalo = cte.busca("VFH_RECEBIMENTO_MSG_LBINTERVALO");
			lbPDV = cte.busca("VFH_RECEBIMENTO_MSG_LBPDV");
			btnOK = cte.busca("VFH_RECEBIMENTO_MSG_BTN_OK");
			btnAjuda = cte.busca("VFH_RECEBIMENTO_MSG_BTN_AJUDA");
			btnEmail = cte.busca("VFH_RECEBIMENTO_MSG_BTN_EMAIL");
			btnCancelar = cte.busca("VFH_RECEBIMENTO_MSG_BTN_CANCELAR");
			// The hour label is prefixed with a space so it reads as a suffix after the interval
			// text in the page.
			hora = new StringBuffer().append(" ").append(cte.busca("VFH_RECEBIMENTO_MSG_HORA")).toString();
			erroDataFinalAnteriorDataInicial = cte.busca("ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			lbLoja = cte.busca("LOJA");
			lblGruposAsso = cte.busca(codigosInternacionalizacao[13]);
			lblLojasAsso = cte.busca(codigosInternacionalizacao[14]);
			// The group and store boxes are built inside the same try, so an
			// ExcecaoObjetoInexistente from them also ends as EX25.
			caixaGrupos = servGrupoLojas.montarCaixaGrupos(ip, idSessao, codOpcaoMenu, "", "");
			caixaLojas = servGrupoLojas.montarCaixaLojas(ip, idSessao, codOpcaoMenu, "", "");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosVendaFaixaHoraria->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		CSIDebug.println("Pega a data atual");
		// The current date is formatted with the session's own pattern, matching the positions
		// computed above.
		String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		CSIDebug.println(new StringBuffer().append("data: ").append(data).toString());

		CSIDebug.println("Pega o intervalo no SP Server");
		try {
			// The session is fetched again here to read the SP configuration. Any lookup,
			// authorization or time-construction failure in this block becomes EX24.
			intervalo = parametro.getClienteConfComponente().buscaConfSP(parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao))).getIntervalo();
			CSIDebug.println(new StringBuffer().append("intervalo: ").append(intervalo).toString());

			// The interval is in hours and the cast truncates to whole minutes. For intervalo 0.5
			// this gives 30, and the options become 30, 60, 90, 120 and 150 minutes after
			// midnight. Their submitted values are "0.5", "1.0", "1.5", "2.0" and "2.5".
			int minutos = (int) (intervalo * 60);
			CSIDebug.println(new StringBuffer().append("Minutos: ").append(minutos).toString());
			ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
			Hora horaZero = new Hora(0, 0, 0);
			// horaZero accumulates, so each option is one more interval past the previous one
			// rather than a fresh offset from zero.
			horaZero = horaZero.somaMinutos(minutos);
			valorOp1 = String.valueOf(intervalo);
			op1 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp2 = String.valueOf(intervalo * 2);
			op2 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp3 = String.valueOf(intervalo * 3);
			op3 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp4 = String.valueOf(intervalo * 4);
			op4 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp5 = String.valueOf(intervalo * 5);
			op5 = String.valueOf(paramInt.intervaloToString(horaZero));
		} catch (ExcecaoSegundosInvalido erro) {
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX24", "", "");
		} catch (ExcecaoMinutosInvalido erro) {
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX24", "", "");
		} catch (ExcecaoHorasInvalida erro) {
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX24", "", "");
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX24", "", "");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX24", "", "");
		}

		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

		// setando constantes
		CSIDebug.println("Seta constantes");
		// paramCODE and paramVALUE are matched by position. Adding, removing or reordering a token
		// requires the same change at the same index in paramVALUE, or every later placeholder
		// gets the wrong value.
		String[] paramCODE = new String[] { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#CONSULTAVENDAPFHORARIA_SERVLET#", "#TITULO#", "#LBPERIODO#", "#LBA#", "#LBINTERVALO#", "#VFH_INTERVALO#", "#VFH_OPCAO_1#", "#OP1#", "#VFH_OPCAO_2#", "#OP2#", "#VFH_OPCAO_3#", "#OP3#", "#VFH_OPCAO_4#", "#OP4#", "#VFH_OPCAO_5#", "#OP5#", "#HORA#", "#VFH_PDV#", "#LBPDV#", "#BTNOK#", "#VFH_OK#", "#BTNCANCELAR#", "#VFH_CANCELAR#", "#BTNAJUDA#", "#VFH_AJUDA#", "#STATUS_BAR#",
		// erros
				"#ERRO_DATA_FINAL_ANTERIOR#", "#DATA#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#VFH_DATAINICIAL#", "#VFH_DATAFINAL#", "#BTNEMAIL#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", "#CONS_FRAMES_RELATORIO_SERVLET#", "#VFH_EMAIL#", "#SERVLET_ALVO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#",
				// combo lojas
				"#COMBO_LOJAS#", "#LB_LOJA#", "#NA_LOJA#", new StringBuffer().append("#").append(codigosInternacionalizacao[13]).append("#").toString(), new StringBuffer().append("#").append(codigosInternacionalizacao[14]).append("#").toString(), "#GRUPOS#", "#LOJAS#" };
		// Only ip, idSessao and codOpcaoMenu pass through escaparHtml. Messages, the combo HTML
		// and the group and store boxes are inserted as given.
		String[] paramVALUE = new String[] { ServletParametroSP.BACK_P2K, escaparHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), "com.fensaro.components.sp.servlet.ConsultaVendaPFHorariaSPServletR", titulo, lbPeriodo, lbA, lbIntervalo, "VFH_INTERVALO", valorOp1, op1, valorOp2, op2, valorOp3, op3, valorOp4, op4, valorOp5, op5, hora, "VFH_PDV", lbPDV, btnOK, "VFH_OK", btnCancelar, "VFH_CANCELAR", btnAjuda, "VFH_AJUDA", criarStatusBarHTML(parametro, idSessao),
		// erros
				erroDataFinalAnteriorDataInicial, data, String.valueOf(separadorData), String.valueOf(posSeparador1), String.valueOf(posSeparador2), String.valueOf(posDia), String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno), erroData, padraoData, String.valueOf(padraoData.length()), String.valueOf(padraoData.length() + 2), "VFH_DATAINICIAL", "VFH_DATAFINAL", btnEmail, ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, ServletParametroSP.FRAMES_RELATORIO_SERVLET, "VFH_EMAIL", // email
				"SERVLET_ALVO", "TITULO_RELATORIO", "OPCAO_MENU", escaparHtml(codOpcaoMenu),
				// combo lojas
				lojasHTML.toString(), lbLoja, "NA_LOJA", lblGruposAsso, lblLojasAsso, caixaGrupos, caixaLojas };

		CSIDebug.println("Montador Template -> Saindo...");

		// arquivo ends holding the template path, the one file read here, so an SRV_001 error
		// names that path.
		try {
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			// The template file is read and every token occurrence replaced. A missing file raises
			// FileNotFoundException, which is converted below.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return (stBuffer.toString());
	}

	/**
	 * Replaces the five characters significant in HTML text and attribute values with entities and
	 * copies all others unchanged; for example "a<b&'c" becomes "a&lt;b&amp;&#39;c". A null input
	 * returns null, so the matching placeholder receives null instead of an empty string.
	 */
	private static String escaparHtml(String valor) {
		if (valor == null) {
			return null;
		}
		// The buffer is sized to the input length as a starting capacity; it grows when entities
		// lengthen the output.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
			// Ampersand is handled as one case among the five. Each input character is examined
			// once, so entities already in the input get their '&' escaped again, and "&amp;"
			// becomes "&amp;amp;".
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			// The single quote uses the numeric entity, which also covers values placed inside
			// single-quoted attributes.
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
