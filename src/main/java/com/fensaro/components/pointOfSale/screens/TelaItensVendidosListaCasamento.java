/*
 * Lets the operator key in the products of a wedding-list credit sale, with quantity, unit value
 * and per-line discount, and returns them as order items with the total. Each row is held twice: a
 * ProdutoListaCasamentoExtensivel in SimpleTableModel.linhas, and the display cells of the
 * DefaultTableModel. atualizaLinha recomputes the line total and copies the object into the cells.
 * Typed edits reach the row objects only through avanca, which validates the current column and
 * moves focus with setarFoco. tratarTeclas sends Enter/Tab to avanca, F2/F3 to aplicaDesconto and
 * Esc to the exit confirmation. retorno starts as BUTTON_CANCEL; montaRespostaBtnOk fills it and
 * executarSaida resets it.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.ProdutoListaCasamentoExtensivel;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.awt.Component;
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
 * Produtos da venda de credito associado a produto da lista de casamento (off-line): o operador
 * digita o codigo (o produto e buscado na base), a quantidade e o valor unitario (dentro dos
 * limites do produto, quando houver); F2 da desconto em valor e F3 em percentual no item
 * (TelaDescontoValorItensListaCasamento / TelaDescontoPorcentagemItensListaCasamento). Enter
 * passa ao campo seguinte; depois do valor de um item, a linha seguinte. OK devolve os itens
 * (quantidade maior que zero) e o total; Esc ou Cancela pedem confirmacao para sair.
 */
