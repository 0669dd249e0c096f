/*
 * Shows a modal point-of-sale dialog with receipt events in an upper table and the installment
 * plans of the selected event in a lower table, plus four header labels for event value, total,
 * amount still to receive and a protected-purchase flag. The constructor stores the vectors and
 * amounts, and then initialize() builds the panels through lazy getters. It then calls
 * montaTabelaEventos, which fills the events and, for the first event, calls montaCamposLabel and
 * montaTabelaPlanos. play() blocks on the modal dialog and returns retorno. Helper methods collect
 * sold products from the CMOS manager or from stored transactions, each lookup inside its own
 * begin/commit/rollback block.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.ProdutoValor;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**

  * \brief Classe responsavel por montar a tela que exibe os eventos e os planos.
  *
  *
  */
public class TelaPlanosEventos extends CSIDialog
{
   	private static final long serialVersionUID = -5894819309070727054L;
  	private JPanel jPanel = null;
  	/**
  	 * Upper table, one row per event, created by getJTable; montaTabelaEventos replaces its model
  	 * each time it runs.
  	 */
  	JTable					 jTable 							     = null;
  	private javax.swing.JScrollPane  jScrollPane 				   			 = null;
  	JTable			 jTable1 							     = null;
  	private javax.swing.JScrollPane  jScrollPane1 				   			 = null;
  	/**
  	 * Each element is cast to ObjetoEventosPlanos in montaTabelaEventos and exibePlanos; it must
  	 * hold at least one element, because montaTabelaEventos selects row 0 unconditionally.
  	 */
  	private Vector                   vetorObjetosEventos 					 = null;

	/**
	 * play() returns this instance; no method of this class writes to it.
	 */
	RetornoTelaPlanosEventos retorno = new RetornoTelaPlanosEventos();
	
  /**
   * Plans searched by buscaPlanoPagamento and cast to PlanoPagamento; these differ from the
   * per-event vectors of PlanoEvento shown in the lower table.
   */
  private Vector vetorPlanos = null;
  Componente											componente						 = null;

	/**
	 * Shown in the Total label and used as the base of the amount still to receive in
	 * montaCamposLabel.
	 */
	private CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

	/**
	 * É o total da dívida caso seja recuperação
	 */
	private CSIBigDecimal totalDivida = CSIBigDecimal.ZERO;

	/**
	 * Overwritten with the chosen event's value by montaTabelaEventos (first event) and by
	 * exibePlanos, so the constructor value is only a starting point.
	 */
	private CSIBigDecimal valorEvento = CSIBigDecimal.ZERO;

	/**
	 * Decided once in initialize; when true, plans flagged with protected purchase get two-line
	 * value cells.
	 */
	private boolean exibirCompraProtegida = false;
	
	/**
	 * Read by initialize, so it must be set before initialize runs; when true the
	 * protected-purchase parameter is not consulted and the flag stays false.
	 */
	private boolean ehFormaTef = false;

	public boolean isEhFormaTef()
	{
		return ehFormaTef;
	}

	public void setEhFormaTef(boolean ehFormaTef)
	{
		this.ehFormaTef = ehFormaTef;
	}

	public CSIBigDecimal getValorEvento()
	{
		return valorEvento;
	}

	public void setValorEvento(CSIBigDecimal valorEvento)
	{
		this.valorEvento = valorEvento;
	}

	public CSIBigDecimal getValorTotal()
	{
		return valorTotal;
	}

	public void setValorTotal(CSIBigDecimal valorTotal)
	{
		this.valorTotal = valorTotal;
	}


	/**
	 * Return codes 1 for OK and 0 for cancel; no method of this class reads them.
	 */
	public static int RETORNO_BUTTON_OK				 = 1;
  public static int RETORNO_BUTTON_CANCEL 	 = 0;
  /**
   * Self reference, assigned in initialize.
   */
  TelaPlanosEventos tela 						   = null;
  
  public Componente getComponente() {
    return componente;
  }

  public void setComponente(Componente componente) {
    this.componente = componente;
  }

  public Vector getVetorPlanos() {
    return vetorPlanos;
  }

  public void setVetorPlanos(Vector vetorPlanos) {
    this.vetorPlanos = vetorPlanos;
  }

	boolean  		 focoInicial            = true;
  private JPanel jPanel1 = null;
  private JPanel jPanel2 = null;
  private JPanel jPanel3 = null;
  private JPanel jPanel4 = null;
 private JPanel jPanel5 = null;
	private JLabel labelEvento = null;
 private JLabel labelRec = null;
 /**
  * Text is rewritten for every plan row in montaTabelaPlanos, so it ends up reflecting the last
  * plan in the vector.
  */
 JLabel labelCompraProtegida = null;
 private JLabel labelTotal = null;

 public Vector getVetorObjetosEventos() {
    return vetorObjetosEventos;
  }

  public void setVetorObjetosEventos(Vector vetorObjetosEventos) {
    this.vetorObjetosEventos = vetorObjetosEventos;
  }

  /** Creates new form TelaPlanosEventos */

  public TelaPlanosEventos()
  {
	  super();
  	initialize();
  }

