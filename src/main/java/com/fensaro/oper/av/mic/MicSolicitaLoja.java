/*
 * Reads a store code typed into the text field carried by the transition event, writes it into the
 * dictionary field LOJA_ITEM_PEDIDO, and picks the next path. processa first casts the component
 * to AV and its peripheral CMOS to GerenciadorCMOSAv. If a cast fails or the field is missing, it
 * builds an error transaction, passes it to trataExcecaoMic and returns 2. Otherwise it returns 0
 * for a blank code and 1 for a filled one.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicSolicitaLoja extends MicroOperacao {

  /**
   * The debug messages call result 0 DEFAULT and result 1 ALTERNATIVA_UM.
   */
  public final int processa(
    Componente componente,
    EventoTransicaoEstado evento,
    ParametroMacroOperacao macroOperacao) {

    CSIDebug.println("MicSolicitacaoLoja:: processa -> INICIO");

    ControladorPerifericos
      control = componente.getPerifericos();
    AV av = null;
    String VAZIO = "";

    GerenciadorCMOSAv
      cmos;

    try {
      // Both casts share one try, so a failure ends the step before any field is touched.
      av = (AV) componente;

      cmos = (GerenciadorCMOSAv) control.getCmos();

    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
          "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
          new String[] {getClass().getName()},
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
      return 2;
    }

    componente.getGerenciadorFrames();

    componente.getGerenciadorEventos();

    Dicionario
      dic = av.getDicionario();

    ConjuntoCampo
      conj = dic.getConjuntoCampos();

    CampoCompleto
      cNumeroLoja = null;

    // The event parameter must be a JTextField, and its text is trimmed here for the first time.
    String
      stringLida = ((javax.swing.JTextField) evento.getParam()).getText().trim();

    // Underscores become spaces and the text is trimmed again. For example, "12__" becomes "12",
    // and "___" becomes empty, which leads to return 0.
    stringLida = stringLida.replace('_', ' ').trim();

    String
      codLojaFornecido = stringLida;

    CSIDebug.println("MicSolicitacaoLoja:: processa -> codLojaFornecido: " + codLojaFornecido );

    try {
      // The value is set before the blank test, so a blank entry still overwrites any earlier
      // store in the field.
      cNumeroLoja =
        (CampoCompleto) conj.getCampo("LOJA_ITEM_PEDIDO");
      ((CampoDisplay) cNumeroLoja).setValorAtual(codLojaFornecido);
    } catch (ExcecaoCampoNaoEncontrado e) {
      TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
          "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
          new String[] {getClass().getName()},
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
      return 2;
    }

    CSIDebug.println("MicSolicitacaoLoja:: processa -> CODIGO: <" + stringLida + ">");

    if (stringLida.equals(VAZIO)) {
      CSIDebug.println(
        "MicSolicitacaoLoja:: processa -> string = VAZIO ( vai retornar DEFAULT )");
      return 0;
    }

    CSIDebug.println(
      "MicSolicitacaoLoja:: processa -> string nao vazio vai ( retornar ALTERNATIVA_UM )");
    return 1;

  }
}