public class TelaItensVendidosListaCasamento extends CSIDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * MensagensPDV key for the exit confirmation asked by Cancela and by Esc.
	 */
	public static final String LC_ITENS_OFF_SAIR = "LC_ITENS_OFF_SAIR";

	/**
	 * Column indexes match the header order in SimpleTableModel; column 1, the description, is
	 * never editable.
	 */
	private static final int COL_CODIGO = 0;
	private static final int COL_QUANTIDADE = 2;
	private static final int COL_VALOR = 3;
	private static final int COL_TOTAL = 4;
	private static final String DEBUG_TEXTO = "TelaItensVendidosListaCasamento :: ";

	JTable jTable;
	boolean focoInicial = true;
	TelaItensVendidosListaCasamento tela;

	private Componente componente;
	private GerenciadorCMOS cmos;
	/**
	 * Holds the row objects and the display cells; see SimpleTableModel.
	 */
	private SimpleTableModel modelo;
	private JLabel lblTotal;
	private JButton btnOK;
	private JButton btnCancelar;
	/**
	 * Result of play(); it is set to BUTTON_CANCEL in the constructor.
	 */
	private RetornoTelaItensVendidosListaCasamento retorno;

	public TelaItensVendidosListaCasamento(Componente componente, GerenciadorCMOS cmos) {
		// The owner frame is read from componente before any field is set, so componente must not
		// be null.
		super(componente.getGerenciadorFrames().getFrame(), true);
		this.componente = componente;
		this.cmos = cmos;
		this.tela = this;
		retorno = new RetornoTelaItensVendidosListaCasamento();
		retorno.setTipoRetorno(RetornoTelaItensVendidosListaCasamento.BUTTON_CANCEL);
		initialize();
	}

	private void initialize() {
		setTitle("Lista de Casamento - Produtos");
		JPanel panel = new JPanel();
		panel.setLayout(null);
		// The model's constructor installs itself on the table and sets the cell editors, so it
		// runs before any row is added.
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
		preencheItensPedido();
		// An order with no items still gets one blank row, because setarFoco clamps to rowCount -
		// 1 and entry starts in a code cell.
		if (modelo.getRowCount() == 0) {
			modelo.adicionaLinha(new ProdutoListaCasamentoExtensivel());
		}
		atualizaTotal();
		setSize(635, 310);
	}

	final JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setFont(new java.awt.Font("Dialog", 0, 10));
			// When a keystroke starts editing, the editor component receives focus, so its key
			// listener sees the following keys.
			jTable.setSurrendersFocusOnKeystroke(true);
			jTable.addFocusListener(new TelaItensVendidosListaCasamentoClosure(this));
			jTable.addKeyListener(new TelaItensVendidosListaCasamentoClosure2(this));
		}
		return jTable;
	}

	final JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton("OK");
			btnOK.setBounds(200, 245, 80, 22);
			btnOK.addKeyListener(new TelaItensVendidosListaCasamentoClosure4(this));
			// An action listener also fires on doClick and on the button's own keyboard
			// activation, not just on a mouse click.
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
			btnCancelar.addKeyListener(new TelaItensVendidosListaCasamentoClosure6(this));
			btnCancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Answering No leaves the dialog open with the rows untouched.
					if (confirmar2(LC_ITENS_OFF_SAIR)) {
						executarSaida();
					}
				}
			});
		}
		return btnCancelar;
	}

	/**
	 * Os itens que o pedido ja traz entram na tabela.
	 */
	private void preencheItensPedido() {
		// An extended order supplies its items through getItensPedidoExtensivel and a plain order
		// through getItensPedido; a null order adds no rows.
		PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
		DadoVetor itens = null;
		if (pedido instanceof PedidoListaCasamentoExtensivel) {
			itens = ((PedidoListaCasamentoExtensivel) pedido).getItensPedidoExtensivel();
		} else if (pedido != null) {
			itens = pedido.getItensPedido();
		}
		for (int i = 0; itens != null && itens.getValor() != null && i < itens.getValor().size(); i++) {
			ItemPedidoListaCasamento item = (ItemPedidoListaCasamento) itens.getValor().elementAt(i);
			ProdutoListaCasamentoExtensivel linha = new ProdutoListaCasamentoExtensivel();
			linha.setCodigo(item.getCodigoProduto() != null ? item.getCodigoProduto().getValor() : "");
			linha.setDescricao(item.getDescricaoProduto() != null ? item.getDescricaoProduto().getValor() : "");
			// The quantity is kept as text; a missing one becomes "0".
			linha.setQuantidade(item.getQuantidadeVendida() != null ? String.valueOf(item.getQuantidadeVendida().getValor()) : "0");
			linha.setValorUnitario(item.getValorProduto() != null ? item.getValorProduto().getValor() : CSIBigDecimal.ZERO);
			if (item instanceof ItemPedidoListaCasamentoExtensivel && ((ItemPedidoListaCasamentoExtensivel) item).getValorDesconto() != null) {
				// The stored discount is per unit (montaRespostaBtnOk divides by the quantity), so
				// it is multiplied back to a line discount. For example, 1.50 × 4 gives 6.00.
				linha.setDesconto(((ItemPedidoListaCasamentoExtensivel) item).getValorDesconto().getValor()
						.multiply(new CSIBigDecimal(linha.getQuantidade())));
			}
			modelo.adicionaLinha(linha);
		}
	}

	/**
	 * Abre o editor da celula e lhe da o foco.
	 */
	final void setarFoco(int linha, int coluna) {
		// Clamps the row into range: with 3 rows, 5 becomes 2 and -1 becomes 0.
		linha = Math.max(0, Math.min(getJTable().getRowCount() - 1, linha));
		getJTable().setRowSelectionInterval(linha, linha);
		// editCellAt opens an editor only on editable columns; otherwise getEditorComponent is
		// null, hence the check.
		getJTable().editCellAt(linha, coluna);
		if (getJTable().getEditorComponent() != null) {
			getJTable().getEditorComponent().requestFocus();
		}
	}

	/**
	 * Com Shift+Tab (ou seta para cima) a partir do OK volta ao codigo da ultima linha.
	 */
	final void ajustarShifTab(int linha, int coluna) {
		// The row and column arguments are ignored; focus always goes to the code cell of the last
		// row.
		setarFoco(getJTable().getRowCount() - 1, COL_CODIGO);
	}

	final void tratarTeclas(KeyEvent e, int linha, int coluna) {
		int tecla = e.getKeyCode();
		// Enter and Tab are consumed so JTable does not also run its own row or cell move.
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
		} else if (tecla == KeyEvent.VK_F2 || tecla == KeyEvent.VK_F3) {
			e.consume();
			aplicaDesconto(linha, tecla == KeyEvent.VK_F3);
		} else if (tecla == KeyEvent.VK_ESCAPE) {
			if (confirmar2(LC_ITENS_OFF_SAIR)) {
				executarSaida();
			} else {
				// Answering No to Esc reopens the same cell.
				setarFoco(linha, coluna);
			}
		}
	}

	/**
	 * Valida o campo da coluna e passa ao seguinte: codigo, quantidade, valor, proxima linha.
	 */
	private void avanca(int linha, int coluna) {
		ProdutoListaCasamentoExtensivel produtoL = modelo.getLinha(linha);
		if (coluna == COL_CODIGO) {
			// The code cell holds text from CSITextEditor or the code written by atualizaLinha.
			String codigo = ((String) modelo.getValueAt(linha, COL_CODIGO)).trim();
			// A blank code in any row moves focus to OK, which ends entry.
			if (codigo.length() == 0) {
				getBtnOK().requestFocus();
				return;
			}
			// The product is looked up only when the code changed or the row has no description
			// yet. Pressing Enter again on a code already found keeps the quantity, value and
			// discount.
			if (!codigo.equals(produtoL.getCodigo()) || produtoL.getDescricao().length() == 0) {
				Produto produto = AnalisadorProdutos.buscaProduto(componente, codigo);
				if (produto == null) {
					JOptionPane.showMessageDialog(this, "Produto nao encontrado: " + codigo);
					setarFoco(linha, COL_CODIGO);
					return;
				}
				// The found product replaces the row with a new object with quantity 1.
				ProdutoListaCasamentoExtensivel novo = new ProdutoListaCasamentoExtensivel(produto);
				novo.setQuantidade("1");
				modelo.setLinha(linha, novo);
			}
			// When the row object read at the start of this method has a discount above zero,
			// focus skips the quantity and goes to the value.
			setarFoco(linha, produtoL.getDesconto() != null && produtoL.getDesconto().greater(CSIBigDecimal.ZERO) ? COL_VALOR : COL_QUANTIDADE);
		} else if (coluna == COL_QUANTIDADE) {
			// -1 marks text that does not parse: "abc" is rejected, while "0" is accepted here and
			// the row is then dropped by montaRespostaBtnOk.
			int quantidade = -1;
			try {
				quantidade = Integer.parseInt(((String) modelo.getValueAt(linha, COL_QUANTIDADE)).trim());
			} catch (NumberFormatException ex) {
			}
			if (quantidade < 0) {
				JOptionPane.showMessageDialog(this, MensagensPDV.getDescricao("LC_NUMERO_INVALIDO"));
				setarFoco(linha, COL_QUANTIDADE);
				return;
			}
			// The parsed number is stored back as text, so " 03 " becomes "3".
			produtoL.setQuantidade(String.valueOf(quantidade));
			modelo.atualizaLinha(linha);
			setarFoco(linha, COL_VALOR);
		} else if (coluna == COL_VALOR) {
			// The value cell holds a CSIBigDecimal, either from CSIMoneyEditor.getCellEditorValue
			// or from atualizaLinha.
			CSIBigDecimal valor = (CSIBigDecimal) modelo.getValueAt(linha, COL_VALOR);
			if (valor == null || !valor.greater(CSIBigDecimal.ZERO) || foraDosLimites(produtoL, valor)) {
				JOptionPane.showMessageDialog(this, "Valor invalido" + limites(produtoL));
				setarFoco(linha, COL_VALOR);
				return;
			}
			produtoL.setValorUnitario(valor);
			modelo.atualizaLinha(linha);
			// Leaving the value of the last row appends a blank row, so focus can move to its code
			// cell.
			if (linha + 1 == getJTable().getRowCount()) {
				modelo.adicionaLinha(new ProdutoListaCasamentoExtensivel());
			}
			setarFoco(linha + 1, COL_CODIGO);
		} else {
			// Only the description and total columns reach this branch; they move right, and the
			// total wraps to the code.
			setarFoco(linha, coluna + 1 <= COL_TOTAL ? coluna + 1 : COL_CODIGO);
		}
		// Runs after every advance that does not return early with a message.
		atualizaTotal();
	}

	/**
	 * A limit of zero or less means no bound on that side. For example, with minimum 10 and
	 * maximum 0, 8 is rejected and 500 is accepted.
	 */
	private static boolean foraDosLimites(ProdutoListaCasamentoExtensivel produtoL, CSIBigDecimal valor) {
		return (produtoL.getValorMinimo().greater(CSIBigDecimal.ZERO) && valor.lesser(produtoL.getValorMinimo()))
				|| (produtoL.getValorMaximo().greater(CSIBigDecimal.ZERO) && valor.greater(produtoL.getValorMaximo()));
	}

	private static String limites(ProdutoListaCasamentoExtensivel produtoL) {
		// The range is added to the message only when at least one limit is set.
		if (produtoL.getValorMinimo().greater(CSIBigDecimal.ZERO) || produtoL.getValorMaximo().greater(CSIBigDecimal.ZERO)) {
			return " (" + produtoL.getValorMinimo() + " a " + produtoL.getValorMaximo() + ")";
		}
		return "";
	}

	/**
	 * Desconto no item da linha, pela tela de desconto em valor ou em percentual; o desconto e do
	 * total da linha.
	 */
	private void aplicaDesconto(int linha, boolean percentual) {
		ProdutoListaCasamentoExtensivel produtoL = modelo.getLinha(linha);
		// F2/F3 on a row without a found product do nothing, not even a focus change.
		if (produtoL.getDescricao().length() == 0) {
			return;
		}
		// The product is looked up again by code so the discount screen gets it along with the
		// row.
		Produto produto = AnalisadorProdutos.buscaProduto(componente, produtoL.getCodigo());
		CSIBigDecimal desconto = null;
		if (percentual) {
			RetornoTelaDescontoPorcentagemItensListaCasamento ret = new TelaDescontoPorcentagemItensListaCasamento(
					componente.getGerenciadorFrames().getFrame(), "Desconto", true, componente, produtoL, produto).play();
			// The discount is used only when the screen returns BUTTON_OK; otherwise desconto
			// stays null and the row is untouched.
			if (ret != null && ret.getTipoRetorno() == RetornoTelaDescontoPorcentagemItensListaCasamento.BUTTON_OK) {
				desconto = ret.getValorDesconto();
			}
		} else {
			RetornoTelaDescontoValorItensListaCasamento ret = new TelaDescontoValorItensListaCasamento(
					componente.getGerenciadorFrames().getFrame(), "Desconto", true, componente, produtoL, produto).play();
			if (ret != null && ret.getTipoRetorno() == RetornoTelaDescontoValorItensListaCasamento.BUTTON_OK) {
				desconto = ret.getValorDesconto();
			}
		}
		if (desconto != null) {
			// The new discount replaces any earlier one and applies to the whole line, not per
			// unit.
			produtoL.setDesconto(desconto);
			try {
				// The discount type is read from cmos as text; when it does not parse, the failure
				// is logged and the row keeps its former type.
				if (cmos.getTipoDesconto() != null) {
					produtoL.setTipoDesconto(Integer.parseInt(cmos.getTipoDesconto().trim()));
				}
			} catch (Exception ex) {
				CSIDebug.println(DEBUG_TEXTO + "tipo de desconto: " + ex);
			}
			modelo.atualizaLinha(linha);
			atualizaTotal();
		}
		// Focus returns to the value cell whether or not a discount was applied.
		setarFoco(linha, COL_VALOR);
	}

	/**
	 * Sums the valorTotal last stored by atualizaLinha for every row, shows it in the label and
	 * returns it for retorno.
	 */
	private CSIBigDecimal atualizaTotal() {
		CSIBigDecimal total = CSIBigDecimal.ZERO;
		for (int i = 0; i < modelo.getRowCount(); i++) {
			total = total.add(modelo.getLinha(i).getValorTotal());
		}
		lblTotal.setText("Total: " + total);
		return total;
	}

	final boolean confirmar2(String chaveMensagem) {
		// True only for Yes; No or closing the confirmation counts as not confirmed.
		return JOptionPane.showConfirmDialog(this, MensagensPDV.getDescricao(chaveMensagem), getTitle(),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	final void executarSaida() {
		CSIDebug.println(DEBUG_TEXTO + "Saindo da tela");
		// Marks the result as cancel and then disposes the dialog, which ends the blocking show()
		// in play().
		montaRespostaBtnCancel();
		tela.dispose();
	}

	/**
	 * Os itens com produto e quantidade viram itens do pedido (desconto por unidade); sem nenhum,
	 * a tela continua.
	 */
	final void montaRespostaBtnOk() {
		// An edit in progress is committed into the display cell only; the row objects read below
		// change only through avanca, setLinha and aplicaDesconto.
		if (getJTable().isEditing()) {
			getJTable().getCellEditor().stopCellEditing();
		}
		Vector itens = new Vector();
		for (int i = 0; i < modelo.getRowCount(); i++) {
			ProdutoListaCasamentoExtensivel produtoL = modelo.getLinha(i);
			int quantidade = Integer.parseInt(produtoL.getQuantidade().trim());
			// Rows with no product found or with a quantity of zero or less are left out of the
			// result.
			if (produtoL.getDescricao().length() == 0 || quantidade <= 0) {
				continue;
			}
			DadoString codigo = new DadoString();
			codigo.setValor(produtoL.getCodigo());
			DadoString descricao = new DadoString();
			descricao.setValor(produtoL.getDescricao());
			DadoInt qtd = new DadoInt();
			qtd.setValor(quantidade);
			DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
			valor.setValor(produtoL.getValorUnitario());
			// The base item gets null as its first argument, followed by code, description,
			// quantity and unit value.
			ItemPedidoListaCasamentoExtensivel item = new ItemPedidoListaCasamentoExtensivel(
					new ItemPedidoListaCasamento(null, codigo, descricao, qtd, valor));
			if (produtoL.getDesconto() != null && produtoL.getDesconto().greater(CSIBigDecimal.ZERO)) {
				DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
				// The line discount is divided back to a per-unit value with scale 2; for example,
				// 6.00 over a quantity of 4 gives 1.50, the reverse of preencheItensPedido.
				desconto.setValor(produtoL.getDesconto().divide(new CSIBigDecimal(String.valueOf(quantidade)), 2, 4));
				item.setValorDesconto(desconto);
				DadoInt tipo = new DadoInt();
				tipo.setValor(produtoL.getTipoDesconto());
				item.setTipoDesconto(tipo);
			}
			itens.add(item);
		}
		// With no valid row the dialog stays open, and focus goes to the first code cell.
		if (itens.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Informe os produtos.");
			setarFoco(0, COL_CODIGO);
			return;
		}
		retorno.setProdutoComprados(itens);
		// The total is recomputed from the rows at the moment OK is accepted.
		retorno.setValorTotal(atualizaTotal());
		retorno.setTipoRetorno(RetornoTelaItensVendidosListaCasamento.BUTTON_OK);
		tela.dispose();
	}

	final void montaRespostaBtnCancel() {
		// Only flags cancel; executarSaida is what disposes the dialog.
		retorno.setTipoRetorno(RetornoTelaItensVendidosListaCasamento.BUTTON_CANCEL);
	}

	public RetornoTelaItensVendidosListaCasamento play() {
		// The dialog is made modal here, so show() blocks until montaRespostaBtnOk or
		// executarSaida disposes it.
		setModal(true);
		show();
		return retorno;
	}

	/**
	 * Uma linha por produto (getLinhas): codigo, descricao, quantidade, valor unitario e total
	 * (quantidade x valor - desconto). Editaveis o codigo, a quantidade e o valor.
	 */
	class SimpleTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Index i of linhas is table row i; only adicionaLinha adds to both lists, so their sizes
		 * stay equal.
		 */
		private final Vector linhas = new Vector();

		SimpleTableModel() {
			super(new Object[] { "Codigo", "Descricao", "Quantidade", "Valor unitario", "Valor total" }, 0);
			// The model installs itself on the table first; setModel rebuilds the columns, so the
			// width and editors must be set after it.
			getJTable().setModel(this);
			getJTable().getColumnModel().getColumn(1).setPreferredWidth(220);
			// One text editor is shared by the code and quantity columns, and one money editor by
			// the value and total columns. The total's editor never opens because that column is
			// not editable.
			CSITextEditor texto = new CSITextEditor(TelaItensVendidosListaCasamento.this, new JTextField());
			CSIMoneyEditor valor = new CSIMoneyEditor(TelaItensVendidosListaCasamento.this, new JTextField());
			getJTable().getColumnModel().getColumn(COL_CODIGO).setCellEditor(texto);
			getJTable().getColumnModel().getColumn(COL_QUANTIDADE).setCellEditor(texto);
			getJTable().getColumnModel().getColumn(COL_VALOR).setCellEditor(valor);
			getJTable().getColumnModel().getColumn(COL_TOTAL).setCellEditor(valor);
		}

		public List getLinhas() {
			return linhas;
		}

		ProdutoListaCasamentoExtensivel getLinha(int linha) {
			return (ProdutoListaCasamentoExtensivel) linhas.elementAt(linha);
		}

		void adicionaLinha(ProdutoListaCasamentoExtensivel produtoL) {
			linhas.add(produtoL);
			// An empty five-cell row is added, then filled from the row object by atualizaLinha.
			addRow(new Object[5]);
			atualizaLinha(linhas.size() - 1);
		}

		void setLinha(int linha, ProdutoListaCasamentoExtensivel produtoL) {
			linhas.set(linha, produtoL);
			atualizaLinha(linha);
		}

		/**
		 * The total is unit value × quantity − discount. For example, 12.50 × 2 − 5.00 = 20.00.
		 * Quantity text that does not parse leaves 0 before the discount is subtracted.
		 */
		void atualizaLinha(int linha) {
			ProdutoListaCasamentoExtensivel produtoL = getLinha(linha);
			CSIBigDecimal total = CSIBigDecimal.ZERO;
			try {
				total = produtoL.getValorUnitario().multiply(new CSIBigDecimal(produtoL.getQuantidade().trim()));
			} catch (NumberFormatException e) {
			}
			if (produtoL.getDesconto() != null) {
				total = total.subtract(produtoL.getDesconto());
			}
			produtoL.setValorTotal(total);
			// super.setValueAt writes only the display cells, leaving linhas as it is.
			super.setValueAt(produtoL.getCodigo(), linha, 0);
			super.setValueAt(produtoL.getDescricao(), linha, 1);
			super.setValueAt(produtoL.getQuantidade(), linha, 2);
			super.setValueAt(produtoL.getValorUnitario(), linha, 3);
			super.setValueAt(total, linha, 4);
		}

		/**
		 * Description and total are computed, so they cannot be edited.
		 */
		public boolean isCellEditable(int row, int column) {
			return column == COL_CODIGO || column == COL_QUANTIDADE || column == COL_VALOR;
		}
	}

	/**
	 * Text cell editor for the code and quantity columns. It uses the JTextField it is given both
	 * as the delegate and as the editing component, so the value read back is the field's text.
	 * Each open records the row and column in linhaGeral/colunaGeral; the focus and key listener
	 * objects are given this editor.
	 */
	static class CSITextEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JTextField resposta;
		final TelaItensVendidosListaCasamento casamento;
		int linhaGeral;
		int colunaGeral;

		public CSITextEditor(TelaItensVendidosListaCasamento casamento, JTextField j) {
			super(j);
			this.casamento = casamento;
			resposta = j;
			resposta.setBorder(null);
			resposta.addFocusListener(new TelaItensVendidosListaCasamentoCSITextEditorClosure(this));
			resposta.addKeyListener(new TelaItensVendidosListaCasamentoCSITextEditorClosure2(this));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linhaGeral = row;
			colunaGeral = column;
			resposta.setEditable(true);
			resposta.setEnabled(true);
			resposta.setFocusable(true);
			// The same field is reused for every cell; it is re-enabled each time and loaded with
			// the cell's text, or empty for null.
			resposta.setText(value == null ? "" : value.toString());
			return resposta;
		}
	}

	/**
	 * Money cell editor: the component shown is a CSIMoney, not the JTextField passed to super.
	 * getCellEditorValue returns the CSIMoney value, so committed value cells hold a
	 * CSIBigDecimal, which avanca casts.
	 */
	static class CSIMoneyEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final CSIMoney resposta;
		final TelaItensVendidosListaCasamento casamento;
		int linhaGeral;
		int colunaGeral;

		public CSIMoneyEditor(TelaItensVendidosListaCasamento casamento, JTextField j) {
			super(j);
			this.casamento = casamento;
			resposta = new CSIMoney();
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setBorder(null);
			resposta.addFocusListener(new TelaItensVendidosListaCasamentoCSIMoneyEditorClosure(this, casamento));
			resposta.addKeyListener(new TelaItensVendidosListaCasamentoCSIMoneyEditorClosure2(this, casamento));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linhaGeral = row;
			colunaGeral = column;
			// The cell value is cast to CSIBigDecimal; a null cell passes through the cast as
			// null.
			resposta.setValor((CSIBigDecimal) value);
			return resposta;
		}

		public Object getCellEditorValue() {
			return resposta.getValor();
		}
	}
}
