package com.fensaro.util.geradorXmlPaf;

/**
 * ECF de uma reducao Z (elemento Ecf): numero de fabricacao e os dados da reducao.
 */
public class EcfXmlPAF
{
  public EcfXmlPAF()
  {
  }

  public void setNumeroFabricacao(String numeroFabricacao)
  {
    this.numeroFabricacao = numeroFabricacao;
  }

  public DadosReducaoZXmlPAF getDadosReducaoZXmlPAF()
  {
    return dadosReducaoZXmlPAF;
  }

  public void setDadosReducaoZXmlPAF(DadosReducaoZXmlPAF dadosReducaoZXmlPAF)
  {
    this.dadosReducaoZXmlPAF = dadosReducaoZXmlPAF;
  }

  private String numeroFabricacao;
  private DadosReducaoZXmlPAF dadosReducaoZXmlPAF;
}
