/*
 * Holds a system's configuration: its name and operating system, a currency set with a default
 * currency, a set of stores, two promotional message constants, a PLU update date and counter, a
 * Gescom flag and a default language. The public constructor checks the name, the operating system
 * and the currency set in that order, then fills the rest with empty or zero starting values.
 * Stores and currencies are reached by code strings wrapped in ChaveString. Updates replace an
 * entry by deleting its key and inserting the new object.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.ConjuntoMoeda;
import com.fensaro.info.moeda.ExcecaoMoedaPadraoInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;

public class Sistema {
  private String nomeSistema;
  private String sistemaOperacional;
  private String atividadeEconomica;
  private String mnemonicoGT;
  /**
   * Read and written through getUltimaAtualizacao and setUltimaAtualizacao; the constructor starts
   * it as a new Data.
   */
  private Data ultimaAtualizacaoPLU;
    /**
     * Changed only by incrementaContador, decrementaContador and zeraContadorAtualizacoes, with no
     * bounds, so it can go negative.
     */
    private int contadorAtualizacoes;
  private boolean utilizaGescom;
  private ConjuntoLoja lojaSistema;
  public ConjuntoMoeda moedas;
  private Constante msgPromocionalCupom;
  private Constante msgPromocionalTela;
  private Moeda moedaPadrao;
  private String idiomaPadrao;
  /**
   * Message codes passed to the exceptions this class throws.
   */
  private static final String MENSAGEM1 = "TG23";
  private static final String MENSAGEM2 = "TG12";
  private static final String MENSAGEM3 = "TG11";
  private static final String MENSAGEM4 = "TG19";
  private static final String MENSAGEM5 = "TG20";
  private static final String MENSAGEM6 = "TG22";
  private static final String MENSAGEM7 = "TG21";
  private static final String MENSAGEM8 = "TG15";
  private static final String MENSAGEM9 = "TG16";
  private static final String MENSAGEM10 = "TG13";
  private static final String MENSAGEM11 = "TG14";

  /**
   * Leaves every field at its Java default (null, 0, false); it can only be called from inside
   * this class.
   */
  private Sistema() {
  }

  public Sistema(String nome, String sistema,ConjuntoMoeda moedas,Moeda moedaPadrao,
                 Constante msgCupom,Constante msgTela) throws ExcecaoNomeInvalido,ExcecaoConjuntoInvalido,ExcecaoMoedaPadraoInvalida,ExcecaoMsgCupomInvalido,ExcecaoMsgTelaInvalido,ExcecaoP2k {
    // Validation runs in this order: a null name, then a null operating system, then the currency
    // set, so the first failing check decides which exception is thrown.
    this.setNomeSistema(nome);
    this.setSistemaOperacional(sistema);
    // The set must be non-null with at least one entry and must contain the default currency's
    // key; for example a set holding only BRL with default USD fails with
    // ExcecaoMoedaPadraoInvalida, while a null or empty set fails with ExcecaoConjuntoInvalido.
    if ( (moedas != null) && (moedas.tamanho() >= 1)){
      if (moedas.consulta(moedaPadrao.getChave()))
        this.moedas = moedas;
      else
        throw new ExcecaoMoedaPadraoInvalida();
    }
    else
      throw new ExcecaoConjuntoInvalido(MENSAGEM1);

    // The remaining fields get starting values: empty strings, a new Data, a zero counter, Gescom
    // off and an empty store set.
    this.atividadeEconomica = "";
    this.mnemonicoGT = "";
    this.ultimaAtualizacaoPLU = new Data();
    this.setMoedaPadrao(moedaPadrao);
    // Both messages are looked up again through Mensagens by their code, so the stored Constante
    // is the one Mensagens returns, not the argument.
    this.setMsgPromocionalCupom(msgCupom);
    this.setMsgPromocionalTela(msgTela);
    this.zeraContadorAtualizacoes();
    this.utilizaGescom = false;
    this.lojaSistema = new ConjuntoLoja();
    this.setIdiomaPadrao("");
  }

