package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ObjectStore;

/**
 * Plan and form receipt parameter that also carries a currency key.
 */
public class ParametroMacroPlanoRecMoeda extends ParametroMacroPlanoRec {
	private Chave moeda;

	public ParametroMacroPlanoRecMoeda(boolean precisa, java.lang.String desc,
			Chave plano, Chave forma, Chave novaMoeda, ElementoFluxo inicio,
			ElementoFluxo fim) {
		super(precisa, desc, plano, forma, inicio, fim);
		// Runs after the superclass has set plan, form and flows; a null currency leaves the field
		// null.
		setMoeda(novaMoeda);
	}

	/**
	 * 
	 * <p>
	 * Property:<code>moeda</code>
	 * </p>
	 * 
	 * <p>
	 * Description: Define a moeda
	 * </p>
	 * 
	 * <p>
	 * Multiplicity: 1
	 * </p>
	 * 
	 * 
	 * <p>
	 * IsOverridable: false
	 * </p>
	 * 
	 * @directed <{com.fensaro.info.tiposGerais.Chave}>
	 */
	public Chave getMoeda() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return moeda;
	}

	public void setMoeda(Chave novaMoeda) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null currency is ignored, so the existing key is kept.
		if (novaMoeda != null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			moeda = novaMoeda;
		}
	}

	/**
	 * Atualiza os atributos temporarios, e faz refetch dos persistentes.
	 * Importante: Essa carga garante que todas as modificacoes futuras sejam
	 * corretamente tratadas, pela nova sessao/transacao.
	 */
	public void touch() {
		super.touch();
		// Unlike ParametroMacroMoeda, this also touches the Chave itself.
		if (getMoeda() != null)
			getMoeda().touch();
	}

	// ************************************** ODI OO-Push magic
	// ***********************************************

	// ********************************************************************************************
	// You should not modify the following declaration or any method signatures
	// *

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda");

	//
	// Initializes persistent fields from odiObj.
	//
	public void initializeContents(com.odi.GenericObject odiObj) {
		// Index 1 refers to this class's own field list, not to the inherited fields.
		moeda = (Chave) odiObj.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(odiObj);
	}

	//
	// Flushes persistent fields to odiObj.
	//
	public void flushContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		odiObj.setClassField(1, moeda, odiClassInfo);
		super.flushContents(odiObj);
	}

	//
	// Calls to this contructor are created by the ClassInfo factory.
	//
	public ParametroMacroPlanoRecMoeda(com.odi.ClassInfo ci) {
		super(ci);
	}

	public void clearContents() {
		moeda = null;
		super.clearContents();
	}
}
