package com.fensaro.info.produtos;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

/**
 * Interface para o repositório de objetos tipo  {@link ProdutoSerialNumber}.
 */
public interface RepositorioProdutoSerialNumber extends IntRepositorioBackup {

	/**
	 * Atualiza o objeto.
	 * @param parObjeto Objeto a ser atualizado.
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void atualiza (ProdutoSerialNumber parObjeto)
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
	public ProdutoSerialNumber busca(ChaveProdutoSerialNumber parChave)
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
	public boolean consulta(ChaveProdutoSerialNumber parChave)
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
	public void exclui(ChaveProdutoSerialNumber parChave)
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
	public void inclui(ProdutoSerialNumber parObjeto)
		throws 
				ExcecaoCADObjetoJaExistente, 
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Busca os produtos cadastrados no serial-number.
	 */
	public EstruturaPagina buscaProdutos(String parNumeroSerie,String parCodigoProduto,String parDescricaoProduto, int pagina, int quantidade)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca o objeto.
	 * @param chavePSN
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public ProdutoSerialNumber buscaClonada(ChaveProdutoSerialNumber chavePSN)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;
	
}
