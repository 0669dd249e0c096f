package com.fensaro.info.mensagens.valeTroca;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Request message for the price validity of one sku in one store.
 */
public class MensagemConsultaVigenciaPreco implements Mensagem 
{
	private static final long serialVersionUID = 2035488937346305161L;
	private String numeroLoja;
	private String codigoProduto;
	
	/**
	* Construtor padrão para permitir uso de serialização.
	*/
	public MensagemConsultaVigenciaPreco()
	{
	}
	
	/**
	  * Construtor da mensagem de pedido de consulta à vigência de preço para um sku.
	  * Os valores recebidos são atribuídos diretamente, sem validação.
	  * 
	  * @param numeroLoja Número de loja a ser acessado.
	  * @param codProduto Código do sku a ser acessado.
	  */
	public MensagemConsultaVigenciaPreco(String numeroLoja, String codProduto) throws ExcecaoDadoInvalido
	{
		// These assignments bypass the setters, so this constructor accepts null or blank values
		// even though it declares ExcecaoDadoInvalido; only the setters enforce the non-blank
		// rule.
		this.numeroLoja = numeroLoja;
		this.codigoProduto = codProduto;
	}
	
	
	/**
     * Retorna o número de loja a ser acessado.
     * 
     * @return Número de loja a ser acessado.
     */
    public String getNumeroLoja()
    {
        return numeroLoja;
    }

    /**
     * Seta o número de loja a ser acessado.
     * 
     * @param numeroLoja
     *            Número de loja a ser acessado. Não pode ser nulo ou em branco.
     * 
     * @throws ExcecaoDadoInvalido
     *             Se o número de loja for nulo ou em branco.
     */
    public void setNumeroLoja( String numeroLoja ) throws ExcecaoDadoInvalido
    {
        // Blank means empty after trim(), so "   " is rejected just like null.
        if ( (numeroLoja == null) || (numeroLoja.trim().length() == 0) )
            throw new ExcecaoDadoInvalido();

        this.numeroLoja = numeroLoja;
    }
    
	/**
     * Retorna o código de produto a ser acessado.
     * 
     * @return Código do sku a ser acessado.
     */
    public String getCodigoProduto()
    {
        return codigoProduto;
    }

    /**
     * Seta o código de produto a ser acessado.
     * 
     * @param codProduto
     *            Código de sku a ser acessado. Não pode ser nulo ou em branco.
     * 
     * @throws ExcecaoDadoInvalido
     *             Se o código do produto for nulo ou em branco.
     */
    public void setCodigoProduto( String codProduto ) throws ExcecaoDadoInvalido
    {
        // Same rule as the store number: null or whitespace-only codes throw ExcecaoDadoInvalido
        // and leave the previous value unchanged.
        if ( (codProduto == null) || (codProduto.trim().length() == 0) )
            throw new ExcecaoDadoInvalido();

        this.codigoProduto = codProduto;
    }
    
   
}
