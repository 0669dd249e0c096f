package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 *  Faz o cancelamento da opção troca
 */
public class MicCancelaTroca extends MicroOperacao
{
   private static final String DEBUG_TEXTO
   = "MicCancelaTroca :: ";
   
   /**
    * Processa a MicroOperacao MicCancelaTroca.
    * @param cmp Componente ao qual é passado os parâmetros.
    * @param ev EventoTransicaoEstado
    * @param macroOperacao parâmetro de Macro Operação
    * @return O valor <code>2</code>.
    */
   public int processa( Componente cmp, EventoTransicaoEstado ev, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal
   {
       try
       {
        // A ClassCastException from this cast or from the event source is only logged. No event is
        // queued in that case.
        GerenciadorCMOS cmos = (GerenciadorCMOS)cmp.getPerifericos().getCmos();
        // Seta que Voltou no cancelamento de TEF
        cmos.setVoltaNoCancelamentoTef(true);
       
        CSIDebug.println(DEBUG_TEXTO+"Cria envento de transição de estado: 'ConstantesComponentes.TECLA_TOTAL'");
        
        // A "TOTAL" event from the same source is queued, which moves the flow back as if the
        // total key had been pressed.
        ev = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)ev.getSource(), "TOTAL", "");
        cmos.incluiElementoFilaEventos(ev);
       }
       catch(ClassCastException e)
       {
        CSIDebug.println(DEBUG_TEXTO + e.getStackTrace());
       } 
       // Returns 2 on every path, including after a cast failure.
       return 2;
   }
}
