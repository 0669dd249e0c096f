package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Chave;

/**
 * Key built from a store code and a component code, both kept as strings.
 */
public class ChaveConfComponente
    extends Chave
{
	private String codigoLoja;
	private String codigoComponente;
	private static final long serialVersionUID = -1940604745446381592L;

	/**
	 * Construtor
	 * @param codLoja: String com o código da loja.
	 * @param codComponente: String com o código do componente.
	 */
	public ChaveConfComponente(String codLoja, String codComponente){
		codigoLoja = codLoja;
		codigoComponente = codComponente; 
	}
	
	public boolean equals( Object obj ) {
		// Always false, even for the same instance, so equality-based lookups such as collections
		// or maps will not match this key.
		return false;
	}
	
	/**
	 * Recuperador.
	 * @return  String com o código do componente.
	 */
	public String getCodigoComponente() {
		return codigoComponente;
	}
	
	/**
	 * Recuperador.
	 * @return  String com o código da loja.
	 */
	public String getCodigoLoja() {
		return codigoLoja;
	}
	
	public String toString( ) {
		// Plain concatenation with no separator, so different pairs such as "1"+"23" and "12"+"3"
		// give the same text.
		return codigoLoja+codigoComponente;
	}
	
	public void touch() {
		
	}
}
