package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.pedido.PedidoPapaFilaRecebimento;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Payment dialog for store credit installments. It shows three tables: regular installment
 * contracts, the revolving balance and the "Bandeirado" card invoices. Cell editability in all
 * three is switched off together through utilizaValoresNegociados.
 */
public class TelaPagamentoCrediario extends CSIDialog {
	@SuppressWarnings("unused")
	CSIBigDecimal valorMinimoCompulsorio = CSIBigDecimal.ZERO;

	@SuppressWarnings("unused")
	CSIBigDecimal valorMaximoCompulsorio = CSIBigDecimal.ZERO;

	private static final String NOVO_ROTATIVO = "Novo rotativo";

	private static final int CODIGO_NOVO_ROTATIVO = 5;

	private static final String BANDEIRADO = "Bandeirado";

	private static final long serialVersionUID = -4244538099637779397L;

	private PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento;

	CSIBigDecimal percentualMinimoPagamentoNovoRotativo = CSIBigDecimal.ZERO;

	CSIBigDecimal percentualMaximoPagamentoNovoRotativo = CSIBigDecimal.ZERO;

	final Hashtable mapaValorNovoRotativoNegociado = new Hashtable();

	final Hashtable mapaQtdVezesNovoRotativoNegociado = new Hashtable();

	/**
	 * Orders table rows (Object[]) by due date, latest first, ignoring the time of day. Every row
	 * must hold a Data at COLUNA_DATA_VENCIMENTO, or the cast fails. A null there throws when
	 * antesSemHora is called.
	 */
	protected class Comparador implements Comparator {
		public int compare(Object dados1, Object dados2) {
			Data data1 = (Data) ((Object[]) dados1)[COLUNA_DATA_VENCIMENTO];
			Data data2 = (Data) ((Object[]) dados2)[COLUNA_DATA_VENCIMENTO];
			int resultado;
			// data2 earlier than data1 gives -1, so data1 sorts before data2. Equal dates give 0,
			// so a stable sort keeps their original order.
			if (data2.antesSemHora(data1))
				resultado = -1;
			else if (data2.depoisSemHora(data1))
				resultado = 1;
			else
				resultado = 0;
			return resultado;
		}
	}

	/**
	 * Groups the values tied to one contract number. contrato starts as "" and valores as an empty
	 * Vector, so neither getter returns null unless a setter stores null.
	 */
	class ContratoDesconto {
		private String contrato = "";

		private Vector valores = new Vector();

		public String getContrato() {
			return contrato;
		}

		public void setContrato(String string) {
			contrato = string;
		}

		public Vector getValores() {
			return valores;
		}

		public void setValores(Vector vector) {
			valores = vector;
		}
	}


	boolean permiteZerarRotativo = false;

	boolean qtdPermitida = false;

	final Hashtable hashQtdPermitida = new Hashtable();

	private final Hashtable hashAuxiliar = new Hashtable();

	private final Vector contratoDesconto = new Vector();

	/**
	 * Column indexes of the installment table. They must match the order of the titles passed to
	 * SimpleTableModelEspecial, or the comparator, editors and renderers read the wrong cells.
	 */
	private static final int COLUNA_CONTRATO = 0;
	private static final int COLUNA_DATA_VENCIMENTO = 3;

	private static final int COLUNA_VALOR_PARCELA = 4;

	private static final int COLUNA_QUANTIDADE = 5;

	private static final int COLUNA_VALOR_ACRESCIMO = 6;

	private static final int COLUNA_VALOR_MULTA = 7;

	private static final int COLUNA_VALOR_TAXA_COBRANCA = 8;

	private static final int COLUNA_VALOR_DESCONTO = 9;

	private static final int COLUNA_VALOR_TOTAL_A_PAGAR = 10;

	/**
	 * Column indexes of the revolving table. Index 2 has no constant here and is never editable.
	 */
	private static final int COLUNA_ROTATIVO_VALOR = 0;

	private static final int COLUNA_ROTATIVO_SEGUROS = 1;
	private static final int COLUNA_ROTATIVO_VALOR_A_VENCER = 3;

	private static final int COLUNA_ROTATIVO_MINIMO_A_PAGAR = 4;

	private static final int COLUNA_ROTATIVO_VALOR_A_PAGAR = 5;

