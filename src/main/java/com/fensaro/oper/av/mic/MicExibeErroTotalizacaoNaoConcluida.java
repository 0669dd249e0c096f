/*
 * Shows the MSG_TOTAL_REC_NAO_CONCLUIDO message on an AV component and turns the reply into the
 * micro-operation result. processa casts the component to AV; on failure it reports an
 * invalid-cast error transaction through trataExcecaoMic under ERRO_DADO_INVALIDO and returns 2.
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

public class MicExibeErroTotalizacaoNaoConcluida extends MicroOperacao {

  /**
   * Message key passed to mostraMensagem with first argument 4.
   */
  private static final String MSG_TOTAL_REC_NAO_CONCLUIDO = "MSG_TOTAL_REC_NAO_CONCLUIDO";
  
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
    // The reply is mapped so that 0 returns 0 and any other value returns 1; the 2 used for the
    // cast error is never produced from this reply.
    int retorno = av.mostraMensagem (4,                        
                                     MSG_TOTAL_REC_NAO_CONCLUIDO);    
    
    if(retorno == 0) {
      return 0;      
    }
    else {
      return 1;
    }    
  }
}
