/*
 * Shows a frame listing the databases returned by the support client, each with a checkbox, and on
 * OK releases files for every checked database on a background thread. The constructor fills a
 * two-column table model (a Boolean selection column and an ObjetoAux naming the database). It
 * then builds the table columns by hand over that model. Pressing OK opens a progress dialog and
 * starts run(), which reads the checked rows and flattens the owner's selected components and
 * groups into string keys. It then calls the support client once per database, updating the
 * dialog's progress and asking the user what to do on cancel or error. The model, the dialog and
 * the message manager are fields shared between the event thread and that worker.
 */
package com.fensaro.components.gui.telaLiberacaoBasesDados;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.comm.interfacesGui.IntSuporteComponenteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.generalComponents.CheckCellRenderer;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.services.gui.generalComponents.EditableBehaviorTable;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *
 * Para controlar a selacao das bases eh usada uma tabela
 *
 */
public class TelaLiberacaoBasesDados extends CSIFrame implements Runnable {

    /**
     * Support client used both to fetch the database list and to perform each release; it is only
     * assigned through setClienteSuporteComponentes, which rejects null.
     */
    private IntSuporteComponenteGui clienteSuporteComponentes;

    /**
     * classe para criacao de objetos compostos por nome e constante
     *
     */
    class ObjetoAux {
        public String nome;
        public String constante;

        ObjetoAux(String pNome, String pConst)
        {
            nome = pNome;
            constante = pConst;
        }
        /**
         * The table's default renderer paints a cell by calling toString, so returning nome makes
         * the row show the database name while constante stays hidden.
         */
        public String toString()
        {
            return nome;
        }
    }

    /**
     * Cleared by liberaArquivos before the worker starts and set by run() just before the dialog
     * is disposed, both on the empty-selection return and at the normal end.
     */
    private boolean terminouProcessamento = false;

    /**
     * Progress dialog created anew by each liberaArquivos call and then driven by run() on the
     * worker thread, which sets its range, position and label and finally disposes it.
     */
    private DialogoComProgressBarDesacoplada dcpb = null;

    /**
     * Owner window whose selected components and component groups are turned into the keys sent
     * with each release.
     */
    private  InterfaceEvento intGerenciador = null;

    /**
     * Message manager used by run() for the alert, confirmation and success dialogs; it stays null
     * if its construction fails in the constructor.
     */
    private CSIMessageManager  message = null;

    /**
     * Table model whose column 0 holds a Boolean selection flag and column 1 an ObjetoAux;
     * getElementosSelecionados and addLinha both depend on this column order.
     */
    private DefaultTableModel modelo = null;

    /**
     * parametrica do cliente
     */
    private ParametrosCliente paramCliente = null;

    /**
     * Message keys: each constant is passed to paramCliente.getMsg together with the session id to
     * obtain localized text.
     */
    private static final String ERRO_BASE = "SC_ERRO_BASE";
    private static final String BTN_OK = "BTN_OK";

    private static final String BTN_CANCELAR = "BTN_CANCELAR";

    private static final String LABEL_TABELA = "TELALIBERACAOBASEDADOS_LABEL_TABELA";

    private static final String TABLE_HEADER_BASE = "TELALIBERACAOBASEDADOS_TABLE_HEADER_BASE";

    private static final String TITULO_JANELA = "TELALIBERACAOBASEDADOS_TITULO_JANELA";

    private static final String CHECK_BOX_HOJE = "LA_CHECK_ATU_DIA_SEG";

    private static final String TITULO_ERRO = "TELALIBERACAOBASEDADOS_TITULO_ERRO";

    private static final String MENSAGEM_BASE_LIBERADA = "TELALIBERACAOBASEDADOS_MENSAGEM_BASE_LIBERADO";

    private static final String TITULO_MENSAGEM_BASE_LIBERADA = "TELALIBERACAOBASEDADOS_TITULO_MENSAGEM_BASE_LIBERADA";