	private static final int COLUNA_ROTATIVO_VALOR_ACRESCIMO = 6;

	private static final int COLUNA_ROTATIVO_VALOR_TAXA_COBRANCA = 7;

	private static final int COLUNA_ROTATIVO_TOTAL_A_LIQUIDAR = 8;

	/**
	 * Column indexes of the Bandeirado invoice table. Indexes 1 and 2 have no constant.
	 */
	private static final int COLUNA_BANDEIRADO_PRODUTO_CREDITO = 0;

	private static final int COLUNA_BANDEIRADO_VENCIMENTO = 3;

	private static final int COLUNA_BANDEIRADO_VALOR_FATURA = 4;

	private static final int COLUNA_BANDEIRADO_MINIMO_A_PAGAR = 5;

	private static final int COLUNA_BANDEIRADO_VALOR_A_PAGAR = 6;

	final HashMap hash = new HashMap();

	boolean colocaFoco = false;


	boolean alteraFocoAjustadoTabelaEspecial = true;

	@SuppressWarnings("unused")
	private Vector vetorDadosCrediarioEspecial;


	boolean utilizaValoresNegociados = false;


	boolean desabilitaColunasEditavel = false;

	CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;

	CSIBigDecimal valorSegurosRotativo = CSIBigDecimal.ZERO;

	RetornoTelaPagamentoCrediario retorno;

	TelaPagamentoCrediario tela;

	private String descricaoLoja;


	/**
	 * Selectors that say whether a recalculation adjusts the fine or the surcharge.
	 */
	private static final int AJUSTA_MULTA = 0;

	private static final int AJUSTA_ACRES = 1;


	CSIBigDecimal valorMultaRecalculado = CSIBigDecimal.ZERO;


	CSIBigDecimal valorAcresRecalculado = CSIBigDecimal.ZERO;


	CSIBigDecimal valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;

	/**
	 * Revolving table model. Only insurance and the amount to pay can be edited, and only while
	 * negotiated values are not in use.
	 */
	static class SimpleTableModelRotativo extends DefaultTableModel {
		private static final long serialVersionUID = 8298388486240888300L;
		private final TelaPagamentoCrediario telaCrediario;

		public SimpleTableModelRotativo(TelaPagamentoCrediario crediario) {
			telaCrediario = crediario;
		}

		/**
		 * The flag is read live from the dialog on each call. Changing utilizaValoresNegociados
		 * therefore locks or unlocks cells without rebuilding the model.
		 */
		public boolean isCellEditable(int row, int column) {
			boolean resposta;
			if (telaCrediario.utilizaValoresNegociados)
				resposta = false;
			else if (column == COLUNA_ROTATIVO_SEGUROS || column == COLUNA_ROTATIVO_VALOR_A_PAGAR)
				resposta = true;
			else
				resposta = false;
			return resposta;
		}

	}
	/**
	 * Invoice table model. Only the amount to pay can be edited, and only while negotiated values
	 * are not in use.
	 */
	private static class SimpleTableModelBandeirado extends DefaultTableModel{
		private static final long serialVersionUID = -9195806776058044695L;
		private final TelaPagamentoCrediario telaCrediario;
		public SimpleTableModelBandeirado(TelaPagamentoCrediario crediario, Object[] colunas){
			telaCrediario = crediario;
			// A null data array starts the table with zero rows, using the given titles as
			// columns.
			setDataVector((Object[][])null, colunas);
		}
		
		public boolean isCellEditable(int row, int column) {
			boolean resposta;
			if (telaCrediario.utilizaValoresNegociados)
				resposta = false;
			else{
				if (column == COLUNA_BANDEIRADO_VALOR_A_PAGAR)
					resposta = true;
				else
					resposta = false;
			}
			return resposta;
		}
	}


	/**
	 * Installment table model. Quantity, surcharge and fine can be edited unless negotiated values
	 * are in use.
	 */
	static class SimpleTableModelEspecial extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		private final TelaPagamentoCrediario telaCrediario;

		public SimpleTableModelEspecial(TelaPagamentoCrediario crediario, Object[] titulosColunas) {
			telaCrediario = crediario;
			setDataVector((Object[][]) null, titulosColunas);
		}

