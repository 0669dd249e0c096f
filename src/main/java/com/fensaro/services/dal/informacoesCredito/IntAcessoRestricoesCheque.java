/*
 * Package-private access type for check restrictions, adding nothing to IntAcessoCadastroGenerico.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoRestricoesCheque extends IntAcessoCadastroGenerico {
}
