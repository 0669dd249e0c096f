package com.fensaro.components.sdi.processadorInformacoes;

/**
 * Ocorrencia de log do SDI.
 */
public class OcorrenciaLogSDI extends OcorrenciaLog {
  /**
   * Classe Associada
   */
  private java.lang.String classeAssociada = null;
  /**
   * Campo de Exceção
   */
  private java.lang.String campoExcecao;
  /**
   * Detalhe de Exceção
   */
  private java.lang.String detalheExcecao;
  /**
   * Tipo de Ocorrencia, define o formato de toString().
   * 1 - construtor com 3 argumentos
   * 2 - construtor com linha
   * 3 - construtor com linha e classe associada
   * 4 - construtor com linha, campo, detalhe e valor
   * 5 - construtor com classe associada
   */
  private int tipo;
  /**
   * Valor em txt da Exceção Associada
   */
  private java.lang.String valorExcecao;
  /**
   * Numero da Linha do registro ocorrido.
   */
  private int linha;
  
 /**
  * @param aMensagemExcecao
  * @param aCodigo
  * @param aClasseExcecao
  */
  public OcorrenciaLogSDI(String aMensagemExcecao, 
                           String aCodigo, 
                           String aClasseExcecao) {
    // Each constructor sets tipo, and tipo alone picks the toString layout. Fields that the chosen
    // constructor does not take are set to "" so they print as empty text.
    super(aMensagemExcecao, aCodigo, aClasseExcecao);
    linha = 0;
    campoExcecao = "";
    detalheExcecao = "";
    valorExcecao = "";
    tipo = 1;
  } 
  
 /**
  * @param aMensagemExcecao
  * @param aCodigo
  * @param aClasseExcecao
  * @param aLinha
  */
  public OcorrenciaLogSDI(String aMensagemExcecao, 
                           String aCodigo, 
                           String aClasseExcecao,
                           int aLinha) {
    super(aMensagemExcecao, aCodigo, aClasseExcecao);
    linha = aLinha;
    campoExcecao = "";
    detalheExcecao = "";
    valorExcecao = "";
    tipo = 2;
  }
  
 /**
  * @param aMensagemExcecao
  * @param aCodigo
  * @param aClasseExcecao
  * @param aLinha
  * @param aClasseAssociada
  */
  public OcorrenciaLogSDI(String aMensagemExcecao, 
                           String aCodigo, 
                           String aClasseExcecao,
                           int aLinha,
                           String aClasseAssociada) {
    
    // classeAssociada is set only by the tipo 3 and tipo 5 constructors. In other cases it keeps
    // its null initial value, but those layouts do not print it.
    super(aMensagemExcecao, aCodigo, aClasseExcecao);
    classeAssociada = aClasseAssociada;
    linha = aLinha;
    campoExcecao = "";
    detalheExcecao = "";
    valorExcecao = "";
    tipo = 3;
  }
  
 /**
  * @param aMensagemExcecao
  * @param aCodigo
  * @param aClasseExcecao
  * @param aLinha
  * @param aCampo
  * @param aDetalhe
  * @param aValor
  */
  public OcorrenciaLogSDI(String aMensagemExcecao, 
                          String aCodigo, 
                          String aClasseExcecao,
                           int aLinha,
                           String aCampo, 
                           String aDetalhe ,
                           String aValor ) {
    // Only tipo 4 carries campo, detalhe and valor. The setters can change these fields later, but
    // the output shows them only when tipo is 4.
    super(aMensagemExcecao, aCodigo, aClasseExcecao);
    linha = aLinha;
    campoExcecao = aCampo;
    detalheExcecao = aDetalhe;
    valorExcecao = aValor;
    tipo = 4;
  }
  
 /**
  * @param aMensagemExcecao
  * @param aCodigo
  * @param aClasseExcecao
  * @param aClasseAssociada
  */
  public OcorrenciaLogSDI(String aMensagemExcecao,
                           String aCodigo,
                           String aClasseExcecao,
                           String aClasseAssociada) {
    super(aMensagemExcecao, aCodigo, aClasseExcecao);
    classeAssociada = aClasseAssociada;
    linha = 0;
    campoExcecao = "";
    detalheExcecao = "";
    valorExcecao = "";
    tipo = 5;
    
  }
  
 /**
  * @return String
  */
  public java.lang.String getCampoExcecao() { 
    return campoExcecao; 
  } 
  
 /**
  * @return String
  */
  public java.lang.String getDetalheExcecao() { 
    return detalheExcecao; 
  } 
  
 /**
  * @return int
  */
  public int getLinha() { 
    return linha; 
  } 
  
 /**
  * @return String
  */
  public java.lang.String getValorExcecao() { 
    return valorExcecao; 
  } 
  
 /**
  * @param newValue
  */
  public void setCampoExcecao(String newValue) {
    campoExcecao = newValue;
  } 
  
 /**
  * @param newValue
  */
  public void setDetalheExcecao(String newValue) {
    detalheExcecao = newValue;
  } 
  
 /**
  * @param newValue
  */
  public void setLinha(int newValue) {
    linha = newValue;
  } 
  
 /**
  * @param newValue
  */
  public void setValorExcecao(String newValue) {
    valorExcecao = newValue;
  } 
  
 /**
  * @return String
  */
  public String toString() {
    // For line 12 the layouts are: tipo 2 gives "# C: 7 - m #@ 12", and tipo 4 appends " # detalhe
    // # campo # valor". Note that detalhe is printed before campo. tipo 3 ends with " #
    // classeAssociada".
    if(tipo == 1) {
      return "# " + this.getClasseExcecao() + ": " + this.getCodigo() + " - " + this.getMensagemExcecao();
    }    
    else if(tipo == 5) {
      return "# " + this.getClasseExcecao() + ": " + this.getCodigo() + " - " + this.getMensagemExcecao() + " # " + classeAssociada;
    }
    else if(tipo == 3) {
      return "# " + this.getClasseExcecao() + ": " + this.getCodigo() + " - " + this.getMensagemExcecao() + " #@ " + (new Integer(linha)).toString() + " # " + classeAssociada;
    }
    else if(tipo == 2) {
      return "# " + this.getClasseExcecao() + ": " + this.getCodigo() + " - " + this.getMensagemExcecao() + " #@ " + (new Integer(linha)).toString();
    }
    else if(tipo == 4) {
      return "# " + this.getClasseExcecao() + ": " + this.getCodigo() + " - " + this.getMensagemExcecao() + " #@ " + (new Integer(linha)).toString() + " # " + detalheExcecao + " # " + campoExcecao + " # " + valorExcecao;
    }
    else {
      // No constructor sets any other tipo, so this branch cannot be reached through the
      // constructors shown here.
      return "";
    }
  } 

}
