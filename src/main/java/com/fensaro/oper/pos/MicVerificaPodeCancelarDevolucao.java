/*
 * Lets the cancel proceed only when the POS CMOS already holds transaction events. processa
 * returns 0 when getContadorEventoTransacao is above 0 and 1 otherwise, with no message shown. If
 * the CMOS is not a GerenciadorCMOS, the cast failure is reported as ERRO18 and the result is 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaPodeCancelarDevolucao extends MicroOperacao {


	/** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
     * com.fensaro.info.tiposGerais.EventoTransicaoEstado,
     * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        try {
           cmos  = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;            
        }
        
        // Example: a counter of 3 returns 0, while a counter of 0 or any negative value returns 1.
        int cont = cmos.getContadorEventoTransacao();
        if(cont > 0) {
            return 0;
        }
        return 1;
    }
}
