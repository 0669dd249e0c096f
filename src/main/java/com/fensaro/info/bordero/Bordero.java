package com.fensaro.info.bordero;

import com.fensaro.info.datas.Data;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.Enumeration;
import java.util.Vector;

public class Bordero extends ObjetoCadastro implements IntDados {

  /**
   * Numero do Bordero
   */
	private long numeroBordero;
  
  /**
   * Codigo da forma associada
   */
  private String codFormaAssociada;
  /**
   * Codigo da loja
   */
  private String codLoja;
  /**
   * Status do Bordero
   */
	private byte statusBordero;
  /**
   * Data do Bordero
   */
	private com.fensaro.info.datas.Data dataBordero;
  /**
   * Data do deposito
   */
	private com.fensaro.info.datas.Data dataDeposito;
  /**
   * Data da confirmação
   */
	private com.fensaro.info.datas.Data dataConfirmacao;
  /**
   * Chave do Bordero
   */
  private com.fensaro.info.tiposGerais.ChaveString chaveStringBordero;
  /**
   * Lista de chaves dos titulos
   */
  private CSIHashMap listaChavesTitulos;
  private String agenciaDeposito;
  private String bancoDeposito;
  private String contaDeposito;
  /**
   * Dado para o relatorio de bordero
   */
  private String dp6;
  
  public CSIBigDecimal valor;
  
  public int TAM_STR_NUMBORDERO;
  
