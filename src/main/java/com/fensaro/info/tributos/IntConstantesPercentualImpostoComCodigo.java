/*
 * Defines the prefixes for ISS and ICMS and the accepted percentual tipos, which are the first two
 * CATEGORIAS_FISCAIS entries, "ISS" and "ICMS".
 */
package com.fensaro.info.tributos;

public interface IntConstantesPercentualImpostoComCodigo {
    
    /**
     * Define constantes para os tipos de percentuais usados.
     */
    public static final String PREFIXO_ISS = "S";
    public static final String PREFIXO_ICMS = "T";
    public static final String [] TIPOS_PERCENTUAIS =  {IntConstantesCategoriaFiscal.CATEGORIAS_FISCAIS[0],
                                                        IntConstantesCategoriaFiscal.CATEGORIAS_FISCAIS[1]};

}
