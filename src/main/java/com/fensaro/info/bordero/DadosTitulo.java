/*
 * Carries one title's data: a byte-array key fixed at construction, two amounts, text fields,
 * dates, a status byte and an operation code drawn from the OP_ constants. Everything except the
 * key has a public setter. contaCorrente and dtDeposito are also public fields that other code can
 * write directly.
 */
package com.fensaro.info.bordero;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

/**
 * Classe responsável por abstrair a descrição de um título
 *
 */
public class DadosTitulo implements java.io.Serializable
    {
    /**
     * Set only by the constructor and returned as the same array reference; the key is not copied.
     */
    private byte[] chave;

    /**
     * Valor total do título a ser borderado.
     */
    private CSIBigDecimal valorTitulo;

    /**
     * Reserva o valor a ser borderado deste título.
     */
    private CSIBigDecimal valorBorderado;

    private String[] dadosTitulo;

    /**
     * Stays 0 until setOperacao is called, a value none of the three OP_ constants uses.
     */
    private byte operacao;
    public static final byte OP_INC_TITULO = 1;
    public static final byte OP_ALT_TITULO = 2;
    public static final byte OP_EXC_TITULO = 3;

    public DadosTitulo(byte[] chave)
        {
        this.setChave(chave);
        }

    public byte[] getChave()                   { return chave; }
    public String[] getDadosTitulo()     { return dadosTitulo; }
    public byte getOperacao()                  { return operacao; }
    public CSIBigDecimal getValorBorderado() { return valorBorderado; }
    public CSIBigDecimal getValorTitulo()    { return valorTitulo; }

    private void setChave(byte[] novoValor)       { this.chave = novoValor; }
    public void setDadosTitulo(String[] novoValor) { this.dadosTitulo = novoValor; }
    public void setOperacao(byte newValue)            { this.operacao = newValue; }
    public void setValorBorderado(CSIBigDecimal novoValor)  { this.valorBorderado = novoValor; }
    public void setValorTitulo(CSIBigDecimal novoValor)     { this.valorTitulo = novoValor; }

      public String getContaCorrente()
      {
          return contaCorrente;
      }
  
      public Data getDtConfirmacao()
      {
          return dtConfirmacao;
      }
  
      public Data getDtDeposito()
      {
          return dtDeposito;
      }
  
      public Data getDtMovimento()
      {
          return dtMovimento;
      }
  
      /**
       * getSituacao and setSituacao read and write the field named status.
       */
      public byte getSituacao()
      {
          return status;
      }
  
      public void setContaCorrente(String newContaCorrente)
      {
          contaCorrente = newContaCorrente;
      }
  
      public void setDtConfirmacao(Data newValue)
      {
          dtConfirmacao = newValue;
      }
  
      public void setDtDeposito(Data newDtDeposito)
      {
          dtDeposito = newDtDeposito;
      }
  
      public void setDtMovimento(Data newValue)
      {
          dtMovimento = newValue;
      }
  
      public void setSituacao(byte newValue)
      {
          status = newValue;
      }
      public String getCodEstruturaTitulo()
      {
          return codEstruturaTitulo;
      }
  
      public void setCodEstruturaTitulo(String newCodEstruturaTitulo)
      {
          codEstruturaTitulo = newCodEstruturaTitulo;
      }
  /**
   * contaCorrente, numBordero and numPdv start as empty strings, while the dates and
   * codEstruturaTitulo start null and status starts at 0, so the text getters return empty text
   * but the date getters may return null.
   */
  public String contaCorrente = "";
  private Data dtConfirmacao;
  /**
   * Public like contaCorrente, so code can assign it without calling setDtDeposito; both paths
   * write the same field.
   */
  public Data dtDeposito = null;
  private Data dtMovimento;
  private byte status;
  private String codEstruturaTitulo;
  private String numBordero = "";
  private String numPdv = "";
	    

  /**
   * The bordero number is kept as text here, unlike the DadoLong number held in DadosBordero.
   */
  public String getNumBordero() {
	  return numBordero;
  }
  
  public String getNumPdv() {
	  return numPdv;
  }	    
  
  public void setNumBordero(String bordero) {
	  numBordero = bordero; 
  }
  
  public void setNumPdv(String numeroPdv) {
	  numPdv = numeroPdv; 
  }	    
  
  }
