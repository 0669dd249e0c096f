/*
 * Reads the card security code (CVV2) from the operator's keyboard and writes it into the
 * transaction parameters held in the CMOS. Nothing is asked when the operation code is "31" or
 * when the TEF return does not request CVV2. A code of at least three digits is stored with a "1"
 * prefix. A blank entry leads to a second prompt that accepts only 2 or 9, and that value is
 * stored as typed. When the VAN code is "02", a blank entry is refused and the code must be
 * exactly three digits. VOLTA and every reported error return 1, and a stored value returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Micro-operação que realiza a leitura do código de segurança do
 * cartão (CVV2) digitado pelo operador.
 */
public class MicLeituraCVV2 extends MicroOperacao {

	/**
	 * Message keys: the first prompts for the code, the second for the indicator asked when the
	 * code is left blank.
	 */
	private static final String MENSAGEM1 = "TEF20";
	private static final String MENSAGEM2 = "TEF21";

	/*
	 * (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao parametroMacroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		// A CMOS that is not a GerenciadorCMOS is reported as ERRO18 and ends the operation with
		// return 1.
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido tran =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(tran, "ERRO18");
			return 1;
		}

		// Operation "31" skips the whole reading and reports success without changing the
		// parameters.
		if (cmos.getParamsTransCTF().getOperacao().equals("31")) {
			return 0;
		}
		
		// The CVV2 flag comes from the debit/credit parameters of the TEF return; when it is false
		// the method falls through to the final return 0.
		if (((ParamsDebitoCredito2)cmos.getRetornoTEF().getParametrosDebitoCredito()).getSolicitaCVV2()) {
			EventoDispositivoEntrada evento;
			EventoTeclado ev;

			String codigoVAN = cmos.getRetornoTEF().getAutorizadora().getVan().getCodigo();
			if (codigoVAN.equals("02")) {
			}
			// The loop only ends through a return. Events that are not keyboard events, finishing
			// keys other than VOLTA or ENTRA, and codes of the wrong length all come back here and
			// show the prompt again.
			for (;;) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MENSAGEM1),
						"ZZZZZ",
						new String[] { "VOLTA", "ENTRA" });
					evento = control.leDados(new long[] { 1 });
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos tran =
						TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(tran, "ERRO9");
					return 1;
				}
				if (evento instanceof EventoTeclado) {
					ev = (EventoTeclado)evento;
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						return 1;
					}
					if (ev.getTeclaFinalizadora().equals("ENTRA")) {
						// Only the characters typed in this read are kept, taken from the end of
						// the read string: for "  123" with 3 typed characters, num is 2 and
						// digitos is "123".
						int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
						String digitos = ev.getStringLida().substring(num);
						if (digitos.equals("")) {
							// For VAN "02", a bare ENTER re-prompts for the code instead of
							// offering the indicator.
							if (codigoVAN.equals("02")) {
								// para a VAN 02, pressionar apenas ENTER não é aceito:
								// pede o cvv2 novamente.
								continue;
							}
							// sem cvv2 digitado, pede o indicador (só 2 ou 9 são aceitos).
							for (;;) {
								// The indicator loop repeats until VOLTA, a reported error, or a
								// typed value of 2 or 9 is accepted.
								try {
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(
										MensagensPDV.getDescricao(MENSAGEM2),
										"ZZZZZZ",
										new String[] { "VOLTA", "ENTRA" });
									evento = control.leDados(new long[] { 1 });
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos tran =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName()},
											getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(tran, "ERRO9");
									return 1;
								}
								
								ev = (EventoTeclado)evento;
								if (ev.getTeclaFinalizadora().equals("VOLTA")) {
									return 1;
								}
								if (ev.getTeclaFinalizadora().equals("ENTRA")) {
									num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
									digitos = ev.getStringLida().substring(num);
									if (digitos.equals("")) {
										// digitar apenas pressionando a tecla ENTER está incorreto.
										// não posso permitir que continue até digitar alguma coisa
										// que não só o ENTER.
										continue;

									}
									// só são aceitos os valores 2 ou 9.
									int valor = Integer.parseInt(digitos);
									// Any other number re-shows the indicator prompt; an accepted
									// 2 or 9 is stored without the "1" prefix.
									if ((valor != 2) && (valor != 9)) {
										continue;
									}
									// The three parameter types are tested in order and only the
									// first match receives the value; a params object of another
									// type is written back unchanged.
									ParamsTransCTF params = cmos.getParamsTransCTF();
									if (params instanceof ParamsTransFinanceiraCartaoCredito2) {
										((ParamsTransFinanceiraCartaoCredito2)params).setCvv2(digitos);
									} else if (params instanceof ParamsTransFinanceiraCartao2) {
										((ParamsTransFinanceiraCartao2)params).setCvv2(digitos);
									} else if (params instanceof ParamsTransFinanceiraCartaoParcelado2) {
										((ParamsTransFinanceiraCartaoParcelado2)params).setCvv2(digitos);
									}
									// Writing the params back to the CMOS is what keeps the value;
									// a failure is reported as ERRO3 with return 1.
									try {
										cmos.setParamsTransCTF(params);
									} catch (ExcecaoNaoLocal e) {
										TransacaoErroPerifericos tran =
											TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
												e,
												componente.getEstadoMacroOperacao(),
												new String[] { this.getClass().getName()},
												getNumeroTransacao(componente),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(tran, "ERRO3");
										return 1;
									}
									return 0;
								}
							}
						}
						// Codes shorter than three digits re-prompt. For VAN "02" only exactly
						// three digits pass, so "1234" re-prompts there but is accepted for any
						// other VAN.
						if (digitos.length() >= 3) {
							// Se a VAN for 02 deve ter só 3 dígitos, caso contrário
							// posso continuar.
							if (! ((codigoVAN.equals("02")) && (!(digitos.length() == 3)))) {
								// The typed code is stored with a leading "1", so "123" is saved
								// as "1123".
								digitos = "1" + digitos;
								ParamsTransCTF params = cmos.getParamsTransCTF();
								if (params instanceof ParamsTransFinanceiraCartaoCredito2) {
									((ParamsTransFinanceiraCartaoCredito2)params).setCvv2(digitos);
								} else if (params instanceof ParamsTransFinanceiraCartao2) {
									((ParamsTransFinanceiraCartao2)params).setCvv2(digitos);
								} else if (params instanceof ParamsTransFinanceiraCartaoParcelado2) {
									((ParamsTransFinanceiraCartaoParcelado2)params).setCvv2(digitos);
								}
								try {
									cmos.setParamsTransCTF(params);
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos tran =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName()},
											getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(tran, "ERRO3");
									return 1;
								}
								return 0;
							}
						}
					}
				}
			}
		}
		// Reached only when the TEF return does not request CVV2.
		return 0;
	}
}
