/*
 * Adds one sold item to the sale state held in the GerenciadorCMOS. processa starts from the
 * product, quantity and preliminary prices that earlier steps left in the CMOS and settles the
 * unit price. Sources tried include a per-store multiple-EAN table, the CMOS practiced price,
 * MicPreco's price for the movement date, the validity table, operator entry and a Codigo22
 * barcode. From that price it derives the quantity or the total, applies the per-item limits and
 * adds the net amount to the debt, total and payment sums. Refused or abandoned items return 1,
 * usually after limpaInformacoesProdutoCmos zeroes the item data and resets the quantity to one;
 * an accepted item returns 0. Every operator prompt uses the same loop: clear the display, show a
 * message, read a key event, then act on ENTRA or turn VOLTA into ExcecaoVolta.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemDesistenciaCPFNFCe;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemValorMaximo;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.clientes.AnalisadorClientes;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.Codigo22;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.tiposGerais.Chave;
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
import com.fensaro.oper.MicPreco;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Micro-operação de inclusão de um item na venda: calcula o preço unitário, o preço total e a quantidade
 * do produto e atualiza os totais na CMOS.
 *
 * @see com.fensaro.components.Componente
 * @see com.fensaro.components.cmos.pos.GerenciadorCMOS
 */
public class MicVendaItem extends MicVendaProduto {
    protected static final String CUPOM_FISCAL = "TP01";
    protected static final String DEPOSITO_ENTREGA = "TP09";
    protected static final String UNIDADE = "UN";
    /**
     * Message key for the unit-price prompt. calculaPrecoUnitario and pedePrecoUnitario both show
     * it with the monetary mask Z.ZZZ.ZZ9,99.
     */
    protected static final String PEDE_PRECO = "ENOP57";
    /**
     * Message key shown on the first display line when the unit price resolved for a known total
     * is zero. The second line is chosen by the current state.
     */
    protected static final String PRECO_ZERADO = "PDV78";
    /**
     * Message key shown when the item quantity is above ConfComponente.getQuantidadeMax.
     */
    protected static String MENSAGEM_ERRO_QUANT = "PDV87";
    protected static final String QUANTIDADE_INVALIDA = "PDV69";
    /**
     * Second-line message key used on aborts in any state other than TROCA and CONSULTA_VENDA,
     * which use PDV476 and PDV121 instead.
     */
    protected static final String MENSAGEM_QTD_X_COD = "PDV07";
    protected static final String ERRO_ACESSO_BD_VIGENCIA = "PDV873";
    /**
     * Name of the general parameter whose value becomes the unit price in the order-cancellation
     * flow of pedePrecoUnitario. When the parameter is absent, 0.10 is used.
     */
    private final String VALOR_MINIMO = "VALOR_MINIMO_PRODUTO_PREMIO";
    /**
     * Name of the general parameter that enables the per-store multiple-EAN price lookup. Its
     * value is lowercased and trimmed, then compared with true.
     */
    protected static final String BUSCAR_MULTIPLO_EAN = "BUSCAR_MULTIPLO_EAN";
    /**
     * Serves twice: as the error code handed to trataExcecaoMic when a price is rejected, and as
     * the message key shown when a typed override price is refused.
     */
    protected static final String PRECO_INVALIDO = "ERRO24";

    /**
     * Works out the unit price when the CMOS carries neither a total nor a unit price (both -1)
     * and the sale type is not 1. Baskets that detail their units sum their components; other
     * products use the price from MicPreco, or ask the operator when the registered price is zero.
     * After that, zero-priced components of an aggregate product are priced by the operator.
     * VOLTA, or a ban on typing, raises ExcecaoVolta. Display or keyboard failures raise
     * ExcecaoDadoInvalido, and an invalid basket component raises ExcecaoNaoLocal carrying
     * ITEM_CESTA_INVALIDO.
     */
    protected CSIBigDecimal calculaPrecoUnitario(Componente componente, Produto prod, ControladorPerifericos control, ParametrosInternacionalizacao inter)
            throws ExcecaoVolta, ExcecaoDadoInvalido, ExcecaoNaoLocal {

        CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;

        // Only baskets flagged to detail their units on the receipt are priced from their
        // components. Every other basket falls to the plain path in the else branch, like any
        // product.
        if (prod instanceof Cesta && ((Cesta) prod).getDetalharUnidadesCupom()) {

            CSIBigDecimal precoCesta = prod.getPrecoVenda().getValor();
            CSIBigDecimal descontoPerCesta = ((Cesta) prod).getDescontoAcrescimoPercentual();
            CSIBigDecimal descontoValCesta = ((Cesta) prod).getDescontoAcrescimo();
            // precoSemDescVal takes the value adjustment back out of the basket price. With
            // precoCesta 90.00 and descontoValCesta -10.00 it is 100.00, the base against which
            // the value adjustment is turned into a percentage.
            CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);

            // Each component contributes quantity times its own price plus its adjusted amount.
            // The sum over all components becomes the basket's unit price.
            Enumeration prodsDescAcresc = ((Cesta) prod).getProdutos().elementos();
            while (prodsDescAcresc.hasMoreElements()) {
                ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc.nextElement();
                CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();
                CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
                // descAcresc is added to the item price further down, so a discount only lowers
                // the price when it is stored as a negative value. A value adjustment on the
                // component takes precedence over a percentage one, and only one of the two is
                // used.
                CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
                CSIBigDecimal aux = CSIBigDecimal.ZERO;
                if (!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.ZERO)) {
                    descAcresc = prodDescAcresc.getDesconto().getValor();
                } else if (!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.ZERO)) {
                    // movePointLeft(2) turns the percentage into a fraction. A percentage of -10
                    // becomes -0.10, and on a component price of 10.00 the adjustment comes out as
                    // -1.00.
                    aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
                    descAcresc = aux.multiply(precoItem, 2, 4);
                }

