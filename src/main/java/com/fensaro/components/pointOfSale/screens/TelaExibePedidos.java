/*
 * Shows a dialog that lists orders in a three-column table of order number, client name and value.
 * The title is the cancelled-orders one when the type is 1 and the released-orders one otherwise.
 * The full constructor stores the order array and type; initialize then builds the scroll pane and
 * table, fills one row per InfoPedido with preencheDadosTabela, creates the
 * RetornoTelaExibePedidos result and shows the dialog. The OK and Cancel handlers write the chosen
 * row and return type into that result and dispose the dialog, and callers read it through play().
 * Nested renderer and editor classes draw the text and money columns.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Janela para exibição na tela de pedidos liberados ou cancelados
 */
public class TelaExibePedidos extends CSIDialog{
	
	private JPanel jContentPane = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel5 = null;
	private JPanel jPanel6 = null;
	/**
	 * Row count recorded by mostraDadosTela; ajustaFocoElementosTabela compares a row index
	 * against it before it starts an edit.
	 */
	private int tam_linhas =  0;
	
	RetornoTelaExibePedidos retornoTelaPedidos;
	/**
	 * Return codes stored in retornoTelaPedidos: the OK handler sets RETORNO_BUTTON_OK together
	 * with the selected row, and the Cancel handler sets RETORNO_BUTTON_CANCEL.
	 */
	public static  int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	public static int RETORNO_RESGATE_PEDIDO = 2;
	public static  int RETORNO_CANCELAMENTO_PEDIDO =3;
	boolean exibeCampos ;

	private String codigo;
	private String cliente;
	private CSIBigDecimal valor;
	
	private Object[] vetorPedidos = null;
	/**
	 * True until the first focus gain on the table manages to open an editor on cell (0,0); a
	 * failed attempt leaves it true, so the next focus gain tries again.
	 */
	boolean focoInicial = true;
	private int tipoPedido;
	
	private ParametrosInternacionalizacao inter = null;
	

	/**
	 * Self-reference the button handlers use to dispose the dialog; only the full constructor sets
	 * it, so it stays null after the no-argument constructor.
	 */
	TelaExibePedidos tela = null;
	/**
	 * Builds and shows the dialog with no owner, no orders and no internationalization parameters.
	 * The table therefore gets headers only, and the title is the released-orders one because
	 * tipoPedido defaults to 0.
	 */
	public TelaExibePedidos(){
		initialize();
	}
	
	/**
	 * vetor must hold InfoPedido objects, because both table fillers cast every element.
	 * componente must be non-null, since its configuration is read first. tipo 1 selects the
	 * cancelled-orders title.
	 */
	public TelaExibePedidos(Frame owner, boolean modal, Object vetor[], Componente componente, int tipo) {
		super(owner, modal);
		tela = this;
		inter =componente.getConfiguracao().getParametroInternacionalizacao();
		setVetorPedidos(vetor);
		setTipoPedido(tipo);
		// initialize runs last because it reads the vetorPedidos and tipoPedido values set just
		// above.
		initialize();
	}

	private void initialize(){
		setSize(650, 350);
		// Building the content pane creates the scroll pane and the table, and preencheDadosTabela
		// needs both to exist before it installs a model.
		setContentPane(getJContentPane());
		preencheDadosTabela();
		
		// The result object must exist before show(): when the dialog is modal, show() blocks
		// until a button handler writes into it and disposes the window.
		retornoTelaPedidos = new RetornoTelaExibePedidos();
		if(tipoPedido == 1)
			setTitle("Pedidos Cancelados");
		else
			setTitle("Pedidos Liberados");
		
		show();
	}
	
	/**
	 * Lazily builds the root panel; only the scroll pane holding the table is placed in it, at the
	 * center.
	 */
	private JPanel getJContentPane(){
		if(jContentPane == null){
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setPreferredSize(new Dimension(810, 100));
			jContentPane.add(this.getJScrollPane(), BorderLayout.CENTER);			
		}

		return jContentPane;
	}

