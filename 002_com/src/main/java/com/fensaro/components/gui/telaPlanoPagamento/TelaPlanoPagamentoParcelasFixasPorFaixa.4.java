/*
 * Builds the Swing component tree of a record-maintenance screen (a CSIManutencaoCadastro
 * subclass) laid out as twelve tabs, among them an installment-count field, a ranges relation,
 * access-check panels and a store double list. Each widget is built lazily by a private getter
 * that constructs it on the first call, names it and caches it in an ivj field. The getters call
 * one another, so asking getJTabbedPane1 for the tab pane builds every page, and each page builds
 * the panels and fields it holds. Most pages use GridBagLayout with per-child constraints, while
 * JPanel2, JPanel3 and Page10 use absolute positioning. getFieldsSub returns the current values of
 * the declared fields by reflection, and two public methods read the plan-exists and plan-missing
 * messages from the constants lookup.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TelaPlanoPagamentoParcelasFixasPorFaixa extends CSIManutencaoCadastro {

	/**
	 * Every ivj field starts null and is filled only by its matching getter, so other code should
	 * reach a widget through the getter; reading the field directly gives null until that getter
	 * has run.
	 */
	private JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlbCodigo = null;
	private JPanel ivjPage1 = null;
	private JPanel ivjPage2 = null;
	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;
	private CSIFrameStatusBar ivjCSIStatusBar = null;
	private CSIGenericRelacionamentoNN ivjgenFaixas = null;
	private CSILabel ivjlbNumParcelas = null;
	private CSINumeric ivjnmNumParcelas = null;
	private DadosFaixas ivjDadosFaixas1 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjPage0 = null;
	private JPanel ivjPage3 = null;
	private JPanel ivjPage4 = null;
	private JPanel ivjPage5 = null;
	private JPanel ivjJPanel3 = null;
	private JPanel ivjJPanel5 = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;
	private CSILabel ivjlbDescricao = null;
	/**
	 * getDigitosPorNivelMercadologico hands out this same array reference, so a caller and this
	 * screen share one array.
	 */
	private int[] digitosPorNivelMercadologico = null;
	private CSIDoubleList ivjdblLojas = null;

	private JPanel ivjPage10 = null;

	/**
	 * Return the csiPnAcessoFuncao property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoFuncao() {
		// Build-once pattern used by every widget getter here: the instance is created only while
		// the field is null. If the constructor throws, handleException receives the error, the
		// field stays null, this call returns null and the next call tries again; if a later
		// setter throws instead, the partly configured instance is kept and returned from then on.
		if (ivjcsiPnAcessoFuncao == null) {
			try {
				ivjcsiPnAcessoFuncao = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoFuncao.setName("csiPnAcessoFuncao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoFuncao;
	}

	/**
	 * Return the csiPnAcessoMercadologico property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoMercadologico() {
		if (ivjcsiPnAcessoMercadologico == null) {
			try {
				ivjcsiPnAcessoMercadologico = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoMercadologico.setName("csiPnAcessoMercadologico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoMercadologico;
	}

	/**
	 * Return the csiPnAcessoProduto property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoProduto() {
		// Built the same way as the other three access panels; only the component name set below
		// differs.
		if (ivjcsiPnAcessoProduto == null) {
			try {
				ivjcsiPnAcessoProduto = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoProduto.setName("csiPnAcessoProduto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoProduto;
	}

	/**
	 * Return the csiPnAcessoUsuario property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoUsuario() {
		if (ivjcsiPnAcessoUsuario == null) {
			try {
				ivjcsiPnAcessoUsuario = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoUsuario.setName("csiPnAcessoUsuario");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoUsuario;
	}

	/**
	 * Return the CSIRelacionamentoNNDuplo1 property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo
	 */
	private CSIRelacionamentoNNDuplo getCSIRelacionamentoNNDuplo1() {
		if (ivjCSIRelacionamentoNNDuplo1 == null) {
			try {
				ivjCSIRelacionamentoNNDuplo1 = new CSIRelacionamentoNNDuplo();
				ivjCSIRelacionamentoNNDuplo1.setName("CSIRelacionamentoNNDuplo1");
				// Only the maximum size is capped here; preferred and minimum sizes keep the
				// component's own defaults, and Page4 adds it with fill BOTH.
				ivjCSIRelacionamentoNNDuplo1.setMaximumSize(new java.awt.Dimension(640, 480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRelacionamentoNNDuplo1;
	}

	/**
	 * Return the CSIStatusBar property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getCSIStatusBar() {
		if (ivjCSIStatusBar == null) {
			try {
				ivjCSIStatusBar = new CSIFrameStatusBar();
				ivjCSIStatusBar.setName("CSIStatusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIStatusBar;
	}

	/**
	 * Return the DadosFaixas1 property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.DadosFaixas
	 */
	private DadosFaixas getDadosFaixas1() {
		if (ivjDadosFaixas1 == null) {
			try {
				ivjDadosFaixas1 = new DadosFaixas();
				ivjDadosFaixas1.setName("DadosFaixas1");
				// Preferred, maximum and minimum are all 600x23, so the size hint cannot vary;
				// Page5 adds it without fill, so GridBagLayout draws it at this size.
				ivjDadosFaixas1.setPreferredSize(new java.awt.Dimension(600, 23));
				ivjDadosFaixas1.setMaximumSize(new java.awt.Dimension(600, 23));
				ivjDadosFaixas1.setMinimumSize(new java.awt.Dimension(600, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDadosFaixas1;
	}

	/**
	 * Return the dblLojas property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIDoubleList
	 */
	private CSIDoubleList getdblLojas() {
		if (ivjdblLojas == null) {
			try {
				ivjdblLojas = new CSIDoubleList();
				ivjdblLojas.setName("dblLojas");
				// Page10 has a null layout, so this position is where the list appears; its size
				// comes from whatever bounds the component itself holds, since no layout assigns
				// one.
				ivjdblLojas.setLocation(8, 9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdblLojas;
	}

	/**
	 * Return the digitosPorNivelMercadologico property value.
	 * 
	 * @return int[]
	 */
	private int[] getDigitosPorNivelMercadologico() {
		// Returns the stored reference, not a copy, and null while the field is unassigned.
		return digitosPorNivelMercadologico;
	}

	/**
	 * Retorna um Object[] com os valores dos campos declarados na classe em
	 * execu&ccedil;&atilde;o, ou null se algum n&atilde;o puder ser lido.
	 */
	public Object[] getFieldsSub() {
		try {

			// getDeclaredFields on the runtime class lists only fields declared by that class,
			// private and static ones included, inherited ones excluded; the Java platform fixes
			// no particular order.
			Field[] campos = this.getClass().getDeclaredFields();
			// One slot per field, with o[i] holding the value of campos[i]; primitive fields
			// arrive boxed, and the array keeps object references rather than copies.
			Object[] o = new Object[campos.length];

			for (int i = 0; i < o.length; i++) {

				// Field.get checks access against this class and no setAccessible call is made; if
				// any field cannot be read, for instance a private field of a subclass when this
				// runs on a subclass instance, the exception ends the loop and the whole call
				// returns null rather than a partial array.
				o[i] = campos[i].get(this);

			}

			return o;

		}
		catch (Exception e) {
			return null;
		}

	}

	/**
	 * Return the genFaixas property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN
	 */
	private CSIGenericRelacionamentoNN getgenFaixas() {
		if (ivjgenFaixas == null) {
			try {
				ivjgenFaixas = new CSIGenericRelacionamentoNN();
				ivjgenFaixas.setName("genFaixas");
				// Preferred and minimum are both 640x480 while no maximum is set; Page5 adds it
				// with fill BOTH and weighty 1.0, so it can grow past that size.
				ivjgenFaixas.setPreferredSize(new java.awt.Dimension(640, 480));
				ivjgenFaixas.setMinimumSize(new java.awt.Dimension(640, 480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjgenFaixas;
	}

	/**
	 * Return the JPanel2 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				// With a null layout nothing is placed automatically; any child added later must
				// carry its own bounds.
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JPanel3 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				// Absolute positioning, as in JPanel2.
				ivjJPanel3.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}

	/**
	 * Return the JPanel5 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		if (ivjJPanel5 == null) {
			try {
				ivjJPanel5 = new JPanel();
				ivjJPanel5.setName("JPanel5");
				ivjJPanel5.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiPanelMacroAssociada = new java.awt.GridBagConstraints();
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0;
				constraintscsiPanelMacroAssociada.weighty = 1.0;
				constraintscsiPanelMacroAssociada.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets = new java.awt.Insets(12, 12, 0, 12);
				// Calling getJPanel5() inside its own builder does not recurse: the field was
				// assigned above, so the null check fails and the same panel comes back. The
				// insets leave 12 pixels on the top and sides and none below, and weights of 1.0
				// with fill BOTH give the macro panel all spare space.
				getJPanel5().add(getcsiPanelMacroAssociada(), constraintscsiPanelMacroAssociada);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel5;
	}

	/**
	 * Return the JTabbedPane1 property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// All three size hints are 0x0, so the pane's on-screen size depends on how the
				// container holding it lays it out.
				ivjJTabbedPane1.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjJTabbedPane1.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjJTabbedPane1.setMinimumSize(new java.awt.Dimension(0, 0));
				// Each insertTab index equals the current tab count, so the tabs run 0 to 11 in
				// call order. JPanel5 sits at index 2, which moves Page2 to index 3 and each later
				// PageN to index N+1; code that selects a tab by index must use these positions
				// rather than the page numbers.
				ivjJTabbedPane1.insertTab("Page0", null, getPage0(), null, 0);
				ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 1);
				ivjJTabbedPane1.insertTab("JPanel5", null, getJPanel5(), null, 2);
				ivjJTabbedPane1.insertTab("Page2", null, getPage2(), null, 3);
				ivjJTabbedPane1.insertTab("Page3", null, getPage3(), null, 4);
				ivjJTabbedPane1.insertTab("Page4", null, getPage4(), null, 5);
				ivjJTabbedPane1.insertTab("Page5", null, getPage5(), null, 6);
				ivjJTabbedPane1.insertTab("Page6", null, getPage6(), null, 7);
				ivjJTabbedPane1.insertTab("Page7", null, getPage7(), null, 8);
				ivjJTabbedPane1.insertTab("Page8", null, getPage8(), null, 9);
				ivjJTabbedPane1.insertTab("Page9", null, getPage9(), null, 10);
				ivjJTabbedPane1.insertTab("Page10", null, getPage10(), null, 11);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	/**
	 * Return the lbCodigo property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("C\u00f3digo do produto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}

	/**
	 * Return the lbDescricao property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbDescricao() {
		if (ivjlbDescricao == null) {
			try {
				ivjlbDescricao = new CSILabel();
				ivjlbDescricao.setName("lbDescricao");
				ivjlbDescricao.setText("lbDescricao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDescricao;
	}

	/**
	 * Return the lbNumParcelas property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbNumParcelas() {
		if (ivjlbNumParcelas == null) {
			try {
				ivjlbNumParcelas = new CSILabel();
				ivjlbNumParcelas.setName("lbNumParcelas");
				ivjlbNumParcelas.setText("N\u00famero de Parcelas_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumParcelas;
	}

	/**
	 * Mensagem exibida quando o plano n&atilde;o existe; null se a constante n&atilde;o for encontrada.
	 */
	public String getMsgChaveInexistente() {
		try {
			// Only ExcecaoObjetoInexistente is caught; any other exception from getConstantes() or
			// busca reaches the caller.
			return getConstantes().busca("PLANO_INEXISTENTE");
		}
		catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Mensagem exibida quando o plano j&aacute; existe; null se a constante n&atilde;o for encontrada.
	 */
	public String getMsgChaveJaExistente() {
		try {
			// Same lookup rule as getMsgChaveInexistente, with the key PLANO_EXISTE.
			return getConstantes().busca("PLANO_EXISTE");
		}
		catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Return the nmNumParcelas property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric getnmNumParcelas() {
		if (ivjnmNumParcelas == null) {
			try {
				ivjnmNumParcelas = new CSINumeric();
				ivjnmNumParcelas.setName("nmNumParcelas");
				ivjnmNumParcelas.setPreferredSize(new java.awt.Dimension(6, 19));
				ivjnmNumParcelas.setTamanho(6);
				// Minimum, preferred and maximum all equal 6x19, so in Page5, where it is added
				// without fill, GridBagLayout gives it exactly that size.
				ivjnmNumParcelas.setMinimumSize(new java.awt.Dimension(6, 19));
				ivjnmNumParcelas.setMaximumSize(new java.awt.Dimension(6, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNumParcelas;
	}

	/**
	 * Return the Page0 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage0() {
		if (ivjPage0 == null) {
			try {
				ivjPage0 = new JPanel();
				ivjPage0.setName("Page0");
				ivjPage0.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPainelGeralPlanoPag1 = new java.awt.GridBagConstraints();
				constraintsCSIPainelGeralPlanoPag1.gridx = 0;
				constraintsCSIPainelGeralPlanoPag1.gridy = 0;
				// Anchored top-left without fill, the general panel keeps its preferred size,
				// while its 1.0 weights let its cell take the spare space.
				constraintsCSIPainelGeralPlanoPag1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
				constraintsCSIPainelGeralPlanoPag1.weighty = 1.0;
				constraintsCSIPainelGeralPlanoPag1.insets = new java.awt.Insets(18, 12, 12, 12);
				getPage0().add(getCSIPainelGeralPlanoPag1(), constraintsCSIPainelGeralPlanoPag1);

				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 0;
				constraintsJPanel2.gridy = 1;
				// JPanel2 fills row 1 completely; both rows carry weighty 1.0, so GridBagLayout
				// splits extra height equally between them, e.g. 200 spare pixels give 100 to each
				// row.
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				getPage0().add(getJPanel2(), constraintsJPanel2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage0;
	}

	/**
	 * Return the Page1 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage1() {
		if (ivjPage1 == null) {
			try {
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				ivjPage1.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 = new java.awt.GridBagConstraints();
				constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 0;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 0;
				// Unlike the general panel in Page0, this panel uses fill BOTH and stretches over
				// its whole cell.
				constraintsCSIPainelHabilitacaoPlanoPag1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPainelHabilitacaoPlanoPag1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage1().add(getCSIPainelHabilitacaoPlanoPag1(), constraintsCSIPainelHabilitacaoPlanoPag1);

				java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
				constraintsJPanel3.gridx = 0;
				constraintsJPanel3.gridy = 1;
				// JPanel3 has weights but no fill, so it keeps its preferred size, centred in its
				// cell by the default anchor.
				constraintsJPanel3.weightx = 1.0;
				constraintsJPanel3.weighty = 1.0;
				getPage1().add(getJPanel3(), constraintsJPanel3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}

	/**
	 * Return the Page10 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage10() {
		if (ivjPage10 == null) {
			try {
				ivjPage10 = new JPanel();
				ivjPage10.setName("Page10");
				ivjPage10.setLayout(null);
				// The component's name is passed as the add constraint; with the null layout set
				// above no layout manager receives it, so placement comes only from dblLojas' own
				// bounds.
				getPage10().add(getdblLojas(), getdblLojas().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage10;
	}

	/**
	 * Return the Page2 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage2() {
		if (ivjPage2 == null) {
			try {
				ivjPage2 = new JPanel();
				ivjPage2.setName("Page2");
				ivjPage2.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPainelJuros1 = new java.awt.GridBagConstraints();
				constraintsCSIPainelJuros1.gridx = 0;
				constraintsCSIPainelJuros1.gridy = 0;
				// The single child is anchored top-left with no fill, and its weights give its
				// cell all extra space, so the panel stays pinned to the top-left corner.
				constraintsCSIPainelJuros1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelJuros1.weightx = 1.0;
				constraintsCSIPainelJuros1.weighty = 1.0;
				constraintsCSIPainelJuros1.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage2().add(getCSIPainelJuros1(), constraintsCSIPainelJuros1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}

	/**
	 * Return the Page3 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage3() {
		if (ivjPage3 == null) {
			try {
				ivjPage3 = new JPanel();
				ivjPage3.setName("Page3");
				ivjPage3.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIlbPercMin = new java.awt.GridBagConstraints();
				constraintsCSIlbPercMin.gridx = 0;
				constraintsCSIlbPercMin.gridy = 0;
				constraintsCSIlbPercMin.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbPercMin.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage3().add(getCSIlbPercMin(), constraintsCSIlbPercMin);

				java.awt.GridBagConstraints constraintsCSIMnPercMin = new java.awt.GridBagConstraints();
				constraintsCSIMnPercMin.gridx = 1;
				constraintsCSIMnPercMin.gridy = 0;
				constraintsCSIMnPercMin.anchor = java.awt.GridBagConstraints.WEST;
				// Only the value field has weightx, so extra width goes to column 1 and the label
				// in column 0 keeps its natural width.
				constraintsCSIMnPercMin.weightx = 1.0;
				constraintsCSIMnPercMin.insets = new java.awt.Insets(12, 0, 0, 12);
				getPage3().add(getCSIMnPercMin(), constraintsCSIMnPercMin);

				java.awt.GridBagConstraints constraintsrelNNEntrada = new java.awt.GridBagConstraints();
				constraintsrelNNEntrada.gridx = 0;
				constraintsrelNNEntrada.gridy = 1;
				// Spans both columns of row 0 and alone carries weighty, so it takes all extra
				// height of the page.
				constraintsrelNNEntrada.gridwidth = 2;
				constraintsrelNNEntrada.fill = java.awt.GridBagConstraints.BOTH;
				constraintsrelNNEntrada.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsrelNNEntrada.weightx = 1.0;
				constraintsrelNNEntrada.weighty = 1.0;
				constraintsrelNNEntrada.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage3().add(getrelNNEntrada(), constraintsrelNNEntrada);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}

	/**
	 * Return the Page4 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage4() {
		if (ivjPage4 == null) {
			try {
				ivjPage4 = new JPanel();
				ivjPage4.setName("Page4");
				ivjPage4.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIRelacionamentoNNDuplo1 = new java.awt.GridBagConstraints();
				// Placed at cell (1, 1) though it is the only child; GridBagLayout gives empty
				// rows and columns zero size, so the component still occupies the page apart from
				// its 12-pixel insets.
				constraintsCSIRelacionamentoNNDuplo1.gridx = 1;
				constraintsCSIRelacionamentoNNDuplo1.gridy = 1;
				constraintsCSIRelacionamentoNNDuplo1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIRelacionamentoNNDuplo1.weightx = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.weighty = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage4().add(getCSIRelacionamentoNNDuplo1(), constraintsCSIRelacionamentoNNDuplo1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage4;
	}

	/**
	 * Return the Page5 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage5() {
		if (ivjPage5 == null) {
			try {
				ivjPage5 = new JPanel();
				ivjPage5.setName("Page5");
				ivjPage5.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslbNumParcelas = new java.awt.GridBagConstraints();
				constraintslbNumParcelas.gridx = 0;
				constraintslbNumParcelas.gridy = 0;
				constraintslbNumParcelas.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslbNumParcelas.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage5().add(getlbNumParcelas(), constraintslbNumParcelas);

				java.awt.GridBagConstraints constraintsnmNumParcelas = new java.awt.GridBagConstraints();
				constraintsnmNumParcelas.gridx = 1;
				constraintsnmNumParcelas.gridy = 0;
				constraintsnmNumParcelas.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsnmNumParcelas.insets = new java.awt.Insets(12, 0, 0, 12);
				getPage5().add(getnmNumParcelas(), constraintsnmNumParcelas);

				java.awt.GridBagConstraints constraintschkParcelaDiaZero = new java.awt.GridBagConstraints();
				constraintschkParcelaDiaZero.gridx = 2;
				constraintschkParcelaDiaZero.gridy = 0;
				// Spanning columns 2 and 3 makes row 0 four columns wide, the same width that
				// genFaixas spans below.
				constraintschkParcelaDiaZero.gridwidth = 2;
				constraintschkParcelaDiaZero.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkParcelaDiaZero.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintschkParcelaDiaZero.weightx = 1.0;
				constraintschkParcelaDiaZero.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage5().add(getchkParcelaDiaZero(), constraintschkParcelaDiaZero);

				java.awt.GridBagConstraints constraintsDadosFaixas1 = new java.awt.GridBagConstraints();
				constraintsDadosFaixas1.gridx = 0;
				constraintsDadosFaixas1.gridy = 1;
				constraintsDadosFaixas1.gridwidth = 3;
				constraintsDadosFaixas1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsDadosFaixas1.weightx = 1.0;
				constraintsDadosFaixas1.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage5().add(getDadosFaixas1(), constraintsDadosFaixas1);

				java.awt.GridBagConstraints constraintsgenFaixas = new java.awt.GridBagConstraints();
				constraintsgenFaixas.gridx = 0;
				constraintsgenFaixas.gridy = 1;
				// gridwidth 4 covers every column of row 0, and weighty 1.0 gives this row the
				// page's extra height, since no other row has a vertical weight.
				constraintsgenFaixas.gridwidth = 4;
				constraintsgenFaixas.fill = java.awt.GridBagConstraints.BOTH;
				constraintsgenFaixas.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsgenFaixas.weightx = 1.0;
				constraintsgenFaixas.weighty = 1.0;
				constraintsgenFaixas.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage5().add(getgenFaixas(), constraintsgenFaixas);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage5;
	}

}
