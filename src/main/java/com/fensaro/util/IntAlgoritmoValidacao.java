package com.fensaro.util;

/**
 * Interface utilizada para validação de algoritmo.
 */
public interface IntAlgoritmoValidacao	{

	/**
	 * Returns whether codigo passes the implementing algorithm.
	 */
	public boolean validaAlgoritmo(String codigo);

}
