/*
 * Presents a two-option TEF choice on a PDV and maps the typed digit to a return code without
 * writing any state. A component that is not a PDV is reported as ERRO18 and gets 2. If the CMOS
 * state is TROCA_FORMA_RECEBTO, it returns 1 at once with no prompt. Otherwise it shows TEF51 on
 * the first row and TEF39 on the second and reads the keyboard. "1" returns 0, "2" returns 1, and
 * VOLTA or a display or keyboard failure (ERRO9) returns 2.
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
import com.fensaro.util.CSIDebug;

public class MicEscolheFuncaoTEF extends MicroOperacao {

	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
		String digitos;
		PDV pdv = null;
		EventoDispositivoEntrada evento;
		EventoTeclado ev;
		String estado = null;


		ControladorPerifericos control = componente.getPerifericos();

		// The type is checked with instanceof instead of catching a cast failure; the failure
		// branch at the end builds the ERRO18 transaction.
		if (componente instanceof PDV) {
			pdv = (PDV) componente;
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// The CMOS is cast without a check, and its state name is read before any prompt is
			// shown.
			estado = cmos.getEstado().getEstado();
			if (estado.equals("TROCA_FORMA_RECEBTO")){
				CSIDebug.println("MicEscolhefuncaoTef::Forçando o cancelamento de tef!");
				// 1 is the same code a typed "2" produces, so the caller cannot tell this shortcut
				// from the operator's choice.
				return 1;
			}
			while (true) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF51"),
							"Z", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF39"),
							"Z", 1, 0, 1, 19);
					evento = control.leDados(new long[] { 1L });
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado",
									e, componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									this.getNumeroTransacao(componente),
									componente.getConfiguracao()
									.getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}

				if (evento instanceof EventoTeclado) {
					ev = (EventoTeclado) evento;
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						return 2;
					}

					else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
						// Apenas os caracteres digitados, ao final da string lida
						int num = ev.getStringLida().length()-ev.getNumCaracteresDigitados();
						digitos = ev.getStringLida().substring(num);

						// Any other entry, empty or not, gets no error message: the loop clears
						// the display and shows both prompts again.
						if (!digitos.equals("")) {
							if(digitos.equals("1")){
								return 0;
							}

							if(digitos.equals("2")){
								return 1;
							}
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