/*                     ----------                   */

  public void atualizaLoja(Loja loja) throws ExcecaoObjetoInexistente {
    // Replaces a store with the same key: an unknown key fails with ExcecaoObjetoInexistente
    // before anything changes; otherwise the old entry is deleted and the new one inserted, with
    // the duplicate exception from inclui caught and ignored.
    if (!this.lojaSistema.consulta(loja.getChave()))
      throw new ExcecaoObjetoInexistente(MENSAGEM9);
    this.lojaSistema.deleta(loja.getChave());
    try{
       this.lojaSistema.inclui(loja);
    }catch(ExcecaoObjetoJaExistente e){;}
  }

/*                     ----------                   */

  public void atualizaMoeda(Moeda moeda) throws ExcecaoObjetoInexistente {

    // Same delete-then-insert replacement as atualizaLoja; the default currency lives in its own
    // field, so replacing it here does not change what getMoedaPadrao returns.
    if(!this.moedas.consulta(moeda.getChave()))
      throw new ExcecaoObjetoInexistente(MENSAGEM8);
    this.moedas.deleta(moeda.getChave());

    try{
      this.moedas.inclui(moeda);
    }catch (ExcecaoObjetoJaExistente ex){;}

  }

/*                     ----------                   */

  public Loja buscaLoja(String codigoLoja) throws ExcecaoObjetoInexistente {
    // Wraps the code in a ChaveString and lets the store set raise ExcecaoObjetoInexistente when
    // it is absent; consultaLoja gives the same check as a boolean.
    return(lojaSistema.busca(new ChaveString(codigoLoja)));
  }

/*                     ----------                   */

  public Moeda buscaMoeda(String moeda) throws ExcecaoObjetoInexistente {
    return(moedas.busca(new ChaveString(moeda)));
  }

/*                     ----------                   */

  public boolean consultaLoja(String codigoLoja){
    return(lojaSistema.consulta(new ChaveString(codigoLoja)));
  }

/*                     ----------                   */

  public boolean consultaMoeda(String codigoMoeda){
    return(moedas.consulta(new ChaveString(codigoMoeda)));
  }

/*                     ----------                   */

//Decremente a propriedade contadorAtualizacoes

  public void decrementaContador(){
    // No lower bound: decrementing from 0 gives -1.
    contadorAtualizacoes--;
  }

/*                     ----------                   */

  public boolean equals(Object obj){
    // Compares field by field with Procedimentos.compara; the operating system and the currency
    // set are not compared, so two instances that differ only there are equal.
    if(! (obj instanceof Sistema)) return false;
    Sistema s = (Sistema) obj;
    if(Procedimentos.compara(this.getNomeSistema(), s.getNomeSistema())
    && Procedimentos.compara(this.moedaPadrao,s.moedaPadrao)
    && Procedimentos.compara(this.getMsgPromocionalTela(), s.getMsgPromocionalTela())
    && Procedimentos.compara(this.getMsgPromocionalCupom(), s.getMsgPromocionalCupom())
    && Procedimentos.compara(this.getAtividadeEconomica(), s.getAtividadeEconomica())
    && Procedimentos.compara(this.getMnemonicoGT(), s.getMnemonicoGT())
    && Procedimentos.compara(this.getUltimaAtualizacao(), s.getUltimaAtualizacao())
    && Procedimentos.compara(this.getContadorAtualizacoes(), s.getContadorAtualizacoes())
    && Procedimentos.compara(this.getUtilizaGescom(), s.getUtilizaGescom())
    && Procedimentos.compara(this.lojaSistema,s.lojaSistema)
    && Procedimentos.compara(this.getIdiomaPadrao(), s.getIdiomaPadrao()))
        return true;
    else
      return false;
  }

/*                     ----------                   */

  public void excluiLoja(String codigoLoja) throws ExcecaoObjetoInexistente {
    lojaSistema.deleta(new ChaveString(codigoLoja));
  }

/*                     ----------                   */

  public void excluiMoeda(String codigoMoeda) throws ExcecaoObjetoInexistente {
    // Only the set entry is removed; if the code is the default currency's, moedaPadrao keeps
    // pointing at that object.
    moedas.deleta(new ChaveString(codigoMoeda));
  }

/*                     ----------                   */
  public String getAtividadeEconomica(){

    return(atividadeEconomica);
  }

