/*
 * Builds the HTML pages of the user password-change screen and carries out the change itself. Each
 * builder reads a template under Constants.htmlPath and has Library.getFileListReplace swap
 * #TOKEN# placeholders for values, most of them texts looked up for the caller's session. The
 * frame builders produce the outer page, the param builders fill the form from the user repository
 * and a default validity, and the applet builders emit applet pages with IE or NS parameter lists.
 * montarTemplateResultadoAlteracao checks the current password, writes the new one as a batch
 * entry through a servlet proxy, releases the lot and polls for its number, then renders a success
 * or error page. Shared state is the statically cached servlet Class and two HttpSession
 * attributes that a failed change leaves for the next form render, which then removes them.
 */
package com.fensaro.components.sp.servlet.alteracaoSenhaUsuario;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sp.SP;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CSICipher;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Senha;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;


public class MontadorTemplateAlteracaoSenhaUsuario {

    /**
     * Fixed Portuguese detail text for the error page that montarTemplateResultadoAlteracao shows
     * on any failure except a wrong current password. It fills the second message slot, which
     * montarTemplateChamaPaginaErro escapes and appends inside small parentheses after the main
     * text.
     */
    private final static String CADASTRO_USUARIO_INCONSISTENTE = "Cadastro do Usuário Inconsistente.";

    /**
     * Operation codes written into page placeholders such as #OPERACAO# and
     * #OPERACAO_MONTAR_BUSCA_USUARIO#. The builders in this class emit OPER_MONTAR_PARAMETROS,
     * OPER_MONTAR_RESULTADO and OPER_MONTAR_CONSULTA_USUARIO, so the page posts back the step it
     * belongs to.
     */
    public static final String OPER_GERAR_ARQUIVO = "OPER_GERAR_ARQUIVO";
    public static final String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";
    public static final String OPER_MONTAR_FRAME_RESULTADO = "OPER_MONTAR_FRAME_RESULTADO";
    public static final String OPER_MONTAR_RESULTADO = "OPER_MONTAR_RESULTADO";
    public static final String OPER_MONTAR_CONSULTA_USUARIO = "OPER_MONTAR_CONSULTA_USUARIO";
    public static final String OPER_ALTERAR_SENHA = "OPER_ALTERAR_SENHA";

    /**
     * Key of the general parameter whose description must parse as an integer number of days. Both
     * param builders add it to today's date to suggest the new password's validity; a non-numeric
     * value throws NumberFormatException during that step.
     */
    public static final String INC_DIAS_VALIDADE_SENHA_DEFAULT = "INC_DIAS_VALIDADE_SENHA_DEFAULT";

    private static ConcentradorCadastrosComponente concentrador;

    /**
     * Class of the frame servlet, loaded lazily. The first builder that needs it finds it null,
     * loads it through carregarClasse and stores it here, and later calls reuse it. Only getName()
     * is ever placed in a page, so the emitted text equals the literal class name given to
     * carregarClasse.
     */
    static Class classeServletFrameAlteracaoSenhaUsuario;




    /**
     * Static accessor for the class-wide concentrador reference. The class keeps no instance
     * state, so every caller sees the same value.
     */
    public static ConcentradorCadastrosComponente getConcentradorCadastros() {
        return concentrador;
    }


    /**
     * Renders TelaFrameAlteracaoSenhaUsuario.html for the result step. It resolves the session
     * first (an unknown id stops with EX23), then fetches the localized title, which fills both
     * the title slot and #MENSAGEM_ACAO#, and sets #OPERACAO# to OPER_MONTAR_RESULTADO. A missing
     * title text raises EX25; a missing template file raises SRV_001 carrying the path.
     */
    public static String montarTemplateFrameResultado(
        ParametrosClient parametro,
        String idSessao,
        String ip,
        String codOpcaoMenu)
        throws
            ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameResultado - INICIO");

        StringBuffer stBuffer = new StringBuffer();
        String template =
            new StringBuffer()
                .append(Constants.htmlPath)
                .append("TelaFrameAlteracaoSenhaUsuario.html")
                .toString();
        CSIDebug.println(
            new StringBuffer()
                .append(
                    "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameResultado - Template -> ")
                .append(template)
                .toString());

        // The session is resolved before any text lookup because getMsgs takes it to return the
        // labels for that session. A failed lookup ends the method here, before the template is
        // read.
        SessaoComponente sessao = sessaoComponente(parametro, idSessao);
        String[] codigosInternacionalizacao;

        String lblTitulo = "";

        codigosInternacionalizacao = new String[1];

