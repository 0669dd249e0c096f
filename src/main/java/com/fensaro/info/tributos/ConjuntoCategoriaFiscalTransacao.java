/*
 * Wraps a Conjunto of CategoriaFiscalTransacao entries behind typed methods, forwarding search,
 * lookup, removal, insertion, iteration, size and touch to it. It has no persistence hooks of its
 * own; it is only Serializable, and a null colecao answers as empty: null search result, false
 * lookup, zero size, null enumeration.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoCategoriaFiscalTransacao implements Serializable
{
 public ConjuntoCategoriaFiscalTransacao()
 {
   colecao = new Colecao();
 }
 public ConjuntoCategoriaFiscalTransacao(Conjunto conjunto)
   throws ExcecaoConjuntoInvalido
 {
   // Null is refused so this constructor always leaves a usable colecao.
   if(conjunto == null)
      throw new ExcecaoConjuntoInvalido();
   colecao = conjunto;
 }
 
 public ConjuntoCategoriaFiscalTransacao(ConjuntoCategoriaFiscalTransacao conj)
 {
   colecao = new Colecao();
   if(conj != null)
   {
     Enumeration enumeration = conj.elementos();
     while(enumeration.hasMoreElements())
     {
        try
        {
          // Each source element passes through inclui, so a duplicate turns into the unchecked
          // ErroP2k instead of a checked exception.
          inclui((CategoriaFiscalTransacao)enumeration.nextElement());
        }
        catch(ExcecaoObjetoJaExistente e)
        {
          throw new ErroP2k("Elemento já existente!");
        };
     };
   };
 }
 
 public CategoriaFiscalTransacao busca(Chave chave)
   throws ExcecaoObjetoInexistente
 {
   Object o = null;
   if(colecao != null)
      o = (Object)colecao.busca(chave);
   return (CategoriaFiscalTransacao)o;
 }
 public boolean consulta(Chave chave)
 {
   if(colecao != null)
      return colecao.consulta(chave);
   return false;
 }
 public void deleta(Chave chave)
   throws ExcecaoObjetoInexistente
 {
   if(colecao != null)
   {
      colecao.deleta(chave);
   };
 }
 public Enumeration elementos()
 {
   Enumeration enumeration = null;
   if(colecao != null)
   {
      enumeration = colecao.elementos();
   };
   // Null when colecao is null, so callers must check before iterating.
   return enumeration;
 }
 public void inclui(CategoriaFiscalTransacao elemento)
   throws ExcecaoObjetoJaExistente
 {
   if(colecao != null)
   {
      colecao.inclui(elemento);
   };
 }
 public int tamanho()
 {
   int tamanho = 0;
   if(colecao != null)
      tamanho = colecao.tamanho();
   return tamanho;
 }
  private Conjunto              colecao      ;


  public void touch()
  {
    // Forwards to the Conjunto's touch, doing nothing when colecao is null.
    if(colecao != null)
     colecao.touch();
  }



}
