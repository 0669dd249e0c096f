/*
 * Shows one store's component tree in a Swing frame, with groups as branch nodes and components as
 * leaves, and a table of component details beside it. The user enters a store in the browser
 * integrator and presses search, and atualiza then reads the EP batch number and the store's group
 * structure from the support client. atualizaArvore rebuilds the tree, restores the expanded
 * groups and the selected rows, and refreshes the table. Tree selection fills the table through
 * carregaInfoComponentes. Right click, F12, Enter and double click use a popup built from menu
 * options fetched from the server, whose EventoSuporte objects are collected in conjuntoEventos
 * and later searched to open a group or component screen. The constructor must set the clients,
 * the parameters, bancos and the static constantes before initialize runs, because initialize and
 * the methods it calls read all of them.
 */
package com.fensaro.components.gui.gerenciadorcomponentes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.sp.operacoes.telas.OperacaoTelaComponente;
import com.fensaro.components.sp.operacoes.telas.OperacaoTelaGrupoComponente;
import com.fensaro.components.sp.operacoes.telas.OperacaoTelaSuporteAtualizacao;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.opcoesMenu.DadoOpcaoVetorOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenuFinal;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenuSuporte;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.ComparatorElementosComponentes;
import com.fensaro.info.parametrizacoes.DadoOpcaoVetorStatusBanco;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.IntConstantesLoteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntSuporteComponenteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIMenu;
import com.fensaro.services.gui.basicComponents.CSIMenuBar;
import com.fensaro.services.gui.basicComponents.CSIMenuItem;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIToolbar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Descrição: Tela para o gerenciamento dos componentes. Na árvore possuímos
 * dois tipos de nós: Grupo e Componente. O grupo é uma pasta onde estão
 * colocados componentes e sub-grupos. Os grupos são nós e os componentes são
 * as folhas. Ao selecionar um item da árvore, a tabela ao lado mostra as
 * informações dos componentes correspondentes. Fim Descrição
 */

