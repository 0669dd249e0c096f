/*
 * Static helpers that derive profit from sales, cost and output taxes: calculaRentabilidade gives
 * the raw difference, and calculaMargem gives it as a percentage of sales.
 */
package com.fensaro.info.consultas;

import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

public class CalculadorDeLucro {

    static public CSIBigDecimal calculaMargem( CSIBigDecimal valorVendas, CSIBigDecimal valorPrecoCusto, CSIBigDecimal valorImpostosSaida ){

        CSIBigDecimal temp = (valorVendas.subtract( valorPrecoCusto )).subtract( valorImpostosSaida );
        CSIBigDecimal resultado;

        // Example: vendas 200, custo 120, impostos 30 gives temp 50. 50/200 is 0.2500 at scale 4,
        // and moving the point gives 25.00.
        if( (valorVendas != null) && !valorVendas.equals( CSIBigDecimal.getZero() ) ) {
           // margem percentual: ((vendas - custo - impostos de saida) / vendas) * 100
           resultado = temp.divide( valorVendas, 4, BigDecimal.ROUND_HALF_UP ).movePointRight( 2 );
        } else {
            // Zero sales yields a 0.00 margin instead of a division error.
            resultado = CSIBigDecimal.getZero();
        }
        // Fixes the result to two decimal places in both branches.
        return resultado.setScale( 2, BigDecimal.ROUND_HALF_UP );
    }


    /**
     * Rentabilidade em valor: vendas menos preco de custo menos impostos de saida.
     */
    static public CSIBigDecimal calculaRentabilidade( CSIBigDecimal valorVendas, CSIBigDecimal valorPrecoCusto, CSIBigDecimal valorImpostosSaida ) {

        // Unscaled and unrounded, unlike calculaMargem. It is negative when cost plus taxes exceed
        // sales.
        CSIBigDecimal temp = (valorVendas.subtract( valorPrecoCusto )).subtract( valorImpostosSaida );
        return temp;
    }

}
