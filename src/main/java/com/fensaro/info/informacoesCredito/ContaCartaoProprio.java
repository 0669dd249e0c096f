package com.fensaro.info.informacoesCredito;

/**
 * Classe Responsável pela Manipulação do Array dos CRCs de uma conta
 */
public class ContaCartaoProprio
{
  /**
  * Cartão Proprio Titular
  */
  private CartaoProprio cartaoTitular;  
  /**
  * Array de Dependentes
  */
  private CartaoProprio cartoesDependentes[];
  /**
  * Status atual da Conta
  */
  private EventoDeStatus statusConta;   
    
    /**
     * The constructor has package visibility, so only classes in this package can create an
     * account.
     */
    ContaCartaoProprio( )
    {
      super( );
    }
}//Fim da Classe
