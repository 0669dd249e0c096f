/*
 * Ends a coupon cancellation by resetting the cancellation state held in the CMOS. When a current
 * key exists, it clears the stored keys of the last payment and last sale transactions that are
 * set. It then turns off both cancellation permissions and zeroes the receipt change and payment
 * value. It returns 0 on success, and 2 after reporting a cast error (ERRO18) or a CMOS error
 * (ERRO3).
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * MicroOperacao de montagem de estado de cancelamento de um cupom<br>
 * - Limpeza dos buffers e argumentos usados<br>
 */
public class MicFimCancelamento extends MicroOperacao {

    public final int processa(Componente comp,
            EventoTransicaoEstado eventoT,
            ParametroMacroOperacao pmo) {
        GerenciadorCMOS gcmos = null;
        try {
            gcmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
        } catch (ClassCastException cce) {
            TransacaoErroDadoInvalido terro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(terro, "ERRO18");
            return 2;
        }

        try {
            // The last payment and sale keys are cleared only while the CMOS has a current key. If
            // it has none, they are kept, but the resets below still run.
            if(gcmos.getChave() != null )  
            {
                // Each key is set to null only when it holds a value, so an already empty key
                // causes no write.
                if( gcmos.getChaveUltimaTransacaoPagamento() != null )
                    gcmos.setChaveUltimaTransacaoPagamento(null);
                if( gcmos.getChaveUltimaTransacaoVenda() != null )
                    gcmos.setChaveUltimaTransacaoVenda(null);
            }
            // These resets run in every successful call. The first CMOS error stops the rest, so
            // later fields may keep their old values.
            gcmos.setPodeCancelar(false);
            gcmos.setPodeCancelarTEF(false);
            gcmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
            gcmos.setValorPagamento(CSIBigDecimal.ZERO);
            return 0;
        } catch (ExcecaoNaoLocal enl) {
            TransacaoErroPerifericos terro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl,comp.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(terro, "ERRO3");
            return 2;
        }
    }

}
