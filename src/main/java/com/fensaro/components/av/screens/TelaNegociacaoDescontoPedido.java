/*
 * A Swing dialog for negotiating a discount on a sales order (PedidoVenda), typed either as an
 * amount or as a percentage of the order total. It also shows the minimum order price and maximum
 * discount that follow from cutting each product's theoretical margin. The five-argument
 * constructor first builds the widgets through lazy getters and registers the inner
 * IvjEventHandler, then loads the order totals, the expense parameter and the discount cap. Action
 * events on the amount, percentage and liquid-margin fields recompute the linked fields, checking
 * them against the cap and showing an alert when it is exceeded. OK and Cancela store a return
 * code in a RetornoTelaNegociacaoDesconto and dispose the dialog, and play() returns that object
 * to the caller.
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Implements both listener interfaces itself with the same dispatch as IvjEventHandler, but
 * initConnections registers only ivjEventHandler on the components, so shown events reach the
 * handlers through that inner object.
 */
public class TelaNegociacaoDescontoPedido extends CSIDialog implements ActionListener, KeyListener {
	/**
	 * Root panel installed as the content pane. It is built once by getCSIDialogContentPane and is
	 * also the only component that gets the key listener used for Escape.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;

  private CSIMoney ivjtxtDescMaximo = null;
  private CSIMoney ivjtxtPrecoBruto = null;
  private CSIMoney ivjtxtPrecoMinimo = null;
  private CSIMoney ivjtxtTotalPedido = null;
  private CSIMoney ivjtxtValor = null;
  private CSIPanel ivjpanelDesconto = null;
  private CSIPanel ivjpanelSimulacao = null;
  private CSIButton ivjbtCancela = null;
  private CSIButton ivjbtRetorna = null;
  private CSILabel ivjlbLiquida = null;
  private CSILabel ivjlbMinima = null;
  private CSILabel ivjlbPercentualDescMaximo = null;
  private CSILabel ivjlbPercentualDesconto = null;
  private CSILabel ivjlbTotalPedido = null;
  private CSILabel ivjlbValor = null;
  private CSIPanel ivjpanelMargem = null;
  private CSIPercent ivjtxtLiquida = null;
  private CSIPercent ivjtxtMinima = null;
  private CSIPercent ivjtxtPercentualDescMaximo = null;
  private CSIPercent ivjtxtPercentualValor = null;
  private CSILabel ivjlbDescMaximo = null;
  private CSILabel ivjlbPrecoMinimo = null;
  private CSIPanel ivjpanelVisualizacao = null;
  /**
   * Result returned by play(). It is created only in initialize(PedidoVenda, CSIBigDecimal), so
   * the button and discount handlers that write to it need the five-argument constructor.
   */
  private RetornoTelaNegociacaoDesconto retornoTela;
  /**
   * Order being negotiated. It is assigned only by initialize(PedidoVenda, CSIBigDecimal) and is
   * dereferenced by txtLiquida_ActionPerformed and validaDescontoValor.
   */
  private PedidoVenda pedido;
  /**
   * Cap, in percent, on the order's existing item discount plus the new one, checked in
   * validaDescontoValor. txtLiquida_ActionPerformed declares a local with the same name, so its
   * computed amount does not overwrite this field.
   */
  private CSIBigDecimal descontoMaximo;

