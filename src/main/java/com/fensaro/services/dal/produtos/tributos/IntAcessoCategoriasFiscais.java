/*
 * Declares no members; fiscal-category access adds nothing to IntAcessoCadastroGenerico.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoCategoriasFiscais
	extends IntAcessoCadastroGenerico {
}
