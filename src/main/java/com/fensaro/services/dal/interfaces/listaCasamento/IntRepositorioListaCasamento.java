/*
 * Declares three queries over ListaCasamento data. They fetch one list by its String code, list
 * active ones for an Integer identifier as a raw ArrayList, and read an Integer expiry-days
 * parameter.
 */
package com.fensaro.services.dal.interfaces.listaCasamento;

import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.util.ArrayList;

public interface IntRepositorioListaCasamento {
	public abstract ListaCasamento busca (String codLista)
	throws ExcecaoErroCAD;
	
	public abstract ArrayList consultaListasAtivas(Integer codIdentificador)
	throws ExcecaoErroCAD;

	public abstract Integer consultaParametroDiasExpiracaoListas()
	throws ExcecaoErroCAD;
	
	
}
