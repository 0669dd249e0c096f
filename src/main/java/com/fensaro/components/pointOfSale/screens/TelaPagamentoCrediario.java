/*
 * Builds a modal payment dialog for a store-credit customer. It shows three tables filled from a
 * DadosInfoCrediarioAutorizadorExterno: installment contracts grouped one row per contract, a
 * single revolving-balance row, and card invoices labelled "Bandeirado" or "Novo rotativo". A
 * constructor stores the data and calls initialize, which lays out fixed-position components,
 * fills the tables in a set order, sums the grand total and opens the first cell editor. The flag
 * utilizaValoresNegociados is fixed before any table is filled, and it switches grouping,
 * editability and exported amounts between plain and negotiated values. The adjust and navigation
 * methods rewrite row cells and call ajustaValorTotalGeral; the two criaInformacoesPagamento
 * methods turn the final cells into a ConjuntoInformacoesPagamento stored in retorno, which play
 * returns after the dialog is shown.
 */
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
import com.fensaro.util.CSIDebug;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import com.fensaro.info.planosPagamentos.RecebimentoPapaFilaEspecialParceladoSeguros;
import com.fensaro.info.tiposGerais.ChaveString;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import javax.swing.table.TableColumn;
import com.fensaro.info.planosPagamentos.RecebimentoPapaFilaRotativoSeguros;
import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import javax.swing.JOptionPane;
import com.fensaro.services.exceptions.ErroP2k;
import java.util.StringTokenizer;
import javax.swing.SwingUtilities;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataVencimentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoEmpresaCreditadaInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * The three JTable models are the working state: the totals and the export methods read amounts
 * back from their cells rather than from separate fields. Several hashtables keyed by row index
 * text or by the "number-digit" contract text hold the rest of the per-row state.
 */
public class TelaPagamentoCrediario extends CSIDialog {
	@SuppressWarnings("unused")
	CSIBigDecimal valorMinimoCompulsorio = CSIBigDecimal.ZERO;

	@SuppressWarnings("unused")
	CSIBigDecimal valorMaximoCompulsorio = CSIBigDecimal.ZERO;

	/**
	 * Text written into column 0 of the invoice table for sale type 5. The methods that fill, sum
	 * and export that table compare against the same text written inline, so a change here alone
	 * does not change which rows count as novo rotativo.
	 */
	private static final String NOVO_ROTATIVO = "Novo rotativo";

	/**
	 * Sale-type code of a novo rotativo invoice. The shown methods use the literal 5 directly,
	 * both when reading getCodigoTipoVenda and when calling setCodigoTipoVenda, so both copies
	 * must stay equal.
	 */
	private static final int CODIGO_NOVO_ROTATIVO = 5;

	private static final String BANDEIRADO = "Bandeirado";

	private static final long serialVersionUID = -4244538099637779397L;

	/**
	 * Receipt queue already built for this customer. When present it decides which insurance
	 * entries start selected and which contracts get a preloaded installment count. When null,
	 * every insurance entry starts selected.
	 */
	private PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento;

	/**
	 * Percentage limits stored by the two constructors that receive them; the other constructors
	 * leave them at zero.
	 */
	CSIBigDecimal percentualMinimoPagamentoNovoRotativo = CSIBigDecimal.ZERO;

	CSIBigDecimal percentualMaximoPagamentoNovoRotativo = CSIBigDecimal.ZERO;

	/**
	 * Keyed by the Integer row index of the invoice table. criaInformacoesPagamentoBandeirado
	 * copies a row's installment count from mapaQtdVezesNovoRotativoNegociado only when this map
	 * has that row as a key.
	 */
	final Hashtable mapaValorNovoRotativoNegociado = new Hashtable();

	/**
	 * Integer row index of the invoice table mapped to an installment count, read only for rows
	 * also present in mapaValorNovoRotativoNegociado.
	 */
	final Hashtable mapaQtdVezesNovoRotativoNegociado = new Hashtable();

