/*
 * Contract for the output side of the generic payment form screen: it turns the entered field
 * names, values, amount and form into a receipt recorded on the order.
 */
package com.fensaro.components.av.gui.telaDadosFormaGenerica;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

public interface IntSaidaTelaDadosFormaGenercia extends InterfaceSaidaDadosTela {
   public void atualizaDadosFormaGenerica(int numero,CSIBigDecimal valor, String[] campos, Dado[] valores, FormaGenerica forma , int codigoForm) throws ExcecaoTelaGenerica;
}
