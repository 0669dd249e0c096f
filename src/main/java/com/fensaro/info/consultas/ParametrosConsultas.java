/*
 * Holds the settings for one query run as a serializable bean: start and end values for store,
 * mercadologico, PDV and operator ranges, a Periodo, a month and year, a date, a coupon, flags for
 * which movements to count, and int codes for sort order and report mode. Each field has a getter
 * and a setter that store and return the value as given, except setPercentual, which rounds.
 * Nothing here checks the int codes against the constants declared alongside them, so a caller
 * must pass a value from the right group. The main method fills most fields and prints them back
 * as a manual check.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.math.BigDecimal;

public class ParametrosConsultas
    implements Serializable {


	  /**
	   * Sort keys numbered 1 to 5; no setter in this class limits its int argument to these
	   * values.
	   */
	  public static final int ORDENADO_POR_QUANTIDADE = 1;
	  public static final int ORDENADO_POR_MAIOR_VENDA = 2;
	  public static final int ORDENADO_POR_RENTABILIDADE = 3;
	  public static final int ORDENADO_POR_DESCRICAO_MERCADOLOGICO = 4;
	  public static final int ORDENADO_POR_DESCRICAO_COD_MERCADOLOGICO = 5;

	  /**
	   * Direction values 0 and 1; 0 is also the default of every int field here, so an unset field
	   * reads the same as CRESCENTE.
	   */
	  public static final int CRESCENTE = 0;
	  public static final int DECRESCENTE = 1;
	
  private int ordenacao;
  public int getOrdenacao() { return ordenacao; }
  public void setOrdenacao(int nOrdenacao) { ordenacao = nOrdenacao; }

  private int classificacao;
  public int getClassificacao() { return classificacao; }
  public void setClassificacao(int nClassificacao) { classificacao = nClassificacao; }

  private Periodo periodo;
  public Periodo getPeriodo() { return periodo; }
  public void setPeriodo(Periodo nPeriodo) { periodo = nPeriodo; }

  private String lojaInicio;
  public String getLojaInicio() { return lojaInicio; }
  public void setLojaInicio(String nLojaInicio) { lojaInicio = nLojaInicio; }

  private String lojaFim;
  public String getLojaFim() { return lojaFim; }
  public void setLojaFim(String nLojaFim) { lojaFim = nLojaFim; }

  private String mercadologicoInicio;
  public String getMercadologicoInicio() { return mercadologicoInicio; }
  public void setMercadologicoInicio(String nMercInicio) { mercadologicoInicio = nMercInicio; }

  private String mercadologicoFim;
  public String getMercadologicoFim() { return mercadologicoFim; }
  public void setMercadologicoFim(String nMercFim) { mercadologicoFim = nMercFim; }
  
  private int nivelQuebra;
  public int getNivelQuebra() { return nivelQuebra; }
  public void setNivelQuebra(int nNivelQuebra) { nivelQuebra = nNivelQuebra; }

  private int mes;
  public int getMes() { return mes; }
  public void setMes(int nMes) { mes = nMes; }

  private int ano;
  public int getAno() { return ano; }
  public void setAno(int nAno) { ano = nAno; }
  
  private int quantidade;
  public int getQuantidade() { return quantidade; }
  public void setQuantidade(int nQuantidade) { quantidade = nQuantidade; }

  /**
   * Starts at zero rather than null, so getPercentual returns a number even when setPercentual was
   * never called.
   */
  private CSIBigDecimal percentual = CSIBigDecimal.getZero();
  public CSIBigDecimal getPercentual() { return percentual; }
  public void setPercentual(CSIBigDecimal nPercentual) 
  {
  	// Rounds half up to four decimal places on the way in, so 15.0 is stored as 15.0000 and
  	// 0.12345 as 0.1235; a null argument throws NullPointerException here instead of being stored.
  	percentual = nPercentual.setScale(4, BigDecimal.ROUND_HALF_UP); 
  }

  private double intervalo;
  public double getIntervalo() { return intervalo; }
  public void setIntervalo(double nIntervalo) { intervalo = nIntervalo; }

  private boolean porPdv;
  public boolean getPorPdv() { return porPdv; }
  public void setPorPDV(boolean nPorPDV) { porPdv = nPorPDV; }

  private String pdvInicio;
  public String getPdvInicio() { return pdvInicio; }
  public void setPDVInicio(String nPDVInicio) { pdvInicio = nPDVInicio; }

  private String pdvFim;
  public String getPdvFim() { return pdvFim; }
  public void setPDVFim(String nPDVFim) { pdvFim = nPDVFim; }

  private boolean porFaixa;
  public boolean getPorFaixa() { return porFaixa; }
  public void setPorFaixa(boolean nPorFaixa) { porFaixa = nPorFaixa; }

  private String operadorInicio;
  public String getOperadorInicio() { return operadorInicio; }
  public void setOperadorInicio(String nOperadorInicio) { operadorInicio = nOperadorInicio; }

  private String operadorFim;
  public String getOperadorFim() { return operadorFim; }
  public void setOperadorFim(String nOperadorFim) { operadorFim = nOperadorFim; }
  
  /**
   * Holds a Vigencia object (main passes a VigenciaDiaria), not one of the int codes DIARIA to
   * ANUAL declared below.
   */
  private Vigencia periodicidade;
  public Vigencia getPeriodicidade() { return periodicidade; }
  public void setPeriodicidade(Vigencia nPeriodicidade) { periodicidade = nPeriodicidade; }

  private CodGeral produto;
  public CodGeral getProduto() { return produto; }
  public void setProduto(CodGeral nProduto) 
	{ 
	 produto = nProduto; 
	}
  
	/**
	 * Periodicity codes 0 to 3, kept apart from the Vigencia object stored in periodicidade.
	 */
	public static final int DIARIA = 0;
	public static final int SEMANAL = 1;
	public static final int MENSAL = 2;
	public static final int ANUAL = 3;

	private long numeroBordero;
	public long getNumeroBordero() {
	    return numeroBordero;
	}
	public void setNumeroBordero(long numeroBordero) {
	    this.numeroBordero = numeroBordero;
	}

	/**
	 * The array is stored and returned by reference, not copied, so later changes made through the
	 * caller's array or through the one returned by getLojas show on both sides.
	 */
	private String []lojas;
	public String []getLojas() {
	    return lojas;
	}
	public void setLojas(String[] ljs) {
	    this.lojas = ljs;
	}

  /**
   * Fixed so serialized instances stay readable across compatible edits; changing it makes
   * previously serialized ParametrosConsultas objects fail to deserialize.
   */
  private static final long serialVersionUID = -6215455434604269057L;

	private String observacao;
	public String getObservacao() {
	    return observacao;
	}
	public void setObservacao(String newObservacao) {
	    observacao = newObservacao;
	}

	private boolean consideraCanc;
	public boolean isConsideraCanc() {
	    return consideraCanc;
	}
	public void setConsideraCanc(boolean newConsideraCanc) {
	    consideraCanc = newConsideraCanc;
	}

	private boolean consideraPagto;
	public boolean isConsideraPagto() {
	    return consideraPagto;
	}
	public void setConsideraPagto(boolean newConsideraPagto) {
	    consideraPagto = newConsideraPagto;
	}

	private boolean consideraVenda;
	public boolean isConsideraVenda() {
	    return consideraVenda;
	}
	public void setConsideraVenda(boolean newConsideraVenda) {
	    consideraVenda = newConsideraVenda;
	}

	private String cupom;
	public String getCupom() {
	    return cupom;
	}
	public void setCupom(String newCupom) {
	    cupom = newCupom;
	}

	private Data data;
	public Data getData() {
	    return data;
	}
	public void setData(Data newData) {
	    data = newData;
	}

	/**
	 * Report mode values held in a byte; setModalidade stores any byte, and a new instance's
	 * modalidade starts at 0, the same value as MOD_SINTETICA.
	 */
	public static final byte MOD_ANALITICA = 1;
	public static final byte MOD_SINTETICA = 0;

	private byte modalidade;
	public byte getModalidade() {
	    return modalidade;
	}
	public void setModalidade(byte newModalidade) {
	    modalidade = newModalidade;
	}

	/**
	 * Order codes from several numbering schemes whose values overlap (ORDEM_ERROS and
	 * ORDEM_PER_OPER_TRABALHO are both 5, ORDEM_PER_OPER_VELOCIDADE and ORDEM_PERC_OCIOSIDADE are
	 * both 1), so a stored int identifies an order only within the set the reading code expects.
	 */
	public static final int ORDEM_ERROS = 5;
	public static final int ORDEM_MED_PAGTO = 6;
	public static final int ORDEM_PER_OPER_OCIOSO = 4;
	public static final int ORDEM_PER_OPER_PAGAMENTO = 2;
	public static final int ORDEM_PER_OPER_PAUSA = 3;
	public static final int ORDEM_PER_OPER_TRABALHO = 5;
	public static final int ORDEM_PER_OPER_VELOCIDADE = 1;
	public static final int ORDEM_PERC_OCIOSIDADE = 1;
	public static final int ORDEM_PERC_PAGAMENTO = 3;
	public static final int ORDEM_PERC_TRABALHO = 2;
	public static final int ORDEM_TICKET_MEDIO = 7;
	public static final int ORDEM_VELOCIDADE = 4;

  /**
   * Manual check that fills most fields and echoes them through CSIDebug; the percentual echoed is
   * the value after setPercentual has rescaled it to four places.
   */
  public static void main(String[] args)
  {
    CSIDebug.println("Inicio do teste...");
    ParametrosConsultas paramConsulta = new ParametrosConsultas();
    paramConsulta.setAno(2000);
    paramConsulta.setIntervalo(0.5);
    paramConsulta.setLojaFim("LojaFim");
    paramConsulta.setLojaInicio("LojaInicio");
    paramConsulta.setMercadologicoFim("MErcadologicoFim");
    paramConsulta.setMercadologicoInicio("MercadologicoInicio");
    paramConsulta.setMes(4);
    paramConsulta.setNivelQuebra(10);
    paramConsulta.setOperadorFim("OPeradorFim");
    paramConsulta.setOperadorInicio("OperadorInicio");
    paramConsulta.setPDVFim("PDVFim");
    paramConsulta.setPDVInicio("PDVInicio");
    // The periodicity here is a VigenciaDiaria built on a new Data, not the DIARIA int code.
    paramConsulta.setPeriodicidade(new VigenciaDiaria(new Data()));
    paramConsulta.setPeriodo(new Periodo());
    paramConsulta.setPorFaixa(true);
    paramConsulta.setPorPDV(true);
    paramConsulta.setQuantidade(20);
    paramConsulta.setPercentual(new CSIBigDecimal("15.0", 1));

    CSIDebug.println("O ParametrosConsulta que eu criei foi:");
    CSIDebug.println("periodo: " + paramConsulta.getPeriodo());
    CSIDebug.println("lojaInicio: " + paramConsulta.getLojaInicio());
    CSIDebug.println("lojaFim: " + paramConsulta.getLojaFim());
    CSIDebug.println("mercadologicoInicio: " + paramConsulta.getMercadologicoInicio());
    CSIDebug.println("mercadologicoFim: " + paramConsulta.getMercadologicoFim());
    CSIDebug.println("nivelQuebra: " + paramConsulta.getNivelQuebra());
    CSIDebug.println("mes: " + paramConsulta.getMes());
    CSIDebug.println("ano: " + paramConsulta.getAno());
    CSIDebug.println("quantidade: " + paramConsulta.getQuantidade());
    CSIDebug.println("percentual: " + paramConsulta.getPercentual());
    CSIDebug.println("intervalo: " + paramConsulta.getIntervalo());
    CSIDebug.println("porPdv: " + paramConsulta.getPorPdv());
    CSIDebug.println("pdvInicio: " + paramConsulta.getPdvInicio());
    CSIDebug.println("pdvFim: " + paramConsulta.getPdvFim());
    CSIDebug.println("porFaixa: " + paramConsulta.getPorFaixa());
    CSIDebug.println("operadorInicio: " + paramConsulta.getOperadorInicio());
    CSIDebug.println("operadorFim: " + paramConsulta.getOperadorFim());
    CSIDebug.println("periodicidade: " + paramConsulta.getPeriodicidade());

    //REFACTOR: FALTANDO PRODUTO AQUI
  }

}
