/*
 * Builds a data-entry form from nested Swing grid-bag panels, and supplies the list of constant
 * keys the form uses. getConstantesEspecificas returns that key list. Each of the four private
 * builders creates its component on the first call, stores it in a field and returns the stored
 * instance on every later call. getCSIFrameContentPane wraps getCSIPanel1. getCSIPanel1 places
 * getCSIPanel2 as its top row and stacks the other widgets below it. getCSIPanel2 holds the two
 * top rows of fields and the access buttons.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * Only adds the constant list and the panel layout to the inherited screen behaviour. Every widget
 * getter other than the four defined here is called purely to fetch a component to position.
 */
public class TelaFechamentoZR extends CSIManutencaoCadastro {

    /**
	 *	Método que obtem as contantes específicas da classe
	 * */
	public String[] getConstantesEspecificas() {
	    
	  // The array initializer runs on each call, so every caller gets a new array and changing it
	  // does not affect later calls. The keys are plain strings returned as they stand, in this
	  // order.
	  String[] codConstantes = {
	    "TITULO_BROWSER_LOJA",
		"TITULO_BROWSER_FECHAMENTOZ",
		"TITULO_BROWSER_USUARIO",
		"FECHAMENTOZ_LABEL_LOJA",
		"FECHAMENTOZ_LABEL_DATA",
		"FECHAMENTOZ_LABEL_PDV",
		"FECHAMENTOZ_LABEL_NSU",
		"FECHAMENTOZ_LABEL_AUTORIZADOR",
		"FECHAMENTOZ_LABEL_FUNDOTROCO",
		"FECHAMENTOZ_LABEL_TOTALCLIENTES",
		"FECHAMENTOZ_PANEL_PAGAMENTOS",
		"FECHAMENTOZ_PANEL_IMPOSTOS",
		"FECHAMENTOZ_PANEL_DADOSFISCAIS",
		"FECHAMENTOZ_PANEL_SANGRIAS",
		"FECHAMENTOZ_PANEL_OUTROS",
		"FECHAMENTOZ_LABEL_TIPOPAGAMENTO",
		"FECHAMENTOZ_LABEL_FORMARECEBIMENTO",
		"FECHAMENTOZ_LABEL_QUANTIDADE",
		"FECHAMENTOZ_LABEL_VALOR",
		"FECHAMENTOZ_LABEL_TOTALPAGAMENTOS",
		"FECHAMENTOZ_LABEL_QUANTIDADETOTAL",
		"FECHAMENTOZ_LABEL_VALORTOTAL",
		"FECHAMENTOZ_BUTTON_INCLUIR",
		"FECHAMENTOZ_BUTTON_ALTERAR",
		"FECHAMENTOZ_BUTTON_EXCLUIR",
		"FECHAMENTOZ_BUTTON_LIMPAR",
		"FECHAMENTOZ_BUTTON_CANCELAR",
		"FECHAMENTOZ_BUTTON_BUSCAR",
		"FECHAMENTOZ_BUTTON_NOVOCADASTRO",
		"FECHAMENTOZ_LABEL_CAMPOCALCULADO",
		"FECHAMENTOZ_LABEL_QTDECUPONS",
		"FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS",
		"FECHAMENTOZ_LABEL_QTDEITENS",
		"FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS",
		"FECHAMENTOZ_LABEL_VALORITENSCANCELADOS",
		"FECHAMENTOZ_LABEL_VALORDESCONTOS",
		"FECHAMENTOZ_LABEL_VALORENCARGOS",
		"FECHAMENTOZ_LABEL_SIMBOLO",
		"FECHAMENTOZ_INEXISTENTE",
		"FECHAMENTOZ_JA_EXISTE",
		"FECHAMENTOZ_ERRO_LOJA",
		"FECHAMENTOZ_LB_LOJA",
		"FECHAMENTOZ_LB_DATA",
		"FECHAMENTOZ_LB_PDV",
		"FECHAMENTOZ_LB_NSU",
		"LA_DESC_LOJA",
		"LA_DESC_USUARIO",
		"LA_DESC_COMPONENTE",
		"TITULO_BROWSER_COMPONENTE",
		"FECHAMENTOZ_LB_TIT_FORMA",
		"FECHAMENTOZ_LB_TIT_QUANT",
		"FECHAMENTOZ_LB_TIT_VALOR",
		"FECHAMENTOZ_LB_TIT_IMPOSTO",
		"FECHAMENTOZ_LB_TIT_VALORBRUTO",
		"FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS",
		"FECHAMENTOZ_LB_TIT_VALORLIQUIDO",
		"FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS",
		"FECHAMENTOZ_LB_TIT_VALORPERCENTUAL",			
		"FECHAMENTOZ_LABEL_TIPOIMPOSTO",
		"FECHAMENTOZ_LABEL_VALORBRUTO",
		"FECHAMENTOZ_LABEL_VALORBRUTOENCARGOS",
		"FECHAMENTOZ_LABEL_VALORLIQUIDO",
		"FECHAMENTOZ_LABEL_VALORLIQUIDOENCARGOS",
		"FECHAMENTOZ_LABEL_VALORPERCENTUAL",
		
		"FECHAMENTOZ_LABEL_REDUCAO",
		"FECHAMENTOZ_LABEL_GRANDETOTAL",
		"FECHAMENTOZ_LABEL_CODIGOPRIMEIROCUPOMFISCAL",
		"FECHAMENTOZ_LABEL_GRANDETOTALDIAANTERIOR",
		"FECHAMENTOZ_LABEL_CODIGOULTIMOCUPOMFISCAL",
		"FECHAMENTOZ_LABEL_CANCELAMENTO",
		"FECHAMENTOZ_LABEL_VENDABRUTA",
		"FECHAMENTOZ_LABEL_DESCONTOS",			
		"FIGURA_SIT_NAO_TRIB",
		"FIGURA_SIT_TRIB_FONTE",
		"FIGURA_SIT_ISENTO",
		"FECHAMENTOZ_LABEL_VALORCANCELAMENTO",
		"TRANS_ALTERADA_RETAGUARDA",
		"LB_ULTIMA_ALTERACAO",
		"FECHAMENTOZ_LB_EXCLUIDA",
		"FECHAMENTOZ_LB_CANCELADA"			
			};
		
		// Returns the whole array without filtering or checking for duplicate keys.
		return codConstantes;
		
	}		
	

