package com.fensaro.services.consultas;

import com.fensaro.info.tiposGerais.ExcecaoColecaoInvalida;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

/**
 * Representa a abstração de um grupo dentro de um relatório
 * Tudo é considerado como grupo
 * Uma consulta pode possuir um ou mais grupos representando
 * o RowSet da consulta e cada um deles possui:
 *   Um cabeçalho de linhas
 *   Elementos do corpo (um ou mais grupo ou uma ou mais linhas)
 *   Um rodapé de linhas
*/

public class GrupoConsulta extends DetalheConsulta {
  /**
   * Cabeçalho do grupo (LinhaConsulta[])
   */
  private java.util.ArrayList cabecalhoGrupo = new java.util.ArrayList();
  /**
   * Corpo do grupo (GrupoConsulta[] ou LinhaConsulta[])
   */
  private java.util.ArrayList corpoGrupo = new java.util.ArrayList();
  /**
   * Rodapé do grupo (LinhaConsulta[])
   */
  private java.util.ArrayList rodapeGrupo = new java.util.ArrayList();
  /**
   * Grupo anterior
   */
  private GrupoConsulta grupoAnterior;
  /**
   * GrupoConsulta
	* Construtor padrão
   */
  public GrupoConsulta() {
  }

  /**
   * Obtém o cabeçalho do grupo como um array de LinhaConsulta
   */
  public ArrayList getCabecalhoGrupo() {
    // Returns the live list, so callers can add elements of any type without validation.
    return this.cabecalhoGrupo;
  }

  /**
   * Obtém o corpo do grupo como um array de DetalheConsulta
   */
  public ArrayList getCorpoGrupo() {
    return this.corpoGrupo;
  }

  /**
   * Obtém um elemento determinado do corpo
   * @param numElemento define o número do elemento a ser retornado
   * @return Elemento determinado. Retora null se não existir tal elemento
   */
  public DetalheConsulta getElementoCorpo(int numElemento) {
    DetalheConsulta resultado = null;
    // Indexes outside 0..size-1 return null instead of throwing.
    if ((numElemento >= 0) && (numElemento < getNumeroElementosCorpo()))
    {
      resultado = (DetalheConsulta)this.corpoGrupo.get(numElemento);
    }
    return resultado;
  }

  /**
   * Obtém o elemento anterior na hierarquia de Grupos
   * @return o grupo anterior
   */
  public GrupoConsulta getGrupoAnterior() {
    return this.grupoAnterior;
  }

  /**
   * Obtém uam linha determinado do cabeçalho
   * @param numLinha Número da linha a ser retornada
   * @return LinhaConsulta correspondente ao numLinha. Retorna null
	* caso não exista.
   */
  public LinhaConsulta getLinhaCabecalho(int numLinha) {
    LinhaConsulta resultado = null;
    if ((numLinha >=0) && (numLinha < getNumeroLinhasCabecalho()))
    {
      resultado = (LinhaConsulta)this.cabecalhoGrupo.get(numLinha);
    }
    return resultado;
  }

  /**
   * Obtém a linha determinada do rodapé
   * @param numLinha Número da linha a ser retornada
   * @return LinhaConsulta correspondente ao numLinha. Retorna null caso não exista.
   */
  public LinhaConsulta getLinhaRodape(int numLinha) {
    LinhaConsulta resultado = null;
    if ((numLinha >=0) && (numLinha < getNumeroLinhasRodape()))
    {
      resultado = (LinhaConsulta)this.rodapeGrupo.get(numLinha);
    }
    return resultado;
  }

  /**
   * Obtém o número de elementos do corpo do grupo
   * @return número de elementos
   */
  public int getNumeroElementosCorpo() {
    return this.corpoGrupo.size();
  }

  /**
   * Obtém o número de linhas do cabeçalho do grupo
   */
  public int getNumeroLinhasCabecalho() {
    return this.cabecalhoGrupo.size();
  }