	/**
	 * Método construtor da classe
	 * @param owner
	 * @param modal
	 * @param objetosEventos
	 * @param componente
	 * @param planos
	 * @param valorEvento
	 * @param valorTotal
	 * @param ehTef
   * @param totalDivida 
	 */
	public TelaPlanosEventos(Frame owner, boolean modal, Vector objetosEventos, Componente componente, Vector planos, CSIBigDecimal valorEvento, CSIBigDecimal valorTotal, boolean ehTef, CSIBigDecimal totalDivida)
	{
		// Every setter runs before initialize because initialize reads ehFormaTef and
		// montaTabelaEventos reads the event vector, amounts and component.
		super(owner, modal);
		setVetorObjetosEventos(objetosEventos);
		setComponente(componente);
		setVetorPlanos(planos);
		setValorEvento(valorEvento);
		setValorTotal(valorTotal);
		setEhFormaTef(ehTef);
		setTotalDivida(totalDivida);
		initialize();
	}

/**
 * This method initializes this
 *
 * @return void
 */
private void initialize() {
    // Building the content pane creates all four header labels through the lazy getters; this must
    // precede montaTabelaEventos, which writes into those labels.
    setContentPane(getJPanel());
    tela = this;
    setTitle("Eventos e Planos");
    setSize(756, 525);
		boolean compraProtegida = false;
		if(!isEhFormaTef())
			compraProtegida = new Boolean(ParametrosGeraisPDV.getDescricao("EM_COMPRA_PROTEGIDA").trim());
		setExibirCompraProtegida(compraProtegida);
    // Builds both tables with row 0 selected in the plan table.
    montaTabelaEventos(false,0);
}
/**
 * This method initializes jPanel
 *
 * @return javax.swing.JPanel
 */
private JPanel getJPanel() {
    if (jPanel == null) {
      jPanel = new JPanel();
      // A null layout means absolute positioning: the scroll panes and header panel place
      // themselves with setBounds or setLocation/setSize.
      jPanel.setLayout(null);
      jPanel.setPreferredSize(new java.awt.Dimension(5,5));
      jPanel.add(getJScrollPane(), null);
      jPanel.add(getJScrollPane1(), null);
			// Under the null layout the BorderLayout.CENTER constraint is ignored; the panel's own
			// location and size decide where it sits.
			jPanel.add(getJPanel1(), java.awt.BorderLayout.CENTER);
    }
    return jPanel;
}

/**
 * This method initializes jTable
 *
 * @return javax.swing.JTable
 */

final javax.swing.JTable getJTable() {
	if (jTable == null) {
      jTable = new javax.swing.JTable();
      jTable.setBackground(java.awt.Color.white);
      // Selection mode 0 is ListSelectionModel.SINGLE_SELECTION; font style 1 is bold.
      jTable.setSelectionMode(0);
       jTable.setFont(new java.awt.Font("Courier New", 1, 25));
      jTable.setIntercellSpacing(new java.awt.Dimension(1, 1));
			jTable.setRowHeight(35);
			
			// Focus and key handling for the events table are delegated to listener objects that
			// receive this dialog.
			jTable.addFocusListener(new TelaPlanosEventosClosure(this));
			
			jTable.addKeyListener(new TelaPlanosEventosClosure2(this));
		}
	return jTable;
}

/**
 * This method initializes jScrollPane
 *
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane() {
	if (jScrollPane == null) {
		jScrollPane = new javax.swing.JScrollPane();
		// Upper area of the dialog; the plan table's scroll pane starts just below, at y 262.
		jScrollPane.setBounds(55, 86, 626, 159);
		jScrollPane.setViewportView(getJTable());
	}
	return jScrollPane;
}

/**
 * This method initializes jTable
 *
 * @return javax.swing.JTable
 */

final javax.swing.JTable getJTable1() {
	if (jTable1 == null) {
      jTable1 = new javax.swing.JTable();
      jTable1.setBackground(java.awt.Color.white);
      jTable1.setSelectionMode(0);
      jTable1.setFont(new java.awt.Font("Dialog", 0, 20));
      jTable1.setRowHeight(36);
			
			// Only a focus listener is attached to the plan table, unlike the events table which
			// also gets a key listener.
			jTable1.addFocusListener(new TelaPlanosEventosClosure3(this));
		}
	return jTable1;
}

/**
 * This method initializes jScrollPane
 *
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (jScrollPane1 == null) {
		jScrollPane1 = new javax.swing.JScrollPane();
		jScrollPane1.setBounds(55, 262, 626, 199);
    // The vertical scrollbar is always visible, so the plan table keeps the same width whether or
    // not its rows overflow.
    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setViewportView(getJTable1());
	}
	return jScrollPane1;
}

/**
 * This method initializes jPanel1
 *
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() {
    if (jPanel1 == null) {
      jPanel1 = new JPanel();
      jPanel1.setPreferredSize(new java.awt.Dimension(515,40));
      jPanel1.setLocation(57, 3);
      jPanel1.setSize(626, 81);
      // The four label panels, each 300 pixels wide, go into this panel's default FlowLayout,
      // which wraps them into rows inside the 626-pixel width.
      jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel1.add(getJPanel2(), null);
      jPanel1.add(getJPanel3(), null);
      jPanel1.add(getJPanel4(), null);
      jPanel1.add(getJPanel5(), null);
    }
    return jPanel1;
}

/**
 * This method initializes jPanel2
 *
 * @return javax.swing.JPanel
 */
private JPanel getJPanel2() {
    if (jPanel2 == null) {
      // The label is created only when this getter runs, so montaCamposLabel depends on getJPanel2
      // having been called from initialize.
      labelEvento = new JLabel();
      jPanel2 = new JPanel();
      jPanel2.setPreferredSize(new java.awt.Dimension(300,32));
      jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      labelEvento.setText("JLabel");
      labelEvento.setPreferredSize(new java.awt.Dimension(280,22));
      labelEvento.setFont(new java.awt.Font("Courier New", 1, 20));
      jPanel2.add(labelEvento, null);
    }
    return jPanel2;
}

/**
 * This method initializes jPanel3
 *
 * @return javax.swing.JPanel
 */
private JPanel getJPanel3() {
    if (jPanel3 == null) {
      labelRec = new JLabel();
      jPanel3 = new JPanel();
      jPanel3.setPreferredSize(new java.awt.Dimension(300,32));
      jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      labelRec.setText("JLabel");
      labelRec.setPreferredSize(new java.awt.Dimension(280,22));
      labelRec.setFont(new java.awt.Font("Courier New", 1, 20));
      jPanel3.add(labelRec, null);
    }
    return jPanel3;
}

/**
 * This method initializes jPanel4
 *
 * @return javax.swing.JPanel
 */
private JPanel getJPanel4() {
    if (jPanel4 == null) {
      labelCompraProtegida = new JLabel();
      jPanel4 = new JPanel();
      jPanel4.setPreferredSize(new java.awt.Dimension(300,32));
      jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
				 // Starts empty; montaTabelaPlanos sets it to the protected-purchase caption or
				 // back to empty.
				 labelCompraProtegida.setText("");
      labelCompraProtegida.setPreferredSize(new java.awt.Dimension(280,22));
      labelCompraProtegida.setFont(new java.awt.Font("Courier New", 1, 20));
      jPanel4.add(labelCompraProtegida, null);
    }
    return jPanel4;
}

/**
 * This method initializes jPanel5
 *
 * @return javax.swing.JPanel
 */
private JPanel getJPanel5() {
    if (jPanel5 == null) {
      labelTotal = new JLabel();
      jPanel5 = new JPanel();
      jPanel5.setPreferredSize(new java.awt.Dimension(300,32));
      jPanel5.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      labelTotal.setText("JLabel");
      labelTotal.setPreferredSize(new java.awt.Dimension(280,22));
      labelTotal.setFont(new java.awt.Font("Courier New", 1, 20));
      jPanel5.add(labelTotal, null);
    }
    return jPanel5;
}

 


/**
 * Auto-generated main method to display this JDialog
 */
public static void main(String[] args) {
	// Uses the no-argument constructor, which leaves the event vector and component unset before
	// initialize runs.
	TelaPlanosEventos t = new TelaPlanosEventos();
	t.show();
}


	
	
