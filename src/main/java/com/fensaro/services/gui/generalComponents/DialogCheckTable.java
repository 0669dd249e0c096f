/*
 * Shows a dialog with a table whose first column holds a checkbox per row, a date text field, an
 * option combo, and Ok/Cancel buttons. The caller builds it with the four-argument constructor,
 * adds columns, rows and options, then shows it. Only when shown does inicializaGraficos bind
 * modelo and comboModel to the widgets and build the table columns from modelo's column count at
 * that moment, so every column must exist before display. After the dialog closes, the caller
 * reads getResult, getElementosSelecionados, getData and getSelectedOption.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Widgets are created lazily by the get* methods and cached in the ivj* fields. Every getter wraps
 * its work in a try block whose failures go to handleException.
 */
public class DialogCheckTable extends CSIDialog
{
    private CSIButton ivjbuttonCancelar = null;
    private CSICombo ivjcomboFonte = null;
    private JPanel ivjCSIDialogContentPane = null;
    private CSILabel ivjlabelData = null;
    private CSILabel ivjlabelFonte = null;
    private CSILabel ivjlabelTabela = null;
    private CSITable ivjScrollPaneTable = null;
    private JScrollPane ivjtabela = null;
    private CSIText ivjtextData = null;
    private CSIFrameStatusBar ivjCSIFrameStatusBar = null;
    private CSIButton ivjbuttonOk = null;
    private CSIPanel ivjpainelDosBotoes = null;
    private CSIPanel ivjpanelaux = null;
    /**
     * Table data: column 0 is the unnamed checkbox column added by the constructor; later columns
     * come from addColuna in call order.
     */
    private DefaultTableModel modelo = null;
    private Vector colunas = null;
    private InterfaceInternacionalizacao paramClient;
    /**
     * Stays 0 until a button sets it, so closing the dialog from its window frame
     * (DISPOSE_ON_CLOSE) leaves getResult returning 0, which matches neither RETORNO_OK nor
     * RETORNO_CANCELA.
     */
    private int retorno = 0;
    /**
     * Holds the combo options until inicializaGraficos installs it in comboFonte; index order
     * matches the order of addOpcoes calls.
     */
    DefaultComboBoxModel comboModel;
    /**
     * Message keys resolved through paramClient.getMsg to translate the button texts; when
     * paramClient is null the buttons keep "Ok" and "Cancelar".
     */
    private static final String BTN_OK = "BTN_OK";
    private static final String BTN_CANCELAR = "BTN_CANCELAR";
    public static final int RETORNO_OK = 1;
    public static final int RETORNO_CANCELA = 2;

    private static final String LABEL_DATA = "DIALOGCHECKTABLE_LABEL_DATA";
    private static final String LABEL_FONTE = "DIALOGCHECKTABLE_LABEL_FONTE";
    private static final String LABEL_TABELA = "DIALOGCHECKTABLE_LABEL_TABELA_SELECIONADOS";
    private static final String TABLE_HEADER_ARQUIVO = "DIALOGCHECKTABLE_TABLE_HEADER_ARQUIVO";
    private static final String TABLE_HEADER_DISPONIBILIDADE = "DIALOGCHECKTABLE_TABLE_HEADER_DISPONIBILIDADE";
    private static final String COMBO_SERVIDOR = "DIALOGCHECKTABLE_COMBO_SERVIDOR";
    private static final String COMBO_DISQUETE = "DIALOGCHECKTABLE_COMBO_DISQUETE";

    class IvjEventHandler implements java.awt.event.ActionListener
    {
        /**
         * Dispatches by comparing the event source with the cached buttons; the getters return the
         * same instance each time, so the identity test matches the registered buttons.
         */
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            if(e.getSource() == DialogCheckTable.this.getbuttonOk())
            {
                DialogCheckTable.this.connEtoC1();
            }
            if(e.getSource() == DialogCheckTable.this.getbuttonCancelar())
            {
                DialogCheckTable.this.connEtoC2();
            }
        }
    }
    /**
     * One handler instance is registered on both buttons by initConnections.
     */
    IvjEventHandler ivjEventHandler=new IvjEventHandler();
    private CSIPanel ivjpainel = null;
