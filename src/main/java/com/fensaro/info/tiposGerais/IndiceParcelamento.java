package com.fensaro.info.tiposGerais;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * Holds one installment index of a credit product with its validity period; the setters accept any
 * value, including null.
 */
public class IndiceParcelamento implements Comparable, Serializable 
{
	private static final long serialVersionUID = 4127888952601358283L;
	private long codigoProdutoCredito;	
	private long codigoIndiceParcelamento;
	private long parcelas;
	private CSIBigDecimal percentual;	
	private Data inicioValidade;
	private Data fimValidade;
	
	public long getCodigoProdutoCredito()
	{
		return codigoProdutoCredito;
	}
	
	public void setCodigoProdutoCredito(long codigoProdutoCredito)
	{
		this.codigoProdutoCredito = codigoProdutoCredito;
	}
	
	public long getCodigoIndiceParcelamento()
	{
		return codigoIndiceParcelamento;
	}
	
	public void setCodigoIndiceParcelamento(long codigoIndiceParcelamento)
	{
		this.codigoIndiceParcelamento = codigoIndiceParcelamento;
	}

	public long getParcelas()
	{
		return parcelas;
	}

	public void setParcelas(long parcelas)
	{
		this.parcelas = parcelas;
	}

	public CSIBigDecimal getPercentual()
	{
		return percentual;
	}

	public void setPercentual(CSIBigDecimal percentual)
	{
		this.percentual = percentual;
	}
	
	public Data getInicioValidade()
	{
		return inicioValidade;
	}
	
	public void setInicioValidade(Data inicioValidade)
	{
		this.inicioValidade = inicioValidade;
	}
	
	public Data getFimValidade()
	{
		return fimValidade;
	}
	
	public void setFimValidade(Data fimValidade)
	{
		this.fimValidade = fimValidade;
	}

	/**
	 * Construtor padrão
	 */
	public IndiceParcelamento()
	{
		super();
	}
	
	/**
	 * Construtor da classe
	 * @param codigoProdutoCredito
	 * @param codigoIndiceParcelamento
	 * @param parcelas
	 * @param percentual
	 * @param inicioValidade
	 * @param fimValidade
	 */
	public IndiceParcelamento(long codigoProdutoCredito, long codigoIndiceParcelamento, long parcelas, CSIBigDecimal percentual, Data inicioValidade, Data fimValidade)
	{
		this.codigoProdutoCredito = codigoProdutoCredito;		
		this.codigoIndiceParcelamento = codigoIndiceParcelamento;
		this.parcelas = parcelas;
		this.percentual = percentual;		
		this.inicioValidade = inicioValidade;
		this.fimValidade = fimValidade;
	}
	
	/**
	 * Todas as instâncias são consideradas iguais na comparação.
	 */
	public int compareTo(Object obj)
    {
        return 0;
	}
	
	/**
	 * Interpreta um <code>String</code> de índice de parcelamento e retorna uma instância de {@link IndiceParcelamento}.<br><br>
	 * O <code>String</code> deve ter os seguintes campos, separados por vírgula:<br><br>
	 * <ul>
	 * <li><strong>Cód. Produto Crédito (long)</strong></li>
	 * <li><strong>Cód. Índice Parcelamento (long)</strong></li>
	 * <li><strong>Parcelas (long)</strong></li>
	 * <li><strong>Percentual (CSIBigDecimal)</strong></li>		 
	 * <li><strong>Início da Validade (Data)</strong> - Data no formato dd/mm/aaaa.</li>
	 * <li><strong>Fim da Validade (Data)</strong> - Data no formato dd/mm/aaaa.</li>
	 * </ul>
	 * @param indiceParcelamentoString
	 * 			<code>String</code> na qual são passados os campos do parcelamento a serem interpretados.
	 */
	public static IndiceParcelamento parse(String indiceParcelamentoString) throws ExcecaoParametroInvalido, ParseException
	{	
	    // Exactly six comma-separated fields are read in order; a missing one throws
	    // NoSuchElementException, a non-numeric one NumberFormatException, and any extra ones are
	    // ignored. Empty fields are skipped by the tokenizer, so "1,,2" shifts the values.
	    StringTokenizer sTokenizer = new StringTokenizer(indiceParcelamentoString, ",");
	    
	    // Código Produto Crédito
	    long codigoProdutoCredito = Long.parseLong(StringUtil.allTrim(sTokenizer.nextToken()));

	    // Código Índice Parcelamento
	    long codigoIndiceParcelamento = Long.parseLong(StringUtil.allTrim(sTokenizer.nextToken()));
	    
	    // Parcelas
	    long parcelas = Long.parseLong(StringUtil.allTrim(sTokenizer.nextToken()));

	    // Percentual
	    CSIBigDecimal percentual = new CSIBigDecimal(StringUtil.allTrim(sTokenizer.nextToken()));
	    
	    // Data de Inicio	    
	    Data inicioValidade = parseData(sTokenizer.nextToken());
	    
	    // Data de Fim
	    Data fimValidade = parseData(sTokenizer.nextToken());
	    
	    return new IndiceParcelamento(codigoProdutoCredito, codigoIndiceParcelamento, parcelas, percentual, inicioValidade, fimValidade);
	}
	
    /**
     * The date must match dd/MM/yyyy, for example " 01/02/2024 " after trimming; a non-matching
     * text throws ParseException.
     */
    private static Data parseData(String dataString) throws ParseException
    {
        return new Data(dateFormat().parse(dataString.trim()).getTime());
    }	
	
	/**
	 * A single shared SimpleDateFormat created lazily with no lock; SimpleDateFormat is not
	 * thread-safe.
	 */
	private static SimpleDateFormat df;
	
	/**
	 * Retorna o DateFormat para o formato dd/MM/yyyy
	 * @return DateFormat
	 */
    private static DateFormat dateFormat()
    {
    	if(df==null)
    	{
    		df = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
    		df.applyPattern("dd/MM/yyyy");
    	}
        return df;
    }	
}
