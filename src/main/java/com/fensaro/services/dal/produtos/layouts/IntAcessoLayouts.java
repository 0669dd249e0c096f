package com.fensaro.services.dal.produtos.layouts;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Interface com os métodos para a camada de acesso ao Cadastro de Layouts.<br>
 */
public interface IntAcessoLayouts extends IntAcessoCadastroGenerico {

    /**
     * Código para identificador de metodo definido em IntAcessoCadastroGenerico.
     */
    public static final int BUSCA_POR_DESCRICAO = 100;

    /**
     * Código para identificador de metodo definido em IntAcessoCadastroGenerico
     */
    public static final int BUSCA_POR_DESCRICAO_INT = 101;

    /**
     * Código para identificador do método buscaTodosTouch
     */
    public static final int BUSCA_TODOS_TOUCH = 102;

}
