/*
 * Holds one persistent string value for an option-vector entry and defines equality on it. The
 * string travels as string field 1 of the GenericObject, following
 * DadoOpcaoVetorValorStringClassInfo. Accessors fetch or mark the object dirty according to
 * ODIObjectState.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorValorString
    extends
    DadoOpcaoVetor
{
  private java.lang.String valor;

  public DadoOpcaoVetorValorString()
  {
    super();
  }
  /**
   * verifica se este obj. eh igual ao passado por parametro; verifica classe e conteudo
   * @param obj	Object  objeto a ser comparado
   * @return 	boolean obj. igual (true) ou diferente (false)
   */
  public boolean equals(Object obj)
  {
    // This equals also calls super.equals, so the superclass state must match as well as valor
    // under Procedimentos.compara. A null or different-type argument fails the instanceof test and
    // gives false.
    boolean retorno = false;
    if (!(obj instanceof DadoOpcaoVetorValorString))
    {
      retorno = false;
    }
    else
    {
      DadoOpcaoVetorValorString m = (DadoOpcaoVetorValorString) obj;
      retorno = super.equals(obj) &&
          Procedimentos.compara(this.getValor(), m.getValor());
    }
    return retorno;
  }
  public java.lang.String getValor()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor;
  }
  /**
   * Two instances with code "11" and value "1" are compared in both orders to print whether equals
   * agrees each way.
   */
  public static void main(String[] args)
  {
    final String primeiroValor = "1";
    final String segundoValor = "1";
    DadoOpcaoVetorValorString s1 = new DadoOpcaoVetorValorString();
    s1.setValor(primeiroValor);
    s1.setCodigo("11");
    DadoOpcaoVetorValorString s2 = new DadoOpcaoVetorValorString();
    s2.setValor(segundoValor);
    s2.setCodigo("11");
    System.out.println("s1 e igual a s2 => " + s1.equals(s2));
    System.out.println("s2 e igual a s1 => " + s2.equals(s1));
  }
  public void setValor(java.lang.String value)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    valor = value;
  }
  public void initializeContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    valor = genericObject.getStringField(1, odiClassDescriptor);
    super.initializeContents(genericObject);
  }
  public void flushContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    genericObject.setStringField(1, valor, odiClassDescriptor);
    super.flushContents(genericObject);
  }
  public void clearContents()
  {
    valor = null;
    super.clearContents();
  }
  public DadoOpcaoVetorValorString(ClassInfo classInfo)
  {
    super(classInfo);
  }
  static ClassInfo myOdiClassInfoInstance;
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString");
  }
}
