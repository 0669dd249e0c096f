/*
 * Swing maintenance screen for editing the configuration of one component group of a store, keyed
 * by a store code and a numeric group code. carregaDadosTela fetches the group with a key made of
 * the store code followed by the group number, fills the description and the four "use upper
 * group" checkboxes, and keeps the configuration entries typed "01" and "10" in fields. The icon
 * buttons built by criaIcones open one of two non-modal TelaParametrosPDVGrupo dialogs over those
 * entries, and each dialog's result is kept apart from the loaded entry. montaDado rebuilds a
 * DadosGrupoComponente from the screen, preferring dialog results over loaded entries and carrying
 * the version number read at load time. Each dialog's labels, defaults and clients are set up only
 * on the first click of its button, not at construction.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfPDV;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTecladoLayoutGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTelaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui;
import com.fensaro.services.comm.interfacesGui.IntConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Screen class that also serves as the ActionListener of the icon buttons it adds to
 * painelPrincipal. Widgets are created lazily by the ivj getters, the two parameter dialogs are
 * created by the parameterised constructor, and loaded and edited configuration entries live in
 * instance fields shared by carregaDadosTela, actionPerformed and montaDado. Many methods reach
 * getParamPDVGrupo or getParamCaixaFinanceiroGrupo without a null check, so the full constructor
 * must be used before those paths run.
 */
public class TelaParametrosGrupo extends CSIManutencaoCadastro implements ActionListener {
    /**
     * Parallel arrays of payment plan codes and descriptions (and of forms of receipt below); this
     * class only stores them and hands them to the peripheral-icon panel of each dialog during its
     * first-click setup, so index i of a code array pairs with index i of its description array.
     */
    int[] codigosPlanos;
    int[] codigosFormas;
    String[] descricoesPlanos;
    String[] descricoesFormas;
    /**
     * Source of preselected groups read by play; when null, or when tipoOperacao is not 1, play
     * does no preloading.
     */
    private InterfaceEvento frameSuporte = null;
    private IntCadastroTipoPerifericoGui clienteCadastroTipoPeriferico;
    private IntCadastroTecladoLayoutGui clienteCadastroTecladoLayout;
    private IntCadastroEstadoMacroOperacaoGui clienteCadastroEstMacro;
    private IntCadastroFormasRecebimentoGui clienteCadastroForma;
    private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
    private IntConfComponenteGui clienteConfComponente;
    /**
     * Switch read by play: the value 1 makes the next play load the groups from frameSuporte and
     * enter alteration, after which play puts it back to 0 so the preload happens once per
     * setTipoOperacao(1).
     */
    private int tipoOperacao = 0;
    /**
     * Entries of the loaded group whose type is "01" and "10", set only by the scan in
     * carregaDadosTela. They are not cleared before that scan, so a group without one of these
     * entries keeps the entry of the group loaded before it.
     */
    private DadosConfPDV confGeralPDV = null;
    private DadosConfPDV confGeralCaixaFinanceiro = null;
    /**
     * Results of the last play of each dialog. Whenever non-null they take precedence over the
     * loaded entries, both for the icon panel in actionPerformed and for the data built by
     * montaDado.
     */
    private DadosConfPDV retornoConfGeralPDV = null;
    private DadosConfPDV retornoConfGeralCaixaFinanceiro = null;
    /**
     * Dialog for the "01" entry (final constructor flag false) and, below, the one for the "10"
     * entry (flag true); both stay null with the no-argument constructor.
     */
    private TelaParametrosPDVGrupo paramPDVGrupo;
    private TelaParametrosPDVGrupo paramCaixaFinanceiroGrupo;
    private String descricao = "";
    /**
     * Image file names appended to the client's image URL in criaBotaoIcone; the setters only take
     * effect if called before criaIcones builds the buttons.
     */
    private String iconePDV = "pdv.gif";
    private String iconeAV = "Pedido.GIF";
    private String iconeCaixaFinanceiro = "cf.gif";
    private String iconePerifericos = "imprimir.gif";
    private IntCadastroConfComponenteGui clienteComponente;
    private IntCadastroGrupoComponenteGui clienteGrupoComponente;
    private InterfaceDataSourceGui clienteDataSource;
    private IntDescricoesGui clienteDescricoes;
    private IntCadastroDicionarioGui clienteDicionario;
    private IntCadastroTelaPDVGui clienteTelaPDV;
    /**
     * Click counters per icon type; actionPerformed runs the matching internacionalizacao method
     * only when its counter reaches exactly 1, so the dialog setup happens on the first click and
     * never again for this instance.
     */
    private int contadorPDV = 0;
    private int contadorCaixaFinanceiro = 0;
    private int contadorAV = 0;
    private int contadorPerifericos = 0;
    /**
     * Starts true and is overwritten by every carregaDadosTela from whether the loaded group has
     * an upper group; it decides whether the four "use upper group" checkboxes are enabled.
     */
    private boolean temGrupoSuperior = true;
    ParametrosInternacionalizacao paramInternacionalizacao = null;
    boolean[] acessos;
    /**
     * Parallel three-element arrays for the label-type combo, rebuilt by each internacionalizacao
     * method: index 0, 1 and 2 hold the codes "preco_sem_decimais", "preco_com_decimais" and
     * "quantidade" and their looked-up descriptions.
     */
    String[] descTipoEtiqueta;
    String[] codTipoEtiqueta;
    /**
     * Public type name matched as a literal in criaBotaoIcone to pick the peripherals icon.
     */
    public static final String PERIFERICOS = "PERIFERICOS";
    /**
     * Message keys for getConstantes lookups. The methods below pass the same text as string
     * literals instead of these constants, so changing a constant alone changes no lookup.
     */
    private static final String PARAM_CHECK_GRUPO = "PARAM_CHECK_GRUPO";
    private static final String GRUPO_COMP_LA_DESCRICAO = "GRUPO_COMP_LA_DESCRICAO";
    private static final String PARAM_GRUPO_TIT = "PARAM_GRUPO_TIT";
    private static final String PARAM_GRUPO_CAIXA_TIT = "PARAM_GRUPO_CAIXA_TIT";
    private static final String PARAM_GRUPO_AV_TIT = "PARAM_GRUPO_AV_TIT";
    private static final String PARAM_GRUPO_PERI_TIT = "PARAM_GRUPO_PERI_TIT";
    private static final String PARAM_LABEL_GRUPO = "COMPONENTE_GRUPO";
    private static final String PARAM_TAB_GERAL = "RECEB_GERAL";
    private static final String PARAM_TAB_PERIFERICOS = "PARAM_TAB_PERIFERICOS";
    private static final String PARAM_CHECK_TROCO = "PARAM_CHECK_TROCO";
    private static final String PARAM_LABEL_TROCO = "PARAM_LABEL_TROCO";
    private static final String PARAM_LABEL_LOGIN = "PARAM_LABEL_LOGIN";
    private static final String PARAM_LABEL_DIAS_BACKUP = "PARAM_LABEL_DIAS_BACKUP";
    private static final String PARAM_LABEL_DESCONTO_CUPOM = "PARAM_LABEL_DESCONTO_CUPOM";
    private static final String PARAM_LABEL_TIPO_ETIQUETA = "PARAM_LABEL_TIPO_ETIQUETA";
    private static final String PARAM_LABEL_PESO_METRAGEM = "PARAM_LABEL_PESO_METRAGEM";
    private static final String PARAM_LABEL_VALOR_VENDA = "PARAM_LABEL_VALOR_VENDA";
    private static final String PARAM_LABEL_DESCANSO_TELA = "PARAM_LABEL_DESCANSO_TELA";
    private static final String PARAM_LABEL_GRAVA_LOG = "PARAM_LABEL_GRAVA_LOG";
    private static final String PARAM_LABEL_OK = "MSG_BT_01";
    private static final String PARAM_LABEL_LIMPAR = "MSG_BT_09";
    private static final String PARAM_LABEL_CANCELA = "MSG_BT_99";
    private static final String PARAM_COMBO_PRECO = "preco_sem_decimais";
    private static final String PARAM_COMBO_PRECO_DECIMAL = "preco_com_decimais";
    private static final String PARAM_COMBO_QUANTIDADE = "quantidade";
    private static final String PERIFERICO_MODELO = "PERIFERICO_MODELO";
    private static final String PERIFERICO_CONFIG = "PERIFERICO_CONFIG";
    private static final String TELA_IMPRESSORA_TIT = "TELA_IMPRESSORA_TIT";
    private static final String TELA_PIN_TIT = "TELA_PIN_TIT";
    private static final String TELA_TECLADO_TIT = "TELA_TECLADO_TIT";
    private static final String PARAM_TAB_PARAM = "RECEB_PARAM";
    private static final String PARAM_TAB_TECLAS = "PARAM_TAB_TECLAS";
    private static final String PARAM_COLUNA_PARAM = "PARAM_COLUNA_PARAM";
    private static final String PARAM_COLUNA_VALOR = "LABEL_VALOR";
    private static final String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static final String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    private static final String TELA_SCANNER_TIT = "TELA_SCANNER_TIT";
    private static final String CONF_TECLADO_NUMERICO = "CONF_TECLADO_NUMERICO";
    private static final String CONF_TECLADO_ALFA = "CONF_TECLADO_ALFA";
    private static final String CONF_TECLADO_LAYOUT = "CONF_TECLADO_LAYOUT";
    private static final String CONF_TECLADO_ZOOM = "CONF_TECLADO_ZOOM";
    private static final String PARAM_TAB_TELAS = "PARAM_TAB_TELAS";
    private static final String PARAM_LABEL_TELAS_DEFINIDAS = "PARAM_LABEL_TELAS_DEFINIDAS";
    private static final String PARAM_BOTAO_DEFINIR_TELA = "PARAM_BOTAO_DEFINIR_TELA";
    private static final String PARAM_COLUNA_TIPO_TELA = "PARAM_COLUNA_TIPO_TELA";
    private static final String PARAM_COLUNA_DESC_TELA = "PARAM_COLUNA_DESC_TELA";
    private static final String PARAM_LABEL_EXPRESSA = "PARAM_LABEL_EXPRESSA";
    private static final String PARAM_LABEL_PENDENTE = "PARAM_LABEL_PENDENTE";
    private static final String PARAM_LABEL_MIN_ACAT = "PARAM_LABEL_MIN_ACAT";
    private static final String PARAM_LABEL_IMPRESSAO = "PARAM_LABEL_IMPRESSAO";
    private static final String PARAM_LABEL_LEITURA = "PARAM_LABEL_LEITURA";
    private static final String PARAM_LABEL_ACAT = "PARAM_LABEL_ACAT";
    private static final String PARAM_LABEL_VENDEDOR = "PARAM_LABEL_VENDEDOR";
    private static final String BOTAO_BUSCA = "TELAGRUPOCOMPONENTE_BOTAO_BUSCA";
    private static final String TITULO_BROWSER_GRUPO_COMPONENTE = "TITULO_BROWSER_GRUPO_COMPONENTE";
    private static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";
    private static final String GRUPO_COMPONENTE_INEXISTENTE = "GRUPO_COMPONENTE_INEXISTENTE";
    private static final String LA_DESC_LOJA = "LA_DESC_LOJA";
    private static final String COM39 = "COM39";
    private static final String COM40 = "COM40";
    private static final String COM42 = "COM42";
    private static final String COM43 = "COM43";
    private static final String COM44 = "COM44";
    /**
     * Lazily created widgets; each getter builds its widget on first call and returns the same
     * instance afterwards.
     */
    private CSIAccessButtons ivjaccessButtons = null;   
    private CSICheckBox ivjchkHoje = null;
    private CSIControlButtons ivjcontrolbuttons = null;
    private JPanel ivjCSIFrameContentPane = null;
    /**
     * Created with the instance but attached to the frame only by initConnections, which only the
     * no-argument constructor reaches through initialize.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSIFrame ivjframeParamGrupo = null;
    private CSILabel ivjlbGrupo = null;
    private CSINumeric ivjnmGrupo = null;
    private CSIPanel ivjpainelPrincipal = null;
    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
    private CSILabel ivjlbDescricao = null;
    private CSIText ivjtxtDescricao = null;
    private CSIBrowserIntegrator ivjintLoja = null;
    private CSILabel ivjlblLoja = null;

    /**
     * Window listener whose only active callback is windowOpened; the other six are empty bodies
     * required by WindowListener.
     */
    class IvjEventHandler implements WindowListener {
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

