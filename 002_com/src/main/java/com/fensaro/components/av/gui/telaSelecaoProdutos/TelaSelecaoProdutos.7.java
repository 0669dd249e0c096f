/*
 * Builds the nested Swing panels of a product and warranty selection screen on first request, each
 * through a private getter that creates a panel, gives it a GridBagLayout and places child
 * components with GridBagConstraints. The getters call one another, so asking for an outer panel
 * such as PnlControl also builds the button bar it holds. Each panel is cached in its field, so
 * later calls return the same instance. The child buttons, labels and scroll panes come from other
 * getters of the class. Any Throwable raised while building is passed to handleException instead
 * of propagating.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSIPanel;

// Lazily built panels of the product selection screen: the button bars and the
// product and warranty panels.
public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas
{
	/**
	 * Each panel field stays null until its getter first runs. The getter assigns the field before
	 * adding children, which lets it call itself while filling the panel without recursing.
	 */
	private CSIPanel                ivjPnRodape            = null;
	private CSIPanel                ivjPnlControl          = null;
	private CSIPanel                ivjPnlProdutos         = null;
	private CSIPanel                ivjPnlProdutosVendidos = null;
	private CSIPanel                ivjPnlBotoes           = null;
	private CSIPanel                ivjPnlBotoes1          = null;
	private CSIPanel                ivjPnlControl1         = null;
	private CSIPanel                ivjPnlProdutos1        = null;
	private CSIPanel                ivjPnlProdutosVendidos1= null;
	private CSIPanel                ivjPnBotoes            = null;

	/**
	 * Empty panel whose only job is to take up the spare width of the bottom button row built in
	 * getPnBotoes.
	 */
	private CSIPanel        ivjPnJustToFill2 = null;

