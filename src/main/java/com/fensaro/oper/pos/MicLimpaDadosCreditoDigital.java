/*
 * Clears the digital-credit state held in the CMOS manager, unless a payment is still pending.
 * processa gets the peripherals controller from the component and casts its CMOS to
 * GerenciadorCMOS. It then nulls the credit data, customer identification, installment-customer
 * data and voucher number, and resets the TEF response vector and transaction counter. Failures go
 * to componente.trataExcecaoMic and the method returns 2; a completed clear or the pending-payment
 * skip returns 0.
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
import com.fensaro.util.CSIDebug;

/**
 * Limpa os dados de credito digital.
 */
public class MicLimpaDadosCreditoDigital extends MicroOperacao {

    /** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try {
		    // The cast throws ClassCastException when the peripherals hold a CMOS of another type,
		    // and that case is reported as invalid data instead of propagating.
		    cmos = (GerenciadorCMOS) control.getCmos();
		} catch (final ClassCastException e) {
		    final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO18");
		    return 2;
		}

		try {
			// While a payment is pending, the TEF data stays intact and the method still returns
			// 0, so the return value alone does not separate the skip from a completed clear.
			if (cmos.emPagtoPendente()) {
				CSIDebug.println("MicLimpaDadosCreditoDigital.processa - não vai zerar tef");
				return 0;
			}

		    cmos.setDadosCreditoDigital(null);
		    cmos.setIdentificacaoCliente(null);
		    cmos.setDadosClienteCrediario(null);
		    cmos.setNumeroVoucher(null);
			// The TEF response vector and counter are reset after the field clears. An
			// ExcecaoNaoLocal from any earlier setter stops the sequence, leaving the fields above
			// it cleared and these untouched.
			cmos.reinicializaVetorRespostasTEF();
		    cmos.zeraContadorTransTEF();

		} catch (final ExcecaoNaoLocal e) {
		    // CMOS failures are wrapped as a peripherals error carrying this class name, the
		    // transaction number, the component number and the store code, then handed to the
		    // component under ERRO3.
		    final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO3");
		    return 2;
		}
		
		return 0;
    }
}
