/*
 * Abstract Dado whose subclasses supply their key as a Chave through getValor. Its descriptor
 * lists no fields, so its persistence methods only delegate to Dado.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public 
abstract
class DadoImpChave extends Dado
{
	/**
	* @return a chave do dado
	*/
	public abstract Chave getValor();

public DadoImpChave()
{
}

/*
 * ---------------------------------------------------------------------------
 * persistence methods 
 * ---------------------------------------------------------------------------
 */
public void initializeContents(GenericObject passedPersistentObject)
{
	super.initializeContents(passedPersistentObject);
}

public void flushContents(GenericObject passedPersistentObject)
{
	ClassInfo classInfo = myOdiClassInfoInstance;
	super.flushContents(passedPersistentObject);
}

public void clearContents()
{
	super.clearContents();
}

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoImpChave");

/**
 * Lets subclasses created by the store pass their ClassInfo up to Dado.
 */
public DadoImpChave(ClassInfo classInfo)
{
	super(classInfo);
}
}
