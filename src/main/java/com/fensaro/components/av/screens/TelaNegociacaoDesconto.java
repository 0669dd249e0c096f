/*
 * Runs a dialog where the operator negotiates the price of one order item in one of two ways. One
 * is a discount amount or percentage checked against a percentage limit; the other is a cut in the
 * product's margin that yields a minimum price and a maximum discount. Each widget getter builds
 * its component on first call, and the content pane getter pulls in the whole panel tree. Events
 * go through IvjEventHandler to connEtoC wrappers, which call the named handlers and pass any
 * Throwable to a handleException that does nothing. The handlers share the current ItemPedido and
 * a RetornoTelaNegociacaoDesconto, which callers get back from play() after the dialog closes.
 */
package com.fensaro.components.av.screens;

import com.fensaro.components.av.AV;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIQuantidade;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Combines the lazily created widget references with the negotiation state: the item, the
 * percentage limit, the cost parameters and the result object. One instance negotiates one item at
 * a time, but processaBuscaProduto can replace that item in place and reload the screen.
 */
@SuppressWarnings("serial")
public class TelaNegociacaoDesconto extends CSIDialog 
								    implements ActionListener, KeyListener{
	
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbCodigo = null;
	private CSIPanel ivjpanelDesconto = null;
	private CSIPanel ivjpanelMargem = null;
	private CSIPanel ivjpanelSimulacao = null;
	private CSILabel ivjlbDescontoMaximo = null;
	private CSILabel ivjlbDescricao = null;
	private CSILabel ivjlbLiquida = null;
	private CSILabel ivjlbMinima = null;
	private CSILabel ivjlbMotivo = null;
	private CSILabel ivjlbPercentual1 = null;
	private CSILabel ivjlbPercentual2 = null;
	private CSILabel ivjlbPrecoBruto = null;
	private CSILabel ivjlbPrecoLiquido = null;
	private CSILabel ivjlbPrecoMinimo = null;
	private CSILabel ivjlbPrecoTotal = null;
	private CSILabel ivjlbPromocao = null;
	private CSILabel ivjlbQuantidade = null;
	private CSILabel ivjlbValidade = null;
	private CSILabel ivjlbValor = null;
	private CSIMoney ivjtxtPrecoBruto = null;
	private CSIText ivjtxtCodigo = null;
	private CSIText ivjtxtDescricao = null;
	/**
	 * Read-only amount of the largest discount the chosen margin cut allows; written by
	 * atualizaDescontoMargem.
	 */
	private CSIMoney ivjtxtDescMaximo = null;
	private CSIPercent ivjtxtLiquida = null;
	private CSIPercent ivjtxtMinima = null;
	/**
	 * Read-only lowest unit price that still keeps the reduced margin; written by
	 * atualizaDescontoMargem.
	 */
	private CSIMoney ivjtxtPrecoMinimo = null;
	private boolean habilitado;
	private CSIButton ivjbtCancela = null;
	private CSIDate ivjdtPromocao = null;
	private CSIDate ivjdtValidade = null;
	private CSIText ivjtxtMotivo = null;
	/**
	 * Read-only percentage form of the maximum discount shown in txtDescMaximo, also written by
	 * atualizaDescontoMargem.
	 */
	private CSIPercent ivjtxtPercentualMargem = null;
	private CSIPercent ivjtxtPercentualValor = null;
	/**
	 * Net unit price after the amount discount. It starts at the gross price and
	 * atualizaDescontoValor rewrites it.
	 */
	private CSIMoney ivjtxtPrecoLiquido = null;
	/**
	 * Net price times quantity. It starts equal to the gross unit price until
	 * atualizaDescontoValor multiplies by the quantity field.
	 */
	private CSIMoney ivjtxtPrecoTotal = null;
	private CSIQuantidade ivjtxtQuantidade = null;
	private CSIMoney ivjtxtValor = null;
	private CSIPanel ivjpanelMotivo = null;
	private CSIPanel ivjpanelPrecoLiquido = null;
	private CSIPanel ivjpanelPrecoMinimo = null;

	//dados do pedido
	private CSIBigDecimal acrescimo;
	/**
	 * Percentage limit for amount and percentage discounts. validaDescontoValor compares it
	 * against percentages, never against money amounts.
	 */
	private CSIBigDecimal descontoMaximo;
	/**
	 * Expense percentage read from the ACRESCIMO-free parameter DESPESAS. It is added to the tax
	 * and margin percentages in atualizaDescontoMargem, and is zero if the parameter does not
	 * parse.
	 */
	private CSIBigDecimal despesas;
	/**
	 * Item under negotiation; its product supplies the prices used by every calculation, and
	 * processaBuscaProduto can replace it.
	 */
	private ItemPedido itemPedido;

	/**
	 * Builds only the widgets and listeners. retornoTela and itemPedido stay null until
	 * initialize(ItemPedido, CSIBigDecimal) runs, and only the item-taking constructors call it.
	 */
	public TelaNegociacaoDesconto() {
		super();
		initialize();
	}

	public TelaNegociacaoDesconto(Frame owner) {
		super(owner);
		initialize();
	}

	public TelaNegociacaoDesconto(Frame owner, String title) {
		super(owner,title);
		initialize();
	}

	public TelaNegociacaoDesconto(Frame owner, String title, boolean modal) {
		super(owner,title,modal);
		initialize();
	}

	public TelaNegociacaoDesconto(Frame owner, boolean modal) {
		super(owner,modal);
		initialize();
	}

	/**
	 * Dispatches by event source to the same connEtoC wrappers the inner handler uses. Each source
	 * matches at most one branch because the widgets are distinct objects.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getbtCancela()) 
			connEtoC2(e);
		if (e.getSource() == gettxtValor()) 
			connEtoC5(e);
		if (e.getSource() == gettxtPercentualValor()) 
			connEtoC6(e);
		if (e.getSource() == gettxtLiquida()) 
			connEtoC7(e);
		if (e.getSource() == gettxtMinima()) 
			connEtoC8(e);
		if (e.getSource() == getbtRetorna()) 
			connEtoC9(e);
	}

	/**
	 * Wraps the ESC check so any Throwable from it goes to handleException instead of the event
	 * thread.
	 */
	private void connEtoC1(java.awt.event.KeyEvent keyEvent) {
		try {this.cSIDialogContentPane_KeyPressed(keyEvent);} catch (Throwable ivjExc) {handleException(ivjExc);}
	}
	
	public void cSIButton2_ActionPerformed(ActionEvent actionEvent) {
		
	}
	
	/**
	 * Cancela a negociação e fecha a tela.
	 */
	public void cSIButton4_ActionPerformed(ActionEvent actionEvent) {
		
		// Return code 1 marks a cancelled negotiation and btRetorna_ActionPerformed uses 0; the
		// caller reads it from the object play() returns.
		retornoTela.setTipoRetorno(1);
		dispose();
		
	}
	/**
	 * ESC cancela a negociação e fecha a tela.
	 */
	public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent keyEvent) {

		// Only ESC closes the dialog; other keys reaching this listener are ignored.
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			retornoTela.setTipoRetorno(1);
			dispose();
		}

	}
	
	/**
	 * Return the btCancela property value.
	 * @return CSIButton
	 */
	private CSIButton getbtCancela() {
		// Lazy pattern shared by every widget getter: create and configure once, then return the
		// same instance on every later call.
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setMnemonic('c');
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new Dimension(120, 21));
				ivjbtCancela.setPreferredSize(new Dimension(110, 21));
				ivjbtCancela.setMinimumSize(new Dimension(110, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}

	private static void getBuilderData() {
	}

	/**
	 * Return the CSIDialogContentPane property value.
	 * @return JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		// The field is assigned before the children are added. That lets the nested
		// getCSIDialogContentPane() calls return the pane under construction instead of building a
		// new one recursively.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				// setSize in initialize fixes the window size, so this preferred size only matters
				// if the dialog is packed.
				ivjCSIDialogContentPane.setPreferredSize(new Dimension(850, 354));
				ivjCSIDialogContentPane.setAlignmentX(0.0F);
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				ivjCSIDialogContentPane.setAlignmentY(0.0F);
				// Row 0 holds the product panel across all four columns. Row 1 splits into the
				// net-price panel (columns 0 and 1) and the minimum-price panel (columns 2 and 3).
				// Row 2 holds the reason panel, and row 3 holds the buttons.
				GridBagConstraints constraintspanelSimulacao = new GridBagConstraints();
				constraintspanelSimulacao.gridx = 0;
				constraintspanelSimulacao.gridy = 0;
				constraintspanelSimulacao.gridwidth = 4;
				constraintspanelSimulacao.fill = GridBagConstraints.HORIZONTAL;
				constraintspanelSimulacao.anchor = GridBagConstraints.NORTHWEST;
				constraintspanelSimulacao.weightx = 1;
				constraintspanelSimulacao.weighty = 1;
				constraintspanelSimulacao.insets = new Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getpanelSimulacao(), constraintspanelSimulacao);
				
				GridBagConstraints constraintspanelPrecoLiquido = new GridBagConstraints();
				constraintspanelPrecoLiquido.gridx = 0;
				constraintspanelPrecoLiquido.gridy = 1;
				constraintspanelPrecoLiquido.gridwidth = 2;
				constraintspanelPrecoLiquido.fill = GridBagConstraints.HORIZONTAL;
				constraintspanelPrecoLiquido.anchor = GridBagConstraints.NORTHWEST;
				constraintspanelPrecoLiquido.weightx = 1;
				constraintspanelPrecoLiquido.weighty = 1;
				constraintspanelPrecoLiquido.insets = new Insets(12, 12, 0, 0);
				getCSIDialogContentPane().add(getpanelPrecoLiquido(), constraintspanelPrecoLiquido);
				
				GridBagConstraints constraintspanelPrecoMinimo = new GridBagConstraints();
				constraintspanelPrecoMinimo.gridx = 2;
				constraintspanelPrecoMinimo.gridy = 1;
				constraintspanelPrecoMinimo.gridwidth = 2;
				constraintspanelPrecoMinimo.fill = GridBagConstraints.HORIZONTAL;
				constraintspanelPrecoMinimo.anchor = GridBagConstraints.NORTHWEST;
				constraintspanelPrecoMinimo.weightx = 1;
				constraintspanelPrecoMinimo.weighty = 1;
				constraintspanelPrecoMinimo.insets = new Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getpanelPrecoMinimo(), constraintspanelPrecoMinimo);
				
				GridBagConstraints constraintspanelMotivo = new GridBagConstraints();
				constraintspanelMotivo.gridx = 0;
				constraintspanelMotivo.gridy = 2;
				constraintspanelMotivo.gridwidth = 4;
				constraintspanelMotivo.fill = GridBagConstraints.HORIZONTAL;
				constraintspanelMotivo.anchor = GridBagConstraints.NORTHWEST;
				constraintspanelMotivo.weightx = 1;
				constraintspanelMotivo.weighty = 1;
				constraintspanelMotivo.insets = new Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getpanelMotivo(), constraintspanelMotivo);
				
				// OK and Cancel are both placed in cell (3,3): Cancel is anchored to the
				// north-east corner, while OK keeps the default centre anchor and a 6-pixel left
				// inset.
				GridBagConstraints constraintsbtRetorna = new GridBagConstraints();
				constraintsbtRetorna.gridx = 3;
				constraintsbtRetorna.gridy = 3;
				constraintsbtRetorna.insets = new Insets(12, 6, 12, 0);
				getCSIDialogContentPane().add(getbtRetorna(), constraintsbtRetorna);
				
				GridBagConstraints constraintsbtCancela = new GridBagConstraints();
				constraintsbtCancela.gridx = 3;
				constraintsbtCancela.gridy = 3;
				constraintsbtCancela.anchor = GridBagConstraints.NORTHEAST;
				constraintsbtCancela.insets = new Insets(12, 0, 12, 12);
				getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Return the dtPromocao property value.
	 * @return CSIDate
	 */
	private CSIDate getdtPromocao() {
		if (ivjdtPromocao == null) {
			try {
				ivjdtPromocao = new CSIDate();
				((java.awt.Component) ivjdtPromocao).setName("dtPromocao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtPromocao;
	}

	/**
	 * Return the dtValidade property value.
	 * @return CSIDate
	 */
	private CSIDate getdtValidade() {
		if (ivjdtValidade == null) {
			try {
				ivjdtValidade = new CSIDate();
				((java.awt.Component) ivjdtValidade).setName("dtValidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtValidade;
	}

	/**
	 * Return the lbCodigo property value.
	 * @return CSILabel
	 */
	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setText("Código");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}

	/**
	 * Return the lbDescontoMaximo property value.
	 * @return CSILabel
	 */
	private CSILabel getlbDescontoMaximo() {
		if (ivjlbDescontoMaximo == null) {
			try {
				ivjlbDescontoMaximo = new CSILabel();
				ivjlbDescontoMaximo.setName("lbDescontoMaximo");
				ivjlbDescontoMaximo.setText("Desc. Máximo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDescontoMaximo;
	}

	/**
	 * Return the lbDescricao property value.
	 * @return CSILabel
	 */
	private CSILabel getlbDescricao() {
		if (ivjlbDescricao == null) {
			try {
				ivjlbDescricao = new CSILabel();
				ivjlbDescricao.setName("lbDescricao");
				ivjlbDescricao.setText("Descrição");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDescricao;
	}

	/**
	 * Return the lbLiquida property value.
	 * @return CSILabel
	 */
	private CSILabel getlbLiquida() {
		if (ivjlbLiquida == null) {
			try {
				ivjlbLiquida = new CSILabel();
				ivjlbLiquida.setName("lbLiquida");
				ivjlbLiquida.setText("Líquida");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbLiquida;
	}

	/**
	 * Return the lbMinima property value.
	 * @return CSILabel
	 */
	private CSILabel getlbMinima() {
		if (ivjlbMinima == null) {
			try {
				ivjlbMinima = new CSILabel();
				ivjlbMinima.setName("lbMinima");
				ivjlbMinima.setText("Mínima");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMinima;
	}

	/**
	 * Return the lbMotivo property value.
	 * @return CSILabel
	 */
	private CSILabel getlbMotivo() {
		if (ivjlbMotivo == null) {
			try {
				ivjlbMotivo = new CSILabel();
				ivjlbMotivo.setName("lbMotivo");
				ivjlbMotivo.setText("Motivo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMotivo;
	}

	/**
	 * Return the lbPercentual1 property value.
	 * @return CSILabel
	 */
	private CSILabel getlbPercentual1() {
		if (ivjlbPercentual1 == null) {
			try {
				ivjlbPercentual1 = new CSILabel();
				ivjlbPercentual1.setName("lbPercentual1");
				ivjlbPercentual1.setText("(%)");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPercentual1;
	}

	/**
	 * Return the lbPercentual2 property value.
	 * @return CSILabel
	 */
	private CSILabel getlbPercentual2() {
		if (ivjlbPercentual2 == null) {
			try {
				ivjlbPercentual2 = new CSILabel();
				ivjlbPercentual2.setName("lbPercentual2");
				ivjlbPercentual2.setText("%");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPercentual2;
	}

	/**
	 * Return the lbPrecoBruto property value.
	 * @return CSILabel
	 */
	private CSILabel getlbPrecoBruto() {
		if (ivjlbPrecoBruto == null) {
			try {
				ivjlbPrecoBruto = new CSILabel();
				ivjlbPrecoBruto.setName("lbPrecoBruto");
				ivjlbPrecoBruto.setText("Preço Bruto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPrecoBruto;
	}

	/**
	 * Return the lbPrecoLiquido property value.
	 * @return CSILabel
	 */
	private CSILabel getlbPrecoLiquido() {
		if (ivjlbPrecoLiquido == null) {
			try {
				ivjlbPrecoLiquido = new CSILabel();
				ivjlbPrecoLiquido.setName("lbPrecoLiquido");
				ivjlbPrecoLiquido.setText("Preço Líquido");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPrecoLiquido;
	}

	/**
	 * Return the lbPrecoMinimo property value.
	 * @return CSILabel
	 */
	private CSILabel getlbPrecoMinimo() {
		if (ivjlbPrecoMinimo == null) {
			try {
				ivjlbPrecoMinimo = new CSILabel();
				ivjlbPrecoMinimo.setName("lbPrecoMinimo");
				ivjlbPrecoMinimo.setText("Preço Mínimo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPrecoMinimo;
	}

	/**
	 * Return the lbPrecoTotal property value.
	 * @return CSILabel
	 */
	private CSILabel getlbPrecoTotal() {
		if (ivjlbPrecoTotal == null) {
			try {
				ivjlbPrecoTotal = new CSILabel();
				ivjlbPrecoTotal.setName("lbPrecoTotal");
				ivjlbPrecoTotal.setText("Preço Total");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPrecoTotal;
	}

	/**
	 * Return the lbPromocao property value.
	 * @return CSILabel
	 */
	private CSILabel getlbPromocao() {
		if (ivjlbPromocao == null) {
			try {
				ivjlbPromocao = new CSILabel();
				ivjlbPromocao.setName("lbPromocao");
				ivjlbPromocao.setText("Promoção");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPromocao;
	}

	/**
	 * Return the lbQuantidade property value.
	 * @return CSILabel
	 */
	private CSILabel getlbQuantidade() {
		if (ivjlbQuantidade == null) {
			try {
				ivjlbQuantidade = new CSILabel();
				ivjlbQuantidade.setName("lbQuantidade");
				ivjlbQuantidade.setText("Quantidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbQuantidade;
	}

	/**
	 * Return the lbValidade property value.
	 * @return CSILabel
	 */
	private CSILabel getlbValidade() {
		if (ivjlbValidade == null) {
			try {
				ivjlbValidade = new CSILabel();
				ivjlbValidade.setName("lbValidade");
				ivjlbValidade.setText("Validade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValidade;
	}

	/**
	 * Return the lbValor property value.
	 * @return CSILabel
	 */
	private CSILabel getlbValor() {
		if (ivjlbValor == null) {
			try {
				ivjlbValor = new CSILabel();
				ivjlbValor.setName("lbValor");
				ivjlbValor.setText("Valor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValor;
	}

	/**
	 * Return the panelDesconto property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelDesconto() {
		// Holds the discount inputs: percentage in column 0 and amount in column 1. Both fire
		// action events that recompute each other and the net price.
		if (ivjpanelDesconto == null) {
			try {
				ivjpanelDesconto = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelDesconto.setName("panelDesconto");
				ivjpanelDesconto.setLayout(new GridBagLayout());
				GridBagConstraints constraintslbValor = new GridBagConstraints();
				constraintslbValor.gridx = 1;
				constraintslbValor.gridy = 0;
				constraintslbValor.anchor = GridBagConstraints.NORTHWEST;
				constraintslbValor.insets = new Insets(6, 6, 0, 0);
				getpanelDesconto().add(getlbValor(), constraintslbValor);
				
				GridBagConstraints constraintslbPercentual1 = new GridBagConstraints();
				constraintslbPercentual1.gridx = 0;
				constraintslbPercentual1.gridy = 0;
				constraintslbPercentual1.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPercentual1.insets = new Insets(6, 6, 0, 0);
				getpanelDesconto().add(getlbPercentual1(), constraintslbPercentual1);
				
				GridBagConstraints constraintstxtPercentualValor = new GridBagConstraints();
				constraintstxtPercentualValor.gridx = 0;
				constraintstxtPercentualValor.gridy = 1;
				constraintstxtPercentualValor.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPercentualValor.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtPercentualValor.weightx = 1;
				constraintstxtPercentualValor.insets = new Insets(6, 6, 12, 6);
				getpanelDesconto().add(gettxtPercentualValor(), constraintstxtPercentualValor);
				
				GridBagConstraints constraintstxtValor = new GridBagConstraints();
				constraintstxtValor.gridx = 1;
				constraintstxtValor.gridy = 1;
				constraintstxtValor.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtValor.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtValor.weightx = 1;
				constraintstxtValor.insets = new Insets(6, 6, 12, 0);
				getpanelDesconto().add(gettxtValor(), constraintstxtValor);
				
				// The integers 1 and 2 are Swing TitledBorder constants for left justification and
				// top title position.
				getpanelDesconto().setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Desconto", 1, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelDesconto;
	}

	/**
	 * Return the panelMargem property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelMargem() {
		// Holds the margin inputs. Net margin drives atualizaDescontoMargem, while minimum margin
		// is disabled by initialize(ItemPedido, CSIBigDecimal).
		if (ivjpanelMargem == null) {
			try {
				ivjpanelMargem = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelMargem.setName("panelMargem");
				ivjpanelMargem.setLayout(new GridBagLayout());
				GridBagConstraints constraintslbLiquida = new GridBagConstraints();
				constraintslbLiquida.gridx = 0;
				constraintslbLiquida.gridy = 0;
				constraintslbLiquida.anchor = GridBagConstraints.NORTHWEST;
				constraintslbLiquida.insets = new Insets(6, 6, 0, 0);
				getpanelMargem().add(getlbLiquida(), constraintslbLiquida);
				
				GridBagConstraints constraintslbMinima = new GridBagConstraints();
				constraintslbMinima.gridx = 1;
				constraintslbMinima.gridy = 0;
				constraintslbMinima.anchor = GridBagConstraints.NORTHWEST;
				constraintslbMinima.insets = new Insets(6, 6, 0, 0);
				getpanelMargem().add(getlbMinima(), constraintslbMinima);
				
				GridBagConstraints constraintstxtLiquida = new GridBagConstraints();
				constraintstxtLiquida.gridx = 0;
				constraintstxtLiquida.gridy = 1;
				constraintstxtLiquida.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtLiquida.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtLiquida.weightx = 1;
				constraintstxtLiquida.insets = new Insets(6, 6, 12, 0);
				getpanelMargem().add(gettxtLiquida(), constraintstxtLiquida);
				
				GridBagConstraints constraintstxtMinima = new GridBagConstraints();
				constraintstxtMinima.gridx = 1;
				constraintstxtMinima.gridy = 1;
				constraintstxtMinima.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtMinima.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtMinima.weightx = 1;
				constraintstxtMinima.insets = new Insets(6, 6, 12, 6);
				getpanelMargem().add(gettxtMinima(), constraintstxtMinima);
				
				getpanelMargem().setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Margem", 1, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelMargem;
	}

	/**
	 * Return the panelMotivo property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelMotivo() {
		if (ivjpanelMotivo == null) {
			try {
				ivjpanelMotivo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelMotivo.setName("panelMotivo");
				ivjpanelMotivo.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelMotivo.setLayout(new GridBagLayout());
				GridBagConstraints constraintslbMotivo = new GridBagConstraints();
				constraintslbMotivo.gridx = 0;
				constraintslbMotivo.gridy = 0;
				constraintslbMotivo.fill = GridBagConstraints.HORIZONTAL;
				constraintslbMotivo.anchor = GridBagConstraints.NORTHWEST;
				constraintslbMotivo.insets = new Insets(12, 12, 12, 6);
				getpanelMotivo().add(getlbMotivo(), constraintslbMotivo);
				
				GridBagConstraints constraintstxtMotivo = new GridBagConstraints();
				constraintstxtMotivo.gridx = 1;
				constraintstxtMotivo.gridy = 0;
				constraintstxtMotivo.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtMotivo.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtMotivo.weightx = 1;
				constraintstxtMotivo.weighty = 1;
				constraintstxtMotivo.insets = new Insets(12, 6, 12, 12);
				getpanelMotivo().add(gettxtMotivo(), constraintstxtMotivo);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelMotivo;
	}

	/**
	 * Return the panelPrecoLiquido property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelPrecoLiquido() {
		if (ivjpanelPrecoLiquido == null) {
			try {
				ivjpanelPrecoLiquido = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelPrecoLiquido.setName("panelPrecoLiquido");
				ivjpanelPrecoLiquido.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelPrecoLiquido.setLayout(new GridBagLayout());
				GridBagConstraints constraintslbQuantidade = new GridBagConstraints();
				constraintslbQuantidade.gridx = 1;
				constraintslbQuantidade.gridy = 0;
				constraintslbQuantidade.fill = GridBagConstraints.HORIZONTAL;
				constraintslbQuantidade.anchor = GridBagConstraints.NORTHWEST;
				constraintslbQuantidade.insets = new Insets(6, 6, 0, 6);
				getpanelPrecoLiquido().add(getlbQuantidade(), constraintslbQuantidade);
				
				GridBagConstraints constraintslbPrecoTotal = new GridBagConstraints();
				constraintslbPrecoTotal.gridx = 2;
				constraintslbPrecoTotal.gridy = 0;
				constraintslbPrecoTotal.fill = GridBagConstraints.HORIZONTAL;
				constraintslbPrecoTotal.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPrecoTotal.insets = new Insets(6, 6, 0, 6);
				getpanelPrecoLiquido().add(getlbPrecoTotal(), constraintslbPrecoTotal);
				
				GridBagConstraints constraintstxtPrecoLiquido = new GridBagConstraints();
				constraintstxtPrecoLiquido.gridx = 0;
				constraintstxtPrecoLiquido.gridy = 1;
				constraintstxtPrecoLiquido.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPrecoLiquido.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtPrecoLiquido.weightx = 1;
				constraintstxtPrecoLiquido.insets = new Insets(6, 12, 0, 0);
				getpanelPrecoLiquido().add(gettxtPrecoLiquido(), constraintstxtPrecoLiquido);
				
				GridBagConstraints constraintstxtPrecoTotal = new GridBagConstraints();
				constraintstxtPrecoTotal.gridx = 2;
				constraintstxtPrecoTotal.gridy = 1;
				constraintstxtPrecoTotal.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPrecoTotal.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtPrecoTotal.weightx = 1;
				constraintstxtPrecoTotal.insets = new Insets(6, 6, 0, 12);
				getpanelPrecoLiquido().add(gettxtPrecoTotal(), constraintstxtPrecoTotal);
				
				GridBagConstraints constraintstxtQuantidade = new GridBagConstraints();
				constraintstxtQuantidade.gridx = 1;
				constraintstxtQuantidade.gridy = 1;
				constraintstxtQuantidade.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtQuantidade.weightx = 1;
				constraintstxtQuantidade.insets = new Insets(6, 6, 0, 0);
				getpanelPrecoLiquido().add(gettxtQuantidade(), constraintstxtQuantidade);
				
				// The discount panel is nested inside the net-price panel, below the price,
				// quantity and total row, spanning all three columns.
				GridBagConstraints constraintspanelDesconto = new GridBagConstraints();
				constraintspanelDesconto.gridx = 0;
				constraintspanelDesconto.gridy = 2;
				constraintspanelDesconto.gridwidth = 3;
				constraintspanelDesconto.fill = GridBagConstraints.BOTH;
				constraintspanelDesconto.weightx = 1;
				constraintspanelDesconto.weighty = 1;
				constraintspanelDesconto.insets = new Insets(12, 12, 12, 12);
				getpanelPrecoLiquido().add(getpanelDesconto(), constraintspanelDesconto);
				
				GridBagConstraints constraintslbPrecoLiquido = new GridBagConstraints();
				constraintslbPrecoLiquido.gridx = 0;
				constraintslbPrecoLiquido.gridy = 0;
				constraintslbPrecoLiquido.fill = GridBagConstraints.HORIZONTAL;
				constraintslbPrecoLiquido.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPrecoLiquido.insets = new Insets(6, 12, 0, 6);
				getpanelPrecoLiquido().add(getlbPrecoLiquido(), constraintslbPrecoLiquido);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelPrecoLiquido;
	}

	/**
	 * Return the panelPrecoMinimo property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelPrecoMinimo() {
		// Shows the results of the margin calculation (minimum price, maximum discount amount and
		// percentage) above the nested margin panel.
		if (ivjpanelPrecoMinimo == null) {
			try {
				ivjpanelPrecoMinimo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelPrecoMinimo.setName("panelPrecoMinimo");
				ivjpanelPrecoMinimo.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelPrecoMinimo.setLayout(new GridBagLayout());
				ivjpanelPrecoMinimo.setVisible(true);
				ivjpanelPrecoMinimo.setEnabled(true);
				
				GridBagConstraints constraintslbDescontoMaximo = new GridBagConstraints();
				constraintslbDescontoMaximo.gridx = 1;
				constraintslbDescontoMaximo.gridy = 0;
				constraintslbDescontoMaximo.fill = GridBagConstraints.HORIZONTAL;
				constraintslbDescontoMaximo.anchor = GridBagConstraints.NORTHWEST;
				constraintslbDescontoMaximo.insets = new Insets(6, 6, 0, 6);
				getpanelPrecoMinimo().add(getlbDescontoMaximo(), constraintslbDescontoMaximo);
				
				GridBagConstraints constraintslbPercentual2 = new GridBagConstraints();
				constraintslbPercentual2.gridx = 2;
				constraintslbPercentual2.gridy = 0;
				constraintslbPercentual2.fill = GridBagConstraints.HORIZONTAL;
				constraintslbPercentual2.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPercentual2.insets = new Insets(6, 6, 0, 6);
				getpanelPrecoMinimo().add(getlbPercentual2(), constraintslbPercentual2);
				
				GridBagConstraints constraintstxtPrecoMinimo = new GridBagConstraints();
				constraintstxtPrecoMinimo.gridx = 0;
				constraintstxtPrecoMinimo.gridy = 1;
				constraintstxtPrecoMinimo.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPrecoMinimo.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtPrecoMinimo.weightx = 1;
				constraintstxtPrecoMinimo.insets = new Insets(6, 12, 6, 0);
				getpanelPrecoMinimo().add(gettxtPrecoMinimo(), constraintstxtPrecoMinimo);
				
				GridBagConstraints constraintstxtDescMaximo = new GridBagConstraints();
				constraintstxtDescMaximo.gridx = 1;
				constraintstxtDescMaximo.gridy = 1;
				constraintstxtDescMaximo.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtDescMaximo.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDescMaximo.weightx = 1;
				constraintstxtDescMaximo.insets = new Insets(6, 6, 6, 0);
				getpanelPrecoMinimo().add(gettxtDescMaximo(), constraintstxtDescMaximo);
				
				GridBagConstraints constraintstxtPercentualMargem = new GridBagConstraints();
				constraintstxtPercentualMargem.gridx = 2;
				constraintstxtPercentualMargem.gridy = 1;
				constraintstxtPercentualMargem.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPercentualMargem.weightx = 1;
				constraintstxtPercentualMargem.insets = new Insets(6, 6, 6, 12);
				getpanelPrecoMinimo().add(gettxtPercentualMargem(), constraintstxtPercentualMargem);
				
				// The margin inputs sit inside the minimum-price panel, so entering a margin and
				// seeing its result happen in the same block.
				GridBagConstraints constraintspanelMargem = new GridBagConstraints();
				constraintspanelMargem.gridx = 0;
				constraintspanelMargem.gridy = 2;
				constraintspanelMargem.gridwidth = 3;
				constraintspanelMargem.fill = GridBagConstraints.BOTH;
				constraintspanelMargem.weightx = 1;
				constraintspanelMargem.weighty = 1;
				constraintspanelMargem.insets = new Insets(6, 12, 12, 12);
				getpanelPrecoMinimo().add(getpanelMargem(), constraintspanelMargem);
				
				GridBagConstraints constraintslbPrecoMinimo = new GridBagConstraints();
				constraintslbPrecoMinimo.gridx = 0;
				constraintslbPrecoMinimo.gridy = 0;
				constraintslbPrecoMinimo.fill = GridBagConstraints.HORIZONTAL;
				constraintslbPrecoMinimo.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPrecoMinimo.insets = new Insets(6, 12, 0, 6);
				getpanelPrecoMinimo().add(getlbPrecoMinimo(), constraintslbPrecoMinimo);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelPrecoMinimo;
	}

	/**
	 * Return the panelSimulacao property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelSimulacao() {
		// Shows the product identity and gross price. Only the code field can be edited, and only
		// when habilitaCampos is true.
		if (ivjpanelSimulacao == null) {
			try {
				ivjpanelSimulacao = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelSimulacao.setName("panelSimulacao");
				ivjpanelSimulacao.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelSimulacao.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintslbCodigo = new GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.fill = GridBagConstraints.HORIZONTAL;
				constraintslbCodigo.anchor = GridBagConstraints.NORTHWEST;
				constraintslbCodigo.insets = new Insets(6, 12, 0, 0);
				getpanelSimulacao().add(getlbCodigo(), constraintslbCodigo);
				
				GridBagConstraints constraintslbDescricao = new GridBagConstraints();
				constraintslbDescricao.gridx = 1;
				constraintslbDescricao.gridy = 0;
				constraintslbDescricao.fill = GridBagConstraints.HORIZONTAL;
				constraintslbDescricao.anchor = GridBagConstraints.NORTHWEST;
				constraintslbDescricao.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getlbDescricao(), constraintslbDescricao);
				
				GridBagConstraints constraintslbPrecoBruto = new GridBagConstraints();
				constraintslbPrecoBruto.gridx = 2;
				constraintslbPrecoBruto.gridy = 0;
				constraintslbPrecoBruto.fill = GridBagConstraints.HORIZONTAL;
				constraintslbPrecoBruto.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPrecoBruto.weightx = 0.5;
				constraintslbPrecoBruto.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getlbPrecoBruto(), constraintslbPrecoBruto);
				
				GridBagConstraints constraintslbPromocao = new GridBagConstraints();
				constraintslbPromocao.gridx = 3;
				constraintslbPromocao.gridy = 0;
				constraintslbPromocao.fill = GridBagConstraints.HORIZONTAL;
				constraintslbPromocao.anchor = GridBagConstraints.NORTHWEST;
				constraintslbPromocao.insets = new Insets(6, 6, 0, 0);
				getpanelSimulacao().add(getlbPromocao(), constraintslbPromocao);
				
				GridBagConstraints constraintslbValidade = new GridBagConstraints();
				constraintslbValidade.gridx = 4;
				constraintslbValidade.gridy = 0;
				constraintslbValidade.fill = GridBagConstraints.HORIZONTAL;
				constraintslbValidade.anchor = GridBagConstraints.NORTHWEST;
				constraintslbValidade.insets = new Insets(6, 6, 0, 12);
				getpanelSimulacao().add(getlbValidade(), constraintslbValidade);
				
				GridBagConstraints constraintstxtPrecoBruto = new GridBagConstraints();
				constraintstxtPrecoBruto.gridx = 2;
				constraintstxtPrecoBruto.gridy = 1;
				constraintstxtPrecoBruto.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtPrecoBruto.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtPrecoBruto.weightx = 0.5;
				constraintstxtPrecoBruto.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(gettxtPrecoBruto(), constraintstxtPrecoBruto);
				
				GridBagConstraints constraintstxtCodigo = new GridBagConstraints();
				constraintstxtCodigo.gridx = 0;
				constraintstxtCodigo.gridy = 1;
				constraintstxtCodigo.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtCodigo.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCodigo.weightx = 1;
				constraintstxtCodigo.weighty = 1;
				constraintstxtCodigo.insets = new Insets(6, 12, 12, 0);
				getpanelSimulacao().add(gettxtCodigo(), constraintstxtCodigo);
				
				GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
				constraintstxtDescricao.gridx = 1;
				constraintstxtDescricao.gridy = 1;
				constraintstxtDescricao.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtDescricao.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDescricao.weightx = 0.5;
				constraintstxtDescricao.weighty = 1;
				constraintstxtDescricao.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(gettxtDescricao(), constraintstxtDescricao);
				
				GridBagConstraints constraintsdtPromocao = new GridBagConstraints();
				constraintsdtPromocao.gridx = 3;
				constraintsdtPromocao.gridy = 1;
				constraintsdtPromocao.fill = GridBagConstraints.HORIZONTAL;
				constraintsdtPromocao.anchor = GridBagConstraints.NORTHWEST;
				constraintsdtPromocao.weightx = 1;
				constraintsdtPromocao.insets = new Insets(6, 6, 12, 0);
				getpanelSimulacao().add(getdtPromocao(), constraintsdtPromocao);
				
				GridBagConstraints constraintsdtValidade = new GridBagConstraints();
				constraintsdtValidade.gridx = 4;
				constraintsdtValidade.gridy = 1;
				constraintsdtValidade.fill = GridBagConstraints.HORIZONTAL;
				constraintsdtValidade.anchor = GridBagConstraints.NORTHWEST;
				constraintsdtValidade.weightx = 1;
				constraintsdtValidade.insets = new Insets(6, 6, 12, 12);
				getpanelSimulacao().add(getdtValidade(), constraintsdtValidade);
				
				getpanelSimulacao().setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Simulação de Desconto", 1, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelSimulacao;
	}

	/**
	 * Return the txtCodigo property value.
	 * @return CSIText
	 */
	private CSIText gettxtCodigo() {
		if (ivjtxtCodigo == null) {
			try {
				ivjtxtCodigo = new CSIText();
				ivjtxtCodigo.setName("txtCodigo");
				ivjtxtCodigo.setMaximumSize(new Dimension(50, 19));
				ivjtxtCodigo.setPreferredSize(new Dimension(30, 19));
				ivjtxtCodigo.setTamanho(13);
				ivjtxtCodigo.setEnabled(true);
				ivjtxtCodigo.setMinimumSize(new Dimension(30, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigo;
	}

	/**
	 * Return the txtDescMaximo property value.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtDescMaximo() {
		if (ivjtxtDescMaximo == null) {
			try {
				ivjtxtDescMaximo = new CSIMoney();
				((java.awt.Component) ivjtxtDescMaximo).setName("txtDescMaximo");
				// Output-only field; atualizaDescontoMargem fills it from the margin calculation.
				ivjtxtDescMaximo.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDescMaximo;
	}

	/**
	 * Return the txtDescricao property value.
	 * @return CSIText
	 */
	private CSIText gettxtDescricao() {
		if (ivjtxtDescricao == null) {
			try {
				ivjtxtDescricao = new CSIText();
				ivjtxtDescricao.setName("txtDescricao");
				ivjtxtDescricao.setMaximumSize(new Dimension(30, 19));
				ivjtxtDescricao.setPreferredSize(new Dimension(20, 19));
				ivjtxtDescricao.setTamanho(30);
				ivjtxtDescricao.setMinimumSize(new Dimension(20, 19));
				// Display only: filled from the product's full description and never read back.
				ivjtxtDescricao.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDescricao;
	}

	/**
	 * Return the txtLiquida property value.
	 * @return CSIPercent
	 */
	private CSIPercent gettxtLiquida() {
		if (ivjtxtLiquida == null) {
			try {
				ivjtxtLiquida = new CSIPercent();
				((java.awt.Component) ivjtxtLiquida).setName("txtLiquida");
				// Editable, with enterAtivado on; its action event runs
				// txtLiquida_ActionPerformed, which recomputes the margin results.
				ivjtxtLiquida.seteditable(true);
				ivjtxtLiquida.setenterAtivado(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtLiquida;
	}

	/**
	 * Return the txtMinima property value.
	 * @return CSIPercent
	 */
	private CSIPercent gettxtMinima() {
		if (ivjtxtMinima == null) {
			try {
				ivjtxtMinima = new CSIPercent();
				((java.awt.Component) ivjtxtMinima).setName("txtMinima");
				ivjtxtMinima.seteditable(true);
				ivjtxtMinima.setenterAtivado(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtMinima;
	}

	/**
	 * Return the txtMotivo property value.
	 * @return CSIText
	 */
	private CSIText gettxtMotivo() {
		if (ivjtxtMotivo == null) {
			try {
				ivjtxtMotivo = new CSIText();
				ivjtxtMotivo.setName("txtMotivo");
				ivjtxtMotivo.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtMotivo;
	}

	/**
	 * Return the txtPercentualMargem property value.
	 * @return CSIPercent
	 */
	private CSIPercent gettxtPercentualMargem() {
		if (ivjtxtPercentualMargem == null) {
			try {
				ivjtxtPercentualMargem = new CSIPercent();
				((java.awt.Component) ivjtxtPercentualMargem).setName("txtPercentualMargem");
				// Output-only percentage written by atualizaDescontoMargem.
				ivjtxtPercentualMargem.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPercentualMargem;
	}

	/**
	 * Return the txtPercentualValor property value.
	 * @return CSIPercent
	 */
	private CSIPercent gettxtPercentualValor() {
		if (ivjtxtPercentualValor == null) {
			try {
				ivjtxtPercentualValor = new CSIPercent();
				((java.awt.Component) ivjtxtPercentualValor).setName("txtPercentualValor");
				ivjtxtPercentualValor.setenterAtivado(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPercentualValor;
	}

	/**
	 * Return the txtPrecoBruto property value.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtPrecoBruto() {
		if (ivjtxtPrecoBruto == null) {
			try {
				ivjtxtPrecoBruto = new CSIMoney();
				((java.awt.Component) ivjtxtPrecoBruto).setName("txtPrecoBruto");
				// Shows the product's sale price as loaded; the calculations read the price from
				// the product, not from this field.
				ivjtxtPrecoBruto.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPrecoBruto;
	}

	/**
	 * Return the txtPrecoLiquido property value.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtPrecoLiquido() {
		if (ivjtxtPrecoLiquido == null) {
			try {
				ivjtxtPrecoLiquido = new CSIMoney();
				((java.awt.Component) ivjtxtPrecoLiquido).setName("txtPrecoLiquido");
				ivjtxtPrecoLiquido.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPrecoLiquido;
	}

	/**
	 * Return the txtPrecoMinimo property value.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtPrecoMinimo() {
		if (ivjtxtPrecoMinimo == null) {
			try {
				ivjtxtPrecoMinimo = new CSIMoney();
				((java.awt.Component) ivjtxtPrecoMinimo).setName("txtPrecoMinimo");
				ivjtxtPrecoMinimo.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPrecoMinimo;
	}

	/**
	 * Return the txtPrecoTotal property value.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtPrecoTotal() {
		if (ivjtxtPrecoTotal == null) {
			try {
				ivjtxtPrecoTotal = new CSIMoney();
				((java.awt.Component) ivjtxtPrecoTotal).setName("txtPrecoTotal");
				ivjtxtPrecoTotal.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPrecoTotal;
	}

	/**
	 * Return the txtQuantidade property value.
	 * @return CSIQuantidade
	 */
	private CSIQuantidade gettxtQuantidade() {
		if (ivjtxtQuantidade == null) {
			try {
				ivjtxtQuantidade = new CSIQuantidade();
				((java.awt.Component) ivjtxtQuantidade).setName("txtQuantidade");
				// Quantity is editable so the total can be recomputed; its action event goes
				// through connEtoC3 to txtQuantidade_ActionPerformed.
				ivjtxtQuantidade.seteditable(true);
				ivjtxtQuantidade.setenterAtivado(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtQuantidade;
	}

	/**
	 * Return the txtValor property value.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtValor() {
		if (ivjtxtValor == null) {
			try {
				ivjtxtValor = new CSIMoney();
				((java.awt.Component) ivjtxtValor).setName("txtValor");
				// The amount field's action event goes to txtValor_ActionPerformed, which converts
				// the amount to a percentage before validating it.
				ivjtxtValor.setenterAtivado(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtValor;
	}

	// Habilita ou desabilita a edição dos campos de preço mínimo, desconto máximo e percentual da margem
	private void habilita(boolean valor) {
		CSIDebug.println("TelaNegociacaoDesconto::habilita - valor = " + valor);
		gettxtPrecoMinimo().setEditable(valor);
		gettxtDescMaximo().setEditable(valor);
		gettxtPercentualMargem().setEditable(valor);
	}

	/**
	 * Exceções da interface são ignoradas.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Initializes connections.
	 */
	private void initConnections() throws java.lang.Exception {
		// ivjEventHandler is a field initializer, so it already exists when this runs from a
		// constructor. All registrations go to that inner handler, not to the dialog's own
		// listener methods.
		this.addKeyListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
		gettxtValor().addActionListener(ivjEventHandler);
		gettxtPercentualValor().addActionListener(ivjEventHandler);
		gettxtLiquida().addActionListener(ivjEventHandler);
		gettxtMinima().addActionListener(ivjEventHandler);
		getbtRetorna().addActionListener(ivjEventHandler);
		// The code field reports keys through CSITextListener, which the handler sends to
		// txtCodigo_MaskITextKey_keyPressed for the Enter and ESC checks.
		gettxtCodigo().addCSITextListener(ivjEventHandler);
		gettxtQuantidade().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("TelaNegociacaoDesconto");
			// The window close button does nothing; the dialog closes only through ESC, Cancel, OK
			// or ESC in the code field, each of which sets the return code first.
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setSize(740, 430);
			setTitle("Negociação de Preço");
			// Setting the content pane builds the whole widget tree. initConnections then gets the
			// same instances back from the getters and attaches listeners to them.
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		// Standalone launcher that shows an empty dialog with no item, so the discount handlers
		// have no product to work with.
		try {
			TelaNegociacaoDesconto aTelaNegociacaoDesconto;
			aTelaNegociacaoDesconto = new TelaNegociacaoDesconto();
			aTelaNegociacaoDesconto.setModal(true);
			aTelaNegociacaoDesconto.addWindowListener(new java.awt.event.WindowAdapter() {
				// Because the dialog ignores close requests itself, this listener is what ends the
				// process when the window is closed.
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aTelaNegociacaoDesconto.show();
			java.awt.Insets insets = aTelaNegociacaoDesconto.getInsets();
			// Grows the window by its frame insets so the content area keeps the size set in
			// initialize.
			aTelaNegociacaoDesconto.setSize(aTelaNegociacaoDesconto.getWidth() + insets.left + insets.right, aTelaNegociacaoDesconto.getHeight() + insets.top + insets.bottom);
			aTelaNegociacaoDesconto.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	public void txtValor_ActionPerformed(ActionEvent e){
		CSIDebug.println("TelaNegociacaoDesconto::txtValor_ActionPerformed");
		
		// Example: a sale price of 50 and an amount of 5 give 5 / 50 = 0.1, times 100 = 10
		// percent. That percentage is what gets checked against descontoMaximo.
		CSIBigDecimal precoVenda = itemPedido.getItem().getProduto().getPrecoVenda();

		//leitura do desconto informado
		CSIBigDecimal descontoInformado = gettxtValor().getValor();
		CSIBigDecimal descontoInformadoPercentual = descontoInformado.divide(precoVenda, 7);
		descontoInformadoPercentual = descontoInformadoPercentual.multiply(CSIBigDecimal.CEM);

		// On rejection both fields keep what was typed and the net price is not recomputed.
		// validaDescontoValor has already shown the alert.
		boolean descontoValido = validaDescontoValor(descontoInformadoPercentual);
		if(descontoValido){
			// The percentage field is updated first so both discount fields agree before
			// atualizaDescontoValor reads the amount and quantity.
			gettxtPercentualValor().setValor(descontoInformadoPercentual);
			atualizaDescontoValor();
		}
		
	}
	
	/**
	 * Passes the key event on to the amount field's INumeric key handling and logs it.
	 */
	public void txtValorKeyPressed(KeyEvent keyEvent){
		((INumeric)gettxtValor()).keyPressed(keyEvent);
		CSIDebug.println("key pressed");
	}
	
	public void txtValorKeyReleased(KeyEvent keyEvent){
		((INumeric)gettxtValor()).keyReleased(keyEvent);
		CSIDebug.println("keyReleased");
	}
	
	public void txtValorKeyTyped(KeyEvent keyEvent){
		CSIDebug.println("txtValorKeyTyped");
		((INumeric)gettxtValor()).keyTyped(keyEvent);
	}
	
//parâmetros e variaveis de trabalho
private CSIButton ivjbtRetorna = null;
private CSIBigDecimal quantidade;
private RetornoTelaNegociacaoDesconto retornoTela;

// Listener methods
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Single listener registered on every widget. Most of its interface methods are empty. The work is
 * done only by maskITextKey_keyPressed for the code field, actionPerformed for buttons and fields,
 * and keyPressed for the dialog itself.
 */
class IvjEventHandler implements CSITextListener, ActionListener, KeyListener {
	
	public void keyPressed(java.util.EventObject newEvent) {
	}
	
	public void keyReleased(java.util.EventObject newEvent) {
	}
	
	public void keyTyped(java.util.EventObject newEvent) {
	}
	
	public void focusGained(java.util.EventObject newEvent) {
	}
	
	public void focusLost(java.util.EventObject newEvent) {
	}
	
	public void ocusGained(java.util.EventObject newEvent) {
	}
	
	/**
	 * Only the product code field is acted on here; the called method decides between Enter and
	 * ESC.
	 */
	public void maskITextKey_keyPressed(java.util.EventObject newEvent) {
		if (newEvent.getSource() == TelaNegociacaoDesconto.this.gettxtCodigo()){
			connEtoC10(newEvent);
		}
	}
	public void stateChanged(java.util.EventObject newEvent) {
	}
	
	public void mouseDragged(java.util.EventObject newEvent) {
	}
	
	public void mouseMoved(java.util.EventObject newEvent) {
	};
	
	public void mouseReleased(java.util.EventObject newEvent) {
	};
	
	public void mousePressed(java.util.EventObject newEvent) {
	};
	
	public void keyReleased(java.awt.event.KeyEvent e) {
	};
	
	public void maskITextKey_keyReleased(java.util.EventObject newEvent) {
	};
	
	public void maskITextKey_keyTyped(java.util.EventObject newEvent) {
	};
	
	public void mouseExited(java.util.EventObject newEvent) {
	};
	
	public void keyTyped(java.awt.event.KeyEvent e) {
	};
	
	public void propertyChange(java.util.EventObject newEvent) {
	};
	
	public void textValueChanged(java.util.EventObject newEvent) {
	};
	
	/**
	 * Same routing as the dialog's own actionPerformed plus the quantity field, which goes to
	 * connEtoC3.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == TelaNegociacaoDesconto.this.getbtCancela())
			connEtoC2(e);
		if (e.getSource() == TelaNegociacaoDesconto.this.gettxtValor())
			connEtoC5(e);
		if (e.getSource() == TelaNegociacaoDesconto.this.gettxtPercentualValor())
			connEtoC6(e);
		if (e.getSource() == TelaNegociacaoDesconto.this.gettxtLiquida())
			connEtoC7(e);
		if (e.getSource() == TelaNegociacaoDesconto.this.gettxtMinima())
			connEtoC8(e);
		if (e.getSource() == TelaNegociacaoDesconto.this.getbtRetorna())
			connEtoC9(e);
		if (e.getSource() == TelaNegociacaoDesconto.this.gettxtQuantidade())
			connEtoC3(e);
	};
	
	public void mouseClicked(java.util.EventObject newEvent) {
	};
	
	/**
	 * Only key presses whose source is the dialog itself are passed on, to the ESC check in
	 * cSIDialogContentPane_KeyPressed.
	 */
	public void keyPressed(java.awt.event.KeyEvent e) {
		if (e.getSource() == TelaNegociacaoDesconto.this)
			connEtoC1(e);
	};
	
	public void mouseEntered(java.util.EventObject newEvent) {
	};
};

/**
 * Derives the minimum price and maximum discount from the product's cost, tax, expenses and its
 * theoretical margin reduced by the percentage typed in txtLiquida. It writes the results to the
 * three output fields and to retornoTela. itemPedido and its item must be non-null; only a missing
 * product is checked.
 */
private void atualizaDescontoMargem(){

	ProdutoTransacao produto = itemPedido.getItem().getProduto();
	
	if(produto!=null){

		CSIBigDecimal tributacao = produto.getPercentualTributacao();			
		CSIBigDecimal precoCusto = produto.getPrecoCusto();
		CSIBigDecimal precoVenda = produto.getPrecoVenda();
		CSIBigDecimal margemProduto = produto.getMargemTeorica();

		CSIBigDecimal margemLiquida = gettxtLiquida().getValor();
		// Reduces the product margin by the typed percentage of itself. Example: margin 30 and
		// net-margin input 20 give 30 × (100 − 20) / 100 = 24.
		CSIBigDecimal novaMargem = margemProduto.multiply(CSIBigDecimal.CEM.subtract(margemLiquida)).divide(CSIBigDecimal.CEM, 7);
		
		// Adds expenses, tax and reduced margin as percentage points and turns the remainder into
		// a fraction. Example: 10 + 18 + 24 = 52, then (100 − 52) / 100 = 0.48.
		CSIBigDecimal numerador = despesas.add(tributacao).add(novaMargem);
		numerador = CSIBigDecimal.CEM.subtract(numerador).divide(CSIBigDecimal.CEM, 7);
		
		// Grossing the cost up by that fraction gives the lowest price that still covers the
		// percentages. Example: cost 24 / 0.48 = 50.
		CSIBigDecimal precoMinimo = precoCusto.divide(numerador, 7);
		// Fraction of the sale price that may be given away. Example: sale price 60 gives 1 − 50 /
		// 60 ≈ 0.1666667, an amount of about 10.00 and a percentage of about 16.67.
		CSIBigDecimal descontoMaximoPercentual = CSIBigDecimal.UM.subtract((precoMinimo.divide(precoVenda, 7)));
		// This local shadows the descontoMaximo field, so the percentage limit used by
		// validaDescontoValor is not changed here.
		CSIBigDecimal descontoMaximo = precoVenda.multiply(descontoMaximoPercentual);
		descontoMaximoPercentual = descontoMaximoPercentual.multiply(CSIBigDecimal.CEM);
	
		gettxtPrecoMinimo().setValor(precoMinimo);
		gettxtDescMaximo().setValor(descontoMaximo);
		gettxtPercentualMargem().setValor(descontoMaximoPercentual);

		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - tributacao = " + tributacao);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - precoCusto = " + precoCusto);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - precoVenda = " + precoVenda);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - margemProduto = " + margemProduto);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - margemLiquida = " + margemLiquida);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - novaMargem = " + novaMargem);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - numerador = " + numerador);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - precoMinimo = " + precoMinimo);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - descontoMaximoPercentual = " + descontoMaximoPercentual);
		CSIDebug.println("TelaNegDesconto::atualizaDescontoMargem - descontoMaximo\t\t = " + descontoMaximo);

		// Records the margin mode and the money amount of the maximum discount as the negotiation
		// result. This replaces any amount-mode type set earlier.
		retornoTela.setTipoDesconto("DESCONTO_MARGEM");
		retornoTela.setDescontoMargem(descontoMaximo);
	}
}

/**
 * Applies the amount in txtValor to the product's sale price and multiplies by the quantity field.
 * Nothing happens when itemPedido is null.
 */
private void atualizaDescontoValor(){
	if(itemPedido != null){

		CSIBigDecimal precoVenda = itemPedido.getItem().getProduto().getPrecoVenda();
		CSIBigDecimal desconto = gettxtValor().getValor();
		// Example: sale price 50 minus discount 5 gives a net price of 45; with quantity 3 the
		// total is 135.
		CSIBigDecimal precoLiquido = precoVenda.subtract(desconto);
		// This local shadows the quantidade field; the value always comes from the quantity
		// widget.
		CSIBigDecimal quantidade = gettxtQuantidade().getValor();
		CSIBigDecimal precoTotal = precoLiquido.multiply(quantidade);

		gettxtPrecoLiquido().setValor(precoLiquido);
		gettxtPrecoTotal().setValor(precoTotal);
		
		// Records amount mode and the discount amount, replacing any margin-mode result set
		// earlier.
		retornoTela.setTipoDesconto("DESCONTO_VALOR");
		retornoTela.setDescontoValor(desconto);
	}
}

/**
 * Confirma a negociação e fecha a tela.
 */
public void btRetorna_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	// Return code 0 marks a confirmed negotiation; the discount values already stored in
	// retornoTela are kept.
	retornoTela.setTipoRetorno(0);
	dispose();
	
	return;
}

/**
 * Each connEtoC wrapper calls one handler and sends any Throwable to handleException, which
 * ignores it. A failing handler therefore leaves the screen as it was, with no message shown.
 */
private void connEtoC10(java.util.EventObject eventObject) {
	try {
		this.txtCodigo_MaskITextKey_keyPressed(eventObject);
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
		}
	}

private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIButton4_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	}

private void connEtoC5(java.awt.event.ActionEvent actionEvent) {
	try {
		this.txtValor_ActionPerformed(actionEvent);
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC6(java.awt.event.ActionEvent actionEvent) {
	try {
		this.txtPercentualValor_ActionPerformed(actionEvent);
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC7(java.awt.event.ActionEvent actionEvent) {
	try {
		this.txtLiquida_ActionPerformed(actionEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC8(java.awt.event.ActionEvent actionEvent) {
	try {
		this.txtMinima_ActionPerformed(actionEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC9(java.awt.event.ActionEvent actionEvent) {
	try {
		this.btRetorna_ActionPerformed(actionEvent);
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Return the btRetorna property value.
 * @return CSIButton
 */
private CSIButton getbtRetorna() {
	if (ivjbtRetorna == null) {
		try {
			ivjbtRetorna = new CSIButton();
			ivjbtRetorna.setName("btRetorna");
			ivjbtRetorna.setMnemonic('o');
			ivjbtRetorna.setText("OK");
			ivjbtRetorna.setMaximumSize(new Dimension(120, 21));
			ivjbtRetorna.setPreferredSize(new Dimension(110, 21));
			ivjbtRetorna.setMinimumSize(new Dimension(110, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtRetorna;
}

/**
 * Loads the item and limit into the screen and resets the result object. Constructors call it
 * after initialize(), and processaBuscaProduto calls it again after swapping in a new item.
 */
private void initialize(ItemPedido itemPedido, CSIBigDecimal descontoMaximo){

	this.itemPedido = itemPedido;
	this.descontoMaximo = descontoMaximo;

	// DESPESAS feeds the margin calculation; ACRESCIMO_COMERCIAL is parsed into acrescimo.
	String despesasStr = ParametrosGeraisPDV.getDescricao("DESPESAS");
	String acrescimoStr = ParametrosGeraisPDV.getDescricao("ACRESCIMO_COMERCIAL");
	
	try{
	    despesas = new CSIBigDecimal(despesasStr);
	    acrescimo = new CSIBigDecimal(acrescimoStr);
	}
	catch(Exception e){
		// If either parameter fails to parse, both values fall back to zero, even if the first one
		// had parsed.
		despesas = CSIBigDecimal.getZero();
		acrescimo = CSIBigDecimal.getZero();
	}
	
	// A fresh result object on every call: discounts start at zero and no discount type is set. A
	// reload through processaBuscaProduto therefore discards earlier results.
	retornoTela = new RetornoTelaNegociacaoDesconto();
	retornoTela.setDescontoValor(CSIBigDecimal.getZero());
	retornoTela.setDescontoMargem(CSIBigDecimal.getZero());

	try {
		// With no item or no transaction item, the fields keep their previous contents, but the
		// disabling below still runs.
		if(itemPedido != null){
			ItemTransacao itemTransacao = itemPedido.getItem();
			if(itemTransacao != null)
			{
				ProdutoTransacao produto   = itemTransacao.getProduto();
	
				String codigo;
	
				// Null code and description become empty strings, and other values are trimmed, so
				// the text fields never receive null.
				codigo = produto.getCodigoAutomacao();
				if( codigo == null){
					codigo = "";
				}else{
					codigo = codigo.trim();
				}
	
				String descricao = produto.getDescricaoCompleta();
				if( descricao == null){
					descricao = "";
				}else{
					descricao = descricao.trim();
				}
	
				// A missing sale price is shown as zero in the gross, net and total fields.
				CSIBigDecimal preco = produto.getPrecoVenda();
				if( preco == null){
					preco = CSIBigDecimal.getZero();
				}
	
				gettxtCodigo().setValor(codigo);
				gettxtDescricao().setValor(descricao);
				gettxtPrecoBruto().setValor(preco);
			
				// Both date fields receive a freshly constructed Data and are disabled below, so
				// they are display only.
				getdtPromocao().setValor(new Data());
				getdtValidade().setValor(new Data());
					
				// Net price and total both start at the unit gross price; the total reflects the
				// quantity only after atualizaDescontoValor runs.
				gettxtPrecoLiquido().setValor(preco);
				gettxtPrecoTotal().setValor(preco);
				
				// The transaction item must be an ItemGenerico. A ClassCastException here is
				// caught below and leaves the quantity field unchanged.
				CSIBigDecimal quantidade = ((ItemGenerico)itemPedido.getItem()).getQuantidade();
				gettxtQuantidade().setValor(quantidade);
			}
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// Unless the seven-argument constructor set habilitaCampos, the code and quantity fields are
	// disabled, so no product search or quantity change can start.
	if(!this.habilitaCampos) {
		gettxtCodigo().desabilita();
		gettxtQuantidade().desabilita();
	}
	// Description, dates and minimum margin are disabled on every call, whatever habilitaCampos
	// says.
	gettxtDescricao().desabilita();
	getdtPromocao().desabilita();
	getdtValidade().desabilita();
	
	gettxtMinima().desabilita();
	
	habilitado = false;

}

/**
 * Invoked when a key has been pressed.
 * See the class description for {@link KeyEvent} for a definition of 
 * a key pressed event.
 */
public void keyPressed(KeyEvent e) 
{
	// Same check as the inner handler: only presses on the dialog itself reach the ESC handling.
	if (e.getSource() == this) {
		connEtoC1(e);
	}
}
/**
 * Invoked when a key has been released.
 * See the class description for {@link KeyEvent} for a definition of 
 * a key released event.
 */
public void keyReleased(KeyEvent e) 
{
}
/**
 * Invoked when a key has been typed.
 * See the class description for {@link KeyEvent} for a definition of 
 * a key typed event.
 */
public void keyTyped(KeyEvent e) 
{
}

/**
 * Shows the dialog and, once show() returns, recomputes the result for whichever discount mode was
 * used last. The returned values therefore match the field contents at closing time. If no
 * discount handler ran, neither branch matches and the result keeps its zero discounts.
 */
public RetornoTelaNegociacaoDesconto play(){

	show();

	if (retornoTela.getTipoDesconto() == "DESCONTO_VALOR") {
		atualizaDescontoValor();
	}
	
	else if (retornoTela.getTipoDesconto() == "DESCONTO_MARGEM") {
		atualizaDescontoMargem();
	}

	return retornoTela;
}

/**
 * Margin mode: the typed net-margin percentage must pass validaDescontoMargem before the minimum
 * price and maximum discount are recomputed.
 */
public void txtLiquida_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	CSIDebug.println("TelaNegociacaoDesconto::txtLiquida_ActionPerformed");

	CSIBigDecimal descontoInformado = gettxtLiquida().getValor();
	boolean descontoValido = validaDescontoMargem(descontoInformado);
	if(descontoValido){
		atualizaDescontoMargem();
	}

}

/**
 * Only logs. The minimum-margin field is disabled by initialize(ItemPedido, CSIBigDecimal), so no
 * calculation runs from it.
 */
public void txtMinima_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	CSIDebug.println("TelaNegociacaoDesconto::txtMinima_ActionPerformed");

	return;
}

/**
 * Percentage mode: checks the typed percentage against descontoMaximo, then writes the matching
 * amount into txtValor and recomputes the net price.
 */
public void txtPercentualValor_ActionPerformed(ActionEvent e){

	CSIDebug.println("TelaNegociacaoDesconto::txtPercentualValor_ActionPerformed");

	CSIBigDecimal descontoInformado = gettxtPercentualValor().getValor();
	boolean descontoValido = validaDescontoValor(descontoInformado);
	if(descontoValido){
	
		CSIBigDecimal precoVenda = itemPedido.getItem().getProduto().getPrecoVenda();
		// Example: 10 percent of a sale price of 50 is 10 × 50 / 100 = 5, which becomes the amount
		// in txtValor.
		CSIBigDecimal valor = descontoInformado.multiply(precoVenda);
		valor = valor.divide(CSIBigDecimal.CEM, 7);
		gettxtValor().setValor(valor);

		//atualiza o preço liquido
		atualizaDescontoValor();
	}
}

/**
 * Checks a margin cut against a fixed ceiling of 100, not against the descontoMaximo field. A cut
 * of 120 is rejected with an alert, while 100 passes because the comparison is strict.
 */
private boolean validaDescontoMargem(CSIBigDecimal descontoInformado){

	boolean retorno = true;

	CSIBigDecimal descontoMaximo = CSIBigDecimal.CEM;
	
	// Negative values are not rejected here; only values above the ceiling fail.
	if(descontoInformado.greater(descontoMaximo)){
		MensagensAV  mensagens = new MensagensAV();
        String       urlImagens = mensagens.getMsg("URL_IMAGENS", "");
        String       titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
        String       labelBtOk = mensagens.getMsg("MSG_BT_ERR", "");
        String       mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO", "");
        
        // The alert is built from message keys. An ExcecaoDadoInvalido from building or showing it
        // is ignored, and the result is still false.
        try {
            CSIMessageManager telaMensagem = new CSIMessageManager(urlImagens);
            telaMensagem.mostraMensagemAlerta(mensagemAlerta, titulo, labelBtOk);
        }
        catch (ExcecaoDadoInvalido edi){}
     
        CSIDebug.println("TelaNegociacaoDesconto::validaDescontoMargem-  DESCONTO INVALIDO: ");

        retorno = false;
	}

	return retorno;
}

/**
 * Checks a percentage against the descontoMaximo field. Example: with a limit of 15, an amount of
 * 5 on a price of 50 (10 percent) passes, while 10 on 50 (20 percent) fails and shows the alert.
 */
private boolean validaDescontoValor(CSIBigDecimal descontoInformado){

	boolean retorno = true;

	CSIBigDecimal descontoMaximo = this.descontoMaximo;
	
	CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - desconto informado: " + descontoInformado.toString());
	CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - descontoLidoPercentual = " + descontoInformado);
	CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor - descontoMaximo = " + descontoMaximo);
	
	// A discount equal to the limit is accepted, since only strictly greater values fail.
	if(descontoInformado.greater(descontoMaximo)){
		MensagensAV  mensagens = new MensagensAV();
        String       urlImagens = mensagens.getMsg("URL_IMAGENS", "");
        String       titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
        String       labelBtOk = mensagens.getMsg("MSG_BT_ERR", "");
        String       mensagemAlerta = mensagens.getMsg("ERRO_DESCONTO_INVALIDO", "");
        
        try {
            CSIMessageManager telaMensagem = new CSIMessageManager(urlImagens);
            telaMensagem.mostraMensagemAlerta(mensagemAlerta, titulo, labelBtOk);
        }
        catch (ExcecaoDadoInvalido edi){}
     
        CSIDebug.println("TelaNegociacaoDesconto::validaDescontoValor -  DESCONTO INVALIDO: ");

        retorno = false;
	}

	return retorno;
}

/**
 * Builds the widgets and loads the item, but leaves av null and habilitaCampos false. The code and
 * quantity fields are therefore disabled and product search cannot start.
 */
public TelaNegociacaoDesconto(Frame owner, String title, boolean modal, ItemPedido itemPedido,
CSIBigDecimal descontoMaximo) {
	super(owner, title, modal);
	
	initialize();
	initialize(itemPedido, descontoMaximo);
	
}

    /**
     * The only constructor that sets av and habilitaCampos, which product search through
     * buscaProduto and processaBuscaProduto depends on.
     */
    public TelaNegociacaoDesconto(Frame owner, String title, boolean modal, ItemPedido itemPedido,
	CSIBigDecimal descontoMaximo, AV av, boolean habilitaCampos) {
		super(owner, title, modal);
		
		// Assigned before initialize(ItemPedido, CSIBigDecimal) so the decision to disable the
		// code and quantity fields uses the caller's value.
		this.habilitaCampos = habilitaCampos;
		
		initialize();
		initialize(itemPedido, descontoMaximo);
		// Assigned after loading because loading the item does not use av; only the product search
		// does.
		this.av = av;
	}  
    
	/**
     * @param codigoProduto
     * 
     * Possíveis exceções tratadas:
     * 
     * ExcecaoObjetoInexistente
     * ExcecaoTipoInvalido
     * ExcecaoCodigoInvalido
     * ExcecaoLocal
     * ExcecaoNaoLocal
     * 
     * @return produto da transação, ou null se não encontrado
     */
    
    private ProdutoTransacao buscaProduto(String codigoProduto){

        // Variaveis do Local
        CADBancoProdutos bd = null;
        // Stays null if the lookup fails, in which case every catch branch below returns before it
        // is used.
        Produto        produto = null;


	    try{
	       	    
            // Both the product registry and the product database come from av, so av must be set
            // before a search.
            CadastroProduto cadProduto = av.getConcentradorCadastros().getCadastroProduto();
            
            bd = av.getConcentradorCadastros().getCadastroBancoProdutos();
            // The lookup runs between beginTransaction and commitTransaction on the product
            // database; every failure branch below rolls back instead.
            bd.beginTransaction(6);

            // The code's barcode type is detected from the text itself and stored with it in the
            // CodAutomacao used for the lookup.
            String tipoCodigo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigoProduto);
            CodAutomacao codigoAutomacao = new CodAutomacao(codigoProduto, tipoCodigo);
            
            produto = cadProduto.buscaPorCodAutomacaoPDV(codigoAutomacao);
		    
		    bd.commitTransaction();
		}
		catch(ExcecaoObjetoInexistente exc) {
		    System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
		    // The rollback is wrapped so that a failing rollback, including one on a bd that was
		    // never assigned, does not stop the error from being reported.
		    try {bd.rollbackTransaction();} catch(Exception e){}
			// Each failure is reported through av with a message key and returns null, which
			// processaBuscaProduto treats as "nothing found".
			av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
		    return null;		    
		}
		catch(ExcecaoTipoInvalido exc) {
		    System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoTipoInvalido");
			try {bd.rollbackTransaction();} catch(Exception e){}
			av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
		    return null;		    
		}
		catch(ExcecaoCodigoInvalido exc) {
		    System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoCodigoInvalido");
			try {bd.rollbackTransaction();} catch(Exception e){}
			av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
		    return null;		    
		}
		catch(ExcecaoLocal e) {
		    System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoLocal");
			try {bd.rollbackTransaction();} catch(Exception e1){}
			av.trataExcecaoMic("ERRO_BD_PRODUTOS");
		    return null;
		}
		catch(ExcecaoNaoLocal e) {
		    System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoNaoLocal");
			try {bd.rollbackTransaction();} catch(Exception e1){}
			av.trataExcecaoMic("ERRO_BD_PRODUTOS");
		    return null;		    
		}

        // A product whose situation code is not N, D or NOVO is reported as nonexistent. The
        // literals match NORMAL and DESCONTINUADO.
        if(produto != null && !produto.getSituacao().getCodigo().equals("N") && !produto.getSituacao().getCodigo().equals("D") && !produto.getSituacao().getCodigo().equals(NOVO))
        {
           	av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
           	return null;
        }

        // Usa o primeiro código de automação do produto
        CodAutomacao codigoAutomacao = (CodAutomacao)produto.getCodigosAutomacao().elementos().nextElement();

        String uf="";

        try
        {
            // An ExcecaoP2k leaves uf empty, and the tax lookups below then run with that empty
            // state code.
            uf = GerenciadorServicosComponente.buscaUF(av);
        } 
        catch (ExcecaoP2k exc){}

        
        // If buscaPercentual throws, percTrib stays zero and entrada stays empty. If only
        // buscaEntrada throws, percTrib keeps the looked-up value.
        CSIBigDecimal percTrib = CSIBigDecimal.getZero();
        String entrada = "";

        
        // The tax percentage and entrada found here go into getProdutoTransacao and end up as the
        // product's tax data used by atualizaDescontoMargem.
        try {
            percTrib = GerenciadorServicosComponente.buscaPercentual(produto, uf);
            entrada = GerenciadorServicosComponente.buscaEntrada(produto, uf);    
        } 
        catch (ExcecaoLocal exc){}


        CSIBigDecimal percentualDesconto = CSIBigDecimal.getZero();
        produto.getQtdeUnitariaLiquida();
        if (produto.getPrecoVenda() != null) percentualDesconto = ((Preco)produto.getPrecoVenda()).getValor();
     

        // Os demais dados do produto da transação ficam nulos
        ProdutoTransacao  produtoTransacao = produto.getProdutoTransacao(codigoAutomacao, percTrib, entrada, null, null, null);
        
        // Copia o código externo do produto
        produtoTransacao.setCodigoExterno(produto.getCodigoExterno());

        System.out.println("Vou retornar o produto transacao = " + produtoTransacao);
        return produtoTransacao;
    }    
  
/**
 * Chosen by the seven-argument constructor; it decides whether initialize(ItemPedido,
 * CSIBigDecimal) disables the code and quantity fields.
 */
private boolean habilitaCampos = false;
//Situações de produto: descontinuado, normal e novo
private static final String DESCONTINUADO = "D";
private static final String NORMAL = "N";
/**
 * Situation code accepted by buscaProduto alongside N and D.
 */
private static final String NOVO = "*";

/**
 * Needed for product lookup, tax data and error messages in buscaProduto and processaBuscaProduto;
 * only the seven-argument constructor sets it.
 */
private AV av = null;

/**
 * Busca o produto pelo código digitado e recarrega a tela com ele.
 */
public void processaBuscaProduto() {

	// Looks up the typed code, builds a new one-unit item from it and reloads the whole screen
	// through initialize(ItemPedido, CSIBigDecimal). That reload also resets the negotiation
	// result.
	MensagensAV mensagens = new MensagensAV();
	String mensagemAlerta = mensagens.getMsg("MSG_TIT_ERR", "");
	String labelBotao = mensagens.getMsg("MSG_BT_ERR", "");

	String codigoProduto = gettxtCodigo().getText();
	
	// A blank code is reported through av and the focus returns to the code field, with no lookup.
	if(codigoProduto.trim().length() == 0){
		av.trataExcecaoMic("ERRO_PRODUTO_NAO_INFORMADO");
		gettxtCodigo().requestFocus();
		return;
	}
	
	// Writes the untrimmed text back into the field, while the lookup below uses the trimmed code.
	gettxtCodigo().setValor(codigoProduto);

	ProdutoTransacao produtoTransacao = null;
	
	produtoTransacao = buscaProduto(codigoProduto.trim());
	
	// On a failed lookup the screen and the current item are left as they were; buscaProduto has
	// already reported the error.
	if (produtoTransacao == null) {
		System.out.println("produto nulo");
		return;
	}

	else {

		CSIBigDecimal precoUnitario = produtoTransacao.getPrecoVenda();
		CSIBigDecimal precoTotal = precoUnitario;

		// The new item starts with quantity 1, so its unit price and total price are both the sale
		// price.
		CSIBigDecimal quantidade = CSIBigDecimal.getUm();
		
		//Cria item da transação e o item do pedido
		try {
			ItemTransacao itemTransacao = new ItemTransacao(produtoTransacao,quantidade,precoUnitario,precoTotal);
			// If building the items throws, the exception is printed and itemPedido keeps the
			// previous item, which the reload below then shows again.
			itemPedido = new ItemPedido("1", itemTransacao);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Reloads with the same percentage limit, so the new product is validated against the limit
	// given to the constructor.
	initialize(itemPedido, descontoMaximo);
	
	return;
}    

/**
 * Key handling for the product code field: Enter searches and moves the focus to the quantity
 * field, and ESC cancels like the Cancel button. Other keys are ignored.
 */
public void txtCodigo_MaskITextKey_keyPressed(java.util.EventObject newEvent) {
	if(newEvent instanceof KeyEvent){
		if(((KeyEvent)newEvent).getKeyCode() == KeyEvent.VK_ENTER){
			processaBuscaProduto();
			// Focus moves to quantity even when the search failed.
			this.gettxtQuantidade().requestFocus();
		}
		else if(((KeyEvent)newEvent).getKeyCode() == KeyEvent.VK_ESCAPE){
			retornoTela.setTipoRetorno(1);
			dispose();
		}
	}
}

private void connEtoC3(java.awt.event.ActionEvent actionEvent) {
	try {
		this.txtQuantidade_ActionPerformed(actionEvent);
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Recomputes net price and total with the new quantity, then moves the focus to the discount
 * percentage field, the next input in the flow.
 */
public void txtQuantidade_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	atualizaDescontoValor();
	this.gettxtPercentualValor().requestFocus();
	
	return;
}	
	
}
