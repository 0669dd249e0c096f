/*
 * Copies the plan code typed in the event's text field into the dictionary field PLANO_PEDIDO and
 * picks the next path by whether the code is blank. processa checks that the component is an AV,
 * reads and trims the text, and writes it to the field even when it is empty. A failed cast or a
 * missing field produces an error transaction through trataExcecaoMic and returns 2. A blank code
 * returns 0 and any other code returns 1.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.managers.events.GerenciadorEventosCamposTelaComponente;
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

public class MicSolicitaPlano extends MicroOperacao {

  public final int processa(
    Componente componente,
    EventoTransicaoEstado evento,
    ParametroMacroOperacao macroOperacao) {

    CSIDebug.println("MicSolicitaPlano:: processa -> INICIO");

    new GerenciadorEventosCamposTelaComponente(componente);

    componente.getPerifericos();

    AV av = null;
    String VAZIO = "";

    try {
      // Only the AV cast is checked, because this step does not use the CMOS.
      av = (AV) componente;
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

    Dicionario
      dic = av.getDicionario();

    ConjuntoCampo
      conj = dic.getConjuntoCampos();

    CampoCompleto
      cCodigoPlano = null;

    // The text is only trimmed, and underscores are kept. For example, "__" counts as filled and
    // leads to return 1.
    String
      stringLida = ((javax.swing.JTextField) evento.getParam()).getText().trim(),
      codigoPlano = stringLida;

    CSIDebug.println("MicSolicitaPlano:: processa -> codigoPlano = <" + codigoPlano + ">");

    try {
      // The entry is treated as a display field. Its value is set before the blank test, so a
      // blank entry still overwrites an earlier plan.
      cCodigoPlano =
        (CampoCompleto) conj.getCampo("PLANO_PEDIDO");
      CSIDebug.println("MicSolicitaPlano:: processa -> codigoPlano = <" + codigoPlano + ">");
     ((CampoDisplay) cCodigoPlano).setValorAtual(codigoPlano);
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

    // The blank test uses the trimmed text, the same value that was just written to the field.
    if (stringLida.equals(VAZIO)) {
      CSIDebug.println("MicSolicitaPlano:: processa -> string = VAZIO ( vai retornar DEFAULT )");
      return 0;
    }

    CSIDebug.println("MicSolicitaPlano:: processa -> string nao vazio vai ( retornar ALTERNATIVA_UM )");
    return 1;
  }
}
