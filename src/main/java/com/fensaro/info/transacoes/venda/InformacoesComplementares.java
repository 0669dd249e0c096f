/*
 * Holds order data attached to a sale transaction event: order date, payment condition, store
 * state, nature-of-operation code, the endCob, endEnt and praca codes, monetary amounts,
 * installment count and value, an online flag, and order, ECF and employee identifiers. Each
 * getter calls ObjectStore.fetch first when ODIObjectState is negative. Each setter calls
 * ObjectStore.dirty first when bit 2 of that state is set. initializeContents, flushContents and
 * clearContents move all twenty fields to and from a GenericObject by position, then pass control
 * to the superclass for the inherited fields.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Informacoes complementares ao cupom-fiscal, recuperadas do pedido.
 */
public class InformacoesComplementares extends EventoTransacao {
  /**
   * Stored as class field 1, so it stays null until it is set or loaded.
   */
  private Data dtPedido;
  private String condPgto; // codigo da condicao
  // tipicamente UF.
  private String estadoLoja;
  /**
   * A plain int, so it is 0 both when never set and after clearContents, and the two cases cannot
   * be told apart.
   */
  private int codNatOp;
  // codigo do endereco de cobranca.
  private int endCob;
  // codigo do endereco de entrega
  private int endEnt;
  private int praca;

  /**
   * The amounts are persistent class references at positions 8 to 13 and 15. They default to null
   * rather than zero, so callers must check for null before doing arithmetic.
   */
  private CSIBigDecimal vlBaseIcms;
  private CSIBigDecimal vlDesconto;
  private CSIBigDecimal vlDespFin;
  private CSIBigDecimal vlFrete;
  private CSIBigDecimal vlOutDesp;
  private CSIBigDecimal vlBaseIcmsSub;
  /**
   * Stored at position 14, just ahead of vlPrc at 15.
   */
  private int qtPrc;
  private CSIBigDecimal vlPrc;
  /**
   * The descriptor in InformacoesComplementaresClassInfo uses the same capitalised name,
   * "FlMovtoOnline". Renaming this field means changing that string as well.
   */
  private boolean FlMovtoOnline;
  /**
   * Keeping this value fixed keeps Java serialization compatible with instances serialized earlier
   * under the same value.
   */
  private static final long serialVersionUID = -5497671980021356693L;
  private String numPedidoPrincipal;
  private String numeroECF;
  /**
   * A long, read and written with the long-specific field calls at position 19.
   */
  private long codFunc;
  private String numPedCli;

