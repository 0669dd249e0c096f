/*
 * Query codes that CADTelas passes as the first argument of buscaGenerico to choose a screen
 * search.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoTelas extends IntAcessoCadastroGenerico {

    static final int BUSCA_DESCRICAO = 100;

    static final int BUSCA_DESCRICAO_INT = 101;

    static final int BUSCA_COMPONENTE = 102;

    static final int BUSCA_GRUPO = 103;
}
