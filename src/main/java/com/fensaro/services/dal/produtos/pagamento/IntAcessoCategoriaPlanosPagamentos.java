/*
 * Marks payment-plan category access with the generic register contract, adding no members.
 */
package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoCategoriaPlanosPagamentos extends IntAcessoCadastroGenerico
{
}
