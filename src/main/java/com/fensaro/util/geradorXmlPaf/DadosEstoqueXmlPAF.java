package com.fensaro.util.geradorXmlPaf;

import java.util.ArrayList;

/**
 * Dados do arquivo de estoque (elemento DadosEstoque): o mes de referencia e os produtos.
 */
public class DadosEstoqueXmlPAF
{
  public DadosEstoqueXmlPAF()
  {
  }

  public String getDataReferencia()
  {
    return dataReferencia;
  }

  public void setDataReferencia(String dataReferencia)
  {
    this.dataReferencia = dataReferencia;
  }

  public void setColecaoProdutos(ArrayList colecaoProdutos)
  {
    this.colecaoProdutos = colecaoProdutos;
  }

  private String dataReferencia;
  private ArrayList colecaoProdutos;
}
