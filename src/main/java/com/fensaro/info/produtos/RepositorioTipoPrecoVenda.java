package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

/**
 * Esta é a interface para o repositório de objetos do tipo TipoPrecoVenda. 
 */
public interface RepositorioTipoPrecoVenda extends IntRepositorioBackup {
 
	/**
	 * Atualiza o objeto.
	 * 
	 * @param parObjeto Objeto a ser atualizado.
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void atualiza(TipoPrecoVenda parObjeto)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Busca o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public TipoPrecoVenda busca(ChaveString parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca pela descrição o objeto.
	 * 
	 * @param parDescricao
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaPorDescricao(String parDescricao,
		int parNumeroPagina,
		int parTamanhoPagina,
		com.fensaro.services.internationalization.ParametrosInternacionalizacao parametrosInternacionalizacao)
		throws
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca pela descrição o objeto.
	 * 
	 * @param parDescricao
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaPorDescricao(String parDescricao,
		com.fensaro.services.internationalization.ParametrosInternacionalizacao parametrosInternacionalizacao)
		throws
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta se existe o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consulta(ChaveString parCodigo)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta por uma função de preço de venda existente.
	 * 
	 * @param parChave
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consultaFuncao(ChaveString parChave)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Exclui o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void exclui(ChaveString parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Retorna a descrição de um tipo de preço será necessário.
	 * 
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public String getIdentificador()
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;
				
				

	/**
	 * Insere o objeto.
	 * 
	 * @param parObjeto Objeto a ser incluído.
	 * 
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void inclui(TipoPrecoVenda parObjeto)
		throws
				ExcecaoCADObjetoJaExistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

}