	/**
	 * Table model for both tables: every cell is reported as not editable, so JTable never starts
	 * the cell editors installed on the columns.
	 */
	static class SimpleTableModel extends DefaultTableModel {
	   
    	private static final long serialVersionUID = -1530353553436132452L;

			public void fireTableCellUpdated(int row, int column) 
			   {
					super.fireTableCellUpdated(row, column );
	     	 }
	    
	        public SimpleTableModel() 
	        {
	        	 super();
	        }
	    
	        public boolean isCellEditable(int row, int column) 
	        {      
	             return false;
	        }
	    
	    
	   
	    public Class getColumnClass(int c) 
	        {
	     	// The column class is taken from the value in row 0, which needs at least one row; all
	     	// cells built here are Strings, so that class is String.
	     	return getValueAt(0, c).getClass();
	        }
		 }

	private void montaTabelaEventos(boolean ehAlterCompraProtegida, int linhaPlano)
	{

		String coluna0  = "Evento";
		String coluna1 = "Descrição";
		
		
		SimpleTableModel dm = new SimpleTableModel();
				
		
		// Null data with two identifiers gives an empty model with two columns; rows are added in
		// the loop below.
		dm.setDataVector((Object [][])null,new Object[]{coluna0,coluna1});
		
		// The model is installed first so the column model contains TableColumns whose identifiers
		// default to the header strings matched in the loop.
		getJTable().setModel(dm);
		Enumeration enumeration = getJTable().getColumnModel().getColumns();
		
		
		
		while(enumeration.hasMoreElements())
		{
			TableColumn temp = (TableColumn)enumeration.nextElement();
			
			if(((String)temp.getIdentifier()).equalsIgnoreCase(coluna1))
			{
				CSITextRendererQtd lineRender =  new CSITextRendererQtd(false,false);
				lineRender.setEditable(true);
				temp.setCellRenderer(lineRender );
				// The editor is installed, but SimpleTableModel reports every cell as not
				// editable, so it is never activated.
				CSITextEditorQtd editor = new CSITextEditorQtd( new JTextField());
				temp.setCellEditor( editor );
				temp.setPreferredWidth(400);
			}
			else if(((String)temp.getIdentifier()).equalsIgnoreCase(coluna0))
			{
				
				CSITextRendererQtd lineRender =  new CSITextRendererQtd(false,true);
				lineRender.setEditable(true);
				temp.setCellRenderer(lineRender );
				CSITextEditorQtd editor = new CSITextEditorQtd( new JTextField());
				temp.setCellEditor( editor );
				// TableColumn clamps the preferred width to at least its minimum width (15 by
				// default), so -1 becomes 15 and the description column's 400 takes most of the
				// space.
				temp.setPreferredWidth(-1);
			}
			

			
			
		}
    
		
		for(int i=0;i<getVetorObjetosEventos().size();i++)
    {
			ObjetoEventosPlanos objetoEventoPlanos = (ObjetoEventosPlanos)getVetorObjetosEventos().get(i);
			Vector vetorObjeto = new Vector();
			// The code is turned into a String because CSITextRendererQtd casts every cell value
			// to String.
			vetorObjeto.add(new StringBuffer().append(objetoEventoPlanos.getCodigoManual()).append("").toString());
			vetorObjeto.add(objetoEventoPlanos.getDescricao());
			// Only the first event drives the value labels and the plan table; for example, with
			// three events the lower table shows the first event's plans.
			if(i == 0 )
      {
        setValorEvento(objetoEventoPlanos.getValorEvento());
				montaCamposLabel();
        // Unlike exibePlanos, this passes the plan vector on without a null or empty check, and
        // montaTabelaPlanos calls size() on it.
        montaTabelaPlanos(objetoEventoPlanos.getPlanosNumeroParcelasFixas(), ehAlterCompraProtegida, linhaPlano);
      }
			dm.addRow(vetorObjeto);
    }
		
		
		
		dm.isCellEditable(-1,-1);
		getJTable().setModel(dm);
		// Throws IllegalArgumentException when no event rows were added, so the event vector must
		// not be empty.
		getJTable().setRowSelectionInterval(0,0);
		getJTable().repaint();
		
	}

