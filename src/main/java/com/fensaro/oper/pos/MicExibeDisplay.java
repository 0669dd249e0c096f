/*
 * Shows the current product's compact description and total price on the customer and operator
 * displays. processa reads the product and its pricing information from the CMOS and formats the
 * total with the locale parameters. It then clears both displays, prints the same text on each,
 * and puts both cursors at row 1, column 0. It returns 0 in every case, including when the
 * component is not a PDV (reported as ERRO18) and when a display call fails (ERRO2), so the caller
 * cannot detect a failure from the returned value.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicExibeDisplay extends MicroOperacao {
  // -----------------------------------------
  // Processamento 
  // -----------------------------------------
  public final int processa(Componente componente, EventoTransicaoEstado transicao, ParametroMacroOperacao informacao) {
    // Alocacoes de objetos ------------------------------------------------- 
    ControladorPerifericos controlador = componente.getPerifericos();
    // Locale settings used by numeroToString to format the total the same way on both displays.
    ParametrosInternacionalizacao paramInter = componente.getConfiguracao().getParametroInternacionalizacao();

    // Read before the PDV check; the product and its pricing come from this CMOS.
    GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS) controlador.getCmos();

    InformacoesProduto informacoesProduto = null;
    Produto produto = null;
    String nomeProduto = "";
    // Inicio do Processamento ---------------------------------------------- 
    // Exibe a descricao do produto e o preco total nos displays
    if (componente instanceof PDV) {
      PDV pdv = (PDV) componente;

      produto = gerenciadorCMOS.getProduto();
      nomeProduto = produto.getDescricaoCompacta();
      nomeProduto = produto.getDescricaoCompacta();
      informacoesProduto = gerenciadorCMOS.getInformacoesProduto();
      informacoesProduto.getPrecoUnitario();
      gerenciadorCMOS.getQuantidade();

      // The total comes precomputed from the product information stored in the CMOS; no arithmetic
      // is done here.
      CSIBigDecimal total = informacoesProduto.getPrecoTotal();

      try {
        controlador.limpaDisplay("Ambos");
        // The char ' ' concatenates as a single space, so the text is the compact name, one space,
        // then the formatted total.
        controlador.imprimeDisplay("Cliente", nomeProduto + ' ' + paramInter.numeroToString(total));
        // The operator display receives the same text with a 14-character mask of Z.
        controlador.imprimeDisplayOperador(nomeProduto + ' ' + paramInter.numeroToString(total), "ZZZZZZZZZZZZZZ");
        // Both cursors go to row 1, column 0, below the product line.
        controlador.posicionaCursorDisplay("Ambos", 1, 0);
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido no Display",
          e,
          componente.getEstadoMacroOperacao(),
          new String[] { this.getClass().getName()},
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO2");
        // The display error is reported but the operation still returns 0 and continues.
        return 0;
      }
      return 0;
    } else {
      // A component that is not a PDV is reported as an invalid cast and nothing is displayed.
      TransacaoErroDadoInvalido transacaoClasse = TransacaoErroDadoInvalido.getTransacao(
        "Cast inv\u00e1lido",
        new ExcecaoObjetoInvalido(),
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName()},
        componente.getNumeroTransacao(),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoClasse, "ERRO18");
      return 0;
    }
  }
}
