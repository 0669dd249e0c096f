package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Esta classe eh uma micro-operacao utilizada para,
 * de acordo com a identificacao do terminal na lista de casamento,
 * popular o valor do desconto aplicado as quantidades individuais
 * dos itens de forma a recalcular o credito necessario.
 * 
 */

public class MicPreencheDescontoListaCasamento2 extends MicroOperacao {
    
    /**
     * Return 0 ends the discount step when there is nothing to apply or an exception occurs;
     * return 1 means the current item was handled or needs no discount. Callers branch on these
     * two codes.
     */
    public int processa(Componente origem, EventoTransicaoEstado ete,
            ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
        
        try {
            GerenciadorCMOS cmos=(GerenciadorCMOS)origem.getPerifericos().getCmos();
            
            //CASOS EM QUE A OPERACAO TEM QUE TERMINAR
            
            //1 - o terminal nao possui lista de casamento
            if (cmos.getPedidoListaCasamento() == null) {
                return 0;
                }
            
            //2 - a lista de casamento esta desligada no parametro e o termianl esta offline
            if (cmos.getFlagPedidoLCOff()) {
                return 0;
                }
            
            //3 - a lista eh desenvolvida na fase 1
            if (AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(),cmos)) {
                return 0;    
                }
            
            //PARA A PROXIMA ETAPA, SOMENTE SERAO TRATADAS AS LISTAS DE CASAMENTO EXTENSIVEIS 
            Vector itensPedidoListaCasamento = ((PedidoListaCasamentoExtensivel) cmos.getPedidoListaCasamento()).getItensPedidoExtensivel().getValor();
            
            //ITEM ATUAL DA VENDA
            //utilizamos o contador auxiliar como "gatilho" de sincronia
            //e pegamos o objeto com o contador auxiliar-1 (-1 pq o indice de vetor eh sempre uma unidade menor que a quantidade
            //de objetos dentro do vetor - o indice 4 eh o 5 objeto no vetor)
            int contAux = cmos.getContadorAuxiliar();
            
            // The auxiliary counter is 1-based and set by MicPreparaCFiscalConfirmacao, so a value
            // above the vector size means every ordered item has been passed.
            if (contAux > itensPedidoListaCasamento.size()) {
                    return 1;
            }

            //pegando o item do pedido que ja foi processado
            ItemPedidoListaCasamentoExtensivel itemPedido = (ItemPedidoListaCasamentoExtensivel) itensPedidoListaCasamento.get(contAux-1);
            
            //item sem desconto, nao ha o que fazer...
            if (itemPedido.getValorDesconto() == null) {
                return 1;
            }
            
            // The discount is per unit, not per line: with 0.50 off and 3 units sold, the sale
            // total drops by 1.50.
            CSIBigDecimal valorDesconto = itemPedido.getValorDesconto().getValor();
            
            //valor de desconto menor ou igual a zero, tbem nao ha o que fazer...
            if (!valorDesconto.greater(CSIBigDecimal.ZERO)) {
                return 1;
            }

            if (itemPedido.getTipoDesconto() != null) {
                cmos.setTipoDesconto(String.valueOf(itemPedido.getTipoDesconto().getValor()));
            }        
            if (itemPedido.getValorDesconto() != null) {
                cmos.setDescontoVenda(valorDesconto);
            }
            
            // Discount type 9 sets the automatic flag to 1; any other type, or no type, sets it to
            // 2.
            if ((itemPedido.getTipoDesconto() != null) && (itemPedido.getTipoDesconto().getValor() == 9)) {
                cmos.setFlagDescontoAutomatico(1);
            } else {
                cmos.setFlagDescontoAutomatico(2);
            }

            
            
            //pegando a relacao item da venda X item do pedido
            InformacoesProduto iproduto = cmos.getInformacoesProduto();
            
            //usado para paliar alguns erros de arredondamento
            CSIBigDecimal quantidade = new CSIBigDecimal(String.valueOf(itemPedido.getQuantidadeVendida().getValor()));
            
            // Rounded half-up to 2 places, for example 0.333 x 3 = 0.999 becomes 1.00, so debt and
            // total fall by the same cent amount.
            CSIBigDecimal descontoTotal = valorDesconto.multiply(quantidade, 2, BigDecimal.ROUND_HALF_UP);
            
            iproduto.setDesconto(valorDesconto);
            cmos.setDescontoVenda(valorDesconto);
            cmos.setTotalDivida(cmos.getTotalDivida().subtract(descontoTotal));
            cmos.setValorTotal(cmos.getValorTotal().subtract(descontoTotal));
            
            // Unit price is the order's product value minus the per-unit discount; the line total
            // only gets its scale normalised to 2 places.
            CSIBigDecimal prUnitarioDes = itemPedido.getValorProduto().getValor().subtract(valorDesconto);
            CSIBigDecimal precoTotal = iproduto.getPrecoTotal();
            precoTotal = precoTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
            CSIDebug.println("valor quantidade 532" + iproduto.getQuantidade());
            CSIDebug.println("valor quantidade" + cmos.getQuantidade());
            
            iproduto.setPrecoUnitario(prUnitarioDes);
            iproduto.setPrecoTotal(precoTotal);
                                    
            cmos.setInformacoesProduto(iproduto);
                       
        } catch (Exception e) {
            // Any failure, including a cast when the order is not extensible or a null quantity,
            // ends the step with 0 and leaves any CMOS fields already written in place.
            CSIDebug.println(e);
            return 0;
        }

        return 1;
    }
}