  /**
   * Obtém o número de linhas do rodapé do grupo
   * @return número de linhas
   */
  public int getNumeroLinhasRodape() {
    return this.rodapeGrupo.size();
  }

  /**
   * Obtém o rodapé do grupo
   * @return Rodapé em um array de LinhaConsulta
   */
  public ArrayList getRodapeGrupo() {
    return this.rodapeGrupo;
  }

  /**
   * Inclui um elemento no corpo do grupo
   * @param elemento Elemento a ser incluído
   */
  public void incluiElementoCorpo(DetalheConsulta elemento) {
    //Verifica se o elemento não é nulo
      
      if (elemento!=null)
      {
          // The first body element fixes the body's kind: after it, only elements of the same kind
          // (all GrupoConsulta or all LinhaConsulta) are added. A mismatched element is dropped
          // silently, with no exception.
          if (getNumeroElementosCorpo() >= 1)
          {
              //Só inclui se for do mesmo tipo do primeiro elemento
              if ((this.corpoGrupo.get(0) instanceof GrupoConsulta) && (elemento instanceof GrupoConsulta))
              {
                  this.corpoGrupo.add(elemento);
              }
              else
              if ((this.corpoGrupo.get(0) instanceof LinhaConsulta) && (elemento instanceof LinhaConsulta))
              {
                  this.corpoGrupo.add(elemento);
              }
          }
          else
          {
              // With an empty body, any non-null DetalheConsulta is accepted and becomes the
              // element that decides the kind for later additions.
              this.corpoGrupo.add(elemento);
          }
      }
  }

  /**
   * Inclui uma linha no cabeçalho
   * @param linha Linha a ser incluída
   */
  public void incluiLinhaCabecalho(LinhaConsulta linha) {
      //Verifica se a linha não é nula
      if (linha != null)
        this.cabecalhoGrupo.add(linha);
  }

  /**
   * Inclui uma linha no rodapé
   * @param linha Linha a ser incluída
   */
  public void incluiLinhaRodape(LinhaConsulta linha) {
      //Verifica se a linha não é nula
      if (linha!=null)
        this.rodapeGrupo.add(linha);
  }

  /**
   * Verifica se um array é um cabecalho válido.
   * @param cabecalho Array a ser testado
   */
  public boolean isCabecalhoGrupoValido(ArrayList cabecalho) {
      // Null is invalid, but an empty list is a valid header; every position must be a
      // LinhaConsulta.
      boolean resultado = true;
      //Verifica se não é null
      if (cabecalho != null)
          //Verifica se cada posição é uma LinhaConsulta
          for(int i=0; i<cabecalho.size(); i++)
          {
            if (!(cabecalho.get(i) instanceof LinhaConsulta))
            {
              resultado = false;
              break;
            }
          }
      else
          resultado = false;
      return resultado;
  }

  /**
   * Verifica se um array é um corpo válido
   * @param corpo Array a ser testado
   */
  public boolean isCorpoGrupoValido(ArrayList corpo) {
      // The body must hold a single kind, decided by element 0. An empty list is valid, null is
      // not, and a first element that is neither a group nor a line makes the list invalid.
      boolean resultado = true;
      //Verifica se não é nulo
      if (corpo != null)
      {
          //Verifica o tamanho
          if (corpo.size() > 0)
          {
              //Verifica o tipo
              if (corpo.get(0) instanceof GrupoConsulta)
              {
                  //É um array de GrupoConsulta. Então verifica cada posicao
                  for(int i=1; i<corpo.size(); i++)
                      if (!(corpo.get(i) instanceof GrupoConsulta))
                      {
                          resultado = false;
                          break;
                      }
              }
              else
                  if (corpo.get(0) instanceof LinhaConsulta)
                  {
                      //É um array de LinhaConsulta. Então verifica cada posicao
                      for(int i=1; i<corpo.size(); i++)
                          if (!(corpo.get(i) instanceof LinhaConsulta))
                          {
                              resultado = false;
                              break;
                          }
                  }
                  else
                      resultado = false;
          }
      }
      else
          resultado = false;
      return resultado;
  }

