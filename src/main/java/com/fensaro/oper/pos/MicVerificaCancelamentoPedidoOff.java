/*
 * Checks CMOS before an offline order is cancelled. It returns 2 when CMOS is not a
 * GerenciadorCMOS (reported as ERRO18), or when a payment is pending outside the
 * RECEBIMENTO_PAGTO_PENDENTE state (message PDV841 shown). Otherwise it returns 0 if an order
 * cancellation is flagged in CMOS and 1 if not.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicVerificaCancelamentoPedidoOff extends MicroOperacao {

	public MicVerificaCancelamentoPedidoOff() {
	}

	public int processa(Componente componente,
			EventoTransicaoEstado ev,
			ParametroMacroOperacao macro) {

		CSIDebug.println("MicVerificaCancelamentoPedidoOff.processa() -> INICIO");

		ControladorPerifericos perifericos = componente.getPerifericos();
		String tipoOp = null;
		String numPedidoOff = null;
		GerenciadorCMOS cmos;

		try {
			// The cast is inside the try so that a CMOS of the wrong type is reported as an
			// invalid-data error rather than propagated.
			cmos = (GerenciadorCMOS)perifericos.getCmos();
			numPedidoOff = cmos.getNumeroPedidoOff();
		} catch (ClassCastException e) {
			//Objeto recuperado eh invalido
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(

					"Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),

					new String[] { getClass().getName() }, getNumeroTransacao(componente),

					componente.getConfiguracao().getNumeroComponente(),

					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// A pending payment blocks the operation unless the CMOS state name equals
		// RECEBIMENTO_PAGTO_PENDENTE, ignoring case.
		if (cmos.emPagtoPendente() && 
			!cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE")) {

			try {
				perifericos.limpaDisplay("Ambos");
				// A display failure is ignored, and the method still returns 2.
				perifericos.esperaVolta(MensagensPDV.getDescricao("PDV841"), "","");
			} catch (ExcecaoNaoLocal e1) {

			}

			return 2;
		}

		CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() -> cancPedidoOff = " + cmos.getEmCancPedido());

		// The cancellation flag in CMOS alone picks 0 or 1.
		if (cmos.getEmCancPedido()) {
			return 0;
		}

		return 1;
	}

}