	/**
	 * Each of these four fields starts null and is filled by its getter on the first call. A
	 * non-null value is what marks the component as built.
	 */
	private CSIAccessButtons ivjcsiAccessButtons = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIPanel ivjCSIPanel2 = null;
/**
 * Return the csiAccessButtons
 * @return CSIAccessButtons
 */
private CSIAccessButtons getcsiAccessButtons() {
	// Lazy creation means repeated calls return the same button set, so it is added to only one
	// parent.
	if (ivjcsiAccessButtons == null) {
		try {
			ivjcsiAccessButtons = new CSIAccessButtons();
			ivjcsiAccessButtons.setName("csiAccessButtons");
		} catch (java.lang.Throwable ivjExc) {
			// Any Throwable thrown during creation is passed to handleException instead of
			// propagating. If it is thrown after the constructor has run, the field stays
			// non-null, so later calls return that partly set-up object and do not retry.
			handleException(ivjExc);
		}
	}
	return ivjcsiAccessButtons;
}
/**
 * Return the CSIFrameContentPane
 * @return JPanel
 */
private JPanel getCSIFrameContentPane() {
	// The field is assigned before any nested call to this getter. That ordering is required: the
	// self-call on the add line then finds a non-null field and returns it instead of recursing
	// without end.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
			constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 0;
			// gridheight 2 is set although no other component is added to this pane. With fill
			// BOTH and both weights at 1.0, the inner panel still takes all the space the pane is
			// given.
			constraintsCSIPanel1.gridheight = 2;
			constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
			constraintsCSIPanel1.anchor = GridBagConstraints.NORTH;
			constraintsCSIPanel1.weightx = 1.0;
			constraintsCSIPanel1.weighty = 1.0;
			// getCSIFrameContentPane() here returns the field assigned a few lines above.
			// getCSIPanel1() builds the whole inner form on its first call.
			getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the CSIPanel1
 * @return CSIPanel
 */
private CSIPanel getCSIPanel1() {
	// Uses the same build-once pattern as the content pane. The self-calls on each add line depend
	// on the field being assigned first.
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			// Rows used in this grid, from top to bottom: 0 is the nested top panel, 1 the status
			// label, 2 the last-change row, 3 the second browser, 4 the two amount fields, 5 the
			// tabbed pane, 6 the control buttons and 7 the status frame.
			ivjCSIPanel1.setLayout(new GridBagLayout());
			GridBagConstraints constraintsCSIPanel2 = new GridBagConstraints();
			constraintsCSIPanel2.gridx = 0; constraintsCSIPanel2.gridy = 0;
			// Spanning six columns (0 to 5) makes the nested panel as wide as the full grid below
			// it.
			constraintsCSIPanel2.gridwidth = 6;
			constraintsCSIPanel2.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIPanel2.anchor = GridBagConstraints.WEST;
			// Insets are top, left, bottom, right. This gives 18 px above the panel and 12 px on
			// each side.
			constraintsCSIPanel2.insets = new Insets(18, 12, 0, 12);
			getCSIPanel1().add(getCSIPanel2(), constraintsCSIPanel2);

			GridBagConstraints constraintslblAutorizador = new GridBagConstraints();
			// In rows 2 to 4, the column-0 labels use a 12 px left inset and the column-1 fields
			// use 0. The fields therefore sit just past each label's 12 px right inset.
			constraintslblAutorizador.gridx = 0; constraintslblAutorizador.gridy = 3;
			constraintslblAutorizador.anchor = GridBagConstraints.WEST;
			constraintslblAutorizador.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlblAutorizador(), constraintslblAutorizador);

			GridBagConstraints constraintsbrowserAutorizador = new GridBagConstraints();
			// gridwidth 5 spans columns 1 to 5, so this browser takes the rest of row 3 beside its
			// label.
			constraintsbrowserAutorizador.gridx = 1; constraintsbrowserAutorizador.gridy = 3;
			constraintsbrowserAutorizador.gridwidth = 5;
			constraintsbrowserAutorizador.anchor = GridBagConstraints.WEST;
			constraintsbrowserAutorizador.insets = new Insets(6, 0, 0, 12);
			getCSIPanel1().add(getbrowserAutorizador(), constraintsbrowserAutorizador);

			// Row 4 takes four cells left to right. The order of these add calls does not change
			// the positions, because gridx and gridy are set explicitly.
			GridBagConstraints constraintstxtFundoTroco = new GridBagConstraints();
			constraintstxtFundoTroco.gridx = 1; constraintstxtFundoTroco.gridy = 4;
			constraintstxtFundoTroco.anchor = GridBagConstraints.WEST;
			constraintstxtFundoTroco.insets = new Insets(6, 0, 0, 0);
			getCSIPanel1().add(gettxtFundoTroco(), constraintstxtFundoTroco);

			GridBagConstraints constraintstxtTotalClientes = new GridBagConstraints();
			constraintstxtTotalClientes.gridx = 4; constraintstxtTotalClientes.gridy = 4;
			constraintstxtTotalClientes.gridwidth = 2;
			constraintstxtTotalClientes.anchor = GridBagConstraints.WEST;
			constraintstxtTotalClientes.insets = new Insets(6, 0, 0, 12);
			getCSIPanel1().add(gettxtTotalClientes(), constraintstxtTotalClientes);

			GridBagConstraints constraintslblTroco = new GridBagConstraints();
			constraintslblTroco.gridx = 0; constraintslblTroco.gridy = 4;
			constraintslblTroco.anchor = GridBagConstraints.WEST;
			constraintslblTroco.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlblTroco(), constraintslblTroco);

