/*
 * Feeds the items of the wedding list order into the CMOS one per call, so the sale can register
 * them in turn. A counter kept in the CMOS points at the next item. Each call copies that item's
 * product code and quantity, advances the counter and returns 0. Once the counter reaches the item
 * count, it returns 1. Phase 1 orders are read from their plain item list, and anything else is
 * read as an extensible order.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Vector;

/* Responsável pela manutenção de certos valores necessários na Cmos para permitir venda dos
 * itens que compõem a Lista de Casamento.
 */
 
public class MicGravaProdutoCmosLC extends MicroOperacao {

    /**
     * Prefix for this class's debug lines.
     */
    private static final String DEBUG_TEXTO = "MicGravaProdutoCmosLC :: ";

	@Override
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

        try{
            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            Vector itens = null;
            
            // The order counts as phase 1 only when it exists and the analyzer classifies it so.
            // Otherwise the order is cast to PedidoListaCasamentoExtensivel to read its extensible
            // items.
            if (cmos.getPedidoListaCasamento() != null
                    && AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos)) {// Fase1
                itens = cmos.getPedidoListaCasamento().getItensPedido().getValor();
            } else { // Fase2
                itens = (((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getItensPedidoExtensivel().getValor());;
            }
            ItemPedidoListaCasamento item = null;

            // Example: with three items and the counter at 0, successive calls return the items at
            // 0, 1 and 2 and leave the counter at 3. The fourth call returns 1.
            int contador = cmos.getContadorAuxiliar();
            if (contador < itens.size()){
                item = (ItemPedidoListaCasamento)itens.get(contador);
                CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Produto: ").append(item.getCodigoProduto().getValor()).toString());
                cmos.setCodigoProduto(item.getCodigoProduto().getValor());
                // The quantity sold is converted through its string form into a CSIBigDecimal.
                cmos.setQuantidade(new CSIBigDecimal(item.getQuantidadeVendida().toString()));
                cmos.setContadorAuxiliar(contador + 1);
                cmos.setProcedenciaVenda("01");
                return 0;
            }
            
            CSIDebug.println(DEBUG_TEXTO + "Não existem mais produtos no pedido da lista de casamento");
            CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Total de produtos: ").append(itens.size()).toString());
            return 1;
        }catch(ExcecaoNaoLocal e){
            CSIDebug.println(e);
        }
        
        return 0;
    }

}
