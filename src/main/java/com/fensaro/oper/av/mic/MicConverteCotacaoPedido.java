/*
 * Moves the sales order held in the AV CMOS to the EM_ELABORACAO status, sends a summary of it to
 * the order-query manager, saves it back to the CMOS and refreshes the order number and
 * description fields before showing the main AV screen. processa needs an AV component with a
 * GerenciadorCMOSAv and a dictionary that holds NUMERO_PEDIDO and DESCRICAO_PEDIDO; otherwise it
 * reports invalid data and returns 2. It returns 1 when the CMOS holds no order, 2 when the
 * summary update fails with an ExcecaoLocal, and 0 otherwise.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.StringUtil;

public class MicConverteCotacaoPedido extends MicroOperacao {

  public final int processa(Componente componente, EventoTransicaoEstado evento,
      ParametroMacroOperacao parametro) {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOSAv cmos = null;
    AV av = null;
    // A component that is not an AV, or a CMOS of another type, is reported as invalid data and
    // returns 2 before the order is read.
    try {
      av = (AV) componente;
      cmos = (GerenciadorCMOSAv) control.getCmos();
    } catch (ClassCastException e) {
      // @todo verificar o que fazer na exceção abaixo
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
          .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
              .getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
              .getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
      // @todo Alterar o retorno para uma constra failure real
      return 2;
    }

    PedidoVenda pedidoVenda = cmos.getPedido();
    GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
    Dicionario dic = av.getDicionario();
    ConjuntoCampo conj = dic.getConjuntoCampos();
    ParametrosInternacionalizacao inter = av.getConfiguracao().getParametroInternacionalizacao();

    CampoCompleto cNumeroPedido = null;
    CampoCompleto cDescPedido = null;
    String numPedido = "";
    try {
      cNumeroPedido = (CampoCompleto) conj.getCampo("NUMERO_PEDIDO");
      cDescPedido = (CampoCompleto) conj.getCampo("DESCRICAO_PEDIDO");
      // The number shown on screen, not the order object's number, is what goes into the summary
      // file name built below.
      numPedido = ((CampoDisplay) cNumeroPedido).getValorAtual();
    } catch (ExcecaoCampoNaoEncontrado e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
          .getTransacao("Campo do dicionário não encontrado", e, componente
              .getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
              .getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
      // @todo Alterar o retorno para uma constra failure real
      return 2;
    }

    // A null order returns 1 with no CMOS, screen or summary change.
    if (pedidoVenda != null) {
      try {
        String status = "EM_ELABORACAO";
        pedidoVenda.setStatus(status);
        String dataEmissao = inter.dataToString(pedidoVenda.getData());
        String valor = inter.numeroToString(pedidoVenda.getTotalPedido());
        String loja = componente.getConfiguracao().getLoja().getCodigo();
        // The store code is padded with '0' to 4 characters and the screen number to 8, so the
        // file name is always at least 16 characters: 4, then 8, then ".csi".
        loja = StringUtil.completaString(loja, 4, '0', true);
        String numeroPedido = new StringBuffer("").append(numPedido).toString();
        numeroPedido = StringUtil.completaString(numeroPedido, 8, '0', true);
        String nomeArquivo = new StringBuffer(String.valueOf(loja)).append(numeroPedido)
            .append(".csi").toString();

        // The summary carries the order's own number, the operator value, and the date and total
        // formatted by the internationalization parameters.
        InfoPedido infoAtualizacao = new InfoPedido(pedidoVenda.getNomeCliente(), status,
            nomeArquivo, String.valueOf(pedidoVenda.getNumeroPedido()), pedidoVenda.getOperador()
                .getValor(), dataEmissao, valor);
        MensagemAtualizacaoInfoPedidos msgAtualizacao = new MensagemAtualizacaoInfoPedidos(
            infoAtualizacao);
        // An ExcecaoDadoInvalido from formatting or from this update only skips the summary, and
        // the conversion goes on; any other ExcecaoLocal prints its trace and returns 2 before the
        // CMOS is updated.
        av.getGerenciadorConsultaPedido().atualizaInfoPedidos(msgAtualizacao);
        // @todo Criar uma exceção
      } catch (ExcecaoDadoInvalido invalido) {

      } catch (ExcecaoLocal el) {
        el.printStackTrace();
        av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
        return 2;
      }
      // The order is saved and flagged as past its first drafting, so later steps that read the
      // CMOS see the new status.
      cmos.setPedido(pedidoVenda);
      cmos.setPrimeiraElaboracao(false);
      // The description field shows the message text keyed by the order status, here
      // EM_ELABORACAO.
      MensagensAV mensagens = new MensagensAV();
      ((CampoDisplay) cNumeroPedido).setValorAtual(String.valueOf(pedidoVenda.getNumeroPedido()));
      ((CampoDisplay) cDescPedido).setValorAtual(mensagens.getMsg(pedidoVenda.getStatus(), ""));
      // @todo alterar a macro-operação para o tipo cupom não fiscal
      // @todo deve-se retornar para o estadoAVAcessosPrincipais.
      // não é a principal pois a macro-operação esta como COMPONENTE, mas
      // o estado deve ser a principal
      try {
        // If the main screen cannot be shown, the error is reported, but processa still returns 0
        // because the order is already saved.
        gerFrame.exibeTelaInvertida("telaprincipalav", dic);
      } catch (ExcecaoLocal e) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Dado inválido", e, av.getEstadoMacroOperacao(), new String[] { getClass().getName() },
            av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(), av
                .getConfiguracao().getCodigoLoja());
        av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
      }
      return 0;
    } else {
      return 1;
    }
  }
}
