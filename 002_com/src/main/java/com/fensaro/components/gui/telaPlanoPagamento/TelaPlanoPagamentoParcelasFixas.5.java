/*
 * Builds a Swing maintenance screen for payment plans, a subclass of CSIManutencaoCadastro, as a
 * tree of lazily created components. Each getter creates its component on the first call, names
 * and configures it, and stores it in a field, so later calls return the same instance; errors go
 * to handleException instead of propagating. getJTabbedPane1 is the root: building it builds all
 * twelve tab pages, and each page builds its own children, so the getters do not need to be called
 * in any set order. getFieldsSub exposes the current value of every declared field through
 * reflection, and the two message getters look up message keys through getConstantes.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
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
import javax.swing.JTabbedPane;

public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior { 
	
	// Declaration order matters: getFieldsSub() reads these fields by reflection.
	private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlbCodigo = null;
	private javax.swing.JPanel ivjPage = null;
	private javax.swing.JPanel ivjPage1 = null;
	private JPanel ivjPage2 = null;
	private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;
	private CSIPainelJuros ivjCSIPainelJuros1 = null;
	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;
	private CSIDate ivjDataVencimento = null;
	private CSIRadioButton ivjCSIRadioData = null;
	private CSIRadioButton ivjCSIRadioDias = null;
	private CSIRadioButton ivjCSIRadioDiasMeses = null;
	private CSIFrameStatusBar ivjCSIStatusBar = null;
	private javax.swing.JPanel ivjPage3 = null;
	private javax.swing.JPanel ivjPage4 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel5 = null;
	private CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;
	private CSILabel ivjlbDescricao = null;
	/**
	 * Unlike the fields around it, this is not a Swing component and has no lazy builder;
	 * getDigitosPorNivelMercadologico returns whatever array reference it holds, which is null
	 * until something assigns it.
	 */
	private int[] digitosPorNivelMercadologico = null;
	private CSIDoubleList ivjdblLojas = null;
	private JPanel ivjPage10 = null;

	/**
	 * Gives the panel identical preferred, minimum and maximum sizes of 465 by 265, so layouts
	 * that read those hints treat it as fixed. getPage1 places it with fill BOTH, and
	 * GridBagLayout does not read the maximum size, so that layout can still stretch it past 465
	 * by 265.
	 */
	private CSIPainelHabilitacaoPlanoPag getCSIPainelHabilitacaoPlanoPag1() {
		
		if (ivjCSIPainelHabilitacaoPlanoPag1 == null) {
			
			// If the constructor throws, the field stays null, and this getter returns null to
			// every caller that adds its result. If a later setter throws, the partly configured
			// instance is kept and returned. The same pattern holds in every component getter
			// here.
			try {
				ivjCSIPainelHabilitacaoPlanoPag1 = new CSIPainelHabilitacaoPlanoPag();
				ivjCSIPainelHabilitacaoPlanoPag1.setName("CSIPainelHabilitacaoPlanoPag1");
				ivjCSIPainelHabilitacaoPlanoPag1.setPreferredSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMaximumSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMinimumSize(new Dimension(465, 265));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIPainelHabilitacaoPlanoPag1;
	}

	/**
	 * Only a name is set here, so the panel's size comes from its own preferred size. getPage2
	 * keeps that size because its constraints for this panel set no fill.
	 */
	private CSIPainelJuros getCSIPainelJuros1() {
		
		if (ivjCSIPainelJuros1 == null) {
			
			try {
				ivjCSIPainelJuros1 = new CSIPainelJuros();
				ivjCSIPainelJuros1.setName("CSIPainelJuros1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPainelJuros1;
	}

	/**
	 * Return the csiPanelMacroAssociada property value.
	 * @return CSIPanelMacroAssociada
	 */
	private CSIPanelMacroAssociada getcsiPanelMacroAssociada() {
		
		if (ivjcsiPanelMacroAssociada == null) {
			
			try {
				ivjcsiPanelMacroAssociada = new CSIPanelMacroAssociada();
				ivjcsiPanelMacroAssociada.setName("csiPanelMacroAssociada");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPanelMacroAssociada;
	}

	/**
	 * The four access panels share one type and differ only in the name passed to setName. Within
	 * this class, that name is the only thing that tells them apart at runtime.
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoFuncao() {
		
		if (ivjcsiPnAcessoFuncao == null) {
			
			try {
				ivjcsiPnAcessoFuncao = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoFuncao.setName("csiPnAcessoFuncao");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjcsiPnAcessoFuncao;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoMercadologico() {
		
		if (ivjcsiPnAcessoMercadologico == null) {

			try {
				ivjcsiPnAcessoMercadologico = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoMercadologico.setName("csiPnAcessoMercadologico");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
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
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjcsiPnAcessoUsuario;
	}

	/**
	 * Each radio button gets equal preferred, minimum and maximum sizes, here 53 by 21, so a
	 * layout that respects them cannot widen or shrink it. The Dias and Dias/Meses buttons follow
	 * the same rule at 78 and 87 pixels wide.
	 */
	private CSIRadioButton getCSIRadioData() {
		
		if (ivjCSIRadioData == null) {
			
			try {
				ivjCSIRadioData = new CSIRadioButton();
				ivjCSIRadioData.setName("CSIRadioData");
				ivjCSIRadioData.setPreferredSize(new Dimension(53, 21));
				ivjCSIRadioData.setText("Data");
				ivjCSIRadioData.setMaximumSize(new Dimension(53, 21));
				ivjCSIRadioData.setMinimumSize(new Dimension(53, 21));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRadioData;
	}

	private CSIRadioButton getCSIRadioDias() {
		
		if (ivjCSIRadioDias == null) {
			
			try {
				ivjCSIRadioDias = new CSIRadioButton();
				ivjCSIRadioDias.setName("CSIRadioDias");
				ivjCSIRadioDias.setPreferredSize(new Dimension(78, 21));
				ivjCSIRadioDias.setText("Dias Fixo");
				ivjCSIRadioDias.setMaximumSize(new Dimension(78, 21));
				ivjCSIRadioDias.setMinimumSize(new Dimension(78, 21));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRadioDias;
	}

	private CSIRadioButton getCSIRadioDiasMeses() {
		
		if (ivjCSIRadioDiasMeses == null) {
			
			try {
				ivjCSIRadioDiasMeses = new CSIRadioButton();
				ivjCSIRadioDiasMeses.setName("CSIRadioDiasMeses");
				ivjCSIRadioDiasMeses.setPreferredSize(new Dimension(87, 21));
				ivjCSIRadioDiasMeses.setText("Dias/Meses");
				ivjCSIRadioDiasMeses.setMaximumSize(new Dimension(87, 21));
				ivjCSIRadioDiasMeses.setMinimumSize(new Dimension(87, 21));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRadioDiasMeses;
	}

	private CSIRelacionamentoNNDuplo getCSIRelacionamentoNNDuplo1() {
		
		if (ivjCSIRelacionamentoNNDuplo1 == null) {
			
			try {
				ivjCSIRelacionamentoNNDuplo1 = new CSIRelacionamentoNNDuplo();
				ivjCSIRelacionamentoNNDuplo1.setName("CSIRelacionamentoNNDuplo1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRelacionamentoNNDuplo1;
	}

	private CSIFrameStatusBar getCSIStatusBar() {
		
		if (ivjCSIStatusBar == null) {
			
			try {
				ivjCSIStatusBar = new CSIFrameStatusBar();
				ivjCSIStatusBar.setName("CSIStatusBar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIStatusBar;
	}

	private CSIDate getDataVencimento() {
		
		if (ivjDataVencimento == null) {
			
			try {
				ivjDataVencimento = new CSIDate();
				ivjDataVencimento.setName("DataVencimento");
				// The mask takes digits in groups of two, two and four, separated by slashes.
				// Because the field is created only once, this mask and the settings below are
				// applied a single time.
				ivjDataVencimento.setMask("##/##/####");
				ivjDataVencimento.setSelectOnFocus(false);
				ivjDataVencimento.setDay(14);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataVencimento;
	}

	/**
	 * Return the dblLojas property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIDoubleList
	 */
	private CSIDoubleList getdblLojas() { 
		
		if (ivjdblLojas == null) {
			
			try {
				ivjdblLojas = new CSIDoubleList();
				ivjdblLojas.setName("dblLojas");
				// This location only takes effect because getPage10 gives the parent a null
				// layout; in a container with a layout manager it would be recomputed by that
				// manager.
				ivjdblLojas.setLocation(18, 13);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjdblLojas;
	}

	private int[] getDigitosPorNivelMercadologico() {
		return digitosPorNivelMercadologico;
	}

	/**
	 * Walks getDeclaredFields and copies each field's current value into an array of the same
	 * length, so position i in the result matches position i in the reflection array. Private
	 * fields can be read without setAccessible because the calling class is this class itself.
	 * Components not built yet appear as null entries, and any reflection exception makes the
	 * whole method return null rather than a partial array.
	 */
	public Object[] getFieldsSub() {
		
		try {
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds an icon from the image named by nomeUrl.
	 * @return javax.swing.ImageIcon
	 */
	private ImageIcon getImageIcon(String nomeUrl) {
		ImageIcon ic = null;
		// A new ImageIcon is built on every call, unlike the component getters, so a caller that
		// needs one shared icon must keep the result itself.
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	private JPanel getJPanel2() { 
		
		if (ivjJPanel2 == null) {
			
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				// With a null layout, anything placed in this panel must set its own bounds, since
				// no layout manager will size or position it.
				ivjJPanel2.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JPanel5 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		
		if (ivjJPanel5 == null) {
			
			try {
				ivjJPanel5 = new JPanel();
				ivjJPanel5.setName("JPanel5");
				
				java.awt.GridBagConstraints constraintscsiPanelMacroAssociada = new java.awt.GridBagConstraints();
				
				ivjJPanel5.setLayout(new GridBagLayout());
				
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0D;
				constraintscsiPanelMacroAssociada.weighty = 1.0D;
				constraintscsiPanelMacroAssociada.fill = GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets = new java.awt.Insets(12,12,0,12);
				// The recursive getJPanel5 call returns the instance assigned above, because the
				// field is already non-null; every page getter that calls itself while filling its
				// panel relies on the same fact. The macro panel takes the only cell, with weight
				// 1 in both directions and fill BOTH, so it grows with the tab; its bottom inset
				// is 0 while the other three sides are 12.
				getJPanel5().add(getcsiPanelMacroAssociada(), constraintscsiPanelMacroAssociada);
								
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjJPanel5;
	}

	private JTabbedPane getJTabbedPane1() { 
		
		if (ivjJTabbedPane1 == null) {
			
			try {
				// Building this pane builds every page, and each page builds its children, so the
				// first call creates most of the component tree. Each insertTab index equals the
				// number of tabs already inserted, so the tabs appear in call order, from 0 to 11.
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// All three size hints are zero, so the pane reports no space of its own to a
				// layout that reads them; its actual size depends on how the caller places it.
				ivjJTabbedPane1.setPreferredSize(new Dimension(0, 0));
				ivjJTabbedPane1.setMaximumSize(new Dimension(0, 0));
				ivjJTabbedPane1.setMinimumSize(new Dimension(0, 0));
				ivjJTabbedPane1.insertTab("Page", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 1);
				// The third tab holds JPanel5 with the macro panel, placed between Page1 and
				// Page2.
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

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	private CSILabel getlbCodigo() {
		
		if (ivjlbCodigo == null) {
			
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				// The two labels carry the same text and differ only in the value given to
				// setsitCadastro: 0 here and 1 in getlbDescricao.
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("C\u00f3digo do produto:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjlbCodigo;
	}

	private CSILabel getlbDescricao() {
		
		if (ivjlbDescricao == null) {
			
			try {
				ivjlbDescricao = new CSILabel();
				ivjlbDescricao.setName("lbDescricao");
				ivjlbDescricao.setsitCadastro(1); 
				ivjlbDescricao.setText("C\u00f3digo do produto:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjlbDescricao;
	}

	/**
	 * Devolve o identificador da mensagem a ser exibida quando não for encontrado o registro na tabela.  
	 * @return java.lang.String
	 */
	public String getMsgChaveInexistente() {
		
		try {
			// Returns the string that getConstantes maps to PLANO_INEXISTENTE. An
			// ExcecaoObjetoInexistente from the lookup is swallowed and the method falls through
			// to null, so callers must handle a null message; other exceptions propagate.
			return getConstantes().busca("PLANO_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		return null;
	}

	/**
	 * Devolve o identificador da mensagem a ser exibida quando já existir o registro na tabela.  
	 * @return java.lang.String
	 */
	public String getMsgChaveJaExistente() {
		
		try {
			// Same lookup for PLANO_EXISTE, with the same null result when the key is absent.
			return getConstantes().busca("PLANO_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
		}
	
		return null;
	}

	private JPanel getPage() {
		
		if (ivjPage == null) {
			
			try {
				ivjPage = new JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new GridBagLayout());
	
				GridBagConstraints constraintsCSIPainelGeralPlanoPag1 = new GridBagConstraints();
				// The single component sits in cell 1,1, and since no other cells are used,
				// GridBagLayout treats that as the only column and row. With no fill and a
				// NORTHWEST anchor, it keeps its preferred size pinned to the top-left, 18 pixels
				// down and 12 in.
				constraintsCSIPainelGeralPlanoPag1.gridx = 1;
				constraintsCSIPainelGeralPlanoPag1.gridy = 1;
				constraintsCSIPainelGeralPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
				constraintsCSIPainelGeralPlanoPag1.weighty = 1.0;
				constraintsCSIPainelGeralPlanoPag1.insets = new Insets(18, 12, 12, 12);
				
				getPage().add(getCSIPainelGeralPlanoPag1(), constraintsCSIPainelGeralPlanoPag1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage;
	}

	private JPanel getPage1() {
		
		if (ivjPage1 == null) {
			
			try {
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				ivjPage1.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 = new GridBagConstraints();
				// The enabling panel spans both columns of row 0 and fills its cell. JPanel2 goes
				// to column 1, row 2, and because row 1 holds nothing, GridBagLayout gives that
				// row no height. Both entries have weighty 1, so extra height is split between
				// rows 0 and 2.
				constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 0;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 0;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridwidth = 2;
				constraintsCSIPainelHabilitacaoPlanoPag1.fill = GridBagConstraints.BOTH;
				constraintsCSIPainelHabilitacaoPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.insets = new Insets(12, 12, 12, 12);

				getPage1().add(getCSIPainelHabilitacaoPlanoPag1(), constraintsCSIPainelHabilitacaoPlanoPag1);
										
				GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
				constraintsJPanel2.gridx = 1;
				constraintsJPanel2.gridy = 2;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;

				getPage1().add(getJPanel2(), constraintsJPanel2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}

	/**
	 * Return the Page10 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage10() {
		
		if (ivjPage10 == null) {
			
			try {
				ivjPage10 = new JPanel();
				ivjPage10.setName("Page10");
				ivjPage10.setLayout(null);
				// With a null layout, the constraint passed to add reaches no layout manager, so
				// the name string has no effect on placement. The list keeps the location set in
				// getdblLojas.
				getPage10().add(getdblLojas(), getdblLojas().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage10;
	}

	private JPanel getPage2() {
		
		if (ivjPage2 == null) {
			
			try {
				ivjPage2 = new JPanel();
				ivjPage2.setName("Page2");
				ivjPage2.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIlbFator = new GridBagConstraints();
				// The label in column 0 and the number field in column 1 share row 0. Only the
				// field has weightx 1, so extra width goes to column 1; with a WEST anchor and a
				// zero left inset, the field stays beside the label.
				constraintsCSIlbFator.gridx = 0;
				constraintsCSIlbFator.gridy = 0;
				constraintsCSIlbFator.anchor = GridBagConstraints.WEST;
				constraintsCSIlbFator.insets = new Insets(12, 12, 0, 12);
				
				getPage2().add(getCSIlbFator(), constraintsCSIlbFator);
				
				GridBagConstraints constraintsCSINumFator = new GridBagConstraints();
				constraintsCSINumFator.gridx = 1;
				constraintsCSINumFator.gridy = 0;
				constraintsCSINumFator.anchor = GridBagConstraints.WEST;
				constraintsCSINumFator.weightx = 1.0;
				constraintsCSINumFator.insets = new Insets(12, 0, 0, 12);
				
				getPage2().add(getCSINumFator(), constraintsCSINumFator);
				
				GridBagConstraints constraintsCSIPainelJuros1 = new GridBagConstraints();
				// The interest panel spans both columns of row 1 and takes all extra height
				// through weighty 1. Without fill, it keeps its preferred size, anchored at the
				// top-left of that area.
				constraintsCSIPainelJuros1.gridx = 0;
				constraintsCSIPainelJuros1.gridy = 1;
				constraintsCSIPainelJuros1.gridwidth = 2;
				constraintsCSIPainelJuros1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelJuros1.weightx = 1.0;
				constraintsCSIPainelJuros1.weighty = 1.0;
				constraintsCSIPainelJuros1.insets = new Insets(12, 12, 12, 12);
				
				getPage2().add(getCSIPainelJuros1(), constraintsCSIPainelJuros1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}

	private JPanel getPage3() {
		
		if (ivjPage3 == null) {
			
			try {
				ivjPage3 = new JPanel();
				ivjPage3.setName("Page3");
				ivjPage3.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIlbPercMin = new GridBagConstraints();
				// Same label-and-field row as in getPage2, here for the minimum percentage.
				constraintsCSIlbPercMin.gridx = 0;
				constraintsCSIlbPercMin.gridy = 0;
				constraintsCSIlbPercMin.anchor = GridBagConstraints.WEST;
				constraintsCSIlbPercMin.insets = new Insets(12, 12, 0, 12);
				
				getPage3().add(getCSIlbPercMin(), constraintsCSIlbPercMin);
				
				GridBagConstraints constraintsCSIMnPercMin = new GridBagConstraints();
				constraintsCSIMnPercMin.gridx = 1;
				constraintsCSIMnPercMin.gridy = 0;
				constraintsCSIMnPercMin.anchor = GridBagConstraints.WEST;
				constraintsCSIMnPercMin.weightx = 1.0;
				constraintsCSIMnPercMin.insets = new Insets(12, 0, 0, 12);
				
				getPage3().add(getCSIMnPercMin(), constraintsCSIMnPercMin);
				
				GridBagConstraints constraintsrelNNEntrada = new GridBagConstraints();
				// Unlike the interest panel in getPage2, relNNEntrada uses fill BOTH, so it
				// stretches over all remaining width and height below row 0.
				constraintsrelNNEntrada.gridx = 0;
				constraintsrelNNEntrada.gridy = 1;
				constraintsrelNNEntrada.gridwidth = 2;
				constraintsrelNNEntrada.fill = GridBagConstraints.BOTH;
				constraintsrelNNEntrada.anchor = GridBagConstraints.NORTHWEST;
				constraintsrelNNEntrada.weightx = 1.0;
				constraintsrelNNEntrada.weighty = 1.0;
				constraintsrelNNEntrada.insets = new Insets(12, 12, 12, 12);
				
				getPage3().add(getrelNNEntrada(), constraintsrelNNEntrada);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}

	private JPanel getPage4() {
		
		if (ivjPage4 == null) {
			
			try {
				ivjPage4 = new JPanel();
				ivjPage4.setName("Page4");
				ivjPage4.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIRelacionamentoNNDuplo1 = new GridBagConstraints();
				// As the page's only component, its cell 1,1 covers the whole page; fill BOTH with
				// 12-pixel insets on every side makes it follow the page size.
				constraintsCSIRelacionamentoNNDuplo1.gridx = 1;
				constraintsCSIRelacionamentoNNDuplo1.gridy = 1;
				constraintsCSIRelacionamentoNNDuplo1.fill = GridBagConstraints.BOTH;
				constraintsCSIRelacionamentoNNDuplo1.weightx = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.weighty = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.insets = new Insets(12, 12, 12, 12);
				
				getPage4().add(getCSIRelacionamentoNNDuplo1(), constraintsCSIRelacionamentoNNDuplo1);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage4;
	}

}
