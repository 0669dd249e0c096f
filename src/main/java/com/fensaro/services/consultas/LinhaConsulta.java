package com.fensaro.services.consultas;

import com.fensaro.info.tiposGerais.ExcecaoColecaoInvalida;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Classe que representa uma linha como um array de Strings
 */
public class LinhaConsulta extends DetalheConsulta {

  private java.util.ArrayList linha;

  /**
   * Cria uma linha vazia
   */
  public LinhaConsulta() {
    this.linha = new java.util.ArrayList();
  }

  /**
   * Linha Consulta
   * Construtor
   * @param elementos Elementos da linha
   * @exception ExcecaoColecaoInvalida
   */
  public LinhaConsulta(java.util.ArrayList elementos) throws ExcecaoColecaoInvalida {
    // The line is assigned only after validation succeeds, so a rejected list leaves the field
    // unset. The list is kept by reference.
    try
    {
      //Valida a linha
      isLinhaValida(elementos);
      //Atualiza a linha
      linha = elementos;
    }
    catch (ExcecaoColecaoInvalida e)
    {
      //Lança a exceção de linha inválida para cima
      throw e ;
    }
  }

  /**
   * Concatena a linha toda
   */
  public String concatElements() {
    // Every element is enclosed by separators, for example ["a","b"] gives "|a|b|" and an empty
    // line gives "|".
    String resultado = "|";
    for (int i=0; i<getNumeroElementos(); i++)
      resultado += linha.get(i) + "|";
    return resultado;
  }

  /**
   * Obtem um elemento determinado
   * @param i Elemento a ser obtido
   * @return Elemento solicitado. Retorna null se não existir tal elemento.
   */
  public String getElemento(int i) {
      String resultado = null;
      if ((i>=0) && (i<getNumeroElementos()))
          resultado = (String)linha.get(i);
      return resultado;
  }

  /**
   * Obtem a linha completa
   * @return Array contendo a linha
   */
  public java.util.ArrayList getLinha() {
    // Returns the live list; changes made through it are not validated.
    return this.linha;
  }

  /**
   * Obtem o número de elementos da linha
   * @return número de elementos
   */
  public int getNumeroElementos() {
    return this.linha.size();
  }

  /**
   * Inclui um elemento no final da linha
   * @param elem Elemento a ser incluído
   * @exception ExcecaoStringInvalido
   */
  public void incluiElemento(String elem) throws ExcecaoStringInvalido {
    // Null is rejected with an exception, unlike the group include methods, which ignore null.
    if (elem != null)
      this.linha.add(elem);
    else
      throw new ExcecaoStringInvalido();
  }

  /**
   * Verifica se uma linha é válida
   * @param linhaAux Linha a ser testada
   * @throws ExcecaoLinhaConsultaInvalida
   */
  public static void isLinhaConsultaValida(LinhaConsulta linhaAux)
  throws ExcecaoLinhaConsultaInvalida {
      // Turns a null line or an invalid collection into ExcecaoLinhaConsultaInvalida, which uses
      // the default code CONS04.
      if (linhaAux != null)
      {
          try
          {
              linhaAux.isLinhaValida(linhaAux.getLinha());
          }
          catch(ExcecaoColecaoInvalida e)
          {
              throw new ExcecaoLinhaConsultaInvalida();
          }
      }
      else
          throw new ExcecaoLinhaConsultaInvalida();
  }

  /**
   * Verifica se uma linha possui todos os elementos do tipo String
   * @param linhaAux Linha a ser testada
   * @throws ExcecaoColecaoInvalida
   */
  public void isLinhaValida(java.util.ArrayList linhaAux)  throws ExcecaoColecaoInvalida {
      // An empty list is valid; null or any non-String element raises ExcecaoColecaoInvalida at
      // the first bad position.
      if (linhaAux != null)
      {
          //Verifica cada posicao
          for (int i = 0; i < linhaAux.size(); i++)
              if (!(linhaAux.get(i) instanceof String))
                  throw new ExcecaoColecaoInvalida();
      }
      else
          throw new ExcecaoColecaoInvalida();
  }

  /**
   * [Método de teste]
	*/
  public static void main(String args[]) {
      java.util.ArrayList elementos;
      LinhaConsulta linha;
      //Monta a linha para o construtor
      elementos = new java.util.ArrayList();
      elementos.add("Linha 0");
      elementos.add("Linha 1");
      elementos.add("Linha 2");
      linha = null;
      try
      {
          linha = new LinhaConsulta(elementos);
          CSIDebug.println("Número de elementos da linha = " + linha.getNumeroElementos());
          CSIDebug.println("Elementos da linha: ");
          for (int i = 0; i<linha.getNumeroElementos(); i++)
              CSIDebug.println("elemento["+i+"] = "+linha.getElemento(i));
          // Removing index 1 shifts "Linha 2" to position 1.
          linha.removeElemento(1);
          CSIDebug.println("Elementos da linha: ");
          for (int i = 0; i<linha.getNumeroElementos(); i++)
              CSIDebug.println("elemento["+i+"] = "+linha.getElemento(i));
          //Inclui um elemento
          try
          {
              linha.incluiElemento("Elemento incluído");
              CSIDebug.println("Elementos da linha: ");
              for (int i = 0; i<linha.getNumeroElementos(); i++)
                  CSIDebug.println("elemento["+i+"] = "+linha.getElemento(i));
          }
          catch (ExcecaoStringInvalido k)
          {
              CSIDebug.println("Elemento a ser incluído inválido.");
          }
      }
      catch (ExcecaoColecaoInvalida e)
      {
          CSIDebug.println("Coleção inválida.");
      }
  }

  /**
   * Remoe um elemento da linha identificado por um índice
   * @param index Posição a ser removida
   */
  public void removeElemento(int index) {
    if ((index >= 0) && (index < getNumeroElementos()))
      this.linha.remove(index);
  }

  /**
   * Atualiza um elemento da linha
   * @param index Elemento a ser atualizado
   * @param novoElemento Valor do elemento
   */
  public void setElemento(int index, String novoElemento) {
    // No range check and no null check: a bad index throws IndexOutOfBoundsException from
    // ArrayList, and a null value is stored, unlike incluiElemento.
    this.linha.set(index, novoElemento);
  }

  /**
   * Atualiza uma linha da consulta
   * @param novaLinha Nova linha da consulta
   * @throws ExcecaoColecaoInvalida
   */
  public void setLinha(java.util.ArrayList novaLinha) throws ExcecaoColecaoInvalida {
      // On failure the current line stays unchanged, because the assignment comes after
      // validation.
      try
      {
          //Valida a linha
          isLinhaValida(novaLinha);
          //Atualiza a linha
          linha = novaLinha;
      }
      catch (ExcecaoColecaoInvalida e)
      {
          //Lança a exceção de linha inválida para cima
          throw e ;
      }
  }
}
