/*
 * Receipt details for payment by cheque, adding the cheque number, bank, branch, checking account,
 * client name and CPF/CNPJ to the common InfoRecebimento fields. Every value is a plain String,
 * stored as given, with no validation or formatting.
 */
package com.fensaro.info.movimento;

public class Cheque extends InfoRecebimento{

	private String numeroCheque;
	private String banco;
	private String agencia;
	private String contaCorrente;
	private String nomeCliente;
	private String cpfCnpj;

	public String getAgencia() {
		return agencia;
	}
	public String getBanco() {
		return banco;
	}
	public String getContaCorrente() {
		return contaCorrente;
	}
	public String getCpfCnpj() {
		return cpfCnpj;
	}
	public String getNomeCliente() {
		return nomeCliente;
	}
	public String getNumeroCheque() {
		return numeroCheque;
	}
	public void setAgencia(String newAgencia) {
		agencia = newAgencia;
	}
	public void setBanco(String newBanco) {
		banco = newBanco;
	}
	public void setContaCorrente(String newContaCorrente) {
		contaCorrente = newContaCorrente;
	}
	public void setCpfCnpj(String newCpfCnpj) {
		cpfCnpj = newCpfCnpj;
	}
	public void setNomeCliente(String newNomeCliente) {
		nomeCliente = newNomeCliente;
	}
	public void setNumeroCheque(String newNumeroCheque) {
		numeroCheque = newNumeroCheque;
	}
}