    private static final String MENSAGEM_ERRO_BASE = "TELALIBERACAOBASEDADOS_MENSAGEM_ERRO_BASE";

    private static final String MENSAGEM_SEM_BASE = "TELALIBERACAOBASEDADOS_SEM_BASE";

    private static final String TITILO_COPIA = "TELALIBERACAOBASEDADOS_TITILO_COPIA";

    private static final String ROTULO_COPIA = "TELALIBERACAOBASEDADOS_ROTULO_COPIA";

    private static final String MENSGEM_CANCELAR = "MSG_PERGUNTA_002";

    private static final String BTN_SIM = "MSG_BT_04";

    private static final String BTN_NAO = "MSG_BT_05";

    private static final String MENSGEM_CONTINUA = "TELAIMPORTACAO_CONTINUAR";

	private JPanel ivjCSIFrameContentPane = null;
	/**
	 * Single listener shared by both buttons; it tells them apart by comparing the event source
	 * with the lazily created button instances.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjlabelBase = null;
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
	private javax.swing.JScrollPane ivjtabela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbutton_cancela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbutton_Ok = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainel = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjcbHoje = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar = null;

	/**
	 * The source comparison works because the getters create each button once and always return
	 * that same instance afterwards.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaLiberacaoBasesDados.this.getbutton_cancela())
				connEtoC2();
			if (e.getSource() == TelaLiberacaoBasesDados.this.getbutton_Ok())
				connEtoC1();
		};
	};

public TelaLiberacaoBasesDados() {
	super();
	initialize();
}

/**
 * setClienteSuporteComponentes runs first, so a null support client throws ExcecaoDadoInvalido
 * before any component is built. After that, initialize builds the layout and wires the buttons.
 */
public TelaLiberacaoBasesDados(InterfaceEvento owner, ParametrosCliente pClient, IntSuporteComponenteGui cliSuporte) throws ExcecaoDadoInvalido  {

    setClienteSuporteComponentes(cliSuporte);
    initialize();

    try{
        intGerenciador = owner;
    }catch(ClassCastException ex){
    }

    paramCliente = pClient;

    // The model must exist before inicializaGraficos, because inicializaInternacionalizacao adds
    // the second (database) column to it through addColuna.
    modelo = new DefaultTableModel();
    // Column 0, with an empty header, is the checkbox column; the database-name column is appended
    // later by inicializaInternacionalizacao.
    modelo.addColumn("");

    inicializaGraficos();

    // iniciar manager
    try
    {
        // Built after the UI so it can use this frame as parent. If it fails, message remains null
        // and only the stack trace is printed.
        message = new CSIMessageManager(this, paramCliente.getUrlImagens());
    }
    catch (ExcecaoDadoInvalido ex)
    {
        ex.printStackTrace();
    }
}

/**
 * Appends a column to the shared model; columns added after inicializaGraficos get no TableColumn,
 * because automatic column creation is turned off there.
 */
public void addColuna(String coluna)
{
    modelo.addColumn(coluna);
}

/**
 * Rows must keep the Boolean first and the database object second, since getElementosSelecionados
 * casts column 0 to Boolean and returns column 1.
 */
public void addLinha(Object base, boolean check)
{
    Vector vetor   = new Vector();
    vetor.add(new Boolean(check));
    vetor.add(base);

    modelo.addRow(vetor);
}

public void button_cancela_ActionEvents() {
    dispose();
}

/**
 * OK starts the release process: liberaArquivos opens the progress dialog and launches run() on a
 * new thread.
 */
public void button_Ok_ActionEvents1() {
    liberaArquivos();
}

/**
 * Any Throwable raised by the OK action is passed to handleException, whose body is empty, so such
 * failures leave no trace.
 */
private void connEtoC1() {
    try {
        button_Ok_ActionEvents1();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}

private void connEtoC2() {
    try {
        button_cancela_ActionEvents();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}

/**
 * Return the button_cancela property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getbutton_cancela() {
	// Lazy getter: the button is created and sized (75x23, fixed) only on the first call. Later
	// calls return the same object, which the event handler relies on.
	if (ivjbutton_cancela == null) {
		try {
			ivjbutton_cancela = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbutton_cancela.setName("button_cancela");
			ivjbutton_cancela.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbutton_cancela.setMnemonic('c');
			ivjbutton_cancela.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbutton_cancela.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbutton_cancela;
}

/**
 * Return the button_Ok property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getbutton_Ok() {
	if (ivjbutton_Ok == null) {
		try {
			ivjbutton_Ok = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbutton_Ok.setName("button_Ok");
			ivjbutton_Ok.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbutton_Ok.setMnemonic('o');
			ivjbutton_Ok.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbutton_Ok.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbutton_Ok;
}

/**
 * Return the cbHoje property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getcbHoje() {
	// Starts selected; its state at release time is passed as the first argument of the support
	// client's liberaArquivos call. Its text is replaced only when paramCliente is present.
	if (ivjcbHoje == null) {
		try {
			ivjcbHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjcbHoje.setName("cbHoje");
			ivjcbHoje.setMnemonic('h');
			ivjcbHoje.setText("hoje");
			ivjcbHoje.setMaximumSize(new java.awt.Dimension(200, 19));
			ivjcbHoje.setForeground(new java.awt.Color(0, 0, 0));
			ivjcbHoje.setVisible(true);
			ivjcbHoje.setSelected(true);
			ivjcbHoje.setMinimumSize(new java.awt.Dimension(70, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbHoje;
}

private IntSuporteComponenteGui getClienteSuporteComponentes() {
	return clienteSuporteComponentes;
}

/**
 * Depth-first walk that appends into the caller's vector: first the group's own components, then
 * those of each subgroup, recursively. For example, group A with components c1 and c2 and subgroup
 * B holding c3 adds c1, c2, c3 in that order. A component reachable from two selected groups is
 * added twice.
 */
private void getComponentesDeGruposSelecionados(DadosGrupoComponente grupoInicial, Vector componentes) {

	Vector componentesSelecionados = grupoInicial.getComponentes().getValor();
	Vector gruposSelecionados = grupoInicial.getSubGrupos().getValor();

	if (componentesSelecionados != null) {

		Enumeration compoSelecionados = componentesSelecionados.elements();
		// The printed size is the accumulated vector before this group's components are added, not
		// the size of this group.
		CSIDebug.println("componentes retornados" + componentes.size());

		while (compoSelecionados.hasMoreElements()) {

			componentes.add(compoSelecionados.nextElement());
		}
	}

	if (gruposSelecionados != null) {

		Enumeration grSelecionados = gruposSelecionados.elements();
		CSIDebug.println("grupos selecionados" + gruposSelecionados.size());

		while (grSelecionados.hasMoreElements()) {

			getComponentesDeGruposSelecionados( (DadosGrupoComponente) (grSelecionados.nextElement()), componentes);
		}
	}
}
/**
 * Builds the component keys sent with every release: the owner's directly selected components come
 * first, then those found in the selected groups. A null array from the owner is treated as empty,
 * so no selection yields a zero-length array.
 */
private String[] getComponentesSelecionados() {

    DadosConfComponente[] componentesSelecionados = intGerenciador.getCompSelecionados();
    DadosGrupoComponente[] gruposSelecionados = intGerenciador.getGruposSelecionados();

    Vector componentesRetornados = new Vector();

    CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->componentes selecionados"+(componentesSelecionados == null ? 0 : componentesSelecionados.length),3);

    if (componentesSelecionados != null) {

        for (int i = 0; i < componentesSelecionados.length; i++) {

            componentesRetornados.add(componentesSelecionados[i]);
        }
    }

    if (gruposSelecionados != null) {

        CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->grupos selecionados"+gruposSelecionados.length,3);

        for (int i = 0; i < gruposSelecionados.length; i++) {

            getComponentesDeGruposSelecionados(gruposSelecionados[i],
                                               componentesRetornados);
        }
    }

    // Every element collected above is cast to DadosConfComponente below, so group vectors must
    // hold only that type.
    String[] retorno = new String[componentesRetornados.size()];
    Enumeration compoSelecionados = componentesRetornados.elements();

    int contador = 0;

    CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->retorno .....",3);
    while (compoSelecionados.hasMoreElements()) {

        DadosConfComponente dado = (DadosConfComponente)compoSelecionados.nextElement();
        // The key is the store code followed directly by the component number as text. For
        // example, store code 12 and number 3 give the key "123".
        retorno[contador] = String.valueOf(dado.getCodigoLoja().getValor()) + dado.getNumero().getValor();
        CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->A chave eh:"+retorno[contador],3);
        contador++;
    }

    CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->retorno"+retorno.length,3);
    return retorno;
}

/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIFrameContentPane() {
	// Lays out a GridBag grid. Row 0 holds the label (column 0) and the "hoje" checkbox (column
	// 2). Row 1 holds the table, spanning three columns and taking all extra space. Row 2 holds OK
	// (column 1, whose weightx pushes it right) and cancel (column 2). Row 3 holds the empty panel
	// and row 4 the status bar.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			java.awt.GridBagLayout ivjlocalLayout = new java.awt.GridBagLayout();
			ivjCSIFrameContentPane.setLayout(ivjlocalLayout);

			java.awt.GridBagConstraints constraintslabelBase = new java.awt.GridBagConstraints();
			constraintslabelBase.gridx = 0; constraintslabelBase.gridy = 0;
			constraintslabelBase.insets = new java.awt.Insets(18, 12, 0, 0);
			// This nested call to getCSIFrameContentPane returns the panel at once, because the
			// field was assigned above; without that early assignment it would recurse without
			// end.
			getCSIFrameContentPane().add(getlabelBase(), constraintslabelBase);

			java.awt.GridBagConstraints constraintstabela = new java.awt.GridBagConstraints();
			constraintstabela.gridx = 0; constraintstabela.gridy = 1;
			constraintstabela.gridwidth = 3;
			constraintstabela.fill = java.awt.GridBagConstraints.BOTH;
			constraintstabela.weightx = 1.0;
			constraintstabela.weighty = 1.0;
			constraintstabela.insets = new java.awt.Insets(6, 12, 4, 12);
			getCSIFrameContentPane().add(gettabela(), constraintstabela);

			java.awt.GridBagConstraints constraintspainel = new java.awt.GridBagConstraints();
			constraintspainel.gridx = 0; constraintspainel.gridy = 3;
			constraintspainel.gridwidth = 2;
			constraintspainel.anchor = java.awt.GridBagConstraints.EAST;
			constraintspainel.insets = new java.awt.Insets(12, 0, 12, 12);
			getCSIFrameContentPane().add(getpainel(), constraintspainel);

			java.awt.GridBagConstraints constraintscbHoje = new java.awt.GridBagConstraints();
			constraintscbHoje.gridx = 2; constraintscbHoje.gridy = 0;
			constraintscbHoje.anchor = java.awt.GridBagConstraints.EAST;
			constraintscbHoje.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcbHoje(), constraintscbHoje);

			java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBar.gridx = 0; constraintsCSIFrameStatusBar.gridy = 4;
			constraintsCSIFrameStatusBar.gridwidth = 3;
			constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsCSIFrameStatusBar.weightx = 1.0;
			getCSIFrameContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);

			java.awt.GridBagConstraints constraintsbutton_cancela = new java.awt.GridBagConstraints();
			constraintsbutton_cancela.gridx = 2; constraintsbutton_cancela.gridy = 2;
			constraintsbutton_cancela.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbutton_cancela.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getbutton_cancela(), constraintsbutton_cancela);

