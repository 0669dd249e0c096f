/*
 * Stores a single int as a persistent option-vector value, read and written as int field 1 through
 * the descriptor looked up by class name. The getter calls ObjectStore.fetch when ODIObjectState
 * is negative, and the setter calls ObjectStore.dirty when bit 2 is set. clearContents resets the
 * value to 0 before the superclass clears its part.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorValorInt
    extends
    DadoOpcaoVetor
{
  private static final long serialVersionUID = -6500330653661522866L;
  private int valor;

  public DadoOpcaoVetorValorInt()
  {
    super();
  }

  public int getValor()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor;
  }

  public void setValor(int newValor)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    valor = newValor;
  }
  public void initializeContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    valor = genericObject.getIntField(1, odiClassDescriptor);
    super.initializeContents(genericObject);
  }
  public void flushContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    genericObject.setIntField(1, valor, odiClassDescriptor);
    super.flushContents(genericObject);
  }
  public void clearContents()
  {
    valor = 0;
    super.clearContents();
  }
  /**
   * Called from DadoOpcaoVetorValorIntClassInfo.create().
   */
  public DadoOpcaoVetorValorInt(ClassInfo classInfo)
  {
    super(classInfo);
  }
  static ClassInfo myOdiClassInfoInstance;
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorValorInt");
  }
}