	/**
	 * Orders special-table row arrays by the Data in column 3, later due date first. Equal dates
	 * compare as 0, and Arrays.sort on objects is stable, so such rows keep the order given by
	 * obtemDadoCrediarioEspecial. Column 3 is cast to Data, so sorting must happen before that
	 * cell is replaced by its display string.
	 */
	protected class Comparador implements Comparator {
		public int compare(Object dados1, Object dados2) {
			Data data1 = (Data) ((Object[]) dados1)[COLUNA_DATA_VENCIMENTO];
			Data data2 = (Data) ((Object[]) dados2)[COLUNA_DATA_VENCIMENTO];
			int resultado;
			// A negative result puts dados1 first. That happens when data2 is before data1, so of
			// two rows due on different days the later one leads.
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
	 * Holds a contract key in the "number-digit" form used in column 0, plus the discount of each
	 * of its installments in the order obtemDadoCrediarioEspecial met them. exibeDescontoManual
	 * sums the first N values of the matching entry.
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


	/**
	 * Recomputed from verificaQuantidadeEspeciaisSelecionadas by the TAB and column-7 navigation;
	 * true when at least one special row has a positive quantity.
	 */
	boolean permiteZerarRotativo = false;

	/**
	 * Outcome of the last count check in ajustaValoresEspeciais or ajustaValoresNegociado: false
	 * after a count larger than the contract's installments was refused, true once a count passed.
	 */
	boolean qtdPermitida = false;

	/**
	 * Row index text mapped to the number of installments grouped into that row. It is filled at
	 * the end of preencheDadosTabelaEspecial as column 1 minus column 2.
	 */
	final Hashtable hashQtdPermitida = new Hashtable();

	/**
	 * Contract key mapped to a Boolean. It is FALSE when the row is built and TRUE after
	 * exibeDescontoManual has run for it. While TRUE, ajustaValoresEspeciais and the plain-mode
	 * export keep each installment's discount whatever its due date.
	 */
	private final Hashtable hashAuxiliar = new Hashtable();

	/**
	 * One ContratoDesconto per grouped contract, appended in building order (before the rows are
	 * sorted). exibeDescontoManual finds an entry by matching contract text, so the order does not
	 * matter to it.
	 */
	private final Vector contratoDesconto = new Vector();

	/**
	 * Model indices of the special table. The models and renderers use these names, but most
	 * methods address the same cells with literal numbers (0, 3 and 5 to 10), so renumbering means
	 * changing both.
	 */
	private static final int COLUNA_CONTRATO = 0;
	private static final int COLUNA_DATA_VENCIMENTO = 3;

	private static final int COLUNA_VALOR_PARCELA = 4;

	/**
	 * Quantity text, zero-padded to three characters once a count has been applied. Its parsed
	 * value decides whether the row enters the grand total and the export.
	 */
	private static final int COLUNA_QUANTIDADE = 5;

	private static final int COLUNA_VALOR_ACRESCIMO = 6;

	private static final int COLUNA_VALOR_MULTA = 7;

	private static final int COLUNA_VALOR_TAXA_COBRANCA = 8;

	/**
	 * Discount column. It is zeroed in the plain-mode display when the due-date rule withholds the
	 * discount, unless exibeDescontoManual has marked the contract.
	 */
	private static final int COLUNA_VALOR_DESCONTO = 9;

	/**
	 * Row total as produced by calculaTotalEspecial: installment plus increase plus fine minus
	 * discount plus collection fee.
	 */
	private static final int COLUNA_VALOR_TOTAL_A_PAGAR = 10;

	/**
	 * Columns of the single revolving row, which holds balance, insurance, due date text, future
	 * balance, minimum, amount to pay, increase plus fine, collection fee and total. Only
	 * insurance (1) and amount to pay (5) are editable, and only in plain mode.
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
	 * Columns of the card-invoice table. Only column 6, the amount the operator chooses to pay, is
	 * editable, and both the totals and the export read that column.
	 */
	private static final int COLUNA_BANDEIRADO_PRODUTO_CREDITO = 0;

	private static final int COLUNA_BANDEIRADO_VENCIMENTO = 3;

	private static final int COLUNA_BANDEIRADO_VALOR_FATURA = 4;

	private static final int COLUNA_BANDEIRADO_MINIMO_A_PAGAR = 5;

	private static final int COLUNA_BANDEIRADO_VALOR_A_PAGAR = 6;

	/**
	 * Row index text mapped to a status string: "0" when the special row is added, and "-1" after
	 * ajustaValoresEspeciais refuses a count because a bandeirado amount is present.
	 */
	final HashMap hash = new HashMap();

	/**
	 * Set true by initialize and ajustaFocoCelula, and false by ajustaFocoCelulaTEMP.
	 */
	boolean colocaFoco = false;


	/**
	 * Starts true and is cleared by ajustaFocoCelula.
	 */
	boolean alteraFocoAjustadoTabelaEspecial = true;

	@SuppressWarnings("unused")
	private Vector vetorDadosCrediarioEspecial;


	/**
	 * Set once in initialize when the approver code is non-null and differs from the literal
	 * compared there. When true, no cell of any table is editable, rows are grouped with
	 * negotiated increase, fine, discount and fee, and the export sends those negotiated amounts.
	 */
	boolean utilizaValoresNegociados = false;


	/**
	 * Decides where forward and backward navigation go when leaving the invoice table. The total
	 * computations reset it to false.
	 */
	boolean desabilitaColunasEditavel = false;

	/**
	 * Amount to pay and insurance sum of the revolving row as first built. ajustaValoresRotativo
	 * adds valorSegurosRotativo to the balance and the minimum, so any code that changes the
	 * insurance selection must update that field before calling it.
	 */
	CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;

	CSIBigDecimal valorSegurosRotativo = CSIBigDecimal.ZERO;

	/**
	 * Result object created in initialize and filled by the two criaInformacoesPagamento methods;
	 * play returns this same instance.
	 */
	RetornoTelaPagamentoCrediario retorno;

	/**
	 * Same object as this; assigned in initialize.
	 */
	TelaPagamentoCrediario tela;

	/**
	 * Store description shown beside the origin store code; only the last constructor assigns it.
	 */
	private String descricaoLoja;


	private static final int AJUSTA_MULTA = 0;

	private static final int AJUSTA_ACRES = 1;


	/**
	 * Increase, fine and collection fee of the revolving payment as exported by
	 * criaInformacoesPagamento. They start as the authorizer's originals, and
	 * ajustaValoresRotativo and reexibeValoresRotativo put them back to those originals.
	 */
	CSIBigDecimal valorMultaRecalculado = CSIBigDecimal.ZERO;


	CSIBigDecimal valorAcresRecalculado = CSIBigDecimal.ZERO;


	CSIBigDecimal valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;

	/**
	 * Editability depends only on the column and the negotiated flag. The row argument is ignored,
	 * so JTable gets the same answer for any row index, even one past the last row, which the
	 * navigation loops rely on.
	 */
	static class SimpleTableModelRotativo extends DefaultTableModel {
		private static final long serialVersionUID = 8298388486240888300L;
		private final TelaPagamentoCrediario telaCrediario;

		public SimpleTableModelRotativo(TelaPagamentoCrediario crediario) {
			telaCrediario = crediario;
		}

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
	 * Created with the given headers and no rows; DefaultTableModel turns the null data array into
	 * an empty row vector.
	 */
	private static class SimpleTableModelBandeirado extends DefaultTableModel{
		private static final long serialVersionUID = -9195806776058044695L;
		private final TelaPagamentoCrediario telaCrediario;
		public SimpleTableModelBandeirado(TelaPagamentoCrediario crediario, Object[] colunas){
			telaCrediario = crediario;
			// Same null-data idiom as the special table: the headers fix the column count and the
			// model starts empty.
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
	 * Only quantity (5), increase (6) and fine (7) are editable, and none of them in negotiated
	 * mode. As in the other models, the row argument is ignored.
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
	 * Draws a header cell as a JList with one entry per line of the header text, so header texts
	 * containing line breaks appear on several lines.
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
			// The default list cell renderer is a JLabel subclass, which is why the cast works;
			// centring it centres every header line.
			ListCellRenderer renderer = getCellRenderer();
			((JLabel) renderer).setHorizontalAlignment(JLabel.CENTER);
			setCellRenderer(renderer);
		}

		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setFont(table.getFont());
			// A null header value becomes an empty string, which yields no lines and an empty
			// list.
			String string = (value == null) ? "" : value.toString();
			BufferedReader reader = new BufferedReader(new StringReader(string));
			Vector vector = new Vector();
			String str;
			// The reader works on an in-memory StringReader, so the IOException handler is not
			// expected to run.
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
	 * Cell editor that returns its own CSIMoney field instead of the text field handed to super,
	 * so money cells show the money component while editing. stopCellEditing and cancelCellEditing
	 * return without calling the listeners kept in listeners; the dialog's methods write amounts
	 * into the model through setValueAt.
	 */
	static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor {
		/**
		 * Message texts looked up once per editor instance from MensagensPDV.
		 */
		final String VALOR_MINIMO;
		final String VALOR_MAXIMO;

		private static final long serialVersionUID = -8837145604310175678L;
		/**
		 * JTable registers itself here through addCellEditorListener when it starts an edit. No
		 * method of this editor iterates the list.
		 */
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
			listeners = new ArrayList();
			resposta = null;
			tabela = null;
			resposta = new CSIMoney();
			// The focus and key listeners receive both this editor and the dialog, so they can
			// reach tabela, linhaGeral and colunaGeral, which are recorded on each edit.
			resposta.addFocusListener(new TelaPagamentoCrediarioCSIMoneyEditorClosure(this, crediario));

			resposta.addKeyListener(new TelaPagamentoCrediarioCSIMoneyEditorClosure2(this, crediario));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			// One editor instance serves every row of its column, so these fields hold the cell
			// whose edit started last.
			tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			// Unchecked cast: the column must contain CSIBigDecimal values.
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

		/**
		 * Cancelling does nothing here, so the component keeps the last value set by
		 * getTableCellEditorComponent.
		 */
		public void cancelCellEditing() {
		}

		public Object getCellEditorValue() {
			return resposta.getValor();
		}

		public boolean isCellEditable(EventObject e) {
			return true;
		}

		public boolean stopCellEditing() {
			return true;
		}

	}

	/**
	 * Text editor for quantity and label cells. Like CSIMoneyEditor, it hands out its own
	 * JTextField and keeps JTable's listeners in a list that nothing iterates.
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
			// Before editing, values are padded to three characters with '0' through
			// completaString, matching the three-character quantities written by the adjust
			// methods. A null value leaves the field empty.
			if (value instanceof String)
				temp = StringUtil.completaString((String) value, 3, '0', true);
			else if (value != null)
				temp = StringUtil.completaString(value.toString(), 3, '0', true);
			resposta.setText(temp);
			// Only the special table puts this editor on column 5, because in the revolving and
			// invoice tables column 5 uses the money editor. This branch therefore formats
			// quantities only.
			if (column == COLUNA_QUANTIDADE) {
				resposta.setHorizontalAlignment(JTextField.LEFT);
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
	 * One renderer instance per column paints every row by reconfiguring its colours and value on
	 * each call.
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
			// Unchecked cast: the renderer may only be attached to columns whose cells are
			// CSIBigDecimal.
			setValor((CSIBigDecimal) value);
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			}
			else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			// A focused cell gets the table's focus colours only if the model says it is editable.
			// The component is made editable and requests focus whether or not the cell is
			// editable.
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
	 * Text renderer for the quantity and descriptive columns. Column 5 is shown left-aligned and
	 * zero-padded to three characters; other columns are centred and show their toString.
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
			// Column 5 receives this renderer only in the special table, where it holds the
			// quantity text.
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

	/**
	 * The components are created lazily: each getter builds its component on the first call and
	 * returns the same instance afterwards, so the fixed bounds are applied once.
	 */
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


	/**
	 * Special installment table, created by getTabelaEspecial; its listeners receive the dialog.
	 */
	JTable jTable = null;

	JScrollPane jScrollPane = null;

	private JTextField txtPosDebito1 = null;

	private JLabel lbTitulo2 = null;


	private JTextField txtValorARec2 = null;

	/**
	 * Revolving table, created by getTabelaRotativo; it has one row once
	 * preencheDadosTabelaRotativo has run with data.
	 */
	JTable jTable1 = null;

	private JScrollPane jScrollPane1 = null;


	private JTextField txtValorPagar = null;

	/**
	 * Read-only field that shows the grand total. Its name matches its type, and in expression
	 * context the name refers to this field.
	 */
	private CSIMoney CSIMoney = null;
	
	/**
	 * Only the hashTeclas constructors assign it, and only after initialize has returned, so it is
	 * null while the tables are being filled.
	 */
	Hashtable hashTeclasHabilitadas;

	
	/**
	 * Authorizer data the whole dialog is built from: rows, totals and exported payments all come
	 * from it. exibeTelaSegurosAPagar replaces its insurance vector.
	 */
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
	 * Runs initialize with dadosCrediario and pedidoPapaFilaRecebimento both null.
	 */
	public TelaPagamentoCrediario() {
		super();
		initialize();
	}

	/**
	 * The fields are assigned before initialize runs, because initialize reads them to fill the
	 * tables and decide the negotiated mode.
	 */
	public TelaPagamentoCrediario(DadosInfoCrediarioAutorizadorExterno dados, PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento, ParametrosInternacionalizacao inter) {

		super();
		this.dadosCrediario = dados;
		this.pedidoPapaFilaRecebimento = pedidoPapaFilaRecebimento;
		this.inter = inter;
		
		initialize();

	}

	/**
	 * Also stores the novo rotativo percentage limits; the modal argument is passed on unchanged.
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

	/**
	 * Always modal, because true is passed to super regardless of the modal argument.
	 * hashTeclasHabilitadas is stored only after initialize has finished.
	 */
	public TelaPagamentoCrediario(Frame owner, boolean modal, DadosInfoCrediarioAutorizadorExterno dados, Hashtable hashTeclas, PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento, CSIBigDecimal percentualMinimoPagamentoNovoRotativo, 
			CSIBigDecimal percentualMaximoPagamentoNovoRotativo, ParametrosInternacionalizacao inter) {
		super(owner, true);
		this.dadosCrediario = dados;
		this.pedidoPapaFilaRecebimento = pedidoPapaFilaRecebimento;
		this.percentualMinimoPagamentoNovoRotativo = percentualMinimoPagamentoNovoRotativo;
		this.percentualMaximoPagamentoNovoRotativo = percentualMaximoPagamentoNovoRotativo;		
		this.inter = inter;
		initialize();
		hashTeclasHabilitadas = hashTeclas;		
	}


	/**
	 * Always modal, and the percentage limits keep their zero defaults. inter and descricaoLoja
	 * are assigned after initialize, whose preencheDadosGenericosTela reads descricaoLoja.
	 */
	public TelaPagamentoCrediario(
		Frame owner,
		boolean modal,
		DadosInfoCrediarioAutorizadorExterno dados,
		Hashtable hashTeclas,
		String descLoja,
		PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento,
		ParametrosInternacionalizacao inter) {
		super(owner, true);
		dadosCrediario = dados;
		this.pedidoPapaFilaRecebimento = pedidoPapaFilaRecebimento;
		initialize();
		hashTeclasHabilitadas = hashTeclas;
		this.inter = inter;
		if (descLoja != null)
			descricaoLoja = descLoja;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private final void initialize() {
		// Steps run in a fixed order. The negotiated flag must be set before any table is filled,
		// because grouping, editability and amounts depend on it. The special table is filled
		// before the revolving and invoice tables, so totals computed during that fill see those
		// tables empty. That is why ajustaValorTotalGeral runs again once all three tables exist.
		this.setResizable(false);
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("Pagamento Crediario");
		this.setContentPane(getPanelPrincipal());
		// This first size is replaced two lines below; the dialog ends at 787 by 553.
		setSize(669, 280);
		this.tela = this;
		tela.setSize(new Dimension(787, 553));

		retorno = new RetornoTelaPagamentoCrediario();

		// Negotiated mode requires a non-null approver code that differs, ignoring case, from the
		// literal compared here.
		if ((this.dadosCrediario != null)
			&& (this.dadosCrediario.getCodigoAprovador() != null)
			&& (!this
				.dadosCrediario
				.getCodigoAprovador()
				.equalsIgnoreCase("0000000"))) {
			CSIDebug.println(
				"TelaPagamentoCrediario :: Initialize ::"
					+ " UtilizaValoresNegociados ? "
					+ utilizaValoresNegociados);

			utilizaValoresNegociados = true;
		}

		preencheDadosGenericosTela();
		preencheDadosTabelaEspecial();
		preencheDadosTabelaRotativo();

		CSIBigDecimal valorBandeiradoInicial = CSIBigDecimal.ZERO;
		CSIBigDecimal valorNovoRotativoInicial = CSIBigDecimal.ZERO;

		if (pedidoPapaFilaRecebimento != null) {
			valorBandeiradoInicial =
				pedidoPapaFilaRecebimento.getValorBandeirado();
			valorNovoRotativoInicial =
				pedidoPapaFilaRecebimento.getValorNovoRotativo();
		}
		preencheDadosTabelaBandeirado(
			valorBandeiradoInicial,
			valorNovoRotativoInicial);

		// Recomputed here because the totals calculated while special rows were adjusted ran
		// before the revolving and invoice rows existed.
		ajustaValorTotalGeral();

		// Initial focus: the special table if it has rows, otherwise the revolving table
		if (utilizaValoresNegociados)
			this.getTabelaEspecial().requestFocus();
		else {
			// In plain mode the quantity cell of special row 0 is opened first. Its editor
			// component is fetched and given focus so typing goes straight into it.
			if (getTabelaEspecial() != null
				&& this.getTabelaEspecial().getRowCount() > 0) {
				this.colocaFoco = true;
				getTabelaEspecial().editCellAt(0, 5);

				Component text =
					getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
						getTabelaEspecial(),
						getTabelaEspecial().getValueAt(0, 5),
						true,
						0,
						5);
				text.requestFocus();
			} else if (
				getTabelaRotativo() != null
				&& this.getTabelaRotativo().getRowCount() > 0
				&& this.getTabelaRotativo().getColumnCount() > 2) {
				// With no special rows, the insurance cell of the revolving row is opened instead;
				// the column-count check only guards index 1.
				this.colocaFoco = true;
				getTabelaRotativo().editCellAt(0, 1);

				Component text =
					getTabelaRotativo().getCellEditor(0, 1).getTableCellEditorComponent(
						getTabelaRotativo(),
						getTabelaRotativo().getValueAt(0, 1),
						true,
						0,
						1);
				text.requestFocus();

				// With cima true and row 0 the target row is -1, so ajustaFocoCelula opens no
				// cell. It only scrolls the special pane to the top, sets colocaFoco and clears
				// alteraFocoAjustadoTabelaEspecial.
				ajustaFocoCelula(getTabelaRotativo(),0,1,true);
			}
		}

	}

	/**
	 * This method initializes panelPrincipal
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelPrincipal() {
		// The title strip goes on top and the absolutely positioned data panel fills the rest.
		if (panelPrincipal == null) {
			panelPrincipal = new JPanel();
			panelPrincipal.setLayout(new BorderLayout());
			panelPrincipal.setName("panelPrincipal");
			panelPrincipal.add(getPanelTitulo(), BorderLayout.NORTH);
			panelPrincipal.add(getPanelDados(), BorderLayout.CENTER);
		}
		return panelPrincipal;
	}

	/**
	 * This method initializes panelTitulo
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelTitulo() {
		if (panelTitulo == null) {
			lbEmpresa2 = new JLabel();
			lbEmpresa = new JLabel();
			panelTitulo = new JPanel();
			// Null layout: every child is placed by its own setBounds, setLocation or setSize
			// call.
			panelTitulo.setLayout(null);
			panelTitulo.setPreferredSize(new Dimension(10, 40));
			panelTitulo.setBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelTitulo.setBackground(new Color(10, 98, 130));
			lbEmpresa.setBounds(8, 0, 298, 18);
			lbEmpresa.setText("nomeLoja");
			lbEmpresa.setName("lbEmpresa");
			lbEmpresa.setPreferredSize(new Dimension(163, 90));
			lbEmpresa.setFont(new Font("Dialog", Font.BOLD, 10));
			lbEmpresa.setForeground(Color.white);
			lbEmpresa.setRequestFocusEnabled(false);
			lbEmpresa2.setText(
				"RECEBIMENTOS - "
					+ "ROTATIVO / PARCELADO / SEGURO");
			lbEmpresa2.setName("lbEmpresa2");
			lbEmpresa2.setLocation(9, 18);
			lbEmpresa2.setSize(378, 18);
			lbEmpresa2.setFont(new Font("Dialog", Font.BOLD, 10));
			lbEmpresa2.setForeground(Color.white);
			lbEmpresa2.setRequestFocusEnabled(false);
			panelTitulo.add(lbEmpresa, null);
			panelTitulo.add(lbEmpresa2, null);
			panelTitulo.requestFocus(false);
		}
		return panelTitulo;
	}

	/**
	 * This method initializes panelDados
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelDados() {
		// All data-panel children use absolute coordinates. The special table's pane starts at y
		// 130, the revolving one at 290 and the invoice one at 399, each with its coloured title
		// bar just above.
		if (panelDados == null) {
			lbTituloBandeirado = new JLabel();
			lbTituloBandeirado.setBounds(new Rectangle(7, 355, 372, 18));
			lbTituloBandeirado.setName("lbTituloBandeirado");
			lbTituloBandeirado.setText("RECEBIMENTO DE PRESTA\u00c7\u00c3O - ROTATIVO / BANDEIRADO");
			lbTituloBandeirado.setFont(new Font("Dialog", Font.BOLD, 10));
			lbVencimento = new JLabel();
			lbNomeCliente = new JLabel();
			lbLojaOrigem = new JLabel();
			lbAtualizacao = new JLabel();
			lbTitulo1 = new JLabel();
			lbTitulo2 = new JLabel();
			lbCodCliente = new JLabel();
			panelDados = new JPanel();
			panelDados.setLayout(null);
			lbCodCliente.setText("C\u00f3digo do Cliente");
			lbCodCliente.setName("lbCodCliente");
			lbCodCliente.setLocation(7, 1);
			lbCodCliente.setSize(124, 18);
			lbCodCliente.setFont(new Font("Dialog", Font.BOLD, 10));
			lbCodCliente.setRequestFocusEnabled(false);
			lbVencimento.setText("Vencto do Cart\u00e3o");
			lbVencimento.setName("lbVencimento");
			lbVencimento.setFont(new Font("Dialog", Font.BOLD, 10));
			lbVencimento.setBounds(7, 38, 123, 18);
			lbVencimento.setRequestFocusEnabled(false);
			lbNomeCliente.setBounds(205, 1, 124, 18);
			lbNomeCliente.setText("Nome do Cliente");
			lbNomeCliente.setName("lbNomeCliente");
			lbNomeCliente.setFont(new Font("Dialog", Font.BOLD, 10));
			lbNomeCliente.setRequestFocusEnabled(false);
			lbLojaOrigem.setText("Loja de Origem");
			lbLojaOrigem.setName("lbLojaOrigem");
			lbLojaOrigem.setFont(new Font("Dialog", Font.BOLD, 10));
			lbAtualizacao.setText("Atualizado em:");
			lbAtualizacao.setFont(new Font("Dialog", Font.BOLD, 10));
			lbAtualizacao.setBounds(400, 38, 124, 18);
			lbAtualizacao.setRequestFocusEnabled(false);
			lbLojaOrigem.setBounds(205, 38, 124, 18);
			lbLojaOrigem.setRequestFocusEnabled(false);
			lbTitulo1.setText(
				 "RECEBIMENTO DE PRESTA\u00c7\u00c3O - ESPECIAL / PARCELADO / SEGUROS");
			lbTitulo1.setName("lbTitulo1");
			lbTitulo1.setFont(new Font("Dialog", Font.BOLD, 10));
			lbTitulo1.setLocation(7, 90);
			lbTitulo1.setSize(459, 18);
			lbTitulo1.setRequestFocusEnabled(false);
			panelDados.setName("");
			lbTitulo2.setText(
				 "RECEBIMENTO DE PRESTA\u00c7\u00c3O - ROTATIVO / SEGUROS");
			lbTitulo2.setName("lbTitulo2");
			lbTitulo2.setFont(new Font("Dialog", Font.BOLD, 10));
			lbTitulo2.setBounds(7, 243, 468, 25);
			lbTitulo2.requestFocus(false);
			// Under the null layout the adding order only affects painting order; positions come
			// from the bounds each getter sets.
			panelDados.add(lbCodCliente, null);
			panelDados.add(getTxtCodCliente(), null);
			panelDados.add(lbVencimento, null);
			panelDados.add(getTxtVencimento(), null);
			panelDados.add(lbNomeCliente, null);
			panelDados.add(getTxtNomeCliente(), null);
			panelDados.add(lbLojaOrigem, null);
			panelDados.add(getTxtCodLojaOrigem(), null);
			panelDados.add(getTxtDescLojaOrigem(), null);
			panelDados.add(lbAtualizacao, null);
			panelDados.add(getTxtAtualizacao(), null);
			panelDados.add(lbTitulo1, null);
			panelDados.add(getTxtPosDebito(), null);
			panelDados.add(getTxtValorARec(), null);
			panelDados.add(getJScrollPane(), null);
			panelDados.add(getTxtPosDebito1(), null);
			panelDados.add(lbTitulo2, null);
			panelDados.add(getTxtValorARec2(), null);
			panelDados.add(getJScrollPane1(), null);
			panelDados.add(getTxtValorPagar(), null);
			panelDados.add(getCSIMoney(), null);
			panelDados.add(getJScrollPaneBandeirado(), null);
			panelDados.add(lbTituloBandeirado, null);
			panelDados.add(getTxtPosDebitoBandeirado(), null);
			panelDados.add(getTxtValorARecBandeirado(), null);
		}
		return panelDados;
	}

	/**
	 * This method initializes txtCodCliente
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtCodCliente() {
		if (txtCodCliente == null) {
			txtCodCliente = new JTextField();
			txtCodCliente.setBounds(7, 18, 172, 20);
			txtCodCliente.setName("txtCodCliente");
			txtCodCliente.setEditable(false);
			txtCodCliente.setBackground(Color.white);
			// Only this read-only field gets a focus listener, which receives the dialog.
			txtCodCliente.addFocusListener(new TelaPagamentoCrediarioClosure(this));
		}
		return txtCodCliente;
	}

	/**
	 * This method initializes txtVencimento
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtVencimento() {
		if (txtVencimento == null) {
			txtVencimento = new JTextField();
			txtVencimento.setBounds(7, 56, 172, 20);
			txtVencimento.setName("txtVencimento");
			txtVencimento.setEditable(false);
			txtVencimento.setBackground(Color.white);
		}
		return txtVencimento;
	}

	/**
	 * This method initializes txtNomeCliente
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtNomeCliente() {
		if (txtNomeCliente == null) {
			txtNomeCliente = new JTextField();
			txtNomeCliente.setBounds(205, 18, 338, 20);
			txtNomeCliente.setName("txtNomeCliente");
			txtNomeCliente.setEditable(false);
			txtNomeCliente.setBackground(Color.white);
		}
		return txtNomeCliente;
	}

	/**
	 * This method initializes txtCodLojaOrigem
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtCodLojaOrigem() {
		if (txtCodLojaOrigem == null) {
			txtCodLojaOrigem = new JTextField();
			txtCodLojaOrigem.setBounds(205, 56, 42, 20);
			txtCodLojaOrigem.setName("txtCodLojaOrigem");
			txtCodLojaOrigem.setEditable(false);
			txtCodLojaOrigem.setBackground(Color.white);

		}
		return txtCodLojaOrigem;
	}

	/**
	 * This method initializes txtDescLojaOrigem
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtDescLojaOrigem() {
		if (txtDescLojaOrigem == null) {
			txtDescLojaOrigem = new JTextField();
			txtDescLojaOrigem.setBounds(247, 56, 135, 20);
			txtDescLojaOrigem.setName("txtDescLojaOrigem");
			txtDescLojaOrigem.setEditable(false);
			txtDescLojaOrigem.setBackground(Color.white);
		}
		return txtDescLojaOrigem;
	}

	/**
	 * This method initializes txtAtualizacao
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtAtualizacao() {
		if (txtAtualizacao == null) {
			txtAtualizacao = new JTextField();
			txtAtualizacao.setBounds(400, 56, 142, 20);
			txtAtualizacao.setName("txtAtualizacao");
			txtAtualizacao.setEditable(false);
			txtAtualizacao.setBackground(Color.white);
		}
		return txtAtualizacao;
	}

	/**
	 * This method initializes txtPosDebito
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtPosDebito() {
		if (txtPosDebito == null) {
			txtPosDebito = new JTextField();
			txtPosDebito.setBounds(7, 110, 200, 20);
			txtPosDebito.setText("POSI\u00c7\u00c3O DO D\u00c9BITO");
			txtPosDebito.setFont(new Font("Dialog", Font.PLAIN, 10));
			txtPosDebito.setEditable(false);
			txtPosDebito.setAlignmentY(0.5F);
			txtPosDebito.setBackground(new Color(10, 98, 130));
			txtPosDebito.setForeground(Color.white);
		}
		return txtPosDebito;
	}

	/**
	 * This method initializes txtValorARec
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtValorARec() {
		if (txtValorARec == null) {
			txtValorARec = new JTextField();
			txtValorARec.setBounds(208, 110, 569, 20);
			txtValorARec.setName("txtValorARec");
			txtValorARec.setBackground(new Color(10, 98, 130));
			txtValorARec.setText("VALOR A RECEBER");
			txtValorARec.setFont(new Font("Dialog", Font.PLAIN, 10));
			txtValorARec.setForeground(Color.white);
			txtValorARec.setEditable(false);

		}
		return txtValorARec;
	}

	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	final JTable getTabelaEspecial() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setFont(new Font("Dialog", Font.PLAIN, 10));
			// Single selection, and a selection background equal to the normal background, so
			// selected rows keep the normal background colour.
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setSelectionBackground(jTable.getBackground());
			jTable.setName("table 2");
			// The focus and key listeners receive the dialog; they are added once, when the table
			// is first created.
			jTable.addFocusListener(new TelaPagamentoCrediarioClosure2(this));
			jTable.addKeyListener(new TelaPagamentoCrediarioClosure3(this));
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
			jScrollPane.setBounds(7, 130, 769, 99);
			jScrollPane.setViewportView(getTabelaEspecial());
			// The pane gets its own scroll bar instance, and ControleScroll moves this bar by
			// setting jScrollPane's vertical bar.
			jScrollPane.setVerticalScrollBar(getScrollBar());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes txtPosDebito1
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtPosDebito1() {
		if (txtPosDebito1 == null) {
			txtPosDebito1 = new JTextField();
			txtPosDebito1.setBounds(7, 270, 240, 20);
			txtPosDebito1.setName("txtPosDebito1");
			txtPosDebito1.setText("POSI\u00c7\u00c3O DO D\u00c9BITO");
			txtPosDebito1.setFont(new Font("Dialog", Font.PLAIN, 10));
			txtPosDebito1.setForeground(Color.white);
			txtPosDebito1.setBackground(new Color(10, 98, 130));
			txtPosDebito1.setEnabled(true);
			txtPosDebito1.setEditable(false);
			txtPosDebito1.requestFocus(false);
		}
		return txtPosDebito1;
	}

	/**
	 * This method initializes txtValorARec2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtValorARec2() {
		if (txtValorARec2 == null) {
			txtValorARec2 = new JTextField();
			txtValorARec2.setBounds(248, 270, 528, 20);
			txtValorARec2.setName("txtValorARec2");
			txtValorARec2.setFont(new Font("Dialog", Font.PLAIN, 10));
			txtValorARec2.setText("VALOR A RECEBER");
			txtValorARec2.setBackground(new Color(10, 98, 130));
			txtValorARec2.setForeground(Color.white);
			txtValorARec2.setEditable(false);
			txtValorARec2.requestFocus(false);
		}
		return txtValorARec2;
	}

	/**
	 * This method initializes jTable1
	 * 
	 * @return javax.swing.JTable
	 */
	final JTable getTabelaRotativo() {
		if (jTable1 == null) {
			jTable1 = new JTable();
			jTable1.setFont(new Font("Dialog", Font.PLAIN, 10));
			// No selection mode is set, so JTable's default multiple-interval selection applies,
			// unlike the special table.
			jTable1.setSelectionBackground(jTable1.getBackground());
			jTable1.setName("table 1");
			jTable1.addFocusListener(new TelaPagamentoCrediarioClosure4(this));
			jTable1.addKeyListener(new TelaPagamentoCrediarioClosure5(this));
		}
		return jTable1;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(7, 290, 769, 55);
			jScrollPane1.setViewportView(getTabelaRotativo());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes txtValorPagar
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtValorPagar() {
		if (txtValorPagar == null) {
			txtValorPagar = new JTextField();
			txtValorPagar.setBounds(7, 462, 257, 20);
			txtValorPagar.setName("txtValorPagar");
			txtValorPagar.setFont(new Font("Dialog", Font.PLAIN, 10));
			txtValorPagar.setText("TOTAL GERAL A PAGAR");
			txtValorPagar.setEditable(false);
			txtValorPagar.setForeground(Color.white);
			txtValorPagar.setBackground(new Color(10, 98, 130));
			txtValorPagar.setEnabled(true);
		}

		// Applied on every call, not only at creation, so the label field stays out of the focus
		// cycle after layout.
		txtValorPagar.setFocusable(false);
		txtValorPagar.setRequestFocusEnabled(false);

		return txtValorPagar;
	}

	/**
	 * This method initializes CSIMoney
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	final CSIMoney getCSIMoney() {
		if (CSIMoney == null) {
			CSIMoney = new CSIMoney();
			CSIMoney.setBounds(266, 462, 216, 20);

		}
		// Applied on every call. ajustaValorTotalGeral goes through this getter on each recompute,
		// which reasserts that the total field cannot take focus.
		CSIMoney.requestFocus(false);
		CSIMoney.setFocusable(false);

		return CSIMoney;
	}

	/*
	 * Preenche os dados da tabela de crediario especial
	 */
	@SuppressWarnings("unchecked")
	private void preencheDadosTabelaEspecial() {

		// Header texts come from MensagensPDV. Renderers and editors are then chosen by comparing
		// header texts, ignoring case, so two keys that resolve to the same text would give both
		// columns the same treatment.
		String coluna0 = MensagensPDV.getDescricao("PDV812");
		String coluna0_1 = "PL";
		String coluna1 = "PG";
		String coluna2 = MensagensPDV.getDescricao("PDV814");
		String coluna3 = MensagensPDV.getDescricao("PDV815");
		String coluna4 = MensagensPDV.getDescricao("PDV816");
		String coluna5 = MensagensPDV.getDescricao("PDV817");
		String coluna6 = MensagensPDV.getDescricao("PDV818");
		String coluna7 = MensagensPDV.getDescricao("PDV819");
		String colunaTaxaCobranca = MensagensPDV.getDescricao("PDV1070"); 
		String coluna8 = MensagensPDV.getDescricao("PDV820");

		// This order fixes the model indices: 0 contract, 1 and 2 the counts labelled PL and PG, 3
		// due date, 4 installment value, 5 quantity, 6 increase, 7 fine, 8 collection fee, 9
		// discount, 10 total.
		Object[] titulosColunas = { coluna0, coluna0_1, coluna1, coluna2, coluna3, coluna4, coluna5, coluna6, colunaTaxaCobranca, coluna7, coluna8 };

		SimpleTableModelEspecial dm = new SimpleTableModelEspecial(this, titulosColunas);
		
		getTabelaEspecial().setModel(dm);

		Enumeration enumeration = getTabelaEspecial().getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {

			TableColumn tableColumn = (TableColumn) enumeration.nextElement();

			// Money renderer and editor for model columns 4, 6, 7, 8, 9 and 10.
			if (((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna6) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna8) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna5) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna3) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna7) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(colunaTaxaCobranca)) {

				CSIMoneyRenderer lineRender = new CSIMoneyRenderer(this);
				tableColumn.setCellRenderer(lineRender);

				CSIMoneyEditor editor = new CSIMoneyEditor(this, new JTextField());
				tableColumn.setCellEditor(editor);
			}
			// Text renderer and editor for columns 1, 2 and 5. Columns 0 and 3 keep JTable's
			// default renderer and editor.
			if (((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna4) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna0_1) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna1)) {

				CSITextRenderer lineRender = new CSITextRenderer(this);
				tableColumn.setCellRenderer(lineRender);

				CSITextEditor editor = new CSITextEditor(this, new JTextField());
				tableColumn.setCellEditor(editor);
			}

			tableColumn.setHeaderRenderer(new MultiLineHeaderRenderer(this));
		}

		/*
		 * Insere dados de parcelas especiais
		 */
		if (dadosCrediario != null && dadosCrediario.getInfoPagamentoEspecial() != null && dadosCrediario.getInfoPagamentoEspecial().size() > 0) {
			@SuppressWarnings("rawtypes")
			Vector vetor = dadosCrediario.getInfoPagamentoEspecial();
			// Groups the installment vector into one row per contract; vetorDadosCrediarioEspecial
			// keeps those rows in grouping order.
			Vector linhaJTable = obtemDadoCrediarioEspecial(vetor);
			vetorDadosCrediarioEspecial = linhaJTable;
			Object[] arrayDadosCrediarioEspecial = vetorDadosCrediarioEspecial.toArray();

			// Sorted while column 3 still holds Data objects, which Comparador casts to. The
			// display text replaces each one inside the loop below.
			Arrays.sort(arrayDadosCrediarioEspecial, new Comparador());

			for (int i = 0; i < arrayDadosCrediarioEspecial.length; i++) {
				Object[] linha = (Object[]) arrayDadosCrediarioEspecial[i];
				
				// converte a data do autorizado para exibicao
				try {
					// If the conversion throws, the Data object stays in the cell.
					linha[3] = formataDataParaExibicao((Data)linha[3]);
				} catch (Exception e) {
				}

				/*
				 * Preenche a tabela sem aplicar desconto, caso a capacidade de
				 * desconto esteja desligada
				 */
				if (!utilizaValoresNegociados) {
					// In plain mode the row added is a copy with the due-date discount rule
					// applied. The original array is still used below for the queue key and, in
					// negotiated mode, for the quantity.
					Object[] linhaInserida = validaApresentacaoDesconto(linha);
					dm.addRow(linhaInserida);

				} else
					dm.addRow(linha);

				// inicializa o hash com valor 0
				hash.put(String.valueOf(i) + "", "0");
				
				// In negotiated mode the row is recomputed straight away for its own quantity
				// text, which is the count of grouped installments. This writes the negotiated
				// sums into columns 5 to 10 of row i, the row just added.
				if (utilizaValoresNegociados) {
					try {

						ajustaValoresNegociado(Integer.parseInt((String) linha[5]), i, null, null, false);
					} catch (Exception e) {
						CSIDebug.println("TelaPagamentoCrediario :: Exception " + e);
					}
				}

				// Preenche as linhas que ja estao pre-selecionadas
				// na fila de recebimentos
				if (pedidoPapaFilaRecebimento != null && !pedidoPapaFilaRecebimento.getRecebimentosEspecialRotativo().vazio() && pedidoPapaFilaRecebimento.getRecebimentosEspecialRotativo().consulta(new ChaveString(((String) linha[0]).replaceAll("-", "")))) {

					// A contract already in the receipt queue gets the queued installment count
					// through ajustaValoresEspeciais. The queue key is the contract text with
					// every hyphen removed; for example "12345-6" is looked up as "123456".
					int parcelas = ((RecebimentoPapaFilaEspecialParceladoSeguros) pedidoPapaFilaRecebimento.getRecebimentosEspecialRotativo().busca(new ChaveString(((String) linha[0]).replaceAll("-", "")))).getQuantidadeParcelas();
					ajustaValoresEspeciais(parcelas, i, null, null, false); 

				}
			}
		}

		// Narrow widths for the two short count columns.
		getTabelaEspecial().getColumnModel().getColumn(1).setPreferredWidth(15);
		getTabelaEspecial().getColumnModel().getColumn(2).setPreferredWidth(15);

		getTabelaEspecial().repaint();

		// inicializa o hash da quantidade maxima de parcelas
		for (int i = 0; i < getTabelaEspecial().getRowCount(); i++) {
			// Column 1 minus column 2 equals the number of installments grouped into the row. For
			// example, a contract with numeroParcelas 10 and three open entries shows 10 and 7 and
			// stores 3. Both cells are parsed as int, so they must hold digit strings.
			int parcAPagar = Integer.parseInt((String) getTabelaEspecial().getValueAt(i, 1));
			int parcPagas = Integer.parseInt((String) getTabelaEspecial().getValueAt(i, 2));
			int dif = parcAPagar - parcPagas;

			/*
			 * Deve ser guardada a quantidade de parcelas disponivel para
			 * pagamento.
			 */

			hashQtdPermitida.put(String.valueOf(i) + "", String.valueOf(dif) + "");
		}
	}

