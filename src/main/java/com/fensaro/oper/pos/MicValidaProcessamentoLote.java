/*
 * Decides whether a queued lot can be processed by comparing its number with the last lot number
 * held in the CMOS (getUlgBaseComponente). The lot arrives as an InfoLote array in the event
 * parameter, and only its first element is used. A lot whose number is not above the CMOS one is
 * deleted along with its service record and 1 is returned. The next number in sequence, or any lot
 * when the CMOS reports -1, returns 0 so processing goes on. A gap returns 1 and keeps the lot,
 * and any exception is logged and yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Valida processa lote.
 */
public class MicValidaProcessamentoLote extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        try {
            ControladorPerifericos control = componente.getPerifericos();
            InfoLote infoLote1 = null;

            // An empty array makes the index below throw, and the outer catch turns that into 0; a
            // null parameter returns 0 further down.
            InfoLote[] infoLote = (InfoLote[]) evento.getParam();

            if (infoLote != null) {
                infoLote1 = infoLote[0];
            }

            CSIDebug.println("** MicValidaProcessamentoLote: processa(): " +
                "recuperando cmos");

            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

            int ulgCMOS = cmos.getUlgBaseComponente();

            if (infoLote1 == null) {
                CSIDebug.println("O InfoLote esta nulo.");

                return 0;
            }

            int ulgInfoLote = infoLote1.getNumLote();
            CSIDebug.println("ulgCMOS = " + ulgCMOS + ", ulg infoLote = " +
                    ulgInfoLote);

            // Covers ulgCMOS >= ulgInfoLote: with the CMOS at 45, a lot numbered 42 or 45 is
            // removed without being processed.
            if ((ulgCMOS > ulgInfoLote) || (ulgCMOS == ulgInfoLote)) {
                try {
                    CSIDebug.println("ulgCMOS > ulg infoLote. " +
                            "Vou remover o InfoLote sem processar.");
                    // Both deletions run inside one CMOS transaction; if either throws, the commit
                    // is skipped and 0 is returned.
                    cmos.beginTransaction();
                    cmos.apagaInfoLote(ulgInfoLote, infoLote1.getBanco());
                    cmos.apagaServicoInfoLote(ulgInfoLote, infoLote1.getBanco());
                    cmos.commitTransaction();
                    CSIDebug.println("O InfoLote " + ulgInfoLote +
                            " foi removido.");

                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    CSIDebug.println(e);

                    return 0;
                }

            } else {
				/*
                 * ulg cmos < ulg infoLote
                 * LOTE NORMAL: ulg cmos == ulg infoLote - 1 (valido)
                 * LOTE FURO: ulg cmos != ulg infoLote - 1 (invalido)
                 * EXCECAO CMOS VAZIO : ulg cmos == -1 (valido)
                 */
                if ((ulgCMOS == -1) || (ulgCMOS == (ulgInfoLote - 1))) {
                    // With the CMOS at 41, lot 42 continues here; with the CMOS at 41 and lot 45,
                    // the else branch below returns 1 and leaves the lot in place.
                    CSIDebug.println("ulgCMOS==(ulgInfoLote-1). Vou continuar" +
                            " com o processamento do lote.");

                    return 0;
                } else {
                    CSIDebug.println("ulgCMOS!=(ulgInfoLote-1). Não posso" +
                            " processar o Lote agora...");
                    CSIDebug.println("O InfoLote " + ulgInfoLote +
                            " NÃO foi removido.");

                    return 1;
                }
            }
        } catch (Exception e) {
            CSIDebug.println(e);

            return 0;
        }
    }
}
