/*
 * Applies a value discount to one item during an assisted sale. The operator types an amount,
 * which is checked against the item's unit price and the configured maximum discount. For
 * aggregated products, and for baskets detailed on the receipt, the discount is rebuilt part by
 * part, and the operator confirms the result when rounding changes it. The single method reads the
 * CMOS backup manager, the current product information and the quantity, loops on keyboard events
 * until the discount is stored or undone, and writes the results back to the CMOS and the product
 * information. Undoing lowers the item count in the operator totals and returns the display to the
 * quantity-times-code prompt. Peripheral and data errors go to the component's error handler and
 * end the method with code 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * Micro-operation with no instance state of its own. Every value lives in local variables or in
 * the CMOS and configuration objects reached through the component passed to processa.
 */
public class MicValorDescontoVendaAssistida extends MicroOperacao {
    /**
     * Message key passed to MensagensPDV.getDescricao for the first prompt, which asks for the
     * discount amount with a monetary mask.
     */
    private static final String VALOR_DESCONTO = "PDV26";

    /**
     * Message key for the adjustment prompt, shown when the discount rebuilt from the product's
     * parts differs from the typed one. The rebuilt value is appended to it, right-aligned.
     */
    private static final String AJUSTE_DESCONTO = "PDV179";

    /**
     * Message key for the prompt shown after the discount is undone, displayed with the mask
     * "ZZZZZZZZZZZZZZ".
     */
    private static final String MENSAGEM_QTD_X_COD = "PDV07";

    /**
     * Message key shown when the typed value cannot be parsed or falls outside the allowed range.
     * The loop then waits for another entry.
     */
    private static final String ERRO_VALOR = "PDV25";

    private static final String CUPOM_FISCAL = "TP01";

