/*
 * Cancels one item that was already sold on the open receipt. It finds the item's sale event in
 * the GerenciadorCMOS store, asks the fiscal printer to cancel it, then reverses the receipt
 * totals and the related records. processa takes the event index and the printer item number from
 * CMOS, or falls back to the last sale. It refuses items that cannot be cancelled, then branches
 * by item kind: unregistered items, ordinary registered items, and aggregate products, whose
 * printer work is split into PontoSincronizacao stages that are persisted in CMOS. After the
 * printer step it stores an ItemCancelado event, rewrites the original event, and calls the
 * private helpers that adjust campaigns, PIS/COFINS sets, per-operator discount totals and
 * associated-sale discounts. processa returns 0 on the normal path and on some failure paths, 1
 * where the operation stops early, and 2 after an error is handed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ImeisPreVendidos;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Micro-operation whose only public entry point is processa; the three private helpers are called
 * from its final bookkeeping block, and the static fields are message keys resolved through
 * MensagensPDV.getDescricao.
 */
public class MicCancelaVendaItem extends MicroOperacao {
    /**
     * Message key shown with a VOLTA prompt when the printer throws an ExcecaoNaoLocal that wraps
     * an ExcecaoErroFiscal while cancelling a registered or unregistered item.
     */
    private static final String ERRO_CANCELAMENTO = "PDV46";

    /**
     * Message key shown when CMOS holds neither a last sale nor a pending item to cancel; the
     * operation then ends with 1.
     */
    private static final String MSG_ITEM_JA_CANCELADO = "PDV123";

    /**
     * First of the two message keys written on rows 0 and 1 of the operator display when the item
     * is a detailed basket or belongs to an order.
     */
    private static final String MSG_ITEM_N_CANCELAVEL = "PDV149";

    /**
     * Second-row message for the refusal case, shown together with a VOLTA key prompt before
     * processa waits for input.
     */
    private static final String MSG_TECLE_VOLTA = "PDV150";

    /**
     * Message key used instead of ERRO_CANC_VENDA_PROD when the fiscal exception's getCodigo()
     * equals "PER761", in both the registered and the unregistered path.
     */
    private static final String ERRO_CANC_DESC = "PDV244";

    /**
     * Message key shown when the count of receipt lines, including the cancellation line, would
     * reach the printer's maximum number of items per receipt.
     */
    protected static final String EXCEDEU_NUMERO_ITENS = "PDV426";

    public MicCancelaVendaItem() {
        super();
    }

