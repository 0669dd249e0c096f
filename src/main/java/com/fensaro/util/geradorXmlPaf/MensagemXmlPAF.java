/*
 * Holds the sections that XStream serializes as the Mensagem element, one child element per field.
 * montaXML sets three of the four sections.
 */
package com.fensaro.util.geradorXmlPaf;

public class MensagemXmlPAF
{
  public MensagemXmlPAF()
  {
  }

  public EstabelecimentoXmlPAF getEstabelecimentoXmlPAF()
  {
    return estabelecimentoXmlPAF;
  }

  public void setEstabelecimentoXmlPAF(EstabelecimentoXmlPAF estabelecimentoXmlPAF)
  {
    this.estabelecimentoXmlPAF = estabelecimentoXmlPAF;
  }

  public PafEcfXmlPAF getPafEcfXmlPAF()
  {
    return pafEcfXmlPAF;
  }

  public void setPafEcfXmlPAF(PafEcfXmlPAF pafEcfXmlPAF)
  {
    this.pafEcfXmlPAF = pafEcfXmlPAF;
  }

  public EcfXmlPAF getEcfXmlPAF()
  {
    return ecfXmlPAF;
  }

  public void setEcfXmlPAF(EcfXmlPAF ecfXmlPAF)
  {
    this.ecfXmlPAF = ecfXmlPAF;
  }

  public DadosEstoqueXmlPAF getDadosEstoqueXmlPAF()
  {
    return dadosEstoqueXmlPAF;
  }

  public void setDadosEstoqueXmlPAF(DadosEstoqueXmlPAF dadosEstoqueXmlPAF)
  {
    this.dadosEstoqueXmlPAF = dadosEstoqueXmlPAF;
  }

  private EstabelecimentoXmlPAF estabelecimentoXmlPAF;
  private PafEcfXmlPAF pafEcfXmlPAF;
  /**
   * Never set by montaXML, so this field is null there and is absent from the generated XML.
   */
  private EcfXmlPAF ecfXmlPAF;
  private DadosEstoqueXmlPAF dadosEstoqueXmlPAF;
}
