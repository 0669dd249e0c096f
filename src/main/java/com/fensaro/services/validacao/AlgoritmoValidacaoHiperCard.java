package com.fensaro.services.validacao;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Locale;

/**
 *
 *
 * Esta classe contem a logica de validacao de numero de cartao HiperCard.
 *
 */
public class AlgoritmoValidacaoHiperCard implements IntValidacao {

	/**
	 * The weight arrays are applied position by position from the first character; their lengths,
	 * 8, 9 and 10, must match the substrings built in validaNumeroCartao.
	 */
	private int multiplicadoresPrimeiroDigito[] = { 9, 8, 7, 6, 5, 4, 3, 2 };
	private int multiplicadoresSegundoDigito[] = { 2, 9, 8, 7, 6, 5, 4, 3, 2 };
	private int multiplicadoresTerceiroDigito[] = { 3, 2, 9, 8, 7, 6, 5, 4, 3,
			2 };

	public InformeExcecao getExcecao() {
		return null;
	}

	/**
	 * Recupera a mensagem de execucao
	 * 
	 * @return retorna a mensagem
	 */
	public String getMessage() {
		return mensagem;
	}

	/**
	 * Este metodo executa o algoritmo de validacao de Hipercard. Este metodo
	 * possui internacionalizacao.
	 * 
	 * @param dado -
	 *            dado a ser validado.
	 * @param valor -
	 *            nao usado.
	 * @return inteiro correspondente ao indicador de erro (0 nao houve erro,
	 *         1 indica numero invalido).
	 */

	public int valida(DadoGenerico dado, CSIBigDecimal valor) {
		return this.valida(dado, valor, null);
	}

	/**
	 * Este metodo executa o algoritmo de validacao de Hipercard. Este metodo
	 * possui internacionalizacao.
	 * 
	 * @param dado -
	 *            dado a ser validado.
	 * @param valor -
	 *            nao usado.
	 * @param paramInter
	 *            -parametros de internacionalizacao.
	 * @return inteiro correspondente ao indicador de erro (0 nao houve erro,
	 *         1 indica numero invalido).
	 */
	public int valida(DadoGenerico dado, CSIBigDecimal valor,
			ParametrosInternacionalizacao paramInter) {

		Locale locale = null;
		int statusNumeroCartao = 1;

		if (paramInter != null) {
			locale = paramInter.getLocale();
		} else {
			locale = new Locale("pt", "br");
		}

		// Null content, content that is not a string, an empty or blank number, and an all-zero
		// number are all rejected with status 1 and no digit check.
		if (dado != null && dado.getConteudo() != null
				&& dado.getConteudo() instanceof DadoString) {

			String numeroCartao = ((DadoString) dado.getConteudo()).getValor();
			if ((numeroCartao != null)
					&& (!StringUtil.allTrim(numeroCartao).equals(
							""))
					&& (StringUtil.count('0',
							numeroCartao) != numeroCartao.length())) {
				statusNumeroCartao = this.validaNumeroCartao(numeroCartao,
						paramInter);
			}
		}

		if (statusNumeroCartao == 1) {
			// The message is set only on failure. A later success does not clear the earlier text.
			String message = Mensagens.getConstante("VALID09", locale).getDescricao();
			String teclaPDV = Mensagens.getConstante("VALID04", locale).getDescricao(); 
			mensagem = message + "" + teclaPDV; 
		}

		return statusNumeroCartao;
	}

	/**
	 * Calcula o digito verificador e compara com o digito informado
	 * 
	 * @return 0 se o digito confere, 1 caso contrario.
	 */
	private int calculaDigitoVerificador(String numero, int digito,
			int[] multiplicador) {
		int i = 0;
		int calculo = 0;
		int valor = 0;

		for (i = 0; i < multiplicador.length; i++) {
			// A non-digit character gives -1 from Character.digit, which corrupts the sum rather
			// than throwing.
			calculo = Character.digit(numero.charAt(i), 10)
					* multiplicador[i];
			valor = valor + calculo;
		}
		int resto = valor % 11;
		int digitoCalculado = 0;

		// For example, a sum of 100 gives remainder 1 and so digit 0, while a sum of 101 gives
		// remainder 2 and so digit 9.
		if ((resto == 0) || (resto == 1)) {
			digitoCalculado = 0;
		} else {
			digitoCalculado = 11 - resto;
		}

		if (digito != digitoCalculado) {
			return 1;
		} else {
			return 0;
		}

	}

	/**
	 * Metodo para testes.
	 */

	public static void main(String[] args) {
		DadoGenerico dado = new DadoGenerico("", "numCartao", 2, "");

		DadoString dadoString = new DadoString();
		if (args.length <= 0) {
			System.out.println("Deve ser digitado o numero do cartao como parametro (com o digito).");
		} else {
			dadoString.setValor(args[0]);
			dado.setConteudo(dadoString);
			AlgoritmoValidacaoHiperCard al = new AlgoritmoValidacaoHiperCard();
			int status = al.valida(dado, null, null);

			System.out.print("Retorno da validacao = " + status);
		}
	}

	/**
	 * Executa as regras para a verificacao do digito verificador do numero do
	 * cartao HiperCard
	 */

	private int validaNumeroCartao(String numCartao,
			ParametrosInternacionalizacao paramInter) {
		// numeros curtos demais nao contem os tres digitos verificadores
		if (numCartao.length() < 13) {
			return 1;
		}

		// primeiro numero, com inicio do numero, rede de estabelecimento e
		// numero do cartao
		String primeiroNumero = numCartao.substring(0, 8);
		int primeiroDigito = Character
				.digit(numCartao.charAt(8), 10);

		String segundoNumero = numCartao.substring(0, 9);

		int segundoDigito = Character.digit(numCartao.charAt(9), 10);

		// The third check covers characters 0 to 7 plus 10 and 11, and skips the first two check
		// digits.
		String terceiroNumero = numCartao.substring(0, 8)
				+ numCartao.substring(10, 12);

		int terceiroDigito = Character
				.digit(numCartao.charAt(12), 10);
		int status = this.calculaDigitoVerificador(primeiroNumero,
				primeiroDigito, multiplicadoresPrimeiroDigito);
		if (status == 0) {
			// valida o segundo digito verificador
			status = this.calculaDigitoVerificador(segundoNumero, segundoDigito,
					multiplicadoresSegundoDigito);
			if (status == 0) {
				// valida o terceiro digito verificador
				status = this.calculaDigitoVerificador(terceiroNumero,
						terceiroDigito, multiplicadoresTerceiroDigito);
			}
		}
		return status;
	}

	// mensagem de saida do algoritmo de validacao
	private String mensagem = "";

}
