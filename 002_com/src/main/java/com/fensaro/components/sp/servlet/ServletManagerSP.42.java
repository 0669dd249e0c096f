package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

    static ParametrosClient parametros;

    /**
     * Builds the user maintenance applet page for the session named in the request and writes it
     * to the response; every failure is turned into an error page instead of propagating.
     */
    public void montarAppletUsuarios(HttpServletRequest request, HttpServletResponse  respuesta){
        // The trace text says montarTemplateAppletUsuarios although the method is
        // montarAppletUsuarios.
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletUsuarios -> inicio");

        String ip         = request.getParameter("ipLocal");
        String tipoBrowser = request.getParameter("NA_BROWSER");
        String idSessao           = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina  = "";
        String[] msgsErro   = null;
        Throwable erroThrowable = null;

        // The container session id defaults to an empty string and is passed to the template as
        // is.
        String sessaoTomcat = "";
        // getSession() without arguments creates a container session when none exists.
        if (request.getSession() != null)
            sessaoTomcat = request.getSession().getId();

        try {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletUsuarios -> montarTemplateAppletUsuarios");

            String[] codigosTelaUsuarios = {
            "USUAR_TIT_JANELA",
            "USUAR_LA_TIPO",
            "USUAR_LA_NOME",
            "USUAR_LA_CODIGO",
            "USUAR_LA_MATRICULA",
            "USUAR_LA_LOGIN_SP",
            "USUAR_LA_LOGIN_PDV",
            "USUAR_LA_SENHA",
            "USUAR_LA_CONFIRMACAO",
            "USUAR_LA_ENDRESIDENCIAL",
            "USUAR_LA_TELRESIDENCIAL",
            "USUAR_LA_TELCELULAR",
            "USUAR_LA_EMAIL",
            "USUAR_LA_PAGER",
            "USUAR_CHK_USUARMATRICULASENHA",
            "USUAR_CHK_PADRAO",
            "USUAR_CHK_INATIVO",
            "USUAR_LA_LOCAL",
            "USUAR_LA_IDIOMA",
            "USUAR_LA_DATA",
            "USUAR_LA_HORA",
            "USUAR_LA_DECIMAL",
            "USUAR_LA_GRUPO",
            "USUAR_TIPO_INEXISTENTE",
            "USUAR_PN_GERAL",
            "USUAR_PN_OUTROS",
            "USUAR_PN_INTERNAC",
            "USUAR_PN_ACESSO",
            "USUARIO_BOTAO_BUSCA",
            "USUARIO_BOTAO_NOVO",
            "USUARIO_INEXISTENTE",
            "USUARIO_JA_EXISTE",
            "TITULO_BROWSER_USUARIO",
            "TITULO_BROWSER_FUNCAO",
            "USUARIO_ERRO_MATRICULA",
            "USUARIO_ERRO_LOGIN_SP",
            "USUARIO_ERRO_LOGIN_PDV",
            "LABEL_USUARIO_ADM",
            "LA_DESC_FUNC",
            "LA_NOME_USUARIO",
            "LA_LOGIN_ALFA",
            "LA_LOGIN_NUMERICO",
            "USUAR_LA_VALIDADE_LOGIN",
            "USUAR_LA_DATA_ULT_ALT",
            "USUAR_LA_DATA_CADASTRO",
            "USUAR_LA_VALIDADE_SENHA",
            "USUAR_LA_A",
            "USUAR_LA_LOJAS",
            "USUAR_LA_LOJASCOMACESSO",
            "USUAR_PN_ACESSO_LOJAS",
            "USUAR_ERRO_VALIDADE_INICIO_LOGIN",
            "USUAR_ERRO_VALIDADE_FIM_LOGIN",
            "USUAR_ERRO_VALIDADE_LOGIN_INVALIDA",
            "USUAR_ERRO_VALIDADE_SENHA",
            "TOOLTIP_BOTAO_ADICIONA",
            "TOOLTIP_BOTAO_ADICIONA_TODOS",
            "TOOLTIP_BOTAO_REMOVE",
            "TOOLTIP_BOTAO_REMOVE_TODOS",
            "TOOLTIP_BROWSER_INTEGRATOR",
            "TOOLTIP_BROWSER_CONSULTA",
            "LABEL_AVISO_USUARIOS"
            };

            // The screen codes are passed through criarArrayCodigos, and the result, not the local
            // list, is what the messages are fetched with and what the template receives.
            String[] todosCodigos = criarArrayCodigos(codigosTelaUsuarios);

            SessaoComponente sessao;
            // A missing session is rethrown as ExcecaoServlet with code EX23 so that the outer
            // ExcecaoServlet handler, not the generic Throwable one, builds the error page.
            try{
                // If the request carries no session id parameter, idSessao is null here and goes
                // into ChaveString as is.
                ChaveString ces = new ChaveString(idSessao);
                sessao=parametros.getClienteControleAcesso().buscaSessao(ces);
                } catch (ExcecaoObjetoInexistente erro)
                    {throw new ExcecaoServlet(erro, "EX23", "", "");}

            ColecaoConstante ctes =  getParametros().getMsgs(todosCodigos, sessao);
            ColecaoConstante ctesTiposSeparadores =  getParametros().getTiposConstante(18,sessao);
            Vector ctesTiposFormatosData = getParametros().getConstantesInternacionalizacao(1,  sessao);
            Vector ctesTiposFormatosHora = getParametros().getConstantesInternacionalizacao(2,  sessao);
            Vector ctesTiposLocalidadeLingua = getParametros().getConstantesInternacionalizacao(4,  sessao);
            Vector ctesTiposParametrosInternacionalizacao = getParametros().getConstantesInternacionalizacao(6,  sessao);

            String nomeLoja = getConfSP().getNomeEmpresa();
            // Name, code and number format all come from the session found above, so they describe
            // the logged-in user rather than anything sent in the request.
            String nomeUsu= sessao.getUsuario().getNome();
            String codUsu = sessao.getUsuario().getCodigo();
            String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
System.out.println("ServletManager::montarAppletUsuarios->formatoNumero=" + formatoNumero);
            // The system locale string is built as lowercase language, underscore, uppercase
            // locality, each trimmed; for example "PT " and "br" give "pt_BR".
            String localPadraoSistema = getConfSP().getParametroInternacionalizacao().getLingua().toLowerCase().trim()+ "_"+getConfSP().getParametroInternacionalizacao().getLocalidade().toUpperCase().trim();
System.out.println("ServletManager::montarAppletUsuarios->localPadraoSistema=" + localPadraoSistema);
System.out.println("ServletManager::montarAppletUsuarios->LOCALE=" + getConfSP().getParametroInternacionalizacao().getLocale().toString());

System.out.println("ServletManager::montarAppletUsuarios->Vai pegar as lojas");
            String[] codigosLojas     = {};
            String[] descricoesLojas  = {};
            int qtde = 0;
            // A failure while loading stores does not abort the page: the catch leaves the store
            // arrays as they were at the failure point, so a query error yields either the empty
            // arrays or arrays of the queried length, with entries after the failing row left
            // null.
            try {
                ResultQuery rqLojas = getParametros().getClienteQuery().executeQuery("BUSCA_LOJAS", new Vector(), sessao.getParametrosInternacionalizacao());
                qtde = rqLojas.getQtdeLines();
                codigosLojas = new String[qtde];
                descricoesLojas = new String[qtde];
System.out.println("ServletManager::montarAppletUsuarios->quantLojas=" + qtde);
                for (int i = 0; i < qtde; i++){
                    // Column 0 of each BUSCA_LOJAS row is read as the store code and column 1 as
                    // its description; both are cast to DadoString, so a different column type
                    // raises ClassCastException, which the surrounding catch absorbs.
                    codigosLojas[i] = ((DadoString)rqLojas.getLine(i).getDado(0)).getValor();
                    descricoesLojas[i] = ((DadoString)rqLojas.getLine(i).getDado(1)).getValor();
System.out.println("codLoja=" + codigosLojas[i] + "  descLoja=" + descricoesLojas[i]);
                }

            }
            catch ( Exception e ){
               e.printStackTrace();
               qtde = 0;
            }
System.out.println("ServletManager::montarAppletUsuarios->FIM DO BUSCA LOJAS");
            String params[] = criarParametrosApplet(sessao);
            // Access flags for the screen are looked up with 5 as the first argument and the
            // current session.
            boolean[] acessos = getAcessos(5, getParametros(), sessao);

            // Sem tipo de browser informado, assume IE
            if (tipoBrowser == null){
                tipoBrowser="IE";
System.out.println("ServletManager::montarAppletUsuarios->O TIPO DO BROWSER FOI NULO");
            }

            textoPagina = MontadorTemplate.montarTemplateAppletUsuarios(idSessao, todosCodigos, ctes, params, acessos,
                                        nomeLoja, nomeUsu, codUsu, formatoNumero, localPadraoSistema,
                                        codigosLojas, descricoesLojas,
                                        ctesTiposSeparadores,
                                        ctesTiposFormatosData, ctesTiposFormatosHora, ctesTiposLocalidadeLingua,
                                        ctesTiposParametrosInternacionalizacao,
                                        tipoBrowser, ip, sessaoTomcat);
        }
        catch (ExcecaoServlet erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoOperacaoNaoRealizada erro){
           erro.printStackTrace();

           msgsErro    = new String[3];
           msgsErro[0] = erro.getCodigoMensagem();
           msgsErro[1] = erro.getComplemento();
           msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoComunicacaoComServidor erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (Throwable erro){
            erro.printStackTrace();

            erroThrowable = erro;
        }

        // Both frame flags stay false, so error pages built here never request that a frame be
        // cleared.
        boolean[] clearFrames = new boolean[2];
        clearFrames[0]        = false;
        clearFrames[1]        = false;

        // An error page replaces any partial page built in the try block; a collected message
        // array takes precedence over a stored Throwable, and only one of the two is ever set
        // because each exception lands in exactly one catch.
        if (msgsErro != null)
            textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
        else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);

        // A write failure is only logged; nothing further is sent to the client.
        try
        {saidaResposta(textoPagina, respuesta);}
        catch (IOException erro){
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletUsuarios -> N\u00e3o consegue montar o STREAM");
            erro.printStackTrace();
        }
    }


    /**
     * Builds the bordero query parameter page; OPCAO_MENU from the request is copied into the HTML
     * parameters before the template is built.
     */
    public void montarParamConsultaBordero(HttpServletRequest  request, HttpServletResponse  respuesta) {
        CSIDebug.println("ServletManager::montarParamConsultaBordero->INICIO", 3);

        String ip        = request.getParameter("ipLocal");
        String idSessao  = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina  = "";
        String[] msgsErro   = null;
        Throwable erroThrowable = null;

        boolean excecaoServlet = false;

        ParametrosHTML paramHTML = new ParametrosHTML(request);

        try {
            CSIDebug.println("@@@@@@@@ OPCAOMENU->"+(request.getParameter("OPCAO_MENU")));
            // The template reads OPCAO_MENU from paramHTML, not from the raw request, so it must
            // be included before the call below.
            paramHTML.incluiParametro("OPCAO_MENU", request.getParameter("OPCAO_MENU"));
            CSIDebug.println("@@@@@@@@ OPCAOMENU->"+(paramHTML.getParameter("OPCAO_MENU")));

            textoPagina = MontadorTemplate.montarTemplateParamConsultaBordero(
                                paramHTML, parametros,
                                idSessao, ip);
        }
        catch (ExcecaoComunicacaoComServidor erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro){
            erro.printStackTrace();

            excecaoServlet = true;
            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoNaoLocal erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            CSIDebug.println("############## ExcecaoObjetoInexistente");

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (ExcecaoEventoNaoAutorizado erro) {
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (ExcecaoConsultaBordero erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (Throwable erro){
            erro.printStackTrace();

            erroThrowable = erro;
        }

        //----------------------------------------------------------------------
        // Limpeza de frame em caso de erro
        //----------------------------------------------------------------------
        boolean[] clearFrames = new boolean[2];
        clearFrames[0]        = false;
        clearFrames[1]        = false;

        //----------------------------------------------------------------------
        // Tratamento de erro
        //----------------------------------------------------------------------
        if (msgsErro != null)
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
        else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);

        try
        {saidaResposta(textoPagina, respuesta);}
        catch (IOException erro){
            CSIDebug.println("ServletManager::montarParamConsultaBordero->N\u00e3o consegue montar o STREAM");
            erro.printStackTrace();
        }

    }

    /**
     * Same flow as the bordero parameter page, but the page is built by MontadorInversaoPagamento
     * and ExcecaoConsultaBordero is not caught separately; it would fall to the Throwable handler.
     */
    public void montarParamConsultaInversaoPag(HttpServletRequest  request, HttpServletResponse  respuesta) {
        CSIDebug.println("ServletManager::montarParamConsultaInversaoPag->INICIO", 3);

        String ip        = request.getParameter("ipLocal");
        String idSessao  = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina  = "";
        String[] msgsErro   = null;
        Throwable erroThrowable = null;

        boolean excecaoServlet = false;
        ParametrosHTML paramHTML = new ParametrosHTML(request);

        try {
            CSIDebug.println("@@@@@@@@ OPCAOMENU->"+(request.getParameter("OPCAO_MENU")));
            paramHTML.incluiParametro("OPCAO_MENU", request.getParameter("OPCAO_MENU"));
            CSIDebug.println("@@@@@@@@ OPCAOMENU->"+(paramHTML.getParameter("OPCAO_MENU")));

            textoPagina = MontadorInversaoPagamento.montarTemplateParamConsultaInversaoPag(
                                paramHTML, parametros,
                                idSessao, ip);
        }
        catch (ExcecaoComunicacaoComServidor erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro){
            erro.printStackTrace();

            excecaoServlet = true;
            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoNaoLocal erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            CSIDebug.println("############## ExcecaoObjetoInexistente");

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (ExcecaoEventoNaoAutorizado erro) {
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (Throwable erro){
            erro.printStackTrace();

            erroThrowable = erro;
        }

        //----------------------------------------------------------------------
        // Limpeza de frame em caso de erro
        //----------------------------------------------------------------------
        boolean[] clearFrames = new boolean[2];
        clearFrames[0]        = false;
        clearFrames[1]        = false;

        //----------------------------------------------------------------------
        // Tratamento de erro
        //----------------------------------------------------------------------
        if (msgsErro != null)
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
        else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);

        try
        {saidaResposta(textoPagina, respuesta);}
        catch (IOException erro){
            CSIDebug.println("ServletManager::montarParamConsultaInversaoPag->N\u00e3o consegue montar o STREAM");
            erro.printStackTrace();
        }

    }

    /**
     * Builds the open and closed days parameter page; the raw request goes to the template, and
     * only the communication, CAD, servlet and non-local exceptions get message arrays.
     */
    public void montarParamDiasAbertosFechados(HttpServletRequest  request, HttpServletResponse  respuesta)
    {
        CSIDebug.println("ServletManager -> montarParamDiasAbertosFechados");

        String ip        = request.getParameter("ipLocal");
        String idSessao  = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina  = "";
        String[] msgsErro   = null;
        Throwable erroThrowable = null;

        boolean excecaoServlet = false;

        try {
            textoPagina = MontadorTemplate.montarTemplateParamDiasAbertosFechados(
                                request, parametros,
                                idSessao, ip);
        }
        catch (ExcecaoComunicacaoComServidor erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro){
            erro.printStackTrace();

            excecaoServlet = true;
            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoNaoLocal erro){
            erro.printStackTrace();

            msgsErro    = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro){
            erro.printStackTrace();
            CSIDebug.println("############## Throwable");

            erroThrowable = erro;
        }

        //----------------------------------------------------------------------
        // Limpeza de frame em caso de erro
        //----------------------------------------------------------------------
        boolean[] clearFrames = new boolean[2];
        clearFrames[0]        = false;
        clearFrames[1]        = false;

        //----------------------------------------------------------------------
        // Tratamento de erro
        //----------------------------------------------------------------------
        if (msgsErro != null)
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);

        try
        {saidaResposta(textoPagina, respuesta);}
        catch (IOException erro)
        {
            CSIDebug.println("ServletManagerSP -> N\u00e3o consegue montar o STREAM");
            erro.printStackTrace();
        }

    }



}
