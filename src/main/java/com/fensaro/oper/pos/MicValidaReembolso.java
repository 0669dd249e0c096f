/*
 * Checks that the operator holds enough money in the default currency to pay out a refund. It
 * looks up the operator's totals in the CMOS and sums every receipt of form key 1 in the default
 * currency across all operation totals. It then subtracts the sangrias that match the same form
 * and currency, and compares the balance with the CMOS payment value. It returns 0 when the
 * balance covers the refund, 1 after reporting PDV62 when it does not, and 2 when a cast fails or
 * the operator totals are missing.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Este componente visa processar a pesquisa observar em quantidade a moeda local, se o valor do rembolso eh inferior
 * ao valor cadastrador ou recebido no dia.
 */

public class MicValidaReembolso extends MicroOperacao {

    /**
     * Mensagem para ser informado que o reembolso ja foi efetuado
     */
    private static final String REEMBOLSO_JA_EFETUADO = "PDV223";

    /**
     * Valor insuficiente para efetuar o reembolso.
     */
    private static final String VALOR_INSUFICIENTE = "PDV62";

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicValidaReembolso::processa - INICIO");
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        // The default currency's key string is what each receipt and sangria must match below.
        Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
        try {
            pdv = (PDV) componente;
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // getValorPagamento is the amount the balance must cover.
        CSIBigDecimal valorReembolso = cmos.getValorPagamento();
        CSIBigDecimal valorAcumulado = CSIBigDecimal.getZero();
        // The same diferenciador selects the operator totals here and is used again when they are
        // written back.
        int diferenciador = cmos.getDiferenciadorChave();

        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        TotalOperador tOperador = null;
        try {
            // busca throws ExcecaoObjetoInexistente when the operator has no totals under this
            // key; that case is reported and returns 2.
            tOperador = totais.busca(cmos.getOperador().getChave(), diferenciador);
        } catch (ExcecaoObjetoInexistente inexistente) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        ConjuntoTotalOperacao operacoes = tOperador.getTotaisOperacoes();
        Enumeration conjuntoOperacoes = operacoes.elementos();
        TotalOperacao operacao = null;
        CSIDebug.println("MicValidaReembolso::processa - ****** + Somando Recebimentos *******");
        // The outer loop walks every operation total, and the inner loop walks that operation's
        // receipt totals.
        while (conjuntoOperacoes.hasMoreElements()) {
            operacao = (TotalOperacao) conjuntoOperacoes.nextElement();

            Enumeration conjuntoRecebimentos = operacao.getTotaisRecebimentos().elementos();
            TotalRecebimento recebimento = null;
            while (conjuntoRecebimentos.hasMoreElements()) {
                recebimento = (TotalRecebimento) conjuntoRecebimentos.nextElement();
                // Null entries are skipped; a receipt counts only when its form equals key 1 and
                // its currency key string equals the default currency's.
                if (recebimento != null && recebimento.getFormaAssociada().equals(new ChaveInteira(1))
                        && recebimento.getMoedaUtilizada().equals(moeda.getChaveString())) {
                    valorAcumulado = valorAcumulado.add(recebimento.getValor());
                }
            }
        }

        // as sangrias da forma 1 na moeda padrao sao subtraidas do valor acumulado.
        ConjuntoTotalRecebimento sangrias = tOperador.getTotaisSangrias();
        Enumeration conjuntoSangrias = sangrias.elementos();
        TotalRecebimento sangria = null;
        CSIDebug.println("MicValidaReembolso::processa - ****** - Subtraindo Sangrias *******");
        while (conjuntoSangrias.hasMoreElements()) {
            sangria = (TotalRecebimento) conjuntoSangrias.nextElement();
            if (sangria != null && sangria.getFormaAssociada().equals(new ChaveInteira(1))
                    && sangria.getMoedaUtilizada().equals(moeda.getChaveString())) {
                // Example: receipts of 500 and sangrias of 200 leave 300 in valorAcumulado.
                valorAcumulado = valorAcumulado.subtract(sangria.getValor());
            }
        }
        try {
            // The operator totals are stored back under the same diferenciador; an ExcecaoLocal
            // here is ignored, and the decision below depends only on valorAcumulado.
            totais.atualizaElemento(tOperador, diferenciador);
        } catch (ExcecaoLocal local) {
        }

        // valor do reembolso eh superior ao valor acumulado do operador
        if (valorAcumulado.lesser(valorReembolso)) {
            // With 300 available, a refund of 350 fails with 1, while a refund of exactly 300
            // passes because only a strictly lesser balance blocks it.
            CSIDebug.println("MicValidaReembolso::processa - " + valorAcumulado + " <" + valorReembolso);
            // VALOR_INSUFICIENTE is a message key handed to the PDV's handler, and the caller then
            // sees 1.
            pdv.trataExcecaoMic(VALOR_INSUFICIENTE);
            return 1;
        } else {
            CSIDebug.println("MicValidaReembolso::processa - FIM");
            return 0;
        }
    }
}
