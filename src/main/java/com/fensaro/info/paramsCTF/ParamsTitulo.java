/*
 * Holds one titulo (numero, vencimento, saldo, encargos) as a com.odi persistent object. Each
 * getter calls ObjectStore.fetch before returning its field when ODIObjectState is negative.
 * initializeContents and flushContents move the fields to and from a GenericObject in the order
 * listed by ParamsTituloClassInfo, and clearContents empties them. The static block binds the
 * class to its ClassInfo when the class loads.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

public class ParamsTitulo implements java.io.Serializable, com.odi.IPersistent {
    /**
     * Drawn from HashPersistent.getNextHashCode at construction, replaced by the stored value in
     * initializeContents, and returned by hashCode.
     */
    private int ODITheHashCode;
    private CSIBigDecimal encargos;
    private String numero;
    private CSIBigDecimal saldo;
    private Data vencimento;
    private static final long serialVersionUID = -2698055143842896595L;
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance;

    private ParamsTitulo() {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    }

    /**
     * Compares numero, vencimento, saldo and encargos pairwise with Procedimentos.compara, reading
     * both sides through the fetching getters; a null or non-ParamsTitulo argument fails
     * instanceof, is logged and gives false.
     */
    public boolean equals(Object obj) {
        boolean retorno = false;

        if (!(obj instanceof ParamsTitulo)) {
			CSIDebug.println("ParamsTitulo :: equals -> Nao eh ParamsTitulo");
            retorno = false;
        } else {
            ParamsTitulo params = (ParamsTitulo) obj;
            boolean equalsTitulo = Procedimentos.compara(getNumero(),
                    params.getNumero());
            boolean equalsData = Procedimentos.compara(getData(),
                    params.getData());
            boolean equalsSaldo = Procedimentos.compara(getSaldo(),
                    params.getSaldo());
            boolean equalsEncargos = Procedimentos.compara(getEncargos(),
                    params.getEncargos());
            retorno = equalsTitulo && equalsData && equalsSaldo
                    && equalsEncargos;
        }
        return retorno;
    }

    public ParamsTitulo(String numero, Data vencimento, CSIBigDecimal saldo,
            CSIBigDecimal encargos) {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        this.numero = numero;
        this.vencimento = vencimento;
        this.saldo = saldo;
        this.encargos = encargos;
    }

    public Data getData() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return vencimento;
    }

    public CSIBigDecimal getEncargos() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return encargos;
    }

    public String getNumero() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return numero;
    }

    public CSIBigDecimal getSaldo() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return saldo;
    }

    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }

    /**
     * Fetches first so super.clone copies the field values; the shallow copy then gets a new hash
     * code, a null reference and state 0, while saldo, encargos and vencimento stay the same
     * objects as in the original.
     */
    protected synchronized Object clone()
            throws CloneNotSupportedException {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        ParamsTitulo cloned = (ParamsTitulo) super.clone();
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        cloned.ODIref = null;
        cloned.ODIObjectState = 0;
        return cloned;
    }

    /**
     * Returns the number kept in ODITheHashCode, not one computed from the fields that equals
     * compares.
     */
    public int hashCode() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    public void initializeContents(com.odi.GenericObject object) {
        com.odi.ClassInfo info = myOdiClassInfoInstance;
        // Indices 1 to 5 match the order of the fields array in ParamsTituloClassInfo, and
        // flushContents uses the same numbering; reordering one without the others swaps values
        // between fields.
        ODITheHashCode = object.getIntField(1, info);
        encargos = (CSIBigDecimal) object.getClassField(2,
                info);
        numero = object.getStringField(3, info);
        saldo = (CSIBigDecimal) object.getClassField(4, info);
        vencimento = (Data) object.getClassField(5, info);
    }

    public void flushContents(com.odi.GenericObject object) {
        com.odi.ClassInfo info = myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, info);
        object.setClassField(2, encargos, info);
        object.setStringField(3, numero, info);
        object.setClassField(4, saldo, info);
        object.setClassField(5, vencimento, info);
    }

    public void clearContents() {
        ODITheHashCode = 0;
        encargos = null;
        numero = null;
        saldo = null;
        vencimento = null;
    }

    static {
        // The string is this class's full name, so a rename or package move must update it.
        myOdiClassInfoInstance = com.odi.ClassInfo
                .get("com.fensaro.info.paramsCTF.ParamsTitulo");
    }

    /**
     * Called by ParamsTituloClassInfo.create; only a hash code is assigned, and the data fields
     * stay null until initializeContents fills them.
     */
    public ParamsTitulo(com.odi.ClassInfo info) {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    }
}
