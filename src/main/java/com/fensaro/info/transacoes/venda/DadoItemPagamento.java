/*
 * Holds the persistent data of one payment entry of a transaction: a linked receipt, insurance
 * code, value and seller, the change amount, a manual event code, a card indicator and the
 * authorizer's chapa and name. Each getter first calls ObjectStore.fetch when ODIObjectState is
 * negative, so the fields are loaded before they are read. Each setter calls ObjectStore.dirty
 * when bit 2 of that state is set, assigns the value and then calls the inherited setAltera(true).
 * initializeContents, flushContents and clearContents move the nine fields between the object and
 * its GenericObject delegate by position, handling this class first and then passing to
 * DadoEventoTransacao.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoItemPagamento extends DadoEventoTransacao
{

	private DadoRecebimento recebimento;			//Se recebimento for nulo, então esta informação diz respeito a um resumo de recebimentos.
	private DadoString codigoSeguro;
	private DadoCSIBigDecimal valorSeguro;
	private DadoString vendedorSeguro;
	private DadoCSIBigDecimal trocoRecebimento;
	private DadoString codigoEventoManual;
	private DadoString indCartaoBandeirado;

	private DadoString chapaAutorizador;
	private DadoString nomeAutorizador;
	
	/**
	 * Metadata for this class, looked up once by its fully qualified name when the class loads;
	 * passing it to getClassField and setClassField makes positions 1 to 9 refer to this class's
	 * own field list rather than to a parent's.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemPagamento");
	}
	
	public DadoItemPagamento() {
		super();
	}

	public DadoRecebimento getRecebimento() {
		// The fetch runs only while the state is negative, so reads of an already loaded object
		// skip it; every getter below has the same guard.
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return recebimento;
	}

	public DadoString getCodigoSeguro() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoSeguro;
	}

	public DadoCSIBigDecimal getValorSeguro() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorSeguro;
	}

	public DadoCSIBigDecimal getTrocoRecebimento() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return trocoRecebimento;
	}

	public DadoString getVendedorSeguro()
	{
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vendedorSeguro;
	}

	public DadoString getCodigoEventoManual() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoEventoManual;
	}

	public DadoString getIndCartaoBandeirado() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return indCartaoBandeirado;
	}

	public DadoString getChapaAutorizador() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chapaAutorizador;
	}

	public DadoString getNomeAutorizador() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nomeAutorizador;
	}

	public void setRecebimento(DadoRecebimento novoValor) {
		// dirty is called before the assignment, and only when bit 2 of the state is set;
		// otherwise the field is assigned without it. Every setter below keeps this order.
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.recebimento = novoValor;
		// setAltera(true) runs on every call, with no comparison to the old value, so setting null
		// or the same value still counts as a change.
		this.setAltera(true);
	}

	public void setCodigoSeguro(DadoString novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoSeguro = novoValor;
		this.setAltera(true);
	}

	public void setValorSeguro(DadoCSIBigDecimal novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorSeguro = novoValor;
		this.setAltera(true);
	}

	public void setVendedorSeguro(DadoString novoValor)
	{
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vendedorSeguro = novoValor;
		this.setAltera(true);
	}

	public void setTrocoRecebimento(DadoCSIBigDecimal novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.trocoRecebimento = novoValor;
		this.setAltera(true);
	}

	public void setCodigoEventoManual(DadoString novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoEventoManual = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param dadoIndCartaoBandeirado
	 */
	public void setIndCartaoBandeirado(DadoString dadoIndCartaoBandeirado) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.indCartaoBandeirado = dadoIndCartaoBandeirado;
		this.setAltera(true);
	}

	/**
	 * @param dadoNomeAutorizador
	 */
	public void setNomeAutorizador(DadoString dadoNomeAutorizador) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeAutorizador = dadoNomeAutorizador;
		this.setAltera(true);
	}

	/**
	 * @param dadoChapaAutorizador
	 */
	public void setChapaAutorizador(DadoString dadoChapaAutorizador) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.chapaAutorizador = dadoChapaAutorizador;
		this.setAltera(true);
	}

	/**
	 * Position n read here is entry n, counting from 1, of DadoItemPagamentoClassInfo's fields
	 * array, for example position 5 is trocoRecebimento; adding, removing or reordering a field
	 * needs the same change in that array and in flushContents.
	 */
	public void initializeContents(GenericObject objectDelegate) {
		ClassInfo thisClass = DadoItemPagamento.myOdiClassInfoInstance;
		recebimento = (DadoRecebimento)objectDelegate.getClassField(1, thisClass);
		codigoSeguro = (DadoString)objectDelegate.getClassField(2, thisClass);
		valorSeguro = (DadoCSIBigDecimal)objectDelegate.getClassField(3, thisClass);
		vendedorSeguro = (DadoString)objectDelegate.getClassField(4, thisClass);
		trocoRecebimento = (DadoCSIBigDecimal)objectDelegate.getClassField(5, thisClass);
		codigoEventoManual = (DadoString)objectDelegate.getClassField(6, thisClass);
		indCartaoBandeirado = (DadoString)objectDelegate.getClassField(7, thisClass);
		chapaAutorizador = (DadoString)objectDelegate.getClassField(8, thisClass);
		nomeAutorizador = (DadoString)objectDelegate.getClassField(9, thisClass);
		// The parent's fields are loaded from the same delegate after this class's own.
		super.initializeContents(objectDelegate);
	}

	/**
	 * Writes the same nine positions in the same order as initializeContents reads them, so a
	 * value saved from trocoRecebimento at position 5 comes back into trocoRecebimento.
	 */
	public void flushContents(GenericObject objectDelegate) {
		ClassInfo thisClass = DadoItemPagamento.myOdiClassInfoInstance;
		objectDelegate.setClassField(1, recebimento, thisClass);
		objectDelegate.setClassField(2, codigoSeguro, thisClass);
		objectDelegate.setClassField(3, valorSeguro, thisClass);
		objectDelegate.setClassField(4, vendedorSeguro, thisClass);
		objectDelegate.setClassField(5, trocoRecebimento, thisClass);
		objectDelegate.setClassField(6, codigoEventoManual, thisClass);
		objectDelegate.setClassField(7, indCartaoBandeirado, thisClass);
		objectDelegate.setClassField(8, chapaAutorizador, thisClass);
		objectDelegate.setClassField(9, nomeAutorizador, thisClass);
		super.flushContents(objectDelegate);
	}

	/**
	 * Sets all nine references to null without calling dirty or setAltera, then lets the parent
	 * clear its fields.
	 */
	public void clearContents() {
		recebimento = null;
		codigoSeguro = null;
		valorSeguro = null;
		vendedorSeguro = null;
		trocoRecebimento = null;
		codigoEventoManual = null;
		indCartaoBandeirado = null;
		chapaAutorizador = null;
		nomeAutorizador = null;
		super.clearContents();
	}

	/**
	 * Called by DadoItemPagamentoClassInfo.create() to build instances for the store, passing the
	 * metadata up instead of using the no-argument constructor.
	 */
	public DadoItemPagamento(ClassInfo classInfo) {
		super(classInfo);
	}
}
