/*
 * Prices and registers one sale item at a point-of-sale terminal, working on the sale state held
 * by the GerenciadorCMOS taken from the component's peripherals. processa reads the pending
 * product, quantity and prices from that state and checks the printer's item limit, the weight
 * rule and the tax lookups. For procedencia "01" it also derives the missing value among unit
 * price, total and quantity and enforces configured maxima, then bumps item counters and adds the
 * item to the sale totals. The calculaPrecoUnitario overloads and getQuantidadeMultiplaEmbalagem
 * supply unit prices and packaging multiples. Failures go through componente.trataExcecaoMic and
 * make processa return 1; it returns 0 only after the final CMOS writes succeed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.ExcecaoPrecoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Relies on the superclass for buscaUF, buscaPercentual, ePesoVariavel, pedePreco and
 * getNumeroTransacao, and on the inherited transacaoErroGenerico and codigoMensagemGenerico
 * fields, which are read after buscaUF fails. processa is the only public entry point; the private
 * helpers only compute prices and multiples and write nothing to CMOS themselves.
 */
public class MicVendaItemBCP extends MicVendaProduto {
    private static final String CUPOM_FISCAL = "TP01";

    private static final String DEPOSITO_ENTREGA = "TP09";

    private static final String UNIDADE = "UN";

    private static final String PEDE_PRECO = "ENOP57";

    /**
     * Message key for the zero-price text. Both calculaPrecoUnitario overloads show it while
     * waiting for a keystroke, and processa shows it when the price used to derive quantity from
     * an informed total is zero. The text comes from MensagensPDV.getDescricao.
     */
    private static final String PRECO_ZERADO = "PDV78";

    /**
     * Message key displayed by processa when the item quantity is strictly greater than the
     * configured maximum quantity, just before the item is reset and 1 returned.
     */
    private static String MENSAGEM_ERRO_QUANT = "PDV87";

    /**
     * Message key shown when a variable-weight product arrives with a quantity greater than one,
     * before the pending item is reset and discarded.
     */
    private static final String QUANTIDADE_INVALIDA = "PDV69";

    /**
     * Second-line message key passed to control.esperaVolta together with a main message. processa
     * uses it for the printer item limit, the variable-weight quantity rule and the zero-price
     * divisor case, and each of these is followed by returning 1.
     */
    private static final String MENSAGEM_QTD_X_COD = "PDV07";

