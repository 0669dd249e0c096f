/*
 * Groups four price holders (practised, cost, transfer and standard) in an ObjectStore-persisted
 * object. Getters and setters fetch the object first when its state is negative. Setters pass the
 * new value into the matching holder's setValor. The store copies the four holders as field
 * numbers 1 to 4, in the order of DadosPrecosClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosPrecos extends DadosGerais {

  /**
   * These null initializers run before the constructor body, which then replaces them through
   * inicializa; under the ClassInfo constructor they stay null until initializeContents runs.
   */
  private DadoPrecoVenda precoPraticado = null;
  private DadoPreco precoCusto = null;
  private DadoPreco precoTransferencia = null;
  private DadoPrecoPadrao precoPadrao = null;

  public DadosPrecos() {

    inicializa();
  }

  public DadoPreco getPrecoCusto() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return precoCusto;
}

	public DadoPrecoPadrao getPrecoPadrao() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return precoPadrao;
}

	public DadoPrecoVenda getPrecoPraticado() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return precoPraticado;
}

	public DadoPreco getPrecoTransferencia() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return precoTransferencia;
}

	/**
	 * Marks the object dirty when bit 2 of the state is set, then creates one holder per price
	 * type.
	 */
	private void inicializa() {

  if ((ODIObjectState & 2) != 0) {
    ObjectStore.dirty(this);
  }

  precoPraticado = new DadoPrecoVenda();
  precoCusto = new DadoPreco();
  precoTransferencia = new DadoPreco();
  precoPadrao = new DadoPrecoPadrao();

}

  /**
   * Only fields declared on the runtime class are visited; each non-null Dado value has its change
   * mark cleared, and any exception ends the walk silently.
   */
  public void resetAtualizaCampos() {
    Field[] camposCache = null;
    Field[] camposCacheDado = null;
    Field[] camposCacheNaoNulo = null;

    try {
      Field[] campos = this.getClass().getDeclaredFields();
      for (int i = 0; i < campos.length; i++) {
        if(campos != camposCache) {
          ObjectStore.fetch(campos);
          camposCache = campos;
        }
        if (campos[i].get(this) instanceof Dado) {
          if(campos != camposCacheDado) {
            ObjectStore.fetch(campos);
            camposCacheDado = campos;
          }
          if (campos[i].get(this) != null) {
            if(campos != camposCacheNaoNulo) {
              ObjectStore.fetch(campos);
              camposCacheNaoNulo = campos;
            }
            ((Dado)campos[i].get(this)).resetAltera();
          }
        }
      }
    }
    catch(Exception e) {}
  }

	/**
	 * Takes a Preco and stores it in the existing cost holder; the transfer setter does the same
	 * with its own DadoPreco holder.
	 */
	public void setPrecoCusto(Preco prCusto) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  precoCusto.setValor(prCusto);
}

	public void setPrecoPadrao(PrecoPadrao prPadrao) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  precoPadrao.setValor(prPadrao);
}

	public void setPrecoPraticado(PrecoVenda prPraticado) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  precoPraticado.setValor(prPraticado);
}

	public void setPrecoTransferencia(Preco prTransferencia) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  precoTransferencia.setValor(prTransferencia);
}

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosPrecos");
  public DadosPrecos(ClassInfo forceClass) { super(forceClass); }
  /**
   * Field numbers 1 to 4 follow the DadosPrecosClassInfo entries 0 to 3, so precoPadrao is field
   * 4. The superclass part is loaded afterwards.
   */
  public void initializeContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    precoPraticado = (DadoPrecoVenda) odiObj.getClassField(1, odiClass);
    precoCusto = (DadoPreco) odiObj.getClassField(2, odiClass);
    precoTransferencia = (DadoPreco) odiObj.getClassField(3, odiClass);
    precoPadrao = (DadoPrecoPadrao) odiObj.getClassField(4, odiClass);
    super.initializeContents(odiObj);
  }
  /**
   * Writes the holders back using the same numbering as initializeContents.
   */
  public void flushContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    odiObj.setClassField(1, precoPraticado, odiClass);
    odiObj.setClassField(2, precoCusto, odiClass);
    odiObj.setClassField(3, precoTransferencia, odiClass);
    odiObj.setClassField(4, precoPadrao, odiClass);
    super.flushContents(odiObj);
  }
  /**
   * Releases the four holders; a getter fetches them again because the state then reads negative.
   */
  public void clearContents() {
    precoPraticado = null;
    precoCusto = null;
    precoTransferencia = null;
    precoPadrao = null;
    super.clearContents();
  }
}
