/*
 * Decides whether to show the list of sold products that the special receipt event grants access
 * to, and returns the flow path. The path is 0 when that screen was shown and closed with OK or
 * Cancel, and 2 otherwise. processa reads the CMOS manager, then getProdutosVendidos collects
 * ProdutoValor entries. These come from the current transaction's registered items or, while a
 * payment is pending, from stored "VENDA CUPOM FISCAL" transactions loaded through
 * buscaProdutosTransacao. The list is then filtered to the products the CMOS EventoRecebimento can
 * reach, with duplicates by external code dropped. The helpers use the componente field that
 * processa sets first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeProdutosEvento;
import com.fensaro.components.pointOfSale.screens.TelaExibeProdutosEvento;
import com.fensaro.info.campanhas.ProdutoValor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A micro operation whose processa result (0 or 2) selects the next flow path. It keeps state
 * between calls through the componente field.
 */
public class MicExibeTelaProdutosEvento extends MicroOperacao {

    /**
     * Set on each processa call and read by buscaProdutosTransacao and buscaProduto for the record
     * concentrator, error reporting and configuration.
     */
    private Componente componente;

    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        // 2 is the default result and stays unless the screen closes with OK or Cancel.
        int caminhoFluxo = 2;
        // Stored before anything else, so the helpers reached from here can use it.
        this.componente = componente;

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try {
            // A CMOS of another type ends here with ERRO18 and path 2.
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            // Uses the inherited getNumeroTransacao(componente) for the transaction number.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // The collected entries carry the item's total value. An empty result skips the screen and
        // gives path 2.
        Vector produtosVendidos = getProdutosVendidos(cmos);
        if (produtosVendidos != null && produtosVendidos.size() > 0) {
            Vector eventosEspecial = new Vector();
            // At most one special event is considered: the EventoRecebimento stored in CMOS, if
            // there is one.
            if (cmos != null && cmos.getEventoRecebimento() != null) {
                eventosEspecial.add(cmos.getEventoRecebimento());
            }

            // With no event in CMOS the list stays empty, and the path is 2 without showing
            // anything.
            if (eventosEspecial != null && eventosEspecial.size() > 0) {
                // Keeps only the products the event grants access to, with the first occurrence
                // per external code.
                Vector produtosComAcesso = getProdutosRelacionadosComEventosEspecial(
                        produtosVendidos, eventosEspecial);

                // The screen is built even when the filter leaves no product, as long as products
                // were sold and an event exists.
                TelaExibeProdutosEvento tela = new TelaExibeProdutosEvento(
                        produtosComAcesso);
                // play returns the user's choice wrapped in a RetornoTelaExibeProdutosEvento.
                RetornoTelaExibeProdutosEvento retornoTelaExibeProdutosEvento = tela
                        .play();
                caminhoFluxo = retornoTelaExibeProdutosEvento.getRetorno();

                // OK and Cancel both count as completion (0); any other return value maps to path
                // 2.
                if (caminhoFluxo == TelaExibeProdutosEvento.RETORNO_BUTTON_CANCEL) {
                    caminhoFluxo = 0; //Concluiu com sucesso
                } else if (caminhoFluxo == TelaExibeProdutosEvento.RETORNO_BUTTON_OK) {
                    caminhoFluxo = 0; //Concluiu com sucesso
                } else {
                    caminhoFluxo = 2;
                }
            } else
                caminhoFluxo = 2;
        } else {
            caminhoFluxo = 2;
        }

        return caminhoFluxo;
    }

