/*
 * Holds one amount that starts at zero and that the setter rounds half up to two decimal places;
 * for example, 3.125 becomes 3.13.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

public class ValorPorPlano
{
    private CSIBigDecimal valor;

    public ValorPorPlano()
    {
        this.valor = CSIBigDecimal.getZero();
    }

    public CSIBigDecimal getValor()
    {
        return valor;
    }

    public void setValor(CSIBigDecimal novoValor)
    {
        this.valor = novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
