/*
 * Extends DetalheJornal with a batch entry number, the key of the entry's object, and boolean,
 * long and Object attribute arrays, all persisted through com.odi. Its own fields use positions 1
 * to 5 of DetalheJornalLoteClassInfo. initializeContents, flushContents and clearContents handle
 * those fields first and then call the superclass, which handles its three fields against its own
 * class info. Unlike the inherited setters, the setters here accept null or blank values.
 */
package com.fensaro.info.transacoes.jornal.lote;

import com.fensaro.info.transacoes.jornal.DetalheJornal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Classe que representa os eventos gerados durante um processamento batch (execução dae Lote)
 */
public class DetalheJornalLote extends DetalheJornal {
	
	private static final long serialVersionUID = 4120716631164680736L;

	private String numeroEntradaLote;
	private String chaveObjetoEntradaLote;
	private boolean [] atributosBooleanos;
	private long [] atributosLong;
	private Object [] atributosObject;
	
// construtor
public DetalheJornalLote(String codigoDetalhe, String detalhe, String numeroLote) throws ExcecaoStringInvalido {
	// The superclass setters validate both strings first; if they throw ExcecaoStringInvalido,
	// numeroEntradaLote is never set.
	super(codigoDetalhe, detalhe);
	setNumeroEntradaLote(numeroLote);
	inicializaAtributosObject();
}

  public java.lang.String getNumeroEntradaLote()
  {
	  if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	  return numeroEntradaLote;
  }

  public void setNumeroEntradaLote(java.lang.String numeroLote)
  {
	  // Only the dirty check runs here, with no fetch before the write.
	  if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	  numeroEntradaLote = numeroLote;   
  }

  public String getChaveObjetoEntradaLote()
  {
	  if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	  return chaveObjetoEntradaLote;
  }

  public void setChaveObjetoEntradaLote(String newChaveObjetoEntradaLote)
  {
	  if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	  chaveObjetoEntradaLote = newChaveObjetoEntradaLote;   
  }
  
  /**
   * Only atributosObject is reset here; the boolean and long arrays keep their default null until
   * loaded.
   */
  private void inicializaAtributosObject()
  {
	  if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	  atributosObject = null;
  }
  
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote");
  public void initializeContents(com.odi.GenericObject go)
  {
	  // Positions are resolved against this class's info rather than DetalheJornal's, so both
	  // classes can number their fields from 1.
	  com.odi.ClassInfo oci = myOdiClassInfoInstance;
	  this.numeroEntradaLote = go.getStringField(1, oci);
	  this.chaveObjetoEntradaLote = go.getStringField(2, oci);

	  // The casts must match the array types declared in DetalheJornalLoteClassInfo, or they throw
	  // ClassCastException.
	  this.atributosBooleanos = (boolean[]) go.getArrayField(3, oci);
	  this.atributosLong = (long[]) go.getArrayField(4, oci);
	  this.atributosObject = (Object[]) go.getArrayField(5, oci);
	  
	  super.initializeContents(go);
  }

  public void flushContents(com.odi.GenericObject go)
  {
	  com.odi.ClassInfo oci = myOdiClassInfoInstance;
	  
	  go.setStringField(1, this.numeroEntradaLote, oci);
	  go.setStringField(2, this.chaveObjetoEntradaLote, oci);
	  
	  go.setArrayField(3, this.atributosBooleanos, oci);
	  go.setArrayField(4, this.atributosLong, oci);
	  go.setArrayField(5, this.atributosObject, oci);

	  super.flushContents(go);
  }
  public void clearContents()
  {
	  this.numeroEntradaLote = null;
	  this.chaveObjetoEntradaLote = null;
	  
	  this.atributosBooleanos = null;
	  this.atributosLong = null;
	  this.atributosObject = null;
	  
	  super.clearContents();
  }

  /* Construtor usado pelo ClassInfo para criar instancias persistentes. */
  public DetalheJornalLote(com.odi.ClassInfo dummy) {
	  // Runs the superclass's empty constructor, so no validation happens; the fields are filled
	  // later by initializeContents.
	  super(dummy);
  }
}
