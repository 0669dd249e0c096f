/*
 * Holds a packaging quantity and its unit as Dado holders in an object persisted through the
 * ObjectStore (com.odi) library. The public constructor creates empty holders. Setters write into
 * those holders and raise the altera flag. Getters first fetch the object from the store when its
 * state field is negative. initializeContents, flushContents and clearContents move the three
 * fields between this object and the store's GenericObject by field numbers 1 to 3, in the order
 * listed by DadosEmbalagemQuantidadeClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosEmbalagemQuantidade extends DadosGerais {

  private DadoCSIBigDecimal quantidade;

	private DadoString unidade;

  /**
   * Raised by either setter and stored as persistent field 3; resetAtualizaCampos leaves it as is,
   * because a boolean value is not a Dado.
   */
  private boolean altera = false;

	public DadosEmbalagemQuantidade() {

			inicializa();

	}

	/**
	 * Matches only another DadosEmbalagemQuantidade whose superclass test holds and whose quantity
	 * and unit agree under Procedimentos.compara; the getters are used so both sides are fetched
	 * from the store before they are compared.
	 */
	public boolean equals(Object obj) {
		boolean retorno = false;

		if (!(obj instanceof DadosEmbalagemQuantidade))
			retorno = false;
		else {
			DadosEmbalagemQuantidade d = (DadosEmbalagemQuantidade) obj;
			retorno = super.equals(obj)
					&& Procedimentos.compara(getQuantidade(), d.getQuantidade())
					&& Procedimentos.compara(getUnidade(), d.getUnidade());
		}

		return retorno;
	}

  public boolean getAltera(){

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return altera;
}

	public DadoCSIBigDecimal getQuantidade() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return quantidade;
}

	public DadoString getUnidade() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return unidade;
}

	private void inicializa() {

  // When bit 2 of the state is set, the object is marked dirty before its holder references are
  // replaced.
  if ((ODIObjectState & 2) != 0) {
    ObjectStore.dirty(this);
  }

  unidade = new DadoString();
  quantidade = new DadoCSIBigDecimal();
}

  /**
   * Compares two objects that share unit "2000" but hold quantities 1000 and 100, and prints the
   * equals result.
   */
  public static void main (String args[]) {

		DadosEmbalagemQuantidade d1 = new DadosEmbalagemQuantidade();
		DadosEmbalagemQuantidade d2 = new DadosEmbalagemQuantidade();

		d1.setQuantidade(new CSIBigDecimal("1000"));
		d1.setUnidade("2000");

		d2.setQuantidade(new CSIBigDecimal("100"));
		d2.setUnidade("2000");

		CSIDebug.println("D1 eh igual a D2 ?  ==> " + d1.equals(d2));
	}

  /**
   * Visits only the fields declared on the runtime class, not inherited ones; a field is handled
   * when its value is a Dado, so null holders, altera and the static ClassInfo are passed over.
   * Any exception ends the walk silently, leaving later fields unreset.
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
	 * Writes into the existing holder instead of replacing it, so the holder must already exist;
	 * objects built through the ClassInfo constructor get holders only from initializeContents.
	 */
	public void setQuantidade(com.fensaro.util.CSIBigDecimal quantidade) {

  if ((ODIObjectState & 2) != 0) {
    ObjectStore.dirty(this);
  }

  this.quantidade.setValor(quantidade);
  altera = true;
}

	public void setUnidade(java.lang.String unidade) {

  if ((ODIObjectState & 2) != 0) {
    ObjectStore.dirty(this);
  }

  this.unidade.setValor(unidade);
  altera = true;
}

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosEmbalagemQuantidade");
  public DadosEmbalagemQuantidade(ClassInfo forceClass) { super(forceClass); }
  /**
   * Called when the store loads the object: field numbers 1 to 3 match entries 0 to 2 of the
   * ClassInfo fields array, so quantidade is entry 0 and field 1; the superclass then loads its
   * own fields.
   */
  public void initializeContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    quantidade = (DadoCSIBigDecimal) odiObj.getClassField(1, odiClass);
    unidade = (DadoString) odiObj.getClassField(2, odiClass);
    altera = odiObj.getBooleanField(3, odiClass);
    super.initializeContents(odiObj);
  }
  /**
   * Mirror of initializeContents, using the same field numbers so a flushed object reads back into
   * the same members.
   */
  public void flushContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    odiObj.setClassField(1, quantidade, odiClass);
    odiObj.setClassField(2, unidade, odiClass);
    odiObj.setBooleanField(3, altera, odiClass);
    super.flushContents(odiObj);
  }
  /**
   * Drops the references, and altera goes back to false; a later getter sees a negative state and
   * fetches the values again.
   */
  public void clearContents() {
    quantidade = null;
    unidade = null;
    altera = false;
    super.clearContents();
  }
}
