/*
 * Handles a quantity entry: reads a quantity from the transition event through the inherited
 * pedeQuantidade and compares it with the configured maximum. When the quantity is accepted, it is
 * stored in the CMOS manager and shown on the operator display, and the resulting display text is
 * then copied into the CMOS power-off message fields with the same mask. A zero quantity touches
 * neither CMOS nor display, and a quantity not below the maximum only shows the PDV87 message.
 * Each failure builds an error transaction, hands it to componente.trataExcecaoMic with an error
 * code and returns 2; every other path returns 0.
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
 * processa is declared final, so subclasses keep this flow; pedeQuantidade and getNumeroTransacao
 * come from MicMultiplicacao.
 */
public class MicMultiplicacaoConsulta extends MicMultiplicacao {

    /**
     * Key resolved through MensagensPDV.getDescricao for the over-limit message; as a static field
     * it is shared by all instances.
     */
    private static String MENSAGEM_ERRO_QUANT="PDV87";
    public MicMultiplicacaoConsulta() {
        super();
    }

    /**
     * Returns 0 when the quantity was handled, including zero and the over-limit message, and 2
     * after an error has been reported through trataExcecaoMic; macroOperacao is not read.
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado eventoTransicao,
                              ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = null;
        GerenciadorCMOS         cmos   = null;
        // This default is never read: pedeQuantidade overwrites it, and its failure path returns
        // before the value is used.
        CSIBigDecimal quantidade = CSIBigDecimal.getUm();
        CSIBigDecimal quantMax = CSIBigDecimal.getZero();
        TransacaoErroDadoInvalido transacaoErro;
        TransacaoErroPerifericos transacaoErroPeri;

        try {
            control = componente.getPerifericos();
            // Only the cast is guarded: if getCmos yields another type, an invalid-data
            // transaction with code ERRO18 is reported and the method returns 2 before any
            // quantity is read.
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
           // A read failure is reported like the cast failure, as ERRO18 with a fresh
           // ExcecaoObjetoInvalido; the caught exception itself is not attached to the
           // transaction.
           quantidade = super.pedeQuantidade(eventoTransicao);
        }catch(ExcecaoNaoLocal e){
                    transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                this.getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        //Le a quantidade maxima da configuracao
         quantMax=componente.getConfiguracao().getQuantidadeMax();

        control = componente.getPerifericos();

        //coloca a quantidade em um quando for zero
        if (quantidade.equals(CSIBigDecimal.getZero()))
                quantidade = CSIBigDecimal.getUm();
         else {
            //Atualiza o valor na CMOS
            if (quantidade.lesser(quantMax)) {
                // Reached only for a nonzero quantity that lesser reports as below the maximum,
                // for example 3 with a maximum of 100. CMOS is written before the display, so a
                // CMOS failure (ERRO3, return 2) leaves the screen as it was.
                try {
                    cmos.setQuantidade(quantidade);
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
                    // The line is the int value of the quantity, a space and the PDV122
                    // description; with quantity 3 it reads "3 " followed by that text, under the
                    // mask passed as the second argument.
                    int q = quantidade.intValue();
                    control.imprimeDisplayOperador(new StringBuffer(String.valueOf(q)).append(" ").append(MensagensPDV.getDescricao("PDV122")).toString(),"ZZZZZZZZZZZZZZ");
                }catch (ExcecaoNaoLocal e) {
                    // A display failure is reported as ERRO2 and returns 2, after the quantity has
                    // already been stored in CMOS.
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
                    // Must run after the print: getTexto reads back what is now on screen, so the
                    // power-off message saved in CMOS holds the quantity just shown, with a null
                    // type and the same mask used for printing.
                    cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff("ZZZZZZZZZZZZZZ");
                } catch(ExcecaoPerifericos e) {
                    // A peripheral error from reading the display maps to ERRO2; a non-local error
                    // from the CMOS setters maps to ERRO3.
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

            } else {
              //Quantidade igual ou maior que o limite maximo
                try {
                    // Here nothing is stored in CMOS; the operator sees only the PDV87 message,
                    // and the method still returns 0 unless printing fails with ERRO2.
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT),"ZZZZZZZZZZZZZZ");
                } catch (ExcecaoNaoLocal e) {
                    transacaoErroPeri = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                                    componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroPeri, "ERRO2");

                    return 2;
                }
           }
        }
         // Shared end for zero, accepted and over-limit quantities.
         return 0;
    }
}
