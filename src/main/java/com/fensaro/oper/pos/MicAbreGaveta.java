/*
 * Opens the cash drawer of a PDV component and retries once after asking the operator to
 * acknowledge a failure. processa checks the component type, then, if a drawer is configured and
 * present, loops on abrir, which signals failure only by throwing. Keyboard editing parameters are
 * saved before the loop and restored afterwards only when the operator prompt ran. Drawer and
 * display failures are reported through the component, and the step still returns 0. A non-PDV
 * component is reported as an invalid cast and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Abre a gaveta.
 * Define os dados da acao. Nao leva parametro nenhum.
 */
public class MicAbreGaveta extends MicroOperacao {

    /**
     * Message key shown on the first failed opening, with MSG_AGUARDO passed to esperaVolta as the
     * second line.
     */
    private static final String ERRO_ABERTURA_GAVETA = "ERRO_ABERTURA_GAVETA";
    private static final String MSG_AGUARDO = "PDV83";

    public final int processa(final Componente componente, EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();

        CSIDebug.println("MicAbreGaveta :: processa -> INICIO");
        
        if (componente instanceof PDV) {

            PDV pdv = (PDV) componente;

            /* Salva os parametros de edicao do teclado para recupera-los caso seja alterado */
            ParametrosEdicaoTeclado par = control.getTeclado().getParametros();
            boolean continua = true;
            int numeroTentativas = 0;
            // With a maximum of 1, the loop allows at most two calls to abrir: the first failure
            // shows the prompt, and the second failure reports the error and stops.
            int numeroMaximoTentativas = 1;
            boolean mudouParametrosEdicaoTeclado = false;

            // Without a configured or present drawer nothing is opened, no error is reported and
            // the step returns 0.
            if (control.getTemGaveta() && control.getGaveta() != null) {

                while (continua) {
                    // inicio while
                    // O metodo 'abrir' nao retorna true ou false; lanca ExcecaoPerifericos em caso de erro
                    try {
                        CSIDebug.println("MicAbreGaveta :: processa -> numeroTentativas = " + numeroTentativas);
                        CSIDebug.println("MicAbreGaveta :: processa -> vou tentar abrir gaveta");
                        control.getGaveta().abrir();
                        CSIDebug.println("MicAbreGaveta :: processa -> consegui");
                        //Nao estorou erro. Entao conseguiu abrir.
                        continua = false;
                    } catch (ExcecaoPerifericos e) {
                        // Trace: the first failure has numeroTentativas 0, equal to max - 1, so
                        // the prompt runs; 0 >= 1 is false, so the loop retries with count 1. A
                        // second failure skips the prompt, meets 1 >= 1, reports the drawer error
                        // and ends the loop.
                        CSIDebug.println("MicAbreGaveta :: processa -> NAO CONSEGUI");
                        // Mostra mensagem na ultima tentativa antes de atingir o numero
                        // maximo de tentativas
                        if (numeroTentativas == numeroMaximoTentativas-1) {
                            try {
                                control.esperaVolta(MensagensPDV.getDescricao(MicAbreGaveta.ERRO_ABERTURA_GAVETA),
                                        MensagensPDV.getDescricao(MicAbreGaveta.MSG_AGUARDO), "");
                                // The flag is set only after esperaVolta returns. If the prompt
                                // fails, its error is reported, the keyboard parameters are not
                                // restored, and the retry still happens.
                                mudouParametrosEdicaoTeclado = true;
                            } catch (ExcecaoNaoLocal e1) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display", e1, componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

                                componente.trataExcecaoMic(transacaoErro);
                            }
                        }
                        if (numeroTentativas >= numeroMaximoTentativas) {
                            //Estorou o numero de tentativas.
                            CSIDebug.println("MicAbreGaveta :: processa -> Estorou o numero de tentativas");
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido na Gaveta", e, componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());

                            componente.trataExcecaoMic(transacaoErro);
                            continua = false;
                        }

                        numeroTentativas++;
                    }

                } // final while

            } // if (control.getTemGaveta())
            
            // Restoring happens once, after the loop, so the retry runs under whatever parameters
            // the prompt left. A failure here is reported under ERRO9 but does not change the
            // return code.
            if (mudouParametrosEdicaoTeclado) {
                /* Redefinir parametros do teclado */
                try {
                    control.getTeclado().defineParametros(par);
                    CSIDebug.println("MicAbreGaveta.processa - redefiniu os parametros de edicao do teclado");
                } catch (ExcecaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
    
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                }
            }
            return 0;
        } else {
            // Any component other than a PDV is reported as an invalid cast with EX13; nothing is
            // opened and 1 is returned instead of 0.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
            return 1;
        }
    }
}
