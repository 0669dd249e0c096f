/*
 * Holds one change option for a receipt form: the receipt form used to give change, an upper limit
 * for the change and whether that limit is a value or a percentage. Objects live in an ODI object
 * store, so each getter first loads the object's fields when its state byte is negative, and
 * setters mark it dirty when bit 2 is set. initializeContents and flushContents copy the four
 * fields to and from the store's generic record, and FormaTrocoClassInfo builds empty instances
 * for loading.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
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

public class FormaTroco implements Persistente, IPersistent {
  /**
   * Identity hash drawn from a global counter at construction, not from field values; hashCode
   * returns it and clone draws a new one.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  private FormasRecebimento formaTroco;
  private CSIBigDecimal valorMaximo;
  /**
   * setTipoTroco accepts only VALOR (1) or PERCENTUAL (2), but the field stays 0 until it is set.
   */
  private int tipoTroco; //ver IntTiposFormaTroco
  
  private static final long serialVersionUID = -7250977022535262436L;

private transient ObjectReference ODIref;  
public transient byte ODIObjectState;  
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.FormaTroco");

public FormaTroco(FormasRecebimento forma)
{	
	super();
    
	this.valorMaximo = CSIBigDecimal.getZero();
	// Goes through the setter so the limit starts as zero at scale 2.
	setValorMaximo(new CSIBigDecimal("0"));
	formaTroco = forma;
	
}

/**
 * The copy shares the same receipt form and limit objects; if tipoTroco is still 0, the setter
 * rejects it, the exception is swallowed and the copy also keeps 0.
 */
public FormaTroco backup() {	
	    
	FormaTroco resultado = null;
	
	resultado = new FormaTroco(this.getFormaTroco());
	try {
		resultado.setTipoTroco(this.getTipoTroco());
	}
	catch (ExcecaoTipoTrocoInvalido e) {
	}
	resultado.setValorMaximo(this.getValorMaximo());

	return resultado;
}

/**
 * Only the limit and the receipt form are compared; tipoTroco takes no part.
 */
public boolean equals(Object obj)
{	if (!(obj instanceof FormaTroco))
		return(false);
	else
	{	FormaTroco p = (FormaTroco)obj;
		if ((Procedimentos.compara(this.getValorMaximo(),p.getValorMaximo())))
			if ((Procedimentos.compara(this.getFormaTroco(),p.getFormaTroco())))
				return true;
		return false;
	}
}

/**
 * Takes the key from the receipt form, so a null formaTroco throws NullPointerException.
 */
public Chave getChave()
{	return getFormaTroco().getChave();
}

public String getChaveString()
{
	return this.getChave().toString();
}

public FormasRecebimento getFormaTroco()
{
	// A negative state means the fields are not yet loaded from the store.
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return formaTroco;
}

public int getTipoTroco()
{
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return this.tipoTroco;
}

public CSIBigDecimal getValorMaximo()
{
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return this.valorMaximo;
}
/**
 * Self-test run through Testador: setting a null receipt form must throw, and any ExcecaoP2k is
 * printed with its code before exiting with status 1.
 */
public static void main(String[] args) {
	Testador t = null;
	try {
		t = new Testador("FormaTroco");
		FormasRecebimento formaRec1 = (FormasRecebimento)new FormaDinheiro(0,"DINHEIRO","DINHEIRO");
		
		FormaTroco forma1 = new FormaTroco(formaRec1);
		try {
			forma1.setFormaTroco(null);
			t.imprime("Erro: ","ERRO!","Esperava-se um erro!");
		}
		catch (ExcecaoP2k ex) {
			t.imprime("Erro: ","ERRO!","ERRO!");
		}		
		
		t.finaliza();
	}
	catch (IOException e) {
		System.out.println("Erro: " + e);
		System.exit(1);
	}
	catch (ExcecaoP2k ex) {
				try {
					t.imprime ("ERRO de c\u00f3digo:!","N\u00e3o sei",ex.getCodigo());
					t.finaliza();
				}
				catch (Exception ex2) {
				}
				System.exit(1);
	}

}/**
 * @throws ExcecaoFormasRecebimentoInvalida
 */
