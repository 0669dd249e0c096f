/*
 * Stores the data of one cheque print on top of an operator transaction: bank, branch, account,
 * cheque number, phone, RG and CPF/CNPJ strings, plus a print date and a CSIBigDecimal amount.
 * Every getter asks ObjectStore to fetch the object when its state is negative, and every setter
 * marks it dirty when the 2 bit is set, so reads and writes stay in step with the persistent
 * store. initializeContents, flushContents and clearContents move the nine fields to and from a
 * GenericObject by field number, then hand over to the parent. That numbering must follow the
 * Field list in TransacaoImpressaoChequeAvulsoClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransacaoImpressaoChequeAvulso extends TransacaoComOperador {

	
	/**
	 * This short form records only the amount, so every bank, account, cheque and identity field
	 * keeps its null default.
	 */
	public TransacaoImpressaoChequeAvulso(int				numero,
                                          String			codigoPDV,
                                          Data				dataSistema,
                                          Chave				chaveOperador,
                                          CSIBigDecimal		valorTransacao,
                                          String			codigoLoja) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero, codigoPDV, dataSistema, chaveOperador, codigoLoja);		
		// The type code is set after the super call, so it replaces anything the parent
		// constructor may have stored; the full constructor sets the same code.
		tipoTransacao = 0x60;
		// The amount is written straight to the field, so unlike setValorCheque no
		// ObjectStore.dirty check runs here.
		this.valorCheque = valorTransacao;
	}

	public TransacaoImpressaoChequeAvulso(int 				numero,
                                          String			codigoPDV,
                                          Data				dataSistema,
                                          Chave				chaveOperador,
                                          String			codigoLoja,
                                          String 			codigoBanco,
                                          String			codigoAgencia,
                                          String			numeroConta,                   
                                          String			numeroCheque,                   
                                          String			telefone,                   
                                          String			numeroRG,
                                          String			numeroCpfCnpj,                   
                                          Data				dataImpressaoCheque,
                                          CSIBigDecimal		valorCheque             		) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		
		super(numero, codigoPDV, dataSistema, chaveOperador, codigoLoja);				
		
		tipoTransacao = 0x60;
		
		// The full form routes every value through its setter, so each assignment gets the same
		// dirty check as a later update.
		setCodigoBanco( codigoBanco );
		setCodigoAgencia( codigoAgencia );		
		setNumeroConta( numeroConta );
		setNumeroCheque( numeroCheque );		
		setTelefone( telefone );
		setNumeroRg( numeroRG );
		setNumeroCpfCnpj( numeroCpfCnpj );		
		setDataImpressaoCheque( dataImpressaoCheque );		
		setValorCheque( valorCheque );		
	}
	
	/**
	 * Each getter in this class calls ObjectStore.fetch first when ODIObjectState is negative, so
	 * the field is loaded from the store before it is returned.
	 */
	public String getCodigoAgencia() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoAgencia;
	}

	/**
	 * Each setter in this class calls ObjectStore.dirty before overwriting the field whenever the
	 * 2 bit of ODIObjectState is set, so the store knows the object changed.
	 */
	public void setCodigoAgencia(String codigoAgencia) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoAgencia = codigoAgencia;
	}

	public String getCodigoBanco() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoBanco;
	}

	public void setCodigoBanco(String codigoBanco) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoBanco = codigoBanco;
	}

	public Data getDataImpressaoCheque() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataImpressaoCheque;
	}

	public void setDataImpressaoCheque(Data dataImpressaoCheque) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataImpressaoCheque = dataImpressaoCheque;
	}

	public String getNumeroCheque() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCheque;
	}

	public void setNumeroCheque(String numeroCheque) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroCheque = numeroCheque;
	}

	public String getNumeroConta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroConta;
	}

	public void setNumeroConta(String numeroConta) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroConta = numeroConta;
	}

	public String getNumeroCpfCnpj() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCpfCnpj;
	}

	public void setNumeroCpfCnpj(String numeroCpfCnpj) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroCpfCnpj = numeroCpfCnpj;
	}

	public String getNumeroRg() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroRg;
	}

	public void setNumeroRg(String numeroRg) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroRg = numeroRg;
	}

	public String getTelefone() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return telefone;
	}

	public void setTelefone(String telefone) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.telefone = telefone;
	}

	public CSIBigDecimal getValorCheque() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorCheque;
	}

	public void setValorCheque(CSIBigDecimal valorCheque) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorCheque = valorCheque;
	}

	private static final long serialVersionUID = 1221049506062447477L;

	private String codigoBanco = null;
	private String codigoAgencia =  null;
	private String numeroConta = null;
	private String numeroCheque = null;
	private String telefone = null;
	private String numeroRg = null;
	private String numeroCpfCnpj = null;
	private Data dataImpressaoCheque = null;
	/**
	 * The amount starts at zero rather than null, but clearContents sets it to null, so after a
	 * clear getValorCheque returns null until initializeContents refills it.
	 */
	private CSIBigDecimal valorCheque = CSIBigDecimal.getZero();
	
	/**
	 * The ClassInfo is looked up once by the fully qualified class name and passed to every field
	 * read and write in the three hooks below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoImpressaoChequeAvulso");
	/**
	 * TransacaoImpressaoChequeAvulsoClassInfo.create uses this constructor to build an instance
	 * whose fields are filled by initializeContents rather than by the business constructors.
	 */
	public TransacaoImpressaoChequeAvulso(ClassInfo info) {
		super(info);
	}
	/**
	 * Field numbers 1 to 9 follow the order of the Field array in
	 * TransacaoImpressaoChequeAvulsoClassInfo, with codigoBanco first and valorCheque last;
	 * changing that order without changing these numbers would load values into the wrong fields.
	 * The parent's fields are read after this class's own.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		codigoBanco = object.getStringField(1, classInfo);
		codigoAgencia = object.getStringField(2, classInfo);
		numeroConta = object.getStringField(3, classInfo);
		numeroCheque = object.getStringField(4, classInfo);
		telefone = object.getStringField(5, classInfo);
		numeroRg = object.getStringField(6, classInfo);
		numeroCpfCnpj = object.getStringField(7, classInfo);
		dataImpressaoCheque = (Data) object.getClassField(8, classInfo);
		valorCheque = (CSIBigDecimal) object.getClassField(9, classInfo);
		super.initializeContents(object);
	}
	/**
	 * These writes use the same nine numbers in the same order as initializeContents, so a value
	 * flushed here comes back into the same field on the next load.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		object.setStringField(1, codigoBanco, classInfo);
		object.setStringField(2, codigoAgencia, classInfo);
		object.setStringField(3, numeroConta, classInfo);
		object.setStringField(4, numeroCheque, classInfo);
		object.setStringField(5, telefone, classInfo);
		object.setStringField(6, numeroRg, classInfo);
		object.setStringField(7, numeroCpfCnpj, classInfo);
		object.setClassField(8, dataImpressaoCheque, classInfo);
		object.setClassField(9, valorCheque, classInfo);
		super.flushContents(object);
	}
	/**
	 * Every field reference is dropped, including valorCheque, which ends as null instead of its
	 * zero default; then the parent clears its own state.
	 */
	public void clearContents() {
		codigoBanco = null;
		codigoAgencia = null;
		numeroConta = null;
		numeroCheque = null;
		telefone = null;
		numeroRg = null;
		numeroCpfCnpj = null;
		dataImpressaoCheque = null;
		valorCheque = null;
		super.clearContents();
	}
}
