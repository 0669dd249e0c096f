/*
 * Holds a single DadoParamConfTecla, valor, as a vector option on top of DadoOpcaoVetorGeral.
 * valor is read and written through ODI-aware accessors. initializeContents, flushContents and
 * clearContents move it between the object and the store record before passing control to the
 * superclass.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorParamConfTecla extends DadoOpcaoVetorGeral {
	private DadoParamConfTecla valor;

	static ClassInfo myOdiClassInfoInstance = 
				ClassInfo.get("com.fensaro.info.parametrizacoes.DadoOpcaoVetorParamConfTecla");

	public DadoOpcaoVetorParamConfTecla() {
	}

	 public boolean equals(Object obj) {
		if(!super.equals(obj)) {
			return false;
		} 
		if( !(obj instanceof DadoOpcaoVetorParamConfTecla) ) {
			return false;
		}
		
		DadoOpcaoVetorParamConfTecla dado  = (DadoOpcaoVetorParamConfTecla)obj;

		// Returns true only when the superclass agrees, obj has the same type, and both valor
		// fields match under Procedimentos.compara.
		return (Procedimentos.compara(this.getValor(), dado.getValor()));
		
	}
	
	/**Obtem o objeto de parâmetro para troca de tecla numérica/alfanumérica
	 * @return 	Objeto DadoParamConfTecla
	 */
	public DadoParamConfTecla getValor() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valor;
	}
	
	/**Atribuir o objeto de parâmetro para troca de tecla numérica/alfanumérica
	 * @param novoValor	objeto DadoParamConfTecla
	 */
	public void setValor(DadoParamConfTecla novoValor)
	{
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valor = novoValor;
	}


	public DadoOpcaoVetorParamConfTecla(ClassInfo arg) {
		super(arg);
	}


	public void initializeContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		// Index 1 refers to valor, the sole entry in DadoOpcaoVetorParamConfTeclaClassInfo. The
		// cast requires the stored object to be a DadoParamConfTecla.
		valor = (DadoParamConfTecla) odiObjectValue.getClassField(1, cls);
			super.initializeContents(odiObjectValue);
	}

	 public void flushContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		odiObjectValue.setClassField(1, valor, cls);
		super.flushContents(odiObjectValue);
	}

	 public void clearContents() {
		valor = null;
			super.clearContents();
	}
}
