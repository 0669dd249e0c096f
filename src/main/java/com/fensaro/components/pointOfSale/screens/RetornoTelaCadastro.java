/*
 * Carries a registration screen's result: a name, a CodigoPessoa, an Endereco and a tipoRetorno
 * code. The values are set and read through plain accessors.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Endereco;

public class RetornoTelaCadastro {

	private String nome = "";
	private CodigoPessoa cpf_cgc;
	private Endereco endereco;
	private int tipoRetorno = 0;
	private static final int BUTTON_OK = 0;
	private static final int BUTTON_CANCEL = 1;

	public CodigoPessoa getCpf_cgc() {
		return cpf_cgc;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public String getNome() {
		return nome;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setCpf_cgc(CodigoPessoa newCpf_cgc) {
		cpf_cgc = newCpf_cgc;
	}

	public void setEndereco(Endereco newEndereco) {
		endereco = newEndereco;
	}

	public void setNome(String newNome) {
		nome = newNome;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	/**
	 * Writes four "label = value" lines. A null CPF/CGC or address prints as "null", so a fresh
	 * instance gives "Nome = ", "CPF/CGC = null", "Endereco = null" and "Tipo de Retorno = 0".
	 */
	public String toString() {
		String retorno = "";
		retorno += "Nome = " + this.getNome() + "\n";
		retorno += "CPF/CGC = ";
		if (this.getCpf_cgc() != null)
			retorno += ((Codigo) this.getCpf_cgc()).toString() + "\n";
		else
			retorno += "null" + "\n";
		retorno += "Endereco = ";
		if (this.getEndereco() != null)
			retorno += this.getEndereco().toString() + "\n";
		else
			retorno += "null" + "\n";
		retorno += "Tipo de Retorno = " + this.getTipoRetorno() + "\n";
		return retorno;
	}
}
