/*
 * Shows a window that details an installment sale plan: the down payment value and date on top,
 * the remaining installments as table rows, the total in a bordered strip, and a close button at
 * the bottom. Each widget is built lazily by its getter, which creates it once and adds its
 * children, so calling getCSIFrameDetalhes pulls in the whole tree. Plan data comes from the input
 * interface: carregaTabela puts row 0 of getPlano() into the down payment labels and the later
 * rows into the table. Window text and column titles are looked up from constant codes. The
 * button, Enter and the configured key all close the screen through clickFechar.
 */
package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * <p>
 * Description: Tela de componentes visuais que fornece o detalhamento do plano
 * de venda
 * </p>
 */
public class TelaDetalhes extends CSIGuiAssistenteVendas {

  /**
   * Input data for the screen. Only the two constructors that take arguments set it, so after the
   * no-argument constructor it stays null and getEntradaDados returns null.
   */
  private IntEntradaTelaDetalhes intEntrada;
  private IntSaidaTelaDetalhes intSaida;
  
  /**
   * Parent screen that clickFechar notifies through filhoFechou before the frame is cancelled; it
   * stays null unless the three-argument constructor is used.
   */
  private TelaVendaAPrazo pai = null;

  //CODIGOS CONTANTES
  private static final String TDP_TIT_JANELA = "TDP_TIT_JANELA";
  
  /**
   * Codes for the three column titles. inicializaTabelaDetalhes looks them up in this order
   * (number, value, date), which matches the three values carregaTabela copies into each row.
   */
  private static final String TDP_NUM_PARCELA = "TDP_NUM_PARCELA";
  private static final String TDP_VAL_PARCELA = "TDP_VAL_PARCELA";
  private static final String TDP_DATA_PARCELA = "TDP_DATA_PARCELA";
  
  /*  
   * Title Colunas Tabela Plano de Pagamento
   */
  private Vector TIT_COLUNAS_PLANO = new Vector();
  
  private static final String TDP_TC_EV_OK = "TDP_TC_EV_OK";
  private static final String TDP_TT_BT_OK = "TDP_TT_BT_OK";
  /**
   * Codes for the close button text, its tooltip and its shortcut key. TDP_TC_EV_FECHAR serves
   * both as text shown inside the tooltip and as the key that trataTeclas matches.
   */
  private static final String TDP_BT_FECHAR = "TDP_BT_FECHAR";
  private static final String TDP_TC_EV_FECHAR = "TDP_TC_EV_FECHAR";
  private static final String TDP_TT_BT_FECHAR = "TDP_TT_BT_FECHAR";
  
  /**
   * Each ivj component field stays null until its getter first runs; after that the getter returns
   * the same instance.
   */
  private javax.swing.JPanel ivjCSIFrameContentPane = null;
  private CSIFrame ivjCSIFrameDetalhes = null;
  private javax.swing.JScrollPane ivjCSITableDetalhes = null;
  private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
  /**
   * The single listener for this screen. It is created as a field initializer, so it already
   * exists when the constructors call initialize to attach it to the close button.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private CSIButton ivjCSIButtonFechar = null;
  private CSILabel ivjCSILabelData = null;
  private CSILabel ivjCSILabelDataEntrada = null;
  private CSILabel ivjCSILabelEntrada = null;
  private CSILabel ivjCSILabelValorEntrada = null;
  private CSIPanel ivjCSIPanelBotao = null;
  private CSIPanel ivjCSIPanelEntrada = null;
  private CSILabel ivjCSILabelTotal = null;
  private CSILabel ivjCSILabelValorTotal = null;
  private CSIPanel ivjCSIPanelTotal = null;

  /**
   * Implementa a interface ActionListener, repassando o evento para o método apropriado
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    /**
     * The identity check works because getCSIButtonFechar returns the cached button, which is the
     * same object the listener was added to.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == TelaDetalhes.this.getCSIButtonFechar())
        connEtoC1(e);
    }
  };
  
  /**
   * Construtor da classe
   */
  public TelaDetalhes() {
    super();
    // Builds the close button through initConnections and attaches the listener, but does not
    // build the frame.
    initialize();
  }

