/*
 * Extends DadoParamsTransCancelamentoGenerico with one persistent field, idAutorizador. Its getter
 * loads the object on demand, and its setter marks the object dirty and sets the altered flag. The
 * contents methods handle index 1 of this class's own descriptor and then defer to the parent
 * chain.
 */
package com.fensaro.info.paramsCTF;

public class DadoParamsTransCancelamentoConvenio extends com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico
{

	private com.fensaro.info.tiposGerais.DadoString idAutorizador;

	private static final long serialVersionUID = 5302425902297237537L;
	/**
	 * This is the class's own descriptor, so index 1 below means idAutorizador even though the
	 * parent also uses index 1, for nsuCancelamento.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoConvenio");

	public DadoParamsTransCancelamentoConvenio()
	{
	}

	public com.fensaro.info.tiposGerais.DadoString getIdAutorizador()
	{
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		return idAutorizador;
	}

	public void setIdAutorizador(com.fensaro.info.tiposGerais.DadoString novoValor)
	{
		if ((ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		idAutorizador = novoValor;
		setAltera(true);
	}

	public void initializeContents(com.odi.GenericObject ODIGenericObject)
	{
		idAutorizador = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(1, myOdiClassInfoInstance);
		// Calling super after reading its own field fills nsuCancelamento, numeroCartao and the
		// rest of the chain from the same generic object.
		super.initializeContents(ODIGenericObject);
	}

	public void flushContents(com.odi.GenericObject ODIGenericObject)
	{
		ODIGenericObject.setClassField(1, idAutorizador, myOdiClassInfoInstance);
		super.flushContents(ODIGenericObject);
	}

	public void clearContents()
	{
		idAutorizador = null;
		super.clearContents();
	}

	public DadoParamsTransCancelamentoConvenio(com.odi.ClassInfo info)
	{
		super(info);
	}
}
