/*
 * Clears what a pending-payment cancellation left in the CMOS: the operation-value map, the
 * pending-cancellation key, the transaction and payment keys, the CTF request and response lists,
 * the receipts and the automatic-cancellation flag. Error handling follows the same two stages as
 * MicLimpaDadosCancAnulaDevTroca. A failed cast becomes a TransacaoErroDadoInvalido under ERRO18,
 * and an ExcecaoNaoLocal becomes a TransacaoErroBd under ERRO13. Both return 2, and success
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicLimpaDadosCancelamentoPendente extends MicroOperacao
{

	@Override
	public int processa(final Componente componente,
			final EventoTransicaoEstado eventoTransicao,
			final ParametroMacroOperacao parametroMacroOperacao)
			throws ExcecaoNaoLocal
	{
		GerenciadorCMOS cmos = null;

		try
		{
			// A ClassCastException here is reported, then processa stops before touching any
			// field.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		}
		catch (final ClassCastException e)
		{
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao(
							"Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}

		try
		{
			if ( cmos.getChaveTransOri()!= null && 
			        cmos.getTipoDeOperacao()!=null &&
			      (cmos.getTipoDeOperacao().equals("ANULACAO_VENDA") 
			        ||cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")
			          || cmos.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE")) )
			{
				cmos.setChaveUltimaTransacaoVenda(cmos.getChaveTransOri());
			}
	
			cmos.setMapOperacaoValor(null);
			cmos.setChaveTransacaoCancelamentoPendente(null);
			// The operation type is cleared unconditionally here, unlike the cancel and annul
			// clean-up, which keeps it for a cell-phone sale return.
			cmos.setTipoDeOperacao(null);
			cmos.setContadorEventoTransacao(0);
			cmos.setChaveUltimaTransacaoVenda(null);
			cmos.setChave(null);
			cmos.setChaveUltimaTransacaoPagamento(null);
			cmos.setCartaoFidelizacao(null);
			cmos.setValorTemporario(CSIBigDecimal.ZERO);
			cmos.setChaveTransOri(null);
			cmos.setChaveTransacao(null);
			cmos.setQuantidadeRecCartaoProprio(0);
			cmos.setHashContratosDadosSeguro(null);
			cmos.limpaChaveEventoTransacao();
			// Stored recebimentos are removed along with the event-transaction keys, so no receipt
			// outlives the cancelled payment.
			cmos.removeRecebimentos();
			cmos.setListaRespCTF(null);
			cmos.setValorPagamento(CSIBigDecimal.ZERO);
			cmos.setListaParamsCTF(null);
			cmos.setInformacoesPagamento(null);
			cmos.setVoltaNoCancelamentoTef(false);
			cmos.setCartaoFacilita(false);
			cmos.limpaEventoTransacao();
			cmos.setFlagBandeirado(false);
			cmos.setCodCartaoBand(null);
			// The automatic pending-payment cancellation flag goes back to false.
			cmos.setEmCancelamentoPagtoPendenteAutomatica(false);
			
			cmos.setChaveTransOri(null);
			cmos.setNumeroTransacao(0);
			cmos.setChaveTransacao(null);
			cmos.setChaveTransVendaCanc(null);
			cmos.setChaveTransOri(null);
			cmos.setOperacaoOff(false);
						
		}
		catch (final ExcecaoNaoLocal e)
		{
			// A failure midway leaves the fields already cleared as they are and the remaining
			// ones untouched.
			final TransacaoErroBd transacaoErro = TransacaoErroBd
					.getTransacao(
							"Erro no acesso ao banco de transações",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO13");

			return 2;
		}

		return 0;
	}
}
