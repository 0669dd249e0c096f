/*
 * A persistent record kept in an ODI ObjectStore that holds a discount type, a product code and an
 * int flag, and whose key is those three values together. Each getter asks the store to fetch the
 * contents when the object state is negative. Each setter marks the object dirty when bit 2 of
 * that state is set, so reads and writes go through the store's bookkeeping. initializeContents,
 * flushContents and clearContents move the fields to and from a GenericObject by field numbers 1
 * to 3, matching the order declared in ProdutoSemDescontoClassInfo. getDados wraps the values back
 * into Dado* wrappers.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ProdutoSemDesconto extends ObjetoCadastro implements IntDados {

    private String tipoDesconto;

    private String codigoProdutoMercadologico;

    private int flagProdutoMercadologico;

    /**
     * Looked up by class name once, when the class loads, and reused by initializeContents and
     * flushContents for every field access.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.desconto.ProdutoSemDesconto");

    public ProdutoSemDesconto() {
    }

    public String getTipoDesconto() {
        // When the state is negative, fetch fills the fields from the store first; without it the
        // getter could return the null or 0 that clearContents leaves behind.
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipoDesconto;
    }

    public String getCodigoProdutoMercadologico() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigoProdutoMercadologico;
    }

    public int getFlagProdutoMercadologico() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return flagProdutoMercadologico;
    }

    public void setTipoDesconto(String tipoDesconto) {
        // When bit 2 of the state is set, dirty is called before the assignment so the store
        // records the change; with the bit clear, the field is simply assigned.
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.tipoDesconto = tipoDesconto;
    }

    public void setCodigoProdutoMercadologico(String codigoProdutoMercadologico) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.codigoProdutoMercadologico = codigoProdutoMercadologico;
    }

    public void setFlagProdutoMercadologico(int flagProdutoMercadologico) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.flagProdutoMercadologico = flagProdutoMercadologico;
    }

    /**
     * Reads through the getters rather than the fields so the contents are fetched first, then
     * copies each value into a new wrapper, reversing the wrapper-to-object direction used when
     * records are built.
     */
    public DadosGerais getDados() {
        DadosProdutoSemDesconto desconto = new DadosProdutoSemDesconto();

        String tipoDesconto = this.getTipoDesconto();
        DadoString dadoTipoDesconto = new DadoString();
        dadoTipoDesconto.setValor(tipoDesconto);
        desconto.setTipoDesconto(dadoTipoDesconto);

        String codigoProdutoMercadologico = this.getCodigoProdutoMercadologico();
        DadoString dadoCodigoProdutoMercadologico = new DadoString();
        dadoCodigoProdutoMercadologico.setValor(codigoProdutoMercadologico);
        desconto.setCodigoProdutoMercadologico(dadoCodigoProdutoMercadologico);

        int flagProdutoMercadologico = this.getFlagProdutoMercadologico();
        DadoInt dadoFlagProdutoMercadologico = new DadoInt();
        dadoFlagProdutoMercadologico.setValor(flagProdutoMercadologico);
        desconto.setFlagProdutoMercadologico(dadoFlagProdutoMercadologico);

        return desconto;
    }

    /**
     * Uses the getters so the key is built from fetched values, passing the three parts in the
     * order type, product code, flag.
     */
    public Chave getChave() {
        String tipoDesconto = this.getTipoDesconto();
        String codigoProdutoMercadologico = this.getCodigoProdutoMercadologico();
        int flagProdutoMercadologico = this.getFlagProdutoMercadologico();

        return new ChaveProdutoSemDesconto(tipoDesconto, codigoProdutoMercadologico, flagProdutoMercadologico);
    }

    public String getChaveString() {
        return this.getChave().toString();
    }

    /**
     * Field numbers 1, 2 and 3 must stay in step with the fields array of
     * ProdutoSemDescontoClassInfo, and the superclass runs only after this class's fields are set.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ProdutoSemDesconto.myOdiClassInfoInstance;
        tipoDesconto = object.getStringField((short) 1, myOdiClassInfoInstance);
        codigoProdutoMercadologico = object.getStringField((short) 2, myOdiClassInfoInstance);
        flagProdutoMercadologico = object.getIntField((short) 3, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    /**
     * Writes with the same field numbers that initializeContents reads, so changing one without
     * the other would swap values in storage.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ProdutoSemDesconto.myOdiClassInfoInstance;
        object.setStringField((short) 1, tipoDesconto, myOdiClassInfoInstance);
        object.setStringField((short) 2, codigoProdutoMercadologico, myOdiClassInfoInstance);
        object.setIntField((short) 3, flagProdutoMercadologico, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    /**
     * Resets to the Java defaults before the superclass clears its own state.
     */
    public void clearContents() {
        tipoDesconto = null;
        codigoProdutoMercadologico = null;
        flagProdutoMercadologico = 0;
        super.clearContents();
    }

    //
    // call superclass constructor
    //
    public ProdutoSemDesconto(ClassInfo info) {
        // Used by ProdutoSemDescontoClassInfo.create to make instances for the store.
        super(info);
    }
}
