/*
 * Holds the fields of one customer record as plain properties with getters and setters, with no
 * validation or behaviour of its own.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

public class EntradaTelaConsultaClienteSAP {

	private String numeroConta;
	private String telefone;
	private String plataforma;
	private String empresa;
	private String nomeCliente;
	private String logradouro;
	private String numeroEndereco;
	private String complementoEndereco;
	private String bairro;
	private String cidade;
	private String cep;
	private String uf;
	private String cpfCnpj;
	private String status;
	/**
	 * The only non-String field; like every other field it stays null until its setter is called.
	 */
	private CSIBigDecimal valorPagamento;

	/**
	 * Each getter returns the stored reference as is, so a field that was never set comes back as
	 * null.
	 */
	public String getBairro() {
		return bairro;
	}

	public String getCep() {
		return cep;
	}

	public String getCidade() {
		return cidade;
	}

	public String getComplementoEndereco() {
		return complementoEndereco;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public String getEmpresa() {
		return empresa;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public String getNumeroEndereco() {
		return numeroEndereco;
	}

	public String getPlataforma() {
		return plataforma;
	}

	public String getStatus() {
		return status;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getUf() {
		return uf;
	}

	public CSIBigDecimal getValorPagamento() {
		return valorPagamento;
	}

	/**
	 * Setters assign without checks: null, empty or repeated values are stored as given, and the
	 * last call wins.
	 */
	public void setBairro(String newBairro) {
		bairro = newBairro;
	}

	public void setCep(String newCep) {
		cep = newCep;
	}

	public void setCidade(String newCidade) {
		cidade = newCidade;
	}

	public void setComplementoEndereco(String newComplementoEndereco) {
		complementoEndereco = newComplementoEndereco;
	}

	public void setCpfCnpj(String newCpfCnpj) {
		cpfCnpj = newCpfCnpj;
	}

	public void setEmpresa(String newEmpresa) {
		empresa = newEmpresa;
	}

	public void setLogradouro(String newLogradouro) {
		logradouro = newLogradouro;
	}

	public void setNomeCliente(String newNomeCliente) {
		nomeCliente = newNomeCliente;
	}

	public void setNumeroConta(String newNumeroConta) {
		numeroConta = newNumeroConta;
	}

	public void setNumeroEndereco(String newNumeroEndereco) {
		numeroEndereco = newNumeroEndereco;
	}

	public void setPlataforma(String newPlataforma) {
		plataforma = newPlataforma;
	}

	public void setStatus(String newStatus) {
		status = newStatus;
	}

	public void setTelefone(String newTelefone) {
		telefone = newTelefone;
	}

	public void setUf(String newUf) {
		uf = newUf;
	}

	/**
	 * Stores the caller's CSIBigDecimal reference itself, so that object is shared with whoever
	 * passed it.
	 */
	public void setValorPagamento(CSIBigDecimal newValorPagamento) {
		this.valorPagamento = newValorPagamento;
	}
	
}
