/*
 * Access interface for price administration that adds no members to IntAcessoCadastroGenerico.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoAdministracaoPrecos extends
        IntAcessoCadastroGenerico {
}
