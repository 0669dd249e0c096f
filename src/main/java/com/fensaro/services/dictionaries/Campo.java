/*
 * Abstract base for dictionary fields. It holds a name, a visibility flag, a description and a
 * category, and takes part in ObjectStore persistence through IPersistent. Each getter calls
 * ObjectStore.fetch first when the state byte is negative, and each setter calls ObjectStore.dirty
 * first when bit 0x02 of that byte is set. initializeContents and flushContents copy the four
 * fields to and from a GenericObject by index, while subclasses supply the packing to and from a
 * plain object form.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;

public abstract class Campo implements Serializable, IPersistent
{
  private String nome;
  private boolean visivel;
  private String descricao;
  private String categoria;
    
  /**
   * Transient, so the persistence reference is not carried by Java serialization.
   */
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;
  /**
   * Class info looked up by Campo's fully qualified name; the field indexes used below refer to
   * it.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.dictionaries.Campo");

  public Campo()
  {
    // The category starts empty rather than null, so category searches can call equals on it.
    this.categoria = "";
    this.setNome(" ");
    this.setVisivel(true);
    this.setDescricao(" ");
  }
  
  public abstract Object compactaCampo();

  public abstract void descompactaCampo(Object objs) throws ExcecaoConjuntoInvalido;
  
  public String getCategoria()
  {
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.categoria;
  }

  public String getDescricao()
  {
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.descricao;
  }


  public String getNome()
  {
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.nome;
  }
  
  public boolean getVisivel()
  {
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.visivel;
  }
  
  public void setCategoria(String newCategoria)
  {
    if (( this.ODIObjectState & 0x02)  != 0)
      ObjectStore.dirty(this);

    this.categoria = newCategoria;
  }

  public void setDescricao(String newValue)
  {
    if (( this.ODIObjectState & 0x02)  != 0)
      ObjectStore.dirty(this);

    this.descricao = newValue;
  }

  public void setNome(String newValue)
  {
    if (( this.ODIObjectState & 0x02)  != 0)
      ObjectStore.dirty(this);

    this.nome = newValue;
  }

  public void setVisivel(boolean newValue)
  {
    if (( this.ODIObjectState & 0x02)  != 0)
      ObjectStore.dirty(this);

    this.visivel = newValue;
  }


  public ObjectReference ODIgetRef()
  {
    return this.ODIref;
  }

  public void ODIsetRef(ObjectReference reference)
  {
    this.ODIref = reference;
  }

  public byte ODIgetState()
  {
    return this.ODIObjectState;
  }

  public void ODIsetState(byte b)
  {
    this.ODIObjectState = b;
  }

  /**
   * Fetches the contents first so the copy gets real values. It then clears the reference and the
   * state so the copy is not tied to the stored object.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {
    if (this.ODIObjectState < 0)
      ObjectStore.fetch(this);
    final Campo o = (Campo)super.clone();
    o.ODIref = null;
    o.ODIObjectState = 0;
    return o;
  }


  public void initializeContents(GenericObject objSource)
  {
    ClassInfo ci = myOdiClassInfoInstance;
    // Indexes 1 to 4 follow the order nome, visivel, descricao, categoria, the same order as
    // CampoClassInfo's field list. flushContents must use the same mapping.
    this.nome = objSource.getStringField(1, ci);
    this.visivel = objSource.getBooleanField(2, ci);
    this.descricao = objSource.getStringField(3, ci);
    this.categoria = objSource.getStringField(4, ci);
  }

  public void flushContents(GenericObject objDestination)
  {
    ClassInfo ci = myOdiClassInfoInstance;
    objDestination.setStringField(1, this.nome, ci);
    objDestination.setBooleanField(2, this.visivel, ci);
    objDestination.setStringField(3, this.descricao, ci);
    objDestination.setStringField(4, this.categoria, ci);
  }

  public void clearContents()
  {
    this.nome = null;
    this.visivel = false;
    this.descricao = null;
    this.categoria = null;
  }

  // Used by the persistence layer; fields are filled by initializeContents
  public Campo(ClassInfo info)
  {}
}
