/*
 * Persistent sale-item record holding quantity, discount, discount indicator, applied price and
 * total as wrapped decimal and string values. Every getter first asks the ObjectStore to fetch the
 * object's contents when ODIObjectState is negative. Every setter marks the object dirty when the
 * bit with value 2 is set in that state, stores the value and calls setAltera(true).
 * initializeContents, flushContents and clearContents move the five fields to and from a
 * GenericObject in the slot order of DadoItemGenericoClassInfo, then hand over to Dado for its own
 * fields.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;



public class DadoItemGenerico extends Dado {

	private DadoCSIBigDecimal quantidade;

	private DadoCSIBigDecimal desconto;
	
	private DadoString 		  indicadorDesconto;
	
	private DadoCSIBigDecimal precoPraticado;
	
	private DadoCSIBigDecimal valorTotal;
	

	/**
	 * Looked up once by class name. The slot numbers in initializeContents and flushContents are
	 * read against this descriptor, so they count only this class's own fields, not Dado's.
	 */
	static ClassInfo myOdiClassInfoInstance =
	ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemGenerico");

	public DadoItemGenerico () {
		super();
	}



	
	public DadoCSIBigDecimal getDesconto() {
		// A negative state means the contents are not loaded yet. Fetching first keeps the getter
		// from returning null for a value that is in the store; the same guard precedes every read
		// below.
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return desconto;
	}
	
	public DadoString getIndicadorDesconto() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return indicadorDesconto;
	}
	
	public DadoCSIBigDecimal getPrecoPraticado() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return precoPraticado;
	}
	
	public DadoCSIBigDecimal getQuantidade() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return quantidade;
	}
	
	public DadoCSIBigDecimal getValorTotal() {
		if (ODIObjectState < 0) ObjectStore.fetch (this); 
		return valorTotal;
	}
	
	public void setDesconto(DadoCSIBigDecimal novoValor) {
		// Marking dirty before the assignment lets the store know this object must be written
		// back. setAltera(true) then records the change on the Dado side too.
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		desconto = novoValor;
		this.setAltera(true);
	}
	
	public void setIndicadorDesconto(DadoString novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		indicadorDesconto = novoValor;
		this.setAltera(true);
	}
	
	public void setPrecoPraticado(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		precoPraticado = novoValor;
		this.setAltera(true);
	}
	
	public void setQuantidade(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		quantidade = novoValor;
		this.setAltera(true);
	}
	
	public void setValorTotal(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2 )!=0 ) ObjectStore.dirty(this);
		valorTotal = novoValor;
		this.setAltera(true);
	}


	public void initializeContents (GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		// Slot n is the nth entry of DadoItemGenericoClassInfo.fields, so 1 is quantidade and 5 is
		// indicadorDesconto. Reordering either list without the other would put values into the
		// wrong fields or fail the cast.
		quantidade = (DadoCSIBigDecimal)go.getClassField(1, ci);
		desconto = (DadoCSIBigDecimal)go.getClassField(2, ci);
		precoPraticado = (DadoCSIBigDecimal)go.getClassField(3, ci);
		valorTotal = (DadoCSIBigDecimal)go.getClassField(4, ci);
		indicadorDesconto = (DadoString)go.getClassField(5, ci);
		// This class's fields are read before Dado's, and flushContents and clearContents keep the
		// same order.
		super.initializeContents (go);
	}

	public void flushContents (GenericObject go)
	{
		ClassInfo ci = myOdiClassInfoInstance;
		go.setClassField(1, quantidade, ci);
		go.setClassField(2, desconto, ci);
		go.setClassField(3, precoPraticado, ci);
		go.setClassField(4, valorTotal, ci);
		go.setClassField(5, indicadorDesconto, ci);
		super.flushContents (go);
	}




	/**
	 * Drops the references to the five values, then lets the superclass clear its own.
	 */
	public void clearContents () {
		quantidade=null;
		desconto=null;
		precoPraticado=null;
		valorTotal=null;
		indicadorDesconto=null;
		super.clearContents ();
	}

	/**
	 * Reached through DadoItemGenericoClassInfo.create when the store builds the object; the
	 * fields stay null until initializeContents runs.
	 */
	public DadoItemGenerico (ClassInfo myClass) {
		super (myClass);
	}
}
