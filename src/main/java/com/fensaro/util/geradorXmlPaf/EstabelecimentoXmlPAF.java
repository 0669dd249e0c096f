package com.fensaro.util.geradorXmlPaf;

/**
 * Estabelecimento dos arquivos do PAF-ECF (elemento Estabelecimento): a inscricao estadual.
 */
public class EstabelecimentoXmlPAF
{
  public EstabelecimentoXmlPAF()
  {
  }

  public void setIe(String ie)
  {
    this.ie = ie;
  }

  private String ie;
}
