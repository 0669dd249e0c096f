/*
 * Lets the operator build the list of products exchanged without a sales receipt, in a table whose
 * rows are each backed by a ProdutoTroca held in SimpleTableModel's own vector alongside the Swing
 * cell data. tratarTeclas receives a key together with the row and column it came from; avanca
 * then validates the cell, moving from code to quantity to value and on to the next row, and adds
 * a blank row after the last value. The label's total is recomputed after each accepted step.
 * montaRespostaBtnOk packs the valid rows into retorno, the cancel paths go through confirmar and
 * executarSaida, and play blocks until one of them disposes the dialog and then returns retorno.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.oper.pos.ProdutoTroca;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Itens da troca sem cupom de venda: o operador digita o codigo de cada produto trocado (o
 * produto e buscado na base), a quantidade e o valor unitario. Enter passa ao campo seguinte;
 * depois do valor de um item, a linha seguinte. OK devolve os produtos (quantidade maior que
 * zero) e pede autorizacao quando algum valor difere do preco de venda do produto; Esc ou
 * Cancela pedem confirmacao para sair.
 */
public class TelaItensVendidosTrocaSemCupom extends CSIDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Key given to MensagensPDV.getDescricao to get the text of the exit confirmation.
	 */
	public static final String TROCA_SEM_CUPOM_SAIR = "TROCA_SEM_CUPOM_SAIR";

	/**
	 * Column 1, the description, has no constant because nothing here edits or validates it.
	 */
	private static final int COL_CODIGO = 0;
	private static final int COL_QUANTIDADE = 2;
	private static final int COL_VALOR = 3;
	private static final int COL_TOTAL = 4;
	private static final String DEBUG_TEXTO = "TelaItensVendidosTrocaSemCupom :: ";

	JTable jTable;
	boolean focoInicial = true;
	TelaItensVendidosTrocaSemCupom tela;

	private Componente componente;
	private String codigoLoja;
	private SimpleTableModel modelo;
	private JLabel lblTotal;
	private JButton btnOK;
	private JButton btnCancelar;
	private RetornoTelaItensVendidos retorno;

	public TelaItensVendidosTrocaSemCupom(Frame owner, String codigoLoja, Componente componente, boolean modal) {
		super(owner, modal);
		this.componente = componente;
		this.codigoLoja = codigoLoja;
		this.tela = this;
		// Preset to cancel, so the caller gets a cancel unless montaRespostaBtnOk finishes.
		retorno = new RetornoTelaItensVendidos();
		retorno.setTipoRetorno(RetornoTelaItensVendidos.BUTTON_CANCEL);
		initialize();
	}

	private void initialize() {
		setTitle("Troca sem Cupom - Produtos da Loja " + codigoLoja);
		JPanel panel = new JPanel();
		panel.setLayout(null);
		// The model's constructor installs itself on getJTable and sets the column editors, so it
		// has to exist before the table goes into the scroll pane.
		modelo = new SimpleTableModel();
		JScrollPane scroll = new JScrollPane(getJTable());
		scroll.setBounds(15, 15, 600, 200);
		panel.add(scroll);
		lblTotal = new JLabel();
		lblTotal.setBounds(15, 220, 600, 18);
		panel.add(lblTotal);
		panel.add(getBtnOK());
		panel.add(getBtnCancelar());
		setContentPane(panel);
		// The model was just created and is empty, so this seeds one blank row whose code cell the
		// operator can type into.
		if (modelo.getRowCount() == 0) {
			modelo.adicionaLinha(new ProdutoTroca());
		}
		// Must run after lblTotal is created because atualizaTotal writes to it.
		atualizaTotal();
		setSize(635, 310);
	}

	final JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setFont(new java.awt.Font("Dialog", 0, 10));
			// Hands keyboard focus to the cell editor on a keystroke, so the editor's own
			// listeners see Enter and Tab.
			jTable.setSurrendersFocusOnKeystroke(true);
			jTable.addFocusListener(new TelaItensVendidosTrocaSemCupomClosure(this));
			jTable.addKeyListener(new TelaItensVendidosTrocaSemCupomClosure2(this));
		}
		return jTable;
	}

	final JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton("OK");
			btnOK.setBounds(200, 245, 80, 22);
			btnOK.addKeyListener(new TelaItensVendidosTrocaSemCupomClosure4(this));
			btnOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					montaRespostaBtnOk();
				}
			});
		}
		return btnOK;
	}

	final JButton getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new JButton("Cancela");
			btnCancelar.setBounds(340, 245, 90, 22);
			btnCancelar.addKeyListener(new TelaItensVendidosTrocaSemCupomClosure6(this));
			btnCancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (confirmar(TROCA_SEM_CUPOM_SAIR)) {
						executarSaida();
					}
				}
			});
		}
		return btnCancelar;
	}

	/**
	 * Abre o editor da celula e lhe da o foco.
	 */
	final void setarFoco(int linha, int coluna) {
		// Clamps the row to the table, for example row 5 with 3 rows becomes 2 and row -1 becomes
		// 0.
		linha = Math.max(0, Math.min(getJTable().getRowCount() - 1, linha));
		getJTable().setRowSelectionInterval(linha, linha);
		// editCellAt refuses read-only columns, so the editor component can be absent, and the
		// null check then skips the focus request.
		getJTable().editCellAt(linha, coluna);
		if (getJTable().getEditorComponent() != null) {
			getJTable().getEditorComponent().requestFocus();
		}
	}

	/**
	 * Com Shift+Tab (ou seta para cima) a partir do OK volta ao codigo da ultima linha.
	 */
	final void ajustarShifTab(int linha, int coluna) {
		// Ignores both arguments and always targets the code cell of the last row.
		setarFoco(getJTable().getRowCount() - 1, COL_CODIGO);
	}

	final void tratarTeclas(KeyEvent e, int linha, int coluna) {
		int tecla = e.getKeyCode();
		// Consuming the key stops JTable's default Enter and Tab navigation from also moving the
		// selection. Shift+Tab, handled next, jumps to Cancela instead.
		if ((tecla == KeyEvent.VK_ENTER || tecla == KeyEvent.VK_TAB) && !e.isShiftDown()) {
			e.consume();
			avanca(linha, coluna);
		} else if (tecla == KeyEvent.VK_TAB) {
			e.consume();
			getBtnCancelar().requestFocus();
		} else if (tecla == KeyEvent.VK_UP && linha > 0) {
			setarFoco(linha - 1, coluna);
		} else if (tecla == KeyEvent.VK_DOWN && linha + 1 < getJTable().getRowCount()) {
			setarFoco(linha + 1, coluna);
		} else if (tecla == KeyEvent.VK_ESCAPE) {
			// If the operator answers no, the editor is reopened on the same cell because the
			// confirmation dialog took the focus.
			if (confirmar(TROCA_SEM_CUPOM_SAIR)) {
				executarSaida();
			} else {
				setarFoco(linha, coluna);
			}
		}
	}

	/**
	 * Valida o campo da coluna e passa ao seguinte: codigo, quantidade, valor, proxima linha.
	 */
	private void avanca(int linha, int coluna) {
		// The row's object as it was before this step. In the code branch it may be replaced
		// through setLinha.
		ProdutoTroca produtoL = modelo.getLinha(linha);
		if (coluna == COL_CODIGO) {
			// Reads the cell, meaning the text the editor committed, not produtoL.getCodigo.
			String codigo = ((String) modelo.getValueAt(linha, COL_CODIGO)).trim();
			// A blank code means the operator is done: focus moves to OK and the row is left as it
			// is.
			if (codigo.length() == 0) {
				getBtnOK().requestFocus();
				return;
			}
			// Looks the product up only when the code changed or the row has no product yet, so
			// confirming the same code again keeps the quantity and value already typed. A new
			// product starts with quantity "1".
			if (!codigo.equals(produtoL.getCodigo()) || produtoL.getDescricao().length() == 0) {
				Produto produto = AnalisadorProdutos.buscaProduto(componente, codigo);
				if (produto == null) {
					JOptionPane.showMessageDialog(this, "Produto nao encontrado: " + codigo);
					setarFoco(linha, COL_CODIGO);
					return;
				}
				ProdutoTroca novo = new ProdutoTroca(produto);
				novo.setQuantidade("1");
				modelo.setLinha(linha, novo);
			}
			setarFoco(linha, COL_QUANTIDADE);
		} else if (coluna == COL_QUANTIDADE) {
			// -1 marks a parse failure, so text like "abc" is rejected the same way as a negative.
			// "0" is accepted here, but OK skips the row.
			int quantidade = -1;
			try {
				quantidade = Integer.parseInt(((String) modelo.getValueAt(linha, COL_QUANTIDADE)).trim());
			} catch (NumberFormatException ex) {
			}
			if (quantidade < 0) {
				JOptionPane.showMessageDialog(this, "Quantidade invalida");
				setarFoco(linha, COL_QUANTIDADE);
				return;
			}
			// Stores the parsed number back as text, for example "03" becomes "3", and
			// atualizaLinha recomputes the row total.
			produtoL.setQuantidade(String.valueOf(quantidade));
			modelo.atualizaLinha(linha);
			setarFoco(linha, COL_VALOR);
		} else if (coluna == COL_VALOR) {
			// The money editor's getCellEditorValue returns a CSIBigDecimal, so that is the type
			// this cell holds.
			CSIBigDecimal valor = (CSIBigDecimal) modelo.getValueAt(linha, COL_VALOR);
			// The value must be greater than zero and within the product's limits.
			if (valor == null || !valor.greater(CSIBigDecimal.ZERO) || foraDosLimites(produtoL, valor)) {
				JOptionPane.showMessageDialog(this, "Valor invalido" + limites(produtoL));
				setarFoco(linha, COL_VALOR);
				return;
			}
			produtoL.setValorUnitario(valor);
			modelo.atualizaLinha(linha);
			// Only the last row grows the table. From any earlier row the cursor moves to the next
			// existing row's code.
			if (linha + 1 == getJTable().getRowCount()) {
				modelo.adicionaLinha(new ProdutoTroca());
			}
			setarFoco(linha + 1, COL_CODIGO);
		} else {
			// Other columns are read-only; this moves right and wraps from the total back to the
			// code.
			setarFoco(linha, coluna + 1 <= COL_TOTAL ? coluna + 1 : COL_CODIGO);
		}
		// Skipped by every early return, so the total changes only after an accepted step.
		atualizaTotal();
	}

	/**
	 * A minimum or maximum of zero or less means that bound is not applied. With minimum 10 and
	 * maximum 0, a value of 8 is out and 1000 is in.
	 */
	private static boolean foraDosLimites(ProdutoTroca produtoL, CSIBigDecimal valor) {
		return (produtoL.getValorMinimo().greater(CSIBigDecimal.ZERO) && valor.lesser(produtoL.getValorMinimo()))
				|| (produtoL.getValorMaximo().greater(CSIBigDecimal.ZERO) && valor.greater(produtoL.getValorMaximo()));
	}

	/**
	 * Suffix for the error message, such as " (10 a 20)" using the values' toString.
	 */
	private static String limites(ProdutoTroca produtoL) {
		if (produtoL.getValorMinimo().greater(CSIBigDecimal.ZERO) || produtoL.getValorMaximo().greater(CSIBigDecimal.ZERO)) {
			return " (" + produtoL.getValorMinimo() + " a " + produtoL.getValorMaximo() + ")";
		}
		return "";
	}

	/**
	 * Sums the valorTotal that atualizaLinha stored in each row, including the blank row added
	 * last.
	 */
	private CSIBigDecimal atualizaTotal() {
		CSIBigDecimal total = CSIBigDecimal.ZERO;
		for (int i = 0; i < modelo.getRowCount(); i++) {
			total = total.add(modelo.getLinha(i).getValorTotal());
		}
		lblTotal.setText("Total: " + total);
		return total;
	}

	/**
	 * True only for Yes; closing the confirmation box counts as No.
	 */
	final boolean confirmar(String chaveMensagem) {
		return JOptionPane.showConfirmDialog(this, MensagensPDV.getDescricao(chaveMensagem), getTitle(),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/**
	 * Disposing ends the blocking show in play, which then returns retorno set to cancel.
	 */
	final void executarSaida() {
		CSIDebug.println(DEBUG_TEXTO + "Saindo da tela");
		montaRespostaBtnCancel();
		tela.dispose();
	}

	/**
	 * Os itens com produto e quantidade vao na resposta; sem nenhum, a tela continua. Valor
	 * unitario diferente do preco de venda do produto pede autorizacao.
	 */
	final void montaRespostaBtnOk() {
		// Commits an edit left open when OK is pressed. stopCellEditing writes only the table
		// cell, and the loop below reads the ProdutoTroca objects, which change only in avanca.
		if (getJTable().isEditing()) {
			getJTable().getCellEditor().stopCellEditing();
		}
		CSIVector produtos = new CSIVector();
		boolean pedirAutorizacao = false;
		for (int i = 0; i < modelo.getRowCount(); i++) {
			ProdutoTroca produtoTroca = modelo.getLinha(i);
			// Skips rows with no product found (blank description) and rows whose quantity is zero
			// or less.
			if (produtoTroca.getDescricao().length() == 0 || Integer.parseInt(produtoTroca.getQuantidade().trim()) <= 0) {
				continue;
			}
			Produto produto = AnalisadorProdutos.buscaProduto(componente, produtoTroca.getCodigo());
			// Authorization is requested when the product is no longer found, has no sale price,
			// or its price is not equal (by equals) to the typed unit value.
			if (produto == null || produto.getPrecoVenda() == null
					|| !produto.getPrecoVenda().getValor().equals(produtoTroca.getValorUnitario())) {
				pedirAutorizacao = true;
			}
			produtos.add(produtoTroca);
		}
		// With no valid rows the dialog stays open and retorno keeps its cancel type.
		if (produtos.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Informe os produtos.");
			setarFoco(0, COL_CODIGO);
			return;
		}
		retorno.setInformacoesProduto(produtos);
		retorno.setPedirAutorizacao(pedirAutorizacao);
		retorno.setTipoRetorno(RetornoTelaItensVendidos.BUTTON_OK);
		tela.dispose();
	}

	final void montaRespostaBtnCancel() {
		retorno.setTipoRetorno(RetornoTelaItensVendidos.BUTTON_CANCEL);
	}

	/**
	 * Modal show blocks until dispose, so retorno is already final when it is returned.
	 */
	public RetornoTelaItensVendidos play() {
		setModal(true);
		show();
		return retorno;
	}

	/**
	 * Uma linha por produto (getLinhas): codigo, descricao, quantidade, valor unitario e total.
	 * Editaveis o codigo, a quantidade e o valor.
	 */
	class SimpleTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Parallel to the DefaultTableModel rows, index by index; adicionaLinha grows both
		 * together.
		 */
		private final Vector linhas = new Vector();

		SimpleTableModel() {
			super(new Object[] { "Codigo", "Descricao", "Quantidade", "Valor unitario", "Valor total" }, 0);
			getJTable().setModel(this);
			getJTable().getColumnModel().getColumn(1).setPreferredWidth(220);
			// One text editor instance is shared by the code and quantity columns.
			CSITextEditor texto = new CSITextEditor(TelaItensVendidosTrocaSemCupom.this, new JTextField());
			CSIMoneyEditor valor = new CSIMoneyEditor(TelaItensVendidosTrocaSemCupom.this, new JTextField());
			getJTable().getColumnModel().getColumn(COL_CODIGO).setCellEditor(texto);
			getJTable().getColumnModel().getColumn(COL_QUANTIDADE).setCellEditor(texto);
			getJTable().getColumnModel().getColumn(COL_VALOR).setCellEditor(valor);
			getJTable().getColumnModel().getColumn(COL_TOTAL).setCellEditor(valor);
		}

		public List getLinhas() {
			return linhas;
		}

		ProdutoTroca getLinha(int linha) {
			return (ProdutoTroca) linhas.elementAt(linha);
		}

		void adicionaLinha(ProdutoTroca produtoL) {
			linhas.add(produtoL);
			// Placeholder cells that atualizaLinha fills straight away.
			addRow(new Object[5]);
			atualizaLinha(linhas.size() - 1);
		}

		void setLinha(int linha, ProdutoTroca produtoL) {
			linhas.set(linha, produtoL);
			atualizaLinha(linha);
		}

		/**
		 * Total = unit value × quantity − discount. For example 12.50 × "2" − 1.00 = 24.00, and a
		 * quantity that is not a number gives zero before the discount.
		 */
		void atualizaLinha(int linha) {
			ProdutoTroca produtoL = getLinha(linha);
			CSIBigDecimal total = CSIBigDecimal.ZERO;
			try {
				total = produtoL.getValorUnitario().multiply(new CSIBigDecimal(produtoL.getQuantidade().trim()));
			} catch (NumberFormatException e) {
			}
			if (produtoL.getValorDesconto() != null) {
				total = total.subtract(produtoL.getValorDesconto());
			}
			produtoL.setValorTotal(total);
			super.setValueAt(produtoL.getCodigo(), linha, 0);
			super.setValueAt(produtoL.getDescricao(), linha, 1);
			super.setValueAt(produtoL.getQuantidade(), linha, 2);
			super.setValueAt(produtoL.getValorUnitario(), linha, 3);
			super.setValueAt(total, linha, 4);
		}

		/**
		 * The description and the total are filled by atualizaLinha only.
		 */
		public boolean isCellEditable(int row, int column) {
			return column == COL_CODIGO || column == COL_QUANTIDADE || column == COL_VALOR;
		}
	}

	static class CSITextEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JTextField resposta;
		final TelaItensVendidosTrocaSemCupom telaItens;
		/**
		 * The row and column of the cell being edited, set each time editing starts.
		 */
		int linhaGeral;
		int colunaGeral;

		public CSITextEditor(TelaItensVendidosTrocaSemCupom telaItens, JTextField j) {
			super(j);
			this.telaItens = telaItens;
			resposta = j;
			resposta.setBorder(null);
			resposta.addFocusListener(new TelaItensVendidosTrocaSemCupomCSITextEditorClosure(this, telaItens));
			resposta.addKeyListener(new TelaItensVendidosTrocaSemCupomCSITextEditorClosure2(this, telaItens));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linhaGeral = row;
			colunaGeral = column;
			resposta.setEditable(true);
			resposta.setEnabled(true);
			resposta.setFocusable(true);
			// A null cell is shown as empty text.
			resposta.setText(value == null ? "" : value.toString());
			return resposta;
		}
	}

	static class CSIMoneyEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final CSIMoney resposta;
		final TelaItensVendidosTrocaSemCupom telaItens;
		int linhaGeral;
		int colunaGeral;

		public CSIMoneyEditor(TelaItensVendidosTrocaSemCupom telaItens, JTextField j) {
			super(j);
			this.telaItens = telaItens;
			// The displayed component is a CSIMoney, not the JTextField given to
			// DefaultCellEditor, which is why getCellEditorValue is overridden below.
			resposta = new CSIMoney();
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setBorder(null);
			resposta.addFocusListener(new TelaItensVendidosTrocaSemCupomCSIMoneyEditorClosure(this, telaItens));
			resposta.addKeyListener(new TelaItensVendidosTrocaSemCupomCSIMoneyEditorClosure2(this, telaItens));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linhaGeral = row;
			colunaGeral = column;
			// The cell holds a CSIBigDecimal, or null before atualizaLinha fills it.
			resposta.setValor((CSIBigDecimal) value);
			return resposta;
		}

		public Object getCellEditorValue() {
			return resposta.getValor();
		}
	}
}
