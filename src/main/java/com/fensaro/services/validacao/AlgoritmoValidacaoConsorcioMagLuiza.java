package com.fensaro.services.validacao;

/**
 * Checks contract numbers whose last character is a mod-11 check digit.
 */
public class AlgoritmoValidacaoConsorcioMagLuiza {

	/**
	 * Recebe o número do contrato e verifica através do dígito verificador
	 * (o último dígito) a sua validade.
	 * 
	 * @return Retorna um valor boolean, verdadeiro se o DV for correto, false se
	 *         o dígito verificador não for o correto.
	 */
	public boolean validaDigitoVerificador(String numContrato) {

		boolean retorno = false;

		// pega o tamanho da String com o número de contrato.
		int tamanho = numContrato.length();

		// An empty string throws StringIndexOutOfBoundsException here; any non-digit character
		// throws NumberFormatException further on.
		String contrato = numContrato.substring(0, (numContrato.length() - 1));
		String dv = numContrato.substring((numContrato.length() - 1));

		int multiplicadorContrato = 2;
		int somaContrato = 0;
		int restoDV = 0;
		int valorMultiplicacao = 10;
		int valorDivisao = 11;

		// Soma os dígitos do contrato da direita para a esquerda, com pesos
		// de 2 a 9, sem o dígito verificador.
		for (int i = (contrato.length() - 1); i >= 0; i--) {
			somaContrato += ((multiplicadorContrato) * (Integer.parseInt(contrato.charAt(i) + "")));
			if (multiplicadorContrato == 9) {
				multiplicadorContrato = 2;
			} else {
				multiplicadorContrato++;
			}
		}

		// For example, if the weighted sum is 25, then 250 % 11 = 8, so the check digit must be 8.
		// A remainder of 10 counts as digit 0.
		restoDV = somaContrato * valorMultiplicacao % valorDivisao;

		if (restoDV == 10) {
			restoDV = 0;
		}

		if (restoDV == Integer.parseInt(dv)) {
			retorno = true;
		}

		return retorno;
	}

	/**
	 * Método main para teste.
	 */
	public static void main(String[] args) {

		String a = "954900500000004";
		AlgoritmoValidacaoConsorcioMagLuiza algora = new AlgoritmoValidacaoConsorcioMagLuiza();
		boolean ret = algora.validaDigitoVerificador(a);
		System.out.println("retorno: " + ret);
	}

}
