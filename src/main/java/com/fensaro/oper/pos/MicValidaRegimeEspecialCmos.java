/*
 * Returns 1 when no ParametrosTroca or no special regime is loaded, and 0 when a regime exists.
 * Unlike MicValidaRegimeEspecial, it does not inspect the regime's code and shows nothing to the
 * operator.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicValidaRegimeEspecialCmos extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        try {

            if (GerenciadorParametros.getMyInstance().getParametrosTroca() == null
                    || GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial() == null)
                return 1;
            // A regime whose code is null still yields 0 here.
            return 0;

        } catch (ClassCastException e) {

            CSIDebug.println(e);
            // A ClassCastException is reported as ERRO18 and returns 2, the same convention the
            // other micro-operations here use.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
    }
}
