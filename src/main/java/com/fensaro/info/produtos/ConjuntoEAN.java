package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Conjunto de objetos do tipo EAN
 */
public class ConjuntoEAN 
  implements java.io.Serializable
{
  /**
   * Plain serializable set of EAN elements without store hooks; colecao is never null after either
   * constructor.
   */
  private Conjunto colecao;
  /**
   * Construtor padrao
   */
  public ConjuntoEAN()
  {
    colecao = new Colecao();
  }

  /**
   * Construtor
   * @param colecao Conjunto (objeto)
   */
  public ConjuntoEAN(Conjunto colecao)
   throws ExcecaoConjuntoInvalido
  {
    // A null set is rejected so every method can use colecao directly.
    if ( colecao == null )
      throw new ExcecaoConjuntoInvalido();
    this.colecao = colecao;
  }

  /**
   * Busca o elemento de chave, caso exista no conjunto.
   * @param chave chave do objeto a ser recuperado
   */
  public EAN busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    Object resultado = colecao.busca(chave);
    // The cast throws ClassCastException if the set holds a non-EAN element under this key.
    return (EAN)resultado;
  }

  /**
   * Retorna verdadeiro se existe o elemento no conjunto.
   * @param chave chave do objeto a ser consultado
   */
  public boolean consulta(Chave chave)
  {
    return colecao.consulta(chave);
  }

  /**
   * Remove o elemento de chave, caso esteja contido no conjunto de dados.
   * @param chave chave do objeto
   */
  public void deleta(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    colecao.deleta(chave);
  }

  /**
   * Cria uma instancia da classe java.util.Enumeration que permitira acesso subsequente aos elementos armazenados no conjunto.
   */
  public java.util.Enumeration elementos()
  {
    return colecao.elementos();
  }

  /**
   * Retorna true se o conjunto for igual.
   */
 public boolean equals(Object objeto)
 {
    if ( objeto instanceof ConjuntoEAN )
    {
      ConjuntoEAN conjuntoEAN = (ConjuntoEAN) objeto;
      // Equality depends only on the wrapped sets; any other type, or null, gives false.
      return this.colecao.equals(conjuntoEAN.colecao);
    }
    return false;
 }

  /**
   * Insere o elemento a seguir no conjunto.
   * @param elemento Elemento (objeto)
   */
  public void inclui(EAN elemento)
    throws ExcecaoObjetoJaExistente
  {
    colecao.inclui(elemento);
  }

  /**
   * Retorna o tamanho do conjunto de dados.
   */
  public int tamanho()
  {
    // Delegates to colecao without any fetch, unlike the persistent sets beside it.
    return colecao.tamanho();
  }

  /**
   * Mantem o conjunto de dados atualizado.
   */
  public void touch()
  {
    colecao.touch();
  }

}
