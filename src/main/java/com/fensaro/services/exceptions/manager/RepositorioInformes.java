package com.fensaro.services.exceptions.manager;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntCadastroPersistente;

/**
 * Define o contrato que deve ser implementado por qualquer repositorio de informes de exceção.
 */

public interface RepositorioInformes extends IntCadastroPersistente
{

/**
 * Retorna todos os informes de exceção.
 * @return ConjuntoInformeExcecao
 */
public ConjuntoInformeExcecao busca ()
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
/**
 * retorna todos os informes de exceções do tipo especificado.
 * @param pExceptionName - Nome do tipo de exceção.
 * @return ConjuntoInformeExcecao
 */
public ConjuntoInformeExcecao busca(String pExceptionName) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
/**
 * Exclui todos os informes de exceção.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
 */
public void exclui() 
	throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
/**
 * Exclui todos os informes de exceção, do tipo especificado.
 * @param pExceptionClassName
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
 */
public void exclui(String pExceptionClassName) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
/**
 * Inclui um informe de exceção.
 * @param pExecao
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
 */
public void inclui(InformeExcecao pExecao)
	throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
}
