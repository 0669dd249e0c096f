/*
 * Builds the HTML pages that load two applets, the fiscal region screen and the import/export
 * result screen, and writes each page to the servlet response. Each handler reads the local IP and
 * session id from request parameters and looks up the session through the static parametros
 * client. It then fetches localized messages for a fixed list of codes, gathers the company name,
 * user name and applet parameters, and passes them to MontadorTemplate. A caught failure becomes a
 * three-part message (code, complement, detail), and tratarErro replaces the page text before it
 * is sent.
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

public class ServletManagerSP {
    /**
     * Shared by every instance and read directly for the session lookup, so it must be assigned
     * before any handler runs; a null value makes the lookup fail with NullPointerException.
     */
    static ParametrosClient parametros;

    /**
	 * Método Servelet resposnável por chamar o applet da tabela 40 (RegiaoFiscal)
	 */
    public void montarAppletRegiaoFiscal(HttpServletRequest request, HttpServletResponse response) {
        // Serves the region screen for table 40. Whatever happens, exactly one page text, either
        // the template or an error page, is written to the response.
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletRegiaoFiscal -> inicio");
        String ip = request.getParameter("ipLocal");
        String tipoBrowser = request.getParameter("NA_BROWSER");
        // The same session id is later passed to the template and to tratarErro, so the error page
        // is also tied to the caller's session.
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        // Stays empty if an exception interrupts the try block; the error handling below then
        // overwrites it.
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        try {
            String[] codigosTelaRegiao = { "REGIAO_FISCAL_TIT_JANELA", "REGIAO_FISCAL_BOTAO_NOVO", "REGIAO_FISCAL_BOTAO_BUSCA", "LA_BOTAO_IMEDIATO",
                "LA_CHECK_ATU_DIA_SEG", "REGIAO_FISCAL_INEXISTENTE", "REGIAO_FISCAL_JA_EXISTENTE", "BUSCA_REGIAO_FISCAL_POR_DESC", "REGIAO_FISCAL_CODIGO", "REGIAO_FISCAL_DESCRICAO", "REGIAO_FISCAL_ERRO_CODIGO", "REGIAO_FISCAL_REGIAO", "TITULO_BROWSER_REGIAO_FISCAL", "REGIAO_ERRO_LOCAL", "MSG_DESC_ERRO", "BUSCA_LOCAL_FISCAL_POR_DESC", "MSG_INCLUI_TABELA", "MSG_EXCLUI_TABELA", "TOOLTIP_BROWSER_INTEGRATOR", "TOOLTIP_BROWSER_CONSULTA", "TOOLTIP_BOTAO_INTEGRATOR" };
            // The expanded array is used both for the message lookup and for the template, so both
            // work from an identical list of codes.
            String[] todosCodigos = criarArrayCodigos(codigosTelaRegiao);
            SessaoComponente sessao;
            try {
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) {
                // Rewraps a missing session as ExcecaoServlet with code EX23 and empty complement
                // and detail, so the outer catch below turns it into the error message array.
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
            String nomeLoja = getConfSP().getNomeEmpresa();
            String nomeUsu = sessao.getUsuario().getNome();
            String[] params = criarParametrosApplet(sessao);
            // Fetches the access flags for table 40 in the current session; the template receives
            // them unchanged.
            boolean[] acessos = getAcessos(40, getParametros(), sessao);
            // Defaults the browser type to IE when the NA_BROWSER parameter is missing, so the
            // template always receives a value.
            if (tipoBrowser == null) {
                tipoBrowser = "IE";
                CSIDebug.println("ServletManager::montarAppletCadastroLoja->O TIPO DO BROWSER FOI NULO");
            }
            textoPagina = MontadorTemplate.montarTemplateAppletRegiaoFiscal(idSessao, todosCodigos, ctes, params, acessos, nomeLoja, nomeUsu, tipoBrowser, ip);
        } catch (ExcecaoErroCAD erro) {
            // Each handled exception fills the same layout: index 0 is the message code, 1 the
            // complement and 2 the detail text. ExcecaoErroCAD and ExcecaoServlet supply an
            // internal code and get their detail from criarDetalhes, while the other two types
            // carry their own detail.
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoOperacaoNaoRealizada erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro) {
            // Any other failure is kept as the Throwable itself rather than reduced to the three
            // strings, and tratarErro builds the page from the exception object.
            erroThrowable = erro;
        }
        boolean[] clearFrames = { false, false };
        // The message array takes precedence. Only one of the two can be set, because each catch
        // assigns just one of them.
        if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
        } else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
        }
        try {
            // An IOException while writing is only logged. The method still returns normally, so
            // the caller cannot tell that the page was not delivered.
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletRegiao -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

    public void montarAppletResultadoImportacaoExportacaoDados(HttpServletRequest request, HttpServletResponse response) {
        // Serves the import/export result screen. Unlike the region screen, it reads no browser
        // type and fetches no access flags.
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletExportacaoDados -> inicio");
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        try {
            CSIDebug.println("ServletManagerSP -> montarAppletExportacaoDados -> montarTemplateAppletExportacaoDados");
            // The array holds 57 fixed codes. Its size must equal the number of assignments that
            // follow: an index of 57 or higher throws ArrayIndexOutOfBoundsException, and an
            // unassigned slot stays null.
            String[] todosCodigos = new String[57];
            todosCodigos[0] = "MSG_ERRO_009";
            todosCodigos[1] = "MSG_ERRO_008";
            todosCodigos[2] = "MSG_ERRO_005";
            todosCodigos[3] = "MSG_ERRO_007";
            todosCodigos[4] = "MSG_ERRO_010";
            todosCodigos[5] = "MSG_ERRO_001";
            todosCodigos[6] = "MSG_BT_08";
            todosCodigos[7] = "MSG_BT_06";
            todosCodigos[8] = "MSG_BT_07";
            todosCodigos[9] = "MSG_BT_09";
            todosCodigos[10] = "MSG_BT_99";
            todosCodigos[11] = "MSG_CONFIRMACAO_001";
            todosCodigos[12] = "MSG_CONFIRMACAO_002";
            todosCodigos[13] = "MSG_CONFIRMACAO_004";
            todosCodigos[14] = "MSG_CONFIRMACAO_003";
            todosCodigos[15] = "MSG_PERGUNTA_002";
            todosCodigos[16] = "MSG_PERGUNTA_001";
            todosCodigos[17] = "MSG_BT_01";
            todosCodigos[18] = "MSG_BT_03";
            todosCodigos[19] = "MSG_BT_04";
            todosCodigos[20] = "MSG_BT_05";
            todosCodigos[21] = "LA_CHECK_ATU_DIA_SEG";
            todosCodigos[22] = "TECLA_CAD_ACESSO";
            todosCodigos[23] = "TECLA_CAD_ALTERA";
            todosCodigos[24] = "TECLA_CAD_CANCELA";
            todosCodigos[25] = "TECLA_CAD_EXCLUI";
            todosCodigos[26] = "TECLA_CAD_INCLUI";
            todosCodigos[27] = "TECLA_CAD_LIMPA";
            todosCodigos[28] = "TECLA_CAD_NOVO";
            todosCodigos[29] = "MSG_PERGUNTA_003";
            todosCodigos[30] = "MSG_ERRO_018";
            todosCodigos[31] = "INC_OK";
            todosCodigos[32] = "ALT_OK";
            todosCodigos[33] = "EXC_OK";
            todosCodigos[34] = "MSG";
            todosCodigos[35] = "BROWSE_CANCEL";
            todosCodigos[36] = "BROWSE_SELECT";
            todosCodigos[37] = "BROWSE_TITLE";
            todosCodigos[38] = "MSG_OBJ_INEXISTENTE";
            todosCodigos[39] = "LA_BOTAO_BUSCA";
            todosCodigos[40] = "LA_BOTAO_IMEDIATO";
            todosCodigos[41] = "LA_BOTAO_NOVO";
            todosCodigos[42] = "BTN_OK";
            todosCodigos[43] = "TELAIMPEXP_MENSAGEM_ERRO_DAL";
            todosCodigos[44] = "TELAIMPEXP_MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR";
            todosCodigos[45] = "TELAIMPEXP_BTN_IMPRIMIR";
            todosCodigos[46] = "TELAIMPEXP_BTN_SAIR";
            todosCodigos[47] = "TELAIMPEXP_LABEL_TABELA";
            todosCodigos[48] = "TELAIMPEXP_LABEL_DATA";
            todosCodigos[49] = "TELAIMPEXP_TABLE_HEADER_HORA";
            todosCodigos[50] = "TELAIMPEXP_TABLE_HEADER_LAYOUT";
            todosCodigos[51] = "TELAIMPEXP_TABLE_HEADER_ARQUIVO";
            todosCodigos[52] = "TELAIMPEXP_TABLE_HEADER_ERROS";
            todosCodigos[53] = "TELAIMPEXP_TITULO_JANELA";
            todosCodigos[54] = "TELAIMPEXP_TITULO_ERRO";
            todosCodigos[55] = "MSG_BT_04";
            todosCodigos[56] = "MSG_BT_05";
            SessaoComponente sessao;
            ColecaoConstante ctes;
            String nomeLoja;
            String[] params;
            String nomeUsu;
            try {
                // Same session lookup as the region screen; a missing session turns into the EX23
                // ExcecaoServlet that is handled below.
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) {
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            ctes = getParametros().getMsgs(todosCodigos, sessao);
            nomeLoja = getConfSP().getNomeEmpresa();
            nomeUsu = sessao.getUsuario().getNome();
            params = criarParametrosApplet(sessao);
            // This template takes neither access flags nor a browser type.
            textoPagina = MontadorTemplate.montarTemplateAppletResultadoImportacaoExportacao(idSessao, todosCodigos, ctes, params, nomeLoja, nomeUsu, ip);
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        // Both frame flags are passed as false, the same as on the region screen.
        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
        } else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
        }
        try {
            // Sends either the template text or the error page built above; a write failure is
            // logged and not rethrown.
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletExportacaoDados -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }
}
