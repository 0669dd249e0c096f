/*
 * Holds the amounts for one tax type: a non-blank tipoImposto, which also forms the key, and the
 * CSIBigDecimal amounts valorBruto, valorLiquido, valorBrutoEncargo, valorLiquidoEncargo and
 * valorPercentual. The public constructors start every amount at zero and then call the setters,
 * so a new object goes through the same checks as a later update. Getters ask ObjectStore to fetch
 * the contents when the state byte is negative, and setters mark the object dirty when bit 0x02 is
 * set. initializeContents and flushContents map the seven stored fields to positions 1 to 7 in
 * TotalImpostoClassInfo's order, and main checks construction and every setter except
 * setValorPercentual through Testador.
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
import java.math.BigDecimal;


public class TotalImposto implements Persistente, IPersistent {

  /**
   * Assigned once from HashPersistent at construction and stored as field 1, so hashCode is the
   * same number after the object is reloaded.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
	
  private String tipoImposto;

  private CSIBigDecimal valorBruto;

  private CSIBigDecimal valorLiquido;

  private CSIBigDecimal valorBrutoEncargo;

  private CSIBigDecimal valorLiquidoEncargo;

   private CSIBigDecimal valorPercentual;
  
  /**
   * Error code given to ExcecaoStringInvalido when setTipoImposto receives a null or empty string.
   */
  private static final String MENSAGEM1 = "TROP01";
    
/**
 * Every amount starts at zero, but tipoImposto stays null, so getChave wraps null until
 * setTipoImposto is called.
 */
public TotalImposto () {
  this.valorBruto = CSIBigDecimal.getZero();
  this.valorLiquido = CSIBigDecimal.getZero();
  this.valorBrutoEncargo = CSIBigDecimal.getZero();
  this.valorLiquidoEncargo = CSIBigDecimal.getZero();
  this.valorPercentual = CSIBigDecimal.getZero();
}

public TotalImposto (String tipoImposto, CSIBigDecimal valorBruto, CSIBigDecimal valorLiquido,
										 CSIBigDecimal valorBrutoEncargo, CSIBigDecimal valorLiquidoEncargo)
											throws ExcecaoStringInvalido {
  // Zeroed first so valorPercentual, which this constructor does not take, is zero rather than
  // null.
  this.valorBruto = CSIBigDecimal.getZero();
  this.valorLiquido = CSIBigDecimal.getZero();
  this.valorBrutoEncargo = CSIBigDecimal.getZero();
  this.valorLiquidoEncargo = CSIBigDecimal.getZero();
  this.valorPercentual = CSIBigDecimal.getZero();
	// The type is set first, so a blank type throws before any amount is stored; a null amount
	// argument throws NullPointerException at setScale in the matching setter.
	setTipoImposto(tipoImposto);
	setValorBruto(valorBruto);
	setValorLiquido(valorLiquido);
	setValorBrutoEncargo(valorBrutoEncargo);
	setValorLiquidoEncargo(valorLiquidoEncargo);
}

public TotalImposto (String tipoImposto, CSIBigDecimal valorBruto, CSIBigDecimal valorLiquido,
                     CSIBigDecimal valorBrutoEncargo, CSIBigDecimal valorLiquidoEncargo,
                     CSIBigDecimal valorPerc) throws ExcecaoStringInvalido {
  // Same steps as the five-argument constructor, with setValorPercentual added for the sixth
  // argument.
  this.valorBruto = CSIBigDecimal.getZero();
  this.valorLiquido = CSIBigDecimal.getZero();
  this.valorBrutoEncargo = CSIBigDecimal.getZero();
  this.valorLiquidoEncargo = CSIBigDecimal.getZero();
  this.valorPercentual = CSIBigDecimal.getZero();
  setTipoImposto(tipoImposto);
  setValorBruto(valorBruto);
  setValorLiquido(valorLiquido);
  setValorBrutoEncargo(valorBrutoEncargo);
  setValorLiquidoEncargo(valorLiquidoEncargo);
  setValorPercentual(valorPerc);
}

/**
 * Checks tipoImposto and the four gross and net amounts through Procedimentos.compara, reading
 * through the getters so an argument not yet fetched is loaded first.
 */