    /**
     * Runs one whole cancellation. Reads the pending indices from CMOS, validates them, sends the
     * cancellation to the printer for the item kind, then updates CMOS totals, events, discounts
     * and serial-number records. Every exception is turned into an error transaction or a return
     * code, so no checked exception leaves this method.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMacroOperacao) {
        ControladorPerifericos controladorPerifericos;
        GerenciadorCMOS gerenciadorCMOS;
        ItemRegistrado itemRegistrado = null;
        ItemNaoCadastrado itemNaoCadastrado = null;

        ItemTransacao itemTransacao;
        ProdutoTransacao produtoTransacao = null;
        CSIBigDecimal precoTotal, precoPraticado, quantidade, desconto, quant, vlTotal;
        ItemCancelado itemCancelado;
        MercadologicoTransacao mercadologicoTransacao;
        // Index of the original sale event in the CMOS event table; it is used both to read the
        // event and to write it back marked as cancelled.
        int numItemCancelCmos = 0;
        // Item number as the fiscal printer knows it; the aggregate path moves it down and then up
        // again so each printer line is addressed in turn.
        int numItemCancelImp = 0;
        // Used only for its formatting helpers (substring13 and defineLinhaProdutoNormal), so
        // codes and description lines match what the sale printed.
        MicImprimeItemCompacto micImprimeItem = new MicImprimeItemCompacto();
        int contadorEvento;
        String entrada;
        int contSubProd, contItensImpressos;
        CSIBigDecimal precoAgregados;
        Vector subProdutos = null;
        int contItensImpr;
        int itensCancelados;
        //auxiliar para guardar a última transação de venda
        int vendeu;

        controladorPerifericos = componente.getPerifericos();
        gerenciadorCMOS = (GerenciadorCMOS)controladorPerifericos.getCmos();
        // A negative stored CMOS index means no specific item was chosen; the two checks below use
        // this to pick between refusing, falling back to the last sale, or cancelling the chosen
        // item.
        numItemCancelCmos = gerenciadorCMOS.getNumItemCanceladoCmos();
        numItemCancelImp = gerenciadorCMOS.getNumItemCanceladoImp();

        // Snapshot of the items-sold counter, written back when a fiscal error interrupts the
        // sub-product stage of an aggregate cancellation.
        contItensImpr = gerenciadorCMOS.getNumItensVendidos();
        itensCancelados = 0;
        vendeu = gerenciadorCMOS.getUltimaTransVenda();
        // Nothing to cancel: there is no last sale and no chosen item. The operator sees the
        // message, presses a key, the default prompt is restored, the quantity goes back to 1, and
        // the stored power-off display message, type and mask are cleared.
        if (vendeu < 0 && numItemCancelCmos < 0) {
            try {
                controladorPerifericos.limpaDisplay("Operador");
                controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ITEM_JA_CANCELADO), "", new String[]{"VOLTA"});
                // Blocks until the operator answers the VOLTA prompt, so the message stays on the
                // display until it is acknowledged.
                controladorPerifericos.leDados(new long[]{1});
                controladorPerifericos.limpaDisplay("Operador");
                controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                gerenciadorCMOS.setQuantidade(new CSIBigDecimal("1"));
                gerenciadorCMOS.setMsgDiplayPowerOff(null);
                gerenciadorCMOS.setTipoMsgDiplayPowerOff(null);
                gerenciadorCMOS.setMascaraDiplayPowerOff(null);
            } catch (ExcecaoNaoLocal excecaoNaoLocal) {
                // Any display or keyboard failure in this early exit is logged as a peripheral
                // error and ends with 2 instead of 1.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                                                    new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                return 2;
            }

            return 1; // Termina a operação
        }
        // No item chosen, but a last sale exists: the last sale is cancelled. For example, a last
        // sale event of 12 and 5 items sold gives CMOS index 12 and printer item 5.
        if (numItemCancelCmos < 0) {
            numItemCancelCmos = gerenciadorCMOS.getUltimaTransVenda();
            numItemCancelImp = gerenciadorCMOS.getNumItensVendidos();
        }
            
        //recupera o ItemLido a ser cancelado
        ItemLido itemLido;
        try {
            // The stored event is cast to ItemLido; if CMOS cannot return it, the method ends with
            // 0, shows no message and changes nothing.
            itemLido = (ItemLido)gerenciadorCMOS.getEventoTransacao(numItemCancelCmos);
        } catch (ExcecaoNaoLocal excecaoNaoLocal) {
            return 0;
        }
        // Only registered and unregistered items are told apart; produtoTransacao is filled only
        // for registered items, and the later code checks itemRegistrado for null before it uses
        // the product.
        if (itemLido instanceof ItemRegistrado) {
            itemRegistrado = (ItemRegistrado)itemLido;
            produtoTransacao = itemRegistrado.getItem().getProduto();
        } else if (itemLido instanceof ItemNaoCadastrado) {
            itemNaoCadastrado = (ItemNaoCadastrado)itemLido;
        }

        // contadorEvento is the slot where the cancellation event is written, and its decimal
        // string is the new event's NSU. For example, counter 15 gives NSU "15", the ItemCancelado
        // goes into slot 15, and the counter is then stored as 16.
        contadorEvento = gerenciadorCMOS.getContadorEventoTransacao();
        String nsu = new Integer(contadorEvento).toString();
        Hora hora = componente.getDataAtual().getHora();
        // The original item's NSU is kept inside the cancellation event, which links the two
        // records.
        String nsuItemCanc = itemLido.getNsu();

        // Verifica se pode imprimir o cancelamento
        try {
            //Inclui item a ser cancelado + Item atual + Item que está sendo impresso
            contItensImpressos = (contadorEvento+1) - gerenciadorCMOS.getNumItensConsultados();
            // Uses >=, so reaching the limit already refuses. For example, counter 30 with 2 items
            // consulted gives 31 - 2 = 29 lines; a printer maximum of 29 stops the operation here.
            if ( contItensImpressos >= controladorPerifericos.getGerenciadorImpressora().getNumeroMaximoItensCupom() ) {
                // Shows the limit message, waits for VOLTA, restores the default prompt, and ends
                // with 1 before anything is changed.
                controladorPerifericos.esperaVolta( MensagensPDV.getDescricao(EXCEDEU_NUMERO_ITENS), MensagensPDV.getDescricao("PDV07"),    "ZZZZZZZZZZZZZZ"); 
                return 1; // Termina a operação
            }
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), 
                                                 new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 1; // Termina a operação
        }
        
        try {
            // The cancellation event is built before any printer call, so invalid data stops the
            // operation (ERRO18, returns 2) while the printer and CMOS are still untouched.
            itemCancelado = new ItemCancelado(nsu, hora, nsuItemCanc);
        } catch (ExcecaoLocal excecaoLocal) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", excecaoLocal, componente.getEstadoMacroOperacao(), 
                                                        new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        if (itemRegistrado != null) { //Item previamente cadastrado
            boolean itemPedido = false;
            itemTransacao = itemRegistrado.getItem();
            
            if(itemTransacao != null) {
                              
                // The item counts as an order item only when its order number parses to an integer
                // greater than zero; a null or non-numeric value leaves itemPedido false.
                String numPedido = itemTransacao.getNumeroPedido();
                if(numPedido != null) {
                    try {
                        int numPed = Integer.parseInt(itemTransacao.getNumeroPedido()); 
                        if(numPed > 0)
                            itemPedido = true;
                    } catch (NumberFormatException e) {};
                }
            }
        		
            // Baskets that print their units in detail, and order items, cannot be cancelled. The
            // operator is told so, and the stored CMOS index is set to -1 so the next run does not
            // pick this item again; the method ends with 1.
            if ((produtoTransacao instanceof CestaTransacao && ((CestaTransacao)produtoTransacao).getDetalharUnidadesCupom())
                    || itemPedido) { //PRODUTO SIMPLIFICADO MAS COM DESCRIÇÃO
                try {
                    controladorPerifericos.limpaDisplay("Operador");
                    controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ITEM_N_CANCELAVEL), "ZZZZZZZZZZZZZZ", 0, 0);
                    controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_TECLE_VOLTA), "ZZZZZZZZZZZZZZ", new String[]{"VOLTA"}, 1, 0);
                    controladorPerifericos.leDados(new long[]{1});
                    
                    gerenciadorCMOS.setNumItemCanceladoCmos(-1);
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                                                            new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            } else {
                // precoTotal is the amount later taken off the receipt total, debt and
                // cancelled-items value; the price, discount, quantity and total read below feed
                // the printer call.
                precoTotal = itemRegistrado.getItem().getValorTotal();
                quantidade = itemRegistrado.getItem().getQuantidade();
                entrada = null;
                // Printer entry code of the product; the aggregate path replaces it with the
                // aggregate's own entry and then with each sub-product's entry.
                entrada = produtoTransacao.getEntradaImpressora();
                //Verifica se o item possui algum desconto
                itemTransacao = itemRegistrado.getItem();
                precoPraticado = itemTransacao.getPrecoPraticado();
                desconto = itemTransacao.getDesconto();
                
                quant = itemTransacao.getQuantidade();
                vlTotal = itemTransacao.getValorTotal();
                // Aggregate products are cancelled in stages driven by the component's
                // PontoSincronizacao. Stage value 1 cancels the parent line. The value is then
                // incremented and written to CMOS. Stage value 2 cancels the sub-products one by
                // one from the index stored with setNumItemComposto. The value is then incremented
                // again, the index goes back to 0, and the sync point is reset.
                if (produtoTransacao instanceof ProdutoAgregadoTransacao) {
                    subProdutos = new Vector();
                    //Item de classe ProdutoAgregado
                    CSIDebug.println("MicCancelaVendaItem::processa -> PONTO5", 3);
                    PontoSincronizacao pt = componente.getPontoSinc();
                    // The value read after init decides which stages run in this call; getValor()
                    // == 1 selects the parent-line stage.
                    pt.init();
                    if (pt.getValor() == 1) {
                        CSIDebug.println("MicCancelaVendaItem::processa -> PONTO6", 3);
                        precoAgregados = CSIBigDecimal.getZero();
                        CSIDebug.println("MicCancelaVendaItem::processa -> PONTO7", 3);
                        //Pegar os itens agregados
                        Enumeration prodEnum = ((ProdutoAgregadoTransacao)produtoTransacao).consultaProduto();
                        // Adds up the sub-products' sale prices, keeps them in order for the
                        // second stage, and moves the printer number down once per sub-product.
                        // For example, 3 sub-products and printer item 10 give 7 for the parent;
                        // after each successful call it goes up by one, so the sub-products become
                        // 8, 9 and 10.
                        while (prodEnum.hasMoreElements()) { //vai somando os itens agregados
                            ProdutoTransacao subProduto = (ProdutoTransacao)prodEnum.nextElement();
                            precoAgregados = precoAgregados.add(subProduto.getPrecoVenda());
                            subProdutos.addElement(subProduto);
                            numItemCancelImp--;
                        }
                        CSIDebug.println("MicCancelaVendaItem::processa -> PONTO9", 3);
                        ProdutoAgregadoTransacao prodAgr = (ProdutoAgregadoTransacao)produtoTransacao;
                        System.out.println("prodAgr =  " + prodAgr);
                        //o preço a ser cancelado é o preço de venda menos
                        //todos os itens agregados
                        precoPraticado = prodAgr.getPrecoVenda().subtract(precoAgregados);
                        System.out.println("itemAux.getIndicadorDesconto() = " + itemTransacao.getIndicadorDesconto());
                        // The discount is changed only when the item's discount indicator is
                        // "ABSOLUTO"; any other indicator, or null, keeps the item's stored
                        // discount.
                        if (itemTransacao.getIndicadorDesconto() != null &&
                            itemTransacao.getIndicadorDesconto().equals("ABSOLUTO"))
                          desconto = (precoPraticado.divide(prodAgr.getPrecoVenda(),10)).add(desconto);
                        entrada = prodAgr.getEntradaImpressora();
                        try {
                            CSIDebug.println("MicCancelaVendaItem::processa -> PONTO10", 3);
                            CSIDebug.println("MicCancelaVendaItem::processa -> Vou cancelar o item = " + numItemCancelImp, 3);
                            CSIDebug.println("MicCancelaVendaItem::processa -> cmos.getNumItensVendidos() = " + gerenciadorCMOS.getNumItensVendidos());
                            //setando o número que cancelar via GAP
                            int itemACancelar = numItemCancelImp;
                            if(controladorPerifericos.getGerenciadorImpressora().getLimiteCancelamentoItens() == 1) {
                                if(itemACancelar == gerenciadorCMOS.getNumItensVendidos()) {
                                    itemACancelar = -1;
                                }
                            }
                            try {
                                // The unit price is precoPraticado + desconto and the total is
                                // quantity times that unit price, so the printer receives the
                                // price before the discount along with the discount times the
                                // quantity. For example, 15.00 + 2.00 with quantity 1 gives a unit
                                // of 17.00, a total of 17.00 and a discount of 2.00.
                                controladorPerifericos.getGerenciadorImpressora().cancelaVendaProduto(micImprimeItem.substring13(prodAgr.getCodigoAutomacao()),
                                    prodAgr.getDescricaoCompleta(), entrada, precoPraticado.add(desconto), quant, quant.multiply(precoPraticado.add(desconto)),
                                    prodAgr.getEmbalagemVenda().getUnidade().getDescricao(), CSIBigDecimal.getZero(), desconto.multiply(quantidade),
                                    itemTransacao.getIndicadorDesconto(), itemACancelar);
                                // Moves on to the printer number of the first sub-product, only
                                // after the printer has accepted the parent cancellation.
                                numItemCancelImp++;
                                itensCancelados++;
                            }
                            catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                 new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                                return 2;
                            }
                        }
                        catch (ExcecaoErroFiscal excecaoErroFiscal) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + excecaoErroFiscal.getCodigoErroFiscal(), excecaoErroFiscal, componente.getEstadoMacroOperacao(), 
                                                    new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro);
                            try {
                                controladorPerifericos.trataErroFiscal(MensagensPDV.getDescricao("ERRO_CANC_VENDA_PROD"));
                                return 1; // Retorna para a tela anterior
                            } catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                         new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                         componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                                return 2;
                            }
                        }
                    }
                    CSIDebug.println("MicCancelaVendaItem::processa -> PONTO11", 3);
                    // Runs whether or not stage 1 ran in this call, moving the stored stage
                    // forward before CMOS is written.
                    try {
                                    pt.incrementa();
                    }
                    catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                              new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                    return 2;
                    }
                    try {
                      // The new stage value is written inside a CMOS transaction; a failure is
                      // logged as ERRO3 and ends with 2.
                      gerenciadorCMOS.beginTransaction();
                      gerenciadorCMOS.setPontoSincronizacao(pt);
                      gerenciadorCMOS.commitTransaction();
                    }
                    catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                             new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                                    return 2;
                    }
                    // Sub-product stage; subProdutos holds the elements gathered by the stage-1
                    // loop in this same call.
                    if (pt.getValor() == 2) {
                                    //recupera a quantidade de itens que faltam imprimir
                        CSIDebug.println("MicImprimeItem::processa -> PONTO12", 3);
                        CSIBigDecimal quantAux = CSIBigDecimal.getZero();
                        // Starts from the sub-product index stored in CMOS rather than from 0, so
                        // entries recorded as done are not sent again.
                        contSubProd = gerenciadorCMOS.getNumItemComposto();
                        while (contSubProd < subProdutos.size()) {
                            quantidade = quant;
                            ProdutoTransacao subProduto = (ProdutoTransacao)subProdutos.elementAt(contSubProd);
                                            //o preço unitário de cada produto dentro do agregado é o preço antes
                                            //de aplicado o desconto
                            precoPraticado = subProduto.getPrecoVenda();
                            CSIDebug.println("MicCancelaVendaItem::processa -> PONTO13", 3);
                                            //pega a entrada do produto dentro do Array de itens
                            entrada = subProduto.getEntradaImpressora();
                            //verifica se o agregado tem algum desconto
                            if (itemTransacao.getIndicadorDesconto() != null &&
                                    itemTransacao.getIndicadorDesconto().equals("ABSOLUTO"))
                              desconto = (precoPraticado.divide(produtoTransacao.getPrecoVenda(),10)).multiply(desconto);
                            try {
                                CSIDebug.println("MicCancelaVendaItem::processa -> Vou cancelar o item = " + numItemCancelImp, 3);
                                CSIDebug.println("MicCancelaVendaItem::processa -> cmos.getNumItensVendidos() = " + gerenciadorCMOS.getNumItensVendidos());
                                //setando o número que deve cancelar via GAP
                                int itemACancelar = numItemCancelImp;
                                if (controladorPerifericos.getGerenciadorImpressora().getLimiteCancelamentoItens() == 1) {
                                    if (itemACancelar == gerenciadorCMOS.getNumItensVendidos()) {
                                        itemACancelar = -1;
                                    }
                                }
                                try {
                                    controladorPerifericos.getGerenciadorImpressora().cancelaVendaProduto(micImprimeItem.substring13(subProduto.getCodigoAutomacao()),
                                        subProduto.getDescricaoCompleta(), entrada, precoPraticado.add(desconto), quantAux,
                                        quantAux.multiply(precoPraticado.add(desconto)),
                                        subProduto.getEmbalagemVenda().getUnidade().getDescricao(), CSIBigDecimal.ZERO, desconto.multiply(quantidade),
                                        itemTransacao.getIndicadorDesconto(), itemACancelar);
                                    numItemCancelImp++;
                                    itensCancelados++;
                                }
                                catch (ExcecaoNaoLocal e1) {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e1, componente.getEstadoMacroOperacao(), 
                                                             new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                                    return 2;
                                }
                            } catch (ExcecaoErroFiscal e2) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e2.getCodigoErroFiscal(), e2, componente.getEstadoMacroOperacao(), 
                                                         new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                         componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro);
                                try {
                                    // A fiscal error here sets the items-sold counter back to the
                                    // value read at the start, shows the sale-error message, and
                                    // ends with 1.
                                    controladorPerifericos.trataErroFiscal(MensagensPDV.getDescricao("ERRO_VENDE_PRODUTO"));
                                    gerenciadorCMOS.setNumItensVendidos(contItensImpr);
                                    return 1; // Retorna para a tela anterior
                                } catch (ExcecaoNaoLocal e3) {
                                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e3, componente.getEstadoMacroOperacao(), 
                                                             new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                                    return 2;
                                }
                            }
                            try {
                              // The sub-product index is stored after each successful printer
                              // call, each time in its own CMOS transaction.
                              gerenciadorCMOS.beginTransaction(); //Abre transação para salvar os itens que faltam imprimir
                              gerenciadorCMOS.setNumItemComposto(contSubProd++);
                              gerenciadorCMOS.commitTransaction();            //salva transação
                            }
                            catch (ExcecaoNaoLocal e3) {
                                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e3, componente.getEstadoMacroOperacao(), 
                                                                      new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                                      componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                                            return 2;
                            }
                                }
                                try {
                                    // After the loop the stage moves past 2, and in one CMOS
                                    // transaction the stage is saved and the sub-product index
                                    // goes back to 0, so the next aggregate starts from its first
                                    // sub-product.
                                    pt.incrementa();
                                }
                                catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                                         new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                                         componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                                return 2;
                                }
                                try {
                                  gerenciadorCMOS.beginTransaction();
                                  gerenciadorCMOS.setPontoSincronizacao(pt);
                                  gerenciadorCMOS.setNumItemComposto(0);
                                  gerenciadorCMOS.commitTransaction();
                                }
                                catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                                     new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                                     componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                                            return 2;
                                }
                    }
                                try {
                                  // Runs at the end of the aggregate path whatever stage was
                                  // reached; a failure is logged as ERRO18 and ends with 2.
                                  componente.getPontoSinc().reset();
                                }
                                catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                  TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                           new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                           componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                  componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                  return 2;
                                }
                }
                else { //Não é Produto Agregado
                    // The printer is called only while a receipt is open; with a closed receipt
                    // the item is still marked cancelled and the totals are still reversed below.
                    if (gerenciadorCMOS.getCupomAberto()) {
                        try {
                            CSIDebug.println("MicCancelaVendaItem::processa -> Vou cancelar o item = " + numItemCancelImp, 3);
                            CSIDebug.println("MicCancelaVendaItem::processa -> cmos.getNumItensVendidos() = " + gerenciadorCMOS.getNumItensVendidos());
                            //setando o número que deve cancelar via GAP
                            int itemACancelar = numItemCancelImp;
                            if(controladorPerifericos.getGerenciadorImpressora().getLimiteCancelamentoItens() == 1) {
                                if(itemACancelar == gerenciadorCMOS.getNumItensVendidos()) {
                                    itemACancelar = -1;
                                }
                            }
                            // Empty when the item has no serial number or its key string is null;
                            // defineLinhaProdutoNormal uses it to build the same description line
                            // the sale printed.
                            String serialNumber = "";
                            if(itemRegistrado.getItem().getNumeroSerial() != null &&
                               itemRegistrado.getItem().getNumeroSerial().getChaveString() != null) {
                                serialNumber = itemRegistrado.getItem().getNumeroSerial().getChaveString();
                            }
                            // Unlike the aggregate path, the stored total and stored discount are
                            // passed unchanged, together with the practiced unit price.
                            controladorPerifericos.getGerenciadorImpressora().cancelaVendaProduto(
                                    micImprimeItem.substring13(produtoTransacao.getCodigoAutomacao()),
                                    micImprimeItem.defineLinhaProdutoNormal(produtoTransacao, serialNumber), entrada,
                                    precoPraticado, quant, vlTotal, produtoTransacao.getEmbalagemVenda().getUnidade().getDescricao(),
                                    CSIBigDecimal.getZero(), desconto, itemTransacao.getIndicadorDesconto(), itemACancelar);
                            
                            itensCancelados++;
                        }
                        catch (ExcecaoErroFiscal e) {
                            System.out.println("ERRO FISCAL!!!! codigo = "+ e.getCodigo());
                            
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
                                                     new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                     componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro);
                            
                            try {
                                // The fiscal code picks the message: "PER761" gets ERRO_CANC_DESC
                                // and every other code gets ERRO_CANC_VENDA_PROD; the method then
                                // ends with 1.
                                String erro = "ERRO_CANC_VENDA_PROD";
                                if(e.getCodigo().equals("PER761")) {
                                    erro = ERRO_CANC_DESC;
                                }
                                controladorPerifericos.trataErroFiscal(MensagensPDV.getDescricao(erro));
                                return 1; // Retorna para a tela anterior
                            }
                            catch (ExcecaoNaoLocal excecaoNaoLocal) {
                                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                         new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                         componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                                return 2;
                            }
                        }
                        catch (ExcecaoNaoLocal e1) {
                            if (e1.getExcecaoOriginal() instanceof ExcecaoErroFiscal) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + ((ExcecaoErroFiscal)e1.getExcecaoOriginal()).
                                                                                            getCodigoErroFiscal(), e1.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), 
                                                                                            new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                                                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro);
                                try {
                                    controladorPerifericos.limpaDisplay("Operador");
                                    controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_CANCELAMENTO), "", new String[]{"VOLTA"});
                                    controladorPerifericos.leDados(new long[]{1});
                                    controladorPerifericos.limpaDisplay("Operador");
                                    controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                                    return 0;
                                } catch (ExcecaoNaoLocal e2) {
                                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(), 
                                                             new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                                    return 2;
                                }
                                
                            }
                        }
                    }
                }
                try {
                    // After the printer step the event is marked "cancelada". Every pre-sold IMEI
                    // entry whose IMEI list contains the item's serial number (string form) is
                    // removed from the CMOS list by index.
                    itemRegistrado.setStatus("cancelada");
                    if(gerenciadorCMOS.getImeisPreVendidos() != null && 
                       !gerenciadorCMOS.getImeisPreVendidos().isEmpty()) {
                        for(int n = 0; n < gerenciadorCMOS.getImeisPreVendidos().size(); n++ ) {
                            ImeisPreVendidos imeisPreVendidos = (ImeisPreVendidos) gerenciadorCMOS.getImeisPreVendidos().get(n);
                            if(imeisPreVendidos != null && imeisPreVendidos.getImeis() != null && 
                               itemRegistrado.getItem() != null && itemRegistrado.getItem().getNumeroSerial() != null &&
                               imeisPreVendidos.getImeis().contains(itemRegistrado.getItem().getNumeroSerial().toString())) {
                                gerenciadorCMOS.getImeisPreVendidos().remove(n);
                            }
                        }
                    }
                } catch (ExcecaoStringInvalido excecaoStringInvalido) {
                    ;
                }
            }
        } else {
            // For unregistered items the total is quantity times practiced price, and the discount
            // is zero. For example, 3 × 2.50 gives 7.50.
            quant = itemNaoCadastrado.getQuantidade();
            precoTotal = quant.multiply(itemNaoCadastrado.getPrecoPraticado());
            precoPraticado = itemNaoCadastrado.getPrecoPraticado();
            desconto = CSIBigDecimal.getZero();
            mercadologicoTransacao = itemNaoCadastrado.getSecao();
            //Verifica se o cupom está aberto
            if (gerenciadorCMOS.getCupomAberto()) {
                try {
                    CSIDebug.println("MicCancelaVendaItem::processa -> Vou cancelar o item = " + numItemCancelImp, 3);
                    CSIDebug.println("MicCancelaVendaItem::processa -> cmos.getNumItensVendidos() = " + gerenciadorCMOS.getNumItensVendidos());
                    //setando o número que deve cancelar via GAP
                    int itemACancelar = numItemCancelImp;
                    if(controladorPerifericos.getGerenciadorImpressora().getLimiteCancelamentoItens() == 1) {
                        if (itemACancelar == gerenciadorCMOS.getNumItensVendidos()) {
                            itemACancelar = -1;
                        }
                    }
                    // The item's merchandise section code and description take the place of a
                    // product code, the discount indicator is the fixed "ABSOLUTO", and the
                    // discount sent is zero times the quantity.
                    controladorPerifericos.getGerenciadorImpressora().cancelaVendaProduto(mercadologicoTransacao.getCodMercadologico(),
                            mercadologicoTransacao.getDescricaoCompleta(), itemNaoCadastrado.getEntrada(), precoPraticado.add(desconto), quant,
                            quant.multiply(precoPraticado.add(desconto)), "Ünidade",
                            CSIBigDecimal.getZero(), desconto.multiply(quant), "ABSOLUTO", itemACancelar);

                    itensCancelados++;
                }
                catch (ExcecaoErroFiscal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
                                             new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    // Same PER761 choice and return 1 as the registered path, after the fiscal
                    // error is logged.
                    System.out.println("AQUI!!!!!!!!!!!!!!!!!!!!! codigo = "+ e.getCodigo());
                    try {
                        String erro = "ERRO_CANC_VENDA_PROD";
                        if(e.getCodigo().equals("PER761")) {
                            erro = ERRO_CANC_DESC;
                        }
                        controladorPerifericos.trataErroFiscal(MensagensPDV.getDescricao(erro));
                        return 1; // Retorna para a tela anterior
                    }
                    catch (ExcecaoNaoLocal excecaoNaoLocal) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecaoNaoLocal, componente.getEstadoMacroOperacao(), 
                                                 new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                        return 2;
                    }
                }
                catch (ExcecaoNaoLocal e1) {
                    // As in the registered path, a wrapped fiscal error shows ERRO_CANCELAMENTO
                    // and ends with 0; other ExcecaoNaoLocal values are caught without action.
                    if (e1.getExcecaoOriginal() instanceof ExcecaoErroFiscal) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + ((ExcecaoErroFiscal)
                                e1.getExcecaoOriginal()).
                                getCodigoErroFiscal(), e1.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao(). 
                                getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro);
                        try {
                            controladorPerifericos.limpaDisplay("Operador");
                            controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_CANCELAMENTO), "", new String[]{"VOLTA"});
                            controladorPerifericos.leDados(new long[]{1});
                            controladorPerifericos.limpaDisplay("Operador");
                            controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                            return 0;
                        }
                        catch (ExcecaoNaoLocal e2) {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(),
                                    new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                            return 2;
                        }
                    }
                }
            }
            try {
                // Marks the unregistered item cancelled; a failure of the status string is
                // ignored.
                itemNaoCadastrado.setStatus("cancelada");
            }
            catch (ExcecaoStringInvalido excecaoStringInvalido1) {
                ;
            }
        }
        // Does nothing for unregistered items, because itemRegistrado is null then.
        atualizaStatusCanceladoCampanha(gerenciadorCMOS, itemRegistrado);
        try {
            // The item count drops by one, and the stored CMOS quantity is taken off the total
            // item quantity.
            gerenciadorCMOS.setNumeroItens(gerenciadorCMOS.getNumeroItens() - 1);
            // subtrai a quantidade do item cancelado da quantidade total de itens.
            gerenciadorCMOS.setNumeroItensQuantidade(gerenciadorCMOS.getNumeroItensQuantidade().subtract(gerenciadorCMOS.getQuantidade()));
            // Any accumulated prize discount is read and then set back to zero in CMOS, so it is
            // added back to the debt and total only once.
            CSIBigDecimal descontoPremiacao = CSIBigDecimal.ZERO;
            if (gerenciadorCMOS.getTotalDescontoPremiacao() != null) {
                descontoPremiacao = gerenciadorCMOS.getTotalDescontoPremiacao();
                gerenciadorCMOS.setTotalDescontoPremiacao(CSIBigDecimal.ZERO);
            }
            gerenciadorCMOS.setNumeroItensCancelados(gerenciadorCMOS.getNumeroItensCancelados() + 1);
            gerenciadorCMOS.setValorItensCancelados(gerenciadorCMOS.getValorItensCancelados().add(precoTotal));
            // Debt and total both lose the item total and get back its discount plus the prize
            // discount. For example, a debt of 100.00, an item of 20.00 and a discount of 2.00
            // with no prize discount give 82.00; the payment value is then set to the new total.
            gerenciadorCMOS.setTotalDivida((gerenciadorCMOS.getTotalDivida().subtract(precoTotal)).add(desconto.add(descontoPremiacao)));
            gerenciadorCMOS.setValorTotal((gerenciadorCMOS.getValorTotal().subtract(precoTotal)).add(desconto.add(descontoPremiacao)));
            gerenciadorCMOS.setValorPagamento(gerenciadorCMOS.getValorTotal());
            // Two event slots are written: the new ItemCancelado at the current counter, and the
            // original item, now marked cancelled, at its own index.
            gerenciadorCMOS.setEventoTransacao(contadorEvento, itemCancelado);
            if (itemRegistrado != null) {
                gerenciadorCMOS.setEventoTransacao(numItemCancelCmos, itemRegistrado);
                //Atualiza o ConjuntoInformacoesPisCofins.
                if (itemRegistrado instanceof ItemRegistradoExtensivel) {
                    InformacoesPisCofins infoPisCofins = 
                                ((ItemRegistradoExtensivel)itemRegistrado).
                                getInformacoesPisCofins();
                    atualizaConjuntoInformacoesPisCofins(infoPisCofins, gerenciadorCMOS);
                }
            } else if (itemNaoCadastrado != null) {
                gerenciadorCMOS.setEventoTransacao(numItemCancelCmos, itemNaoCadastrado);
            }
            // The counter moves past the slot just used, so the next event does not overwrite the
            // cancellation record.
            gerenciadorCMOS.setContadorEventoTransacao(contadorEvento + 1);
            CSIDebug.println("MicCancelaVendaItem.processa - cmos.getValorPagamento() = "+gerenciadorCMOS.getValorPagamento());
            CSIDebug.println("MicCancelaVendaItem.processa - cmos.getValorItensCancelados() = "+gerenciadorCMOS.getValorItensCancelados());
            
            //verifica se existe algum desconto de sobreposição associado ao item e retira da tabela
            //para atualizar posteriormente.
            Hashtable descontosSobreposicao = gerenciadorCMOS.getDescontosSobreposicao();
            if (descontosSobreposicao != null) {
                descontosSobreposicao.remove(new Integer(numItemCancelCmos));
                CSIDebug.println("MicCancelaVendaItem.processa - desconto sobreposição removido da tabela. Contador = "+numItemCancelCmos);
                gerenciadorCMOS.setDescontosSobreposicao(descontosSobreposicao);
            }
            // trata venda associado.
            trataVendaAssociado(gerenciadorCMOS, numItemCancelCmos, precoTotal);
            if (itemRegistrado != null) {
                // atualiza a tabela de desconto por operador.
                try {
                    // A failure in the operator discount update is logged as ERRO3 but does not
                    // stop the method; the serial-number handling below still runs.
                    atualizaTotalDesconto(gerenciadorCMOS, itemRegistrado.getItem().getDesconto());
                } catch (ExcecaoLocal e3) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e3, componente.getEstadoMacroOperacao(), 
                                                                                  new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                                                                  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                }
                
                //Trata os numero seriais cancelados
                String codigoLoja = componente.getConfiguracao().getCodigoLoja();
                NumeroSerial codigo = itemRegistrado.getItem().getNumeroSerial();
                String numSerial = null;
                CodGeral nscuAuxCodGeral = produtoTransacao.getNscu();
                //Atualiza tabela de eventos dentro do gerenciadorCMOS
                gerenciadorCMOS.atualizaEventos();
                if (codigo != null) {
                    numSerial = codigo.toString().trim();
                    String codigoCompleto = codigoLoja+nscuAuxCodGeral+numSerial;
                    CSIDebug.println("MicCancelaVendaItem :: processa -> linha a ser excluida = "+codigoCompleto);
                    gerenciadorCMOS.excluiLinhaEmEsnUtilizados(codigoCompleto);
                    CSIDebug.println("MicCancelaVendaItem :: processa -> Exclusao OK");
                    // An empty serial after trimming skips both the serial-number flag decrement
                    // and the database update.
                    if(numSerial != null && numSerial.length() > 0) {
                        gerenciadorCMOS.setFlagSerialNumber(gerenciadorCMOS.getFlagSerialNumber() - 1);
                        CSIDebug.println("MicCancelaVendaItem :: processa -> Entrei no IF");
                        CADBancoProdutoSerialNumber cadBanco = null;
                        ProdutoSerialNumber prodSN = null;
                        byte status = 0;
                        try {
                            CSIDebug.println("MicCancelaVendaItem :: processa -> Vou abrir banco de produtos serial number para atualizacao");
                            cadBanco = componente.getConcentradorCadastros().
                                              getCadastroBancoProdutoSerialNumber();
                            // The serial record is looked up by product NSCU, store and serial
                            // inside a database transaction. Only status 2 is changed, to 0; any
                            // other status is committed unchanged.
                            cadBanco.beginTransaction(7); 
                            CadastroProdutoSerialNumber cadastroProdutoSN = 
                                componente.getConcentradorCadastros().
                                              getCadastroProdutoSerialNumber();
                            CSIDebug.println("MicCancelaVendaItem :: processa -> Vou setar status no banco");
                            // Procura o produto com este serial number
                            ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(nscuAuxCodGeral, codigoLoja, numSerial);
                            prodSN = cadastroProdutoSN.busca(chave);
                            status = prodSN.getStatusSerialNumber();
                            CSIDebug.println("MicCancelaVendaItem :: processa -> status atual = "+status);
                            // volta o serial number para disponivel (0)
                            if(status == 2)  {
                                prodSN.setStatusSerialNumber((byte) 0);
                                cadastroProdutoSN.atualiza(prodSN);
                                CSIDebug.println("MicCancelaVendaItem :: processa -> atualizei para DISPONIVEL = 0");
                            }
                            
                            cadBanco.commitTransaction();
                        } catch (ExcecaoObjetoInexistente eoi) {
                            try {
                                cadBanco.rollbackTransaction();
                            } 
                            catch (Throwable e) {
                                
                            }
                        } catch (ExcecaoP2k excecaoP2k) {
                            // A database failure rolls back, ignoring any failure of the rollback
                            // itself, and is logged as ERRO12 without ending the operation.
                            try {
                                cadBanco.rollbackTransaction();
                            } catch (Throwable e) {
                                
                            }
                            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", excecaoP2k, componente.getEstadoMacroOperacao(), 
                                                                      new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
                                                                      componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO12");
                        }
                    }
                }
            }
        }
        catch (ExcecaoNaoLocal e4) {
            // A CMOS failure anywhere in the totals block is logged as ERRO3. Processing still
            // goes on to the serial-number list below and can end with 0.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e4, componente.getEstadoMacroOperacao(), 
                                     new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                                     componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }
        //Remove o item cancelado da lista de itens com serial number na CMOS.
        if(itemRegistrado != null) {
        	// The list holds the NSUs of items with serial numbers as Integer values; the item's
        	// NSU is parsed as an int to compare with them.
        	ArrayList itensComSN = gerenciadorCMOS.getItensComSN();
        	if(itensComSN != null && !itensComSN.isEmpty()) {
        		//verificando o nsu item-cancelado
        		int nsuProcurado = Integer.parseInt(itemRegistrado.getNsu());
        		//procurando no vetor de itens com sn este nsu
        		Iterator iter = itensComSN.iterator();
        		// Only the first matching NSU is removed. The loop breaks at once because the list
        		// was changed directly rather than through the iterator, and continuing would make
        		// the iterator fail.
        		while (iter.hasNext()) {
					Integer nsuObj = (Integer) iter.next();
					int nsuItem = nsuObj.intValue();
					if(nsuItem ==  nsuProcurado) {
						//como o Integer nsuObj aponta para o item corrente do iterator basta removê-lo da lista
						itensComSN.remove(nsuObj);
						//joguei imediatamente no cmos
						try {
							// The shortened list is written to CMOS right away; a write failure is
							// logged as ERRO3 and ends with 2.
							gerenciadorCMOS.setItensComSN(itensComSN);
						} catch (ExcecaoNaoLocal e5) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", new ExcecaoDadoInvalido(),
									  componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
									  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
						//ja encontrou nao precisa mais no for
	        			break;
					}
				}
        	}
        }
        
        // Normal completion, also reached after the logged but non-fatal errors above.
        return 0;
    }
    
    /**
     * Atualiza o status da campanha para cancelado.
     * @param gerenciadorCMOS
     * @param itemRegistrado
     */
    private void atualizaStatusCanceladoCampanha(GerenciadorCMOS gerenciadorCMOS, ItemRegistrado itemRegistrado) {
        // Needs a registered item with an NSU and a non-empty campaign list; otherwise nothing
        // changes. Each campaign whose item NSU, as a string, matches the item's NSU ignoring case
        // is flagged cancelled, so several campaigns on the same item are all flagged.
        if(itemRegistrado != null && itemRegistrado.getNsu() != null 
                && gerenciadorCMOS.getCampanhasUtilizadas() != null &&
                !gerenciadorCMOS.getCampanhasUtilizadas().isEmpty()) {
            for (int i=0; i< gerenciadorCMOS.getCampanhasUtilizadas().size(); i++) {
                ObjetoCampanha objetoCampanha = (ObjetoCampanha)gerenciadorCMOS.getCampanhasUtilizadas().get(i);
                String nsuItem = objetoCampanha.getNsuItem()+"";
                if (itemRegistrado.getNsu().equalsIgnoreCase(nsuItem)) {
                    objetoCampanha.setCancelado(true);
                }
            }
        }
    }
    