/*                     ----------                   */

  public int getContadorAtualizacoes(){
    return(contadorAtualizacoes);
  }

/*                     ----------                   */

  public String getIdiomaPadrao(){

    return(idiomaPadrao);
  }

/*                     ----------                   */

  public String getMnemonicoGT(){
    return(mnemonicoGT);
  }

/*                     ----------                   */

  public Moeda getMoedaPadrao() throws ExcecaoObjetoInexistente{
      // setMoedaPadrao accepts null, so a missing default surfaces here as
      // ExcecaoObjetoInexistente instead of a null return.
      if (moedaPadrao == null)
        throw new ExcecaoObjetoInexistente(MENSAGEM11);
     return(moedaPadrao);
  }

/*                     ----------                   */

  public Constante getMsgPromocionalCupom(){
    return(msgPromocionalCupom);
  }

/*                     ----------                   */

  public Constante getMsgPromocionalTela(){
    return(msgPromocionalTela);
  }

/*                     ----------                   */

  public String getNomeSistema(){

    return(nomeSistema);
  }

/*                     ----------                   */

  public String getSistemaOperacional(){
    return(sistemaOperacional);
  }

/*                     ----------                   */

  public Data getUltimaAtualizacao(){
    return(ultimaAtualizacaoPLU);
  }

/*                     ----------                   */

  public boolean getUtilizaGescom(){
    return(utilizaGescom);
  }

/*                     ----------                   */

  public void incluiLoja(Loja loja) throws ExcecaoObjetoJaExistente{
    lojaSistema.inclui(loja);
  }

/*                     ----------                   */

  public void incluiMoeda(Moeda moeda) throws ExcecaoObjetoJaExistente{
    moedas.inclui(moeda);
  }

/*                     ----------                   */

//Incremente a propriedade contadorAtualizacoes

  public void incrementaContador(){
    // An int, so incrementing past Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
    contadorAtualizacoes++;
  }

/*                     ----------                   */

  public static void main(String args[]){
  }

/*                     ----------                   */

  public void setAtividadeEconomica(String atividade){
    atividadeEconomica = atividade;
  }

/*                     ----------                   */

  public void setIdiomaPadrao(String idioma){
    idiomaPadrao = idioma;
  }

/*                     ----------                   */

  public void setMnemonicoGT(String mnemonico){
    mnemonicoGT = mnemonico;
  }

/*                     ----------                   */

  public void setMoedaPadrao(Moeda moeda){
    moedaPadrao = moeda;
  }

/*                     ----------                   */

  public void setMsgPromocionalCupom(Constante msg)throws ExcecaoMsgCupomInvalido,ExcecaoP2k{
      msgPromocionalCupom = Mensagens.getConstante(msg.getCodigo());
  }

/*                     ----------                   */

  public void setMsgPromocionalTela(Constante msg)throws ExcecaoMsgTelaInvalido,ExcecaoP2k{
   msgPromocionalTela = Mensagens.getConstante(msg.getCodigo());
  }

/*                     ----------                   */

  public void setNomeSistema(String sistema) throws ExcecaoNomeInvalido{
    // Only null is rejected; an empty name is accepted.
    if (sistema == null)
      throw new ExcecaoNomeInvalido(MENSAGEM3);
    nomeSistema = sistema;
  }

/*                     ----------                   */

  public void setSistemaOperacional(String sistema) throws ExcecaoSistemaInvalido {
    // Same rule as the name: null fails with ExcecaoSistemaInvalido, and any other string is kept.
    if(sistema == null)
      throw new ExcecaoSistemaInvalido(MENSAGEM2);
    sistemaOperacional = sistema;
  }

/*                     ----------                   */

  public void setUltimaAtualizacao(Data data){
    ultimaAtualizacaoPLU = data;

  }

/*                     ----------                   */

  public void setUtilizaGescom(){
    // Takes no argument and flips the flag, so each call toggles it: starting from the
    // constructor's false, one call gives true and a second gives false again.
    utilizaGescom = !utilizaGescom;
  }



/*                     ----------                   */

//Iguala a propriedade  a zero contadorAtualizacoes

  public void zeraContadorAtualizacoes(){
    // Also called by the constructor to start the counter at zero.
    contadorAtualizacoes = 0;
  }
}