		public boolean isCellEditable(int row, int column) {
			boolean resposta;
			if (telaCrediario.utilizaValoresNegociados)
				resposta = false;
			else if (column == COLUNA_QUANTIDADE || column == COLUNA_VALOR_ACRESCIMO || column == COLUNA_VALOR_MULTA)
				resposta = true;
			else
				resposta = false;
			return resposta;
		}

	}

	/**
	 * Header renderer that shows each line of the header text as its own list entry. A title with
	 * line breaks therefore spans several rows.
	 */
	static class MultiLineHeaderRenderer extends JList implements TableCellRenderer {
		private static final long serialVersionUID = 8353649012518604233L;
		@SuppressWarnings("unused")
		private final TelaPagamentoCrediario telaCrediario;

		public MultiLineHeaderRenderer(TelaPagamentoCrediario crediario) {
			telaCrediario = crediario;
			setOpaque(true);
			setForeground(UIManager.getColor("TableHeader.foreground"));
			setBackground(UIManager.getColor("TableHeader.background"));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			// The cast assumes the default list renderer is a JLabel, which holds for the Swing
			// default renderer.
			ListCellRenderer renderer = getCellRenderer();
			((JLabel) renderer).setHorizontalAlignment(JLabel.CENTER);
			setCellRenderer(renderer);
		}

		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setFont(table.getFont());
			// A null header is shown as an empty list rather than failing.
			String string = (value == null) ? "" : value.toString();
			BufferedReader reader = new BufferedReader(new StringReader(string));
			Vector vector = new Vector();
			String str;
			try {
				while ((str = reader.readLine()) != null)
					vector.addElement(str);
			}
			catch (IOException ex) {
			}
			setListData(vector);

			return this;
		}
	}

	/**
	 * Money editor. The edited cell's value must be a CSIBigDecimal, because it is cast without
	 * checking. Focus and key handling live in the listener classes attached here.
	 */
	static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor {
		final String VALOR_MINIMO;
		final String VALOR_MAXIMO;

		private static final long serialVersionUID = -8837145604310175678L;
		private final List listeners;
		CSIMoney resposta;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		final TelaPagamentoCrediario telaCrediario;

		public CSIMoneyEditor(TelaPagamentoCrediario crediario, JTextField j) {
			super(j);
			telaCrediario = crediario;
			VALOR_MINIMO = MensagensPDV.getDescricao("VALOR_MINIMO");
			VALOR_MAXIMO = MensagensPDV.getDescricao("VALOR_MAXIMO");
			// Registered listeners are only kept in this list. Stopping or cancelling the edit
			// does not notify them from this class.
			listeners = new ArrayList();
			resposta = null;
			tabela = null;
			// One CSIMoney instance is reused for every cell this editor edits. tabela, linhaGeral
			// and colunaGeral always point at the cell edited last.
			resposta = new CSIMoney();
			resposta.addFocusListener(new TelaPagamentoCrediarioCSIMoneyEditorClosure(this, crediario));

			resposta.addKeyListener(new TelaPagamentoCrediarioCSIMoneyEditorClosure2(this, crediario));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			resposta.setValor((CSIBigDecimal) value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setFont(new Font("Dialog", 0, 10));
			resposta.setBorder(null);
			return resposta;
		}

		public boolean shouldSelectCell(EventObject e) {
			return true;
		}

		public void removeCellEditorListener(CellEditorListener e) {
			listeners.remove(e);
		}

		public void addCellEditorListener(CellEditorListener e) {
			listeners.add(e);
		}

		public void cancelCellEditing() {
		}

		public Object getCellEditorValue() {
			return resposta.getValor();
		}

		public boolean isCellEditable(EventObject e) {
			return true;
		}

		/**
		 * Always accepts the value. No limit check is done at this point.
		 */
		public boolean stopCellEditing() {
			return true;
		}

	}

	/**
	 * Text editor used mainly for the quantity column. The value is shown padded to three
	 * characters with '0'.
	 */
	static class CSITextEditor extends DefaultCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 8694365885209257750L;
		private final Vector listeners;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		final JTextField resposta;
		final TelaPagamentoCrediario telaCrediario;

		public CSITextEditor(TelaPagamentoCrediario crediario, JTextField j) {
			// The field passed to the constructor is not used. Both the superclass and resposta
			// get fresh JTextFields, and resposta is the one returned to the table.
			super(new JTextField());
			telaCrediario = crediario;
			listeners = new Vector();
			tabela = null;
			resposta = new JTextField();
			resposta.addFocusListener(new TelaPagamentoCrediarioCSITextEditorClosure(this, crediario));
			resposta.addKeyListener(new TelaPagamentoCrediarioCSITextEditorClosure2(this, crediario));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			linhaGeral = row;
			colunaGeral = column;
			tabela = table;
			String temp = "";
			// A null value gives an empty field.
			if (value instanceof String)
				temp = StringUtil.completaString((String) value, 3, '0', true);
			else if (value != null)
				temp = StringUtil.completaString(value.toString(), 3, '0', true);
			resposta.setText(temp);
			if (column == COLUNA_QUANTIDADE) {
				resposta.setHorizontalAlignment(JTextField.LEFT);
				// Quantity is shown left-aligned in three columns. Other columns are centred.
				resposta.setColumns(3);
			}
			else
				resposta.setHorizontalAlignment(JTextField.CENTER);
			resposta.setFont(new Font("Dialog", 0, 10));
			resposta.setBorder(null);
			return resposta;
		}

		public boolean shouldSelectCell(EventObject e) {
			return true;
		}

		public void removeCellEditorListener(CellEditorListener e) {
			listeners.remove(e);
		}

		public void addCellEditorListener(CellEditorListener e) {
			listeners.add(e);
		}

		public void cancelCellEditing() {
		}

		/**
		 * Returns the raw text as a String, not a number. Whoever reads the quantity must parse
		 * it.
		 */
		public Object getCellEditorValue() {
			return resposta.getText();
		}

		public boolean isCellEditable(EventObject e) {
			return true;
		}

		public boolean stopCellEditing() {
			return true;
		}

	}

	/**
	 * Money renderer. Every value it paints must be a CSIBigDecimal, because it is cast without
	 * checking.
	 */
	static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer {
		private static final long serialVersionUID = -2544355542337516994L;
		@SuppressWarnings("unused")
		private final TelaPagamentoCrediario telaCrediario;

		public CSIMoneyRenderer(TelaPagamentoCrediario crediario) {
			telaCrediario = crediario;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setSelectionColor(UIManager.getColor("TableCell.background"));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(JLabel.RIGHT);
			setFont(new Font("Dialog", 0, 10));
			setBorder(null);
			setRequestFocusEnabled(true);
		}

		public java.awt.Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
			setValor((CSIBigDecimal) value);
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			}
			else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			// A focused cell gets the focus colours only when the model says it is editable. It is
			// still made editable and requests focus either way.
			if (hasFocus) {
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
	 * Text renderer. Quantity is padded to three characters and left-aligned. Other columns are
	 * centred.
	 */
	static class CSITextRenderer extends JTextField implements TableCellRenderer {
		private static final long serialVersionUID = -6015801884034379947L;
		@SuppressWarnings("unused")
		private final TelaPagamentoCrediario telaCrediario;

		public CSITextRenderer(TelaPagamentoCrediario crediario) {
			telaCrediario = crediario;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setFont(new Font("Dialog", 0, 10));
			setBorder(null);
			setRequestFocusEnabled(true);
		}

		public java.awt.Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
			if (column == COLUNA_QUANTIDADE) {
				setHorizontalAlignment(JTextField.LEFT);
				String temp = "";
				if (value instanceof String)
					temp = StringUtil.completaString((String) value, 3, '0', true);
				else if (value != null)
					temp = StringUtil.completaString(value.toString(), 3, '0', true);
				setText(temp);
			}
			else {
				setHorizontalAlignment(JTextField.CENTER);
				// If the value is null, the previous text is left in place. This component is
				// reused, so it keeps whatever the last painted cell set.
				if (value instanceof String) {
					setText((String) value);

				}
				else if (value != null)
					setText(value.toString());
			}
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			}
			else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			if (hasFocus) {
				if (table.isCellEditable(row, column)) {
					setForeground(UIManager.getColor("Table.focusCellForeground"));
					setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
				setEditable(true);
				requestFocus(true);
			}
			return this;
		}

	}

	private JPanel panelPrincipal = null;

	private JPanel panelTitulo = null;

	private JLabel lbEmpresa = null;

	private JLabel lbEmpresa2 = null;

	private JPanel panelDados = null;

	private JLabel lbCodCliente = null;

	private JTextField txtCodCliente = null;

	private JLabel lbVencimento = null;

	private JTextField txtVencimento = null;

	private JLabel lbNomeCliente = null;

	private JTextField txtNomeCliente = null;

	private JLabel lbLojaOrigem = null;

	private JTextField txtCodLojaOrigem = null;

	private JTextField txtDescLojaOrigem = null;

	private JLabel lbAtualizacao = null;

	private JTextField txtAtualizacao = null;

	private JLabel lbTitulo1 = null;
	
	private JTextField txtPosDebito = null;


	private JTextField txtValorARec = null;


	JTable jTable = null;

	JScrollPane jScrollPane = null;

	private JTextField txtPosDebito1 = null;

	private JLabel lbTitulo2 = null;


	private JTextField txtValorARec2 = null;

	JTable jTable1 = null;

	private JScrollPane jScrollPane1 = null;


	private JTextField txtValorPagar = null;

	private CSIMoney CSIMoney = null;
	
	Hashtable hashTeclasHabilitadas;

	
	DadosInfoCrediarioAutorizadorExterno dadosCrediario;
	
	ParametrosInternacionalizacao inter;
	
	private JScrollBar scrollBar = null;

	private JScrollBar scrollBarBandeirado = null;

	private JScrollPane jScrollPaneBandeirado = null;

	private JTable jTableBandeirado = null;
	
	private JLabel lbTituloBandeirado = null;
	
	private JTextField txtPosDebitoBandeirado = null;
	
	private JTextField txtValorARecBandeirado = null;

	/**
	 * Builds the dialog without credit data. dadosCrediario, pedidoPapaFilaRecebimento and inter
	 * stay null.
	 */
	public TelaPagamentoCrediario() {
		super();
		initialize();
	}

	public TelaPagamentoCrediario(DadosInfoCrediarioAutorizadorExterno dados, PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento, ParametrosInternacionalizacao inter) {

		super();
		this.dadosCrediario = dados;
		this.pedidoPapaFilaRecebimento = pedidoPapaFilaRecebimento;
		this.inter = inter;
		
		// The fields are assigned before initialize() so that building the screen can read them.
		initialize();

	}

	/**
	 * Revolving percentages default to ZERO when the constructors without them are used.
	 */
	public TelaPagamentoCrediario(Frame owner, boolean modal, DadosInfoCrediarioAutorizadorExterno dados, PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento, CSIBigDecimal percentualMinimoPagamentoNovoRotativo, 
			CSIBigDecimal percentualMaximoPagamentoNovoRotativo, ParametrosInternacionalizacao inter) {
		super(owner, modal);
		this.dadosCrediario = dados;
		this.pedidoPapaFilaRecebimento = pedidoPapaFilaRecebimento;
		this.percentualMinimoPagamentoNovoRotativo = percentualMinimoPagamentoNovoRotativo;
		this.percentualMaximoPagamentoNovoRotativo = percentualMaximoPagamentoNovoRotativo;
		this.inter = inter;
		initialize();
	}

	public TelaPagamentoCrediario(Frame owner, boolean modal, DadosInfoCrediarioAutorizadorExterno dados, Hashtable hashTeclas, PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento, CSIBigDecimal percentualMinimoPagamentoNovoRotativo, 
			CSIBigDecimal percentualMaximoPagamentoNovoRotativo, ParametrosInternacionalizacao inter) {
		// This constructor always creates a modal dialog. The modal argument is not passed on.
		super(owner, true);
		this.dadosCrediario = dados;
		this.pedidoPapaFilaRecebimento = pedidoPapaFilaRecebimento;
		this.percentualMinimoPagamentoNovoRotativo = percentualMinimoPagamentoNovoRotativo;
		this.percentualMaximoPagamentoNovoRotativo = percentualMaximoPagamentoNovoRotativo;		
		this.inter = inter;
		initialize();
		// This assignment comes after initialize(), so code run from initialize() sees
		// hashTeclasHabilitadas as null.
		hashTeclasHabilitadas = hashTeclas;		
	}

}
