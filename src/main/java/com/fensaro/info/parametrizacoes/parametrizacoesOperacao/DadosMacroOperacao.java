package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Esta classe define os dados que compõem uma macro-operação. 
 */
public class DadosMacroOperacao extends com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos {
	/**
	 * Control flow of this macro-operation; persisted as class field 1, which is its position in
	 * DadosMacroOperacaoClassInfo.fields.
	 */
	private DadoVetor fluxo;
	static ClassInfo myOdiClassInfoInstance;

/* Construtores */
	public DadosMacroOperacao() {
		super();
	}



	/* Método de Acesso */
/** 
 * Compara os dados desta macro-operação com os dados da 
 * macro-operação  passada como parâmetro. 
 * Retorna true, caso sejam iguais, e false, caso contrario. 
 */
	public boolean equals(Object obj) {
		boolean resultado;
		// A null or any other type gives false, so the cast below cannot fail.
		if (!(obj instanceof DadosMacroOperacao)) {
			resultado = false;
		} else {
			DadosMacroOperacao DadosMacro = (DadosMacroOperacao) obj;
			// Inherited data is compared first; fluxo is compared only when that matches.
			if (!super.equals(obj)) {
				resultado = false;
			} else if (!Procedimentos.compara(DadosMacro.getFluxo(), this.getFluxo())) {
				resultado = false;
			} else {
				resultado = true;
			}//fim do if
		}//fim do if
		return resultado;
	}


	/* Método de Acesso */
/** 
 * Retorna o objeto DadoVetor que representa o fluxo
 * de controle asociado a esta macro-operação.
 */
	public DadoVetor getFluxo() {
		// A negative state means the persistent contents are not loaded yet, so they are fetched
		// before the field is read.
		if ((super.ODIObjectState < 0) )
			ObjectStore.fetch(this);
		return this.fluxo;
	}




	/* Método de Alteração de Dados */
/** 
 * Associa a esta macro-operação o fluxo de controle 
 * representado no objeto DadoVetor.
 */
	public void setFluxo(DadoVetor valor) {
		// When state bit 0x2 is set, the object is marked dirty before it changes so the store
		// writes the new value. This setter does not call setAltera.
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		this.fluxo = valor;
	}

	public DadosMacroOperacao(ClassInfo classinfo) {
		super(classinfo);
	}

	/**
	 * Loads this class's field 1, then lets the superclass load its own fields; the index must
	 * match the ClassInfo field list.
	 */
	public void initializeContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		fluxo = (DadoVetor) genericobject.getClassField(1, classinfo);
		super.initializeContents(genericobject);
	}

	/**
	 * Writes back in the same layout initializeContents reads; a change to one needs a matching
	 * change to the other.
	 */
	public void flushContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setClassField(1, fluxo, classinfo);
		super.flushContents(genericobject);
	}

	/**
	 * Drops the reference so the object can be refetched; the superclass then clears its fields.
	 */
	public void clearContents() {
		fluxo = null;
		super.clearContents();
	}

	/* Metadado */
	static {
		// The name must match this class exactly, or the store cannot resolve its metadata.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosMacroOperacao");
	}

}
