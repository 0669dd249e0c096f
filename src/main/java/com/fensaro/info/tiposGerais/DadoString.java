package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Representa uma string.
 */
public class DadoString
    extends
    Dado
{
  /**
   * String com o valor.
   * 
   */
  private java.lang.String valor;

  /**
   * String com a descroção.
   * 
   */
  private java.lang.String descricao;

  /**
   * Construtor Default.
   */
  public DadoString()
  {
    super();
  }

  /**
   * Verifica se objeto recebido é igual ao outro.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> verifica se o outro objto é igual ele mesmo.</p>
   *
   * @param obj o outro objto
   * @return verdadeiro se for igual, falso se não.
   */
  public boolean equals(Object obj)
  {
    // Also returns false for null, since instanceof fails on null.
    if (!(obj instanceof DadoString))
    {
      return false;
    }

    DadoString m = (DadoString) obj;

    // The description plays no part in equality; only the inherited data and the value are
    // compared.
    if (super.equals(obj) &&
        Procedimentos.compara(this.getValor(), m.getValor()))
    {
      return true;
    }

    return false;
  }

  /**
   * Retorna a descricao.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> retorna o atributo <i>descricao</i>.</p>
   *
   * @return atributo descricao.
   */
  public java.lang.String getDescricao()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return descricao;
  }

  /**
   * Retorna o valor.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> retorna o atributo <i>valor</i>.</p>
   *
   * @return atributo valor.
   */
  public java.lang.String getValor()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return valor;
  }

  /**
   * Altera o atributo descricao.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> altera o atributo <i>descricao</i>.</p>
   *
   * @param newDescricao o valor novo de descricao.
   */
  public void setDescricao(java.lang.String newDescricao)
  {
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    descricao = newDescricao;
  }

  /**
   * Altera o valor atributo valor.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> altera o valor do atributo <i>valor</i>.</p>
   * 
   * @param novoValor O novo valor a ser atribuido ao atributo.
   */
  public void setValor(java.lang.String novoValor)
  {
    // setValor also calls setAltera(true); setDescricao does not, so a description change alone
    // leaves that flag as it was.
    if ( (ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    valor = novoValor;
    setAltera(true);
  }

  /**
   * Retorna uma representação do objeto.
   *
   * <p><b>Pré-condição:</b> nenhuma<br>
   * <b>Pós-condição:</b> transforma o objeto em string.</p>
   *
   * @return string que representa o objeto.
   */
  public java.lang.String toString()
  {
    // Returns null when no value has been set.
    return this.getValor();
  }
  public void initializeContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    // Valor is field 1 and descricao field 2, matching DadoStringClassInfo.
    valor = genericObject.getStringField(1, odiClassDescriptor);
    descricao = genericObject.getStringField(2, odiClassDescriptor);
    super.initializeContents(genericObject);
  }
  public void flushContents(GenericObject genericObject)
  {
    ClassInfo odiClassDescriptor = myOdiClassInfoInstance;
    genericObject.setStringField(1, valor, odiClassDescriptor);
    genericObject.setStringField(2, descricao, odiClassDescriptor);
    super.flushContents(genericObject);
  }
  /**
   * Both strings return to null; the superclass clears its fields after.
   */
  public void clearContents()
  {
    valor = null;
    descricao = null;
    super.clearContents();
  }
  public DadoString(ClassInfo classInfo)
  {
    super(classInfo);
  }
  static ClassInfo myOdiClassInfoInstance;
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoString");
  }
}
