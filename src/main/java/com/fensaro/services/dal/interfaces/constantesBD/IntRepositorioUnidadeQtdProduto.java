/*
 * Declares the same set of operations as IntRepositorioUnidadeEmbalagem, with
 * ConstanteBDUnidadeQuantidadeProduto in place of the packaging unit type. It keys records by
 * Chave and builds on IntRepositorioGeral.
 */
package com.fensaro.services.dal.interfaces.constantesBD;

import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioUnidadeQtdProduto
	extends IntRepositorioGeral
{
	void atualiza( ConstanteBDUnidadeQuantidadeProduto unidadeQuantidadeProduto )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	Collection busca()
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	ConstanteBDUnidadeQuantidadeProduto busca( Chave chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	/**
	 * Returns a Collection for a given descricao, so the caller must handle several results; it
	 * also declares ExcecaoObjetoInexistente.
	 */
	Collection buscaPorDesc( String descricao )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	/**
	 * Gives a boolean and declares only ExcecaoErroCAD, unlike the busca overloads.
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

	String getIdentificador()
		throws ExcecaoErroCAD;

	/**
	 * Only inclui declares ExcecaoObjetoJaExistente; atualiza declares ExcecaoObjetoInexistente
	 * instead.
	 */
	void inclui( ConstanteBDUnidadeQuantidadeProduto unidadeQuantidadeProduto )
		throws ExcecaoObjetoJaExistente,
		ExcecaoErroCAD;
}
