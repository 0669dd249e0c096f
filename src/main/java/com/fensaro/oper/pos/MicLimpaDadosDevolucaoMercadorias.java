/*
 * Resets the goods-return state stored in the CMOS manager. processa obtains GerenciadorCMOS from
 * the component's peripherals and clears the return data, the wedding-list order, the return
 * record, the serial number and the salesperson. It also sets the exchange function to 0 and turns
 * off the authorizer customer-lookup flag. A wrong CMOS type is reported with ERRO18 and a CMOS
 * ExcecaoNaoLocal with ERRO3, each returning 2; otherwise the method returns 0.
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

/**
 * Limpa dados de devolucao de mercadorias
 */
public class MicLimpaDadosDevolucaoMercadorias extends MicroOperacao{
	
    /** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try {
		    // A ClassCastException here means the peripherals hold a CMOS of another type; it is
		    // reported as invalid data before any field is touched.
		    cmos = (GerenciadorCMOS) control.getCmos();
		} catch (final ClassCastException e) {
		    final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO18");
		    return 2;
		}

		try {
		    
            cmos.setDadosDevolucaoMercadorias(null);
            cmos.setPedidoListaCasamento(null);
            cmos.setDevolucaoMercadorias(null);
            // The exchange function is reset to 0, the same value
            // MicLimpaDadosDevolucaoMercadoriasRecebimento writes, so either clear leaves it in
            // the same state.
            cmos.setFuncaoTroca(0);
            cmos.setSerialNumber(null);
            cmos.setVendedor(null);
            // Setters run in order and the first ExcecaoNaoLocal skips the rest. Fields above the
            // failing call stay cleared while those below keep their old values.
            cmos.setFlagBuscaClienteAutorizador(false);
            
		} catch (final ExcecaoNaoLocal e) {
		    // The error transaction records this class name, the transaction number from
		    // getNumeroTransacao, the component number and the store code.
		    final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO3");
		    return 2;
		}
		return 0;
	}
}
