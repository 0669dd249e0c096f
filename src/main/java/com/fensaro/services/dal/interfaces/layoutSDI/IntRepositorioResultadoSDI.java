/*
 * Declares storage operations for ResultadoSDI objects, extending IntRepositorioGeral. The single
 * lookup takes the general Chave while exclui takes ChaveString, so a caller must pass the key
 * type each method expects. Date-based queries return raw Collections, while
 * buscaUltimoResultadoSDI returns one object directly.
 */
package com.fensaro.services.dal.interfaces.layoutSDI;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public abstract interface IntRepositorioResultadoSDI extends IntRepositorioGeral
{
  public abstract void atualiza(ResultadoSDI resultado)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract Collection busca()
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract ResultadoSDI busca(Chave chave)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract Collection buscaPorData(Data data)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  /**
   * Narrows the date query by a layout given as a String rather than as a LayoutSDI or its
   * ChaveString key.
   */
  public abstract Collection buscaPorDataLayout(Data data, String layout)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract ResultadoSDI buscaUltimoResultadoSDI()
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract void exclui(ChaveString chave)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

  public abstract void inclui(ResultadoSDI resultado)
    throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;
}
