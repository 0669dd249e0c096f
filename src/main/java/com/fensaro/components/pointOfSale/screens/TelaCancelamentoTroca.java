package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Vales troca do cliente (numero, data, valor) para o operador escolher os que cancela ou, na
 * reimpressao, os que reimprime: espaco (ou clique) marca o vale da linha, a caixa "Todos" marca
 * todos; OK devolve os vales marcados, Cancela nenhum.
 */
public class TelaCancelamentoTroca extends CSIDialog {
	private static final long serialVersionUID = 1L;

	boolean focoInicial = true;
	boolean isReimpressao;
	/**
	 * Last row and column passed to setarFoco. When OK finds nothing checked, the focus goes back
	 * to them.
	 */
	int linhaGeralAtual;
	int colunaGeralAtual;
	/**
	 * Visible only outside reprint mode, but its selected state is always what the header check
	 * box draws, even while hidden.
	 */
	JCheckBox jCBoxTodosNaoVisivel;

	private List vales;
	private DadosClienteTrocaExtensivel cliente;
	private boolean exibeCliente;
	private JTable tabela;
	private JButton btnOK;
	private JButton btnCancelar;
	private RetornoTelaCancelamentoTroca retorno;

	public TelaCancelamentoTroca(Frame owner, CSIVector vales, DadosClienteTrocaExtensivel cliente, boolean modal,
			boolean isReimpressao, boolean exibeCliente) {
		super(owner, modal);
		// A null list becomes an empty CSIVector, so the table gets no rows and setarFoco sends
		// the focus to Cancela.
		this.vales = vales != null ? vales : new CSIVector();
		this.cliente = cliente;
		this.isReimpressao = isReimpressao;
		this.exibeCliente = exibeCliente;
		retorno = new RetornoTelaCancelamentoTroca();
		// The answer starts as cancel (1), so unless montaRespostaBtnOk completes, play returns 1.
		retorno.setTipoRetorno(1);
		initialize();
	}

	private void initialize() {
		setTitle(isReimpressao ? "Reimpressao de Vale Troca" : "Cancelamento de Vale Troca");
		JPanel panel = new JPanel();
		// With a null layout, every child needs explicit bounds, which are set here or in the
		// getters.
		panel.setLayout(null);
		if (exibeCliente && cliente != null) {
			JLabel lblCliente = new JLabel("Cliente: " + texto(cliente.getNomeCliente()) + "    CPF/CNPJ: " + texto(cliente.getCpfCnpjCliente()));
			lblCliente.setBounds(15, 8, 520, 18);
			panel.add(lblCliente);
		}
		JCheckBox todos = getJCBoxTodosNaoVisivel();
		todos.setBounds(15, 30, 200, 20);
		// In reprint mode the box is hidden, and tratarTeclas keeps Up on row 0 inside the table.
		todos.setVisible(!isReimpressao);
		panel.add(todos);
		JScrollPane scroll = new JScrollPane(getTabela());
		scroll.setBounds(15, 55, 520, 160);
		panel.add(scroll);
		panel.add(getBtnOK());
		panel.add(getBtnCancelar());
		setContentPane(panel);
		// Runs after getTabela has created the table, then replaces its model and sets the editor,
		// renderer and header of column 0.
		preencheTabela();
		setSize(555, 290);
	}

	private static String texto(Object dado) {
		return dado == null ? "" : dado.toString();
	}

	/**
	 * Built once, on the first call. Listeners and key bindings are attached only then, so
	 * repeated calls do not stack them.
	 */
	final JCheckBox getJCBoxTodosNaoVisivel() {
		if (jCBoxTodosNaoVisivel == null) {
			jCBoxTodosNaoVisivel = new JCheckBox("Todos");
			jCBoxTodosNaoVisivel.addKeyListener(new TelaCancelamentoTrocaClosure4(this));
			jCBoxTodosNaoVisivel.addMouseListener(new TelaCancelamentoTrocaClosure5(this));
			jCBoxTodosNaoVisivel.addFocusListener(new TelaCancelamentoTrocaClosure6(this));
			// o espaco e tratado pela tela, nao pela caixa
			jCBoxTodosNaoVisivel.getInputMap().put(KeyStroke.getKeyStroke("pressed SPACE"), "none");
			jCBoxTodosNaoVisivel.getInputMap().put(KeyStroke.getKeyStroke("released SPACE"), "none");
		}
		return jCBoxTodosNaoVisivel;
	}

	private JTable getTabela() {
		if (tabela == null) {
			tabela = new JTable();
			// Single selection, together with setRowSelectionInterval in setarFoco, keeps exactly
			// one row highlighted: the row whose editor is open.
			tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabela.setFont(new java.awt.Font("Dialog", 0, 10));
			tabela.addFocusListener(new TelaCancelamentoTrocaClosure(this));
		}
		return tabela;
	}

