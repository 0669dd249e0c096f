/*
 * Moves the CMOS order pointer to the next sales order in the recebimento flow, or ends that flow
 * once the pointer reaches the order count. processa returns 1 when it moved to another order and
 * 0 when the flow is over. It also returns 0 after reporting a cast failure (ERRO18) or a CMOS
 * failure (ERRO3), so a caller cannot tell an error from the end of the orders by the exit code
 * alone.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaProximoPedido extends MicroOperacao {

  public final int processa(Componente componente, 
      EventoTransicaoEstado evento,
      ParametroMacroOperacao macroOperacao) {
    PDV pdv = null;
    GerenciadorCMOS cmos = null;

    try {
      pdv = (PDV) componente;
      // The ConfPDV cast sits inside the try, so a configuration of another type is reported like
      // the other cast failures.
      ConfPDV configuracao  = (ConfPDV)pdv.getConfiguracao();
      cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
    } catch (ClassCastException e) {

      TransacaoErroDadoInvalido transacaoErro = 
        TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
            new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[]{getClass().getName()},
            getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro,
          "ERRO18");
      return 0;
    }

   /**
    * Apontador do pedido esta apontando para o ultimo pedido, 
    * limpando fluxo original e desmarcando flag de emProcessamentoRecebimento.
    * Caso nao seja o ultimo pedido muda de pedido (Recebimento).
    */
    int apontador = (cmos.getApontadorPedido()+1);
    
    try {
      // With pointer 2 and counter 3, apontador is 3 and the flow ends; with pointer 0 and counter
      // 3, apontador 1 is stored and 1 is returned.
      if (apontador >= cmos.getContadorPedidoVenda()) {
        // Both the original flow and the recebimento flag are cleared only on this path, before
        // exit 0.
        cmos.setFluxoOriginal(null);
        cmos.emProcessamentoRecebimento(false);
        return 0;
      } else {
        cmos.setApontadorPedido(apontador);
        return 1;
      }
    } catch (ExcecaoNaoLocal local) {
      TransacaoErroPerifericos transacaoErro = 
        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
            new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[]{getClass().getName()},
            getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      return 0;
    }
  }
}
