package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ObjectStore;

/**
 * Macro parameter tied to a currency key, stored as persistent field 1 of this class.
 */
public class ParametroMacroMoeda extends ParametroMacroOperacao {
	private Chave moeda;

	public ParametroMacroMoeda(boolean precisa, java.lang.String desc,
			Chave novaMoeda) {
		super(precisa, desc);
		setMoeda(novaMoeda);
	}

	public Chave getMoeda() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return moeda;
	}

	public void setMoeda(Chave novaMoeda) {
		// The object is fetched before the null test so a hollow instance is loaded before it is
		// marked dirty.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null currency is ignored and the previous value kept, so this setter can never clear
		// the field.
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
		// Only loads the key reference; unlike the sibling classes it does not touch the Chave
		// itself.
		if (getMoeda() != null)
			getMoeda();
	}

	// ************************************** ODI OO-Push magic
	// ***********************************************

	// ********************************************************************************************
	// You should not modify the following declaration or any method signatures
	// *

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroMoeda");

	//
	// Initializes persistent fields from odiObj.
	//
	public void initializeContents(com.odi.GenericObject odiObj) {
		// This class's field is read before the superclass fields; index 1 refers to this class's
		// own field list.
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
	public ParametroMacroMoeda(com.odi.ClassInfo ci) {
		super(ci);
	}

	public void clearContents() {
		// Resets only this level's field; super.clearContents resets the inherited ones.
		moeda = null;
		super.clearContents();
	}
}
