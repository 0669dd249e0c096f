/*
 * Subtype of IntBancoGeral that adds no members of its own.
 */
package com.fensaro.services.dal.interfaces.lojas;

import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;

public interface IntBancoLojas 
	extends  IntBancoGeral 
{
	
}
