package com.fensaro.info.opcoesMenu;

import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Classe inicial para os tipos de acoes que um evento poder chamar.
 */

public abstract class EventoAcao
	implements Persistente, IPersistent {
	public EventoAcao()
	{
		
	}
	/**
	 * Empty constructor used internally by the ODI product.
	 */
	public EventoAcao(ClassInfo info)
	{
		
	}
	/**
	 * Event actions have no key of their own; callers must accept null here and from
	 * getChaveString.
	 */
	public Chave getChave() {
		return null;
	}
	public String getChaveString() {
		return null;
	}
	/**
	 * Returns operacaoTelaSP.
	 * @return String
	 */
	public String getOperacaoTelaSP()
	{
		// Returns an empty string, not null, so callers can use the result without a null check.
		return "";
	}
	
	/**
	 * Faz com que o evento seja chamado.
	 * @param Parame
	 */
	abstract public void play(IntParametrosClienteGeral Parame);
	
	/**
	 * Faz com que o evento seja chamado.
	 * @param Parame
	 */
	public void play(IntParametrosClienteGeral Parame, ConjuntoEventos conjuntoEventos) {
	}

	/**
	 * Faz com que o evento seja chamado através de uma interface
	 * 
	 * @param Parame
	 */
	public void play(
		IntParametrosClienteGeral Parame,
		ConjuntoEventos conjuntoEventos,
		InterfaceEvento frameParent,
		int tipoOperacao) {
	}
  /*
	 * The reference wrapper (which handles swizzling for this instance)
	 *
	 * @see com.odi.IPersistent
	 */
	private transient ObjectReference ODIref;
	/*
	 * The persistence/dirty states (Java has no struct's)
	 *
	 * @see com.odi.IPersistent
	 */
	public transient byte ODIObjectState;
	/*
	 * Returns the reference wrapper
	 *
	 * @see com.odi.IPersistent
	 */
	public ObjectReference ODIgetRef() 
	{
		return ODIref;
	}
	/*
	 * Sets the reference wrapper
	 *
	 * @see com.odi.IPersistent
	 */
	public void ODIsetRef(ObjectReference reference)
	{
		ODIref = reference;
	}
	/*
	 * Returns the persistence state
	 *
	 * @see com.odi.IPersistent
	 */
	public byte ODIgetState() 
	{
		return ODIObjectState;
	}
	/*
	 * Sets the persistence state
	 *
	 * @see com.odi.IPersistent
	 */
	public void ODIsetState(byte state) 
	{
		ODIObjectState = state;
	}
	/**
	 * Creates and returns a copy of this object.  This method is used to
	 * express a <pre>Distinct Instances</pre> relationship between an object
	 * in the database and an object in memory.
	 *
	 * @return A clone of this object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		// Only a deserialized instance needs to be fetched before cloning. 
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// The clone gets a new hash code, loses its store reference and starts at state 0, so it
		// is a separate in-memory instance that no database object is tied to.
		EventoAcao clone = (EventoAcao)super.clone();
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
		return clone;
	}
	/** 
	 *  Encapsulates the java.lang.Object.hashCode() method.  When serialized instances
	 *  of this class do not use this code and instead compute their own because the
	 *  instances of this class are deserialized before the hashocode is computed.
	 *  @return the Object's hashocde.
	 *  
	 *  @see: java.lang.Object
	 */
	public int hashCode()
	{
		// Only a deserialized instance needs to be fetched before the hash code is recomputed.
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// The hash code is a stored field, not derived from content, so it stays the same across
		// loads but two equal-looking instances can differ.
		return ODITheHashCode;
	}
	
	/** 
	 *  The static value serialized with serialized instances of this class.  This code
	 *  is recomputed because instances of this class are deserialized before the hashocode
	 *  is computed.
	 * 
	 *  @see: IPersistent.hashCode()
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 *  Encapsulates the java.lang.Object.hashCode() method.  This method is used to set
	 *  the serializable hash code field.
	 *  @return the Object's hashcode.
	 *  
	 *  @see: java.lang.Object
	 */
	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}
	
	/**
	 *  Containers of this object call this method to initialize their data.
	 *  @param container fetched data
	 *  @see: flushContents
	 *  @see: clearContents
	 */
	public void initializeContents( GenericObject container ) 
	{
		final ClassInfo myClass = myOdiClassInfoInstance;
		// Restores the stored hash code so hashCode stays the same after the object is fetched
		// again.
		ODITheHashCode = container.getIntField(1, myClass);
	}
	
	static ClassInfo myOdiClassInfoInstance;
	static 
	{
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesMenu.EventoAcao");
	}
	/**
	 * This method is called to propagate the object's data to the {@link GenericObject} provided.
	 * @param genericObj the GenericObject supporting this object.
	 */
	public void flushContents(GenericObject genericObj) 
	{
		final ClassInfo myClass = myOdiClassInfoInstance;
		// Field 1 is the only descriptor in EventoAcaoClassInfo; the stored hash code must use
		// this index.
		genericObj.setIntField(1, ODITheHashCode, myClass);
	}
	/**
	 *  Containers of this object call this method to clear its contents.
	 *  @see: initializeContents
	 *  @see: flushContents
	 */
	public void clearContents()
	{
		// After clearing, hashCode returns 0 until the object is fetched again.
		ODITheHashCode = 0;
	}
}
