/*
 * Wraps one MercadologicoTransacao as a persistent Dado. The accessors load or dirty the object
 * before using the field. The three Contents methods move the field to and from its stored form,
 * then hand over to Dado for inherited fields.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoMercadologicoTransacao extends Dado
{
	MercadologicoTransacao mercadologico;

	public DadoMercadologicoTransacao()
	{
	}

	public MercadologicoTransacao getValor()
	{
		// Loads the stored contents first when the state is negative, so a stale null is never
		// returned.
		if ((super.ODIObjectState<0)) ObjectStore.fetch(this);
		return mercadologico;
	}

	public void setValor(MercadologicoTransacao novoValor)
	{
		// When state bit 2 is set, the object is marked dirty before the write, so the new value
		// is saved.
		if ((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		mercadologico= novoValor;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
	  "com.fensaro.info.mercadologicos.DadoMercadologicoTransacao");
	public void initializeContents(GenericObject gobj) {
		ClassInfo odiClassInfo = myOdiClassInfoInstance;
		mercadologico = (com.fensaro.info.mercadologicos.MercadologicoTransacao)
		  gobj.getClassField(1, odiClassInfo);
		super.initializeContents(gobj);
	}

	public void flushContents(GenericObject gobj) {
		ClassInfo odiClassInfo = myOdiClassInfoInstance;
		gobj.setClassField(1, mercadologico, odiClassInfo);
		super.flushContents(gobj);
	}

	public void clearContents() {
		mercadologico = null;
		super.clearContents();
	}

    public DadoMercadologicoTransacao(ClassInfo cinfo)
    {
        super(cinfo);
    }


}

//DadoMercadologicoTransacao
