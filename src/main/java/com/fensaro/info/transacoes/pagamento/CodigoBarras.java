package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Persistent through the com.odi ObjectStore: every field read or write must first fetch the
 * object when its state is negative, and must mark it dirty before changing it.
 */
public abstract class CodigoBarras implements Serializable, IPersistent {
	/**
	 * The hash code is taken once at creation and stored, so it stays stable across persistence
	 * instead of depending on the contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();


private String segmento;
public static final int TIPO_CODIGO_FEBRABAN = 1;
public static final int TIPO_CODIGO_IPTE  = 2;
public static final int TIPO_CODIGO_SEM_CALCULO_DIGITO  = 9;		
 /**
 * Construtor
 * @param nSegmento - o segmento
 * @exception ExcecaoStringInvalido caso o segmento seja nulo ou inválido
 */
public CodigoBarras(String nSegmento) throws ExcecaoStringInvalido
{
	setSegmento(nSegmento);
}


/**
 * Retorna o segmento
 * @return o segmento
 */
public String getSegmento()
{
	// A negative state means the contents have not been loaded from the store yet.
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return segmento;
}


/**
 * Retorna o tipo do código
 * @return o tipo do código
 */
public abstract int getTipoCodigo();


/**
 * Atualiza o segmento
 * @param novoSeg - o novo segmento
 * @exception ExcecaoStringInvalido caso o novoSeg seja nulo ou inválido
 */
public void setSegmento(String novoSeg) throws ExcecaoStringInvalido
{
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// Only null or segments known to SegmentosFebraban are rejected; the object is marked dirty
	// only once validation has passed.
	if ((novoSeg != null) && (SegmentosFebraban.existeConstante(novoSeg)))
	{
		// marca o objeto persistente como alterado
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		segmento = novoSeg;
	}
	else
		throw new ExcecaoStringInvalido();
}




private int ODIComputeHashCode() { return com.odi.util.HashPersistent.getNextHashCode();}
	protected CodigoBarras() {
}
public int hashCode() {
	if (ODIObjectState < 0)
		com.odi.ObjectStore.fetch( this);
	return ODITheHashCode;
}

/**
 * A clone gets a new hash code and is detached from the store, with no reference and state 0, so
 * it is not treated as the persistent original.
 */
protected synchronized Object clone()  throws CloneNotSupportedException {
    if (ODIObjectState < 0)
        ObjectStore.fetch(this);
    CodigoBarras obj = (CodigoBarras) super.clone();
    obj.ODITheHashCode = obj.ODIComputeHashCode();
    obj.ODIref = null;
    obj.ODIObjectState = 0;
    return (Object) obj;
    }

private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;

public com.odi.imp.ObjectReference ODIgetRef(){return ODIref;}

public void ODIsetRef(com.odi.imp.ObjectReference aRef){ ODIref = aRef; }

/**
 * Resets the fields to their defaults; the hash code becomes 0.
 */
public void clearContents()
{
	ODITheHashCode = 0;
	segmento = null;
}

public byte ODIgetState(){ return ODIObjectState; }

public void ODIsetState( byte state){ ODIObjectState = state; }

  // __________ ClassInfo management ___________
static com.odi.ClassInfo myOdiClassInfoInstance  = com.odi.ClassInfo.get( "com.fensaro.info.transacoes.pagamento.CodigoBarras");

// Constructor to support the ClassInfo machinery

  public CodigoBarras( com.odi.ClassInfo foo) {} 
  
/**
 * Field numbers 1 and 2 must match the order of the fields declared in CodigoBarrasClassInfo.
 */
public void initializeContents(com.odi.GenericObject something)
{
	com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

	ODITheHashCode = something.getIntField( 1,classInfo);
	segmento = something.getStringField( 2,classInfo);
}

/**
 * Writes the fields with the same numbering used when reading them in initializeContents.
 */
public void flushContents(com.odi.GenericObject something)
{
	com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

	something.setIntField( 1, ODITheHashCode,classInfo);
	something.setStringField( 2, segmento,classInfo);
}

}
