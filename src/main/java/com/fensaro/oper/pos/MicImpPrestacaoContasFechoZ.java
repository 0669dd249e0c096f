/*
 * Shows a message on the operator display, then prints an accountability report for each operator
 * total held in CMOS whose differentiator the CMOS accountability table has not yet marked as
 * accounted for. For each pending entry, the operator total set is asked for the total under the
 * key without the differentiator, checked against that table. That total is stored back in CMOS,
 * and the report is printed between blank lines. Every display, CMOS or printer failure goes to
 * the component's error handler with its own code and ends the method with 2; otherwise it returns
 * 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicImpPrestacaoContasFechoZ extends MicImpPrestacaoContas {

    /**
     * Each handled failure returns 2 at once. Operators later in the enumeration are then left
     * unprinted, while reports for earlier ones have already gone to the printer.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
        int resultado = 0;

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        try{
           // The display is written before any printing, so a display failure (ERRO2) means
           // nothing is printed at all.
           control.limpaDisplay("Operador");
           control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP12"),"");
        }
        catch(ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[]{getClass().getName()},
                                                      componente.getNumeroTransacao(),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;

        }

        GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
        ConjuntoTotalOperador conjOp = cmos.getConjuntoTotalOperador();
        TotalOperador totOp           = null;
        TabelaPrestacaoContas tabela = null;
        int diferenciador = 0;


        // The loop walks the CMOS operator total set. Reassigning totOp inside the body does not
        // affect the enumeration. With an empty set nothing is printed and 0 is returned.
        for(Enumeration enumeration = conjOp.elementos();enumeration.hasMoreElements();){

            totOp = (TotalOperador)enumeration.nextElement();
            // This differentiator, taken from the enumerated total, is what the accountability
            // table is checked against. The table itself is fetched from CMOS again on every pass.
            diferenciador = MicPrestacaoContas.getDiferenciadorChave(totOp);
            tabela = cmos.getTabelaPrestacaoContasOperador();

            // Totals already accounted for are skipped without any output.
            if (!tabela.prestouConta(diferenciador)){

                // The enumerated total is replaced by the one the set returns for the key stripped
                // of its differentiator, evaluated against the table. That replacement is what
                // gets stored and reported.
                totOp = conjOp.getTotalOperadorPrestacaoContas(new ChaveString(MicPrestacaoContas.getChaveSemDiferenciador(totOp)),tabela);
                try{
                    // The total is written to CMOS before its report is printed. If this write
                    // fails, ERRO3 is raised and 2 is returned before anything is printed for this
                    // operator.
                    cmos.setTotalOperador(totOp);
                    CSIDebug.println("MicImpPrestacaoContasFechoZ -> setTotalOperador="+totOp.getChaveString());
                }
                catch(ExcecaoNaoLocal e){
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                                              componente.getEstadoMacroOperacao(),
                                                              new String[]{getClass().getName()},
                                                              getNumeroTransacao(componente),
                                                              componente.getConfiguracao().getNumeroComponente(),
                                                              componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;

                }

                try{
                    // Two blank lines before and after each report separate consecutive operators'
                    // reports on the paper.
                    imp.imprimeTexto("   ");
                    imp.imprimeTexto("   ");
                    imprimePrestacaoContas(componente);
                    imp.imprimeTexto("   ");
                    imp.imprimeTexto("   ");

                }
                catch(ExcecaoErroFiscal e){
                    // Fiscal errors carry their fiscal code in the message. Both fiscal and other
                    // printer failures are reported under ERRO4.
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro Fiscal " +
                                                              e.getCodigoErroFiscal(), e,
                                                              componente.getEstadoMacroOperacao(),
                                                              new String[]{getClass().getName()},
                                                              componente.getNumeroTransacao(),
                                                              componente.getConfiguracao().getNumeroComponente(),
                                                              componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    return 2;

                }
                catch(ExcecaoNaoLocal e){
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                                                              componente.getEstadoMacroOperacao(),
                                                              new String[]{getClass().getName()},
                                                              componente.getNumeroTransacao(),
                                                              componente.getConfiguracao().getNumeroComponente(),
                                                              componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    return 2;

                }
            }
        }

        // resultado is never reassigned, so reaching this line always returns 0.
        return resultado;
    }
}