  /**
   * Método responsavel pela exclusão de um íten da lista de títulos
   * @param chave
   * @throws ExcecaoObjetoInexistente
   */
  public void excluiChaveTitulo(IntChaveTitulo chave) throws ExcecaoObjetoInexistente {
    // Persistent fields may be hollow until fetched; a negative ODIObjectState means the contents
    // are not yet loaded, so every accessor fetches before reading a field.
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    // Titles are keyed by their toString() form, so two key objects with equal text count as the
    // same title; removing a key that is absent throws instead of doing nothing.
    Object res = listaChavesTitulos.get(chave.toString());
    if (res==null) {
      throw new ExcecaoObjetoInexistente("");
    }
    listaChavesTitulos.remove(chave.toString());
  }
  /**
   * Retorna a chave do objeto
   * @return chave do bordero
   */
  public Chave getChave() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    // The key is built lazily on first use and then stored, so later changes to codLoja or
    // numeroBordero are not reflected in it. For example, loja "L01 " with number 45 gives
    // "L0145".
    if (chaveStringBordero==null) {
      // Bit 2 of ODIObjectState marks an object that must be flagged dirty before a field is
      // written, or the assignment below would not be persisted.
      if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
      chaveStringBordero = new ChaveString(this.getCodLoja().trim()+Long.toString(this.getNumeroBordero()));
    }
    return chaveStringBordero;
  }
  /**
   * Retorna a chave do objeto por string
   * @return Chave do objeto por string
   */
  public String getChaveString() {
    return this.getChave().toString();
  }
  /**
   * Retorna o codigo da forma associada
   * @return Código da forma associada
   */
  public String getCodFormaAssociada() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    return codFormaAssociada;
  }
  /**
   * Retorna o codigo da loja
   * @return Código da loja
   */
  public String getCodLoja() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    return codLoja;
  }
  /**
   * Retorna os dados de bordero
   * @return Dados do bordero
   */
  public DadosGerais getDados() {

    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    DadosBordero retorno = new DadosBordero();

    DadoData dataUltAlt = new DadoData();
    dataUltAlt.setValor(this.getDataUltimaAlteracao());
    retorno.setDataUltimaAlteracao(dataUltAlt);

    DadoData dataVal = new DadoData();
    dataVal.setValor(this.getDataInicioValidade());
    retorno.setDataInicioValidade(dataVal);

    retorno.setNumeroVersao(this.getNumeroVersao());

    DadoData dataBord = new DadoData();
    dataBord.setValor(this.getDataBordero());
    retorno.setDataBordero(dataBord);

    DadoString codLoja = new DadoString();
    codLoja.setValor(this.getCodLoja());
    retorno.setCodLoja(codLoja);

    DadoString codFormaAssociada = new DadoString();
    codFormaAssociada.setValor(this.getCodFormaAssociada());
    retorno.setCodFormaAssociada(codFormaAssociada);

    DadoByte status = new DadoByte();
    status.setValor(this.getStatusBordero());
    retorno.setStatusBordero(status);

    DadoLong numero = new DadoLong();
    numero.setValor(this.getNumeroBordero());
    retorno.setNumeroBordero(numero);

    DadoData dtDep = new DadoData();
    dtDep.setValor(this.getDataDeposito());
    retorno.setDataDeposito(dtDep);

    DadoData dtConf = new DadoData();
    dtConf.setValor(this.getDataConfirmacao());
    retorno.setDataConfirmacao(dtConf);

    DadoVetor dadoTitulos = new DadoVetor();
    Vector titulosVec = new Vector();

    DadoString dAgenciaDeposito = new DadoString();
    dAgenciaDeposito.setValor(this.getAgenciaDeposito());
    retorno.setAgenciaDeposito(dAgenciaDeposito);

    DadoString dBanco = new DadoString();
    dBanco.setValor(this.getBancoDeposito());
    retorno.setBancoDeposito(dBanco);

    DadoString dConta = new DadoString();
    dConta.setValor(this.getContaDeposito());
    retorno.setContaDeposito(dConta);

    DadoString dDp6 = new DadoString();
    dDp6.setValor(this.getDp6());
    retorno.setDp6(dDp6);

    DadoCSIBigDecimal dValor = new DadoCSIBigDecimal();
    dValor.setValor(this.getValor());
    retorno.setValor(dValor);

    // Each title key becomes one "inclusao" entry carrying its serialized bytes. If serializing
    // fails, the stack trace is printed and the entry is still added without bytes.
    Enumeration enumeration = listaChavesTitulos.elements();
    while (enumeration.hasMoreElements()) {
      IntChaveTitulo e = (IntChaveTitulo) enumeration.nextElement();
      DadoOpcaoVetorTituloCredito dovtc = new DadoOpcaoVetorTituloCredito();
      dovtc.setTipoOperacao("inclusao");
      try {
        dovtc.setValorBytes(e.getSerialValue());
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      titulosVec.add(dovtc);
    }
    dadoTitulos.setValor(titulosVec);
    retorno.setCodigosTitulos(dadoTitulos);
    return retorno;
  }
  /**
   * Retorna a data de bordero
   * @return Data de bordero
   */
  public Data getDataBordero() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    return dataBordero;
  }
  /**
   * Retorna a data de confirmação
   * @return Data da confirmação
   */
  public Data getDataConfirmacao() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    return dataConfirmacao;
  }
  /**
   * Retorna a data de deposito
   * @return data do deposito
   */
  public Data getDataDeposito() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }

    return dataDeposito;
  }
  /**
   * Retorna a lista de chaves de titulos
   * @return lista de chaves de titulos
   * @throws ExcecaoObjetoInexistente
   */
  public IntChaveTitulo[] getListaChavesTitulos() throws ExcecaoObjetoInexistente {
		// ultimaLista remembers the last array marked dirty, so dirty() is called only once for
		// the returned array instead of once per element.
		IntChaveTitulo[] ultimaLista = null;

    if (super.ODIObjectState < 0){
        com.odi.ObjectStore.fetch(this);
    }
    IntChaveTitulo[] retLista = null;
    Enumeration enumTitulos = listaChavesTitulos.elements();
    // An empty title list throws instead of returning a zero-length array, so callers must treat
    // the exception as "no titles".
    if (!enumTitulos.hasMoreElements()) {
                throw new ExcecaoObjetoInexistente("");
    }
    // The array is sized from the map before iterating. Order follows the map's enumeration, not
    // insertion order.
    retLista = new IntChaveTitulo[listaChavesTitulos.size()];
    int i = 0;
    while (enumTitulos.hasMoreElements()) {
    		IntChaveTitulo[] listaAtual = retLista;
    		if (listaAtual != ultimaLista) {
    			com.odi.ObjectStore.dirty(listaAtual);
    			ultimaLista = listaAtual;
    		}
        listaAtual[i++] = (IntChaveTitulo)enumTitulos.nextElement();
    }
    return retLista;
  }
  /**
   * Retorna o numero do Bordero
   * @return Numero do bordero
   */
  public long getNumeroBordero() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    return numeroBordero;
  }
  /**
   * Retorna o status do bordero
   * @return Status do bordero
   */
  public byte getStatusBordero() {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    return statusBordero;
  }
  /**
   * Método responsavel pela inclusão de um íten na lista de títulos
   * @param novaChave
   * @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
   */
  public void incluiChaveTitulo(IntChaveTitulo novaChave) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
    if (super.ODIObjectState < 0){
        com.odi.ObjectStore.fetch(this);
    }
    // A duplicate is detected by the toString() of the key, matching the lookup in
    // excluiChaveTitulo.
    if (listaChavesTitulos.get(novaChave.toString())!=null) {
      throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente("");
    }
    listaChavesTitulos.put(novaChave.toString(),novaChave);
  }
  /**
   * Seta o codigo da forma associada
   * @param novoCodFormaAssociada Novo código da forma associada
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  private void setCodFormaAssociada(String novoCodFormaAssociada) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {

    if (super.ODIObjectState < 0){
        com.odi.ObjectStore.fetch(this);
    }

    if ((novoCodFormaAssociada == null) || (novoCodFormaAssociada.trim().equals(""))) {
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD003");
    }

    if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
    this.codFormaAssociada = novoCodFormaAssociada;
  }
  /**
   * Seta o código da loja
   * @param novoCodLoja Novo código da Loja
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  private void setCodLoja(String novoCodLoja) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }

    if ((novoCodLoja == null) || (novoCodLoja.trim().equals(""))) {
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD004");
    }

    if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
    this.codLoja = novoCodLoja;
  }
  /**
   * Seta a data do bordero
   * @param novaData Nova data do bordero
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  private void setDataBordero(Data novaData) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }
    
    if ( novaData == null ) {
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD002");
    }

    if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
    this.dataBordero = novaData;
  }
  /**
   * Seta a data de confirmação do bordero
   * @param novaData Nova data de confirmação do bordero
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  public void setDataConfirmacao(Data novaData) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }

    if (novaData == null) {
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD007");
    }

    if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
    this.dataConfirmacao = novaData;
  }
  /**
   * Seta a data do deposito
   * @param novaData Nova data do deposito
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  public void setDataDeposito(Data novaData) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }

    if ( novaData == null) {
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD002");
    }

    if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
    this.dataDeposito = novaData;
  }
  /**
   * Seta o numero do bordero
   * @param novoNumeroBordero Novo número do bordero
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  private void setNumeroBordero(long novoNumeroBordero) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }

    // Zero and negative numbers are rejected, so a constructed Bordero always has a positive
    // number.
    if (novoNumeroBordero <= 0) {
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD005");
    }

    if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
    this.numeroBordero = novoNumeroBordero;
  }
  /**
   * Seta o status do bordero
   * @param novoStatusBordero Novo status do bordero
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  public void setStatusBordero(byte novoStatusBordero) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    if (super.ODIObjectState < 0){
      com.odi.ObjectStore.fetch(this);
    }

    // Status validos: 1 a 4
    switch (novoStatusBordero) {
      case 1 :
      case 2 :
      case 3 :
      case 4 :
        break;
      default :
        throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("BORD001");
    }

    if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
    this.statusBordero = novoStatusBordero;
  }
  /**
   * Idica se a data de confirmação entra num dado período
   * @param dataInicioConf data inicio do período
   * @param dataFimConf data fim do período
   * @return true se a data de confirmação entra, false caso o contrário
   */
  private boolean isEntreDatasConf(com.fensaro.info.datas.Data dataInicioConf, com.fensaro.info.datas.Data dataFimConf) {
    // With no period given, every bordero matches. A null confirmation date only matches in that
    // case.
    if  ((dataInicioConf == null) && (dataFimConf == null)) {
      return true;
    }

    // The date matches if it equals either bound, ignoring time, or lies strictly between them.
    // Note that the inner test calls depoisSemHora with the end date and antesSemHora with the
    // start date.
    if ((this.getDataConfirmacao() != null) && (((this.getDataConfirmacao().depoisSemHora(dataFimConf))&& this.getDataConfirmacao().antesSemHora(dataInicioConf)) || (this.getDataConfirmacao().equalsSemHora(dataInicioConf)) || this.getDataConfirmacao().equalsSemHora(dataFimConf))) {
      return true;
    }

    return false;
  }
  /**
   * Idica se a data de deposito entra num dado período
   * @param dataInicioDep data inicio do período
   * @param dataFimDep data fim do período
   * @return true se a data de deposito entra, false caso o contrário
   */
  private boolean isEntreDatasDep(com.fensaro.info.datas.Data dataInicioDep, com.fensaro.info.datas.Data dataFimDep) {

    // Same rule as isEntreDatasConf, applied to the deposit date.
    if  ((dataInicioDep == null) && (dataFimDep == null))
      return true;

    if ((this.getDataDeposito() != null) && (((this.getDataDeposito().depoisSemHora(dataFimDep))&& this.getDataDeposito().antesSemHora(dataInicioDep)) || (this.getDataDeposito().equalsSemHora(dataInicioDep)) || this.getDataDeposito().equalsSemHora(dataFimDep)))
      return true;

    return false;
  }
  /**
   * Retona a string do objeto
   * @return String do objeto
   */
  public String getLojaFormaStatusDataMov() {
    String lojaStr = getCodLoja();
    String strAssociadaStr = getCodFormaAssociada();
    // getDataBordero() is never null for objects built by the public constructor, because
    // setDataBordero rejects null. The whole result is upper-cased, e.g. "l01-fa-1-..." becomes
    // "L01-FA-1-...".
    String retornoStr = lojaStr + "-" + strAssociadaStr + "-" + getStatusBordero() + "-" + getDataBordero().dataToString();
    return retornoStr.toUpperCase();
  }
  /**
   * Idica se a data de confirmação, data de deposito entram num dado período
   * @param dataInicioDep data inicio do período de depósito
   * @param dataFimDep data fim do período de depósito
   * @param dataInicioConf data início do período de confirmação
   * @param dataFimConf data fim do período de confirmação
   * @return return true se a data de confirmação e a de deposito estão entre as duas datas, false caso contrário
   */
  public boolean isEntreDatas(com.fensaro.info.datas.Data dataInicioDep, com.fensaro.info.datas.Data dataFimDep, com.fensaro.info.datas.Data dataInicioConf, com.fensaro.info.datas.Data dataFimConf) {
    boolean retorno = false;

    // Each period must be either fully given or fully absent. A period with only one bound makes
    // the whole test false instead of open-ended.
    if ((((dataInicioDep == null) && (dataFimDep != null)) || ((dataInicioDep != null) && (dataFimDep == null)))  || (((dataInicioConf == null) && (dataFimConf != null)) || ((dataInicioConf != null) && (dataFimConf == null))) ) {
      retorno = false;
    }
    else {
      retorno = (this.isEntreDatasDep(dataInicioDep,dataFimDep) && this.isEntreDatasConf(dataInicioConf,dataFimConf));
    }
    return retorno;
  }
  /**
   * Construtor padrão para bordero.
   */
  private Bordero() {
		codFormaAssociada = "";
		codLoja = "";
		dataBordero = null;
		dataDeposito = null;
		dataConfirmacao = null;
		chaveStringBordero = null;
		listaChavesTitulos = null;
        agenciaDeposito = "";
        bancoDeposito = "";
        contaDeposito = "";
        dp6 = "";
        // The zero value is shifted two places left, so it has a scale of two decimal places, as a
        // monetary amount would.
        valor=CSIBigDecimal.getZero().movePointLeft(2);  	                
  }
  /**
   * Construtor para bordero.
   * @param numeroBordero - número do bordero.
   * @param dataBordero - data do borero
   * @param codFormaAssociada - forma associada.
   * @param codLoja - loja
   * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
   */
  public Bordero(long numeroBordero, Data dataBordero, String codFormaAssociada, String codLoja) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
	// Fields are first reset to defaults; the setters below then validate each argument and throw
	// ExcecaoDadoInvalido on the first bad one.
	this.codFormaAssociada = "";
	this.codLoja = "";
	this.dataBordero = null;
	dataDeposito = null;
	dataConfirmacao = null;
	chaveStringBordero = null;
	listaChavesTitulos = null;
    agenciaDeposito = "";
    bancoDeposito = "";
    contaDeposito = "";
    dp6 = "";
    valor=CSIBigDecimal.getZero().movePointLeft(2);
  
    this.setNumeroBordero(numeroBordero);
    this.setDataBordero(dataBordero);
    this.setCodFormaAssociada(codFormaAssociada);
    this.setCodLoja(codLoja);
    this.setStatusBordero((byte) 1);
    // The title map is created last, so it stays null if any setter above throws.
    listaChavesTitulos = new com.fensaro.util.CSIHashMap();
  }
  /**
   * Método de acesso que retona a agencia de deposito
   * @return agencia de deposito
   */
  public String getAgenciaDeposito() {
     if (super.ODIObjectState < 0){
         com.odi.ObjectStore.fetch(this);
     }
     return this.agenciaDeposito;
  }

  /**
   * Método de acesso que retona o banco-agencia-conta
   * @return String
   */
  public String getBancoAgenciaContaDV() {
    // A null part prints as "*", e.g. bank "001", agency null, account "123" gives "001-*-123".
    return (this.getBancoDeposito()==null?"*":this.getBancoDeposito())+"-"+(this.getAgenciaDeposito()==null?"*":this.getAgenciaDeposito())+"-"+(this.getContaDeposito()==null?"*":this.getContaDeposito());
  }


  /**
   * Método de acesso que retona o banco de deposito
   * @return banco de deposito
   */
  public String getBancoDeposito() {
     if (super.ODIObjectState < 0){
         com.odi.ObjectStore.fetch(this);
     }
     return this.bancoDeposito;
  }

  /**
   * Método de acesso que retona a conta de deposito
   * @return conta de deposito
   */
  public String getContaDeposito() {
     if (super.ODIObjectState < 0){
         com.odi.ObjectStore.fetch(this);
     }
     return this.contaDeposito;
  }

  /**
   * Método de acesso que retona a Dp6
   * @return DP6
   */
  public String getDp6() {
     if (super.ODIObjectState < 0){
         com.odi.ObjectStore.fetch(this);
     }
     return this.dp6;
  }

  /**
   * Método de acesso que retona o valor
   * @return valor
   */
  public CSIBigDecimal getValor() {
     if (super.ODIObjectState < 0){
         com.odi.ObjectStore.fetch(this);
     }
     return this.valor;
  }

  /**
   * These setters perform no fetch and no validation, so null or empty values are accepted and
   * stored as given.
   */
  public void setAgenciaDeposito(String novoValor) {
     if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
     this.agenciaDeposito = novoValor;
  }

  public void setBancoDeposito(String novoValor) {
     if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
     this.bancoDeposito = novoValor;
  }

  public void setContaDeposito(String novoValor) {
     if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
     this.contaDeposito = novoValor;
  }

  public void setDp6(String novoValor) {
     if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
     this.dp6 = novoValor;
  }

  public void setValor(CSIBigDecimal newValor) {
     if ((super.ODIObjectState & 2) != 0) { com.odi.ObjectStore.dirty(this); }
     this.valor = newValor;
  }  
  
  /**
	 * Retorna o identificador da loja mais o numero do bordero concatenados
     * @return numero de bordero
  */
  public String getLojaNumeroBorderoSTR() {
		// Unlike the key in getChave, the loja code here is not trimmed and the number is
		// zero-padded.
		return this.getCodLoja()+this.getNumeroBorderoSTR();
  }
    
  /**
   * Retorna o numero do bordero completado com zeros ate 12 posicoes
   * @return numero do bordero formatado
   */
  public String getNumeroBorderoSTR() {
     if (super.ODIObjectState < 0){
         com.odi.ObjectStore.fetch(this);
     }  
     // The number is padded with '0' to 12 characters, e.g. 45 becomes "000000000045", assuming
     // mode 3 of completaString pads on the left.
     return StringUtil.completaString((""+numeroBordero), 12, '0', 3);
  }  

  /**
   * static object that contains all class level information.
   * NOTE, that you should not use this object directly.
   */
  static ClassInfo myOdiClassInfoInstance =
    ClassInfo.get("com.fensaro.info.bordero.Bordero");


  /*
   * Loads the fields of this object from the given GenericObject.  This is called by the database engine.
   * @param object GenericObject to read values from.
   */
  public void initializeContents(GenericObject object) {
    // Field indexes 1 to 14 must match the order of the fields array in BorderoClassInfo.
    // Reordering either side breaks loading.
    ClassInfo classEntry = myOdiClassInfoInstance;
    this.numeroBordero = object.getLongField(1, classEntry);
    this.codFormaAssociada = object.getStringField(2, classEntry);
    this.codLoja = object.getStringField(3, classEntry);
    this.statusBordero = object.getByteField(4, classEntry);
    this.dataBordero = (com.fensaro.info.datas.Data) object.getClassField(5, classEntry);
    this.dataDeposito = (com.fensaro.info.datas.Data) object.getClassField(6, classEntry);
    this.dataConfirmacao = (com.fensaro.info.datas.Data) object.getClassField(7, classEntry);
    this.chaveStringBordero = (com.fensaro.info.tiposGerais.ChaveString) object.getClassField(8, classEntry);
    this.listaChavesTitulos = (com.fensaro.util.CSIHashMap) object.getClassField(9, classEntry);
    this.agenciaDeposito = object.getStringField(10, classEntry);
    this.bancoDeposito = object.getStringField(11, classEntry);
    this.contaDeposito = object.getStringField(12, classEntry);
    this.dp6 = object.getStringField(13, classEntry);
    this.valor = (CSIBigDecimal) object.getClassField(14, classEntry);
    // Superclass fields are loaded after this class's own fields; flushContents and clearContents
    // keep the same order.
    super.initializeContents(object);
  }

  /*
   * Stores the fields of this object into the given GenericObject.  This is called by the database engine.
   * @param object GenericObject to store values in.
   */
  public void flushContents(GenericObject object) {
    // Indexes must stay aligned with initializeContents and with the fields array in
    // BorderoClassInfo.
    ClassInfo classEntry = myOdiClassInfoInstance;
    object.setLongField(1, this.numeroBordero, classEntry);
    object.setStringField(2, this.codFormaAssociada, classEntry);
    object.setStringField(3, this.codLoja, classEntry);
    object.setByteField(4, this.statusBordero, classEntry);
    object.setClassField(5, this.dataBordero, classEntry);
    object.setClassField(6, this.dataDeposito, classEntry);
    object.setClassField(7, this.dataConfirmacao, classEntry);
    object.setClassField(8, this.chaveStringBordero, classEntry);
    object.setClassField(9, this.listaChavesTitulos, classEntry);
    object.setStringField(10, this.agenciaDeposito, classEntry);
    object.setStringField(11, this.bancoDeposito, classEntry);
    object.setStringField(12, this.contaDeposito, classEntry);
    object.setStringField(13, this.dp6, classEntry);
    object.setClassField(14, this.valor, classEntry);
    super.flushContents(object);
  }

   /**
   * Clears each object pointer in this object .  This is called by the database engine.
   */
  public void clearContents(){
    this.numeroBordero = 0;
    this.codFormaAssociada = null;
    this.codLoja = null;
    this.statusBordero = 0;
    this.dataBordero = null;
    this.dataDeposito = null;
    this.dataConfirmacao = null;
    this.chaveStringBordero = null;
    this.listaChavesTitulos = null;
    this.agenciaDeposito = null;
    this.bancoDeposito = null;
    this.contaDeposito = null;
    this.dp6 = null;
    this.valor = null;
    super.clearContents();
  }

   /**
   * Constructor for internal use only.
   */
  public Bordero(ClassInfo info) {
    // Used by BorderoClassInfo.create(). Fields are left unset here and are filled by
    // initializeContents when the database engine loads the object.
    super(info);
  }
}
