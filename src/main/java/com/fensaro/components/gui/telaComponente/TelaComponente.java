/*
 * Swing screen for creating, changing and deleting component configuration records, each keyed by
 * a store code joined to a component number. TelaComponente builds its widgets lazily through getX
 * methods, starting from getframeComponente during construction. inclui, altera and exclui ask for
 * confirmation, validate, turn the fields into a DadosConfComponente with montaDado and submit it
 * through the batch-entry client. If the server reports a later-day change, they confirm again and
 * resubmit without validation. carregaDadosTela fills the fields and the base-status table from a
 * fetched record, and play prefills the screen from frameSuporte according to tipoOperacao. The
 * table model modelo, statusComponente, ipOriginal and tipoOperacao are shared between these
 * paths.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaGrupoComponentes.GrupoComponentesPorLojaIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadoConfComunicacao;
import com.fensaro.info.parametrizacoes.DadoOpcaoVetorStatusBanco;
import com.fensaro.info.parametrizacoes.DadoStatus;
import com.fensaro.info.parametrizacoes.DadosConfAV;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfGP;
import com.fensaro.info.parametrizacoes.DadosConfPDV;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.StatusBanco;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntConstantesLoteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIJScrollPane;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoJaExistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.generalComponents.EditableBehaviorTable;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Screen class built on CSIManutencaoCadastro, which drives it through the overridden hooks
 * (inclui, altera, exclui, carregaDadosTela, the validaChave methods, limpa, play). Most widgets
 * are private fields created on first access by their getters. Calling such a getter is therefore
 * also how a widget gets built and placed in its parent panel.
 */
public class TelaComponente extends CSIManutencaoCadastro {

    /**
     * Cell editor for the state column of the base-status table. It is created in
     * inicializaControlesGraficos and offers the descriptions of three state codes, with those
     * codes attached as its item codes.
     */
    private CSICombo combo;

    /**
     * Status object of the last record loaded by carregaDadosTela; set back to null at the start
     * of each load. montaDado sends it back unchanged when present, and otherwise builds a new
     * status with estado FECHADO.
     */
    private DadoStatus statusComponente = null;


    /**
     * Server-side client for component configuration records. It is required by the main
     * constructor, and null is rejected before any widget is built.
     */
    private IntCadastroConfComponenteGui clienteComponente;
    /**
     * Data-source client that feeds the three search browsers created by the criaBrowser methods.
     */
    private InterfaceDataSourceGui clienteDataSource;
    /**
     * Description client handed to the store and group integrators, which resolve typed codes into
     * descriptions.
     */
    private IntDescricoesGui clienteDescricoes;
    /**
     * Window holding the whole screen. Its content pane is painelContent, so creating it builds
     * the full widget tree.
     */
    private CSIFrame ivjframeComponente = null;
    /**
     * Provider of the groups or components picked on another screen. play and
     * ajustaControlesInclusao read it only when tipoOperacao is non-zero.
     */
    private InterfaceEvento frameSuporte = null;
    /**
     * Prefill mode consumed by play: 1 or 3 prefill for alteration from selected components, 2
     * prefills for inclusion from selected groups, and 0 does nothing. Each branch sets it back to
     * 0 so a later play or ajustaControlesInclusao call does not repeat the prefill.
     */
    private int tipoOperacao = 0;
    /**
     * Static, so the value is shared by every instance. When it is false,
     * inicializaControlesGraficos removes tab index 1, the communication tab.
     */
    public static boolean flagComunicacao = true;
    private int ultimoULA = 0;

    // CONSTANTES
    private ColecaoConstante constantes = null;
    /**
     * constantes maps base numbers, as strings, to base descriptions and is used for column 0 of
     * the status table. This collection maps component type codes to default port strings for
     * defineValorPorta. Both are loaded at the end of the main constructor, so methods that use
     * them need that constructor to have finished.
     */
    private ColecaoConstante constatesPortasPadrao = null;
    /**
     * Include, change and delete buttons; habilitaOperacoes switches their functions on or off
     * from the access flags.
     */
    private CSIControlButtons ivjcsiControlButtons = null;
    /**
     * Search and new buttons. play triggers them programmatically with click_altera and
     * click_novo.
     */
    private CSIAccessButtons ivjcsiAccessButtons = null;


    // CONSTANTES ESPECIFICAS DESTA TELA
    private static final String LA_DESC_LOJA = "LA_DESC_LOJA";
    /**
     * The strings below are lookup keys, not visible text. Labels, titles and tooltips fetch their
     * real text with getConstantes().busca or getParamClient().getMsg, and most keys are also
     * returned by getConstantesEspecificas.
     */
    private static final String COMPONENTE_TIT_JANELA = "COMPONENTE_TIT_JANELA";
    private static final String COMPONENTE_NUMERO = "COMPONENTE_NUMERO";
    private static final String COMPONENTE_BOTAO_NOVO = "TELACOMPONENTE_BOTAO_NOVO";
    private static final String COMPONENTE_BOTAO_BUSCA = "TELACOMPONENTE_BOTAO_BUSCA";
    private static final String COMPONENTE_TIPO = "GEN_LA_TIPO";
    private static final String COMPONENTE_GRUPO = "COMPONENTE_GRUPO";
    private static final String COMPONENTE_DESCRICAO = "GRUPO_COMP_LA_DESCRICAO";
    private static final String COMPONENTE_ATIVO = "COMPONENTE_ATIVO";
    private static final String COMPONENTE_ULA = "COMPONENTE_ULA";

    private static final String COMPONENTE_LIBERACAO = "COMPONENTE_LIBERACAO";
    private static final String COMPONENTE_DISPONIBILIDADE = "COMPONENTE_DISPONIBILIDADE";
    private static final String COMPONENTE_CARGA_BASE = "COMPONENTE_CARGA_BASE";
    private static final String COMPONENTE_CARGA_PARAM = "COMPONENTE_CARGA_PARAM";
    private static final String COMPONENTE_CARGA_RESTR = "COMPONENTE_CARGA_RESTR";
    private static final String COMPONENTE_BASE = "COMPONENTE_BASE";
    private static final String COMPONENTE_BASES = "COMPONENTE_BASES";
    private static final String COMPONENTE_RESTR = "COMPONENTE_RESTR";
    private static final String COMPONENTE_ESTADO = "COMPONENTE_ESTADO";
    private static final String COMPONENTE_ESTADO_BASE = "COMPONENTE_ESTADO_BASE";
    private static final String COMPONENTE_VERSAO = "COMPONENTE_VERSAO";
    private static final String COMPONENTE_LOJA = "COMPONENTE_LOJA";

    // Restritores
    private static final String COMPONENTE_BUSCA_POR_DESC = "COMPONENTE_BUSCA_POR_DESC";
    /**
     * Key for the single search option of the group browser built by criaBrowserGrupoComponente.
     */
    private static final String GRUPO_COMPONENTE_BUSCA_POR_DESC = "GRUPO_COMPONENTE_BUSCA_POR_DESC";

    // Campos de Data
    private static final String COMPONENTE_DATA_COMP = "COMPONENTE_DATA_COMP";
    /**
     * Key for the administrative date label text, applied in inicializaInternacionalizacao.
     */
    private static final String COMPONENTE_DATA_ADMIN = "COMPONENTE_DATA_ADMIN";

    // Internacionalização e validações
    private static final String COMPONENTE_TAB_GERAL = "RECEB_GERAL";
    /**
     * Keys for the tab titles and the IP and port labels of the communication panel. Tab 0 uses
     * the general key and tab 1 the communication key.
     */
    private static final String COMPONENTE_TAB_COMUNICACAO = "PARAM_TAB_COMUNICACAO";
    private static final String COMPONENTE_LABEL_IP = "PARAM_LABEL_IP";
    private static final String COMPONENTE_LABEL_PORTA = "PARAM_LABEL_PORTA";

    /**
     * Error keys are resolved with getParamClient().getMsg in validaDadosTela. On the first
     * failing check, the resolved text is shown in an error dialog.
     */
    private static final String ERRO_GRUPO_COMP = "ERRO_GRUPO_COMP";
    private static final String ERRO_IP = "ERRO_IP";
    private static final String ERRO_IP_EXISTENTE = "ERRO_IP_EXISTENTE";
    private static final String ERRO_IP_INCONSISTENTE = "ERRO_IP_INCONSISTENTE";
    private static final String ERRO_PORTA = "ERRO_PORTA";
    private static final String ERRO_DESCRICAO = "TELACOMPONENTES_ERRO_DESCRICAO";
    private static final String TITULO_BROWSER_COMPONENTE = "TITULO_BROWSER_COMPONENTE";
    private static final String TITULO_BROWSER_GRUPO_COMPONENTE = "TITULO_BROWSER_GRUPO_COMPONENTE";
    private static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";
    public static final String COMPONENTE_INEXISTENTE = "COMPONENTE_INEXISTENTE";
    private static final String COMPONENTE_JA_EXISTENTE = "COMPONENTE_JA_EXISTENTE";
    private static final String LOJA_BUSCA_POR_NOME = "LOJA_BUSCA_POR_NOME";

    // ESTADOS DE BASES NOTURNAS
    private static final String COMPONENTE_ESTADO_BASE_NAO_SOLICITADA = "BASENAOSOLICITADA";
    /**
     * Base state codes. The first three (NAO_SOLICITADA, CARREGADA and PENDENTE) are both the
     * options of the state-column editor and the reverse-lookup set montaDado uses to turn a row's
     * state text back into a code. carregaTabela without arguments puts the NAO_SOLICITADA
     * description on every row.
     */
    private static final String COMPONENTE_ESTADO_BASE_CARREGADA = "BASECARREGADA";
    private static final String COMPONENTE_ESTADO_BASE_PENDENTE = "BASEPENDENTE";
    private static final String COMPONENTE_ESTADO_BASE_NAO_LIBERADA = "BASENAOLIBERADA";
    private static final String COMPONENTE_ESTADO_BASE_EM_LIBERADA = "BASEEMLIBERACAO";


    // TIPOS
    private String[] opcoesTipo = null;
    /**
     * Parallel arrays filled by inicializaCombos: index i of both comes from the same Constante.
     * They are handed to cmbTipo.atualizaLista as display texts and codes.
     */
    private String[] codigosTipo = null;


    // Tabela de status de bases
    private DefaultTableModel modelo = new DefaultTableModel();

    /**
     * Widget fields from here on stay null until their getter runs for the first time. Every
     * getter checks for null before building, so each widget is created once per screen instance.
     */
    private CSICombo ivjcmbTipo = null;
    private CSILabel ivjlbNumero = null;
    private CSILabel ivjlbTipo = null;
    private CSINumeric ivjnmNumero = null;
    private CSIPanel ivjpainelAcesso = null;
    private CSIPanel ivjpainelContent = null;
    private CSIBrowserIntegrator ivjbiGrupoComponente = null;
    private CSICheckBox ivjchkAtivo = null;
    private CSILabel ivjlbDescricao = null;
    private CSILabel ivjlbGrupo = null;
    private CSILabel ivjlbLiberacao = null;
    private CSIText ivjtxtDescricao = null;
    private CSIDate ivjdtComponente = null;
    private CSIFrameStatusBar ivjCSIFrameStatusBar = null;
    private CSIConfComunicacao ivjconfComunicacao = null;
    private JPanel ivjJPanel1 = null;
    private JPanel ivjJPanel2 = null;
    private JTabbedPane ivjpastas = null;
    private CSIPanel ivjtabComunicacao = null;
    private CSIPanel ivjtabGeral = null;

    /**
     * One handler instance serves both the frame's window events and the type combo's item events;
     * initConnections registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSITable ivjScrollPaneTable = null;
    /**
     * After getstatusBases runs, this field holds the CSIJScrollPane kept in scrollPaneTable, not
     * the JScrollPane created at the start of that getter.
     */
    private JScrollPane ivjstatusBases = null;
    private CSIJScrollPane scrollPaneTable;
    /**
     * Hidden "update same day" checkbox. getAtualizaDia returns its selection and passes it to
     * every batch-entry call.
     */
    private CSICheckBox ivjcbHoje = null;
    private CSIDate ivjCSIDate = null;
    private CSILabel ivjlbDataAdministrativo = null;
    private CSILabel ivjlbDataComponente = null;
    private CSICheckBox ivjcsiCkbLegado = null;
    private CSIBrowserIntegrator ivjbiLoja = null;
    private CSILabel ivjlbLoja = null;

    // Utilizado para nao verificar se componente ja existido caso o ip nao
    // tenha sido alterado
    private String ipOriginal = "";


