/*
 * An exchange transaction that passes all its data to TransacaoTroca and only fixes its type code
 * at 28. getValorPago and setValorPago are other names for the parent's cancelled-receipts getter
 * and setter.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransTrocaValores extends TransacaoTroca
{
    
	public TransTrocaValores(
		int numero,
		String pdv,
		Data data,
		Chave operador,
		DadosRecebimento nRecebimentosCancelados,
		DadosRecebimento novoRecebimento,
		String loja)
		throws
			ExcecaoStringInvalido,
			ExcecaoDadosRecebimentoInvalido,
			ExcecaoDataInvalida,
			ExcecaoNovoRecebimentoInvalido
	{
		
		super(
			numero,
			pdv,
			data,
			operador,
			nRecebimentosCancelados,
			novoRecebimento,
			loja);
   	    
		// This is assigned after the parent constructor returns, so 28 is the value that remains.
		// The private constructor sets the same code, so both ways of creating the object agree.
		tipoTransacao = 28;
	}

	public DadosRecebimento getValorPago()
	{
		return getRecebimentosCancelados();
	}
	
	public void setValorPago(DadosRecebimento valor)
	throws ExcecaoDadosRecebimentoInvalido
	{
	    // Validation is left to the parent setter, which may throw
	    // ExcecaoDadosRecebimentoInvalido.
	    setRecebimentosCancelados(valor);
	}

	/**
	 * This constructor is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	private TransTrocaValores() {
		tipoTransacao = 28;
	}
}
