/*
 * Builds HTML pages for three product-relation screens (agrupamento, fornecedor, referencia) by
 * giving a template path under Constants.htmlPath, plus matching placeholder and value arrays, to
 * Library.getFileListReplace. Each public method follows the same path: it looks up the user's
 * SessaoComponente from idSessao, fetches localized strings through parametro.getMsgs for that
 * session, then fills the template and returns the text. The three DadosFrame methods use the
 * shared TelaFrames.html page and name a Tela servlet class in it. The three Tela methods use a
 * screen-specific TelaManutRel template and add product, supplier, button and message values.
 * Failed lookups become ExcecaoServlet with code EX23, EX25 or SRV_001, and caller text goes
 * through escaparHtml before insertion.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 * Static builders that fill the HTML templates for the frame and the report
 * maintenance screens (agrupamento, fornecedor and referencia).
 */
public class MontadorTemplate {

    /**
     * Builds the frame page for the product/agrupamento screen from TelaFrames.html. It puts
     * TelaRelAgrupamento in the #SERVLET# slot and TelaVazia.html in the #FRAME_DOWN# slot. The
     * title comes from message code REL_PROD_AGR_TITULO, resolved for the caller's session, so an
     * unknown session or a missing message stops the method before the template is touched.
     */
    public static String montarTemplateDadosFrameRelAgrupamento(ParametrosClient parametro, String idSessao,
            String ip, String COD_OPCAO_MENU) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelFornecedor->inicio");
        ColecaoConstante cte;
        StringBuffer stBuffer = new StringBuffer();
        // The path is Constants.htmlPath with the file name appended directly. No separator is
        // inserted here, so htmlPath itself has to end with one.
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrames.html").toString();

