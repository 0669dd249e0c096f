/*
 * Ends a cancellation, annulment, return or exchange by wiping the transaction, payment, customer,
 * receipt, campaign and voucher data kept in the shared CMOS, so the next operation starts without
 * the previous one's keys or totals. processa runs in two guarded stages. In the first, a failed
 * cast of the CMOS becomes a TransacaoErroDadoInvalido under ERRO18. In the second, an
 * ExcecaoNaoLocal during the clean-up becomes a TransacaoErroBd under ERRO13. Either failure
 * returns 2, and success returns 0. Before the original transaction key is cleared, it may be kept
 * as the last sale key.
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

public class MicLimpaDadosCancAnulaDevTroca extends MicroOperacao
{

	@Override
	public int processa(final Componente componente,
			final EventoTransicaoEstado eventoTransicao,
			final ParametroMacroOperacao parametroMacroOperacao) throws ExcecaoNaoLocal
	{
		GerenciadorCMOS cmos = null;

		try
		{
			// Only a ClassCastException is handled here. Any other failure of getPerifericos or
			// getCmos reaches the caller.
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
			
			// The key is promoted only when both the original key and the operation type are
			// non-null and the type matches one of the three names exactly, since equals is
			// case-sensitive. For example, "anulacao_venda" would not match.
			if ( cmos.getChaveTransOri()!= null && 
			        cmos.getTipoDeOperacao()!=null &&
			      (cmos.getTipoDeOperacao().equals("ANULACAO_VENDA") 
			        ||cmos.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE")
					||cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")))
			{
				cmos.setChaveUltimaTransacaoVenda(cmos.getChaveTransOri());
			}

			// This must come after the promotion above, or the last sale key could never be taken
			// from the original key.
			cmos.setChaveTransOri(null);
			cmos.limpaEventoTransacaoNovo();
			cmos.limpaEventoTransacao();
			cmos.limpaChaveEventoTransacao();
			cmos.setNumeroTransacao(0);
			cmos.limpaConjuntoEventoTransacaoAnulacao();
			cmos.setProdutosTrocados(null);
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
			cmos.setContadorEventoTransacao(0);
			cmos.setChaveTransacao(null);
			cmos.setModoIdentificacaoCliente(null);
			cmos.setDadosClienteCrediario(null);
			cmos.setNumeroVoucher(null);
			cmos.setIdentificacaoCliente(null);

			// When getEhDevolucaoVendaCelular is true, the operation type survives the reset;
			// otherwise it is nulled here.
			if (!cmos.getEhDevolucaoVendaCelular())
				cmos.setTipoDeOperacao(null);

			cmos.setInformacoesPagamento(null);
			cmos.setTotalDivida(CSIBigDecimal.ZERO);
			cmos.setValorTotal(CSIBigDecimal.ZERO);
			cmos.setValorPagamento(CSIBigDecimal.ZERO);
			cmos.setChaveTransVendaCanc(null);
			cmos.setNumDoctoPagamento(null);

			// Both receipt event queues and the stored recebimentos are emptied, so no receipt
			// from this operation is seen by the next one.
			cmos.limpaFilaEventosRecebimento();

			cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();

			cmos.removeRecebimentos();

			cmos.setValor(CSIBigDecimal.ZERO);
			cmos.setChaveTransVendaCanc(null);
			cmos.setChaveTransacao(null);
			cmos.setNumeroTransacao(0);
			cmos.setOperacaoOff(false);
			cmos.setMensagemAutorizacao(null);
			cmos.setRecebimentoEvento(false);
			cmos.setNumeroCupomOrigem(null);
			cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);

			cmos.setFlagBandeirado( false );
			cmos.setCodCartaoBand( null );
			cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
			cmos.setListaMultiplasTransacoes(null);
			
			// limpa dados que informam que a operação é Estorno Contrato Avulso
			if(cmos.getTipoDeOperacao() != null && 
					   cmos.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CONTRATO_AVULSO")){
				cmos.setChave(null);
			}
			cmos.setTransacaoFluxo(null);
			
			
			// Campaign, coupon, customer identification and gift-card authorization data are
			// cleared from here down, along with the flag saying a non-fiscal coupon was already
			// printed.
			cmos.setQuantidadeRecCartaoProprio(0);
			cmos.setCampanhasUtilizadas(null);
			cmos.setMapaCampanhasOnda5( null );
			cmos.setCuponsCampanhas(null);
			cmos.setOpcao(0);
			cmos.setModoIdentificacaoCliente(null);
			cmos.setCpfCgc(null);
			cmos.setCpfCgcCliente(null);
			cmos.setClienteTrocaExtensivel(null);
			cmos.setCodigoEventoManual(null);
			cmos.setIndCartaoBandeirado(null);
			cmos.setJaImprimiuCupomNaoFiscal(false);
			cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
			cmos.setDataAutorizadorExternoNovoCartaoPresente(null);

			cmos.setObservacaoDevolucao(null);
                  cmos.setValesTroca(null);

            cmos.setChavesRetornoTEFs(null);
			
			cmos.setQuantidadeValesTroca(0);
                  cmos.setValesTroca(null);
		}
		catch (final ExcecaoNaoLocal e)
		{
			// Because the clean-up is sequential, a failure midway leaves the earlier fields
			// cleared and the later ones still set.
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
