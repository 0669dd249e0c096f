/*
 * Holds the parameters of a financing transaction as persistent Dado* fields on top of
 * DadoParamsTransFinanceiraCartao, and moves them between the Java object and the com.odi store.
 * Each getter calls ObjectStore.fetch(this) when ODIObjectState is negative, then returns its
 * field. Each setter calls ObjectStore.dirty(this) when bit value 2 of ODIObjectState is set,
 * assigns the field, then calls setAltera(true). initializeContents and flushContents copy the
 * nineteen fields to and from a GenericObject by slot number, following the layout that
 * DadoParamsTransFinanciamentoClassInfo declares, and clearContents nulls them. Each of those
 * three methods ends by delegating to the superclass, so the inherited fields are handled as well.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * ODIObjectState, setAltera and the superclass initializeContents, flushContents and clearContents
 * used below come from the inheritance chain, not from this class.
 */
public class DadoParamsTransFinanciamento extends com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao {
	
	/**
	 * The declaration order here matches slot numbers 1 to 19 in initializeContents and
	 * flushContents and the entry order in DadoParamsTransFinanciamentoClassInfo.fields:
	 * numParcelas is slot 1 and valorEntrada is slot 19.
	 */
	private DadoInt numParcelas;
	private DadoString acao;
	private DadoString cartao;
	private DadoInt codPlano;
	private DadoString cpf_cgc;
	private DadoCSIBigDecimal creditosHaver;
	private DadoCSIBigDecimal creditosJuros;
	private DadoString dadosParcelas;
	private DadoData dataPrimeiraParcela;
	private DadoString descricaoForma;
	private DadoString idFiscal;
	private DadoCSIBigDecimal numeroTituloBase;
	private DadoCSIBigDecimal saldoDisponivel;
	private DadoByte tipoCpf_Cgc;
	private DadoString tipoOrigem;
	private DadoCSIBigDecimal totalEncargos;
	private DadoCSIBigDecimal valorCompra;
	private DadoCSIBigDecimal valorEncargos;
	private DadoCSIBigDecimal valorEntrada;
	
