/*
 * Clears the layout trace kept by the TraceLayoutTransaction singleton as one micro-operation step
 * and always returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;

public class MicLimpaTraceTransaction extends MicroOperacao{
    
    public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
     throws ExcecaoNaoLocal
     {
        try {
            TraceLayoutTransaction.getInstace().clearTrace();
        } catch (Exception e) {
            // Any exception while clearing is only logged along with the trace path, so a failed
            // clear never changes the result and never reaches the caller.
            CSIDebug.println("MicLimpaTraceTransaction :: Erro ao limpar o trace path "+TraceLayoutTransaction.getInstace().getPathLayoutTrace());
        }
         return 0;
     }
}
