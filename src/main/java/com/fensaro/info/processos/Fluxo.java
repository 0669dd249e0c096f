/*
 * Abstract base for the nodes of a process flow, stored in the ODI object store and chained into a
 * singly linked list through proxFluxo, each node keyed by its codigo. Instead of inheriting
 * persistence, it implements IPersistent itself. It keeps the store reference, a state byte that
 * every accessor checks, and a hash code that is saved as a field so it stays the same across
 * loads. The store drives loading, saving and clearing through the three contents methods, which
 * use field ids 1 to 3.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 *  Raiz do fluxo de um processo de negócios
 *
 *
 */
public abstract class  Fluxo implements Persistente,  IPersistent
{
    /**
     *  Código do fluxo
     */
    private String codigo;
    /**
     * Próximo fluxo encadeado
     */
    private Fluxo proxFluxo;
    /**
     * Construtor...
     */
    public Fluxo()
    {
        super();
    }
    /**
     * Construtor...
     * @param newCodigo
     * @param newProxFluxo
     */
    public Fluxo(String newCodigo, Fluxo newProxFluxo)
    {
        // The state byte is still 0 here, so neither setter calls ObjectStore.dirty, and ODIref is
        // still null.
        this.setCodigo(newCodigo);
        this.setProxFluxo (newProxFluxo);
    }
	/**
	 *  @return Chave do fluxo, formada pelo código
	 */
	public Chave getChave()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
	    // Reads codigo directly after the fetch; a null codigo is passed to ChaveString as it is.
	    return (Chave)new ChaveString(this.codigo);
	}
	/**
	 *  @return String Chave
	 */
	public String getChaveString()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return new ChaveString(this.codigo).toString();
	}
	/**
     * @return Returns the codigo.
     */
    public String getCodigo()
    {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return codigo;
    }
    /**
     * @return Returns the proxFluxo.
     */
    public Fluxo getProxFluxo()
    {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
    	return proxFluxo;
    }
    /**
     * @param codigo The codigo to set.
     */
    public void setCodigo(String codigo)
    {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.codigo = codigo;
    }
    /**
     * @param proxFluxo The proxFluxo to set.
     */
    public void setProxFluxo(Fluxo proxFluxo)
    {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.proxFluxo = proxFluxo;
    }
	/**
	 * Carrega este fluxo e os fluxos seguintes.
	 * @see com.fensaro.info.tiposGerais.Persistente#touch()
	 */
	public void touch() {
		// Getting codigo forces a fetch of this node, and the call then recurses into the next
		// node, so the whole chain gets loaded. The chain must have no cycle, since nothing stops
		// the recursion, and each node adds one stack frame.
		this.getCodigo();
		if (this.getProxFluxo() != null)
			this.getProxFluxo().touch();
	}
	        /**
     * Métodos do ODI...
     **/

        private int     ODITheHashCode = HashPersistent.getNextHashCode();
        private transient ObjectReference ODIref;
        /**
         * Read directly by the accessors: a negative value means the fields must be fetched, and
         * bit 2 means writes must mark the object dirty. Being transient, Java serialization skips
         * it.
         */
        public transient byte ODIObjectState;

        public ObjectReference ODIgetRef()
        {
                return ODIref;
        }

        public void ODIsetRef(ObjectReference theRef)
        {
                ODIref = theRef;
        }

        public byte ODIgetState()
        {
                return ODIObjectState;
        }

        public void ODIsetState(byte state)
        {
                ODIObjectState = state;
        }

    protected synchronized Object clone()
            throws CloneNotSupportedException
    {
            // Fetched first so the copy starts from loaded field values.
            if (ODIObjectState < 0) ObjectStore.fetch(this);

            Fluxo x = (Fluxo)super.clone();

            // Empty elements of the new object in preparation to be used as a new object
            x.ODITheHashCode = x.ODIComputeHashCode();
            // A freshly drawn hash code and a cleared reference keep the copy from sharing the
            // original's hash code and store reference.
            x.ODIref = null;
            x.ODIObjectState = 0;  // transient + transact only

            return (Object)x;
    }

    public int hashCode()
    {
            // Fetches first because the hash code is itself a persisted field. It was drawn from
            // HashPersistent at construction, so it does not follow codigo and stays fixed when
            // codigo changes.
            if (ODIObjectState < 0) ObjectStore.fetch(this);

            return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
            return HashPersistent.getNextHashCode();
    }

        // Field ids....
        final static int Fluxo_ODITheHashCode = 1;
        /**
         * Ids 1, 2 and 3 select the hash code, codigo and proxFluxo, and initializeContents and
         * flushContents must agree on each id.
         */
        final static int Fluxo_codigo = 2;
        final static int Fluxo_proxFluxo = 3;

    /**
     *  Field Descriptor...
     */
    static ClassInfo myOdiClassInfoInstance =
            ClassInfo.get("com.fensaro.info.processos.Fluxo");

    /**
     * Construtor para uso do ODI...
     **/
    public Fluxo(ClassInfo ignore)
    {
    }

    public void initializeContents(GenericObject object)
    {
                // No super call follows, since Fluxo extends Object directly and holds all
                // persisted state at this level.
                ODITheHashCode = object.getIntField(Fluxo_ODITheHashCode,
                        myOdiClassInfoInstance);
                                codigo = object.getStringField(Fluxo_codigo,
                        myOdiClassInfoInstance);
                                proxFluxo = (Fluxo)object.getClassField(
                                        Fluxo_proxFluxo,
                                        myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject object)
    {
                object.setIntField(Fluxo_ODITheHashCode,
                        ODITheHashCode,
                        myOdiClassInfoInstance);
                object.setStringField(Fluxo_codigo,
                        codigo,
                        myOdiClassInfoInstance);
                object.setClassField(Fluxo_proxFluxo,
                        proxFluxo,
                        myOdiClassInfoInstance);
    }

    public void clearContents()
    {
            // Resets every persisted field, the hash code included, to its default value.
            ODITheHashCode = 0;
                        codigo = null;
                        proxFluxo = null;
    }

}
