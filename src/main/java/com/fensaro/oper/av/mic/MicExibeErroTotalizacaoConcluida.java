/*
 * Shows the MSG_TOTAL_REC_CONCLUIDO message on an AV component. processa casts the component to
 * AV; if the cast fails it builds an invalid-cast error transaction with the component's state,
 * transaction, component and store numbers, passes it to trataExcecaoMic under ERRO_DADO_INVALIDO
 * and returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicExibeErroTotalizacaoConcluida extends MicroOperacao {

  /**
   * Message key passed to mostraMensagem.
   */
  private static final String MSG_TOTAL_REC_CONCLUIDO = "MSG_TOTAL_REC_CONCLUIDO";
  
  public int processa (Componente componente, 
                       EventoTransicaoEstado evento, 
                       ParametroMacroOperacao macroOperacao) 
  throws ExcecaoNaoLocal {
    
    AV av = null;
    
    try {
      av = (AV) componente;      
    }
    catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro 
        = TransacaoErroDadoInvalido.getTransacao ("Cast inválido",
                                                  new ExcecaoObjetoInvalido (),
                                                  componente.getEstadoMacroOperacao (),
                                                  new String[] {this.getClass ().getName()},
                                                  componente.getNumeroTransacao (),
                                                  componente.getConfiguracao ().getNumeroComponente(),
                                                  componente.getConfiguracao ().getCodigoLoja ());
      componente.trataExcecaoMic (transacaoErro, "ERRO_DADO_INVALIDO");
      return 2;
    }    
    
    // The display result is not checked, so after a successful cast the method always returns 1.
    av.mostraMensagem (1, MSG_TOTAL_REC_CONCLUIDO);        
    
    return 1;    
  }
}
