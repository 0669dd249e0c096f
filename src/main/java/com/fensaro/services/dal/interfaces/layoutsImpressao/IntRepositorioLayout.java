/*
 * Declares storage operations for Layout objects keyed by the general Chave, extending
 * IntRepositorioGeral. Besides the keyed operations, it offers buscaPorDesc, a description search
 * that returns a raw Collection, and getIdentificador, which returns a String and can fail with
 * ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.layoutsImpressao;

import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioLayout extends IntRepositorioGeral
{
  
  public abstract boolean consulta (Chave chave)
  throws ExcecaoErroCAD;


/**
 * Declares ExcecaoIntegridadeReferencial besides the missing-object case, so deleting a layout
 * that is still referenced can fail on its own terms.
 */
public abstract void exclui (Chave chave)
  throws ExcecaoObjetoInexistente,
           ExcecaoErroCAD,
           ExcecaoIntegridadeReferencial;


public abstract Collection busca () 
  throws ExcecaoObjetoInexistente,
  ExcecaoErroCAD;

public abstract void atualiza (Layout layoutsImpressao)
		throws ExcecaoObjetoInexistente,
         ExcecaoErroCAD;

public abstract Layout busca (Chave chave)
		throws ExcecaoObjetoInexistente,
         ExcecaoErroCAD;

public abstract void inclui (Layout layoutsImpressao)
  throws ExcecaoObjetoJaExistente,
         ExcecaoErroCAD;

  public abstract  Collection buscaPorDesc (String desc) 
    throws ExcecaoObjetoInexistente,
    ExcecaoErroCAD;
  
  public abstract String getIdentificador() throws ExcecaoErroCAD;
 

}
