package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

/**
 * Persistent wrapper over a Conjunto of AcessoFuncao entries; every public method loads the fields
 * first when the object is still hollow.
 */
public class ConjuntoAcessoFuncao
	implements java.io.Serializable, com.odi.IPersistent 
{
    
    /**
     * Identity hash taken once at construction and stored with the object, so hashCode stays
     * stable across loads from the database.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    private Conjunto colecao;

    public ConjuntoAcessoFuncao() {
	colecao = new Colecao();
	
	colecao = new Colecao();
    }

    /**
     * A null set is rejected with ExcecaoConjuntoInvalido; the given set is kept as is, not
     * copied.
     */
    public ConjuntoAcessoFuncao(Conjunto c) throws ExcecaoConjuntoInvalido {
	colecao = new Colecao();

        if (c == null)
            throw new ExcecaoConjuntoInvalido();

        colecao = c;
    }

    public AcessoFuncao busca(Chave c) throws ExcecaoObjetoInexistente {
        // A negative state means colecao has not been loaded yet; reading it before the fetch
        // would see null.
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return (AcessoFuncao)colecao.busca(c);
    }

    public Enumeration chaves() {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	// The cast assumes colecao is a Colecao; a set of another Conjunto type passed to the
	// constructor makes this throw ClassCastException.
	return ((Colecao)colecao).chaves();
    }

    public boolean consulta(Chave c) {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return colecao.consulta(c);
    }

    public void deleta(Chave c) throws ExcecaoObjetoInexistente {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	colecao.deleta(c);
    }

    public Enumeration elementos() {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return colecao.elementos();
    }

    /**
     * Equality compares only the inner sets, while hashCode returns the stored identity hash, so
     * two equal wrappers normally hash differently.
     */
    public boolean equals(Object obj){
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	if (obj instanceof ConjuntoAcessoFuncao) {
            ConjuntoAcessoFuncao c = (ConjuntoAcessoFuncao)obj;
            // The other object may also be hollow, so it is fetched before its colecao is read.
            if ( c.ODIObjectState < 0 )
	        com.odi.ObjectStore.fetch(c);
	    return colecao.equals(c.colecao);
        }
	else
            return false;
    }

    public void inclui(AcessoFuncao af) throws ExcecaoObjetoJaExistente {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	colecao.inclui(af);
    }

    public int tamanho() {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return colecao.tamanho();
    }

    public void touch() {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	colecao.touch();
    }

    public boolean vazio() {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return colecao.vazio();
    }

    /* -- Object Database specific code -- */
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.ConjuntoAcessoFuncao");

    /* Returns the ODI reference to this object (or null) */
    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }

    /* Sets the ODI reference for this object */
    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }

    /* Returns the ODI state of this object; a negative state means
       the fields must be fetched before use */
    public byte ODIgetState() {
        return ODIObjectState;
    }

    /* Sets the ODI state of this object */
    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }

    /* Copies this object with a new hash code and without database identity. */
    protected synchronized Object clone() throws CloneNotSupportedException
    {
        // If we're hollow, go grab our fields so we can be cloned
        if (ODIObjectState < 0) ObjectStore.fetch(this);

        // After super.clone the copy shares the same colecao instance with this object.
        ConjuntoAcessoFuncao cobj = (ConjuntoAcessoFuncao)super.clone();
     
        // Give the copy a new hash code and clear its database reference and state
        cobj.ODITheHashCode = cobj.ODIComputeHashCode();
        cobj.ODIref = null;
        cobj.ODIObjectState = 0;
        return cobj;
    }

    /**
     * Returns the stored hash, which is cleared to 0 while hollow, so the fetch must come first.
     */
    public int hashCode()
    {
        // We need to fault in our instance variables so that our original
        // hash code is available.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    /**
     * Field numbers 1 and 2 follow the order of the fields array in ConjuntoAcessoFuncaoClassInfo;
     * reordering either breaks loading.
     */
    public void initializeContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        ODITheHashCode = o.getIntField(1, myClass);
                
        colecao = (Conjunto)o.getInterfaceField(2, myClass);
    }

    /**
     * Writes the fields with the same numbering that initializeContents reads.
     */
    public void flushContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        o.setIntField(1, ODITheHashCode, myClass);
                
        o.setInterfaceField(2, colecao, myClass);
    }

    /**
     * Leaves the object hollow; callers must fetch again before any method reads colecao.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        
        colecao = null;
    }

    // Used by the class info to create an instance whose fields are loaded later
    public ConjuntoAcessoFuncao(ClassInfo classinfoinstance)
    {
    }
}