public DialogCheckTable()
{
    super();
    initialize();
}
/**
 * initialize runs first, so the widgets exist before paramClient, modelo and comboModel are set.
 * The no-argument constructor leaves modelo and comboModel null, so the add* methods and
 * inicializaGraficos need this constructor.
 */
public DialogCheckTable(CSIFrame owner, String title, boolean modal, InterfaceInternacionalizacao pClient) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
{
    super(owner,title,modal);
    initialize();
    paramClient=pClient;
    modelo=new DefaultTableModel();
    modelo.addColumn("");
    comboModel=new DefaultComboBoxModel();
}
/**
 * Adds a header name to the model only; its display column is created later by inicializaGraficos.
 */
public void addColuna(String coluna)
{
    modelo.addColumn(coluna);
}
/**
 * Builds a row as [check, arquivo, disponibilidade], so it fits a model with the checkbox column
 * plus two data columns. DefaultTableModel pads a shorter row with nulls up to the column count.
 */
public void addLinha(String arquivo, String disponibilidade, boolean check)
{
    Vector vetor=new Vector();
    vetor.add(new Boolean(check));
    vetor.add(arquivo);
    vetor.add(disponibilidade);
    modelo.addRow(vetor);
}
public void addLinha(Vector vetor, boolean pDefault)
{
    // Changes the caller's vector: the Boolean goes in at index 0 and every other element shifts
    // right by one, so element 0 of the input ends up in column 1.
    vetor.insertElementAt(new Boolean(pDefault),0);
    modelo.addRow(vetor);
}

public void addOpcoes(Object opcao)
{
    comboModel.addElement( opcao );
}

/**
 * Records the outcome before dispose so getResult gives RETORNO_CANCELA once a modal show returns.
 */
public void buttonCancelar_ActionEvents()
{
    retorno=RETORNO_CANCELA;
    this.dispose();
}
public void buttonOk_ActionEvents()
{
    retorno=RETORNO_OK;
    this.dispose();
}
/**
 * Any Throwable goes to handleException, whose body is empty, so it is discarded and the dialog
 * stays open if dispose was not reached.
 */
