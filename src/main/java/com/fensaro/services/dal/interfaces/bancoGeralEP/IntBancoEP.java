/*
 * Adds no members; it only gives a named subtype of IntBancoGeral.
 */
package com.fensaro.services.dal.interfaces.bancoGeralEP;

import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;

public interface IntBancoEP extends IntBancoGeral
{
}
