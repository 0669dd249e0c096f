/*
 * Turns one column of a Produto into a DadoString cell for the promotions table, reading the
 * product code, compact description, standard price or sale price by column index.
 */
package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public abstract class CampoProduto {

	public static final int CAMPO_CODIGO = 0;

	public static final int CAMPO_DESCRICAO = 1;

	public static final int CAMPO_PRECO_PADRAO = 2;

	public static final int CAMPO_PRECO_PROMOCAO = 3;

	/**
	 * Any index other than the four CAMPO_ constants throws ExcecaoInvalidColumn. Prices are cast
	 * to Preco and written with String.valueOf of their value, so p and its standard price must be
	 * non-null.
	 */
	public static Dado getCampo (Produto p, int campo, ParametrosInternacionalizacao param)
			throws ExcecaoInvalidColumn {
		Dado retorno = null;
		switch (campo) {
		case CAMPO_CODIGO: {
			DadoString dado = new DadoString();
			dado.setValor(p.getCodigo());
			retorno = dado;
			break;
		}
		case CAMPO_DESCRICAO: {
			DadoString dado = new DadoString();
			dado.setValor(p.getDescricaoCompacta());
			retorno = dado;
			break;
		}
		case CAMPO_PRECO_PADRAO: {
			DadoString dado = new DadoString();
			if (param == null) {

				dado.setValor(String.valueOf(((Preco) p.getPrecoPadrao()).getValor()));
			} else {
				dado.setValor(String.valueOf(((Preco) p.getPrecoPadrao()).getValor()));
			}
			retorno = dado;
			break;
		}
		case CAMPO_PRECO_PROMOCAO: {
			DadoString dado = new DadoString();
			// A product without a sale price gives an empty string instead of failing on the cast.
			if (p.getPrecoVenda() != null) {


				dado.setValor(String.valueOf(((Preco) p.getPrecoVenda()).getValor()));
			} else
				dado.setValor("");
			retorno = dado;
			break;
		}

		default:
			throw new ExcecaoInvalidColumn();

		}
		return retorno;
	}
}
