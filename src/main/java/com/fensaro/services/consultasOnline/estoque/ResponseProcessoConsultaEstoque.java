/*
 * Holds the outcome of a stock query: a situation code, the quantity SAP reported and a product
 * price. Positive codes (1 to 3) state the stock; negative codes (-1 to -6) mark undefined or
 * error outcomes. A new response starts as ESTOQUE_INDEFINIDO with a null quantity and a zero
 * price, and callers replace only the values they learn.
 */
package com.fensaro.services.consultasOnline.estoque;

import com.fensaro.services.consultasOnlineSAP.ResponseProcessoConsultaSAP;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

public class ResponseProcessoConsultaEstoque extends ResponseProcessoConsultaSAP
{
	//estados
	public static int ESTOQUE_DISPONIVEL = 1;
	public static int ESTOQUE_INDISPONIVEL = 2;
	public static int ESTOQUE_RESTAURADO = 3;
	/**
	 * Negative codes mean no stock state was obtained; the query builders set ERRO_CONEXAO only
	 * for external queries.
	 */
	public static int ERRO_CONEXAO = -3;
	public static int ESTOQUE_INDEFINIDO = -1;		
	public static int ESTOQUE_INDEFINIDO_ESN = -2;
	
	//atributos
    private int situacaoEstoque = ESTOQUE_INDEFINIDO;
	
	//quantidade do produto em estoque no SAP
	private CSIBigDecimal qtdEstoqueSAP;
	
	/**
	 * May throw InvalidIdProcessException; the query classes catch it through their general
	 * exception handlers or let it propagate.
	 */
	public ResponseProcessoConsultaEstoque(String idProcesso) throws InvalidIdProcessException
    {
        super(idProcesso);
    }
	
    /**
     * @return Returns the situacaoEstoque.
     */
    public int getSituacaoEstoque()
    {
        return situacaoEstoque;
    }
    /**
     * @param newSituacaoEstoque The situacaoEstoque to set.
     */
    public void setSituacaoEstoque(int newSituacaoEstoque)
    {
        situacaoEstoque = newSituacaoEstoque;
    }
    
    public static int ERRO_INESPERADO = -4;
	/**
	 * Defaults to zero, while the quantity stays null until an answer with a parsable E_QTDE sets
	 * it.
	 */
	private CSIBigDecimal precoProdutoSAP = CSIBigDecimal.getZero();
	
	
    public CSIBigDecimal getPrecoProdutoSAP()
    {
        return precoProdutoSAP;
    }

    public CSIBigDecimal getQtdEstoqueSAP()
    {
        return qtdEstoqueSAP;
    }

    public void setPrecoProdutoSAP(CSIBigDecimal newPrecoProdutoSAP)
    {
        precoProdutoSAP = newPrecoProdutoSAP;
    }
    /**
	 * @param newQtdEstoqueSAP The qtdEstoqueSAP to set.
	 */
	public void setQtdEstoqueSAP(CSIBigDecimal newQtdEstoqueSAP)
	{
		qtdEstoqueSAP = newQtdEstoqueSAP;
	}
	
	/**
	 * Further error codes continue the negative sequence after ERRO_INESPERADO (-4).
	 */
	public static int ERRO_PARAMETRO_CONSULTA_PREPAGO_INVALIDO = -5;
	public static int ERRO_VALOR_PREPAGO_INDISPONIVEL = -6;


}
