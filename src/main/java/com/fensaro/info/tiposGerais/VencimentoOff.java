/*
 * Holds one billing entry for a card: a due day, a purchase window from a start date to an end
 * date, the due date for purchases in that window, and an optional card type. parse reads an entry
 * from a comma-separated line laid out as day, dd/MM/yyyy, dd/MM/yyyy, dd/MM/yyyy[, type], and
 * toString writes the same layout with zero-padded numbers. contem tests whether a purchase falls
 * inside the window by date alone, while compareTo orders entries by due day and then by the three
 * dates, time of day included. The number and date formatters are static, created lazily on first
 * use and shared by every instance.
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

public class VencimentoOff implements Comparable, Serializable {
    
    private static final long serialVersionUID = 1472723581844239274L;
    
    private final int diaVencimento;
    
    private final Data dataInicialCompra;
    
    private final Data dataFinalCompra;
    
    private final Data dataVencimento;
    
    /**
     * Null when built by the four-argument constructors; parse always sets it, defaulting to "1".
     */
    private String tipoCartao;
    
    /**
     * These formatters are static, so all instances share them and they are not part of the
     * serialized state.
     */
    private static NumberFormat nfDia;
    
    private static NumberFormat nfAno;
    
    private static SimpleDateFormat df;
    
    /**
     * Only stored and returned here; toString, equals and hashCode do not use it.
     */
    private String linhaVencimentoOffProperties;
    
    public VencimentoOff(int diaVencimento, Data dataInicialCompra, Data dataFinalCompra, Data dataVencimento) {
        this.diaVencimento = diaVencimento;
        this.dataInicialCompra = dataInicialCompra;
        this.dataFinalCompra = dataFinalCompra;
        this.dataVencimento = dataVencimento;
    }
    
    public VencimentoOff(int diaVencimento, Data dataInicialCompra, Data dataFinalCompra, Data dataVencimento, String tipoCartao) {
        this.diaVencimento = diaVencimento;
        this.dataInicialCompra = dataInicialCompra;
        this.dataFinalCompra = dataFinalCompra;
        this.dataVencimento = dataVencimento;
        this.tipoCartao = tipoCartao;
    }
    
    /**
     * Converts each java.sql.Date to a Data through its millisecond value and leaves the card type
     * null.
     */
    public VencimentoOff(int diaVencimentoCartao, Date dataInicioCompra,
    		Date dataFimCompra, Date dataVencimentoCartao) {
    	this(diaVencimentoCartao, 
				new Data(dataInicioCompra.getTime()),
				new Data(dataFimCompra.getTime()),
				new Data(dataVencimentoCartao.getTime()));		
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
    
    public String getTipoCartao() {
        return tipoCartao;
    }
    
    public String getLinhaVencimentoOffProperties() {
        return linhaVencimentoOffProperties;
    }
    
    public void setLinhaVencimentoOffProperties(String linhaVencimentoOffProperties) {
        this.linhaVencimentoOffProperties = linhaVencimentoOffProperties;
    }
    
    public String toString() {
        return VencimentoOff.toString(this);
    }
    
    /**
     * Builds "dd, dd/MM/yyyy, dd/MM/yyyy, dd/MM/yyyy, type", the layout parse reads, so a due day
     * of 5 starts the text with "05"; the card type is trimmed before it is appended.
     */
    static String toString(VencimentoOff vencimentoOff) {
        StringBuffer resultado = new StringBuffer();
        int diaVencimento = vencimentoOff.getDiaVencimento();
        resultado.append(formataDia(diaVencimento));
        resultado.append(", ");
        resultado.append(formataData(vencimentoOff.getDataInicialCompra()));
        resultado.append(", ");
        resultado.append(formataData(vencimentoOff.getDataFinalCompra()));
        resultado.append(", ");
        resultado.append(formataData(vencimentoOff.getDataVencimento()));
        resultado.append(", ");
        resultado.append(vencimentoOff.getTipoCartao().trim());
        return resultado.toString();
    }
    
    private static String formataDia(int diaVencimento) {
        return diaNumberFormat().format(diaVencimento);
    }
    
    /**
     * Pads the value to four digits, so 987 becomes "0987".
     */
    private static String formataAno(int diaVencimento) {
        return anoNumberFormat().format(diaVencimento);
    }
    
    /**
     * Uses the two-digit day format for both day and month, so month 3 becomes "03"; the year goes
     * through the four-digit format.
     */
    private static String formataData(Data data) {
        String separador = "/";
        StringBuffer resultado = new StringBuffer();
        resultado.append(formataDia(data.getDia())).append(separador);
        resultado.append(formataDia(data.getMes())).append(separador);
        resultado.append(formataAno(data.getAno()));
        return resultado.toString();
    }
    
    /**
     * A minimum and a maximum of two integer digits pad 7 to "07" and keep only the last two
     * digits of a longer number, so 123 prints as "23".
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
     * Four digits are fixed and grouping is off, so 1234 prints as "1234" and not with a thousands
     * separator.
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
     * StringTokenizer skips empty tokens, so ",," counts as a single separator, and a missing day
     * or date token throws NoSuchElementException. The day token goes to Integer.parseInt
     * untrimmed, so a space around it raises NumberFormatException, whereas date tokens are
     * trimmed.
     */
    public static VencimentoOff parse(String vencimentoOffString) throws ExcecaoParametroInvalido, ParseException {
        StringTokenizer sTokenizer = new StringTokenizer(vencimentoOffString, ",");
        int diaVencimento  = Integer.parseInt(sTokenizer.nextToken());
        Data dataInicioCompra = parseData(sTokenizer.nextToken());
        Data dataFinalCompra = parseData(sTokenizer.nextToken());
        Data dataVencimento = parseData(sTokenizer.nextToken());
        // A line with only four fields gets card type "1"; a fifth token is kept as it is, spaces
        // included, and any tokens after it are ignored.
        String tipo = "1";
        if (sTokenizer.hasMoreTokens()) {
            tipo = sTokenizer.nextToken();
        }
        return new VencimentoOff(diaVencimento, dataInicioCompra, dataFinalCompra, dataVencimento, tipo);
    }

    /**
     * Trims the token, parses it as dd/MM/yyyy and converts the resulting java.util.Date to a Data
     * through its milliseconds.
     */
    private static Data parseData(String dataString) throws ParseException {
        return new Data(dateFormat().parse(dataString.trim()).getTime());
    }
    
    /**
     * The default date instance is cast to SimpleDateFormat and given the fixed pattern
     * dd/MM/yyyy. It keeps the default lenient parsing, so an out-of-range field such as day 32
     * rolls over into the next month instead of failing.
     */
    private static DateFormat dateFormat() {
        if (df == null) {
            df = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
            df.applyPattern("dd/MM/yyyy");
        }
        return df;
    }
    
    /**
     * Combines the three dates and the due day, matching equals. Card type and the properties line
     * are left out, so entries that differ only in those get the same hash and compare equal.
     */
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
     * True when the purchase is on or after the start and on or before the end, comparing dates
     * only and ignoring the time.
     */
    public boolean contem(Data dataCompra) {
    	boolean maiorIgualInicial = this.getDataInicialCompra().equalsSemHora(dataCompra) || this.getDataInicialCompra().depoisSemHora(dataCompra);
    	boolean menorIgualInicial = this.getDataFinalCompra().equalsSemHora(dataCompra) || this.getDataFinalCompra().antesSemHora(dataCompra);
    	return maiorIgualInicial && menorIgualInicial;
    }
    
    /**
     * A null date equals only a null date; equality needs all three dates and the due day to
     * match.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final VencimentoOff other = (VencimentoOff) obj;
        if (dataFinalCompra == null) {
            if (other.dataFinalCompra != null) return false;
        } else if (!dataFinalCompra.equals(other.dataFinalCompra)) return false;
        if (dataInicialCompra == null) {
            if (other.dataInicialCompra != null) return false;
        } else if (!dataInicialCompra.equals(other.dataInicialCompra)) return false;
        if (dataVencimento == null) {
            if (other.dataVencimento != null) return false;
        } else if (!dataVencimento.equals(other.dataVencimento)) return false;
        if (diaVencimento != other.diaVencimento) return false;
        return true;
    }
    
	/**
	 * Casts and delegates, so comparing with anything other than a VencimentoOff throws
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		return this.compareTo((VencimentoOff) o);
	}

	/**
	 * Orders first by due day, so 5 against 10 gives -5. Start date, end date and due date follow
	 * in turn, each consulted only when everything before it ties.
	 */
	public int compareTo(VencimentoOff vencimentoOff) {
        int resultado = this.getDiaVencimento() - vencimentoOff.getDiaVencimento();
        if (resultado == 0) {
            resultado = this.comparaDataIncialCompra(vencimentoOff);
            if (resultado == 0) {
                resultado = this.comparaDataFinalCompra(vencimentoOff);
                if (resultado == 0) {
                    resultado = this.comparaDataVencimento(vencimentoOff);
                }
            }
        }
	    return resultado;
	}

	/**
	 * Wraps the values from valorMilissegundos in java.sql.Date, so Date.compareTo gives a
	 * negative, zero or positive result; unlike contem, time of day counts here.
	 */
	private int comparaDataIncialCompra(VencimentoOff vencimentoOff) {
	    Date thisDate = new Date(this.getDataInicialCompra().valorMilissegundos());
        Date otherDate = new Date(vencimentoOff.getDataInicialCompra().valorMilissegundos());
	    int resultado = thisDate.compareTo(otherDate);
        return resultado;
    }

      /**
       * The same millisecond comparison applied to the due date; it is the last tie-breaker in
       * compareTo.
       */
      private int comparaDataVencimento(VencimentoOff vencimentoOff) {
            Date thisDate = new Date(this.getDataVencimento().valorMilissegundos());
            Date otherDate = new Date(vencimentoOff.getDataVencimento().valorMilissegundos());
          int resultado = thisDate.compareTo(otherDate);
            return resultado;
      }

    /**
     * The same millisecond comparison applied to the end of the purchase window, the second date
     * tie-breaker.
     */
    private int comparaDataFinalCompra(VencimentoOff vencimentoOff) {
        Date thisDate = new Date(this.getDataFinalCompra().valorMilissegundos());
        Date otherDate = new Date(vencimentoOff.getDataFinalCompra().valorMilissegundos());
        int resultado = thisDate.compareTo(otherDate);
        return resultado;
    }
    
}
