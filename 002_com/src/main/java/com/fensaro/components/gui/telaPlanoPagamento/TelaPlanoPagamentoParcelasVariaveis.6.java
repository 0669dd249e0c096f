/*
 * Lazily builds a Swing maintenance screen: a twelve-tab pane whose panels each wrap other
 * components, plus two message lookups and a table that turns row selections into calls to
 * setModoAlteracaoExclusao. Every getter follows one pattern: on first call it creates the
 * component, stores it in its field, configures it and returns it; later calls return the stored
 * instance, and any Throwable is passed to handleException. The table's selection listener shares
 * the linSelInx and alterou fields, so only every second non-empty selection event loads a row's
 * five numeric cells.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TelaPlanoPagamentoParcelasVariaveis extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro {
	private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlbCodigo = null;
	private JPanel ivjPage1 = null;
	private JPanel ivjPage2 = null;
	/**
	 * Row index recorded by the selection listener; -1 means no row is pending, so the next
	 * non-empty selection event only records its row.
	 */
	private int linSelInx = -1;
	/**
	 * Set to true by the selection listener after a row's values have been parsed and passed to
	 * setModoAlteracaoExclusao.
	 */
	private boolean alterou = false;
	private JTable ivjScrollPaneTable = null;
	private JPanel ivjPage0 = null;
	private JPanel ivjPage3 = null;
	private JPanel ivjPage4 = null;
	private JPanel ivjPage5 = null;
	private JPanel ivjPage7 = null;
	private JPanel ivjPage6 = null;
	private JPanel ivjPage8 = null;
	private JPanel ivjPage9 = null;
	private CSILabel ivjlbDescricao = null;
	private CSIRelacionamentoNN ivjrelNNEntrada = null;
	private JPanel ivjPage10 = null;

	/**
	 * getJTabbedPane1
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getJTabbedPane1() {
		// Tabs are inserted with explicit indexes 0 to 11 in ascending order, so each index equals
		// the tab's position; "JPanel5" sits at index 2, between Page1 and Page2. Calling each
		// page getter here builds that page and its contents at once. If one getter throws, the
		// tabs after it are never inserted, but the field is already set, so later calls return
		// the partial pane.
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new javax.swing.JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// Caps the pane at 640 by 480 pixels; a layout manager that honours maximum size
				// will not stretch it further.
				ivjJTabbedPane1.setMaximumSize(new java.awt.Dimension(640, 480));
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
	 * getlbCodigo
	 * 
	 * @return CSILabel
	 */
	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				// The argument 0 is passed as is to the CSILabel; its effect is defined by that
				// class.
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("C\u00f3digo do produto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}

	/**
	 * getlbDescricao
	 * 
	 * @return CSILabel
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

	public String getMsgChaveInexistente() {
		// Looks up the message under key PLANO_INEXISTENTE; when the lookup throws
		// ExcecaoObjetoInexistente the caller receives null instead of an exception.
		try {
			return getConstantes().busca("PLANO_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	public String getMsgChaveJaExistente() {
		// Same lookup as getMsgChaveInexistente, using key PLANO_EXISTE, with null returned when
		// the key is not found.
		try {
			return getConstantes().busca("PLANO_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * getPage0
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage0() {
		if (ivjPage0 == null) {
			try {
				ivjPage0 = new JPanel();
				ivjPage0.setName("Page0");
				// The field is assigned before getPage0() is called again below, so that inner
				// call returns the stored panel instead of recursing.
				ivjPage0.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIPainelGeralPlanoPag1 = new GridBagConstraints();
			    // In a grid holding a single component, the cell indexes 1,1 place it the same as
			    // 0,0 would. With weights of 1.0, NORTHWEST anchoring and no fill, the component
			    // keeps its preferred size in the top-left corner, and the spare space stays
			    // empty.
			    constraintsCSIPainelGeralPlanoPag1.gridx = 1; constraintsCSIPainelGeralPlanoPag1.gridy = 1;
			    constraintsCSIPainelGeralPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
			    constraintsCSIPainelGeralPlanoPag1.weighty = 1.0;
			    constraintsCSIPainelGeralPlanoPag1.insets = new Insets(18, 12, 12, 12);
				getPage0().add(getCSIPainelGeralPlanoPag1(), constraintsCSIPainelGeralPlanoPag1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage0;
	}

	/**
	 * getPage1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage1() {
		if (ivjPage1 == null) {
			try {
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				ivjPage1.setLayout(new GridBagLayout());
				ivjPage1.setMaximumSize(new java.awt.Dimension(640, 480));
			    GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 = new GridBagConstraints();
			    constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 0; constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 0;
			    // Unlike Page0, fill BOTH stretches the child over the whole panel, minus a
			    // 12-pixel margin on every side.
			    constraintsCSIPainelHabilitacaoPlanoPag1.fill = GridBagConstraints.BOTH;
			    constraintsCSIPainelHabilitacaoPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
			    constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
			    constraintsCSIPainelHabilitacaoPlanoPag1.insets = new Insets(12, 12, 12, 12);
				getPage1().add(getCSIPainelHabilitacaoPlanoPag1(), constraintsCSIPainelHabilitacaoPlanoPag1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}

	/**
	 * getPage10
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage10() {
		if (ivjPage10 == null) {
			try {
				ivjPage10 = new JPanel();
				ivjPage10.setName("Page10");
				// With no layout manager, the child appears only at the bounds it carries itself;
				// its name is passed as the add constraint, which a null layout does not use.
				ivjPage10.setLayout(null);
				getPage10().add(getdblLojas(), getdblLojas().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage10;
	}

	/**
	 * getPage2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage2() {
		if (ivjPage2 == null) {
			try {
				ivjPage2 = new JPanel();
				ivjPage2.setName("Page2");
				ivjPage2.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIPainelJuros1 = new GridBagConstraints();
			    // No fill is set here, so the child stays at its preferred size, anchored
			    // top-left, as on Page0.
			    constraintsCSIPainelJuros1.gridx = 1; constraintsCSIPainelJuros1.gridy = 1;
			    constraintsCSIPainelJuros1.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIPainelJuros1.weightx = 1.0;
			    constraintsCSIPainelJuros1.weighty = 1.0;
			    constraintsCSIPainelJuros1.insets = new Insets(12, 12, 12, 12);
				getPage2().add(getCSIPainelJuros1(), constraintsCSIPainelJuros1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}

	/**
	 * getPage3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage3() {
		if (ivjPage3 == null) {
			try {
				ivjPage3 = new JPanel();
				ivjPage3.setName("Page3");
				ivjPage3.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIlbPercMin = new GridBagConstraints();
			    // Two-row grid: the label sits at column 0 and the input at column 1 of row 0, and
			    // the relationship component fills row 1 across both columns.
			    constraintsCSIlbPercMin.gridx = 0; constraintsCSIlbPercMin.gridy = 0;
			    constraintsCSIlbPercMin.anchor = GridBagConstraints.WEST;
			    constraintsCSIlbPercMin.insets = new Insets( 12, 12, 0, 12);
				getPage3().add(getCSIlbPercMin(), constraintsCSIlbPercMin);
			    GridBagConstraints constraintsCSIMnPercMin = new GridBagConstraints();
			    constraintsCSIMnPercMin.gridx = 1; constraintsCSIMnPercMin.gridy = 0;
			    constraintsCSIMnPercMin.anchor = GridBagConstraints.WEST;
			    // Only the input column has horizontal weight, so extra width goes to it; its left
			    // inset of 0 keeps it flush against the label.
			    constraintsCSIMnPercMin.weightx = 1.0;
			    constraintsCSIMnPercMin.insets = new Insets( 12, 0, 0, 12);
				getPage3().add(getCSIMnPercMin(), constraintsCSIMnPercMin);
			    GridBagConstraints constraintsrelNNEntrada = new GridBagConstraints();
			    constraintsrelNNEntrada.gridx = 0; constraintsrelNNEntrada.gridy = 1;
			    // A width of 2 with weighty 1.0 lets this component take all remaining height and
			    // the full width beneath the label and input pair.
			    constraintsrelNNEntrada.gridwidth = 2;
			    constraintsrelNNEntrada.fill = GridBagConstraints.BOTH;
			    constraintsrelNNEntrada.weightx = 1.0;
			    constraintsrelNNEntrada.weighty = 1.0;
			    constraintsrelNNEntrada.insets = new Insets(12, 12, 12, 12);
				getPage3().add(getrelNNEntrada(), constraintsrelNNEntrada);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}

	/**
	 * getPage4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage4() {
		if (ivjPage4 == null) {
			try {
				ivjPage4 = new JPanel();
				ivjPage4.setName("Page4");
				ivjPage4.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIRelacionamentoNNDuplo1 = new GridBagConstraints();
			    constraintsCSIRelacionamentoNNDuplo1.gridx = 1; constraintsCSIRelacionamentoNNDuplo1.gridy = 1;
			    constraintsCSIRelacionamentoNNDuplo1.fill = GridBagConstraints.BOTH;
			    constraintsCSIRelacionamentoNNDuplo1.weightx = 1.0;
			    constraintsCSIRelacionamentoNNDuplo1.weighty = 1.0;
			    constraintsCSIRelacionamentoNNDuplo1.insets = new Insets(12, 12, 12, 12);
				getPage4().add(getCSIRelacionamentoNNDuplo1(), constraintsCSIRelacionamentoNNDuplo1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage4;
	}

	/**
	 * getPage5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage5() {
		if (ivjPage5 == null) {
			try {
				ivjPage5 = new JPanel();
				ivjPage5.setName("Page5");
				ivjPage5.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIlbNumeroParcelas = new GridBagConstraints();
			    // Row 0 holds the label, the number field and the check box in columns 0, 1 and 2;
			    // row 1 holds JPanel2 across all three. GridBagLayout places components by gridx
			    // and gridy, not by the order in which add is called.
			    constraintsCSIlbNumeroParcelas.gridx = 0; constraintsCSIlbNumeroParcelas.gridy = 0;
			    constraintsCSIlbNumeroParcelas.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIlbNumeroParcelas.insets = new Insets(12, 12, 0, 12);
				getPage5().add(getCSIlbNumeroParcelas(), constraintsCSIlbNumeroParcelas);
			    GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
			    constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 1;
			    // Spanning three columns with weights of 1.0 and fill BOTH makes JPanel2 absorb
			    // all spare space; the row-0 components keep their preferred sizes.
			    constraintsJPanel2.gridwidth = 3;
			    constraintsJPanel2.fill = GridBagConstraints.BOTH;
			    constraintsJPanel2.weightx = 1.0;
			    constraintsJPanel2.weighty = 1.0;
			    constraintsJPanel2.insets = new Insets(12, 12, 12, 12);
				getPage5().add(getJPanel2(), constraintsJPanel2);
			    GridBagConstraints constraintsCSINumNumeroParcelas = new GridBagConstraints();
			    constraintsCSINumNumeroParcelas.gridx = 1; constraintsCSINumNumeroParcelas.gridy = 0;
			    constraintsCSINumNumeroParcelas.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSINumNumeroParcelas.insets = new Insets(12, 0, 0, 12);
				getPage5().add(getCSINumNumeroParcelas(), constraintsCSINumNumeroParcelas);
			    GridBagConstraints constraintsCSICbAdia = new GridBagConstraints();
			    constraintsCSICbAdia.gridx = 2; constraintsCSICbAdia.gridy = 0;
			    constraintsCSICbAdia.insets = new Insets(12, 0, 0, 12);
				getPage5().add(getCSICbAdia(), constraintsCSICbAdia);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage5;
	}

	/**
	 * getPage6
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage6() {
		if (ivjPage6 == null) {
			try {
				ivjPage6 = new JPanel();
				ivjPage6.setName("Page6");
				ivjPage6.setLayout(new GridBagLayout());
				ivjPage6.setMaximumSize(new java.awt.Dimension(640, 480));
			    GridBagConstraints constraintscsiPnAcessoMercadologico = new GridBagConstraints();
			    // Same single stretched child as Page1, at cell 1,1, which in a one-component grid
			    // lands where 0,0 would.
			    constraintscsiPnAcessoMercadologico.gridx = 1; constraintscsiPnAcessoMercadologico.gridy = 1;
			    constraintscsiPnAcessoMercadologico.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoMercadologico.weightx = 1.0;
			    constraintscsiPnAcessoMercadologico.weighty = 1.0;
			    constraintscsiPnAcessoMercadologico.insets = new Insets(12, 12, 12, 12);
				getPage6().add(getcsiPnAcessoMercadologico(), constraintscsiPnAcessoMercadologico);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage6;
	}

	/**
	 * getPage7
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage7() {
		if (ivjPage7 == null) {
			try {
				ivjPage7 = new JPanel();
				ivjPage7.setName("Page7");
				ivjPage7.setLayout(new GridBagLayout());
				ivjPage7.setMaximumSize(new java.awt.Dimension(640, 480));
			    GridBagConstraints constraintscsiPnAcessoProduto = new GridBagConstraints();
			    constraintscsiPnAcessoProduto.gridx = 1; constraintscsiPnAcessoProduto.gridy = 1;
			    constraintscsiPnAcessoProduto.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoProduto.weightx = 1.0;
			    constraintscsiPnAcessoProduto.weighty = 1.0;
			    constraintscsiPnAcessoProduto.insets = new Insets(12, 12, 12, 12);
				getPage7().add(getcsiPnAcessoProduto(), constraintscsiPnAcessoProduto);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage7;
	}

	/**
	 * getPage8
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage8() {
		if (ivjPage8 == null) {
			try {
				ivjPage8 = new JPanel();
				ivjPage8.setName("Page8");
				ivjPage8.setLayout(new GridBagLayout());
			    GridBagConstraints constraintscsiPnAcessoFuncao = new GridBagConstraints();
			    // Single child filling the panel with a 12-pixel margin; Page9 below uses the same
			    // layout.
			    constraintscsiPnAcessoFuncao.gridx = 0; constraintscsiPnAcessoFuncao.gridy = 0;
			    constraintscsiPnAcessoFuncao.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoFuncao.weightx = 1.0;
			    constraintscsiPnAcessoFuncao.weighty = 1.0;
			    constraintscsiPnAcessoFuncao.insets = new Insets(12, 12, 12, 12);
				getPage8().add(getcsiPnAcessoFuncao(), constraintscsiPnAcessoFuncao);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage8;
	}

	/**
	 * getPage9
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage9() {
		if (ivjPage9 == null) {
			try {
				ivjPage9 = new JPanel();
				ivjPage9.setName("Page9");
				ivjPage9.setLayout(new GridBagLayout());
			    GridBagConstraints constraintscsiPnAcessoUsuario = new GridBagConstraints();
			    constraintscsiPnAcessoUsuario.gridx = 0; constraintscsiPnAcessoUsuario.gridy = 0;
			    constraintscsiPnAcessoUsuario.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoUsuario.weightx = 1.0;
			    constraintscsiPnAcessoUsuario.weighty = 1.0;
			    constraintscsiPnAcessoUsuario.insets = new Insets(12, 12, 12, 12);
				getPage9().add(getcsiPnAcessoUsuario(), constraintscsiPnAcessoUsuario);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage9;
	}

	/**
	 * getrelNNEntrada
	 * 
	 * @return CSIRelacionamentoNN
	 */
	private CSIRelacionamentoNN getrelNNEntrada() {
		if (ivjrelNNEntrada == null) {
			try {
				// Only created and named here; Page3 places it in a cell spanning both columns
				// under the percentage field.
				ivjrelNNEntrada = new CSIRelacionamentoNN();
				ivjrelNNEntrada.setName("relNNEntrada");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNEntrada;
	}


	/**
	 * getScrollPaneTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new JTable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane2().setColumnHeaderView(
						ivjScrollPaneTable.getTableHeader());
				getJScrollPane2().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 160, 120);
				ivjScrollPaneTable.setMinimumSize(new java.awt.Dimension(0, 0));
				ivjScrollPaneTable.setAutoCreateColumnsFromModel(false);
				// The configured JTable is replaced by a
				// TelaPlanoPagamentoParcelasVariaveisClosure built with this screen. The header
				// view, bounds and settings below are applied again because the earlier calls
				// configured the replaced instance.
				ivjScrollPaneTable = new TelaPlanoPagamentoParcelasVariaveisClosure(this);
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane2().setColumnHeaderView(
						ivjScrollPaneTable.getTableHeader());
				getJScrollPane2().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 160, 120);
				ivjScrollPaneTable.setMinimumSize(new java.awt.Dimension(0, 0));
				// With automatic column creation off, setting a new model does not rebuild the
				// columns, so the table keeps the column set it already has.
				ivjScrollPaneTable.setAutoCreateColumnsFromModel(false);
				// The listener is attached to the selection model of the replacement table, the
				// instance that is stored and returned.
				ListSelectionModel rowSM = ivjScrollPaneTable.getSelectionModel();
				rowSM.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						ListSelectionModel lsm = (ListSelectionModel) e
								.getSource();
						// getMinSelectionIndex returns the lowest selected row, so with several
						// rows selected only the first is loaded. An empty selection skips
						// everything, and linSelInx keeps its value.
						int selectedRow = lsm.getMinSelectionIndex();
						if (!lsm.isSelectionEmpty()) {
							boolean alteracao = false;
							// The first selection event only records the row
							if (linSelInx == -1) {
								linSelInx = selectedRow;
								return;
							} 
							// Reached only when a row was already recorded. For example, selecting
							// row 2 twice gives: the first event stores 2 and returns, and the
							// second stores 2 again and loads that row.
							linSelInx = selectedRow;
							alteracao = true;
							if (alteracao) {
								try {
									// The view row index is used directly as an index into the
									// model's data vector. The model must be a DefaultTableModel
									// whose columns 0 to 4 hold Strings, or the cast fails into
									// the catch below.
									Vector v = (Vector) ((DefaultTableModel) getScrollPaneTable().getModel()).getDataVector().elementAt(selectedRow);
									String periodo1 = (String) v.elementAt(0);
									String periodo2 = (String) v.elementAt(1);
									String paraDia = (String) v.elementAt(2);
									String aposDias = (String) v.elementAt(3);
									String entreDias = (String) v.elementAt(4);
									// Each cell is parsed with Integer.parseInt; a row of
									// "1","30","10","5","15" passes 1, 30, 10, 5 and 15. A blank
									// or non-numeric cell throws NumberFormatException, which is
									// printed, and setModoAlteracaoExclusao is not called.
									setModoAlteracaoExclusao(Integer.parseInt(periodo1), Integer.parseInt(periodo2), 
											Integer.parseInt(paraDia), Integer.parseInt(aposDias), Integer.parseInt(entreDias));
									alterou = true;

								} catch (Exception e2) {
									e2.printStackTrace();
								}

								// This reset runs after the try/catch whether parsing succeeded or
								// failed, so the following selection event is again only recorded,
								// and the cycle of one recording event and one loading event
								// repeats.
								linSelInx = -1;
							} else {
								System.out.println("Vai chamar ModoInclusao - 2");
								if (alterou == true) {
									alterou = false;
								} else
									setModoInclusao();
							}
						}
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}
}
