package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.util.CSIDebug;

/**
 * Generic class to deal with EAN-13, ISBN, ISSN etc.
 *
 *
 */

public class CodigoBarras {

	private String codigo;

	/**
	 * Constructor
	 *
	 * @param codigo
	 *            Code to be checked, ISBN, ISSN, CNPJ...
	 */

	public CodigoBarras(String codigo) {
		super();
		this.codigo = codigo;
	}

	/**
	 * Calculates EAN-13 check digit.
	 *
	 * @param codigo
	 *            EAN-13 without the digit to be calculated.
	 * @return digit.
	 */
	public String calculaDigito(String codigo) {
		int soma = 0;
		int m = 3;
		// Weights 3,1,3... are applied from the rightmost digit of the code without its check
		// digit; any non-digit throws NumberFormatException.
		for (int i = codigo.length() - 1; i >= 0; i--) {
			soma += new Integer((new Character(codigo.charAt(i))).toString()).intValue() * m;

			if (m == 3)
				m = 1;
			else if (m == 1)
				m = 3;

		}

		int somaT = soma;
		// Counts up to the next multiple of 10; the gap from soma to it is the digit, so 0 comes
		// out when soma is already a multiple of 10.
		while ((somaT % 10) != 0) {
			somaT++;
		}

		return (new Integer(somaT - soma)).toString();
	}

	/**
	 * Checks if objects are equal
	 *
	 * @param obj
	 *            The object
	 * @return is the objets are equal
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CodigoBarras))
			return false;

		// Compares with the other object's toString, so a null codigo throws NullPointerException.
		if (codigo.equals(obj.toString()))
			return true;

		return false;
	}

	/**
	 * Return a string chave representing the object.
	 *
	 * @return the chave string.
	 */
	public ChaveString getChave() {

		return new ChaveString(codigo);

	}

	protected String getCodigo() {
		return codigo;
	}

	public static void main(String[] argv) {
		CodigoBarras cod = new CodigoBarras("7894650152072");

		CSIDebug.println("O digito calculado: " + cod.calculaDigito("789465015207"));

		CSIDebug.println("Validacao: " + cod.validaDigito());

		EAN codEAN = new EAN("7894650152072");
		CSIDebug.println("EAN sem o digito: " + codEAN.getCodigoSemDigito());

	}

	public String toString() {
		return codigo;
	}

	public boolean validaDigito() {
		return validaDigito(codigo);
	}

	public boolean validaDigito(String codigo) {
		int soma = 0;
		int m = 3;
		// Starts at the second-to-last character because the last one is the check digit being
		// verified.
		for (int i = codigo.length() - 2; i >= 0; i--) {
			soma += new Integer((new Character(codigo.charAt(i))).toString()).intValue() * m;

			if (m == 3)
				m = 1;
			else if (m == 1)
				m = 3;

		}
		int somaT = soma;
		while ((somaT % 10) != 0) {
			somaT++;
		}
		if ((somaT - soma) == new Integer((new Character(codigo.charAt(codigo.length() - 1))).toString()).intValue()) {
			return true;
		} else {
			return false;
		}
	}
}
