/*
 * Holds a key made of three strings (product code, store code, discount type), four boolean flags
 * and an int flagTotal, all set only through the constructors and read through getters. equals
 * compares all eight values, so two keys match only when every field agrees. toString joins the
 * same eight values in field order with no separator. With the six-argument constructor,
 * flagFidelizado stays false and flagTotal stays 0, and both still take part in equals and
 * toString.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;

/**
 * ChaveTipoDescontoProdutoMercadologico, classe estendida de Chave, com equals.
 * 
 */
public class ChaveTipoDescontoProdutoMercadologico extends Chave
{
	private String codigoProdutoMercadologico;
	private String codigoLoja;
	private String tipoDesconto;
    private boolean flagAutomatico;
    private boolean flagFuncionario;
    private boolean flagAutorizacao;
    /**
     * Assigned only by the eight-argument constructor; otherwise false, like flagTotal's default
     * of 0, which still counts in equals and toString.
     */
    private boolean flagFidelizado;
    private int flagTotal;


    /**
	 * Construtor com argumentos.
	 * 
	 * @param codigoProdutoMercadologico
	 * @param codigoLoja
	 * @param tipoDesconto
	 */
    public ChaveTipoDescontoProdutoMercadologico(String codigoProdutoMercadologico, String codigoLoja, String tipoDesconto, 
                                                 boolean flagAutomatico, boolean flagFuncionario, boolean flagAutorizacao)
    {
		this.codigoProdutoMercadologico = codigoProdutoMercadologico;
		this.codigoLoja = codigoLoja;
		this.tipoDesconto = tipoDesconto;
        this.flagAutomatico = flagAutomatico;
        this.flagFuncionario = flagFuncionario;
        this.flagAutorizacao = flagAutorizacao;
	}


    /**
     * Construtor com argumentos.
     * 
     * @param codigoProdutoMercadologico
     * @param codigoLoja
     * @param tipoDesconto
     * @param flagAutomatico
     * @param flagFuncionario
     * @param flagFidelizado
     */
    public ChaveTipoDescontoProdutoMercadologico(String codigoProdutoMercadologico, String codigoLoja, String tipoDesconto,
                                                 boolean flagAutomatico, boolean flagFuncionario, boolean flagAutorizacao, boolean flagFidelizado, int flagTotal)
    {
        // Reuses the six-argument constructor for the shared fields and then adds the two extra
        // ones, so there is a single place where the first six are assigned.
        this(codigoProdutoMercadologico, codigoLoja, tipoDesconto, flagAutomatico, flagFuncionario,
             flagAutorizacao);
        this.flagFidelizado = flagFidelizado;
        this.flagTotal = flagTotal;
    }


	public String getCodigoProdutoMercadologico()
	{
		return codigoProdutoMercadologico;
	}


	public String getCodigoLoja()
	{
		return codigoLoja;
	}


	public String getTipoDesconto()
	{
		return tipoDesconto;
	}


    public boolean getFlagAutomatico()
    {
        return flagAutomatico;
    }


    public boolean getFlagFuncionario()
    {
        return flagFuncionario;
    }


    public boolean getFlagAutorizacao()
    {
        return flagAutorizacao;
    }


    /**
     * Retorna o valor do atributo flagFidelizado.
     * 
     * @return o valor do atributo flagFidelizado.
     */
    public boolean getFlagFidelizado()
    {
        return flagFidelizado;
    }


    public int getFlagTotal()
    {
        return flagTotal;
    }


    /**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// Stays false when obj is null or of another class, because instanceof is false for null.
		boolean eq = false;

		if (obj instanceof ChaveTipoDescontoProdutoMercadologico)
		{
			ChaveTipoDescontoProdutoMercadologico chave = (ChaveTipoDescontoProdutoMercadologico) obj;

			// Reads the other key's values through its getters. A subclass that overrides a getter
			// would change what is compared.
			String codigoProdutoMercadologico = chave.getCodigoProdutoMercadologico();
			String codigoLoja = chave.getCodigoLoja();
			String tipoDesconto = chave.getTipoDesconto();
            boolean flagAutomatico = chave.getFlagAutomatico();
            boolean flagFuncionario = chave.getFlagFuncionario();
            boolean flagAutorizacao = chave.getFlagAutorizacao();
            boolean flagFidelizado = chave.getFlagFidelizado();
            int flagTotal = chave.getFlagTotal();

			String codigoProdutoMercadologicoLocal = this.getCodigoProdutoMercadologico();
			String codigoLojaLocal = this.getCodigoLoja();
			String tipoDescontoLocal = this.getTipoDesconto();
            boolean flagAutomaticoLocal = this.getFlagAutomatico();
            boolean flagFuncionarioLocal = this.getFlagFuncionario();
            boolean flagAutorizacaoLocal = this.getFlagAutorizacao();
            boolean flagFidelizadoLocal = getFlagFidelizado();
            int flagTotalLocal = getFlagTotal();

            // The string comparisons call equals on obj's values, so a null string in obj throws
            // NullPointerException, while a null only in this key compares unequal. Example: keys
            // that differ only in flagTotal, 0 against 1, are not equal.
            eq = codigoProdutoMercadologico.equals(codigoProdutoMercadologicoLocal) 
                    && codigoLoja.equals(codigoLojaLocal)
                    && tipoDesconto.equals(tipoDescontoLocal)
                    && flagAutomatico == flagAutomaticoLocal
                    && flagFuncionario == flagFuncionarioLocal
                    && flagAutorizacao == flagAutorizacaoLocal
                    && flagFidelizado == flagFidelizadoLocal
                    && flagTotal == flagTotalLocal;
		}

		return eq;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		String codigoProdutoMercadologicoLocal = this.getCodigoProdutoMercadologico();
		String codigoLojaLocal = this.getCodigoLoja();
		String tipoDescontoLocal = this.getTipoDesconto();
        boolean flagAutomaticoLocal = this.getFlagAutomatico();
        boolean flagFuncionarioLocal = this.getFlagFuncionario();
        boolean flagAutorizacaoLocal = this.getFlagAutorizacao();
        boolean flagFidelizadoLocal = getFlagFidelizado();
        int flagTotalLocal = getFlagTotal();

        // No separator is placed between values, so different keys can print the same text.
        // Example: ("10","2","X",true,false,false,false,0) gives "102Xtruefalsefalsefalse0", and
        // so does product "1" with store "02". A null string is appended as "null".
        StringBuffer sb = new StringBuffer();
		sb.append(codigoProdutoMercadologicoLocal);
		sb.append(codigoLojaLocal);
		sb.append(tipoDescontoLocal);
        sb.append(flagAutomaticoLocal);
        sb.append(flagFuncionarioLocal);
        sb.append(flagAutorizacaoLocal);
        sb.append(flagFidelizadoLocal);
        sb.append(flagTotalLocal);

		return sb.toString();
	}


	/**
	 * Calls each getter and discards the results, so this method changes no state and returns
	 * nothing.
	 */
	public void touch()
	{
		 this.getCodigoProdutoMercadologico();
		 this.getCodigoLoja();
		 this.getTipoDesconto();
         this.getFlagAutomatico();
         this.getFlagFuncionario();
         this.getFlagAutorizacao();
         this.getFlagFidelizado();
         this.getFlagTotal();
	}
}
