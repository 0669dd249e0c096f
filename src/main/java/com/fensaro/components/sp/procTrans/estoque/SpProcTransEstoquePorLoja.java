/*
 * Keeps stock figures for one store in step with a sale transaction's serial-numbered items.
 * processaTransacao empties a shared list, walks the transaction's events, records each registered
 * item as a ChaveSNStatus, and lets later item-cancel events mark earlier entries;
 * atualizaCadSNEstoque then applies every entry to the store's stock record. The list is an
 * instance field that is rebuilt on each call, so it holds only the current transaction's items.
 * The stock, product and serial-number sources are given at construction and never replaced.
 */
package com.fensaro.components.sp.procTrans.estoque;

import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Este eh o processador de estoque por loja. As operacoes sao controladas em memoria em uma lista que: 1.
 * Numero de Serial Processado - adicionado a lista; 2. Numero de Serial Cancelado - marcado como cancelado na
 * lista. Ao final de todos os ciclos de cadastros e itens, os estoques sao atualizados: 1. Numero de Serial
 * Processado - retorna o que foi separado para abaixar o valor do estoque e tambem o disponivel; 2. Numero de
 * Serial Cancelado - abaixa o que foi separado e aumenta o disponivel.
 */
public class SpProcTransEstoquePorLoja
{
    /**
     * One list entry per registered item: the product/store/serial key, the item quantity, the
     * product's external code, and a status byte that decides how stock changes. Status 2 means
     * the item was processed in a non-cancel transaction; status 0 covers every other registered
     * item and any item whose sequence a later cancel event matched.
     */
    private static class ChaveSNStatus
    {
        private ChaveProdutoSerialNumber chaveSN;
        
        /**
         * Only read on the cancel-transaction path, where it tells whether the original item had
         * been processed and so whether its quantity goes back into stock.
         */
        private boolean itemAtivo;
        
        private String codExternoProd;
        
        private ChaveTransacao chaveTrans;
        
        private CSIBigDecimal qtdItem;
        
        private byte statusSN;
        
        /**
         * Holds the event's NSU; cancelaItem matches ItemCancelado.getItemCancelado() against this
         * value.
         */
        private String seqItem;
        
        public CSIBigDecimal getQtdItem()
        {
            return qtdItem;
        }
        
        public void setQtdItem(CSIBigDecimal newValue)
        {
            qtdItem = newValue;
        }
        
        public ChaveTransacao getChaveTrans()
        {
            return chaveTrans;
        }
        
        public void setChaveTrans(ChaveTransacao newValue)
        {
            chaveTrans = newValue;
        }
        
        public String getSeqItem()
        {
            return seqItem;
        }
        
        public ChaveProdutoSerialNumber getChaveSN()
        {
            return chaveSN;
        }
        
        public byte getStatusSN()
        {
            return statusSN;
        }
        
        public void setStatusSN(byte novoValor)
        {
            statusSN = novoValor;
        }
        
        public ChaveSNStatus(ChaveProdutoSerialNumber pChaveSN, byte pStatusSN, String pSeqItem)
        {
            chaveSN = pChaveSN;
            setStatusSN(pStatusSN);
            seqItem = pSeqItem;
        }
        
        public String getCodExternoProd()
        {
            return codExternoProd;
        }
        
        public void setCodExternoProd(String newValue)
        {
            codExternoProd = newValue;
        }
        
        public boolean getItemAtivo()
        {
            return itemAtivo;
        }
        
        public void setItemAtivo(boolean newValue)
        {
            itemAtivo = newValue;
        }
    }
    
    /**
     * Used only to open, commit or roll back the transaction that wraps the stock updates.
     */
    private CADBancoProdutoSerialNumber bancoSN;
    
    private CadastroProdutoSerialNumber cadProdSN;
    
    /**
     * Created on first use by getListaChavesSN; go through that getter rather than the field so it
     * is never null.
     */
    private java.util.Vector listaChavesSN;
    
    private SessaoComponente sessao;
    
    private CadastroEstoque cadEstoque;
    
    private Vector getListaChavesSN()
    {
        if (listaChavesSN == null)
        {
            listaChavesSN = new Vector();
        }
        return listaChavesSN;
    }
    
