package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConfirmacaoNoivosLC;
import com.fensaro.components.pointOfSale.screens.TelaConfirmacaoNoivosLC;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * Classe que exibe a tela de confirmação dos nomes dos noivos em pedidos de lista de casamento.
 */
public class MicExibeTelaConfirmacaoNoivosListaCasamento extends MicroOperacao {
    
    private ControladorPerifericos control;
    private static final String DEBUG_TEXTO = "MicExibeTelaConfirmacaoNoivosListaCasamento :: ";

    /**
     * Exibe a tela, de confirmação dos nomes dos noivos, e de acordo com a resposta do usuário retorna
     * para o caso de uso determinado.
     *
     * @param   componente Componente em execução.
     * @param   evento Evento de transição de estado.
     * @param   macroOperacao Macro-operação em execução.
     * @return  Valor de forward que define o tipo de saída desejada para a MicroOperação [TRUE, FALSE, ERRO, etc.].
     * @see     Componente
     * @see     EventoTransicaoEstado
     * @see     ParametroMacroOperacao
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        
        control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
            
        PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
        
        // Without an order in the CMOS there is nothing to confirm, so it exits through the error
        // path 2, not the cancel path 1.
        if (pedido == null) {
            CSIDebug.println(DEBUG_TEXTO + "pedido == null");
            return 2;
        }
        CSIDebug.println(DEBUG_TEXTO + "Exibindo a tela de confirmação dos noivos...");
        // The screen gets the order read from the CMOS, so it shows the names already stored
        // there.
        TelaConfirmacaoNoivosLC tela = new TelaConfirmacaoNoivosLC(componente.getGerenciadorFrames().getFrame(), pedido);
        // A null return from play would throw here, since it is not checked.
        RetornoTelaConfirmacaoNoivosLC retorno = tela.play();            
        // Only return type 1 counts as cancel and returns 1; any other value, not just OK, returns
        // 0.
        if (retorno.getTipoRetorno() == 1) {
            CSIDebug.println(DEBUG_TEXTO + "Retorno: CANCELAR");
            return 1; 
        }
        CSIDebug.println(DEBUG_TEXTO + "Retorno: OK");
        return 0;
    }
}