  private void montaCamposLabel() {
    // Each label is built as prefix plus "R$ " plus the locale-formatted amount, passed through
    // StringUtil.completaString with width 15 and a space filler.
    labelEvento.setText(new StringBuffer().append("Evento:").append(StringUtil.completaString(new StringBuffer().append("R$ ").append(getComponente().getConfiguracao().getParametroInternacionalizacao().numeroToString(this.getValorEvento())).toString(),15,' ',true)).toString());
    labelTotal.setText(new StringBuffer().append("Total:").append(StringUtil.completaString(new StringBuffer().append("R$ ").append(getComponente().getConfiguracao().getParametroInternacionalizacao().numeroToString(this.getValorTotal())).toString(),15,' ',true)).toString());
    // Amount still to receive is total minus event value; for example, total 100 and event 30 give
    // 70.
    CSIBigDecimal temp = this.getValorTotal().subtract(this.getValorEvento());

		// When total minus event plus the debt equals the total (that is, the debt matches the
		// event value), the amount is forced to zero; with total 100, event 30 and debt 30, temp1
		// is 100 and the label shows 0.
		CSIBigDecimal temp1 = temp.add(getTotalDivida());
		if(temp1.equals(this.getValorTotal()))
		{
			temp = CSIBigDecimal.ZERO;
		}

    // Negative results are clamped: an event of 120 against a total of 100 gives -20, which is
    // shown as 0.
    if(temp.lesserOrEquals(CSIBigDecimal.ZERO))
    {
      temp = CSIBigDecimal.ZERO;
    }
    labelRec.setText(new StringBuffer().append("A rec:").append(StringUtil.completaString(new StringBuffer().append("R$ ").append(getComponente().getConfiguracao().getParametroInternacionalizacao().numeroToString(temp)).toString(),15,' ',true)).toString());
  }

