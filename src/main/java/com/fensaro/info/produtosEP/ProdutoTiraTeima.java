package com.fensaro.info.produtosEP;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.util.CSIBigDecimal;

/**
 * Product as the price check (tira-teima) shows it: the automation code it was looked up by, the
 * full description and the sale price in the store.
 */
public class ProdutoTiraTeima {

	private ChaveString chave;
	private String descricao;
	private CSIBigDecimal preco;

	public ProdutoTiraTeima() {
	}

	public ChaveString getChave() {
		return chave;
	}

	public void setChave(ChaveString chave) {
		this.chave = chave;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public CSIBigDecimal getPreco() {
		return preco;
	}

	public void setPreco(CSIBigDecimal preco) {
		this.preco = preco;
	}
}
