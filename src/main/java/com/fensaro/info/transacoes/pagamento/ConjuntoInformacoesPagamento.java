/*
 * Wraps a Conjunto of InformacoesPagamento entries and can be stored as a persistent object. Each
 * query or change first loads the object's stored state when ODIObjectState is negative, then
 * forwards to colecao. getTotalPagamento and getTotalTarifa walk elementos() and add one value per
 * entry, starting from CSIBigDecimal zero. initializeContents and flushContents read and write the
 * hash code as field 1 and colecao as field 2. These indices follow the order of the fields array
 * in ConjuntoInformacoesPagamentoClassInfo.
 */
package com.fensaro.info.transacoes.pagamento;

import java.util.Enumeration;

public class ConjuntoInformacoesPagamento implements java.io.Serializable, com.odi.IPersistent {

    /**
     * The hash code is taken from a counter when the object is built, not from its contents, so
     * adding or removing entries leaves hashCode unchanged.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    private com.fensaro.info.tiposGerais.Conjunto colecao;
    private static final long serialVersionUID = -211893794119832325L;

    /**
     * Transient, so Java serialization skips the store reference and the state byte; only the hash
     * code and colecao are written.
     */
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;

    /**
     * Looked up once by class name and passed as the key for every field index used in
     * initializeContents and flushContents.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento");

    public ConjuntoInformacoesPagamento() {
        colecao = new com.fensaro.info.tiposGerais.Colecao();
    }

    /**
     * A null set is refused so the forwarding methods always have a collection to call; the
     * no-argument constructor creates an empty Colecao instead.
     */
    public ConjuntoInformacoesPagamento(com.fensaro.info.tiposGerais.Conjunto newColecao) throws com.fensaro.services.exceptions.ExcecaoConjuntoInvalido {
        if (newColecao == null) {
            throw new com.fensaro.services.exceptions.ExcecaoConjuntoInvalido();
        }
        colecao = newColecao;
    }

    public java.util.Collection collection() {
        // A negative state means the fields have not been loaded yet, so colecao cannot be read
        // until fetch fills it.
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return colecao.collection();
    }

    public boolean consulta(com.fensaro.info.tiposGerais.Chave chave) {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return colecao.consulta(chave);
    }

    public void deleta(com.fensaro.info.tiposGerais.Chave chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        colecao.deleta(chave);
    }

    public java.util.Enumeration elementos() {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return colecao.elementos();
    }

    public int tamanho() {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return colecao.tamanho();
    }

    public void touch() {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        colecao.touch();
    }

    public InformacoesPagamento busca(com.fensaro.info.tiposGerais.Chave chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        // The cast needs the stored entry to be an InformacoesPagamento, or a ClassCastException
        // is thrown.
        Object entrada = colecao.busca(chave);
        return (com.fensaro.info.transacoes.pagamento.InformacoesPagamento) entrada;
    }

    public void inclui(com.fensaro.info.transacoes.pagamento.InformacoesPagamento entrada) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        colecao.inclui(entrada);
    }

    public com.fensaro.util.CSIBigDecimal getTotalPagamento() {

        // An empty collection returns zero; with values 10.00 and 2.50 the loop returns 12.50.
        com.fensaro.util.CSIBigDecimal totalPagamento = com.fensaro.util.CSIBigDecimal.getZero();
        InformacoesPagamento informacoesPagamento = null;
        // elementos() does the fetch, so the loop reads loaded data.
        Enumeration elements = elementos();

        while (elements.hasMoreElements()) {
            // Each element must be an InformacoesPagamento or the cast throws.
            informacoesPagamento = (InformacoesPagamento) elements.nextElement();
            totalPagamento = totalPagamento.add(informacoesPagamento.getValorPagamento());
        }

        return totalPagamento;
    }

    public com.fensaro.util.CSIBigDecimal getTotalTarifa() {

        com.fensaro.util.CSIBigDecimal totalTarifa = com.fensaro.util.CSIBigDecimal.getZero();
        InformacoesPagamento informacoesPagamento = null;
        Enumeration elements = elementos();

        while (elements.hasMoreElements()) {
            informacoesPagamento = (InformacoesPagamento) elements.nextElement();
            totalTarifa = totalTarifa.add(informacoesPagamento.getValorTarifa());
        }

        return totalTarifa;
    }

    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }

    // ***** HashCode Support
    // *****
    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte newState) {
        ODIObjectState = newState;
    }

    /**
     * Fetches first so that Object.clone copies loaded fields. The copy gets a new hash code, no
     * store reference and state 0, so it is a separate object that is not stored. Object.clone is
     * shallow, so the clone and the original share the same colecao.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        ConjuntoInformacoesPagamento persistentClone = (ConjuntoInformacoesPagamento) super.clone();
        persistentClone.ODITheHashCode = persistentClone.ODIComputeHashCode();
        persistentClone.ODIref = null;
        persistentClone.ODIObjectState = 0;
        return persistentClone;
    }

    public int hashCode() {
        // ODITheHashCode is a stored field, so it must be loaded before it is returned.
        if (ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {

        return com.odi.util.HashPersistent.getNextHashCode();
    }

    // ***** Persistence Support
    // *****
    public ConjuntoInformacoesPagamento(com.odi.ClassInfo odiClassInfo) {
    }

    /**
     * Index 1 is the hash code and index 2 the collection, matching the ClassInfo field order.
     */
    public void initializeContents(com.odi.GenericObject gobj) {
        ODITheHashCode = gobj.getIntField(1, myOdiClassInfoInstance);
        colecao = (com.fensaro.info.tiposGerais.Conjunto) gobj.getInterfaceField(2, myOdiClassInfoInstance);
    }

    /**
     * Writes the same two indices that initializeContents reads; a field written under a different
     * index would be read into the wrong member.
     */
    public void flushContents(com.odi.GenericObject gobj) {
        gobj.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        gobj.setInterfaceField(2, colecao, myOdiClassInfoInstance);
    }

    /**
     * Sets both stored fields to their empty values, so colecao is null until initializeContents
     * runs again.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        colecao = null;
    }
}
