/*
 * Shows a dialog that lists products with their values in a two-column table and records whether
 * the user left with Enter or Escape. The constructor keeps the vector and calls initialize, which
 * lazily builds the panel, label, scroll pane and table, creates the result holder, fills the
 * table through mostraDados and shows the dialog. Key handling on the table writes
 * RETORNO_BUTTON_OK or RETORNO_BUTTON_CANCEL into retornoTelaExibeProdutosEvento and disposes the
 * dialog, and play hands that holder to the caller. The nested model, renderers and editors give
 * descriptions a text look and values a money look, while the model keeps every cell read-only.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.campanhas.ProdutoValor;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TelaExibeProdutosEvento extends CSIDialog {
    
	private JPanel jContentPane = null;

	private JLabel jLabel = null;

	private JTable jTable = null;

	private JScrollPane jScrollPane = null;

	/**
	 * Products to list; mostraDados reads each ProdutoValor's compact description and value from
	 * it.
	 */
	private Vector<ProdutoValor> dadosParaExibicao = null;

	/**
	 * Result holder that the Enter and Escape handlers fill in and play returns.
	 */
	RetornoTelaExibeProdutosEvento retornoTelaExibeProdutosEvento = null;

	/**
	 * Reference to this dialog, which the key handlers use to dispose it.
	 */
	TelaExibeProdutosEvento tela;

	/**
	 * Result code written when the user confirms with Enter; RETORNO_BUTTON_CANCEL is written on
	 * Escape.
	 */
	public static int RETORNO_BUTTON_OK = 0;

	public static int RETORNO_BUTTON_CANCEL = 1;

	public TelaExibeProdutosEvento(Vector<ProdutoValor> dados) {
		dadosParaExibicao = dados;		
		initialize();
	} //TelaExibeProdutosEvento

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setFont(new Font("Courier New", Font.BOLD, 24));
		this.setSize(635, 279);
		this.setContentPane(getJContentPane());
		// The result holder is created before the table is filled and shown, so a key press can
		// never find it null.
		retornoTelaExibeProdutosEvento = new RetornoTelaExibeProdutosEvento();
		mostraDados(dadosParaExibicao);

		// tela must be assigned before the dialog is shown, because the key handlers call
		// tela.dispose once keys arrive.
		tela = this;
		tela.show();
	} //initialize

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built only once; the scroll pane call also creates the table, so the table exists as
		// soon as the content pane does.
		if (jContentPane == null) {
			jLabel = new JLabel();
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jLabel.setText("PRODUTOS ASSOCIADOS");
			jLabel.setHorizontalAlignment(JLabel.CENTER);
			jLabel.setFont(new Font("Courier New", Font.PLAIN, 25));
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
			jContentPane.add(jLabel, BorderLayout.NORTH);
		} //if
		return jContentPane;
	} //getJContentPane

	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		// The table is created on first use with 30-pixel rows so the 16-point renderer fonts fit.
		if (jTable == null) {
			jTable = new JTable();
			jTable.setRowHeight(30);
			jTable.setFont(new Font("Dialog", Font.PLAIN, 15));
		} //if
		jTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter records OK and Escape records cancel; both close the dialog, and other
				// keys are ignored.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					retornoTelaExibeProdutosEvento.setRetorno(RETORNO_BUTTON_OK);
					tela.dispose();

				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { 
					retornoTelaExibeProdutosEvento.setRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				} //if
			} //keyPressed
		});
		return jTable;
	} //getJTable

	/**
	 * Table model whose cells can never be edited, whatever row or column is asked.
	 */
	static class SimpleTableModel extends DefaultTableModel {
	    final TelaExibeProdutosEvento evento;
	    
	    public SimpleTableModel(TelaExibeProdutosEvento evento) {
            super();
            this.evento = evento;
        }

        public boolean isCellEditable(int row, int column) {
			return false;
		} //isCellEditable
	} //SimpleTableModel

	
	/**
	 * Rebuilds the table from dados: it sets the two columns, picks a renderer and editor per
	 * column, adds one row per product and selects the first row.
	 */
	public void mostraDados(Vector<ProdutoValor> dados) {
		String[] names = { "DESCRIÇÃO", "VALOR" };
		String coluna0 = "DESCRIÇÃO";
		String coluna1 = "VALOR";
		SimpleTableModel dmTablePlanos = new SimpleTableModel(this);
		// A null data vector with the two names gives an empty model that has only the column
		// headers.
		dmTablePlanos.setDataVector(null, names);
		getJTable().setModel(dmTablePlanos);

		Enumeration<TableColumn> enumeration = getJTable().getColumnModel().getColumns();
		TableColumn temp;

		while (enumeration.hasMoreElements()) {
			temp = (TableColumn) enumeration.nextElement();
			// Columns are matched by header text, ignoring case: "DESCRIÇÃO" gets the text
			// renderer and editor, and any other header, here "VALOR", gets the money ones.
			if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna0)) {
				CSITextRendererQtd lineRender = new CSITextRendererQtd(this);
				lineRender.setEditable(true);
				temp.setCellRenderer(lineRender);

				CSITextEditorQtd editor = new CSITextEditorQtd(this, new JTextField());
				temp.setCellEditor(editor);

			} else {
				CSIMoneyRenderer lineRender = new CSIMoneyRenderer(this);
				temp.setCellRenderer(lineRender);

				CSIMoneyEditor editor = new CSIMoneyEditor(this, new JTextField());
				temp.setCellEditor(editor);
				temp.setPreferredWidth(-1);
			} //if
		} //while

		Vector<Object> list = new Vector<Object>();
		Vector<Vector<Object>> dadosTemporarios = new Vector<Vector<Object>>();
		ProdutoValor p;
		// Each product becomes a row of [trimmed compact description, value], for example a
		// product with value 12.50 yields a row whose second cell is that value object.
		for (int i = 0; i < dados.size(); i++) {
			p = (ProdutoValor) dados.get(i);
			list = new Vector<Object>();
			list.add(p.getProduto().getDescricaoCompacta().trim());
			// The value is stored as returned by getValor; CSIMoneyRenderer casts it to
			// CSIBigDecimal, so it must be of that type.
			list.add(p.getValor());
			dmTablePlanos.addRow(list);
		} //for

		dmTablePlanos.isCellEditable(-1, -1);
		getJTable().setModel(dmTablePlanos);
		// Selects row 0 so Enter has a current row; dados must hold at least one product for row 0
		// to exist.
		getJTable().setRowSelectionInterval(0, 0);
		getJTable().repaint();
	} //mostraDados

	// Retorna o resultado da exibicao da tela
	public RetornoTelaExibeProdutosEvento play() {
		// Returns the holder as the key handlers left it; before Enter or Escape it keeps its
		// initial state.
		return retornoTelaExibeProdutosEvento;
	} //play

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		} //if
		return jScrollPane;
	} //getJScrollPane

	/**
	 * Editor for the description column. It returns its own text field filled with the cell's
	 * text, and the edited value is that field's text.
	 */
	static class CSITextEditorQtd extends DefaultCellEditor implements TableCellEditor {
		final TelaExibeProdutosEvento evento;
        
		private Vector<CellEditorListener> listeners;

		JTable tabela;

		int linhaGeral;

		int colunaGeral;

		JTextField resposta;

		public CSITextEditorQtd(TelaExibeProdutosEvento evento, JTextField j) {
			// The superclass gets its own new JTextField; the field shown while editing is
			// resposta.
			super(new JTextField());
			this.evento = evento;
			listeners = new Vector<CellEditorListener>();
			tabela = null;
			resposta = new JTextField();
			resposta.setEditable(true);
		} //CSITextEditorQtd

		/**
		 * Remembers the table, row and column being edited and shows the cell value, which must be
		 * a String, centred in a 10-point font.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linhaGeral = row;
			colunaGeral = column;
			tabela = table;

			resposta.setText((String) value);
			resposta.setHorizontalAlignment(JTextField.CENTER);
			resposta.setFont(new Font("Dialog", Font.PLAIN, 10));
			resposta.setBorder(null);
			return resposta;
		} //getTableCellEditorComponent

		public boolean shouldSelectCell(EventObject o) {
			return true;
		} //shouldSelectCell

		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		} //removeCellEditorListener

		public void addCellEditorListener(CellEditorListener l) {
			listeners.add(l);
		} //addCellEditorListener

		public void cancelCellEditing() {
		} //cancelCellEditing

		public Object getCellEditorValue() {
			return resposta.getText();
		} //getCellEditorValue

		/**
		 * Always returns false, so no mouse or key event starts editing through this editor.
		 */
		public boolean isCellEditable(EventObject o) {
			return false;
		} //isCellEditable

		public boolean stopCellEditing() {
			return true;
		} //stopCellEditing

	} //CSITextEditorQtd

	/**
	 * Renderer for the description column: a single bold 16-point text field, reused and refilled
	 * for each cell painted.
	 */
	static class CSITextRendererQtd extends JTextField implements TableCellRenderer {
		final TelaExibeProdutosEvento evento;
        
		public CSITextRendererQtd(TelaExibeProdutosEvento evento) {
			this.evento = evento;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setHorizontalAlignment(JTextField.LEFT);
			setFont(new Font("Dialog", Font.BOLD, 16));
			setBorder(null);
			setRequestFocusEnabled(true);
		} //CSITextRendererQtd

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setText((String) value);
			// Colours are set on every call, because the one component is shared by all cells and
			// would otherwise keep the previous cell's colours.
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			} //if
			if (hasFocus) {
				// SimpleTableModel returns false for every cell, so in this table the focus-cell
				// foreground is not applied.
				if (table.isCellEditable(row, column)) {
					setForeground(UIManager.getColor("Table.focusCellForeground"));
				} //if
			} //if
			return this;
		} //getTableCellRendererComponent
	} //CSITextRendererQtd

	/**
	 * Renderer for the value column built on CSIMoney. It shows each cell's CSIBigDecimal
	 * right-aligned in bold 16-point text.
	 */
	static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer {
		final TelaExibeProdutosEvento evento;
        
		public CSIMoneyRenderer(TelaExibeProdutosEvento evento) {
			this.evento = evento;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setSelectionColor(UIManager.getColor("TableCell.background"));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(CSIMoney.RIGHT);
			setFont(new Font("Dialog", Font.BOLD, 16));
			setBorder(null);
			setRequestFocusEnabled(true);
		} //CSIMoneyRenderer

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// The cell value is cast to CSIBigDecimal; any other type in the value column throws a
			// ClassCastException.
			setValor((CSIBigDecimal) value);
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			} //if

			// The focus colours depend on editability, which is always false here, while the
			// editable and focus calls below run for any focused cell.
			if (hasFocus) {
				if (table.isCellEditable(row, column)) {
					setForeground(UIManager.getColor("Table.focusCellForeground"));
					setBackground(UIManager.getColor("Table.focusCellBackground"));
				} //if
				seteditable(true);
				this.setEditable(true);
				requestFocus(true);
			} //if
			return this;
		} //getTableCellRendererComponent
	} //CSIMoneyRenderer

	/**
	 * Editor for the value column. It shows the cell's CSIBigDecimal in its own CSIMoney field,
	 * and the edited value is that field's amount.
	 */
	static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor {
	    final TelaExibeProdutosEvento evento;
	    
		private Vector<CellEditorListener> listeners;

		CSIMoney resposta;

		JTable tabela;

		int linhaGeral;

		int colunaGeral;

		public CSIMoneyEditor(TelaExibeProdutosEvento evento, JTextField j) {
			super(j);
			this.evento = evento;
			listeners = new Vector<CellEditorListener>();
			resposta = null;
			tabela = null;
			resposta = new CSIMoney();
		} //CSIMoneyEditor

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			// The cell value must be a CSIBigDecimal, as loaded by mostraDados from getValor.
			resposta.setValor((CSIBigDecimal) value);
			resposta.setHorizontalAlignment(CSIMoney.RIGHT);
			resposta.setBorder(null);
			return resposta;
		} //getTableCellEditorComponent

		public boolean shouldSelectCell(EventObject o) {
			return true;
		} //shouldSelectCell

		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		} //removeCellEditorListener

		public void addCellEditorListener(CellEditorListener l) {
			listeners.add(l);
		} //addCellEditorListener

		public void cancelCellEditing() {
		} //cancelCellEditing

		public Object getCellEditorValue() {
			return resposta.getValor();
		} //getCellEditorValue

		/**
		 * Returning false means no event starts editing a value cell through this editor.
		 */
		public boolean isCellEditable(EventObject o) {
			return false;
		} //isCellEditable

		public boolean stopCellEditing() {
			return true;
		} //stopCellEditing
	} //CSIMoneyEditor
} //TelaExibeProdutosEvento
