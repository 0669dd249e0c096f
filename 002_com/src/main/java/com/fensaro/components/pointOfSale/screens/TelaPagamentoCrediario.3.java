/*
 * A Swing dialog that fills three payment tables from the account data held in dadosCrediario:
 * special installment plans, the revolving balance and card invoices. Each fill method builds
 * headers from MensagensPDV keys or fixed text and installs a fresh model whose isCellEditable
 * consults utilizaValoresNegociados on every call. It then gives each column a money or text
 * renderer and editor and appends rows. The special-table fill also sorts rows by date, seeds the
 * hash and hashQtdPermitida maps by row index, and reapplies selections already queued in
 * pedidoPapaFilaRecebimento. The revolving fill stores its computed amounts in the valor* fields,
 * so dadosCrediario and utilizaValoresNegociados must be set before any fill runs.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.pedido.PedidoPapaFilaRecebimento;
import com.fensaro.info.planosPagamentos.RecebimentoPapaFilaEspecialParceladoSeguros;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class TelaPagamentoCrediario extends CSIDialog {

	/**
	 * Queue of receipts already chosen; the special-table fill looks up each row's plan key here
	 * to restore the quantity previously selected.
	 */
	private PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento;

	/* Ordena as linhas do crediario especial pela data da coluna 3, da mais recente para a mais antiga */
	protected class Comparador implements Comparator {
		/**
		 * The casts require element 3 of each row to still be a Data, so sorting must happen
		 * before that cell is replaced by display text. Example: row A dated 10/03 and row B dated
		 * 05/03 give dataPlano2 before dataPlano1, so the result is -1 and A stays ahead of B.
		 */
		public int compare(Object dados1, Object dados2) {
			Data dataPlano1 = (Data) ((Object[]) dados1)[3];
			Data dataPlano2 = (Data) ((Object[]) dados2)[3];

			int resultado;

			// Only the calendar day is compared, so two rows on the same day return 0 and, since
			// Arrays.sort on objects is stable, keep their original relative order.
			if (dataPlano2.antesSemHora(dataPlano1))
				resultado = -1;
			else if (dataPlano2.depoisSemHora(dataPlano1))
				resultado = 1;
			else
				resultado = 0;

			return resultado;
		}
	}

	/* Quantidade de parcelas ainda disponiveis para pagamento, por linha da tabela especial */
	final Hashtable hashQtdPermitida = new Hashtable();
	/**
	 * Keyed by row index as a String; the special-table fill sets "0" for every row it inserts.
	 */
	final HashMap hash = new HashMap();
	/**
	 * Holds the rows in the order obtemDadoCrediarioEspecial returned them; sorting works on an
	 * array copy, so indexes here can differ from table row indexes, although the Object[] rows
	 * themselves are shared.
	 */
	private Vector vetorDadosCrediarioEspecial;
	/*
	 * Atributo para armazenar se o crediario possui capacidade de desconto, ou
	 * seja, possui negociacao de valores
	 */
	boolean utilizaValoresNegociados = false;
	/**
	 * Revolving saldo plus insurance, excluding acres, multa and collection fee; set by
	 * preencheDadosTabelaRotativo.
	 */
	CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSegurosRotativo = CSIBigDecimal.ZERO;
	/**
	 * These three start as copies of the charges read from dadosCrediario in
	 * preencheDadosTabelaRotativo.
	 */
	CSIBigDecimal valorMultaRecalculado = CSIBigDecimal.ZERO;
	CSIBigDecimal valorAcresRecalculado = CSIBigDecimal.ZERO;
	CSIBigDecimal valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO; 

	/**
	 * Only column 1 (insurance) and column 5 (amount to pay) of the revolving row are editable,
	 * and only while negotiated values are off; because the flag is read on every call, changing
	 * it takes effect without rebuilding the model.
	 */
	static class SimpleTableModelRotativo extends DefaultTableModel {

		private static final long serialVersionUID = 8298388486240888300L;
		private final TelaPagamentoCrediario tela;

		public SimpleTableModelRotativo(TelaPagamentoCrediario telaPagamentoCrediario) {

			tela = telaPagamentoCrediario;
		}

		public boolean isCellEditable(int row, int column) {
			boolean isEditable;
			if (tela.utilizaValoresNegociados)
				isEditable = false;
			else if (column == 1 || column == 5)
				isEditable = true;
			else
				isEditable = false;

			return isEditable;
		}
	}

	/**
	 * Only column 6, the amount to pay on each invoice, can be edited, and only while negotiated
	 * values are off.
	 */
	private static class SimpleTableModelBandeirado extends DefaultTableModel {

		private static final long serialVersionUID = -9195806776058044695L;
		private final TelaPagamentoCrediario tela;

		public SimpleTableModelBandeirado(TelaPagamentoCrediario telaPagamentoCrediario, Object[] colunas) {
			tela = telaPagamentoCrediario;
			// Passing null data yields a model with these headers and zero rows; rows are added
			// later with addRow.
			setDataVector((Object[][]) null, colunas);
		}

		public boolean isCellEditable(int row, int column) {
			boolean isEditable;
			if (tela.utilizaValoresNegociados)
				isEditable = false;
			else if (column == 6)
				isEditable = true;
			else
				isEditable = false;

			return isEditable;
		}
	}

	/**
	 * Editable indexes are positions in titulosColunas, not the coluna variable numbers: 5 is
	 * coluna4, 6 is coluna5 and 7 is coluna6; all cells are locked when negotiated values are on.
	 */
	static class SimpleTableModelEspecial extends DefaultTableModel {

		private static final long serialVersionUID = 1L;
		private final TelaPagamentoCrediario tela;

		public SimpleTableModelEspecial(TelaPagamentoCrediario telaPagamentoCrediario, Object[] titulosColunas) {
			tela = telaPagamentoCrediario;
			setDataVector((Object[][]) null, titulosColunas);
		}

		public boolean isCellEditable(int row, int column) {
			boolean isEditable;
			if (tela.utilizaValoresNegociados)
				isEditable = false;
			else if (column == 5 || column == 6 || column == 7)
				isEditable = true;
			else
				isEditable = false;

			return isEditable;
		}
	}

	/**
	 * Source of every row in the three tables; read without a null check by the revolving and
	 * invoice fills.
	 */
	DadosInfoCrediarioAutorizadorExterno dadosCrediario;

	/* ################## Tabela Bandeirado ######################## */

	private JScrollBar scrollBar = null;
	private JScrollBar scrollBarBandeirado = null;
	private JScrollPane jScrollPaneBandeirado = null;

	/*
	 * Preenche os dados da tabela de crediario especial
	 */
	@SuppressWarnings("unchecked")
	private void preencheDadosTabelaEspecial() {

		// Header texts also serve as column identifiers, which the renderer loop below matches
		// case-insensitively.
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

		// Index order: 0 coluna0, 1 PL, 2 PG, 3 coluna2, 4 coluna3, 5 coluna4, 6 coluna5, 7
		// coluna6, 8 fee, 9 coluna7, 10 coluna8; PL and PG are later parsed as integers.
		Object[] titulosColunas = { coluna0, coluna0_1, coluna1, coluna2, coluna3, coluna4, coluna5, coluna6, colunaTaxaCobranca, coluna7, coluna8 };

		SimpleTableModelEspecial dm = new SimpleTableModelEspecial(this, titulosColunas);
		
		getTabelaEspecial().setModel(dm);

		// Indexes 4, 6, 7, 8, 9 and 10 get money rendering, 1, 2 and 5 get text, and 0 and 3 keep
		// the table's default renderer; all get the multi-line header.
		Enumeration enumeration = getTabelaEspecial().getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {

			TableColumn tableColumn = (TableColumn) enumeration.nextElement();

			if (((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna6) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna8) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna5) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna3) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(coluna7) || ((String) tableColumn.getIdentifier()).equalsIgnoreCase(colunaTaxaCobranca)) {

				CSIMoneyRenderer lineRender = new CSIMoneyRenderer(this);
				tableColumn.setCellRenderer(lineRender);

				CSIMoneyEditor editor = new CSIMoneyEditor(this, new JTextField());
				tableColumn.setCellEditor(editor);
			}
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
			// obtemDadoCrediarioEspecial turns the raw plan vector into Object[] rows laid out in
			// header order.
			Vector linhaJTable = obtemDadoCrediarioEspecial(vetor);
			vetorDadosCrediarioEspecial = linhaJTable;
			Object[] arrayDadosCrediarioEspecial = vetorDadosCrediarioEspecial.toArray();

			Arrays.sort(arrayDadosCrediarioEspecial, new Comparador());

			for (int i = 0; i < arrayDadosCrediarioEspecial.length; i++) {
				Object[] linha = (Object[]) arrayDadosCrediarioEspecial[i];
				
				// converte a data do autorizado para exibicao
				try {
					// Runs after the sort because the comparator needs the Data; if formatting
					// fails the cell keeps its original value and the exception is ignored.
					linha[3] = formataDataParaExibicao((Data)linha[3]);
				} catch (Exception e) {
				}

				/*
				 * Preenche a tabela sem aplicar desconto, caso a capacidade de
				 * desconto esteja desligada
				 */
				if (!utilizaValoresNegociados) {
					// With negotiation off the row shown is whatever validaApresentacaoDesconto
					// returns; with it on the raw row is shown.
					Object[] linhaInserida = validaApresentacaoDesconto(linha);
					dm.addRow(linhaInserida);

				} else
					dm.addRow(linha);

				// inicializa o hash com valor 0
				hash.put(String.valueOf(i) + "", "0");
				
				if (utilizaValoresNegociados) {
					try {

						// Column 5 is expected to hold the installment quantity as a String; a
						// non-numeric value or any failure inside the adjustment is logged and the
						// loop continues with the next row.
						ajustaValoresNegociado(Integer.parseInt((String) linha[5]), i, null, null, false);
					} catch (Exception e) {
						CSIDebug.println("TelaPagamentoCrediario :: Exception " + e);
					}
				}

				// Preenche as linhas que ja estao pre-selecionadas
				// na fila de recebimentos
				if (pedidoPapaFilaRecebimento != null && !pedidoPapaFilaRecebimento.getRecebimentosEspecialRotativo().vazio() && pedidoPapaFilaRecebimento.getRecebimentosEspecialRotativo().consulta(new ChaveString(((String) linha[0]).replaceAll("-", "")))) {

					// The stored entry is cast to the installment receipt type, and its quantity
					// is reapplied to row i.
					int parcelas = ((RecebimentoPapaFilaEspecialParceladoSeguros) pedidoPapaFilaRecebimento.getRecebimentosEspecialRotativo().busca(new ChaveString(((String) linha[0]).replaceAll("-", "")))).getQuantidadeParcelas();
					ajustaValoresEspeciais(parcelas, i, null, null, false); 

				}
			}
		}

		// Narrow widths for the PL and PG columns.
		getTabelaEspecial().getColumnModel().getColumn(1).setPreferredWidth(15);
		getTabelaEspecial().getColumnModel().getColumn(2).setPreferredWidth(15);

		getTabelaEspecial().repaint();

		// inicializa o hash da quantidade maxima de parcelas
		for (int i = 0; i < getTabelaEspecial().getRowCount(); i++) {
			// Columns 1 and 2 must hold integer Strings; anything else throws out of this method.
			// Example: PL "10" and PG "4" give dif 6, stored as "6" under key "i", and a negative
			// difference is stored as is.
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

		// Index order: 0 saldo, 1 insurance, 2 due date, 3 future saldo, 4 minimum, 5 amount to
		// pay, 6 acres plus multa, 7 fee, 8 total.
		dm.setDataVector((Object[][]) null, new Object[] { coluna0, coluna1, coluna2, coluna3, coluna4, coluna5, coluna6, colunaTaxaCobranca, coluna7 });

		getTabelaRotativo().setModel(dm);

		Enumeration enumeration = getTabelaRotativo().getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {

			TableColumn coluna = (TableColumn) enumeration.nextElement();

			// Every column except coluna2, the due date, gets money rendering; coluna2 falls to
			// the text branch.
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

		  // These reads dereference dadosCrediario, so the method needs it non-null; the values
		  // are reused after the block to seed the recalculated fields.
		  CSIBigDecimal valorAcresRotativo = dadosCrediario.getValorAcresRotativo();
		  CSIBigDecimal valorMultaRotativo = dadosCrediario.getValorMultaRotativo();
		  CSIBigDecimal taxaCobrancaRotativo = dadosCrediario.getTaxaCobrancaRotativo();
		 
		/*
		 * Insere dados das parcelas a vencer
		 */
		if (dadosCrediario != null) {
			CSIBigDecimal valorSeguros = calculaValorSeguroRotativo();
			CSIBigDecimal valorSaldo = dadosCrediario.getValorSaldo();
			Data vencimento = dadosCrediario.getVencimento();
			CSIBigDecimal valorSaldoFuturo = dadosCrediario.getValorSaldoFuturo();
			CSIBigDecimal valorMinimoAPagar = dadosCrediario.getValorMinimo().add(valorSeguros);
			CSIBigDecimal valorAPagar = valorSaldo.add(valorSeguros);
			// Example: saldo 100.00, insurance 5.00, acres 2.00, multa 3.00, fee 1.50 give amount
			// to pay 105.00, column 6 showing 5.00 and total 111.50.
			CSIBigDecimal totalAPagar = valorSaldo.add(valorSeguros).add(valorAcresRotativo).add(valorMultaRotativo).add(taxaCobrancaRotativo);

			Object[] linha = { valorSaldo, valorSeguros, formataDataParaExibicao(vencimento), valorSaldoFuturo, valorMinimoAPagar, valorAPagar, valorAcresRotativo.add(valorMultaRotativo), taxaCobrancaRotativo, totalAPagar };

			// Kept so later adjustments can start from the unedited amount and insurance.
			valorRotativo = valorAPagar;
			valorSegurosRotativo = valorSeguros;

			dm.addRow(linha);
		}

		// Seeded with the charges from dadosCrediario, even when the block above is skipped.
		valorAcresRecalculado = valorAcresRotativo;
		valorMultaRecalculado = valorMultaRotativo;
		valorTaxaCobrancaRecalcudado = taxaCobrancaRotativo; 

		// Widths for saldo, insurance, due date and fee columns.
		getTabelaRotativo().getColumnModel().getColumn(0).setPreferredWidth(65);
		getTabelaRotativo().getColumnModel().getColumn(1).setPreferredWidth(65);
		getTabelaRotativo().getColumnModel().getColumn(2).setPreferredWidth(60);
		getTabelaRotativo().getColumnModel().getColumn(7).setPreferredWidth(45);
		getTabelaRotativo().repaint();
	}

	/**
	 * Builds one row per invoice in dadosCrediario, labelling each as new revolving or card and
	 * masking the card number.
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

		// Dereferences dadosCrediario, so it must be non-null here.
		if (dadosCrediario.getFaturasClientes() != null && !dadosCrediario.getFaturasClientes().isEmpty()) {
			Iterator iterator = dadosCrediario.getFaturasClientes().iterator();
			DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes infoFaturaCliente = null;

			CSIBigDecimal valorFaturaNegociado;
			while (iterator.hasNext()) {
				infoFaturaCliente = (DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes) iterator.next();

				valorFaturaNegociado = CSIBigDecimal.ZERO;
				// Sale type code 5 is labelled "Novo rotativo" and, with negotiation on, its
				// amount to pay is prefilled with the full invoice value; every other code is
				// "Bandeirado" with zero.
				if (infoFaturaCliente.getCodigoTipoVenda() == 5) {
					produtoDeCredito = "Novo rotativo";

					if (utilizaValoresNegociados) // Coloca valor de
						// desconto para negociacao
						valorFaturaNegociado = infoFaturaCliente.getValorFatura();
				} else {
					produtoDeCredito = "Bandeirado";
				}

				// exibe os 4 primeiros digitos, completa com X ate 15
				// posicoes e acrescenta os 4 ultimos digitos
				numeroCartao = StringUtil.completaString(StringUtil.zerosEsquerda(infoFaturaCliente.getCodigoCartaoFatura()).substring(0, 4), 15, 'X', false);
				// The first four characters come from the zero-padded code but the last four from
				// the raw code, so a raw code shorter than four characters makes substring throw.
				numeroCartao += infoFaturaCliente.getCodigoCartaoFatura().substring(infoFaturaCliente.getCodigoCartaoFatura().length() - 4, infoFaturaCliente.getCodigoCartaoFatura().length());

				// Element order matches titulosColunas; index 6 holds valorFaturaNegociado, the
				// only editable cell.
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
	 * Created once on first call and reused afterwards, with autoscroll enabled.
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
		// Built once at fixed bounds (x 8, y 399, width 769, height 59), showing the invoice table
		// with the shared scrollBarBandeirado as its vertical bar.
		if (jScrollPaneBandeirado == null) {
			jScrollPaneBandeirado = new JScrollPane();
			jScrollPaneBandeirado.setBounds(new Rectangle(8, 399, 769, 59));
			jScrollPaneBandeirado.setViewportView(getJTableBandeirado());
			jScrollPaneBandeirado.setVerticalScrollBar(getScrollBarBandeirado());
		}
		return jScrollPaneBandeirado;
	}

}
