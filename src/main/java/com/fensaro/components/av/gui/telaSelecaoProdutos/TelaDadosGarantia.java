/*
 * Shows a Swing frame for editing the discount of one ItemGarantiaInfo, either as an amount or as
 * a percentage, and then returns control to the parent TelaSelecaoProdutos. Widgets are created
 * lazily by their getters. Asking for the frame builds the content pane, both panels and every
 * field. inicializaInternacionalizacao must run before inicializaControlesGraficos, because
 * carregaItem appends to the localized title and selects the combo entry by the localized labels
 * that the first call stores. Combo changes switch which input field is enabled and set the item's
 * descValor flag. Confirm writes the enabled field into the item, and both confirm and cancel
 * close the current screen before calling the parent back.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSILabel;

import java.lang.reflect.Field;

/**
 * Gui responsável pela edicao do desconto aplicado sobre um ItemGarantiaInfo
 */
public class TelaDadosGarantia extends com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas {

	private com.fensaro.services.gui.dataInput.CSIButton ivjBtnCancela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjBtnConfirma = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjComboTipoDesconto = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabel = null;
	/**
	 * One listener shared by the combo and both buttons; initConnections registers it on all
	 * three, and its methods dispatch by comparing the event source with the widget getters.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjFrameDadosItem = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelDesconto = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelPercDesconto = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelPrecoUnitario = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLabelValorDesconto = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnBotoes = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjPnPrincipal = null;
	private com.fensaro.services.gui.dataInput.CSIPercent ivjTfPercentagem = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjTfValorDesconto = null;
	/**
	 * Parent screen that is called back through editarItemOk or editarItemCancela once this screen
	 * closes; only the four-argument constructor sets it.
	 */
	private TelaSelecaoProdutos pai = null;
	/**
	 * Item whose discount is edited; carregaItem and clickConfirma report an abend instead of
	 * working when it is null.
	 */
	private ItemGarantiaInfo item = null;
	/**
	 * Localized combo texts for the two discount modes, filled by inicializaTipoDesconto;
	 * carregaItem and tipoDescontoSelecionado find the mode by comparing combo text with these
	 * strings, so they stay null until internationalization runs.
	 */
	private String lbPorValor;
	private String lbPorPercentagem;
	
