/*
 * Represents one guarantee sold on an order: a numbered item that points at a Garantia, with an
 * optional seller and a discount held either as a percentage or as a money value. The item number
 * becomes the ChaveString key the sets use, while equals compares only the guarantee's description
 * and code. setDesconto checks the amount against the current tipoDesconto, so the type must be
 * set before the amount. Readers fetch when ODIObjectState is negative, writers mark the object
 * dirty first, and six fields travel through flushContents and initializeContents.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.garantia.Garantia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

public class ItemGarantia implements Persistente, com.odi.IPersistent {
    private String numeroItem;
    private Garantia garantia;
    /**
     * Message code given to ExcecaoStringInvalido when the item number is null.
     */
    private final static String MENSAGEM = "TRVE05";
    private Usuario vendedor = null;
    public final static int DESC_PERCENTUAL = 0;
    public final static int DESC_VALOR = 1;
    /**
     * New items start as percentual; clearContents sets it to 0, the same value.
     */
    private byte tipoDesconto = DESC_PERCENTUAL;
    /**
     * Null until setDesconto runs; whether it is a percentage or money depends on tipoDesconto.
     */
    private CSIBigDecimal desconto;

    public ItemGarantia() {
    }
    //------------------------------------------------------------------------------
    public ItemGarantia(String numItem, Garantia novaGarantia) throws ExcecaoDadoInvalido, ExcecaoStringInvalido {
        if (numItem == null)
            throw (new ExcecaoStringInvalido(ItemGarantia.MENSAGEM));
        numeroItem = numItem;
        setGarantia(novaGarantia);
    }
    //------------------------------------------------------------------------------
    public boolean equals(Object obj) {

        if (!(obj instanceof ItemGarantia))
            return false;

        ItemGarantia ig = (ItemGarantia) obj;

        if (this.getGarantia().getDescricao().equals(ig.getGarantia().getDescricao())
                && this.getGarantia().getCodigo() == ig.getGarantia().getCodigo())
            return true;

        return false;
    }
    //------------------------------------------------------------------------------
    public Chave getChave() {
        return new ChaveString(getNumeroItem());
    }
    //------------------------------------------------------------------------------
    public String getChaveString() {
        return getChave().toString();
    }
    //------------------------------------------------------------------------------
    public CSIBigDecimal getDesconto() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return desconto;
    }
    //------------------------------------------------------------------------------
    public CSIBigDecimal getDescontoAbsoluto() {
        if (this.getTipoDesconto() == DESC_VALOR)
            return this.getDesconto();

        CSIBigDecimal desconto = this.getDesconto().movePointLeft(2);
        return this.getGarantia().getPrecoPraticado().multiply(desconto, 2, 4);
    }
    //------------------------------------------------------------------------------
    public CSIBigDecimal getDescontoPercentual() {
        if (this.getTipoDesconto() == DESC_PERCENTUAL)
            return this.getDesconto();

        CSIBigDecimal desconto = this.getDesconto().movePointRight(2);
        return desconto.divide(this.getGarantia().getPrecoPraticado(), 2, 4);
    }
    //------------------------------------------------------------------------------
    public Garantia getGarantia() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return garantia;
    }
    //------------------------------------------------------------------------------
    public String getNumeroItem() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return numeroItem;
    }
    //------------------------------------------------------------------------------
    public byte getTipoDesconto() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return tipoDesconto;
    }
    //------------------------------------------------------------------------------
    public Usuario getVendedor() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return vendedor;
    }
    //------------------------------------------------------------------------------
    public void setDesconto(CSIBigDecimal novoDesconto) throws ExcecaoDadoInvalido {

        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);

        switch (this.getTipoDesconto()) {

            case DESC_PERCENTUAL:

                if (novoDesconto.lesser(CSIBigDecimal.getZero())
                        || novoDesconto.greater(CSIBigDecimal.getCem()))
                    throw (new ExcecaoDadoInvalido());
                break;

            case DESC_VALOR:

                if (novoDesconto.lesser(CSIBigDecimal.getZero())
                        || novoDesconto.greater(this.getGarantia().getPrecoPraticado()))
                    throw (new ExcecaoDadoInvalido());
                break;

            default:
                throw (new ExcecaoDadoInvalido());
        }
        // Dirty marking comes only after validation passes, so a rejected amount leaves the object
        // untouched.
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        desconto = novoDesconto;
    }
    //------------------------------------------------------------------------------
    public void setGarantia(Garantia novaGarantia) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        if (novaGarantia != null) {
            if ((ODIObjectState & 2) != 0)
                com.odi.ObjectStore.dirty(this);
            garantia = novaGarantia;
        } else {
            throw (new ExcecaoDadoInvalido());
        }
    }
    //------------------------------------------------------------------------------
    public void setTipoDesconto(byte novoTipoDesconto) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        if ((novoTipoDesconto != DESC_PERCENTUAL)
                && (novoTipoDesconto != DESC_VALOR))
            throw (new ExcecaoDadoInvalido());
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.tipoDesconto = novoTipoDesconto;
    }
    //------------------------------------------------------------------------------
    public void setVendedor(Usuario value) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.vendedor = value;
    }

  private transient com.odi.imp.ObjectReference ODIref;
  public transient byte ODIObjectState;
  public com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }
  public void ODIsetRef(com.odi.imp.ObjectReference ref) {
      ODIref = ref;
  }

  public byte ODIgetState() { return ODIObjectState; }
  public void ODIsetState(byte state) { ODIObjectState = state; }

    /**
     * The copy gets a new hash number, no database reference and a zero state; garantia, vendedor
     * and desconto references are shared with the original.
     */
    protected synchronized Object clone()  throws CloneNotSupportedException {
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
         ItemGarantia tmp = (ItemGarantia) super.clone();
         tmp.ODITheHashCode = tmp.ODIComputeHashCode();
         tmp.ODIref = null;
         tmp.ODIObjectState = 0; // clear state
         return tmp;
    }

    /**
     * Counter-based number, saved and reloaded with the object, independent of the fields equals
     * compares.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    public int hashCode() {
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
         return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.pedido.ItemGarantia");

    /**
     * Indexes 1 to 6 hold hash number, item number, guarantee, seller, discount type and discount,
     * and must match flushContents.
     */
    public void initializeContents(com.odi.GenericObject gobj) {
        com.odi.ClassInfo classinfo = ItemGarantia.myOdiClassInfoInstance;
        ODITheHashCode = gobj.getIntField(1, classinfo);
        numeroItem = gobj.getStringField(2, classinfo);
        garantia = (Garantia)gobj.getClassField(3, classinfo);
        vendedor = (Usuario)gobj.getClassField(4, classinfo);
        tipoDesconto = gobj.getByteField(5, classinfo);
        desconto = (CSIBigDecimal)gobj.getClassField(6, classinfo);
    }

    public void flushContents(com.odi.GenericObject gobj) {
        com.odi.ClassInfo classinfo = ItemGarantia.myOdiClassInfoInstance;
        gobj.setIntField(1, ODITheHashCode, classinfo);
        gobj.setStringField(2, numeroItem, classinfo);
        gobj.setClassField(3, garantia, classinfo);
        gobj.setClassField(4, vendedor, classinfo);
        gobj.setByteField(5, tipoDesconto, classinfo);
        gobj.setClassField(6, desconto, classinfo);
    }

    /**
     * Resets every field to its Java default, which for tipoDesconto equals DESC_PERCENTUAL.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        numeroItem = null;
        garantia = null;
        vendedor = null;
        tipoDesconto = 0;
        desconto = null;
    }

    /**
     * Blank instance for the database; its fields come from initializeContents.
     */
    public ItemGarantia(com.odi.ClassInfo info) {}

}
