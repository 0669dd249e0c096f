/*
 * Disables the scanner attached to the component's peripheral controller and records the disabled
 * state in the CMOS. Failures are reported through the component's micro-operation error handler.
 * Every path returns 0, so a failure is visible only through the error transaction and message
 * code passed to that handler.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Micro para desabilitar o Scanner
 */

public class MicDesabilitaScanner extends MicroOperacao {

  public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {

    ControladorPerifericos control = componente.getPerifericos();

    GerenciadorCMOS cmos = null;
    //-----CAST -----//
    try {
        // The CMOS must be the point-of-sale manager so the scanner flag can be stored. A failed
        // cast is reported as an invalid-data error with code ERRO18, and the scanner is left
        // untouched.
        cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    } catch (ClassCastException e) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");  
        return 0;
    }

    try {
        // Without a configured scanner the micro does nothing and still returns 0.
        if (control.getScanner()!=null) {
          control.getScanner().desabilita();
          try {
              // The CMOS flag is updated only after the device call succeeded. If the CMOS write
              // fails, the scanner is already disabled while the stored flag keeps its old value,
              // and the error goes out as ERRO3.
              cmos.setScannerHabilitado(false);
          } catch (ExcecaoNaoLocal e) {
              TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro, "ERRO3");
              return 0;
          }
        }
        return 0;
     } catch(ExcecaoPerifericos e) {
          // A scanner device error is reported as ERRO5, and the CMOS flag is not written.
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Scanner", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO5");
          return 0;    
    }
    
    
  }

}
