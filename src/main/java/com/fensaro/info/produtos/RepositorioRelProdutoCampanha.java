package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.List;

/**
 * Esta é a interface para o repositório de objetos do tipo RelProdutoCampanha. 
 */
public interface RepositorioRelProdutoCampanha extends IntRepositorioBackup {

	/**
	 * Atualiza o objeto.
	 * 
	 * @param parObjeto Objeto a ser atualizado.
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void atualiza(RelProdutoCampanha parObjeto)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Busca o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public RelProdutoCampanha busca(Chave parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Consulta se existe o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consulta(Chave parCodigo)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Exclui o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void exclui(Chave parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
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
	public void inclui(RelProdutoCampanha parObjeto)
		throws
				ExcecaoCADObjetoJaExistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Retorna uma página dos relacionamentos cadastrados.
	 * 
	 * @param parPagina
	 * @param parTamanhoPagina
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public List buscaPaginada(int parPagina, int parTamanhoPagina)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca os relacionamentos com produtos de uma determinada campanha.
	 * 
	 * @param parCampanha
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public List buscaPorCampanha(String parCampanha)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Busca relacionamento com campanhas de um produto.
	 * 
	 * @param parCodigoProduto
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public List buscaPorProduto(CodGeral parCodigoProduto)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;
	
	/**
	 * Exclui porProduto.
	 * 
	 * @param parCodigoProduto
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void excluiPorProduto(CodGeral parCodigoProduto)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Exclui porCampanha.
	 * 
	 * @param parCampanha
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void excluiPorCampanha(String parCampanha)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
				ExcecaoCADSemPermissaoDeEscrita;

}
