/*
 * Serializable holder for the data of one payment. It carries store, note and instalment numbers,
 * the capital, interest, discount and amount paid, the payment form codes, the customer, a
 * description and a document number, plus an int kind taken from the constants below. Only
 * tipoPagamento has a default; every other field stays null until set.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class DadosPagamentoCrediario implements Serializable 
{
	
	private String numLoja;
	private String numNota;
	private String numParcela;
	private CSIBigDecimal valorCapital;
	private CSIBigDecimal juros;
	private CSIBigDecimal desconto;
	/**
	 * The array is stored and returned as given, so a caller that changes it afterwards changes
	 * this object too.
	 */
	private String[] codigosFormas;
	private String nomeCliente;
	private CSIBigDecimal valorPagamento;
	private String descricao;
	/**
	 * Starts as PAGAMENTO_CARNET (1). setTipoPagamento accepts any int without checking it against
	 * the constants.
	 */
	private int tipoPagamento = PAGAMENTO_CARNET;
	private String numeroDocumento;
	
	/**
	 * Payment kinds 1 to 5 for tipoPagamento. The constants from ENTRADA_NUMERARIOS (4) and
	 * VENDA_PEDIDO (5) onward continue the same numbering.
	 */
	public static final int PAGAMENTO_CARNET = 1;
	public static final int PAGAMENTO_LUIZA_CRED = 2;
	public static final int PAGAMENTO_CONSORCIO = 3;
	
	public static final int ENTRADA_NUMERARIOS = 4;
	
	public static final int VENDA_PEDIDO = 5;
	
	public String[] getCodigosFormas()
	{
		return codigosFormas;
	}

	public CSIBigDecimal getDesconto()
	{
		return desconto;
	}

	public String getDescricao()
	{
		return descricao;
	}

	public CSIBigDecimal getJuros()
	{
		return juros;
	}

	public String getNomeCliente()
	{
		return nomeCliente;
	}
	
    public String getNumeroDocumento()
    {
        return numeroDocumento;
    }

	public String getNumLoja()
	{
		return numLoja;
	}

	public String getNumNota()
	{
		return numNota;
	}

	public String getNumParcela()
	{
		return numParcela;
	}

	public int getTipoPagamento()
	{
		return tipoPagamento;
	}

	public CSIBigDecimal getValorCapital()
	{
		return valorCapital;
	}

	public CSIBigDecimal getValorPagamento()
	{
		return valorPagamento;
	}

	public void setCodigosFormas(String[] newCodigosFormas)
	{
		codigosFormas = newCodigosFormas;
	}

	public void setDesconto(CSIBigDecimal newDesconto)
	{
		desconto = newDesconto;
	}

	public void setDescricao(String newDescricao)
	{
		descricao = newDescricao;
	}

	public void setJuros(CSIBigDecimal newJuros)
	{
		juros = newJuros;
	}

	public void setNomeCliente(String newNomeCliente)
	{
		nomeCliente = newNomeCliente;
	}
	
    public void setNumeroDocumento(String newNumeroDocumento)
    {
        numeroDocumento = newNumeroDocumento;
    }

	public void setNumLoja(String newNumLoja)
	{
		numLoja = newNumLoja;
	}

	public void setNumNota(String newNumNota)
	{
		numNota = newNumNota;
	}

	public void setNumParcela(String newNumParcela)
	{
		numParcela = newNumParcela;
	}

	public void setTipoPagamento(int newTipoPagamento)
	{
		tipoPagamento = newTipoPagamento;
	}

	public void setValorCapital(CSIBigDecimal newValorCapital)
	{
		valorCapital = newValorCapital;
	}

	public void setValorPagamento(CSIBigDecimal newValorPagamento)
	{
		valorPagamento = newValorPagamento;
	}

	private static final long serialVersionUID = -6822842077607698089L;

}
