/*
 * Keeps extra attributes of a sale transaction item on top of ItemTransacao, in three arrays
 * indexed by the POS_ constants rather than in separate fields. Each accessor first loads the item
 * when the inherited ODIObjectState is negative. Getters then fetch the array before reading a
 * slot, and setters mark it dirty before writing one. initializeContents, flushContents and
 * clearContents move the three arrays between this object and a com.odi GenericObject, using the
 * ODIField numbers, and then hand over to ItemTransacao. getDado adds the discount type to the
 * data object the superclass builds.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ItemTransacaoExtensivel extends ItemTransacao {
  private static final long serialVersionUID = 3256441400122685747L;

  /**
   * Neither constructor here allocates this array; it only gets a value from initializeContents.
   */
  private boolean[] atributosBooleanos;

  /**
   * One slot, allocated by the public product constructor and read at
   * POS_FLAG_DESCONTO_AUTOMATICO.
   */
  private long[] atributosLong;

  /**
   * Holds Strings and CSIBigDecimal values that are cast on read according to the POS_ index used,
   * so a slot holding another type makes its getter throw ClassCastException.
   */
  private Object[] atributosObject;

  private static final int POS_TIPO_DESCONTO = 0;

  /**
   * Indexes atributosLong, not atributosObject, so sharing the value 0 with POS_TIPO_DESCONTO is
   * not a clash.
   */
  private static final int POS_FLAG_DESCONTO_AUTOMATICO = 0;

  private static final int POS_VALOR_DESCONTO_PRODUTO = 1;

  private static final int POS_VALOR_DESCONTO_RATEIO_CUPOM = 2;

  private static final int POS_TIPO_PRODUTO_CONDICIONADO = 3;

  /**
   * Positions 4 to 9 are reached through length checks: an array shorter than the index needs
   * makes their getters return a default and their setters do nothing.
   */
  private static final int POS_OBJ_ALIQUOTA_PIS_LC = 4;

  private static final int POS_OBJ_ALIQUOTA_COFIN_LC = 5;

  private static final int POS_OBJ_CFOP_LC = 6;

  private static final int POS_OBJ_CST_PIS_LC = 7;

  private static final int POS_OBJ_CST_COFIN_LC = 8;

  private static final int POS_OBJ_CST_ICMS_LC = 9;

  /**
   * Looked up by class name when the class loads, and passed with every array field read and write
   * in initializeContents and flushContents.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel");

  /**
   * ItemTransacao validates the product and may throw ExcecaoProdutoInvalido. After that, the
   * object and long arrays start with every slot null or 0.
   */
  public ItemTransacaoExtensivel(ProdutoTransacao novoProduto, CSIBigDecimal novaQuantidade, CSIBigDecimal preco,
      CSIBigDecimal total) throws ExcecaoProdutoInvalido {

    super(novoProduto, novaQuantidade, preco, total);

    // 10 pos. – TIPO_DESCONTO, VALOR_DESCONTO_PRODUTO,
    // VALOR_DESCONTO_RATEIO_CUPOM, TIPO_PRODUTO_CONDICIONADO,
    // ALIQUOTA_PIS, ALIQUOTA_COFIN, CFOP, CST_PIS, CST_COFIN, CST_ICMS
    atributosObject = new Object[10];
    atributosLong = new long[1]; // 1 pos. – FLAG_DESCONTO_AUTOMATICO

  }

  // metodos de serializacao
  public DadoItemGenerico getDado() {

    // The cast expects ItemTransacao.getDado to return a DadoItemTransacao; any other type throws
    // ClassCastException.
    final DadoItemTransacao dados = (DadoItemTransacao) super.getDado();

    // A null discount type leaves the tipoDesconto field as the superclass set it. getTipoDesconto
    // is called twice here, and each call fetches again.
    if (getTipoDesconto() != null) {
      final DadoString dadoTipoDesconto = new DadoString();
      dadoTipoDesconto.setValor(getTipoDesconto());
      dados.setTipoDesconto(dadoTipoDesconto);
    }
    return dados;
  }

  /**
   * Unlike the getters from POS_TIPO_PRODUTO_CONDICIONADO on, this one has no null or length
   * check, so atributosObject must already be allocated.
   */
  public java.lang.String getTipoDesconto() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    // The local shadows the field but refers to the same array, so the fetch and the read act on
    // the stored array.
    Object[] atributosObject = this.atributosObject;
    com.odi.ObjectStore.fetch(atributosObject);
    return (java.lang.String) (atributosObject[POS_TIPO_DESCONTO]);
  }

  public void setTipoDesconto(java.lang.String novoTipoDesconto) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    Object[] atributosObject = this.atributosObject;
    // The array is marked dirty before the write, so the change is stored with it.
    com.odi.ObjectStore.dirty(atributosObject);
    atributosObject[POS_TIPO_DESCONTO] = novoTipoDesconto;
  }

  public long getFlagDescontoAutomatico() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    long[] atributosLong = this.atributosLong;
    com.odi.ObjectStore.fetch(atributosLong);
    return (long)(atributosLong[POS_FLAG_DESCONTO_AUTOMATICO]);
  }

  /**
   * Takes an int and widens it to long, so the stored flag always lies in int range even though
   * the getter returns long.
   */
  public void setFlagDescontoAutomatico(int novaFlag) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    long[] atributosLong = this.atributosLong;
    com.odi.ObjectStore.dirty(atributosLong);
    atributosLong[POS_FLAG_DESCONTO_AUTOMATICO] = (long)novaFlag;
  }

  public com.fensaro.util.CSIBigDecimal getValorDescontoProduto() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    Object[] atributosObject = this.atributosObject;
    com.odi.ObjectStore.fetch(atributosObject);
    return (CSIBigDecimal) (atributosObject[POS_VALOR_DESCONTO_PRODUTO]);
  }

  public void setValorDescontoProduto(CSIBigDecimal novoValor) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    Object[] atributosObject = this.atributosObject;
    com.odi.ObjectStore.dirty(atributosObject);
    atributosObject[POS_VALOR_DESCONTO_PRODUTO] = novoValor;
  }

  public com.fensaro.util.CSIBigDecimal getValorDescontoRateioProduto() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    Object[] atributosObject = this.atributosObject;
    com.odi.ObjectStore.fetch(atributosObject);
    return (CSIBigDecimal) (atributosObject[POS_VALOR_DESCONTO_RATEIO_CUPOM]);
  }

  public void setValorDescontoRateioProduto(CSIBigDecimal novoValor) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    Object[] atributosObject = this.atributosObject;
    com.odi.ObjectStore.dirty(atributosObject);
    atributosObject[POS_VALOR_DESCONTO_RATEIO_CUPOM] = novoValor;
  }

  public java.lang.String getTipoProdutoCondicionado() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // The check length - 1 >= 3 requires at least 4 slots. A null array or a shorter one yields an
    // empty string instead of a read.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_TIPO_PRODUTO_CONDICIONADO)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.fetch(atributosObject);
      return (java.lang.String) (atributosObject[POS_TIPO_PRODUTO_CONDICIONADO]);
    } else {
      return "";
    }
  }

  public void setTipoProdutoCondicionado(java.lang.String novoTipoProdutoCondicionado) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    Object[] atributosObject = this.atributosObject;
    com.odi.ObjectStore.dirty(atributosObject);
    atributosObject[POS_TIPO_PRODUTO_CONDICIONADO] = novoTipoProdutoCondicionado;
  }

  /**
   * Leaves all three arrays null, so the checked getters return their defaults until
   * initializeContents supplies the arrays.
   */
  protected ItemTransacaoExtensivel() {
    super();
  }

  public CSIBigDecimal getAliquotaPIS() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // Example: an array of length 4 gives 4 - 1 = 3, which is less than 4, so the result is
    // CSIBigDecimal.ZERO. A null stored in a long enough array comes back as null, not ZERO.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_ALIQUOTA_PIS_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.fetch(atributosObject);
      return (CSIBigDecimal) (atributosObject[POS_OBJ_ALIQUOTA_PIS_LC]);
    } else {
      return CSIBigDecimal.ZERO;
    }
  }

  public void setAliquotaPIS(CSIBigDecimal aliqPIS) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // If the array is null or has fewer than 5 slots, the rate is dropped without notice and
    // nothing is marked dirty.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_ALIQUOTA_PIS_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.dirty(atributosObject);
      atributosObject[POS_OBJ_ALIQUOTA_PIS_LC] = aliqPIS;
    }
  }

  public CSIBigDecimal getAliquotaCOFIN() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_ALIQUOTA_COFIN_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.fetch(atributosObject);
      return (CSIBigDecimal) (atributosObject[POS_OBJ_ALIQUOTA_COFIN_LC]);
    } else {
      return CSIBigDecimal.ZERO;
    }
  }

  public void setAliquotaCOFIN(CSIBigDecimal aliqCOFIN) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_ALIQUOTA_COFIN_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.dirty(atributosObject);
      atributosObject[POS_OBJ_ALIQUOTA_COFIN_LC] = aliqCOFIN;
    }
  }

  public String getCFOP() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // Needs at least 7 slots; the 10-slot array from the public constructor always passes.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CFOP_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.fetch(atributosObject);
      return (java.lang.String) (atributosObject[POS_OBJ_CFOP_LC]);
    } else {
      return "";
    }
  }

  public void setCFOP(String cfop) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // Same guard as getCFOP: with fewer than 7 slots the code is not stored.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CFOP_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.dirty(atributosObject);
      atributosObject[POS_OBJ_CFOP_LC] = cfop;
    }
  }

  public String getCstPIS() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // Needs at least 8 slots, otherwise it returns an empty string.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CST_PIS_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.fetch(atributosObject);
      return (java.lang.String) (atributosObject[POS_OBJ_CST_PIS_LC]);
    } else {
      return "";
    }
  }

  public void setCstPIS(String cstPIS) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CST_PIS_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.dirty(atributosObject);
      atributosObject[POS_OBJ_CST_PIS_LC] = cstPIS;
    }
  }

  public String getCstCOFIN() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // Needs at least 9 slots.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CST_COFIN_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.fetch(atributosObject);
      return (java.lang.String) (atributosObject[POS_OBJ_CST_COFIN_LC]);
    } else {
      return "";
    }
  }

  public void setCstCOFIN(String cstCOFIN) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CST_COFIN_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.dirty(atributosObject);
      atributosObject[POS_OBJ_CST_COFIN_LC] = cstCOFIN;
    }
  }

  public String getCstICMS() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    // Needs all 10 slots, the full length the public constructor allocates.
    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CST_ICMS_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.fetch(atributosObject);
      return (java.lang.String) (atributosObject[POS_OBJ_CST_ICMS_LC]);
    } else {
      return "";
    }
  }

  public void setCstICMS(String cstICMS) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_OBJ_CST_ICMS_LC)) {
      Object[] atributosObject = this.atributosObject;
      com.odi.ObjectStore.dirty(atributosObject);
      atributosObject[POS_OBJ_CST_ICMS_LC] = cstICMS;
    }
  }

  /**
   * Each array is taken as stored, so a stored atributosObject shorter than 10 stays shorter,
   * which is why the later getters check the length. Superclass fields are read last.
   */
  public void initializeContents(com.odi.GenericObject object) {
    ClassInfo myOdiClassInfoInstance = ItemTransacaoExtensivel.myOdiClassInfoInstance;
    atributosBooleanos = (boolean[]) object.getArrayField(ODIField.atributosBooleanos, myOdiClassInfoInstance);
    atributosLong = (long[]) object.getArrayField(ODIField.atributosLong, myOdiClassInfoInstance);
    atributosObject = (java.lang.Object[]) object.getArrayField(ODIField.atributosObject, myOdiClassInfoInstance);
    super.initializeContents(object);
  }

  /**
   * Mirrors initializeContents: it writes whatever the three fields hold, null included, under the
   * same field numbers, then flushes the superclass fields.
   */
  public void flushContents(com.odi.GenericObject object) {
    ClassInfo myOdiClassInfoInstance = ItemTransacaoExtensivel.myOdiClassInfoInstance;
    object.setArrayField(ODIField.atributosBooleanos, atributosBooleanos, myOdiClassInfoInstance);
    object.setArrayField(ODIField.atributosLong, atributosLong, myOdiClassInfoInstance);
    object.setArrayField(ODIField.atributosObject, atributosObject, myOdiClassInfoInstance);
    super.flushContents(object);
  }

  /**
   * After this, the fields are null until initializeContents runs again, and the unchecked
   * accessors cannot work until then.
   */
  public void clearContents() {
    atributosBooleanos = null;
    atributosLong = null;
    atributosObject = null;
    super.clearContents();
  }

  /**
   * Numbered 1 to 3 in the order the three fields are listed in ItemTransacaoExtensivelClassInfo;
   * keep both in step when adding a field.
   */
  private class ODIField {
    static final short atributosBooleanos = 1;

    static final short atributosLong = 2;

    static final short atributosObject = 3;

  }

  /**
   * Called from ItemTransacaoExtensivelClassInfo.create. The arrays stay null here and are filled
   * by initializeContents.
   */
  public ItemTransacaoExtensivel(ClassInfo info) {
    super(info);
  }

}
