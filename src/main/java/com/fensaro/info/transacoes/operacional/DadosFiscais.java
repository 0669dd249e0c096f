/*
 * Keeps a day's fiscal totals and makes them storable with ObjectStore by implementing IPersistent
 * itself. The totals are the first and last cupom numbers, reduction and cancellation counts,
 * cancelled and discount amounts, the grande total of the day and of the day before, the GT
 * overflow count, gross sales and a DadosNotasFiscais record. Getters fetch when ODIObjectState is
 * negative, and setters mark the object dirty when bit 2 is set; the state byte is exposed through
 * ODIgetState and ODIsetState. initializeContents and flushContents copy the fields and a
 * persisted hash number to and from a GenericObject by index, and clearContents resets them. A
 * main method exercises setters and getters through Testador.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

/**
 * Classe para guardar os totalizadores fiscais do dia.
 * 
 * Classe serializável
 * 
 * 
 */
public class DadosFiscais implements Serializable, IPersistent
{
  /** Cupom Inicial do Dia para a nota fiscal */
  private String cupomInicialDia;
  /** Cupom final do dia para a nota fiscal */
  private String cupomFinalDia;
  /** Quantidade de reduções do dia */
  private int qtdeReducoesDia;
  /** Valor total cancelado do dia */
  private CSIBigDecimal totalValorCanceladoDia;
  /** Valor total do desconto do dia */
  private CSIBigDecimal totalValorDescontoDia;
  /** Quantidade de cancelamentos do dia */
  private int qtdeCancelamentosDia;
  /** Grande total do dia */
  private CSIBigDecimal gtDia;
  /** Estouros do grande total do dia */
  private int estouroGtDia;
  /** Grande total do dia anterior */
  private CSIBigDecimal gtDiaAnterior;
  /** Valor total da venda bruta do dia */
  private CSIBigDecimal vendaBruta;
  /** Dados complementares referentes a notas fiscais */
  private DadosNotasFiscais dadosNotasFiscaisDia;

  /**
   * Construtor padrão da classe
   *  
   */
  public DadosFiscais()
  {
    // Every amount starts at CSIBigDecimal.getZero(), the cupom strings start empty, the counts
    // start at 0 and dadosNotasFiscaisDia starts as a new DadosNotasFiscais. A freshly built
    // object therefore hands no null to equals or to the getters.
    totalValorCanceladoDia = CSIBigDecimal.getZero();
    totalValorDescontoDia = CSIBigDecimal.getZero();
    gtDia = CSIBigDecimal.getZero();
    gtDiaAnterior = CSIBigDecimal.getZero();
    vendaBruta = CSIBigDecimal.getZero();
    cupomInicialDia = "";
    cupomFinalDia = "";
    qtdeReducoesDia = 0;
    totalValorCanceladoDia = CSIBigDecimal.getZero();
    qtdeCancelamentosDia = 0;
    gtDia = CSIBigDecimal.getZero();
    estouroGtDia = 0;
    gtDiaAnterior = CSIBigDecimal.getZero();
    vendaBruta = CSIBigDecimal.getZero();
    dadosNotasFiscaisDia = new DadosNotasFiscais();
  }

  /**
   * Metodo que checka se determinado objeto eh igual a essa instancia
   * 
   * @param obj
   *            Objeto que serah comparado
   * @return boolean True se os objetos forem iguais e False caso contrario
   */
  public boolean equals(Object obj)
  {
    // instanceof is false for null, so equals(null) returns false without reaching the cast.
    if (!(obj instanceof DadosFiscais))
      return false;
    else
    {
      DadosFiscais tr = (DadosFiscais) obj;
      // Each of the eleven data values must pass Procedimentos.compara, and the chain stops at the
      // first failure. Going through the getters means either side with a negative state is
      // fetched before comparing.
      if (Procedimentos.compara(this.getCancelamentosDia(), tr.getCancelamentosDia())
          && Procedimentos.compara(this.getCupomFinalDia(), tr.getCupomFinalDia())
          && Procedimentos.compara(this.getCupomInicioDia(), tr.getCupomInicioDia())
          && Procedimentos.compara(this.getEstouroGtDia(), tr.getEstouroGtDia())
          && Procedimentos.compara(this.getGtDia(), tr.getGtDia())
          && Procedimentos.compara(this.getGtDiaAnterior(), tr.getGtDiaAnterior())
          && Procedimentos.compara(this.getQtdeReducoesDia(), tr.getQtdeReducoesDia())
          && Procedimentos.compara(this.getTotalValorCancelado(), tr.getTotalValorCancelado())
          && Procedimentos.compara(this.getTotalValorDescontoDia(), tr.getTotalValorDescontoDia())
          && Procedimentos.compara(this.getVendaBruta(), tr.getVendaBruta())
          && Procedimentos.compara(this.getDadosNotasFiscaisDia(), tr.getDadosNotasFiscaisDia()))
        return true;
    }
    return false;
  }

