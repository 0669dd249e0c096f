package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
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
import javax.servlet.http.HttpSession;

public class MontadorTemplate {
	//   Builds the HTML page for the monitoring view of store queue execution, handling pagination
	//   state kept in the session, the result rows, and the placeholder substitution into the template.
	public static String montarTemplateExecucaoConsultaFilasLojasMonitoramento(HttpServletRequest request,
			ParametrosClient parametro, String idSessao, String ip, String[] msgErro, ResultQueryLight queryLight)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		HttpSession sessao = request.getSession(true);
		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;
		int tamanhoPagina = 12;
		long indicePaginacao = 0;
		long indiceRegistro = 0;
		long qtdRegistro = 0;
		long restoDivisao = 0;
		float paginaTotal = 0;
		float aux = 0;
		char charLido;
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		StringBuffer stBuffer = new StringBuffer();
		String html = null;
		String htmlResultConsulta = "";

		String template = new StringBuffer().append(Constants.htmlPath)
				.append("TelaMonitoramentoExecucaoConsultaFilasLojas.html").toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE)
				.toString();
		String arquivo = "";
		String padraoData = "";
		String comandoPagAnterior = "ANTE";
		String comandoPagProximo = "PROX";
		String estadoObjAnte = "ON";
		String estadoObjProx = "ON";
		String comandoPaginacao = null;
		String indiceSessaoPaginacao = null;
		String indiceSessaoRegistro = null;

		String lblTabela1 = null;
		String lblTabela2 = null;
		String lblTabela3 = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String idfLocalizacao = null;
		String tamanhoFila = null;

		Data dataOcorrencia = null;
		Hora horaOcorrencia = null;
		String dataCorrente = null;

		CSIDebug.println(new StringBuffer()
				.append("MontadorTemplateMonitoramento::montarTemplateExecucaoConsultaFilasLojasMonitoramento::template->")
				.append(template).toString());

		try {

			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {

			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();


		for (int i = 0; i < padraoData.length(); i++) {

			charLido = padraoData.charAt(i);

			
			if ((charLido == 'd') && (posDia == -1)) {

				posDia = i - quantSeparador;
			} else if ((charLido == 'm') && (posMes == -1)) {

				posMes = i - quantSeparador;
			} else if (charLido == 'y') {

				quantDigitosAno++;

				if (posAno == -1) {

					posAno = i - quantSeparador;
				}
			} else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {

				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}

		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		if (sessao.getAttribute("comandoPaginacaoConsultaFilasLojas") != null) {

			comandoPaginacao = (String) sessao.getAttribute("comandoPaginacaoConsultaFilasLojas");
		} else {

			comandoPaginacao = "";
		}

		if (sessao.getAttribute("indiceRegistroConsultaFilasLojas") != null) {

			indiceSessaoRegistro = (String) sessao.getAttribute("indiceRegistroConsultaFilasLojas");
		} else {

			indiceSessaoRegistro = "";
		}

		if (sessao.getAttribute("indicePaginacaoConsultaFilasLojas") != null) {

			indiceSessaoPaginacao = (String) sessao.getAttribute("indicePaginacaoConsultaFilasLojas");
		} else {

			indiceSessaoPaginacao = "";
		}

		if ((indiceSessaoPaginacao == null) || (indiceSessaoPaginacao.trim().length() == 0)) {

			indicePaginacao = 1;
			indiceRegistro = 0;
		} else {

			indicePaginacao = Integer.parseInt(indiceSessaoPaginacao);
			indiceRegistro = Long.parseLong(indiceSessaoRegistro);
		}

		qtdRegistro = queryLight.getQtdeLines();
		aux = qtdRegistro;

		restoDivisao = Math.round(aux % tamanhoPagina);

		if (restoDivisao == 0) {

			paginaTotal = Math.round(aux / tamanhoPagina);
		} else {

			if (qtdRegistro <= tamanhoPagina) {

				paginaTotal = 1;
			} else {

				paginaTotal = Math.round(aux / tamanhoPagina);

				if ((paginaTotal * tamanhoPagina) < qtdRegistro) {

					paginaTotal++;
				}
			}
		}

		if (comandoPaginacao.equalsIgnoreCase(comandoPagAnterior)) {

			indicePaginacao--;
			indiceRegistro = indiceRegistro - tamanhoPagina;
		} else if (comandoPaginacao.equalsIgnoreCase(comandoPagProximo)) {

			indicePaginacao++;
			indiceRegistro = indiceRegistro + tamanhoPagina;
		}

		if (indicePaginacao <= 1) {

			indicePaginacao = 1;
			estadoObjAnte = "OFF";
		} else {

			estadoObjAnte = "ON";
		}

		if (paginaTotal == 0) {

			paginaTotal = 1;
		}

		if (indicePaginacao >= paginaTotal) {

			indicePaginacao = (long) paginaTotal;
			estadoObjProx = "OFF";
		} else {

			estadoObjProx = "ON";
		}

		if (indiceRegistro <= 0) {

			indiceRegistro = 0;
		}

		if (indiceRegistro > qtdRegistro) {

			indiceRegistro = qtdRegistro;
		}

		sessao.setAttribute("indicePaginacaoConsultaFilasLojas", String.valueOf(indicePaginacao));
		sessao.setAttribute("indiceRegistroConsultaFilasLojas", String.valueOf(indiceRegistro));

		if ((queryLight.getQtdeLines() > 0)) {

			for (int i = 0; i < queryLight.getQtdeLines(); i++) {

				if ((i >= indiceRegistro) && (i < (indiceRegistro + tamanhoPagina))) {
					queryLine = queryLight.getLine(i);

					dataOcorrencia = (Data) queryLine.getElemento(0);
					horaOcorrencia = (Hora) queryLine.getElemento(1);
					idfLocalizacao = (String) queryLine.getElemento(2);
					tamanhoFila = (String) queryLine.getElemento(3);

					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<tr>").toString();
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta)
							.append("<td align=\"center\" bgcolor=\"#FFFFFF\">")
							.append("<font face=\"Verdana,Arial,Helvetica\" size=\"2\">").append(idfLocalizacao)
							.append("</font></td>").toString();
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta)
							.append("<td align=\"center\" bgcolor=\"#FFFFFF\">")
							.append("<font face=\"Verdana,Arial,Helvetica\" size=\"2\">").append(tamanhoFila)
							.append("</font></td>").toString();
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta)
							.append("<td align=\"center\" bgcolor=\"#FFFFFF\">")
							.append("<font face=\"Verdana,Arial,Helvetica\" size=\"2\">")
							.append(sessaoComp.getParametrosInternacionalizacao().dataToString(dataOcorrencia))
							.append(" ")
							.append(sessaoComp.getParametrosInternacionalizacao().horaToString(horaOcorrencia))
							.append("</font></td>").toString();
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("</tr>").toString();

				}
			}

		} else {

			htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<tr>").toString();
			htmlResultConsulta = new StringBuffer().append(htmlResultConsulta)
					.append(
							"<td colspan=\"12\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>")
					.toString();
			htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("</tr>").toString();
		}

		dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

		CSIDebug.println(
				"MontadorTemplateMonitoramento:: montarTemplateExecucaoConsultaFilasLojasMonitoramento():: montando os codigos de internacionalizacao");

		String[] codigosInternacionalizacao = new String[5];
		codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_FILAS_TBL1";
		codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_FILAS_TBL2";
		codigosInternacionalizacao[2] = "LBL_MONITORAMENTO_FILAS_TBL3";
		codigosInternacionalizacao[3] = "LBL_MONITORAMENTO_CONSULTA_FILAS_TITULO";
		codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";

		ColecaoConstante cte;
		cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

		try {
			lblTabela1 = cte.busca("LBL_MONITORAMENTO_FILAS_TBL1");
			lblTabela2 = cte.busca("LBL_MONITORAMENTO_FILAS_TBL2");
			lblTabela3 = cte.busca("LBL_MONITORAMENTO_FILAS_TBL3");
			lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_FILAS_TITULO");
			lblConsultaVazia = cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");

		} catch (ExcecaoObjetoInexistente erro) {

			CSIDebug.println(new StringBuffer()
					.append("MontadorTemplateMonitoramento::montadorTemplateExecucaoConsulta():: ERRO:: ").append(erro)
					.toString());
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		CSIDebug.println(
				"MontadorTemplateMonitoramento::montadorTemplateExecucaoConsulta()::Executando o mapeamento");

		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
				"#CONS_BUSCA_DADOS_SERVLET#", "#LBL_MONITORAMENTO_FILAS_TBL1#",

				"#LBL_MONITORAMENTO_FILAS_TBL2#",

				"#LBL_MONITORAMENTO_FILAS_TBL3#",

				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
				"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#",
				"#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#",
				"#FORMATA_DATA#", "#ESTILO#",

				"#LBL_MONITORAMENTO_RESULTADO_CONSULTA#", "#LBL_MONITORAMENTO_COMANDO_ANTERIOR#",
				"#LBL_MONITORAMENTO_COMANDO_PROXIMO#", "#LBL_MONITORAMENTO_PAGINA_CORRENTE#",
				"#LBL_MONITORAMENTO_PAGINA_TOTAL#", "#LBL_MONITORAMENTO_ESTADO_ANTE#",
				"#LBL_MONITORAMENTO_ESTADO_PROX#", "#LBL_MONITORAMENTO_CONSULTA_VAZIA#",
				"#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
				"#TITULO#", "#TITULO_RELATORIO#",
				"#OPCAO_MENU#", "#DATA#", "#OPERACAO#", "#SERVLET_ALVO#"

		};

		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO, "NA_ACAO", idSessao,
				"com.fensaro.components.sp.servlet.monitoramento.consultaFilasLojas.ServletExecucaoConsultaFilasLojasMonitor",

				lblTabela1, lblTabela2, lblTabela3,
				String.valueOf(separadorData), String.valueOf(posSeparador1), String.valueOf(posSeparador2),
				String.valueOf(separadorData), String.valueOf(posSeparador1), String.valueOf(posSeparador2),
				String.valueOf(posDia), String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno),
				String.valueOf(padraoData), String.valueOf(padraoData.length()), String.valueOf(padraoData.length() + 2),
				formataData, estilo,

				String.valueOf(htmlResultConsulta), comandoPagAnterior, comandoPagProximo, String.valueOf(indicePaginacao),
				String.valueOf((long) paginaTotal), estadoObjAnte, estadoObjProx,

				lblConsultaVazia, ServletParametroSP.FRAMES_RELATORIO_SERVLET,
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
				lblTitulo, "TITULO_RELATORIO",
				"OPCAO_MENU", dataCorrente, "OPER_PAGINAR_CONSULTA", "SERVLET_ALVO"
		};

		try {

			arquivo = estilo;
			arquivo = template;
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		}

		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return stBuffer.toString();

	}

}
