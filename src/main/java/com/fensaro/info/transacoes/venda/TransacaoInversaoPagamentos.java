package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;

/**
 * Transação que o SP gera ao inverter os pagamentos de uma venda (SpInversaoPagamentos): uma cópia
 * da venda alterada, com o tipo TRANSACAO_INVERSAO_PAGAMENTO. Não tem campos persistentes próprios.
 */
public class TransacaoInversaoPagamentos extends TransVendaComPedido {

	static final long serialVersionUID = 6350724816412739215L;

	public TransacaoInversaoPagamentos(int numero, String componente, Data data, Chave operador, String loja)
		throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero, componente, data, operador, loja);
		tipoTransacao = Transacao.TRANSACAO_INVERSAO_PAGAMENTO;
	}

	protected DadosTransacaoVenda criaDados() {
		return new DadosTransacaoInversaoPagamentos();
	}

	public TransacaoInversaoPagamentos(ClassInfo info) {
		super(info);
	}
}
