/*
 * Builds the parameter page for the store closing status query from the template named by
 * ServletParametroSP.PAGINA_CONSULTA_FECHAM_LOJAS. It finds the session by id and reads its date
 * pattern for the separator and its positions. Using that session, it fetches ten labels through
 * parametro.getMsgs. It then takes a start date seven days back and an end date from today, and
 * gets the store combo HTML from MontadorTemplate. Finally it passes 34 paired markers and values
 * to Library.getFileListReplace and returns the result.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

public class ParamConsultaSituacaoFechamentoLojas implements IntParametrosConsultaGenerica {
	/**
	 * Metodo que gera os parametros para a consulta de situacao de fechamento de loja,
	 * através de um template html, substituindo as variaveis contidas no mesmo.
	 * 
	 * @param parametro
	 * @param idSessao
	 * @param ip
	 * @return template montado.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public String geraParametrosConsulta(
		ParametrosClient parametro,
		String idSessao,
		String ip)
		throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->inicio", 3);

		//variavel que contera a pagina final
		StringBuffer stBuffer = new StringBuffer();

		//template da pagina html
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.PAGINA_CONSULTA_FECHAM_LOJAS).toString();

		CSIDebug.println(
				new StringBuffer("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Template=").append(template).toString());

		//arquivo de estilo css
		String estiloCss = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.ESTILO_CSS).toString();

		SessaoComponente sessao = null;
		try {
			//recupera a sessão atual
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Pega sessao do usuário", 2);
			// The session found here is needed later by both the date pattern read and getMsgs, so
			// this lookup has to come first.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
			
		/**
		* Configura o format da data de acordo com 
		* o formato utilizado pelo site
		*/
		char separadorData = '0';
		// Only two separator slots exist: a third separator throws ArrayIndexOutOfBoundsException,
		// and missing ones leave 0.
		int posSeparador[] = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Busca padrao da data", 2);
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		// For dd/mm/yyyy the separator '/' sits at positions 2 and 4 of the digits-only date,
		// because each separator already passed is subtracted through quantSeparador.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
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
						posSeparador[separador++] = i - quantSeparador;//A data nao começa com separador
                	separadorData = (padraoData.charAt(i));
                	quantSeparador++;//O separador nao eh contado
			}
		}

		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		/** Labels internacionalizados. */
		String lbLojas = "";
		String lbPeriodo = "";
		String lbA = "";
		String lb_lojas_abertas = "";
		String lb_lojas_fechadas = "";
		String lb_lojas_problema = "";
		String lb_todas_lojas = "";
		String tituloInicioFechamentoDia = "";
		String lblData = "";
		String lblLoja = "";

		String[] codigosInternacionalizacao = {
				"LA_LOJAS",
				"LA_PERIODO",
				"LA_A",
				"LA_LOJAS_ABERTAS",
				"LA_LOJAS_FECHADAS",
				"LA_LOJAS_PROBLEMA",
				"LA_TODAS_LOJAS",
				"ROFD_MSG_TITULO",
				"ROFD_LBL_DATA",
				"LOJA"};

		// Only the codes listed above are requested; any busca that finds no text raises
		// ExcecaoObjetoInexistente, which prints its stack trace and is rethrown as EX25.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {
			lbLojas = cte.busca("LA_LOJAS");
			lbPeriodo = cte.busca("LA_PERIODO");
			lbA = cte.busca("LA_A");
			lb_lojas_abertas = cte.busca("LA_LOJAS_ABERTAS");
			lb_lojas_fechadas = cte.busca("LA_LOJAS_FECHADAS");
			lb_lojas_problema = cte.busca("LA_LOJAS_PROBLEMA");
			lb_todas_lojas = cte.busca("LA_TODAS_LOJAS");
			tituloInicioFechamentoDia = cte.busca("ROFD_MSG_TITULO");
			lblData = cte.busca("ROFD_LBL_DATA");
			lblLoja = cte.busca("LOJA");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		String idUsuario = sessao.getChaveUsuario().toString();

		String tempoAcompanhamento = "3000";
		//Periodo do acompanhamento das lojas: ultimos 7 dias	
		Data dataHoje = new Data();
		// Both dates are formatted with the internationalization settings of
		// parametro.getSessao(), not those of the session fetched by id above; dataInicio comes
		// from dataHoje.subtraiDias(7) and dataFim from dataHoje.
		String dataInicio = parametro.getSessao().getParametrosInternacionalizacao().dataToString(dataHoje.subtraiDias(7));
		String dataFim = parametro.getSessao().getParametrosInternacionalizacao().dataToString(dataHoje);

		//Chama o metodo que possibilita montar o combo de lojas
		StringBuffer lojas = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro);

		// The 34 markers pair by index with the 34 values below, so inserting one means inserting
		// its value at the same position.
		String paramCODE[] = {
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#DETALHES_TRANSACAO_SERVLET#",
			"#SEPARADOR_DATA#",
			"#POS_SEPARADOR_1#",
			"#POS_SEPARADOR_2#",
			"#LB_LOJAS#",
			"#LB_PERIODO#",
			"#LB_A#",
			"#LOJAS#",
			"#TITULO_INICIO_FECHAMENTO_DIA#",
			"#INICIO_FECHAMENTO_DIA_SERVLET#",
			"#LBLDATA#",
			"#LBLLOJA#",
			"#TEMPO_ACOMPANHAMENTO#",
			"#DATA_INICIAL#",
			"#DATA_FINAL#",
			"#CONS_FRAMES_RELATORIO_SERVLET#",
			"#TITULO_RELATORIO#",
			"#TITULO#",
			"#SERVLET_ALVO#",
			"#CONS_CONSULTACONSISTENCIAVENDAS_SERVLET#",
			"#OPCAO_MENU#",
			"#COD_OPCAO_MENU#",
			"#CONS_LOJA#",
			"#CONS_DATA#",
			"#TAMANHO_DATA#",
			"#MAX_TAMANHO_DATA#",
			"#LA_LOJAS_ABERTAS#",
			"#LA_LOJAS_FECHADAS#",
			"#LA_LOJAS_PROBLEMA#",
			"#LA_TODAS_LOJAS#" };
		// Some values, such as "CV_LOJA" or "SPMn4.5.3", are literals put in as they are rather
		// than looked up. #TAMANHO_DATA# gets the pattern length plus 2 and #MAX_TAMANHO_DATA# the
		// length itself, which gives 12 and 10 for dd/mm/yyyy.
		String paramVALUE[] = {
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			ServletParametroSP.SERVLET_MOSTRA_DETALHES_TRANS_FECHAM,
			String.valueOf(separadorData),
			String.valueOf(posSeparador1),
			String.valueOf(posSeparador2),
			lbLojas,
			lbPeriodo,
			lbA,
			//Combo de Lojas			
			lojas.toString(),
			tituloInicioFechamentoDia,
			ServletParametroSP.INICIO_FECHAMENTO_DIA_SERVLET,
			lblData,
			lblLoja,
			tempoAcompanhamento,
			dataInicio,
			dataFim,
			ServletParametroSP.FRAMES_RELATORIO_SERVLET,
			"TITULO_RELATORIO",
			"Consistência Venda",
			"SERVLET_ALVO",
			ServletParametroSP.CONSULTACONSISTENCIAVENDAS_SERVLET,
			"OPCAO_MENU",
			"SPMn4.5.3",
			"CV_LOJA",
			"CV_DATA",
			String.valueOf(padraoData.length() + 2),
			String.valueOf(padraoData.length()),
			lb_lojas_abertas,
			lb_lojas_fechadas,
			lb_lojas_problema,
			lb_todas_lojas};

		CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Montador template saindo... ", 2);

		try {
			// A template path that cannot be found is rethrown as ExcecaoServlet SRV_001 with the
			// FileNotFoundException text.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta-> Tempo PAGINA MONTADA ->");
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
		}

		return stBuffer.toString();
	}
}
