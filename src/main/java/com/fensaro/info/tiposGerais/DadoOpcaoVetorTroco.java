/*
 * Keeps a CSIBigDecimal amount and an int as persistent fields of an option-vector entry. The
 * amount is stored as class field 1 and the int as int field 2, matching the order in
 * DadoOpcaoVetorTrocoClassInfo. Getters fetch when ODIObjectState is negative, and setters mark
 * the object dirty when bit 2 is set.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorTroco
    extends
    DadoOpcaoVetor
{
  private static final long serialVersionUID = -3128152002080767755L;
  private CSIBigDecimal valor;
  public int valor2;

  public DadoOpcaoVetorTroco()
  {
    // The superclass no-arg constructor still runs implicitly. valor starts at zero and valor2 at
    // the int default of 0.
    this.valor = CSIBigDecimal.getZero();
  }

  public int getValor2()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor2;
  }

  public void setValor2(int newValor2)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    valor2 = newValor2;
  }

  public CSIBigDecimal getValor()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor;
  }

  public void setValor(CSIBigDecimal value)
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
    valor = (CSIBigDecimal) genericObject.getClassField(1, odiClassDescriptor);
    valor2 = genericObject.getIntField(2, odiClassDescriptor);
    super.initializeContents(genericObject);
  }
  public void flushContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    genericObject.setClassField(1, valor, odiClassDescriptor);
    genericObject.setIntField(2, valor2, odiClassDescriptor);
    super.flushContents(genericObject);
  }
  public void clearContents()
  {
    valor = null;
    // Reset to 0 because an int field cannot be null.
    valor2 = 0;
    super.clearContents();
  }
  public DadoOpcaoVetorTroco(ClassInfo classInfo)
  {
    super(classInfo);
  }
  static ClassInfo myOdiClassInfoInstance;
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorTroco");
  }
}
