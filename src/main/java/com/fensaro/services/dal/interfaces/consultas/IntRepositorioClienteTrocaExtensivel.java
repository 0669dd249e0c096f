/*
 * Declares two lookups that each return one ClienteTrocaExtensivel: one by a CPF/CNPJ string and
 * one by RG plus a birth Data. Both declare ExcecaoErroCAD and ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.interfaces.consultas;

import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntRepositorioClienteTrocaExtensivel extends IntRepositorioGeral
{
	ClienteTrocaExtensivel consultarClienteTrocaExtensivelCpfCnpj( String cpfCnpj )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	
	/**
	 * Takes the RG and the birth date together as a single lookup key.
	 */
	ClienteTrocaExtensivel consultarClienteTrocaExtensivelPorRgNasc( String rg, Data dataNascimento )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
}
