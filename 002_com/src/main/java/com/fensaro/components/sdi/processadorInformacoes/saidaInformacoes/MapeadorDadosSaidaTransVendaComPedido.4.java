/*
 * Turns a sale-with-order transaction into an array of SDI output detail records. mapeaDadosSaida
 * first has separaDados flatten the transaction into one ordered list: the transaction itself,
 * then its non-cancelled items, basket products, delivery information, payment items and the
 * receipt data of selected payment forms. That list and the layout details go to defineDetalhes,
 * which returns ObjetoDetalhes pairs. Each pair is turned into one DetalheSDI by fazMapeamento.
 * Instance fields such as seqProduto carry counters across these steps, and seqProduto is set back
 * to zero when a call completes.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFFinanciamento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoObservacoesTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class MapeadorDadosSaidaTransVendaComPedido {

    /**
     * Pairs one flattened data object with the layout details that apply to it; defineDetalhes
     * returns an array of these and fazMapeamento consumes each one. toString prints the object
     * and then each detail's type after a comma, so an object with details of types A and B prints
     * as "obj,A,B".
     */
    private class ObjetoDetalhes {
        Object objeto;
        DetalheSDI[] detalhes;

        /**
         * Leaves both fields null; the two-argument constructor sets them through the setters
         * instead.
         */
        ObjetoDetalhes() {
            ;
        }

        ObjetoDetalhes(Object objeto, DetalheSDI[] detalhes) {
            setObjeto(objeto);
            setDetalhes(detalhes);
        }

        void setObjeto(Object obj) {
            objeto = obj;
        }

        Object getObjeto() {
            return objeto;
        }

        void setDetalhes(DetalheSDI[] dets) {
            detalhes = dets;
        }

        DetalheSDI[] getDetalhes() {
            return detalhes;
        }

        public String toString() {
            String ret = getObjeto() + "";
            // A null details array prints only the object; a non-null array must hold no null
            // elements, since getTipo is called on each.
            if(getDetalhes() != null) {
                for (int i = 0 ; i < getDetalhes().length; i ++) {
                    ret += "," + getDetalhes()[i].getTipo();
                }
            }
            return ret;
        }
    }

    /**
     * Product sequence counter kept across the steps of one mapeaDadosSaida call, which resets it
     * to zero at its end so the next transaction starts counting again.
     */
    private int seqProduto = 0;

    /**
     * Picks, for each expected type in tiposEsperados order, the first detail in detalhesParam
     * whose type equals it, so the result follows tiposEsperados rather than the input order.
     * Types with no match are skipped, so the result can be shorter than tiposEsperados. A
     * repeated expected type yields two entries built from the same detail. Both arrays must be
     * non-null. Example: details typed [X, Y, X] and expected [X, Z, Y] give entries built from
     * details[0] and details[1].
     */
    private DetalheSDI[] filtraDetalhes(DetalheSDI[] detalhesParam, String[] tiposEsperados)
    {
        DetalheSDI[] detalhes = detalhesParam;
        DetalheSDI[] retorno = null;
        ArrayList detalhesTmp = new ArrayList();
        for(int i = 0 ; i < tiposEsperados.length ; i++) {
            String tipo = tiposEsperados[i];
            
            for (int j = 0 ; j < detalhes.length ; j++) {
                DetalheSDI det = detalhes[j];

                // equals is called on the detail's type, so each detail must have a non-null type;
                // the break keeps only the first match per expected type.
                if(det.getTipo().equals(tipo)) {
                    detalhesTmp.add(det);
                    break;
                }
            }
        }

        // Each returned entry is a new DetalheSDI built from the matched one, not the caller's own
        // object.
        retorno = new DetalheSDI[detalhesTmp.size()];
        for(int i = 0 ; i < retorno.length ; i ++) {
            retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));
        }

        return retorno;
    }

    private HashMap camposTransacao;
    private HashMap camposItemPagamento;
    private DadoRecebimentoGenerico recebimentoGenerico;
    private int seqDadoGenerico;

    private HashMap getCamposItemPagamento() {
        return camposItemPagamento;
    }

    private HashMap getCamposTransacao() {
        return camposTransacao;
    }

    private DadoRecebimentoGenerico getRecebimentoGenerico() {
        return recebimentoGenerico;
    }

    /**
     * A null trans makes separaDados return an empty list, and the method then returns null
     * without calling defineDetalhes. Otherwise it returns one detail per pair, in the order
     * defineDetalhes gives them. Exceptions from defineDetalhes or fazMapeamento propagate, and in
     * that case the seqProduto reset below does not run.
     */
    public DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, DadosTransVendaComPedido trans) throws
            ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {
        DetalheSDI[] retorno = null;
        ArrayList dadosMapeados = separaDados(trans);
        if (!dadosMapeados.isEmpty()) {
            ObjetoDetalhes[] mapeamentos = defineDetalhes(detalhes, dadosMapeados);
            retorno = new DetalheSDI[mapeamentos.length];
            for (int i = 0; i < mapeamentos.length; i++) {
                retorno[i] = fazMapeamento(mapeamentos[i]);
            }
        }

        // Runs after every pair is mapped, so product numbering restarts for the next transaction
        // handled by this instance.
        this.seqProduto = 0;
        
        return retorno;
    }

    /**
     * Builds the flat list in a fixed order: the transaction first, then the events in vector
     * order, each followed by its children. Basket products follow their item, and receipt data
     * follows its payment item. For a DadosTransacaoPagamento the payment-items vector is walked
     * instead of the events vector. Its elements are still cast to DadoOpcaoVetorEventoTransacao,
     * so they must be of that type.
     */
    private ArrayList separaDados(DadosTransacao objetoMapeado) {
        ArrayList dadosMapeados; // Vai ter os produtos e a venda
        dadosMapeados = new ArrayList();
        // The declared parameter type makes this false only for null, which yields an empty list.
        if (objetoMapeado instanceof DadosTransacao) {
            dadosMapeados.add(objetoMapeado);

            Vector vEventos = null;
            if(objetoMapeado instanceof DadosTransVendaComPedido) {
                DadosTransVendaComPedido trans = (DadosTransVendaComPedido) objetoMapeado;

                if(trans.getEventos() != null &&
                  trans.getEventos().getValor() != null) {
                    vEventos = trans.getEventos().getValor();
                }
            }
            else if(objetoMapeado instanceof DadosTransacaoPagamento) {
                DadosTransacaoPagamento trans = (DadosTransacaoPagamento)objetoMapeado;

                if(trans.getItensPagamento() != null &&
                   trans.getItensPagamento().getValor() != null) {
                    vEventos = trans.getItensPagamento().getValor();
                }
            }

            // With no events vector, or a wrapper with a null value, the list holds just the
            // transaction.
            if(vEventos != null) {
                for(int i = 0 ; i < vEventos.size() ; i++) {
                    DadoOpcaoVetorEventoTransacao dadoEvTrans = (DadoOpcaoVetorEventoTransacao)vEventos.get(i);

                    if(dadoEvTrans.getValor() != null) {
                        DadoEventoTransacao evento = dadoEvTrans.getValor();

                        if(evento instanceof DadoItemRegistrado) {
                            DadoItemRegistrado itReg =  (DadoItemRegistrado)evento;
                            String statusItReg = null;
                            if(itReg.getStatus() != null) {
                                statusItReg = itReg.getStatus().getValor();
                            }
                            
                            // The status is compared to "cancelada" ignoring case, so "CANCELADA"
                            // is dropped. A missing wrapper or null status counts as active, so
                            // the item is kept.
                            if(statusItReg == null || !statusItReg.equalsIgnoreCase("cancelada")) {
                                dadosMapeados.add(evento);
                                
                                // Only basket products are expanded. Each non-null product from
                                // the basket vector is added right after the basket item, and null
                                // options or null values are skipped.
                                if(itReg.getItem() != null && itReg.getItem().getProduto() instanceof DadoCestaTransacao) {
                                    DadoCestaTransacao cesta = (DadoCestaTransacao) itReg.getItem().getProduto();

                                    if(cesta.getProdutos() != null &&
                                       cesta.getProdutos().getValor() != null) {
                                        Iterator itCesta = cesta.getProdutos().getValor().iterator();
                                        while(itCesta.hasNext()) {
                                            DadoOpcaoVetorProdutoTransDescAcrescimo opcao = 
                                                    (DadoOpcaoVetorProdutoTransDescAcrescimo)itCesta.next();
                                            if(opcao != null) {
                                                DadoProdutoTransDescAcrescimo dadoElemento = 
                                                        opcao.getValor();
                                                if(dadoElemento != null) {
                                                    dadosMapeados.add(dadoElemento);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if(evento instanceof DadoItemNaoCadastrado) {
                            DadoItemNaoCadastrado itNaoCad =  (DadoItemNaoCadastrado)evento;
                            String statusItNaoCad = null;
                            if(itNaoCad.getStatus() != null) {
                                statusItNaoCad = itNaoCad.getStatus().getValor();
                            }
                            if(statusItNaoCad == null || !statusItNaoCad.equalsIgnoreCase("cancelada")) {
                                dadosMapeados.add(evento);
                            }
                        }
                        else if(evento instanceof DadoInformacoesEntrega) {
                            dadosMapeados.add(evento);
                        }
                        else if(evento instanceof DadoObservacoesTransacao) {
                            DadoObservacoesTransacao dadoObs = (DadoObservacoesTransacao) evento;

                            if(dadoObs.getObservacoes() != null &&
                                    dadoObs.getObservacoes().getValor() != null) {
                                setObservacoesTransacao(dadoObs.getObservacoes().getValor());
                            }
                        }
                        else if(evento instanceof DadoItemPagamento) {
                            DadoItemPagamento itemPg =  (DadoItemPagamento)evento;
                            // The payment item is added even when it has no receipt or its form
                            // code is not in the lists below; in those cases it is the only entry
                            // for this event.
                            dadosMapeados.add(itemPg);
                            if (itemPg.getRecebimento() != null) {
                                DadoRecebimento receb = itemPg.getRecebimento();
                                if(receb instanceof DadoRecebimentoAVista) {
                                    DadoRecebimentoAVista recebAVista = (DadoRecebimentoAVista) receb;

                                    if(recebAVista.getFormaRecebimentoAssociada() != null &&
                                            recebAVista.getFormaRecebimentoAssociada().getValor() != null) {
                                        // The associated form's value must be a ChaveInteira or
                                        // this cast throws ClassCastException.
                                        ChaveInteira chaveForma = (ChaveInteira) recebAVista.getFormaRecebimentoAssociada().getValor();
                                        int codForma = chaveForma.getValor();
                                        // Somente estas formas de recebimento têm os dados do recebimento mapeados
                                        if (codForma == 2 || codForma == 7 || codForma == 3 || codForma == 4
                                                || codForma == 5 || codForma == 9 || codForma == 11 || codForma == 20
                                                || codForma == 21 || codForma == 22 || codForma == 23 || codForma == 24
                                                || codForma == 25 || codForma == 26 || codForma == 27 || codForma == 31
                                                || codForma == 32 || codForma == 33 || codForma == 34 || codForma == 35
                                                || codForma == 36 || codForma == 37 || codForma == 38 || codForma == 39
                                                || codForma == 40) {
                                            DadoDadosRecebimento dadoRec = recebAVista.getRecebimento();
                                            dadosMapeados.add(dadoRec);
                                            // A generic receipt is followed by each of its generic
                                            // data values in vector order. Every option in that
                                            // vector must be non-null, because getValor is called
                                            // on it directly.
                                            if(dadoRec instanceof DadoRecebimentoGenerico) {
                                                DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico) dadoRec;

                                                if(dadoRecGen.getDados() != null &&
                                                        dadoRecGen.getDados().getValor() != null) {
                                                    Iterator itDadosGen = dadoRecGen.getDados().getValor().iterator();
                                                    while(itDadosGen.hasNext()) {
                                                        DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen.next();
                                                        dadosMapeados.add(opDadoGen.getValor());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else if(receb instanceof DadoRecebimentoAPrazo) {
                                    DadoRecebimentoAPrazo recebAPrazo = (DadoRecebimentoAPrazo)receb;
                                    DadoRecebimentoAVista entrada = recebAPrazo.getEntrada();
                                    // The down payment is considered only when it, its receipt
                                    // data and its form key wrapper and value are all non-null.
                                    if(entrada != null &&
                                            entrada.getRecebimento() != null &&
                                            entrada.getFormaRecebimentoAssociada() != null &&
                                            entrada.getFormaRecebimentoAssociada().getValor() != null) {
                                        ChaveInteira chaveForma = (ChaveInteira) entrada.getFormaRecebimentoAssociada().getValor();
                                        int codForma = chaveForma.getValor();
                                        // Formas de recebimento da entrada cujos dados são mapeados
                                        if (codForma == 2 || codForma == 7 || codForma == 9 || codForma == 11
                                                || codForma == 20 || codForma == 21 || codForma == 22 || codForma == 23
                                                || codForma == 24 || codForma == 25 || codForma == 26 || codForma == 27) {
                                            DadoDadosRecebimento dadoRec = entrada.getRecebimento();
                                            dadosMapeados.add(dadoRec);
                                            if(dadoRec instanceof DadoRecebimentoGenerico) {
                                                DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico) dadoRec;

                                                if(dadoRecGen.getDados() != null &&
                                                        dadoRecGen.getDados().getValor() != null) {
                                                    Iterator itDadosGen = dadoRecGen.getDados().getValor().iterator();
                                                    while(itDadosGen.hasNext()) {
                                                        DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen.next();
                                                        dadosMapeados.add(opDadoGen.getValor());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Installments are processed whether or not the down payment
                                    // was mapped. They are added after any down-payment data, in
                                    // vector order.
                                    if(recebAPrazo.getRecebimentos() != null &&
                                            recebAPrazo.getRecebimentos().getValor() != null) {
                                        Vector recebimentos = recebAPrazo.getRecebimentos().getValor();

                                        for(int k = 0 ; k < recebimentos.size() ; k++) {
                                            DadoOpcaoVetorImpDadosRecebimento parcela =
                                                (DadoOpcaoVetorImpDadosRecebimento)recebimentos.get(k);
                                            // Each known installment type adds its wrapped value.
                                            // An element of any other type, or a null element,
                                            // fails every instanceof test and is skipped.
                                            if(parcela instanceof DadoOpcaoVetorRecebimentoCheque) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoCheque)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoDinheiro) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoDinheiro)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoGenerico) {
                                                // A generic installment is added and then followed
                                                // by its generic data values, the same way as a
                                                // generic down payment.
                                                DadoRecebimentoGenerico dadoRecGen =
                                                        ((DadoOpcaoVetorRecebimentoGenerico)parcela).getValor();
                                                dadosMapeados.add(dadoRecGen);
                                                if(dadoRecGen.getDados() != null &&
                                                        dadoRecGen.getDados().getValor() != null) {
                                                    Iterator itDadosGen = dadoRecGen.getDados().getValor().iterator();
                                                    while(itDadosGen.hasNext()) {
                                                        DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen.next();
                                                        dadosMapeados.add(opDadoGen.getValor());
                                                    }
                                                }
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFFinanciamento) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoTEFFinanciamento)parcela).getValor());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return dadosMapeados;
    }

    /**
     * Plain accessors for seqDadoGenerico. As an int field it starts at zero, and mapeaDadosSaida
     * itself does not reset it, unlike seqProduto.
     */
    private int getSeqDadoGenerico() {
        return seqDadoGenerico;
    }

    private void setSeqDadoGenerico(int newSeqDadoGenerico) {
        seqDadoGenerico = newSeqDadoGenerico;
    }
}