    /**
     * Builds ProdutoValor entries (catalog product plus item total) for the sale in context. Items
     * whose product cannot be resolved are left out.
     */
    private Vector getProdutosVendidos(GerenciadorCMOS cmos) {
        Vector retorno = new Vector();

        //Em Altere Formas de Pagamento e na transacao atual
        if (!cmos.emPagtoPendente()) {
            // Current transaction: walk its events and keep only registered items; other event
            // types are ignored.
            ConjuntoEventoTransacao conj = cmos.getConjuntoEventoTransacao();
            for (Enumeration enumeration = conj.elementos(); enumeration
                    .hasMoreElements();) {
                Object o = (Object) enumeration.nextElement();
                if (o != null && o instanceof ItemRegistrado) {
                    ItemRegistrado itemRegistrado = (ItemRegistrado) o;
                    ItemTransacao item = itemRegistrado.getItem();

                    // Items without a product are skipped without any report.
                    if (item != null && item.getProduto() != null) {
                        ProdutoTransacao produtoTransacao = item.getProduto();
                        // The try covers the NSCU cast, the lookup and the wrapping. A failure on
                        // one item (any Throwable) is printed, and only that item is dropped.
                        try {
                            CodGeral codGeral = (CodGeral) produtoTransacao
                                    .getNscu();
                            if (codGeral != null) {
                                // buscaProduto returns null when the catalog has no Produto for
                                // the code or the lookup failed, and the item is then skipped.
                                Produto produto = buscaProduto(codGeral);
                                if (produto != null) {
                                    // Duplicates are kept here. Two items of the same product
                                    // worth 10.00 and 5.00 give two entries, and the later filter
                                    // keeps only the first one seen, 10.00.
                                    ProdutoValor produtoValor = new ProdutoValor(
                                            produto, item.getValorTotal());
                                    retorno.add(produtoValor);
                                }
                            }
                        } catch (Throwable e) {
                            CSIDebug.println(e);
                        }
                    }
                }
            }
        }
        //Em outra transacao, em situacao de evento especial
        else {
            // Pending payment: the products come from stored transactions listed in the CMOS
            // operation/value map under the key "VENDA CUPOM FISCAL".
            Hashtable hashMapOperacaoValor = cmos.getMapOperacaoValor();
            if (hashMapOperacaoValor != null
                    && !hashMapOperacaoValor.isEmpty()) {
                Vector vetorVendaCupomFiscal = (Vector) hashMapOperacaoValor
                        .get("VENDA CUPOM FISCAL");
                // A missing or empty map or key leaves the result empty, so processa returns 2.
                if (vetorVendaCupomFiscal != null
                        && !vetorVendaCupomFiscal.isEmpty()) {
                    int i = 0;
                    for (i = 0; i < vetorVendaCupomFiscal.size(); i++) {
                        // Entries that are not ObjetoChaveValorTrans are skipped. Each remaining
                        // entry gives a ChaveTransacao to load from the transaction log.
                        if (vetorVendaCupomFiscal.get(i) instanceof ObjetoChaveValorTrans) {
                            ObjetoChaveValorTrans objetoChaveValorTrans = (ObjetoChaveValorTrans) vetorVendaCupomFiscal
                                    .get(i);
                            ChaveTransacao chaveTransacao = (ChaveTransacao) objetoChaveValorTrans
                                    .getChaveTransacao();
                            Vector produtosTransacao = buscaProdutosTransacao(chaveTransacao);
                            // The products of all listed transactions are joined in list order.
                            for(int j=0;j<produtosTransacao.size();j++) {
                                retorno.add(produtosTransacao.get(j));
                            }
                        }
                    }
                }
            }
        }

        // Never null, but it can be empty.
        return retorno;
    }

    /**
     * For each EventoRecebimento in eventos, scans produtos in order and adds each ProdutoValor
     * whose product the event grants access to. An entry is left out when one with the same
     * external code is already in the result.
     */
    private Vector getProdutosRelacionadosComEventosEspecial(Vector produtos,
            Vector eventos) {
        Vector retorno = new Vector();

        EventoRecebimento evento = null;
        for (int i = 0; i < eventos.size(); i++) {
            // Entries that are not events are skipped; evento then holds the current event.
            if (eventos.get(i) != null
                    && eventos.get(i) instanceof EventoRecebimento) {
                evento = (EventoRecebimento) eventos.get(i);
                for (int j = 0; j < produtos.size(); j++) {
                    ProdutoValor produtoValor = null;
                    // Null entries and entries that are not ProdutoValor are skipped.
                    if (produtos.size() > 0 && produtos.get(j) != null
                            && produtos.get(j) instanceof ProdutoValor) {
                        produtoValor = (ProdutoValor) produtos.get(j);
                        if (produtoValor != null
                                && evento.temAcessoProduto(produtoValor
                                        .getProduto())) {
                            // The duplicate check spans all events, so a product reachable from
                            // two events appears once.
                            if (!eRepetido(retorno, produtoValor)) {
                                retorno.add(produtoValor);
                            }
                        }
                    }
                }
            }
        }

        return retorno;
    }

    /**
     * Linear scan that returns true if any element of vetor has the same external code as produto.
     * It is called once per candidate, so filtering n products costs up to n*n comparisons.
     */
    private boolean eRepetido(Vector vetor, ProdutoValor produto) {
        boolean retorno = false;

        for (int i = 0; i < vetor.size(); i++) {
            Object o = (Object) vetor.get(i);
            if (o != null && o instanceof ProdutoValor) {
                ProdutoValor produtoVetor = (ProdutoValor) o;

                // Products are matched by getCodigoExterno, so entries with different totals still
                // count as repeats.
                if (produtoVetor.getProduto().getCodigoExterno().equals(
                        produto.getProduto().getCodigoExterno())) {
                    retorno = true;
                }
            }
        }

        return retorno;
    }

