/*
 * Reply to a price lookup that pairs a PrecoVenda with a CategoriaFiscalFrenteLoja. Both are set
 * only by the constructor, through private setters, so they cannot be reassigned later. A null
 * argument is stored as null and returned as is by its getter.
 */
package com.fensaro.info.mensagens.produto;

import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaSolicitacaoProdutoPreco implements Mensagem
{
	private static final long serialVersionUID = 7060606276266301996L;

	private CategoriaFiscalFrenteLoja	categoriaFiscal;
	private PrecoVenda					preco;
	public RespostaSolicitacaoProdutoPreco( PrecoVenda preco, CategoriaFiscalFrenteLoja categoria)
	{
		setPreco( preco);
		setCategoriaFiscal( categoria);
	}
	public CategoriaFiscalFrenteLoja getCategoriaFiscal() {
		return categoriaFiscal;
	}
	public PrecoVenda getPreco() {
		return preco;
	}
	private void setCategoriaFiscal(CategoriaFiscalFrenteLoja newCategoriaFiscal) {
		categoriaFiscal = newCategoriaFiscal;
	}
	private void setPreco(PrecoVenda newPreco) {
		preco = newPreco;
	}
}
