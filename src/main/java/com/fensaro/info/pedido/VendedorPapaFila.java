/*
 * Holds a seller's code, chapa and an edit permission flag as a serializable value, with setters
 * that reject null input by throwing ExcecaoDadoInvalido.
 */
package com.fensaro.info.pedido;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;

public class VendedorPapaFila implements Serializable {
	
	private static final long serialVersionUID = -471512925343024768L;
	
	private String codigo;
	private String chapa;
	private String permiteEdicao;
	
	/**
	 * Flag values accepted by setPermiteEdicao.
	 */
	public static final String PERMITE_EDICAO = "S";
	public static final String NAO_PERMITE_EDICAO = "N";
	
	public String getCodigo() {
		return codigo;
	}
	
	public void setCodigo(String codigo) throws ExcecaoDadoInvalido {
		if (codigo == null)
			throw new ExcecaoDadoInvalido("Código do vendedor inválido.");
		this.codigo = codigo;
	}
	
	public String getChapa() {
		return chapa;
	}
	
	public void setChapa(String chapa) throws ExcecaoDadoInvalido {
		if (chapa == null)
			throw new ExcecaoDadoInvalido("Chapa do vendedor inválido.");
		this.chapa = chapa;
	}
	
	public String getPermiteEdicao() {
		return permiteEdicao;
	}
	
	public void setPermiteEdicao(String permiteEdicao) throws ExcecaoDadoInvalido {
		// "S" passes in either case and with surrounding spaces, but "N" must match exactly; the
		// value is stored untrimmed, so " s " is kept as " s ", while "n" or " N" is rejected.
		if (permiteEdicao == null || permiteEdicao.trim().equalsIgnoreCase("") || (!permiteEdicao.trim().equalsIgnoreCase("S") && !permiteEdicao.equals("N")))
			throw new ExcecaoDadoInvalido("Flag inválida para controle, se permite edição do vendedor no pdv.");
		this.permiteEdicao = permiteEdicao;
	}
	
}
