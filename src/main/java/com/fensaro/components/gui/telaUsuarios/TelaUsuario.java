/*
 * Swing maintenance screen for user records, built on CSIManutencaoCadastro, whose components are
 * created lazily and laid out in a five-tab form. Its public methods check or obtain the user
 * code, load a record into the form (carregaDadosTela), validate the form (validaDadosTela) and
 * assemble the record to send back (montaDado). A record comes in as a DadosUsuario from the
 * IntCadastroUsuarioGui client, is copied field by field into the controls, and goes back out as a
 * DadosUsuarioFuncionario. The menu-access tree on tab index 3 is built once, either on a
 * background thread started when the window opens or on the event thread when that tab is first
 * selected. The synchronized flags carregandoArvore and flagArvoreInicializada coordinate those
 * two paths with carregaDadosTela, which waits for the tree. Component events reach the handler
 * methods through IvjEventHandler and the connEtoC wrappers, which print any exception instead of
 * letting it escape.
 */
package com.fensaro.components.gui.telaUsuarios;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFuncao.FuncaoIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.DadosSenha;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.info.usuarios.IntConstantesUsuario;
import com.fensaro.services.comm.interfacesGui.IntCadastroFuncaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * State is split between components, each created on first use by its get method, and plain fields
 * that coordinate them. Members such as estado, getMsg, getConstantes, getParamClient,
 * getSessaoComp, getFrame, play, tituloJanelaMsgErro and laBoOk are not declared in this class and
 * are inherited from CSIManutencaoCadastro. estado is read by cancela, by the checkbox handler and
 * by the tab handler to choose between locked and editable behaviour.
 */
public class TelaUsuario extends CSIManutencaoCadastro {
    // Guarda valor que indica inclusao ou alteracao
    boolean inclusao = false;
    // Guarda valor que indica se a tela jah foi inicializada
    boolean telaInicializada = false;
    // codigo da funcao atual
    String codigoFuncao = null;
    // flag que indica se a arvore esta carregando
    private boolean carregandoArvore = false;

    /**
     * Each ivj field is null until its get method first runs; the code here reaches components
     * only through those getters, which build and configure them on demand, so reading a field
     * directly before the form is built could give null.
     */
    private javax.swing.JPanel ivjCSIFrameContentPane = null;

    private javax.swing.JTabbedPane ivjJTabbedPane1 = null;

    private com.fensaro.services.gui.basicComponents.CSIFrame ivjFrameTelaUsuario = null;

    private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjcsiAButtons = null;

    private com.fensaro.services.gui.dataInput.CSICheckBox ivjcsiCkbImadiato = null;

    private com.fensaro.services.gui.dataInput.CSIControlButtons ivjcsiControlBtn = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbCodigo = null;

    private com.fensaro.services.gui.dataInput.CSICheckBox ivjChkInativo = null;

    /**
     * Used only by validaDadosTela, which asks it for the chosen function's data and reports any
     * exception from that call as a function that does not exist.
     */
    private IntCadastroFuncaoGui clienteCadastroFuncao;

    /**
     * Supplies the root menu options that build the access tree and, for a given function code,
     * the option codes that are handed to carregaAcessibilidade for that function.
     */
    private IntCadastroOpcaoMenuGui clienteCadastroOpcaoMenu;

    /**
     * Data source handed to both search windows, the one built by criaBrowserFuncao and the one
     * built by criaBrowserUsuario.
     */
    private InterfaceDataSourceGui clienteDataSource;

    /**
     * Passed only to the FuncaoIntegrator created in inicializaControlesGraficos, which the
     * function picker uses.
     */
    private IntDescricoesGui clienteDescricoes;

    /**
     * Reads a user by code in carregaDadosTela, tests whether a code exists in existeChave, and
     * supplies an identifier in validaChaveParaInclusao when the code field is empty.
     */
    private IntCadastroUsuarioGui clienteCadastroUsuario;

    /**
     * True once the password field's focus-lost check has run; cSITextSenha_FocusGained clears it,
     * so the digit check runs at most once between a focus gain and the next one.
     */
    private boolean flagFoco = false;

    /**
     * Becomes true once a tree build has been attempted, even when the server call failed. It is
     * read and written only through synchronized accessors because the background tree thread
     * writes it while the event thread reads it.
     */
    private boolean flagArvoreInicializada = false;

    /**
     * Records whether estado was 0 after the last cancela. It starts true so the first inclusion
     * also preselects the registration-number-as-password box in ajustaControlesInclusao.
     */
    private boolean flagInclusaoCancelada = true;

    /**
     * Keys looked up in the message table, through getConstantes().busca for captions and titles
     * or through getParamClient().getMsg for error texts. The lookup uses the string value, so
     * changing a value breaks the lookup while renaming the constant does not.
     */
    private static final String USUAR_TIT_JANELA = "USUAR_TIT_JANELA";

    private static final String USUAR_LA_TIPO = "USUAR_LA_TIPO";

    private static final String USUAR_LA_NOME = "USUAR_LA_NOME";

    private static final String USUAR_LA_CODIGO = "USUAR_LA_CODIGO";

    private static final String USUAR_LA_MATRICULA = "USUAR_LA_MATRICULA";

    private static final String USUAR_LA_LOGIN_SP = "USUAR_LA_LOGIN_SP";

    private static final String USUAR_LA_LOGIN_PDV = "USUAR_LA_LOGIN_PDV";

    private static final String USUAR_LA_SENHA = "USUAR_LA_SENHA";

    private static final String USUAR_LA_CONFIRMACAO = "USUAR_LA_CONFIRMACAO";

    private static final String USUAR_LA_EMAIL = "USUAR_LA_EMAIL";

    private static final String USUAR_LA_PAGER = "USUAR_LA_PAGER";

    private static final String USUAR_LA_ENDRESIDENCIAL = "USUAR_LA_ENDRESIDENCIAL";

    private static final String USUAR_LA_TELRESIDENCIAL = "USUAR_LA_TELRESIDENCIAL";

    private static final String USUAR_LA_TELCELULAR = "USUAR_LA_TELCELULAR";

    private static final String USUAR_CHK_USUARMATRICULASENHA = "USUAR_CHK_USUARMATRICULASENHA";

    private static final String USUAR_CHK_PADRAO = "USUAR_CHK_PADRAO";

    private static final String USUAR_CHK_INATIVO = "USUAR_CHK_INATIVO";

    private static final String USUAR_LA_LOCAL = "USUAR_LA_LOCAL";

    private static final String USUAR_LA_IDIOMA = "USUAR_LA_IDIOMA";

    private static final String USUAR_LA_DATA = "USUAR_LA_DATA";

    private static final String USUAR_LA_HORA = "USUAR_LA_HORA";

    private static final String USUAR_LA_DECIMAL = "USUAR_LA_DECIMAL";

    private static final String USUAR_LA_GRUPO = "USUAR_LA_GRUPO";

    private static final String USUAR_TIPO_INEXISTENTE = "USUAR_TIPO_INEXISTENTE";

    private static final String USUAR_PN_GERAL = "USUAR_PN_GERAL";

    private static final String USUAR_PN_OUTROS = "USUAR_PN_OUTROS";

    private static final String USUAR_PN_INTERNAC = "USUAR_PN_INTERNAC";

    private static final String USUAR_PN_ACESSO = "USUAR_PN_ACESSO";

    private static final String USUARIO_BOTAO_BUSCA = "USUARIO_BOTAO_BUSCA";

    private static final String USUARIO_BOTAO_NOVO = "USUARIO_BOTAO_NOVO";

    public static final String USUARIO_INEXISTENTE = "USUARIO_INEXISTENTE";

    private static final String USUARIO_JA_EXISTE = "USUARIO_JA_EXISTE";

    private static final String TITULO_BROWSER_USU = "TITULO_BROWSER_USUARIO";

    private static final String TITULO_BROWSER_FUNC = "TITULO_BROWSER_FUNCAO";

    private static final String USUARIO_ERRO_MATRICULA = "USUARIO_ERRO_MATRICULA";

    private static final String USUARIO_ERRO_LOGIN_SP = "USUARIO_ERRO_LOGIN_SP";

    private static final String USUARIO_ERRO_LOGIN_PDV = "USUARIO_ERRO_LOGIN_PDV";

    private static final String LABEL_USUARIO_ADM = "LABEL_USUARIO_ADM";

    private static final String LA_DESC_FUNC = "LA_DESC_FUNC";

    private static final String LA_NOME_USUARIO = "LA_NOME_USUARIO";

    private static final String LABEL_AVISO_USUARIOS = "LABEL_AVISO_USUARIOS";

    private static final String USUAR_LA_VALIDADE_LOGIN = "USUAR_LA_VALIDADE_LOGIN";

    private static final String USUAR_LA_DATA_ULT_ALT = "USUAR_LA_DATA_ULT_ALT";

    private static final String USUAR_LA_DATA_CADASTRO = "USUAR_LA_DATA_CADASTRO";

    private static final String USUAR_LA_VALIDADE_SENHA = "USUAR_LA_VALIDADE_SENHA";

    private static final String USUAR_LA_A = "USUAR_LA_A";

    private static final String USUAR_LA_LOJAS = "USUAR_LA_LOJAS";

    private static final String USUAR_LA_LOJASCOMACESSO = "USUAR_LA_LOJASCOMACESSO";

    private static final String USUAR_PN_ACESSO_LOJAS = "USUAR_PN_ACESSO_LOJAS";

    private static final String USUAR_ERRO_NOME = "USUAR_ERRO_NOME";

    private static final String USUAR_ERRO_FUNCAO = "USUAR_ERRO_FUNCAO";

    private static final String USUAR_ERRO_SENHA = "USUAR_ERRO_SENHA";

    private static final String USUAR_ERRO_SENHA_INI_ZERO = "USUAR_ERRO_SENHA_INI_ZERO";

    private static final String USUAR_ERRO_CONF = "USUAR_ERRO_CONF";

    private static final String USUAR_ERRO_VALIDADE_INICIO_LOGIN = "USUAR_ERRO_VALIDADE_INICIO_LOGIN";

    private static final String USUAR_ERRO_VALIDADE_FIM_LOGIN = "USUAR_ERRO_VALIDADE_FIM_LOGIN";

    private static final String USUAR_ERRO_VALIDADE_LOGIN_INVALIDA = "USUAR_ERRO_VALIDADE_LOGIN_INVALIDA";

    private static final String USUAR_ERRO_VALIDADE_SENHA = "USUAR_ERRO_VALIDADE_SENHA";

    private static final String USUAR_ERRO_VALIDADE_SENHA_FORA_PERIODO = "USUAR_ERRO_VALIDADE_SENHA_FORA_PERIODO";

    private static final String TOOLTIP_BOTAO_ADICIONA = "TOOLTIP_BOTAO_ADICIONA";

    private static final String TOOLTIP_BOTAO_ADICIONA_TODOS = "TOOLTIP_BOTAO_ADICIONA_TODOS";

    private static final String TOOLTIP_BOTAO_REMOVE = "TOOLTIP_BOTAO_REMOVE";

    private static final String TOOLTIP_BOTAO_REMOVE_TODOS = "TOOLTIP_BOTAO_REMOVE_TODOS";

    /**
     * Function picker; its current code decides whether the access tree is shown and whose access
     * rules the tree loads.
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiFuncao = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbConfirmSenha = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbMail = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbNome = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbPager = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbSenha = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbTipo = null;

    /**
     * Menu-access tree shown on tab index 3; it is built once from the root options and afterwards
     * only has its access rules reloaded per function code.
     */
    private com.fensaro.components.gui.controleAcesso.CSITreePanel ivjCSITreePanel1 = null;

    private javax.swing.JPanel ivjPage11 = null;

    private javax.swing.JPanel ivjPage2 = null;

    private javax.swing.JPanel ivjPage21 = null;

    private javax.swing.JPanel ivjPage211 = null;

    private com.fensaro.services.gui.dataInput.CSIText ivjCSITextMail = null;

    private com.fensaro.services.gui.dataInput.CSIText ivjCSITextNome = null;

    private com.fensaro.services.gui.dataInput.CSIText ivjCSITextPager = null;

    private com.fensaro.services.gui.dataInput.CSIPwdField ivjCSITextConfSenha = null;

    private com.fensaro.services.gui.dataInput.CSIPwdField ivjCSITextSenha = null;

    private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;

    private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel1 = null;

    private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel2 = null;

    /**
     * Decimal text of the user code last checked by existeChave.
     */
    private String codigoUsuario;

    /**
     * Locality and language codes kept across montaDado and montaDado_REL calls; when a combo
     * throws, the previous values stay and are sent again.
     */
    private String localidade = "";

    private String lingua = "";

    /**
     * Version number of the record last loaded by carregaDadosTela, sent back unchanged by
     * montaDado and montaDado_REL; it is 0 until a record has been loaded.
     */
    private int versao;

    private boolean habilitaInternacionalizacao;

    private com.fensaro.components.gui.telaUsuarios.CSIPainelInternacionalizacao ivjcsiPniInternacionalizacao = null;

    /**
     * User code field; carregaDadosTela and existeChave read it as an Integer and send its decimal
     * text as the key, so 42 becomes "42".
     */
    private com.fensaro.services.gui.dataInput.CSINumeric ivjcsiNmCodigo = null;

    /**
     * One instance serves all five listener registrations made in initConnections; each callback
     * compares the event source with a component before dispatching.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLoginPDV = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLoginSP = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbMatricula = null;

    private com.fensaro.services.gui.dataInput.CSINumeric ivjnmLoginPDV = null;

    private com.fensaro.services.gui.dataInput.CSIText ivjtxtLoginSP = null;

    private com.fensaro.services.gui.dataInput.CSINumeric ivjnmMatricula = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbAviso = null;

    /**
     * Two-list store picker: the constructor loads every store as the source list,
     * carregaDadosTela sets the chosen codes, and montaDado reads the choice back.
     */
    private com.fensaro.services.gui.integratorBeans.CSIDoubleList ivjdbListLojas = null;

    private javax.swing.JPanel ivjJPanel1 = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataCadastro = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataUltimaAlteracao = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbValidadeLogin = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbValidadeSenha = null;

    private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataFimValidadeLogin = null;

    private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataInicioValidadeLogin = null;

    private com.fensaro.services.gui.dataInput.CSIDate ivjdtValidadeSenha = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbA = null;

    private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataCadastro = null;

    private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataUltimaAlteracao = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTelCelular = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTelResidencial = null;

    private com.fensaro.services.gui.dataInput.CSIText ivjtxtTelCelular = null;

    private com.fensaro.services.gui.dataInput.CSIText ivjtxtTelResidencial = null;

    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbEnderecoResidencial = null;

    private com.fensaro.services.gui.dataInput.CSIText ivjtxtEnderecoResidencial = null;

    /**
     * When selected, the password and its confirmation are copied from the registration number and
     * disabled; when cleared, both are emptied and enabled for typing.
     */
    private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkUsarMatriculaSenha = null;

    /**
     * Labels of the second and third search options of the user search window, matched by position
     * with their query codes in criaBrowserUsuario.
     */
    private static final String LA_LOGIN_ALFA = "LA_LOGIN_ALFA";

    private static final String LA_LOGIN_NUMERICO = "LA_LOGIN_NUMERICO";

