/*
 * Pairs one EntradaProcessamento with an ExcecaoP2k that is set separately, so the block methods
 * can return an outcome for each entry.
 */
package com.fensaro.services.gerenciadorEntradas.identificadorLojas;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class ResultadoIdentificacao 
{
  /**
   * Stays null until setExcecaoGerada is called, because the constructor sets only the entry.
   */
  private ExcecaoP2k excecaoGerada;
  
  public ExcecaoP2k getExcecaoGerada() 
  {
    return excecaoGerada;
  }

  public void setExcecaoGerada(ExcecaoP2k newExcecaoGerada) 
  {
    excecaoGerada = newExcecaoGerada;
  }
  
  public ResultadoIdentificacao(EntradaProcessamento novaEntrada)
  {
    // Writes a debug line through CSIDebug each time an instance is built.
    CSIDebug.println("ResultadoIdentificacao :: Construtor ");
    
    this.entrada = novaEntrada;
  }
  
  private EntradaProcessamento entrada;

  public EntradaProcessamento getEntrada()
  {
    return entrada;
  }

  public void setEntrada(EntradaProcessamento novaEntrada)
  {
    this.entrada = novaEntrada;
  }
}
