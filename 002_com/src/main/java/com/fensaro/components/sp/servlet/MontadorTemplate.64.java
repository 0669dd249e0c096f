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
    
    public static String montarTemplateFrameRelatorioCreditoDigital( ParametrosClient parametro,
            String idSessao, String ip,String [] parametros, String codOpcaoMenu)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::inicio");

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(
                            Constants.htmlPath).append(
                            ServletParametroSP.TELA_FRAME_REL_CREDITO_DIGITAL).toString();
        CSIDebug.println(new StringBuffer().append(
            "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::Template -> ").append(
            template).toString());

        SessaoComponente sessao = null;
        try {
            CSIDebug.println(new StringBuffer().append(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::parametro -> ").append(
                parametro).toString());
            CSIDebug.println(new StringBuffer().append(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::idseesao -> ").append(
                idSessao).toString());
            sessao = parametro.getClienteControleAcesso().buscaSessao(
                new ChaveString(idSessao));
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::Passei da sessao");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::Erro_busca_sessao",
                3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        // Instanciando msgs
        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = ServletParametroSP.FRAME_REL_CREDITO_DIGITAL_TITULO;
        ColecaoConstante cte = parametro.getMsgs(
                codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::Tentando pegar as contantes de controle",
                2);

            lblTitulo = cte.busca(ServletParametroSP.FRAME_REL_CREDITO_DIGITAL_TITULO);

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::Erro_busca_contantes",
                2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        CSIDebug.println(
            "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigital::Pega constantes de internacionalização",
            2);

        String[] paramCODE = new String[] { "#BACK_P2K#", //BACK_PATH
            "#IP#", //IP
            "#PORTA#", //PORTA
            "#NA_IDSESSAO#", //NAME_IDSESSAO
            "#IDSESSAO#", //IDSESSAO
            "#REL_CREDITO_DIGITAL_MSG_TITULO#", //Titulo Frame
            "#CONS_PARAM_REL_CREDITO_DIGITAL_SERVLET#", // Cons. Parametro relatório
            "#CONS_BTN_RELATORIO_CREDITO_DIGITAL_SERVLET#", // Cons. Botão executar relatório
            "#CONS_BARRA_STATUS_SP_SERVLET#", // Cons. Barra de Status
            "#OPCAO_MENU#", "#COD_OPCAO_MENU#" 
            };
        String[] paramVALUE = new String[] { ServletParametroSP.BACK_P2K,
            escaparHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,
            escaparHtml(idSessao), lblTitulo,
            ServletParametroSP.PARAM_REL_CREDITO_DIGITAL_SERVLET,
            ServletParametroSP.BTN_RELATORIO_CREDITO_DIGITAL_SERVLET,
            ServletParametroSP.BARRA_STATUS_SP_SERVLET,
            "OPCAO_MENU",escaparHtml(codOpcaoMenu) };
      
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE,template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
    
        CSIDebug.println("Montador Template::montarTemplateFrameRelatorioCreditoDigital-> Saindo com sucesso...",2);
        String temp = stBuffer.toString();

        CSIDebug.println(temp);

        return (temp);
    }
    
    public static String montarTemplateFrameRelatorioCreditoDigitalOO( ParametrosClient parametro,
            String idSessao, String ip,String [] parametros, String codOpcaoMenu)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::inicio");

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_FRAME_REL_CREDITO_DIGITAL_OO).toString();
        
        
        CSIDebug.println(new StringBuffer().append(
            "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::Template -> ").append(
            template).toString());

        SessaoComponente sessao = null;
        try {
            CSIDebug.println(new StringBuffer().append(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::parametro -> ").append(
                parametro).toString());
            CSIDebug.println(new StringBuffer().append(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::idseesao -> ").append(
                idSessao).toString());
            sessao = parametro.getClienteControleAcesso().buscaSessao(
                new ChaveString(idSessao));
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::Passei da sessao");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::Erro_busca_sessao",
                3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        // Instanciando msgs
        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = ServletParametroSP.FRAME_REL_CREDITO_DIGITAL_TITULO;
        ColecaoConstante cte = parametro.getMsgs(
                codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::Tentando pegar as contantes de controle",
                2);

            lblTitulo = cte.busca(ServletParametroSP.FRAME_REL_CREDITO_DIGITAL_TITULO);

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::Erro_busca_contantes",
                2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        CSIDebug.println(
            "::MontadorTemplate::montarTemplateFrameRelatorioCreditoDigitalOO::Pega constantes de internacionalização",
            2);

        String[] paramCODE = new String[] { "#BACK_P2K#", //BACK_PATH
            "#IP#", //IP
            "#PORTA#", //PORTA
            "#NA_IDSESSAO#", //NAME_IDSESSAO
            "#IDSESSAO#", //IDSESSAO
            "#REL_CREDITO_DIGITAL_MSG_TITULO#", //Titulo Frame
            "#CONS_PARAM_REL_CREDITO_DIGITAL_SERVLET_OO#", // Cons. Parametro relatório
            "#CONS_BTN_RELATORIO_CREDITO_DIGITAL_SERVLET#", // Cons. Botão executar relatório
            "#CONS_BARRA_STATUS_SP_SERVLET#", // Cons. Barra de Status
            "#OPCAO_MENU#", "#COD_OPCAO_MENU#" 
            };
        String[] paramVALUE = new String[] { ServletParametroSP.BACK_P2K,
            escaparHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,
            escaparHtml(idSessao), lblTitulo,
            ServletParametroSP.PARAM_REL_CREDITO_DIGITAL_SERVLET_OO,
            ServletParametroSP.BTN_RELATORIO_CREDITO_DIGITAL_SERVLET,
            ServletParametroSP.BARRA_STATUS_SP_SERVLET,
            "OPCAO_MENU",escaparHtml(codOpcaoMenu) };
      
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE,template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
    
        CSIDebug.println("Montador Template::montarTemplateFrameRelatorioCreditoDigitalOO-> Saindo com sucesso...",2);
        String temp = stBuffer.toString();

        CSIDebug.println(temp);

        return (temp);
    }

    /**
     * Monta o template dos parametros para geracao do relatorio de credito digital
     * @return html do template preenchido
     */
    public static String montarTemplateParamRelatorioCreditoDigital( HttpServletRequest request, ParametrosClient parametro,
            String idSessao, String ip, Object[] lojas,String [] msgErro,String codOpcaoMenu)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	
	{
		String mensagemErro = "";
        CSIDebug.println(
            "** MontadorTemplate::montarParamRelatorioCreditoDigital():: inicio");

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.TELA_PARAM_REL_CREDITO_DIGITAL).toString();
        CSIDebug.println(new StringBuffer().append(
            "** MontadorTemplate::montarParamRelatorioCreditoDigital():: Template ").append(
            template).toString());

        String estilo = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.ESTILO_CSS).toString();
        String formataData = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.FORMATA_DATA_IE).toString();

        String arquivo = "";

        SessaoComponente sessao = null;
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(
                new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
   

        // Dados para o format data
        char separadorData = '0';

        int[] posSeparador = new int[2];

        int posDia = -1;
        int posMes = -1;
        int posAno = -1;

        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;

        String padraoData = "";

        // Padrao data
        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

        // Recupera separador, posicao de elementos da data
        for (int i = 0; i < padraoData.length(); i++) {
            char charLido = padraoData.charAt(i);

            // Obtem posicao do dia
            if ((charLido == 'd') && (posDia == -1)) {
                posDia = i - quantSeparador;

                // Obtém a posicao do mes
            } else if ((charLido == 'm') && (posMes == -1)) {
                posMes = i - quantSeparador;

                // Obtem a posicao do ano
            } else if (charLido == 'y') {
                quantDigitosAno++;

                if (posAno == -1) {
                    posAno = i - quantSeparador;
                }

                //Obtem a posicao do separador e seu valor
            } else if ((charLido != 'd') && (charLido != 'm') &&
                    (charLido != 'y')) {
                //Obtém a posicao do separador
                posSeparador[separador++] = i - quantSeparador;

                //Obtem o valor do separador
                separadorData = padraoData.charAt(i);

                //Contabiliza quantos separadores já foram encontrados
                quantSeparador++;
            }
        }

        //Recupera posicao do separador
        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];

        
        // Monta combo das lojas
        StringBuffer htmlComboLojas = new StringBuffer();
        htmlComboLojas = criarHtmlComboLojas( idSessao, parametro, lojas, true );
        
        //****** Instancia mensagens ***********
        // Strings que serao internacionalizadas
        String lblLoja = "";
        String lblData = "";
        String lblBtnOk = "";
        String lblCancel = "";
        String valBtnOk = "";
        String valBtnCancel = "";
        String msgDataInvalida = "";
        String msgDataVazia = "";
        String erroData = "";
        String msgConfirmaGeracao = "";
        String msgConfirmaEmail  = "";
        String titulo = "";

        CSIDebug.println(
            "** MontadorTemplate:: montarParamRelatorioCreditoDigital():: montando os codigos de internacionalizacao");
        String[] codigosInternacionalizacao = new String[12];
        codigosInternacionalizacao[0] = "CB_LBL_LOJA";
        codigosInternacionalizacao[1] = "RCD_LBL_DATA";
        codigosInternacionalizacao[2] = "BTN_OK";
        codigosInternacionalizacao[3] = "RCD_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[4] = "RCD_MSG_DATA_VAZIA";
        codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[6] = "RCD_BTN_CANCELAR";
        codigosInternacionalizacao[7] = "RCD_CANCELAR";
        codigosInternacionalizacao[8] = "RCD_OK";
        codigosInternacionalizacao[9] = "RCD_MSG_CONFIRMA_GERACAO";
        codigosInternacionalizacao[10] = "RCD_MSG_CONFIRMA_EMAIL";	
        codigosInternacionalizacao[11] = "RCD_MSG_TITULO";	

        CSIDebug.println(
            "** ServletManager:: montarParamRelatorioCreditoDigital():: montando a colecao de constantes");

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,
                sessao);
		
		if (msgErro != null)
		{
			CSIDebug.println("MontadorTemplate::montarParamRelatorioCreditoDigital -> msgErro[0] => "+msgErro[0]);
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
            ColecaoConstante cteErro = parametro.getMsgs(5,
			codigosInternacionalizacaoErro, sessao);
			
			try
			{
				CSIDebug.println(
					"MontadorTemplate::montarParamRelatorioCreditoDigital::Codigo: "+msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(
					"MontadorTemplate::montarParamRelatorioCreditoDigital::Erro_busca_contantes",
					3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}
		
        try {
            lblLoja = cte.busca("CB_LBL_LOJA");
            lblData = cte.busca("RCD_LBL_DATA");
            lblBtnOk = cte.busca("BTN_OK");
            lblCancel = cte.busca("RCD_BTN_CANCELAR");
            msgDataInvalida = cte.busca("RCD_MSG_DATA_INVALIDA");
            msgDataVazia = cte.busca("RCD_MSG_DATA_VAZIA");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            valBtnCancel = cte.busca("RCD_CANCELAR");
            valBtnOk = cte.busca("RCD_OK");
            msgConfirmaEmail = cte.busca("RCD_MSG_CONFIRMA_EMAIL");
            msgConfirmaGeracao = cte.busca("RCD_MSG_CONFIRMA_GERACAO");
            titulo = cte.busca("RCD_MSG_TITULO");	
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "** MontadorTemplate::montarParamRelatorioCreditoDigital():: ERRO:: " +
                erro);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Preenche template
        String[] paramCODE = new String[] { 
            "#BACK_P2K#", // 0
            "#IP#", // 1
            "#PORTA#", // 2
            "#NA_IDSESSAO#", // 3
            "#NA_ACAO#", // 4
            "#IDSESSAO#", // 5
            "#CONS_GERA_REL_CREDITO_DIGITAL#", //6
            "#CB_LBL_LOJA#", //7
            "#CB_SELECT_LOJA#", //8
            "#RCD_LBL_DATA#", //9
            "#LBL_DATA#", //10
            "#LBL_BTN_OK#", //11
            "BTN_OK", //12
            "#LBL_BTN_CANCELAR#", //13
            "BTN_CANCELAR", //14
            "#SEPARADOR_DATA#", //15
            "#POS_SEPARADOR_1#", //16
            "#POS_SEPARADOR_2#", //17
            "#SEPARADOR_DATA#", //18
            "#POS_SEPARADOR_1#", //19
            "#POS_SEPARADOR_2#", //20
            "#POS_DIA#", //21
            "#POS_MES#", //22
            "#POS_ANO#", //23
            "#QUANT_DIG_ANO#", //24
            "#ERRO_DATA#", //25
            "#PADRAO_DATA#", //26
            "#MAX_TAMANHO_DATA#", //27
            "#TAMANHO_DATA#", //28
            "#FORMATA_DATA#", //29
            "#ESTILO#", //30
            "#MSG_DT_VAZIA#", //31
            "#MSG_DT_INVALIDA#", //32
            "#RCD_MSG_CONFIRMA_GERACAO#", //33
            "#RCD_MSG_CONFIRMA_EMAIL#", //34
            "#SERVLET_ALVO#", //35
            "#CONS_FRAMES_RELATORIO_SERVLET#", //36
            "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", //37
            "#RCD_PAGINA_TITULO#",
            "#TITULO#",
            "#TITULO_RELATORIO#",
            "#OPCAO_MENU#", "#OPCAO_MENU_CREDITO_DIGITAL#" };

        String[] paramVALUE = new String[] { 
            ServletParametroSP.BACK_P2K, // 0
            escaparHtml(ip), // 1
            ServletParametroSP.PORTA, // 2
            ServletParametroSP.NA_IDSESSAO, // 3
            "NA_ACAO", // 4
            escaparHtml(idSessao), // 5
            ServletParametroSP.PARAM_GERA_REL_CREDITO_DIGITAL, // 6
            lblLoja, //7
            htmlComboLojas.toString(), //8
            lblData, //9
            lblData, //10
            lblBtnOk, //11
            valBtnOk, //12
            lblCancel, //13
            valBtnCancel, //14
            String.valueOf(separadorData), //15
            String.valueOf(posSeparador1), //16
            String.valueOf(posSeparador2), //17
            String.valueOf(separadorData), //18
            String.valueOf(posSeparador1), //19
            String.valueOf(posSeparador2), //20
            String.valueOf(posDia), //21
            String.valueOf(posMes), //22
            String.valueOf(posAno), //23
            String.valueOf(quantDigitosAno), //24
            erroData, //25
            padraoData, //26
            String.valueOf(padraoData.length()), //27
            String.valueOf(padraoData.length() + 2), //28
            formataData, //29
            estilo, //30
            msgDataVazia, //31
            msgDataInvalida, //32
            msgConfirmaGeracao, //33
            msgConfirmaEmail, //34
            "SERVLET_ALVO", //35
            ServletParametroSP.FRAMES_RELATORIO_SERVLET, //36
            ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, //37
            titulo, //38
            titulo, //39
            "TITULO_RELATORIO", //40
            "OPCAO_MENU", escaparHtml(codOpcaoMenu) };

        String html;

        try {
            arquivo = estilo;

            arquivo = template;

            html = Library.getFileListReplace(paramCODE, paramVALUE, template);

            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        return (stBuffer.toString());
    }

    private static String escaparHtml(String valor) {
        if (valor == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
