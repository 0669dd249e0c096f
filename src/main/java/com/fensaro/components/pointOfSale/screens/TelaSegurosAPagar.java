/*
 * Shows a dialog listing insurance items in a five-column table (checkbox, code, description, due
 * date, value) and writes the checkbox choices back into the caller's items. The constructors
 * store the item vector and the optional limits, then initialize builds the panel and
 * preencheDadosTabela fills the rows. When a pending receipt is present, a row keeps its
 * preselection only while its code has installments left in that receipt. The nested renderers and
 * editors draw and edit each column, and the focus helpers move editing from row to row. The
 * caller runs play to show the dialog; montaResposta copies the table back into the vector and
 * builds the returned object.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.pedido.PedidoPapaFilaRecebimento;
import com.fensaro.info.planosPagamentos.ConjuntoRecebimentosPapaFilaRotativoSeguros;
import com.fensaro.info.planosPagamentos.RecebimentoPapaFilaRotativoSeguros;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Componente referente a tela que lista dos seguros que podem ser propostos
 */

public class TelaSegurosAPagar extends CSIDialog {
	private static final long serialVersionUID = 6014128787150576824L;

	private JPanel jPanel = null;

	JTable jTable = null;

	private JScrollPane jScrollPane = null;

	private JButton btnOk = null;

	private JButton btnCancel = null;

	/**
	 * Scratch value set by validaSegurosPapaFila: the installment count the pending receipt holds
	 * for the code being checked.
	 */
	private int quantPapaFila = 0;

	/**
	 * Scratch count of rows already allowed for the current code; read from and written back to
	 * hashSegurosTela.
	 */
	private int quantTela = 0;

	/**
	 * Maps an insurance code to how many rows with that code have kept their selection so far.
	 * preencheDadosTabela replaces it with an empty map, so counts start at zero on each fill.
	 */
	private HashMap hashSegurosTela;

	/**
	 * Stays zero unless the five-argument constructor passes a value; while it is not above zero,
	 * podeSelecionarSeguros lets any selection through.
	 */
	private CSIBigDecimal valorBandeirado = CSIBigDecimal.ZERO;

	/**
	 * Items shown as rows, in the same order; montaResposta relies on row i matching element i.
	 */
	private Vector segurosAPropor;

	/**
	 * Null unless the five-argument constructor gets a non-null order; while null or empty, every
	 * row keeps its item's own selection flag.
	 */
	private ConjuntoRecebimentosPapaFilaRotativoSeguros recebimentosPapaFilaRotativoSeguros;

	/**
	 * Set in initialize to the dialog itself.
	 */
	TelaSegurosAPagar tela;

	/**
	 * Null until montaResposta runs; play returns it as it stands.
	 */
	private RetornoTelaSegurosAPagar retorno;

	/**
	 * Variável responsável por informar se a tela está abrindo pela primeira
	 * vez.
	 */
	boolean focoIncial = true;

	/**
	 * Row of the cell last handed to the checkbox editor; CSICheckEditor writes it here, not into
	 * its own fields.
	 */
	int linhaGeral;

	int colunaGeral;

	/**
	 * Only column 0, the checkbox, accepts edits, and JTable checks this before starting any
	 * editor. getColumnClass reports the class of the value in row 0, so column types follow the
	 * first row's objects.
	 */
	static class SimpleTableModel extends DefaultTableModel {
		private static final long serialVersionUID = -6994375750037197298L;
		private final TelaSegurosAPagar telaSegurosAPagar;

		public SimpleTableModel(TelaSegurosAPagar telaSegurosAPagar) {
			this.telaSegurosAPagar = telaSegurosAPagar;
		}

		public boolean isCellEditable(int row, int column) {
			if (column == 0) {
				return true;
			}
			return false;
		}

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

	}

