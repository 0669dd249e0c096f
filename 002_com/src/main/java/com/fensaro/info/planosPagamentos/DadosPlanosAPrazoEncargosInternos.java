package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;

/**
 * Definicao dos planos de pagamento a prazo relativos ao Plano gravados no banco de dados.
 */
public abstract class DadosPlanosAPrazoEncargosInternos extends DadosPlanosAPrazo {
  private static final long serialVersionUID = 8552527147475137807L;
  /**
   * Every field starts with an empty value object, so getters return non-null until a setter
   * passes null.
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
    // The parent result and the field checks below must both be true for equality.
    boolean retorno = super.equals(obj);
    boolean aux = true;

    if ((obj != null) && (obj instanceof DadosPlanosAPrazoEncargosInternos)) {
      DadosPlanosAPrazoEncargosInternos dados = (DadosPlanosAPrazoEncargosInternos) obj;

      // The first check has no aux guard; each later check runs only while aux is still true.
      if (baseCalculoAcrescimo != null) {
        aux &= baseCalculoAcrescimo.equals(dados.baseCalculoAcrescimo);
      } else if (dados.baseCalculoAcrescimo != null) {
        aux = false;
      }

      // Once aux is false, control falls to the else branch, which can only set aux to false
      // again, so the result stays false.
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
      // An object that is not of this class is never equal, even when the parent comparison
      // succeeds.
      aux = false;
    }

    return retorno && aux;
  }

  public DadoBoolean getAdiaData() {
    return adiaData;
  }

  public DadoInt getBaseCalculoAcrescimo() {
    return baseCalculoAcrescimo;
  }

  public DadoInt getCarenciaJuros() {
    return carenciaJuros;
  }

  public DadoBoolean getDataVencimentoFixo() {
    return dataVencimentoFixo;
  }

  public DadoBoolean getEncargosDentroFora() {
    return encargosDentroFora;
  }

  public DadoCSIBigDecimal getTac() {
    return tac;
  }

  public DadosConstante getTipoJuros() {
    return tipoJuros;
  }

  public DadoCSIBigDecimal getTotalParcelas() {
    return totalParcelas;
  }

  /**
   * These setters do not call ObjectStore.dirty, so changes are not marked for the store by this
   * class.
   */
  public void setAdiaData(DadoBoolean novaAdiaData) {
    adiaData = novaAdiaData;
  }

  public void setBaseCalculoAcrescimo(DadoInt novoValor) {
    baseCalculoAcrescimo = novoValor;
  }

  public void setCarenciaJuros(DadoInt novoValor) {
    carenciaJuros = novoValor;
  }

  public void setDataVencimentoFixo(DadoBoolean novoValor) {
    dataVencimentoFixo = novoValor;
  }

  public void setEncargosDentroFora(DadoBoolean novoValor) {
    encargosDentroFora = novoValor;
  }

  public void setTac(DadoCSIBigDecimal novoValor) {
    tac = novoValor;
  }

  public void setTipoJuros(DadosConstante novoValor) {
    tipoJuros = novoValor;
  }

  public void setTotalParcelas(DadoCSIBigDecimal novoValor) {
    totalParcelas = novoValor;
  }
}
