/*
 * Marker for result SDI data access, adding nothing to the generic contract.
 */
package com.fensaro.services.dal.layoutSDI;

public interface IntAcessoResultadoSDI extends com.fensaro.services.dal.IntAcessoCadastroGenerico {

}