  public int getCancelamentosDia()
  {
    // All getters share this check: a negative ODIObjectState makes ObjectStore.fetch run before
    // the field is read.
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return qtdeCancelamentosDia;
  }

  public String getCupomFinalDia()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return cupomFinalDia;
  }

  public String getCupomInicioDia()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return cupomInicialDia;
  }
  
  public DadosNotasFiscais getDadosNotasFiscaisDia()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return dadosNotasFiscaisDia;
  }
  
  public int getEstouroGtDia()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return estouroGtDia;
  }

  public CSIBigDecimal getGtDia()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return gtDia;
  }

  public CSIBigDecimal getGtDiaAnterior()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return gtDiaAnterior;
  }

  public int getQtdeReducoesDia()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return qtdeReducoesDia;
  }

  public CSIBigDecimal getTotalValorCancelado()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return totalValorCanceladoDia;
  }

  public CSIBigDecimal getTotalValorDescontoDia()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return totalValorDescontoDia;
  }

  public CSIBigDecimal getVendaBruta()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return vendaBruta;
  }

  /**
   * Metodo main para testes da classe.
   *  
   */
  static public void main(String args[])
  {
    Testador t = null;
    try
    {

      // Each step below sets one value and passes a label, the expected value and the getter's
      // result to Testador.imprime. totalValorDescontoDia and dadosNotasFiscaisDia are not
      // exercised.
      t = new Testador("DadosFiscais");

      // Cria objeto-teste.
      DadosFiscais dados = new DadosFiscais();
      dados.setCancelamentosDia(5);
      t.imprime("Número de cancelamentos no dia: ", 5, dados.getCancelamentosDia());
      dados.setCupomFinalDia("203");
      t.imprime("Número do cupom no final do dia: ", "203", dados.getCupomFinalDia());
      dados.setCupomInicioDia("54");
      t.imprime("Número do cupom no início do dia: ", "54", dados.getCupomInicioDia());
      dados.setEstouroGtDia(3);
      t.imprime("Número de estouros do dia: ", 3, dados.getEstouroGtDia());
      dados.setGtDia(new CSIBigDecimal("2500.00"));
      t.imprime("Grande total do dia: ", new CSIBigDecimal("2500.00"), dados.getGtDia());
      dados.setGtDiaAnterior(new CSIBigDecimal("2600.00"));
      t.imprime("Grande total do dia anterior: ", new CSIBigDecimal("2600.00"), dados.getGtDiaAnterior());
      dados.setQtdeReducoesDia(6);
      t.imprime("Número de reduções do dia: ", 6, dados.getQtdeReducoesDia());
      dados.setTotalValorCancelado(new CSIBigDecimal("620.00"));
      t.imprime("Total do valor cancelado no dia: ", new CSIBigDecimal("620.00"), dados.getTotalValorCancelado());
      dados.setVendaBruta(new CSIBigDecimal("6000.00"));
      t.imprime("Total da venda bruta do dia: ", new CSIBigDecimal("6000.00"), dados.getVendaBruta());

      t.finaliza();

    } catch (IOException e)
    {
      // Any IOException from the Testador calls prints the error and ends the process with status
      // 1.
      System.out.println("Erro: " + e);
      System.exit(1);
    }

  }

  /**
   * @param numCancs
   */
  public void setCancelamentosDia(int numCancs)
  {
    // All setters share this order: ObjectStore.dirty runs while bit 2 (value 2) of ODIObjectState
    // is set, and only then does the field change. The int and String setters store the argument
    // as given, including null or negative numbers.
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    qtdeCancelamentosDia = numCancs;
  }

  /**
   * @param cupom
   */
  public void setCupomFinalDia(String cupom)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    cupomFinalDia = cupom;
  }

  /**
   * @param cupom
   */
  public void setCupomInicioDia(String cupom)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    cupomInicialDia = cupom;
  }


  /**
   * @param nDadosNotasFiscais
   */
  public void setDadosNotasFiscaisDia(DadosNotasFiscais nDadosNotasFiscais)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    dadosNotasFiscaisDia = nDadosNotasFiscais;
  }

  /**
   * @param estouroGt
   */
  public void setEstouroGtDia(int estouroGt)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    estouroGtDia = estouroGt;
  }

  /**
   * @param gTotalDia
   */
  public void setGtDia(CSIBigDecimal gTotalDia)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    //escala de 2 casas decimais, arredondamento ROUND_HALF_UP.
    gTotalDia.setScale(2, 4);
    // A null argument throws NullPointerException at the setScale call above, after dirty has run
    // but before gtDia changes. The same holds for the other CSIBigDecimal setters.
    gtDia = gTotalDia;
  }

  /**
   * @param gtAnterior
   */
  public void setGtDiaAnterior(CSIBigDecimal gtAnterior)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    //escala de 2 casas decimais, arredondamento ROUND_HALF_UP.
    gtAnterior.setScale(2, 4);
    gtDiaAnterior = gtAnterior;
  }

  /**
   * @param reducoes
   */
  public void setQtdeReducoesDia(int reducoes)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    qtdeReducoesDia = reducoes;
  }

  /**
   * @param totalCanc
   */
  public void setTotalValorCancelado(CSIBigDecimal totalCanc)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    //escala de 2 casas decimais, arredondamento ROUND_HALF_UP.
    totalCanc.setScale(2, 4);
    totalValorCanceladoDia = totalCanc;
  }

  /**
   * @param totalDesc
   */
  public void setTotalValorDescontoDia(CSIBigDecimal totalDesc)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    //escala de 2 casas decimais, arredondamento ROUND_HALF_UP.
    totalDesc.setScale(2, 4);
    totalValorDescontoDia = totalDesc;
  }

  /**
   * @param venda
   */
  public void setVendaBruta(CSIBigDecimal venda)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }

    //escala de 2 casas decimais, arredondamento ROUND_HALF_UP.
    venda.setScale(2, 4);
    vendaBruta = venda;
  }

  /**
   * Reference kept by ODIgetRef and ODIsetRef. It is transient, so Java serialization does not
   * write it, and clone resets it to null.
   */
  private transient ObjectReference ODIref;

  /**
   * State byte tested by every getter (negative means fetch) and every setter (bit 2 means dirty).
   * It is public and transient, set through ODIsetState and reset to 0 by clone.
   */
  public transient byte ODIObjectState;
  /**
   * Hash number drawn from HashPersistent's counter whenever a constructor runs. flushContents
   * stores it as field 1 and initializeContents restores it, so hashCode stays the same across a
   * store round trip.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  static ClassInfo myOdiClassInfoInstance =
  	 ClassInfo.get("com.fensaro.info.transacoes.operacional.DadosFiscais");

  /**
   * Leaves every data field at its Java default (null or 0) rather than the zeros set by the
   * no-argument constructor. ODITheHashCode still gets a counter value, which initializeContents
   * replaces with the stored one.
   */
  public DadosFiscais(ClassInfo classInfo) { }

  public ObjectReference ODIgetRef()
  { return ODIref; }

  public void ODIsetRef(ObjectReference ref)
  { ODIref = ref ; }

  public byte ODIgetState()
  { return ODIObjectState; }

  public void ODIsetState(byte state)
  { ODIObjectState = state; }

  protected synchronized Object clone()
  	throws CloneNotSupportedException
  {
  	// Fetches before copying so the clone holds loaded values. super.clone is Object's shallow
  	// copy, so both objects share the same CSIBigDecimal and DadosNotasFiscais instances. The copy
  	// then gets a new hash number, no reference and state 0, so its getters and setters call
  	// neither fetch nor dirty until that state changes.
  	if (this.ODIObjectState < 0)
  	{ ObjectStore.fetch(this); }
    DadosFiscais that = (DadosFiscais)super.clone();
    that.ODITheHashCode = that.ODIComputeHashCode();
    that.ODIref = null;
    that.ODIObjectState = 0;
    return that;
  }
  
  public int hashCode()
  {
  	  // Fetches first because ODITheHashCode is one of the stored fields. The result is that
  	  // stored counter number, not a value computed from the totals.
  	  if (this.ODIObjectState < 0)
  	  { ObjectStore.fetch (this); }
      return ODITheHashCode;
  }
  
  private int ODIComputeHashCode ()
  {
      // Draws a fresh number from the shared counter; within this class only clone calls it.
      return HashPersistent.getNextHashCode();
  }
  
  public void initializeContents(GenericObject go)
  {
    // Reads index 1 as the hash number and 2 to 12 as the data fields, using typed accessors for
    // int and String and casts for the rest. flushContents writes the same indices, and any
    // mismatch between the two would load values into the wrong fields.
    ClassInfo machineClass = myOdiClassInfoInstance;
    this.ODITheHashCode = go.getIntField (1, machineClass);
    this.cupomInicialDia = go.getStringField (2, machineClass);
    this.cupomFinalDia = go.getStringField (3, machineClass);
    this.qtdeReducoesDia = go.getIntField (4, machineClass);
    this.totalValorCanceladoDia = (CSIBigDecimal) go.getClassField (5, machineClass);
    this.totalValorDescontoDia = (CSIBigDecimal) go.getClassField (6, machineClass);
    this.qtdeCancelamentosDia = go.getIntField (7, machineClass);
    this.gtDia = (CSIBigDecimal) go.getClassField (8, machineClass);
    this.estouroGtDia = go.getIntField (9, machineClass);
    this.gtDiaAnterior = (CSIBigDecimal) go.getClassField (10, machineClass);
    this.vendaBruta = (CSIBigDecimal) go.getClassField (11, machineClass);
    this.dadosNotasFiscaisDia = (DadosNotasFiscais) go.getClassField (12, machineClass);
  }

  public void flushContents(GenericObject go)
  {
    ClassInfo machineClass = myOdiClassInfoInstance;
    // Writes in the same index order that initializeContents reads. ODITheHashCode goes first, so
    // the reloaded object keeps its hash.
    go.setIntField (1, this.ODITheHashCode, machineClass);
    go.setStringField (2, this.cupomInicialDia, machineClass);
    go.setStringField (3, this.cupomFinalDia, machineClass);
    go.setIntField (4, this.qtdeReducoesDia, machineClass);
    go.setClassField (5, this.totalValorCanceladoDia, machineClass);
    go.setClassField (6, this.totalValorDescontoDia, machineClass);
    go.setIntField (7, this.qtdeCancelamentosDia, machineClass);
    go.setClassField (8, this.gtDia, machineClass);
    go.setIntField (9, this.estouroGtDia, machineClass);
    go.setClassField (10, this.gtDiaAnterior, machineClass);
    go.setClassField (11, this.vendaBruta, machineClass);
    go.setClassField (12, this.dadosNotasFiscaisDia, machineClass);
  }

  public void clearContents()
  {
    // Resets to Java defaults, not to the constructor's zero amounts. After this call the
    // CSIBigDecimal getters return null unless a fetch reloads them.
    this.ODITheHashCode = 0;
    this.cupomInicialDia = null;
    this.cupomFinalDia = null;
    this.qtdeReducoesDia = 0;
    this.totalValorCanceladoDia = null;
    this.totalValorDescontoDia = null;
    this.qtdeCancelamentosDia = 0;
    this.gtDia = null;
    this.estouroGtDia = 0;
    this.gtDiaAnterior = null;
    this.vendaBruta = null;
    this.dadosNotasFiscaisDia = null;
  }

}
