/*
 * Holds one check for layout printing: a null layout raises ExcecaoLayoutInvalido.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;

public class GerenciadorLayoutsImpressao {
  
  /**
   * Constructor for GerenciadorLayoutsImpressao.
   */
  public GerenciadorLayoutsImpressao() {
    super();
  }
  
  public boolean imprimeLayout(Layout layout) throws ExcecaoLayoutInvalido
  {
	if(layout == null)
	  throw new ExcecaoLayoutInvalido();
	// Every non-null layout gets false here, and nothing is printed.
	return(false);
  }
}
