/*
 * Routes the flow by a single CMOS flag. processa casts the component's CMOS controller to
 * GerenciadorCMOS and returns DEFAULT when getEhSeguroPortateis is true and ALTERNATIVA_UM
 * otherwise, logging each branch.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicValidaSeguroPortateis extends MicroOperacao
{

    /**
     * Prefix of every debug line written by processa.
     */
    private static final String DEBUG_TEXTO = "MicValidaSeguroPortateis :: ";
    
    public MicValidaSeguroPortateis()
    {
    }    
    
    public int processa(Componente pComponente, EventoTransicaoEstado pEventoTransicaoEstado, ParametroMacroOperacao pParametroMacroOperacao) throws ExcecaoNaoLocal
    {
        CSIDebug.println(DEBUG_TEXTO + "processa:: INICIO");   

        // The cast is not inside a try, so a CMOS controller of another type raises
        // ClassCastException out of processa instead of selecting an alternative.
        GerenciadorCMOS cmos = (GerenciadorCMOS) pComponente.getPerifericos().getCmos();        
        
        if (cmos.getEhSeguroPortateis())
        {
            CSIDebug.println(DEBUG_TEXTO + "processa:: SEGURO PORTATEIS");
            
            CSIDebug.println(DEBUG_TEXTO + "processa:: DEFAULT");
            
            return MicroOperacao.DEFAULT;
        }
        else
        {
            CSIDebug.println(DEBUG_TEXTO + "processa:: NAO É SEGURO PORTATEIS");
            
            CSIDebug.println(DEBUG_TEXTO + "processa:: ALTERNATIVA_UM");
            
            return MicroOperacao.ALTERNATIVA_UM;
        }        
    }
}