public boolean equals (Object o) {
	if (!(o instanceof TotalImposto))
		return false;

	TotalImposto tr = (TotalImposto) o;
	if (!Procedimentos.compara(getTipoImposto(), tr.getTipoImposto()))
		return false;
	if (!Procedimentos.compara(getValorBruto(), tr.getValorBruto()))
		return false;
	if (!Procedimentos.compara(getValorBrutoEncargo(), tr.getValorBrutoEncargo()))
		return false;
	if (!Procedimentos.compara(getValorLiquido(), tr.getValorLiquido()))
		return false;
	if (!Procedimentos.compara(getValorLiquidoEncargo(), tr.getValorLiquidoEncargo()))
		return false;
	return true;
}

/**
 * The key depends on tipoImposto alone, so two totals of the same type have equal keys whatever
 * their amounts.
 */
public Chave getChave () {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	return new ChaveString(tipoImposto);
}

public String getChaveString () {
	return getChave().toString();
}

public String getTipoImposto() {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	return tipoImposto;
}

public CSIBigDecimal getValorBruto() {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
  return valorBruto;
}

public CSIBigDecimal getValorBrutoEncargo() {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	return valorBrutoEncargo;
}


public CSIBigDecimal getValorLiquido() {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
  return valorLiquido;
}

public CSIBigDecimal getValorLiquidoEncargo() {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	return valorLiquidoEncargo;
}

/**
 * Zero unless set, because both public constructors and the no-argument constructor start it at
 * zero.
 */
public CSIBigDecimal getValorPercentual () {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
  return valorPercentual;
}

/**
 * Builds an INSS total with 1000.00, 200.00, 50.00 and 25.00, checks each getter, then replaces
 * the type with ICMS and each of the four amounts and checks them again.
 */
public static void main (String[] args) {
	Testador t = null;
	try {
		t = new Testador("TotalImposto");
		TotalImposto ti = new TotalImposto("INSS", new CSIBigDecimal("1000.00"),
																							 new CSIBigDecimal("200.00"),
																							 new CSIBigDecimal("50.00"),
																							 new CSIBigDecimal("25.00"));
		t.imprime("Tipo de Imposto: ", "INSS", ti.getTipoImposto());
		t.imprime("Total bruto: ", new CSIBigDecimal("1000.00"), ti.getValorBruto());
		t.imprime("Total líquido: ", new CSIBigDecimal("200.00"), ti.getValorLiquido());
		t.imprime("Total bruto dos encargos: ", new CSIBigDecimal("50.00"),
							ti.getValorBrutoEncargo());
		t.imprime("Total líquido dos encargos: ", new CSIBigDecimal("25.00"),
							ti.getValorLiquidoEncargo());

		ti.setTipoImposto("ICMS");
		t.imprime("Tipo de Imposto: ", "ICMS", ti.getTipoImposto());
		ti.setValorBruto(new CSIBigDecimal("2000.00"));
		t.imprime("Total bruto: ", new CSIBigDecimal("2000.00"), ti.getValorBruto());
		ti.setValorLiquido(new CSIBigDecimal("1000.00"));
		t.imprime("Total liquidos: ", new CSIBigDecimal("1000.00"), ti.getValorLiquido());
		ti.setValorBrutoEncargo(new CSIBigDecimal("200.00"));
		t.imprime("Total bruto dos encargos: ", new CSIBigDecimal("200.00"),
		                                        ti.getValorBrutoEncargo());
		ti.setValorLiquidoEncargo(new CSIBigDecimal("100.00"));
		t.imprime("Total liquido dos encargos: ", new CSIBigDecimal("100.00"),
		                                          ti.getValorLiquidoEncargo());
		t.finaliza();
	}
	catch (IOException e) {
    System.out.println("Erro: " + e);
    System.exit(1);
	}
	catch (ExcecaoLocal e) {
		// A failure while reporting the error code is swallowed; the process exits with status 1
		// either way.
		try {
			t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
			t.finaliza();
		}
		catch (Exception e1) { }
    System.exit(1);
	}
}

/**
 * Fetches before validating, unlike the amount setters; a blank type throws with MENSAGEM1 before
 * the dirty mark and leaves the previous value in place.
 */
public void setTipoImposto (String tipo) throws ExcecaoStringInvalido {
  if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	if (tipo == null || tipo.equals(""))
		throw new ExcecaoStringInvalido (MENSAGEM1);
  if ((ODIObjectState & (byte) 0x02) != 0)
      ObjectStore.dirty(this);
  tipoImposto = tipo;
}

/**
 * Marks the object dirty when bit 0x02 is set, calls setScale(2, ROUND_HALF_UP) on the argument
 * and stores that same reference; a null argument throws NullPointerException.
 */
