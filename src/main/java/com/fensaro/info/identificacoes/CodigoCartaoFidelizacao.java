/*
 * Loyalty-card code whose check digit comes from a weighted sum: digits at odd indices count three
 * times and those at even indices once. The digit raises the total to the next multiple of ten.
 * The two-argument constructor is checked through validaDigito here, while the one-argument one
 * only stores the code.
 */
package com.fensaro.info.identificacoes;

public class CodigoCartaoFidelizacao extends Codigo {

	public CodigoCartaoFidelizacao(String codigo) throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		super(codigo);
	}

	public CodigoCartaoFidelizacao(String codigo, String digito) throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		super(codigo, digito);
	}

	/**
	 * Example "123": 1+3 + 3*2 = 10, so the digit is 0. A null code gives -1. Because the loop
	 * always adds at least ten, a total of 0 gives 10.
	 */
	public int calculaDigito(String codigo) {
		int digito = -1;
		if (codigo != null) {
			int tamanho = codigo.length();
			int impares = 0;
			int pares = 0;
			int total = 0;

			for (int i = 1; i < tamanho; i += 2) {
				impares += Integer.parseInt(new StringBuffer("").append(codigo.charAt(i)).toString());
			}
			impares *= 3;
			for (int i = 0; i < tamanho; i += 2) {
				pares += Integer.parseInt(new StringBuffer("").append(codigo.charAt(i)).toString());
			}
			total = impares + pares;
			int dezena = 0;
			do {
				dezena += 10;
			} while (dezena < total);
			digito = dezena - total;
		}
		return digito;
	}

	public boolean equals(Object obj) {
		if (obj instanceof CodigoCartaoFidelizacao)
			return super.equals(obj);
		else
			return false;
	}

	public void touch() {
		this.getCodigo();
		this.getDigitoVerificador();
	}

	public boolean validaDigito() {
		return validaDigito(new StringBuffer(String.valueOf(this.codigo)).append(this.digitoVerificador).toString());
	}

	/**
	 * The last character is the read digit and the rest is recomputed. A null input is reported as
	 * invalid.
	 */
	public boolean validaDigito(String codigo) {
		int digito = -1;
		int digitoCalculado = -1;
		boolean isValido = false;
		if (codigo != null) {
			digito = Integer.parseInt(new StringBuffer("").append(codigo.charAt(codigo.length() - 1)).toString());
			digitoCalculado = calculaDigito(codigo.substring(0, codigo.length() - 1));
			System.out.println(new StringBuffer("Codigo = ").append(codigo).toString());
			System.out.println(new StringBuffer("digito = ").append(digito).toString());
			System.out.println(new StringBuffer("digitoCalculado = ").append(digitoCalculado).toString());
			if (digito == digitoCalculado)
				isValido = true;
		}
		return isValido;
	}
}