                // A basket value adjustment is spread over the components as a percentage of the
                // unadjusted basket price. A percentage adjustment on the basket is used only when
                // the value adjustment is zero.
                if (!descontoValCesta.equals(CSIBigDecimal.ZERO)) {
                    /*
                     * Calcula o percentual do desconto em valor da cesta em relação ao preço da cesta sem esse desconto
                     * */
                    CSIBigDecimal descValPerc = ((descontoValCesta.multiply(CSIBigDecimal.getCem())).divide(precoSemDescVal, 2));
                    aux = descValPerc.movePointLeft(2);

                    /*
                     * O percentual de desconto foi aplicado somado ao valor com desconto
                     * */
                    if (!descAcresc.equals(CSIBigDecimal.ZERO)) {
                        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                        descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
                    } else {
                        descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
                    }
                } else if (!descontoPerCesta.equals(CSIBigDecimal.ZERO)) {
                    /*
                     * O percentual de desconto da cesta foi aplicado somado ao desconto do produto
                     * */
                    aux = descontoPerCesta.movePointLeft(2);
                    // Same compounding as in the value case. A basket percentage of -5 gives the
                    // fraction -0.05; with price 10.00 and component adjustment -1.00 the
                    // adjustment becomes -1.00 + (-0.05 × 9.00) = -1.45.
                    if (!descAcresc.equals(CSIBigDecimal.ZERO)) {
                        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                        descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
                    } else {
                        descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
                    }
                }
                // A component with zero price or zero quantity invalidates the whole basket. The
                // error is logged with ERRO1, and ExcecaoNaoLocal carries the code
                // ITEM_CESTA_INVALIDO, which processa checks so it can show the matching message
                // and wait for VOLTA.
                if (precoItem.equals(CSIBigDecimal.ZERO) || qtdeItem.equals(CSIBigDecimal.ZERO)) {
                    TransacaoErroRN transacaoErro;
                    transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro, "ERRO1");
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("ITEM_CESTA_INVALIDO"));
                }
                // Adds quantity × adjusted price to the running total. With quantity 2 and price
                // 10.00 adjusted by -1.45 the term is 2 × 8.55 = 17.10.
                precoUnitario = precoUnitario.add((qtdeItem.multiply(precoItem.add(descAcresc), 2, 4)));
            }
        } else {
            //obtem o preço
            if ((prod.getPrecoVenda().getValor()).equals(CSIBigDecimal.ZERO)) {

                // A zero registered price leads to operator entry only when the validity table is
                // off. With USA_CADASTRO_VIGENCIA true nothing is asked here and zero is written
                // back to the product; processa then tries the validity price and prompts through
                // pedePrecoUnitario if the result is still zero.
                boolean usaVigencia = ParametrosGeraisPDV.getDescricao("USA_CADASTRO_VIGENCIA").trim().equalsIgnoreCase("true");
                boolean permiteDigPreco = ParametrosGeraisPDV.getDescricao("PERMITE_DIG_PRECO").equals("true");
                CSIDebug.println("MicVendaItem :: calculaPrecoUnitario() :: permiteDigPreco = " + permiteDigPreco);

                if (!usaVigencia) {
                    // Without PERMITE_DIG_PRECO (exact text true) the operator can only
                    // acknowledge the PDV541 message, and the item is abandoned through
                    // ExcecaoVolta.
                    if (!permiteDigPreco) {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV541"), "", "");
                        throw new ExcecaoVolta();
                    } else {
                        precoUnitario = CSIBigDecimal.ZERO;
                        CSIBigDecimal precoAux = CSIBigDecimal.ZERO;
                        EventoTeclado ev;
                        // Repeats until a positive amount arrives with ENTRA. Zero or negative
                        // entries and any other finishing key show the prompt again; VOLTA
                        // abandons the item.
                        while (precoUnitario.equals(CSIBigDecimal.ZERO)) {
                            try {
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PEDE_PRECO), "Z.ZZZ.ZZ9,99");
                                ev = (EventoTeclado) control.leDados(new long[]{1L});
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro;
                                transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                // A display or keyboard failure is logged with ERRO9 and surfaced
                                // as ExcecaoDadoInvalido. processa answers that by clearing the
                                // item and returning 1.
                                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                throw new ExcecaoDadoInvalido();
                            }
                            if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                                // The typed text goes through inter.stringToNumero and then
                                // inter.reduzPotenciaNum. Only a result above zero replaces the
                                // zero price and ends the loop.
                                precoAux = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
                                if (precoAux.greater(CSIBigDecimal.ZERO)) {
                                    precoUnitario = precoAux;
                                }
                            } else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                                throw new ExcecaoVolta();
                            }
                        }
                    }
                }
                // Writes the typed price, or zero under the validity table, into the product's own
                // price object. Later reads of prod.getPrecoVenda therefore see it.
                prod.getPrecoVenda().setValor(precoUnitario);
            } else {
                CSIDebug.println("MicVendaItem.calculaPrecoUnitario :: Produto normal");
                // For a product with a registered price, the unit price is what
                // MicPreco.precoPromocao returns for the movement date. The CMOS promotion flag is
                // set from MicPreco.isPrecoPromocao for the same product and date.
                precoUnitario = MicPreco.precoPromocao(prod, componente.getDataMovimento());
                ((GerenciadorCMOS) control.getCmos()).setEmPromocao(
                        MicPreco.isPrecoPromocao(prod, componente.getDataMovimento()));
            }
            // Runs after both the zero-price and the registered-price branches. Each component of
            // an aggregate product whose own price is zero is priced by the operator; only that
            // component's price is set, and the value returned stays the aggregate's.
            if (prod instanceof ProdutoAgregado) {
                Enumeration prods = ((ProdutoAgregado) prod).getProdutos().elementos();
                Produto subProd;
                while (prods.hasMoreElements()) {
                    subProd = (Produto) prods.nextElement();
                    if (subProd.getPrecoVenda().getValor().equals(CSIBigDecimal.ZERO)) {
                        EventoTeclado ev;
                        CSIBigDecimal precoItem = CSIBigDecimal.ZERO;
                        CSIBigDecimal precoAux = CSIBigDecimal.ZERO;
                        // Same prompt loop as for the main product: only a positive ENTRA value
                        // ends it, and VOLTA abandons the whole item.
                        while (precoItem.equals(CSIBigDecimal.ZERO)) {
                            try {
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PEDE_PRECO), "Z.ZZZ.ZZ9,99");
                                ev = (EventoTeclado) control.leDados(new long[]{1L});
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro;
                                transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                // Failure handling matches the main prompt: the error is logged
                                // with ERRO9 and the method throws ExcecaoDadoInvalido.
                                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                throw new ExcecaoDadoInvalido();
                            }
                            if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                                precoAux = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
                                if (precoAux.greater(CSIBigDecimal.ZERO)) {
                                    precoItem = precoAux;
                                }
                            } else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                                throw new ExcecaoVolta();
                            }
                        }
                        (subProd).getPrecoVenda().setValor(precoItem);
                    }
                }
            }
        }
        // Zero can come back here, for example under the validity table when the registered price
        // was zero. processa then sends such a price to pedePrecoUnitario.
        return precoUnitario;
    }

    /**
     * Includes one item and returns 0 when its price and quantity were added to the CMOS totals,
     * or 1 when it was refused or abandoned. Prices are only resolved and checked when
     * getProcedenciaVenda is 01. Other values keep the InformacoesProduto prices and go straight
     * to item counting, the Codigo22 override, the TROCA prompts and the totals update. The CMOS
     * must already hold the product, the quantity and the InformacoesProduto for this item.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        ConfComponente conf = (ConfComponente) componente.getConfiguracao();
        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
        String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        GerenciadorCMOS cmos;
        // A CMOS that is not a GerenciadorCMOS cannot be used. The cast failure is logged with
        // ERRO18 and the item is refused before anything is changed.
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        // The override flag comes from the CMOS. DESCONTO_EM_SOBREPOSICAO and
        // AUMENTO_EM_SOBREPOSICAO decide later whether a lower typed price turns into a discount
        // and whether a higher one is allowed.
        boolean emSobreposicaoPreco = cmos.getEmSobreposicao();
        CSIBigDecimal valorDesctoSobreposicao = CSIBigDecimal.ZERO;
        // Boolean(String) is true only for the text true in any letter case, so a blank or
        // misspelled parameter counts as false.
        boolean temDesctoSobreposicao = (new Boolean(ParametrosGeraisPDV.getDescricao("DESCONTO_EM_SOBREPOSICAO").trim())).booleanValue();
        boolean aumentoEmSobreposicao = (new Boolean(ParametrosGeraisPDV.getDescricao("AUMENTO_EM_SOBREPOSICAO").trim())).booleanValue();
        boolean usaVigencia = ParametrosGeraisPDV.getDescricao("USA_CADASTRO_VIGENCIA").trim().equalsIgnoreCase("true");
        CSIDebug.println("MicVendaItem.processa - usaVigencia = " + usaVigencia);

        try {
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
            // Events counted by the CMOS minus consulted items give the printed count, which must
            // stay below the printer's per-receipt maximum. For example, 40 events with 2
            // consulted and a maximum of 38 gives 38 ≥ 38, so the item is refused with PDV426.
            int contItensImpressos = cmos.getContadorEventoTransacao() - cmos.getNumItensConsultados();
            if (contItensImpressos >= imp.getNumeroMaximoItensCupom()) {
                // TROCA shows PDV476, CONSULTA_VENDA shows PDV121 and every other state shows
                // MENSAGEM_QTD_X_COD. The same three-way choice repeats on the aborting paths
                // below.
                if (estado.equals("TROCA")) {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV426"),
                            MensagensPDV.getDescricao("PDV476"), "ZZZZZZZZZZZZZZ");
                } else if (!estado.equals("CONSULTA_VENDA")) {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV426"),
                            MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                } else {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV426"),
                            MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
                }
                return 1;
            }

        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // A display failure here is logged with ERRO2. Nothing about the item has been touched
            // yet, so no cleanup is needed before returning.
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 1;
        }

        // Starting values come from the CMOS. The -1 markers in the InformacoesProduto total and
        // unit price choose the pricing branch below, and the CMOS quantity is the default item
        // quantity.
        InformacoesProduto infProd = cmos.getInformacoesProduto();
        CSIBigDecimal precoTotal = infProd.getPrecoTotal();
        CSIBigDecimal precoUnitario = infProd.getPrecoUnitario();
        CSIBigDecimal quantidade = cmos.getQuantidade();
        Produto prod = cmos.getProduto();
        CSIBigDecimal perc = CSIBigDecimal.ZERO;
        String uf = "";

//      buscar o UF da Loja
        try {
            // The UF is used for the tax percentage lookup and, at the end, for the VALOR_MAX_CF_
            // parameter name. On failure, the inherited transacaoErroGenerico and
            // codigoMensagemGenerico are reported only when both are set, and the item is cleared.
            uf = this.buscaUF(componente);
        } catch (ExcecaoP2k e) {
            if (transacaoErroGenerico != null && codigoMensagemGenerico != null) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            }
            limpaInformacoesProdutoCmos(componente, infProd);
            return 1;
        }

        /*busca o percentual de cffop*/
        try {
            // A missing fiscal figure or an invalid fiscal category stops the item, except for
            // baskets that detail their units on the receipt. Those continue with perc left at
            // zero.
            perc = super.buscaPercentual(prod, uf);
        } catch (ExcecaoFiguraFiscalInexistente e) {
            if (!(prod instanceof Cesta && ((Cesta) prod).getDetalharUnidadesCupom())) {
                TransacaoErroRN.getTransacao("Figura Fiscal Inválida", e,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                limpaInformacoesProdutoCmos(componente, infProd);
                return 1;
            }
        } catch (ExcecaoCategoriaFiscalInvalida e) {
            if (!(prod instanceof Cesta && ((Cesta) prod).getDetalharUnidadesCupom())) {
                TransacaoErroRN.getTransacao("Categoria Fiscal Inválida", e,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                limpaInformacoesProdutoCmos(componente, infProd);
                return 1;
            }
        }

        // Only getProcedenciaVenda 01 resolves price and quantity here and runs the override,
        // limit and zero checks. Every other value goes straight to item counting.
        if (cmos.getProcedenciaVenda().equals("01")) {

            // BUSCAR PREÇO DE MULTIPLOEAN POR LOJA
            CSIBigDecimal precoMultiploEANPorLoja = getPrecoMultiploEANPorLoja(cmos.getCodigoProduto(), componente, prod);
            if (precoMultiploEANPorLoja != null) {
                precoUnitario = precoMultiploEANPorLoja;
                quantidade = cmos.getQuantidade();
                precoTotal = precoUnitario.multiply(quantidade, 2, 4);
                CSIDebug.println("MicVendaItem :: processa -> MultiploEANPorLoja - precoUnitario =" + precoUnitario +
                        " precoTotal=" + precoTotal + " Quantidade=" + quantidade);

            } else {

                // Branch A runs when a real total is known (not -1), and the quantity is derived
                // from it. Branch B runs when the total is -1 but a unit price is known. Branch C
                // runs when both are -1 and the unit price has to be worked out.
                if (!precoTotal.equals(new CSIBigDecimal("-1"))) {
                    // Sale type 1 takes the CMOS getPrecoPraticado value. Any other type takes
                    // what MicPreco.precoPromocao returns for the movement date.
                    if (cmos.getTipoVenda() == 1) {
                        precoUnitario = cmos.getPrecoPraticado();
                    } else {
                        CSIDebug.println("MicVendaItem.processa :: VerificaPromocao 1");
                        precoUnitario = MicPreco.precoPromocao(prod, componente.getDataMovimento());
                    }

                    //Não pode ter preço zero como vigência de produto;
                    if (precoUnitario.equals(CSIBigDecimal.ZERO)) {
                        // A zero unit price cannot be used to derive a quantity. The error is
                        // logged with PRECO_INVALIDO, PRECO_ZERADO is shown with the
                        // state-dependent second line, and the item is cleared.
                        TransacaoErroRN transacaoErro;
                        transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido",
                                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, PRECO_INVALIDO);

                        try {
                            if (estado.equals("TROCA")) {
                                control.esperaVolta(MensagensPDV.getDescricao(PRECO_ZERADO),
                                        MensagensPDV.getDescricao("PDV476"), "ZZZZZZZZZZZZZZ");
                            } else if (!estado.equals("CONSULTA_VENDA")) {
                                control.esperaVolta(MensagensPDV.getDescricao(PRECO_ZERADO),
                                        MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                            } else {
                                control.esperaVolta(MensagensPDV.getDescricao(PRECO_ZERADO),
                                        MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
                            }
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            // A display failure is only logged; the cleanup and the return that
                            // follow still run.
                            componente.trataExcecaoMic(transacaoErro1, "ERRO9");
                        }
                        limpaInformacoesProdutoCmos(componente, infProd);
                        return 1;
                    }
                    // The quantity is derived from the known total: 15.00 over a unit price of
                    // 2.50 gives 6.000, with three decimals. The total is then recomputed as unit
                    // × quantity (15.00), so it matches the rounded quantity.
                    quantidade = (precoTotal.divide(precoUnitario, 3, 4));
                    precoTotal = precoUnitario.multiply(quantidade, 2, 4);
                } else if (!precoUnitario.equals(new CSIBigDecimal("-1"))) {
                    // When the InformacoesProduto status is false the product is refused. The
                    // error is logged with ERRO25, CONSIT02 is shown with every key enabled, and
                    // the item is cleared.
                    if (!infProd.getStatus()) {
                        TransacaoErroRN transacaoErro;
                        transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido",
                                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO25");
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao("CONSIT02"), "ZZZZZZZZZZZZZZ", ConstantesComponentes.TODAS_TECLAS);
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                        }
                        limpaInformacoesProdutoCmos(componente, infProd);
                        return 1;
                    }
                    // The lower of the preset unit price and the current price is kept, and a zero
                    // current price is ignored. Preset 5.00 with a current 4.50 gives 4.50; preset
                    // 5.00 with zero stays 5.00.
                    CSIBigDecimal prUnitario = CSIBigDecimal.ZERO;
                    if (cmos.getTipoVenda() == 1) {
                        prUnitario = cmos.getPrecoPraticado();
                    } else {
                        CSIDebug.println("MicVendaItem.processa :: VerificaPromocao 2");
                        prUnitario = MicPreco.precoPromocao(prod, componente.getDataMovimento());
                    }

                    if (!prUnitario.equals(CSIBigDecimal.ZERO)) {
                        if (precoUnitario.greater(prUnitario)) {
                            precoUnitario = prUnitario;
                        }
                    }
                    //Caso o produto tenha embalagem venda, verifica a quantidade múltipla na loja desse produto
                    precoUnitario = precoUnitario.multiply(getQuantidadeMultiplaEmbalagem(infProd.getCodigoAutomacao(), prod), 2, 4);
                    // The unit price has just been multiplied by the sales-package quantity, which
                    // is 1 when there is none. A package of 6 at 1.50 therefore prices one unit at
                    // 9.00, and the total uses the CMOS quantity.
                    quantidade = cmos.getQuantidade();
                    precoTotal = precoUnitario.multiply(quantidade, 2, 4);
                    CSIDebug.println("MicVendaItem.processa :: precoUnitario = " + precoUnitario);
                    CSIDebug.println("MicVendaItem.processa :: precoTotal = " + precoTotal);
                    try {
                        // A variable-weight product outside price override has its total typed
                        // through pedePreco, and the quantity is derived from that total. A
                        // display failure inside pedePreco is only logged, which leaves the total
                        // computed above.
                        if (super.ePesoVariavel(prod, cmos) && !emSobreposicaoPreco) {
                            //produto por peso deve ter o preço total definido
                            //E CALCULADA A QUANTIDADE COM BASE NO PREÇO TOTAL E NO PREÇO UNITÁRIO
                            try {
                                precoTotal = super.pedePreco(prod, conf, inter, control, cmos);
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                            }
                            // A typed total of 7.50 at a unit price of 2.50 gives quantity 3.000.
                            // Here the typed total is kept as it is rather than recomputed.
                            quantidade = (precoTotal.divide(precoUnitario, 3, 4));
                        }

                    } catch (ExcecaoProdutoInconsistente e) {
                        TransacaoErroRN transacaoErro;
                        transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido",
                                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        // An inconsistent product is logged with ERRO1, PDV174 is shown and the
                        // item is cleared.
                        componente.trataExcecaoMic(transacaoErro, "ERRO1");
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV174"), "ZZZZZZZZZZZZZZ");
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                        }
                        prod = null;
                        limpaInformacoesProdutoCmos(componente, infProd);
                        return 1;
                    } catch (ExcecaoVolta e) {
                        // On VOLTA from the weight prompt with a CMOS quantity of 1, only the
                        // state-dependent message is shown. With any other quantity, the quantity
                        // and ENOP20 are shown and the item data is cleared. Either way the item
                        // is refused.
                        int quant = cmos.getQuantidade().intValue();
                        try {
                            control.limpaDisplay("Operador");
                            if (quant == 1) {
                                if (estado.equals("TROCA")) {
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV476"), "ZZZZZZZZZZZZZZ");
                                } else if (!estado.equals("CONSULTA_VENDA")) {
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                                } else {
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
                                }
                            } else {
                                control.imprimeDisplayOperador(quant + " " + MensagensPDV.getDescricao("ENOP20"), "ZZZZZZZZZZZZZZ");
                                control.getDisplay().getTexto();
                                limpaInformacoesProdutoCmos(componente, infProd);
                            }
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                        } catch (ExcecaoPerifericos ex) {
                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                        }
                        return 1;
                    }
                } else {
                    // Branch C. Sale type 1 takes the CMOS getPrecoPraticado value. Any other type
                    // goes through calculaPrecoUnitario, and each exception it raises ends the
                    // item with its own handling.
                    if (cmos.getTipoVenda() == 1) {
                        precoUnitario = cmos.getPrecoPraticado();
                    } else {
                        try {
                            precoUnitario = calculaPrecoUnitario(componente, prod, control, inter);
                        } catch (ExcecaoDadoInvalido e) {
                            limpaInformacoesProdutoCmos(componente, infProd);
                            return 1;
                        } catch (ExcecaoVolta e) {
                            // VOLTA inside calculaPrecoUnitario restores the state-dependent
                            // prompt through imprimeMsgQtdeXCodigo before the item is cleared.
                            imprimeMsgQtdeXCodigo(componente, estado);
                            limpaInformacoesProdutoCmos(componente, infProd);
                            return 1;
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroRN transacaoErro;
                            transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido",
                                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO1");
                            // Only the ITEM_CESTA_INVALIDO code gets its own message, followed by
                            // a wait loop that ignores every key except VOLTA. With any other code
                            // nothing is shown, and processing goes on with precoUnitario
                            // unchanged.
                            String codigo = e.getExcecaoOriginal().getCodigoMensagem();
                            try {
                                if (codigo != null && codigo.equals("ITEM_CESTA_INVALIDO")) {
                                    control.limpaDisplay("Operador");
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(codigo), "ZZZZZZZZZZZZZZ");
                                    EventoTeclado evt;
                                    boolean continua = true;
                                    while (continua) {
                                        evt = (EventoTeclado) control.leDados(new long[]{1L});
                                        if (evt.getTeclaFinalizadora().equals("VOLTA")) {
                                            continua = false;
                                            imprimeMsgQtdeXCodigo(componente, estado);
                                        }
                                    }
                                    limpaInformacoesProdutoCmos(componente, infProd);
                                    return 1;
                                }
                            } catch (ExcecaoNaoLocal ex) {
                                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                                limpaInformacoesProdutoCmos(componente, infProd);
                                return 1;
                            }
                        }
                    }

                    try {
                        // Entered only when the label data type is not quantidade, the product is
                        // variable weight and no override is active. The total is then typed and
                        // the quantity derived, so 9.00 at 4.50 gives 2.000.
                        if (!conf.getTipoDadoEtiqueta().equals("quantidade") && super.ePesoVariavel(prod, cmos) && !emSobreposicaoPreco) {
                            //produto por peso deve ter o preço total definido
                            //E CALCULADA A QUANTIDADE COM BASE NO PREÇO TOTAL E NO PREÇO UNITÁRIO
                            try {
                                precoTotal = super.pedePreco(prod, conf, inter, control, cmos);
                                CSIDebug.println("MicVendaItem :: processa -> Venda por quantidade. PrecoTotal" + precoTotal);
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro1, "ERRO2");
                            }
                            quantidade = (precoTotal.divide(precoUnitario, 3, 4));
                        } else {
                            //Caso o produto tenha embalagem venda, verifica a quantidade múltipla na loja desse produto
                            precoUnitario = precoUnitario.multiply(getQuantidadeMultiplaEmbalagem(infProd.getCodigoAutomacao(), prod), 2, 4);
                            // Outside the weight case the package multiplier is applied here, and
                            // the total uses the quantity read from the CMOS at the start.
                            precoTotal = precoUnitario.multiply(quantidade, 2, 4);
                            CSIDebug.println("MicVendaItem :: processa -> *PrecoTotal:" + precoTotal);
                            CSIDebug.println("MicVendaItem :: processa -> *precoUnitario:" + precoUnitario);
                            CSIDebug.println("MicVendaItem :: processa -> *quantidade:" + quantidade);
                        }
                    } catch (ExcecaoProdutoInconsistente e) {
                        TransacaoErroRN transacaoErro;
                        transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido",
                                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO1");
                        limpaInformacoesProdutoCmos(componente, infProd);
                        return 1;
                    } catch (ExcecaoVolta e) {
                        // Same VOLTA handling as in branch B. One difference: a display failure
                        // while clearing also clears the item and returns at once.
                        int quant = cmos.getQuantidade().intValue();
                        try {
                            control.limpaDisplay("Operador");
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            limpaInformacoesProdutoCmos(componente, infProd);
                            return 1;
                        }
                        if (quant == 1) {
                            try {
                                if (estado.equals("TROCA")) {
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV476"), "ZZZZZZZZZZZZZZ");
                                } else if (!estado.equals("CONSULTA_VENDA")) {
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                                } else {
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
                                }
                            } catch (ExcecaoNaoLocal ex) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                limpaInformacoesProdutoCmos(componente, infProd);
                                return 1;
                            }
                        } else {
                            String txt = "";
                            try {
                                control.imprimeDisplayOperador(quant + " " + MensagensPDV.getDescricao("ENOP20"), "ZZZZZZZZZZZZZZ");
                                txt = control.getDisplay().getTexto();
                            } catch (ExcecaoPerifericos ex) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            } catch (ExcecaoNaoLocal ex) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            }
                            limpaInformacoesProdutoCmos(componente, infProd);
                        }
                        return 1;
                    }
                }
            }

            CSIDebug.println("MicVendaItem.processa - emSobreposicaoPreco = " + emSobreposicaoPreco);
            // The validity lookup is skipped only when there is a lista-casamento order that is
            // not in phase 1 and the CMOS LC-off flag is false. With no order, or with the flag
            // set, it runs.
            boolean isListaCasamentoFase1 = true;
            if (cmos.getPedidoListaCasamento() != null) {
                if (AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos))
                    isListaCasamentoFase1 = true;
                else {
                    if (!cmos.getFlagPedidoLCOff())
                        isListaCasamentoFase1 = false;
                }
            }
            /* Busca preço pela vigência caso o parâmetro USA_CADASTRO_VIGENCIA esteja setado como true */
            CSIDebug.println("MicVendaItem.processa - precoUnitario antes de buscar pela vigencia = " + precoUnitario);
            // With USA_CADASTRO_VIGENCIA true, the validity table can replace the price chosen
            // above and the total is recomputed. A missing entry keeps the current price; any
            // other ExcecaoP2k ends the item.
            if (usaVigencia && isListaCasamentoFase1) {
                try {
                    precoUnitario = recuperaPrecoVigencia(componente, infProd, precoUnitario);
                    precoTotal = precoUnitario.multiply(quantidade, 2, 4);
                    CSIDebug.println("MicVendaItem.processa - precoUnitario depois de buscar pela vigencia = " + precoUnitario);
                    CSIDebug.println("MicVendaItem.processa - precoTotal depois de buscar pela vigencia = " + precoTotal);
                } catch (ExcecaoP2k ex) {
                    return 1;
                }
            }

            // A unit price that is still zero, or an active price override, makes the operator
            // type a unit price. precoOriginal keeps the computed price so the typed one can be
            // compared with it.
            if (precoUnitario.equals(CSIBigDecimal.ZERO) || emSobreposicaoPreco) {
                CSIBigDecimal precoOriginal = precoUnitario;
                CSIDebug.println("MicVendaItem.processa - precoOriginal = " + precoOriginal);
                try {
                    precoUnitario = pedePrecoUnitario(componente, infProd);
                } catch (ExcecaoNaoLocal e) {
                    return 1;
                } catch (ExcecaoVolta e) {
                    return 1;
                }
                // With override discounts enabled, a lower typed price becomes a per-unit discount
                // while the original price stays. Original 10.00 and typed 8.00 store a discount
                // of 2.00 through setDescontoVenda and bring the unit price back to 10.00. That
                // discount is later multiplied by the quantity and subtracted from the totals.
                if (emSobreposicaoPreco && temDesctoSobreposicao && precoUnitario.lesser(precoOriginal)) {
                    valorDesctoSobreposicao = precoOriginal.subtract(precoUnitario);
                    try {
                        cmos.setDescontoVenda(valorDesctoSobreposicao);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 1;
                    }
                    valorDesctoSobreposicao = CSIBigDecimal.ZERO;
                    precoUnitario = precoOriginal;
                }
                // In override mode a typed price above the original is refused with PRECO_INVALIDO
                // and PDV121. It is allowed only when AUMENTO_EM_SOBREPOSICAO is true and
                // DESCONTO_EM_SOBREPOSICAO is false.
                if (emSobreposicaoPreco && precoOriginal.lesser(precoUnitario) && (!aumentoEmSobreposicao || temDesctoSobreposicao)) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao(PRECO_INVALIDO),
                                MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    }
                    limpaInformacoesProdutoCmos(componente, infProd);
                    return 1;
                }
                // The total is recomputed from the typed or restored unit price and the current
                // quantity.
                precoTotal = precoUnitario.multiply(quantidade, 2, 4);
                CSIDebug.println("MicVendaItem.processa - precoOriginal = " + precoOriginal);
                CSIDebug.println("MicVendaItem.processa - precoUnitario = " + precoUnitario);
                CSIDebug.println("MicVendaItem.processa - quantidade = " + quantidade);
                CSIDebug.println("MicVendaItem.processa - precoTotal    = " + precoTotal);
                CSIDebug.println("MicVendaItem.processa - descontoSobreposicao = " + valorDesctoSobreposicao);
            }

            // Per-item limits come from the configuration. A total above getValorItemMax shows
            // PDV70, a quantity above getQuantidadeMax shows MENSAGEM_ERRO_QUANT, and either one
            // clears the item.
            CSIBigDecimal maxPrecoTotalItem = componente.getConfiguracao().getValorItemMax();
            if (precoTotal.greater(maxPrecoTotalItem)) {//preço ultrapassou preço máximo
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV70"), "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                            ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                }
                limpaInformacoesProdutoCmos(componente, infProd);
                return 1;
            }
            ConfComponente configuracao = componente.getConfiguracao();
            CSIBigDecimal quantMax = configuracao.getQuantidadeMax();
            if (quantidade.greater(quantMax)) {
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT), "ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                            ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                }
                limpaInformacoesProdutoCmos(componente, infProd);
                return 1;
            }
            // Last guard for the priced path: a total or unit price at or below zero is logged
            // with PRECO_INVALIDO and the item is cleared.
            if (precoTotal.lesserOrEquals(CSIBigDecimal.ZERO) || precoUnitario.lesserOrEquals(CSIBigDecimal.ZERO)) {
                TransacaoErroRN transacaoErro;
                transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido", new ExcecaoPrecoInvalido(),
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, PRECO_INVALIDO);
                limpaInformacoesProdutoCmos(componente, infProd);
                return 1;
            }
        }
        // Counting the item. Procedência 01 increments the CMOS item count. Procedência 05 reads
        // the current order item and increments that count only when the item has no delivery form
        // or form RL. Otherwise the item is counted on the VENDA_CUPOM_NAO_FISCAL operation total
        // and its price goes into the non-fiscal total.
        ConjuntoTotalOperador totais = null;
        TotalOperador tOperador = null;
        TotalOperacao tOperacao = null;
        totais = cmos.getConjuntoTotalOperador();
        // The operator total is looked up with the CMOS key differentiator, and the same
        // differentiator is used when writing it back through atualizaElemento.
        int diferenciador = cmos.getDiferenciadorChave();
        try {
            tOperador = (TotalOperador) totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            if (cmos.getProcedenciaVenda().equals("01")) {
                try {
                    cmos.setNumeroItens((cmos.getNumeroItens()) + 1);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                            componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                }
            } else if (cmos.getProcedenciaVenda().equals("05")) {
                PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                int nroItem = cmos.getContadorItemPedidoVenda();
                // getContadorItemPedidoVenda is used as the index into the order's sorted items,
                // so the order item read here is the one at that position.
                ItemPedido item = (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
                if (item.getFormaEntrega() == null || item.getFormaEntrega().getCodForma().equals("RL")) {
                    try {
                        cmos.setNumeroItens((cmos.getNumeroItens()) + 1);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                    }
                } else {
                    // When no operation total is found, only the counter increment is skipped. A
                    // failure of atualizaElemento is ignored, and the CMOS still receives the
                    // total set below.
                    tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
                    if (tOperacao != null) {
                        tOperacao.setNumeroItens(tOperacao.getNumeroItens() + 1);
                    }
                    try {
                        totais.atualizaElemento(tOperador, diferenciador);
                    } catch (ExcecaoLocal e) {
                    }//falha ignorada
                    try {
                        // The non-fiscal total and the total set are written together. A CMOS
                        // failure here clears the item and returns 1.
                        cmos.setTotalNaoFiscal((cmos.getTotalNaoFiscal()).add(precoTotal));
                        cmos.setConjuntoTotalOperador(totais);
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        limpaInformacoesProdutoCmos(componente, infProd);
                        return 1;
                    }
                }
            }
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // ExcecaoLocal from the total lookup is logged as invalid data with ERRO18, and the
            // item is cleared.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            limpaInformacoesProdutoCmos(componente, infProd);
            return 1;
        }
        try {
            String codigoProd = cmos.getCodigoProduto();
            // A product code of type CODIGO22 replaces the unit price with the one held in the
            // code and recomputes the total with the CMOS quantity, whatever the procedência. A
            // code that fails to parse (ExcecaoStringInvalido) keeps the prices as they are.
            if (InterpretadorCodigosBarras.getTipoCodigoBarra(codigoProd).equals("CODIGO22")) {
                /*código de barras cod22, peso ou valor fixo*/
                Codigo22 cod22 = new Codigo22(cmos.getCodigoProduto());
                precoUnitario = cod22.getPrecoUnitario();
                quantidade = cmos.getQuantidade();
                precoTotal = precoUnitario.multiply(quantidade, 2, 4);
            }
        } catch (ExcecaoStringInvalido e) {
            //não precisa tratar
        }
        // The resolved prices go into InformacoesProduto now. The TROCA branch below may overwrite
        // them with the price the operator enters.
        infProd.setPrecoUnitario(precoUnitario);
        infProd.setPrecoTotal(precoTotal);
        // In TROCA, unless there is return data without a ticket, the price is asked again.
        // ALTERAR_VALOR_PRODUTO_TROCA_DEVOLUCAO true uses the single prompt with a default; an
        // absent parameter or any other value uses the double-entry prompt. Both methods reset the
        // item themselves before throwing, so this block only returns 1.
        if (estado.equals("TROCA")
                && ((cmos.getDadosDevolucaoMercadorias() == null || (cmos.getDadosDevolucaoMercadorias() != null && cmos.getDadosDevolucaoMercadorias().isDevolucaoComTicket())))) {
            try {
                String param = "";
                if (ParametrosGeraisPDV.existeConstante("ALTERAR_VALOR_PRODUTO_TROCA_DEVOLUCAO")) {
                    param = ParametrosGeraisPDV.getDescricao("ALTERAR_VALOR_PRODUTO_TROCA_DEVOLUCAO");
                }
                if (new Boolean(param)) {
                    precoUnitario = pedePrecoDevolucaoTroca(componente, evento, macroOperacao, infProd, precoUnitario);
                } else {
                    precoUnitario = pedePrecoDevolucao(componente, evento, macroOperacao, infProd);
                }
                precoTotal = precoUnitario.multiply(quantidade, 2, 4);
                infProd.setPrecoUnitario(precoUnitario);
                infProd.setPrecoTotal(precoTotal);
            } catch (ExcecaoVolta e) {
                return 1;
            } catch (ExcecaoNaoLocal e) {
                return 1;
            }
        }
        try {
            CSIBigDecimal desconto = CSIBigDecimal.ZERO;
            // desconto is the CMOS per-unit discount times the CMOS quantity, scaled to two
            // decimals. A discount of 2.00 with quantity 3 gives 6.00; a null or non-positive
            // discount leaves zero.
            if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)) {
                desconto = ((cmos.getDescontoVenda()).multiply(cmos.getQuantidade()));
                desconto = desconto.setScale(2, 4);
            }
            CSIDebug.println("MicVendaItem.processa - cmos.getTotalDivida() = " + cmos.getTotalDivida());
            CSIDebug.println("MicVendaItem.processa - cmos.getValorTotal() = " + cmos.getValorTotal());
            CSIDebug.println("MicVendaItem.processa - desconto = " + desconto);
            CSIDebug.println("MicVendaItem.processa - desconto = " + cmos.getDescontoVenda());
            CSIDebug.println("MicVendaItem.processa - quantidade = " + quantidade);
            CSIDebug.println("MicVendaItem.processa - cmos.quantidade = " + cmos.getQuantidade());

            infProd.setQuantidade(quantidade);
            infProd.setDesconto(cmos.getDescontoVenda());
            CSIDebug.println("MicVendaItem.processa - quantidade depois de setado = " + infProd.getQuantidade());

            // The same net amount, precoTotal minus desconto, is added to the debt, the total and
            // the payment. A total of 30.00 with a discount of 6.00 adds 24.00 to each.
            cmos.setTotalDivida(cmos.getTotalDivida().add(precoTotal.subtract(desconto)));
            cmos.setValorTotal(cmos.getValorTotal().add(precoTotal.subtract(desconto)));
            cmos.setValorPagamento(cmos.getValorPagamento().add(precoTotal.subtract(desconto)));

            // The item becomes both the current and the last product. The quantity is then scaled
            // to three decimals before it is written back and added to the running item-quantity
            // sum.
            cmos.setInformacoesProduto(infProd);
            cmos.setInformacoesUltimoProduto(infProd);
            quantidade = quantidade.setScale(3, 4);

            cmos.setQuantidade(quantidade);
            cmos.setProduto(prod);
            cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().add(quantidade));
            // Override discounts are kept in a table under the key Integer -1. A new table is
            // created when the CMOS has none, but it is written to the CMOS only when there is a
            // positive discount to store.
            if (emSobreposicaoPreco) {
                Hashtable desctosSobreposicao = cmos.getDescontosSobreposicao();
                if (desctosSobreposicao == null) {
                    desctosSobreposicao = new Hashtable();
                }
                if (valorDesctoSobreposicao != null && valorDesctoSobreposicao.greater(CSIBigDecimal.ZERO)) {
                    desctosSobreposicao.put(new Integer(-1), valorDesctoSobreposicao);
                    CSIDebug.println("MicVendaItem.processa - desconto sobreposicao = " + valorDesctoSobreposicao);
                    cmos.setDescontosSobreposicao(desctosSobreposicao);
                }
            }
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
        // The receipt maximum is checked only when the transition event is not DESCONTO_VENDA. It
        // applies to fiscal-receipt sales in VENDA or RESGATE_VENDA, or to fiscal-receipt sales of
        // a lista-casamento order whose sale type is 1.
        if (!cmos.getEventoTransicaoEstado().getIdEvento().equals("DESCONTO_VENDA")) {
            if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") && (estado.equals("VENDA") || estado.equals("RESGATE_VENDA"))
                    || (cmos.getTipoDeOperacao() != null && cmos.getPedidoListaCasamento() != null && cmos.getPedidoListaCasamento().getTipoVenda().getValor() == 1 && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))) {
                try {
                    // The parameter name is built from the UF. The amount compared leaves out the
                    // non-fiscal total, so 1200.00 with 200.00 non-fiscal compares 1000.00. Any
                    // exception, such as a missing or malformed parameter, is only logged below
                    // and the item stays accepted.
                    CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_" + uf));
                    CSIBigDecimal valorTotal = (cmos.getValorTotal()).subtract(cmos.getTotalNaoFiscal());
                    if (valorTotal.greater(valorMaxCupom)) {
                        // solicitaCpfCliente returns null when no CPF can be obtained; the
                        // maximum-value screen is then shown and the item refused. A non-empty CPF
                        // lets the item through with 0, while an empty one shows the withdrawal
                        // screen and refuses the item.
                        String cpf = solicitaCpfCliente(componente, cmos, control, evento, macroOperacao);
                        if (cpf == null) {
                            TelaExibeMensagemValorMaximo confirmacao =
                                    new TelaExibeMensagemValorMaximo(componente.getGerenciadorFrames().getFrame(), true,
                                            inter.numeroToString(valorMaxCupom), componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada());
                            CSIDebug.println("MicVendaItem - Tela de Mensagem ValorMaximo");
                            confirmacao.play();
                            //cancela a tecla digitada anteriormente
                            imprimeMsgQtdeXCodigo(componente, estado);
                            return 1;
                        }
                        if (cpf == null || !cpf.equals("")) {
                            return 0;
                        }
                        TelaExibeMensagemDesistenciaCPFNFCe confirmacao =
                                new TelaExibeMensagemDesistenciaCPFNFCe(componente.getGerenciadorFrames().getFrame(), true,
                                        inter.numeroToString(valorMaxCupom));
                        CSIDebug.println("MicVendaItem - Tela de Mensagem ValorMaximo");
                        confirmacao.play();
                        //cancela a tecla digitada anteriormente
                        imprimeMsgQtdeXCodigo(componente, estado);
                        return 1;
                    }
                } catch (Exception e) {
                    CSIDebug.println("MicVendaItem - Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]" + e);
                }
            }
        }
        // 0 tells the caller the item was priced and added to the CMOS totals.
        return 0;
    }

    /**
     * Filtro que efetua a pergunta da solicitacao de CPF para as verificações do Enquadramento.
     *
     * @param componente
     * @param cmos
     * @param per
     * @param evento
     * @param macroOperacao
     * @return cpf vindo do cliente para considerar no enquadramento
     */
    private String solicitaCpfCliente(Componente componente, GerenciadorCMOS cmos, ControladorPerifericos per, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // null is the default result, and processa reads it as no CPF available.
        String cpf = null;
        // A CPF is looked for only in emulated fiscal mode when the store flag
        // getPermiteVendaAcimaParametro equals S. In every other case null is returned.
        if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() &&
                cmos.getLojasFlags() != null &&
                cmos.getLojasFlags().getPermiteVendaAcimaParametro() != null &&
                cmos.getLojasFlags().getPermiteVendaAcimaParametro().equals("S")) {

            // When the credit client has a CPF/CGC and the CMOS also holds one, the CMOS value is
            // used. Every other combination asks AnalisadorClientes.identificarCpf, whose answer
            // may be null, empty or a CPF.
            if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCpfCgc() != null
                    && cmos.getCpfCgcCliente() != null){
                if (cmos.getCpfCgcCliente() != null){
                    cpf = cmos.getCpfCgcCliente().getChaveString();
                }else if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCpfCgc() != null) {
                    cpf = cmos.getDadosClienteCrediario().getCpfCgc();
                }
            }else {
                //Tratamento de identificação CPF acima do valor maximo,
                //verificar se foi digitado o CPF por causa do Enquadramento
                cpf = AnalisadorClientes.getInstance().identificarCpf(componente, per, cmos);

            }
        }
        return cpf;
    }

    /**
     * Returns the per-store multiple-EAN price for the code, or null when BUSCAR_MULTIPLO_EAN is
     * not true or no record exists; processa treats null as a signal to use the normal price
     * rules. When a record is found, the price comes from MicPreco for the movement date and
     * product. The CMOS promotion flag is set from the same record, and a CMOS failure while
     * setting it is ignored.
     */
    protected CSIBigDecimal getPrecoMultiploEANPorLoja(String codigoProduto, Componente componente, Produto produto) {
        CSIBigDecimal precoUnitario = null;
        boolean achou = false;
        boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao(BUSCAR_MULTIPLO_EAN).toLowerCase().trim().equals("true");

        // BUSCAR PREÇO DE MULTIPLOEAN POR LOJA
        if (buscaPorMultiploEAN) {
            MultiploEANPorLoja multiplo = buscaMultiploEANPorLoja(codigoProduto, componente);
            if (multiplo != null) {
                achou = true;
            }

            if (achou) {

                precoUnitario = MicPreco.precoPromocaoMultiploEANPorLoja(multiplo, componente.getDataMovimento(), produto);

                try {
                    ((GerenciadorCMOS) componente.getPerifericos().getCmos()).setEmPromocao(
                            MicPreco.isPrecoPromocaoMultiploEANPorLoja(multiplo, componente.getDataMovimento(), produto));
                } catch (ExcecaoNaoLocal e) {
                    //Não faz nada
                }
            }
        }
        return precoUnitario;
    }

    /**
     * Looks up the MultiploEANPorLoja record for the product code and this store's code. The read
     * goes through the multiple-EAN cadastro and is wrapped in a transaction on the
     * product-relationships cadastro, which is committed right after the read.
     */
    protected MultiploEANPorLoja buscaMultiploEANPorLoja(String codigoProduto, Componente componente) {
        //obtém o codigo da loja
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();

        MultiploEANPorLoja multiplo = null;

        //converte o codigo de automação para verificar o tipo de código
        CodAutomacao codAut = null;

        try {
            // A code that cannot be converted is only logged and codAut stays null. The
            // codAut.toString call inside the next try then throws, and that is caught there as
            // well, so the result is null.
            codAut = MicIncluiItem.geraCodigoAutomacao(codigoProduto);
        } catch (ExcecaoCodAutomacaoInvalido e1) {
            e1.printStackTrace();
            CSIDebug.println("MicVendaItem :: buscaMultiploEANPorLoja -> ExcecaoCodAutomacaoInvalido");
        }

        //obtém o cadastro do banco de relacionamentos do produto
        CADBancoRelacionamentosProduto cadBanco = null;
        try {
            cadBanco = (CADBancoRelacionamentosProduto) componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
            //obtém o cadastro de multiplo ean por loja
            CadastroMultiploEANPorLoja cad = (CadastroMultiploEANPorLoja) componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();

            // The busca on cad runs between beginTransaction and commitTransaction on cadBanco.
            // Any exception in between goes to the generic catch, which rolls back.
            cadBanco.beginTransaction(6);

            CSIDebug.println("MicVendaItem :: buscaMultiploEANPorLoja -> codAut=" + codAut.toString() + " codigoLoja=" + codigoLoja);
            //obtém a chave do produto no cadastro de multiplo ean
            Chave chaveMult = MultiploEANPorLoja.getChave(codAut, codigoLoja);
            CSIDebug.println("MicVendaItem :: buscaMultiploEANPorLoja -> chaveMult=" + chaveMult.toString());
            //tenta obter o registro de multiplo ean
            multiplo = (MultiploEANPorLoja) cad.busca(chaveMult);

            cadBanco.commitTransaction();
        } catch (Exception e) {
            // Rollback errors are swallowed, including the case where cadBanco was never obtained.
            // The method then returns null, meaning no record.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            CSIDebug.println("MicVendaItem :: buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
        }
        return multiplo;
    }

    /**
     * Pede ao operador o preço unitário do produto.
     */
    private CSIBigDecimal pedePrecoUnitario(Componente componente, InformacoesProduto infProd) throws ExcecaoNaoLocal, ExcecaoVolta {
        // Returns a positive unit price typed by the operator. In the order-cancellation flow it
        // returns a fixed price without asking. VOLTA, or a ban on typing, resets the item and
        // throws ExcecaoVolta; peripheral failures reset it and rethrow.
        EventoTeclado ev;
        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
        CSIBigDecimal precoAux = CSIBigDecimal.ZERO;
        CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
        boolean permiteDigPreco = ParametrosGeraisPDV.getDescricao("PERMITE_DIG_PRECO").equals("true");
        CSIDebug.println("MicVendaItem :: pedePrecoUnitario() :: permiteDigPreco = " + permiteDigPreco);

        /*
         * No fluxo de cancelamento de pedidos, se existe a constante VALOR_MINIMO_PRODUTO_PREMIO, o valor dela
         * é usado como preço unitário; se não existe, usa 0,10.
         * */
        if (cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
            // When the parameter exists but is empty, the price stays zero and the operator is
            // asked as usual. A non-empty value is parsed directly as the price.
            if (ParametrosGeraisPDV.existeConstante(VALOR_MINIMO)) {
                String valor = ParametrosGeraisPDV.getDescricao(VALOR_MINIMO);
                if (!valor.equals("")) {
                    precoUnitario = new CSIBigDecimal(valor);
                }
            } else {
                precoUnitario = new CSIBigDecimal("0.10");
            }
        }

        // The loop runs until a positive price is set. In the cancellation flow it is skipped
        // entirely because the price is already set.
        while (precoUnitario.equals(CSIBigDecimal.ZERO)) {
            // Without PERMITE_DIG_PRECO, typing is refused except during price override. Refusal
            // shows PDV541, restores the state prompt, resets the item the same way as
            // limpaInformacoesProdutoCmos and throws ExcecaoVolta.
            if (!permiteDigPreco && (!cmos.getEmSobreposicao())) {
                control.esperaVolta(MensagensPDV.getDescricao("PDV541"), "", "");
                imprimeMsgQtdeXCodigo(componente, estado);
                try {
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                    infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
                    infProd.setPrecoTotal(CSIBigDecimal.ZERO);
                    infProd.setQuantidade(CSIBigDecimal.ZERO);
                    infProd.setDesconto(CSIBigDecimal.ZERO);
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
                    cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                            ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                }
                throw new ExcecaoVolta();
            } else {
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PEDE_PRECO), "Z.ZZZ.ZZ9,99");
                    ev = (EventoTeclado) control.leDados(new long[]{1L});
                } catch (ExcecaoNaoLocal e) {
                    // A peripheral failure resets the item the same way and rethrows the original
                    // ExcecaoNaoLocal. processa answers it with 1.
                    try {
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                        infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
                        infProd.setPrecoTotal(CSIBigDecimal.ZERO);
                        infProd.setQuantidade(CSIBigDecimal.ZERO);
                        infProd.setDesconto(CSIBigDecimal.ZERO);
                        cmos.setInformacoesProduto(infProd);
                        cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
                        cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    }
                    throw e;
                }
                // Only a positive ENTRA value is accepted. Zero, negative entries or other
                // finishing keys show the prompt again.
                if (ev.getTeclaFinalizadora().equals("ENTRA")) {

                    precoAux = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
                    if (precoAux.greater(CSIBigDecimal.ZERO)) {
                        precoUnitario = precoAux;
                    }
                } else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    // VOLTA restores the state-dependent prompt, clears the item data and the sale
                    // discount, resets the quantity to one and throws ExcecaoVolta.
                    imprimeMsgQtdeXCodigo(componente, estado);
                    try {
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                        infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
                        infProd.setPrecoTotal(CSIBigDecimal.ZERO);
                        infProd.setQuantidade(CSIBigDecimal.ZERO);
                        infProd.setDesconto(CSIBigDecimal.ZERO);
                        CSIDebug.println(this.getClass() + " quantidade " + cmos.getQuantidade());
                        CSIDebug.println(this.getClass() + " quantidade " + infProd.getQuantidade());

                        cmos.setInformacoesProduto(infProd);
                        cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
                        cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    }
                    throw new ExcecaoVolta();
                }
            }
        }

        return precoUnitario;
    }

    /**
     * Asks for the return price twice and accepts it only when both entries match. The value is
     * checked against the registered product price and the band set by MINIMO_PRECO_PRODUTO_DEV
     * and MAXIMO_PRECO_PRODUTO_DEV. VOLTA and peripheral failures reset the item before the
     * exception is rethrown.
     */
    private CSIBigDecimal pedePrecoDevolucao(Componente componente, EventoTransicaoEstado evento,
                                             ParametroMacroOperacao macroOperacao, InformacoesProduto infProd) throws ExcecaoNaoLocal, ExcecaoVolta {
        EventoTeclado ev;
        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
        GerenciadorCMOS cmos;

        cmos = cmos = (GerenciadorCMOS) control.getCmos();

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
        CSIBigDecimal precoAux = CSIBigDecimal.ZERO;
        CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
        CSIBigDecimal precoUnitario1 = CSIBigDecimal.ZERO;
        CSIBigDecimal precoUnitario2 = CSIBigDecimal.ZERO;

        // The percentage parameters become multipliers: 10 gives 0.10 + 1 = 1.10 and 50 gives
        // 1.50. With a registered price of 20.00 the minimum becomes 22.00 and the maximum 30.00.
        CSIBigDecimal percentualMinimo = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("MINIMO_PRECO_PRODUTO_DEV"));
        percentualMinimo = percentualMinimo.movePointLeft(2);
        percentualMinimo = percentualMinimo.add(CSIBigDecimal.getUm());

        CSIBigDecimal percentualMaximo = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("MAXIMO_PRECO_PRODUTO_DEV"));
        percentualMaximo = percentualMaximo.movePointLeft(2);
        percentualMaximo = percentualMaximo.add(CSIBigDecimal.getUm());

        CSIBigDecimal precoCadastro = cmos.getProduto().getPrecoVenda().getValor();
        CSIBigDecimal precoMinimo = CSIBigDecimal.ZERO;
        CSIBigDecimal precoMaximo = CSIBigDecimal.ZERO;

        // With a zero registered price both limits stay zero, so only the confirmation match
        // matters.
        if (!precoCadastro.equals(CSIBigDecimal.ZERO)) {
            if (!percentualMinimo.equals(CSIBigDecimal.ZERO)) {
                precoMinimo = precoCadastro.multiply(percentualMinimo, 4, 4);
            } else {
                precoMinimo = precoCadastro;
            }
            if (!percentualMaximo.equals(CSIBigDecimal.ZERO)) {
                precoMaximo = precoCadastro.multiply(percentualMaximo, 4, 4);
            } else {
                precoMaximo = precoCadastro;
            }
        }

        CSIDebug.println("MicVendaItem :: pedePrecoDevolucao() :: precoCadastro = " + precoCadastro);
        CSIDebug.println("MicVendaItem :: pedePrecoDevolucao() :: precoMinimo = " + precoMinimo);
        CSIDebug.println("MicVendaItem :: pedePrecoDevolucao() :: precoMaximo = " + precoMaximo);
        // cont starts at 1 and is incremented before each prompt. Even values show the first
        // prompt, PDV487, and odd values the confirmation prompt, PDV488; setting cont back to 1
        // restarts at the first prompt.
        int cont = 1;
        try {
            while (true) {
                cont++;
                if (((cont) % 2) == 0) {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("PDV487"), "Z.ZZZ.ZZ9,99");
                } else {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("PDV488"), "Z.ZZZ.ZZ9,99");
                }
                ev = (EventoTeclado) control.leDados(new long[]{1L});
                if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                    precoAux = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
                    // A non-positive entry is ignored, but cont still advances. After an ignored
                    // first entry the next prompt is therefore the confirmation, compared against
                    // a zero first value.
                    if (precoAux.greater(CSIBigDecimal.ZERO)) {
                        // First entry at or below the registered price returns the registered
                        // price, so 18.00 against 20.00 gives 20.00. An entry above it but below
                        // the minimum is returned at once, as with 21.00 against 22.00. Anything
                        // else moves on to confirmation.
                        if (((cont) % 2) == 0) {
                            precoUnitario1 = precoAux;
                            if (precoUnitario1.lesserOrEquals(precoCadastro)) {
                                precoUnitario = precoCadastro;
                                return precoUnitario;
                            } else if (precoUnitario1.lesser(precoMinimo)) {
                                precoUnitario = precoUnitario1;
                                return precoUnitario;
                            }
                        } else {
                            precoUnitario2 = precoAux;
                            // The confirmation must equal the first entry exactly. A mismatch
                            // shows PDV486 and clears both entries.
                            if (precoUnitario1.equals(precoUnitario2)) {
                                precoUnitario = precoUnitario1;
                                CSIDebug.println("MicVendaItem :: pedePrecoDevolucao() :: precoUnitario = " + precoUnitario);
                                // With a zero registered price any confirmed value is returned.
                                // Otherwise a value below the registered price becomes the
                                // registered price, a value within the band is returned, and a
                                // value above the maximum needs authorization. With 20.00 and
                                // 30.00, 25.00 is returned but 35.00 needs authorization.
                                if (precoCadastro.equals(CSIBigDecimal.ZERO)) {
                                    return precoUnitario;
                                } else if (precoUnitario.lesser(precoCadastro)) {
                                    precoUnitario = precoCadastro;
                                    return precoUnitario;
                                } else if (precoUnitario.greater(precoMaximo)) {
                                    //acima do máximo, tem que pedir autorização
                                    cmos.setMensagemAutorizacao(MensagensPDV.getDescricao("PDV485"));
                                    // The authorization message is set in the CMOS only for the
                                    // duration of MicAutorizacao and cleared afterwards. A result
                                    // other than 0 restarts both entries.
                                    int retorno = new MicAutorizacao().processa(componente, evento, macroOperacao);
                                    cmos.setMensagemAutorizacao("");
                                    if (retorno == 0) {
                                        return precoUnitario;
                                    } else {
                                        cont = 1;
                                        precoUnitario1 = CSIBigDecimal.ZERO;
                                        precoUnitario2 = CSIBigDecimal.ZERO;
                                    }
                                } else {
                                    return precoUnitario;
                                }
                            } else {
                                control.limpaDisplay("Operador");
                                control.esperaVolta(MensagensPDV.getDescricao("PDV486"), "", "");
                                cont = 1;
                                precoUnitario1 = CSIBigDecimal.ZERO;
                                precoUnitario2 = CSIBigDecimal.ZERO;
                            }
                        }
                    }
                } else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    imprimeMsgQtdeXCodigo(componente, estado);
                    throw new ExcecaoVolta();
                }
            }
        } catch (ExcecaoNaoLocal e) {
            // A peripheral failure is logged with ERRO10, the item is reset and the exception
            // rethrown. VOLTA follows below with the same reset but without logging.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            try {
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
                infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
                infProd.setPrecoTotal(CSIBigDecimal.ZERO);
                infProd.setQuantidade(CSIBigDecimal.ZERO);
                infProd.setDesconto(CSIBigDecimal.ZERO);
                CSIDebug.println(this.getClass() + " quantidade " + cmos.getQuantidade());
                CSIDebug.println(this.getClass() + " quantidade " + infProd.getQuantidade());

                cmos.setInformacoesProduto(infProd);
                cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
                cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO3");
            }
            throw e;
        } catch (ExcecaoVolta e) {
            // Resets the item exactly as limpaInformacoesProdutoCmos does before rethrowing
            // ExcecaoVolta.
            try {
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
                infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
                infProd.setPrecoTotal(CSIBigDecimal.ZERO);
                infProd.setQuantidade(CSIBigDecimal.ZERO);
                infProd.setDesconto(CSIBigDecimal.ZERO);
                cmos.setInformacoesProduto(infProd);
                cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
                cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO3");
            }
            throw e;
        }
    }

    /**
     * Quando o produto tem embalagem venda configurada, verifica a quantidade múltipla da embalagem venda na loja desse produto.
     */
    protected CSIBigDecimal getQuantidadeMultiplaEmbalagem(String codigoAutomacao, Produto prod) {
        EmbalagemQuantidade embalagem = null;
        CodAutomacao codAutomacao;
        // Defaults to 1, so prices stay unchanged when the product, the code or the package
        // configuration is missing.
        CSIBigDecimal quantidade = CSIBigDecimal.getUm();

        if (prod != null && codigoAutomacao != null) {
            try {
                // The automation code is looked up without its last character, so a 13-character
                // code is searched by its first 12. A code that is not found raises
                // ExcecaoObjetoInexistente, whose stack trace is printed, and the quantity stays
                // 1.
                codAutomacao = (CodAutomacao) prod.getCodigosAutomacao().busca(new ChaveString(codigoAutomacao.substring(0, codigoAutomacao.length() - 1)));
                //verifica se o produto tem embalagem de venda configurada na loja
                embalagem = (EmbalagemQuantidade) prod.getEmbalagemVenda(codAutomacao);
                // With a sales package configured, its quantity becomes the multiplier processa
                // applies to the unit price.
                if (embalagem != null) {
                    //recupera a quantidade da embalagem configurada para o produto
                    quantidade = embalagem.getQuantidade();
                }
            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
            }

        }

        CSIDebug.println("MicVendaItem:: getQuantidadeMultiplaEmbalagem() :: quantidade = " + quantidade);

        return quantidade;
    }

    /**
     * Esse método limpa as informações de produto.
     */
    private void limpaInformacoesProdutoCmos(Componente componente, InformacoesProduto infProd) {

        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // Resets the item in progress. The three power-off display fields become null; the
        // InformacoesProduto prices, quantity and discount become zero and are written back. Then
        // the sale discount goes to zero and the CMOS quantity back to one. A CMOS failure partway
        // is logged with ERRO3, and the resets after it are skipped.
        try {
            cmos.setMsgDiplayPowerOff(null);
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);
            infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
            infProd.setPrecoTotal(CSIBigDecimal.ZERO);
            infProd.setQuantidade(CSIBigDecimal.ZERO);
            infProd.setDesconto(CSIBigDecimal.ZERO);
            cmos.setInformacoesProduto(infProd);
            cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
            cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro1, "ERRO3");
        }

    }

    /**
     * Returns the validity-table price for the automation code and movement date, with the current
     * price passed along to MicPreco.precoVigencia. When the product is not in the table, or the
     * table cannot be read, the current price comes back unchanged. Other ExcecaoP2k failures
     * propagate, and processa answers them with 1.
     */
    protected CSIBigDecimal recuperaPrecoVigencia(Componente componente, InformacoesProduto infProd, CSIBigDecimal precoAtual) throws ExcecaoP2k {
        CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - INICIO");
        CSIDebug.println("micvendaitem.recuperaprecovigencia - codautomacao = " + infProd.getCodigoAutomacao());
        CSIBigDecimal precoUnit = precoAtual;
        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
        String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
        try {
            precoUnit = MicPreco.precoVigencia(
                    componente.getConcentradorCadastros().getCadastroBancoVigenciaPreco(),
                    componente.getConcentradorCadastros().getCadastroVigenciaPreco(),
                    infProd.getCodigoAutomacao(),
                    componente.getDataMovimento(),
                    precoAtual);
        } catch (ExcecaoObjetoInexistente e1) {
            CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - não achou produto em vigência preço");
            precoUnit = precoAtual;

        } catch (ExcecaoErroCAD e) {
            CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - erro no acesso ao banco de vigência preço");
            precoUnit = precoAtual;
        }
        CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - precoUnit = " + precoUnit);
        return precoUnit;
    }

    /**
     * Single-entry return price prompt, used when ALTERAR_VALOR_PRODUTO_TROCA_DEVOLUCAO is true. A
     * positive ENTRA value is returned as typed, with no band or confirmation checks. VOLTA
     * restores the state prompt and throws ExcecaoVolta; both VOLTA and peripheral failures reset
     * the item before the exception is rethrown.
     */
    private CSIBigDecimal pedePrecoDevolucaoTroca(Componente componente, EventoTransicaoEstado evento,
                                                  ParametroMacroOperacao macroOperacao, InformacoesProduto infProd, CSIBigDecimal precoVigenciaTemp)
            throws ExcecaoNaoLocal, ExcecaoVolta {
        EventoTeclado ev;
        ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
        GerenciadorCMOS cmos;

        cmos = cmos = (GerenciadorCMOS) control.getCmos();

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
        CSIBigDecimal precoAux = CSIBigDecimal.ZERO;
        CSIBigDecimal precoUnitario1 = CSIBigDecimal.ZERO;

        CSIBigDecimal precoCadastro = cmos.getProduto().getPrecoVenda().getValor();

        CSIBigDecimal valorDefault = CSIBigDecimal.ZERO;

        // processa passes the unit price it already resolved, so a positive value there becomes
        // the default. A resolved 12.00 against a registered 15.00 offers 12.00; zero or null
        // falls back to 15.00.
        if (precoVigenciaTemp != null && precoVigenciaTemp.greater(CSIBigDecimal.ZERO)) {
            valorDefault = precoVigenciaTemp;
        } else {
            valorDefault = precoCadastro;
        }

        CSIDebug.println("MicVendaItem :: pedePrecoDevolucaoTroca() :: precoCadastro = " + precoCadastro);

        // com chave de NF-e da transação, usa o preço padrão sem perguntar ao operador
        if (cmos.getChaveTransacaoNfe() != null) {
            // When the transaction has an NF-e key, the default is returned without asking the
            // operator.
            control.limpaDisplay("Operador");
            return valorDefault;
        }
        try {
            while (true) {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("PDV487"), "Z.ZZZ.ZZ9,99", StringUtil.numeroToString(valorDefault, 2, 0, "", "", false));
                ev = (EventoTeclado) control.leDados(new long[]{1L});
                if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                    precoAux = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
                    // Only a positive value ends the loop. Zero, negative entries or other
                    // finishing keys show the prompt again with the same default.
                    if (precoAux.greater(CSIBigDecimal.ZERO)) {
                        precoUnitario1 = precoAux;
                        control.limpaDisplay("Operador");
                        return precoUnitario1;
                    }
                } else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    imprimeMsgQtdeXCodigo(componente, estado);
                    throw new ExcecaoVolta();
                }
            }
        } catch (ExcecaoNaoLocal e) {
            // A peripheral failure resets the item the same way as limpaInformacoesProdutoCmos and
            // rethrows the original exception.
            try {
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
                infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
                infProd.setPrecoTotal(CSIBigDecimal.ZERO);
                infProd.setQuantidade(CSIBigDecimal.ZERO);
                infProd.setDesconto(CSIBigDecimal.ZERO);
                cmos.setInformacoesProduto(infProd);
                cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
                cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO3");
            }
            throw e;
        } catch (ExcecaoVolta e) {
            // VOLTA resets the item the same way before ExcecaoVolta reaches processa, which then
            // returns 1.
            try {
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
                infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
                infProd.setPrecoTotal(CSIBigDecimal.ZERO);
                infProd.setQuantidade(CSIBigDecimal.ZERO);
                infProd.setDesconto(CSIBigDecimal.ZERO);
                cmos.setInformacoesProduto(infProd);
                cmos.setDescontoVenda(CSIBigDecimal.ZERO);//tira o desconto
                cmos.setQuantidade(CSIBigDecimal.getUm()); //desfaz a quantidade
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO3");
            }
            throw e;
        }
    }

}
