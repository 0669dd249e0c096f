/*
 * Sends a single TEF confirmation through the CTF client for the transaction after the one
 * recorded in the CMOS counter, then stores that new number back in the CMOS. The number is
 * derived once and used both for the request and for the counter update, so the two stay equal. A
 * component that is not a PDV is reported as ERRO18 and yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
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

/**
 * Micro-Operação para tratamento da confirmação de cancelamento de uma transação TEF
 *
 */
public class MicConfirmacaoCancelamentoUmTEF extends MicClientCTFJava {

	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransacao,
			ParametroMacroOperacao macroOperacao) {

		if (componente instanceof PDV) {

			// The cast PDV is only used to log the movement date.
			PDV pdv = (PDV) componente;
			CSIDebug.println(pdv.getDataMovimento());

			ControladorPerifericos control = componente.getPerifericos();

			GerenciadorCMOS cmos = (GerenciadorCMOS) control
					.getCmos();
			
			// The next transaction number is the stored counter plus one: a counter of 41 sends 42
			// and later stores 42.
			int contTrans =cmos.getContadorTransacao()+1;
			
			try {

				CTFClient client = CTFClient.getInstancia();

				IdentTerminal idTerminal = componente
						.getIdTerminal();

				EntradaCTFClient entradaCTFClient = new EntradaCTFClient();

				CSIDebug
						.println("MicConfirmacaoCancelamentoTEF::processa - Tenta Confirmar Trans = "
								+ contTrans);

				entradaCTFClient.setNumeroTransacao(contTrans);

				entradaCTFClient
						.setOperacao(6);

				entradaCTFClient.setDataAbertura(componente.getDataMovimento()
						.toDate());

				entradaCTFClient.setVersaoAc(getVersaoPDV());

				SaidaCTFClient saidaCTFClient = client.efetuarTransacao(
						idTerminal, entradaCTFClient);

				// As in the multi-transaction confirmation, codes 0 and 13 are accepted. Any other
				// code returns the result of tratamentoErroClientCTF at once and leaves the
				// counter unchanged.
				if (saidaCTFClient.getCodigoRetorno() != 0 && saidaCTFClient.getCodigoRetorno() != 13 ) {

					return tratamentoErroClientCTF(saidaCTFClient);

				}

				CSIDebug.println("Transacao  Confirmada! (Cod Retorno = " + saidaCTFClient.getCodigoRetorno() + ")");

				

			} catch (ExcecaoApiAc e) {

				// An ExcecaoApiAc is only logged; the code still falls through and advances the
				// counter.
				CSIDebug.println(e);
			}

			try {
				// A failure writing the counter is reported as ERRO3 and yields 2, even if the
				// confirmation itself succeeded.
				cmos.setContadorTransacao(contTrans);
				
			} catch (ExcecaoNaoLocal e1) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						e1, 
						componente.getEstadoMacroOperacao(), 
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");

				return 2;

			}
			
			return 0;
			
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

}
