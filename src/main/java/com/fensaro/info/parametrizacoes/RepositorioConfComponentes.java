/*
 * Storage contract for ConfComponente records: insert, update, status change, delete, existence
 * checks, identifier retrieval and many searches by key, group, name, type, store, address, key
 * range or last-update date. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADFatal, so callers must run them inside a transaction. Most searches come in pairs, one
 * taking a page number and page size and one returning everything. The backup operations come from
 * IntRepositorioBackup.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioConfComponentes extends IntRepositorioBackup {

	/**
	 * Update, insert and delete declare ExcecaoCADSemPermissaoDeEscrita; update and delete also
	 * declare ExcecaoCADObjetoInexistente for a key with no record.
	 */
	public void atualiza(ConfComponente conf)
			throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Marks a record as removed or not by key, while atualizaStatusBanco sets a numeric status
	 * together with a mode string.
	 */
	public void atualizaStatus(ChaveString chave,  boolean removido)
	        throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADNaoHaTransacaoEmAndamento;
    
    public void atualizaStatusBanco(ChaveString chave,  int status, String modoOperacao)
            throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * The unfiltered search can still report ExcecaoCADObjetoInexistente, so an empty result may
	 * come as that exception rather than an empty collection.
	 */
	public Collection busca()
			throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Single-record lookups declare ExcecaoCADObjetoInexistente, whereas the boolean consulta
	 * methods declare no such exception and report presence through their result.
	 */
	public ConfComponente busca(ChaveString chave)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	public ConfComponente buscaConfComponenteIP(String ip)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * The paged overload differs from the next one only by the page number and page size before
	 * the internationalization parameters.
	 */
	public Collection buscaPorGrupo(
			String chave,
			int pagina,
			int tamPagina,
			ParametrosInternacionalizacao parametrosInternacionalizacao)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorGrupo(
				 String chave,
				 ParametrosInternacionalizacao parametrosInternacionalizacao)
				 throws ExcecaoCADObjetoInexistente,
				 ExcecaoCADFatal,
				 ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * The two key bounds follow the two description bounds, all four as String, so swapping
	 * arguments still compiles.
	 */
	public Collection buscaPorIntervalo(
			String descInicial,
			String descFinal,
			String chaveInicial,
			String chaveFinal,
			int pagina,
			int tamPagina,
			ParametrosInternacionalizacao parametrosInternacionalizacao)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorIntervalo(
			String descInicial,
			String descFinal,
			String chaveInicial,
			String chaveFinal,
			ParametrosInternacionalizacao parametrosInternacionalizacao)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Takes the store as a ChaveString, while buscaPorLojaNomeTipo and buscaPorLojaNomeTipoPagina
	 * take it as a String.
	 */
	public Collection buscaPorLoja(ChaveString loja)
		throws
		ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorNome(
		String chave, 
		int pagina, 
		int tamPagina,
		ParametrosInternacionalizacao parametrosInternacionalizacao)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public Collection buscaPorNome(
			 String chave,
			 ParametrosInternacionalizacao parametrosInternacionalizacao)
			 throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * Three overloads: type only, type with paging and internationalization, and type with
	 * internationalization only.
	 */
	public Collection buscaPorTipo(String tipo)
	       throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public Collection buscaPorTipo(
	        String tipo, 
			int pagina, 
			int tamPagina,
			ParametrosInternacionalizacao parametrosInternacionalizacao)
	    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public Collection buscaPorTipo(
	        String tipo,
	        ParametrosInternacionalizacao parametrosInternacionalizacao)
	    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * In the paged overload the comparison type comes after the page number and page size, so the
	 * three int arguments sit in a different order than here and are easy to mix up.
	 */
	public Collection buscaPorUltimaAtualizacao(Data dataUltimaAtualizacao, int tipoComparacao)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorUltimaAtualizacao(
	        Data dataUltimaAtualizacao,
			int pagina,
			int tamPagina,
			int tipoComparacao)
	    throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Returns a boolean instead of throwing ExcecaoCADObjetoInexistente, the same as the other
	 * consulta methods.
	 */
	public boolean consulta(ChaveString chave)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public boolean consultaComponenteLegado(String tipoComponenteLegado)
				throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;

	public boolean consultaIPTipo(String ip, String tipo)
				throws ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	public void exclui(ChaveString chave)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Declares ExcecaoCADSemPermissaoDeEscrita like the update methods, so implementations may
	 * need write access to produce an identifier.
	 */
	public String getIdentificador()
			throws ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public void inclui(ConfComponente conf)
			throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * These three methods have no public modifier but are still public, as every interface method
	 * is.
	 */
	long getIdentificadorPorLoja(ChaveString chave) throws
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	
	boolean consultaPorIp(ChaveString chaveLoja, String ip)
			throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * The only paged search that takes no ParametrosInternacionalizacao.
	 */
	Collection buscaPorLojaNome(String chave, ChaveString chaveloja, int pagina, int tamPagina)
	    throws ExcecaoCADFatal,
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Filters on store, name and type together, all passed as strings.
	 */
	public Collection buscaPorLojaNomeTipo(String chaveLoja, String chaveNome,  String chaveTipo, ParametrosInternacionalizacao parametrosInternacionalizacao)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Método que retorna Configurações de Componentes buscando por loja, nome do componente e tipo.
	 * Indica a página e o tamanho da página para retorno do serviço!
	 * 
	 * @param idSchemaLoja
	 * @param chaveNome
	 * @param chaveTipo
	 * @param pagina
	 * @param tamPagina
	 * @param parametrosInternacionalizacao
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento 
	 */
	public Collection buscaPorLojaNomeTipoPagina(
			String idSchemaLoja, 
			String chaveNome, 
			String chaveTipo, 
			int pagina, 
			int tamPagina,
			ParametrosInternacionalizacao parametrosInternacionalizacao)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
    /**
     * Método que retorna Configurações de Componentes de acordo com a lista de chaves informada.
     * @param chaves
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public Collection buscaConfComponentesPorChaves(
            ChaveString[] chaves)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;
}
