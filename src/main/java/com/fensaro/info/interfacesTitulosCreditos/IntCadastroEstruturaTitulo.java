/*
 * A lookup contract for title structures keyed by a string identifier. consulta answers whether
 * one exists, busca returns it, and the two list calls return raw Collections, either filtered by
 * bordero type or unfiltered.
 */
package com.fensaro.info.interfacesTitulosCreditos;

import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntCadastroEstruturaTitulo extends IntFuncoesBasicasBancosTitulos {
	/**
	 * It returns a boolean and does not declare ExcecaoObjetoInexistente, unlike busca.
	 */
	public boolean consulta (String idf) throws ExcecaoErroCAD;
	public EstruturaTitulo busca (String idf) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public Collection buscaPorTipoBordero (byte tipoBordero) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public Collection buscaTodos() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
}