			java.awt.GridBagConstraints constraintsbutton_Ok = new java.awt.GridBagConstraints();
			constraintsbutton_Ok.gridx = 1; constraintsbutton_Ok.gridy = 2;
			constraintsbutton_Ok.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbutton_Ok.weightx = 1.0;
			constraintsbutton_Ok.insets = new java.awt.Insets(12, 0, 0, 6);
			getCSIFrameContentPane().add(getbutton_Ok(), constraintsbutton_Ok);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

/**
 * Return the CSIFrameStatusBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getCSIFrameStatusBar() {
	if (ivjCSIFrameStatusBar == null) {
		try {
			ivjCSIFrameStatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar;
}

/**
 * Returns the ObjetoAux of every checked row in table order; an empty vector means nothing was
 * checked, which run() handles by alerting and returning.
 */
private Vector getElementosSelecionados()
{
    // recuperar os elementos que foram selecionados
    Vector vetor = new Vector();

    for (int f = 0; f < modelo.getRowCount(); f++)
    {
        // Column 0 must hold a non-null Boolean in every row; preencheTabela and the checkbox cell
        // editor both store Boolean values there.
        if (((Boolean)modelo.getValueAt(f, 0)).booleanValue())
            vetor.add(modelo.getValueAt(f, 1));
    }

    return vetor;
}

/**
 * Return the labelBase property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlabelBase() {
	if (ivjlabelBase == null) {
		try {
			ivjlabelBase = new CSILabel();
			ivjlabelBase.setName("labelBase");
			ivjlabelBase.setText("labelBase");
			ivjlabelBase.setRequestFocusEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelBase;
}

/**
 * Return the painel property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpainel() {
	if (ivjpainel == null) {
		try {
			ivjpainel = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainel.setName("painel");
			java.awt.GridBagLayout ivjlocalLayout1 = new java.awt.GridBagLayout();
			ivjpainel.setLayout(ivjlocalLayout1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainel;
}

/**
 * Return the ScrollPaneTable property value.
 * @return com.fensaro.services.gui.browser.CSITable
 */
private com.fensaro.services.gui.browser.CSITable getScrollPaneTable() {
	// getScrollPaneTable and gettabela call each other. Each assigns its field before calling the
	// other, so whichever runs first ends after one round, with the table set as the viewport view
	// and its header as the column header.
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			gettabela().getViewport().setBackingStoreEnabled(true);
			// These 200x200 bounds are the table's width until layout, and inicializaGraficos
			// divides that width among the non-checkbox columns.
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}

/**
 * Return the tabela property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane gettabela() {
	if (ivjtabela == null) {
		try {
			ivjtabela = new javax.swing.JScrollPane();
			ivjtabela.setName("tabela");
			ivjtabela.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjtabela.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjtabela.setRequestFocusEnabled(false);
			// Calls gettabela again; this is harmless because ivjtabela is already set, so the
			// call only returns it.
			gettabela().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtabela;
}

/**
 * Empty body: every exception routed here from the getters, initialize and button handlers is
 * discarded, and the component involved may remain null.
 */
private void handleException(Throwable exception) {
}

/**
 * Order matters here. Localization runs first so the model has both columns, then the rows are
 * loaded, and automatic column creation is turned off before setModel so the table keeps only the
 * hand-built columns. Failure to load the database list only prints a stack trace and leaves the
 * table empty.
 */
private void inicializaGraficos()
{
    TableCellRenderer renderer = null;
    int larguraColuna = 2;

    CSIDebug.println("passo 1");
    inicializaInternacionalizacao();

    // preencher a tabela de bancos de dados
    CSIDebug.println("passo 2");

    CSIDebug.println("passo 3");
    try
    {
        Hashtable hash = getClienteSuporteComponentes().getBancosLotes(true,paramCliente.getIdSessao());
        CSIDebug.println("passo 4");
        preencheTabela(hash);
    }
    catch (Exception ex)
    {
        ex.printStackTrace();
    }

    CSIDebug.println("passo 5");
    EditableBehaviorTable behavior = new EditableBehaviorTable();
    CSIDebug.println("passo 6");
    getScrollPaneTable().setAutoCreateColumnsFromModel(false);
    CSIDebug.println("passo 7");
    getScrollPaneTable().setModel(modelo);
    CSIDebug.println("passo 8");
    getScrollPaneTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    CSIDebug.println("passo 9");
    getScrollPaneTable().setBehavior(behavior);

    CSIDebug.println("passo 10");
    // Column 0 gets a check renderer, a checkbox editor and a fixed 25-pixel width. Every other
    // column gets a left-aligned renderer, no explicit editor and an equal share of the table's
    // current width. With the two columns built here, column 1 receives the whole current width,
    // because it is divided by 2 - 1 = 1.
    for (int f = 0; f < modelo.getColumnCount(); f++)
    {
        // criara o renderer (coluna 0 compo de selecao)
        if (f == 0)
            renderer = new CheckCellRenderer();
        else
        {
            DefaultTableCellRenderer normalRenderer = new DefaultTableCellRenderer();
            normalRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
            renderer = normalRenderer;
        }

        TableCellEditor editor = null;

        // criar o editor (coluna 0 compo de selecao)
        if (f == 0)
        {
            CSICheckBox check = new CSICheckBox();
            check.setText("");
            check.setHorizontalAlignment(CSICheckBox.CENTER);
            editor = new DefaultCellEditor(check);
        }


        // definir as tamanhos
        if (f == 0)
            larguraColuna = 25;
        else
            larguraColuna = getScrollPaneTable().getWidth() / (modelo.getColumnCount() - 1);
        // The first argument ties this view column to model column f, so view and model indices
        // stay equal.
        TableColumn coluna = new TableColumn(f, larguraColuna, renderer, editor);

        if (f == 0)
        {
            coluna.setWidth(larguraColuna);
            coluna.setMinWidth(larguraColuna);
            coluna.setMaxWidth(larguraColuna);
        }
        getScrollPaneTable().addColumn(coluna);
    }

    JTableHeader header = getScrollPaneTable().getTableHeader();
    // Turns off real-time table updating while a header column is dragged.
    header.setUpdateTableInRealTime(false);

}

/**
 * Sets the localized texts from paramCliente. Without paramCliente it puts fixed error texts on
 * the buttons, label, column and title, leaving the checkbox with its "hoje" text. Either branch
 * adds the database column to the model.
 */
private void inicializaInternacionalizacao()
{
    if (paramCliente != null)
    {

        getbutton_cancela().setText(paramCliente.getMsg(BTN_CANCELAR, paramCliente.getIdSessao()));
        getbutton_Ok().setText(paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()));
        getlabelBase().setText(paramCliente.getMsg(LABEL_TABELA, paramCliente.getIdSessao()));

        addColuna(paramCliente.getMsg(TABLE_HEADER_BASE, paramCliente.getIdSessao()));

        setTitle(paramCliente.getMsg(TITULO_JANELA, paramCliente.getIdSessao()));
        getcbHoje().setText(paramCliente.getMsg(CHECK_BOX_HOJE, paramCliente.getIdSessao()));
    }
    else
    {
        // collocar valores default
        getbutton_cancela().setText("Erro:cancela");
        getbutton_Ok().setText("Erro:OK");
        getlabelBase().setText("Erro:Base");
        addColuna("Erro:base tabela");
        setTitle("Erro: liberacao de lotes");
    }
}

