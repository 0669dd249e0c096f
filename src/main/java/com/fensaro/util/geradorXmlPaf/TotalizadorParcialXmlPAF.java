package com.fensaro.util.geradorXmlPaf;

import java.util.ArrayList;

/**
 * Totalizador parcial de uma reducao Z (elemento TotalizadorParcial): nome, valor e os produtos e servicos
 * que o compoem. O campo dos produtos tem o nome do elemento (ProdutosServicos), que nao recebe alias.
 */
public class TotalizadorParcialXmlPAF
{
  public TotalizadorParcialXmlPAF()
  {
  }

  public void setNome(String nome)
  {
    this.nome = nome;
  }

  public void setValor(String valor)
  {
    this.valor = valor;
  }

  public void setColecaoProdutosServicos(ArrayList ProdutosServicos)
  {
    this.ProdutosServicos = ProdutosServicos;
  }

  private String nome;
  private String valor;
  private ArrayList ProdutosServicos;
}
