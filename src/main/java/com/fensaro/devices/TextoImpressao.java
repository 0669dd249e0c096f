package com.fensaro.devices;

import java.io.Serializable;

/**
 * Classe que representa o texto que será retornado para um cliente que solicitar uma impressão.
 *
 */
public class TextoImpressao implements Serializable {

  /**
   * Construtor
   *
	 * @param matrizCaracteres linhas do texto a ser impresso.
	 * @param tipo tipo do texto.
   */
  public TextoImpressao(String[] matrizCaracteres, int tipo) {
    // The array is stored as given, so changes made by the caller show up here.
    texto = matrizCaracteres;
    this.tipo = tipo;
  } // TextoImpressao

  public String[] getTexto() {
    return texto;
  } // getTexto

  public int getTipo() {
    return tipo;
  } // getTipo

  /** Matriz de caracteres que representa o texto a ser impresso */
  private String[] texto;

  /** Tipo do texto a ser impresso. */
  private int tipo;

} // class TextoImpressao