  /**
   * Cria este objeto.
   * 
   * @param entrada
   * @param saida
   * @throws ExcecaoDadoInvalido
   */
  public TelaDetalhes(IntEntradaTelaDetalhes entrada, IntSaidaTelaDetalhes saida)
      throws ExcecaoDadoInvalido {
    super(entrada, saida);
    initialize();

    // Forces the full component tree to be built now, so later calls find every widget already in
    // place.
    getCSIFrameDetalhes();
    intEntrada = entrada;
  }

  /**
   * Cria este objeto.
   * 
   * @param entrada
   * @param saida
   * @param tela
   * @throws ExcecaoDadoInvalido
   */
  public TelaDetalhes(IntEntradaTelaDetalhes entrada, IntSaidaTelaDetalhes saida, TelaVendaAPrazo tela)
      throws ExcecaoDadoInvalido {
    super(entrada, saida);
    initialize();

    getCSIFrameDetalhes();
    intEntrada = entrada;

    // The check runs only after the frame is built and the input is stored. A null parent still
    // makes the constructor throw, so the caller gets no object.
    if (tela == null)
      throw new ExcecaoDadoInvalido();

    pai = tela;
  }

  /**
   * Carrega a tabela no scroll pane
   * 
   * @throws ExcecaoTelaGenerica
   */
  private void carregaTabela() throws ExcecaoTelaGenerica {
    //Limpa os itens que estiverem na tabela...
    getScrollPaneTable().removeAll();
    // The table is cleared before reloading, so a second load does not add to the rows from the
    // first.
    getScrollPaneTable().limpaTudo();
    // The plan layout is: row 0 is the down payment, with its value at column 1 and its date at
    // column 2; every later row is one installment with at least three columns. The plan must have
    // at least one row, or itens[0] throws an index exception that the ExcecaoTelaGenerica catch
    // in inicializaControlesGraficos does not handle.
    String[][] itens = getEntradaDados().getPlano();
    getCSILabelValorEntrada().setText(itens[0][1]);
    getCSILabelDataEntrada().setText(itens[0][2]);

    // The loop starts at 1 to skip the down payment row and copies only columns 0 to 2, ignoring
    // any extra. For example, a plan with 4 rows fills the down payment labels and adds 3 table
    // rows.
    for (int j = 1; j < itens.length; j++) {
      Vector linha = new Vector();
      for (int k = 0; k < 3; k++) {
        linha.addElement(itens[j][k]);
        CSIDebug.println("Item[" + j + "][" + k + "]=" + itens[j][k]);
      }
      getScrollPaneTable().addRow(linha); //adiciona uma linha para a tabela
    }
  }
  
  /** (metodo para chamada direta sem evento acionando)
   * Metodo clickFechar
   */
  public void clickFechar (){
    // The parent is notified first, then the frame manager's current frame is cancelled. The
    // cancel acts on whichever frame the manager holds as current, not on ivjCSIFrameDetalhes
    // directly.
    if (pai != null)
      pai.filhoFechou();	
    getEntradaDados().getAV().getScreenManager()
        .getGerenciadorFrame().cancelCurrentFrame();
    
  }

