/*
 * Writes the current order's subtotal and net total into the AV screen dictionary fields
 * SUBTOTAL_PEDIDO and TOTAL_PEDIDO. It casts the component to AV and the peripheral controller's
 * cmos to the AV cmos manager, then reads the order kept in that cmos. It formats both amounts
 * with the AV's internationalization parameters. A failed cast or a missing field is handed to the
 * component's error handler and the method returns 2; otherwise it returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAtualizaTotaisPedido extends MicroOperacao {
  public final int processa(
    Componente componente,
    EventoTransicaoEstado evento,
    ParametroMacroOperacao macroOperacao) {    
      
    CSIDebug.println(
      "MicAtualizaTotaisPedido::processa -> INICIO");

    // O ControladorPerifericos do componente fornece acesso aos servicos,
    // como o cmos
    ControladorPerifericos control = componente.getPerifericos();
    AV av = null;
    GerenciadorCMOSAv cmos = null;
    try {
      // Converte o componente para AV e obtem o cmos do AV
      av = (AV) componente;
      cmos = (GerenciadorCMOSAv) control.getCmos();

    } catch (ClassCastException e) {
      // Trata o caso do componente ou do cmos nao serem do tipo esperado
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido
          .getTransacao(
            "Cast inválido",
            new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[] {getClass().getName()},
            componente.getNumeroTransacao(),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro);
      // Returning here keeps the code below from using av or cmos, which are still null after a
      // failed cast.
      return 2;
    }
    
    // Parametros de internacionalizacao usados na formatacao dos numeros
    ParametrosInternacionalizacao inter =
      av.getConfiguracao().getParametroInternacionalizacao();
    
    // The order comes from the cmos state, so it reflects whatever earlier steps stored there.
    PedidoVenda pedidoVenda = cmos.getPedido();
    
    CSIBigDecimal subTotal = pedidoVenda.getTotalPedido();
    
    CSIBigDecimal descontoPedido = pedidoVenda.getDesconto();
    
    av.getGerenciadorFrames();

    // Conjunto de campos do dicionario do AV
    Dicionario dic = av.getDicionario();
    ConjuntoCampo conj = dic.getConjuntoCampos();
    // Both fields are looked up before either is written, so if one is missing neither value is
    // changed.
    try {
      // Recuperar e atualizar os dados
      CampoCompleto cSubTotal =
        (CampoCompleto) conj.getCampo("SUBTOTAL_PEDIDO");
      CampoCompleto cTotal = (CampoCompleto) conj.getCampo("TOTAL_PEDIDO");
      

      // The subtotal shows the order total before the order-level discount is taken off.
      cSubTotal.setValorAtual(
        inter.numeroToString(subTotal));

      // Worked example: a total of 100,00 with a discount of 15,00 puts 85,00 in TOTAL_PEDIDO, in
      // the number pattern set in inter.
      cTotal.setValorAtual(inter
        .numeroToString(subTotal.subtract(descontoPedido)));
      
    } catch (ExcecaoCampoNaoEncontrado e) {
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido
          .getTransacao(
            "Campo do dicionário não encontrado",
            e,
            componente.getEstadoMacroOperacao(),
            new String[] {getClass().getName()},
            componente.getNumeroTransacao(),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");

      return 2;
    }

    // 0 is returned only after both fields have been set.
    return 0;
  }
}
