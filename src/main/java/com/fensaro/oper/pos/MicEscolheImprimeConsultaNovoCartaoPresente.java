/*
 * Shows the PDV1081 message on a PDV's operator display and waits for a finishing key: ENTRA
 * returns 0 and VOLTA returns 2. Any other event or key redisplays the message. A component that
 * is not a PDV is reported as ERRO18, and a display or keyboard failure as ERRO9, both returning
 * 2. Typed characters are never read, and no CMOS state is touched.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicEscolheImprimeConsultaNovoCartaoPresente extends MicroOperacao {

    public final int processa(Componente componente,
                              EventoTransicaoEstado eventoTransicao,
                              ParametroMacroOperacao macroOperacao) throws
            ExcecaoNaoLocal {

        PDV pdv = null;
        EventoDispositivoEntrada eventoEntrada;
        EventoTeclado evento;

        // Only the PDV cast is needed here; unlike the menu steps, no CMOS manager is fetched.
        try {
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido",
                                  new ExcecaoObjetoInvalido(), componente
                                  .getEstadoMacroOperacao(),
                                  new String[] {this.getClass().getName()},
                                  this.getNumeroTransacao(componente), componente
                                  .getConfiguracao().getNumeroComponente(),
                                  componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        ControladorPerifericos control = pdv.getPerifericos();

        // The loop ends only through a return, so waiting continues until VOLTA, ENTRA or a
        // peripheral failure.
        while (true) {
            try {
                control.limpaDisplay("Operador");
                // This overload receives the VOLTA and ENTRA key names alongside the message
                // instead of row and column positions.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(
                        "PDV1081"),
                    "", new String[] {
                        "VOLTA", "ENTRA"});
                eventoEntrada = control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                        getTransacao("Erro ocorrido no Display ou Teclado", e,
                                     componente.getEstadoMacroOperacao(),
                                     new String[] {this.getClass().getName()},
                                     this.getNumeroTransacao(componente),
                                     componente.getConfiguracao().
                                     getNumeroComponente(), componente.
                                     getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
            if (eventoEntrada instanceof EventoTeclado) {
                evento = (EventoTeclado) eventoEntrada;

                CSIDebug.println("MicEscolheFuncaoEntreCartoesPresentes:: --> evento::" +
                                    eventoEntrada.getRepresentacaoString());
                if (evento.getTeclaFinalizadora().equals("VOLTA")) {
                    return 2;
                } else if (evento.getTeclaFinalizadora().equals("ENTRA")) {
                    // Whatever the operator typed before ENTRA is ignored; only the finishing key
                    // decides the result.
                    return 0;
                }
            }
        }

    }
}
