/*
 * Releases to the cashier every sale order still being processed, by asking an order-information
 * server about each order stored in the CMOS. The server address and port come from PDV
 * parameters, and one GerenciadorConsultasInfoPedidos serves all the orders. Each order is looked
 * up by its client's name, and the matching InfoPedido is picked out by order number. A status of
 * EM_PROCESSAMENTO is changed to LIBERADO_CAIXA and sent back to the server. A missing order or
 * any other status is reported through trataExcecaoMic, and the loop then moves on to the next
 * order.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Ao desistir, libera para o caixa os pedidos da venda que ainda estejam em processamento.
 */
public class MicDesistePedidosAV extends MicroOperacao {
    /**
     * Message code given to trataExcecaoMic when the lookup for an order raises
     * ExcecaoObjetoInexistente.
     */
    private static final String PEDIDO_INVALIDO = "TRVE13";
    /**
     * Message code shared by the wrong-status path and the invalid host/port path.
     */
    private static final String PEDIDO_NAO_LIBERADO = "TRVE15";

    /**
     * Returns 1 only when ExcecaoParametroInvalido aborts the whole run. It returns 0 otherwise,
     * including when there are no orders and when single orders failed and were reported.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        GerenciadorConsultasInfoPedidos gerenciador = null;

        // Both values are read on every call, even when no order will be queried.
        String endServidor = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
        String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_CONSULTA_PEDIDO");

        VetorPedidosVenda vPedidos = cmos.getPedidosVenda();
        PedidoVenda pedidoVenda = null;
        // Position of the next order to read; it also serves as the loop counter.
        int tam = 0;

        if (vPedidos != null && vPedidos.tamanho() > 0) {
            //consulta cada pedido e atualiza o status para "LIBERADO_CAIXA" se ainda estiver em processamento
            try {
                CSIDebug.println("AV::getGerenciadorConsultaPedido() -> endServidor = <" + endServidor + ">  porta = <" + porta + ">");
                gerenciador = new GerenciadorConsultasInfoPedidos(endServidor, porta);

                MensagemConsultaInfoPedido mensagemConsulta = null;

                // The size is read again on each pass, so the bound follows the vector's current
                // length.
                while (tam < vPedidos.tamanho()) {
                    pedidoVenda = vPedidos.buscaPelaPosicao(tam);
                    // The position advances right after the fetch, so an order whose handling is
                    // caught below is never retried. Null slots are skipped.
                    tam++;

                    if (pedidoVenda != null) {
                        try {
                            // The server query is keyed by the client's name with surrounding
                            // spaces removed, and the result may hold several orders.
                            mensagemConsulta = new MensagemConsultaInfoPedido(pedidoVenda.getClientePedido().getNome().trim());

                            Colecao col = gerenciador.consultaInfoPedidos(mensagemConsulta, false);

                            // Order number 1234 becomes the key "1234", so the collection is
                            // searched by the number's text form.
                            InfoPedido infoPedidoAV = (InfoPedido) col.busca(new ChaveString("" + pedidoVenda.getNumeroPedido()));

                            // Only EM_PROCESSAMENTO is changed. LIBERADO_CAIXA passes without an
                            // update, and any other status falls into the error branch. Both
                            // checks ignore case.
                            if (infoPedidoAV.getStatus().equalsIgnoreCase("EM_PROCESSAMENTO")) {
                                CSIDebug.println("AV::getGerenciadorConsultaPedido() -> liberando ");
                                infoPedidoAV.setStatus("LIBERADO_CAIXA");
                                MensagemAtualizacaoInfoPedidos mensagem = new MensagemAtualizacaoInfoPedidos(infoPedidoAV);
                                gerenciador.atualizaInfoPedidos(mensagem);
                            } else if (!infoPedidoAV.getStatus().equalsIgnoreCase("LIBERADO_CAIXA")) {
                                CSIDebug.println("AV::getGerenciadorConsultaPedido() -> nao liberado ");
                                // Caught by the ExcecaoLocal handler of this same iteration, which
                                // turns it into a business-rule error transaction.
                                throw new ExcecaoLocal(PEDIDO_NAO_LIBERADO);
                            }
                        } catch (ExcecaoObjetoInexistente exp) {
                            //se o objeto nao existir
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                                    .getTransacao(
                                            "Objeto inexistente",
                                            new ExcecaoObjetoInexistente("EX13"),
                                            componente.getEstadoMacroOperacao(),
                                            new String [] {getClass().getName()},
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());

                            String msg = PEDIDO_INVALIDO;
                            // After reporting, the loop continues with the next order.
                            componente.trataExcecaoMic(transacaoErro, msg);

                        } catch (ExcecaoLocal local) {
                            TransacaoErroRN transacaoErro = TransacaoErroRN
                                    .getTransacao(
                                            "Pedido Inválido",
                                            new ExcecaoPedidoInvalido("EX38"),
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { getClass().getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());

                            String msg = PEDIDO_NAO_LIBERADO;

                            // The loop then goes on to the remaining orders.
                            componente.trataExcecaoMic(transacaoErro, msg);
                        }
                    }
                }
            } catch (ExcecaoParametroInvalido exp) {

                //se os valores de host/porta forem invalidos

                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao(
                                "Dado inválido",
                                new ExcecaoObjetoInvalido("EX13"),
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                String msg = PEDIDO_NAO_LIBERADO;
                componente.trataExcecaoMic(transacaoErro, msg);

                // An invalid host or port ends the whole loop, so the orders that follow are not
                // processed.
                return 1;
            }
        }
        return 0;
    }
}
