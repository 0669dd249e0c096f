/*
 * Declares a single read of a Collection that may fail with ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.autorizadoraCartao;

import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.util.Collection;

public interface IntRepositorioAutorizadoraCartao 
{
	Collection busca() throws ExcecaoErroCAD;
}
