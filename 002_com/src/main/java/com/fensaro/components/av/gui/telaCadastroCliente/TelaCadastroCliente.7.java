/*
 * Creates the Swing components of a form on demand and caches them in fields, one getter per
 * component. Each private getter tests its field for null and, on the first call, creates the
 * component, gives it a name, applies its few settings and stores it; later calls return the
 * stored instance. The two panel getters call other getters while laying out, so building a panel
 * also builds the components it holds. Any Throwable thrown during building is passed to
 * handleException instead of propagating, so a getter can return null or a partly configured
 * component.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSICpf;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSITextField;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Customer registration screen. Its panels, radio buttons and text input fields are
 * built lazily by their getters.
 */
public class TelaCadastroCliente extends CSIGuiAssistenteVendas {
	
	/**
	 * Every component field starts null, and null means the component is not built yet. If a field
	 * is set back to null, the next getter call builds a fresh component that has not been added
	 * to any panel.
	 */
	private CSIRadioButton ivjCSIRadioButtonSexoFeminino = null;
	private CSIRadioButton ivjCSIRadioButtonSexoMasculino = null;

	/**
	 * Most address and phone fields come in Empresa and Residencia pairs (bairro, complemento,
	 * logradouro, municipio, numero, ramal, setor, telefone). Each pair uses two separate
	 * instances, so the two addresses never share a component.
	 */
	private CSITextField ivjCSITextFieldBairroEmpresa = null;
	private CSITextField ivjCSITextFieldBairroResidencia = null;
	
	private CSITextField ivjCSITextFieldCargo = null;
	private CSITextField ivjCSITextFieldCartaoBonzao = null;
	private CSITextField ivjCSITextFieldCarteiraProfissional = null;
	private CSITextField ivjCSITextFieldComplementoEmpresa = null;
	private CSITextField ivjCSITextFieldComplementoResidencia = null;
	/**
	 * This field is declared with the fully qualified CSICpf type rather than CSITextField, and
	 * its getter returns CSICpf. Code that reads it must use that type.
	 */
	private com.fensaro.services.gui.dataInput.CSICpf ivjCSITextFieldCpf = null;
	
	private CSITextField ivjCSITextFieldLogradouroEmpresa = null;
	private CSITextField ivjCSITextFieldLogradouroResidencia = null;
	
	
	private CSITextField ivjCSITextFieldMunicipioEmpresa = null;
	private CSITextField ivjCSITextFieldMunicipioResidencia = null;
	
	private CSITextField ivjCSITextFieldNacionalidade = null;
	private CSITextField ivjCSITextFieldNaturalidade = null;
	private CSITextField ivjCSITextFieldNome = null;
	private CSITextField ivjCSITextFieldNomeMae = null;
	private CSITextField ivjCSITextFieldNomePai = null;
	/**
	 * Three input fields are not CSITextField: this one and the Rg field are CSINumeric, and the
	 * Ref field is CSIGenericBean. Their getters return those types.
	 */
	private CSINumeric ivjCSITextFieldNumeroDependentes = null;
	private CSITextField ivjCSITextFieldNumeroEmpresa = null;
	private CSITextField ivjCSITextFieldNumeroResidencia = null;
	private CSITextField ivjCSITextFieldOrgaoExpedidor = null;
	private CSITextField ivjCSITextFieldRamalEmpresa = null;
	private CSITextField ivjCSITextFieldRamalResidencia = null;
	private CSIGenericBean ivjCSITextFieldRef = null;
	private CSINumeric ivjCSITextFieldRg = null;
	private CSITextField ivjCSITextFieldSerie = null;
	private CSITextField ivjCSITextFieldSetorEmpresa = null;
	private CSITextField ivjCSITextFieldSetorResidencia = null;
	private CSITextField ivjCSITextFieldTelefoneEmpresa = null;
	private CSITextField ivjCSITextFieldTelefoneResidencia = null;
	
	/**
	 * These two panels are containers. Asking for either one also creates the child components its
	 * getter adds to it.
	 */
	private CSIPanel ivjcsiPanelSexo = null;
	private CSIPanel ivjCSIPanelTempoResidencia = null;
	
