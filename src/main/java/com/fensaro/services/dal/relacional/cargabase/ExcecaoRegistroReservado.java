package com.fensaro.services.dal.relacional.cargabase;

/**
 * Excecao lancada quando o registro que esta sendo buscado no banco de dados esta reservado. 
 */
public class ExcecaoRegistroReservado extends Exception{
	
	/**
	 * Carries no message or cause; the type alone signals the reserved row.
	 */
	private static final long serialVersionUID = 1L;

}
