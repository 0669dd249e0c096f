/*
 * Adds a process named by a string id to a Fluxo step, persisted through the com.odi layer with
 * the same fetch-before-read and dirty-before-write checks as FluxoMicroProcesso.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class FluxoProcesso
	extends Fluxo
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.FluxoProcesso");
	
	private java.lang.String	idProcesso;
	 


	public FluxoProcesso()
	{
	}

	public FluxoProcesso(String codigo,String newIdProcesso, Fluxo newProxFluxo)
	{
		super(codigo,newProxFluxo);
		setIdProcesso(newIdProcesso);
	}
	public java.lang.String getIdProcesso()
	{
		if (ODIObjectState < 0)
		ObjectStore.fetch(this);
		return idProcesso;
	}

	public void setIdProcesso(java.lang.String newIdProcesso)
	{
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		idProcesso = newIdProcesso;
	}
	


	/**
	 * Reading idProcesso is enough to fetch this object; unlike FluxoMicroProcesso it never
	 * touches the next Fluxo, so a chain walk by touch stops here.
	 */
	public void touch()
	{
		getIdProcesso();
	}

	public void initializeContents(GenericObject gobj)
	{

		// Index 1 is idProcesso, the only entry in FluxoProcessoClassInfo; Fluxo's fields follow
		// through the super call.
		idProcesso = gobj.getStringField(1,myOdiClassInfoInstance);
		super.initializeContents(gobj);
	}

	public void flushContents(GenericObject gobj)
	{

		ClassInfo myClass = FluxoProcesso.myOdiClassInfoInstance;
		gobj.setStringField(1,idProcesso,myClass);
		super.flushContents(gobj);
	}

	public void clearContents()
	{

		idProcesso = null;
		super.clearContents();
	}

	public FluxoProcesso(ClassInfo myClass)
	{
		super(myClass);
	}
}
