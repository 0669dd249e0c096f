/*
 * Adds nothing to DadoCategoriaFiscalTransacao; the ICMS and ISS category data classes extend it.
 */
package com.fensaro.info.tributos;


public class DadoCategoriaFiscalFrenteLojaTransacao
	extends DadoCategoriaFiscalTransacao {
}
