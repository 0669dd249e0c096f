/*
 * Declares the storage contract for Estoque records addressed by ChaveString keys, on top of the
 * backup operations inherited from IntRepositorioBackup. Reads come in two forms: busca by key
 * throws ExcecaoCADObjetoInexistente when nothing matches, while consulta answers with a boolean.
 * Every method declares ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal.
 */
package com.fensaro.info.estoque;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.Hashtable;

public interface RepositorioEstoque extends IntRepositorioBackup {
	
	public void atualiza(Estoque totalEstoque) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	public Estoque busca(ChaveString codigoProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Batch lookup by an array of product codes, returned as a Hashtable whose key and value types
	 * this signature does not fix.
	 */
	public Hashtable buscaEstoques(String[] codProduto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;
	
	public boolean consulta(ChaveString codigoProduto) throws ExcecaoCADNaoHaTransacaoEmAndamento,	ExcecaoCADFatal;
	
	public void exclui(ChaveString codigoProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * Unlike the other reads, this one can raise ExcecaoCADSemPermissaoDeEscrita.
	 */
	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * Inserting a record that already exists raises ExcecaoCADObjetoJaExistente, whereas atualiza
	 * and exclui raise ExcecaoCADObjetoInexistente when the record is missing.
	 */
	public void inclui(Estoque totalEstoque) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

}
