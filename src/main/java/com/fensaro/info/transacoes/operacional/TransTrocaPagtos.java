package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;

/**
 * Dados da transação de troca de pagamentos, em que um grupo de recebimentos
 * de uma venda é substituído por outro.
 */
public class TransTrocaPagtos extends TransacaoTroca 
{
	/**
	 * Identificador da transação de <i>venda</i> (e dos respectivos recebimentos)
	 * cujos pagamentos são substituídos por esta troca
	 */
	private Chave vendaRecebimento;


	private static final String MENSAGEM1 = "TROP27";
	private static final String MENSAGEM2= "TROP28";

	
	public TransTrocaPagtos(
			int numero,
			String pdv,
			Data data,
			Chave operador,
			DadosRecebimento nRecebimentosCancelados, 
			DadosRecebimento novoRecebimento,
			Chave venda,
			String loja)
			throws ExcecaoStringInvalido, 
				   ExcecaoDadosRecebimentoInvalido, 
				   ExcecaoDataInvalida,
				   ExcecaoNovoRecebimentoInvalido,
				   ExcecaoTransacaoInvalida 
	{
	
		// The superclass constructor runs first, so the sale key is checked only after the base
		// receipt data has been validated.
		super(
				numero, 
				pdv, 
				data, 
				operador, 
				nRecebimentosCancelados, 
				novoRecebimento,
				loja
			 );
		// A null sale key throws here, so an instance built through this constructor always has a
		// sale.
		setVenda(venda);
		// The transaction type is set after the superclass constructor, so this value replaces
		// whatever the base class assigned.
		tipoTransacao = 29;
	}
	
	/**
	 * Two exchanges are equal only if the base transaction data and the sale keys both match; an
	 * object of any other class is never equal.
	 */
	public boolean equals( Object obj )
	{
		if ( !(obj instanceof TransTrocaPagtos) )
		{
			return false;
		}
		TransTrocaPagtos tr = ( TransTrocaPagtos )obj;
		// The sale keys are compared through Procedimentos.compara rather than by calling equals
		// on the key.
		if( super.equals(obj) && Procedimentos.compara( getVenda(), tr.getVenda() )) 
		{
			return true;
		}
		return false;
	}
	/**
	 * Retorna o recebimento cancelado da transação
	 * @return recebimento
	 */
	public DadosRecebimento getRecebCancelado()
	{
		// The cancelled receipt is kept in the base class; this getter is an alias for it.
		return getRecebimentosCancelados();
	}

	/**
	 * Obtem a venda na transacao de troca de pagamentos
	 * @return
	 */
	public Chave getVenda()
	{
		return vendaRecebimento;
	}


	public static void main(String[] args) 
	{
		
	}

	/**
	 * Estabelece o recebimento cancelado da transação
	 * @param recebimento recebimento
	 * @throws ExcecaoDadosRecebimentoInvalido
	 */
	public void setRecebCancelado(DadosRecebimento recebimento)
		throws ExcecaoDadosRecebimentoInvalido
	{
		setRecebimentosCancelados(recebimento);
	}

	/**
	 * 
	 * Estabelece a venda na transação de troca de recebimentos
	 * @param venda 
	 * @throws ExcecaoTransacaoInvalida
	 */
	public void setVenda(Chave venda)
	   throws ExcecaoTransacaoInvalida
	{
		// A null sale is rejected, so vendaRecebimento is never set back to null through this
		// setter.
		if (venda==null)
		 throw new ExcecaoTransacaoInvalida();
		vendaRecebimento=venda;
	}

	/**
	 * This constructor is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	private TransTrocaPagtos() {
		// The no-argument constructor sets the same type code as the public constructor, so
		// instances created by persistence keep type 29.
		tipoTransacao = 29;
	}
}
