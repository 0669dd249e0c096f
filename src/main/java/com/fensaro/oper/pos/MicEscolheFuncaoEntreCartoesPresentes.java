/*
 * Shows a two-choice menu on the operator display of a PDV and stores the operator's choice in the
 * PDV's CMOS manager. If the component is not a PDV, or its CMOS is not a GerenciadorCMOS, it
 * reports an ERRO18 invalid-data transaction and returns 2. Otherwise it loops: it clears the
 * display, shows the PDV1082 prompt and reads one keyboard event. "1" or "2" confirmed with ENTRA
 * writes the option and card type to CMOS and returns 0 or 1. VOLTA or a peripheral failure
 * (reported as ERRO9) returns 2. Any other entry shows PDV37 and prompts again.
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

import java.util.StringTokenizer;

public class MicEscolheFuncaoEntreCartoesPresentes extends MicroOperacao {
	private final static String MENU1 = "PDV877";
	private final static String CARTAO_PRESENTE = "1";
	private final static String NOVO_CARTAO_PRESENTE = "2";

	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		String tipoDeOperacao = "";
		PDV pdv = null;
		GerenciadorCMOS cmos;
		EventoDispositivoEntrada evento;
		EventoTeclado ev;
		String digitos;
		// Both casts share one try, so a wrong component type and a wrong CMOS type take the same
		// error path; cmos is assigned only when neither cast fails, which is why the catch has to
		// return.
		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// 2 is also the VOLTA result, so the caller sees the same code for a cast error as for
			// the operator going back.
			return 2;
		}

		ControladorPerifericos control = pdv.getPerifericos();

		// The loop exits only through a return; non-keyboard events and other finishing keys fall
		// through and the prompt is redrawn.
		while (true) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(
						"PDV1082"), "Z", 0, 0, 1, 19);

				evento = control.leDados(new long[] { 1L });
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(),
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

				CSIDebug.println("MicEscolheFuncaoEntreCartoesPresentes:: --> evento::"
						+
						evento.getRepresentacaoString());

				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					return 2;
				}

				else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
					// Apenas os caracteres digitados, ao final da string lida
					int num = ev.getStringLida().length()-ev.getNumCaracteresDigitados();
					digitos = ev.getStringLida().substring(num);
					CSIDebug.println("MicEscolheFuncaoEntreCartoesPresentes::digitos ---> "+digitos);
					if (digitos.equals("1")) {
						// The option keeps the typed value and the card type one less: "1" stores
						// opcao 1 and tipo 0, "2" stores opcao 2 and tipo 1. Both are written
						// before returning so later steps can read them from CMOS.
						cmos.setOpcao(Integer.parseInt(digitos));
						cmos.setTipoCartaoPresente(Integer.parseInt(digitos)-1);
						return 0;
					}
					else if (digitos.equals("2")) {
						cmos.setOpcao(Integer.parseInt(digitos));
						cmos.setTipoCartaoPresente(Integer.parseInt(digitos)-1);
						return 1;
					} else {
						// Exceptions from these two calls are not caught here and leave processa
						// as the declared ExcecaoNaoLocal.
						control.limpaDisplay("Operador");
						control.esperaVolta(MensagensPDV.getDescricao("PDV37"), "", "");
					}
				}
			}
		}
	}

	/**
	 * Returns true only when id exactly equals one comma-separated token; tokens are not trimmed,
	 * so "A, B" yields " B" and does not match "B". A null or blank list returns false.
	 */
	public boolean pertence(String id, String ids) {
		if(ids == null || ids.trim().equals("")) {
			return false;
		}
		StringTokenizer st = new StringTokenizer(ids,",");
		while(st.hasMoreTokens()) {
			if(st.nextToken().equals(id)) {
				return true;
			}
		}
		return false;
	}

}
