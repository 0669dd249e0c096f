/*
 * Holds the name-to-class tables that ServiceLoader searches; both arrays are empty here, so every
 * such lookup finds nothing.
 */
package com.fensaro.components.communication.util.servicesLoader;

public class ListaTiposServicos {


  static final TipoDeServico[] TIPOS_DE_SERVICO = new TipoDeServico[]{};

  static final TipoDeServico[] TIPOS_DE_SERVICO_ERRO = new TipoDeServico[]{};

  public ListaTiposServicos() {
  }

  public static void main(String[] args) {

  }

}