public void setValorBruto (CSIBigDecimal valor) {
  if ((ODIObjectState & (byte) 0x02) != 0)
      ObjectStore.dirty(this);
	valor.setScale(2, BigDecimal.ROUND_HALF_UP);
	this.valorBruto = valor;
}

/**
 * Same steps as setValorBruto, for valorBrutoEncargo.
 */
public void setValorBrutoEncargo (CSIBigDecimal valor) {
  if ((ODIObjectState & (byte) 0x02) != 0)
      ObjectStore.dirty(this);
	valor.setScale(2, BigDecimal.ROUND_HALF_UP);
	this.valorBrutoEncargo = valor;
}

/**
 * Same steps as setValorBruto, for valorLiquido.
 */
public void setValorLiquido(CSIBigDecimal valor) {
  if ((ODIObjectState & (byte) 0x02) != 0)
      ObjectStore.dirty(this);
  valor.setScale(2, BigDecimal.ROUND_HALF_UP);
  this.valorLiquido = valor;
}

/**
 * Same steps as setValorBruto, for valorLiquidoEncargo.
 */
public void setValorLiquidoEncargo(CSIBigDecimal valor) {
  if ((ODIObjectState & (byte) 0x02) != 0)
      ObjectStore.dirty(this);
  valor.setScale(2, BigDecimal.ROUND_HALF_UP);
  this.valorLiquidoEncargo = valor;
}

/**
 * Same steps as setValorBruto, for valorPercentual; only the six-argument constructor calls it.
 */
public void setValorPercentual(CSIBigDecimal valor) {
 if ((ODIObjectState & (byte) 0x02) != 0)
      ObjectStore.dirty(this);
  valor.setScale(2, BigDecimal.ROUND_HALF_UP);
  this.valorPercentual = valor;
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
   * Fetches first so the copy is not hollow, then gives the copy a new hash code, no store
   * reference and state 0, detaching it from the stored original.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {
    if(ODIObjectState < 0)
      ObjectStore.fetch(this);
    TotalImposto theODIObject = (TotalImposto) super.clone();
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
   * Positions 1 to 7 follow TotalImpostoClassInfo.fields; each amount comes back through
   * getClassField and is cast to CSIBigDecimal.
   */
  public void initializeContents(GenericObject objData)
  {
    ClassInfo classInfo = myOdiClassInfoInstance;
    ODITheHashCode = objData.getIntField(1, classInfo);
    tipoImposto = objData.getStringField(2, classInfo);
    valorBruto = (CSIBigDecimal) objData.getClassField(3, classInfo);
    valorLiquido = (CSIBigDecimal) objData.getClassField(4, classInfo);
    valorBrutoEncargo = (CSIBigDecimal) objData.getClassField(5, classInfo);
    valorLiquidoEncargo = (CSIBigDecimal) objData.getClassField(6, classInfo);
    valorPercentual = (CSIBigDecimal) objData.getClassField(7, classInfo);
  }

  /**
   * Writes in the same position order that initializeContents reads; a reordering on one side
   * alone would swap values.
   */
  public void flushContents(GenericObject objData)
  {
    ClassInfo classInfo = myOdiClassInfoInstance;
    objData.setIntField(1, ODITheHashCode, classInfo);
    objData.setStringField(2, tipoImposto, classInfo);
    objData.setClassField(3, valorBruto, classInfo);
    objData.setClassField(4, valorLiquido, classInfo);
    objData.setClassField(5, valorBrutoEncargo, classInfo);
    objData.setClassField(6, valorLiquidoEncargo, classInfo);
    objData.setClassField(7, valorPercentual, classInfo);
  }

  /**
   * Leaves every amount null, unlike the public constructors, which start them at zero.
   */
  public void clearContents()
  {
    ODITheHashCode = 0;
    tipoImposto = null;
    valorBruto = null;
    valorLiquido = null;
    valorBrutoEncargo = null;
    valorLiquidoEncargo = null;
    valorPercentual = null;
  }
  
  // Used by the object store to create instances before their contents are loaded
  public TotalImposto(ClassInfo dummy) {}
    /**
     * Looked up by class name and used to address fields by position; the subclass declares its
     * own static with the same name.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalImposto");

  private transient ObjectReference ODIref;

   /**
    * A negative value makes the getters and setTipoImposto fetch; bit 0x02 makes the setters call
    * ObjectStore.dirty.
    */
   public transient byte ODIObjectState;

}
