package com.fensaro.services.validacao;

import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;

/**
 * Validacao do CMC7 de um cheque pelos seus tres digitos verificadores (modulo 10), dispostos como
 * o GeradorCMC7 os coloca: banco e agencia (7), DV do 2o campo, compensacao, numero do cheque e
 * tipificacao (10), DV do 1o campo, conta (10) e DV da conta. Aceita o CMC7 so com digitos ou com
 * os separadores do leitor ou da impressora (&lt; &gt; : ou A B C); contam os 30 ultimos digitos.
 */
public class AlgoritmoValidacaoCMC7 {

	private static final int TAMANHO_CMC7 = 30;

	/**
	 * @return true quando o texto tem ao menos 30 digitos e os tres digitos verificadores conferem
	 */
	public static boolean valida(String cmc7) {
		if (cmc7 == null) {
			return false;
		}
		StringBuffer digitos = new StringBuffer();
		for (int i = 0; i < cmc7.length(); i++) {
			if (Character.isDigit(cmc7.charAt(i))) {
				digitos.append(cmc7.charAt(i));
			}
		}
		if (digitos.length() < TAMANHO_CMC7) {
			return false;
		}
		String codigo = digitos.substring(digitos.length() - TAMANHO_CMC7);
		String campo1 = codigo.substring(0, 7);
		String dv2 = codigo.substring(7, 8);
		String campo2 = codigo.substring(8, 18);
		String dv1 = codigo.substring(18, 19);
		String campo3 = codigo.substring(19, 29);
		String dv3 = codigo.substring(29, 30);
		try {
			return dv1.equals(CalculadorDigito.calculaDigitoModulo10(campo1))
					&& dv2.equals(CalculadorDigito.calculaDigitoModulo10(campo2))
					&& dv3.equals(CalculadorDigito.calculaDigitoModulo10(campo3));
		} catch (ExcecaoCodigoInvalido e) {
			return false;
		}
	}
}
