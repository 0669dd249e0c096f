package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

/**
 * Microoperação de início de recebimento por cartão de crédito.
 */
public class MicInicioRecCartaoCreditoEventos extends MicroOperacao {

    protected static final String FORMA_INVALIDA       = "ENOP37";

    protected static final int    A_VISTA              = 1;

    private static final String   VALOR_EXCEDE_LIMITE  = "GERAUT02";

    /**
     * Processa o comando
     * 
     * @param componente Instância de com.fensaro.components.Componente
     * @param evento com.fensaro.info.tiposGerais.EventoTransicaoEstado
     * @param macroOperacao instância de com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao
     * @return 0 se executado, 1 se o fluxo estiver incorreto ou o valor exceder a dívida, 2 se rejeitado.
     * @throws ExcecaoNaoLocal
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        // Verifica se existem recebimentos parciais. Se houver, abortar o processo.
        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;
        try {
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (Exception e) {
            // Without access to the peripherals or CMOS nothing can be checked, so the operation
            // is rejected.
            return 2;
        }

        // A pending payment blocks this operation unless the terminal is already in the state that
        // receives that pending payment.
        if (cmos.emPagtoPendente() && !(cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE"))) {
            try {
                // Display failures are ignored so the operation still returns 1 even when the
                // message cannot be shown.
                control.limpaDisplay("Ambos");
                control.esperaVolta(MensagensPDV.getDescricao("PDV841"), "", "");
            }
            catch (ExcecaoNaoLocal e) {
            }
            return 1;
        }


        // Verifica se o valor digitado pelo operador ultrapassa o total da dívida.
        try {
            CSIBigDecimal valorRecebimento = new CSIBigDecimal(evento.getParam() + "");
            // The typed value arrives in cents as an integer, so moving the point two places gives
            // currency units: a parameter of 12345 becomes 123.45.
            valorRecebimento = valorRecebimento.movePointLeft(2);
            // With no debt total recorded the limit check is skipped and any value is accepted.
            if (cmos.getTotalDivida() != null) {
                if (valorRecebimento.greater(cmos.getTotalDivida())) {
                    try {
                        control.limpaDisplay("Ambos");
                        control.esperaVolta(MensagensPDV.getDescricao(VALOR_EXCEDE_LIMITE), "", "");
                    }
                    catch (ExcecaoNaoLocal e) {
                    }
                    return 1;
                }
            }
        }
        catch (Exception e) {
            // Any failure while reading or comparing the typed value, such as a non-numeric
            // parameter, lets the operation proceed as executed instead of rejecting it.
            return 0;
        }

        return 0;
    }
}
