/*
 * Declares the repository contract for ConstanteBDUnidadeEmbalagem records keyed by Chave:
 * existence check, lookup by key, by description or all, insert, update, delete and an identifier
 * getter. It builds on IntRepositorioGeral.
 */
package com.fensaro.services.dal.interfaces.constantesBD;

import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioUnidadeEmbalagem
	extends IntRepositorioGeral
{
	/**
	 * Declares only ExcecaoErroCAD, so a caller can test a key without handling
	 * ExcecaoObjetoInexistente.
	 */
	boolean consulta( Chave chave )
		throws ExcecaoErroCAD;

	/**
	 * This is the only member that declares ExcecaoIntegridadeReferencial.
	 */
	void exclui( Chave chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD,
		ExcecaoIntegridadeReferencial;

	Collection busca()
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	void atualiza( ConstanteBDUnidadeEmbalagem unidadeEmbalagem )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	ConstanteBDUnidadeEmbalagem busca( Chave chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	/**
	 * Returns a Collection rather than one unit for a given descricao, and declares
	 * ExcecaoObjetoInexistente as well.
	 */
	Collection buscaPorDesc( String descricao )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	String getIdentificador()
		throws ExcecaoErroCAD;

	void inclui( ConstanteBDUnidadeEmbalagem unidadeEmbalagem )
		throws ExcecaoObjetoJaExistente,
		ExcecaoErroCAD;
}
