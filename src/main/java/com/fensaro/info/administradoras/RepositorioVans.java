/*
 * Declares the storage contract for Van records identified by a ChaveString key: lookup, existence
 * check, insert, update and delete, each reporting storage failures as ExcecaoErroCAD.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface RepositorioVans extends IntRepositorioBackup
{
  
  public void atualiza(Autorizadora van) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

  public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
  
  public Van busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
  
  /**
   * Unlike busca, this declares no ExcecaoObjetoInexistente, so a missing key is reported through
   * the boolean result.
   */
  public boolean consulta(ChaveString chave) throws  ExcecaoErroCAD;
  
  public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
  
  public void inclui(Van van) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;


}
