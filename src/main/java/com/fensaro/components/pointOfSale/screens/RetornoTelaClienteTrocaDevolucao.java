/*
 * Mutable holder that a customer screen fills and its caller then reads: an int button code plus
 * identity, contact and address fields. Each field has a plain getter and setter with no checks.
 * Until set, tipoRetorno is 0 and every other field is null, so readers must handle null values.
 */
package com.fensaro.components.pointOfSale.screens;

import java.util.Date;

/**
 * Resposta das telas de dados do cliente da troca/devolucao (TelaDadosClienteTrocaDevolucao, TelaDadosClienteTroca):
 * o botao usado (tipoRetorno) e os dados informados.
 */
public class RetornoTelaClienteTrocaDevolucao
{
	/**
	 * Code of the button used, assigned by the screen. 0 is also the Java default, so a value
	 * never set reads the same as a set 0.
	 */
	private int tipoRetorno;
	private String codCliente;
	private String nomeCliente;
	private String rg;
	private String orgaoEmissor;
	private String telefone;
	/**
	 * The Date is kept by reference: the getter returns the same object that was set, so a caller
	 * changing it changes what this holder reports.
	 */
	private Date dataNascimento;
	/**
	 * Street text, held separately from numero and bairro. This class never joins them.
	 */
	private String endereco;
	private String numero;
	private String bairro;
	private String cep;
	private String cidade;
	private String estado;
	/**
	 * Municipality code, held apart from the cidade name. Nothing here checks that the two agree.
	 */
	private String codMunicipio;

	public int getTipoRetorno()
	{
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno)
	{
		this.tipoRetorno = tipoRetorno;
	}

	public String getCodCliente()
	{
		return codCliente;
	}

	public void setCodCliente(String codCliente)
	{
		this.codCliente = codCliente;
	}

	public String getNomeCliente()
	{
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente)
	{
		this.nomeCliente = nomeCliente;
	}

	public String getRg()
	{
		return rg;
	}

	public void setRg(String rg)
	{
		this.rg = rg;
	}

	public String getOrgaoEmissor()
	{
		return orgaoEmissor;
	}

	public void setOrgaoEmissor(String orgaoEmissor)
	{
		this.orgaoEmissor = orgaoEmissor;
	}

	public String getTelefone()
	{
		return telefone;
	}

	public void setTelefone(String telefone)
	{
		this.telefone = telefone;
	}

	public Date getDataNascimento()
	{
		return dataNascimento;
	}

	public void setDataNascimento(Date dataNascimento)
	{
		this.dataNascimento = dataNascimento;
	}

	public String getEndereco()
	{
		return endereco;
	}

	public void setEndereco(String endereco)
	{
		this.endereco = endereco;
	}

	public String getNumero()
	{
		return numero;
	}

	public void setNumero(String numero)
	{
		this.numero = numero;
	}

	public String getBairro()
	{
		return bairro;
	}

	public void setBairro(String bairro)
	{
		this.bairro = bairro;
	}

	public String getCep()
	{
		return cep;
	}

	public void setCep(String cep)
	{
		this.cep = cep;
	}

	public String getCidade()
	{
		return cidade;
	}

	public void setCidade(String cidade)
	{
		this.cidade = cidade;
	}

	public String getEstado()
	{
		return estado;
	}

	public void setEstado(String estado)
	{
		this.estado = estado;
	}

	public String getCodMunicipio()
	{
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio)
	{
		this.codMunicipio = codMunicipio;
	}
}
