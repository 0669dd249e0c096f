/*
 * Asks the operator to pick one of two options on a PDV and returns 0 for "1", 1 for "2", or 2 for
 * VOLTA and for errors. It writes nothing to CMOS. A component that is not a PDV is reported as
 * ERRO18. If the CMOS transition came from TECLA_LIBERA_LIMITE and CMOS already holds both a
 * customer identification and its mode, it returns 0 without prompting. Otherwise it shows PDV754
 * and PDV755, and a display or keyboard failure is reported as ERRO9.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicEscolheIdentificacaoCliente extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao mOper) {

		PDV pdv = null;

		if (componente instanceof PDV) {

			pdv = (PDV)componente;

			ControladorPerifericos control = componente.getPerifericos();

			EventoDispositivoEntrada ieds;

			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			// Cliente ja identificado ao liberar limite
			if(cmos.getEventoTransicaoEstado().getIdEvento().equalsIgnoreCase("TECLA_LIBERA_LIMITE")
				&& cmos.getIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente() != null){
				return 0;
			}

			while (true) {

				try {

					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV754"),
							"Z", 0, 0);

					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV755"),
							"Z", 1, 0, 1, 19);

					ieds = control.leDados(new long[] { 1L });


				} catch(ExcecaoNaoLocal e){

					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao

					("Erro ocorrido no Display ou Teclado", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return 2;

				}


				if(ieds instanceof EventoTeclado){

					EventoTeclado eT = (EventoTeclado) ieds;


					if(eT.getTeclaFinalizadora().equals("VOLTA")){
						return 2;
					} else

					if(eT.getTeclaFinalizadora().equals("ENTRA")){

						// Drops the prefix of the read string and keeps only the characters the
						// operator typed; nothing typed yields "".
						int num = eT.getStringLida().length()-eT.getNumCaracteresDigitados();

						String digito = eT.getStringLida().substring(num);

						if (!digito.equals("")) {

							if(digito.equals("1")){
								return 0;
							}

							else if(digito.equals("2")){
								return 1;
							}

						}

						// Reached on ENTRA with an empty entry or a digit other than 1 or 2. It
						// clears both displays, shows PDV37 and reads one more event whose content
						// is discarded. Errors in this step are swallowed, so the loop always
						// returns to the prompt.
						try {
							control.limpaDisplay("Ambos");
							control.imprimeDisplayOperador

							(MensagensPDV.getDescricao("PDV37"), "");

							control.leDados(new long[] {1});

						} catch (ExcecaoNaoLocal e) {

						}

					}

				}

			}

		} else {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;

		}

	}


}
