package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Descrição: Faz a leitura do número da parcelas no Plano Definido para a operação de recebimento via
 * TEF Crédito.
 */
public class MicLeituraNumParcelasPlanoTEFCredito extends MicroOperacao
{
	// mensagem usada ao pedir o número de parcelas.
	private static final String MENSAGEM1 = "TEF17";
	/**
	 * Construtor.
	 */
	public MicLeituraNumParcelasPlanoTEFCredito()
	{
		super();
	}
	
	/**
	 * Executa a Ação.
	 * @param componente ComponenteColetorDados Componente que está executando a ação.
	 * @param eventoTransicao EventoTransicaoEstado Evento que foi recebido que originou esta execução.
	 * @return int o número do evento.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
				ParametroMacroOperacao macroOperacao)
	{
		// Reads the plan weight from the CMOS without prompting the operator and writes it as the
		// parcel count; returns 0 on success and 1 after reporting any error.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try
		{
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		// obtem o Plano de Pagamento da CMOS
		PlanoPagamento plano = cmos.getPlanoPagamento();
		// A present plan gives its weight as the count, and a null plan gives 1; the value is not
		// range-checked here.
		int parcelas = 0;
		if (plano != null)
			parcelas = plano.getPeso();
		else
			parcelas = 1;	// sem plano: uma parcela
	
		CSIDebug.println("MicLeituraNumParcelasPlanoTEFCredito :: parcelas "+parcelas);

		// Casts the parameters to the credit type with no instanceof check, so a different
		// parameter type or null stops this method with an exception.
		ParamsTransFinanceiraCartaoCredito params = (ParamsTransFinanceiraCartaoCredito) cmos.getParamsTransCTF();
		// seta o número de parcelas
		params.setNumParcelas(parcelas);
		// atualiza os Parametros Gerais de uma Transação Cartão na CMOS
		try
		{
			// The count only takes effect once the modified parameters are stored back in the
			// CMOS.
			cmos.setParamsTransCTF(params);
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
			"Erro ocorrido em algum periferico", e,
			componente.getEstadoMacroOperacao(),
			new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 1;
		}
		return 0;
	}
}