			GridBagConstraints constraintslblTotalClientes = new GridBagConstraints();
			constraintslblTotalClientes.gridx = 2; constraintslblTotalClientes.gridy = 4;
			constraintslblTotalClientes.gridwidth = 2;
			constraintslblTotalClientes.anchor = GridBagConstraints.WEST;
			constraintslblTotalClientes.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlblTotalClientes(), constraintslblTotalClientes);
			GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
			constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 5;
			constraintsJTabbedPane1.gridwidth = 6;
			constraintsJTabbedPane1.anchor = GridBagConstraints.WEST;
			// weighty 1.0 is the only vertical weight in this panel. All extra height therefore
			// goes to row 5, and the rows above and below keep their preferred heights.
			constraintsJTabbedPane1.weighty = 1.0;
			constraintsJTabbedPane1.insets = new Insets(12, 12, 0, 12);
			getCSIPanel1().add(getJTabbedPane1(), constraintsJTabbedPane1);

			// This shares cell (1, 2) with the component added further down. The date is anchored
			// WEST and that component EAST with a 24 px right inset, so the two sit at opposite
			// ends of the same cell.
			GridBagConstraints constraintsdtUltimaAlteracao = new GridBagConstraints();
			constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 2;
			constraintsdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
			constraintsdtUltimaAlteracao.insets = new Insets(6, 0, 0, 0);
			getCSIPanel1().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

			GridBagConstraints constraintsbtnControlButtons = new GridBagConstraints();
			constraintsbtnControlButtons.gridx = 0; constraintsbtnControlButtons.gridy = 6;
			constraintsbtnControlButtons.gridwidth = 6;
			// With weightx 1.0 but no fill, the button bar keeps its preferred width and EAST
			// pushes it to the right edge of its row.
			constraintsbtnControlButtons.anchor = GridBagConstraints.EAST;
			constraintsbtnControlButtons.weightx = 1.0;
			constraintsbtnControlButtons.insets = new Insets(12, 12, 0, 12);
			getCSIPanel1().add(getbtnControlButtons(), constraintsbtnControlButtons);

			GridBagConstraints constraintsFrameStatus = new GridBagConstraints();
			constraintsFrameStatus.gridx = 0; constraintsFrameStatus.gridy = 7;
			constraintsFrameStatus.gridwidth = 6;
			// HORIZONTAL fill with a 0 side inset stretches the status frame to the full panel
			// width. SOUTH keeps it at the bottom of row 7.
			constraintsFrameStatus.fill = GridBagConstraints.HORIZONTAL;
			constraintsFrameStatus.anchor = GridBagConstraints.SOUTH;
			constraintsFrameStatus.weightx = 1.0;
			constraintsFrameStatus.insets = new Insets(12, 0, 0, 0);
			getCSIPanel1().add(getFrameStatus(), constraintsFrameStatus);

			GridBagConstraints constraintslbDataUltimaAlteracao = new GridBagConstraints();
			constraintslbDataUltimaAlteracao.gridx = 0; constraintslbDataUltimaAlteracao.gridy = 2;
			constraintslbDataUltimaAlteracao.anchor = GridBagConstraints.WEST;
			constraintslbDataUltimaAlteracao.insets = new Insets(6, 12, 0, 12);
			getCSIPanel1().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

			// This uses the same cell as the date field above, so it must stay narrow enough not
			// to overlap that field.
			GridBagConstraints constraintstraco = new GridBagConstraints();
			constraintstraco.gridx = 1; constraintstraco.gridy = 2;
			constraintstraco.anchor = GridBagConstraints.EAST;
			constraintstraco.insets = new Insets(6, 0, 0, 24);
			getCSIPanel1().add(gettraco(), constraintstraco);

			GridBagConstraints constraintslbMensagemAlteracao = new GridBagConstraints();
			// Column 3 with gridwidth 2 places the message after the hour field in column 2 of the
			// same row.
			constraintslbMensagemAlteracao.gridx = 3; constraintslbMensagemAlteracao.gridy = 2;
			constraintslbMensagemAlteracao.gridwidth = 2;
			constraintslbMensagemAlteracao.anchor = GridBagConstraints.WEST;
			constraintslbMensagemAlteracao.insets = new Insets(6, 0, 0, 0);
			getCSIPanel1().add(getlbMensagemAlteracao(), constraintslbMensagemAlteracao);

			GridBagConstraints constraintstxthora = new GridBagConstraints();
			constraintstxthora.gridx = 2; constraintstxthora.gridy = 2;
			constraintstxthora.anchor = GridBagConstraints.WEST;
			constraintstxthora.insets = new Insets(6, 0, 0, 12);
			getCSIPanel1().add(gettxthora(), constraintstxthora);

			GridBagConstraints constraintslbStatus = new GridBagConstraints();
			constraintslbStatus.gridx = 0; constraintslbStatus.gridy = 1;
			// gridwidth 3 lets the status text run across columns 0 to 2 without widening the
			// label column.
			constraintslbStatus.gridwidth = 3;
			constraintslbStatus.anchor = GridBagConstraints.WEST;
			constraintslbStatus.insets = new Insets(6, 12, 0, 0);
			getCSIPanel1().add(getlbStatus(), constraintslbStatus);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
    }         
	return ivjCSIPanel1;
}

