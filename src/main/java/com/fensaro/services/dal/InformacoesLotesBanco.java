/*
 * Persistent batch-state record stored through the com.odi layer. It holds a current counter, copy
 * markers for today and tomorrow, a generation date and a day flag. Each counter lives in its own
 * ContadorULA, so the ULA accessors fetch this object to reach the reference and then let
 * ContadorULA fetch or mark itself dirty. deveCopiarBase compares the current counter with one of
 * the two markers.
 */
package com.fensaro.services.dal;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

public class InformacoesLotesBanco implements java.io.Serializable, com.odi.IPersistent
{
  private boolean diaCorrente;
  private ContadorULA contadorULA;
  private ContadorULA contadorULACopiaBaseHoje;
  private ContadorULA contadorULACopiaBaseAmanha;
  private Data dataGeracao;

  /**
   * The markers start at -1, so a new record with counter 0 already reports that a copy is due for
   * both days.
   */
  public InformacoesLotesBanco()
  {
    contadorULA = new ContadorULA();
    contadorULACopiaBaseHoje = new ContadorULA();
    contadorULACopiaBaseAmanha = new ContadorULA();
    contadorULACopiaBaseHoje.setContador(-1);
    contadorULACopiaBaseAmanha.setContador(-1);
    diaCorrente = true;
  }

  /**
   * Leaves all three counters null until initializeContents fills them, so a ULA getter called
   * before then throws NullPointerException.
   */
  public InformacoesLotesBanco(com.odi.ClassInfo ODICi) {
  }

  /**
   * Returns true only when the counter is strictly above the chosen marker. With ULA 5 and today's
   * marker 4 it returns true; after setULACopiaBase(5, true) it returns false until ULA reaches 6.
   * Passing false checks tomorrow's marker instead.
   */
  public boolean deveCopiarBase(boolean hoje) {
    if (hoje) {
      if (getULA() > getULACopiaBaseHoje())
      {
        return true;
      }
      return false;
    }
    if (getULA() > getULACopiaBaseAmanha()) {
      return true;
    }
    return false;
  }

  public Data getDataGeracao()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return dataGeracao;
  }

  public boolean getDiaCorrente() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return diaCorrente;
  }

  public int getULA() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    CSIDebug.println(contadorULA);
    return contadorULA.getContador();
  }

  public int getULACopiaBaseAmanha()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return contadorULACopiaBaseAmanha.getContador();
  }

  public int getULACopiaBaseHoje()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return contadorULACopiaBaseHoje.getContador();
  }

  public void setDataGeracao(Data newDataGeracao)
  {
    if ((ODIObjectState & 0x2) != 0)
      com.odi.ObjectStore.dirty(this);
    dataGeracao = newDataGeracao;
  }

  public void setDiaCorrente(boolean newDiaCorrente)
  {
    if ((ODIObjectState & 0x2) != 0)
      com.odi.ObjectStore.dirty(this);
    diaCorrente = newDiaCorrente;
  }

  /**
   * Only fetches and never marks this object dirty: the reference to contadorULA does not change,
   * and ContadorULA.setContador marks itself dirty.
   */
  public void setULA(int newULA)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    contadorULA.setContador(newULA);
  }

  /**
   * Sends the value to today's marker when ehHoje is true and to tomorrow's otherwise.
   */
  public void setULACopiaBase(int newULACopiaBase, boolean ehHoje)
  {
    if (ehHoje)
    {
      setULACopiaBaseHoje(newULACopiaBase);
    }
    else
      setULACopiaBaseAmanha(newULACopiaBase);
  }

  public void setULACopiaBaseAmanha(int newULACopiaBaseAmanha)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    contadorULACopiaBaseAmanha.setContador(newULACopiaBaseAmanha);
  }

  public void setULACopiaBaseHoje(int newULACopiaBaseHoje)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    contadorULACopiaBaseHoje.setContador(newULACopiaBaseHoje);
  }

  public com.odi.imp.ObjectReference ODIgetRef() {
    return ODIref; }
  public void ODIsetRef(com.odi.imp.ObjectReference ODIobjReference) {
    ODIref = ODIobjReference; }
  public byte ODIgetState() {
    return ODIObjectState; }
  public void ODIsetState(byte ODIstate) {
    ODIObjectState = ODIstate; }
  /**
   * super.clone is shallow, so the copy shares the three ContadorULA objects and the Data with the
   * original. It gets a fresh hash code, a null reference and state 0.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this); }
    InformacoesLotesBanco result = (InformacoesLotesBanco)super.clone();
    result.ODITheHashCode = result.ODIComputeHashCode();
    result.ODIref = null;

    result.ODIObjectState = 0;
    return result; }
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  public int hashCode(){
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this); }
    return ODITheHashCode; }
  private int ODIComputeHashCode() {
    return com.odi.util.HashPersistent.getNextHashCode(); }
  private transient com.odi.imp.ObjectReference ODIref;
  public transient byte ODIObjectState;
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.dal." + "InformacoesLotesBanco");
  /**
   * Field numbers count from 1 in the order of InformacoesLotesBancoClassInfo's fields: 1 is the
   * hash code, 2 to 4 are the counters, 5 is the date and 6 is the day flag.
   */
  public void initializeContents(com.odi.GenericObject object) {
    com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
    ODITheHashCode = object.getIntField(1, classInfo);

    contadorULA = ((ContadorULA)object.getClassField(
      2, classInfo));

    contadorULACopiaBaseHoje = ((ContadorULA)object.getClassField(
      3, classInfo));

    contadorULACopiaBaseAmanha = ((ContadorULA)object.getClassField(
      4, classInfo));

    dataGeracao = ((Data)object.getClassField(
      5, classInfo));

    diaCorrente = object.getBooleanField(6, classInfo);

  }
  public void flushContents(com.odi.GenericObject object) {
    com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
    object.setIntField(1, ODITheHashCode, classInfo);

    object.setClassField(2, contadorULA, classInfo);

    object.setClassField(3, contadorULACopiaBaseHoje, classInfo);

    object.setClassField(4, contadorULACopiaBaseAmanha, classInfo);

    object.setClassField(5, dataGeracao, classInfo);

    object.setBooleanField(
      6, diaCorrente, classInfo);
  }

  /**
   * Resets every field to zero, null or false, including the three counter references.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    contadorULA = null;
    contadorULACopiaBaseHoje = null;
    contadorULACopiaBaseAmanha = null;
    dataGeracao = null;
    diaCorrente = false;
  }
}
