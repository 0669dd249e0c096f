package com.fensaro.components.gui.telaProduto;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

public class AcrescimoDesconto extends DadoString{

	private boolean percentual;
	private boolean desconto;
	private CSIBigDecimal valor;
	private String moeda;
	private ParametrosInternacionalizacao paramInter = null;

	/**
	 * construtor do AcrescimoDesconto
	 * 
	 * @param percentual - indica se é definido em termos de percentual
	 * @param desconto - indica se é um desconto ou acréscimo
	 * @param valor - valor em percentual ou valor em moeda corrente
	 * @param moeda - código ISO da moeda no formato XXX (ex.: USD, BRL)
	 * @param paramInter - parâmetros de internacionalização requeridos
	 */
	public AcrescimoDesconto(boolean percentual, boolean desconto, CSIBigDecimal valor, String moeda, ParametrosInternacionalizacao paramInter) {
		super();
		this.percentual = percentual;
		this.desconto = desconto;
		this.valor = valor;
		this.moeda = moeda;
		this.paramInter = paramInter;
	}
	/**
	 * retorna se é desconto ou acréscimo
	 * 
	 * @return true - se é um desconto; false - se é um acréscimo
	 */
	public boolean getDesconto() {
		return desconto;
	}
	/**
	 * retorna se é percentual ou valor fixo
	 * 
	 * @return true - se é percentual; false - se é valor fixo
	 */
	public boolean getPercentual() {
		return percentual;
	}
	/**
	 * retorna valor do desconto/acréscimo ou em percentual ou em valor fixo.
	 * é formatado de acordo com o formato de exibição que se encontra especificado
	 * na instância de ParametrosInternacionalizacao passada no construtor e 
	 * incluindo o símbolo (% ou moeda)
	 * 
	 * @return representação textual do valor (especificado através do atributo "valor")
	 */
	public String getValor() {
		return toString();
	}	
	/**
	 * Retorna o valor do atributo "valor"
	 */
	public CSIBigDecimal getValorDesconto(){
		return valor;
	}
	/**
	 * De acordo com o atributo valor e do valor bruto, o valor totalizado
	 * será calculado aqui.
	 * 
	 * @param valorBruto - parâmetro auxiliar para cálculo do valorTotal 
	 */
	public CSIBigDecimal getValorTotal(CSIBigDecimal valorBruto){
		// Percentages are divided by 100 at 2 decimal places before use. For example, 12.5%
		// becomes 0.13, so 100 less 12.5% gives 87.00, not 87.50.
		CSIBigDecimal valorComDesconto = CSIBigDecimal.ZERO;
		if (percentual) {
			if (desconto) {
				// The product is rounded HALF_UP to 2 places, then subtracted from the gross
				// value. With 200 and 10%, the result is 200 - 20.00 = 180.00.
				valorComDesconto = 
					valorBruto.subtract(
							valorBruto.multiply(
									valor.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP),
									2, BigDecimal.ROUND_HALF_UP));
			} else {
				valorComDesconto = 
					valorBruto.add(
							valorBruto.multiply(
									valor.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP),
									2, BigDecimal.ROUND_HALF_UP));				
			}
		} else {
			if (desconto) {
				// Fixed values are applied as given, with no rounding and no check of the
				// currency. A discount larger than the gross value gives a negative result.
				valorComDesconto = valorBruto.subtract(valor);
			} else {
				valorComDesconto = valorBruto.add(valor);
			}

		}
		return valorComDesconto;
	}

	/**
	 * chama o método numeroToString da classe ParametrosInternacionalizacao que
	 * tem o formato de exibição de número desejado (para percentual ou não).
	 * 
	 * @see com.fensaro.services.internationalization.ParametrosInternacionalizacao
	 */
	public String toString() {
		// Percentages render as "-" + number + "%". Fixed values start with a space before the
		// currency code, for example " BRL -5,00". paramInter must be non-null.
		String retorno = "";
		if (percentual) {
			if (desconto) { 
				retorno += "-";
			}
			retorno += paramInter.numeroToString(valor) + "%";
		} else {
			if (desconto) {
				retorno += " "+moeda+" -" + paramInter.numeroToString(valor);
			} else {
				retorno += " "+moeda+" " + paramInter.numeroToString(valor);
			}
		}
		return retorno;
	}	
}
