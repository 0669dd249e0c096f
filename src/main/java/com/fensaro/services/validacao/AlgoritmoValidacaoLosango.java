/*
 * Validates Losango contract numbers held as a DadoString. valida reads the string and passes it
 * to validaDigitoVerificador, which accepts only 11-character numbers starting with 'K' or 'P'.
 * The check digit is the numeric part modulo 11, with 10 mapped to 0. It returns 0 when the check
 * digit matches, or 1 otherwise, and stores a localized text on most failures.
 */
package com.fensaro.services.validacao;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Algoritmo para validação do número de contrato Losango.
 */
public class AlgoritmoValidacaoLosango implements
		com.fensaro.services.validacao.IntValidacao {

	public String getMessage() {
		return menssagem;
	}

	private int multiplicadores[] = { 6, 5, 4, 3, 2, 7, 6, 5, 4, 3, 2 };

	/**
	 * Para rodar método estático para teste de validação do algortmo do Losango
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// The samples include null, empty, wrong-length and non-digit codes, all of which yield 1.
		AlgoritmoValidacaoLosango algValidacao = new AlgoritmoValidacaoLosango();

		String codigos[] = { "K9991356784", "K9991365595", "K9991357290",
				"K9991357390", null, "", "KA991357390", "K9A91357390",
				"K99913a7390", "K999135739a", "K999135739", "K9991357395",
				"P2005626381", "P2005642265", "P2005642261", "P2005642261" };

		for (int i = 0; i < codigos.length; i++) {
			System.out.println("\n\n");
			DadoGenerico dadoGen = new DadoGenerico("", "numContrato",
					2,
					"");
			DadoString dadoString = new DadoString();
			dadoString.setValor(codigos[i]);
			dadoGen.setConteudo(dadoString);

			System.out.println("\n(" + i + ")Resultado para <" + codigos[i]
					+ "> ->"
					+ algValidacao.valida(dadoGen, CSIBigDecimal.getZero()));
		}
		System.exit(0);

	}

	/**
	 * Neste método será realizada a validação usando metódos privados.
	 * 
	 * @param dado
	 *            dado que será validado.
	 * 
	 * @param valor
	 *            não é usado.
	 * 
	 * @return int Retorna 0 se a validação teve sucesso ou 1 em caso de
	 *         erro.
	 */
	public int valida(DadoGenerico dado, CSIBigDecimal valor) {
		// A new ParametrosInternacionalizacao supplies the locale used for failure messages.
		return this.valida(dado, valor, new ParametrosInternacionalizacao());
	}

	public int valida(DadoGenerico dado, CSIBigDecimal valor,
			ParametrosInternacionalizacao paramInter) {
		String numeroContrato = null;

		// Stays 1 when dado is null, its content is not a DadoString (including null content), or
		// the value is null.
		int statusNumeroContrato = 1;

		if (dado != null) {
			if (dado.getConteudo() instanceof DadoString) {
				numeroContrato = ((DadoString) dado.getConteudo()).getValor();
				if (numeroContrato != null) {

					statusNumeroContrato = this.validaDigitoVerificador(
							numeroContrato, paramInter);
				}
			}
		}

		return statusNumeroContrato;
	}

	/**
	 * Set only on failure paths and never reset, so it keeps the text of the latest failure.
	 */
	private String menssagem = "";

	public InformeExcecao getExcecao() {
		return null;
	}

	/**
	 * Valida o dígito verificador através de uma série de regras.
	 * 
	 * @param numContrato
	 *            número do contrato a validar.
	 */
	private int validaDigitoVerificador(String numContrato,
			ParametrosInternacionalizacao paramInter) {
		// Wrong length returns 1 without updating menssagem.
		if (numContrato != null && numContrato.length() == 11) {

			char tipo = numContrato.charAt(0);
			int DVCalculado = 0;
			int digitoVerificador = 0;

			try {

				// For 'K', chars 1-3 are parsed only to require digits; chars 4-9 are the number
				// and char 10 the digit. For "K9991356784", 135678 % 11 = 4, which matches '4'.
				if (tipo == 'K') {
					Integer
							.parseInt((numContrato.charAt(1) + ""));

					Integer.parseInt(numContrato.substring(2, 4));
					int numContratoInt = Integer.parseInt(numContrato
							.substring(4, 10));
					digitoVerificador = Integer.parseInt(numContrato.charAt(10)
							+ "");

					DVCalculado = (numContratoInt % 11);

					if (DVCalculado == 10)
						DVCalculado = 0;

					if (digitoVerificador == DVCalculado) {
						return 0;
					} else {
						String message = Mensagens.getConstante("VALID07", paramInter.getLocale()).getDescricao();
						String teclaPDV = Mensagens.getConstante("VALID04").getDescricao(); 
						menssagem = message + "" + teclaPDV; 
						return 1;
					}
				} else if (tipo == 'P') {
					// For 'P', chars 1-9 form the number. For "P2005626381", 200562638 % 11 = 1,
					// which matches '1'.
					int numContratoInt = Integer.parseInt(numContrato
							.substring(1, 10));
					digitoVerificador = Integer.parseInt(numContrato.charAt(10)
							+ "");
					DVCalculado = (numContratoInt % 11);

					if (DVCalculado == 10)
						DVCalculado = 0;

					if (digitoVerificador == DVCalculado) {
						return 0;
					} else {
						String message = Mensagens.getConstante("VALID07", paramInter.getLocale()).getDescricao();
						String teclaPDV = Mensagens.getConstante("VALID04").getDescricao(); 
						menssagem = message + "" + teclaPDV; 
						return 1;
					}
				} else {
					// Any other first letter is rejected with the same message.
					String message = Mensagens.getConstante("VALID07", paramInter.getLocale()).getDescricao();
					String teclaPDV = Mensagens.getConstante("VALID04").getDescricao(); 
					menssagem = message + "" + teclaPDV; 
					return 1;
				}
			} catch (NumberFormatException e) {
				String message = Mensagens.getConstante("VALID07", paramInter.getLocale()).getDescricao();
				String teclaPDV = Mensagens.getConstante("VALID04").getDescricao(); 
				menssagem = message + "" + teclaPDV; 
				return 1;

			}
		} else {
			return 1;
		}

	}

}
