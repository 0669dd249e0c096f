/*
 * Persistent Dado holding an InformacoesEspecificasProduto. getInformacoes loads the wrapper from
 * the store when its state is negative, and setInformacoes marks it dirty, replaces the reference
 * and flags the wrapper as changed.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dado que encapsula as informacoes especificas do produto
 */
public class DadoInformacoesEspecificasProduto extends Dado
{
	private InformacoesEspecificasProduto informacoes;

	public DadoInformacoesEspecificasProduto()
	{
		super();
	}

	public InformacoesEspecificasProduto getInformacoes()
	{
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return informacoes;
	}

	public void setInformacoes(InformacoesEspecificasProduto informacoes)
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		this.informacoes = informacoes;
		// Uses the inherited altera flag on this wrapper, so null is allowed and still counts as a
		// change.
		super.setAltera( true );
	}
	static ClassInfo myOdiClassInfoInstance = null; //use static block to init.
	/**
	 * Shell constructor used by DadoInformacoesEspecificasProdutoClassInfo.create; the contents
	 * come later from initializeContents.
	 */
	public DadoInformacoesEspecificasProduto (ClassInfo type) {super(type);}
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoInformacoesEspecificasProduto");
	}
	public void initializeContents (GenericObject obj) {
		// Index 1 is the informacoes entry of the ClassInfo fields array; Dado loads its own
		// fields afterwards.
		informacoes = (InformacoesEspecificasProduto)(obj.getClassField (1, /* ODIThisClassInfo */ DadoInformacoesEspecificasProduto.myOdiClassInfoInstance));
		super.initializeContents (obj);
	}
	public void flushContents (GenericObject obj) {
		ClassInfo type = DadoInformacoesEspecificasProduto.myOdiClassInfoInstance;
		obj.setClassField (1, informacoes, type);
		super.flushContents (obj);
	}
	public void clearContents () {
		informacoes = null;
		super.clearContents ();
	}
}
