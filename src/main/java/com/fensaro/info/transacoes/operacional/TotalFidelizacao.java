/*
 * Holds one total tagged by a type string: a non-blank tipo, which also forms its key, and a long
 * amount, kept as a persistent object in an ObjectStore database. Each getter first asks
 * ObjectStore to fetch the contents when the state byte is negative. setTotal marks the object
 * dirty when bit 0x02 of that byte is set. initializeContents and flushContents move the three
 * stored fields to and from a GenericObject by position 1 to 3, in the order of
 * TotalFidelizacaoClassInfo's field list, and clearContents empties them.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;


public class TotalFidelizacao implements Persistente, IPersistent {

  /**
   * Drawn once from HashPersistent when the object is built and stored as field 1, so hashCode
   * returns the same number after the object is reloaded instead of deriving it from tipo or
   * total.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
	
  private long total;

  private String tipo;

  /**
   * Error code given to ExcecaoStringInvalido when the public constructor receives a null or empty
   * tipo.
   */
  private static final String MENSAGEM1 = "TROP03";

/**
 * Private, so outside code must go through the checked constructor; the store builds instances
 * through the ClassInfo constructor instead.
 */
private TotalFidelizacao () {}

public TotalFidelizacao (String tipo, long valor) throws ExcecaoStringInvalido {
	// Only null and "" are rejected, and before any field is set; a string of spaces is still
	// accepted as a key.
	if (tipo == null || tipo.equals(""))
		throw new ExcecaoStringInvalido (MENSAGEM1);
	// On a newly built object the state byte is 0, so setTotal just assigns without calling
	// ObjectStore.dirty.
	setTotal(valor);
	this.tipo = tipo;
}

/**
 * Equal only when both tipo and total match through Procedimentos.compara; the getters are used so
 * that an argument not yet fetched is loaded before its fields are read.
 */
public boolean equals (Object o) {
	if (!(o instanceof TotalFidelizacao))
		return false;

	TotalFidelizacao tf = (TotalFidelizacao) o;
	if (!Procedimentos.compara(getTipo(), tf.getTipo()))
		return false;
	if (!Procedimentos.compara(getTotal(), tf.getTotal()))
		return false;
	return true;
}

/**
 * The key depends on tipo alone, so two totals with the same tipo and different amounts have equal
 * keys.
 */
public Chave getChave () {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	return new ChaveString(tipo);
}

public String getChaveString () {
	return getChave().toString();
}

public String getTipo () {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	return tipo;
}

public long getTotal () {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	return total;
}

/**
 * Self-check: builds a total of 1000 under "Cartão", checks tipo and total, then sets 500 and
 * checks again; totals are compared as CSIBigDecimal values built with the argument 2.
 */
public static void main (String[] args) {
	Testador t = null;
	try {
		t = new Testador("TotalFidelizacao");
		TotalFidelizacao tf = new TotalFidelizacao("Cartão", 1000);
		t.imprime("Tipo de fidelização: ", "Cartão", tf.getTipo());
		t.imprime("Total da fidelização: ", new CSIBigDecimal("1000", 2),
		                                    new CSIBigDecimal(tf.getTotal(), 2));
		tf.setTotal(500);
		t.imprime("Total da fidelização: ", new CSIBigDecimal("500", 2),
																				new CSIBigDecimal(tf.getTotal(), 2));
		t.finaliza();
	}
	catch (IOException e) {
    System.out.println("Erro: " + e);
    System.exit(1);
	}
	catch (ExcecaoLocal e) {
		// If Testador itself fails while reporting the error code, that exception is swallowed and
		// the process still exits with status 1.
		try {
			t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
			t.finaliza();
		}
		catch (Exception e1) { }
    System.exit(1);
	}
}

/**
 * Unlike the getters, this does not fetch first; it only marks the object dirty when bit 0x02 is
 * set.
 */
public void setTotal (long total) {
  if ((ODIObjectState & (byte) 0x02) != 0)
      ObjectStore.dirty(this);
	this.total = total;
}
  public ObjectReference ODIgetRef()
  {
    return ODIref;
  }

  public void ODIsetRef(ObjectReference x)
  {
    ODIref = x;
  }

  public byte ODIgetState()
  {
    return ODIObjectState;
  }

  public void ODIsetState(byte x)
  {
    ODIObjectState = x;
  }

  /**
   * Fetches first so the copy is not hollow, then gives it a new hash code, no store reference and
   * state 0, so it is detached from the stored original.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {
    if(ODIObjectState < 0)
      ObjectStore.fetch(this);
    TotalFidelizacao theODIObject = (TotalFidelizacao) super.clone();
    theODIObject.ODITheHashCode = theODIObject.ODIComputeHashCode();
    theODIObject.ODIref = null;
    theODIObject.ODIObjectState = 0;
    return theODIObject;
  }

  /**
   * Fetches first so a hollow object does not return the 0 left by clearContents.
   */
  public int hashCode()
  {
    if(ODIObjectState < 0)
      ObjectStore.fetch(this);
      return ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
    return HashPersistent.getNextHashCode();
  }

  /**
   * Positions must match TotalFidelizacaoClassInfo.fields: 1 hash, 2 total, 3 tipo.
   */
  public void initializeContents(GenericObject objData)
  {
    ClassInfo classInfo = myOdiClassInfoInstance;
    ODITheHashCode = objData.getIntField(1, classInfo);
    total = objData.getLongField(2, classInfo);
    tipo = objData.getStringField(3, classInfo);
  }

  /**
   * Writes in the same position order that initializeContents reads.
   */
  public void flushContents(GenericObject objData)
  {
    ClassInfo classInfo = myOdiClassInfoInstance;
    objData.setIntField(1, ODITheHashCode, classInfo);
    objData.setLongField(2, total, classInfo);
    objData.setStringField(3, tipo, classInfo);
  }

  /**
   * Resets every stored field to its Java default, so the getters need a new fetch before the
   * values mean anything.
   */
  public void clearContents()
  {
    ODITheHashCode = 0;
    total = 0L;
    tipo = null;
  }
  
  // Used by the object store to create instances before their contents are loaded
  public TotalFidelizacao(ClassInfo dummy) {}
    /**
     * Looked up by class name and used by initializeContents and flushContents to address fields
     * by position.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalFidelizacao");

  private transient ObjectReference ODIref;

   /**
    * A negative value makes the getters fetch; bit 0x02 makes the setters call ObjectStore.dirty.
    */
   public transient byte ODIObjectState;

}
