package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * The option codes below are passed as the first argument of buscaGenerico. Each value must be
 * unique within this interface.
 */
public interface IntAcessoFigurasFiscais extends IntAcessoCadastroGenerico {

    /**
     * Busca figurasFiscais através do tipo
     */
    public static final int BUSCAR_POR_TIPO = 100;

    /**
     * Busca paginada
     */
    public static final int BUSCAR_PAGINADA = 101;

    /**
     * Consulta Local
     */
    public static final int CONSULTA_LOCAL = 102;

}
