/*
 * Builds a sales transaction maintenance screen from Swing and CSI components. Each component is
 * created on its first request by a private getter, which then keeps it in its field. The frame
 * getter installs the content pane. The tab getter builds three tabs (sold items, payments and
 * information), and each tab's getter pulls in its own labels, inputs and relationship grids, so
 * one call can assemble a whole subtree. Every builder wraps its steps in a try that passes any
 * Throwable to handleException. The public methods supply the message texts for missing and
 * duplicate keys, the version number and a fixed type code, and habilitaOperacoes maps four access
 * flags onto the operation buttons.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * Sales transaction screen. Holds the lazily built GUI components (frame, tabs,
 * labels, input fields and panels) and the helpers that read messages and
 * enable or disable the operation buttons.
 */
@SuppressWarnings("serial")
public class TelaTransacaoVendaR extends CSIManutencaoCadastro
		implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {
	/**
	 * Every ivj field starts null and is filled by its matching getter on the first call. Other
	 * code should go through the getter, because the field stays null until that getter has run
	 * once. Once a field is assigned, later calls return it as it is, even if a step after the
	 * assignment threw.
	 */
	private CSIFrame ivjframePrincipal = null;
	private CSIFrameStatusBar ivjstatusBar = null;
	private JTabbedPane ivjpastas = null;
	private CSILabel ivjlbLoja = null;
	private CSILabel ivjlbData = null;
	private CSILabel ivjlbPDV = null;
	private CSILabel ivjlbNSU = null;
	private JPanel ivjinformacoes = null;
	private JPanel ivjitensVendidos = null;
	private JPanel ivjpagamentos = null;
	private CSILabel ivjlbHora = null;
	private CSITime ivjtmHora = null;
	private CSILabel ivjlbNumeroCupom = null;
	private CSILabel ivjlbTipoCupom = null;
	private CSINumeric ivjnmNumeroCupom = null;
	private JPanel ivjJPanel1 = null;
	private CSILabel ivjlbAutorizador = null;
	private CSILabel ivjlbOperador = null;
	private CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
	private BeanInformacoesPagamentos ivjinfoPagamentos = null;
	private CSIGenericRelacionamentoNNCompleto ivjrelNNPagamentos = null;
	private CSINumeric ivjnmNSU = null;

	/**
	 * Creates the frame on first call with DISPOSE_ON_CLOSE, so closing the window disposes that
	 * frame rather than ending the program. It is placed at x 24, y 14, 810 wide by 720 high.
	 */
	private CSIFrame getframePrincipal() {
		if (ivjframePrincipal == null) {
			try {
				ivjframePrincipal = new CSIFrame();
				ivjframePrincipal.setName("framePrincipal");
				ivjframePrincipal.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				ivjframePrincipal.setBounds(24, 14, 810, 720);
				ivjframePrincipal.settelaPrincipalCadastro(true);
				// Calling getframePrincipal here instead of using the field works because the
				// field was assigned above, so the getter returns it at once. Moving that
				// assignment below this line would make the getter recurse without end.
				getframePrincipal().setContentPane(getCSIFrameContentPane());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjframePrincipal;
	}
	/**
	 * Preferred, minimum and maximum size are all set to 560 by 110, so any layout that honours
	 * these hints keeps the bean at that one size.
	 */
	private BeanInformacoesPagamentos getinfoPagamentos() {
		if (ivjinfoPagamentos == null) {
			try {
				ivjinfoPagamentos = new BeanInformacoesPagamentos();
				ivjinfoPagamentos.setName("infoPagamentos");
				ivjinfoPagamentos.setPreferredSize(new Dimension(560, 110));
				ivjinfoPagamentos.setMaximumSize(new Dimension(560,110));
				ivjinfoPagamentos.setMinimumSize(new Dimension(560,110));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinfoPagamentos;
	}
	/**
	 * Lays out a two-column grid. Rows 0 to 2 pair a label in column 0 with its field in column 1,
	 * and row 3 holds JPanel1 across both columns.
	 */
	private JPanel getinformacoes() {
		if (ivjinformacoes == null) {
			try {
				ivjinformacoes = new JPanel();
				ivjinformacoes.setName("informacoes");
				ivjinformacoes.setLayout(new GridBagLayout());
				GridBagConstraints constraintslbHora = new GridBagConstraints();
				constraintslbHora.gridx = 0;
				constraintslbHora.gridy = 0;
				constraintslbHora.anchor = GridBagConstraints.WEST;
				constraintslbHora.insets = new Insets(12, 12, 0, 12);
				// The add goes through getinformacoes() while the panel is still being built. This
				// returns the field assigned above rather than recursing, which holds only because
				// the assignment comes first.
				getinformacoes().add(getlbHora(), constraintslbHora);
				GridBagConstraints constraintstmHora = new GridBagConstraints();
				constraintstmHora.gridx = 1;
				constraintstmHora.gridy = 0;
				constraintstmHora.anchor = GridBagConstraints.WEST;
				// The column 1 fields carry weightx 1.0 and the column 0 labels carry 0, so
				// GridBagLayout gives all spare width to column 1. For example, if the tab is 200
				// pixels wider than the rows need, all 200 go to the field column and the labels
				// keep their own width.
				constraintstmHora.weightx = 1.0;
				constraintstmHora.insets = new Insets(12, 0, 0, 12);
				getinformacoes().add(gettmHora(), constraintstmHora);
				GridBagConstraints constraintslbOperador = new GridBagConstraints();
				constraintslbOperador.gridx = 0;
				constraintslbOperador.gridy = 1;
				constraintslbOperador.anchor = GridBagConstraints.WEST;
				constraintslbOperador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbOperador(), constraintslbOperador);
				GridBagConstraints constraintsbiOperador = new GridBagConstraints();
				constraintsbiOperador.gridx = 1;
				constraintsbiOperador.gridy = 1;
				constraintsbiOperador.anchor = GridBagConstraints.WEST;
				constraintsbiOperador.weightx = 1.0;
				constraintsbiOperador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiOperador(), constraintsbiOperador);
				GridBagConstraints constraintslbAutorizador = new GridBagConstraints();
				constraintslbAutorizador.gridx = 0;
				constraintslbAutorizador.gridy = 2;
				constraintslbAutorizador.anchor = GridBagConstraints.WEST;
				constraintslbAutorizador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);
				GridBagConstraints constraintsbiAutorizador = new GridBagConstraints();
				constraintsbiAutorizador.gridx = 1;
				constraintsbiAutorizador.gridy = 2;
				constraintsbiAutorizador.anchor = GridBagConstraints.WEST;
				constraintsbiAutorizador.weightx = 1.0;
				constraintsbiAutorizador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);
				// Row 3 spans both columns with fill BOTH and weighty 1.0, so JPanel1 takes all
				// leftover height and width. That pushes the three label rows to the top of the
				// tab.
				GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 0;
				constraintsJPanel1.gridy = 3;
				constraintsJPanel1.gridwidth = 2;
				constraintsJPanel1.fill = GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new Insets(12, 4, 4, 4);
				getinformacoes().add(getJPanel1(), constraintsJPanel1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinformacoes;
	}
	/**
	 * Stacks three rows in a single column: the item info bean on top, filled only horizontally;
	 * the item grid in the middle; and the total bean at the bottom.
	 */
	private JPanel getitensVendidos() {
		if (ivjitensVendidos == null) {
			try {
				ivjitensVendidos = new JPanel();
				ivjitensVendidos.setName("itensVendidos");
				ivjitensVendidos.setLayout(new GridBagLayout());
				GridBagConstraints constraintsbeanInfoItensVendidos = new GridBagConstraints();
				constraintsbeanInfoItensVendidos.gridx = 0;
				constraintsbeanInfoItensVendidos.gridy = 0;
				constraintsbeanInfoItensVendidos.fill = GridBagConstraints.HORIZONTAL;
				constraintsbeanInfoItensVendidos.anchor = GridBagConstraints.WEST;
				constraintsbeanInfoItensVendidos.insets = new Insets(12, 12, 0, 12);
				getitensVendidos().add(getbeanInfoItensVendidos(), constraintsbeanInfoItensVendidos);
				// Only this row has weighty 1.0, so the item grid alone grows when the tab gets
				// taller. The rows above and below keep their preferred heights.
				GridBagConstraints constraintsrelNNCompleto = new GridBagConstraints();
				constraintsrelNNCompleto.gridx = 0;
				constraintsrelNNCompleto.gridy = 1;
				constraintsrelNNCompleto.fill = GridBagConstraints.BOTH;
				constraintsrelNNCompleto.weightx = 1.0;
				constraintsrelNNCompleto.weighty = 1.0;
				constraintsrelNNCompleto.insets = new Insets(12, 12, 0, 12);
				getitensVendidos().add(getrelNNCompleto(), constraintsrelNNCompleto);
				// With anchor WEST, no fill and no weight, the total bean keeps its own width and
				// sits at the left edge under the grid.
				GridBagConstraints constraintsbeanValorTotal = new GridBagConstraints();
				constraintsbeanValorTotal.gridx = 0;
				constraintsbeanValorTotal.gridy = 2;
				constraintsbeanValorTotal.anchor = GridBagConstraints.WEST;
				constraintsbeanValorTotal.insets = new Insets(12, 12, 12, 12);
				getitensVendidos().add(getbeanValorTotal(), constraintsbeanValorTotal);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjitensVendidos;
	}
	/**
	 * A null layout means anything later added here must be given explicit bounds, since no layout
	 * manager will size or place it.
	 */
	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	
	private void handleException(Throwable exception) {
	}

	

	
	private CSILabel getlbAutorizador() {
		if (ivjlbAutorizador == null) {
			try {
				ivjlbAutorizador = new CSILabel();
				ivjlbAutorizador.setName("lbAutorizador");
				ivjlbAutorizador.setText("lbAutorizador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbAutorizador;
	}
	/**
	 * lbData, lbLoja, lbNSU and lbPDV, and the nmNSU field, pass 0 to setsitCadastro. The other
	 * labels here do not call it.
	 */
	private CSILabel getlbData() {
		if (ivjlbData == null) {
			try {
				ivjlbData = new CSILabel();
				ivjlbData.setName("lbData");
				ivjlbData.setsitCadastro(0);
				ivjlbData.setText("lbData");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbData;
	}
	private CSILabel getlbHora() {
		if (ivjlbHora == null) {
			try {
				ivjlbHora = new CSILabel();
				ivjlbHora.setName("lbHora");
				ivjlbHora.setText("lbHora");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHora;
	}
	private CSILabel getlbLoja() {
		if (ivjlbLoja == null) {
			try {
				ivjlbLoja = new CSILabel();
				ivjlbLoja.setName("lbLoja");
				ivjlbLoja.setsitCadastro(0);
				ivjlbLoja.setText("lbLoja");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbLoja;
	}
	private CSILabel getlbNSU() {
		if (ivjlbNSU == null) {
			try {
				ivjlbNSU = new CSILabel();
				ivjlbNSU.setName("lbNSU");
				ivjlbNSU.setsitCadastro(0);
				ivjlbNSU.setText("lbNSU");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNSU;
	}
	private CSILabel getlbNumeroCupom() {
		if (ivjlbNumeroCupom == null) {
			try {
				ivjlbNumeroCupom = new CSILabel();
				ivjlbNumeroCupom.setName("lbNumeroCupom");
				ivjlbNumeroCupom.setText("Numero_do_Cupom:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumeroCupom;
	}
	private CSILabel getlbOperador() {
		if (ivjlbOperador == null) {
			try {
				ivjlbOperador = new CSILabel();
				ivjlbOperador.setName("lbOperador");
				ivjlbOperador.setText("lbOperador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbOperador;
	}
	private CSILabel getlbPDV() {
		if (ivjlbPDV == null) {
			try {
				ivjlbPDV = new CSILabel();
				ivjlbPDV.setName("lbPDV");
				ivjlbPDV.setsitCadastro(0);
				ivjlbPDV.setText("lbPDV");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPDV;
	}
	private CSILabel getlbTipoCupom() {
		if (ivjlbTipoCupom == null) {
			try {
				ivjlbTipoCupom = new CSILabel();
				ivjlbTipoCupom.setName("lbTipoCupom");
				ivjlbTipoCupom.setText("lbTipoCupom");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTipoCupom;
	}
	
	/**
	 * Looks up the TRANS_VENDA_INEXISTENTE text through getConstantes().busca. If busca throws
	 * ExcecaoObjetoInexistente, the method returns null instead of passing the exception on, so
	 * callers must handle a null message.
	 */
	public String getMsgChaveInexistente() {
		try {
			return getConstantes().busca("TRANS_VENDA_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}
	
	/**
	 * Same lookup pattern for the TRANS_VENDA_JA_EXISTENTE key. A missing key again yields null
	 * rather than an exception.
	 */
	public String getMsgChaveJaExistente() {
		try {
			return getConstantes().busca("TRANS_VENDA_JA_EXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}
	/**
	 * Passes 6 to setTamanho, where the coupon number field below passes 10. The two numeric
	 * inputs differ only in this value and in the setsitCadastro call.
	 */
	private CSINumeric getnmNSU() {
		if (ivjnmNSU == null) {
			try {
				ivjnmNSU = new CSINumeric();
				ivjnmNSU.setName("nmNSU");
				ivjnmNSU.setsitCadastro(0);
				ivjnmNSU.setTamanho(6);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNSU;
	}
	private CSINumeric getnmNumeroCupom() {
		if (ivjnmNumeroCupom == null) {
			try {
				ivjnmNumeroCupom = new CSINumeric();
				ivjnmNumeroCupom.setName("nmNumeroCupom");
				ivjnmNumeroCupom.setTamanho(10);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNumeroCupom;
	}
	/**
	 * Passes on the value of getNumVersaoObj unchanged.
	 */
	public int getNumeroVersao() {
		return getNumVersaoObj();
	}
	/**
	 * Three rows, each spanning two columns: the payments bean filled horizontally, the payment
	 * grid taking all leftover height through weighty 1.0, and the paid and balance bean at the
	 * bottom.
	 */
	private JPanel getpagamentos() {
		if (ivjpagamentos == null) {
			try {
				ivjpagamentos = new JPanel();
				ivjpagamentos.setName("pagamentos");
				ivjpagamentos.setLayout(new GridBagLayout());
				GridBagConstraints constraintsinfoPagamentos = new GridBagConstraints();
				constraintsinfoPagamentos.gridx = 0;
				constraintsinfoPagamentos.gridy = 0;
				constraintsinfoPagamentos.gridwidth = 2;
				constraintsinfoPagamentos.fill = GridBagConstraints.HORIZONTAL;
				constraintsinfoPagamentos.anchor = GridBagConstraints.WEST;
				constraintsinfoPagamentos.insets = new Insets(10, 10, 0, 12);
				getpagamentos().add(getinfoPagamentos(), constraintsinfoPagamentos);
				GridBagConstraints constraintsrelNNPagamentos = new GridBagConstraints();
				constraintsrelNNPagamentos.gridx = 0;
				constraintsrelNNPagamentos.gridy = 1;
				constraintsrelNNPagamentos.gridwidth = 2;
				constraintsrelNNPagamentos.fill = GridBagConstraints.BOTH;
				constraintsrelNNPagamentos.anchor = GridBagConstraints.WEST;
				constraintsrelNNPagamentos.weightx = 1.0;
				constraintsrelNNPagamentos.weighty = 1.0;
				constraintsrelNNPagamentos.insets = new Insets(12, 12, 0, 12);
				getpagamentos().add(getrelNNPagamentos(), constraintsrelNNPagamentos);
				// This row has weightx 1.0 but no fill and anchor WEST, so the extra width becomes
				// empty space and the bean stays at its preferred width at the left.
				GridBagConstraints constraintsbeanTotalPagoSaldo = new GridBagConstraints();
				constraintsbeanTotalPagoSaldo.gridx = 0;
				constraintsbeanTotalPagoSaldo.gridy = 2;
				constraintsbeanTotalPagoSaldo.anchor = GridBagConstraints.WEST;
				constraintsbeanTotalPagoSaldo.weightx = 1.0;
				constraintsbeanTotalPagoSaldo.insets = new Insets(12, 12, 12, 12);
				getpagamentos().add(getbeanTotalPagoSaldo(), constraintsbeanTotalPagoSaldo);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpagamentos;
	}
	/**
	 * The tab pane is fixed at 760 by 480 through all three size hints. Building it calls the
	 * three tab getters, so the first call here constructs nearly every component in the screen.
	 */
	private JTabbedPane getpastas() {
		if (ivjpastas == null) {
			try {
				ivjpastas = new JTabbedPane();
				ivjpastas.setName("pastas");
				ivjpastas.setPreferredSize(new Dimension(760,480));
				ivjpastas.setMinimumSize(new Dimension(760,480));
				ivjpastas.setMaximumSize(new Dimension(760, 480));
				// The indices 0, 1 and 2 set the tab order: items first, payments second,
				// information third. insertTab rejects an index above the current tab count, so
				// reordering means changing these indices together, in insertion order.
				ivjpastas.insertTab("Itens_Vendidos_", null, getitensVendidos(), null, 0);
				ivjpastas.insertTab("Pagamentos_", null, getpagamentos(), null, 1);
				ivjpastas.insertTab("Informacoes_", null, getinformacoes(), null, 2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpastas;
	}
	/**
	 * Only the item grid gets a number format through setFormatoNumero. The payments grid below is
	 * built with just its name.
	 */
	private CSIGenericRelacionamentoNNCompleto getrelNNCompleto() {
		if (ivjrelNNCompleto == null) {
			try {
				ivjrelNNCompleto = new CSIGenericRelacionamentoNNCompleto();
				ivjrelNNCompleto.setName("relNNCompleto");
				ivjrelNNCompleto.setFormatoNumero("ZZZ.ZZ9,999");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNCompleto;
	}
	private CSIGenericRelacionamentoNNCompleto getrelNNPagamentos() {
		if (ivjrelNNPagamentos == null) {
			try {
				ivjrelNNPagamentos = new CSIGenericRelacionamentoNNCompleto();
				ivjrelNNPagamentos.setName("relNNPagamentos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNPagamentos;
	}
	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			try {
				ivjstatusBar = new CSIFrameStatusBar();
				ivjstatusBar.setName("statusBar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatusBar;
	}
	public int getTipoCadastro() {
		return 88;
	}
	/**
	 * Built with only a name. It sits at row 0, column 1 of the information tab, beside lbHora.
	 */
	private CSITime gettmHora() {
		if (ivjtmHora == null) {
			try {
				ivjtmHora = new CSITime();
				ivjtmHora.setName("tmHora");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmHora;
	}
	/**
	 * Pushes four access flags onto two button bars. Include, alter and delete go to getctButtons,
	 * and the access flag goes to getaccessButtons. For example, (true, false, false, true)
	 * enables include, new and access and disables alter and delete. The method returns true in
	 * every case, so its result carries no success or failure information.
	 */
	private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
		// habilita/desabilita determinadas operacoes
		getctButtons().sethabilitaFuncaoInclui(acessoInc);
		getctButtons().sethabilitaFuncaoAltera(acessoAlt);
		getctButtons().sethabilitaFuncaoExclui(acessoExc);
		getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		// habilita o botao de novo se o acesso No botão de inclusão estiver ativo.
		getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
		return true;
	}

	

}
