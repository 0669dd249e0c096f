/*
 * Package-private access type for generic histories, adding nothing to IntAcessoCadastroGenerico.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoHistoricosGenericos extends IntAcessoCadastroGenerico {
   
}
