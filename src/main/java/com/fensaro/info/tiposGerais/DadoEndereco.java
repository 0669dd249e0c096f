/*
 * Holds an Endereco as a persistable Dado, with fetch-before-read in getValor and
 * dirty-before-write in setValor. The persistence methods move valor through GenericObject slot 1
 * and then delegate to Dado. Equality combines the inherited check with an Endereco comparison.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public 
class DadoEndereco extends Dado
{
	private Endereco valor;

public DadoEndereco()
{
}

public boolean equals(Object obj)
{
	boolean retorno = false;
	if(!(obj instanceof DadoEndereco))
	{
		retorno=false;
	}
	else
	{
		retorno = super.equals(obj);
		DadoEndereco d = (DadoEndereco)obj;
		// If super.equals already failed, && skips Procedimentos.compara.
		retorno = retorno && Procedimentos.compara(this.getValor(),d.getValor());
	}
	return retorno;
}

public Endereco getValor()
{
	// loads the persistent state before reading it
	if (this.ODIObjectState<0)
	{
		ObjectStore.fetch(this);
	}
	return this.valor;
}

public void setValor(Endereco
 newValor)
{
	// marks the persistent object as modified
	if ((this.ODIObjectState&2)!=0) 
	{
		ObjectStore.dirty(this);
	}
	this.valor = newValor;
	this.setAltera(true);
}

/*
 * ---------------------------------------------------------------------------
 * persistence methods 
 * ---------------------------------------------------------------------------
 */
public void initializeContents(GenericObject passedPersistentObject)
{
	// Slot 1 is the valor entry declared as Endereco in DadoEnderecoClassInfo, so the cast matches
	// the stored class.
	valor = 
    	(Endereco)passedPersistentObject.getClassField(
			1, myOdiClassInfoInstance);
	super.initializeContents(passedPersistentObject);
}

public void flushContents(GenericObject passedPersistentObject)
{
	ClassInfo classInfo = myOdiClassInfoInstance;
	passedPersistentObject.setClassField(
    	1, this.valor, 
    	classInfo);
	super.flushContents(passedPersistentObject);
}

public void clearContents()
{
	valor = null;
	super.clearContents();
}

/**
 * Resolved by name at class load and used to address slot 1 in each field call.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoEndereco");

public DadoEndereco(ClassInfo classInfo)
{
	super(classInfo);
}
}
