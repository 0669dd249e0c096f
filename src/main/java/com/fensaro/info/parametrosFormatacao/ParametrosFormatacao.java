package com.fensaro.info.parametrosFormatacao;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;

/**
 * Esta classe serve para armazenar os dados para formatar os dados
 * na lista da tabela.
 * 
 */
public class ParametrosFormatacao implements Serializable
{
	/**
	 * Limited to LEFT, CENTER or RIGHT (0 to 2) by setAlinhamento.
	 */
	private int alinhamento;
	private String tituloColuna;
	private int larguraColuna;
	private String mascara;
	private String tipo;
	private int decimais;
	private int tamanhoDouble;
	private String separadorDecimal;
	private String separadorMilhares;
	private boolean truncar;
	
	/**
	 * Starts at 0, which setTamanhoInteiro itself would reject; the no-argument constructor leaves
	 * it at that value.
	 */
	private int tamanhoInteiro = 0;
	
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	public static final String TIPO_STRING = "S";
	public static final String TIPO_INT = "I";
	public static final String TIPO_BOOLEAN = "B";
	public static final String TIPO_CHAR = "C";
	public static final String TIPO_DATA = "D";
	public static final String TIPO_CSIBIGDECIMAL = "F";
	
	private String formatoData;
	private String formatoHora;
	public static final String TIPO_HORA = "H";
	
	public static final String TIPO_ACAO = "A";
	public static final String TIPO_DECORATOR = "T";
	public static final String TIPO_RESULT_QUERY = "Q";
	
	/**
	 * Leaves every field at its default: numbers at 0, strings at null and truncar false. None of
	 * the setter checks run, so alinhamento 0, tamanhoDouble 0 and a null tipo are all possible.
	 */
	public ParametrosFormatacao()
	{
	}
	
	/**
	 * ParametrosFormatacao
	 * 
	 * Esta classe serve para armazenar os dados para formatar os dados
	 * na lista da tabela.
	 * 
	 * @param alinhamento  
	 * @param decimais
	 * @param larguraColuna
	 * @param mascara
	 * @param separadorDecimal
	 * @param separadorMilhares
	 * @param tamanhoDouble
	 * @param tamanhoInteiro
	 * @param tipo
	 * @param tituloColuna
	 * @param truncar
	 */
	public ParametrosFormatacao(int alinhamento, int decimais,
			int larguraColuna, String mascara, String separadorDecimal,
			String separadorMilhares, int tamanhoDouble, int tamanhoInteiro,
			String tipo, String tituloColuna, boolean truncar) throws ExcecaoDadoInvalido
	{
		// Every value passes through its setter, so one bad argument throws ExcecaoDadoInvalido
		// and no object is created. formatoData and formatoHora are not set here and stay null.
		setAlinhamento(alinhamento);
		setDecimais(decimais);
		setLarguraColuna(larguraColuna);
		setMascara(mascara);
		setSeparadorDecimal(separadorDecimal);
		setSeparadorMilhares(separadorMilhares);
		setTamanhoDouble(tamanhoDouble);
		setTamanhoInteiro(tamanhoInteiro);
		setTipo(tipo);
		setTituloColuna(tituloColuna);
		setTruncar(truncar);
	}
	
	
	/**
	 * getAlinhamento
	 * 
	 * @return alinhamento
	 */
	public int getAlinhamento()
	{
		return alinhamento;
	}
	
	/**
	 * getDecimais()
	 *
	 * @return decimais
	 */
	public int getDecimais()
	{
		return decimais;
	}
	
	/**
	 * getLarguraColuna()
	 *
	 * @return larguraColuna
	 */
	public int getLarguraColuna()
	{
		return larguraColuna;
	}
	
	/**
	 * getMascara()
	 *
	 * @return mascara
	 */
	public String getMascara()
	{
		return mascara;
	}
	
	/**
	 * getParametrosFormatacao()
	 *
	 * @return novo parametrosFormatacao vazio
	 */
	public ParametrosFormatacao getParametrosFormatacao()
	{
		// Returns a new empty instance, not this one and not a copy of it.
		return new ParametrosFormatacao();
	}
	
	/**
	 * getSeparadorDecimal()
	 *
	 * @return separadorDecimal
	 */
	public String getSeparadorDecimal()
	{
		return separadorDecimal;
	}
	
	/**
	 * getSeparadorMilhares()
	 *
	 * @return separadorMilhares
	 */
	public String getSeparadorMilhares()
	{
		return separadorMilhares;
	}
	
	/**
	 * getTamanhoDouble()
	 *
	 * @return tamanhoDouble
	 */
	public int getTamanhoDouble()
	{
		return tamanhoDouble;
	}
	
	/**
	 * getTamanhoInteiro()
	 *
	 * @return tamanhoInteiro
	 */
	public int getTamanhoInteiro()
	{
		return tamanhoInteiro;
	}
	
	/**
	 * getTipo()
	 *
	 * @return tipo
	 */
	public String getTipo()
	{
		return tipo;
	}
	
	/**
	 * getTituloColuna()
	 *
	 * @return tituloColuna
	 */
	public String getTituloColuna()
	{
		return tituloColuna;
	}
	
