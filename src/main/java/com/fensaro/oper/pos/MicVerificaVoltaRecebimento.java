/*
 * Returns 1 only when the triggering event id is VOLTA and the CMOS operation type is exactly
 * GARANTIA_COMPLEMENTAR_AVULSA; it returns 0 in every other case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Micro que verifica se voltou da tela de recebimento. Utilizada para finalizar o fluxo
 * no caso de garantia complementar.
 */
public class MicVerificaVoltaRecebimento extends MicroOperacao {

    public int processa( Componente componente , EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal {
        GerenciadorCMOS cmos = ( GerenciadorCMOS ) componente.getPerifericos().getCmos();
        
        // The type's null check comes before equals, so a missing type yields 0 instead of
        // failing.
        if( evento.getIdEvento().equals("VOLTA") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")){
            return 1;
        }
        else{
            return 0;
        }        
    }
}
