/*
 * Extends the product data with a DadoVetor holding the aggregated products, persisted through
 * ObjectStore. Its own field is stored as field number 1 of this class, ahead of the superclass
 * contents. Equality adds a comparison of that vector to the superclass test.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosProdutoAgregado extends DadosProduto {

	private DadoVetor produtos;

	/**
	 * The superclass no-arg constructor runs first; only the product vector is created here.
	 */
	public DadosProdutoAgregado() {

		produtos = new DadoVetor();
	}

	/**
	 * True only against another DadosProdutoAgregado whose superclass test holds and whose product
	 * vectors agree under Procedimentos.compara.
	 */
	public boolean equals(Object obj) {

		boolean retorno = false;

		if (!(obj instanceof DadosProdutoAgregado))
			retorno = false;
		else {
			DadosProdutoAgregado d = (DadosProdutoAgregado) obj;
			retorno = super.equals(obj)
					&& Procedimentos.compara(getProdutos(), d.getProdutos());
		}

		return retorno;
	}

	public DadoVetor getProdutos() {

  // Reads ODIObjectState through the DadosGerais type; a negative state means the object must be
  // fetched before produtos is read.
  if (((DadosGerais) this).ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return produtos;
}

  /**
   * Visits only fields declared on this runtime class, here produtos, and clears its change mark
   * when it is a non-null Dado; inherited holders are not reached, and exceptions are swallowed.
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
	 * Unlike the holder-based setters, this replaces the vector reference itself, so the caller's
	 * DadoVetor becomes shared with this object.
	 */
	public void setProdutos(DadoVetor conjunto) {

  if ((((DadosGerais) this).ODIObjectState & 2) != 0) {
    ObjectStore.dirty(this);
  }

  produtos = conjunto;
}

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosProdutoAgregado");
  public DadosProdutoAgregado(ClassInfo forceClass) { super(forceClass); }
  /**
   * Field 1 is the single entry of DadosProdutoAgregadoClassInfo.fields; the superclass loads its
   * own members afterwards.
   */
  public void initializeContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    produtos = (DadoVetor) odiObj.getClassField(1, odiClass);
    super.initializeContents(odiObj);
  }
  public void flushContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    odiObj.setClassField(1, produtos, odiClass);
    super.flushContents(odiObj);
  }
  public void clearContents() {
    produtos = null;
    super.clearContents();
  }
}
