package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Impede que o mesmo cartao presente seja utilizado mais de uma vez na mesma
 * transacao de venda.
 */
public class MicValidaUtilizacaoNovoCartaoPresente extends MicroOperacao {
  // Debug
  private static final String DEBUG_TEXTO = "MicValidaUtilizacaoNovoCartaoPresente :: ";

  /**
   * Returns ALTERNATIVA_UM when the card is already in use in this sale, ALTERNATIVA_DOIS when the
   * CMOS has the wrong type, and DEFAULT otherwise.
   */
  public int processa(Componente pComponente
                    , EventoTransicaoEstado pEventoTransicaoEstado
                    , ParametroMacroOperacao pParametroMacroOperacao
                     ) {
    int retorno = MicroOperacao.DEFAULT;

    // Recuperar o controlador de perifericos
    try {
      ControladorPerifericos controlador = pComponente.getPerifericos();

      // Recuperar os objetos de controle (cmos/trailer)
      GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS) controlador.getCmos();

      // Recuperar os cartoes em utilizacao nas vendas
      Vector cartoesEmUtilizacao = gerenciadorCMOS.getCartoesEmUtilizacao();

      // Recuperar o novo cartao [numero]
      String numeroCartao = gerenciadorCMOS.getNumeroCartaoConveniado();

      // Verificar se o cartao ja esta em utilizacao
      if (cartoesEmUtilizacao.contains(numeroCartao)) {
        // Recuperar mensagem para o operador
        String mensagemOperador = MensagensPDV.getDescricao("CARTAO_PRESENTE_UTILIZADO");

        // Mostrar mensagem para o operador
        controlador.limpaDisplay("Operador");
        // Blocks until the operator confirms. If the display fails here, the ExcecaoNaoLocal
        // handler below only logs it, and the result stays DEFAULT.
        controlador.esperaVolta(mensagemOperador, "", "");

        // Cartao ja utilizado
        retorno = MicroOperacao.ALTERNATIVA_UM;
      }
    }
    catch (ClassCastException classCastException) {
      // Gravar o trace do erro
      gravarTraceErro(classCastException);

      // Retornar erro
      retorno = MicroOperacao.ALTERNATIVA_DOIS;
    }
    catch (ExcecaoNaoLocal excecaoNaoLocal) {
      // Gravar o trace do erro
      gravarTraceErro(excecaoNaoLocal);
    }

    return retorno;
  }

  /**
   * Logs the message and then the exception itself, with no error transaction created.
   */
  private void gravarTraceErro(Exception e) {
    // Gravar informacao do erro
    CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);

    // Gravar o trace do erro
    CSIDebug.println(e);
  }
}
