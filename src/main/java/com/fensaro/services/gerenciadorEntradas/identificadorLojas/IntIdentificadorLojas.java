/*
 * Declares store identification for processing entries, one at a time or in blocks, for both the
 * normal flow and the exclusion flow.
 */
package com.fensaro.services.gerenciadorEntradas.identificadorLojas;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;

public interface IntIdentificadorLojas 
{
  EntradaProcessamento identificaLojas(EntradaProcessamento entrada)
    throws ExcecaoErroCAD,
           ExcecaoEntradaInvalida;
  
  /**
   * Declares no checked exceptions and returns ResultadoIdentificacao objects, which pair each
   * entry with an optional ExcecaoP2k.
   */
  ResultadoIdentificacao[] identificaLojasBloco(EntradaProcessamento[] entrada);
  
  EntradaProcessamento identificaLojasExclusao(EntradaProcessamento entrada)
    throws ExcecaoErroCAD,
           ExcecaoEntradaInvalida;
  
  ResultadoIdentificacao[] identificaLojasBlocoExclusao(EntradaProcessamento[] entrada);

}
