/*
 * Builds, on demand, the caption labels and two masked input beans for a customer registration
 * screen that extends CSIGuiAssistenteVendas. Each private getter follows one pattern. If its
 * field is still null, the getter constructs the component, gives it a name string equal to the
 * getter's own suffix, sets either a caption or an input mask, and stores it in the field, so
 * later calls return that same cached object. Any failure during that setup goes to the inherited
 * handleException instead of propagating. Several captions appear twice, once for a residence
 * group and once for a company group, and each copy has its own field and object.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIGenericBean;

/**
 * Components live in fields that start null, and the matching getters are the only shown code that
 * assigns them. Read a component through its getter, not its field, so that it is sure to exist
 * before use.
 */
public class TelaCadastroCliente extends CSIGuiAssistenteVendas {

	/**
	 * Caption labels: each stays null until its getter first runs, then keeps that one instance
	 * for as long as the screen object lives.
	 */
	private CSILabel ivjCSILabelAmortizacaoAluguel = null;
	/**
	 * Residence and company variants carry identical caption text but are separate objects, so
	 * changing one caption leaves its twin untouched.
	 */
	private CSILabel ivjCSILabelBairroEmpresa = null;
	private CSILabel ivjCSILabelBairroResidencia = null;
	private CSILabel ivjCSILabelCargo = null;
	private CSILabel ivjCSILabelCartaoBonzao = null;
	private CSILabel ivjCSILabelCarteiraProfissional = null;
	private CSILabel ivjCSILabelCepEmpresa = null;
	private CSILabel ivjCSILabelCepResidencia = null;
	private CSILabel ivjCSILabelComplementoEmpresa = null;
	private CSILabel ivjCSILabelComplementoResidencia = null;
	private CSILabel ivjCSILabelCpf = null;
	private CSILabel ivjCSILabelDataAdmissao = null;
	private CSILabel ivjCSILabelDataExpedicao = null;
	private CSILabel ivjCSILabelDataNascimento = null;
	private CSILabel ivjCSILabelEmpresa = null;
	private CSILabel ivjCSILabelEstadoCivil = null;
	private CSILabel ivjCSILabelEstadoEmpresa = null;
	private CSILabel ivjCSILabelEstadoResidencia = null;
	private CSILabel ivjCSILabelLogradouroEmpresa = null;
	private CSILabel ivjCSILabelLogradouroResidencia = null;
	private CSILabel ivjCSILabelMunicipioEmpresa = null;
	private CSILabel ivjCSILabelMunicipioResidencia = null;
	private CSILabel ivjCSILabelNacionalidade = null;
	private CSILabel ivjCSILabelNaturalidade = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelNomeDaMae = null;
	private CSILabel ivjCSILabelNomeDoPai = null;
	private CSILabel ivjCSILabelNumeroDependentes = null;
	private CSILabel ivjCSILabelNumeroEmpresa = null;
	private CSILabel ivjCSILabelNumeroResidencia = null;
	private CSILabel ivjCSILabelOrgaoExpedidor = null;
	private CSILabel ivjCSILabelRamalEmpresa = null;
	private CSILabel ivjCSILabelRamalResidencia = null;
	private CSILabel ivjCSILabelRef = null;
	private CSILabel ivjCSILabelRg = null;
	/**
	 * Two input beans that their getters configure identically with the same mask pattern; the
	 * name string is their only difference.
	 */
	private CSIGenericBean ivjCSIGenericBean1 = null;
	private CSIGenericBean ivjCSIGenericBean2 = null;
	/**
	 * These last two labels are declared out of alphabetical order, while all getters below are
	 * sorted by name, so field order and getter order differ.
	 */
	private CSILabel ivjCSILabelOutrasRendas = null;
	/**
	 * Unlike every other label, this one's caption is a single uppercase word with no trailing
	 * colon.
	 */
	private CSILabel ivjCSILabel1 = null;

