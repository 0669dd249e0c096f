/*
 * Extends the ParamsTransCTF transaction parameters with account code, discount and charge
 * amounts, authentication, two Data dates, entry and payment forms, document type, an NSU string,
 * an instalment count and a contract number, all kept through ODI ObjectStore. Each getter calls
 * ObjectStore.fetch when ODIObjectState is negative, and each setter calls ObjectStore.dirty when
 * bit 2 of that state is set, before touching the field. initializeContents, flushContents and
 * clearContents move these fields to and from a GenericObject by the indices declared in
 * ParamsTransCorrespondenteBancarioClassInfo, then hand over to the base class. getDado copies the
 * values into a DadoParamsTransCorrespondenteBancario.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransCorrespondenteBancario extends ParamsTransCTF {

	private String autenticacao;

	private String codigoConta;

	private Data dataContabil;

	private Data dataRet;

	private byte formaEntrada;

	private String formaPagamento;

	/**
	 * Starts as an empty string rather than null, but clearContents and initializeContents can
	 * still leave it null.
	 */
	private String nsuCTF = "";

	private static final long serialVersionUID = -3619644920995546644L;

	private String tipoDocumento;

	/**
	 * The zero initializer runs in every constructor. The main constructor then overwrites it with
	 * its argument, which may be null, so the zero lasts only on the no-argument path until a
	 * setter or initializeContents replaces it.
	 */
	private CSIBigDecimal valorDesconto = CSIBigDecimal.getZero();

	private CSIBigDecimal valorEncargo = CSIBigDecimal.getZero();

	private int quantidadeParcelas;

	private String numeroContrato;

	/**
	 * Builds a transport object from the current values. numTransacao, codigoMoeda and
	 * formaEntrada are primitives and are always wrapped, zero included. Each reference field is
	 * wrapped only when its getter returns non-null, so a null field leaves the matching setter on
	 * the result uncalled. Every getter runs the fetch check before its read.
	 */
	public DadoParamsTransCTF getDado() {
		DadoParamsTransCorrespondenteBancario dados = new DadoParamsTransCorrespondenteBancario();

		DadoInt dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(this.getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);

		if (this.getOperacao() != null) {
			DadoString dadoOperacao = new DadoString();
			dadoOperacao.setValor(this.getOperacao());
			dados.setOperacao(dadoOperacao);
		}

		if (this.getNumDocumento() != null) {
			DadoString dadoNumDocumento = new DadoString();
			dadoNumDocumento.setValor(this.getNumDocumento());
			dados.setNumDocumento(dadoNumDocumento);
		}

		DadoInt dadoCodigoMoeda = new DadoInt();
		dadoCodigoMoeda.setValor(this.getCodigoMoeda());
		dados.setCodigoMoeda(dadoCodigoMoeda);

		if (this.getValor() != null) {
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(this.getValor());
			dados.setValor(dadoValor);
		}

		if (this.getParamsInternos() != null) {
			DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(this.getParamsInternos());
			dados.setParamsInternos(dadoParamsInternos);
		}

		if (this.getBit62() != null) {
			DadoString dadoBit62 = new DadoString();
			dadoBit62.setValor(this.getBit62());
			dados.setBit62(dadoBit62);
		}

		if (this.getCodigoConta() != null) {
			DadoString dadoCodConta = new DadoString();
			dadoCodConta.setValor(this.getCodigoConta());
			dados.setCodigoConta(dadoCodConta);
		}

		if (this.getValorDesconto() != null) {
			DadoCSIBigDecimal dadoValorDesc = new DadoCSIBigDecimal();
			dadoValorDesc.setValor(this.getValorDesconto());
			dados.setValorDesconto(dadoValorDesc);
		}

		if (this.getValorEncargo() != null) {
			DadoCSIBigDecimal dadoValorEnc = new DadoCSIBigDecimal();
			dadoValorEnc.setValor(this.getValorEncargo());
			dados.setValorEncargo(dadoValorEnc);
		}

		if (this.getAutenticacao() != null) {
			DadoString dadoAutenticacao = new DadoString();
			dadoAutenticacao.setValor(this.getAutenticacao());
			dados.setAutenticacao(dadoAutenticacao);
		}

		if (this.getDataContabil() != null) {
			DadoData dadoDtContabil = new DadoData();
			dadoDtContabil.setValor(this.getDataContabil());
			dados.setDataContabil(dadoDtContabil);
		}

		DadoByte dadoFormaEntrada = new DadoByte();
		dadoFormaEntrada.setValor(this.getFormaEntrada());
		dados.setFormaEntrada(dadoFormaEntrada);

		if (this.getTipoDocumento() != null) {
			DadoString dadoTipoDoc = new DadoString();
			dadoTipoDoc.setValor(this.getTipoDocumento());
			dados.setTipoDocumento(dadoTipoDoc);
		}

		if (this.getDataRet() != null) {
			DadoData dadoDtRet = new DadoData();
			dadoDtRet.setValor(this.getDataRet());
			dados.setDataRet(dadoDtRet);
		}

		if (this.getFormaPagamento() != null) {
			DadoString dadoFormaPagto = new DadoString();
			dadoFormaPagto.setValor(this.getFormaPagamento());
			dados.setFormaPagamento(dadoFormaPagto);
		}

		return dados;

	}

	// noinspection ConstructorWithTooManyParameters
	public ParamsTransCorrespondenteBancario(int numTrans, String oper, String numDoc, int codMoeda, CSIBigDecimal valor, ParametrosInternosCTF paramsCTF,
			String codConta, CSIBigDecimal valDesc, CSIBigDecimal valEnc, String autent, Data dtContabil, byte entrada, String tipoDoc, Data dtRet,
			String formaPagto) {
		// The base fields go to ParamsTransCTF, and the rest are assigned directly rather than
		// through the setters. As a result no dirty call is made, and valDesc and valEnc keep
		// whatever scale they arrive with, null included.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
		this.codigoConta = codConta;
		this.valorDesconto = valDesc;
		this.valorEncargo = valEnc;
		this.autenticacao = autent;
		this.dataContabil = dtContabil;
		this.formaEntrada = entrada;
		this.tipoDocumento = tipoDoc;
		this.dataRet = dtRet;
		this.formaPagamento = formaPagto;
	}

	/**
	 * Every getter below uses the same check-then-read order. Reading a field directly elsewhere
	 * in this class skips the fetch.
	 */
	public String getAutenticacao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.autenticacao;
	}

	public String getCodigoConta() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.codigoConta;
	}

	public Data getDataContabil() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.dataContabil;
	}

	public Data getDataRet() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.dataRet;
	}

	public byte getFormaEntrada() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.formaEntrada;
	}

	/**
	 * @return Returns the numeroContrato.
	 */
	public String getNumeroContrato() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.numeroContrato;
	}

	/**
	 * @param numeroContrato The numeroContrato to set.
	 */
	public void setNumeroContrato(String numeroContrato) {
		// dirty is called before the assignment, and only when bit 2 of ODIObjectState is set.
		// Every setter in this class follows this order.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroContrato = numeroContrato;
	}

	/**
	 * @return Returns the quantidadeParcelas.
	 */
	public int getQuantidadeParcelas() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.quantidadeParcelas;
	}

	/**
	 * @param quantidadeParcelas The quantidadeParcelas to set.
	 */
	public void setQuantidadeParcelas(int quantidadeParcelas) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.quantidadeParcelas = quantidadeParcelas;
	}

	public String getFormaPagamento() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.formaPagamento;
	}

	/**
	 * Returns the empty-string initializer until setNsuCTF or initializeContents replaces it.
	 */
	public String getNsuCTF() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.nsuCTF;
	}

	public String getTipoDocumento() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.tipoDocumento;
	}

	public CSIBigDecimal getValorDesconto() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.valorDesconto;
	}

	public CSIBigDecimal getValorEncargo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.valorEncargo;
	}

	public void setAutenticacao(String aut) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.autenticacao = aut;

	}

	public void setCodigoConta(String codigo) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigoConta = codigo;
	}

	public void setDataContabil(Data dt) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataContabil = dt;
	}

	public void setDataRet(Data dt) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataRet = dt;
	}

	public void setFormaEntrada(byte entrada) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.formaEntrada = entrada;

	}

	public void setFormaPagamento(String formaPagto) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.formaPagamento = formaPagto;
	}

	public void setNsuCTF(String nsu) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.nsuCTF = nsu;
	}

	public void setTipoDocumento(String tpDoc) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoDocumento = tpDoc;
	}

	/**
	 * A null argument throws NullPointerException from setScale. A null discount can therefore
	 * come only from the constructor, clearContents or initializeContents. With half-up rounding,
	 * 10.125 becomes 10.13, 10.124 becomes 10.12, and 5 is stored as 5.00.
	 */
	public void setValorDesconto(CSIBigDecimal v) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// scale 2, rounding mode 4 (half up)
		this.valorDesconto = v.setScale(2, 4);
	}

	/**
	 * Same two-place rounding as setValorDesconto: 0.005 becomes 0.01, and 0.004 becomes 0.00.
	 */
	public void setValorEncargo(CSIBigDecimal v) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// scale 2, rounding mode 4 (half up)
		this.valorEncargo = v.setScale(2, 4);
	}

	/**
	 * Leaves every field of this class at its initializer value: nsuCTF empty, valorDesconto and
	 * valorEncargo zero, and the rest null or zero.
	 */
	protected ParamsTransCorrespondenteBancario() {
		super();
	}

	/* ODI Generated code follows */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario");

	/**
	 * Indices 1 to 12 follow the order of the fields array in
	 * ParamsTransCorrespondenteBancarioClassInfo, so each index here must name the same field
	 * there. A mismatch would load one field's value into another or fail a cast. Own fields are
	 * read before the base class reads its own.
	 */
	public void initializeContents(GenericObject object) {
		autenticacao = object.getStringField(1, myOdiClassInfoInstance);
		codigoConta = object.getStringField(2, myOdiClassInfoInstance);
		dataContabil = (Data) object.getClassField(3, myOdiClassInfoInstance);
		dataRet = (Data) object.getClassField(4, myOdiClassInfoInstance);
		formaEntrada = object.getByteField(5, myOdiClassInfoInstance);
		formaPagamento = object.getStringField(6, myOdiClassInfoInstance);
		nsuCTF = object.getStringField(7, myOdiClassInfoInstance);
		tipoDocumento = object.getStringField(8, myOdiClassInfoInstance);
		valorDesconto = (CSIBigDecimal) object.getClassField(9, myOdiClassInfoInstance);
		valorEncargo = (CSIBigDecimal) object.getClassField(10, myOdiClassInfoInstance);
		quantidadeParcelas = object.getIntField(11, myOdiClassInfoInstance);
		numeroContrato = object.getStringField(12, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Mirrors initializeContents index for index. A new persistent field needs matching entries
	 * here, in initializeContents, in clearContents and in the ClassInfo array.
	 */
	public void flushContents(GenericObject object) {
		object.setStringField(1, autenticacao, myOdiClassInfoInstance);
		object.setStringField(2, codigoConta, myOdiClassInfoInstance);
		object.setClassField(3, dataContabil, myOdiClassInfoInstance);
		object.setClassField(4, dataRet, myOdiClassInfoInstance);
		object.setByteField(5, formaEntrada, myOdiClassInfoInstance);
		object.setStringField(6, formaPagamento, myOdiClassInfoInstance);
		object.setStringField(7, nsuCTF, myOdiClassInfoInstance);
		object.setStringField(8, tipoDocumento, myOdiClassInfoInstance);
		object.setClassField(9, valorDesconto, myOdiClassInfoInstance);
		object.setClassField(10, valorEncargo, myOdiClassInfoInstance);
		object.setIntField(11, quantidadeParcelas, myOdiClassInfoInstance);
		object.setStringField(12, numeroContrato, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Also nulls nsuCTF, valorDesconto and valorEncargo, whose initializers are not null. After
	 * this call, getDado's null checks skip them.
	 */
	public void clearContents() {
		autenticacao = null;
		codigoConta = null;
		dataContabil = null;
		dataRet = null;
		formaEntrada = 0;
		formaPagamento = null;
		nsuCTF = null;
		tipoDocumento = null;
		valorDesconto = null;
		valorEncargo = null;
		quantidadeParcelas = 0;
		numeroContrato = null;
		super.clearContents();
	}

	/**
	 * Called from ParamsTransCorrespondenteBancarioClassInfo.create. Field initializers still run,
	 * but the stored values are set by initializeContents, not here.
	 */
	public ParamsTransCorrespondenteBancario(ClassInfo info) {
		super(info);
	}

}
