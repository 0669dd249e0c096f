/*
 * Wraps one DescontoAcrescimo as a persistent Dado, loading it on read and marking the wrapper
 * dirty and changed on write. initializeContents and flushContents move the single reference to
 * and from index 1.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dado que encapsula o objeto do tipo 'DescontoAcrescimo'.
 * 
 */

public class DadoDescontoAcrescimo extends Dado 
{

	private DescontoAcrescimo descontoAcrescimo;

	public DadoDescontoAcrescimo() 
	{
		super();
	}

	public DescontoAcrescimo getValor() 
	{
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return descontoAcrescimo;
	}

	public void setValor(DescontoAcrescimo novoValor) 
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		descontoAcrescimo=novoValor;
		// The altera flag is set on this wrapper, so a null value is accepted and still counts as
		// a change.
		setAltera(true);
	}
	static ClassInfo myOdiClassInfoInstance = null; //use static block to init.
	public DadoDescontoAcrescimo (ClassInfo type) {super(type);}
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoDescontoAcrescimo");
	}
	public void initializeContents (GenericObject obj) {
		// Reads index 1 against this class's own ClassInfo before Dado loads its fields.
		descontoAcrescimo = (DescontoAcrescimo)(obj.getClassField (1, /* ODIThisClassInfo */ DadoDescontoAcrescimo.myOdiClassInfoInstance));
		super.initializeContents (obj);
	}
	public void flushContents (GenericObject obj) {
		ClassInfo type = DadoDescontoAcrescimo.myOdiClassInfoInstance;
		obj.setClassField (1, descontoAcrescimo, type);
		super.flushContents (obj);
	}
	public void clearContents () {
		descontoAcrescimo = null;
		super.clearContents ();
	}
}
