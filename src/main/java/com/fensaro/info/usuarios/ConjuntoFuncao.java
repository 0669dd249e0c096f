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
 * Persistent wrapper over a Conjunto of Funcao entries, with lazy loading of the fields on each
 * access.
 */
public class ConjuntoFuncao
	implements java.io.Serializable, com.odi.IPersistent 
{
    
    /**
     * Hash assigned once and persisted, keeping it constant across database loads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    private Conjunto colecao;

    public ConjuntoFuncao() {
	colecao = new Colecao();
	
	colecao = new Colecao();
    }

    /**
     * Throws ExcecaoConjuntoInvalido on null; otherwise keeps the caller's set itself.
     */
    public ConjuntoFuncao(Conjunto c) throws ExcecaoConjuntoInvalido{
	colecao = new Colecao();

	if (c == null)
            throw new ExcecaoConjuntoInvalido();

        colecao = c;
    }

    /**
     * Builds a new Colecao from the elements of c; the Funcao objects themselves are shared, not
     * copied. A null c throws NullPointerException.
     */
    public ConjuntoFuncao(ConjuntoFuncao c) {
	colecao = new Colecao();
	colecao = new Colecao();

	// A null enumeration leaves the copy empty.
	if (c.elementos() != null) {
            Enumeration e = c.elementos();
            while (e.hasMoreElements()) {
		try {
                    Object obj = e.nextElement();
                    // Null entries are skipped, and duplicates raise ExcecaoObjetoJaExistente,
                    // which is ignored so the copy keeps only the first.
                    if (obj != null)
                        this.inclui((Funcao)obj);
                } catch (ExcecaoObjetoJaExistente enext) { }
            }
        }

    }

    public Funcao busca(Chave c) throws ExcecaoObjetoInexistente {
        // Negative state means hollow: colecao stays null until the fetch.
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	return (Funcao)colecao.busca(c);
    }

    public Enumeration chaves() {
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	// Needs colecao to be a Colecao; other Conjunto types fail the cast.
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
     * Compares the inner sets only; hashCode is per instance, so equal objects can hash
     * differently.
     */
    public boolean equals(Object obj){
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	if (obj instanceof ConjuntoFuncao) {
            ConjuntoFuncao c = (ConjuntoFuncao)obj;
            // The argument is fetched as well before its colecao is read.
            if ( c.ODIObjectState < 0 )
	        com.odi.ObjectStore.fetch(c);
	    return colecao.equals(c.colecao);
        }
	else
            return false;
    }

    public void inclui(Funcao f)throws ExcecaoObjetoJaExistente{
        if ( ODIObjectState < 0 )
	    com.odi.ObjectStore.fetch(this);
	colecao.inclui(f);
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
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.ConjuntoFuncao");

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

        // The copy shares colecao with the original after super.clone.
        ConjuntoFuncao cobj = (ConjuntoFuncao)super.clone();
     
        // Give the copy a new hash code and clear its database reference and state
        cobj.ODITheHashCode = cobj.ODIComputeHashCode();
        cobj.ODIref = null;
        cobj.ODIObjectState = 0;
        return cobj;
    }

    /**
     * A hollow object holds hash 0, so the fetch is required first.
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
     * Numbers 1 and 2 track the field order in ConjuntoFuncaoClassInfo.
     */
    public void initializeContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        ODITheHashCode = o.getIntField(1, myClass);
                
        colecao = (Conjunto)o.getInterfaceField(2, myClass);
    }

    /**
     * Must use the same numbering as initializeContents.
     */
    public void flushContents(com.odi.GenericObject o)
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        o.setIntField(1, ODITheHashCode, myClass);
                
        o.setInterfaceField(2, colecao, myClass);
    }

    /**
     * Nulls the fields; later reads rely on a fetch to reload them.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        
        colecao = null;
    }

    // Used by the class info to create an instance whose fields are loaded later
    public ConjuntoFuncao(ClassInfo classinfoinstance)
    {
    }
}
