/*
 * Registers every item of the PedidoListaCasamento order held in CMOS as a sale event, then sets
 * the sale totals from the order. For each order item, processa builds an item event and a product
 * through AnalisadorProdutos, appends the event to CMOS under the event counter, and accumulates
 * price times quantity less item discounts. For extensible orders it also builds an
 * ItemTransacaoExtensivel carrying the item's discount data and attaches it to the registered
 * item. After all items succeed, setarEventosTransacao copies the CMOS event set into the stored
 * transaction inside a database transaction. That step reads the componente and cmos fields, so it
 * relies on processa having set them first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.util.Iterator;
import java.util.Vector;

public class MicCriaItemRegistrado extends MicroOperacao {

    private static final String DEBUG_TEXTO = "MicCriaItemRegistrado :: ";

    /**
     * Both fields are assigned at the start of processa and read by setarEventosTransacao, so they
     * hold the values from the latest call.
     */
    private Componente componente;

    private GerenciadorCMOS cmos;

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        try {
            this.componente = componente;
            
            ControladorPerifericos per = componente.getPerifericos();
            this.cmos = (GerenciadorCMOS) per.getCmos();
            
            Vector itens = new Vector();
            PedidoListaCasamento pedidoLista = this.cmos.getPedidoListaCasamento();
            // Extensible orders supply their items from getItensPedidoExtensivel and other orders
            // from getItensPedido. The same instanceof test later chooses the item cast and
            // decides whether an ItemTransacaoExtensivel is built.
            if (pedidoLista instanceof PedidoListaCasamentoExtensivel){
                itens = ((PedidoListaCasamentoExtensivel) pedidoLista).getItensPedidoExtensivel().getValor();
            }else{
                itens = pedidoLista.getItensPedido().getValor();
            }
            
            ItemPedidoListaCasamento item = null;
            EventoTransacao eventoTrans = null;
            ItemLido itemLido = null;
            AnalisadorProdutos analisador = AnalisadorProdutos.getMyInstance();
            CSIBigDecimal valorTotal = new CSIBigDecimal("0",2);
            CSIBigDecimal totalDesconto = new CSIBigDecimal("0",2);
            CSIBigDecimal quantidade = CSIBigDecimal.UM;
            int i = 0;
            
            Iterator it = itens.iterator();
            while (it.hasNext()) {
                if (pedidoLista instanceof PedidoListaCasamentoExtensivel){
                    item = (ItemPedidoListaCasamentoExtensivel) it.next();
                }else{
                    item = (ItemPedidoListaCasamento) it.next();
                }
                
                
                CSIDebug.println(DEBUG_TEXTO + "Criando item para o produto: " + item.getCodigoProduto().getValor());
                
                // Both analyser calls receive the same code, quantity and price. A null itemLido,
                // which the code logs as an item not found, ends the whole operation on the
                // inconsistent-order path.
                itemLido = analisador.gerarItemRegistrado( item.getCodigoProduto().getValor(), item.getQuantidadeVendida().getValor(), item.getValorProduto().getValor(), this.cmos, this.componente );
                
                ProdutoTransacao prodTransacao = analisador.retornaProdutoTransacao( item.getCodigoProduto().getValor(), item.getQuantidadeVendida().getValor(), item.getValorProduto().getValor(), this.cmos, this.componente );
                
                if (pedidoLista instanceof PedidoListaCasamentoExtensivel){
                    
                    ItemTransacaoExtensivel itemTrans = null;
                    
                    try{
                        // The line value is unit price times quantity, with the quantity turned
                        // into text first: a price of 10.00 and a quantity of 3 give 30.00.
                        itemTrans = new ItemTransacaoExtensivel(
                            prodTransacao,
                            new CSIBigDecimal (String.valueOf(item.getQuantidadeVendida().getValor())),
                            item.getValorProduto().getValor(),
                            item.getValorProduto().getValor().multiply(new CSIBigDecimal(item.getQuantidadeVendida().getValor()+""))
                        );
                        if (item instanceof ItemPedidoListaCasamentoExtensivel){
                            if(((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto()!=null){
                                itemTrans.setDesconto(((ItemPedidoListaCasamentoExtensivel) item).getValorDesconto().getValor());
                            }
                            if(((ItemPedidoListaCasamentoExtensivel)item).getTipoDesconto()!=null){
                                itemTrans.setTipoDesconto(String.valueOf(((ItemPedidoListaCasamentoExtensivel)item).getTipoDesconto().getValor()));
                            }
                            if(((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto()!=null){
                                itemTrans.setValorDescontoProduto(((ItemPedidoListaCasamentoExtensivel) item).getValorDesconto().getValor());
                            }
                            if(((ItemPedidoListaCasamentoExtensivel)item).getFlagDescontoAutomatico()!=null){
                                itemTrans.setFlagDescontoAutomatico(((ItemPedidoListaCasamentoExtensivel) item).getFlagDescontoAutomatico().getValor());
                            }
                            
                            // Discount values are copied only when present on the item, but the
                            // indicator is set to ABSOLUTO for every extensible item.
                            itemTrans.setIndicadorDesconto("ABSOLUTO");
                        }
                    } catch (ExcecaoLocal e){
                        // A failure building the item is reported to the component with code
                        // ERRO18, and handling of this item then continues.
                        TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido" ,e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro,"ERRO18");
                    }
        
                    try {
                        if (itemLido instanceof ItemRegistrado){
                            ((ItemRegistrado)itemLido).setItem(itemTrans);
                        }
                    } catch (ExcecaoLocal e) {
                        CSIDebug.println(DEBUG_TEXTO + "ExcecaoLocal: " + e);
                    }
                
                }
                
                eventoTrans = itemLido;
                
                if(eventoTrans != null) {
                    quantidade = new CSIBigDecimal (String.valueOf(item.getQuantidadeVendida().getValor()));
                    // Example: a price of 10.00, a quantity of 3 and a discount of 2.00 add 30.00
                    // to valorTotal and 2.00 to totalDesconto. After the loop, the total becomes
                    // 28.00.
                    valorTotal = valorTotal.add(((item.getValorProduto()).getValor()).multiply(quantidade));
                    if ((item instanceof ItemPedidoListaCasamentoExtensivel)&&(((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto()!=null)){
                        totalDesconto = totalDesconto.add((((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto()).getValor());
                    }
                    
                    // The event is stored at the current counter slot, which also becomes the last
                    // sale index, and the counter then advances: with the counter at 5, the item
                    // lands in slot 5 and the counter becomes 6.
                    int contadorEventoTransacao = this.cmos.getContadorEventoTransacao();
                    this.cmos.setEventoTransacao(contadorEventoTransacao, eventoTrans);
                    this.cmos.setUltimaTransVenda(contadorEventoTransacao);
                    this.cmos.setContadorEventoTransacao(++contadorEventoTransacao);
                    this.cmos.setUtilizarEANExterno(false);
                    
                    CSIDebug.println(DEBUG_TEXTO + "Item criado: " + item.getCodigoProduto().getValor());
                    i++;
                } else {
                    // On the first unresolved item, the operator sees two inconsistent-order
                    // messages with a VOLTA option, input is read, and 2 is returned. Events
                    // already stored for earlier items stay in CMOS, and the totals are not
                    // updated.
                    ControladorPerifericos control = componente.getPerifericos();
                    control.limpaDisplay("Ambos");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("LC_PEDIDO_INCONSISTENTE_1")
                        ,
                        ""
                    );
                    control.imprimeDisplayOperador(
                            MensagensPDV.getDescricao("LC_PEDIDO_INCONSISTENTE_2")
                            ,
                            ""
                            ,               
                            new String[]{"VOLTA"}
                            ,
                            1
                            ,
                            0
                    );
                    control.leDados(
			new long[]{1L}
                    );
		
                    CSIDebug.println(DEBUG_TEXTO + "Item não localizado: " +item.getCodigoProduto().getValor() + " Retornando ALTERNATIVA_DOIS...");
        
                    return 2;
                }
            }
            CSIDebug.println(DEBUG_TEXTO + "Itens criados: " + i);
            
            // Totals are written only after every item resolved. Quantity resets to one, the total
            // and the debt both get the discounted sum, and the sale-level discount is zeroed
            // because item discounts are already subtracted.
            this.cmos.setQuantidade( CSIBigDecimal.UM);		
            valorTotal = valorTotal.subtract(totalDesconto);
            this.cmos.setValorTotal(valorTotal );
            this.cmos.setTotalDivida(valorTotal);
            this.cmos.setDescontoVenda(CSIBigDecimal.ZERO);
            
            // This runs before the order is saved back, so the stored transaction receives the
            // event set that includes the items just added.
            setarEventosTransacao();
            
            // The order's released credit is set to the same discounted total, and the order is
            // written back to CMOS.
            if(pedidoLista != null) {
                DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
                dadoValorTotal.setValor(valorTotal);
                pedidoLista.setValorCreditoLiberado(dadoValorTotal);
                this.cmos.setPedidoListaCasamento(pedidoLista);
            }

        } catch(ExcecaoNaoLocal e) {
            // An ExcecaoNaoLocal only gets traced, and processa still returns 0, leaving in place
            // whatever was already written.
            gravarTraceErro(e);
        }
        return 0;
    }

    /**
     * Acts only when CMOS has a transaction key. It opens a database transaction with argument 7
     * and loads the transaction. If that transaction is a TransVendaComPedidoExtensivel, its event
     * set is replaced with the one in CMOS before committing. Any exception is traced and followed
     * by a rollback, and a failure of the rollback is only traced.
     */
    private void setarEventosTransacao() {
        try {
            if (cmos.getChaveTransacao() != null) {
                componente.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(7);
                Transacao transacao = componente.getConcentradorCadastros().getCadastroTransacoes().busca(cmos.getChaveTransacao());
                if (transacao instanceof TransVendaComPedidoExtensivel) {
                    ((TransVendaComPedidoExtensivel)transacao).setConjuntoEventoTransacoes(this.cmos.getConjuntoEventoTransacao());
                }
                componente.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
            }
        }  catch(Exception e) {
            gravarTraceErro(e);
            try {
                componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();		
            } catch(Exception e1) {
                gravarTraceErro(e1);
            }
        } 
    }

    /**
     * Logs the message prefixed with the class tag, then logs the exception itself.
     */
    private void gravarTraceErro(Exception e) {
        CSIDebug.println(DEBUG_TEXTO + e.toString());
        CSIDebug.println(e);
    }
}
