package com.fensaro.components.cmos.pos;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Serializable holder of client, address and payment data. Setters store what they receive with no
 * checks, so any field may be null or empty.
 */
public class DadosClienteSAP implements Serializable {
	
	/**
	 * Código da Plataforma na qual a mensagem será direcionada  
	 */
	private String plataforma;
	
	/**
	 * Nome da empresa 
	 */
	private String empresa;
	
	/**
	 * Nome do Cliente. 
	 */
    private String nomeCliente;
    
    /**
     * Logradouro do cliente. 
     */
	private String logradouro;	

    /**
     * Número do enderço do cliente. 
     */
	private String numeroEndereco;
	
    /**
     * Complemento do endereço do cliente. 
     */
	private String complementoEndereco;
	
    /**
     * Bairro do cliente.
     */
	private String bairro;
	
    /**
     * Cidade do cliente. 
     */
	private String cidade;
    
    /**
     * Cep do cliente. 
     */
	private String cep;
	
    /**
     * Estado do cliente.
     */
	private String uf;
	
    /**
     * CPF/CNPJ do cliente. 
     */
	private String cpfCnpj;
	
	/**
	 * Status da consulta
	 */
	private String status;
	
	/**
	 * Tipo de pessoa
	 */
	private int tipoPessoa;
	
	/**
	 * Número da conta do cliente 
	 */
	private String numeroConta;
	
	/**
	 * Valor a ser pago
	 */
	private CSIBigDecimal valor;
	
	/**
	 * Contato telefônico
	 */
	private String telefone;
	
	/**
	 * Codes meant for tipoPessoa. The field is a plain int and setTipoPessoa accepts any value,
	 * and the default 0 matches neither constant. The class's serialVersionUID is fixed so earlier
	 * serialized forms stay readable; changing it breaks them.
	 */
	public static final int TIPO_PESSOA_FISICA = 1;
	public static final int TIPO_PESSOA_JURIDICA = 2;		
	
	/**
	 * @serial
	 */
	private static final long serialVersionUID = -3147354821183725677L;
	
	/**
	 * @return Returns the bairro.
	 */
	public String getBairro() {
		return bairro;
	}
	/**
	 * @return Returns the cep.
	 */
	public String getCep() {
		return cep;
	}
	/**
	 * @return Returns the cidade.
	 */
	public String getCidade() {
		return cidade;
	}
	/**
	 * @return Returns the complementoEndereco.
	 */
	public String getComplementoEndereco() {
		return complementoEndereco;
	}
	/**
	 * @return Returns the cpfCnpj.
	 */
	public String getCpfCnpj() {
		return cpfCnpj;
	}
	/**
	 * @return Returns the empresa.
	 */
	public String getEmpresa() {
		return empresa;
	}
	/**
	 * @return Returns the logradouro.
	 */
	public String getLogradouro() {
		return logradouro;
	}
	/**
	 * @return Returns the nomeCliente.
	 */
	public String getNomeCliente() {
		return nomeCliente;
	}
	/**
	 * @return Returns the numeroConta.
	 */
	public String getNumeroConta() {
		return numeroConta;
	}
	/**
	 * @return Returns the numeroEndereco.
	 */
	public String getNumeroEndereco() {
		return numeroEndereco;
	}
	/**
	 * @return Returns the plataforma.
	 */
	public String getPlataforma() {
		return plataforma;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * @return Retorna o telefone
	 */
	public String getTelefone() {
		return telefone;
	}
	
	/**
	 * @return Returns the tipoPessoa.
	 */
	public int getTipoPessoa() {
		// Returns 0 when the type was never set, which equals neither TIPO_PESSOA_FISICA nor
		// TIPO_PESSOA_JURIDICA.
		return tipoPessoa;
	}
	/**
	 * @return Returns the uf.
	 */
	public String getUf() {
		return uf;
	}
	
	/**
	 * @return Retorna o valor
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}
	
	/**
	 * @param newBairro The bairro to set.
	 */
	public void setBairro(String newBairro) {
		this.bairro = newBairro;
	}
	/**
	 * @param newCep The cep to set.
	 */
	public void setCep(String newCep) {
		this.cep = newCep;
	}
	/**
	 * @param newCidade The cidade to set.
	 */
	public void setCidade(String newCidade) {
		this.cidade = newCidade;
	}
	/**
	 * @param newComplementoEndereco The complementoEndereco to set.
	 */
	public void setComplementoEndereco(String newComplementoEndereco) {
		this.complementoEndereco = newComplementoEndereco;
	}
	/**
	 * @param newCpfCnpj The cpfCnpj to set.
	 */
	public void setCpfCnpj(String newCpfCnpj) {
		this.cpfCnpj = newCpfCnpj;
	}
	/**
	 * @param newEmpresa The empresa to set.
	 */
	public void setEmpresa(String newEmpresa) {
		this.empresa = newEmpresa;
	}
	/**
	 * @param newLogradouro The logradouro to set.
	 */
	public void setLogradouro(String newLogradouro) {
		this.logradouro = newLogradouro;
	}

	/**
	 * @param newNomeCliente The nomeCliente to set.
	 */
	public void setNomeCliente(String newNomeCliente) {
		this.nomeCliente = newNomeCliente;
	}
	/**
	 * @param newNumeroConta The numeroConta to set.
	 */
	public void setNumeroConta(String newNumeroConta) {
		this.numeroConta = newNumeroConta;
	}
	/**
	 * @param newNumeroEndereco The numeroEndereco to set.
	 */
	public void setNumeroEndereco(String newNumeroEndereco) {
		this.numeroEndereco = newNumeroEndereco;
	}
	/**
	 * @param newPlataforma The plataforma to set.
	 */
	public void setPlataforma(String newPlataforma) {
		this.plataforma = newPlataforma;
	}

	/**
	 * @param newStatus The status to set.
	 */
	public void setStatus(String newStatus) {
		this.status = newStatus;
	}
	
	/**
	 * @param newTelefone The telefone to set. 
	 */
	public void setTelefone(String newTelefone) {
		this.telefone = newTelefone;
	}
	
	/**
	 * @param newTipoPessoa The tipoPessoa to set.
	 */
	public void setTipoPessoa(int newTipoPessoa) {
		this.tipoPessoa = newTipoPessoa;
	}
	/**
	 * @param newUf The uf to set.
	 */
	public void setUf(String newUf) {
		this.uf = newUf;
	}
	/**
	 * @param newValor The valor to set.
	 */
	public void setValor(CSIBigDecimal newValor) {
		this.valor = newValor;
	}
}