  /**
   * When ODIObjectState is below zero, ObjectStore.fetch runs first so the field holds loaded
   * contents before it is returned. Every getter below has the same guard in front of its field.
   */
  public long getCodFunc() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codFunc;
  }

  public int getCodNatOp() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codNatOp;
  }

  public String getCondPgto() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return condPgto;
  }

  public Data getDtPedido() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return dtPedido;
  }

  public int getEndCob() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return endCob;
  }

  public int getEndEnt() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return endEnt;
  }

  /**
   * @return estado da loja, tipicamente UF.
   */
  public String getEstadoLoja() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return estadoLoja;
  }

  public String getNumeroECF() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return numeroECF;
  }

  public String getNumPedCli() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return numPedCli;
  }

  public String getNumPedidoPrincipal() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return numPedidoPrincipal;
  }

  public int getPraca() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return praca;
  }

  public int getQtPrc() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return qtPrc;
  }

  public CSIBigDecimal getVlBaseIcms() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return vlBaseIcms;
  }

  public CSIBigDecimal getVlBaseIcmsSub() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return vlBaseIcmsSub;
  }

  public CSIBigDecimal getVlDesconto() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return vlDesconto;
  }

  public CSIBigDecimal getVlDespFin() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return vlDespFin;
  }

  public CSIBigDecimal getVlFrete() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return vlFrete;
  }

  public CSIBigDecimal getVlOutDesp() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return vlOutDesp;
  }

  public CSIBigDecimal getVlPrc() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return vlPrc;
  }

  public boolean isFlMovtoOnline() {
    if (super.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return FlMovtoOnline;
  }

  /**
   * When bit 2 of ODIObjectState is set, ObjectStore.dirty runs before the assignment so the
   * change is tracked for a later flushContents. Every setter below keeps this order.
   */
  public void setCodFunc(long valor) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    codFunc = valor;
  }

  public void setCodNatOp(int newCodNatOp) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    codNatOp = newCodNatOp;
  }

  public void setCondPgto(String newCondPgto) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    condPgto = newCondPgto;
  }

  public void setDtPedido(Data newDtPedido) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    dtPedido = newDtPedido;
  }

  public void setEndCob(int newEndCob) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    endCob = newEndCob;
  }

  public void setEndEnt(int newEndEnt) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    endEnt = newEndEnt;
  }

  /**
   *
   * @param newEstadoLoja tipicamente UF.
   */
  public void setEstadoLoja(String newEstadoLoja) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    estadoLoja = newEstadoLoja;
  }

  public void setFlMovtoOnline(boolean newFlMovtoOnline) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    FlMovtoOnline = newFlMovtoOnline;
  }

  public void setNumeroECF(String valor)
  {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    numeroECF = valor;
  }

  public void setNumPedCli(String valor) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.numPedCli = valor;
  }

  public void setNumPedidoPrincipal(String newNumPedidoPrincipal) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    numPedidoPrincipal = newNumPedidoPrincipal;
  }

  public void setPraca(int newPraca) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    praca = newPraca;
  }

  public void setQtPrc(int newQtPrc) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    qtPrc = newQtPrc;
  }

  public void setVlBaseIcms(CSIBigDecimal newVlBaseIcms) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    vlBaseIcms = newVlBaseIcms;
  }

  public void setVlBaseIcmsSub(CSIBigDecimal newVlBaseIcmsSub) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    vlBaseIcmsSub = newVlBaseIcmsSub;
  }

  public void setVlDesconto(CSIBigDecimal newVlDesconto) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    vlDesconto = newVlDesconto;
  }

  public void setVlDespFin(CSIBigDecimal newVlDespFin) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    vlDespFin = newVlDespFin;
  }

  public void setVlFrete(CSIBigDecimal newVlFrete) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    vlFrete = newVlFrete;
  }

  public void setVlOutDesp(CSIBigDecimal newVlOutDesp) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    vlOutDesp = newVlOutDesp;
  }

  public void setVlPrc(CSIBigDecimal newVlPrc) {
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    vlPrc = newVlPrc;
  }

  public InformacoesComplementares() {
    super();
  }

  /**
   * Checking the NSU and Hora, and the exceptions that can come from that check, are left to the
   * EventoTransacao constructor. Every field of this class keeps its default value.
   */
  public InformacoesComplementares(String cod_nsu, Hora hora) throws
      ExcecaoHoraInvalida, ExcecaoStringInvalido {
    super(cod_nsu, hora);
  }

  /**
   * Reads positions 1 to 20 in the order of the fields array in
   * InformacoesComplementaresClassInfo, where position n is array entry n-1. For example, position
   * 20 is the last entry, numPedCli. Fields are assigned directly, not through the setters, so
   * loading never calls ObjectStore.dirty.
   */
  public void initializeContents(GenericObject go) {
    ClassInfo cl = myOdiClassInfoInstance;

    dtPedido = (Data) go.getClassField(1, cl);
    condPgto = go.getStringField(2, cl);
    estadoLoja = go.getStringField(3, cl);
    codNatOp = go.getIntField(4, cl);
    endCob = go.getIntField(5, cl);
    endEnt = go.getIntField(6, cl);
    praca = go.getIntField(7, cl);
    vlBaseIcms = (CSIBigDecimal) go.getClassField(8, cl);
    vlDesconto = (CSIBigDecimal) go.getClassField(9, cl);
    vlDespFin = (CSIBigDecimal) go.getClassField(10, cl);
    vlFrete = (CSIBigDecimal) go.getClassField(11, cl);
    vlOutDesp = (CSIBigDecimal) go.getClassField(12, cl);
    vlBaseIcmsSub = (CSIBigDecimal) go.getClassField(13, cl);
    qtPrc = go.getIntField(14, cl);
    vlPrc = (CSIBigDecimal) go.getClassField(15, cl);
    FlMovtoOnline = go.getBooleanField(16, cl);
    numPedidoPrincipal = go.getStringField(17, cl);
    numeroECF = go.getStringField(18, cl);
    codFunc = go.getLongField(19, cl);
    numPedCli = go.getStringField(20, cl);

    // The superclass loads its own inherited fields after this class's twenty fields are filled.
    super.initializeContents(go);
  }

  /**
   * Writes the same positions with the same per-type calls used in initializeContents. If a
   * position or type is out of step with the descriptor, the value is stored under another field.
   */
  public void flushContents(GenericObject go) {
    ClassInfo cl = myOdiClassInfoInstance;

    go.setClassField(1, dtPedido, cl);
    go.setStringField(2, condPgto, cl);
    go.setStringField(3, estadoLoja, cl);
    go.setIntField(4, codNatOp, cl);
    go.setIntField(5, endCob, cl);
    go.setIntField(6, endEnt, cl);
    go.setIntField(7, praca, cl);
    go.setClassField(8, vlBaseIcms, cl);
    go.setClassField(9, vlDesconto, cl);
    go.setClassField(10, vlDespFin, cl);
    go.setClassField(11, vlFrete, cl);
    go.setClassField(12, vlOutDesp, cl);
    go.setClassField(13, vlBaseIcmsSub, cl);
    go.setIntField(14, qtPrc, cl);
    go.setClassField(15, vlPrc, cl);
    go.setBooleanField(16, FlMovtoOnline, cl);
    go.setStringField(17, numPedidoPrincipal, cl);
    go.setStringField(18, numeroECF, cl);
    go.setLongField(19, codFunc, cl);
    go.setStringField(20, numPedCli, cl);

    super.flushContents(go);
  }

  /**
   * Resets references to null and numbers and the flag to 0 or false. When adding a field, add it
   * here too, or a stale value stays in memory.
   */
  public void clearContents() {
    dtPedido = null;
    condPgto = null;
    estadoLoja = null;
    codNatOp = 0;
    endCob = 0;
    endEnt = 0;
    praca = 0;
    vlBaseIcms = null;
    vlDesconto = null;
    vlDespFin = null;
    vlFrete = null;
    vlOutDesp = null;
    vlBaseIcmsSub = null;
    qtPrc = 0;
    vlPrc = null;
    FlMovtoOnline = false;
    numPedidoPrincipal = null;
    numeroECF = null;
    codFunc = 0;
    numPedCli = null;
    super.clearContents();
  }

  /**
   * Called by InformacoesComplementaresClassInfo.create. The fields stay empty until
   * initializeContents fills them.
   */
  public InformacoesComplementares(ClassInfo cl) {
    super(cl);
  }

  /**
   * Looked up by fully qualified name. initializeContents and flushContents use it to resolve
   * field positions, so this string must follow any rename of the class.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
      "com.fensaro.info.transacoes.venda.InformacoesComplementares");

}
