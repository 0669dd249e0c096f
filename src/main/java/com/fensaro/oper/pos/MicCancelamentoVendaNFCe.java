/*
 * Cancels an NFC-e sale online when the printer runs in emulated fiscal mode. processa returns 0
 * without acting when the mode is not emulated, and 1 when the CMOS store flags do not allow
 * online cancellation. Otherwise it takes the sale from the CMOS flow, or looks it up by the CMOS
 * key, and asks the DANFE analyser to cancel it. On an accepted response it marks the stored
 * cancellation transaction as cancelled at Sefaz and records the original key and operation type
 * in the CMOS. A rejected cancellation is shown to the operator and gives 1; any exception gives
 * 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;

/**
*	Opera&ccedil;&atilde;o respons&aacute;vel por cancelar uma transa&ccedil;&atilde;o de venda NFC-e.
**/
public class MicCancelamentoVendaNFCe extends MicResgataCupom
{

	@Override
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control 	= componente.getPerifericos();
		GerenciadorCMOS cmos 			= (GerenciadorCMOS)control.getCmos();
		AnalisadorDANFCeEcologica analisadorDANFe 	= AnalisadorDANFCeEcologica.getMyInstance();

		if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {

			this.trace("isModoFiscalEmulada() == TRUE");

			if (cmos.getLojasFlags() != null
					&& cmos.getLojasFlags().getPermiteCancelamentoOnline() != null
					&& cmos.getLojasFlags().getPermiteCancelamentoOnline().equals("S")) {


				try {

					int retorno = 0;
					
					Transacao transacao = cmos.getTransacaoFluxo();
					
					// The CMOS flow transaction takes precedence; only when it is null is the
					// transaction fetched, locally or remotely, by the CMOS key.
					if (transacao == null) {
						transacao = AnalisadorTransacao
								.buscaTransacaoLocalRemota(componente, cmos.getChaveTransacao());	
					}
					
					// A missing transaction, or one that is not a sale with order, falls through
					// and returns 0 with nothing cancelled.
					if (transacao != null && transacao instanceof TransVendaComPedidoExtensivel) {
						TransVendaComPedidoExtensivel trans = (TransVendaComPedidoExtensivel) transacao;
						NFCeResponse nfeResponse = analisadorDANFe.cancelaDANFE(componente, trans);

						// Only response action codes 1 and 8 count as an accepted cancellation; a
						// null response counts as rejected.
						if(nfeResponse != null && (nfeResponse.getAcao() == 1 || nfeResponse.getAcao() == 8)){
							// The update runs before the original key and operation type are
							// stored. Its database errors are handled inside it and leave the
							// result here at 0.
							this.atualizarTransacaoAnulacao(componente, cmos);
							cmos.setChaveTransOri((ChaveTransacao) transacao.getChave());
							cmos.setTipoDeOperacao("CANCELAMENTO_VENDA_ONLINE");
						} else {
							// The rejection text stays on two display lines until the operator
							// presses VOLTA, and then a follow-up message is left on the display.
							componente.getPerifericos().limpaDisplay("Operador");
							exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao("PDV1154"), MensagensPDV.getDescricao("PDV1154_1"));
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1159"),"", 0, 0);
							retorno = 1;
						}
					}
					
					return retorno;
				} catch (Exception e) {
					e.printStackTrace();
					return 2;
				}
			}
			// In emulated mode, unless the online-cancellation flag is exactly "S", the result is
			// 1.
			return 1;
		}
		return 0;
	}

	private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente,String msg1, String msg2)
	{
		// Each pass redraws both lines and reads a key, and the loop leaves only on VOLTA. A
		// peripheral error is reported as ERRO9 and makes the return false, while the loop keeps
		// waiting.
		ControladorPerifericos control	= componente.getPerifericos();
		boolean retorno 				= true;
		boolean continua 				= true;
		EventoTeclado ev				= null;

		while (continua)
		{
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(msg1,"", 0, 0);
				control.imprimeDisplayOperador(msg2,"", 1, 0);
				ev = (EventoTeclado)control.leDados(new long[]{1L});
				if (ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					continua = false;
					control.limpaDisplay("Operador");
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(), new String [] {getClass ().getName ()}, getNumeroTransacao(componente),
					componente.getConfiguracao ().getNumeroComponente (),componente.getConfiguracao ().getCodigoLoja ());

				componente.trataExcecaoMic (transacaoErro, "ERRO9");
				retorno = false;
			}
		}
		return retorno;
	}

	/**
	 * Imprime mensagens de depura&ccedil;&atilde;o.
	 * @param string mensagem a ser impressa
	 */
	private void trace(String string)
	{
		CSIDebug.println("MicCancelamentoVendaNFCe :: " + string);
	}
	
	/**
	 * Metodo para atualizar a transacao, setando o campo que informa o processamento do cancelamento na Sefaz.
	 * @param componente
	 * @param cmos
	 */
	private void atualizarTransacaoAnulacao(Componente componente, GerenciadorCMOS cmos) {

		// Looks up the transaction under the current CMOS key and casts it to a
		// cancel/annul/return/exchange transaction. Setting the Sefaz flag and saving it run
		// inside one database transaction, which is committed only after the save succeeds.
		CADBancoTransacoes cadBanco	= null;		

		try {
			TransacaoCancAnulaDevTrocaExtensivel transacaoCancAnulaDevTroca = 
					(TransacaoCancAnulaDevTrocaExtensivel)AnalisadorTransacao.buscaTransacaoLocalRemota(componente, cmos.getChaveTransacao());

			cadBanco =  componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			transacaoCancAnulaDevTroca.setCanceladoSefaz("S");
			componente.getConcentradorCadastros().getCadastroTransacoes().atualiza(transacaoCancAnulaDevTroca);
			cadBanco.commitTransaction();
		} catch (ExcecaoLocal e) {
			// The rollback and the CMOS reset swallow their own errors, which also covers cadBanco
			// still being null when the lookup itself failed. The credit-customer data in the CMOS
			// is cleared and the error is reported as ERRO13.
			try { cadBanco.rollbackTransaction(); }	catch (Exception e1) {}

			try {
				cmos.setDadosClienteCrediario(null);
			} catch (ExcecaoNaoLocal e1) {		}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(), new String [] {getClass ().getName ()}, componente.getNumeroTransacao (),
					componente.getConfiguracao ().getNumeroComponente (),componente.getConfiguracao ().getCodigoLoja ());

			componente.trataExcecaoMic (transacaoErro, "ERRO13");
		} catch (ExcecaoNaoLocal e) {
			// Non-local failures get the same rollback, CMOS reset and ERRO13 report.
			try { cadBanco.rollbackTransaction();	}	catch (Exception e1) {}

			try {
				cmos.setDadosClienteCrediario (null);
			} catch (ExcecaoNaoLocal e1) {	}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(), new String [] {getClass ().getName ()}, componente.getNumeroTransacao (),
					componente.getConfiguracao ().getNumeroComponente (),componente.getConfiguracao ().getCodigoLoja ());

			componente.trataExcecaoMic (transacaoErro, "ERRO13");
		}			
	}
}
