package com.fensaro.components.gui.telaComponente;

import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

/**
 * Classe com as configurações gerais do sistema
 */
public class CSIConfGeral extends com.fensaro.services.gui.basicComponents.CSIPanel implements com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada{
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkDigitarFundoTroco = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbFundoTroco = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbQtdMaxLogin = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmQtdMaxLogin = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtFundoTroco = null;
	private int sitCadastro = 1;
	private	BeanErrorManagerListener errorManager;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkGravaLog = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoEtiqueta = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDescMaxCupom = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbPesoMetragemMax = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbQtdMaxDiasBkp = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTempoDescansoTela = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoEtiqueta = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbValorMaxVendaItem = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnValorMaxVendaItem = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmQtdMaxDiasBkp = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmTempoDescanosTela = null;
	private com.fensaro.services.gui.dataInput.CSIPercent ivjpcDescMaxCupom = null;
	private com.fensaro.services.gui.dataInput.CSIPercent ivjpcPesoMetragemMax = null;
/**
 * Constructor
 */
public CSIConfGeral() {
	super();
	initialize();
}
/**
 * Constructor
 * @param layout java.awt.LayoutManager
 */
public CSIConfGeral(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * Constructor
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIConfGeral(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * Constructor
 * @param isDoubleBuffered boolean
 */
public CSIConfGeral(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * desabilita os campos digit\u00E1veis e os labels do painel
 */
public void desabilita() {
	// Mirrors habilita component for component. Keep the two lists in step when adding a field.
	getchkDigitarFundoTroco().desabilita();
	gettxtFundoTroco().desabilita();
	getchkGravaLog().desabilita();
	getcmbTipoEtiqueta().desabilita();
	getmnValorMaxVendaItem().desabilita();
	getnmQtdMaxDiasBkp().desabilita();
	getnmQtdMaxLogin().desabilita();
	getnmTempoDescanosTela().desabilita();
	getpcDescMaxCupom().desabilita();
	getpcPesoMetragemMax().desabilita();
	getlbDescMaxCupom().desabilita();
	getlbFundoTroco().desabilita();
	getlbPesoMetragemMax().desabilita(); 
	getlbQtdMaxDiasBkp().desabilita(); 
	getlbQtdMaxLogin().desabilita(); 
	getlbTempoDescansoTela().desabilita(); 
	getlbTipoEtiqueta().desabilita(); 
	getlbValorMaxVendaItem().desabilita(); 
	}
/**
 * Informa que o ENTER fica ativo no painel.
 */
public boolean getAtivaEnter() {
	// Always true for this panel.
	return true;
}
/**
 * Empty and private; nothing in this class calls it.
 */
private static void getBuilderData() {

}
/**
 * cria o check box para Digitar fundo de troco.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
public com.fensaro.services.gui.dataInput.CSICheckBox getchkDigitarFundoTroco() {
	// Each component is created lazily once and then cached in its field. The habilita,
	// desabilita, limpa and layout code all reach components through these getters, never through
	// the fields. If construction throws, the error goes to handleException and the field may be
	// returned as null.
	if (ivjchkDigitarFundoTroco == null) {
		try {
			ivjchkDigitarFundoTroco = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkDigitarFundoTroco.setName("chkDigitarFundoTroco");
			// The trailing underscore is part of the default text. setCheckDigitarFundoTroco can
			// replace it.
			ivjchkDigitarFundoTroco.setText("Digitar Fundo de Troco_");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkDigitarFundoTroco;
}
/**
 * cria o check box para Grava LOG.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
public com.fensaro.services.gui.dataInput.CSICheckBox getchkGravaLog() {
	if (ivjchkGravaLog == null) {
		try {
			ivjchkGravaLog = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkGravaLog.setName("chkGravaLog");
			ivjchkGravaLog.setText("PDV Grava LOG_");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkGravaLog;
}
/**
 * cria o combo para Tipo Etiqueta.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public com.fensaro.services.gui.dataInput.CSICombo getcmbTipoEtiqueta() {
	if (ivjcmbTipoEtiqueta == null) {
		try {
			ivjcmbTipoEtiqueta = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTipoEtiqueta.setName("cmbTipoEtiqueta");
			// Sets the combo size to 20. No items are added here.
			ivjcmbTipoEtiqueta.setTamanho(20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbTipoEtiqueta;
}
/**
 * cria o label para Desconto Máximo por Cupom.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbDescMaxCupom() {
	if (ivjlbDescMaxCupom == null) {
		try {
			ivjlbDescMaxCupom = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescMaxCupom.setName("lbDescMaxCupom");
			// The label text is the component name until setLabelDescMaxCupom replaces it. The
			// same holds for the other labels whose text equals their name.
			ivjlbDescMaxCupom.setText("lbDescMaxCupom");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescMaxCupom;
}
/**
 * cria o label para Fundo de Troco.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbFundoTroco() {
	if (ivjlbFundoTroco == null) {
		try {
			ivjlbFundoTroco = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbFundoTroco.setName("lbFundoTroco");
			// Unlike most labels, this one has visible default text, which setLabelFundoTroco can
			// override.
			ivjlbFundoTroco.setText("Fundo de Troco Default_:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbFundoTroco;
}
/**
 * cria o label para Peso/ Metragem Máxima por Item.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbPesoMetragemMax() {
	if (ivjlbPesoMetragemMax == null) {
		try {
			ivjlbPesoMetragemMax = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPesoMetragemMax.setName("lbPesoMetragemMax");
			ivjlbPesoMetragemMax.setText("lbPesoMetragemMax");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPesoMetragemMax;
}
/**
 * cria o label para Quantidade Máxima de Dias para Backup.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbQtdMaxDiasBkp() {
	if (ivjlbQtdMaxDiasBkp == null) {
		try {
			ivjlbQtdMaxDiasBkp = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbQtdMaxDiasBkp.setName("lbQtdMaxDiasBkp");
			ivjlbQtdMaxDiasBkp.setText("lbQtdMaxDiasBkp");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbQtdMaxDiasBkp;
}
/**
 * cria o label para Quantidade Máxima de Login.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbQtdMaxLogin() {
	if (ivjlbQtdMaxLogin == null) {
		try {
			ivjlbQtdMaxLogin = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbQtdMaxLogin.setName("lbQtdMaxLogin");
			ivjlbQtdMaxLogin.setText("Quantidade M\u00e1xima de Login_:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbQtdMaxLogin;
}
/**
 * cria o label para Tempo de Descanso da Tela.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbTempoDescansoTela() {
	if (ivjlbTempoDescansoTela == null) {
		try {
			ivjlbTempoDescansoTela = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTempoDescansoTela.setName("lbTempoDescansoTela");
			ivjlbTempoDescansoTela.setText("lbTempoDescansoTela");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTempoDescansoTela;
}
/**
 * cria o label para Tipo de Etiqueta.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbTipoEtiqueta() {
	if (ivjlbTipoEtiqueta == null) {
		try {
			ivjlbTipoEtiqueta = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTipoEtiqueta.setName("lbTipoEtiqueta");
			ivjlbTipoEtiqueta.setText("lbTipoEtiqueta");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTipoEtiqueta;
}
/**
 * cria o label para Valor Máximo do Item para Venda.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbValorMaxVendaItem() {
	if (ivjlbValorMaxVendaItem == null) {
		try {
			ivjlbValorMaxVendaItem = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbValorMaxVendaItem.setName("lbValorMaxVendaItem");
			ivjlbValorMaxVendaItem.setText("lbValorMaxVendaItem");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValorMaxVendaItem;
}
/**
 * cria o campo monetário para Valor Máximo de Venda de Item.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public com.fensaro.services.gui.dataInput.CSIMoney getmnValorMaxVendaItem() {
	if (ivjmnValorMaxVendaItem == null) {
		try {
			ivjmnValorMaxVendaItem = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjmnValorMaxVendaItem.setName("mnValorMaxVendaItem");
			ivjmnValorMaxVendaItem.setNegativeSuffix(")");
			// Seven integer digits and two decimals, for example 1234567.89 shown as "R$
			// 1234567.89". A negative value is wrapped in parentheses by the prefix "(R$ " and the
			// suffix ")".
			ivjmnValorMaxVendaItem.setDigitsBeforeDP(7);
			ivjmnValorMaxVendaItem.setPositivePrefix("R$ ");
			ivjmnValorMaxVendaItem.setNegativePrefix("(R$ ");
			ivjmnValorMaxVendaItem.setDigitsAfterDP(2);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnValorMaxVendaItem;
}
/**
 * cria o campo numérico para Quantidade Máxima de Dias para Backup.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
public com.fensaro.services.gui.dataInput.CSINumeric getnmQtdMaxDiasBkp() {
	if (ivjnmQtdMaxDiasBkp == null) {
		try {
			ivjnmQtdMaxDiasBkp = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmQtdMaxDiasBkp.setName("nmQtdMaxDiasBkp");
			// Size 3, the same as nmTempoDescanosTela.
			ivjnmQtdMaxDiasBkp.setTamanho(3);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmQtdMaxDiasBkp;
}
/**
 * cria o campo numerico para Quantidade Máxima de Login.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
public com.fensaro.services.gui.dataInput.CSINumeric getnmQtdMaxLogin() {
	if (ivjnmQtdMaxLogin == null) {
		try {
			ivjnmQtdMaxLogin = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmQtdMaxLogin.setName("nmQtdMaxLogin");
			// Size 10.
			ivjnmQtdMaxLogin.setTamanho(10);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmQtdMaxLogin;
}
/**
 * cria o campo numérico para Tempo de Descanso da Tela.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
public com.fensaro.services.gui.dataInput.CSINumeric getnmTempoDescanosTela() {
	if (ivjnmTempoDescanosTela == null) {
		try {
			ivjnmTempoDescanosTela = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmTempoDescanosTela.setName("nmTempoDescanosTela");
			ivjnmTempoDescanosTela.setTamanho(3);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmTempoDescanosTela;
}
/**
 * cria o campo Percentual para Desconto Máximo por Cupom.
 * @return com.fensaro.services.gui.dataInput.CSIPercent
 */
public com.fensaro.services.gui.dataInput.CSIPercent getpcDescMaxCupom() {
	if (ivjpcDescMaxCupom == null) {
		try {
			ivjpcDescMaxCupom = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjpcDescMaxCupom.setName("pcDescMaxCupom");
			// Three integer digits and two decimals, for example 100.00. The min and max values
			// set below are much wider than this digit count.
			ivjpcDescMaxCupom.setDigitsBeforeDP(3);
			ivjpcDescMaxCupom.setMinValue(-99999999999.99);
			ivjpcDescMaxCupom.setMaxValue(99999999999.99);
			ivjpcDescMaxCupom.setDigitsAfterDP(2);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpcDescMaxCupom;
}
/**
 * cria o campo Percentual para Peso/ Metragem Máxima por Item.
 * @return com.fensaro.services.gui.dataInput.CSIPercent
 */
public com.fensaro.services.gui.dataInput.CSIPercent getpcPesoMetragemMax() {
	if (ivjpcPesoMetragemMax == null) {
		try {
			ivjpcPesoMetragemMax = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjpcPesoMetragemMax.setName("pcPesoMetragemMax");
			ivjpcPesoMetragemMax.setNegativeSuffix(")");
			// Four integer digits. No decimal count is set here, so the component's own default
			// applies. The negative suffix ")" is set without a matching negative prefix.
			ivjpcPesoMetragemMax.setDigitsBeforeDP(4);
			ivjpcPesoMetragemMax.setMaxValue(99999999999.99);
			ivjpcPesoMetragemMax.setMinValue(-99999999999.99);
			ivjpcPesoMetragemMax.setPositiveSuffix("");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpcPesoMetragemMax;
}
/**
 * Retorna sitCadastro
 */
public int getSitCadastro() {
	return sitCadastro;
}
/**
 * Retorna a Situacao em que o Campo for colocado no CADASTRO em relacao ao Cadastro
 */
public int getSitCampoNoCadastro() {
	// Returns the same value as getSitCadastro, which is 1 unless setSitCadastro changed it.
	return getSitCadastro();
}
/**
 * cria o campo monetário para Fundo de Troco
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public com.fensaro.services.gui.dataInput.CSIMoney gettxtFundoTroco() {
	if (ivjtxtFundoTroco == null) {
		try {
			// No format is set here, unlike mnValorMaxVendaItem, so this field uses the
			// component's own defaults.
			ivjtxtFundoTroco = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtFundoTroco.setName("txtFundoTroco");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtFundoTroco;
}
/**
 * habilita os campos digit\u00E1veis e os labels do painel
 */
public void habilita() {
	// Enables both the input fields and their labels. limpa resets only the input fields and
	// leaves label text untouched.
	getchkDigitarFundoTroco().habilita();
	gettxtFundoTroco().habilita();
	getchkGravaLog().habilita();
	getcmbTipoEtiqueta().habilita();
	getmnValorMaxVendaItem().habilita();
	getnmQtdMaxDiasBkp().habilita();
	getnmQtdMaxLogin().habilita();
	getnmTempoDescanosTela().habilita();
	getpcDescMaxCupom().habilita();
	getpcPesoMetragemMax().habilita();
	getlbDescMaxCupom().habilita();
	getlbFundoTroco().habilita();
	getlbPesoMetragemMax().habilita(); 
	getlbQtdMaxDiasBkp().habilita(); 
	getlbQtdMaxLogin().habilita(); 
	getlbTempoDescansoTela().habilita(); 
	getlbTipoEtiqueta().habilita(); 
	getlbValorMaxVendaItem().habilita(); 
	}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// With no manager set, exceptions from the lazy getters and from initialize are dropped
	// silently. The default constructor runs initialize before setBeanErrorManager can be called,
	// so any failure while building the layout there is never reported.
	if(errorManager != null)
		errorManager.notificaErro(exception);
}
/**
 * metodo que informa se algum dos componentes do painel possui o foco.
 */
public boolean hasFocus() {
	// Only these three components are checked. Focus on any other field of the panel makes this
	// return false.
	if (getchkDigitarFundoTroco().hasFocus() ||
		getnmQtdMaxLogin().hasFocus() ||
		gettxtFundoTroco().hasFocus() )
			return true;
	return false;
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("CSIConfGeral");
		java.awt.GridBagConstraints constraintsnmQtdMaxDiasBkp;
		java.awt.GridBagConstraints constraintslbQtdMaxDiasBkp;
		java.awt.GridBagConstraints constraintslbQtdMaxLogin;
		java.awt.GridBagConstraints constraintsnmQtdMaxLogin;
		java.awt.GridBagConstraints constraintslbFundoTroco;
		java.awt.GridBagConstraints constraintstxtFundoTroco;
		java.awt.GridBagConstraints constraintschkDigitarFundoTroco;
		java.awt.GridBagConstraints constraintslbValorMaxVendaItem;
		java.awt.GridBagConstraints constraintsmnValorMaxVendaItem;
		java.awt.GridBagConstraints constraintspcDescMaxCupom;
		java.awt.GridBagConstraints constraintslbDescMaxCupom;
		java.awt.GridBagConstraints constraintspcPesoMetragemMax;
		java.awt.GridBagConstraints constraintslbPesoMetragemMax;
		java.awt.GridBagConstraints constraintslbTipoEtiqueta;
		java.awt.GridBagConstraints constraintschkGravaLog;
		java.awt.GridBagConstraints constraintsnmTempoDescanosTela;
		java.awt.GridBagConstraints constraintslbTempoDescansoTela;
		java.awt.GridBagConstraints constraintscmbTipoEtiqueta;
		// The grid has two columns and rows 0 to 9. Column 0 holds the labels and column 1 the
		// matching input. Rows 0 and 9 hold checkboxes that span both columns. The add calls below
		// are not in row order; the position comes from gridx and gridy, not from call order.
		setLayout(new java.awt.GridBagLayout());
		setSize(457, 313);
		setMaximumSize(new java.awt.Dimension(192, 120));

		constraintschkDigitarFundoTroco = new java.awt.GridBagConstraints();
		constraintschkDigitarFundoTroco.gridx = 0; constraintschkDigitarFundoTroco.gridy = 0;
		// Spans both columns so the checkbox sits above the label and field pairs.
		constraintschkDigitarFundoTroco.gridwidth = 2;
		constraintschkDigitarFundoTroco.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintschkDigitarFundoTroco.anchor = java.awt.GridBagConstraints.WEST;
		add(getchkDigitarFundoTroco(), constraintschkDigitarFundoTroco);
		
		constraintslbFundoTroco = new java.awt.GridBagConstraints();
		constraintslbFundoTroco.gridx = 0; constraintslbFundoTroco.gridy = 1;
		constraintslbFundoTroco.anchor = java.awt.GridBagConstraints.WEST;
		// The top inset of 18 separates row 1 from the checkbox in row 0. Later rows use 6.
		constraintslbFundoTroco.insets = new java.awt.Insets(18, 0, 0, 12);
		add(getlbFundoTroco(), constraintslbFundoTroco);
		
		constraintslbQtdMaxLogin = new java.awt.GridBagConstraints();
		constraintslbQtdMaxLogin.gridx = 0; constraintslbQtdMaxLogin.gridy = 2;
		constraintslbQtdMaxLogin.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbQtdMaxLogin.insets = new java.awt.Insets(6, 0, 0, 12); 
		add(getlbQtdMaxLogin(), constraintslbQtdMaxLogin);
		
		constraintsnmQtdMaxLogin = new java.awt.GridBagConstraints();
		constraintsnmQtdMaxLogin.gridx = 1; constraintsnmQtdMaxLogin.gridy = 2;
		constraintsnmQtdMaxLogin.anchor = java.awt.GridBagConstraints.WEST; 
		// The only constraint with a non-zero weightx, so column 1 takes all extra horizontal
		// width when the panel is wider than its preferred size.
		constraintsnmQtdMaxLogin.weightx = 1.0;
		constraintsnmQtdMaxLogin.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getnmQtdMaxLogin(), constraintsnmQtdMaxLogin);

		constraintstxtFundoTroco = new java.awt.GridBagConstraints();
		constraintstxtFundoTroco.gridx = 1; constraintstxtFundoTroco.gridy = 1;
		constraintstxtFundoTroco.anchor = java.awt.GridBagConstraints.WEST; 
		constraintstxtFundoTroco.insets = new java.awt.Insets(18, 0, 0, 0); 
		add(gettxtFundoTroco(), constraintstxtFundoTroco);

		constraintslbQtdMaxDiasBkp = new java.awt.GridBagConstraints();
		constraintslbQtdMaxDiasBkp.gridx = 0; constraintslbQtdMaxDiasBkp.gridy = 3;
		constraintslbQtdMaxDiasBkp.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintslbQtdMaxDiasBkp.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbQtdMaxDiasBkp(), constraintslbQtdMaxDiasBkp);

		constraintsnmQtdMaxDiasBkp = new java.awt.GridBagConstraints();
		constraintsnmQtdMaxDiasBkp.gridx = 1; constraintsnmQtdMaxDiasBkp.gridy = 3;
		constraintsnmQtdMaxDiasBkp.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintsnmQtdMaxDiasBkp.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getnmQtdMaxDiasBkp(), constraintsnmQtdMaxDiasBkp);
		
		constraintslbDescMaxCupom = new java.awt.GridBagConstraints();
		constraintslbDescMaxCupom.gridx = 0; constraintslbDescMaxCupom.gridy = 4;
		constraintslbDescMaxCupom.anchor = java.awt.GridBagConstraints.NORTHWEST;  
		constraintslbDescMaxCupom.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbDescMaxCupom(), constraintslbDescMaxCupom);

		// cria o campo percentual
		constraintspcDescMaxCupom = new java.awt.GridBagConstraints();
		constraintspcDescMaxCupom.gridx = 1; constraintspcDescMaxCupom.gridy = 4;
		constraintspcDescMaxCupom.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintspcDescMaxCupom.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getpcDescMaxCupom(), constraintspcDescMaxCupom);

		//cria o label
		constraintslbTipoEtiqueta = new java.awt.GridBagConstraints();
		constraintslbTipoEtiqueta.gridx = 0; constraintslbTipoEtiqueta.gridy = 5;
		constraintslbTipoEtiqueta.anchor = java.awt.GridBagConstraints.NORTHWEST;  
		constraintslbTipoEtiqueta.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbTipoEtiqueta(), constraintslbTipoEtiqueta);
		
		//cria o combo
		constraintscmbTipoEtiqueta = new java.awt.GridBagConstraints();
		constraintscmbTipoEtiqueta.gridx = 1; constraintscmbTipoEtiqueta.gridy = 5;
		constraintscmbTipoEtiqueta.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintscmbTipoEtiqueta.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getcmbTipoEtiqueta(), constraintscmbTipoEtiqueta);
		
