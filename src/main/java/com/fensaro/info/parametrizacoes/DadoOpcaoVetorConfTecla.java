/*
 * Holds one DadoConfTecla as a vector option, adding a single persistent field, valor, to
 * DadoOpcaoVetorGeral. valor is read and written through ODI-aware accessors. initializeContents,
 * flushContents and clearContents move it between the object and the store record, then pass
 * control to the superclass.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorConfTecla extends DadoOpcaoVetorGeral {
	private DadoConfTecla valor;

	static ClassInfo myOdiClassInfoInstance = 
				ClassInfo.get("com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTecla");

	public DadoOpcaoVetorConfTecla() {
	}

	 public boolean equals(Object obj) {
		if(!super.equals(obj)) {
			return false;
		} 
		if( !(obj instanceof DadoOpcaoVetorConfTecla) ) {
			return false;
		}
		
		DadoOpcaoVetorConfTecla dado  = (DadoOpcaoVetorConfTecla)obj;

		// Equality needs the superclass test, the same type and matching values under
		// Procedimentos.compara. getValor is used on both sides, so an unfetched object is loaded
		// before the comparison.
		return (Procedimentos.compara(this.getValor(), dado.getValor()));
		
	}
	
	/**Obtem o objeto para troca de tecla numérica/alfanumérica
	 * @return 	Objeto DadoConfTecla
	 */
	public DadoConfTecla getValor() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valor;
	}
	
	/**Atribuir o objeto para troca de tecla numérica/alfanumérica
	 * @param novoValor	objeto DadoConfTecla
	 */
	public void setValor(DadoConfTecla novoValor)
	{
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valor = novoValor;
	}


	public DadoOpcaoVetorConfTecla(ClassInfo arg) {
		super(arg);
	}


	public void initializeContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		// Index 1 is the only entry in DadoOpcaoVetorConfTeclaClassInfo's fields, so the two must
		// stay in step.
		valor = (DadoConfTecla) odiObjectValue.getClassField(1, cls);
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