  private CSILabel ivjlbPrecoLiquido = null;
  /**
   * Expense percentage parsed from the DESPESAS parameter, or zero when parsing fails. It is added
   * to tax and the reduced margin in the minimum-price formula.
   */
  private CSIBigDecimal despesas;
  /**
   * Parsed from ACRESCIMO_COMERCIAL together with despesas, and reset to zero along with it when
   * either parse fails.
   */
  private CSIBigDecimal acrescimo;

/**
 * Builds the widgets and listeners but loads no order, so pedido and retornoTela stay null. main
 * uses this form.
 */
public TelaNegociacaoDescontoPedido() {
	super();
	initialize();
}
/**
 * Only passes the owner to CSIDialog. initialize is not called, so no content pane or listeners
 * are set up.
 */
public TelaNegociacaoDescontoPedido(java.awt.Frame owner) {
	super(owner);
}
/**
 * Like the owner-only constructor, this passes owner and title on without calling initialize, so
 * the dialog has no content or listeners.
 */
public TelaNegociacaoDescontoPedido(java.awt.Frame owner, String title) {
	super(owner, title);
}
/**
 * Builds the widgets and listeners with the given modality but loads no order.
 */
public TelaNegociacaoDescontoPedido(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}
/**
 * Uses initialize(PedidoVenda), which fills the gross and total fields from the order but leaves
 * pedido, retornoTela and descontoMaximo unset.
 */
public TelaNegociacaoDescontoPedido( java.awt.Frame owner
																		,String title
																		,boolean modal
																		,PedidoVenda pedido
																		 ) {
	super(owner, title, modal);
	initialize(pedido);
}
/**
 * The only constructor that sets pedido, retornoTela and descontoMaximo together. initialize()
 * must run first so the lazily built fields exist with listeners attached; the second call then
 * writes the order values into them.
 */
public TelaNegociacaoDescontoPedido( java.awt.Frame owner
																		,String title
																		,boolean modal
																		,PedidoVenda pedido
																		,CSIBigDecimal descontoMaximo
																		 ) {
	super(owner, title, modal);
	initialize();
	initialize(pedido, descontoMaximo);
}
/**
 * Passes owner and modality on without calling initialize, so the dialog has no content pane or
 * listeners.
 */
public TelaNegociacaoDescontoPedido(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Compares the event source with each lazily created component and forwards to the matching
 * connEtoC wrapper. The sources are distinct objects, so at most one branch runs.
 */
public void actionPerformed(ActionEvent e) {
  if (e.getSource()==getbtCancela())   {
    connEtoC1(e);
  }

  if (e.getSource()==getbtRetorna())   {
    connEtoC4(e);
  }

  if (e.getSource()==gettxtValor())   {
    connEtoC7(e);
  }

  if (e.getSource()==gettxtPercentualValor())   {
    connEtoC8(e);
  }

  if (e.getSource()==gettxtLiquida())   {
    connEtoC9(e);
  }

    if (e.getSource()==gettxtMinima())   {
    connEtoC10(e);
  }

}
/**
 * Only tags the result as a margin discount and stores no amount. It is called from
 * btRetorna_ActionPerformed when that tag is already set.
 */
private void atualizaDescontoMargem(){
  retornoTela.setTipoDesconto("DESCONTO_MARGEM");
}
/**
 * Derives the order total as the gross field minus the discount amount, then records both the mode
 * and the amount in retornoTela. Example: bruto 200.00 and valor 15.00 give a total of 185.00.
 */
private void atualizaDescontoValor(){

  CSIBigDecimal precoBruto = gettxtPrecoBruto().getValor();
  CSIBigDecimal valorDesconto = gettxtValor().getValor();
  CSIBigDecimal totalPedido = precoBruto.subtract(valorDesconto);
  gettxtTotalPedido().setValor(totalPedido);
   retornoTela.setTipoDesconto("DESCONTO_VALOR");
   retornoTela.setDescontoValor(valorDesconto);
 }
/**
 * Opens the authorisation screen by calling its play().
 */
public void btAutorizacao_ActionPerformed(ActionEvent actionEvent) {
  TelaAutorizacao telaAutorizacao =  new com.fensaro.components.av.screens.TelaAutorizacao();
	telaAutorizacao.play();
	return ;
}
/**
 * Return code 1 marks cancellation, as opposed to the 0 set by OK. retornoTela must exist here;
 * otherwise the call fails inside connEtoC1 before dispose is reached, and the dialog stays open.
 */
public void btCancela_ActionPerformed(ActionEvent actionEvent) {
  retornoTela.setTipoRetorno(1);
  this.dispose();
}
/**
 * Closes the dialog without touching retornoTela.
 */
public void btRestaura_ActionPerformed(ActionEvent actionEvent) {
  this.dispose();
}
/**
 * Return code 0 marks acceptance. Before closing, the last chosen mode is applied again: for an
 * amount discount, the total and stored amount are recomputed from the current field values. When
 * no mode has been set, neither branch runs and only the return code changes.
 */
public void btRetorna_ActionPerformed(ActionEvent actionEvent) {
  retornoTela.setTipoRetorno(0);
  if (retornoTela.getTipoDesconto() == "DESCONTO_VALOR")
    atualizaDescontoValor();
  else if (retornoTela.getTipoDesconto() == "DESCONTO_MARGEM")
           atualizaDescontoMargem();
  this.dispose();
}
/**
 * Does nothing, and the dialog stays open.
 */
public void btVisualiza_ActionPerformed(ActionEvent actionEvent) {
	return ;
}
/**
 * Each connEtoC wrapper runs one handler inside a catch of Throwable and passes any failure to
 * handleException. That method's body is empty, so an error such as a null order stops the handler
 * without any message.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards the minimum-margin field's action event, whose handler only logs.
 */
private void connEtoC10(ActionEvent arg1) {
	try {
		this.txtMinima_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Escape path from the content pane's key listener into cSIDialogContentPane_KeyPressed.
 */
private void connEtoC2(KeyEvent arg1) {
	try {
		this.cSIDialogContentPane_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Wraps the authorisation-screen handler like the other connEtoC methods.
 */
private void connEtoC3(ActionEvent arg1) {
	try {
		this.btAutorizacao_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Wraps the OK handler, so a failure there leaves the dialog open with no message.
 */
private void connEtoC4(ActionEvent arg1) {
	try {
		this.btRetorna_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Wraps btRestaura_ActionPerformed, which only disposes.
 */
private void connEtoC5(ActionEvent arg1) {
	try {
		this.btRestaura_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Wraps btVisualiza_ActionPerformed, which has an empty body.
 */
private void connEtoC6(ActionEvent arg1) {
	try {
		this.btVisualiza_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Wraps the amount-field handler that derives the percentage.
 */
private void connEtoC7(ActionEvent arg1) {
	try {
		this.txtValor_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Wraps the percentage-field handler that derives the amount.
 */
private void connEtoC8(ActionEvent arg1) {
	try {
		this.txtPercentualValor_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Wraps the liquid-margin handler that computes the minimum price and maximum discount.
 */
private void connEtoC9(ActionEvent arg1) {
	try {
		this.txtLiquida_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Closes the dialog and does nothing else.
 */
public void cSIButton3_ActionPerformed(ActionEvent actionEvent) {
	this.dispose();
	return ;
}
/**
 * Only Escape is handled. It disposes without setting a return code, so retornoTela keeps whatever
 * tipoRetorno it already had; other keys are ignored.
 */
public void cSIDialogContentPane_KeyPressed(KeyEvent keyEvent) {
	if ( keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE ){
		this.dispose();
		return ;
	}
}
/**
 * Lazy getter: the button is created and sized on the first call, and the same instance is
 * returned afterwards. This lets the event handlers compare event sources against it by identity.
 * Width 110 and height 21 are fixed through the minimum, preferred and maximum sizes.
 */
private CSIButton getbtCancela() {
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setMnemonic('c');
			ivjbtCancela.setText("Cancela");

				ivjbtCancela.setMaximumSize(new Dimension(110, 21));
				ivjbtCancela.setPreferredSize(new Dimension(110, 21));
				ivjbtCancela.setMinimumSize(new Dimension(110, 21));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}
/**
 * OK button, created lazily like btCancela with the same fixed 110×21 size, centred text and 'o'
 * as its mnemonic.
 */
private CSIButton getbtRetorna() {
	if (ivjbtRetorna == null) {
		try {
			ivjbtRetorna = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtRetorna.setName("btRetorna");
			ivjbtRetorna.setMnemonic('o');
			ivjbtRetorna.setText("OK");

				ivjbtRetorna.setMaximumSize(new Dimension(110, 21));
				ivjbtRetorna.setPreferredSize(new Dimension(110, 21));
				ivjbtRetorna.setMinimumSize(new Dimension(110, 21));
				ivjbtRetorna.setHorizontalAlignment(AbstractButton.CENTER);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtRetorna;
}
private static void getBuilderData() {
}
/**
 * Builds the root grid once: the simulation panel takes columns 0–1 and the visualization panel
 * columns 2–4 on row 0, both stretching, with the buttons on row 1. The nested
 * getCSIDialogContentPane() calls do not recurse further, because the field is already assigned
 * and they return the panel under construction.
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

      GridBagConstraints constraintspanelSimulacao = new GridBagConstraints();
			constraintspanelSimulacao.gridx=0; constraintspanelSimulacao.gridy=0;
			constraintspanelSimulacao.gridwidth=2;
			constraintspanelSimulacao.fill=GridBagConstraints.BOTH;
			constraintspanelSimulacao.anchor=GridBagConstraints.NORTHWEST;
			constraintspanelSimulacao.weightx=1.0;
			constraintspanelSimulacao.weighty=1.0;
			constraintspanelSimulacao.insets=new Insets(12,12,0,0);
			getCSIDialogContentPane().add(getpanelSimulacao(), constraintspanelSimulacao);

			GridBagConstraints constraintspanelVisualizacao = new GridBagConstraints();
			constraintspanelVisualizacao.gridx=2; constraintspanelVisualizacao.gridy=0;
			constraintspanelVisualizacao.gridwidth=3;
			constraintspanelVisualizacao.fill=GridBagConstraints.BOTH;
			constraintspanelVisualizacao.anchor=GridBagConstraints.NORTHWEST;
			constraintspanelVisualizacao.weightx=1.0;
			constraintspanelVisualizacao.weighty=1.0;
			constraintspanelVisualizacao.insets=new Insets(12,12,0,12);
			getCSIDialogContentPane().add(getpanelVisualizacao(), constraintspanelVisualizacao);

      // OK and Cancela share cell (4,1). OK keeps the default centre anchor with a 6-pixel right
      // inset, while Cancela is anchored to the cell's north-east corner with a 12-pixel right
      // inset.
      GridBagConstraints constraintsbtRetorna = new GridBagConstraints();
			constraintsbtRetorna.gridx=4; constraintsbtRetorna.gridy=1;
			constraintsbtRetorna.insets=new Insets(12,12,12,6);
			getCSIDialogContentPane().add(getbtRetorna(), constraintsbtRetorna);

			GridBagConstraints constraintsbtCancela = new GridBagConstraints();
			constraintsbtCancela.gridx=4; constraintsbtCancela.gridy=1;
			constraintsbtCancela.anchor=GridBagConstraints.NORTHEAST;
			constraintsbtCancela.insets=new Insets(12,0,12,12);
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Each label getter follows the same lazy pattern: created with fixed text on the first call and
 * cached in its field.
 */
private CSILabel getlbDescMaximo() {
	if (ivjlbDescMaximo == null) {
		try {
			ivjlbDescMaximo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescMaximo.setName("lbDescMaximo");
			ivjlbDescMaximo.setText("Desc. Máximo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescMaximo;
}
private CSILabel getlbLiquida() {
	if (ivjlbLiquida == null) {
		try {
			ivjlbLiquida = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbLiquida.setName("lbLiquida");
			ivjlbLiquida.setText("Líquida");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLiquida;
}
private CSILabel getlbMinima() {
	if (ivjlbMinima == null) {
		try {
			ivjlbMinima = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbMinima.setName("lbMinima");
			ivjlbMinima.setText("Mínima");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbMinima;
}
private CSILabel getlbPercentualDescMaximo() {
	if (ivjlbPercentualDescMaximo == null) {
		try {
			ivjlbPercentualDescMaximo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPercentualDescMaximo.setName("lbPercentualDescMaximo");
			ivjlbPercentualDescMaximo.setText("%");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPercentualDescMaximo;
}
private CSILabel getlbPercentualDesconto() {
	if (ivjlbPercentualDesconto == null) {
		try {
			ivjlbPercentualDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPercentualDesconto.setName("lbPercentualDesconto");
			ivjlbPercentualDesconto.setText("(%)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPercentualDesconto;
}
private CSILabel getlbPrecoLiquido() {
	if (ivjlbPrecoLiquido == null) {
		try {
			ivjlbPrecoLiquido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrecoLiquido.setName("lbPrecoLiquido");
			ivjlbPrecoLiquido.setText("Preço Líquido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrecoLiquido;
}
private CSILabel getlbPrecoMinimo() {
	if (ivjlbPrecoMinimo == null) {
		try {
			ivjlbPrecoMinimo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrecoMinimo.setName("lbPrecoMinimo");
			ivjlbPrecoMinimo.setText("Preço Mínimo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrecoMinimo;
}
private CSILabel getlbTotalPedido() {
	if (ivjlbTotalPedido == null) {
		try {
			ivjlbTotalPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTotalPedido.setName("lbTotalPedido");
			ivjlbTotalPedido.setText("Total do Pedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTotalPedido;
}
private CSILabel getlbValor() {
	if (ivjlbValor == null) {
		try {
			ivjlbValor = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbValor.setName("lbValor");
			ivjlbValor.setText("Valor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValor;
}
/**
 * Discount input panel: labels on row 0, then the amount field (column 0) and percentage field
 * (column 1) on row 1, both taking extra width. The etched border set first is replaced by the
 * titled border at the end.
 */
private CSIPanel getpanelDesconto() {
	if (ivjpanelDesconto == null) {
		try {
			ivjpanelDesconto = new CSIPanel();
			ivjpanelDesconto.setName("panelDesconto");
			ivjpanelDesconto.setBorder(new javax.swing.border.EtchedBorder());
			ivjpanelDesconto.setLayout(new java.awt.GridBagLayout());

			GridBagConstraints constraintslbValor = new GridBagConstraints();
			constraintslbValor.gridx=0; constraintslbValor.gridy=0;
			constraintslbValor.fill=GridBagConstraints.BOTH;
			constraintslbValor.anchor=GridBagConstraints.NORTHWEST;
			constraintslbValor.insets=new Insets(6,6,0,0);
			getpanelDesconto().add(getlbValor(), constraintslbValor);

			GridBagConstraints constraintslbPercentualDesconto = new GridBagConstraints();
			constraintslbPercentualDesconto.gridx=1; constraintslbPercentualDesconto.gridy=0;
			constraintslbPercentualDesconto.fill=GridBagConstraints.BOTH;
			constraintslbPercentualDesconto.anchor=GridBagConstraints.NORTHWEST;
			constraintslbPercentualDesconto.insets=new Insets(6,6,0,6);
			getpanelDesconto().add(getlbPercentualDesconto(), constraintslbPercentualDesconto);

			GridBagConstraints constraintstxtPercentualValor = new GridBagConstraints();
			constraintstxtPercentualValor.gridx=1; constraintstxtPercentualValor.gridy=1;
			constraintstxtPercentualValor.fill=GridBagConstraints.BOTH;
			constraintstxtPercentualValor.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtPercentualValor.weightx=1.0;
			constraintstxtPercentualValor.insets=new Insets(6,6,6,6);
			getpanelDesconto().add(gettxtPercentualValor(), constraintstxtPercentualValor);

			GridBagConstraints constraintstxtValor = new GridBagConstraints();
			constraintstxtValor.gridx=0; constraintstxtValor.gridy=1;
			constraintstxtValor.fill=GridBagConstraints.BOTH;
			constraintstxtValor.weightx=1.0;
			constraintstxtValor.insets=new Insets(6,6,6,0);
			getpanelDesconto().add(gettxtValor(), constraintstxtValor);
			ivjpanelDesconto.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),"Desconto",TitledBorder.LEFT,TitledBorder.TOP));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelDesconto;
}
/**
 * Margin panel holding the liquid-margin field (editable) and the minimum-margin field (disabled
 * later) under their labels. The initial etched border is replaced by a titled Margem border.
 */
private CSIPanel getpanelMargem() {
	if (ivjpanelMargem == null) {
		try {
			ivjpanelMargem = new CSIPanel();
			ivjpanelMargem.setName("panelMargem");
			ivjpanelMargem.setBorder(new javax.swing.border.EtchedBorder());
			ivjpanelMargem.setLayout(new java.awt.GridBagLayout());

			GridBagConstraints constraintslbLiquida = new GridBagConstraints();
			constraintslbLiquida.gridx=0; constraintslbLiquida.gridy=0;
			constraintslbLiquida.fill=GridBagConstraints.HORIZONTAL;
			constraintslbLiquida.anchor=GridBagConstraints.NORTHWEST;
			constraintslbLiquida.insets=new Insets(6,6,0,0);
			getpanelMargem().add(getlbLiquida(), constraintslbLiquida);

			GridBagConstraints constraintslbMinima = new GridBagConstraints();
			constraintslbMinima.gridx=1; constraintslbMinima.gridy=0;
			constraintslbMinima.fill=GridBagConstraints.HORIZONTAL;
			constraintslbMinima.anchor=GridBagConstraints.NORTHWEST;
			constraintslbMinima.insets=new Insets(6,6,0,6);
			getpanelMargem().add(getlbMinima(), constraintslbMinima);

			GridBagConstraints constraintstxtLiquida = new GridBagConstraints();
			constraintstxtLiquida.gridx=0; constraintstxtLiquida.gridy=1;
			constraintstxtLiquida.fill=GridBagConstraints.HORIZONTAL;
			constraintstxtLiquida.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtLiquida.weightx=1.0;
			constraintstxtLiquida.insets=new Insets(6,6,6,0);
			getpanelMargem().add(gettxtLiquida(), constraintstxtLiquida);

			GridBagConstraints constraintstxtMinima = new GridBagConstraints();
			constraintstxtMinima.gridx=1; constraintstxtMinima.gridy=1;
			constraintstxtMinima.fill=GridBagConstraints.HORIZONTAL;
			constraintstxtMinima.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtMinima.weightx=1.0;
			constraintstxtMinima.insets=new Insets(6,6,6,6);
			getpanelMargem().add(gettxtMinima(), constraintstxtMinima);
			getpanelMargem().setBorder(BorderFactory.createTitledBorder(
                                                                BorderFactory.createEtchedBorder(),"Margem",TitledBorder.LEFT,TitledBorder.TOP));

		} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
		}
	}
	return ivjpanelMargem;
}
/**
 * Left-hand panel. Row 0 holds the labels, row 1 the gross field (column 0) and the order-total
 * field (column 2, under the two-column label), and row 2 the discount panel spanning all three
 * columns. Minimum size is 321×170.
 */
private CSIPanel getpanelSimulacao() {
	if (ivjpanelSimulacao == null) {
		try {
			ivjpanelSimulacao = new CSIPanel();
			ivjpanelSimulacao.setName("panelSimulacao");
			ivjpanelSimulacao.setBorder(new javax.swing.border.EtchedBorder());
			ivjpanelSimulacao.setLayout(new java.awt.GridBagLayout());
			ivjpanelSimulacao.setMinimumSize(new Dimension(321, 170));

			GridBagConstraints constraintslbPrecoLiquido = new GridBagConstraints();
			constraintslbPrecoLiquido.gridx=0; constraintslbPrecoLiquido.gridy=0;
			constraintslbPrecoLiquido.anchor=GridBagConstraints.NORTHWEST;
			constraintslbPrecoLiquido.insets=new Insets(6,12,0,0);
			getpanelSimulacao().add(getlbPrecoLiquido(), constraintslbPrecoLiquido);

			GridBagConstraints constraintslbTotalPedido = new GridBagConstraints();
			constraintslbTotalPedido.gridx=1; constraintslbTotalPedido.gridy=0;
			constraintslbTotalPedido.gridwidth=2;
			constraintslbTotalPedido.anchor=GridBagConstraints.NORTHWEST;
			constraintslbTotalPedido.insets=new Insets(6,6,0,12);
			getpanelSimulacao().add(getlbTotalPedido(), constraintslbTotalPedido);

			GridBagConstraints constraintspanelDesconto = new GridBagConstraints();
			constraintspanelDesconto.gridx=0; constraintspanelDesconto.gridy=2;
			constraintspanelDesconto.gridwidth=3;
			constraintspanelDesconto.fill=GridBagConstraints.HORIZONTAL;
			constraintspanelDesconto.anchor=GridBagConstraints.NORTHWEST;
			constraintspanelDesconto.weightx=1.0;
			constraintspanelDesconto.weighty=1.0;
			constraintspanelDesconto.insets=new Insets(12,12,12,12);
			getpanelSimulacao().add(getpanelDesconto(), constraintspanelDesconto);

			GridBagConstraints constraintstxtPrecoBruto = new GridBagConstraints();
			constraintstxtPrecoBruto.gridx=0; constraintstxtPrecoBruto.gridy=1;
			constraintstxtPrecoBruto.fill=GridBagConstraints.HORIZONTAL;
			constraintstxtPrecoBruto.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtPrecoBruto.weightx=1.0;
			constraintstxtPrecoBruto.insets=new Insets(6,12,0,0);
			getpanelSimulacao().add(gettxtPrecoBruto(), constraintstxtPrecoBruto);

			GridBagConstraints constraintstxtTotalPedido = new GridBagConstraints();
			constraintstxtTotalPedido.gridx=2; constraintstxtTotalPedido.gridy=1;
			constraintstxtTotalPedido.fill=GridBagConstraints.HORIZONTAL;
			constraintstxtTotalPedido.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtTotalPedido.weightx=1.0;
			constraintstxtTotalPedido.insets=new Insets(6,6,0,12);
			getpanelSimulacao().add(gettxtTotalPedido(), constraintstxtTotalPedido);
			ivjpanelSimulacao.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),"Simulação de Desconto",TitledBorder.LEFT,TitledBorder.TOP));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelSimulacao;
}
/**
 * Right-hand panel showing the outputs of txtLiquida_ActionPerformed: minimum price, maximum
 * discount amount and its percentage on row 1, with the margin panel beneath. Its preferred height
 * of 128 is below its minimum height of 170.
 */
private CSIPanel getpanelVisualizacao() {
	if (ivjpanelVisualizacao == null) {
		try {
			ivjpanelVisualizacao = new CSIPanel();
			ivjpanelVisualizacao.setName("panelVisualizacao");
			ivjpanelVisualizacao.setPreferredSize(new Dimension(321, 128));
			ivjpanelVisualizacao.setBorder(new javax.swing.border.EtchedBorder());
			ivjpanelVisualizacao.setLayout(new java.awt.GridBagLayout());
			ivjpanelVisualizacao.setMinimumSize(new Dimension(321, 170));

			GridBagConstraints constraintslbPrecoMinimo = new GridBagConstraints();
			constraintslbPrecoMinimo.gridx=0; constraintslbPrecoMinimo.gridy=0;
			constraintslbPrecoMinimo.fill=GridBagConstraints.HORIZONTAL;
			constraintslbPrecoMinimo.anchor=GridBagConstraints.NORTHWEST;
			constraintslbPrecoMinimo.insets=new Insets(6,12,0,0);
			getpanelVisualizacao().add(getlbPrecoMinimo(), constraintslbPrecoMinimo);

			GridBagConstraints constraintslbDescMaximo = new GridBagConstraints();
			constraintslbDescMaximo.gridx=1; constraintslbDescMaximo.gridy=0;
			constraintslbDescMaximo.fill=GridBagConstraints.HORIZONTAL;
			constraintslbDescMaximo.anchor=GridBagConstraints.NORTHWEST;
			constraintslbDescMaximo.insets=new Insets(6,6,0,0);
			getpanelVisualizacao().add(getlbDescMaximo(), constraintslbDescMaximo);

			GridBagConstraints constraintslbPercentualDescMaximo = new GridBagConstraints();
			constraintslbPercentualDescMaximo.gridx=2; constraintslbPercentualDescMaximo.gridy=0;
			constraintslbPercentualDescMaximo.fill=GridBagConstraints.HORIZONTAL;
			constraintslbPercentualDescMaximo.anchor=GridBagConstraints.NORTHWEST;
			constraintslbPercentualDescMaximo.insets=new Insets(6,6,0,12);
			getpanelVisualizacao().add(getlbPercentualDescMaximo(), constraintslbPercentualDescMaximo);

			GridBagConstraints constraintstxtPercentualDescMaximo = new GridBagConstraints();
			constraintstxtPercentualDescMaximo.gridx=2; constraintstxtPercentualDescMaximo.gridy=1;
			constraintstxtPercentualDescMaximo.fill=GridBagConstraints.HORIZONTAL;
			constraintstxtPercentualDescMaximo.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtPercentualDescMaximo.weightx=1.0;
			constraintstxtPercentualDescMaximo.insets=new Insets(6,6,0,12);
			getpanelVisualizacao().add(gettxtPercentualDescMaximo(), constraintstxtPercentualDescMaximo);

			GridBagConstraints constraintspanelMargem = new GridBagConstraints();
			constraintspanelMargem.gridx=0; constraintspanelMargem.gridy=2;
			constraintspanelMargem.gridwidth=3;
			constraintspanelMargem.fill=GridBagConstraints.HORIZONTAL;
			constraintspanelMargem.anchor=GridBagConstraints.NORTHWEST;
			constraintspanelMargem.weightx=1.0;
			constraintspanelMargem.weighty=1.0;
			constraintspanelMargem.insets=new Insets(12,12,12,12);
			getpanelVisualizacao().add(getpanelMargem(), constraintspanelMargem);

			GridBagConstraints constraintstxtPrecoMinimo = new GridBagConstraints();
			constraintstxtPrecoMinimo.gridx=0; constraintstxtPrecoMinimo.gridy=1;
			constraintstxtPrecoMinimo.fill=GridBagConstraints.HORIZONTAL;
			constraintstxtPrecoMinimo.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtPrecoMinimo.weightx=1.0;
			constraintstxtPrecoMinimo.insets=new Insets(6,12,0,0);
			getpanelVisualizacao().add(gettxtPrecoMinimo(), constraintstxtPrecoMinimo);

			GridBagConstraints constraintstxtDescMaximo = new GridBagConstraints();
			constraintstxtDescMaximo.gridx=1; constraintstxtDescMaximo.gridy=1;
			constraintstxtDescMaximo.fill=GridBagConstraints.HORIZONTAL;
			constraintstxtDescMaximo.anchor=GridBagConstraints.NORTHWEST;
			constraintstxtDescMaximo.weightx=1.0;
			constraintstxtDescMaximo.insets=new Insets(6,6,0,4);
			getpanelVisualizacao().add(gettxtDescMaximo(), constraintstxtDescMaximo);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelVisualizacao;
}
/**
 * Maximum discount amount, written by txtLiquida_ActionPerformed and disabled for input.
 */
private CSIMoney gettxtDescMaximo() {
	if (ivjtxtDescMaximo == null) {
		try {
                            ivjtxtDescMaximo = new CSIMoney();
                            ivjtxtDescMaximo.setName("txtDescMaximo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescMaximo;
}
/**
 * Percentage cut to the liquid margin typed by the user. Its action event drives the minimum-price
 * calculation.
 */
private CSIPercent gettxtLiquida() {
	if (ivjtxtLiquida == null) {
		try {
			ivjtxtLiquida = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjtxtLiquida.setName("txtLiquida");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtLiquida;
}
/**
 * Minimum-margin field. It is disabled, and its action handler only logs.
 */
private CSIPercent gettxtMinima() {
	if (ivjtxtMinima == null) {
		try {
			ivjtxtMinima = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjtxtMinima.setName("txtMinima");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtMinima;
}
/**
 * Maximum discount as a percentage, written by txtLiquida_ActionPerformed and disabled.
 */
private CSIPercent gettxtPercentualDescMaximo() {
	if (ivjtxtPercentualDescMaximo == null) {
		try {
			ivjtxtPercentualDescMaximo = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjtxtPercentualDescMaximo.setName("txtPercentualDescMaximo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPercentualDescMaximo;
}
/**
 * Discount percentage input, kept in step with txtValor by the two action handlers.
 */
private CSIPercent gettxtPercentualValor() {
	if (ivjtxtPercentualValor == null) {
		try {
			ivjtxtPercentualValor = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjtxtPercentualValor.setName("txtPercentualValor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPercentualValor;
}
/**
 * Base value for every discount calculation. It is filled from the order and disabled.
 */
private CSIMoney gettxtPrecoBruto() {
	if (ivjtxtPrecoBruto == null) {
		try {
			ivjtxtPrecoBruto = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtPrecoBruto.setName("txtPrecoBruto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPrecoBruto;
}
/**
 * Minimum order total computed from the item margins.
 */
private CSIMoney gettxtPrecoMinimo() {
	if (ivjtxtPrecoMinimo == null) {
		try {
			ivjtxtPrecoMinimo = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtPrecoMinimo.setName("txtPrecoMinimo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPrecoMinimo;
}
/**
 * Order total after the typed discount, written by atualizaDescontoValor.
 */
private CSIMoney gettxtTotalPedido() {
	if (ivjtxtTotalPedido == null) {
		try {
			ivjtxtTotalPedido = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtTotalPedido.setName("txtTotalPedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtTotalPedido;
}
/**
 * Discount amount input, kept in step with txtPercentualValor.
 */
private CSIMoney gettxtValor() {
	if (ivjtxtValor == null) {
		try {
			ivjtxtValor = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtValor.setName("txtValor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtValor;
}
/**
 * Receives every Throwable caught by the getters, initialisers and connEtoC wrappers. The body is
 * empty, so those failures produce no output.
 */
private void handleException(Throwable exception) {
}
/**
 * Registers ivjEventHandler as the only listener: key events on the content pane, and action
 * events on the two buttons and the four amount, percentage and margin fields. Calling the getters
 * here ensures the components exist before listeners are attached.
 */
private void initConnections() throws java.lang.Exception {
	getCSIDialogContentPane().addKeyListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
	getbtRetorna().addActionListener(ivjEventHandler);
	gettxtValor().addActionListener(ivjEventHandler);
	gettxtPercentualValor().addActionListener(ivjEventHandler);
	gettxtLiquida().addActionListener(ivjEventHandler);
	gettxtMinima().addActionListener(ivjEventHandler);
}
/**
 * Base setup. Closing through the window frame does nothing (DO_NOTHING_ON_CLOSE), so the buttons
 * and Escape are the ways to close; the size is 735×300.
 */
private void initialize() {
	try {
		setName("TelaNegociacaoDescontoPedido");
		setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
		setSize(735, 300);
		setTitle("Negociação de Preço do Produto");
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Setup for an order without a cap. Closing through the frame disposes the dialog, and pedido,
 * retornoTela and descontoMaximo are left unset.
 */
private void initialize(PedidoVenda pedido) {
	try {
		setName("TelaNegociacaoDescontoPedido");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(734, 238);
		setTitle("Negociação de Preço do Produto");
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Overrides the 238-pixel height set inside the try, so the dialog opens 350 pixels tall.
	setSize(734,350);
	if (pedido != null)  {
	  // Here the gross field shows the total before item discounts, unlike the five-argument path.
	  // Each field is skipped when its value is null.
	  CSIBigDecimal valorBruto = pedido.getItensProduto().getTotalSemDesconto ();
	  CSIBigDecimal totalPedido = pedido.getItensProduto().getTotalComDesconto();
	  if (valorBruto != null)
		 gettxtPrecoBruto().setValor(valorBruto);
	  if (totalPedido != null)
		   gettxtTotalPedido().setValor(totalPedido);
	}
}
/**
 * Loads order data into a dialog already built by initialize(). The gross and total fields both
 * start at the order's total with item discounts, so later percentages are relative to that
 * discounted total. Afterwards, only txtValor, txtPercentualValor and txtLiquida remain enabled
 * among the value fields.
 */
private void initialize(PedidoVenda pedido, CSIBigDecimal descontoMaximo) {
	String despesasStr = ParametrosGeraisPDV.getDescricao("DESPESAS");
    String acrescimoStr = ParametrosGeraisPDV.getDescricao("ACRESCIMO_COMERCIAL");

    // If either parameter fails to parse, both fall back to zero, even when the first one parsed.
    try {
    	despesas = new CSIBigDecimal(despesasStr);
        acrescimo = new CSIBigDecimal(acrescimoStr);
    } catch (Exception e) {
		despesas = CSIBigDecimal.getZero();
        acrescimo = CSIBigDecimal.getZero();
    }

	// With a null order, pedido stays null and the fields keep their initial values. The handlers
	// that read pedido then fail inside their connEtoC wrappers.
	if (pedido != null)  {
		this.pedido = pedido;
        CSIBigDecimal totalPedido = pedido.getItensProduto().getTotalComDesconto();

		if (totalPedido != null) {
			gettxtPrecoBruto().setValor(totalPedido);
		    gettxtTotalPedido().setValor(totalPedido);
        }
    }
	retornoTela = new RetornoTelaNegociacaoDesconto();
    this.descontoMaximo = descontoMaximo;
	gettxtPrecoBruto().desabilita();
	gettxtTotalPedido().desabilita();

	gettxtPrecoMinimo().desabilita();
	gettxtDescMaximo().desabilita();
	gettxtPercentualDescMaximo().desabilita();
	gettxtMinima().desabilita();
}
/**
 * Same Escape path as IvjEventHandler.keyPressed, filtered to the content pane.
 */
public void keyPressed(KeyEvent e) {
	if (e.getSource()==getCSIDialogContentPane())   {
		connEtoC2(e);
	}
}
public void keyReleased(KeyEvent e) {
}
public void keyTyped(KeyEvent e) {
}
/**
 * Stand-alone launcher using the no-argument constructor, so no order is loaded. Closing through
 * the frame exits the JVM via the window listener, even though the close operation is
 * DO_NOTHING_ON_CLOSE. Because the dialog is modal, show() blocks until it is disposed; the size
 * is then enlarged by the frame insets and the dialog shown again.
 */
public static void main(java.lang.String[] args) {
	try {
		TelaNegociacaoDescontoPedido aTelaNegociacaoDescontoPedido;
		aTelaNegociacaoDescontoPedido = new TelaNegociacaoDescontoPedido();
		aTelaNegociacaoDescontoPedido.setModal(true);
		aTelaNegociacaoDescontoPedido.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aTelaNegociacaoDescontoPedido.show();
		java.awt.Insets insets = aTelaNegociacaoDescontoPedido.getInsets();
		aTelaNegociacaoDescontoPedido.setSize(aTelaNegociacaoDescontoPedido.getWidth() + insets.left + insets.right, aTelaNegociacaoDescontoPedido.getHeight() + insets.top + insets.bottom);
		aTelaNegociacaoDescontoPedido.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Shows the dialog and returns retornoTela. For a modal dialog, show() blocks until OK, Cancela or
 * Escape disposes it, so the returned object carries the final choice; Escape leaves tipoRetorno
 * as it was.
 */
public RetornoTelaNegociacaoDesconto play() {
  show();
	return retornoTela;
}
/**
 * Computes the minimum order total allowed when each product's theoretical margin is cut by the
 * typed percentage, then derives the maximum discount from the gross field. Items are summed as
 * minimum unit price times quantity, and items with no product are skipped. Nothing is written
 * when the order has no item enumeration or the percentage exceeds 100. Only the display fields
 * change; retornoTela is untouched.
 */
public void txtLiquida_ActionPerformed(ActionEvent e) {
  CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformed no campo de desconto na margem liquida");

  CSIBigDecimal descontoMargemLiquida = gettxtLiquida().getValor();

  CSIBigDecimal totalMinimoPedido = CSIBigDecimal.getZero();

  // pedido must be set. With the constructors that leave it null, the handler stops here inside
  // connEtoC9.
  Enumeration itens = pedido.getItens().elementos();

  // Validation runs only when the enumeration exists, so a null enumeration shows no alert.
  if(itens != null) {
    boolean descontoValido = validaDescontoMargem(descontoMargemLiquida);
    if (descontoValido) {
     CSIBigDecimal precoVendaMinimoProduto;
     CSIBigDecimal quantidade;

      // Local copy of the expense percentage, shadowing the field with the same value.
      CSIBigDecimal despesas = this.despesas;

      ProdutoTransacao produto;
      CSIBigDecimal precoCusto;
      CSIBigDecimal tributacao;
      CSIBigDecimal margemProduto;
      ItemPedido itemPedido;

      while(itens.hasMoreElements()) {
        itemPedido = (ItemPedido)itens.nextElement();
        // Assumes each item's getItem() is an ItemGenerico, the type that exposes the quantity.
        quantidade = ((ItemGenerico)itemPedido.getItem()).getQuantidade();
        produto = itemPedido.getItem().getProduto();
        if(produto != null) {
          precoCusto = produto.getPrecoCusto();
          tributacao = produto.getPercentualTributacao();
          margemProduto = produto.getMargemTeorica();

          CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : despesas = "+despesas);
          CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : precoCusto = "+precoCusto);
          CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : tributacao = "+tributacao);
          CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : margemProduto = "+margemProduto);

          // preço mínimo = custo / [1 - %(despesas + tributação + margem reduzida pelo desconto)]
          if(margemProduto.greater(CSIBigDecimal.ZERO)) {

            // Worked example with custo 60.00, tributação 18, margem 30, despesas 12 and a 50%
            // cut: 100 − 50 = 50; 30 × 50 / 100 = 15.00; 18 + 15 = 33; 12 + 33 = 45; 100 − 45 =
            // 55; 60 / 55 = 1.0909091; × 100 = 109.09 per unit.
            precoVendaMinimoProduto = CSIBigDecimal.CEM.subtract(descontoMargemLiquida);
            CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : (1 - %desconto) = "+precoVendaMinimoProduto);

            precoVendaMinimoProduto = margemProduto.multiply(precoVendaMinimoProduto);
            precoVendaMinimoProduto = precoVendaMinimoProduto.divide(CSIBigDecimal.CEM, 2, 4);
            CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : margem * (1 - %desconto) = "+precoVendaMinimoProduto);

            precoVendaMinimoProduto = tributacao.add(precoVendaMinimoProduto);
            CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : icms + margem * (1 - %desconto) = "+precoVendaMinimoProduto);

            precoVendaMinimoProduto = despesas.add(precoVendaMinimoProduto);
            CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : despesas + icms + margem * (1 - %desconto) = "+precoVendaMinimoProduto);

            // The divisor stays positive only while despesas + tributação + reduced margin is
            // below 100. With a 100% cut, only despesas and tributação remain in the sum.
            precoVendaMinimoProduto  = CSIBigDecimal.CEM.subtract(precoVendaMinimoProduto);
            CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : 1 - %(despesas + icms + margem * (1 - %desconto)) = "+precoVendaMinimoProduto);

            // Dividing by a percentage and then multiplying by 100 gives custo / (divisor / 100),
            // held at scale 7 and then rounded to scale 2 with mode 4.
            precoVendaMinimoProduto = precoCusto.divide(precoVendaMinimoProduto, 7);
            precoVendaMinimoProduto = precoVendaMinimoProduto.multiply(CSIBigDecimal.CEM, 2, 4);
            CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformedLiquida : PCL / [1 - %(despesas + icms + margem * (1 - %desconto))] = "+precoVendaMinimoProduto);

          }
          else
            precoVendaMinimoProduto = produto.getPrecoVenda();

          // Products with zero or negative theoretical margin fall back to their sale price.
          // Either unit price is scaled by quantity, e.g. 109.09 × 2 = 218.18, and added to the
          // running minimum total.
          precoVendaMinimoProduto = precoVendaMinimoProduto.multiply(quantidade);
          totalMinimoPedido = totalMinimoPedido.add(precoVendaMinimoProduto);
        }
      }

      CSIBigDecimal precoBruto = gettxtPrecoBruto().getValor();

      // Maximum discount as a fraction of the gross field. With a minimum of 218.18 and bruto
      // 300.00, 218.18 / 300.00 is about 0.7272667, and 1 minus that is about 0.2727333. The gross
      // field must be non-zero.
      CSIBigDecimal descontoMaximoPercentual = CSIBigDecimal.UM.subtract(totalMinimoPedido.divide(precoBruto, 7));

      // Amount form of the cap, about 300.00 × 0.2727333 ≈ 81.82. This local hides the
      // descontoMaximo field.
      CSIBigDecimal descontoMaximo = precoBruto.multiply(descontoMaximoPercentual);

      // Converted to percent for display, about 27.27 in the example.
      descontoMaximoPercentual = descontoMaximoPercentual.multiply(CSIBigDecimal.CEM);

      // All three outputs go to fields that initialize(PedidoVenda, CSIBigDecimal) disabled, so
      // the user sees but cannot edit them.
      gettxtPrecoMinimo().setValor(totalMinimoPedido);
      gettxtDescMaximo().setValor(descontoMaximo);
      gettxtPercentualDescMaximo().setValor(descontoMaximoPercentual);

    }
  }
}
/**
 * Only logs. The field is disabled by initialize(PedidoVenda, CSIBigDecimal).
 */
public void txtMinima_ActionPerformed(ActionEvent e) {
  CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformed no campo de margem minima");
}
/**
 * Turns the typed percentage into an amount of the gross field and refreshes the total. Example:
 * 10% of 250.00 gives 25.00 (scale 2, mode 4) and a total of 225.00. When the check fails, both
 * discount fields reset to zero, but the total field and retornoTela keep their previous values.
 */
public void txtPercentualValor_ActionPerformed(ActionEvent e) {
  CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformed no campo de percentual de desconto");

  CSIBigDecimal percentualDesconto = gettxtPercentualValor().getValor();

  boolean descontoValido = validaDescontoValor(percentualDesconto);
  if (descontoValido) {

    CSIBigDecimal precoBruto = gettxtPrecoBruto().getValor();

    // Percentage times gross, then divided by 100 to get an amount in money units.
    CSIBigDecimal valorDesconto = percentualDesconto.multiply(precoBruto);
    valorDesconto = valorDesconto.divide(CSIBigDecimal.CEM, 2, 4);
    gettxtValor().setValor(valorDesconto);
    atualizaDescontoValor();
  }
  else {
    gettxtValor().setValor(CSIBigDecimal.getZero());
    gettxtPercentualValor().setValor(CSIBigDecimal.getZero());
  }

}
/**
 * Reverse of txtPercentualValor_ActionPerformed: the amount is divided by the gross value at scale
 * 7 and scaled to a percentage at scale 2. Example: 25.00 / 250.00 = 0.1000000, giving 10.00%. The
 * gross field must be non-zero. Validation is on the percentage, so the same cap applies whichever
 * field is typed.
 */
public void txtValor_ActionPerformed(ActionEvent e) {
  CSIDebug.println("TelaNegociacaoDescontoPedido::ActionPerformed no campo de valor do desconto");
  CSIBigDecimal precoBruto = gettxtPrecoBruto().getValor();
  CSIBigDecimal valorDesconto = gettxtValor().getValor();
  CSIBigDecimal percentualDesconto = valorDesconto.divide(precoBruto, 7);
  percentualDesconto = percentualDesconto.multiply(CSIBigDecimal.CEM, 2, 4);

  boolean descontoValido = validaDescontoValor(percentualDesconto);
  if (descontoValido) {
    gettxtPercentualValor().setValor(percentualDesconto);
    atualizaDescontoValor();

  }
  else{
    // A rejected amount clears both inputs; the total field keeps the last accepted result.
    gettxtValor().setValor(CSIBigDecimal.getZero());
    gettxtPercentualValor().setValor(CSIBigDecimal.getZero());
  }

}
//o desconto na margem não pode ser maior que 100%
private boolean validaDescontoMargem(CSIBigDecimal desconto){
  // Exactly 100 passes, since only values greater than 100 are rejected; negative values are not
  // checked. On rejection, an alert built from MensagensAV texts is shown and false is returned.
  // An ExcecaoDadoInvalido from the message manager is caught and ignored, and the result is still
  // false.
  boolean retorno = true;
  CSIBigDecimal descontoMaximo = CSIBigDecimal.CEM;
  if (desconto.greater(descontoMaximo) ){
    MensagensAV        mensagens = new MensagensAV();
    String urlImagens = mensagens.getMsg("URL_IMAGENS","");
    String titulo = mensagens.getMsg("TIT_MSG_ALERTA","");
    String labelBtOk = mensagens.getMsg("MSG_BT_ERR","");
    String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO","");
    try{
      CSIMessageManager  telaMensagem = new CSIMessageManager(urlImagens);
      telaMensagem.mostraMensagemAlerta(mensagemAlerta,titulo,labelBtOk);
    }catch (ExcecaoDadoInvalido  ivaldoException) {}
    CSIDebug.println("TelaNegociacaoDescontoPedido::validaDescontoMargem-  DESCONTO INVALIDO: ");
    retorno = false;
  }
  return retorno;
}
//desconto já concedido mais o novo não pode ser maior do que o desconto máximo
private boolean validaDescontoValor(CSIBigDecimal desconto){
  // Adds the order's accumulated item discount percentage to the new one, and rejects the sum only
  // when it is strictly greater than descontoMaximo. Example: with 5% already given and a 15% cap,
  // a new 10% (sum 15) is accepted and 12% (sum 17) is rejected. Needs pedido and descontoMaximo
  // set, which only the five-argument constructor does.
  boolean resposta = true;
  CSIBigDecimal descontoConcedido = pedido.getTotalPercDescontoItens();
  CSIBigDecimal descontoCalculado = descontoConcedido.add(desconto);
  if ( descontoCalculado.greater(descontoMaximo)){

    MensagensAV        mensagens = new MensagensAV();
    String urlImagens = mensagens.getMsg("URL_IMAGENS","");
    String titulo = mensagens.getMsg("TIT_MSG_ALERTA","");
    String labelBtOk = mensagens.getMsg("MSG_BT_ERR","");
    String mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO","");

    try{
      CSIMessageManager  telaMensagem = new CSIMessageManager(urlImagens);
      telaMensagem.mostraMensagemAlerta(mensagemAlerta,titulo,labelBtOk);
    }catch (ExcecaoDadoInvalido  ivaldoException) {}

    resposta = false;
  }
 return resposta;
}

/**
 * Created by an instance initializer, so it exists before any constructor body calls initialize()
 * and initConnections registers it.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * Inner listener actually registered on the components. It routes each event through the connEtoC
 * wrappers so handler exceptions go to handleException. Sources are tested with separate ifs, but
 * since they are distinct objects at most one matches.
 */
class IvjEventHandler implements ActionListener, KeyListener {
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==getbtCancela())   {
	    	connEtoC1(e);
		}

    if (e.getSource()==getbtRetorna())   {
      connEtoC4(e);
		}

    if (e.getSource()==gettxtValor())   {
	    connEtoC7(e);
		}

    if (e.getSource()==gettxtPercentualValor())   {
	    connEtoC8(e);
		}

    if (e.getSource()==gettxtLiquida())   {
	    connEtoC9(e);
		}

    if (e.getSource()==gettxtMinima())   {
	    connEtoC10(e);
		}
	}
	/**
	 * Only key presses on the content pane count, so Escape closes the dialog only while that pane
	 * holds keyboard focus.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getSource()==getCSIDialogContentPane())   {
			connEtoC2(e);
		}
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
}
}
