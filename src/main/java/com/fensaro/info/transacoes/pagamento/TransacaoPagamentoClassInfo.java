/*
 * Describes TransacaoPagamento to the com.odi persistence layer. It lists that class's persistent
 * fields by name and type, names the class it stands for, and builds empty instances through the
 * TransacaoPagamento constructor that takes this ClassInfo.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoPagamentoClassInfo extends ClassInfo
{

  /**
   * Shared by every call to getFields, which hands out this same array.
   */
  private static Field[] fields = {
      Field.createClass("infoPagamentos",
              "com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento"),
      Field.createClass("itensPagamento",
              "com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao"),
      Field.createInt("numeroCupom"),
      Field.createClass("troco",
              "com.fensaro.info.transacoes.venda.Troco")
    };

  public IPersistent create()
  {
    return new TransacaoPagamento(this);
  }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.pagamento.TransacaoPagamento");
    }

  public Field[] getFields()
  {
    return fields;
  }
}
