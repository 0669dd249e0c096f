/*
 * Decides how checkout continues with respect to identifying a credit customer, based on the order
 * and wedding-list state and the key that triggered the transition. Order redemptions, and phase-2
 * wedding lists that already have receipts, return ALTERNATIVA_DOIS. In other cases the current
 * credit-customer data is copied into the receipt data first. The method then returns
 * ALTERNATIVA_UM when the customer must be asked for, unless the sale is offline with an
 * identification, and PADRAO otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

/**
 * A failed cast of the component is reported as ERRO18 and returns ALTERNATIVA_UM.
 */
public class MicVerificaSolicitacaoClienteCrediario extends MicroOperacao {
  public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMacroOperacao) {
    PDV pdv;
    try {
      pdv = (PDV) componente;
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return ParametroMacroOperacao.ALTERNATIVA_UM;
    }
    ControladorPerifericos per = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();

    /**
     * Evita que o cliente crediario seja perguntado durante um resgate de pedido
     */
    if(cmos.getPedidoVenda() == null) {
      // All conditions must hold: the wedding-list offline flag is off, a list exists, it is not
      // phase 1, and its receipt list has at least one entry; only then does the empty branch fall
      // through to the redemption return.
      if(!cmos.getFlagPedidoLCOff()
          && cmos.getPedidoListaCasamento() != null
          && !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos)
          && ((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC() != null
          && ((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC().getValor().size() > 0) {

        //lista de casamento fase 2 com recebimentos: tratada como resgate de pedido
      } else {
        // The event id is the key or action that triggered this transition.
        String teclaDigitada = eventoTransicao.getIdEvento();
        CSIDebug.println("MicVerificaSolicitacaoClienteCrediario::processa::Tecla digitada - " + teclaDigitada);
        DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
        CSIDebug.println("MicVerificaSolicitacaoClienteCrediario::processa::Dados cliente crediario - " + dados);

        try {
          // The copy runs before any branch; a failure is only logged and the decision continues
          // with the same data.
          cmos.setDadosClienteCrediarioRecebimento(dados);
        } catch (ExcecaoNaoLocal e) {
          CSIDebug.println(e);
          CSIDebug.println("MicVerificaSolicitacaoClienteCrediario::processa::Erro na c\u00f3pia do cliente crediario na CMOS");
        }

        // The customer is requested either when the credit-customer key was pressed or when no
        // customer data exists yet.
        if((teclaDigitada != null && teclaDigitada.equalsIgnoreCase("CLIENTE_CREDIARIO")) || dados == null) {
          // An offline sale that already has a non-empty identification goes on without asking.
          if(cmos.getIdentificacaoCliente() != null && !cmos.getIdentificacaoCliente().equalsIgnoreCase("") && cmos.getOperacaoOff()) {
            return ParametroMacroOperacao.PADRAO;
          } else
            return ParametroMacroOperacao.ALTERNATIVA_UM;
        } else if(!(cmos.getGarantiasComplementares() != null && !cmos.getGarantiasComplementares().isEmpty())) {
          // Only reached with no warranties registered. The CPF case (mode "3") adds a log line
          // and returns PADRAO, the same result as the fall-through below.
          if(teclaDigitada != null && teclaDigitada.equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO")) {
            if(cmos.getModoIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().trim().equals("3")) {
              /**
               * Cliente identificado pelo CPF.
               */
              CSIDebug.println("MicVerificaSolicitacaoClienteCrediario::processa::Cliente identificado por CPF");
              return ParametroMacroOperacao.PADRAO;
            }
          }
        }
        return ParametroMacroOperacao.PADRAO;
      }
    }
    // Reached when an order is being redeemed or when the wedding-list condition above held.
    CSIDebug.println("MicVerificaSolicitacaoClienteCrediario::processa::Resgate de Pedido!");
    return ParametroMacroOperacao.ALTERNATIVA_DOIS;
  }
}
