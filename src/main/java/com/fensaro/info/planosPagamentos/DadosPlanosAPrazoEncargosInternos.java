/*
 * Adds eight persistent Dado fields to DadosPlanosAPrazo and exposes them through getters and
 * setters that work with the ObjectStore runtime's state byte. initializeContents, flushContents
 * and clearContents move those fields to and from a GenericObject by index. Each of these methods
 * handles this class's fields first and then delegates to the superclass. The class is abstract,
 * so its ClassInfo companion creates no instances. equals combines the superclass result with a
 * comparison of all eight values.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Definicao dos planos de pagamento a prazo relativos ao Plano gravados no banco de dados.
 */
public abstract class DadosPlanosAPrazoEncargosInternos extends DadosPlanosAPrazo {
  /**
   * Fixes the Java serialization identity, so serialized instances stay readable while this value
   * is unchanged.
   */
  private static final long serialVersionUID = 8552527147475137807L;
  /**
   * Every field starts as an empty Dado object, under both constructors, so a new instance has no
   * null fields until initializeContents, clearContents or a setter replaces them.
   */
  private DadoInt baseCalculoAcrescimo = new DadoInt();
  private DadosConstante tipoJuros = new DadosConstante();
  private DadoInt carenciaJuros = new DadoInt();
  private DadoCSIBigDecimal tac = new DadoCSIBigDecimal();
  private DadoBoolean encargosDentroFora = new DadoBoolean();
  private DadoBoolean dataVencimentoFixo = new DadoBoolean();
  private DadoCSIBigDecimal totalParcelas = new DadoCSIBigDecimal();
  private DadoBoolean adiaData = new DadoBoolean();

  /**
   * Informa se o objeto eh igual ao objeto passado como parametro. Dois objetos da classe DadosPlanosAPrazoEncargosInternos sao
   * considerados iguais se todos os atributos dos dois sao iguais.
   *
   * @param obj
   * @return false se o objeto eh diferente do objeto passado como parametro.
   */
  @Override
  public boolean equals(Object obj) {
    // Computed first, so a true result needs both the inherited fields and this class's fields to
    // match.
    boolean retorno = super.equals(obj);
    boolean aux = true;

    // A null argument or one of another class sets aux to false, so the result is false whatever
    // the superclass answered.
    if ((obj != null) && (obj instanceof DadosPlanosAPrazoEncargosInternos)) {
      DadosPlanosAPrazoEncargosInternos dados = (DadosPlanosAPrazoEncargosInternos) obj;

      // Two null values count as equal, while a null on only one side sets aux to false.
      if (baseCalculoAcrescimo != null) {
        aux &= baseCalculoAcrescimo.equals(dados.baseCalculoAcrescimo);
      } else if (dados.baseCalculoAcrescimo != null) {
        aux = false;
      }

      // Once aux is false, each later test skips its equals call and its else branch can only set
      // false again. Example: if tipoJuros differs, carenciaJuros through adiaData are never
      // compared.
      if (aux && (tipoJuros != null)) {
        aux &= tipoJuros.equals(dados.tipoJuros);
      } else if (dados.tipoJuros != null) {
        aux = false;
      }

      if (aux && (carenciaJuros != null)) {
        aux &= carenciaJuros.equals(dados.carenciaJuros);
      } else if (dados.carenciaJuros != null) {
        aux = false;
      }

      if (aux && (tac != null)) {
        aux &= tac.equals(dados.tac);
      } else if (dados.tac != null) {
        aux = false;
      }

      if (aux && (encargosDentroFora != null)) {
        aux &= encargosDentroFora.equals(dados.encargosDentroFora);
      } else if (dados.encargosDentroFora != null) {
        aux = false;
      }

      if (aux && (dataVencimentoFixo != null)) {
        aux &= dataVencimentoFixo.equals(dados.dataVencimentoFixo);
      } else if (dados.dataVencimentoFixo != null) {
        aux = false;
      }

      if (aux && (totalParcelas != null)) {
        aux &= totalParcelas.equals(dados.totalParcelas);
      } else if (dados.totalParcelas != null) {
        aux = false;
      }

      if (aux && (adiaData != null)) {
        aux &= adiaData.equals(dados.adiaData);
      } else if (dados.adiaData != null) {
        aux = false;
      }
    } else {
      aux = false;
    }

    return retorno && aux;
  }

  public DadoBoolean getAdiaData() {
    // A negative state byte triggers ObjectStore.fetch before the field is returned, so the caller
    // sees the stored value; every getter here follows this pattern.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return adiaData;
  }

