/*
 * Adds no methods; it only carries the transaction calls inherited from
 * InterfaceGenericaBancoTitulos.
 */
package com.fensaro.info.interfacesTitulosCreditos;

public interface IntBancoEstruturaTitulo extends InterfaceGenericaBancoTitulos {
}
