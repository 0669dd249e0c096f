/*
 * Holds ten persistent parameters of a transaction (text values, two dates, a byte and two decimal
 * amounts) on top of DadoParamsTransCTF, as an object kept through the ObjectStore (com.odi) API.
 * Each getter asks ObjectStore to fetch the object when ODIObjectState is negative. Each setter
 * marks it dirty before it assigns. initializeContents, flushContents and clearContents move this
 * class's fields to and from a GenericObject by slot number and then pass control to the
 * superclass for the inherited fields. The slot numbers must follow the order of the fields array
 * in DadoParamsTransCorrespondenteBancarioClassInfo.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransCorrespondenteBancario extends DadoParamsTransCTF {

	/**
	 * Fixed serialization version, so serialized forms stay readable after recompiling as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 5644851091424821198L;

	/**
	 * All ten fields start null and stay null until set or loaded; getters hand them back
	 * unchanged, so callers must be ready for null.
	 */
	private DadoString autenticacao;
	
	private DadoString codigoConta;
	
	private DadoData dataContabil;
	
	private DadoData dataRet;
	
	private DadoByte formaEntrada;
	
	private DadoString formaPagamento;
	
	private DadoString nsuCTF;

	private DadoString tipoDocumento;
	
	private DadoCSIBigDecimal valorDesconto;

	private DadoCSIBigDecimal valorEncargo;

	public DadoParamsTransCorrespondenteBancario() {
		super();
	}

	/**
	 * Every getter below follows this pattern: a negative ODIObjectState triggers
	 * ObjectStore.fetch before the field is read, so reading the field directly from elsewhere
	 * would skip that load.
	 */
	public DadoString getAutenticacao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return autenticacao;
	}

	public DadoString getCodigoConta() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return codigoConta;
	}

	public DadoData getDataContabil() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return dataContabil;
	}

	public DadoData getDataRet() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return dataRet;
	}

	public DadoByte getFormaEntrada() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return formaEntrada;
	}

	public DadoString getFormaPagamento() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return formaPagamento;
	}

	public DadoString getNsuCTF() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return nsuCTF;
	}

	public DadoString getTipoDocumento() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return tipoDocumento;
	}

	public DadoCSIBigDecimal getValorDesconto() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return valorDesconto;
	}

	public DadoCSIBigDecimal getValorEncargo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return valorEncargo;
	}

	/**
	 * Every setter below follows this pattern: when the bit with value 2 is set in ODIObjectState,
	 * ObjectStore.dirty runs before the assignment, so the store records the change; assigning the
	 * field without this call would leave the store unaware of it.
	 */
	public void setAutenticacao(DadoString aut) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		autenticacao = aut;
	}

	public void setCodigoConta(DadoString codigo) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		codigoConta = codigo;
	}

	public void setDataContabil(DadoData dt) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		dataContabil = dt;
	}

	public void setDataRet(DadoData dt) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		dataRet = dt;
	}

	public void setFormaEntrada(DadoByte entrada) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		formaEntrada = entrada;
	}

	public void setFormaPagamento(DadoString formaPagto) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		formaPagamento = formaPagto;
	}

	public void setNsuCTF(DadoString nsu) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		nsuCTF = nsu;
	}

	public void setTipoDocumento(DadoString tpDoc) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		tipoDocumento = tpDoc;
	}

	public void setValorDesconto(DadoCSIBigDecimal v) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		valorDesconto = v;
	}

	public void setValorEncargo(DadoCSIBigDecimal v) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		valorEncargo = v;
	}
	
	/**
	 * Looked up once by class name when the class loads; the string must spell this class's full
	 * name, and the result is passed to every getClassField and setClassField call to say whose
	 * slot numbering the index uses.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCorrespondenteBancario");

	/**
	 * Reads slots 1 to 10 of the GenericObject into the fields, casting each one to its declared
	 * type, then lets the superclass load its own part. Slot 1 is autenticacao because it is the
	 * first entry of the ClassInfo fields array; a stored value of another type throws
	 * ClassCastException here.
	 */
	public void initializeContents(GenericObject obj) {
		autenticacao = (DadoString)obj.getClassField(1, myOdiClassInfoInstance);
		codigoConta = (DadoString)obj.getClassField(2, myOdiClassInfoInstance);
		dataContabil = (DadoData)obj.getClassField(3, myOdiClassInfoInstance);
		dataRet = (DadoData)obj.getClassField(4, myOdiClassInfoInstance);
		formaEntrada = (DadoByte)obj.getClassField(5, myOdiClassInfoInstance);
		formaPagamento = (DadoString)obj.getClassField(6, myOdiClassInfoInstance);
		nsuCTF = (DadoString)obj.getClassField(7, myOdiClassInfoInstance);
		tipoDocumento = (DadoString)obj.getClassField(8, myOdiClassInfoInstance);
		valorDesconto = (DadoCSIBigDecimal)obj.getClassField(9, myOdiClassInfoInstance);
		valorEncargo = (DadoCSIBigDecimal)obj.getClassField(10, myOdiClassInfoInstance);
			super.initializeContents(obj);
	}

	/**
	 * Mirrors initializeContents: writes the ten fields, nulls included, to the same slot numbers,
	 * then the superclass writes its part.
	 */
	public void flushContents(GenericObject obj) {
		obj.setClassField(1, autenticacao, myOdiClassInfoInstance);
		obj.setClassField(2, codigoConta, myOdiClassInfoInstance);
		obj.setClassField(3, dataContabil, myOdiClassInfoInstance);
		obj.setClassField(4, dataRet, myOdiClassInfoInstance);
		obj.setClassField(5, formaEntrada, myOdiClassInfoInstance);
		obj.setClassField(6, formaPagamento, myOdiClassInfoInstance);
		obj.setClassField(7, nsuCTF, myOdiClassInfoInstance);
		obj.setClassField(8, tipoDocumento, myOdiClassInfoInstance);
		obj.setClassField(9, valorDesconto, myOdiClassInfoInstance);
		obj.setClassField(10, valorEncargo, myOdiClassInfoInstance);
			super.flushContents(obj);
	}

	/**
	 * Sets all ten fields to null and then has the superclass clear its own fields, so this object
	 * holds no field values in memory.
	 */
	public void clearContents() {
		autenticacao = null;
		codigoConta = null;
		dataContabil = null;
		dataRet = null;
		formaEntrada = null;
		formaPagamento = null;
		nsuCTF = null;
		tipoDocumento = null;
		valorDesconto = null;
		valorEncargo = null;
			super.clearContents();
	}
	
	/**
	 * Used by create() in DadoParamsTransCorrespondenteBancarioClassInfo; it only passes the
	 * ClassInfo to the superclass and sets no field.
	 */
	public DadoParamsTransCorrespondenteBancario(ClassInfo classInfo) 
	{
		super(classInfo);
	}

}