/**
 * initConnections
 * @exception java.lang.Exception
 */
private void initConnections() throws java.lang.Exception {
    getbutton_cancela().addActionListener(ivjEventHandler);
    getbutton_Ok().addActionListener(ivjEventHandler);
}

/**
 * initialize
 */
private void initialize() {
    try {
        setName("TelaLiberacaoLotes");
        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        setSize(561, 300);
        setContentPane(getCSIFrameContentPane());
        initConnections();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}

/**
 * Runs on OK. It shows a wait cursor and builds a progress dialog whose window close button does
 * nothing, so cancel can only come from the dialog's cancel button, which run() checks. The worker
 * thread is started before setVisible, and the cursor is reset only once setVisible returns.
 */
public void liberaArquivos()
{
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    terminouProcessamento = false;

    try
    {
        dcpb = new DialogoComProgressBarDesacoplada(this, paramCliente.getMsg(TITILO_COPIA, paramCliente.getIdSessao()), true, paramCliente);
        dcpb.setBotaoOkVisible(false);
        dcpb.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        dcpb.setBotaoCancelaVisible(true);
    }
    catch (ExcecaoDadoInvalido ex)
    {
        CSIDebug.println(ex);
    }
    // dcpb is used here even if the constructor above threw ExcecaoDadoInvalido, in which case it
    // holds the previous dialog or null.
    dcpb.setRotulo(paramCliente.getMsg(ROTULO_COPIA, paramCliente.getIdSessao()));
    Thread thread = new Thread(this);
    thread.start();

    dcpb.setVisible(true);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}

public static void main(String[] args) {
}

/**
 * Makes this frame visible.
 */
public void play()
{
    show();
}

/**
 * Replaces all rows with one unchecked row per hash key. Each key maps to a Vector whose first
 * element is the display name. For example, key "B01" mapping to ["Vendas", ...] gives the row
 * [false, Vendas] with constante "B01". Hashtable enumeration order is unspecified, so rows are
 * not sorted.
 */
private void preencheTabela(Hashtable hash){
    System.out.println("TelaLiberqa\u00e7\u00e3o de Lotes->preencheTabela inicio");
    Enumeration enumeration = hash.keys();
    boolean [] marcados = new boolean [hash.size()];
    String codigo;

   // Removing row 0 repeatedly empties the model before refilling, so calling this again does not
   // duplicate rows.
   while(modelo.getRowCount() > 0){

        modelo.removeRow(0);
    }

    while(enumeration.hasMoreElements()){
        Vector vetor = new Vector();
        codigo = (String)enumeration.nextElement();

        Vector valores = (Vector)hash.get(codigo);

        vetor.add(new Boolean(false));
        vetor.add(new ObjetoAux((String)valores.get(0),codigo));

        modelo.addRow(vetor);
    }
    System.out.println("TelaLiberqa\u00e7\u00e3o de base->preencheTabela fim");
}

/**
 * Worker body started by liberaArquivos. It releases each checked database separately, sending the
 * same component keys with each call. The progress range is 0..2n: base f moves to 2f+1 before its
 * call and to 2f+2 after a success, so with n = 3 the last base ends at 6.
 */
public void run()
{
    int numBasesLiberadas = 0;
    Vector vetor = getElementosSelecionados();
    String[] bancos = new String[vetor.size()];
    boolean erro = false;
    int sel = 0;

    // With nothing checked it closes the dialog, shows an alert and stops without contacting the
    // server.
    if (vetor.size() == 0)
    {
        terminouProcessamento = true;
        dcpb.dispose();
        message.mostraMensagemAlerta(paramCliente.getMsg(MENSAGEM_SEM_BASE,paramCliente.getIdSessao()) ,
                                     paramCliente.getMsg(TITULO_MENSAGEM_BASE_LIBERADA,paramCliente.getIdSessao()),
                                     paramCliente.getMsg("MSG_BT_01",paramCliente.getIdSessao()));
        return;
    }
    String nomeBancos[]=new String[vetor.size()];
    for (int f = 0; f < vetor.size(); f++)
    {
        bancos[f] = ((ObjetoAux)vetor.elementAt(f)).constante;
        nomeBancos[f] = ((ObjetoAux)vetor.elementAt(f)).nome;
    }

    dcpb.setMaximo(2 * vetor.size());
    dcpb.setMinimo(0);

    // The component keys are computed once and reused for every database in the loop.
    String[] chaves = getComponentesSelecionados();

    for (int f = 0; f < vetor.size(); f++)
    {
        bancos[f] = ((ObjetoAux)vetor.elementAt(f)).constante;

        try
        {
            dcpb.setRotulo(paramCliente.getMsg(ROTULO_COPIA, paramCliente.getIdSessao())+" "+nomeBancos[f]);
            dcpb.setPosicao(2 * f + 1);

            // Each call carries a one-element database array, so one failure affects only that
            // base and the user can choose to go on.
            String[] baseBanco = { bancos[f] };


            // estado 2: usuario pediu cancelamento
            if (dcpb.getEstado() == 2)
            {
                sel = message.mostraMensagemConfirmacao(paramCliente.getMsg(MENSGEM_CANCELAR,paramCliente.getIdSessao()),
                                                               paramCliente.getMsg(TITULO_JANELA ,paramCliente.getIdSessao()),
                                                               paramCliente.getMsg(BTN_SIM ,paramCliente.getIdSessao()),
                                                               paramCliente.getMsg(BTN_NAO ,paramCliente.getIdSessao()));

                if (sel == 0)
                    break;
            }

            // executar liberacao de base
            getClienteSuporteComponentes().liberaArquivos(getcbHoje().isSelected(), paramCliente.getIdSessao(), chaves,baseBanco);
            // Counted only when the call returns without an exception, and used later to decide
            // whether to show the success message.
            numBasesLiberadas++;
            dcpb.setPosicao(2 * f + 2);
        }
        catch (ExcecaoComunicacaoComServidor ex)
        {
            ex.printStackTrace();
            erro = true;
        }
        catch (ExcecaoNaoLocal ex)
        {
            ex.printStackTrace();


            String erroLote = null;

            if (ex.getExcecaoOriginal() != null)
            {
                erroLote = ex.getExcecaoOriginal().getMessage();

                erroLote = paramCliente.getMsg(
                5, erroLote, paramCliente.getIdSessao());
            }
            else
            {
                erroLote = ex.getMessage();

                erroLote = paramCliente.getMsg(
                5, erroLote, paramCliente.getIdSessao());
            }

            erro = true;
        }

        // After a failure on any base but the last, the user chooses: answer 0 clears the error
        // flag and continues, and any other answer stops. A failure on the last base gets no
        // prompt and leaves the flag set.
        if ((erro) && (f < vetor.size() - 1))
        {
            sel = message.mostraMensagemConfirmacao(paramCliente.getMsg(MENSGEM_CONTINUA ,paramCliente.getIdSessao()),
                                                           paramCliente.getMsg(TITULO_JANELA ,paramCliente.getIdSessao()),
                                                           paramCliente.getMsg(BTN_SIM ,paramCliente.getIdSessao()),
                                                           paramCliente.getMsg(BTN_NAO ,paramCliente.getIdSessao()));
            if (sel == 0)
                erro = false;
            else
                break;
        }
    }

    terminouProcessamento = true;
    dcpb.setMaximo(3 * vetor.size());
    dcpb.dispose();
    // The success message appears only when the last error was cleared or none occurred and at
    // least one database was released, so a cancel before the first base shows nothing.
    if ((erro == false)&&(numBasesLiberadas > 0))
        message.mostraMensagemPlain(paramCliente.getMsg(MENSAGEM_BASE_LIBERADA ,paramCliente.getIdSessao()),
                                                               paramCliente.getMsg(TITULO_MENSAGEM_BASE_LIBERADA ,paramCliente.getIdSessao()),
                                                               paramCliente.getMsg("MSG_BT_01" ,paramCliente.getIdSessao()));
}

/**
 * Rejects a null support client with ExcecaoDadoInvalido, which aborts the constructor before any
 * UI is created.
 */
private void setClienteSuporteComponentes(IntSuporteComponenteGui cliSuporte) throws ExcecaoDadoInvalido  {

	if(cliSuporte==null) throw new ExcecaoDadoInvalido();
	clienteSuporteComponentes=cliSuporte;
}
}
