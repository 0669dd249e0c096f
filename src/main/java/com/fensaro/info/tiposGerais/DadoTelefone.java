package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Representa um telefone.
 */
public class DadoTelefone
    extends
    Dado
{
  /**
   * Objeto do telefone.
   * 
   */
  private Telefone valor;

  /**
   * Construtor default.
   */
  public DadoTelefone()
  {
    super();
  }

  /**
   * Retorna o atributo valor.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> retorna o atributo valor.</p>
   *
   * @return atributo valor.
   */
  public Telefone getValor()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor;
  }

  /**
   * Altera o valo do atributo valor.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> altera o valor do atributo valor.</p>
   *
   * @param novoValor novo valor do atributo valor.
   */
  public void setValor(Telefone novoValor)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    valor = novoValor;
    // Marks the data as changed, as DadoString.setValor does.
    setAltera(true);
  }
  public void initializeContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    // The stored object must be a Telefone, as declared in DadoTelefoneClassInfo, or the cast
    // fails.
    valor = (Telefone) genericObject.getClassField(1, odiClassDescriptor);
    super.initializeContents(genericObject);
  }
  public void flushContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    genericObject.setClassField(1, valor, odiClassDescriptor);
    super.flushContents(genericObject);
  }
  public void clearContents()
  {
    valor = null;
    super.clearContents();
  }
  public DadoTelefone(ClassInfo classInfo)
  {
    super(classInfo);
  }
  static ClassInfo myOdiClassInfoInstance;
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoTelefone");
  }
}
