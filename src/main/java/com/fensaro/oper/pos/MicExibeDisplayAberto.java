/*
 * Clears both displays and shows message PDV17 on the operator display. A display failure is
 * reported as ERRO2, and processa returns 0 whether or not the display calls succeed, so the
 * caller proceeds in both cases.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExibeDisplayAberto extends MicroOperacao {
  // -----------------------------------------
  // Processamento 
  // -----------------------------------------
  public final int processa(Componente componente, EventoTransicaoEstado transicao, ParametroMacroOperacao informacao) throws ExcecaoNaoLocal{
    // Alocacoes de objetos ------------------------------------------------- 
    ControladorPerifericos controlador = componente.getPerifericos();
    // Inicio do Processamento ---------------------------------------------
    // Imprime a mensagem de caixa aberto no display do operador
    try {
      // Clearing both displays first keeps no earlier customer or operator text next to the
      // message.
      controlador.limpaDisplay("Ambos");
      // The message text comes from the MensagensPDV table under code PDV17, with an empty mask.
      controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV17"), "");
    }
    catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido no Display",
        e,
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName()},
        componente.getNumeroTransacao(),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
      // ERRO2 is the code used for display failures across these display operations.
      componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO2");
      // Returns 0 after the error, the same as the success path.
      return 0;
    }
    // Final do processamento ---------------------------------------------
    return 0;
  }
}
