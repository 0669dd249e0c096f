/*
 * Tells the persistence library how AcessibilidadePlano is stored: its field layout, how to build
 * an empty instance, and which class it maps to.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AcessibilidadePlanoClassInfo extends ClassInfo {

  private static Field[] fields = {
    Field.createInt("ODITheHashCode"),
    Field.createClass("plano", "com.fensaro.info.planosPagamentos.PlanoPagamento"),
    Field.createClass("mercadologicos", "com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico"),
    Field.createClass("produtos", "com.fensaro.info.produtos.ConjuntoAcessoProduto"),
    Field.createClass("funcoes", "com.fensaro.info.usuarios.ConjuntoAcessoFuncao"),
    Field.createClass("usuarios", "com.fensaro.info.usuarios.ConjuntoAcessoUsuario"),
    Field.createBoolean("todosMercadologicos"),
    Field.createBoolean("todosProdutos"),
    Field.createBoolean("todasFuncoes"),
    Field.createBoolean("todosUsuarios"),
  };

  public IPersistent create() {
    return new AcessibilidadePlano(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.planosPagamentos.AcessibilidadePlano");
  }

  public Field[] getFields() {
    return fields;
  }
}
