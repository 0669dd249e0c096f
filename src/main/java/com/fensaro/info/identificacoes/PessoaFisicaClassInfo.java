/*
 * Describes the persistent layout of PessoaFisica to com.odi: fourteen typed fields whose 1-based
 * positions are the numbers PessoaFisica reads and writes by. It also supplies a factory for empty
 * instances and the class looked up by name.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PessoaFisicaClassInfo extends ClassInfo {
  /**
   * Order sets the numbers: naturalidade is 1 and amortizacaoAluguel 14. The kind of each entry
   * must match the get or set call PessoaFisica uses for it.
   */
  private static Field[] fields = new Field[] { 
    Field.createString("naturalidade"), 
    Field.createString("nacionalidade"), 
    Field.createClass("dataNascimento", "com.fensaro.info.datas.Data"), 
    Field.createString("estadoCivil"), 
    Field.createChar("sexo"), 
    Field.createString("pai"), 
    Field.createString("mae"), 
    Field.createString("conjuge"), 
    Field.createClass("infoProfissional", "com.fensaro.info.identificacoes.DadosProfissionais"), 
    Field.createClass("identidade", "com.fensaro.info.identificacoes.Identidade"), 
    Field.createShort("numeroDependentes"), 
    Field.createBoolean("residenciaPropria"), 
    Field.createByte("tempoResidencia"), 
    Field.createClass("amortizacaoAluguel", "com.fensaro.util.CSIBigDecimal")
  };
  /**
   * Builds through the ClassInfo constructor, so no CPF or zero amortization is set.
   */
  public IPersistent create() {
    return new PessoaFisica(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.identificacoes.PessoaFisica");
  }
  public Field[] getFields() {
    return fields;
  }
}
