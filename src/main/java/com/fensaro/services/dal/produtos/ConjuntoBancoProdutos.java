/*
 * Keeps product-database objects in a Hashtable keyed by name so callers can add, count, look up,
 * test for and remove them; busca raises ExcecaoObjetoInexistente for an absent name rather than
 * returning null.
 */
package com.fensaro.services.dal.produtos;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

/**
 * Conjunto de Bancos de Produtos.
 */
public class ConjuntoBancoProdutos
{
  private Hashtable< String, CADBancoProdutos > colecao = new Hashtable<>();
  
  public void inclui(String nomeBanco, CADBancoProdutos bancoProdutos) throws ExcecaoObjetoJaExistente
  {
    // Hashtable rejects null names and values, and a name already present has its entry replaced.
    this.colecao.put(nomeBanco, bancoProdutos);
  } // inclui

  public int tamanho()
  {
    return this.colecao.size();
  } // tamanho

  public CADBancoProdutos busca(String nome) throws ExcecaoObjetoInexistente
  {
    Object result = this.colecao.get(nome);
    if (result == null)
      throw new ExcecaoObjetoInexistente();
    return (CADBancoProdutos) result;
  } // busca

  public boolean consulta(String nome)
  {
    return this.colecao.containsKey(nome);
  } // consulta

  public void deleta(String nome) throws ExcecaoObjetoInexistente
  {
    this.colecao.remove(nome);
  } // deleta
}
