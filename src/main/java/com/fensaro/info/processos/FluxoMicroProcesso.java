/*
 * Adds a MicroProcesso to a Fluxo step and persists it through the com.odi layer. The getter
 * fetches the object when ODIObjectState is negative, and the setter calls dirty when state bit 2
 * is set. initializeContents, flushContents and clearContents handle this class's one field first
 * and then pass on to Fluxo's versions.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class FluxoMicroProcesso
	extends Fluxo
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.FluxoMicroProcesso");
	
	private com.fensaro.info.processos.MicroProcesso	microProcesso;	 


	public FluxoMicroProcesso()
	{

	}

	public FluxoMicroProcesso(String newCodigo, MicroProcesso newMicroProcesso, Fluxo newProxFluxo)
	{
		super(newCodigo,newProxFluxo);
		setMicroProcesso(newMicroProcesso);
	}
	public com.fensaro.info.processos.MicroProcesso getMicroProcesso()
	{
		if (ODIObjectState < 0)
		ObjectStore.fetch(this);
		return microProcesso;
	}

	public void setMicroProcesso(com.fensaro.info.processos.MicroProcesso newMicroProcesso)
	{
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		microProcesso = newMicroProcesso;
	}
	


	/**
	 * Touches the held MicroProcesso and then the next Fluxo, so loading spreads down the chain; a
	 * FluxoProcesso's touch only reads its own id, so the walk ends there.
	 */
	public void touch()
	{
		if (getMicroProcesso()!= null)
			getMicroProcesso().touch();

		if (getProxFluxo() != null)
			getProxFluxo().touch();
	
	}

	public void initializeContents(GenericObject gobj)
	{

		// Field 1 of this class's ClassInfo is microProcesso, the only entry in
		// FluxoMicroProcessoClassInfo; the super call reads Fluxo's own fields.
		microProcesso = (com.fensaro.info.processos.MicroProcesso)gobj.getClassField(1,myOdiClassInfoInstance);
		super.initializeContents(gobj);
	}

	public void flushContents(GenericObject gobj)
	{

		ClassInfo myClass = FluxoMicroProcesso.myOdiClassInfoInstance;
		gobj.setClassField(1,microProcesso,myClass);
		super.flushContents(gobj);
	}

	public void clearContents()
	{

		microProcesso = null;
		super.clearContents();
	}

	public FluxoMicroProcesso(ClassInfo myClass)
	{
		super(myClass);
	}
}
