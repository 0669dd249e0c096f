/*
 * Checks the order held in CMOS for any item that still has to be picked up, and returns 1 as soon
 * as an item's delivery form code equals "RL". When there is no order or the order has no item
 * set, it looks at the off-line order number instead and returns 2 if that number is not empty.
 * Every other case returns 0, including a CMOS cast failure, which is reported under ERRO18.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Enumeration;

/**
 * Arquivo: MicVerificaPodeCancelarPedido.java<br>
 * <br>
 * Descrição: Verifica se tem algum pedido a retirar para poder ou não cancelar<br>
 */
public class MicVerificaPodeCancelarPedido extends MicroOperacao{
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        try {
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException cce) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

         // Because this is an else-if, the off-line number is read only when there is no order
         // with items; an order whose items are all non-RL returns 0 even if an off-line number is
         // set.
         if(cmos.getPedidoVenda()!=null && cmos.getPedidoVenda().getItens()!=null){
            ConjuntoItemPedido conj = cmos.getPedidoVenda().getItens();
            Enumeration <ItemPedido> enumi = conj.elementos();
            while(enumi.hasMoreElements()){
                ItemPedido itemPedido = enumi.nextElement();
                // The scan stops at the first match; for example, items with forms A, RL and B
                // return 1 at the second item.
                if(itemPedido.getFormaEntrega().getCodForma().equals("RL")){
                    return 1;
                }
            }
         }else if(cmos.getNumeroPedidoOff()!=null && !cmos.getNumeroPedidoOff().equalsIgnoreCase("") ){
             return 2;
         }
        return 0;
    }
}
