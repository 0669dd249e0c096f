/*
 * Extends the ParamsTransCTF transaction parameters with five strings (codigoEmpresa, dddTelefone,
 * numeroTelefone, digitoVerificador, operador) kept through ODI ObjectStore. Getters call
 * ObjectStore.fetch when ODIObjectState is negative, and setters call ObjectStore.dirty when bit 2
 * of that state is set. initializeContents, flushContents and clearContents map the five strings
 * to indices 1 to 5 of ParamsTransCreditoDigitalClassInfo before delegating to the base class.
 * getDado copies the values into a DadoParamsTransCreditoDigital.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransCreditoDigital extends ParamsTransCTF {

	private String codigoEmpresa;

	private String dddTelefone;

	private static final long serialVersionUID = 3536620071234542451L;

	private String numeroTelefone;

	private String digitoVerificador;

	private String operador;

	/* ODI Generated code follows */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.paramsCTF.ParamsTransCreditoDigital");

	public ParamsTransCreditoDigital(int numTrans, String oper,
			String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String codigoEmpresa,
			String dddTelefone, String digitoVerificador, String numeroTelefone,
			String operador) {
		// The five fields are set through their setters, so each assignment runs the dirty check.
		// In the argument list digitoVerificador comes before numeroTelefone, the reverse of their
		// stored order, so callers must pass them by position with care.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
		this.setCodigoEmpresa(codigoEmpresa);
		this.setDddTelefone(dddTelefone);
		this.setDigitoVerificador(digitoVerificador);
		this.setNumeroTelefone(numeroTelefone);
		this.setOperador(operador);
	}

	public String getCodigoEmpresa() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.codigoEmpresa;
	}

	

	/**
	 * Wraps the five own fields first, each only when non-null, then the base fields. numTransacao
	 * and codigoMoeda are primitives and are always wrapped. Each reference getter is called
	 * twice, once for the test and once for the value, and both calls run the fetch check.
	 */
	public DadoParamsTransCTF getDado() 
	{
		
		DadoParamsTransCreditoDigital dados = new DadoParamsTransCreditoDigital();
		
		if (this.getCodigoEmpresa() != null)
		{
			DadoString dadoCodigoEmpresa = new DadoString();
			dadoCodigoEmpresa.setValor(this.getCodigoEmpresa());
			dados.setCodigoEmpresa(dadoCodigoEmpresa);
		}
		
		if (this.getNumeroTelefone()!=null)
		{
			DadoString dadoNumeroTelefone = new DadoString();
			dadoNumeroTelefone.setValor(this.getNumeroTelefone());
			dados.setNumeroTelefone(dadoNumeroTelefone);
		}
		
		if (this.getDddTelefone()!=null)
		{
			DadoString dadoDddTelefone = new DadoString();
			dadoDddTelefone.setValor(this.getDddTelefone());
			dados.setDddTelefone(dadoDddTelefone);
		}
		
		if (this.getDigitoVerificador()!=null)
		{
			DadoString dadoDigitoVericador = new DadoString();
			dadoDigitoVericador.setValor(this.getDigitoVerificador());
			dados.setDigitoVerificador(dadoDigitoVericador);
		}
		
		if (this.getOperador()!=null)
		{
			DadoString dadoOperador = new DadoString();
			dadoOperador.setValor(this.getOperador());
			dados.setOperador(dadoOperador);
		}
		
		DadoInt dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(this.getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);
		
		if (this.getOperacao() != null)
		{
			DadoString dadoOperacao = new DadoString();
			dadoOperacao.setValor(this.getOperacao());
			dados.setOperacao(dadoOperacao);				
		}

		if (this.getNumDocumento() != null)
		{
			DadoString dadoNumDocumento = new DadoString();
			dadoNumDocumento.setValor(this.getNumDocumento());
			dados.setNumDocumento(dadoNumDocumento);						
		}

		DadoInt dadoCodigoMoeda = new DadoInt();
		dadoCodigoMoeda.setValor(this.getCodigoMoeda());
		dados.setCodigoMoeda(dadoCodigoMoeda);
		

		if (this.getValor() != null)
		{
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(this.getValor());
			dados.setValor(dadoValor);			                                                
		}
		
		if (this.getParamsInternos() != null)
		{
			DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(this.getParamsInternos());
			dados.setParamsInternos(dadoParamsInternos);									
		}
		
		if (this.getBit62() != null)
		{
			DadoString dadoBit62 =  new DadoString();
			dadoBit62.setValor(this.getBit62());
			dados.setBit62(dadoBit62);			                                                			                                                			
		}
		
		return dados;
	}

	
	public String getDddTelefone() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.dddTelefone;
	}

	public String getDigitoVerificador() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.digitoVerificador;
	}

	public String getNumeroTelefone() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.numeroTelefone;
	}

	public String getOperador() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.operador;
	}

	/**
	 * Only assigns, with no trimming or checking. Null and empty strings are stored as given;
	 * getDado later skips null but keeps an empty string.
	 */
	public void setCodigoEmpresa(String newCodigoEmpresa) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigoEmpresa = newCodigoEmpresa;
	}

	public void setDddTelefone(String newDddTelefone) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dddTelefone = newDddTelefone;
	}

	public void setDigitoVerificador(String newDigitoVerificador) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.digitoVerificador = newDigitoVerificador;
	}

	public void setNumeroTelefone(String newNumeroTelefone) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroTelefone = newNumeroTelefone;
	}

	public void setOperador(String newOperador) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.operador = newOperador;
	}

	/**
	 * Indices follow the fields array of ParamsTransCreditoDigitalClassInfo, so numeroTelefone is
	 * 3 and digitoVerificador is 4. Own fields load before the base class's.
	 */
	public void initializeContents(GenericObject object) {
		codigoEmpresa = object.getStringField(1, myOdiClassInfoInstance);
		dddTelefone = object.getStringField(2, myOdiClassInfoInstance);
		numeroTelefone = object.getStringField(3, myOdiClassInfoInstance);
		digitoVerificador = object.getStringField(4, myOdiClassInfoInstance);
		operador = object.getStringField(5, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Writes exactly the indices initializeContents reads, so the two methods must change
	 * together.
	 */
	public void flushContents(GenericObject object) {
		object.setStringField(1, codigoEmpresa, myOdiClassInfoInstance);
		object.setStringField(2, dddTelefone, myOdiClassInfoInstance);
		object.setStringField(3, numeroTelefone, myOdiClassInfoInstance);
		object.setStringField(4, digitoVerificador, myOdiClassInfoInstance);
		object.setStringField(5, operador, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * All five strings become null, and getDado then leaves them off the result.
	 */
	public void clearContents() {
		codigoEmpresa = null;
		dddTelefone = null;
		numeroTelefone = null;
		digitoVerificador = null;
		operador = null;
		super.clearContents();
	}

	/**
	 * Called from ParamsTransCreditoDigitalClassInfo.create. The stored values are set by
	 * initializeContents, not here.
	 */
	public ParamsTransCreditoDigital(ClassInfo info) {
		super(info);
	}

}
