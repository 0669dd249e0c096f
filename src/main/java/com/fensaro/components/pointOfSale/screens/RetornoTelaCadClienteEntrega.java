/*
 * Carries what a customer and delivery registration screen returns: the customer's personal data
 * and address, a separate delivery address with receiver name and reference, and a tipoRetorno
 * code. Callers fill it through setters and read it through getters, none of which check their
 * input. toString renders every field as one "label = value" line.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Endereco;

public class RetornoTelaCadClienteEntrega {

	/**
	 * Only nome starts as an empty string; every other reference field starts null, so on a fresh
	 * instance getNome returns "" and the other object getters return null.
	 */
	private String nome = "";
	private CodigoPessoa cpf_cgc;
	private String rg;
	private Endereco enderecoCliente;
	private String telefone;
	private Data dataNascimento;
	private String ocupação;
	private String estadoCivil;
	private Endereco enderecoEntrega;
	private String nomeRecebedor;
	private String referencia;
	/**
	 * Starts at 0, the same value as BUTTON_OK below; setTipoRetorno accepts any int.
	 */
	private int tipoRetorno = 0;
	
	private static final int BUTTON_OK = 0;
	private static final int BUTTON_CANCEL = 1;
	
	public CodigoPessoa getCPFCGC()
	{
		return this.cpf_cgc;
	}
	
	public Data getDataNascimento()
	{
		return this.dataNascimento;
	}
	
	public Endereco getEnderecoCliente()
	{
		return this.enderecoCliente;
	}

	public Endereco getEnderecoEntrega()
	{
		return this.enderecoEntrega;
	}

	public String getEstadoCivil()
	{
		return this.estadoCivil;
	}

	public String getNome()
	{
		return this.nome;
	}

	public String getNomeRecebedor()
	{
		return this.nomeRecebedor;
	}

	public String getOcupação()
	{
		return this.ocupação;
	}

	public String getReferencia()
	{
		return this.referencia;
	}

	public String getRg()
	{
		return this.rg;
	}

	public String getTelefone()
	{
		return this.telefone;
	}

	public int getTipoRetorno()
	{
		return this.tipoRetorno;
	}

	public void setCPFCGC(CodigoPessoa newCpf)
	{
		this.cpf_cgc = newCpf;
	}

	public void setDataNascimento(Data newDataNascimento)
	{
		this.dataNascimento = newDataNascimento;
	}

	public void setEnderecoCliente(Endereco newEndereco)
	{
		this.enderecoCliente = newEndereco;
	}

	public void setEnderecoEntrega(Endereco newEnderecoEntrega)
	{
		this.enderecoEntrega = newEnderecoEntrega;
	}

	public void setEstadoCivil(String newEstadoCivil)
	{
		this.estadoCivil = newEstadoCivil;
	}

	public void setNome(String newNome)
	{
		this.nome = newNome;
	}

	public void setNomeRecebedor(String newNomeRecebedor)
	{
		this.nomeRecebedor = newNomeRecebedor;
	}

	public void setOcupação(String newOcupação)
	{
		this.ocupação = newOcupação;
	}

	public void setReferencia(String newReferencia)
	{
		this.referencia = newReferencia;
	}

	public void setRg(String newRg)
	{
		this.rg = newRg;
	}

	public void setTelefone(String newTelefone)
	{
		this.telefone = newTelefone;
	}

	public void setTipoRetorno(int newTipoRetorno)
	{
		this.tipoRetorno = newTipoRetorno;
	}
	/**
	 * Appends one line per field. CPF/CGC and the customer address are null-checked explicitly,
	 * while the other fields rely on string concatenation. Concatenation writes "null" for a null
	 * reference and calls toString otherwise. A fresh instance therefore yields "Nome = " followed
	 * by "null" for every other text or object field and ends with "Tipo de Retorno = 0".
	 */
	public String toString()
	{
		String retorno = "";
		retorno += "Nome = " + this.getNome() + "\n";
		retorno += "CPF/CGC = ";
		// toString dispatches on the runtime object, so the cast to Codigo does not change which
		// toString runs.
		if (this.getCPFCGC() != null)
			retorno += ((Codigo) this.getCPFCGC()).toString() + "\n";
		else
			retorno += "null" + "\n";
		retorno += "RG = " + this.getRg() + "\n";
		retorno += "Endereco = ";
		if (this.getEnderecoCliente() != null)
			retorno += this.getEnderecoCliente().toString() + "\n";
		else
			retorno += "null" + "\n";
		retorno += "Telefone = " + this.getTelefone() + "\n";
		// Data Nascimento and Endereco Entrega are concatenated without a check, and a null prints
		// as "null", the same text the explicit checks above write.
		retorno += "Data Nascimento = " + this.getDataNascimento() + "\n"; 
		retorno += "Ocupacao = " + this.getOcupação() + "\n";
		retorno += "Estado Civil = " + this.getEstadoCivil() + "\n";
		retorno += "Endereco Entrega= " + this.getEnderecoEntrega() + "\n";
		retorno += "Nome Recebedor = " + this.getNomeRecebedor() + "\n";
		retorno += "Referencia = " + this.getReferencia() + "\n";
		retorno += "Tipo de Retorno = " + this.getTipoRetorno()+ "\n";
		return retorno;
	}
}
