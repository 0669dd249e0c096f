/*
 * Adds one persistent CSIBigDecimal amount to DadoOpcaoVetorArrayBytes, stored as class field 1 in
 * the GenericObject as listed in DadoOpcaoVetorTituloCreditoClassInfo. The getter and setter call
 * ObjectStore.fetch or ObjectStore.dirty depending on ODIObjectState. The contents methods handle
 * the amount before delegating to the superclass.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorTituloCredito
    extends
    DadoOpcaoVetorArrayBytes
{
  private CSIBigDecimal valorBorderado;

  public DadoOpcaoVetorTituloCredito()
  {
    super();
    // A new instance starts at zero rather than null; instances built through the ClassInfo
    // constructor get their amount from initializeContents instead.
    this.valorBorderado = CSIBigDecimal.getZero();
  }

  public CSIBigDecimal getValorBorderado()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valorBorderado;
  }

  public void setValorBorderado(CSIBigDecimal novoValor)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    valorBorderado = novoValor;
  }
  public void initializeContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    valorBorderado = (CSIBigDecimal) genericObject.getClassField(1, odiClassDescriptor);
    super.initializeContents(genericObject);
  }
  public void flushContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    genericObject.setClassField(1, valorBorderado, odiClassDescriptor);
    super.flushContents(genericObject);
  }
  public void clearContents()
  {
    valorBorderado = null;
    super.clearContents();
  }
  public DadoOpcaoVetorTituloCredito(ClassInfo classInfo)
  {
    super(classInfo);
  }
  static ClassInfo myOdiClassInfoInstance;
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito");
  }
}
