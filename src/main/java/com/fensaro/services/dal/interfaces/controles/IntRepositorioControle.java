/*
 * Declares a single query, buscaParametroLojas, that takes a raw Vector and an int id and returns
 * a raw List, so callers must cast the elements themselves.
 */
package com.fensaro.services.dal.interfaces.controles;

import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.List;
import java.util.Vector;

public interface IntRepositorioControle extends IntRepositorioGeral {
	public List buscaParametroLojas(Vector lojas, int idParametro)
		throws ExcecaoObjetoInexistente,	ExcecaoErroCAD;

}
