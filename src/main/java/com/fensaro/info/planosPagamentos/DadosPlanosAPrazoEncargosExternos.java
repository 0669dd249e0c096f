package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Definicao dos planos de pagamento a prazo relativos ao Plano gravados no banco de dados.
 */
public class DadosPlanosAPrazoEncargosExternos extends DadosPlanosAPrazo {
  private DadoInt numeroMaximoParcelas;

  /**
   * Informa se o objeto eh igual ao objeto passado como parametro. Dois objetos da classe DadosPlanosAPrazoEncargosExternos
   * sao considerados iguais se todos os atributos dos dois sao iguais.
   *
   * @param obj
   * @return false se o objeto eh diferente do objeto passado como parametro.
   */
  @Override
  public boolean equals(Object obj) {
    // Loads the persistent fields from the store before reading them, since a negative state marks
    // an object whose contents are not yet fetched.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    boolean retorno = super.equals(obj);
    boolean aux = true;

    if ((obj != null) && (obj instanceof DadosPlanosAPrazoEncargosExternos)) {
      DadosPlanosAPrazoEncargosExternos dados = (DadosPlanosAPrazoEncargosExternos) obj;
      // The other object may also be unfetched; without this its field would read as null and
      // compare wrongly.
      if (dados.ODIObjectState < 0) {
        ObjectStore.fetch(dados);
      }

      if (numeroMaximoParcelas != null) {
        aux &= numeroMaximoParcelas.equals(dados.numeroMaximoParcelas);
      } else {
        // Both fields null counts as equal; only a null against a non-null value makes the objects
        // differ.
        aux = !(dados.numeroMaximoParcelas != null);
      }
    } else {
      aux = false;
    }

    // The parent fields and this field must both match for the objects to be equal.
    if (retorno && aux) {
      return true;
    } else {
      return false;
    }
  }

  public DadoInt getNumeroMaximoParcelas() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return numeroMaximoParcelas;
  }

  @Override
  public void resetAtualizaCampos() {
    try {
      // Limpa a marca de alteracao de todos os campos do tipo Dado declarados nesta classe.
      Field campos[] = this.getClass().getDeclaredFields();
      for (int i = 0; i < campos.length; i++) {
        // Fields that are not of type Dado, and null fields, fail the instanceof test and are
        // skipped.
        if (campos[i].get(this) instanceof Dado) {
          if (campos[i].get(this) != null) {
            ((Dado) campos[i].get(this)).resetAltera();
          }
        }
      }
    } catch (Exception e) {}
  }

  public void setNumeroMaximoParcelas(DadoInt novoValor) {
    // Bit 2 of the state marks a persistent object, so the store is told it changed before the
    // field is overwritten.
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    numeroMaximoParcelas = novoValor;
  }

  public DadosPlanosAPrazoEncargosExternos() {
    super();
    // A new object starts with an empty DadoInt, so the getter does not return null until a setter
    // or clearContents sets null.
    numeroMaximoParcelas = new DadoInt();
  }

  static ClassInfo myOdiClassInfoInstance;

  public void initializeContents(GenericObject object)
  {
    // Index 1 must match the position of numeroMaximoParcelas in the ClassInfo field list.
    numeroMaximoParcelas = (DadoInt)object.getClassField(1, myOdiClassInfoInstance);
    super.initializeContents(object);
  }

  public void flushContents(GenericObject object)
  {
    // Written at the same index 1 that initializeContents reads from.
    object.setClassField(1, numeroMaximoParcelas, myOdiClassInfoInstance);
    super.flushContents(object);
  }

  public void clearContents()
  {
    numeroMaximoParcelas = null;
    super.clearContents();
  }

  /**
   * Used by the store when it rebuilds an object; the fields stay empty until initializeContents
   * runs.
   */
  public DadosPlanosAPrazoEncargosExternos(ClassInfo info)
  {
    super(info);
  }
  
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.DadosPlanosAPrazoEncargosExternos");
  }
  
}