	/**
	 * Edits a value cell with one reused CSIMoney field; getCellEditorValue returns what that
	 * field holds. Because the model allows edits only in column 0, JTable does not start this
	 * editor on the Valor column by itself. Listeners go into a list of its own that no method
	 * here notifies.
	 */
	static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor {
		private static final long serialVersionUID = -8114699948183056963L;
		private Vector<CellEditorListener> listeners;
		CSIMoney resposta;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		private final TelaSegurosAPagar telaSegurosAPagar;

		public CSIMoneyEditor(TelaSegurosAPagar telaSegurosAPagar, JTextField j) {
			super(j);
			this.telaSegurosAPagar = telaSegurosAPagar;
			listeners = new Vector<CellEditorListener>();
			resposta = null;
			tabela = null;
			resposta = new CSIMoney();
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			// The cell value is cast to CSIBigDecimal, which is what preencheDadosTabela puts in
			// the Valor column.
			resposta.setValor((CSIBigDecimal) value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setBorder(null);
			return resposta;
		}

		public boolean shouldSelectCell(EventObject o) {
			return true;
		}

		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		}

		public void addCellEditorListener(CellEditorListener l) {
			listeners.add(l);
		}

		public void cancelCellEditing() {
		}

		public Object getCellEditorValue() {
			return resposta.getValor();
		}

		public boolean isCellEditable(EventObject o) {
			return true;
		}

		public boolean stopCellEditing() {
			return true;
		}
	}

