package com.fensaro.info.tiposGerais;

/**
 * Objeto persistente que tambem pode ser comparado.
 */
public interface PersistenteComparavel extends Persistente, Comparable{
	
}
