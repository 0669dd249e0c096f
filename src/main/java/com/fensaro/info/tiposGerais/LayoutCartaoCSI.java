/*
 * Cuts card fields out of a track string by fixed character positions, with codes for three card
 * types.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Extrai os campos (loja, número, senha e tipo) da trilha de um cartão CSI
 * a partir de posições fixas.
 */
public class LayoutCartaoCSI
{
	private String trilha;
	public static final String OPERADOR = "83";
	public static final String FISCAL = "86";
	public static final String GERENTE = "90";

	public LayoutCartaoCSI(String trilhaCartao) throws ExcecaoStringInvalido
	{
		// Only null is rejected here; a track shorter than 31 characters makes getSenha throw
		// StringIndexOutOfBoundsException, and shorter tracks also break the other getters.
		if (trilhaCartao == null)
		{
			throw (new ExcecaoStringInvalido());
		}
		else
		{
			this.trilha = trilhaCartao;
		}
	}

	public String getLoja()
	{
		return this.trilha.substring(4,8);
	}
	
	public String getNumeroCartao()
	{
		return this.trilha.substring(12,15);
	}

	public String getSenha()
	{
		return this.trilha.substring(25,31);
	}
	
	public String getTipoCartao()
	{
		return this.trilha.substring(21,23);
	}

	public static void main(String[] args)
	{
		try
		{
			// For this track, loja is "9999", number "002", senha "123456" and type "90", which
			// equals GERENTE.
			LayoutCartaoCSI cartao = new LayoutCartaoCSI("0000999900000020012999000123456000000");
			System.out.println(cartao.getNumeroCartao());
			System.out.println(cartao.getSenha());
			System.out.println(cartao.getTipoCartao());
			System.out.println(cartao.getLoja());
		}
		catch (Throwable t)
		{
			System.out.println("ExcecaoGerada:" + t);
			t.printStackTrace();
		}
	}
}
