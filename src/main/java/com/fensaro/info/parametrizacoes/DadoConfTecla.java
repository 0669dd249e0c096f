package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Persistent subclass of DadoTecla adding two labels and two parameter vectors; each accessor
 * fetches or dirties the object before touching a field.
 */
public class DadoConfTecla extends DadoTecla {
	private String rotuloNumerico;
	private String rotuloAlfaNumerico;
	private DadoVetor paramsAlfaNumerico;
	private DadoVetor paramsNumerico;

	/**
	 * Field numbers used in initializeContents and flushContents are positions in this ClassInfo's
	 * field list, so they must follow the order declared in DadoConfTeclaClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = 
				ClassInfo.get("com.fensaro.info.parametrizacoes.DadoConfTecla");

	/**
	 * A new, not yet stored instance starts with empty labels and empty vectors rather than nulls.
	 */
	public DadoConfTecla() {
		rotuloNumerico = "";
		rotuloAlfaNumerico = "";
		paramsAlfaNumerico = new DadoVetor(); 
		paramsNumerico = new DadoVetor();
	}

	 public boolean equals(Object obj) {
		// Equality requires the DadoTecla part to match first, then all four fields of this class.
		if(!super.equals(obj)) {
			return false;
		} 
		if( !(obj instanceof DadoConfTecla) ) {
			return false;
		}
		
		DadoConfTecla dado  = (DadoConfTecla)obj;

		return ( (Procedimentos.compara(this.getParamsAlfaNumerico(), dado.getParamsAlfaNumerico())) &&
				(Procedimentos.compara(this.getParamsNumerico(), dado.getParamsNumerico())) &&
				(Procedimentos.compara(this.getRotuloAlfaNumerico(), dado.getRotuloAlfaNumerico())) &&
				(Procedimentos.compara(this.getRotuloNumerico(), dado.getRotuloNumerico())) );
		
	}
	
	
	/**Obtem os parâmetros de troca de alfa para numérico e vice-versa.
	 * @return 	DadoVetor contendo objetos DadoParamConfTecla
	 */
	public DadoVetor getParamsAlfaNumerico()
	{
		// A negative state means the fields are not loaded yet; fetch fills them before the read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return paramsAlfaNumerico;
	}
	
	/**Obtem os parâmetros de troca do estado para fcao (numérico) e fcao para estado.
	 * @return 	DadoVetor contendo objetos DadoParamConfTecla
	 */
	public DadoVetor getParamsNumerico()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return paramsNumerico;
	}

	/**Obtem o rótulo alfanumérico.
	 * @return 	Rótulo alfanumérico.
	 */
	public String getRotuloAlfaNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return rotuloAlfaNumerico;
	}
	
	/**Obtem o rótulo numérico.
	 * @return 	Rótulo numérico.
	 */
	public String getRotuloNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return rotuloNumerico;
	}

	/**Atribuir os parâmetros do alfa-numérico ao novo objeto.
	 * @param novoParamsAlfaNumerico	Novos parâmetros do alfanumérico
	 */
	public void setParamsAlfaNumerico(DadoVetor novoParamsAlfaNumerico)
	{
		// When bit 2 of the state is set, the object must be marked dirty before the change so the
		// new value gets written back.
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.paramsAlfaNumerico = novoParamsAlfaNumerico;
	}
	
	/**Atribuir os parâmetros do fcao-numérico ao novo objeto.
	 * @param novoParamsNumerico	Novos parâmetros do numérico
	 */
	public void setParamsNumerico(DadoVetor novoParamsNumerico)
	{
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.paramsNumerico = novoParamsNumerico;
	}
	
	/**Atribuir o rótulo alfa-numérico ao novo objeto.
	 * @param novoRotulo	novo rótulo alfanumérico
	 */
	public void setRotuloAlfaNumerico(String novoRotulo)
	{
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.rotuloAlfaNumerico = novoRotulo;
	}

	/**Atribuir o rótulo numérico ao novo objeto.
	 * @param novoRotulo	novo rótulo numérico
	 */
	public void setRotuloNumerico(String novoRotulo)
	{
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.rotuloNumerico = novoRotulo;
	}


	/**
	 * Used only by the ClassInfo's create(); fields stay unset until initializeContents.
	 */
	public DadoConfTecla(ClassInfo arg) {
		super(arg);
	}


	public void initializeContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		// Field 1 is rotuloNumerico and field 2 rotuloAlfaNumerico, matching the declaration order
		// in DadoConfTeclaClassInfo, not the order of the Java declarations.
		rotuloNumerico = odiObjectValue.getStringField(1, cls);
		rotuloAlfaNumerico = odiObjectValue.getStringField(2, cls);
		paramsAlfaNumerico = (DadoVetor) odiObjectValue.getClassField(3, cls);
		paramsNumerico = (DadoVetor) odiObjectValue.getClassField(4, cls);
			// The superclass loads its own fields after this class's fields.
			super.initializeContents(odiObjectValue);
	}

	 public void flushContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		// Must write the same field numbers that initializeContents reads, or values swap between
		// fields after a round trip.
		odiObjectValue.setStringField(1, rotuloNumerico, cls);
		odiObjectValue.setStringField(2, rotuloAlfaNumerico, cls);
		odiObjectValue.setClassField(3, paramsAlfaNumerico, cls);
		odiObjectValue.setClassField(4, paramsNumerico, cls);
		super.flushContents(odiObjectValue);
	}

	 public void clearContents() {
		// Drops references so the object returns to the unloaded state; the next getter call
		// fetches again.
		rotuloNumerico = null;
		rotuloAlfaNumerico = null;
		paramsAlfaNumerico = null;
		paramsNumerico = null;
			super.clearContents();
	}
}
