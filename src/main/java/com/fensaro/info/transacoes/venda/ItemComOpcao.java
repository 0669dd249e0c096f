/*
 * Models an order item that carries a second ItemPedido as its option. The constructor passes the
 * number and item to ItemPedido, then goes through setOpcao, which accepts the option only under a
 * class-name check and throws otherwise. getDado builds a DadoItemComOpcao field by field from the
 * inherited getters and nests the item's and the option's own data objects. main checks that
 * building with a null item and a null option throws some ExcecaoP2k.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.pedido.DadoFormaEntrega;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;

public class ItemComOpcao extends ItemPedido {

  // Atributos privados

  private ItemPedido opcao;

  // Mtodos pblicos

  /**
   * Construtor da classe.
   */
  public ItemComOpcao(
      String numItem,
      ItemTransacao novoItem,
      ItemPedido opcao)
      throws
      ExcecaoItemInvalido,
      ExcecaoStringInvalido,
      ExcecaoItemPedidoInvalido {
    super(numItem, novoItem);
    // setOpcao runs after super, so the superclass checks on number and item come first.
    this.setOpcao(opcao);
  }

  public DadoItemPedido getDado() {

    DadoItemComOpcao dados = new DadoItemComOpcao();
    if (this.getNumeroItem() != null) {
      DadoString dadoNumeroItem = new DadoString();
      dadoNumeroItem.setValor(this.getNumeroItem());
      dados.setNumeroItem(dadoNumeroItem);
    }
    if (this.getItem() != null) {
      // The cast assumes the item's getDado returns a DadoItemTransacao; any other type throws
      // ClassCastException.
      DadoItemTransacao dadoItem = (DadoItemTransacao)this.getItem().getDado();
      dados.setItem(dadoItem);
    }
    if (this.getFormaEntrega() != null) {
      DadoFormaEntrega dadoFormaEntrega = new DadoFormaEntrega();
      dadoFormaEntrega.setValor(this.getFormaEntrega());
      dados.setFormaEntrega(dadoFormaEntrega);
    }
    if (this.getVendedor() != null) {
      DadoChaveString dadoVendedor = new DadoChaveString();
      dadoVendedor.setValor(this.getVendedor());
      dados.setVendedor(dadoVendedor);
    }
    if (this.getNomeVendedor() != null) {
      DadoString dadoNomeVendedor = new DadoString();
      dadoNomeVendedor.setValor(this.getNomeVendedor());
      dados.setNomeVendedor(dadoNomeVendedor);
    }
    // instanceof also filters out null, so a montadora that is not a ChaveInteira is left out of
    // the data.
    if (this.getMontadora() instanceof ChaveInteira) {
      DadoChaveInteira dadoMontadora = new DadoChaveInteira();
      dadoMontadora.setValor((ChaveInteira) this.getMontadora());
      dados.setMontadora(dadoMontadora);
    }
    if (this.getOpcao() != null) {
      // The option adds its own getDado result, nested as a whole rather than copied field by
      // field.
      dados.setOpcao(this.getOpcao().getDado());
    }
    return dados;
  }

  /**
   * Recupera o item que corresponde ` opcao.
   * @return ItemPedido
   */
  public ItemPedido getOpcao() {
    return opcao;
  }

  public static void main(String[] args) {
    try {
      Testador test = new Testador("ItemComOpcao");
      try {
        // Any ExcecaoP2k counts as the expected outcome, whichever check raises it.
        ItemComOpcao it = new ItemComOpcao("z",null,null);
        test.imprime("Excecao esperada n\u00e3o gerada:", "Erro", "Erro");
      }
      catch (ExcecaoP2k exp1) {
        test.imprime("Excecao esperada gerada:", "Ok", "Ok");
      }
      test.finaliza();
    } catch (IOException e) {
      System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
      e.printStackTrace();
    }
  }

  public void setOpcao(ItemPedido novaOpcao)
      throws
      ExcecaoItemPedidoInvalido {
    // The option is accepted only when it is non-null and its runtime class name equals this exact
    // string; null, a subclass or any other name gets ExcecaoItemPedidoInvalido.
    if ((novaOpcao != null) &&
        (novaOpcao.getClass().getName().equals("Dados.Transacoes.Venda.ItemPedido")))
      this.opcao = novaOpcao;
    else
      throw new ExcecaoItemPedidoInvalido();
  }
}
