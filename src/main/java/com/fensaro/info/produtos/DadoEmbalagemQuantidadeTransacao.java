/*
 * Persistent Dado wrapping one EmbalagemQuantidadeTransacao. getValor loads the wrapper from the
 * store when its state is negative, and setValor marks it dirty, replaces the value and sets the
 * wrapper's own altera flag.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dado que encapsula {@link EmbalagemQuantidadeTransacao}
 */

public class DadoEmbalagemQuantidadeTransacao extends Dado 
{
	private EmbalagemQuantidadeTransacao embalagemQuantidadeTransacao;

	/**
	 * Construtor padrão.
	 */
	public DadoEmbalagemQuantidadeTransacao() 
	{
		super();
	}

	public EmbalagemQuantidadeTransacao getValor() 
	{
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return embalagemQuantidadeTransacao;
	}

	public void setValor(EmbalagemQuantidadeTransacao novoValor) 
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		embalagemQuantidadeTransacao=novoValor;
		// The flag is set on the wrapper itself, so passing null still records a change.
		setAltera(true);
	}
	
	static ClassInfo myOdiClassInfoInstance = null; //use static block to init.
	/**
	 * Shell constructor called by DadoEmbalagemQuantidadeTransacaoClassInfo.create before
	 * initializeContents fills in the value.
	 */
	public DadoEmbalagemQuantidadeTransacao (ClassInfo type) {super(type);}
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoEmbalagemQuantidadeTransacao");
	}
	public void initializeContents (GenericObject obj) {
		// Index 1 matches the only entry in the ClassInfo fields array; Dado's fields load after
		// it.
		embalagemQuantidadeTransacao = (EmbalagemQuantidadeTransacao)(obj.getClassField (1, myOdiClassInfoInstance));
		super.initializeContents (obj);
	}
	public void flushContents (GenericObject obj) {
		ClassInfo type = DadoEmbalagemQuantidadeTransacao.myOdiClassInfoInstance;
		obj.setClassField (1, embalagemQuantidadeTransacao, type);
		super.flushContents (obj);
	}
	public void clearContents () {
		embalagemQuantidadeTransacao = null;
		super.clearContents ();
	}
}
