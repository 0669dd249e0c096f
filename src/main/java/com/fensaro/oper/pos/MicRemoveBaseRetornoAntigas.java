/*
 * Removes old return bases, using the component's movement date as the reference. It obtains its
 * GerenciadorRetornoBase from the same factory method that MicBackupBaseRetorno exposes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.retornoBase.GerenciadorRetornoBase;
import com.fensaro.util.CSIDebug;

/**
 * Remove as bases de retorno antigas, tomando como referencia a data de
 * movimento do componente.
 */
public class MicRemoveBaseRetornoAntigas extends MicroOperacao {
    
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMicroOperacao) {
        CSIDebug.println("MicRemoveBaseRetornoAntigas::processa - INICIO");
        GerenciadorRetornoBase retornoBase = MicBackupBaseRetorno.criaGerenciadorRetornoBase();
        // Nothing here catches failures, so any runtime exception from the manager reaches the
        // caller. Otherwise the method returns 0.
        retornoBase.removeBasesAntigas(componente.getDataMovimento());
        CSIDebug.println("MicRemoveBaseRetornoAntigas::processa - FIM");
        return 0;
    }
}
