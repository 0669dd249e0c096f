/*
 * Write side of the card payment screen: one call passes the card number, coupon, administrator,
 * month, amount, installment count and TEF form, plus whether an existing entry is being edited.
 */
package com.fensaro.components.av.gui.telaDadosCartao;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;


public interface IntSaidaTelaDadosCartao extends InterfaceSaidaDadosTela {
    public void atualizaDadosCartao(boolean editar, String nroCartao,
            String numeroCupom, String administradora, String mes,
            CSIBigDecimal valor, int nroParcelas, FormaTEF formaTEF)
            throws ExcecaoTelaGenerica;
}
