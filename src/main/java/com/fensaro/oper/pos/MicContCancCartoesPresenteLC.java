/*
 * Only confirms that the component's CMOS peripheral is a GerenciadorCMOS. A failed cast is
 * reported as an invalid-data error under ERRO18 with result 2, and otherwise the call returns 0
 * without using the CMOS further.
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
import com.fensaro.util.CSIDebug;

public class MicContCancCartoesPresenteLC extends MicroOperacao {
    private static final String VALOR_MAX_CARTAO_PRESENTE_LC = "VALOR_MAX_CARTAO_PRESENTE_LC";

    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        componente.getConfiguracao().getParametroInternacionalizacao();

        CSIDebug.println("MicVerificaValorMaxCartaoPresente :: processa :: INICIO");

        // The cast is the only guarded step, and ClassCastException is the only failure turned
        // into an error transaction.
        try {
            //recupera CMOS
            cmos= (GerenciadorCMOS) control.getCmos();

        }catch (ClassCastException ex) {
                //Cast inválido
              TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                    // The error transaction carries a new ExcecaoObjetoInvalido rather than the
                    // caught ClassCastException.
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Reached whenever the cast succeeds, since no other check is made.
        return 0;
    }
}
