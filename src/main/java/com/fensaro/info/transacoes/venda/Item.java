/*
 * Models a sold line item: a product, a quantity, the unit price charged and a discount.
 * indicadorDesconto says whether the discount is a percentage or an absolute amount, and a null
 * indicator counts as a percentage. Setters round quantity to three decimal places and money
 * values to two, and getDescontoAbsoluto and getPercentualDesconto convert the discount between
 * its two forms. Persistence is handled in the class itself: a stored hash code, a state byte
 * checked before reads and writes, and initializeContents, flushContents and clearContents moving
 * six numbered fields.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

public class Item implements Serializable, IPersistent
{
  /**
   * Drawn once from HashPersistent and stored as field 1, so hashCode stays the same after the
   * item is reloaded.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  private CSIBigDecimal    quantidade;
  private CSIBigDecimal    desconto;
  private String           indicadorDesconto;
  private CSIBigDecimal    precoPraticado;
  private Produto          produto;

  /**
   * Values of indicadorDesconto. The discount getters read any value other than PERCENTUAL, null
   * excepted, as absolute.
   */
  public final static String PERCENTUAL = "PERCENTUAL";
  public final static String ABSOLUTO   = "ABSOLUTO";

  /**
   * Fields start at zero so desconto has a value even though no setter is called for it.
   * setProduto runs first and throws on a null product before quantity and price are set, and a
   * null quantity or price fails in setScale. indicadorDesconto stays null, which the getters
   * treat as a percentage.
   */
  public Item( Produto novoProduto, CSIBigDecimal novaQuantidade, CSIBigDecimal preco ) throws ExcecaoProdutoInvalido
  {
    quantidade     = CSIBigDecimal.getZero();
    desconto       = CSIBigDecimal.getZero();
    precoPraticado = CSIBigDecimal.getZero();
    setProduto( novoProduto );
    setQuantidade( novaQuantidade );
    setPrecoPraticado( preco );
  }

  public CSIBigDecimal getDesconto()
  {
    if ( ODIObjectState < 0)
      ObjectStore.fetch(this);

    return desconto;
  }
  
  /**
   * For a percentage or a null indicator, multiplies price by the discount and the quantity, then
   * moves the point two places left. Price 10.00, discount 15 and quantity 2.000 give 10.00 × 15 ×
   * 2 = 300, then 3.00. An absolute discount is returned as stored.
   */
  public CSIBigDecimal getDescontoAbsoluto()
  {
     if(getIndicadorDesconto() == null || getIndicadorDesconto().equals(PERCENTUAL))
      {
        CSIBigDecimal res = getPrecoPraticado().multiply(getDesconto());
        res = res.multiply(getQuantidade(),2,4);
        res = res.movePointLeft(2);
        return res;
       
     }
     return getDesconto();
    
  }
  
  public String getIndicadorDesconto()
  {
    if( ODIObjectState < 0)
       ObjectStore.fetch(this);
       
    return indicadorDesconto;
  }
  
  /**
   * Does the reverse of getDescontoAbsoluto: an absolute discount is moved two places right and
   * divided by price times quantity. A discount of 3.00 on price 10.00 and quantity 2.000 gives
   * 300 / 20 = 15. A percentage is returned unchanged.
   */
  public CSIBigDecimal getPercentualDesconto()
  {
     
     if(getIndicadorDesconto() == null || getIndicadorDesconto().equals(PERCENTUAL))
       return getDesconto();
        
     CSIBigDecimal res = getDesconto().movePointRight(2);
     res = res.divide(getPrecoPraticado().multiply(getQuantidade()),2,4);
        
     return res;
  }
  
  public CSIBigDecimal getPrecoPraticado()
  {
    if ( ODIObjectState < 0)
      ObjectStore.fetch(this);

    return precoPraticado;
  }

  public Produto getProduto()
  {
    if ( ODIObjectState < 0)
      ObjectStore.fetch(this);

    return produto;
  }

  public CSIBigDecimal getQuantidade()
  {
    if ( ODIObjectState < 0)
      ObjectStore.fetch(this);

    return quantidade;
  }

  /**
   * Builds an item with a null product. The exception from setProduto is caught as ExcecaoP2k and
   * reported as the expected result; with no exception the test just finishes.
   */
  public static void main (String[] args)
  {
    try
    {
      Testador test = new Testador("Item");
      try
      {
        new Item( null, CSIBigDecimal.getUm(), CSIBigDecimal.getZero() );
        test.finaliza();
      } catch( ExcecaoP2k p2k )
      {
        test.imprime("Excecao Proposital ","Ok","Ok");
        test.finaliza();
      }
    } catch(IOException e )
    {
      System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e );
      e.printStackTrace();
    }
  }

  /**
   * Rounds half-up to two decimal places, so 1.005 becomes 1.01. A null argument throws
   * NullPointerException at setScale.
   */
  public void setDesconto(CSIBigDecimal novoDesconto)
  {
    if( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    desconto = novoDesconto.setScale( 2, java.math.BigDecimal.ROUND_HALF_UP );
  }
  
  public void setIndicadorDesconto( String indicador )
  {
    if( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    indicadorDesconto = indicador;
  }

  public void setPrecoPraticado(CSIBigDecimal preco)
  {
    if( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    precoPraticado = preco.setScale( 2, java.math.BigDecimal.ROUND_HALF_UP );
  }

  /**
   * Fetches first, then rejects null with ExcecaoProdutoInvalido before marking the item dirty, so
   * a failed call leaves the item unchanged.
   */
  public void setProduto(Produto novoProduto) throws ExcecaoProdutoInvalido
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch(this);

    if ( novoProduto == null ) throw new ExcecaoProdutoInvalido();
    if( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    produto = novoProduto;
  }

  /**
   * Keeps three decimal places, rounded half-up, so 1.2345 becomes 1.235.
   */
  public void setQuantidade(CSIBigDecimal novaQuantidade)
  {
    if( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    quantidade = novaQuantidade.setScale(3,java.math.BigDecimal.ROUND_HALF_UP);
  }

  private transient ObjectReference ODIref;
  /**
   * Read by the accessors: a negative value triggers a fetch, and bit 2 decides whether a write
   * first marks the item dirty.
   */
  public transient byte ODIObjectState;
  public ObjectReference ODIgetRef(){ return ODIref; }
  public void ODIsetRef(ObjectReference ODIr){ ODIref=ODIr; }
  public byte ODIgetState(){ return ODIObjectState; }
  public void ODIsetState(byte ODIb){ ODIObjectState=ODIb; }
  /**
   * Loads the contents first so the copy holds real values. The copy then gets a new hash code and
   * a cleared store reference and state, so it is not linked to the original's stored object.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {
    if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    Item clonedObject = (Item)super.clone();
    clonedObject.ODITheHashCode = clonedObject.ODIComputeHashCode();
    clonedObject.ODIref = null;
    clonedObject.ODIObjectState = 0;
    return clonedObject;
  }
  /**
   * Loads the contents first because the hash code is one of the persisted fields.
   */
  public int hashCode()
  {
    if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    return ODITheHashCode;
  }
  private int ODIComputeHashCode()
  {
    return HashPersistent.getNextHashCode();
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.Item");

  public void initializeContents(GenericObject g) {

    // Field numbers 1 to 6 follow the order hash code, quantidade, desconto, indicadorDesconto,
    // precoPraticado, produto; flushContents writes them under the same numbers.
    ODITheHashCode = g.getIntField(1, myOdiClassInfoInstance);
    quantidade = (CSIBigDecimal) g.getClassField(2, myOdiClassInfoInstance);
    desconto = (CSIBigDecimal) g.getClassField(3, myOdiClassInfoInstance);
    indicadorDesconto = (String) g.getStringField(4, myOdiClassInfoInstance);
    precoPraticado = (CSIBigDecimal) g.getClassField(5, myOdiClassInfoInstance);
    produto = (Produto) g.getClassField(6, myOdiClassInfoInstance);
  }

  public void flushContents(GenericObject g) {

    g.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    g.setClassField(2, quantidade, myOdiClassInfoInstance);
    g.setClassField(3, desconto, myOdiClassInfoInstance);
    g.setStringField(4, indicadorDesconto, myOdiClassInfoInstance);
    g.setClassField(5, precoPraticado, myOdiClassInfoInstance);
    g.setClassField(6, produto, myOdiClassInfoInstance);
  }

  /**
   * Resets every field, including the hash code, which initializeContents restores on the next
   * load.
   */
  public void clearContents() {

    ODITheHashCode = 0;
    quantidade = null;
    desconto = null;
    indicadorDesconto = null;
    precoPraticado = null;
    produto = null;
  }

  /**
   * Leaves the fields for the persistence layer to fill through initializeContents; the hash code
   * initializer above still runs first.
   */
  public Item( ClassInfo myClassInfo )
  {
  }
  
}
