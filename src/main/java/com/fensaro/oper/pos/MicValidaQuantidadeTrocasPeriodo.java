/*
 * Limits how many exchanges a customer may make in a period. For a sale with order, it asks the
 * back office how many exchanges the customer's CPF/CNPJ has from the current date minus the cycle
 * days up to today. When that count exceeds the maximum, it shows the count and the period, then
 * the exchange history screen. It returns ALTERNATIVO with the screen's observation saved in the
 * CMOS, or ERRO if the screen is not confirmed. Missing identification, devolution operations and
 * transactions other than TransVendaComPedido pass with OK, and the control field lets
 * exibirErroNaTroca show ERRO_NA_TROCA and return ERRO.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.screens.RetornoTelaHistoricoTrocas;
import com.fensaro.components.pointOfSale.screens.TelaHistoricoTrocas;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasClientePeriodo;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteDetalhado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class MicValidaQuantidadeTrocasPeriodo extends MicResgataCupom {

	private static final String DEBUG_TEXTO = "MicValidaQuantidadeTrocasPeriodo :: ";
	/**
	 * Set by processa and read by exibirErroNaTroca; it keeps the last component's peripherals
	 * between calls.
	 */
	private ControladorPerifericos control;

	public int processa(Componente cmp, EventoTransicaoEstado evento, ParametroMacroOperacao opcoes) {

		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) cmp.getPerifericos().getCmos();

			if (cmos.getCpfCgc() == null) {
				CSIDebug.println(DEBUG_TEXTO+ "Nao vai realizar verificacao da quantidade de trocas, o campo da cmos getCpfCgc() esta com valor nulo.");
				// A missing identification skips the check and passes the step.
				return OK;
			}

			this.control = cmp.getPerifericos();

			// Putting the constant first also covers a null operation type, which then goes on to
			// the check.
			if ("DEVOLUCAO_MERCADORIAS".equals(cmos.getTipoDeOperacao())) {
				return OK;
			}
			Transacao trans = cmos.getTransacaoFluxo();

			if (trans == null) {
				CSIDebug.println(DEBUG_TEXTO + "Consultando transa\u00e7\u00e3o remota de venda...");
				// When the flow holds no transaction, the inherited buscaTransacaoRemotaTroca
				// fetches it by the CMOS transaction key.
				trans = buscaTransacaoRemotaTroca(cmp, cmos.getChaveTransacao());
			}
			
			if (trans == null || !(trans instanceof TransVendaComPedido)) {
				return OK;
			}
			
			final ParametrosTroca parametrosTroca = (ParametrosTroca) GerenciadorParametros.getMyInstance().getParametrosTroca();
	
			// The defaults of 2 exchanges in 15 days apply only when no ParametrosTroca is
			// configured.
			int quantidadeTroca = 2;
			int periodoTroca = 15;

			if (parametrosTroca != null) {
				quantidadeTroca = parametrosTroca.getNumMaxTrocasClientePeriodo();
				periodoTroca = parametrosTroca.getNumDiasCicloTroca();
			}

			Data dataAtual = cmp.getDataAtual();
			// Example: with a 15-day cycle, the query covers the current date minus 15 days up to
			// the current date.
			Data dataInicial = dataAtual.subtraiDias(periodoTroca);
			
			int totalTrocado = 0;
	
			try {
				Servico servico = new Servico(
						new Host(ParametrosUploadTransacao.getDescricao("IP")),
						ParametrosUploadTransacao.getDescricao("PORTA")
					);
				
				MensagemBuscaTrocasClientePeriodo mensagem= 
					new MensagemBuscaTrocasClientePeriodo(cmos.getCpfCgc().toString(), dataInicial, dataAtual);
	
				MensagemRespostaConsultaClienteDetalhado mensagemResposta = (MensagemRespostaConsultaClienteDetalhado) SyncEnviaMensagem
				       .enviaMensagemImediata(
				       		mensagem, 
				       		servico, 
				       		Long.parseLong(ParametrosUploadTransacao.getDescricao("TIMEOUT_TX"))
				       	);
	
				if (mensagemResposta != null) {
					totalTrocado = mensagemResposta.getQuantidadeTrocas();
				}
				
				// The limit is broken only above the maximum: with a maximum of 2, two exchanges
				// pass and three stop here.
				if (totalTrocado > quantidadeTroca) {
					CSIDebug.println(DEBUG_TEXTO + "Cliente excedeu a quantidade de trocas no per\u00edodo.");
					CSIDebug.println(DEBUG_TEXTO + "Trocas realizadas: " + totalTrocado);
					
					// The first ? in the message receives the exchange count and the next one the
					// period in days.
					String msg = MensagensPDV.getDescricao("QTD_TROCAS_POR_PERIODO").replaceFirst("\\?", String.valueOf(totalTrocado));
					
					msg = msg.replaceFirst("\\?", String.valueOf(periodoTroca));

					esperaEntra(msg, control);

					// exibe o histórico de trocas do cliente
					TelaHistoricoTrocas tela = new TelaHistoricoTrocas(cmp.getGerenciadorFrames().getFrame(), true, mensagemResposta);
					// The history screen receives the whole server reply.
					RetornoTelaHistoricoTrocas retorno = tela.play();

					// Leaving the history screen unconfirmed fails the step; confirming stores its
					// observation and takes the alternative path.
					if (!retorno.isRetornoOk()) {
						return ERRO;
					}

					cmos.setObservacaoDevolucao(retorno.getObservacao());

					return ALTERNATIVO;
				}

				// limite de trocas não atingido
				return OK;

			} catch (Exception e) {
				// A failure anywhere in the query, the reply handling or the history screen lands
				// here and shows ERRO_NA_TROCA.
				CSIDebug.println(DEBUG_TEXTO + e.getStackTrace().toString());

				return exibirErroNaTroca();
			}
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(DEBUG_TEXTO + e.getStackTrace().toString());

		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + e.getStackTrace().toString());

			// A non-local failure before the query shows ERRO_NA_TROCA and fails the step.
			return exibirErroNaTroca();
		}
		
		return OK;

	}

	/** Exibe a mensagem "ERRO_NA_TROCA" ao usuário
	 */
	
	private int exibirErroNaTroca() {
		try {
			// Depends on the control field that processa assigns.
			control.limpaDisplay("Ambos");
			control.esperaVolta(MensagensPDV.getDescricao("ERRO_NA_TROCA"),"","");

		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + e.getStackTrace().toString());
		}
		return ERRO;
	}

}
