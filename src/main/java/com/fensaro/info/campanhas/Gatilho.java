/*
 * Carries a registered sale item's external product code, mercadologico code, unit discount and
 * charged price, plus an event NSU set through the inherited ItemCampanha setter; obterGatilho
 * builds one from an ItemRegistrado.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

public class Gatilho extends ItemCampanha implements Serializable
{
    private static final long serialVersionUID = -7836640818081237386L;

    private String codigoExterno;
    private String codigoMercadologico;
    private CSIBigDecimal descontoUnitario;
    private CSIBigDecimal precoPraticado;

    public String getCodigoExterno()
    {
        return codigoExterno;
    }

    public String getCodigoMercadologico()
    {
        return codigoMercadologico;
    }

    public CSIBigDecimal getDescontoUnitario()
    {
        return descontoUnitario;
    }

    public CSIBigDecimal getPrecoPraticado()
    {
        return precoPraticado;
    }

    public void setCodigoExterno(String codigoExterno)
    {
        this.codigoExterno = codigoExterno;
    }

    public void setCodigoMercadologico(String codigoMercadologico)
    {
        this.codigoMercadologico = codigoMercadologico;
    }

    public void setDescontoUnitario(CSIBigDecimal descontoUnitario)
    {
        this.descontoUnitario = descontoUnitario;
    }

    public void setPrecoPraticado(CSIBigDecimal precoPraticado)
    {
        this.precoPraticado = precoPraticado;
    }

    /**
     * A null item throws. Otherwise fields are copied in order, and any exception along the way is
     * only logged, so the returned Gatilho keeps whatever was set before the failure. Example: if
     * the product's mercadologico is null, toString throws after codigoExterno was set, leaving
     * the mercadologico code, NSU, price and discount unset.
     */
    public static Gatilho obterGatilho(ItemRegistrado itemRegistrado)
            throws Exception
    {
        if (itemRegistrado == null) {
            throw new Exception("itemRegistrado n\u00e3o pode ser nulo.");
        }

        Gatilho gatilho = new Gatilho();

        try {
            ProdutoTransacao produtoTransacao = itemRegistrado.getItem()
                    .getProduto();
            // Both codes are trimmed, so spaces around the product's values do not reach the
            // Gatilho.
            gatilho.setCodigoExterno(produtoTransacao.getCodigoExterno().trim());
            String mercadologico = produtoTransacao.getMercadologico()
                    .toString();
            gatilho.setCodigoMercadologico(mercadologico.trim());
            gatilho.setNsuEventoTransacao(itemRegistrado.getNsu());
            gatilho.setPrecoPraticado(itemRegistrado.getItem()
                    .getPrecoPraticado());
            // Copied as the item returns it; no per-unit arithmetic is done here.
            CSIBigDecimal desconto = itemRegistrado.getItem().getDesconto();
            gatilho.setDescontoUnitario(desconto);
        } catch (Exception e) {
            CSIDebug
                    .println("Gatilho::obterGatilho::erroOcorrido=" + e);
        }

        return gatilho;
    }
}
