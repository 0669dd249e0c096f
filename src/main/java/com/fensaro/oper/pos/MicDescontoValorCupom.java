/*
 * Applies a manual discount to the whole sale cupom at the point of sale, with all running totals
 * kept in the GerenciadorCMOS taken from the component's peripherals. processa first refuses the
 * discount, after a message and a key press, in three cases: items of the stored sale already
 * carry discounts, a sale discount exists while redesconto is off, or the remaining debt no longer
 * matches the cupom value. Otherwise it takes the amount from a String[] event parameter or from
 * the keyboard. It checks that amount against the discount type bounds, the cupom value, the debt
 * and a configured cap, runs an authorization microfunctionality, and writes the discount and the
 * new debt back to the CMOS. verificaDescontoItensPedido supports the first refusal by reading the
 * sale from the transaction register, and processa returns 0 when finished, 1 on VOLTA and 2 on
 * failures.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * MicroFuncionalidade DescontoValorCupom.
 */
public class MicDescontoValorCupom extends MicRecebimentosPlanos {

    /**
     * Message key for the prompt that asks for the discount amount; this and the other PDV keys
     * below are turned into text by MensagensPDV.getDescricao before they reach the operator
     * display.
     */
    private static final String VALOR_DESCONTO = "PDV26";

    private static final String MENSAGEM_QTD_X_COD = "PDV07";

    private static String MENSAGEM_X_CODIGO = "ENOP20";

    /**
     * Literal text of the ErroP2k thrown when the typed or passed amount cannot be parsed as a
     * number.
     */
    private static final String ERRO = "Erro no formato numérico.";

    /**
     * Key of the rejection shown when the amount is above the cap; the cap itself, held in aux, is
     * appended after an R$ prefix.
     */
    private static final String MAIOR_PARAM = "PDV29";

    /**
     * Key of the rejection shown when the amount entered now is greater than or equal to the full
     * remaining debt stored in the CMOS.
     */
    private static final String MAIOR_DIVIDA = "PDV28";

    /**
     * Key of the rejection shown when the discount, cumulative under redesconto, reaches or passes
     * the cupom value.
     */
    private static final String MAIOR_CUPOM = "PDV30";

    /**
     * Key of the message shown before any input is read, when a sale discount already exists and
     * redesconto is off.
     */
    private static final String JA_DESCONTADO = "PDV31";

    /**
     * Key of the rejection shown for a zero amount and for amounts outside the maximum or minimum
     * of the discount type.
     */
    private static final String DESC_INVALIDO = "PDV675";

    /**
     * Key of the message shown before any input is read, when the remaining debt no longer matches
     * the cupom value.
     */
    private static final String PAGTO_JA_EFETUADO = "PDV290";

    /**
     * Key whose text is appended to some messages; the same VOLTA name is passed as the key list
     * of the display calls.
     */
    private static final String VOLTA = "PDV316";