		//cria o label
		constraintslbPesoMetragemMax = new java.awt.GridBagConstraints();
		constraintslbPesoMetragemMax.gridx = 0; constraintslbPesoMetragemMax.gridy = 6;
		constraintslbPesoMetragemMax.anchor = java.awt.GridBagConstraints.NORTHWEST;  
		constraintslbPesoMetragemMax.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbPesoMetragemMax(), constraintslbPesoMetragemMax);

		//cria o label
		constraintslbValorMaxVendaItem = new java.awt.GridBagConstraints();
		constraintslbValorMaxVendaItem.gridx = 0; constraintslbValorMaxVendaItem.gridy = 7;
		constraintslbValorMaxVendaItem.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintslbValorMaxVendaItem.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbValorMaxVendaItem(), constraintslbValorMaxVendaItem);

		//cria o label
		constraintslbTempoDescansoTela = new java.awt.GridBagConstraints();
		constraintslbTempoDescansoTela.gridx = 0; constraintslbTempoDescansoTela.gridy = 8;
		constraintslbTempoDescansoTela.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintslbTempoDescansoTela.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbTempoDescansoTela(), constraintslbTempoDescansoTela);

		//cria o checkbox
		constraintschkGravaLog = new java.awt.GridBagConstraints();
		constraintschkGravaLog.gridx = 0; constraintschkGravaLog.gridy = 9;
		// Spans both columns like the checkbox in row 0. The top inset of 12 leaves a larger gap
		// after the last label and field row.
		constraintschkGravaLog.gridwidth = 2;
		constraintschkGravaLog.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintschkGravaLog.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintschkGravaLog.insets = new java.awt.Insets(12, 0, 0, 12);
		add(getchkGravaLog(), constraintschkGravaLog);

		//cria o textField numerico
		constraintsnmTempoDescanosTela = new java.awt.GridBagConstraints();
		// Row 8, paired with lbTempoDescansoTela. It is added after the row 9 checkbox, which has
		// no effect on placement.
		constraintsnmTempoDescanosTela.gridx = 1; constraintsnmTempoDescanosTela.gridy = 8;
		constraintsnmTempoDescanosTela.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintsnmTempoDescanosTela.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getnmTempoDescanosTela(), constraintsnmTempoDescanosTela);

		//cria o textField monetario
		constraintsmnValorMaxVendaItem = new java.awt.GridBagConstraints();
		// Row 7, paired with lbValorMaxVendaItem.
		constraintsmnValorMaxVendaItem.gridx = 1; constraintsmnValorMaxVendaItem.gridy = 7;
		constraintsmnValorMaxVendaItem.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintsmnValorMaxVendaItem.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getmnValorMaxVendaItem(), constraintsmnValorMaxVendaItem);

		//cria o textField percentual
		constraintspcPesoMetragemMax = new java.awt.GridBagConstraints();
		// Row 6, paired with lbPesoMetragemMax.
		constraintspcPesoMetragemMax.gridx = 1; constraintspcPesoMetragemMax.gridy = 6;
		constraintspcPesoMetragemMax.anchor = java.awt.GridBagConstraints.NORTHWEST; 
		constraintspcPesoMetragemMax.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getpcPesoMetragemMax(), constraintspcPesoMetragemMax);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * método que reseta todos os campos do painel
 */
