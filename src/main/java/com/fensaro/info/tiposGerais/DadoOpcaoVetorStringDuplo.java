/*
 * Holds two string values, each with a description, as a persistent ObjectStore object that
 * extends DadoOpcaoVetor. Each getter calls ObjectStore.fetch first when ODIObjectState is
 * negative. Each setter calls ObjectStore.dirty before assigning when bit 2 of that state is set.
 * initializeContents and flushContents copy the four fields to and from a GenericObject by field
 * number, using the descriptor looked up in the static block, and then pass control to the
 * superclass.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorStringDuplo
    extends
    DadoOpcaoVetor
{
  private java.lang.String valor;
  public  java.lang.String valor2;
  private java.lang.String descricaoValor;
  private java.lang.String descricaoValor2;

  public DadoOpcaoVetorStringDuplo()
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
    // Equality looks only at valor and valor2 through Procedimentos.compara. The descriptions and
    // any superclass state, such as the code, are not compared. An argument of another type, or
    // null, fails the instanceof test and gives false.
    boolean retorno = false;
    if (!(obj instanceof DadoOpcaoVetorStringDuplo))
    {
      retorno = false;
    }
    else
    {
      DadoOpcaoVetorStringDuplo d = (DadoOpcaoVetorStringDuplo) obj;
      retorno = Procedimentos.compara(this.getValor(), d.getValor()) &&
          Procedimentos.compara(this.getValor2(), d.getValor2());
     }
    return retorno;
  }

  public java.lang.String getDescricaoValor()
  {
    // Reading through the getters rather than the fields makes sure an unfetched instance is
    // loaded first, and equals depends on that.
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return descricaoValor;
  }

  public java.lang.String getDescricaoValor2()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return descricaoValor2;
  }

  public java.lang.String getValor()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor;
  }

  public java.lang.String getValor2()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor2;
  }

  /**
   * Builds two instances with the same code and values, then prints equals in both directions as a
   * quick symmetry check.
   */
  public static void main(String[] args)
  {
    final String primeiroValor = "1";
    final String segundoValor = "2";
    final String terceiroValor = "1";
    final String quartoValor = "2";

    DadoOpcaoVetorStringDuplo s1 = new DadoOpcaoVetorStringDuplo();
    s1.setCodigo("1");
    s1.setValor(primeiroValor);
    s1.setValor2(segundoValor);

    DadoOpcaoVetorStringDuplo s2 = new DadoOpcaoVetorStringDuplo();
    s2.setCodigo("1");
    s2.setValor(terceiroValor);
    s2.setValor2(quartoValor);

    System.out.println("s1 e igual a s2 => " + s1.equals(s2));
    System.out.println("s2 e igual a s1 => " + s2.equals(s1));
  }
  public void setDescricaoValor(java.lang.String newDescricaoValor)
  {
    // The dirty call comes before the assignment so the store records the change; every setter
    // here follows the same pattern.
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    descricaoValor = newDescricaoValor;
  }

  public void setDescricaoValor2(java.lang.String newDescricaoValor2)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    descricaoValor2 = newDescricaoValor2;
  }

  public void setValor(java.lang.String value)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    valor = value;
  }
  public void setValor2(java.lang.String newValor2)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    valor2 = newValor2;
  }
  public void initializeContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    // Field numbers 1 to 4 match the order of the Field array in
    // DadoOpcaoVetorStringDuploClassInfo, so reordering one side alone would load values into the
    // wrong fields.
    valor = genericObject.getStringField(1, odiClassDescriptor);
   valor2 = genericObject.getStringField(2, odiClassDescriptor);
   descricaoValor = genericObject.getStringField(3, odiClassDescriptor);
   descricaoValor2 = genericObject.getStringField(4, odiClassDescriptor);
    super.initializeContents(genericObject);
  }
  public void flushContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    genericObject.setStringField(1, valor, odiClassDescriptor);
   genericObject.setStringField(2, valor2, odiClassDescriptor);
   genericObject.setStringField(3, descricaoValor, odiClassDescriptor);
   genericObject.setStringField(4, descricaoValor2, odiClassDescriptor);
    super.flushContents(genericObject);
  }
  public void clearContents()
  {
    // Only this class's fields are nulled; super.clearContents clears the rest.
    valor = null;
    valor2 = null;
    descricaoValor = null;
    descricaoValor2 = null;
    super.clearContents();
  }
  /**
   * Used by the ClassInfo's create(); it sets no field, leaving them to initializeContents.
   */
  public DadoOpcaoVetorStringDuplo(ClassInfo classInfo)
  {
    super(classInfo);
  }
  static ClassInfo myOdiClassInfoInstance;
  static
  {
    // Resolved once when the class loads and shared by initializeContents and flushContents.
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo");
  }
}
