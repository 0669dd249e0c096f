package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.FocusManager;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * Customizacao para o componente JTable
 *
 */

public class CSITable extends JTable
    implements InterfaceControleBeansEntrada {
  private int colAtual = 0; //coluna atual selecionado
  private int linAtual = 0; //linha atual selecionado
  private TableSorter sorterModel;
  private int colOrdAtual = 1; // coluna ordenada.
  private String SINGLE_SELECTION = "SINGLE_SELECTION";
  private String MULTIPLE_SELECTION = "MULTIPLE_SELECTION";
  private String MULTIPLE_INTERVAL_SELECTION = "MULTIPLE_INTERVAL_SELECTION";
  private String fieldSelecao = SINGLE_SELECTION;
  private boolean fieldDefaultEditable = false;
  private boolean fieldDefaultReorder = false;
  private IntCSITableBehavior behavior = null;
  private boolean podeLimpar = true;
  //METODOS TRABALHADOS OU SOBRESCRITOS
  /**
   * CSITable constructor comment.
   *
   * @see javax.swing.table.DefaultTableModel#DefaultTableModel()
   * @see javax.swing.DefaultListSelectionModel#DefaultListSelectionModel()
   */
  public CSITable() {
    super();
    initialize();
  }

  /**
   * CSITable constructor comment.
   *
   * @param rowData java.util.Vector
   * @param columnNames java.util.Vector
   * @see javax.swing.table.DefaultTableModel#DefaultTableModel(Vector aData, Vector
   * columnNames)
   */
  public CSITable(java.util.Vector rowData, java.util.Vector columnNames) {
    super(rowData, columnNames);
    createDefaultSorter();
  }

  /**
   * CSITable constructor comment.
   *
   * @param dm javax.swing.table.TableModel
   * @see javax.swing.JTable#JTable(TableModel)
   */
  public CSITable(javax.swing.table.TableModel dm) {
    super(dm);

    createDefaultSorter();
  }

  /**
   * CSITable constructor comment.
   *
   * @param dm javax.swing.table.TableModel
   * @param cm javax.swing.table.TableColumnModel
   * @see javax.swing.JTable#JTable(TableModel, TableColumnModel)
   */
  public CSITable(javax.swing.table.TableModel dm,
                  javax.swing.table.TableColumnModel cm) {
    super(dm, cm);
    createDefaultSorter();
  }

  /**
   * CSITable constructor comment.
   *
   * @param dm javax.swing.table.TableModel
   * @param cm javax.swing.table.TableColumnModel
   * @param sm javax.swing.ListSelectionModel
   * @see javax.swing.JTable#JTable(TableModel, TableColumnModel, ListSelectionModel)
   */
  public CSITable(javax.swing.table.TableModel dm,
                  javax.swing.table.TableColumnModel cm,
                  javax.swing.ListSelectionModel sm) {
    super(dm, cm, sm);
    createDefaultSorter();
  }

  /**
   * CSITable constructor comment.
   *
   * @param numRows int
   * @param numColumns int
   * @see javax.swing.table.DefaultTableModel#DefaultTableModel(int, int)
   */
  public CSITable(int numRows, int numColumns) {
    super(numRows, numColumns);
    createDefaultSorter();
  }

  /**
   * CSITable constructor comment.
   *
   * @param rowData Object[ [ ]]
   * @param columnNames Object[ ]
   * @see javax.swing.table.DefaultTableModel#DefaultTableModel(Object[ [ ]], Object[ ])
   */
  public CSITable(java.lang.Object[][] rowData,
                  java.lang.Object[] columnNames) {
    super(rowData, columnNames);
    createDefaultSorter();
  }

  /**
   * addRow
   *
   * @param row Object[]
   */

  public void addRow(java.lang.Object[] row) {
    // The array is copied into a Vector because the sorter's addRow takes a Vector.
    Vector vecRow = new Vector();
    for (int i = 0; i < row.length; i++) {
      vecRow.addElement(row[i]);
    }
    sorterModel.addRow(vecRow);
  }

  /**
   * addRow
   *
   * @param row Vector
   */
  public void addRow(Vector row) {
    sorterModel.addRow(row);
  }

  /**
   * @param indColuna int
   * @param alinhamento int : 0 esquerda, 1 centro, 2 direita
   */
  public void alinharColuna(int indColuna, int alinhamento) {
    // Only the upper bound is checked, so a negative index is not filtered here. An alignment code
    // outside 0..2 is ignored and leaves the current renderer in place.
    if (indColuna < getColumnCount()) {
      DefaultTableCellRenderer render = new DefaultTableCellRenderer();

      boolean erro = false;
      switch (alinhamento) {
        case 0:
          render.setHorizontalAlignment(SwingConstants.LEFT);
          break;
        case 1:
          render.setHorizontalAlignment(SwingConstants.CENTER);
          break;
        case 2:
          render.setHorizontalAlignment(SwingConstants.RIGHT);
          break;
        default:
          erro = true;
      }
      if (!erro) {
        getColumnModel().getColumn(indColuna).setCellRenderer(render);
      }
    }
  }

  /**
   * Left empty on purpose, so a subclass can attach its own focus-loss handling.
   */
  protected void associarEventoPerdaFocu() {
  }

  /**
   * buscarPorColuna
   *
   * @param col int
   * @param obj Object
   * @return int linha encontrada
   */

public int buscarPorColuna(int col, Object obj) throws ExcecaoParametroInvalido {
  if (col < getColumnCount()) {
    // The search goes through the sorter, and the row found is then scrolled to and selected.
    int linha = getSorterModel().find(col, obj);
    CSIDebug.println("CSITable:buscarPorColuna->Linha " + linha);
    posicionar(linha);
    return linha;
  }
  else {
    throw new ExcecaoParametroInvalido();
  }
}

  /**
   * overriding method of JTable
   *
   * @return javax.swing.ListSelectionModel
   */
  protected javax.swing.ListSelectionModel createDefaultSelectionModel() {
    // JTable's constructor calls this before this class's field initializers have run, so
    // fieldSelecao is still null at that point. The null check keeps equals from throwing, and the
    // table starts in SINGLE_SELECTION through the final else.
    CSIDebug.println("CSITable:createDefaultSelectionModel->Inicio");
    ListSelectionModel modelo = super.createDefaultSelectionModel();
    if (fieldSelecao == null) {
      fieldSelecao = "";
    }
    if (fieldSelecao.equals(SINGLE_SELECTION)) {
      modelo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    else if (fieldSelecao.equals(MULTIPLE_SELECTION)) {
      // MULTIPLE_SELECTION maps to a single contiguous range, not to free multiple selection. Only
      // MULTIPLE_INTERVAL_SELECTION allows separate ranges.
      modelo.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    }
    else if (fieldSelecao.equals(MULTIPLE_INTERVAL_SELECTION)) {
      modelo.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    else {
      modelo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    CSIDebug.println("CSITable:createDefaultSelectionModel->Apos setar");
    return modelo;
  }

  /**
   * Criar um modelo default sorter
   */
  public void createDefaultSorter() {
    // JTable's constructor already calls the overridden setModel, which creates the sorter.
    // sorterModel has no field initializer, so that value survives. The calls in the constructors
    // therefore only create a sorter if none exists yet.
    if (sorterModel == null) {
      sorterModel = new TableSorter(new DefaultTableModel());
    }
  }

  /**
   * createDefaultTableHeader
   *
   * @return javax.swing.table.JTableHeader
   */
  protected javax.swing.table.JTableHeader createDefaultTableHeader() {
    // When this runs from JTable's constructor, fieldDefaultReorder still has its default of
    // false. So column reordering starts off until a header is created again.
    JTableHeader header = super.createDefaultTableHeader();
    header.setReorderingAllowed(getDefaultReorder());
    return header;
  }

  /**
   * desabilita
   */
  public void desabilita() {
    CSIDebug.println("CSITable::desabilita:desabilitando ..." + getTableHeader());
    if (getTableHeader() != null) { getTableHeader().setEnabled(false); }

    // Stops resize notifications from every column while the table is disabled. habilita does not
    // turn them back on.
    int numColunas = getColumnModel().getColumnCount();
    for (int f = 0; f < numColunas; f++) {
      getColumnModel().getColumn(f).disableResizedPosting();
    }
    setEnabled(false);
    CSIDebug.println("CSITable::desabilita:desabilitado ok.");
  }

  /**
   * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#getAtivaEnter()
   *
   */
  public boolean getAtivaEnter() {
  return false;
}

  /**
   * Getter do atributo behavior.
   * @return o valor de behavior.
   */
  public IntCSITableBehavior getBehavior() {
    return behavior;
  }

  /**
   * Getter do atributo colAtual.
   * @return o valor de colAtual.
   */
  public int getColAtual() {
    return colAtual;
  }

  /**
   * Getter do atributo colOrdAtual.
   * @return o valor de colOrdAtual.
   */
  protected int getColOrdAtual() {
    return colOrdAtual;
  }

  /**
   * @return boolean
   */
  public boolean getDefaultEditable() {
    return fieldDefaultEditable;
  }

  /**
   * @return boolean
   */
  public boolean getDefaultReorder() {
    return fieldDefaultReorder;
  }

/**
 * Getter do atributo linAtual.
 * @return o valor de linAtual.
 */
public int getLinAtual() {
  return linAtual;
}

  /**
   * Retorna o modelo ordenador usado pela tabela.
   *
   */
  public javax.swing.table.TableModel getModel() {
    // Callers always get the sorter, never the model they passed in. Row indices seen through
    // getModel follow the sorted order.
    return sorterModel;

  }

  /**
   * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#getPodeLimpar()
   */
  public boolean getPodeLimpar() {
    return (podeLimpar);
  }

  /**
   * Getter do atributo selecao.
   * @return o valor de selecao.
   */
  public String getSelecao() {
    return fieldSelecao;
  }

  /**
   * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#getSitCampoNoCadastro()
   */
  public int getSitCampoNoCadastro() {
    return 1;
  }

  /**
   * Getter do atributo sorterModel.
   * @return o valor de sorterModel.
   */
  protected TableSorter getSorterModel() {
    return sorterModel;
  }

  /**
   * getValueAt
   *
   * @return Object : valor da celula na linha e coluna.
   * @param row int
   * @param column int
   */
  public Object getValueAt(int row, int column) {
    Object retorno = null;

    // Until a behavior is set, and also while JTable's constructor runs, these overrides fall back
    // to JTable's own handling. The same applies to setValueAt and valueChanged.
    if ( (getBehavior() != null)
        && (getBehavior().usarGetValueAt())) {
      retorno = getBehavior().getValueAt(row, column);
    }
    else {
      retorno = super.getValueAt(row, column);
    }

    return retorno;
  }

  /**
   * habilita
   */
  public void habilita() {
    if (getTableHeader() != null) { getTableHeader().setEnabled(true); }

    setEnabled(true);
  }

  /**
   * Repassa o erro ao behavior, se houver.
   */
  private void handleException(java.lang.Throwable exception) {

    if (getBehavior() != null) {
      // An ExcecaoLocal is wrapped so the behavior only ever receives ExcecaoNaoLocal. Any other
      // Throwable, and every error when no behavior is set, is dropped silently.
      if (exception instanceof ExcecaoNaoLocal) {
        getBehavior().trataErroCSITable( (ExcecaoNaoLocal) exception);
      }
      else if (exception instanceof ExcecaoLocal) {
        getBehavior().trataErroCSITable(new ExcecaoNaoLocal( (ExcecaoLocal)exception));
      }
    }
  }

  /**
   * Tem foco somente se estiver habilitada.
   */
  public boolean hasFocus() {
    // A disabled table reports no focus, even if it really holds the keyboard focus.
    if (super.hasFocus() && super.isEnabled()) { return true; }
    return false;
  }

  /**
   * initialize() -> Inicializa os componentes dentro do contexto do GUI
   */
  private void initialize() {
    try {
      setName("CSITable");
      setLayout(new java.awt.FlowLayout());
      setSize(160, 120);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * isCellEditable
   *
   * @return boolean  Indica se a celula é editavel na linha e coluna.
   * @param row int
   * @param column int
   */
  public boolean isCellEditable(int row, int column) {
    boolean retorno=true;

    if ( (getBehavior() != null)
        && (getBehavior().usarIsCellEditable())) {
      retorno = getBehavior().isCellEditable(row, column);
    }
    else {
      // With no behavior, every cell shares one flag, false by default, so the table starts
      // read-only.
      retorno = getDefaultEditable();
    }

    return retorno;
  }

  /**
   * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#limpa()
   */
  public void limpa() {
    // When podeLimpar is false, clearing through the interface leaves the rows in place; limpaTudo
    // still clears them.
    if(getPodeLimpar()) {
        limpaTudo();
    }
  }

  /**
   * limpaTudo
   *
   */

  public void limpaTudo() {
    // The row count is read once and row 0 is removed that many times, because each removal shifts
    // the remaining rows up. Removing by the loop index would skip rows or run past the end.
    int numElemTabela = sorterModel.getRowCount();
    for (int i = 0; i < numElemTabela; i++) {
      sorterModel.removeRow(0);
    }
  }

  /**
   * Starts the application.
   *
   * @param args An array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    try {
      /* Create the frame */
      javax.swing.JFrame frame = new javax.swing.JFrame();
      CSITable aCSITable;
      aCSITable = new CSITable();
      frame.setContentPane(aCSITable);
      frame.setSize(aCSITable.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      frame.setVisible(true);
    }
    catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of com.fensaro.services.gui.browser.CSITable");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * ordenarPorColuna
   *
   * @param col int
   */
  public void ordenarPorColuna(int col) throws ExcecaoParametroInvalido {
    // The sorted column is recorded before sorting, even if the sort itself fails afterwards.
    if (col < getColumnCount()) {
      setColOrdAtual(col);
      getSorterModel().sortByColumn(col);
    }
    else {
      throw new ExcecaoParametroInvalido();
    }
  }

  /**
   * posicionar
   * Rola a tabela ate a linha e a seleciona.
   */
  public void posicionar(int linha) {
    // A new DefaultListSelectionModel replaces the old one. This drops any previous selection and
    // any listeners registered on the old model, and the new model uses the Swing default mode,
    // not the one chosen in createDefaultSelectionModel.
    setSelectionModel(new DefaultListSelectionModel());

    // The table must sit directly inside a JViewport, for example inside a JScrollPane. Any other
    // parent makes this cast throw ClassCastException.
    JViewport view = (JViewport) getParent();

    //decreementar uma quantidade da linha anterior
    int novoY;

    // Example with row height 16 and spacing 1: linha 3 gives 48 + 2 = 50, and linha 0 gives 0 + 1
    // = 1.
    if (linha > 0) {
      novoY = linha * getRowHeight() + (linha - 1) *
          getIntercellSpacing().height;
    }
    else {
      novoY = linha * getRowHeight() + getIntercellSpacing().height;
    }

    CSIDebug.println("Pai -> y " + novoY);
    Point novoPonto = new Point(view.getViewPosition().x, novoY);
    view.setViewPosition(novoPonto);

    // linha must be a valid row index. A negative result from find reaches this call unchanged.
    setRowSelectionInterval(linha, linha);
    resizeAndRepaint();
  }

  /**
   * posicionarInicio
   * Rola a tabela ate o inicio.
   */
  public void posicionarInicio() {
    setSelectionModel(new DefaultListSelectionModel());

    JViewport view = (JViewport) getParent();

    int novoY = 0;
    Point inicio = new Point(view.getViewPosition().x, novoY);

    view.setViewPosition(inicio);
    resizeAndRepaint();
  }

  /**
   * Inhiba propagacao de ENTER.
   */

  static Class keyListenerClass;

  protected void processKeyEvent(KeyEvent e) {
    if (e.getID() == KeyEvent.KEY_PRESSED) {
      CSIDebug.println("\n-------------------------------3");
      CSIDebug.println("Tecla PRESSIONADA MAE -> " + e.getKeyCode());

      // ENTER vai direto aos KeyListeners registrados, sem passar pelo JTable
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        // The KeyListener class is looked up once and cached in a static field shared by all
        // tables.
        Class c = keyListenerClass;
        if (keyListenerClass == null) {
          try {
            c = Class.forName("java.awt.event.KeyListener");

          }
          catch (ClassNotFoundException e1) {
            throw new NoClassDefFoundError(e1.getMessage());
          }

          keyListenerClass = c;

        }

        // Each registered KeyListener gets pressed, typed and released with the same KEY_PRESSED
        // event. JTable's own ENTER action never runs, so ENTER does not move the selection.
        java.util.EventListener[] el = super.getListeners(c);

        for (int i = 0; i < el.length; i++) {
          KeyListener kl = (KeyListener) el[i];

          kl.keyPressed(e);
          kl.keyTyped(e);
          kl.keyReleased(e);
        }
      }

      if (e.getKeyCode() == KeyEvent.VK_TAB) {

        if (e.isShiftDown()) {
          CSIDebug.println("-----------------e.isShiftDown()");

          CSIDebug.println("Anterior");
          // JTable handles the key first; then the focus manager gets the same event to move focus
          // backwards.
          super.processKeyEvent(e);
          FocusManager.getCurrentManager().processKeyEvent(this, e);
        }
        else {
          CSIDebug.println("-------------------------ELSE------2");
          CSIDebug.println("Proximo");
          super.processKeyEvent(e);
          // After JTable's own handling, focus is moved forward explicitly so TAB leaves the table
          // instead of only moving between cells.
          transferFocus();
        }
      }
      else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        // ja tratado acima
      }
      else {
        super.processKeyEvent(e);
      }
    }
    else {
      // Typed and released events always reach JTable, including those for ENTER and TAB.
      super.processKeyEvent(e);
    }
  }

  /**
   * proximaCelulaEditavel
   * Avanca para a proxima celula editavel; -1/-1 se nao houver.
   */
  public void proximaCelulaEditavel() {
    int i = 0;
    int j = 0;

    // Looks first to the right of the current cell in the same row, then from column 0 of the
    // following rows. Only the current position changes; the selection is left as it is.
    for (j = getColAtual() + 1; j < getModel().getColumnCount(); j++) {
      if (isCellEditable(getLinAtual(), j)) {
        setColAtual(j);
        return;
      }
    }

    for (i = getLinAtual() + 1; i < getModel().getRowCount(); i++) {
      for (j = 0; j < getModel().getColumnCount(); j++) {
        if (isCellEditable(i, j)) {
          setLinAtual(i);
          setColAtual(j);
          return;
        }
      }
    }

    // -1/-1 means no editable cell was found after the current one. A later call then starts from
    // column 0 of row -1, so callers should reset the position first.
    setLinAtual( -1);
    setColAtual( -1);
  }

  /**
   * removeRow
   * Similar ao addRow
   *
   * @param rowIndex int
   */

  public void removeRow(int rowIndex) {
    sorterModel.removeRow(rowIndex);
  }

  /**
   *
   * @param newManager
   */
  public void setBeanErrorManager(BeanErrorManagerListener newManager) {}

  /**
   * Setter do atributo behavior.
   *
   * @param newBehavior IntCSITableBehavior
   */
  public void setBehavior(IntCSITableBehavior newBehavior) {
    behavior = newBehavior;
  }

  /**
   * Setter do atributo colAtual.
   * @param newColAtual
   */
  public void setColAtual(int newColAtual) {
    colAtual = newColAtual;
  }

  /**
   * Setter do atributo colOrdAtual.
   * @param newColOrdAtual
   */
  protected void setColOrdAtual(int newColOrdAtual) {
    colOrdAtual = newColOrdAtual;
  }

  /**
   * Setter da propriedade defaultEditable.
   *
   * @param defaultEditable boolean
   */
  public void setDefaultEditable(boolean defaultEditable) {
    boolean oldValue = fieldDefaultEditable;
    fieldDefaultEditable = defaultEditable;
    firePropertyChange("defaultEditable", new Boolean(oldValue),
                       new Boolean(defaultEditable));
  }

  /**
   * Setter da propriedade defaultReorder.
   *
   * @param defaultReorder boolean
   */
  public void setDefaultReorder(boolean defaultReorder) {
    boolean oldValue = fieldDefaultReorder;
    fieldDefaultReorder = defaultReorder;
    firePropertyChange("defaultReorder", new Boolean(oldValue),
                       new Boolean(defaultReorder));
  }

  /**
   * Setter do atributo linAtual.
   * @param newLinAtual
   */
  public void setLinAtual(int newLinAtual) {
    linAtual = newLinAtual;
  }

  /**
   * Envolve o modelo informado no sorter.
   *
   * @param newModel javax.swing.table.TableModel
   */
  public void setModel(javax.swing.table.TableModel newModel) {
    createDefaultSorter();
    sorterModel.setModel(newModel);
    // The given model always sits behind the sorter, so JTable only ever holds sorterModel.
    super.setModel(sorterModel);
  }

  /**
   * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#setPodeLimpar(boolean)
   */
  public void setPodeLimpar(boolean valor) {
    podeLimpar = valor;
  }

  /**
   * Setter da propriedade selecao.
   *
   * @param selecao java.lang.String
   */
  public void setSelecao(String selecao) {
    String oldValue = fieldSelecao;
    fieldSelecao = selecao;

    // Only the property is changed here; a selection model that already exists keeps its mode.
    firePropertyChange("selecao", oldValue, selecao);

  }

  /**
   * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#setValorDefault(Object)
   */
  public void setValorDefault(Object obj) {}

  /**
   * setValueAt
   *
   * @param aValue Object
   * @param row int
   * @param column int
   */
  public void setValueAt(java.lang.Object aValue, int row, int column) {
    if ( (getBehavior() != null)
        && (getBehavior().usarSetValueAt())) {
      getBehavior().setValueAt(aValue, row, column);
    }
    else {
      super.setValueAt(aValue, row, column);
    }
  }

  /**
   * valueChanged
   *
   * @param e javax.swing.event.ListSelectionEvent
   */
  public void valueChanged(ListSelectionEvent e) {
    super.valueChanged(e);

    if ( (getBehavior() != null)
        && (getBehavior().usarValueChanged())) {
      getBehavior().valueChanged(e);
    }
  }
}