	/*
	 * Preenche os dados da tabela de crediario rotativo
	 */
	@SuppressWarnings("unchecked")
	private void preencheDadosTabelaRotativo() {

		// Same header-text matching as the special table. Every revolving column except the due
		// date (index 2) gets the money renderer and editor.
		String coluna0 = MensagensPDV.getDescricao("PDV804");
		String coluna1 = MensagensPDV.getDescricao("PDV805");
		String coluna2 = MensagensPDV.getDescricao("PDV806");
		String coluna3 = MensagensPDV.getDescricao("PDV807");
		String coluna4 = MensagensPDV.getDescricao("PDV808");
		String coluna5 = MensagensPDV.getDescricao("PDV809");
		String coluna6 = MensagensPDV.getDescricao("PDV810");
		String colunaTaxaCobranca = MensagensPDV.getDescricao("PDV1070"); 
		String coluna7 = MensagensPDV.getDescricao("PDV811");

		SimpleTableModelRotativo dm = new SimpleTableModelRotativo(this);

		// Model order: 0 balance, 1 insurance, 2 due date text, 3 future balance, 4 minimum, 5
		// amount to pay, 6 increase plus fine, 7 collection fee, 8 total.
		dm.setDataVector((Object[][]) null, new Object[] { coluna0, coluna1, coluna2, coluna3, coluna4, coluna5, coluna6, colunaTaxaCobranca, coluna7 });

		getTabelaRotativo().setModel(dm);

		Enumeration enumeration = getTabelaRotativo().getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {

			TableColumn coluna = (TableColumn) enumeration.nextElement();

			if (((String) coluna.getIdentifier()).equalsIgnoreCase(coluna0) || ((String) coluna.getIdentifier()).equalsIgnoreCase(coluna1) || ((String) coluna.getIdentifier()).equalsIgnoreCase(coluna4) || ((String) coluna.getIdentifier()).equalsIgnoreCase(coluna5) || ((String) coluna.getIdentifier()).equalsIgnoreCase(coluna7) || ((String) coluna.getIdentifier()).equalsIgnoreCase(coluna6) || ((String) coluna.getIdentifier()).equalsIgnoreCase(colunaTaxaCobranca)|| ((String) coluna.getIdentifier()).equalsIgnoreCase(coluna3)) {

				CSIMoneyRenderer lineRender = new CSIMoneyRenderer(this);
				coluna.setCellRenderer(lineRender);

				CSIMoneyEditor editor = new CSIMoneyEditor(this, new JTextField());
				coluna.setCellEditor(editor);
			} else {

				CSITextRenderer lineRender = new CSITextRenderer(this);
				coluna.setCellRenderer(lineRender);

				CSITextEditor editor = new CSITextEditor(this, new JTextField());
				coluna.setCellEditor(editor);
			}

			coluna.setHeaderRenderer(new MultiLineHeaderRenderer(this));
		}

		  // The authorizer's revolving increase, fine and fee are read here. Besides filling the
		  // row, they seed the recalculated fields used by the export.
		  CSIBigDecimal valorAcresRotativo = dadosCrediario.getValorAcresRotativo();
		  CSIBigDecimal valorMultaRotativo = dadosCrediario.getValorMultaRotativo();
		  CSIBigDecimal taxaCobrancaRotativo = dadosCrediario.getTaxaCobrancaRotativo();
		 
		/*
		 * Insere dados das parcelas a vencer
		 */
		if (dadosCrediario != null) {
			// calculaValorSeguroRotativo also marks each insurance entry as selected or not, and
			// the export later reads those marks.
			CSIBigDecimal valorSeguros = calculaValorSeguroRotativo();
			CSIBigDecimal valorSaldo = dadosCrediario.getValorSaldo();
			Data vencimento = dadosCrediario.getVencimento();
			CSIBigDecimal valorSaldoFuturo = dadosCrediario.getValorSaldoFuturo();
			CSIBigDecimal valorMinimoAPagar = dadosCrediario.getValorMinimo().add(valorSeguros);
			CSIBigDecimal valorAPagar = valorSaldo.add(valorSeguros);
			// Example: balance 300.00, insurance 20.00, minimum 50.00, increase 8.00, fine 6.00
			// and fee 2.00 give minimum 70.00, amount to pay 320.00, column 6 14.00 and total
			// 336.00.
			CSIBigDecimal totalAPagar = valorSaldo.add(valorSeguros).add(valorAcresRotativo).add(valorMultaRotativo).add(taxaCobrancaRotativo);

			Object[] linha = { valorSaldo, valorSeguros, formataDataParaExibicao(vencimento), valorSaldoFuturo, valorMinimoAPagar, valorAPagar, valorAcresRotativo.add(valorMultaRotativo), taxaCobrancaRotativo, totalAPagar };

			// Only this one row is added; every later method reads it as row 0.
			valorRotativo = valorAPagar;
			valorSegurosRotativo = valorSeguros;

			dm.addRow(linha);
		}

		valorAcresRecalculado = valorAcresRotativo;
		valorMultaRecalculado = valorMultaRotativo;
		valorTaxaCobrancaRecalcudado = taxaCobrancaRotativo; 

		getTabelaRotativo().getColumnModel().getColumn(0).setPreferredWidth(65);
		getTabelaRotativo().getColumnModel().getColumn(1).setPreferredWidth(65);
		getTabelaRotativo().getColumnModel().getColumn(2).setPreferredWidth(60);
		getTabelaRotativo().getColumnModel().getColumn(7).setPreferredWidth(45);
		getTabelaRotativo().repaint();
	}

	/**
	 * Fills the invoice table with one row per element of getFaturasClientes, in list order.
	 * criaInformacoesPagamentoBandeirado relies on that order because it reads the invoice at the
	 * same index as the row.
	 */
	@SuppressWarnings({ "static-access", "unchecked" })
	private void preencheDadosTabelaBandeirado(CSIBigDecimal valorBandeirado, CSIBigDecimal valorNovoRotativo) {
		String coluna1 = "Produto de credito";
		String coluna2 = MensagensPDV.getDescricao("COLUNA_DESCRICAO");
		String coluna3 = "Numero do Cartao";
		String coluna4 = MensagensPDV.getDescricao("PDV806");
		String coluna5 = "Valor da Fatura";
		String coluna6 = "Minimo a pagar";
		String coluna7 = "Valor a pagar";

		Object[] titulosColunas = { coluna1, coluna2, coluna3, coluna4, coluna5, coluna6, coluna7 };

		SimpleTableModelBandeirado dm = new SimpleTableModelBandeirado(this, titulosColunas);
		getJTableBandeirado().setModel(dm);

		TableCellEditor editor;
		TableCellRenderer lineRender;

		Enumeration enumeration = getJTableBandeirado().getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {

			TableColumn coluna = (TableColumn) enumeration.nextElement();

			// Define o renderizador customizado e editor customizado
			if (!((String) coluna.getIdentifier()).equalsIgnoreCase(coluna2) && !((String) coluna.getIdentifier()).equalsIgnoreCase(coluna1) && !((String) coluna.getIdentifier()).equalsIgnoreCase(coluna3) && !((String) coluna.getIdentifier()).equalsIgnoreCase(coluna4)) {
				lineRender = new CSIMoneyRenderer(this);
				editor = new CSIMoneyEditor(this, new JTextField());
			} else {
				lineRender = new CSITextRenderer(this);
				editor = new CSITextEditor(this, new JTextField());
			}

			coluna.setCellRenderer(lineRender);
			coluna.setCellEditor(editor);

			coluna.setHeaderRenderer(new MultiLineHeaderRenderer(this));
		}

		/*
		 * Insere as faturas do cliente
		 */
		String numeroCartao;
		String produtoDeCredito = "";

		if (dadosCrediario.getFaturasClientes() != null && !dadosCrediario.getFaturasClientes().isEmpty()) {
			Iterator iterator = dadosCrediario.getFaturasClientes().iterator();
			DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes infoFaturaCliente = null;

			CSIBigDecimal valorFaturaNegociado;
			while (iterator.hasNext()) {
				infoFaturaCliente = (DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes) iterator.next();

				valorFaturaNegociado = CSIBigDecimal.ZERO;
				// Sale type 5 rows are labelled "Novo rotativo" and all others "Bandeirado". That
				// label is the key the totals and the export use to tell the rows apart.
				if (infoFaturaCliente.getCodigoTipoVenda() == 5) {
					produtoDeCredito = "Novo rotativo";

					// Only negotiated novo rotativo rows start with the invoice value as amount to
					// pay. Every other row starts at zero and adds nothing to the totals until
					// edited.
					if (utilizaValoresNegociados) // Coloca valor de
						// desconto para negociacao
						valorFaturaNegociado = infoFaturaCliente.getValorFatura();
				} else {
					produtoDeCredito = "Bandeirado";
				}

				// exibe os 4 primeiros digitos, completa com X ate 15
				// posicoes e acrescenta os 4 ultimos digitos
				numeroCartao = StringUtil.completaString(StringUtil.zerosEsquerda(infoFaturaCliente.getCodigoCartaoFatura()).substring(0, 4), 15, 'X', false);
				// The tail is the last four characters of the raw card code, so the code must have
				// at least four characters. It is appended to the X-padded prefix built from the
				// zero-padded code.
				numeroCartao += infoFaturaCliente.getCodigoCartaoFatura().substring(infoFaturaCliente.getCodigoCartaoFatura().length() - 4, infoFaturaCliente.getCodigoCartaoFatura().length());

				Object[] linha = new Object[] { produtoDeCredito, infoFaturaCliente.getDescricaoTipoCartao().trim(), numeroCartao, formataDataParaExibicao(infoFaturaCliente.getDataVencimentoFatura()), infoFaturaCliente.getValorFatura(), infoFaturaCliente.getValorPagamentoMinimo(),
						valorFaturaNegociado };

				dm.addRow(linha);
			}
		}

		getJTableBandeirado().getColumnModel().getColumn(0).setPreferredWidth(80);// produto
		getJTableBandeirado().getColumnModel().getColumn(1).setPreferredWidth(150);// descricao
		getJTableBandeirado().getColumnModel().getColumn(2).setPreferredWidth(115);// numero do cartao
		getJTableBandeirado().getColumnModel().getColumn(3).setPreferredWidth(60);// vencimento
		getJTableBandeirado().getColumnModel().getColumn(4).setPreferredWidth(60);// valor da fatura
		getJTableBandeirado().getColumnModel().getColumn(5).setPreferredWidth(60);// minimo
		getJTableBandeirado().getColumnModel().getColumn(6).setPreferredWidth(60);// valor a pagar

		getJTableBandeirado().repaint();
	}

	/**
	 * Autoscrolling bar handed to the special table's pane.
	 */
	private JScrollBar getScrollBar() {
		if (scrollBar == null) {
			scrollBar = new JScrollBar();
			scrollBar.setAutoscrolls(true);
		}
		return scrollBar;
	}

	/**
	 * This method initializes scrollBarBandeirado
	 * 
	 * @return javax.swing.JScrollBar
	 */
	private JScrollBar getScrollBarBandeirado() {
		if (scrollBarBandeirado == null) {
			scrollBarBandeirado = new JScrollBar();
			scrollBarBandeirado.setAutoscrolls(true);
		}
		return scrollBarBandeirado;
	}

	/**
	 * This method initializes jScrollPaneBandeirado
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneBandeirado() {
		if (jScrollPaneBandeirado == null) {
			jScrollPaneBandeirado = new JScrollPane();
			jScrollPaneBandeirado.setBounds(new Rectangle(8, 399, 769, 59));
			jScrollPaneBandeirado.setViewportView(getJTableBandeirado());
			jScrollPaneBandeirado.setVerticalScrollBar(getScrollBarBandeirado());
		}
		return jScrollPaneBandeirado;
	}

    /**
     * Invoice table. Unlike the other two tables, it gets no focus or key listener here.
     */
    final JTable getJTableBandeirado()
    {
        if (jTableBandeirado == null)
        {
            jTableBandeirado = new JTable();

            jTableBandeirado.setFont(new Font("Dialog", 0, 10));
            // The nested getJTableBandeirado call finds the instance already assigned and returns
            // it without creating another.
            jTableBandeirado.setSelectionBackground(getJTableBandeirado().getBackground());
        	jTableBandeirado.setName("table bandeirado");
        }      
        
        return jTableBandeirado;
    }

    private javax.swing.JTextField getTxtPosDebitoBandeirado() 
	{
		if (txtPosDebitoBandeirado == null) {
			txtPosDebitoBandeirado = new javax.swing.JTextField();

			txtPosDebitoBandeirado.setBounds(new java.awt.Rectangle(8, 378, 123, 20));
			txtPosDebitoBandeirado.setEnabled(true);
			txtPosDebitoBandeirado.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
			txtPosDebitoBandeirado.setForeground(Color.white);
			txtPosDebitoBandeirado.setName("txtPosDebito1");
			txtPosDebitoBandeirado.setText("POSIÇÃO DO DÉBITO");
			txtPosDebitoBandeirado.setEditable(false);
			txtPosDebitoBandeirado.setBackground(new Color(10, 98, 130));
		}
		return txtPosDebitoBandeirado;
	}

	private javax.swing.JTextField getTxtValorARecBandeirado() 
	{
		if (txtValorARecBandeirado == null) {
			txtValorARecBandeirado = new javax.swing.JTextField();

			txtValorARecBandeirado.setBounds(new java.awt.Rectangle(130, 378, 647, 20));

			txtValorARecBandeirado.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
			txtValorARecBandeirado.setForeground(Color.white);
			txtValorARecBandeirado.setName("txtValorARec2");
			txtValorARecBandeirado.setText("VALOR A RECEBER");
			txtValorARecBandeirado.setEditable(false);
			txtValorARecBandeirado.setBackground(new Color(10, 98, 130));
		}
		return txtValorARecBandeirado;
	}

	/**
	 * Copies card code plus check digit, customer name, card due day, origin store and store
	 * description into the read-only fields. It then stamps the current time as day/month/year
	 * hour:minute:second, with two-digit parts apart from the year.
	 */
	private void preencheDadosGenericosTela() 
	{
		Data dt;
		
		if (dadosCrediario != null)
		{
			if (dadosCrediario.getCodigoCartao() != null)
				getTxtCodCliente().setText(dadosCrediario.getCodigoCartao());			
			if (dadosCrediario.getDigitoCartao() != null)
				getTxtCodCliente().setText(getTxtCodCliente().getText() + dadosCrediario.getDigitoCartao());			
			if (dadosCrediario.getNomeCliente() != null)
				getTxtNomeCliente().setText(dadosCrediario.getNomeCliente());
			// Only the day of the card due date is shown.
			if (dadosCrediario.getVencimento() != null)
				getTxtVencimento().setText(dadosCrediario.getVencimento().getDia() + "");
			if (dadosCrediario.getLojaOrigem() != null)
				getTxtCodLojaOrigem().setText(dadosCrediario.getLojaOrigem());
			if (descricaoLoja != null)
				getTxtDescLojaOrigem().setText(descricaoLoja);
		}
		
		
		// The stamp is taken when the dialog is built and is not refreshed afterwards.
		dt = new Data();
		getTxtAtualizacao().setText(StringUtil.completeNumberZERO(dt.getDia(),2) + "/" +
									StringUtil.completeNumberZERO(dt.getMes(),2) + "/" + 
									dt.getAno() + " " +
									StringUtil.completeNumberZERO(dt.getHora().getHoras(),2) + ":"+	
									StringUtil.completeNumberZERO(dt.getHora().getMinutos(),2) + ":" +
									StringUtil.completeNumberZERO(dt.getHora().getSegundos(),2));		
	}

	/**
	 * Calcula o valor total dos seguros rotativos.
	 */
	private CSIBigDecimal calculaValorSeguroRotativo()
	{
		// Three cases decide the sum and each entry's selected flag. With no queue, every
		// insurance is selected and added. With a queue whose revolving insurance list is empty,
		// none is selected and zero is returned. Otherwise each code may be selected as many times
		// as the queue's installment count for it. Example: a queued code with count 2 and three
		// entries of that code: the first two are added and marked, the third is left unselected.
		CSIBigDecimal valorSeguroRotativo = CSIBigDecimal.ZERO;
		
		if(dadosCrediario != null && dadosCrediario.getInfoSeguros() != null && dadosCrediario.getInfoSeguros().size() > 0)
		{
			HashMap hashSegurosTela = new HashMap();
			RecebimentoPapaFilaRotativoSeguros recebimentoPapaFila = null;
			int quantPapaFila = 0;
			int quantTela = 0;
			
			for (int i = 0; i < dadosCrediario.getInfoSeguros().size(); i++) 
			{
				DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguros = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros) dadosCrediario.getInfoSeguros().elementAt(i);			
				
				
				if (pedidoPapaFilaRecebimento != null && !pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().vazio())
				{
					boolean achouSeguro = pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().consulta(new ChaveString(infoSeguros.getCodigoSeguro()));
					
					if (achouSeguro)
					{
						recebimentoPapaFila = (RecebimentoPapaFilaRotativoSeguros) pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().busca(new ChaveString(infoSeguros.getCodigoSeguro()));
						
						quantPapaFila = new Integer(recebimentoPapaFila.getQuantidadeParcelas());
						
						// hashSegurosTela counts, per insurance code, how many entries this pass
						// has already selected.
						if (hashSegurosTela.containsKey(infoSeguros.getCodigoSeguro()))
							quantTela = ((Integer)hashSegurosTela.get(infoSeguros.getCodigoSeguro())).intValue();
						else
							quantTela = 0;
						
						if (quantTela >= quantPapaFila)
							infoSeguros.setSeguroSelecionado(false);
						else
						{
							quantTela ++;
							hashSegurosTela.put(infoSeguros.getCodigoSeguro(), new Integer(quantTela));
							valorSeguroRotativo = valorSeguroRotativo.add(infoSeguros.getValorParcela());
							infoSeguros.setSeguroSelecionado(true);
						}
					}
					else
						infoSeguros.setSeguroSelecionado(false);
				}
				else if (pedidoPapaFilaRecebimento != null && pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().vazio())
					infoSeguros.setSeguroSelecionado(false);
				else				
				{
					valorSeguroRotativo = valorSeguroRotativo.add(infoSeguros.getValorParcela());
					infoSeguros.setSeguroSelecionado(true);
				}
			}

		}
		return valorSeguroRotativo;
	}

