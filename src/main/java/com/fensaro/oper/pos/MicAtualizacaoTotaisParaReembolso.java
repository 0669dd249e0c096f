/*
 * Moves a refund amount out of the operator's per-operation receipt totals and into the totals of
 * a refund form of payment, then saves the result in the CMOS. processa casts the component to a
 * PDV and reads its CMOS manager. It looks up the refund form inside a products-database
 * transaction and finds the current operator's totals. It then drains each operation's total for
 * the form of the CMOS's recorded receipt, in the default currency, until the refund value read
 * from the CMOS is covered. Each failure is reported through trataExcecaoMic and returns 2,
 * success returns 0, and imprimeTotalizadores only writes the totals tree to debug output.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * getNumeroTransacao is called in every error record here but not defined in this class, so it
 * comes from the superclass chain.
 */
public class MicAtualizacaoTotaisParaReembolso extends
        MicAtualizacaoTotaisRecebidos {

    /**
     * Requires a component that is a PDV whose CMOS is a GerenciadorCMOS, a macro-operation that
     * is a ParametroMacroPlanoRecMoeda holding a ChaveInteira form key, and at least one receipt
     * already recorded in the CMOS; breaking any of these ends in an error and a return of 2.
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug
                .println("MicAtualizacaoTotaisParaReembolso::processa - INICIO");
        GerenciadorCMOS cmos = null;
        PDV pdv = null;

        // Both casts share one try block, so a failure of either one produces the same "EX13"
        // invalid-cast error.
        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            pdv = (PDV) componente;
        } catch (ClassCastException e) {

            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(
                            "EX13"), componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }


        // The three locals are declared outside the try so later blocks can use them; assigning
        // null inside the try makes them definitely assigned afterwards, which lets the catch
        // blocks below reference cadBanco.
        ChaveInteira chaveReembolso;
        CADBancoProdutos cadBanco;
        FormaGenerica formaReembolso;
        try {
            chaveReembolso = (ChaveInteira) ((ParametroMacroPlanoRecMoeda) macroOperacao)
                    .getForma();
            cadBanco = null;
            formaReembolso = null;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(
                            "EX13"), componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        try {
            cadBanco = componente.getConcentradorCadastros()
                    .getCadastroBancoProdutos();
            // The form lookup runs inside a products-database transaction that is committed right
            // after the lookup succeeds.
            cadBanco.beginTransaction(6);
            formaReembolso = (FormaGenerica) componente
                    .getConcentradorCadastros().getCadastroFormasRecebimento()
                    .busca(chaveReembolso);
            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {
            // A failing rollback is swallowed so that the original database error is the one
            // reported, with code ERRO12.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() },
                    getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() },
                    getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 2;
        }

        // The same diferenciador is used both to find the operator total here and to write it back
        // near the end, so the entry that was read is the one replaced.
        int diferenciador = cmos.getDiferenciadorChave();
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        TotalOperador totalOperador = null;
        try {
            // Totals are keyed by the current CMOS operator's key plus the diferenciador; if no
            // total exists for them, nothing is changed and 2 is returned.
            totalOperador = totais.busca(cmos.getOperador()
                    .getChave(), diferenciador);
        } catch (ExcecaoObjetoInexistente inexistente) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Objeto inexistente",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        // restante starts at the full refund value and shrinks as operation totals are drained;
        // faltaReembolsar ends the loop once it reaches zero.
        CSIBigDecimal valorReembolso = cmos.getValorPagamento();
        CSIBigDecimal restante = valorReembolso;
        CSIBigDecimal valorSubtraido = CSIBigDecimal.getZero();
        boolean faltaReembolsar = true;
        // All lookups and new totals below use only the PDV's default currency, so receipt totals
        // kept in other currencies are never touched.
        String chaveMoeda = pdv.getConfiguracao().getMoedaPadrao()
                .getChaveString();

        ConjuntoTotalOperacao conjTotalOperacao = totalOperador
                .getTotaisOperacoes();
        int i = 0;
        // The operations are copied into an array to give them a fixed index order; each pass then
        // fetches the live entry again by key with busca.
        TotalOperacao[] totaisOperacao = new TotalOperacao[conjTotalOperacao
                .tamanho()];
        for (Enumeration enumeration = conjTotalOperacao.elementos(); enumeration
                .hasMoreElements();) {
            totaisOperacao[i++] = (TotalOperacao) enumeration.nextElement();
        }

        CSIDebug
                .println("MicAtualizacaoTotaisParaReembolso::processa - num recebimentos na cmos = "
                        + cmos.getNumRecebimento());
        // With no receipt in the CMOS there is no source form to take the refund from, so the
        // method reports ERRO3 and returns 2 without touching any total.
        if (cmos.getNumRecebimento() > 0) {
            // The form drained is the one associated with the receipt at index 1 of the CMOS.
            Chave formaDoReembolso = cmos.getRecebimento(1)
                    .getFormaRecebimentoAssociada();
            // Retira o valor do reembolso dos totais da forma original,
            // operacao a operacao, e o acumula no total da forma de reembolso
            for (i = 0; i < conjTotalOperacao.tamanho() && faltaReembolsar; i++) {
                // Reset on each pass, so the amount added to the refund total reflects only this
                // operation's share.
                valorSubtraido = CSIBigDecimal.getZero();

                TotalOperacao totalOperacao = null;
                try {
                    totalOperacao = conjTotalOperacao
                            .busca(totaisOperacao[i].getChave());
                } catch (ExcecaoObjetoInexistente inexistente) {
                }
                // An operation with no total for the source form in the default currency throws
                // ExcecaoObjetoInexistente, which the outer catch below ignores, so that operation
                // is skipped.
                try {
                    TotalRecebimento totalReceb = totalOperacao
                            .buscaTotalRecebimento(formaDoReembolso,
                                    chaveMoeda);
                    CSIDebug
                            .println("processa - forma recebimento associada    = "
                                    + totalReceb.getFormaAssociada().toString());
                    // Totals that are zero or negative are skipped and do not use up any of the
                    // refund.
                    if (totalReceb.getValor().greater(CSIBigDecimal.getZero())) {
                        // Example with a refund of 50 and two operations holding 30 and 80: the
                        // first pass takes the else branch, zeroes the 30 and leaves restante at
                        // 20; the second pass lowers 80 to 60, subtracts 20 and ends the loop.
                        // Both the value and the used-currency value drop by the same amount.
                        if (totalReceb.getValor().greaterOrEquals(restante)) {
                            CSIDebug.println("processa - valor do total maior que o valor de reembolso");
                            totalReceb.setValor(totalReceb.getValor().subtract(
                                    restante));
                            totalReceb
                                    .setValorMoedaUtilizada(totalReceb.getValorMoedaUtilizada(
                                            ).subtract(restante));
                            valorSubtraido = restante;
                            restante = CSIBigDecimal.getZero();
                            faltaReembolsar = false;
                        } else {
                            CSIDebug.println("processa - valor do total menor que o valor de reembolso");
                            restante = restante.subtract(totalReceb.getValor());
                            valorSubtraido = totalReceb.getValor();
                            totalReceb.setValor(CSIBigDecimal.getZero());
                            totalReceb.setValorMoedaUtilizada(CSIBigDecimal.getZero());
                        }
                        CSIDebug.println("processa - VALOR RECEB    = " +
                                totalReceb.getValor());
                        CSIDebug.println("processa - VAL. SUBTRAIDO = " +
                                valorSubtraido);
                        CSIDebug.println("processa - RESTANTE = " +
                                restante);
                        // The reduced receipt total is stored back into its operation before the
                        // refund side is updated.
                        totalOperacao.atualizaTotalRecebimento(totalReceb);

                        TotalRecebimento totalReembolso = null;
                        try {
                            CSIDebug.println("processa - vai criar o total p/ reembolso");
                            // For the refund form, the amount taken from this operation is added
                            // to both values and the count goes up by 1; a refund spread over two
                            // operations therefore adds 1 to the count in each of them.
                            totalReembolso = totalOperacao
                                    .buscaOtimizadaTotalRecebimento(
                                            ((FormasRecebimento) formaReembolso)
                                                    .getChave(), chaveMoeda);
                            totalReembolso.setValor(totalReembolso.getValor()
                                    .add(valorSubtraido));
                            totalReembolso.setValorMoedaUtilizada(totalReembolso.getValorMoedaUtilizada()
                                    .add(valorSubtraido));
                            totalReembolso
                                    .setQuantidade(totalReembolso.getQuantidade() + 1);
                            // The stored entry is replaced by deleting it and then inserting the
                            // updated object.
                            totalOperacao
                                    .excluiTotalRecebimento(
                                            ((FormasRecebimento) formaReembolso)
                                                    .getChave(), chaveMoeda);
                            totalOperacao
                                    .incluiTotalRecebimento(totalReembolso);
                        } catch (ExcecaoObjetoInexistente inexistente) {
                            // When the refund total is not found, an insert is attempted; a
                            // duplicate-entry error is ignored.
                            try {
                                totalOperacao
                                        .incluiTotalRecebimento(totalReembolso);
                            } catch (ExcecaoObjetoJaExistente existente) {
                            }
                        } catch (ExcecaoLocal e) {
                            // At this point the operation objects may already hold reduced values,
                            // but the CMOS copy is written only after the loop, so returning 2
                            // here leaves the CMOS as it was.
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                                    .getTransacao("Dado inválido", e, componente
                                            .getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro);
                            return 2;
                        }
                        // The updated operation is stored back in the operator total, whether or
                        // not its refund entry had to be created.
                        totalOperador.atualizaTotalOperacao(totalOperacao);
                    }
                } catch (ExcecaoObjetoInexistente inexistente) {
                }
            }

            try {
                // Replaces the operator total in the set under the same key and diferenciador; a
                // missing entry is ignored. If every total together held less than the refund,
                // restante stays above zero and the partial change is still saved.
                totais.atualizaElemento(totalOperador, diferenciador);
            } catch (ExcecaoObjetoInexistente inexistente) {
            }
            try {
                // Writing the whole set back to the CMOS saves the changes; on failure the wrapped
                // original exception is reported and 2 is returned.
                cmos.setConjuntoTotalOperador(totais);
                CSIDebug
                        .println("processa - atualizou o conjunto de total operador na cmos");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", e
                                .getExcecaoOriginal(), componente
                                .getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                getNumeroTransacao(componente), componente
                                        .getConfiguracao()
                                        .getNumeroComponente(), componente
                                        .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
        } else {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS",
                            new ExcecaoRecebimentoInvalido(), componente
                                    .getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        CSIDebug.println("MicAtualizacaoTotaisParaReembolso::processa - FIM");
        return 0;

    }

    /**
     * Writes each operation of the operator total to the debug output, followed by each of its
     * receipt totals with form, form id, currency and both values; i counts operations and j
     * counts receipt totals.
     */
    private final void imprimeTotalizadores(TotalOperador totalOperador) {
        CSIDebug.println("imprimeTotalizadores - INICIO");
        int i = 0;
        int j = 0;
        ConjuntoTotalOperacao conjTotalOperacao = totalOperador
                .getTotaisOperacoes();

        for (Enumeration enumOperacoes = conjTotalOperacao.elementos(); enumOperacoes
                .hasMoreElements(); i++) {
            CSIDebug.println("imprimeTotalizadores - loop do total operacao "
                    + i);
            TotalOperacao totalOperacao = (TotalOperacao) enumOperacoes
                    .nextElement();
            CSIDebug.println("imprimeTotalizadores - tipo de operacao       = "
                    + totalOperacao.getTipoDeOperacao());
            CSIDebug
                    .println("imprimeTotalizadores - num formas recebimento = "
                            + totalOperacao.getTotaisRecebimentos().tamanho());
            ConjuntoTotalRecebimento conjTotalRecebimento = totalOperacao
                    .getTotaisRecebimentos();

            for (Enumeration enumRecebimentos = conjTotalRecebimento.elementos(); enumRecebimentos
                    .hasMoreElements(); j++) {
                CSIDebug.println("processa - loop do total recebimento " + j);
                TotalRecebimento totalReceb = (TotalRecebimento) enumRecebimentos
                        .nextElement();
                CSIDebug
                        .println("imprimeTotalizadores - forma recebimento associada    = "
                                + totalReceb.getFormaAssociada());
                CSIDebug
                        .println("imprimeTotalizadores - id da forma                    = "
                                + totalReceb.getIDForma());
                CSIDebug
                        .println("imprimeTotalizadores - moeda utilizada                = "
                                + totalReceb.getMoedaUtilizada());
                CSIDebug
                        .println("imprimeTotalizadores - valor moeda utilizada          = "
                                + totalReceb.getValorMoedaUtilizada());
                CSIDebug
                        .println("imprimeTotalizadores - valor                          = "
                                + totalReceb.getValor());
            }
            // j is reset after each operation, so the numbering of receipt totals restarts from 0
            // for the next operation.
            j = 0;
        }

        CSIDebug.println("imprimeTotalizadores - FIM");
    }

}
