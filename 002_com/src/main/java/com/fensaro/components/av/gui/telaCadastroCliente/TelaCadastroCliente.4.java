/*
 * Builds, on first use, the widgets of a Swing customer registration form: several labels with
 * fixed captions, three money inputs, and an "informações empresa" panel that arranges company
 * address and contact fields in a grid. Each getter creates its component once, caches it in the
 * matching field, and returns that same instance on later calls, so the whole form shares one
 * widget per field. The panel getter pulls in its children by calling their getters, so asking for
 * the panel is enough to build everything placed inside it. Failures while building are passed to
 * handleException instead of being thrown to the caller.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIMoney;
import java.awt.GridBagConstraints;

/**
 * All getters below follow one lazy pattern: a null field means the widget has not been built yet,
 * and a non-null field is returned as is without being rebuilt or reset.
 */
public class TelaCadastroCliente extends CSIGuiAssistenteVendas {

	/**
	 * These fields stay null until their getter first runs; read them only through the getters,
	 * because direct access before that returns null.
	 */
	private CSILabel ivjCSILabelSerie = null;
	private CSILabel ivjCSILabelSetorEmpresa = null;
	private CSILabel ivjCSILabelSetorResidencia = null;
	private CSILabel ivjCSILabelSexo = null;
	private CSILabel ivjCSILabelTelefoneEmpresa = null;
	private CSILabel ivjCSILabelTelefoneResidencia = null;
	private CSILabel ivjCSILabelTempoResidencia = null;
	/**
	 * The money inputs get only a component name here; their caption comes from a separate label
	 * such as the one built by getCSILabelSalario.
	 */
	private CSIMoney ivjCSIMoneyAmortizacaoAluguel = null;
	private CSIMoney ivjCSIMoneySalario = null;
	private CSIPanel ivjCSIPanelEmpresa = null;
	private CSILabel ivjCSILabelSalario = null;
	private CSIMoney ivjCSIMoneyOutrasRendas = null;

	
	/**
	 * This method initializes ivjCSILabelSalario
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSalario() {
		// The null check lets any number of calls share one label. If the constructor throws, the
		// field stays null, so the next call tries again from scratch.
		if (ivjCSILabelSalario == null) {
			// Catching Throwable means even errors raised while building the widget go to
			// handleException. The getter then returns whatever the field holds, which may still
			// be null.
			try {
				ivjCSILabelSalario = new CSILabel();
				// The component name is separate from the visible text and stays the same if the
				// caption is changed.
				ivjCSILabelSalario.setName("CSILabelSalario");
				ivjCSILabelSalario.setText("salário:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSalario;
	}

	/**
	 * This method initializes ivjCSILabelSerie
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSerie() {
		if (ivjCSILabelSerie == null) {
			try {
				ivjCSILabelSerie = new CSILabel();
				ivjCSILabelSerie.setName("CSILabelSerie");
				// The colon is part of the caption, so every label in this form supplies its own
				// trailing punctuation.
				ivjCSILabelSerie.setText("série:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSerie;
	}

	/**
	 * This method initializes ivjCSILabelSetorEmpresa
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSetorEmpresa() {
		if (ivjCSILabelSetorEmpresa == null) {
			try {
				ivjCSILabelSetorEmpresa = new CSILabel();
				ivjCSILabelSetorEmpresa.setName("CSILabelSetorEmpresa");
				// This caption is the same as the one in getCSILabelSetorResidencia; the two
				// labels are told apart only by their fields and component names.
				ivjCSILabelSetorEmpresa.setText("setor:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSetorEmpresa;
	}

	/**
	 * This method initializes ivjCSILabelSetorResidencia
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSetorResidencia() {
		if (ivjCSILabelSetorResidencia == null) {
			try {
				ivjCSILabelSetorResidencia = new CSILabel();
				ivjCSILabelSetorResidencia.setName("CSILabelSetorResidencia");
				// A separate instance is needed even though the text matches the company one,
				// because a Swing component can sit in only one container at a time and adding it
				// to a second one removes it from the first.
				ivjCSILabelSetorResidencia.setText("setor:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSetorResidencia;
	}

	/**
	 * This method initializes ivjCSILabelSexo
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSexo() {
		if (ivjCSILabelSexo == null) {
			try {
				ivjCSILabelSexo = new CSILabel();
				ivjCSILabelSexo.setName("CSILabelSexo");
				ivjCSILabelSexo.setText("sexo:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSexo;
	}

	/**
	 * This method initializes ivjCSILabelTelefoneEmpresa
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelTelefoneEmpresa() {
		if (ivjCSILabelTelefoneEmpresa == null) {
			try {
				ivjCSILabelTelefoneEmpresa = new CSILabel();
				ivjCSILabelTelefoneEmpresa.setName("CSILabelTelefoneEmpresa");
				// This is the company phone caption; the residence label below shows the same text
				// but must be its own object for the same single-parent reason.
				ivjCSILabelTelefoneEmpresa.setText("telefone:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelTelefoneEmpresa;
	}

	/**
	 * This method initializes ivjCSILabelTelefoneResidencia
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelTelefoneResidencia() {
		if (ivjCSILabelTelefoneResidencia == null) {
			try {
				ivjCSILabelTelefoneResidencia = new CSILabel();
				ivjCSILabelTelefoneResidencia.setName("CSILabelTelefoneResidencia");
				ivjCSILabelTelefoneResidencia.setText("telefone:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelTelefoneResidencia;
	}

	/**
	 * This method initializes ivjCSILabelTempoResidencia
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelTempoResidencia() {
		if (ivjCSILabelTempoResidencia == null) {
			try {
				ivjCSILabelTempoResidencia = new CSILabel();
				ivjCSILabelTempoResidencia.setName("CSILabelTempoResidencia");
				// This caption is shorter than the field name and appears exactly as written.
				ivjCSILabelTempoResidencia.setText("tempo res:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelTempoResidencia;
	}

	/**
	 * This method initializes ivjCSIMoneyAmortizacaoAluguel
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSIMoneyAmortizacaoAluguel() {
		if (ivjCSIMoneyAmortizacaoAluguel == null) {
			try {
				// No caption, value or format is set here, so the input starts with whatever
				// defaults CSIMoney gives it.
				ivjCSIMoneyAmortizacaoAluguel = new CSIMoney();
				ivjCSIMoneyAmortizacaoAluguel.setName("CSIMoneyAmortizacaoAluguel");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSIMoneyAmortizacaoAluguel;
	}

	/**
	 * This method initializes ivjCSIMoneyOutrasRendas
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSIMoneyOutrasRendas() {
		if (ivjCSIMoneyOutrasRendas == null) {
			try {
				ivjCSIMoneyOutrasRendas = new CSIMoney();
				// Like the other money inputs, this one is only named and cached; where it is
				// placed is decided elsewhere in the class.
				ivjCSIMoneyOutrasRendas.setName("CSIMoneyOutrasRendas");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSIMoneyOutrasRendas;
	}

	/**
	 * This method initializes ivjCSIMoneySalario
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSIMoneySalario() {
		if (ivjCSIMoneySalario == null) {
			try {
				ivjCSIMoneySalario = new CSIMoney();
				// The name set here is the only thing that tells this money input apart from the
				// other two when components are looked up by name.
				ivjCSIMoneySalario.setName("CSIMoneySalario");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSIMoneySalario;
	}
	
	
	
	/**
	 * This method initializes ivjCSIPanelEmpresa
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getCSIPanelEmpresa() {
		if (ivjCSIPanelEmpresa == null) {
			try {
				// The field is assigned before any child is added, and this order is required: the
				// adds below call getCSIPanelEmpresa() again, and because the field is no longer
				// null those nested calls return this panel at once. If the assignment came later,
				// each nested call would build a new panel and recurse without end.
				ivjCSIPanelEmpresa = new CSIPanel();
				ivjCSIPanelEmpresa.setName("CSIPanelEmpresa");
				// The titled border draws the caption around the whole group, so the panel's
				// children need no section heading of their own.
				ivjCSIPanelEmpresa.setBorder(new javax.swing.border.TitledBorder("informações empresa"));
				// The layout must be set before the adds, because the GridBagConstraints passed to
				// add are only read by a GridBagLayout.
				ivjCSIPanelEmpresa.setLayout(new java.awt.GridBagLayout());
				
				java.awt.GridBagConstraints constraintsCSILabelEmpresa = new java.awt.GridBagConstraints();
				// The grid uses columns 0, 2 and 4 for labels and columns 1, 3 and 5 for the
				// matching inputs, with rows 0 to 4 running top to bottom.
				constraintsCSILabelEmpresa.gridx = 0; constraintsCSILabelEmpresa.gridy = 0;
				constraintsCSILabelEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				// Only row 0 gets a top inset of 6; column 0 alone gets a left inset of 6, which
				// gives the grid a 6 px margin inside the border on the top and left.
				constraintsCSILabelEmpresa.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelEmpresa(), constraintsCSILabelEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelEstadoEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelEstadoEmpresa.gridx = 0; constraintsCSILabelEstadoEmpresa.gridy = 1;
				constraintsCSILabelEstadoEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				// Rows below the first use a top inset of 0 because the row above already leaves 6
				// px at its bottom. For example, the gap between rows 0 and 1 is 6 (bottom) plus 0
				// (top), which is 6 px, not 12.
				constraintsCSILabelEstadoEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelEstadoEmpresa(), constraintsCSILabelEstadoEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelMunicipioEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelMunicipioEmpresa.gridx = 0; constraintsCSILabelMunicipioEmpresa.gridy = 2;
				constraintsCSILabelMunicipioEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelMunicipioEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelMunicipioEmpresa(), constraintsCSILabelMunicipioEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelLogradouroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelLogradouroEmpresa.gridx = 0; constraintsCSILabelLogradouroEmpresa.gridy = 3;
				constraintsCSILabelLogradouroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelLogradouroEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelLogradouroEmpresa(), constraintsCSILabelLogradouroEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelTelefoneEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelTelefoneEmpresa.gridx = 0; constraintsCSILabelTelefoneEmpresa.gridy = 4;
				// NORTHWEST keeps this label at the top of its cell, which matters because the
				// weighty on the next line can make row 4 taller than its contents.
				constraintsCSILabelTelefoneEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				// This is the only non-zero weighty in the panel, so all extra vertical space goes
				// to row 4. Together with the NORTHWEST anchors used in that row, this keeps rows
				// 0 to 4 packed at the top instead of spread over the panel's height.
				constraintsCSILabelTelefoneEmpresa.weighty = 1.0D;
				constraintsCSILabelTelefoneEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelTelefoneEmpresa(), constraintsCSILabelTelefoneEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelCepEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelCepEmpresa.gridx = 2; constraintsCSILabelCepEmpresa.gridy = 1;
				constraintsCSILabelCepEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				// Labels in columns 2 and 4 use a left inset of 0 because the input to their left
				// already has a right inset of 6, so there is still a 6 px gap between columns.
				constraintsCSILabelCepEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelCepEmpresa(), constraintsCSILabelCepEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelBairroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelBairroEmpresa.gridx = 2; constraintsCSILabelBairroEmpresa.gridy = 2;
				constraintsCSILabelBairroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelBairroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelBairroEmpresa(), constraintsCSILabelBairroEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelNumeroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelNumeroEmpresa.gridx = 2; constraintsCSILabelNumeroEmpresa.gridy = 3;
				constraintsCSILabelNumeroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNumeroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelNumeroEmpresa(), constraintsCSILabelNumeroEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelRamalEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelRamalEmpresa.gridx = 2; constraintsCSILabelRamalEmpresa.gridy = 4;
				constraintsCSILabelRamalEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelRamalEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelRamalEmpresa(), constraintsCSILabelRamalEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelComplementoEmpresa = new java.awt.GridBagConstraints();
				// Complemento and setor are the only entries in columns 4 and 5, so those columns
				// are empty in rows 0 to 2 except where the row 1 component spans into them.
				constraintsCSILabelComplementoEmpresa.gridx = 4; constraintsCSILabelComplementoEmpresa.gridy = 3;
				constraintsCSILabelComplementoEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelComplementoEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelComplementoEmpresa(), constraintsCSILabelComplementoEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelSetorEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelSetorEmpresa.gridx = 4; constraintsCSILabelSetorEmpresa.gridy = 4;
				constraintsCSILabelSetorEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelSetorEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelSetorEmpresa(), constraintsCSILabelSetorEmpresa);

				java.awt.GridBagConstraints constraintsCSIComboEmpresa = new java.awt.GridBagConstraints();
				constraintsCSIComboEmpresa.gridx = 1; constraintsCSIComboEmpresa.gridy = 0;
				// HORIZONTAL fill with weightx 1.0 lets each input stretch. Label columns 0, 2 and
				// 4 have weight 0 and keep their preferred width, while extra width is shared
				// among the input columns.
				constraintsCSIComboEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIComboEmpresa.weightx = 1.0D;
				constraintsCSIComboEmpresa.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSIComboEmpresa(), constraintsCSIComboEmpresa);
				  
				java.awt.GridBagConstraints constraintsCSIComboEstadoEmpresa = new java.awt.GridBagConstraints();
				constraintsCSIComboEstadoEmpresa.gridx = 1; constraintsCSIComboEstadoEmpresa.gridy = 1;
				constraintsCSIComboEstadoEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIComboEstadoEmpresa.weightx = 1.0D;
				constraintsCSIComboEstadoEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSIComboEstadoEmpresa(), constraintsCSIComboEstadoEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldMunicipioEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldMunicipioEmpresa.gridx = 1; constraintsCSITextFieldMunicipioEmpresa.gridy = 2;
				constraintsCSITextFieldMunicipioEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldMunicipioEmpresa.weightx = 1.0D;
				constraintsCSITextFieldMunicipioEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldMunicipioEmpresa(), constraintsCSITextFieldMunicipioEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldLogradouroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldLogradouroEmpresa.gridx = 1; constraintsCSITextFieldLogradouroEmpresa.gridy = 3;
				constraintsCSITextFieldLogradouroEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldLogradouroEmpresa.weightx = 1.0D;
				constraintsCSITextFieldLogradouroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldLogradouroEmpresa(), constraintsCSITextFieldLogradouroEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldTelefoneEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldTelefoneEmpresa.gridx = 1; constraintsCSITextFieldTelefoneEmpresa.gridy = 4;
				constraintsCSITextFieldTelefoneEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// The row 4 inputs also anchor NORTHWEST so they line up with their labels at the
				// top of the taller last row.
				constraintsCSITextFieldTelefoneEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldTelefoneEmpresa.weightx = 1.0D;
				constraintsCSITextFieldTelefoneEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldTelefoneEmpresa(), constraintsCSITextFieldTelefoneEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldBairroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldBairroEmpresa.gridx = 3; constraintsCSITextFieldBairroEmpresa.gridy = 2;
				constraintsCSITextFieldBairroEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldBairroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldBairroEmpresa.weightx = 1.0D;
				constraintsCSITextFieldBairroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldBairroEmpresa(), constraintsCSITextFieldBairroEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldNumeroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNumeroEmpresa.gridx = 3; constraintsCSITextFieldNumeroEmpresa.gridy = 3;
				constraintsCSITextFieldNumeroEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNumeroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNumeroEmpresa.weightx = 1.0D;
				constraintsCSITextFieldNumeroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldNumeroEmpresa(), constraintsCSITextFieldNumeroEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldRamalEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldRamalEmpresa.gridx = 3; constraintsCSITextFieldRamalEmpresa.gridy = 4;
				constraintsCSITextFieldRamalEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRamalEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldRamalEmpresa.weightx = 1.0D;
				constraintsCSITextFieldRamalEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldRamalEmpresa(), constraintsCSITextFieldRamalEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldComplementoEmpresa = new java.awt.GridBagConstraints();
				// Column 5 is the rightmost input column; its right inset of 6 gives the grid's
				// right margin inside the border.
				constraintsCSITextFieldComplementoEmpresa.gridx = 5; constraintsCSITextFieldComplementoEmpresa.gridy = 3;
				constraintsCSITextFieldComplementoEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldComplementoEmpresa.weightx = 1.0D;
				constraintsCSITextFieldComplementoEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldComplementoEmpresa(), constraintsCSITextFieldComplementoEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldSetorEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldSetorEmpresa.gridx = 5; constraintsCSITextFieldSetorEmpresa.gridy = 4;
				constraintsCSITextFieldSetorEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldSetorEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldSetorEmpresa.weightx = 1.0D;
				constraintsCSITextFieldSetorEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldSetorEmpresa(), constraintsCSITextFieldSetorEmpresa);

				java.awt.GridBagConstraints constraintsCSIGenericBean1 = new java.awt.GridBagConstraints();
				constraintsCSIGenericBean1.gridx = 3; constraintsCSIGenericBean1.gridy = 1;
				// REMAINDER makes this component fill the rest of row 1 from column 3 onward, so
				// nothing else can be placed after it in that row.
				constraintsCSIGenericBean1.gridwidth = GridBagConstraints.REMAINDER;
				constraintsCSIGenericBean1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIGenericBean1.weightx = 1.0D;
				// This component has a top inset of 6, unlike the other entries in row 1, so row 1
				// gets 6 px of extra space above it whenever this component is the tallest item in
				// the row.
				constraintsCSIGenericBean1.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSIGenericBean1(), constraintsCSIGenericBean1);

			} catch (java.lang.Throwable e) {
				// If a child getter or an add throws here, the panel field is already set. Later
				// calls then skip this block and return the panel with only the children added
				// before the failure.
				handleException(e);
			}
		}
		// Each call after the first returns the same panel, so adding it to a container more than
		// once moves it rather than copying it.
		return ivjCSIPanelEmpresa;
	}
}
