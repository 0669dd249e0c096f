/*
 * Opens the TEF day with the CTF client. processa shows a wait message, asks the PDV's TEF box to
 * initialise with the store, terminal number and movement date, and obtains the CTFClient
 * instance. If a client exists, is not standalone and the CMOS flag getInicioDiaCTFClient is
 * false, it does four things: it clears digital credit values, takes a number from the CMOS TEF
 * transaction counter, sends operation 225 through efetuarTransacao and sets the flag on success.
 * Display, initialisation and client errors are only logged. A bad CMOS cast or a CMOS failure
 * returns 2; other paths return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ExcecaoErroControle;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Date;

/**
 * Transfere a informação de início de dia para o ClientCTF informando ao TEF que uma nova contagem de transição foi iniciada.
 */
public class MicInicioDiaTEF extends MicClientCTFJava {


	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos = null;
		// control is an inherited field, not a local; it is assigned here before the display calls
		// below use it.
		control = componente.getPerifericos();

		try
		{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}
		catch(ClassCastException e)
		{
		    CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

        // A failure to show the wait message is logged and does not stop the start-of-day.
        try{
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 0, 0);
        }catch(ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }

		// The component must be a PDV; this cast has no catch, so any other component type throws
		// ClassCastException out of processa.
		PDV pdv = (PDV)componente;

		//Chama a inicialização do CTFCliente
		try{
		  // Initialisation errors of these three types are only logged, and the CTF client step
		  // below still runs.
		  pdv.getCxTef().inicializaTEF(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
		}catch (ExcecaoErroParametros e) {
		    CSIDebug.println(e);
		}catch (ExcecaoTimeOut e) {
	        CSIDebug.println(e);
        }catch (ExcecaoErroControle e) {
		    CSIDebug.println(e);
		}

		CTFClient client = null;
		boolean standAlone = false;

		try{
			// If getInstancia throws, client stays null and the block below is skipped. If only
			// the config read throws, standAlone stays false and the block still runs.
			client = CTFClient.getInstancia();
			standAlone = client.getConfig().isStandAlone();
		} catch (ExcecaoApiAc e) {
		    CSIDebug.println(e);
        }

        CSIDebug.println("MicInicioDiaTEF :: processa :: client " + client);
        CSIDebug.println("MicInicioDiaTEF :: processa :: standAlone " + standAlone);
        CSIDebug.println("MicInicioDiaTEF :: processa :: getInicioDiaCTFClient " + cmos.getInicioDiaCTFClient());

		//Se e STANDALONE, não é executada a operação
		if (client != null && !standAlone) {

			//Executa somente se o dia TEF ainda nao foi iniciado
			if (!cmos.getInicioDiaCTFClient()) { // Se for FALSE.

				int numTrans = 0;

				try {
                    CSIDebug.println("MicInicioDiaTEF :: processa :: Vai limpar valores de crédito digital");
					//Limpa os valores de créditos digitais
					cmos.setValoresCreditoDigital(null);
				}catch (ExcecaoNaoLocal e) {
		            CSIDebug.println(e);
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}

				try {
					// The value returned by the counter becomes the transaction number sent to the
					// client.
					numTrans = cmos.incrementaContadorTransTEF();
				}catch (ExcecaoNaoLocal e) {
		            CSIDebug.println(e);
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}

				// The movement date is used as both the reference date and the opening date of the
				// request.
				Date dataMov = componente.getDataMovimento().toDate();
				IdentTerminal idTerminal = componente.getIdTerminal();
				//Monta a entrada padrão.
				EntradaCTFClient entrada = new EntradaCTFClient();
				entrada.setOperacao(225);
				entrada.setNumeroTransacao(numTrans);
				entrada.setDataReferencia(dataMov);
				entrada.setDataAbertura(dataMov);
				entrada.setVersaoAc(getVersaoPDV());

	      CSIDebug.println("Versão ===> " + entrada.getVersaoAc());
	      CSIDebug.println("MicInicioDiaTEF :: processa :: Vai executar o inicio de dia");
				//Executa INICIO_DIA
				try {
					SaidaCTFClient saida = client.efetuarTransacao(idTerminal, entrada);

					// On a nonzero return code, the inherited tratamentoErroClientCTF is called
					// and the flag stays false, so a later run retries the start-of-day. An
					// ExcecaoApiAc is only logged and has the same effect.
					if (saida.getCodigoRetorno() != 0) {
						 tratamentoErroClientCTF(saida);
					}else {
						cmos.setInicioDiaCTFClient(true);
					}
				} catch (ExcecaoApiAc e) {
				    CSIDebug.println(e);
				}

				try {
					// The TEF counter is zeroed after every attempt, whether the call succeeded,
					// returned nonzero or threw ExcecaoApiAc.
					cmos.zeraContadorTransTEF();
				}catch (ExcecaoNaoLocal e) {
		            CSIDebug.println(e);
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
			}
		}
		// Also reached when the client is missing, in standalone mode, or the TEF day was already
		// started.
		return 0;
	} //processa

}
