/*
 * Carries the ParamsTransCTF base values plus twenty-five instance fields, grouped by name around
 * the customer, the original sale (VendaOrig*) and the SensibilizacaoTroca step. An instance is
 * filled either all at once through the full constructor, or field by field after the no-argument
 * constructor. limpaParamsTransSensCupomTroca returns the subclass fields to their defaults so the
 * object can be refilled. The accessors read and write fields directly, with no ObjectStore fetch
 * or dirty marking as in ParamsTransPagamentoDetalhes, so nothing here is loaded or saved on
 * access.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

public class ParamsTransSensCupomTroca extends ParamsTransCTF {

	/**
	 * Fixed so serialized instances stay readable across builds; changing it makes Java
	 * deserialization reject streams of this class written earlier.
	 */
	private static final long serialVersionUID = 4695469211389436013L;

	/**
	 * Fields are declared in the same order as the full constructor's parameters; keep both in
	 * step when adding one.
	 */
	private String cpf;
	private Data dataNascimentoCliente;
	private Data dataSensibilizacaoTroca;
	private Data dataVendaOriginal;
	private String lojaSensibilizacaoTroca;
	private String lojaVendaOriginal;
	private String mac;
	private String nomeCliente;
	/**
	 * The int and long fields start at 0 and return to 0 after limpaParamsTransSensCupomTroca, so
	 * a 0 cannot be told apart from a value that was never set.
	 */
	private int nsuSensibilizacaoTroca;
	private int nsuVendaOrigem;
	private int numTransacaoTEF;
	private String numeroAutorizadorEmissao;
	private int numeroCupomTroca;
	private int numeroCupomValeTroca;
	private int numeroCupomVendaOrigem;
	private String numeroOperadorAutorizadorSensibilizacaoTroca;
	private String numeroOperadorEmissao;
	private String numeroOperadorSensibilizacaoTroca;
	private String numeroOperadorVendaOrigem;
	/**
	 * Kept as a long, so any leading zeros of the source text are lost; for example, input 0012345
	 * is held as 12345.
	 */
	private long numeroRG;
	private String numeroTelefoneCliente;
	private String orgaoRG;
	private String pdvSensibilizacaoTroca;
	private String pdvVendaOrigem;
	/**
	 * Held as a String, unlike the CSIBigDecimal valor passed to the base constructor, so no
	 * parsing, scale or arithmetic is applied to it here.
	 */
	private String valorTotalTroca;

	/**
	 * Each getter returns the stored reference or value as is, and each setter overwrites it with
	 * no check, so null and empty strings are accepted.
	 */
	public String getNomeCliente() {
		return nomeCliente;
	}
	
	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	/**
	 * numTransacaoTEF is separate from the transaction number passed to the base constructor; the
	 * two are set independently.
	 */
	public int getNumTransacaoTEF() {
		return numTransacaoTEF;
	}
	
	public void setNumTransacaoTEF(int numTransacaoTEF) {
		this.numTransacaoTEF = numTransacaoTEF;
	}
	
	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public long getNumeroRG() {
		return numeroRG;
	}

	public void setNumeroRG(long numeroRG) {
		this.numeroRG = numeroRG;
	}

	public String getOrgaoRG() {
		return orgaoRG;
	}

	public void setOrgaoRG(String orgaoRG) {
		this.orgaoRG = orgaoRG;
	}

	public Data getDataNascimentoCliente() {
		return dataNascimentoCliente;
	}

	public void setDataNascimentoCliente(Data dataNascimentoCliente) {
		this.dataNascimentoCliente = dataNascimentoCliente;
	}

	public String getNumeroTelefoneCliente() {
		return numeroTelefoneCliente;
	}

	public void setNumeroTelefoneCliente(String numeroTelefoneCliente) {
		this.numeroTelefoneCliente = numeroTelefoneCliente;
	}

	public int getNumeroCupomTroca() {
		return numeroCupomTroca;
	}

	public void setNumeroCupomTroca(int numeroCupomTroca) {
		this.numeroCupomTroca = numeroCupomTroca;
	}

	public int getNumeroCupomValeTroca() {
		return numeroCupomValeTroca;
	}

	public void setNumeroCupomValeTroca(int numeroCupomValeTroca) {
		this.numeroCupomValeTroca = numeroCupomValeTroca;
	}

	public Data getDataVendaOriginal() {
		return dataVendaOriginal;
	}

	public void setDataVendaOriginal(Data dataVendaOriginal) {
		this.dataVendaOriginal = dataVendaOriginal;
	}

	public String getLojaVendaOriginal() {
		return lojaVendaOriginal;
	}

	public void setLojaVendaOriginal(String lojaVendaOriginal) {
		this.lojaVendaOriginal = lojaVendaOriginal;
	}

	public String getPdvVendaOrigem() {
		return pdvVendaOrigem;
	}

	public void setPdvVendaOrigem(String pdvVendaOrigem) {
		this.pdvVendaOrigem = pdvVendaOrigem;
	}

	public int getNsuVendaOrigem() {
		return nsuVendaOrigem;
	}

	public void setNsuVendaOrigem(int nsuVendaOrigem) {
		this.nsuVendaOrigem = nsuVendaOrigem;
	}

	public int getNumeroCupomVendaOrigem() {
		return numeroCupomVendaOrigem;
	}

	public void setNumeroCupomVendaOrigem(int numeroCupomVendaOrigem) {
		this.numeroCupomVendaOrigem = numeroCupomVendaOrigem;
	}

	public String getNumeroOperadorVendaOrigem() {
		return numeroOperadorVendaOrigem;
	}

	public void setNumeroOperadorVendaOrigem(String numeroOperadorVendaOrigem) {
		this.numeroOperadorVendaOrigem = numeroOperadorVendaOrigem;
	}

	public String getNumeroOperadorEmissao() {
		return numeroOperadorEmissao;
	}

	public void setNumeroOperadorEmissao(String numeroOperadorEmissao) {
		this.numeroOperadorEmissao = numeroOperadorEmissao;
	}

	public String getNumeroAutorizadorEmissao() {
		return numeroAutorizadorEmissao;
	}

	public void setNumeroAutorizadorEmissao(String numeroAutorizadorEmissao) {
		this.numeroAutorizadorEmissao = numeroAutorizadorEmissao;
	}

	public Data getDataSensibilizacaoTroca() {
		return dataSensibilizacaoTroca;
	}

	public void setDataSensibilizacaoTroca(Data dataSensibilizacaoTroca) {
		this.dataSensibilizacaoTroca = dataSensibilizacaoTroca;
	}

	public String getLojaSensibilizacaoTroca() {
		return lojaSensibilizacaoTroca;
	}

	public void setLojaSensibilizacaoTroca(String lojaSensibilizacaoTroca) {
		this.lojaSensibilizacaoTroca = lojaSensibilizacaoTroca;
	}

	public String getPdvSensibilizacaoTroca() {
		return pdvSensibilizacaoTroca;
	}

	public void setPdvSensibilizacaoTroca(String pdvSensibilizacaoTroca) {
		this.pdvSensibilizacaoTroca = pdvSensibilizacaoTroca;
	}

	public int getNsuSensibilizacaoTroca() {
		return nsuSensibilizacaoTroca;
	}

	public void setNsuSensibilizacaoTroca(int nsuSensibilizacaoTroca) {
		this.nsuSensibilizacaoTroca = nsuSensibilizacaoTroca;
	}

	public String getNumeroOperadorSensibilizacaoTroca() {
		return numeroOperadorSensibilizacaoTroca;
	}

	public void setNumeroOperadorSensibilizacaoTroca(String numeroOperadorSensibilizacaoTroca) {
		this.numeroOperadorSensibilizacaoTroca = numeroOperadorSensibilizacaoTroca;
	}

	public String getNumeroOperadorAutorizadorSensibilizacaoTroca() {
		return numeroOperadorAutorizadorSensibilizacaoTroca;
	}

	public void setNumeroOperadorAutorizadorSensibilizacaoTroca(String numeroOperadorAutorizadorSensibilizacaoTroca) {
		this.numeroOperadorAutorizadorSensibilizacaoTroca = numeroOperadorAutorizadorSensibilizacaoTroca;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getValorTotalTroca() {
		return valorTotalTroca;
	}

	public void setValorTotalTroca(String valorTotalTroca) {
		this.valorTotalTroca = valorTotalTroca;
	}

	/**
	 * Passes the first six arguments to the ParamsTransCTF constructor and assigns every remaining
	 * argument to the field of the same name. Many adjacent parameters share a type (String or
	 * int), so swapping two of them at a call site compiles and silently stores values in the
	 * wrong fields. Data and String arguments are stored by reference, not copied.
	 */
	public ParamsTransSensCupomTroca(int numTrans, String oper, String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, 
			String cpf,Data dataNascimentoCliente,Data dataSensibilizacaoTroca,Data dataVendaOriginal,
			String lojaSensibilizacaoTroca,String lojaVendaOriginal,String mac,
			String nomeCliente,int nsuSensibilizacaoTroca,int nsuVendaOrigem,int numTransacaoTEF,
			String numeroAutorizadorEmissao,int numeroCupomTroca,
			int numeroCupomValeTroca,int numeroCupomVendaOrigem,
			String numeroOperadorAutorizadorSensibilizacaoTroca,
			String numeroOperadorEmissao,
			String numeroOperadorSensibilizacaoTroca,
			String numeroOperadorVendaOrigem,
			long numeroRG,
			String numeroTelefoneCliente,
			String orgaoRG,
			String pdvSensibilizacaoTroca,
			String pdvVendaOrigem,
			String valorTotalTroca) {
		// Base values go first, since Java requires the super call before the field assignments
		// that follow.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
		
		
		this.cpf = cpf;
		this.dataNascimentoCliente = dataNascimentoCliente;
		this.dataSensibilizacaoTroca = dataSensibilizacaoTroca;
		this.dataVendaOriginal=dataVendaOriginal;
		this.lojaSensibilizacaoTroca = lojaSensibilizacaoTroca;
		this.lojaVendaOriginal=lojaVendaOriginal;
		this.mac=mac;
		this.nomeCliente=nomeCliente;
		this.nsuSensibilizacaoTroca=nsuSensibilizacaoTroca;
		this.nsuVendaOrigem=nsuVendaOrigem;
		this.numTransacaoTEF=numTransacaoTEF;
		this.numeroAutorizadorEmissao=numeroAutorizadorEmissao;
		this.numeroCupomTroca=numeroCupomTroca;
		this.numeroCupomValeTroca=numeroCupomValeTroca;
		this.numeroCupomVendaOrigem=numeroCupomVendaOrigem;
		this.numeroOperadorAutorizadorSensibilizacaoTroca=numeroOperadorAutorizadorSensibilizacaoTroca;
		this.numeroOperadorEmissao=numeroOperadorEmissao;
		this.numeroOperadorSensibilizacaoTroca=numeroOperadorSensibilizacaoTroca;
		this.numeroOperadorVendaOrigem=numeroOperadorVendaOrigem;
		this.numeroRG=numeroRG;
		this.numeroTelefoneCliente=numeroTelefoneCliente;
		this.orgaoRG=orgaoRG;
		this.pdvSensibilizacaoTroca=pdvSensibilizacaoTroca;
		this.pdvVendaOrigem=pdvVendaOrigem;
		this.valorTotalTroca=valorTotalTroca;
	}

	/**
	 * Resets only the fields declared in this class: references to null and numbers to 0. The
	 * values given to the ParamsTransCTF constructor, such as numTrans and valor, are left as they
	 * were, so callers reusing the object must reset those separately.
	 */
	public void limpaParamsTransSensCupomTroca() {
		
		this.cpf = null;
		this.dataNascimentoCliente = null;
		this.dataSensibilizacaoTroca = null;
		this.dataVendaOriginal=null;
		this.lojaSensibilizacaoTroca = null;
		this.lojaVendaOriginal=null;
		this.mac=null;
		this.nomeCliente=null;
		// Numeric fields go to 0, the same as in a freshly built instance, since primitives cannot
		// be null.
		this.nsuSensibilizacaoTroca=0;
		this.nsuVendaOrigem=0;
		this.numTransacaoTEF=0;
		this.numeroAutorizadorEmissao=null;
		this.numeroCupomTroca=0;
		this.numeroCupomValeTroca=0;
		this.numeroCupomVendaOrigem=0;
		this.numeroOperadorAutorizadorSensibilizacaoTroca=null;
		this.numeroOperadorEmissao=null;
		this.numeroOperadorSensibilizacaoTroca=null;
		this.numeroOperadorVendaOrigem=null;
		this.numeroRG=0;
		this.numeroTelefoneCliente=null;
		this.orgaoRG=null;
		this.pdvSensibilizacaoTroca=null;
		this.pdvVendaOrigem=null;
		this.valorTotalTroca=null;
		
	}
	
	/**
	 * Leaves every field at its Java default (null or 0) and relies on an accessible no-argument
	 * ParamsTransCTF constructor; the fields are then filled later through the setters.
	 */
	public ParamsTransSensCupomTroca() {

	}

}
