/*
 * Models a layout field whose value is a fixed string, optionally wrapped between a left and a
 * right delimiter, and persisted through the com.odi library. Every getter calls ObjectStore.fetch
 * when ODIObjectState is negative, and every setter calls ObjectStore.dirty when bit 0x2 of that
 * state is set, so code should reach the fields through these methods. initializeContents and
 * flushContents copy the four fields to and from a GenericObject in the slot order declared by
 * CampoConstanteClassInfo, and clearContents resets them; each then hands on to CampoArquivo.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class CampoConstante extends CampoArquivo
{
  static final long serialVersionUID = 6682081220520220297L;
  private String valor;
  private String delimitadorDireito;
  private String delimitadorEsquerdo;
  private boolean usarDelimitador;
  /**
   * Looked up by the fully qualified class name, so this string has to change if the class is
   * renamed or moved.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoConstante");
  /**
   * Leaves valor empty rather than null; the delimiters stay null and usarDelimitador false, so
   * getValor returns the bare value until delimiting is turned on.
   */
  public CampoConstante()
  {
    this.valor = "";
  }

  public CampoConstante(String nomeExterno, String valor, ReferenciaExterna posicao)
  {
    super(nomeExterno, posicao);
    this.valor = valor;
  }

  /**
   * The fetch runs before super.clone, so the copy is taken after this object's fields are loaded;
   * the clone is marked dirty when its own state has bit 0x2 set before valor is assigned.
   */
  public Object clone()
  {
    if (this.ODIObjectState < 0)ObjectStore.fetch(this);
    CampoConstante c = (CampoConstante)super.clone();
    if ((c.ODIObjectState & 0x2) != 0)
      ObjectStore.dirty(c);

    c.valor = this.valor;
    return c;
  }

  /**
   * Returns the stored value unchanged, or, when usarDelimitador is true, left delimiter + value +
   * right delimiter; e.g. left "[", value "42", right "]" gives "[42]". A null delimiter is
   * appended as the text null.
   */
  public String getValor() {
    if (this.ODIObjectState < 0)ObjectStore.fetch(this);
    String retornoValorString = null;
    if (getUsarDelimitador()) {
      retornoValorString = new StringBuffer(String.valueOf(getDelimitadorEsquerdo())).append(this.valor).append(getDelimitadorDireito()).toString();
    } else {
      retornoValorString = this.valor;
    }

    return retornoValorString;
  }

  public void setValor(String novoValor)
  {
    if ((this.ODIObjectState & 0x2) != 0)ObjectStore.dirty(this);

    this.valor = novoValor;
  }

  public String getDelimitadorDireito() {
    if (this.ODIObjectState < 0)ObjectStore.fetch(this);

    return this.delimitadorDireito;
  }

  public String getDelimitadorEsquerdo() {
    if (this.ODIObjectState < 0)ObjectStore.fetch(this);

    return this.delimitadorEsquerdo;
  }

  public boolean getUsarDelimitador() {
    if (this.ODIObjectState < 0)ObjectStore.fetch(this);

    return this.usarDelimitador;
  }

  public void setDelimitadorDireito(String delDir) {
    if ((this.ODIObjectState & 0x2) != 0)ObjectStore.dirty(this);

    this.delimitadorDireito = delDir;
  }

  public void setDelimitadorEsquerdo(String delEsq) {
    if ((this.ODIObjectState & 0x2) != 0)ObjectStore.dirty(this);

    this.delimitadorEsquerdo = delEsq;
  }

  public void setUsarDelimitador(boolean usar) {
    if ((this.ODIObjectState & 0x2) != 0)ObjectStore.dirty(this);

    this.usarDelimitador = usar;
  }

  /**
   * Slots 1 to 4 follow the order valor, delimitadorDireito, delimitadorEsquerdo, usarDelimitador
   * in CampoConstanteClassInfo.fields, and flushContents uses the same numbers, so a change in one
   * of the three places must be made in all of them.
   */
  public void initializeContents(GenericObject object)
  {
    ClassInfo myOdiClassInfoInstance = CampoConstante.myOdiClassInfoInstance;
    this.valor = object.getStringField(1, myOdiClassInfoInstance);
    this.delimitadorDireito = object.getStringField(2, myOdiClassInfoInstance);
    this.delimitadorEsquerdo = object.getStringField(3, myOdiClassInfoInstance);
    this.usarDelimitador = object.getBooleanField(4, myOdiClassInfoInstance);
    super.initializeContents(object);
  }

  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoConstante.myOdiClassInfoInstance;
    object.setStringField(1, this.valor, myOdiClassInfoInstance);
    object.setStringField(2, this.delimitadorDireito, myOdiClassInfoInstance);
    object.setStringField(3, this.delimitadorEsquerdo, myOdiClassInfoInstance);
    object.setBooleanField(4, this.usarDelimitador, myOdiClassInfoInstance);
    super.flushContents(object);
  }

  /**
   * Sets valor to null, not to the empty string that the no-argument constructor uses.
   */
  public void clearContents() {
    this.valor = null;
    this.delimitadorDireito = null;
    this.delimitadorEsquerdo = null;
    this.usarDelimitador = false;
    super.clearContents();
  }

  /**
   * Used by CampoConstanteClassInfo.create; it sets none of this class's fields itself, so valor
   * starts null here, unlike with the no-argument constructor.
   */
  public CampoConstante(ClassInfo info) {
    super(info); } 
}
