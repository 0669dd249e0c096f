/*
 * Holds one level entry, an order number and a name, as an object stored through the com.odi
 * persistence layer. Every getter, and setNome, first calls ObjectStore.fetch when ODIObjectState
 * is negative. Setters call ObjectStore.dirty when bit 2 of that state is set, before writing a
 * field. initializeContents and flushContents copy the three fields to and from a GenericObject by
 * field number, and clearContents resets them. getDados turns the fields into a
 * DadosNivelMercadologicoTransacao, and the touch methods call getters only to trigger pending
 * fetches.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class NivelMercadologicoTransacao implements Persistente, IPersistent {
    /**
     * Taken from HashPersistent.getNextHashCode at construction and stored as the first persistent
     * field, so hashCode does not depend on ordemNivel or nome.
     */
    private int ODITheHashCode;
    private int ordemNivel;
    private String nome;
    private transient ObjectReference ODIref;
    /**
     * A negative value means the fields must be fetched before reading; bit 2 set means the store
     * must be told of a write before it happens.
     */
    public transient byte ODIObjectState;
    /**
     * Looked up once by class name and shared by initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mercadologicos.NivelMercadologicoTransacao");

    public NivelMercadologicoTransacao(int ordem) {
        this.ODITheHashCode = HashPersistent.getNextHashCode();
        this.ordemNivel = ordem;
    }

    /**
     * The argument must be a NivelMercadologicoTransacao or the cast throws ClassCastException.
     * Order and name are read through its getters, so a source not yet fetched is loaded first,
     * while the copy gets its own new hash code.
     */
    public NivelMercadologicoTransacao(Object Nivel) {
        this.ODITheHashCode = HashPersistent.getNextHashCode();

        NivelMercadologicoTransacao N = (NivelMercadologicoTransacao) Nivel;

        this.ordemNivel = N.getOrdemNivel();

        this.nome = (String) N.getNome();
        System.out.println("Passou de Nome");
    }

    /**
     * ordemNivel stays 0, and a null or empty name makes setNome throw, so no object is created.
     */
    public NivelMercadologicoTransacao(String Nome)
            throws ExcecaoDadoInvalido {
        this.ODITheHashCode = HashPersistent.getNextHashCode();
        setNome(Nome);
        System.out.println("Setei o nome");
    }

    /**
     * The key is built from ordemNivel alone, so a level with order 3 gets ChaveInteira(3)
     * whatever its name.
     */
    public Chave getChave() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return new ChaveInteira(this.ordemNivel);
    }

    public ChaveInteira getChaveInteira() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return new ChaveInteira(this.ordemNivel);
    }

    public String getChaveString() {
        return getChave().toString();
    }

    public DadosGerais getDados() {
        DadosNivelMercadologicoTransacao d = new DadosNivelMercadologicoTransacao();

        // A null name leaves the name unset in the result, while the order is always filled, with
        // 0 if it was never set.
        if (getNome() != null) {
            DadoString s = new DadoString();
            s.setValor(getNome());
            d.setNome(s);
        }

        DadoInt i2 = new DadoInt();
        i2.setValor(getOrdemNivel());
        d.setOrdemNivel(i2);

        return d;
    }

    public String getNome() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return this.nome;
    }

    public int getOrdemNivel() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return this.ordemNivel;
    }

    public static void main(String[] args) {
    }

    public void setNome(String Nome)
            throws ExcecaoDadoInvalido {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Checked after the fetch and before the dirty call, so a rejected name marks nothing as
        // changed and keeps the old name.
        if ((Nome == null) || (Nome.length() == 0)) {
            throw new ExcecaoDadoInvalido("NM06");
        }
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.nome = Nome;
    }

    public void setOrdemNivel(int Ordem) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.ordemNivel = Ordem;
    }

    /**
     * Calls every getter so that any pending fetch happens now; the returned values are discarded.
     */
    public void touch() {
        getNome();
        getOrdemNivel();

        getChaveInteira();
        getChaveString();
        getChave();
    }

    /**
     * 1 runs the full touch, 2 only the two field getters, and any other value does nothing.
     */
    public void touch(int Nivel) {
        switch (Nivel) {
            case 1:
                touch();
                break;
            case 2:
                touchBrowsers();
                break;
        }
    }

    public void touchBrowsers() {
        getOrdemNivel();
        getNome();
    }

    public ObjectReference ODIgetRef() {
        return this.ODIref;
    }

    public void ODIsetRef(ObjectReference ref) {
        this.ODIref = ref;
    }

    public byte ODIgetState() {
        return this.ODIObjectState;
    }

    public void ODIsetState(byte state) {
        this.ODIObjectState = state;
    }

    protected synchronized Object clone()
            throws CloneNotSupportedException {
        // Fetching first makes super.clone copy loaded field values; the copy then gets a fresh
        // hash code, no store reference and state 0.
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        NivelMercadologicoTransacao theclone = (NivelMercadologicoTransacao) super.clone();
        theclone.ODITheHashCode = theclone.ODIComputeHashCode();
        theclone.ODIref = null;
        theclone.ODIObjectState = 0;

        return theclone;
    }

    public int hashCode() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    public void initializeContents(GenericObject genericobject) {
        ClassInfo classinfo = myOdiClassInfoInstance;

        // Field numbers 1, 2 and 3 line up with the order of the fields array in
        // NivelMercadologicoTransacaoClassInfo, and flushContents uses the same numbering, so all
        // three places must change together.
        this.ODITheHashCode = genericobject.getIntField(1, classinfo);

        this.ordemNivel = genericobject.getIntField(2, classinfo);

        this.nome = ((String) genericobject.getStringField(3, classinfo));
    }

    public void flushContents(GenericObject genericobject) {
        ClassInfo classinfo = myOdiClassInfoInstance;

        genericobject.setIntField(1, this.ODITheHashCode, classinfo);

        genericobject.setIntField(2, this.ordemNivel, classinfo);

        genericobject.setStringField(3, this.nome, classinfo);
    }

    public void clearContents() {
        this.ODITheHashCode = 0;

        this.ordemNivel = 0;

        this.nome = null;
    }

    // Used by the persistence layer to create an empty instance before loading its contents
    public NivelMercadologicoTransacao(ClassInfo classInfo) {
        // The hash code assigned here is replaced by the stored one when initializeContents runs.
        this.ODITheHashCode = HashPersistent.getNextHashCode();
    }
}
