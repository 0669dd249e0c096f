/*
 * Asks the operator to type an exchange-voucher amount twice and accepts it only when both entries
 * match. The loop switches between a first-entry prompt (PDV503) and a confirmation prompt
 * (PDV504) according to the parity of cont. A positive first value is kept, and the second is
 * compared with it. On a match, the typed text goes on through the transition event and 0 is
 * returned. VOLTA returns 1, and a peripheral failure returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicSolicitaValorValeTroca extends MicroOperacao {
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        EventoTeclado ev;
        // cont starts at 1 so that the first increment makes it 2, which selects the first-entry
        // prompt. Even values mean a first entry and odd values mean confirmation.
        int cont = 1;
        CSIBigDecimal valorValeTroca1 = CSIBigDecimal.ZERO;
        CSIBigDecimal valorValeTroca2 = CSIBigDecimal.ZERO;
        CSIBigDecimal valorValeTrocaAux = CSIBigDecimal.ZERO;
        
        try {
            do {
                cont++;
                
                if ((cont % 2) == 0) {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("PDV503"), "Z.ZZZ.ZZ9,99");
                } else {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("PDV504"), "Z.ZZZ.ZZ9,99");
                }
                
                // Blocks until the operator finishes an entry, and casts the result straight to a
                // keyboard event.
                ev = (EventoTeclado) control.leDados(new long[] {1});
                
                if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                    // The typed text is turned into a number through the internationalisation
                    // parameters before any comparison.
                    valorValeTrocaAux = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
                    // Zero or negative amounts are not stored, but cont has already moved on, so
                    // the next pass shows the other prompt. For example, a zero entered at cont 2
                    // leads to the confirmation prompt while the first value is still zero.
                    if (valorValeTrocaAux.greater(CSIBigDecimal.getZero())) {
                        if ((cont % 2) == 0) {
                            valorValeTroca1 = valorValeTrocaAux;
                        } else {
                            valorValeTroca2 = valorValeTrocaAux;
                            if (valorValeTroca1.equals(valorValeTroca2)) {
                                // The next step receives the unparsed typed string, not the parsed
                                // amount.
                                eventoTransacao.setParam(ev.getStringLida());
                                return 0;
                            } else {
                                //Valor informado eh diferente, corrija
                                control.limpaDisplay("Operador");
                                control.esperaVolta(MensagensPDV.getDescricao("PDV505"), "", "");
                                // Setting cont back to 1 means the next increment makes it 2
                                // again, so the first-entry prompt returns with both values
                                // cleared.
                                cont = 1;
                                valorValeTroca1 = CSIBigDecimal.getZero();
                                valorValeTroca2 = CSIBigDecimal.getZero();
                            }
                        }
                    }
                } else if (ev.getTeclaFinalizadora().equals("VOLTA")){
                    return 1;
                }
            } while( true );

        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido em algum periferico",
                    e, 
                    componente.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja()
            );
            componente.trataExcecaoMic(
                    transacaoErro,
                    "ERRO10"
            );
            // Returns 2 after the error has been passed to trataExcecaoMic with code ERRO10.
            return 2;
        }
    }

}
