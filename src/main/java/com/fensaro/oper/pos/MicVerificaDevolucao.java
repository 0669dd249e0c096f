/*
 * Routes a state transition on whether the operation type stored in the component's CMOS marks a
 * goods return. processa returns 0 (traced as DEFAULT) in the matching case and 1 (traced as
 * ALTERNATIVA_UM) in every other case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * Verifica se a operação corrente é uma devolução de mercadorias.
 */
public class MicVerificaDevolucao extends MicroOperacao
        implements GeradorEventoTransicaoEstado {
    
    private final static String DEBUG_TEXTO =
            "MicValidaPrazoDevolucao :: ";
    
    public int processa(   Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao )   {
        
        ControladorPerifericos control = componente.getPerifericos();
        // The cast is not wrapped in a try, so a ClassCastException propagates to the caller
        // instead of yielding a result code.
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos() ;
            CSIDebug.println(DEBUG_TEXTO + "INICIO");
                // The null test comes first, so a missing operation type skips the string
                // comparison and goes straight to result 1.
                if (cmos.getTipoDeOperacao() != null &&
                    cmos.getTipoDeOperacao() == "DEVOLUCAO_MERCADORIAS") {
                    CSIDebug.println(DEBUG_TEXTO + "DEFAULT");
                    return 0;                    
                }
                else{
                    CSIDebug.println(DEBUG_TEXTO + "ALTERNATIVA_UM");
                    return 1;
                }
    }
}
