package com.fensaro.services.dal.clientes;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Acesso ao cadastro de clientes.
 */

public interface IntAcessoClientes extends IntAcessoCadastroGenerico {
}
