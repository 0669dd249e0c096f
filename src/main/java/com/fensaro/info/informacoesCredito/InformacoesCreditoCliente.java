/*
 * Holds one customer's credit data as an object persisted through the com.odi ObjectStore, keyed
 * by the CodigoPessoa given at construction. Every getter except getChaveString first calls
 * ObjectStore.fetch when the state byte is negative, and getChaveString reaches its field through
 * getChave. Every setter calls ObjectStore.dirty when bit 0x00000002 of the state is set, before
 * writing the field. initializeContents, flushContents and clearContents copy the eight persistent
 * fields to and from numbered GenericObject slots 1 to 8, in the same order as the fields array of
 * InformacoesCreditoClienteClassInfo. The hash code is drawn once from HashPersistent and stored
 * in slot 1, so a reloaded object keeps its hash.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;


public class InformacoesCreditoCliente implements Persistente, IPersistent {
    /**
     * Key of the record: the public constructor rejects null, and getChave dereferences it, so it
     * must be non-null whenever getChave or getChaveString is called.
     */
    private CodigoPessoa cpfCgc;

    private boolean habilitadoCompraFinanciada;

    private String statusConta;

    private CSIBigDecimal limiteCredito;

    private CSIBigDecimal saldoDisponivel;

    private CSIBigDecimal creditoHaver;

    private CSIBigDecimal creditoJuros;


    private static final long serialVersionUID = -3567267205902014028L;

    /**
     * Reference and state byte belong to the store; they are transient and read or replaced only
     * through the ODIgetRef, ODIsetRef, ODIgetState and ODIsetState methods.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    /**
     * Looked up by class name once per class load; initializeContents and flushContents pass it
     * with each slot number to address the stored fields.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.informacoesCredito.InformacoesCreditoCliente");

    /**
     * This initializer runs for both constructors, so a new object gets a fresh value, while a
     * store-created one has it replaced from slot 1 by initializeContents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    /**
     * Used by InformacoesCreditoClienteClassInfo.create: leaves every field empty so the store can
     * fill them later through initializeContents.
     */
    public InformacoesCreditoCliente(ClassInfo pClassInfo) {
    }

    /**
     * A null code throws ExcecaoCodigoInvalido; the credit values start as null and
     * habilitadoCompraFinanciada as false.
     */
    public InformacoesCreditoCliente(CodigoPessoa novoCpfCgc) throws ExcecaoCodigoInvalido {
        cpfCgc = null;
        if (novoCpfCgc == null) throw new ExcecaoCodigoInvalido();
        cpfCgc = novoCpfCgc;
    }

    /**
     * Fetches first because cpfCgc is not loaded while the state is negative, then returns the key
     * of the person code.
     */
    public Chave getChave() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return cpfCgc.getChave();
    }

    public String getChaveString() {
        return this.getChave().toString();
    }

    public CodigoPessoa getCpfCgc() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return cpfCgc;
    }

    public CSIBigDecimal getCreditoHaver() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return creditoHaver;
    }

    public CSIBigDecimal getCreditoJuros() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return creditoJuros;
    }

    public CSIBigDecimal getLimiteCredito() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return limiteCredito;
    }

    public CSIBigDecimal getSaldoDisponivel() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return saldoDisponivel;
    }

    public String getStatusConta() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return statusConta;
    }

    public boolean isHabilitadoCompraFinanciada() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return habilitadoCompraFinanciada;
    }

    public void setCpfCgc(CodigoPessoa novoCpfCgc) {
        // The dirty call must come before the assignment so the store records the change; the
        // other setters repeat the same check.
        if ((this.ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        cpfCgc = novoCpfCgc;
    }

    public void setCreditoHaver(CSIBigDecimal newCreditoHaver) {
        if ((this.ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        creditoHaver = newCreditoHaver;
    }

    public void setCreditoJuros(CSIBigDecimal newCreditoJuros) {
        if ((this.ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        creditoJuros = newCreditoJuros;
    }

    public void setHabilitadoCompraFinanciada(boolean newHabilitadoCompraFinanciada) {
        if ((this.ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        habilitadoCompraFinanciada = newHabilitadoCompraFinanciada;
    }

    public void setLimiteCredito(CSIBigDecimal newLimiteCredito) {
        if ((this.ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        limiteCredito = newLimiteCredito;
    }

    public void setSaldoDisponivel(CSIBigDecimal newSaldoDisponivel) {
        if ((this.ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        saldoDisponivel = newSaldoDisponivel;
    }

    public void setStatusConta(String newStatusConta) {
        if ((this.ODIObjectState & 0x00000002) != 0) ObjectStore.dirty(this);
        statusConta = newStatusConta;
    }


    public ObjectReference ODIgetRef() {
        return this.ODIref;
    }

    public void ODIsetRef(ObjectReference newref) {
        this.ODIref = newref;
    }

    public byte ODIgetState() {
        return this.ODIObjectState;
    }

    public void ODIsetState(byte newstate) {
        this.ODIObjectState = newstate;
    }


    /**
     * Fetches first so the copy gets loaded field values, then gives it a new hash, a null
     * reference and state 0. With state 0 the copy's accessors never call fetch or dirty.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        InformacoesCreditoCliente obj = (InformacoesCreditoCliente) super.clone();
        obj.ODITheHashCode = obj.ODIComputeHashCode();
        obj.ODIref = null;
        obj.ODIObjectState = 0;
        return obj;
    }

    /**
     * Fetches because the hash is a persisted field in slot 1; after clearContents it reads as 0
     * until contents are reloaded.
     */
    public int hashCode() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);
        return this.ODITheHashCode;
    }

    /**
     * Draws the next value from HashPersistent and ignores the fields, so two objects with equal
     * contents still get different hashes.
     */
    private int ODIComputeHashCode() {
        int h = HashPersistent.getNextHashCode();
        return h;
    }


    /**
     * Slot n holds the n-th entry of the ClassInfo fields array, so adding, removing or reordering
     * a field means changing that array, this method, flushContents and clearContents together.
     */
    public void initializeContents(GenericObject ODIGenObj) {
        final ClassInfo ODIClassInfo = myOdiClassInfoInstance;
        this.ODITheHashCode = ODIGenObj.getIntField(1, ODIClassInfo);
        this.cpfCgc = (CodigoPessoa) ODIGenObj.getClassField(2, ODIClassInfo);
        this.habilitadoCompraFinanciada = ODIGenObj.getBooleanField(3, ODIClassInfo);
        this.statusConta = ODIGenObj.getStringField(4, ODIClassInfo);
        this.limiteCredito = (CSIBigDecimal) ODIGenObj.getClassField(5, ODIClassInfo);
        this.saldoDisponivel = (CSIBigDecimal) ODIGenObj.getClassField(6, ODIClassInfo);
        this.creditoHaver = (CSIBigDecimal) ODIGenObj.getClassField(7, ODIClassInfo);
        this.creditoJuros = (CSIBigDecimal) ODIGenObj.getClassField(8, ODIClassInfo);
    }

    /**
     * Writes the same slots in the same order that initializeContents reads them.
     */
    public void flushContents(GenericObject ODIGenObj) {
        final ClassInfo ODIClassInfo = myOdiClassInfoInstance;
        ODIGenObj.setIntField(1, this.ODITheHashCode, ODIClassInfo);
        ODIGenObj.setClassField(2, this.cpfCgc, ODIClassInfo);
        ODIGenObj.setBooleanField(3, this.habilitadoCompraFinanciada, ODIClassInfo);
        ODIGenObj.setStringField(4, this.statusConta, ODIClassInfo);
        ODIGenObj.setClassField(5, this.limiteCredito, ODIClassInfo);
        ODIGenObj.setClassField(6, this.saldoDisponivel, ODIClassInfo);
        ODIGenObj.setClassField(7, this.creditoHaver, ODIClassInfo);
        ODIGenObj.setClassField(8, this.creditoJuros, ODIClassInfo);
    }

    /**
     * Resets every persistent field, including the hash, to its default value.
     */
    public void clearContents() {
        this.ODITheHashCode = 0;
        this.cpfCgc = null;
        this.habilitadoCompraFinanciada = false;
        this.statusConta = null;
        this.limiteCredito = null;
        this.saldoDisponivel = null;
        this.creditoHaver = null;
        this.creditoJuros = null;
    }
}
