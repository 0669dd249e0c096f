/*
 * Declares no members; CADNaturezasOperacao defines its own search option code.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoNaturezasOperacao
	extends IntAcessoCadastroGenerico {

}
