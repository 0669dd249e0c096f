/*
 * Decides whether the operator may go back while receiving a wedding-list order kept in the CMOS.
 * It returns 0 only when AnalisadorListaCasamentoFase2 reports the list as present in the order
 * and the order is either missing or not a phase-1 list. In every other case it logs the refusal
 * and returns 1. Any exception during the check is logged and also gives 1, so a failure never
 * lets the operator go back.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

/**
 * Micro que determina se o usuário pode voltar no recebimento de
 * lista de casamento.
 *
 */
public class MicDefineVoltaRecebimentoLC extends MicroOperacao 
{
    //--------------------------------------------------
    //------------------ BEGIN Fields ------------------
    //--------------------------------------------------

    /**
     * Texto de debug
     *
     */
    private static final String DEBUG_TEXTO = "MicDefineVoltaRecebimentoLC :: ";
    
    //--------------------------------------------------
    //------------------- END Fields -------------------
    //--------------------------------------------------


    /* (non-Javadoc)
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
    {
        // Failures, including a CMOS object of another type, are caught below and treated as a
        // refusal rather than raised as an error transaction.
        try 
        {
            GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            PedidoListaCasamento pedidoListaCasamento = cmos.getPedidoListaCasamento();
            
            //Caso não seja Lista de Casamento Fase1 e a lista esteja no pedido, permite a volta
            if ((pedidoListaCasamento == null
                    || !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoListaCasamento, cmos))
                    && AnalisadorListaCasamentoFase2.isListaCasamentoNoPedido(pedidoListaCasamento))
            	return 0;
            
            // Reached when the list is phase 1, or when the analyzer does not find it in the
            // order.
            CSIDebug.println(DEBUG_TEXTO + "Recebimento de lista de casamento. Volta não permitida.");
            return 1;
        } 
        catch (Exception e) 
        {
            // The message and the stack trace are logged as two separate entries.
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
            CSIDebug.println(e);
            return 1;
        }
    }
}