  final void montaTabelaPlanos(Vector vetorPlanos, boolean ehAlteracaoCompraProtegida, int index)
  {
  	// Refreshes the labels first so they show the current valorEvento, which callers set before
  	// calling this method.
  	montaCamposLabel();
    String coluna0  = "Parcelas";
    String coluna1 = "Descricao";
	  String coluna2 = "Valor Parcelas";
	  String coluna3 = "Valor Total";


    SimpleTableModel dmTablePlanos = new SimpleTableModel();

   
    
    dmTablePlanos.setDataVector((Object [][])null,new Object[]{coluna0,coluna1,coluna2,coluna3});
    
    
    getJTable1().setModel(dmTablePlanos);
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration enumeration = getJTable1().getColumnModel().getColumns();
    while(enumeration.hasMoreElements())
    {
      TableColumn temp = (TableColumn)enumeration.nextElement();
      // The plan count and description columns use the centered text renderer; the two value
      // columns fall into the else branch.
      if(((String)temp.getIdentifier()).equalsIgnoreCase(coluna1) || ((String)temp.getIdentifier()).equalsIgnoreCase(coluna0) )
      {
        CSITextRendererQtd lineRender =  new CSITextRendererQtd(true, false );
        lineRender.setEditable(true);
        temp.setCellRenderer(lineRender);
        CSITextEditorQtd editor = new CSITextEditorQtd( new JTextField());
        temp.setCellEditor( editor );
        
        // The width 5 is clamped to TableColumn's minimum width, 15 by default.
        temp.setPreferredWidth(5);
        temp.setResizable(false);
      }
      else
      {
        CSIMoneyRenderer lineRender =  new CSIMoneyRenderer();
        temp.setCellRenderer( lineRender );

        CSIMoneyEditor editor = new CSIMoneyEditor( new JTextField());
        temp.setCellEditor( editor );
        // The last setCellRenderer call wins, so the value columns render through the shared
        // MultiLineHeaderRenderer, which accepts the String cells built below and stacks their
        // lines.
        temp.setCellRenderer( renderer );
        temp.setResizable(false);
      }
    }


    ParametrosInternacionalizacao inter = getComponente().getConfiguracao().getParametroInternacionalizacao();

    for(int i=0;i<vetorPlanos.size();i++)
    {
      // Elements here are PlanoEvento, not the PlanoPagamento objects held in vetorPlanos.
      PlanoEvento objetoPlanos = (PlanoEvento)vetorPlanos.get(i);
      Vector vetorObjeto = new Vector();
      vetorObjeto.add(new StringBuffer().append(objetoPlanos.getNumeroParcelas()).append("").toString());
      vetorObjeto.add(objetoPlanos.getDescricao());
      // The caption is rewritten for each row, so the last plan decides it; if only the first of
      // two plans has protected purchase, the label ends up empty.
      if (isExibirCompraProtegida() && objetoPlanos.isTemCompraProtegida())
      {
				labelCompraProtegida.setText("COMPRA PROTEGIDA");
        // The regular and protected-purchase amounts are joined by a line break, and
        // MultiLineHeaderRenderer shows them as two stacked list items within the 36-pixel row
        // height.
        vetorObjeto.add( new StringBuffer().append(inter.numeroToString(objetoPlanos.getValorParcela())).append("\n").append(inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida())).toString());      
        vetorObjeto.add( new StringBuffer().append(inter.numeroToString(objetoPlanos.getValorPlano())).append("\n").append(inter.numeroToString(objetoPlanos.getValorTotalCompraProtegida())).toString());      
      }
      else
      {
				labelCompraProtegida.setText("");
      	vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()));
	      vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorPlano()));
			}

			dmTablePlanos.addRow(vetorObjeto);

    }

    dmTablePlanos.isCellEditable(-1,-1);
    getJTable1().setModel(dmTablePlanos);
		// On a normal rebuild row 0 is selected; on a protected-purchase change the given index is
		// kept, which must be below the row count or setRowSelectionInterval throws
		// IllegalArgumentException.
		if (!ehAlteracaoCompraProtegida)
    	getJTable1().setRowSelectionInterval(0,0);
		else 
			getJTable1().setRowSelectionInterval(index , index);

    getJTable1().repaint();

  }


    public RetornoTelaPlanosEventos play()
	{
       // On a modal dialog show() blocks until the dialog is hidden, so retorno is returned only
       // after the user leaves the screen.
       this.show();
		 return retorno;
  	}

/*
 * Editor e Renderer utilizados para quantidade
 */
