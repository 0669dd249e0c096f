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
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * <P>
 * Description: Monta telas HTML a partir de templates.
 * </P>
 */
public class MontadorTemplate {

	/**
	 * Monta a tela HTML do FrameConsultaSintetica do upload atraves da web.
	 * 
	 * @param parametro
	 *            Parametros de conexao.
	 * @param idSessao
	 *            Indentificador de sessao valida ja criada.
	 * @param ip
	 *            IP usado no template.
	 * @param codOpcaoMenu
	 *            Código da Opcao de Menu.
	 * @return String Contendo a tela HTML do FrameConsultaSintetica do upload por
	 *         web.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateFrameConsultaSinteticaUploadMonitoramento(
			ParametrosClient parametro, String idSessao, String ip,
			String codOpcaoMenu) throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		// StringBuffer a ser utilizado pelos trechos de templates
		StringBuffer stBuffer = new StringBuffer();

		// Recuperar Sessao do cliente
		SessaoComponente sessao = null;

		String lblTitulo = "";

		// Template HTML para montar a tela com os resultados
		String htmlParam = Constants.htmlPath+ "TelaMonitoramentoFrameConsultaSinteticaUpload.html";
		String htmlNavegacao = "TelaMonitoramentoNavegacaoConsultaSinteticaUpload.html";

		CSIDebug.println("ServletConsultaSinteticaUpload::"
				+ "montadorTemplateConsultaSinteticaUpload::template=>"
				+ htmlParam);

		try {

			// Recuperando a sessao para pegar as constantes de idioma
			sessao = parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {

			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		String codigosInternacionalizacao[] = new String[1];
		codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TITULO";

		// Pegando as constantes de idioma
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,
				sessao);

		try {
			lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {

			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// Array de String para ser utilizado no procedimento de replace
		String[] paramCODE = { 
				"#BACK_P2K#", 
				"#IP#", 
				"#PORTA#",
				"#NA_IDSESSAO#", 
				"#IDSESSAO#",
				"#LBL_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TITULO#",
				"#CONS_PARAM_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_SERVLET#",
				"#CONS_RESULT_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_SERVLET#",				
				"#CONS_NAVEGACAO_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD#",
				"#CONS_BARRA_STATUS_SP_SERVLET#", 
				"#OPCAO_MENU#", 
				"#COD_OPCAO_MENU#",
				"#OPERACAO_RESULTADO_CONSULTA#",
				"#OPERACAO#"

		};
		String[] paramVALUE = {	 
				ServletParametroSP.BACK_P2K, 
				escaparHtml(ip), 
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO, 
				escaparHtml(idSessao), 
				lblTitulo, 
				"com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload.ServletParamConsultaSinteticaUploadMonitor",
				"com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload.ServletResultConsultaSinteticaUploadMonitor",
				htmlNavegacao, 
				ServletParametroSP.BARRA_STATUS_SP_SERVLET, 
				"OPCAO_MENU",
				escaparHtml(codOpcaoMenu), 
				"OPER_MONTAR_RESULTADO_CONSULTA",
				"OPER_MONTAR_DADOS_CONSULTA",				
		};

		
		try {
			
			String html = Library.getFileListReplace(paramCODE, paramVALUE,
					htmlParam);
			stBuffer.append(html);
			
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", htmlParam, e.toString());
		}

		String temp = stBuffer.toString();
		return temp;
	}
	
	/**
	 * Monta a tela HTML do ParamConsultaFilasLojas atraves da web.
	 * 
	 * @param request
	 *            Requisicao HTTP.
	 * @param parametro
	 *            Parametros de conexao.
	 * @param idSessao
	 *            Indentificador de sessao valida ja criada.
	 * @param ip
	 *            IP usado no template.
	 * @param lojas
	 *            Lojas do combo.
	 * @param msgErro
	 *            Codigo da mensagem de erro e complemento, ou null.
	 * @param codOpcaoMenu
	 *            Código da Opcao de Menu.
	 * @return String Contendo a tela HTML dos parametros da consulta de filas
	 *         das lojas por web.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
    public static String montarTemplateParamConsultaFilasLojasMonitoramento(
            HttpServletRequest request, ParametrosClient parametro,
            String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        // StringBuffer a ser utilizado pelos trechos de templates
        StringBuffer stBuffer = new StringBuffer();

        // Recuperar Sessao do cliente
        SessaoComponente sessaoComp = null;
        
        String mensagemErro = "";
        

        // Template HTML da tela de parametros da consulta de filas
        String template = Constants.htmlPath
                + "TelaMonitoramentoParamConsultaFilasLojas.html";

        // Caminho do Estilo de tela
        String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;

        String formataData = Constants.htmlPath
                + ServletParametroSP.FORMATA_DATA_IE;
        String arquivo = "";

        CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateParamConsulta::template->" + template);

        try {

            // Recuperando a sessao para pegar as constantes de idioma
            sessaoComp = parametro.getClienteControleAcesso().buscaSessao(
                    new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {

            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        char separadorData = '0';
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int i;
        int separador = 0;
        String padraoData = "";

        padraoData = sessaoComp.getParametrosInternacionalizacao()
                .getPadraoData();

        // Procura o caracter da data que está sendo lido.
        // Se for 'd' ou 'm' deve estar em minúscula.
        for (i = 0; i < padraoData.length(); i++) {
            char charLido = padraoData.charAt(i);
            if (charLido == 'd' && posDia == -1) {
                posDia = i - quantSeparador;
            } else if (charLido == 'm' && posMes == -1) {
                posMes = i - quantSeparador;
            } else if (charLido == 'y') {
                quantDigitosAno++;
                if (posAno == -1) {
                    posAno = i - quantSeparador;
                }
            } else if (!(charLido == 'd' || charLido == 'm' || charLido == 'y')) {
                posSeparador[separador++] = i - quantSeparador;
                separadorData = padraoData.charAt(i);
                quantSeparador++;
            }
        }

        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];

        // StringBuffer para o combo de lojas
        StringBuffer htmlComboLojas = new StringBuffer();
        
        htmlComboLojas = MontadorTemplate.criarHtmlComboLojas(idSessao,	
    			parametro, lojas, true);

        String msgDataInvalida = "";
        String erroData = "";

        String lblLoja = "";
        String lblData = "";
        String lblTitulo = "";
        String lblPeriodo = "";
        String lblPeriodoDe = "";
        String lblPeriodoA = "";       

		String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());
		
        // Coleção de constantes
        ColecaoConstante cte;

        CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateParamConsulta():: montando os codigos de internacionalizacao");
		String msg1="";
        String[] codigosInternacionalizacao = new String[8];
        codigosInternacionalizacao[0] = "CB_LBL_LOJA";
        codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_CONSULTA_FILAS_TITULO";
        codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";

        codigosInternacionalizacao[3] = "LB_DATA";
        codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_DE";
        codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_A";
        codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_PERIODO_CONSULTA";
        codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_CONSULTA_FILAS_MSG1";
        cte = parametro.getMsgs(codigosInternacionalizacao,
                sessaoComp);

     // Pegando as constantes de idioma referente ao erro       
        if(msgErro != null){
	        String[] codigosInternacionalizacaoErro = new String[1];
	        codigosInternacionalizacaoErro[0] = msgErro[0];
	        ColecaoConstante cteErro;
	        cteErro = parametro.getMsgs(5,
	                codigosInternacionalizacaoErro, sessaoComp);
	        try {
	        	CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateParamConsulta::Codigo: " + msgErro[0]);        	        	
	        	mensagemErro = cteErro.busca(msgErro[0]);
	        	mensagemErro = mensagemErro + msgErro[1];
	        	
	        } catch (ExcecaoObjetoInexistente erro) {
	        	CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateParamConsulta::Erro_busca_contantes",3);
	            throw new ExcecaoServlet(erro, "EX25", "", "");
	         }
        }

        try {
            lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_FILAS_TITULO");
            msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
            lblLoja = cte.busca("CB_LBL_LOJA");
            lblData = cte.busca("LB_DATA");
            lblPeriodoDe = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_DE");
            lblPeriodoA = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_A");
            lblPeriodo = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA");
            msg1 = cte.busca("LBL_MONITORAMENTO_CONSULTA_FILAS_MSG1");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateParamConsultaGenerica():: ERRO:: " + erro);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // mapeamento
        CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateParamConsulta()::Executando o mapeamento");
        String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#",
                "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
                "#CONS_BUSCA_DADOS_SERVLET#", 
                "#CB_LBL_LOJA#",
                "#CB_SELECT_LOJA#", 
                "#LBL_DATA#", 
                "#SEPARADOR_DATA#",
                "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
                "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
                "#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#",
                "#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#",
                "#TAMANHO_DATA#", "#FORMATA_DATA#", 
                "#ESTILO#",
                "#MSG_DT_INVALIDA#",
                // frames
                "#CONS_FRAMES_RELATORIO_SERVLET#",
                // frames email
                "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
				"#TITULO#",
				"#TITULO_RELATORIO#",				
                "#OPCAO_MENU#",
				"#OPCAO_MENU_MAN_RI#",							
				"#DATA#", 
				"#OPERACAO#",
				"#SERVLET_ALVO#", 
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA_DE#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA_A#",
				"#LBL_MONITORAMENTO_CONSULTA_FILAS_MSG1#",
        };
        String[] paramVALUE = { ServletParametroSP.BACK_P2K, escaparHtml(ip),
                ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,
                "NA_ACAO", escaparHtml(idSessao),
                "com.fensaro.components.sp.servlet.monitoramento.consultaFilasLojas.ServletExecucaoConsultaFilasLojasMonitor",  lblLoja,
                htmlComboLojas.toString(), lblData,
                String.valueOf(separadorData), String.valueOf(posSeparador1),
                String.valueOf(posSeparador2), String.valueOf(separadorData),
                String.valueOf(posSeparador1), String.valueOf(posSeparador2),
                String.valueOf(posDia), String.valueOf(posMes),
                String.valueOf(posAno), String.valueOf(quantDigitosAno),
                erroData, padraoData, String.valueOf(padraoData.length()),
                String.valueOf(padraoData.length() + 2), formataData, estilo,
                msgDataInvalida,
                // frames
                ServletParametroSP.FRAMES_RELATORIO_SERVLET,
                // frames de e-mail
                ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
				lblTitulo, 
				"TITULO_RELATORIO",
				"OPCAO_MENU",
				escaparHtml(codOpcaoMenu),				
				dataCorrente, 
				"OPER_EXECUTAR_CONSULTA", 
				"SERVLET_ALVO",
				lblPeriodo,
				lblPeriodoDe,
				lblPeriodoA,
				msg1
          };

        try {
            arquivo = estilo;
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE,
            		template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo,
                    e.toString());
        }

        return stBuffer.toString();
    }

    /**
     * Codifica os caracteres especiais de HTML de um valor texto.
     */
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
