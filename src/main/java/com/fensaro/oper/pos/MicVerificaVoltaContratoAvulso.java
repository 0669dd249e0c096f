/*
 * Returns 1 when the CMOS operation type is exactly CONTRATO_AVULSO, so the flow branches off. It
 * returns 0 for any other type, including when no type is set.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Micro operacao que verifica se a operacao corrente eh de contrato avulso,
 * desviando o fluxo nesse caso.
 *
 */
public class MicVerificaVoltaContratoAvulso extends MicroOperacao {

	public int processa( Componente componente , EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
                throws ExcecaoNaoLocal {

        GerenciadorCMOS cmos = ( GerenciadorCMOS ) componente.getPerifericos().getCmos();
        componente.getPerifericos();

        CSIDebug.println("MicVerificaVoltaContratoAvulso :: processa :: tipo de Operacao "+cmos.getTipoDeOperacao());
        // The null check runs first so equals is never called on a missing type. The comparison is
        // case-sensitive.
        if((cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")){
            return 1;
        }
        else{
        return 0;
	}
}



}