	/**
	 * Keys looked up in the constants table; getCodigosConstantes returns them so they can be
	 * loaded, and trataTeclas also resolves the two EV_TC keys into shortcut key codes.
	 */
	private static final String DADOS_ITEM_TITULO = "DADOS_ITEM_TITULO";
	private static final String DADOS_ITEM_LB_PRC_UNITARIO = "DADOS_ITEM_LB_PRC_UNITARIO";
	private static final String DADOS_ITEM_LB_PRC_TOTAL = "DADOS_ITEM_LB_PRC_TOTAL";
	private static final String DADOS_ITEM_LB_QTDE = "DADOS_ITEM_LB_QTDE";
	private static final String DADOS_ITEM_LB_DESCONTO = "DADOS_ITEM_LB_DESCONTO";
	private static final String DADOS_ITEM_LB_DESC_VALOR = "DADOS_ITEM_LB_DESC_VALOR";
	private static final String DADOS_ITEM_LB_DESC_PERC = "DADOS_ITEM_LB_DESC_PERC";
	private static final String DADOS_ITEM_LB_VALOR_DESC = "DADOS_ITEM_LB_VALOR_DESC";
	private static final String DADOS_ITEM_LB_PERC_DESC = "DADOS_ITEM_LB_PERC_DESC";
	private static final String DADOS_ITEM_BT_CONFIRMA = "DADOS_ITEM_BT_CONFIRMA";
	private static final String DADOS_ITEM_TT_BTN_CONFIRMA = "DADOS_ITEM_TT_BTN_CONFIRMA";
	private static final String DADOS_ITEM_TT_BTN_CANCELA = "DADOS_ITEM_TT_BTN_CANCELA";
	private static final String DADOS_ITEM_EV_TC_BTN_CONFIRMA = "DADOS_ITEM_EV_TC_BTN_CONFIRMA";
	private static final String DADOS_ITEM_EV_TC_BTN_CANCELA = "DADOS_ITEM_EV_TC_BTN_CANCELA";
	/**
	 * Shows the item's current price formatted by the parameter service; it holds placeholder text
	 * until carregaItem runs.
	 */
	private CSILabel ivjLabelPrecoUnitarioID = null;

/**
 * Comparing by identity works because each getter builds its widget once and then returns that
 * same instance, which is the one initConnections registered.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaDadosGarantia.this.getBtnConfirma()) 
				connEtoC2();
			if (e.getSource() == TelaDadosGarantia.this.getBtnCancela()) 
				connEtoC3();
		};
		/**
		 * Runs tipoDescontoSelecionado for each item event from the combo; that method reads the
		 * current selection rather than the event, so repeated events for one change give the same
		 * result.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == TelaDadosGarantia.this.getComboTipoDesconto()) 
				connEtoC1(e);
		};
	};
/**
 * Only registers listeners; pai and item stay null until set.
 */
public TelaDadosGarantia() {
	super();
	initialize();
}
/**
 * Builds the whole widget tree before the arguments are checked, so a null parent or item throws
 * ExcecaoDadoInvalido only after the frame and listeners already exist.
 */
public TelaDadosGarantia(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida, TelaSelecaoProdutos p, ItemGarantiaInfo i ) 
		throws ExcecaoDadoInvalido {
	super(intEntrada, intSaida);
	initialize();
	// Creating the frame also creates the content pane, the panels and every field through the
	// chained getters.
	getFrameDadosItem();
	if (p != null && i != null) {
		this.setPai(p);
		this.setItem(i);
	} 
	else 
		throw new ExcecaoDadoInvalido();
}
public void btnCancela_ActionEvents() {
	this.clickCancela();
}
public void btnConfirma_ActionEvents() {
	this.clickConfirma();
}
private void carregaItem() {
	if (this.getItem() != null) {
		// Appends to the current title, so it expects the localized title from
		// inicializaInternacionalizacao; running this again would append the description a second
		// time.
		this.getFrameDadosItem().setTitle(this.getFrameDadosItem().getTitle()	+ ": " + this.getItem().getDescricao());
		// getEntrada casts the input interface, so this needs an IntEntradaTelaSelecaoProdutos as
		// input.
		this.getLabelPrecoUnitarioID().setText(getEntrada().getParam().numeroToString(this.getItem().getPrcAtual()));
		this.getTfValorDesconto().setValor(this.getItem().getValorDesc());
		this.getTfPercentagem().setValor(this.getItem().getPercDesc());
		// Selects the combo entry whose text equals the stored label for the item's mode; if the
		// labels were never loaded, the lookup uses null.
		if (this.getItem().isDescValor()) {
			this.getComboTipoDesconto().setSelectedItem(this.getLbPorValor());
		} 
		else {
			this.getComboTipoDesconto().setSelectedItem(this.getLbPorPercentagem());
		}
	} 
	else {
		// A missing item is reported through trataExcecao with code 005 instead of being thrown,
		// so callers of inicializaControlesGraficos continue normally.
		this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"), 2);
	}
}
private void clickCancela() {
	com.fensaro.util.CSIDebug.println("TelaDadosItem:clickCancela->Inicio");
	// Closes this screen before handing control back, so editarItemCancela on the parent runs with
	// this frame already cancelled.
	this.getIntEntrada().getAV().getScreenManager().cancelaTelaAtual();
	com.fensaro.util.CSIDebug.println("TelaDadosItem:clickCancela->Frame Atual cancelado");
	com.fensaro.util.CSIDebug.println("TelaDadosItem:clickCancela->Voltando controle para o frame pai");
	// The discount fields are not written back here, but a setDescValor already made by
	// tipoDescontoSelecionado stays on the item.
	this.getPai().editarItemCancela();
}
private void clickConfirma() {
	if (this.getItem() != null) {
		boolean erro = false;
		// Both values are read, but only the one from the enabled field is applied, and
		// tipoDescontoSelecionado decides which field is enabled.
		com.fensaro.util.CSIBigDecimal percDesconto = this.getTfPercentagem().getValor();
		com.fensaro.util.CSIBigDecimal valorDesconto = this.getTfValorDesconto().getValor();
		if (this.getTfValorDesconto().isEnabled()) {
			// Unchanged amounts are not sent to the item. Example: the item holds 10.00 and the
			// user types 15.00; if setNovoValorDesc rejects it, the field shows 10.00 again, erro
			// becomes true, and the screen stays open.
			if (!valorDesconto.equals(this.getItem().getValorDesc())) {
				try {
					this.getItem().setNovoValorDesc(valorDesconto);
				} 
				catch (ExcecaoParametroInvalido invalido) {
					com.fensaro.util.CSIDebug.println("TelaDadosItem:clickConfirma->Erro Valor desconto");
					erro = true;
					this.getTfValorDesconto().setValor(this.getItem().getValorDesc());
				}
			}
		} 
		else if (percDesconto != this.getItem().getPercDesc()) {
			try {
				this.getItem().setNovoPercDesc(percDesconto);
			} 
			catch (ExcecaoParametroInvalido invalido) {
				com.fensaro.util.CSIDebug.println("TelaDadosItem:clickConfirma->Erro Percentual desconto");
				erro = true;
				this.getTfPercentagem().setValor(this.getItem().getPercDesc());
			}
		}
		// Success mirrors clickCancela's order: close the current screen first, then notify the
		// parent with editarItemOk.
		if (!erro) {
			getIntEntrada().getAV().getScreenManager().cancelaTelaAtual();
			this.getPai().editarItemOk();
		}
	} 
	else {
		this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"), 2);
	}
}
/**
 * Ignores the event and recomputes from the combo's current selection.
 */
public void comboTipoDesconto_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	this.tipoDescontoSelecionado();
}
/**
 * Each connEtoC wrapper catches Throwable, so any failure in a handler, runtime errors included,
 * goes to handleException instead of escaping into the AWT event thread.
 */
