/*
 * Refuses a payment form when a term receipt with a down payment already exists and either the
 * amount being entered reaches the rest of the sale or a sales order is attached. The typed amount
 * comes from the transition event, either as a String or as the first element of an Object array.
 * It is parsed with the terminal's internationalization settings. Return 0 lets the flow continue;
 * 1 stops it, either after showing PDV1091 or after reporting an invalid cast.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicValidaRecebimentoEntrada extends MicInicioRecebimento {

    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        String param = null;
        ParametrosInternacionalizacao inter = null;
        try {
            PDV pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();

            inter = pdv.getConfiguracao().getParametroInternacionalizacao();
            if (eventoTransicao != null)
                CSIDebug.println("MicInicioRecebimento::Evento Transaicao - " + eventoTransicao.getParam());
            // Only element 0 of an Object[] is used; the loop visits the other elements but
            // ignores them, and an empty array leaves param null.
            if (eventoTransicao != null && eventoTransicao.getParam() instanceof Object[]) {
                Object[] valores = (Object[]) eventoTransicao.getParam();

                for (int i = 0; i < valores.length; i++) {
                    if (i == 0)
                        param = (String) valores[0];
                }
            } else {
                // A parameter that is not a String raises ClassCastException here, which is
                // reported as ERRO18 and returns 1.
                param = (String) eventoTransicao.getParam();
            }
        } catch (ClassCastException e) {
            CSIDebug.println(e);
            CSIDebug.println("MicInicioRecebimento::processa 2");
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        ChaveInteira chForma = null;
        // macroOperacao must be a ParametroMacroPlanoRec whose forma is a ChaveInteira.
        chForma = (ChaveInteira) ((ParametroMacroPlanoRec) macroOperacao).getForma();
        boolean possuiEntrada = false;
        CSIBigDecimal valorDigitado;
        try {
            // An amount that cannot be parsed, or one that parses to zero, is replaced by the CMOS
            // total debt, so the check then assumes the whole debt is being paid.
            valorDigitado = inter.reduzPotenciaNum(inter.stringToNumero(param));
        } catch (NumberFormatException exn) {
            valorDigitado = cmos.getTotalDivida();
        }
        if (valorDigitado.equals(CSIBigDecimal.ZERO)) {
            valorDigitado = cmos.getTotalDivida();
        }
        CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
        CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;

        Recebimento recebimento;
        // Receipts are indexed from 1 up to getNumRecebimento inclusive. valorAcumulado sums every
        // receipt, while only RecebimentoAPrazo entries with a positive entrada set possuiEntrada.
        for (int quantRecebimento = 1; quantRecebimento <= cmos.getNumRecebimento(); quantRecebimento++) {
            recebimento = cmos.getRecebimento(quantRecebimento);
            valorAcumulado = valorAcumulado.add(recebimento.getValorRecebimento());
            if (recebimento instanceof RecebimentoAPrazo) {
                if (((RecebimentoAPrazo) recebimento).getEntrada().getValorRecebimento().greater(CSIBigDecimal.ZERO)) {
                    valorEntrada = valorEntrada.add(((RecebimentoAPrazo) recebimento).getEntrada().getValorRecebimento());
                    possuiEntrada = true;
                }
            }
        }

        // Example: a total of 100 with 60 already received leaves 40; typing 40 or more reaches
        // the form check, while typing 30 does not unless a sales order exists.
        if (possuiEntrada
                && (((cmos.getValorTotal().subtract(valorAcumulado)).lesserOrEquals(valorDigitado)) || (cmos.getPedidoVenda() != null))) {
            String formas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTOS_PROIBIDAS_ENTRADA");
            // The form key is turned into text, so 3 becomes "3", and tested with the inherited
            // pertence against the FORMAS_RECEBIMENTOS_PROIBIDAS_ENTRADA setting.
            if (pertence(chForma.getValor() + "", formas)) {
                CSIDebug.println("MicInicioRecebimento :: processa :: NAO IRA PERMITIR");
                try {
                    // A display failure while showing PDV1091 is only logged; the form is refused
                    // with 1 regardless.
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV1091"), "", "");
                } catch (ExcecaoNaoLocal e) {
                    CSIDebug.println(e);
                }
                return 1;
            }
        }

        return 0;
    }
}
