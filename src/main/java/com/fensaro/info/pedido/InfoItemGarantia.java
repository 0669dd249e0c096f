/*
 * Keeps an order's guarantee items in a ConjuntoItemGarantia set stored through ObjectStore, and
 * offers lookup, insertion, removal, listing and two price totals over them. Every public reader
 * of the set first calls ObjectStore.fetch when ODIObjectState is negative, so the stored fields
 * are loaded before use. Only the hash number and the set are written by flushContents and read
 * back by initializeContents, and InfoItemGarantiaClassInfo lists those same two fields for the
 * database.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Vector;

public class InfoItemGarantia implements java.io.Serializable, com.odi.IPersistent {

    /**
     * Keyed by each item's Chave; starts empty from the public constructor and is replaced whole
     * when the object is loaded.
     */
    private ConjuntoItemGarantia tabelaItens;


    public InfoItemGarantia() {

        tabelaItens = new ConjuntoItemGarantia();
    }//------------------------------------------------------------------------


    /**
     * Returns a flag for presence instead of throwing on a missing key.
     */
    public boolean consultarItemGarantia(Chave chave) {
        
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
    
         return tabelaItens.consulta(chave);
    }//------------------------------------------------------------------------


    public Enumeration elementos() {
    
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
    
        return tabelaItens.elementos();
    }//------------------------------------------------------------------------


    /**
     * Copies the items into a new Vector in whatever order the set's enumeration yields; nothing
     * is sorted, and removing from the Vector leaves the set unchanged.
     */
    public Vector elementosOrdenados() {
    
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);

            Enumeration enumeration = tabelaItens.elementos();
            Vector v = new Vector();
    
    while (enumeration.hasMoreElements()) {

        v.addElement((ItemGarantia) enumeration.nextElement());

    }
    
    return v;
    }//------------------------------------------------------------------------
    
    
        /**
         * Adds, per item, the guarantee's practised price minus its discount. A percentual
         * discount of 15 becomes 0.15 × 200 = 30 on a price of 200, so the item adds 170; a value
         * discount of 25 on the same price adds 175. An empty set gives zero.
         */
        public CSIBigDecimal getTotalComDesconto () {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        Enumeration enumeration = tabelaItens.elementos();
            CSIBigDecimal total = CSIBigDecimal.getZero();

            while (enumeration.hasMoreElements()){
                
                ItemGarantia item = (ItemGarantia)enumeration.nextElement();
                CSIBigDecimal desconto = CSIBigDecimal.getZero();
                // Any type other than DESC_PERCENTUAL is read as a money amount.
                if (item.getTipoDesconto() == ItemGarantia.DESC_PERCENTUAL){
                    desconto = item.getDesconto()
                                   .movePointLeft(2);

                    desconto = desconto.multiply(item.getGarantia()
                                                     .getPrecoPraticado(), 2, 4);
                }
                else{
                    desconto = item.getDesconto();
                }

                total = total.add(item.getGarantia()
                                         .getPrecoPraticado()
                                         .subtract(desconto)
                                  );
            }

            return total;
        }

        /**
         * Sum of each guarantee's practised price, with no discount taken off; zero when empty.
         */
        public CSIBigDecimal getTotalSemDesconto () {
            if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
            Enumeration enumeration = tabelaItens.elementos();
            CSIBigDecimal total = CSIBigDecimal.getZero();

            while (enumeration.hasMoreElements()){

                ItemGarantia ig = (ItemGarantia)enumeration.nextElement();
                total = total.add(ig.getGarantia().getPrecoPraticado());
            }
            return total;
        }

    
        /**
         * An item whose key is already present is dropped with no error reaching the caller, so an
         * insert and a duplicate look the same.
         */
        public void inserirItemGarantia(ItemGarantia novoItemGarantia) {

        try {
             if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
             
        tabelaItens.inclui(novoItemGarantia);

        } catch (ExcecaoObjetoJaExistente e) {}
    }//------------------------------------------------------------------------
    
    
        public void limpaItemGarantia() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        tabelaItens.limpa();
    }//------------------------------------------------------------------------
    

        public void removerItemGarantia(Chave chave) throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        tabelaItens.deleta(chave);
    }//------------------------------------------------------------------------


        /**
         * Unlike consultarItemGarantia, a missing key raises ExcecaoObjetoInexistente.
         */
        public ItemGarantia retornaItemGarantia(Chave chave) throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return tabelaItens.busca(chave);
    }//------------------------------------------------------------------------

    public int tamanho() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return tabelaItens.tamanho();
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
     * The copy gets a new hash number, no database reference and a zero state, so it starts as an
     * unstored object; super.clone copies only the tabelaItens reference, so both share one set.
     */
    protected synchronized Object clone()  throws CloneNotSupportedException {
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
         InfoItemGarantia tmp = (InfoItemGarantia) super.clone();
         tmp.ODITheHashCode = tmp.ODIComputeHashCode();
         tmp.ODIref = null;
         tmp.ODIObjectState = 0; // clear state
         return tmp;
    }

    /**
     * Comes from a running counter, not from the contents, and is saved with the object so the
     * same number returns after reloading.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    public int hashCode() {
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
         return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.pedido.InfoItemGarantia");

    /**
     * Index 1 holds the hash number and index 2 the set; flushContents must use the same indexes.
     */
    public void initializeContents(com.odi.GenericObject gobj) {
        com.odi.ClassInfo classinfo = InfoItemGarantia.myOdiClassInfoInstance;
        ODITheHashCode = gobj.getIntField(1, classinfo);
        tabelaItens = (ConjuntoItemGarantia)gobj.getClassField(2, classinfo);
    }

    public void flushContents(com.odi.GenericObject gobj) {
        com.odi.ClassInfo classinfo = InfoItemGarantia.myOdiClassInfoInstance;
        gobj.setIntField(1, ODITheHashCode, classinfo);
        gobj.setClassField(2, tabelaItens, classinfo);
    }

    public void clearContents() {
        ODITheHashCode = 0;
        tabelaItens = null;
    }

    /**
     * Called from InfoItemGarantiaClassInfo.create; tabelaItens stays null until
     * initializeContents fills it.
     */
    public InfoItemGarantia(com.odi.ClassInfo info) {}

}