	/**
	 * Lazily builds a bordered panel with the description label panel, the scroll pane and the
	 * quantity panel. The scroll pane is the same instance placed in jContentPane, and a Swing
	 * component has a single parent, so adding it here moves it out of the content pane.
	 */
	private JPanel getJPanel1(){
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.setPreferredSize(new Dimension(500, 100));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJPanel5(), null);

			jPanel1.add(getJScrollPane(), null);
			jPanel1.add(getJPanel2(), null);
		}
		return jPanel1;
	}
	
	private JLabel jDescricao = null;
	/**
	 * Lazily builds the panel holding jDescricao, a bold 16-point label that starts empty.
	 */
	private JPanel getJPanel5(){
		if (jPanel5 == null) {
			jDescricao = new JLabel();
			jPanel5 = new JPanel();
			jPanel5.setPreferredSize(new Dimension(600, 35));
			jPanel5.setName("jPanel5");
			jDescricao.setText("");
			jDescricao.setPreferredSize(new Dimension(300, 25));
			jDescricao.setFont(new Font("Dialog", Font.BOLD, 16));
			jPanel5.add(jDescricao, null);
		}
		return jPanel5;
	}

	/**
	 * Rebuilds the table model from vetorPedidos, taking column headers from MensagensPDV. It
	 * reads column 2 of the current column model before it replaces the model, so a three-column
	 * model must already be installed. It reinstalls the money renderer and editor on that column
	 * once per order, and each row stores the number, the client name and that TableColumn object
	 * as its third cell.
	 */
	private void mostraDadosTela(){
		int tam = 0;
		try {
			if(this.getVetorPedidos() != null){
				tam = this.getVetorPedidos().length;

				Vector cols = new Vector();
				Vector rows = new Vector();

				for (int i = 0; i < tam; i++) {
					InfoPedido linhaPedido = (InfoPedido)this.getVetorPedidos()[i];
					String[] linha = {linhaPedido.getNumeroPedido(), linhaPedido.getNomeCliente(), linhaPedido.getValor() };

					Vector list = new Vector();
					String codigo = linha[0];
					list.add(codigo);
					String cliente = linha[1];
					list.add(cliente);

					String valorPedido = linha[2];
					CSIBigDecimal valor = CSIBigDecimal.ZERO;
					// Same value conversion as in preencheDadosTabela; a parse failure jumps to
					// the catch before the new model is installed.
					if(Integer.parseInt(valorPedido) > 0)
						valor = new CSIBigDecimal(valorPedido, 2).divide(CSIBigDecimal.CEM, 0);
					CSIMoney m = new CSIMoney();
					m.setValor(valor);
					TableColumn temp = table.getColumnModel().getColumn(2);

					TelaExibePedidos.CSIMoneyRenderer lineRender = new TelaExibePedidos.CSIMoneyRenderer(this);
					temp.setCellRenderer(lineRender);
					TelaExibePedidos.CSIMoneyEditor editor = new TelaExibePedidos.CSIMoneyEditor(this, new JTextField());
					temp.setCellEditor(editor);

					inter.numeroToString(valor);
					list.add(temp);
					rows.add(list);
				}

				tam_linhas =  tam;
				// substring(0, 6) needs a description of at least six characters; otherwise the
				// exception ends the method before the model is set.
				cols.addElement(MensagensPDV.getConstante("PDV716").getDescricao().substring(0,6));
				cols.addElement(MensagensPDV.getConstante("CADASTRO_CLIENTE_LBL_NOME").getDescricao());
				cols.addElement(MensagensPDV.getConstante("PDV277").getDescricao());

				SimpleTableModel simple = new SimpleTableModel(this);
				simple.setDataVector(rows, cols);
				simple.isCellEditable(-1,-1);

				table.setModel(simple);
				// The first row is selected only when there are orders, because
				// setRowSelectionInterval throws on an empty table.
				if(tam > 0)
					table.setRowSelectionInterval(0, 0);
				table.getColumnModel().getColumn(0).setPreferredWidth(400);
				table.getColumnModel().getColumn(1).setPreferredWidth(320);
				table.getColumnModel().getColumn(2).setPreferredWidth( -1);
				table.repaint();

			}
		} catch(Exception e){
			CSIDebug.println(" TelaExibePedidos : : mostraDadosTela : "+e.getMessage());
		}
	}
	
	/**
	 * Installs a fresh SimpleTableModel with three headers and no rows, sets a renderer and editor
	 * on each column, then appends one row per InfoPedido and selects the first row. Any
	 * exception, whether from a short header text, a non-InfoPedido element or an unparsable
	 * value, is logged and stops the fill at that point, keeping the rows already added.
	 */
	private void preencheDadosTabela(){
		try{
			// Header 0 is the first six characters of the PDV716 text, and the other two headers
			// are upper-cased. These same strings become the column identifiers matched in the
			// loop below.
			String coluna0 = MensagensPDV.getDescricao("PDV716").substring(0, 6);
			String coluna1 = MensagensPDV.getDescricao("CADASTRO_CLIENTE_LBL_NOME").toUpperCase();
			
			String coluna2 = MensagensPDV.getDescricao("PDV277").toUpperCase();
			
			SimpleTableModel dm = new SimpleTableModel(this);
			// A null data array gives a model with the three headers and zero rows; rows are added
			// later through addRow.
			dm.setDataVector((Object[][])null, new Object[] {coluna0, coluna1, coluna2 });
			getTable().setModel(dm);
			TableColumn[] array = {getTable().getColumnModel().getColumn(0), getTable().getColumnModel().getColumn(1),getTable().getColumnModel().getColumn(2) };
			
			
			for (int i = 0; i < array.length; i++) {
				TableColumn temp = array[i];
				
				// Columns whose identifier equals header 0 or header 1, ignoring case, get the
				// text renderer and editor. Every other column, here the value column, gets the
				// money pair. The renderers cast cell values, so the text columns must hold String
				// and the value column CSIBigDecimal.
				if((((String)temp.getIdentifier()).equalsIgnoreCase(coluna0)) || (((String)temp.getIdentifier()).equalsIgnoreCase(coluna1))){
					TelaExibePedidos.CSITextRenderer lineRender = new TelaExibePedidos.CSITextRenderer(this);
					temp.setCellRenderer(lineRender);
					TelaExibePedidos.CSITextEditor editor = new TelaExibePedidos.CSITextEditor(this, new JTextField());
					temp.setCellEditor(editor);
					
					// The client-name column gets a 200-pixel preferred width; the number column
					// keeps the default width.
					if(((String)temp.getIdentifier()).equalsIgnoreCase(coluna1))
						temp.setPreferredWidth(200);
				} else{
					TelaExibePedidos.CSIMoneyRenderer lineRender = new TelaExibePedidos.CSIMoneyRenderer(this);
					lineRender.setAlignmentX(4.0F);
					temp.setCellRenderer(lineRender);
					TelaExibePedidos.CSIMoneyEditor editor = new TelaExibePedidos.CSIMoneyEditor(this, new JTextField());
					temp.setCellEditor(editor);
				}
			}
			
			if(this.getVetorPedidos() != null){
				int tam = this.getVetorPedidos().length;
				for (int i = 0; i < tam; i++) {
					InfoPedido linhaPedido = (InfoPedido)this.getVetorPedidos()[i];
					
					// The order number is passed through StringUtil.completeStringZERO with length
					// 10 before it is displayed.
					String[] linha_aux = {StringUtil.completeStringZERO(linhaPedido.getNumeroPedido(),10), linhaPedido.getNomeCliente(), linhaPedido.getValor() };
					
					String codigo = linha_aux[0];
					String cliente = linha_aux[1];
					String valorPedido = linha_aux[2];
					CSIBigDecimal valor = CSIBigDecimal.ZERO;
					// Values not above zero stay CSIBigDecimal.ZERO, so "0" and "-300" both show
					// as zero. A positive string is built as CSIBigDecimal(valorPedido, 2) and
					// divided by CSIBigDecimal.CEM. A string that is not an int, including one too
					// large for int, makes parseInt throw, which ends the fill.
					if(Integer.parseInt(valorPedido) > 0)
						valor = new CSIBigDecimal(valorPedido, 2).divide(CSIBigDecimal.CEM, 0);
					
					// The value is stored as a CSIBigDecimal rather than a String because
					// CSIMoneyRenderer casts it.
					Object []linha = {codigo, cliente, valor};
					dm.addRow(linha);
				}
				// This guard keeps setRowSelectionInterval from being called on an empty table,
				// where it would throw.
				if(tam > 0)
					table.setRowSelectionInterval(0, 0);
			}
			getTable().repaint();
		}catch(Exception e){
			CSIDebug.println(" TelaExibePedidos : : preencheDadosTabela : "+e.getMessage());
		}
	}

	/**
	 * Returns the result object that the OK and Cancel handlers write into; this class sets no
	 * position or type in it when the window is closed by other means.
	 */
	public RetornoTelaExibePedidos play(){
		return retornoTelaPedidos;
	}

	public Object[] getVetorPedidos() {
		return vetorPedidos;
	}
	public void setVetorPedidos(Object[] vetorPedidos) {
		this.vetorPedidos = vetorPedidos;
	}


	JTable table = null;
	private JScrollPane jScrollPane = null;
	private JButton btOk = null;
	private JButton btCancela = null;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JLabel jQtd = null;
	JTextField jTextQtd = null;
	private JPanel jPanel3 = null;
	/**
	 * Lazily creates the single-selection table. The table field is assigned before getJScrollPane
	 * is called, and getJScrollPane assigns its own field before calling back here, so the mutual
	 * lazy creation ends after one round whichever getter runs first.
	 */
	final JTable getTable(){
		if (table == null){
			table = new JTable();
			table.setAutoCreateColumnsFromModel(true);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setOpaque(false);
			this.getJScrollPane().setColumnHeaderView(table.getTableHeader());
			this.getJScrollPane().getViewport().setBackingStoreEnabled(true);

			// On the first focus gain, opens an editor on cell (0,0) and gives focus to its
			// component. Exceptions, for example from an empty table or no editor being started,
			// are swallowed and leave focoInicial true for the next attempt.
			table.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					if(focoInicial){
						try{
							table.editCellAt(0, 0);
							table.getCellEditor().getTableCellEditorComponent(table, table.getValueAt(0, 0), true, 0, 0).requestFocus();
							focoInicial = false;
						} catch(Exception x){
							// do nothing
						}
					}
				}
			});
			
			table.addKeyListener(new TelaExibePedidosClosure2(this));
		}
		return table;
	}

	/*
	 * Inicia a edição da primeira coluna da linha informada quando ela coincide com tam_linhas
	 */ 
	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral, boolean exibeCampos) {
		int qtdColunas = 0;
		qtdColunas = tabela.getColumnCount();
		int qtdLinhas = (tabela.getRowCount() - 1);
		int coluna = colunaGeral;
		int linha = linhaGeral;

		if (tam_linhas == linhaGeral){
			tabela.editCellAt(linha, 0);
			// If editCellAt did not start an edit, getCellEditor returns null and this call throws
			// a NullPointerException to the caller.
			tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(linha, 0), true, linha, 0);
		}
	}


	private JScrollPane getJScrollPane(){
		if (jScrollPane == null){
			jScrollPane = new JScrollPane();
			jScrollPane.setName("JScrollPane1");
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane.setMinimumSize(new Dimension(10, 10));
			// jScrollPane is already assigned, so this call returns it at once. If getTable
			// creates the table, it calls back into this method and receives the same instance.
			getJScrollPane().setViewportView(getTable());
		}
		return jScrollPane;
	}
	
	final JButton getBtOk(){
		if (btOk == null){
			btOk = new JButton();
			btOk.setText("OK");
			btOk.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
			btOk.setPreferredSize(new Dimension(83, 25));
			
			btOk.addKeyListener(new TelaExibePedidosClosure3(this));
			btOk.addMouseListener(new TelaExibePedidosClosure4(this));
			btOk.addActionListener(new java.awt.event.ActionListener(){ 
				public void actionPerformed(java.awt.event.ActionEvent e){
					int ind = 0; 
					// Nothing happens while no row is selected, so the dialog stays open.
					// Otherwise the handler stores the selected row index and RETORNO_BUTTON_OK,
					// then disposes through tela, which is null if the no-argument constructor was
					// used.
					if((getTable() != null) && (getTable().getSelectedRow() > -1)){	
						if(getTable() != null)
							ind = getTable().getSelectedRow();
						System.out.println("actionPerformed()"); 
						if(ind < 0)
							ind = 0;
							
						retornoTelaPedidos.setPosicao(ind);
						retornoTelaPedidos.setTipoRetorno(RETORNO_BUTTON_OK);
						tela.dispose();
						
					}
				} 
			});
		}
		return btOk;
	}
	final JButton getBtCancela(){
		if (btCancela == null){
			btCancela = new JButton();
			btCancela.setText("Cancelar");
			btCancela.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
			
			btCancela.addKeyListener(new TelaExibePedidosClosure6(this));
			btCancela.addMouseListener(new TelaExibePedidosClosure7(this));
			btCancela.addActionListener(new java.awt.event.ActionListener(){ 
				public void actionPerformed(java.awt.event.ActionEvent e){
					System.out.println("actionPerformed()"); 
					// Cancel records only the return type and leaves the position in the result
					// untouched.
					retornoTelaPedidos.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				} 
			});
		}
		return btCancela;
	}
	private JPanel getJPanel(){
		if (jPanel == null){
			jPanel = new JPanel();
			jPanel.setPreferredSize(new Dimension(40, 25));
		}
		return jPanel;
	}

	/**
	 * Lazily builds the quantity row: an empty label, the hidden quantity field and a spacer
	 * panel.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jQtd = new JLabel();
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(600, 40));
			jQtd.setText("");
			jQtd.setPreferredSize(new Dimension(100, 25));
			jPanel2.add(jQtd, null);
			jPanel2.add(getJTextQtd(), null);
			jPanel2.add(getJPanel3(), null);
		}
		return jPanel2;
	}

	/**
	 * The quantity field starts hidden; its key handling is done by TelaExibePedidosClosure9.
	 */
	private JTextField getJTextQtd() {
		if (jTextQtd == null) {
			jTextQtd = new JTextField();
			jTextQtd.setPreferredSize(new Dimension(60, 25));
			jTextQtd.setVisible(false);
			jTextQtd.addKeyListener(new TelaExibePedidosClosure9(this));
		}
		return jTextQtd;
	}

	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setPreferredSize(new Dimension(410, 25));
		}
		return jPanel3;
	}

	private int getTipoPedido(){
		return tipoPedido;
	}
	private void setTipoPedido(int tipoPedido){
		this.tipoPedido = tipoPedido;
	}
	
	
	/**
	 * Editor for the value column. Each instance owns one CSIMoney component, which it reloads
	 * with the value of whatever cell is being edited. Listeners are collected in its own vector,
	 * and stopCellEditing returns true without notifying them.
	 */
	static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor{

		private Vector listeners;
		CSIMoney resposta;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		private final TelaExibePedidos telaPedidos;

		public CSIMoneyEditor(TelaExibePedidos telaPedidos, JTextField j){
			super(j);
			this.telaPedidos = telaPedidos;
			listeners = new Vector();
			resposta = null;
			tabela = null;
			resposta = new CSIMoney();
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
			tabela = table;
			linhaGeral = row;
			colunaGeral= column;
			// The cast requires the cell to hold a CSIBigDecimal or null; a String value throws
			// ClassCastException.
			resposta.setValor((CSIBigDecimal)value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setBorder(null);
			return resposta;
		}
		public boolean shouldSelectCell(EventObject o){
			return true;
		}
		public void removeCellEditorListener(CellEditorListener l){
			listeners.remove(l);
		}
		public void addCellEditorListener(CellEditorListener l){
			listeners.add(l);
		}
		public void cancelCellEditing(){
			// TODO: Por enquanto fazer nada.
		}
		/**
		 * Reads back from the same shared component, so the value is whatever the last edited cell
		 * left in it.
		 */
		public Object getCellEditorValue(){
			return resposta.getValor();
		}
		public boolean isCellEditable(EventObject o){
			return true;
		}
		public boolean stopCellEditing(){
			return true;
		}
	}//fim Class

	/**
	 * One CSIMoney component is reused to paint every cell of the column, which is why the value
	 * and colors are reset on each call.
	 */
	static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer{

		private final TelaExibePedidos telaPedidos;
		public CSIMoneyRenderer(TelaExibePedidos telaPedidos){
			this.telaPedidos = telaPedidos;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setSelectionColor(UIManager.getColor("TableCell.background"));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(JTextField.RIGHT);
			setFont(new Font("Dialog", 0, 10));
			setBorder(null);
			setRequestFocusEnabled(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			setValor((CSIBigDecimal)value);

			if (isSelected){
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else{
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			// Focus colors apply only to editable cells. SimpleTableModel reports every cell as
			// not editable, so in this dialog only the editable flags and focus request below take
			// effect on the focused cell.
			if (hasFocus){
				if (table.isCellEditable(row, column) ){
					setForeground(UIManager.getColor("Table.focusCellForeground"));
					setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
				seteditable(true);
				setEditable(true);
				requestFocus(true);
			}
			return this;
		}
	}//fim Class
	
	
	/**
	 * Table model that reports every cell as not editable, whatever row and column are passed;
	 * this class does not read the telaPedidos it stores.
	 */
	static class SimpleTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		private final TelaExibePedidos telaPedidos;

		public SimpleTableModel(TelaExibePedidos telaPedidos) {
			this.telaPedidos = telaPedidos;
		}

		public boolean isCellEditable(int row, int column) {
			return false; 
		}
	}
	
	/**
	 * Text editor for the number and client columns. The JTextField passed in is not used: a new
	 * field goes to DefaultCellEditor, and a separate field, resposta, is what the table shows and
	 * reads back. Focus and key listeners on resposta come from the
	 * TelaExibePedidosCSITextEditorClosure classes.
	 */
	static class CSITextEditor extends DefaultCellEditor implements TableCellEditor{

		private Vector listeners;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		JTextField resposta;
		private final TelaExibePedidos telaPedidos;

		public CSITextEditor(TelaExibePedidos telaPedidos, JTextField j){
			super(new JTextField());
			this.telaPedidos = telaPedidos;
			listeners = new Vector();
			tabela = null;
			resposta = new JTextField();
			resposta.addFocusListener(new TelaExibePedidosCSITextEditorClosure(this, telaPedidos));

			resposta.addKeyListener(new TelaExibePedidosCSITextEditorClosure2(this, telaPedidos));
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
			linhaGeral = row;
			colunaGeral= column;
			tabela = table;

			// The cast requires String or null cell values.
			resposta.setText((String)value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setFont(new java.awt.Font("Dialog", 0, 10));
			resposta.setBorder(null);
			return resposta;
		}
		public boolean shouldSelectCell(EventObject o){
			return true;
		}
		public void removeCellEditorListener(CellEditorListener l){
			listeners.remove(l);
		}
		public void addCellEditorListener(CellEditorListener l){
			listeners.add(l);
		}
		public void cancelCellEditing(){
			// TODO: Por enquanto fazer nada.
		}
		public Object getCellEditorValue(){
			return resposta.getText();
		}
		public boolean isCellEditable(EventObject o){
			return true;
		}
		public boolean stopCellEditing(){
			return true;
		}
	}//fim Class
	
	/**
	 * A single JTextField is reused to paint every text cell, left-aligned in an 11-point font. It
	 * is recolored on each call by selection and focus like CSIMoneyRenderer, but without the
	 * editable or focus-request calls.
	 */
	static class CSITextRenderer extends JTextField implements TableCellRenderer {

		private final TelaExibePedidos telaPedidos;
		public CSITextRenderer(TelaExibePedidos telaPedidos){
			this.telaPedidos = telaPedidos;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setHorizontalAlignment(LEFT);
			setFont(new Font("Dialog", 0, 11));
			setBorder(null);
			setRequestFocusEnabled(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){

			setText((String)value);

			if (isSelected){
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else{
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			if (hasFocus){
				if (table.isCellEditable(row, column) ){
					setForeground(UIManager.getColor("Table.focusCellForeground"));
					setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
			}
			return this;
		}
	}//fim Class
}