        SessaoComponente sessao = null;
        try {
            // The session has to be fetched first because getMsgs below resolves messages for it.
            // An unknown idSessao raises ExcecaoObjetoInexistente, which is rethrown as
            // ExcecaoServlet with code EX23.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        String titulo = "";
        codigosInternacionalizacao[0] = "REL_PROD_AGR_TITULO";

        // Only the title code is requested, and busca below reads it back from the returned
        // collection.
        cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            // busca raises ExcecaoObjetoInexistente when the code is absent. The error is logged
            // with level argument 3 and its stack trace, then rethrown as EX25, so no page is
            // built without a title.
            titulo = cte.busca("REL_PROD_AGR_TITULO");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelFornecedor->Erro_busca_contantes", 3);
            erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {
            // Placeholders and values are positional. param_VALUE lists each replacement in the
            // same order as param_CODE, so adding or removing a slot means editing both arrays at
            // the same index. For example, index 0 pairs #IP# with ip, and index 8 pairs
            // #COD_OPCAO_MENU# with the escaped menu code.
            String param_CODE[] = {"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#SERVLET#", "#FRAME_DOWN#", "#TITULO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#"};

            // #OPCAO_MENU# receives the literal text OPCAO_MENU, while #COD_OPCAO_MENU# receives
            // the caller's menu code after escaparHtml. ip and idSessao are passed as given.
            String param_VALUE[] = {ip,
                                    ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO,
                                    idSessao,
                                    "com.fensaro.components.sp.servlet.TelaRelAgrupamento",
                                    "TelaVazia.html",
                                    titulo,
                                    "OPCAO_MENU",
                                    escaparHtml(COD_OPCAO_MENU)};

            // getFileListReplace receives the template path and may throw FileNotFoundException.
            // That exception is wrapped as SRV_001, carrying the template path and the exception
            // text so the failing file can be identified.
            String html = Library.getFileListReplace(param_CODE, param_VALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001",
					template, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Same flow as the agrupamento frame builder, except that it uses title code
     * REL_PROD_FORN_TITULO and writes the TelaRelFornecedor class into the #SERVLET# slot.
     */
    public static String montarTemplateDadosFrameRelFornecedor(ParametrosClient parametro, String idSessao,
            String ip, String COD_OPCAO_MENU) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelFornecedor->inicio");
        ColecaoConstante cte;
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrames.html").toString();

        SessaoComponente sessao = null;
        try {
            // Session lookup comes before getMsgs because the messages are resolved for this
            // session. An unknown id becomes EX23.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        String titulo = "";
        codigosInternacionalizacao[0] = "REL_PROD_FORN_TITULO";

        cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            // A missing REL_PROD_FORN_TITULO in the returned collection is logged and rethrown as
            // EX25.
            titulo = cte.busca("REL_PROD_FORN_TITULO");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelFornecedor->Erro_busca_contantes", 3);
            erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {
            String param_CODE[] = {"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#SERVLET#", "#FRAME_DOWN#", "#TITULO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#"};

            // Values follow param_CODE position by position. Only the menu code is escaped; the
            // title is passed as returned by busca.
            String param_VALUE[] = {ip,
                                    ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO,
                                    idSessao,
                                    "com.fensaro.components.sp.servlet.TelaRelFornecedor",
                                    "TelaVazia.html",
                                    titulo,
                                    "OPCAO_MENU",
                                    escaparHtml(COD_OPCAO_MENU)};

            // A missing template file surfaces here as SRV_001 with the template path.
            String html = Library.getFileListReplace(param_CODE, param_VALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001",
					template, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Same flow as the other two frame builders, except that it uses title code
     * REL_PROD_REF_TITULO and puts the TelaRelReferencia class in the #SERVLET# slot.
     */
    public static String montarTemplateDadosFrameRelReferencia(ParametrosClient parametro, String idSessao, String ip,
                                                              String COD_OPCAO_MENU)
                                                              throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelReferencia->inicio");
        ColecaoConstante cte;
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrames.html").toString();

        SessaoComponente sessao = null;
        try {
            // The session is fetched before getMsgs, which needs it. An unknown id is rethrown as
            // EX23.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        String titulo = "";
        codigosInternacionalizacao[0] = "REL_PROD_REF_TITULO";

        cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            // If the reference title is absent, the error is logged and rethrown as EX25 before
            // any template work.
            titulo = cte.busca("REL_PROD_REF_TITULO");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelReferencia->Erro_busca_contantes", 3);
            erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {
            String param_CODE[] = {"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#SERVLET#", "#FRAME_DOWN#", "#TITULO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#"};

            // Each value lines up with the placeholder at the same index above. The caller's menu
            // code is the only escaped entry.
            String param_VALUE[] = {ip,
                                    ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO,
                                    idSessao,
                                    "com.fensaro.components.sp.servlet.TelaRelReferencia",
                                    "TelaVazia.html",
                                    titulo,
                                    "OPCAO_MENU",
                                    escaparHtml(COD_OPCAO_MENU)};

            // A missing TelaFrames.html file is reported as SRV_001 with its path.
            String html = Library.getFileListReplace(param_CODE, param_VALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001",
					template, e.toString());
        }
        return stBuffer.toString();
    }

    /*
     * Monta o template da tela de manutenção da relação produto/agrupamento.
     */
    public static String montarTemplateTelaRelAgrupamento(ParametrosClient parametro, String idSessao,
                                             String ip, String COD_OPCAO_MENU,
                                             String cod_fornec,
                                             String cod_prod,
                                             String desc_prod,
                                             String desc_forn,
                                             String btInclui,
                                             String btAltera,
                                             String btExclui,
                                             String MENS)
                                             throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
                                             ExcecaoNaoLocal, ExcecaoErroCAD {

        // Builds the product/agrupamento maintenance screen from TelaManutRelAgrupamento.html. The
        // caller supplies the product and supplier codes and descriptions, the three button values
        // and a message. The session and the localized labels are resolved first, then every value
        // is placed into the template and the resulting text is returned.
        SessaoComponente sessao = null;
        ColecaoConstante cte;
        StringBuffer stBuffer = new StringBuffer();

        CSIDebug.println("MontadorTemplate::montarTemplateTelaRelAgrupamento->Inicio");
        // The template path is htmlPath followed by the screen file name, with no separator added
        // here.
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaManutRelAgrupamento.html").toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateTelaRelAgrupamento->Constants.htmlPath = ").append(Constants.htmlPath).toString());
        String arquivo = "";

      /**
       * Recuperar a sessão do usuário
       */
        try {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelAgrupamento->Vai pegar a Sessao");
            // Resolving the session must precede getMsgs, which takes it as an argument. A missing
            // session is logged with level argument 3 and rethrown as EX23.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelAgrupamento->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        /**
         * Recuperar as constantes para internacionalização da tela.
         */
        String titulo = "";
        // These labels start empty and are replaced only inside the try below. If any busca fails,
        // the method throws, so the empty defaults never reach the template.
        String btnOK = "";
        String btnCancelar = "";
        String lblInstTela = "";


        // The codes read with busca below (LB_GERAR, BTN_CANCELAR, INSTRUCAO_TELA) are among those
        // requested here.
        String[] codigosInternacionalizacao = {"TITULO_CARGA_BALANCA",
                                               "LA_LOJAS", "LB_GERAR",
                                               "BTN_CANCELAR",
                                               "BTN_AJUDA",
                                               "MSG_LOJA_NAO_ESCOLHIDA",
                                               "INSTRUCAO_TELA"};

        cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            // The title is a fixed string rather than a message lookup, so it stays the same
            // whatever the session's language. Only the button and instruction labels come from
            // cte.
            titulo = "Manuten\u00e7\u00e3o Fornecedor";
            btnOK = cte.busca("LB_GERAR");
            btnCancelar = cte.busca("BTN_CANCELAR");
            lblInstTela = cte.busca("INSTRUCAO_TELA");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelAgrupamento->Erro_busca_contantes", 3);
            erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        /*------------------------------------------------------------*/
        /* Começa a lidar com o arquivo html propriamente dito        */
        /*------------------------------------------------------------*/

        try {
            // There are 24 placeholders, and param_VALUE must keep the same count and order. For
            // example, index 7 (#BT_GERAR#) gets btnOK from LB_GERAR, and index 16 (#COD_FORN#)
            // gets the escaped cod_fornec.
            String param_CODE[] = {"#BACK_P2K#",
                                   "#IP#",
                                   "#PORTA#",
                                   "#NA_IDSESSAO#",
                                   "#IDSESSAO#",
                                   "#SERVLET_REL_FORNECEDOR#",
                                   "#TITULO#",
                                   "#BT_GERAR#",
                                   "#BT_CANCELAR#",
                                   "#SF_NA_LOJAS#",
                                   "#INSTRUCAO_TELA#",
                                   "#SERVLET_ALVO#",
                                   "#OPCAO_MENU#",
                                   "#SERVLET_TELA_REL_FORNECEDOR#",
                                   "#SVP_PRODUTO#",
                                   "#SVP_DESC_PRODUTO#",
                                   "#COD_FORN#",
                                   "#DESC_FORN#",
                                   "#COD_PROD#",
                                   "#DESC_PROD#",
                                   "#btInclui#",
                                   "#btAltera#",
                                   "#btExclui#",
                                   "#MENS#"};

            // Several slots receive their own names as literal text: SF_NA_LOJAS, SERVLET_ALVO,
            // OPCAO_MENU, SVP_PRODUTO and SVP_DESC_PRODUTO. The supplier code and description come
            // first, then the product ones, which differs from the parameter order. These four
            // values and MENS pass through escaparHtml, while btInclui, btAltera and btExclui are
            // passed as given.
            String param_VALUE[] = {ServletParametroSP.BACK_P2K,
                                    ip,
                                    ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO,
                                    idSessao,
                                    "com.fensaro.components.sp.servlet.manutencaoDados.ServletManRelProdutoAgrupamento",
                                    titulo,
                                    btnOK, btnCancelar,
                                    "SF_NA_LOJAS", // Nome do selectField (combo)
                                    lblInstTela,
                                    "SERVLET_ALVO",
                                    "OPCAO_MENU",
                                    "com.fensaro.components.sp.servlet.TelaRelAgrupamento",
                                    "SVP_PRODUTO",
                                    "SVP_DESC_PRODUTO",
                                    escaparHtml(cod_fornec), escaparHtml(desc_forn),
                                    escaparHtml(cod_prod), escaparHtml(desc_prod),
                                    btInclui, btAltera, btExclui, escaparHtml(MENS)};

            // A FileNotFoundException from getFileListReplace is wrapped as SRV_001, with arquivo
            // as the file argument and the exception text as the detail.
            String html = Library.getFileListReplace(param_CODE, param_VALUE, template);
            stBuffer.append(html);

        } catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001",
					arquivo, e.toString());
        }
        return stBuffer.toString();

    }

    /*
     * Monta o template da tela de manutenção da relação produto/fornecedor.
     */
    public static String montarTemplateTelaRelFornecedor(ParametrosClient parametro, String idSessao,
                                             String ip, String COD_OPCAO_MENU,
                                             String cod_fornec,
                                             String cod_prod,
                                             String desc_prod,
                                             String desc_forn,
                                             String btInclui,
                                             String btAltera,
                                             String btExclui,
                                             String MENS)
                                             throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
                                             ExcecaoNaoLocal, ExcecaoErroCAD {

        // Same steps as the agrupamento screen builder, using TelaManutRelFornecedor.html and
        // pointing the two servlet slots at ServletManRelProdutoFornecedor and TelaRelFornecedor.
        // It also writes MENS and the two arrays to the debug log before filling the template.
        SessaoComponente sessao = null;
        ColecaoConstante cte;
        StringBuffer stBuffer = new StringBuffer();

        CSIDebug.println("MontadorTemplate::montarTemplateTelaRelFornecedor->Inicio");
        // The template name is appended straight to htmlPath, so the path depends on htmlPath
        // ending in a separator.
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaManutRelFornecedor.html").toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateTelaRelFornecedor->Constants.htmlPath = ").append(Constants.htmlPath).toString());
        String arquivo = "";

      /**
       * Recuperar a sessão do usuário
       */
        try {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelFornecedor->Vai pegar a Sessao");
            // The session lookup has to precede getMsgs. An unknown idSessao is logged with level
            // argument 3 and rethrown as EX23.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelFornecedor->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        /**
         * Recuperar as constantes para internacionalização da tela.
         */
        String titulo = "";
        // The labels stay empty only until the try below. A failed busca throws EX25 instead of
        // letting an empty label through.
        String btnOK = "";
        String btnCancelar = "";
        String lblInstTela = "";


        // LB_GERAR, BTN_CANCELAR and INSTRUCAO_TELA, the three codes read below, are in this
        // request.
        String[] codigosInternacionalizacao = {"TITULO_CARGA_BALANCA",
                                               "LA_LOJAS", "LB_GERAR",
                                               "BTN_CANCELAR",
                                               "BTN_AJUDA",
                                               "MSG_LOJA_NAO_ESCOLHIDA",
                                               "INSTRUCAO_TELA"};

        cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            // The title is a constant string, while the other three labels come from the message
            // collection.
            titulo = "Manuten\u00e7\u00e3o Fornecedor";
            btnOK = cte.busca("LB_GERAR");
            btnCancelar = cte.busca("BTN_CANCELAR");
            lblInstTela = cte.busca("INSTRUCAO_TELA");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelFornecedor->Erro_busca_contantes", 3);
            erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        /*------------------------------------------------------------*/
        /* Começa a lidar com o arquivo html propriamente dito        */
        /*------------------------------------------------------------*/

        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateTelaRelFornecedor->MENS = ").append(MENS).toString());

        CSIDebug.println("MontadorTemplate::montarTemplateTelaRelFornecedor->Depois de montar o combo de lojas");
        try {
            // Same 24 placeholders as the agrupamento screen. Any change must be mirrored at the
            // same index in param_VALUE.
            String param_CODE[] = {"#BACK_P2K#",
                                   "#IP#",
                                   "#PORTA#",
                                   "#NA_IDSESSAO#",
                                   "#IDSESSAO#",
                                   "#SERVLET_REL_FORNECEDOR#",
                                   "#TITULO#",
                                   "#BT_GERAR#",
                                   "#BT_CANCELAR#",
                                   "#SF_NA_LOJAS#",
                                   "#INSTRUCAO_TELA#",
                                   "#SERVLET_ALVO#",
                                   "#OPCAO_MENU#",
                                   "#SERVLET_TELA_REL_FORNECEDOR#",
                                   "#SVP_PRODUTO#",
                                   "#SVP_DESC_PRODUTO#",
                                   "#COD_FORN#",
                                   "#DESC_FORN#",
                                   "#COD_PROD#",
                                   "#DESC_PROD#",
                                   "#btInclui#",
                                   "#btAltera#",
                                   "#btExclui#",
                                   "#MENS#"};

            // Only the servlet class names differ from the agrupamento screen. The supplier and
            // product codes and descriptions, plus MENS, are escaped; the three button values are
            // not.
            String param_VALUE[] = {ServletParametroSP.BACK_P2K,
                                    ip,
                                    ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO,
                                    idSessao,
                                    "com.fensaro.components.sp.servlet.manutencaoDados.ServletManRelProdutoFornecedor",
                                    titulo,
                                    btnOK, btnCancelar,
                                    "SF_NA_LOJAS", // Nome do selectField (combo)
                                    lblInstTela,
                                    "SERVLET_ALVO",
                                    "OPCAO_MENU",
                                    "com.fensaro.components.sp.servlet.TelaRelFornecedor",
                                    "SVP_PRODUTO",
                                    "SVP_DESC_PRODUTO",
                                    escaparHtml(cod_fornec), escaparHtml(desc_forn),
                                    escaparHtml(cod_prod), escaparHtml(desc_prod),
                                    btInclui, btAltera, btExclui, escaparHtml(MENS)};

            // Appending an array to the buffer writes Java's default array toString (type tag and
            // hash code), not the element values.
            CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateTelaRelFornecedor->paramCODE ").append(param_CODE.toString()).toString());
            CSIDebug.println(new StringBuffer().append("\n\n\n\nMontadorTemplate::montarTemplateTelaRelFornecedor->paramVALUE ").append(param_VALUE.toString()).toString());
            // A missing TelaManutRelFornecedor.html is reported as SRV_001 with arquivo and the
            // exception text.
            String html = Library.getFileListReplace(param_CODE, param_VALUE, template);
            stBuffer.append(html);

        } catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001",
					arquivo, e.toString());
        }
        return stBuffer.toString();

    }

