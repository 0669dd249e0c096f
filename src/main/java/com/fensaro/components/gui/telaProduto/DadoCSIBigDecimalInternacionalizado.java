package com.fensaro.components.gui.telaProduto;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * A value shown with its currency code, rendered through the given internationalization
 * parameters.
 */
public class DadoCSIBigDecimalInternacionalizado extends DadoCSIBigDecimal {

	private String moeda;

	private ParametrosInternacionalizacao paramInter = null;
	
	/**
	 * construtor da classe
	 * 
	 * @param valor - valor a ser representado
	 * @param moeda - código ISO da moeda no formato XXX (ex.: USD, BRL)
	 * @param paramInter - parâmetros de internacionalização requeridos
	 */
	public DadoCSIBigDecimalInternacionalizado(CSIBigDecimal valor, String moeda, ParametrosInternacionalizacao paramInter) {
		super();
		// The value is set before paramInter is assigned. toString needs paramInter to be
		// non-null, and gives output in the form "BRL 1.234,56" without a leading space.
		setValor(valor);
		this.paramInter = paramInter; 
		this.moeda = moeda;
	}
	/**
	 * devolve a string de representação do valor, de acordo com o formato
	 * de exibição de número da instância de paramInternacionalizacao passado
	 * ao construtor
	 */
	public String toString() {
		return moeda +  " " +  paramInter.numeroToString(getValor());
	}
}