public void limpa() {
	/* Método que limpa todos os campos da tela*/
	getchkDigitarFundoTroco().limpa();
	gettxtFundoTroco().limpa();
	getchkGravaLog().limpa();
	getcmbTipoEtiqueta().limpa();
	getmnValorMaxVendaItem().limpa();
	getnmQtdMaxDiasBkp().limpa();
	getnmQtdMaxLogin().limpa();
	getnmTempoDescanosTela().limpa();
	getpcDescMaxCupom().limpa();
	getpcPesoMetragemMax().limpa();
}
/**
 * Abre o painel em uma janela para teste.
 */
public static void main(java.lang.String[] args) {
	try {
		// Standalone test harness. The window adopts the panel's set size of 457 by 313.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIConfGeral aCSIConfGeral;
		aCSIConfGeral = new CSIConfGeral();
		frame.setContentPane(aCSIConfGeral);
		frame.setSize(aCSIConfGeral.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM.
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		// The message names CSIPanel rather than this class. The stack trace is printed to
		// standard output, not to standard error.
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Seta o objeto que cuida dos erros do bean.
 * @param	errorManager	Object que será usado para tratamentos dos erros de bean
 */
public void setBeanErrorManager(BeanErrorManagerListener errorManager) {
	// Can be replaced or set to null at any time. A null value turns error reporting off.
	this.errorManager = errorManager;
}
/**
 * Define o texto do check box Digitar Fundo de Troco.
 */
public void setCheckDigitarFundoTroco(String valor) {
	getchkDigitarFundoTroco().setText(valor);
}
/**
 * Define o texto do check box Grava LOG.
 */
public void setCheckGravaLog(String valor) {
	getchkGravaLog().setText(valor);
}
/**
 * Define o texto do label Desconto Máximo por Cupom.
 */
public void setLabelDescMaxCupom(String valor) {
	getlbDescMaxCupom().setText(valor);
}
/**
 * Define o texto do label Fundo de Troco.
 */
public void setLabelFundoTroco(String valor) {
	getlbFundoTroco().setText(valor);
}
/**
 * Define o texto do label Peso/ Metragem Máxima por Item.
 */
public void setLabelPesoMetragemMax(String valor) {
	getlbPesoMetragemMax().setText(valor);
}
/**
 * Define o texto do label Quantidade Máxima de Dias para Backup.
 */
public void setLabelQtdMaxDiasBkp(String valor) {
	getlbQtdMaxDiasBkp().setText(valor);
}
/**
 * Define o texto do label Quantidade Máxima de Login.
 */
public void setLabelQtdMaxLogin(String valor) {
	getlbQtdMaxLogin().setText(valor);
}
/**
 * Define o texto do label Tempo de Descanso da Tela.
 */
public void setLabelTempoDescansoTela(String valor) {
	getlbTempoDescansoTela().setText(valor);
}
/**
 * Define o texto do label Tipo de Etiqueta.
 */
public void setLabelTipoEtiqueta(String valor) {
	getlbTipoEtiqueta().setText(valor);
}
/**
 * Define o texto do label Valor Máximo de Venda de Item.
 */
public void setLabelValorMaxVendaItem(String valor) {
	getlbValorMaxVendaItem().setText(valor);
}
/**
 * Atribui o valor para Situação do Cadastro
 */
public void setSitCadastro(int newSitCadastro) {
	// Stored as given with no range check.
	sitCadastro = newSitCadastro;
}
/**
 * Part of InterfaceControleBeansEntrada. The value is ignored.
 */
public void setValorDefault(Object valorDefault) {
	// criado para implementar a InterfaceControleBeansEntrada
}
}
