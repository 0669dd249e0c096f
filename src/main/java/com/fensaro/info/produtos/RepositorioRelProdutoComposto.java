package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

/**
 * Repository of RelProdutoComposto objects, keyed by ChaveRelProdComposto, linking a composite
 * product to its elements by CodGeral. Every method can throw ExcecaoCADNaoHaTransacaoEmAndamento,
 * so callers must have a transaction in progress; writes can also throw
 * ExcecaoCADSemPermissaoDeEscrita. The two lookups by product go in opposite directions:
 * buscaCompostosDoElemento returns only the codes of the composites holding an element, while
 * buscaElementosDoComposto returns the full relations of one composite. consulta and
 * consultaElementoEmComposto report absence as false rather than throwing
 * ExcecaoCADObjetoInexistente, so they suit existence checks before busca or exclui. The second
 * inclui takes parTestaExistencia alongside the plain inclui; both declare
 * ExcecaoCADObjetoJaExistente. excluiPorComposto removes every element of a composite matching
 * filtro in one call and can throw ExcecaoCADObjetoInexistente.
 */
public interface RepositorioRelProdutoComposto extends IntRepositorioBackup {
	/**
	 * Atualiza o objeto.
	 * @param parObjeto Objeto a ser atualizado.
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void atualiza (RelProdutoComposto parObjeto)
		throws 
				ExcecaoCADObjetoInexistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Busca o objeto.
	 * @param parChave
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public RelProdutoComposto busca(ChaveRelProdComposto parChave)
		throws 
				ExcecaoCADObjetoInexistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca e retorna todos os produtos compostos de um elemento.
	 * Obs.: Usa como filtro o código pai do produto.
	 * 
	 * @param parElemento
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public CodGeral[] buscaCompostosDoElemento(CodGeral parElemento, String filtro)
		throws 
				ExcecaoCADObjetoInexistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * Busca e retorna todos os componentes de um produto composto. 
	 * 
	 * @param parCodigoComposto
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public RelProdutoComposto[] buscaElementosDoComposto(CodGeral parCodigoComposto, String filtro)
		throws 
				ExcecaoCADObjetoInexistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * Consulta se existe o objeto.
	 * @param parChave
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consulta(ChaveRelProdComposto parChave)
		throws 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Exclui o objeto.
	 * @param parChave chave do objeto a ser excluído.
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void exclui(ChaveRelProdComposto parChave)
		throws 
				ExcecaoCADObjetoInexistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Inclui o objeto.
	 * @param parObjeto Objeto a ser incluído.
	 * 
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void inclui(RelProdutoComposto parObjeto)
		throws 
				ExcecaoCADObjetoJaExistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Inclui o objeto.
	 * @param parObjeto Objeto a ser incluído.
	 * 
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void inclui(RelProdutoComposto parObjeto, boolean parTestaExistencia)
		throws 
				ExcecaoCADObjetoJaExistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * Verifica se um elemento faz parte de algum produto composto.
	 * 
	 * @param parElemento
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consultaElementoEmComposto(CodGeral parElemento)
		throws 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Exclui os elementos de um composto.
	 * 
	 * @param parCodigoComposto
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void excluiPorComposto(CodGeral parCodigoComposto, String filtro)
		throws 
				ExcecaoCADObjetoInexistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

}
