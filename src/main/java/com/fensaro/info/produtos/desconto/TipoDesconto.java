/*
 * Persistent record of a discount type, holding a code and a description in the com.odi object
 * store. Getters call ObjectStore.fetch when ODIObjectState is negative, and setters call
 * ObjectStore.dirty when its 2 bit is set, each before touching the field. getDados and getChave
 * expose the fields as a DadosTipoDesconto and a ChaveString. initializeContents, flushContents
 * and clearContents move the fields to and from a GenericObject or reset them.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TipoDesconto extends ObjetoCadastro implements IntDados
{
	private String tipoDesconto;
	private String tipoDescricao;
	
	public TipoDesconto() {}

	public String getTipoDesconto() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return tipoDesconto;
	}
	public String getTipoDescricao() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return tipoDescricao;
	}

	public void setTipoDesconto(String tipoDesconto) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.tipoDesconto = tipoDesconto;
	}
	public void setTipoDescricao(String tipoDescricao) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.tipoDescricao = tipoDescricao;
	}

	public DadosGerais getDados()
	{
		DadosTipoDesconto dados = new DadosTipoDesconto();
		
		String tipoDesconto = getTipoDesconto();
		DadoString dTipoDesconto = new DadoString();
		dTipoDesconto.setValor(tipoDesconto);
		dados.setTipoDesconto(dTipoDesconto);
		
		String tipoDescricao = getTipoDescricao();
		DadoString dTipoDescricao = new DadoString();
		dTipoDescricao.setValor(tipoDescricao);
		dados.setTipoDescricao(dTipoDescricao);
		
		return dados;
	}
	
	/**
	 * The key is built from the code alone, so two records with equal codes give keys from the
	 * same input; getChaveString returns whatever ChaveString.toString produces for it.
	 */
	public Chave getChave()
	{
		String tipoDesconto = this.getTipoDesconto();
		return new ChaveString(tipoDesconto);
	}
	
	public String getChaveString() {
		Chave chave = getChave();
		return chave.toString();
	}
	
	/**
	 * Slots 1 and 2 follow the order of the fields array in TipoDescontoClassInfo; the fields are
	 * assigned directly, not through the setters, so no dirty call is made while loading.
	 */
	public void initializeContents(GenericObject gen)
	{
		ClassInfo mClassInfo = myOdiClassInfoInstance;
		tipoDesconto = gen.getStringField(1,mClassInfo);
		tipoDescricao = gen.getStringField(2,mClassInfo);
		super.initializeContents(gen);
	}

	public void flushContents(GenericObject gen)
	{
		ClassInfo mClassInfo = myOdiClassInfoInstance;
		gen.setStringField(1,tipoDesconto,mClassInfo);
		gen.setStringField(2,tipoDescricao,mClassInfo);
		super.flushContents(gen);
	}

	public void clearContents() {
		tipoDesconto = null;
		tipoDescricao = null;
		super.clearContents();
	}

	/**
	 * Used by TipoDescontoClassInfo.create; the no-argument constructor passes no ClassInfo to
	 * ObjetoCadastro.
	 */
	public TipoDesconto(ClassInfo mClassInfo) {
		super(mClassInfo);
	}
	/**
	 * Looked up by the fully qualified class name, so the string must change if the class is
	 * renamed or moved.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.desconto.TipoDesconto");
	
}
