package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Verifica a necessidade de liberação da impressora. Esta microoperação
 * verifica o estado fiscal da impressora para decidir se a impressora
 * deve ser liberada.
 */
public class MicVerificaNecessidadeLiberaImpressora extends MicroOperacao 
{
	
	private static final String MSG_DISPONIVEL = "PDV09";

	/**
	 * Verifica a necessidade de liberar a impressora a partir do estado
	 * fiscal informado pelo gerenciador da impressora.
	 *
	 * @param componente
	 *            O componente/contexto da microoperacao.
	 * @param eventoTransicao
	 *            O Evento Captado.
	 * @param macroOperacao
	 *            Parâmetros da Macro Operação
	 * @return O código correspondente ao próximo passo a ser seguido.
	 */
	public final int processa(final Componente componente,
		final EventoTransicaoEstado eventoTransicao, final ParametroMacroOperacao macroOperacao) 
	{
		// Every failure path below ends the micro-operation with 2. A clear printer state on a
		// real fiscal printer gives 1. Any other case, including the virtual printer, gives 0.
		final ControladorPerifericos control = componente.getPerifericos();

		final GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
		
		String msgAntiga = ""; 
		GerenciadorCMOS cmos = null;
		
		try
		{
			// If the CMOS manager is not a GerenciadorCMOS, this is reported as invalid data under
			// "ERRO18" and the step stops with 2.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch(ClassCastException classCastException)
		{
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try
		{
			// The display text is read before the printer is queried. If the display cannot be
			// read, the step stops with 2 and the printer state is never checked.
			msgAntiga = control.getDisplay().getTexto();
		}
		catch(final ExcecaoPerifericos exc)
		{
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display",
				exc,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO2");

			return 2;
		}
		
		
		// Verifica se NAO eh a impressora virtual
		if (!(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual))
		{
			long estado;
	
			try
			{
				// A failure while reading the fiscal state is logged as a printer error under
				// "ERRO4" and ends with 2, not 0.
				estado = ger.getEstadoFiscal();
			}
			catch(final ExcecaoNaoLocal excecaoNaoLocal)
			{
				final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					excecaoNaoLocal,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	
				componente.trataExcecaoMic(transacaoErro, "ERRO4"); // ERRO IMPRESSORA
	
				return 2;
			}
	
			// Nenhum dos bits de estado 2 e 1 ativo
			if((estado & 2L) == 0L && (estado & 1L) == 0L)
			{
				return (1);
			}
		}
		
		return 0; // OK
	}
}