private void connEtoC1()
{
    try
    {
        buttonOk_ActionEvents();
    }
    catch (java.lang.Throwable ivjExc)
    {
        handleException(ivjExc);
    }
}
private void connEtoC2()
{
    try
    {
        buttonCancelar_ActionEvents();
    }
    catch (java.lang.Throwable ivjExc)
    {
        handleException(ivjExc);
    }
}
private CSIButton getbuttonCancelar()
{
    if(ivjbuttonCancelar == null)
    {
        try
        {
            ivjbuttonCancelar = new CSIButton();
            ivjbuttonCancelar.setName("buttonCancelar");
            ivjbuttonCancelar.setText("Cancelar");
            ivjbuttonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
            ivjbuttonCancelar.setHorizontalTextPosition(SwingConstants.CENTER);

        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjbuttonCancelar;
}
private CSIButton getbuttonOk()
{
    if(ivjbuttonOk == null)
    {
        try
        {
            ivjbuttonOk = new CSIButton();
            ivjbuttonOk.setName("buttonOk");
            ivjbuttonOk.setText("Ok");
            ivjbuttonOk.setHorizontalAlignment(SwingConstants.CENTER);
            ivjbuttonOk.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjbuttonOk;
}
private CSICombo getcomboFonte()
{
    if(ivjcomboFonte == null)
    {
        try
        {
            ivjcomboFonte = new CSICombo();
            ivjcomboFonte.setName("comboFonte");
            ivjcomboFonte.setTamanho(20);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjcomboFonte;
}
/**
 * The field is assigned before the nested getCSIDialogContentPane() calls, so those calls return
 * this panel instead of recursing. Grid rows: 0 holds the date panel (columns 0-1), the source
 * label (3) and the combo (4); 1 holds the table label; 2 holds the table; 3 holds the buttons; 4
 * holds the status bar.
 */
private JPanel getCSIDialogContentPane()
{
    if(ivjCSIDialogContentPane == null)
    {
        try
        {
            ivjCSIDialogContentPane = new JPanel();
            ivjCSIDialogContentPane.setName("CSIDialogContentPane");
            ivjCSIDialogContentPane.setLayout(new GridBagLayout());
            GridBagConstraints constraintslabelFonte = new GridBagConstraints();
            constraintslabelFonte.gridx = 3; constraintslabelFonte.gridy = 0;
            constraintslabelFonte.anchor = GridBagConstraints.NORTHEAST;
            constraintslabelFonte.insets = new Insets(18, 12, 0, 0);
            getCSIDialogContentPane().add(getlabelFonte(), constraintslabelFonte);
            GridBagConstraints constraintscomboFonte = new GridBagConstraints();
            constraintscomboFonte.gridx = 4; constraintscomboFonte.gridy = 0;
            constraintscomboFonte.fill = GridBagConstraints.HORIZONTAL;
            constraintscomboFonte.anchor = GridBagConstraints.NORTH;
            constraintscomboFonte.insets = new Insets(18, 6, 0, 12);
            getCSIDialogContentPane().add(getcomboFonte(), constraintscomboFonte);
            GridBagConstraints constraintslabelTabela = new GridBagConstraints();
            constraintslabelTabela.gridx = 0; constraintslabelTabela.gridy = 1;
            constraintslabelTabela.insets = new Insets(12, 12, 6, 4);
            getCSIDialogContentPane().add(getlabelTabela(), constraintslabelTabela);
            GridBagConstraints constraintsCSIFrameStatusBar = new GridBagConstraints();
            constraintsCSIFrameStatusBar.gridx = 0; constraintsCSIFrameStatusBar.gridy = 4;
            constraintsCSIFrameStatusBar.gridwidth = 6;
            constraintsCSIFrameStatusBar.fill = GridBagConstraints.BOTH;
            constraintsCSIFrameStatusBar.insets = new Insets(4, 4, 4, 4);
            getCSIDialogContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);
            GridBagConstraints constraintspainelDosBotoes = new GridBagConstraints();
            constraintspainelDosBotoes.gridx = 0; constraintspainelDosBotoes.gridy = 3;
            constraintspainelDosBotoes.gridwidth = 5;
            constraintspainelDosBotoes.fill = GridBagConstraints.HORIZONTAL;
            constraintspainelDosBotoes.insets = new Insets(12, 12, 12, 12);
            getCSIDialogContentPane().add(getpainelDosBotoes(), constraintspainelDosBotoes);
            GridBagConstraints constraintstabela = new GridBagConstraints();
            constraintstabela.gridx = 0; constraintstabela.gridy = 2;
            constraintstabela.gridwidth = 5;
            // Only the table has weight in both directions, so it takes all extra space when the
            // dialog is resized.
            constraintstabela.fill = GridBagConstraints.BOTH;
            constraintstabela.weightx = 1.0;
            constraintstabela.weighty = 1.0;
            constraintstabela.insets = new Insets(0, 12, 4, 12);
            getCSIDialogContentPane().add(gettabela(), constraintstabela);
            GridBagConstraints constraintspainel = new GridBagConstraints();
            constraintspainel.gridx = 0; constraintspainel.gridy = 0;
            constraintspainel.gridwidth = 2;
            constraintspainel.fill = GridBagConstraints.BOTH;
            constraintspainel.anchor = GridBagConstraints.WEST;
            constraintspainel.weightx = 1.0;
            constraintspainel.insets = new Insets(18, 12, 4, 4);
            getCSIDialogContentPane().add(getpainel(), constraintspainel);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjCSIDialogContentPane;
}
private CSIFrameStatusBar getCSIFrameStatusBar()
{
    if(ivjCSIFrameStatusBar == null)
    {
        try
        {
            ivjCSIFrameStatusBar = new CSIFrameStatusBar();
            ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjCSIFrameStatusBar;
}
/**
 * Returns the typed text as it stands; no parsing or date check is done.
 */
public String getData()
{
    return gettextData().getText();
}
/**
 * Walks rows in order and keeps column 1 of each checked row. Example: checks true, false, true
 * give [row 0 col 1, row 2 col 1]. The cast needs a Boolean in column 0, which both addLinha
 * methods supply and the checkbox editor writes back.
 */
public Vector getElementosSelecionados()
{
    Vector vetor=new Vector();
    for (int f=0; f<modelo.getRowCount(); f++)
    {
        if (((Boolean)modelo.getValueAt(f,0)).booleanValue())
        vetor.add(modelo.getValueAt(f,1));
    }
    return vetor;
}
private CSILabel getlabelData()
{
    if(ivjlabelData == null)
    {
        try
        {
            ivjlabelData = new CSILabel();
            ivjlabelData.setName("labelData");
            ivjlabelData.setText("labelData");
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjlabelData;
}
private CSILabel getlabelFonte()
{
    if(ivjlabelFonte == null)
    {
        try
        {
            ivjlabelFonte = new CSILabel();
            ivjlabelFonte.setName("labelFonte");
            ivjlabelFonte.setText("labelFonte");
            ivjlabelFonte.setVerticalAlignment(SwingConstants.TOP);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjlabelFonte;
}
private CSILabel getlabelTabela()
{
    if(ivjlabelTabela == null)
    {
        try
        {
            ivjlabelTabela = new CSILabel();
            ivjlabelTabela.setName("labelTabela");
            ivjlabelTabela.setText("labelTabela");
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjlabelTabela;
}
/**
 * Holds the date label (column 1, anchored east) and the date field (column 2, anchored west) side
 * by side. The field is assigned before the nested getpainel() calls so they return it.
 */
private CSIPanel getpainel()
{
    if(ivjpainel == null)
    {
        try
        {
            ivjpainel = new CSIPanel();
            ivjpainel.setName("painel");
            ivjpainel.setLayout(new GridBagLayout());
            GridBagConstraints constraintslabelData = new GridBagConstraints();
            constraintslabelData.gridx = 1; constraintslabelData.gridy = 1;
            constraintslabelData.anchor = GridBagConstraints.EAST;
            constraintslabelData.insets = new Insets(0, 0, 0, 6);
            getpainel().add(getlabelData(), constraintslabelData);
            GridBagConstraints constraintstextData = new GridBagConstraints();
            constraintstextData.gridx = 2; constraintstextData.gridy = 1;
            constraintstextData.anchor = GridBagConstraints.WEST;
            constraintstextData.weightx = 1.0;
            constraintstextData.weighty = 1.0;
            getpainel().add(gettextData(), constraintstextData);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjpainel;
}
/**
 * panelaux sits in column 0 with weightx 1.0 and fill BOTH, taking the spare width so Ok and
 * Cancelar are pushed to the right edge.
 */
private CSIPanel getpainelDosBotoes()
{
    if(ivjpainelDosBotoes == null)
    {
        try
        {
            ivjpainelDosBotoes = new CSIPanel();
            ivjpainelDosBotoes.setName("painelDosBotoes");
            ivjpainelDosBotoes.setLayout(new GridBagLayout());
            GridBagConstraints constraintsbuttonOk = new GridBagConstraints();
            constraintsbuttonOk.gridx = 1; constraintsbuttonOk.gridy = 0;
            constraintsbuttonOk.anchor = GridBagConstraints.EAST;
            constraintsbuttonOk.ipadx = 20;
            getpainelDosBotoes().add(getbuttonOk(), constraintsbuttonOk);
            GridBagConstraints constraintsbuttonCancelar = new GridBagConstraints();
            constraintsbuttonCancelar.gridx = 2; constraintsbuttonCancelar.gridy = 0;
            constraintsbuttonCancelar.anchor = GridBagConstraints.EAST;
            constraintsbuttonCancelar.insets = new Insets(0, 12, 0, 20);
            getpainelDosBotoes().add(getbuttonCancelar(), constraintsbuttonCancelar);
            GridBagConstraints constraintspanelaux = new GridBagConstraints();
            constraintspanelaux.gridx = 0; constraintspanelaux.gridy = 0;
            constraintspanelaux.fill = GridBagConstraints.BOTH;
            constraintspanelaux.weightx = 1.0;
            constraintspanelaux.weighty = 1.0;
            constraintspanelaux.insets = new Insets(4, 4, 4, 4);
            getpainelDosBotoes().add(getpanelaux(), constraintspanelaux);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjpainelDosBotoes;
}
private CSIPanel getpanelaux()
{
    if(ivjpanelaux == null)
    {
        try
        {
            ivjpanelaux = new CSIPanel();
            ivjpanelaux.setName("panelaux");
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjpanelaux;
}
public int getResult()
{
    return retorno;
}
/**
 * Called from gettabela after ivjtabela is assigned, so the nested gettabela() calls return the
 * existing scroll pane. The header is installed there as the column header view. The 200x200
 * bounds are the width inicializaGraficos may divide if layout has not yet resized the table.
 */
private CSITable getScrollPaneTable()
{
    if(ivjScrollPaneTable == null)
    {
        try
        {
            ivjScrollPaneTable = new CSITable();
            ivjScrollPaneTable.setName("ScrollPaneTable");
            gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
            gettabela().getViewport().setBackingStoreEnabled(true);
            ivjScrollPaneTable.setBounds(0,0,200,200);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjScrollPaneTable;
}

/**
 * Returns the combo's selected index, which follows the order of addOpcoes calls; for example,
 * after loadDisplayDeafault, 0 is the COMBO_DISQUETE text and 1 is COMBO_SERVIDOR.
 */
public int getSelectedOption()
{
    return getcomboFonte().getSelectedIndex();
}

/**
 * ivjtabela is set before setViewportView triggers getScrollPaneTable, which calls back into
 * gettabela; without that order the two getters would recurse.
 */
private JScrollPane gettabela()
{
    if(ivjtabela == null)
    {
        try
        {
            ivjtabela = new JScrollPane();
            ivjtabela.setName("tabela");
            ivjtabela.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ivjtabela.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            gettabela().setViewportView(getScrollPaneTable());
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjtabela;
}
private CSIText gettextData()
{
    if(ivjtextData == null)
    {
        try
        {
            ivjtextData = new CSIText();
            ivjtextData.setName("textData");
            ivjtextData.setTamanho(10);
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    return ivjtextData;
}
/**
 * Empty body: every exception routed here from the getters, connEtoC1, connEtoC2 and initialize is
 * dropped.
 */
private void handleException(Throwable exception)
{
}
/**
 * Runs from show and from setVisible(true). It binds the combo model, the table model and the
 * behavior, then creates one TableColumn per model column, mapped by model index f.
 */
public void inicializaGraficos()
{
    TableCellRenderer renderer = null;
    int larguraColuna=2;
    if (paramClient!=null)
    {
        getbuttonCancelar().setText(paramClient.getMsg(BTN_CANCELAR,paramClient.getSessao()));
        getbuttonOk().setText(paramClient.getMsg(BTN_OK,paramClient.getSessao()));
    }
    getcomboFonte().setModel(comboModel);
    EditableBehaviorTable behavior= new EditableBehaviorTable();
    // Set before setModel so setModel creates no default columns; the columns come only from the
    // loop below.
    getScrollPaneTable().setAutoCreateColumnsFromModel(false);
    getScrollPaneTable().setModel(modelo);
    getScrollPaneTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getScrollPaneTable().setBehavior(behavior);
    // With only the checkbox column the loop stops at f==0, so the division for data columns never
    // runs with a zero divisor.
    for(int f=0;f<modelo.getColumnCount();f++)
    {
        if(f==0) renderer=new CheckCellRenderer();
        else
        {
            DefaultTableCellRenderer normalRenderer= new DefaultTableCellRenderer();
            normalRenderer.setHorizontalAlignment(SwingConstants.LEFT);
            renderer=normalRenderer;
        }
        TableCellEditor editor=null;
        if(f==0)
        {
            // Column 0 edits through a centred checkbox; DefaultCellEditor on a checkbox stores a
            // Boolean, which getElementosSelecionados relies on.
            CSICheckBox check=new CSICheckBox();
            check.setText("");
            check.setHorizontalAlignment(SwingConstants.CENTER);
            editor=new DefaultCellEditor(check);
        }
        if(f==0) larguraColuna=25;
        else larguraColuna=getScrollPaneTable().getWidth()/(modelo.getColumnCount()-1);
        TableColumn coluna=new TableColumn(f,larguraColuna,renderer,editor);
        if(f==0)
        {
            // Min, max and width all equal 25, so the checkbox column cannot be resized.
            coluna.setWidth(larguraColuna);
            coluna.setMinWidth(larguraColuna);
            coluna.setMaxWidth(larguraColuna);
        }
        getScrollPaneTable().addColumn(coluna);
    }
    JTableHeader header=getScrollPaneTable().getTableHeader();
    header.setUpdateTableInRealTime(false);
}
private void initConnections() throws java.lang.Exception
{
    getbuttonOk().addActionListener(ivjEventHandler);
    getbuttonCancelar().addActionListener(ivjEventHandler);
}
/**
 * Fixes the initial size at 532x305 and installs the content pane before initConnections, so both
 * buttons exist when the listener is attached.
 */
private void initialize()
{
    try
    {
        setName("DialogCheckTable");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(532, 305);
        setContentPane(getCSIDialogContentPane());
        initConnections();
    }
    catch (java.lang.Throwable ivjExc)
    {
        handleException(ivjExc);
    }
}
/**
 * Needs paramClient and the four-argument constructor. Adds two header columns and two combo
 * options, so it must run before show; a second call adds duplicate columns and options.
 */
public void loadDisplayDeafault()
{
    if ( paramClient != null )
    {
        getlabelData().setText   ( paramClient.getMsg( LABEL_DATA, paramClient.getSessao() ) );
        getlabelFonte().setText  ( paramClient.getMsg( LABEL_FONTE, paramClient.getSessao() ) );
        getlabelTabela().setText ( paramClient.getMsg( LABEL_TABELA, paramClient.getSessao() ) );
        addColuna( paramClient.getMsg( TABLE_HEADER_ARQUIVO, paramClient.getSessao() ) );
        addColuna( paramClient.getMsg( TABLE_HEADER_DISPONIBILIDADE, paramClient.getSessao() ) );
        // COMBO_DISQUETE is added first, so it becomes combo index 0 and COMBO_SERVIDOR index 1
        // for getSelectedOption.
        addOpcoes( paramClient.getMsg( COMBO_DISQUETE, paramClient.getSessao() ) );
        addOpcoes( paramClient.getMsg( COMBO_SERVIDOR, paramClient.getSessao() ) );
    }
}
public static void main(java.lang.String[] args)
{
    try
    {
        // Demo with no owner and no paramClient: button texts stay at their defaults and labels
        // come from the setLabel* calls.
        DialogCheckTable dia=new DialogCheckTable(null,"",true,null);
        Vector vetor=null;
        dia.addColuna("Arquivo");
        dia.addColuna("Disponibilidade");
        // Three header columns plus the checkbox column make four model columns, while each
        // addLinha row supplies three values, so the last column shows empty cells.
        dia.addColuna("Dispxxxxxxxxxx");
        dia.addOpcoes("Disquete");
        dia.addOpcoes("servidor");
        dia.setLabelData("Data");
        dia.setLabelFonte("Fonte");
        dia.setLabelTabela("Selecione os Arquivos a importar");
        // The bound is inclusive, so 21 rows are added, numbered 0 through 20, all checked.
        for(int f=0;f<=20;f++)
        dia.addLinha(new StringBuffer("xxxxxxxxxxxxx").append(f).toString(),new StringBuffer("yyyyyyyyyyyyyyyy").append(f).toString(),true);
        // The dialog is modal, so show returns only after it is disposed, and getResult then
        // reflects the button pressed.
        dia.show();
        if(dia.getResult()==RETORNO_OK)
        {
            vetor=dia.getElementosSelecionados();
            for(int g=0;g<vetor.size();g++)
            CSIDebug.println(new StringBuffer("Elemeto selecionado:").append(vetor.elementAt(g).toString()).toString());
        }
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
}
public void setLabelData(String value)
{
    getlabelData().setText(value);
}
public void setLabelFonte(String value)
{
    getlabelFonte().setText(value);
}
public void setLabelTabela(String value)
{
    getlabelTabela().setText(value);
}
/**
 * Only showing (true) rebuilds the table columns and texts; hiding goes straight to the
 * superclass.
 */
public void setVisible(boolean value)
{
    if(value) inicializaGraficos();
    super.setVisible(value);
}
/**
 * Builds the columns and texts before the superclass displays the dialog, so data added after
 * construction appears in the table.
 */
public void show()
{
    inicializaGraficos();
    super.show();
}
}
