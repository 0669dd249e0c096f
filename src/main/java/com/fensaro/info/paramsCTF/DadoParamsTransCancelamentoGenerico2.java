/*
 * Extends DadoParamsTransCancelamentoGenerico with numeroCartaoExterno, tipoCartao and wflags,
 * stored through com.odi. Getters load the object on a negative state before returning. Setters
 * call ObjectStore.dirty when bit value 2 of the state is set and then assign. The contents
 * methods handle indices 1 to 3 of this class's descriptor and then pass the generic object up the
 * chain.
 */
package com.fensaro.info.paramsCTF;

public class DadoParamsTransCancelamentoGenerico2 extends com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico
{
	private com.fensaro.info.tiposGerais.DadoString numeroCartaoExterno;
	private com.fensaro.info.tiposGerais.DadoInt tipoCartao;
	private com.fensaro.info.tiposGerais.DadoInt wflags;
	private static final long serialVersionUID = -8734566411126241166L;
	/**
	 * Hides the parent's static of the same name, so indices 1 to 3 here map to this class's
	 * fields while the parent still resolves its indices 1 and 2 against its own descriptor.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico2");

	public DadoParamsTransCancelamentoGenerico2()
	{
	}

	public com.fensaro.info.tiposGerais.DadoString getNumeroCartaoExterno()
	{
		// Same load-before-read rule as the other getters: a negative state triggers fetch first.
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		return numeroCartaoExterno;
	}

	public com.fensaro.info.tiposGerais.DadoInt getTipoCartao()
	{
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		return tipoCartao;
	}

	public com.fensaro.info.tiposGerais.DadoInt getWflags()
	{
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		return wflags;
	}

	public void setNumeroCartaoExterno(com.fensaro.info.tiposGerais.DadoString newNumeroCartaoExterno)
	{
		// The dirty call precedes the write; the other two setters follow the same order.
		if ((ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		numeroCartaoExterno = newNumeroCartaoExterno;
	}

	public void setTipoCartao(com.fensaro.info.tiposGerais.DadoInt newTipoCartao)
	{
		if ((ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		tipoCartao = newTipoCartao;
	}

	public void setWflags(com.fensaro.info.tiposGerais.DadoInt newWflags)
	{
		if ((ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		wflags = newWflags;
	}

	public void initializeContents(com.odi.GenericObject ODIGenericObject)
	{
		// Order 1, 2, 3 matches numeroCartaoExterno, tipoCartao and wflags in
		// DadoParamsTransCancelamentoGenerico2ClassInfo.fields.
		numeroCartaoExterno = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(1, myOdiClassInfoInstance);
		tipoCartao = (com.fensaro.info.tiposGerais.DadoInt) ODIGenericObject.getClassField(2, myOdiClassInfoInstance);
		wflags = (com.fensaro.info.tiposGerais.DadoInt) ODIGenericObject.getClassField(3, myOdiClassInfoInstance);
		super.initializeContents(ODIGenericObject);
	}

	public void flushContents(com.odi.GenericObject ODIGenericObject)
	{
		ODIGenericObject.setClassField(1, numeroCartaoExterno, myOdiClassInfoInstance);
		ODIGenericObject.setClassField(2, tipoCartao, myOdiClassInfoInstance);
		ODIGenericObject.setClassField(3, wflags, myOdiClassInfoInstance);
		// Called after this level's fields so the parent writes nsuCancelamento, numeroCartao and
		// the fields further up into the same generic object.
		super.flushContents(ODIGenericObject);
	}

	public void clearContents()
	{
		// Nulls only this level's three fields; the super call clears the inherited ones.
		numeroCartaoExterno = null;
		tipoCartao = null;
		wflags = null;
		super.clearContents();
	}

	public DadoParamsTransCancelamentoGenerico2(com.odi.ClassInfo info)
	{
		super(info);
	}
}
