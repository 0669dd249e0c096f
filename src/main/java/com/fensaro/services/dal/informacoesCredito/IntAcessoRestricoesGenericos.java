/*
 * Package-private access type for generic restrictions, adding nothing to
 * IntAcessoCadastroGenerico.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoRestricoesGenericos extends IntAcessoCadastroGenerico {
    
}
