/*
 * Mutable holder with a button code and four text fields for the guest and the couple, set and
 * read through accessors that do no checking.
 */
package com.fensaro.components.pointOfSale.screens;

/**
 * Resposta da TelaDadosResgateListaCasamento: o botao usado (tipoRetorno) e os dados do convidado e dos noivos.
 */
public class RetornoTelaDadosResgateListaCasamento
{
	/**
	 * Until setTipoRetorno runs this is 0, and the text fields are null.
	 */
	private int tipoRetorno;
	private String cpfConvidado;
	private String nomeConvidado;
	private String nomeNoivo;
	private String nomeNoiva;

	public int getTipoRetorno()
	{
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno)
	{
		this.tipoRetorno = tipoRetorno;
	}

	public String getCpfConvidado()
	{
		return cpfConvidado;
	}

	public void setCpfConvidado(String cpfConvidado)
	{
		this.cpfConvidado = cpfConvidado;
	}

	public String getNomeConvidado()
	{
		return nomeConvidado;
	}

	public void setNomeConvidado(String nomeConvidado)
	{
		this.nomeConvidado = nomeConvidado;
	}

	public String getNomeNoivo()
	{
		return nomeNoivo;
	}

	public void setNomeNoivo(String nomeNoivo)
	{
		this.nomeNoivo = nomeNoivo;
	}

	public String getNomeNoiva()
	{
		return nomeNoiva;
	}

	public void setNomeNoiva(String nomeNoiva)
	{
		this.nomeNoiva = nomeNoiva;
	}
}
