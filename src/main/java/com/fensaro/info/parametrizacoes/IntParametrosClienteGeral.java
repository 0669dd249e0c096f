/*
 * Declares the general client parameters a component carries: its session, icon, default
 * internationalization parameters, image URL and menu root code. It also declares a
 * menu-code-to-event-set pairing and a lookup of menu options. Only the signatures are fixed here,
 * including which lookups are declared to fail.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public interface IntParametrosClienteGeral
{
   
  public SessaoComponente getSessao ();
   
  public void setSessao (SessaoComponente sessao);
    
  public String getIcone ();
  
  public void setIcone (String icone);
  
  public ParametrosInternacionalizacao getParametrosDefault ();
  
  public void setParametrosDefault (ParametrosInternacionalizacao newParam);
  
  public String getUrlImagens ();
  
  public void setUrlImagens (String url);
  
  public String getCodigoRaizMenu ();
  
  /**
   * The only setter declared to reject its argument, by throwing ExcecaoParametroInvalido.
   */
  public void setCodigoRaizMenu (String codigoRaiz) throws ExcecaoParametroInvalido; 
  
  /**
   * Reads the event set stored by adicionaEventosMenu under the same menu code, and is declared to
   * throw ExcecaoObjetoInexistente.
   */
  public ConjuntoEventos retornaEventosMenu (String codigo_menu)
             throws ExcecaoObjetoInexistente;

  public void adicionaEventosMenu (String codigo_menu, ConjuntoEventos ce);
  
  public OpcaoMenu buscaOpcaoMenu (String opcao)
             throws ExcecaoObjetoInexistente, ExcecaoNaoLocal;
}
