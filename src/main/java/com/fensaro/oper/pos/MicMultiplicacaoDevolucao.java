/*
 * Handles a quantity entry much like MicMultiplicacaoConsulta, but adds a guard for a missing
 * event parameter and ends differently above the limit. An absent event, a null parameter or an
 * empty parameter makes the operator acknowledge the PDV87 message through esperaVolta, and the
 * method returns 1. Otherwise pedeQuantidade supplies the quantity. A nonzero value below the
 * configured maximum is written to CMOS, shown with the ENOP75 text and copied into the CMOS
 * power-off fields. A value not below the maximum shows PDV87 and returns 2; errors also return 2
 * after trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Here processa is not final, unlike in MicMultiplicacaoConsulta and MicMultiplicacaoRecebimento.
 */
public class MicMultiplicacaoDevolucao extends MicMultiplicacao {
	/**
	 * Key used both for the prompt on a missing event parameter and for the over-limit message.
	 */
	private static String MENSAGEM_ERRO_QUANT="PDV87";
	/**
	 * Key whose description follows the count on the operator display once a quantity is accepted.
	 */
	private static String MENSAGEM_X_CODIGO_TROCA="ENOP75";

	public MicMultiplicacaoDevolucao() {
		super();
	}

	//  Processa a Quantidade de produtos
	public int processa(Componente componente,
						EventoTransicaoEstado eventoTransicao,
						ParametroMacroOperacao macroOperacao) {

		// Fetched outside any try, so only the cast below is guarded; the same controller serves
		// every display call.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		CSIBigDecimal quantidade = CSIBigDecimal.getUm();
		CSIBigDecimal quantMax = CSIBigDecimal.getZero();
		TransacaoErroDadoInvalido transacaoErro;
		TransacaoErroPerifericos transacaoErroPeri;

		//Filtra a CMOS
		try {
			// If getCmos yields another type, an invalid-data transaction with ERRO18 is reported
			// and 2 is returned.
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		//  Verifica se o tipo do evento de transicao pode ser processado
		if ((eventoTransicao == null) || (eventoTransicao.getParam() == null) ||
			eventoTransicao.getParam().equals("")) {

			String msg=""; 

			try {
				// The current screen text is read first and passed as the second argument to
				// esperaVolta, along with the PDV87 description.
				msg = control.getDisplay().getTexto();
				control.esperaVolta( MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT), msg, "") ;
				// Returns 1 without reading any quantity, distinct from success (0) and from
				// errors (2).
				return 1;
			} catch (ExcecaoPerifericos e) {
				// Both exception types become the same display-or-keyboard error with code ERRO9.
				transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
					componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroPeri, "ERRO9");
				return 2;
			} catch (ExcecaoNaoLocal e) {
				transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
					componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroPeri, "ERRO9");
				return 2;
			}
		}

		//Le o valor do evento de transicao
		try{
			   // The guard above has already ensured a non-null event with a non-empty parameter;
			   // a failure is reported as ERRO18 invalid data with a fresh ExcecaoObjetoInvalido.
			   quantidade = pedeQuantidade(eventoTransicao);
		}catch(ExcecaoNaoLocal e){
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		quantMax = componente.getConfiguracao().getQuantidadeMax();

		//coloca a quantidade em um quando for zero
		if (quantidade.equals(CSIBigDecimal.getZero()))
				quantidade = CSIBigDecimal.getUm();
		else {
			//Atualiza o valor na CMOS
			if (quantidade.lesser(quantMax)) {
				// Nonzero and below the maximum, e.g. 2 with a maximum of 50. CMOS is written
				// first, so a CMOS failure (ERRO3) leaves the display unchanged.
				try {
					cmos.setQuantidade( quantidade);
				}
				catch (ExcecaoNaoLocal e) {
					transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
							  componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
							  this.getNumeroTransacao(componente),
							  componente.getConfiguracao().getNumeroComponente(),
							  componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroPeri, "ERRO3");
					return 2;
				}

				//Alimenta o operador
				try {
					control.limpaDisplay("Operador");
					// With quantity 2 the line reads "2 " followed by the ENOP75 description.
					int q = quantidade.intValue();
					control.imprimeDisplayOperador(new StringBuffer(String.valueOf(q)).append(" ").append(MensagensPDV.getDescricao(MENSAGEM_X_CODIGO_TROCA)).toString(), "ZZZZZZZZZZZZZZ");
				} catch (ExcecaoNaoLocal e) {
					transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
										componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroPeri, "ERRO2");
					return 2;
				}

				//Alimenta a CMOS para o display ficar aceso
				try {
					// Must follow the print so that getTexto returns the line just shown; that
					// line becomes the CMOS power-off message, with a null type and the same mask.
					cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
					cmos.setTipoMsgDiplayPowerOff(null);
					cmos.setMascaraDiplayPowerOff("ZZZZZZZZZZZZZZ");
				} catch(ExcecaoPerifericos e) {
					// A failure reading the display maps to ERRO2; a failure in a CMOS setter maps
					// to ERRO3.
					transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
											componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
											this.getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroPeri, "ERRO2");
					return 2;
				}
				catch (ExcecaoNaoLocal e) {
					transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
											componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
											this.getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroPeri, "ERRO3");
					return 2;
				}

			} else {
			  //Quantidade igual ou maior que o limite maximo
				try {
					// Over the limit nothing is stored; a print failure here is reported as ERRO9
					// rather than the ERRO2 used in the accepted branch.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT),"ZZZZZZZZZZZZZZ");
				} catch (ExcecaoNaoLocal e) {
					transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
										componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroPeri, "ERRO9");
				}
				// Returned whether or not the message printed, so an over-limit quantity yields 2,
				// whereas MicMultiplicacaoConsulta returns 0 in the same case.
				return 2;
		   }
		}
		// Reached for a zero quantity, which leaves CMOS and display untouched, and for an
		// accepted one.
		return 0;
	}
}
