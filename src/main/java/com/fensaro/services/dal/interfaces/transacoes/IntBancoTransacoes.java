/*
 * Marker type for the transactions database that adds nothing to IntBancoGeral.
 */
package com.fensaro.services.dal.interfaces.transacoes;

import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;

public interface IntBancoTransacoes extends IntBancoGeral{
}