    /*
     * Monta o template da tela de manutenção da relação produto/referência.
     */
    public static String montarTemplateTelaRelReferencia(ParametrosClient parametro, String idSessao,
                                             String ip, String COD_OPCAO_MENU,
                                             String cod_fornec,
                                             String cod_prod,
                                             String desc_prod,
                                             String desc_forn,
                                             String btInclui,
                                             String btAltera,
                                             String btExclui,
                                             String MENS)
                                             throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
                                             ExcecaoNaoLocal, ExcecaoErroCAD  {

        // Same steps as the other two screen builders, using TelaManutRelReferencia.html with
        // ServletManRelProdutoReferencia and TelaRelReferencia in the servlet slots. It also logs
        // MENS and the arrays.
        SessaoComponente sessao = null;
        ColecaoConstante cte;
        StringBuffer stBuffer = new StringBuffer();

        CSIDebug.println("MontadorTemplate::montarTemplateTelaRelReferencia->Inicio");
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaManutRelReferencia.html").toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateTelaRelReferencia->Constants.htmlPath = ").append(Constants.htmlPath).toString());
        String arquivo = "";

      /**
       * Recuperar a sessão do usuário
       */
        try {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelReferencia->Vai pegar a Sessao");
            // The session is resolved before getMsgs, which needs it. A missing one is logged and
            // rethrown as EX23.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelReferencia->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        /**
         * Recuperar as constantes para internacionalização da tela.
         */
        String titulo = "";
        // The empty defaults are never used on failure, because any failed busca throws EX25
        // first.
        String btnOK = "";
        String btnCancelar = "";
        String lblInstTela = "";


        // The three codes read with busca below are included in this request.
        String[] codigosInternacionalizacao = {"TITULO_CARGA_BALANCA",
                                               "LA_LOJAS", "LB_GERAR",
                                               "BTN_CANCELAR",
                                               "BTN_AJUDA",
                                               "MSG_LOJA_NAO_ESCOLHIDA",
                                               "INSTRUCAO_TELA"};

        cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            // The title is fixed text, independent of the session's message collection.
            titulo = "Manuten\u00e7\u00e3o Fornecedor";
            btnOK = cte.busca("LB_GERAR");
            btnCancelar = cte.busca("BTN_CANCELAR");
            lblInstTela = cte.busca("INSTRUCAO_TELA");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateTelaRelReferencia->Erro_busca_contantes", 3);
            erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        /*------------------------------------------------------------*/
        /* Começa a lidar com o arquivo html propriamente dito        */
        /*------------------------------------------------------------*/

        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateTelaRelReferencia->MENS = ").append(MENS).toString());

        CSIDebug.println("MontadorTemplate::montarTemplateTelaRelReferencia->Depois de montar o combo de lojas");
        try {
            // Position i here must match position i in param_VALUE; both arrays hold 24 entries.
            String param_CODE[] = {"#BACK_P2K#",
                                   "#IP#",
                                   "#PORTA#",
                                   "#NA_IDSESSAO#",
                                   "#IDSESSAO#",
                                   "#SERVLET_REL_FORNECEDOR#",
                                   "#TITULO#",
                                   "#BT_GERAR#",
                                   "#BT_CANCELAR#",
                                   "#SF_NA_LOJAS#",
                                   "#INSTRUCAO_TELA#",
                                   "#SERVLET_ALVO#",
                                   "#OPCAO_MENU#",
                                   "#SERVLET_TELA_REL_FORNECEDOR#",
                                   "#SVP_PRODUTO#",
                                   "#SVP_DESC_PRODUTO#",
                                   "#COD_FORN#",
                                   "#DESC_FORN#",
                                   "#COD_PROD#",
                                   "#DESC_PROD#",
                                   "#btInclui#",
                                   "#btAltera#",
                                   "#btExclui#",
                                   "#MENS#"};

            // The escaped caller values fill #COD_FORN#, #DESC_FORN#, #COD_PROD#, #DESC_PROD# and
            // #MENS#. The button values are passed unchanged.
            String param_VALUE[] = {ServletParametroSP.BACK_P2K,
                                    ip,
                                    ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO,
                                    idSessao,
                                    "com.fensaro.components.sp.servlet.manutencaoDados.ServletManRelProdutoReferencia",
                                    titulo,
                                    btnOK, btnCancelar,
                                    "SF_NA_LOJAS", // Nome do selectField (combo)
                                    lblInstTela,
                                    "SERVLET_ALVO",
                                    "OPCAO_MENU",
                                    "com.fensaro.components.sp.servlet.TelaRelReferencia",
                                    "SVP_PRODUTO",
                                    "SVP_DESC_PRODUTO",
                                    escaparHtml(cod_fornec), escaparHtml(desc_forn),
                                    escaparHtml(cod_prod), escaparHtml(desc_prod),
                                    btInclui, btAltera, btExclui, escaparHtml(MENS)};

            // These log lines print the arrays' default toString, so the placeholder and value
            // contents do not appear in the log.
            CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateTelaRelReferencia->paramCODE ").append(param_CODE.toString()).toString());
            CSIDebug.println(new StringBuffer().append("\n\n\n\nMontadorTemplate::montarTemplateTelaRelReferencia->paramVALUE ").append(param_VALUE.toString()).toString());
            // If the reference template file cannot be opened, the FileNotFoundException becomes
            // SRV_001.
            String html = Library.getFileListReplace(param_CODE, param_VALUE, template);
            stBuffer.append(html);

        } catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001",
					arquivo, e.toString());
        }
        return stBuffer.toString();

    }

    /**
     * Replaces five characters with HTML entities: &, <, >, the double quote and the single quote.
     * Every other char is copied as is, so these five appear as text in the page. Null returns
     * null and an empty string returns empty. For example, O'Neil & <b> becomes O&#39;Neil &amp;
     * &lt;b&gt;.
     */
    private static String escaparHtml(String valor) {
        if (valor == null) {
            return null;
        }
        // Capacity starts at the input length. Each replaced char adds up to five more (a double
        // quote becomes the six-char &quot;), and the buffer grows as needed.
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                // Each input char is visited once and written only to the output buffer. The & of
                // an entity just appended is therefore never escaped a second time.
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
