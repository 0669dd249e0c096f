/*
 * Declares the storage contract for NaturezaOperacao records keyed by ChaveString, built on
 * IntRepositorioBackup. Every method declares ExcecaoCADFatal and
 * ExcecaoCADNaoHaTransacaoEmAndamento. Only atualiza, exclui and inclui also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioNaturezasOperacao extends IntRepositorioBackup {

void atualiza(NaturezaOperacao objeto)
	throws	ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita;
NaturezaOperacao busca(ChaveString chave)
	throws	ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;
/**
 * Takes ParametrosInternacionalizacao along with the description and returns a raw Collection, so
 * the signature leaves the element type open.
 */
Collection buscaPorDescricao(String descricao, ParametrosInternacionalizacao parametros)
	throws	ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento;
/**
 * Unlike busca, consulta answers with a boolean and declares no ExcecaoCADObjetoInexistente, so it
 * can test a key before busca, atualiza or exclui.
 */
boolean consulta(ChaveString chave)
	throws	ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;
void exclui(ChaveString chave)
	throws	ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita;
/**
 * Declares ExcecaoCADObjetoJaExistente for a key already present, where atualiza and exclui
 * declare ExcecaoCADObjetoInexistente instead.
 */
void inclui(NaturezaOperacao objeto)
	throws	ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
Collection busca()
        throws ExcecaoCADObjetoInexistente,
        ExcecaoCADFatal,
        ExcecaoCADNaoHaTransacaoEmAndamento;

}
