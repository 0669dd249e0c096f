/*
 * Declares the repository contract for Banco records keyed by Chave, built on IntRepositorioGeral:
 * existence checks, lookup of one record or all, insert, update, delete and an identifier getter.
 * Only exclui declares ExcecaoIntegridadeReferencial, and only inclui declares
 * ExcecaoObjetoJaExistente.
 */
package com.fensaro.services.dal.interfaces.bancos;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioBancos extends IntRepositorioGeral
{
	/**
	 * Reports presence as a boolean and declares only ExcecaoErroCAD, unlike busca(Chave), which
	 * also declares ExcecaoObjetoInexistente.
	 */
	boolean consulta( Chave chave )
		throws ExcecaoErroCAD;

	void exclui( Chave chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD,
		ExcecaoIntegridadeReferencial;

	Collection busca()
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	void atualiza( Banco banco )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	Banco busca( Chave chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	boolean consultaPorLayoutAutenticacao( Chave chave )
		throws ExcecaoErroCAD;

	boolean consultaPorLayoutCheque( Chave chave )
		throws ExcecaoErroCAD;

	String getIdentificador()
		throws ExcecaoErroCAD;

	void inclui( Banco banco )
		throws ExcecaoObjetoJaExistente,
		ExcecaoErroCAD;
}
