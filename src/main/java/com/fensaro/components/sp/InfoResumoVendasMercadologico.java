package com.fensaro.components.sp;

import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Package-private value holder for one record in the merchandise-category sales summary; nothing
 * is validated, so null fields are kept as given.
 */
class InfoResumoVendasMercadologico
{
  private EventoTransacao       eventoTransacao;
  
  private VigenciaDiaria        vigencia;
  
  private String                loja;
  
  private String                codMercadologico;
  
  private int                   nivelMercadologico;
  
  private String                codSecao;
  
  private CSIBigDecimal         margemTeorica;
  
  private ConjuntoString        mercadologicosVenda;
  
  /**
   * Stored exactly as passed; this class does not limit its range.
   */
  private int                   sinal;
  
  private Transacao             transacao;
  
  InfoResumoVendasMercadologico(EventoTransacao eventoTransacao,
      VigenciaDiaria vigencia, String loja, String codMercadologico,
      int nivelMercadologico, String codSecao, CSIBigDecimal margemTeorica,
      ConjuntoString mercadologicosVenda, int sinal, Transacao transacao)
  {
    // The constructor only delegates to the setters, so any check added to a setter also applies
    // when the object is created.
    this.setEventoTransacao(eventoTransacao);
    this.setVigencia(vigencia);
    this.setLoja(loja);
    this.setCodMercadologico(codMercadologico);
    this.setNivelMercadologico(nivelMercadologico);
    this.setCodSecao(codSecao);
    this.setMargemTeorica(margemTeorica);
    this.setMercadologicosVenda(mercadologicosVenda);
    this.setSinal(sinal);
    this.setTransacao(transacao);
  }
  
  /**
   * @return Retorna o codMercadologico.
   */
  String getCodMercadologico()
  {
    return codMercadologico;
  }
  
  /**
   * @return Retorna o codSecao.
   */
  String getCodSecao()
  {
    return codSecao;
  }
  
  /**
   * @return Retorna o eventoTransacao.
   */
  EventoTransacao getEventoTransacao()
  {
    return eventoTransacao;
  }
  
  /**
   * @return Retorna o loja.
   */
  String getLoja()
  {
    return loja;
  }
  
  /**
   * @return Retorna o margemTeorica.
   */
  CSIBigDecimal getMargemTeorica()
  {
    return margemTeorica;
  }
  
  /**
   * @return Retorna o mercadologicosVenda.
   */
  ConjuntoString getMercadologicosVenda()
  {
    return mercadologicosVenda;
  }
  
  /**
   * @return Retorna o nivelMercadologico.
   */
  int getNivelMercadologico()
  {
    return nivelMercadologico;
  }
  
  /**
   * @return Retorna o sinal.
   */
  int getSinal()
  {
    return sinal;
  }
  
  /**
   * @return Retorna o transacao.
   */
  Transacao getTransacao()
  {
    return transacao;
  }
  
  /**
   * @return Retorna o vigencia.
   */
  VigenciaDiaria getVigencia()
  {
    return vigencia;
  }
  
  /**
   * @param newCodMercadologico
   *          O codMercadologico a ser atribuido.
   */
  void setCodMercadologico(String newCodMercadologico)
  {
    codMercadologico = newCodMercadologico;
  }
  
  /**
   * @param newCodSecao
   *          O codSecao a ser atribuido.
   */
  void setCodSecao(String newCodSecao)
  {
    codSecao = newCodSecao;
  }
  
  /**
   * @param newEventoTransacao
   *          O eventoTransacao a ser atribuido.
   */
  void setEventoTransacao(EventoTransacao newEventoTransacao)
  {
    eventoTransacao = newEventoTransacao;
  }
  
  /**
   * @param newLoja
   *          O loja a ser atribuido.
   */
  void setLoja(String newLoja)
  {
    loja = newLoja;
  }
  
  /**
   * @param newMargemTeorica
   *          O margemTeorica a ser atribuido.
   */
  void setMargemTeorica(CSIBigDecimal newMargemTeorica)
  {
    margemTeorica = newMargemTeorica;
  }
  
  /**
   * @param newMercadologicosVenda
   *          O mercadologicosVenda a ser atribuido.
   */
  void setMercadologicosVenda(ConjuntoString newMercadologicosVenda)
  {
    mercadologicosVenda = newMercadologicosVenda;
  }
  
  /**
   * @param newNivelMercadologico
   *          O nivelMercadologico a ser atribuido.
   */
  void setNivelMercadologico(int newNivelMercadologico)
  {
    nivelMercadologico = newNivelMercadologico;
  }
  
  /**
   * @param newSinal
   *          O sinal a ser atribuido.
   */
  void setSinal(int newSinal)
  {
    sinal = newSinal;
  }
  
  /**
   * @param newTransacao
   *          O transacao a ser atribuido.
   */
  void setTransacao(Transacao newTransacao)
  {
    transacao = newTransacao;
  }
  
  /**
   * @param newVigencia
   *          O vigencia a ser atribuido.
   */
  void setVigencia(VigenciaDiaria newVigencia)
  {
    vigencia = newVigencia;
  }
}