	/**
	 * Merges consecutive installments with the same "number-digit" key into one row array, so a
	 * contract's entries must be adjacent or it yields two rows and two ContratoDesconto entries.
	 * Each row holds the key, numeroParcelas of the last entry seen, numeroParcelas minus the
	 * entry count, the first entry's due date and installment value, the quantity text, increase,
	 * fine, fee, discount and their calculaTotalEspecial total.
	 */
	private Vector obtemDadoCrediarioEspecial(Vector vetor)
	{
		Vector resposta = new Vector();
		String numeroContrato = "";
		String numeroContratoTemp = "";
		int numeroParcelas = 0;
		int quantidadeParcelas = 0;
		CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
		// Stays "000" in plain mode, so plain rows start with no installments chosen; negotiated
		// mode replaces it with the running entry count.
		String parcelasAPagar ="000";
		CSIBigDecimal acrescimoDevido = CSIBigDecimal.ZERO;
		CSIBigDecimal multa = CSIBigDecimal.ZERO;
		CSIBigDecimal desconto = CSIBigDecimal.ZERO;
		Data dataVencimento = null;
		CSIBigDecimal taxaCobranca = CSIBigDecimal.ZERO;
		
		for (int i = 0; i < vetor.size(); i++)
		{
			DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = 
				(DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt(i);
			
			numeroContratoTemp = infoCredEspecial.getNumeroContrato() + "-" + 
								 infoCredEspecial.getDigitoContrato();
			
			// The first entry opens the first group. Its row is emitted here only when the vector
			// has a single entry; otherwise it is emitted at the next key change or after the
			// loop.
			if (i == 0)
			{
			     numeroContrato = infoCredEspecial.getNumeroContrato() + "-" + 
			     				 infoCredEspecial.getDigitoContrato();
			     
			     quantidadeParcelas++;
			     
			     numeroParcelas = infoCredEspecial.getNumeroParcelas();
			     taxaCobranca = infoCredEspecial.getValorTaxaCobranca();

			     
			     dataVencimento = infoCredEspecial.getDataVencimento();
			     valorParcela = infoCredEspecial.getValorParcela(); 
			     
			     // Negotiated mode takes the negotiated increase, fine, discount and fee. Plain
			     // mode takes the plain increase, fine and discount and keeps the fee read just
			     // above.
			     if (utilizaValoresNegociados)
			     {		    
			       acrescimoDevido = infoCredEspecial.getValorAcrescimoNegociado();
			       multa = infoCredEspecial.getValorMultaNegociado();
			       desconto = infoCredEspecial.getValorDescontoNegociado();
			       
			       parcelasAPagar = "" + quantidadeParcelas;
			       taxaCobranca = infoCredEspecial.getValorTaxaCobrancaNegociado();
			    }
			    else
			    {
			    	acrescimoDevido = infoCredEspecial.getValorAcrescimo();			    	
			    	multa = infoCredEspecial.getValorMulta();
			    	desconto = infoCredEspecial.getValorDesconto();
			    }
			    
			    if (vetor.size() == 1)
			    {
			    	Object linha[] = new Object[] {
								numeroContrato,
								numeroParcelas + "",				
								(numeroParcelas - quantidadeParcelas) + "",
								dataVencimento,
			    				valorParcela,					
			    				parcelasAPagar,																		
			    				acrescimoDevido,
			    				multa,
			    				taxaCobranca,
			    				desconto,									
			    				calculaTotalEspecial(valorParcela, acrescimoDevido, multa, taxaCobranca, desconto) 						
		    				};

					resposta.add(linha);
			    }
			    
			    ContratoDesconto ct = new ContratoDesconto();
			    ct.setContrato(numeroContrato);
			    ct.getValores().add(desconto);
			    
			    contratoDesconto.add(ct);
			    hashAuxiliar.put(numeroContrato,Boolean.FALSE);
			}
			else
			{
			    // Key change: the finished group becomes a row, and then the accumulators restart
			    // from this entry.
			    if (!numeroContrato.equalsIgnoreCase(numeroContratoTemp))
			    {		    								
			    	Object linha[] = new Object[] {
							numeroContrato,
							numeroParcelas + "",				
							(numeroParcelas - quantidadeParcelas) + "",
							dataVencimento,
		    				valorParcela,					
		    				parcelasAPagar,																		
		    				acrescimoDevido,
		    				multa,
		    				taxaCobranca,
		    				desconto,									
		    				calculaTotalEspecial(valorParcela, acrescimoDevido, multa, taxaCobranca, desconto) 						
	    				};

					resposta.add(linha);
										
					
					acrescimoDevido = CSIBigDecimal.ZERO;
					multa = CSIBigDecimal.ZERO;
					desconto = CSIBigDecimal.ZERO;
					taxaCobranca = CSIBigDecimal.ZERO;

			        numeroContrato = numeroContratoTemp;
			        quantidadeParcelas = 1;
			        
			        numeroParcelas = infoCredEspecial.getNumeroParcelas();
				    dataVencimento = infoCredEspecial.getDataVencimento();
				    valorParcela = infoCredEspecial.getValorParcela(); 

				     
				    if (utilizaValoresNegociados)
				    {                       
				       acrescimoDevido = infoCredEspecial.getValorAcrescimoNegociado();
				       multa = infoCredEspecial.getValorMultaNegociado();
				       desconto = infoCredEspecial.getValorDescontoNegociado();
				       parcelasAPagar = "" + quantidadeParcelas;
     			       taxaCobranca = infoCredEspecial.getValorTaxaCobrancaNegociado();			       
				    }
				    else
				    {
				       acrescimoDevido = infoCredEspecial.getValorAcrescimo();
					   multa = infoCredEspecial.getValorMulta();
					   desconto = infoCredEspecial.getValorDesconto();
				    }
				    
				    ContratoDesconto ct = new ContratoDesconto();
				    ct.setContrato(numeroContrato);
				    ct.getValores().add(desconto);
				    
				    /*
				     * insere um novo contrato
				     */
				    
				    contratoDesconto.add(ct);
				    hashAuxiliar.put(numeroContrato,Boolean.FALSE);				    
		  	    }
			    else
				{
			        // Same contract: the count grows. In plain mode the amounts stay those of the
			        // group's first entry, while negotiated mode adds this entry's negotiated
			        // amounts. Example: two negotiated entries with increase 5.00 and 4.00 give
			        // 9.00 and quantity "2".
			        numeroContrato = infoCredEspecial.getNumeroContrato() + "-" + infoCredEspecial.getDigitoContrato();
			        numeroParcelas = infoCredEspecial.getNumeroParcelas();
			        quantidadeParcelas++;
			        
			        if (utilizaValoresNegociados)
			        {
			          acrescimoDevido = acrescimoDevido.add(infoCredEspecial.getValorAcrescimoNegociado());
			          multa = multa.add(infoCredEspecial.getValorMultaNegociado());
			          desconto = desconto.add(infoCredEspecial.getValorDescontoNegociado());
			          parcelasAPagar = "" + quantidadeParcelas;
				      taxaCobranca = taxaCobranca.add(infoCredEspecial.getValorTaxaCobrancaNegociado());	
	                }
			        
				    CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
				    
				    if (infoCredEspecial != null)
				    {
					    if (utilizaValoresNegociados)
					    {
					    	valorDesconto = infoCredEspecial.getValorDescontoNegociado();
					    }
					    else
					    {
					    	valorDesconto = infoCredEspecial.getValorDesconto();
					    }
				    }							    
				    // The entry's discount is appended to the last ContratoDesconto added, which
				    // belongs to this contract because groups are contiguous.
				    ContratoDesconto ct = (ContratoDesconto)contratoDesconto.get(contratoDesconto.size() - 1);				    
				    ct.getValores().add(valorDesconto);
				}
		    
			}
		}

		// Emits the still-open last group. A one-entry vector was already emitted on the first
		// iteration, and the caller only passes non-empty vectors.
		if (vetor.size() != 1)
		{
	    	Object linha[] = new Object[] {
					numeroContrato,
					numeroParcelas + "",				
					(numeroParcelas - quantidadeParcelas) + "",
					dataVencimento,
    				valorParcela,					
    				parcelasAPagar,																		
    				acrescimoDevido,
    				multa,
    				taxaCobranca,
    				desconto,									
    				calculaTotalEspecial(valorParcela, acrescimoDevido, multa, taxaCobranca, desconto) 						
				};
			resposta.add(linha);
		}
		return resposta;
	}

	/**
	 * Formats as day/month/year with two-digit day and month and a four-digit year; a null date
	 * gives null.
	 */
	private String formataDataParaExibicao(Data data)
	{
		String resultado = null;
		if (data != null)
		{
			resultado = StringUtil.completeNumberZERO(data.getDia(), 2) + "/" + StringUtil.completeNumberZERO (data.getMes(), 2) + "/" + StringUtil.completeNumberZERO (data.getAno(), 4);
		}
		return resultado;
	}

	/**
	 * The grand total is getTotalPrivate (special rows with a count, the revolving row and novo
	 * rotativo rows) plus getTotalBandeirado. It is shown in the read-only money field.
	 */
	final void ajustaValorTotalGeral()
	{
	    CSIBigDecimal temp = getTotalPrivate();
	    CSIBigDecimal valorBandeirado = getTotalBandeirado();
		 
		 temp = temp.add(valorBandeirado);
		 
		 if (temp.equals(CSIBigDecimal.ZERO))
	         desabilitaColunasEditavel = false;
		 
		 getCSIMoney().setValor(temp);
	}

	/**
	 * Sums column 6 of the rows labelled "Bandeirado"; with no rows the result is zero. An
	 * exception ends the loop and returns the sum reached so far.
	 */
	final CSIBigDecimal getTotalBandeirado()
	{
		int linha;
		CSIBigDecimal valorBandeirado = CSIBigDecimal.ZERO;
		
		try
		{
	        for (linha = 0; linha < getJTableBandeirado().getRowCount(); linha++)
	        {
	        	if ("Bandeirado".equals(getJTableBandeirado().getValueAt(linha, 0)))
	        	   valorBandeirado = valorBandeirado.add(((CSIBigDecimal)getJTableBandeirado().getValueAt(linha,6)));
	        }			
		}
		catch (Exception e){}

		return valorBandeirado;
	}	

/**
 * Same sum for rows labelled "Novo rotativo". getTotalPrivate includes it, so these amounts reach
 * the grand total through that method only.
 */
private CSIBigDecimal getTotalNovoRotativo()
{
    int linha;
    CSIBigDecimal valorNovoRotativo = CSIBigDecimal.ZERO;
    
    try
    {
        for (linha = 0; linha < getJTableBandeirado().getRowCount(); linha++)
        {
            if ("Novo rotativo".equals(getJTableBandeirado().getValueAt(linha, 0)))
               valorNovoRotativo = valorNovoRotativo.add(((CSIBigDecimal)getJTableBandeirado().getValueAt(linha,6)));
        }           
    }
    catch (Exception e){}

    return valorNovoRotativo;
}   

	/**
	 * Adds the totals of special rows whose quantity parses above zero, the revolving row's amount
	 * to pay, increase plus fine and fee, and the novo rotativo sum. Example: one row with
	 * quantity "002" and total 150.00, revolving 320.00, 14.00 and 2.00, and novo rotativo 50.00
	 * give 536.00. The revolving total column 8 is not read; its parts are added instead.
	 */
	final CSIBigDecimal getTotalPrivate()
	{
		int quantidadeEspeciais = getTabelaEspecial().getRowCount();
		CSIBigDecimal valorEspecial = CSIBigDecimal.ZERO;
		for (int i = 0; i < quantidadeEspeciais; i++) 
		{
				/*
				 * A informação de total só faz sentido para
				 * os contratos com parcelas a pagar.
				 */
				if (getTabelaEspecial() != null && getTabelaEspecial().getValueAt(i, 5) != null )
				{
					String quantidade = (String)getTabelaEspecial().getValueAt(i, 5);
					// A quantity text that does not parse leaves the row out.
					try
					{
						int qtd = Integer.parseInt(quantidade);
						
						if (qtd > 0)
						{
							valorEspecial = valorEspecial.add (((CSIBigDecimal)getTabelaEspecial().getValueAt(i, 10)));
						}
					}
					catch (Exception e)
					{
						
					}
				}
		}
		
		CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcresimoRotativo = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO;
		CSIBigDecimal valorNovoRotativo = CSIBigDecimal.ZERO;
		
		// If the revolving table has no row 0, the first read throws and all three revolving
		// amounts stay zero.
		try
		{
			if (getTabelaRotativo() != null && getTabelaRotativo().getValueAt(0,5) != null)
			{
				valorRotativo = ((CSIBigDecimal)getTabelaRotativo().getValueAt(0,5));
			}
			if (getTabelaRotativo() != null && getTabelaRotativo().getValueAt(0,6) != null)
			{
				valorAcresimoRotativo = ((CSIBigDecimal)getTabelaRotativo().getValueAt(0,6));
			}
			if (getTabelaRotativo() != null && getTabelaRotativo().getValueAt(0,7) != null)
			{
				valorTaxaCobranca = ((CSIBigDecimal)getTabelaRotativo().getValueAt(0,7));
			}			
		}
		catch (Exception e)
		{
			
		}
        
        
        try
        {
            valorNovoRotativo = getTotalNovoRotativo();
        }
        catch (Exception e)
        {
            
        }
		
		// Side effect: every total computation clears desabilitaColunasEditavel, which the
		// navigation methods read.
		desabilitaColunasEditavel = false;
		
		
		CSIBigDecimal temp = (valorRotativo.add(valorEspecial)).add(valorAcresimoRotativo).add(valorTaxaCobranca).add(valorNovoRotativo);
        return temp;
	}

   /**
    * Recomputes a special row for a chosen installment count, writes columns 5 to 10 and then the
    * grand total. Non-null typed amounts are row-wide amounts; their shortfall against the
    * original sum is taken off the first installment when valoresAlterados is true. Returns false,
    * after a message and with the quantity set back to "0", when the count is too large, a
    * bandeirado amount is present, the data is missing or anything throws.
    */
   final boolean ajustaValoresEspeciais(int quantidade, int linhaSelecionada, CSIBigDecimal valDigitadoMulta, CSIBigDecimal valDigitadoAcrescimo, boolean valoresAlterados) {
	 	 boolean ret;
        try {
           CSIBigDecimal valorOriginalAcrescimo = retornaValorAcumuladoPorContrato(quantidade, linhaSelecionada, 6);
           CSIBigDecimal valorOriginalMulta     = retornaValorAcumuladoPorContrato(quantidade, linhaSelecionada, 7);
            
           CSIBigDecimal valorDigitadoAcrescimo = valDigitadoAcrescimo;
           CSIBigDecimal valorDigitadoMulta     = valDigitadoMulta;
			
			CSIBigDecimal difAcrescimo = CSIBigDecimal.ZERO;
			CSIBigDecimal difMulta = CSIBigDecimal.ZERO;
		
			if ( valorDigitadoAcrescimo != null ) {
				// The shortfall is floored at zero, so typing more than the original adds nothing.
				// Example: original 10.00, typed 7.00, shortfall 3.00.
				difAcrescimo = valorOriginalAcrescimo.subtract( valorDigitadoAcrescimo );
				if( difAcrescimo.lesser( CSIBigDecimal.ZERO ) ) {
						difAcrescimo = CSIBigDecimal.ZERO;
				}
			} 
			
			if ( valorDigitadoMulta != null ) {
				difMulta     = valorOriginalMulta.subtract(     valorDigitadoMulta );
				if( difMulta.lesser( CSIBigDecimal.ZERO ) ) {
						difMulta = CSIBigDecimal.ZERO;
				}
			}

            boolean quantidadeZerada = false;
            if (quantidade==0) {
                quantidadeZerada = true;
            }
            	
			// Days threshold for the discount rule; it stays -1 when the parameter is missing or
			// not a number.
			int valorParametrizado=-1;               
			String valor = ParametrosGeraisPDV.getDescricao("NUM_DIAS_DESCONTO_CREDIARIO");
			if (valor!=null) {
				try { valorParametrizado=Integer.parseInt(valor); } catch (Exception e) {}  //fica -1
			} 

			String numeroContrato = (String) getTabelaEspecial().getValueAt(linhaSelecionada,0);
			// TRUE once exibeDescontoManual has run for this contract. It is unboxed in the loop,
			// so a missing key ends in the generic error branch.
			Boolean teclouDesconto = (Boolean) hashAuxiliar.get(numeroContrato);            

			// Column 0 holds "number-digit"; splitting at the last hyphen gives the two parts
			// matched against each installment.
			int posicao = numeroContrato.lastIndexOf("-");
			String digitoContrato = numeroContrato.substring(posicao+1);
			numeroContrato = numeroContrato.substring(0,posicao);
          
          	// A positive count is refused while bandeirado rows carry an amount; a zero count
          	// passes this guard even then, so the row can still be cleared.
          	if ( dadosCrediario != null && dadosCrediario.getInfoPagamentoEspecial() != null
	               && dadosCrediario.getInfoPagamentoEspecial().size() > 0 && dadosCrediario.getInfoPagamentoEspecial().size() >= quantidade && ( getTotalBandeirado().lesserOrEquals(CSIBigDecimal.ZERO) || quantidade==0 ) ) {
	               
	            
		            Vector vetor = dadosCrediario.getInfoPagamentoEspecial();
                    int quantidadeEspecifica=0;
                    Vector vetorEspecifico = new Vector();

                    for (int cont = 0; cont < vetor.size(); cont++) {
                       InfoPagamentosCrediarioEspecial infoCredEspecial = (InfoPagamentosCrediarioEspecial) vetor.elementAt(cont);

                       if (infoCredEspecial.getNumeroContrato().equalsIgnoreCase(numeroContrato) &&
                           infoCredEspecial.getDigitoContrato().equalsIgnoreCase(digitoContrato)){
                              quantidadeEspecifica++;
                              vetorEspecifico.add(infoCredEspecial);
                       }
                    }

                   // The contract's own installment count caps the choice; for example, three
                   // grouped installments allow at most 3.
                   if (quantidade>quantidadeEspecifica) {
                       JOptionPane.showMessageDialog(this,"Número de parcelas inválido!");
                       getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
                       getTabelaEspecial().setRowSelectionInterval(linhaSelecionada,linhaSelecionada);
                       ajustaValorTotalGeral();
                       qtdPermitida = false;
                       return false;
                   }
                    
                   qtdPermitida = true;     
                   CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
                   CSIBigDecimal valorAcrescimo = CSIBigDecimal.ZERO;
                   CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;
                   CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
                   CSIBigDecimal totalAPagar = CSIBigDecimal.ZERO;
                   CSIBigDecimal taxaCobranca = CSIBigDecimal.ZERO;
                   //com quantidade zero, a primeira parcela entra nos calculos
                   if (quantidadeZerada) {
                       // Zero is computed as one installment so the loop touches the first entry,
                       // but those results are replaced by zeros before the row is written.
                       quantidade=quantidade+1;
                   }
                   
                   for (int i = 0;i<quantidade;i++){
                       InfoPagamentosCrediarioEspecial  infoCredEspecial = (InfoPagamentosCrediarioEspecial) vetorEspecifico.elementAt(i);
                       valorParcela  = valorParcela.add(infoCredEspecial.getValorParcela());
                       
                       //considera o valor digitado pelo operador
                       if ( i == 0 && valoresAlterados ) {
							// Only the first installment absorbs the operator's reduction; later
							// ones add their full amounts. Example: increases 5.00 and 5.00 with a
							// shortfall of 3.00 give 2.00 + 5.00 = 7.00.
							if( difAcrescimo.greater( CSIBigDecimal.ZERO ) ) {
								valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimo().subtract( difAcrescimo ));
							} else {
								valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimo());
							}
                       } else {
                       		valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimo());
                       }
                       
                       //considera o valor digitado pelo operador
                       if ( i == 0 && valoresAlterados ) {
							if( difMulta.greater( CSIBigDecimal.ZERO ) ) {
								valorMulta = valorMulta.add(infoCredEspecial.getValorMulta().subtract( difMulta ));
							} else {
								valorMulta = valorMulta.add(infoCredEspecial.getValorMulta());
							}
                       } else {
                       		valorMulta = valorMulta.add(infoCredEspecial.getValorMulta());
                       }

					   	//Data de hoje
					   	Data dataAtual = new Data();

					   	//Data do vencimento da parcela
					   	Data dataPagamento = infoCredEspecial.getDataVencimento();
					   			
					   	//Diferenca entre a data de vencimento da parcela e a data atual
					   	if(((dataPagamento.subtraiDatas(dataAtual)) < valorParametrizado) && !teclouDesconto) {
							// The installment's discount is withheld when
							// dataPagamento.subtraiDatas(dataAtual) is below the threshold and the
							// contract is not marked. With the threshold at -1, only a difference
							// below -1 withholds it.
							valorDesconto = valorDesconto.add(CSIBigDecimal.ZERO);
					   	}
					   	else {
                       		valorDesconto = valorDesconto.add(infoCredEspecial.getValorDesconto());
					   	}
                       
                       taxaCobranca = taxaCobranca.add(infoCredEspecial.getValorTaxaCobranca());
                       CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresEspeciais :: numeroContrato: "+infoCredEspecial.getNumeroContrato()+" parcela: "+infoCredEspecial.getNumeroDaParcela()+" valorParcela: "+valorParcela+" valorAcrescimo: "+valorAcrescimo+" valorMulta: "+valorMulta+" valorDesconto: "+valorDesconto);
                       
                    }
                    	
                    // Example: two installments of 100.00, each with increase 5.00, fine 2.00,
                    // discount 3.00 and fee 1.00, all discounts kept: 200 + 10 + 4 - 6 + 2 =
                    // 210.00.
                    totalAPagar = calculaTotalEspecial(valorParcela,valorAcrescimo,valorMulta,taxaCobranca,valorDesconto);
					CSIDebug.println("AjustaValoresEspeciais - totalAPagar - "+totalAPagar);
                    						
					if (quantidadeZerada) {
					    quantidade = quantidade-1;
					}
	            		
					// The count is written as three-character text, the form that getTotalPrivate,
					// verificaQuantidadeEspeciaisSelecionadas and the export parse back.
					String qtdStr = StringUtil.completaString(quantidade+"",3,'0',true);
					getTabelaEspecial().setValueAt( qtdStr,    linhaSelecionada, 5);
					getTabelaEspecial().setValueAt( valorAcrescimo, linhaSelecionada, 6);
					getTabelaEspecial().setValueAt( valorMulta,linhaSelecionada, 7);
					getTabelaEspecial().setValueAt( valorDesconto,linhaSelecionada, 9);
					getTabelaEspecial().setValueAt( taxaCobranca,linhaSelecionada, 8);
                       
					// A zero count clears increase, fine, fee, discount and total. Column 4 is not
					// written by this method in either case.
					if (quantidadeZerada) {
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 6);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 9);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 7);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 8);
						getTabelaEspecial().setValueAt( CSIBigDecimal.ZERO, linhaSelecionada, 10);
						ret = true;
					} else {
						getTabelaEspecial().setValueAt( totalAPagar,linhaSelecionada, 10);
						ret = true;
					}
						
					ajustaValorTotalGeral();
					return ret;

               //terminou de bandeirar
        	} else if (getTotalBandeirado().greater(CSIBigDecimal.ZERO)){
                   // Reached with a positive count while bandeirado rows carry an amount; the row
                   // is also marked "-1" in hash.
                   JOptionPane.showMessageDialog(this,MensagensPDV.getDescricao("RECEBIMENTO_INVALIDO"));
                   getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
                   hash.put(linhaSelecionada+"",new String("-1"));
                   ajustaValorTotalGeral();
                   return false;
                
            } else {
				JOptionPane.showMessageDialog(this,"Número de parcelas inválido!");
				getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
				ajustaValorTotalGeral();
				return false;
            }
        } catch (Exception e) {
           // Any failure resets only the quantity text; the amount columns and the grand total
           // keep their previous values.
           CSIDebug.println(e);
           JOptionPane.showMessageDialog(this,"Erro na manipulação das parcelas!");
           getTabelaEspecial().setValueAt( "0",linhaSelecionada, 5);
           return false;
       }
   }

   /**
    * Installment plus increase plus fine minus discount plus fee, for example 100.00 + 5.00 + 2.00
    * - 3.00 + 1.00 = 105.00. There is no floor, so a discount larger than the rest gives a
    * negative total.
    */
   private CSIBigDecimal calculaTotalEspecial(CSIBigDecimal valorParcela,CSIBigDecimal valorAcrescimo,CSIBigDecimal valorMulta,CSIBigDecimal taxaCobranca,CSIBigDecimal valorDesconto){
       CSIBigDecimal totalAPagar = valorParcela.add(valorAcrescimo).add(valorMulta).subtract(valorDesconto).add(taxaCobranca);
       return totalAPagar;
   }

    /*
     *  Posiciona a barra de rolagem vertical da tabela principal;
     *  executado via SwingUtilities.invokeLater.
     */
    static class ControleScroll
        extends Thread {

        /**
         * Although it extends Thread, the dialog only passes it to SwingUtilities.invokeLater, so
         * run executes on the event dispatch thread after pending events. It moves the special
         * table's pane whichever table triggered it.
         */
        private final TelaPagamentoCrediario telaCrediario;
        public int posicao = 0;

        public void run() {
            telaCrediario.jScrollPane.getVerticalScrollBar().setValue(posicao);

        }

        public ControleScroll(TelaPagamentoCrediario crediario, int posicao) {
            telaCrediario = crediario;
            this.posicao = posicao;
        }
    }

    /**
     * Moves the editor forward to the next editable cell after (linha, coluna), wrapping to the
     * next row. Past the last row, focus passes to another table: special to revolving; revolving
     * to the invoice table when it has rows, else back to special; invoice back to special unless
     * desabilitaColunasEditavel keeps it on its own column 6. In negotiated mode nothing is
     * editable, so the loop runs off the end and hands over in one call.
     */
    public void ajustaFocoElementosTabela( JTable tabela, int linha, int coluna ) {
        int pContadorLinha, pContadorColuna;
        pContadorColuna = tabela.getColumnCount();
        pContadorLinha = tabela.getRowCount();

        boolean possuiNovoRotativoBandeirado = false;
        if ( this.getJTableBandeirado().getRowCount() > 0 ) {
            possuiNovoRotativoBandeirado = true;
        }

        valorMinimoCompulsorio = CSIBigDecimal.ZERO;
        valorMaximoCompulsorio = CSIBigDecimal.ZERO;

        // After the last wrap, isCellEditable is asked about row pContadorLinha once. The models
        // ignore the row, so no cell data is read, and the next pass takes the hand-over branch.
        do {
            coluna++;
            if ( linha >= pContadorLinha ) {
                //verifica qual tabela foi selecionada para que possa se selecionar
                //a proxima de uma maneira nao ciclica
                if ( ( ( tabela == getTabelaEspecial() ) ) ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getTabelaRotativo();
                    getTabelaRotativo().requestFocus();
                    CSIDebug.println( "TelaPagamentoCrediario :: LINHA / POSICAO  -  0 /" + getJScrollPane().getVerticalScrollBar().getValue() );
                }
                else if ( ( tabela == getTabelaRotativo() ) && possuiNovoRotativoBandeirado ) {
                    getJScrollPaneBandeirado().getVerticalScrollBar().setValue( 0 );
                    tabela = getJTableBandeirado();
                    tabela.editCellAt( 0, 6 );
                    tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 6 ), true, 0, 6 ).requestFocus();
                }
                else if ( ( ( tabela == getTabelaRotativo() ) ) && !possuiNovoRotativoBandeirado ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getTabelaEspecial();
                    // With no special rows, the revolving insurance cell is reopened instead of a
                    // special quantity.
                    if ( getTabelaEspecial() != null && getTabelaEspecial().getRowCount() == 0 ) {
                        getTabelaRotativo().editCellAt( 0, 1 );
                        getTabelaRotativo().getCellEditor().getTableCellEditorComponent( getTabelaRotativo(), getTabelaRotativo().getValueAt( 0, 1 ), true, 0, 1 ).requestFocus();
                    }
                    else {
                        tabela.editCellAt( 0, 5 );
                        tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 5 ), true, 0, 5 ).requestFocus();
                    }
                    CSIDebug.println( "TelaPagamentoCrediario :: LINHA / POSICAO  -  0 /" + getJScrollPane().getVerticalScrollBar().getValue() );
                }
                else if ( ( ( tabela == getJTableBandeirado() ) ) && !desabilitaColunasEditavel ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getTabelaEspecial();
                    if ( getTabelaEspecial() != null && getTabelaEspecial().getRowCount() == 0 ) {
                        getTabelaRotativo().editCellAt( 0, 1 );
                        getTabelaRotativo().getCellEditor().getTableCellEditorComponent( getTabelaRotativo(), getTabelaRotativo().getValueAt( 0, 1 ), true, 0, 1 ).requestFocus();
                    }
                    else {
                        tabela.editCellAt( 0, 5 );
                        tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 5 ), true, 0, 5 ).requestFocus();
                    }
                    CSIDebug.println( "TelaPagamentoCrediario :: LINHA / POSICAO  -  0 /" + getJScrollPane().getVerticalScrollBar().getValue() );
                }
                else if ( ( ( tabela == getJTableBandeirado() ) ) && desabilitaColunasEditavel ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getJTableBandeirado();
                    tabela.editCellAt( 0, 6 );
                    tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 6 ), true, 0, 6 ).requestFocus();
                }
                return;
            }
            if ( coluna >= pContadorColuna ) {
                coluna = 0;
                linha++;
            }
        }
        while ( !tabela.isCellEditable( linha, coluna ) );

        if ( ( getTabelaRotativo() == tabela ) && ( coluna == 8 ) ) {
            if ( permiteZerarRotativo ) {
                getTabelaRotativo().editCellAt( linha, coluna );
                getTabelaRotativo().getCellEditor( linha, coluna ).getTableCellEditorComponent( getTabelaRotativo(), getTabelaRotativo().getValueAt( linha, coluna ), true,
                        linha, coluna ).requestFocus();
            }
            else {
                getJScrollPane().getVerticalScrollBar().setValue( 0 );
                tabela = getTabelaEspecial();
                tabela.editCellAt( 0, 5 );
                tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 5 ), true, 0, 5 ).requestFocus();
            }
        }
        else {
            tabela.editCellAt( linha, coluna );
            tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( linha, coluna ), true, linha, coluna ).requestFocus();
        }

    }

    /**
     * Checks an operator's lowered increase or fine for a special row against
     * VALOR_MAX_TARIFA_PARCELA, read as "type,value" with default "V,1". The reduction from the
     * original increase plus fine of the chosen installments must be between zero and the value
     * (type V) or a share of the original (type P). Returns true for a valid reduction or a zero
     * count; a refused reduction or bad parameter restores the cells read on entry and reopens
     * column 6.
     */
    final boolean validaValoresAcrescimoMulta( int linhaSelecionada , int colunaGeral , CSIBigDecimal valorDigitado ) {
        int i;
        CSIBigDecimal valorAcrescimo = CSIBigDecimal.ZERO;
        CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;

        CSIBigDecimal valorAcrescimoAnterior = CSIBigDecimal.ZERO;
        CSIBigDecimal valorMultaAnterior = CSIBigDecimal.ZERO;

        CSIBigDecimal valorTotalOriginal = CSIBigDecimal.ZERO;

        try {
            String quantidadeStr = (String) getTabelaEspecial().getValueAt( linhaSelecionada , 5 );
            int quantidade = Integer.parseInt( quantidadeStr.trim() );
            if ( quantidade == 0 ) {
                return true;
            }

            CSIBigDecimal valAcrescimo = (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 6 );
            valorAcrescimoAnterior = (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 6 );
            // colunaGeral tells which cell was typed: 6 replaces the increase and 7 the fine,
            // while the other keeps its current cell value.
            if ( colunaGeral == 6 ) {
                valAcrescimo = valorDigitado;
                CSIDebug.println( "AJustavalores - valorAcrescimo digitado - " + valorAcrescimo );
            }

            CSIBigDecimal valMulta =  (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 7 );
            valorMultaAnterior =  (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 7 );
            if ( colunaGeral == 7 ) {
                valMulta = valorDigitado;
                CSIDebug.println( "AJustavalores - valorMulta digitado - " + valMulta );
            }

            // Example: cells with increase 5.00 and fine 2.00, and 4.00 typed as increase, give a
            // new total of 6.00.
            CSIBigDecimal valorTotal = valAcrescimo.add( valMulta );
            CSIDebug.println( "AJustavalores - valorMulta + valor acresimco (digitado) - " + valorTotal );

            String numeroContrato = (String) getTabelaEspecial().getValueAt( linhaSelecionada , 0 );
            int posicao = numeroContrato.lastIndexOf( "-" );
            String digitoContrato = numeroContrato.substring( posicao + 1 );
            numeroContrato = numeroContrato.substring( 0 , posicao );

            if ( dadosCrediario == null || dadosCrediario.getInfoPagamentoEspecial() == null ||
                    dadosCrediario.getInfoPagamentoEspecial().size() <= 0 || dadosCrediario.getInfoPagamentoEspecial().size() < quantidade )
            {
                this.ajustaValorTotalGeral();
                JOptionPane.showMessageDialog( this, "Alteração de valor inválida!" );
                return false;
            }

            Vector vetor = dadosCrediario.getInfoPagamentoEspecial();
            int quantidadeEspecifica = 0;
            DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial;
            Vector vetorEspecifico = new Vector();
            for ( int cont = 0; cont < vetor.size(); cont++ ) {
                infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt( cont );
                if ( infoCredEspecial.getNumeroContrato().equalsIgnoreCase( numeroContrato ) &&
                        infoCredEspecial.getDigitoContrato().equalsIgnoreCase( digitoContrato ) )
                {
                    quantidadeEspecifica++;
                    vetorEspecifico.add( infoCredEspecial );
                }
            }

            if ( quantidade > quantidadeEspecifica ) {
                JOptionPane.showMessageDialog( this, "Alteração de valor inválida!" );
                return false;
            }

            //Soma o valor do acrescimo + multa do elemento selecionado
            for ( i = 0; i < quantidade; i++ ) {
                infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetorEspecifico.elementAt( i );
                valorAcrescimo = valorAcrescimo.add( infoCredEspecial.getValorAcrescimo() );
                valorMulta = valorMulta.add( infoCredEspecial.getValorMulta() );
                CSIDebug.println( "AJustavalores - valorMulta (por contrato)- " + valorMulta );
                CSIDebug.println( "AJustavalores - valorAcrescimo (por contrato) - " + valorAcrescimo );
            }

            // Original total for the same installments, summed from the plain per-installment
            // amounts of this contract only.
            valorTotalOriginal = valorMulta.add( valorAcrescimo );
            CSIDebug.println( "AJustavalores - valorAcrescimo + valor multa (por contrato) - " + valorTotalOriginal + " - " + numeroContrato + digitoContrato );

            String parametroLido = "V,1";
            StringTokenizer st;
            int contador = 0;
            String tipoControle = null;
            String valorControle = null;
            boolean existe = ParametrosGeraisPDV.existeConstante( "VALOR_MAX_TARIFA_PARCELA" );
            if ( existe ) {
                parametroLido = ParametrosGeraisPDV.getDescricao( "VALOR_MAX_TARIFA_PARCELA" );
            }
            else {
                parametroLido = "V,1";
            }
            // The first token becomes the type and each later token the value, the last one
            // winning. "V" alone leaves the value null and ends in the parameter error below.
            st = new StringTokenizer( parametroLido , "," );
            while ( st.hasMoreTokens() ) {
                if ( contador == 0 ) {
                    contador++;
                    tipoControle = st.nextToken();
                }
                else {
                    valorControle = st.nextToken();
                }
            }

            CSIDebug.println( "AJustavalores - valor parametrizado - " + valorControle );
            CSIBigDecimal valorPermitido = CSIBigDecimal.ZERO;
            if ( valorControle != null && tipoControle != null && tipoControle.equalsIgnoreCase( "V" ) ) {
                valorPermitido = new CSIBigDecimal( valorControle );
                CSIDebug.println( "#######################################################" );
                CSIDebug.println( "AJustavalores - valorTotalOriginal - " + valorTotalOriginal );
                CSIDebug.println( "AJustavalores - valorTotal - " + valorTotal );
                CSIDebug.println( "AJustavalores - valorPermitido - " + valorPermitido );
                CSIDebug.println( "AJustavalores - valorTotalOriginal.subtract(valorTotal) - " + valorTotalOriginal.subtract( valorTotal ) );
                CSIDebug.println( "AJustavalores - valorTotalOriginal.subtract(valorTotal).lesserOrEquals(valorPermitido - " + ( valorTotalOriginal.subtract( valorTotal ).lesserOrEquals( valorPermitido ) ) );
                // Example with the default "V,1" and an original of 7.00: a new total of 6.00
                // reduces by 1.00 and is accepted; 5.50 reduces by 1.50 and is refused; 7.50 gives
                // a negative reduction and is refused too.
                if ( valorTotalOriginal.subtract( valorTotal ).lesserOrEquals( valorPermitido ) && !valorTotalOriginal.subtract( valorTotal ).lesser( CSIBigDecimal.ZERO ) ) {
                    //Valor Valido, retorna...
                    return true;
                }
                else {
                    // These writes are followed by the throw below, whose handler writes back the
                    // values read on entry, so the cells end as they were before the edit.
                    if ( colunaGeral == 7 ) {
                        getTabelaEspecial().setValueAt( valorAcrescimo , linhaSelecionada , 6 );
                        getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 7 );
                    }
                    if ( colunaGeral == 6 ) {
                        getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 6 );
                        getTabelaEspecial().setValueAt( valorMulta , linhaSelecionada , 7 );
                    }
                    getTabelaEspecial().editCellAt( linhaSelecionada , 5 );
                    getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                        getTabelaEspecial() ,
                        getTabelaEspecial().getValueAt( linhaSelecionada , 5 ) ,
                        true ,
                        linhaSelecionada , 5 ).requestFocus();
                    throw new Exception( "Alteração de valor inválido!" );
                }
            }
            else {
                if ( valorControle != null && tipoControle != null && tipoControle.equalsIgnoreCase( "P" ) ) {
                    valorPermitido = new CSIBigDecimal( valorControle );
                    // Type P: the allowed reduction is the original multiplied by the value
                    // divided by CSIBigDecimal.CEM at scale 4, and the reduction must not be
                    // negative.
                    if ( valorTotalOriginal.subtract( valorTotal ).lesserOrEquals( valorTotalOriginal.multiply( valorPermitido.divide( CSIBigDecimal.CEM , 4 ) ) ) &&
                            !valorTotalOriginal.subtract( valorTotal ).lesser( CSIBigDecimal.ZERO ) )
                    {
                        //Valor Valido, retorna...
                        return true;
                    }
                    else {
                        if ( colunaGeral == 7 ) {
                            getTabelaEspecial().setValueAt( valorAcrescimo , linhaSelecionada , 6 );
                            getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 7 );

                        }
                        if ( colunaGeral == 6 ) {
                            getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 6 );
                            getTabelaEspecial().setValueAt( valorMulta , linhaSelecionada , 7 );
                        }

                        getTabelaEspecial().editCellAt( linhaSelecionada , 5 );
                        getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                            getTabelaEspecial() ,
                            getTabelaEspecial().getValueAt( linhaSelecionada , 5 ) ,
                            true ,
                            linhaSelecionada, 5 ).requestFocus();
                        throw new Exception( "Alteração de valor inválido!" );
                    }
                }
                else {
                    // Any other type, or a missing value, ends here and is handled like a refused
                    // reduction.
                    throw new Exception( "Erro na leitura de parametro de valor máximo do PDV!" );
                }
            }

        }
        catch ( ErroP2k e ) {
            // Both handlers restore the increase and fine read on entry, recompute the grand
            // total, show the exception text and reopen column 6 of the row.
            e.printStackTrace();
            getTabelaEspecial().setValueAt( valorAcrescimoAnterior , linhaSelecionada , 6 );
            getTabelaEspecial().setValueAt( valorMultaAnterior , linhaSelecionada , 7 );
            this.ajustaValorTotalGeral();
            JOptionPane.showMessageDialog( this , e.getMessage() );
            getTabelaEspecial().editCellAt( linhaSelecionada , 6 );
            getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                getTabelaEspecial() ,
                getTabelaEspecial().getValueAt( linhaSelecionada , 6 ) , true , linhaSelecionada, 6 ).requestFocus();
            return false;
        }
        catch ( Exception e ) {
            e.printStackTrace();
            getTabelaEspecial().setValueAt( valorAcrescimoAnterior , linhaSelecionada , 6 );
            getTabelaEspecial().setValueAt( valorMultaAnterior , linhaSelecionada , 7 );
            this.ajustaValorTotalGeral();
            JOptionPane.showMessageDialog( this , e.getMessage() );
            getTabelaEspecial().editCellAt( linhaSelecionada , 6 );
            getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                    getTabelaEspecial(), getTabelaEspecial().getValueAt( linhaSelecionada , 6 ), true, linhaSelecionada, 6 ).requestFocus();
            return false;
        }
    }

    /**
     * Moves the editor backwards to the previous editable cell, wrapping to the last column of the
     * previous row. For the special and revolving tables the switch to another table happens only
     * if a negative row is passed in. In the invoice table it happens whenever the row reaches 0.
     */
    public void ajustaFocoElementosTabelaBack( JTable tabela , int linha , int coluna ) {
        valorMinimoCompulsorio = CSIBigDecimal.ZERO;
        valorMaximoCompulsorio = CSIBigDecimal.ZERO;

        do {
            coluna--;

            // Hand-over targets: special goes to invoice column 6; invoice stays on its column 6
            // when desabilitaColunasEditavel is set, else goes to the revolving table; revolving
            // goes to column 7 of the last special row.
            if ( linha < 0 || ( tabela == this.getJTableBandeirado() && linha <= 0 ) ) {
                if ( tabela == getTabelaEspecial() ) {
                    tabela = getJTableBandeirado();
                    getJTableBandeirado().requestFocus();
                    getJTableBandeirado().editCellAt( 0 , 6 );
                    this.getJTableBandeirado().getCellEditor().getTableCellEditorComponent(
                        tabela , tabela.getValueAt( 0, 6 ) , true , 0, 6 ).requestFocus();
                }
                else {
                    if ( tabela == this.getJTableBandeirado() && this.desabilitaColunasEditavel ) {
                        tabela = this.getJTableBandeirado();
                        getJTableBandeirado().requestFocus();
                        getJTableBandeirado().editCellAt( 0 , 6 );
                        this.getJTableBandeirado().getCellEditor().getTableCellEditorComponent( tabela , tabela.getValueAt( 0, 6 ) , true , 0, 6 ).requestFocus();
                    }
                    else {
                        if ( tabela == this.getTabelaRotativo() ) {
                            tabela = this.getTabelaEspecial();
                            // Opening the last special row requires the special table to have at
                            // least one row.
                            tabela.editCellAt( tabela.getRowCount() - 1 , 7 );
                            tabela.getCellEditor().getTableCellEditorComponent( tabela , tabela.getValueAt( tabela.getRowCount() - 1 , 7 ) , true , tabela.getRowCount() - 1, 7 ).requestFocus();
                        }
                        else {
                            if ( tabela == this.getJTableBandeirado() && !this.desabilitaColunasEditavel ) {
                                tabela = this.getTabelaRotativo();
                                this.getTabelaRotativo().requestFocus();
                            }
                        }
                    }
                }
                return;
            }
            // Past column 0: on row 0 the method reopens column 5 of the same table and scrolls
            // the special pane to the top; on any other row it continues from the last column of
            // the row above.
            if ( coluna < 0 ) {
                if ( linha < 1 ) {
                    coluna = 5;
                    tabela.editCellAt( 0 , coluna );
                    tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, coluna ), true, 0, coluna ).requestFocus();
                    ControleScroll controleScroll = new ControleScroll( this , 0 );
                    SwingUtilities.invokeLater( controleScroll );
                    return;
                }
                else {
                    coluna = tabela.getColumnCount() - 1;
                    linha--;
                }
            }
            if ( tabela.isCellEditable( linha, coluna ) ) {
                tabela.editCellAt( linha, coluna );
                tabela.getCellEditor().getTableCellEditorComponent( tabela , tabela.getValueAt( linha , coluna ), true , linha , coluna).requestFocus();
                break;
            }
        }
        while ( true );
        int linhaScroll = 0;
        // Each test also increments linha, so from a reached row r the three tests compare r < 3,
        // r + 1 == 3 and r + 2 > 3, giving a final offset of 16 times r plus 3. Examples: r = 0 or
        // 1 gives 0, r = 2 gives 3, r = 3 gives 51, r = 5 gives 83.
        if ( ( linha++ < 3 ) == true ) {
            linhaScroll = 0;
        }

        if ( ( linha++ == 3 ) == true ) {
            linhaScroll = 3;
        }
        else if ( linha++ > 3 ) {
            int posicionamento = 16;
            int diferenca = linha - 3;
            linhaScroll = ( posicionamento * diferenca ) + 3;
        }

        ControleScroll controleScroll = new ControleScroll( this, linhaScroll );
        SwingUtilities.invokeLater( controleScroll );
    }

	/**
	 * Set by reCalculaMultaAcrescimoNovo in the verificaClienteBloqueioCO case and in the
	 * within-carência case. Cleared by that method and by ajustaValoresRotativo.
	 * criaInformacoesPagamento reads it when choosing how the increase enters the revolving
	 * payment.
	 */
	private boolean recalculouRotativo = false;

	////
	// Alterna o foco entre a tabela de especiais e a tabela do rotativo
	////
    public void ajustaFocoElementosTabelaTAB(JTable tabela, int linhaGeral, int colunaGeral) {   
    	
        // From the special table, only the revolving table gets focus. From the revolving table,
        // quantity row 0 of the special table is opened and that pane is scrolled to the top. Any
        // other table is left alone. permiteZerarRotativo is refreshed first.
        permiteZerarRotativo = verificaQuantidadeEspeciaisSelecionadas();
        valorMinimoCompulsorio = CSIBigDecimal.ZERO;
        valorMaximoCompulsorio = CSIBigDecimal.ZERO;
        
	        if (tabela != null && tabela == getTabelaEspecial())
	        {
	            getTabelaRotativo().requestFocus();
	        }
	        else if (tabela != null && tabela == getTabelaRotativo())
	        {
	    		ControleScroll controleScroll = new ControleScroll(this,0);
	    	    SwingUtilities.invokeLater(controleScroll);	 	            
				getTabelaEspecial().editCellAt(0, 5);
				getTabelaEspecial().getCellEditor().getTableCellEditorComponent(getTabelaEspecial(), getTabelaEspecial().getValueAt(0, 5), true,
						0, 5).requestFocus();			
	        } 	        
    }    	    

    ////
    // Move o foco para a linha de baixo ou de cima e ajusta o scroll
    ////
    public final void ajustaFocoCelula(JTable tabela, int linhaGeral, int colunaGeral, boolean cima)
    {
    	// Moves the editor one row down, or up when cima is true, in the same column, and scrolls.
    	// The special and revolving tables use threshold 3 and the special pane; the invoice table
    	// uses threshold 1 and its own pane. Moving down in the invoice table opens no cell and
    	// only scrolls.
    	colocaFoco = true;
    	alteraFocoAjustadoTabelaEspecial = false;
    	    	
		int proximaLinha;
		if (!cima)
		{
			proximaLinha = linhaGeral + 1;
		}
		else
		{
			proximaLinha = linhaGeral - 1;
		}

    	JScrollPane jscroll = null;
		
    	int quantidadeLinhas = 0;
    	if (tabela == getJTableBandeirado())
    	{
    		quantidadeLinhas = 1;
    		jscroll = jScrollPaneBandeirado;
    	}
    	else
    	{
        	quantidadeLinhas = 3;
        	jscroll = jScrollPane;
    	} 
        
        int linhaScroll = 0;
        
        if (!cima)
        {
        	if (tabela != getJTableBandeirado())
        	{
	        	if (proximaLinha < tabela.getRowCount()) {    	
	                tabela.editCellAt(proximaLinha, colunaGeral);            
	                tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(proximaLinha, colunaGeral), true,
	                        proximaLinha, colunaGeral).requestFocus();                
	
	            }     	            	
        	}
        	
        	
            // Scroll offset: 0 below the threshold, the threshold itself at it, and 16 per row
            // beyond it plus the threshold. Example for the special table with next row 5: the bar
            // is set to 16 x 2 + 3 = 35.
            if (proximaLinha < quantidadeLinhas )
            {
                jscroll.getVerticalScrollBar().setValue(0);
                linhaScroll = 0;
            }     
            
            if (proximaLinha == quantidadeLinhas)
            {
                jscroll.getVerticalScrollBar().setValue(quantidadeLinhas);
                linhaScroll = quantidadeLinhas;
            }     
            else if (proximaLinha > quantidadeLinhas) 
            {
            	//16 È justamnete o k a gente tem que andar por toque
            	int	posicionamento = 16;
        		int diferenca = proximaLinha - quantidadeLinhas;        		        	                 	            		            	   
        		linhaScroll = posicionamento * diferenca + 3;
                jscroll.getVerticalScrollBar().setValue(posicionamento * diferenca + quantidadeLinhas);
            }	            			            

			 // The queued ControleScroll then applies linhaScroll, which always adds 3, to the
			 // special pane, whichever table moved.
			 ControleScroll controleScroll = new ControleScroll(this,linhaScroll);
    		 SwingUtilities.invokeLater(controleScroll);	            
        }
        else
        {
            if (proximaLinha < quantidadeLinhas )
            {   
                jscroll.getVerticalScrollBar().setValue(0);
                linhaScroll = 0;
            }     
            
            if (proximaLinha == quantidadeLinhas)
            {
                jscroll.getVerticalScrollBar().setValue(quantidadeLinhas);
                linhaScroll = quantidadeLinhas;
            }     
            else if (proximaLinha > quantidadeLinhas) 
            {
            	//16 È justamnete o k a gente tem que andar por toque
            	int	posicionamento = 16;
        		int diferenca = proximaLinha - quantidadeLinhas;        		        	                 	            		            	   
        		linhaScroll = posicionamento * diferenca + 3;
                jscroll.getVerticalScrollBar().setValue(posicionamento * diferenca + quantidadeLinhas);
            }
			 ControleScroll controleScroll = new ControleScroll(this,linhaScroll);
    		 SwingUtilities.invokeLater(controleScroll);	            

            // Moving above row 0 opens no cell and only logs.
            if (proximaLinha  >= 0) {
            	CSIDebug.println("Colcando foco pra cima");
                tabela.editCellAt(proximaLinha, colunaGeral);    
                tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(proximaLinha, colunaGeral), true,
                        proximaLinha, colunaGeral).requestFocus();                
            }
            else
            {
            	CSIDebug.println("Limite de foco pra cima");
            }
            
        }
           	 		
    }    

	/**
	 * Steps the special table's editor one column to the right. Leaving column 7 jumps to column 5
	 * of the next row; past the last row, permiteZerarRotativo is refreshed and the revolving
	 * table gets focus. The scroll uses the same 3-row threshold; for example, next row 4 gives 16
	 * x 1 + 3 = 19.
	 */
	final void  ajustaFocoCelulaTEMP(JTable tabela, int linhaGeral, int colunaGeral)
	{
	    valorMinimoCompulsorio = CSIBigDecimal.ZERO;
	    valorMaximoCompulsorio = CSIBigDecimal.ZERO;
	    
		int proximaLinha = linhaGeral;
		int proximaColuna = colunaGeral + 1;

		if (colunaGeral == 7)
		{
    		proximaLinha = linhaGeral + 1;
    		//5 È a coluna da tabela de especiais onde se muda a quantidade de parcelas
    		proximaColuna = 5;
    		if (proximaLinha >= tabela.getRowCount())
    		{
    			permiteZerarRotativo = verificaQuantidadeEspeciaisSelecionadas();
				getTabelaRotativo().requestFocus();    			
    		}
    				
		}
		
		colocaFoco = false;
		// Skipped when the next row does not exist, so only the focus request for the revolving
		// table above takes effect.
		if (proximaLinha < tabela.getRowCount()) {    	
            tabela.editCellAt(proximaLinha, proximaColuna);            
            tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(proximaLinha, proximaColuna), true,
                    proximaLinha, proximaColuna).requestFocus();                
        }     				
        
        int linhaScroll = 0;
        //3 È justamente a linha k esta anexada ao scroll da parte de cima
        if (proximaLinha < 3 )
        {
        	linhaScroll = 0;
        }
        else if (proximaLinha  ==  3)
        {
        	linhaScroll = 3;
        }
        else if (proximaLinha > 3)
        {
        	//16 È justamnete o k a gente tem que andar por toque
        	int	posicionamento = 16;
        	int diferenca = proximaLinha - 3;        		        	                 	    
            linhaScroll = posicionamento * diferenca + 3;
        }		
        
        ControleScroll controleScroll = new ControleScroll(this,linhaScroll);
        SwingUtilities.invokeLater(controleScroll);				    	
	}

    /**
     * Implementado para valida√ß√£o da apresenta√ß√£o do desconto
     * conforme No de dias especificados
     * (Par√¢metro geral NUM_DIAS_DESCONTO_CREDIARIO)
     * Col 10 - Total a Pagar se a data de pagamento > D + Parametro dado mostra = assim;
     * Caso contr√°rio zerar a coluna de desconto (Col 9) e subtrair o valor da Col 10
     */
    private Object[] validaApresentacaoDesconto(Object[] valoresOriginais) {
        // Returns a copy of a plain-mode row. It returns the original array instead when the
        // parameter is missing, is not numeric, or the date text cannot be parsed. The copy zeroes
        // columns 6 to 9 and the total when the quantity text is not a positive number, which is
        // every freshly built plain row, since those hold "000".
        Object[] resposta = new Object[valoresOriginais.length];
        String valor = null;
        Data dataAtual = new Data();
        boolean efetivaDesconto = false;
        CSIBigDecimal descontoNaoEfetivado = CSIBigDecimal.ZERO;
        
        // Recupera o nr de dias como parametro
        valor = ParametrosGeraisPDV.getDescricao("NUM_DIAS_DESCONTO_CREDIARIO");

        // Se o parametro n√£o foi atribuido, ent√£o desconto n√£o precisa ser validado
        if (valor == null || valor.startsWith("MsgNotFound")) {
            // With no parameter configured the discount shown is the one computed by
            // obtemDadoCrediarioEspecial, unchanged.
            return valoresOriginais;
        }

        int valorParametrizado;
        try {
            valorParametrizado = Integer.parseInt(valor);
        } catch (Exception e) {
            return valoresOriginais;
        }

        // Quantidade de parcelas (coluna 5), usada pelas colunas seguintes
        String quantidade = "0";
        for (int i = 0; i < valoresOriginais.length; i++) {
            // Primeiro devemos validar a dataPagamento (coluna 3)
            if (i == 3) {
                // Column 3 must already hold day/month/year text; the caller formats it before
                // calling. efetivaDesconto becomes true when dataPagamento.subtraiDatas(dataAtual)
                // reaches the parameter. Because columns are visited in order, this is decided
                // before column 9 is read.
                String dataString = (String) valoresOriginais[i];
                try {
                    // Data pagamento
                    Data dataPagamento = Data.recuperaData(dataString, "dd/mm/yyyy");

                    // Se dataPagmento < dataAtual + parametro (n)
                    // nao efetiva desconto
                    if (dataPagamento.subtraiDatas(dataAtual) >= valorParametrizado) {
                        efetivaDesconto = true;
                    }
                } catch (ExcecaoDataInvalida edi) {
                    return valoresOriginais;
                }
            }

            // Se for String deve ser copiado diretamente
            if (valoresOriginais[i] instanceof String) {
                String temp = new String((String) valoresOriginais[i]);
                resposta[i] = temp;
                if (i == 5) {
                    quantidade = temp;
                }
            }

            // Se for um CSIBigDecimal deve deverir ser clonado (nao quero
            // incrementar a referencia)
            else if (valoresOriginais[i] instanceof CSIBigDecimal) {
                // Se for a coluna desconto (9) e a data de pagamento
                // n√£o for >= + parametro(n)
                // Zera sua refenrencia
                if (i == 9 && !efetivaDesconto) {
                    // The withheld discount is remembered so the total column, visited next, can
                    // be adjusted by it.
                    resposta[i] = CSIBigDecimal.ZERO;
                    // Salva o desconto por causa do calculo de total/pagar
                    descontoNaoEfetivado = (CSIBigDecimal) valoresOriginais[i];
                }
                // Se estiver validando o total a pagar (col 10)
                // e houve o nao pagamento do desconto -> subtrair
                else if (i == 10) {
                    int quantidadeParcelas = -1;
                    try {
                        quantidadeParcelas = Integer.parseInt(quantidade);
                    } catch (Exception e) {
                    }

                    // Example: quantity "002", total 210.00 and a withheld discount of 6.00 give
                    // 204.00 in column 10. A result below zero is stored as zero, and a
                    // non-positive quantity makes the total zero.
                    CSIBigDecimal temp = CSIBigDecimal.ZERO;
                    if (quantidadeParcelas > 0) {
                        temp = new CSIBigDecimal(((CSIBigDecimal) valoresOriginais[i]).toString());

                    }
                    if (temp.subtract(descontoNaoEfetivado).lesser(CSIBigDecimal.ZERO)) {
                        resposta[i] = CSIBigDecimal.ZERO;
                    } else {
                        resposta[i] = temp.subtract(descontoNaoEfetivado);
                    }
                }
                // Colunas especiais que possuem valor so quando possuir quantidade
                else if (i == 6 || i == 7 || i == 9 || i == 8) {
                    int quant = -1;
                    try {
                        quant = Integer.parseInt(quantidade);
                    } catch (Exception e) {
                    }

                    if (quant > 0) {
                        CSIBigDecimal temp = new CSIBigDecimal(((CSIBigDecimal) valoresOriginais[i]).toString());
                        resposta[i] = temp;
                    } else {
                        resposta[i] = CSIBigDecimal.ZERO;
                    }
                } else {
                    CSIBigDecimal temp = new CSIBigDecimal(((CSIBigDecimal) valoresOriginais[i]).toString());                    
                    resposta[i] = temp;
                    
                    
                }
            } else {
                resposta[i] = valoresOriginais[i];
            }

        }

        return resposta;
    }    

    /**
     * Sets the discount column from the stored per-installment discounts of the first quantidade
     * installments and marks the contract in hashAuxiliar, so later recomputations keep its
     * discounts. It then rewrites increase, fine, discount and total from the contract's original
     * sums, moves the editor forward twice and recomputes the grand total. Returns false in every
     * case.
     */
    final boolean exibeDescontoManual(int linhaGeral, int quantidade, String contrato)
    {
        // Se encontrou o contrato (chave) exibe seus valores de desconto
        Vector descontos = null;
        for(int i = 0; i<contratoDesconto.size(); i++)
        {
            ContratoDesconto cd = (ContratoDesconto) contratoDesconto.get(i);
            String contratoRecuperado = cd.getContrato(); 
            if(contratoRecuperado.equalsIgnoreCase(contrato))
            {
                descontos = cd.getValores();
                break;
            }
        }
        
        CSIBigDecimal valor = CSIBigDecimal.ZERO;
        if(descontos != null)
        {
            for(int k=0; k<descontos.size(); k++)
            {
                if(k < quantidade)
                {
                    valor = valor.add((CSIBigDecimal) descontos.get(k));
                }
            }
        }
        
        // This first value is replaced a few lines below by the column-9 sum from
        // retornaValorAcumuladoPorContrato.
        getTabelaEspecial().setValueAt(valor, linhaGeral, 9);

	        // From now on the due-date rule no longer withholds this contract's discounts in
	        // ajustaValoresEspeciais or in the plain-mode export.
	        hashAuxiliar.put(contrato, Boolean.TRUE);	          	          


        // Re-calcula novos valores e ajusta
        CSIBigDecimal valorOriginalParcelas = retornaValorAcumuladoPorContrato(quantidade, linhaGeral, 4); //Col Parcelas
	    CSIBigDecimal valorOriginalAcrescimo = retornaValorAcumuladoPorContrato(quantidade, linhaGeral,6);
	    getTabelaEspecial().setValueAt(valorOriginalAcrescimo,linhaGeral, 6);
	
	    CSIBigDecimal valorOriginalMulta= retornaValorAcumuladoPorContrato(quantidade, linhaGeral,7);
	    getTabelaEspecial().setValueAt(valorOriginalMulta,linhaGeral,7);
	
	    CSIBigDecimal valorOriginalDesconto = retornaValorAcumuladoPorContrato(quantidade, linhaGeral,9);
	    getTabelaEspecial().setValueAt(valorOriginalDesconto,linhaGeral,9);
        // The fee sum enters the total but is not written to column 8.
        CSIBigDecimal taxaOriginalCobranca = retornaValorAcumuladoPorContrato(quantidade, linhaGeral, 8);
	    
	    
	    
	
	    CSIBigDecimal valorFinal = calculaTotalEspecial(valorOriginalParcelas, valorOriginalAcrescimo, valorOriginalMulta, taxaOriginalCobranca, valorOriginalDesconto);
        getTabelaEspecial().setValueAt(valorFinal,linhaGeral,10);
	    //Ajusta o valor final
		ajustaFocoElementosTabela(getTabelaEspecial(), linhaGeral, 6);
		// Two forward moves, starting after columns 6 and 7 of the row, each opening the next
		// editable cell after that column.
		ajustaFocoElementosTabela(getTabelaEspecial(), linhaGeral, 7);
		ajustaValorTotalGeral();
        
		boolean retorno = false;
        return retorno;
    }

	/**
	 * Exibe os seguros em atraso do rotativo para que o usu√°rio escolha quais
	 * deseja pagar.
	 * Retorna a soma das parcelas dos seguros selecionados, ou null se a tela
	 * n„o retornou seguros.
	 */
	final CSIBigDecimal exibeTelaSegurosAPagar()
	{
		// Opens TelaSegurosAPagar modally with the insurance list, the queue and the bandeirado
		// total. If a result comes back, dadosCrediario's insurance vector is replaced by the
		// returned one and the sum of its selected parcels is returned; otherwise the result is
		// null and the data is left unchanged.
		CSIBigDecimal novoValor = CSIBigDecimal.ZERO;
		//No caso das vendas bandeiradas, considera tambÈm o total bandeirado
		TelaSegurosAPagar telaSegurosAPagar = new TelaSegurosAPagar(this, true, dadosCrediario.getInfoSeguros(), pedidoPapaFilaRecebimento, getTotalBandeirado());
		RetornoTelaSegurosAPagar retorno = telaSegurosAPagar.play();
		if ((retorno != null) && (retorno.getValor() != null))
		{
			Vector vetor = retorno.getValor();
			for (int i=0; i < vetor.size(); i++)
			{
				DadosInfoCrediarioAutorizadorExterno.InfoSeguros dados = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros)vetor.elementAt(i);
				if (dados.isSeguroSelecionado())
				{
					novoValor = novoValor.add(dados.getValorParcela());
				}
			}
			// The selected flags in this vector now decide which insurances
			// criaInformacoesPagamento exports.
			dadosCrediario.setInfoSeguros(vetor);
		}
		else
		{
			return null;
		}
		
		return novoValor;
		
	}

    /**
     * MÈtodo responsavel por ajustar os valores
     * mÌnimo, total a pagar, atraso e cobranÁa
     * da tabela do rotativo, em acordo com o seguro a pagar.
     */
    final void ajustaValoresRotativo()
    {
        // Rebuilds the revolving minimum and amount to pay from the balance in column 0 and the
        // current valorSegurosRotativo, and puts increase plus fine and the fee back to the
        // authorizer's originals. Example: balance 300.00, minimum 50.00 and insurance 15.00 give
        // 65.00 and 315.00.
        int linha = 0;
        CSIBigDecimal saldoRotativo = (CSIBigDecimal)getTabelaRotativo().getValueAt(linha, 0);
        CSIBigDecimal valorMinimo = dadosCrediario.getValorMinimo().add(valorSegurosRotativo);
        CSIBigDecimal valorAPagar = saldoRotativo.add(valorSegurosRotativo);
        
        getTabelaRotativo().setValueAt(valorMinimo, linha, 4);
        getTabelaRotativo().setValueAt(valorAPagar, linha, 5);
        
        getTabelaRotativo().setValueAt(dadosCrediario.getValorAcresRotativo().add(dadosCrediario.getValorMultaRotativo()), linha, 6);
        getTabelaRotativo().setValueAt(dadosCrediario.getTaxaCobrancaRotativo(), linha, 7);
        
        
        valorAcresRecalculado = dadosCrediario.getValorAcresRotativo();
    	valorMultaRecalculado = dadosCrediario.getValorMultaRotativo();
    	valorTaxaCobrancaRecalcudado = dadosCrediario.getTaxaCobrancaRotativo();
        
        /*
         *  Os valores do rotativo voltam aos originais.
         */
        recalculouRotativo = false;
    }

  	/**
  	 * Set by reCalculaMultaAcrescimoNovo when the delay reaches the carência. While set,
  	 * criaInformacoesPagamento takes the increase-handling branch even when less than the full
  	 * balance is paid.
  	 */
  	private boolean recalculouRotativoRegra3 = false;

	/**
	 * Exports the dialog state into conjInfoPagamento. Each chosen installment of every special
	 * row with a positive count becomes one InformacoesPagamentoExtensivel keyed by the contract
	 * text. One revolving entry under contract "0" follows when the amount to pay plus increase is
	 * positive. The set is also stored in retorno, and duplicates refused by inclui are only
	 * logged.
	 */
	final ConjuntoInformacoesPagamento criaInformacoesPagamento(ConjuntoInformacoesPagamento conjInfoPagamento)
	{
		/*
		 * Le a tabela de Informacoes Por Contrato, recuperando os dados e criando
		 * o objeto do tipo InformacoesPagamentoExtensivel a ser retornado
		 */
		boolean houveAlteracaoMultaOuAcrescimoEspecial = false;
		int quantidadeLinhasEspecial = getTabelaEspecial().getRowCount();
		for(int i = 0 ; i < quantidadeLinhasEspecial ; i++)
		{
			// Rows whose quantity text does not parse are skipped, as are rows at zero.
			String qtdStr = (String) getTabelaEspecial().getValueAt(i , 5);
			int qtd = 0;
			try
			{
				qtd = Integer.parseInt(qtdStr);
			}
			catch (Exception e)
			{
				continue;
			}

			if (qtd > 0)// se o numero de parcelas selecionadas tiver sido
						// alterada
			{
				CSIBigDecimal valorAcrescimoAcumulado = retornaValorAcumuladoPorContrato(qtd, i , 6);
				CSIBigDecimal valorMultaAcumulado = retornaValorAcumuladoPorContrato(qtd, i , 7);
				String contrato = (String)getTabelaEspecial().getValueAt(i , 0);
				// Unboxed directly, so the contract key must be in hashAuxiliar;
				// obtemDadoCrediarioEspecial puts every key it builds a row for.
				boolean temDesconto = ((Boolean)hashAuxiliar.get(contrato)).booleanValue();
				Vector vetor               = dadosCrediario.getInfoPagamentoEspecial();
				Vector novoVetor           = new Vector();
				// Collects this contract's installments in vector order; the first qty of them are
				// exported one by one.
				for(int j = 0 ; j < vetor.size() ; j++)
				{
					DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt(j);
					if(infoCredEspecial != null)
					{
						String contratoRecuperado = infoCredEspecial.getNumeroContrato() + "-" + infoCredEspecial.getDigitoContrato();
						CSIDebug.println(contrato);
						CSIDebug.println(contratoRecuperado);
						CSIDebug.println(j);
						if(contratoRecuperado.equalsIgnoreCase(contrato))
						{
							novoVetor.add(infoCredEspecial);
						}
					}
				}
				for(int contParcelas = 0 ; contParcelas < qtd ; contParcelas++)
				{
					CSIBigDecimal valorAcrescimoAlterado = (CSIBigDecimal) getTabelaEspecial().getValueAt(i , 6);
					CSIBigDecimal valorMultaAlterado = (CSIBigDecimal) getTabelaEspecial().getValueAt(i , 7);
					
					DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecialDetalhe = null;
					if(novoVetor != null)
						infoCredEspecialDetalhe = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) novoVetor.elementAt(contParcelas);
					try
					{
						InformacoesPagamentoExtensivel infoPagamento = new InformacoesPagamentoExtensivel(contrato);
						// Cria um objeto do tipo InformacoesPagamentoExtensivel
						// e coloca a data do sistema.
						infoPagamento.setNumParcelas(infoCredEspecialDetalhe.getNumeroDaParcela());
						infoPagamento.setDataCredito(new Data());
						
						if (utilizaValoresNegociados)
							infoPagamento.setValorTaxaCobranca(infoCredEspecialDetalhe.getValorTaxaCobrancaNegociado());
						else
							infoPagamento.setValorTaxaCobranca(infoCredEspecialDetalhe.getValorTaxaCobranca());
						
						// The rate defaults to 0.02 when TAXA_MULTA_NEGOCIACAO_ONLINE is missing
						// or not numeric. Both negotiation rates are read again for every
						// installment.
						CSIBigDecimal taxaMultaNegociada = new CSIBigDecimal("0.02");
				  		// Le a taxa de multa negociada do parametro
				  		try
				  		{
				  			String taxaMultaStr = ParametrosGeraisPDV.getDescricao("TAXA_MULTA_NEGOCIACAO_ONLINE");
				  			taxaMultaNegociada = new CSIBigDecimal(taxaMultaStr);
				  			CSIDebug.println("Valor do parametro TAXA_MULTA_NEGOCIACAO_ONLINE = "+taxaMultaNegociada );
				  		}
				  		catch(Exception e)
				  		{
				  			taxaMultaNegociada = new CSIBigDecimal("0.02");
				  		}
				  		CSIBigDecimal taxaAcrescimoNegociada = new CSIBigDecimal("0.02");
				  		// Le a taxa de acrescimo negociada do parametro
				  		try
				  		{
				  			String taxaMultaStr = ParametrosGeraisPDV.getDescricao("TAXA_ACRESCIMO_NEGOCIACAO_ONLINE");
				  			taxaAcrescimoNegociada = new CSIBigDecimal(taxaMultaStr);
				  			CSIDebug.println("Valor do parametro TAXA_ACRESCIMO_NEGOCIACAO_ONLINE = "+taxaAcrescimoNegociada );
				  		}
				  		catch(Exception e)
				  		{
				  			taxaAcrescimoNegociada = new CSIBigDecimal("0.02");
				  		}
						// Plain-mode example: original increases 5.00 and 5.00 for two
						// installments with a cell of 7.00 give a difference of 3.00. The first
						// installment exports 2.00 and the second 5.00, which together match the
						// cell. A positive difference in increase or fine sets
						// houveAlteracaoMultaOuAcrescimoEspecial.
						if(contParcelas == 0)//Se eh a primeira iteracao busca o valor do acrecimo da tabela e diminui com o valor nao considerado
						{
							CSIBigDecimal diferencaAcrescimo = valorAcrescimoAcumulado.subtract(valorAcrescimoAlterado);
							CSIBigDecimal diferencaMulta = valorMultaAcumulado.subtract(valorMultaAlterado);
							CSIDebug.println("TelaPagamentoCrediario :: Valor Acrescimo Alterado :: "+diferencaAcrescimo);
							CSIDebug.println("TelaPagamentoCrediario :: Valor Multa Alterado :: "+diferencaMulta);
							if ( (diferencaAcrescimo != null && diferencaAcrescimo.greater(CSIBigDecimal.ZERO)) || (diferencaMulta != null && diferencaMulta.greater(CSIBigDecimal.ZERO)) )
							{
								houveAlteracaoMultaOuAcrescimoEspecial = true;
							}
							// Negotiated mode exports the negotiated increase and fine, unless
							// validaAjusteValoresNegociados selects the rate-based amounts.
							if(utilizaValoresNegociados)
							{
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 1))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaAcrescimoNegociada).divide(CSIBigDecimal.CEM,4);
									infoPagamento.setValorTarifa(novoValor);
								}
								else
								{
									infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimoNegociado());	
								}
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 0))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaMultaNegociada).divide(CSIBigDecimal.CEM,4);	
									infoPagamento.setValorJuros(novoValor);
								}
								else
								{
									infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMultaNegociado());
								}
							}
							else
							{
								infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimo().subtract(diferencaAcrescimo));
								infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMulta().subtract(diferencaMulta));
							}
						}
						else // Coloca o valor total
						{
							if(utilizaValoresNegociados)
							{
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 1))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaAcrescimoNegociada).divide(CSIBigDecimal.CEM,4);
									infoPagamento.setValorTarifa(novoValor);
								}
								else
								{
									infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimoNegociado());
								}
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 0))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaMultaNegociada).divide(CSIBigDecimal.CEM,4);
									infoPagamento.setValorJuros(novoValor);	
								}
								else
								{
									infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMultaNegociado());
								}
							}
							else
							{
								infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimo());
								infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMulta());
							}
						}
						
				  		// With a numeric NUM_DIAS_DESCONTO_CREDIARIO, plain mode exports an
				  		// installment's discount only when its due-date difference reaches the
				  		// parameter or the contract was marked by exibeDescontoManual. A missing
				  		// or non-numeric parameter exports zero. Negotiated mode exports the
				  		// negotiated discount in every case.
				  		Data dataAtual = new Data();
				  		// Verifica o Parametro de dias permitidos para desconto
				  		String valor = ParametrosGeraisPDV.getDescricao("NUM_DIAS_DESCONTO_CREDIARIO");
				  		if (valor != null && !valor.startsWith("MsgNotFound") )
				  		{
					  		try
							{
								
					  			int valorParametrizado = Integer.parseInt(valor);
			  					// vencimento a menos dias que o parametrizado e contrato sem desconto: nao aplica o desconto da parcela
			  					if (infoCredEspecialDetalhe.getDataVencimento().subtraiDatas(dataAtual) < valorParametrizado && !temDesconto )
			  					{ 
									if(utilizaValoresNegociados)
										infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
									else
										infoPagamento.setValorDesconto(CSIBigDecimal.ZERO);
			  					}
			  					else
			  					{
									if(utilizaValoresNegociados)
										infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
									else
										infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDesconto());
			  					}
							}
							catch (Exception e)
							{
								if(utilizaValoresNegociados)
									infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
								else
									infoPagamento.setValorDesconto(CSIBigDecimal.ZERO);
							}
				  		}
				  		else
				  		{
				  			if(utilizaValoresNegociados)
				  				infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
				  			else
				  				infoPagamento.setValorDesconto(CSIBigDecimal.ZERO);
				  		}

				  		
						infoPagamento.setNumeroCliente("" + dadosCrediario.getCodigoCartao() + dadosCrediario.getDigitoCartao());
						// Payment type 7 is set on the special, revolving and invoice entries
						// alike.
						infoPagamento.setTipoPagamento(7);
						try
						{
							Cliente cliente = new Cliente(new PessoaFisica());
							cliente.setNome(dadosCrediario.getNomeCliente());
							infoPagamento.setCliente(cliente);
						}
						catch(Exception esi)
						{
							CSIDebug.println("TelaPagamentoCrediario::criaInformacoesPagamento::N\u00e3o foi possivel setar nome do cliente");
						}
						try
						{
							infoPagamento.setEmpresaCreditada(dadosCrediario.getLojaOrigem());
						}
						catch (ExcecaoEmpresaCreditadaInvalido e)
						{
							CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento::N\u00e3o foi possivel setar loja de origem");
						}
						
						//Coloca a quantidade de parcelas que está selecionada na Tabela
						infoPagamento.setQtdParcela(Integer.parseInt((String)getTabelaEspecial().getValueAt(i , 5)));
						infoPagamento.setValorParcelas(infoCredEspecialDetalhe.getValorParcela());
						
						try
						{
							// The payment amount is the object's current payment value plus this
							// installment's value.
							infoPagamento.setValorPagamento(infoPagamento.getValorPagamento().add(infoPagamento.getValorParcelas()));
							CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: contrato: "+infoPagamento.getNumeroDoc()+" valorPagamento: "+infoPagamento.getValorPagamento()+" valorParcela: "+infoPagamento.getValorParcelas());
						}
						catch(ExcecaoValorInvalido e){}
						try
						{
							Data dataVencimento = infoCredEspecialDetalhe.getDataVencimento();
							infoPagamento.setDataVencimento(dataVencimento);
						}
						catch (ExcecaoDataVencimentoInvalido e){}
						try
						{
							conjInfoPagamento.inclui(infoPagamento);
						}
						catch (ExcecaoObjetoJaExistente e)
						{
							CSIDebug.println(e);
						}
					}
					catch (ExcecaoNumeroDocInvalido e) {}
				}
			}
		}
		
		CSIDebug.println("TelaPagamentoCrediario :: Houve Altera\u00e7\u00e3o da multa ou acrescimo no recebimento de prestacao especial :: "+houveAlteracaoMultaOuAcrescimoEspecial);

		// Only plain mode reports changed increase or fine back to the caller.
		if (houveAlteracaoMultaOuAcrescimoEspecial && !utilizaValoresNegociados )
			retorno.setHouveAlteracaoValores(true);
			
		
		// Revolving part: the amount to pay plus increase-and-fine decides whether anything is
		// exported, and reading row 0 requires the revolving row to exist.
		CSIBigDecimal valorTotalRotativo =  (CSIBigDecimal) getTabelaRotativo().getValueAt(0 , 5);
		CSIBigDecimal valorAcrescimoRotativo = CSIBigDecimal.ZERO;
		
		
		if(getTabelaRotativo() != null){
			if(getTabelaRotativo().getValueAt(0 , 6) != null)
				valorAcrescimoRotativo = (CSIBigDecimal) getTabelaRotativo().getValueAt(0 , 6);
			
		}
		
		CSIDebug.println("TelaPagamentoCrediario.criaInformacoesPagamento:: valorTotalRotativo--> " + valorTotalRotativo);
		CSIDebug.println("TelaPagamentoCrediario.criaInformacoesPagamento:: valorAcrescimoRotativo--> " + valorAcrescimoRotativo);
		CSIDebug.println("TelaPagamentoCrediario.criaInformacoesPagamento:: tamanhoTabelaRotativo--> " + getTabelaRotativo().getRowCount());
		
		
		valorTotalRotativo = valorTotalRotativo.add(valorAcrescimoRotativo);
		int linha = 0;
		if(getTabelaRotativo().getRowCount() == 1 && valorTotalRotativo.greater(CSIBigDecimal.ZERO))
		{
			try
			{
				InformacoesPagamentoExtensivel infoPagamento = null;
				infoPagamento = new InformacoesPagamentoExtensivel("0");
				infoPagamento.setEmpresaCreditada(dadosCrediario.getLojaOrigem());



				CSIBigDecimal valorRecebidoRotativo = (CSIBigDecimal) getTabelaRotativo().getValueAt(linha , 5);

				CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: recalculouRotativo ? " + recalculouRotativo);
				CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: recalculouRotativoRegra3 ? " + recalculouRotativoRegra3);

				CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: valorRecebidoRotativo :: " + valorRecebidoRotativo);
				
				// Increase handling applies when the full balance is paid without a recalculation,
				// or after the carência recalculation. A customer flagged by
				// verificaClienteBloqueioCO pays increase plus fine as tariff. A difference below
				// 3 sends the increase as tariff and the fine as interest. Otherwise the increase
				// is added to the payment and the fine becomes the tariff. Partial payments keep
				// increase as tariff and fine as interest.
				if( ( valorRecebidoRotativo.greaterOrEquals(dadosCrediario.getValorSaldo()) && !recalculouRotativo ) || recalculouRotativoRegra3 )
				{
					CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: Vou adicionar o acrescimo ao valor recebido");
					
					// Day difference from the card due date to today as returned by new
					// Data().subtraiDatas.
					int diferenca = new Data().subtraiDatas(dadosCrediario.getVencimento());
					if( verificaClienteBloqueioCO() )
					{
						CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: Vou usar regra com cliente acima de 60 dias");
						infoPagamento.setValorPagamento(valorRecebidoRotativo);
						infoPagamento.setValorTarifa(valorAcresRecalculado.add(valorMultaRecalculado));
						infoPagamento.setValorJuros(CSIBigDecimal.ZERO);		
					}
					else if( diferenca < 3 )
					{
						infoPagamento.setValorPagamento(valorRecebidoRotativo);
						infoPagamento.setValorTarifa(valorAcresRecalculado);
						infoPagamento.setValorJuros(valorMultaRecalculado);		
					}
					else
					{
						valorRecebidoRotativo = valorRecebidoRotativo.add(valorAcresRecalculado);
						
						infoPagamento.setValorPagamento(valorRecebidoRotativo);
						infoPagamento.setValorTarifa(valorMultaRecalculado);
						infoPagamento.setValorJuros(CSIBigDecimal.ZERO);					
					}
				}
				else
				{
					infoPagamento.setValorPagamento(valorRecebidoRotativo);
					infoPagamento.setValorTarifa(valorAcresRecalculado);
					infoPagamento.setValorJuros(valorMultaRecalculado);
				}
				
				infoPagamento.setValorTaxaCobranca(valorTaxaCobrancaRecalcudado);

				infoPagamento.setValorDesconto(dadosCrediario.getValorDescontoRotativo());
				infoPagamento.setDataCredito(new Data());

				// The due date is parsed back from the display text in column 2, so that cell must
				// keep the day/month/year form.
				Data dataVencimento = Data.recuperaData((String) getTabelaRotativo().getValueAt(linha , 2), "dd/mm/yyyy");
				infoPagamento.setDataVencimento(dataVencimento);

				infoPagamento.setTipoPagamento(7);

				/*----- parcela rotativo isendo paga pelo contrato 0 -----*/
				infoPagamento.setValorParcelas(valorRecebidoRotativo);

				infoPagamento.setNumeroCliente("" + dadosCrediario.getCodigoCartao() + dadosCrediario.getDigitoCartao());
				try
				{
					Cliente cliente = new Cliente(new PessoaFisica());
					cliente.setNome(dadosCrediario.getNomeCliente());
					infoPagamento.setCliente(cliente);
				}
				catch(Exception esi)
				{
					CSIDebug.println("TelaPagamentoCrediario::criaInformacoesPagamento::N\u00e3o foi possivel setar nome do cliente");
				}
				
				// Parallel vectors of the selected insurances. Type-1 entries carry a payment type
				// and a policy id; the others get empty strings and are counted in
				// quantidadeDeSeguros.
				Vector codSeguros          = new Vector();
				Vector valSeguros          = new Vector();
				Vector datSeguros          = new Vector();
				Vector tipoPagtoSeguros    = new Vector();
				Vector indApoliceSeguros   = new Vector();
				Vector seguros             = dadosCrediario.getInfoSeguros();
				int    quantidadeDeSeguros = 0;

				for(int i = 0 ; i < seguros.size() ; i++)
				{
					DadosInfoCrediarioAutorizadorExterno.InfoSeguros dadosSeguro = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros) seguros.elementAt(i);
					if( dadosSeguro.isSeguroSelecionado() )
					{
						codSeguros.add(dadosSeguro.getCodigoSeguro());
						valSeguros.add(dadosSeguro.getValorParcela());
						datSeguros.add(dadosSeguro.getDataVencimento());
						
						if(dadosSeguro.getTipoSeguro() == 1)
						{
							tipoPagtoSeguros.add("" + dadosSeguro.getTipoPagto());
							indApoliceSeguros.add(dadosSeguro.getIdentificadorApoliceSeguro());
						}
						else
						{
							quantidadeDeSeguros++;
							tipoPagtoSeguros.add("");
							indApoliceSeguros.add("");
						}
					}
				}

				String    []codigoSegurosPagamento         = new String    [codSeguros.size()];
				CSIBigDecimal [] valorSegurosPagamento     = new CSIBigDecimal [codSeguros.size()];
				Data       []dataSegurosPagamento          = new Data      [codSeguros.size()];
				String    []tipoPagtoSegurosPagamento      = new String    [codSeguros.size()];
				String    []indApoliceSegurosPagamento     = new String    [codSeguros.size()];
			
				for(int j = 0 ; j < codSeguros.size() ; j++)
				{
					codigoSegurosPagamento[j]     = (String) codSeguros.elementAt(j);
					valorSegurosPagamento[j]      = (CSIBigDecimal) valSeguros.elementAt(j);
					dataSegurosPagamento[j]       = (Data) datSeguros.elementAt(j);
					tipoPagtoSegurosPagamento[j]  = (String) tipoPagtoSeguros.elementAt(j);
					indApoliceSegurosPagamento[j] = (String) indApoliceSeguros.elementAt(j);
				}
				
				infoPagamento.setValorSeguro(valorSegurosPagamento);				
				infoPagamento.setCodigoSeguro(codigoSegurosPagamento);
				infoPagamento.setDataVencimentoSeguro(dataSegurosPagamento);
				infoPagamento.setTipoPagamentoSeguro(tipoPagtoSegurosPagamento);
				infoPagamento.setIdentificadorApoliceSeguro(indApoliceSegurosPagamento);
				infoPagamento.setQuantidadeSeguros(quantidadeDeSeguros);

				// The entry is added only when payment plus tariff plus interest minus discount is
				// positive; for example 320.00 + 8.00 + 6.00 - 0 = 334.00 is added.
				CSIBigDecimal valorTotalPagamento = infoPagamento.getValorPagamento()
														.add( infoPagamento.getValorTarifa() )
														.add( infoPagamento.getvalorJuros() )
														.subtract( infoPagamento.getvalorDesconto() );
				
				if ( valorTotalPagamento.greater(CSIBigDecimal.ZERO) )
					conjInfoPagamento.inclui(infoPagamento);
			}
			catch (Exception e)
			{
				// A failure drops only the revolving entry; the special entries already added stay
				// in the set.
				CSIDebug.println(e);
			}
		}
		// The same set object is both stored in retorno and returned.
		this.retorno.setValor(conjInfoPagamento);
		return conjInfoPagamento;
	}

    /**
     * For a modal dialog, show blocks until the dialog is hidden. The returned object holds
     * whatever the export methods stored, or the object created in initialize if they never ran.
     */
    public RetornoTelaPagamentoCrediario play()
    {
        
        this.show();
        
        return retorno;
    }

    /**
     * Sums one field over the first quantidade installments of the row's contract, always using
     * the plain values: column 4 installment, 6 increase, 7 fine, 8 fee, 9 discount; other column
     * numbers add nothing. The scan stops at the first entry after the contract's run, so
     * installments must be contiguous. Example: increases 5.00, 5.00, 5.00 with quantity 2 give
     * 10.00. Any exception gives zero.
     */
    private CSIBigDecimal retornaValorAcumuladoPorContrato(int quantidade, int linhaSelecionada, int coluna) {

        try {

            String numeroContrato = (String) this.getTabelaEspecial().getValueAt(linhaSelecionada, 0);
            int posicao = numeroContrato.lastIndexOf("-");
            String digitoContrato = numeroContrato.substring(posicao + 1);
            numeroContrato = numeroContrato.substring(0, posicao);

            CSIBigDecimal valor = CSIBigDecimal.ZERO;

            Vector vetor = dadosCrediario.getInfoPagamentoEspecial();

            boolean achouContrato = false;

            int limiar = quantidade;

            for (int j = 0; j < vetor.size(); j++) {

                DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt(j);

                if (infoCredEspecial.getNumeroContrato().equalsIgnoreCase(numeroContrato) && infoCredEspecial.getDigitoContrato().equalsIgnoreCase(digitoContrato) && (limiar > 0)) {

                    if (coluna == 6) {
                        valor = valor.add(infoCredEspecial.getValorAcrescimo());
                    } else if (coluna == 7) {
                        valor = valor.add(infoCredEspecial.getValorMulta());
                    } else if (coluna == 4) {
                        valor = valor.add(infoCredEspecial.getValorParcela());
                    } else if (coluna == 9) {
                        valor = valor.add(infoCredEspecial.getValorDesconto());
                    } else if (coluna == 8) {
                        valor = valor.add(infoCredEspecial.getValorTaxaCobranca());
                    }

                    achouContrato = true;

                    limiar--;

                } else if (achouContrato) {

                    return valor;
                }
            }

            return valor;

        } catch (Exception e) {

        }

        return CSIBigDecimal.ZERO;
    }

    /**
     * Shows the text in a modal JOptionPane owned by this dialog.
     */
    final void exibeMensagemErro(String mensagem) {
        JOptionPane.showMessageDialog(this, mensagem);
    }

    /**
     * True as soon as one special row's quantity parses above zero. Texts that do not parse count
     * as not chosen, and an empty table gives false.
     */
    final boolean verificaQuantidadeEspeciaisSelecionadas() {

        boolean resposta = false;

        int quantidadeLinhas = this.getTabelaEspecial().getRowCount();

        for (int k = 0; k < quantidadeLinhas; k++) {

            String qtdSelecionada = (String) this.getTabelaEspecial().getValueAt(k, 5);

            try 
            {

                if (Integer.parseInt(qtdSelecionada) > 0) {
                    resposta = true;
                    break;
                }

            } catch (Exception e) 
            {

            }
            
        }

        return resposta;
    }

    /**
     * When no special installment is chosen and the revolving amount to pay is zero, restores the
     * amount to pay (balance plus the insurance in column 1), increase plus fine, the fee and the
     * recalculated fields to the authorizer's values, and returns true. Otherwise nothing changes
     * and false is returned.
     */
    final boolean reexibeValoresRotativo() {

        boolean resposta = false;

        boolean temParcelasEspeciais = verificaQuantidadeEspeciaisSelecionadas();

        CSIBigDecimal valAApagar = (CSIBigDecimal) this.getTabelaRotativo().getValueAt(0, 5);

        if (temParcelasEspeciais == false && (valAApagar != null && valAApagar.equals(CSIBigDecimal.ZERO))) {

            CSIBigDecimal valorSeguros = (CSIBigDecimal) getTabelaRotativo().getValueAt(0, 1);

            CSIBigDecimal valorSaldo = dadosCrediario.getValorSaldo();
            valorSaldo.add(valorSeguros.add(dadosCrediario.getValorAcresRotativo().add(dadosCrediario.getValorMultaRotativo())));

            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: getJTable1() == " + getTabelaRotativo());

            // retornar valor original
            getTabelaRotativo().setValueAt((valorSaldo.add(valorSeguros)), 0, 5);

            // Pushes the restored amount into the column's editor component so an open editor
            // shows it; the returned component is not used.
            getTabelaRotativo().getCellEditor(0, 5).getTableCellEditorComponent(this.getTabelaRotativo(), this.getTabelaRotativo().getValueAt(0, 5), true, 0, 5);

            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: A PAGAR() == " + (valorSaldo.add(valorSeguros)));

            getTabelaRotativo().setValueAt(dadosCrediario.getValorMultaRotativo().add(dadosCrediario.getValorAcresRotativo()), 0, 6);
            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: ACRESCIMO() == " + (dadosCrediario.getValorMultaRotativo().add(dadosCrediario.getValorAcresRotativo())));

            getTabelaRotativo().setValueAt(dadosCrediario.getTaxaCobrancaRotativo(), 0, 7);
            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: TAXA COBRANCA() == " + (dadosCrediario.getTaxaCobrancaRotativo()));

            valorAcresRecalculado = dadosCrediario.getValorAcresRotativo();
            valorMultaRecalculado = dadosCrediario.getValorMultaRotativo();
            valorTaxaCobrancaRecalcudado = dadosCrediario.getTaxaCobrancaRotativo();
            
            resposta = true;
        }

        return resposta;

    }

    /**
     * Recalculates revolving increase and fine for a typed amount that includes valorSeguro.
     * Paying at least the balance after insurance, or exactly the balance, returns the original
     * pair. Otherwise base is valorDigitado minus valorSeguro, and the delay
     * dtAtual.subtraiDatas(dtVencimento) is compared with CARENCIA_MULTAS_CREDIARIO_ROTATIVO (0
     * when unset). Returns {increase, fine} and sets the two recalculation flags for
     * criaInformacoesPagamento.
     */
    final CSIBigDecimal[] reCalculaMultaAcrescimoNovo(CSIBigDecimal valorDigitado, Data dtVencimento, Data dtAtual, CSIBigDecimal valorSeguro) {

        // se o valor digitado for igual ao valor original do saldo, utiliza
        // este mesmo calcudo para o rotativo
        CSIBigDecimal valRotativo = dadosCrediario.getValorSaldo();

        CSIBigDecimal novoValorAcrescimo = CSIBigDecimal.ZERO;

        CSIBigDecimal novoValorMulta = CSIBigDecimal.ZERO;

        recalculouRotativo = false;
        recalculouRotativoRegra3 = false;
                
        int qtdCarencia = 0;

        try {

            String qtdDias = ParametrosGeraisPDV.getDescricao("CARENCIA_MULTAS_CREDIARIO_ROTATIVO");

            qtdCarencia = Integer.parseInt(qtdDias);

            CSIDebug.println("Valor do parametro CARENCIA_MULTAS_CREDIARIO_ROTATIVO = " + qtdDias);

        } 
        catch (Exception e) 
        {

        }

        // The fine rate defaults to 0.02 when TAXA_MULTA_ROTATIVO_ONLINE is missing or not
        // numeric.
        CSIBigDecimal taxaMulta = new CSIBigDecimal("0.02");

        try {

            String taxaMultaStr = ParametrosGeraisPDV.getDescricao("TAXA_MULTA_ROTATIVO_ONLINE");

            taxaMulta = new CSIBigDecimal(taxaMultaStr);

            CSIDebug.println("Valor do parametro TAXA_MULTA_ROTATIVO_ONLINE = " + taxaMulta);

        } catch (Exception e) {
            taxaMulta = new CSIBigDecimal("0.02");
        }


        int diferenca = dtAtual.subtraiDatas(dtVencimento);

        CSIDebug.println("TelaPagamentoCrediario::Diferenca entre vencimento(" + dtVencimento.toString() + ") - data atual( " + dtAtual.toString() + ") = " + diferenca);

        // Example with balance 300.00 and insurance 20.00: typing exactly 300.00, or 320.00 or
        // more, keeps the original increase and fine and leaves both flags false.
        if ((valRotativo != null && valRotativo.equals(valorDigitado)) || valorDigitado.subtract(valorSeguro).greaterOrEquals(valRotativo)) {
            
            CSIDebug.println("TelaPagamentoCrediario::Valor digitado igual ao original do rotativo");
            novoValorAcrescimo = dadosCrediario.getValorAcresRotativo();
            return new CSIBigDecimal[] {dadosCrediario.getValorAcresRotativo(), dadosCrediario.getValorMultaRotativo()};

        }


        // busca coeficiente
        CSIDebug.println("TelaPagamentoCrediario:: vou calcular o valor da multa e acrescimo");

        String coef = dadosCrediario.getCoefAcrescimoRotativo();

        // The coefficient text is padded to 12 characters and read with its last four characters
        // as decimals; for example "000000012345" becomes 00000001.2345, that is 1.2345.
        coef = StringUtil.completaString(coef, 12, '0', true);

        coef = coef.substring(0, coef.length() - 4) + "." + coef.substring(coef.length() - 4);

        CSIBigDecimal coeficiente = new CSIBigDecimal(coef);

        CSIDebug.println("TelaPagamentoCrediario::reCalculaMultaAcrescimoNovo - Valor coeficiente = " + coeficiente);

        // For a flagged customer the increase becomes base times coefficient plus base times fine
        // rate, and the fine is zero. Under the carência the increase is base times coefficient
        // with no fine. At or past the carência both are computed separately.
        if (this.verificaClienteBloqueioCO()) {
            
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo :: Cliente com atraso acima de 60 dias");
            recalculouRotativo = true;
            novoValorAcrescimo = valorDigitado.subtract(valorSeguro).multiply(coeficiente, 2, 4);
            novoValorMulta = valorDigitado.subtract(valorSeguro).multiply(taxaMulta, 2, 4);
            novoValorAcrescimo = novoValorAcrescimo.add(novoValorMulta).setScale(2, 4);
            novoValorMulta = CSIBigDecimal.ZERO;

        } else if (diferenca < qtdCarencia) {
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Cliente com atraso com menos de 3 dias");
            recalculouRotativo = true;
            novoValorAcrescimo = (valorDigitado.subtract(valorSeguro)).multiply(coeficiente).setScale(2, 4);
            novoValorMulta = CSIBigDecimal.ZERO;

        } else if (diferenca >= qtdCarencia) {
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Cliente com atraso com 3 e 60 dias");
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Valor do Seguro:: " + valorSeguro);
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Valor Digitado:: " + valorDigitado);
            // Example: typed 120.00, insurance 20.00, coefficient 0.05, rate 0.02 and a delay past
            // the carência give base 100.00, increase 5.00 and fine 2.00.
            recalculouRotativoRegra3 = true;
            novoValorMulta = valorDigitado.subtract(valorSeguro).multiply(taxaMulta, 2, 4);
            novoValorAcrescimo = (valorDigitado.subtract(valorSeguro)).multiply(coeficiente, 2, 4);

        }

        // A zero or negative original fine always leaves the recalculated fine at zero.
        if (dadosCrediario.getValorMultaRotativo().lesserOrEquals(CSIBigDecimal.ZERO)) {
            novoValorMulta = CSIBigDecimal.ZERO;
        }

        CSIDebug.println("TelaPagamentoCrediario::reCalculaMultaAcrescimo::novoValorMulta - " + novoValorMulta);
        CSIDebug.println("TelaPagamentoCrediario::reCalculaMultaAcrescimo::novoValorAcrescimo - " + novoValorAcrescimo);

        return new CSIBigDecimal[] {novoValorAcrescimo, novoValorMulta};
    }

    /**
     * Negotiated counterpart of ajustaValoresEspeciais. It sums installment values with the
     * negotiated increase, fine, discount and fee over the first quantidade installments of the
     * contract and writes columns 5 to 10 and the grand total. It has no bandeirado guard, no
     * due-date discount rule and no zero special case: a count of 0 writes "000" and zero amounts.
     */
    private boolean ajustaValoresNegociado(int quantidade, int linhaSelecionada, CSIBigDecimal valDigitadoMulta, CSIBigDecimal valDigitadoAcrescimo, boolean valoresAlterados) 
    {
        
        CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: INICIO");
        
        try 
        {

            String numeroContrato = (String) this.getTabelaEspecial().getValueAt(linhaSelecionada, 0);
            int posicao = numeroContrato.lastIndexOf("-");
            String digitoContrato = numeroContrato.substring(posicao + 1);
            numeroContrato = numeroContrato.substring(0, posicao);

            if (dadosCrediario != null && 
                dadosCrediario.getInfoPagamentoEspecial() != null && 
                dadosCrediario.getInfoPagamentoEspecial().size() > 0 && 
                dadosCrediario.getInfoPagamentoEspecial().size() >= quantidade) 
            {

                Vector vetorInfoPagtoEspecial = dadosCrediario.getInfoPagamentoEspecial();

                int quantidadeEspecifica = 0;

                Vector vetorEspecifico = new Vector();

                for (int i = 0; i < vetorInfoPagtoEspecial.size(); i++) 
                {

                    DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetorInfoPagtoEspecial.get(i);

                    String numeroContratoAtual = infoCredEspecial.getNumeroContrato();
                    String digitoContratoAtual = infoCredEspecial.getDigitoContrato();

                    if ((numeroContratoAtual.equalsIgnoreCase(numeroContrato) && digitoContratoAtual.equalsIgnoreCase(digitoContrato))) 
                    {
                        
                        quantidadeEspecifica++;
                        vetorEspecifico.add(infoCredEspecial);
                    }
                }
                
                // Example: a contract with two grouped installments refuses a count of 3, and the
                // quantity goes back to "0".
                if (quantidade > quantidadeEspecifica) 
                {
                    
                    JOptionPane.showMessageDialog(this, "Número de parcelas inválido!");
                    getTabelaEspecial().setValueAt("0", linhaSelecionada, 5);
                    this.getTabelaEspecial().setRowSelectionInterval(linhaSelecionada, linhaSelecionada);
                    this.ajustaValorTotalGeral();
                    this.qtdPermitida = false;
                    return false;
                    
                }
                
                this.qtdPermitida = true;
                CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
                CSIBigDecimal valorAcrescimo = CSIBigDecimal.ZERO;
                CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;
                CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
                CSIBigDecimal taxaCobranca = CSIBigDecimal.ZERO;

                CSIBigDecimal totalAPagar = CSIBigDecimal.ZERO;

                for (int i = 0; i < quantidade; i++) 
                {
                    
                    DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetorEspecifico.elementAt(i);
                    valorParcela = valorParcela.add(infoCredEspecial.getValorParcela());
                                    
                    if (i == 0 && valoresAlterados) 
                    {
                        valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimoNegociado());
                    } 
                    else 
                    {
                        valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimoNegociado());
                    }
                    
                    if (i == 0 && valoresAlterados) 
                    {
                        valorMulta = valorMulta.add(infoCredEspecial.getValorMultaNegociado());
                    } 
                    else 
                    {
                        valorMulta = valorMulta.add(infoCredEspecial.getValorMultaNegociado());
                    }
                    
                    valorDesconto = valorDesconto.add(infoCredEspecial.getValorDescontoNegociado());
                    taxaCobranca = taxaCobranca.add(infoCredEspecial.getValorTaxaCobrancaNegociado());
                    
                } // FIM DO FOR

                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorParcela :: " + valorParcela);
                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorAcrescimo :: " + valorAcrescimo);
                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorMulta :: " + valorMulta);
                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorDesconto :: " + valorDesconto);
                
                totalAPagar = calculaTotalEspecial(valorParcela, valorAcrescimo, valorMulta, taxaCobranca, valorDesconto);

                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: totalAPagar :: " + totalAPagar);
                
                String qtdStr = StringUtil.completaString("" + quantidade, 3, '0', true);
                
                this.getTabelaEspecial().setValueAt(qtdStr, linhaSelecionada, 5);
                this.getTabelaEspecial().setValueAt(valorAcrescimo, linhaSelecionada, 6);
                this.getTabelaEspecial().setValueAt(valorMulta, linhaSelecionada, 7);
                this.getTabelaEspecial().setValueAt(valorDesconto, linhaSelecionada, 9);
                this.getTabelaEspecial().setValueAt(taxaCobranca, linhaSelecionada, 8);
                this.getTabelaEspecial().setValueAt(totalAPagar, linhaSelecionada, 10);

                this.ajustaValorTotalGeral();                

                return true;
            } 
            else 
            {
                JOptionPane.showMessageDialog(this, "Número de parcelas inválido!");
                getTabelaEspecial().setValueAt("0", linhaSelecionada, 5);
                this.ajustaValorTotalGeral();
            }

            return false;
            
        } 
        catch (Exception e) 
        {
            CSIDebug.println(e);
            JOptionPane.showMessageDialog(this, "Erro na manipulação das parcelas!");
            getTabelaEspecial().setValueAt("0", linhaSelecionada, 5);           
        }

        return false;
    }

    /**
     * True when dataAtual.subtraiDatas(dataVencNaoPago) gives 60 or more; the result selects the
     * combined increase-and-fine rules in the revolving recalculation and export.
     */
    private boolean verificaClienteBloqueioCO() 
    {

        Data dataAtual = new Data();
        Data dataVencNaoPago = dadosCrediario.getVencimentoNaoPago();

        boolean resposta = false;
        
        CSIDebug.println("TelaCrediario::data atual - " + dataAtual);
        CSIDebug.println("TelaCrediario::data venc nao pago - " + dataVencNaoPago);
        CSIDebug.println("TelaCrediario::data atual - data venc nao pago = " + dataAtual.subtraiDatas(dataVencNaoPago));

        if (dataAtual != null && dataVencNaoPago != null && dataAtual.subtraiDatas(dataVencNaoPago) >= 60) 
        {
            resposta = true;
        }
        
        CSIDebug.println("TelaCrediario::verificaClienteBloqueioCO - " + resposta);

        return resposta;
    }

	/**
	 * Metodo validaAjusteValoresNegociados verifica se os valores dos acréscimo e
	 * multa devem ser recalculados para a negocição realizada pelo cliente
	 * 
	 * @param dataAtual,      recebe a data atual do sistema
	 * @param datavencimento, recebe a data de vencimento
	 * @param identificador,  1 para o acréscimo, 0 para a multa
	 * @return sempre false
	 */
	private boolean validaAjusteValoresNegociados(Data dataAtual, Data datavencimento, int identificador) {
		boolean resposta = false;
		CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Data atual - " + dataAtual);
		CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Data Venci - " + datavencimento);
		int atraso = datavencimento.subtraiDatas(dataAtual);
		CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Atraso - " + atraso);
		if (identificador == 1 && atraso < 0) {
			CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Acrescimo será recalculado.");
			resposta = true;
		}
		if (identificador == 0) {
			// The fine carência defaults to 0 when NUMERO_DIAS_MINIMO_MULTA_NEGOCIACAO_ONLINE is
			// missing or not numeric.
			int qtdCarencia = 0;
			try {
				// Parametro indica quantos dias de atraso sao necessários para aplicar a
				// multa.
				String qtdDias = ParametrosGeraisPDV.getDescricao("NUMERO_DIAS_MINIMO_MULTA_NEGOCIACAO_ONLINE");
				qtdCarencia = Integer.parseInt(qtdDias);
				CSIDebug.println("Valor do parametro NUMERO_DIAS_MINIMO_MULTA_NEGOCIACAO_ONLINE = " + qtdDias);
			} catch (Exception e) {
				qtdCarencia = 0;
			}
			if (dataAtual.subtraiDatas(datavencimento) >= qtdCarencia) {
				CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Multa será recalculada.");
				resposta = true;
			}

		}
		return false;
	}

	/**
	 * Metodo responsavel por incluir no conjunto as informações de pagamento de
	 * cada linha do bandeirado com valor, definindo o conjunto como retorno
	 * 
	 * @return ConjuntoInformacoesPagamento
	 */
	final ConjuntoInformacoesPagamento criaInformacoesPagamentoBandeirado(ConjuntoInformacoesPagamento conjuntoInfoPag) {
		// Cleared first, and set again only when an exported row is labelled Bandeirado.
		retorno.setEhBandeirado(false);
		String numeroContrato = "";
		for (int linha = 0; linha < getJTableBandeirado().getRowCount(); linha++) {

			CSIBigDecimal valorTotalBandeirado = (CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6);
			String descricaoProdutoCredito = (String) getJTableBandeirado().getValueAt(linha, 0);
			Integer linhaInteger = Integer.valueOf(linha);
			// Rows at zero or below are skipped. For the rest, the invoice is taken from
			// getFaturasClientes at the row index, which matches because the table was filled one
			// row per invoice in list order.
			if (valorTotalBandeirado.greater(CSIBigDecimal.ZERO)) {
				try {
					// Novo rotativo rows use contract "1" and sale type 5; all others use contract
					// "0" and sale type 4. The row index is passed as numParcelas.
					if (descricaoProdutoCredito.equals("Novo rotativo")) {
						numeroContrato = "1";
					} else {
						numeroContrato = "0";
					}
					// The cast assumes getFaturasClientes holds InfoFaturasClientes objects at
					// each index used by the table.
					DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes infoFaturaCliente = (DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes) dadosCrediario
							.getFaturasClientes().get(linha);
					// Seta o código do produto de crédito
					InformacoesPagamentoExtensivel infoPagamento = new InformacoesPagamentoExtensivel(numeroContrato);
					infoPagamento.setEmpresaCreditada(dadosCrediario.getLojaOrigem());
					infoPagamento.setNumParcelas(linha);
					infoPagamento.setValorPagamento((CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6));
					infoPagamento.setDataCredito(new Data());
					Data dataVencimento = Data.recuperaData((String) getJTableBandeirado().getValueAt(linha, 3),
							"dd/mm/yyyy");
					infoPagamento.setDataVencimento(dataVencimento);
					infoPagamento.setTipoPagamento(7);
					infoPagamento.setValorParcelas((CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6));
					infoPagamento.setNumeroCliente(
							dadosCrediario.getCodigoCartao() + dadosCrediario.getDigitoCartao());
					infoPagamento.setValorRecebBand((CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6));

					// Só seta o cartão bandeirado quando o código da fatura tem 16 dígitos
					if (StringUtil.zerosEsquerda(infoFaturaCliente.getCodigoCartaoFatura()).length() == 16) {
						infoPagamento.setCodCartaoBandeirado(infoFaturaCliente.getCodigoCartaoFatura());
					}
					infoPagamento.setCodigoTipoCartao(infoFaturaCliente.getTipoCartao());
					// Quantidade de vezes do parcelamento do novo rotativo negociado.

					if (mapaValorNovoRotativoNegociado.containsKey(linhaInteger)) {
						infoPagamento
								.setQtdVezesParcelamento((Integer) mapaQtdVezesNovoRotativoNegociado.get(linhaInteger));
					}

					if (descricaoProdutoCredito.equals("Novo rotativo")) {
						infoPagamento.setCodigoTipoVenda(5);
					} else {
						infoPagamento.setCodigoTipoVenda(4);
					}

					// Sinaliza que se trata de uma venda bandeirada
					if (descricaoProdutoCredito.equals("Bandeirado")) {
						retorno.setEhBandeirado(true);
					}
					try {
						Cliente cliente = new Cliente(new PessoaFisica());
						cliente.setNome(dadosCrediario.getNomeCliente());
						infoPagamento.setCliente(cliente);
					} catch (Exception esi) {
						CSIDebug.println(
								"TelaPagamentoCrediario::criaInformacoesPagamento::Não foi possivel setar nome do cliente");
					}
					// Só inclui parcelas que tem valores.
					if (infoPagamento.getValorPagamento().greater(CSIBigDecimal.ZERO))
						conjuntoInfoPag.inclui(infoPagamento);
				} catch (Exception e) {
					// A failing row is logged and skipped; the remaining rows are still exported.
					CSIDebug.println(e);
				}
			}
		}
		retorno.setValor(conjuntoInfoPag);
		return conjuntoInfoPag;

	}
}