    /**
     * Processa micro funcionalidade de desconto do valor total do cupom.
     * 
     * @param componente Garante acesso a concentrador de dispositivos e ao núcleo de tarefas.
     * @param evento Evento da transição; pode trazer os dados do desconto já definidos.
     * @param macroOperacao Passa eventos para a macro operação que contém a microfuncionalidade.
     * @return Estado de saída da micro funcionalidade.
     * @throws ExcecaoNaoLocal Repassa exceções não tratáveis recebidas.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        CSIDebug.println("MicDescontoValorCupom::processa - INICIO = ");

        // Return codes: 0 after the discount is stored or after one of the three early refusals, 1
        // when the operator leaves with VOLTA, and 2 on display, keyboard, CMOS, database or
        // authorization failures and on out-of-bounds passed-in cupom discounts.
        EventoTeclado eventoTeclado = null;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();
        boolean continua = true;

        CSIDebug.println("MicDescontoValorCupom::processa - Valor Garantia Complementar = "
                + cmos.getValorGarantiaComplementar());
        // Guarantee and financial-product amounts are taken out of every total compared here, so
        // the discount is measured only against the goods part of the sale; they are added back
        // when the new debt is stored at the end.
        CSIBigDecimal valorTotalPFIN = getTotalGarantiaProdutoFinanceiro(cmos);
        CSIDebug.println("MicDescontoValorCupom::processa - Total Garantia+ProdutoFinanceiro = "
                + valorTotalPFIN);

        // Worked case: total 250.00, existing total discount 20.00 and guarantee plus financial
        // total 30.00 give valorCupom 200.00, the base for every limit and percentage below.
        CSIBigDecimal valorCupom = cmos.getValorTotal().subtract(cmos.getTotalDesconto())
                .subtract(valorTotalPFIN);

        CSIDebug.println("MicDescontoValorCupom::processa - Valor Cupom = " + valorCupom);

        String sValor = "";
        int retorno = 1;

        boolean permiteRedesconto = false;
        CSIBigDecimal descParam = CSIBigDecimal.ZERO;
        // Configured cap for a whole-cupom discount, passed through reduzPotenciaNum before it is
        // used as a multiplier of valorCupom.
        descParam = componente.getConfiguracao().getDescontoCupomMax();
        descParam = inter.reduzPotenciaNum(descParam);

        boolean ocorreuDescontoItem = false;

        String indicador = null;
        boolean usouTipoDesconto = false;

        // A discount type counts only when it is set and its maximum is positive; when it counts,
        // its own bounds replace the configured cap in the checks below.
        if (cmos.getTipoDesconto() != null && cmos.getDescontoMaximo() != null
                && cmos.getDescontoMaximo().greater(CSIBigDecimal.ZERO)) {
            usouTipoDesconto = true;
        }

        // Cap as an amount: if descParam ends as 0.10 and valorCupom is 200.00, valorDescParam is
        // 20.00. aux starts as this value and is switched to descontoMaximo only when a discount
        // type is in use, so the MAIOR_PARAM message shows the limit that was actually applied.
        CSIBigDecimal valorDescParam = descParam.multiply(valorCupom, 2, 4);
        CSIBigDecimal aux = valorDescParam;

        CSIDebug.println("MicDescontoValorCupom::processa - descParam = " + descParam);

        try {
            // Boolean.valueOf is true only for a case-insensitive "true"; a missing parameter or
            // any other failure, caught as Throwable, leaves redesconto off.
            permiteRedesconto = Boolean.valueOf(
                    ParametrosGeraisPDV.getDescricao("PERMITE_REDESCONTO")
                            .trim()).booleanValue();
        } catch (Throwable e) {
        }

        CSIDebug.println("MicDescontoValorCupom::processa - permiteRedesconto = "
                + (permiteRedesconto ? "true" : "false"));

        try {
            // A failed read leaves the indicator null, which switches off the item-discount check
            // below.
            indicador = ParametrosGeraisPDV
                    .getDescricao("IND_CONTROLE_DESCONTO_VENDA");
        } catch (Exception e) {

        }

        CSIDebug.println(cmos.getChaveTransacao());
        CSIDebug.println(cmos.getChaveUltimaTransacaoVenda());
        CSIDebug.println(indicador);

        // Item discounts are looked up in the stored sale only when a transaction key exists and
        // the indicator reads "true" in any letter case.
        if (cmos.getChaveTransacao() != null && indicador != null
                && indicador.equalsIgnoreCase("true")) {
            ocorreuDescontoItem = verificaDescontoItensPedido(componente, cmos.getChaveTransacao());
        }

        // A discount on any item blocks the cupom discount: the operator sees the message and
        // presses a key, pedeRecebimento runs, and 0 is returned with the CMOS discount fields
        // untouched.
        if (ocorreuDescontoItem) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador("DESC DADO NOS ITENS DA VENDA     "
                        + MensagensPDV.getDescricao(VOLTA), "",
                        new String[] { "VOLTA" });
                // Waits for the operator to acknowledge the message; the value read is not used.
                control.leDados(new long[] { 1L });

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                // Display or keyboard failures are reported under ERRO9 and end the
                // microfunctionality with 2, the pattern repeated for every operator screen below.
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }

            try {
                // pedeRecebimento, from the superclass, runs before each return of 0 or 1 and
                // after an authorization refusal; a failure in it is reported through the generic
                // error fields and yields 2.
                pedeRecebimento(componente, inter);
            } catch (ExcecaoNaoLocal e) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                return 2;
            }

            return 0;
        }

        // Without redesconto a second cupom discount is refused outright once descontoVenda is
        // positive.
        if (!permiteRedesconto && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(JA_DESCONTADO), "",
                        new String[] { "VOLTA" });
                control.leDados(new long[] { 1L });

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }

            try {
                pedeRecebimento(componente, inter);
            } catch (ExcecaoNaoLocal e) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                return 2;
            }

            return 0;
        }

        CSIDebug.println("MicDescontoValorCupom::processa - cmos.getTotalDivida() = "
                + cmos.getTotalDivida());
        CSIDebug.println("MicDescontoValorCupom::processa - cmos.getDescontoVenda() = "
                + cmos.getDescontoVenda());
        CSIDebug.println("MicDescontoValorCupom::processa - valorCupom = " + valorCupom);

        // Remaining debt measured on the same basis as valorCupom, that is, without guarantee and
        // financial products.
        CSIBigDecimal totalDivida = cmos.getTotalDivida().subtract(
                getTotalGarantiaProdutoFinanceiro(cmos));

        CSIDebug.println("MicDescontoValorCupom::processa - totalDivida = " + totalDivida);

        // && binds tighter than ||, so without redesconto the debt must equal the cupom value, and
        // with redesconto the debt plus the existing discount must equal it. Example: valorCupom
        // 200.00, discount 10.00 and debt 190.00 pass with redesconto; if the debt had dropped to
        // 140.00, 140.00 plus 10.00 fails and the message is shown.
        if ((!permiteRedesconto) && (!valorCupom.equals(totalDivida))
                || (permiteRedesconto)
                && (!valorCupom.equals(totalDivida.add(cmos.getDescontoVenda())))) {

            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(PAGTO_JA_EFETUADO)
                        + "   " + MensagensPDV.getDescricao(VOLTA), "", new String[] {
                    "VOLTA" });
                control.leDados(new long[] { 1L });

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }

            try {
                pedeRecebimento(componente, inter);
            } catch (ExcecaoNaoLocal e) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                return 2;
            }

            CSIDebug.println("MicDescontoValorCupom::processa - 1 ");
            return 0;
        }
        // The amount comes from the keyboard by default; a String[] event parameter switches to
        // unattended mode, where element 0 is the amount and an element 1 equal to "1" marks it as
        // a cupom discount.
        boolean esperaEventoTeclado = true;
        String valorRecuperadoPedido = "";
        boolean descontoCupom = false;
        CSIDebug.println("MicDescontoValorCupom::evento.getParam()" + evento.getParam());
        CSIDebug.println("MicDescontoValorCupom::evento" + evento);
        if (evento.getParam() != null && evento.getParam() instanceof String[]) {
            String[] dadosDesconto = (String[]) evento.getParam();
            if (dadosDesconto != null) {
                // Caso o parâmetro não venha null, pode-se dizer que o
                // usuário não está interagindo, pois ele não definiu o
                // valor do desconto por teclado.
                // Este valor já está definido no parâmetro da transação,
                // não havendo a necessidade de esperar um evento de teclado.
                CSIDebug.println("MicDescontoValorCupom::dadosDesconto[0]" + dadosDesconto[0]);
                valorRecuperadoPedido = dadosDesconto[0];

                // descontoCupom makes a passed-in value outside the maximum or minimum of the
                // discount type end the call with 2 after its message, instead of going around the
                // loop.
                if (dadosDesconto.length > 1) {
                    CSIDebug.println("MicDescontoValorCupom::dadosDesconto[1]" + dadosDesconto[1]);
                    if (dadosDesconto[1] != null && !dadosDesconto[1].trim().equals("")
                            && dadosDesconto[1].equals("1")) {
                        descontoCupom = true;
                    }
                }
                // With the value already known, the loop skips the prompt and validates it on its
                // first pass.
                esperaEventoTeclado = false;
            }
        }

        String tipoDescontoCampanha = "";
        try {
            // Read once before the loop and compared with the CMOS discount type only after a
            // discount is accepted; it stays empty if the read fails.
            tipoDescontoCampanha = ParametrosGeraisPDV
                    .getDescricao("TIPO_DESCONTO_CAMPANHA");
        } catch (Exception e) {
        }

        // Each pass prompts when interactive and validates one amount, then shows a rejection and
        // repeats, stores the discount and stops, or stops on VOLTA.
        while (continua) {
            if (esperaEventoTeclado) {
                try {

                    control.limpaDisplay("Operador");

                    control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(VALOR_DESCONTO),
                            "Z.ZZZ.ZZ9,99");
                    // The returned event carries both the typed text and the name of the key that
                    // finished the entry.
                    eventoTeclado = (EventoTeclado) control
                            .leDados(new long[] { 1L });

                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(), componente
                                    .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            }
            // Only ENTRA, or a passed-in value, leads to validation; any other finishing key goes
            // to the else branch at the end of the loop.
            if (!esperaEventoTeclado || eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
                if (!esperaEventoTeclado) {
                    sValor = valorRecuperadoPedido;
                } else {
                    sValor = eventoTeclado.getStringLida();
                }

                CSIBigDecimal dValor = CSIBigDecimal.ZERO;
                CSIBigDecimal dValorAtual = CSIBigDecimal.ZERO;

                try {
                    // The text is parsed with the rules of ParametrosInternacionalizacao and
                    // scaled with reduzPotenciaNum like the other amounts; a NumberFormatException
                    // is rethrown as ErroP2k carrying the ERRO text instead of prompting again.
                    dValor = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
                    // dValorAtual keeps only the amount entered now, while dValor may grow to the
                    // cumulative discount on the next step.
                    dValorAtual = dValor;

                } catch (java.lang.NumberFormatException e) {
                    throw new ErroP2k(ERRO);
                }

                // Under redesconto the checks and the stored discount use the total: an existing
                // 5.00 plus 3.00 entered now gives dValor 8.00, while dValorAtual stays 3.00.
                if (permiteRedesconto)
                    dValor = dValor.add(cmos.getDescontoVenda());

                CSIBigDecimal descontoMaximo = cmos.getDescontoMaximo();
                CSIBigDecimal descontoMinimo = cmos.getDescontoMinimo();

                CSIDebug.println("MicDescontoValorCupom::processa: usouTipoDesconto: "
                        + usouTipoDesconto);
                CSIDebug.println("MicDescontoValorCupom::processa: descontoMaximo: " + descontoMaximo);
                CSIDebug.println("MicDescontoValorCupom::processa: descontoMaximo: " + descontoMinimo);
                
                // The discount type filter receives the cumulative amount; CAD exceptions are
                // reported as database errors under ERRO20, other failures as CMOS errors under
                // ERRO3, and each ends the call with 2.
                if (usouTipoDesconto && (descontoMaximo != null)) {

                    try {
                        MicValorPorcentagemDesconto.SeletorTipoDesconto
                                .filtraSelecionaDescontoManual(cmos, valorCupom, dValor, false);
                    } catch (ExcecaoCADTransacaoEmAndamento ex) {
                        TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
                        componente.trataExcecaoMic(transacaoErro, "ERRO20");
                        return 2;
                    } catch (ExcecaoCADOpcaoInvalida ex) {
                        TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
                        componente.trataExcecaoMic(transacaoErro, "ERRO20");
                        return 2;
                    } catch (ExcecaoCADFatal ex) {
                        TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
                        componente.trataExcecaoMic(transacaoErro, "ERRO20");
                        return 2;
                    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
                        TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
                        componente.trataExcecaoMic(transacaoErro, "ERRO20");
                        return 2;
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na CMOS", ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        getNumeroTransacao(componente), componente
                                                .getConfiguracao().getNumeroComponente(), componente
                                                .getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }            
                    
                    // For a percentual type the stored bounds are multiplied by valorCupom at
                    // scale 2 and passed through reduzPotenciaNum like the configured cap;
                    // otherwise they are compared exactly as stored.
                    if (descontoMaximo != null
                            && cmos.getDescontoEmPercentual()) {
                        descontoMaximo = cmos.getDescontoMaximo().multiply(valorCupom, 2, 4);
                        descontoMaximo = inter.reduzPotenciaNum(descontoMaximo);
                    }

                    if (descontoMinimo != null
                            && cmos.getDescontoEmPercentual()) {
                        descontoMinimo = cmos.getDescontoMinimo().multiply(valorCupom, 2, 4);
                        descontoMinimo = inter.reduzPotenciaNum(descontoMinimo);
                    }                
                }

                // Checks run in this order and only the first match applies: zero entry, above the
                // type maximum, below the type minimum, at or above the cupom value, at or above
                // the remaining debt, then above the cap. Each rejection shows a message, waits
                // for a key and goes around the loop again unless it returns. The zero test uses
                // dValorAtual, so entering 0 is refused even under redesconto with an earlier
                // discount.
                if (dValorAtual.equals(CSIBigDecimal.ZERO)) {
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(DESC_INVALIDO), "",
                                new String[] { "VOLTA" });
                        control.leDados(new long[] { 1L });
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display ou Teclado", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente
                                                .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }

                } else if (usouTipoDesconto && cmos.getDescontoMaximo() != null
                        && dValor.greater(descontoMaximo)) {

                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(DESC_INVALIDO), "",
                                new String[] { "VOLTA" });
                        control.leDados(new long[] { 1L });

                        // With descontoCupom the rejection ends the call with 2 after the message
                        // instead of looping.
                        if (descontoCupom) {
                            return 2;
                        }
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display ou Teclado", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente
                                                .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }

                } else if (usouTipoDesconto && cmos.getDescontoMinimo() != null
                        && dValor.lesser(descontoMinimo)) {

                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(DESC_INVALIDO), "",
                                new String[] { "VOLTA" });
                        control.leDados(new long[] { 1L });

                        if (descontoCupom) {
                            return 2;
                        }
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display ou Teclado", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente
                                                .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }

                } else if (dValor.greaterOrEquals(valorCupom)) {
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MAIOR_CUPOM), "",
                                new String[] { "VOLTA" });
                        control.leDados(new long[] { 1L });
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display ou Teclado", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente
                                                .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }

                } else if (dValorAtual.greaterOrEquals(cmos.getTotalDivida())) {
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MAIOR_DIVIDA), "",
                                new String[] { "VOLTA" });
                        control.leDados(new long[] { 1L });
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display ou Teclado", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente
                                                .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }

                } else if ((!usouTipoDesconto && dValor.greater(valorDescParam))
                        || (usouTipoDesconto && descontoMaximo != null && dValorAtual
                                .greater(descontoMaximo))) {

                    if (usouTipoDesconto)
                        aux = descontoMaximo;

                    CSIDebug.println("MicDescontoValorCupom::processa - aux = " + aux);

                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MAIOR_PARAM)
                                + " R$" + inter.numeroToString(aux), "", new String[] {
                            "VOLTA" });
                        control.leDados(new long[] { 1L });
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display ou Teclado", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente
                                                .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }

                } else {
                    // Accepted amount: descontoImpressao holds the new amount as a percentage of
                    // valorCupom for the mirror line, and descontoLidoPercentual the cumulative
                    // one for authorization.
                    CSIBigDecimal descontoLidoPercentual = CSIBigDecimal.ZERO;
                    CSIBigDecimal descontoImpressao = CSIBigDecimal.ZERO;
                    try {
                        CSIDebug.println("MicDescontoValorCupom.processa -> ValorDesconto=" + dValor
                                + " ValorCupom=" + valorCupom);
                        // The requested amount and type 1 are written to the CMOS before any
                        // authorization runs.
                        cmos.setDescontoPedido(dValor);
                        cmos.setTipoDescontoPedido(1);

                        retorno = 0;

                        // With a discount type or an order, MicAutorizacaoSoPorFuncao runs only
                        // when a type maximum and an authorizer profile are both set; every other
                        // sale goes through MicAutorizacao with the amount and percentage staged
                        // in the CMOS.
                        if (usouTipoDesconto || cmos.getPedidoVenda() != null) {

                            if (usouTipoDesconto && cmos.getDescontoMaximo() != null
                                    && cmos.getPerfilAutorizador() != null) {
                                int retornoAurorizacao = (new MicAutorizacaoSoPorFuncao())
                                        .processa(componente, evento, macroOperacao);

                                if (retornoAurorizacao != 0) {
                                    retorno = 2;
                                    // break leaves the while loop without storing the discount or
                                    // the debt, and the method returns 2 after pedeRecebimento.
                                    break;
                                }
                            }

                            // Guards against dividing by a zero or negative cupom value; the
                            // percentage then stays 0.
                            if (valorCupom.greater(CSIBigDecimal.ZERO)) {
                                descontoImpressao = dValorAtual
                                        .divide(valorCupom, 4, 1);
                            }
                            descontoImpressao = descontoImpressao.multiply(CSIBigDecimal.CEM);

                        } else {

                            cmos.setValorAutorizacao(dValor);
                            if (valorCupom.greater(CSIBigDecimal.ZERO)) {
                                // Example: dValor 15.00 on valorCupom 200.00 gives 0.0750 at scale
                                // 4, and multiplying by CEM makes it 7.5.
                                descontoLidoPercentual = dValor
                                        .divide(valorCupom, 4, 1);
                                descontoImpressao = dValorAtual
                                        .divide(valorCupom, 4, 1);
                            }
                            descontoLidoPercentual = descontoLidoPercentual
                                    .multiply(CSIBigDecimal.CEM);

                            descontoImpressao = descontoImpressao.multiply(CSIBigDecimal.CEM);

                            cmos.setValorPercentualAutorizacao(descontoLidoPercentual);

                            // The event parameter is cleared before MicAutorizacao reuses the
                            // event, so the discount array is not passed on to it.
                            evento.setParam("");
                            retorno = (new MicAutorizacao()).processa(componente, evento,
                                    macroOperacao);

                            // The staged authorization values are zeroed right after the call,
                            // whatever its result.
                            cmos.setValorAutorizacao(CSIBigDecimal.ZERO);
                            cmos.setValorPercentualAutorizacao(CSIBigDecimal.ZERO);

                            if (retorno != 0) {
                                retorno = 2;
                                break;
                            }
                        }

                        // Stores the cumulative discount and rebuilds the debt with guarantee and
                        // financial products added back: cupom 200.00, discount 15.00 and 30.00 of
                        // such products give 195.00.
                        cmos.setDescontoVenda(dValor);
                        cmos.setTotalDivida(valorCupom.subtract(dValor).add(
                                getTotalGarantiaProdutoFinanceiro(cmos)));

                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na CMOS", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        componente.getNumeroTransacao(), componente
                                                .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }
                    // Ends the loop with success; the campaign flag and the mirror line below are
                    // only side effects of an accepted discount.
                    continua = false;
                    retorno = 0;

                    // Marca o uso de desconto de cupom de campanha, se for o caso
                    CSIDebug.println("MicDescontoValorCupom::processa - Tipo Desconto :: " + cmos.getTipoDesconto());
                    CSIDebug.println("MicDescontoValorCupom::processa - Tipo Desconto Campanha:: "+tipoDescontoCampanha);
                    // Both types are trimmed and compared ignoring letter case before the campaign
                    // flag is set.
                    if (cmos.getTipoDesconto() != null && tipoDescontoCampanha != null && cmos.getTipoDesconto().trim().equalsIgnoreCase(tipoDescontoCampanha.trim())) {
                        cmos.setUtilizouDescontoCupomCampanha(true);
                    }

                    String param = ParametrosGeraisPDV
                            .getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
                    // new Boolean(String) is true only for a case-insensitive "true", so a missing
                    // parameter means no mirror line is printed.
                    if ((new Boolean(param)).booleanValue()) {
                        String[] linhaImpressao = new String[1];

                        // The label and the percentage are padded with spaces to 40 minus the
                        // length of dValorAtual.toString(), then a minus sign and the amount
                        // formatted by numeroToString follow.
                        linhaImpressao[0] = StringUtil.completaString(MensagensPDV
                                .getDescricao("PDV819").toLowerCase()
                                + "      " + inter.numeroToString(descontoImpressao) + "%",
                                40 - dValorAtual.toString().length(), ' ', false)
                                + "-" + inter.numeroToString(dValorAtual);

                        // The cast requires componente to be a PDV here; the single line goes out
                        // as a print text event.
                        EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(
                                linhaImpressao, 8);
                        ((PDV) componente).trataEventoTextoImpressao(eventoTextoImpressao);
                    }

                    CSIDebug.println("MicDescontoValorCupom::processa - 2 - retorno = " + retorno);

                }
            } else {
                // Any finishing key other than ENTRA or VOLTA leaves continua true, so the prompt
                // is shown again on the next pass.
                if (eventoTeclado == null) {
                    esperaEventoTeclado = true;
                    CSIDebug.println("XXXXXXXXXXZ Vou setar TRUE");
                } else if (eventoTeclado.getTeclaFinalizadora().equals("VOLTA")) {
                    continua = false;
                    retorno = 1;

                    CSIDebug.println("MicDescontoValorCupom::processa - 3 - retorno = " + retorno);
                }
            }
        }

        // Runs after every loop exit (success, VOLTA or authorization refusal) before retorno is
        // returned.
        try {
            pedeRecebimento(componente, inter);
        } catch (ExcecaoNaoLocal e) {
            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            return 2;
        }

        CSIDebug.println("MicDescontoValorCupom::processa - 4 - retorno = " + retorno);
        return retorno;

    }

    /**
     * Verifica se algum item processado da venda recebeu desconto.
     * 
     * @param componente Componente que dá acesso aos cadastros.
     * @param chave Chave da transação de venda.
     * @return true se algum item da venda tem desconto maior que zero.
     */
    public boolean verificaDescontoItensPedido(Componente componente, ChaveTransacao chave) {

        CSIDebug.println("MicSolicitaDescontoPedido::verificaDescontoItensPedido::INICIO");

        // Answers whether any registered item of the stored sale carries a discount; every error
        // is reported and turned into false.
        boolean resposta = false;
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;

        // Without a key there is no stored sale to inspect.
        if (chave == null) {
            return false;
        }

        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The sale is read inside a short database transaction that is committed right after
            // busca; the events are then scanned outside it.
            cadBanco.beginTransaction(6);

            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
            TransacaoVenda venda = (TransacaoVenda) tlogVenda.busca(chave);
            cadBanco.commitTransaction();

            EventoTransacao evento;

            Enumeration enumeration = venda.getConjuntoEventoTransacoes().elementos();

            // Returns on the first registered item whose status is "processada" in any letter case
            // and whose discount is positive; other event types and items are skipped.
            while (enumeration.hasMoreElements()) {
                evento = (EventoTransacao) enumeration.nextElement();

                if (evento instanceof ItemRegistrado) {
                    ItemRegistrado item = (ItemRegistrado) evento;

                    if ((item != null)
                            && (item.getItem() != null)
                            && (item.getStatus().equalsIgnoreCase("processada"))
                            && (item.getItem().getDesconto() != null)
                            && (item.getItem().getDesconto().greater(CSIBigDecimal.ZERO))) {

                        resposta = true;
                        return resposta;

                    }

                }
            }
        } catch (ExcecaoLocal e) {
            // Each failure tries a rollback and ignores any error from it, including a
            // NullPointerException when cadBanco was never assigned. It then reports under ERRO13
            // and returns false, so a lookup error does not block the cupom discount.
            e.printStackTrace();
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErroBd = TransacaoErroBd
                    .getTransacao("Erro no acesso ao banco de transações", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass().getName() },
                            getNumeroTransacao(componente), componente.getConfiguracao()
                                    .getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroBd, "ERRO13");
            return false;
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErroBd = TransacaoErroBd
                    .getTransacao("Erro no acesso ao banco de transações", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass().getName() },
                            getNumeroTransacao(componente), componente.getConfiguracao()
                                    .getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroBd, "ERRO13");
            return false;
        } catch (ClassCastException e) {
            // A stored transaction that is not a TransacaoVenda lands here and is reported as
            // invalid data under ERRO18.
            e.printStackTrace();
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            getNumeroTransacao(componente), componente.getConfiguracao()
                                    .getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
            return false;
        }
        // Reached when no item matches, giving false.
        return resposta;
    }
}
