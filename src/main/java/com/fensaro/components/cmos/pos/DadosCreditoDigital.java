package com.fensaro.components.cmos.pos;

import com.fensaro.util.CSIBigDecimal;

/**
 * Esta classe armazena dados para a execução do CREDITO DIGITAL.
 * 
 */
public class DadosCreditoDigital implements java.io.Serializable{
	
	/** Código da Empresa */
	private String codigoEmpresa;
	
	/** Nome da Empresa */
	private String nomeEmpresa;
	
	/** Telefone para contato */
	private String telefone;
	
	/** DDD para o contato */
	private String ddd;
	
	/** Valor da compra */
	private CSIBigDecimal valor;
	
	/** Códigos das Formas a serem deixadas ativas */ 
	private String[] codigosFormas;

	/** Indicador do calculo do dígito verificador**/ 
	private boolean indicadorCalculoDV;
	
	/** Indica se a empresa permite venda para qualquer valor informado **/
	private boolean indPermissaoVendaQQValor;


	private static final long serialVersionUID = 7695803806317437261L;
	
	/**
	 * Telefone, ddd and valor are not set here and stay null until their setters are called.
	 */
	public DadosCreditoDigital(String codEmp, String nomeEmp, String[] codigosFormas, boolean indCalcDV, boolean indPermVendaQQValor){
		this.setCodigoEmpresa(codEmp);
		this.setNomeEmpresa(nomeEmp);
		// The array is stored as given, so later changes by the caller to its elements are seen by
		// this object.
		this.setCodigosFormas(codigosFormas);		
		this.setIndicadorCalculoDV(indCalcDV);
		this.setIndPermissaoVendaQQValor(indPermVendaQQValor);
	}
	
	/**
	 * Obtém o código da Empresa.
	 * @return Retorna o código da Empresa.
	 */
	public String getCodigoEmpresa() {
		return codigoEmpresa;
	}

	/**
	 * Obtém os códigos das Formas deixadas ativas. 
	 * @return Retorna o códigos das Formas deixadas ativas.
	 */
	public String[] getCodigosFormas() {
		// Returns the array held internally, not a copy, and may be null if null was passed in.
		return codigosFormas;
	}

	/**
	 * Obtém o DDD do Telefone para contato. 
	 * @return Retorna o DDD do Telefone para contato.
	 */
	public String getDdd() {
		return ddd;
	}
	
	/**
	 * Obtém o nome da Empresa. 
	 * @return Retorna o nome da Empresa.
	 */
	public String getNomeEmpresa() {
		return nomeEmpresa;
	}
	
	/**
	 * Obtém o telefone para contato. 
	 * @return Retorna o telefone para contato.
	 */
	public String getTelefone() {
		return telefone;
	}
	
	/**
	 * Obtém o Valor da compra.
	 * @return Retorna o Valor da compra.
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}

	/**
	 * Obtém o indicador para calculo do dígito verificador.
	 * @return Retorna o indicador para calculo do dígito verificador.
	 */
	public boolean isIndicadorCalculoDV() {
		return indicadorCalculoDV;
	}
	
	/**
	 * Obtém o indicador de permissão de venda de qualquer valor informado.
	 * @return Retorna o indicador de permissão de venda de qualquer valor informado.
	 */
	public boolean isIndPermissaoVendaQQValor() {
		return indPermissaoVendaQQValor;
	}

	
	/**
	 * Define o código da Empresa.
	 * @param newCodigoEmpresa.
	 */
	public void setCodigoEmpresa(String newCodigoEmpresa) {
		this.codigoEmpresa = newCodigoEmpresa;
	}

	/**
	 * Define os códigos da Formas deixadas ativas.
	 * @param newCodigosFormas
	 */
	public void setCodigosFormas(String[] newCodigosFormas) {
		this.codigosFormas = newCodigosFormas;
	}
	
	/**
	 * Define o DDD do Telefone para contato. 
	 * @param newDdd.
	 */
	public void setDdd(String newDdd) {
		this.ddd = newDdd;
	}
	
	/**
	 * Define o indicador para calculo do dígito verificador.
	 * @param newIndicadorCalculoDV
	 */
	public void setIndicadorCalculoDV(boolean newIndicadorCalculoDV) {
		this.indicadorCalculoDV = newIndicadorCalculoDV;
	}

	/**
	 * Define o indicador de permissão de venda de qualquer valor informado.
	 * @param newIndPermissaoVendaQQValor
	 */
	public void setIndPermissaoVendaQQValor(boolean newIndPermissaoVendaQQValor) {
		this.indPermissaoVendaQQValor = newIndPermissaoVendaQQValor;
	}

	/**
	 * Define o nome da Empresa.
	 * @param newNomeEmpresa.
	 */
	public void setNomeEmpresa(String newNomeEmpresa) {
		this.nomeEmpresa = newNomeEmpresa;
	}
	
	/**
	 * Define o telefone para contato.
	 * @param newTelefone.
	 */
	public void setTelefone(String newTelefone) {
		this.telefone = newTelefone;
	}
	
	/**
	 * Define o Valor da compra.
	 * @param newValor.
	 */
	public void setValor(CSIBigDecimal newValor) {
		this.valor = newValor;
	}
	
}