/**
 * Return the CSIPanel2
 * @return CSIPanel
 */
private CSIPanel getCSIPanel2() {
	// Uses the same build-once pattern. The self-calls inside work only because the field is set
	// before them.
	if (ivjCSIPanel2 == null) {
		try {
			ivjCSIPanel2 = new CSIPanel();
			ivjCSIPanel2.setName("CSIPanel2");
			ivjCSIPanel2.setLayout(new GridBagLayout());
			// Layout: row 0 holds label, browser, label, text field and the access buttons in
			// columns 0 to 4. Row 1 repeats label, browser, label, text field in columns 0 to 3.
			GridBagConstraints constraintslblLoja = new GridBagConstraints();
			constraintslblLoja.gridx = 0; constraintslblLoja.gridy = 0;
			constraintslblLoja.anchor = GridBagConstraints.WEST;
			constraintslblLoja.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(getlblLoja(), constraintslblLoja);

			GridBagConstraints constraintslblData = new GridBagConstraints();
			constraintslblData.gridx = 2; constraintslblData.gridy = 0;
			constraintslblData.anchor = GridBagConstraints.WEST;
			constraintslblData.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(getlblData(), constraintslblData);

			GridBagConstraints constraintslblPDV = new GridBagConstraints();
			constraintslblPDV.gridx = 0; constraintslblPDV.gridy = 1;
			constraintslblPDV.anchor = GridBagConstraints.WEST;
			constraintslblPDV.insets = new Insets(6, 0, 0, 12);
			getCSIPanel2().add(getlblPDV(), constraintslblPDV);

			GridBagConstraints constraintslblNSU = new GridBagConstraints();
			constraintslblNSU.gridx = 2; constraintslblNSU.gridy = 1;
			constraintslblNSU.anchor = GridBagConstraints.WEST;
			constraintslblNSU.insets = new Insets(6, 0, 0, 12);
			getCSIPanel2().add(getlblNSU(), constraintslblNSU);

			GridBagConstraints constraintsbrowseLoja = new GridBagConstraints();
			constraintsbrowseLoja.gridx = 1; constraintsbrowseLoja.gridy = 0;
			constraintsbrowseLoja.anchor = GridBagConstraints.WEST;
			// GridBagLayout gives each column the largest weightx found among its cells. Column 1
			// gets weight 1.0 and columns 0 and 2 to 4 get 0, so all extra width goes to column 1.
			// Without fill, the browsers keep their preferred width and stay at the WEST side of
			// that wider cell.
			constraintsbrowseLoja.weightx = 1.0;
			constraintsbrowseLoja.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(getbrowseLoja(), constraintsbrowseLoja);

			GridBagConstraints constraintstxtData = new GridBagConstraints();
			constraintstxtData.gridx = 3; constraintstxtData.gridy = 0;
			constraintstxtData.anchor = GridBagConstraints.WEST;
			constraintstxtData.insets = new Insets(0, 0, 0, 12);
			getCSIPanel2().add(gettxtData(), constraintstxtData);

			GridBagConstraints constraintsbrowserPDV = new GridBagConstraints();
			constraintsbrowserPDV.gridx = 1; constraintsbrowserPDV.gridy = 1;
			constraintsbrowserPDV.anchor = GridBagConstraints.WEST;
			constraintsbrowserPDV.weightx = 1.0;
			// Unlike its neighbours, this has a 0 right inset, so the gap before the label in
			// column 2 comes only from the weighted column's extra width.
			constraintsbrowserPDV.insets = new Insets(6, 0, 0, 0);
			getCSIPanel2().add(getbrowserPDV(), constraintsbrowserPDV);

			GridBagConstraints constraintstxtNsu = new GridBagConstraints();
			constraintstxtNsu.gridx = 3; constraintstxtNsu.gridy = 1;
			constraintstxtNsu.anchor = GridBagConstraints.WEST;
			constraintstxtNsu.insets = new Insets(6, 0, 0, 12);
			getCSIPanel2().add(gettxtNsu(), constraintstxtNsu);
			GridBagConstraints constraintscsiAccessButtons = new GridBagConstraints();
			constraintscsiAccessButtons.gridx = 4; constraintscsiAccessButtons.gridy = 0;
			constraintscsiAccessButtons.anchor = GridBagConstraints.EAST;
			// ipady 1 adds one pixel to the component's minimum height, which spreads half a pixel
			// above and half below. EAST keeps the buttons on the right of column 4, with no
			// inset.
			constraintscsiAccessButtons.ipady = 1;
			getCSIPanel2().add(getcsiAccessButtons(), constraintscsiAccessButtons);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
    }         
	// Returns the cached panel, including when handleException was called during the build.
	return ivjCSIPanel2;
}

}
