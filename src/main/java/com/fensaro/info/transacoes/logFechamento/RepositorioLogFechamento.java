/*
 * Declares the storage operations for closing-log records that CadastroLogFechamento delegates to,
 * each with the data-layer exceptions it may raise. Because it extends IntRepositorioBackup, an
 * implementation can also be handed out as a backup repository.
 */
package com.fensaro.info.transacoes.logFechamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioLogFechamento extends IntRepositorioBackup
{
	public void inclui(TransLogFechamento t) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	public TransLogFechamento busca(ChaveTransacao chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public void atualiza(TransLogFechamento t) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	public void exclui(ChaveTransacao chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Declares no not-found exception, so callers rely on the boolean answer for a missing key.
     */
    public boolean consulta(ChaveTransacao chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Takes an array of store values, two dates and a status string. It may raise
	 * ExcecaoCADObjetoInexistente, which the registry maps to TRLG004.
	 */
	public Collection buscaPorLojasDatasStatus(String[] v_loja, Data inic, Data fim,String status) 
		throws 	ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
		
}
