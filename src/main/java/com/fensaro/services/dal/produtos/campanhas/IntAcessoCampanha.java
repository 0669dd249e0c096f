package com.fensaro.services.dal.produtos.campanhas;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Esta interface possui as operacoes customizadas para a classe de cadastro de
 * campanhas.
 */
public interface IntAcessoCampanha extends IntAcessoCadastroGenerico {
	/** Busca o cadastro baseado na descricao.
	 * O objeto passado deve ser uma String, que significa a parte da descricao que seja contida. */
	public static final int BUSCAR_DESCRICAO = 100;
	
	/** Busca o cadastro baseado na descricao, porem usando paginacao->tamanho da pagina->numero da pagina.
	 * O objeto passado e um array de 3 objetos, <code>new Object[] { String, tamPagina(Integer), numPagina(Integer) }</code> */
	public static final int BUSCAR_DESCRICAO_PAGINADA = 101;

	/** Busca as campanhas por data, hora, loja e conjunto de eventos da transacao.
	 * O objeto passado e um array de 4 objetos, <code>new Object[] { Data, Hora, String, ConjuntoEventoTransacao }</code> */
	public static final int BUSCAR_CAMPANHAS = 102;
	

}
