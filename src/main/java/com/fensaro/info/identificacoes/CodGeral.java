package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;

/**
 * Codigo geral (por exemplo o codigo interno do produto, NSCU), com digito
 * verificador calculado pelo modulo 11.
 */

public class CodGeral extends Codigo {

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.CodGeral");

	/**
	 * Constroi um CodGeral a partir de uma String; o valor e guardado
	 * inteiro como codigo.
	 *
	 * @param codigo
	 *            O codigo em formato String.
	 */
	public CodGeral(String codigo) throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		super(codigo);
	}

	/**
	 * Constroi um CodGeral e valida o digito verificador informado.
	 *
	 * @param codigo
	 *            O codigo sem o digito verificador.
	 * @param digito
	 *            O digito verificador.
	 */
	public CodGeral(String codigo, String digito) throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		super(codigo, digito);
	}

	/**
	 * Calcula o digito verificador modulo 11 de um codigo: pesos de 2 a 9 da
	 * direita para a esquerda; resto 0 da digito 1 e resto 1 da digito 0.
	 *
	 * @param codigo
	 *            O codigo sem o digito verificador.
	 * @return O digito calculado.
	 */
	public String calculaDigito(String codigo) {
		int soma = 0;
		int peso = 2;
		for (int i = codigo.length() - 1; i >= 0; i--) {
			soma += Integer.parseInt(codigo.substring(i, i + 1)) * peso;
			peso = (peso == 9) ? 2 : peso + 1;
		}
		int resto = soma % 11;
		int digito = (resto == 0) ? 1 : 11 - resto;
		if (digito == 10)
			digito = 0;
		return String.valueOf(digito);
	}

	/**
	 * @see com.fensaro.info.identificacoes.Codigo#validaDigito()
	 */
	protected boolean validaDigito() {
		try {
			return calculaDigito(getCodigo()).equals(getDigitoVerificador());
		} catch (NumberFormatException e) {
			// codigo com caracteres que nao sao digitos
			return false;
		}
	}

	public void touch() {
		getCodigo();
		getDigitoVerificador();
	}

	public CodGeral(ClassInfo info) {
		super(info);
	}
}
