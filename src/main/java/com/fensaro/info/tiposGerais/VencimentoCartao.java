/*
 * Holds a card's due day, a purchase window given by start and end dates, the due date and a card
 * type, and converts it to and from text. toString writes the day and the three dates, each as
 * dd/MM/yyyy, joined by ", "; parse expects five comma-separated parts: those four values followed
 * by the type. compareTo orders by due day, then by each date and finally by type. contem tests a
 * purchase date against the window by date alone.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.io.Serializable;
import java.sql.Date;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class VencimentoCartao implements Comparable, Serializable {

	private static final long serialVersionUID = 1472723581844239274L;

	private int diaVencimento;

	private Data dataInicialCompra;

	private Data dataFinalCompra;

	private Data dataVencimento;

	private String tipoCartao;

	private static NumberFormat nfDia;

	private static NumberFormat nfAno;

	private static SimpleDateFormat df;

	public String getTipoCartao() {
		return tipoCartao;
	}

	public void setTipoCartao(String tipoCartao) {
		this.tipoCartao = tipoCartao;
	}

	public VencimentoCartao(int diaVencimento, Data dataInicialCompra, Data dataFinalCompra, Data dataVencimento,
	                        String tipoCartao) {
		this.diaVencimento = diaVencimento;
		this.dataInicialCompra = dataInicialCompra;
		this.dataFinalCompra = dataFinalCompra;
		this.dataVencimento = dataVencimento;
		this.tipoCartao = tipoCartao;
	}

	/**
	 * Each java.sql.Date is turned into a Data through its millisecond value; a null argument
	 * fails with a NullPointerException before the main constructor runs.
	 */
	public VencimentoCartao(int diaVencimentoCartao, Date dataInicioCompra, Date dataFimCompra,
	                        Date dataVencimentoCartao, String tipoCartao) {
		this(diaVencimentoCartao, new Data(dataInicioCompra.getTime()), new Data(dataFimCompra.getTime()),
		     new Data(dataVencimentoCartao.getTime()), tipoCartao);
	}

	public Data getDataFinalCompra() {
		return dataFinalCompra;
	}

	public Data getDataInicialCompra() {
		return dataInicialCompra;
	}

	public Data getDataVencimento() {
		return dataVencimento;
	}

	public int getDiaVencimento() {
		return diaVencimento;
	}

	public String toString() {
		return toString(this);
	}

	/**
	 * Writes only the day and the three dates, so tipoCartao never appears in the result; for a
	 * due day of 7 the text begins with "07, ".
	 */
	static String toString(VencimentoCartao vencimentoCartao) {
		StringBuffer resultado = new StringBuffer();

		int diaVencimento = vencimentoCartao.getDiaVencimento();
		resultado.append(formataDia(diaVencimento));

		resultado.append(", ");
		resultado.append(formataData(vencimentoCartao.getDataInicialCompra()));

		resultado.append(", ");
		resultado.append(formataData(vencimentoCartao.getDataFinalCompra()));

		resultado.append(", ");
		resultado.append(formataData(vencimentoCartao.getDataVencimento()));

		return resultado.toString();
	}

	private static String formataDia(int dia) {
		return diaNumberFormat().format(dia);
	}

	private static String formataAno(int ano) {
		return anoNumberFormat().format(ano);
	}

	/**
	 * Day and month both go through the two-digit formatter, so a month of 3 prints as "03"; the
	 * year is padded to four digits.
	 */
	private static String formataData(Data data) {
		String separador = "/";

		StringBuffer resultado = new StringBuffer();
		resultado.append(formataDia(data.getDia())).append(separador);
		resultado.append(formataDia(data.getMes())).append(separador);

		// ajusta o formato de impressao do ano
		resultado.append(formataAno(data.getAno()));

		return resultado.toString();
	}

	/**
	 * Built once and kept in a static field shared by every instance, using the default locale.
	 * With two as both the minimum and maximum integer digits, 7 becomes "07" and a three-digit
	 * value keeps only its last two digits, so 123 gives "23".
	 */
	private static NumberFormat diaNumberFormat() {

		if (nfDia == null) {
			nfDia = NumberFormat.getInstance();
			nfDia.setParseIntegerOnly(true);
			nfDia.setMaximumIntegerDigits(2);
			nfDia.setMinimumIntegerDigits(2);
		}
		return nfDia;
	}

	/**
	 * Grouping is turned off so a four-digit year gets no thousands separator; values with fewer
	 * digits are padded with leading zeros.
	 */
	private static NumberFormat anoNumberFormat() {
		if (nfAno == null) {
			nfAno = NumberFormat.getInstance();
			nfAno.setParseIntegerOnly(true);

			nfAno.setMaximumIntegerDigits(4);
			nfAno.setMinimumIntegerDigits(4);

			nfAno.setGroupingUsed(false);
		}
		return nfAno;
	}

	/**
	 * StringTokenizer drops empty parts, so an input such as "10,,a,b,c" yields four tokens and is
	 * rejected. The day token goes to Integer.parseInt untrimmed, so a space around it throws
	 * NumberFormatException, and the type token keeps any surrounding spaces.
	 */
	public static VencimentoCartao parse(String vencimentoCartaoString) throws ExcecaoParametroInvalido, ParseException {

		StringTokenizer sTokenizer = new StringTokenizer(vencimentoCartaoString, ",");


		if (sTokenizer.countTokens() != 5)
			throw new ExcecaoParametroInvalido();

		int diaVencimento = Integer.parseInt(sTokenizer.nextToken());

		Data dataInicioCompra = VencimentoCartao.parseData(sTokenizer.nextToken());

		Data dataFinalCompra = VencimentoCartao.parseData(sTokenizer.nextToken());

		Data dataVencimento = VencimentoCartao.parseData(sTokenizer.nextToken());
		String tipoCartao = sTokenizer.nextToken();

		return new VencimentoCartao(diaVencimento, dataInicioCompra, dataFinalCompra, dataVencimento, tipoCartao);
	}

	/**
	 * The token is trimmed before parsing, so a space after the comma is accepted; a date that
	 * does not fit dd/MM/yyyy raises ParseException.
	 */
	private static Data parseData(String dataString) throws ParseException {
		return new Data(VencimentoCartao.dateFormat().parse(dataString.trim()).getTime());
	}

	// O objetivo desse método é fornecer uma instancia de um formatador de
	// datas.

	private static DateFormat dateFormat() {
		if (df == null) {
			df = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
			df.applyPattern("dd/MM/yyyy");
		}

		return df;

	}

	/**
	 * Folds the three dates and the due day with factor 31. Leaving tipoCartao out still gives
	 * equal objects equal hashes, because equals compares it as well.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((dataFinalCompra == null) ? 0 : dataFinalCompra.hashCode());
		result = PRIME * result + ((dataInicialCompra == null) ? 0 : dataInicialCompra.hashCode());
		result = PRIME * result + ((dataVencimento == null) ? 0 : dataVencimento.hashCode());
		result = PRIME * result + diaVencimento;
		return result;
	}

	/**
	 * Compares by date alone through Data's SemHora methods, so the time of day on dataCompra and
	 * on the bounds is ignored; the start-side and end-side tests must both hold.
	 */
	public boolean contem(Data dataCompra) {
		final boolean maiorIgualInicial = getDataInicialCompra().equalsSemHora(dataCompra) || getDataInicialCompra().depoisSemHora(dataCompra);
		final boolean menorIgualInicial = getDataFinalCompra().equalsSemHora(dataCompra) || getDataFinalCompra().antesSemHora(dataCompra);
		return maiorIgualInicial && menorIgualInicial;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final VencimentoCartao other = (VencimentoCartao) obj;
		if (dataFinalCompra == null) {
			if (other.dataFinalCompra != null)
				return false;
		} else if (!dataFinalCompra.equals(other.dataFinalCompra))
			return false;
		if (dataInicialCompra == null) {
			if (other.dataInicialCompra != null)
				return false;
		} else if (!dataInicialCompra.equals(other.dataInicialCompra))
			return false;
		if (dataVencimento == null) {
			if (other.dataVencimento != null)
				return false;
		} else if (!dataVencimento.equals(other.dataVencimento))
			return false;
		if (diaVencimento != other.diaVencimento)
			return false;
		if (tipoCartao == null) {
			if (other.tipoCartao != null)
				return false;
		} else if (!tipoCartao.equals(other.tipoCartao))
			return false;
		return true;
	}

	/**
	 * Casts the argument, so an object of another type throws ClassCastException, and null reaches
	 * the typed overload and fails there with NullPointerException.
	 */
	public int compareTo(final Object o) {
		final VencimentoCartao vencimentoCartao = (VencimentoCartao) o;
		return compareTo(vencimentoCartao);
	}

	/**
	 * Ties fall through in a fixed order: due day, start date, end date, due date, then type. The
	 * day is compared by subtraction, so a due day of 10 against 15 gives -5 and the first one
	 * sorts earlier.
	 */
	public int compareTo(final VencimentoCartao vencimentoCartao) {
		int resultado = getDiaVencimento() - vencimentoCartao.getDiaVencimento();
		if (resultado == 0) {
			
			resultado = comparaDataIncialCompra(vencimentoCartao);
			if (resultado == 0) {
				resultado = comparaDataFinalCompra(vencimentoCartao);

				if (resultado == 0) {
					resultado = comparaDataVencimento(vencimentoCartao);

					if (resultado == 0) {
						resultado = comparaTipoCartao(vencimentoCartao);
					}
				}
			}

		}
		return resultado;
	}

	/**
	 * Dates are compared by their millisecond values, so here the time of day counts, unlike in
	 * contem.
	 */
	private int comparaDataIncialCompra(final VencimentoCartao vencimentoCartao) {
		final Date thisDate = new Date(getDataInicialCompra().valorMilissegundos());
		final Date otherDate = new Date(vencimentoCartao.getDataInicialCompra().valorMilissegundos());
		final int resultado = thisDate.compareTo(otherDate);
		return resultado;
	}

	private int comparaDataVencimento(final VencimentoCartao vencimentoCartao) {
		final Date thisDate = new Date(getDataVencimento().valorMilissegundos());
		final Date otherDate = new Date(vencimentoCartao.getDataVencimento().valorMilissegundos());
		final int resultado = thisDate.compareTo(otherDate);
		return resultado;
	}

	private int comparaDataFinalCompra(final VencimentoCartao vencimentoCartao) {
		final Date thisDate = new Date(getDataFinalCompra().valorMilissegundos());
		final Date otherDate = new Date(vencimentoCartao.getDataFinalCompra().valorMilissegundos());
		final int resultado = thisDate.compareTo(otherDate);
		return resultado;
	}

	/**
	 * Compares the strings lexicographically; a null tipoCartao on this object throws
	 * NullPointerException.
	 */
	private int comparaTipoCartao(final VencimentoCartao vencimentoCartao) {
		final String thisTipoCartao = this.tipoCartao;
		final String otherTipoCartao = vencimentoCartao.getTipoCartao();
		final int resultado = thisTipoCartao.compareTo(otherTipoCartao);
		return resultado;
	}
}
