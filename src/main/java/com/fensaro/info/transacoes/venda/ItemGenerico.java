/*
 * Holds one sale item's quantity, practised price, discount and total, rounding each value as it
 * is set: quantity to three decimals and money to two. The discount is converted between its
 * percentage and absolute forms according to indicadorDesconto. Getters load the persistent
 * contents first when ODIObjectState is negative, and setters call ObjectStore.dirty when bit 2 of
 * that state is set. initializeContents and flushContents move the six stored fields to and from a
 * GenericObject by position, and getDado copies the non-null values into a DadoItemGenerico.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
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
import java.math.BigDecimal;

/**
 * Item com quantidade, preço praticado, desconto e valor total.
 */
public class ItemGenerico implements Serializable, IPersistent {
  /**
   * Identity hash drawn from a shared counter when the object is built and stored as field 1, so
   * hashCode never depends on the item's values.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  /**
   * Values for indicadorDesconto; the discount getters treat a null indicator the same as
   * PERCENTUAL.
   */
  public static final String PERCENTUAL = "PERCENTUAL";
  public static final String ABSOLUTO = "ABSOLUTO";
  private CSIBigDecimal quantidade;
  private CSIBigDecimal desconto;
  private CSIBigDecimal precoPraticado;
  private CSIBigDecimal valorTotal;
  private java.lang.String indicadorDesconto;
  private transient ObjectReference ODIref;
  /**
   * A negative value means the contents are not loaded yet; bit 2 set means every write is first
   * reported through ObjectStore.dirty.
   */
  public transient byte ODIObjectState;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemGenerico");

  public ItemGenerico(CSIBigDecimal novaQuantidade, CSIBigDecimal preco, CSIBigDecimal total) {
    // Garantir a inicialização dos valores do item
    this.quantidade = CSIBigDecimal.getZero();
    this.desconto = CSIBigDecimal.getZero();
    this.precoPraticado = CSIBigDecimal.getZero();
    this.valorTotal = CSIBigDecimal.getZero();
    // The setters round the arguments, and a null argument throws NullPointerException at
    // setScale. The discount stays zero and indicadorDesconto stays null, so the item counts as
    // having a percentage discount.
    setQuantidade(novaQuantidade);
    setPrecoPraticado(preco);
    setValorTotal(total);
  }

  /**
   * getDado: Método do padrão Memento: Le os dados do Item para um objeto DadoItemGenerico
   *
   * @return novo DadoItemGenerico carregado com os valores do Item
   */
  public DadoItemGenerico getDado() {
    // Each value is copied only when it is non-null, so after clearContents the returned object
    // carries no values.
    DadoItemGenerico dados = new DadoItemGenerico();

    if (this.getQuantidade() != null) {
      DadoCSIBigDecimal dadoQuantidade = new DadoCSIBigDecimal();
      dadoQuantidade.setValor(this.getQuantidade());
      dados.setQuantidade(dadoQuantidade);
    }
    if (this.getDesconto() != null) {
      DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
      dadoDesconto.setValor(this.getDesconto());
      dados.setDesconto(dadoDesconto);
    }
    if (this.getPrecoPraticado() != null) {
      DadoCSIBigDecimal dadoPrecoPraticado = new DadoCSIBigDecimal();
      dadoPrecoPraticado.setValor(this.getPrecoPraticado());
      dados.setPrecoPraticado(dadoPrecoPraticado);
    }
    if (this.getValorTotal() != null) {
      DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
      dadoValorTotal.setValor(this.getValorTotal());
      dados.setValorTotal(dadoValorTotal);
    }
    if (this.getIndicadorDesconto() != null) {
      DadoString dadoIndicadorDesconto = new DadoString();
      dadoIndicadorDesconto.setValor(this.getIndicadorDesconto());
      dados.setIndicadorDesconto(dadoIndicadorDesconto);
    }
    return dados;
  }

  /**
   * Devolve o desconto, na forma indicada pelo indicador de desconto.
   *
   * @return devolve o desconto
   */