    /**
     * Runs the discount dialog. Returns 1 when a discount was stored, 0 when the operator undid it
     * (VOLTA, or refusing a rebuilt adjustment), and 2 after an error has been passed to
     * trataExcecaoMic with its error code. The loop repeats on invalid or non-positive values and
     * on any finalizer key other than ENTRA and VOLTA, so it ends only through one of these
     * outcomes. The CMOS must already hold the product, its information, the quantity and the
     * operator totals for the current item.
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Obtenção do controlador, utilizado para
        // acesso aos periféricos durante o processamento
        ControladorPerifericos control = componente.getPerifericos();
        // Obtenção da CMOS, que é o objeto responsável pela
        // obtenção dos backups do sistema
        GerenciadorCMOS cmos = null;

        try {
            // The peripherals controller returns the CMOS as a general type, and this operation
            // needs the point-of-sale manager. A wrong type is reported as invalid data (ERRO18)
            // before anything is shown to the operator.
            cmos = (GerenciadorCMOS) control.getCmos();

        } catch (ClassCastException e) {
            /** Tratamento da exceção. */
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            // Each error path in this method follows the same pattern. It builds a transaction of
            // the matching error type with the macro-operation state, this class name, the
            // transaction number, the component number and the store code. It hands that to
            // trataExcecaoMic with an error code and returns 2.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;
        }

        String sValor = "";
        boolean continua = true;
        boolean desfazTudo = false;
        int retorno = 0;
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();
        // Desconto máximo permitido
        CSIBigDecimal descParam = CSIBigDecimal.getZero();
        descParam = componente.getConfiguracao().getDescontoCupomMax();
        // Diminui uma potencia;
        descParam = inter.reduzPotenciaNum(descParam);

        // Product information, quantity and unit price are read once, before the loop. prUnitario
        // stays the pre-discount reference for every check and for the rebuild below, even after
        // setPrecoUnitario changes the product information at the end.
        InformacoesProduto infoProd = cmos.getInformacoesProduto();

        CSIBigDecimal quant = cmos.getQuantidade();

        CSIBigDecimal prUnitario = infoProd.getPrecoUnitario();

        try {

            // The display is cleared and the prompt shown with a monetary mask before the first
            // read. A display failure here ends with ERRO2.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperMonet(
                    MensagensPDV.getDescricao(VALOR_DESCONTO), "Z.ZZZ.ZZ9,99");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido no Display", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;

        }
        EventoTeclado eventoTeclado;

        // Each pass reads one keyboard event. continua is cleared only when a discount is stored,
        // VOLTA is pressed or an adjustment is refused, so any other key leads to another read.
        while (continua) {
            try {
                // leDados is called with the single code 1L and its result is cast to a keyboard
                // event. A read failure is reported as ERRO8.
                eventoTeclado = (EventoTeclado) control.leDados(new long[] {
                        1L, });
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido no Teclado", e, componente
                                .getEstadoMacroOperacao(), new String[] { getClass()
                                .getName() }, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                return 2;
            }

            if (eventoTeclado.getTeclaFinalizadora().equals(
                    "ENTRA")) {

                // Only ENTRA submits the typed text. It is converted with the internationalization
                // parameters and scaled with reduzPotenciaNum, like the configured maximum.
                sValor = eventoTeclado.getStringLida();

                CSIBigDecimal dValor = CSIBigDecimal.getZero();
                try {
                    dValor = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
                } catch (NumberFormatException e) {

                    try {
                        // On a parse failure the error message is shown and dValor is set to the
                        // unit price. That value fails the strict less-than check below, so the
                        // else branch shows the same error again and the loop waits for a new
                        // value. desfazTudo is not set.
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperMonet(MensagensPDV
                                .getDescricao(ERRO_VALOR),
                                "Z.ZZZ.ZZ9,99");
                        // Caso de erro no formato do número, vamos forçar o
                        // erro provocando um desfazer
                        dValor = prUnitario;

                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display", ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(), componente
                                                .getConfiguracao()
                                                .getCodigoLoja());
                        componente
                                .trataExcecaoMic(transacaoErro, "ERRO2");
                        return 2;
                    }
                }

                // Zero or negative values fall through with no message and no change, so the loop
                // simply reads again.
                if (dValor.greater(CSIBigDecimal.getZero())) {
                    // A value is accepted only if it is strictly below the unit price and not
                    // above the unit price times the maximum fraction (scale 2, rounding mode 4).
                    // With a unit price of 10.00 and a maximum of 0.30, 2.50 and 3.00 pass, while
                    // 3.01 and 10.00 do not.
                    if (dValor.lesser(prUnitario)
                            && dValor.lesserOrEquals(prUnitario
                                    .multiply(descParam, 2, 4))) {

                        try {
                            control.limpaDisplay("Operador");
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display", e,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { getClass().getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            return 2;
                        }

                        // The discount as a percentage of the unit price at scale 2, then moved
                        // two places left to a fraction. For example, 2.50 on 10.00 gives 25.00
                        // and then 0.25.
                        CSIBigDecimal descPerc = dValor.multiply(
                                CSIBigDecimal.getCem()).divide(
                                prUnitario, 2);

                        descPerc = descPerc.movePointLeft(2);
                        CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();

                        // The product comes from the CMOS. Only aggregated products and baskets
                        // flagged to detail their units on the receipt go through the rebuild. Any
                        // other product keeps the typed value unchanged.
                        Produto produto = cmos.getProduto();

                        // Precisa diferenciar a Cesta e o Produto Agregado
                        // CESTA - SIM
                        // Produto Agregado - NAO

                        if (produto instanceof ProdutoAgregado
                                || ((produto instanceof Cesta && ((Cesta) produto)
                                        .getDetalharUnidadesCupom()))) {

                            // Basket detailed on the receipt: the new unit price is rebuilt as the
                            // sum, over every basket item, of quantity times the item price. Each
                            // item price is adjusted by the item's own discount, then the basket
                            // discount, then the typed percentage.
                            if (produto instanceof Cesta
                                    && ((Cesta) produto)
                                            .getDetalharUnidadesCupom()) {
                                // O valor do item desconto é subtraido do preço
                                // do item anterior
                                // preço corrente = preço anterior - valor do
                                // item desconto

                                CSIBigDecimal dBuffer = prUnitario
                                        .subtract(dValor);
                                // Obtem o preco da cesta
                                CSIBigDecimal precoCesta = ((Preco) produto
                                        .getPrecoVenda()).getValor();

                                // Obtem o desconto percentual e valor
                                // cumulativo da cesta
                                CSIBigDecimal descontoPerCesta = ((Cesta) produto)
                                        .getDescontoAcrescimoPercentual();
                                CSIBigDecimal descontoValCesta = ((Cesta) produto)
                                        .getDescontoAcrescimo();
                                // precoSemDescVal is the basket price minus its value discount. It
                                // is the base on which a basket value discount is turned into a
                                // percentage for each item.
                                CSIBigDecimal precoSemDescVal = precoCesta
                                        .subtract(descontoValCesta);
                                // Inicia buscando o primeiro produto agregado
                                Enumeration prodsDescAcresc = ((Cesta) produto)
                                        .getProdutos().elementos();
                                ProdutoDescontoAcrescimo prodDescAcresc;

                                // Items come from the basket's product list as
                                // ProdutoDescontoAcrescimo entries, each carrying its own product,
                                // quantity and discount.
                                while (prodsDescAcresc.hasMoreElements()) {
                                    prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc
                                            .nextElement();
                                    CSIBigDecimal precoItem = ((Preco) prodDescAcresc
                                            .getProduto().getPrecoVenda())
                                            .getValor();
                                    CSIBigDecimal qtdeItem = prodDescAcresc
                                            .getQtde();
                                    // Carrega, eventualmente, o desconto do
                                    // innerList
                                    CSIBigDecimal descAcresc = CSIBigDecimal
                                            .getZero();
                                    CSIBigDecimal aux = CSIBigDecimal.getZero();
                                    // The item's own adjustment is its value when nonzero,
                                    // otherwise its percentage times the item price, and zero when
                                    // both are zero. The amount is later added to the item price,
                                    // so its sign decides whether it lowers or raises the price.
                                    if (!prodDescAcresc.getDesconto()
                                            .getValor().equals(
                                                    CSIBigDecimal.getZero())) {
                                        // Obtem do descontoAcrescimo do innerList
                                        // O desconto é subtraido do preco do item
                                        descAcresc = prodDescAcresc
                                                .getDesconto().getValor();
                                    } else if (!prodDescAcresc.getDesconto()
                                            .getValorPercentual().equals(
                                                    CSIBigDecimal.getZero())) {
                                        // Calcula o desconto percentual
                                        aux = prodDescAcresc.getDesconto()
                                                .getValorPercentual()
                                                .movePointLeft(2);
                                        // O desconto é subtraido do preco do item
                                        descAcresc = aux.multiply(precoItem, 2,
                                                                  4);
                                    }
                                    // A basket value discount takes precedence over a basket
                                    // percentage. It is converted to a percentage of
                                    // precoSemDescVal: 2.00 on a base of 20.00 gives 10.00, then
                                    // 0.10.
                                    if (!descontoValCesta
                                            .equals(CSIBigDecimal.getZero())) {
                                        // Calcula o desconto percentual
                                        CSIBigDecimal descValPerc = descontoValCesta
                                                .multiply(CSIBigDecimal
                                                        .getCem()).divide(
                                                        precoSemDescVal, 2);
                                        aux = descValPerc.movePointLeft(2);
                                        // Adjustments compound. When the running amount is
                                        // nonzero, the next percentage is taken of precoItem plus
                                        // that amount, not of the bare price.
                                        if (!descAcresc
                                                .equals(CSIBigDecimal.getZero())) {
                                            CSIBigDecimal precoItemTemp = precoItem
                                                    .add(descAcresc);
                                            descAcresc = descAcresc.add(aux
                                                    .multiply(precoItemTemp, 2, 4));
                                        } else {

                                            descAcresc = descAcresc.add(aux
                                                    .multiply(precoItem, 2, 4));
                                        }
                                    } else if (!descontoPerCesta
                                            .equals(CSIBigDecimal.getZero())) {
                                        // Obtem o desconto do Produto Agregado da
                                        // Cesta
                                        aux = descontoPerCesta.movePointLeft(2);
                                        if (!descAcresc
                                                .equals(CSIBigDecimal.getZero())) {
                                            // O desconto parcial foi somado
                                            // anteriormente
                                            CSIBigDecimal precoItemTemp = precoItem
                                                    .add(descAcresc);
                                            descAcresc = descAcresc.add(aux
                                                    .multiply(precoItemTemp, 2, 4));
                                        } else {
                                            descAcresc = descAcresc.add(aux
                                                    .multiply(precoItem, 2, 4));
                                        }
                                    }
                                    // Aplica o desconto da cesta com relacao
                                    // ao desconto do produto agregado

                                    aux = descPerc.negative();

                                    // The typed fraction is negated and applied last, on top of
                                    // the earlier adjustments. An item priced 4.00 with no other
                                    // adjustment and a fraction of 0.25 gets -1.00, so it counts
                                    // as 3.00 per unit.
                                    if (!descAcresc
                                            .equals(CSIBigDecimal.getZero())) {
                                        // O desconto parcial foi somado
                                        // anteriormente

                                        CSIBigDecimal precoItemTemp = precoItem
                                                .add(descAcresc);
                                        descAcresc = descAcresc.add(aux
                                                .multiply(precoItemTemp, 2, 4));
                                    } else {
                                        descAcresc = descAcresc.add(aux
                                                .multiply(precoItem, 2, 4));
                                    }

                                    // A zero price or zero quantity in any basket item stops the
                                    // whole operation with ERRO1 and code 2, even if earlier items
                                    // were already summed. Nothing has been written to the CMOS at
                                    // that point.
                                    if (precoItem
                                            .equals(CSIBigDecimal.getZero())
                                            || qtdeItem
                                                    .equals(CSIBigDecimal.getZero())) {

                                        TransacaoErroRN transacaoErro = TransacaoErroRN
                                                .getTransacao(
                                                        "Produto Inválido",
                                                        new ExcecaoObjetoInvalido(),
                                                        componente
                                                                .getEstadoMacroOperacao(),
                                                        new String[] { getClass()
                                                                .getName() },
                                                        getNumeroTransacao(componente),
                                                        componente
                                                                .getConfiguracao()
                                                                .getNumeroComponente(),
                                                        componente
                                                                .getConfiguracao()
                                                                .getCodigoLoja());
                                        componente.trataExcecaoMic(
                                                transacaoErro, "ERRO1");
                                        return 2;
                                    } else {
                                        // Continuing the example, two units at 3.00 add 6.00. If
                                        // that is the only item of a basket priced 8.00 and 2.00
                                        // was typed, the rebuilt price is 6.00 and the discount
                                        // comes back as exactly 2.00, with no adjustment prompt.
                                        precoUnitario = precoUnitario
                                                .add(qtdeItem.multiply(precoItem
                                                        .add(descAcresc), 2, 4));
                                    }
                                }
                            } else {
                                // Aplica o desconto nos ProdutosAgregados
                                descPerc = CSIBigDecimal.getUm().subtract(descPerc);
                                // Aggregated-product path: the fraction has just become the share
                                // that stays payable (0.25 becomes 0.75). It is applied separately
                                // to each aggregated product and to the rest of the parent price,
                                // rounding each part at scale 2.
                                CSIBigDecimal precoPai = ((Preco) ((ProdutoAgregado) produto)
                                        .getPrecoVenda()).getValor();
                                // Produtos Agregados
                                CSIBigDecimal precoAgregado = CSIBigDecimal
                                        .getZero();
                                // Acumulador de precos dos Agregados
                                CSIBigDecimal precoAgregados = CSIBigDecimal
                                        .getZero();
                                Produto prodAgreg = null;

                                // Each aggregated product's price times the remaining share is
                                // added to the new unit price. Its undiscounted price is also
                                // accumulated so it can be removed from the parent price
                                // afterwards.
                                for (Enumeration e = ((ProdutoAgregado) produto)
                                        .consultaProduto(); e.hasMoreElements();) {
                                    prodAgreg = (Produto) e.nextElement();
                                    precoAgregado = ((Preco) prodAgreg
                                            .getPrecoVenda()).getValor();
                                    precoUnitario = precoUnitario.add(precoAgregado
                                            .multiply(descPerc, 2, 4));
                                    precoAgregados = precoAgregados
                                            .add(precoAgregado);
                                }
                                // Obtem o preço do produto,subtrai acumulado
                                // agregados e aplica desconto

                                precoPai = precoPai.subtract(precoAgregados);
                                // The parent keeps only its own part: its price minus the
                                // aggregated prices. For a parent at 10.00 with parts at 3.00 and
                                // 2.00 and a share of 0.75, the parts give 2.25 and 1.50, and the
                                // remaining 5.00 gives 3.75, for a total of 7.50.
                                precoUnitario = precoUnitario.add(precoPai
                                        .multiply(descPerc, 2, 4));
                            }
                            // The effective discount is what the rebuilt price takes off the
                            // original unit price. In the example above, 10.00 minus 7.50 gives
                            // 2.50, so a typed 2.50 needs no confirmation; per-part rounding can
                            // make the two differ.
                            CSIBigDecimal dValorTemp = prUnitario
                                    .subtract(precoUnitario);
                            if (!dValor.equals(dValorTemp)) {
                                try {
                                    control.limpaDisplay("Operador");

                                    int colunas = control.getDisplay().getNumColunas();
                                    String valorString = dValorTemp.toString();
                                    // ajusta valor?
                                    String msg = MensagensPDV.getDescricao(AJUSTE_DESCONTO);
                                    // The adjustment message is padded with spaces so the rebuilt
                                    // value ends at the display's last column. When message and
                                    // value are already as wide as the display or wider, espacos
                                    // is not positive and no padding is added.
                                    int espacos = colunas - msg.length()
                                            - valorString.length();
                                    for (int i = 0; i < espacos; i++) {
                                        msg += " ";
                                    }
                                    msg += valorString;
                                    // Only ENTRA and VOLTA are offered on this prompt. The answer
                                    // is read into the same event variable the main loop uses, and
                                    // a display or keyboard failure is reported as ERRO9.
                                    control.imprimeDisplayOperador(msg,
                                            "",
                                            new String[] {
                                                    "ENTRA",
                                                    "VOLTA" });
                                    // O operador Aceita o Valor(diferente do
                                    // calculado ) ou Cancelar o ajuste
                                    eventoTeclado = (EventoTeclado) control
                                            .leDados(new long[] { 1L, });

                                } catch (ExcecaoNaoLocal e) {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                            .getTransacao(
                                                    "Erro ocorrido no Display ou Teclado",
                                                    e,
                                                    componente
                                                            .getEstadoMacroOperacao(),
                                                    new String[] { getClass()
                                                            .getName() },
                                                    getNumeroTransacao(componente),
                                                    componente.getConfiguracao()
                                                            .getNumeroComponente(),
                                                    componente.getConfiguracao()
                                                            .getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro,
                                            "ERRO9");
                                    return 2;
                                }

                                // Qualquer outra tecla finalizadora desfaz
                                if (eventoTeclado.getTeclaFinalizadora()
                                        .equals("ENTRA")) {
                                    // ENTRA adopts the rebuilt discount in place of the typed one.
                                    // Any other finalizer undoes the whole item discount and ends
                                    // the loop.
                                    desfazTudo = false;
                                    dValor = dValorTemp;
                                } else {
                                    desfazTudo = true;
                                    continua = false;

                                }
                            }
                        }

                        // Skipped when the adjustment was refused. Otherwise the per-unit discount
                        // is stored and its total over the item quantity comes off both running
                        // totals: 2.50 times a quantity of 3 removes 7.50.
                        if (!desfazTudo) {
                            try {
                                cmos.setDescontoVenda(dValor);

                                CSIBigDecimal descontoTotal = dValor.multiply(quant,
                                                                              2, 4);
                                cmos.setTotalDivida(cmos.getTotalDivida()
                                        .subtract(descontoTotal));
                                cmos.setValorTotal(cmos.getValorTotal().subtract(
                                        descontoTotal));
                            } catch (ExcecaoNaoLocal e) {
                                // A failure while writing these CMOS values is reported with ERRO2
                                // and code 2. Writes already done in this block are not reverted
                                // here.
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                        .getTransacao("Erro ocorrido no Display",
                                                e,
                                                componente
                                                        .getEstadoMacroOperacao(),
                                                new String[] { getClass()
                                                        .getName() },
                                                getNumeroTransacao(componente),
                                                componente.getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                        .getCodigoLoja());
                                componente
                                        .trataExcecaoMic(transacaoErro, "ERRO2");
                                return 2;
                            }

                            // The product information gets the discounted unit price. The total
                            // price is only re-set to scale 2 with rounding mode 4 and is not
                            // recalculated here.
                            CSIBigDecimal prUnitarioDes = prUnitario
                                    .subtract(dValor);
                            
                            CSIBigDecimal precoTotal = infoProd.getPrecoTotal();
                            precoTotal = precoTotal.setScale(2, 4);
                            
                            
                            // Atualiza o preco unitario do produto
                            infoProd.setPrecoUnitario(prUnitarioDes);
                            infoProd.setPrecoTotal(precoTotal);

                            // Storing the discount ends the loop with code 1.
                            continua = false;
                            retorno = 1;
                        }
                        
                    } else {
                        // Out-of-range value: the error message replaces the prompt and the loop
                        // waits for a new entry, with nothing changed.
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperMonet(MensagensPDV
                                    .getDescricao(ERRO_VALOR),
                                    "Z.ZZZ.ZZ9,99");
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido no Display", e,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { getClass().getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            return 2;

                        }
                    }

                }

            } else if (eventoTeclado.getTeclaFinalizadora().equals(
                    "VOLTA")) {

                // VOLTA at the value prompt undoes the item discount the same way as refusing an
                // adjustment.
                desfazTudo = true;
                continua = false;
            }

            // Undo path, entered from VOLTA or a refused adjustment. retorno is still 0 here,
            // because it becomes 1 only when a discount is stored, and that path leaves desfazTudo
            // false. So this path ends the method with 0 unless an error returns 2 first.
            if (desfazTudo) {

                // Obtendo o estado da maquina de operacao
                int vendeu = cmos.getUltimaTransVenda();
                if (vendeu < 0) {
                    retorno = 0;
                }
                Produto prod = cmos.getProduto();
                if (prod instanceof ProdutoAgregado) {
                    retorno = 0;
                }
                long contador = cmos.getContadorEventoTransacao();

                CSIBigDecimal precoTotal = infoProd.getPrecoTotal();

                CSIBigDecimal veqtd = cmos.getQuantidade();

                ConjuntoTotalOperador totais = null;
                TotalOperador tOperador = null;
                TotalOperacao tOperacao = null;

                int diferenciador = cmos.getDiferenciadorChave();

                try {

                    // The operator's totals are found by the operator key plus the CMOS key
                    // differentiator. The item counter of the non-fiscal receipt sale total is
                    // then lowered by one. An ExcecaoLocal from these steps is reported as ERRO18.
                    totais = cmos.getConjuntoTotalOperador();

                    tOperador = totais.buscaOtimizada(cmos
                            .getOperador().getChave(), diferenciador);
                    tOperacao = tOperador
                            .buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");

                    tOperacao.setNumeroItens(tOperacao.getNumeroItens() - 1);

                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                            .getTransacao("Dado inválido", e, componente
                                    .getEstadoMacroOperacao(), new String[] { getClass()
                                    .getName() }, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 2;
                }

                try {
                    // An ExcecaoLocal while storing the updated operator total back into the set
                    // is ignored, and the set is still written to the CMOS below.
                    totais.atualizaElemento(tOperador, diferenciador);
                } catch (ExcecaoLocal e) {
                	
                }

                try {

                    cmos.setConjuntoTotalOperador(totais);
                    // The item quantity is subtracted from the quantity counter before the
                    // quantity is reset to 1; reversing these two calls would subtract 1 instead.
                    // The power-off display message, type and mask and the last product
                    // information are cleared, and the product information is written back.
                    cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade()
                            .subtract(cmos.getQuantidade()));
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                    cmos.setInformacoesProduto(infoProd);
                    cmos.setInformacoesUltimoProduto(null);

                } catch (ExcecaoNaoLocal e) {
                    // A failure while writing the CMOS during the undo is reported as ERRO3 and
                    // ends with code 2, leaving any earlier writes in place.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { getClass()
                                    .getName() }, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }

                try {
                    control.limpaDisplay("Operador");
                    // The display returns to the quantity-times-code prompt with its numeric mask,
                    // and the loop ends because continua is already false.
                    control.imprimeDisplayOperador(
                            MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
                            "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido no Display", e, componente
                                    .getEstadoMacroOperacao(), new String[] { getClass()
                                    .getName() }, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }

            }

        }

        // 0 after an undo, 1 after a stored discount; every error path has already returned 2.
        return retorno;

    }

}
