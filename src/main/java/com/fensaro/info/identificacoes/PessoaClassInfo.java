/*
 * Describes Pessoa's persistent layout for the com.odi store as six fields in the order nome,
 * nomeFantasia, telefone, telefone2, identificacao, endereco. That order matches indices 1 to 6 in
 * Pessoa's initializeContents and flushContents. create returns null, and getClassDescriptor loads
 * Pessoa by name.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PessoaClassInfo
    extends ClassInfo {
  private static Field[] fields = new Field[] {
      Field.createString("nome"),
      Field.createString("nomeFantasia"),
      Field.createClass("telefone", "com.fensaro.info.tiposGerais.Telefone"),
      Field.createClass("telefone2", "com.fensaro.info.tiposGerais.Telefone"),
      Field.createClass("identificacao",
                        "com.fensaro.info.identificacoes.CodigoPessoa"),
      Field.createClass("endereco", "com.fensaro.info.tiposGerais.Endereco")
  };

  public Field[] getFields() {
    return fields;
  }

  public IPersistent create() {
    return null;
  }

  public Class getClassDescriptor()
      throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.identificacoes.Pessoa");
  }
}