    /**
     * Dispatches two events: an item change on cmbTipo goes to connEtoC3 and then
     * defineValorPorta, and opening the frame goes to connEtoC1 and then puts focus on the store
     * browser. The remaining window callbacks are intentionally empty.
     */
    class IvjEventHandler implements ItemListener, WindowListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Source check is needed because the same handler could be attached to other item
            // sources; only the type combo resets the port.
            if (e.getSource() == TelaComponente.this.getcmbTipo()) {
                TelaComponente.this.connEtoC3(e);
            }
        }

        @Override
        public void windowActivated(WindowEvent e) {
        }

        @Override
        public void windowClosed(WindowEvent e) {
        }

        @Override
        public void windowClosing(WindowEvent e) {
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
        }

        @Override
        public void windowDeiconified(WindowEvent e) {
        }

        @Override
        public void windowIconified(WindowEvent e) {
        }

        @Override
        public void windowOpened(WindowEvent e) {
            // Only the opening of this screen's own frame moves focus; other windows using the
            // handler are ignored.
            if (e.getSource() == TelaComponente.this.getframeComponente()) {
                TelaComponente.this.connEtoC1(e);
            }
        }

    }

    /**
     * Only wires the listeners. The clients, constantes and constatesPortasPadrao stay null, so
     * server calls, lookups and table filling need the full constructor.
     */
    public TelaComponente() {
        initialize();
    }

    /**
     * Order matters here: the base class is set up first, then each client is checked and stored,
     * then initialize builds the frame and listeners. After that the button rights are applied,
     * and only then are the constant collections loaded.
     */
    public TelaComponente(ParametrosCliente paramClient,
                          IntEntradaLoteGui newClienteEntradaLote,
                          IntCadastroConfComponenteGui cliComponente,
                          IntDescricoesGui cliDesc, InterfaceDataSourceGui intDSource,
                          boolean acessoInc, boolean acessoAlt, boolean acessoExc,
                          boolean acessoBus) throws ExcecaoDadoInvalido {

        super(paramClient, newClienteEntradaLote);
        // Each setter throws ExcecaoDadoInvalido for a null client, so a missing client aborts
        // construction before any widget exists.
        setClienteComponente(cliComponente);
        setClienteDescricoes(cliDesc);
        setClienteDataSource(intDSource);

        initialize();
        habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);

        // Loaded after initialize, which never reads them. Table filling and port defaults that
        // need them run only through later calls.
        constantes = paramClient.getTiposConstante(14, getSessaoComp());
        constatesPortasPadrao = paramClient.getTiposConstante(19, getSessaoComp());

        // Replaces the model with a fresh, columnless one. inicializaControlesGraficos adds the
        // two columns to modelo, so it has to run after this line for the table to get its
        // columns.
        modelo = new DefaultTableModel();
    }

    /**
     * Prepares the fields after a record is opened for alteration: both dates read-only, the
     * general tab shown, and focus on the group browser.
     */
    @Override
    public void ajustaControlesAlteracao() {
        getCSIDate().desabilita();
        getdtComponente().desabilita();
        getpastas().setSelectedIndex(0);
        getbiGrupoComponente().requestFocus();
    }

    /**
     * Prepares the fields for a new record: dates read-only, general tab shown, Ativo checked, an
     * optional group copied from frameSuporte, and the status table reset to its default rows.
     */
    @Override
    public void ajustaControlesInclusao() {
        getCSIDate().desabilita();
        getdtComponente().desabilita();
        getpastas().setSelectedIndex(0);
        getchkAtivo().setSelected(true);

        //Carrega o codigo do browser de grupos selecionados na tela de consulta
        if (tipoOperacao != 0 && frameSuporte != null) {
            // Each loop pass overwrites the group browser's code and description, so with several
            // selected groups only the last one remains. For example, groups 7 and 12 leave 12 on
            // screen. tipoOperacao becomes 0 inside the loop, so with an empty array it keeps its
            // non-zero value.
            DadosGrupoComponente[] gruposComp = frameSuporte.getGruposSelecionados();
            int tam = gruposComp.length;
            for (int i = 0; i < tam; i++) {
                DadosGrupoComponente grupo = gruposComp[i];
                getbiGrupoComponente().setCodigo(
                    grupo.getCodigo().getValor() + "");
                getbiGrupoComponente().setDescricao(
                    grupo.getDescricao().getValor());
                tipoOperacao = 0;
            }
        }

        // Resets the table to one row per transmissible base in the not-requested state. Lookup
        // errors are handled inside carregaTabela, so this catch only satisfies its declared
        // exception.
        try {
            carregaTabela();
        } catch (ExcecaoObjetoInexistente e) {
        }

        getbiGrupoComponente().requestFocus();
    }

    /**
     * Runs after every successful inclui, altera and exclui, leaving the screen ready for the next
     * key. It shows tab 0, focuses the store browser, clears the group browser's store, selects
     * type "01", and sets that type's default port.
     */
    @Override
    public void ajustaFocoBotoesControle() {
        getpastas().setSelectedIndex(0);
        getbiLoja().requestFocus();
        getbiGrupoComponente().setLoja(null);

        try {
            // Inicialmente deve vir o tipo 01 (PDV) selecionado
            getcmbTipo().localizaCodigo("01", true);
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {
            e.printStackTrace();
        } catch (ExcecaoCodigoNaoEncontrado e) {
            e.printStackTrace();
        }

        // Called after the type has been selected, so the port shown matches the type now in the
        // combo.
        defineValorPorta();
    }

    /**
     * Hook called with the error code of a rejected submission from inclui, altera and exclui; the
     * body is empty, so focus stays where the error branch left it.
     */
    public void ajustaFocoEmCriticas(String codMsg) {
    }

    @Override
    public void ajustaFocoErroBotoesAcesso() {
        getbiLoja().requestFocus();
    }


    /**
     * Change flow: confirm, validate the fields, build the record with operation code 3, and
     * submit with validation. If the server reports a later-day change, it confirms again and
     * submits without validation. Each failure shows a message and ends with
     * ExcecaoOperacaoNaoRealizada, so the base class sees a single failure type.
     */
    @Override
    public void altera() throws ExcecaoOperacaoNaoRealizada {

        CSIDebug.println("TelaComponente -> altera -> inicio", 3);

        try {
            // Any exception from the confirmation dialog counts as a refusal. The controls are
            // reset to inclusion state before the operation is abandoned.
            mensagemConfirmacao(msgConfAltera, true);
        } catch (Exception e) {
            ajustaControlesInclusao();
            throw new ExcecaoOperacaoNaoRealizada();
        }
        // Wait cursor from here on. Each error branch below, including the validation failure,
        // restores the default cursor before throwing.
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        CSIDebug.println("TelaComponente -> altera -> valida dados tela", 3);
        if (!validaDadosTela()) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            throw new ExcecaoOperacaoNaoRealizada();
        }
        CSIDebug.println("TelaComponente -> altera -> valida dados tela Ok", 3);

        DadosGerais x = null;

        try {
            CSIDebug.println("TelaComponente -> altera -> monta dado", 3);
            // Operation code 3 here matches the code passed to both insereEntrada calls below, so
            // the record and the request describe the same operation.
            x = montaDado(3);
            CSIDebug.println("TelaComponente -> altera -> monta dado Ok", 3);

            try {
                CSIDebug.println("TelaComponente -> altera -> insere entrada com validacao", 13);
                // First attempt with server-side validation. Only
                // ExcecaoObjetoJaAlteradoDiaPosterior leads to the second attempt; any other
                // exception goes to the outer catches.
                getClienteEntradaLote().insereEntradaComValidacao(x, 3,
                        getTipoCadastro(),
                        getParamClient().getIdSessao(),
                        getAtualizaDia(),
                        getParamClient().getCodigoUsuario());
                CSIDebug.println("TelaComponente -> altera -> insere entrada com validacao Ok", 13);
            } catch (ExcecaoObjetoJaAlteradoDiaPosterior eojadp) {
                try {

                    //Ajustando cursor
                    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // The default cursor is restored before the second confirmation so the user is
                    // not shown a wait cursor while the dialog waits for an answer.
                    cButtons.setFocus(4);

                    // Mensagem de confirmacao indicando que o objeto ja foi alterado
                    // dia posterior, solicitando se deseja continuar com a operacao
                    mensagemConfirmacao(msgConfAlteracao, true);

                    CSIDebug.println("TelaComponente -> altera -> insere entrada sem validacao", 13);
                    // Same record and arguments as the first attempt, only without validation. It
                    // is reached only if the user accepted the second confirmation.
                    getClienteEntradaLote().insereEntradaSemValidacao(x,
                            3,
                            getTipoCadastro(),
                            getParamClient().
                            getIdSessao(),
                            getAtualizaDia(),
                            getParamClient().
                            getCodigoUsuario());
                    CSIDebug.println("TelaComponente -> altera -> insere entrada sem validacao", 13);
                } catch (ExcecaoOperacaoNaoRealizada e) {
                    // A refusal of the second confirmation arrives as ExcecaoOperacaoNaoRealizada
                    // and is passed on. Server errors from the retry fall through to the outer
                    // catches like those of the first attempt.
                    throw new ExcecaoOperacaoNaoRealizada();
                }
            }
            // Reached only when one of the two submissions succeeded.
            ajustaFocoBotoesControle();
        } catch (ExcecaoComunicacaoComServidor ecs) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro,
                                        laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoDadoInvalido edi) {
            // A data error whose wrapped cause is ExcecaoVersaoIncorreta gets the dedicated
            // version message. The version sent comes from getNumVersaoObj, which carregaDadosTela
            // set from the loaded record.
            if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                cButtons.setFocus(4);
                getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro,
                                            laBoOk);
                throw new ExcecaoOperacaoNaoRealizada();
            }
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            // Other data errors carry a code that is turned into text through message group 5.
            // ExcecaoEntradaInvalida and ExcecaoObjetoJaExistente use the same path, and all three
            // also pass the code to ajustaFocoEmCriticas.
            String msg = getParamClient().getMsg(5,
                                                 edi.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(edi.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoDAL eec) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEntradaInvalida eei) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            String msg = getParamClient().getMsg(5,
                                                 eei.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(eei.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoErroCAD eec) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEventoInexistente eei) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_013", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);

            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEventoNaoAutorizado eena) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_012", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoIntegridadeReferencial eir) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg("",
                getSessaoComp()), tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoObjetoInexistente eoi) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_014", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoObjetoJaExistente eoje) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            String msg = getParamClient().getMsg(5,
                                                 eoje.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(eoje.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoRuntimeMonta erm) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "RUNTIMEMONTA", getSessaoComp()), tituloJanelaMsgErro,
                                        laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        }
        // Success path only: the screen state goes back to 0 and a confirmation message is shown
        // after the cursor is restored.
        estado = 0;
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getMsg().mostraMensagemPlain(getParamClient().getMsg(
            "ALT_OK", getSessaoComp()),
                                     getParamClient().getMsg("MSG", getSessaoComp()),
                                     getParamClient().getMsg("MSG_BT_01", getSessaoComp()));

        CSIDebug.println("TelaComponente -> altera -> fim", 3);

    }

    /**
     * Loads one record into the screen. The key is the store code followed by the component
     * number, for example store "003" and number 15 give "00315". Server exceptions propagate to
     * the caller. In that case nothing after the fetch runs, and the fields keep their previous
     * values apart from statusComponente.
     */
    @Override
    public void carregaDadosTela() throws ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado,
            ExcecaoObjetoInexistente {

        // Limpa o estado do component por enquanto.
        statusComponente = null;

        CSIDebug.println("TelaComponente -> carregaDadosTela -> cheguei");
        // intValue turns the field's number into a plain integer string. The key then has the same
        // form as the one built in existeChave and montaDado.
        String chave = getnmNumero().getNumeric().intValue() + "";

        //Preparando os dados para o envio
        CSIDebug.println("TelaComponente -> carregaDadosTela ->1");
        String loja = getbiLoja().getCodigo();

        CSIDebug.println("TelaComponente -> carregaDadosTela ->2");
        DadosConfComponente confComp = null;

        CSIDebug.println("TelaComponente -> carregaDadosTela ->3");
        CSIDebug.println("TelaComponente -> carregaDadosTela ->loja<" +
                         loja + ">");
        CSIDebug.println("TelaComponente -> carregaDadosTela ->chave<" +
                         chave + ">");
        confComp = getClienteComponente().
                buscaDadosConfComponente(getSessaoComp(),
                                         loja + chave);
        CSIDebug.println("TelaComponente -> carregaDadosTela ->BUSCOU!!!!");

        // Stores the record's version so montaDado can send it back with a later change or delete.
        setNumVersaoObj(confComp.getVersaoConfComponente().getValor());

        // The store browser is updated only when the record has both a store code and a store
        // description. Otherwise it keeps what the user typed.
        if (confComp.getCodigoLoja() != null) {
            if (confComp.getCodigoLoja().getValor() != null &&
                confComp.getCodigoLoja().getDescricao() != null) {
                getbiLoja().setCodigo(confComp.getCodigoLoja().getValor());
                getbiLoja().setDescricao(confComp.getCodigoLoja().getDescricao());
            }
        }

        CSIDebug.println("TelaComponente -> carregaDadosTela -> buscou ConfComponente");

        String tipo = confComp.getTipo().getValor();
        try {
            // An unknown or unset type code is ignored here, so the combo keeps its previous
            // selection. Because this runs before the port is set below, the item listener's
            // default port is then overwritten by the record's port.
            getcmbTipo().localizaCodigo(tipo, true);
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {
        } catch (ExcecaoCodigoNaoEncontrado e) {}

        getbiGrupoComponente().setCodigo(confComp.getGrupo().getValor() + "");
        getbiGrupoComponente().setDescricao(confComp.getGrupo().getDescricao());

        gettxtDescricao().setValor(confComp.getNome().getValor());

        getchkAtivo().setSelected(confComp.getAtivo().getValor());
        getcsiCkbLegado().setSelected(confComp.getLegado().getValor());

        // The status table is rebuilt from the record's per-base state vector before the component
        // status is read.
        carregaTabela(confComp);
        // Any exception while reading the status is only logged. statusComponente may already hold
        // the record's status when it happens.
        try {
            if (confComp.getStatus() != null) {
                statusComponente = confComp.getStatus();

                if (statusComponente.getDataMovimento() != null) {
                    getdtComponente().setValor(statusComponente.getDataMovimento());
                } else {
                    CSIDebug.println(
                        "TelaComponente -> carregaDadosTela -> Data de movimento nulo!");
                }

            }

        } catch (Exception e) {
            CSIDebug.println("TelaComponente -> carregaDadosTela -> ERRO ESTADO");
        }

        CSIDebug.println("TelaComponente -> carregaDadosTela -> Estado e ULA");

        // IP, port and ipOriginal are updated only when the record has a communication
        // configuration. Without one, those fields keep whatever they held before.
        if (confComp.getConfComunicacao() != null) {

            DadoConfComunicacao com1 = confComp.getConfComunicacao();

            getconfComunicacao().gettxtIPMaquina().setValor(com1.getNomeComponente());
            // Remembering the loaded IP lets validaDadosTela skip the duplicate-IP lookup when the
            // user leaves the IP unchanged.
            ipOriginal = com1.getNomeComponente();

            try {
                CSIDebug.println("TelaComponente -> VAI SETAR PORTA = " +
                                 com1.getPortaComponente());
                getconfComunicacao().getnmPorta().setValor(com1.getPortaComponente());
                CSIDebug.println("TelaComponente -> SETOU PORTA = " +
                                 com1.getPortaComponente());
            } catch (ExcecaoDadoInvalido e) {
                CSIDebug.println("TelaComponente -> ERRO SETANDO PORTA = " + e);
                e.printStackTrace();
            }

        }

        getconfComunicacao().getnmPorta().repaint();

        getFrame().repaint();

        CSIDebug.println("TelaComponente -> carregaDadosTela -> TUDO OK");

    }

    // Carrega tabela quando é uma inclusão
    private void carregaTabela() throws ExcecaoObjetoInexistente {
        // Inclusion version: one row per entry of bancosTransmissiveis. Column 0 holds the base
        // description found under the base number as a string, for example base 3 under key "3".
        // Column 1 holds the not-requested state description. The catch sits outside the loop, so
        // a failed lookup stops filling and keeps the rows already added.
        int[] bases = IntConstantesLoteGui.bancosTransmissiveis;
        int numLinhas = modelo.getRowCount();

        try {
            // Limpa tabela
            while (numLinhas > 0) {
                // Always removes row 0 and re-reads the count until the model is empty, so removal
                // does not depend on index shifting.
                modelo.removeRow(0);
                numLinhas = modelo.getRowCount();
            }

            for (int f = 0; f < bases.length; f++) {
                Vector vetorBases = new Vector();
                vetorBases.add(constantes.busca("" + bases[f]));
                vetorBases.add(getConstantes().
                               busca(COMPONENTE_ESTADO_BASE_NAO_SOLICITADA));
                modelo.addRow(vetorBases);
            }
        } catch (Exception e) {
            CSIDebug.println("TelaComponente -> carregaTabela -> erro\n" + e);
        }
    }

    // Carrega tabela quando é uma alteração
    private void carregaTabela(DadosConfComponente confComp) throws
            ExcecaoObjetoInexistente {
        // Alteration version: the same rows, but column 1 shows the record's own state for each
        // base. The try sits inside the loop, so a failed lookup still adds a row holding only the
        // values obtained before the failure. The row count thus equals the length of
        // bancosTransmissiveis.
        int[] bases = IntConstantesLoteGui.bancosTransmissiveis;
        int numLinhas = modelo.getRowCount();

        // Limpa tabela
        while (numLinhas > 0) {
            modelo.removeRow(0);
            numLinhas = modelo.getRowCount();
        }
        String sBase = "";
        for (int f = 0; f < bases.length; f++) {
            Vector vetorBases = new Vector();
            try {
                vetorBases.add(constantes.busca("" + bases[f]));
                // The record's state code for this base is found with getStatusBanco and then
                // turned into its display description through getConstantes.
                sBase = getStatusBanco(confComp, bases[f]);
                vetorBases.add(getConstantes().busca(sBase));
            } catch (Exception e) {
                CSIDebug.println("TelaComponente -> carregaTabela -> erro\n" +
                                 e);
            }
            modelo.addRow(vetorBases);
        }
    }

    /**
     * Every selection change in the type combo, whether by the user or through localizaCodigo,
     * replaces the port with that type's default.
     */
    public void cmbTipo_ItemStateChanged(ItemEvent itemEvent) {
        defineValorPorta();
    }

    /**
     * Wrapper that catches any Throwable from the handler and passes it to handleException, whose
     * body is empty. Errors in the event handlers therefore do not reach the event thread.
     */
    private void connEtoC1(WindowEvent arg1) {

        try {
            frameComponente_WindowOpened2(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Same wrapping as connEtoC1, for the type combo's item events.
     */
    private void connEtoC3(ItemEvent arg1) {

        try {
            cmbTipo_ItemStateChanged(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Builds the component search browser with a single option and query code
     * BUSCA_CONF_COMPONENTES_POR_LOJA. On any failure it logs and returns null.
     * validaChaveParaAlteracao then calls setLoja on the returned browser.
     */
    private CSIBrowserConsulta criaBrowserComponente() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = {
                getConstantes().busca(COMPONENTE_BUSCA_POR_DESC)};

            String[] listaCod = {
                "BUSCA_CONF_COMPONENTES_POR_LOJA"};
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(
                TITULO_BROWSER_COMPONENTE));

        } catch (Throwable exception) {
            CSIDebug.println(exception);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Builds the group search browser. inicializaControlesGraficos attaches it, together with the
     * group integrator, to biGrupoComponente.
     */
    private CSIBrowserConsulta criaBrowserGrupoComponente() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {

            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = {
                getConstantes().busca(GRUPO_COMPONENTE_BUSCA_POR_DESC)};
            String[] listaCod = {
                "BUSCA_GRUPO_COMPONENTES_POR_NOME_LOJA"};

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(
                TITULO_BROWSER_GRUPO_COMPONENTE));

        } catch (Throwable exception) {
            CSIDebug.println(exception);
        }
        return aCSIBrowserConsulta;
    }


    /**
     * Builds the store search browser with query code BUSCA_LOJAS. Like the other two builders, it
     * returns null if any step throws.
     */
    private CSIBrowserConsulta criaBrowserLoja() {
        CSIDebug.println(
            "#### TelaComponente.criaBrowserLoja() ##INICIO##");

        CSIBrowserConsulta aCSIBrowserConsulta = null;

        try {
            InterfaceDataSourceGui cli = getClienteDataSource();

            CSIDebug.println(
                "#### TelaComponente.criaBrowserLoja() -> STEP 1");
            String[] listaOpcoes = {
                getConstantes().busca(LA_DESC_LOJA)};
            CSIDebug.println(
                "#### TelaComponente.criaBrowserLoja() -> STEP 2");
            String[] listaCod = {"BUSCA_LOJAS"};
            CSIDebug.println(
                "#### TelaComponente.criaBrowserLoja() -> STEP 3");
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                getParamClient());
            CSIDebug.println(
                "#### TelaComponente.criaBrowserLoja() -> STEP 4");
            aCSIBrowserConsulta.settitulo(getConstantes().busca(
                TITULO_BROWSER_LOJA));
            CSIDebug.println(
                "#### TelaComponente.criaBrowserLoja() -> STEP 5");

        } catch (Throwable exception) {
            CSIDebug.println(
                "\tException occurred in main() of java.lang.Object");
            CSIDebug.println(exception);
        }

        CSIDebug.println(
            "#### TelaComponente.criaBrowserLoja() ##FIM##");
        return aCSIBrowserConsulta;
    }

    /**
     * Derives the port from the selected type: the type code is the key into
     * constatesPortasPadrao, and the string found is parsed as an integer into the port field. For
     * example, if a type's entry were "6000", the field would show 6000. With no selection, an
     * uninitialized combo, a missing key or a rejected value, the port stays as it was.
     */
    private void defineValorPorta() {
        try {
            String codComponente = getcmbTipo().getCodigoSelecionado();
            CSIDebug.println("Codigo selecionado:" +
                             getcmbTipo().getCodigoSelecionado());
            String porta = constatesPortasPadrao.busca(codComponente);
            getconfComunicacao().getnmPorta().setValor(
                new Integer(porta).intValue());
        } catch (ExcecaoNaoHaItemSelecionado e) {
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {} catch (
                ExcecaoObjetoInexistente e) {
        } catch (ArithmeticException e) {
        } catch (ExcecaoDadoInvalido e) {
        }

    }



    /**
     * Delete flow: like altera, but it uses validaExclusao instead of validaDadosTela and
     * operation code 2. The first confirmation is also called with false instead of true.
     */
    @Override
    public void exclui() throws ExcecaoOperacaoNaoRealizada {

        CSIDebug.println("TelaComponente -> exclui -> inicio", 3);

        try {
            mensagemConfirmacao(msgConfExclui, false);
        } catch (Exception e) {
            ajustaControlesInclusao();
            throw new ExcecaoOperacaoNaoRealizada();
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        CSIDebug.println("TelaComponente -> exclui -> valida exclusao", 3);
        try {
            // Any ExcecaoDadoInvalido from the inherited deletion check ends the operation. It
            // only restores the cursor here and shows no message itself.
            validaExclusao();
        } catch (ExcecaoDadoInvalido e) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            throw new ExcecaoOperacaoNaoRealizada();
        }
        CSIDebug.println("TelaComponente -> exclui -> valida exclusao Ok", 3);
        DadosGerais x = null;

        try {
            CSIDebug.println("TelaComponente -> exclui -> monta dado", 3);
            // Operation code 2 matches the code passed to both submissions below.
            x = montaDado(2);
            CSIDebug.println("TelaComponente -> exclui -> monta dado Ok", 3);

            try {
                CSIDebug.println("TelaComponente -> exclui -> insere entrada com validacao", 13);
                getClienteEntradaLote().insereEntradaComValidacao(x,
                        2,
                        getTipoCadastro(),
                        getParamClient().getIdSessao(),
                        getAtualizaDia(),
                        getParamClient().getCodigoUsuario());
                CSIDebug.println("TelaComponente -> exclui -> insere entrada com validacao Ok", 13);
            } catch (ExcecaoObjetoJaAlteradoDiaPosterior eojadp) {
                try {
                    //Ajustando cursor
                    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    cButtons.setFocus(4);

                    // Mensagem de confirmacao indicando que o objeto ja foi alterado
                    // dia posterior, solicitando se deseja continuar com a operacao
                    mensagemConfirmacao(msgConfAlteracao, true);

                    CSIDebug.println("TelaComponente -> exclui -> insere entrada sem validacao", 13);
                    getClienteEntradaLote().insereEntradaSemValidacao(x, 2,
                            getTipoCadastro(),
                            getParamClient().
                            getIdSessao(),
                            getAtualizaDia(),
                            getParamClient().
                            getCodigoUsuario());
                    CSIDebug.println("TelaComponente -> exclui -> insere entrada sem validacao", 13);
                } catch (ExcecaoOperacaoNaoRealizada e) {
                    throw new ExcecaoOperacaoNaoRealizada();
                }
            }
            ajustaFocoBotoesControle();
        } catch (ExcecaoComunicacaoComServidor ecs) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro,
                                        laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoDadoInvalido edi) {
            if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                cButtons.setFocus(4);
                getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro,
                                            laBoOk);
                throw new ExcecaoOperacaoNaoRealizada();
            }

            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            String msg = getParamClient().getMsg(5,
                                                 edi.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(edi.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoDAL eec) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEntradaInvalida eei) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            String msg = getParamClient().getMsg(5,
                                                 eei.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(eei.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoErroCAD eec) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEventoInexistente eei) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_013", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEventoNaoAutorizado eena) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_012", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoIntegridadeReferencial eir) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg("",
                getSessaoComp()), tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoObjetoInexistente eoi) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_014", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoObjetoJaExistente eoje) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            String msg = getParamClient().getMsg(5,
                                                 eoje.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(eoje.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoRuntimeMonta erm) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "RUNTIMEMONTA",
                getSessaoComp()), tituloJanelaMsgErro,
                                        laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        }
        // State and success message are handled as in altera, with the EXC_OK text.
        estado = 0;
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getMsg().mostraMensagemPlain(getParamClient().getMsg(
            "EXC_OK", getSessaoComp()),
                                     getParamClient().getMsg("MSG", getSessaoComp()),
                                     getParamClient().getMsg("MSG_BT_01",
            getSessaoComp()));


        CSIDebug.println("TelaComponente -> exclui -> fim", 3);
    }

    /**
     * Asks the server whether a record exists under store code plus number, built the same way as
     * the key in carregaDadosTela.
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD {
        int numero = getnmNumero().getNumeric();
        String loja = getbiLoja().getCodigo();
        String chaveConfComponente = loja + numero;
        return getClienteComponente().consultaConfComponente(
            getSessaoComp(),
            chaveConfComponente);
    }

    /**
     * Asks the server whether the IP is in use, passing the current key (store code plus number)
     * along with the IP. The local retorno is never read; the answer comes straight from the
     * client.
     */
    public boolean existeIP(String ip) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor {
        @SuppressWarnings("unused")
        boolean retorno = true;
        String loja = getbiLoja().getCodigo();
        String numero = getnmNumero().getNumeric().toString();

        return getClienteComponente().consultaPorIP(loja + numero, ip,
            getSessaoComp());
    }

    /**
     * Focus starts on the store browser because the store code is the first part of every record
     * key.
     */
    public void frameComponente_WindowOpened2(WindowEvent windowEvent) {
        getbiLoja().requestFocus();
    }

    /**
     * Returns the hidden cbHoje selection. The checkbox is created selected and kept invisible by
     * inicializaControlesGraficos, so unless code changes it this returns true.
     */
    @Override
    public boolean getAtualizaDia() {
        return getcbHoje().isSelected();
    }

    /**
     * Store-aware group browser. validaChave methods and play give it the store code through
     * setLoja before a group is resolved.
     */
    private CSIBrowserIntegrator getbiGrupoComponente() {
        if (ivjbiGrupoComponente == null) {
            try {
                ivjbiGrupoComponente = new CSIBrowserIntegrator();
                ivjbiGrupoComponente.setName("biGrupoComponente");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiGrupoComponente;
    }

    /**
     * Store browser; its code is the first part of every record key used by this screen.
     */
    private CSIBrowserIntegrator getbiLoja() {
        if (ivjbiLoja == null) {
            try {
                ivjbiLoja = new CSIBrowserIntegrator();
                ivjbiLoja.setName("biLoja");
                ivjbiLoja.setsitCadastro(0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiLoja;
    }

    private static void getBuilderData() {
    }


    /**
     * Created selected; inicializaControlesGraficos also sets selected as the default value used
     * on resets.
     */
    private CSICheckBox getcbHoje() {
        if (ivjcbHoje == null) {
            try {
                ivjcbHoje = new CSICheckBox();
                ivjcbHoje.setName("cbHoje");
                ivjcbHoje.setSelected(true);
                ivjcbHoje.setsitCadastro(0);
                ivjcbHoje.setText("Hoje");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcbHoje;
    }


    /**
     * Created selected; inclusion also sets it selected again, and montaDado copies its state into
     * the record.
     */
    private CSICheckBox getchkAtivo() {
        if (ivjchkAtivo == null) {
            try {
                ivjchkAtivo = new CSICheckBox();
                ivjchkAtivo.setName("chkAtivo");
                ivjchkAtivo.setSelected(true);
                ivjchkAtivo.setText("Ativo_");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAtivo;
    }

    private IntCadastroConfComponenteGui getClienteComponente() {
        return clienteComponente;
    }

    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }

    /**
     * Type combo. Its selected code chooses the record subclass in montaDado and the default port
     * in defineValorPorta.
     */
    private CSICombo getcmbTipo() {
        if (ivjcmbTipo == null) {
            try {
                ivjcmbTipo = new CSICombo();
                ivjcmbTipo.setName("cmbTipo");
                ivjcmbTipo.setsitCadastro(0);
                ivjcmbTipo.setTamanho(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcmbTipo;
    }

    /**
     * Holds the IP text field and port numeric field. validaDadosTela checks them and montaDado
     * copies them into the record.
     */
    private CSIConfComunicacao getconfComunicacao() {
        if (ivjconfComunicacao == null) {
            try {
                ivjconfComunicacao = new CSIConfComunicacao();
                ivjconfComunicacao.setName("confComunicacao");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjconfComunicacao;
    }


    /**
     * Most labels, tooltips and state descriptions read with getConstantes().busca use keys from
     * this list. Error texts and the two table headers go through getParamClient().getMsg instead.
     */
    @Override
    public String[] getConstantesEspecificas() {
        String[] result = {
            COMPONENTE_TIT_JANELA, COMPONENTE_NUMERO, COMPONENTE_BOTAO_NOVO,
            COMPONENTE_BOTAO_BUSCA,
            COMPONENTE_TIPO, COMPONENTE_GRUPO, COMPONENTE_DESCRICAO,
            COMPONENTE_ATIVO, COMPONENTE_ULA, COMPONENTE_LIBERACAO,
            COMPONENTE_DISPONIBILIDADE, COMPONENTE_CARGA_BASE,
            COMPONENTE_CARGA_PARAM,
            COMPONENTE_CARGA_RESTR, COMPONENTE_BASE, COMPONENTE_RESTR,
            COMPONENTE_ESTADO, COMPONENTE_VERSAO, COMPONENTE_BUSCA_POR_DESC,
            GRUPO_COMPONENTE_BUSCA_POR_DESC,
            COMPONENTE_DATA_COMP, COMPONENTE_DATA_ADMIN,
            COMPONENTE_TAB_GERAL, COMPONENTE_TAB_COMUNICACAO,
            COMPONENTE_LABEL_IP, COMPONENTE_LABEL_PORTA,
            ERRO_GRUPO_COMP, ERRO_IP_EXISTENTE, ERRO_IP, ERRO_PORTA,
            COMPONENTE_ESTADO_BASE_CARREGADA, COMPONENTE_ESTADO_BASE_PENDENTE,
            COMPONENTE_ESTADO_BASE_NAO_LIBERADA,
            COMPONENTE_ESTADO_BASE_NAO_SOLICITADA,
            TITULO_BROWSER_COMPONENTE, TITULO_BROWSER_GRUPO_COMPONENTE
            ,COMPONENTE_JA_EXISTENTE, COMPONENTE_INEXISTENTE,
            "COMPONENTE_LEGADO", "COMPONETE_TOOLTIP_ATIVO",
            "COMPONETE_TOOLTIP_LEGADO", COMPONENTE_LOJA, LA_DESC_LOJA,
            TITULO_BROWSER_LOJA
        };
        return result;
    }

    private CSIAccessButtons getcsiAccessButtons() {
        if (ivjcsiAccessButtons == null) {
            try {
                ivjcsiAccessButtons = new CSIAccessButtons();
                ivjcsiAccessButtons.setName("csiAccessButtons");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiAccessButtons;
    }

    private CSICheckBox getcsiCkbLegado() {
        if (ivjcsiCkbLegado == null) {
            try {
                ivjcsiCkbLegado = new CSICheckBox();
                ivjcsiCkbLegado.setName("csiCkbLegado");
                ivjcsiCkbLegado.setSelected(false);
                ivjcsiCkbLegado.setText("Legado_");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiCkbLegado;
    }

    private CSIControlButtons getcsiControlButtons() {
        if (ivjcsiControlButtons == null) {
            try {
                ivjcsiControlButtons = new CSIControlButtons();
                ivjcsiControlButtons.setName("csiControlButtons");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiControlButtons;
    }

    /**
     * Administrative date field. Both ajustaControles methods disable it, and nothing in this
     * class writes a value into it.
     */
    private CSIDate getCSIDate() {
        if (ivjCSIDate == null) {
            try {
                ivjCSIDate = new CSIDate();
                ivjCSIDate.setName("CSIDate");
                ivjCSIDate.setsitCadastro(1);
                ivjCSIDate.seteditable(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIDate;
    }

    private CSIFrameStatusBar getCSIFrameStatusBar() {
        if (ivjCSIFrameStatusBar == null) {
            try {
                ivjCSIFrameStatusBar = new CSIFrameStatusBar();
                ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar;
    }

    /**
     * Component movement date. It is disabled in both modes and filled only by carregaDadosTela
     * from the loaded status's movement date.
     */
    private CSIDate getdtComponente() {
        if (ivjdtComponente == null) {
            try {
                ivjdtComponente = new CSIDate();
                ivjdtComponente.setName("dtComponente");
                ivjdtComponente.setsitCadastro(1);
                ivjdtComponente.seteditable(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjdtComponente;
    }

    /**
     * Reads, by reflection, every field declared by the runtime class into an array in
     * getDeclaredFields order, static fields included. getClass() gives the runtime class, so for
     * a subclass the subclass's own fields are read. Any exception returns null rather than a
     * partial array.
     */
    @Override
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
     * Creates the window and sets painelContent as its content pane, which builds the whole widget
     * tree. The inner call to getframeComponente returns the field already assigned above, so it
     * does not recurse further.
     */
    private CSIFrame getframeComponente() {
        if (ivjframeComponente == null) {
            try {
                ivjframeComponente = new CSIFrame();
                ivjframeComponente.setName("frameComponente");
                ivjframeComponente.setDefaultCloseOperation(WindowConstants.
                        DISPOSE_ON_CLOSE);
                ivjframeComponente.setBounds(28, -12, 699, 556);
                ivjframeComponente.settelaPrincipalCadastro(true);
                ivjframeComponente.setResizable(false);
                getframeComponente().setContentPane(getpainelContent());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjframeComponente;
    }

    private JPanel getJPanel1() {
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(null);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    private JPanel getJPanel2() {
        if (ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(null);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }

    private CSILabel getlbDataAdministrativo() {
        if (ivjlbDataAdministrativo == null) {
            try {
                ivjlbDataAdministrativo = new CSILabel();
                ivjlbDataAdministrativo.setName("lbDataAdministrativo");
                ivjlbDataAdministrativo.setText("Data Mov. Administrativo_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbDataAdministrativo;
    }

    /**
     * The text set here is a placeholder; inicializaInternacionalizacao replaces it with the
     * COMPONENTE_DATA_COMP text.
     */
    private CSILabel getlbDataComponente() {
        if (ivjlbDataComponente == null) {
            try {
                ivjlbDataComponente = new CSILabel();
                ivjlbDataComponente.setName("lbDataComponente");
                ivjlbDataComponente.setText("Data Mov. Administrativo_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbDataComponente;
    }

    private CSILabel getlbDescricao() {
        if (ivjlbDescricao == null) {
            try {
                ivjlbDescricao = new CSILabel();
                ivjlbDescricao.setName("lbDescricao");
                ivjlbDescricao.setText("Descrição_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbDescricao;
    }

    private CSILabel getlbGrupo() {
        if (ivjlbGrupo == null) {
            try {
                ivjlbGrupo = new CSILabel();
                ivjlbGrupo.setName("lbGrupo");
                ivjlbGrupo.setText("Grupo_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbGrupo;
    }


    private CSILabel getlbLiberacao() {
        if (ivjlbLiberacao == null) {
            try {
                ivjlbLiberacao = new CSILabel();
                ivjlbLiberacao.setName("lbLiberacao");
                ivjlbLiberacao.setText("Liberação_");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbLiberacao;
    }

    private CSILabel getlbLoja() {
        if (ivjlbLoja == null) {
            try {
                ivjlbLoja = new CSILabel();
                ivjlbLoja.setName("lbLoja");
                ivjlbLoja.setsitCadastro(0);
                ivjlbLoja.setText("Loja_:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbLoja;
    }

    private CSILabel getlbNumero() {
        if (ivjlbNumero == null) {
            try {
                ivjlbNumero = new CSILabel();
                ivjlbNumero.setName("lbNumero");
                ivjlbNumero.setsitCadastro(0);
                ivjlbNumero.setText("Número_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNumero;
    }

    private CSILabel getlbTipo() {
        if (ivjlbTipo == null) {
            try {
                ivjlbTipo = new CSILabel();
                ivjlbTipo.setName("lbTipo");
                ivjlbTipo.setsitCadastro(0);
                ivjlbTipo.setText("Tipo_:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbTipo;
    }

    /**
     * Returns null instead of throwing when the key is missing from the constants.
     */
    public String getMsgChaveInexistente() {
        try {
            return getConstantes().busca(COMPONENTE_INEXISTENTE);
        } catch (ExcecaoObjetoInexistente e) {
            return null;
        }
    }

    /**
     * Same lookup with the "already exists" key; null when the key is missing.
     */
    public String getMsgChaveJaExistente() {
        try {
            return getConstantes().busca(COMPONENTE_JA_EXISTENTE);
        } catch (ExcecaoObjetoInexistente e) {
            return null;
        }
    }

    /**
     * Number part of the record key. validaChaveParaInclusao fills it from the server when empty,
     * and validaChaveParaAlteracao fills it from the search browser when empty.
     */
    private CSINumeric getnmNumero() {
        if (ivjnmNumero == null) {
            try {
                ivjnmNumero = new CSINumeric();
                ivjnmNumero.setName("nmNumero");
                ivjnmNumero.setsitCadastro(0);
                ivjnmNumero.setTamanho(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmNumero;
    }

    /**
     * Grid: row 0 holds the store label and a store browser spanning four columns, followed by the
     * hidden cbHoje and the access buttons. Row 1 holds number and type, and column 2 stays empty
     * as a spacer. The calls to getpainelAcesso inside return the field already assigned, so they
     * do not recurse.
     */
    private CSIPanel getpainelAcesso() {
        if (ivjpainelAcesso == null) {
            try {
                ivjpainelAcesso = new CSIPanel();
                ivjpainelAcesso.setName("painelAcesso");
                ivjpainelAcesso.setPreferredSize(new Dimension(616, 60));
                ivjpainelAcesso.setLayout(new GridBagLayout());
                ivjpainelAcesso.setMaximumSize(new Dimension(616, 60));
                ivjpainelAcesso.setMinimumSize(new Dimension(616, 60));

                GridBagConstraints constraintslbNumero = new GridBagConstraints();
                constraintslbNumero.gridx = 0;
                constraintslbNumero.gridy = 1;
                constraintslbNumero.anchor = GridBagConstraints.WEST;
                constraintslbNumero.insets = new Insets(6, 0, 0, 12);
                getpainelAcesso().add(getlbNumero(), constraintslbNumero);

                GridBagConstraints constraintsnmNumero = new GridBagConstraints();
                constraintsnmNumero.gridx = 1;
                constraintsnmNumero.gridy = 1;
                constraintsnmNumero.anchor = GridBagConstraints.WEST;
                constraintsnmNumero.insets = new Insets(6, 0, 0, 36);
                getpainelAcesso().add(getnmNumero(), constraintsnmNumero);

                GridBagConstraints constraintslbTipo = new GridBagConstraints();
                constraintslbTipo.gridx = 3;
                constraintslbTipo.gridy = 1;
                constraintslbTipo.anchor = GridBagConstraints.WEST;
                constraintslbTipo.insets = new Insets(6, 0, 0, 12);
                getpainelAcesso().add(getlbTipo(), constraintslbTipo);

                GridBagConstraints constraintscmbTipo = new GridBagConstraints();
                constraintscmbTipo.gridx = 4;
                constraintscmbTipo.gridy = 1;
                constraintscmbTipo.anchor = GridBagConstraints.WEST;
                constraintscmbTipo.insets = new Insets(6, 0, 0, 36);
                getpainelAcesso().add(getcmbTipo(), constraintscmbTipo);

                GridBagConstraints constraintscbHoje = new GridBagConstraints();
                constraintscbHoje.gridx = 5;
                constraintscbHoje.gridy = 0;
                constraintscbHoje.insets = new Insets(6, 4, 4, 4);
                getpainelAcesso().add(getcbHoje(), constraintscbHoje);

                GridBagConstraints constraintscsiAccessButtons = new GridBagConstraints();
                constraintscsiAccessButtons.gridx = 6;
                constraintscsiAccessButtons.gridy = 0;
                constraintscsiAccessButtons.anchor = GridBagConstraints.SOUTHEAST;
                getpainelAcesso().add(getcsiAccessButtons(),
                                      constraintscsiAccessButtons);


                GridBagConstraints constraintslbLoja = new GridBagConstraints();
                constraintslbLoja.gridx = 0;
                constraintslbLoja.gridy = 0;
                constraintslbLoja.anchor = GridBagConstraints.WEST;
                constraintslbLoja.insets = new Insets(0, 0, 0, 12);
                getpainelAcesso().add(getlbLoja(), constraintslbLoja);

                GridBagConstraints constraintsbiLoja = new GridBagConstraints();
                constraintsbiLoja.gridx = 1;
                constraintsbiLoja.gridy = 0;
                constraintsbiLoja.gridwidth = 4;
                constraintsbiLoja.anchor = GridBagConstraints.WEST;
                constraintsbiLoja.weightx = 1.0;
                constraintsbiLoja.insets = new Insets(0, 0, 0, 12);
                getpainelAcesso().add(getbiLoja(), constraintsbiLoja);

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelAcesso;
    }

    /**
     * Grid: access panel, tab pane and control buttons are stacked in column 3 at rows 0 to 2. The
     * status bar sits at column 0 of row 3. Only the tab pane has weights, so it takes the extra
     * space.
     */
    private CSIPanel getpainelContent() {
        if (ivjpainelContent == null) {
            try {
                ivjpainelContent = new CSIPanel();
                ivjpainelContent.setName("painelContent");
                ivjpainelContent.setPreferredSize(new Dimension(640, 320));
                ivjpainelContent.setLayout(new GridBagLayout());
                ivjpainelContent.setMaximumSize(new Dimension(640, 320));
                ivjpainelContent.setMinimumSize(new Dimension(640, 320));

                GridBagConstraints constraintspainelAcesso = new GridBagConstraints();
                constraintspainelAcesso.gridx = 3;
                constraintspainelAcesso.gridy = 0;
                constraintspainelAcesso.gridwidth = 4;
                constraintspainelAcesso.fill = GridBagConstraints.HORIZONTAL;
                constraintspainelAcesso.anchor = GridBagConstraints.WEST;
                constraintspainelAcesso.insets = new Insets(18, 12, 0, 12);
                getpainelContent().add(getpainelAcesso(),
                                       constraintspainelAcesso);

                GridBagConstraints constraintspastas = new GridBagConstraints();
                constraintspastas.gridx = 3;
                constraintspastas.gridy = 1;
                constraintspastas.fill = GridBagConstraints.BOTH;
                constraintspastas.anchor = GridBagConstraints.WEST;
                constraintspastas.weightx = 1.0;
                constraintspastas.weighty = 1.0;
                constraintspastas.insets = new Insets(12, 12, 0, 12);
                getpainelContent().add(getpastas(), constraintspastas);

                GridBagConstraints constraintscsiControlButtons = new GridBagConstraints();
                constraintscsiControlButtons.gridx = 3;
                constraintscsiControlButtons.gridy = 2;
                constraintscsiControlButtons.gridwidth = 4;
                constraintscsiControlButtons.anchor = GridBagConstraints.SOUTHEAST;
                constraintscsiControlButtons.insets = new Insets(18, 12, 12, 12);
                getpainelContent().add(getcsiControlButtons(),
                                       constraintscsiControlButtons);

                GridBagConstraints constraintsCSIFrameStatusBar = new GridBagConstraints();
                constraintsCSIFrameStatusBar.gridx = 0;
                constraintsCSIFrameStatusBar.gridy = 3;
                constraintsCSIFrameStatusBar.gridwidth = 4;
                constraintsCSIFrameStatusBar.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSIFrameStatusBar.anchor = GridBagConstraints.
                        SOUTH;
                constraintsCSIFrameStatusBar.weightx = 1.0;
                getpainelContent().add(getCSIFrameStatusBar(),
                                       constraintsCSIFrameStatusBar);

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelContent;
    }


    /**
     * Tab 0 is general and tab 1 is communication. validaDadosTela, ajustaControles and
     * removeTabAt rely on these indices. The titles are placeholders replaced in
     * inicializaInternacionalizacao.
     */
    private JTabbedPane getpastas() {
        if (ivjpastas == null) {
            try {
                ivjpastas = new JTabbedPane();
                ivjpastas.setName("pastas");
                ivjpastas.setPreferredSize(new java.awt.Dimension(640, 480));
                ivjpastas.setMinimumSize(new Dimension(640, 480));
                ivjpastas.setMaximumSize(new Dimension(640, 480));

                ivjpastas.insertTab("GERAL", null, gettabGeral(), null, 0);
                ivjpastas.insertTab("COMUNICACAO", null, gettabComunicacao(),
                                    null, 1);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpastas;
    }

    /**
     * getScrollPaneTable and getstatusBases call each other. Each assigns its field before calling
     * the other, so the mutual call ends after one step.
     */
    private CSITable getScrollPaneTable() {
        if (ivjScrollPaneTable == null) {
            try {
                ivjScrollPaneTable = new CSITable();
                ivjScrollPaneTable.setName("ScrollPaneTable");

                getstatusBases().setColumnHeaderView(ivjScrollPaneTable.
                        getTableHeader());
                getstatusBases().getViewport().setBackingStoreEnabled(true);
                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjScrollPaneTable;
    }

    /**
     * Linear search of the record's state vector, returning the first entry whose bank number
     * equals banco, or null if none does. A missing vector or an element of another type throws,
     * and carregaTabela's per-row catch then handles it.
     */
    private String getStatusBanco(DadosConfComponente confComp, int banco) {
        DadoVetor statusBanco = confComp.getStatusBanco();
        Vector listaStatus = statusBanco.getValor();
        Iterator it = listaStatus.iterator();
        while (it.hasNext()) {
            DadoOpcaoVetorStatusBanco status = (DadoOpcaoVetorStatusBanco) it.
                    next();
            if (status.getStatusBanco().getBanco() == banco) {
                return status.getStatusBanco().getStatus();
            }
        }
        return null;
    }

    /**
     * Scroll pane for the status table with both scrollbars always shown. The first JScrollPane is
     * replaced by the CSIJScrollPane, which becomes the returned value and receives the table as
     * its view.
     */
    private JScrollPane getstatusBases() {
        if (ivjstatusBases == null) {
            try {
                ivjstatusBases = new JScrollPane();
                ivjstatusBases.setName("statusBases");
                ivjstatusBases.setVerticalScrollBarPolicy(ScrollPaneConstants.
                        VERTICAL_SCROLLBAR_ALWAYS);
                ivjstatusBases.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                        HORIZONTAL_SCROLLBAR_ALWAYS);
                ivjstatusBases.setRequestFocusEnabled(false);
                getstatusBases().setViewportView(getScrollPaneTable());
                scrollPaneTable = new CSIJScrollPane();
                scrollPaneTable.setName("statusBases");
                scrollPaneTable.setVerticalScrollBarPolicy(ScrollPaneConstants.
                        VERTICAL_SCROLLBAR_ALWAYS);
                scrollPaneTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                        HORIZONTAL_SCROLLBAR_ALWAYS);
                scrollPaneTable.setViewportView(getScrollPaneTable());
                ivjstatusBases = scrollPaneTable;
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjstatusBases;
    }

    /**
     * Communication tab: the configuration panel sits at the top left. The empty JPanel2 below
     * carries all the weight, so extra space goes to it instead of the panel.
     */
    private CSIPanel gettabComunicacao() {
        if (ivjtabComunicacao == null) {
            try {
                ivjtabComunicacao = new CSIPanel();
                ivjtabComunicacao.setName("tabComunicacao");
                ivjtabComunicacao.setLayout(new GridBagLayout());

                GridBagConstraints constraintsconfComunicacao = new GridBagConstraints();
                constraintsconfComunicacao.gridx = 0;
                constraintsconfComunicacao.gridy = 0;
                constraintsconfComunicacao.anchor = GridBagConstraints.WEST;
                constraintsconfComunicacao.insets = new Insets(18, 12, 12, 12);
                gettabComunicacao().add(getconfComunicacao(),
                                        constraintsconfComunicacao);

                GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
                constraintsJPanel2.gridx = 0;
                constraintsJPanel2.gridy = 1;
                constraintsJPanel2.fill = GridBagConstraints.BOTH;
                constraintsJPanel2.weightx = 1.0;
                constraintsJPanel2.weighty = 1.0;
                gettabComunicacao().add(getJPanel2(), constraintsJPanel2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtabComunicacao;
    }

    /**
     * General tab grid: Ativo and Legado in row 0, group in row 1, description in row 2, and both
     * date labels and fields in row 3. Row 4 holds the release label, row 5 the weighted status
     * table, and row 6 the filler JPanel1.
     */
    private CSIPanel gettabGeral() {
        if (ivjtabGeral == null) {
            try {
                ivjtabGeral = new CSIPanel();
                ivjtabGeral.setName("tabGeral");
                ivjtabGeral.setLayout(new GridBagLayout());
                ivjtabGeral.setMaximumSize(new Dimension(640, 480));
                ivjtabGeral.setPreferredSize(new Dimension(640, 480));
                ivjtabGeral.setMinimumSize(new Dimension(640, 480));

                GridBagConstraints constraintslbGrupo = new GridBagConstraints();
                constraintslbGrupo.gridx = 0;
                constraintslbGrupo.gridy = 1;
                constraintslbGrupo.anchor = GridBagConstraints.WEST;
                constraintslbGrupo.insets = new Insets(12, 12, 0, 12);
                gettabGeral().add(getlbGrupo(), constraintslbGrupo);

                GridBagConstraints constraintsbiGrupoComponente = new GridBagConstraints();
                constraintsbiGrupoComponente.gridx = 1;
                constraintsbiGrupoComponente.gridy = 1;
                constraintsbiGrupoComponente.gridwidth = 3;
                constraintsbiGrupoComponente.anchor = GridBagConstraints.WEST;
                constraintsbiGrupoComponente.insets = new Insets(12, 0, 0, 12);
                gettabGeral().add(getbiGrupoComponente(),
                                          constraintsbiGrupoComponente);

                GridBagConstraints constraintschkAtivo = new GridBagConstraints();
                constraintschkAtivo.gridx = 0;
                constraintschkAtivo.gridy = 0;
                constraintschkAtivo.anchor = GridBagConstraints.WEST;
                constraintschkAtivo.insets = new Insets(12, 12, 0, 12);
                gettabGeral().add(getchkAtivo(), constraintschkAtivo);

                GridBagConstraints constraintslbDescricao = new GridBagConstraints();
                constraintslbDescricao.gridx = 0;
                constraintslbDescricao.gridy = 2;
                constraintslbDescricao.anchor = GridBagConstraints.WEST;
                constraintslbDescricao.insets = new Insets(6, 12, 0, 12);
                gettabGeral().add(getlbDescricao(), constraintslbDescricao);

                GridBagConstraints constraintscsiCkbLegado = new GridBagConstraints();
                constraintscsiCkbLegado.gridx = 1;
                constraintscsiCkbLegado.gridy = 0;
                constraintscsiCkbLegado.gridwidth = 3;
                constraintscsiCkbLegado.anchor = GridBagConstraints.WEST;
                constraintscsiCkbLegado.insets = new Insets(12, 0, 0, 12);
                gettabGeral().add(getcsiCkbLegado(), constraintscsiCkbLegado);

                GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
                constraintstxtDescricao.gridx = 1;
                constraintstxtDescricao.gridy = 2;
                constraintstxtDescricao.gridwidth = 3;
                constraintstxtDescricao.anchor = GridBagConstraints.WEST;
                constraintstxtDescricao.insets = new Insets(6, 0, 0, 12);
                gettabGeral().add(gettxtDescricao(), constraintstxtDescricao);

                GridBagConstraints constraintslbLiberacao = new GridBagConstraints();
                constraintslbLiberacao.gridx = 0;
                constraintslbLiberacao.gridy = 4;
                constraintslbLiberacao.anchor = GridBagConstraints.WEST;
                constraintslbLiberacao.insets = new Insets(12, 12, 0, 12);
                gettabGeral().add(getlbLiberacao(),
                                           constraintslbLiberacao);

                GridBagConstraints constraintsdtComponente = new GridBagConstraints();
                constraintsdtComponente.gridx = 1;
                constraintsdtComponente.gridy = 3;
                constraintsdtComponente.anchor = GridBagConstraints.WEST;
                constraintsdtComponente.insets = new Insets(6, 0, 12, 24);
                gettabGeral().add(getdtComponente(), constraintsdtComponente);

                GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 6;
                constraintsJPanel1.gridwidth = 6;
                constraintsJPanel1.fill = GridBagConstraints.BOTH;
                gettabGeral().add(getJPanel1(), constraintsJPanel1);

                GridBagConstraints constraintsCSIDate = new GridBagConstraints();
                constraintsCSIDate.gridx = 3;
                constraintsCSIDate.gridy = 3;
                constraintsCSIDate.anchor = GridBagConstraints.WEST;
                constraintsCSIDate.weightx = 1.0;
                constraintsCSIDate.insets = new Insets(6, 0, 12, 12);
                gettabGeral().add(getCSIDate(), constraintsCSIDate);

                GridBagConstraints constraintsstatusBases = new GridBagConstraints();
                constraintsstatusBases.gridx = 0;
                constraintsstatusBases.gridy = 5;
                constraintsstatusBases.gridwidth = 5;
                constraintsstatusBases.fill = GridBagConstraints.BOTH;
                constraintsstatusBases.weightx = 1.0;
                constraintsstatusBases.weighty = 1.0;
                constraintsstatusBases.insets = new Insets(4, 12, 4, 12);
                gettabGeral().add(getstatusBases(), constraintsstatusBases);

                GridBagConstraints constraintslbDataComponente = new GridBagConstraints();
                constraintslbDataComponente.gridx = 0;
                constraintslbDataComponente.gridy = 3;
                constraintslbDataComponente.anchor = GridBagConstraints.WEST;
                constraintslbDataComponente.insets = new Insets(6, 12, 12, 12);
                gettabGeral().add(getlbDataComponente(), constraintslbDataComponente);

                GridBagConstraints constraintslbDataAdministrativo = new GridBagConstraints();
                constraintslbDataAdministrativo.gridx = 2;
                constraintslbDataAdministrativo.gridy = 3;
                constraintslbDataAdministrativo.anchor = GridBagConstraints.WEST;
                constraintslbDataAdministrativo.insets = new Insets(6, 36, 12, 12);
                gettabGeral().add(getlbDataAdministrativo(),
                                          constraintslbDataAdministrativo);

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtabGeral;
    }

    @Override
    public int getTipoCadastro() {
        // Fixed record-type number passed as the registration type to every batch-entry call on
        // this screen.
        return 34;
    }

    private CSIText gettxtDescricao() {
        if (ivjtxtDescricao == null) {
            try {
                ivjtxtDescricao = new CSIText();
                ivjtxtDescricao.setName("txtDescricao");
                ivjtxtDescricao.setTamanho(50);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtDescricao;
    }

    /**
     * The include right enables both the include button and the new button, and the search right
     * enables the access button. The return value is always true.
     */
    public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt,
                                     boolean acessoExc, boolean acessoBus) {
        getcsiControlButtons().sethabilitaFuncaoInclui(acessoInc);
        getcsiControlButtons().sethabilitaFuncaoAltera(acessoAlt);
        getcsiControlButtons().sethabilitaFuncaoExclui(acessoExc);
        getcsiAccessButtons().sethabilitaFuncaoAcesso(acessoBus);
        getcsiAccessButtons().sethabilitaFuncaoNovo(acessoInc);
        return true;
    }

    /**
     * Empty body: errors caught by the widget getters and event wrappers end here. A getter whose
     * construction failed leaves its field null and retries on the next call.
     */
    private void handleException(Throwable exception) {}

    /**
     * Include flow, like altera with operation code 1. The message variable is shared by the error
     * branches, and success shows the INC_OK text.
     */
    @Override
    public void inclui() throws ExcecaoOperacaoNaoRealizada,
            ExcecaoCodigoJaExistente {

        CSIDebug.println("TelaComponente -> inclui -> inicio", 3);

        String msg="";
        try {
            mensagemConfirmacao(msgConfInclui, true);
        } catch (Exception e) {
            ajustaControlesInclusao();
            throw new ExcecaoOperacaoNaoRealizada();
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        CSIDebug.println("TelaComponente -> inclui -> valida dados tela", 3);
        if (!validaDadosTela()) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            throw new ExcecaoOperacaoNaoRealizada();
        }
        CSIDebug.println("TelaComponente -> inclui -> valida dados tela Ok", 3);


        DadosGerais x = null;

        try {
                CSIDebug.println("TelaComponente -> inclui -> monta dado", 3);
                // Operation code 1 matches the code passed to both insereEntrada calls below.
                x = montaDado(1);
                CSIDebug.println("TelaComponente -> inclui -> monta dado Ok", 3);

                try {
                    CSIDebug.println("TelaComponente -> inclui -> insere entrada com validacao", 13);
                    getClienteEntradaLote().insereEntradaComValidacao(x,
                            1,
                            getTipoCadastro(),
                            getParamClient().
                            getIdSessao(),
                            getAtualizaDia(),
                            getParamClient().
                            getCodigoUsuario());
                    CSIDebug.println("TelaComponente -> inclui -> insere entrada com validacao Ok", 13);
                } catch (ExcecaoObjetoJaAlteradoDiaPosterior eojadp) {
                    try {

                        //Ajustando cursor
                        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        cButtons.setFocus(4);

                        // Mensagem de confirmacao indicando que o objeto ja foi alterado
                        // dia posterior, solicitando se deseja continuar com a operacao
                        mensagemConfirmacao(msgConfAlteracao, true);

                        CSIDebug.println("TelaComponente -> inclui -> insere entrada sem validacao", 13);
                        getClienteEntradaLote().insereEntradaSemValidacao(x,
                                1,
                                getTipoCadastro(),
                                getParamClient().
                                getIdSessao(),
                                getAtualizaDia(),
                                getParamClient().
                                getCodigoUsuario());
                        CSIDebug.println("TelaComponente -> inclui -> insere entrada sem validacao", 13);
                    } catch (ExcecaoOperacaoNaoRealizada e) {
                        throw new ExcecaoOperacaoNaoRealizada();
                    }
                }
                ajustaFocoBotoesControle();
        } catch (ExcecaoComunicacaoComServidor ecs) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro,
                                        laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoDadoInvalido edi) {
            if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                cButtons.setFocus(4);
                getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro,
                                            laBoOk);
                throw new ExcecaoOperacaoNaoRealizada();
            }

            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            msg = getParamClient().getMsg(5,
                                                 edi.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(edi.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoDAL eec) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEntradaInvalida eei) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            msg = getParamClient().getMsg(5,
                                                 eei.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(eei.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoErroCAD eec) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEventoInexistente eei) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_013", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoEventoNaoAutorizado eena) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_012", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoIntegridadeReferencial eir) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg("",
                getSessaoComp()), tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoObjetoInexistente eoi) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "MSG_ERRO_014", getSessaoComp()),
                                        tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoObjetoJaExistente eoje) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            msg = getParamClient().getMsg(5,
                                                 eoje.getCodigo(),
                                                 getSessaoComp());
            ajustaFocoEmCriticas(eoje.getCodigo());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        } catch (ExcecaoRuntimeMonta erm) {
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            cButtons.setFocus(4);
            getMsg().mostraMensagemErro(getParamClient().getMsg(
                "RUNTIMEMONTA",
                getSessaoComp()), tituloJanelaMsgErro,
                                        laBoOk);
            throw new ExcecaoOperacaoNaoRealizada();
        }
        estado = 0;
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getMsg().mostraMensagemPlain(getParamClient().getMsg(
            "INC_OK", getSessaoComp()),
                                     getParamClient().getMsg("MSG", getSessaoComp()),
                                     getParamClient().getMsg("MSG_BT_01",
            getSessaoComp()));

        CSIDebug.println("TelaComponente -> inclui -> fim", 3);

    }

    /**
     * Fills the two type arrays from constant collection 10. Both arrays are sized by tamanho and
     * filled in enumeration order, so display text i and code i always come from the same
     * Constante.
     */
    private void inicializaCombos() {

        CSIDebug.println("#### TelaComponente.inicializaCombos() ##INICIO##", 1);

        ColecaoConstante colecao = getParamClient().getTiposConstante(10,
            getSessaoComp());

        Enumeration elementos = colecao.elementos();
        Constante constante;

        int tamanho = colecao.tamanho();

        opcoesTipo = new String[tamanho];
        codigosTipo = new String[tamanho];

        int i = 0;
        while (elementos.hasMoreElements()) {
            constante = (Constante) elementos.nextElement();
            codigosTipo[i] = constante.getCodigo();
            opcoesTipo[i] = constante.getDescricao();
            i++;
        }

        CSIDebug.println("#### TelaComponente.inicializaCombos() ##FIM##", 1);

    }

    /**
     * Sets the default values, tooltips and browsers, and builds the two status-table columns. It
     * must run after the constructor has replaced modelo, because the columns are added to that
     * model.
     */
    public void inicializaControlesGraficos() {
        getchkAtivo().setSelected(true);
        getchkAtivo().setValorDefault(new Boolean(true));
        getcbHoje().setSelected(true);
        getcbHoje().setValorDefault(new Boolean(true));

        // Esconde aba de comunicação.
        if (!flagComunicacao)
            getpastas().removeTabAt(1);

        // Each tooltip lookup has its own try, so a missing key skips only that tooltip.
        try {
            getcsiAccessButtons().setToolTipBusca(getConstantes().busca(
                COMPONENTE_BOTAO_BUSCA));
        } catch (ExcecaoObjetoInexistente e) {}
        try {
            getcsiAccessButtons().setToolTipNovo(getConstantes().busca(
                COMPONENTE_BOTAO_NOVO));
        } catch (ExcecaoObjetoInexistente e) {}
        try {
            getcbHoje().setToolTipText(getConstantes().busca(
                "LA_BOTAO_IMEDIATO"));
        } catch (ExcecaoObjetoInexistente e) {}
        // Hidden but still selected, so getAtualizaDia keeps returning true.
        getcbHoje().setVisible(false);

        CSIBrowserConsulta bGrupo = criaBrowserGrupoComponente();
        // The group integrator works on biGrupoComponente itself and is passed, with the group
        // browser and the frame as parent, to inicializaParametrosOperacao.
        InterfaceListenerBrowserIntegrator intBiGrupo = new GrupoComponentesPorLojaIntegrator(
            getParamClient(), getClienteDescricoes(),
            getMsg(), getbiGrupoComponente());
        try {
            getbiGrupoComponente().inicializaParametrosOperacao(getframeComponente(),
                    intBiGrupo, bGrupo, 0, 1);
        } catch (ExcecaoDadoInvalido e) {
            CSIDebug.println("Erro na inicializacao do browser de GrupoComponente");
        }

        CSIBrowserConsulta bLoja = criaBrowserLoja();
        // Store integrator, set up the same way as the group one. An initialization failure is
        // only logged, leaving that browser without its integrator.
        InterfaceListenerBrowserIntegrator intBiLoja = new LojaIntegrator(
            getParamClient(),
            getClienteDescricoes(),
            getMsg(), this.getbiLoja());
        try {
            getbiLoja().inicializaParametrosOperacao(getframeComponente(),
                                                     intBiLoja, bLoja, 0, 1);
        } catch (ExcecaoDadoInvalido e) {
            CSIDebug.println("Erro na inicializacao do browser de Loja");
        }


        new Vector();
        // Running model index for the two columns: the first TableColumn gets 0 and the second
        // gets 1.
        int contador = 0;

        DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
        renderEsquerdo.setHorizontalAlignment(SwingConstants.LEFT);
        DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
        renderDireito.setHorizontalAlignment(SwingConstants.RIGHT);
        // Per-column edit flags handed to EditableBehaviorTable. Column 0, the base name, stays
        // false, and column 1 is set to true further down, after the behavior object already
        // exists.
        boolean[] editavel = new boolean[2];
        EditableBehaviorTable behavior = new EditableBehaviorTable(editavel);

        getScrollPaneTable().setBehavior(behavior);
        // Column 0 shows the base descriptions, left aligned at 70 pixels. The same header text is
        // added to modelo so the model and the table have matching columns.
        TableColumn coluna = new TableColumn(contador++);
        String msg = getParamClient().getMsg(COMPONENTE_BASES, getSessaoComp());
        coluna.setPreferredWidth(70);
        coluna.setWidth(70);
        coluna.setMinWidth(70);
        coluna.setHeaderValue(msg);
        coluna.setCellRenderer(renderEsquerdo);
        modelo.addColumn(msg);
        getScrollPaneTable().addColumn(coluna);

        DefaultTableCellRenderer normalRenderer = new DefaultTableCellRenderer();
        normalRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        // Editor for column 1. The three state codes become item codes and their descriptions the
        // visible items. A missing description is only printed, leaving a null entry in the list.
        combo = new CSICombo();
        String[] codigos = {
            COMPONENTE_ESTADO_BASE_NAO_SOLICITADA,
            COMPONENTE_ESTADO_BASE_CARREGADA,
            COMPONENTE_ESTADO_BASE_PENDENTE};
        String[] descricoes = new String[codigos.length];
        for (int i = 0; i < codigos.length; i++) {
            try {
                descricoes[i] = getConstantes().busca(codigos[i]);
            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
            }
        }
        try {
            combo.atualizaLista(descricoes, codigos);
        } catch (ExcecaoListasInconsistentes e) {
            e.printStackTrace();
        }
        // Built with width 50 and normalRenderer. The lines below then set the width to 70 and
        // swap in renderEsquerdo, which is also left aligned.
        coluna = new TableColumn(contador++, 50, normalRenderer,
                                 new DefaultCellEditor(combo));
        msg = getParamClient().getMsg(COMPONENTE_ESTADO_BASE,
                                      getSessaoComp());
        editavel[1] = true;
        coluna.setPreferredWidth(70);
        coluna.setWidth(70);
        coluna.setMinWidth(70);
        coluna.setHeaderValue(msg);
        coluna.setCellRenderer(renderEsquerdo);
        modelo.addColumn(msg);
        getScrollPaneTable().addColumn(coluna);
        // The model is attached after both columns are added to the table and to modelo, so both
        // carry the same two columns.
        getScrollPaneTable().setModel(modelo);

    }

    /**
     * Applies the texts for the current language. Each lookup has its own try, so a missing key
     * leaves that widget's default text. Near the end it loads the type combo, makes "01" its
     * default, and sets the matching default port last.
     */
    public void inicializaInternacionalizacao() {
        try {
            getcbHoje().setText(getConstantes().busca(
                "LA_CHECK_ATU_DIA_SEG"));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getframeComponente().setTitle(getConstantes().busca(
                COMPONENTE_TIT_JANELA));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbLoja().setText(getConstantes().busca(
                COMPONENTE_LOJA));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getpastas().setTitleAt(0, getConstantes().busca(
                COMPONENTE_TAB_GERAL));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbNumero().setText(getConstantes().busca(
                COMPONENTE_NUMERO));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbTipo().setText(getConstantes().busca(
                COMPONENTE_TIPO));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbGrupo().setText(getConstantes().busca(
                COMPONENTE_GRUPO));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbDescricao().setText(getConstantes().busca(COMPONENTE_DESCRICAO));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        gettxtDescricao().setTamanho(50);

        try {
            getchkAtivo().setText(getConstantes().busca(
                COMPONENTE_ATIVO));
            getchkAtivo().setToolTipText(getConstantes().busca(
                "COMPONETE_TOOLTIP_ATIVO"));
            getcsiCkbLegado().setText(getConstantes().busca(
                "COMPONENTE_LEGADO"));
            getcsiCkbLegado().setToolTipText(getConstantes().busca(
                "COMPONETE_TOOLTIP_LEGADO"));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbLiberacao().setText(getConstantes().busca(
                COMPONENTE_LIBERACAO));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbDataComponente().setText(getConstantes().busca(COMPONENTE_DATA_COMP));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getlbDataAdministrativo().setText(getConstantes().busca(COMPONENTE_DATA_ADMIN));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        // The arrays must exist before atualizaLista, which pairs display text i with code i.
        inicializaCombos();
        try {
            getcmbTipo().atualizaLista(opcoesTipo, codigosTipo);
        } catch (ExcecaoListasInconsistentes e) { }

        try {
            // Inicialmente deve vir o tipo 01 (PDV) selecionado
            Integer val = new Integer(getcmbTipo().localizaCodigo("01", true));
            // Whatever localizaCodigo returns for "01" becomes the combo's default value, restored
            // on resets.
            getcmbTipo().setValorDefault(val);
        } catch (ExcecaoCodigoNaoEncontrado e) {
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {}

        try {
            getpastas().setTitleAt(1,getConstantes().busca(COMPONENTE_TAB_COMUNICACAO));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getconfComunicacao().setLabelIPMaquina(
                getConstantes().busca(COMPONENTE_LABEL_IP));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        try {
            getconfComunicacao().setLabelPorta(
                getConstantes().busca(COMPONENTE_LABEL_PORTA));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("Erro na internacionalizacao");
        }

        // Runs last so the port reflects the type selected just above.
        defineValorPorta();

    }

    /**
     * Registers the shared handler on the frame and the type combo. Calling getframeComponente
     * here is what first builds the whole screen.
     */
    private void initConnections() throws Exception {
        getframeComponente().addWindowListener(ivjEventHandler);
        getcmbTipo().addItemListener(ivjEventHandler);
    }

    private void initialize() {
        try {
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Removes row 0 as many times as there were rows, which empties the model, and then lets the
     * base class clear the rest of the screen.
     */
    @Override
    public void limpa() throws ExcecaoOperacaoNaoRealizada {
        // limpa a tabela de bases.
        int numLinhas = modelo.getRowCount();
        for (int f = 0; f < numLinhas; f++) {
            modelo.removeRow(0);
        }
        super.limpa();
    }


    public static void main(String[] args) {}

    /**
     * Builds the record sent to the server from the current fields. The operation code parameter
     * shadows the tipoOperacao field and is not read in the body. montaDado_REL and all three
     * submission flows use this method.
     */
    public DadosGerais montaDado(int tipoOperacao) {
        DadosConfComponente dados = null;
        new DadoString();
        new DadoInt();

        try {
            // The type code chooses the record class: "01" gives DadosConfPDV, "05" DadosConfAV,
            // "09" DadosConfGP, and any other code the base DadosConfComponente. If reading the
            // selection throws, a plain DadosConfComponente without a type is used.
            if (getcmbTipo().getCodigoSelecionado().equals("01")){
                DadosConfPDV dadosConfPDV = new DadosConfPDV();
                dados = dadosConfPDV;
            } else if (getcmbTipo().getCodigoSelecionado().equals("05")){
                DadosConfAV dadosConfAV = new DadosConfAV();
                dados = dadosConfAV;
            } else if (getcmbTipo().getCodigoSelecionado().equals("09")){
                DadosConfGP dadosConfGP = new DadosConfGP();
                dados = dadosConfGP;
            } else {
                dados = new DadosConfComponente();
            }

            DadoString tipo = new DadoString();
            tipo.setValor(getcmbTipo().getCodigoSelecionado());
            CSIDebug.println("TelaComponente : montaDados() -> tipo = " +
                             tipo.getValor());
            dados.setTipo(tipo);
        } catch (Exception e) {
            CSIDebug.println(e);
            dados = new DadosConfComponente();
        }

        // Sends back the version read by carregaDadosTela so the server can check it.
        dados.setNumeroVersao(getNumVersaoObj());

        int numero = getnmNumero().getNumeric();
        DadoString number = new DadoString();
        // The number travels as a string, for example 15 becomes "15", while store code and
        // description travel in a separate value.
        number.setValor(numero + "");
        dados.setNumero(number);

        DadoString loja = new DadoString();
        loja.setValor(getbiLoja().getCodigo());
        loja.setDescricao(getbiLoja().getDescricao());
        dados.setCodigoLoja(loja);

        DadoString name = new DadoString();
        name.setValor(gettxtDescricao().getText());
        dados.setNome(name);

        DadoBoolean ativo = new DadoBoolean();
        ativo.setValor(getchkAtivo().isSelected());
        dados.setAtivo(ativo);

        DadoBoolean legado = new DadoBoolean();
        legado.setValor(getcsiCkbLegado().isSelected());
        dados.setLegado(legado);

        // The group code must be a decimal integer string; parseInt throws NumberFormatException
        // otherwise. validaDadosTela checks only that it is not blank.
        int chaveGrupo = Integer.parseInt(getbiGrupoComponente().getCodigo());
        DadoInt codigoGrupo = new DadoInt();
        codigoGrupo.setValor(chaveGrupo);
        dados.setGrupo(codigoGrupo);

        // Sem status carregado, o componente vai como FECHADO.
        if (statusComponente != null) {
            dados.setStatus(statusComponente);
        } else {
            DadoStatus status = new DadoStatus();
            status.setEstado("FECHADO");
            dados.setStatus(status);
        }


        // Configuração de comunicação: IP e Porta.
        // Somente vai inserir na entrada se os campos de IP e porta
        // estiverem preenchidos
        if (getconfComunicacao().getnmPorta().getNumeric() != null &&
            getconfComunicacao().gettxtIPMaquina().getText() != null &&
            getconfComunicacao().gettxtIPMaquina().getText().trim().length() > 0) {
            // Communication data is added only when the port has a value and the IP text is not
            // blank. The IP is stored as typed, without trimming.
            DadoConfComunicacao confCom = new DadoConfComunicacao();
            confCom.setNomeComponente(getconfComunicacao().gettxtIPMaquina().getText());
            confCom.setPortaComponente(getconfComunicacao().getnmPorta().getNumeric());
            dados.setConfComunicacao(confCom);
        }

        // Status dos bancos
        String[] codigos = {
            COMPONENTE_ESTADO_BASE_NAO_SOLICITADA,
            COMPONENTE_ESTADO_BASE_CARREGADA,
            COMPONENTE_ESTADO_BASE_PENDENTE};
        // Built from the same three codes as the state-column editor, so a state text picked in
        // the table maps back to its code.
        String[] descricoes = new String[codigos.length];
        int[] bases = IntConstantesLoteGui.bancosTransmissiveis;

        // Parallel to bases: descricoesBases[i] is the description of bases[i]. A failed lookup
        // leaves null there, which matches no row.
        String[] descricoesBases = new String[bases.length];
        for (int i = 0; i < bases.length; i++) {
            try {
                descricoesBases[i] = constantes.busca(
                    "" + bases[i]);
            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < codigos.length; i++) {
            try {
                descricoes[i] = getConstantes().busca(codigos[i]);
            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
            }
        }

        String base = "";
        String estado = "";
        int codigoBase = 0;

        // Reverse lookup per row: the base text is matched to a base number and the state text to
        // a state code, and one setBancoStatus call is made per row, in row order. For example, a
        // row showing base 3's description and CARREGADA's description adds bank 3 with code
        // BASECARREGADA.
        for (int i = 0; i < modelo.getRowCount(); i++) {
            String codigoStatus = null;

            base = (String) modelo.getValueAt(i, 0);
            estado = (String) modelo.getValueAt(i, 1);

            for (int j = 0; j < descricoes.length; j++) {
                if (estado.equals(descricoes[j])) {
                    codigoStatus = codigos[j];
                }
            }

            for (int j = 0; j < descricoesBases.length; j++) {
                if (base.equals(descricoesBases[j])) {
                    codigoBase = bases[j];
                }
            }
            setBancoStatus(dados, codigoBase, codigoStatus);
        }

        // Limpa grupo Geral
        dados.setCheckGrupoGeral(null);

        return dados;
    }

    /**
     * Runs the base behavior first, then prefills from frameSuporte when tipoOperacao asks for it,
     * and finally selects tipoComponente in the type combo. Without a prefill, tipoComponente
     * stays empty. Any not-found or uninitialized-combo error from that last selection is ignored.
     */
    @Override
    public void play() throws ExcecaoOperacaoNaoRealizada {
        super.play();

        // Preparando grupos selecionados
        CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        CSIDebug.println("TelaComponente :: Play -> INICIO");

        String tipoComponente = "";

        if (frameSuporte != null) {
            CSIDebug.println("TelaComponente :: Play -> Tenho pai.");
            CSIDebug.println("TelaComponente :: Play -> Tipo Operacao = " +
                             tipoOperacao);
            // Verifica se o tipo de operacao eh de alteracao.
            if (tipoOperacao == 1 ||
                tipoOperacao == 3) {
                CSIDebug.println(
                    "TelaComponente :: Play -> Tipo Operacao = ALTERACAO");
                // Alteration prefill: each selected component overwrites store, group, number and
                // type, so with several selections the last one wins.
                DadosConfComponente[] componentesSel = frameSuporte.getCompSelecionados();
                int tam = componentesSel.length;
                CSIDebug.println(
                    "TelaComponente :: Play -> #componentes selecionados = " +
                    tam);
                for (int i = 0; i < tam; i++) {
                    DadosConfComponente comp = componentesSel[i];
                    // The component's type is kept here and applied to the combo only after all
                    // fields are filled.
                    tipoComponente = comp.getTipo().getValor();
                    try {
                        if (comp.getCodigoLoja() != null) {
                            CSIDebug.println(
                                "TelaComponente :: Play -> Loja = " +
                                comp.getCodigoLoja().getValor());
                            getbiLoja().setCodigo(comp.getCodigoLoja().getValor());
                            // simulaEnter makes the browser resolve the typed store code. The
                            // group browser gets the store before its own code is set and
                            // resolved.
                            getbiLoja().simulaEnter();
                            getbiGrupoComponente().setLoja(getbiLoja().getCodigo());
                        } else {
                            CSIDebug.println(
                                "TelaComponente :: Play -> grupo.getcodigoLoja() == null");
                        }

                        if (comp.getGrupo() != null) {
                            CSIDebug.println(
                                "TelaComponente :: Play -> Grupo = " +
                                comp.getGrupo().getValor());
                            getbiGrupoComponente().setCodigo(comp.getGrupo().getValor() +
                                "");
                            getbiGrupoComponente().simulaEnter();

                        } else {
                            CSIDebug.println(
                                "TelaComponente :: Play -> grupo.getcodigo() == null");
                        }

                        // The component number arrives as a string and is parsed into the number
                        // field. It is the second half of the key used by the alteration flow.
                        getnmNumero().setValor(Integer.parseInt(comp.getNumero().getValor()));

                    } catch (ExcecaoDadoInvalido e) {
                        CSIDebug.
                                println("TelaComponente :: Play -> ExcecaoDadoInvalido");
                    }
                }
                // The fields are filled before the alteration is started programmatically and the
                // controls are adjusted for editing.
                getcsiAccessButtons().click_altera();
                ajustaControlesAlteracao();
                getnmNumero().requestFocus();
                tipoOperacao = 0;
            } else if (tipoOperacao == 2) {
                CSIDebug.println("TelaComponente :: Play -> Tipo Operacao = INCLUSAO");
                // Inclusion prefill from selected groups. tipoOperacao is still 2 when
                // ajustaControlesInclusao runs below, so that method copies the selected groups
                // again and clears tipoOperacao itself.
                DadosGrupoComponente[] gruposSel = frameSuporte.getGruposSelecionados();
                int tam = gruposSel.length;
                CSIDebug.println(
                    "TelaComponente :: Play -> #grupos selecionados = " + tam);

                for (int i = 0; i < tam; i++) {
                    DadosGrupoComponente grupo = gruposSel[i];

                    if (grupo.getCodigoLoja() != null) {
                        CSIDebug.println("TelaComponente :: Play -> Loja = " +
                                         grupo.
                                         getCodigoLoja().getValor());
                        getbiLoja().setCodigo(grupo.getCodigoLoja().getValor());
                        getbiLoja().simulaEnter();
                        getbiGrupoComponente().setLoja(getbiLoja().getCodigo());
                    } else {
                        CSIDebug.println(
                            "TelaComponente :: Play -> grupo.getcodigoLoja() == null");
                    }

                    if (grupo.getCodigo() != null) {
                        CSIDebug.println("TelaComponente :: Play -> Grupo = " +
                                         grupo.
                                         getCodigo().getValor());
                        getbiGrupoComponente().setCodigo(grupo.getCodigo().getValor() +
                            "");
                        getbiGrupoComponente().simulaEnter();
                    } else {
                        CSIDebug.
                                println("TelaComponente :: Play -> grupo.getcodigo() == null");
                    }
                }

                // Forcando evento de inclusao
                getcsiAccessButtons().click_novo();
                // Arrumando os controles gráficos
                ajustaControlesInclusao();
                // Associando foco
                getnmNumero().requestFocus();
                // Resetando variavel
                tipoOperacao = 0;

                // New records start as type "01"; the value is applied to the combo after this
                // branch.
                tipoComponente = "01";
            }
        }

        CSIDebug.println("TelaComponente :: Play -> Meio");
        // Preparando tipo de componente selecionado

        try {
            getcmbTipo().localizaCodigo(tipoComponente, true);
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {
        } catch (ExcecaoCodigoNaoEncontrado e) {}

        CSIDebug.println("TelaComponente :: Play -> FIM");

    }

    /**
     * Adds or keeps the state entry for one bank. With no vector yet, it creates one holding only
     * this entry. Otherwise it rebuilds the list: entries for other banks are copied into new
     * objects, and an existing entry for the same bank is kept as is. The new status is added only
     * when the bank had no entry. For example, with [(3,A)], (5,B) gives [(3,A),(5,B)] and (3,C)
     * leaves [(3,A)].
     */
    private void setBancoStatus(DadosConfComponente confComp, int banco,
                                String status) {
        DadoVetor statusBanco;
        if (confComp.getStatusBanco() == null) {
            statusBanco = new DadoVetor();
            Vector listaStatus = new Vector(1);
            DadoOpcaoVetorStatusBanco item = new DadoOpcaoVetorStatusBanco();
            item.setStatusBanco(new StatusBanco(banco, status));
            listaStatus.add(item);
            statusBanco.setValor(listaStatus);

        } else {
            boolean achou = false;
            statusBanco = confComp.getStatusBanco();

            Vector listaStatus = statusBanco.getValor();
            Iterator it = listaStatus.iterator();
            DadoOpcaoVetorStatusBanco item;
            Vector novaLista = new Vector();

            while (it.hasNext()) {
                Object obj = it.next();
                item = (DadoOpcaoVetorStatusBanco) obj;
                if (item.getStatusBanco().getBanco() == banco) {
                    achou = true;
                    novaLista.add(item);
                } else {
                    StatusBanco sta = new StatusBanco(
                        item.getStatusBanco().getBanco(),
                        item.getStatusBanco().getStatus());
                    DadoOpcaoVetorStatusBanco dadoSta = new DadoOpcaoVetorStatusBanco();
                    dadoSta.setStatusBanco(sta);
                    novaLista.add(dadoSta);
                }
            }
            if (!achou) {
                StatusBanco sta = new StatusBanco(banco, status);
                DadoOpcaoVetorStatusBanco dadoSta = new DadoOpcaoVetorStatusBanco();
                dadoSta.setStatusBanco(sta);
                novaLista.add(dadoSta);
            }
            statusBanco.setValor(novaLista);
        }

        confComp.setStatusBanco(statusBanco);

    }


    private void setClienteComponente(IntCadastroConfComponenteGui cliComp) throws
            ExcecaoDadoInvalido {

        // A null client is rejected with a data error carrying a fixed code, which aborts the
        // constructor.
        if (cliComp == null) {
            throw new ExcecaoDadoInvalido("MR022");
        }
        clienteComponente = cliComp;
    }

    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws
            ExcecaoDadoInvalido {

        // Same check for the data source that feeds the search browsers.
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR023");
        }
        clienteDataSource = cliDtSrc;
    }

    private void setClienteDescricoes(IntDescricoesGui cliDesc) throws
            ExcecaoDadoInvalido {

        // Same check for the description client used by the integrators.
        if (cliDesc == null) {
            throw new ExcecaoDadoInvalido("MR025");
        }
        clienteDescricoes = cliDesc;
    }

    /**
     * Static setter, so it affects inicializaControlesGraficos on every screen instance that runs
     * it afterwards.
     */
    public static void setFlagComunicacao(boolean valor) {
        flagComunicacao = valor;
    }


    /**
     * Stores the provider read by play and ajustaControlesInclusao. It takes effect only together
     * with a non-zero tipoOperacao from setTipoOperacao.
     */
    public void setFrameSuporte(InterfaceEvento frame) {

        CSIDebug.println("Vou setar o frame de suporte " + frame);
        try {
            frameSuporte = frame;

        } catch (ClassCastException e) {
            CSIDebug.println("Gerenciador invalido.");
        }
    }

    /**
     * Sets the prefill mode read by the next play: 1 or 3 for alteration, 2 for inclusion.
     */
    public void setTipoOperacao(int operacao) {
        tipoOperacao = operacao;
    }

    /**
     * Checks the key before an alteration. The store code must be filled in, and simulaEnter must
     * resolve it to a non-blank description. If the number is empty, the user picks a component in
     * a search browser filtered by that store. A blank code shows a message, an unknown store only
     * takes focus, and both throw ExcecaoDadoInvalido.
     */
    @Override
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
        CSIDebug.println("TelaComponente: validaChaveParaAlteracao(): INICIO");
        //Verifica se a loja foi informada
        if (getbiLoja().getCodigo() != null &&
            getbiLoja().getCodigo().trim().length() > 0) {
            CSIDebug.println("validaChaveParaAlteracao - Vai Simular Enter");
            getbiLoja().simulaEnter();
            CSIDebug.println("validaChaveParaAlteracao - Vai Simular Enter OK");
            if (getbiLoja().getDescricao() != null &&
                getbiLoja().getDescricao().trim().length() != 0) {
                CSIDebug.println("TelaComponente: validaChaveParaAlteracao(): INICIO loja --> " +
                                 getbiGrupoComponente().getLoja());
                // The group browser gets the store here, so group lookups during the alteration
                // use this store.
                getbiGrupoComponente().setLoja(getbiLoja().getCodigo());
                CSIDebug.println("TelaComponente: validaChaveParaAlteracao(): DEPOIS loja --> " +
                                 getbiGrupoComponente().getLoja());

                if (getnmNumero().getNumeric() == null) {
                    CSIBrowserConsulta bComponente = criaBrowserComponente();
                    bComponente.setLoja(getbiLoja().getCodigo());
                    InterfaceLine v = bComponente.play(getframeComponente());
                    // A null line means the user closed the browser without choosing, which aborts
                    // the alteration.
                    if (v == null)
                        throw new ExcecaoDadoInvalido();
                    try {
                        // dados da linha 0 vao ser o codigo do componente.
                        int valor = new Integer(((DadoString) v.getDado(0)).
                                                getValor()).intValue();
                        // Column 0 of the chosen line holds the component number as a DadoString,
                        // and it is parsed into the number field. The store is then resolved
                        // again, and a blank description aborts. Other exceptions are only logged,
                        // and the method returns normally.
                        getnmNumero().setValor(valor);
                        getbiLoja().simulaEnter();
                        if (getbiLoja().getDescricao() == null ||
                            getbiLoja().getDescricao().trim().length() == 0)
                            throw new ExcecaoDadoInvalido();
                    } catch (ExcecaoDadoInvalido e) {
                        throw e;
                    } catch (Exception e) {
                        CSIDebug.println(e);
                        CSIDebug.println("TelaComponente :: validaChaveParaAlteracao -> EXCECAO AMIGA");
                    }
                }
            } else { //Erro loja nao existe
                CSIDebug.println("validaChaveParaAlteracao - Loja Inexistente");
                getbiLoja().requestFocus();
                throw new ExcecaoDadoInvalido();
            }
        } else { //Erro loja deve ser informada
            CSIDebug.println("validaChaveParaAlteracao - Loja Deve ser Informada");
            getbiLoja().requestFocus();
            String msg = getParamClient().getMsg("ERRO_LOJA_NAO_INFORMADA", getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Checks the key before an inclusion, with the same store rules as validaChaveParaAlteracao.
     * An empty number is filled with the identifier the server suggests for that store. Server
     * errors while fetching it become ExcecaoDadoInvalido.
     */
    @Override
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {

        CSIDebug.println("TelaComponente: validaChaveParaInclusao(): INICIO");

        //Verifica se a loja foi informada
        if (getbiLoja().getCodigo() != null &&
            getbiLoja().getCodigo().trim().length() > 0) {
            CSIDebug.println("validaChaveParaInclusao - Vai Simular Enter");
            getbiLoja().simulaEnter();
            CSIDebug.println("validaChaveParaInclusao - Vai Simular Enter OK");
            if (getbiLoja().getDescricao() != null &&
                getbiLoja().getDescricao().trim().length() != 0) {

                if (getnmNumero().getNumeric() == null) {
                    CSIDebug.println(
                        "validaChaveParaInclusao - getIdentificador...");
                    try {
                        String identificador = getClienteComponente().getIdentificadorConfComponente(getSessaoComp(), getbiLoja().getCodigo());
                        // The identifier comes back as a string and must parse as an integer.
                        getnmNumero().setValor(Integer.parseInt(identificador));
                    } catch (ExcecaoErroCAD e) {
                        CSIDebug.
                                println("validaChaveParaInclusao - ExcecaoErroCAD");
                        throw new ExcecaoDadoInvalido();
                    } catch (ExcecaoComunicacaoComServidor e) {
                        CSIDebug.
                                println(
                                    "validaChaveParaInclusao - ExcecaoComunicacaoComServidor");
                        throw new ExcecaoDadoInvalido();
                    }

                }
                CSIDebug.println(
                    "validaChaveParaInclusao - setando o codigo da loja no browser...");
                // Reached only with a valid store. The group browser gets that store whether or
                // not the number was generated.
                getbiGrupoComponente().setLoja(getbiLoja().getCodigo());
                CSIDebug.println("validaChaveParaInclusao - FIM");

            } else { //Erro loja nao existe
                CSIDebug.println("validaChaveParaInclusao - Loja Inexistente");
                getbiLoja().requestFocus();
                throw new ExcecaoDadoInvalido();
            }
        } else { //Erro loja deve ser informada
            CSIDebug.println("validaChaveParaInclusao - Loja Deve ser Informada");
            getbiLoja().requestFocus();
            String msg = getParamClient().getMsg("ERRO_LOJA_NAO_INFORMADA", getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Checks the fields in a fixed order, stopping at the first failure: group description, group
     * code, description, IP present, IP format, IP not used elsewhere, port present. Each failure
     * selects the tab of the faulty field (0 for the first three, 1 for the rest), focuses it,
     * shows its message and returns false.
     */
    @Override
    public boolean validaDadosTela() {

        String msg = "";

        if (getbiGrupoComponente().getDescricao() == null ||
            getbiGrupoComponente().getDescricao().trim().length() == 0) {
            this.getpastas().setSelectedIndex(0);
            getbiGrupoComponente().requestFocus();
            msg = getParamClient().getMsg(ERRO_GRUPO_COMP, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        } else if (getbiGrupoComponente().getCodigo() == null ||
            getbiGrupoComponente().getCodigo().trim().length() == 0) {
            this.getpastas().setSelectedIndex(0);
            getbiGrupoComponente().requestFocus();
            msg = getParamClient().getMsg(ERRO_GRUPO_COMP, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        } else if (gettxtDescricao().getText() == null ||
            gettxtDescricao().getText().trim().length() == 0) {
            this.getpastas().setSelectedIndex(0);
            gettxtDescricao().requestFocus();
            msg = getParamClient().getMsg(ERRO_DESCRICAO, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        } else if (getconfComunicacao().gettxtIPMaquina().getText() == null ||
                   getconfComunicacao().gettxtIPMaquina().getText().trim().
                   length() == 0) {
            this.getpastas().setSelectedIndex(1);
            getconfComunicacao().gettxtIPMaquina().requestFocus();
            msg = getParamClient().getMsg(ERRO_IP, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        } else if (!validaIP(getconfComunicacao().gettxtIPMaquina().
                             getText())) {
            this.getpastas().setSelectedIndex(1);
            getconfComunicacao().gettxtIPMaquina().requestFocus();
            msg = getParamClient().getMsg(ERRO_IP_INCONSISTENTE, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        } else { //verificar se nao esta gravando o mesmo IP de outra loja

            try {
                String ip = "";
                msg = "";
                ip = getconfComunicacao().gettxtIPMaquina().
                     getText();

                // Case-insensitive comparison with the IP loaded by carregaDadosTela. An unchanged
                // IP skips the server lookup, so a record does not collide with its own IP.
                if (!ip.equalsIgnoreCase(ipOriginal)) {
                    msg = getMensagemComponenteJaCadastrado(ip);
                }

                if (!msg.equalsIgnoreCase("")) {
                    this.getpastas().setSelectedIndex(1);
                    getconfComunicacao().gettxtIPMaquina().requestFocus();
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;

                }
            } catch (ExcecaoErroCAD e) {

                // Server errors during the duplicate lookup also count as validation failures.
                // Their code is turned into message text.
                this.getpastas().setSelectedIndex(1);
                getconfComunicacao().gettxtIPMaquina().requestFocus();
                msg = getParamClient().getMsg(e.getCodigo(), getSessaoComp());
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            } catch (ExcecaoComunicacaoComServidor e) {
                this.getpastas().setSelectedIndex(1);
                getconfComunicacao().gettxtIPMaquina().requestFocus();
                msg = getParamClient().getMsg(e.getCodigo(), getSessaoComp());
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            } catch (ExcecaoEventoNaoAutorizado e) {
                this.getpastas().setSelectedIndex(1);
                getconfComunicacao().gettxtIPMaquina().requestFocus();
                msg = getParamClient().getMsg(e.getCodigo(), getSessaoComp());
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            }
        }
        // The port is checked only after every IP check has passed.
        if (getconfComunicacao().getnmPorta().getNumeric() == null) {
            this.getpastas().setSelectedIndex(1);
            getconfComunicacao().getnmPorta().requestFocus();
            msg = getParamClient().getMsg(ERRO_PORTA, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }
        return true;
    }

    // Checa se já existe um IP igual
    private String getMensagemComponenteJaCadastrado(String ip) throws
            ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado {
        // An empty string means no other record uses the IP, whether the lookup returns null or
        // throws ExcecaoObjetoInexistente. Otherwise the message names the owning record's store
        // and number through their toString values.
        DadosConfComponente confComp = null;
        String msg = "";
        try {
            confComp = getClienteComponente().buscaDadosConfComponentePorIP(
                getSessaoComp(), ip);
            if (confComp != null) {
                msg = getParamClient().getMsg(ERRO_IP_EXISTENTE, getSessaoComp());
                msg = msg + " Loja : " + confComp.getCodigoLoja().toString();
                msg = msg + " Número : " + confComp.getNumero().toString();
            }
        } catch (ExcecaoObjetoInexistente e) {
            msg = "";
        }
        return msg;
    }

    // Valida Ip de forma básica.
    public boolean validaIP(String ip) {
        StringTokenizer st = new StringTokenizer(ip, ".");
        boolean retorno = true;
        boolean soNumero = true;
        int contador = 0;
        int nTokens = st.countTokens();

        if (st.hasMoreTokens()) {
            String token;
            int count = 0;
            int x;
            while (st.hasMoreTokens()) {
                token = st.nextToken();
                count++;

                try {
                    x = Integer.parseInt(token);

                    // count is the 1-based octet position, so the first range test applies only to
                    // positions 1 and 4 and the second only to positions 2 and 3.
                    if ((x >= 1) && (x <= 254)) {}
                    else {
                        // No primeiro e no ultimo octeto so valem valores de 1 a 254.
                        if ((count == 1) || (count == 4)) {
                            return false;
                        }
                    }

                    if ((x >= 0) && (x <= 254)) {}
                    else {
                        if ((count == 2) || (count == 3)) {
                            return false;
                        }
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric token does not return at once. It clears soNumero, which
                    // disables the four-token rule below.
                    soNumero = false;
                }
            }
        }

        // Se todos os octetos forem numericos, o IP deve ter exatamente 4.
        if (soNumero && (nTokens != 4)) {
            retorno = false;
        }

        return retorno;
    }

    @Override
    public DadosGerais montaDado_REL() {
        // Builds the record with operation code 1, the same code inclui uses.
        return montaDado(1);
    }

}
