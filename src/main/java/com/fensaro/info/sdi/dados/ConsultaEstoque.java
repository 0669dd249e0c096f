/*
 * Mutable holder pairing a product code with a quantity as a CSIBigDecimal; nothing checks either
 * value, so both may be null or negative.
 */
package com.fensaro.info.sdi.dados;

import com.fensaro.util.CSIBigDecimal;

public class ConsultaEstoque {
    private String codigoProduto;
    private CSIBigDecimal qtd;

    public ConsultaEstoque() {
    }

    public String getCodigoProduto() {
        return this.codigoProduto;
    }

    public CSIBigDecimal getQtd() {
        return this.qtd;
    }

    public void setCodigoProduto(String newCodigoProduto) {
        this.codigoProduto = newCodigoProduto;
    }

    public void setQtd(CSIBigDecimal newQtd) {
        this.qtd = newQtd;
    }
}
