/*
 * Storage contract for Moeda objects keyed by ChaveString, with backup support. Every operation
 * declares ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento. The writes, along with
 * getIdentificador, also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioMoedas extends IntRepositorioBackup {

public void atualiza(Moeda Moeda) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

/**
 * A missing key is reported as ExcecaoCADObjetoInexistente rather than a null result.
 */
public Moeda busca(ChaveString chave)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
			
/**
 * The name search also takes internationalization parameters that go with the name.
 */
public Collection buscaPorNome(String nome, ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

/**
 * Reports existence as a boolean and so does not declare ExcecaoCADObjetoInexistente, unlike
 * busca.
 */
public boolean consulta(ChaveString chaveAtributo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

public void inclui(Moeda Moeda) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

}
