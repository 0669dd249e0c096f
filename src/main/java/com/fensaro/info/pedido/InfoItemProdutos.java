/*
 * Keeps an order's product items (ItemPedido) in a ConjuntoItemPedido stored through ObjectStore,
 * with lookup, insertion, removal, totals and conversion to a DadoInfoItemProdutos transfer
 * object. Readers fetch the stored fields first when ODIObjectState is negative, and
 * setTabelaItens marks the object dirty before replacing the set. Both totals skip items whose
 * situation is "CA" and multiply practised price by quantity; only getTotalComDesconto takes
 * discounts off. The hash number and the set are the two fields saved by flushContents and
 * restored by initializeContents, in the order InfoItemProdutosClassInfo lists them.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Vector;

public class InfoItemProdutos implements java.io.Serializable, com.odi.IPersistent {
    private ConjuntoItemPedido tabelaItens;
    /**
     * Fixes the Java serialization identity, so streams written earlier stay readable while this
     * number is unchanged.
     */
    private static final long serialVersionUID = -8252009281264771817L;

    public InfoItemProdutos() {
        tabelaItens = new ConjuntoItemPedido();
    }
    //------------------------------------------------------------------------------
    public boolean consultarItemProduto(Chave c) {
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return tabelaItens.consulta(c);
    }
     //------------------------------------------------------------------------------
    public Enumeration elementos() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return tabelaItens.elementos();
    }
    //------------------------------------------------------------------------------

    public Vector elementosOrdenados() {
       if (ODIObjectState < 0)
           com.odi.ObjectStore.fetch(this);
       // Items enter the new Vector in the set's enumeration order; nothing is sorted here.
       Enumeration enumeration = tabelaItens.elementos();
       Vector v = new Vector();

       while (enumeration.hasMoreElements()) {
           v.addElement( (ItemPedido) enumeration.nextElement());
       }

       return v;
   }
    /**
     * Wraps each ItemPedido's own getDado result in a DadoOpcaoVetorItemPedido, gathers them in a
     * Vector inside a DadoVetor and sets that as the table. Reads go through getTabelaItens, which
     * does the fetch; when the set is null the returned object has no table set.
     */
    public DadoInfoItemProdutos getDado() {
        DadoInfoItemProdutos dados = new DadoInfoItemProdutos();
        if(getTabelaItens() != null) {
            DadoVetor dadoVetorTabelaItens = new DadoVetor();
            Vector vectorTabelaItens = new Vector();
            Enumeration enumeracaoTabelaItens = getTabelaItens().elementos();
            while (enumeracaoTabelaItens.hasMoreElements()) {
                DadoOpcaoVetorItemPedido dadoOpcaoVetorTabelaItens = new DadoOpcaoVetorItemPedido();
                dadoOpcaoVetorTabelaItens.setValor(((ItemPedido) enumeracaoTabelaItens.nextElement()).getDado());
                vectorTabelaItens.add(dadoOpcaoVetorTabelaItens);
            } // end of while
            dadoVetorTabelaItens.setValor(vectorTabelaItens);
            dados.setTabelaItens(dadoVetorTabelaItens);
        } // end of if
        return dados;
    }
    public ConjuntoItemPedido getTabelaItens() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return tabelaItens;
    }
    //------------------------------------------------------------------------------
    public CSIBigDecimal getTotalComDesconto() {
        //calcula total com desconto dos itens do pedido.
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        // Per item, the amount is price times quantity minus the discount times quantity. With
        // quantity 3, price 50 and a PERCENTUAL discount of 10, the discount is 0.10 × 50 × 3 = 15
        // and the item adds 150 − 15 = 135. Any other non-null indicator reads a discount of 4 as
        // per unit, 4 × 3 = 12, adding 138. A null indicator adds the full 150.
        Enumeration enumeration = tabelaItens.elementos();
        CSIBigDecimal total = CSIBigDecimal.getZero();

        while (enumeration.hasMoreElements()) {

            ItemPedido item = (ItemPedido) enumeration.nextElement();
            CSIBigDecimal desconto = CSIBigDecimal.getZero();

             // Items with status "CA" are left out; items with no status are counted.
             if (item.getSituacao() != null){
                if (item.getSituacao() == null || item.getSituacao().equals("CA"))
                    continue;
            }

            if (item.getItem().getIndicadorDesconto() != null) {

                CSIBigDecimal quantidade = item.getItem().getQuantidade();

                // Exact string comparison, so only "PERCENTUAL" selects the percentage branch.
                if (item.getItem().getIndicadorDesconto().equals("PERCENTUAL")) {

                    desconto = item.getItem().getDesconto().movePointLeft(2);
                    desconto = desconto.multiply(item.getItem().getPrecoPraticado(), 2, 4);
                    desconto = desconto.multiply(quantidade, 2, 4);

                } else {
                    desconto = item.getItem().getDesconto();
                    desconto = desconto.multiply(quantidade, 2, 4);

                }

                CSIBigDecimal precoQuant = quantidade.multiply(item.getItem().
                    getPrecoPraticado(), 2, 4);
                precoQuant = precoQuant.subtract(desconto);

                total = total.add(precoQuant);

            } else {

                CSIBigDecimal quantidade = item.getItem().getQuantidade();

                CSIBigDecimal precoQuant = quantidade.multiply(item.
                    getItem().getPrecoPraticado(), 2, 4);

                total = total.add(precoQuant);
            }

        }

        return total;
    }

    /**
     * Same status filter as getTotalComDesconto, summing quantity times practised price with no
     * discount; quantity 3 at 50 adds 150.
     */
    public CSIBigDecimal getTotalSemDesconto() {
          //calcula total sem desconto dos itens do pedido.
          if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
          Enumeration enumeration = tabelaItens.elementos();
          CSIBigDecimal total = CSIBigDecimal.getZero();

          while (enumeration.hasMoreElements()) {

              ItemPedido ip = (ItemPedido) enumeration.nextElement();

              if (ip.getSituacao() != null){
              if (ip.getSituacao() == null || ip.getSituacao().equals("CA"))
            	   continue;
              }
              CSIBigDecimal quantidade = ip.getItem().getQuantidade();
              CSIBigDecimal precoQuant = quantidade.multiply(ip.getItem().getPrecoPraticado(), 2, 4);
              total = total.add(precoQuant);

          }

          return total;
      }
    //------------------------------------------------------------------------------

    public void inserirItemProduto(ItemPedido novoItemProduto) {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        // A duplicate key is swallowed: the existing item stays and the caller gets no error.
        try {

            tabelaItens.inclui(novoItemProduto);
        } catch (ExcecaoObjetoJaExistente e) {}
    }
   //------------------------------------------------------------------------------
    public void limpaItemProduto() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        tabelaItens.limpa();
    }
 //------------------------------------------------------------------------------
    public Enumeration listaItensProduto() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        return tabelaItens.elementos();
    }

    public void removerItemProduto(Chave c) throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
        tabelaItens.deleta(c);
    }
    //------------------------------------------------------------------------------
    public ItemPedido retornaItemProduto(Chave chave) {

        // Returns null instead of throwing when no item has this key, so callers must check the
        // result.
        try {
            if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
            return tabelaItens.busca(chave);
        } catch (ExcecaoObjetoInexistente e) {
            return null;
        }
    }
    //------------------------------------------------------------------------------
    public void setTabelaItens(ConjuntoItemPedido newTabelaItens) {
        // Marks the object dirty when the state's 2 bit is set, so the database writes the new
        // set. No fetch is made, and null is accepted.
        if ((ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }
        tabelaItens = (newTabelaItens);
    }
    //------------------------------------------------------------------------------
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
     * The copy gets a new hash number, no database reference and a zero state; the set reference
     * is shared with the original.
     */
    protected synchronized Object clone()  throws CloneNotSupportedException {
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
         InfoItemProdutos tmp = (InfoItemProdutos) super.clone();
         tmp.ODITheHashCode = tmp.ODIComputeHashCode();
         tmp.ODIref = null;
         tmp.ODIObjectState = 0; // clear state
         return tmp;
    }

    /**
     * Counter-based number, saved and reloaded with the object, so it does not follow the
     * contents.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    public int hashCode() {
         if (ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
         return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.pedido.InfoItemProdutos");

    /**
     * Index 1 is the hash number and index 2 the set, the same indexes flushContents writes.
     */
    public void initializeContents(com.odi.GenericObject gobj) {
        com.odi.ClassInfo classinfo = InfoItemProdutos.myOdiClassInfoInstance;
        ODITheHashCode = gobj.getIntField(1, classinfo);
        tabelaItens = (ConjuntoItemPedido)gobj.getClassField(2, classinfo);
    }

    public void flushContents(com.odi.GenericObject gobj) {
        com.odi.ClassInfo classinfo = InfoItemProdutos.myOdiClassInfoInstance;
        gobj.setIntField(1, ODITheHashCode, classinfo);
        gobj.setClassField(2, tabelaItens, classinfo);
    }

    public void clearContents() {
        ODITheHashCode = 0;
        tabelaItens = null;
    }

    /**
     * Called from InfoItemProdutosClassInfo.create; tabelaItens stays null until
     * initializeContents runs.
     */
    public InfoItemProdutos(com.odi.ClassInfo info) {}

}
