/*
 * Asks the operator to confirm a cheque withdrawal and records the answer as a flag in the CMOS
 * manager. The prompt repeats until ENTRA or VOLTA is pressed. ENTRA stores true and returns 0,
 * while VOLTA stores false and returns 1. A display or keyboard failure returns 2 before the flag
 * is written, and a CMOS failure while writing it also returns 2. Both kinds of failure are first
 * passed to the component's error handler.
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

public class MicConfirmaSangriaCheques extends MicroOperacao {
  private static final String CONFIRMA_SANGRIA_CHEQUE = "PDV56";
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

    ControladorPerifericos control = componente.getPerifericos();

    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    // Stays 0 unless VOLTA is read, so it also decides which value is written to the flag after
    // the loop.
    int retorno = 0;

    boolean continua = true;

    EventoTeclado ev = null;

    // Keys other than ENTRA and VOLTA leave continua true, so the message is shown again and
    // another key is read.
    while (continua) {
      try {
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMA_SANGRIA_CHEQUE), "");
        ev = (EventoTeclado) control.leDados(new long[] { 1L });
        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
          continua = false;
          retorno = 1;
          control.limpaDisplay("Operador");
          // With continua now false, continue ends the loop at the next condition check and skips
          // the ENTRA test.
          continue;
        }
        if (ev.getTeclaFinalizadora().equals("ENTRA")) {
          continua = false;
        }
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName() }, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        return 2;
      }
    }

    // The flag is written after the loop, so it is set only once a final answer exists.
    if (retorno == 0) {
      try {
        cmos.setSangriaCheques(true);
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName() }, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO3");
        return 2;
      }
    } else {
      try {
        cmos.setSangriaCheques(false);
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName() }, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO3");
        return 2;

      }

    }

    return retorno;
  }
}
