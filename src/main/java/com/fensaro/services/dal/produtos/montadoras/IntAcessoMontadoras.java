package com.fensaro.services.dal.produtos.montadoras;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Interface para o acesso ao cadastro de montadoras
 */
public interface IntAcessoMontadoras extends IntAcessoCadastroGenerico {
}