  public DadoInt getBaseCalculoAcrescimo() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return baseCalculoAcrescimo;
  }

  public DadoInt getCarenciaJuros() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return carenciaJuros;
  }

  public DadoBoolean getDataVencimentoFixo() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return dataVencimentoFixo;
  }

  public DadoBoolean getEncargosDentroFora() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return encargosDentroFora;
  }

  public DadoCSIBigDecimal getTac() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return tac;
  }

  public DadosConstante getTipoJuros() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return tipoJuros;
  }

  public DadoCSIBigDecimal getTotalParcelas() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return totalParcelas;
  }

  public void setAdiaData(DadoBoolean novaAdiaData) {
    // When bit 2 of the state byte is set, ObjectStore.dirty is called before the assignment so
    // the store records the change. Each setter repeats this, and none checks the new value, so
    // null can be stored.
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    adiaData = novaAdiaData;
  }

  public void setBaseCalculoAcrescimo(DadoInt novoValor) {
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    baseCalculoAcrescimo = novoValor;
  }

  public void setCarenciaJuros(DadoInt novoValor) {
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    carenciaJuros = novoValor;
  }

  public void setDataVencimentoFixo(DadoBoolean novoValor) {
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    dataVencimentoFixo = novoValor;
  }

  public void setEncargosDentroFora(DadoBoolean novoValor) {
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    encargosDentroFora = novoValor;
  }

  public void setTac(DadoCSIBigDecimal novoValor) {
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    tac = novoValor;
  }

  public void setTipoJuros(DadosConstante novoValor) {
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    tipoJuros = novoValor;
  }

  public void setTotalParcelas(DadoCSIBigDecimal novoValor) {
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    totalParcelas = novoValor;
  }

  public DadosPlanosAPrazoEncargosInternos() {
    super();
  }

  /**
   * Looked up by class name once at class load and passed with every field index, so each index is
   * read within this class's own field list.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.DadosPlanosAPrazoEncargosInternos");

  /**
   * Indexes 1 to 8 follow DadosPlanosAPrazoEncargosInternosClassInfo; the superclass is loaded after.
   */
  public void initializeContents(GenericObject object) {
    // Index n matches entry n-1 of the ClassInfo field array; reordering either side would load
    // values into the wrong fields.
    baseCalculoAcrescimo = (DadoInt) object.getClassField(1, myOdiClassInfoInstance);
    tipoJuros = (DadosConstante) object.getClassField(2, myOdiClassInfoInstance);
    carenciaJuros = (DadoInt) object.getClassField(3, myOdiClassInfoInstance);
    tac = (DadoCSIBigDecimal) object.getClassField(4, myOdiClassInfoInstance);
    encargosDentroFora = (DadoBoolean) object.getClassField(5, myOdiClassInfoInstance);
    dataVencimentoFixo = (DadoBoolean) object.getClassField(6, myOdiClassInfoInstance);
    totalParcelas = (DadoCSIBigDecimal) object.getClassField(7, myOdiClassInfoInstance);
    adiaData = (DadoBoolean) object.getClassField(8, myOdiClassInfoInstance);
    super.initializeContents(object);
  }

  public void flushContents(GenericObject object) {
    // Writes the same eight indexes that initializeContents reads, so both methods and the
    // ClassInfo array must change together when a field is added.
    object.setClassField(1, baseCalculoAcrescimo, myOdiClassInfoInstance);
    object.setClassField(2, tipoJuros, myOdiClassInfoInstance);
    object.setClassField(3, carenciaJuros, myOdiClassInfoInstance);
    object.setClassField(4, tac, myOdiClassInfoInstance);
    object.setClassField(5, encargosDentroFora, myOdiClassInfoInstance);
    object.setClassField(6, dataVencimentoFixo, myOdiClassInfoInstance);
    object.setClassField(7, totalParcelas, myOdiClassInfoInstance);
    object.setClassField(8, adiaData, myOdiClassInfoInstance);
    super.flushContents(object);
  }

  public void clearContents() {
    // After this, the getters return null and equals treats these fields as equal only to other
    // nulls.
    baseCalculoAcrescimo = null;
    tipoJuros = null;
    carenciaJuros = null;
    tac = null;
    encargosDentroFora = null;
    dataVencimentoFixo = null;
    totalParcelas = null;
    adiaData = null;
    super.clearContents();
  }

  /**
   * Passes the ClassInfo to the superclass; the field initializers above still run, and
   * initializeContents overwrites them later.
   */
  public DadosPlanosAPrazoEncargosInternos(ClassInfo info) {
    super(info);
  }
}
