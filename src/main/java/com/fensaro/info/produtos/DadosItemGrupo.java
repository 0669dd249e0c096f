/*
 * Holds the descriptions, control flags, code and prices of a group item, each in its own Dado
 * holder, in an ObjectStore-persisted object. The public constructor creates every holder. Each
 * getter and setter first fetches the object from the store when its state is negative. Setters
 * then write into the existing holder. initializeContents and flushContents move the seven holders
 * to and from the store's GenericObject as field numbers 1 to 7, following the order in
 * DadosItemGrupoClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosItemGrupo extends DadosGerais{

	private DadoString descricaoCompleta;
	private DadoString descricaoCompacta;
	private DadoBoolean controleEstoque;
	private DadoBoolean controleDescricao;
	private DadoChar controlePreco;
	private DadoString codigo;
	/**
	 * A DadoPrecos holder that wraps a Precos value through setValor.
	 */
	private DadoPrecos precos;

	public DadosItemGrupo() {

		inicializa();
	}

	public DadoString getCodigo() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return codigo;
}

	public DadoBoolean getControleDescricao() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return controleDescricao;
}

	public DadoBoolean getControleEstoque() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return controleEstoque;
}

	public DadoChar getControlePreco() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return controlePreco;
}

	public DadoString getDescricaoCompacta() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return descricaoCompacta;
}

	public DadoString getDescricaoCompleta() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return descricaoCompleta;
}

	public DadoPrecos getPrecos() {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  return precos;
}

	/**
	 * Called only from the public constructor. It marks the object dirty when bit 2 of its state
	 * is set, then gives every member a fresh holder, so no getter returns null on a new object.
	 */
	private void inicializa() {

  if ((ODIObjectState & 2) != 0) {
    ObjectStore.dirty(this);
  }

  descricaoCompacta = new DadoString();
  descricaoCompleta = new DadoString();
  codigo = new DadoString();
  controleDescricao = new DadoBoolean();
  controleEstoque = new DadoBoolean();
  controlePreco = new DadoChar();
  precos = new DadoPrecos();

}

  /**
   * Visits only the fields declared on the runtime class; each non-null Dado value has resetAltera
   * called on it. Any exception stops the walk silently, so fields after the failing one keep
   * their change marks.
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
	 * Only the contents of the codigo holder change; the reference held by this object stays the
	 * same. The other setters follow the same pattern for their own holders.
	 */
	public void setCodigo(String cod) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  codigo.setValor(cod);
}

	public void setControleDescricao(boolean controla) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  controleDescricao.setValor(controla);
}

	public void setControleEstoque(boolean controla) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  controleEstoque.setValor(controla);
}

	public void setControlePreco(char controla) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  controlePreco.setValor(controla);
}

	public void setDescricaoCompacta(java.lang.String nome) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  descricaoCompacta.setValor(nome);
}

	public void setDescricaoCompleta(java.lang.String nome) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  descricaoCompleta.setValor(nome);
}

	/**
	 * Passes the Precos value into the existing DadoPrecos holder instead of storing the Precos
	 * object here directly.
	 */
	public void setPrecos(Precos novosPrecos) {

  if (ODIObjectState < 0) {
    ObjectStore.fetch(this);
  }

  precos.setValor(novosPrecos);
}

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosItemGrupo");
  public DadosItemGrupo(ClassInfo forceClass) { super(forceClass); }
  /**
   * Loads the seven holders by field number; number n matches entry n-1 of
   * DadosItemGrupoClassInfo.fields, so precos is field 7 and entry 6. The superclass then loads
   * its own part.
   */
  public void initializeContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    descricaoCompleta = (DadoString) odiObj.getClassField(1, odiClass);
    descricaoCompacta = (DadoString) odiObj.getClassField(2, odiClass);
    controleEstoque = (DadoBoolean) odiObj.getClassField(3, odiClass);
    controleDescricao = (DadoBoolean) odiObj.getClassField(4, odiClass);
    controlePreco = (DadoChar) odiObj.getClassField(5, odiClass);
    codigo = (DadoString) odiObj.getClassField(6, odiClass);
    precos = (DadoPrecos) odiObj.getClassField(7, odiClass);
    super.initializeContents(odiObj);
  }
  /**
   * Uses the same numbering as initializeContents; changing one method without the other would
   * swap holders between members on reload.
   */
  public void flushContents(GenericObject odiObj) {
    ClassInfo odiClass = myOdiClassInfoInstance;
    odiObj.setClassField(1, descricaoCompleta, odiClass);
    odiObj.setClassField(2, descricaoCompacta, odiClass);
    odiObj.setClassField(3, controleEstoque, odiClass);
    odiObj.setClassField(4, controleDescricao, odiClass);
    odiObj.setClassField(5, controlePreco, odiClass);
    odiObj.setClassField(6, codigo, odiClass);
    odiObj.setClassField(7, precos, odiClass);
    super.flushContents(odiObj);
  }
  /**
   * Nulls every holder; the next getter call fetches them again from the store.
   */
  public void clearContents() {
    descricaoCompleta = null;
    descricaoCompacta = null;
    controleEstoque = null;
    controleDescricao = null;
    controlePreco = null;
    codigo = null;
    precos = null;
    super.clearContents();
  }
}
