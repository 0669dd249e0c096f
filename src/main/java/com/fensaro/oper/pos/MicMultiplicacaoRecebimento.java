/*
 * Handles a quantity entry without any upper limit. The quantity from pedeQuantidade is written to
 * CMOS whenever it is nonzero, then shown on the operator display with the PDV375 text under the
 * mask Z.ZZZ.ZZ9,99. The displayed text and that mask are then copied into the CMOS power-off
 * fields. A zero quantity changes nothing and returns 0. Cast, read, CMOS and display failures
 * each build an error transaction, pass it to trataExcecaoMic with ERRO18, ERRO3 or ERRO2, and
 * return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * processa is final; pedeQuantidade and getNumeroTransacao come from MicMultiplicacao.
 */
public class MicMultiplicacaoRecebimento extends MicMultiplicacao {

    private static String MENSAGEM_ERRO_QUANT="PDV87";
    public MicMultiplicacaoRecebimento() {
        super();
    }

    /**
     * Returns 0 for a zero or successfully stored quantity and 2 after any reported error; neither
     * macroOperacao nor the configured maximum is consulted.
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado eventoTransicao,
                              ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = null;
        GerenciadorCMOS         cmos   = null;
        CSIBigDecimal quantidade = CSIBigDecimal.getUm();
        CSIBigDecimal quantMax = CSIBigDecimal.getZero();
        TransacaoErroDadoInvalido transacaoErro;
        TransacaoErroPerifericos transacaoErroPeri;

        try {
            control = componente.getPerifericos();
            // If getCmos yields another type, an invalid-data transaction with ERRO18 is reported
            // and 2 is returned before any quantity is read.
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException e) {
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        //Le o valor do evento de transicao
        try{
               // A read failure is reported as ERRO18 invalid data with a fresh
               // ExcecaoObjetoInvalido, not the caught exception.
               quantidade = super.pedeQuantidade(eventoTransicao);
           } catch(ExcecaoNaoLocal e){
                        transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                            this.getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO18");
                        return 2;
                   }

        control = componente.getPerifericos();

        //atualiza a quantidade somente quando diferente de zero
        if (!quantidade.equals(CSIBigDecimal.getZero())) {
                    //Atualiza o valor na CMOS
                    try {
                        // Any nonzero value is stored; for example, 1500 goes straight to CMOS,
                        // where the other variants would first compare it with the configured
                        // maximum. Writing CMOS before the display means a CMOS failure (ERRO3)
                        // leaves the screen unchanged.
                        cmos.setQuantidade( quantidade);
                    }
                    catch (ExcecaoNaoLocal e) {
                        transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                    componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroPeri, "ERRO3");
                        return 2;

                    }


                    //Alimenta o operador
                    try {
                        control.limpaDisplay("Operador");
                        // Shows the int value, a space and the PDV375 description; with 1500 the
                        // line starts "1500 ".
                        int q = quantidade.intValue();
                        control.imprimeDisplayOperador(new StringBuffer(String.valueOf(q)).append(" ").append(MensagensPDV.getDescricao("PDV375")).toString(),"Z.ZZZ.ZZ9,99");
                    }catch (ExcecaoNaoLocal e) {
                        // A display failure returns 2 after the quantity is already in CMOS.
                        transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                                        componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                        this.getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErroPeri, "ERRO2");
                        return 2;
                    }

                    //Alimenta a CMOS para o display ficar aceso
                    try {
                        // Runs after the print so that getTexto returns the line just shown; the
                        // CMOS keeps it with a null type and the same Z.ZZZ.ZZ9,99 mask used on
                        // screen.
                        cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff("Z.ZZZ.ZZ9,99");
                    } catch(ExcecaoPerifericos e) {
                        // A failure reading the display maps to ERRO2; a failure in a CMOS setter
                        // maps to ERRO3.
                        transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                                                        componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                        this.getNumeroTransacao(componente),
                                                        componente.getConfiguracao().getNumeroComponente(),
                                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroPeri, "ERRO2");
                        return 2;
                    }
                    catch (ExcecaoNaoLocal e) {
                        transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                        componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                        this.getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroPeri, "ERRO3");
                        return 2;
                    }
        }
         // Zero quantities skip the whole block and end here as well, leaving CMOS and display
         // untouched.
         return 0;
        }
}