    /**
     * Calculo do preco unitario de Item. Soh eh chamado se o precoIntegracao
     * for zero
     */
    private final CSIBigDecimal calculaPrecoUnitario(Componente componente,
            Produto prod, ControladorPerifericos control,
            ParametrosInternacionalizacao inter) throws ExcecaoVolta,
            ExcecaoDadoInvalido, ExcecaoNaoLocal {
        // A Cesta with detailed units is priced as the sum of its components. Any other product
        // takes its own sale price, with a prompt on the operator display when that price is zero;
        // a ProdutoAgregado also prompts for each zero-priced sub-product. Sub-product prices are
        // never added to the result. A bad component raises ExcecaoNaoLocal with code
        // ITEM_CESTA_INVALIDO, which processa matches by that code. Display or keyboard failures
        // are reported as ERRO9 and surface as ExcecaoDadoInvalido, and the VOLTA key surfaces as
        // ExcecaoVolta.
        CSIDebug.println("MicVendaItemBCP::calculaPrecoUnitario");
        CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
        // Only a Cesta whose getDetalharUnidadesCupom is true is priced from its parts; any other
        // Cesta falls to the else branch and uses its own sale price. The basket's value discount
        // and percentage discount are read once here and applied to every component in the loop
        // below.
        if (prod instanceof Cesta
                && ((Cesta) prod).getDetalharUnidadesCupom()) {
            CSIBigDecimal precoCesta = prod.getPrecoVenda().getValor();
            CSIBigDecimal descontoPerCesta = ((Cesta) prod)
                    .getDescontoAcrescimoPercentual();
            CSIBigDecimal descontoValCesta = ((Cesta) prod)
                    .getDescontoAcrescimo();
            // Basket price minus its value discount; it is the base for turning that value
            // discount into a percentage inside the loop. Example: a basket priced 110.00 with a
            // value discount of 10.00 gives 100.00.
            CSIBigDecimal precoSemDescVal = precoCesta
                    .subtract(descontoValCesta);

            Enumeration prodsDescAcresc = ((Cesta) prod).getProdutos()
                    .elementos();
            while (prodsDescAcresc.hasMoreElements()) {

                ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc
                        .nextElement();
                CSIBigDecimal precoItem = prodDescAcresc.getProduto()
                        .getPrecoVenda().getValor();
               
                CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
                // descAcresc holds this component's per-unit adjustment and is later added to its
                // price, so its sign decides whether the price goes down or up. aux is reused for
                // each percentage turned into a fraction.
                CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
                CSIBigDecimal aux = CSIBigDecimal.getZero();

                // A component's own adjustment is its fixed value when that is nonzero. Otherwise
                // it is its percentage moved two decimal places left and applied to the unit
                // price, and it stays zero when both are zero. Example: value 0 and percentage 5
                // on a 20.00 price give 0.05 x 20.00 = 1.00.
                if (!prodDescAcresc.getDesconto().getValor().equals(
                        CSIBigDecimal.getZero())) {
                    descAcresc = prodDescAcresc.getDesconto().getValor();
                } else if (!prodDescAcresc.getDesconto().getValorPercentual()
                        .equals(CSIBigDecimal.getZero())) {

                    aux = prodDescAcresc.getDesconto().getValorPercentual()
                            .movePointLeft(2);
                    descAcresc = aux.multiply(precoItem, 2, 4);
                }

                // A nonzero basket value discount is first turned into a percentage of
                // precoSemDescVal and then applied to the component like a percentage. Example:
                // basket 110.00 with value 10.00 gives 10.00 x 100 / 100.00 = 10.00, so aux
                // becomes 0.10. It takes priority over the basket percentage, which is used only
                // when the value discount is zero.
                if (!descontoValCesta.equals(CSIBigDecimal.getZero())) {
                    CSIBigDecimal descValPerc = descontoValCesta.multiply(
                            CSIBigDecimal.getCem()).divide(precoSemDescVal, 2);
                    aux = descValPerc.movePointLeft(2);

                    // When the component already has its own adjustment, the basket fraction
                    // applies to the already-adjusted price, so the two compound. Example: price
                    // 20.00, own adjustment 1.00 and fraction 0.10 give 1.00 + 0.10 x 21.00 =
                    // 3.10; with no own adjustment the result would be 0.10 x 20.00 = 2.00.
                    if (!descAcresc.equals(CSIBigDecimal.getZero())) {
                        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                        descAcresc = descAcresc.add(aux.multiply(
                                precoItemTemp, 2, 4));
                    } else {
                        descAcresc = descAcresc.add(aux.multiply(precoItem, 2,
                                4));
                    }

                } else if (!descontoPerCesta.equals(CSIBigDecimal.getZero())) {
                    // Same compounding as the value case, but using the basket's stored percentage
                    // directly. Example: percentage 10 gives aux 0.10, so a 20.00 component with
                    // no own adjustment gets an adjustment of 2.00.
                    aux = descontoPerCesta.movePointLeft(2);
                    if (!descAcresc.equals(CSIBigDecimal.getZero())) {
                        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                        descAcresc = descAcresc.add(aux.multiply(
                                precoItemTemp, 2, 4));
                    } else {
                        descAcresc = descAcresc.add(aux.multiply(precoItem, 2,
                                4));
                    }
                }

                // A component with zero price or zero quantity aborts the whole basket, and the
                // components already summed are discarded with it. The error is reported as ERRO1,
                // and ExcecaoNaoLocal wraps an ExcecaoLocal carrying ITEM_CESTA_INVALIDO, the code
                // processa looks for before showing its message and waiting for VOLTA. A negative
                // price passes this equality test, unlike in the ProdutoTransacao overload.
                if (precoItem.equals(CSIBigDecimal.getZero())
                        || qtdeItem.equals(CSIBigDecimal.getZero())) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN
                            .getTransacao("Produto Inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO1");
                    throw new ExcecaoNaoLocal(new ExcecaoLocal(
                            "ITEM_CESTA_INVALIDO"));
                }

                // Each component adds quantity x (price + adjustment) to the running total, so the
                // result is the basket's unit price rebuilt from its parts. Example: quantity 2,
                // price 20.00 and adjustment 3.10 add 2 x 23.10 = 46.20. A second component of
                // quantity 1 at 5.00 with adjustment 0.50 brings the total to 51.70.
                precoUnitario = precoUnitario.add(qtdeItem.multiply(
                        precoItem.add(descAcresc), 2, 4));
            }
        } else {
            // A zero sale price starts a prompt loop that clears the operator display, shows the
            // PRECO_ZERADO text and reads one keyboard event. precoUnitario is not assigned inside
            // the loop, so the loop is left only by an exception. That is ExcecaoVolta when the
            // finishing key is VOLTA, or ExcecaoDadoInvalido after a display or keyboard failure.
            if (prod.getPrecoVenda().getValor().equals(CSIBigDecimal.getZero())) {
                precoUnitario = CSIBigDecimal.getZero();
                EventoTeclado ev;
                while (precoUnitario.equals(CSIBigDecimal
                        .getZero())) {
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperMonet(MensagensPDV
                                .getDescricao(PRECO_ZERADO), "");
                        // leDados is called with a one-element long array and its result is cast
                        // to EventoTeclado; only the finishing key of that event is inspected
                        // afterwards.
                        ev = (EventoTeclado) control
                                .leDados(new long[] { 1L });
                    } catch (ExcecaoNaoLocal e) {
                        // The peripheral failure is packaged by
                        // TransacaoErroPerifericos.getTransacao with the macro-operation state,
                        // this class name, the transaction number, the component number and the
                        // store code, then handed to trataExcecaoMic with a message code. Most
                        // error reports in this class use the same packaging. Here the code is
                        // ERRO9, and the failure is rethrown as ExcecaoDadoInvalido, which
                        // processa answers by resetting the item.
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        e, componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        throw new ExcecaoDadoInvalido();
                    }

                    // The finishing key is compared with "VOLTA" as a plain string, so any other
                    // key shows the prompt again.
                    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                        throw new ExcecaoVolta();
                    }
                }
            } else {
                // A nonzero sale price is returned as it is, with no basket or packaging
                // adjustment. processa applies the packaging multiple afterwards, except on its
                // variable-weight path.
                precoUnitario = prod.getPrecoVenda().getValor();
            }

            // For an aggregate product, each sub-product with a zero sale price triggers the same
            // prompt loop, one at a time in enumeration order, and sub-products that have a price
            // are skipped. The value returned is still the aggregate's own price found above.
            if (prod instanceof ProdutoAgregado) {
                Enumeration prods = ((ProdutoAgregado) prod).getProdutos()
                        .elementos();
                while (prods.hasMoreElements()) {
                    Produto subProd = (Produto) prods.nextElement();
                    if (subProd.getPrecoVenda().getValor().equals(
                            CSIBigDecimal.getZero())) {
                        CSIBigDecimal precoItem = CSIBigDecimal.getZero();
                        EventoTeclado ev;
                        while (precoItem.equals(CSIBigDecimal.getZero())) {
                            try {
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperMonet(
                                        MensagensPDV.getDescricao(PRECO_ZERADO),
                                        "");
                                ev = (EventoTeclado) control
                                        .leDados(new long[] { 1L });
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                        .getTransacao(
                                                "Erro ocorrido no Display ou Teclado",
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] { this.getClass()
                                                        .getName() },
                                                this
                                                        .getNumeroTransacao(componente),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                        .getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,
                                        "ERRO9");
                                throw new ExcecaoDadoInvalido();
                            }

                            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                                throw new ExcecaoVolta();
                            }
                        }
                    }
                }
            }
        }
        return precoUnitario;
    }

    /**
     * Calculo do preco unitario de Item da transacao.
     */
    private final CSIBigDecimal calculaPrecoUnitario(Componente componente,
            ProdutoTransacao prod, ControladorPerifericos control,
            ParametrosInternacionalizacao inter) throws ExcecaoVolta,
            ExcecaoDadoInvalido, ExcecaoNaoLocal {
        // Works like the Produto overload, but on a ProdutoTransacao. A detailed CestaTransacao is
        // rebuilt from its components without any basket-level discount, and getPrecoVenda is used
        // directly as a value. Zero-price handling and the aggregate sub-product prompts follow
        // the same loops, which are left only through ExcecaoVolta or ExcecaoDadoInvalido. No
        // debug line is printed here.
        CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
        if (prod instanceof CestaTransacao
                && ((CestaTransacao) prod).getDetalharUnidadesCupom()) {

            Enumeration prodsDescAcresc = ((CestaTransacao) prod).getProdutos()
                    .elementos();
            while (prodsDescAcresc.hasMoreElements()) {

                ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc
                        .nextElement();
                CSIBigDecimal precoItem = prodDescAcresc.getProduto()
                        .getPrecoVenda().getValor();
                CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
                CSIBigDecimal descAcresc;
                // The component adjustment is the fixed value when that is nonzero; otherwise it
                // is the percentage applied to the price, which gives zero when the percentage is
                // zero too. Example: percentage 10 on a 30.00 price gives 0.10 x 30.00 = 3.00.
                if (!prodDescAcresc.getDesconto().getValor().equals(
                        CSIBigDecimal.getZero()))
                    descAcresc = prodDescAcresc.getDesconto().getValor();
                else {
                    CSIBigDecimal aux = prodDescAcresc.getDesconto()
                            .getValorPercentual().movePointLeft(2);
                    descAcresc = aux.multiply(precoItem, 2, 4);
                }
                // Here lesserOrEquals rejects a negative component price as well as zero, and zero
                // quantity is rejected too. The report (ERRO1) and the ITEM_CESTA_INVALIDO
                // exception are the same as in the Produto overload.
                if (precoItem.lesserOrEquals(CSIBigDecimal.getZero())
                        || qtdeItem.equals(CSIBigDecimal.getZero())) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN
                            .getTransacao("Produto Inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO1");
                    throw new ExcecaoNaoLocal(new ExcecaoLocal(
                            "ITEM_CESTA_INVALIDO"));
                }
                // Example: quantity 3, price 30.00 and adjustment 3.00 add 3 x 33.00 = 99.00 to
                // the basket price.
                precoUnitario = precoUnitario.add(qtdeItem.multiply(
                        precoItem.add(descAcresc), 2, 4));
            }
        } else {
            // prod.getPrecoVenda() is already a CSIBigDecimal here, so it is compared with zero
            // directly rather than through getValor().
            if (prod.getPrecoVenda().equals(CSIBigDecimal.getZero())) {
                precoUnitario = CSIBigDecimal.getZero();
                EventoTeclado ev;
                while (precoUnitario.equals(CSIBigDecimal
                        .getZero())) {
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperMonet(MensagensPDV
                                .getDescricao(PRECO_ZERADO), "");
                        ev = (EventoTeclado) control
                                .leDados(new long[] { 1L });
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        e, componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        throw new ExcecaoDadoInvalido();
                    }

                    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                        throw new ExcecaoVolta();
                    }
                }
            } else {
                precoUnitario = prod.getPrecoVenda();
            }

            // Sub-products of a ProdutoAgregadoTransacao are still cast to Produto and read
            // through getPrecoVenda().getValor(), exactly as in the other overload.
            if (prod instanceof ProdutoAgregadoTransacao) {
                Enumeration prods = ((ProdutoAgregadoTransacao) prod)
                        .getProdutos().elementos();
                while (prods.hasMoreElements()) {
                    Produto subProd = (Produto) prods.nextElement();
                    if (subProd.getPrecoVenda().getValor().equals(
                            CSIBigDecimal.getZero())) {
                        CSIBigDecimal precoItem = CSIBigDecimal.getZero();
                        EventoTeclado ev;
                        while (precoItem.equals(CSIBigDecimal.getZero())) {
                            try {
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperMonet(
                                        MensagensPDV.getDescricao(PRECO_ZERADO),
                                        "");
                                ev = (EventoTeclado) control
                                        .leDados(new long[] { 1L });
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                        .getTransacao(
                                                "Erro ocorrido no Display ou Teclado",
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] { this.getClass()
                                                        .getName() },
                                                this
                                                        .getNumeroTransacao(componente),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                        .getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,
                                        "ERRO9");
                                throw new ExcecaoDadoInvalido();
                            }

                            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                                throw new ExcecaoVolta();
                            }
                        }
                    }
                }
            }
        }
        return precoUnitario;
    }

    public final int processa(Componente componente,
            EventoTransicaoEstado evento, 
            ParametroMacroOperacao macroOperacao) {
        // Configuration, peripherals and internationalization parameters are read up front. conf
        // supplies the label data type and is passed to pedePreco, and inter goes to
        // calculaPrecoUnitario and pedePreco.
        ConfComponente conf = componente.getConfiguracao();
        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();

        GerenciadorCMOS cmos = null;
        try {
            // All sale state lives in the CMOS manager returned by the peripherals. If that object
            // is not a GerenciadorCMOS, the cast failure is reported as ERRO18 and processa
            // returns 1 before any state is touched.
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        //Verifica se o perifierico atingiu o numero maximo de itens por cupom
        try {
            // The number of items already printed on the receipt is the CMOS event counter minus
            // the items that were only consulted, and reaching the printer's maximum blocks the
            // sale. Example: counter 32, 2 consulted and a maximum of 30 give 30 >= 30, so the
            // item is refused. A display or printer failure in this block is reported as ERRO2 and
            // also returns 1.
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

            //Verifica quantos itens ja foram impressos no cupom
            int contItensImpressos = cmos.getContadorEventoTransacao()
                    - cmos.getNumItensConsultados();

            //Caso a quantidade de itens ja impressos atinja o numero
            //maximo suportado pelo perifierico, sinaliza ao usuario
            if (contItensImpressos >= imp.getNumeroMaximoItensCupom()) {
                // esperaVolta shows PDV426 with the MENSAGEM_QTD_X_COD second line and the shared
                // mask. No CMOS field is reset on this path, so the pending item stays as it was
                // read.
                control.esperaVolta(MensagensPDV.getDescricao("PDV426"),
                        MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
                        "ZZZZZZZZZZZZZZ");
                return 1;
            }
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido no Display", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, this
                            .getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 1;
        }

        // These are local copies of the pending item. infProd carries the unit and total prices
        // and is written back at the end, while quantidade and prod come straight from CMOS.
        // Whether precoTotal or precoUnitario equals -1 later selects which of them drives the
        // pricing.
        InformacoesProduto infProd = cmos.getInformacoesProduto();
        CSIBigDecimal precoTotal = infProd.getPrecoTotal();
        CSIBigDecimal precoUnitario = infProd.getPrecoUnitario();
        CSIBigDecimal quantidade = cmos.getQuantidade();
        Produto prod = cmos.getProduto();

        CSIDebug
                .println("MicVendaItemBCP::processa - PRECOUNITARIO = "
                        + precoUnitario);
        CSIDebug
                .println("MicVendaItemBCP::processa - PRECOTOTAL = "
                        + precoTotal);
        CSIDebug
                .println("MicVendaItemBCP::processa - QUANTIDADE = "
                        + quantidade);
        CSIBigDecimal perc = CSIBigDecimal.getZero();

        try {
            // A variable-weight product is accepted only with a quantity of at most one. A greater
            // quantity shows QUANTIDADE_INVALIDA, reports a display failure as PDV176, resets the
            // item and returns 1. Example: quantity 2 on a weighed product is refused, while 1 or
            // 0.5 passes. ePesoVariavel can throw ExcecaoProdutoInconsistente, which the outer
            // catch handles.
            if (ePesoVariavel(prod, cmos)
                    && quantidade.greater(CSIBigDecimal.getUm())) {
                try {
                    control.limpaDisplay("Operador");
                    control.esperaVolta(MensagensPDV
                            .getDescricao(QUANTIDADE_INVALIDA), MensagensPDV
                            .getDescricao(MENSAGEM_QTD_X_COD),
                            "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                            "Quantidade Invalida", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, this
                                    .getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "PDV176");
                }
                try {
                    // This is the reset sequence used by almost every failure path. It sets the
                    // CMOS quantity back to 1, zeroes the unit and total prices on infProd and
                    // writes it back, zeroes the sale discount and clears the power-off display
                    // message, type and mask. prod = null changes only the local variable, not the
                    // product stored in CMOS. A CMOS failure during the reset is reported as
                    // ERRO3, and the method still returns 1.
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod = null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, this
                                    .getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                }
                return 1;
            }
        } catch (ExcecaoProdutoInconsistente e) {
            // An inconsistent product is reported as ERRO1, PDV174 is shown to the operator and
            // the item is reset. Display and CMOS failures along the way are reported but do not
            // stop the reset or change the result of 1.
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                    "Produto Inválido", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, this
                            .getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO1");
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV
                        .getDescricao("PDV174"), "ZZZZZZZZZZZZZZ");
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido no Display", ex,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                this.getNumeroTransacao(componente), componente
                                        .getConfiguracao()
                                        .getNumeroComponente(), componente
                                        .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO2");
            }
            prod = null;
            try {
                cmos.setQuantidade(CSIBigDecimal.getUm());
                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod = null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", ex, componente
                                .getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, this
                                .getNumeroTransacao(componente), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO3");
            }
            return 1;
        }

        String uf = "";
        try {
            // buscaUF must succeed before the tax rate can be looked up. On ExcecaoP2k, the
            // inherited transacaoErroGenerico and codigoMensagemGenerico are reported only when
            // both are non-null; the item is reset and 1 returned either way.
            uf = buscaUF(componente);
        } catch (ExcecaoP2k e) {
            if (transacaoErroGenerico != null && codigoMensagemGenerico != null) {
                componente.trataExcecaoMic(transacaoErroGenerico,
                        codigoMensagemGenerico);

            }
            try {
                cmos.setQuantidade(CSIBigDecimal.getUm());
                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod = null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", ex, componente
                                .getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, this
                                .getNumeroTransacao(componente), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
            }
            return 1;
        }

        try {
            // A tax figure or tax category failure from buscaPercentual ends the item with a reset
            // and a result of 1, and the category failure is reported with PDV175. The exception
            // is a Cesta with detailed units, for which processing continues with perc left at
            // zero.
            perc = super.buscaPercentual(prod, uf);
        } catch (ExcecaoFiguraFiscalInexistente e) {
            // The test is true for anything that is not a Cesta and for a Cesta without detailed
            // units. Only a detailed basket therefore survives a missing tax figure or category.
            if (!(prod instanceof Cesta)
                    || !((Cesta) prod).getDetalharUnidadesCupom()) {

                TransacaoErroRN
                        .getTransacao("Figura Fiscal Inválida",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                this.getNumeroTransacao(componente),
                                componente.getConfiguracao()
                                        .getNumeroComponente(), componente
                                        .getConfiguracao().getCodigoLoja());

                try {
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod = null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                }

                return 1;

            }
        } catch (ExcecaoCategoriaFiscalInvalida e) {

            if (!(prod instanceof Cesta)
                    || !((Cesta) prod).getDetalharUnidadesCupom()) {

                TransacaoErroRN transacaoErro = TransacaoErroRN
                        .getTransacao("Categoria Fiscal Inválida", e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                this.getNumeroTransacao(componente),
                                componente.getConfiguracao()
                                        .getNumeroComponente(), componente
                                        .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "PDV175");
                try {
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod = null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                }
                return 1;

            }
        }

        // Only procedencia "01" goes through pricing and validation. Any other procedencia keeps
        // the prices and quantity read from CMOS unchanged and goes straight to the counters and
        // totals. Inside, precoTotal and precoUnitario pick the branch: an informed total first,
        // then an informed unit price, and otherwise a unit price found here.
        if (cmos.getProcedenciaVenda().equals("01")) {
            // The divisor is the CMOS practised price when tipoVenda is 1 and the product's sale
            // price otherwise; any informed unit price is ignored on this branch. Example: total
            // 5.00 and unit price 2.00 give 5.00 / 2.00 = 2.500.
            if (!precoTotal.equals(new CSIBigDecimal("-1"))) {
                // Preco total ja informado: a quantidade eh obtida a partir do preco unitario
                if (cmos.getTipoVenda() == 1) {
                    precoUnitario = cmos.getPrecoPraticado();
                } else {
                    precoUnitario = prod.getPrecoVenda().getValor();
                }
                // A zero divisor is refused before dividing. ERRO24 is reported, PRECO_ZERADO is
                // shown through esperaVolta, the item is reset and 1 is returned.
                if (precoUnitario.equals(CSIBigDecimal.getZero())) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN
                            .getTransacao("Preço Inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO24");
                    try {
                        control.esperaVolta(MensagensPDV
                                .getDescricao(PRECO_ZERADO), MensagensPDV
                                .getDescricao(MENSAGEM_QTD_X_COD),
                                "ZZZZZZZZZZZZZZ");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        e, componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO9");
                    }
                    try {
                        cmos.setQuantidade(CSIBigDecimal.getUm());
                        infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                        infProd.setPrecoTotal(CSIBigDecimal.getZero());
                        cmos.setInformacoesProduto(infProd);
                        cmos.setDescontoVenda(CSIBigDecimal.getZero());
                        prod = null;
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na CMOS", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                    }
                    return 1;
                }
                // The quantity keeps three decimal places, so 10.00 / 4.00 gives 2.500. This
                // derived value, not the CMOS quantity, is what the maximum-quantity check and the
                // final write use.
                quantidade = precoTotal.divide(precoUnitario, 3, 4);
            } else if (!precoUnitario.equals(new CSIBigDecimal("-1"))) {
                // An informed unit price is accepted only when infProd.getStatus() is true.
                // Otherwise ERRO25 is reported, CONSIT02 is shown with TODAS_TECLAS, the item is
                // reset and 1 is returned.
                if (!infProd.getStatus()) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN
                            .getTransacao("Produto Inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass()
                                            .getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO25");

                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao("CONSIT02"),
                                "ZZZZZZZZZZZZZZ",
                                ConstantesComponentes.TODAS_TECLAS);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display", e,
                                        componente
                                                .getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                    }
                    try {
                        cmos.setQuantidade(CSIBigDecimal.getUm());
                        infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                        infProd.setPrecoTotal(CSIBigDecimal.getZero());
                        cmos.setInformacoesProduto(infProd);
                        cmos.setDescontoVenda(CSIBigDecimal.getZero());
                        prod = null;
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na CMOS", e,
                                        componente
                                                .getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                    }
                    return 1;
                }
                // The informed unit price is capped by a reference price: the practised price for
                // tipoVenda 1, otherwise the product's sale price. No cap applies when that
                // reference is zero. Example: informed 3.00 with reference 2.50 becomes 2.50, and
                // informed 2.00 with reference 2.50 stays 2.00.
                CSIBigDecimal prUnitario = CSIBigDecimal.getZero();
                if (cmos.getTipoVenda() == 1) {
                    prUnitario = cmos.getPrecoPraticado();
                } else {
                    prUnitario = prod.getPrecoVenda().getValor();
                }

                if (!prUnitario.equals(CSIBigDecimal.getZero())) {
                    if (precoUnitario.greater(prUnitario)) {
                        precoUnitario = prUnitario;
                    }
                }

                // The quantity is re-read from CMOS here. It is the same value loaded at the
                // start, because only the reset paths, which return at once, write it in between.
                quantidade = cmos.getQuantidade();

                // Verificando se existe quantidade múltipla cadastrada no produto
                precoUnitario = precoUnitario.multiply(
                        getQuantidadeMultiplaEmbalagem(infProd.getCodigoAutomacao(), prod), 2, 4);

                // The capped unit price is first multiplied by the packaging multiple, and the
                // total is then unit x quantity. Example: unit 2.50, multiple 6 and quantity 2
                // give a unit price of 15.00 and a total of 30.00.
                precoTotal = precoUnitario.multiply(quantidade, 2, 4); // precoUnitario
                // e o
                // precoUnitario
                // do
                // produto.
                try {
                    // For a variable-weight product, pedePreco asks for the total, which replaces
                    // the computed one, and the quantity is derived back from it. Example: an
                    // entered total of 7.50 over a unit price of 15.00 gives 0.500. If pedePreco
                    // fails with ExcecaoNaoLocal, the failure is reported as ERRO2 and the
                    // computed total is divided instead.
                    if (super.ePesoVariavel(prod, cmos)) {
                        try {
                            precoTotal = super.pedePreco(prod, conf, inter,
                                    control, cmos);
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao(
                                            "Erro ocorrido no Display", e,
                                            componente
                                                    .getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro,
                                    "ERRO2");
                        }
                        quantidade = precoTotal.divide(precoUnitario, 3,
                                4);
                    }
                } catch (ExcecaoProdutoInconsistente e) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN
                            .getTransacao("Produto Inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass()
                                            .getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO1");
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao("PDV174"),
                                "ZZZZZZZZZZZZZZ");
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display", ex,
                                        componente
                                                .getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                    }
                    // This reset only clears the power-off display fields and sets the quantity to
                    // 1; the prices on infProd and the sale discount are left as they were before
                    // returning 1.
                    prod = null;
                    try {
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                        cmos.setQuantidade(CSIBigDecimal.getUm());
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na CMOS", ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                    }
                    return 1;
                } catch (ExcecaoVolta e2) {
                    // An ExcecaoVolta here ends the item. The CMOS quantity is taken as an int.
                    // For 1, only PDV07 is shown; for any other value, the count followed by the
                    // ENOP20 text is shown and the full reset runs. ExcecaoNaoLocal and
                    // ExcecaoPerifericos from the display are both reported as ERRO2, and 1 is
                    // returned in every case.
                    int quant = cmos.getQuantidade().intValue();

                    try {
                        control.limpaDisplay("Operador");
                        if (quant == 1) {
                            control.imprimeDisplayOperador(MensagensPDV
                                    .getDescricao("PDV07"),
                                    "ZZZZZZZZZZZZZZ");
                        } else {
                            control
                                    .imprimeDisplayOperador(
                                            quant
                                                    + " "
                                                    + MensagensPDV
                                                            .getDescricao("ENOP20"),
                                            "ZZZZZZZZZZZZZZ");
                            control.getDisplay().getTexto();
                            try {
                                cmos.setQuantidade(CSIBigDecimal.getUm());
                                infProd
                                        .setPrecoUnitario(CSIBigDecimal.getZero());
                                infProd.setPrecoTotal(CSIBigDecimal
                                        .getZero());
                                cmos.setInformacoesProduto(infProd);
                                cmos.setDescontoVenda(CSIBigDecimal
                                        .getZero());
                                prod = null;
                                cmos.setMsgDiplayPowerOff(null);
                                cmos.setTipoMsgDiplayPowerOff(null);
                                cmos.setMascaraDiplayPowerOff(null);
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                        .getTransacao(
                                                "Erro ocorrido na CMOS", e,
                                                componente
                                                        .getEstadoMacroOperacao(),
                                                new String[] { this
                                                        .getClass().getName() },
                                                this
                                                        .getNumeroTransacao(componente),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                        .getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,
                                        "ERRO3");
                            }
                        }
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display", ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");

                    } catch (ExcecaoPerifericos ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display", ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    }
                    return 1;
                }

            } else {
                // Neither a unit price nor a total was informed. tipoVenda 1 takes the CMOS
                // practised price. Otherwise a nonzero integration price is used when tipoVenda is
                // 0, and in every other case calculaPrecoUnitario computes the price, possibly
                // prompting the operator. Example: tipoVenda 0 with an integration price of 4.90
                // uses 4.90 directly; with 0 it falls to the calculation.
                if (cmos.getTipoVenda() == 1) {
                    precoUnitario = cmos.getPrecoPraticado();
                } else {
                    try {
                        CSIBigDecimal precoIntegracao = cmos.getPrecoIntegracao();
                        if (cmos.getTipoVenda() == 0
                                && !precoIntegracao.equals(CSIBigDecimal.getZero())) {
                            CSIDebug.println("MicVendaItemBCP::processa - precoUnitario = precoIntegracao = " + 
                                    precoIntegracao);
                            precoUnitario = precoIntegracao;
                        } else {
                            CSIDebug.println("MicVendaItemBCP::processa - precoUnitario != precoIntegracao");
                            precoUnitario = calculaPrecoUnitario(componente,
                                    prod, control, inter);
                        }
                    } catch (ExcecaoDadoInvalido e) {
                        // ExcecaoDadoInvalido means calculaPrecoUnitario has already reported the
                        // peripheral failure as ERRO9, so only the reset runs here before
                        // returning 1.
                        try {
                            cmos.setQuantidade(CSIBigDecimal.getUm());
                            infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                            infProd.setPrecoTotal(CSIBigDecimal.getZero());
                            cmos.setInformacoesProduto(infProd);
                            cmos.setDescontoVenda(CSIBigDecimal.getZero());
                            prod = null;
                            cmos.setMsgDiplayPowerOff(null);
                            cmos.setTipoMsgDiplayPowerOff(null);
                            cmos.setMascaraDiplayPowerOff(null);
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido na CMOS", ex,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        }
                        return 1;
                    } catch (ExcecaoVolta e) {
                        // VOLTA during the price prompt cancels the item: PDV07 is shown, the item
                        // is reset and 1 is returned.
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV
                                    .getDescricao("PDV07"),
                                    "ZZZZZZZZZZZZZZ");
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display", ex,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro);
                        }
                        try {
                            cmos.setQuantidade(CSIBigDecimal.getUm());
                            infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                            infProd.setPrecoTotal(CSIBigDecimal.getZero());
                            cmos.setInformacoesProduto(infProd);
                            cmos.setDescontoVenda(CSIBigDecimal.getZero());
                            prod = null;
                            cmos.setMsgDiplayPowerOff(null);
                            cmos.setTipoMsgDiplayPowerOff(null);
                            cmos.setMascaraDiplayPowerOff(null);
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido na CMOS", ex,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        }
                        return 1;
                    } catch (ExcecaoNaoLocal e) {
                        // The failure is reported as an invalid product with ERRO1, and the
                        // wrapped ExcecaoLocal's message code decides what follows. For
                        // ITEM_CESTA_INVALIDO, its text is shown, the keyboard is read until
                        // VOLTA, PDV07 is shown, the item is reset and 1 is returned. For any
                        // other code nothing more happens here, and precoUnitario keeps its -1,
                        // which is rejected further down, normally by the non-positive price
                        // check.
                        TransacaoErroRN transacaoErro = TransacaoErroRN
                                .getTransacao("Produto Inválido",
                                        new ExcecaoObjetoInvalido(),
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this.getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO1");
                        String codigo = e.getExcecaoOriginal()
                                .getCodigoMensagem();

                        try {
                            if (codigo != null
                                    && codigo.equals("ITEM_CESTA_INVALIDO")) {
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperador(MensagensPDV
                                        .getDescricao(codigo),
                                        "ZZZZZZZZZZZZZZ");
                                // Keys other than VOLTA are read and ignored. Apart from VOLTA,
                                // the loop ends only on a keyboard failure, which lands in the
                                // catch below, is reported as ERRO2 and also resets the item.
                                boolean continua = true;
                                while (continua) {
                                    EventoTeclado evt = (EventoTeclado) control
                                            .leDados(new long[] { 1L });
                                    if (evt.getTeclaFinalizadora().equals(
                                            "VOLTA")) {
                                        continua = false;
                                        control.limpaDisplay("Operador");
                                        control
                                                .imprimeDisplayOperador(
                                                        MensagensPDV
                                                                .getDescricao("PDV07"),
                                                        "ZZZZZZZZZZZZZZ");
                                    }
                                }
                                try {
                                    cmos.setQuantidade(CSIBigDecimal.getUm());
                                    infProd
                                            .setPrecoUnitario(CSIBigDecimal.getZero());
                                    infProd.setPrecoTotal(CSIBigDecimal
                                            .getZero());
                                    cmos.setInformacoesProduto(infProd);
                                    cmos.setDescontoVenda(CSIBigDecimal
                                            .getZero());
                                    prod = null;
                                    cmos.setMsgDiplayPowerOff(null);
                                    cmos.setTipoMsgDiplayPowerOff(null);
                                    cmos.setMascaraDiplayPowerOff(null);
                                } catch (ExcecaoNaoLocal ex) {
                                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                            .getTransacao(
                                                    "Erro ocorrido na CMOS", ex,
                                                    componente
                                                            .getEstadoMacroOperacao(),
                                                    new String[] { this
                                                            .getClass().getName() },
                                                    this
                                                            .getNumeroTransacao(componente),
                                                    componente
                                                            .getConfiguracao()
                                                            .getNumeroComponente(),
                                                    componente.getConfiguracao()
                                                            .getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro1,
                                            "ERRO3");
                                }
                                return 1;
                            }
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display", ex,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                            try {
                                cmos.setQuantidade(CSIBigDecimal.getUm());
                                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                                cmos.setInformacoesProduto(infProd);
                                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                                prod = null;
                                cmos.setMsgDiplayPowerOff(null);
                                cmos.setTipoMsgDiplayPowerOff(null);
                                cmos.setMascaraDiplayPowerOff(null);
                            } catch (ExcecaoNaoLocal exc) {
                                TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos
                                        .getTransacao(
                                                "Erro ocorrido na CMOS", exc,
                                                componente
                                                        .getEstadoMacroOperacao(),
                                                new String[] { this.getClass()
                                                        .getName() },
                                                this
                                                        .getNumeroTransacao(componente),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                        .getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro2,
                                        "ERRO3");
                            }
                            return 1;
                        }
                    }
                }
                // Unless the configured label data type is "quantidade", a variable-weight product
                // gets its total from pedePreco and its quantity as total / unit, without the
                // packaging multiple. In every other case, including any label type of
                // "quantidade", the unit price is multiplied by the packaging multiple and the
                // total is unit x quantity. Example: unit 4.90, multiple 1 and quantity 3 give
                // 14.70.
                try {
                    if (!conf.getTipoDadoEtiqueta().equals("quantidade")) {
                        if (super.ePesoVariavel(prod, cmos)) {
                            try {
                                precoTotal = super.pedePreco(prod, conf, inter,
                                        control, cmos);
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                        .getTransacao(
                                                "Erro ocorrido no Display", e,
                                                componente
                                                        .getEstadoMacroOperacao(),
                                                new String[] { this.getClass()
                                                        .getName() },
                                                this
                                                        .getNumeroTransacao(componente),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                        .getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,
                                        "ERRO2");
                            }
                            // Example: an entered total of 9.80 over a unit price of 4.90 gives a
                            // quantity of 2.000. If pedePreco failed with ExcecaoNaoLocal, the
                            // incoming precoTotal, which is -1 on this branch, is divided instead,
                            // and the later non-positive check rejects the result.
                            quantidade = precoTotal.divide(precoUnitario, 3,
                                    4);
                        } else {
                            

                            // Verificando se existe quantidade múltipla cadastrada no produto
                            precoUnitario = precoUnitario.multiply(
                                    getQuantidadeMultiplaEmbalagem(infProd.getCodigoAutomacao(), prod), 2, 4);
                            
                            precoTotal = precoUnitario.multiply(quantidade, 2,
                                    4); //precoUnitario
                            // e o
                            // precoUnitario
                            // do
                            // produto.
                        }
                    } else {
                        

                        // Verificando se existe quantidade múltipla cadastrada no produto
                        precoUnitario = precoUnitario.multiply(
                                getQuantidadeMultiplaEmbalagem(infProd.getCodigoAutomacao(), prod), 2, 4);
                        
                        precoTotal = precoUnitario.multiply(quantidade, 2,
                                4); //precoUnitario
                        // e o
                        // precoUnitario
                        // do
                        // produto.
                    }
                } catch (ExcecaoProdutoInconsistente e) {
                    // An inconsistent product from ePesoVariavel is reported as ERRO1 with a newly
                    // built ExcecaoObjetoInvalido, followed by the full reset and a result of 1.
                    TransacaoErroRN transacaoErro = TransacaoErroRN
                            .getTransacao("Produto Inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO1");
                    try {
                        cmos.setQuantidade(CSIBigDecimal.getUm());
                        infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                        infProd.setPrecoTotal(CSIBigDecimal.getZero());
                        cmos.setInformacoesProduto(infProd);
                        cmos.setDescontoVenda(CSIBigDecimal.getZero());
                        prod = null;
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na CMOS", ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                    }
                    return 1;
                } catch (ExcecaoVolta e2) {
                    // VOLTA from this block ends the item. If clearing the display fails, ERRO2 is
                    // reported and the method returns at once without a reset. For quantity 1 only
                    // PDV07 is shown, with a reset only if that display fails. For any other
                    // quantity, the count with ENOP20 is shown and the item is reset. Every route
                    // returns 1.
                    int quant = cmos.getQuantidade().intValue();
                    try {
                        control.limpaDisplay("Operador");
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display", ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        return 1;
                    }
                    if (quant == 1) {
                        try {
                            control.imprimeDisplayOperador(MensagensPDV
                                    .getDescricao("PDV07"),
                                    "ZZZZZZZZZZZZZZ");
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display", ex,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            try {
                                cmos.setQuantidade(CSIBigDecimal.getUm());
                                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                                cmos.setInformacoesProduto(infProd);
                                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                                prod = null;
                                cmos.setMsgDiplayPowerOff(null);
                                cmos.setTipoMsgDiplayPowerOff(null);
                                cmos.setMascaraDiplayPowerOff(null);
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                        .getTransacao("Erro ocorrido na CMOS", e,
                                                componente
                                                        .getEstadoMacroOperacao(),
                                                new String[] { this.getClass()
                                                        .getName() },
                                                this
                                                        .getNumeroTransacao(componente),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                        .getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro1,
                                        "ERRO3");
                            }
                            return 1;
                        }
                    } else {
                        String txt = "";
                        try {
                            control.imprimeDisplayOperador(quant + " "
                                    + MensagensPDV.getDescricao("ENOP20"),
                                    "ZZZZZZZZZZZZZZ");
                            txt = control.getDisplay().getTexto();
                        } catch (ExcecaoPerifericos e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display", e,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display", e,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        }

                        try {
                            cmos.setQuantidade(CSIBigDecimal.getUm());
                            infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                            infProd.setPrecoTotal(CSIBigDecimal.getZero());
                            cmos.setInformacoesProduto(infProd);
                            cmos.setDescontoVenda(CSIBigDecimal.getZero());
                            prod = null;
                            cmos.setMsgDiplayPowerOff(null);
                            cmos.setTipoMsgDiplayPowerOff(null);
                            cmos.setMascaraDiplayPowerOff(null);
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido na CMOS", e,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            this
                                                    .getNumeroTransacao(componente),
                                            componente
                                                    .getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        }
                    }
                    return 1;
                }
            }
            // Items whose total is strictly above the configured valorItemMax are refused with
            // PDV70, reset, and 1 is returned. Example: with a maximum of 1000.00, a total of
            // 1000.00 passes and 1000.01 is refused.
            if (precoTotal.greater(componente.getConfiguracao()
                    .getValorItemMax())) {
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV
                            .getDescricao("PDV70"), "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido no Display", ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                }
                try {
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod = null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, this
                                    .getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                }
                return 1;
            }
            CSIBigDecimal quantMax = componente.getConfiguracao()
                    .getQuantidadeMax();
            // The same strict rule applies to quantity against quantidadeMax, using the derived
            // quantity where one was computed. With a maximum of 99, 99.000 passes and 99.500 is
            // refused with MENSAGEM_ERRO_QUANT.
            if (quantidade.greater(quantMax)) {
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV
                            .getDescricao(MENSAGEM_ERRO_QUANT),
                            "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido no Display", ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                }
                try {
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod = null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, this
                                    .getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                }
                return 1;
            }
            // This is the last guard on the priced item. A total or unit price of zero or below,
            // including a leftover -1, is reported as ERRO24, the item is reset and 1 is returned.
            // Only items that pass all three checks reach the counters.
            if ((precoTotal.lesserOrEquals(CSIBigDecimal.ZERO))
                    || (precoUnitario.lesserOrEquals(CSIBigDecimal.ZERO))) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                        "Preço Inválido", new ExcecaoPrecoInvalido(),
                        componente.getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, componente
                                .getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO24");
                try {
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod = null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, this
                                    .getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                }
                return 1;
            }
        }
        ConjuntoTotalOperador totais = null;
        TotalOperador tOperador = null;
        TotalOperacao tOperacao = null;
        // Counters are updated only after pricing has passed. The operator's totals set is read
        // from CMOS and searched with the operator key and the CMOS key differentiator. An
        // ExcecaoLocal escaping this block is reported as ERRO18 at the outer catch, resets the
        // item and returns 1.
        totais = cmos.getConjuntoTotalOperador();
        int diferenciador = cmos.getDiferenciadorChave();
        try {
            // tOperador is needed only by the procedencia "05" non-fiscal branch, but it is looked
            // up for every procedencia, so a failed lookup stops any item here.
            tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(),
                    diferenciador);
            // For procedencia "01", each registered item raises the CMOS item counter by one. A
            // CMOS failure is reported as ERRO3, but processing continues towards the final
            // totals.
            if (cmos.getProcedenciaVenda().equals("01")) {
                try {
                    cmos.setNumeroItens(cmos.getNumeroItens() + 1);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, this
                                    .getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                }
            } else if (cmos.getProcedenciaVenda().equals("05")) {
                // For procedencia "05", the item comes from the CMOS sales order, picked by
                // position from its ordered items using the CMOS item counter for that order. Any
                // procedencia other than "01" and "05" updates no counter.
                PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                int nroItem = cmos.getContadorItemPedidoVenda();
                ItemPedido item = (ItemPedido) pedidoVenda.getItens()
                        .elementosOrdenados().elementAt(nroItem);
                // An item with no delivery form, or with delivery code "RL", is counted on the
                // CMOS item counter like procedencia "01". Any other delivery form is counted in
                // the operator's VENDA_CUPOM_NAO_FISCAL total instead.
                if (item.getFormaEntrega() == null
                        || item.getFormaEntrega().getCodForma().equals("RL")) {
                    try {
                        cmos.setNumeroItens(cmos.getNumeroItens() + 1);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na CMOS", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this
                                                .getNumeroTransacao(componente),
                                        componente
                                                .getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                    }

                } else {
                    // The operation total is optional. When the operator has no
                    // VENDA_CUPOM_NAO_FISCAL entry the item count is skipped, but the totals set
                    // is still written back and precoTotal is still added to the CMOS non-fiscal
                    // total. Example: a non-fiscal total of 40.00 plus an item of 12.00 becomes
                    // 52.00.
                    tOperacao = tOperador
                            .buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
                    if (tOperacao != null) {
                        tOperacao.setNumeroItens(tOperacao.getNumeroItens() + 1);
                    }
                    // A failure to store the updated operator back into the totals set is ignored,
                    // and the set is then written to CMOS as it stands.
                    try {
                        totais.atualizaElemento(tOperador, diferenciador);
                    } catch (ExcecaoLocal e) {
                    }
                    try {
                        cmos.setConjuntoTotalOperador(totais);
                        cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(
                                precoTotal));
                    } catch (ExcecaoNaoLocal ex)

                    {
                        // A failure writing the totals or the non-fiscal amount is reported as
                        // ERRO3, after which the item is reset and 1 is returned.
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
                                componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        try {
                            cmos.setQuantidade(CSIBigDecimal.getUm());
                            infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                            infProd.setPrecoTotal(CSIBigDecimal.getZero());
                            cmos.setInformacoesProduto(infProd);
                            cmos.setDescontoVenda(CSIBigDecimal.getZero());
                            prod = null;
                            cmos.setMsgDiplayPowerOff(null);
                            cmos.setTipoMsgDiplayPowerOff(null);
                            cmos.setMascaraDiplayPowerOff(null);
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                        }
                        return 1;
                    }
                }
            }
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Dado inválido", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, this
                            .getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            try {
                cmos.setQuantidade(CSIBigDecimal.getUm());
                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod = null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", ex, componente
                                .getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, this
                                .getNumeroTransacao(componente), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO3");
            }
            return 1;
        }
        // The final prices go into infProd only now, after every check and counter update has
        // passed; infProd is then written to CMOS inside the try below.
        infProd.setPrecoUnitario(precoUnitario);
        infProd.setPrecoTotal(precoTotal);
        try {
            // The sale discount is per unit and counts only when it is positive. It is multiplied
            // by the quantity still stored in CMOS, which is read before setQuantidade below
            // overwrites it. Example: discount 0.50, CMOS quantity 3 and total 12.00 add 12.00 -
            // 1.50 = 10.50 to both the debt total and the sale value total.
            CSIBigDecimal desconto = CSIBigDecimal.getZero();
            if (cmos.getDescontoVenda() != null
                    && cmos.getDescontoVenda().greater(CSIBigDecimal.getZero())) {
                desconto = cmos.getDescontoVenda().multiply(cmos.getQuantidade());
            }
            cmos.setTotalDivida((cmos.getTotalDivida().add(
                    precoTotal.subtract(desconto))));
            cmos.setValorTotal((cmos.getValorTotal().add(precoTotal.subtract(desconto))));
            cmos.setInformacoesProduto(infProd);
            // The quantity is set to three decimals before it is stored and added to the running
            // item quantity. So 2.5 is stored as 2.500, and a running 1.000 becomes 3.500.
            quantidade = quantidade.setScale(3, 4);
            cmos.setQuantidade(quantidade);
            cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().add(
                    quantidade));
            // The product is written back last. A CMOS failure anywhere in this block is reported
            // as ERRO3 and returns 1 without the reset, so writes made before the failure stay in
            // CMOS.
            cmos.setProduto(prod);
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", ex, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, this
                            .getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
        return 0;
    }

    /**
     * Retorna a quantidade multipla de um produto, cadastrada na tabela de embalagem
     * @param codigoAutomacao
     * @param prod
     * @return quantidade
     */
    private CSIBigDecimal getQuantidadeMultiplaEmbalagem(String codigoAutomacao, Produto prod)
    {
        // Returns the packaging multiple for the given automation code. It defaults to 1 when
        // either argument is null, when the product has no sale packaging for that code, or when
        // the code lookup fails. The last character of codigoAutomacao is dropped before the
        // lookup, so "ABC1" is searched as "ABC". processa multiplies the unit price by the
        // result; for example, 2.50 with a multiple of 12 becomes 30.00.
        EmbalagemQuantidade embalagem = null;
        CSIBigDecimal quantidade = CSIBigDecimal.getUm();

        if(prod != null && codigoAutomacao != null)
            {
            try
            {
                // The trimmed code is wrapped in a ChaveString and searched among the product's
                // automation codes; the matching CodAutomacao then selects the sale packaging.
                CodAutomacao codAutomacao =
                prod.getCodigosAutomacao().busca(new ChaveString(codigoAutomacao.substring(0,codigoAutomacao.length()-1)));
                embalagem = prod.getEmbalagemVenda(codAutomacao);

                if (embalagem != null)
                    quantidade = embalagem.getQuantidade();
            }
            catch(ExcecaoObjetoInexistente e)
            {
            // A missing automation code is only printed to the error stream. The default multiple
            // of 1 is returned, so the price stays unscaled.
            e.printStackTrace();
            }
            }
        CSIDebug.println("MicVendaItem" +
                ":: getQuantidadeMultiplaEmbalagem() :: quantidade = "
                + quantidade);

        return quantidade;
    }
}
