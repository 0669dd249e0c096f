/*
 * Micro-operation for pending batches whose processa only writes a start line and an OK line to
 * the debug log and always returns 0; the component, transition event and macro parameter are
 * never read.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

/**
 * Micro de processamento de lotes pendentes; apenas registra a invocacao no log.
 */
public class MicProcessaLotesPendentes extends MicroOperacao
{

    public final int processa(Componente componente, 
        EventoTransicaoEstado eventoTransicao, 
        ParametroMacroOperacao paramMacro)
    {
       
        CSIDebug.println("_______ vou invocar processamento de lotes pendentes");        
        
        CSIDebug.println("_______ vou invocar processamento de lotes pendentes OK");        
        
        return 0; 
        
    }
}
