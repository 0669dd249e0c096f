package com.fensaro.info.bancos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Colecao de Objetos Banco(s).
 */
public class ConjuntoBanco
{
  //////////////////////////////////////////////////////////////
  //  Atributos Privados
  //////////////////////////////////////////////////////////////
  
  private Conjunto colecao;

  //////////////////////////////////////////////////////////////
  //  Construtores
  //////////////////////////////////////////////////////////////
  
  /**
   * Construtor.
   */
  public ConjuntoBanco()
  {
    // Wraps a Conjunto so that callers see typed Banco objects. Every operation is delegated to
    // the wrapped collection.
    colecao = new Colecao();
  }
    
  /**
   * Construtor.
   * 
   * @param conjuntoBanco Uma instancia de Conjunto.
   * @throws ExcecaoConjuntoInvalido se o conjunto eh null.
   */
  public ConjuntoBanco(Conjunto conjuntoBanco)
    throws ExcecaoConjuntoInvalido
  {
    // Rejects null here so that no later method needs to check colecao.
    if ( conjuntoBanco == null )
      throw new ExcecaoConjuntoInvalido();
    colecao = conjuntoBanco;
  }
  
  //////////////////////////////////////////////////////////////
  // Metodos
  //////////////////////////////////////////////////////////////

  /**
   * Usado para localizar um objeto banco por uma determinada chave.
   * 
   * @param chave Chave do objeto.
   * @return Objeto banco. 
   * @throws ExcecaoObjetoInexistente se o Objeto nao existe.
   */
  public Banco busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    Object resultado = colecao.busca(chave);
    // The cast assumes the collection holds only Banco objects. inclui accepts only Banco, but a
    // Conjunto passed to the constructor may hold anything.
    return (Banco)resultado;
  }
  
  /**
   * Usado para verificar a existencia de um objeto banco.
   * 
   * @param chave Chave do objeto.
   * @return true se o objeto existe, false caso contrario. 
   */
  public boolean consulta(Chave chave)
  {
    return colecao.consulta(chave);
  }
  
  /**
   * Usado para deletar um objeto banco.
   * 
   * @param chave Chave do objeto.
   * @throws ExcecaoObjetoInexistente se o Objeto nao existe.
   */
  public void deleta(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    colecao.deleta(chave);
  }
  
  /**
   * Retorna uma enumeracao contendo os elementos do conjunto.
   * 
   * @return Enumeracao dos elementos do conjunto.
   */
  public Enumeration elementos()
  {
    return colecao.elementos();
  }
  
  /**
   * Compara dois conjuntos. Dois conjuntos serao considerados iguais se as 
   * duas colecoes contenham os mesmos objetos.
   * 
   * @param x Objeto nao identificado, pode ser de qualquer classe.
   * @return true se o conjunto eh igual, false caso contrario.
   */
  public boolean equals(Object x)
  {
    if ( x instanceof ConjuntoBanco )
    {    
    	ConjuntoBanco temp = (ConjuntoBanco)x;
    	// Equality is fully delegated to the wrapped collections, so it depends on how Conjunto
    	// defines equals.
    	return (colecao.equals(temp.colecao));
    }
    else
      return false;
  }
  
  /**
   * Usado para incluir um objeto banco no conjunto.
   * 
   * @param novo Objeto banco a ser inserido.
   * @throws ExcecaoObjetoJaExistente se o objeto ja existe dentro do conjunto.
   */
  public void inclui(Banco novo)
    throws ExcecaoObjetoJaExistente
  {
    colecao.inclui( novo );
  }
  
  /**
   * Retorna o tamanho do conjunto.
   * 
   * @return Tamanho do conjunto.
   */
  public int tamanho()
  {
    return colecao.tamanho();
  }
}