    public SpProcTransEstoquePorLoja(CADBancoProdutoSerialNumber pBancoSN,
        CadastroProdutoSerialNumber pCadProdSN, CadastroEstoque pCadEstoque)
    {
        bancoSN = pBancoSN;
        cadProdSN = pCadProdSN;
        cadEstoque = pCadEstoque;
    }
    
    /**
     * Applies each list entry to the stock record found by external product code and store, inside
     * one bancoSN transaction. A missing stock record only skips that entry, but any other
     * exception ends the loop and rolls back. Example for status 2 with item 3 and reserved 5:
     * reserved becomes 2. With reserved 1 and available 2: reserved and available are both set to
     * 0. With reserved 1 and available 10: reserved becomes 0 and available becomes 7.
     */
    private void atualizaCadSNEstoque(boolean cancela)
    {
        Vector lista = getListaChavesSN();
        Vector snBanco = new Vector();
        try
        {
            bancoSN.beginTransaction(7);
            for (int i = 0; i < lista.size(); i++)
            {
                ChaveSNStatus csns = (ChaveSNStatus) lista.elementAt(i);
                try
                {
                    // Entries built by processaTransacao always get a key, so this check only
                    // guards against a null key.
                    if (csns.getChaveSN() != null)
                    {
                        Estoque estoque = cadEstoque.busca(Estoque.montaChave(csns
                            .getCodExternoProd(), csns.getChaveSN().getCodLoja()));
                        CSIBigDecimal qtdRes = estoque.getQuantidadeReservado();
                        CSIBigDecimal qtdDisp = estoque.getQuantidadeEstoque();
                        CSIBigDecimal qtdItem = csns.getQtdItem();
                        
                        if (csns.getStatusSN() == 2)
                        {
                            if (qtdItem.lesserOrEquals(qtdRes))
                                estoque.diminuirQuantidadeReservado(csns.getQtdItem());
                            else
                            {
                                estoque.setQuantidadeReservado(CSIBigDecimal.getZero());
                                if (qtdDisp.lesser(qtdItem))
                                    estoque.setQuantidadeEstoque(CSIBigDecimal.getZero());
                                else
                                    estoque.diminuirQuantidadeEstoque(qtdItem);
                            }
                        }
                        else
                        { // Cancelado
                            // In a non-cancel sale a cancelled item moves its quantity from
                            // reserved back to available when at least that much is reserved (item
                            // 2, reserved 5: reserved 3 and available grows by 2). Otherwise only
                            // reserved is set to zero and available is left as it is.
                            if (!cancela)
                            {
                                if (qtdItem.lesserOrEquals(qtdRes))
                                {
                                    estoque.diminuirQuantidadeReservado(csns.getQtdItem());
                                    estoque.aumentarQuantidadeEstoque(csns.getQtdItem());
                                }
                                else
                                    estoque.setQuantidadeReservado(CSIBigDecimal.getZero());
                            }
                            else
                            {
                                // When the whole transaction is a cancellation, nothing is
                                // reserved any longer, so the quantity of an item that had been
                                // processed goes straight back into available stock, and an
                                // unprocessed item changes nothing.
                                if (csns.getItemAtivo())
                                    estoque.aumentarQuantidadeEstoque(csns.getQtdItem());
                            }
                        }
                        // Each record is saved as soon as it is changed, so two entries for the
                        // same product and store each read and update that product's stock in
                        // turn.
                        cadEstoque.atualiza(estoque);
                    }
                    else
                        CSIDebug
                            .println("SpProcTransEstoquePorLoja : atualizaCadSNEstoque() : CHAVE LOJA E PRODUTO NULL, NAO FOI ATUALIZADO ESTOQUE");
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                    if (csns.getChaveSN() != null)
                        CSIDebug.println(new StringBuffer(
                            "SpProcTransEstoquePorLoja : atualizaCadSNEstoque() : NAO FOI ENCONTRADO ESTOQUE PARA ")
                            .append(csns.getChaveSN().getCodLoja()).append(",").append(
                                csns.getChaveSN().getCodProduto()).toString());
                    else
                        CSIDebug
                            .println("SpProcTransEstoquePorLoja : atualizaCadSNEstoque() : CHAVE LOJA E PRODUTO NULL, NAO FOI ENCONTRADO ESTOQUE");
                }
            }
            // Reached only if every entry was handled or skipped as missing; the commit covers all
            // the updates of the transaction together.
            bancoSN.commitTransaction();
        }
        catch (Exception e)
        {
            try
            {
                bancoSN.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        
    }
    
    /**
     * Sets status 0 on the first entry whose sequence equals the cancelled item's sequence and
     * stops there. Only items already added to the list can match, so a cancel event that comes
     * before its item in the enumeration has no effect.
     */
    private void cancelaItem(ItemCancelado item)
    {
        Vector lista = getListaChavesSN();
        String seqItem = item.getItemCancelado();
        for (int i = 0; i < lista.size(); i++)
        {
            ChaveSNStatus csns = (ChaveSNStatus) lista.elementAt(i);
            if (csns.getSeqItem().equals(seqItem))
            {
                csns.setStatusSN((byte) 0);
                break;
            }
        }
    }
    
    /**
     * Handles only TransacaoVenda; any other transaction type is ignored. When cancela is true the
     * whole transaction is being reversed, so every item is recorded with status 0 and
     * ItemCancelado events are skipped. Stock is touched only if at least one registered item was
     * found.
     */
    public void processaTransacao(Transacao trans, Transacao transAuxiliar, boolean cancela)
        throws Exception
    {
        System.out.println("\nSpProcTransEstoque->PROCESSA\n");
        if (trans instanceof TransacaoVenda)
        {
            Vector listaChavesSN = getListaChavesSN();
            // Entries left over from the previous transaction must go, because
            // atualizaCadSNEstoque applies every entry in the list.
            listaChavesSN.clear();
            TransacaoVenda tv = (TransacaoVenda) trans;
            ConjuntoEventoTransacao cet = tv.getConjuntoEventoTransacoes();
            Enumeration enumeration = cet.elementos();
            if (enumeration != null)
            {
                while (enumeration.hasMoreElements())
                {
                    EventoTransacao et = (EventoTransacao) enumeration.nextElement();
                    CodGeral codProd = null;
                    String codLoja = trans.getCodigoLoja();
                    String serialNumber = null;
                    if (et instanceof ItemRegistrado)
                    {
                        ItemRegistrado ir = (ItemRegistrado) et;
                        String codExt = ir.getItem().getProduto().getCodigoExterno();
                        codProd = (CodGeral) ir.getItem().getProduto().getChave();
                        serialNumber = ir.getItem().getNumeroSerial().getChaveString();
                        ChaveProdutoSerialNumber cpsn = new ChaveProdutoSerialNumber(codProd,
                            codLoja, serialNumber);
                        ChaveTransacao chaveTrans = null;
                        // Example: in a sale with cancela false, an item whose status is
                        // "processada" gets status 2 and the transaction key. The same item in a
                        // cancelling transaction gets status 0 with itemAtivo true, and an item
                        // with any other status gets status 0 with itemAtivo false.
                        byte status = 0;
                        boolean itemAtivo = true;
                        // Se a transacao nao eh de cancelamento e o item foi
                        // processado.
                        if (!cancela && ((ItemLido) ir).getStatus().equals("processada"))
                        {
                            status = 2;
                            chaveTrans = (ChaveTransacao) trans.getChave();
                        }
                        else
                        {
                            if (((ItemLido) ir).getStatus().equals("processada"))
                                itemAtivo = true;
                            else
                                itemAtivo = false;
                            status = 0;
                        }
                        // The NSU recorded as the sequence is what a later ItemCancelado in the
                        // same enumeration must match to cancel this entry.
                        ChaveSNStatus csns = new ChaveSNStatus(cpsn, status, ((EventoTransacao) ir)
                            .getNsu());
                        csns.setChaveTrans(chaveTrans);
                        csns.setQtdItem(((ItemGenerico) ir.getItem()).getQuantidade());
                        csns.setCodExternoProd(codExt);
                        csns.setItemAtivo(itemAtivo);
                        listaChavesSN.addElement(csns);
                    }
                    else if (!cancela && et instanceof ItemCancelado) // Se a
                                                                      // transacao
                                                                      // nao eh
                                                                      // de
                                                                      // cancelamento.
                    {
                        ItemCancelado ic = (ItemCancelado) et;
                        cancelaItem(ic);
                    }
                }
                // An empty list skips the update entirely, so no database transaction is opened
                // for sales that have no registered items.
                if (listaChavesSN.size() > 0)
                    atualizaCadSNEstoque(cancela);
            }
        }
    }
}
