/*
 * Adds agArrecadadora and formaArrecadacao, two unvalidated text fields, to the payment data; the
 * constructor only delegates the parent's four required checks, so both extra fields stay null
 * until set.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.DataVenc;

public class DadosPagtoV02 extends DadosPagto {
	private String agArrecadadora;
	private String formaArrecadacao;

	public DadosPagtoV02(String nEmpresaCreditada, String nNumeroDoc,
			DataVenc nDataPagto, DataVenc nDataVencimento) throws
	 		ExcecaoEmpresaCreditadaInvalido,
			ExcecaoNumeroDocInvalido,
			ExcecaoDataPagamentoInvalido,
			ExcecaoDataVencimentoInvalido {
		super(nEmpresaCreditada, nNumeroDoc, nDataPagto,
		nDataVencimento) ;
	}

	public String getAgArrecadadora() {
		return agArrecadadora;
	}

	public String getFormaArrecadacao() {
		return formaArrecadacao;
	}

	public void setAgArrecadadora(String novoValor) {
		agArrecadadora = novoValor;
	}

	public void setFormaArrecadacao(String novoValor) {
		formaArrecadacao = novoValor;
	}

}