	/**
	 * This is a fixed serialization version; changing it makes Java serialization reject instances
	 * written under the old value.
	 */
	private static final long serialVersionUID = 6958559406500540610L;
	/**
	 * The lookup is by the fully qualified class name as a string literal, so the literal must be
	 * kept equal to the class's real name if the class is renamed or moved. Every getClassField
	 * and setClassField call below passes this instance to say whose slots are meant.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanciamento");
	/**
	 * Delegates to the superclass; DadoParamsTransFinanciamentoClassInfo.create() uses the
	 * ClassInfo constructor at the bottom instead.
	 */
	public DadoParamsTransFinanciamento() {
		super();
	}
	/**
	 * All getters share this pattern: a negative ODIObjectState triggers ObjectStore.fetch(this)
	 * before the field is read. The field reference itself is returned, not a copy.
	 */
	public DadoString getAcao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return acao;
	}
	public DadoString getCartao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return cartao;
	}
	/**
	 * The public name is CodigoPlano, but the backing field is codPlano, which is also the name
	 * the class info and slot 4 use.
	 */
	public DadoInt getCodigoPlano() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codPlano;
	}
	public DadoString getCpf_cgc() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return cpf_cgc;
	}
	public DadoCSIBigDecimal getCreditosHaver() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return creditosHaver;
	}
	public DadoCSIBigDecimal getCreditosJuros() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return creditosJuros;
	}
	public DadoString getDadosParcelas() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dadosParcelas;
	}
	public DadoData getDataPrimeiraParcela() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dataPrimeiraParcela;
	}
	public DadoString getDescricaoForma() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descricaoForma;
	}
	public DadoString getIdFiscal() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return idFiscal;
	}
	/**
	 * Backed by numParcelas, which is slot 1 in the stored layout.
	 */
	public DadoInt getNumeroParcelas() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numParcelas;
	}
	public DadoCSIBigDecimal getNumeroTituloBase() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroTituloBase;
	}
	public DadoCSIBigDecimal getSaldoDisponivel() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return saldoDisponivel;
	}
	/**
	 * Returns a DadoByte, whereas DadoParamsTransPagamento holds its tipoCpf_Cgc as DadoInt, so
	 * the two values cannot be handed across without conversion.
	 */
	public DadoByte getTipoCpf_Cgc() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoCpf_Cgc;
	}
	public DadoString getTipoOrigem() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoOrigem;
	}
	public DadoCSIBigDecimal getTotalEncargos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return totalEncargos;
	}
	public DadoCSIBigDecimal getValorCompra() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorCompra;
	}
	public DadoCSIBigDecimal getValorEncargos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorEncargos;
	}
	public DadoCSIBigDecimal getValorEntrada() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorEntrada;
	}
	/**
	 * All setters share this pattern: when bit value 2 of ODIObjectState is set,
	 * ObjectStore.dirty(this) runs before the assignment. No fetch is done first. setAltera(true)
	 * follows every assignment, including a null or an unchanged value.
	 */
	public void setAcao(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		acao=novoValor;
		setAltera(true);
	}
	public void setCartao(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		cartao=novoValor;
		setAltera(true);
	}
	public void setCodigoPlano(DadoInt novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		codPlano=novoValor;
		setAltera(true);
	}
	public void setCpf_cgc(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		cpf_cgc=novoValor;
		setAltera(true);
	}
	public void setCreditosHaver(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		creditosHaver=novoValor;
		setAltera(true);
	}
	public void setCreditosJuros(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		creditosJuros=novoValor;
		setAltera(true);
	}
	public void setDadosParcelas(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		dadosParcelas=novoValor;
		setAltera(true);
	}
	public void setDataPrimeiraParcela(DadoData novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		dataPrimeiraParcela=novoValor;
		setAltera(true);
	}
	public void setDescricaoForma(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		descricaoForma=novoValor;
		setAltera(true);
	}
	public void setIdFiscal(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		idFiscal=novoValor;
		setAltera(true);
	}
	public void setNumeroParcelas(DadoInt novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		numParcelas=novoValor;
		setAltera(true);
	}
	public void setNumeroTituloBase(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		numeroTituloBase=novoValor;
		setAltera(true);
	}
	public void setSaldoDisponivel(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		saldoDisponivel=novoValor;
		setAltera(true);
	}
	public void setTipoCpf_Cgc(DadoByte novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tipoCpf_Cgc=novoValor;
		setAltera(true);
	}
	public void setTipoOrigem(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		tipoOrigem=novoValor;
		setAltera(true);
	}
	public void setTotalEncargos(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		totalEncargos=novoValor;
		setAltera(true);
	}
	public void setValorCompra(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		valorCompra=novoValor;
		setAltera(true);
	}
	public void setValorEncargos(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		valorEncargos=novoValor;
		setAltera(true);
	}
	public void setValorEntrada(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		valorEntrada=novoValor;
		setAltera(true);
	}
	/**
	 * Fills each field from the slot whose number is the field's position, counting from one, in
	 * DadoParamsTransFinanciamentoClassInfo.fields. For example, the fourteenth entry,
	 * tipoCpf_Cgc, comes from slot 14 and is cast to DadoByte; a stored value of another type
	 * makes the cast throw ClassCastException. The superclass call comes last, so the inherited
	 * fields are filled after these.
	 */
	public void initializeContents(GenericObject object) {
		numParcelas = (DadoInt)(object.getClassField(1, myOdiClassInfoInstance));
		acao = (DadoString)(object.getClassField(2, myOdiClassInfoInstance));
		cartao = (DadoString)(object.getClassField(3, myOdiClassInfoInstance));
		codPlano = (DadoInt)(object.getClassField(4, myOdiClassInfoInstance));
		cpf_cgc = (DadoString)(object.getClassField(5, myOdiClassInfoInstance));
		creditosHaver = (DadoCSIBigDecimal)(object.getClassField(6, myOdiClassInfoInstance));
		creditosJuros = (DadoCSIBigDecimal)(object.getClassField(7, myOdiClassInfoInstance));
		dadosParcelas = (DadoString)(object.getClassField(8, myOdiClassInfoInstance));
		dataPrimeiraParcela = (DadoData)(object.getClassField(9, myOdiClassInfoInstance));
		descricaoForma = (DadoString)(object.getClassField(10, myOdiClassInfoInstance));
		idFiscal = (DadoString)(object.getClassField(11, myOdiClassInfoInstance));
		numeroTituloBase = (DadoCSIBigDecimal)(object.getClassField(12, myOdiClassInfoInstance));
		saldoDisponivel = (DadoCSIBigDecimal)(object.getClassField(13, myOdiClassInfoInstance));
		tipoCpf_Cgc = (DadoByte)(object.getClassField(14, myOdiClassInfoInstance));
		tipoOrigem = (DadoString)(object.getClassField(15, myOdiClassInfoInstance));
		totalEncargos = (DadoCSIBigDecimal)(object.getClassField(16, myOdiClassInfoInstance));
		valorCompra = (DadoCSIBigDecimal)(object.getClassField(17, myOdiClassInfoInstance));
		valorEncargos = (DadoCSIBigDecimal)(object.getClassField(18, myOdiClassInfoInstance));
		valorEntrada = (DadoCSIBigDecimal)(object.getClassField(19, myOdiClassInfoInstance));
		super.initializeContents(object);
	}
	/**
	 * Writes the same slot numbers as initializeContents, in the same order. A new field needs a
	 * matching slot here, in initializeContents, in clearContents and in the fields array, or its
	 * value is never written to the GenericObject.
	 */
	public void flushContents(GenericObject object) {
		object.setClassField(1, numParcelas, myOdiClassInfoInstance);
		object.setClassField(2, acao, myOdiClassInfoInstance);
		object.setClassField(3, cartao, myOdiClassInfoInstance);
		object.setClassField(4, codPlano, myOdiClassInfoInstance);
		object.setClassField(5, cpf_cgc, myOdiClassInfoInstance);
		object.setClassField(6, creditosHaver, myOdiClassInfoInstance);
		object.setClassField(7, creditosJuros, myOdiClassInfoInstance);
		object.setClassField(8, dadosParcelas, myOdiClassInfoInstance);
		object.setClassField(9, dataPrimeiraParcela, myOdiClassInfoInstance);
		object.setClassField(10, descricaoForma, myOdiClassInfoInstance);
		object.setClassField(11, idFiscal, myOdiClassInfoInstance);
		object.setClassField(12, numeroTituloBase, myOdiClassInfoInstance);
		object.setClassField(13, saldoDisponivel, myOdiClassInfoInstance);
		object.setClassField(14, tipoCpf_Cgc, myOdiClassInfoInstance);
		object.setClassField(15, tipoOrigem, myOdiClassInfoInstance);
		object.setClassField(16, totalEncargos, myOdiClassInfoInstance);
		object.setClassField(17, valorCompra, myOdiClassInfoInstance);
		object.setClassField(18, valorEncargos, myOdiClassInfoInstance);
		object.setClassField(19, valorEntrada, myOdiClassInfoInstance);
		super.flushContents(object);
	}
	/**
	 * Sets all nineteen fields to null, then lets the superclass clear its own. Unlike the
	 * setters, this calls neither ObjectStore.dirty nor setAltera.
	 */
	public void clearContents() {
		numParcelas = null;
		acao = null;
		cartao = null;
		codPlano = null;
		cpf_cgc = null;
		creditosHaver = null;
		creditosJuros = null;
		dadosParcelas = null;
		dataPrimeiraParcela = null;
		descricaoForma = null;
		idFiscal = null;
		numeroTituloBase = null;
		saldoDisponivel = null;
		tipoCpf_Cgc = null;
		tipoOrigem = null;
		totalEncargos = null;
		valorCompra = null;
		valorEncargos = null;
		valorEntrada = null;
		super.clearContents();
	}
	/**
	 * Used by DadoParamsTransFinanciamentoClassInfo.create(). It passes info up and assigns none
	 * of the nineteen fields itself.
	 */
	public DadoParamsTransFinanciamento(ClassInfo info) {
		super(info);
	}
}