  /**
   * Verifica se um array é um rodapé válido
   * @param rodape Array a ser testado
   */
  public boolean isRodapeGrupoValido(ArrayList rodape) {
      // Same rule as the header: null is rejected, an empty list is accepted, and every position
      // must be a LinhaConsulta.
      boolean resultado = true;
      //Verifica se não é null
      if (rodape != null)
      {
          //Verifica se possui linhas válidas
          for (int i=0; i<rodape.size(); i++)
              if (!(rodape.get(i) instanceof LinhaConsulta))
              {
                  resultado = false;
                  break;
              }
      }
      else
          resultado = false;
      return resultado;
  }

  /**
   * [Método de teste]
	*/
  public static void main(String args[]) {
      // Test method: builds the tree g1 -> (g11 -> g111, g12 -> g121) and walks it through the
      // child and parent links. Both lists are unused.
      ArrayList argsGK111 = new java.util.ArrayList();
      ArrayList argsLK111 = new java.util.ArrayList();
      try
      {
          //Cria a consulta
          CSIDebug.println("Cria a consulta:");
          Consulta consulta = new Consulta();

          //Cria o grupo consulta 1
          CSIDebug.println("Cria o grupo consulta 1");
          GrupoConsulta g1 = new GrupoConsulta();
          LinhaConsulta linhaCab1 = new LinhaConsulta();
          linhaCab1.incluiElemento("1"); //Inclui o elemento "1" na linha
          g1.incluiLinhaCabecalho(linhaCab1);

          //Cria o grupo consulta 1.1
          CSIDebug.println("Cria o grupo consulta 1.1");
          GrupoConsulta g11 = new GrupoConsulta();
          LinhaConsulta linhaCab11 = new LinhaConsulta();
          linhaCab11.incluiElemento("1.1"); //Inclui o elemento "1.1" na linha
          g11.incluiLinhaCabecalho(linhaCab11);
          g11.setGrupoAnterior(g1);
          g1.incluiElementoCorpo(g11);

          //Cria o grupo consulta 1.1.1
          CSIDebug.println("Cria o grupo consulta 1.1.1");
          GrupoConsulta g111 = new GrupoConsulta();
          LinhaConsulta linhaCab111 = new LinhaConsulta();
          linhaCab111.incluiElemento("1.1.1"); //Inclui o elemento "1.1.1" na linha
          g111.incluiLinhaCabecalho(linhaCab111);
          g111.setGrupoAnterior(g11);
          g11.incluiElementoCorpo(g111);

          //Cria o grupo consulta 1.2
          CSIDebug.println("Cria o grupo consulta 1.2");
          GrupoConsulta g12 = new GrupoConsulta();
          LinhaConsulta linhaCab12 = new LinhaConsulta();
          linhaCab12.incluiElemento("1.2"); //Inclui o elemento "1.2" na linha
          g12.incluiLinhaCabecalho(linhaCab12);
          g12.setGrupoAnterior(g1);
          g1.incluiElementoCorpo(g12);

          //Cria o grupo consulta 1.2.1
          CSIDebug.println("Cria o grupo consulta 1.2.1");
          GrupoConsulta g121 = new GrupoConsulta();
          LinhaConsulta linhaCab121 = new LinhaConsulta();
          linhaCab121.incluiElemento("1.2.1"); //Inclui o elemento "1.2.1" na linha
          g121.incluiLinhaCabecalho(linhaCab121);
          g121.setGrupoAnterior(g12);
          g12.incluiElementoCorpo(g121);

          //Inclui o grupo g1
          consulta.incluiElementoCorpoConsulta(g1);

          //Percorre
          CSIDebug.println("g1: ");
          GrupoConsulta i1 = (GrupoConsulta)consulta.getElementoCorpoConsulta(0);
          CSIDebug.println(i1.getLinhaCabecalho(0).getElemento(0));

          // g1 has no parent set, so this prints null.
          CSIDebug.println("Pai de g1: "+g1.getGrupoAnterior());

          CSIDebug.println("Filho de g1 (g11): ");
          GrupoConsulta i11 = (GrupoConsulta)i1.getElementoCorpo(0);
          CSIDebug.println(i11.getLinhaCabecalho(0).getElemento(0));

          CSIDebug.println("pai de g11:");
          CSIDebug.println(i11.getGrupoAnterior().getLinhaCabecalho(0).getElemento(0));

          CSIDebug.println("filho de g11 (g111)");
          GrupoConsulta i111 = (GrupoConsulta)i11.getElementoCorpo(0);
          CSIDebug.println(i111.getLinhaCabecalho(0).getElemento(0));

          CSIDebug.println("Pai de g111");
          CSIDebug.println(i111.getGrupoAnterior().getLinhaCabecalho(0).getElemento(0));
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }

  }

