/*
 * Persistent record tying a product's internal code and one EAN to one store, with that store's
 * prices, discount, surcharge and promotion data. Every getter first loads the object from the
 * ObjectStore when ODIObjectState is negative. Setters run the same load, validate, and register
 * the object as changed when bit 2 of the state is set. initializeContents, flushContents and
 * clearContents move the ten stored fields by index, in the order declared in
 * MultiploEANPorLojaClassInfo. getDados rebuilds a DadosMultiploEANPorLoja from the entity, the
 * reverse of what the builder class consumes.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoPrecos;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class MultiploEANPorLoja extends ObjetoCadastro {
  
  private CodGeral codigoInternoProduto;
  
  private CodAutomacao codEANProd;
  
  private String codLoja;
  
  private Precos precos;

  private boolean emPromocao;

  private CSIBigDecimal desconto;

  private CSIBigDecimal acrescimo;

  private Data dataInicioPromocao;

  private Data dataFimPromocao;

  private CSIBigDecimal precoPromocao;

  /**
   * Cached lookup key, built lazily by getChave and not written to the store. The EAN and store
   * setters are private and called only from constructors, so the key stays valid once built.
   */
  private transient Chave chaveRel;

  private static final long serialVersionUID = -6333077815999153208L;

  /**
   * Looked up by class name once per class load, and passed to every indexed field read and write
   * below.
   */
  static ClassInfo myOdiClassInfoInstance = 
          ClassInfo.get("com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja");
  
  public boolean emPromocao() {
    // A negative state means the fields have not been loaded yet, so fetch fills them before the
    // value is returned.
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return emPromocao;
  }

  public CSIBigDecimal getAcrescimo() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return acrescimo;
  }
  
  public Chave getChave() {
    // Built from the EAN and the store only, so two records for the same EAN and store share a
    // key.
    if (chaveRel == null)
      chaveRel = getChave(getCodEANProd(), this.getCodLoja());
    return chaveRel;
  }

  public static Chave getChave(CodAutomacao codProduto, String codLoja) {
    // Any failure building the key gives null. The cache in getChave then stays null and the build
    // is tried again on the next call.
    try{ return new ChaveRelProdCodAutomacao(codProduto, codLoja); } catch(Exception eq){
      return null;
    }
  }
  
  public String getChaveString() {
    return getChave().toString();
  }
  
  public CodAutomacao getCodEANProd() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codEANProd;
  }
  
  public CodGeral getCodigoInternoProduto() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return codigoInternoProduto;
  }
  
  public String getCodLoja() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codLoja;
  }

  public DadosGerais getDados(){
    // Loads once up front, and the later getter calls then find the state non-negative.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }  
    DadosMultiploEANPorLoja dadoMultEAN = new DadosMultiploEANPorLoja();
    DadoData dadoDataUltAlt = new DadoData();
    // The last-change date is always wrapped, even when null, while the validity and promotion
    // dates are only set when present.
    dadoDataUltAlt.setValor(getDataUltimaAlteracao());
    dadoMultEAN.setDataUltimaAlteracao(dadoDataUltAlt);
    if (getDataInicioValidade() != null){
      DadoData dadoDataVal = new DadoData();
      dadoDataVal.setValor(getDataInicioValidade());
      dadoMultEAN.setDataInicioValidade(dadoDataVal);
    }
    dadoMultEAN.setNumeroVersao(getNumeroVersao());
    DadoCSIBigDecimal dadoAc = new DadoCSIBigDecimal();
    dadoAc.setValor(this.getAcrescimo());
    dadoMultEAN.setAcrescimo(dadoAc);
    DadoCodAutomacao dca = new DadoCodAutomacao();
    dca.setCodigo(this.getCodEANProd().getCodigo());
    dca.setTipo(this.getCodEANProd().getTipo());
    dadoMultEAN.setCodEANProd(dca);
    DadoCodGeral dcg = new DadoCodGeral();
    dcg.setValor(this.getCodigoInternoProduto());
    dadoMultEAN.setCodigoInternoProduto(dcg);
    DadoString dadoCodLoja = new DadoString();
    dadoCodLoja.setValor(getCodLoja());
    dadoMultEAN.setCodLoja(dadoCodLoja);
    // a loja tambem vai como vetor de lojas com um unico elemento
    DadoVetor dvLojas = new DadoVetor();
    // The field is read directly here, which relies on the fetch done at the top of the method.
    Vector vetorLojas = new Vector(1);
    DadoOpcaoVetor dov = new DadoOpcaoVetor();
    dov.setCodigo(codLoja);
    vetorLojas.add(dov);
    dvLojas.setValor(vetorLojas);
    dadoMultEAN.setLojas(dvLojas);
    if (getDataFimPromocao() != null){
      DadoData dadoDtFimProm = new DadoData();
      dadoDtFimProm.setValor(getDataFimPromocao());
      dadoMultEAN.setDataFimPromocao(dadoDtFimProm);
    }
    if (getDataInicioPromocao() != null){
      DadoData dadoDtIniProm = new DadoData();
      dadoDtIniProm.setValor(getDataInicioPromocao());
      dadoMultEAN.setDataInicioPromocao(dadoDtIniProm);
    }
    // Discount, promotional price and prices are always wrapped, so a null value reaches the
    // output as a wrapper holding null.
    DadoBoolean dadoBooelean = new DadoBoolean();
    dadoBooelean.setValor(emPromocao());
    dadoMultEAN.setEmPromocao(dadoBooelean);
    DadoCSIBigDecimal dadoDesc = new DadoCSIBigDecimal();
    dadoDesc.setValor(this.getDesconto());
    dadoMultEAN.setDesconto(dadoDesc);
    DadoCSIBigDecimal dadoPrecoProm =new DadoCSIBigDecimal();
    dadoPrecoProm.setValor(this.getPrecoPromocao());
    dadoMultEAN.setPrecoPromocao(dadoPrecoProm);
    DadoPrecos dps = new DadoPrecos();
    dps.setValor(this.getPrecos());
    dadoMultEAN.setPrecos(dps);
    return dadoMultEAN;
  }

  public Data getDataFimPromocao() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return dataFimPromocao;
  }

  public Data getDataInicioPromocao() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return dataInicioPromocao;
  }

  public CSIBigDecimal getDesconto() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return desconto;
  }

  public CSIBigDecimal getPrecoPromocao() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return precoPromocao;
  }

  public Precos getPrecos() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return precos;
  }

  public void setAcrescimo(CSIBigDecimal novoValor) 
      throws ExcecaoDadoInvalido{

    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    
    // Zero and positive values pass: 0 is accepted, while -0.01 or null raise MEAN07.
    if ((novoValor != null) && !novoValor.lesser(CSIBigDecimal.getZero())) {
      // Bit 2 of the state marks a stored object whose change must be recorded. The dirty call
      // comes before the assignment so the new value is the one written back.
      if ((ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
      acrescimo = novoValor;
    }
    else
      throw new ExcecaoDadoInvalido("MEAN07");
  }

  private void setCodEANProd(CodAutomacao novoValor) 
      throws ExcecaoDadoInvalido {

    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }    
    // A code made only of spaces trims to an empty string and is rejected with MEAN08, the same as
    // null.
    if ((novoValor != null) && (!novoValor.getCodigo().trim().equals(""))) {
      if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
      }
      codEANProd = novoValor;
    }
    else
      throw new ExcecaoDadoInvalido("MEAN08");
  }

  public void setCodigoInternoProduto(CodGeral novoValor) 
      throws ExcecaoDadoInvalido {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    // The cast to Codigo gives access to the code text used in the blank check.
    if ((novoValor != null) && (!((Codigo)novoValor).getCodigo().trim().equals(""))) {
      if ((ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
      this.codigoInternoProduto = novoValor;
    }
    else
        throw new ExcecaoDadoInvalido("MEAN09");
  }

  private void setCodLoja(String novoValor) 
      throws ExcecaoDadoInvalido {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if ((novoValor != null) && !novoValor.trim().equals("")){
      if ((ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
      codLoja = novoValor;
    }
    else
      throw new ExcecaoDadoInvalido("MEAN10");
  }

  public void setDataFimPromocao(Data novoValor)
      throws ExcecaoDadoInvalido {

    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    // Uses the promotion flag as stored at the time of the call. While in promotion a null end
    // date is refused, and outside promotion null clears the date.
    if (emPromocao()){
      if (novoValor == null)
        throw new ExcecaoDadoInvalido("MEAN11");

    }
    if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    dataFimPromocao = novoValor;
  }

  public void setDataInicioPromocao(Data novoValor) 
      throws ExcecaoDadoInvalido {

    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (emPromocao()){
      if (novoValor == null)
        throw new ExcecaoDadoInvalido("MEAN12");
    }
    if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    dataInicioPromocao = novoValor;
  }

  public void setDesconto(CSIBigDecimal novoValor) 
      throws ExcecaoDadoInvalido {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if ((novoValor != null) && (!novoValor.lesser(CSIBigDecimal.getZero()))){
      if ((ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
      desconto = novoValor;
    }
    else
      throw new ExcecaoDadoInvalido("MEAN13");
  }

  /**
   * Unlike the other setters this one does not fetch first, and it does not recheck the promotion
   * dates or price already stored.
   */
  public void setEmPromocao(boolean novoValor){
    if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    emPromocao = novoValor;
    
  }

  public void setPrecoPromocao(CSIBigDecimal novoValor) 
      throws ExcecaoDadoInvalido {

    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    // Outside promotion the price may be cleared to null. While in promotion null is refused with
    // MEAN14.
    if (emPromocao() && (novoValor == null))
        throw new ExcecaoDadoInvalido("MEAN14");

    if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }

    precoPromocao = novoValor;

  }

  public void setPrecos(Precos novoValor) 
    throws ExcecaoDadoInvalido {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    // Null prices are always refused, whatever the promotion state.
    if (novoValor == null){
      throw new ExcecaoDadoInvalido("MEAN15");
    }
    if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    precos = novoValor;
  }

  public String getCodLojaCodEANIndex() {
    // Store and EAN code joined by a dash and upper-cased. For example, store "l1" and EAN "7891"
    // give "L1-7891".
    return new StringBuffer(String.valueOf(getCodLoja())).append("-").append(
            getCodEANProd().getCodigo()).toString().toUpperCase();
  }

  public MultiploEANPorLoja(CodGeral codInterno, CodAutomacao codigoEANProduto, String codLoja, Precos precos) throws ExcecaoDadoInvalido{
    // The zero defaults come before the setters, so discount, surcharge and promotional price are
    // never null on a new object, and emPromocao starts false.
    desconto = CSIBigDecimal.getZero();
    acrescimo = CSIBigDecimal.getZero();
    precoPromocao = CSIBigDecimal.getZero();
    setCodigoInternoProduto(codInterno);
    setCodEANProd(codigoEANProduto);
    setCodLoja(codLoja);
    setPrecos(precos);
  }
  
  public MultiploEANPorLoja(CodGeral codInterno, CodAutomacao codigoEANProduto,
                            String codLoja, CSIBigDecimal desconto,
                            CSIBigDecimal acrescimo) throws ExcecaoDadoInvalido {
    // Here desconto and acrescimo are first zeroed and then replaced through their validating
    // setters. precos stays null until setPrecos is called.
    this.desconto = CSIBigDecimal.getZero();
    this.acrescimo = CSIBigDecimal.getZero();
    precoPromocao = CSIBigDecimal.getZero();
    setCodigoInternoProduto(codInterno);
    setCodEANProd(codigoEANProduto);
    setCodLoja(codLoja);
    setDesconto(desconto);
    setAcrescimo(acrescimo);    
  }

  public String getCodProdCodLojaIndex() {
    // Product code, store and EAN joined by dashes and upper-cased. The EAN part is the
    // CodAutomacao object's own string form, not getCodigo().
    return new StringBuffer(String.valueOf(((Codigo)getCodigoInternoProduto()).getCodigo())).append("-").append(
      this.getCodLoja()).append("-").append(getCodEANProd()).toString().toUpperCase();
  }  
  
  /**
   * Indexes 1 to 10 follow the order of MultiploEANPorLojaClassInfo.fields. Reordering either side
   * would load values into the wrong fields. The inherited fields are loaded last, through super.
   */
  public void initializeContents(GenericObject x) {
    ClassInfo class_ = MultiploEANPorLoja.myOdiClassInfoInstance;
    codigoInternoProduto = (CodGeral)x.getClassField(1, class_);
    codEANProd = (CodAutomacao)x.getClassField(2, class_);
    codLoja = x.getStringField(3, class_);
    precos = (Precos)x.getClassField(4, class_);
    emPromocao = x.getBooleanField(5, class_);
    desconto = (CSIBigDecimal)x.getClassField(6, class_);
    acrescimo = (CSIBigDecimal)x.getClassField(7, class_);
    dataInicioPromocao = (Data)x.getClassField(8, class_);
    dataFimPromocao = (Data)x.getClassField(9, class_);
    precoPromocao = (CSIBigDecimal)x.getClassField(10, class_);
    super.initializeContents(x);
  }
  
  /**
   * Mirrors initializeContents index for index, so a flushed object reloads with the same values.
   */
  public void flushContents(GenericObject x) {
    ClassInfo class_ = MultiploEANPorLoja.myOdiClassInfoInstance;
    x.setClassField(1, codigoInternoProduto, class_);
    x.setClassField(2, codEANProd, class_);
    x.setStringField(3, codLoja, class_);
    x.setClassField(4, precos, class_);
    x.setBooleanField(5, emPromocao, class_);
    x.setClassField(6, desconto, class_);
    x.setClassField(7, acrescimo, class_);
    x.setClassField(8, dataInicioPromocao, class_);
    x.setClassField(9, dataFimPromocao, class_);
    x.setClassField(10, precoPromocao, class_);
    super.flushContents(x);
  }
  
  /**
   * Empties the stored fields and resets the flag to false. The cached chaveRel is not cleared
   * here.
   */
  public void clearContents() {
    codigoInternoProduto = null;
    codEANProd = null;
    codLoja = null;
    precos = null;
    emPromocao = false;
    desconto = null;
    acrescimo = null;
    dataInicioPromocao = null;
    dataFimPromocao = null;
    precoPromocao = null;
    super.clearContents();
  }
  
  /**
   * Used by MultiploEANPorLojaClassInfo.create to make an empty instance that the store then fills
   * through initializeContents.
   */
  public MultiploEANPorLoja(ClassInfo class_) {
    super(class_);
  }

}
