package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Classe que representa qual a periodicidade de execucao de uma tarefa.
 * Oferecemos os seguintes servicos:
 * <br>- verificar aderencia da data informada a dados da periodicidade da tarefa
 * relacionada a esta subclasse.
 * <br>- necessario verificar a data de inicio da execucao das tarefas relacionadas a
 * esta subclasse, assim como o maximo de execucoes necessario.
 * <br>- necessario saber se a execucao da tarefa relacionada a esta subclasse podera
 * ocorrer em dias de feriados.
 */
public abstract class DadosTarefasPeriodicas implements Serializable, IPersistent 
{
  /**
   * Data-hora inicial para consideracao de execucao da tarefa.
   */
  private Data dataHoraInicial;
  
  /**
   * Quantidade maxima de execucoes possiveis da tarefa relacionada.
   */
  private int qtdMaximaExecucoes;

  /**
   * Funcao Metodo construtor de DadosTarefaPeriodicas que determina a data-hora inicial
   * de criacao dos objetos e o maximo de execucoes possiveis.<br>
   * No caso da data-hora inicial de criacao a mesma deve ser valida, apos ela consistida
   * determinamos a data-hora inicial de execucao.
   * @see #setDataHoraInicial
   * @param dataHoraInicial Data-hora inicial de execucao de tarefa.
   * @param qtdMaximaExecucoes Quantidade maxima de execucoes da tarefa.
   */
  public DadosTarefasPeriodicas(Data dataHoraInicial, int qtdMaximaExecucoes) throws ExcecaoDataHoraInvalida
  {
    // The try/catch only rethrows, so a null start date leaves the constructor with
    // ExcecaoDataHoraInvalida before the maximum count is set.
    try
    {
      setDataHoraInicial (dataHoraInicial);
    }
    catch (ExcecaoDataHoraInvalida edhi)
    {
      throw edhi;
    }

    // No range check is applied here: zero or negative counts are stored as given.
    this.setQtdMaximaExecucoes (qtdMaximaExecucoes);
  }

  /**
   * Funcao que informa se a execucao da tarefa relacionada a esta subclasse podera
   * ocorrer em dias de feriados.
   * @return booleano informando se podera ocorrer em feriado. 
   */
  public abstract boolean checaExecucaoFeriado ();

  /**
   * Funcao que fornece a data-hora inicial para execucao da tarefa relacionada.
   * @return data-hora inicial.
   */
  public Data getDataHoraInicial()
  {
    //--> Ini ODI
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    //<-- Fim ODI
    return dataHoraInicial;
  }

  /**
   * Funcao que fornece a quantidade maxima de execucoes possiveis da tarefa relacionada.
   * @return quantidade maxima de execucoes necessaria.
   */
  public int getQtdMaximaExecucoes()
  {
    //--> Ini ODI
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    //<-- Fim ODI
    return qtdMaximaExecucoes;
  }

  /**
   * Funcao que determina a data-hora inicial de criacao dos objetos.<br>
   * Caso a mesma seja invalida levantamos uma excecao.
   * @param newValue Data de inicio informada.
   * @exception ExcecaoDataHoraInvalida Quando nullpointer.
   */
  public void setDataHoraInicial (Data newValue) throws ExcecaoDataHoraInvalida
  {
    //--> Ini ODI
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    //<-- Fim ODI
    
    if (newValue == null)
      throw new ExcecaoDataHoraInvalida();

    //--> Ini ODI
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    //<-- Fim ODI
		
    dataHoraInicial = newValue;
  }

  /**
   * Funcao que determina a quantidade maxima de execucoes possiveis da tarefa relacionada.
   * @param newValue Quantidade maxima de execucoes informada.
   */
  public void setQtdMaximaExecucoes (int newValue)
  {
    //--> Ini ODI
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    //<-- Fim ODI
		
    qtdMaximaExecucoes = newValue;
  }

  /**
   * Funcao que verifica e retorna a proxima data da periodicidade a partir da informada, 
   * extraindo propriedade da propria subclasse caracteristica da periodicidade de execucao 
   * da tarefa relacionada.
   * @param dataHoraExecucao Referencia de data a ser substituida pela proxima.
   * @return proxima data-hora apos a informada.
   * @exception ExcecaoDataHoraInvalida Quando nullpointer.
   */
  public abstract Data verificaProximaDataExecucao (Data dataHoraExecucao) throws ExcecaoDataHoraInvalida;


  /**
   * Each new instance takes the next value from HashPersistent, so two objects with equal fields
   * still have different hash codes.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private transient ObjectReference ODIref;	//the ODI ObjectReference for this object
  /**
   * A negative state means the fields are not loaded yet and must be fetched before being read.
   * Bit value 2 means the object must be marked dirty before a field changes.
   */
  public transient byte ODIObjectState;	//the ODI Object state.Real type: byte


  /**
   * Looked up by class name, so it must stay in step with the name in
   * DadosTarefasPeriodicasClassInfo.getClassDescriptor.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get
  	("com.fensaro.info.tarefas.DadosTarefasPeriodicas");
  /**
   * Used by the persistence layer. It skips the date validation of the public constructor, and the
   * fields stay empty until initializeContents runs.
   */
  public DadosTarefasPeriodicas(ClassInfo cinfo)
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
   * The fields are fetched first so the shallow copy holds loaded values rather than empty ones.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {

  	if (ODIObjectState < 0)
  		ObjectStore.fetch(this);

  	DadosTarefasPeriodicas copy = (DadosTarefasPeriodicas) super.clone();

  	// The copy gets a fresh hash code, no reference and state 0, so it is a new object that is not
  	// yet stored.
  	copy.ODITheHashCode = copy.ODIComputeHashCode();
  	copy.ODIref = null;
  	copy.ODIObjectState = 0;

  	return copy;
  }
  public int hashCode()
  {
  	// The stored hash code is loaded before it is returned, so an unloaded object does not report
  	// 0.
  	if (ODIObjectState < 0) 
  		ObjectStore.fetch(this);
  	return ODITheHashCode;
  }
  private int ODIComputeHashCode()
  {
  	return HashPersistent.getNextHashCode();
  }


  /**
   * Field indices 1 to 3 must match the order of the fields array in
   * DadosTarefasPeriodicasClassInfo: hash code, dataHoraInicial, qtdMaximaExecucoes.
   */
  public void initializeContents(GenericObject gen)
  {
  	ClassInfo ci = myOdiClassInfoInstance;
  	ODITheHashCode = gen.getIntField(1,ci);
  	dataHoraInicial = (Data) gen.getClassField(2,ci);
  	qtdMaximaExecucoes = gen.getIntField(3,ci);

    return;
  	}

  /**
   * Writes the fields back in the same index order that initializeContents reads them.
   */
  public void flushContents(GenericObject gen)
  {
  	ClassInfo ci = myOdiClassInfoInstance;
  	gen.setIntField(1,ODITheHashCode,ci);
  	gen.setClassField(2,dataHoraInicial,ci);
  	gen.setIntField(3,qtdMaximaExecucoes,ci);

    return;
  }
  
  /**
   * Resets the fields to their Java defaults, so dataHoraInicial becomes null, which the setter
   * itself never allows.
   */
  public void clearContents()
  {
  	ODITheHashCode = 0;
  	dataHoraInicial = null;
  	qtdMaximaExecucoes = 0;
  }


}