  /**
   * Remove um elemento do corpo identificado pelo seu número
   * @param numElemento Número do elemento a ser removido
   */
  public void removeElementoCorpo(int numElemento) {
    // Indexes outside the range are ignored, so removing from an empty body does nothing.
    if ((numElemento >= 0) && (numElemento < getNumeroElementosCorpo()))
      this.corpoGrupo.remove(numElemento);
  }

  /**
   * Remove uma linha do cabeçalho
   * @param numLinha Número da linha a ser removida
   */
  public void removeLinhaCabecalho(int numLinha) {
    if ((numLinha >= 0) && (numLinha < getNumeroLinhasCabecalho()))
      this.cabecalhoGrupo.remove(numLinha);
  }

  /**
   * Remove uma linha do rodapé
   * @param numLinha Número da linha a ser removida
   */
  public void removeLinhaRodape(int numLinha) {
    if ((numLinha >= 0) && (numLinha < getNumeroLinhasRodape()))
      this.rodapeGrupo.remove(numLinha);
  }

  /**
   * Atualiza o cabeçalho do grupo
   * @param newCabecalhoDoGrupo Novo cabeçalho
   * @exception ExcecaoColecaoInvalida
   */
  public void setCabecalhoGrupo(ArrayList newCabecalhoDoGrupo) throws ExcecaoColecaoInvalida {
      // Stored by reference after validation; the caller's list and this group share the same
      // contents from here on.
      if (isCabecalhoGrupoValido(newCabecalhoDoGrupo))
          this.cabecalhoGrupo = newCabecalhoDoGrupo;
      else
          throw new ExcecaoColecaoInvalida();
  }

  /**
   * Atualiza o corpo do grupo
   * @param newCorpoGrupo Novo corpo do grupo
   * @exception ExcecaoColecaoInvalida
   */
  public void setCorpoGrupo(ArrayList newCorpoGrupo) throws ExcecaoColecaoInvalida {
      // The list is stored by reference, not copied, so later changes the caller makes to it
      // bypass the single-kind check in incluiElementoCorpo.
      if (isCorpoGrupoValido(newCorpoGrupo))
          this.corpoGrupo = newCorpoGrupo;
      else
          throw new ExcecaoColecaoInvalida();
  }

  /**
   * Atualiza o grupo anterior conforme a hierarquia
   * @param nGrupoAnterior Novo grupo anterior
   */
  public void setGrupoAnterior(GrupoConsulta nGrupoAnterior) {
    // Only stores the link; it does not add this group to the parent's body, so callers must keep
    // both sides of the hierarchy in step, as main does.
    this.grupoAnterior = nGrupoAnterior;
  }

  /**
   * Atualiza o rodape do grupo
   * @param newRodapeDoGrupo Novo rodapé
   * @exception ExcecaoColecaoInvalida
   */
  public void setRodapeGrupo(ArrayList newRodapeDoGrupo) throws ExcecaoColecaoInvalida {
      // Stored by reference after validation, the same as the header.
      if (isRodapeGrupoValido(newRodapeDoGrupo))
          this.rodapeGrupo = newRodapeDoGrupo;
      else
          throw new ExcecaoColecaoInvalida();
  }
}
