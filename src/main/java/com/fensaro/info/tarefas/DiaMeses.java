package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Classe que representa um dia de execucao mensal de uma tarefa agendada.<br>
 * O numero de execucoes mensais pode variar, tendo maximo de 31.<br>
 * Inclui-se o caso especial de valor 0, que significa que as execucoes
 * programadas deverao ocorrer no ultimo dia do mes.<br>
 * Para a celula devem ser informados o dia e o significado em String do dia
 * em questao.
 */
public class DiaMeses implements Serializable, IPersistent 
{
  /**
   * Valor em String para caracterizar o dia da celula.
   */
  private String significado;

  /**
   * Valor inteiro correspondente a um dia do mes, ou 0 para o ultimo
   * dia do mes.
   */
  private int valorDia;
  
  
  /**
   * Indicador estatico que representa o ultimo dia do mes.
   */ 
  public final static int ULTIMO_DIA_MES = 0;

  /**
   * Indicador estatico que representa o primeiro dia valido
   * dentro de um mes.
   */
  public final static int PRIMEIRO_DIA_MES = 1;

  /**
   * Indicador estatico que representa o ultimo dia valido
   * dentro de um mes.
   */
  public final static int ULTIMO_DIA_VALIDO_MES = 31;

  /**
   * Funcao Metodo construtor de DiaMeses que determina o valor do dia e o
   * significado deste dia em String.
   * @see #setSignificado
   * @see #setValorDia
   * @param valorDia Valor em inteiro que deve caracterizar um dia do mes,
   * podendo ser de 00 a 31, onde 00 significa o ultimo dia do mes.
   * @param significado Significado em String do dia determinado acima.
   * @exception ExcecaoDiaExecucaoInvalido Valor em inteiro do dia invalido.
   * @exception ExcecaoSignificadoDiaMesesInvalido Significado em String do
   * dia invalido.
   */
  public DiaMeses (int valorDia, String significado) throws ExcecaoDiaExecucaoInvalido, ExcecaoSignificadoDiaMesesInvalido
  {
    // These try/catch blocks only rethrow, so the day is validated before the meaning, and the
    // first failure stops construction.
    try
    {
      setValorDia (valorDia);
    }
    catch (ExcecaoDiaExecucaoInvalido edei)
    {
      throw edei;
    }

    try
    {
      setSignificado (significado);
    }
    catch (ExcecaoSignificadoDiaMesesInvalido esdmi)
    {
      throw esdmi;
    }
  }

  /**
   * Funcao que recupera o significado da celula.
   * @return Significado em String do dia.
   */
  public String getSignificado()
  {
    //--> Ini ODI
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    //<-- Fim ODI
    return significado;
  }

  /**
   * Funcao que recupera o valor do dia em inteiro da celula.
   * @return Valor do dia em inteiro.
   */
  public int getValorDia()
  {
    //--> Ini ODI
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    //<-- Fim ODI
    return valorDia;
  }

  /**
   * Funcao que determina o significado do dia caracterizado pela celula.
   * @param newValue Significado do dia em String.
   * @exception ExcecaoSignificadoDiaMesesInvalido Significado em String do
   * dia nulo ou vazio.
   */
  public void setSignificado (String newValue) throws ExcecaoSignificadoDiaMesesInvalido
  {
    //--> Ini ODI
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    //<-- Fim ODI
    if ( (newValue == null) || (newValue.equals ("")) )
      throw new ExcecaoSignificadoDiaMesesInvalido();

    //--> Ini ODI
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    //<-- Fim ODI
		
    significado = newValue;
  }

  /**
   * Funcao que determina o valor inteiro do dia caracterizado pela celula.
   * @param newValue Valor em inteiro que deve caracterizar um dia do mes,
   * podendo ser de 00 a 31, onde 00 significa o ultimo dia do mes.
   * @exception ExcecaoDiaExecucaoInvalido Valor em inteiro do dia invalido.
   */
  public void setValorDia (int newValue) throws ExcecaoDiaExecucaoInvalido
  {
    //--> Ini ODI
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    //<-- Fim ODI
    if ( ( (newValue >= PRIMEIRO_DIA_MES) && (newValue <= ULTIMO_DIA_VALIDO_MES) ) || (newValue == ULTIMO_DIA_MES) )
    {
      //--> Ini ODI
      if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
      //<-- Fim ODI
        		
      valorDia = newValue;
    }
    else
      throw new ExcecaoDiaExecucaoInvalido();
  }


  /**
   * Each new instance takes the next value from HashPersistent, so hash codes differ even when the
   * day and the meaning are equal.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private transient ObjectReference ODIref;	//the ODI ObjectReference for this object
  /**
   * A negative state means the fields must be fetched before being read. Bit value 2 means the
   * object must be marked dirty before a field changes.
   */
  public transient byte ODIObjectState;	//the ODI Object state.Real type: byte


  /**
   * Looked up by class name, so it must match DiaMesesClassInfo.getClassDescriptor.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get
  	("com.fensaro.info.tarefas.DiaMeses");
  /**
   * Used by DiaMesesClassInfo.create. It bypasses the range check on the day and the check on the
   * meaning, and the fields stay unset until initializeContents runs.
   */
  public DiaMeses(ClassInfo cinfo)
  {
  	super();
  }
  //-----------------------------------------------------------
  //    Object Identification Methods (part of every persistent object's public
  //    interface)
  //-----------------------------------------------------------

  public ObjectReference ODIgetRef()
  {
  	return ODIref;
  }
  public void ODIsetRef(ObjectReference ref)
  {
  	ODIref = ref;
  }
  public byte ODIgetState()
  {
  	return ODIObjectState;
  }
  public void ODIsetState(byte curState)
  {
  	ODIObjectState = curState;
  }

  /**
   * The fields are fetched before copying. The copy gets a new hash code and no reference, so it
   * is treated as a new object that is not yet stored.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {

  	if (ODIObjectState < 0)
  		ObjectStore.fetch(this);

  	DiaMeses copy = (DiaMeses) super.clone();

  	copy.ODITheHashCode = copy.ODIComputeHashCode();
  	copy.ODIref = null;
  	copy.ODIObjectState = 0;

  	return copy;
  }
  /**
   * The stored hash code is loaded first, so an unloaded object does not report 0.
   */
  public int hashCode()
  {
  	if (ODIObjectState < 0) 
  		ObjectStore.fetch(this);
  	return ODITheHashCode;
  }
  private int ODIComputeHashCode()
  {
  	return HashPersistent.getNextHashCode();
  }


  /**
   * Indices 1 to 3 must follow the fields array in DiaMesesClassInfo: hash code, valorDia,
   * significado.
   */
  public void initializeContents(GenericObject gen)
  {
  	ClassInfo ci = myOdiClassInfoInstance;
  	ODITheHashCode = gen.getIntField(1,ci);
  	valorDia = gen.getIntField(2,ci);
  	significado = gen.getStringField(3,ci);

    return;
  	}

  /**
   * Writes the fields in the same index order that initializeContents reads them.
   */
  public void flushContents(GenericObject gen)
  {
  	ClassInfo ci = myOdiClassInfoInstance;
  	gen.setIntField(1,ODITheHashCode,ci);
  	gen.setIntField(2,valorDia,ci);
  	gen.setStringField(3,significado,ci);

    return;
  }
  
  /**
   * Setting valorDia to 0 here coincides with ULTIMO_DIA_MES, the last-day marker.
   */
  public void clearContents()
  {
  	ODITheHashCode = 0;
  	valorDia = 0;
  	significado = null;
  }


}
