package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.pedido.PedidoPapaFilaRecebimento;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

public class TelaPagamentoCrediario extends CSIDialog {
	private PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento;
	boolean colocaFoco = false;
	boolean utilizaValoresNegociados = false;
	RetornoTelaPagamentoCrediario retorno;
	TelaPagamentoCrediario tela;
	private String descricaoLoja;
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
	private JLabel lbTituloBandeirado = null;

	public TelaPagamentoCrediario(
		Frame owner,
		boolean modal,
		DadosInfoCrediarioAutorizadorExterno dados,
		Hashtable hashTeclas,
		String descLoja,
		PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento,
		ParametrosInternacionalizacao inter) {
		// The modal argument is ignored; this dialog is always created modal.
		super(owner, true);
		dadosCrediario = dados;
		this.pedidoPapaFilaRecebimento = pedidoPapaFilaRecebimento;
		// initialize() runs before the key table, the internationalization parameters and the
		// store description are assigned, so nothing reached from initialize() can use those
		// fields; they are still null there. dadosCrediario and the order are assigned first
		// because initialize() reads both.
		initialize();
		hashTeclasHabilitadas = hashTeclas;
		this.inter = inter;
		// A null descLoja leaves descricaoLoja unchanged instead of overwriting it with null.
		if (descLoja != null)
			descricaoLoja = descLoja;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private final void initialize() {
		this.setResizable(false);
		// The window close button does nothing, so the dialog closes only when code hides or
		// disposes it.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("Pagamento Crediario");
		this.setContentPane(getPanelPrincipal());
		setSize(669, 280);
		this.tela = this;
		// This size replaces the 669x280 set just above; it is the one that takes effect. The null
		// layouts below place components down to y=482, so the height must stay above that.
		tela.setSize(new Dimension(787, 553));

		// A fresh result object is created on every initialize() call.
		retorno = new RetornoTelaPagamentoCrediario();

		// Negotiated values are used only when an approver code is present and is not "0000000"
		// (compared ignoring case). A null dadosCrediario or a null code keeps the default false.
		if ((this.dadosCrediario != null)
			&& (this.dadosCrediario.getCodigoAprovador() != null)
			&& (!this
				.dadosCrediario
				.getCodigoAprovador()
				.equalsIgnoreCase("0000000"))) {
			// This prints before the flag is set on the next statement, so it always logs false.
			CSIDebug.println(
				"TelaPagamentoCrediario :: Initialize ::"
					+ " UtilizaValoresNegociados ? "
					+ utilizaValoresNegociados);

			utilizaValoresNegociados = true;
		}

		// The table fill steps run in this order, and the total is computed only after all three
		// tables are filled.
		preencheDadosGenericosTela();
		preencheDadosTabelaEspecial();
		preencheDadosTabelaRotativo();

		// Both values default to zero, so the revolving/branded table still gets filled when there
		// is no order.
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

		// Runs after every table is filled, so the grand total covers all of them.
		ajustaValorTotalGeral();

		// Initial focus: the special table if it has rows, otherwise the revolving table
		if (utilizaValoresNegociados)
			this.getTabelaEspecial().requestFocus();
		else {
			// getTabelaEspecial() creates the table on demand, so the null test always passes; the
			// row count is what decides which table gets focus.
			if (getTabelaEspecial() != null
				&& this.getTabelaEspecial().getRowCount() > 0) {
				// The flag is set before the edit starts, so it is already true when the focus and
				// key listeners react to the edit.
				this.colocaFoco = true;
				// Column index 5 is opened for editing, which needs the special table model to
				// have at least six columns.
				getTabelaEspecial().editCellAt(0, 5);

				// The editor component is fetched and focused so typing goes straight into the
				// cell rather than to the table.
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

				// Focus is applied again through ajustaFocoCelula with the same row 0, column 1.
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
			// The null layout means every child is placed only by its own bounds; preferred sizes
			// set on the labels have no effect on placement.
			panelTitulo.setLayout(null);
			panelTitulo.setPreferredSize(new Dimension(10, 40));
			panelTitulo.setBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// This is the same blue used as the background of the header fields and the total
			// field.
			panelTitulo.setBackground(new Color(10, 98, 130));
			lbEmpresa.setBounds(8, 0, 298, 18);
			// "nomeLoja" is placeholder text that stays until code replaces it.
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
		if (panelDados == null) {
			lbTituloBandeirado = new JLabel();
			// Placed at y=355, below the revolving table (290+55), with absolute bounds like every
			// other child of panelDados.
			lbTituloBandeirado.setBounds(new Rectangle(7, 355, 372, 18));
			lbTituloBandeirado.setName("lbTituloBandeirado");
			// Unicode escapes keep the source ASCII while showing accented Portuguese text.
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
			// With a null layout, add order affects only z-order and focus traversal, not
			// positions.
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
			// Only the client code field carries this focus listener.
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
			// The special table allows a single selected row; the revolving table does not set a
			// selection mode.
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The selection background matches the normal background, so the selected row does not
			// look different.
			jTable.setSelectionBackground(jTable.getBackground());
			jTable.setName("table 2");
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
			// The special table's scroll pane uses a vertical scroll bar from getScrollBar()
			// instead of its default one.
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

		// These run on every call, outside the creation block, so the total field can never take
		// focus no matter how often it is fetched.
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
		CSIMoney.requestFocus(false);
		CSIMoney.setFocusable(false);

		return CSIMoney;
	}

}
