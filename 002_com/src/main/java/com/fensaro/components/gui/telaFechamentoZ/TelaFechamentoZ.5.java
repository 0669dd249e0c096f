/*
 * Builds the Swing layout for a maintenance screen that extends CSIManutencaoCadastro: a five-tab
 * pane (Pagamentos, Sangrias, Impostos, Dados Fiscais, Outros) whose pages show labelled totals
 * such as coupon and item counts, cancelled values, discounts and charges. Every component comes
 * from a private lazy getter that creates it on the first call, stores it in its field and returns
 * that same instance from then on. Container getters pull in their children through those getters,
 * so calling getJTabbedPane1 builds the whole component tree in one pass. Every getter sends any
 * Throwable to handleException instead of throwing it. The public methods give the base class its
 * message texts, looked up by key, along with a version number and a fixed type code.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TelaFechamentoZ extends CSIManutencaoCadastro {
	
	/**
	 * Each component field starts null and is set only by its own getter; that null test is the
	 * create-once flag, so code should reach components through the getters and not read these
	 * fields directly.
	 */
	private CSILabel ivjlblLoja = null;
	private CSILabel ivjlblData = null;
	private CSILabel ivjlblPDV = null;
	private CSILabel ivjlblNSU = null;
	private CSILabel ivjlblAutorizador = null;
	private CSILabel ivjlblTroco = null;
	private CSILabel ivjlblTotalClientes = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private JPanel ivjPage = null;
	private JPanel ivjJPanel2 = null;
	private CSILabel ivjlblDtdeCupons = null;
	private CSILabel ivjlblQtdeCuponsCancelados = null;
	private CSILabel ivjlblQtdeItens = null;
	private CSILabel ivjlblQtdeItensCancelados = null;
	private CSILabel ivjlblValorItensCancelados = null;
	private CSILabel ivjlblValorDescontos = null;
	private CSILabel ivjlblValorEncargos = null;
	private CSILabel ivjlblCampoCalculado = null;
	/**
	 * Builds the page shown under the "Outros" tab: a two-column grid with captions in column 0
	 * and value beans in column 1 (rows 1 to 7), a caption and a calculate button in columns 2 and
	 * 3 of row 0, and a nested panel across row 8.
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				// The field is assigned before any child is added, so the getJPanel2() calls below
				// return this same panel instead of recursing. If a later step throws, the partly
				// filled panel stays in the field and later calls return it as it is.
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(new GridBagLayout());
				GridBagConstraints constraintslblDtdeCupons = new GridBagConstraints();
				constraintslblDtdeCupons.gridx = 0;
				constraintslblDtdeCupons.gridy = 1;
				constraintslblDtdeCupons.anchor = GridBagConstraints.WEST;
				// Only the first caption carries weightx, so spare width goes to column 0 instead
				// of the captions hugging the left edge.
				constraintslblDtdeCupons.weightx = 1.0D;
				// Row 1 gets a 12-pixel top inset and rows 2 to 6 get 6, which gives a 12-pixel
				// outer margin above the list and 6 pixels between rows; row 7 adds a 12-pixel
				// bottom inset to close the list.
				constraintslblDtdeCupons.insets = new Insets(12, 12, 0, 12);
				getJPanel2().add(getlblDtdeCupons(), constraintslblDtdeCupons);
				GridBagConstraints constraintslblQtdeCuponsCancelados = new GridBagConstraints();
				constraintslblQtdeCuponsCancelados.gridx = 0;
				constraintslblQtdeCuponsCancelados.gridy = 2;
				constraintslblQtdeCuponsCancelados.anchor = GridBagConstraints.WEST;
				constraintslblQtdeCuponsCancelados.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeCuponsCancelados(), constraintslblQtdeCuponsCancelados);
				GridBagConstraints constraintslblQtdeItens = new GridBagConstraints();
				constraintslblQtdeItens.gridx = 0;
				constraintslblQtdeItens.gridy = 3;
				constraintslblQtdeItens.anchor = GridBagConstraints.WEST;
				constraintslblQtdeItens.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItens(), constraintslblQtdeItens);
				GridBagConstraints constraintslblQtdeItensCancelados = new GridBagConstraints();
				constraintslblQtdeItensCancelados.gridx = 0;
				constraintslblQtdeItensCancelados.gridy = 4;
				constraintslblQtdeItensCancelados.anchor = GridBagConstraints.WEST;
				constraintslblQtdeItensCancelados.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItensCancelados(), constraintslblQtdeItensCancelados);
				GridBagConstraints constraintslblValorItensCancelados = new GridBagConstraints();
				constraintslblValorItensCancelados.gridx = 0;
				constraintslblValorItensCancelados.gridy = 5;
				constraintslblValorItensCancelados.anchor = GridBagConstraints.WEST;
				constraintslblValorItensCancelados.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorItensCancelados(), constraintslblValorItensCancelados);
				GridBagConstraints constraintslblValorDescontos = new GridBagConstraints();
				constraintslblValorDescontos.gridx = 0;
				constraintslblValorDescontos.gridy = 6;
				constraintslblValorDescontos.anchor = GridBagConstraints.WEST;
				constraintslblValorDescontos.insets = new Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorDescontos(), constraintslblValorDescontos);
				GridBagConstraints constraintslblValorEncargos = new GridBagConstraints();
				constraintslblValorEncargos.gridx = 0;
				constraintslblValorEncargos.gridy = 7;
				constraintslblValorEncargos.anchor = GridBagConstraints.WEST;
				constraintslblValorEncargos.insets = new Insets(6, 12, 12, 12);
				getJPanel2().add(getlblValorEncargos(), constraintslblValorEncargos);
				// Value beans sit in column 1 on the same rows as their captions (1 to 7), so a
				// new pair must use the same gridy in both columns to stay aligned.
				GridBagConstraints constraintsbeanQtdCupons = new GridBagConstraints();
				constraintsbeanQtdCupons.gridx = 1;
				constraintsbeanQtdCupons.gridy = 1;
				constraintsbeanQtdCupons.anchor = GridBagConstraints.WEST;
				// The count beans in rows 1 to 4 carry weightx 1.0, but the value beans in rows 5
				// to 7 leave it at the default of 0. Column weight is the largest in the column,
				// so column 1 still gets a share of the spare width.
				constraintsbeanQtdCupons.weightx = 1.0D;
				constraintsbeanQtdCupons.insets = new Insets(12, 0, 0, 12);
				getJPanel2().add(getbeanQtdCupons(), constraintsbeanQtdCupons);
				GridBagConstraints constraintsbeanQtdCuponsCancelados = new GridBagConstraints();
				constraintsbeanQtdCuponsCancelados.gridx = 1;
				constraintsbeanQtdCuponsCancelados.gridy = 2;
				constraintsbeanQtdCuponsCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdCuponsCancelados.weightx = 1.0D;
				constraintsbeanQtdCuponsCancelados.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdCuponsCancelados(), constraintsbeanQtdCuponsCancelados);
				GridBagConstraints constraintsbeanQtdItens = new GridBagConstraints();
				constraintsbeanQtdItens.gridx = 1;
				constraintsbeanQtdItens.gridy = 3;
				constraintsbeanQtdItens.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdItens.weightx = 1.0D;
				constraintsbeanQtdItens.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItens(), constraintsbeanQtdItens);
				GridBagConstraints constraintsbeanQtdItensCancelados = new GridBagConstraints();
				constraintsbeanQtdItensCancelados.gridx = 1;
				constraintsbeanQtdItensCancelados.gridy = 4;
				constraintsbeanQtdItensCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanQtdItensCancelados.weightx = 1.0D;
				constraintsbeanQtdItensCancelados.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItensCancelados(), constraintsbeanQtdItensCancelados);
				GridBagConstraints constraintsbeanValorItensCancelados = new GridBagConstraints();
				constraintsbeanValorItensCancelados.gridx = 1;
				constraintsbeanValorItensCancelados.gridy = 5;
				constraintsbeanValorItensCancelados.anchor = GridBagConstraints.WEST;
				constraintsbeanValorItensCancelados.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorItensCancelados(), constraintsbeanValorItensCancelados);
				GridBagConstraints constraintsbeanValorDescontos = new GridBagConstraints();
				constraintsbeanValorDescontos.gridx = 1;
				constraintsbeanValorDescontos.gridy = 6;
				constraintsbeanValorDescontos.anchor = GridBagConstraints.WEST;
				constraintsbeanValorDescontos.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorDescontos(), constraintsbeanValorDescontos);
				GridBagConstraints constraintsbeanValorEncargos = new GridBagConstraints();
				constraintsbeanValorEncargos.gridx = 1;
				constraintsbeanValorEncargos.gridy = 7;
				constraintsbeanValorEncargos.anchor = GridBagConstraints.WEST;
				constraintsbeanValorEncargos.insets = new Insets(6, 0, 12, 12);
				getJPanel2().add(getbeanValorEncargos(), constraintsbeanValorEncargos);
				// Row 0 holds only this caption and the button, so it sits above and to the right
				// of the label/value list. Columns 0 and 1 of row 0 stay empty.
				GridBagConstraints constraintslblCampoCalculado = new GridBagConstraints();
				constraintslblCampoCalculado.gridx = 2;
				constraintslblCampoCalculado.gridy = 0;
				constraintslblCampoCalculado.anchor = GridBagConstraints.EAST;
				constraintslblCampoCalculado.insets = new Insets(12, 0, 0, 6);
				getJPanel2().add(getlblCampoCalculado(), constraintslblCampoCalculado);
				GridBagConstraints constraintsbtnCalculo = new GridBagConstraints();
				constraintsbtnCalculo.gridx = 3;
				constraintsbtnCalculo.gridy = 0;
				constraintsbtnCalculo.anchor = GridBagConstraints.WEST;
				constraintsbtnCalculo.insets = new Insets(12, 0, 0, 12);
				getJPanel2().add(getbtnCalculo(), constraintsbtnCalculo);
				// Spans all four columns (gridwidth 4) and fills both ways with weighty 1.0.
				// Because it is the only component with vertical weight, this bottom panel takes
				// all the extra height of the page.
				GridBagConstraints constraintsJPanel4 = new GridBagConstraints();
				constraintsJPanel4.gridx = 0;
				constraintsJPanel4.gridy = 8;
				constraintsJPanel4.gridwidth = 4;
				constraintsJPanel4.fill = GridBagConstraints.BOTH;
				constraintsJPanel4.weightx = 1.0D;
				constraintsJPanel4.weighty = 1.0D;
				constraintsJPanel4.insets = new Insets(4, 4, 4, 4);
				getJPanel2().add(getJPanel4(), constraintsJPanel4);
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjJPanel2;
	}
	/**
	 * Creates the tab pane that holds the five pages and fixes its preferred and minimum size at
	 * 660x500, so the layout never shrinks it below that.
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setPreferredSize(new Dimension(660, 500));
				ivjJTabbedPane1.setMinimumSize(new Dimension(660, 500));
				// Each insert index equals the current tab count, so these calls append in order.
				// Pagamentos ends up at index 0 and Outros at index 4; code that selects tabs by
				// index depends on this order.
				ivjJTabbedPane1.insertTab("Pagamentos", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Sangrias", null, getJPanel1(), null, 1);
				ivjJTabbedPane1.insertTab("Impostos", null, getImpostos(), null, 2);
				ivjJTabbedPane1.insertTab("Dados Fiscais", null, getDadosFiscais(), null, 3);
				ivjJTabbedPane1.insertTab("Outros", null, getJPanel2(), null, 4);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjJTabbedPane1;
	}
	/**
	 * Like the other caption getters below, this one creates the label once, names it for
	 * component lookup and sets its caption text. Any failure goes to handleException, and the
	 * field may then still be null.
	 */
	private CSILabel getlblAutorizador() {
		if (ivjlblAutorizador == null) {
			try {
				ivjlblAutorizador = new CSILabel();
				ivjlblAutorizador.setName("lblAutorizador");
				ivjlblAutorizador.setText("Autorizador");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblAutorizador;
	}
	private CSILabel getlblCampoCalculado() {
		if (ivjlblCampoCalculado == null) {
			try {
				ivjlblCampoCalculado = new CSILabel();
				ivjlblCampoCalculado.setName("lblCampoCalculado");
				ivjlblCampoCalculado.setText("Campo Calculado");
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblCampoCalculado;
	}
	/**
	 * Data, Loja, NSU and PDV are the only captions here that also call setsitCadastro(0); the
	 * others keep the label's default for that setting.
	 */
	private CSILabel getlblData() {
		if (ivjlblData == null) {
			try {
				ivjlblData = new CSILabel();
				ivjlblData.setName("lblData");
				ivjlblData.setsitCadastro(0);
				ivjlblData.setText("Data ");
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblData;
	}
	private CSILabel getlblDtdeCupons() {
		if (ivjlblDtdeCupons == null) {
			try {
				ivjlblDtdeCupons = new CSILabel();
				ivjlblDtdeCupons.setName("lblDtdeCupons");
				ivjlblDtdeCupons.setText("QTDE de Cupons");
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblDtdeCupons;
	}
	private CSILabel getlblLoja() {
		if (ivjlblLoja == null) {
			try {
				ivjlblLoja = new CSILabel();
				ivjlblLoja.setName("lblLoja");
				ivjlblLoja.setsitCadastro(0);
				ivjlblLoja.setText("Loja");
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblLoja;
	}
	private CSILabel getlblNSU() {
		if (ivjlblNSU == null) {
			try {
				ivjlblNSU = new CSILabel();
				ivjlblNSU.setName("lblNSU");
				ivjlblNSU.setsitCadastro(0);
				ivjlblNSU.setText("NSU");
			} catch (Throwable e) {				handleException(e);
			}
		}
		return ivjlblNSU;
	}
	private CSILabel getlblPDV() {
		if (ivjlblPDV == null) {
			try {
				ivjlblPDV = new CSILabel();
				ivjlblPDV.setName("lblPDV");
				ivjlblPDV.setsitCadastro(0);
				ivjlblPDV.setText("PDV");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblPDV;
	}
	private CSILabel getlblQtdeCuponsCancelados() {
		if (ivjlblQtdeCuponsCancelados == null) {
			try {
				ivjlblQtdeCuponsCancelados = new CSILabel();
				ivjlblQtdeCuponsCancelados.setName("lblQtdeCuponsCancelados");
				ivjlblQtdeCuponsCancelados.setText("QTDE de Cupons Cancelados");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblQtdeCuponsCancelados;
	}
	private CSILabel getlblQtdeItens() {
		if (ivjlblQtdeItens == null) {
			try {
				ivjlblQtdeItens = new CSILabel();
				ivjlblQtdeItens.setName("lblQtdeItens");
				ivjlblQtdeItens.setText("QTDE de Itens");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblQtdeItens;
	}
	private CSILabel getlblQtdeItensCancelados() {
		if (ivjlblQtdeItensCancelados == null) {
			try {
				ivjlblQtdeItensCancelados = new CSILabel();
				ivjlblQtdeItensCancelados.setName("lblQtdeItensCancelados");
				ivjlblQtdeItensCancelados.setText("QTDE de Itens Cancelados");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblQtdeItensCancelados;
	}
	private CSILabel getlblTotalClientes() {
		if (ivjlblTotalClientes == null) {
			try {
				ivjlblTotalClientes = new CSILabel();
				ivjlblTotalClientes.setName("lblTotalClientes");
				ivjlblTotalClientes.setText("Total de Clientes");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblTotalClientes;
	}
	private CSILabel getlblTroco() {
		if (ivjlblTroco == null) {
			try {
				ivjlblTroco = new CSILabel();
				ivjlblTroco.setName("lblTroco");
				ivjlblTroco.setText("Fundo de Troco");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblTroco;
	}
	private CSILabel getlblValorDescontos() {
		if (ivjlblValorDescontos == null) {
			try {
				ivjlblValorDescontos = new CSILabel();
				ivjlblValorDescontos.setName("lblValorDescontos");
				ivjlblValorDescontos.setText("Valor de Descontos");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblValorDescontos;
	}
	private CSILabel getlblValorEncargos() {
		if (ivjlblValorEncargos == null) {
			try {
				ivjlblValorEncargos = new CSILabel();
				ivjlblValorEncargos.setName("lblValorEncargos");
				ivjlblValorEncargos.setText("Valor de Encargos");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblValorEncargos;
	}
	private CSILabel getlblValorItensCancelados() {
		if (ivjlblValorItensCancelados == null) {
			try {
				ivjlblValorItensCancelados = new CSILabel();
				ivjlblValorItensCancelados.setName("lblValorItensCancelados");
				ivjlblValorItensCancelados.setText("Valor de Itens Cancelados");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjlblValorItensCancelados;
	}
	/**
	 * Returns the text stored under the key for a record that does not exist. When the lookup
	 * throws ExcecaoObjetoInexistente it returns null, so callers must handle a null message. Any
	 * other exception from the lookup is not caught here.
	 */
	public String getMsgChaveInexistente() {
		String result;
		try {
			result = getConstantes().busca("FECHAMENTOZ_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}
	/**
	 * Same lookup as getMsgChaveInexistente, but for the key used when a record already exists. It
	 * also returns null when that key is missing.
	 */
	public String getMsgChaveJaExistente() {
		String result;
		try {
			result = getConstantes().busca("FECHAMENTOZ_JA_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes on the value from getNumVersaoObj without change.
	 */
	public int getNumeroVersao() {
		return getNumVersaoObj();
	}
	/**
	 * Builds the "Pagamentos" page as a grid of three rows: the payment-form bean in row 0, the
	 * generic payment-form component in row 1 and the payments total in row 2.
	 */
	private JPanel getPage() {
		if (ivjPage == null) {
			try {
				ivjPage = new JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new GridBagLayout());
				GridBagConstraints constraintsBeanTotalPagamentos = new GridBagConstraints();
				constraintsBeanTotalPagamentos.gridx = 0;
				constraintsBeanTotalPagamentos.gridy = 2;
				constraintsBeanTotalPagamentos.gridwidth = 3;
				constraintsBeanTotalPagamentos.anchor = GridBagConstraints.WEST;
				constraintsBeanTotalPagamentos.weightx = 1.0D;
				constraintsBeanTotalPagamentos.insets = new Insets(6, 12, 12, 0);
				// The total is added first but placed in row 2, since GridBagLayout positions by
				// gridx/gridy and not by the order of add calls. It has no fill, so it keeps its
				// preferred size, anchored left. Its gridwidth of 3 is wider than the 2 used by
				// the rows above it.
				getPage().add(getBeanTotalPagamentos(), constraintsBeanTotalPagamentos);
				GridBagConstraints constraintsbeanFormaRecebimento = new GridBagConstraints();
				constraintsbeanFormaRecebimento.gridx = 0;
				constraintsbeanFormaRecebimento.gridy = 0;
				constraintsbeanFormaRecebimento.gridwidth = 2;
				constraintsbeanFormaRecebimento.fill = GridBagConstraints.BOTH;
				constraintsbeanFormaRecebimento.anchor = GridBagConstraints.WEST;
				constraintsbeanFormaRecebimento.weightx = 1.0D;
				// Extra height is split between rows by weighty, 0.2 here against 1.0 in row 1
				// (row 2 has none). For example, 120 spare pixels give about 20 to this row and
				// 100 to the generic component below it.
				constraintsbeanFormaRecebimento.weighty = 0.2D;
				constraintsbeanFormaRecebimento.insets = new Insets(12, 12, 0, 12);
				getPage().add(getbeanFormaRecebimento(), constraintsbeanFormaRecebimento);
				GridBagConstraints constraintsgenericFormaRecebimento = new GridBagConstraints();
				constraintsgenericFormaRecebimento.gridx = 0;
				constraintsgenericFormaRecebimento.gridy = 1;
				constraintsgenericFormaRecebimento.gridwidth = 2;
				constraintsgenericFormaRecebimento.fill = GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimento.anchor = GridBagConstraints.WEST;
				constraintsgenericFormaRecebimento.weightx = 1.0D;
				// With fill BOTH and the largest weighty on the page, this component grows the
				// most when the window gets taller.
				constraintsgenericFormaRecebimento.weighty = 1.0D;
				constraintsgenericFormaRecebimento.insets = new Insets(6, 12, 0, 12);
				getPage().add(getgenericFormaRecebimento(), constraintsgenericFormaRecebimento);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPage;
	}
	/**
	 * Returns a fixed type code; the value is a constant and does not depend on any field or
	 * state.
	 */
	public int getTipoCadastro() {
		return 89;
	}
}
