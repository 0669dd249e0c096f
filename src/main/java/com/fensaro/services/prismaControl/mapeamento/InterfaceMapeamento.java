package com.fensaro.services.prismaControl.mapeamento;

import com.fensaro.services.prismaControl.excecoes.ExcecaoMapeamentoMensagem;

import java.util.Collection;

/**
 * Define os servicos a serem fornecidos para um Mapeamento de um objeto 
 * de negocios e uma mensagem vice-versa,
 * seja utilizando um String ou uma Collection de Strings (lista).
 */

public interface InterfaceMapeamento {
  
  /**
   * Default value for the campo argument, which the two-argument fazMapeamentoObjeto overloads
   * pass on.
   */
  public static final String SEPTEMP = "";
      
  public Object fazMapeamentoString(String mensagem, String codAutomacao) throws ExcecaoMapeamentoMensagem ;
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao) throws ExcecaoMapeamentoMensagem ;
  /**
   * In every implementation shown, the two-argument overload just delegates here with SEPTEMP as
   * campo.
   */
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao, String campo) throws ExcecaoMapeamentoMensagem;
  
}