        public void windowOpened(WindowEvent e) {
            // The source check keeps events from any other window this handler might be attached
            // to from reaching the open hook.
            if (e.getSource() == getframeParamGrupo()) {
                connEtoC3(e);
            }
        }
    }

    /**
     * Builds an instance without clients or dialogs; unlike the parameterised constructor it runs
     * initialize, which hooks the window listener on the frame.
     */
    public TelaParametrosGrupo() {
        super();
        initialize();
    }

    /**
     * Stores every client and the plan and form arrays, builds the frame, then creates the two
     * dialogs with the same arguments apart from the final flag. Throws ExcecaoDadoInvalido when
     * the component, group, data source or peripheral-type client is null, because those setters
     * reject null; the remaining clients are stored even when null.
     */
    public TelaParametrosGrupo(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote, IntCadastroConfComponenteGui cliComponente, IntCadastroGrupoComponenteGui cliGrupo, InterfaceDataSourceGui intDSource, IntDescricoesGui intDesc, IntCadastroTipoPerifericoGui intTipoPeri, IntCadastroTecladoLayoutGui intTeclado, IntCadastroFormasRecebimentoGui intForma, IntCadastroEstadoMacroOperacaoGui intEv, IntCadastroPlanoPagamentoGui intPlano, IntConfComponenteGui intConf, int[] codPlanos, String[] descPlanos, int[] codFormas, String[] descFormas, IntCadastroTelaPDVGui cliTela, IntCadastroDicionarioGui cliDic, boolean[] acs, ParametrosInternacionalizacao paramsInt) throws ExcecaoDadoInvalido {
        super(paramClient, newClienteEntradaLote);
        // The validating setters run before any widget or dialog exists, so a rejected client
        // aborts construction with nothing built.
        setClienteComponente(cliComponente);
        setClienteGrupoComponente(cliGrupo);
        setClienteDataSource(intDSource);
        setClienteDescricoes(intDesc);
        setClientCadastroTipoPeriferico(intTipoPeri);
        setClienteCadastroTecladoLayout(intTeclado);
        setClienteCadastroForma(intForma);
        setClienteCadastroEstMacro(intEv);
        setClienteCadastroPlano(intPlano);
        setClienteConfComp(intConf);
        setCodigosFormas(codFormas);
        setCodigosPlanos(codPlanos);
        setDescricoesFormas(descFormas);
        setDescricoesPlanos(descPlanos);
        // Builds the frame and, through setContentPane, the whole content pane before the image
        // URL is set on the next line.
        getframeParamGrupo();
        // Image URL is set through the CSIFrame class rather than this frame instance, and it must
        // be set before criaBotaoIcone later loads icons from getUrlImagens.
        CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
        getframeParamGrupo().setIcone(getParamClient().getIcone());
        // Both dialogs are owned by this screen's frame and receive the same clients and arrays;
        // only the final flag differs, false here for the "01" dialog and true below for the "10"
        // one.
        this.paramPDVGrupo = new TelaParametrosPDVGrupo(getframeParamGrupo(), getParamClient(), intTipoPeri, intTeclado, intForma, intEv, intPlano, intConf, intDSource, intDesc, codPlanos, descPlanos, codFormas, descFormas, cliTela, cliGrupo, cliDic, acs, paramsInt, newClienteEntradaLote, false);
        // Non-modal, so play on the dialog returns according to the dialog's own logic rather than
        // blocking on modality set here.
        this.paramPDVGrupo.setModal(false);
        this.paramCaixaFinanceiroGrupo = new TelaParametrosPDVGrupo(getframeParamGrupo(), getParamClient(), intTipoPeri, intTeclado, intForma, intEv, intPlano, intConf, intDSource, intDesc, codPlanos, descPlanos, codFormas, descFormas, cliTela, cliGrupo, cliDic, acs, paramsInt, newClienteEntradaLote, true);
        this.paramCaixaFinanceiroGrupo.setModal(false);
    }

    /**
     * Handles clicks on the icon buttons, whose names are the type codes given in criaBotaoIcone:
     * "01" drives the PDV dialog and "10" the cash-register dialog. Each branch shows a wait
     * cursor, runs the dialog setup on the first click, syncs the panels with their checkboxes,
     * plays the dialog with the freshly fetched group when it can be fetched, and gives the
     * peripheral panel the dialog result or, if that is null, the loaded entry.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        CSIButton botao;
        if (actionEvent.getSource() instanceof CSIButton) {
            botao = (CSIButton) actionEvent.getSource();
            if (botao.getName().equals("01")) {
                // Predefined cursor 3 is Cursor.WAIT_CURSOR; it is set back to 0, DEFAULT_CURSOR,
                // at the end of the branch.
                this.getframeParamGrupo().setCursor(Cursor.getPredefinedCursor(3));
                // The counter gates the one-time dialog setup; only the click that makes it
                // exactly 1 calls internacionalizacaoPDV.
                this.contadorPDV++;
                if (this.contadorPDV == 1) {
                    internacionalizacaoPDV();
                }
                // Enable state of the general and peripheral panels follows the "use upper group"
                // checkboxes, so a ticked box locks the matching panel before the dialog is shown.
                if (getParamPDVGrupo().getchkUsarGrupoSuperiorGeral().isSelected()) {
                    getParamPDVGrupo().getconfGeral().desabilita();
                } else {
                    getParamPDVGrupo().getconfGeral().habilita();
                }
                if (getParamPDVGrupo().getchkUsarGrupoSuperiorPerifericos().isSelected()) {
                    getParamPDVGrupo().geticonesPerifericos().desabilita();
                } else {
                    getParamPDVGrupo().geticonesPerifericos().habilita();
                }
                String codLoja = getintLoja().getCodigo();
                int codGrupo = getnmGrupo().getNumeric().intValue();
                // Key is the store code text followed by the group number, for example store "3"
                // and group 15 give "315"; String.valueOf turns a null store code into the text
                // "null".
                String chave = new StringBuffer(String.valueOf(codLoja)).append(codGrupo).toString();
                DadosGrupoComponente grupo = null;
                try {
                    grupo = getClienteGrupoComponente().buscaDadosGrupoComponente(chave, getParamClient().getIdSessao());
                    // Successful fetch: the dialog plays with both the loaded entry and the group,
                    // and its result replaces retornoConfGeralPDV even when null.
                    this.retornoConfGeralPDV = this.paramPDVGrupo.play(this.confGeralPDV, grupo);
                } catch (ExcecaoComunicacaoComServidor | ExcecaoErroCAD | ExcecaoObjetoInexistente | ExcecaoEventoNaoAutorizado excecao) {
                    // On any of the four listed failures the dialog plays without the group, using
                    // only the loaded entry.
                    this.retornoConfGeralPDV = this.paramPDVGrupo.play(this.confGeralPDV);
                } 
                // A null result, such as from a dialog closed without a value, leaves the panel
                // showing the loaded entry instead.
                if (this.retornoConfGeralPDV != null) {
                    getParamPDVGrupo().geticonesPerifericos().setConfComponente(this.retornoConfGeralPDV);
                } else {
                    getParamPDVGrupo().geticonesPerifericos().setConfComponente(this.confGeralPDV);
                } 
                this.getframeParamGrupo().setCursor(Cursor.getPredefinedCursor(0));
            } else if (botao.getName().equals("10")) {
                this.getframeParamGrupo().setCursor(Cursor.getPredefinedCursor(3));
                this.contadorCaixaFinanceiro++;
                if (this.contadorCaixaFinanceiro == 1) {
                    internacionalizacaoCaixaFinanceiro();
                }
                if (getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorGeral().isSelected()) {
                    getParamCaixaFinanceiroGrupo().getconfGeral().desabilita();
                } else {
                    getParamCaixaFinanceiroGrupo().getconfGeral().habilita();
                }
                if (getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorPerifericos().isSelected()) {
                    getParamCaixaFinanceiroGrupo().geticonesPerifericos().desabilita();
                } else {
                    getParamCaixaFinanceiroGrupo().geticonesPerifericos().habilita();
                }
                String codLoja = getintLoja().getCodigo();
                int codGrupo = getnmGrupo().getNumeric().intValue();
                // Same key format as above, for example store "3" and group 15 give "315".
                String chave = new StringBuffer(String.valueOf(codLoja)).append(codGrupo).toString();
                DadosGrupoComponente grupo = null;
                try {
                    grupo = getClienteGrupoComponente().buscaDadosGrupoComponente(chave, getParamClient().getIdSessao());
                    this.retornoConfGeralCaixaFinanceiro = this.paramCaixaFinanceiroGrupo.play(this.confGeralCaixaFinanceiro, grupo);
                } catch (ExcecaoComunicacaoComServidor | ExcecaoErroCAD | ExcecaoObjetoInexistente | ExcecaoEventoNaoAutorizado excecao) {
                    this.retornoConfGeralCaixaFinanceiro = this.paramCaixaFinanceiroGrupo.play(this.confGeralCaixaFinanceiro);
                } 
                if (this.retornoConfGeralCaixaFinanceiro != null) {
                    getParamCaixaFinanceiroGrupo().geticonesPerifericos().setConfComponente(this.retornoConfGeralCaixaFinanceiro);
                } else {
                    getParamCaixaFinanceiroGrupo().geticonesPerifericos().setConfComponente(this.confGeralCaixaFinanceiro);
                } 
                this.getframeParamGrupo().setCursor(Cursor.getPredefinedCursor(0));
            }
        }
    }

    /**
     * Prepares the screen for alteration: enables every button and label in the icon panel, keeps
     * the description read-only and moves focus to the first child of the panel when it is a
     * button.
     */
    public void ajustaControlesAlteracao() {
        habilitaBotoes();
        habilitaLabels();
        gettxtDescricao().desabilita();
        // Children are added in pairs by criaBotaoIcone, button first and label second, so index 0
        // is the button of the first icon created; with no icons the length check skips the focus
        // step.
        Component[] compGraf = getpainelPrincipal().getComponents();
        if (compGraf.length > 0 && compGraf[0] instanceof CSIButton)
            ((CSIButton) compGraf[0]).requestFocus();
    }

    /**
     * Intentionally empty; habilitaOperacoes never enables inclusion, so no inclusion layout is
     * prepared.
     */
    public void ajustaControlesInclusao() {
    }

