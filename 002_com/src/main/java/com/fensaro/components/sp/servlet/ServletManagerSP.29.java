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
    static ParametrosClient parametros;

    /**
     * Monta o applet da forma de recebimento genérica
     * @param request
     * @param response
     */
    public void montarAppletFormaRecebimentoGenerico(HttpServletRequest request, HttpServletResponse response) {
        CSIDebug.println("ServletManagerSP -> montarAppletFormaRecebimentoGenerico -> inicio");
        String ip = request.getParameter("ipLocal");
        String tipoBrowser = request.getParameter("NA_BROWSER");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        // Starts empty so that the final write still has a value if the try block fails before the
        // template is assembled.
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        try {
            CSIDebug.println("ServletManagerSP -> montarAppletFormaRecebimentoGenerico -> montarAppletFormaRecebimentoGenerico");
            String codigosTelaGenerica[] = { "RECEB_LA_CODIGO",
                                             "RECEB_LA_DESCRICAO",
                                             "RECEB_LA_FORMA_TROCO",
                                             "RECEB_LA_MOEDA",
                                             "RECEB_LA_PERCENTUAL_TROCO",
                                             "RECEB_LA_SANGRIA",
                                             "RECEB_LA_IDENTIFICADOR",
                                             "RECEB_LA_VALOR_TROCO",
                                             "RECEB_LA_BORDERO",
                                             "RECEB_ABRE_GAVETA",
                                             "RECEB_LA_PARCELAVEL",
                                             "GEN_TIT_JANELA",
                                             "GEN_LA_TIPO",
                                             "GEN_LA_MASCARA",
                                             "MSG_IDENT_ERRO",
                                             "MSG_DESC_ERRO",
                                             "MSG_DADOS_ERRO",
                                             "MSG_MASCARA_ERRO",
                                             "GEN_NOME_LRESTRITIVA",
                                             "GEN_NOME_LHISTORICO",
                                             "GEN_DESC_IDENT",
                                             "GEN_MASCARA_IDENT",
                                             "GEN_VALOR_ACUMULADO",
                                             "GEN_VALOR_PASSAGENS",
                                             "GEN_LRESTRITIVA",
                                             "GEN_LBRANCA",
                                             "RECEB_GERAL",
                                             "RECEB_TROCO",
                                             "RECEB_MOEDAS",
                                             "RECEB_DADOS",
                                             "RECEB_PARAM",
                                             "LA_DESC_FORMA",
                                             "LA_DESC_FORMA_GENERICA",
                                             "LA_DESC_MOEDAS",
                                             "LA_DESC_STATUS",
                                             "MSG_STATUS_ERRO",
                                             "RECEB_EXISTE",
                                             "GEN_NAO_EXISTE",
                                             "CHEQUE_LIMITE_EXCEDIDO",
                                             "CHEQUE_PASSAGENS_EXCEDIDAS",
                                             "MSG_TROCO_ERRO",
                                             "FORMA_RECEB_EXISTE",
                                             "RECEB_BOTAO_BUSCA",
                                             "RECEB_BOTAO_NOVO",
                                             "RECEB_CODIGO",
                                             "RECEB_TIPO",
                                             "RECEB_GENERICA",
                                             "TITULO_BROWSER_EVENTO",
                                             "TITULO_BROWSER_FORMA",
                                             "TITULO_BROWSER_MOEDA",
                                             "LA_BUSCA_EVENTO_TIPO",
                                             "LA_IDENT_FORMA",
                                             "LA_BOTAO_IMEDIATO",
                                             "PLANV_COL_COD_1",
                                             "PLANV_COL_DESC_1",
                                             "HIST_CHEQUE_TAB_VALOR",
                                             "MSG_FORMA_TROCO_INVALIDA",
                                             "PLANV_LBPROCESSOS",
                                             "PLAN_TIPO_COMPONENTE",
                                             "LA_TIPO_COMPONENTE",
                                             "LA_CODIGO_PROCESSO",
                                             "LA_PROCESSO",
                                             "LA_CODIGO_TIPO_CONPONENTE",
                                             "PLANV_LBPRCOEXEC",
                                             "TOOLTIP_GEN_NOME_LRESTRITIVA",
                                             "TOOLTIP_GEN_NOME_LHISTORICO",
                                             "TOOLTIP_GEN_DESC_IDENT",
                                             "TOOLTIP_GEN_MASCARA_IDENT",
                                             "TOOLTIP_GEN_LRESTRITIVA",
                                             "TOOLTIP_GEN_LBRANCA",
                                             "TOOLTIP_GEN_VALOR_ACUMULADO",
                                             "TOOLTIP_GEN_LIMITE_EXCEDIDO",
                                             "TOOLTIP_GEN_VALOR_PASSAGENS",
                                             "TOOLTIP_GEN_PASSAGENS_EXCEDIDAS",
                                             "TOOLTIP_BROWSER_INTEGRATOR",
                                             "TOOLTIP_BROWSER_CONSULTA",
                                             "TOOLTIP_BOTAO_INTEGRATOR",
                                             "MSG_INCLUI_TABELA",
                                             "MSG_EXCLUI_TABELA",
                                             "FORMA_REC_LB_ANALITICO",
                                             "CHECK_FAIXA",
                                             "CHECK_VALIDA",
                                             "LBMIN",
                                             "LBMAX",
                                             "LBALGORITMO",
                                             "MSG_VALOR_MASCARA_ERRO",
                                             "MSG_VALOR_MASCARA_INVALIDO" };
            // The screen-specific codes are passed through criarArrayCodigos before lookup. The
            // same resulting array is handed both to getMsgs and to the template, so the template
            // can pair each code with its text.
            String todosCodigos[] = criarArrayCodigos(codigosTelaGenerica);
            SessaoComponente sessao;
            try {
                // A session id that is unknown to access control becomes ExcecaoServlet "EX23".
                // That sends it through the ordinary three-slot error path rather than the generic
                // Throwable branch. A missing idSessao parameter reaches ChaveString as null.
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) {
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            // Messages, component types and data types are all fetched for the caller's session.
            // Any failure here jumps to the catch blocks before the page is built.
            ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
            ColecaoConstante ctesTiposComponentes = getParametros().getTiposConstante(10, sessao);
            ColecaoConstante ctesTiposDados = getParametros().getTiposConstante(8, sessao);
            String nomeLoja = getConfSP().getNomeEmpresa();
            String nomeUsu = sessao.getUsuario().getNome();
            String[] params = criarParametrosApplet(sessao);
            // Screen number 30 selects which access flags apply to this screen. The other screens
            // in this class use 33, 6 and none.
            boolean[] acessos = getAcessos(30, getParametros(), sessao);
            // Without the NA_BROWSER parameter the page is built as for "IE". The fallback is
            // logged so the missing parameter can be seen.
            if (tipoBrowser == null) {
                tipoBrowser = "IE";
                CSIDebug.println("ServletManager::montarAppletFormaRecebimentoGenerico->O TIPO DO BROWSER FOI NULO");
            }
            // The template receives the browser type before the IP. Other builders in this class
            // take these two arguments in a different order, so match each signature separately.
            textoPagina = MontadorTemplate.montarTemplateAppletFormaRecebimentoGenerico(idSessao,
                                                                                        todosCodigos,
                                                                                        ctes,
                                                                                        params,
                                                                                        acessos,
                                                                                        nomeLoja,
                                                                                        nomeUsu,
                                                                                        ctesTiposComponentes,
                                                                                        ctesTiposDados,
                                                                                        tipoBrowser,
                                                                                        ip);
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            // Every typed handler builds the same three-slot array: message code, complement, then
            // details. tratarErro receives that order regardless of exception type.
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            // ExcecaoServlet and ExcecaoErroCAD expose no detail getter used here, so
            // criarDetalhes produces the third slot. The communication exceptions supply
            // getDetalhe directly.
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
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
        } catch (Throwable erro) {
            // Unlike the other handlers here, this one does not print the stack trace. The
            // Throwable is only kept for tratarErro, so any trace must come from there.
            erroThrowable = erro;
        }
        // Both frame flags are false, so the error page does not clear either frame. The same
        // two-element array is passed to tratarErro whichever overload runs.
        boolean[] clearFrames = {false, false};
        // Only the first capture is rendered: msgsErro holds a typed exception with known fields,
        // erroThrowable holds anything else. The two are exclusive, because each catch sets just
        // one of them. If neither is set, the template text built in the try is sent as is.
        if (msgsErro != null) textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao); else if (erroThrowable != null) textoPagina = tratarErro(erroThrowable,
                                                                                                                                                            clearFrames,
                                                                                                                                                            true,
                                                                                                                                                            ip,
                                                                                                                                                            idSessao);
        // The response is written even after a failure, so the client always receives either the
        // applet page or the error page. A failed write is only logged, since the stream cannot
        // carry an error page.
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletFormaRecebimentoGenerico -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    } // fim montarAppletFormaRecebimentoGenerico

    /**
     * Método resposnsável por montar o applet do componente Grupo de Componente
     * @param request
     * @param response
     */
    public void montarAppletGrupoComponente(HttpServletRequest request, HttpServletResponse response) {
        // Same flow as the generic receiving form, with screen number 33 and no component or
        // data-type constants. A null browser type is passed through unchanged.
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletGrupoComponente -> inicio");
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String tipoBrowser = request.getParameter("NA_BROWSER");
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletGrupoComponente -> idSessao = " + idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        try {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletMercadologico -> montarTemplateAppletGrupoComponente");
            String codigosTelaGrupoComponente[] = { "GRUPO_COMP_TIT_JANELA",
                                                    "GRUPO_COMP_LA_CODIGO",
                                                    "GRUPO_COMP_LA_DESCRICAO",
                                                    "GRUPO_COMP_LA_GRUPO_SUPERIOR",
                                                    "GRUPO_COMP_GRUPO_SUP_INEXISTENTE",
                                                    "ERRO_GRUPO_COMP",
                                                    "LA_DESC_GRUPO_COMPONENTE",
                                                    "ERRO_EXCLUSAO_GRUPO_LOJA",
                                                    "TELAGRUPOCOMPONENTE_BOTAO_NOVO",
                                                    "TELAGRUPOCOMPONENTE_BOTAO_BUSCA",
                                                    "TELAGRUPOCOMPONENTE_DESCRICAO_COMPLETA",
                                                    "TITULO_BROWSER_GRUPO_COMPONENTE",
                                                    "GRUPO_COMPONENTE_INEXISTENTE",
                                                    "GRUPO_COMPONENTE_JA_EXISTENTE",
                                                    "ERRO_GRUPO_SUPERIOR",
                                                    "GRUPO_COMP_LOJA_NAO_ESPECIFICADA",
                                                    "TOOLTIP_BROWSER_INTEGRATOR",
                                                    "TOOLTIP_BROWSER_CONSULTA",
                                                    "MSG_ERRO_VERSAO",
                                                    "MSG_ERRO_EXCLUSAO",
                                                    "GRUPO_COMP_LA_LOJA",
                                                    "TITULO_BROWSER_LOJA" };
            String todosCodigos[] = criarArrayCodigos(codigosTelaGrupoComponente);
            SessaoComponente sessao;
            try {
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) {
                // An unknown session maps to "EX23", as in the other screens.
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
            String nomeLoja = getConfSP().getNomeEmpresa();
            String nomeUsu = sessao.getUsuario().getNome();
            String[] params = criarParametrosApplet(sessao);
            boolean[] acessos = getAcessos(33, getParametros(), sessao);
            // Here ip comes before tipoBrowser, the reverse of the generic receiving form.
            textoPagina = MontadorTemplate.montarTemplateAppletGrupoComponente(idSessao,
                                                                               todosCodigos,
                                                                               ctes,
                                                                               params,
                                                                               acessos,
                                                                               nomeLoja,
                                                                               nomeUsu,
                                                                               ip,
                                                                               tipoBrowser);
        } catch (ExcecaoServlet erro) {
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
        } catch (Throwable erro) {
            // This screen prints the trace for unexpected Throwables before rendering the error
            // page.
            erro.printStackTrace();
            erroThrowable = erro;
        }
        boolean[] clearFrames = {false, false};
        if (msgsErro != null) textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao); else if (erroThrowable != null) textoPagina = tratarErro(erroThrowable,
                                                                                                                                                            clearFrames,
                                                                                                                                                            true,
                                                                                                                                                            ip,
                                                                                                                                                            idSessao);
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateGrupoComponente -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    } // montarAppletGrupoComponente

    /**
     * Metodo par amontar o template de Grupo de usuários
     * @param request
     * @param response
     */
    public void montarAppletGrupoUsuarios(HttpServletRequest request, HttpServletResponse response) {
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletGrupoUsuarios -> inicio");
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String tipoBrowser = request.getParameter("NA_BROWSER");
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        // Stays empty when there is no container session, and is passed to the template either
        // way. getSession() with no argument creates a session if none exists.
        String sessaoTomcat = "";
        if (request.getSession() != null) sessaoTomcat = request.getSession().getId();
        try {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletGrupoUsuarios -> montarTemplateAppletGrupoUsuarios");
            String codigosTelaGrupoUsuarios[] = { "FUNC_TIT_JANELA",
                                                  "FUNC_LA_CODIGO",
                                                  "FUNC_LA_DESCRICAO",
                                                  "FUNC_LA_TIPO_SUPERIOR",
                                                  "FUNC_TIPO_SUP_INEXISTENTE",
                                                  "FUNC_PN_GERAL",
                                                  "FUNC_PN_ACESSO",
                                                  "FUNC_BOTAO_NOVO",
                                                  "FUNC_BOTAO_BUSCA",
                                                  "FUNC_INEXISTENTE",
                                                  "FUNC_JA_EXISTE",
                                                  "LABEL_FUNCAO_ADM",
                                                  "TITULO_BROWSER_FUNCAO",
                                                  "LA_DESC_FUNC",
                                                  "PERF_LA_PERFIL_SUPERIOR",
                                                  "PERF_LA_PERFIL_TEMPLATE",
                                                  "PERF_PERFIL_SUP_INEXISTENTE",
                                                  "PERF_PERFIL_TEMP_INEXISTENTE",
                                                  "PERF_PN_USUARIOS",
                                                  "PERF_LA_DATA_CADASTRO",
                                                  "PERF_LA_DATA_ULTIMO_CADASTRO",
                                                  "PERF_TB_USUARIO_COL_LOJA",
                                                  "PERF_TB_USUARIO_COL_USUARIO",
                                                  "CONSULTA_LA_CODIGO",
                                                  "TITULO_TELA_INFORME_LIMITE",
                                                  "LABEL_VALOR_LIMITE",
                                                  "TOOLTIP_BROWSER_CONSULTA",
                                                  "TOOLTIP_BROWSER_INTEGRATOR",
                                                  "TOOLTIP_BOTAO_INTEGRATOR",
                                                  "FUNC_LB_PERCENTUAL",
                                                  "FUNC_LB_VALOR",
                                                  "FUNC_LB_DESCONTO_MAXIMO",
                                                  "FUNC_DESC_PERC_INVALIDO" };
            String todosCodigos[] = criarArrayCodigos(codigosTelaGrupoUsuarios);
            SessaoComponente sessao;
            try {
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) {
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
            String nomeLoja = getConfSP().getNomeEmpresa();
            String nomeUsu = sessao.getUsuario().getNome();
            String[] params = criarParametrosApplet(sessao);
            // Screen number 6 selects the access flags for user groups.
            boolean[] acessos = getAcessos(6, getParametros(), sessao);
            // This is the only builder here that also receives the container session id, placed
            // after tipoBrowser and ip.
            textoPagina = MontadorTemplate.montarTemplateAppletGrupoUsuarios(idSessao,
                                                                             todosCodigos,
                                                                             ctes,
                                                                             params,
                                                                             acessos,
                                                                             nomeLoja,
                                                                             nomeUsu,
                                                                             tipoBrowser,
                                                                             ip,
                                                                             sessaoTomcat);
        } catch (ExcecaoServlet erro) {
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
        } catch (Throwable erro) {
            erro.printStackTrace();
            erroThrowable = erro;
        }
        boolean[] clearFrames = {false, false};
        if (msgsErro != null) textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao); else if (erroThrowable != null) textoPagina = tratarErro(erroThrowable,
                                                                                                                                                            clearFrames,
                                                                                                                                                            true,
                                                                                                                                                            ip,
                                                                                                                                                            idSessao);
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletGrupoUsuarios -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    } // montarAppletGrupoUsuarios

    /**
     * Método responsável por montar o applet de histórico de cheques
     * @param request
     * @param response
     */
    public void montarAppletHistoricoCheques(HttpServletRequest request, HttpServletResponse response) {
        // Uses no message constants or access flags. Only the session id and IP reach the
        // template.
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletHistoricoCheques -> inicio");
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        try {
            // a busca apenas valida que a sessao existe
            SessaoComponente sessao = null;
            try {
                // The result is not used afterwards. The call matters only because an unknown
                // session aborts with "EX23" before any page is built.
                sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) {
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            textoPagina = MontadorTemplate.montarTemplateAppletHistoricoCheques(idSessao, ip);
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoInterno();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = criarDetalhes(e);
        } catch (ExcecaoComunicacaoComServidor e) {
            e.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoMensagem();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = e.getDetalhe();
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro) {
            // As in the generic receiving form, the trace is not printed here.
            erroThrowable = erro;
        }
        boolean[] clearFrames = {false, false};
        if (msgsErro != null) textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao); else if (erroThrowable != null) textoPagina = tratarErro(erroThrowable,
                                                                                                                                                            clearFrames,
                                                                                                                                                            true,
                                                                                                                                                            ip,
                                                                                                                                                            idSessao);
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    } // montarAppletHistoricoCheques

}
