/*
 * Keeps numero, dataEmissao, orgaoExpedidor and estadoEmissao as an object the com.odi persistence
 * layer can store. Every getter and setter applies the same fetch-before-read and
 * dirty-before-write checks on ODIObjectState. hashCode returns a number drawn from HashPersistent
 * when the object is built and saved as stored field 1, so it stays the same after the object is
 * written and read back. initializeContents and flushContents move the five fields by the indexes
 * declared in IdentidadeClassInfo.
 */
package com.fensaro.info.identificacoes;

/**
 * Classe que representa a identidade de uma Pessoa fisica
 */
public class Identidade
    implements java.io.Serializable, com.odi.IPersistent
{
    /**
     * Set by a field initializer, so every constructor, the persistence one included, draws a new
     * number; initializeContents replaces it with the stored value.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    private java.lang.String numero;
    private com.fensaro.info.datas.Data dataEmissao;
    private java.lang.String orgaoExpedidor;
    private java.lang.String estadoEmissao;
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.identificacoes.Identidade");
    /**
     * Private, so outside code builds instances only through the numero constructor or the
     * persistence constructor.
     */
    private Identidade()
    {

    }
    /**
     * Create a new Identidade.
     **/
    public Identidade(String newNumeroID)
    {
        // A new object has state 0, so setNumero assigns without touching the store.
        setNumero(newNumeroID);
    }
    /**
     * True only for another Identidade whose numero, dataEmissao, orgaoExpedidor and estadoEmissao
     * all match under Procedimentos.compara; ODITheHashCode plays no part.
     */
    public boolean equals(Object obj)
    {

        boolean retorno = false;

        if (obj instanceof Identidade)
        {
            Identidade id = (Identidade) obj;

            retorno = com.fensaro.util.Procedimentos.compara(getDataEmissao(), id.getDataEmissao())
                && com.fensaro.util.Procedimentos.compara(getEstadoEmissao(), id.getEstadoEmissao())
                && com.fensaro.util.Procedimentos.compara(getNumero(), id.getNumero())
                && com.fensaro.util.Procedimentos.compara(getOrgaoExpedidor(), id.getOrgaoExpedidor());
        }

        return retorno;

    }
    public com.fensaro.info.datas.Data getDataEmissao()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return dataEmissao;
    }
    public java.lang.String getEstadoEmissao()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return estadoEmissao;
    }
    public java.lang.String getNumero()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return numero;
    }
    public java.lang.String getOrgaoExpedidor()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return orgaoExpedidor;
    }
    public void setDataEmissao(com.fensaro.info.datas.Data newDataEmissao)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        dataEmissao = newDataEmissao;
    }
    public void setEstadoEmissao(java.lang.String newEstadoEmissao)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        estadoEmissao = newEstadoEmissao;
    }
    public void setNumero(java.lang.String newNumero)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        numero = newNumero;
    }
    public void setOrgaoExpedidor(java.lang.String newOrgaoExpedidor)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        orgaoExpedidor = newOrgaoExpedidor;
    }
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("Identidade[");

        sb.append(getNumero());
        sb.append(",");
        sb.append(getOrgaoExpedidor());
        sb.append(",");
        sb.append(getEstadoEmissao());
        sb.append(",");
        sb.append(getDataEmissao());

        sb.append("]");
        return sb.toString();
    }
    // Persistence methods

    public com.odi.imp.ObjectReference ODIgetRef()
    {
        return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference ref)
    {
        ODIref = ref;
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
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        Identidade clone = (Identidade) super.clone();
        // The copy gets a newly drawn hash code instead of sharing the original's, then is
        // detached with a null reference and state 0, so it neither fetches nor marks itself
        // dirty.
        clone.ODITheHashCode = clone.ODIComputeHashCode();
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }
    /**
     * Fetches first because the hash code is one of the stored fields, and clearContents sets it
     * to 0.
     */
    public int hashCode()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }
    private int ODIComputeHashCode()
    {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    /**
     * Reads the saved hash code at index 1 ahead of the four data fields at 2 to 5, matching the
     * order of IdentidadeClassInfo's field list.
     */
    public void initializeContents(com.odi.GenericObject ODIgenericObject)
    {
        com.odi.ClassInfo ODIci = myOdiClassInfoInstance;
        ODITheHashCode = ODIgenericObject.getIntField(1, ODIci); /* field 1 */
        numero = ODIgenericObject.getStringField(2, ODIci); /* field 2 */
        dataEmissao = (com.fensaro.info.datas.Data) ODIgenericObject.getClassField(3, ODIci); /* field 3 */
        orgaoExpedidor = ODIgenericObject.getStringField(4, ODIci); /* field 4 */
        estadoEmissao = ODIgenericObject.getStringField(5, ODIci); /* field 5 */

    }

    /**
     * Uses the same indexes as initializeContents; the two change together.
     */
    public void flushContents(com.odi.GenericObject ODIgenericObject)
    {
        com.odi.ClassInfo ODIci = myOdiClassInfoInstance;
        ODIgenericObject.setIntField(1, ODITheHashCode, ODIci); /* field 1 */
        ODIgenericObject.setStringField(2, numero, ODIci); /* field 2 */
        ODIgenericObject.setClassField(3, dataEmissao, ODIci); /* field 3 */
        ODIgenericObject.setStringField(4, orgaoExpedidor, ODIci); /* field 4 */
        ODIgenericObject.setStringField(5, estadoEmissao, ODIci); /* field 5 */

    }

    /**
     * Zeroes the saved hash code along with the four data fields.
     */
    public void clearContents()
    {
        ODITheHashCode = 0; /* field 1 */
        numero = null; /* field 2 */
        dataEmissao = null; /* field 3 */
        orgaoExpedidor = null; /* field 4 */
        estadoEmissao = null; /* field 5 */

    }

    /**
     * Called by IdentidadeClassInfo.create; every field stays empty except the hash code drawn by
     * its initializer.
     */
    public Identidade(com.odi.ClassInfo info)
    {
    }
}
