/*
 * Checks the CMOS flag getPagarParcSeguroMais. When it is set, clears the CMOS event queue, queues
 * a single CANCELA_QUALQUER_ITEM event and returns 2. When the flag is clear, it returns 0 and
 * leaves the queue untouched. Any exception, for example from either cast, is logged and gives 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * Micro que permite uma nova passagem na tela seguro & protecao depois de ela
 * ser exibida no pagamento.
 *
 */
public class MicDefineVoltaSeguroProtecao extends MicroOperacao 
{
    //--------------------------------------------------
    //------------------ BEGIN Fields ------------------
    //--------------------------------------------------

    /**
     * Texto de debug
     *
     */
    private static final String DEBUG_TEXTO = "MicDefineVoltaSeguroProtecao :: ";
    
    //--------------------------------------------------
    //------------------- END Fields -------------------
    //--------------------------------------------------


    /* (non-Javadoc)
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
    {
        try 
        {
            GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            if (!cmos.getPagarParcSeguroMais()) 
                return 0;

            // Clearing first makes the cancel event the only pending one, so any events queued
            // earlier are dropped.
            cmos.limpaFilaEventos();
            
            EventoTransicaoEstado eventoTransicao;
            // The new event reuses the incoming event's source, which must be a
            // GeradorEventoTransicaoEstado or the cast throws into the catch below. The third
            // argument is an empty string.
            eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "CANCELA_QUALQUER_ITEM", "");
            cmos.incluiElementoFilaEventos(eventoTransicao);
            
            return 2;
        } 
        catch (Exception e) 
        {
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
            CSIDebug.println(e);
            return 1;
        }
    }
}
