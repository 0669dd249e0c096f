/*
 * Reads a per-unit discount amount typed by the operator, checks it against configured limits, and
 * applies it to the current sale item held by the CMOS manager. processa loops on keyboard events.
 * An ENTRA value is parsed and bounded, either by a selected discount type's min/max or by the
 * configured coupon maximum. For aggregate products and detailed baskets the value is recomputed
 * from their parts, then sent to MicAutorizacao when no discount type is in use, and finally
 * written into the item and the sale totals. VOLTA, a refused adjustment or a failed authorization
 * leads to desfazTudo, which rolls back the item counters, the serial-number status and the
 * operator display. buscaUF loads and caches the store's UF for the fiscal coupon ceiling check,
 * and leaves some of its errors in two shared fields for processa to report.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemValorMaximo;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.ProcessException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * processa returns 0 when the discount is applied or when VOLTA is pressed under a discount type.
 * It returns 1 after a failed UF lookup or after the coupon ceiling screen. It returns 2 after an
 * undo or a reported peripheral, CMOS or database failure.
 */
public class MicValorDesconto extends MicroOperacao {

    /**
     * Message key for the amount prompt; it is also the second line shown with DESC_INVALIDO each
     * time an entry is refused, so the operator is prompted again.
     */
    private final static String VALOR_DESCONTO = "PDV26";
    /**
     * Message key of the label shown when the discount rebuilt for an aggregate or a basket
     * differs from the typed one; the rebuilt amount is right-aligned after it.
     */
    private final static String AJUSTE_DESCONTO = "PDV179";
    /**
     * Message key that desfazTudo leaves on the operator display, with a fourteen-position mask,
     * once the item has been undone.
     */
    private final static String MENSAGEM_QTD_X_COD = "PDV07";
    private final static String ERRO_VALOR = "PDV25";
    private final static String CUPOM_FISCAL = "TP01";
    /**
     * Message key of the refusal shown through esperaVolta for text that does not parse, for
     * amounts that are not positive, and for amounts that fail the final range check.
     */
    private final static String DESC_INVALIDO = "PDV675";
    /**
     * Error that buscaUF stores when its store lookup or its CMOS write fails; processa reports it
     * only when both this and codigoMensagemGenerico are set. Nothing in this class clears either
     * field, so each keeps its last stored value across calls.
     */
    protected TransacaoErro transacaoErroGenerico;
    protected String codigoMensagemGenerico;

    public MicValorDesconto() {
    }