    /**
     * Returns the screen to its key-entry state: disables the icon buttons and labels, focuses the
     * store field and resets four PDV general defaults, log recording selected, 7 backup days and
     * a screen-saver time of 120, both as current and default values.
     */
    public void ajustaFocoBotoesControle() {
        desabilitaBotoes();
        desabilitaLabels();
        getintLoja().requestFocus();
        // These defaults touch only the PDV dialog; the cash-register dialog gets the same values
        // in internacionalizacaoCaixaFinanceiro.
        getParamPDVGrupo().getconfGeral().getchkGravaLog().setSelected(true);
        getParamPDVGrupo().getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
        // Each setter sits in its own try so one failing value still lets the next ones be set.
        try {
            getParamPDVGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamPDVGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValorDefault(new Integer(7));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamPDVGrupo().getconfGeral().getnmTempoDescanosTela().setValor(120);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamPDVGrupo().getconfGeral().getnmTempoDescanosTela().setValorDefault(new Integer(120));
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /**
     * No field-specific focus is needed here for any message code.
     */
    public void ajustaFocoEmCriticas(String codMsg) {
    }

    /**
     * Focuses the store field when either its code or its description is null or blank, and
     * otherwise the group number, so an error on the access buttons lands on the first incomplete
     * key part.
     */
    public void ajustaFocoErroBotoesAcesso() {
        if (getintLoja().getCodigo() == null || getintLoja().getCodigo().trim().length() == 0 || getintLoja().getDescricao() == null || getintLoja().getDescricao().trim().length() == 0) {
            getintLoja().requestFocus();
        } else {
            getnmGrupo().requestFocus();
        }
    }

    /**
     * Loads the group for the current store and group number and pushes it to the screen. Lookup
     * failures are thrown to the caller unchanged. On success it records the version number, sets
     * the upper-group checkboxes, syncs both dialogs' panels, shows the description and finally
     * hands the "01" and "10" entries to each dialog's peripheral panel.
     */
    public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> cheguei");
        String codLoja = getintLoja().getCodigo();
        // Requires a group number to be present, since intValue is called on getNumeric without a
        // null check.
        int codGrupo = getnmGrupo().getNumeric().intValue();
        String chave = new StringBuffer(String.valueOf(codLoja)).append(codGrupo).toString();
        DadosGrupoComponente grupo = null;
        grupo = getClienteGrupoComponente().buscaDadosGrupoComponente(chave, getParamClient().getIdSessao());
        // Version number read here is written back into the data built by montaDado, so both must
        // run against the same loaded group.
        setNumVersaoObj(((DadosGerais) grupo).getNumeroVersao());
        // A group whose upper group is null cannot inherit, and the flag set here decides between
        // the two checkbox blocks below.
        if (grupo.getGrupoSuperior() == null) {
            setTemGrupoSuperior(false);
        } else {
            setTemGrupoSuperior(true);
        }
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> 1");
        // With an upper group the four checkboxes are enabled and take the stored "use upper
        // group" flags, general and peripheral for each of the two dialogs.
        if (getTemGrupoSuperior()) {
            getParamPDVGrupo().getchkUsarGrupoSuperiorGeral().habilita();
            getParamPDVGrupo().getchkUsarGrupoSuperiorPerifericos().habilita();
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorGeral().habilita();
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorPerifericos().habilita();
            getParamPDVGrupo().getchkUsarGrupoSuperiorGeral().setSelected(grupo.getUsarConfGeralPDVGrupoSuperior().getValor());
            getParamPDVGrupo().getchkUsarGrupoSuperiorPerifericos().setSelected(grupo.getUsarConfPerifericoPDVGrupoSuperior().getValor());
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorGeral().setSelected(grupo.getUsarConfGeralCFGrupoSuperior().getValor());
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorPerifericos().setSelected(grupo.getUsarConfPerifericoCFGrupoSuperior().getValor());
        } else {
            getParamPDVGrupo().getchkUsarGrupoSuperiorGeral().setSelected(false);
            getParamPDVGrupo().getchkUsarGrupoSuperiorPerifericos().setSelected(false);
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorGeral().setSelected(false);
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorPerifericos().setSelected(false);
            getParamPDVGrupo().getchkUsarGrupoSuperiorGeral().desabilita();
            getParamPDVGrupo().getchkUsarGrupoSuperiorPerifericos().desabilita();
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorGeral().desabilita();
            getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorPerifericos().desabilita();
        }
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> 2");
        // General panels follow the freshly set checkboxes: a ticked box disables the panel, an
        // unticked one enables it.
        if (getParamPDVGrupo().getchkUsarGrupoSuperiorGeral().isSelected()) {
            getParamPDVGrupo().getconfGeral().desabilita();
        } else {
            getParamPDVGrupo().getconfGeral().habilita();
        } 
        if (getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorGeral().isSelected()) {
            getParamCaixaFinanceiroGrupo().getconfGeral().desabilita();
        } else {
            getParamCaixaFinanceiroGrupo().getconfGeral().habilita();
        } 
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> 3");
        // Same rule for the peripheral panels of both dialogs.
        if (getParamPDVGrupo().getchkUsarGrupoSuperiorPerifericos().isSelected()) {
            getParamPDVGrupo().geticonesPerifericos().desabilita();
        } else {
            getParamPDVGrupo().geticonesPerifericos().habilita();
        } 
        if (getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorPerifericos().isSelected()) {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().desabilita();
        } else {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().habilita();
        } 
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> 4");
        gettxtDescricao().setValor(grupo.getDescricao().getValor());
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> 5");
        // Scans every configuration entry of the group; one with type "01" becomes the PDV entry
        // and one with "10" the cash-register entry, with a later duplicate overwriting an earlier
        // one. Entries of these two types must be DadosConfPDV, or the cast throws
        // ClassCastException.
        Enumeration enumeration = grupo.getConfiguracoes().getValor().elements();
        while (enumeration.hasMoreElements()) {
            DadosConfComponente confGeral = (DadosConfComponente) enumeration.nextElement();
            if (confGeral.getTipo().getValor().equals("01")) {
                CSIDebug.println("=============>>>>>>>>>>>>TelaParametrosGrupo -> carregaDadosTela -> ACHOU PDV");
                this.confGeralPDV = (DadosConfPDV) confGeral;
                continue;
            } 
            if (confGeral.getTipo().getValor().equals("10")) {
                CSIDebug.println("=============>>>>>>>>>>>>TelaParametrosGrupo -> carregaDadosTela -> ACHOU CAIXA FINANCEIRO");
                this.confGeralCaixaFinanceiro = (DadosConfPDV) confGeral;
                continue;
            } 
            // Any other type is only logged and is not kept, so montaDado will not include it in
            // the rebuilt group.
            CSIDebug.println(new StringBuffer("=============>>>>>>>>>>>>TelaParametrosGrupo -> carregaDadosTela -> OUTRO COMP:").append(confGeral.getTipo().getValor()).toString());
        } 
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> 6");
        // If the group had no entry of a type, the panel receives whatever the field held before,
        // which is null on the first load.
        getParamPDVGrupo().geticonesPerifericos().setConfComponente(this.confGeralPDV);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setConfComponente(this.confGeralCaixaFinanceiro);
        CSIDebug.println("TelaParametrosGrupo -> carregaDadosTela -> Tudo OK");
    }

    /**
     * Runs the frame's open hook and routes any Throwable, including errors, to handleException so
     * the event dispatch does not see it.
     */
    private void connEtoC3(WindowEvent arg1) {
        try {
            frameParamGrupo_WindowOpened(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        } 
    }

    /**
     * Adds one icon button and its caption to painelPrincipal, which has no layout manager, so
     * both are placed with absolute bounds. Slot i shifts both right by 46 pixels per slot (40
     * button width plus a 6 gap); the button is named after tipo so actionPerformed can route
     * clicks, and it starts disabled.
     */
    public void criaBotaoIcone(String tipo, int i) {
        ColecaoConstante colecao;
        CSIButton botao;
        int x, y, pontoX, pontoY, widthLabel, heightLabel, pontoXLabel, pontoYLabel;
        String textoLabel = "";
        String urlImagens = getParamClient().getUrlImagens();
        int disH = 40;
        int disV = 30;
        ImageIcon imagemIcone = null;
        botao = new CSIButton();
        // Offsets are taken from the panel's own location within the content pane, not from its
        // origin, and added to it.
        x = (new Double(getpainelPrincipal().getLocation().getX())).intValue();
        y = (new Double(getpainelPrincipal().getLocation().getY())).intValue();
        pontoX = x + 12;
        pontoY = y + 12;
        // Caption placement from disH 40 and disV 30: it starts 10 pixels right of the button, 30
        // pixels below its top, and is 30 pixels wide and 20 high.
        pontoXLabel = pontoX + disH / 4;
        pontoYLabel = pontoY + disV;
        widthLabel = disH - disH / 4;
        heightLabel = 20;
        CSILabel label = new CSILabel();
        // Only "01", "05", "PERIFERICOS" and "10" pick an image; any other tipo leaves the icon
        // null and the button shows neither image nor text.
        if (tipo.equals("01"))
            imagemIcone = new ImageIcon((new CSIImage(new StringBuffer(String.valueOf(urlImagens)).append(getIconePDV()).toString())).getImage());
        if (tipo.equals("05"))
            imagemIcone = new ImageIcon((new CSIImage(new StringBuffer(String.valueOf(urlImagens)).append(getIconeAV()).toString())).getImage());
        if (tipo.equals("PERIFERICOS"))
            imagemIcone = new ImageIcon((new CSIImage(new StringBuffer(String.valueOf(urlImagens)).append(getIconePerifericos()).toString())).getImage());
        if (tipo.equals("10"))
            imagemIcone = new ImageIcon((new CSIImage(new StringBuffer(String.valueOf(urlImagens)).append(getIconeCaixaFinanceiro()).toString())).getImage());
        botao.setIcon(imagemIcone);
        botao.setName(tipo);
        botao.setText("");
        // Worked example for slot 2: the button moves to x + 12 + 80 + 12 = x + 104 and its
        // caption to x + 114, while slot 0 stays at x + 12.
        if (i > 0) {
            pontoX = pontoX + disH * i + 6 * i;
            pontoXLabel = pontoXLabel + disH * i + 6 * i;
        } 
        botao.setBounds(pontoX, pontoY, disH, disV);
        botao.setBorderPainted(false);
        botao.setMargin(new Insets(2, 2, 2, 2));
        botao.setsitCadastro(1);
        // Disabled at creation; habilitaBotoes and ajustaControlesAlteracao enable it once a group
        // is being altered.
        botao.desabilita();
        // Clicks go to this screen's actionPerformed, which reads the button name set above.
        botao.addActionListener(this);
        getpainelPrincipal().add(botao.getName(), botao);
        // Caption text is looked up by tipo in the constant collection fetched with code 10 for
        // this session.
        colecao = getParamClient().getTiposConstante(10, getSessaoComp());
        try {
            textoLabel = colecao.busca(tipo);
            label.setBounds(pontoXLabel, pontoYLabel, widthLabel, heightLabel);
        } catch (ExcecaoObjetoInexistente inexistente) {
            // When the type has no caption, the label is widened by 60 pixels and moved 15 left to
            // fit the raw type name, lowercased.
            label.setBounds(pontoXLabel - 15, pontoYLabel, widthLabel + 60, heightLabel);
            textoLabel = tipo.toLowerCase();
        } 
        // Capitalisation lowercases the text and then uppercases every occurrence of its first
        // character, since String.replace changes all matches; for example "perifericos" becomes
        // "Perifericos". The text must not be empty, or charAt(0) throws.
        textoLabel = textoLabel.toLowerCase();
        char ch = textoLabel.charAt(0);
        char novoChar = Character.toUpperCase(ch);
        textoLabel = textoLabel.replace(ch, novoChar);
        label.setText(textoLabel);
        label.setName(tipo);
        label.desabilita();
        getpainelPrincipal().add(label.getName(), label);
    }

    /**
     * Builds the group lookup browser used by validaChaveParaAlteracao, with one option labelled
     * by a looked-up text and one query code; any exception while building or titling it is logged
     * and the method returns whatever was built so far, which may be null.
     */
    private CSIBrowserConsulta criaBrowserGrupoComponente() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = {getConstantes().busca("LA_DESC_GRUPO_COMPONENTE")};
            String[] listaCod = {"BUSCA_GRUPO_COMPONENTES_POR_NOME_LOJA"};
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_GRUPO_COMPONENTE"));
        } catch (Throwable exception) {
            CSIDebug.println(exception);
        } 
        return aCSIBrowserConsulta;
    }

