/*
 * Checks whether the gross amounts of an order's payments reach the order total. It sums
 * getValorBruto of each payment's receipt over the ordered payment set and compares that sum with
 * getTotalPedido. A sum below the total gives ALTERNATIVA_UM, meaning payment is still short; an
 * equal or larger sum gives DEFAULT. If the CMOS manager or the component has the wrong type, an
 * invalid-data error goes to the component and 2 is returned.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 *
 * Mic que verifica se o total dos pagamentos TOTALIZA o total do pedido.
 *
 */
public class MicVerificaTotalPagamentos extends MicroOperacao
{
    /**
     * Verifica se a soma dos valores brutos dos pagamentos atinge o total do pedido.
     */
    public int processa(Componente componente,
                        EventoTransicaoEstado evTransicao,
                        ParametroMacroOperacao param)
    throws ExcecaoNaoLocal
    {
        GerenciadorCMOSAv cmos = null;
        AV pdv = null;

        try
        {
            cmos = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
            // Because this cast shares the try block, a component that is not an AV also ends in
            // the invalid-data path instead of throwing.
            pdv = (AV) componente;
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido err = TransacaoErroDadoInvalido.getTransacao(
                "Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(err , "ERRO_DADO_INVALIDO");
            return 2;
        }

        // The order and its payment set are used without null checks, so this step requires an
        // order to be present in the CMOS manager.
        PedidoVenda pedido = cmos.getPedido();
        CSIBigDecimal totalPedido = pedido.getTotalPedido();
        // The sum starts at zero, so an order with no payments sums to zero and any positive order
        // total then gives ALTERNATIVA_UM.
        CSIBigDecimal totalPagtos = CSIBigDecimal.getZero();
        ConjuntoPagamentoPedido conj = pedido.getConjuntoPagamentos();
        Vector vetor = conj.elementosOrdenados();
        for (int i=0; i<vetor.size();i++)
        {
            
            // Each element must be a PagamentoPedido that has a receipt; the value returned by add
            // becomes the new running sum.
            PagamentoPedido pagto = (PagamentoPedido)vetor.elementAt(i);
            CSIBigDecimal totPagto = pagto.getRecebimento().getValorBruto();
            totalPagtos = totalPagtos.add(totPagto);
        }
        CSIDebug.println("MicVerificaTotalPagamentos::processa() -> totalPedido = <"
                +totalPedido+">  totalPagtos = <"
                +totalPagtos+">");
        
        
        // Example: a total of 100.00 with payments of 60.00 and 30.00 sums to 90.00, which is
        // lesser, so ALTERNATIVA_UM is returned. Payments of 60.00 and 50.00 sum to 110.00 and
        // give DEFAULT, so paying more than the total also counts as totalized.
        if (totalPagtos.lesser(totalPedido))
        {
            CSIDebug.println("MicVerificaTotalPagamentos::processa() -> nao totalizou, vai retornar ALTERNATIVA_UM");
            return ALTERNATIVA_UM;

        }
        else
        {
            CSIDebug.println("MicVerificaTotalPagamentos::processa() -> totalizou, vai retornar DEFAULT");
            return DEFAULT;
        }
    }
}