        codigosInternacionalizacao[0] = "ALTERACAO_USUARIO_SENHA_TITULO";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {

            // busca throws ExcecaoObjetoInexistente when the code has no text. The catch logs the
            // stack trace and rethrows it as ExcecaoServlet EX25, so no page is produced with a
            // blank title.
            lblTitulo = cte.busca("ALTERACAO_USUARIO_SENHA_TITULO");

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameResultado - Erro_busca_contantes",
                2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // paramCODE and paramVALUE are paired by position: the token at index i is paired with the
        // value at index i. Adding a placeholder means inserting its value at the same index in
        // paramVALUE, or every later slot receives the wrong text.
        String[] paramCODE =
            {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#ALTERACAO_USUARIO_SENHA_TITULO#",
                "#CONS_PARAM_GERACAO_MERCADORIA_SERVICO_SERVLET#",
                "#OPERACAO#",
                "#CONS_BARRA_STATUS_SP_SERVLET#",
                "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#",
                "#MENSAGEM_ACAO#" };

        // The conditional expression loads and caches the servlet class on the first call and
        // reuses the cached field afterwards. The assignment sits inside the array initializer, so
        // merely building this array can populate the static field.
        String[] paramVALUE =
            {
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
                lblTitulo,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                OPER_MONTAR_RESULTADO,
                ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                "OPCAO_MENU",
                codOpcaoMenu,
                lblTitulo };
        // Only FileNotFoundException is converted here. It becomes ExcecaoServlet SRV_001 with the
        // template path and the original error text, so the caller can report which file was
        // missing.
        try {

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        String temp = stBuffer.toString();

        // The debug line holds the full generated HTML, including the session id substituted into
        // the page.
        CSIDebug.println(
            new StringBuffer().append(
                "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateFrameResultado::Template::").append(
                template).append("::Resultado gerado::").append(
                temp).toString());

        return temp;
    }


    /**
     * Renders the same frame template as montarTemplateFrameResultado for the parameter step. It
     * sets #OPERACAO# to OPER_MONTAR_PARAMETROS, points the empty-page and lower-frame slots at
     * TelaVazia.html, and sets #TARGETLOGIN# to "up" with #USUARIO# empty. The session lookup and
     * title fetch fail in the same way as in the result builder (EX23, EX25, SRV_001).
     */
    public static String montarTemplateFrameParametros(
        ParametrosClient parametro,
        String idSessao,
        String ip,
        String codOpcaoMenu)
        throws
            ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros - INICIO");

        StringBuffer stBuffer = new StringBuffer();
        String template =
            new StringBuffer()
                .append(Constants.htmlPath)
                .append("TelaFrameAlteracaoSenhaUsuario.html")
                .toString();
        CSIDebug.println(
            new StringBuffer()
                .append(
                    "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros - Template -> ")
                .append(template)
                .toString());

        SessaoComponente sessao = sessaoComponente(parametro, idSessao);
        String[] codigosInternacionalizacao;

        String lblTitulo = "";

        codigosInternacionalizacao = new String[1];

        codigosInternacionalizacao[0] = "ALTERACAO_USUARIO_SENHA_TITULO";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {

            lblTitulo = cte.busca("ALTERACAO_USUARIO_SENHA_TITULO");

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros - Erro_busca_contantes",
                2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // This token list has 17 entries, with #PAGINA_VAZIA# listed twice; both occurrences get
        // TelaVazia.html. The two arrays must stay the same length and in the same order.
        String[] paramCODE =
            {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#ALTERACAO_USUARIO_SENHA_TITULO#",
                "#PAGINA_VAZIA#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#CONS_BARRA_STATUS_SP_SERVLET#",
                "#FRAME_DOWN#",
                "#PAGINA_VAZIA#",
                "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#",
                "#OPERACAO#",
                "#MENSAGEM_ACAO#",
                "#TARGETLOGIN#",
                "#USUARIO#" };

        // The servlet class name fills #CONS_PARAM_ATUALIZA_SENHA_USUARIO#, so the form in this
        // frame targets the frame servlet. The last two values differ from the expired-password
        // variant: "up" instead of "self", and an empty user instead of the escaped login.
        String[] paramVALUE =
            {
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
                lblTitulo,
                "TelaVazia.html",
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                "TelaVazia.html",
                "TelaVazia.html",
                "OPCAO_MENU",
                codOpcaoMenu,
                OPER_MONTAR_PARAMETROS,
                lblTitulo,
                "up",
                ""};
        try {

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        String temp = stBuffer.toString();

        CSIDebug.println(
            new StringBuffer().append(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros::Template::").append(
                template).append("::Resultado gerado::").append(
                temp).toString());

        return temp;
    }


    /**
     * Variant of the parameter frame used with an explicit login. Unlike the other frame builders,
     * it never looks up a session or fetches texts. The title is therefore fixed Portuguese, and
     * the only failure it raises is SRV_001 for a missing template.
     */
    public static String montarTemplateFrameParametrosSenhaExpirada(
        ParametrosClient parametro,
        String idSessao,
        String ip,
        String codOpcaoMenu,
        String login)
        throws
            ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros - INICIO");

        StringBuffer stBuffer = new StringBuffer();
        String template =
            new StringBuffer()
                .append(Constants.htmlPath)
                .append("TelaFrameAlteracaoSenhaUsuario.html")
                .toString();
        CSIDebug.println(
            new StringBuffer()
                .append(
                    "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros - Template -> ")
                .append(template)
                .toString());

        // The hard-coded title fills both #ALTERACAO_USUARIO_SENHA_TITULO# and #MENSAGEM_ACAO#,
        // because no session is consulted in which to look up a localized one.
        String lblTitulo = "Alteração de Senha do Usuário";
        
        String[] paramCODE =
            {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#ALTERACAO_USUARIO_SENHA_TITULO#",
                "#PAGINA_VAZIA#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#CONS_BARRA_STATUS_SP_SERVLET#",
                "#FRAME_DOWN#",
                "#PAGINA_VAZIA#",
                "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#",
                "#OPERACAO#",
                "#MENSAGEM_ACAO#",
                "#TARGETLOGIN#",
                "#USUARIO#" };

        // #CONS_PARAM_ATUALIZA_SENHA_USUARIO# receives the trimmed SERVLET_MUDANCA_SENHA_EXPIRADA
        // name instead of the frame servlet. #TARGETLOGIN# is "self", and #USUARIO# is the login
        // passed through codificarHtml, so a login such as a"b reaches the page as a&quot;b. A
        // null login yields null for that slot.
        String[] paramVALUE =
            {
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
                lblTitulo,
                "TelaVazia.html",
                ServletParametroSP.SERVLET_MUDANCA_SENHA_EXPIRADA.trim(),
                ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                "TelaVazia.html",
                "TelaVazia.html",
                "OPCAO_MENU",
                codOpcaoMenu,
                OPER_MONTAR_PARAMETROS,
                lblTitulo,
                "self",
                codificarHtml(login)};
        try {

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        String temp = stBuffer.toString();

        CSIDebug.println(
            new StringBuffer().append(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros::Template::").append(
                template).append("::Resultado gerado::").append(
                temp).toString());

        return temp;
    }
    /**
     * Renders TelaParamAlteracaoSenhaUsuario.html, the password form. Labels and messages come
     * from one batch of texts. When loginUsuario is given, code, name and validity dates come from
     * the user repository. A default new validity of today plus INC_DIAS_VALIDADE_SENHA_DEFAULT
     * days is suggested, and one-shot session attributes left by a failed change override code and
     * name. request must be non-null because its session is read.
     */
    public static String montarTemplateParam(
        HttpServletRequest request,
        ParametrosClient parametro, 
        String idSessao, 
        String ip,
        String[] msgErro,
        String codOpcaoMenu,
        String loginUsuario)
        throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - INICIO");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer()
            .append(Constants.htmlPath)
            .append("TelaParamAlteracaoSenhaUsuario.html")
            .toString();

        CSIDebug.println(
            new StringBuffer()
                .append("MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - Template ")
                .append(template).toString());

        String estilo = new StringBuffer()
            .append(Constants.htmlPath)
            .append(ServletParametroSP.ESTILO_CSS)
            .toString();
        String arquivo = "";

        SessaoComponente sessao = sessaoComponente(parametro, idSessao);

        String lblCodigo = "";
        String lblNome = "";
        String lblSenhaAtual = "";
        String lblNovaSenha = "";
        String lblConfirmaNovaSenha = "";
        String lblValidade = "";

        String titulo = "";
        String operacao = "";

        // The login prefills the code field even when the repository lookup later fails; a null
        // login gives an empty field instead of null.
        String txtCodigo = loginUsuario == null ? "" : loginUsuario;
        String txtNome = "";
        String txtNovaSenha = "";
        String txtConfirmaNovaSenha = "";
        String txtValidade = "";

        String lblBtnAtualizar = "";
        String lblBtnLimpar = "";
        String lblBtnCancelar = "";

        String dataInicio = "";
        String dataFim = "";

        String msgConfirmaAlteracaoSenhaUsuario = "";
        String msgErroAlteracaoSenhaUsuarioInexistente = "";
        String msgErroAlteracaoSenhaUsuarioNaoCadastrado = "";
        String msgErroAlteracaoSenhaUsuario = "";
        String msgSucessoAlteracaoSenhaUsuario = "";
        String msgErroAlteracaoSenhaUsuarioNaoEncontrado = "";

        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - montando os codigos de internacionalizacao");

        // Fifteen codes are fetched in one call. Index 14, USUARIO_INEXISTENTE, feeds two
        // variables below: the form's "not registered" text and the "not found" text, which is
        // cleared again in every case except a failed user lookup.
        String[] codigosInternacionalizacao = new String[15];

        
        codigosInternacionalizacao[0] = "ALTERACAO_USUARIO_SENHA_LABEL_CODIGO";
        codigosInternacionalizacao[1] = "ALTERACAO_USUARIO_SENHA_LABEL_NOME";
        codigosInternacionalizacao[2] = "ALTERACAO_USUARIO_SENHA_LABEL_SENHA_ATUAL";
        codigosInternacionalizacao[3] = "ALTERACAO_USUARIO_SENHA_LABEL_NOVA_SENHA";
        codigosInternacionalizacao[4] =
            "ALTERACAO_USUARIO_SENHA_LABEL_CONFIRMACAO_NOVA_SENHA";
        codigosInternacionalizacao[5] = "ALTERACAO_USUARIO_SENHA_LABEL_VALIDADE";
        codigosInternacionalizacao[6] = "ALTERACAO_USUARIO_SENHA_TITULO";
        codigosInternacionalizacao[7] =
            "ALTERACAO_USUARIO_SENHA_MSG_CONFIRMA_ALTERACAO_SENHA";
        codigosInternacionalizacao[8] =
            "ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_INEXISTENTE";
        codigosInternacionalizacao[9] = "ALTERACAO_USUARIO_SENHA_MSG_ERRO";
        codigosInternacionalizacao[10] = "ALTERACAO_USUARIO_SENHA_MSG_SUCESSO";
        codigosInternacionalizacao[11] = "ALTERACAO_USUARIO_SENHA_LABEL_BTN_ATUALIZAR";
        codigosInternacionalizacao[12] = "ALTERACAO_USUARIO_SENHA_LABEL_BTN_LIMPAR";
        codigosInternacionalizacao[13] = "ALTERACAO_USUARIO_SENHA_LABEL_BTN_CANCELAR";
        codigosInternacionalizacao[14] = "USUARIO_INEXISTENTE";

        // When msgErro is given, it needs at least two entries, and the code in msgErro[0] must
        // have a text. Otherwise the method stops with EX25 before any label is loaded. The lookup
        // passes 5 as an extra first argument to getMsgs.
        if (msgErro != null) {
            String[] codigosInternacionalizacaoErro;

            codigosInternacionalizacaoErro = new String[1];

            codigosInternacionalizacaoErro[0] = msgErro[0];

            ColecaoConstante cteErro =
                parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);

            try {

                CSIDebug.println(
                    new StringBuffer().append(
                        "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - Codigo: ").append(
                        msgErro[0]).toString());

                String mensagemErro = "";

                mensagemErro = cteErro.busca(msgErro[0]);

                mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();

            } catch (ExcecaoObjetoInexistente erro) {
                CSIDebug.println(
                    "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - Erro_busca_contantes",
                    3);
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }

        try {

            // All labels are read inside one try. The first code without a text aborts the whole
            // render with EX25, so every code listed above must exist in the texts for this
            // session.
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

            lblCodigo = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_CODIGO");
            lblNome = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_NOME");
            lblSenhaAtual = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_SENHA_ATUAL");
            lblNovaSenha = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_NOVA_SENHA");
            lblConfirmaNovaSenha =
                cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_CONFIRMACAO_NOVA_SENHA");
            lblValidade = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_VALIDADE");
            titulo = cte.busca("ALTERACAO_USUARIO_SENHA_TITULO");
            msgConfirmaAlteracaoSenhaUsuario =
                cte.busca("ALTERACAO_USUARIO_SENHA_MSG_CONFIRMA_ALTERACAO_SENHA");
            msgErroAlteracaoSenhaUsuarioInexistente =
                cte.busca("ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_INEXISTENTE");
            msgErroAlteracaoSenhaUsuarioNaoCadastrado = cte.busca("USUARIO_INEXISTENTE");
            msgErroAlteracaoSenhaUsuario = cte.busca("ALTERACAO_USUARIO_SENHA_MSG_ERRO");
            msgSucessoAlteracaoSenhaUsuario =
                cte.busca("ALTERACAO_USUARIO_SENHA_MSG_SUCESSO");
            msgErroAlteracaoSenhaUsuarioNaoEncontrado =
                cte.busca("USUARIO_INEXISTENTE");
            lblBtnAtualizar =
                cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_BTN_ATUALIZAR");
            lblBtnLimpar = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_BTN_LIMPAR");
            lblBtnCancelar = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_BTN_CANCELAR");

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - ERRO:: " + erro);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {

            // Validity comes first in this try, and the order has a consequence. A missing
            // parameter raises ExcecaoObjetoInexistente and becomes EX25. A non-numeric value
            // instead falls to the generic catch, which only logs, so the user lookup below is
            // skipped and the form shows only the login.
            int dias =
                Integer.parseInt(
                    ParametrosGerais.getDescricao(INC_DIAS_VALIDADE_SENHA_DEFAULT));

            // somaDias moves a fresh Data forward by dias days; with a value of 90 the suggestion
            // is 90 days ahead of today. Day and month are concatenated straight from the getters,
            // with no padding step, unlike the user's own validity dates below, which go through
            // completeNumberZERO.
            Data data = new Data();
            Data hoje = data.somaDias(dias);
            txtValidade = new StringBuffer()
                .append(hoje.getDia())
                .append("/")
                .append(hoje.getMes())
                .append("/")
                .append(hoje.getAno())
                .toString();

            if (loginUsuario != null) {
                String strChave = loginUsuario;
                String chave = strChave;

                Usuario dadosUsuario = null;

                IntRepositorioUsuario imp =
                    FabricaDALEP.getCadastroUsuario();

                // In this variant a missing user is only logged. The "not found" message keeps its
                // text, operacao stays empty and the name stays blank, so the page can show the
                // lookup failure. The expired-password variant raises EX25 instead.
                try {
                    dadosUsuario = imp.busca(new ChaveString(strChave));
                    msgErroAlteracaoSenhaUsuarioNaoEncontrado = "";
                } catch (ExcecaoObjetoInexistente erro) {
                    CSIDebug.println(
                        "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam imp.busca() - ERRO:: "
                            + erro);
                    erro.printStackTrace();
                }

                // The fields are filled only when the repository returned a user. Code comes from
                // the login, name only if non-null, and each validity date only if present,
                // leaving "" for the matching #SC_DATA_* slot otherwise.
                if (dadosUsuario != null) {
                    if (chave != null)
                        txtCodigo = chave;
                    if (dadosUsuario.getNome() != null)
                        txtNome = dadosUsuario.getNome();


                    if (dadosUsuario.getDataInicialValidade() != null) {

                        // Day, month and year go through completeNumberZERO with widths 2, 2 and 4
                        // and are joined with "/", giving a day/month/year text for the
                        // #SC_DATA_INICIO# slot.
                        String dia =
                            StringUtil.completeNumberZERO(
                                dadosUsuario.getDataInicialValidade().getDia(),
                                2);
                        String mes =
                            StringUtil.completeNumberZERO(
                                dadosUsuario.getDataInicialValidade().getMes(),
                                2);
                        String ano =
                            StringUtil.completeNumberZERO(
                                dadosUsuario.getDataInicialValidade().getAno(),
                                4);
                        dataInicio =
                            new StringBuffer()
                                .append(dia)
                                .append("/")
                                .append(mes)
                                .append("/")
                                .append(ano)
                                .toString();

                    }

                    if (dadosUsuario.getDataFinalValidade() != null) {

                        // Same formatting as the start date, applied to the final validity date
                        // for #SC_DATA_FIM#.
                        String dia =
                            StringUtil.completeNumberZERO(
                                dadosUsuario.getDataFinalValidade().getDia(),
                                2);
                        String mes =
                            StringUtil.completeNumberZERO(
                                dadosUsuario.getDataFinalValidade().getMes(),
                                2);
                        String ano =
                            StringUtil.completeNumberZERO(
                                dadosUsuario.getDataFinalValidade().getAno(),
                                4);
                        dataFim =
                            new StringBuffer()
                                .append(dia)
                                .append("/")
                                .append(mes)
                                .append("/")
                                .append(ano)
                                .toString();

                    }
                    // With a user loaded, the new-password fields are blanked and operacao is
                    // empty; the only non-empty operation value this method emits is the no-login
                    // case below.
                    txtNovaSenha = "";
                    txtConfirmaNovaSenha = "";
                    operacao = "";
                }

            } else {
                // Without a login, the form opens in the parameter step, and the "not found" text
                // is cleared because no lookup was attempted.
                operacao = OPER_MONTAR_PARAMETROS;
                msgErroAlteracaoSenhaUsuarioNaoEncontrado = "";
            }

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - ERRO:: " + erro);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        } catch (Exception err) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - ERRO:: " + err);
            err.printStackTrace();
        }

        String nomeUsuario = "";
        String codigoUsuario = "";
        // getSession(true) creates a session if none exists. montarTemplateResultadoAlteracao
        // stores these two attributes after a wrong current password, so the form is refilled with
        // the same code and name. A blank attribute leaves the repository values untouched.
        HttpSession session = request.getSession(true);
        try {
            nomeUsuario =
                (String) session.getAttribute("TEXT_ALTERA_SENHA_NOME");
            codigoUsuario =
                (String) session.getAttribute("TEXT_ALTERA_SENHA_CODIGO");
            if (nomeUsuario != null && !nomeUsuario.trim().equals(""))
                txtNome = nomeUsuario;
            if (codigoUsuario != null && !codigoUsuario.trim().equals(""))
                txtCodigo = codigoUsuario;
        } catch (Exception e) {
        } finally {
            // The attributes are removed in finally, even after a ClassCastException from a
            // non-String value, so the override applies to exactly one render.
            session.removeAttribute("TEXT_ALTERA_SENHA_NOME");
            session.removeAttribute("TEXT_ALTERA_SENHA_CODIGO");
        }

        // The token list has 51 entries. #BACK_P2K#, #IP#, #PORTA#, #NA_IDSESSAO# and #IDSESSAO#
        // appear twice and #CONS_PARAM_ATUALIZA_SENHA_USUARIO# three times, each with its own
        // value at the matching index, so edits must be mirrored position by position in
        // paramVALUE.
        String[] paramCODE =
            {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#NA_ACAO#",
                "#IDSESSAO#",
                "#TITULO#",
                "#LBL_CODIGO#",
                "#LBL_NOME#",
                "#LBL_SENHA_ATUAL#",
                "#LBL_NOVA_SENHA#",
                "#LBL_CONFIRMA_NOVA_SENHA#",
                "#LBL_VALIDADE#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#ALTERA_SENHA_CODIGO#",
                "#FIG_LOCALIZAR_CSI#",
                "#ALTERA_SENHA_NOME#",
                "#ALTERA_SENHA_ATUAL#",
                "#ALTERA_SENHA_NOVA#",
                "#ALTERA_SENHA_CONFIRMA_NOVA#",
                "#ALTERA_SENHA_VALIDADE#",
                "#NA_CAMPOALVO#",
                "#NA_CAMPOALVODESC#",
                "#NA_FRAME_ALVO#",
                "#ALTERACAO_USUARIO_SENHA_MSG_CONFIRMA_ALTERACAO_SENHA#",
                "#ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_INEXISTENTE#",
                "#ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_NAO_ENCONTRADO#",
                "#ALTERACAO_USUARIO_SENHA_MSG_ERRO#",
                "#ALTERACAO_USUARIO_SENHA_MSG_SUCESSO#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#",
                "#OPERACAO#",
                "#OPERACAO_MONTAR_BUSCA_USUARIO#",
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#BTN_ATUALIZAR#",
                "#BTN_LIMPAR#",
                "#BTN_CANCELAR#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#SC_DATA_INICIO#",
                "#SC_DATA_FIM#",
                "#ID_DATA_INICIO#",
                "#ID_DATA_FIM#",
                "#LOGIN#",
                "#LOGINFIM#",
                "#DISABLED#",
                "#TARGETLOGIN#"};

        // Code and name pass through codificarHtml because they come from the login, the
        // repository or the session. #ALTERA_SENHA_ATUAL# is filled with an empty string so no
        // current password is echoed. #LOGIN#, #LOGINFIM# and #DISABLED# are empty and
        // #TARGETLOGIN# is "up" in this variant.
        String[] paramVALUE =
            {
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                "NA_ACAO",
                idSessao,
                titulo,
                lblCodigo,
                lblNome,
                lblSenhaAtual,
                lblNovaSenha,
                lblConfirmaNovaSenha,
                lblValidade,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                codificarHtml(txtCodigo),
                ServletParametroSP.FIG_LOGO_CONSULTA,
                codificarHtml(txtNome),
                "",
                txtNovaSenha,
                txtConfirmaNovaSenha,
                txtValidade,
                ServletParametroSP.NA_CAMPOALVO,
                ServletParametroSP.NA_CAMPOALVODESCRICAO,
                "NA_FRAME_ALVO",
                msgConfirmaAlteracaoSenhaUsuario,
                msgErroAlteracaoSenhaUsuarioInexistente,
                msgErroAlteracaoSenhaUsuarioNaoEncontrado,
                msgErroAlteracaoSenhaUsuario,
                msgSucessoAlteracaoSenhaUsuario,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                "OPCAO_MENU",
                codOpcaoMenu,
                operacao,
                OPER_MONTAR_CONSULTA_USUARIO,
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
                lblBtnAtualizar,
                lblBtnLimpar,
                lblBtnCancelar,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                dataInicio,
                dataFim,
                "dataInicial",
                "dataFinal",
                "",
                "",
                "",
                "up"};

        try {
            arquivo = estilo;
            arquivo = template;
            // A missing template raises SRV_001 naming the template path held in arquivo.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            
        } catch (java.io.FileNotFoundException e1) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e1.toString());
        }

        String temp = stBuffer.toString();

        CSIDebug.println(
            new StringBuffer()
                .append("MontadorTemplateAlteracaoSenhaUsuario::montarTemplateParam::Template::")
                .append(template)
                .append("::Resultado gerado::")
                .append(temp)
                .toString());
        return temp;
    }
    
    /**
     * Form builder used with an explicit login for the expired-password path. Compared with
     * montarTemplateParam, it requests 14 codes (no USUARIO_INEXISTENTE) and ignores the request's
     * session attributes. It computes the suggested validity only once a user is found and raises
     * EX25 when the user lookup fails. It also sets the last four slots so the login markup is
     * altered and the fields are disabled.
     */
    public static String montarTemplateParamSenhaExpirada(
        HttpServletRequest request,
        ParametrosClient parametro, 
        String idSessao, 
        String ip,
        String[] msgErro,
        String codOpcaoMenu,
        String loginUsuario)
        throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        CSIDebug.println( "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - INICIO");

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer()
            .append(Constants.htmlPath)
            .append("TelaParamAlteracaoSenhaUsuario.html")
            .toString();

        CSIDebug.println(
            new StringBuffer()
                .append("MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - Template ")
                .append(template)
                .toString());

        String estilo = new StringBuffer()
            .append(Constants.htmlPath)
            .append(ServletParametroSP.ESTILO_CSS)
            .toString();
        String arquivo = "";

        SessaoComponente sessao = sessaoComponente(parametro, idSessao);

        String lblCodigo = "";
        String lblNome = "";
        String lblSenhaAtual = "";
        String lblNovaSenha = "";
        String lblConfirmaNovaSenha = "";
        String lblValidade = "";

        String titulo = "";
        String operacao = "";

        String txtCodigo = loginUsuario == null ? "" : loginUsuario;
        String txtNome = "";
        String txtNovaSenha = "";
        String txtConfirmaNovaSenha = "";
        String txtValidade = "";

        String lblBtnAtualizar = "";
        String lblBtnLimpar = "";
        String lblBtnCancelar = "";

        String dataInicio = "";
        String dataFim = "";

        String msgConfirmaAlteracaoSenhaUsuario = "";
        String msgErroAlteracaoSenhaUsuarioInexistente = "";
        String msgErroAlteracaoSenhaUsuario = "";
        String msgSucessoAlteracaoSenhaUsuario = "";

        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - montando os codigos de internacionalizacao");

        // Same code list as the normal form minus USUARIO_INEXISTENTE, since this page has no "not
        // found" slot.
        String[] codigosInternacionalizacao = new String[14];

        
        codigosInternacionalizacao[0] = "ALTERACAO_USUARIO_SENHA_LABEL_CODIGO";
        codigosInternacionalizacao[1] = "ALTERACAO_USUARIO_SENHA_LABEL_NOME";
        codigosInternacionalizacao[2] = "ALTERACAO_USUARIO_SENHA_LABEL_SENHA_ATUAL";
        codigosInternacionalizacao[3] = "ALTERACAO_USUARIO_SENHA_LABEL_NOVA_SENHA";
        codigosInternacionalizacao[4] = "ALTERACAO_USUARIO_SENHA_LABEL_CONFIRMACAO_NOVA_SENHA";
        codigosInternacionalizacao[5] = "ALTERACAO_USUARIO_SENHA_LABEL_VALIDADE";
        codigosInternacionalizacao[6] = "ALTERACAO_USUARIO_SENHA_TITULO";
        codigosInternacionalizacao[7] = "ALTERACAO_USUARIO_SENHA_MSG_CONFIRMA_ALTERACAO_SENHA";
        codigosInternacionalizacao[8] = "ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_INEXISTENTE";
        codigosInternacionalizacao[9] = "ALTERACAO_USUARIO_SENHA_MSG_ERRO";
        codigosInternacionalizacao[10] = "ALTERACAO_USUARIO_SENHA_MSG_SUCESSO";
        codigosInternacionalizacao[11] = "ALTERACAO_USUARIO_SENHA_LABEL_BTN_ATUALIZAR";
        codigosInternacionalizacao[12] = "ALTERACAO_USUARIO_SENHA_LABEL_BTN_LIMPAR";
        codigosInternacionalizacao[13] = "ALTERACAO_USUARIO_SENHA_LABEL_BTN_CANCELAR";

        // Same contract as in the normal form: msgErro needs two entries, and a code without a
        // text aborts with EX25 before the labels are read.
        if (msgErro != null) {
            String[] codigosInternacionalizacaoErro;

            codigosInternacionalizacaoErro = new String[1];

            codigosInternacionalizacaoErro[0] = msgErro[0];

            ColecaoConstante cteErro =
                parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);

            try {

                CSIDebug.println(
                    new StringBuffer().append(
                        "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - Codigo: ").append(
                        msgErro[0]).toString());

                String mensagemErro = "";

                mensagemErro = cteErro.busca(msgErro[0]);

                mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();

            } catch (ExcecaoObjetoInexistente erro) {
                CSIDebug.println(
                    "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - Erro_busca_contantes",
                    3);
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }

        try {

            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

            lblCodigo = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_CODIGO");
            lblNome = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_NOME");
            lblSenhaAtual = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_SENHA_ATUAL");
            lblNovaSenha = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_NOVA_SENHA");
            lblConfirmaNovaSenha = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_CONFIRMACAO_NOVA_SENHA");
            lblValidade = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_VALIDADE");
            titulo = cte.busca("ALTERACAO_USUARIO_SENHA_TITULO");
            msgConfirmaAlteracaoSenhaUsuario = cte.busca("ALTERACAO_USUARIO_SENHA_MSG_CONFIRMA_ALTERACAO_SENHA");
            msgErroAlteracaoSenhaUsuarioInexistente = cte.busca("ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_INEXISTENTE");
            msgErroAlteracaoSenhaUsuario = cte.busca("ALTERACAO_USUARIO_SENHA_MSG_ERRO");
            msgSucessoAlteracaoSenhaUsuario = cte.busca("ALTERACAO_USUARIO_SENHA_MSG_SUCESSO");
            lblBtnAtualizar = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_BTN_ATUALIZAR");
            lblBtnLimpar = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_BTN_LIMPAR");
            lblBtnCancelar = cte.busca("ALTERACAO_USUARIO_SENHA_LABEL_BTN_CANCELAR");

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - ERRO:: " + erro);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {

            // A null login skips the repository entirely and sets the parameter operation;
            // validity, name and dates then stay "".
            if (loginUsuario != null) {
                String strChave = loginUsuario;
                String chave = strChave;

                Usuario dadosUsuario = null;

                IntRepositorioUsuario imp = FabricaDALEP.getCadastroUsuario();

                // Here a missing user is not tolerated: the lookup failure is rethrown as
                // ExcecaoServlet EX25 instead of being shown on the form.
                try {
                    dadosUsuario = imp.busca(new ChaveString(strChave));
                } catch (ExcecaoObjetoInexistente erro) {
                    CSIDebug.println("MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - ERRO:: " + erro);
                    erro.printStackTrace();
                    throw new ExcecaoServlet(erro, "EX25", "", "");
                }

                if (dadosUsuario != null) {
                    if (chave != null)
                        txtCodigo = chave;
                    if (dadosUsuario.getNome() != null)
                        txtNome = dadosUsuario.getNome();

                    if (dadosUsuario.getDataInicialValidade() != null) {
                        String dia = StringUtil.completeNumberZERO(dadosUsuario.getDataInicialValidade().getDia(), 2);
                        String mes = StringUtil.completeNumberZERO(dadosUsuario.getDataInicialValidade().getMes(), 2);
                        String ano = StringUtil.completeNumberZERO(dadosUsuario.getDataInicialValidade().getAno(), 4);
                        dataInicio = new StringBuffer()
                            .append(dia)
                            .append("/")
                            .append(mes)
                            .append("/")
                            .append(ano)
                            .toString();
                    }

                    if (dadosUsuario.getDataFinalValidade() != null) {
                        String dia = StringUtil.completeNumberZERO(dadosUsuario.getDataFinalValidade().getDia(), 2);
                        String mes = StringUtil.completeNumberZERO(dadosUsuario.getDataFinalValidade().getMes(), 2);
                        String ano = StringUtil.completeNumberZERO(dadosUsuario.getDataFinalValidade().getAno(), 4);
                        dataFim = new StringBuffer()
                            .append(dia)
                            .append("/")
                            .append(mes)
                            .append("/")
                            .append(ano)
                            .toString();
                    }

                    // The default validity is computed inside the found-user branch, after the
                    // dates. A non-numeric day count therefore leaves name and dates already
                    // filled but the validity empty, because the generic catch only logs.
                    int dias = Integer.parseInt(ParametrosGerais.getDescricao(INC_DIAS_VALIDADE_SENHA_DEFAULT));
                    Data data = new Data();
                    Data hoje = data.somaDias(dias);
                    txtValidade = new StringBuffer()
                        .append(hoje.getDia())
                        .append("/")
                        .append(hoje.getMes())
                        .append("/")
                        .append(hoje.getAno())
                        .toString();
                    txtNovaSenha = "";
                    txtConfirmaNovaSenha = "";
                    operacao = "";
                }

            } else {
                operacao = OPER_MONTAR_PARAMETROS;
            }

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - ERRO:: " + erro);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        } catch (Exception err) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam - ERRO:: " + err);
            err.printStackTrace();
        }

        // 50 tokens: the same list as the normal form without
        // #ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_NAO_ENCONTRADO#, so every value from that
        // point on sits one index earlier than in montarTemplateParam.
        String[] paramCODE =
            {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#NA_ACAO#",
                "#IDSESSAO#",
                "#TITULO#",
                "#LBL_CODIGO#",
                "#LBL_NOME#",
                "#LBL_SENHA_ATUAL#",
                "#LBL_NOVA_SENHA#",
                "#LBL_CONFIRMA_NOVA_SENHA#",
                "#LBL_VALIDADE#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#ALTERA_SENHA_CODIGO#",
                "#FIG_LOCALIZAR_CSI#",
                "#ALTERA_SENHA_NOME#",
                "#ALTERA_SENHA_ATUAL#",
                "#ALTERA_SENHA_NOVA#",
                "#ALTERA_SENHA_CONFIRMA_NOVA#",
                "#ALTERA_SENHA_VALIDADE#",
                "#NA_CAMPOALVO#",
                "#NA_CAMPOALVODESC#",
                "#NA_FRAME_ALVO#",
                "#ALTERACAO_USUARIO_SENHA_MSG_CONFIRMA_ALTERACAO_SENHA#",
                "#ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_INEXISTENTE#",
                "#ALTERACAO_USUARIO_SENHA_MSG_ERRO#",
                "#ALTERACAO_USUARIO_SENHA_MSG_SUCESSO#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#",
                "#OPERACAO#",
                "#OPERACAO_MONTAR_BUSCA_USUARIO#",
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#BTN_ATUALIZAR#",
                "#BTN_LIMPAR#",
                "#BTN_CANCELAR#",
                "#CONS_PARAM_ATUALIZA_SENHA_USUARIO#",
                "#SC_DATA_INICIO#",
                "#SC_DATA_FIM#",
                "#ID_DATA_INICIO#",
                "#ID_DATA_FIM#",
                "#LOGIN#",
                "#LOGINFIM#",
                "#DISABLED#",
                "#TARGETLOGIN#"};

        // The last four values distinguish this page: "!--" and "--" fill #LOGIN# and #LOGINFIM#
        // with HTML comment delimiter fragments, "disabled='disabled'" fills #DISABLED#, and
        // #TARGETLOGIN# is "self". The normal form leaves the first three empty and uses "up".
        String[] paramVALUE =
            {
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                "NA_ACAO",
                idSessao,
                titulo,
                lblCodigo,
                lblNome,
                lblSenhaAtual,
                lblNovaSenha,
                lblConfirmaNovaSenha,
                lblValidade,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                codificarHtml(txtCodigo),
                ServletParametroSP.FIG_LOGO_CONSULTA,
                codificarHtml(txtNome),
                "",
                txtNovaSenha,
                txtConfirmaNovaSenha,
                txtValidade,
                ServletParametroSP.NA_CAMPOALVO,
                ServletParametroSP.NA_CAMPOALVODESCRICAO,
                "NA_FRAME_ALVO",
                msgConfirmaAlteracaoSenhaUsuario,
                msgErroAlteracaoSenhaUsuarioInexistente,
                msgErroAlteracaoSenhaUsuario,
                msgSucessoAlteracaoSenhaUsuario,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                "OPCAO_MENU",
                codOpcaoMenu,
                operacao,
                OPER_MONTAR_CONSULTA_USUARIO,
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
                lblBtnAtualizar,
                lblBtnLimpar,
                lblBtnCancelar,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                dataInicio,
                dataFim,
                "dataInicial",
                "dataFinal",
                "!--",
                "--",
                "disabled='disabled'",
                "self"};

        try {
            arquivo = estilo;
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            
        } catch (java.io.FileNotFoundException e1) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e1.toString());
        }

        String temp = stBuffer.toString();

        CSIDebug.println(
            new StringBuffer()
                .append("MontadorTemplateAlteracaoSenhaUsuario::montarTemplateParam::Template::")
                .append(template)
                .append("::Resultado gerado::")
                .append(temp)
                .toString());
        return temp;
    }

    /**
     * Renders TelasSPAppletBrowser.html for the user-lookup applet. It reads the SP server address
     * from general parameters (EX24 if absent), fetches four fixed labels plus one text per entry
     * of codOpcoes (EX25 if any is missing), and builds matching IE and NS parameter blocks
     * carrying codigos, the option texts and the codsInternacionalizacao messages. params needs at
     * least seven entries and camposAlvo at least two.
     */
    public static String montarTemplateAppletBrowserConsultaUsuario(
        ParametrosClient parametro,
        String[] params,
        String idSessao,
        String[] camposAlvo,
        String[] codigos,
        String[] codOpcoes,
        String[] codsInternacionalizacao,
        String frameAlvo,
        String ip)
        throws
            ExcecaoServlet,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor {

        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->inicio",
            3);

        StringBuffer stBuffer = new StringBuffer();
        String template =
            new StringBuffer()
                .append(Constants.htmlPath)
                .append("TelasSPAppletBrowser.html")
                .toString();
        CSIDebug.println(
            new StringBuffer()
                .append(
                    "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->template=")
                .append(template)
                .toString(),
            3);
        String ipServidorSP = "";
        String portaServidorSP = "";
        String[] opcoes = null;
        // Only positions 5 and 6 of params are read, as shop name and user name.
        String nomeLoja = params[5];
        String nomeUsuario = params[6];

        // Both server values must exist as general parameters; a missing one raises EX24 before
        // the session is even looked up.
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoServlet(e, "EX24", "", "");
        }

        SessaoComponente sessao = sessaoComponente(parametro, idSessao);

        // The four fixed codes occupy indexes 0 to 3 and the options follow. With codOpcoes of
        // length 2 the array holds 6 entries, and the loop copies codOpcoes[0] and codOpcoes[1]
        // into indexes 4 and 5.
        String[] codigosInternacionalizacao = new String[4 + codOpcoes.length];
        String lbTitulo = "";
        String toolTipBusca = "";
        String lbBtnCancela = "";
        String lbBtnSeleciona = "";

        codigosInternacionalizacao[0] = "TITULO_BROWSER_USUARIO";
        codigosInternacionalizacao[1] = "TOOLTIP_BROWSER_CONSULTA";
        codigosInternacionalizacao[2] = "BROWSE_CANCEL";
        codigosInternacionalizacao[3] = "BROWSE_SELECT";

        for (int i = 4; i < (4 + codOpcoes.length); i++)
            codigosInternacionalizacao[i] = codOpcoes[i - 4];

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            lbTitulo = cte.busca("TITULO_BROWSER_USUARIO");

            CSIDebug.println(
                new StringBuffer()
                    .append(
                        "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->titulo=")
                    .append(lbTitulo)
                    .toString(),
                3);

            toolTipBusca = cte.busca("TOOLTIP_BROWSER_CONSULTA");

            CSIDebug.println(
                new StringBuffer()
                    .append(
                        "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->toolTipBusca=")
                    .append(toolTipBusca)
                    .toString(),
                3);

            lbBtnCancela = cte.busca("BROWSE_CANCEL");

            CSIDebug.println(
                new StringBuffer()
                    .append(
                        "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->lbBtnCancela=")
                    .append(lbBtnCancela)
                    .toString(),
                3);

            lbBtnSeleciona = cte.busca("BROWSE_SELECT");

            CSIDebug.println(
                new StringBuffer()
                    .append(
                        "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->lbBtnSeleciona=")
                    .append(lbBtnSeleciona)
                    .toString(),
                3);

            // opcoes is parallel to codOpcoes, so opcoes[i] is the text for codOpcoes[i]; the
            // first code without a text aborts with EX25.
            opcoes = new String[codOpcoes.length];
            for (int i = 0; i < codOpcoes.length; i++) {
                CSIDebug.println(
                    "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->ANTES=",
                    3);
                opcoes[i] = cte.busca(codOpcoes[i]);
                CSIDebug.println(
                    new StringBuffer()
                        .append(
                            "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->opcoes[i]=")
                        .append(opcoes[i])
                        .toString(),
                    3);
            }
        } catch (ExcecaoObjetoInexistente erro) {

            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->Erro",
                3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Each parameter is emitted twice, once through the IE helper and once through the NS
        // helper, and both blocks go to the page. The count entries are built from codigos.length.
        StringBuffer paramsIE =
            MontadorTemplate.criarParamGeralIE("QUANT_CODS", String.valueOf(codigos.length));

        StringBuffer paramsNS =
            MontadorTemplate.criarParamGeralNS("QUANT_CODS", String.valueOf(codigos.length));

        paramsIE.append(
            MontadorTemplate.criarParamsGeralIE("PARAM_CODIGO", codigos));

        paramsNS.append(
            MontadorTemplate.criarParamsGeralNS("PARAM_CODIGO", codigos));

        paramsIE.append(
            MontadorTemplate.criarParamsGeralIE("PARAM_OPCAO", opcoes));

        paramsNS.append(
            MontadorTemplate.criarParamsGeralNS("PARAM_OPCAO", opcoes));

        paramsIE.append(
            MontadorTemplate.criarParamGeralIE(
                "QUANT_MSGS",
                String.valueOf(codigos.length)));

        paramsNS.append(
            MontadorTemplate.criarParamGeralNS(
                "QUANT_MSGS",
                String.valueOf(codigos.length)));

        // The message codes are fetched in a second getMsgs call and emitted with their texts by
        // criarParamsIE and criarParamsNS.
        ColecaoConstante ctesMsgs =
            parametro.getMsgs(codsInternacionalizacao, sessao);

        paramsIE.append(
            MontadorTemplate.criarParamsIE(codsInternacionalizacao,ctesMsgs));

        paramsNS.append(
            MontadorTemplate.criarParamsNS(codsInternacionalizacao,ctesMsgs));

        String[] paramCODE =
            {
                "#TELA_SP_APPLET#",
                "#TELA_JAR#",
                "#IDSESSAO#",
                "#IP#",
                "#PORTA#",
                "#CAMPOALVO#",
                "#CAMPOALVODESC#",
                "#LB_DESCRICAO#",
                "#LB_TITULOAPPLET#",
                "#IP_SP#",
                "#PORTA_SPSERVER#",
                "#URL#",
                "#TOOLTIP_BUSCA#",
                "#NOME_SERVLET#",
                "#FRAME_ALVO#",
                "#LB_BTN_CANCELA#",
                "#LB_BTN_SELECIONA#",
                "#NOME_LOJA#",
                "#NOME_USUARIO#",
                "#PORTA_SERVLET#",
                "#PARAMS_IE#",
                "#PARAMS_NS#" };
        // #IP# is filled from ServletParametroSP.IP, while the applet's own server address goes to
        // #IP_SP#. camposAlvo[0] and camposAlvo[1] name the target fields for code and
        // description, and #LB_DESCRICAO# is left empty.
        String[] paramVALUE =
            {
                "com.fensaro.components.sp.applet.AppletBrowserConsultaUsuarios",
                "AppletBrowserConsultaUsuarios.jar",
                idSessao,
                ServletParametroSP.IP,
				ServletParametroSP.PORTA,
                camposAlvo[0],
                camposAlvo[1],
                "",
                lbTitulo,
                ipServidorSP,
                portaServidorSP,
                ServletParametroSP.URLBASE,
                toolTipBusca,
                (classeServletFrameAlteracaoSenhaUsuario == null
                    ? (classeServletFrameAlteracaoSenhaUsuario=carregarClasse("com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.ServletFrameAlteracaoSenhaUsuario"))
                    : classeServletFrameAlteracaoSenhaUsuario)
                    .getName(),
                frameAlvo,
                lbBtnCancela,
                lbBtnSeleciona,
                nomeLoja,
                nomeUsuario,
                ServletParametroSP.PORTA,
        		paramsIE.toString(),
				paramsNS.toString() };

        try {

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        String temp = stBuffer.toString();

        CSIDebug.println(
            new StringBuffer().append(
                "MontadorTemplateAlteracaoSenhaUsuario::"
                    + "montarTemplateAppletBrowserConsultaUsuario::Template"	).append(template).append(
                "::Saida gerada::\n").append(
                temp).toString());

        return temp;
    }


    /**
     * Renders the general applet page (PAGINA_APPLET_GERAL_JAR) for the user applet. It flattens
     * four Vectors of Constante into parallel code and description arrays, builds one parameter
     * block for either NS or IE depending on tipoBrowser, and fills the page with the display
     * settings from params[0..4]. It reads no session; only missing SP server parameters (EX24) or
     * a missing template (SRV_001) raise ExcecaoServlet.
     */
    public static String
        montarTemplateAppletUsuarios(
            String idSessao,
            String[] codigos,
            ColecaoConstante ctes,
            String[] params,
            boolean[] acessos,
            String nomeLoja,
            String nomeUsuario,
            String codigoUsuario,
            String formatoNumero,
            String localPadraoSistema,
            String[] codigosLojas,
            String[] descricoesLojas,
			ColecaoConstante ctesTiposSeparadores,
			Vector ctesTiposFormatosData,
			Vector ctesTiposFormatosHora,
			Vector ctesTiposLocalidadeLingua,
			Vector ctesTiposParametrosInternacionalizacao,
			String tipoBrowser,
            String ip)
            throws ExcecaoServlet {

        StringBuffer stBuffer = new StringBuffer();
        String template =
            new StringBuffer()
                .append(Constants.htmlPath)
                .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR)
                .toString();

        String ipServidorSP = "";
        String portaServidorSP = "";
        String url = ServletParametroSP.URLBASE;
        
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoServlet(e, "EX24", "", "");
        }

        // One counter is shared by the four conversion loops and reset to 0 before each, so every
        // code array and its description array receive the same index for the same Constante.
        int i=0;
        
		// Each element is cast to Constante; any other element type raises ClassCastException.
		// Array sizes come from size() taken before enumeration, so a Vector with 3 entries yields
		// code and description arrays of length 3.
		Enumeration enumer = ctesTiposFormatosData.elements();
		Constante cte;
		String[] codFormatosData = new String[ctesTiposFormatosData.size()];
		String[] descFormatosData = new String[ctesTiposFormatosData.size()];
		while(enumer.hasMoreElements()) {
			cte = (Constante) enumer.nextElement();
			codFormatosData[i] = cte.getCodigo();
			descFormatosData[i] = cte.getDescricao();
			i++;
		}

		i = 0;
		enumer = ctesTiposFormatosHora.elements();
		String[] codFormatosHora = new String[ctesTiposFormatosHora.size()];
		String[] descFormatosHora = new String[ctesTiposFormatosHora.size()];
		while(enumer.hasMoreElements()) {
			cte = (Constante) enumer.nextElement();
			codFormatosHora[i] = cte.getCodigo();
			descFormatosHora[i] = cte.getDescricao();
			i++;
		}

		i = 0;
		enumer = ctesTiposLocalidadeLingua.elements();
		String[] codLocalidadeLingua= new String[ctesTiposLocalidadeLingua.size()];
		String[] descLocalidadeLingua = new String[ctesTiposLocalidadeLingua.size()];
		while(enumer.hasMoreElements()) {
			cte = (Constante) enumer.nextElement();
			codLocalidadeLingua[i] = cte.getCodigo();
			descLocalidadeLingua[i] = cte.getDescricao();
			i++;
		}

		i = 0;
		enumer = ctesTiposParametrosInternacionalizacao.elements();
		String[] codParametrosInternacionalizacao= new String[ctesTiposParametrosInternacionalizacao.size()];
		String[] descParametrosInternacionalizacao = new String[ctesTiposParametrosInternacionalizacao.size()];
		while(enumer.hasMoreElements()) {
			cte = (Constante) enumer.nextElement();
			codParametrosInternacionalizacao[i] = cte.getCodigo();
			descParametrosInternacionalizacao[i] = cte.getDescricao();
			i++;
		}

		// Both blocks start empty; only the one matching the browser is filled, so the other
		// placeholder is replaced by "".
		StringBuffer paramsIE = new StringBuffer(""),paramsNS = new StringBuffer("");

		// Only the exact string "NS" selects the NS block; any other value, including "IE",
		// selects IE. A null tipoBrowser throws NullPointerException here.
		if (tipoBrowser.equals("NS")) {
			
			// Each list is preceded by its QUANT_* count so the applet knows how many entries
			// follow. For example, three date formats produce QUANT_FORMATOS_DATA "3", then the
			// three codes and three descriptions.
			paramsNS =
				MontadorTemplate.criarParamGeralNS(
					"QUANT_MSGS",
					String.valueOf(codigos.length));
			paramsNS.append(MontadorTemplate.criarParamsNS(codigos, ctes));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("QUANT_LOJAS",String.valueOf(codigosLojas.length)));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_COD_LOJA",codigosLojas));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_DESC_LOJA",descricoesLojas));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("QUANT_SEPARADORES",String.valueOf(ctesTiposSeparadores.tamanho())));
			paramsNS.append(
				MontadorTemplate.criarParamsNS("PARAM_COD_SEPARADOR","PARAM_DESC_SEPARADOR",ctesTiposSeparadores));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("QUANT_FORMATOS_DATA",String.valueOf(ctesTiposFormatosData.size())));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_COD_FORMATOS_DATA",codFormatosData));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_DESC_FORMATOS_DATA",descFormatosData));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("QUANT_FORMATOS_HORA",String.valueOf(ctesTiposFormatosHora.size())));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_COD_FORMATOS_HORA",codFormatosHora));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_DESC_FORMATOS_HORA",descFormatosHora));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("QUANT_LOCAL",String.valueOf(ctesTiposLocalidadeLingua.size())));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_COD_LOCAL",codLocalidadeLingua));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_DESC_LOCAL",descLocalidadeLingua));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("QUANT_INTERNAC",String.valueOf(ctesTiposParametrosInternacionalizacao.size())));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_COD_INTERNAC",codParametrosInternacionalizacao));
			paramsNS.append(
				MontadorTemplate.criarParamsGeralNS("PARAM_DESC_INTERNAC",descParametrosInternacionalizacao));
			// acessos needs at least four entries, read in the order ACESSO_INC, ACESSO_ALT,
			// ACESSO_EXC, ACESSO_BUS, each emitted as "true" or "false".
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("ACESSO_INC",String.valueOf(acessos[0])));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("ACESSO_ALT",String.valueOf(acessos[1])));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("ACESSO_EXC",String.valueOf(acessos[2])));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("ACESSO_BUS",String.valueOf(acessos[3])));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("FORMATO_NUMERO",formatoNumero));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("LOCAL_PADRAO",localPadraoSistema));
			paramsNS.append(
				MontadorTemplate.criarParamGeralNS("CODIGO_USUARIO",codigoUsuario));

		} else {
			
			// Mirror of the NS branch through the IE helpers, with the same parameter names and
			// order; a change to one branch has to be repeated in the other.
			paramsIE =
				MontadorTemplate.criarParamGeralIE(
					"QUANT_MSGS",
					String.valueOf(codigos.length));
			paramsIE.append(MontadorTemplate.criarParamsIE(codigos, ctes));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("QUANT_LOJAS",String.valueOf(codigosLojas.length)));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_COD_LOJA",codigosLojas));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_DESC_LOJA",descricoesLojas));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("QUANT_SEPARADORES",String.valueOf(ctesTiposSeparadores.tamanho())));
			paramsIE.append(
				MontadorTemplate.criarParamsIE("PARAM_COD_SEPARADOR","PARAM_DESC_SEPARADOR",ctesTiposSeparadores));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("QUANT_FORMATOS_DATA",String.valueOf(ctesTiposFormatosData.size())));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_COD_FORMATOS_DATA",codFormatosData));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_DESC_FORMATOS_DATA",descFormatosData));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("QUANT_FORMATOS_HORA",String.valueOf(ctesTiposFormatosHora.size())));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_COD_FORMATOS_HORA",codFormatosHora));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_DESC_FORMATOS_HORA",descFormatosHora));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("QUANT_LOCAL",String.valueOf(ctesTiposLocalidadeLingua.size())));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_COD_LOCAL",codLocalidadeLingua));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_DESC_LOCAL",descLocalidadeLingua));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("QUANT_INTERNAC",String.valueOf(ctesTiposParametrosInternacionalizacao.size())));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_COD_INTERNAC",codParametrosInternacionalizacao));
			paramsIE.append(
				MontadorTemplate.criarParamsGeralIE("PARAM_DESC_INTERNAC",descParametrosInternacionalizacao));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("ACESSO_INC",String.valueOf(acessos[0])));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("ACESSO_ALT",String.valueOf(acessos[1])));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("ACESSO_EXC",String.valueOf(acessos[2])));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("ACESSO_BUS",String.valueOf(acessos[3])));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("FORMATO_NUMERO",formatoNumero));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("LOCAL_PADRAO",localPadraoSistema));
			paramsIE.append(
				MontadorTemplate.criarParamGeralIE("CODIGO_USUARIO",codigoUsuario));

		}

		String[] paramCODE =
			{
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#",
				"#ICONE#",
				"#FORMATO_DATA#",
				"#SEPARADOR_DECIMAL#",
				"#SEPARADOR_GRUPO#",
				"#SIMBOLO_MOEDA#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#NOME_LOJA#",
				"#NOME_USUARIO#",
				"#URL#" };

		// params needs at least five entries: icon, date format, decimal separator, group
		// separator and currency symbol, in that order. #TELA_JAR# lists the applet jar followed
		// by two more jars as one comma-separated string.
		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletUsuarios",
				"AppletUsuarios.jar, /jars/jce_1_2_1.jar, /jars/sunjce_provider.jar",
				idSessao,
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP,
				params[0],
				params[1],
				params[2],
				params[3],
				params[4],
				paramsIE.toString(),
				paramsNS.toString(),
				nomeLoja,
				nomeUsuario,
				url};

        try {

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        CSIDebug.println("MontadorTemplate -> montarTemplateAppletUsuarios -> fim");
        return stBuffer.toString();
    }


    /**
     * Performs the password change and returns the page to show. mudaSenha produces the lot
     * number, which picks the complementary success text. A wrong current password stores code and
     * name in the session and shows an error page that keeps the window open. Any other exception
     * shows a generic error page that closes it. If even the error page fails, an empty string is
     * returned.
     */
    public static String montarTemplateResultadoAlteracao(
        HttpServletRequest request,
        ParametrosClient parametros,
        String ip,
        String idSessao,
        String loginUsuario,
        String nomeUsuario,
        String senhaAntiga,
        String senhaNova,
        String validade,
        String msgSucessoAlteracaoSenhaUsuario,
        String msgErroAlteracaoSenhaUsuario,
        String chaveIdSessao,
        String nomeMaquina) {

        StringBuffer stBuffer = new StringBuffer();
        String html = "";

        try {
            // mudaSenha returns the lot number found by polling: 0 when no lot appeared in time,
            // -1 when the relational path is not active.
            int numeroLote = mudaSenha(loginUsuario,
                   senhaAntiga, senhaNova, validade, 
                   idSessao, parametros,
                   chaveIdSessao, nomeMaquina);
            // A successful change is followed by montarTemplateChamaPaginaSucesso with
            // fecharJanela true, and the complement is appended on a new line after the success
            // text.
            String msgComplemento = mensagenComplementarSucesso(numeroLote, parametros, idSessao);
            
            html =
                montarTemplateChamaPaginaSucesso(
                    parametros,
                    msgSucessoAlteracaoSenhaUsuario,
                    ip,
                    idSessao,
                    true,
                    msgComplemento);
                    
        } catch (ExcecaoSenhaInvalida e) { 
            
            try {
                
                // These attributes are read and then removed by montarTemplateParam on its next
                // render, so the reopened form shows the same user.
                HttpSession session = request.getSession(true);

                session.setAttribute("TEXT_ALTERA_SENHA_CODIGO",
                    loginUsuario);
                session.setAttribute("TEXT_ALTERA_SENHA_NOME",
                    nomeUsuario);
                    
                // montarTemplateChamaPaginaErro reads all three entries; the empty second and
                // third entries add no detail text.
                String[] mensagensErro =
                        {
                        "ALTERACAO_USUARIO_SENHA_MSG_ERRO_SENHA_ATUAL_INCORRETA",
                        "",
                        "" };
                
                // The third clearFrames flag true makes #BACKHTML# "true", and fecharJanela false
                // leaves the window open for another attempt.
                html =
                    montarTemplateChamaPaginaErro(
                        parametros,
                        mensagensErro,
                        new boolean[]{false, false, true},
                        ip,
                        false,
                        idSessao);
            } catch (ExcecaoServlet e1) {
                CSIDebug.println(
                    "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateResultadoAlteracao::ExcecaoServlet::"
                        + e);
            }
            
        } catch (Exception e) {
            try {
                CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateResultadoAlteracao::Exception::"+ e);

                // The caller's error code becomes the main message, CADASTRO_USUARIO_INCONSISTENTE
                // the bracketed detail and the exception message the hidden details. Frames are
                // not cleared, and the window is closed.
                html =
                    montarTemplateChamaPaginaErro(
                        parametros,
                        new String[]{
                            msgErroAlteracaoSenhaUsuario,
                            CADASTRO_USUARIO_INCONSISTENTE,
                            e.getMessage()},
                        new boolean[]{false, false, false},
                        ip,
                        true,
                        idSessao);

            } catch (Exception e1) { 
                // On failure here html stays "", so the method returns an empty page.
                CSIDebug.println(
				"MontadorTemplateAlteracaoSenhaUsuario::montarTemplateResultadoAlteracao::Exception::"+ e);
            }
        }
        
        stBuffer.append(html);

        String temp = stBuffer.toString();

        CSIDebug.println(
            new StringBuffer()
                .append(
                    "MontadorTemplateAlteracaoSenhaUsuario::montarTemplateResultadoAlteracao::Template::"+
                    "::Resultado gerado::")
                .append(temp)
                .toString());

        return temp;
    }

    /**
     * Chooses and formats the complementary success text. A lot number of 0 selects the "server
     * unavailable" text; any other value selects the lot-number text with the number substituted.
     * EX23 for a missing session and EX25 for a missing text propagate to
     * montarTemplateResultadoAlteracao.
     */
    private static String mensagenComplementarSucesso(int numeroLote, ParametrosClient parametrosClient, String idSessao)
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoServlet {
        String[] codigosInternacionalizacao = new String[1];
        if(numeroLote == 0){
            codigosInternacionalizacao[0] = "ALTERACAO_USUARIO_SENHA_MSG_COMPLEM_SUCESSO_SERVIDOR_INDISPONIVEL";
        }else{
            codigosInternacionalizacao[0] = "ALTERACAO_USUARIO_SENHA_MSG_COMPLEM_SUCESSO_NUMERO_LOTE";
        }       
        
        SessaoComponente sessao = sessaoComponente(parametrosClient, idSessao);        
        
        ColecaoConstante cte =
            parametrosClient.getMsgs(codigosInternacionalizacao,sessao);

        try {
            String msgComplemento = cte.busca(codigosInternacionalizacao[0]);
            // replaceFirst takes a regular expression, and "NUM_LOTE" has no special characters.
            // With lot 42, the first occurrence of NUM_LOTE in the text becomes 42; later
            // occurrences stay as written.
            if(numeroLote != 0) msgComplemento = msgComplemento.replaceFirst("NUM_LOTE", ""+numeroLote);
            return msgComplemento;
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros - Erro_busca_contantes",
                2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }            
    }


    /**
     * Changes the password of loginUsuario and returns the lot number of the resulting entry. The
     * validity text must be in dd/MM/yyyy form. Only the relational path does any work. A wrong
     * current password raises ExcecaoSenhaInvalida "US31" directly, while failures after the check
     * are logged with their stack trace and rethrown as ExcecaoErroCAD.
     */
    private static int mudaSenha(String loginUsuario, String senhaAntiga,
                String senhaNova, String dataValidade, String idSessao,
                ParametrosClient parametros, String chaveIdSessao,
                String nomeMaquina)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
                ExcecaoSenhaInvalida {

        // -1 is returned unchanged when the relational flag is off; the polling loop keeps it as
        // its not-found value.
        int resultado = -1;

        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::INICIO", 3);


        Usuario usuario = null;
        Date validade = null;


        String dataTexto = new String(dataValidade);
        // setLenient(false) makes the parse strict: a day past the end of its month is rejected
        // instead of rolling over into the next month.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setLenient(false); 
        // A parse failure is only logged and leaves validade null. The later new
        // Data(validade.getTime()) then throws NullPointerException, which the outer catch turns
        // into ExcecaoErroCAD after the password was already set on the in-memory user.
        try {
            validade = format.parse(dataTexto);
        }
        catch (ParseException ex) {
            CSIDebug.println("MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::" +
            "Convertendo a data::" + ex);
        }
   
        if (SP.getIndUsoRelacional()) {
            usuario =
                FabricaDALEP.getCadastroUsuario().busca(
                    new ChaveString(loginUsuario));
             

            // The current-password check sits outside the try below, so ExcecaoSenhaInvalida
            // reaches montarTemplateResultadoAlteracao unwrapped and selects the wrong-password
            // page instead of the generic one.
            if (!usuario.senhaValida(senhaAntiga)) {
                throw new ExcecaoSenhaInvalida("US31");
            }

            try {

                CSICipher cipher = new CSICipher();
                
                // Order matters here. The new plain password is set first; its encrypted form is
                // read back and stored as senhaCriptografada; then the plain field is reset to the
                // decryption of that stored encrypted value.
                usuario.setSenha(senhaNova);
                
                Senha senhaCriptografada = 
                    new Senha(usuario.getSenha().getSenhaCripto());
                
                usuario.setSenhaCriptografada(senhaCriptografada); 
                usuario.setSenha(
                    cipher.deCriptografa(
                        senhaCriptografada.getSenhaCripto()
                        , null));
                
                // The new password's final validity is the parsed date; the numeric version is
                // then set from its own getter before the entry is written.
                usuario.setDataFinalValidadeSenha(
                    new Data(validade.getTime())
                );
                
                usuario.setNumeroVersao(usuario.getNumeroVersao());

                try {
                    
                    SessaoComponente sessaoComponente = 
                        sessaoComponente(parametros, idSessao);
                    // The author code comes from the session's user; without a session or user it
                    // is "", and the entry is still inserted.
                    String codigoUsuario = "";
                    if(sessaoComponente != null && sessaoComponente.getUsuario() != null){
                        codigoUsuario = sessaoComponente.getUsuario().getCodigo();
                    }
                    // The entry records the fixed module string "SPMn1.6.3" together with the
                    // caller's session key and machine name.
                    Long numeroEntrada =
                        insereEntradaLote(
                            idSessao,
                            usuario,
                            "SPMn1.6.3",
                            chaveIdSessao,
                            nomeMaquina,
                            codigoUsuario);
                    
                    // The lot is released before polling; the loop below then waits for the lot
                    // number assigned to the entry.
                    liberarLote(idSessao, parametros, numeroEntrada);

                    // At most maxTentativas lookups run, with a one-second sleep after each lookup
                    // that returns 0 or less, so the default of 30 waits about 30 seconds. A value
                    // of 0 skips polling and returns -1.
                    int maxTentativas = numMaxTentativas();
                    int numTentativas = 0;
                    
                    // Aguarda, um segundo por tentativa, o numero do lote gerado para a entrada
					while(resultado <= 0 
                    				&& numTentativas < maxTentativas) {
                    
                    	 resultado = 
                    	 	FabricaDALEP.getCadastroEntradaLote().
                    	 		buscaNumeroLoteEntrada(numeroEntrada);
                    	 // InterruptedException from the sleep is caught by the outer catch and
                    	 // becomes ExcecaoErroCAD.
                    	 if(resultado <= 0) Thread.sleep(1000);
                    	 numTentativas++;
                    }                                                               
                    
                } catch (ExcecaoErroCAD e) {
                	// CAD failures from the session lookup, insertion, release or polling are
                	// logged and rethrown as ExcecaoErroCAD wrapping an ExcecaoLocal with the
                	// message; the outer catch then logs and wraps that exception in turn.
                	String mensagem =
                		new StringBuffer().append(
							"MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::" ).
							append("usuario.setSenha(senhaNova)::ExcecaoErroCAD::" ).
							append(e).
							toString();
                	debugExcecao(mensagem, e);
                    
                    throw new ExcecaoErroCAD(
                        new ExcecaoLocal(e.getMessage()));
                }
                
            } catch (Exception e) {
   				// Every exception in this block, including the one rethrown above and the
   				// NullPointerException from an unparsed date, ends as ExcecaoErroCAD carrying only
   				// the message text.
   				String mensagem =
					new StringBuffer().append(
							"MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::" ).
						append("usuario.setSenha(senhaNova)::Exception::" ).
						append(e).
						toString();
					debugExcecao(mensagem, e);   
   				
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(e.getMessage()));          
            }
        }
        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario::mudaSenha->FIM", 3);
        return resultado;
    }
    
	/**
	 * Writes the message and then one tab-indented debug line per stack frame returned by
	 * ExcecaoP2k.getStackTraceComoString, followed by a blank line.
	 */
	private static void debugExcecao(
    	String mensagem, Exception e) {
    	CSIDebug.println(mensagem);
   	
    	String[] trace = ExcecaoP2k.getStackTraceComoString(e);
    	for(int i=0; i<trace.length; i++) {
    		CSIDebug.println(new StringBuffer().append("\t").append(trace[i]).toString());
    	}
    	CSIDebug.println("");    
	}

    /**
     * Prepares the user's DadosGerais for a batch entry and inserts it through
     * ImpEntradaLoteGuiServletProxy at URLBASE, returning the entry number used for lot release
     * and polling. If the validated insert reports ExcecaoObjetoJaAlteradoDiaPosterior, the same
     * data is inserted without validation.
     */
    private static Long insereEntradaLote(
        String idSessao,
        Usuario usuario,
        String moduloSistema,
        String chaveIdSessao,
        String nomeMaquina,
        String codigoUsuario)
        throws ExcecaoErroCAD, 
               ExcecaoComunicacaoComServidor, 
               ExcecaoDadoInvalido, 
               ExcecaoDAL, 
               ExcecaoEntradaInvalida, 
               ExcecaoEventoInexistente, 
               ExcecaoEventoNaoAutorizado, 
               ExcecaoIntegridadeReferencial, 
               ExcecaoObjetoJaExistente, 
               ExcecaoObjetoInexistente, 
               ExcecaoRuntimeMonta {
                   
        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::Salvando"
                + " alteracao no lote::INICIO");
        // The module, session key and machine name are set on the object returned by getDados, and
        // dataInicioValidade is set to null before insertion.
        DadosGerais dadosGerais  = usuario.getDados();

        DadoString modulo = new DadoString();
        modulo.setDescricao("modulo");
        modulo.setValor(moduloSistema);
        dadosGerais.setModuloSistema(modulo);
        dadosGerais.setDataInicioValidade(null);

        DadoString dadoChaveIdSessao = new DadoString();
        dadoChaveIdSessao.setValor(chaveIdSessao);
        dadosGerais.setChaveIdSessao(dadoChaveIdSessao);    
        
        DadoString dadoNomeMaquina = new DadoString();
        dadoNomeMaquina.setValor(nomeMaquina);
        dadosGerais.setNomeMaquina(dadoNomeMaquina);

        CSIDebug.println("MontadorTemplateAlteracaoSenhaUsuario::" +
            "mudaSenha::");


             
        
        ImpEntradaLoteGuiServletProxy impEnt = null;
        try {
            // URLBASE must be a valid URL; a MalformedURLException is logged and rethrown as
            // ExcecaoErroCAD before anything is sent.
            impEnt = new ImpEntradaLoteGuiServletProxy(new URL(
                      ServletParametroSP.URLBASE));
        } catch (MalformedURLException e) {
        	
			CSIDebug.println(new StringBuffer().
				append("MontadorTemplateAlteracaoSenhaUsuario::" +
							"mudaSenha::Salvando" + " alteracao no lote::Erro" +
							"::MalformedURLException::").
				append(e).
				toString());
				
            throw new ExcecaoErroCAD(
                new ExcecaoLocal(e.getMessage()));
        }
        
        
        
        Long numeroEntrada = null;        
        
        try {
			CSIDebug.println("MontadorTemplateAlteracaoSenhaUsuario::" +
                    "mudaSenha::insere entrada com validacao::INICIO");
            // The validated insert receives the fixed arguments 8 and 5, the session id, true and
            // the author code.
            numeroEntrada =
                impEnt.insereEntradaComValidacao(
                    dadosGerais,
                    8,
                    5,
                    idSessao,
                    true, 
                    codigoUsuario);
			CSIDebug.println("MontadorTemplateAlteracaoSenhaUsuario::" +
                             "mudaSenha::insere entrada com validacao::FIM OK");
        } catch (ExcecaoObjetoJaAlteradoDiaPosterior eojadp) {
            
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::insere "+
                "entrada sem validacao::INICIO::ERRO::ExcecaoObjetoJaAlteradoDiaPosterior");
            // The fallback repeats the call with identical arguments through
            // insereEntradaSemValidacao; other exceptions from either insert propagate to
            // mudaSenha.
            numeroEntrada = impEnt.insereEntradaSemValidacao(
                dadosGerais,
                8,
                5,
                idSessao,
                true, 
                codigoUsuario);
            CSIDebug.println(
                "MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::insere "+
                "entrada sem validacao::FIM::ERRO::ExcecaoObjetoJaAlteradoDiaPosterior");
            
        }
        
        CSIDebug.println(
            "MontadorTemplateAlteracaoSenhaUsuario::mudaSenha::Salvando"
                + " alteracao no lote::FIM");


        return numeroEntrada;
    }
    
    /**
     * Reads the polling limit from the TENTATIVAS_NUM_LOTE_ALTERACAO_SENHA_USUARIO parameter. It
     * falls back to 30 when the parameter is absent, and also when reading or parsing it throws,
     * such as a non-numeric description, in which case it logs the default.
     */
    private static int numMaxTentativas() {
    
    	String codParametro = "TENTATIVAS_NUM_LOTE_ALTERACAO_SENHA_USUARIO";
    
    	int maxTentativas = 0;
    
    	try {            	
    		if (ParametrosGerais.existeConstante(codParametro)) {
    			maxTentativas =
    				Integer.parseInt(
    					ParametrosGerais.getConstante(codParametro).getDescricao());
    		} else {
    			maxTentativas = 30;
    		}
    	 }catch(Throwable e) {

			maxTentativas = 30;

			CSIDebug.println("Não foi possível obter parametro " + codParametro +". Definindo valor padrão " +maxTentativas +"."); 
        }
        return maxTentativas;
    }
    
	/**
	 * Resolves the session (EX23 if unknown) and asks the support client to release lot entry
	 * numeroEntrada for the single bank "Comercial", passing true as the first argument.
	 */
	private static void liberarLote(String idSessao, ParametrosClient parametro, Long numeroEntrada) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoNaoLocal, ExcecaoObjetoInexistente, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador, ExcecaoErroEnvioMensagem {

		SessaoComponente sessao = sessaoComponente(parametro,idSessao);
		
		String[] bancos = new String[1];
		bancos[0] = "Comercial";
    
		parametro.getClienteSuporteComponente().liberaLote(
			true, 
			sessao, 
			bancos,
			numeroEntrada);
	}    
	/**
	 * Renders the TELACHAMAERRO page. mensagens must have three entries: error code, optional
	 * detail and optional hidden details. clearFrames needs at least two flags, with an optional
	 * third setting #BACKHTML#. Any Exception while fetching texts switches to the fixed default
	 * message and button labels and records the original code in the details.
	 */
	public static String montarTemplateChamaPaginaErro(
	    ParametrosClient parametro,
	    String[] mensagens,
	    boolean[] clearFrames,
	    String ip,
	    boolean fecharJanela,
	    String idSessao)
	    throws ExcecaoServlet {

	    StringBuffer stBuffer = new StringBuffer();
	    String template =
	        new StringBuffer()
	            .append(Constants.htmlPath)
	            .append(ServletParametroSP.TELACHAMAERRO)
	            .toString();
	    String mensagemErro = "";
	    StringBuffer textoDetalhes = new StringBuffer();
	    String lbBtnOk = "";
	    String lbBtnMostrarDetalhes = "";
	    String lbBtnEsconderDetalhes = "";

	    SessaoComponente sessao = null;
	    
	    // Session lookup failures are ignored here, leaving sessao null for the text lookups, so
	    // an error page can still be attempted with an expired or unknown session.
	    try {
	        sessao =
	            parametro.getClienteControleAcesso().buscaSessao(
	                new ChaveString(idSessao));		
	    } catch (Exception e) {
		}

	    String[] codigosInternacionalizacao;

		codigosInternacionalizacao = new String[1];
		
		String mensagem = mensagens[0];
		// A null or blank code is replaced by MSG_COD_ERRO_INEXISTENTE, so the lookup always has a
		// code to search.
		if(mensagem == null || mensagem.trim().length() == 0){
			mensagem = "MSG_COD_ERRO_INEXISTENTE";
		}
		codigosInternacionalizacao[0] = mensagem;

	    try {
	        ColecaoConstante cte =
	            parametro.getMsgs(codigosInternacionalizacao,sessao);
	        try {
	            mensagemErro = cte.busca(mensagem);
	        } catch (ExcecaoObjetoInexistente erro) {
	            CSIDebug.println(
	                "MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes",
	                3);
	            erro.printStackTrace();
	            throw new ExcecaoServlet(erro, "EX25", "", "");
	        }

	        // A non-empty detail is escaped and appended as " <BR><small>(detail)</small>"; a main
	        // text "Erro" with detail "x" becomes "Erro <BR><small>(x)</small>".
	        if (mensagens[1] != null) {
	            if (mensagens[1].length() > 0) {
	                mensagemErro = new StringBuffer().append(mensagemErro).append(" <BR><small>(").append(codificarHtml(mensagens[1])).append(")</small>").toString();
	            }
	        }

	        codigosInternacionalizacao = new String[3];
	        codigosInternacionalizacao[0] = "BTN_OK";
	        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
	        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
	        cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
	        
	        try {
	            lbBtnOk = cte.busca("BTN_OK");
	            lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
	            lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
	        } catch (ExcecaoObjetoInexistente erro) {
	            CSIDebug.println(
	                "MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes",
	                3);
	            erro.printStackTrace();
	            throw new ExcecaoServlet(erro, "EX25", "", "");
	        }

	    } catch (Exception ex) {
	        // Fallback when any text lookup fails. The details then start with "Código do Erro
	        // Original:" followed by the code and "_", and the hidden details from mensagens[2]
	        // follow.
	        mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
	        lbBtnOk = ServletParametroSP.LB_BTN_OK_DEFAULT;
	        lbBtnMostrarDetalhes = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
	        lbBtnEsconderDetalhes = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;
			textoDetalhes.append("Código do Erro Original:");
			textoDetalhes.append(mensagens[0]);
			textoDetalhes.append("_");	    
	    }
	    

		// Newlines in the hidden details become underscores, so "a\nb" is shown as "a_b".
		if(mensagens[2] != null) {
			textoDetalhes.append(mensagens[2].replace('\n','_'));
		}

		String fecharJan = "";
		if (fecharJanela) {
			fecharJan = "true";
		} else {
			fecharJan = "false";
		}

		// The first flag clears the menu frame and the second the status-bar frame; each becomes
		// the string "true" or "false".
		String clearFrameMenu = "false";
		String clearFrameStatusBar = "false";
		if (clearFrames[0]) {
			clearFrameMenu = "true";
		}
		if (clearFrames[1]) {
			clearFrameStatusBar = "true";
		}

		String backHtml = "false";		
		// #BACKHTML# takes the third flag only when exactly three flags are given; any other
		// length leaves "false".
		if(clearFrames.length == 3) {
			backHtml = new StringBuffer().append(clearFrames[2]).append("").toString();
		}

		String[] paramCODE =
			{
				"#IP#",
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
		// #MENSAGEM_ERRO# is inserted unescaped because it already holds the <BR><small> markup,
		// whose variable part was escaped earlier; #DETALHES# is trimmed and escaped as a whole.
		String[] paramVALUE =
			{
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.TELA_ERROSERVLET,
				mensagemErro,
				"NA_MENSAGEM_ERRO",
				codificarHtml(textoDetalhes.toString().trim()),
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
				backHtml};

	    try {

	        String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
	        stBuffer.append(html);
	        
	    } catch (java.io.FileNotFoundException erro) {
	        throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
	    }

	    return stBuffer.toString();
	}
    
    
    
	/**
	 * Convenience overload: delegates with a null complement, so the page shows only the success
	 * text.
	 */
	public static String montarTemplateChamaPaginaSucesso(
		ParametrosClient parametro,
		String codMensagemSucesso,
		String ip,
		String idSessao,
		boolean fecharJanela)
		throws
			ExcecaoServlet,
			ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
				
		// The null complement skips the line-break append in the full overload.
		return montarTemplateChamaPaginaSucesso(
					parametro,
					codMensagemSucesso,
					ip,
					idSessao,
					fecharJanela,
					null);
				
	}
	
	/**
	 * Renders the TELACHAMAAVISO page with the localized success text and an OK button. It
	 * resolves the session first (EX23 if unknown); a missing text for the message code or for
	 * BTN_OK raises EX25. fecharJanela becomes "true" or "false" in #FECHAR_JANELA#.
	 */
	public static String montarTemplateChamaPaginaSucesso(
		ParametrosClient parametro,
		String codMensagemSucesso,
		String ip,
		String idSessao,
		boolean fecharJanela,
		String msgComplementar)
		throws
			ExcecaoServlet,
			ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {

		StringBuffer stBuffer = new StringBuffer();
		String template =
			new StringBuffer()
				.append(Constants.htmlPath)
				.append(ServletParametroSP.TELACHAMAAVISO)
				.toString();
		String aviso = "";
		String lbBtnOk = "";

		SessaoComponente sessao = sessaoComponente(parametro, idSessao);

		String[] codigosInternacionalizacao;
		codigosInternacionalizacao = new String[1];
		codigosInternacionalizacao[0] = codMensagemSucesso;
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

		try {
			aviso = cte.busca(codMensagemSucesso);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
				"MontadorTemplate::montarTemplateChamaPaginaSucesso->Erro_busca_contantes",
				3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// A non-null complement is appended after a "\n"; the success text and complement are
		// inserted without escaping.
		if(msgComplementar != null){
			aviso = 
				new StringBuffer().append(aviso).append("\n").append(msgComplementar).toString();	
		}
		

		// Only index 0 of the three-slot array is set, and only BTN_OK is read back.
		codigosInternacionalizacao = new String[3];
		codigosInternacionalizacao[0] = "BTN_OK";
		cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

		try {
			lbBtnOk = cte.busca("BTN_OK");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
				"MontadorTemplate::montarTemplateChamaPaginaSucesso->Erro_busca_contantes",
				3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		String[] paramCODE ={
			"#IP#",
			"#PORTA#",
			"#SERVLETAVISO#",
			"#MENSAGEM_AVISO#",
			"#NA_MENSAGEM_AVISO#",
			"#LB_BTNOK#",
			"#NA_LB_BTNOK#",
			"#FECHAR_JANELA#" };
		// #NA_MENSAGEM_AVISO# is filled with the literal NA_MENSAGEM_SUCESSO, and the servlet slot
		// with TELA_SUCESSO_SERVLET.
		String[] paramVALUE = {
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.TELA_SUCESSO_SERVLET,
			aviso,
			"NA_MENSAGEM_SUCESSO",
			lbBtnOk,
			"NA_LB_BTNOK",
			fecharJanela?"true":"false" };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);
			

		} catch (java.io.FileNotFoundException erro) {
			throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}

		return stBuffer.toString();
	}
	/**
	 * Escapes the five characters < > & " and ' as HTML entities and copies the rest unchanged;
	 * "a<b" becomes "a&lt;b". A null input returns null rather than "".
	 */
	private static String codificarHtml(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuffer saida = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				case '<': saida.append("&lt;"); break;
				case '>': saida.append("&gt;"); break;
				case '&': saida.append("&amp;"); break;
				case '"': saida.append("&quot;"); break;
				case '\'': saida.append("&#39;"); break;
				default: saida.append(c);
			}
		}
		return saida.toString();
	}
	/**
	 * Looks up the session by id through the access-control client. An unknown id becomes
	 * ExcecaoServlet EX23, while CAD and communication failures propagate with their own types.
	 */
	private static SessaoComponente
	sessaoComponente(ParametrosClient parametro, String idSessao)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoServlet {

		SessaoComponente sessao;
		sessao = null;
		try {
			sessao =
				parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			return sessao;
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
	}


    /**
     * Loads a class by fully qualified name. A ClassNotFoundException becomes NoClassDefFoundError
     * with the same message, an Error that callers do not need to declare.
     */
    static Class carregarClasse(final String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }   
    

}
