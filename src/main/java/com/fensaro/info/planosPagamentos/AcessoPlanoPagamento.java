package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * <p>Title: AcessoPlanoPagamento</p>
 * <p>Description: Classe que armazena as informações de acesso
 * a um plano de pagamento.</p>
 */

public class AcessoPlanoPagamento implements Persistente, IPersistent {
  /**
   * Atributo que diz se o acesso ao plano de pagamento é permitido.
   */
  private boolean acesso;

  /**
   * Plano de pagamento associado ao acesso.
   */
  private PlanoPagamento plano;

  /**
   * Construtor.
   *
   * @param newPlano Plano de pagamento.
   * @param newAcesso true, se o acesso é permitido, false, se não.
   */
  public AcessoPlanoPagamento(PlanoPagamento newPlano, boolean newAcesso) {
    super();

    acesso = newAcesso;
    plano = newPlano;
  }

  /**
   * Método que retorna o atributo que indica se o acesso é permitido.
   *
   * @return true, se o acesso é permitido, false, ao contrário.
   */
  public boolean getAcesso() {
    // The fields are fetched first when the object is not yet loaded (negative state).
    if (ODIgetState() < 0) ObjectStore.fetch(this);
    return acesso;
  }

  /**
   * Método que retorna a chave associada ao item da ação.
   *
   * @return chave de acesso.
   */
  public Chave getChave() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);
    // The key is the plan's own key, so a Mercadologico's link set is indexed by plan.
    // AcessibilidadePlano relies on this when it searches or deletes by plano.getChave().
    return plano.getChave();
  }

  /**
   * Método que retorna a chave associada ao item da ação.
   *
   * @return chave de acesso.
   */
  public String getChaveString() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);
    return plano.getChaveString();
  }

  /**
   * Método que retorna o plano de pagamento associado ao acesso.
   *
   * @return plano de pagamento associado.
   */
  public PlanoPagamento getPlanoPagamento() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);
    return plano;
  }

  /**
   * Método que altera o atributo que indica se o acesso ao plano é permitido.
   *
   * @param newAcesso true, se o acesso é permitido.
   */
  public void setAcesso(boolean newAcesso) {
    // Bit 2 of the state triggers ObjectStore.dirty before the field changes, so the update is
    // recorded.
    if ((ODIgetState() & 2) != 0) {
      ObjectStore.dirty(this);
    }
    acesso = newAcesso;
  }

  /**
   * Método que altera o planoPagamento associado ao acesso.
   */
  public void setPlanoPagamento(PlanoPagamento newPlanoPagamento) {
    if ((ODIgetState() & 2) != 0) {
      ObjectStore.dirty(this);
    }

    plano = newPlanoPagamento;
  }


  /**
   * This constructor is used only through AcessoPlanoPagamentoClassInfo.create. The fields arrive
   * later via initializeContents.
   */
  public AcessoPlanoPagamento(ClassInfo mICI) {
  }

  /**
   * The hash code is drawn once and persisted as field 1, so it stays stable across loads.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;
  
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.AcessoPlanoPagamento");

  public ObjectReference ODIgetRef() {
      return ODIref;
  }

  public void ODIsetRef(ObjectReference aRef) {
      ODIref = aRef;
  }

  public byte ODIgetState() {
      return ODIObjectState;
  }

  public void ODIsetState(byte newState) {
      ODIObjectState = newState;
  }

  /**
   * A clone receives a new hash code and no store binding.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      AcessoPlanoPagamento x = (AcessoPlanoPagamento) super.clone();
      x.ODITheHashCode = x.ODIComputeHashCode();
      x.ODIref = null;
      x.ODIObjectState = 0;
      return x;
  }

  public int hashCode() {
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
      return HashPersistent.getNextHashCode();
  }

    /**
     * Indices 1 to 3 follow the order of AcessoPlanoPagamentoClassInfo.fields and must change
     * together with it.
     */
    public void initializeContents(GenericObject newAThis) {
      ClassInfo mICI = AcessoPlanoPagamento.myOdiClassInfoInstance;
      ODITheHashCode = newAThis.getIntField(1, mICI);
      acesso = newAThis.getBooleanField(2, mICI);
      plano = (com.fensaro.info.planosPagamentos.PlanoPagamento)newAThis.getClassField(3, mICI);
  }

  public void flushContents(GenericObject newAThis) {
      ClassInfo mICI = AcessoPlanoPagamento.myOdiClassInfoInstance;
      newAThis.setIntField(1, ODITheHashCode, mICI);
      newAThis.setBooleanField(2, acesso, mICI);
      newAThis.setClassField(3, plano, mICI);
  }

  public void clearContents() {
      ODITheHashCode = 0;
      acesso = false;
      plano = null;
  }
  
}
