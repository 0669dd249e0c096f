package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ObjectStore;

/**
 * Parameter holding the start and end flow elements of a receipt process.
 */
public class ParametroMacroProcessosRecebimento extends ParametroMacroOperacao {
	private ElementoFluxo fluxoInicio;

	private ElementoFluxo fluxoFim;

	public ParametroMacroProcessosRecebimento(boolean precisa,
			java.lang.String desc, ElementoFluxo inicio, ElementoFluxo fim) {
		super(precisa, desc);

		// The end flow is set before the start flow; both setters accept null.
		setFluxoFim(fim);
		setFluxoInicio(inicio);
	}

	public ElementoFluxo getFluxoFim() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fluxoFim;
	}

	public ElementoFluxo getFluxoInicio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fluxoInicio;
	}

	public void setFluxoFim(ElementoFluxo fluxo) {
		// There is no fetch before marking dirty, unlike the Chave setters, and null values are
		// stored.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		fluxoFim = fluxo;
	}

	public void setFluxoInicio(ElementoFluxo fluxo) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		fluxoInicio = fluxo;
	}

	/**
	 * Atualiza os atributos temporarios, e faz refetch dos persistentes.
	 * Importante: Essa carga garante que todas as modificacoes futuras sejam
	 * corretamente tratadas, pela nova sessao/transacao.
	 */
	public void touch() {
		super.touch();
		// Each flow element is touched only when present so it is loaded in the current
		// transaction.
		if (getFluxoInicio() != null)
			getFluxoInicio().touch();
		if (getFluxoFim() != null)
			getFluxoFim().touch();
	}

	// ************************************** ODI OO-Push magic
	// ***********************************************

	// ********************************************************************************************
	// You should not modify the following declaration or any method signatures
	// *

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProcessosRecebimento");

	//
	// Initializes persistent fields from odiObj.
	//
	public void initializeContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		// Index 1 is the start flow and index 2 the end flow, matching the ClassInfo order.
		fluxoInicio = (ElementoFluxo) odiObj.getClassField(1, odiClassInfo);
		fluxoFim = (ElementoFluxo) odiObj.getClassField(2, odiClassInfo);
		super.initializeContents(odiObj);
	}

	//
	// Flushes persistent fields to odiObj.
	//
	public void flushContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		odiObj.setClassField(1, fluxoInicio, odiClassInfo);
		odiObj.setClassField(2, fluxoFim, odiClassInfo);
		super.flushContents(odiObj);
	}

	//
	// Calls to this contructor are created by the ClassInfo factory.
	//
	public ParametroMacroProcessosRecebimento(com.odi.ClassInfo ci) {
		super(ci);
	}

	public void clearContents() {
		fluxoInicio = null;
		fluxoFim = null;
		super.clearContents();
	}
}
