package com.fensaro.components.pointOfSale.screens;

/**
 *Nessa tela o usuário define o vencimento de todas as parcelas 
 */
public class RetornoTelaDataUnicaVencimento {
  /**
   * Posição da data informada
   */
  private int posicao;
  /**
   * Tipo de Retorno do botão apertado pelo usuário
   */
  private int tipoRetorno = 1;
  /**
   * Unlike most sibling results, tipoRetorno starts at 1, so an unset result reads as
   * BUTTON_CANCEL.
   */
  public final static int BUTTON_OK = 0;
  public final static int BUTTON_CANCEL = 1;
  
  /**
   * Construtor setando os campos 
   * @param posicao
   * @param tipoRetorno
   */
  public RetornoTelaDataUnicaVencimento(int posicao, int tipoRetorno) {
    // Goes through the setters, so a subclass that overrides them also sees the constructor
    // values.
    super();
    setPosicao(posicao);
    setTipoRetorno(tipoRetorno);
  }
  /**
   * Método get pra retornar a posição da data informada
   * 
   */
  public int getPosicao() {
  	return posicao;
  }

  public int getTipoRetorno() {
  	return tipoRetorno;
  }

  /**
   * Método set pra setar a posição da data informada
   * 
   */
  public void setPosicao(int newPosicao) {
  	this.posicao = newPosicao;
  }
  public void setTipoRetorno(int newTipoRetorno) {
  	this.tipoRetorno = newTipoRetorno;
  }
}
