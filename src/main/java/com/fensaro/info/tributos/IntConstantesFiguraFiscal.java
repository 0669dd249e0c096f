package com.fensaro.info.tributos;

/**
 * Declara constantes usadas nas operações tributárias.
 */
public interface IntConstantesFiguraFiscal {
           
    /**
     * Situation codes also accepted by setSituacaoTributaria alongside SIT_TRIBUTADO.
     */
    public final static String[] SITUACOES_IMPRESSORA = {"I","N", "F"};
    
    public final static String SIT_TRIBUTADO = "T";
}