  public CSIBigDecimal getDesconto() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return desconto;

  }

  /** Pega o desconto absoluto, calculando-o se necessário. */

  public CSIBigDecimal getDescontoAbsoluto() {
    // Null or PERCENTUAL means desconto is a percent: price × percent × quantity is rounded to two
    // decimals, then moved two places left. For example, price 10.00, desconto 5.00 and quantity
    // 2.000 give 100.00, which becomes 1, i.e. 5% of 20.00. Any other indicator means desconto is
    // already an amount.
    if (this.getIndicadorDesconto() == null || this.getIndicadorDesconto().equals(ItemGenerico.PERCENTUAL)) {
      CSIBigDecimal res = this.getPrecoPraticado().multiply(this.getDesconto());
      res = res.multiply(this.getQuantidade(), 2, BigDecimal.ROUND_HALF_UP);
      res = res.movePointLeft(2);
      return res;
    } else
      return this.getDesconto();
  }

  /**
   * Devolva a forma praticada para o cálculo do desconto.
   */

  public java.lang.String getIndicadorDesconto() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return indicadorDesconto;

  }

  /** Pega o desconto percentual, calculando-o se necessário. */

  public CSIBigDecimal getPercentualDesconto() {
    // For an absolute indicator, the getter reverses getDescontoAbsoluto: desconto × 100 is
    // divided by price × quantity and rounded to two decimals. For example, desconto 1.00, price
    // 10.00 and quantity 2.000 give 100 / 20 = 5.00.
    if (this.getIndicadorDesconto() == null || this.getIndicadorDesconto().equals(ItemGenerico.PERCENTUAL)) {
      return this.getDesconto();
    } else {
      CSIBigDecimal res = this.getDesconto().movePointRight(2);
      CSIBigDecimal res2 = this.getPrecoPraticado().multiply(this.getQuantidade());
      res = res.divide(res2, 2, BigDecimal.ROUND_HALF_UP);
      return res;
    }

  }

  /**
   * Devolve o preço praticado.
   */

  public CSIBigDecimal getPrecoPraticado() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return precoPraticado;

  }

  /**
   * Devolve a quantidade do item
   *
   * @return CSIBigDecimal
   */

  public CSIBigDecimal getQuantidade() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return quantidade;

  }

  /**
   * Devolve o valor total do item
   *
   * @return CSIBigDecimal
   */

  public CSIBigDecimal getValorTotal() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return valorTotal;

  }

  /**
   * Building an Item with a null first argument is expected to throw ExcecaoP2k, which is printed
   * as success; the tester is finalized on both paths.
   */
  public static void main(String[] args) {
    try {
      Testador test = new Testador("Item");
      try {
        new Item(null, CSIBigDecimal.getUm(), CSIBigDecimal.getZero());
        test.finaliza();
      } catch (ExcecaoP2k p2k) {
        test.imprime("Excecao Proposital ", "Ok", "Ok");
        test.finaliza();
      }

    } catch (IOException e) {
      System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
      e.printStackTrace();
    }
  }

  /**
   * Seta o desconto do item
   *
   */
  public void setDesconto(CSIBigDecimal novoDesconto) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    // Rounded half-up to two decimals, so 7.125 becomes 7.13, whether the value is a percent or an
    // amount.
    desconto = novoDesconto.setScale(2, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Informa a forma praticada para o desconto.
   */

  public void setIndicadorDesconto(java.lang.String newValue) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    // Not validated: null or PERCENTUAL is read as a percentage, and every other string, ABSOLUTO
    // included, as an amount.
    this.indicadorDesconto = newValue;
  }

  /**
   * Seta o preço praticado de venda.
   *
   * @param preco
   *          preço praticado
   */

  public void setPrecoPraticado(CSIBigDecimal preco) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    this.precoPraticado = preco.setScale(2, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Seta a quantidade do item
   *
   */
  public void setQuantidade(CSIBigDecimal novaQuantidade) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    // Quantity keeps three decimals, so 1.2345 becomes 1.235.
    quantidade = novaQuantidade.setScale(3, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Seta o valor total do item
   *
   * @param preco
   *          valor total
   */

  public void setValorTotal(CSIBigDecimal preco) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    valorTotal = preco.setScale(2, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Numeric fields start at zero without rounding, and the indicator is left null.
   */
  protected ItemGenerico() {
    // Garantir a inicialização dos valores do item
    this.quantidade = CSIBigDecimal.getZero();
    this.desconto = CSIBigDecimal.getZero();
    this.precoPraticado = CSIBigDecimal.getZero();
    this.valorTotal = CSIBigDecimal.getZero();
  }

  public ObjectReference ODIgetRef() {
    return this.ODIref;
  }

  public void ODIsetRef(ObjectReference myObject) {
    this.ODIref = myObject;
  }

  public byte ODIgetState() {
    return this.ODIObjectState;
  }

  public void ODIsetState(byte state) {
    this.ODIObjectState = state;
  }

  protected synchronized Object clone() throws CloneNotSupportedException {
    // The contents are loaded before super.clone copies the fields, so the copy holds the real
    // values.
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    ItemGenerico cloneClone = (ItemGenerico) super.clone();
    cloneClone.ODITheHashCode = cloneClone.ODIComputeHashCode();
    cloneClone.ODIref = null; // prevent alias on dispose of original
    // With state 0, the copy's getters skip fetch and its setters skip dirty.
    cloneClone.ODIObjectState = 0;
    return (Object) cloneClone;
  }

  public int hashCode() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode();
  }

  public void initializeContents(GenericObject obj) {
    ClassInfo odi_ci = myOdiClassInfoInstance;
    // Positions 1 to 6 follow the order of the fields array in ItemGenericoClassInfo, and
    // flushContents uses the same numbers. A new field needs a matching slot in all three places.
    this.ODITheHashCode = obj.getIntField(1, odi_ci);
    this.quantidade = (CSIBigDecimal) obj.getClassField(2, odi_ci);
    this.desconto = (CSIBigDecimal) obj.getClassField(3, odi_ci);
    this.precoPraticado = (CSIBigDecimal) obj.getClassField(4, odi_ci);
    this.valorTotal = (CSIBigDecimal) obj.getClassField(5, odi_ci);
    this.indicadorDesconto = obj.getStringField(6, odi_ci);
  }

  public void flushContents(GenericObject obj) {
    ClassInfo odi_ci = myOdiClassInfoInstance;
    obj.setIntField(1, this.ODITheHashCode, odi_ci);
    obj.setClassField(2, this.quantidade, odi_ci);
    obj.setClassField(3, this.desconto, odi_ci);
    obj.setClassField(4, this.precoPraticado, odi_ci);
    obj.setClassField(5, this.valorTotal, odi_ci);
    obj.setStringField(6, this.indicadorDesconto, odi_ci);
  }

  public void clearContents() {
    // After this, the next getter reloads the values through fetch when the state is negative.
    this.ODITheHashCode = 0;
    this.quantidade = null;
    this.desconto = null;
    this.precoPraticado = null;
    this.valorTotal = null;
    this.indicadorDesconto = null;
  }

  /**
   * Called by ItemGenericoClassInfo.create. The fields stay null until initializeContents fills
   * them, but the hash field initializer still draws a new number from the counter.
   */
  public ItemGenerico(ClassInfo odi_type) {

  }

}
