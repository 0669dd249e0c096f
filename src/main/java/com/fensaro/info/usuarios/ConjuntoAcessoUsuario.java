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
 * Persistent wrapper over a Conjunto of AcessoUsuario entries; each public method fetches the
 * fields first when hollow.
 */
public class ConjuntoAcessoUsuario
	implements java.io.Serializable, com.odi.IPersistent 
{
    /**
     * Hash fixed at construction and stored with the object, so it stays the same after reloads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    private Conjunto colecao;

    public ConjuntoAcessoUsuario() {
	colecao = new Colecao();
	
	colecao = new Colecao();
    }

    /**
     * Null input throws ExcecaoConjuntoInvalido; the given set is used directly, not copied.
     */
    public ConjuntoAcessoUsuario(Conjunto c) throws ExcecaoConjuntoInvalido{
	colecao = new Colecao();

	if (c == null)
            throw new ExcecaoConjuntoInvalido();

        colecao = c;
    }

    public AcessoUsuario busca(Chave c) throws ExcecaoObjetoInexistente {
        // A negative state marks a hollow object whose colecao is still null until fetched.
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return (AcessoUsuario)colecao.busca(c);
    }

    public Enumeration chaves() {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	// Works only when colecao is a Colecao; any other Conjunto implementation causes
	// ClassCastException.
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
     * Equal wrappers have equal inner sets, but hashCode is per instance, so equal objects do not
     * share a hash.
     */
    public boolean equals(Object obj){
	if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
        if (obj instanceof ConjuntoAcessoUsuario) {
            ConjuntoAcessoUsuario c = (ConjuntoAcessoUsuario)obj;
            // The compared object is fetched too, since its colecao may not be loaded.
            if ( c.ODIObjectState < 0 )
	        com.odi.ObjectStore.fetch(c);
	    return colecao.equals(c.colecao);
        } else
            return false;
    }

    public void inclui(AcessoUsuario au)throws ExcecaoObjetoJaExistente{
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	colecao.inclui(au);
    }

    public int tamanho(){
	if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return colecao.tamanho();
    }

    public void touch() {
	if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	colecao.touch();
    }

    public boolean vazio(){
	if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return colecao.vazio();
    }
    /* -- Object Database specific code -- */
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.ConjuntoAcessoUsuario");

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
        if (ODIObjectState < 0) 
	    ObjectStore.fetch(this);

        // The shallow clone leaves the copy sharing colecao with the source.
        ConjuntoAcessoUsuario cobj = (ConjuntoAcessoUsuario)super.clone();
     
        // Give the copy a new hash code and clear its database reference and state
        cobj.ODITheHashCode = cobj.ODIComputeHashCode();
        cobj.ODIref = null;
        cobj.ODIObjectState = 0;
        return cobj;
    }

    /**
     * The stored hash is 0 while hollow, so fetching must come before returning it.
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
     * Index 1 is the hash and 2 the set, matching ConjuntoAcessoUsuarioClassInfo's field order.
     */
    public void initializeContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        ODITheHashCode = o.getIntField(1, myClass);
                
        colecao = (Conjunto)o.getInterfaceField(2, myClass);
    }

    /**
     * Mirrors initializeContents; both must keep the same numbering.
     */
    public void flushContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        o.setIntField(1, ODITheHashCode, myClass);
                
        o.setInterfaceField(2, colecao, myClass);
    }

    /**
     * After clearing, methods depend on a fetch to restore colecao.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        
        colecao = null;
    }

    // Used by the class info to create an instance whose fields are loaded later
    public ConjuntoAcessoUsuario(ClassInfo classinfoinstance)
    {
    }
}
