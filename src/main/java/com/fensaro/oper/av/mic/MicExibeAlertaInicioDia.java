/*
 * Shows the REALIZAR_INICIO_DIA message on an AV component. processa casts the component to AV; on
 * failure it builds an invalid-cast error transaction, hands it to trataExcecaoMic under
 * ERRO_DADO_INVALIDO and returns 2.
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

public class MicExibeAlertaInicioDia extends MicroOperacao {

  public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
    AV av = null;
    
    try {
      av = (AV) componente;      
    }
    catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Cast inválido", new ExcecaoObjetoInvalido () , componente.getEstadoMacroOperacao (), new String[] {this.getClass ().getName()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente(), componente.getConfiguracao ().getCodigoLoja ());
      componente.trataExcecaoMic (transacaoErro, "ERRO_DADO_INVALIDO");
      return 2;
    }    
    

    // The result of mostraMensagem is ignored, so after a successful cast the return is always 1.
    av.mostraMensagem (1, "REALIZAR_INICIO_DIA");
      return 1;    
  }
}
