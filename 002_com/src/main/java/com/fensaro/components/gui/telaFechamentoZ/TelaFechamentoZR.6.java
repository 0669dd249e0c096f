/*
 * Builds, on demand, the Swing components of a cash-closing maintenance screen that extends
 * CSIManutencaoCadastro. Each getter creates its component on the first call, caches it in the
 * matching field and returns that same instance afterwards. getJTabbedPane1 assembles five tabs,
 * and getJPanel2 lays out the last tab as a GridBagLayout grid. In that grid, captions sit in
 * column 0, value beans in column 1, a caption and button on row 0 at columns 2–3, and a filler
 * panel on row 8. Any Throwable raised while building is passed to handleException, and the getter
 * then returns whatever the field holds.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import javax.swing.JTabbedPane;

public class TelaFechamentoZR extends CSIManutencaoCadastro {
	/**
	 * Cached component fields. Each stays null until its getter first runs. A non-null value is
	 * never rebuilt, so a component left half-configured by an exception is still the one returned
	 * later.
	 */
	private CSILabel ivjlblLoja = null;
	private CSILabel ivjlblData = null;
	private CSILabel ivjlblPDV = null;
	private CSILabel ivjlblNSU = null;
	private CSILabel ivjlblAutorizador = null;
	private CSILabel ivjlblTroco = null;
	private CSILabel ivjlblTotalClientes = null;
	/**
	 * Holds the five-tab container that getJTabbedPane1 builds. Its tab indices 0–4 are fixed by
	 * the order of the insertTab calls.
	 */
	private JTabbedPane ivjJTabbedPane1 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private CSILabel ivjlblDtdeCupons = null;
	private CSILabel ivjlblQtdeCuponsCancelados = null;
	private CSILabel ivjlblQtdeItens = null;
	private CSILabel ivjlblQtdeItensCancelados = null;
	private CSILabel ivjlblCampoCalculado = null;
	private CSILabel ivjlblCodigoPrimeiroCupomFiscal = null;
	private CSILabel ivjlblCodigoUltimoCupomFiscal = null;
	private CSILabel ivjlblDescontos = null;
	private CSILabel ivjlblGrandeTotal = null;
	private CSILabel ivjlblGrandeTotalDiaAnterior = null;
	private CSILabel ivjlblReducoes = null;
	private javax.swing.JPanel ivjJPanel3 = null;
	private javax.swing.JPanel ivjJPanel4 = null;
	private CSILabel ivjlblQtdCancelamento = null;
	private CSILabel ivjlbDataUltimaAlteracao = null;

	/**
	 * Builds the "Outros" tab. Grid rows 1–7 pair a caption in column 0 with a bean in column 1.
	 * Row 0 holds only the calculated-field caption and the calculation button at columns 2 and 3,
	 * so columns 0 and 1 start one row lower. Row 8 is a filler spanning all four columns.
	 */
	private javax.swing.JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				// The field must be set before the add calls below. They reach the panel through
				// getJPanel2(), which returns the cached field once it is non-null; if this
				// assignment were moved after them, each call would build a new panel and recurse
				// without end.
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintslblDtdeCupons = new java.awt.GridBagConstraints();
				constraintslblDtdeCupons.gridx = 0;
				constraintslblDtdeCupons.gridy = 1;
				constraintslblDtdeCupons.anchor = java.awt.GridBagConstraints.WEST;
				// GridBagLayout gives a column the largest weightx of its single-cell components,
				// so this 1.0 makes column 0 take a share of any extra width even though rows 2–7
				// of the column set none.
				constraintslblDtdeCupons.weightx = 1.0;
				// Insets of 12 on top and sides here, 6 on top for rows 2–7, and 12 at the bottom
				// on row 7 leave a 12-pixel margin around the caption column with 6-pixel gaps
				// between rows.
				constraintslblDtdeCupons.insets = new java.awt.Insets(12, 12, 0, 12);
				getJPanel2().add(getlblDtdeCupons(), constraintslblDtdeCupons);
				java.awt.GridBagConstraints constraintslblQtdeCuponsCancelados = new java.awt.GridBagConstraints();
				constraintslblQtdeCuponsCancelados.gridx = 0;
				constraintslblQtdeCuponsCancelados.gridy = 2;
				constraintslblQtdeCuponsCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblQtdeCuponsCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeCuponsCancelados(), constraintslblQtdeCuponsCancelados);
				java.awt.GridBagConstraints constraintslblQtdeItens = new java.awt.GridBagConstraints();
				constraintslblQtdeItens.gridx = 0;
				constraintslblQtdeItens.gridy = 3;
				constraintslblQtdeItens.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblQtdeItens.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItens(), constraintslblQtdeItens);
				java.awt.GridBagConstraints constraintslblQtdeItensCancelados = new java.awt.GridBagConstraints();
				constraintslblQtdeItensCancelados.gridx = 0;
				constraintslblQtdeItensCancelados.gridy = 4;
				constraintslblQtdeItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblQtdeItensCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblQtdeItensCancelados(), constraintslblQtdeItensCancelados);
				java.awt.GridBagConstraints constraintslblValorItensCancelados = new java.awt.GridBagConstraints();
				constraintslblValorItensCancelados.gridx = 0;
				constraintslblValorItensCancelados.gridy = 5;
				constraintslblValorItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblValorItensCancelados.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorItensCancelados(), constraintslblValorItensCancelados);
				java.awt.GridBagConstraints constraintslblValorDescontos = new java.awt.GridBagConstraints();
				constraintslblValorDescontos.gridx = 0;
				constraintslblValorDescontos.gridy = 6;
				constraintslblValorDescontos.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblValorDescontos.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel2().add(getlblValorDescontos(), constraintslblValorDescontos);
				java.awt.GridBagConstraints constraintslblValorEncargos = new java.awt.GridBagConstraints();
				constraintslblValorEncargos.gridx = 0;
				constraintslblValorEncargos.gridy = 7;
				constraintslblValorEncargos.anchor = java.awt.GridBagConstraints.WEST;
				// Only row 7 gets a bottom inset (12), which closes the block before the filler
				// panel on row 8.
				constraintslblValorEncargos.insets = new java.awt.Insets(6, 12, 12, 12);
				getJPanel2().add(getlblValorEncargos(), constraintslblValorEncargos);
				java.awt.GridBagConstraints constraintsbeanQtdCupons = new java.awt.GridBagConstraints();
				constraintsbeanQtdCupons.gridx = 1;
				constraintsbeanQtdCupons.gridy = 1;
				constraintsbeanQtdCupons.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdCupons.weightx = 1.0;
				// Column 1 uses a left inset of 0 because the caption in column 0 already supplies
				// a 12-pixel right inset as the gap between caption and value.
				constraintsbeanQtdCupons.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanel2().add(getbeanQtdCupons(), constraintsbeanQtdCupons);
				java.awt.GridBagConstraints constraintsbeanQtdCuponsCancelados = new java.awt.GridBagConstraints();
				constraintsbeanQtdCuponsCancelados.gridx = 1;
				constraintsbeanQtdCuponsCancelados.gridy = 2;
				constraintsbeanQtdCuponsCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdCuponsCancelados.weightx = 1.0;
				constraintsbeanQtdCuponsCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdCuponsCancelados(), constraintsbeanQtdCuponsCancelados);
				java.awt.GridBagConstraints constraintsbeanQtdItens = new java.awt.GridBagConstraints();
				constraintsbeanQtdItens.gridx = 1;
				constraintsbeanQtdItens.gridy = 3;
				constraintsbeanQtdItens.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdItens.weightx = 1.0;
				constraintsbeanQtdItens.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItens(), constraintsbeanQtdItens);
				java.awt.GridBagConstraints constraintsbeanQtdItensCancelados = new java.awt.GridBagConstraints();
				constraintsbeanQtdItensCancelados.gridx = 1;
				constraintsbeanQtdItensCancelados.gridy = 4;
				constraintsbeanQtdItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanQtdItensCancelados.weightx = 1.0;
				constraintsbeanQtdItensCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanQtdItensCancelados(), constraintsbeanQtdItensCancelados);
				java.awt.GridBagConstraints constraintsbeanValorItensCancelados = new java.awt.GridBagConstraints();
				constraintsbeanValorItensCancelados.gridx = 1;
				constraintsbeanValorItensCancelados.gridy = 5;
				constraintsbeanValorItensCancelados.anchor = java.awt.GridBagConstraints.WEST;
				// Rows 5–7 of column 1 set no weightx, yet the column still stretches: rows 1–4
				// give it 1.0, and the column's weight is the maximum over its cells.
				constraintsbeanValorItensCancelados.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorItensCancelados(), constraintsbeanValorItensCancelados);
				java.awt.GridBagConstraints constraintsbeanValorDescontos = new java.awt.GridBagConstraints();
				constraintsbeanValorDescontos.gridx = 1;
				constraintsbeanValorDescontos.gridy = 6;
				constraintsbeanValorDescontos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanValorDescontos.insets = new java.awt.Insets(6, 0, 0, 12);
				getJPanel2().add(getbeanValorDescontos(), constraintsbeanValorDescontos);
				java.awt.GridBagConstraints constraintsbeanValorEncargos = new java.awt.GridBagConstraints();
				constraintsbeanValorEncargos.gridx = 1;
				constraintsbeanValorEncargos.gridy = 7;
				constraintsbeanValorEncargos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanValorEncargos.insets = new java.awt.Insets(6, 0, 12, 12);
				getJPanel2().add(getbeanValorEncargos(), constraintsbeanValorEncargos);
				java.awt.GridBagConstraints constraintslblCampoCalculado = new java.awt.GridBagConstraints();
				constraintslblCampoCalculado.gridx = 2;
				constraintslblCampoCalculado.gridy = 0;
				// The caption is anchored EAST with a 6-pixel right inset so it sits just left of
				// the button in column 3, both on row 0 above the caption and value columns.
				constraintslblCampoCalculado.anchor = java.awt.GridBagConstraints.EAST;
				constraintslblCampoCalculado.insets = new java.awt.Insets(12, 0, 0, 6);
				getJPanel2().add(getlblCampoCalculado(), constraintslblCampoCalculado);
				java.awt.GridBagConstraints constraintsbtnCalculo = new java.awt.GridBagConstraints();
				constraintsbtnCalculo.gridx = 3;
				constraintsbtnCalculo.gridy = 0;
				constraintsbtnCalculo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbtnCalculo.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanel2().add(getbtnCalculo(), constraintsbtnCalculo);
				java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
				constraintsJPanel4.gridx = 0;
				constraintsJPanel4.gridy = 8;
				// Spanning four columns makes the filler as wide as the whole grid, columns 0
				// through 3.
				constraintsJPanel4.gridwidth = 4;
				constraintsJPanel4.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel4.weightx = 1.0;
				// This is the only nonzero weighty in the panel, so all extra height goes to row
				// 8. Rows 0–7 stay packed at the top whatever the tab's height.
				constraintsJPanel4.weighty = 1.0;
				constraintsJPanel4.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanel2().add(getJPanel4(), constraintsJPanel4);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		// May be null only if the JPanel constructor itself threw; once construction succeeds, the
		// field is non-null even when a later add failed.
		return ivjJPanel2;
	}

	private javax.swing.JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new javax.swing.JPanel();
				ivjJPanel3.setName("JPanel3");
				// A null layout manager means any child added here must be given explicit bounds,
				// or it will not be positioned.
				ivjJPanel3.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}

	private javax.swing.JPanel getJPanel4() {
		if (ivjJPanel4 == null) {
			try {
				ivjJPanel4 = new javax.swing.JPanel();
				ivjJPanel4.setName("JPanel4");
				// Same null-layout setup as JPanel3. Inside getJPanel2 this empty panel serves as
				// the row-8 filler that absorbs the spare space.
				ivjJPanel4.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel4;
	}

	/**
	 * Lazily builds the tab container and its tab contents in one pass. Each tab's content comes
	 * from its own getter, so the first call here also creates every page.
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// Preferred and minimum size are both 660x500, so a layout honouring minimum size
				// will not shrink the tabs below that area.
				ivjJTabbedPane1.setPreferredSize(new java.awt.Dimension(660, 500));
				ivjJTabbedPane1.setMinimumSize(new java.awt.Dimension(660, 500));
				// insertTab throws IndexOutOfBoundsException when the index exceeds the current
				// tab count. The calls therefore run with indices 0, 1, 2, 3, 4 in ascending
				// order, each appending to the end; reordering them without adjusting the indices
				// would fail.
				ivjJTabbedPane1.insertTab("Pagamentos", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Sangrias", null, getJPanel1(), null, 1);
				ivjJTabbedPane1.insertTab("Impostos", null, getImpostos(), null, 2);
				ivjJTabbedPane1.insertTab("Dados Fiscais", null, getDadosFiscais(), null, 3);
				// "Outros" is the last tab, index 4, and its content is the GridBagLayout panel
				// built by getJPanel2.
				ivjJTabbedPane1.insertTab("Outros", null, getJPanel2(), null, 4);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	/**
	 * Every label getter below follows one pattern: create a CSILabel, set its component name and
	 * caption text, cache it, and route any Throwable to handleException, which can leave the
	 * return value null.
	 */
	private CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("Data Ultima Alteracao");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	private CSILabel getlblAutorizador() {
		if (ivjlblAutorizador == null) {
			try {
				ivjlblAutorizador = new CSILabel();
				ivjlblAutorizador.setName("lblAutorizador");
				ivjlblAutorizador.setText("Autorizador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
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
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCampoCalculado;
	}

	private CSILabel getlblCodigoPrimeiroCupomFiscal() {
		if (ivjlblCodigoPrimeiroCupomFiscal == null) {
			try {
				ivjlblCodigoPrimeiroCupomFiscal = new CSILabel();
				ivjlblCodigoPrimeiroCupomFiscal.setName("lblCodigoPrimeiroCupomFiscal");
				ivjlblCodigoPrimeiroCupomFiscal.setText("Código do Primeiro Cupom Fiscal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoPrimeiroCupomFiscal;
	}

	private CSILabel getlblCodigoUltimoCupomFiscal() {
		if (ivjlblCodigoUltimoCupomFiscal == null) {
			try {
				ivjlblCodigoUltimoCupomFiscal = new CSILabel();
				ivjlblCodigoUltimoCupomFiscal.setName("lblCodigoUltimoCupomFiscal");
				ivjlblCodigoUltimoCupomFiscal.setText("Código do Último Cupom Fiscal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoUltimoCupomFiscal;
	}

	private CSILabel getlblData() {
		if (ivjlblData == null) {
			try {
				ivjlblData = new CSILabel();
				ivjlblData.setName("lblData");
				// Data, Loja, NSU and PDV are the only labels in this class that call
				// setsitCadastro, each passing 0; the others leave it at its default.
				ivjlblData.setsitCadastro(0);
				ivjlblData.setText("Data ");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblData;
	}

	private CSILabel getlblDescontos() {
		if (ivjlblDescontos == null) {
			try {
				ivjlblDescontos = new CSILabel();
				ivjlblDescontos.setName("lblDescontos");
				ivjlblDescontos.setText("Descontos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDescontos;
	}

	private CSILabel getlblDtdeCupons() {
		if (ivjlblDtdeCupons == null) {
			try {
				ivjlblDtdeCupons = new CSILabel();
				ivjlblDtdeCupons.setName("lblDtdeCupons");
				// The caption reads "QTDE de Cupons" even though the field and component name say
				// lblDtdeCupons. getJPanel2 places this label on row 1 of column 0, beside the
				// cupons bean.
				ivjlblDtdeCupons.setText("QTDE de Cupons");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDtdeCupons;
	}

	private CSILabel getlblGrandeTotal() {
		if (ivjlblGrandeTotal == null) {
			try {
				ivjlblGrandeTotal = new CSILabel();
				ivjlblGrandeTotal.setName("lblGrandeTotal");
				ivjlblGrandeTotal.setText("Grande Total");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotal;
	}

	private CSILabel getlblGrandeTotalDiaAnterior() {
		if (ivjlblGrandeTotalDiaAnterior == null) {
			try {
				ivjlblGrandeTotalDiaAnterior = new CSILabel();
				ivjlblGrandeTotalDiaAnterior.setName("lblGrandeTotalDiaAnterior");
				ivjlblGrandeTotalDiaAnterior.setText("Grande Total Dia Anterior");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotalDiaAnterior;
	}

	private CSILabel getlblLoja() {
		if (ivjlblLoja == null) {
			try {
				ivjlblLoja = new CSILabel();
				ivjlblLoja.setName("lblLoja");
				// Passes 0 to setsitCadastro like lblData, before the caption is set.
				ivjlblLoja.setsitCadastro(0);
				ivjlblLoja.setText("Loja");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblLoja;
	}

	private CSILabel getlblNSU() {
		if (ivjlblNSU == null) {
			try {
				ivjlblNSU = new CSILabel();
				ivjlblNSU.setName("lblNSU");
				// Same setsitCadastro(0) call as the other three labels of this group.
				ivjlblNSU.setsitCadastro(0);
				ivjlblNSU.setText("NSU");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblNSU;
	}

	private CSILabel getlblPDV() {
		if (ivjlblPDV == null) {
			try {
				ivjlblPDV = new CSILabel();
				ivjlblPDV.setName("lblPDV");
				// Last of the four labels given setsitCadastro(0).
				ivjlblPDV.setsitCadastro(0);
				ivjlblPDV.setText("PDV");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPDV;
	}

	private CSILabel getlblQtdCancelamento() {
		if (ivjlblQtdCancelamento == null) {
			try {
				ivjlblQtdCancelamento = new CSILabel();
				ivjlblQtdCancelamento.setName("lblQtdCancelamento");
				ivjlblQtdCancelamento.setText("Qtde de Cancelamentos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdCancelamento;
	}

	private CSILabel getlblQtdeCuponsCancelados() {
		if (ivjlblQtdeCuponsCancelados == null) {
			try {
				ivjlblQtdeCuponsCancelados = new CSILabel();
				ivjlblQtdeCuponsCancelados.setName("lblQtdeCuponsCancelados");
				ivjlblQtdeCuponsCancelados.setText("QTDE de Cupons Cancelados");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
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
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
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
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblQtdeItensCancelados;
	}

	private CSILabel getlblReducoes() {
		if (ivjlblReducoes == null) {
			try {
				ivjlblReducoes = new CSILabel();
				ivjlblReducoes.setName("lblReducoes");
				ivjlblReducoes.setText("Reduções");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblReducoes;
	}

	private CSILabel getlblTotalClientes() {
		if (ivjlblTotalClientes == null) {
			try {
				ivjlblTotalClientes = new CSILabel();
				ivjlblTotalClientes.setName("lblTotalClientes");
				ivjlblTotalClientes.setText("Total de Clientes");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTotalClientes;
	}

	private CSILabel getlblTroco() {
		if (ivjlblTroco == null) {
			try {
				ivjlblTroco = new CSILabel();
				ivjlblTroco.setName("lblTroco");
				// The caption "Fundo de Troco" is longer than the component name lblTroco. Code
				// that looks the label up relies on the name set on the line above, not on this
				// text.
				ivjlblTroco.setText("Fundo de Troco");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTroco;
	}

}
