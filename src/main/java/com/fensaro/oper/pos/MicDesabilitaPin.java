/*
 * Disables the pinpad attached to the component's peripheral controller and records the disabled
 * state in the CMOS. Failures are reported through the component's micro-operation error handler.
 * Every path returns 0, so the caller learns of a failure only through the reported error
 * transaction and its message code.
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
 * Micro para desabilitar o Pinpad.
 */

public class MicDesabilitaPin extends MicroOperacao {

  public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {

    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = null;
    
    //----- CAST -----//
    try {
        // The CMOS must be the point-of-sale manager before the pinpad flag can be recorded. If
        // this cast fails, an invalid-data error with code ERRO18 is reported before the device is
        // touched.
        cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    } catch (ClassCastException e) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");  
        return 0;
    }

    try {
      // When no pinpad is configured nothing is done, and the CMOS flag is left as it was.
      if (control.getPin()!=null) {
        control.getPin().desabilita();
        try {
            // The flag is written only after the device disable has succeeded. A CMOS failure here
            // leaves the device disabled but the stored flag unchanged, and is reported as ERRO3.
            cmos.setPinHabilitado(false);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }
       }      
      return 0;
    } catch(ExcecaoPerifericos e) {
        // A device error while disabling is reported as ERRO7, and the CMOS flag is not written.
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Pin", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO7");
        return 0;    
    }
     
    
  }

}
