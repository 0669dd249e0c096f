/*
 * Declares storage operations for LayoutSDI objects identified by ChaveString, extending
 * IntRepositorioGeral. Lookups through busca and buscaPorTipo declare ExcecaoObjetoInexistente.
 * consulta instead reports presence as a boolean and declares only ExcecaoErroCAD, so it can be
 * called before inclui without catching a missing-object exception.
 */
package com.fensaro.services.dal.interfaces.layoutSDI;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public abstract interface IntRepositorioLayoutSDI extends IntRepositorioGeral
{
  public abstract void atualiza(LayoutSDI layout)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract Collection busca()
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract LayoutSDI busca(ChaveString chave)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  /**
   * Filters layouts by an int type code; the accepted values are not fixed by this signature.
   */
  public abstract Collection buscaPorTipo(int tipo)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract boolean consulta(ChaveString chave)
    throws ExcecaoErroCAD;

  public abstract void exclui(ChaveString chave)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract void inclui(LayoutSDI layout)
    throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;
}
