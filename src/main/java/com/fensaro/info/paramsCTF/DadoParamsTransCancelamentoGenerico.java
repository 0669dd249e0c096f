/*
 * Adds nsuCancelamento and numeroCartao to DadoParamsTransCartao as persistent fields. Getters
 * fetch from the store when the state is negative; setters call ObjectStore.dirty when bit value 2
 * is set, assign the value, and set the altered flag. The contents methods move indices 1 and 2 of
 * this class's descriptor to or from the generic object, then call the parent so the inherited
 * fields follow.
 */
package com.fensaro.info.paramsCTF;

public class DadoParamsTransCancelamentoGenerico extends DadoParamsTransCartao
{
	private com.fensaro.info.tiposGerais.DadoString nsuCancelamento;
	private com.fensaro.info.tiposGerais.DadoString numeroCartao;
	/**
	 * Subclasses declare their own static of the same name, which hides this one, so each level
	 * resolves its indices against its own descriptor.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico");

	public DadoParamsTransCancelamentoGenerico()
	{
	}

	public com.fensaro.info.tiposGerais.DadoString getNsuCancelamento()
	{
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		return nsuCancelamento;
	}

	public com.fensaro.info.tiposGerais.DadoString getNumeroCartao()
	{
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		return numeroCartao;
	}

	public void setNsuCancelamento(com.fensaro.info.tiposGerais.DadoString novoValor)
	{
		if ((ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		nsuCancelamento = novoValor;
		setAltera(true);
	}

	public void setNumeroCartao(com.fensaro.info.tiposGerais.DadoString novoValor)
	{
		if ((ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		numeroCartao = novoValor;
		setAltera(true);
	}

	public void initializeContents(com.odi.GenericObject ODIGenericObject)
	{
		// Index 1 is nsuCancelamento and 2 is numeroCartao, matching
		// DadoParamsTransCancelamentoGenericoClassInfo.fields.
		nsuCancelamento = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(1, myOdiClassInfoInstance);
		numeroCartao = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(2, myOdiClassInfoInstance);
		super.initializeContents(ODIGenericObject);
	}

	public void flushContents(com.odi.GenericObject ODIGenericObject)
	{
		ODIGenericObject.setClassField(1, nsuCancelamento, myOdiClassInfoInstance);
		ODIGenericObject.setClassField(2, numeroCartao, myOdiClassInfoInstance);
		super.flushContents(ODIGenericObject);
	}

	public void clearContents()
	{
		nsuCancelamento = null;
		numeroCartao = null;
		super.clearContents();
	}

	/**
	 * Reached from DadoParamsTransCancelamentoGenericoClassInfo.create() and, through super(info),
	 * from the subclasses' ClassInfo constructors.
	 */
	public DadoParamsTransCancelamentoGenerico(com.odi.ClassInfo info)
	{
		super(info);
	}
}