static class CSITextEditorQtd extends DefaultCellEditor implements TableCellEditor
  {

		private static final long serialVersionUID = 1420138167180788113L;

		/**
		 * Listeners are kept in this own vector and never notified, because stopCellEditing and
		 * cancelCellEditing do not fire events.
		 */
		private Vector listeners;
    JTable tabela;
    int linhaGeral;
    int colunaGeral;
    JTextField resposta;
    public CSITextEditorQtd( JTextField j)
    {

				// The constructor argument is ignored; the superclass gets a fresh JTextField and
				// the returned component is the separate field resposta.
				super (new JTextField());

        listeners = new Vector();
        tabela= null;
        resposta = new JTextField();
        resposta.setEditable(true);

    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {


       linhaGeral = row;
       colunaGeral = column;
       tabela = table;
       // The cell value must be a String or the cast fails; montaTabelaEventos and
       // montaTabelaPlanos store only Strings in these columns.
       resposta.setText((String)value);
       resposta.setHorizontalAlignment(JTextField.CENTER);
       resposta.setFont(new java.awt.Font("Dialog", 0, 10));
       resposta.setBorder(null);
       return resposta;


    }

    public boolean shouldSelectCell(EventObject o)
    {
        return true;
    }
    /**
     * Removes a listener from the list that's notified
     */
    public void removeCellEditorListener(CellEditorListener l)
    {
        listeners.remove(l);
    }
    /**
     * Adds a listener to the list that's notified when the editor stops, or cancels editing.
     */
    public void addCellEditorListener(CellEditorListener l)
    {
        listeners.add(l);
    }

    public void cancelCellEditing()
    {
    }
    /**
     * Returns the value contained in the editor
     */
    public Object getCellEditorValue()
    {
        return resposta.getText();
    }

    public boolean isCellEditable(EventObject o)
    {
        // Always false, matching SimpleTableModel, so editing never starts through this editor.
        return false;
    }

    public boolean stopCellEditing()
    {
      return true;
    }
}


  /*
 * Editor e Renderer utilizados para quantidade
 */
static class CSITextRendererQtd extends JTextField implements TableCellRenderer
  {

		private static final long serialVersionUID = -8145146053053038429L;


		public CSITextRendererQtd(boolean ehTablePlano, boolean ehColunaCod )
    {
    		super();
        setOpaque(true);
        setForeground(UIManager.getColor("TableCell.foreground"));
        setBackground(UIManager.getColor("TableCell.background"));

				// Code columns are centered; text columns of the event table are left-aligned;
				// columns of the plan table are centered.
				if(ehColunaCod)
          setHorizontalAlignment(SwingConstants.CENTER);
				else if(!ehColunaCod && !ehTablePlano)
          setHorizontalAlignment(SwingConstants.LEFT);
				else
          setHorizontalAlignment(SwingConstants.CENTER);
        // The plan table uses a 17-point bold font and the event table a 19-point one, both
        // smaller than the table's own font.
        if (ehTablePlano)
          setFont(new java.awt.Font("Courier New", 1, 17));
        else
				  setFont(new java.awt.Font("Courier New", 1, 19));
        setBorder(null);
      	setRequestFocusEnabled(true);
    }


    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus ,  int row, int column )
    {


        // Cast to String because every cell in both models is stored as a String.
        setText((String)value);

        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        if (hasFocus)
        {
            // With SimpleTableModel this check is always false, so the focus color branch does not
            // apply to these tables.
            if (table.isCellEditable(row,column))
            {
                setForeground( UIManager.getColor("Table.focusCellForeground") );
            }
        }

        return this;
    }
 }

	static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer
	{
		private static final long serialVersionUID = 3441880654712589026L;

		public CSIMoneyRenderer()
		{
	    super();

        setOpaque(true);
        setForeground(UIManager.getColor("TableCell.foreground"));
        setBackground(UIManager.getColor("TableCell.background"));
        setSelectionColor(UIManager.getColor("TableCell.background"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment( SwingConstants.RIGHT );
        setFont(new java.awt.Font("Courier New", 1, 17));
        // This second setBorder(null) replaces the header cell border set a few lines above, so
        // the renderer draws with no border.
        setBorder(null);
      	setRequestFocusEnabled(true);
		}
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus ,  int row, int column )
    {
        // Expects a CSIBigDecimal cell value; in montaTabelaPlanos this renderer is replaced
        // before any row is drawn.
        setValor((CSIBigDecimal)value);
        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        if (hasFocus)
        {
           if (table.isCellEditable(row,column))
           {
              setForeground( UIManager.getColor("Table.focusCellForeground") );
              setBackground( UIManager.getColor("Table.focusCellBackground") );
           }
           seteditable(true);
           setEditable(true);
           requestFocus(true);
        }


        return this;
    }
  }

	static class CSIMoneyEditor  extends DefaultCellEditor implements TableCellEditor
	{


		private static final long serialVersionUID = -4716700177042123933L;

		private Vector listeners;
		CSIMoney resposta;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;

		public CSIMoneyEditor( JTextField j)
		{

	    // Unlike CSITextEditorQtd, the given field is passed to the superclass, while editing is
	    // shown in the separate CSIMoney component resposta.
	    super(j);

	        listeners = new Vector();
	        resposta = null;
	        tabela= null;
	        resposta = new CSIMoney();
	    }

	    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	    {

	    	tabela = table;
        linhaGeral = row;
        colunaGeral = column;
        resposta.setValor((CSIBigDecimal) value);
        resposta.setHorizontalAlignment(SwingConstants.RIGHT);
        resposta.setBorder(null);

	        return resposta;


	    }

	    public boolean shouldSelectCell(EventObject o)
	    {
	        return true;
	    }
	    /**
	     * Removes a listener from the list that's notified
	     */
	    public void removeCellEditorListener(CellEditorListener l)
	    {
	        listeners.remove(l);
	    }
	    /**
	     * Adds a listener to the list that's notified when the editor stops, or cancels editing.
	     */
	    public void addCellEditorListener(CellEditorListener l)
	    {
	        listeners.add(l);
	    }

	    public void cancelCellEditing()
	    {     }
	    /**
	     * Returns the value contained in the editor
	     */
	    public Object getCellEditorValue()
	    {
	        // Returns the amount held by the CSIMoney component, not its text.
	        return resposta.getValor();
	    }

	    public boolean isCellEditable(EventObject o)
	    {
	        return false;
	    }

	    public boolean stopCellEditing()
	    {
    		return true;
	    }
	}


   public void exibePlanos(JTable tabela,int indice)
   {
    // Selects the event by row index and updates valorEvento before rebuilding, so
    // montaTabelaPlanos's label refresh shows the new value.
    ObjetoEventosPlanos obj = (ObjetoEventosPlanos)getVetorObjetosEventos().get(indice);
    setValorEvento(obj.getValorEvento());
	  // When the event has no plans, nothing is rebuilt: the lower table and the labels keep the
	  // previous event's content, because the labels are refreshed only inside montaTabelaPlanos.
	  if(obj != null && obj.getPlanosNumeroParcelasFixas() != null && !obj.getPlanosNumeroParcelasFixas().isEmpty())
    {
      montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), false, 0);
    }
   }


    /**
     * Linear search by integer code that returns the first match; it returns null when vetorPlanos
     * is null, empty or has no match.
     */
    public PlanoPagamento buscaPlanoPagamento(int codPlano)
    {
        PlanoPagamento planoRetorno = null;
        if(getVetorPlanos() != null && !getVetorPlanos().isEmpty())
        {
           for(int i = 0;i < getVetorPlanos().size();i++)
           {
           		PlanoPagamento plano = (PlanoPagamento)getVetorPlanos().get(i);
           		if(plano.getCodigo() == codPlano)
           		{
              			return plano;
              }
           }
        }

        return planoRetorno;
    }


    public PlanosAPrazo verificaPlanoTemEntrada(PlanoPagamento planosAprazo)
    {
        PlanosAPrazo planoRetorno = null;
        PlanoPagamento plano = planosAprazo;

        // Returns the plan only if it is a PlanosAPrazo that asks for a down payment and has a
        // minimum cash percentage above zero; a minimum of 0 or a missing percentage yields null.
        if(plano instanceof PlanosAPrazo && ((PlanosAPrazo)plano).pedeEntrada() && ((PlanosAPrazo)plano).getPercentualValorAVista() != null && ((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo() != null && ((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo().greater(CSIBigDecimal.ZERO))
        {
              planoRetorno = (PlanosAPrazo)plano;
        }
        return planoRetorno;
    }


    /**
     * A JList used as a cell renderer, so a value containing line breaks is drawn as several
     * stacked items.
     */
    static class MultiLineHeaderRenderer extends JList
        implements TableCellRenderer {
			
			private static final long serialVersionUID = 2012430226246798671L;

				public MultiLineHeaderRenderer() {
            setOpaque(true);
            setRequestFocusEnabled(true);
            // DefaultListCellRenderer extends JLabel, so the cast lets the list items be
            // right-aligned like amounts.
            ListCellRenderer renderer = getCellRenderer();
            ((JLabel) renderer).setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {

            setFont(new java.awt.Font("Courier New", 1, 14));
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            if (hasFocus) {
                if (table.isCellEditable(row, column)) {
                    setForeground(UIManager.getColor("Table.focusCellForeground"));
                    setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
                requestFocus(true);
            }

            // Cada linha do texto vira um item da lista
            String str = (value == null ? "" : value.toString());
            // Each line becomes one list item; for example, text "10,00\n12,00" gives two items,
            // and a null value gives an empty list.
            BufferedReader br = new BufferedReader(new StringReader(str));
            String line;
            Vector v = new Vector();
            try {
                // StringReader throws IOException only after it is closed, so the empty catch is
                // not reached in this method.
                while ((line = br.readLine()) != null) {
                    v.addElement(line);
                }
            } catch (IOException ex) {

            }

            setListData(v);
            return this;
        }
    }

	public boolean isExibirCompraProtegida()
	{
		return exibirCompraProtegida;
	}

	public void setExibirCompraProtegida(boolean exibirCompraProtegida)
	{
		this.exibirCompraProtegida = exibirCompraProtegida;
	}

	/**
	 * Collects ProdutoValor pairs (product and item total) for the sale: from the CMOS event set
	 * when no payment is pending, otherwise from the stored transactions listed under the "VENDA
	 * CUPOM FISCAL" key of the operation-value map.
	 */
	private Vector getProdutosVendidos(GerenciadorCMOS cmos)
	{
		Vector retorno = new Vector();
		if(!cmos.emPagtoPendente())
		{
			ConjuntoEventoTransacao	conj;

			conj = cmos.getConjuntoEventoTransacao();

			for(Enumeration enumeration = conj.elementos() ; enumeration.hasMoreElements() ;)
			{
				Object o = enumeration.nextElement();
				if(o != null && o instanceof ItemRegistrado)
				{
					ItemRegistrado itemRegistrado = (ItemRegistrado)o;
					ItemTransacao item = itemRegistrado.getItem();
					if(item != null && item.getProduto() != null)
					{
						ProdutoTransacao produtoTransacao = item.getProduto();
						// Failures for a single item are logged and skipped, so the other items
						// are still collected.
						try
						{
							CodGeral codGeral = produtoTransacao.getNscu();
							if(codGeral != null)
							{
								Produto produto = buscaProduto(codGeral);
								if(produto != null)
								{
									ProdutoValor produtoValor = new ProdutoValor(produto, item.getValorTotal());
									retorno.add(produtoValor);
								}
							}
						}
						catch (Throwable e)
						{
							CSIDebug.println(e);
						}
					}
				}
			}
		}
		else
		{
			Hashtable hashMapOperacaoValor = cmos.getMapOperacaoValor();
			if(hashMapOperacaoValor != null && !hashMapOperacaoValor.isEmpty())
			{
				Vector vetorVendaCupomFiscal = (Vector)hashMapOperacaoValor.get("VENDA CUPOM FISCAL");
				if(vetorVendaCupomFiscal != null && !vetorVendaCupomFiscal.isEmpty())
				{
					for(int i = 0; i < vetorVendaCupomFiscal.size(); i++)
					{
						if(vetorVendaCupomFiscal.get(i) instanceof ObjetoChaveValorTrans)
						{
							ObjetoChaveValorTrans objetoChaveValorTrans = (ObjetoChaveValorTrans) vetorVendaCupomFiscal.get(i);
							ChaveTransacao chaveTransacao = objetoChaveValorTrans.getChaveTransacao();
							// Each transaction key loads its products in a separate database
							// transaction through buscaProdutosTransacao.
							Vector produtosTransacao = buscaProdutosTransacao(chaveTransacao);
							for(int j =0; j < produtosTransacao.size(); j++)
								retorno.add(produtosTransacao.get(j));
						}
					}
				}
			}
		}
		return retorno;
	}


	/**
	 * Loads the transaction by key and, only when it is a TransVendaComPedido, maps each
	 * registered item to a ProdutoValor; other transaction types return an empty vector.
	 */
	private Vector buscaProdutosTransacao(ChaveTransacao chaveTransacao)
	{
		Vector retorno = new 	Vector();
		CADBancoTransacoes cadBancoTr  = null;
		TLog cadTr = null;

		try
		{
            cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // Opens the transaction-store transaction that the commit or rollback below must
            // close; each buscaProduto call opens its own transaction on the products store inside
            // it.
            cadBancoTr.beginTransaction(6);
            cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();
            CSIDebug.println(new StringBuffer().append("TelaPlanosEventto :: chaveTrans - ").append(chaveTransacao).toString());
            Object transacao = null;
            Object o = cadTr.busca(chaveTransacao);
            if(o instanceof TransVendaComPedido)
            {
              transacao = (TransVendaComPedido)o;
              for(Enumeration enumeration = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos() ; enumeration.hasMoreElements() ;)
              {
                      EventoTransacao evento = (EventoTransacao)enumeration.nextElement();
              				CSIDebug.println(new StringBuffer().append("TelaPlanosEventto :: EventoTransacao - ").append(evento).toString());
              				if(evento != null && evento instanceof ItemRegistrado)
              				{
                      		ItemRegistrado itemRegistrado = (ItemRegistrado)evento;
                      		ItemTransacao item = itemRegistrado.getItem();
                      		if(item != null && item.getProduto() != null)
                      		{
                              ProdutoTransacao produtoTransacao = item.getProduto();
                              try
                              {
                                CodGeral codGeral = produtoTransacao.getNscu();
                                if(codGeral != null)
                                {
                                  Produto produto = buscaProduto(codGeral);
                                  if(produto != null)
                                  {
                                      ProdutoValor produtoValor = new ProdutoValor(produto, item.getValorTotal());
                                      retorno.add(produtoValor);
                                  }
                                }
                              }
                              catch (Throwable e)
                              {
                                  CSIDebug.println(e);
                              }
                            }
                      }

              }
          }

      cadBancoTr.commitTransaction();
    }
    catch (ExcecaoP2k e)
    {
		try
        {
			cadBancoTr.rollbackTransaction();
	    }
		catch (Exception ex)
        {
		}
	}

	return retorno;
}

	/**
	 * Looks up the product by its general code inside a products-store transaction; it returns
	 * null when the record is missing or not a Produto.
	 */
	private Produto buscaProduto(CodGeral codigoProduto)
	{
		Produto retorno = null;
		CADBancoProdutos cadBancoTr =  null;
		CadastroProduto cadPr = null;

		try
		{
			cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			cadBancoTr.beginTransaction(6);
			cadPr = componente.getConcentradorCadastros().getCadastroProduto();
			CSIDebug.println(new StringBuffer().append("MicExibeTelaProdutosEvento :: buscaProduto :: codigoProduto = ").append( codigoProduto).toString());
			Object o = cadPr.busca(codigoProduto);

			if(o != null && o instanceof Produto)
				retorno =  (Produto)o;

			cadBancoTr.commitTransaction();
		}
		catch (ExcecaoP2k e)
		{
			// On ExcecaoP2k the rollback is attempted and null is returned; rollback failures are
			// ignored.
			try
			{
				cadBancoTr.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
		}

		return retorno;
	}


	final void exibeTelaProdutosPendencia(int codigoEvento)
      {
          // If the peripheral controller's CMOS is not a GerenciadorCMOS, the ClassCastException
          // is swallowed and cmos stays null.
          ControladorPerifericos control = componente.getPerifericos();
          GerenciadorCMOS cmos = null;
          try
                  {   cmos = (GerenciadorCMOS)control.getCmos();
                  }
                  catch (ClassCastException e)
                  {
                  }

                  EventoRecebimento evento = null;
                  try
                  {
                      // Lookup errors are logged and leave evento null, and the method still goes
                      // on to gather products.
                      evento = buscaEventoRecebimento(cmos, codigoEvento);
                  }
                  catch(Exception e)
                  {
                      CSIDebug.println(e);
                  }

                      Vector produtosVendidos = getProdutosVendidos(cmos);
                      if(produtosVendidos != null && produtosVendidos.size() > 0)
                      {

														// When products were found, the located event, if
														// any, is put into a one-element vector.
														Vector eventosEspecial = new Vector();
                            if(evento != null)
															eventosEspecial.add(evento);
                      }
                  }



	/**
	 * Scans the CMOS queue of receipt events by position and returns the first one with the given
	 * code, or null when none matches.
	 */
	private EventoRecebimento buscaEventoRecebimento( GerenciadorCMOS cmos, int codigoEventoRecebimento) throws ExcecaoNaoLocal
  	{
        EventoRecebimento retorno = null;
        for(int i = 0; i < cmos.getQuantidadeEventoRecebimento(); i++)
        {
        EventoRecebimento eventoRecebimento = cmos.getElementoFilaEventosRecebimento(i);
            if((eventoRecebimento != null) && (eventoRecebimento.getCodigo() == codigoEventoRecebimento))
            {
               retorno = eventoRecebimento;
               break;
            }
        }
        return(retorno);
  	}


	/**
	 * Recupera o total da dívida
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getTotalDivida()
	{
		return totalDivida;
	}

	/**
	 * Seta o total da dívida
	 * @param totalDivida
	 */
	public void setTotalDivida(CSIBigDecimal totalDivida)
	{
		// Used by montaCamposLabel to decide when the amount still to receive is forced to zero.
		this.totalDivida = totalDivida;
	}

}
