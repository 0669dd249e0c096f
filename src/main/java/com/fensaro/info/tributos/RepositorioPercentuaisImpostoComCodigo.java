/*
 * Declares the storage contract for PercentualImpostoComCodigo records keyed by ChaveString, built
 * on IntRepositorioBackup. Every method declares ExcecaoCADFatal and
 * ExcecaoCADNaoHaTransacaoEmAndamento. Atualiza, exclui, inclui and both getIdentificador
 * overloads also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioPercentuaisImpostoComCodigo extends IntRepositorioBackup {

void atualiza(PercentualImpostoComCodigo objeto)
		throws	ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
				ExcecaoCADSemPermissaoDeEscrita;
Collection busca()
		throws	ExcecaoCADFatal,
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento;
PercentualImpostoComCodigo busca(ChaveString objetoChave)
		throws	ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;
/**
 * Searches by an expression with ParametrosInternacionalizacao and returns a raw Collection,
 * declaring ExcecaoCADObjetoInexistente as the keyed busca does.
 */
Collection buscaPorTipo(String expressao, ParametrosInternacionalizacao parametrosInternacionalizacao)
		throws	ExcecaoCADFatal,
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento;
/**
 * Returns a boolean without declaring ExcecaoCADObjetoInexistente, so a key can be tested before
 * busca, atualiza or exclui.
 */
boolean consulta(ChaveString objetoChave)
		throws	ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;
void exclui(ChaveString objetoChave)
		throws	ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
				ExcecaoCADSemPermissaoDeEscrita;
/**
 * Although named like getters, both overloads declare the write-permission exception, which the
 * read methods do not; the second overload takes objetoChaveParteCodigo.
 */
String getIdentificador()
		throws	ExcecaoCADSemPermissaoDeEscrita,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;
String getIdentificador(String objetoChaveParteCodigo)
		throws	ExcecaoCADFatal,
				ExcecaoCADSemPermissaoDeEscrita,
				ExcecaoCADNaoHaTransacaoEmAndamento;
void inclui(PercentualImpostoComCodigo objeto)
		throws	ExcecaoCADObjetoJaExistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;
/**
 * Returns the project's Colecao type rather than java.util.Collection.
 */
Colecao listaPercentuais()
		throws	ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

}
