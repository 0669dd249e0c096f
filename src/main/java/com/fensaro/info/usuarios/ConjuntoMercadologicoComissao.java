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
 * Persistent wrapper over a Conjunto of MercadologicoComissao entries; every public method fetches
 * when hollow.
 */
public class ConjuntoMercadologicoComissao
	implements java.io.Serializable, com.odi.IPersistent 
{
    /**
     * Hash set at construction and persisted, so reloads keep the same value.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    private Conjunto colecao;

    public ConjuntoMercadologicoComissao() {
	colecao = new Colecao();
	
        colecao = new Colecao();
    }

    /**
     * Null is rejected with ExcecaoConjuntoInvalido; a non-null set is kept as given.
     */
    public ConjuntoMercadologicoComissao(Conjunto c) throws ExcecaoConjuntoInvalido{
	colecao = new Colecao();
	
        if (c == null)
            throw new ExcecaoConjuntoInvalido();

        colecao = c;
    }

    /**
     * Copies the entries of m into a new Colecao, sharing the entry objects. Unlike
     * ConjuntoFuncao, a null enumeration here throws NullPointerException.
     */
    public ConjuntoMercadologicoComissao(ConjuntoMercadologicoComissao m) {
        colecao = new Colecao();
	Enumeration enumGrupos = m.elementos();
	MercadologicoComissao mercadologicoComissao;
	while (enumGrupos.hasMoreElements()) {
            try {
                // Each element must be a MercadologicoComissao, or the cast throws
                // ClassCastException.
                mercadologicoComissao = (MercadologicoComissao)enumGrupos.nextElement();
		// Duplicate entries throw ExcecaoObjetoJaExistente, which is swallowed, so the first one
		// wins.
		inclui(mercadologicoComissao);
            }
            catch (ExcecaoObjetoJaExistente e) {
            }
	}
    }

    public MercadologicoComissao busca(Chave c) throws ExcecaoObjetoInexistente {
        // A negative state means colecao has not been loaded and is still null.
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return (MercadologicoComissao)colecao.busca(c);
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
     * Compares inner sets only, while hashCode is the stored per-instance value.
     */
    public boolean equals(Object obj){
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	if (obj instanceof ConjuntoMercadologicoComissao) {
            ConjuntoMercadologicoComissao c = (ConjuntoMercadologicoComissao)obj;
            // The other object is fetched too before its set is compared.
            if ( c.ODIObjectState < 0 )
	        com.odi.ObjectStore.fetch(c);
	    return colecao.equals(c.colecao);
        } else
            return false;
    }

    public void inclui(MercadologicoComissao mc)throws ExcecaoObjetoJaExistente{
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	colecao.inclui(mc);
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
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.ConjuntoMercadologicoComissao");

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

        // The shallow copy shares colecao until one side replaces it.
        ConjuntoMercadologicoComissao cobj = (ConjuntoMercadologicoComissao)super.clone();
     
        // Give the copy a new hash code and clear its database reference and state
        cobj.ODITheHashCode = cobj.ODIComputeHashCode();
        cobj.ODIref = null;
        cobj.ODIObjectState = 0;
        return cobj;
    }

    /**
     * Returns the persisted hash; it is 0 while hollow, hence the fetch.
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
     * Field 1 is the hash and field 2 the set, in the order the matching ClassInfo declares.
     */
    public void initializeContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        ODITheHashCode = o.getIntField(1, myClass);
                
        colecao = (Conjunto)o.getInterfaceField(2, myClass);
    }

    /**
     * Writes the fields in the same numbering initializeContents reads.
     */
    public void flushContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        o.setIntField(1, ODITheHashCode, myClass);
                
        o.setInterfaceField(2, colecao, myClass);
    }

    /**
     * Leaves the object hollow until the next fetch.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        
        colecao = null;
    }

    // Used by the class info to create an instance whose fields are loaded later
    public ConjuntoMercadologicoComissao(ClassInfo classinfoinstance)
    {
    }
}
