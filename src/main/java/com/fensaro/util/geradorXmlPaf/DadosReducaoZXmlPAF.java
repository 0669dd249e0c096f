/*
 * Carries the values of one Z reduction as strings plus a list of partial totals; callers fill it
 * through the setters, and only the reference date can be read back through a getter.
 */
package com.fensaro.util.geradorXmlPaf;

import java.util.ArrayList;

/**
 * Dados de uma reducao Z (elemento DadosReducaoZ), na ordem dos elementos do arquivo.
 */
public class DadosReducaoZXmlPAF
{
  public DadosReducaoZXmlPAF()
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

  public void setDataHoraEmissao(String dataHoraEmissao)
  {
    this.dataHoraEmissao = dataHoraEmissao;
  }

  public void setCrz(String crz)
  {
    this.crz = crz;
  }

  public void setCoo(String coo)
  {
    this.coo = coo;
  }

  public void setCro(String cro)
  {
    this.cro = cro;
  }

  public void setVendaBrutaDiaria(String vendaBrutaDiaria)
  {
    this.vendaBrutaDiaria = vendaBrutaDiaria;
  }

  public void setGt(String gt)
  {
    this.gt = gt;
  }

  /**
   * The raw-typed list reference is stored as given, so any element type is accepted here.
   */
  public void setTotalizadoresParciais(ArrayList totalizadoresParciais)
  {
    this.totalizadoresParciais = totalizadoresParciais;
  }

  /**
   * Every field stays null until its setter is called.
   */
  private String dataReferencia;
  private String dataHoraEmissao;
  private String crz;
  private String coo;
  private String cro;
  private String vendaBrutaDiaria;
  private String gt;
  private ArrayList totalizadoresParciais;
}
