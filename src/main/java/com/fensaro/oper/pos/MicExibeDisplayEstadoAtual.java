/*
 * Redisplays the message and mask of the current macro-operation state on the operator display.
 * processa first checks that the CMOS is a GerenciadorCMOS and reports ERRO18 if not. It then
 * clears the operator display and reads the current EstadoPDV, using empty text and mask when the
 * macro state or its current state is null. It prints them and returns 0 in every case, including
 * after a display failure reported as ERRO2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

//------------------------------------------------------------
public class MicExibeDisplayEstadoAtual extends MicroOperacao {
  // -----------------------------------------
  // Processamento 
  // -----------------------------------------
  public final int processa(Componente componente, EventoTransicaoEstado transicao, ParametroMacroOperacao informacao) {
    // Alocacoes de objetos ------------------------------------------------- 
    GerenciadorCMOS cmos = null;
    // The controller is fetched once and used for all the display calls below.
    ControladorPerifericos controlador = componente.getPerifericos();
    try {
      // Only the cast is checked here; an invalid CMOS stops the operation before the display is
      // touched.
      cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoClasse = TransacaoErroDadoInvalido.getTransacao(
        "Cast inv\u00e1lido",
        new ExcecaoObjetoInvalido(),
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName()},
        getNumeroTransacao(componente),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoClasse, "ERRO18");
      // Returns 0 even on the cast error, the same as success.
      return 0;
    }

    // Inicio do Processamento ----------------------------------------------
    // Imprime informacoes atuais no display
    try {
      // Only the operator display is cleared; the customer display is left as it was.
      controlador.limpaDisplay("Operador");
      // Empty defaults mean a missing state still clears and repaints the display, with blank text
      // and no mask.
      String mensagem = "";
      String mascara = "";
      // Observando o estado da macro operacao
      EstadoMacroOperacao estadoMacroOperacao = componente.getEstadoMacroOperacao();
      // With no macro-operation state, the empty message and mask are printed.
      if (estadoMacroOperacao != null) {
        // The current state is assumed to be an EstadoPDV; another type raises ClassCastException,
        // which this try does not catch.
        EstadoPDV estado = (EstadoPDV) estadoMacroOperacao.getEstadoAtual();
        // A null current state also falls back to the empty message and mask.
        if (estado != null) {
          mensagem = estado.getMensagemDisplay();
          mascara = estado.getMascaraDisplay();
        }
      }
      // A partir da mensagem e mascara do estado atual, imprime no display
      controlador.imprimeDisplayOperador(mensagem, mascara);
    }  catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido no Display",
        e,
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName()},
        getNumeroTransacao(componente),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
      // Display and keyboard failures share code ERRO2 with the other display operations.
      componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO2");
      return 0;
    }
    // Final do processamento ---------------------------------------------
    return 0;
  }
}
