/*
 * Prints a complementary guarantee on a non-fiscal receipt (CNV) when the current sale has any
 * cheque receipt. It scans every receipt in the CMOS to find a cheque and to take the printer
 * payment id, using the id of the last receipt scanned. When a cheque is found and the printer
 * supports CNV, it runs three printer calls in a fixed order: open the CNV with that id, add the
 * payment value to the ANF04 accumulator, and close the CNV. The method returns 0 when there is no
 * cheque, when CNV is unsupported, or on success, and returns 1 after reporting a printer error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * Holds no state; everything is read from the component's peripherals and CMOS on each call.
 */
public class MicImprimeGarantiaComplementarAvulsa extends MicroOperacao {

    /**
     * Esta é uma microoperação que imprime a garantia complementar em
     * comprovante não vinculado quando há recebimento em cheque.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        GerenciadorImpressoraPDV ecf = control.getGerenciadorImpressora();

        // Non-fiscal accumulator key that receives the payment value in somaEmANF.
        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF04");

        // Set by the scan below; the printer is used only when this ends up true.
        boolean temCheque= false;

        // Value added to the accumulator; a zero current payment falls back to the last payment,
        // so an already finished payment still prints its amount.
        CSIBigDecimal valor = cmos.getValorPagamento();

        // sem valor de pagamento, o valor deve vir do ultimo pagamento
        if(valor.equals(CSIBigDecimal.getZero())){
            valor= cmos.getValorUltimoPagamento();
        }

        // Starting value only; each receipt scanned replaces it with its own printer payment id.
        String formaPagamento= ParametrosGeraisPDV.getDescricao("COMPROVANTE");

         // percorre os recebimentos para obter a identificacao da impressora fiscal e verificar se ha cheque
        for(int x= 1; x <= cmos.getNumRecebimento(); x++){
            Recebimento recebimento= cmos.getRecebimento(x);

            // Overwritten on every pass, so the CNV opens with the last receipt's id. For example,
            // with receipt 1 paid by cheque and receipt 2 in cash, receipt 2's id is used.
            formaPagamento= recebimento.getIdFormaImpressora();

            // A cash receipt holds a single data item, which is checked directly for being a
            // cheque.
            if(recebimento instanceof RecebimentoAVista){
                DadosRecebimento dados =((RecebimentoAVista) recebimento).getRecebimento();
                if(dados instanceof RecebimentoCheque)
                    temCheque=true;
            }
            else if(recebimento instanceof RecebimentoAPrazo){
                // A deferred receipt holds a set of data items; the scan stops at the first
                // cheque. The break leaves only this inner loop, so the outer loop goes on and
                // still updates formaPagamento.
                ConjuntoDadosRecebimento conj = ((RecebimentoAPrazo) recebimento).getRecebimentos();
                for(Enumeration e= conj.elementos(); e.hasMoreElements();){
                    Object elem= e.nextElement();
                    if(elem instanceof RecebimentoCheque){
                        temCheque= true;
                        break;
                    }
                }
            }
        }

        // Without any cheque the printer is never touched.
        if(!temCheque) return 0;

            // When the printer does not support CNV, nothing is printed and the method still
            // returns 0.
            if(ecf.getSuportaCNV()){

                // This outer try reports ExcecaoComandoNaoSuportado raised by any of the three
                // printer steps, with ERRO4 and return 1.
                try{
                    try{
                        // Opening the CNV must come first; if it fails, the method returns 1 at
                        // once and neither the sum nor the close is attempted.
                        ecf.iniciaCNV(formaPagamento);
                    }
                    catch (ExcecaoErroFiscal e){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(),
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] {this.getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());

                        

                        componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
                        // Both failure kinds at opening share the code ERRO_INICIO_CNV; only the
                        // message text differs.
                        return 1;
                    }
                    catch (ExcecaoNaoLocal e){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na Impressora Fiscal",
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] {this.getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
                        return 1;
                    }

                    try{
                        // Adds the payment value to the ANF04 accumulator inside the open CNV. A
                        // failure here returns 1 before finalizaCNV is called.
                        ecf.somaEmANF(ANF, valor);
                    }
                    catch (ExcecaoErroFiscal e){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(),
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] {this.getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());

                        // Fiscal errors carry their fiscal code in the message text; both failure
                        // kinds here report ERRO_SOMA_ANF.
                        componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                        return 1;
                    }
                    catch (ExcecaoNaoLocal e){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na Impressora Fiscal",
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] {this.getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                        return 1;
                    }

                    try{
                        // Closing the CNV is the last step; it runs only after the open and the
                        // sum both succeeded.
                        ecf.finalizaCNV();
                    }
                    catch (ExcecaoErroFiscal e){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(),
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] {this.getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());


                        // Both failure kinds at closing report ERRO_FINALIZA_CNV and return 1.
                        componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                        return 1;
                    }
                    catch (ExcecaoNaoLocal e){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido na Impressora Fiscal",
                                                e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[] {this.getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());


                        componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                        return 1;
                    }
                }
                catch (ExcecaoComandoNaoSuportado e){
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro ocorrido na Impressora Fiscal",
                                                    e,
                                                    componente.getEstadoMacroOperacao(),
                                                    new String[] {this.getClass().getName()},
                                                    componente.getNumeroTransacao(),
                                                    componente.getConfiguracao().getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja());


                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    return 1;

                }
            }//if(ecf.suportaCNV)
        // Reached both after a full CNV print and when the printer lacks CNV support.
        return 0;
    }//processa
}
