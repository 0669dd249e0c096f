/*
 * Persistent record for an item sold without a registered product. It extends DadoItemLido with
 * eight more fields, such as item code, points, applied price, taxed value, a decimal quantity,
 * entry and a merchandising section. Getters fetch the contents from the ObjectStore when
 * ODIObjectState is negative. Setters mark the object dirty when the bit with value 2 is set, but
 * unlike the parent's setters they do not call setAltera. The persistence callbacks handle the
 * eight fields in DadoItemNaoCadastradoClassInfo's slot order and then pass to DadoItemLido, so
 * one stored object carries both the integer and the decimal quantity.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.mercadologicos.DadoMercadologicoTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;


public class DadoItemNaoCadastrado extends DadoItemLido {

	
    
    private DadoString fonteQuantidade;

	private DadoString codigoItem;

	private DadoCSIBigDecimal totalPontos;

    private DadoCSIBigDecimal precoPraticado;

	private DadoCSIBigDecimal valorTributado;

	/**
	 * getQuantidadeDecimal and setQuantidade(DadoCSIBigDecimal) use this decimal field, not the
	 * inherited integer one.
	 */
	private DadoCSIBigDecimal quantidade;
	
	private DadoString entrada;
	
	private DadoMercadologicoTransacao secao;

    /**
     * Slots 1 to 8 in the callbacks below are counted against this descriptor, separately from the
     * parent's twelve.
     */
    static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado");

    public DadoItemNaoCadastrado() {
        super();
    }

	public DadoString getCodigoItem() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return codigoItem;
	}
	

	public DadoString getEntrada() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return entrada;
	}

	public DadoString getFonteQuantidade() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return fonteQuantidade;
	}

    public DadoCSIBigDecimal getPrecoPraticado() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return precoPraticado;
	}

	/**
	 * Returns the decimal quantity of this class. getQuantidade is the inherited DadoInt value,
	 * which ItemNaoCadastrado.getDados fills and the callers read; only setQuantidade(DadoInt)
	 * sets it.
	 */
	public DadoCSIBigDecimal getQuantidadeDecimal() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return quantidade;
	}
	
	public DadoMercadologicoTransacao getSecao() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return secao;
	}

	public DadoCSIBigDecimal getTotalPontos() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return totalPontos;
	}
	
	public DadoCSIBigDecimal getValorTributado() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return valorTributado;
	}

	/**
	 * Like every setter in this class, it marks the object dirty but does not call
	 * setAltera(true). The altera flag keeps whatever value earlier calls gave it.
	 */
	public void setCodigoItem(DadoString novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		codigoItem = novoValor;
	}
	

	public void setEntrada(DadoString novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		entrada = novoValor;
	}
	
	public void setFonteQuantidade(DadoString novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		fonteQuantidade = novoValor;
	}
	
	public void setPrecoPraticado(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		precoPraticado = novoValor;
	}
	
	/**
	 * Overload resolution goes by the static argument type. A DadoCSIBigDecimal argument reaches
	 * this method, while a DadoInt argument reaches the inherited setter and changes getQuantidade
	 * instead.
	 */
	public void setQuantidade(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		quantidade = novoValor;
	}
	
	public void setSecao(DadoMercadologicoTransacao novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		secao = novoValor;
	}	

	public void setTotalPontos(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		totalPontos = novoValor;
	}
	

	public void setValorTributado(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		valorTributado = novoValor;
	}




    public void initializeContents (GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		fonteQuantidade = (DadoString)go.getClassField(1, ci);
		codigoItem = (DadoString)go.getClassField(2, ci);
		totalPontos = (DadoCSIBigDecimal)go.getClassField(3, ci);
		precoPraticado = (DadoCSIBigDecimal)go.getClassField(4, ci);
		valorTributado = (DadoCSIBigDecimal)go.getClassField(5, ci);
		// Slot 6 is the decimal quantity in this class's descriptor. The inherited integer
		// quantity is read separately as slot 12 when super.initializeContents runs.
		quantidade = (DadoCSIBigDecimal)go.getClassField(6, ci);
		entrada = (DadoString)go.getClassField(7, ci);
		secao = (DadoMercadologicoTransacao)go.getClassField(8, ci);
		// Parent fields load after these, the same order flushContents and clearContents follow.
		super.initializeContents (go);
    }

    public void flushContents (GenericObject go)
    {
		ClassInfo ci = myOdiClassInfoInstance;
		// Must match the slot numbers of initializeContents and the entry order in
		// DadoItemNaoCadastradoClassInfo.
		go.setClassField(1, fonteQuantidade, ci);
		go.setClassField(2, codigoItem, ci);
		go.setClassField(3, totalPontos, ci);
		go.setClassField(4, precoPraticado, ci);
		go.setClassField(5, valorTributado, ci);
		go.setClassField(6, quantidade, ci);
		go.setClassField(7, entrada, ci);
		go.setClassField(8, secao, ci);
		super.flushContents (go);
    }

    /**
     * Nulls the eight fields added here, then the parent nulls DadoItemLido's twelve.
     */
    public void clearContents () {
		fonteQuantidade = null;
		codigoItem = null;
		totalPontos = null;
		precoPraticado = null;
		valorTributado = null;
		quantidade = null;
		entrada = null;
		secao = null;
		super.clearContents ();
    }

    /**
     * Store-side constructor, reached through DadoItemNaoCadastradoClassInfo.create; the fields
     * remain null until initializeContents runs.
     */
    public DadoItemNaoCadastrado (ClassInfo myClass) {
    	super (myClass);
    }
}