    /**
     * Atualiza o Conjunto de informações pis cofins, subtraindo os seus valores
     * originais do Conjunto.
     * @param infoPisCofins
     * @throws ExcecaoNaoLocal     
     */
    private void atualizaConjuntoInformacoesPisCofins(InformacoesPisCofins infoPisCofins,
                                                      GerenciadorCMOS gerenciadorCMOS)
                                                        throws ExcecaoNaoLocal {
        //Recupera o conjunto da CMOS.
        ConjuntoInformacoesPisCofins conjInfoPisCofins = 
                    gerenciadorCMOS.getConjuntoInformacoesPisCofins();
        // Finds the CMOS PIS/COFINS entry under the cancelled item's key and subtracts the item's
        // values from it. A missing key or a null value only prints a stack trace, and the set is
        // still written back, unchanged in that case.
        InformacoesPisCofins infoPisCofinsCMOS = null;
        try {
            //Recupera o InformacoesPisCofins do ConjuntoInformacoesPisCofins.
            infoPisCofinsCMOS = conjInfoPisCofins.busca(infoPisCofins.getChave());
            //Subtrai os valores da chave original da chave da objeto item cancelado.
            infoPisCofinsCMOS.subtraiValores(infoPisCofins);
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        CSIDebug.println("MicCancelaVendaItem.atualizaConjuntoInformacoesPisCofins");
        // The set is saved to CMOS whether or not the subtraction succeeded; a write failure
        // reaches processa as ExcecaoNaoLocal.
        gerenciadorCMOS.setConjuntoInformacoesPisCofins(conjInfoPisCofins);
    }

    /**
     * Método que atualiza a tabela de desconto por operador.
     * @param valorDesconto
     */
    private void atualizaTotalDesconto(GerenciadorCMOS gerenciadorCMOS, CSIBigDecimal valorDesconto) throws ExcecaoNaoLocal, ExcecaoLocal {
        ConjuntoTotalValorOperador totaisDesc;
        TotalValorOperador totalDesconto;
        TotalValorOperacao totalDescontoOperacao;
        // Finds the current operator's totals by operator key and differentiator, then the
        // "VENDA_CUPOM_FISCAL" operation total, and takes the item discount off it. For example,
        // 12.00 minus 2.00 gives 10.00. The whole set is then written back to CMOS.
        totaisDesc = gerenciadorCMOS.getConjuntoTotalDescontoOperador();
        //pesquisa por operador
        totalDesconto = totaisDesc.buscaOtimizada(gerenciadorCMOS.getOperador().getChave(),
                                     gerenciadorCMOS.getDiferenciadorChave());
        //pesquisa o total pela chave - VENDA_CUPOM_FISCAL
        totalDescontoOperacao = totalDesconto.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
        CSIDebug.println("MicCancelaVendaItem.atualizaTotalDesconto - valor desc item antes = "+totalDescontoOperacao.getValorOperacao());
        // Lookup failures are not caught here; they reach processa, where ExcecaoLocal is logged
        // without stopping.
        totalDescontoOperacao.setValorOperacao(totalDescontoOperacao.getValorOperacao().subtract(valorDesconto));
        //atualiza a tabela de total de desconto por operador.
        totalDesconto.atualizaTotalValorOperacao(totalDescontoOperacao);
        CSIDebug.println("MicCancelaVendaItem.atualizaTotalDesconto - valor desc item depois = "+totalDescontoOperacao.getValorOperacao());
        gerenciadorCMOS.setConjuntoTotalDescontoOperador(totaisDesc);
    }

    /***
     * Remove o desconto de venda associado do item cancelado e atualiza os totais.
     * @param gerenciadorCMOS
     * @param numItemCancelCmos
     * @param precoTotal
     */
    private void trataVendaAssociado(GerenciadorCMOS gerenciadorCMOS, int numItemCancelCmos, 
    		                         CSIBigDecimal precoTotal) throws ExcecaoNaoLocal {
        CSIDebug.println("MicCancelaVendaItem.trataVendaAssociado - numItemCancelCmos = "+numItemCancelCmos);
        // Associated-sale discounts use the key "<index>E" for items with an event and "<index>"
        // for items without one. The "E" key is checked first, and at most one entry is removed.
        // Outside an associated sale, or with no matching key, descto stays zero and the final
        // debt addition changes nothing.
        CSIBigDecimal descto = CSIBigDecimal.getZero();
        Hashtable desctosAssociado = gerenciadorCMOS.getDescontosAssociado();
        //verifica se existe algum desconto referente a um item associado com evento 
        //referente ao item que esta sendo cancelado.
        if (gerenciadorCMOS.getEmVendaAssociado() && desctosAssociado != null) {
            // With an event, the with-event value loses the item total and gets back its discount.
            // For example, 50.00 - 10.00 + 1.00 gives 41.00.
            if (desctosAssociado.containsKey(numItemCancelCmos+"E")) {
                descto = (CSIBigDecimal)desctosAssociado.get(numItemCancelCmos+"E");
                //desconto existe, deverá então ser retirado da tabela.
                desctosAssociado.remove(numItemCancelCmos+"E");
                CSIDebug.println("MicCancelaVendaItem.trataVendaAssociado - desconto a associado de item com evento removido da tabela. Contador = "+numItemCancelCmos);
                gerenciadorCMOS.setValorComEvento(gerenciadorCMOS.getValorComEvento().subtract(precoTotal).add(descto));
            } 
            //desconto pode não existir ou existir associado a um item sem evento.
            else if (desctosAssociado.containsKey(numItemCancelCmos+"")) {
                // Without an event, the same adjustment is made on the without-event value.
                descto = (CSIBigDecimal)desctosAssociado.get(numItemCancelCmos+"");
                //desconto existe, deverá então ser retirado da tabela.
                desctosAssociado.remove(numItemCancelCmos+"");
                CSIDebug.println("MicCancelaVendaItem.trataVendaAssociado - desconto a associado de item sem evento removido da tabela. Contador = "+numItemCancelCmos);
                gerenciadorCMOS.setValorSemEvento(gerenciadorCMOS.getValorSemEvento().subtract(precoTotal).add(descto));
            }
            // The map is written back after any removal. Then the discount found, possibly zero,
            // is added to the debt, for example debt 82.00 plus 1.00 gives 83.00.
            gerenciadorCMOS.setDescontosAssociado(desctosAssociado);
        }
        //soma valor de desconto no valor devido.
        gerenciadorCMOS.setTotalDivida(gerenciadorCMOS.getTotalDivida().add(descto));
    }

}