	/**
	 * getTruncar()
	 *
	 * @return truncar
	 */
	public boolean getTruncar()
	{
		return truncar;
	}
	
	/**
	 * setAlinhamento()
	 * 
	 * @param alinhamento
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setAlinhamento(int alinhamento) throws ExcecaoDadoInvalido 
	{
		// Only 0, 1 or 2 are accepted, matching LEFT, CENTER and RIGHT; for example, 3 throws.
		if (alinhamento != 0 && alinhamento != 1 && alinhamento != 2)
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.alinhamento = alinhamento;
	}
	
	/**
	 * setDecimais()
	 * 
	 * @param decimais
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setDecimais(int decimais) throws ExcecaoDadoInvalido 
	{
		// Zero decimals are allowed; only negative values are rejected.
		if (decimais < 0)
		{
			throw new ExcecaoDadoInvalido(); 
		}
		
		this.decimais = decimais;
	}
	
	/**
	 * setLarguraColuna()
	 * 
	 * @param larguraColuna
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setLarguraColuna(int larguraColuna) throws ExcecaoDadoInvalido 
	{
		// A width of 0 is accepted; only negative values throw.
		if (larguraColuna < 0)
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.larguraColuna = larguraColuna;
	}
	
	/**
	 * setMascara()
	 * 
	 * @param mascara
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setMascara(String mascara) throws ExcecaoDadoInvalido
	{
		// An empty string passes; only null is rejected. The same rule applies to both separators
		// and to the column title.
		if (mascara == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.mascara = mascara;
	}
	
	/**
	 * setSeparadorDecimal()
	 * 
	 * @param separadorDecimal
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setSeparadorDecimal(String separadorDecimal) throws ExcecaoDadoInvalido 
	{
		if (separadorDecimal == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.separadorDecimal = separadorDecimal;
	}
	
	/**
	 * setSeparadorMilhares()
	 * 
	 * @param separadorMilhares
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setSeparadorMilhares(String separadorMilhares) throws ExcecaoDadoInvalido 
	{
		if (separadorMilhares == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.separadorMilhares = separadorMilhares;
	}
	
	/**
	 * setTamanhoDouble()
	 * 
	 * @param tamanhoDouble
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setTamanhoDouble(int tamanhoDouble) throws ExcecaoDadoInvalido 
	{
		// Must be at least 1, unlike decimais and larguraColuna, which accept 0.
		if (tamanhoDouble <= 0)
		{
			throw new ExcecaoDadoInvalido();
		}
			
		this.tamanhoDouble = tamanhoDouble;
	}
	
	/**
	 * setTamanhoInteiro()
	 * 
	 * @param tamanhoInteiro
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setTamanhoInteiro(int tamanhoInteiro) throws ExcecaoDadoInvalido 
	{
		// Must be at least 1; for example, 0 throws.
		if (tamanhoInteiro <= 0)
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.tamanhoInteiro = tamanhoInteiro;
	}
	
	/**
	 * setTipo()
	 * 
	 * @param tipo
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setTipo(String tipo) throws ExcecaoDadoInvalido 
	{
		// Only the ten single-letter TIPO_ codes are accepted, compared case-sensitively, so "s"
		// throws. A new TIPO_ constant must also be added to this check.
		if (tipo == null || (!tipo.equals(TIPO_BOOLEAN) && !tipo.equals(TIPO_CHAR) &&
				!tipo.equals(TIPO_DATA) && !tipo.equals(TIPO_CSIBIGDECIMAL) && !tipo.equals(TIPO_HORA) && 
				!tipo.equals(TIPO_INT) && !tipo.equals(TIPO_ACAO) && 
				!tipo.equals(TIPO_STRING) && !tipo.equals(TIPO_DECORATOR) && !tipo.equals(TIPO_RESULT_QUERY)))
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.tipo = tipo;
	}
	
	/**
	 * setTituloColuna()
	 * 
	 * @param tituloColuna
	 * @throws ExcecaoDadoInvalido 
	 */
	public void setTituloColuna(String tituloColuna) throws ExcecaoDadoInvalido 
	{
		if (tituloColuna == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		
		this.tituloColuna = tituloColuna;
	}
	
	/**
	 * setTruncar()
	 * 
	 * @param truncar
	 */
	public void setTruncar(boolean truncar)
	{
		this.truncar = truncar;
	}
    
    /**
    * getFormatoData()
    *
    * @return formatoData
    */
    public String getFormatoData()
    {
       return formatoData;
    }
    
    /**
    * getFormatoHora()
    *
    * @return formatoHora
    */
    public String getFormatoHora()
    {
       return formatoHora;
    }	    
    
    
    /**
    * setFormatoData()
    * 
    * @param formatoData 
    */
    public void setFormatoData(String formatoData) 
    {
        // Neither date nor time format is validated, and both may be null.
        this.formatoData = formatoData;
    }
    
    /**
    * setFormatoHora()
    * 
    * @param formatoHora 
    */
    public void setFormatoHora(String formatoHora) 
    {
        this.formatoHora = formatoHora;
    }
}
