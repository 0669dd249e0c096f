/*
 * Option value holding one VencimentoVariavelIOF that is persisted through com.odi. getValor
 * fetches and setValor marks the object dirty, each according to ODIObjectState.
 * initializeContents, flushContents and clearContents move valor between the object and the
 * store's GenericObject, then hand off to the superclass.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorVencimentoVariavelIOF extends DadoOpcaoVetorGeral {

	private static final long serialVersionUID = 449301305416877174L;

	
	private VencimentoVariavelIOF valor;
	
	/**
	 * Starts from the superclass result and ANDs in the valor comparison. When both valor fields
	 * are null, that result is kept. Any argument that is not a
	 * DadoOpcaoVetorVencimentoVariavelIOF, null included, gives false.
	 */
	public boolean equals(Object obj){
		boolean ehIgual = super.equals(obj);
		
		if(obj != null && obj instanceof DadoOpcaoVetorVencimentoVariavelIOF){
			DadoOpcaoVetorVencimentoVariavelIOF arg = (DadoOpcaoVetorVencimentoVariavelIOF)obj;
			
			if(this.valor != null){
				ehIgual &= this.valor.equals(arg.valor);
			}
			else{
				if(arg.valor != null){
					ehIgual = false;
				}
			}
		}
		else{
			ehIgual = false;
		}
		
		return ehIgual;
	}

	public VencimentoVariavelIOF getValor() {
		// A negative state calls ObjectStore.fetch before valor is read.
		if (ODIObjectState < 0)
		   ObjectStore.fetch(this);
		return valor;
	}

	public void setValor(VencimentoVariavelIOF newValue) {
		// When bit 2 of the state is set, the object is marked dirty before the new value is
		// stored.
		if ((ODIObjectState & 2) != 0)
		   ObjectStore.dirty(this);
		this.valor = newValue;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorVencimentoVariavelIOF");

	public DadoOpcaoVetorVencimentoVariavelIOF()
	{
	}

	public void initializeContents(GenericObject object)
	{
		// Slot 1 corresponds to valor, the only field listed in
		// DadoOpcaoVetorVencimentoVariavelIOFClassInfo.
		valor = (VencimentoVariavelIOF)object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		object.setClassField(1, valor, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		valor = null;
		super.clearContents();
	}

	public DadoOpcaoVetorVencimentoVariavelIOF(ClassInfo obj)
	{
		super(obj);
	}
}