	/**
	 * Builds the Sexo panel on the first call as a single GridBag row: the label in column 0, then
	 * the masculino and feminino radio buttons in columns 1 and 2. Every later call returns the
	 * cached panel.
	 */
	private CSIPanel getcsiPanelSexo() {
		if (ivjcsiPanelSexo == null) {
			try {
				// The field is assigned before anything is added. The add calls below go through
				// getcsiPanelSexo() again, which sees a non-null field and returns this same panel
				// instead of recursing without end.
				ivjcsiPanelSexo = new CSIPanel();
				ivjcsiPanelSexo.setName("csiPanelSexo");
				ivjcsiPanelSexo.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsCSILabelSexo = new java.awt.GridBagConstraints();
				constraintsCSILabelSexo.gridx = 0;
				constraintsCSILabelSexo.gridy = 0;
				constraintsCSILabelSexo.anchor = java.awt.GridBagConstraints.WEST;
				// Only the label column has weightx 1.0, so all extra width goes to column 0. If
				// the panel is 300 px wider than needed, the label cell grows by 300 px; the
				// label, anchored WEST, stays at the left, and both buttons keep their preferred
				// width at the right.
				constraintsCSILabelSexo.weightx = 1.0;
				// Insets are given as top, left, bottom, right. Each of the three cells therefore
				// leaves 6 px below and 6 px to the right of its component, and nothing above or
				// to the left.
				constraintsCSILabelSexo.insets = new java.awt.Insets(0, 0, 6, 6);
				getcsiPanelSexo().add(getCSILabelSexo(), constraintsCSILabelSexo);

				java.awt.GridBagConstraints constraintsCSIRadioButtonSexoMasculino = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonSexoMasculino.gridx = 1;
				constraintsCSIRadioButtonSexoMasculino.gridy = 0;
				constraintsCSIRadioButtonSexoMasculino.insets = new java.awt.Insets(0, 0, 6, 6);
				getcsiPanelSexo().add(getCSIRadioButtonSexoMasculino(), constraintsCSIRadioButtonSexoMasculino);

				java.awt.GridBagConstraints constraintsCSIRadioButtonSexoFeminino = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonSexoFeminino.gridx = 2;
				constraintsCSIRadioButtonSexoFeminino.gridy = 0;
				constraintsCSIRadioButtonSexoFeminino.insets = new java.awt.Insets(0, 0, 6, 6);
				getcsiPanelSexo().add(getCSIRadioButtonSexoFeminino(), constraintsCSIRadioButtonSexoFeminino);

			} catch (java.lang.Throwable ivjExc) {
				// If the CSIPanel constructor itself fails, the field stays null and the getter
				// returns null. If a later step fails, the panel is returned holding only the
				// children added before the failure.
				handleException(ivjExc);
			}
		}
		return ivjcsiPanelSexo;
	}

