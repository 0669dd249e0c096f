/*
 * Declares what the credit-sale screen reads from its component: default settings, string tables
 * of available plans for three plan kinds, and index-based lookups of a plan, its payment form, a
 * first-installment date and an installment value.
 */
package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

/**
 * Every lookup here throws ExcecaoTelaGenerica or returns a value directly; none of the methods
 * takes a plan name or code, only values, counts or indices.
 */
public interface IntEntradaTelaVendaAPrazo extends InterfaceEntradaDadosTela {
	
	/**
	 * mensagem de erro para quando ocorre alguma excecao de erro de acesso
	 * aos planos da loja
	 */
	public static final String TVP_MSG_ERRO_ACESSO_PLANOS = "TVP_MSG_ERRO_ACESSO_PLANOS";
	
	/**
	 * mensagem para ser apresentada quando o dia de pagamento for invalido.
	 */
	public static final String TVP_ERR_DIA_INVALIDO = "TVP_ERR_DIA_INVALIDO";
	
	//**************com o componente****************************
	public boolean getPermiteMultiplosPlanos();
	public int getNumeroParcelasPadrao();
	public int getDiaPadrao1Parcela ();
	public CSIBigDecimal getPercentualPadrao ();
	
	/**
	 * Each plan kind has its own table method keyed by the order value; the variable kind also
	 * takes maxParcelas and the range kind numeroParcelas.
	 */
	public String[][] 				getPlanosParcelasFixas(CSIBigDecimal valorTotal) throws ExcecaoTelaGenerica;
	public String[][]				getPlanosParcelasVariaveis(CSIBigDecimal 	valorTotal, int maxParcelas) throws ExcecaoTelaGenerica;
	public String[][] 				getPlanosPorFaixa (CSIBigDecimal valorTotal, int numeroParcelas) throws ExcecaoTelaGenerica;
	/**
	 * Plan and payment-form getters come in matching pairs for each plan kind, both taking the
	 * same int indicePlano.
	 */
	public PlanoNumeroParcelasFixas getPlanoNumParcFixas	(int indicePlano);
	public PlanoNumeroParcelasVariaveis	getPlanoNumParcVar		(int indicePlano);
	public PlanoNumeroParcelasFixasPorFaixa 	getPlanoPorFaixa		(int indicePlano);
	public FormasRecebimento 		getFormaRecPlanoNumParcFixas(int indicePlano);
	public FormasRecebimento 		getFormaRecPlanoNumParcVar	(int indicePlano);
	public FormasRecebimento 		getFormaRecPlanoPorFaixa	(int indicePlano);
	/**
	 * Only the range kind has a first-installment date lookup, and it takes the plan object
	 * together with its index.
	 */
	public Data 					getData1ParcelaPlano 		(PlanoNumeroParcelasFixasPorFaixa plano, int indicePlano) throws ExcecaoTelaGenerica;
	public CSIBigDecimal 			getValParcela				(int indiceParceiro);
}
