/*
 * Begins cancelling an order by preparing CMOS and then prompting the operator. It clears the
 * three power-off display fields in CMOS, then clears the operator display and shows message
 * PDV307. Because the CMOS step runs first, a CMOS failure returns 2 before the display is
 * touched. A display or keyboard failure also returns 2, and only a full run returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * <code>MicIniciaCancelamentoPedido</code> &eacute; chamada no in&iacute;cio da opera&ccedil;&atilde;o de cancelamento de pedido.
 */
public class MicIniciaCancelamentoPedido extends MicroOperacao {

  /**
   * Message key of the prompt shown when order cancellation starts.
   */
  private static final String MENSAGEM_CANCELA_NUMERO_OV = "PDV307";
  
  public final int processa(Componente componente,
                      EventoTransicaoEstado evento,
                      ParametroMacroOperacao macroOperacao) {
                        
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

    try {
      // The power-off message, its type and its mask are nulled together, so none of the three is
      // left set without the others.
      cmos.setMsgDiplayPowerOff(null);      
      cmos.setTipoMsgDiplayPowerOff(null);      
      cmos.setMascaraDiplayPowerOff(null);      
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
          .getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente
          .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      // A CMOS failure is reported as ERRO3 and stops with 2, so no prompt is shown.
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      return 2;      
    }

    try {
      control.limpaDisplay("Operador");
      // The prompt text is sent with a fixed eight-character pattern as its second argument.
      control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_CANCELA_NUMERO_OV),"ZZZZZZZZ");
      return 0;
    } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
            .getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente
            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        // A display or keyboard failure is reported as ERRO9 and also returns 2.
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        return 2;      
    }
  }
}
