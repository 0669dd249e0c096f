package com.fensaro.util;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Utilitario para formatar valores monetarios de acordo com separadores. Nesta
 * classe, o separador de milhar e o separador decimal serao caracteres.
 */
public class FormatadorBigDecimal {

	public final static char SEP_DECIMAL_PONTO = '.';
	public final static char SEP_DECIMAL_VIRGULA = ',';
	public final static char SEP_MILHAR_VIRGULA = ',';
	public final static char SEP_MILHAR_PONTO = '.';
	public final static char SEM_SEP_MILHAR = ' ';


	/**
	 * Construtor. FormatadorBigDecimal não possui estado. Todos os metodos sao estaticos.
	 */
	private FormatadorBigDecimal() {
	}

	/**
	 * Devolve representacao String de valor monetario. Sem separador de milhar,
	 * o ponto decimal é trocado pelo separador decimal especificado. Com
	 * separador de milhar valido (diferente do separador decimal), devolve null.
	 * @param numero Um CSIBigDecimal
	 * @param sepDecimal O caractere que será colocado no lugar do ponto decimal
	 * @param sepMilhar Um caractere
	 * @return Representacao em string do valor monetario, ou null quando ha
	 *         separador de milhar.
	 * @throws ExcecaoDadoInvalido
	 */
	public static String formataCSIBigDecimal(CSIBigDecimal numero,
											  char sepDecimal, char sepMilhar) throws ExcecaoDadoInvalido {

		if (numero == null) {
			throw new ExcecaoDadoInvalido("Null number value");
		}

		String numeroStr = numero.toString();
		// SEM_SEP_MILHAR is a space, so a space passed as the thousands separator selects the
		// no-grouping path.
		if (sepMilhar == SEM_SEP_MILHAR) {
			if (sepDecimal == SEP_DECIMAL_PONTO) {
				return numeroStr;
			}
			else if (sepDecimal == SEP_DECIMAL_VIRGULA) {
				// Only the decimal point of CSIBigDecimal.toString() is swapped, for example
				// "199.99" becomes "199,99"; no grouping is added.
				return numeroStr.replace(SEP_DECIMAL_PONTO,
										 SEP_DECIMAL_VIRGULA);
			}
			else {
				throw new ExcecaoDadoInvalido(
						"Invalid decimal separator");
			}
		}
		else if( (sepMilhar == SEP_MILHAR_PONTO && sepDecimal == SEP_DECIMAL_VIRGULA) ||
				(sepMilhar == SEP_MILHAR_VIRGULA && sepDecimal == SEP_DECIMAL_PONTO )) {

		}else{
			throw new ExcecaoDadoInvalido("Invalid monetary separator");
		}
		return null;
	}

	/**
	 * Teste
	 * @param args
	 */
	public static void main(String[] args) {
		try{
			System.out.println(formataCSIBigDecimal(new CSIBigDecimal(19999L, 0), ',', SEM_SEP_MILHAR));
		}catch ( Exception e){
			e.printStackTrace();
		}
	}


}