public class GerenciadorComponentes extends CSIFrame implements
        InterfaceEvento {

    /**
     * Guard flag read and written only through the synchronized isAtualizando and setAtualizando.
     * atualiza sets it for the length of a refresh, so a refresh requested while another is
     * running (search button, menu item) is skipped instead of rebuilding the tree twice.
     */
    private boolean atualizando = false;

    /**
     * Table model that carregaInfoComponentes fills one row at a time. internacionaliza replaces
     * it with a model built from the column titles, so its column count is 4 fixed columns, then
     * one per entry in bancos, then 4 more. With 3 banks that is 11, and each row built must hold
     * exactly that many cells.
     */
    private DefaultTableModel modelo = new DefaultTableModel();

    // Constantes
    private static final String COMPONENTE_ESTADO_BASE_NAO_SOLICITADA = "BASENAOSOLICITADA";

    /**
     * These five base state keys appear only in the code list of getConstantes, so their
     * translated texts arrive in the same server request as the other screen texts.
     */
    private static final String COMPONENTE_ESTADO_BASE_CARREGADA = "BASECARREGADA";

    private static final String COMPONENTE_ESTADO_BASE_PENDENTE = "BASEPENDENTE";

    private static final String COMPONENTE_ESTADO_BASE_NAO_LIBERADA = "BASENAOLIBERADA";

    private static final String COMPONENTE_ESTADO_BASE_EM_LIBERACAO = "BASEEMLIBERACAO";

    /**
     * Keys for the store browser and the store labels. criaBrowserLoja, internacionaliza and
     * csiBtBusca_ActionPerformed look them up in constantes, so each must also be listed in
     * getConstantes.
     */
    private static final String LA_DESC_LOJA = "LA_DESC_LOJAS";

    private static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";

    private static final String SUP_COMP_LBLOJA = "SUP_COMP_LBLOJA";

    private static final String MSG_SELECIONE_LOJA = "SUP_COMP_SELECIONE_LOJA";

    private static final String LB_ULG_LOJA = "SUP_COMP_LB_ULG_LOJA";

    /**
     * File name appended to the images URL from the parameters in setCaminhoFiguras to give the
     * search button its icon.
     */
    private static final String NOME_ICONE_ACESSO = "localizar.gif";

    // Objeto de mensagens
    private CSIMessageManager msg = null;

    // Objeto contendo todas as constantes, organizado por código (String) e
    // valor
    private static ColecaoConstante constantes;

    /**
     * Constant collection filled in the constructor and keyed by bank number written as a string.
     * internacionaliza uses it for the header of each bank column, so it must be loaded before
     * initialize runs.
     */
    private ColecaoConstante ctesBancos;

    // Clientes
    private IntSuporteComponenteGui clienteSuporte;

    private IntCadastroOpcaoMenuGui clienteCadastroOpcaoMenu;

    private IntCadastroGrupoComponenteGui clienteCadastroGrupoComponentes;

    private InterfaceDataSourceGui clienteDataSource;

    private IntDescricoesGui clienteDescricoes;

    // objetos internacionalizadores.
    private ParametrosInternacionalizacao paramInternacionalizacao;

    /**
     * Set in the constructor from IntConstantesLoteGui.bancosTransmissiveis. Its length fixes how
     * many bank columns internacionaliza creates and how many bank cells carregaInfoComponentes
     * writes per row, and its order fixes which column shows which bank, so both methods must see
     * the same array.
     */
    int bancos[];

    // Constantes.
    public static final int NENHUMA = 0;

    public static final int ALTERACAO = 1;

    public static final int INCLUSAO = 2;

    public static final int CONSULTA = 3;

    /**
     * Operation type passed to the EventoSuporte behind the refresh menu item created in
     * carregarGUI. The other four values name the operation kinds that can be passed in the same
     * way.
     */
    public static final int ATUALIZA_TELA = 4;

    // Variáveis graficas
    private JPanel ivjCSIFrameContentPane = null;

    private javax.swing.JScrollPane ivjJScrollPane1 = null;

    private CSIButton ivjCSIBtnSair = null;

    private CSIArvoreGrupos ivjCSIArvoreGrupos1 = null;

    /**
     * One listener object registered in initConnections on the exit button, the search button, the
     * tree and the frame itself. Each callback compares the event source with the lazily created
     * widgets to choose the right connEtoC method.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    // variaveis de menu grafico e componentes de transicao
    private JPopupMenu menu = null;

    /**
     * Root of the menu option tree read from the server by getPopupMenuBD. While it is non-null,
     * later popup builds reuse it without a server call, and executaEventoAbrirMenu sets it back
     * to null to force a new fetch. carregarGUI also hands it to CarregadorAplicacaoGerenciador.
     */
    private DadosOpcaoMenu opcaoMenu = null;

    /**
     * Pool of popup items that criarItemFinal hands out in order, using contador as the next free
     * slot. Callers replace it with a fresh array of 10 or 20 before rebuilding the popup. Every
     * accessible final option takes a slot, visible or not, so the count of such options must stay
     * below the array length.
     */
    private JMenuItem menuItem1[] = new JMenuItem[10];

    /**
     * Index of the next free slot in menuItem1. The right click and F12 paths reset it to 0 before
     * rebuilding the popup, and criarItemFinal advances it once per final option.
     */
    private int contador = 0;

    // parametros
    private ParametrosCliente params;

    // conjunto de Eventos
    private ConjuntoEvento conjuntoEventos;

    /**
     * Set to true right after a popup is shown. cSIArvoreGrupos1_ValueChanged clears it only when
     * ocorreuAlgumEvento also returns true.
     */
    private boolean podeHaverEvento = false; // usado para decidir quando pode

    // haver ou não um evento

    private AtualizadorArvore atualizador;

    private CSIPanel ivjCSIPanel2 = null;

    private CSIPanel ivjCSIPanel4 = null;

    private CSIToolbar ivjCSIToolbar1 = null;

    private CSIMenuBar menuBar;

    private javax.swing.tree.TreePath caminhoSelecionado;

    /**
     * Root node returned by montaArvore in atualizaArvore. A new DefaultTreeModel is built around
     * it on every refresh.
     */
    private javax.swing.tree.DefaultMutableTreeNode raiz;

    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;

    private JScrollPane ivjCSITableDados = null;

    private CSITable ivjScrollPaneTable1 = null;

    private CSILabel ivjcsiLbNumeroULG = null;

    private CSILabel ivjcsiLbULG = null;

    /**
     * Only read and written through getUltimoLoteGerado and setUltimoLoteGerado. The batch numbers
     * on screen are written straight into the labels instead.
     */
    private String ultimoLoteGerado = "";

    /**
     * Store selector. Its code must be non-null before atualiza does anything, and atualizaArvore
     * sends it to the server to fetch that store's tree.
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiLoja = null;

    private CSIButton ivjcsiBtBusca = null;

    private CSILabel ivjlbLoja = null;

    private CSILabel ivjcsiLbNumeroULGLoja = null;

    private CSILabel ivjcsiLbTxtULGLoja = null;

    /**
     * Comparator created on first use by getComparatorComponentes and reused to sort a group's
     * components before they fill the table.
     */
    private ComparatorElementosComponentes compComponentes;

    /**
     * Adapter that receives every widget event and passes it on to a connEtoC method. It relies on
     * identity comparison with the widgets returned by the lazy getters, which always return the
     * same instance once created.
     */
    class IvjEventHandler implements java.awt.event.ActionListener,
            java.awt.event.KeyListener, java.awt.event.MouseListener,
            java.awt.event.WindowListener,
            javax.swing.event.TreeSelectionListener {
        /**
         * Both tests are checked in turn. The exit button closes the screen, and the search button
         * loads the tree of the store typed in biLoja.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == GerenciadorComponentes.this.getCSIBtnSair())
                GerenciadorComponentes.this.connEtoC4(e);
            if (e.getSource() == GerenciadorComponentes.this.getcsiBtBusca())
                GerenciadorComponentes.this.connEtoC2(e);
        };

        /**
         * Key presses on the frame go to the F12 handler, and key presses on the tree go to the
         * Enter handler, which also forwards keys to an open popup.
         */
        public void keyPressed(java.awt.event.KeyEvent e) {
            if (e.getSource() == GerenciadorComponentes.this)
                GerenciadorComponentes.this.connEtoC6(e);
            if (e.getSource() == GerenciadorComponentes.this
                    .getCSIArvoreGrupos1())
                GerenciadorComponentes.this.connEtoC7(e);
        };

        public void keyReleased(java.awt.event.KeyEvent e) {
        };

        public void keyTyped(java.awt.event.KeyEvent e) {
        };

        /**
         * Only clicks on the tree are handled. Double clicks open screens and right clicks show
         * the popup, as decided in cSIArvoreGrupos1_MouseClicked.
         */
        public void mouseClicked(java.awt.event.MouseEvent e) {
            if (e.getSource() == GerenciadorComponentes.this
                    .getCSIArvoreGrupos1())
                GerenciadorComponentes.this.connEtoC1(e);
        };

        public void mouseEntered(java.awt.event.MouseEvent e) {
        };

        public void mouseExited(java.awt.event.MouseEvent e) {
        };

        public void mousePressed(java.awt.event.MouseEvent e) {
        };

        public void mouseReleased(java.awt.event.MouseEvent e) {
        };

        /**
         * Every selection change in the tree refreshes the component table.
         */
        public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
            if (e.getSource() == GerenciadorComponentes.this
                    .getCSIArvoreGrupos1())
                GerenciadorComponentes.this.connEtoC9(e);
        };

        public void windowActivated(java.awt.event.WindowEvent e) {
        };

        public void windowClosed(java.awt.event.WindowEvent e) {
        };

        /**
         * initialize sets DO_NOTHING_ON_CLOSE, so this callback is the only path by which the
         * window's close button hides and disposes the frame.
         */
        public void windowClosing(java.awt.event.WindowEvent e) {
            if (e.getSource() == GerenciadorComponentes.this)
                GerenciadorComponentes.this.connEtoC8(e);
        };

        public void windowDeactivated(java.awt.event.WindowEvent e) {
        };

        public void windowDeiconified(java.awt.event.WindowEvent e) {
        };

        public void windowIconified(java.awt.event.WindowEvent e) {
        };

        public void windowOpened(java.awt.event.WindowEvent e) {
        };
    };

    /**
     * Construtor sem parâmetros; apenas inicializa a tela.
     */
    public GerenciadorComponentes() {
        // Builds the window without setting any client, parameter, bancos or constants. main uses
        // this path.
        initialize();
    }

    /**
     * Descrição: Construtor da Classe. -Setando todas as informações que serão
     * necessárias a Tela de Componentes.- Montando toda a árvore, através dos
     * conjuntos de grupos e componentes passados.
     * 
     * Fim Descrição
     */
    public GerenciadorComponentes(ParametrosCliente parametros,
            ParametrosInternacionalizacao paramIntern,
            IntCadastroGrupoComponenteGui intGrupo,
            IntSuporteComponenteGui intSuporte,
            IntCadastroOpcaoMenuGui intOpcaoMenu,
            IntDescricoesGui intDescricoes, InterfaceDataSourceGui intDataSource, String ultimoLote)
            throws ExcecaoNaoLocal, ExcecaoErroCAD {
        // Creates the event set before anything else, so conjuntoEventos is non-null even before
        // the first popup build replaces it.
        conjuntoEventos = new ConjuntoEvento();
        
        // bancos must be set before initialize, because internacionaliza creates one table column
        // per entry.
        bancos = IntConstantesLoteGui.bancosTransmissiveis;

        // Setando todas as informações que serão necessárias a Tela de
        // Componentes.
        CSIDebug
                .println(
                        new StringBuffer("GerenciadorComponentes.init-> AppletContext=")
                                .append(intSuporte.getAppletContext()).toString(),
                        3);
        // Parameters and clients are stored first, because criaMsg, the tree setup, getConstantes
        // and initialize all read them through the getters.
        this.setParams(parametros);
        this.setClienteSuporte(intSuporte);
        this.setParamInternacionalizacao(paramIntern);
        this.setClienteCadastroGrupoComponentes(intGrupo);
        this.setClienteCadastroOpcaoMenu(intOpcaoMenu);
        this.setClienteDataSource(intDataSource);
        this.setClienteDescricoes(intDescricoes);

        // Coloca a referência para as imagens.
        CSIFrame.setUrlImagem(getParams().getUrlImagens());
        // The icon and the image URL come from the parameters, so setParams must already have run.
        setIcone(getParams().getIcone());
        // The message manager must exist before the tree receives it through setMsg, and before
        // any error dialog in the catch blocks below.
        this.criaMsg();

        // The tree gets the parameters and both cadastro clients before inicializa, which builds
        // it through those clients.
        this.getCSIArvoreGrupos1().setParams(this.getParams());

        // Coloca o cliente de grupos componente.
        this.getCSIArvoreGrupos1().setClienteCadastroGrupoComponentes(
                this.getClienteCadastroGrupoComponentes());

        // Coloca o cliente de opções de menu.
        this.getCSIArvoreGrupos1().setClienteCadastroOpcaoMenu(
                this.getClienteCadastroOpcaoMenu());

        // Coloca os parâmetros.
        this.getCSIArvoreGrupos1().setParams(this.getParams());

        this.getCSIArvoreGrupos1().setMsg(this.msg);

        // Loads the bank constant collection for the session. internacionaliza looks up bank
        // column headers in it by bank number.
        ctesBancos = this.getParams()
                .getTiposConstante(
                        14,
                        this.getParams().getIdSessao());
        CSIDebug.println("******** Tamanho de ctesBanco -> "+ctesBancos.tamanho());
        
        // Pega o conjunto de constantes
        this.getConstantes();

        /**
         * Montando toda a árvore, através dos conjuntos de grupos e
         * componentes passados.
         */
        try {
            // inicializa can throw the four exceptions caught below. initialize is called only
            // when it returns normally, so on failure the frame has no content pane, connections
            // or menus.
            this.getCSIArvoreGrupos1().inicializa();
  
            initialize(); // O initialize só será executado caso a árvore consiga
            // montar
            // a árvore automaticamente.
        } catch (ExcecaoComunicacaoComServidor e) {
            try {
                // Each handler looks up the title, button and message texts in the static
                // constantes and shows an error dialog. If a key is missing, the inner catch skips
                // the dialog, but the original exception is still thrown below.
                String titulo = GerenciadorComponentes.constantes.busca("MSG_ERRO_001");
                String laBoOk = GerenciadorComponentes.constantes.busca("MSG_BT_01");
                String mensagem = GerenciadorComponentes.constantes.busca("MSG_ERRO_007");
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }
            // Communication failures and unauthorized events reach the caller wrapped in
            // ExcecaoNaoLocal. ExcecaoErroCAD is rethrown as is.
            throw new ExcecaoNaoLocal(e);

        } catch (ExcecaoErroCAD e) {
            try {
                String titulo = GerenciadorComponentes.constantes.busca("MSG_ERRO_001");
                String laBoOk = GerenciadorComponentes.constantes.busca("MSG_BT_01");
                String mensagem = GerenciadorComponentes.constantes.busca("MSG_ERRO_005");
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }
            throw e;

        } catch (ExcecaoEventoNaoAutorizado e) {
            try {
                String titulo = GerenciadorComponentes.constantes.busca("MSG_ERRO_001");
                String laBoOk = GerenciadorComponentes.constantes.busca("MSG_BT_01");
                String mensagem = GerenciadorComponentes.constantes.busca("MSG_ERRO_005");
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }
            throw new ExcecaoNaoLocal(e);

        } catch (ExcecaoObjetoInexistente e) {
            try {

                String titulo = GerenciadorComponentes.constantes.busca("MSG_ERRO_001");
                String laBoOk = GerenciadorComponentes.constantes.busca("MSG_BT_01");
                // For a missing object the dialog is shown and nothing is thrown. The constructor
                // then returns an instance on which initialize never ran.
                String mensagem = GerenciadorComponentes.constantes.busca("MSG_OBJ_INEXISTENTE");
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }
        }
    }

    /**
     * Only writes a debug line. atualiza calls it as the last step of a refresh.
     */
    public void abreArvore() {
        CSIDebug
                .println("GerenciadorComponentes --->"
                        + " abreArvore - Vou abrir a arvore");
    }

    /**
     * Une o item do menu com a sua classe de evento correspondente.
     * 
     * Com mais de um item selecionado, a operação só fica disponível se
     * permitir múltipla seleção.
     */
    private void associarEvento(DadosOpcaoMenuSuporte op_menu,
            JMenuItem menuItem) {
        // getSelectionRows returns null when nothing is selected. An empty array stands in so the
        // length test below works.
        int[] indices = this.getCSIArvoreGrupos1().getSelectionRows();
        if (indices == null) {
            indices = new int[0];
        }
        // The last selected node decides whether the item is handled as a component or as a group,
        // even when several rows are selected.
        DefaultMutableTreeNode noSelecionado;
        noSelecionado = (DefaultMutableTreeNode) (this.getCSIArvoreGrupos1()
                .getLastSelectedPathComponent());
        try {
            EventoSuporte e = null;
            // Se possuir mais do que um item selecionado e a operação não
            // permitir múltipla seleção, desabilitar o item de menu.
            if ((indices.length > 1) && (!op_menu.isMultiplaSelecao())) {
                // With two or more rows selected and an option that does not allow multiple
                // selection, the item is only disabled. No EventoSuporte is created, so nothing is
                // added to conjuntoEventos for it.
                menuItem.setEnabled(false);

            } else {
                // verificando o tipo de acesso de cada componente
                boolean acesso[] = { true, true, true, true };
                // All four access flags passed to EventoSuporte are true. When no node is
                // selected, e stays null and the item gets no listener.
                if (noSelecionado != null) {
                    if (noSelecionado.getUserObject() instanceof DadosConfComponente) {
                        // For a component node, the item is enabled from isAcessoComponente and
                        // the event gets the option's component operation. The cast to
                        // DadosOpcaoMenuFinal holds because the carregarItem methods call this
                        // method only for final options.
                        menuItem.setEnabled(((DadosOpcaoMenuSuporte) op_menu)
                                .isAcessoComponente());
                        e = new EventoSuporte(
                                ((DadosOpcaoMenuFinal) op_menu)
                                        .getOperacaoTelaSP(), this.getParams(),
                                this.getParams().getUrlServlets(), acesso,
                                this, op_menu.getOperacaoComponente(), this.getParamInternacionalizacao());
                    } else if (noSelecionado.getUserObject() instanceof DadosGrupoComponente) {
                        // For a group node, the item is enabled from isAcessoGrupo and the event
                        // gets the option's group operation code instead.
                        menuItem.setEnabled(((DadosOpcaoMenuSuporte) op_menu)
                                .isAcessoGrupo());
                        e = new EventoSuporte(
                                ((DadosOpcaoMenuFinal) op_menu)
                                        .getOperacaoTelaSP(), this.getParams(),
                                this.getParams().getUrlServlets(), acesso,
                                this, op_menu.getOperacaoGrupo(), this.getParamInternacionalizacao());
                    }
                }
            }
            // The event goes into conjuntoEventos, where Enter and double click search it later,
            // and is also attached as the item's action listener.
            if (e != null) {
                conjuntoEventos.inclui(e);
                menuItem.addActionListener(e);

            }
        } catch (Exception e) {
            // Any failure is only logged. The item keeps whatever enabled state had been set
            // before the failure.
            CSIDebug.println(e);
        }
    }

    public void atualiza() {
        // Nothing happens while a refresh is running or while no store code has been entered.
        if (!isAtualizando() && getbiLoja().getCodigo() != null) {
            setAtualizando(true);
            synchronized (this) { // PARA GARANTIR QUE SÓ VAI ATUALIZAR QUANDO
                                  // NÃO ESTIVER ATUALIZANDO;
                System.out.println("ATUALIZANDO DA ARVORE");
                // Order of a refresh: the EP last-batch label first, then the tree and table, then
                // the abreArvore log line.
                atualizaUlgEP();
                atualizaArvore();
                abreArvore();
            }
            // Both inner methods catch their own exceptions, so the flag is always reset after
            // they return.
            setAtualizando(false);
        }
    }

    /**
     * Recarrega a árvore da loja, mantendo os grupos expandidos e os itens
     * selecionados.
     */
    public void atualizaArvore() {
        CSIDebug.println("GerenciadorComponentes --->"
                + " atualizaArvore - Vou atualizar arvore");
        // Pega os Grupos e Componentes Selecionados antes da atualização.
        DadosGrupoComponente[] gruposSelecionados = getGruposSelecionados();
        DadosConfComponente[] compSelecionados = getCompSelecionados();
        try {
            int numeroLinhas = this.getCSIArvoreGrupos1().getRowCount();
            int[] linhasASelecionar;
            // Sized for every previously selected group and component, which is the most rows the
            // loop below can record.
            linhasASelecionar = new int[gruposSelecionados.length
                    + compSelecionados.length];
            int numeroASelecionar = 0;
            // procura agora no vector
            int i = 0;
            // Clears the tree's list of remembered groups before refilling it with the groups
            // expanded right now.
            this.getCSIArvoreGrupos1().removeTodosDoVetor();
            // Walks the visible rows of the current model and records, as strings, the codes of
            // the expanded groups. verificaEstadoGrupo checks this list after the rebuild.
            for (; i < numeroLinhas; i++) { // Guardando os grupos expandidos.
                DefaultMutableTreeNode no = (DefaultMutableTreeNode) ((this
                        .getCSIArvoreGrupos1()).getPathForRow(i))
                        .getLastPathComponent();
                if (no.getUserObject() instanceof DadosGrupoComponente) {
                    DadosGrupoComponente grupo = (DadosGrupoComponente) no.getUserObject();
                    if ((this.getCSIArvoreGrupos1()).isExpanded(i)) {
                        this.getCSIArvoreGrupos1().incluiGrupoNoVetor(
                                Integer.toString(grupo.getCodigo().getValor()));
                    }
                }
            }

            // Reads the store's information from the support client, including its last-batch
            // number and its group structure.
            InfoSuporteComponenteLoja infoLoja = this.getClienteSuporte()
                    .buscaInfoSuporteComponenteLoja(
                            getbiLoja().getCodigo() + 0 + "",
                            this.getParams().getIdSessao());
            atualizaUlgLoja(infoLoja.getUlgLoja());
            // Builds a new root from the store's groups. The new model below starts fully
            // collapsed.
            raiz = (this.getCSIArvoreGrupos1()).montaArvore(infoLoja
                    .getDadosGrupo());

            DefaultTreeModel mod = new DefaultTreeModel(raiz);
            (this.getCSIArvoreGrupos1()).setModel(mod);

            // Atualiza as folhas
            numeroLinhas = this.getCSIArvoreGrupos1().getRowCount();
            // The row count is read again after each row, because expandRow adds the children of
            // that row. For example, if row 0 is a remembered group with 3 children, the count
            // grows from 1 to 4 and rows 1 to 3 are visited in the same pass.
            for (i = 0; i < numeroLinhas; i++, numeroLinhas = this
                    .getCSIArvoreGrupos1().getRowCount()) {
                DefaultMutableTreeNode no = (DefaultMutableTreeNode) ((this
                        .getCSIArvoreGrupos1()).getPathForRow(i))
                        .getLastPathComponent();

                if (no.getUserObject() instanceof DadosGrupoComponente) {
                    DadosGrupoComponente grupo = (DadosGrupoComponente) no.getUserObject();
                    // Expands the group only if its code was saved in the list above, so the
                    // groups the user had open are open again after the refresh.
                    if (this.getCSIArvoreGrupos1().verificaEstadoGrupo(
                            Integer.toString(grupo.getCodigo().getValor()))) {
                        this.getCSIArvoreGrupos1().expandRow(i);
                    }
                    // Verifica se o grupo atual estava selecionado; caso
                    // sim, a linha é guardada para ser selecionada ao final,
                    // depois que todas as linhas estiverem na árvore.
                    for (int j = 0; j < gruposSelecionados.length; j++) {
                        // Groups are matched by int code with == and components by number string
                        // with equals. Rows are found again by identity, because the new tree
                        // holds new node objects.
                        if (((DadosGrupoComponente) no.getUserObject())
                                .getCodigo().getValor() == gruposSelecionados[j]
                                .getCodigo().getValor()) {
                            linhasASelecionar[numeroASelecionar] = i;
                            numeroASelecionar++;
                            // i e a numeracão do grupo.
                        }
                    }

                } else if (no.getUserObject() instanceof DadosConfComponente) {
                    for (int j = 0; j < compSelecionados.length; j++) {
                        if (((DadosConfComponente) no.getUserObject())
                                .getNumero()
                                .getValor()
                                .equals(compSelecionados[j].getNumero()
                                        .getValor())) {
                            linhasASelecionar[numeroASelecionar] = i;
                            // i e a numeracão do componente
                            numeroASelecionar++;
                        }
                    }
                }
            }

            // The selection is applied once, after all expansions, because expanding shifts the
            // row numbers of every row below it.
            this.getCSIArvoreGrupos1().setSelectionRows(linhasASelecionar);

            // Refreshes the table for the restored selection. The handler does not read its event
            // argument, so null is accepted.
            cSIArvoreGrupos1_ValueChanged(null);

            CSIDebug.println("Atualizou árvore");

        } catch (ExcecaoComunicacaoComServidor e) {
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = null;
                // A communication error with no code or with code COM30 shows the generic
                // MSG_ERRO_007 text. Any other code is looked up as a server message through the
                // parameters.
                if (e.getCodigo() == null || e.getCodigo().equals("COM30")) {
                    mensagem = constantes.busca("MSG_ERRO_007");
                } else
                    mensagem = getParams().getMsg(
                            5, e
                                    .getCodigo(),
                            this.getParams().getIdSessao());

                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }

        } catch (ExcecaoErroCAD e) {
            try {
                CSIDebug.println(e);

                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = constantes.busca("MSG_ERRO_005");
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }

        } catch (ExcecaoEventoNaoAutorizado e) {
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = constantes.busca("MSG_ERRO_005");
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }

        } catch (ExcecaoObjetoInexistente e) {
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = constantes.busca("MSG_OBJ_INEXISTENTE");
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }
        } catch (java.lang.Exception e) {
            // Other exceptions are only logged. The tree can then be left in whatever state the
            // rebuild had reached.
            CSIDebug.println("Erro atualizando arvore.");
        }
    }

    /**
     * Busca no servidor a informação do último lote gerado pelo EP.
     */
    private void atualizaUlgEP() {
        try {
            // Asks the support client for the EP's last generated batch and completes the number
            // to four characters with '0' through StringUtil.completaString.
            String lbUlg = constantes.busca("SUP_COMP_LBULTLOTE");
            String ulg = StringUtil.completaString(Integer.toString(this
                    .getClienteSuporte().ultimoLoteGerado(
                    this.getParams().getIdSessao())), 4, '0', true);

            getcsiLbNumeroULG().setText(ulg);
            // ElementoComponente.ulg is a static buffer shared by every element, holding " - ",
            // the label, ":" and the number.
            ElementoComponente.ulg = new StringBuffer(" - " + lbUlg + ":"
                    + ulg);
        } catch (Exception e) {
            // Any failure, including a missing label key, empties the shared suffix, so no stale
            // batch number stays on the elements.
            ElementoComponente.ulg = new StringBuffer();
        }
    }

    /**
     * Mostra a informação do último lote gerado pela loja.
     */
    private void atualizaUlgLoja(int numeroULG) {
        try {
            // The store's batch number is completed to four characters with '0', the same way as
            // the EP number.
            String ulg = StringUtil.completaString(Integer.toString(numeroULG), 4, '0',true);
            getcsiLbNumeroULGLoja().setText(ulg);
        } catch (Exception e) {
            ElementoComponente.ulg = new StringBuffer();
        }
    }

    /**
     * Carrega na tabela as informações dos componentes.
     */
    private void carregaInfoComponentes(DadosConfComponente[] componentes) {

        // Limpa a tabela antes de inserir os dados.
        this.limpaInfoComponentes();

        // Each row is built in the column order created by internacionaliza: number, name, state,
        // ULA, one cell per bank, active, version, last update and movement date.
        int nColunas = modelo.getColumnCount();

        for (int i = 0; i < componentes.length; i++) {
            String[] linha = new String[nColunas];
            int contador = 0;

            // Pega a coleção de constantes de tipo de componente.
            ColecaoConstante colecao;
            // The component type collection is requested again for each component in the list.
            colecao = this.getParams().getTiposConstante(
                    10,
                    this.getParams().getIdSessao());

            String tipoComponente = "";

            /*
             * Coloca o tipo de componente antes do número, separado por "-",
             * com o número completado com zeros até três dígitos.
             */
            try {
                // A type missing from the collection leaves an empty prefix, so the number cell
                // starts with "-".
                tipoComponente = colecao.busca(componentes[i].getTipo()
                        .getValor());
            } catch (ExcecaoObjetoInexistente e) {
            }

            // Pads the number to three digits. "7" becomes TYPE-007, "42" becomes TYPE-042, and
            // "123" or anything longer is kept as it is, so TYPE-1234 stays TYPE-1234.
            if (componentes[i].getNumero().getValor().length() < 2) {
                linha[contador++] = tipoComponente + "-00"
                        + componentes[i].getNumero().getValor();
            } else if (componentes[i].getNumero().getValor().length() < 3) {
                linha[contador++] = tipoComponente + "-0"
                        + componentes[i].getNumero().getValor();
            } else {
                linha[contador++] = tipoComponente + "-"
                        + componentes[i].getNumero().getValor();
            }

            linha[contador++] = componentes[i].getNome().getValor();

            // The state cell is the message text for the status code. Without a status the cell is
            // empty.
            if (componentes[i].getStatus() != null)
                linha[contador++] = getParams().getMsg(
                        componentes[i].getStatus().getEstado(),
                        this.getParams().getIdSessao());
            else
                linha[contador++] = "";

            // Last processed batch, turned into a string by concatenation.
            if (componentes[i].getStatus() != null)
                linha[contador++] = componentes[i].getStatus()
                        .getUltimoLoteProcessado()
                        + "";
            else
                linha[contador++] = "";

            // Writes one cell per entry in bancos, in the same order as the bank columns. The
            // status found for that bank is then translated as a message code through the
            // parameters.
            for (int j = 0; j < bancos.length; j++) {
                String sBase;
                if (componentes[i].getStatusBanco() != null)
                    sBase = getStatusBanco(componentes[i], bancos[j]);
                else
                    sBase = "";
                linha[contador++] = getParams().getMsg(sBase, this.getParams().getIdSessao());
            }

            // The active flag is shown with the MSG_BT_04 text when true and the MSG_BT_05 text
            // when false.
            if (componentes[i].getAtivo().getValor())
                linha[contador++] = getParams().getMsg("MSG_BT_04", this.getParams().getIdSessao());
            else
                linha[contador++] = getParams().getMsg("MSG_BT_05", this.getParams().getIdSessao());

            // A version of 0 is treated as absent and leaves the cell empty.
            if (componentes[i].getVersaoComponente() != null
                    && componentes[i].getVersaoComponente().getValor() != 0)
                linha[contador++] = componentes[i].getVersaoComponente()
                        .getValor()
                        + "";
            else
                linha[contador++] = "";

            // Formats the last update as date, " - ", hour through the internationalization
            // parameters. Without an hour the cell ends in " - ".
            if (componentes[i].getStatus() != null
                    && componentes[i].getStatus().getDataUltimaAtualizacao() != null) {
                String dataUltimaAtualizacao = getParamInternacionalizacao()
                        .dataToString(
                                componentes[i].getStatus()
                                        .getDataUltimaAtualizacao());
                String horaUltimaAtualizacao = "";

                if (componentes[i].getStatus().getDataUltimaAtualizacao()
                        .getHora() != null)
                    horaUltimaAtualizacao = getParamInternacionalizacao()
                            .horaToString(
                                    componentes[i].getStatus()
                                            .getDataUltimaAtualizacao()
                                            .getHora());

                linha[contador++] = dataUltimaAtualizacao + " - "
                        + horaUltimaAtualizacao;
            } else
                linha[contador++] = "";

            // Tratando a data movimento. É uma data simples.
            if (componentes[i].getStatus() != null
                    && componentes[i].getStatus().getDataMovimento() != null)
                linha[contador++] = getParamInternacionalizacao().dataToString(
                        componentes[i].getStatus().getDataMovimento());
            else
                linha[contador++] = "";

            // Rows are only appended here. limpaInfoComponentes at the start of the method is what
            // stops rows from piling up.
            modelo.addRow(linha);

        }
    }

    /**
     * Carrega a GUI com o MENU da aplicação e com a TOOLBAR.
     */
    public void carregarGUI() {
        try {

            // Builds the menu bar and the toolbar from opcaoMenu, so initialize must run
            // getPopupMenuBD first. An invalid-parameter error is only logged.
            CarregadorAplicacaoGerenciador carregador = new CarregadorAplicacaoGerenciador(
                    this.getCSIMenuBar(), getCSIToolbar1(), getParams(),
                    opcaoMenu, this.getParamInternacionalizacao(), this);
            carregador.carregar();
        } catch (ExcecaoParametroInvalido etci) {
            CSIDebug.println(etci);
        }

        // Cria o item atualizar menu, e chama o comando que faz a atualização
        // da arvore.

        try {
            // Adds a refresh item, with the LBATUALIZAR text, to the first menu of the bar. It
            // assumes the loader created at least one menu, and any failure here is silently
            // ignored.
            CSIMenuItem mnAtualiza = new CSIMenuItem(constantes
                    .busca("SUP_COMP_LBATUALIZAR"));
            String operacao = OperacaoTelaSuporteAtualizacao.class.getName();
            // The refresh event carries the OperacaoTelaSuporteAtualizacao class name, an empty
            // servlet URL, no access flags and the ATUALIZA_TELA type.
            EventoSuporte evento = new EventoSuporte(operacao,
                    this.getParams(), "", null, this, ATUALIZA_TELA, this.getParamInternacionalizacao());
            mnAtualiza.addActionListener(evento);

            ((CSIMenu) this.getCSIMenuBar().getComponent(0)).add(mnAtualiza);
            // F5 triggers the refresh item from anywhere in the menu bar's window.
            mnAtualiza.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_F5, 0));

            // The debug line calls add with the same item again. Swing first removes a component
            // from its current parent, so the item still appears only once.
            CSIDebug.println(((CSIMenu) this.getCSIMenuBar().getComponent(0))
                    .add(mnAtualiza));
        } catch (java.lang.Exception e) {
        }

    }

    /**
     * Método para carregar um item em um submenu ou no menu principal
     */
    private void carregarItem(DadosOpcaoMenu op_men, JMenu menu) {
        new ChaveString(this.getParams().getCodigoUsuario());
        // The user's function is the key of the access check. An option is shown only if its
        // access list has an entry with exactly this function.
        String funcao = this.getParams().getFuncaoUsuario();
        // Pegando os acessos
        DadoVetor dadoVetor = op_men.getAcessibilidade();
        // Verificando se existe a função para acesso na opção
        if ((dadoVetor != null) && (dadoVetor.getValor() != null)) {
            // A null access vector skips the whole branch, submenus included.
            Vector vetorAcesso = dadoVetor.getValor();

            boolean achou = false;

            // Linear search that stops at the first entry matching the user's function.
            for (int i = 0; i < vetorAcesso.size(); i++) {
                AcessibilidadeOpcao acessoOp = (AcessibilidadeOpcao) (vetorAcesso
                        .elementAt(i));
                if (acessoOp.getFuncao().equals(funcao)) {
                    achou = true;
                    break;
                }
            }
            // achou o acesso
            if (achou) {
                JMenuItem opAtual = null;
                // A final option becomes a pooled item, which takes a slot in menuItem1 even when
                // the option is invisible. It is added and given its event only when visible.
                if (op_men instanceof DadosOpcaoMenuFinal) {

                    opAtual = criarItemFinal(this.getParams().getMsg(op_men.getCodigo(), this.getParams().getIdSessao()));
                    if (((DadosOpcaoMenuSuporte) op_men).isVisivel()) {
                        menu.add(opAtual);
                        associarEvento((DadosOpcaoMenuSuporte) op_men,
                                opAtual);
                    }

                } else {

                    // A non-final option becomes a CSIMenu. Its children are loaded recursively
                    // into it, each one subject to the same access check.
                    opAtual = criarItem(this.getParams().getMsg(op_men.getCodigo(), this.getParams().getIdSessao()));
                    menu.add(opAtual);

                    // criando outros itens embaixo

                    Vector sub_menu = ((DadoVetor) op_men.getSubMenus())
                            .getValor();
                    Enumeration e = sub_menu.elements();
                    while (e.hasMoreElements()) {
                        DadoOpcaoVetorOpcaoMenu dado = (DadoOpcaoVetorOpcaoMenu) e
                                .nextElement();
                        // The recursion uses the JMenu overload, with the submenu just created as
                        // the parent.
                        carregarItem(dado.getValor(), (CSIMenu) opAtual);
                    }

                }
            }
        }

    }

    /**
     * Método para carregar um item em um Popup Menu
     */
    private void carregarItem(DadosOpcaoMenu op_men, JPopupMenu menu) {
        // Same as the JMenu overload, except that top-level items are added to the popup. The
        // access check again uses the user's function.
        new ChaveString(this.getParams().getCodigoUsuario());
        String codFunc = this.getParams().getFuncaoUsuario();

        // Pegando os acessos
        DadoVetor dadoVetor = op_men.getAcessibilidade();

        // Verificando se existe a função para acesso na opção
        if ((dadoVetor != null) && (dadoVetor.getValor() != null)) {
            Vector vetorAcesso = dadoVetor.getValor();

            // verifica se existe a função
            boolean achou = false;

            for (int i = 0; i < vetorAcesso.size(); i++) {
                AcessibilidadeOpcao acessoOp = (AcessibilidadeOpcao) (vetorAcesso
                        .elementAt(i));
                if (acessoOp.getFuncao().equals(codFunc)) {
                    achou = true;
                    break;
                }
            }
            // achou o acesso
            if (achou) {
                JMenuItem opAtual = null;
                // Final options use the same slot pool and visibility rule as in the JMenu
                // overload.
                if (op_men instanceof DadosOpcaoMenuFinal) {

                    opAtual = criarItemFinal(this.getParams().getMsg(op_men.getCodigo(), this.getParams().getIdSessao()));
                    if (((DadosOpcaoMenuSuporte) op_men).isVisivel()) {
                        menu.add(opAtual);
                        associarEvento((DadosOpcaoMenuSuporte) op_men,
                                opAtual);
                    }

                } else {

                    // A submenu is added straight to the popup. Its children are then built by the
                    // JMenu overload, which criarItem allows because it always returns a CSIMenu.
                    opAtual = criarItem(this.getParams().getMsg(op_men.getCodigo(), this.getParams().getIdSessao()));
                    menu.add(opAtual);

                    // criando outros itens embaixo
                    Vector sub_menu = ((DadoVetor) op_men.getSubMenus())
                            .getValor();
                    Enumeration e = sub_menu.elements();
                    while (e.hasMoreElements()) {
                        DadoOpcaoVetorOpcaoMenu dado = (DadoOpcaoVetorOpcaoMenu) e
                                .nextElement();
                        carregarItem(dado.getValor(), (CSIMenu) opAtual);
                    }

                }
            }
        }

    }

    /**
     * Carrega de forma recursiva o POPUPMENU de acordo com o cadastrado na
     * estrutura da opçãoMenu. Esse carregamento obedece o comportamento de
     * acessibilidade do usuário (função) e de tipo de visualização do menu
     * (grupo ou componente)
     */
    private void carregarPopupMenu(DadosOpcaoMenu op_men, JPopupMenu menu) {

        // Carregando o vetor de DadoOpcaoVetorOpcaoMenu
        Vector m = op_men.getSubMenus().getValor();
        // Takes each top-level child of the option root and loads it into the popup. The root
        // itself gets no item.
        Enumeration e = m.elements();
        while (e.hasMoreElements()) {
            DadoOpcaoVetorOpcaoMenu dado = (DadoOpcaoVetorOpcaoMenu) e
                    .nextElement();
            carregarItem(dado.getValor(), menu);
        }
    }

    /**
     * Coloca no item o texto sem o '&' e usa o caractere seguinte ao '&' como
     * mnemônico.
     */
    private void configurarNomeMenu(String texto, JMenuItem m) {
        // Handles '&' before the mnemonic letter. "Ar&quivo" splits into "Ar" and "quivo", giving
        // the text "Arquivo" with mnemonic 'q'. "&Sair" gives "Sair" with 'S'. "A&B&C" keeps only
        // the first two tokens, giving "AB" with 'B'.
        String novoTexto = "";
        String rest = "";
        char mnemonic;
        int len = 0;

        // se não encontrou o & no começo, o texto é separado em duas partes
        // no &
        if (texto.charAt(0) != '&') {
            // StringTokenizer drops a trailing '&', so "Abc&" gives a single token and the text is
            // kept as "Abc&". The text must not be empty, because charAt(0) is read first.
            StringTokenizer t = new StringTokenizer(texto, "&");
            len = t.countTokens();

            if (len <= 1) { // sem &: usa o texto como está
                novoTexto = texto;
                m.setText(novoTexto);
            } else { // encontrou

                novoTexto = t.nextToken();
                rest = t.nextToken();
                mnemonic = rest.charAt(0);
                novoTexto = novoTexto + rest;
                m.setText(novoTexto);
                m.setMnemonic(mnemonic);
            }

        } else { // achou um & na 1a posicao
            // With '&' first, the next character becomes the mnemonic, so the text needs at least
            // two characters.
            mnemonic = texto.charAt(1);
            int l = texto.length();
            novoTexto = texto.substring(1, l);
            m.setText(novoTexto);
            m.setMnemonic(mnemonic);
        }
    }

    /**
     * connEtoC1: (CSIArvoreGrupos1.mouse.mouseClicked(java.awt.event.MouseEvent)
     * --> GerenciadorComponentes.cSIArvoreGrupos1_MouseClicked(Ljava.awt.event.MouseEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.MouseEvent
     */
    private void connEtoC1(MouseEvent arg1) {
        // Every connEtoC wrapper catches any Throwable and passes it to handleException, so a
        // failing handler only prints a stack trace and never breaks the event dispatch thread.
        try {
            cSIArvoreGrupos1_MouseClicked(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC2: (csiBtBusca.action.actionPerformed(java.awt.event.ActionEvent)
     * --> GerenciadorComponentes.csiBtBusca_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC2(ActionEvent arg1) {
        try {
            csiBtBusca_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC4: (CSIBtnSair.action.actionPerformed(java.awt.event.ActionEvent)
     * --> GerenciadorComponentes.cSIBtnSair_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC4(ActionEvent arg1) {
        try {
            cSIBtnSair_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC6: (GerenciadorComponentes.key.keyPressed(java.awt.event.KeyEvent) -->
     * GerenciadorComponentes.gerenciadorComponentes_KeyPressed(Ljava.awt.event.KeyEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.KeyEvent
     */
    private void connEtoC6(KeyEvent arg1) {
        try {
            gerenciadorComponentes_KeyPressed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC7: (CSIArvoreGrupos1.key.keyPressed(java.awt.event.KeyEvent) -->
     * GerenciadorComponentes.cSIArvoreGrupos1_KeyPressed(Ljava.awt.event.KeyEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.KeyEvent
     */
    private void connEtoC7(KeyEvent arg1) {
        try {
            cSIArvoreGrupos1_KeyPressed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC8:
     * (GerenciadorComponentes.this.window.windowClosing(java.awt.event.WindowEvent) -->
     * GerenciadorComponentes.gerenciadorComponentes_WindowClosing(Ljava.awt.event.WindowEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.WindowEvent
     */
    private void connEtoC8(WindowEvent arg1) {
        try {
            gerenciadorComponentes_WindowClosing(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC9:
     * (CSIArvoreGrupos1.treeSelection.valueChanged(javax.swing.event.TreeSelectionEvent) -->
     * GerenciadorComponentes.cSIArvoreGrupos1_ValueChanged(Ljavax.swing.event.TreeSelectionEvent;)V)
     * 
     * @param arg1
     *            javax.swing.event.TreeSelectionEvent
     */
    private void connEtoC9(TreeSelectionEvent arg1) {
        try {
            cSIArvoreGrupos1_ValueChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Descrição: cria o browser de lojas e traduz os labels.
     * 
     * Fim Descrição
     */
    private CSIBrowserConsulta criaBrowserLoja() {
        CSIDebug.println("#### TelaComponente.criaBrowserLoja() ##INICIO##");
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        // Builds a store browser with a single search option. Its label comes from constantes and
        // its code is "BUSCA_LOJAS".
        try {
            InterfaceDataSourceGui cli = this.getClienteDataSource();
            CSIDebug.println("#### TelaComponente.criaBrowserLoja() -> STEP 1");
            String[] listaOpcoes = { getConstantes().busca(LA_DESC_LOJA) };
            CSIDebug.println("#### TelaComponente.criaBrowserLoja() -> STEP 2");
            String[] listaCod = { "BUSCA_LOJAS" };
            CSIDebug.println("#### TelaComponente.criaBrowserLoja() -> STEP 3");
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes,
                    listaCod, this.getParams());
            CSIDebug.println("#### TelaComponente.criaBrowserLoja() -> STEP 4");
            aCSIBrowserConsulta.settitulo(getConstantes().busca(
                    TITULO_BROWSER_LOJA));
            CSIDebug.println("#### TelaComponente.criaBrowserLoja() -> STEP 5");

        } catch (java.lang.Throwable exception) {
            // On any failure the trace is logged and null is returned. initialize passes the
            // result to biLoja whatever it is.
            CSIDebug.println("\tException occurred in main() of java.lang.Object");
            CSIDebug.println(exception);
        }
        CSIDebug.println("#### TelaComponente.criaBrowserLoja() ##FIM##");
        return aCSIBrowserConsulta;
    }

    /**
     * Descrição: Cria o gerenciador de mensagens, com base no caminho de
     * imagens dos parâmetros.
     * 
     * Fim Descrição
     */
    private void criaMsg() {
        // The message manager's dialog icons are files under the images URL from the parameters.
        // Confirmation and question dialogs share the same icon.
        try {
            // Cria o gerenciador de mensagens.
            msg = new CSIMessageManager(this);

            // Seta os caminhos da imagens do tipos de mensagens.
            String caminhoBase = this.getParams().getUrlImagens();
            msg.setCaminhoPlain(caminhoBase + "positiva.gif");
            msg.setCaminhoAlerta(caminhoBase + "alerta.gif");
            msg.setCaminhoErro(caminhoBase + "erro.gif");
            msg.setCaminhoConfirmacao(caminhoBase + "pergunta.gif");
            msg.setCaminhoPergunta(caminhoBase + "pergunta.gif");
        } catch (Exception e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Cria um submenu com o texto informado.
     * 
     * @return CSIMenu
     */
    private CSIMenu criarItem(String id) {
        // Always returns a CSIMenu, which is why the carregarItem methods can cast a submenu item
        // to CSIMenu when they recurse.
        CSIMenu m = null;
        m = new CSIMenu();
        configurarNomeMenu(id, m);
        return m;
    }

    /**
     * Cria um item final ou um submenu, de acordo com op_final, usando o
     * caractere depois do & como mnemônico.
     * 
     * @return JMenuItem
     */
    private JMenuItem criarItem(String id, boolean op_final) {
        // Returns a plain CSIMenuItem for a final option and a CSIMenu for a submenu, labelled the
        // same way by configurarNomeMenu.
        JMenuItem m = null;

        if (op_final) {
            m = new CSIMenuItem();
            configurarNomeMenu(id, m);
            return m;
        } else {
            m = new CSIMenu();
            configurarNomeMenu(id, m);
            return m;
        }
    }

    /**
     * Cria um item final do menu, reaproveitando o próximo item do array de
     * itens do POPUPMENU.
     */

    private JMenuItem criarItemFinal(String id) {
        // Post-increment hands out the current slot and moves on. With contador at 2, slot 2 is
        // returned and contador becomes 3.
        JMenuItem m = getJMenuItemArray(contador++);
        configurarNomeMenu(id, m);
        return m;
    }

    /**
     * ENTER abre a tela do item selecionado; com o menu aberto, a tecla é
     * repassada a ele.
     */
    public void cSIArvoreGrupos1_KeyPressed(KeyEvent keyEvent) {
        CSIDebug.println("A tecla arv(" + keyEvent.getKeyChar() + "-"
                + keyEvent.getKeyCode() + ")");

        // Enter opens the screen of the selected node through executaEventoEnter.
        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
            executaEventoEnter();

        // While the popup is showing, the key is forwarded to it, so the arrow keys and Enter move
        // through its items even though the tree has focus. menu is never null here once
        // initialize has built the popup.
        if (menu.isShowing()) {
            CSIDebug.println("Enviou para menu");
            menu.processKeyEvent(keyEvent, menu.getSubElements(), MenuSelectionManager
                    .defaultManager());
        }

    }

    /**
     * Comentários: No duplo clique abre a tela do item selecionado; no clique
     * com o botão direito mostra o menu popup.
     * 
     * @param mouseEvent
     *            java.awt.event.MouseEvent
     */
    public void cSIArvoreGrupos1_MouseClicked(MouseEvent mouseEvent) {
        // A double click with any modifiers other than exactly BUTTON3_MASK opens a screen. A
        // single right click shows the popup. A right click with Shift held has other modifiers,
        // so it does neither.
        if (mouseEvent.getClickCount() > 1) {
            CSIDebug.println("Duplo clique.");
            if (mouseEvent.getModifiers() != MouseEvent.BUTTON3_MASK) {
                CSIDebug.println("Botao esquerdo.");
                int x = mouseEvent.getPoint().x;
                int y = mouseEvent.getPoint().y;
                // The clicked path is only checked for non-null. The screen opened depends on the
                // last selected node, not on the node under the pointer.
                TreePath tPath = this.getCSIArvoreGrupos1().getPathForLocation(
                        x, y);
                if (tPath != null) {
                    CSIDebug.println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> achou path");
                    if (this.getCSIArvoreGrupos1()
                            .getLastSelectedPathComponent() != null) {
                        CSIDebug.println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> achou path do ultimo componente selecionado");
                        DefaultMutableTreeNode noSelecionado;
                        noSelecionado = (DefaultMutableTreeNode) (this
                                .getCSIArvoreGrupos1()
                                .getLastSelectedPathComponent());
                        try {
                            if (noSelecionado.getUserObject() instanceof DadosConfComponente) {
                                CSIDebug.println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> compo selecionado foi um confComponente");
                                Enumeration enumeration = conjuntoEventos
                                        .elementos();
                                CSIDebug
                                        .println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> tem evento1="
                                                + (enumeration
                                                        .hasMoreElements()));
                                // If no event has been built yet, the popup is rebuilt with a pool
                                // of 20 items to fill conjuntoEventos for the current selection.
                                // This also replaces the menu field.
                                if (!enumeration.hasMoreElements()) {
                                    menuItem1 = new JMenuItem[20];
                                    this.getPopupMenuBD();
                                    enumeration = conjuntoEventos.elementos();
                                }
                                CSIDebug
                                        .println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> tem evento2="
                                                + (enumeration
                                                        .hasMoreElements()));
                                while (enumeration.hasMoreElements()) {
                                    EventoSuporte evento = (EventoSuporte) (enumeration
                                            .nextElement());
                                    CSIDebug.println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> evento("
                                            + evento + ")");
                                    CSIDebug
                                            .println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> tela("
                                                    + evento.getOperacaoSP()
                                                    + ")");
                                    // Every event whose operation is an OperacaoTelaComponente
                                    // gets operation type 1 and opens its screen, so several such
                                    // events open several screens.
                                    if (evento.getOperacaoSP() instanceof OperacaoTelaComponente) {
                                        evento
                                                .setTipoOperacao(1);
                                        evento.abrirTela();
                                    }

                                }
                                // Returns after handling a component, so the group branch is not
                                // tried.
                                return;
                            } else if (noSelecionado.getUserObject() instanceof DadosGrupoComponente) {
                                CSIDebug.println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> compo selecionado foi um GrupoConfComponente");
                                Enumeration enumeration = conjuntoEventos
                                        .elementos();
                                CSIDebug
                                        .println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> tem evento1="
                                                + (enumeration
                                                        .hasMoreElements()));
                                try {
                                    if (!enumeration.hasMoreElements()) {
                                        menuItem1 = new JMenuItem[20];
                                        this.getPopupMenuBD();
                                        enumeration = conjuntoEventos
                                                .elementos();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CSIDebug
                                        .println("GerenciadorCompontes:CSIArvoreGrupos1_MouseClicked-> tem evento2="
                                                + (enumeration
                                                        .hasMoreElements()));
                                while (enumeration.hasMoreElements()) {
                                    EventoSuporte evento = (EventoSuporte) (enumeration
                                            .nextElement());
                                    // For a group, only events whose operation is an
                                    // OperacaoTelaGrupoComponente are opened.
                                    if (evento.getOperacaoSP() instanceof OperacaoTelaGrupoComponente) {
                                        evento
                                                .setTipoOperacao(1);
                                        evento.abrirTela();
                                    }
                                }
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        } else if (mouseEvent.getModifiers() == MouseEvent.BUTTON3_MASK) {
            // A right click restarts the slot pool before the popup is rebuilt.
            contador = 0;
            int x = mouseEvent.getPoint().x;
            int y = mouseEvent.getPoint().y;

            TreePath tPath = this.getCSIArvoreGrupos1().getPathForLocation(x,
                    y);
            if (tPath != null) {
                // pertence records whether the clicked node is already part of the selection. If
                // it is, the multiple selection stays and multiple-selection options keep working.
                // If not, the clicked node becomes the only selection.
                Object objetoClicado = ((DefaultMutableTreeNode) ((tPath)
                        .getLastPathComponent())).getUserObject();
                boolean pertence = false;

                if (objetoClicado instanceof DadosGrupoComponente)
                    for (int j = 0; j < this.getGruposSelecionados().length; j++) {
                        if (((DadosGrupoComponente) objetoClicado).getCodigo()
                                .getValor() == this.getGruposSelecionados()[j]
                                .getCodigo().getValor())
                            pertence = true;
                    }
                else
                    if (objetoClicado instanceof DadosConfComponente)
                        for (int j = 0; j < this.getCompSelecionados().length; j++) {
                            if (((DadosConfComponente) objetoClicado)
                                    .getNumero()
                                    .getValor()
                                    .equals(
                                            this.getCompSelecionados()[j]
                                                    .getNumero().getValor()))
                                pertence = true;
                        }
                if (!pertence)
                    this.getCSIArvoreGrupos1().setSelectionPath(tPath);

                // Rebuilds the popup with a fresh pool of 10 items. associarEvento reads the
                // selection that was just adjusted, so item states and events match it.
                menuItem1 = new JMenuItem[10];
                menu = getPopupMenuBD();
                // Moves the position so the popup stays inside the frame, then shows it.
                Point coords = getLocalizacaoLegal(mouseEvent.getPoint(), menu
                        .getSize(), this);
                menu.show(this, coords.x, coords.y);
                setPodeHaverEvento(true);
            }
        }
    }

    /**
     * Mostra na tabela os componentes do item selecionado na árvore.
     */
    public void cSIArvoreGrupos1_ValueChanged(
            TreeSelectionEvent treeSelectionEvent) {
        // Reads the tree's last selected node and ignores the event, which is what lets
        // atualizaArvore call it with null.
        DefaultMutableTreeNode no;
        no = (DefaultMutableTreeNode) (this.getCSIArvoreGrupos1()
                .getLastSelectedPathComponent());
        if (no != null) {
            Object objetoSelecionado = no.getUserObject();
            if (objetoSelecionado != null) {
                if (objetoSelecionado instanceof DadosGrupoComponente) {
                    Vector comps = new Vector();
                    DadosGrupoComponente grupo = (DadosGrupoComponente) objetoSelecionado;

                    // Collects the components of the group and of all its subgroups, sorts them
                    // with the shared comparator and copies them into an array for the table.
                    getComponentesDoGrupoSelecionado(grupo, comps);
                    Collections.sort(comps, getComparatorComponentes());
                    int size = comps.size();
                    DadosConfComponente dadosComponentes[] = new DadosConfComponente[size];
                    for (int i = 0; i < size; i++) {
                        dadosComponentes[i] = (DadosConfComponente) comps
                                .elementAt(i);
                    }

                    carregaInfoComponentes(dadosComponentes);
                } else if (objetoSelecionado instanceof DadosConfComponente) {
                    DadosConfComponente componente[] = new DadosConfComponente[1];
                    componente[0] = (DadosConfComponente) objetoSelecionado;
                    // A component is shown only when exactly one row is selected. With several
                    // rows selected the table is cleared.
                    if (this.getCSIArvoreGrupos1().getSelectionRows().length == 1)
                        carregaInfoComponentes(componente);
                    else
                        limpaInfoComponentes();
                }

                // The flag is cleared only when ocorreuAlgumEvento also returns true.
                if (isPodeHaverEvento() && ocorreuAlgumEvento()) {
                    setPodeHaverEvento(false); // diz que no momento não pode
                                               // haver evento
                }
            }
        }
    }

    /**
     * Busca a árvore da loja informada; sem loja válida, mostra um alerta.
     * 
     * @param actionEvent
     *            java.awt.event.ActionEvent
     */

    public void csiBtBusca_ActionPerformed(ActionEvent actionEvent) {
        boolean buscou = false;
        CSIDebug
                .println("GerenciadorComponentes::csiBtBusca_ActionPerformed->desc="
                        + this.getbiLoja().getDescricao() + "|");
        CSIDebug.println("GerenciadorComponentes::csiBtBusca_ActionPerformed->cod="
                + this.getbiLoja().getCodigo() + "|");
        // Clears the tree, the table and both batch labels first, so a failed search leaves
        // nothing from the previous store on screen.
        this.getCSIArvoreGrupos1().limpaArvore();
        this.limpaInfoComponentes();
        this.getcsiLbNumeroULGLoja().setText("");
        this.getcsiLbNumeroULG().setText("");
        // A non-blank code with a blank description triggers simulaEnter, which lets the
        // integrator resolve the description. Only a resolved description leads to a refresh.
        if ((this.getbiLoja().getCodigo() != null)
                && (this.getbiLoja().getCodigo().trim().length() > 0)) {
            if (this.getbiLoja().getDescricao().trim().length() <= 0)
                this.getbiLoja().simulaEnter();
            if (this.getbiLoja().getDescricao().trim().length() > 0) {
                // buscou is set even when atualiza skips the work because a refresh is already
                // running, so no alert is shown in that case.
                atualiza();
                buscou = true;
            }
        }

        if (!buscou) {
            try {
                CSIDebug
                        .println("GerenciadorComponentes::vai mostrar a msg");
                String titulo = constantes
                        .busca("MSG_ALERTA_001");
                String laBoOk = constantes
                        .busca("MSG_BT_01");
                String mensagem = constantes
                        .busca(MSG_SELECIONE_LOJA);
                // Focus goes back to the store field before the alert opens, so the user can type
                // a store right after closing it.
                this.getbiLoja().requestFocus();
                getMsg().mostraMensagemAlerta(mensagem, titulo, laBoOk);
            } catch (ExcecaoObjetoInexistente exception) {
            }
        }
    }

    public void cSIBtnAjuda_ActionPerformed(ActionEvent actionEvent) {
    }

    /**
     * Fecha a tela.
     * 
     * @param actionEvent
     *            java.awt.event.ActionEvent
     */
    public void cSIBtnSair_ActionPerformed(ActionEvent actionEvent) {
        // The exit button path. It closes the screen the same way as the window's close button.
        try {
            this.sair();
        } catch (ExcecaoOperacaoNaoRealizada exception) {
        }
    }

    /**
     * Comments:
     * 
     * @param focusEvent
     *            FocusEvent
     */
    public void cSIBtnSair_FocusLost(FocusEvent focusEvent) {
        CSIDebug.println("gerenciador::cSIBtnSair_FocusLost");
       CSIDebug.println("Quem perdeu o foco="+focusEvent.getSource());
    }

    /**
     * Atualiza a tela.
     * 
     * @param actionEvent
     *            java.awt.event.ActionEvent
     */
    public void cSIButton1_ActionPerformed(ActionEvent actionEvent) {
        this.atualiza();
    }

    public void cSILInformacoes_AncestorAdded(
            javax.swing.event.AncestorEvent ancestorEvent) {
    }

    /**
     * Método de teste usado para ver qual elemento está ganhando o foco.
     * 
     * @param focusEvent
     *            FocusEvent
     */
    public void cSIPanel1_FocusGained(FocusEvent focusEvent) {
       CSIDebug.println("quem perdeu o foco="+focusEvent.getSource());
    }

    /**
     * Executa o evento pegando o ultimo componente selecionado ou grupo
     */
    private void executaEvento(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() > 1) {
            CSIDebug.println("Duplo clique.");
            if (mouseEvent.getModifiers() != MouseEvent.BUTTON3_MASK) {
                CSIDebug.println("Botao esquerdo.");
                int x = mouseEvent.getPoint().x;
                int y = mouseEvent.getPoint().y;
                TreePath tPath = this.getCSIArvoreGrupos1().getPathForLocation(
                        x, y);
                if (tPath != null) {
                    if (this.getCSIArvoreGrupos1()
                            .getLastSelectedPathComponent() != null) {
                        DefaultMutableTreeNode noSelecionado;
                        noSelecionado = (DefaultMutableTreeNode) (this
                                .getCSIArvoreGrupos1()
                                .getLastSelectedPathComponent());
                        try {
                            if (noSelecionado.getUserObject() instanceof DadosConfComponente) {
                                Enumeration enumeration = conjuntoEventos
                                        .elementos();
                                while (enumeration.hasMoreElements()) {
                                    EventoSuporte evento = (EventoSuporte) (enumeration
                                            .nextElement());
                                    if (evento.getOperacaoSP() instanceof OperacaoTelaComponente) {
                                        evento
                                                .setTipoOperacao(1);
                                        evento.abrirTela();
                                    }
                                }
                                return;
                            } else if (noSelecionado.getUserObject() instanceof DadosGrupoComponente) {
                                Enumeration enumeration = conjuntoEventos
                                        .elementos();
                                while (enumeration.hasMoreElements()) {
                                    EventoSuporte evento = (EventoSuporte) (enumeration
                                            .nextElement());
                                    if (evento.getOperacaoSP() instanceof OperacaoTelaGrupoComponente) {
                                        evento
                                                .setTipoOperacao(1);
                                        evento.abrirTela();
                                    }
                                }
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        } else if (mouseEvent.getModifiers() == MouseEvent.BUTTON3_MASK) {
            contador = 0;
            int x = mouseEvent.getPoint().x;
            int y = mouseEvent.getPoint().y;

            TreePath tPath = this.getCSIArvoreGrupos1().getPathForLocation(x,
                    y);
            if (tPath != null) {
                Object objetoClicado = ((DefaultMutableTreeNode) ((tPath)
                        .getLastPathComponent())).getUserObject();
                boolean pertence = false;

                if (objetoClicado instanceof DadosGrupoComponente)
                    for (int j = 0; j < this.getGruposSelecionados().length; j++) {
                        if (((DadosGrupoComponente) objetoClicado).getCodigo()
                                .getValor() == this.getGruposSelecionados()[j]
                                .getCodigo().getValor())
                            pertence = true;
                    }
                else
                    if (objetoClicado instanceof DadosConfComponente)
                        for (int j = 0; j < this.getCompSelecionados().length; j++) {
                            if (((DadosConfComponente) objetoClicado)
                                    .getNumero()
                                    .getValor()
                                    .equals(
                                            this.getCompSelecionados()[j]
                                                    .getNumero().getValor()))
                                pertence = true;
                        }
                if (!pertence)
                    this.getCSIArvoreGrupos1().setSelectionPath(tPath);

                menuItem1 = new JMenuItem[10];
                menu = getPopupMenuBD();
                Point coords = getLocalizacaoLegal(mouseEvent.getPoint(), menu
                        .getSize(), this);
                menu.show(this, coords.x, coords.y);
                setPodeHaverEvento(true);
            }
        }
    }

    /**
     * Evento de abrir menu (F12): mostra o PopupMenu junto à primeira linha
     * selecionada, como no clique com o botão direito.
     */

    private void executaEventoAbrirMenu() {
        // F12 handler. It shows the popup beside the first selected row instead of at a mouse
        // position.
        CSIDebug.println("executaEventoAbrirMenu 1");
        // path do lead-path
        TreePath path = this.getCSIArvoreGrupos1().getSelectionPath();
        // Pegando o primeiro item selecionado
        CSIDebug.println("executaEventoAbrirMenu 2");
        // rows[0] and its bounds are read before path is tested, so this path expects at least one
        // selected row.
        int[] rows = this.getCSIArvoreGrupos1().getSelectionRows();
        CSIDebug.println("executaEventoAbrirMenu 3");
        Rectangle rect = this.getCSIArvoreGrupos1().getRowBounds(rows[0]);
        CSIDebug.println("executaEventoAbrirMenu 4");
        if (path != null) {
            CSIDebug.println("há objetos selecionados");
            Object objetoClicado = ((DefaultMutableTreeNode) ((path)
                    .getLastPathComponent())).getUserObject();
            boolean pertence = false;
            // Verifica se o objeto do caminho já faz parte da seleção; se não
            // fizer, ele passa a ser o item selecionado.
            if (objetoClicado instanceof DadosGrupoComponente)
                for (int j = 0; j < this.getGruposSelecionados().length; j++) {
                    if (((DadosGrupoComponente) objetoClicado).getCodigo()
                            .getValor() == this.getGruposSelecionados()[j]
                            .getCodigo().getValor())
                        pertence = true;
                }
            else
                if (objetoClicado instanceof DadosConfComponente)
                    for (int j = 0; j < this.getCompSelecionados().length; j++) {
                        if (((DadosConfComponente) objetoClicado)
                                .getNumero()
                                .getValor()
                                .equals(
                                        this.getCompSelecionados()[j]
                                                .getNumero().getValor()))
                            pertence = true;
                    }
            if (!pertence)
                this.getCSIArvoreGrupos1().setSelectionPath(path);

            // Faz as declarações abaixo e chama o getPopupMenuBD()
            // evitando duplicar grandes rotinas.
            opcaoMenu = null;
            // opcaoMenu was just set to null, so unlike a right click, getPopupMenuBD below reads
            // the option tree from the server again.
            contador = 0;
            menuItem1 = new JMenuItem[10];
            CSIDebug.println("Carregando Menu");
            try {
                // A build failure is logged, and the menu field keeps its previous popup, which is
                // then shown.
                menu = getPopupMenuBD();
            } catch (Exception e) {
               CSIDebug.println("Contador=" + contador);
               CSIDebug.println("Erro\n" + e);
                e.printStackTrace();
            }
            CSIDebug.println("Pegando os pontos");
            Point coords = getLocalizacaoLegal(rect.getLocation(), menu
                    .getSize(), this);
            menu.show(this, coords.x, coords.y);
            // Focus moves to the popup so the following keys work its items.
            menu.requestFocus();
            setPodeHaverEvento(true);

        }

    }

    /**
     * Ao dar um ENTER abre a tela do item selecionado, seja grupo ou
     * componente.
     */

    private void executaEventoEnter() {

        // Reads the selection's lead path. Without one, Enter does nothing.
        TreePath path = this.getCSIArvoreGrupos1().getSelectionPath();
        this.getCSIArvoreGrupos1().getPathBounds(path);
        // Verificando se realmente há uma seleção
        if (path != null) {
            // Verificando se é componente ou grupo
            if (this.getCSIArvoreGrupos1().getLastSelectedPathComponent() != null) {
                DefaultMutableTreeNode noSelecionado;
                noSelecionado = (DefaultMutableTreeNode) (this
                        .getCSIArvoreGrupos1()
                        .getLastSelectedPathComponent());
                try {
                    // Uses the events from the last popup build. That may be the one from
                    // initialize, from a right click, from F12 or from a double click, made for
                    // the selection at that time, and no rebuild happens here.
                    if (noSelecionado.getUserObject() instanceof DadosConfComponente) {
                        Enumeration enumeration = conjuntoEventos.elementos();
                        while (enumeration.hasMoreElements()) {
                            EventoSuporte evento = (EventoSuporte) (enumeration
                                    .nextElement());
                            if (evento.getOperacaoSP() instanceof OperacaoTelaComponente) {
                                evento.setTipoOperacao(1);
                                evento.abrirTela();
                            }
                        }
                        return;
                    } else if (noSelecionado.getUserObject() instanceof DadosGrupoComponente) {
                        Enumeration enumeration = conjuntoEventos.elementos();
                        while (enumeration.hasMoreElements()) {
                            EventoSuporte evento = (EventoSuporte) (enumeration
                                    .nextElement());
                            if (evento.getOperacaoSP() instanceof OperacaoTelaGrupoComponente) {
                                evento.setTipoOperacao(1);
                                evento.abrirTela();
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    public void gerenciadorComponentes_FocusGained(FocusEvent focusEvent) {
    }

    /**
     * F12 abre o menu popup.
     * 
     * @param keyEvent
     *            java.awt.event.KeyEvent
     */
    public void gerenciadorComponentes_KeyPressed(KeyEvent keyEvent) {

        CSIDebug.println("A tecla (" + keyEvent.getKeyChar() + "-"
                + keyEvent.getKeyCode() + ")");
        // Only F12 is acted on. Every other key is just logged.
        if (keyEvent.getKeyCode() == KeyEvent.VK_F12)
            executaEventoAbrirMenu();
    }

    /**
     * Atualiza a tela quando a janela é ativada.
     * 
     * @param windowEvent
     *            java.awt.event.WindowEvent
     */
    public void gerenciadorComponentes_WindowActivated(WindowEvent windowEvent) {
        CSIDebug
                .println("GerenciadorComponentes:gerenciadorComponentes_WindowActivated->inicio do atualiza");
        this.atualiza();
        CSIDebug
                .println("GerenciadorComponentes:gerenciadorComponentes_WindowActivated->fim do atualiza");

    }

    /**
     * Descricão: Ao clicar no x da janela, sai da tela como o botão Sair.
     * 
     * @param windowEvent
     *            java.awt.event.WindowEvent
     */

    public void gerenciadorComponentes_WindowClosing(WindowEvent windowEvent) {
        // Reached through connEtoC8 when the window's close button is used, and ends the same way
        // as the exit button.
        try {
            this.sair();
        } catch (ExcecaoOperacaoNaoRealizada exception) {
        }

    }

    /**
     * Hands out the support client's applet context, logging it at debug level 3 first.
     */
    public AppletContext getAppletContext() {
        CSIDebug
                .println(new StringBuffer(
                        "GerenciadorComponentes.getAppletContext-> AppletContext=")
                        .append(getClienteSuporte().getAppletContext())
                        .toString(), 3);
        return this.getClienteSuporte().getAppletContext();
    }

    public AtualizadorArvore getAtualizador() {
        return atualizador;
    }

    /**
     * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiLoja() {
        // Created once, and the same instance is reused on every call. The layout, the search
        // handler and the integrator setup all depend on that shared instance.
        if (ivjbiLoja == null) {
            try {
                ivjbiLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiLoja.setName("biLoja");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiLoja;
    }

    private static void getBuilderData() {
    }

    public IntCadastroGrupoComponenteGui getClienteCadastroGrupoComponentes() {
        return clienteCadastroGrupoComponentes;
    }

    public IntCadastroOpcaoMenuGui getClienteCadastroOpcaoMenu() {
        return clienteCadastroOpcaoMenu;
    }

    public InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    public IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }

    public IntSuporteComponenteGui getClienteSuporte() {
        return clienteSuporte;
    }

    /**
     * Coloca em componentes todos os componentes do grupo e de seus
     * sub-grupos.
     */
    private void getComponentesDoGrupoSelecionado(
            DadosGrupoComponente grupoInicial, Vector componentes) {
        // Appends to the caller's vector depth first, with the group's own components before each
        // subgroup in order. Group A with c1 and c2 and subgroup B with c3 gives [c1, c2, c3]
        // before sorting.
        Vector componentesSelecionados = grupoInicial.getComponentes()
                .getValor();
        Vector gruposSelecionados = grupoInicial.getSubGrupos().getValor();
        componentesSelecionados.size();
        gruposSelecionados.size();
        if (componentesSelecionados != null) {
            Enumeration compoSelecionados = componentesSelecionados.elements();
            CSIDebug.println("componentes retornados"
                    + componentes.size());
            while (compoSelecionados.hasMoreElements()) {
                componentes.add(compoSelecionados.nextElement());
            }
        }
        if (gruposSelecionados != null) {
            Enumeration grSelecionados = gruposSelecionados.elements();
            while (grSelecionados.hasMoreElements())
                getComponentesDoGrupoSelecionado(
                        (DadosGrupoComponente) (grSelecionados.nextElement()),
                        componentes);
        }

    }

    /**
     * Pega os componentes que estão selecionados no momento.
     */
    public DadosConfComponente[] getCompSelecionados() {
        // Guarda os Componentes destacados.
        DadosConfComponente[] componentes = null;
        CSIDebug.println("Criei o conjunto.");

        // Pega o nó selecionado com dados.
        DefaultMutableTreeNode noSelecionado;
        CSIDebug.println("Criei o no selecionado.");
        try {
            // Two passes over the selected rows, one to count the component nodes and one to fill
            // an array of exactly that size. A selection of only groups gives an empty array.
            int indices[] = this.getCSIArvoreGrupos1().getSelectionRows();
            if (indices == null) {
                indices = new int[0];
            }
            CSIDebug.println("Peguei o array.");
            int numSelecionados = 0;
            for (int i = 0; i < indices.length; i++) {
                noSelecionado = (DefaultMutableTreeNode) (((this
                        .getCSIArvoreGrupos1()).getPathForRow(indices[i]))
                        .getLastPathComponent());
                if (noSelecionado.getUserObject() instanceof DadosConfComponente) {
                    numSelecionados++;
                }
            }
            componentes = new DadosConfComponente[numSelecionados];
            int indice = 0;
            for (int i = 0; i < indices.length; i++) {
                noSelecionado = (DefaultMutableTreeNode) (((this
                        .getCSIArvoreGrupos1()).getPathForRow(indices[i]))
                        .getLastPathComponent());
                if (noSelecionado.getUserObject() instanceof DadosConfComponente) {
                    componentes[indice] = (DadosConfComponente) (noSelecionado
                            .getUserObject());
                    indice++;
                }
            }
        } catch (Exception e) {
        }
        CSIDebug.println("Componentes selecionados: " + componentes.length);
        return componentes;
    }

    /**
     * Método para fazer a busca das constantes que serão utilizadas nesta tela do sistema.
     * 
     * @return com.fensaro.info.tiposGerais.ColecaoConstante
     * 
     */
    private ColecaoConstante getConstantes() {
        // The collection is static and is loaded once per JVM on first use, with all codes in one
        // request. Later instances reuse it without asking again. A key used with constantes.busca
        // anywhere in this class must be in this list to be fetched.
        if (constantes == null) {
            String codigos[] = new String[] {
                    // Tela Principal
                    "SUP_COMP_LBULTLOTE",
                    "SUP_COMP_LBINFO",
                    "SUP_COMP_LBNUMERO",
                    "SUP_COMP_LBDESC",
                    "SUP_COMP_LBESTADO",
                    "SUP_COMP_LBULA",
                    "SUP_COMP_LBATIVO",
                    "SUP_COMP_LBVERSAO",
                    "SUP_COMP_LBDATA",
                    "SUP_COMP_LBDTMOV",
                    "SUP_COMP_LBTITULO",
                    "SUP_COMP_LBATUALIZAR",
                    "SUP_COMP_LBTIPO",

                    // Mensagens e botões
                    "MSG_ERRO_007",
                    "MSG_ERRO_005",
                    "MSG_OBJ_INEXISTENTE",
                    "MSG_ERRO_001",
                    "MSG_PERGUNTA_003",
                    "MSG_PERGUNTA_001",
                    "MSG_BT_01",
                    "MSG_BT_99",
                    "MSG_BT_04",
                    "MSG_BT_05",
                    "MSG_ALERTA_001",

                    // Estados da base do componente
                    COMPONENTE_ESTADO_BASE_NAO_SOLICITADA,
                    COMPONENTE_ESTADO_BASE_CARREGADA,
                    COMPONENTE_ESTADO_BASE_PENDENTE,
                    COMPONENTE_ESTADO_BASE_NAO_LIBERADA,
                    COMPONENTE_ESTADO_BASE_EM_LIBERACAO,

                    // Loja
                    LA_DESC_LOJA,
                    TITULO_BROWSER_LOJA,
                    SUP_COMP_LBLOJA,
                    MSG_SELECIONE_LOJA,
                    LB_ULG_LOJA };
            System.out.println("vai pegar!!");
            constantes = getParams().getMsgs(codigos, this.getParams().getIdSessao());
        }

        return constantes;
    }

    /**
     * @return com.fensaro.components.gui.gerenciadorcomponentes.CSIArvoreGrupos
     */
    public CSIArvoreGrupos getCSIArvoreGrupos1() {
        // Created once. Its bounds are set at creation, and it is later shown through the
        // JScrollPane1 viewport.
        if (ivjCSIArvoreGrupos1 == null) {
            try {
                ivjCSIArvoreGrupos1 = new com.fensaro.components.gui.gerenciadorcomponentes.CSIArvoreGrupos();
                ivjCSIArvoreGrupos1.setName("CSIArvoreGrupos1");
                ivjCSIArvoreGrupos1.setBounds(0, 0, 78, 72);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIArvoreGrupos1;
    }

    /**
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private com.fensaro.services.gui.dataInput.CSIButton getcsiBtBusca() {
        // Fixed 30 by 32 pixels with no text. Its icon is set later by setCaminhoFiguras.
        if (ivjcsiBtBusca == null) {
            try {
                ivjcsiBtBusca = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjcsiBtBusca.setName("csiBtBusca");
                ivjcsiBtBusca.setPreferredSize(new java.awt.Dimension(30, 32));
                ivjcsiBtBusca.setText("");
                ivjcsiBtBusca.setMaximumSize(new java.awt.Dimension(30, 32));
                ivjcsiBtBusca.setMinimumSize(new java.awt.Dimension(30, 32));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtBusca;
    }

    /**
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private com.fensaro.services.gui.dataInput.CSIButton getCSIBtnSair() {
        if (ivjCSIBtnSair == null) {
            try {
                ivjCSIBtnSair = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjCSIBtnSair.setName("CSIBtnSair");
                ivjCSIBtnSair.setPreferredSize(new java.awt.Dimension(100, 25));
                ivjCSIBtnSair.setText("Sair");
                ivjCSIBtnSair.setMaximumSize(new java.awt.Dimension(100, 25));
                ivjCSIBtnSair.setMinimumSize(new java.awt.Dimension(100, 25));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIBtnSair;
    }

    /**
     * Return the CSIFrameContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCSIFrameContentPane() {
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                // GridBag rows: 0 is the toolbar across 5 columns. 1 holds the store label, the
                // store field and the search button. 2 holds the EP batch label and number. 3
                // holds the store batch label and number. 4 holds the tree and table panel, which
                // takes the extra space. 5 holds panel 4 and the exit button. 6 holds the status
                // bar.
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();
                constraintsbiLoja.gridx = 1;
                constraintsbiLoja.gridy = 1;
                constraintsbiLoja.gridwidth = 2;
                constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiLoja.insets = new java.awt.Insets(12, 0, 6, 12);
                // Calling the getter inside its own lazy block returns the panel just created,
                // because the field is already set.
                getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

                java.awt.GridBagConstraints constraintscsiBtBusca = new java.awt.GridBagConstraints();
                constraintscsiBtBusca.gridx = 4;
                constraintscsiBtBusca.gridy = 1;
                constraintscsiBtBusca.anchor = java.awt.GridBagConstraints.EAST;
                constraintscsiBtBusca.insets = new java.awt.Insets(12, 12, 6,
                        12);
                getCSIFrameContentPane().add(getcsiBtBusca(),
                        constraintscsiBtBusca);

                java.awt.GridBagConstraints constraintsCSIPanel2 = new java.awt.GridBagConstraints();
                constraintsCSIPanel2.gridx = 0;
                constraintsCSIPanel2.gridy = 4;
                constraintsCSIPanel2.gridwidth = 5;
                constraintsCSIPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel2.weightx = 1.0;
                constraintsCSIPanel2.weighty = 1.0;
                // ipadx and ipady give the tree and table panel a large minimum internal size, on
                // top of its weights of 1 on both axes.
                constraintsCSIPanel2.ipadx = 560;
                constraintsCSIPanel2.ipady = 293;
                constraintsCSIPanel2.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getCSIPanel2(),
                        constraintsCSIPanel2);

                java.awt.GridBagConstraints constraintsCSIBtnSair = new java.awt.GridBagConstraints();
                constraintsCSIBtnSair.gridx = 4;
                constraintsCSIBtnSair.gridy = 5;
                constraintsCSIBtnSair.insets = new java.awt.Insets(6, 12, 6, 12);
                getCSIFrameContentPane().add(getCSIBtnSair(),
                        constraintsCSIBtnSair);

                java.awt.GridBagConstraints constraintsCSIPanel4 = new java.awt.GridBagConstraints();
                constraintsCSIPanel4.gridx = 1;
                constraintsCSIPanel4.gridy = 5;
                constraintsCSIPanel4.gridwidth = 2;
                constraintsCSIPanel4.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel4.weightx = 1.0;
                constraintsCSIPanel4.ipadx = 420;
                constraintsCSIPanel4.ipady = 50;
                constraintsCSIPanel4.insets = new java.awt.Insets(0, 16, 0, 6);
                getCSIFrameContentPane().add(getCSIPanel4(),
                        constraintsCSIPanel4);

                java.awt.GridBagConstraints constraintsCSIToolbar1 = new java.awt.GridBagConstraints();
                constraintsCSIToolbar1.gridx = 0;
                constraintsCSIToolbar1.gridy = 0;
                constraintsCSIToolbar1.gridwidth = 5;
                constraintsCSIToolbar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSIToolbar1.weightx = 1.0;
                constraintsCSIToolbar1.weighty = -1.0;
                constraintsCSIToolbar1.insets = new java.awt.Insets(2, 3, 0, 6);
                getCSIFrameContentPane().add(getCSIToolbar1(),
                        constraintsCSIToolbar1);

                java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
                constraintsCSIFrameStatusBar1.gridx = 0;
                constraintsCSIFrameStatusBar1.gridy = 6;
                constraintsCSIFrameStatusBar1.gridwidth = 5;
                constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIFrameStatusBar1.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsCSIFrameStatusBar1.weightx = 1.0;
                getCSIFrameContentPane().add(getCSIFrameStatusBar1(),
                        constraintsCSIFrameStatusBar1);

                java.awt.GridBagConstraints constraintscsiLbULG = new java.awt.GridBagConstraints();
                constraintscsiLbULG.gridx = 0;
                constraintscsiLbULG.gridy = 2;
                constraintscsiLbULG.anchor = java.awt.GridBagConstraints.SOUTHWEST;
                constraintscsiLbULG.insets = new java.awt.Insets(6, 12, 6, 12);
                getCSIFrameContentPane().add(getcsiLbULG(),
                        constraintscsiLbULG);

                java.awt.GridBagConstraints constraintscsiLbNumeroULG = new java.awt.GridBagConstraints();
                constraintscsiLbNumeroULG.gridx = 1;
                constraintscsiLbNumeroULG.gridy = 2;
                constraintscsiLbNumeroULG.anchor = java.awt.GridBagConstraints.SOUTHWEST;
                constraintscsiLbNumeroULG.insets = new java.awt.Insets(6, 5, 6,
                        4);
                getCSIFrameContentPane().add(getcsiLbNumeroULG(),
                        constraintscsiLbNumeroULG);

                java.awt.GridBagConstraints constraintslbLoja = new java.awt.GridBagConstraints();
                constraintslbLoja.gridx = 0;
                constraintslbLoja.gridy = 1;
                constraintslbLoja.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbLoja.insets = new java.awt.Insets(12, 12, 6, 12);
                getCSIFrameContentPane().add(getlbLoja(), constraintslbLoja);

                java.awt.GridBagConstraints constraintscsiLbTxtULGLoja = new java.awt.GridBagConstraints();
                constraintscsiLbTxtULGLoja.gridx = 0;
                constraintscsiLbTxtULGLoja.gridy = 3;
                constraintscsiLbTxtULGLoja.insets = new java.awt.Insets(6, 12,
                        6, 12);
                getCSIFrameContentPane().add(getcsiLbTxtULGLoja(),
                        constraintscsiLbTxtULGLoja);

                java.awt.GridBagConstraints constraintscsiLbNumeroULGLoja = new java.awt.GridBagConstraints();
                constraintscsiLbNumeroULGLoja.gridx = 1;
                constraintscsiLbNumeroULGLoja.gridy = 3;
                constraintscsiLbNumeroULGLoja.insets = new java.awt.Insets(6,
                        5, 6, 4);
                getCSIFrameContentPane().add(getcsiLbNumeroULGLoja(),
                        constraintscsiLbNumeroULGLoja);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
     */
    private CSIFrameStatusBar getCSIFrameStatusBar1() {
        if (ivjCSIFrameStatusBar1 == null) {
            try {
                ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
                ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar1;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbNumeroULG() {
        if (ivjcsiLbNumeroULG == null) {
            try {
                ivjcsiLbNumeroULG = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbNumeroULG.setName("csiLbNumeroULG");
                // The placeholder text is replaced with "" or a label by internacionaliza, and the
                // number by the batch update methods.
                ivjcsiLbNumeroULG.setText("csiLbNumeroULG");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbNumeroULG;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbNumeroULGLoja() {
        if (ivjcsiLbNumeroULGLoja == null) {
            try {
                ivjcsiLbNumeroULGLoja = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbNumeroULGLoja.setName("csiLbNumeroULGLoja");
                ivjcsiLbNumeroULGLoja.setText("csiLbNumeroULGLoja");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbNumeroULGLoja;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbTxtULGLoja() {
        if (ivjcsiLbTxtULGLoja == null) {
            try {
                ivjcsiLbTxtULGLoja = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbTxtULGLoja.setName("csiLbTxtULGLoja");
                ivjcsiLbTxtULGLoja.setText("csiLbTxtULGLoja");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbTxtULGLoja;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getcsiLbULG() {
        if (ivjcsiLbULG == null) {
            try {
                ivjcsiLbULG = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbULG.setName("csiLbULG");
                ivjcsiLbULG.setText("csiLbTxtULG");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbULG;
    }

    /**
     * Created once. initialize installs it as the frame's menu bar before carregarGUI fills it.
     */
    private CSIMenuBar getCSIMenuBar() {
        if (menuBar == null) {
            // construir a barra de menu
            try {
                menuBar = new CSIMenuBar();
                menuBar.setName("TelaAplicativoCSIMenuBar");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return menuBar;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel2() {
        if (ivjCSIPanel2 == null) {
            try {
                ivjCSIPanel2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanel2.setName("CSIPanel2");
                ivjCSIPanel2.setPreferredSize(new java.awt.Dimension(100, 363));
                // Holds the tree scroll pane in column 0 and the table scroll pane in column 1.
                // Both have a weight of 1, so they share the extra width equally.
                ivjCSIPanel2.setLayout(new java.awt.GridBagLayout());
                ivjCSIPanel2.setMinimumSize(new java.awt.Dimension(100, 22));

                java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
                constraintsJScrollPane1.gridx = 0;
                constraintsJScrollPane1.gridy = 2;
                constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJScrollPane1.weightx = 1.0;
                constraintsJScrollPane1.weighty = 1.0;
                getCSIPanel2().add(getJScrollPane1(), constraintsJScrollPane1);

                java.awt.GridBagConstraints constraintsCSITableDados = new java.awt.GridBagConstraints();
                constraintsCSITableDados.gridx = 1;
                constraintsCSITableDados.gridy = 2;
                constraintsCSITableDados.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSITableDados.weightx = 1.0;
                constraintsCSITableDados.weighty = 1.0;
                constraintsCSITableDados.insets = new Insets(0, 4, 0, 4);
                getCSIPanel2().add(getCSITableDados(), constraintsCSITableDados);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanel2;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel4() {
        if (ivjCSIPanel4 == null) {
            try {
                ivjCSIPanel4 = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanel4.setName("CSIPanel4");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanel4;
    }

    /**
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getCSITableDados() {
        if (ivjCSITableDados == null) {
            try {
                ivjCSITableDados = new javax.swing.JScrollPane();
                ivjCSITableDados.setName("CSITableDados");
                // Both scroll bars always show, because the table has auto-resize off and fixed
                // column widths, so its width can exceed the viewport.
                ivjCSITableDados
                        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                ivjCSITableDados
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                ivjCSITableDados
                        .setPreferredSize(new java.awt.Dimension(500, 300));
                ivjCSITableDados.setMinimumSize(new java.awt.Dimension(500,
                        300));
                getCSITableDados().setViewportView(getScrollPaneTable1());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITableDados;
    }

    /**
     * Return the CSIToolbar1 property value.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIToolbar
     */
    private CSIToolbar getCSIToolbar1() {
        if (ivjCSIToolbar1 == null) {
            try {
                ivjCSIToolbar1 = new com.fensaro.services.gui.basicComponents.CSIToolbar();
                ivjCSIToolbar1.setName("CSIToolbar1");

                // a toolbar não poderá ser movimentada.
                ivjCSIToolbar1.setFloatable(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIToolbar1;
    }

    /**
     * Retorna um conjunto de grupos selecionados no momento.
     */
    public DadosGrupoComponente[] getGruposSelecionados() {
        // Guarda os grupos destacados.
        DadosGrupoComponente[] grupos = null;
        try {
            CSIDebug.println("Vou buscar os elementos selecionados");

            // Pega o nó selecionado com dados.
            DefaultMutableTreeNode noSelecionado;

            // Same count-then-fill pattern as getCompSelecionados, collecting group nodes instead.
            int indices[] = this.getCSIArvoreGrupos1().getSelectionRows();
            if (indices == null) {
                indices = new int[0];
            }
            int numSelecionados = 0;
            for (int i = 0; i < indices.length; i++) {
                noSelecionado = (DefaultMutableTreeNode) (((this
                        .getCSIArvoreGrupos1()).getPathForRow(indices[i]))
                        .getLastPathComponent());
                if (noSelecionado.getUserObject() instanceof DadosGrupoComponente) {
                    numSelecionados++;
                }
            }
            grupos = new DadosGrupoComponente[numSelecionados];
            int indice = 0;
            for (int i = 0; i < indices.length; i++) {
                noSelecionado = (DefaultMutableTreeNode) (((this
                        .getCSIArvoreGrupos1()).getPathForRow(indices[i]))
                        .getLastPathComponent());
                if (noSelecionado.getUserObject() instanceof DadosGrupoComponente) {
                    grupos[indice] = (DadosGrupoComponente) (noSelecionado
                            .getUserObject());
                    indice++;
                }
            }
        } catch (Exception e) {
        }
        CSIDebug.println("Grupos selecionados: " + grupos.length);
        return grupos;
    }

    /**
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJMenuItemArray() {
        if (menuItem1[0] == null) {
            try {
                menuItem1[0] = new javax.swing.JMenuItem();
                menuItem1[0].setName("JMenuItem1");
                menuItem1[0].setText("Grupos");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return menuItem1[0];
    }

    /**
     * Usado para o popup menu: devolve o item do array na posição indicada,
     * criando-o se ainda não existir.
     */
    private JMenuItem getJMenuItemArray(int indice) {
        CSIDebug.println("GerenciadorComponetes:getJMenuItemArray->indice="
                + indice);
        // Creates the item in the requested slot the first time. The placeholder text is
        // overwritten by configurarNomeMenu. An index at or past the array length throws
        // ArrayIndexOutOfBoundsException.
        if (menuItem1[indice] == null) {
            try {
                menuItem1[indice] = new javax.swing.JMenuItem();
                menuItem1[indice].setName("JMenuItem1");
                menuItem1[indice].setText("Grupos");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return menuItem1[indice];
    }

    /**
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane1() {
        if (ivjJScrollPane1 == null) {
            try {
                ivjJScrollPane1 = new javax.swing.JScrollPane();
                ivjJScrollPane1.setName("JScrollPane1");
                ivjJScrollPane1
                        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjJScrollPane1
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                ivjJScrollPane1
                        .setMinimumSize(new java.awt.Dimension(100, 22));
                getJScrollPane1().setViewportView(getCSIArvoreGrupos1());
                // A 40-pixel unit increment makes each scroll-arrow step move about one tree row
                // or more.
                ivjJScrollPane1.getHorizontalScrollBar().setUnitIncrement(40);
                ivjJScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPane1;
    }

    /**
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private com.fensaro.services.gui.basicComponents.CSILabel getlbLoja() {
        if (ivjlbLoja == null) {
            try {
                ivjlbLoja = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbLoja.setName("lbLoja");
                ivjlbLoja.setText("lbLoja");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbLoja;
    }

    /**
     * Esse método dará o novo ponto onde o popup menu deverá ser colocado,
     * procurando mantê-lo dentro do frame atual.
     */
    public Point getLocalizacaoLegal(Point pontoSugerido,
            Dimension dimensaoMenu, javax.swing.JFrame f) {
        // Keeps the popup inside the frame in screen coordinates. For a frame at x=100 with width
        // 800, the right edge is 900. A point at 850 with a 120-wide menu gives 970, so x becomes
        // 780. The same rule applies to y.
        if (f != null) {
            Rectangle parentBounds = f.getBounds();

            SwingUtilities.convertPointToScreen(pontoSugerido, f);

            int novoX = (pontoSugerido.x + dimensaoMenu.width) > (parentBounds.x + parentBounds.width) ? parentBounds.x
                    + parentBounds.width - dimensaoMenu.width
                    : pontoSugerido.x;
            int novoY = (pontoSugerido.y + dimensaoMenu.height) > (parentBounds.y + parentBounds.height) ? parentBounds.y
                    + parentBounds.height - dimensaoMenu.height
                    : pontoSugerido.y;

            // The corrected point is used only when both coordinates stay non-negative. Otherwise
            // the suggested point is kept.
            if (novoX >= 0 && novoY >= 0) {
                pontoSugerido.x = novoX;
                pontoSugerido.y = novoY;
            }

            // The point is changed in place and turned back into frame coordinates. The final
            // shift of 15 right and 15 up applies even when f is null.
            SwingUtilities.convertPointFromScreen(pontoSugerido, f);
        }

        // Desloca o menu um pouco em relação ao ponto
        pontoSugerido.translate(15, -15);

        return pontoSugerido;
    }

    /**
     * @return CSIMessageManager
     */
    public CSIMessageManager getMsg() {
        return msg;
    }

    /**
     * Retorna os parametros da internacionalização aplicados na tela.
     * 
     * @return ParametrosInternacionalizacao
     * 
     * @see ParametrosInternacionalizacao
     */
    public ParametrosInternacionalizacao getParamInternacionalizacao() {
        return paramInternacionalizacao;
    }

    /**
     * Retorna os parametros cliente da GUI
     * 
     * @return ParametrosCliente
     * 
     * @see ParametrosCliente
     */
    public ParametrosCliente getParams() {
        return params;
    }

    /**
     * Monta o PopupMenu de grupos e componentes. A opção de menu é buscada
     * no servidor somente se ainda não tiver sido carregada.
     */
    public JPopupMenu getPopupMenuBD() {
        // Carregando da base somente se for a primeira vez.
        if (opcaoMenu == null) {
            // The option tree is read from the server only while opcaoMenu is null. Each of the
            // three failures shows the server message for its code and disposes the frame.
            try {
                opcaoMenu = getClienteCadastroOpcaoMenu().buscaOpcaoMenu(
                        this.getParams().getIdSessao(),
                        "SPMn2.1");
            } catch (ExcecaoObjetoInexistente e) {
                String titulo = getParams().getMsg(
                        "MSG_ERRO_001",
                        this.getParams().getIdSessao());
                String laBoOk = getParams().getMsg(
                        "MSG_BT_01",
                        this.getParams().getIdSessao());
                String mensagem = getParams().getMsg(e.getCodigo(),
                        this.getParams().getIdSessao());
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
                this.dispose();
            } catch (ExcecaoErroCAD e) {
                String titulo = getParams().getMsg(
                        "MSG_ERRO_001",
                        this.getParams().getIdSessao());
                String laBoOk = getParams().getMsg(
                        "MSG_BT_01",
                        this.getParams().getIdSessao());
                String mensagem = getParams().getMsg(e.getCodigo(),
                        this.getParams().getIdSessao());
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
                this.dispose();
            } catch (ExcecaoComunicacaoComServidor e) {
                // É Fatal caso não conecte ao servidor.
                String titulo = getParams().getMsg(
                        "MSG_ERRO_001",
                        this.getParams().getIdSessao());
                String laBoOk = getParams().getMsg(
                        "MSG_BT_01",
                        this.getParams().getIdSessao());
                String mensagem = getParams().getMsg(e.getCodigo(),
                        this.getParams().getIdSessao());
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
                this.dispose();
            }
        }

        // Monta um novo menu com um novo conjunto de eventos
        menu = new JPopupMenu();
        // Every build makes a new popup and a new event set. Events from earlier builds are
        // dropped, so Enter and double click only see those of the latest build.
        menu.setName("Popup menu");
        conjuntoEventos = new ConjuntoEvento();
        carregarPopupMenu(opcaoMenu, menu);
        return menu;
    }

    /**
     * Return the ScrollPaneTable1 property value.
     * 
     * @return CSITable
     */
    private CSITable getScrollPaneTable1() {
        if (ivjScrollPaneTable1 == null) {
            try {
                ivjScrollPaneTable1 = new com.fensaro.services.gui.browser.CSITable();
                ivjScrollPaneTable1.setName("ScrollPaneTable1");
                // The table header is installed as the column header of the table's scroll pane,
                // and the backing store is enabled on its viewport.
                getCSITableDados().setColumnHeaderView(
                        ivjScrollPaneTable1.getTableHeader());
                getCSITableDados().getViewport().setBackingStoreEnabled(true);
                // With auto-resize off, the fixed column widths from internacionaliza are kept and
                // the horizontal scroll bar takes up any overflow.
                ivjScrollPaneTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                ivjScrollPaneTable1.setAutoscrolls(false);
                ivjScrollPaneTable1.setBounds(0, 0, 200, 200);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjScrollPaneTable1;
    }

    /**
     * Retorna o status do componente no banco informado, ou null se não
     * houver.
     */
    private String getStatusBanco(DadosConfComponente confComp, int banco) {
        // Linear search of the component's status list that returns the status of the first entry
        // for the bank, or null when no entry matches. The caller checks that getStatusBanco is
        // not null before calling.
        DadoVetor statusBanco = confComp.getStatusBanco();
        Vector listaStatus = statusBanco.getValor();
        Iterator it = listaStatus.iterator();
        while (it.hasNext()) {
            DadoOpcaoVetorStatusBanco status = (DadoOpcaoVetorStatusBanco) it.next();
            if (status.getStatusBanco().getBanco() == banco)
                return status.getStatusBanco().getStatus();
        }
        return null;
    }

    /**
     * @return String
     */
    public String getUltimoLoteGerado() {
        return ultimoLoteGerado;
    }

    /**
     * Método invocado para o tratamento de Exceções.
     */
    private void handleException(java.lang.Throwable exception) {
        // Prints the stack trace to standard output. Every lazy getter and connEtoC wrapper sends
        // its failures here.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Registra os tratadores de eventos dos componentes.
     */
    private void initConnections() throws java.lang.Exception {
        // Registers the shared handler on the widgets it compares against. The frame's key
        // listener is what makes F12 work.
        getCSIBtnSair().addActionListener(ivjEventHandler);
        getCSIArvoreGrupos1().addTreeSelectionListener(ivjEventHandler);
        getCSIArvoreGrupos1().addMouseListener(ivjEventHandler);
        this.addKeyListener(ivjEventHandler);
        getCSIArvoreGrupos1().addKeyListener(ivjEventHandler);
        this.addWindowListener(ivjEventHandler);
        getcsiBtBusca().addActionListener(ivjEventHandler);
    }

    /**
     * Método de inicialização dos componentes
     */
    private void initialize() {
        try {
            // Set-up order: window properties and layout, then texts and table columns, then the
            // store browser, then the popup, which must come before carregarGUI uses opcaoMenu.
            // The menu bar is filled last.
            setName("e");
            // The frame does not close by itself. The window handler calls sair instead.
            setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
            setSize(800, 650);
            setTitle("Gerenciador de componentes_");
            setContentPane(getCSIFrameContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // Traduz os textos da tela.
        this.internacionaliza();

        // Builds the store browser and connects it to biLoja through a LojaIntegrator. Any failure
        // in the connection is silently ignored.
        CSIBrowserConsulta bLoja= criaBrowserLoja();
        InterfaceListenerBrowserIntegrator intBiLoja = new LojaIntegrator(
                this.getParams(), this.getClienteDescricoes(), this.getMsg(),
                this.getbiLoja());
        try {
            this.getbiLoja().inicializaParametrosOperacao(this, intBiLoja,
                    bLoja, 0,
                    1);
        } catch (java.lang.Exception exception) {
        }

        CSIDebug
                .println("GerenciadorComponentes::initialize->Vai montar o menu POPUP");
        // The first popup build also fetches opcaoMenu and fills conjuntoEventos, so Enter works
        // before any right click.
        this.getPopupMenuBD();

        CSIDebug
                .println("GerenciadorComponentes::initialize->Vai montar a menuBar");
        this.setJMenuBar(getCSIMenuBar());
        this.carregarGUI();
        // Focus starts in the store field, which the user fills before the search.
        this.getbiLoja().requestFocus();
        // Coloca a imagem do botão de busca.
        this.setCaminhoFiguras(this.getParams().getUrlImagens());
    }

    /**
     * Traduz os textos da tela e monta as colunas da tabela de componentes.
     */
    private void internacionaliza() {
        try {
            // Texts come from the static constantes. The batch number labels start empty until a
            // store is searched.
            setTitle(constantes.busca("SUP_COMP_LBTITULO"));
            getCSIBtnSair().setText(constantes.busca("MSG_BT_99"));
            // Labels do último lote gerado pelo EP e pela loja.
            getcsiLbULG().setText(constantes.busca("SUP_COMP_LBULTLOTE"));
            this.getcsiLbNumeroULG().setText("");
            getlbLoja().setText(constantes.busca(SUP_COMP_LBLOJA));
            getcsiLbTxtULGLoja().setText(constantes.busca(LB_ULG_LOJA));
            this.getcsiLbNumeroULGLoja().setText("");

            // titulos collects the header texts in the same order as the columns added below. It
            // becomes the column identifiers of the new table model, so model index n and column n
            // stay in step.
            Vector titulos = new Vector();
            DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
            renderEsquerdo.setHorizontalAlignment(SwingConstants.LEFT);
            DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
            renderDireito.setHorizontalAlignment(SwingConstants.RIGHT);
            int contador = 0;
            getScrollPaneTable1().setAutoscrolls(true);

            TableColumn coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(70);
            coluna.setWidth(70);
            coluna.setMinWidth(70);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBNUMERO"));
            coluna.setCellRenderer(renderEsquerdo);
            titulos.add(constantes.busca("SUP_COMP_LBNUMERO"));
            getScrollPaneTable1().addColumn(coluna);

            // Nome / Descricao
            coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(200);
            coluna.setWidth(200);
            coluna.setMinWidth(200);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBDESC"));
            coluna.setCellRenderer(renderEsquerdo);
            titulos.add(constantes.busca("SUP_COMP_LBDESC"));
            getScrollPaneTable1().addColumn(coluna);

            // ESTADO
            coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(100);
            coluna.setWidth(100);
            coluna.setMinWidth(100);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBESTADO"));
            coluna.setCellRenderer(renderEsquerdo);
            titulos.add(constantes.busca("SUP_COMP_LBESTADO"));
            getScrollPaneTable1().addColumn(coluna);

            // ULA
            coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(50);
            coluna.setWidth(50);
            coluna.setMinWidth(50);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBULA"));
            coluna.setCellRenderer(renderDireito);
            titulos.add(constantes.busca("SUP_COMP_LBULA"));
            getScrollPaneTable1().addColumn(coluna);
            
                // One column per bank, with its header looked up in ctesBancos by the bank number
                // as a string, for example bank 3 uses the key "3".
                for (int i = 0; i < bancos.length; i++)
                {
                	System.out.println("*****> Bancos --> "+bancos[i]);
                	coluna = new TableColumn(contador++);
	                coluna.setPreferredWidth(130);
	                coluna.setWidth(130);
	                coluna.setMinWidth(130);
	                coluna.setHeaderValue(ctesBancos.busca(""+bancos[i]));
	                coluna.setCellRenderer(renderEsquerdo);
	                titulos.add(ctesBancos.busca(""+bancos[i]));
	                getScrollPaneTable1().addColumn(coluna);
                }


            // ATIVO
            coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(100);
            coluna.setWidth(100);
            coluna.setMinWidth(100);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBATIVO"));
            coluna.setCellRenderer(renderEsquerdo);
            titulos.add(constantes.busca("SUP_COMP_LBATIVO"));
            getScrollPaneTable1().addColumn(coluna);

            // Versão
            coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(100);
            coluna.setWidth(100);
            coluna.setMinWidth(100);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBVERSAO"));
            coluna.setCellRenderer(renderDireito);
            titulos.add(constantes.busca("SUP_COMP_LBVERSAO"));
            getScrollPaneTable1().addColumn(coluna);

            // DATA
            coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(100);
            coluna.setWidth(100);
            coluna.setMinWidth(100);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBDATA"));
            coluna.setCellRenderer(renderDireito);
            titulos.add(constantes.busca("SUP_COMP_LBDATA"));
            getScrollPaneTable1().addColumn(coluna);
            
            coluna = new TableColumn(contador++);
            coluna.setPreferredWidth(100);
            coluna.setWidth(100);
            coluna.setMinWidth(100);
            coluna.setHeaderValue(constantes.busca("SUP_COMP_LBDTMOV"));
            coluna.setCellRenderer(renderDireito);
            titulos.add(constantes.busca("SUP_COMP_LBDTMOV"));
            getScrollPaneTable1().addColumn(coluna);
            
            // Cria o modelo da tabela com os títulos das colunas
            modelo = new DefaultTableModel(new Vector(), titulos);
            getScrollPaneTable1().setModel(modelo);
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the frame, the same lock that atualiza takes for its refresh block.
     */
    public synchronized boolean isAtualizando() {
        return atualizando;
    }

    public boolean isPodeHaverEvento() {
        return podeHaverEvento;
    }

    /**
     * Limpa a tabela de informações dos componentes.
     */
    public void limpaInfoComponentes() {
        // Limpa a tabela
        this.getScrollPaneTable1().limpaTudo();
    }

    /**
     * @param args
     *            java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        // Starts the screen without a server connection, using the no-argument constructor.
        // Closing the window ends the JVM.
        try {
            GerenciadorComponentes aGerenciadorComponentes;
            aGerenciadorComponentes = new GerenciadorComponentes();
            aGerenciadorComponentes
                    .addWindowListener(new java.awt.event.WindowAdapter() {
                        public void windowClosing(java.awt.event.WindowEvent e) {
                            System.exit(0);
                        }
                    });
            aGerenciadorComponentes.setVisible(true);
            // Runs the text set-up again after the window is shown.
            aGerenciadorComponentes.internacionaliza();
        } catch (java.lang.Throwable exception) {
            System.err
                    .println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Hook used by cSIArvoreGrupos1_ValueChanged. It returns false here, so podeHaverEvento stays
     * set once a popup has been shown.
     */
    public boolean ocorreuAlgumEvento() {
        return false;
    }

    /**
     * Hides the frame and then releases its native resources. Both the exit button and the window
     * close button end here.
     */
    private void sair() throws ExcecaoOperacaoNaoRealizada {
        setVisible(false);
        this.dispose();
    }

    public synchronized void setAtualizando(boolean valor) {
        this.atualizando = valor;
    }

    /**
     * Colocando os caminhos das figuras
     */
    private void setCaminhoFiguras(String caminho) {
        // The icon image is loaded from the images URL plus NOME_ICONE_ACESSO.
        this.getcsiBtBusca().setIcon(
                new javax.swing.ImageIcon(new com.fensaro.services.gui.basicComponents.CSIImage(
                        caminho + NOME_ICONE_ACESSO).getImage()));
    }

    public void setClienteCadastroGrupoComponentes(
            IntCadastroGrupoComponenteGui newClienteCadastroGrupoComponentes) {
        clienteCadastroGrupoComponentes = newClienteCadastroGrupoComponentes;
    }

    public void setClienteCadastroOpcaoMenu(
            IntCadastroOpcaoMenuGui newClienteCadastroOpcaoMenu) {
        clienteCadastroOpcaoMenu = newClienteCadastroOpcaoMenu;
    }

    public void setClienteDataSource(
            InterfaceDataSourceGui newClienteDataSource) {
        clienteDataSource = newClienteDataSource;
    }

    public void setClienteDescricoes(
            IntDescricoesGui newClienteDescricoes) {
        clienteDescricoes = newClienteDescricoes;
    }

    public void setClienteSuporte(
            IntSuporteComponenteGui newClienteSuporte) {
        // The argument's applet context is logged before the field is assigned, so a null client
        // throws NullPointerException and the field keeps its old value.
        CSIDebug.println(new StringBuffer(
                "GerenciadorComponentes.setClienteSuporte-> AppletContext=")
                .append(newClienteSuporte.getAppletContext()).toString(),
                3);
        clienteSuporte = newClienteSuporte;
    }

    /**
     * Atribuição dos parâmetros da internacionalização usadas no sistema
     * 
     * @param newParamInternacionalizacao
     *            ParametrosInternacionalizacao
     * 
     * @see ParametrosInternacionalizacao
     */
    public void setParamInternacionalizacao(
            ParametrosInternacionalizacao newParamInternacionalizacao) {
        paramInternacionalizacao = newParamInternacionalizacao;
    }

    /**
     * Atribuição dos parâmetros do cliente.
     * 
     * @param newParams
     *            ParametrosCliente
     * 
     * @see ParametrosCliente
     */
    public void setParams(ParametrosCliente newParams) {
        params = newParams;
    }

    private void setPodeHaverEvento(boolean newPodeHaverEvento) {
        podeHaverEvento = newPodeHaverEvento;
    }

    /**
     * @param ulg
     *            String
     */
    private void setUltimoLoteGerado(String ulg) {
        this.ultimoLoteGerado = ulg;
    }

    /**
     * Only delegates to the frame's show.
     */
    public void show() {
        super.show();
    }

    /**
     * Created on first use and reused, so every group selection sorts with the same comparator.
     */
    private ComparatorElementosComponentes getComparatorComponentes() {
        if (compComponentes == null)
            compComponentes = new ComparatorElementosComponentes();
        return compComponentes;
    }
}
