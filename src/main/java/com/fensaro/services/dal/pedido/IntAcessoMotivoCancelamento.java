/*
 * Marker interface for cancellation-reason access, adding nothing to the generic registry access
 * contract.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoMotivoCancelamento  extends IntAcessoCadastroGenerico {

}
