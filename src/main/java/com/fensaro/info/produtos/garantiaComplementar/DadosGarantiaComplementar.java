/*
 * Holds a complementary guarantee's values, each in a typed Dado wrapper rather than a plain
 * field. The getters and setters pass the wrapper references straight through. resetAtualizaCampos
 * calls resetAltera on all sixteen wrappers, so every one must be set before it runs.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosGarantiaComplementar extends DadosGerais
{

   private DadoInt sequencial;
   private DadoString codigoProduto;
   private DadoString codigoLoja;
   private DadoString descricaoGarantia;
   private DadoData dataInicioVigencia;
   private DadoData dataFimVigencia;
   private DadoString tipoGarantia;
   private DadoInt tempoGarantia;
   private DadoCSIBigDecimal valorGarantia;

   private DadoString descricaoMarca;
   private DadoCSIBigDecimal valorPercentualProlabore;
   private DadoCSIBigDecimal valorPremioGarantia;
   private DadoInt prazoGarantiaVigenciaSeguro;
   private DadoLong codigoGrupo;
   private DadoLong indiceOferta;
   private DadoBoolean utilizaDesconto;
   

   /**
    * Getters return the stored wrapper itself, not a copy, so a caller that changes it changes the
    * data held here; a getter returns null if its setter was never called.
    */
   public DadoInt getSequencial()
   {
      return sequencial;
   }

   public DadoString getCodigoProduto()
   {
      return codigoProduto;
   }

   public DadoString getCodigoLoja()
   {
      return codigoLoja;
   }

   public DadoString getDescricaoGarantia()
   {
      return descricaoGarantia;
   }

   public DadoData getDataInicioVigencia()
   {
      return dataInicioVigencia;
   }

   public DadoData getDataFimVigencia()
   {
      return dataFimVigencia;
   }

   public DadoString getTipoGarantia()
   {
      return tipoGarantia;
   }

   public DadoInt getTempoGarantia()
   {
      return tempoGarantia;
   }

   public DadoCSIBigDecimal getValorGarantia()
   {
      return valorGarantia;
   }

   /**
    * Each setter keeps the given wrapper itself, so later changes through the caller's reference
    * show up here; passing null makes resetAtualizaCampos fail.
    */
   public void setSequencial(DadoInt sequencial)
   {
      this.sequencial = sequencial;
   }

   public void setCodigoProduto(DadoString codigoProduto)
   {
      this.codigoProduto = codigoProduto;
   }

   public void setCodigoLoja(DadoString codigoLoja)
   {
      this.codigoLoja = codigoLoja;
   }

   public void setDescricaoGarantia(DadoString descricaoGarantia)
   {
      this.descricaoGarantia = descricaoGarantia;
   }

   public void setDataInicioVigencia(DadoData dataInicioVigencia)
   {
      this.dataInicioVigencia = dataInicioVigencia;
   }

   public void setDataFimVigencia(DadoData dataFimVigencia)
   {
      this.dataFimVigencia = dataFimVigencia;
   }

   public void setTipoGarantia(DadoString tipoGarantia)
   {
      this.tipoGarantia = tipoGarantia;
   }

   public void setTempoGarantia(DadoInt tempoGarantia)
   {
      this.tempoGarantia = tempoGarantia;
   }

   public void setValorGarantia(DadoCSIBigDecimal valorGarantia)
   {
      this.valorGarantia = valorGarantia;
   }

   /**
    * Calls resetAltera on all sixteen wrappers in declaration order; a null one throws
    * NullPointerException at that point, leaving the wrappers before it already reset.
    */
   public void resetAtualizaCampos()
   {
      sequencial.resetAltera();
      codigoProduto.resetAltera();
      codigoLoja.resetAltera();
      descricaoGarantia.resetAltera();
      dataInicioVigencia.resetAltera();
      dataFimVigencia.resetAltera();
      tipoGarantia.resetAltera();
      tempoGarantia.resetAltera();
      valorGarantia.resetAltera();
      descricaoMarca.resetAltera();
      // From here on the wrappers are reached through their getters, which return the same fields;
      // a subclass that overrides one of those getters would change which object gets reset.
      getValorPercentualProlabore().resetAltera();
      getValorPremioGarantia().resetAltera();
      getPrazoGarantiaVigenciaSeguro().resetAltera();
      getCodigoGrupo().resetAltera();
      getIndiceOferta().resetAltera();
      getUtilizaDesconto().resetAltera();
      
   }

   public DadoString getDescricaoMarca()
   {
      return descricaoMarca;
   }

   public void setDescricaoMarca(DadoString descricaoMarca)
   {
      this.descricaoMarca = descricaoMarca;
   }

   public DadoCSIBigDecimal getValorPercentualProlabore()
   {
      return valorPercentualProlabore;
   }

   public void setValorPercentualProlabore(DadoCSIBigDecimal valorPercentualProlabore)
   {
      this.valorPercentualProlabore = valorPercentualProlabore;
   }

   public DadoCSIBigDecimal getValorPremioGarantia()
   {
      return valorPremioGarantia;
   }

   public void setValorPremioGarantia(DadoCSIBigDecimal valorPremioGarantia)
   {
      this.valorPremioGarantia = valorPremioGarantia;
   }

   public DadoInt getPrazoGarantiaVigenciaSeguro()
   {
      return prazoGarantiaVigenciaSeguro;
   }

   public void setPrazoGarantiaVigenciaSeguro(DadoInt prazoGarantiaVigenciaSeguro)
   {
      this.prazoGarantiaVigenciaSeguro = prazoGarantiaVigenciaSeguro;
   }

   public DadoLong getCodigoGrupo()
   {
      return codigoGrupo;
   }

   public void setCodigoGrupo(DadoLong codigoGrupo)
   {
      this.codigoGrupo = codigoGrupo;
   }

   public DadoLong getIndiceOferta()
   {
      return indiceOferta;
   }

   public void setIndiceOferta(DadoLong indiceOferta)
   {
      this.indiceOferta = indiceOferta;
   }
   
   public DadoBoolean getUtilizaDesconto()
   {
      return utilizaDesconto;
   }

   public void setUtilizaDesconto(DadoBoolean utilizaDesconto)
   {
      this.utilizaDesconto = utilizaDesconto;
   }

   
}
