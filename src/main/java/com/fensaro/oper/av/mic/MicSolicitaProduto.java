/*
 * Takes a product code typed in the event's text field and fills three dictionary fields for the
 * item being entered: product code, quantity and store. The quantity starts as the fixed text "1"
 * and is formatted with three decimals. The store comes from LOJA_DEFAULT, but when
 * PEDIDO_MULTI_LOJA is not true, the first existing item's store is used instead and an ENTRA
 * event carrying it is queued on the CMOS manager. Cast or lookup failures are reported through
 * trataExcecaoMic and return 2. Otherwise the result is 0 for a blank code and 1 for a filled one.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaProduto extends MicroOperacao {

  public final int processa(Componente componente, EventoTransicaoEstado evento,
                            ParametroMacroOperacao macroOperacao) {

    componente
      .getConfiguracao()
      .getParametroInternacionalizacao();

    ControladorPerifericos control = componente.getPerifericos();

    GerenciadorCMOSAv cmos = null;

    AV av = null;
    String VAZIO = "";

    try {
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
      if (cmos != null) {
        try {
          cmos.getElementoFilaEventos();
        } catch (ExcecaoNaoLocal e1) {}
      }
      return 2;
    }

    av.getGerenciadorFrames();

    av.getGerenciadorEventos();

    Dicionario dic = av.getDicionario();

    ConjuntoCampo conj = dic.getConjuntoCampos();

    CampoCompleto
      cCodigoProduto = null,
      cCodigoLoja = null,
      cQuantidade = null;

    try {
      // All three fields must exist. If any lookup fails, none of the values below is written.
      cCodigoProduto = (CampoCompleto) conj.getCampo("CODIGO_PRODUTO");
      cCodigoLoja = (CampoCompleto) conj.getCampo("LOJA_ITEM_PEDIDO");
      cQuantidade = (CampoCompleto) conj.getCampo("QUANTIDADE");

      CSIDebug.println("MicSolicitaProduto -> processa -> pegou codigo produto no dic: " +
                       ((CampoDisplay) cCodigoProduto).getValorAtual());
    } catch (ExcecaoCampoNaoEncontrado e) {
      TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
          "Campo do dicionário não encontrado", e, av.getEstadoMacroOperacao(),
          new String[] {getClass().getName()}, av.getNumeroTransacao(),
          av.getConfiguracao().getNumeroComponente(),
          av.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
      try {
        cmos.getElementoFilaEventos();
      } catch (ExcecaoNaoLocal e1) {}
      return 2;
    }

    String stringLida = ((javax.swing.JTextField) evento.getParam()).getText().trim(),
      codigoProd = stringLida,
      quantProd = "1";

    codigoProd = stringLida.trim();

    String quantidade = quantProd;
    try {
      // Parsing normalizes the digits, so "007" becomes "7". Text that is not a number is kept as
      // it is.
      int intQuant = Integer.parseInt(quantidade);
      quantidade = "" + intQuant;
    } catch (NumberFormatException e) {
    }

    int tamanho = quantidade.length();

    //
    // Insere a vírgula decimal antes dos três últimos dígitos
    //

    if (tamanho >= 3) {
      // With three or more digits, the last three become decimals, so "12500" gives "12,500". A
      // shorter text, including the fixed "1", becomes "1,000".
      quantidade = quantidade.substring(0, tamanho - 3) + "," +
        quantidade.substring(tamanho - 3);
    } else {
      quantidade = "1,000";
    }

    ((CampoDisplay) cCodigoProduto).setValorAtual(codigoProd);
    ((CampoDisplay) cQuantidade).setValorAtual(quantidade);

    //
    // Obter o valor de LOJA_DEFAULT a partir dos parâmetros gerais do PDV
    //
    String codigoLoja = ParametrosGeraisPDV.getDescricao("LOJA_DEFAULT");

    // Only the text "true" turns multi-store mode on. Otherwise new items follow the store of the
    // order's existing items.
    boolean isMultiLoja =
      new Boolean(ParametrosGeraisPDV.getDescricao(
        "PEDIDO_MULTI_LOJA")).booleanValue();

    if (isMultiLoja == false) {
      PedidoVenda pedido = (PedidoVenda) cmos.getPedido();
      ConjuntoItemPedido itens = pedido.getItens();
      // An empty order keeps LOJA_DEFAULT. Otherwise the first item's delivery form supplies the
      // store.
      if (itens.tamanho() > 0) {
        ItemPedido item = (ItemPedido) itens.elementos().nextElement();
        FormaEntrega forma = item.getFormaEntrega();
        codigoLoja = forma.getLoja();
      }

      try {
        // The queued event reuses the source of the incoming event and wraps the store code in a
        // new JTextField, the same parameter shape the store step reads. A queue failure is
        // ignored, and the field is still set.
        EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
          (GeradorEventoTransicaoEstado) evento.getSource(), "ENTRA",
          new JTextField(codigoLoja));
        cmos.incluiElementoFilaEventos(eventoTransicao);
      } catch (ExcecaoNaoLocal e) {
      }
    }

    ((CampoDisplay) cCodigoLoja).setValorAtual(codigoLoja);

    // The product, quantity and store fields are already written even when the code is blank.
    if (stringLida.equals(VAZIO)) {
      return 0;
    }

    return 1;
  } //FIM DO MÉTODO processa
}
