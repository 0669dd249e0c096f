/*
 * Takes the sale's discounts out of the CMOS total, then updates and removes the receipts held in
 * CMOS. Returns 0 on success and 2 on either kind of failure: a CMOS object of the wrong type, or
 * an error from the CMOS calls.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicAtualizaRecebimentosLog extends MicroOperacao{

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao param_macro_oper) {

		ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = null;

		// The cast is guarded because the peripherals controller may hold a CMOS of another type;
		// that case is reported as invalid data with key EX13 instead of being thrown.
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

            try {
                // The total drops by the sum of both discounts, for example 100.00 - (5.00 + 3.00)
                // = 92.00. It is stored before the receipts are updated, so a later failure leaves
                // the reduced total in place.
                cmos.setValorTotal(cmos.getValorTotal().subtract(cmos.getDescontoVenda().add(cmos.getTotalDesconto())));
			    cmos.atualizaRecebimentos();
			    cmos.removeRecebimentos();
            } catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
                return 2;
			}


        return 0;
	}
}