  /**
   * Repassa o evento do botao Fechar.
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    // Any Throwable from the handler goes to handleException, so nothing escapes back to the Swing
    // event dispatch.
    try {
      cSIButtonOk_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Despite its name, this is what the close button triggers through connEtoC1.
   */
  public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    clickFechar();
  }

  /**
   * The array holds all seven codes that this class passes to getConstantes().busca.
   */
  public String[] getCodigosConstantes() {
    String[] codConstantes = { TDP_TIT_JANELA, TDP_NUM_PARCELA,
        TDP_VAL_PARCELA, TDP_DATA_PARCELA,
        TDP_BT_FECHAR, TDP_TT_BT_FECHAR, TDP_TC_EV_FECHAR };

    return codConstantes;
  }

  /**
   * Retorna botao Fechar
   * 
   * @return
   */
  private CSIButton getCSIButtonFechar() {	
    // "Fechar" is only the initial text. inicializaInternacionalizacao replaces it, and the
    // tooltip, with looked-up constants.
    if (ivjCSIButtonFechar == null) {
      try {	
        ivjCSIButtonFechar = new CSIButton();
        ivjCSIButtonFechar.setName("CSIButtonFechar");
        ivjCSIButtonFechar.setText("Fechar");
        // Maximum, preferred and minimum size are all 75x23, so the layout keeps the button at a
        // fixed size.
        ivjCSIButtonFechar.setMaximumSize(new java.awt.Dimension(75, 23));
        ivjCSIButtonFechar.setPreferredSize(new java.awt.Dimension(75, 23));
        ivjCSIButtonFechar.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
        ivjCSIButtonFechar.setMinimumSize(new java.awt.Dimension(75, 23));
        ivjCSIButtonFechar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIButtonFechar;
  }

  /**
   * Return the CSIFrameContentPane property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getCSIFrameContentPane() {
    // The grid has one column: row 0 is the down payment panel, row 1 the table, row 2 the total
    // and row 3 the button. Only the table has weighty, so all extra height goes to it.
    if (ivjCSIFrameContentPane == null) {
      try {
        ivjCSIFrameContentPane = new javax.swing.JPanel();
        ivjCSIFrameContentPane.setName("CSIFrameContentPane");
        ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsCSITableDetalhes = new java.awt.GridBagConstraints();
        constraintsCSITableDetalhes.gridx = 0;
        constraintsCSITableDetalhes.gridy = 1;
        constraintsCSITableDetalhes.fill = java.awt.GridBagConstraints.BOTH;
        constraintsCSITableDetalhes.weightx = 1.0;
        constraintsCSITableDetalhes.weighty = 1.0;
        constraintsCSITableDetalhes.insets = new java.awt.Insets(6, 6, 6, 6);
        // This call back into the getter is safe because the field was assigned above, so the
        // getter returns the pane under construction instead of recursing again.
        getCSIFrameContentPane().add(getCSITableDetalhes(),
            constraintsCSITableDetalhes);

        java.awt.GridBagConstraints constraintsCSIPanelEntrada = new java.awt.GridBagConstraints();
        constraintsCSIPanelEntrada.gridx = 0;
        constraintsCSIPanelEntrada.gridy = 0;
        constraintsCSIPanelEntrada.fill = java.awt.GridBagConstraints.BOTH;
        constraintsCSIPanelEntrada.weightx = 1.0;
        constraintsCSIPanelEntrada.insets = new java.awt.Insets(4, 4, 4, 4);
        getCSIFrameContentPane().add(getCSIPanelEntrada(),
            constraintsCSIPanelEntrada);

        java.awt.GridBagConstraints constraintsCSIPanelBotao = new java.awt.GridBagConstraints();
        constraintsCSIPanelBotao.gridx = 0;
        constraintsCSIPanelBotao.gridy = 3;
        constraintsCSIPanelBotao.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsCSIPanelBotao.weightx = 1.0;
        constraintsCSIPanelBotao.insets = new java.awt.Insets(4, 4, 4, 4);
        getCSIFrameContentPane().add(getCSIPanelBotao(),
            constraintsCSIPanelBotao);

        java.awt.GridBagConstraints constraintsCSIPanelTotal = new java.awt.GridBagConstraints();
        constraintsCSIPanelTotal.gridx = 0;
        constraintsCSIPanelTotal.gridy = 2;
        constraintsCSIPanelTotal.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsCSIPanelTotal.weightx = 1.0;
        constraintsCSIPanelTotal.insets = new java.awt.Insets(6, 6, 6, 6);
        getCSIFrameContentPane().add(getCSIPanelTotal(),
            constraintsCSIPanelTotal);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrameContentPane;
  }

  /**
   * Retorna o Frame principal da tela
   * 
   * @return
   */
  public CSIFrame getCSIFrameDetalhes() {
    // The frame is disposed when closed and starts at position 67,37 with a size of 488x258.
    if (ivjCSIFrameDetalhes == null) {
      try {
        ivjCSIFrameDetalhes = new CSIFrame();
        ivjCSIFrameDetalhes.setName("CSIFrameDetalhes");
        ivjCSIFrameDetalhes.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ivjCSIFrameDetalhes.setBounds(67, 37, 488, 258);
        // This call returns the frame assigned at the top of the block, so it does not recurse.
        getCSIFrameDetalhes().setContentPane(getCSIFrameContentPane());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrameDetalhes;
  }

  /**
   * Return the CSILabelData property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSILabelData() {
    if (ivjCSILabelData == null) {
      try {
        ivjCSILabelData = new CSILabel();
        ivjCSILabelData.setName("CSILabelData");
        ivjCSILabelData.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
        ivjCSILabelData.setText("Data :");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSILabelData;
  }

  /**
   * Return the CSILabelDataEntrada property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSILabelDataEntrada() {
    if (ivjCSILabelDataEntrada == null) {
      try {
        ivjCSILabelDataEntrada = new CSILabel();
        ivjCSILabelDataEntrada.setName("CSILabelDataEntrada");
        // This placeholder is overwritten with the down payment date from row 0 of the plan in
        // carregaTabela.
        ivjCSILabelDataEntrada.setText("CSILabelDataEntrada");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSILabelDataEntrada;
  }

  /**
   * Return the CSILabelEntrada property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSILabelEntrada() {
    if (ivjCSILabelEntrada == null) {
      try {
        ivjCSILabelEntrada = new CSILabel();
        ivjCSILabelEntrada.setName("CSILabelEntrada");
        ivjCSILabelEntrada.setText("Entrada :");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSILabelEntrada;
  }

  /**
   * Return the CSILabelTotal property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSILabelTotal() {
    if (ivjCSILabelTotal == null) {
      try {
        ivjCSILabelTotal = new CSILabel();
        ivjCSILabelTotal.setName("CSILabelTotal");
        ivjCSILabelTotal.setText("Total :");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSILabelTotal;
  }

  /**
   * Return the CSILabelValorEntrada property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSILabelValorEntrada() {
    if (ivjCSILabelValorEntrada == null) {
      try {
        ivjCSILabelValorEntrada = new CSILabel();
        ivjCSILabelValorEntrada.setName("CSILabelValorEntrada");
        // This placeholder is overwritten with the down payment value from row 0 of the plan in
        // carregaTabela.
        ivjCSILabelValorEntrada.setText("CSILabelValorEntrada");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSILabelValorEntrada;
  }

  /**
   * Return the CSILabelValorTotal property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSILabelValorTotal() {
    if (ivjCSILabelValorTotal == null) {
      try {
        ivjCSILabelValorTotal = new CSILabel();
        ivjCSILabelValorTotal.setName("CSILabelValorTotal");
        // This placeholder is overwritten with getEntradaDados().getTotal() in
        // inicializaControlesGraficos.
        ivjCSILabelValorTotal.setText("CSILabelValorTotal");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSILabelValorTotal;
  }

  /**
   * Return the CSIPanelBotao property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSIPanel
   */
  private CSIPanel getCSIPanelBotao() {
    if (ivjCSIPanelBotao == null) {
      try {
        ivjCSIPanelBotao = new CSIPanel();
        ivjCSIPanelBotao.setName("CSIPanelBotao");
        ivjCSIPanelBotao.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsCSIButtonFechar = new java.awt.GridBagConstraints();
        constraintsCSIButtonFechar.gridx = 0;
        constraintsCSIButtonFechar.gridy = 0;
        // With weightx 1.0 the cell takes all the spare width, and the EAST anchor pushes the
        // button to its right edge.
        constraintsCSIButtonFechar.anchor = java.awt.GridBagConstraints.EAST;
        constraintsCSIButtonFechar.weightx = 1.0;
        constraintsCSIButtonFechar.insets = new java.awt.Insets(6, 6, 6, 6);
        getCSIPanelBotao().add(getCSIButtonFechar(),
            constraintsCSIButtonFechar);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIPanelBotao;
  }

  /**
   * Return the CSIPanelEntrada property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSIPanel
   */
  private CSIPanel getCSIPanelEntrada() {
    if (ivjCSIPanelEntrada == null) {
      try {
        ivjCSIPanelEntrada = new CSIPanel();
        ivjCSIPanelEntrada.setName("CSIPanelEntrada");
        ivjCSIPanelEntrada.setLayout(new java.awt.GridBagLayout());

        // The four cells sit in one row: caption, value, "Data :" caption and date. Only the last
        // has weightx, so spare width falls after the date and the group stays left-aligned.
        java.awt.GridBagConstraints constraintsCSILabelEntrada = new java.awt.GridBagConstraints();
        constraintsCSILabelEntrada.gridx = 0;
        constraintsCSILabelEntrada.gridy = 0;
        constraintsCSILabelEntrada.anchor = java.awt.GridBagConstraints.WEST;
        constraintsCSILabelEntrada.insets = new java.awt.Insets(6, 6, 6, 6);
        getCSIPanelEntrada().add(getCSILabelEntrada(),
            constraintsCSILabelEntrada);

        java.awt.GridBagConstraints constraintsCSILabelValorEntrada = new java.awt.GridBagConstraints();
        constraintsCSILabelValorEntrada.gridx = 1;
        constraintsCSILabelValorEntrada.gridy = 0;
        constraintsCSILabelValorEntrada.anchor = java.awt.GridBagConstraints.WEST;
        constraintsCSILabelValorEntrada.insets = new java.awt.Insets(6, 0, 6, 0);
        getCSIPanelEntrada().add(getCSILabelValorEntrada(),
            constraintsCSILabelValorEntrada);

        java.awt.GridBagConstraints constraintsCSILabelData = new java.awt.GridBagConstraints();
        constraintsCSILabelData.gridx = 2;
        constraintsCSILabelData.gridy = 0;
        constraintsCSILabelData.anchor = java.awt.GridBagConstraints.WEST;
        // The left inset of 12 adds a gap between the value and the date caption.
        constraintsCSILabelData.insets = new java.awt.Insets(6, 12, 6, 6);
        getCSIPanelEntrada()
            .add(getCSILabelData(), constraintsCSILabelData);

        java.awt.GridBagConstraints constraintsCSILabelDataEntrada = new java.awt.GridBagConstraints();
        constraintsCSILabelDataEntrada.gridx = 3;
        constraintsCSILabelDataEntrada.gridy = 0;
        constraintsCSILabelDataEntrada.anchor = java.awt.GridBagConstraints.WEST;
        constraintsCSILabelDataEntrada.weightx = 1.0;
        constraintsCSILabelDataEntrada.insets = new java.awt.Insets(6, 6, 6, 6);
        getCSIPanelEntrada().add(getCSILabelDataEntrada(),
            constraintsCSILabelDataEntrada);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIPanelEntrada;
  }

  /**
   * Return the CSIPanelTotal property value.
   * 
   * @return com.fensaro.services.gui.basicComponents.CSIPanel
   */
  private CSIPanel getCSIPanelTotal() {
    if (ivjCSIPanelTotal == null) {
      try {
        ivjCSIPanelTotal = new CSIPanel();
        ivjCSIPanelTotal.setName("CSIPanelTotal");
        // Neither cell has a weight, so GridBagLayout centers the caption and value pair inside
        // the etched border.
        ivjCSIPanelTotal.setBorder(new javax.swing.border.EtchedBorder());
        ivjCSIPanelTotal.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsCSILabelTotal = new java.awt.GridBagConstraints();
        constraintsCSILabelTotal.gridx = 0;
        constraintsCSILabelTotal.gridy = 0;
        constraintsCSILabelTotal.insets = new java.awt.Insets(6, 6, 6, 6);
        getCSIPanelTotal().add(getCSILabelTotal(),
            constraintsCSILabelTotal);

        java.awt.GridBagConstraints constraintsCSILabelValorTotal = new java.awt.GridBagConstraints();
        constraintsCSILabelValorTotal.gridx = 1;
        constraintsCSILabelValorTotal.gridy = 0;
        constraintsCSILabelValorTotal.insets = new java.awt.Insets(4, 4, 4, 4);
        getCSIPanelTotal().add(getCSILabelValorTotal(),
            constraintsCSILabelValorTotal);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIPanelTotal;
  }

  /**
   * Retorna o scroll pane que contem a tabela de detalhes.
   * 
   * @return
   */
  private javax.swing.JScrollPane getCSITableDetalhes() {
    if (ivjCSITableDetalhes == null) {
      try {
        ivjCSITableDetalhes = new javax.swing.JScrollPane();
        ivjCSITableDetalhes.setName("CSITableDetalhes");
        ivjCSITableDetalhes.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        ivjCSITableDetalhes.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // getScrollPaneTable may itself call this getter. Whichever of the two is called first,
        // both end up with the same scroll pane and table paired.
        getCSITableDetalhes().setViewportView(getScrollPaneTable());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSITableDetalhes;
  }

  /**
   * Retorna os dados de entrada da classe.
   * 
   * @return Dados de entrada da classe
   */
  public IntEntradaTelaDetalhes getEntradaDados() {
    // Returns the stored input. It is null when the no-argument constructor was used.
    return intEntrada;
  }

  /*
   * Retorna o vetor dos atributos do objeto.
   */
  public Object[] getFieldsSub() {
    try {
      // getClass() gives the runtime class, so the fields listed are those declared in that class
      // only, including static constants. Any exception from reading a field, including an access
      // failure, makes the whole result null rather than partial.
      Field[] campos = getClass().getDeclaredFields();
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
   * Retorna os dados de saida da classe.
   * 
   * @return Dados de saida da classe
   */
  public IntSaidaTelaDetalhes getSaidaDados() {
    return intSaida;
  }

  /**
   * Return the ScrollPaneTable property value.
   * 
   * @return com.fensaro.services.gui.browser.CSITable
   */
  private CSITable getScrollPaneTable() {
    if (ivjScrollPaneTable == null) {
      try {
        ivjScrollPaneTable = new CSITable();
        ivjScrollPaneTable.setName("ScrollPaneTable");
        // The table's header is put into the scroll pane's column header, so the titles stay
        // visible while rows scroll.
        getCSITableDetalhes().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
        getCSITableDetalhes().getViewport().setBackingStoreEnabled(true);
        // This 200x200 starting size only applies until the scroll pane's viewport lays the table
        // out.
        ivjScrollPaneTable.setBounds(0, 0, 200, 200);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjScrollPaneTable;
  }

  /**
   * Trata a excecao e exibe mensagem.
   * 
   * @param exception
   */
  private void handleException(Throwable exception) {

    CSIDebug.println(exception);
    ExcecaoTelaGenerica e;
    // Any Throwable that is not an ExcecaoTelaGenerica is wrapped in an ExcecaoTelaAbend with
    // message key MSG_ERRO_HANDLE_EXCEPTION and code "003". A screen exception is passed through
    // unchanged. Both go to trataExcecao with the same second argument, 2, that every other
    // trataExcecao call here uses.
    if (!(exception instanceof ExcecaoTelaGenerica)) {
      e = new ExcecaoTelaAbend("MSG_ERRO_HANDLE_EXCEPTION", "003", exception);
    } else {
      e = (ExcecaoTelaGenerica) exception;
    }

    this.trataExcecao(e, 2);
  }

  /**
   * Método inicializaControlesGraficos
   */
  public void inicializaControlesGraficos() {

    try {
      // The plan is loaded before the total is set, so an ExcecaoTelaGenerica from carregaTabela
      // skips setting the total. Either failure is reported through trataExcecao.
      carregaTabela();

      getCSILabelValorTotal().setText(getEntradaDados().getTotal());

    } catch (ExcecaoTelaGenerica e) {
      trataExcecao(e, 2);
    }

  }

  /**
   * Inicializa mensagens na tabela de detalhes.
   */
  public void inicializaInternacionalizacao() {
    try {
      // The tooltip takes the form text<key>. For example, a tooltip constant "Sair" and a key
      // constant "ESC" would give "Sair<ESC>".
      getCSIFrameDetalhes().setTitle(getConstantes().busca(TDP_TIT_JANELA));
      getCSIButtonFechar().setText(getConstantes().busca(TDP_BT_FECHAR));
      getCSIButtonFechar().setToolTipText(getConstantes().busca(TDP_TT_BT_FECHAR) + "<" + getConstantes().busca(TDP_TC_EV_FECHAR) + ">");
    } catch (ExcecaoObjetoInexistente eoi) {
      // A failed lookup is reported with code "006". The columns are still built below, because
      // that call sits outside the try.
      this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", eoi), 2);
      }
  /*
   * Inicializa e carrega tabela com seus columnNames
   */

    inicializaTabelaDetalhes();
  }

  private void inicializaTabelaDetalhes() {
    // Insere na variavel TIT_COLUNAS_PLANO os valores definidos para os codigos constantes.
    try {
      // The vector is rebuilt on each call. If a lookup fails partway, it keeps only the titles
      // found so far: a failure on the value title leaves one entry and therefore one column.
      TIT_COLUNAS_PLANO = new Vector();
      TIT_COLUNAS_PLANO.addElement(getConstantes().busca(TDP_NUM_PARCELA));
      TIT_COLUNAS_PLANO.addElement(getConstantes().busca(TDP_VAL_PARCELA));
      TIT_COLUNAS_PLANO.addElement(getConstantes().busca(TDP_DATA_PARCELA));

    } catch (ExcecaoObjetoInexistente eoi) {
      this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", eoi), 2);
      }
    // cria as colunas da tabela
    int numColunas = TIT_COLUNAS_PLANO.size();
    // One TableColumn per title is created, with its model index equal to its position.
    TableColumn[] colunas = new TableColumn[numColunas];
    for (int i = 0; i < numColunas; i++) {
      colunas[i] = new TableColumn(i);
      //seta titulo das colunas na tabela
      colunas[i].setHeaderValue((String) TIT_COLUNAS_PLANO.elementAt(i));
      getScrollPaneTable().addColumn(colunas[i]);
    }
    //seta o modelo da tabela, sem linhas, com os titulos das colunas
    Vector LINHAS = new Vector();
    // The new model has no rows and uses the title vector as its column identifiers, so the row
    // count starts at zero before carregaTabela adds rows.
    getScrollPaneTable().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_PLANO));

    //seta a selecao da tabela como false (nao permitir selecao com o mouse)
    getScrollPaneTable().setRowSelectionAllowed(false);

    CSIDebug.println("TelaDetalhes::inicializaTabela:: Tamanho Tabela -> " + TIT_COLUNAS_PLANO.size());
  }

  /**
   * initConnections Pendura os event listeners nos componentes.
   */
  private void initConnections() throws Exception {
    // This is the only listener attached in this class.
    getCSIButtonFechar().addActionListener(ivjEventHandler);
  }

  /**
   * Inicializa a classe.
   */
  private void initialize() {
    // A failure while attaching listeners is reported through handleException instead of aborting
    // construction.
    try {
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Nao faz nada nesta tela.
   */
  public void invocaCancela() {
  };

  /**
   * Cria a tela sem dados de entrada.
   */
  public static void main(java.lang.String[] args) {
    // Builds the screen with no input and never shows it. A failure prints its message to standard
    // error and its stack trace to standard output.
    try {
      TelaDetalhes aCSIGuiAssistenteVendas;
      aCSIGuiAssistenteVendas = new TelaDetalhes();
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Exibe a tela.
   */
  public void play() throws ExcecaoDadoInvalido {

    // inicializaTelaAV runs first, then the frame is activated through the same frame manager that
    // clickFechar cancels through.
    inicializaTelaAV();

    getEntradaDados().getAV().getScreenManager()
        .getGerenciadorFrame().activateFrame(getFramePrincipal());
  }

  /**
   * Trata o enter na tela
   */
  public void trataEnter() {
    // Enter closes the screen the same way as the button.
    clickFechar();
  }

  /**
   * Trata as teclas pressionadas
   */

  public void trataTeclas(int keyCode) {
    try {
      
          // The key code is looked up from TDP_TC_EV_FECHAR on every key press, and any other key
          // is ignored. A failed lookup is reported with code "006".
          if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TDP_TC_EV_FECHAR))) {
            clickFechar();
          }
    } catch (ExcecaoObjetoInexistente e) {
      this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
      }
  }

  /**
   * Validacao de dados da tela
   * 
   * @return
   */
  public boolean validaDadosTela() {

    // Always accepts, since the screen only displays data and has no fields to check.
    return true;
  }

}
