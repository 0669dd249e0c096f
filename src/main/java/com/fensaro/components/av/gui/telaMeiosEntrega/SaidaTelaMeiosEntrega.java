/*
 * Writes the screen's edited rows back into the current order: each row carries a product code, a
 * Montadora and a FormaEntrega, and these are copied onto the matching order items.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class SaidaTelaMeiosEntrega extends SaidaDadosTela
  implements IntSaidaTelaMeiosEntrega
{
  /**
   * Column positions inside each row passed to atualizaItens.
   */
  private static final int CODIGO = 0;
  private static final int MONTADORA = 1;
  private static final int FORMA_ENTREGA = 2;

	public SaidaTelaMeiosEntrega(AssistenteVendas av)
		throws ExcecaoDadoInvalido
	{
		super(av);
	}

  public void atualizaItens(Object[][] itens)
  {
      CSIDebug.println("SaidaTelaMeiosEntrega : atualizaItens(Object[][])");
      ItemPedido item = null;
      Vector itensDoPedido = getAV().getPedido().getItens().elementosOrdenados();

      for (int i = 0; i < itens.length; i++)
      {
        String codigo = (String) itens[i][CODIGO];

        for (int j = 0; j < itensDoPedido.size(); j++)
        {
          item = (ItemPedido) itensDoPedido.elementAt(j);

          // Every order item with that product code is updated, not just the first, because the
          // inner loop never breaks; a row whose code matches no item changes nothing.
          if (codigo.equals(item.getItem().getProduto().getCodigo()))
          {
            // Only the manufacturer's key is stored on the item, while a null FormaEntrega is
            // logged and then stored as it is.
            item.setMontadora(((Montadora) itens[i][MONTADORA]).getChave());
            if (itens[i][FORMA_ENTREGA]==null)
            	CSIDebug.println("FormaEntrega eh nula");
			else
				CSIDebug.println("FormaEntrega nao eh nula " + itens[i][FORMA_ENTREGA]);
            item.setFormaEntrega((FormaEntrega)itens[i][FORMA_ENTREGA]);
          }
        }
      }
  }
}
