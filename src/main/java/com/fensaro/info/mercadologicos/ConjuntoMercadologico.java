package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Persistent set of Mercadologico entries; every accessor fetches a hollow instance from
 * ObjectStore before touching colecao.
 */
public class ConjuntoMercadologico implements java.io.Serializable , com.odi.IPersistent  {
    private Conjunto colecao;

    /**
     * Taken from HashPersistent at construction and persisted, so hashCode does not depend on
     * contents and is kept across reloads.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    public ConjuntoMercadologico() {
        super();
        colecao = new Colecao();
        colecao = new Colecao();
    }

	/**
	 * Copies the elements into a fresh Colecao, so later changes to either set do not affect the
	 * other; the elements themselves are shared.
	 */
	public ConjuntoMercadologico(ConjuntoMercadologico conjunto) {
		super();
		colecao = new Colecao();
		Enumeration enumeration = conjunto.elementos();
		while (enumeration.hasMoreElements()) {
            try
            {
                // Throws ClassCastException if the source holds anything other than Mercadologico.
                Mercadologico m = (Mercadologico)enumeration.nextElement();
                inclui(m);
            }
            catch(ExcecaoObjetoJaExistente erro)
            {
                // duplicate elements are skipped
            }
		}
	}

    /**
     * Rejects null with ExcecaoConjuntoInvalido; the given set is shared, not copied.
     */
    public ConjuntoMercadologico(Conjunto conjunto)  throws ExcecaoConjuntoInvalido {
        super();
        colecao = new Colecao();
        if(conjunto == null) {
        	throw new ExcecaoConjuntoInvalido();
        }
        colecao = conjunto;
    }

    public Mercadologico busca(Chave chave) throws ExcecaoObjetoInexistente {
        // A negative state marks a hollow instance whose colecao is still unloaded.
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        Object result= colecao.busca(chave);
        return (Mercadologico) result;
    }

    public boolean consulta(Chave chave) {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        return colecao.consulta(chave);
    }

    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        colecao.deleta(chave);
    }

    public java.util.Enumeration elementos() {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        return colecao.elementos();
    }

    public boolean equals(Object obj) {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        // Equality depends on set contents, while hashCode comes from a per-object counter, so
        // equal sets normally have different hashes.
        if(obj instanceof ConjuntoMercadologico) {
            ConjuntoMercadologico temp = (ConjuntoMercadologico)obj;
            Conjunto colecao = this.colecao;
            // The other set may also be hollow and must be fetched before its colecao is read.
            if( temp.ODIgetState() < 0 ) {
                com.odi.ObjectStore.fetch( temp );
            }
        
            return colecao.equals(temp.colecao);
        }
        return false;
    }

    public void inclui(Mercadologico elemento) throws ExcecaoObjetoJaExistente {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        // Adding an existing key throws ExcecaoObjetoJaExistente from the underlying set.
        colecao.inclui(elemento);
    }

    public int tamanho() {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        return colecao.tamanho();
    }
    public void touch() {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        colecao.touch();
    }

    public boolean vazio() {
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch( this );
        };
        return colecao.vazio();
    }

    /**
     * Transient runtime links to the object store; they are not part of the serialized form.
     */
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    
    public com.odi.imp.ObjectReference ODIgetRef() {    
        return ODIref;
    }
    
    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }
    /**
    * Returns the state of the object in the ODI object cache.
    * A negative state marks a 'Hollow' object, i.e. a stub that must be fetched first.
    */
    public byte ODIgetState() {return ODIObjectState;}
    
    /**
    * Set the state of the object.
    */      
    public void ODIsetState(byte s) {ODIObjectState = s;}

    /**
    * IPersistent method - makes a copy of the object with a new hash code, no reference and state 0.
    */
    protected synchronized Object clone () throws CloneNotSupportedException {
        // A hollow object must be fetched before it is copied.
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch(this);
        };
            
        // The shallow clone shares colecao with the original; only the hash, reference and state
        // are reset.
        ConjuntoMercadologico theClone = (ConjuntoMercadologico) super.clone();
        
        // set the hashcode of the clone
        theClone.ODITheHashCode = theClone.ODIComputeHashCode();
        
        theClone.ODIref = null;
        theClone.ODIObjectState = 0;
        return theClone;
    }

    /**
    * IPersistent method - this method returns the object's hash value 
    */
    public int hashCode() {
        // A hollow object must be fetched before its hash code is read.
        if(ODIgetState() < 0) {
            com.odi.ObjectStore.fetch(this);
        };

        return ODITheHashCode;
    }
    
    /**
    * Returns a new hash value for this object.
    */
    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    /**
    * Loads the fields of the object from its generic wrapper.
    * @param    gob    the generic wrapper of the object
    */
    public void initializeContents(com.odi.GenericObject gob) {
        com.odi.ClassInfo ci = myOdiClassInfoInstance;
        
        // Indexes 1 and 2 must match the order in ConjuntoMercadologicoClassInfo.fields.
        ODITheHashCode =  gob.getIntField( 1 , ci);
        
        colecao = (Conjunto) gob.getInterfaceField(2 , ci);
        
    }

    /**
    * Writes the fields of the object into its generic wrapper.
    * @param    gob    the generic wrapper of the object
    */
    public void flushContents(com.odi.GenericObject gob) {
        com.odi.ClassInfo ci = myOdiClassInfoInstance;
        
        gob.setIntField( 1 , ODITheHashCode, ci );
        
        gob.setInterfaceField( 2 , colecao , ci  );
        
    }

    /**
    * Clears the Java fields of the object.
    */
    public void clearContents() {
        // After clearing, the object is unusable until initializeContents loads it again.
        ODITheHashCode = 0;
        
        colecao = null;
        
    }

    /**
    * Constructor used by the ClassInfo of this class to create an instance.
    * @param    ci        the classInfo instance for the class
    */
    public ConjuntoMercadologico(com.odi.ClassInfo ci) {
    }

    /**
    * ClassInfo singleton of this class, used when reading and writing its fields.
    */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.mercadologicos.ConjuntoMercadologico") ;
}
