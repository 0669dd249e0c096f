/*
 * Confirms the pending TEF transactions of a sale being cancelled, or, for a CD sale reversal,
 * skips TEF and only marks the current reversal entry. In any other state it sends one
 * confirmation request through the CTF client for each transaction counted in the CMOS, numbered
 * from 1. It zeroes that counter once every request has been accepted. Unless a request is
 * rejected, the result then depends on imprimiuComprovantes, which compares the printer's coupon
 * number with the one held in the CMOS. Errors are reported through trataExcecaoMic and yield 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosEstorno;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

public class MicConfirmacaoCancelamentoTEF extends MicClientCTFJava {

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		if (componente instanceof PDV) {

			pdv = (PDV) componente;

			// Se a operação for um cancelamento de uma Venda CD não executo o TEF.
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control
					.getCmos();
			
			// The state string is compared exactly, so any other state, including one that differs
			// only in case, takes the TEF confirmation path below.
			if (cmos.getEstado().getEstado().equals("ESTORNO_VENDA_CD")) {

				ArrayList lista = cmos.getListaDadosEstorno();
				// The CMOS index must point inside the reversal list; the chosen entry is changed
				// in place and given status 1.
				DadosEstorno dadosEstorno = (DadosEstorno) lista.get(cmos.getIndiceListaDadosEstorno());
				dadosEstorno.setStatus(1);

				try {

					// The same list object is handed back to the CMOS so the changed entry is
					// stored; this is the call that can raise ExcecaoNaoLocal, which is reported
					// as ERRO18.
					cmos.setListaDadosEstorno(lista);

					return 0;

				} catch (ExcecaoNaoLocal e) {
					
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido", e, 
							componente.getEstadoMacroOperacao(), 
							new String[] {getClass().getName()}, 
							getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					
					return 2;
				}
			}
			else {
		

				int contTrans = cmos.getContTransTEF();

				CSIDebug.println("MicConfirmacaoCancelamentoTEF::processa - Qtd Transacoes TEF = " + contTrans);

				// A count of zero or less skips the CTF client entirely and goes straight to the
				// receipt check.
				if (contTrans > 0) {

					try {	

						CTFClient client = CTFClient.getInstancia();

						IdentTerminal idTerminal = componente.getIdTerminal();

						// Transaction numbers run from 1 up to and including the count: with a
						// count of 3, requests for 1, 2 and 3 are sent in that order.
						for (int i=1; i <= contTrans;i++) {

							EntradaCTFClient entradaCTFClient = new EntradaCTFClient();

							CSIDebug.println("MicConfirmacaoCancelamentoTEF::processa - Tenta Confirmar Trans = " + i);

							entradaCTFClient.setNumeroTransacao(i);

							entradaCTFClient.setOperacao(6);						

							entradaCTFClient.setDataAbertura(componente.getDataMovimento().toDate());

							entradaCTFClient.setVersaoAc(getVersaoPDV());

							SaidaCTFClient saidaCTFClient = client.efetuarTransacao(idTerminal, entradaCTFClient);

							// Return codes 0 and 13 are both accepted; any other code stops the
							// loop and returns the result of tratamentoErroClientCTF. With a count
							// of 3 and a rejection on transaction 2, transaction 3 is never sent
							// and the counter keeps 3.
							if (saidaCTFClient.getCodigoRetorno() != 0 && saidaCTFClient.getCodigoRetorno() != 13 ) {

								return tratamentoErroClientCTF(saidaCTFClient);							
							}

							CSIDebug.println("Transacao " + i + " Confirmada! (Cod Retorno = " + saidaCTFClient.getCodigoRetorno() + ")"); 
						}

						// Reached only when every request was accepted, so a partial run leaves
						// the counter for the next attempt.
						cmos.zeraContadorTransTEF();

					} catch (ExcecaoApiAc ex) {

						// An ExcecaoApiAc is only logged; the counter is not zeroed and execution
						// continues to the receipt check.
						CSIDebug.println(ex);
					}		  

				}

				// If the printer's coupon number still equals the CMOS one, 1 is returned instead
				// of 0.
				if (!imprimiuComprovantes(componente)) {
					return 1;
				}

				return 0;

			}

		} else {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()},
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}
	}

	/**
	 * Verifica se imprimiu o comprovante
	 * 
	 * @param componente componente do PDV
	 * @return false se o número do cupom da impressora ainda for o do CMOS
	 */
	protected static boolean imprimiuComprovantes(Componente componente) {
		// Starts as true, so a failure reading the printer or the CMOS is reported as
		// ERRO_IMPR_COMPROVANTE and still counts as printed.
		boolean imprimiu = true;
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente
					.getPerifericos().getCmos();
			int numeroCupomAtual = componente.getPerifericos()
					.getGerenciadorImpressora().getLeituraNumeroCupom();

			CSIDebug.println("MicConfirmacaoCancelamentoTEF.processa - CUPOM IMPRESSORA="+numeroCupomAtual 
					+ " CUPOM CMOS=" + cmos.getNumeroCupom());

			// Example: printer 1520 with CMOS 1520 gives false, while printer 1521 with CMOS 1520
			// gives true.
			if (numeroCupomAtual == cmos.getNumeroCupom()) {
				imprimiu = false;
			}
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na Impressora Fiscal", e,
							componente.getEstadoMacroOperacao(),
							new String[] {},
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
		}
		return imprimiu;
	}

}
