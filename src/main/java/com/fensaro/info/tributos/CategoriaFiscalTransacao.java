/*
 * Base of the transaction tax categories: holds a code and a tax type, compares two categories by
 * both, and derives its key as a ChaveString of the code. Each getter and setter fetches the
 * object from the ODI ObjectStore when its state byte is negative, and setTipo marks it dirty
 * before writing when state bit 2 is set. The hash code is a stored number, not computed from the
 * fields, and it travels with codigo and tipo through initializeContents and flushContents.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Duas categorias sao iguais, quando possuem o mesmo codigo e o mesmo tipo.
 */
public abstract class CategoriaFiscalTransacao implements Serializable, Persistente, IPersistent {
	private String	codigo;
	private String	tipo;
	private static final String MENSAGEM = "TB04";

	public static final String  MSG_TIPO_INV = "TB23";
	public static final String  MSG_FIG_FISC_INV = "TB24";
 
/**
 * Creates a carrier
 */
public	CategoriaFiscalTransacao(String novoCodigo, String tipo) throws ExcecaoStringInvalido {
	// verifica
	if (novoCodigo == null)
		throw new ExcecaoStringInvalido(MENSAGEM);
	// Only a null code is rejected; it is assigned without a dirty mark, unlike tipo, which goes
	// through setTipo.
	codigo=novoCodigo;
	setTipo(tipo);
}

/** Creates a backup
 * @return com.fensaro.info.tributos.CategoriaFiscalTransacao
 */
public abstract CategoriaFiscalTransacao backup();

/**
 * Checks for equality
 *
 * duas categorias sao iguais, quando possuem o mesmo codigo e o mesmo tipo.
 */
public boolean equals(Object obj) {
	CategoriaFiscalTransacao	cat;

	// verifica se sao de classes diferentes
	if (!(obj instanceof CategoriaFiscalTransacao))
		// erro
		return false;

	// faz casting
	cat=(CategoriaFiscalTransacao) obj;

	// Procedimentos.compara is applied to both code and type; a match on both makes the categories
	// equal, whatever their concrete subclass.
	if (Procedimentos.compara(getCodigo(),cat.getCodigo())&&
		Procedimentos.compara(getTipo(),cat.getTipo()))
		return true;
	return false;
}

/**
 * Retorna a chave do objeto Persistente.
 * 
 * @return Chave
 */
public com.fensaro.info.tiposGerais.Chave getChave() {
	// A new ChaveString is built from the code on each call.
	return getChaveCat();
}

private Chave getChaveCat() {
	return new ChaveString(this.getCodigo());
}

public String getChaveString() {
	return getChave().toString();
}

public String getCodigo() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	getChaveCat().touch();
	return codigo;
}

public DadoCategoriaFiscalTransacao getDado() {
	DadoCategoriaFiscalTransacao dados = new DadoCategoriaFiscalTransacao();
	// Code and type are copied only when non-null, so absent values leave the data fields unset.
	if(this.getCodigo() != null) {
		DadoString dadoCodigo = new DadoString();
		dadoCodigo.setValor(getCodigo());
		dados.setCodigo(dadoCodigo);
	}
	if(this.getTipo() != null) {
		DadoString dadoTipo = new DadoString();
		dadoTipo.setValor(getTipo());
		dados.setTipo(dadoTipo);
	}
	return dados;
}

public String getTipo() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return tipo;
}

public void setTipo(String tipo) throws ExcecaoStringInvalido{
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// A null tipo, or one that fails these reference comparisons with the listed literals, throws
	// ExcecaoStringInvalido with MSG_TIPO_INV and leaves the field unchanged.
	if ((tipo==null)||
		((tipo!="ICMS")
		 &&(tipo!="ISS")
		 &&(tipo!="IPI")
		 &&(tipo!="COFINS")
		 &&(tipo!="IPMF")
		 &&(tipo!="PIS")))
		 // erro
		 throw new ExcecaoStringInvalido(MSG_TIPO_INV);
	else
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipo = tipo;
	}
}
public void touch( ) {
  getCodigo( );
  getTipo( );
  getChave( );
 }

public void touch( int depth ) {
  // Only depth 1 touches the fields; any other depth does nothing.
  switch( depth ) {
   case 1: {
    touch( );
   } break;
  }
 }

private transient com.odi.imp.ObjectReference ODIref;
/**
 * A negative value means not loaded, so accessors fetch first; when bit 2 is set, writers call
 * ObjectStore.dirty before changing a field.
 */
public transient byte ODIObjectState;

public com.odi.imp.ObjectReference ODIgetRef() {
	return this.ODIref;
}

public void ODIsetRef(final com.odi.imp.ObjectReference ref) {
	this.ODIref = ref;
}

public byte ODIgetState() {
	return this.ODIObjectState;
}

public void ODIsetState(final byte state) {
	this.ODIObjectState = state;
}

protected synchronized Object clone( ) throws CloneNotSupportedException {
    // check to see if this instance has been loaded
    if( 0 > this.ODIObjectState ) // preloaded or empty
        com.odi.ObjectStore.fetch( this );
    // Fetching first makes the copied fields hold loaded values rather than empty ones.
    final CategoriaFiscalTransacao clo =
        (CategoriaFiscalTransacao) super.clone( );

    // The clone gets a new hash code, no store reference and state 0, so it is not bound to the
    // original's stored object.
    clo.ODITheHashCode = clo.ODIComputeHashCode( );
    clo.ODIref = null;
    clo.ODIObjectState = 0;
    return clo;
}

/**
 * Drawn from HashPersistent at construction and replaced by the stored value in
 * initializeContents; hashCode returns it without looking at codigo or tipo.
 */
private int ODITheHashCode = HashPersistent.getNextHashCode( );

public int hashCode( ) {
  if( 0 > this.ODIObjectState ) { // preloaded or empty
   com.odi.ObjectStore.fetch( this );
   return this.ODITheHashCode;
  }
  return this.ODITheHashCode;
 }

private int ODIComputeHashCode( ) {
  return HashPersistent.getNextHashCode( );
 }

public void initializeContents(final com.odi.GenericObject obj) {
  final com.odi.ClassInfo cid = myOdiClassInfoInstance;

  // Indices 1 to 3 follow the order of the fields in CategoriaFiscalTransacaoClassInfo.
  this.ODITheHashCode = obj.getIntField( 1, cid );
  this.codigo = obj.getStringField( 2, cid );
  this.tipo = obj.getStringField( 3, cid );
 }

public void flushContents(final com.odi.GenericObject obj) {
  final com.odi.ClassInfo cid = myOdiClassInfoInstance;

  obj.setIntField( 1, this.ODITheHashCode, cid );
  obj.setStringField( 2, this.codigo, cid );
  obj.setStringField( 3, this.tipo, cid );
 }

public void clearContents( ) {
  this.ODITheHashCode = 0;
  this.codigo = null;
  this.tipo = null;
 }
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalTransacao");

/**
 * Used for instances created by the store; it leaves every field to initializeContents.
 */
public CategoriaFiscalTransacao(final com.odi.ClassInfo cid) { }
}