    // Encaminha os eventos dos componentes da tela para os metodos connEtoC*
    class IvjEventHandler implements CSIBrowserIntegratorListener, FocusListener, ItemListener, WindowListener,
            ChangeListener {
        /**
         * The function picker is the only component registered as a browser-integrator source, and
         * only its description change leads to the function handler.
         */
        public void csilbDescPropertyChange_propertyChange(EventObject newEvent) {
            if (newEvent.getSource() == TelaUsuario.this.getbiFuncao()) {
                TelaUsuario.this.connEtoC5(newEvent);
            }
        }

        /**
         * Focus events are registered only on the password field; gaining focus resets the
         * once-per-focus guard.
         */
        public void focusGained(FocusEvent e) {
            if (e.getSource() == TelaUsuario.this.getCSITextSenha()) {
                TelaUsuario.this.connEtoC3(e);
            }
        }

        public void focusLost(FocusEvent e) {
            if (e.getSource() == TelaUsuario.this.getCSITextSenha()) {
                TelaUsuario.this.connEtoC2(e);
            }
        }

        /**
         * Item changes of the registration-number box switch the password fields between derived
         * and typed input.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == TelaUsuario.this.getchkUsarMatriculaSenha()) {
                TelaUsuario.this.connEtoC6(e);
            }
        }

        /**
         * Tab changes run jTabbedPane1_StateChanged, which can block until the access tree has
         * finished loading.
         */
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() == TelaUsuario.this.getJTabbedPane1()) {
                TelaUsuario.this.connEtoC4(e);
            }
        }

        /**
         * WindowListener requires these callbacks; only windowOpened does any work here.
         */
        public void windowActivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
        }

        public void windowClosing(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowIconified(WindowEvent e) {
        }

        /**
         * Opening the frame starts the background build of the access tree, so the tree is usually
         * ready before the user reaches its tab.
         */
        public void windowOpened(WindowEvent e) {
            if (e.getSource() == TelaUsuario.this.getFrameTelaUsuario()) {
                TelaUsuario.this.connEtoC1(e);
            }
        }
    }

    /**
     * Builds the components and listeners without any service client; main uses it, and the client
     * fields stay null in that case.
     */
    public TelaUsuario() {
        super();
        initialize();
    }

    /**
     * Wires the screen to its services and access rights. The four booleans choose which of
     * include, alter, delete and search are offered. codigosLojas and descricoesLojas are given to
     * the store picker as parallel arrays, so entry i of one belongs to entry i of the other.
     */
    public TelaUsuario(ParametrosCliente param, IntEntradaLoteGui newClienteEntradaLote, IntCadastroUsuarioGui cliUsuario,
            IntCadastroFuncaoGui cliFuncao, IntCadastroOpcaoMenuGui cliOpcao, IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc,
            boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus, String[] codigosLojas, String[] descricoesLojas)
            throws ExcecaoDadoInvalido {
        super(param, newClienteEntradaLote);
        // Each setter throws ExcecaoDadoInvalido on null, so a missing client stops construction
        // before any listener is attached.
        setClienteCadastroUsuario(cliUsuario);
        setClienteCadastroFuncao(cliFuncao);
        setClienteCadastroOpcaoMenu(cliOpcao);
        setClienteDataSource(dtSrc);
        setClienteDescricoes(cliDesc);
        // initialize registers the listeners; its first step, getFrameTelaUsuario, builds the
        // whole component tree as a side effect.
        initialize();

        try {
            // Inconsistent store lists are rethrown as ExcecaoDadoInvalido with code MR026 and the
            // original exception as cause, so the constructor declares a single exception type.
            getdbListLojas().ajusteValoresFonte(descricoesLojas, codigosLojas);
        } catch (ExcecaoListasInconsistentes e) {
            throw new ExcecaoDadoInvalido("MR026", "",
                    "Erro na inicialização do bean na pasta Acesso/Lojas.", e);
        }

        // Tells the tree panel to create non-editable cells before any tree is built into it.
        getCSITreePanel1().setCriarCelulasEditaveis(false);
        // Applied last, after all components exist; carregaDadosTela later switches the include,
        // alter and delete buttons again for each record it loads.
        habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
    }

    /**
     * Prepares the form for editing a loaded record. User code 1 gets a locked form: tree and
     * notice hidden, and the function picker, registration number, both logins and their labels
     * disabled. Any other code gets those controls enabled, with the tree and notice hidden only
     * while the function code is "2", the same rule the function handler applies.
     */
    public void ajustaControlesAlteracao() {
        // Returns to the first tab before moving focus, so the focused control sits on the visible
        // page.
        getJTabbedPane1().setSelectedIndex(0);
        getbiFuncao().requestFocus();

        // getNumeric() must hold a value here; an empty code field would make intValue() throw.
        if (getcsiNmCodigo().getNumeric().intValue() != 1) {
            getCSITreePanel1().habilita();

            getbiFuncao().habilita();
            getlbMatricula().habilita();
            getlbLoginPDV().habilita();
            getlbLoginSP().habilita();
            getcsiLbTipo().habilita();
            getnmLoginPDV().habilita();
            gettxtLoginSP().habilita();
            getnmMatricula().habilita();

            if (getbiFuncao().getCodigo().equals("2")) {
                getCSITreePanel1().setVisible(false);
                getlbAviso().setVisible(false);
            } else {
                getCSITreePanel1().setVisible(true);
                getlbAviso().setVisible(true);
            }
        } else {
            getCSITreePanel1().setVisible(false);
            getlbAviso().setVisible(false);

            getbiFuncao().desabilita();
            getlbMatricula().desabilita();
            getlbLoginPDV().desabilita();
            getlbLoginSP().desabilita();
            getcsiLbTipo().desabilita();
            getnmMatricula().desabilita();
            getnmLoginPDV().desabilita();
            gettxtLoginSP().desabilita();
        }

        // Focus goes to the name when it already has text and to the code field otherwise,
        // replacing the earlier request made to the function picker.
        getcsiPniInternacionalizacao().habilita();
        if (getCSITextNome().getText().trim().length() > 0) {
            getCSITextNome().requestFocus();
        } else {
            getcsiNmCodigo().requestFocus();
        }

        // Registration and last-change dates stay read-only while editing; carregaDadosTela is
        // what fills them.
        getdtDataCadastro().setEnabled(false);
        getdtDataUltimaAlteracao().setEnabled(false);

        // A user already marked inactive keeps the box checked and cannot clear it while the
        // record is being altered.
        if (getChkInativo().isSelected()) {
            getChkInativo().desabilita();
        }
    }

    /**
     * Prepares the form for a new record: regional panel enabled with the default-settings box
     * checked, first tab shown, and the two audit dates read-only.
     */
    public void ajustaControlesInclusao() {
        CSIDebug.println("#### TelaUsuarios.ajustaControlesInclusao() ##INICIO##", 1);
        getbiFuncao().requestFocus();

        getcsiPniInternacionalizacao().habilita();
        // With this box checked, montaDado sends no internationalization parameters unless the
        // user clears it.
        getcsiPniInternacionalizacao().getCSICbInternac().setSelected(true);

        // This focus request comes after the one made to the function picker, so the name field
        // ends up focused.
        getCSITextNome().requestFocus();
        getJTabbedPane1().setSelectedIndex(0);

        getdtDataCadastro().setEnabled(false);

        new Data();
        getdtDataUltimaAlteracao().setEnabled(false);

        // After a cancel that left estado at 0, or on the first inclusion, the password again
        // defaults to the registration number. setSelected fires the item listener only when the
        // box actually changes state, and the handler itself acts only when estado is not 0.
        if (flagInclusaoCancelada) {
            getchkUsarMatriculaSenha().setSelected(true);
        }

        CSIDebug.println("#### TelaUsuarios.ajustaControlesInclusao() ##FIM##", 1);
    }

    /**
     * Sends focus to the code field on the first tab and puts the regional panel back into its
     * disabled default state with the default-settings box checked.
     */
    public void ajustaFocoBotoesControle() {
        getJTabbedPane1().setSelectedIndex(0);
        getcsiNmCodigo().requestFocus();

        getcsiPniInternacionalizacao().desabilita();
        getcsiPniInternacionalizacao().getCSICbInternac().setSelected(true);

    }

    /**
     * Moves focus to the field behind a server message code: US23 to the alphanumeric login, US24
     * to the registration number, US22 to the numeric login. Any other code leaves focus
     * unchanged; every code is printed to standard output.
     */
    public void ajustaFocoEmCriticas(String codMsg) {
        if (codMsg.equals("US23")) {
            gettxtLoginSP().requestFocus();
        } else if (codMsg.equals("US24")) {
            getnmMatricula().requestFocus();
        } else if (codMsg.equals("US22")) {
            getnmLoginPDV().requestFocus();
        }
        System.out.println("Codigo da Excecao=" + codMsg);
    }

    /**
     * Sends focus back to the code field on the first tab after an access-button action fails.
     */
    public void ajustaFocoErroBotoesAcesso() {
        getcsiNmCodigo().requestFocus();
        getJTabbedPane1().setSelectedIndex(0);
    }

    /**
     * Runs when the function picker's description changes. The tree is hidden for function code
     * "2" and shown for any other code. Rules are fetched again only for a non-blank code that
     * differs from codigoFuncao: with codigoFuncao "10", choosing "10" again fetches nothing,
     * while choosing "12" loads the rules for "12".
     */
    public void biFuncao_CsilbDescPropertyChange_propertyChange(EventObject newEvent) {
        if (getbiFuncao().getCodigo().equals("2")) {
            getCSITreePanel1().setVisible(false);
        } else {
            getCSITreePanel1().setVisible(true);
        }

        // Recarrega a acessibilidade da arvore somente quando a funcao mudou
        if ((codigoFuncao == null || !getbiFuncao().getCodigo().equals(codigoFuncao))
                && !getbiFuncao().getCodigo().trim().equals("")) {
            try {
                String codFunc = getbiFuncao().getCodigo();
                DadoVetor codsOpcsSemAcesso = getClienteCadastroOpcaoMenu()
                        .buscaCodsOpcoesEventosNaoAssociados(getSessaoComp(), codFunc);
                getCSITreePanel1().carregaAcessibilidade(codFunc, codsOpcsSemAcesso);
                // Updated only after a successful load, so a server failure keeps the old code and
                // the next change event tries again.
                codigoFuncao = codFunc;
            } catch (ExcecaoErroCAD e) {
                e.printStackTrace();
            } catch (ExcecaoComunicacaoComServidor e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Delegates to the base cancel and then records in flagInclusaoCancelada whether estado is 0
     * afterwards; ajustaControlesInclusao reads that flag on the next inclusion.
     */
    public void cancela() throws ExcecaoOperacaoNaoRealizada {
        CSIDebug.println("#### TelaUsuario.cancela() ##INICIO##", 1);
        try {
            super.cancela();
        } catch (ExcecaoOperacaoNaoRealizada e) {
            // The base exception is replaced by a new one of the same type, so callers learn only
            // that the cancel did not happen.
            throw new ExcecaoOperacaoNaoRealizada();
        } finally {
            // Runs in finally so the flag is updated whether or not the base cancel threw; the
            // closing debug line below runs only when it did not throw.
            if (estado == 0) {
                flagInclusaoCancelada = true;
            } else {
                flagInclusaoCancelada = false;
            }
        }
        CSIDebug.println("#### TelaUsuario.cancela() ##FIM##", 1);
    }

    /**
     * Loads the user whose code is in the code field and copies each part of the record into the
     * form, tab by tab. No record means ExcecaoObjetoInexistente. Once a record exists, any
     * exception while filling the form is only logged, the steps after the failing one are
     * skipped, and the tree is still repainted.
     */
    public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        inclusao = false;
        // The key is the decimal text of the code, so 42 is sent as "42".
        String strChave = Integer.toString(getcsiNmCodigo().getNumeric().intValue());
        String chave = strChave;
        DadosUsuario dadosUsuario = null;

        // Passes getIdSessao from the client parameters, while the other server calls in this
        // class pass getSessaoComp().
        dadosUsuario = getClienteCadastroUsuario().buscaDadosUsuario(getParamClient().getIdSessao(), chave);
        if (dadosUsuario != null) {
            // Kept for montaDado, which sends it back with the edited record.
            versao = dadosUsuario.getNumeroVersao();
            // Coloca os dados da tela
            try {
                // pasta geral
                CSIDebug.println("\t1");
                getbiFuncao().setCodigo(dadosUsuario.getCodigoFuncao().getValor());
                // Recording the loaded function here lets the picker's change handler skip a
                // reload for that same function.
                codigoFuncao = dadosUsuario.getCodigoFuncao().getValor();
                CSIDebug.println("\t2");
                getbiFuncao().setDescricao(dadosUsuario.getCodigoFuncao().getDescricao());
                CSIDebug.println("\t3");
                getCSITextNome().setValor(dadosUsuario.getNome().getValor());
                CSIDebug.println("\t4");
                getCSITextSenha().setText(dadosUsuario.getSenha().getSenhaDescripto());
                CSIDebug.println("\t5");
                getCSITextConfSenha().setText(dadosUsuario.getSenha().getSenhaDescripto());

                // A missing date, or one whose text form is eight zeros, counts as unset. The two
                // audit dates then show a new Data(), while the three validity dates below are
                // left as they were when unset.
                if (dadosUsuario.getDataCadastramento() != null
                        && !dadosUsuario.getDataCadastramento().getValor().dataToString().trim().equals("00000000")) {
                    getdtDataCadastro().setValor(dadosUsuario.getDataCadastramento().getValor());
                } else {
                    getdtDataCadastro().setValor(new Data());
                }

                if (dadosUsuario.getDataUltimaAlteracao() != null
                        && !dadosUsuario.getDataUltimaAlteracao().getValor().dataToString().trim().equals("00000000")) {
                    getdtDataUltimaAlteracao().setValor(dadosUsuario.getDataUltimaAlteracao().getValor());
                } else {
                    getdtDataUltimaAlteracao().setValor(new Data());
                }

                if (dadosUsuario.getDataInicialValidade() != null
                        && !dadosUsuario.getDataInicialValidade().getValor().dataToString().trim().equals("00000000")) {
                    getdtDataInicioValidadeLogin().setValor(dadosUsuario.getDataInicialValidade().getValor());
                }

                if (dadosUsuario.getDataFinalValidade() != null
                        && !dadosUsuario.getDataFinalValidade().getValor().dataToString().trim().equals("00000000")) {
                    getdtDataFimValidadeLogin().setValor(dadosUsuario.getDataFinalValidade().getValor());
                }

                if (dadosUsuario.getDataFinalValidadeSenha() != null
                        && !dadosUsuario.getDataFinalValidadeSenha().getValor().dataToString().trim().equals("00000000")) {
                    getdtValidadeSenha().setValor(dadosUsuario.getDataFinalValidadeSenha().getValor());
                }

                // When depoisSemHora of the stored login end date against a new Data() returns
                // true, the inactive box is shown checked and include, alter and delete are
                // switched off. Otherwise those three are switched on and the box is hidden.
                // Either way these calls replace, for this record, the include, alter and delete
                // flags the constructor applied.
                if (dadosUsuario.getDataFinalValidade().getValor().depoisSemHora(new Data())) {
                    getChkInativo().setSelected(true);
                    getChkInativo().habilita();
                    getChkInativo().setVisible(true);

                    getcsiControlBtn().sethabilitaFuncaoExclui(false);
                    getcsiControlBtn().sethabilitaFuncaoInclui(false);
                    getcsiControlBtn().sethabilitaFuncaoAltera(false);

                } else {
                    getcsiControlBtn().sethabilitaFuncaoExclui(true);
                    getcsiControlBtn().sethabilitaFuncaoInclui(true);
                    getcsiControlBtn().sethabilitaFuncaoAltera(true);

                    getChkInativo().desabilita();
                    getChkInativo().setVisible(false);
                }

                CSIDebug.println("\tsetou a pasta Geral");
                // Registration number, logins and contact data exist only on the
                // DadosUsuarioFuncionario subtype; a plain DadosUsuario leaves those fields as
                // they were.
                if (dadosUsuario instanceof DadosUsuarioFuncionario) {
                    DadosUsuarioFuncionario dadosUsuarioFunc = (DadosUsuarioFuncionario) dadosUsuario;

                    // Long values are narrowed to int for the numeric fields, so a value above
                    // Integer.MAX_VALUE keeps only its low 32 bits.
                    getnmMatricula().setValor(new Long(dadosUsuarioFunc.getMatricula().getValor()).intValue());
                    getnmLoginPDV()
                            .setValor(new Long(dadosUsuarioFunc.getLoginUsuarioPDV().getValor()).intValue());
                    gettxtLoginSP().setValor(dadosUsuarioFunc.getLoginUsuario().getValor());

                    // pasta outros
                    if (dadosUsuarioFunc.getEMail() != null) {
                        getCSITextMail().setValor(dadosUsuarioFunc.getEMail().getValor());
                    }
                    if (dadosUsuarioFunc.getNumPager() != null) {
                        getCSITextPager().setValor(dadosUsuarioFunc.getNumPager().getValor());
                    }
                    if (dadosUsuarioFunc.getEnderecoResidencial() != null) {
                        gettxtEnderecoResidencial()
                                .setValor(dadosUsuarioFunc.getEnderecoResidencial().getValor());
                    }
                    if (dadosUsuarioFunc.getNumTelResidencial() != null) {
                        gettxtTelResidencial().setValor(dadosUsuarioFunc.getNumTelResidencial().getValor());
                    }
                    if (dadosUsuarioFunc.getNumCelular() != null) {
                        gettxtTelCelular().setValor(dadosUsuarioFunc.getNumCelular().getValor());
                    }
                }

                CSIDebug.println("\tsetou a pasta Outros");
                // A loaded record uses its own stored password, so the registration-number box is
                // cleared.
                getchkUsarMatriculaSenha().setSelected(false);

                // Pasta internacionalizacao
                if (dadosUsuario.getParametro() != null) {
                    // A record with parameters has custom regional settings: the default box is
                    // cleared and each combo is pointed at the stored value. A record without
                    // parameters gets the default box checked instead.
                    getcsiPniInternacionalizacao().getCSICbInternac().setSelected(false);
                    try {
                        // The stored locality lacks the three leading characters the combo codes
                        // carry, so retornaCodigoPadrao maps it back to a full combo code before
                        // the lookup.
                        String codigo = retornaCodigoPadrao(dadosUsuario.getParametro().getLocalidade().getValor());
                        getcsiPniInternacionalizacao().getcsiCmbLocal().localizaCodigo(codigo, true);
                    } catch (ExcecaoCodigoNaoEncontrado e) {
                        getMsg()
                                .mostraMensagemErro("Erro no carregamento dos dados",
                                        "Código de internacionalização do usuário não encontrado nas opções da lista",
                                        "OK");
                    } catch (ExcecaoComboNaoInicializadoComCodigos e) {
                        getMsg().mostraMensagemErro("Erro no carregamento dos dados",
                                "Lista de idiomas não foi inicializada corretamente", "OK");
                    }

                    try {
                        // Language codes are stored whole, so the stored value is looked up
                        // directly; a code not in the list shows an error message and leaves the
                        // combo as it was.
                        getcsiPniInternacionalizacao().getCSICmbIdioma()
                                .localizaCodigo(dadosUsuario.getParametro().getLingua().getValor(), true);
                    } catch (ExcecaoCodigoNaoEncontrado e) {
                        getMsg().mostraMensagemErro("Erro no carregamento dos dados",
                                "Código de internacionalização do usuário não encontrado nas opções da lista",
                                "OK");
                    } catch (ExcecaoComboNaoInicializadoComCodigos e) {
                        getMsg().mostraMensagemErro("Erro no carregamento dos dados",
                                "Lista de idiomas não foi inicializada corretamente", "OK");
                    }

                    // Date and time patterns are selected by their item values, while locality and
                    // language are located by code.
                    if (dadosUsuario.getParametro().getPadraoData() != null) {
                        CSIDebug.println("\tPadrao data: "
                                + dadosUsuario.getParametro().getPadraoData().getValor());
                        getcsiPniInternacionalizacao().getCSICmbData().setSelectedItem(
                                dadosUsuario.getParametro().getPadraoData().getValor());
                    }
                    if (dadosUsuario.getParametro().getPadraoHora() != null) {
                        CSIDebug.println("\tPadrao hora: "
                                + dadosUsuario.getParametro().getPadraoHora().getValor());
                        getcsiPniInternacionalizacao().getCSICmbHora().setSelectedItem(
                                dadosUsuario.getParametro().getPadraoHora().getValor());
                    }

                    // Separator errors are swallowed, leaving that combo on its current item.
                    if (dadosUsuario.getParametro().getSeparadorDecimal() != null) {
                        try {
                            getcsiPniInternacionalizacao().selecionaItemComboSeparadorDecimal(
                                    dadosUsuario.getParametro().getSeparadorDecimal().getValor());
                        } catch (Exception ex) {

                        }
                    }

                    if (dadosUsuario.getParametro().getSeparadorGrupo() != null) {
                        try {
                            getcsiPniInternacionalizacao().selecionaItemComboSeparadorGrupo(
                                    dadosUsuario.getParametro().getSeparadorGrupo().getValor());
                        } catch (Exception ex) {
                        }
                    }

                    CSIDebug.println("\tsetou a pasta Internacionalizacao");
                } else {
                    getcsiPniInternacionalizacao().getCSICbInternac().setSelected(true);
                }

                // Pasta Acesso
                // esperar ateh que a arvore esteja inicializada
                while (!getArvoreInicializada()) {
                    // Waits, polling, until the tree build started by the window-open thread or by
                    // the tab handler sets flagArvoreInicializada. That flag is set even when the
                    // build fails, so the wait ends either way; interrupts are ignored and the
                    // polling simply continues.
                    try {
                        Thread.currentThread();
                        Thread.sleep(100); // 1/10 de segundo
                    } catch (InterruptedException e) {
                    }
                }
                // vou preencher a arvore
                setCarregandoArvore(true);
                // carregandoArvore is true during this fetch, which makes
                // jTabbedPane1_StateChanged wait if the user opens the tree tab meanwhile. The
                // rules are always reloaded here for the record's function, regardless of
                // codigoFuncao.
                String codFunc = dadosUsuario.getCodigoFuncao().getValor();
                DadoVetor codsOpcsSemAcesso = getClienteCadastroOpcaoMenu()
                        .buscaCodsOpcoesEventosNaoAssociados(getSessaoComp(), codFunc);
                getCSITreePanel1().carregaAcessibilidade(codFunc, codsOpcsSemAcesso);
                setCarregandoArvore(false);

                // Pasta lojas

                if (getJTabbedPane1().getTabCount() > 4) {

                    // Stores are read only when a fifth tab exists; a null store list leaves the
                    // picker's current choice untouched.
                    DadoVetor dadoLojas = dadosUsuario.getLojas();
                    CSIDebug.println("\tdadoLojas=" + dadoLojas);
                    if (dadoLojas != null) {
                        Vector vecLojas = dadoLojas.getValor();
                        Enumeration enumeration = vecLojas.elements();
                        CSIDebug.println("\tnum de lojas=" + vecLojas.size());
                        // The array is sized from the vector and filled in enumeration order with
                        // the code of each entry.
                        String[] lojas = new String[vecLojas.size()];
                        int i = 0;
                        while (enumeration.hasMoreElements()) {
                            DadoOpcaoVetor dadoOV = (DadoOpcaoVetor) enumeration.nextElement();
                            lojas[i] = dadoOV.getCodigo();
                            i++;
                        }
                        CSIDebug.println("\tsetando os codigos");
                        // Only the codes are passed to the picker.
                        getdbListLojas().setCodigosEscolhidos(lojas);
                        CSIDebug.println("\tok");
                    }
                }
            } catch (Exception ee) {
                CSIDebug.println("\tException");
                CSIDebug.println(ee);
            }
            // fim da consulta dos dados
            getCSITreePanel1().repaint();
        } else {
            // Raised when the server returns no record for the key.
            throw new ExcecaoObjetoInexistente();
        }
        CSIDebug.println("#### TelaUsuario.carregaDadosTela() ##FIM##", 1);
    }

    /**
     * Reacts to the registration-number box only when estado is not 0. Selecting it copies the
     * registration number into both password fields and disables them with their labels. Clearing
     * it blanks both fields and enables them, so the user has to type a new password.
     */
    public void chkUsarMatriculaSenha_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
        CSIDebug.println("#### TelaUsuario.chkUsarMatriculaSenha_ItemStateChanged(ItemEvent) ##INICIO##", 1);

        if (estado != 0) {
            if (itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                CSIDebug.println("\tvou desabilitar", 2);
                // Filled before the fields are disabled, so they show the value montaDado will
                // send.
                preencheSenhaIgualMatricula();
                getCSITextSenha().desabilita();
                getCSITextConfSenha().desabilita();
                getcsiLbSenha().desabilita();
                getcsiLbConfirmSenha().desabilita();
            } else {
                getCSITextSenha().setText("");
                getCSITextConfSenha().setText("");
                getCSITextSenha().habilita();
                getCSITextConfSenha().habilita();
                getcsiLbSenha().habilita();
                getcsiLbConfirmSenha().habilita();
            }
        }
        CSIDebug.println("#### TelaUsuario.chkUsarMatriculaSenha_ItemStateChanged(ItemEvent) ##FIM##", 1);
    }

    /**
     * Each connEtoC method wraps one handler call and routes any Throwable to handleException,
     * which prints it, so no exception from these handlers propagates into the Swing event
     * dispatch.
     */
    private void connEtoC1(WindowEvent arg1) {
        try {
            this.frameTelaUsuario_WindowOpened2(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(FocusEvent arg1) {
        try {
            this.cSITextSenha_FocusLost(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(FocusEvent arg1) {
        try {
            this.cSITextSenha_FocusGained(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(ChangeEvent arg1) {
        try {
            this.jTabbedPane1_StateChanged(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(EventObject arg1) {
        try {
            this.biFuncao_CsilbDescPropertyChange_propertyChange(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6(java.awt.event.ItemEvent arg1) {
        try {
            this.chkUsarMatriculaSenha_ItemStateChanged(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Builds the function search window: one search option whose label comes from LA_DESC_FUNC and
     * whose query code sits at the same index in listaCod. Any failure, including a missing label
     * key, is printed and null is returned.
     */
    private CSIBrowserConsulta criaBrowserFuncao() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(LA_DESC_FUNC) };
            String[] listaCod = { "BUSCA_FUNCOES_USUARIOS" };
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FUNC));
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of java.lang.Object");
            exception.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Builds the user search window with three options; entry i of listaOpcoes labels query code i
     * of listaCod, so both arrays must keep the same length and order. Any failure is printed and
     * null is returned.
     */
    private CSIBrowserConsulta criaBrowserUsuario() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(LA_NOME_USUARIO),
                    getConstantes().busca(LA_LOGIN_ALFA), getConstantes().busca(LA_LOGIN_NUMERICO) };
            String[] listaCod = { "BUSCA_USUARIOS_POR_NOME",
                    "BUSCA_USUARIOS_POR_LOGIN_ALFA",
                    "BUSCA_USUARIOS_POR_LOGIN_NUMERICO" };
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_USU));
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of java.lang.Object");
            exception.printStackTrace(System.out);
        }

        return aCSIBrowserConsulta;
    }

    /**
     * Clears the guard so the next focus loss runs the digit check again.
     */
    public void cSITextSenha_FocusGained(FocusEvent focusEvent) {
        flagFoco = false;
    }

    /**
     * Checks, at most once per focus cycle, that a non-blank password contains only a number
     * Long.parseLong accepts: "1234" passes, "12a4" fails, and so does text beyond the range of
     * long, such as twenty nines. On failure an error is shown and focus is requested back; the
     * typed text is kept.
     */
    public void cSITextSenha_FocusLost(FocusEvent focusEvent) {
        System.out.println("Perdeu o foco");
        if (flagFoco) {
            return;
        }
        // Set before any message is shown, so a further focus loss caused by the error dialog
        // returns at the check above until the field gains focus again.
        flagFoco = true;

        // se tiver em branco, nao faz nada
        if (new String(getCSITextSenha().getPassword()).trim().equals("")) {
            return;
        }

        // ve se soh tem numeros
        try {
            // Only the NumberFormatException matters; the parsed value is discarded. parseLong
            // also accepts a leading sign, so "-5" passes.
            Long.parseLong(new String(getCSITextSenha().getPassword()));
        } catch (NumberFormatException e) {
            String btOk = getParamClient().getMsg("MSG_BT_01", getParamClient().getIdSessao());
            String titulo = getParamClient().getMsg(USUAR_TIT_JANELA, getParamClient().getIdSessao());
            String mensagem = getParamClient().getMsg("USUAR_ERRO_SENHA_INVALIDA",
                    getParamClient().getIdSessao());

            System.out.println("Moestra o erro");
            getMsg().mostraMensagemErro(mensagem, titulo, btOk);
            getCSITextSenha().requestFocus();
        }
        System.out.println("sem erro");
    }

    /**
     * Asks the server whether a user with the current code exists and returns its answer; as a
     * side effect the code text is stored in codigoUsuario.
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        boolean result = false;
        String valor = "";
        valor = Integer.toString(getcsiNmCodigo().getNumeric().intValue());
        codigoUsuario = valor;
        CSIDebug.println("TelaUsuario: existeChave -> vai consultar usuario:" + valor);
        result = getClienteCadastroUsuario().consultaUsuario(getSessaoComp(), valor);
        CSIDebug.println("TelaUsuario: existeChave -> usuario existe:" + result);
        return result;
    }

    /**
     * Starts the one-time build of the access tree on a separate thread when the frame opens,
     * keeping the event thread free. The check here and the repeat check inside run() skip the
     * work when a tree has been built or is being built.
     */
    public void frameTelaUsuario_WindowOpened2(WindowEvent windowEvent) {
        if (getArvoreInicializada() || getCarregandoArvore()) {
            return;
        }

        // The thread fetches the root menu options, builds the tree, and stores the picker's
        // current function code in codigoFuncao so the change handler will not reload the same
        // rules.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                if (!getArvoreInicializada() && !getCarregandoArvore()) {
                    setCarregandoArvore(true);
                    try {
                        DadoVetor opcMenu = getClienteCadastroOpcaoMenu()
                                .buscaOpcaoMenuRaizesSemAcessibilidade(getSessaoComp());
                        getCSITreePanel1().montarArvore(opcMenu);
                        codigoFuncao = getbiFuncao().getCodigo();
                    } catch (ExcecaoErroCAD e) {
                    } catch (ExcecaoComunicacaoComServidor e) {
                    }
                    // Both flags are set after the try, so waiters in carregaDadosTela and
                    // jTabbedPane1_StateChanged are released even when the server call failed and
                    // the tree stayed empty.
                    setArvoreInicializada(true);
                    setCarregandoArvore(false);
                }
            }
        });

        thread.start();
    }

    /**
     * Synchronized so that a value written by the tree thread is seen by the event thread, and the
     * reverse.
     */
    private synchronized boolean getArvoreInicializada() {
        return flagArvoreInicializada;
    }

    /**
     * Reports the hidden immediate-update box; inicializaControlesGraficos selects it, so it reads
     * true unless something selects otherwise afterwards.
     */
    public boolean getAtualizaDia() {
        return getcsiCkbImadiato().isSelected();
    }

    /**
     * Created on first call like every other component; if construction throws, the error is
     * printed, the field stays null and null is returned, so the next call tries again.
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiFuncao() {
        if (ivjbiFuncao == null) {
            try {
                ivjbiFuncao = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiFuncao.setName("biFuncao");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiFuncao;
    }

    private synchronized boolean getCarregandoArvore() {
        return carregandoArvore;
    }

    /**
     Retorna a propriedade chkUsarMatriculaSenha
     
     @return com.fensaro.services.gui.dataInput.CSICheckBox
     */
    private com.fensaro.services.gui.dataInput.CSICheckBox getchkUsarMatriculaSenha() {
        // Starts selected before initConnections adds the item listener, so this first state fires
        // no handler and the password fields keep their disabled defaults.
        if (ivjchkUsarMatriculaSenha == null) {
            try {
                ivjchkUsarMatriculaSenha = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjchkUsarMatriculaSenha.setName("chkUsarMatriculaSenha");
                ivjchkUsarMatriculaSenha.setSelected(true);
                ivjchkUsarMatriculaSenha.setText("chkUsarMatriculaSenha");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkUsarMatriculaSenha;
    }

    private IntCadastroFuncaoGui getClienteCadastroFuncao() {
        return clienteCadastroFuncao;
    }

    private IntCadastroOpcaoMenuGui getClienteCadastroOpcaoMenu() {
        return clienteCadastroOpcaoMenu;
    }

    private IntCadastroUsuarioGui getClienteCadastroUsuario() {
        return clienteCadastroUsuario;
    }

    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }

    /**
     * Returns a new array on each call with the caption and message keys declared by this screen,
     * in a fixed order.
     */
    public String[] getConstantesEspecificas() {
        String[] codConstantes = { USUAR_TIT_JANELA, USUAR_LA_TIPO, USUAR_LA_NOME, USUAR_LA_CODIGO,
                USUAR_LA_MATRICULA, USUAR_LA_LOGIN_PDV, USUAR_LA_LOGIN_SP, USUAR_LA_SENHA,
                USUAR_LA_CONFIRMACAO, USUAR_LA_EMAIL, USUAR_LA_PAGER, USUAR_LA_ENDRESIDENCIAL,
                USUAR_LA_TELRESIDENCIAL, USUAR_LA_TELCELULAR, USUAR_CHK_USUARMATRICULASENHA,
                USUAR_CHK_PADRAO, USUAR_CHK_INATIVO, USUAR_LA_LOCAL, USUAR_LA_IDIOMA, USUAR_LA_DATA,
                USUAR_LA_HORA, USUAR_LA_DECIMAL, USUAR_LA_GRUPO, USUAR_TIPO_INEXISTENTE, USUAR_PN_GERAL,
                USUAR_PN_OUTROS, USUAR_PN_INTERNAC, USUAR_PN_ACESSO, USUARIO_BOTAO_BUSCA,
                USUARIO_BOTAO_NOVO, USUARIO_INEXISTENTE, USUARIO_JA_EXISTE, TITULO_BROWSER_USU,
                TITULO_BROWSER_FUNC, USUARIO_ERRO_MATRICULA, USUARIO_ERRO_LOGIN_PDV,
                USUARIO_ERRO_LOGIN_SP, LABEL_USUARIO_ADM, LA_DESC_FUNC, LA_NOME_USUARIO, LA_LOGIN_ALFA,
                LA_LOGIN_NUMERICO, LABEL_AVISO_USUARIOS, USUAR_LA_VALIDADE_LOGIN, USUAR_LA_DATA_ULT_ALT,
                USUAR_LA_DATA_CADASTRO, USUAR_LA_VALIDADE_SENHA, USUAR_LA_A, USUAR_LA_LOJAS,
                USUAR_LA_LOJASCOMACESSO, USUAR_PN_ACESSO_LOJAS, USUAR_ERRO_VALIDADE_INICIO_LOGIN,
                USUAR_ERRO_VALIDADE_FIM_LOGIN, USUAR_ERRO_VALIDADE_LOGIN_INVALIDA,
                USUAR_ERRO_VALIDADE_SENHA, TOOLTIP_BOTAO_ADICIONA, TOOLTIP_BOTAO_ADICIONA_TODOS,
                TOOLTIP_BOTAO_REMOVE, TOOLTIP_BOTAO_REMOVE_TODOS };
        return codConstantes;
    }

    /**
     * Search and new buttons; habilitaOperacoes decides which of them are offered, from the
     * constructor's flags.
     */
    private com.fensaro.services.gui.dataInput.CSIAccessButtons getcsiAButtons() {
        if (ivjcsiAButtons == null) {
            try {
                ivjcsiAButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
                ivjcsiAButtons.setName("csiAButtons");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiAButtons;
    }

    /**
     * Immediate-update box; inicializaControlesGraficos selects it and then hides it.
     */
    private com.fensaro.services.gui.dataInput.CSICheckBox getcsiCkbImadiato() {
        if (ivjcsiCkbImadiato == null) {
            try {
                ivjcsiCkbImadiato = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjcsiCkbImadiato.setName("csiCkbImadiato");
                ivjcsiCkbImadiato.setText("Imediato");
                ivjcsiCkbImadiato.setMaximumSize(new java.awt.Dimension(80, 19));
                ivjcsiCkbImadiato.setPreferredSize(new java.awt.Dimension(80, 19));
                ivjcsiCkbImadiato.setsitCadastro(0);
                ivjcsiCkbImadiato.setMinimumSize(new java.awt.Dimension(80, 19));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiCkbImadiato;
    }

    /**
     Retorna a propriedade csiControlBtn
     
     @return com.fensaro.services.gui.dataInput.CSIControlButtons
     */
    private com.fensaro.services.gui.dataInput.CSIControlButtons getcsiControlBtn() {
        // Include, alter and delete buttons; habilitaOperacoes sets them first and
        // carregaDadosTela switches them per loaded record.
        if (ivjcsiControlBtn == null) {
            try {
                ivjcsiControlBtn = new com.fensaro.services.gui.dataInput.CSIControlButtons();
                ivjcsiControlBtn.setName("csiControlBtn");
                ivjcsiControlBtn.setPreferredSize(new java.awt.Dimension(574, 23));
                ivjcsiControlBtn.setMaximumSize(new java.awt.Dimension(574, 23));
                ivjcsiControlBtn.setMinimumSize(new java.awt.Dimension(574, 23));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiControlBtn;
    }

    /**
     * Lays out the frame in five GridBag rows: code label, code field, hidden immediate box and
     * access buttons on row 0; name on row 1; the tab pane on row 2 spanning four columns and
     * taking all extra space; control buttons on row 3; status bar on row 4.
     */
    private javax.swing.JPanel getCSIFrameContentPane() {
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintscsiLbCodigo = new java.awt.GridBagConstraints();
                constraintscsiLbCodigo.gridx = 0;
                constraintscsiLbCodigo.gridy = 0;
                constraintscsiLbCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
                // Calling getCSIFrameContentPane() inside its own builder returns the panel
                // already stored in the field, not a new one, because the field is assigned before
                // the first add.
                getCSIFrameContentPane().add(getcsiLbCodigo(), constraintscsiLbCodigo);

                java.awt.GridBagConstraints constraintscsiNmCodigo = new java.awt.GridBagConstraints();
                constraintscsiNmCodigo.gridx = 1;
                constraintscsiNmCodigo.gridy = 0;
                constraintscsiNmCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiNmCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getcsiNmCodigo(), constraintscsiNmCodigo);

                java.awt.GridBagConstraints constraintscsiCkbImadiato = new java.awt.GridBagConstraints();
                constraintscsiCkbImadiato.gridx = 2;
                constraintscsiCkbImadiato.gridy = 0;
                constraintscsiCkbImadiato.anchor = java.awt.GridBagConstraints.EAST;
                constraintscsiCkbImadiato.weightx = 1.0;
                constraintscsiCkbImadiato.insets = new java.awt.Insets(18, 0, 0, 12);
                // weightx 1.0 gives the hidden box the spare width of row 0, which pushes the
                // access buttons to the right edge.
                getCSIFrameContentPane().add(getcsiCkbImadiato(), constraintscsiCkbImadiato);

                java.awt.GridBagConstraints constraintscsiAButtons = new java.awt.GridBagConstraints();
                constraintscsiAButtons.gridx = 3;
                constraintscsiAButtons.gridy = 0;
                constraintscsiAButtons.anchor = java.awt.GridBagConstraints.EAST;
                constraintscsiAButtons.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getcsiAButtons(), constraintscsiAButtons);

                java.awt.GridBagConstraints constraintscsiLbNome = new java.awt.GridBagConstraints();
                constraintscsiLbNome.gridx = 0;
                constraintscsiLbNome.gridy = 1;
                constraintscsiLbNome.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbNome.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getcsiLbNome(), constraintscsiLbNome);

                java.awt.GridBagConstraints constraintsCSITextNome = new java.awt.GridBagConstraints();
                constraintsCSITextNome.gridx = 1;
                constraintsCSITextNome.gridy = 1;
                constraintsCSITextNome.gridwidth = 2;
                constraintsCSITextNome.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextNome.insets = new java.awt.Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getCSITextNome(), constraintsCSITextNome);

                java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
                constraintsJTabbedPane1.gridx = 0;
                constraintsJTabbedPane1.gridy = 2;
                constraintsJTabbedPane1.gridwidth = 4;
                constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJTabbedPane1.weightx = 1.0;
                constraintsJTabbedPane1.weighty = 1.0;
                constraintsJTabbedPane1.insets = new java.awt.Insets(12, 12, 0, 12);
                // Only the tab pane has weighty, so resizing the frame changes its height and
                // leaves the rows above and below it at their preferred heights.
                getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

                java.awt.GridBagConstraints constraintscsiControlBtn = new java.awt.GridBagConstraints();
                constraintscsiControlBtn.gridx = 0;
                constraintscsiControlBtn.gridy = 3;
                constraintscsiControlBtn.gridwidth = 4;
                constraintscsiControlBtn.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintscsiControlBtn.weightx = 1.0;
                constraintscsiControlBtn.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getcsiControlBtn(), constraintscsiControlBtn);

                java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
                constraintsCSIFrameStatusBar1.gridx = 0;
                constraintsCSIFrameStatusBar1.gridy = 4;
                constraintsCSIFrameStatusBar1.gridwidth = 4;
                constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIFrameStatusBar1.weightx = 1.0;
                constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12, 0, 0, 0);
                getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getCSIFrameStatusBar1() {
        if (ivjCSIFrameStatusBar1 == null) {
            try {
                ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
                ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar1;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbCodigo() {
        if (ivjcsiLbCodigo == null) {
            try {
                ivjcsiLbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbCodigo.setName("csiLbCodigo");
                ivjcsiLbCodigo.setsitCadastro(0);
                ivjcsiLbCodigo.setText("Código:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbCodigo;
    }

    /**
     * Password labels and fields start disabled to match the registration-number box, which starts
     * selected.
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbConfirmSenha() {
        if (ivjcsiLbConfirmSenha == null) {
            try {
                ivjcsiLbConfirmSenha = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbConfirmSenha.setName("csiLbConfirmSenha");
                ivjcsiLbConfirmSenha.setText("Confirmação da senha:_");
                ivjcsiLbConfirmSenha.setEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbConfirmSenha;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbMail() {
        if (ivjcsiLbMail == null) {
            try {
                ivjcsiLbMail = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbMail.setName("csiLbMail");
                ivjcsiLbMail.setText("E-mail:_");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbMail;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbNome() {
        if (ivjcsiLbNome == null) {
            try {
                ivjcsiLbNome = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbNome.setName("csiLbNome");
                ivjcsiLbNome.setText("csiLbNome");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbNome;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbPager() {
        if (ivjcsiLbPager == null) {
            try {
                ivjcsiLbPager = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbPager.setName("csiLbPager");
                ivjcsiLbPager.setText("Pager:_");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbPager;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbSenha() {
        if (ivjcsiLbSenha == null) {
            try {
                ivjcsiLbSenha = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbSenha.setName("csiLbSenha");
                ivjcsiLbSenha.setText("Senha:_");
                ivjcsiLbSenha.setEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbSenha;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbTipo() {
        if (ivjcsiLbTipo == null) {
            try {
                ivjcsiLbTipo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbTipo.setName("csiLbTipo");
                ivjcsiLbTipo.setText("csiLbTipo");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbTipo;
    }

    /**
     * Most keyed operations read this field through getNumeric(), which is null while the field is
     * empty.
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getcsiNmCodigo() {
        if (ivjcsiNmCodigo == null) {
            try {
                ivjcsiNmCodigo = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjcsiNmCodigo.setName("csiNmCodigo");
                ivjcsiNmCodigo.setMaximumSize(new java.awt.Dimension(123, 27));
                ivjcsiNmCodigo.setPreferredSize(new java.awt.Dimension(123, 27));
                ivjcsiNmCodigo.setsitCadastro(0);
                ivjcsiNmCodigo.setTamanho(13);
                ivjcsiNmCodigo.setMinimumSize(new java.awt.Dimension(123, 27));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiNmCodigo;
    }

    /**
     * Empty panel in the last row of the first tab that takes the spare height, keeping the fields
     * above packed at the top.
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel1() {
        if (ivjCSIPanel1 == null) {
            try {
                ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanel1.setName("CSIPanel1");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanel1;
    }

    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel2() {
        if (ivjCSIPanel2 == null) {
            try {
                ivjCSIPanel2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanel2.setName("CSIPanel2");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanel2;
    }

    private com.fensaro.components.gui.telaUsuarios.CSIPainelInternacionalizacao getcsiPniInternacionalizacao() {
        if (ivjcsiPniInternacionalizacao == null) {
            try {
                ivjcsiPniInternacionalizacao = new com.fensaro.components.gui.telaUsuarios.CSIPainelInternacionalizacao();
                ivjcsiPniInternacionalizacao.setName("csiPniInternacionalizacao");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiPniInternacionalizacao;
    }

    private com.fensaro.services.gui.dataInput.CSIPwdField getCSITextConfSenha() {
        if (ivjCSITextConfSenha == null) {
            try {
                ivjCSITextConfSenha = new com.fensaro.services.gui.dataInput.CSIPwdField();
                ivjCSITextConfSenha.setName("CSITextConfSenha");
                ivjCSITextConfSenha.setText("");
                ivjCSITextConfSenha.setMaximumSize(new java.awt.Dimension(150, 19));
                ivjCSITextConfSenha.setColumns(10);
                ivjCSITextConfSenha.setPreferredSize(new java.awt.Dimension(150, 19));
                ivjCSITextConfSenha.setMinimumSize(new java.awt.Dimension(150, 19));
                ivjCSITextConfSenha.setEnabled(false);
                ivjCSITextConfSenha.setTamanho(10);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextConfSenha;
    }

    private com.fensaro.services.gui.dataInput.CSIText getCSITextMail() {
        if (ivjCSITextMail == null) {
            try {
                ivjCSITextMail = new com.fensaro.services.gui.dataInput.CSIText();
                ivjCSITextMail.setName("CSITextMail");
                ivjCSITextMail.setTamanho(40);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextMail;
    }

    private com.fensaro.services.gui.dataInput.CSIText getCSITextNome() {
        if (ivjCSITextNome == null) {
            try {
                ivjCSITextNome = new com.fensaro.services.gui.dataInput.CSIText();
                ivjCSITextNome.setName("CSITextNome");
                ivjCSITextNome.setTamanho(45);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextNome;
    }

    private com.fensaro.services.gui.dataInput.CSIText getCSITextPager() {
        if (ivjCSITextPager == null) {
            try {
                ivjCSITextPager = new com.fensaro.services.gui.dataInput.CSIText();
                ivjCSITextPager.setName("CSITextPager");
                ivjCSITextPager.setTamanho(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextPager;
    }

    /**
     * The only component with the focus listener; its focus events drive the digit check in
     * cSITextSenha_FocusLost.
     */
    private com.fensaro.services.gui.dataInput.CSIPwdField getCSITextSenha() {
        if (ivjCSITextSenha == null) {
            try {
                ivjCSITextSenha = new com.fensaro.services.gui.dataInput.CSIPwdField();
                ivjCSITextSenha.setName("CSITextSenha");
                ivjCSITextSenha.setText("");
                ivjCSITextSenha.setMaximumSize(new java.awt.Dimension(150, 19));
                ivjCSITextSenha.setColumns(10);
                ivjCSITextSenha.setPreferredSize(new java.awt.Dimension(150, 19));
                ivjCSITextSenha.setMinimumSize(new java.awt.Dimension(150, 19));
                ivjCSITextSenha.setHorizontalAlignment(javax.swing.JTextField.LEFT);
                ivjCSITextSenha.setEnabled(false);
                ivjCSITextSenha.setTamanho(10);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextSenha;
    }

    /**
     * Starts disabled; jTabbedPane1_StateChanged later enables or disables it according to estado.
     */
    private com.fensaro.components.gui.controleAcesso.CSITreePanel getCSITreePanel1() {
        if (ivjCSITreePanel1 == null) {
            try {
                ivjCSITreePanel1 = new com.fensaro.components.gui.controleAcesso.CSITreePanel();
                ivjCSITreePanel1.setName("CSITreePanel1");
                ivjCSITreePanel1.setSitCadastro(1);
                ivjCSITreePanel1.setEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITreePanel1;
    }

    private com.fensaro.services.gui.integratorBeans.CSIDoubleList getdbListLojas() {
        if (ivjdbListLojas == null) {
            try {
                ivjdbListLojas = new com.fensaro.services.gui.integratorBeans.CSIDoubleList();
                ivjdbListLojas.setName("dbListLojas");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjdbListLojas;
    }

    private com.fensaro.services.gui.dataInput.CSIDate getdtDataCadastro() {
        if (ivjdtDataCadastro == null) {
            try {
                ivjdtDataCadastro = new com.fensaro.services.gui.dataInput.CSIDate();
                ivjdtDataCadastro.setName("dtDataCadastro");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjdtDataCadastro;
    }

    private com.fensaro.services.gui.dataInput.CSIDate getdtDataFimValidadeLogin() {
        if (ivjdtDataFimValidadeLogin == null) {
            try {
                ivjdtDataFimValidadeLogin = new com.fensaro.services.gui.dataInput.CSIDate();
                ivjdtDataFimValidadeLogin.setName("dtDataFimValidadeLogin");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjdtDataFimValidadeLogin;
    }

    private com.fensaro.services.gui.dataInput.CSIDate getdtDataInicioValidadeLogin() {
        if (ivjdtDataInicioValidadeLogin == null) {
            try {
                ivjdtDataInicioValidadeLogin = new com.fensaro.services.gui.dataInput.CSIDate();
                ivjdtDataInicioValidadeLogin.setName("dtDataInicioValidadeLogin");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjdtDataInicioValidadeLogin;
    }

    private com.fensaro.services.gui.dataInput.CSIDate getdtDataUltimaAlteracao() {
        if (ivjdtDataUltimaAlteracao == null) {
            try {
                ivjdtDataUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSIDate();
                ivjdtDataUltimaAlteracao.setName("dtDataUltimaAlteracao");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjdtDataUltimaAlteracao;
    }

    private com.fensaro.services.gui.dataInput.CSIDate getdtValidadeSenha() {
        if (ivjdtValidadeSenha == null) {
            try {
                ivjdtValidadeSenha = new com.fensaro.services.gui.dataInput.CSIDate();
                ivjdtValidadeSenha.setName("dtValidadeSenha");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjdtValidadeSenha;
    }

    /**
     * Returns the values of every field declared on the runtime class, read by reflection in
     * declaration order, static and private ones included. Any failure while reading makes the
     * whole result null rather than a partial array.
     */
    public Object[] getFieldsSub() {
        try {
            java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++) {
                o[i] = campos[i].get(this);
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the frame with DISPOSE_ON_CLOSE and fixed bounds and installs the content pane,
     * whose creation in turn builds every component of the form.
     */
    private com.fensaro.services.gui.basicComponents.CSIFrame getFrameTelaUsuario() {
        if (ivjFrameTelaUsuario == null) {
            try {
                ivjFrameTelaUsuario = new com.fensaro.services.gui.basicComponents.CSIFrame();
                ivjFrameTelaUsuario.setName("FrameTelaUsuario");
                ivjFrameTelaUsuario.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                ivjFrameTelaUsuario.setBounds(65, 13, 740, 475);
                ivjFrameTelaUsuario.settelaPrincipalCadastro(true);
                getFrameTelaUsuario().setContentPane(getCSIFrameContentPane());
                ivjFrameTelaUsuario.settelaPrincipalCadastro(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFrameTelaUsuario;
    }

    private ImageIcon getImage(String nome) {
        String caminho = getParamClient().getUrlImagens() + nome;
        ImageIcon result = new ImageIcon((new CSIImage(caminho)).getImage());
        return result;
    }

    /**
     * Fifth tab: the store picker filling the whole page with a 12-pixel margin.
     */
    private javax.swing.JPanel getJPanel1() {
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsdbListLojas = new java.awt.GridBagConstraints();
                constraintsdbListLojas.gridx = 1;
                constraintsdbListLojas.gridy = 1;
                constraintsdbListLojas.fill = java.awt.GridBagConstraints.BOTH;
                constraintsdbListLojas.weightx = 1.0;
                constraintsdbListLojas.weighty = 1.0;
                constraintsdbListLojas.insets = new java.awt.Insets(12, 12, 12, 12);
                getJPanel1().add(getdbListLojas(), constraintsdbListLojas);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Tab indices are fixed: 0 general, 1 others, 2 regional settings, 3 access tree, 4 stores.
     * inicializaInternacionalizacao titles the tabs by these indices and jTabbedPane1_StateChanged
     * tests index 3, so moving a tab means updating both.
     */
    private javax.swing.JTabbedPane getJTabbedPane1() {
        if (ivjJTabbedPane1 == null) {
            try {
                ivjJTabbedPane1 = new javax.swing.JTabbedPane();
                ivjJTabbedPane1.setName("JTabbedPane1");
                ivjJTabbedPane1.setPreferredSize(new java.awt.Dimension(640, 230));
                ivjJTabbedPane1.setMaximumSize(new java.awt.Dimension(640, 480));
                ivjJTabbedPane1.setMinimumSize(new java.awt.Dimension(640, 230));
                // These titles are placeholders; inicializaInternacionalizacao replaces them with
                // translated text.
                ivjJTabbedPane1.insertTab("Page2", null, getPage2(), null, 0);
                ivjJTabbedPane1.insertTab("Page11", null, getPage11(), null, 1);
                ivjJTabbedPane1.insertTab("Page21", null, getPage21(), null, 2);
                ivjJTabbedPane1.insertTab("Page211", null, getPage211(), null, 3);
                ivjJTabbedPane1.insertTab("JPanel1", null, getJPanel1(), null, 4);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTabbedPane1;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbA() {
        if (ivjlbA == null) {
            try {
                ivjlbA = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbA.setName("lbA");
                ivjlbA.setText("lbA");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbA;
    }

    /**
     * Notice above the access tree; the handlers hide and show it together with the tree.
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getlbAviso() {
        if (ivjlbAviso == null) {
            try {
                ivjlbAviso = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbAviso.setName("lbAviso");
                ivjlbAviso.setText("lbAviso");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbAviso;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbDataCadastro() {
        if (ivjlbDataCadastro == null) {
            try {
                ivjlbDataCadastro = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbDataCadastro.setName("lbDataCadastro");
                ivjlbDataCadastro.setText("lbDataCadastro");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbDataCadastro;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
        if (ivjlbDataUltimaAlteracao == null) {
            try {
                ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
                ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbDataUltimaAlteracao;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbEnderecoResidencial() {
        if (ivjlbEnderecoResidencial == null) {
            try {
                ivjlbEnderecoResidencial = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbEnderecoResidencial.setName("lbEnderecoResidencial");
                ivjlbEnderecoResidencial.setText("lbEnderecoResidencial");
                ivjlbEnderecoResidencial.setHorizontalAlignment(javax.swing.JLabel.LEFT);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbEnderecoResidencial;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbLoginPDV() {
        if (ivjlbLoginPDV == null) {
            try {
                ivjlbLoginPDV = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbLoginPDV.setName("lbLoginPDV");
                ivjlbLoginPDV.setText("lbLoginSP");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbLoginPDV;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbLoginSP() {
        if (ivjlbLoginSP == null) {
            try {
                ivjlbLoginSP = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbLoginSP.setName("lbLoginSP");
                ivjlbLoginSP.setText("lbLoginSP");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbLoginSP;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbMatricula() {
        if (ivjlbMatricula == null) {
            try {
                ivjlbMatricula = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbMatricula.setName("lbMatricula");
                ivjlbMatricula.setText("Matricula_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbMatricula;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbTelCelular() {
        if (ivjlbTelCelular == null) {
            try {
                ivjlbTelCelular = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbTelCelular.setName("lbTelCelular");
                ivjlbTelCelular.setText("lbTelCelular");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbTelCelular;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbTelResidencial() {
        if (ivjlbTelResidencial == null) {
            try {
                ivjlbTelResidencial = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbTelResidencial.setName("lbTelResidencial");
                ivjlbTelResidencial.setText("lbTelResidencial");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbTelResidencial;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbValidadeLogin() {
        if (ivjlbValidadeLogin == null) {
            try {
                ivjlbValidadeLogin = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbValidadeLogin.setName("lbValidadeLogin");
                ivjlbValidadeLogin.setText("lbValidadeLogin");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbValidadeLogin;
    }

    private com.fensaro.services.gui.basicComponents.CSILabel getlbValidadeSenha() {
        if (ivjlbValidadeSenha == null) {
            try {
                ivjlbValidadeSenha = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbValidadeSenha.setName("lbValidadeSenha");
                ivjlbValidadeSenha.setText("lbValidadeSenha");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbValidadeSenha;
    }

    /**
     * Returns the missing-user message text, or null when the key is not in the message table.
     */
    public String getMsgChaveInexistente() {
        String result = null;
        try {
            return getConstantes().busca(USUARIO_INEXISTENTE);
        } catch (ExcecaoObjetoInexistente e) {
            return result;
        }
    }

    /**
     * Returns the duplicate-user message text, or null when the key is not in the message table.
     */
    public String getMsgChaveJaExistente() {
        String result = null;
        try {
            return getConstantes().busca(USUARIO_JA_EXISTE);
        } catch (ExcecaoObjetoInexistente e) {
            return result;
        }
    }

    /**
     Retorna a propriedade nmLoginPDV
     
     @return com.fensaro.services.gui.dataInput.CSINumeric
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmLoginPDV() {
        if (ivjnmLoginPDV == null) {
            try {
                ivjnmLoginPDV = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmLoginPDV.setName("nmLoginPDV");
                ivjnmLoginPDV.setTamanho(11);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmLoginPDV;
    }

    /**
     Retorna a propriedade nmMatricula
     
     @return com.fensaro.services.gui.dataInput.CSINumeric
     */
    private com.fensaro.services.gui.dataInput.CSINumeric getnmMatricula() {
        // Registration number; validaDadosTela requires it, and it is the password source while
        // the registration-number box is selected.
        if (ivjnmMatricula == null) {
            try {
                ivjnmMatricula = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjnmMatricula.setName("nmMatricula");
                ivjnmMatricula.setTamanho(11);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmMatricula;
    }

    /**
     Retorna a propriedade ChkInativo
     
     @return com.fensaro.services.gui.dataInput.CSICheckBox
     */
    private com.fensaro.services.gui.dataInput.CSICheckBox getChkInativo() {
        // Inactive box; carregaDadosTela shows and checks it only when its validity test holds,
        // and montaDado reads it to close the record.
        if (ivjChkInativo == null) {
            try {
                ivjChkInativo = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjChkInativo.setName("ChkInativo");
                ivjChkInativo.setText("Inativo_");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjChkInativo;
    }

    /**
     * Second tab: address, home phone, mobile phone, e-mail and pager on rows 0 to 4, labels in
     * column 1 and fields in column 2, with a filler panel on row 5 taking the spare height.
     */
    private javax.swing.JPanel getPage11() {
        if (ivjPage11 == null) {
            try {
                ivjPage11 = new javax.swing.JPanel();
                ivjPage11.setName("Page11");
                ivjPage11.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintscsiLbMail = new java.awt.GridBagConstraints();
                constraintscsiLbMail.gridx = 1;
                constraintscsiLbMail.gridy = 3;
                constraintscsiLbMail.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbMail.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage11().add(getcsiLbMail(), constraintscsiLbMail);

                java.awt.GridBagConstraints constraintstxtEnderecoResidencial = new java.awt.GridBagConstraints();
                constraintstxtEnderecoResidencial.gridx = 2;
                constraintstxtEnderecoResidencial.gridy = 0;
                constraintstxtEnderecoResidencial.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtEnderecoResidencial.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage11().add(gettxtEnderecoResidencial(), constraintstxtEnderecoResidencial);

                java.awt.GridBagConstraints constraintstxtTelResidencial = new java.awt.GridBagConstraints();
                constraintstxtTelResidencial.gridx = 2;
                constraintstxtTelResidencial.gridy = 1;
                constraintstxtTelResidencial.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtTelResidencial.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage11().add(gettxtTelResidencial(), constraintstxtTelResidencial);

                java.awt.GridBagConstraints constraintstxtTelCelular = new java.awt.GridBagConstraints();
                constraintstxtTelCelular.gridx = 2;
                constraintstxtTelCelular.gridy = 2;
                constraintstxtTelCelular.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtTelCelular.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage11().add(gettxtTelCelular(), constraintstxtTelCelular);

                java.awt.GridBagConstraints constraintsCSITextMail = new java.awt.GridBagConstraints();
                constraintsCSITextMail.gridx = 2;
                constraintsCSITextMail.gridy = 3;
                constraintsCSITextMail.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextMail.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage11().add(getCSITextMail(), constraintsCSITextMail);

                java.awt.GridBagConstraints constraintscsiLbPager = new java.awt.GridBagConstraints();
                constraintscsiLbPager.gridx = 1;
                constraintscsiLbPager.gridy = 4;
                constraintscsiLbPager.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbPager.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage11().add(getcsiLbPager(), constraintscsiLbPager);

                java.awt.GridBagConstraints constraintsCSITextPager = new java.awt.GridBagConstraints();
                constraintsCSITextPager.gridx = 2;
                constraintsCSITextPager.gridy = 4;
                constraintsCSITextPager.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextPager.weightx = 1.0;
                constraintsCSITextPager.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage11().add(getCSITextPager(), constraintsCSITextPager);

                java.awt.GridBagConstraints constraintsCSIPanel2 = new java.awt.GridBagConstraints();
                constraintsCSIPanel2.gridx = 1;
                constraintsCSIPanel2.gridy = 5;
                constraintsCSIPanel2.gridwidth = 2;
                constraintsCSIPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel2.weightx = 1.0;
                constraintsCSIPanel2.weighty = 1.0;
                getPage11().add(getCSIPanel2(), constraintsCSIPanel2);

                java.awt.GridBagConstraints constraintslbEnderecoResidencial = new java.awt.GridBagConstraints();
                constraintslbEnderecoResidencial.gridx = 1;
                constraintslbEnderecoResidencial.gridy = 0;
                constraintslbEnderecoResidencial.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbEnderecoResidencial.insets = new java.awt.Insets(12, 12, 0, 12);
                getPage11().add(getlbEnderecoResidencial(), constraintslbEnderecoResidencial);

                java.awt.GridBagConstraints constraintslbTelResidencial = new java.awt.GridBagConstraints();
                constraintslbTelResidencial.gridx = 1;
                constraintslbTelResidencial.gridy = 1;
                constraintslbTelResidencial.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTelResidencial.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage11().add(getlbTelResidencial(), constraintslbTelResidencial);

                java.awt.GridBagConstraints constraintslbTelCelular = new java.awt.GridBagConstraints();
                constraintslbTelCelular.gridx = 1;
                constraintslbTelCelular.gridy = 2;
                constraintslbTelCelular.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTelCelular.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage11().add(getlbTelCelular(), constraintslbTelCelular);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPage11;
    }

    /**
     * First tab, rows top to bottom: 0 registration and last-change dates, 1 function picker and
     * inactive box, 2 registration number, 3 registration-as-password box, 4 alphanumeric login, 5
     * numeric login, 6 login validity from and to, 7 password and confirmation, 8 password
     * validity, 9 filler panel.
     */
    private javax.swing.JPanel getPage2() {
        if (ivjPage2 == null) {
            try {
                ivjPage2 = new javax.swing.JPanel();
                ivjPage2.setName("Page2");
                ivjPage2.setLayout(new java.awt.GridBagLayout());
                ivjPage2.setMaximumSize(new java.awt.Dimension(640, 480));
                ivjPage2.setPreferredSize(new java.awt.Dimension(640, 200));
                ivjPage2.setMinimumSize(new java.awt.Dimension(640, 200));

                java.awt.GridBagConstraints constraintsbiFuncao = new java.awt.GridBagConstraints();
                constraintsbiFuncao.gridx = 1;
                constraintsbiFuncao.gridy = 1;
                constraintsbiFuncao.gridwidth = 5;
                constraintsbiFuncao.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiFuncao.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getbiFuncao(), constraintsbiFuncao);

                java.awt.GridBagConstraints constraintslbMatricula = new java.awt.GridBagConstraints();
                constraintslbMatricula.gridx = 0;
                constraintslbMatricula.gridy = 2;
                constraintslbMatricula.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbMatricula.insets = new java.awt.Insets(12, 12, 0, 12);
                getPage2().add(getlbMatricula(), constraintslbMatricula);

                java.awt.GridBagConstraints constraintsnmMatricula = new java.awt.GridBagConstraints();
                constraintsnmMatricula.gridx = 1;
                constraintsnmMatricula.gridy = 2;
                constraintsnmMatricula.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmMatricula.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getnmMatricula(), constraintsnmMatricula);

                java.awt.GridBagConstraints constraintscsiLbSenha = new java.awt.GridBagConstraints();
                constraintscsiLbSenha.gridx = 0;
                constraintscsiLbSenha.gridy = 7;
                constraintscsiLbSenha.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbSenha.insets = new java.awt.Insets(12, 12, 0, 12);
                getPage2().add(getcsiLbSenha(), constraintscsiLbSenha);

                java.awt.GridBagConstraints constraintscsiLbConfirmSenha = new java.awt.GridBagConstraints();
                constraintscsiLbConfirmSenha.gridx = 4;
                constraintscsiLbConfirmSenha.gridy = 7;
                constraintscsiLbConfirmSenha.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintscsiLbConfirmSenha.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getcsiLbConfirmSenha(), constraintscsiLbConfirmSenha);

                java.awt.GridBagConstraints constraintsCSITextSenha = new java.awt.GridBagConstraints();
                constraintsCSITextSenha.gridx = 1;
                constraintsCSITextSenha.gridy = 7;
                constraintsCSITextSenha.gridwidth = 3;
                constraintsCSITextSenha.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsCSITextSenha.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getCSITextSenha(), constraintsCSITextSenha);

                java.awt.GridBagConstraints constraintsCSITextConfSenha = new java.awt.GridBagConstraints();
                constraintsCSITextConfSenha.gridx = 5;
                constraintsCSITextConfSenha.gridy = 7;
                constraintsCSITextConfSenha.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsCSITextConfSenha.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getCSITextConfSenha(), constraintsCSITextConfSenha);

                java.awt.GridBagConstraints constraintscsiLbTipo = new java.awt.GridBagConstraints();
                constraintscsiLbTipo.gridx = 0;
                constraintscsiLbTipo.gridy = 1;
                constraintscsiLbTipo.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbTipo.insets = new java.awt.Insets(12, 12, 0, 12);
                getPage2().add(getcsiLbTipo(), constraintscsiLbTipo);

                java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
                constraintsCSIPanel1.gridx = 0;
                constraintsCSIPanel1.gridy = 9;
                constraintsCSIPanel1.gridwidth = 6;
                constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel1.weightx = 1.0;
                constraintsCSIPanel1.weighty = 1.0;
                getPage2().add(getCSIPanel1(), constraintsCSIPanel1);

                java.awt.GridBagConstraints constraintslbLoginSP = new java.awt.GridBagConstraints();
                constraintslbLoginSP.gridx = 0;
                constraintslbLoginSP.gridy = 4;
                constraintslbLoginSP.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintslbLoginSP.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage2().add(getlbLoginSP(), constraintslbLoginSP);

                java.awt.GridBagConstraints constraintslbLoginPDV = new java.awt.GridBagConstraints();
                constraintslbLoginPDV.gridx = 0;
                constraintslbLoginPDV.gridy = 5;
                constraintslbLoginPDV.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintslbLoginPDV.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage2().add(getlbLoginPDV(), constraintslbLoginPDV);

                java.awt.GridBagConstraints constraintstxtLoginSP = new java.awt.GridBagConstraints();
                constraintstxtLoginSP.gridx = 1;
                constraintstxtLoginSP.gridy = 4;
                constraintstxtLoginSP.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtLoginSP.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage2().add(gettxtLoginSP(), constraintstxtLoginSP);

                java.awt.GridBagConstraints constraintsnmLoginPDV = new java.awt.GridBagConstraints();
                constraintsnmLoginPDV.gridx = 1;
                constraintsnmLoginPDV.gridy = 5;
                constraintsnmLoginPDV.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsnmLoginPDV.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage2().add(getnmLoginPDV(), constraintsnmLoginPDV);

                java.awt.GridBagConstraints constraintslbDataCadastro = new java.awt.GridBagConstraints();
                constraintslbDataCadastro.gridx = 0;
                constraintslbDataCadastro.gridy = 0;
                constraintslbDataCadastro.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbDataCadastro.insets = new java.awt.Insets(12, 12, 0, 12);
                getPage2().add(getlbDataCadastro(), constraintslbDataCadastro);

                java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new java.awt.GridBagConstraints();
                constraintslbDataUltimaAlteracao.gridx = 5;
                constraintslbDataUltimaAlteracao.gridy = 0;
                constraintslbDataUltimaAlteracao.anchor = java.awt.GridBagConstraints.EAST;
                constraintslbDataUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

                java.awt.GridBagConstraints constraintsChkInativo = new java.awt.GridBagConstraints();
                constraintsChkInativo.gridx = 5;
                constraintsChkInativo.gridy = 1;
                constraintsChkInativo.anchor = java.awt.GridBagConstraints.EAST;
                constraintsChkInativo.insets = new java.awt.Insets(12, 0, 0, 20);
                constraintsChkInativo.weightx = 1.0;
                getPage2().add(getChkInativo(), constraintsChkInativo);

                java.awt.GridBagConstraints constraintslbValidadeLogin = new java.awt.GridBagConstraints();
                constraintslbValidadeLogin.gridx = 0;
                constraintslbValidadeLogin.gridy = 6;
                constraintslbValidadeLogin.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbValidadeLogin.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage2().add(getlbValidadeLogin(), constraintslbValidadeLogin);

                java.awt.GridBagConstraints constraintslbValidadeSenha = new java.awt.GridBagConstraints();
                constraintslbValidadeSenha.gridx = 0;
                constraintslbValidadeSenha.gridy = 8;
                constraintslbValidadeSenha.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbValidadeSenha.insets = new java.awt.Insets(6, 12, 6, 12);
                getPage2().add(getlbValidadeSenha(), constraintslbValidadeSenha);

                java.awt.GridBagConstraints constraintsdtValidadeSenha = new java.awt.GridBagConstraints();
                constraintsdtValidadeSenha.gridx = 1;
                constraintsdtValidadeSenha.gridy = 8;
                constraintsdtValidadeSenha.gridwidth = 3;
                constraintsdtValidadeSenha.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtValidadeSenha.weightx = 1.0;
                constraintsdtValidadeSenha.insets = new java.awt.Insets(6, 0, 6, 12);
                getPage2().add(getdtValidadeSenha(), constraintsdtValidadeSenha);

                java.awt.GridBagConstraints constraintsdtDataInicioValidadeLogin = new java.awt.GridBagConstraints();
                constraintsdtDataInicioValidadeLogin.gridx = 1;
                constraintsdtDataInicioValidadeLogin.gridy = 6;
                constraintsdtDataInicioValidadeLogin.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsdtDataInicioValidadeLogin.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtDataInicioValidadeLogin.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage2().add(getdtDataInicioValidadeLogin(), constraintsdtDataInicioValidadeLogin);

                java.awt.GridBagConstraints constraintsdtDataFimValidadeLogin = new java.awt.GridBagConstraints();
                constraintsdtDataFimValidadeLogin.gridx = 3;
                constraintsdtDataFimValidadeLogin.gridy = 6;
                constraintsdtDataFimValidadeLogin.gridwidth = 3;
                constraintsdtDataFimValidadeLogin.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtDataFimValidadeLogin.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage2().add(getdtDataFimValidadeLogin(), constraintsdtDataFimValidadeLogin);

                java.awt.GridBagConstraints constraintslbA = new java.awt.GridBagConstraints();
                constraintslbA.gridx = 2;
                constraintslbA.gridy = 6;
                constraintslbA.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbA.insets = new java.awt.Insets(6, 0, 0, 12);
                getPage2().add(getlbA(), constraintslbA);

                java.awt.GridBagConstraints constraintsdtDataCadastro = new java.awt.GridBagConstraints();
                constraintsdtDataCadastro.gridx = 1;
                constraintsdtDataCadastro.gridy = 0;
                constraintsdtDataCadastro.gridwidth = 3;
                constraintsdtDataCadastro.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtDataCadastro.weightx = 1.0;
                constraintsdtDataCadastro.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getdtDataCadastro(), constraintsdtDataCadastro);

                java.awt.GridBagConstraints constraintsdtDataUltimaAlteracao = new java.awt.GridBagConstraints();
                constraintsdtDataUltimaAlteracao.gridx = 6;
                constraintsdtDataUltimaAlteracao.gridy = 0;
                constraintsdtDataUltimaAlteracao.anchor = java.awt.GridBagConstraints.EAST;
                constraintsdtDataUltimaAlteracao.weightx = 1.0;
                constraintsdtDataUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 12);
                getPage2().add(getdtDataUltimaAlteracao(), constraintsdtDataUltimaAlteracao);

                java.awt.GridBagConstraints constraintschkUsarMatriculaSenha = new java.awt.GridBagConstraints();
                constraintschkUsarMatriculaSenha.gridx = 0;
                constraintschkUsarMatriculaSenha.gridy = 3;
                constraintschkUsarMatriculaSenha.gridwidth = 2;
                constraintschkUsarMatriculaSenha.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkUsarMatriculaSenha.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkUsarMatriculaSenha.insets = new java.awt.Insets(6, 12, 0, 12);
                getPage2().add(getchkUsarMatriculaSenha(), constraintschkUsarMatriculaSenha);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPage2;
    }

    /**
     * Third tab holds only the regional settings panel, stretched over the whole page.
     */
    private javax.swing.JPanel getPage21() {
        if (ivjPage21 == null) {
            try {
                ivjPage21 = new javax.swing.JPanel();
                ivjPage21.setName("Page21");
                ivjPage21.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintscsiPniInternacionalizacao = new java.awt.GridBagConstraints();
                constraintscsiPniInternacionalizacao.gridx = 4;
                constraintscsiPniInternacionalizacao.gridy = 0;
                constraintscsiPniInternacionalizacao.fill = java.awt.GridBagConstraints.BOTH;
                constraintscsiPniInternacionalizacao.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintscsiPniInternacionalizacao.weightx = 1.0;
                constraintscsiPniInternacionalizacao.weighty = 1.0;
                constraintscsiPniInternacionalizacao.insets = new java.awt.Insets(12, 12, 12, 12);
                getPage21().add(getcsiPniInternacionalizacao(), constraintscsiPniInternacionalizacao);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPage21;
    }

    /**
     * Fourth tab: the notice on row 0 and the access tree on row 1.
     */
    private javax.swing.JPanel getPage211() {
        if (ivjPage211 == null) {
            try {
                ivjPage211 = new javax.swing.JPanel();
                ivjPage211.setName("Page211");
                ivjPage211.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSITreePanel1 = new java.awt.GridBagConstraints();
                constraintsCSITreePanel1.gridx = 0;
                constraintsCSITreePanel1.gridy = 1;
                constraintsCSITreePanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSITreePanel1.weightx = 1.0;
                constraintsCSITreePanel1.weighty = 1.0;
                // ipadx 599 and ipady 335 add that many pixels to the tree's minimum size, so the
                // page is laid out large enough to show a useful part of the tree.
                constraintsCSITreePanel1.ipadx = 599;
                constraintsCSITreePanel1.ipady = 335;
                constraintsCSITreePanel1.insets = new java.awt.Insets(12, 12, 12, 12);
                getPage211().add(getCSITreePanel1(), constraintsCSITreePanel1);

                java.awt.GridBagConstraints constraintslbAviso = new java.awt.GridBagConstraints();
                constraintslbAviso.gridx = 0;
                constraintslbAviso.gridy = 0;
                constraintslbAviso.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintslbAviso.weightx = 1.0;
                constraintslbAviso.insets = new java.awt.Insets(12, 12, 0, 12);
                getPage211().add(getlbAviso(), constraintslbAviso);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPage211;
    }

    public int getTipoCadastro() {
        return 5;
    }

    /**
     Retorna a propriedade txtEnderecoResidencial
     
     @return com.fensaro.services.gui.dataInput.CSIText
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtEnderecoResidencial() {
        if (ivjtxtEnderecoResidencial == null) {
            try {
                ivjtxtEnderecoResidencial = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtEnderecoResidencial.setName("txtEnderecoResidencial");
                ivjtxtEnderecoResidencial.setTamanho(50);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtEnderecoResidencial;
    }

    /**
     Retorna a propriedade txtLoginSP
     
     @return com.fensaro.services.gui.dataInput.CSIText
     */
    private com.fensaro.services.gui.dataInput.CSIText gettxtLoginSP() {
        if (ivjtxtLoginSP == null) {
            try {
                ivjtxtLoginSP = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtLoginSP.setName("txtLoginSP");
                ivjtxtLoginSP.setPreferredSize(new java.awt.Dimension(69, 19));
                ivjtxtLoginSP.setTamanho(7);
                ivjtxtLoginSP.setMaximumSize(new java.awt.Dimension(69, 19));
                ivjtxtLoginSP.setMinimumSize(new java.awt.Dimension(69, 19));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtLoginSP;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtTelCelular() {
        if (ivjtxtTelCelular == null) {
            try {
                ivjtxtTelCelular = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtTelCelular.setName("txtTelCelular");
                ivjtxtTelCelular.setTamanho(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtTelCelular;
    }

    private com.fensaro.services.gui.dataInput.CSIText gettxtTelResidencial() {
        if (ivjtxtTelResidencial == null) {
            try {
                ivjtxtTelResidencial = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtTelResidencial.setName("txtTelResidencial");
                ivjtxtTelResidencial.setTamanho(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtTelResidencial;
    }

    /**
     * Maps the four access flags onto the buttons; the include flag also controls the new button
     * of the access bar. It returns true in every case.
     */
    private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc,
            boolean acessoBus) {
        getcsiControlBtn().sethabilitaFuncaoInclui(acessoInc);
        getcsiControlBtn().sethabilitaFuncaoAltera(acessoAlt);
        getcsiControlBtn().sethabilitaFuncaoExclui(acessoExc);

        getcsiAButtons().sethabilitaFuncaoAcesso(acessoBus);
        getcsiAButtons().sethabilitaFuncaoNovo(acessoInc);
        return true;
    }

    /**
     * Prints a banner, the exception and its stack trace to standard output; nothing is rethrown,
     * so callers continue with whatever state the failed step left.
     */
    private void handleException(Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Sets tooltips, hides the immediate box, links the function picker to its search window and
     * integrator, and preselects the registration-as-password box. Each tooltip lookup fails on
     * its own without stopping the others.
     */
    public void inicializaControlesGraficos() {
        try {
            getcsiNmCodigo().setTamanho(13);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getcsiCkbImadiato().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
        } catch (ExcecaoObjetoInexistente e) {

        }

        try {
            getcsiAButtons().setToolTipBusca(getConstantes().busca(USUARIO_BOTAO_BUSCA));
        } catch (ExcecaoObjetoInexistente e) {

        }

        try {
            getcsiAButtons().setToolTipNovo(getConstantes().busca(USUARIO_BOTAO_NOVO));
        } catch (ExcecaoObjetoInexistente e) {

        }

        // The regional panel needs the client parameters before inicializaInternacionalizacao
        // fills its lists.
        getcsiPniInternacionalizacao().setParamClient(getParamClient());

        // Default value and selection are true, then the box is hidden, so getAtualizaDia reports
        // true.
        getcsiCkbImadiato().setValorDefault(new Boolean(true));
        getcsiCkbImadiato().setSelected(true);
        getcsiCkbImadiato().setVisible(false);

        try {
            // If criaBrowserFuncao failed it returned null, and that null is what the picker
            // receives here.
            CSIBrowserConsulta bFuncao = criaBrowserFuncao();
            FuncaoIntegrator intBiFuncao = new FuncaoIntegrator(getParamClient(), getClienteDescricoes(),
                    getMsg(), getbiFuncao());
            getbiFuncao().inicializaParametrosOperacao(getFrameTelaUsuario(), intBiFuncao, bFuncao,
                    0, 1, true, false);

            getCSITreePanel1().setParamsClient(getParamClient());
            getCSITreePanel1().setFlagPodeEditarValores(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Selected after the listener exists; the handler acts only when the box actually changes
        // state and estado is not 0.
        getchkUsarMatriculaSenha().setSelected(true);

    }

    /**
     * Fills every caption from the message table and loads the regional combos from server
     * constants: group 18 for both separator combos, 4 for languages and 6 for localities. It then
     * shows the frame and leaves the tree and regional panel disabled. An exception in the first
     * try block skips every remaining step of that block.
     */
    public void inicializaInternacionalizacao() {
        try {
            // The title lookup comes first, so a missing title key also skips every caption and
            // combo after it.
            getFrame().setTitle(getConstantes().busca(USUAR_TIT_JANELA));
            getJTabbedPane1().setTitleAt(0, getConstantes().busca(USUAR_PN_GERAL));
            getJTabbedPane1().setTitleAt(1, getConstantes().busca(USUAR_PN_OUTROS));
            getJTabbedPane1().setTitleAt(2, getConstantes().busca(USUAR_PN_INTERNAC));
            getJTabbedPane1().setTitleAt(3, getConstantes().busca(USUAR_PN_ACESSO));
            // The stores tab gets a title only when a fifth tab exists.
            if (getJTabbedPane1().getTabCount() > 4) {
                getJTabbedPane1().setTitleAt(4, getConstantes().busca(USUAR_PN_ACESSO_LOJAS));
            }

            getlbDataCadastro().setText(getConstantes().busca(USUAR_LA_DATA_CADASTRO));
            getlbDataUltimaAlteracao().setText(getConstantes().busca(USUAR_LA_DATA_ULT_ALT));

            getcsiLbTipo().setText(getConstantes().busca(USUAR_LA_TIPO));
            getcsiLbNome().setText(getConstantes().busca(USUAR_LA_NOME));
            getcsiLbCodigo().setText(getConstantes().busca(USUAR_LA_CODIGO));
            getlbMatricula().setText(getConstantes().busca(USUAR_LA_MATRICULA));
            getchkUsarMatriculaSenha().setText(getConstantes().busca(USUAR_CHK_USUARMATRICULASENHA));
            getlbLoginPDV().setText(getConstantes().busca(USUAR_LA_LOGIN_PDV));
            getlbLoginSP().setText(getConstantes().busca(USUAR_LA_LOGIN_SP));
            getlbValidadeLogin().setText(getConstantes().busca(USUAR_LA_VALIDADE_LOGIN));
            getlbA().setText(getConstantes().busca(USUAR_LA_A));
            getcsiLbSenha().setText(getConstantes().busca(USUAR_LA_SENHA));
            getcsiLbConfirmSenha().setText(getConstantes().busca(USUAR_LA_CONFIRMACAO));
            getlbValidadeSenha().setText(getConstantes().busca(USUAR_LA_VALIDADE_SENHA));
            getChkInativo().setText(getConstantes().busca(USUAR_CHK_INATIVO));
            getcsiLbMail().setText(getConstantes().busca(USUAR_LA_EMAIL));
            getcsiLbPager().setText(getConstantes().busca(USUAR_LA_PAGER));
            getlbEnderecoResidencial().setText(getConstantes().busca(USUAR_LA_ENDRESIDENCIAL));
            getlbTelResidencial().setText(getConstantes().busca(USUAR_LA_TELRESIDENCIAL));
            getlbTelCelular().setText(getConstantes().busca(USUAR_LA_TELCELULAR));
            getcsiPniInternacionalizacao().getCSICbInternac().setText(
                    getConstantes().busca(USUAR_CHK_PADRAO));
            getcsiPniInternacionalizacao().getcsiLblLocal().setText(
                    getConstantes().busca(USUAR_LA_LOCAL) + ":");
            getcsiPniInternacionalizacao().getcsiLbIdioma()
                    .setText(getConstantes().busca(USUAR_LA_IDIOMA));

            getcsiPniInternacionalizacao().getcsiLbFormData()
                    .setText(getConstantes().busca(USUAR_LA_DATA));

            getcsiPniInternacionalizacao().getcsiLbFormHora()
                    .setText(getConstantes().busca(USUAR_LA_HORA));

            getcsiPniInternacionalizacao().getcsiLbSepDecimal()
                    .setText(getConstantes().busca(USUAR_LA_DECIMAL));

            getcsiPniInternacionalizacao().getcsiLbSepGrupo()
                    .setText(getConstantes().busca(USUAR_LA_GRUPO));

            getcsiCkbImadiato().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));

            if (getJTabbedPane1().getTabCount() > 4) {
                getdbListLojas().setLabelDestino(getConstantes().busca(USUAR_LA_LOJASCOMACESSO));
                getdbListLojas().setLabelFonte(getConstantes().busca(USUAR_LA_LOJAS));
            }

            System.out.println("**TelaUsuario::inicializaInternacionalizacao->1");

            // Panel events are off while the combo lists are replaced, so filling them triggers no
            // selection handling; they are switched back on after the last list.
            getcsiPniInternacionalizacao().setHabilitaEventos(false);
            Enumeration elementos;
            ColecaoConstante colecaoConst;
            String[] chaves;
            String[] descricoes;
            int tamanho;

            // SEPARADOR DECIMAL
            colecaoConst = getParamClient().getTiposConstante(18, getSessaoComp());

            // Both arrays are sized from the collection and filled in enumeration order, so entry
            // i of chaves is the code behind the text in entry i of descricoes.
            elementos = colecaoConst.elementos();
            tamanho = colecaoConst.tamanho();

            chaves = new String[tamanho];
            descricoes = new String[tamanho];

            Constante constante;

            int i = 0;

            while (elementos.hasMoreElements()) {
                constante = (Constante) elementos.nextElement();

                chaves[i] = constante.getCodigo();
                descricoes[i] = constante.getDescricao();
                i++;
            }

            // The decimal and group separator combos receive the same list of choices.
            getcsiPniInternacionalizacao().atualizaListaComboSeparadorDecimal(descricoes, chaves);

            // SEPARADOR GRUPO
            getcsiPniInternacionalizacao().atualizaListaComboSeparadorGrupo(descricoes, chaves);

            // linguas
            Vector colecao = getParamClient().getConstantesInternacionalizacao(4, getSessaoComp());

            // Languages and localities use the same array-building pattern with a plain Vector,
            // refilling chaves and descricoes as new arrays each time.
            elementos = colecao.elements();
            tamanho = colecao.size();

            chaves = new String[tamanho];
            descricoes = new String[tamanho];

            i = 0;

            while (elementos.hasMoreElements()) {
                constante = (Constante) elementos.nextElement();
                chaves[i] = constante.getCodigo();
                descricoes[i] = constante.getDescricao();
                i++;
            }

            getcsiPniInternacionalizacao().getCSICmbIdioma().atualizaLista(descricoes, chaves);

            // localidades
            colecao = getParamClient().getConstantesInternacionalizacao(6, getSessaoComp());

            elementos = colecao.elements();
            tamanho = colecao.size();

            chaves = new String[tamanho];
            descricoes = new String[tamanho];

            i = 0;

            while (elementos.hasMoreElements()) {
                constante = (Constante) elementos.nextElement();
                chaves[i] = constante.getCodigo();
                descricoes[i] = constante.getDescricao();
                i++;
            }

            getcsiPniInternacionalizacao().getcsiCmbLocal().atualizaLista(descricoes, chaves);

            getcsiPniInternacionalizacao().setHabilitaEventos(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Kept outside the main block, so the notice still gets its text when combo loading
            // fails.
            getlbAviso().setText(getConstantes().busca(LABEL_AVISO_USUARIOS));
        } catch (ExcecaoObjetoInexistente e) {
        }

        getcsiPniInternacionalizacao().getCSICbInternac().setValorDefault(new Boolean(true));
        getcsiPniInternacionalizacao().getCSICbInternac().setSelected(true);
        // Making the frame visible the first time delivers windowOpened, which starts the
        // background tree build through connEtoC1.
        getFrameTelaUsuario().setVisible(true);
        getCSITreePanel1().inicializaTelaInformeLimite(getFrameTelaUsuario(), "");

        ImageIcon img = null;
        ImageIcon img2 = null;
        try {
            img = new ImageIcon((new CSIImage(getParamClient().getUrlImagens() + "pastafechada.gif"))
                    .getImage());
            img2 = new ImageIcon(
                    (new CSIImage(getParamClient().getUrlImagens() + "pastaberta.gif")).getImage());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tree and regional panel start disabled; the tab handler and the ajustaControles methods
        // enable them later.
        getCSITreePanel1().desabilita();
        getcsiPniInternacionalizacao().desabilita();

    }

    /**
     * Registers the shared handler on the frame, password field, function picker, tab pane and
     * registration-number box; the first getter call builds the whole form.
     */
    private void initConnections() throws Exception {
        getFrameTelaUsuario().addWindowListener(ivjEventHandler);
        getCSITextSenha().addFocusListener(ivjEventHandler);
        getbiFuncao().addCSIBrowserIntegratorListener(ivjEventHandler);
        getJTabbedPane1().addChangeListener(ivjEventHandler);
        getchkUsarMatriculaSenha().addItemListener(ivjEventHandler);
    }

    /**
     * A failure while registering is printed and construction continues with whatever listeners
     * were attached before it.
     */
    private void initialize() {
        try {
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Runs on every tab change. Selecting tab 3 while the tree is loading shows a wait cursor and
     * polls until loading ends. If no build has run yet, the tree is built here on the event
     * thread. Then the tree and notice are made visible, and the tree is disabled when estado is 0
     * and enabled otherwise.
     */
    public void jTabbedPane1_StateChanged(ChangeEvent stateChangeEvent) {
        CSIDebug.println("#### TelaUsuario.jTabbedPane1_StateChanged(ChangeEvent) ##INICIO##", 1);
        // bloqueia a interface ateh terminar de carregar a arvore
        if (((JTabbedPane) stateChangeEvent.getSource()).getSelectedIndex() == 3 && getCarregandoArvore()) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Blocks the event thread while polling, so no repaint or input is processed until the
            // other thread clears the flag.
            while (getCarregandoArvore()) {
                try {
                    Thread.currentThread();
                    Thread.sleep(100); // 1/10 de segundo
                } catch (InterruptedException e) {
                }
            }
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        if (((JTabbedPane) stateChangeEvent.getSource()).getSelectedIndex() == 3) {
            CSIDebug.println("\taba de árvore de acesso selecionada", 2);
            // Builds the tree here only when neither a finished build nor a running one is
            // recorded.
            if (!getArvoreInicializada() && !getCarregandoArvore()) {
                setCarregandoArvore(true);
                try {
                    DadoVetor opcMenu = getClienteCadastroOpcaoMenu()
                            .buscaOpcaoMenuRaizesSemAcessibilidade(getSessaoComp());

                    getCSITreePanel1().montarArvore(opcMenu);
                    codigoFuncao = getbiFuncao().getCodigo();
                } catch (ExcecaoErroCAD e) {
                } catch (ExcecaoComunicacaoComServidor e) {
                }
                // Set even when the fetch fails, so the tree is not requested again and remains
                // empty.
                setArvoreInicializada(true);
                setCarregandoArvore(false);
            }

            getCSITreePanel1().repaint();
            getCSITreePanel1().setVisible(true);
            getlbAviso().setVisible(true);

            // Disabling here keeps the tree read-only in the state where estado is 0; every other
            // state leaves it enabled.
            if (estado == 0) {
                CSIDebug.println("\tdesabilitando a árvore", 2);
                getCSITreePanel1().desabilita();
            } else {
                getCSITreePanel1().habilita();
            }
        }
        CSIDebug.println("#### TelaUsuario.jTabbedPane1_StateChanged(ChangeEvent) ##FIM##", 1);
    }

    /**
     * Clears only the regional panel and the tree panel.
     */
    public void limpa() {
        getcsiPniInternacionalizacao().limpa();
        getCSITreePanel1().limpa();
    }

    /**
     * Runs the screen without service clients, through the no-argument constructor and the
     * inherited play method.
     */
    public static void main(String[] args) {
        try {
            TelaUsuario tela = new TelaUsuario();
            tela.play();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the record to send from the form. The code is the field's number with no check digit,
     * tipoOperacao is passed to each field's getDado, and several optional parts are silently left
     * out when their field is empty or throws. Regional parameters are included only when the
     * default-settings box is cleared, and stores only when a fifth tab exists.
     */
    public DadosGerais montaDado(int tipoOperacao) {
        DadosUsuarioFuncionario dado = new DadosUsuarioFuncionario();
        CSIDebug.println("Entrei no monta dado@@@@@@@");
        DadoCodigoInterno dadocinterno = new DadoCodigoInterno();
        /* Preenche o codigo com o calculo de digito */
        CSIDebug.println("Tipo de Calculo: NENHUM");

        int codigo;
        if (!"NENHUM".equals("NENHUM")) {
            CSIBigDecimal temp = new CSIBigDecimal((getcsiNmCodigo().getNumeric().intValue() / 10) + "");
            codigo = temp.intValue();
        } else {
            // Auto-unboxing getNumeric() throws a NullPointerException if the code field is empty.
            codigo = getcsiNmCodigo().getNumeric();
        }
        dadocinterno.setCodigo(codigo);
        int digito = Integer.parseInt(CalculadorDigito.calculaDigito(Integer.toString(codigo),
                "NENHUM"));
        if ("NENHUM".equals("NENHUM")) {
            dadocinterno.setPossuiDigito(false);
        } else {
            dadocinterno.setPossuiDigito(true);
        }

        dadocinterno.setDigitoVerificador(digito);
        dado.setCodigoInterno(dadocinterno);

        dado.setNome(getCSITextNome().getDado(tipoOperacao));

        DadoString modulo = new DadoString();
        // Every record built here carries the same fixed module label.
        modulo.setValor("SPMn1.6.1");
        modulo.setDescricao("moduloSistema");
        dado.setModuloSistema(modulo);

        try {
            // The session key combines the client's web session with this machine's IP address and
            // is set only when both the parameters and that session exist.
            if ((getParamClient() != null) && (getParamClient().getSessaoTomcat() != null)) {
                DadoString idSessao = new DadoString();

                idSessao.setValor(Utilitarios.formatarChaveIdSessao(getParamClient().getSessaoTomcat(), java.net.InetAddress.getLocalHost().getHostAddress()));
                dado.setChaveIdSessao(idSessao);
            }

            // A failing host lookup throws UnknownHostException, which skips both the session key,
            // if not yet set, and the machine name, and is only logged.
            if (java.net.InetAddress.getLocalHost().getHostName() != null) {
                DadoString nomeMaquina = new DadoString();
                nomeMaquina.setValor(java.net.InetAddress.getLocalHost().getHostName());
                dado.setNomeMaquina(nomeMaquina);
            }
        } catch (UnknownHostException e1) {
            CSIDebug.println("TelaUsuario :: montaDado :: Erro UnknownHostException ao pegar o nome e o IP da maquina do usuario que esta logado");
        }

        try {
            // An invalid function leaves the record without one; validaDadosTela is where a
            // missing function gets reported.
            dado.setCodigoFuncao(getbiFuncao().getDado(tipoOperacao));
        } catch (ExcecaoDadoInvalido e) {
        }

        CSIDebug.println("Obtive valor do Browser.");
        try {
            // An empty numeric field makes getNumeric() null, the resulting NullPointerException
            // is swallowed, and the record goes without a registration number or numeric login.
            DadoLong dadoMat = new DadoLong();
            dadoMat.setValor(getnmMatricula().getNumeric().longValue());
            dado.setMatricula(dadoMat);
        } catch (Exception e) {
        }

        try {
            DadoLong dadoLoginPDV = new DadoLong();
            dadoLoginPDV.setValor(getnmLoginPDV().getNumeric().longValue());
            dado.setLoginUsuarioPDV(dadoLoginPDV);
        } catch (Exception e) {
        }

        try {
            DadoData dadoValidadeInicial = new DadoData();
            dadoValidadeInicial.setValor(getdtDataInicioValidadeLogin().getDataEditada());
            dado.setDataInicialValidade(dadoValidadeInicial);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The active flag starts as "S" with the typed end date. Only when tipoOperacao is 3 and
        // the inactive box is checked are the end date replaced by the current time and the flag
        // set to "N".
        try {
            DadoData dadoValidadeFinal = new DadoData();
            DadoString ativo = new DadoString();

            dadoValidadeFinal.setValor(getdtDataFimValidadeLogin().getDataEditada());
            dado.setDataFinalValidade(dadoValidadeFinal);
            ativo.setValor("S");
            dado.setIndAtivo(ativo);

            if (tipoOperacao == 3 && getChkInativo().isSelected()) {
                // somente na exclusao a data final passa a ser a de hoje
                dadoValidadeFinal.setValor(new Data(System.currentTimeMillis()));
                dado.setDataFinalValidade(dadoValidadeFinal);
                ativo.setValor("N");
                dado.setIndAtivo(ativo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DadoData dadoValidadeSenha = new DadoData();
            dadoValidadeSenha.setValor(getdtValidadeSenha().getDataEditada());
            dado.setDataFinalValidadeSenha(dadoValidadeSenha);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new DadoString();

        // Refreshes the password from the registration number right before reading it, so a number
        // edited after the box was checked is still the one sent.
        if (getchkUsarMatriculaSenha().isSelected()) {
            preencheSenhaIgualMatricula();
        }

        DadosSenha dadosSenha = new DadosSenha();
        dadosSenha.setSenhaDescripto(new String(getCSITextSenha().getPassword()));
        // Only the plain text is sent; the encrypted form is explicitly null.
        dadosSenha.setSenha(null);
        dado.setSenha(dadosSenha);

        DadoString dadoLoginSP = new DadoString();
        dadoLoginSP.setValor(gettxtLoginSP().getText());
        dado.setLoginUsuario(dadoLoginSP);

        dado.setEMail(getCSITextMail().getDado(tipoOperacao));
        dado.setNumPager(getCSITextPager().getDado(tipoOperacao));

        dado.setEnderecoResidencial(gettxtEnderecoResidencial().getDado(tipoOperacao));
        dado.setNumTelResidencial(gettxtTelResidencial().getDado(tipoOperacao));
        dado.setNumCelular(gettxtTelCelular().getDado(tipoOperacao));

        // The version last read by carregaDadosTela, 0 until a record has been loaded.
        dado.setNumeroVersao(versao);

        DadosParametrosInternacionalizacao dadoParam;
        DadoString dadolingua;
        DadoString dadolocal;
        DadoString dadodata;
        DadoString dadohora;
        DadoString dadonumero;
        DadoString dadodecimal;
        DadoString dadogrupo;
        // Custom regional settings are sent only when the default-settings box is cleared; when it
        // is checked the record has no parameters, which carregaDadosTela reads back by checking
        // the default box.
        if (!getcsiPniInternacionalizacao().getCSICbInternac().isSelected()) {
            dadoParam = new DadosParametrosInternacionalizacao();
            dadolingua = new DadoString();
            dadolocal = new DadoString();
            dadodata = new DadoString();
            dadohora = new DadoString();
            dadonumero = new DadoString();
            dadodecimal = new DadoString();
            dadogrupo = new DadoString();

            try {
                lingua = getcsiPniInternacionalizacao().getCSICmbIdioma().getCodigoSelecionado();
                // The first three characters of the locality code are dropped, the reverse of
                // retornaCodigoPadrao: a combo code "abcXYZ" is stored as "XYZ". A throw from the
                // language combo leaves both fields as before, and a throw from the locality combo
                // updates only lingua.
                localidade = getcsiPniInternacionalizacao().getcsiCmbLocal().getCodigoSelecionado()
                        .substring(3);
            } catch (ExcecaoComboNaoInicializadoComCodigos e) {
            } catch (ExcecaoNaoHaItemSelecionado e) {
            }

            dadolingua.setValor(lingua);
            dadoParam.setLingua(dadolingua);
            CSIDebug.println("Lingua: " + dadoParam.getLingua().getValor());
            dadolocal.setValor(localidade);
            dadoParam.setLocalidade(dadolocal);
            CSIDebug.println("Localidade: " + dadoParam.getLocalidade().getValor());

            dadodata.setValor((String) getcsiPniInternacionalizacao().getCSICmbData().getSelectedItem());
            dadoParam.setPadraoData(dadodata);
            CSIDebug.println("Padrao data: " + dadoParam.getPadraoData().getValor());

            dadohora.setValor((String) getcsiPniInternacionalizacao().getCSICmbHora().getSelectedItem());
            dadoParam.setPadraoHora(dadohora);
            CSIDebug.println("Padrao hora: " + dadoParam.getPadraoHora().getValor());
            // The number pattern is a fixed text, not read from the panel.
            dadonumero.setValor("ZZZ.ZZZ.ZZ9,99");
            dadoParam.setPadraoNumero(dadonumero);
            CSIDebug.println("Padrao Numero: " + dadoParam.getPadraoNumero().getValor());
            // A failing separator read leaves that DadoString without a value, and it is attached
            // to the parameters all the same.
            try {
                dadodecimal.setValor(getcsiPniInternacionalizacao()
                        .getItemSelecionadoComboSeparadorDecimal());
            } catch (Exception ex) {
            }

            dadoParam.setSeparadorDecimal(dadodecimal);
            CSIDebug.println("Separador decimal: " + dadoParam.getSeparadorDecimal().getValor());
            try {
                dadogrupo.setValor(getcsiPniInternacionalizacao().getItemSelecionadoComboSeparadorGrupo());
            } catch (Exception ex) {
            }

            dadoParam.setSeparadorGrupo(dadogrupo);
            CSIDebug.println("Separador grupo: " + dadoParam.getSeparadorGrupo().getValor());
            dado.setParametro(dadoParam);
        } else {
            dado.setParametro(null);
        }

        // The picker's getDado supplies the chosen stores.
        if (getJTabbedPane1().getTabCount() > 4) {
            dado.setLojas(getdbListLojas().getDado());
        }

        CSIDebug.println("Sai do monta dado@@@@@@@");
        return dado;

    }

    /**
     * Both registration-number event methods only write a debug line.
     */
    public void nmMatricula_MaskINumericFocus_focusLost(EventObject newEvent) {
        CSIDebug.println("\tnmMatricula_MaskINumericFocus_focusLost", 1);
    }

    public void nmMatricula_MaskINumericText_textValueChanged(EventObject newEvent) {
        CSIDebug.println("\tnmMatricula_MaskINumericText_textValueChanged", 1);
    }

    /**
     * Copies the registration number into the password fields without looking at the
     * registration-as-password box.
     */
    public void nmMatricula_TextValueChanged() {
        preencheSenhaIgualMatricula();
    }

    /**
     * Copies the registration number into the password and confirmation fields, so 12345 gives
     * "12345" in both. An empty registration number leaves both fields as they are. Integer text
     * never begins with 0 unless the number is 0 itself, and validaDadosTela rejects that
     * password.
     */
    private void preencheSenhaIgualMatricula() {
        CSIDebug.println("#### telaUsuarios.preencheSenhaIgualMatricula() ##INICIO##", 1);
        java.lang.Integer numMatricula = getnmMatricula().getNumeric();
        if (numMatricula != null) {
            getCSITextSenha().setText(numMatricula.toString());
            getCSITextConfSenha().setText(numMatricula.toString());
        }
        CSIDebug.println("#### telaUsuarios.preencheSenhaIgualMatricula() ##FIM##", 1);
    }

    /**
     * Finds the full locality combo code whose text after the first three characters equals local,
     * ignoring case; for local "xyz" the code "abcXYZ" matches. The last match wins, and no match
     * returns an empty result.
     */
    private String retornaCodigoPadrao(String local) {
        String retorno = "";

        try {
            String[] codigo = getcsiPniInternacionalizacao().getcsiCmbLocal()
                            .getCodigosAssociados();
            for (int i = 0; i < codigo.length; i++) {
                // A code shorter than three characters throws StringIndexOutOfBoundsException; the
                // catch below prints it and the method returns whatever match it had found before.
                if (codigo[i].substring(3).toUpperCase().equals(local.toUpperCase())) {
                    retorno = codigo[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }
        return retorno;
    }

    /**
     * Writers of both flags are synchronized like their readers, so the background tree thread and
     * the event thread see each other's updates.
     */
    private synchronized void setArvoreInicializada(boolean flag) {
        flagArvoreInicializada = flag;
    }

    private synchronized void setCarregandoArvore(boolean flag) {
        carregandoArvore = flag;
    }

    /**
     * Each client setter rejects null with its own code: MR022 for the function, menu-option and
     * user clients, MR023 for the data source and MR025 for the descriptions client.
     */
    private void setClienteCadastroFuncao(IntCadastroFuncaoGui cliFunc) throws ExcecaoDadoInvalido {
        if (cliFunc == null)
            throw new ExcecaoDadoInvalido("MR022");
        clienteCadastroFuncao = cliFunc;
    }

    private void setClienteCadastroOpcaoMenu(IntCadastroOpcaoMenuGui cliOp) throws ExcecaoDadoInvalido {
        if (cliOp == null)
            throw new ExcecaoDadoInvalido("MR022");
        clienteCadastroOpcaoMenu = cliOp;
    }

    private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido {
        if (cliUsu == null)
            throw new ExcecaoDadoInvalido("MR022");
        clienteCadastroUsuario = cliUsu;
    }

    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
        if (cliDtSrc == null)
            throw new ExcecaoDadoInvalido("MR023");
        clienteDataSource = cliDtSrc;
    }

    private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
        if (cliDesc == null)
            throw new ExcecaoDadoInvalido("MR025");
        clienteDescricoes = cliDesc;
    }

    /**
     * Makes sure a code is present before altering. With an empty code it opens the user search
     * window and puts the chosen user's code, taken from column 0, into the field. Closing the
     * search without a choice focuses the code field and throws ExcecaoDadoInvalido. A code
     * already typed is left as it is.
     */
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
        if (getcsiNmCodigo().getNumeric() == null) {
            CSIBrowserConsulta bLayout = criaBrowserUsuario();
            InterfaceLine v = bLayout.play(getFrameTelaUsuario());
            if (v == null) {
                getcsiNmCodigo().requestFocus();
                throw new ExcecaoDadoInvalido();
            }
            try {
                // A first column that is not a DadoString or not a number is ignored, and the code
                // field stays empty.
                String cod = ((DadoString) v.getDado(0)).getValor();
                getcsiNmCodigo().setValor(Integer.parseInt(cod));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Makes sure a code exists before including: an empty field receives the identifier returned
     * by the server. Any failure, a non-numeric identifier included, throws ExcecaoDadoInvalido,
     * and inclusao becomes true only when the method completes.
     */
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {

        try {
            if (getcsiNmCodigo().getNumeric() == null) {
                try {
                    String identificador = getClienteCadastroUsuario().getIdentificadorUsuario(
                            getSessaoComp());
                    getcsiNmCodigo().setValor(Integer.parseInt(identificador));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ExcecaoDadoInvalido();
                }

            }

            if (!"NENHUM".equals("NENHUM")) {
                int valorCodigo = getcsiNmCodigo().getNumeric();
                String codigoString = Integer.toString(valorCodigo);

                String codigoCalculado = codigoString
                        + CalculadorDigito.calculaDigito(codigoString,
                                "NENHUM");

                valorCodigo = Integer.parseInt(codigoCalculado);
                getcsiNmCodigo().setValor(valorCodigo);
            }

        } catch (Exception e) {
            throw new ExcecaoDadoInvalido();
        }

        inclusao = true;
    }

    /**
     * Checks the form in a fixed order and stops at the first problem, focusing the field
     * concerned, showing its message and returning false. Order: name, function, registration
     * number, logins when the key type is NUMCARTAO, login validity dates, password validity date,
     * date consistency, function existence on the server, password presence, confirmation, and no
     * leading zero. On success it clears codigoFuncao.
     */
    public boolean validaDadosTela() {
        // Both passwords are read once as Strings before any check runs.
        String senha = new String(getCSITextSenha().getPassword());
        String confSenha = new String(getCSITextConfSenha().getPassword());

        if (getCSITextNome().getText() == null || getCSITextNome().getText().trim().length() == 0) {
            getCSITextNome().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_NOME, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        if (getbiFuncao().getCodigo() == null || getbiFuncao().getCodigo().trim().length() == 0) {
            getbiFuncao().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_FUNCAO, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        if (getnmMatricula().getNumeric() == null) {
            getnmMatricula().requestFocus();
            String msg = getParamClient().getMsg(USUARIO_ERRO_MATRICULA, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        // The alphanumeric and numeric logins are required only when IntConstantesUsuario reports
        // the key type NUMCARTAO.
        if (IntConstantesUsuario.getTipoChave().equals("NUMCARTAO")) {
            if (gettxtLoginSP().getText() == null || gettxtLoginSP().getText().trim().length() == 0) {
                gettxtLoginSP().requestFocus();
                String msg = getParamClient().getMsg(USUARIO_ERRO_LOGIN_SP, getSessaoComp());
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            }
            if (getnmLoginPDV().getNumeric() == null) {
                getnmLoginPDV().requestFocus();
                String msg = getParamClient().getMsg(USUARIO_ERRO_LOGIN_PDV, getSessaoComp());
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            }
        }

        Data dataInicio = null;
        Data dataFim = null;

        // getDataEditada exceptions are swallowed, so an unreadable date stays null and is
        // reported below. If the start date throws, the end date is not read at all, but the start
        // date error is reported first.
        try {
            dataInicio = getdtDataInicioValidadeLogin().getDataEditada();
            CSIDebug.println("ValidaDados->" + dataInicio.dataToString());
            dataFim = getdtDataFimValidadeLogin().getDataEditada();
            CSIDebug.println("ValidaDados->" + dataFim.dataToString());
        } catch (Exception e) {
        }

        if (dataInicio == null) {
            getdtDataInicioValidadeLogin().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_VALIDADE_INICIO_LOGIN, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        if (dataFim == null) {
            getdtDataFimValidadeLogin().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_VALIDADE_FIM_LOGIN, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        // A data inicio deve ser menor que a data fim
        if (!dataInicio.depoisSemHora(dataFim) && !dataInicio.dataIgual(dataFim)) {
            getdtDataFimValidadeLogin().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_VALIDADE_LOGIN_INVALIDA, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        Data dataValidadeSenha = null;
        try {
            dataValidadeSenha = getdtValidadeSenha().getDataEditada();

        } catch (Exception e) {

        }

        if (dataValidadeSenha == null) {
            getdtValidadeSenha().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_VALIDADE_SENHA, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        // verifica se as datas sao validas
        try {
            // Rebuilding each date from day, month and year serves as a validity test; any
            // exception returns false without showing a message.
            new Data(dataValidadeSenha.getDia(), dataValidadeSenha.getMes(),
                    dataValidadeSenha.getAno());
            new Data(dataInicio.getDia(), dataInicio.getMes(), dataInicio.getAno());
            new Data(dataFim.getDia(), dataFim.getMes(), dataFim.getAno());
        } catch (Exception e) {
            return false;
        }
        CSIDebug.println("#####################################################");
        CSIDebug.println("dataValidadeSenha = " + dataValidadeSenha.getDia() + "/"
                + dataValidadeSenha.getMes() + "/" + dataValidadeSenha.getAno());
        CSIDebug.println("dataInicio = " + dataInicio.getDia() + "/" + dataInicio.getMes() + "/"
                + dataInicio.getAno());
        CSIDebug.println("dataFim = " + dataFim.getDia() + "/" + dataFim.getMes() + "/"
                + dataFim.getAno());
        CSIDebug.println(dataInicio.antesSemHora(dataValidadeSenha));
        CSIDebug.println(dataFim.depoisSemHora(dataValidadeSenha));

        // A validade da senha deve estar entre a data inicio e a data fim
        if (dataInicio.antesSemHora(dataValidadeSenha) || dataFim.depoisSemHora(dataValidadeSenha)) {
            getdtValidadeSenha().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_VALIDADE_SENHA_FORA_PERIODO, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

            return false;
        }

        // ve se a função existe
        try {
            CSIDebug.println("Vou validar a funcao.....");

            // The returned data is ignored; only whether the call throws matters, and any
            // exception, a communication failure included, is reported as an unknown function.
            getClienteCadastroFuncao().buscaDadosFuncaoUsuario(getSessaoComp(),
                    getbiFuncao().getCodigo());
        } catch (Exception e) {
            CSIDebug.println("Nao Cadastrada.");
            getbiFuncao().requestFocus();
            String msg = getParamClient().getMsg(USUAR_TIPO_INEXISTENTE, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        // A typed password is required only when it is not derived from the registration number.
        if (!getchkUsarMatriculaSenha().isSelected()
                && (senha == null || senha.trim().length() == 0)) {
            getCSITextSenha().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_SENHA, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

            getJTabbedPane1().setSelectedIndex(0);
            return false;
        }
        // The confirmation must match character for character.
        if (senha != null && !senha.equals(confSenha)) {
            getCSITextSenha().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_CONF, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

            return false;
        }

        // A password beginning with 0 is rejected, such as "0123"; the confirmation gets the same
        // check.
        if (senha.startsWith("0") || confSenha.startsWith("0")) {
            getCSITextSenha().requestFocus();
            String msg = getParamClient().getMsg(USUAR_ERRO_SENHA_INI_ZERO, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

            return false;
        }

        // Cleared so the picker's next change event reloads the tree rules even for the same code,
        // since an empty string differs from any non-blank code.
        codigoFuncao = "";
        return true;

    }

    private static void getBuilderData() {
    }

    /**
     * Builds a record like montaDado, but always with tipoOperacao 1 and fewer parts: no module
     * label, session key or machine name, no inactive handling, and the stores taken from every
     * row of the picker's destination list through getDadoTodasLinhasDestino.
     */
    public DadosGerais montaDado_REL() {
        DadosUsuarioFuncionario dado = new DadosUsuarioFuncionario();
        int tipoOperacao = 1;
        CSIDebug.println("Entrei no monta dado@@@@@@@");
        DadoCodigoInterno dadocinterno = new DadoCodigoInterno();
        /* Preenche o codigo com o calculo de digito */
        CSIDebug.println("Tipo de Calculo: NENHUM");

        int codigo;
        if (!"NENHUM".equals("NENHUM")) {
            CSIBigDecimal temp = new CSIBigDecimal((getcsiNmCodigo().getNumeric().intValue() / 10) + "");
            codigo = temp.intValue();
        } else {
            codigo = getcsiNmCodigo().getNumeric();
        }
        dadocinterno.setCodigo(codigo);
        int digito = Integer.parseInt(CalculadorDigito.calculaDigito(Integer.toString(codigo),
                "NENHUM"));
        if ("NENHUM".equals("NENHUM")) {
            dadocinterno.setPossuiDigito(false);
        } else {
            dadocinterno.setPossuiDigito(true);
        }
        dadocinterno.setDigitoVerificador(digito);
        dado.setCodigoInterno(dadocinterno);

        dado.setNome(getCSITextNome().getDado(tipoOperacao));
        try {
            dado.setCodigoFuncao(getbiFuncao().getDado(tipoOperacao));
        } catch (ExcecaoDadoInvalido e) {
        }
        CSIDebug.println("Obtive valor do Browser.");
        try {
            DadoLong dadoMat = new DadoLong();
            dadoMat.setValor(getnmMatricula().getNumeric().longValue());
            dado.setMatricula(dadoMat);
        } catch (Exception e) {
        }

        try {
            DadoLong dadoLoginPDV = new DadoLong();
            dadoLoginPDV.setValor(getnmLoginPDV().getNumeric().longValue());
            dado.setLoginUsuarioPDV(dadoLoginPDV);
        } catch (Exception e) {
        }

        try {
            DadoData dadoValidadeInicial = new DadoData();
            dadoValidadeInicial.setValor(getdtDataInicioValidadeLogin().getDataEditada());
            dado.setDataInicialValidade(dadoValidadeInicial);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The active flag is never set here, unlike in montaDado.
        try {
            DadoData dadoValidadeFinal = new DadoData();
            dadoValidadeFinal.setValor(getdtDataFimValidadeLogin().getDataEditada());
            dado.setDataFinalValidade(dadoValidadeFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DadoData dadoValidadeSenha = new DadoData();
            dadoValidadeSenha.setValor(getdtValidadeSenha().getDataEditada());
            dado.setDataFinalValidadeSenha(dadoValidadeSenha);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new DadoString();

        // Same password refresh and regional-settings rules as montaDado, including keeping lingua
        // and localidade from earlier calls when a combo throws.
        if (getchkUsarMatriculaSenha().isSelected()) {
            preencheSenhaIgualMatricula();
        }

        DadosSenha dadosSenha = new DadosSenha();
        dadosSenha.setSenhaDescripto(new String(getCSITextSenha().getPassword()));
        dadosSenha.setSenha(null);
        dado.setSenha(dadosSenha);

        DadoString dadoLoginSP = new DadoString();
        dadoLoginSP.setValor(gettxtLoginSP().getText());
        dado.setLoginUsuario(dadoLoginSP);

        dado.setEMail(getCSITextMail().getDado(tipoOperacao));
        dado.setNumPager(getCSITextPager().getDado(tipoOperacao));

        dado.setEnderecoResidencial(gettxtEnderecoResidencial().getDado(tipoOperacao));
        dado.setNumTelResidencial(gettxtTelResidencial().getDado(tipoOperacao));
        dado.setNumCelular(gettxtTelCelular().getDado(tipoOperacao));

        dado.setNumeroVersao(versao);

        DadosParametrosInternacionalizacao dadoParam;
        DadoString dadolingua;
        DadoString dadolocal;
        DadoString dadodata;
        DadoString dadohora;
        DadoString dadonumero;
        DadoString dadodecimal;
        DadoString dadogrupo;
        if (!getcsiPniInternacionalizacao().getCSICbInternac().isSelected()) {
            dadoParam = new DadosParametrosInternacionalizacao();
            dadolingua = new DadoString();
            dadolocal = new DadoString();
            dadodata = new DadoString();
            dadohora = new DadoString();
            dadonumero = new DadoString();
            dadodecimal = new DadoString();
            dadogrupo = new DadoString();

            try {
                lingua = getcsiPniInternacionalizacao().getCSICmbIdioma().getCodigoSelecionado();
                localidade = getcsiPniInternacionalizacao().getcsiCmbLocal().getCodigoSelecionado()
                        .substring(3);
            } catch (ExcecaoComboNaoInicializadoComCodigos e) {
            } catch (ExcecaoNaoHaItemSelecionado e) {
            }

            dadolingua.setValor(lingua);
            dadoParam.setLingua(dadolingua);
            CSIDebug.println("Lingua: " + dadoParam.getLingua().getValor());
            dadolocal.setValor(localidade);
            dadoParam.setLocalidade(dadolocal);
            CSIDebug.println("Localidade: " + dadoParam.getLocalidade().getValor());

            dadodata.setValor((String) getcsiPniInternacionalizacao().getCSICmbData().getSelectedItem());
            dadoParam.setPadraoData(dadodata);
            CSIDebug.println("Padrao data: " + dadoParam.getPadraoData().getValor());

            dadohora.setValor((String) getcsiPniInternacionalizacao().getCSICmbHora().getSelectedItem());
            dadoParam.setPadraoHora(dadohora);
            CSIDebug.println("Padrao hora: " + dadoParam.getPadraoHora().getValor());
            dadonumero.setValor("ZZZ.ZZZ.ZZ9,99");
            dadoParam.setPadraoNumero(dadonumero);
            CSIDebug.println("Padrao Numero: " + dadoParam.getPadraoNumero().getValor());
            try {
                dadodecimal.setValor(getcsiPniInternacionalizacao()
                        .getItemSelecionadoComboSeparadorDecimal());
            } catch (Exception ex) {
            }

            dadoParam.setSeparadorDecimal(dadodecimal);
            CSIDebug.println("Separador decimal: " + dadoParam.getSeparadorDecimal().getValor());
            try {
                dadogrupo.setValor(getcsiPniInternacionalizacao().getItemSelecionadoComboSeparadorGrupo());
            } catch (Exception ex) {
            }

            dadoParam.setSeparadorGrupo(dadogrupo);
            CSIDebug.println("Separador grupo: " + dadoParam.getSeparadorGrupo().getValor());
            dado.setParametro(dadoParam);
        } else {
            dado.setParametro(null);
        }

        // Sends every destination row rather than the picker's getDado result that montaDado uses.
        if (getJTabbedPane1().getTabCount() > 4) {
            dado.setLojas(getdbListLojas().getDadoTodasLinhasDestino());
        }

        CSIDebug.println("Sai do monta dado@@@@@@@");
        return dado;

    }

}