    /**
     * Runs the discount dialogue until a value is applied, the operator backs out, or an error
     * ends it. continua drives the loop, desfazTudo marks that the item must be undone at the end
     * of the current pass, and retorno carries the result out of the loop.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicValorDesconto::processa - INICIO");
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        // getCmos is cast to the point-of-sale manager here, before anything is displayed; a
        // ClassCastException is reported as ERRO18 and ends the call with 2.
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        String sValor = "";
        boolean continua = true;
        boolean desfazTudo = false;
        int retorno = 0;
        // Used both to parse the typed text with stringToNumero and to scale numbers with
        // reduzPotenciaNum, so the typed value and the configured maximum end up in the same
        // scale.
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        // descParam is the ceiling factor in the final check, unit price times descParam times
        // quantidade. Without a discount type it keeps the configured coupon maximum; with one it
        // is replaced by the typed amount further down.
        CSIBigDecimal descParam = CSIBigDecimal.ZERO;
        // Atribui em descParam valor maximo de desconto permitido.
        descParam = componente.getConfiguracao().getDescontoCupomMax();
        // reduz a potencia
        descParam = inter.reduzPotenciaNum(descParam);
        boolean usouTipoDesconto = false;
        InformacoesProduto infoProd = cmos.getInformacoesProduto();
        // quant is the CMOS quantity and turns the per-unit discount into the amount removed from
        // the sale totals. The local quantidade further down comes from the product info and only
        // scales the limits and the discount ratio.
        CSIBigDecimal quant = cmos.getQuantidade();
        // Captured once before the loop, so every pass compares against this unit price, even
        // though the item's unit price is later written back reduced by the discount.
        CSIBigDecimal prUnitario = infoProd.getPrecoUnitario();

        // Verifica se ha tipo de desconto com desconto maximo configurado na CMOS.
        if ((cmos.getTipoDesconto() != null) && (cmos.getDescontoMaximo() != null)
                && cmos.getDescontoMaximo().greater(CSIBigDecimal.ZERO)) {
            // When set, the limits come from the discount type after
            // filtraSelecionaDescontoManual, MicAutorizacao is skipped, and VOLTA returns 0 at
            // once without undoing the item.
            usouTipoDesconto = true;
        }
        try {
            // Clears the operator display and shows the amount prompt with a money mask; a display
            // failure is reported as ERRO2 and ends the call with 2 before any key is read.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(VALOR_DESCONTO), "Z.ZZZ.ZZ9,99");
            CSIDebug.println("MicValorDesconto::processa - 1");
        }
        catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
        }
        // Each pass reads one key event. ENTRA is evaluated, and VOLTA ends the loop. Any other
        // finalizing key leaves continua and desfazTudo unchanged, so the next pass simply reads
        // again.
        while (continua) {
            CSIDebug.println("MicValorDesconto::processa - 2");
            // Reset on every pass, so a range failure on one entry does not carry over to the
            // next.
            boolean descValido = true;
            EventoTeclado eventoTeclado;
            try {
                // Blocking read of the next keyboard event. A failure is reported as ERRO8 and
                // ends the call with 2.
                eventoTeclado = (EventoTeclado) control.leDados(new long[]{1});
                CSIDebug.println("MicValorDesconto::processa - 3");
            }
            catch (ExcecaoNaoLocal e) {
                CSIDebug.println("MicValorDesconto::processa - 3.1");
                TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Teclado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                return 2;
            }
            if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
                CSIDebug.println("MicValorDesconto::processa - 4");
                // The text typed before ENTRA; it is parsed with the internationalization settings
                // and then scaled down with reduzPotenciaNum.
                sValor = eventoTeclado.getStringLida();
                CSIBigDecimal dValor = CSIBigDecimal.ZERO;
                try {
                    dValor = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
                }
                catch (NumberFormatException e) {
                    try {
                        CSIDebug.println("micValorDesconto:: erro 210");
                        control.limpaDisplay("Operador");
                        // After the refusal message, dValor takes the unit price, and the pass
                        // continues through the checks below with that value instead of stopping
                        // here.
                        control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),
                                MensagensPDV.getDescricao(VALOR_DESCONTO),
                                "Z.ZZZ.ZZ9,99");
                        continua = true;
                        desfazTudo = false;
                        dValor = prUnitario;
                    }
                    catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        return 2;
                    }
                }
                CSIDebug.println("MicValorDesconto::processa - 5");
                // Only a strictly positive amount goes on to the limit checks; zero or a negative
                // value shows the refusal and the loop reads again.
                if (dValor.greater(CSIBigDecimal.ZERO)) {
                    CSIDebug.println("MicValorDesconto::processa - 6");
                    EstadoMacroOperacao estado = componente.getEstadoMacroOperacao();
                    // Kept for the fiscal ceiling test after the discount is applied, which
                    // requires the state name to be VENDA.
                    String estadoDesc = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();

                    CSIBigDecimal valDescMax = CSIBigDecimal.ZERO;
                    CSIBigDecimal valDescMin = CSIBigDecimal.ZERO;
                    // Starts as the product-info quantity; both state tests below force it to 1
                    // unless the state is VENDA5096 with link key DESCONTO.
                    CSIBigDecimal quantidade = cmos.getInformacoesProduto().getQuantidade();

                    if (usouTipoDesconto) {
                        try {
                            // Runs before the type limits are read from the CMOS, so the limits
                            // used below are the ones present after this call returns.
                            MicValorPorcentagemDesconto.SeletorTipoDesconto.filtraSelecionaDescontoManual(cmos,
                                    MicValorPorcentagemDesconto.precoUnitarioProduto(cmos), dValor, false);
                        } catch (ExcecaoCADTransacaoEmAndamento ex) {
                            TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
                            componente.trataExcecaoMic(transacaoErro, "ERRO20");
                            return 2;
                        } catch (ExcecaoCADOpcaoInvalida ex) {
                            TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
                            componente.trataExcecaoMic(transacaoErro, "ERRO20");
                            return 2;
                        } catch (ExcecaoCADFatal ex) {
                            TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
                            componente.trataExcecaoMic(transacaoErro, "ERRO20");
                            return 2;
                        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
                            TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
                            componente.trataExcecaoMic(transacaoErro, "ERRO20");
                            return 2;
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                            return 2;
                        }

                        CSIDebug.println("MicValorDesconto::processa - cmos.getDescontoMaximo() = " + cmos.getDescontoMaximo());

                        // In state VENDA5096 with link key DESCONTO, the type limits are per unit
                        // and are multiplied by the item quantity: a maximum of 2.00 and quantity
                        // 3 give 6.00. In any other state the quantity becomes 1 and the limits
                        // are used as stored.
                        if (estado.getChaveString().trim().equals("VENDA5096") && estado.getLinkTecla().getChaveString().trim().equals("DESCONTO")) {
                            valDescMax = cmos.getDescontoMaximo().multiply(cmos.getInformacoesProduto().getQuantidade());
                            valDescMin = cmos.getDescontoMinimo().multiply(cmos.getInformacoesProduto().getQuantidade());
                        } else {
                            quantidade = new CSIBigDecimal("1");
                            valDescMin = cmos.getDescontoMinimo();
                            valDescMax = cmos.getDescontoMaximo();

                        }


                        CSIDebug.println("MicValorDesconto->cmos.quantidade " + cmos.getQuantidade());
                        CSIDebug.println("MicValorDesconto->cmos.produto.valortotal " + cmos.getInformacoesProduto().getPrecoTotal().doubleValue());
                        CSIDebug.println("MicValorDesconto->cmos.produto.quantidade " + cmos.getInformacoesProduto().getQuantidade());
                        CSIDebug.println("MicValorDesconto->cmos.valortotal " + cmos.getProduto().getPrecoVenda().getValor());
                        CSIDebug.println("MicValorDesconto->cmos.precoUnitario " + cmos.getInformacoesProduto().getPrecoUnitario());
                        CSIDebug.println("MicValorDesconto->cmos.desconto " + cmos.getInformacoesProduto().getDesconto());

                        // When the type limits are percentages they are turned into money on the
                        // unit price: 20.00 with a maximum of 10 gives 200, moved two places left
                        // to 2.00.
                        if (cmos.getDescontoEmPercentual() == true) {
                            CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
                            // With no product info the price stays zero, which makes both limits
                            // zero.
                            if (cmos.getInformacoesProduto() != null) {
                                precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
                            }

                            valDescMax = precoUnitario.multiply(valDescMax, 2, 4).movePointLeft(2);
                            valDescMin = precoUnitario.multiply(valDescMin, 2, 4).movePointLeft(2);

                        }

                        CSIDebug.println("MicValorDesconto::processa - valDescMax = " + valDescMax);

                        // An amount outside valDescMin..valDescMax only clears descValido. The
                        // pass still reaches the final check, which then fails and shows the
                        // refusal.
                        if (dValor.greater(valDescMax) || dValor.lesser(valDescMin)) {
                            CSIDebug.println("MicValorDesconto::processa - valor inválido");
                            descValido = false;
                        }

                        // The typed amount replaces the configured maximum as the ceiling factor,
                        // so the second condition of the final check is computed from dValor
                        // itself.
                        descParam = dValor;
                    }
                    CSIDebug.println("valor dvalor" + dValor);
                    CSIDebug.println("valor prUnitario" + prUnitario);
                    CSIDebug.println("valor descParam" + descParam);
                    CSIDebug.println(getClass() + " estado atual " + estado.getChaveString());
                    CSIDebug.println(getClass() + "valor tecla " + estado.getLinkTecla().getChaveString());
                    CSIDebug.println(getClass() + "valor tecla " + estado.getLinkTecla().getDescricao());
                    // The same state test as above, repeated so that without a discount type the
                    // quantity is also 1 outside VENDA5096/DESCONTO.
                    if(!estado.getChaveString().trim().equals("VENDA5096") || !estado.getLinkTecla().getChaveString().trim().equals("DESCONTO") ){
                        quantidade = new CSIBigDecimal("1");
                    }
                    CSIDebug.println(getClass() + " valor quantidade " + quantidade);
                    // All three conditions must hold: the discount is below the item value, it is
                    // at most the unit price times descParam times quantidade, and it is within
                    // the type limits. Without a type, for example, with prUnitario 20.00,
                    // quantidade 1 and descParam 0.10 the ceiling is 2.00: 1.50 passes and 3.00
                    // shows the refusal.
                    if (dValor.lesser(prUnitario.multiply(quantidade))
                            && dValor.lesserOrEquals(prUnitario.multiply(descParam, 2, 4).multiply(quantidade))
                            && descValido) {
                        CSIDebug.println("MicValorDesconto::processa - 7");
                        try {
                            control.limpaDisplay("Operador");
                        }
                        catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            return 2;
                        }
                        
                        // Divide 'dValor' pelo preco unitario
                        CSIBigDecimal descPerc = (dValor.multiply(CSIBigDecimal.getCem())).divide(prUnitario.multiply(quantidade), 2);
                        // Na formula do desconto por preco unitario tem que dividir por 100, ou seja,
                        // mover o ponto 2 casas para a esquerda.
                        descPerc = descPerc.movePointLeft(2);

                        // descPerc now holds the share of the item value being removed: dValor
                        // 5.00 on prUnitario 20.00 and quantidade 1 gives 500 / 20 = 25.00, moved
                        // to 0.25.
                        CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;

                        CSIBigDecimal precoUnitario;

                        // Only aggregate products, and baskets that detail their units in the
                        // coupon, have the discount rebuilt from their parts; for any other
                        // product dValor goes on as typed.
                        Produto produto = cmos.getProduto();
                        if (produto instanceof ProdutoAgregado || (produto instanceof Cesta && ((Cesta) produto).getDetalharUnidadesCupom())) {

                            if ((produto instanceof Cesta && ((Cesta) produto).getDetalharUnidadesCupom())) {

                                valorDesconto = prUnitario.multiply(quantidade).subtract(dValor);

                                // The basket's own adjustment is either a value or a percentage. A
                                // value is turned into a percentage of the price net of it so it
                                // can be spread over the items: a price of 50.00 with 5.00 gives 5
                                // × 100 / 45.00 = 11.11, used as 0.1111.
                                CSIBigDecimal precoCesta = produto.getPrecoVenda().getValor();
                                CSIBigDecimal descontoPerCesta = ((Cesta) produto).getDescontoAcrescimoPercentual();
                                CSIBigDecimal descontoValCesta = ((Cesta) produto).getDescontoAcrescimo();
                                CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);

                                // Accumulates the basket price rebuilt item by item, to be
                                // compared with prUnitario after the loop.
                                precoUnitario = CSIBigDecimal.ZERO;

                                Enumeration prodsDescAcresc = ((Cesta) produto).getProdutos().elementos();

                                // For each basket item, descAcresc gathers signed adjustments that
                                // are added to the item price: first the item's own, then the
                                // basket's, then the operator's share.
                                while (prodsDescAcresc.hasMoreElements()) {
                                    ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc.nextElement();
                                    CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();
                                    CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
                                    CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
                                    CSIBigDecimal aux=CSIBigDecimal.ZERO;
                                    CSIBigDecimal precoItemTemp;
                                    // pega o desconto ou acrescimo do produto da cesta, que é, por produto, ou pode ser em desconto em valor(variável),
                                    // em percentual(variável) ou pode ser também em acrescimo em valor(variável), pois so existe uma opção.
                                    if (!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.ZERO)) {
                                        descAcresc = prodDescAcresc.getDesconto().getValor();
                                    }
                                    else if (!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.ZERO)) {
                                        aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
                                        descAcresc = aux.multiply(precoItem,2,4);
                                    }

                                    // The basket-level adjustment is applied on the price already
                                    // moved by the item's own adjustment when there is one,
                                    // otherwise on the plain item price. The basket value case
                                    // takes priority over the basket percentage case.
                                    if (!descontoValCesta.equals(CSIBigDecimal.ZERO)) {
                                        CSIBigDecimal descValPerc = (descontoValCesta.multiply(CSIBigDecimal.getCem())).divide(precoSemDescVal, 2);
                                        aux = descValPerc.movePointLeft(2);
                                        if (!descAcresc.equals(CSIBigDecimal.ZERO)) {
                                            precoItemTemp = precoItem.add(descAcresc);
                                            descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
                                        }
                                        else {
                                            descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
                                        }
                                    }
                                    else if (!descontoPerCesta.equals(CSIBigDecimal.ZERO)) {
                                        aux = descontoPerCesta.movePointLeft(2);
                                        if (!descAcresc.equals(CSIBigDecimal.ZERO)) {
                                            precoItemTemp = precoItem.add(descAcresc);
                                            descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2,4));
                                        }
                                        else {
                                            descAcresc = descAcresc.add(aux.multiply(precoItem, 2,4));
                                        }
                                    }

                                    // The operator's share is applied negatively in the same way.
                                    // For an item at 10.00 with no other adjustment and descPerc
                                    // 0.25, descAcresc becomes -2.50 and the item counts at 7.50.
                                    aux = descPerc.negative();

                                    if (!descAcresc.equals(CSIBigDecimal.ZERO)) {
                                        precoItemTemp = precoItem.add(descAcresc);
                                        descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2,4));
                                    }
                                    else {
                                        descAcresc = descAcresc.add(aux.multiply(precoItem, 2,4));
                                    }

                                    // A zero item price or quantity is reported as ERRO1 and ends
                                    // the call with 2 before the item is added to the rebuilt
                                    // price.
                                    if (precoItem.equals(CSIBigDecimal.ZERO) || qtdeItem.equals(CSIBigDecimal.ZERO)) {
                                        TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                        componente.trataExcecaoMic(transacaoErro, "ERRO1");
                                        return 2;
                                    }
                                    // Adds quantity times adjusted price; two units at 7.50 add
                                    // 15.00.
                                    precoUnitario = precoUnitario.add(qtdeItem.multiply(precoItem.add(descAcresc),2,4));
                                }
                            }
                            else {

                                // For aggregates descPerc becomes the share kept: removing 0.10
                                // keeps 0.90.
                                descPerc = CSIBigDecimal.getUm().subtract(descPerc);

                                CSIBigDecimal precoPai = ((ProdutoAgregado) produto).getPrecoVenda().getValor();
                                CSIBigDecimal precoAgregado = CSIBigDecimal.ZERO;
                                CSIBigDecimal precoAgregados = CSIBigDecimal.ZERO;

                                precoUnitario = CSIBigDecimal.ZERO;

                                Produto prodAgreg = null;

                                // Each aggregated part contributes its price times the kept share,
                                // and its plain price is summed so the parent's own part can be
                                // isolated afterwards.
                                for (Enumeration e = ((ProdutoAgregado) produto).consultaProduto(); e.hasMoreElements();) {
                                    prodAgreg = (Produto) e.nextElement();
                                    precoAgregado = prodAgreg.getPrecoVenda().getValor();

                                    precoUnitario = precoUnitario.add(precoAgregado.multiply(descPerc, 2, 4));
                                    precoAgregados = precoAgregados.add(precoAgregado);
                                }

                                // The parent's own part is its price minus its parts. With a
                                // parent at 100.00 and parts at 30.00 and 20.00 with 0.90 kept,
                                // this gives 27 + 18 + 50 × 0.90 = 90.00.
                                precoPai = precoPai.subtract(precoAgregados);
                                precoUnitario = precoUnitario.add(precoPai.multiply(descPerc, 2, 4));
                            }

                            // dValorTemp is the discount implied by the rebuilt price: prUnitario
                            // 100.00 against 90.00 rebuilt gives 10.00. Rounding on each part can
                            // make it differ from the typed amount.
                            CSIBigDecimal dValorTemp = prUnitario.subtract(precoUnitario);
                            CSIDebug.println("prunitario " + prUnitario);
                            CSIDebug.println("prunitario " + precoUnitario);
                            CSIDebug.println("dvalortemp " + dValorTemp);

                            // When the rebuilt discount equals the typed one, no confirmation is
                            // asked and the flow goes straight to authorization.
                            if (!dValor.equals(dValorTemp)) {

                                try {
                                    control.limpaDisplay("Operador");
                                    int colunas = control.getDisplay().getNumColunas();

                                    String valorString = dValorTemp.toString();
                                    String msg = MensagensPDV.getDescricao(AJUSTE_DESCONTO);

                                    CSIDebug.println(getClass() + " valor String " + valorString);
                                    CSIDebug.println(getClass() + " msg " + msg);

                                    // Pads the label so the amount ends at the last column: with
                                    // 40 columns, a 20-character label and the 4-character value
                                    // 3.50, 16 spaces are added. When the text is already too
                                    // long, no spaces are added.
                                    int espacos = colunas - msg.length() - valorString.length();
                                    for (int i = 0; i < espacos; i++) {
                                        msg += " ";
                                    }
                                    msg += valorString;
                                    // Offers ENTRA and VOLTA, then reads the answer. A display or
                                    // keyboard failure is reported as ERRO9 and ends the call with
                                    // 2.
                                    control.imprimeDisplayOperador(msg, "", new String[]{"ENTRA", "VOLTA"});
                                    eventoTeclado = (EventoTeclado) control.leDados(new long[]{1});
                                }
                                catch (ExcecaoNaoLocal e) {
                                    TransacaoErroPerifericos transacaoErro =
                                            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                            e,
                                            componente.getEstadoMacroOperacao(),
                                            new String[]{getClass().getName()},
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                    return 2;
                                }

                                // ENTRA accepts the rebuilt amount in place of the typed one. Any
                                // other key undoes the item and ends the loop.
                                if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
                                    desfazTudo = false;
                                    dValor = dValorTemp;
                                }
                                else {
                                    desfazTudo = true;
                                    continua = false;
                                }
                            }
                        }

                        CSIDebug.println("MicValorDesconto::processa - 8");

                        // Skipped when the operator refused the rebuilt amount, so neither
                        // authorization nor the totals are touched before the undo.
                        if (!desfazTudo) {
                            CSIDebug.println("MicValorDesconto::processa - 9");
                            try {
                                // Total discount for the line: a per-unit 2.00 with a CMOS
                                // quantity of 3 gives 6.00.
                                CSIBigDecimal descontoTotal = dValor.multiply(quant, 2, 4);

                                retorno = 0;
                                // Authorization runs only when no discount type is in use; with a
                                // type, retorno stays 0 and the discount is applied directly.
                                if (!usouTipoDesconto) {

                                    // Seta o valor a ser autorizado com JPDV como desconto
                                    // multiplicado pela quantidade de unidades
                                    cmos.setValorAutorizacao(descontoTotal);

                                    // The ratio goes to authorization as a percentage, moved two
                                    // places right: 0.25 becomes 25.
                                    CSIDebug.println("cmos.setValorPercentualAutorizacao " + descPerc.movePointRight(2));
                                    // Seta o valor percentual do desconto para ser autorizado
                                    cmos.setValorPercentualAutorizacao(descPerc.movePointRight(2));

                                    // vai para a macro de autorizacao de descontos...
                                    retorno = new MicAutorizacao().processa(componente, evento, macroOperacao);

                                    // uma vez retornando da autorizacao, zera estes campos para que em
                                    // outros pontos onde possa fazer uso de autorizacao, nao tenham seus
                                    // valores ja' setados
                                    // Zera o valorAutorizacao da cmos, ja' utilizado. Se mantiver
                                    // o valorAutorizacao na cmos e chaveString tb estiver setada,
                                    // pode usar valorAutorizacao para autorizar um outro desconto
                                    // ou acrescimo posterior.
                                    cmos.setValorAutorizacao(CSIBigDecimal.ZERO);
                                    cmos.setValorPercentualAutorizacao(CSIBigDecimal.ZERO);

                                    // Any non-zero authorization result is turned into 2, undoes
                                    // the item at the end of this pass and ends the loop.
                                    if (retorno != 0) {
                                        retorno = 2;
                                        desfazTudo = true;
                                        continua = false;
                                    }
                                }
                            }
                            catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro =
                                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                return 2;
                            }
                        }

                        CSIDebug.println("MicValorDesconto::processa - 10");

                        if (!desfazTudo) {
                            CSIDebug.println("MicValorDesconto::processa - 11");
                            try {
                                // Same per-unit dValor times CMOS quantity as the authorized
                                // amount; the sale totals are reduced by this total, while the
                                // item fields store the per-unit value.
                                CSIBigDecimal descontoTotal = dValor.multiply(quant, 2, 4);
                                
                                CSIDebug.println("valor dValor 537" + dValor);
                                // seta o desconto a ser dado na venda
                                infoProd.setDesconto(dValor);
                                cmos.setDescontoVenda(dValor);
                                cmos.setValorDescontoMultiplicado(dValor);
                                // atualiza o total e o valor da venda com o desconto
                                cmos.setTotalDivida(cmos.getTotalDivida().subtract(descontoTotal));
                                cmos.setValorTotal(cmos.getValorTotal().subtract(descontoTotal));
                                cmos.setValorPagamento(cmos.getValorTotal());

                                // The discounted unit price written to the product info; the
                                // item's total price is kept and only rescaled.
                                CSIBigDecimal prUnitarioDes = prUnitario.subtract(dValor);
                                // Mantem o preco total com duas casas decimais
                                CSIBigDecimal precoTotal = infoProd.getPrecoTotal();
                                precoTotal = precoTotal.setScale(2, 4);

                                CSIDebug.println("valor quantidade 532" + infoProd.getQuantidade());
                                CSIDebug.println("valor quantidade" + cmos.getQuantidade());

                                infoProd.setPrecoUnitario(prUnitarioDes);
                                infoProd.setPrecoTotal(precoTotal);
                                // Stores the changed product info back in the CMOS, after its unit
                                // price and total price have been set.
                                cmos.setInformacoesProduto(infoProd);
                                // The coupon ceiling is checked for a fiscal coupon sale in state
                                // VENDA, or for a fiscal coupon sale of a wedding list order whose
                                // sale type value is 1.
                                if( (cmos.getTipoDeOperacao() != null &&
                                    cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") &&
                                    estadoDesc.equals("VENDA")) ||  (cmos.getTipoDeOperacao() != null && cmos.getPedidoListaCasamento() !=null && cmos.getPedidoListaCasamento().getTipoVenda().getValor() == 1 && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))){
                                    // Valida o valor maximo do cupom fiscal para a UF da loja

                                    String uf = "";
                                    try {
                                        uf = buscaUF(componente);
                                    }
                                    catch (ExcecaoP2k ex) {
                                        // buscaUF reports failures in loading the store registries
                                        // itself and stores its other errors in the shared fields,
                                        // so only the stored ones are reported here. The discount
                                        // is already written to the CMOS when this returns 1.
                                        if( transacaoErroGenerico != null && codigoMensagemGenerico != null)
                                            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);

                                        CSIDebug.println("MicValorDesconto - Exception ERRO NA BUSCA DA UF" + ex);
                                        return 1;
                                    }


                                    try{
                                        // The ceiling comes from the general parameter named
                                        // VALOR_MAX_CF_ followed by the UF.
                                        CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_"+uf));
                                        // The ceiling is skipped when validaValorMaxCupom allows
                                        // selling above it; otherwise the fiscal part of the sale,
                                        // total minus non-fiscal total, must not exceed it.
                                        if(!validaValorMaxCupom(componente,cmos)){
                                            if(cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal()).greater(valorMaxCupom)){
                                                // Shows the ceiling formatted by numeroToString,
                                                // then returns 1 with the discount already applied
                                                // to the item and totals.
                                                TelaExibeMensagemValorMaximo confirmacao = new TelaExibeMensagemValorMaximo(componente.getGerenciadorFrames().getFrame(), true, inter.numeroToString(valorMaxCupom), componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() );
                                                CSIDebug.println("MicValorDesconto - Tela de Mensagem ValorMaximo");
                                                confirmacao.play();
                                                return 1;
                                            }
                                        }
                                    }catch(Exception e){
                                        CSIDebug.println("MicValorDesconto - Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]" + e);
                                    }


                                }
                            }
                            catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro =
                                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[]{getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                return 2;
                            }

                            // The discount was applied, so the loop ends and 0 is returned.
                            continua = false;
                            retorno = 0;
                        }
                    }
                    else {

                        // A positive amount that failed the final check: the refusal is shown, and
                        // the loop keeps going so a new amount can be typed.
                        CSIDebug.println("MicValorDesconto::processa - 12");

                        try {
                            CSIDebug.println("erro 557");
                            control.limpaDisplay("Operador");
                            control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),
                                    MensagensPDV.getDescricao(VALOR_DESCONTO),
                                    "Z.ZZZ.ZZ9,99");
                            continua = true;
                            desfazTudo = false;
                        }
                        catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            return 2;
                        }
                    }
                }
                else {
                    CSIDebug.println("MicValorDesconto::processa - 13");
                    try {
                        control.limpaDisplay("Operador");
                        control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),
                                MensagensPDV.getDescricao(VALOR_DESCONTO),
                                "Z.ZZZ.ZZ9,99");
                        continua = true;
                        desfazTudo = false;
                    }
                    catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        return 2;
                    }
                }
            }
            else if (eventoTeclado.getTeclaFinalizadora().equals("VOLTA")) {
                // VOLTA on the amount prompt ends the loop.
                CSIDebug.println("MicValorDesconto::processa - 14");
                continua = false;
                if (usouTipoDesconto) {
                    CSIDebug.println("MicValorDesconto::processa - 15");
                    // With a discount type the item is left as it is and 0 is returned at once,
                    // skipping desfazTudo.
                    return 0;
                }
                CSIDebug.println("MicValorDesconto::processa - 16");
                desfazTudo = true;
            }
            // aqui faz a limpeza de todos os atributos que foram setados...
            if (desfazTudo) {
                CSIDebug.println("MicValorDesconto::processa - 17");
                retorno = desfazTudo(componente, infoProd);
            }
        }

        CSIDebug.println("MicValorDesconto::processa - FIM");

        return retorno;
    }

    /**
     * Returns true only when the printer is in emulated fiscal mode and the store flags allow
     * selling above the parameter with the value S; in every other case it returns false, and the
     * ceiling applies.
     */
    private boolean validaValorMaxCupom(Componente componente, GerenciadorCMOS cmos) {
        if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
            if(cmos.getLojasFlags() != null && cmos.getLojasFlags().getPermiteVendaAcimaParametro() != null  && cmos.getLojasFlags().getPermiteVendaAcimaParametro().equals("S"))
                return true;
            else
                return false;
            
        }
        else
            return false;
    }

    /**
     * Builds the database error record used for the discount-type selection failures, taking the
     * class name and transaction number from the micro-operation passed in.
     */
    public static TransacaoErroBd criaTransacaoErroBD(Componente componente, ExcecaoCAD ex, MicroOperacao mic) {
        TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                ex,
                componente.getEstadoMacroOperacao(),
                new String[]{mic.getClass().getName()},
                mic.getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        return transacaoErro;
    }

    /**
     * Undoes the current item after a backed-out or failed discount. It restores the CMOS counters
     * and fields, puts a serial-numbered product back to status 0, notifies the serial-number
     * service, and removes the item's line from the ESN list. Only a failure of the first block of
     * CMOS writes stops it early; the later CMOS and database failures are reported and the undo
     * carries on.
     */
    public final int desfazTudo(Componente componente, InformacoesProduto infoProd) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        // Every assignment below also sets 2, so the method returns 2 on every path.
        int retorno = 2;

        int vendeu = cmos.getUltimaTransVenda();
        if (vendeu < 0) {
            retorno = 2;
        }


        // uma vez retornado, zera todos os campos utilizados
        Produto prod = cmos.getProduto();
        if (prod instanceof ProdutoAgregado) {
            // Sinaliza que foi cancelada uma venda agregada...
            retorno = 2;
        }

        cmos.getContadorEventoTransacao();
        infoProd.getPrecoTotal();
        cmos.getQuantidade();

        try {
            // Removes the item from the counters: three items holding 5 units, with a current
            // quantity of 2, become two items holding 3 units; the quantity is then reset to 1.
            cmos.setNumeroItens(cmos.getNumeroItens() - 1);
            cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().subtract(cmos.getQuantidade()));
            cmos.setQuantidade(CSIBigDecimal.getUm());
            cmos.setMsgDiplayPowerOff(null);
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);
            // Stores the product info passed by the caller back in the CMOS and clears the
            // last-product info and both authorization values.
            cmos.setInformacoesProduto(infoProd);
            cmos.setInformacoesUltimoProduto(null);
            // Seta o valor a ser autorizado com JPDV com nulo
            cmos.setValorAutorizacao(null);
            // Seta o valor percentual do desconto para ser autorizado com nulo
            cmos.setValorPercentualAutorizacao(null);
        }
        catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }


        // pega o numero do serial number da cmos
        String serialNumber = cmos.getSerialNumber();

        // Se o serialNumber for diferente de null ou strings vazias
        if ((serialNumber != null) && !serialNumber.trim().equals("")) {

            CSIDebug.println("MicValorDesconto::processa - serialNumber = " + serialNumber);

            // obtem a loja referente a transacao
            String loja = componente.getConfiguracao().getCodigoLoja();
            // obtem o codigo geral
            CodGeral codigo = cmos.getProduto().getNscu();
            // pega o codigo externo para usar na mensagem...
            String codigoExterno = cmos.getProduto().getCodigoExterno();
            //----------------------------------------------------------
            // este trecho abaixo eh para dar o cancelamento no produto
            //----------------------------------------------------------
            CADBancoProdutoSerialNumber cadBancoProdutos = null;
            ProdutoSerialNumber prodSN = null;
            // Stays 0 when the lookup fails, since status is only read from a record that was
            // found.
            byte status = (byte) 0;
            try {
                cadBancoProdutos = componente.getConcentradorCadastros().getCadastroBancoProdutoSerialNumber();
                // The status change runs inside a transaction on the serial-number bank and is
                // committed after the optional update.
                cadBancoProdutos.beginTransaction(7);

                CadastroProdutoSerialNumber cadastroProdutoSN;
                cadastroProdutoSN = componente.getConcentradorCadastros().getCadastroProdutoSerialNumber();

                ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(codigo, loja, serialNumber);
                // The key is the product's NSCU code, the store code and the serial number.
                prodSN = (ProdutoSerialNumber) cadastroProdutoSN.busca(chave);
                // obtem o status do produto
                status = prodSN.getStatusSerialNumber();
                // status 1 ou 2: volta o produto para o status 0
                if ((status == 2) || (status == 1)) {
                    prodSN.setStatusSerialNumber((byte) 0);
                    cadastroProdutoSN.atualiza(prodSN);
                }
                cadBancoProdutos.commitTransaction();
            }
            catch (ExcecaoObjetoInexistente e) {
                try {
                    cadBancoProdutos.rollbackTransaction();
                }
                catch (Throwable f) {
                }
            }
            catch (ExcecaoP2k e) {
                try {
                    cadBancoProdutos.rollbackTransaction();
                }
                catch (Throwable f) {
                }
                TransacaoErroBd transacaoErro =
                        TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
            }

            //-------------------------------------------------------------------------------------
            // Aqui devera ser feita a notificacao para o servico de manutencao de cancelamento...
            //-------------------------------------------------------------------------------------
            MensagemConsultaSerialNumber mensagemConsulta = null;
            MensagemRespostaSerialNumber mensagemResposta = null;
            try {
                // The order number is sent only when the CMOS holds a sale order; otherwise null
                // is passed.
                String ped = null;
                if (cmos.getPedidoVenda() != null) {
                    ped = String.valueOf(cmos.getPedidoVenda().getNumeroPedido());
                }
                mensagemConsulta = new MensagemConsultaSerialNumber(loja, serialNumber, codigo, "CANCELAMENTO", codigoExterno, ped);
            }
            catch(ExcecaoDadoInvalido e){
                CSIDebug.println("*****************************************************");
                CSIDebug.println("MicVoltaVenda :: processa ->ERRO AO CRIAR MENSAGEM...");
                CSIDebug.println("*****************************************************");
            }

            try {
                // Any exception here, including a failed cast of the component, is only printed
                // with its nested cause, and the undo carries on.
                mensagemResposta = ((PDV) componente).consultaSerialNumber(mensagemConsulta);
            }
            catch (Exception e) {
                e.printStackTrace();
                if (e instanceof ProcessException) {
                    ((ProcessException) e).getNestedException().printStackTrace();
                }
            }
        }

        // deve tirar a linha de serialNumber da lista...
        String loja = componente.getConfiguracao().getCodigoLoja();
        CodGeral codigo = cmos.getProduto().getNscu();
        // The serial number is read before it is cleared below, so the line key still carries it.
        String numeroSerial = cmos.getSerialNumber();
        // The line to remove is the store code, the NSCU code and the serial number joined as
        // strings.
        String linha = loja + codigo + numeroSerial;

        Vector linhas = cmos.getLinhasEmEsnUtilizados();

        CSIDebug.println("*************************");
        CSIDebug.println("LINHAS DA CMOS...");
        if (linhas != null) {
            for (int i = 0; i < linhas.size(); i++) {
                CSIDebug.println(i + "=" + (String) linhas.elementAt(i) + "=");
            }
        }
        CSIDebug.println("EXCLUINDO LINHA =" + linha + "=");

        try {
            // A CMOS failure is reported as ERRO3 and the undo carries on to clearing the serial
            // number.
            cmos.excluiLinhaEmEsnUtilizados(linha);
            CSIDebug.println("*************************");
            CSIDebug.println("LINHAS AGORA DA CMOS...");
            if (linhas != null) {
                for (int i = 0; i < linhas.size(); i++) {
                    CSIDebug.println(i + "=" + (String) linhas.elementAt(i) + "=");
                }
            }
            CSIDebug.println("*************************");
        }
        catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }

        try {
            // Por último zera o numero de serie e o esn
            cmos.setSerialNumber(null);
            // Both serial-number fields are cleared only after the line key has been built and
            // used.
            cmos.setSerialNumberSAP(null);
        }
        catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }

        try {
            // Leaves the quantity-times-code prompt on the operator display; a display failure is
            // reported as ERRO2 and also returns 2.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
            return retorno;
        }
        catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
        }
    }

    /**
     * Returns the store's UF, caching it in the CMOS after the first database lookup. Failures are
     * rethrown to the caller.
     */
    protected final String buscaUF(Componente componente) throws ExcecaoP2k {
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();

        // A UF already cached in the CMOS is returned without touching the database.
        String uf = cmos.getUF();

        // Only a null or empty cached UF triggers the store lookup.
        if (uf == null || uf != null && uf.length() == 0) {
            Loja loja = null;

            CADBancoLojas banco;
            CadastroLoja cadastro;
            try {
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros().getCadastroLoja();
            }
            catch (ExcecaoP2k e) {

                // Failures in getting the registries are reported here as ERRO20 and rethrown,
                // without setting the shared error fields.
                TransacaoErroBd transacaoErro =
                        TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO20");
                throw e;
            }

            try {
                // The store record is read by its code inside a transaction on the stores bank.
                banco.beginTransaction(6);
                loja = (Loja) cadastro.busca(new ChaveString(codigoLoja));
                banco.commitTransaction();
            }
            catch (ExcecaoP2k e) {
                // On a read failure the rollback is attempted with its own errors discarded, and
                // the error is stored as ERRO20 in the shared fields for processa before being
                // rethrown.
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception el) {
                }
                transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                codigoMensagemGenerico = "ERRO20";
                throw e;
            }

            // The UF comes from the store's address and is written to the CMOS, so later calls
            // skip the database.
            uf = loja.getEndereco().getUF();
            CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: Pegou o uf do banco!!!", 3);
            try {
                cmos.setUF(uf);
            }
            catch (ExcecaoNaoLocal e) {
                // A CMOS write failure is stored as ERRO3 in the shared fields and rethrown, even
                // though the UF was already read.
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO3";
                throw e;
            }
        }

        CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: uf = " + uf, 3);
        return uf;
    }
}
