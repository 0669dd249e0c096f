/*
 * Builds the HTML text of three screens. Each one reads a template file from Constants.htmlPath
 * and passes Library.getFileListReplace two parallel arrays, placeholder tokens and their values,
 * so the token at each index is replaced by the value at the same index. The report-parameter
 * screen first loads the user's session, then reads the date pattern and the localized labels from
 * it. It splits that pattern into positions for the page's date mask. The generic query action
 * screen fills in only connection and style values. The error screen still renders without a
 * session and when the message server fails, by falling back to default texts.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensClient;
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
 * Classe utilitária que constrói o texto HTML das telas utilizadas
 * pelos componentes de Serviço de Protocolo.
 * <P>
 */

public class MontadorTemplate {

    
    
    /**
     * <P>
     * Constrói o html da Página de Parâmetros para a Operação Mapa Resumo.
     * <P>
     * 
     * @param request HttpServletRequest
     * @param parametro ParametrosClient
     * @param idSessao
     * @param ip
     * @param codOpcaoMenu
     * @throws ExcecaoServlet
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoEventoNaoAutorizado
     * @return String
     */
    public static String montarTemplateParamMapaResumoR(
            HttpServletRequest request, ParametrosClient parametro,
            String idSessao, String ip, String codOpcaoMenu)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        // Returns the filled parameter page for the summary map report. The session must be found
        // first, because it supplies both the date pattern and the argument for the message
        // lookup. A missing session stops the method with EX23 before the store combo or the
        // messages are fetched.
        CSIDebug
                .println(
                        "MontadorTemplate::montarTemplateParamMapaResumo->inicio",
                        2);
        StringBuffer stBuffer = new StringBuffer();
        // template, estilo and formataData are all full paths built from Constants.htmlPath plus a
        // file name. Only template is read here; the other two are sent to the page as values.
        String template = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.TELA_PARAM_MAPA_RESUMO).toString();
        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MontadorTemplate:montarTemplateParamMapaResumo->Template ")
                        .append(template).toString());
        String estilo = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.ESTILO_CSS).toString();
        CSIDebug
                .println(new StringBuffer().append("Estilo: ").append(estilo)
                        .toString());

        String formataData = new StringBuffer().append(Constants.htmlPath)
                .append(ServletParametroSP.FORMATA_DATA_IE).toString();
        CSIDebug.println(new StringBuffer().append("formataData: ").append(
                formataData).toString());
        String arquivo = "";
        SessaoComponente sessao = null;

        // These defaults reach the page unchanged when the pattern lacks a part: a missing day,
        // month or year keeps -1, and a missing second separator keeps 0.
        char separadorData = '0';
        // Sized for at most two separator characters in the date pattern, one between each pair of
        // fields.
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int posSeparador1 = 0;
        int posSeparador2 = 0;
        int separador = 0;
        String padraoData = "";

        CSIDebug
                .println(
                        "montarTemplateParamMapaResumo->Pega sessao do usu\u00e1rio",
                        2);
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(
                    new ChaveString(idSessao));
            /*
             * Quebra o padrão da data em posições de dia, mês, ano e
             * separadores para a máscara da página.
             */
            CSIDebug.println(
                    "montarTemplateParamMapaResumo->Busca padrao da data", 2);
            padraoData = sessao.getParametrosInternacionalizacao()
                    .getPadraoData();
            // Positions count the date with its separators removed, which is why each index
            // subtracts the number of separators already seen. Tracing "dd/mm/yyyy": day 0, first
            // '/' at 2, month 3-1=2, second '/' at 5-1=4, year 6-2=4 with four 'y's, separator
            // '/'.
            for (int i = 0; i < padraoData.length(); i++) {
                char charLido = padraoData.charAt(i);
                // Only the first 'd' and the first 'm' set a position. Later repeats fall through
                // every branch and change nothing, while each 'y' still adds to the year digit
                // count.
                if (charLido == 'd' && posDia == -1) {
                    posDia = i - quantSeparador;
                } else if (charLido == 'm' && posMes == -1) {
                    posMes = i - quantSeparador;
                } else if (charLido == 'y') {
                    quantDigitosAno++;
                    if (posAno == -1) {
                        posAno = i - quantSeparador;
                    }
                } else if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
                    posSeparador[separador++] = i - quantSeparador;
                    separadorData = padraoData.charAt(i);
                    quantSeparador++;
                }
            }
            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug
                    .println(
                            "MontadorTemplate::montarTemplateParamMapaResumo->Erro_busca_sessao",
                            3);
            // Only a missing session is translated here; the other declared exceptions from the
            // lookup pass through to the caller.
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        /*
         * Monta o combo de lojas.
         */
        StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);

        CSIDebug
                .println(
                        "montarTemplateParamMapaResumo->Pega constantes de internacionaliza\u00e7\u00e3o",
                        2);

        String[] codigosInternacionalizacao = new String[9];
        String lblData = "";
        String lblLoja = "";
        String nomeLoja = "";
        String codigoLoja = "";
        String erroData = "";
        String msgErroLojaInexistente = "";
        String msgErroDigLojaInvalido = "";
        String msgErroDataInexistente = "";
        String msgConfirmaGeracao = "";
        String msgConfirmaEmail = "";
        String paginaTitulo = "";

        codigosInternacionalizacao[0] = "MR_LBL_LOJA";
        codigosInternacionalizacao[1] = "MR_LBL_DATA";
        codigosInternacionalizacao[2] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[3] = "MR_MSG_ERRO_LOJA_INEXISTENTE";
        codigosInternacionalizacao[4] = "MR_MSG_ERRO_DIG_LOJA_INVALIDO";
        codigosInternacionalizacao[5] = "MR_MSG_ERRO_DATA_INEXISTENTE";
        codigosInternacionalizacao[6] = "MR_MSG_CONFIRMA_GERACAO";
        codigosInternacionalizacao[7] = "MR_PAGINA_TITULO";
        codigosInternacionalizacao[8] = "MR_MSG_CONFIRMA_EMAIL";

        // The nine keys are then read one by one by name. If any one is missing, the whole page
        // fails with EX25 instead of rendering a blank label.
        ColecaoConstante cte = parametro
                .getMsgs(codigosInternacionalizacao, sessao);
        try {
            CSIDebug
                    .println(
                            "montarTemplateParamMapaResumo->Tentando pegar as contantes de inicializacao",
                            2);
            lblData = cte.busca("MR_LBL_DATA");
            lblLoja = cte.busca("MR_LBL_LOJA");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            msgErroLojaInexistente = cte.busca("MR_MSG_ERRO_LOJA_INEXISTENTE");
            msgErroDigLojaInvalido = cte
                    .busca("MR_MSG_ERRO_DIG_LOJA_INVALIDO");
            msgErroDataInexistente = cte.busca("MR_MSG_ERRO_DATA_INEXISTENTE");
            msgConfirmaGeracao = cte.busca("MR_MSG_CONFIRMA_GERACAO");
            msgConfirmaEmail = cte.busca("MR_MSG_CONFIRMA_EMAIL");
            paginaTitulo = cte.busca("MR_PAGINA_TITULO");

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug
                    .println(
                            "montarTemplateParamMapaResumo->Erro_busca_contantes",
                            2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");

        }

        // Today's date, formatted with the session's own pattern, becomes the initial value of the
        // date field.
        String data = sessao.getParametrosInternacionalizacao().dataToString(
                new Data());

        CSIDebug.println("montarTemplateParamMapaResumo->Seta constantes da pagina", 2);
        // Must keep the same length and order as paramVALUE. Tokens such as "#MR_NAME_DATA#"
        // receive the literal field name, so renaming a form field means changing its value string
        // there too.
        String[] paramCODE = { "#BACK_P2K#", 
                               "#IP#", 
                               "#PORTA#", 
                               "#NA_IDSESSAO#",
                               "#NA_ACAO#", 
                               "#IDSESSAO#",                               
                               "#MR_LBL_DATA#", 
                               "#MR_LBL_LOJA#",                               
                               "#MR_CODIGO_LOJA#",
                               "#MR_VALUE_CODIGO_LOJA#", 
                               "#MR_NAME_LOJA#", 
                               "#MR_VALUE_NAME_LOJA#", 
                               "#MR_NAME_DATA#",
                               "#MR_VALUE_DATA#", 
                               "#SEPARADOR_DATA#", 
                               "#POS_SEPARADOR_1#", 
                               "#POS_SEPARADOR_2#",
                               "#POS_DIA#", 
                               "#POS_MES#", 
                               "#POS_ANO#", 
                               "#QUANT_DIG_ANO#",
                               "#ERRO_DATA#", 
                               "#PADRAO_DATA#", 
                               "#MAX_TAMANHO_DATA#", 
                               "#TAMANHO_DATA#",
                               "#FORMATA_DATA#", 
                               "#ESTILO#",                
                               "#FIG_BROWSER#",                                
                               "#NA_CAMPOALVO#",
                               "#NA_CAMPOALVODESC#", 
                               "#NA_FRAME_ALVO#", 
                               "#MR_MSG_ERRO_LOJA_INEXISTENTE#",
                               "#MR_MSG_ERRO_DIG_LOJA_INVALIDO#", 
                               "#MR_MSG_ERRO_DATA_INEXISTENTE#", 
                               "#MR_MSG_CONFIRMA_GERACAO#", 
                               "#MR_MSG_CONFIRMA_EMAIL#", 
                               "#OPCAO_MENU#", 
                               "#COD_OPCAO_MENU#",
                               "#TITULO_RELATORIO#", 
                               "#MR_PAGINA_TITULO#", 
                               "#SERVLET_ALVO#",
                               "#CONS_FRAMES_RELATORIO_SERVLET#",
                               "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
                               "#BROWSERCONSULTALOJAS_SERVLET#",
                               "#CONS_CONSULTA_MAPA_RESUMO_SERVLET#",
                               "#MR_SELECT_LOJA#" };

        // codigoLoja and nomeLoja are still empty here, so the store fields start blank.
        // MAX_TAMANHO_DATA is the pattern length and TAMANHO_DATA is that length plus 2; for
        // "dd/mm/yyyy" these are 10 and 12. The store combo HTML is the last value.
        String[] paramVALUE = { ServletParametroSP.BACK_P2K,
                                ip, 
                                ServletParametroSP.PORTA,
                                ServletParametroSP.NA_IDSESSAO, 
                                "NA_ACAO", 
                                idSessao, 
                                lblData,
                                lblLoja, 
                                "MR_CODIGO_LOJA", 
                                codigoLoja, 
                                "MR_NAME_LOJA",
                                nomeLoja, 
                                "MR_NAME_DATA", 
                                data, 
                                String.valueOf(separadorData),
                                String.valueOf(posSeparador1), 
                                String.valueOf(posSeparador2), 
                                String.valueOf(posDia),
                                String.valueOf(posMes), 
                                String.valueOf(posAno), 
                                String.valueOf(quantDigitosAno),
                                erroData, 
                                padraoData, 
                                String.valueOf(padraoData.length()),
                                String.valueOf(padraoData.length() + 2), 
                                formataData, 
                                estilo,
                                ServletParametroSP.FIG_BROWSER,                                 
                                ServletParametroSP.NA_CAMPOALVO,
                                ServletParametroSP.NA_CAMPOALVODESCRICAO, 
                                "NA_FRAME_ALVO", 
                                msgErroLojaInexistente,
                                msgErroDigLojaInvalido, 
                                msgErroDataInexistente, 
                                msgConfirmaGeracao,
                                msgConfirmaEmail, 
                                "OPCAO_MENU", 
                                codOpcaoMenu, 
                                "TITULO_RELATORIO",
                                paginaTitulo, "SERVLET_ALVO", 
                                ServletParametroSP.FRAMES_RELATORIO_SERVLET,
                                ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, 
                                ServletParametroSP.BROWSERCONSULTALOJAS_SERVLET,
                                ServletParametroSP.CONSULTA_MAPA_RESUMO_SERVLET_R,
                                lojasHTML.toString() };

        CSIDebug
                .println("montarTemplateParamMapaResumo->Montador template saindo...",
                        2);

        try {
            // After these assignments arquivo holds the template path. That is the only file read
            // in this block, so it is the name reported with SRV_001.
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        return stBuffer.toString();

    }

    
  
   /**
    * <p>
    * Método responsável por montar a partir do arquivo de layout da consulta
    * genérica, o respectivo arquivo         
    * <p>
    * @param parametro ParametrosClient
    * @param idSessao
    * @param ip
    * @throws ExcecaoServlet
    * @throws ExcecaoErroCAD
    * @throws ExcecaoComunicacaoComServidor
    * @throws ExcecaoObjetoInexistente
    * @throws ExcecaoEventoNaoAutorizado
    * @return String
    */
   public static String montarTemplateAcaoConsultaGenericaR(
           ParametrosClient parametro, String idSessao, String ip)
           throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
           ExcecaoObjetoInexistente, ExcecaoErroCAD,
           ExcecaoEventoNaoAutorizado {

       // Returns the action page of the generic query, with no session lookup and no localized
       // texts. Every value is a constant, the caller's ip or session id, or a path.
       CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaBordero->" + "inicio", 3);
       StringBuffer stBuffer = new StringBuffer();
       String template = new StringBuffer().append(Constants.htmlPath).append(
               ServletParametroSP.TELA_ACAO_CONSULTA_GENERICA).toString(); 

       CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateParamConsultaBordero->" +
               "Template=").append(template).toString());
       String estilo = new StringBuffer().append(Constants.htmlPath).append(
               ServletParametroSP.ESTILO_CSS).toString();

       String[] paramCODE = { "#BACK_P2K#", 
                              "#IP#", 
                              "#PORTA#", 
                              "#NA_IDSESSAO#", 
                              "#IDSESSAO#",                               
                              "#RESUL_CONSULTA_GENERICA_SERVLET#",
                              "#ESTILO#",                 
                              "#FIG_LOCALIZAR_CSI#" };

       // The target servlet is given as a fully qualified class name literal. The
       // #FIG_LOCALIZAR_CSI# token receives ServletParametroSP.FIG_LOGO_CONSULTA, and each value
       // matches the token at the same index.
       String[] paramVALUE = { 
                               ServletParametroSP.BACK_P2K,    
                               ip,                              
                               ServletParametroSP.PORTA, 
                               ServletParametroSP.NA_IDSESSAO, 
                               idSessao,
                               "com.fensaro.components.sp.servlet.ResulConsultaGenericaSPServletR",                                 
                               estilo,                                                        
                               ServletParametroSP.FIG_LOGO_CONSULTA };
         

       try {
           String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
           stBuffer.append(html);
       } catch (FileNotFoundException e) {
           // Unlike the other two builders, no file name is passed with SRV_001 here; only the
           // exception text identifies the file.
           throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
       }
       return stBuffer.toString();
   }
    

    
    
    

   /**
     * <P>
     * Método que constrói o html baseado no arquivo TelaChamaErro. Esta tela irá
     * conter o código de erro utilizado no sistema e a mensagem apropriada
     * recuperada dos arquivos de internacionalização.
     * <P> 
     * @param mensagens E sempre array de 3 Strings, a primeira sempre é o
     * nome da constante (para a buscarmos dos arquivos de internacionalizacao),
     * a segunda é a mensagem original e a terceira é uma descricao com os
     * detalhes do problema.
     * @param parametro ParametrosClient
     * @param clearFrames boolean []
     * @param ip String
     * @param fecharJanela boolean
     * @param idSessao String
     * @return String ( Texto HTML montado )
     * @throws ExcecaoServlet
     */
    public static String montarTemplateChamaPaginaErroR(
            ParametrosClient parametro, String[] mensagens,
            boolean[] clearFrames, String ip, boolean fecharJanela,
            String idSessao) throws ExcecaoServlet {
        // Returns the error page. mensagens needs at least three entries and clearFrames at least
        // two, since indexes 0 to 2 and 0 to 1 are read without checks. A third clearFrames entry
        // is optional.
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.TELACHAMAERRO).toString();
        String mensagemErro = "";
        StringBuffer textoDetalhes = new StringBuffer();
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        String[] codigosInternacionalizacao;
        SessaoComponente sessao = null;

        // Pega a sessao do usuario
        try {
            // A missing session or any other failure here is swallowed, leaving sessao null. The
            // message lookups below still run with that null, so the error page can appear after
            // the session has expired.
            sessao = parametro.getClienteControleAcesso().buscaSessao(
                    new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            // Se chegou aqui a sessão pode ter expirado, ou outro problema
            // fazendo q nao consiga recuperar o objeto Sessao
        } catch (Exception e) {
            // Erro inesperado
        }

        // The first lookup uses a one-key array for the error code. The variable is later replaced
        // by a three-key array for the button labels.
        codigosInternacionalizacao = new String[1];

        try {
            // String -> codigo do erro original
            String mensagem = mensagens[0];
            // Pega a mensagem do arquivo de internacionalizacao
            // Caso o mensagens[0] seja NULL ou em branco, usa msg default
            if (mensagem == null || mensagem.trim().length() == 0)
                mensagem = "MSG_COD_ERRO_INEXISTENTE";
            // A null or blank key has already become MSG_COD_ERRO_INEXISTENTE, so some key is
            // always looked up.
            codigosInternacionalizacao[0] = mensagem;
            ColecaoConstante cte = null;
            cte = parametro.getMsgsNaoSeguro(5,
                    codigosInternacionalizacao, sessao);
            try {
                mensagemErro = cte.busca(mensagem);
                // A text starting with "MsgNotFound" is treated like a missing key and sends
                // control to the fallback below.
                if (mensagemErro.startsWith("MsgNotFound"))
                    throw new ExcecaoObjetoInexistente();
            } catch (ExcecaoObjetoInexistente erro) {
                CSIDebug
                        .println(
                                "MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes",
                                3);
                try {
                    // The fallback is the description MensagensClient holds for the same key. Only
                    // when that also lacks the key does the page fail with EX25.
                    mensagemErro = MensagensClient.getDescricao(mensagem);
                    erro.printStackTrace();
                } catch (ExcecaoObjetoInexistente oie) {
                    throw new ExcecaoServlet(erro, "EX25", "", "");
                }
            }
            // When the original message is present, it is shown after the localized one in small
            // type. For example, "A" and "B" give "A <BR><small>(B)</small>".
            if (mensagens[1] != null && mensagens[1].length() > 0) {
                mensagemErro = new StringBuffer().append(mensagemErro).append(
                        " <BR><small>(").append(mensagens[1]).append(
                        ")</small>").toString();
            }
            codigosInternacionalizacao = new String[3];

            codigosInternacionalizacao[0] = "BTN_OK";
            codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
            codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

            // The button labels are fetched in a second lookup. Unlike the error text they have no
            // fallback, so a missing label fails with EX25.
            cte = parametro.getMsgsNaoSeguro(2,
                    codigosInternacionalizacao, sessao);

            try {
                lbBtnOk = cte.busca("BTN_OK");
                lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
                lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");

            } catch (ExcecaoObjetoInexistente erro) {
                CSIDebug
                        .println(
                                "MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes",
                                3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }

        } catch (ExcecaoComunicacaoComServidor ex) {
            // Recuperar as mensagens default ...
            mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
            // A server communication failure in either lookup lands here and replaces all four
            // texts with defaults, including an error text that was already found. The details
            // then start with the original key followed by '_'.
            lbBtnOk = ServletParametroSP.LB_BTN_OK_DEFAULT;
            lbBtnMostrarDetalhes = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
            lbBtnEsconderDetalhes = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;

            textoDetalhes.append("C\u00f3digo do Erro Original:");
            textoDetalhes.append(mensagens[0]);
            textoDetalhes.append("_");
        }

        // 0 -> chave Mensagem
        // 1 -> Mensagem Original
        // 2 -> Descricao Detalhada Original
        if (mensagens[2] != null) {
            // Every newline in the detailed description becomes '_', so the details form a single
            // line. The whole details text is trimmed before use.
            textoDetalhes.append(mensagens[2].replace('\n', '_'));
        }

        /*
         * Este parâmetro booleano informa se é para fechar a janela logo após aparecer a
         * tela de erro, sem necessidade do usuário clicar OK ou qualquer outro.
         */
        String fecharJan = "false";
        // Flags reach the template as the strings "true" or "false", not as booleans.
        if (fecharJanela) {
            fecharJan = "true";
        }
        /*
         * clearFrames[0] -> Diz se é para limpar o frame de menus
         * clearFrames[1] frame do status bar
         */
        String clearFrameMenu = "false";
        String clearFrameStatusBar = "false";
        if (clearFrames[0]) {
            clearFrameMenu = "true";
        }
        if (clearFrames[1]) {
            clearFrameStatusBar = "true";
        }
        String backHtml = "false";
        // The back flag is read only when clearFrames has exactly three entries; any other length
        // leaves "false".
        if (clearFrames.length == 3) {
            backHtml = new StringBuffer().append(clearFrames[2]).append("").toString();
        }
        // The status bar value comes before the menu value, matching #CLEAR_STATUSBAR_FRAME#
        // before #CLEAR_MENU_FRAME#. Keep both arrays aligned by index when adding tokens.
        String[] paramCODE = { "#IP#", 
                               "#PORTA#", 
                               "#SERVLETERRO#", 
                               "#MENSAGEM_ERRO#", 
                               "#NA_MENSAGEM_ERRO#", 
                               "#DETALHES#", 
                               "#NA_DETALHES#", 
                               "#LB_BTNOK#",
                               "#NA_LB_BTNOK#", 
                               "#LB_BTNMOSTRARDETALHES#", 
                               "#NA_LB_BTNMOSTRARDETALHES#", 
                               "#LB_BTNESCONDERDETALHES#", 
                               "#NA_LB_BTNESCONDERDETALHES#",
                               "#CLEAR_STATUSBAR_FRAME#", 
                               "#CLEAR_MENU_FRAME#", 
                               "#TELA_VAZIA#", 
                               "#FECHAR_PAGINA#", 
                               "#NA_IDSESSAO#",                               
                               "#IDSESSAO#",
                               "#BACKHTML#" };

        String[] paramVALUE = { ip, 
                                ServletParametroSP.PORTA, 
                                ServletParametroSP.TELA_ERROSERVLET_R,
                                mensagemErro, 
                                "NA_MENSAGEM_ERRO", 
                                textoDetalhes.toString().trim(), 
                                "NA_DETALHES",
                                lbBtnOk, 
                                "NA_LB_BTNOK", 
                                lbBtnMostrarDetalhes,
                                "NA_LB_BTNMOSTRARDETALHES", 
                                lbBtnEsconderDetalhes, 
                                "NA_LB_BTNESCONDERDETALHES",
                                clearFrameStatusBar, 
                                clearFrameMenu, 
                                "TelaVazia.html", 
                                fecharJan, 
                                ServletParametroSP.NA_IDSESSAO, 
                                idSessao,
                                backHtml };

        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            // The template path is reported with SRV_001 when the file cannot be found.
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        return stBuffer.toString();
    }
    
    

}
