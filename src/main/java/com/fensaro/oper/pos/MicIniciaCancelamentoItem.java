/*
 * Begins cancelling an item by preparing CMOS and then prompting the operator. It resets the CMOS
 * quantity to one and clears the three power-off display fields, then clears the operator display
 * and shows message PDV32. The CMOS step runs first, so a CMOS failure returns 2 before anything
 * is shown. A display failure also returns 2, and only a full run returns 0.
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
import com.fensaro.util.CSIBigDecimal;

public class MicIniciaCancelamentoItem extends MicroOperacao {

  /**
   * Message key of the prompt shown when item cancellation starts.
   */
  private static final String MENSAGEM_CANCELA_QTD_X_COD = "PDV32";
  
  public final int processa(Componente componente,
                      EventoTransicaoEstado evento,
                      ParametroMacroOperacao macroOperacao) {
                        
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

    try {
      // Resets the quantity held in CMOS to one before the operator enters the item to cancel.
      cmos.setQuantidade(CSIBigDecimal.getUm());
      // The message, its type and its mask are nulled together, so none of the three is left set
      // without the others.
      cmos.setMsgDiplayPowerOff(null);      
      cmos.setTipoMsgDiplayPowerOff(null);      
      cmos.setMascaraDiplayPowerOff(null);      
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
          .getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente
          .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      // CMOS errors are reported as ERRO3 and display errors below as ERRO9; both paths return 2
      // instead of 0.
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      return 2;      
    }

    try {
      control.limpaDisplay("Operador");
      // The prompt text is sent with a fixed fourteen-character pattern as its second argument.
      control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_CANCELA_QTD_X_COD),"ZZZZZZZZZZZZZZ");
      return 0;
    } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
            .getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente
            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        return 2;      
    }
  }
}
