/*
 * Holds fifteen persisted values for an order's payment: the order id, receipt code, operator code
 * and receipt type, annual and monthly rates, entry value, contract total, cet, card number, plan,
 * due date, instalment value, ioc and an authorization number. Each getter calls ObjectStore.fetch
 * before reading its field when ODIObjectState has the 0x80000000 bit set. Each setter calls
 * ObjectStore.dirty before writing when the 0x2 bit is set. initializeContents and flushContents
 * copy the fields to and from a GenericObject by slot numbers 1 to 15, clearContents nulls them,
 * and each hands on to the superclass afterwards.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Extends DadosGerais, whose own state is read, written and cleared by the super calls at the end
 * of the three content methods.
 */
public class RecebimentoPedidoListaCasamento extends DadosGerais {
	private static final long serialVersionUID = 1L;
	/**
	 * Any field can be null: the ClassInfo constructor leaves all of them unset, and clearContents
	 * sets them back to null.
	 */
	private DadoLong idPedido;
	private DadoString codigoRecebimento;
	private DadoInt codigoOperador;
	private DadoInt tipoRecebimento;
	private DadoCSIBigDecimal taxaJurosAnual;
	private DadoCSIBigDecimal taxaJurosMensal;
	private DadoCSIBigDecimal valorEntrada;
	private DadoCSIBigDecimal totalContrato;
	private DadoCSIBigDecimal cet;
	private DadoString numeroCartao;
	private DadoString plano;
	private DadoData vencimento;
	private DadoCSIBigDecimal valorPrestacao;
	private DadoCSIBigDecimal ioc;
	private DadoInt autorizacao;

	
	/**
	 * Stores the fifteen references as given, with no copying or null checks. The parameter order
	 * matches the persisted slot order 1 to 15.
	 */
	public RecebimentoPedidoListaCasamento(
			DadoLong idPedido, 
			DadoString codigoRecebimento, 
			DadoInt codigoOperador,
			DadoInt tipoRecebimento, 
			DadoCSIBigDecimal taxaJurosAnual,
			DadoCSIBigDecimal taxaJurosMensal,
			DadoCSIBigDecimal valorEntrada,
			DadoCSIBigDecimal totalContrato,
			DadoCSIBigDecimal cet,
			DadoString numeroCartao,
			DadoString plano,
			DadoData vencimento,
			DadoCSIBigDecimal valorPrestacao,
			DadoCSIBigDecimal ioc,
			DadoInt autorizacao) {
		this.idPedido = idPedido; 
		this.codigoRecebimento = codigoRecebimento; 
		this.codigoOperador = codigoOperador;
		this.tipoRecebimento = tipoRecebimento; 
		this.valorEntrada = valorEntrada;
		this.taxaJurosAnual = taxaJurosAnual;
		this.taxaJurosMensal = taxaJurosMensal;
		this.totalContrato = totalContrato;
		this.cet = cet;
		this.numeroCartao = numeroCartao;
		this.plano = plano;
		this.vencimento = vencimento;
		this.valorPrestacao = valorPrestacao;
		this.ioc = ioc;
		this.autorizacao = autorizacao;
	}

	public DadoLong getIdPedido() {
		// The guard runs before the field is read because an instance built through the ClassInfo
		// constructor holds null here until initializeContents fills it. Every getter below
		// repeats the same guard.
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return idPedido;
	}
	
	public void setIdPedido(DadoLong idPedido) {
		// Every setter calls ObjectStore.dirty under the 0x2 bit before assigning. A new setter
		// should keep the same guard, in the same order, as the others.
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.idPedido = idPedido;
	}

