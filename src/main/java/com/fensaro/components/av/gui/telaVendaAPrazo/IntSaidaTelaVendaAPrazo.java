/*
 * Declares what the credit-sale screen writes back: one update per plan kind, each taking the
 * chosen plan, payment form and down payment plus the extra input that kind needs (none, an
 * installment count, or a first-installment date). limpaTudo clears the order's payment, and
 * planoDiferente tells whether a plan and form differ from what the order already holds.
 */
package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

public interface IntSaidaTelaVendaAPrazo extends	InterfaceSaidaDadosTela{

	public void atualizaPedidoPlanoNumParcFixas	(PlanoNumeroParcelasFixas planoSelecionado			, FormasRecebimento formaSelecionada, CSIBigDecimal entrada) throws ExcecaoTelaGenerica;
	public void atualizaPedidoPlanoNumParcVar	(PlanoNumeroParcelasVariaveis planoSelecionado		, FormasRecebimento formaSelecionada, CSIBigDecimal entrada, int qtdeParcelas) throws ExcecaoTelaGenerica;
	public void atualizaPedidoPlanoPorFaixa 	(PlanoNumeroParcelasFixasPorFaixa planoSelecionado	, FormasRecebimento formaSelecionada, CSIBigDecimal entrada, Data data1Parcela) throws ExcecaoTelaGenerica;
	public void limpaTudo();
	/**
	 * SaidaTelaVendaAPrazo returns false here when the order has no credit receipt yet, so a
	 * caller cannot use a false result to tell "same plan" from "no plan".
	 */
	public boolean planoDiferente(PlanosAPrazo planosAPrazo, FormasRecebimento forma);
}