private void connEtoC1(java.awt.event.ItemEvent arg1) {
	try {
		this.comboTipoDesconto_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2() {
	try {
		this.btnConfirma_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3() {
	try {
		this.btnCancela_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Empty hook; nothing here registers it as a window listener.
 */
public void frameDadosItem_WindowActivated(java.awt.event.WindowEvent windowEvent) {}
/**
 * Return the BtnCancela property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getBtnCancela() {
	// Lazy getter: it builds the button on first call only. If the constructor throws, the field
	// stays null; if a later setter throws, a partly configured button is kept and returned.
	if (ivjBtnCancela == null) {
		try {
			ivjBtnCancela = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjBtnCancela.setName("BtnCancela");
			// Equal fixed preferred, minimum and maximum sizes keep both buttons 75 by 23 whatever
			// space the GridBag layout offers.
			ivjBtnCancela.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjBtnCancela.setText("Cancela");
			ivjBtnCancela.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjBtnCancela.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnCancela;
}
/**
 * Return the BtnConfirma property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getBtnConfirma() {
	if (ivjBtnConfirma == null) {
		try {
			ivjBtnConfirma = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjBtnConfirma.setName("BtnConfirma");
			ivjBtnConfirma.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjBtnConfirma.setText("Confirma");
			ivjBtnConfirma.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjBtnConfirma.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnConfirma;
}
/**
 * Este método retorna constantes que serão internalizadas pela tela
 * @return : String[]
 */
public String[] getCodigosConstantes() {
	// Key codes the screen wants loaded into its constants table; inicializaInternacionalizacao
	// and trataTeclas then read them with busca.
	String[] constantes =
		{
			DADOS_ITEM_TITULO,
			DADOS_ITEM_LB_PRC_UNITARIO,
			DADOS_ITEM_LB_PRC_TOTAL,
			DADOS_ITEM_LB_QTDE,
			DADOS_ITEM_LB_DESCONTO,
			DADOS_ITEM_LB_DESC_VALOR,
			DADOS_ITEM_LB_DESC_PERC,
			DADOS_ITEM_LB_VALOR_DESC,
			DADOS_ITEM_LB_PERC_DESC,
			DADOS_ITEM_BT_CONFIRMA,
			DADOS_ITEM_TT_BTN_CONFIRMA,
			DADOS_ITEM_TT_BTN_CANCELA,
			DADOS_ITEM_EV_TC_BTN_CONFIRMA,
			DADOS_ITEM_EV_TC_BTN_CANCELA };
			
	return constantes;
}
/**
 * Return the ComboTipoDesconto property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private com.fensaro.services.gui.dataInput.CSICombo getComboTipoDesconto() {
	if (ivjComboTipoDesconto == null) {
		try {
			ivjComboTipoDesconto = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjComboTipoDesconto.setName("ComboTipoDesconto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjComboTipoDesconto;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			// Two rows: the main panel in row 0 takes all extra height (weighty 1.0) and the
			// button panel in row 1 only stretches horizontally.
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
			constraintsPnPrincipal.gridx = 0; 
			constraintsPnPrincipal.gridy = 0;
			constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnPrincipal.weightx = 1.0;
			constraintsPnPrincipal.weighty = 1.0;
			constraintsPnPrincipal.insets = new java.awt.Insets(6, 6, 0, 6);
			// Calling the getter inside itself is safe because the field was already assigned
			// above, so it returns this same panel instead of recursing.
			getCSIFrameContentPane().add(getPnPrincipal(), constraintsPnPrincipal);

			java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
			constraintsPnBotoes.gridx = 0; 
			constraintsPnBotoes.gridy = 1;
			constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnBotoes.weightx = 1.0;
			constraintsPnBotoes.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIFrameContentPane().add(getPnBotoes(), constraintsPnBotoes);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the CSILabel property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabel() {
	if (ivjCSILabel == null) {
		try {
			ivjCSILabel = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabel.setName("CSILabel");
			ivjCSILabel.setText("Desconto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel;
}
/**
 * Método retorna interface de entrada da tela do Assistente
 * @return : IntEntradaTelaSelecaoProdutos
 */
public IntEntradaTelaSelecaoProdutos getEntrada() {
	// Fails with ClassCastException when the input interface given to the constructor is of
	// another type.
	return (IntEntradaTelaSelecaoProdutos)this.getIntEntrada();
	
}
/**
 * Método responsável por recuperar os campos do componentes que devem ser internalizados
 * @return : Object[]
 */
public Object[] getFieldsSub() {
 	try {
		// Lists only the fields declared by this class, static constants included, and reads
		// private ones through reflection; widgets not built yet give null entries.
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(this);
		}
		return o;
	}
	catch (Exception e) {
		return null;
	}
}
/**
 * Return the FrameDadosItem property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
private com.fensaro.services.gui.basicComponents.CSIFrame getFrameDadosItem() {
	if (ivjFrameDadosItem == null) {
		try {
			ivjFrameDadosItem = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjFrameDadosItem.setName("FrameDadosItem");
			// Closing the window disposes it; the screen manager is not called, and no cancel
			// callback to the parent runs.
			ivjFrameDadosItem.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjFrameDadosItem.setBounds(159, 111, 475, 224);
			// Installing the content pane triggers creation of every panel, label, field and
			// button through the chained getters.
			getFrameDadosItem().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameDadosItem;
}
/**
 * Return the Item property value.
 * @return com.fensaro.components.av.gui.telaSelecaoProdutos.ItemGarantiaInfo
 */
private ItemGarantiaInfo getItem() {
	return item;
}
/**
 * Return the LabelDesconto property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getLabelDesconto() {
	if (ivjLabelDesconto == null) {
		try {
			ivjLabelDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelDesconto.setName("LabelDesconto");
			ivjLabelDesconto.setText("Desconto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelDesconto;
}
/**
 * Return the LabelPercDesconto property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getLabelPercDesconto() {
	if (ivjLabelPercDesconto == null) {
		try {
			ivjLabelPercDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelPercDesconto.setName("LabelPercDesconto");
			ivjLabelPercDesconto.setText("Percentual Desconto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelPercDesconto;
}
/**
 * Return the LabelPrecoUnitario property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getLabelPrecoUnitario() {
	if (ivjLabelPrecoUnitario == null) {
		try {
			ivjLabelPrecoUnitario = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelPrecoUnitario.setName("LabelPrecoUnitario");
			ivjLabelPrecoUnitario.setText("Preço Unitário");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelPrecoUnitario;
}
/**
 * Return the LabelPrecoUnitarioID property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getLabelPrecoUnitarioID() {
	if (ivjLabelPrecoUnitarioID == null) {
		try {
			ivjLabelPrecoUnitarioID = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelPrecoUnitarioID.setName("LabelPrecoUnitarioID");
			ivjLabelPrecoUnitarioID.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelPrecoUnitarioID;
}
/**
 * Return the LabelValorDesconto property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getLabelValorDesconto() {
	if (ivjLabelValorDesconto == null) {
		try {
			ivjLabelValorDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelValorDesconto.setName("LabelValorDesconto");
			ivjLabelValorDesconto.setText("Valor Desconto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelValorDesconto;
}
/**
 * Return the LbPorPercentagem property value.
 * @return java.lang.String
 */
private java.lang.String getLbPorPercentagem() {
	return lbPorPercentagem;
}
/**
 * Return the LbPorValor property value.
 * @return java.lang.String
 */
private java.lang.String getLbPorValor() {
	return lbPorValor;
}
/**
 * Return the Pai property value.
 * @return com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoProdutos
 */
private TelaSelecaoProdutos getPai() {
	return pai;
}
/**
 * Return the PnBotoes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getPnBotoes() {
	if (ivjPnBotoes == null) {
		try {
			ivjPnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnBotoes.setName("PnBotoes");
			// Confirm has weightx 1.0 and anchors east in column 0, so the extra width falls to
			// its left and both buttons sit together at the right edge.
			ivjPnBotoes.setBorder(new javax.swing.border.EtchedBorder());
			ivjPnBotoes.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsBtnConfirma = new java.awt.GridBagConstraints();
			constraintsBtnConfirma.gridx = 0; 
			constraintsBtnConfirma.gridy = 0;
			constraintsBtnConfirma.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnConfirma.weightx = 1.0;
			constraintsBtnConfirma.insets = new java.awt.Insets(6, 6, 6, 0);
			getPnBotoes().add(getBtnConfirma(), constraintsBtnConfirma);

			java.awt.GridBagConstraints constraintsBtnCancela = new java.awt.GridBagConstraints();
			constraintsBtnCancela.gridx = 1; 
			constraintsBtnCancela.gridy = 0;
			constraintsBtnCancela.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnBotoes().add(getBtnCancela(), constraintsBtnCancela);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnBotoes;
}
/**
 * Return the PnPrincipal property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getPnPrincipal() {
	if (ivjPnPrincipal == null) {
		try {
			ivjPnPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnPrincipal.setName("PnPrincipal");
			ivjPnPrincipal.setBorder(new javax.swing.border.EtchedBorder());
			ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());

			// Grid of the main panel: row 0 holds the unit price caption and value, row 1 the
			// discount caption and mode combo, row 2 the amount caption and field in columns 0 and
			// 1 and the percentage caption and field in columns 2 and 3.
			java.awt.GridBagConstraints constraintsLabelPrecoUnitario = new java.awt.GridBagConstraints();
			constraintsLabelPrecoUnitario.gridx = 0; 
			constraintsLabelPrecoUnitario.gridy = 0;
			constraintsLabelPrecoUnitario.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelPrecoUnitario.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getLabelPrecoUnitario(), constraintsLabelPrecoUnitario);

			java.awt.GridBagConstraints constraintsLabelDesconto = new java.awt.GridBagConstraints();
			constraintsLabelDesconto.gridx = 0; 
			constraintsLabelDesconto.gridy = 1;
			constraintsLabelDesconto.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelDesconto.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getLabelDesconto(), constraintsLabelDesconto);

			java.awt.GridBagConstraints constraintsComboTipoDesconto = new java.awt.GridBagConstraints();
			constraintsComboTipoDesconto.gridx = 1; 
			constraintsComboTipoDesconto.gridy = 1;
			constraintsComboTipoDesconto.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsComboTipoDesconto.anchor = java.awt.GridBagConstraints.WEST;
			constraintsComboTipoDesconto.weightx = 1.0;
			// ipadx 60 widens the combo by 60 pixels beyond its preferred width.
			constraintsComboTipoDesconto.ipadx = 60;
			constraintsComboTipoDesconto.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getComboTipoDesconto(), constraintsComboTipoDesconto);

			java.awt.GridBagConstraints constraintsCSILabel = new java.awt.GridBagConstraints();
			constraintsCSILabel.gridx = 0; 
			constraintsCSILabel.gridy = 1;
			constraintsCSILabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabel.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getCSILabel(), constraintsCSILabel);

			java.awt.GridBagConstraints constraintsLabelValorDesconto = new java.awt.GridBagConstraints();
			constraintsLabelValorDesconto.gridx = 0; 
			constraintsLabelValorDesconto.gridy = 2;
			constraintsLabelValorDesconto.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelValorDesconto.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getLabelValorDesconto(), constraintsLabelValorDesconto);

			java.awt.GridBagConstraints constraintsTfValorDesconto = new java.awt.GridBagConstraints();
			constraintsTfValorDesconto.gridx = 1; 
			constraintsTfValorDesconto.gridy = 2;
			constraintsTfValorDesconto.anchor = java.awt.GridBagConstraints.WEST;
			constraintsTfValorDesconto.weightx = 1.0;
			constraintsTfValorDesconto.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getTfValorDesconto(), constraintsTfValorDesconto);

			java.awt.GridBagConstraints constraintsLabelPercDesconto = new java.awt.GridBagConstraints();
			constraintsLabelPercDesconto.gridx = 2; 
			constraintsLabelPercDesconto.gridy = 2;
			constraintsLabelPercDesconto.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelPercDesconto.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getLabelPercDesconto(), constraintsLabelPercDesconto);

			java.awt.GridBagConstraints constraintsTfPercentagem = new java.awt.GridBagConstraints();
			constraintsTfPercentagem.gridx = 3; 
			constraintsTfPercentagem.gridy = 2;
			constraintsTfPercentagem.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfPercentagem.weightx = 1.0;
			// Unlike its neighbours, this field uses 4-pixel insets on all sides and fills
			// horizontally.
			constraintsTfPercentagem.insets = new java.awt.Insets(4, 4, 4, 4);
			getPnPrincipal().add(getTfPercentagem(), constraintsTfPercentagem);

			java.awt.GridBagConstraints constraintsLabelPrecoUnitarioID = new java.awt.GridBagConstraints();
			constraintsLabelPrecoUnitarioID.gridx = 1; constraintsLabelPrecoUnitarioID.gridy = 0;
			constraintsLabelPrecoUnitarioID.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelPrecoUnitarioID.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnPrincipal().add(getLabelPrecoUnitarioID(), constraintsLabelPrecoUnitarioID);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnPrincipal;
}
/**
 * Return the TfPercentagem property value.
 * @return com.fensaro.services.gui.dataInput.CSIPercent
 */
private com.fensaro.services.gui.dataInput.CSIPercent getTfPercentagem() {
	if (ivjTfPercentagem == null) {
		try {
			ivjTfPercentagem = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjTfPercentagem.setName("TfPercentagem");
			ivjTfPercentagem.setDigitsBeforeDP(2);
			ivjTfPercentagem.setDigitsAfterDP(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfPercentagem;
}
/**
 * Return the TfValorDesconto property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private com.fensaro.services.gui.dataInput.CSIMoney getTfValorDesconto() {
	if (ivjTfValorDesconto == null) {
		try {
			ivjTfValorDesconto = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjTfValorDesconto.setName("TfValorDesconto");
			ivjTfValorDesconto.setDigitsBeforeDP(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfValorDesconto;
}
/**
 * Método para controle de exceções não tratadas.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

	// Prints the trace to standard output and then reports an ExcecaoTelaAbend with code 003 that
	// wraps the original cause.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);

	this.trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);
}
/**
 * Função responsável por carregar os controles gráficos e eventuais
 * dados necessários, antes da tela ser mostrada
 */
public void inicializaControlesGraficos() {
	// Loading the item relies on the labels and combo entries set earlier by
	// inicializaInternacionalizacao.
	this.carregaItem();
}
/**
 * Método responsável pela inicialização da internacionalização da tela do assistente
 * @return : void
 */
public void inicializaInternacionalizacao() {
	try {
		// Each busca may throw ExcecaoObjetoInexistente; the first missing key skips all later
		// steps, so those widgets keep their default texts and the combo may stay empty.
		this.getFrameDadosItem().setTitle(this.getConstantes().busca(DADOS_ITEM_TITULO));
		this.getLabelPrecoUnitario().setText(this.getConstantes().busca(DADOS_ITEM_LB_PRC_UNITARIO));
		this.getLabelDesconto().setText(this.getConstantes().busca(DADOS_ITEM_LB_DESCONTO));
		this.getLabelValorDesconto().setText(this.getConstantes().busca(DADOS_ITEM_LB_VALOR_DESC));
		this.getLabelPercDesconto().setText(this.getConstantes().busca(DADOS_ITEM_LB_PERC_DESC));
		this.getBtnConfirma().setText(this.getConstantes().busca(DADOS_ITEM_BT_CONFIRMA));
		// The cancel text comes from a shared key that is not among this screen's own constants.
		this.getBtnCancela().setText(this.getConstantes().busca("LA_BT_CANCELA"));
		// Tooltips take the form "description <shortcut>", built from the description key and the
		// key name that trataTeclas also uses.
		this.getBtnConfirma().setToolTipText(this.getConstantes().busca(DADOS_ITEM_TT_BTN_CONFIRMA) +	" <" + this.getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CONFIRMA) + ">"); 
		this.getBtnCancela().setToolTipText(this.getConstantes().busca(DADOS_ITEM_TT_BTN_CANCELA) + " <" +	this.getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CANCELA) + ">");
		this.inicializaTipoDesconto();
	} 
	catch (ExcecaoObjetoInexistente e) {
 		this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
	}
}
private void inicializaTipoDesconto() throws ExcecaoObjetoInexistente {
	// Clears the combo first so repeated calls do not duplicate the two entries; the catch only
	// rethrows to inicializaInternacionalizacao.
	this.getComboTipoDesconto().removeAllItems();
	try {
		this.setLbPorValor(getConstantes().busca(DADOS_ITEM_LB_DESC_VALOR));
		this.setLbPorPercentagem(getConstantes().busca(DADOS_ITEM_LB_DESC_PERC));
		// The order of entries is amount first, then percentage.
		this.getComboTipoDesconto().addItem(this.getLbPorValor());
		this.getComboTipoDesconto().addItem(this.getLbPorPercentagem());
	}
	catch (ExcecaoObjetoInexistente e) {
		throw e;
	}
}
/**
 * Registra os listeners dos componentes.
 */
private void initConnections() throws java.lang.Exception {
	// All three components share ivjEventHandler, which tells them apart by event source.
	this.getComboTipoDesconto().addItemListener(ivjEventHandler);
	this.getBtnConfirma().addActionListener(ivjEventHandler);
	this.getBtnCancela().addActionListener(ivjEventHandler);
}
/**
 * initialize the class.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Método sem implementação
 * @return : void
 */
public void invocaCancela() {
}
/**
 * Cria uma TelaDadosItem.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		new TelaDadosItem();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
	}
}
/**
 * Play:
 * Método para redirecionar o fluxo para a tela.
 * Antes de montar a tela, chama a função de inicialização.
 */
public void play() throws ExcecaoDadoInvalido {
	// Runs the base-class initialization before the main frame is activated through the screen
	// manager's frame manager.
	this.inicializaTelaAV();
	com.fensaro.util.CSIDebug.println("telaDadosCheque:Play -> Chamar Tela");
	this.getIntEntrada().getAV().getScreenManager().getGerenciadorFrame().activateFrame(this.getFramePrincipal());
}
/**
 * Set the Item property value.
 * @param newItem com.fensaro.components.av.gui.telaSelecaoProdutos.ItemGarantiaInfo
 */
public void setItem(ItemGarantiaInfo newItem) {
	// Replacing the item does not refresh the fields; they change only when carregaItem runs
	// again.
	item = newItem;
}
/**
 * Set the LbPorPercentagem property value.
 * @param newLbPorPercentagem java.lang.String
 */
private void setLbPorPercentagem(String newLbPorPercentagem) {
	lbPorPercentagem = newLbPorPercentagem;
}
/**
 * Set the LbPorValor property value.
 * @param newLbPorValor java.lang.String
 */
private void setLbPorValor(java.lang.String newLbPorValor) {
	lbPorValor = newLbPorValor;
}
/**
 * Set the Pai property value.
 * @param newPai com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoProdutos
 */
private void setPai(com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoProdutos newPai) {
	pai = newPai;
}
public void tipoDescontoSelecionado() {
	com.fensaro.util.CSIDebug.println("Restaura Clicado!");
	// The selected text is matched against the two stored labels, and the item's descValor flag
	// changes at once, not on confirm.
	String itemSel = (String) this.getComboTipoDesconto().getSelectedItem();
	if (itemSel != null) {
		if (itemSel.equals(this.getLbPorValor())) {
			// Amount mode enables only the amount field, so clickConfirma applies the amount;
			// percentage mode does the opposite.
			this.getItem().setDescValor(true);
			this.getTfValorDesconto().setEnabled(true);
			this.getTfPercentagem().setEnabled(false);
		} else if (itemSel.equals(this.getLbPorPercentagem())) {
			this.getItem().setDescValor(false);
			this.getTfValorDesconto().setEnabled(false);
			this.getTfPercentagem().setEnabled(true);
		}
	} else {
		// With nothing selected, as just after removeAllItems, both fields are enabled and the
		// item is left untouched; text that matches neither label changes nothing.
		this.getTfValorDesconto().setEnabled(true);
		this.getTfPercentagem().setEnabled(true);
	}
}
/**
 * Método sem implementação
 * @return : void
 */
public void trataEnter() {
}
/**
 * Método trata os eventos de teclas rápidas
 * @param keyCode : keyCode do ActionEvent
 * @return : void
 */
public void trataTeclas(int keyCode)  {
		try {
		// Shortcut codes are resolved from the constants on each key press; confirm is tested
		// first, so it wins if both keys resolve to the same code.
		if (keyCode == com.fensaro.services.gui.basicComponents.ServicosTeclas.identificaCodigoTecla(this.getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CONFIRMA))) {
			// Called directly rather than through a connEtoC wrapper, so only
			// ExcecaoObjetoInexistente is handled here and other exceptions reach the caller.
			this.clickConfirma();
		}
		else if (keyCode == com.fensaro.services.gui.basicComponents.ServicosTeclas.identificaCodigoTecla(this.getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CANCELA))) {
			this.clickCancela();		
		}
	} 
	catch (ExcecaoObjetoInexistente e) {
 		this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
	}
}
/**
 * Este método não possui validação de tela
 * @return boolean
 */
public boolean validaDadosTela() {
	// Always returns false.
	return false;
}
}