    /**
     * Builds the store lookup browser handed to the store field in inicializaControlesGraficos;
     * failures are printed and the result may be null, in the same way as the group browser.
     */
    private CSIBrowserConsulta criaBrowserLoja() {
        CSIDebug.println("#### TelaGrupoComponente.criaBrowserLoja() ##INICIO##");
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = {getConstantes().busca("LA_DESC_LOJA")};
            String[] listaCod = {"BUSCA_LOJAS"};
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
        } catch (Throwable exception) {
            CSIDebug.println("\tException occurred in main() of java.lang.Object");
            exception.printStackTrace(System.out);
        } 
        CSIDebug.println("#### TelaGrupoComponente.criaBrowserLoja() ##FIM##");
        return aCSIBrowserConsulta;
    }

    /**
     * Creates icon buttons only for the types "01" and "10" from IntTipoComponente.getTipo, in the
     * order that list gives. The separate counter cont keeps the slots consecutive: for a list
     * "01", "05", "10" the buttons land in slots 0 and 1, not 0 and 2.
     */
    public void criaIcones() {
        VetorCSI v;
        VetorString nomes = null;
        int cont = 0;
        String tipo = "";
        nomes = IntTipoComponente.getTipo();
        v = nomes;
        int tam = v.tamanho();
        for (int i = 0; i < tam; i++) {
            tipo = nomes.buscaEm(i);
            if (tipo.equals("01") || tipo.equals("10")) {
                criaBotaoIcone(tipo, cont);
                cont++;
            }
        }
    }

    /**
     * Disables every button child of the icon panel; labels are handled by desabilitaLabels, and
     * both are called together in ajustaFocoBotoesControle.
     */
    public void desabilitaBotoes() {
        Component[] compGraf = getpainelPrincipal().getComponents();
        for (int i = 0; i < compGraf.length; i++) {
            if (compGraf[i] instanceof CSIButton)
                ((CSIButton) compGraf[i]).desabilita();
        }
    }

    public void desabilitaLabels() {
        Component[] compGraf = getpainelPrincipal().getComponents();
        for (int i = 0; i < compGraf.length; i++) {
            if (compGraf[i] instanceof CSILabel)
                ((CSILabel) compGraf[i]).desabilita();
        }
    }

    /**
     * Always false; this screen never reports a key as already existing.
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        return false;
    }

    /**
     * Open hook reached through connEtoC3; it has no body, so opening the frame changes nothing.
     */
    public void frameParamGrupo_WindowOpened(WindowEvent windowEvent) {
    }

    private CSIAccessButtons getaccessButtons() {
        if (this.ivjaccessButtons == null) {
            try {
                this.ivjaccessButtons = new CSIAccessButtons();
                this.ivjaccessButtons.setName("accessButtons");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjaccessButtons;
    }

    /**
     * Reads the hidden "today" checkbox, which inicializaControlesGraficos selects and sets to
     * default true.
     */
    public boolean getAtualizaDia() {
        return getchkHoje().isSelected();
    }

    private static void getBuilderData() {
    }

    /**
     * Checkbox built with placeholder text; inicializaControlesGraficos hides it and
     * inicializaInternacionalizacao replaces the text.
     */
    private CSICheckBox getchkHoje() {
        if (this.ivjchkHoje == null) {
            try {
                this.ivjchkHoje = new CSICheckBox();
                this.ivjchkHoje.setName("chkHoje");
                this.ivjchkHoje.setsitCadastro(0);
                this.ivjchkHoje.setText("Hoje_");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjchkHoje;
    }

    public IntCadastroEstadoMacroOperacaoGui getClienteCadastroEstMacro() {
        return this.clienteCadastroEstMacro;
    }

    public IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
        return this.clienteCadastroForma;
    }

    public IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
        return this.clienteCadastroPlano;
    }

    public IntCadastroTecladoLayoutGui getClienteCadastroTecladoLayout() {
        return this.clienteCadastroTecladoLayout;
    }

    public IntCadastroTipoPerifericoGui getClienteCadastroTipoPeriferico() {
        return this.clienteCadastroTipoPeriferico;
    }

    private IntCadastroConfComponenteGui getClienteComponente() {
        return this.clienteComponente;
    }

    public IntConfComponenteGui getClienteConfComp() {
        return this.clienteConfComponente;
    }

    private InterfaceDataSourceGui getClienteDataSource() {
        return this.clienteDataSource;
    }

    public IntDescricoesGui getClienteDescricoes() {
        return this.clienteDescricoes;
    }

    private IntCadastroGrupoComponenteGui getClienteGrupoComponente() {
        return this.clienteGrupoComponente;
    }

    public int[] getCodigosFormas() {
        return this.codigosFormas;
    }

    public int[] getCodigosPlanos() {
        return this.codigosPlanos;
    }

    /**
     * Fixed list of message keys returned to callers; the array initializer builds a new array on
     * each call, so a caller may change it without affecting later calls.
     */
    public String[] getConstantesEspecificas() {
        String[] result = {"GRUPO_COMP_LA_DESCRICAO", "CONF_TECLADO_ALFA", "CONF_TECLADO_LAYOUT", "CONF_TECLADO_NUMERICO", "CONF_TECLADO_ZOOM", "PARAM_GRUPO_TIT", "PARAM_GRUPO_CAIXA_TIT", "PERIFERICO_MODELO", "PERIFERICO_CONFIG", "TELA_IMPRESSORA_TIT", "TELA_PIN_TIT", "TELA_TECLADO_TIT", "RECEB_GERAL", "PARAM_TAB_PERIFERICOS", "PARAM_TAB_TELAS", "COMPONENTE_GRUPO", "PARAM_CHECK_TROCO", "PARAM_LABEL_TROCO", "PARAM_LABEL_LOGIN", "PARAM_LABEL_DIAS_BACKUP", "PARAM_LABEL_DESCONTO_CUPOM", "PARAM_LABEL_TIPO_ETIQUETA", "PARAM_LABEL_PESO_METRAGEM", "PARAM_LABEL_VALOR_VENDA", "PARAM_LABEL_DESCANSO_TELA", "PARAM_LABEL_GRAVA_LOG", "preco_sem_decimais", "preco_com_decimais", "quantidade", "RECEB_PARAM", "PARAM_TAB_TECLAS", "PARAM_COLUNA_PARAM", "LABEL_VALOR", "CONSULTA_LA_CODIGO", "CONSULTA_LA_DESC", "PARAM_LABEL_TELAS_DEFINIDAS", "PARAM_BOTAO_DEFINIR_TELA", "PARAM_COLUNA_TIPO_TELA", "PARAM_COLUNA_DESC_TELA", 
                "TELA_SCANNER_TIT", "PARAM_GRUPO_AV_TIT", "PARAM_GRUPO_PERI_TIT", "PARAM_CHECK_GRUPO", "TELAGRUPOCOMPONENTE_BOTAO_BUSCA", "TITULO_BROWSER_GRUPO_COMPONENTE", "GRUPO_COMPONENTE_INEXISTENTE", "CONF_TECLA_DESC_EVENTO", "LA_DESC_PLANO", "LA_DESC_FORMA", "CONF_TECLA_PLANO", "CONF_TECLA_FORMA", "LA_DESC_GRUPO_COMPONENTE", "ESTADO_INICIAL", "ESTADO_FINAL", "MACRO_OPERACAO", "TITULO_BROWSER_ESTADO_MACRO", "VALOR_INVALIDO", "VALORES_POSSIVEIS", "INTERVALO_VALORES_POSSIVEIS", "CONECTIVO_E", "QTD_MAX_DIG_PERMITIDA", "QTD_MAX_CARACTERES_PERMITIDA", "FALTA_CONFIGURAR", "ERRO_FALTA_PARAMETROS", "CONF_TECLA_EVENTO", "CONF_TECLA_RETORNO", "CONF_TECLA_ROTULO", "CONF_TECLA_FINALIZADORA", "CONF_TECLA_TIT_JANELA", "TELA_BALANCA_TIT", "TELA_LEITOR_TIT", "TELA_IMPCHEQUE_TIT", "TELA_GAVETA_TIT", "TELA_DYSPLAY_TIT", 
                "TELA_CMOS_TIT", "LA_DESC_LOJA", "TITULO_BROWSER_LOJA", "PARAM_LABEL_EXPRESSA", "PARAM_LABEL_PENDENTE", "PARAM_LABEL_MIN_ACAT", "PARAM_LABEL_IMPRESSAO", "PARAM_LABEL_LEITURA", "PARAM_LABEL_ACAT", "PARAM_LABEL_VENDEDOR", "COM39", "COM40", "COM42", "COM43", "COM44"};
        return result;
    }

    private CSIControlButtons getcontrolbuttons() {
        if (this.ivjcontrolbuttons == null) {
            try {
                this.ivjcontrolbuttons = new CSIControlButtons();
                this.ivjcontrolbuttons.setName("controlbuttons");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjcontrolbuttons;
    }

    /**
     * Builds the content pane as a GridBagLayout with rows 1 to 6: store label and field, hidden
     * checkbox and access buttons spanning rows 1 and 2, group label and number, description, the
     * icon panel, the control buttons and the status bar. It is created once; later calls return
     * the same panel.
     */
    private JPanel getCSIFrameContentPane() {
        if (this.ivjCSIFrameContentPane == null) {
            try {
                this.ivjCSIFrameContentPane = new JPanel();
                this.ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                this.ivjCSIFrameContentPane.setLayout(new GridBagLayout());
                this.ivjCSIFrameContentPane.setMaximumSize(new Dimension(640, 480));
                GridBagConstraints constraintslbGrupo = new GridBagConstraints();
                constraintslbGrupo.gridx = 0;
                constraintslbGrupo.gridy = 2;
                // Anchor 17 is GridBagConstraints.WEST, so the label hugs the left of its cell.
                constraintslbGrupo.anchor = 17;
                constraintslbGrupo.insets = new Insets(6, 12, 0, 12);
                // The nested getCSIFrameContentPane call returns the panel already stored in the
                // field above, so it does not build a second one.
                getCSIFrameContentPane().add(getlbGrupo(), constraintslbGrupo);
                GridBagConstraints constraintsnmGrupo = new GridBagConstraints();
                constraintsnmGrupo.gridx = 1;
                constraintsnmGrupo.gridy = 2;
                constraintsnmGrupo.anchor = 17;
                constraintsnmGrupo.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getnmGrupo(), constraintsnmGrupo);
                GridBagConstraints constraintschkHoje = new GridBagConstraints();
                constraintschkHoje.gridx = 2;
                constraintschkHoje.gridy = 1;
                // Anchor 13 is GridBagConstraints.EAST, and weightx 1 gives this column the spare
                // horizontal width.
                constraintschkHoje.anchor = 13;
                constraintschkHoje.weightx = 1.0D;
                constraintschkHoje.insets = new Insets(18, 100, 0, 12);
                getCSIFrameContentPane().add(getchkHoje(), constraintschkHoje);
                GridBagConstraints constraintsaccessButtons = new GridBagConstraints();
                constraintsaccessButtons.gridx = 3;
                constraintsaccessButtons.gridy = 1;
                // gridheight 2 lets the access buttons span the store and group rows, and anchor
                // 15, GridBagConstraints.SOUTH, keeps them at the bottom of that span.
                constraintsaccessButtons.gridheight = 2;
                constraintsaccessButtons.anchor = 15;
                constraintsaccessButtons.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);
                GridBagConstraints constraintscontrolbuttons = new GridBagConstraints();
                constraintscontrolbuttons.gridx = 0;
                constraintscontrolbuttons.gridy = 5;
                constraintscontrolbuttons.gridwidth = 4;
                constraintscontrolbuttons.anchor = 13;
                constraintscontrolbuttons.weightx = 1.0D;
                constraintscontrolbuttons.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getcontrolbuttons(), constraintscontrolbuttons);
                GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
                constraintsCSIFrameStatusBar1.gridx = 0;
                constraintsCSIFrameStatusBar1.gridy = 6;
                constraintsCSIFrameStatusBar1.gridwidth = 4;
                // fill 1 is GridBagConstraints.BOTH, stretching the status bar across all four
                // columns.
                constraintsCSIFrameStatusBar1.fill = 1;
                constraintsCSIFrameStatusBar1.insets = new Insets(12, 0, 0, 0);
                getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
                GridBagConstraints constraintspainelPrincipal = new GridBagConstraints();
                constraintspainelPrincipal.gridx = 0;
                constraintspainelPrincipal.gridy = 4;
                constraintspainelPrincipal.gridwidth = 4;
                constraintspainelPrincipal.anchor = 17;
                // weighty 1 gives the icon panel the spare vertical space, so it is the row that
                // grows with the frame.
                constraintspainelPrincipal.weighty = 1.0D;
                constraintspainelPrincipal.insets = new Insets(12, 12, 12, 12);
                getCSIFrameContentPane().add(getpainelPrincipal(), constraintspainelPrincipal);
                GridBagConstraints constraintslbDescricao = new GridBagConstraints();
                constraintslbDescricao.gridx = 0;
                constraintslbDescricao.gridy = 3;
                constraintslbDescricao.anchor = 17;
                constraintslbDescricao.insets = new Insets(6, 12, 0, 12);
                getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);
                GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
                constraintstxtDescricao.gridx = 1;
                constraintstxtDescricao.gridy = 3;
                constraintstxtDescricao.anchor = 17;
                constraintstxtDescricao.insets = new Insets(6, 0, 0, 0);
                getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);
                GridBagConstraints constraintsintLoja = new GridBagConstraints();
                constraintsintLoja.gridx = 1;
                constraintsintLoja.gridy = 1;
                constraintsintLoja.anchor = 17;
                constraintsintLoja.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getintLoja(), constraintsintLoja);
                GridBagConstraints constraintslblLoja = new GridBagConstraints();
                constraintslblLoja.gridx = 0;
                constraintslblLoja.gridy = 1;
                constraintslblLoja.anchor = 17;
                constraintslblLoja.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getlblLoja(), constraintslblLoja);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjCSIFrameContentPane;
    }

    private CSIFrameStatusBar getCSIFrameStatusBar1() {
        if (this.ivjCSIFrameStatusBar1 == null) {
            try {
                this.ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
                this.ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjCSIFrameStatusBar1;
    }

    public String[] getDescricoesFormas() {
        return this.descricoesFormas;
    }

    public String[] getDescricoesPlanos() {
        return this.descricoesPlanos;
    }

    /**
     * Reflectively reads every field declared by the runtime class of this object, static ones
     * included, into an array in the order getDeclaredFields returns them. Any reflective failure,
     * such as an inaccessible field, makes the whole result null rather than partial.
     */
    public Object[] getFieldsSub() {
        try {
            Field[] campos = getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++)
                o[i] = campos[i].get(this);
            return o;
        } catch (Exception e) {
            return null;
        } 
    }

    /**
     * Builds the frame once: close operation 2 is WindowConstants.DISPOSE_ON_CLOSE, the bounds are
     * 609 by 279 at 31, 26, and the content pane is attached; the nested getframeParamGrupo call
     * returns the frame already stored in the field.
     */
    private CSIFrame getframeParamGrupo() {
        if (this.ivjframeParamGrupo == null) {
            try {
                this.ivjframeParamGrupo = new CSIFrame();
                this.ivjframeParamGrupo.setName("frameParamGrupo");
                this.ivjframeParamGrupo.setDefaultCloseOperation(2);
                this.ivjframeParamGrupo.setBounds(31, 26, 609, 279);
                this.ivjframeParamGrupo.settelaPrincipalCadastro(true);
                getframeParamGrupo().setContentPane(getCSIFrameContentPane());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjframeParamGrupo;
    }

    public String getIconeAV() {
        return this.iconeAV;
    }

    public String getIconeCaixaFinanceiro() {
        return this.iconeCaixaFinanceiro;
    }

    public String getIconePDV() {
        return this.iconePDV;
    }

    public String getIconePerifericos() {
        return this.iconePerifericos;
    }

    /**
     * Store field; its browser and integrator are attached later in inicializaControlesGraficos,
     * and its code and description are the first key part checked by ajustaFocoErroBotoesAcesso
     * and validaChaveParaAlteracao.
     */
    private CSIBrowserIntegrator getintLoja() {
        if (this.ivjintLoja == null) {
            try {
                this.ivjintLoja = new CSIBrowserIntegrator();
                this.ivjintLoja.setName("intLoja");
                this.ivjintLoja.setsitCadastro(0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjintLoja;
    }

    /**
     * Label created with placeholder text that inicializaInternacionalizacao replaces when the key
     * is found.
     */
    private CSILabel getlbDescricao() {
        if (this.ivjlbDescricao == null) {
            try {
                this.ivjlbDescricao = new CSILabel();
                this.ivjlbDescricao.setName("lbDescricao");
                this.ivjlbDescricao.setsitCadastro(1);
                this.ivjlbDescricao.setText("Desricao_:");
                this.ivjlbDescricao.setEnabled(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjlbDescricao;
    }

    private CSILabel getlbGrupo() {
        if (this.ivjlbGrupo == null) {
            try {
                this.ivjlbGrupo = new CSILabel();
                this.ivjlbGrupo.setName("lbGrupo");
                this.ivjlbGrupo.setsitCadastro(0);
                this.ivjlbGrupo.setText("Grupo_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjlbGrupo;
    }

    private CSILabel getlblLoja() {
        if (this.ivjlblLoja == null) {
            try {
                this.ivjlblLoja = new CSILabel();
                this.ivjlblLoja.setName("lblLoja");
                this.ivjlblLoja.setsitCadastro(0);
                this.ivjlblLoja.setText("lblLoja");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjlblLoja;
    }

    /**
     * Returns the looked-up "group not found" text, or null when the key is missing from the
     * constant set.
     */
    public String getMsgChaveInexistente() {
        try {
            return getConstantes().busca("GRUPO_COMPONENTE_INEXISTENTE");
        } catch (ExcecaoObjetoInexistente inexistente) {
            return null;
        } 
    }

    /**
     * No "already exists" message, matching existeChave always answering false.
     */
    public String getMsgChaveJaExistente() {
        return null;
    }

    /**
     * Group number field; getNumeric can be null, which validaChaveParaAlteracao treats as "pick a
     * group from the browser".
     */
    private CSINumeric getnmGrupo() {
        if (this.ivjnmGrupo == null) {
            try {
                this.ivjnmGrupo = new CSINumeric();
                this.ivjnmGrupo.setName("nmGrupo");
                this.ivjnmGrupo.setsitCadastro(0);
                this.ivjnmGrupo.setTamanho(8);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjnmGrupo;
    }

    /**
     * Icon panel with a null layout and fixed 620 by 150 size; criaBotaoIcone places its children
     * with absolute bounds inside it.
     */
    private CSIPanel getpainelPrincipal() {
        if (this.ivjpainelPrincipal == null) {
            try {
                this.ivjpainelPrincipal = new CSIPanel();
                this.ivjpainelPrincipal.setName("painelPrincipal");
                this.ivjpainelPrincipal.setBorder(new EtchedBorder());
                this.ivjpainelPrincipal.setLayout(null);
                this.ivjpainelPrincipal.setMaximumSize(new Dimension(620, 150));
                this.ivjpainelPrincipal.setPreferredSize(new Dimension(620, 150));
                this.ivjpainelPrincipal.setMinimumSize(new Dimension(620, 150));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjpainelPrincipal;
    }

    public TelaParametrosPDVGrupo getParamCaixaFinanceiroGrupo() {
        return this.paramCaixaFinanceiroGrupo;
    }

    public TelaParametrosPDVGrupo getParamPDVGrupo() {
        return this.paramPDVGrupo;
    }

    public boolean getTemGrupoSuperior() {
        return this.temGrupoSuperior;
    }

    public int getTipoCadastro() {
        return 33;
    }

    /**
     * Description is display-only: created disabled and disabled again by
     * ajustaControlesAlteracao, and only carregaDadosTela writes it.
     */
    private CSIText gettxtDescricao() {
        if (this.ivjtxtDescricao == null) {
            try {
                this.ivjtxtDescricao = new CSIText();
                this.ivjtxtDescricao.setName("txtDescricao");
                this.ivjtxtDescricao.setsitCadastro(1);
                this.ivjtxtDescricao.setTamanho(25);
                this.ivjtxtDescricao.setEnabled(false);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            } 
        }
        return this.ivjtxtDescricao;
    }

    /**
     * Enables every button child of the icon panel; labels are handled by habilitaLabels, and both
     * are called together in ajustaControlesAlteracao.
     */
    public void habilitaBotoes() {
        Component[] compGraf = getpainelPrincipal().getComponents();
        for (int i = 0; i < compGraf.length; i++) {
            if (compGraf[i] instanceof CSIButton)
                ((CSIButton) compGraf[i]).habilita();
        }
    }

    public void habilitaLabels() {
        Component[] compGraf = getpainelPrincipal().getComponents();
        for (int i = 0; i < compGraf.length; i++) {
            if (compGraf[i] instanceof CSILabel)
                ((CSILabel) compGraf[i]).habilita();
        }
    }

    /**
     * Limits the controls to altering existing groups and to the access search: inclusion,
     * deletion, clearing and "new" are switched off. Always returns true.
     */
    public boolean habilitaOperacoes() {
        getcontrolbuttons().sethabilitaFuncaoInclui(false);
        getcontrolbuttons().sethabilitaFuncaoAltera(true);
        getcontrolbuttons().sethabilitaFuncaoExclui(false);
        getcontrolbuttons().sethabilitaFuncaoLimpa(false);
        getaccessButtons().sethabilitaFuncaoAcesso(true);
        getaccessButtons().sethabilitaFuncaoNovo(false);
        return true;
    }

    /**
     * Receives failures from the lazy widget getters, initialize and connEtoC3; its body is empty,
     * so these failures end here without being reported.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * One-time widget setup: hides the "today" checkbox while leaving it selected by default, sets
     * tooltips, attaches the store browser and its LojaIntegrator to the store field, limits the
     * operations and finally creates the icon buttons. A missing tooltip key is skipped, and an
     * invalid store setup is only logged.
     */
    public void inicializaControlesGraficos() {
        getchkHoje().setValorDefault(new Boolean(true));
        getchkHoje().setSelected(true);
        try {
            getchkHoje().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getchkHoje().setVisible(false);
        try {
            getaccessButtons().setToolTipBusca(getConstantes().busca("TELAGRUPOCOMPONENTE_BOTAO_BUSCA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        CSIBrowserConsulta bLoja = criaBrowserLoja();
        InterfaceListenerBrowserIntegrator intBiLoja = new LojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getintLoja());
        try {
            // The store field is bound to this frame, the integrator and the store browser built
            // just above; an ExcecaoDadoInvalido here leaves the store field without that setup.
            getintLoja().inicializaParametrosOperacao(getframeParamGrupo(), intBiLoja, bLoja, 0, 1, true, true);
        } catch (ExcecaoDadoInvalido invalido) {
            CSIDebug.println("\tExcecaoDadoInvalido!");
        } 
        habilitaOperacoes();
        // Icons are created last, once the panel exists and the client's image URL is available.
        criaIcones();
    }

    /**
     * Replaces the placeholder texts of the hidden checkbox, frame title and three labels; each
     * lookup has its own try, so a missing key leaves only that placeholder in place.
     */
    public void inicializaInternacionalizacao() {
        try {
            getchkHoje().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getframeParamGrupo().setTitle(getConstantes().busca("PARAM_GRUPO_TIT"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getlbGrupo().setText(getConstantes().busca("COMPONENTE_GRUPO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getlbDescricao().setText(getConstantes().busca("GRUPO_COMP_LA_DESCRICAO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getlblLoja().setText(getConstantes().busca("LA_DESC_LOJA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
    }

    /**
     * Attaches the window handler; only the no-argument constructor reaches this, through
     * initialize.
     */
    private void initConnections() throws Exception {
        getframeParamGrupo().addWindowListener(this.ivjEventHandler);
    }

    private void initialize() {
        try {
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        } 
    }

    /**
     * Empty; criaIcones creates no "05" button, so no AV dialog needs setting up.
     */
    public void internacionalizacaoAV() {
    }

    /**
     * One-time setup of the "10" dialog, run on the first click of its button. It first wires all
     * clients and the plan and form arrays into the dialog's peripheral panel, then sets default
     * values, localised texts, key-configuration texts and tables. Each lookup sits in its own
     * try, so a missing key leaves only that text unchanged and setup continues.
     */
    public void internacionalizacaoCaixaFinanceiro() {
        // criaMsg on the dialog comes first, before any client or text is given to it.
        getParamCaixaFinanceiroGrupo().criaMsg();
        try {
            // This setter rejects null with ExcecaoDadoInvalido, and the catch lets setup go on
            // with the previous client in the panel.
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClientCadastroTipoPeriferico(getClienteCadastroTipoPeriferico());
        } catch (ExcecaoDadoInvalido invalido) {}
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClienteCadastroForma(getClienteCadastroForma());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClienteCadastroPlano(getClienteCadastroPlano());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClienteCadastroTecladoLayout(getClienteCadastroTecladoLayout());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClienteConfComp(getClienteConfComp());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClienteDataSource(getClienteDataSource());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClienteDescricoes(getClienteDescricoes());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setClienteCadastroEstadoMacro(getClienteCadastroEstMacro());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setCodigosFormas(getCodigosFormas());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setCodigosPlanos(getCodigosPlanos());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setDescricoesFormas(getDescricoesFormas());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setDescricoesPlanos(getDescricoesPlanos());
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setParamClient(getParamClient());
        // First round of defaults, with each numeric value in its own try so one failing value
        // does not stop the others.
        getParamCaixaFinanceiroGrupo().getconfGeral().getchkGravaLog().setSelected(true);
        getParamCaixaFinanceiroGrupo().getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
        try {
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValorDefault(new Integer(7));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmTempoDescanosTela().setValor(120);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmTempoDescanosTela().setValorDefault(new Integer(120));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamCaixaFinanceiroGrupo().setTitle(getConstantes().busca("PARAM_GRUPO_CAIXA_TIT"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setErroFaltalParametros(getConstantes().busca("ERRO_FALTA_PARAMETROS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setFaltaConfigurar(getConstantes().busca("FALTA_CONFIGURAR"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setTituloTabGeral(getConstantes().busca("RECEB_GERAL"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setCheckUsarGrupoGeral(getConstantes().busca("PARAM_CHECK_GRUPO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelFundoTroco(getConstantes().busca("PARAM_LABEL_TROCO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelQtdMaxDiasBkp(getConstantes().busca("PARAM_LABEL_DIAS_BACKUP"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelDescMaxCupom(getConstantes().busca("PARAM_LABEL_DESCONTO_CUPOM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // Label-type combo: the three codes are paired by index with their looked-up descriptions
        // and loaded together. If the label text or any description is missing, or atualizaLista
        // finds the lists inconsistent, the combo is not loaded at all.
        try {
            getParamCaixaFinanceiroGrupo().setLabelTipoEtiqueta(getConstantes().busca("PARAM_LABEL_TIPO_ETIQUETA"));
            this.descTipoEtiqueta = new String[3];
            this.codTipoEtiqueta = new String[3];
            this.codTipoEtiqueta[0] = "preco_sem_decimais";
            this.codTipoEtiqueta[1] = "preco_com_decimais";
            this.codTipoEtiqueta[2] = "quantidade";
            this.descTipoEtiqueta[0] = getConstantes().busca("preco_sem_decimais");
            this.descTipoEtiqueta[1] = getConstantes().busca("preco_com_decimais");
            this.descTipoEtiqueta[2] = getConstantes().busca("quantidade");
            getParamCaixaFinanceiroGrupo().getconfGeral().getcmbTipoEtiqueta().atualizaLista(this.descTipoEtiqueta, this.codTipoEtiqueta);
        } catch (ExcecaoObjetoInexistente|ExcecaoListasInconsistentes local) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelPesoMetragemMax(getConstantes().busca("PARAM_LABEL_PESO_METRAGEM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelValorMaxVendaItem(getConstantes().busca("PARAM_LABEL_VALOR_VENDA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setCheckGravaLog(getConstantes().busca("PARAM_LABEL_GRAVA_LOG"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelTempoDescansoTela(getConstantes().busca("PARAM_LABEL_DESCANSO_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelQtdMaxLogin(getConstantes().busca("PARAM_LABEL_LOGIN"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setCheckDigitarFundoTroco(getConstantes().busca("PARAM_CHECK_TROCO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // Second round of defaults in one try: a failing setter skips every later one in this
        // block, including the label-type default.
        try {
            getParamCaixaFinanceiroGrupo().getconfGeral().getchkGravaLog().setSelected(true);
            getParamCaixaFinanceiroGrupo().getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValorDefault(new Integer(7));
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmTempoDescanosTela().setValor(120);
            getParamCaixaFinanceiroGrupo().getconfGeral().getnmTempoDescanosTela().setValorDefault(new Integer(120));
            // Defaults as decimal values with their scale: 9999999.99 at scale 2 for the maximum
            // item sale value, 50.00 at scale 2 for the maximum receipt discount, and 9999.999 at
            // scale 3 for the maximum weight or length.
            getParamCaixaFinanceiroGrupo().getconfGeral().getmnValorMaxVendaItem().setValor(new CSIBigDecimal("9999999.99", 2));
            getParamCaixaFinanceiroGrupo().getconfGeral().getmnValorMaxVendaItem().setValorDefault(new CSIBigDecimal("9999999.99", 2));
            getParamCaixaFinanceiroGrupo().getconfGeral().getpcDescMaxCupom().setValor(new CSIBigDecimal("50.00", 2));
            getParamCaixaFinanceiroGrupo().getconfGeral().getpcDescMaxCupom().setValorDefault(new CSIBigDecimal("50.00", 2));
            getParamCaixaFinanceiroGrupo().getconfGeral().getpcPesoMetragemMax().setValor(new CSIBigDecimal("9999.999", 3));
            getParamCaixaFinanceiroGrupo().getconfGeral().getpcPesoMetragemMax().setValorDefault(new CSIBigDecimal("9999.999", 3));
            // Label-type default index 0 with active code "preco_sem_decimais", which is index 0
            // of the codes loaded above.
            getParamCaixaFinanceiroGrupo().getconfGeral().getcmbTipoEtiqueta().setValorDefault(new Integer(0));
            getParamCaixaFinanceiroGrupo().getconfGeral().getcmbTipoEtiqueta().setCodigoAtivo("preco_sem_decimais");
        } catch (ExcecaoDadoInvalido invalido) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelBotaoOK(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelBotaoCancela(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setTituloTabPerifericos(getConstantes().busca("PARAM_TAB_PERIFERICOS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setCheckUsarGrupoPeriferico(getConstantes().busca("PARAM_CHECK_GRUPO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            // Model and configuration labels reuse the same keys for the peripheral and keyboard
            // screens, and the OK and cancel texts below likewise come from the MSG_BT_01 and
            // MSG_BT_99 keys.
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelModeloPeriferico(getConstantes().busca("PERIFERICO_MODELO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelModeloTeclado(getConstantes().busca("PERIFERICO_MODELO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelConfiguracaoPeriferico(getConstantes().busca("PERIFERICO_CONFIG"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelConfiguracaoTeclado(getConstantes().busca("PERIFERICO_CONFIG"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelBotaoOKPeriferico(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelBotaoLimparPeriferico(getConstantes().busca("MSG_BT_09"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelBotaoCancelaPeriferico(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelBotaoOKTeclado(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelBotaoCancelaTeclado(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setTabParametrosTeclado(getConstantes().busca("RECEB_PARAM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setTabTeclasTeclado(getConstantes().busca("PARAM_TAB_TECLAS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // One Vector of column titles is built and handed to both the keyboard and the peripheral
        // tables, so they share the same instance; a missing key leaves it shorter, for example
        // only the value title.
        Vector titulosColunas = new Vector<>();
        try {
            titulosColunas.addElement(getConstantes().busca("PARAM_COLUNA_PARAM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            titulosColunas.addElement(getConstantes().busca("LABEL_VALOR"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getrdbAlfaNumerico().setText(getConstantes().busca("CONF_TECLADO_ALFA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getrdbNumerico().setText(getConstantes().busca("CONF_TECLADO_NUMERICO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getlbLayout().setText(getConstantes().busca("CONF_TECLADO_LAYOUT"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getlbZoom().setText(getConstantes().busca("CONF_TECLADO_ZOOM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setTitulosTeclado(titulosColunas);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setTitulosPeriferico(titulosColunas);
        // Key-configuration texts start as "" and stay "" when their key is missing; misses are
        // logged rather than skipped silently.
        String evento = "";
        String forma = "";
        String plano = "";
        String tituloBrowserEstMac = "";
        String labelEvento = "";
        String labelRetorno = "";
        String labelRotulo = "";
        String checkFinalizadora = "";
        String tituloTelaConfTecla = "";
        String textoBotaoOk = "";
        String textoBotaoCancela = "";
        try {
            labelEvento = getConstantes().busca("CONF_TECLA_EVENTO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            labelRetorno = getConstantes().busca("CONF_TECLA_RETORNO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            labelRotulo = getConstantes().busca("CONF_TECLA_ROTULO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            checkFinalizadora = getConstantes().busca("CONF_TECLA_FINALIZADORA");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            tituloTelaConfTecla = getConstantes().busca("CONF_TECLA_TIT_JANELA");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            textoBotaoOk = getConstantes().busca("MSG_BT_01");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            textoBotaoCancela = getConstantes().busca("MSG_BT_99");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            evento = getConstantes().busca("ESTADO_INICIAL");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            tituloBrowserEstMac = getConstantes().busca("TITULO_BROWSER_ESTADO_MACRO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            forma = getConstantes().busca("CONF_TECLA_FORMA");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            plano = getConstantes().busca("CONF_TECLA_PLANO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        // These texts go to the key-configuration screen inside the keyboard layout screen before
        // its browsers are created.
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescEvento(evento);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTituloBrowserEstadoMacro(tituloBrowserEstMac);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescForma(forma);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescPlano(plano);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoCheckFinalizadora(checkFinalizadora);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelEvento(labelEvento);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelRetorno(labelRetorno);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelRotulo(labelRotulo);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTituloTelaConfTecla(tituloTelaConfTecla);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoBotaoOk(textoBotaoOk);
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoBotaoCancela(textoBotaoCancela);
        CSIDebug.println(new StringBuffer("**********+++++++++TelaParametrosGrupo: internacionalizaPDV -> clienteDataSource do icones do PDVGrupo:").append(getParamCaixaFinanceiroGrupo().geticonesPerifericos().getClienteDataSource()).toString());
        // Browsers are created only after the data source and other clients were wired into the
        // peripheral panel earlier in this method.
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().criaBrowsers();
        getParamCaixaFinanceiroGrupo().inicializaTabelas();
        try {
            // The three state and macro-operation column titles are looked up together; if any one
            // is missing the key table is not initialised.
            String coluna1 = getConstantes().busca("ESTADO_INICIAL");
            String coluna2 = getConstantes().busca("MACRO_OPERACAO");
            String coluna3 = getConstantes().busca("ESTADO_FINAL");
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().inicializaTabela(coluna1, coluna2, coluna3);
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().setTipoComponente("01");
        try {
            // Range, length, digit and invalid-value messages are set before inicializaCombos and
            // criaMsg on the panel run below.
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setLabelConectivoEPeriferico(getConstantes().busca("CONECTIVO_E"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setMensagemIntervaloValoresPossiveis(getConstantes().busca("INTERVALO_VALORES_POSSIVEIS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setMensagemQtdMaxCaracteresPermitida(getConstantes().busca("QTD_MAX_CARACTERES_PERMITIDA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setMensagemQtdMaxDigPermitida(getConstantes().busca("QTD_MAX_DIG_PERMITIDA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setMensagemValoresPossiveis(getConstantes().busca("VALORES_POSSIVEIS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().geticonesPerifericos().setMensagemValorInvalido(getConstantes().busca("VALOR_INVALIDO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().inicializaCombos();
        getParamCaixaFinanceiroGrupo().geticonesPerifericos().criaMsg();
        try {
            getParamCaixaFinanceiroGrupo().setTituloTabTelas(getConstantes().busca("PARAM_TAB_TELAS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelBotaoDefinirTela(getConstantes().busca("PARAM_BOTAO_DEFINIR_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamCaixaFinanceiroGrupo().setLabelTelasDefinidas(getConstantes().busca("PARAM_LABEL_TELAS_DEFINIDAS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // Titles for the screen-definition table are collected into their own Vector, again one
        // entry per key found, before the table is initialised.
        Vector colunas = new Vector<>();
        try {
            colunas.addElement(getConstantes().busca("PARAM_COLUNA_TIPO_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            colunas.addElement(getConstantes().busca("PARAM_COLUNA_DESC_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getParamCaixaFinanceiroGrupo().setTitulosConfTela(colunas);
        getParamCaixaFinanceiroGrupo().inicializaTabelaConfTela();
    }

    /**
     * One-time setup of the "01" dialog, run on the first click of its button; the steps and their
     * order match internacionalizacaoCaixaFinanceiro, applied to getParamPDVGrupo and its panels.
     */
    public void internacionalizacaoPDV() {
        getParamPDVGrupo().criaMsg();
        try {
            // Rejects a null peripheral-type client; the catch keeps setup going.
            getParamPDVGrupo().geticonesPerifericos().setClientCadastroTipoPeriferico(getClienteCadastroTipoPeriferico());
        } catch (ExcecaoDadoInvalido invalido) {}
        getParamPDVGrupo().geticonesPerifericos().setClienteCadastroForma(getClienteCadastroForma());
        getParamPDVGrupo().geticonesPerifericos().setClienteCadastroPlano(getClienteCadastroPlano());
        getParamPDVGrupo().geticonesPerifericos().setClienteCadastroTecladoLayout(getClienteCadastroTecladoLayout());
        getParamPDVGrupo().geticonesPerifericos().setClienteConfComp(getClienteConfComp());
        getParamPDVGrupo().geticonesPerifericos().setClienteDataSource(getClienteDataSource());
        getParamPDVGrupo().geticonesPerifericos().setClienteDescricoes(getClienteDescricoes());
        getParamPDVGrupo().geticonesPerifericos().setClienteCadastroEstadoMacro(getClienteCadastroEstMacro());
        getParamPDVGrupo().geticonesPerifericos().setCodigosFormas(getCodigosFormas());
        getParamPDVGrupo().geticonesPerifericos().setCodigosPlanos(getCodigosPlanos());
        getParamPDVGrupo().geticonesPerifericos().setDescricoesFormas(getDescricoesFormas());
        getParamPDVGrupo().geticonesPerifericos().setDescricoesPlanos(getDescricoesPlanos());
        getParamPDVGrupo().geticonesPerifericos().setParamClient(getParamClient());
        // First round of defaults for this dialog, the same values ajustaFocoBotoesControle also
        // resets.
        getParamPDVGrupo().getconfGeral().getchkGravaLog().setSelected(true);
        getParamPDVGrupo().getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
        try {
            getParamPDVGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamPDVGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValorDefault(new Integer(7));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamPDVGrupo().getconfGeral().getnmTempoDescanosTela().setValor(120);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamPDVGrupo().getconfGeral().getnmTempoDescanosTela().setValorDefault(new Integer(120));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        try {
            getParamPDVGrupo().setTitle(getConstantes().busca("PARAM_GRUPO_CAIXA_TIT"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setErroFaltalParametros(getConstantes().busca("ERRO_FALTA_PARAMETROS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setFaltaConfigurar(getConstantes().busca("FALTA_CONFIGURAR"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setTituloTabGeral(getConstantes().busca("RECEB_GERAL"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setCheckUsarGrupoGeral(getConstantes().busca("PARAM_CHECK_GRUPO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelFundoTroco(getConstantes().busca("PARAM_LABEL_TROCO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelQtdMaxDiasBkp(getConstantes().busca("PARAM_LABEL_DIAS_BACKUP"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelDescMaxCupom(getConstantes().busca("PARAM_LABEL_DESCONTO_CUPOM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // If the label text or any of the three descriptions is missing, the combo is left
        // unloaded, as in the cash-register setup.
        try {
            getParamPDVGrupo().setLabelTipoEtiqueta(getConstantes().busca("PARAM_LABEL_TIPO_ETIQUETA"));
            this.descTipoEtiqueta = new String[3];
            this.codTipoEtiqueta = new String[3];
            this.codTipoEtiqueta[0] = "preco_sem_decimais";
            this.codTipoEtiqueta[1] = "preco_com_decimais";
            this.codTipoEtiqueta[2] = "quantidade";
            this.descTipoEtiqueta[0] = getConstantes().busca("preco_sem_decimais");
            this.descTipoEtiqueta[1] = getConstantes().busca("preco_com_decimais");
            this.descTipoEtiqueta[2] = getConstantes().busca("quantidade");
            getParamPDVGrupo().getconfGeral().getcmbTipoEtiqueta().atualizaLista(this.descTipoEtiqueta, this.codTipoEtiqueta);
        } catch (ExcecaoObjetoInexistente|ExcecaoListasInconsistentes local) {}
        try {
            getParamPDVGrupo().setLabelPesoMetragemMax(getConstantes().busca("PARAM_LABEL_PESO_METRAGEM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelValorMaxVendaItem(getConstantes().busca("PARAM_LABEL_VALOR_VENDA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setCheckGravaLog(getConstantes().busca("PARAM_LABEL_GRAVA_LOG"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelTempoDescansoTela(getConstantes().busca("PARAM_LABEL_DESCANSO_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelQtdMaxLogin(getConstantes().busca("PARAM_LABEL_LOGIN"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setCheckDigitarFundoTroco(getConstantes().busca("PARAM_CHECK_TROCO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // Second round of defaults in one try; the first ExcecaoDadoInvalido skips the remaining
        // setters, including the label-type default.
        try {
            getParamPDVGrupo().getconfGeral().getchkGravaLog().setSelected(true);
            getParamPDVGrupo().getconfGeral().getchkGravaLog().setValorDefault(new Boolean(true));
            getParamPDVGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValor(7);
            getParamPDVGrupo().getconfGeral().getnmQtdMaxDiasBkp().setValorDefault(new Integer(7));
            getParamPDVGrupo().getconfGeral().getnmTempoDescanosTela().setValor(120);
            getParamPDVGrupo().getconfGeral().getnmTempoDescanosTela().setValorDefault(new Integer(120));
            // Same worked defaults as the cash-register dialog: 9999999.99, 50.00 and 9999.999, at
            // scales 2, 2 and 3.
            getParamPDVGrupo().getconfGeral().getmnValorMaxVendaItem().setValor(new CSIBigDecimal("9999999.99", 2));
            getParamPDVGrupo().getconfGeral().getmnValorMaxVendaItem().setValorDefault(new CSIBigDecimal("9999999.99", 2));
            getParamPDVGrupo().getconfGeral().getpcDescMaxCupom().setValor(new CSIBigDecimal("50.00", 2));
            getParamPDVGrupo().getconfGeral().getpcDescMaxCupom().setValorDefault(new CSIBigDecimal("50.00", 2));
            getParamPDVGrupo().getconfGeral().getpcPesoMetragemMax().setValor(new CSIBigDecimal("9999.999", 3));
            getParamPDVGrupo().getconfGeral().getpcPesoMetragemMax().setValorDefault(new CSIBigDecimal("9999.999", 3));
            getParamPDVGrupo().getconfGeral().getcmbTipoEtiqueta().setValorDefault(new Integer(0));
            getParamPDVGrupo().getconfGeral().getcmbTipoEtiqueta().setCodigoAtivo("preco_sem_decimais");
        } catch (ExcecaoDadoInvalido invalido) {}
        try {
            getParamPDVGrupo().setLabelBotaoOK(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelBotaoCancela(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setTituloTabPerifericos(getConstantes().busca("PARAM_TAB_PERIFERICOS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setCheckUsarGrupoPeriferico(getConstantes().busca("PARAM_CHECK_GRUPO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelModeloPeriferico(getConstantes().busca("PERIFERICO_MODELO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelModeloTeclado(getConstantes().busca("PERIFERICO_MODELO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelConfiguracaoPeriferico(getConstantes().busca("PERIFERICO_CONFIG"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelConfiguracaoTeclado(getConstantes().busca("PERIFERICO_CONFIG"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelBotaoOKPeriferico(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelBotaoLimparPeriferico(getConstantes().busca("MSG_BT_09"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelBotaoCancelaPeriferico(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelBotaoOKTeclado(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelBotaoCancelaTeclado(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setTabParametrosTeclado(getConstantes().busca("RECEB_PARAM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setTabTeclasTeclado(getConstantes().busca("PARAM_TAB_TECLAS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // Shared column-title Vector for the keyboard and peripheral tables of this dialog.
        Vector titulosColunas = new Vector<>();
        try {
            titulosColunas.addElement(getConstantes().busca("PARAM_COLUNA_PARAM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            titulosColunas.addElement(getConstantes().busca("LABEL_VALOR"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getrdbAlfaNumerico().setText(getConstantes().busca("CONF_TECLADO_ALFA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getrdbNumerico().setText(getConstantes().busca("CONF_TECLADO_NUMERICO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getlbLayout().setText(getConstantes().busca("CONF_TECLADO_LAYOUT"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getlbZoom().setText(getConstantes().busca("CONF_TECLADO_ZOOM"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getParamPDVGrupo().geticonesPerifericos().setTitulosTeclado(titulosColunas);
        getParamPDVGrupo().geticonesPerifericos().setTitulosPeriferico(titulosColunas);
        // Texts left as "" when their key is missing, and each miss is logged.
        String evento = "";
        String forma = "";
        String plano = "";
        String tituloBrowserEstMac = "";
        String labelEvento = "";
        String labelRetorno = "";
        String labelRotulo = "";
        String checkFinalizadora = "";
        String tituloTelaConfTecla = "";
        String textoBotaoOk = "";
        String textoBotaoCancela = "";
        try {
            labelEvento = getConstantes().busca("CONF_TECLA_EVENTO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            labelRetorno = getConstantes().busca("CONF_TECLA_RETORNO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            labelRotulo = getConstantes().busca("CONF_TECLA_ROTULO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            checkFinalizadora = getConstantes().busca("CONF_TECLA_FINALIZADORA");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            tituloTelaConfTecla = getConstantes().busca("CONF_TECLA_TIT_JANELA");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            textoBotaoOk = getConstantes().busca("MSG_BT_01");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            textoBotaoCancela = getConstantes().busca("MSG_BT_99");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            evento = getConstantes().busca("ESTADO_INICIAL");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            tituloBrowserEstMac = getConstantes().busca("TITULO_BROWSER_ESTADO_MACRO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            forma = getConstantes().busca("CONF_TECLA_FORMA");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        try {
            plano = getConstantes().busca("CONF_TECLA_PLANO");
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } 
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescEvento(evento);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTituloBrowserEstadoMacro(tituloBrowserEstMac);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescForma(forma);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setDescPlano(plano);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoCheckFinalizadora(checkFinalizadora);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelEvento(labelEvento);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelRetorno(labelRetorno);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setLabelRotulo(labelRotulo);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTituloTelaConfTecla(tituloTelaConfTecla);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoBotaoOk(textoBotaoOk);
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().setTextoBotaoCancela(textoBotaoCancela);
        CSIDebug.println(new StringBuffer("**********+++++++++TelaParametrosGrupo: internacionalizaPDV -> clienteDataSource do icones do PDVGrupo:").append(getParamPDVGrupo().geticonesPerifericos().getClienteDataSource()).toString());
        // Browsers are created after the clients are wired above, as the debug line just before
        // reports the panel's data source.
        getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().criaBrowsers();
        getParamPDVGrupo().inicializaTabelas();
        try {
            // All three column titles must be found, or the key table is left uninitialised.
            String coluna1 = getConstantes().busca("ESTADO_INICIAL");
            String coluna2 = getConstantes().busca("MACRO_OPERACAO");
            String coluna3 = getConstantes().busca("ESTADO_FINAL");
            getParamPDVGrupo().geticonesPerifericos().getTelaConfTeclado().getcsiLayoutTeclado().getTelaConfTecla().inicializaTabela(coluna1, coluna2, coluna3);
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getParamPDVGrupo().geticonesPerifericos().setTipoComponente("01");
        try {
            getParamPDVGrupo().geticonesPerifericos().setLabelConectivoEPeriferico(getConstantes().busca("CONECTIVO_E"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setMensagemIntervaloValoresPossiveis(getConstantes().busca("INTERVALO_VALORES_POSSIVEIS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setMensagemQtdMaxCaracteresPermitida(getConstantes().busca("QTD_MAX_CARACTERES_PERMITIDA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setMensagemQtdMaxDigPermitida(getConstantes().busca("QTD_MAX_DIG_PERMITIDA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setMensagemValoresPossiveis(getConstantes().busca("VALORES_POSSIVEIS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().geticonesPerifericos().setMensagemValorInvalido(getConstantes().busca("VALOR_INVALIDO"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // Combos and messages of the panel are initialised after all texts and clients are in
        // place.
        getParamPDVGrupo().geticonesPerifericos().inicializaCombos();
        getParamPDVGrupo().geticonesPerifericos().criaMsg();
        try {
            getParamPDVGrupo().setTituloTabTelas(getConstantes().busca("PARAM_TAB_TELAS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelBotaoDefinirTela(getConstantes().busca("PARAM_BOTAO_DEFINIR_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            getParamPDVGrupo().setLabelTelasDefinidas(getConstantes().busca("PARAM_LABEL_TELAS_DEFINIDAS"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        // Titles for the screen-definition table, one entry per key found.
        Vector colunas = new Vector<>();
        try {
            colunas.addElement(getConstantes().busca("PARAM_COLUNA_TIPO_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        try {
            colunas.addElement(getConstantes().busca("PARAM_COLUNA_DESC_TELA"));
        } catch (ExcecaoObjetoInexistente inexistente) {}
        getParamPDVGrupo().setTitulosConfTela(colunas);
        getParamPDVGrupo().inicializaTabelaConfTela();
    }

    public void internacionalizacaoPerifericos() {
    }

    public static void main(String[] args) {
    }

    /**
     * Builds the group to save from the screen: group number and store code from the key fields,
     * the "01" and "10" entries (dialog results in preference to loaded entries), the four
     * checkbox flags and the version number recorded by carregaDadosTela. The tipoOperacao
     * argument plays no part in the result.
     */
    public DadosGerais montaDado(int tipoOperacao) {
        DadosGrupoComponente dadosGrupo = new DadosGrupoComponente();
        // Requires a group number, since intValue is called on getNumeric without a null check.
        int valorCodigo = getnmGrupo().getNumeric().intValue();
        DadoInt codigo = new DadoInt();
        codigo.setValor(valorCodigo);
        dadosGrupo.setCodigo(codigo);
        DadoString codLoja = new DadoString();
        codLoja.setValor(getintLoja().getCodigo());
        dadosGrupo.setCodigoLoja(codLoja);
        DadoVetor conf = new DadoVetor();
        Vector vetorConf = new Vector<>();
        DadosConfPDV cp;
        // A non-null dialog result wins; otherwise the loaded entry is used, and the entry is left
        // out when both are null.
        if (this.retornoConfGeralPDV != null) {
            cp = (DadosConfPDV) this.retornoConfGeralPDV;
        } else {
            cp = (DadosConfPDV) this.confGeralPDV;
        } 
        DadosConfPDV confCaixaFinanceiro;
        if (this.retornoConfGeralCaixaFinanceiro != null) {
            confCaixaFinanceiro = this.retornoConfGeralCaixaFinanceiro;
        } else {
            confCaixaFinanceiro = this.confGeralCaixaFinanceiro;
        } 
        // The name and store code are written into the same object held in the field, not into a
        // copy, so the stored entry carries them afterwards too.
        if (cp != null) {
            DadoString nome = new DadoString();
            nome.setValor("CONF_GERAL_01");
            ((DadosConfPDV) cp).setNome(nome);
            DadoString loja = new DadoString();
            loja.setValor(getintLoja().getCodigo());
            ((DadosConfPDV) cp).setCodigoLoja(loja);
            vetorConf.addElement(cp);
        } 
        // Same naming step for the "10" entry, "CONF_GERAL_10", with the current store code.
        if (confCaixaFinanceiro != null) {
            DadoString nome = new DadoString();
            nome.setValor("CONF_GERAL_10");
            confCaixaFinanceiro.setNome(nome);
            DadoString loja = new DadoString();
            loja.setValor(getintLoja().getCodigo());
            confCaixaFinanceiro.setCodigoLoja(loja);
            vetorConf.addElement(confCaixaFinanceiro);
        } 
        // The vector holds zero, one or two entries in the order "01" then "10"; other types found
        // at load time are not included.
        conf.setValor(vetorConf);
        dadosGrupo.setConfiguracoes(conf);
        // The four "use upper group" flags are read straight from the checkboxes, which
        // carregaDadosTela cleared and disabled when the group had no upper group.
        DadoBoolean d3 = new DadoBoolean();
        d3.setValor(getParamPDVGrupo().getchkUsarGrupoSuperiorGeral().isSelected());
        dadosGrupo.setUsarConfGeralPDVGrupoSuperior(d3);
        DadoBoolean dCaixa3 = new DadoBoolean();
        dCaixa3.setValor(getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorGeral().isSelected());
        dadosGrupo.setUsarConfGeralCFGrupoSuperior(dCaixa3);
        DadoBoolean dCaixa4 = new DadoBoolean();
        dCaixa4.setValor(getParamCaixaFinanceiroGrupo().getchkUsarGrupoSuperiorPerifericos().isSelected());
        dadosGrupo.setUsarConfPerifericoCFGrupoSuperior(dCaixa4);
        DadoBoolean d4 = new DadoBoolean();
        d4.setValor(getParamPDVGrupo().getchkUsarGrupoSuperiorPerifericos().isSelected());
        dadosGrupo.setUsarConfPerifericoPDVGrupoSuperior(d4);
        ((DadosGerais) dadosGrupo).setNumeroVersao(getNumVersaoObj());
        return (DadosGerais) dadosGrupo;
    }
    /**
     * Runs the base screen, then, if a support frame is set and tipoOperacao is 1, fills the key
     * fields from its selected groups and enters alteration. Each group overwrites the store and
     * group fields in turn, so with several groups the last one remains, and a failure on any
     * group is ignored.
     */
    public void play() throws ExcecaoOperacaoNaoRealizada {
        super.play();
        if (this.frameSuporte != null && this.tipoOperacao == 1) {
            DadosGrupoComponente[] arrayGrupo = this.frameSuporte.getGruposSelecionados();
            int tam = arrayGrupo.length;
            for (int i = 0; i < tam; i++) {
                DadosGrupoComponente grupo = arrayGrupo[i];
                try {
                    // For each group the store code is set and simulaEnter is called on the store
                    // field before the group number is written.
                    getintLoja().setCodigo(grupo.getCodigoLoja().getValor());
                    getintLoja().simulaEnter();
                    getnmGrupo().setValor(grupo.getCodigo().getValor());
                } catch (Exception exception) {}
            } 
            // Alteration is entered even when the selection array is empty and the key fields were
            // left as they were.
            getaccessButtons().click_altera();
            ajustaControlesAlteracao();
            // Resetting to 0 stops later plays from repeating the preload until setTipoOperacao(1)
            // is called again.
            this.tipoOperacao = 0;
        } 
    }
  
    /**
     * Rejects a null client with ExcecaoDadoInvalido, both in the constructor and in the one-time
     * dialog setups that pass this client on.
     */
    public void setClientCadastroTipoPeriferico(IntCadastroTipoPerifericoGui valor) throws ExcecaoDadoInvalido {
        if (valor == null)
            throw new ExcecaoDadoInvalido("");
        this.clienteCadastroTipoPeriferico = valor;
    }

    public void setClienteCadastroEstMacro(IntCadastroEstadoMacroOperacaoGui cliEv) {
        this.clienteCadastroEstMacro = cliEv;
    }
 
    public void setClienteCadastroForma(IntCadastroFormasRecebimentoGui valor) {
        this.clienteCadastroForma = valor;
    }

    public void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui valor) {
        this.clienteCadastroPlano = valor;
    }

    public void setClienteCadastroTecladoLayout(IntCadastroTecladoLayoutGui cliTeclado) {
        this.clienteCadastroTecladoLayout = cliTeclado;
    }
   
    /**
     * Rejects a null client with message code MR022, which setClienteGrupoComponente also uses.
     */
    private void setClienteComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido {
        if (cliComp == null)
            throw new ExcecaoDadoInvalido("MR022");
        this.clienteComponente = cliComp;
    }

    public void setClienteConfComp(IntConfComponenteGui cliComp) {
        this.clienteConfComponente = cliComp;
    }

    /**
     * Rejects a null data source with message code MR023; the browsers built by criaBrowserLoja
     * and criaBrowserGrupoComponente read it.
     */
    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
        if (cliDtSrc == null)
            throw new ExcecaoDadoInvalido("MR023");
        this.clienteDataSource = cliDtSrc;
    }

    public void setClienteDescricoes(IntDescricoesGui intDesc) {
        this.clienteDescricoes = intDesc;
    }

    private void setClienteGrupoComponente(IntCadastroGrupoComponenteGui cli) throws ExcecaoDadoInvalido {
        if (cli == null)
            throw new ExcecaoDadoInvalido("MR022");
        this.clienteGrupoComponente = cli;
    }

    public void setCodigosFormas(int[] novoCod) {
        this.codigosFormas = novoCod;
    }

    public void setCodigosPlanos(int[] novoCod) {
        this.codigosPlanos = novoCod;
    }

    public void setDescricoesFormas(String[] novaDesc) {
        this.descricoesFormas = novaDesc;
    }

    public void setDescricoesPlanos(String[] novaDesc) {
        this.descricoesPlanos = novaDesc;
    }

    /**
     * Stores the frame that play reads the selected groups from; passing null turns the preload
     * off.
     */
    public void setFrameSuporte(InterfaceEvento frame) {
        CSIDebug.println(new StringBuffer("Vou setar o frame de suporte ").append(frame).toString());
        try {
            this.frameSuporte = (InterfaceEvento) frame;
        } catch (ClassCastException e) {
            CSIDebug.println("Gerenciador invalido.");
        } 
    }

    public void setIconeAV(String valor) {
        this.iconeAV = valor;
    }

    public void setIconeCaixaFinanceiro(String valor) {
        this.iconeCaixaFinanceiro = valor;
    }

    public void setIconePDV(String valor) {
        this.iconePDV = valor;
    }

    public void setIconePerifericos(String valor) {
        this.iconePerifericos = valor;
    }

    /**
     * Also set by every carregaDadosTela, which overwrites any value given here.
     */
    public void setTemGrupoSuperior(boolean valor) {
        this.temGrupoSuperior = valor;
    }

    public void setTipoOperacao(int operacao) {
        this.tipoOperacao = operacao;
    }

    /**
     * When no group number is typed, requires a store code, shows an error and throws if it is
     * blank, and otherwise lets the user pick a group in the browser filtered by that store. A
     * typed group number passes without any check here.
     */
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
        if (getnmGrupo().getNumeric() == null) {
            if (getintLoja().getCodigo() == null || getintLoja().getCodigo().trim().length() <= 0) {
                CSIDebug.println("validaChaveParaAlteracao - Loja Deve ser Informada");
                getintLoja().requestFocus();
                String msg = getParamClient().getMsg("ERRO_LOJA_NAO_INFORMADA", getSessaoComp());
                // Error text comes from the client's message set for this session and is shown
                // before the exception, so the caller only needs to stop.
                getMsg().mostraMensagemErro(msg, this.tituloJanelaMsgErro, this.laBoOk);
                throw new ExcecaoDadoInvalido();
            } 
            CSIDebug.println("validaChaveParaAlteracao - Vai Simular Enter");
            // simulaEnter on the store field runs before the browser is opened, and the browser is
            // then given the store code from the same field.
            getintLoja().simulaEnter();
            CSIDebug.println("validaChaveParaAlteracao - Vai Simular Enter OK");
            CSIBrowserConsulta bGrupo = criaBrowserGrupoComponente();
            bGrupo.setLoja(getintLoja().getCodigo());
            InterfaceLine v = bGrupo.play(getframeParamGrupo());
            // A null line from the browser, such as when no group is picked, is treated as an
            // invalid key.
            if (v == null)
                throw new ExcecaoDadoInvalido();
            try {
                // Column 0 of the picked line is read as text and parsed into the group number,
                // for example "15" gives 15; a missing column is rethrown as ExcecaoDadoInvalido.
                int valor = (new Integer(((DadoString) ((InterfaceLine) v).getDado(0)).getValor())).intValue();
                getnmGrupo().setValor(valor);
            } catch (ExcecaoInvalidColumn e) {
                throw new ExcecaoDadoInvalido(e);
            } 
        } 
    }

    /**
     * Empty; inclusion is switched off by habilitaOperacoes, so there is no inclusion key to
     * check.
     */
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
    }

    /**
     * Always true; this screen adds no checks of its own before saving.
     */
    public boolean validaDadosTela() {
        return true;
    }
}