	public DadoString getCodigoRecebimento() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return codigoRecebimento;
	}
	
	public void setCodigoRecebimento(DadoString codigoRecebimento) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.codigoRecebimento = codigoRecebimento;
	}

	public DadoInt getCodigoOperador() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return codigoOperador;
	}
	
	public void setCodigoOperador(DadoInt codigoOperador) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.codigoOperador = codigoOperador;
	}

	public DadoInt getTipoRecebimento() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return tipoRecebimento;
	}
	
	public void setTipoRecebimento(DadoInt tipoRecebimento) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.tipoRecebimento = tipoRecebimento;
	}

	public DadoCSIBigDecimal getTaxaJurosAnual() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return taxaJurosAnual;
	}
	
	public void setTaxaJurosAnual(DadoCSIBigDecimal taxaJurosAnual) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.taxaJurosAnual = taxaJurosAnual;
	}

	public DadoCSIBigDecimal getTaxaJurosMensal() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return taxaJurosMensal;
	}
	
	public void setTaxaJurosMensal(DadoCSIBigDecimal taxaJurosMensal) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.taxaJurosMensal = taxaJurosMensal;
	}

	public DadoCSIBigDecimal getValorEntrada() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return valorEntrada;
	}
	
	public void setValorEntrada(DadoCSIBigDecimal valorEntrada) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.valorEntrada = valorEntrada;
	}

	public DadoCSIBigDecimal getTotalContrato() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return totalContrato;
	}
	
	public void setTotalContrato(DadoCSIBigDecimal totalContrato) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.totalContrato = totalContrato;
	}

	public DadoString getNumeroCartao() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return numeroCartao;
	}
	
	public void setNumeroCartao(DadoString numeroCartao) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.numeroCartao = numeroCartao;
	}

	public DadoString getPlano() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return plano;
	}
	
	public void setPlano(DadoString plano) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.plano = plano;
	}
	
	/**
	 * The accessor is spelled CET, but the field is persisted under the name "cet", which is slot
	 * 9 in the ClassInfo field list.
	 */
	public DadoCSIBigDecimal getCET() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return cet;
	}
	
	public void setCET(DadoCSIBigDecimal cet) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.cet = cet;
	}
	
	
	/**
	 * Due date as a DadoData, persisted in slot 12.
	 */
	public DadoData getVencimento() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return vencimento;
	}
	
	public void setVencimento(DadoData vencimento) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.vencimento = vencimento;
	}
	
	public DadoCSIBigDecimal getValorPrestacao() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return valorPrestacao;
	}
	
	public void setValorPrestacao(DadoCSIBigDecimal valorPrestacao) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.valorPrestacao = valorPrestacao;
	}
	
	/**
	 * The accessor is spelled IOC, but the field is persisted as "ioc" in slot 14.
	 */
	public DadoCSIBigDecimal getIOC() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return ioc;
	}
	
	public void setIOC(DadoCSIBigDecimal ioc) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.ioc = ioc;
	}
	
	public DadoInt getAutorizacao() {
		if ((ODIObjectState & 0x80000000) != 0) ObjectStore.fetch(this); 
		return autorizacao;
	}
	
	public void setAutorizacao(DadoInt autorizacao) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this); 
		this.autorizacao = autorizacao;
	}
	
	public void resetAtualizaCampos() {
	}
	
	/**
	 * Reads slots 1 to 15 through this class's ClassInfo and casts each one to its declared
	 * wrapper type. Slot numbers must follow the order of the ClassInfo fields array. For example,
	 * slot 9 must be cet because cet is the ninth entry; a mismatch would store a value in the
	 * wrong field or fail the cast.
	 */
	@Override
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		this.idPedido = ((DadoLong) object.getClassField(1, classInfo));
		this.codigoRecebimento = ((DadoString) object.getClassField(2, classInfo));
		this.codigoOperador = ((DadoInt) object.getClassField(3, classInfo));
		this.tipoRecebimento = ((DadoInt) object.getClassField(4, classInfo));
		this.taxaJurosAnual = ((DadoCSIBigDecimal) object.getClassField(5, classInfo));
		this.taxaJurosMensal = ((DadoCSIBigDecimal) object.getClassField(6, classInfo));
		this.valorEntrada = ((DadoCSIBigDecimal) object.getClassField(7, classInfo));
		this.totalContrato = ((DadoCSIBigDecimal) object.getClassField(8, classInfo));
		this.cet = ((DadoCSIBigDecimal) object.getClassField(9, classInfo));
		this.numeroCartao = ((DadoString) object.getClassField(10, classInfo));
		this.plano = ((DadoString) object.getClassField(11, classInfo));
		this.vencimento = ((DadoData) object.getClassField(12, classInfo));
		this.valorPrestacao = ((DadoCSIBigDecimal) object.getClassField(13, classInfo));
		this.ioc = ((DadoCSIBigDecimal) object.getClassField(14, classInfo));
		this.autorizacao = ((DadoInt) object.getClassField(15, classInfo));
		// The superclass reads its own part only after this class's fields have been set.
		super.initializeContents(object);
	}

	/**
	 * Mirrors initializeContents by writing each field to the same slot number. When a field is
	 * added, removed or reordered, this method, initializeContents and the ClassInfo list must be
	 * changed together.
	 */
	@Override
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		object.setClassField(1, this.idPedido, classInfo);
		object.setClassField(2, this.codigoRecebimento, classInfo);
		object.setClassField(3, this.codigoOperador, classInfo);
		object.setClassField(4, this.tipoRecebimento, classInfo);
		object.setClassField(5, this.taxaJurosAnual, classInfo);
		object.setClassField(6, this.taxaJurosMensal, classInfo);
		object.setClassField(7, this.valorEntrada, classInfo);
		object.setClassField(8, this.totalContrato, classInfo);
		object.setClassField(9, this.cet, classInfo);
		object.setClassField(10, this.numeroCartao, classInfo);
		object.setClassField(11, this.plano, classInfo);
		object.setClassField(12, this.vencimento, classInfo);
		object.setClassField(13, this.valorPrestacao, classInfo);
		object.setClassField(14, this.ioc, classInfo);
		object.setClassField(15, this.autorizacao, classInfo);
		super.flushContents(object);
	}

	/**
	 * Drops every field reference, including the card number, and then lets the superclass clear
	 * its own state.
	 */
	@Override
	public void clearContents() {
		this.idPedido = null;
		this.codigoRecebimento = null;
		this.codigoOperador = null;
		this.tipoRecebimento = null;
		this.taxaJurosAnual = null;
		this.taxaJurosMensal = null;
		this.valorEntrada = null;
		this.totalContrato = null;
		this.cet = null;
		this.numeroCartao = null;
		this.plano = null;
		this.vencimento = null;
		this.valorPrestacao = null;
		this.ioc = null;
		this.autorizacao = null;
		super.clearContents();
	}

	/**
	 * Called by RecebimentoPedidoListaCasamentoClassInfo.create; it leaves every field of this
	 * class null.
	 */
	public RecebimentoPedidoListaCasamento(ClassInfo info) {
		super(info);
	}

	/**
	 * Looked up once by class name when the class is initialised. It is shared by all instances as
	 * the ClassInfo passed to getClassField and setClassField.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.listaCasamento.RecebimentoPedidoListaCasamento");

}
