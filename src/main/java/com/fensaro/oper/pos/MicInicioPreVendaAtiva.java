/*
 * Prepares the displays for an active pre-sale and then runs the ordinary sale start. processa
 * clears both displays, shows PDV07 on them and places the cursor. Only if that succeeds does it
 * delegate to MicInicioVenda.processa, whose result it returns.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicInicioPreVendaAtiva extends MicInicioVenda {

  private static final String MENSAGEM_QTD_X_COD = "PDV07";

  public MicInicioPreVendaAtiva() {
    super();
  }

  /**
   * Declared final, so subclasses cannot change this display-then-delegate order.
   */
  public final int processa(Componente comp, EventoTransicaoEstado evt,
      ParametroMacroOperacao mac) {
    try {
      ControladorPerifericos control = comp.getPerifericos();
      control.limpaDisplay("Ambos");
      control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV07"));
      control.imprimeDisplayOperador(MensagensPDV
          .getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
      
      control.posicionaCursorDisplay("Ambos", 1, 0);
    } catch (ExcecaoNaoLocal en) {
      // A display failure reports ERRO9 and returns 2 without calling super.processa, so the
      // inherited start never runs.
      TransacaoErroPerifericos trErro = TransacaoErroPerifericos
          .getTransacao("Erro ocorrido no Display ou Teclado", en, comp
                  .getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        getNumeroTransacao(comp), comp.getConfiguracao()
                                .getNumeroComponente(), comp
                                .getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(trErro,
                           "ERRO9");
      return 2;
    }

    return super.processa(comp, evt, mac);
    
  }

}
