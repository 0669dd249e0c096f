/*
 * Clears the exchange-voucher receipt state in the CMOS manager during the operation that receives
 * the value of an exchange. It extends MicRecebimentosPlanos, but its processa only casts the
 * peripherals' CMOS to GerenciadorCMOS and writes three fields. An invalid cast is reported as
 * ERRO18 and a CMOS failure as ERRO3, both returning 2; otherwise it returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Limpa dados de devolucao de mercadorias na operacao de recebimento do valor
 * da troca
 */
public class MicLimpaDadosDevolucaoMercadoriasRecebimento extends MicRecebimentosPlanos{
	

    /** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = null;

		try {
		    // If this cast fails, the method reports invalid data and returns before any voucher
		    // field changes.
		    cmos = (GerenciadorCMOS) control.getCmos();
		} catch (final ClassCastException e) {
		    final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO18");
		    return 2;
		}

		try {
		    // The voucher payment-form code is set to -1 rather than 0, so code reading this field
		    // must treat -1 as its cleared value. The receipt flag is lowered alongside it.
		    cmos.setCodigoFormaValeTroca(-1);
		    cmos.setRecebimentoValeTroca(false);
		    // The exchange function is zeroed here as well as in
		    // MicLimpaDadosDevolucaoMercadorias, so either clear leaves it at 0.
		    cmos.setFuncaoTroca(0);
		} catch (final ExcecaoNaoLocal e) {
		    // An ExcecaoNaoLocal from any of the three setters becomes a peripherals error
		    // carrying this class name and the store configuration.
		    final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO3");
		    return 2;
		}
		return 0;
	}
}
