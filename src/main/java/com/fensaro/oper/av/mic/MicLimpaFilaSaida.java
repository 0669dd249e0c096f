package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.messaging.ExcecaoMensagemInexistente;

/**
 * Essa classe limpa a fila de saída de uma componente
 */
public class MicLimpaFilaSaida extends MicroOperacao {
    
    /** Limpa mensagens da fila de saída do componente.
     * @param componente A componente
     * @param evento O evento
     * @param macroOperacao O parâmetro da macro operação
     * @return Sempre 0.
     */
    public final int processa(
            Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        
        // esvaziando a fila de saída do componente
        
        try {            
            // A missing or already empty queue raises ExcecaoMensagemInexistente, which is
            // ignored, so the result is always 0.
            componente.getControladorDeMensagens().removeMensagensSaida();
        } catch (ExcecaoMensagemInexistente exc) {
            // *** Não há o que fazer, a fila esta vazia ou não existe
        }
        
        return 0;
    }
}
