/*
 * Computes the net amount to charge when paying a customer's titles. It starts from the total of
 * the payment set in the CMOS and subtracts the CMOS encargo credits and the tariff amount waived.
 * It then subtracts the customer's credit balance, capped at the amount still due. A positive
 * result is added to the CMOS payment value, and the credit used is stored. An empty title set
 * returns 2 with PDV333, and a result of zero or less returns 2 with PDV25.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicFimPagamentoTitulos extends MicroOperacao {

    private static final String MENSAGEM_AGUARDE = "ENOP19";
    /**
     * Message key reported when the CMOS has no payment set or the set is empty.
     */
    private static final String SEM_TITULOS = "PDV333";

    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        PDV pdv = (PDV) componente;
        pdv.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
        pdv.getPerifericos();
        ParamsTransConsultaTitulosCliente consulta = (ParamsTransConsultaTitulosCliente) cmos
                .getParamsTransCTF();
        ConjuntoInformacoesPagamento conjTitulos = cmos
                .getInformacoesPagamento();
        try {
            if ((conjTitulos == null) || (conjTitulos.tamanho() <= 0)) {
                pdv.trataExcecaoMic(SEM_TITULOS);
                return 2;
            }
            CSIBigDecimal valorAPagar = conjTitulos.getTotalPagamento();
            CSIBigDecimal juros = conjTitulos.getTotalTarifa();

            CSIDebug.println("MicFimPagamentoTitulos :: " + " a pagar: "
                    + valorAPagar);

            CSIBigDecimal creditosJuros = cmos.getCreditosEncargos();
            CSIDebug.println("MicFimPagamentoTitulos :: " + "credJurs:-"
                    + creditosJuros);
            if (creditosJuros != null) {
                valorAPagar = valorAPagar.subtract(creditosJuros);
            }


            // Tariff total minus the CMOS encargo total is the waived amount: with a tariff of 10
            // and encargos of 4, 6 comes off.
            CSIBigDecimal jurosNegociados = juros.subtract(cmos
                    .getTotalEncargos());
            CSIDebug.println("MicFimPagamentoTitulos :: " + "negocJr:-"
                    + jurosNegociados);
            valorAPagar = valorAPagar.subtract(jurosNegociados);
            CSIBigDecimal creditosHaver = ((ParamsTransConsultaCliente) consulta).getCreditosHaver();
            CSIDebug.println("MicFimPagamentoTitulos :: " + "credHavr:-"
                    + creditosHaver);
            // Credit is capped at the remaining amount: with 89 due and a credit of 120, only 89
            // is used, leaving 0; with a credit of 20, 69 remains.
            if ((creditosHaver.greater(CSIBigDecimal.getZero()))
                    && (valorAPagar.lesser(creditosHaver))) {
                creditosHaver = valorAPagar;
            }
            valorAPagar = valorAPagar.subtract(creditosHaver);
            CSIDebug.println("MicFimPagamentoTitulos :: " + " a pagar: "
                    + valorAPagar);

            // A result of zero or less, such as a credit that covers everything, is refused with
            // PDV25, and the CMOS is left unchanged.
            if (!valorAPagar.greater(CSIBigDecimal.getZero())) {
                pdv.trataExcecaoMic("PDV25");
                return 2;
            }

            // The net amount is added to any payment value already in the CMOS, and the capped
            // credit replaces the stored credit.
            cmos
                    .setValorPagamento(cmos.getValorPagamento()
                            .add(valorAPagar));
            cmos.setCreditosPagamento(creditosHaver);

            return 0;

        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", ex, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
    }
}