	final JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton("OK");
			btnOK.setBounds(160, 225, 80, 22);
			btnOK.addKeyListener(new TelaCancelamentoTrocaClosure2(this));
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
			btnCancelar.setBounds(300, 225, 90, 22);
			btnCancelar.addKeyListener(new TelaCancelamentoTrocaClosure3(this));
			btnCancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					montaRespostaBtnCancel("Mouse");
				}
			});
		}
		return btnCancelar;
	}

	private void preencheTabela() {
		// Column 0 starts as Boolean.FALSE in every row and is the only editable cell. marcaLinha
		// and montaRespostaBtnOk cast it to Boolean, so it must never hold anything else.
		DefaultTableModel modelo = new DefaultTableModel(new Object[] { "", "Vale", "Data", "Valor" }, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		for (int i = 0; i < vales.size(); i++) {
			ValeTroca vale = (ValeTroca) vales.get(i);
			Data data = vale.getDataTransacao();
			// Day and month are padded to two digits: day 5 and month 3 give "05/03/" followed by
			// the year from getAno. A null date or value gives an empty cell.
			modelo.addRow(new Object[] { Boolean.FALSE, String.valueOf(vale.getNumValeTroca()),
					data == null ? "" : StringUtil.completeNumberZERO(data.getDia(), 2) + "/" + StringUtil.completeNumberZERO(data.getMes(), 2) + "/" + data.getAno(),
					texto(vale.getValor()) });
		}
		getTabela().setModel(modelo);
		// The model reports Object for every column, so column 0 needs the Boolean renderer
		// explicitly to draw rows that are not being edited as check boxes.
		getTabela().getColumnModel().getColumn(0).setCellEditor(new CSICheckEditor(this, new JCheckBox()));
		getTabela().getColumnModel().getColumn(0).setCellRenderer(getTabela().getDefaultRenderer(Boolean.class));
		getTabela().getColumnModel().getColumn(0).setHeaderRenderer(new CabecalhoJTableCheckBox(this, new JCheckBox()));
		getTabela().getColumnModel().getColumn(0).setPreferredWidth(25);
	}

	/**
	 * Abre o editor da marca da linha e lhe da o foco.
	 */
	final void setarFoco(int linha, int coluna) {
		// With no vales there is no cell to edit, so the focus goes to Cancela instead.
		if (getTabela().getRowCount() == 0) {
			getBtnCancelar().requestFocus();
			return;
		}
		// Clamps the row to the table: with 3 rows, -1 becomes 0 and 5 becomes 2.
		linha = Math.max(0, Math.min(getTabela().getRowCount() - 1, linha));
		linhaGeralAtual = linha;
		colunaGeralAtual = coluna;
		getTabela().setRowSelectionInterval(linha, linha);
		// Opening the editor makes its check box the focused component, so the editor's key
		// listener receives the next keys.
		getTabela().editCellAt(linha, coluna);
		getTabela().getEditorComponent().requestFocus();
	}

	/**
	 * Setas movem a linha; Tab vai ao OK; Esc cancela.
	 */
	final void tratarTeclas(KeyEvent e, int linha, int coluna) {
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			if (linha == 0 && !isReimpressao) {
				getJCBoxTodosNaoVisivel().requestFocus();
			} else {
				setarFoco(linha - 1, coluna);
			}
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			// Down on the last row stays on that row.
			setarFoco(linha + 1 >= getTabela().getRowCount() ? linha : linha + 1, coluna);
		} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
			getBtnOK().requestFocus();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			montaRespostaBtnCancel("Teclado");
		}
	}

	/**
	 * Marca ou desmarca todos os vales, como a caixa "Todos".
	 */
	final void marcarChkTodos(boolean marcar) {
		// Cancelling drops any value pending in an open editor, so it cannot later be committed
		// over the values set here.
		if (getTabela().isEditing()) {
			getTabela().getCellEditor().cancelCellEditing();
		}
		getJCBoxTodosNaoVisivel().setSelected(marcar);
		for (int i = 0; i < getTabela().getRowCount(); i++) {
			getTabela().setValueAt(Boolean.valueOf(marcar), i, 0);
		}
		getTabela().getTableHeader().repaint();
	}

	final void marcaLinha(int linha) {
		if (getTabela().isEditing()) {
			getTabela().getCellEditor().cancelCellEditing();
		}
		// Toggles the model value of column 0 for the row. The cast relies on preencheTabela
		// having stored a Boolean there.
		getTabela().setValueAt(Boolean.valueOf(!((Boolean) getTabela().getValueAt(linha, 0)).booleanValue()), linha, 0);
	}

	final void montaRespostaBtnOk() {
		List selecionados = new ArrayList();
		// Row i maps to vales.get(i) because rows were added in list order and no sorter is set.
		for (int i = 0; i < getTabela().getRowCount(); i++) {
			if (((Boolean) getTabela().getValueAt(i, 0)).booleanValue()) {
				selecionados.add(vales.get(i));
			}
		}
		// With nothing checked, the dialog stays open and the editor reopens at the last position.
		if (selecionados.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Selecione um vale troca.");
			setarFoco(linhaGeralAtual, colunaGeralAtual);
			return;
		}
		// retorno is set before dispose, so play, which returns once the modal show ends, sees the
		// vales and code 0.
		retorno.setValetrocaList(selecionados);
		retorno.setTipoRetorno(0);
		dispose();
	}

	final void montaRespostaBtnCancel(String origem) {
		// origem goes only to the debug log: "Mouse" comes from the button, "Teclado" from Esc.
		CSIDebug.println("TelaCancelamentoTroca :: cancelada por " + origem);
		retorno.setTipoRetorno(1);
		dispose();
	}

	/**
	 * On a modal dialog, show blocks until the dialog closes, so retorno is read only after that.
	 */
	public RetornoTelaCancelamentoTroca play() {
		setModal(true);
		show();
		return retorno;
	}

	/**
	 * Cell editor for column 0 that reuses one check box for every row. linha records the row
	 * being edited, so keys and clicks toggle and refocus the right vale.
	 */
	static class CSICheckEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		final JCheckBox resposta;
		final TelaCancelamentoTroca troca;
		int linha;

		public CSICheckEditor(TelaCancelamentoTroca troca, JCheckBox j) {
			super(j);
			this.troca = troca;
			resposta = j;
			resposta.setHorizontalAlignment(JCheckBox.CENTER);
			// o espaco e tratado pela tela, nao pela caixa
			resposta.getInputMap().put(KeyStroke.getKeyStroke("pressed SPACE"), "none");
			resposta.getInputMap().put(KeyStroke.getKeyStroke("released SPACE"), "none");
			resposta.addFocusListener(new TelaCancelamentoTrocaCSICheckEditorClosure(this, troca));
			resposta.addMouseListener(new TelaCancelamentoTrocaCSICheckEditorClosure2(this, troca));
			resposta.addKeyListener(new TelaCancelamentoTrocaCSICheckEditorClosure3(this, troca));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			linha = row;
			// The box shows the current model value, which must be a Boolean.
			resposta.setSelected(((Boolean) value).booleanValue());
			return resposta;
		}

		/**
		 * JTable writes back whatever the box shows when editing is stopped rather than cancelled.
		 */
		public Object getCellEditorValue() {
			return Boolean.valueOf(resposta.isSelected());
		}

		/**
		 * Toggles the row through the table and then reopens the editor on the same row, so the
		 * box shows the new value and keeps the focus.
		 */
		final void validaItem() {
			// o clique nao alterna a caixa por si: a marca vem da tabela
			resposta.getModel().setArmed(false);
			resposta.getModel().setPressed(false);
			troca.marcaLinha(linha);
			troca.setarFoco(linha, 0);
		}

		/**
		 * Space toggles the row and Enter submits as OK does. Any other key goes to tratarTeclas
		 * with column 0.
		 */
		final void tecla(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				validaItem();
			} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				troca.montaRespostaBtnOk();
			} else {
				troca.tratarTeclas(e, linha, 0);
			}
		}

		/**
		 * Handles Space and Enter like tecla(KeyEvent) but ignores every other code.
		 */
		final void tecla(int codigo) {
			if (codigo == KeyEvent.VK_SPACE) {
				validaItem();
			} else if (codigo == KeyEvent.VK_ENTER) {
				troca.montaRespostaBtnOk();
			}
		}
	}

	/**
	 * Cabecalho da coluna das marcas: mostra se todos os vales estao marcados; espaco marca ou
	 * desmarca todos.
	 */
	static class CabecalhoJTableCheckBox implements TableCellRenderer {
		final JCheckBox resposta;
		final TelaCancelamentoTroca troca;

		public CabecalhoJTableCheckBox(TelaCancelamentoTroca troca, JCheckBox j) {
			this.troca = troca;
			resposta = j;
			resposta.setHorizontalAlignment(JCheckBox.CENTER);
			resposta.addFocusListener(new TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure(this, troca));
			resposta.addMouseListener(new TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure2(this, troca));
			resposta.addKeyListener(new TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure3(this, troca));
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			resposta.setSelected(troca.getJCBoxTodosNaoVisivel().isSelected());
			return resposta;
		}

		final void tecla(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				troca.marcarChkTodos(!troca.getJCBoxTodosNaoVisivel().isSelected());
			}
		}
	}
}
