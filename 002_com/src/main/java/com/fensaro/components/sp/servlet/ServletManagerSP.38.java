/*
 * Builds the page text for two applet screens from an HTTP request and writes it to the HTTP
 * response. Each handler reads the session id and client IP from request parameters, resolves the
 * session through the shared static parametros, and loads messages and settings for that session.
 * It then hands everything to MontadorTemplate to produce the text. Caught exceptions become a
 * three-element error array, or a Throwable in the second handler, and tratarErro turns that into
 * the text sent instead. saidaResposta writes the result as the final step, and an IOException
 * from it is only logged.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request handlers follow one pattern: gather inputs, build msg, swap msg for error text if a step
 * failed, then write msg.
 */
public class ServletManagerSP {
    /**
     * Static, so one value is shared by every instance and every concurrent request; it must be
     * assigned before either handler runs, or the session lookup fails with a
     * NullPointerException.
     */
    static ParametrosClient parametros;

    /**
     * Método para montar o Applet de Suporte a Componentes.
     */
    public void montarAppletSuporteComponentes(HttpServletRequest req, HttpServletResponse resp) {
        // Reads the browser type, client IP and session id from request parameters and loads the
        // message texts for the component support screen. It also loads three constant-type
        // collections, the user and internationalization settings and the last generated batch
        // number, and passes them all to the template builder. If the session id matches no
        // session, or a CAD or server-communication error occurs, the error text replaces the
        // page. Exceptions of any other type are not caught here and leave the method before
        // anything is written to the response.
        CSIDebug.println("ServletManagerSP -> montarAppletSuporteComponentes -> inicio");

        SessaoComponente sessao = null;

        // A missing parameter yields null from getParameter; these values are forwarded as they
        // are to the template or to tratarErro.
        String ip = req.getParameter("ipLocal");
        String tipoBrowser = req.getParameter("NA_BROWSER");
        String idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManagerSP -> montarAppletSuporteComponentes -> idSessao = " + idSessao);

        // Starts empty so the variable is definitely assigned; every caught failure path below
        // overwrites it through tratarErro, and the success path overwrites it with the template
        // text.
        String msg = "";
        String[] msgsErro = null;
        // Passed to tratarErro below only if it has been set.
        Throwable tt = null;

        try {
            CSIDebug.println("ServletManagerSP -> montarAppletSuporteComponentes -> montarTemplateAppletGrupoComponente");
            // Message keys requested for every screen the applet hosts, grouped by screen; some
            // keys appear more than once in the list.
            String ti[] = {"GRUPO_COMP_TIT_JANELA", "GRUPO_COMP_LA_CODIGO", "GRUPO_COMP_LA_DESCRICAO",
                    "GRUPO_COMP_LA_GRUPO_SUPERIOR", "GRUPO_COMP_GRUPO_SUP_INEXISTENTE", "ERRO_GRUPO_COMP",
                    "LA_DESC_GRUPO_COMPONENTE", "ERRO_EXCLUSAO_GRUPO_LOJA", "TELAGRUPOCOMPONENTE_BOTAO_NOVO",
                    "TELAGRUPOCOMPONENTE_BOTAO_BUSCA", "TELAGRUPOCOMPONENTE_DESCRICAO_COMPLETA",
                    "TITULO_BROWSER_GRUPO_COMPONENTE",

                    "GRUPO_COMPONENTE_INEXISTENTE", "GRUPO_COMPONENTE_JA_EXISTENTE", "ERRO_GRUPO_SUPERIOR",
                    "COMPONENTE_TIT_JANELA", "COMPONENTE_NUMERO", "LA_CHECK_ATU_DIA_SEG", "TELACOMPONENTE_BOTAO_NOVO",
                    "TELACOMPONENTE_BOTAO_BUSCA", "GEN_LA_TIPO",

                    "COMPONENTE_GRUPO", "GRUPO_COMP_LA_DESCRICAO", "COMPONENTE_ATIVO", "COMPONENTE_ULA",
                    "COMPONENTE_LIBERACAO", "COMPONENTE_DISPONIBILIDADE", "COMPONENTE_CARGA_BASE",
                    "COMPONENTE_CARGA_PARAM", "COMPONENTE_CARGA_RESTR", "COMPONENTE_BASE", "COMPONENTE_BASES",
                    "COMPONENTE_RESTR", "COMPONENTE_ESTADO", "COMPONENTE_ESTADO_BASE", "COMPONENTE_VERSAO",
                    "COMPONENTE_BUSCA_POR_DESC", "GRUPO_COMPONENTE_BUSCA_POR_DESC", "COMPONENTE_DATA_COMP",
                    "COMPONENTE_DATA_ADMIN",

                    "RECEB_GERAL", "PARAM_TAB_COMUNICACAO",
                    "PARAM_LABEL_IP", "PARAM_LABEL_PORTA", "ERRO_GRUPO_COMP", "ERRO_IP", "ERRO_PORTA",
                    "TELACOMPONENTES_ERRO_DESCRICAO", "TITULO_BROWSER_COMPONENTE", "TITULO_BROWSER_GRUPO_COMPONENTE",


                    "COMPONENTE_INEXISTENTE", "COMPONENTE_JA_EXISTENTE", "BASENAOSOLICITADA",
                    "BASECARREGADA", "BASEPENDENTE", "BASENAOLIBERADA", "COMPONENTE_LEGADO",

                    "COMPONETE_TOOLTIP_ATIVO", "COMPONETE_TOOLTIP_LEGADO",


                    "SUP_COMP_LBULTLOTE", "SUP_COMP_LBINFO", "SUP_COMP_LBNUMERO",
                    "SUP_COMP_LBDESC", "SUP_COMP_LBESTADO", "SUP_COMP_LBULA", "SUP_COMP_LBATIVO",
                    "SUP_COMP_LBVERSAO", "SUP_COMP_LBDATA", "SUP_COMP_LBDTMOV", "SUP_COMP_LBTITULO", "SUP_COMP_LBATUALIZAR",
                    "SUP_COMP_LBTIPO",
                    "TOOLTIP_BROWSER_INTEGRATOR", "TOOLTIP_BROWSER_CONSULTA",

                    "SPMn2.1", "SPMn2.1.1.1", "SPMn2.1.1.2", "SPMn2.1.1.3", "SPMn2.1.1.4",
                    "SPMn2.1.1.5", "SPMn2.1.1.6", "SPMn2.1.1.7", "SPMn2.1.1.8", "SPMn2.1.1.9", "SPMn2.1.1.10",
                    "FECHADO", "OFF_LINE", "SUP_ESTADO_FZ",
                    "SUP_COMP_LBLOJA", "MSG_ALERTA_001", "BASEEMLIBERACAO",
                    "TITULO_BROWSER_LOJA", "LA_DESC_LOJAS", "SUP_COMP_SELECIONE_LOJA", "SUP_COMP_LB_ULG_LOJA",

                    "CONF_TECLADO_ALFA", "CONF_TECLADO_LAYOUT", "CONF_TECLADO_NUMERICO", "CONF_TECLADO_ZOOM",
                    "PARAM_GRUPO_TIT", "PARAM_GRUPO_CAIXA_TIT",
                    "PERIFERICO_MODELO", "PERIFERICO_CONFIG",
                    "TELA_IMPRESSORA_TIT", "TELA_PIN_TIT", "TELA_TECLADO_TIT",
                    "PARAM_TAB_PERIFERICOS", "PARAM_TAB_TELAS",


                    "PARAM_CHECK_TROCO", "PARAM_LABEL_TROCO", "PARAM_LABEL_LOGIN", "PARAM_LABEL_DIAS_BACKUP",
                    "PARAM_LABEL_DESCONTO_CUPOM", "PARAM_LABEL_TIPO_ETIQUETA", "PARAM_LABEL_PESO_METRAGEM",
                    "PARAM_LABEL_VALOR_VENDA", "PARAM_LABEL_DESCANSO_TELA", "PARAM_LABEL_GRAVA_LOG",
                    "preco_sem_decimais", "preco_com_decimais", "quantidade",

                    "RECEB_PARAM", "PARAM_TAB_TECLAS", "PARAM_COLUNA_PARAM", "LABEL_VALOR", "CONSULTA_LA_CODIGO",
                    "CONSULTA_LA_DESC",

                    "PARAM_LABEL_TELAS_DEFINIDAS", "PARAM_BOTAO_DEFINIR_TELA", "PARAM_COLUNA_TIPO_TELA",
                    "PARAM_COLUNA_DESC_TELA", "TELA_SCANNER_TIT", "PARAM_GRUPO_AV_TIT", "PARAM_GRUPO_PERI_TIT",
                    "PARAM_CHECK_GRUPO",
                    "CONF_TECLA_DESC_EVENTO", "LA_DESC_PLANO", "LA_DESC_FORMA", "CONF_TECLA_PLANO", "CONF_TECLA_FORMA",
                    "ESTADO_INICIAL", "ESTADO_FINAL", "MACRO_OPERACAO",
                    "TITULO_BROWSER_ESTADO_MACRO",
                    "VALOR_INVALIDO", "VALORES_POSSIVEIS", "INTERVALO_VALORES_POSSIVEIS", "CONECTIVO_E",
                    "QTD_MAX_DIG_PERMITIDA", "QTD_MAX_CARACTERES_PERMITIDA",
                    "FALTA_CONFIGURAR", "ERRO_FALTA_PARAMETROS",

                    "CONF_TECLA_EVENTO", "CONF_TECLA_RETORNO", "CONF_TECLA_ROTULO", "CONF_TECLA_FINALIZADORA",
                    "CONF_TECLA_TIT_JANELA",
                    "PARAM_LABEL_EXPRESSA", "PARAM_LABEL_PENDENTE", "PARAM_LABEL_MIN_ACAT", "PARAM_LABEL_IMPRESSAO",
                    "PARAM_LABEL_LEITURA", "PARAM_LABEL_ACAT", "PARAM_LABEL_VENDEDOR", "COM39", "COM40"
                    , "COM42", "COM43", "COM44", "PARAM_TIT_JANELA", "PARAM_LABEL_COMP",

                    "RECEB_GERAL", "COMPONENTE_BUSCA_POR_DESC", "TELA_BALANCA_TIT", "TELA_LEITOR_TIT",
                    "TELA_IMPCHEQUE_TIT", "TELA_GAVETA_TIT", "TELA_DYSPLAY_TIT", "TELA_CMOS_TIT",

                    "BTN_OK", "BTN_CANCELAR",

                    // ========================
                    //    STRINGS PARA A TELAABRIRFECHARCOMPONENTE
                    // ———————————————————————
                    "TELAABERTURACOMPOENENTES_MENSAGEM_ABERTURA", "TELAABERTURACOMPOENENTES_MENSAGEM_FECHAMENTO",
                    "TELAABERTURACOMPOENENTES_TITULO", "TELAABERTURACOMPOENENTES_MENSAGEM_ABERTURA_OK",
                    "TELAABERTURACOMPOENENTES_MENSAGEM_FECHAMENTO_OK", "MSG",
                    "TELAABERTURACOMPOENENTES_MSG_ERRO_ABERTURA", "TELAABERTURACOMPOENENTES_MSG_ERRO_FECHAMENTO",
                    "TELAWAKEUPCOMPOENENTES_MENSAGEM_WAKEUP", "TELAWAKEUPCOMPOENENTES_MENSAGEM_SHUTDOWN",
                    "TELAWAKEUPCOMPOENENTES_TITULO", "TELAWAKEUPCOMPOENENTES_MENSAGEM_WAKEUP_OK",
                    "TELAWAKEUPCOMPOENENTES_MENSAGEM_SHUTDOWN_OK",
                    "TELAWAKEUPCOMPOENENTES_MSG_ERRO_WAKEUP",
                    "TELAWAKEUPCOMPOENENTES_MSG_ERRO_SHUTDOWN",
                    // =======================
                    //    STRINGS PARA TELA IMPORTAR
                    // -----------------------
                    "SC_ERRO_BASE",
                    "TELALIBERACAOBASEDADOS_LABEL_TABELA", "TELALIBERACAOBASEDADOS_TABLE_HEADER_BASE",
                    "TELALIBERACAOBASEDADOS_TITULO_JANELA", "TELALIBERACAOBASEDADOS_TITULO_ERRO",
                    "TELALIBERACAOBASEDADOS_MENSAGEM_BASE_LIBERADO",
                    "TELALIBERACAOBASEDADOS_TITULO_MENSAGEM_BASE_LIBERADA",
                    "TELALIBERACAOBASEDADOS_MENSAGEM_ERRO_BASE", "TELALIBERACAOBASEDADOS_SEM_BASE",
                    "TELALIBERACAOBASEDADOS_TITILO_COPIA",
                    "TELALIBERACAOBASEDADOS_ROTULO_COPIA", "TELAIMPORTACAO_CONTINUAR",

                    //=======================
                    //               STRINGS DA TELA LIBERAR_LOTES
                    //-----------------------
                    "SC_ERRO_LOTE",
                    "TELAlIBERACAOlOTES_LABEL_TABELA", "TELAlIBERACAOlOTES_TABLE_HEADER_BASE",
                    "TELAlIBERACAOlOTES_TITULO_JANELA", "TELALIBERACAOLOTES_TITULO_ERRO",
                    "TELALIBERACAOLOTES_MENSAGEM_LOTE_LIBERADO",
                    "TELALIBERACAOLOTES_TITULO_MENSAGEM_LOTE_LIBERADO",
                    "TELALIBERACAOLOTES_MENSAGEM_ERRO_LOTE", "TELALIBERACAOLOTES_SEM_BASE",
                    "TELALIBERACAOLOTES_TITILO_COPIA",
                    "TELALIBERACAOLOTES_ROTULO_COPIA",
                    "ELL_SEM_COMPONENTES",
                    "ELL_NAO_HA_BANCOS",
                    "ELL_NAO_HA_LOTES",
                    "TELALIBERACAOLOTES_LOTES_LIBRADOS_PARCIALMENTE",

                    // =======================
                    // STRINGS DA TELA LAYOUT IMPRESSÃO
                    // -----------------------
                    "LAYIMP_TIT_JANELA",
                    "LAYIMP_LA_CODIGO",
                    "LAYIMP_LA_DESCRICAO",
                    "LAYIMP_LA_DICIONARIO",
                    "LAYIMP_PA_GERAL",
                    "LAYIMP_PA_COMPOSICAO",
                    "LAYIMP_CB_IMADIATO",
                    "LAYIMP_LA_TODOS",
                    "TELAPDV_LA_MODELO",

                    "TOOLTIP_LAY_PROP",
                    "TOOLTIP_LAY_VISU",
                    "TOOLTIP_LAY_IMPR",
                    "TOOLTIP_LAY_RECO",
                    "TOOLTIP_LAY_COPI",
                    "TOOLTIP_LAY_COLA",
                    "TOOLTIP_LAY_REDO",
                    "TOOLTIP_LAY_UNDO",
                    "TOOLTIP_LAY_CURS",
                    "TOOLTIP_LAY_TEXT",
                    "TOOLTIP_LAY_CAMP",
                    "TOOLTIP_LAY_GRUP",
                    "TOOLTIP_LAY_ARRA",
                    "TOOLTIP_LAY_BORDA",
                    "TOOLTIP_LAY_FUNDO",
                    "TOOLTIP_LAY_RET",
                    "TOOLTIP_LAY_IMG",
                    "TOOLTIP_LAY_TEMP",

                    "LAYIMP_TITCOL1",
                    "LAYIMP_TITCOL2",
                    "LAYIMP_CLIQUE",
                    "LAYIMP_ESPGRID",
                    "LAYIMP_ESPREG",
                    "LAYIMP_UNID",
                    "LAYIMP_GRID",
                    "LAYIMP_SNAP",
                    "LAYIMP_INDI",
                    "LAYIMP_BOT1",
                    "LAYIMP_BOT2",
                    "LAYIMP_LINI",
                    "LAYIMP_LFIN",
                    "LAYIMP_CINI",
                    "LAYIMP_CFIN",
                    "LAYIMP_FONT",
                    "LAYIMP_CORFUNDO",
                    "LAYIMP_CORLETRA",
                    "LAYIMP_CAT",
                    "LAYIMP_CAMP",
                    "LAYIMP_TEXTO",
                    "TELAPDV_BUSCA",
                    "TELAPDV_ERRO_INT",
                    "LAYIMP_TIT_DIAL_TXT",
                    "LAYIMP_TIT_DIAL_CAMPO",
                    "LAYIMP_TODAS",
                    "LAYIMP_TIT_DIAL_COMPOSTO",
                    "LAYIMP_EDICAO_IND",
                    "LAYIMP_TIT_DIAL_DIC",

                    "TELAPDV_DESC_VAZIA",
                    "TELAPDV_ERRO_TABELA",
                    "TELAPDV_INEXISTENTE",
                    "TELAPDV_JA_EXISTENTE",

                    "TOOLTIP_LAY_ALINHA",
                    "TOOLTIP_LAY_RELOG",
                    "TOOLTIP_LAY_CUPOM",
                    "TOOLTIP_LAY_VIS",
                    "TOOLTIP_ONLINE",
                    "TELAPDV_MSG_OP_CANCEL_TEMPLATE",
                    "TELAPDV_MSG_ERRO_TEMPLATE",

                    "TOOLTIP_BROWSER_CONSULTA",
                    "TELAPDV_TOOLTIP_BUSCA",
                    "TELAPDV_TOOLTIP_NOVO",
                    "TELAPDV_TIT_JANELA"};
            // The same code array goes both to getMsgs and to the template builder, so the builder
            // receives the codes alongside the messages fetched for them.
            String mmtt[] = criarArrayCodigos(ti);

            try {
                // The session must be resolved before anything else, because the messages,
                // constant types, user data and formats below are all fetched for it.
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente eoe) {
                // A missing session is rewrapped as ExcecaoServlet with code EX23 and two empty
                // strings, so it flows into the first catch block below.
                throw new ExcecaoServlet(eoe, "EX23", "", "");
            }

            // Message texts for the requested codes, fetched for this session.
            ColecaoConstante ctes = getParametros().getMsgs(mmtt, sessao);

            // tipos de constante: bancos de componente, componentes e telas de suporte
            ColecaoConstante cteTiposBancos = getParametros().getTiposConstante(14, sessao);
            // Numeric arguments select the constant type to load; 10 and 13 are passed to the
            // template as cteTiposComp and cteTelas, and 14 (above) as cteTiposBancos.
            ColecaoConstante cteTiposComp = getParametros().getTiposConstante(10, sessao);
            ColecaoConstante cteTelas = getParametros().getTiposConstante(13, sessao);

            // The store name comes from getConfSP, while the user name, code and role code come
            // from the session's user.
            String nomeLoja = getConfSP().getNomeEmpresa();
            String nomeUsu = sessao.getUsuario().getNome();
            String codUsuario = sessao.getUsuario().getCodigo();
            String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
            String[] params = criarParametrosApplet(sessao);
            // Time, date and number patterns, separators, locale and language all come from the
            // session, so each user gets their own formatting.
            String padraoHora = sessao.getParametrosInternacionalizacao().getPadraoHora();
            String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
            String padraoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
            String separadorDecimal = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
            String separadorGrupo = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();
            String localidade = sessao.getParametrosInternacionalizacao().getLocalidade();
            String lingua = sessao.getParametrosInternacionalizacao().getLingua();
            // The batch number is turned into text for the template; for example, a last generated
            // batch of 57 is sent as "57".
            String ulg = Integer.toString(getParametros().getClienteSuporteComponente().ultimoLoteGerado());
            // Argument order must match the parameter order of
            // montarTemplateAppletSuporteComponentes, since most arguments are plain Strings and a
            // swap would still compile.
            msg = MontadorTemplate.montarTemplateAppletSuporteComponentes(idSessao, mmtt, ctes, cteTiposComp, cteTelas, cteTiposBancos, params, nomeLoja, nomeUsu, codUsuario, codFuncao
                    , padraoHora, padraoData, padraoNumero, separadorDecimal, separadorGrupo, localidade, lingua, tipoBrowser, ip
                    , ulg);
        } catch (ExcecaoServlet ecc) {
            // ExcecaoServlet and ExcecaoErroCAD fill the array from getCodigoInterno and
            // getComplemento, with details built by criarDetalhes.
            ecc.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = ecc.getCodigoInterno();
            msgsErro[1] = ecc.getComplemento();
            msgsErro[2] = criarDetalhes(ecc);
        } catch (ExcecaoErroCAD ecc) {
            ecc.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = ecc.getCodigoInterno();
            msgsErro[1] = ecc.getComplemento();
            msgsErro[2] = criarDetalhes(ecc);
        } catch (ExcecaoComunicacaoComServidor crc) {
            // The communication exception supplies its message code and detail itself, so
            // criarDetalhes is not used for it.
            crc.printStackTrace();
            msgsErro = new String[3];
            // Slot order is code, complement, details; tratarErro receives the array in this shape
            // from every catch block.
            msgsErro[0] = crc.getCodigoMensagem();
            msgsErro[1] = crc.getComplemento();
            msgsErro[2] = crc.getDetalhe();
        }
        // Passed to tratarErro together with true, the client IP and the session id.
        boolean abs[] = {false, false};
        // The error array takes precedence; if it is set, the Throwable branch is not evaluated.
        if (msgsErro != null) {
            msg = tratarErro(msgsErro, abs, true, ip, idSessao);
        } else if (tt != null) {
            msg = tratarErro(tt, abs, true, ip, idSessao);
        }

        // Runs on success and on caught failure alike, so the client receives either the page or
        // the error text.
        try {
            saidaResposta(msg, resp);
        } catch (IOException ioe) {
            // A write failure cannot be reported to the client, so it is only logged and the
            // method returns normally.
            CSIDebug.println("ServletManagerSP -> montarAppletSuporteComponentes -> Não consegue montar o STREAM");
            ioe.printStackTrace();
        }
    }


