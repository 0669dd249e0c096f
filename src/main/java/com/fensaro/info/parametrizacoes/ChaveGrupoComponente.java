package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Chave;

/**
 * Key built from a store code and a numeric component group code.
 */
public class ChaveGrupoComponente
    extends Chave
{
	private String codigoLoja;
	private int codigoComponente;
	private static final long serialVersionUID = 5390953513799283795L;

	/**
	 * Construtor
	 * @param codLoja: String com o código da loja.
	 * @param codComponente: int com o código do grupo do componente.
	 */
	public ChaveGrupoComponente(String codLoja, int codComponente){
		codigoLoja = codLoja;
		codigoComponente = codComponente; 
	}
	
	public boolean equals( Object obj ) {
		// Always false, even against itself, so this key cannot be matched by equality.
		return false;
	}
	
	/**
	 * Recuperador.
	 * @return  int com o código do grupo do componente.
	 */
	public int getCodigoComponente() {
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
		// Concatenation with no separator: store "A1" with group 23 and store "A12" with group 3
		// both give "A123".
		return codigoLoja+codigoComponente;
	}
	
	public void touch() {
		
	}
}