	/**
	 * Builds a row of three components in the order they are added: the TempoResidencia label, its
	 * text field, and a second label from getCSILabel1.
	 */
	private CSIPanel getCSIPanelTempoResidencia() {
		if (ivjCSIPanelTempoResidencia == null) {
			try {
				// As with the Sexo panel, the field is assigned first so that the add calls below
				// can reach this panel through its own getter without building a second one.
				ivjCSIPanelTempoResidencia = new CSIPanel();
				ivjCSIPanelTempoResidencia.setName("CSIPanelTempoResidencia");
				ivjCSIPanelTempoResidencia.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelTempoResidencia = new java.awt.GridBagConstraints();
				// -1 is the value of GridBagConstraints.RELATIVE. With both gridx and gridy
				// relative, each component is placed right after the one added before it, so only
				// the order of the add calls sets the positions; moving an add call moves that
				// component on screen.
				constraintsCSILabelTempoResidencia.gridx = -1;
				constraintsCSILabelTempoResidencia.gridy = -1;
				constraintsCSILabelTempoResidencia.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelTempoResidencia().add(getCSILabelTempoResidencia(), constraintsCSILabelTempoResidencia);

				java.awt.GridBagConstraints constraintsCSITextFieldTempoResidencia = new java.awt.GridBagConstraints();
				constraintsCSITextFieldTempoResidencia.gridx = -1;
				constraintsCSITextFieldTempoResidencia.gridy = -1;
				// The text field is the only component with weights and fill BOTH, so it takes all
				// extra width and height, while the two labels stay at their preferred size.
				constraintsCSITextFieldTempoResidencia.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSITextFieldTempoResidencia.weightx = 1.0;
				constraintsCSITextFieldTempoResidencia.weighty = 1.0;
				constraintsCSITextFieldTempoResidencia.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelTempoResidencia().add(
					getCSITextFieldTempoResidencia(),
					constraintsCSITextFieldTempoResidencia);

				java.awt.GridBagConstraints constraintsCSILabel1 = new java.awt.GridBagConstraints();
				constraintsCSILabel1.gridx = -1;
				constraintsCSILabel1.gridy = -1;
				constraintsCSILabel1.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelTempoResidencia().add(getCSILabel1(), constraintsCSILabel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelTempoResidencia;
	}
	
	/**
	 * Shows "f" and, unlike the masculino button, sets an explicit DEFAULT_CURSOR. Creating either
	 * button does not put it on screen; only getcsiPanelSexo adds the buttons to a container.
	 */
	private CSIRadioButton getCSIRadioButtonSexoFeminino() {
		if (ivjCSIRadioButtonSexoFeminino == null) {
			try {
				ivjCSIRadioButtonSexoFeminino = new com.fensaro.services.gui.dataInput.CSIRadioButton();
				ivjCSIRadioButtonSexoFeminino.setName("CSIRadioButtonSexoFeminino");
				ivjCSIRadioButtonSexoFeminino.setText("f");
				ivjCSIRadioButtonSexoFeminino.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonSexoFeminino;
	}

	/**
	 * Shows "m". No cursor is set in this getter, which is the only setup difference from the
	 * feminino button.
	 */
	private CSIRadioButton getCSIRadioButtonSexoMasculino() {
		if (ivjCSIRadioButtonSexoMasculino == null) {
			try {
				ivjCSIRadioButtonSexoMasculino = new com.fensaro.services.gui.dataInput.CSIRadioButton();
				ivjCSIRadioButtonSexoMasculino.setName("CSIRadioButtonSexoMasculino");
				ivjCSIRadioButtonSexoMasculino.setText("m");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonSexoMasculino;
	}

	/**
	 * Plain text fields like this one receive only a name. In every getter the name passed to
	 * setName is the field name without its ivj prefix, and new fields should follow the same
	 * pattern.
	 */
	private CSITextField getCSITextFieldBairroEmpresa() {
		if (ivjCSITextFieldBairroEmpresa == null) {
			try {
				ivjCSITextFieldBairroEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldBairroEmpresa.setName("CSITextFieldBairroEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldBairroEmpresa;
	}

	/**
	 * Residencia counterpart of the bairro field above. Each getter builds only its own component,
	 * so calling one never creates the other.
	 */
	private CSITextField getCSITextFieldBairroResidencia() {
		if (ivjCSITextFieldBairroResidencia == null) {
			try {
				ivjCSITextFieldBairroResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldBairroResidencia.setName("CSITextFieldBairroResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldBairroResidencia;
	}

	private CSITextField getCSITextFieldCargo() {
		if (ivjCSITextFieldCargo == null) {
			try {
				ivjCSITextFieldCargo = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldCargo.setName("CSITextFieldCargo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCargo;
	}

	/**
	 * Built like the other plain text fields: no length, mask or format is applied in this getter.
	 */
	private CSITextField getCSITextFieldCartaoBonzao() {
		if (ivjCSITextFieldCartaoBonzao == null) {
			try {
				ivjCSITextFieldCartaoBonzao = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldCartaoBonzao.setName("CSITextFieldCartaoBonzao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCartaoBonzao;
	}

	private CSITextField getCSITextFieldCarteiraProfissional() {
		if (ivjCSITextFieldCarteiraProfissional == null) {
			try {
				ivjCSITextFieldCarteiraProfissional = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldCarteiraProfissional.setName("CSITextFieldCarteiraProfissional");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCarteiraProfissional;
	}

	private CSITextField getCSITextFieldComplementoEmpresa() {
		if (ivjCSITextFieldComplementoEmpresa == null) {
			try {
				ivjCSITextFieldComplementoEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldComplementoEmpresa.setName("CSITextFieldComplementoEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldComplementoEmpresa;
	}

	private CSITextField getCSITextFieldComplementoResidencia() {
		if (ivjCSITextFieldComplementoResidencia == null) {
			try {
				ivjCSITextFieldComplementoResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldComplementoResidencia.setName("CSITextFieldComplementoResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldComplementoResidencia;
	}

	/**
	 * Returns CSICpf, not CSITextField. Only the name is set here, so any behavior beyond a plain
	 * text field comes from CSICpf.
	 */
	private com.fensaro.services.gui.dataInput.CSICpf getCSITextFieldCpf() {
		if (ivjCSITextFieldCpf == null) {
			try {
				ivjCSITextFieldCpf = new com.fensaro.services.gui.dataInput.CSICpf();
				ivjCSITextFieldCpf.setName("CSITextFieldCpf");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCpf;
	}
	/**
	 * Logradouro fields, like the other address parts, are independent components. Nothing here
	 * links an Empresa value to its Residencia counterpart.
	 */
	private CSITextField getCSITextFieldLogradouroEmpresa() {
		if (ivjCSITextFieldLogradouroEmpresa == null) {
			try {
				ivjCSITextFieldLogradouroEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldLogradouroEmpresa.setName("CSITextFieldLogradouroEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldLogradouroEmpresa;
	}

	private CSITextField getCSITextFieldLogradouroResidencia() {
		if (ivjCSITextFieldLogradouroResidencia == null) {
			try {
				ivjCSITextFieldLogradouroResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldLogradouroResidencia.setName("CSITextFieldLogradouroResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldLogradouroResidencia;
	}

	private CSITextField getCSITextFieldMunicipioEmpresa() {
		if (ivjCSITextFieldMunicipioEmpresa == null) {
			try {
				ivjCSITextFieldMunicipioEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldMunicipioEmpresa.setName("CSITextFieldMunicipioEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldMunicipioEmpresa;
	}

	private CSITextField getCSITextFieldMunicipioResidencia() {
		if (ivjCSITextFieldMunicipioResidencia == null) {
			try {
				ivjCSITextFieldMunicipioResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldMunicipioResidencia.setName("CSITextFieldMunicipioResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldMunicipioResidencia;
	}

	/**
	 * Nacionalidade and Naturalidade are separate plain text fields with identical setup. Only
	 * their names tell them apart.
	 */
	private CSITextField getCSITextFieldNacionalidade() {
		if (ivjCSITextFieldNacionalidade == null) {
			try {
				ivjCSITextFieldNacionalidade = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNacionalidade.setName("CSITextFieldNacionalidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNacionalidade;
	}

	private CSITextField getCSITextFieldNaturalidade() {
		if (ivjCSITextFieldNaturalidade == null) {
			try {
				ivjCSITextFieldNaturalidade = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNaturalidade.setName("CSITextFieldNaturalidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNaturalidade;
	}

	/**
	 * The Nome field gets no special setup. Like every text getter, it returns the same instance
	 * on each call once it has been built.
	 */
	private CSITextField getCSITextFieldNome() {
		if (ivjCSITextFieldNome == null) {
			try {
				ivjCSITextFieldNome = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNome.setName("CSITextFieldNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNome;
	}

	private CSITextField getCSITextFieldNomeMae() {
		if (ivjCSITextFieldNomeMae == null) {
			try {
				ivjCSITextFieldNomeMae = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNomeMae.setName("CSITextFieldNomeMae");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNomeMae;
	}

	private CSITextField getCSITextFieldNomePai() {
		if (ivjCSITextFieldNomePai == null) {
			try {
				ivjCSITextFieldNomePai = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNomePai.setName("CSITextFieldNomePai");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNomePai;
	}

	/**
	 * Calls setTamanho(2) right after setting the name. The Rg field, also a CSINumeric, gets no
	 * such call, so the two numeric fields differ in that one setting.
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric getCSITextFieldNumeroDependentes() {
		if (ivjCSITextFieldNumeroDependentes == null) {
			try {
				ivjCSITextFieldNumeroDependentes = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSITextFieldNumeroDependentes.setName("CSITextFieldNumeroDependentes");
				ivjCSITextFieldNumeroDependentes.setTamanho(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNumeroDependentes;
	}

	private CSITextField getCSITextFieldNumeroEmpresa() {
		if (ivjCSITextFieldNumeroEmpresa == null) {
			try {
				ivjCSITextFieldNumeroEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNumeroEmpresa.setName("CSITextFieldNumeroEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNumeroEmpresa;
	}

	private CSITextField getCSITextFieldNumeroResidencia() {
		if (ivjCSITextFieldNumeroResidencia == null) {
			try {
				ivjCSITextFieldNumeroResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNumeroResidencia.setName("CSITextFieldNumeroResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNumeroResidencia;
	}

	private CSITextField getCSITextFieldOrgaoExpedidor() {
		if (ivjCSITextFieldOrgaoExpedidor == null) {
			try {
				ivjCSITextFieldOrgaoExpedidor = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldOrgaoExpedidor.setName("CSITextFieldOrgaoExpedidor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldOrgaoExpedidor;
	}

	private CSITextField getCSITextFieldRamalEmpresa() {
		if (ivjCSITextFieldRamalEmpresa == null) {
			try {
				ivjCSITextFieldRamalEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldRamalEmpresa.setName("CSITextFieldRamalEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRamalEmpresa;
	}

	private CSITextField getCSITextFieldRamalResidencia() {
		if (ivjCSITextFieldRamalResidencia == null) {
			try {
				ivjCSITextFieldRamalResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldRamalResidencia.setName("CSITextFieldRamalResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRamalResidencia;
	}
	
	/**
	 * A CSIGenericBean given the mask "##/####" at creation. This block runs only while the field
	 * is null, so a later mask change must call setMask on the cached instance.
	 */
	private CSIGenericBean getCSITextFieldRef() {
		if (ivjCSITextFieldRef == null) {
			try {
				ivjCSITextFieldRef = new com.fensaro.services.gui.dataInput.CSIGenericBean();
				ivjCSITextFieldRef.setName("CSITextFieldRef");
				ivjCSITextFieldRef.setMask("##/####");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRef;
	}

	/**
	 * A CSINumeric that receives only a name. Unlike the NumeroDependentes field, setTamanho is
	 * not called on it.
	 */
	private CSINumeric getCSITextFieldRg() {
		if (ivjCSITextFieldRg == null) {
			try {
				ivjCSITextFieldRg = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSITextFieldRg.setName("CSITextFieldRg");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRg;
	}

	private CSITextField getCSITextFieldSerie() {
		if (ivjCSITextFieldSerie == null) {
			try {
				ivjCSITextFieldSerie = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldSerie.setName("CSITextFieldSerie");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldSerie;
	}

	/**
	 * Setor fields follow the same Empresa and Residencia pairing as the other address parts, each
	 * with its own instance.
	 */
	private CSITextField getCSITextFieldSetorEmpresa() {
		if (ivjCSITextFieldSetorEmpresa == null) {
			try {
				ivjCSITextFieldSetorEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldSetorEmpresa.setName("CSITextFieldSetorEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldSetorEmpresa;
	}

	private CSITextField getCSITextFieldSetorResidencia() {
		if (ivjCSITextFieldSetorResidencia == null) {
			try {
				ivjCSITextFieldSetorResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldSetorResidencia.setName("CSITextFieldSetorResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldSetorResidencia;
	}

	/**
	 * The telephone fields are plain CSITextField with no mask, unlike the Ref field. The matching
	 * ramal fields are separate components built by their own getters.
	 */
	private CSITextField getCSITextFieldTelefoneEmpresa() {
		if (ivjCSITextFieldTelefoneEmpresa == null) {
			try {
				ivjCSITextFieldTelefoneEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldTelefoneEmpresa.setName("CSITextFieldTelefoneEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTelefoneEmpresa;
	}

	private CSITextField getCSITextFieldTelefoneResidencia() {
		if (ivjCSITextFieldTelefoneResidencia == null) {
			try {
				ivjCSITextFieldTelefoneResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldTelefoneResidencia.setName("CSITextFieldTelefoneResidencia");
			} catch (java.lang.Throwable ivjExc) {
				// If construction fails here, the field stays null and null is returned. The next
				// call then tries to build the component again, because the null check still
				// passes.
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTelefoneResidencia;
	}
	
}
