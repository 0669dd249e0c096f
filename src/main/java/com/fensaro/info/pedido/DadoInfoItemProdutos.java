/*
 * Holds a DadoVetor table of items as a stored Dado value, loaded and saved through ObjectStore
 * alongside the fields of Dado.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class DadoInfoItemProdutos extends Dado{
	private DadoVetor tabelaItens;

// ODI  	
static ClassInfo myOdiClassInfoInstance;

public DadoInfoItemProdutos() {
	super();
}

public DadoVetor getTabelaItens() {
	if (this.ODIgetState()<0) ObjectStore.fetch(this);
	return this.tabelaItens;
}

public void setTabelaItens(DadoVetor novoValor) {
	// When bit 2 of the state is set, the object is marked dirty before the change so the store
	// writes the new table; setAltera then flags the value as changed.
	if ((this.ODIgetState()&2)!=0) ObjectStore.dirty(this);
	this.tabelaItens = novoValor;
	setAltera(true);
}

	public void initializeContents(com.odi.GenericObject odiGeneric) {
		ClassInfo classInfo = myOdiClassInfoInstance;
	
	                                // Reads its own field at index 1, then lets Dado fill its
	                                // fields.
	                                this.tabelaItens = (com.fensaro.info.tiposGerais.DadoVetor)odiGeneric.getClassField(1, classInfo);
		super.initializeContents(odiGeneric);
	}
    
		public void flushContents(com.odi.GenericObject odiGeneric) {
	        ClassInfo classInfo = myOdiClassInfoInstance;
	
	        odiGeneric.setClassField(1, tabelaItens, classInfo);
	        	    super.flushContents(odiGeneric);
		}

	public void clearContents() {
			this.tabelaItens = null;
			super.clearContents();							
	}

	static {
	    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.DadoInfoItemProdutos");
	        
	}
	
	/**
	 * Used when ObjectStore builds an empty instance; tabelaItens is set later by
	 * initializeContents.
	 */
	public DadoInfoItemProdutos(ClassInfo info){
		super(info);
	}

}
// ODI
