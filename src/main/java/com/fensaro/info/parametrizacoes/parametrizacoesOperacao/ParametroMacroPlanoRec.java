package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ObjectStore;

/**
 * Receipt-process parameter that also keeps a chosen plan key and payment form key.
 */
public class ParametroMacroPlanoRec extends ParametroMacroProcessosRecebimento {
	private Chave planoEscolhido;

	private Chave formaEscolhida;

	public ParametroMacroPlanoRec(boolean precisa, String desc, Chave plano,
			Chave forma, ElementoFluxo inicio, ElementoFluxo fim) {
		super(precisa, desc, inicio, fim);
		// The plan is set before the form, and a null for either leaves that field null because
		// the setters ignore null.
		setPlano(plano);
		setForma(forma);
	}

	public Chave getForma() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return formaEscolhida;
	}

	public Chave getPlano() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return planoEscolhido;
	}

	public void setForma(Chave novaForma) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null form is ignored, so once set this field cannot be cleared through the setter.
		if (novaForma != null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			formaEscolhida = novaForma;
		}
	}

	public void setPlano(Chave plano) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null plan is ignored and the current plan is kept.
		if (plano != null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			planoEscolhido = plano;
		}
	}

	/**
	 * Atualiza os atributos temporarios, e faz refetch dos persistentes.
	 * Importante: Essa carga garante que todas as modificacoes futuras sejam
	 * corretamente tratadas, pela nova sessao/transacao.
	 */
	public void touch() {
		super.touch();
		// Each key is touched only when present, because the getters can return null.
		if (getForma() != null)
			getForma().touch();
		if (getPlano() != null)
			getPlano().touch();
	}

	// ************************************** ODI OO-Push magic
	// ***********************************************

	// ********************************************************************************************
	// You should not modify the following declaration or any method signatures
	// *

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec");

	//
	// Initializes persistent fields from odiObj.
	//
	public void initializeContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		// Order plan then form, indices 1 and 2, must match ParametroMacroPlanoRecClassInfo.
		planoEscolhido = (Chave) odiObj.getClassField(1, odiClassInfo);
		formaEscolhida = (Chave) odiObj.getClassField(2, odiClassInfo);
		super.initializeContents(odiObj);
	}

	//
	// Flushes persistent fields to odiObj.
	//
	public void flushContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		odiObj.setClassField(1, planoEscolhido, odiClassInfo);
		odiObj.setClassField(2, formaEscolhida, odiClassInfo);
		super.flushContents(odiObj);
	}

	//
	// Calls to this contructor are created by the ClassInfo factory.
	//
	public ParametroMacroPlanoRec(com.odi.ClassInfo ci) {
		super(ci);
	}

	public void clearContents() {
		planoEscolhido = null;
		formaEscolhida = null;
		super.clearContents();
	}
}