/**
 * Return the PnBotoes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnBotoes() {
	// The null check makes building happen once. The field is set on the next line, before any
	// child is added, so the getPnBotoes() calls below find it non-null and return this same
	// panel. If something throws partway, the field stays set, and later calls return the partly
	// filled panel without building it again.
	if (ivjPnBotoes == null) {
		try {
			ivjPnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnBotoes.setName("PnBotoes");
			ivjPnBotoes.setLayout(new java.awt.GridBagLayout());

			// The buttons sit in row 0 at columns 1 to 5 with the default weightx of 0, so each
			// column keeps its button's preferred width. A left inset of 6 spaces the buttons
			// apart and a bottom inset of 6 keeps them off the lower edge.
			java.awt.GridBagConstraints constraintsBtVendaExpressa = new java.awt.GridBagConstraints();
			constraintsBtVendaExpressa.gridx = 1; constraintsBtVendaExpressa.gridy = 0;
			// EAST is the middle of the right edge. The filler gives row 0 a weighty of 1 and so
			// any extra height, and the button stays vertically centred in that taller row.
			constraintsBtVendaExpressa.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtVendaExpressa.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtVendaExpressa(), constraintsBtVendaExpressa);

			java.awt.GridBagConstraints constraintsBtVendaAVista = new java.awt.GridBagConstraints();
			constraintsBtVendaAVista.gridx = 2; constraintsBtVendaAVista.gridy = 0;
			constraintsBtVendaAVista.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtVendaAVista.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtVendaAVista(), constraintsBtVendaAVista);

			java.awt.GridBagConstraints constraintsBtVendaPrazo = new java.awt.GridBagConstraints();
			constraintsBtVendaPrazo.gridx = 3; constraintsBtVendaPrazo.gridy = 0;
			constraintsBtVendaPrazo.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtVendaPrazo.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtVendaPrazo(), constraintsBtVendaPrazo);

			java.awt.GridBagConstraints constraintsBtnAjuda = new java.awt.GridBagConstraints();
			constraintsBtnAjuda.gridx = 4; constraintsBtnAjuda.gridy = 0;
			constraintsBtnAjuda.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnAjuda.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtnAjuda(), constraintsBtnAjuda);

			java.awt.GridBagConstraints constraintsBtnCancelar = new java.awt.GridBagConstraints();
			constraintsBtnCancelar.gridx = 5; constraintsBtnCancelar.gridy = 0;
			constraintsBtnCancelar.anchor = java.awt.GridBagConstraints.EAST;
			// Only the last button gets a right inset of 12, which leaves a margin between the row
			// and the panel's right edge.
			constraintsBtnCancelar.insets = new java.awt.Insets(0, 6, 6, 12);
			getPnBotoes().add(getBtnCancelar(), constraintsBtnCancelar);

			// The filler at column 0 is the only child with a weightx above 0, so all spare width
			// goes to it and the buttons are pushed to the right. For a 600 px wide panel whose
			// buttons and insets need 400 px, the filler gets the other 200 px.
			java.awt.GridBagConstraints constraintsPnJustToFill2 = new java.awt.GridBagConstraints();
			constraintsPnJustToFill2.gridx = 0; constraintsPnJustToFill2.gridy = 0;
			constraintsPnJustToFill2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnJustToFill2.weightx = 1.0;
			constraintsPnJustToFill2.weighty = 1.0;
			getPnBotoes().add(getPnJustToFill2(), constraintsPnJustToFill2);
		} catch (java.lang.Throwable ivjExc) {
			// If the constructor call itself threw, the field is still null and this getter
			// returns null.
			handleException(ivjExc);
		}
	}
	return ivjPnBotoes;
}

/**
 * Return the PnJustToFill2 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnJustToFill2() {
	// Plain panel with no children and no layout set here; its size comes only from the
	// constraints it gets in getPnBotoes.
	if (ivjPnJustToFill2 == null) {
		try {
			ivjPnJustToFill2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnJustToFill2.setName("PnJustToFill2");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnJustToFill2;
}
/**
 * Return the PnlBotoes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlBotoes() {
	if (ivjPnlBotoes == null) {
		try {
			ivjPnlBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlBotoes.setName("PnlBotoes");
			// The preferred size of 176 by 30 fixes how much room the bar asks for from
			// PnlControl, which centres it.
			ivjPnlBotoes.setPreferredSize(new java.awt.Dimension(176, 30));
			ivjPnlBotoes.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsBtAdicionarProduto = new java.awt.GridBagConstraints();
			// No child here has a weightx, so GridBagLayout centres the three columns as a group
			// and any spare width falls outside them. A weighty of 1 lets row 0 take the full
			// height.
			constraintsBtAdicionarProduto.gridx = 0; constraintsBtAdicionarProduto.gridy = 0;
			constraintsBtAdicionarProduto.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtAdicionarProduto.weighty = 1.0;
			getPnlBotoes().add(getBtAdicionarProduto(), constraintsBtAdicionarProduto);

			java.awt.GridBagConstraints constraintsBtRemoveProduto = new java.awt.GridBagConstraints();
			constraintsBtRemoveProduto.gridx = 1; constraintsBtRemoveProduto.gridy = 0;
			constraintsBtRemoveProduto.weighty = 1.0;
			// A left inset of 12 separates each remove button from the one before it; the first
			// button has no inset.
			constraintsBtRemoveProduto.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes().add(getBtRemoveProduto(), constraintsBtRemoveProduto);

			java.awt.GridBagConstraints constraintsBtRemoveTodosProduto = new java.awt.GridBagConstraints();
			constraintsBtRemoveTodosProduto.gridx = 2; constraintsBtRemoveTodosProduto.gridy = 0;
			constraintsBtRemoveTodosProduto.weighty = 1.0;
			constraintsBtRemoveTodosProduto.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes().add(getBtRemoveTodosProduto(), constraintsBtRemoveTodosProduto);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlBotoes;
}
/**
 * Return the PnlBotoes1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlBotoes1() {
	if (ivjPnlBotoes1 == null) {
		try {
			ivjPnlBotoes1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlBotoes1.setName("PnlBotoes1");
			ivjPnlBotoes1.setPreferredSize(new java.awt.Dimension(176, 30));
			ivjPnlBotoes1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsBtAdicionarGarantia = new java.awt.GridBagConstraints();
			constraintsBtAdicionarGarantia.gridx = 0; constraintsBtAdicionarGarantia.gridy = 0;
			// Unlike the product bar, each column here has a weightx of 1, so spare width is split
			// into three equal parts. Each button has the default CENTER anchor and no fill, so it
			// sits in the middle of its part. For example, 30 px of spare width adds 10 px to
			// every column.
			constraintsBtAdicionarGarantia.weightx = 1.0;
			constraintsBtAdicionarGarantia.weighty = 1.0;
			getPnlBotoes1().add(getBtAdicionarGarantia(), constraintsBtAdicionarGarantia);

			java.awt.GridBagConstraints constraintsBtRemoveGarantia = new java.awt.GridBagConstraints();
			constraintsBtRemoveGarantia.gridx = 1; constraintsBtRemoveGarantia.gridy = 0;
			constraintsBtRemoveGarantia.weightx = 1.0;
			constraintsBtRemoveGarantia.weighty = 1.0;
			constraintsBtRemoveGarantia.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes1().add(getBtRemoveGarantia(), constraintsBtRemoveGarantia);

			java.awt.GridBagConstraints constraintsBtRemoveTodosGarantia = new java.awt.GridBagConstraints();
			constraintsBtRemoveTodosGarantia.gridx = 2; constraintsBtRemoveTodosGarantia.gridy = 0;
			constraintsBtRemoveTodosGarantia.weightx = 1.0;
			constraintsBtRemoveTodosGarantia.weighty = 1.0;
			constraintsBtRemoveTodosGarantia.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes1().add(getBtRemoveTodosGarantia(), constraintsBtRemoveTodosGarantia);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlBotoes1;
}
/**
 * Return the PnlControl property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlControl() {
	if (ivjPnlControl == null) {
		try {
			ivjPnlControl = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlControl.setName("PnlControl");
			ivjPnlControl.setLayout(new java.awt.GridBagLayout());

			// The single child has no weight or fill, so GridBagLayout shows PnlBotoes at its
			// preferred size, centred in whatever space PnlControl has. The first call to
			// getPnlControl also builds that button bar.
			java.awt.GridBagConstraints constraintsPnlBotoes = new java.awt.GridBagConstraints();
			constraintsPnlBotoes.gridx = 0; constraintsPnlBotoes.gridy = 0;
			getPnlControl().add(getPnlBotoes(), constraintsPnlBotoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlControl;
}
/**
 * Return the PnlControl1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlControl1() {
	if (ivjPnlControl1 == null) {
		try {
			ivjPnlControl1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlControl1.setName("PnlControl1");
			ivjPnlControl1.setLayout(new java.awt.GridBagLayout());

			// Same arrangement as PnlControl, but holding the warranty button bar from
			// getPnlBotoes1, which this call builds on first use.
			java.awt.GridBagConstraints constraintsPnlBotoes1 = new java.awt.GridBagConstraints();
			constraintsPnlBotoes1.gridx = 0; constraintsPnlBotoes1.gridy = 0;
			getPnlControl1().add(getPnlBotoes1(), constraintsPnlBotoes1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlControl1;
}
/**
 * Return the PnlProdutos property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutos() {
	if (ivjPnlProdutos == null) {
		try {
			ivjPnlProdutos = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutos.setName("PnlProdutos");
			// The titled border labels the panel; the layout inside it holds a single scroll pane.
			ivjPnlProdutos.setBorder(new javax.swing.border.TitledBorder("Produtos"));
			ivjPnlProdutos.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsSPFormasPagamento = new java.awt.GridBagConstraints();
			constraintsSPFormasPagamento.gridx = 0; constraintsSPFormasPagamento.gridy = 0;
			// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, which makes the
			// scroll pane last in both its row and its column. With fill BOTH and both weights at
			// 1, it takes all the space left after the 6 px side insets.
			constraintsSPFormasPagamento.gridwidth = 0;
			constraintsSPFormasPagamento.gridheight = 0;
			constraintsSPFormasPagamento.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPFormasPagamento.weightx = 1.0;
			constraintsSPFormasPagamento.weighty = 1.0;
			constraintsSPFormasPagamento.insets = new java.awt.Insets(0, 6, 0, 6);
			// The scroll pane is obtained from getSPFormasPagamento, so building this panel also
			// builds that child on first use.
			getPnlProdutos().add(getSPFormasPagamento(), constraintsSPFormasPagamento);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutos;
}
/**
 * Return the PnlProdutos1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutos1() {
	if (ivjPnlProdutos1 == null) {
		try {
			ivjPnlProdutos1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutos1.setName("PnlProdutos1");
			ivjPnlProdutos1.setLayout(new java.awt.GridBagLayout());

			// Two-by-two grid, with labels in row 0 above scroll panes in row 1. Only row 1 has a
			// weighty, so all spare height goes to the scroll panes while row 0 keeps the labels'
			// height.
			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 1;
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			// Both scroll panes have a weightx of 1, so spare width is split evenly between the
			// two columns; for example, 200 px extra gives each column 100 px.
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnlProdutos1().add(getJScrollPane1(), constraintsJScrollPane1);

			java.awt.GridBagConstraints constraintsJScrollPane = new java.awt.GridBagConstraints();
			constraintsJScrollPane.gridx = 1; constraintsJScrollPane.gridy = 1;
			constraintsJScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane.weightx = 1.0;
			constraintsJScrollPane.weighty = 1.0;
			constraintsJScrollPane.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnlProdutos1().add(getJScrollPane(), constraintsJScrollPane);

			java.awt.GridBagConstraints constraintsLblGrupoGarantia = new java.awt.GridBagConstraints();
			constraintsLblGrupoGarantia.gridx = 0; constraintsLblGrupoGarantia.gridy = 0;
			// WEST keeps the label at the left of its column, lined up with the left edge of the
			// scroll pane below, even when the scroll pane's weight makes the column wider.
			constraintsLblGrupoGarantia.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLblGrupoGarantia.insets = new java.awt.Insets(6, 6, 0, 0);
			getPnlProdutos1().add(getLblGrupoGarantia(), constraintsLblGrupoGarantia);

			java.awt.GridBagConstraints constraintsLblGarantia = new java.awt.GridBagConstraints();
			constraintsLblGarantia.gridx = 1; constraintsLblGarantia.gridy = 0;
			constraintsLblGarantia.anchor = java.awt.GridBagConstraints.WEST;
			// The right inset of 6 matches the scroll pane below it in column 1.
			constraintsLblGarantia.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnlProdutos1().add(getLblGarantia(), constraintsLblGarantia);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutos1;
}
/**
 * Return the PnlProdutosVendidos property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutosVendidos() {
	if (ivjPnlProdutosVendidos == null) {
		try {
			ivjPnlProdutosVendidos = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutosVendidos.setName("PnlProdutosVendidos");
			// The preferred size of 225 by 100 and minimum size of 225 by 25 set what this panel
			// asks of its parent's layout. The minimum lets the panel shrink vertically to 25 px
			// while keeping a width of 225 px.
			ivjPnlProdutosVendidos.setPreferredSize(new java.awt.Dimension(225, 100));
			ivjPnlProdutosVendidos.setBorder(new javax.swing.border.TitledBorder("Produtos Vendidos"));
			ivjPnlProdutosVendidos.setLayout(new java.awt.GridBagLayout());
			ivjPnlProdutosVendidos.setMinimumSize(new java.awt.Dimension(225, 25));

			java.awt.GridBagConstraints constraintsSPProdutos = new java.awt.GridBagConstraints();
			constraintsSPProdutos.gridx = 0; constraintsSPProdutos.gridy = 0;
			// The scroll pane spans all six columns used by row 1 below it. Its weightx of 1 is
			// less than the sum of the row 1 column weights, so it adds no weight of its own to
			// those columns.
			constraintsSPProdutos.gridwidth = 6;
			constraintsSPProdutos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPProdutos.weightx = 1.0;
			constraintsSPProdutos.weighty = 1.0;
			constraintsSPProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getSPProdutos(), constraintsSPProdutos);

			java.awt.GridBagConstraints constraintsBtnEditarProduto = new java.awt.GridBagConstraints();
			// From left to right, row 1 holds the item count label, its value, the total label,
			// its value, then the edit and restore buttons. The code adds them in a different
			// order, but gridx alone sets each position.
			constraintsBtnEditarProduto.gridx = 4; constraintsBtnEditarProduto.gridy = 1;
			constraintsBtnEditarProduto.anchor = java.awt.GridBagConstraints.EAST;
			// The column weights in row 1 are 2, 0, 2, 0, 1 and 0, so spare width is split 2:2:1
			// between columns 0, 2 and 4; 100 px extra gives 40, 40 and 20 px. The EAST anchors
			// keep each label and the edit button against the right side of its widened cell.
			constraintsBtnEditarProduto.weightx = 1.0;
			// The edit button has no right inset and the restore button has a left inset of 6, so
			// 6 px separates the two buttons.
			constraintsBtnEditarProduto.insets = new java.awt.Insets(6, 6, 6, 0);
			getPnlProdutosVendidos().add(getBtnEditarProduto(), constraintsBtnEditarProduto);

			java.awt.GridBagConstraints constraintsBtnRestaurarProduto = new java.awt.GridBagConstraints();
			constraintsBtnRestaurarProduto.gridx = 5; constraintsBtnRestaurarProduto.gridy = 1;
			constraintsBtnRestaurarProduto.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnRestaurarProduto.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnlProdutosVendidos().add(getBtnRestaurarProduto(), constraintsBtnRestaurarProduto);

			java.awt.GridBagConstraints constraintsLblTotalProdutos = new java.awt.GridBagConstraints();
			constraintsLblTotalProdutos.gridx = 2; constraintsLblTotalProdutos.gridy = 1;
			constraintsLblTotalProdutos.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLblTotalProdutos.weightx = 2.0;
			constraintsLblTotalProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblTotalProdutos(), constraintsLblTotalProdutos);

			java.awt.GridBagConstraints constraintsLblTotalProdutoID = new java.awt.GridBagConstraints();
			constraintsLblTotalProdutoID.gridx = 3; constraintsLblTotalProdutoID.gridy = 1;
			constraintsLblTotalProdutoID.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblTotalProdutoID(), constraintsLblTotalProdutoID);

			java.awt.GridBagConstraints constraintsLblNumeroItens = new java.awt.GridBagConstraints();
			constraintsLblNumeroItens.gridx = 0; constraintsLblNumeroItens.gridy = 1;
			constraintsLblNumeroItens.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLblNumeroItens.weightx = 2.0;
			constraintsLblNumeroItens.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblNumeroItens(), constraintsLblNumeroItens);

			java.awt.GridBagConstraints constraintsLblNumeroItensID = new java.awt.GridBagConstraints();
			constraintsLblNumeroItensID.gridx = 1; constraintsLblNumeroItensID.gridy = 1;
			constraintsLblNumeroItensID.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblNumeroItensID(), constraintsLblNumeroItensID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutosVendidos;
}
/**
 * Return the PnlProdutosVendidos1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutosVendidos1() {
	if (ivjPnlProdutosVendidos1 == null) {
		try {
			ivjPnlProdutosVendidos1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutosVendidos1.setName("PnlProdutosVendidos1");
			ivjPnlProdutosVendidos1.setPreferredSize(new java.awt.Dimension(225, 100));
			ivjPnlProdutosVendidos1.setLayout(new java.awt.GridBagLayout());
			ivjPnlProdutosVendidos1.setMinimumSize(new java.awt.Dimension(225, 25));

			// Same scheme as getPnlProdutosVendidos, but with four columns and no titled border;
			// the scroll pane spans all of them.
			java.awt.GridBagConstraints constraintsSPProdutos1 = new java.awt.GridBagConstraints();
			constraintsSPProdutos1.gridx = 0; constraintsSPProdutos1.gridy = 0;
			constraintsSPProdutos1.gridwidth = 4;
			constraintsSPProdutos1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPProdutos1.weightx = 1.0;
			constraintsSPProdutos1.weighty = 1.0;
			constraintsSPProdutos1.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos1().add(getSPProdutos1(), constraintsSPProdutos1);

			java.awt.GridBagConstraints constraintsBtnEditarGarantia = new java.awt.GridBagConstraints();
			// From left to right, row 1 holds the total label, its value, the edit button and the
			// restore button. The column weights of 2, 0, 1 and 0 split spare width 2:1, so 90 px
			// extra gives 60 px to column 0 and 30 px to column 2.
			constraintsBtnEditarGarantia.gridx = 2; constraintsBtnEditarGarantia.gridy = 1;
			constraintsBtnEditarGarantia.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnEditarGarantia.weightx = 1.0;
			constraintsBtnEditarGarantia.insets = new java.awt.Insets(6, 6, 6, 0);
			getPnlProdutosVendidos1().add(getBtnEditarGarantia(), constraintsBtnEditarGarantia);

			java.awt.GridBagConstraints constraintsBtnRestaurarGarantia = new java.awt.GridBagConstraints();
			constraintsBtnRestaurarGarantia.gridx = 3; constraintsBtnRestaurarGarantia.gridy = 1;
			constraintsBtnRestaurarGarantia.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnRestaurarGarantia.insets = new java.awt.Insets(6, 6, 6, 6);
			// As in the product panel, the restore button's left inset of 6 is the only gap
			// between the two buttons.
			getPnlProdutosVendidos1().add(getBtnRestaurarGarantia(), constraintsBtnRestaurarGarantia);

			java.awt.GridBagConstraints constraintsLblTotalGarantias = new java.awt.GridBagConstraints();
			constraintsLblTotalGarantias.gridx = 0; constraintsLblTotalGarantias.gridy = 1;
			constraintsLblTotalGarantias.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLblTotalGarantias.weightx = 2.0;
			constraintsLblTotalGarantias.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos1().add(getLblTotalGarantias(), constraintsLblTotalGarantias);

			java.awt.GridBagConstraints constraintsLblTotalGarantiasID = new java.awt.GridBagConstraints();
			constraintsLblTotalGarantiasID.gridx = 1; constraintsLblTotalGarantiasID.gridy = 1;
			constraintsLblTotalGarantiasID.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos1().add(getLblTotalGarantiasID(), constraintsLblTotalGarantiasID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutosVendidos1;
}
/**
 * Return the PnRodape property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnRodape() {
	if (ivjPnRodape == null) {
		try {
			ivjPnRodape = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnRodape.setName("PnRodape");
			// Only the layout is set; this getter adds no children, so the panel it returns is
			// empty.
			ivjPnRodape.setLayout(new java.awt.GridBagLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnRodape;
}
}
