/*
 * Builds the product-selection window of a sales assistant from lazily created Swing components.
 * Each getter checks its cached ivj field, builds and configures the component only on the first
 * call, and returns the same instance afterwards. getFrameItens installs getCSIFrameContentPane as
 * its content pane, and that pane pulls in the panels, scroll panes and tables through their own
 * getters, so the first frame request builds the whole tree. Any Throwable raised while building
 * goes to the inherited handleException instead of propagating. getCodigosConstantes lists the
 * text keys the screen uses, and getFieldsSub reads every declared field by reflection.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The ivj fields below start as null, and each is filled only by its matching getter; null means
 * the component has not been built yet.
 */
public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {
	private String descValor;
	private String descPerc;
	private String labelOK;
	private String labelNao;

	private CSIButton ivjBtnRestaurarProduto = null;

	/**
	 * The field is assigned before setName and setText run. If either throws, the button stays
	 * cached in a partly configured state and later calls return it without retrying. Only a
	 * failure in the constructor itself leaves the field null, so the next call tries again.
	 */
	public CSIButton getBtnRestaurarProduto() {
		if (ivjBtnRestaurarProduto == null) {
			try {
				ivjBtnRestaurarProduto = new CSIButton();
				ivjBtnRestaurarProduto.setName("BtnRestaurarProduto");
				ivjBtnRestaurarProduto.setText("Restaurar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnRestaurarProduto;
	}

	/**
	 * One cached instance per component. Code that touches these fields directly rather than
	 * through the getters may see null before the first getter call.
	 */
	private CSIButton ivjBtVendaPrazo = null;
	private CSICheckBox ivjChkVendedores = null;
	private CSIFrame ivjFrameItens = null;
	private CSIButton ivjBtVendaAVista = null;
	private CSIButton ivjBtVendaExpressa = null;
	private JScrollPane ivjJScrollPane = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjCSIPanel2 = null;
	private CSILabel ivjLabelCliente = null;
	private CSILabel ivjLabelClienteID = null;
	private CSIButton ivjBtRemoveGarantia = null;
	private CSIButton ivjBtRemoveProduto = null;
	private CSIButton ivjBtRemoveTodosGarantia = null;
	private CSIButton ivjBtRemoveTodosProduto = null;

	/**
	 * Setting minimum, preferred and maximum to the same 25x25 size keeps layout managers from
	 * stretching or shrinking the button. Text and all three icons are empty, so the button shows
	 * nothing until an icon or text is set on it elsewhere.
	 */
	private CSIButton getBtRemoveGarantia() {
		if (ivjBtRemoveGarantia == null) {
			try {
				ivjBtRemoveGarantia = new CSIButton();
				ivjBtRemoveGarantia.setName("BtRemoveGarantia");
				ivjBtRemoveGarantia.setText("");
				ivjBtRemoveGarantia.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveGarantia.setDisabledIcon(null);
				ivjBtRemoveGarantia.setIcon(null);
				ivjBtRemoveGarantia.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveGarantia.setDisabledSelectedIcon(null);
				ivjBtRemoveGarantia.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveGarantia.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveGarantia;
	}

	/**
	 * Built with the same fixed 25x25, text-free, icon-free settings as getBtRemoveGarantia; only
	 * the component name differs.
	 */
	private CSIButton getBtRemoveProduto() {
		if (ivjBtRemoveProduto == null) {
			try {
				ivjBtRemoveProduto = new CSIButton();
				ivjBtRemoveProduto.setName("BtRemoveProduto");
				ivjBtRemoveProduto.setText("");
				ivjBtRemoveProduto.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveProduto.setDisabledIcon(null);
				ivjBtRemoveProduto.setIcon(null);
				ivjBtRemoveProduto.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveProduto.setDisabledSelectedIcon(null);
				ivjBtRemoveProduto.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveProduto.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveProduto;
	}

	/**
	 * Same fixed 25x25 configuration as the other remove buttons, under its own component name.
	 */
	private CSIButton getBtRemoveTodosGarantia() {
		if (ivjBtRemoveTodosGarantia == null) {
			try {
				ivjBtRemoveTodosGarantia = new CSIButton();
				ivjBtRemoveTodosGarantia.setName("BtRemoveTodosGarantia");
				ivjBtRemoveTodosGarantia.setText("");
				ivjBtRemoveTodosGarantia.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveTodosGarantia.setDisabledIcon(null);
				ivjBtRemoveTodosGarantia.setIcon(null);
				ivjBtRemoveTodosGarantia.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveTodosGarantia.setDisabledSelectedIcon(null);
				ivjBtRemoveTodosGarantia.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveTodosGarantia.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveTodosGarantia;
	}

	/**
	 * Same fixed 25x25 configuration as the other remove buttons, under its own component name.
	 */
	private CSIButton getBtRemoveTodosProduto() {
		if (ivjBtRemoveTodosProduto == null) {
			try {
				ivjBtRemoveTodosProduto = new CSIButton();
				ivjBtRemoveTodosProduto.setName("BtRemoveTodosProduto");
				ivjBtRemoveTodosProduto.setText("");
				ivjBtRemoveTodosProduto.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveTodosProduto.setDisabledIcon(null);
				ivjBtRemoveTodosProduto.setIcon(null);
				ivjBtRemoveTodosProduto.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveTodosProduto.setDisabledSelectedIcon(null);
				ivjBtRemoveTodosProduto.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveTodosProduto.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveTodosProduto;
	}

	/**
	 * The three sale buttons share 127x23 for minimum, preferred and maximum size, so a layout
	 * gives them equal, fixed widths side by side.
	 */
	private CSIButton getBtVendaAVista() {
		if (ivjBtVendaAVista == null) {
			try {
				ivjBtVendaAVista = new CSIButton();
				ivjBtVendaAVista.setName("BtVendaAVista");
				ivjBtVendaAVista.setText("Venda à Vista");
				ivjBtVendaAVista.setMaximumSize(new Dimension(127, 23));
				ivjBtVendaAVista.setPreferredSize(new Dimension(127, 23));
				ivjBtVendaAVista.setEnabled(true);
				ivjBtVendaAVista.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtVendaAVista;
	}

	/**
	 * Unlike the à vista and à prazo buttons, this getter never calls setEnabled. Its initial
	 * enabled state is whatever CSIButton starts with.
	 */
	private CSIButton getBtVendaExpressa() {
		if (ivjBtVendaExpressa == null) {
			try {
				ivjBtVendaExpressa = new CSIButton();
				ivjBtVendaExpressa.setName("BtVendaExpressa");
				ivjBtVendaExpressa.setPreferredSize(new Dimension(127, 23));
				ivjBtVendaExpressa.setText("Venda Expressa");
				ivjBtVendaExpressa.setMaximumSize(new Dimension(127, 23));
				ivjBtVendaExpressa.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtVendaExpressa;
	}

	private CSIButton getBtVendaPrazo() {
		if (ivjBtVendaPrazo == null) {
			try {
				ivjBtVendaPrazo = new CSIButton();
				ivjBtVendaPrazo.setName("BtVendaPrazo");
				ivjBtVendaPrazo.setText("Venda à Prazo");
				ivjBtVendaPrazo.setMaximumSize(new Dimension(127, 23));
				ivjBtVendaPrazo.setPreferredSize(new Dimension(127, 23));
				ivjBtVendaPrazo.setEnabled(true);
				ivjBtVendaPrazo.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtVendaPrazo;
	}

	/**
	 * The check box is pinned to 204x19 in all three size hints, so its label text cannot widen
	 * it.
	 */
	private CSICheckBox getChkVendedores() {
		if (ivjChkVendedores == null) {
			try {
				ivjChkVendedores = new CSICheckBox();
				ivjChkVendedores.setName("ChkVendedores");
				ivjChkVendedores.setPreferredSize(new Dimension(204, 19));
				ivjChkVendedores.setText("Vendedores Diversos");
				ivjChkVendedores.setMinimumSize(new Dimension(204, 19));
				ivjChkVendedores.setMaximumSize(new Dimension(204, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjChkVendedores;
	}

	/**
	 * Builds a new array on every call, so a caller can change the returned array without
	 * affecting later calls. Entries are not unique: FPAGAMENTO_GRID_PROD_TIT_CODIGO appears three
	 * times, and several other grid keys appear twice. Any reordering or removal therefore changes
	 * the position of every later key.
	 */
	public String[] getCodigosConstantes() {
		String[] codConstantes = { "SELPROD_TIT_JANELA",
				"FPAGAMENTO_GRID_PROD_TIT_CODIGO",
				"FPAGAMENTO_GRID_PROD_TIT_DESCRICAO",
				"FPAGAMENTO_GRID_PROD_TIT_DESCONTO",
				"SELPROD_GRID_PROD_DISPONIVEL",
				"FPAGAMENTO_GRID_PROD_TIT_PRECO",
				"SELPROD_GRID_PROD_PRECO_UNIT",
				"FPAGAMENTO_GRID_PROD_TIT_QTDE",
				"SELPROD_GRID_PROD_RESERVADO",
				"SELPROD_GRID_PROD_SITUACAO",
				"FPAGAMENTO_GRID_PROD_TIT_VALORDESC",
				"SELPROD_GRID_PROD_VENDEDOR",
				"FPAGAMENTO_GRID_PROD_TIT_CODIGO",
				"SELPROD_GRID_GRUPO_GARANTIA_DESC",
				"FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES",
				"FPAGAMENTO_GRID_PROD_TIT_CODIGO",
				"FPAGAMENTO_GRID_PROD_TIT_DESCRICAO",
				"FPAGAMENTO_GRID_PROD_TIT_PRECO",
				"FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES",
				"FPAGAMENTO_GRID_PROD_TIT_DESCONTO",
				"FPAGAMENTO_GRID_PROD_TIT_VALORDESC",
				"SELPROD_GRID_PROD_VENDEDOR", "TSP_LA_CLIENTE",
				"SELPROD_LA_CODIGO", "SELPROD_LA_DESCRICAO", "TSP_LA_PEDIDO",
				"SELPROD_LA_PRODUTOS", "TSP_TB_PRODUTOS_VENDIDOS",
				"TSP_LA_TOTAL_VENDA", "TSP_LA_VENDEDOR",
				"SELPROD_LA_VENDEDORES", "SELPROD_LA_DESCONTO",
				"SELPROD_LA_DESC_VALOR", "SELPROD_LA_DESC_PERC",
				"SELPROD_LA_GRUPO_GARANTIA", "SELPROD_LA_GARANTIA",
				"SELPROD_LA_TOTAL_GARANTIAS", "SELPROD_LA_TOTAL_PRODUTOS",
				"SELPROD_LA_NUM_ITENS", "SELPROD_BT_VENDAAPRAZO",
				"SELPROD_BT_VENDAAVISTA", "SELPROD_BT_VENDAEXPRESSA",
				"SELPROD_BT_EDITAR", "SELPROD_BT_RESTAURA", "FPAGAMENTO_TT_AJUD",
				"FPAGAMENTO_TT_CANC", "SELPROD_TT_VENDAAPRAZO",
				"SELPROD_TT_VENDAAVISTA", "SELPROD_TT_VENDAEXP",
				"SELPROD_TT_BUSCAR", "SELPROD_TT_FILTRO", "SELPROD_TT_EDITAR",
				"SELPROD_TT_RESTAURA", "SELPROD_TT_ADICIONAR",
				"SELPROD_TT_REMOVER", "SELPROD_TT_REMOVER_TUDO",
				"SELPROD_TT_VEND_DIVERSOS", "SELPROD_TC_EV_ADD",
				"SELPROD_TC_EV_DEL", "SELPROD_TC_EV_REMOVER_TUDO",
				"SELPROD_TC_EV_AJUDA", "SELPROD_TC_EV_CANCELA",
				"SELPROD_TC_EV_VENDAAPRAZO", "SELPROD_TC_EV_VENDAAVISTA",
				"SELPROD_TC_EV_VENDAEXP", "SELPROD_TC_EV_BUSCAR",
				"SELPROD_TC_EV_FILTRO", "SELPROD_TC_EV_EDITAR",
				"SELPROD_TC_EV_RESTAURA", "SELPROD_TC_EV_VEND_DIVERSOS",
				"SELPROD_MSG_ERR_DADOS_INEXISTENTES",
				"SELPROD_MSG_ERR_PEDIDO_INEXISTENTE",
				"SELPROD_MSG_ERR_QUANTIDADE_INVALIDA",
				"SELPROD_MSG_ERR_PLANO_INVALIDO",
				"SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO",
				"SELPROD_MSG_ERR_DESEJA_CONTINUAR",
				"SELPROD_MSG_PERGUNTA_ERRO_PLANO", "SELPROD_MSG_ERR_PROD_ZERO",
				"SELPROD_MSG_ERR_PROD_ANORMAL" };
		return codConstantes;
	}

	/**
	 * getCSIFrameContentPane property value
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIFrameContentPane() {
		// The field is assigned before any child is added. The nested getCSIFrameContentPane()
		// calls below then return this same panel instead of recursing without end.
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());

				// Row 0 holds three header panels in columns 0, 1 and 2. Rows 1, 2, 3 and 5 each
				// span all three columns through gridwidth 3.
				java.awt.GridBagConstraints constraintsPanelVendedor = new java.awt.GridBagConstraints();
				constraintsPanelVendedor.gridx = 0;
				constraintsPanelVendedor.gridy = 0;
				constraintsPanelVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsPanelVendedor.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPanelVendedor.insets = new Insets(6, 12, 0, 0);
				getCSIFrameContentPane()
						.add(getPanelVendedor(), constraintsPanelVendedor);

				java.awt.GridBagConstraints constraintsCSIPanel2 = new java.awt.GridBagConstraints();
				constraintsCSIPanel2.gridx = 1;
				constraintsCSIPanel2.gridy = 0;
				constraintsCSIPanel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIPanel2.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIPanel2.insets = new Insets(6, 6, 0, 0);
				getCSIFrameContentPane().add(getCSIPanel2(),
						constraintsCSIPanel2);

				// Only the client panel uses fill BOTH and the 12-pixel right inset, so it closes
				// the header row against the right edge.
				java.awt.GridBagConstraints constraintsPanelCliente = new java.awt.GridBagConstraints();
				constraintsPanelCliente.gridx = 2;
				constraintsPanelCliente.gridy = 0;
				constraintsPanelCliente.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPanelCliente.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsPanelCliente.insets = new Insets(6, 6, 0, 12);
				getCSIFrameContentPane().add(getPanelCliente(),
						constraintsPanelCliente);

				// This is the only constraint with non-zero weights, so the main panel receives
				// all extra width and height when the frame is resized. The header row, button row
				// and footer keep their preferred heights.
				java.awt.GridBagConstraints constraintsPanelPrincipal = new java.awt.GridBagConstraints();
				constraintsPanelPrincipal.gridx = 0;
				constraintsPanelPrincipal.gridy = 1;
				constraintsPanelPrincipal.gridwidth = 3;
				constraintsPanelPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPanelPrincipal.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPanelPrincipal.weightx = 1.0;
				constraintsPanelPrincipal.weighty = 1.0;
				constraintsPanelPrincipal.insets = new Insets(6, 12, 6, 12);
				getCSIFrameContentPane().add(getPanelPrincipal(),
						constraintsPanelPrincipal);

				// The footer is added before the button row, but gridy decides where it sits, not
				// the order of the add calls. At gridy 3 it appears below the buttons at gridy 2.
				// With no fill and a WEST anchor, it keeps its preferred width and sits against
				// the left edge.
				java.awt.GridBagConstraints constraintsPnRodape = new java.awt.GridBagConstraints();
				constraintsPnRodape.gridx = 0;
				constraintsPnRodape.gridy = 3;
				constraintsPnRodape.gridwidth = 3;
				constraintsPnRodape.anchor = java.awt.GridBagConstraints.WEST;
				getCSIFrameContentPane().add(getPnRodape(),
						constraintsPnRodape);

				java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
				constraintsPnBotoes.gridx = 0;
				constraintsPnBotoes.gridy = 2;
				constraintsPnBotoes.gridwidth = 3;
				constraintsPnBotoes.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
				getCSIFrameContentPane()
						.add(getPnBotoes(), constraintsPnBotoes);

				// The toolbar sits at gridy 5 and no component uses row 4. GridBagLayout gives an
				// empty row zero height, so the toolbar renders directly beneath the footer.
				GridBagConstraints constraintsBarraFerramentas = new GridBagConstraints();
				constraintsBarraFerramentas.gridx = 0;
				constraintsBarraFerramentas.gridy = 5;
				constraintsBarraFerramentas.gridwidth = 3;
				constraintsBarraFerramentas.fill = GridBagConstraints.HORIZONTAL;
				getCSIFrameContentPane().add(getBarraFerramentas(),
						constraintsBarraFerramentas);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * getCSIPanel2 property value
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getCSIPanel2() {
		// The order label and the order ID share row 0 in columns 0 and 1, both anchored EAST with
		// a 6-pixel top inset. As with the content pane, the field is set before the nested
		// getCSIPanel2() calls, so those calls return this panel.
		if (ivjCSIPanel2 == null) {
			try {
				ivjCSIPanel2 = new CSIPanel();
				ivjCSIPanel2.setName("CSIPanel2");
				ivjCSIPanel2.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsLabelPedido = new java.awt.GridBagConstraints();
				constraintsLabelPedido.gridx = 0;
				constraintsLabelPedido.gridy = 0;
				constraintsLabelPedido.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelPedido.insets = new Insets(6, 0, 0, 0);
				getCSIPanel2().add(getLabelPedido(), constraintsLabelPedido);

				java.awt.GridBagConstraints constraintsLabelPedidoID = new java.awt.GridBagConstraints();
				constraintsLabelPedidoID.gridx = 1;
				constraintsLabelPedidoID.gridy = 0;
				constraintsLabelPedidoID.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelPedidoID.insets = new Insets(6, 0, 0, 0);
				getCSIPanel2().add(getLabelPedidoID(), constraintsLabelPedidoID);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel2;
	}

	/**
	 * Method which return descPerc attribute.
	 * 
	 * @return the descPerc.
	 */
	private String getDescPerc() {
		return descPerc;
	}

	/**
	 * Method which return descValor attribute.
	 * 
	 * @return the descValor.
	 */
	private String getDescValor() {
		return descValor;
	}

	/**
	 * Método que gera os atributos do objeto corrente
	 */
	public Object[] getFieldsSub() {
		// getClass() returns the runtime class, so a subclass instance reports the subclass's
		// declared fields, not these. Field.get checks access against this class. Private fields
		// declared here are readable, but a subclass's private fields throw
		// IllegalAccessException. Any exception makes the method return null rather than a partly
		// filled array. Components whose getters have not run yet appear as null entries. The
		// array follows getDeclaredFields order, which reflection does not guarantee to match the
		// source order.
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * getFrameItens property value
	 * 
	 * @return CSIFrame
	 */
	private CSIFrame getFrameItens() {
		// The frame is 800x600 at screen position (8, 1). DISPOSE_ON_CLOSE releases the window
		// when the user closes it instead of just hiding it.
		if (ivjFrameItens == null) {
			try {
				ivjFrameItens = new CSIFrame();
				ivjFrameItens.setName("FrameItens");
				ivjFrameItens.setDefaultCloseOperation(CSIFrame.DISPOSE_ON_CLOSE);
				ivjFrameItens.setBounds(8, 1, 800, 600);
				ivjFrameItens.setTitle("Assistente de Vendas - Produtos");
				// The field was assigned above, so getFrameItens() returns this same frame.
				// Requesting the content pane here triggers construction of every nested panel,
				// button and table.
				getFrameItens().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameItens;
	}

	/**
	 * getJScrollPane property value
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		// This scroll pane wraps the table from getTabelaGarantia. Both AS_NEEDED policies are the
		// JScrollPane defaults, so scroll bars appear only when the table outgrows the viewport.
		if (ivjJScrollPane == null) {
			try {
				ivjJScrollPane = new JScrollPane();
				ivjJScrollPane.setName("JScrollPane");
				ivjJScrollPane
						.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane
						.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane.setViewportView(getTabelaGarantia());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane;
	}

	/**
	 * getJScrollPane1 property value
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		// Same scroll settings as getJScrollPane, but this one wraps the table from
		// getTabelaGrupoGarantia. The two panes must not share a table, because a Swing component
		// can have only one parent.
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1
						.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane1
						.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane1.setViewportView(getTabelaGrupoGarantia());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * getLabelCliente property value
	 * 
	 * @return CSILabel
	 */
	private CSILabel getLabelCliente() {
		// The fixed label text is set here. getCodigosConstantes also lists TSP_LA_CLIENTE among
		// the screen's keys.
		if (ivjLabelCliente == null) {
			try {
				ivjLabelCliente = new CSILabel();
				ivjLabelCliente.setName("LabelCliente");
				ivjLabelCliente.setText("Cliente:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelCliente;
	}

	/**
	 * getLabelClienteID property value
	 * 
	 * @return CSILabel
	 */
	private CSILabel getLabelClienteID() {
		// This label starts with the literal text ClienteID. Its value stays until code elsewhere
		// calls setText on it.
		if (ivjLabelClienteID == null) {
			try {
				ivjLabelClienteID = new CSILabel();
				ivjLabelClienteID.setName("LabelClienteID");
				ivjLabelClienteID.setText("ClienteID");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelClienteID;
	}

	/**
	 * Method which return labelNao attribute.
	 * 
	 * @return the labelNao.
	 */
	private String getLabelNao() {
		return labelNao;
	}

	/**
	 * Method which return labelOK attribute.
	 * 
	 * @return the labelOK.
	 */
	private String getLabelOK() {
		return labelOK;
	}

}
