/*
 * Parses a fixed 26-character code by position: a 3-character prefix at 0, a 10-character EAN at
 * 3, a 3-character price at 9, a series at 13, a 6-character number at 16, then a two-digit year
 * and a two-digit month. The constructor checks the length and parses year and month once into
 * fields, while the other getters slice the stored string on every call.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Represents the 26 digit code.
 */
public class Codigo26 extends CodigoBarras {

	private int ano;

	private int mes;

	private static final int INICIO_PRECO = 9;
	private static final int TAM_PRECO = 3;

	private static final int INICIO_EAN = 3;
	private static final int TAM_EAN = 10;

	private static final int INICIO_SERIE = 13;
	private static final int TAM_SERIE = 3;

	private static final int INICIO_NUMERO = 16;
	private static final int TAM_NUMERO = 6;

	private static final int INICIO_ANO = 22;
	private static final int TAM_ANO = 2;

	private static final int INICIO_MES = 24;
	private static final int TAM_MES = 2;

	private static final int INICIO_BIN = 0;
	private static final int TAM_BIN = 3;

	/**
	 * The length test runs after the superclass stores the string, so every later substring stays
	 * in bounds. A non-numeric year or month becomes ExcecaoStringInvalido.
	 */
	public Codigo26(String codigo) throws ExcecaoStringInvalido {
		super(codigo);
		if (codigo.length() != 26)
			throw new ExcecaoStringInvalido();
		try {
			// The two digits are read as years after 2000, so "03" gives 2003.
			ano = 2000 + Integer.parseInt(getCodigo().substring(INICIO_ANO, INICIO_ANO + TAM_ANO));
		} catch (NumberFormatException e) {
			throw new ExcecaoStringInvalido();
		}
		try {
			mes = Integer.parseInt(getCodigo().substring(INICIO_MES, INICIO_MES + TAM_MES));
		} catch (NumberFormatException e) {
			throw new ExcecaoStringInvalido();
		}
	}

	/**
	 * @return Retorna ano.
	 */
	public int getAno() {
		return ano;
	}

	/**
	 * @return Retorna o código EAN.
	 */
	public EAN getEAN() {
		String ean = getCodigo().substring(INICIO_EAN, INICIO_EAN + TAM_EAN);
		return new EAN(ean);
	}

	/**
	 * @return Retorna mes.
	 */
	public int getMes() {
		return mes;
	}

	/**
	 * @return Retorna o número do cartão (sem o número verificador).
	 */
	public String getNumero() {
		return getCodigo().substring(INICIO_NUMERO, INICIO_NUMERO + TAM_NUMERO);
	}

	/**
	 * @return Retorna o preço (em Reais) do produto.
	 */
	public CSIBigDecimal getPreco() {
		// The price slice (characters 9-11) lies inside the EAN slice, and for the sample in main
		// it is "025".
		String preco = getCodigo().substring(INICIO_PRECO, INICIO_PRECO + TAM_PRECO);
		return new CSIBigDecimal(preco);
	}

	/**
	 * @return Retorna o número da série do cartão.
	 */
	public String getSerie() {
		return getCodigo().substring(INICIO_SERIE, INICIO_SERIE + TAM_SERIE);
	}

	/**
	 * Método principal de execução, usado para teste.
	 */
	public static void main(String[] args) {
		try {
			// Fields of this sample: prefix "777", EAN "0980100257", series "005", number
			// "000017", year 2003, month 6.
			Codigo26 cod = new Codigo26("77709801002570050000170306");
			System.out.println("cod.getEAN().getCodigo() = " + cod.getEAN().getCodigo());
			System.out.println("cod.getEAN().getCodigoSemDigito() = " + cod.getEAN().getCodigoSemDigito());
			System.out.println("cod.getPreco() = " + cod.getPreco());
			System.out.println("cod.getSerie() = " + cod.getSerie());
			System.out.println("cod.getNumero() = " + cod.getNumero());
			System.out.println("cod.getMes() = " + cod.getMes());
			System.out.println("cod.getAno() = " + cod.getAno());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getBin() {
	    return getCodigo().substring(INICIO_BIN, INICIO_BIN + TAM_BIN);
	  }
}