public void setFormaTroco(FormasRecebimento forma) throws ExcecaoFormasRecebimentoInvalida {
	// Only rejects null; a non-null form is not stored in formaTroco.
	if (forma==null)
		throw new ExcecaoFormasRecebimentoInvalida();
}
public void setTipoTroco(int tipo) throws ExcecaoTipoTrocoInvalido
{
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
      
	// Validated after loading, so an invalid code throws before the object is marked dirty or
	// changed.
	if (tipo!=IntTiposFormaTroco.PERCENTUAL && tipo!=IntTiposFormaTroco.VALOR)
		throw new ExcecaoTipoTrocoInvalido();
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
	this.tipoTroco = tipo;
}
public void setValorMaximo(CSIBigDecimal valor) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
	// Rounds to two places half-up, e.g. 10.005 becomes 10.01 and 10.004 becomes 10.00; a null
	// argument throws NullPointerException.
	this.valorMaximo = valor.setScale(2,BigDecimal.ROUND_HALF_UP);
}
public FormaTroco()
{
  super();
  
  this.valorMaximo = CSIBigDecimal.getZero();
  setValorMaximo(new CSIBigDecimal("0"));
}
public ObjectReference ODIgetRef() {
  return this.ODIref;
}

public void ODIsetRef(ObjectReference ref) {
  this.ODIref = ref;
}

public byte ODIgetState() {
  return this.ODIObjectState;
}

public void ODIsetState(byte state) {
  this.ODIObjectState = state;
}

protected synchronized Object clone() throws CloneNotSupportedException {
  if ((this.ODIObjectState < 0)) {
    ObjectStore.fetch(this);
  }
  
  FormaTroco clonedODIObject = (FormaTroco) super.clone();
  
  // The clone gets a new identity, no store reference and state 0, so it is not tied to the stored
  // object.
  clonedODIObject.ODITheHashCode = clonedODIObject.ODIComputeHashCode();
  clonedODIObject.ODIref = null;
  clonedODIObject.ODIObjectState = 0;
  
  return clonedODIObject;
}


public int hashCode() {
  if ((this.ODIObjectState < 0)) {
    ObjectStore.fetch(this);
  }
  
  return this.ODITheHashCode;
}

private int ODIComputeHashCode() {
  return HashPersistent.getNextHashCode();
}

/**
 * Slots 1 to 4 follow the field order in FormaTrocoClassInfo, with the hash first and tipoTroco
 * last; both must change together.
 */
public void initializeContents(GenericObject odiObject) {
  ClassInfo ci = myOdiClassInfoInstance;
  this.ODITheHashCode = odiObject.getIntField(1, ci);
  this.formaTroco = (FormasRecebimento) odiObject.getClassField(2, ci);
  this.valorMaximo = (CSIBigDecimal) odiObject.getClassField(3, ci);
  this.tipoTroco = odiObject.getIntField(4, ci);
}

public void flushContents(GenericObject odiObject) {
  ClassInfo ci = myOdiClassInfoInstance;
  odiObject.setIntField(1, this.ODITheHashCode, ci);
  odiObject.setClassField(2, this.formaTroco, ci);
  odiObject.setClassField(3, this.valorMaximo, ci);
  odiObject.setIntField(4, this.tipoTroco, ci);
}

/**
 * Resets every field to its default, including the hash.
 */
public void clearContents() {
  this.ODITheHashCode = 0;
  this.formaTroco = null;
  this.valorMaximo = null;
  this.tipoTroco = 0;
}

/**
 * Used by FormaTrocoClassInfo.create; the fields stay empty until initializeContents fills them.
 */
public FormaTroco(ClassInfo ci) {}
}
