/*
 * Holds the extra data of a merchandise-return sale as a persistent object managed by the com.odi
 * ObjectStore library, on top of the fields inherited from DadosTransacaoVenda. Before a getter
 * reads a field, it calls ObjectStore.fetch if ODIObjectState is negative. Before a setter writes
 * a field, it calls ObjectStore.dirty if bit 2 of that state is set. initializeContents,
 * flushContents and clearContents move the five fields between this object and a GenericObject,
 * handling this class's fields first and then delegating to the superclass.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadosTransacaoDevolucaoMercadorias extends DadosTransacaoVenda {

	private DadoBoolean devolucaoComTicket;

	private DadoBoolean devolucaoPorDinheiro;

	private DadoString codigoDevolucao;
	
	private DadoInt nsuDevolucao;

	private DadoString statusDevolucao;

	private static final long serialVersionUID = 8831132699808797117L;

	public DadosTransacaoDevolucaoMercadorias() {
		super();
	}

	public DadoString getCodigoDevolucao() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.codigoDevolucao;
	}

	public DadoBoolean getDevolucaoComTicket() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.devolucaoComTicket;
	}

	public DadoBoolean getDevolucaoPorDinheiro() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.devolucaoPorDinheiro;
	}

	public DadoInt getNsuDevolucao() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.nsuDevolucao;
	}

	public DadoString getStatusDevolucao() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.statusDevolucao;
	}

	public void setCodigoDevolucao(DadoString newCodigoDevolucao) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.codigoDevolucao = newCodigoDevolucao;
	}

	public void setDevolucaoComTicket(DadoBoolean newDevolucaoComTicket) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.devolucaoComTicket = newDevolucaoComTicket;
	}

	public void setDevolucaoPorDinheiro(DadoBoolean newDevolucaoPorDinheiro) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.devolucaoPorDinheiro = newDevolucaoPorDinheiro;
	}

	public void setNsuDevolucao(DadoInt newNsuDevolucao) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.nsuDevolucao = newNsuDevolucao;
	}

	public void setStatusDevolucao(DadoString newStatusDevolucao) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.statusDevolucao = newStatusDevolucao;
	}



	/**
	 * Loads the fields by number, from 1 for devolucaoComTicket to 5 for statusDevolucao, which is
	 * the order of entries in DadosTransacaoDevolucaoMercadoriasClassInfo. A new field therefore
	 * needs the next number here, in flushContents and in that array. The superclass's fields are
	 * loaded after these.
	 */
	public void initializeContents(GenericObject genericObject)
{
	ClassInfo ci = myOdiClassInfoInstance;
	devolucaoComTicket =(DadoBoolean) genericObject.getClassField(1,ci);
	devolucaoPorDinheiro =(DadoBoolean) genericObject.getClassField(2,ci);
	codigoDevolucao =(DadoString) genericObject.getClassField(3,ci);
	nsuDevolucao =(DadoInt) genericObject.getClassField(4,ci);
	statusDevolucao =(DadoString) genericObject.getClassField(5,ci);
	super.initializeContents(genericObject);
}
	/**
	 * Writes with the same numbers as initializeContents; changing a number in only one of the two
	 * methods would store a value under one field and read it back into another.
	 */
	public void flushContents(GenericObject genericObject)
{
	ClassInfo ci = myOdiClassInfoInstance;
	genericObject.setClassField(1,devolucaoComTicket,ci);
	genericObject.setClassField(2,devolucaoPorDinheiro,ci);
	genericObject.setClassField(3,codigoDevolucao,ci);
	genericObject.setClassField(4,nsuDevolucao,ci);
	genericObject.setClassField(5,statusDevolucao,ci);
	super.flushContents(genericObject);
}

	/**
	 * Drops all five references before the superclass clears its own.
	 */
	public void clearContents()
	{
		devolucaoComTicket = null;
		devolucaoPorDinheiro = null;
		codigoDevolucao = null;
		nsuDevolucao = null;
		statusDevolucao = null;
		super.clearContents();
	}
	/**
	 * Used by DadosTransacaoDevolucaoMercadoriasClassInfo.create to build instances for the store.
	 */
	public DadosTransacaoDevolucaoMercadorias(ClassInfo paramClassInfo)
{
	super(paramClassInfo);
}

	/**
	 * The string must match the fully qualified class name exactly, the same name
	 * getClassDescriptor loads.
	 */
	static ClassInfo myOdiClassInfoInstance=ClassInfo.get("com.fensaro.info.transacoes.venda.DadosTransacaoDevolucaoMercadorias");
}
