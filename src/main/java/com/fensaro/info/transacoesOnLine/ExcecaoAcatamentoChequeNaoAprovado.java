/*
 * Signals a refused check acceptance under a code and can carry the customer and store limit
 * amounts. Both limits start at zero, and each setter rounds half up to two decimals; for example,
 * 150.555 becomes 150.56.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

public class ExcecaoAcatamentoChequeNaoAprovado
    extends ExcecaoLocal
{
    private CSIBigDecimal valorLimiteCliente = CSIBigDecimal.getZero();
    private CSIBigDecimal valorLimiteLoja = CSIBigDecimal.getZero();

    public ExcecaoAcatamentoChequeNaoAprovado(String codigo)
    {
        super(codigo);
    }

    public CSIBigDecimal getValorLimiteCliente()
    {
        return valorLimiteCliente;
    }

    public CSIBigDecimal getValorLimiteLoja()
    {
        return valorLimiteLoja;
    }

    public void setValorLimiteCliente(CSIBigDecimal newValorLimiteCliente)
    {
        this.valorLimiteCliente =
            newValorLimiteCliente.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public void setValorLimiteLoja(CSIBigDecimal newValorLimiteLoja)
    {
        this.valorLimiteLoja =
            newValorLimiteLoja.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
