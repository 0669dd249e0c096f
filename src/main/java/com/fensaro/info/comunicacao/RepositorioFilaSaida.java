/*
 * Narrows RepositorioFilaGenerica to a distinct type without adding any operations.
 */
package com.fensaro.info.comunicacao;

public interface RepositorioFilaSaida
	extends RepositorioFilaGenerica 
{

}