	/**
	 * Return the CSIGenericBean1 property value.
	 * @return CSIGenericBean
	 */
	private CSIGenericBean getCSIGenericBean1() {
		// The null check is the only guard. A non-null field is returned as is, without reapplying
		// name or mask, so any change made to the bean elsewhere survives later calls.
		if (ivjCSIGenericBean1 == null) {
			try {
				// The field is assigned before it is configured. If setName or setMask throws, the
				// field already holds a partly set bean, and the next call returns that bean
				// without retrying the setup.
				ivjCSIGenericBean1 = new CSIGenericBean();
				ivjCSIGenericBean1.setName("CSIGenericBean1");
				// The pattern is five '#' characters, a hyphen and three '#' characters; how each
				// character is treated is up to CSIGenericBean.
				ivjCSIGenericBean1.setMask("#####-###");
			} catch (java.lang.Throwable ivjExc) {
				// Catching Throwable also catches errors, not just exceptions. If handleException
				// returns normally, execution falls through to the return, which yields null when
				// the constructor itself failed, and a later call then tries to build the bean
				// again.
				handleException(ivjExc);
			}
		}
		return ivjCSIGenericBean1;
	}
	/**
	 * Return the CSIGenericBean2 property value.
	 * @return CSIGenericBean
	 */
	private CSIGenericBean getCSIGenericBean2() {
		if (ivjCSIGenericBean2 == null) {
			try {
				// Same construction as the first bean, so both fields accept the same input
				// layout; only the name passed to setName tells them apart.
				ivjCSIGenericBean2 = new CSIGenericBean();
				ivjCSIGenericBean2.setName("CSIGenericBean2");
				ivjCSIGenericBean2.setMask("#####-###");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIGenericBean2;
	}
	/**
	 * Return the CSILabel1 property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabel1() {
		// Example: the first call finds the field null, builds a label with text ANOS and caches
		// it. A second call goes straight to the return and gets that same object back.
		if (ivjCSILabel1 == null) {
			try {
				ivjCSILabel1 = new CSILabel();
				ivjCSILabel1.setName("CSILabel1");
				ivjCSILabel1.setText("ANOS");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabel1;
	}
	/**
	 * Return the CSILabelAmortizacaoAluguel property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelAmortizacaoAluguel() {
		if (ivjCSILabelAmortizacaoAluguel == null) {
			try {
				ivjCSILabelAmortizacaoAluguel = new CSILabel();
				ivjCSILabelAmortizacaoAluguel.setName("CSILabelAmortizacaoAluguel");
				// The backslash-u sequences are standard Java Unicode escapes, turned into
				// accented characters at compile time so the source stays ASCII. Keep new accented
				// text in this escaped form to stay consistent with the other captions.
				ivjCSILabelAmortizacaoAluguel.setText("amortiza\u00e7\u00e3o aluguel:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelAmortizacaoAluguel;
	}
	/**
	 * Return the CSILabelBairroEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelBairroEmpresa() {
		// This getter and the residence one below set the same caption; the name string is the
		// only setting that distinguishes the two labels.
		if (ivjCSILabelBairroEmpresa == null) {
			try {
				ivjCSILabelBairroEmpresa = new CSILabel();
				ivjCSILabelBairroEmpresa.setName("CSILabelBairroEmpresa");
				ivjCSILabelBairroEmpresa.setText("bairro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelBairroEmpresa;
	}
	/**
	 * Return the CSILabelBairroResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelBairroResidencia() {
		if (ivjCSILabelBairroResidencia == null) {
			try {
				ivjCSILabelBairroResidencia = new CSILabel();
				ivjCSILabelBairroResidencia.setName("CSILabelBairroResidencia");
				ivjCSILabelBairroResidencia.setText("bairro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelBairroResidencia;
	}
	/**
	 * Return the CSILabelCargo property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCargo() {
		// Label getters are independent of one another. Calling one never creates any other
		// component, so only the labels actually requested are ever built.
		if (ivjCSILabelCargo == null) {
			try {
				ivjCSILabelCargo = new CSILabel();
				ivjCSILabelCargo.setName("CSILabelCargo");
				ivjCSILabelCargo.setText("cargo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCargo;
	}
	/**
	 * Return the CSILabelCartaoBonzao property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCartaoBonzao() {
		if (ivjCSILabelCartaoBonzao == null) {
			try {
				ivjCSILabelCartaoBonzao = new CSILabel();
				ivjCSILabelCartaoBonzao.setName("CSILabelCartaoBonzao");
				ivjCSILabelCartaoBonzao.setText("cartao bonzao:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCartaoBonzao;
	}
	/**
	 * Return the CSILabelCarteiraProfissional property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCarteiraProfissional() {
		// The caption is a fixed literal that nothing in this class reads back or rewrites, so
		// changing the displayed text means editing this string.
		if (ivjCSILabelCarteiraProfissional == null) {
			try {
				ivjCSILabelCarteiraProfissional = new CSILabel();
				ivjCSILabelCarteiraProfissional.setName("CSILabelCarteiraProfissional");
				ivjCSILabelCarteiraProfissional.setText("carteira profissional:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCarteiraProfissional;
	}
	/**
	 * Return the CSILabelCepEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCepEmpresa() {
		if (ivjCSILabelCepEmpresa == null) {
			try {
				ivjCSILabelCepEmpresa = new CSILabel();
				ivjCSILabelCepEmpresa.setName("CSILabelCepEmpresa");
				// Same caption as the residence postal-code label below; both share text but not
				// the instance.
				ivjCSILabelCepEmpresa.setText("cep:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCepEmpresa;
	}
	/**
	 * Return the CSILabelCepResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCepResidencia() {
		if (ivjCSILabelCepResidencia == null) {
			try {
				ivjCSILabelCepResidencia = new CSILabel();
				ivjCSILabelCepResidencia.setName("CSILabelCepResidencia");
				ivjCSILabelCepResidencia.setText("cep:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCepResidencia;
	}
	/**
	 * Return the CSILabelComplementoEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelComplementoEmpresa() {
		if (ivjCSILabelComplementoEmpresa == null) {
			try {
				ivjCSILabelComplementoEmpresa = new CSILabel();
				ivjCSILabelComplementoEmpresa.setName("CSILabelComplementoEmpresa");
				// Abbreviated caption; the company and residence versions use the identical
				// abbreviation, so keep them in step if one is changed.
				ivjCSILabelComplementoEmpresa.setText("compl.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelComplementoEmpresa;
	}
	/**
	 * Return the CSILabelComplementoResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelComplementoResidencia() {
		if (ivjCSILabelComplementoResidencia == null) {
			try {
				ivjCSILabelComplementoResidencia = new CSILabel();
				ivjCSILabelComplementoResidencia.setName("CSILabelComplementoResidencia");
				ivjCSILabelComplementoResidencia.setText("compl.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelComplementoResidencia;
	}
	/**
	 * Return the CSILabelCpf property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCpf() {
		// Returning the field, not a new object, keeps one label per screen object, so repeated
		// calls never add duplicate labels.
		if (ivjCSILabelCpf == null) {
			try {
				ivjCSILabelCpf = new CSILabel();
				ivjCSILabelCpf.setName("CSILabelCpf");
				ivjCSILabelCpf.setText("cpf:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCpf;
	}
	/**
	 * Return the CSILabelDataAdmissao property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelDataAdmissao() {
		if (ivjCSILabelDataAdmissao == null) {
			try {
				ivjCSILabelDataAdmissao = new CSILabel();
				ivjCSILabelDataAdmissao.setName("CSILabelDataAdmissao");
				// Contains an escaped accented character like the other captions; the caption ends
				// with a colon as most labels here do.
				ivjCSILabelDataAdmissao.setText("data de admiss\u00e3o:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDataAdmissao;
	}
	/**
	 * Return the CSILabelDataExpedicao property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelDataExpedicao() {
		if (ivjCSILabelDataExpedicao == null) {
			try {
				ivjCSILabelDataExpedicao = new CSILabel();
				ivjCSILabelDataExpedicao.setName("CSILabelDataExpedicao");
				// Abbreviated caption, set once at creation. Later calls do not reset the text, so
				// a caption changed at runtime persists.
				ivjCSILabelDataExpedicao.setText("data exp.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDataExpedicao;
	}
	/**
	 * Return the CSILabelDataNascimento property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelDataNascimento() {
		if (ivjCSILabelDataNascimento == null) {
			try {
				ivjCSILabelDataNascimento = new CSILabel();
				ivjCSILabelDataNascimento.setName("CSILabelDataNascimento");
				ivjCSILabelDataNascimento.setText("data nascimento:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDataNascimento;
	}
	/**
	 * Return the CSILabelEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEmpresa() {
		if (ivjCSILabelEmpresa == null) {
			try {
				ivjCSILabelEmpresa = new CSILabel();
				ivjCSILabelEmpresa.setName("CSILabelEmpresa");
				// If setName throws here, the field already holds a label with no caption, and
				// later calls return it unchanged.
				ivjCSILabelEmpresa.setText("empresa:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEmpresa;
	}
	/**
	 * Return the CSILabelEstadoCivil property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEstadoCivil() {
		if (ivjCSILabelEstadoCivil == null) {
			try {
				ivjCSILabelEstadoCivil = new CSILabel();
				ivjCSILabelEstadoCivil.setName("CSILabelEstadoCivil");
				// Same construct, name, set-text order as every other label getter; reordering
				// would change which settings a partly built label keeps after a failure.
				ivjCSILabelEstadoCivil.setText("estado civil:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEstadoCivil;
	}
	/**
	 * Return the CSILabelEstadoEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEstadoEmpresa() {
		if (ivjCSILabelEstadoEmpresa == null) {
			try {
				ivjCSILabelEstadoEmpresa = new CSILabel();
				ivjCSILabelEstadoEmpresa.setName("CSILabelEstadoEmpresa");
				// Shares its caption with the residence label below but is a distinct object
				// created on its own first call.
				ivjCSILabelEstadoEmpresa.setText("estado:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEstadoEmpresa;
	}
	/**
	 * Return the CSILabelEstadoResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEstadoResidencia() {
		if (ivjCSILabelEstadoResidencia == null) {
			try {
				ivjCSILabelEstadoResidencia = new CSILabel();
				ivjCSILabelEstadoResidencia.setName("CSILabelEstadoResidencia");
				ivjCSILabelEstadoResidencia.setText("estado:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEstadoResidencia;
	}
	/**
	 * Return the CSILabelLogradouroEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelLogradouroEmpresa() {
		if (ivjCSILabelLogradouroEmpresa == null) {
			try {
				ivjCSILabelLogradouroEmpresa = new CSILabel();
				ivjCSILabelLogradouroEmpresa.setName("CSILabelLogradouroEmpresa");
				// One of the paired address captions. The company and residence getters differ
				// only in field, name string and returned instance.
				ivjCSILabelLogradouroEmpresa.setText("logradouro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelLogradouroEmpresa;
	}
	/**
	 * Return the CSILabelLogradouroResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelLogradouroResidencia() {
		if (ivjCSILabelLogradouroResidencia == null) {
			try {
				ivjCSILabelLogradouroResidencia = new CSILabel();
				ivjCSILabelLogradouroResidencia.setName("CSILabelLogradouroResidencia");
				ivjCSILabelLogradouroResidencia.setText("logradouro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelLogradouroResidencia;
	}
	/**
	 * Return the CSILabelMunicipioEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelMunicipioEmpresa() {
		if (ivjCSILabelMunicipioEmpresa == null) {
			try {
				ivjCSILabelMunicipioEmpresa = new CSILabel();
				ivjCSILabelMunicipioEmpresa.setName("CSILabelMunicipioEmpresa");
				// The caption text holds one escaped accented character; the residence version
				// below uses the same escape.
				ivjCSILabelMunicipioEmpresa.setText("munic\u00edpio:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelMunicipioEmpresa;
	}
	/**
	 * Return the CSILabelMunicipioResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelMunicipioResidencia() {
		if (ivjCSILabelMunicipioResidencia == null) {
			try {
				ivjCSILabelMunicipioResidencia = new CSILabel();
				ivjCSILabelMunicipioResidencia.setName("CSILabelMunicipioResidencia");
				ivjCSILabelMunicipioResidencia.setText("munic\u00edpio:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelMunicipioResidencia;
	}
	/**
	 * Return the CSILabelNacionalidade property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNacionalidade() {
		if (ivjCSILabelNacionalidade == null) {
			try {
				ivjCSILabelNacionalidade = new CSILabel();
				ivjCSILabelNacionalidade.setName("CSILabelNacionalidade");
				// Plain ASCII caption, so no Unicode escape is needed.
				ivjCSILabelNacionalidade.setText("nacionalidade:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNacionalidade;
	}
	/**
	 * Return the CSILabelNaturalidade property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNaturalidade() {
		if (ivjCSILabelNaturalidade == null) {
			try {
				ivjCSILabelNaturalidade = new CSILabel();
				ivjCSILabelNaturalidade.setName("CSILabelNaturalidade");
				ivjCSILabelNaturalidade.setText("naturalidade:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNaturalidade;
	}
	/**
	 * Return the CSILabelNome property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNome() {
		if (ivjCSILabelNome == null) {
			try {
				ivjCSILabelNome = new CSILabel();
				ivjCSILabelNome.setName("CSILabelNome");
				// Short caption; as everywhere else, the getter returns null only if the CSILabel
				// constructor failed and handleException returned.
				ivjCSILabelNome.setText("nome:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNome;
	}
	/**
	 * Return the CSILabelNomeDaMae property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNomeDaMae() {
		if (ivjCSILabelNomeDaMae == null) {
			try {
				ivjCSILabelNomeDaMae = new CSILabel();
				ivjCSILabelNomeDaMae.setName("CSILabelNomeDaMae");
				// The escape inside this caption is resolved by the compiler, so the running label
				// shows the accented character, not the backslash sequence.
				ivjCSILabelNomeDaMae.setText("nome da m\u00e3e:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeDaMae;
	}
	/**
	 * Return the CSILabelNomeDoPai property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNomeDoPai() {
		if (ivjCSILabelNomeDoPai == null) {
			try {
				ivjCSILabelNomeDoPai = new CSILabel();
				ivjCSILabelNomeDoPai.setName("CSILabelNomeDoPai");
				ivjCSILabelNomeDoPai.setText("nome do pai:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeDoPai;
	}
	/**
	 * Return the CSILabelNumeroDependentes property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNumeroDependentes() {
		if (ivjCSILabelNumeroDependentes == null) {
			try {
				ivjCSILabelNumeroDependentes = new CSILabel();
				ivjCSILabelNumeroDependentes.setName("CSILabelNumeroDependentes");
				// Abbreviated caption with a period after the first letter, set once when the
				// label is created.
				ivjCSILabelNumeroDependentes.setText("n. dependentes:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNumeroDependentes;
	}
	/**
	 * Return the CSILabelNumeroEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNumeroEmpresa() {
		if (ivjCSILabelNumeroEmpresa == null) {
			try {
				ivjCSILabelNumeroEmpresa = new CSILabel();
				ivjCSILabelNumeroEmpresa.setName("CSILabelNumeroEmpresa");
				// Same escaped caption as the residence number label; both getters must be edited
				// together to keep the two address groups matching.
				ivjCSILabelNumeroEmpresa.setText("n\u00famero:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNumeroEmpresa;
	}
	/**
	 * Return the CSILabelNumeroResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNumeroResidencia() {
		if (ivjCSILabelNumeroResidencia == null) {
			try {
				ivjCSILabelNumeroResidencia = new CSILabel();
				ivjCSILabelNumeroResidencia.setName("CSILabelNumeroResidencia");
				ivjCSILabelNumeroResidencia.setText("n\u00famero:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNumeroResidencia;
	}
	/**
	 * Return the CSILabelOrgaoExpedidor property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelOrgaoExpedidor() {
		if (ivjCSILabelOrgaoExpedidor == null) {
			try {
				ivjCSILabelOrgaoExpedidor = new CSILabel();
				ivjCSILabelOrgaoExpedidor.setName("CSILabelOrgaoExpedidor");
				// Two Unicode escapes in this caption, the first at the very start of the text.
				ivjCSILabelOrgaoExpedidor.setText("\u00f3rg\u00e3o exp.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelOrgaoExpedidor;
	}
	/**
	 * Return the CSILabelOutrasRendas property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelOutrasRendas() {
		if (ivjCSILabelOutrasRendas == null) {
			try {
				ivjCSILabelOutrasRendas = new CSILabel();
				ivjCSILabelOutrasRendas.setName("CSILabelOutrasRendas");
				// Declared near the end of the field list but placed here to keep the getters in
				// name order.
				ivjCSILabelOutrasRendas.setText("outras rendas:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelOutrasRendas;
	}
	/**
	 * Return the CSILabelRamalEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRamalEmpresa() {
		if (ivjCSILabelRamalEmpresa == null) {
			try {
				ivjCSILabelRamalEmpresa = new CSILabel();
				ivjCSILabelRamalEmpresa.setName("CSILabelRamalEmpresa");
				// Identical caption to the residence variant below; each getter caches its own
				// label, so the two never share state.
				ivjCSILabelRamalEmpresa.setText("ramal:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRamalEmpresa;
	}
	/**
	 * Return the CSILabelRamalResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRamalResidencia() {
		if (ivjCSILabelRamalResidencia == null) {
			try {
				ivjCSILabelRamalResidencia = new CSILabel();
				ivjCSILabelRamalResidencia.setName("CSILabelRamalResidencia");
				ivjCSILabelRamalResidencia.setText("ramal:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRamalResidencia;
	}
	/**
	 * Return the CSILabelRef property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRef() {
		if (ivjCSILabelRef == null) {
			try {
				ivjCSILabelRef = new CSILabel();
				ivjCSILabelRef.setName("CSILabelRef");
				// Shortest-style abbreviated caption; it is still a separate lazily built label
				// like all the others.
				ivjCSILabelRef.setText("ref.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRef;
	}
	/**
	 * Return the CSILabelRg property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRg() {
		if (ivjCSILabelRg == null) {
			try {
				ivjCSILabelRg = new CSILabel();
				ivjCSILabelRg.setName("CSILabelRg");
				// Last getter in the file. Like the rest, it returns the cached label, or null if
				// the CSILabel constructor failed and the handler did not throw.
				ivjCSILabelRg.setText("rg:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRg;
	}
}
