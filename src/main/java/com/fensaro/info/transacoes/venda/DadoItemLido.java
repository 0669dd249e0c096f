/*
 * Persistent read-item event extending DadoEventoTransacao with twelve fields. They cover delivery
 * and reading forms, commission, seller, status, warranty details, description and an integer
 * quantity. Getters fetch the contents from the ObjectStore when ODIObjectState is negative.
 * Setters mark the object dirty when the bit with value 2 is set, assign the value and call
 * setAltera(true). initializeContents and flushContents copy all twelve fields in the slot order
 * of DadoItemLidoClassInfo before delegating to DadoEventoTransacao, and clearContents nulls them
 * before doing the same.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoImpChave;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;


public class DadoItemLido extends DadoEventoTransacao {	
	

	
	private DadoString formaEntrega;

	private DadoString formaLeitura;
	
	private DadoCSIBigDecimal valorComissao;
	
	private DadoImpChave vendedor;
	
	private DadoString status;
	
	private DadoString nsuProdutoGarantia;

	private DadoCodGeral codGeral;
	
	private DadoCSIBigDecimal valorGarantia;

	private DadoInt sequencialGarantia;

	private DadoString descricao;

	private DadoInt tempoGarantia;

	private DadoInt quantidade;

	/**
	 * Per-class descriptor. Slots 1 to 12 below refer to this class's fields only, while the
	 * parent's fields are handled by the parent's own callbacks.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemLido");
	
	/**
	 * Creates an instance outside the store path, and the implicit super() still runs. The store
	 * instead builds objects through the ClassInfo constructor.
	 */
	public DadoItemLido() {
	}
	
	public DadoString getFormaEntrega() {
		// Fetches the stored contents when the state is negative; every getter in this class
		// starts with this guard.
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return formaEntrega;
	}

	public DadoString getFormaLeitura() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return formaLeitura;
	}

	public DadoString getStatus() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return status;
	}

	public DadoCSIBigDecimal getValorComissao() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return valorComissao;
	}
	
	public DadoImpChave getVendedor() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return vendedor;
	}
	
	public void setFormaEntrega(DadoString novoValor) {
		// Dirty marking has to precede the assignment so the store writes the change back.
		// setAltera(true) flags the change for the Dado hierarchy.
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		formaEntrega = novoValor;
		this.setAltera(true);
	}
	
	public void setFormaLeitura(DadoString novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		formaLeitura = novoValor;
		this.setAltera(true);
	}
	
	public void setStatus(DadoString novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		status = novoValor;
		this.setAltera(true);
	}
	
	public void setValorComissao(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		valorComissao = novoValor;
		this.setAltera(true);
	}
	
	public void setVendedor(DadoImpChave novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		vendedor = novoValor;
		this.setAltera(true);
	}
	
	public void initializeContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		formaEntrega = (DadoString) go.getClassField(1, ci);
		formaLeitura = (DadoString) go.getClassField(2, ci);
		valorComissao = (DadoCSIBigDecimal) go.getClassField(3, ci);
		vendedor = (DadoImpChave) go.getClassField(4, ci);
		status = (DadoString) go.getClassField(5, ci);
		// Slots 6 to 12 hold the warranty, description and quantity fields. Their accessors sit
		// after the constructor below but persist in the same way.
		nsuProdutoGarantia = (DadoString) go.getClassField(6, ci);
		codGeral = (DadoCodGeral) go.getClassField(7, ci);
		valorGarantia = (DadoCSIBigDecimal) go.getClassField(8, ci);
		sequencialGarantia = (DadoInt) go.getClassField(9, ci);
		descricao = (DadoString) go.getClassField(10, ci);
		tempoGarantia = (DadoInt) go.getClassField(11, ci);
		// Slot 12 is the DadoInt quantity. DadoItemNaoCadastrado keeps its decimal quantity under
		// its own descriptor, so the two values never share a slot.
		quantidade = (DadoInt) go.getClassField(12, ci);
		// This class's fields are read before DadoEventoTransacao's, the same order flushContents
		// and clearContents use.
		super.initializeContents(go);
	}

	public void flushContents (GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		// Must use exactly the slot numbers of initializeContents; a value written under one
		// number and read under another lands in the wrong field.
		go.setClassField(1, formaEntrega, ci);
		go.setClassField(2, formaLeitura, ci);
		go.setClassField(3, valorComissao, ci);
		go.setClassField(4, vendedor, ci);
		go.setClassField(5, status, ci);
		go.setClassField(6, nsuProdutoGarantia, ci);
		go.setClassField(7, codGeral, ci);
		go.setClassField(8, valorGarantia, ci);
		go.setClassField(9, sequencialGarantia, ci);
		go.setClassField(10, descricao, ci);
		go.setClassField(11, tempoGarantia, ci);
		go.setClassField(12, quantidade, ci);
		super.flushContents(go);
	}
	
	/**
	 * Nulls all twelve references before the parent clears its own fields.
	 */
	public void clearContents () {
		formaEntrega = null;
		formaLeitura = null ;
		valorComissao = null;
		vendedor = null;
		status = null;
		nsuProdutoGarantia = null;
		codGeral = null;
		valorGarantia = null;
		sequencialGarantia = null;
		descricao = null;
		tempoGarantia = null;
		quantidade = null;
		super.clearContents ();
	}
	
	/**
	 * Called by DadoItemLidoClassInfo.create and, through super, by DadoItemNaoCadastrado; the
	 * fields stay null until initializeContents runs.
	 */
	public DadoItemLido(ClassInfo myClass) {
		super(myClass);	
	}

	public DadoCodGeral getCodGeral() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return codGeral;
	}


	public void setCodGeral(DadoCodGeral codGeral) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		this.codGeral = codGeral;
		this.setAltera(true);
	}
 
	public DadoInt getSequencialGarantia() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return sequencialGarantia;
	}


	public void setSequencialGarantia(DadoInt sequencialGarantia) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		this.sequencialGarantia = sequencialGarantia;
		this.setAltera(true);
	}

 	public DadoInt getQuantidade() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return quantidade;
	}


	/**
	 * Sets the integer quantity in slot 12. DadoItemNaoCadastrado adds an overload taking a
	 * decimal that writes a different field.
	 */
	public void setQuantidade(DadoInt quantidade) {
		if ((ODIObjectState & 2 )!=0) ObjectStore.dirty(this);
		this.quantidade = quantidade;
		this.setAltera(true);
	}
 	public DadoString getDescricao() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return descricao;
	}


	public void setDescricao(DadoString descricao) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		this.descricao = descricao;
		this.setAltera(true);
	}
	
	public DadoString getNsuProdutoGarantia() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return nsuProdutoGarantia;
	}


	public void setNsuProdutoGarantia(DadoString nsuProdutoGarantia) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		this.nsuProdutoGarantia = nsuProdutoGarantia;
		this.setAltera(true);
	}

 	public DadoInt getTempoGarantia() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return tempoGarantia;
	}


	public void setTempoGarantia(DadoInt tempoGarantia) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		this.tempoGarantia = tempoGarantia;
		this.setAltera(true);
	}

 	public DadoCSIBigDecimal getValorGarantia() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return valorGarantia;
	}


	public void setValorGarantia(DadoCSIBigDecimal valorGarantia) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		this.valorGarantia = valorGarantia;
		this.setAltera(true);
	}
}
