package com.fensaro.services.dal.relacionamentosProduto.relReferencia;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Remote access contract for product-reference relationships. The int constants are option codes
 * passed as the first argument of busca, so no two of them may share a value.
 */
public interface IntAcessoRelProdReferencia extends IntAcessoCadastroGenerico {
	/**
	 * Possibilita ao dal definir o modo de busca desejado. Este indica que deve
	 * ser feita a busca por ref de produto. O parametro normalmente eh uma
	 * String
	 */
	public static final int BUSCAR_POR_REFERENCIA = 100;
	/**
	 * Possibilita ao dal definir o modo de busca desejado. Este indica que deve
	 * ser feita a busca por produto relacionado. O parametro normalmente eh um
	 * CodGeral
	 */
	public static final int BUSCAR_POR_PRODUTO = 101;
	/**
	 * Possibilita ao dal definir o modo de busca desejado. Este indica que deve
	 * ser feita a busca por produto no catalogo. O identificador eh normalmente
	 * o nome do produto e esporadicamente uma substring do nome do mesmo.
	 */
	public static final int BUSCAR_POR_NOME = 102;
   /**
    * Paginated search over all relationships. The parameter is an Object[] with the page size at
    * position 0 and the page number at position 1, as CADRelProdReferencia builds it.
    */
   public static final int BUSCA_PAGINADA = 103;
   public static final int EXCLUI_POR_REFERENCIA = 104;

   /**
    * Possibilita ao dal definir o modo de busca desejado. Este indica que deve ser feita a busca por ref de produto paginada.
    * O parametro eh um Object[] contendo os parametros da busca paginada, na seguinte ordem:
    * posicao 0 eh o codigo de referencia
    * posicao 1 eh o tamanho da pagina
    * posicao 2 eh o numero da pagina
    */   
   public static final int BUSCAR_POR_REFERENCIA_PAGINADA = 105;
   public static final int EXCLUI_POR_PRODUTO = 106;
   
	

	/**
	 * Exclui todos os relacionamentos de uma referencia especifica
	 * 
	 * @param referencia
	 *            Codigo da referencia de produto que deve ter os seus
	 *            relacionamentos com o catalogo apagados.
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws RemoteException
	 */
	public void excluiPorReferencia(String referencia)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
	
    /**
     * Deletes every relationship of the given product. It is the counterpart of
     * excluiPorReferencia, keyed by a CodGeral instead of a reference code.
     */
    public void excluiPorProduto (CodGeral idProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

}