	/**
	 * One instance paints every Valor cell, so each call resets the value and colours for the row
	 * being drawn.
	 */
	static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer {
		private static final long serialVersionUID = -1780687934222714069L;
		private final TelaSegurosAPagar telaSegurosAPagar;

		public CSIMoneyRenderer(TelaSegurosAPagar telaSegurosAPagar) {
			this.telaSegurosAPagar = telaSegurosAPagar;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setSelectionColor(UIManager.getColor("TableCell.background"));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(JTextField.RIGHT);
			setFont(new java.awt.Font("Dialog", 0, 10));
			// Replaces the header border set a few lines above, so cells draw with no border.
			setBorder(null);
			setRequestFocusEnabled(true);

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			setValor((CSIBigDecimal) value);

			// Colours are set on every call because the same component paints every row; without
			// the else branch a plain row would keep the previous selected row's colours.
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			// The focus colours apply only to editable cells; Valor is not editable in the model,
			// so for it only the editable and focus calls below take effect.
			if (hasFocus) {
				// Display a "focused" look
				if (table.isCellEditable(row, column)) {
					setForeground(UIManager.getColor("Table.focusCellForeground"));
					setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
				seteditable(true);
				setEditable(true);
				requestFocus(true);

			}

			return this;
		}

	}

	/**
	 * The JTextField argument is not used: the base class gets a fresh field and editing happens
	 * in resposta, which turns cyan while it has focus and returns to the table cell colour when
	 * focus leaves.
	 */
	static class CSITextEditor extends DefaultCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 4986550442901386910L;
		private Vector<CellEditorListener> listeners;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		JTextField resposta;
		final TelaSegurosAPagar telaSegurosAPagar;

		public CSITextEditor(TelaSegurosAPagar telaSegurosAPagar, JTextField j) {
			super(new JTextField());
			this.telaSegurosAPagar = telaSegurosAPagar;
			listeners = new Vector<CellEditorListener>();
			tabela = null;
			resposta = new JTextField();
			resposta.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					resposta.setBackground(Color.CYAN);
				}

				public void focusLost(FocusEvent e) {
					resposta.setBackground(UIManager.getColor("TableCell.background"));
				}
			});
			resposta.addKeyListener(new TelaSegurosAPagarClosure2(this));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linhaGeral = row;
			colunaGeral = column;
			tabela = table;
			// Code, description and formatted date cells hold Strings, or null when the date is
			// missing.
			resposta.setText((String) value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setFont(new java.awt.Font("Dialog", 0, 10));
			resposta.setBorder(null);
			return resposta;
		}

		public boolean shouldSelectCell(EventObject o) {
			return true;
		}

		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		}

		public void addCellEditorListener(CellEditorListener l) {
			listeners.add(l);
		}

		public void cancelCellEditing() {
		}

		public Object getCellEditorValue() {
			return resposta.getText();
		}

		public boolean isCellEditable(EventObject o) {
			return true;
		}

		public boolean stopCellEditing() {
			return true;
		}
	}

	/**
	 * One instance paints every code, description and date cell, left aligned in a 12-point font;
	 * colours are reset on each call like the money renderer.
	 */
	static class CSITextRenderer extends JTextField implements TableCellRenderer {
		private static final long serialVersionUID = 939070261682475840L;
		private final TelaSegurosAPagar telaSegurosAPagar;

		public CSITextRenderer(TelaSegurosAPagar telaSegurosAPagar) {
			this.telaSegurosAPagar = telaSegurosAPagar;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setHorizontalAlignment(JTextField.LEFT);
			setFont(new java.awt.Font("Dialog", 0, 12));
			setBorder(null);
			setRequestFocusEnabled(true);

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			setText((String) value);

			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			if (hasFocus) {
				// Display a "focused" look
				if (table.isCellEditable(row, column)) {
					setForeground(UIManager.getColor("Table.focusCellForeground"));
					setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
			}

			return this;
		}

	}

	/**
	 * Paints the column 0 Boolean as a centered checkbox; one instance serves every row.
	 */
	static class CSICheckRenderer extends JCheckBox implements TableCellRenderer {
		private static final long serialVersionUID = 9116147074184760634L;
		private final TelaSegurosAPagar telaSegurosAPagar;

		public CSICheckRenderer(TelaSegurosAPagar telaSegurosAPagar) {
			this.telaSegurosAPagar = telaSegurosAPagar;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));

			setHorizontalAlignment(JCheckBox.CENTER);
			setFont(new java.awt.Font("Dialog", 0, 12));
			setBorder(null);
			setRequestFocusEnabled(true);

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			setSelected((Boolean) value);

			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			if (hasFocus) {
				// Display a "focused" look
				if (table.isCellEditable(row, column)) {
					setForeground(UIManager.getColor("Table.focusCellForeground"));
					setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
			}

			return this;
		}
	}

	/**
	 * The JCheckBox argument is not used; editing happens in its own resposta box, whose focus and
	 * key handling come from the listeners registered in the constructor.
	 */
	static class CSICheckEditor extends DefaultCellEditor implements TableCellEditor {
		private static final long serialVersionUID = -6743836353089598647L;
		private Vector<CellEditorListener> listeners;
		JTable tabela;
		JCheckBox resposta;
		final TelaSegurosAPagar telaSegurosAPagar;

		public CSICheckEditor(TelaSegurosAPagar telaSegurosAPagar, JCheckBox j) {
			super(new JCheckBox());
			this.telaSegurosAPagar = telaSegurosAPagar;
			listeners = new Vector<CellEditorListener>();
			tabela = null;
			resposta = new JCheckBox();
			resposta.addFocusListener(new TelaSegurosAPagarClosure3(this));

			resposta.addKeyListener(new TelaSegurosAPagarClosure4(this));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// The edited cell goes into the dialog's fields, where code holding the dialog can
			// read which row the checkbox belongs to.
			telaSegurosAPagar.linhaGeral = row;
			telaSegurosAPagar.colunaGeral = column;
			tabela = table;
			resposta.setSelected(((Boolean) value).booleanValue());
			resposta.setHorizontalAlignment(JCheckBox.CENTER);
			resposta.setFont(new java.awt.Font("Dialog", 0, 10));
			resposta.setBorder(null);
			return resposta;
		}

		public boolean shouldSelectCell(EventObject o) {
			return true;
		}

		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		}

		public void addCellEditorListener(CellEditorListener l) {
			listeners.add(l);
		}

		public void cancelCellEditing() {
		}

		public Object getCellEditorValue() {
			System.out.println("Vou retornar valor - " + resposta.isSelected());
			// Wraps the box's state at call time, so the value reflects the last toggle before
			// editing is read.
			return new Boolean(resposta.isSelected());
		}

		public boolean isCellEditable(EventObject o) {
			return true;
		}

		public boolean stopCellEditing() {
			return true;
		}

	}

	/**
	 * Reports every column-0 cell as selected and no other cell, whatever the selection model
	 * holds.
	 */
	static class JTableExtendida extends JTable {
		private static final long serialVersionUID = 6388812441487393130L;
		private final TelaSegurosAPagar telaSegurosAPagar;

		public JTableExtendida(TelaSegurosAPagar telaSegurosAPagar) {
			this.telaSegurosAPagar = telaSegurosAPagar;
		}

		public boolean isCellSelected(int row, int column) {
			if (column == 0) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Builds the dialog with no item vector set before initialize runs.
	 */
	public TelaSegurosAPagar() {
		initialize();
	}

	public TelaSegurosAPagar(Vector segurosAPropor) {
		this.segurosAPropor = segurosAPropor;
		initialize();
	}

	/**
	 * Frame-owned variant; valorBandeirado stays zero and no receipt limits preselection.
	 */
	public TelaSegurosAPagar(Frame owner, boolean modal, Vector segurosAPropor) {
		super(owner, modal);
		this.segurosAPropor = segurosAPropor;
		initialize();
	}

	/**
	 * Fields are set before initialize because it fills the table from them; a null order means no
	 * receipt limits which rows stay checked.
	 */
	public TelaSegurosAPagar(CSIDialog owner, boolean modal, Vector segurosAPropor,
			PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento, CSIBigDecimal valorBandeirado) {
		super(owner, modal);
		this.segurosAPropor = segurosAPropor;
		this.valorBandeirado = valorBandeirado;

		if (pedidoPapaFilaRecebimento != null) {
			this.recebimentosPapaFilaRotativoSeguros = pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros();
		}

		initialize();
	}

	/**
	 * The content pane is built first so getJTable exists before preencheDadosTabela sets its
	 * model; the size is fixed at 500 by 276 after filling.
	 */
	private void initialize() {
		this.setTitle("Seguros a Pagar");
		this.setContentPane(getJPanel());
		tela = this;
		preencheDadosTabela(segurosAPropor);
		if (getJTable() != null && getJTable().getRowCount() > 0) {
			getJTable().requestFocus();
		}
		this.setSize(500, 276);
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// Null layout: every child places itself with fixed bounds or location and size.
			jPanel.setLayout(null);
			jPanel.add(getJScrollPane(), null);

			jPanel.add(getBtnOk(), null);

			jPanel.add(getBtnCancel(), null);

		}
		return jPanel;
	}

	/**
	 * Replaces the built-in title and button texts with the MensagensPDV descriptions for these
	 * keys.
	 */
	public void inicializaInternacionalizacao() {
		this.setTitle(MensagensPDV.getConstante("TELA_SEGUROS_A_PROPOR_TITULO").getDescricao());
		getBtnOk().setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_BTN_LIBERA").getDescricao());
		getBtnCancel().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
	}

	final JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setBackground(Color.white);
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Selection background equals the normal background, so the chosen row is not
			// highlighted by colour.
			jTable.setSelectionBackground(jTable.getBackground());

			jTable.addFocusListener(new TelaSegurosAPagarClosure5(this));
			jTable.addKeyListener(new TelaSegurosAPagarClosure6(this));

		}
		return jTable;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(19, 21, 453, 149);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * Builds a fresh model with one row per item and a renderer and editor for each column,
	 * decides each row's checkbox, then starts editing the first checkbox.
	 */
	@SuppressWarnings("rawtypes")
	private void preencheDadosTabela(Vector infoSaldos) {
		String coluna0 = "";

		String coluna1 = "Código";
		String coluna2 = "Descrição";
		String coluna3 = "Vencimento";
		String coluna4 = "Valor";

		SimpleTableModel dm = new SimpleTableModel(this);

		// No rows yet, five column identifiers; the empty-string identifier marks the checkbox
		// column.
		dm.setDataVector(null, new Object[] { coluna0, coluna1, coluna2, coluna3, coluna4 });
		getJTable().setModel(dm);

		CSIMoneyRenderer lineRender;
		CSITextRenderer textRender;
		CSICheckRenderer checkRender;

		CSIMoneyEditor editor;
		CSITextEditor txtEditor;
		CSICheckEditor ckEditor;

		TableColumn temp;

		// Columns are matched by identifier, ignoring case: Valor gets money classes, the empty
		// identifier gets checkbox classes, and every other column gets text classes.
		for (Enumeration en = getJTable().getColumnModel().getColumns(); en.hasMoreElements();) {
			temp = (TableColumn) en.nextElement();

			if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna4)) {
				lineRender = new CSIMoneyRenderer(this);
				temp.setCellRenderer(lineRender);

				editor = new CSIMoneyEditor(this, new JTextField());
				temp.setCellEditor(editor);

			} else if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna0)) {
				// Definindo um renderer de checkbox
				checkRender = new CSICheckRenderer(this);
				temp.setCellRenderer(checkRender);

				// definindo um editor de checkbox
				ckEditor = new CSICheckEditor(this, new JCheckBox());
				temp.setCellEditor(ckEditor);
			} else {
				textRender = new CSITextRenderer(this);
				temp.setCellRenderer(textRender);

				txtEditor = new CSITextEditor(this, new JTextField());
				temp.setCellEditor(txtEditor);
			}
		}

		DadosInfoCrediarioAutorizadorExterno.InfoSeguros info;

		Boolean checked = new Boolean(true);

		// Counters restart here so limits from a previous fill do not carry over.
		hashSegurosTela = new HashMap();
		quantPapaFila = 0;
		quantTela = 0;

		for (int i = 0; i < infoSaldos.size(); i++) {
			info = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros) infoSaldos.elementAt(i);

			// Short-circuit: with no receipt, validaSegurosPapaFila is never called and each row
			// keeps its item's flag. With a receipt, a row keeps its flag only while its code has
			// installments left. Example: code A with 2 installments and three A rows gives the
			// first two their own flag and the third unchecked.
			if ((recebimentosPapaFilaRotativoSeguros == null ||
					recebimentosPapaFilaRotativoSeguros.vazio()) ||
					validaSegurosPapaFila(info)) {
				checked = new Boolean(info.isSeguroSelecionado());
			} else if (!validaSegurosPapaFila(info)) {
				checked = new Boolean(false);
			} else {
				checked = new Boolean(info.isSeguroSelecionado());
			}

			Object[] linhaT = { checked, info.getCodigoSeguro(), info.getDescricaoSeguro(),
					formataDataParaExibicao(info.getDataVencimento()), info.getValorParcela() };
			dm.addRow(linhaT);
		}
		// Expects at least one row: getCellEditor is non-null only when editCellAt actually
		// started editing cell (0, 0).
		getJTable().editCellAt(0, 0);
		getJTable().getCellEditor().getTableCellEditorComponent(jTable, jTable.getValueAt(0, 0), true, 0, 0)
				.requestFocus();

		getJTable().repaint();
	}

	/**
	 * Returns true when the item's code is in the receipt and fewer rows of that code have been
	 * allowed than its installment count, and then counts this row. Codes absent from the receipt
	 * return false; a null receipt returns true. Example: 1 installment, first row gives 0 < 1, so
	 * the count becomes 1 and it returns true; the next row gives 1 >= 1 and returns false.
	 */
	private boolean validaSegurosPapaFila(DadosInfoCrediarioAutorizadorExterno.InfoSeguros info) {
		RecebimentoPapaFilaRotativoSeguros recebimentoPapaFila;

		if (recebimentosPapaFilaRotativoSeguros != null) {

			if (recebimentosPapaFilaRotativoSeguros.consulta(new ChaveString(info.getCodigoSeguro()))) {
				recebimentoPapaFila = (RecebimentoPapaFilaRotativoSeguros) recebimentosPapaFilaRotativoSeguros
						.busca(new ChaveString(info.getCodigoSeguro()));
				quantPapaFila = new Integer(recebimentoPapaFila.getQuantidadeParcelas());

				if (hashSegurosTela.containsKey(info.getCodigoSeguro())) {
					quantTela = ((Integer) hashSegurosTela.get(info.getCodigoSeguro())).intValue();
				} else {
					quantTela = 0;
				}

				// Once the allowance is used up, the count is left as is, so later rows of that
				// code also return false.
				if (quantTela >= quantPapaFila) {
					return false;
				}
				quantTela++;
				hashSegurosTela.put(info.getCodigoSeguro(), new Integer(quantTela));
				return true;
			} else {
				return false;
			}

		} else {
			return true;
		}
	}

	/**
	 * This method initializes btnOk
	 * 
	 * @return javax.swing.JButton
	 */
	final JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton();
			btnOk.setName("btnOk");
			btnOk.setText("OK");
			btnOk.setLocation(129, 189);
			btnOk.setSize(62, 22);
			btnOk.addFocusListener(new TelaSegurosAPagarClosure7(this));

			btnOk.addKeyListener(new TelaSegurosAPagarClosure8(this));
		}
		return btnOk;
	}

	/**
	 * When valorBandeirado is above zero, any checked row blocks the selection with an error
	 * message. Example: valorBandeirado 10.00 with row 2 checked shows the message and returns
	 * false; with zero it returns true whatever is checked.
	 */
	final boolean podeSelecionarSeguros() {
		if (valorBandeirado.greater(CSIBigDecimal.ZERO)) {
			Boolean valor;

			int qtdLinhas = getJTable().getRowCount();
			for (int i = 0; i < qtdLinhas; i++) {
				valor = (Boolean) getJTable().getValueAt(i, 0);
				if (valor.booleanValue()) {
					exibeMensagemErro(MensagensPDV.getDescricao("MSG_ERRO_MISTURA_PAGAMENTOS"));

					return false;
				}
			}
		}
		return true;
	}

	/**
	 * This method initializes btnCancel
	 * 
	 * @return javax.swing.JButton
	 */
	final JButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new JButton();
			btnCancel.setName("btnCancel");
			btnCancel.setText("Cancela");
			btnCancel.setBounds(285, 189, 88, 22);
			btnCancel.addFocusListener(new TelaSegurosAPagarClosure9(this));
			btnCancel.addKeyListener(new TelaSegurosAPagarClosure10(this));
		}
		return btnCancel;
	}

	/**
	 * Joins day, month and year with slashes after passing them through completeNumberZERO with
	 * widths 2, 2 and 4; a null date gives a null cell.
	 */
	private String formataDataParaExibicao(Data data) {
		if (data != null) {
			return StringUtil.completeNumberZERO(data.getDia(), 2) + "/" + StringUtil.completeNumberZERO(data.getMes(), 2) + "/"
					+ StringUtil.completeNumberZERO(data.getAno(), 4);
		} else {
			return null;
		}
	}

	/**
	 * Moves editing down the same column to the next editable row after linhaGeral; past the last
	 * row, focus goes to the OK button. Example: 3 rows and linhaGeral 2 gives row 3, which is at
	 * least 3, so btnOk gets focus. In column 0 every row is editable, so the next row is taken at
	 * once.
	 */
	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral) {

		int coluna = 0;
		int linha = 0;
		int qtdColunas = 0;
		int qtdLinhas = 0;
		System.out.println("Iniciando ajusta de foco...");
		qtdColunas = tabela.getColumnCount();
		qtdLinhas = tabela.getRowCount();
		coluna = colunaGeral;
		linha = linhaGeral;
		System.out.println("Iniciando ajusta de foco... " + "linha - " + linha);
		System.out.println("Iniciando ajusta de foco... " + "coluna - " + coluna);
		System.out.println("Iniciando ajusta de foco... " + "linhaT - " + qtdLinhas);
		System.out.println("Iniciando ajusta de foco... " + "colunasT - " + qtdColunas);

		while (true) {
			linha++;
			if (linha >= qtdLinhas) {
				getBtnOk().requestFocus();
				return;
			}

			System.out.println("tabela.isCellEditable(linha, coluna) - " + tabela.isCellEditable(linha, coluna));
			System.out.println("tabela.isCellEditable(linha, coluna) - " + linha + "-" + coluna);
			if (tabela.isCellEditable(linha, coluna)) {
				break;
			}
		}

		tabela.editCellAt(linha, coluna);
		tabela.getCellEditor()
				.getTableCellEditorComponent(tabela, tabela.getValueAt(linha, coluna), true, linha, coluna)
				.requestFocus();

	}

	/**
	 * Steps one row up or down and clamps to the first or last row, so an arrow at an edge edits
	 * the same row again. Example: row 0 going up stays row 0. The loop ends only on an editable
	 * cell, which column 0 always is.
	 */
	public void ajustaFocoElementosTabelaPorSetas(JTable tabela, int linhaGeral, int colunaGeral, boolean cima) {
		int coluna = 0;
		int linha = 0;
		coluna = colunaGeral;
		linha = linhaGeral;
		while (true) {
			if (cima) {

				linha--;
				if (linha < 0) {
					linha = 0;
				}

			} else {

				linha++;
				if (linha >= tabela.getRowCount()) {
					linha--;
				}

			}

			if (tabela.isCellEditable(linha, coluna)) {
				break;
			}
		}

		tabela.editCellAt(linha, coluna);
		tabela.getCellEditor()
				.getTableCellEditorComponent(tabela, tabela.getValueAt(linha, coluna), true, linha, coluna)
				.requestFocus();
	}

	/**
	 * Copies the checkbox of each row into the item at the same index, then wraps the whole vector
	 * in a new RetornoTelaSegurosAPagar. Rows and vector elements must match one to one, as
	 * preencheDadosTabela builds them.
	 */
	final void montaResposta() {

		DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoCrediario;
		Boolean valor;

		int qtdLinhas = getJTable().getRowCount();

		for (int i = 0; i < qtdLinhas; i++) {
			valor = (Boolean) getJTable().getValueAt(i, 0);
			infoCrediario = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros) segurosAPropor.elementAt(i);
			infoCrediario.setSeguroSelecionado(valor);
		}

		retorno = new RetornoTelaSegurosAPagar();
		retorno.setValor(segurosAPropor);
	}

	/**
	 * Este método exibe a tela e retorna a resposta montada.
	 */

	public RetornoTelaSegurosAPagar play() {
		// When the dialog is modal, show blocks until it is hidden, so the result is whatever
		// montaResposta built by then, or null if it never ran.
		this.show();
		return retorno;
	}

	private void exibeMensagemErro(String mensagem) {
		// Shows the message over this dialog with the default title and icon, and returns only
		// after it is closed.
		JOptionPane.showMessageDialog(this, mensagem);
	}
}
