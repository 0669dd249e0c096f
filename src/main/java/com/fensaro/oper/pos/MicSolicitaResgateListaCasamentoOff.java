/*
 * When the CMOS flag for phase 2 of the wedding-list feature is null or "S", this asks the
 * operator whether to rescue a wedding-list order offline. It shows a two-line menu on the
 * operator display and waits for a keyboard event. ENTRA creates an order marked as offline,
 * stores it in the CMOS and returns 1. VOLTA returns 0. A display or keyboard failure is reported
 * through trataExcecaoMic, ends the loop and returns the value reached so far.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicSolicitaResgateListaCasamentoOff extends MicroOperacao {

	/** Codigo de mensagem que corresponde à mensagem MENU1.*/
	private static final String MENU1 = "PDV1130";
	/** Codigo de mensagem que corresponde à mensagem MENU2.*/
	private static final String MENU2 = "PDV1131";

	/**
	 * <p>Exibe menu no operador para determinar se o operador deseja resgatar
	 * um pedido de lista de casamento offline</p>
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		componente.getConfiguracao().getCodigoLoja();

		try {
			// The cast fails when the peripheral controller holds another CMOS type. That case
			// reports an invalid-data error with code ERRO18 and returns 0, the same value as
			// VOLTA.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			//caso a CMOS nao seja do tipo GerenciadorCMOS
			TransacaoErroDadoInvalido transacaoErro =
				(TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
	 		return 0;
		}

		String msg1 = MensagensPDV.getDescricao(MENU1);
		String msg2 = MensagensPDV.getDescricao(MENU2);

		int retorno = 0;
		boolean continua = true;

		EventoTeclado ev = null;

		// A null flag counts as enabled. Otherwise the value is trimmed and compared ignoring
		// case, so " s " shows the menu, while "N" skips it and returns 0.
		if (cmos.getUtilizaListaCasamentoFase2() == null || cmos.getUtilizaListaCasamentoFase2().trim().equalsIgnoreCase("S")){

			// The loop stops only on VOLTA, ENTRA or a peripheral error. Any other finishing key
			// redraws both menu lines and reads again.
			while (continua) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(msg1, "", 0, 0);
					control.imprimeDisplayOperador(msg2, "", 1, 0);

					// The single filter value 1 makes the read return a keyboard event, which is
					// cast to EventoTeclado.
					ev = (EventoTeclado) control.leDados(new long[]{1L});

					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						continua = false;
						control.limpaDisplay("Operador");
					}

					else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
						continua = false;
						// 1 tells the caller that the operator chose the offline rescue. Every
						// other path leaves 0.
						retorno = 1;
						control.limpaDisplay("Operador");

						// The new order wraps an empty PedidoListaCasamento, and only its offline
						// flag is filled in before it is saved.
						PedidoListaCasamentoExtensivel pedido =
							new PedidoListaCasamentoExtensivel(
									new PedidoListaCasamento());

						DadoBoolean dado = new DadoBoolean();
						dado.setValor(true);

						pedido.setPedidoOff(dado);

						// Grava o pedido offline na CMOS.
						cmos.setPedidoListaCasamento(pedido);
						
					}
				}
				catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
		        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{ this.getClass().getName()},
							getNumeroTransacao(componente),
		            		componente.getConfiguracao().getNumeroComponente(),
		            		componente.getConfiguracao().getCodigoLoja());
					// After reporting, the method returns retorno as it stands: 0, or 1 if the
					// failure came while clearing the display after ENTRA had been accepted.
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					continua = false;
				}
			}

		}

		return retorno;
	}
}