    /**
     * Builds the parameter-setup applet page the same way as the component support page, with
     * fewer inputs. It requests no message codes, loads access flags for code 25, and adds no
     * browser type, user code, role code or batch number. Unlike the first handler, it also
     * catches ExcecaoOperacaoNaoRealizada and, last, any Throwable, so every failure produces
     * error text in the response.
     */
    public void montarAppletTelaParametrizacao(HttpServletRequest req, HttpServletResponse resp) {
        SessaoComponente sessao;
        String ip = req.getParameter("ipLocal");
        String idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);

        String msg = "";
        String[] msgsErro = null;
        Throwable tt = null;

        try {
            // Empty key list, so getMsgs is asked for no codes at all.
            String ti3[] = new String[0];

            String mmtt3[] = criarArrayCodigos(ti3);

            try {
                // Same lookup as in the first handler: the session must exist before messages,
                // access flags or formats can be fetched.
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente eoe) {
                // An unknown session id becomes ExcecaoServlet with code EX23, handled by the
                // first catch block.
                throw new ExcecaoServlet(eoe, "EX23", "", "");
            }

            ColecaoConstante ctes3 = getParametros().getMsgs(mmtt3, sessao);
            String nomeLoja = getConfSP().getNomeEmpresa();
            String nomeUsu = sessao.getUsuario().getNome();
            String params3[] = criarParametrosApplet(sessao);
            // The access flags for code 25 are computed for this session and passed to the
            // template as sc3.
            boolean sc3[] = getAcessos(25, getParametros(), sessao);


            String padraoHora = sessao.getParametrosInternacionalizacao().getPadraoHora();
            String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
            String padraoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
            String separadorDecimal = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
            String separadorGrupo = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();
            String localidade = sessao.getParametrosInternacionalizacao().getLocalidade();
            String lingua = sessao.getParametrosInternacionalizacao().getLingua();

            // Argument order must match the parameters of montarTemplateAppletTelaParametrizacao;
            // most are Strings, so a swap would still compile.
            msg = MontadorTemplate.montarTemplateAppletTelaParametrizacao(idSessao, mmtt3, ctes3, params3, sc3, nomeLoja, nomeUsu
                    , padraoHora, padraoData, padraoNumero, separadorDecimal, separadorGrupo, localidade, lingua, ip);

        } catch (ExcecaoServlet ecc) {
            ecc.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = ecc.getCodigoInterno();
            msgsErro[1] = ecc.getComplemento();
            msgsErro[2] = criarDetalhes(ecc);
        } catch (ExcecaoOperacaoNaoRealizada eop) {
            eop.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = eop.getCodigoMensagem();
            msgsErro[1] = eop.getComplemento();
            msgsErro[2] = eop.getDetalhe();
        } catch (ExcecaoErroCAD ecc) {
            ecc.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = ecc.getCodigoInterno();
            msgsErro[1] = ecc.getComplemento();
            msgsErro[2] = criarDetalhes(ecc);
        } catch (ExcecaoComunicacaoComServidor crc) {
            crc.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = crc.getCodigoMensagem();
            msgsErro[1] = crc.getComplemento();
            msgsErro[2] = crc.getDetalhe();
        } catch (Throwable t) {
            t.printStackTrace();
            tt = t;
        }
        boolean abs[] = {false, false};
        // An error array from a specific catch is preferred; otherwise the caught Throwable goes
        // to the tratarErro overload that takes it.
        if (msgsErro != null)
            msg = tratarErro(msgsErro, abs, true, ip, idSessao);
        else if (tt != null)
            msg = tratarErro(tt, abs, true, ip, idSessao);

        // The response is written whether msg holds the template or error text.
        try {
            saidaResposta(msg, resp);
        } catch (IOException ioe) {
            // An IOException here only reaches the debug log and stack trace; nothing more is sent
            // to the client.
            CSIDebug.println("ServletManagerSP -> montarAppletTelasPDV -> Não consegue montar o STREAM");
            ioe.printStackTrace();
        }
    }
}