    /**
     * Loads the transaction for chaveTransacao from the transaction log, inside a transaction on
     * the transactions bank. Returns ProdutoValor entries for its registered items, built the same
     * way as for the current transaction.
     */
    private Vector buscaProdutosTransacao(ChaveTransacao chaveTransacao) {
        Vector retorno = new Vector();

        CADBancoTransacoes cadBancoTr = null;
        TLog cadTr = null;
        try {
            cadBancoTr = componente.getConcentradorCadastros()
                    .getCadastroBancoTransacoes();
            // The bank transaction is opened before the log lookup and committed after all items
            // are read. Each buscaProduto call inside the loop opens and commits its own
            // transaction on the products bank.
            cadBancoTr.beginTransaction(6);
            cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();

            CSIDebug.println("MicExibeTelaProdutosEvento :: chaveTrans - "
                    + chaveTransacao);
            Object o = null;
            // Only a TransVendaComPedido is read. Any other result, including null, gives an empty
            // list, and the bank transaction is still committed.
            o = cadTr.busca(chaveTransacao);

            TransVendaComPedido transacao = null;
            if (o instanceof TransVendaComPedido) {
                transacao = (TransVendaComPedido) o;
                for (Enumeration enumeration = transacao
                        .getConjuntoEventoTransacoes().elementos(); enumeration
                        .hasMoreElements();) {
                    // Each element of the event set is cast to EventoTransacao before the
                    // ItemRegistrado check.
                    EventoTransacao evento = (EventoTransacao) enumeration
                            .nextElement();
                    CSIDebug
                            .println("MicExibeTelaProdutosEvento :: EventoTransacao - "
                                    + evento);
                    if (evento != null && evento instanceof ItemRegistrado) {
                        ItemRegistrado itemRegistrado = (ItemRegistrado) evento;
                        ItemTransacao item = itemRegistrado.getItem();

                        if (item != null && item.getProduto() != null) {
                            ProdutoTransacao produtoTransacao = item
                                    .getProduto();
                            // Failures on a single item are printed and skipped, as in
                            // getProdutosVendidos.
                            try {
                                CodGeral codGeral = (CodGeral) produtoTransacao
                                        .getNscu();
                                if (codGeral != null) {
                                    Produto produto = buscaProduto(codGeral);
                                    if (produto != null) {
                                        ProdutoValor produtoValor = new ProdutoValor(
                                                produto, item.getValorTotal());
                                        retorno.add(produtoValor);
                                    }
                                }
                            } catch (Throwable e) {
                                CSIDebug.println(e);
                            }
                        }
                    }
                }

            }

            cadBancoTr.commitTransaction();
        } catch (ExcecaoP2k e) {
            // Rollback failures are ignored, including the case where the bank was never obtained,
            // so the original error is still reported.
            try {
                cadBancoTr.rollbackTransaction();
            } catch (Exception e1) {
                // Não faz nada
            }

            // Reported as a database error through the one-argument trataExcecaoMic, with no error
            // code.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() },
                    getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
        }

        // Returns what was gathered, even after an error; entries added before a failing commit
        // stay in the list.
        return retorno;
    }

    /**
     * Finds the catalog Produto for a code inside a transaction on the products bank. Returns null
     * when nothing is found, when the result is not a Produto, or when an ExcecaoP2k occurs.
     */
    private Produto buscaProduto(CodGeral codigoProduto) {
        Produto retorno = null;

        CADBancoProdutos cadBancoTr = null;

        CadastroProduto cadPr = null;

        try {
            cadBancoTr = componente.getConcentradorCadastros()
                    .getCadastroBancoProdutos();
            // Opened before the lookup and committed after it, so each product lookup is a
            // transaction of its own.
            cadBancoTr.beginTransaction(6);

            cadPr = componente.getConcentradorCadastros()
                    .getCadastroProduto();

            CSIDebug
                    .println("MicExibeTelaProdutosEvento :: buscaProduto :: codigoProduto = "
                            + codigoProduto);
            Object o = cadPr.busca(codigoProduto);

            if (o != null && o instanceof Produto) {
                retorno = (Produto) o;
            }

            cadBancoTr.commitTransaction();
        } catch (ExcecaoP2k e) {
            // A failed rollback is ignored, so the database error below is still reported.
            try {
                cadBancoTr.rollbackTransaction();
            } catch (Exception e1) {
                // Não faz nada
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() },
                    getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
        }

        // Null is a normal result here; the callers then skip the item.
        return retorno;
    }

}
