/*
 * Persists an integer range taken from a TipoProduto, a minimum and a maximum, together with a
 * current value. Getters call ObjectStore.fetch before reading when the state byte is negative.
 * Setters call ObjectStore.dirty before writing when bit 0x02 of that byte is set.
 * initializeContents and flushContents copy the hash code, minimum, maximum and current value by
 * indices 1 to 4, in the order declared in InfoIdTipoProdutoClassInfo.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.info.produtos.TipoProduto;
import com.odi.util.HashPersistent;

public class InfoIdTipoProduto implements java.io.Serializable, com.odi.IPersistent {
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    
    private int valorMinimo;
    private int valorMaximo;
    private int valorCorrente;

    /**
     * Starts the current value at the minimum: a TipoProduto with minimum 100 and maximum 199
     * gives current 100.
     */
    public InfoIdTipoProduto(TipoProduto tipoProd){

        valorMinimo = tipoProd.getValorMinimoNscu();
        valorMaximo = tipoProd.getValorMaximoNscu();
        valorCorrente = valorMinimo;

    }

    /**
     * Resumes from a value already used, which is stored as given; no comparison with the minimum
     * or maximum is made here.
     */
    public InfoIdTipoProduto(TipoProduto tipoProd, int ultimoUtilizado){

        valorMinimo = tipoProd.getValorMinimoNscu();
        valorMaximo = tipoProd.getValorMaximoNscu();
        valorCorrente = ultimoUtilizado;

    }

    public int getValorCorrente(){
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return valorCorrente;
    };

    public int getValorMaximo(){
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return valorMaximo;
    };

    public int getValorMinimo(){
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return valorMinimo;
    };

    public void setValorCorrente(int valorNovo){
        if ((ODIObjectState & 0x02) != 0) com.odi.ObjectStore.dirty(this);
        valorCorrente=valorNovo;
    };

    public void setValorMaximo(int novoValor){
        if ((ODIObjectState & 0x02) != 0) com.odi.ObjectStore.dirty(this);
        valorMaximo = novoValor;
    };

    public void setValorMinimo(int novoValor){
        if ((ODIObjectState & 0x02) != 0) com.odi.ObjectStore.dirty(this);
        valorMinimo=novoValor;
    };

    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }
    private transient com.odi.imp.ObjectReference ODIref;

    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }
    public transient byte ODIObjectState;

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    };

    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        InfoIdTipoProduto ret;
        ret = (InfoIdTipoProduto) super.clone();
        // The copy gets a new hash code and a cleared reference and state, so it is not taken for
        // the stored original.
        ret.ODITheHashCode = ret.ODIComputeHashCode();
        ret.ODIref = null;
        ret.ODIObjectState = 0;
        return ret;
    }

    public int hashCode() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    public void initializeContents(com.odi.GenericObject g) {
        com.odi.ClassInfo ci = InfoIdTipoProduto.myOdiClassInfoInstance;
        ODITheHashCode = g.getIntField(1, ci);
        valorMinimo = g.getIntField(2, ci);
        valorMaximo = g.getIntField(3, ci);
        valorCorrente= g.getIntField(4, ci);
    };
    public void flushContents(com.odi.GenericObject g) {
        com.odi.ClassInfo ci = InfoIdTipoProduto.myOdiClassInfoInstance;
        g.setIntField(1, ODITheHashCode, ci);
        g.setIntField(2, valorMinimo, ci);
        g.setIntField(3, valorMaximo, ci);
        g.setIntField(4, valorCorrente, ci);

    };

    public void clearContents() {
        ODITheHashCode = 0;
        valorMinimo = 0 ;
        valorMaximo = 0;
        valorCorrente= 0;
    };

    /**
     * Leaves all fields at zero; initializeContents sets them afterwards.
     */
    public InfoIdTipoProduto(com.odi.ClassInfo clazz) {
    }
    /**
     * The lookup uses the fully qualified class name, so this string has to follow any rename or
     * move.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.dal.tipos.InfoIdTipoProduto");
}
