/*
 * Declares the tax category names, their ordered array and the message code for an invalid tipo.
 */
package com.fensaro.info.tributos;

/**
 * Declara constantes usadas nas operações tributárias.
 */
public interface IntConstantesCategoriaFiscal {
	//TIPOS DE FIGURA FISCAL
	public static final String TIPO_ISS = "ISS";
	public static final String TIPO_ICMS = "ICMS";
	public static final String TIPO_IPI = "IPI";
	public static final String TIPO_COFINS = "COFINS";
	public static final String TIPO_IPMF = "IPMF";
	public static final String TIPO_PIS = "PIS";
	//MENSAGEM DE TIPO INVÁLIDO
	public final static String MSG_TIPO_INV = "TB23";
    
    /**
     * Order matters: IntConstantesPercentualImpostoComCodigo takes entries 0 and 1, so ISS must
     * stay first and ICMS second. setPercentualImposto accepts only the tipo at index 0.
     */
    final static String [] CATEGORIAS_FISCAIS = new String [] {TIPO_ISS,
                                                               TIPO_ICMS,
                                                               TIPO_IPI,
                                                               TIPO_COFINS,
                                                               TIPO_IPMF,
                                                               TIPO_PIS};
}
