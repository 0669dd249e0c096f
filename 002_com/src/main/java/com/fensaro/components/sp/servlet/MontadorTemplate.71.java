/*
 * Assembles the HTML for the generic monitoring query frame. It looks up the user's session from
 * the session id, fetches the localized title label for that session, and replaces a fixed set of
 * placeholders in the template found under the configured HTML path. Placeholder tokens and their
 * replacement values are held in two parallel arrays matched by index. The session id and the menu
 * option code are HTML-escaped before they are inserted. A missing session, a missing label or a
 * missing template file each becomes an ExcecaoServlet with its own code.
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
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {

    // Builds the HTML frame for the generic monitoring query screen by loading a template and
    // filling its placeholders.
    public static String montarTemplateFrameConsultaGenericaMonitoramento(ParametrosClient parametro, String idSessao,
            String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::inicio");

        //Monta o HTML
        StringBuffer stBuffer = new StringBuffer();
        //Template para o frame da consulta generica
        String template = new StringBuffer().append(Constants.htmlPath).append(
            "TelaMonitoramentoFrameConsultaGenerica.html").toString();
        // The navigation page is inserted as a bare file name, not prefixed with
        // Constants.htmlPath as the frame template is.
        String htmlNavegacao = "TelaMonitoramentoNavegacaoConsultaGenerica.html";

        // Set to null so the variable is definitely assigned after the try; the only catch
        // rethrows, so getMsgs below runs only after buscaSessao has returned.
        SessaoComponente sessao = null;

        try {
            CSIDebug.println(new StringBuffer().append(
                    "::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::parametro -> ")
                .append(parametro).toString());
            CSIDebug.println(new StringBuffer().append(
                    "::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::idseesao -> ")
                .append(idSessao).toString());
            //Busca a sessao do usuario
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            CSIDebug.println("::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::Passei da sessao");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::Erro_busca_sessao", 3);
            // Only ExcecaoObjetoInexistente is converted here, to code EX23; the method's other
            // declared exceptions pass straight through to the caller.
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        // The same code is requested here and looked up again by name below, so both strings must
        // stay identical.
        codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::Tentando pegar as contantes de controle",
                2);
            lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::Erro_busca_contantes", 2);
            erro.printStackTrace();
            // A label missing from the returned collection is reported as EX25, which keeps it
            // apart from the missing-session case EX23.
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        CSIDebug.println(
            "::MontadorTemplate::montarTemplateFrameConsultaGenericaMonitoramento::Pega constantes de internacionalização",
            2);
        //Constantes
        String[] paramCODE = {

            "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#",
            "#LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO#", "#CONS_PARAM_MONITORAMENTO_CONSULTA_GENERICA_SERVLET#",
            "#CONS_RESULT_MONITORAMENTO_CONSULTA_GENERICA_SERVLET#",
            "#CONS_NAVEGACAO_MONITORAMENTO_CONSULTA_GENERICA#", "#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#",
            "#COD_OPCAO_MENU#", "#OPERACAO_RESULTADO_CONSULTA#", "#OPERACAO#" };

        // Must keep the same length (14) and order as paramCODE, because element i replaces token
        // i. For example, index 4 pairs "#IDSESSAO#" with the escaped session id, and index 11
        // pairs "#COD_OPCAO_MENU#" with the escaped codOpcaoMenu.
        String[] paramVALUE = {

            ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,
            codificarHtml(idSessao),
            lblTitulo,
            "com.fensaro.components.sp.servlet.monitoramento.consultaGenerica.ServletParamConsultaGenericaMonitor",
            "com.fensaro.components.sp.servlet.monitoramento.consultaGenerica.ServletResultConsultaGenericaMonitor",
            htmlNavegacao, ServletParametroSP.BARRA_STATUS_SP_SERVLET, "OPCAO_MENU", codificarHtml(codOpcaoMenu),
            "OPER_MONTAR_RESULTADO_CONSULTA", "OPER_MONTAR_DADOS_CONSULTA" };

        try {
            //Pega o conteudo do arquivo html e faz as substituições
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        } catch (FileNotFoundException e) {
            // The template path and the exception's text travel in the ExcecaoServlet under code
            // SRV_001.
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        CSIDebug.println(
            "Montador Template::montarTemplateFrameConsultaGenericaMonitoramento-> Saindo com sucesso...", 2);

        String temp = stBuffer.toString();
        CSIDebug.println(temp);

        return temp;
    }

    /**
     * Works through the input one character at a time and replaces &, <, >, double quote, single
     * quote and backslash with entities. For example, a"b<c becomes a&quot;b&lt;c. A null input
     * returns null, so a null session id or menu code reaches the replacement step as null. The
     * buffer starts at the input length and grows as entities lengthen the output.
     */
    private static String codificarHtml(String valor) {
        if (valor == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                // Ampersand is escaped as well, so entities already in the input are not kept:
                // "&lt;" becomes "&amp;lt;".
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\\': sb.append("&#92;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
