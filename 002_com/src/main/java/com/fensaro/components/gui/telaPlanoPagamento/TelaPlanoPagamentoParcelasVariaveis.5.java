/*
 * Builds the Swing parts of a maintenance screen that extends CSIManutencaoCadastro: numeric
 * inputs, plan panels, access-check panels, a store double list and the panels that lay them out.
 * Each private getter creates its component on the first call, names it, sets sizes or masks,
 * stores it in its field and returns that same instance on every later call. Container getters
 * such as getJPanel2 and getJPanel5 call the child getters while adding them, so the first call to
 * a container builds its whole subtree, and the getters can be called in any order. getFieldsSub
 * reads every field of this class by reflection, and fields whose getter has not yet run are read
 * as null.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

/**
 * Every component field starts null and is filled only by its own lazy getter, so code should
 * reach components through the getters rather than reading the fields directly.
 */
public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro {
	private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;

	private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;

	private CSINumeric ivjCSINumApos = null;

	private CSINumeric ivjCSINumNumeroEntre = null;

	private CSINumeric ivjCSINumParaDia = null;

	private CSINumeric ivjCSINumPeriodoDia2 = null;

	private CSINumeric ivjCSINumPeriodoDias = null;

	private CSIPainelJuros ivjCSIPainelJuros1 = null;

	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;

	private JPanel ivjJPanel2 = null;

	private JScrollPane ivjJScrollPane2 = null;

	private CSIGenericBean ivjCSINumNumeroParcelas = null;

	private JPanel ivjJPanel5 = null;

	private JPanel ivjJPanel3 = null;

	private CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;

	private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;

	private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;

	private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;

	private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;

	/**
	 * Starts null and is never assigned in this class, so getDigitosPorNivelMercadologico returns
	 * null unless a value is stored here elsewhere.
	 */
	private int[] digitosPorNivelMercadologico = null;

	private CSIDoubleList ivjdblLojas = null;

	/**
	 * Same lazy pattern as the other numeric getters: create the CSINumeric, name it, set tamanho
	 * to 6 and keep it. Later calls skip the block and return the cached instance.
	 */
	private CSINumeric getCSINumApos() {
		if (ivjCSINumApos == null) {
			try {
				ivjCSINumApos = new CSINumeric();
				ivjCSINumApos.setName("CSINumApos");
				ivjCSINumApos.setTamanho(6);
			} catch (Throwable exc) {
				// The Throwable is passed to handleException and not rethrown, so the getter still
				// returns. If the constructor failed, the field stays null and the next call tries
				// again. If a setter after it failed, the field holds a partly configured
				// component that is never rebuilt.
				handleException(exc);
			}
		}
		return ivjCSINumApos;
	}

	private CSINumeric getCSINumNumeroEntre() {
		if (ivjCSINumNumeroEntre == null) {
			try {
				ivjCSINumNumeroEntre = new CSINumeric();
				ivjCSINumNumeroEntre.setName("CSINumNumeroEntre");
				ivjCSINumNumeroEntre.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumNumeroEntre;
	}

	/**
	 * Unlike the other numeric inputs, this field is a CSIGenericBean configured with a mask
	 * string rather than a CSINumeric with a tamanho of 6.
	 */
	private CSIGenericBean getCSINumNumeroParcelas() {
		if (ivjCSINumNumeroParcelas == null) {
			try {
				ivjCSINumNumeroParcelas = new CSIGenericBean();
				ivjCSINumNumeroParcelas.setName("CSINumNumeroParcelas");
				ivjCSINumNumeroParcelas.setMask("####");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumNumeroParcelas;
	}

	private CSINumeric getCSINumParaDia() {
		if (ivjCSINumParaDia == null) {
			try {
				ivjCSINumParaDia = new CSINumeric();
				ivjCSINumParaDia.setName("CSINumParaDia");
				ivjCSINumParaDia.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumParaDia;
	}

	/**
	 * Same pattern as getCSINumPeriodoDias; the two are placed at columns 4 and 2 of row 0 in
	 * getJPanel2.
	 */
	private CSINumeric getCSINumPeriodoDia2() {
		if (ivjCSINumPeriodoDia2 == null) {
			try {
				ivjCSINumPeriodoDia2 = new CSINumeric();
				ivjCSINumPeriodoDia2.setName("CSINumPeriodoDia2");
				ivjCSINumPeriodoDia2.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumPeriodoDia2;
	}

	private CSINumeric getCSINumPeriodoDias() {
		if (ivjCSINumPeriodoDias == null) {
			try {
				ivjCSINumPeriodoDias = new CSINumeric();
				ivjCSINumPeriodoDias.setName("CSINumPeriodoDias");
				ivjCSINumPeriodoDias.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumPeriodoDias;
	}

	private CSIPainelGeralPlanoPag getCSIPainelGeralPlanoPag1() {
		if (ivjCSIPainelGeralPlanoPag1 == null) {
			try {
				ivjCSIPainelGeralPlanoPag1 = new CSIPainelGeralPlanoPag();
				ivjCSIPainelGeralPlanoPag1.setName("CSIPainelGeralPlanoPag1");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIPainelGeralPlanoPag1;
	}

	private CSIPainelHabilitacaoPlanoPag getCSIPainelHabilitacaoPlanoPag1() {
		if (ivjCSIPainelHabilitacaoPlanoPag1 == null) {
			try {
				ivjCSIPainelHabilitacaoPlanoPag1 = new CSIPainelHabilitacaoPlanoPag();
				ivjCSIPainelHabilitacaoPlanoPag1.setName("CSIPainelHabilitacaoPlanoPag1");
				// Setting preferred, maximum and minimum to the same 465 by 265 size stops layout
				// managers that honour these hints from stretching or shrinking the panel.
				ivjCSIPainelHabilitacaoPlanoPag1.setPreferredSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMaximumSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMinimumSize(new Dimension(465, 265));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIPainelHabilitacaoPlanoPag1;
	}

	private CSIPainelJuros getCSIPainelJuros1() {
		if (ivjCSIPainelJuros1 == null) {
			try {
				ivjCSIPainelJuros1 = new CSIPainelJuros();
				ivjCSIPainelJuros1.setName("CSIPainelJuros1");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIPainelJuros1;
	}

	private CSIPanelMacroAssociada getcsiPanelMacroAssociada() {
		if (ivjcsiPanelMacroAssociada == null) {
			try {
				ivjcsiPanelMacroAssociada = new CSIPanelMacroAssociada();
				ivjcsiPanelMacroAssociada.setName("csiPanelMacroAssociada");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjcsiPanelMacroAssociada;
	}

	/**
	 * The four access-check getters differ only in field and component name; each returns its own
	 * CSIPainelAcessoCheck instance.
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoFuncao() {
		if (ivjcsiPnAcessoFuncao == null) {
			try {
				ivjcsiPnAcessoFuncao = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoFuncao.setName("csiPnAcessoFuncao");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjcsiPnAcessoFuncao;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoMercadologico() {
		if (ivjcsiPnAcessoMercadologico == null) {
			try {
				ivjcsiPnAcessoMercadologico = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoMercadologico.setName("csiPnAcessoMercadologico");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjcsiPnAcessoMercadologico;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoProduto() {
		if (ivjcsiPnAcessoProduto == null) {
			try {
				ivjcsiPnAcessoProduto = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoProduto.setName("csiPnAcessoProduto");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoProduto;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoUsuario() {
		if (ivjcsiPnAcessoUsuario == null) {
			try {
				ivjcsiPnAcessoUsuario = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoUsuario.setName("csiPnAcessoUsuario");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjcsiPnAcessoUsuario;
	}

	private CSIRelacionamentoNNDuplo getCSIRelacionamentoNNDuplo1() {
		if (ivjCSIRelacionamentoNNDuplo1 == null) {
			try {
				ivjCSIRelacionamentoNNDuplo1 = new CSIRelacionamentoNNDuplo();
				ivjCSIRelacionamentoNNDuplo1.setName("CSIRelacionamentoNNDuplo1");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIRelacionamentoNNDuplo1;
	}

	private CSIDoubleList getdblLojas() {
		if (ivjdblLojas == null) {
			try {
				ivjdblLojas = new CSIDoubleList();
				ivjdblLojas.setName("dblLojas");
				// setLocation only lasts if the parent container has a null layout manager; a
				// layout manager would reposition the list when it lays out its children.
				ivjdblLojas.setLocation(9, 6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjdblLojas;
	}

	/**
	 * Returns the array reference itself, so a caller that changes its elements changes the value
	 * held here.
	 */
	private int[] getDigitosPorNivelMercadologico() {
		return digitosPorNivelMercadologico;
	}

	/**
	 * Returns the current values of the fields declared in this class only, not inherited ones, in
	 * the order getDeclaredFields gives. It does not call the lazy getters, so a component that
	 * has not been built shows up as null. For example, after only getJPanel5 has run, the entries
	 * for ivjJPanel5 and ivjcsiPanelMacroAssociada are set while the numeric inputs are null. Any
	 * exception makes the whole method return null instead of a partial array.
	 */
	public Object[] getFieldsSub() {
		try {
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				// Private fields can be read without setAccessible because the reading code is in
				// the same class that declares them.
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * There is no try block here, unlike in the component getters, so any failure while loading
	 * the image propagates to the caller.
	 */
	private ImageIcon getImageIcon(String nomeUrl) {
		ImageIcon ic = null;
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	/**
	 * Lays the controls out on a GridBagLayout grid starting at column 1. Row 0 holds a label at
	 * 1, input at 2, label at 3, input at 4, a spacer panel at 6 and two buttons at 7 and 8. Row 1
	 * holds a label at 1, input at 2, label at 3, input at 4 and label at 5. Row 2 holds a label
	 * spanning columns 1 to 3 and an input at 4. Row 3 holds the scroll pane across columns 1 to
	 * 8.
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setBorder(new EtchedBorder());
				ivjJPanel2.setLayout(new GridBagLayout());
				GridBagConstraints constraintsCSIlbPeriodoDias = new GridBagConstraints();
				constraintsCSIlbPeriodoDias.gridx = 1;
				constraintsCSIlbPeriodoDias.gridy = 0;
				constraintsCSIlbPeriodoDias.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbPeriodoDias.insets = new Insets(6, 6, 0, 12);
				// Calling getJPanel2 from inside itself is safe because the field was assigned
				// above, so the null check fails and the same panel is returned instead of
				// recursing.
				getJPanel2().add(getCSIlbPeriodoDias(), constraintsCSIlbPeriodoDias);
				GridBagConstraints constraintsCSIlbAte = new GridBagConstraints();
				constraintsCSIlbAte.gridx = 3;
				constraintsCSIlbAte.gridy = 0;
				constraintsCSIlbAte.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbAte.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSIlbAte(), constraintsCSIlbAte);
				GridBagConstraints constraintsCSIlbParaDias = new GridBagConstraints();
				constraintsCSIlbParaDias.gridx = 1;
				constraintsCSIlbParaDias.gridy = 1;
				constraintsCSIlbParaDias.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbParaDias.insets = new Insets(6, 6, 0, 12);
				getJPanel2().add(getCSIlbParaDias(), constraintsCSIlbParaDias);
				GridBagConstraints constraintsCSIlbApos = new GridBagConstraints();
				constraintsCSIlbApos.gridx = 3;
				constraintsCSIlbApos.gridy = 1;
				constraintsCSIlbApos.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbApos.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSIlbApos(), constraintsCSIlbApos);
				GridBagConstraints constraintsCSIlbMeses = new GridBagConstraints();
				constraintsCSIlbMeses.gridx = 5;
				constraintsCSIlbMeses.gridy = 1;
				constraintsCSIlbMeses.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbMeses.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSIlbMeses(), constraintsCSIlbMeses);
				GridBagConstraints constraintsCSIlbNumeroEntre = new GridBagConstraints();
				constraintsCSIlbNumeroEntre.gridx = 1;
				constraintsCSIlbNumeroEntre.gridy = 2;
				// The gridwidth of 3 lets this longer label cover columns 1 to 3, so its input
				// sits at column 4, under the other inputs in that column.
				constraintsCSIlbNumeroEntre.gridwidth = 3;
				constraintsCSIlbNumeroEntre.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbNumeroEntre.insets = new Insets(6, 6, 0, 12);
				getJPanel2().add(getCSIlbNumeroEntre(), constraintsCSIlbNumeroEntre);
				GridBagConstraints constraintsJScrollPane2 = new GridBagConstraints();
				constraintsJScrollPane2.gridx = 1;
				constraintsJScrollPane2.gridy = 3;
				constraintsJScrollPane2.gridwidth = 8;
				// This is the only cell with weighty, so with fill BOTH the scroll pane takes all
				// extra vertical space and extra width across its eight columns.
				constraintsJScrollPane2.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane2.weightx = 1.0;
				constraintsJScrollPane2.weighty = 1.0;
				constraintsJScrollPane2.insets = new Insets(6, 6, 6, 6);
				getJPanel2().add(getJScrollPane2(), constraintsJScrollPane2);
				GridBagConstraints constraintsCSINumPeriodoDias = new GridBagConstraints();
				constraintsCSINumPeriodoDias.gridx = 2;
				constraintsCSINumPeriodoDias.gridy = 0;
				constraintsCSINumPeriodoDias.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumPeriodoDias.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumPeriodoDias(), constraintsCSINumPeriodoDias);
				GridBagConstraints constraintsCSINumPeriodoDia2 = new GridBagConstraints();
				constraintsCSINumPeriodoDia2.gridx = 4;
				constraintsCSINumPeriodoDia2.gridy = 0;
				constraintsCSINumPeriodoDia2.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumPeriodoDia2.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumPeriodoDia2(), constraintsCSINumPeriodoDia2);
				GridBagConstraints constraintsCSINumParaDia = new GridBagConstraints();
				constraintsCSINumParaDia.gridx = 2;
				constraintsCSINumParaDia.gridy = 1;
				constraintsCSINumParaDia.anchor = GridBagConstraints.NORTHWEST;
				// This input has insets of 2 on the bottom and right, where the other inputs have
				// 0 on the bottom and 12 on the right, so its row spacing differs slightly.
				constraintsCSINumParaDia.insets = new Insets(6, 0, 2, 2);
				getJPanel2().add(getCSINumParaDia(), constraintsCSINumParaDia);
				GridBagConstraints constraintsCSINumApos = new GridBagConstraints();
				constraintsCSINumApos.gridx = 4;
				constraintsCSINumApos.gridy = 1;
				constraintsCSINumApos.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumApos.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumApos(), constraintsCSINumApos);
				GridBagConstraints constraintsCSINumNumeroEntre = new GridBagConstraints();
				constraintsCSINumNumeroEntre.gridx = 4;
				constraintsCSINumNumeroEntre.gridy = 2;
				constraintsCSINumNumeroEntre.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumNumeroEntre.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumNumeroEntre(), constraintsCSINumNumeroEntre);
				GridBagConstraints constraintsCSIButton1 = new GridBagConstraints();
				constraintsCSIButton1.gridx = 7;
				constraintsCSIButton1.gridy = 0;
				// Both buttons anchor NORTHEAST, and JPanel3 at column 6 with weightx 1.0 takes
				// spare width in row 0, which keeps them at the right edge.
				constraintsCSIButton1.anchor = GridBagConstraints.NORTHEAST;
				constraintsCSIButton1.insets = new Insets(6, 0, 0, 2);
				getJPanel2().add(getCSIButton1(), constraintsCSIButton1);
				GridBagConstraints constraintsCSIButton11 = new GridBagConstraints();
				constraintsCSIButton11.gridx = 8;
				constraintsCSIButton11.gridy = 0;
				constraintsCSIButton11.anchor = GridBagConstraints.NORTHEAST;
				constraintsCSIButton11.insets = new Insets(6, 0, 0, 6);
				getJPanel2().add(getCSIButton11(), constraintsCSIButton11);
				GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
				constraintsJPanel3.gridx = 6;
				constraintsJPanel3.gridy = 0;
				constraintsJPanel3.fill = GridBagConstraints.BOTH;
				constraintsJPanel3.weightx = 1.0;
				constraintsJPanel3.insets = new Insets(6, 0, 0, 0);
				getJPanel2().add(getJPanel3(), constraintsJPanel3);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJPanel2;
	}

	private JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				// With a null layout and no children added, this panel only fills space in
				// JPanel2's row 0; anything added later would need explicit bounds.
				ivjJPanel3.setLayout(null);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJPanel3;
	}

	/**
	 * Holds a single child that fills the whole panel, with 12 pixel margins on the top, left and
	 * right and none on the bottom.
	 */
	private JPanel getJPanel5() {
		if (ivjJPanel5 == null) {
			try {
				ivjJPanel5 = new JPanel();
				ivjJPanel5.setName("JPanel5");
				ivjJPanel5.setLayout(new GridBagLayout());
				GridBagConstraints constraintscsiPanelMacroAssociada = new GridBagConstraints();
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0;
				constraintscsiPanelMacroAssociada.weighty = 1.0;
				constraintscsiPanelMacroAssociada.fill = GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets = new Insets(12, 12, 0, 12);
				getJPanel5().add(getcsiPanelMacroAssociada(), constraintscsiPanelMacroAssociada);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJPanel5;
	}

	private JScrollPane getJScrollPane2() {
		if (ivjJScrollPane2 == null) {
			try {
				ivjJScrollPane2 = new JScrollPane();
				ivjJScrollPane2.setName("JScrollPane2");
				// Both scroll bars are always shown, even when the table fits, so the viewport
				// size does not change as rows or columns are added.
				ivjJScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				// The self-call returns the scroll pane just stored in the field, and the table
				// from getScrollPaneTable becomes its viewport view.
				getJScrollPane2().setViewportView(getScrollPaneTable());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJScrollPane2;
	}

}
