package com.fensaro.services.comm.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadosEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
	<P>Esta classe serve para carregar o Evento de State
	Machine Transition para provocar um evento em outro
	componente.</P>
	<P>Ele eh uma extensao da classe Mensagem.</P>
*/
public class MensagemProcessamentoComponente extends Mensagem
{
  /**
   * Persisted as class field 1; data is field 2. This order must match the ClassInfo descriptor,
   * which this class lacks here.
   */
  private DadosEventoTransicaoEstado evento;

  private Data data;

    static ClassInfo myOdiClassInfoInstance;
  
/**
	  Compara os objetos
	  @param obj (Object) Objetos para serem comparados.
	  @return Retorna se o objetos sao iguais: conteudo da
	  classe mensagem e os atributos de data e Evento.
	*/
	public boolean equals(Object obj)
	{
		// Requires the exact type hierarchy, so comparing with a plain Mensagem of the same codigo
		// gives false here, even though Mensagem.equals would give true in the other direction,
		// making equals asymmetric.
		if (!(obj instanceof MensagemProcessamentoComponente))
			return false;
		MensagemProcessamentoComponente outra = (MensagemProcessamentoComponente)obj;
		// All three parts must match: codigo, data and event. hashCode is not overridden and stays
		// per-instance.
		return
			super.equals(obj) && 
			Procedimentos.compara(this.getData(),outra.getData()) &&
			Procedimentos.compara(this.getEvento(),outra.getEvento());
	  }
	  
/**
	  Consulta da data no caso de um provedor de servicos de
	  comunicacao.
	  @return Retorna o data
	*/
	public Data getData()
	{
	    // Both getters fetch first, so equals can safely compare objects that are not loaded.
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.data;
	  }
  
	/**
	  Consulta o Evento No caso de Processamento de Componente
	  @return Retorna o Evento
	*/
	public DadosEventoTransicaoEstado getEvento()
	{
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.evento;
	  }
  
	/**
	  Altera a data do provedor de servicos de comunicacao
	  @param newData (Data) Data para ser alterada.
	*/
	public void setData(Data newData)
	{
	    // Only marks dirty when bit 2 is set; the data is never set by the constructor and stays
	    // null until this is called.
	    if ((ODIObjectState & (byte)2) != 0)
	      ObjectStore.dirty(this);
	    this.data = newData;
	  }
  
	/**
	  Altera o Evento de Processamento de Componente
	  @param newEvento (DadosEventoTransicaoEstado) Evento para ser alterado.
	*/
	public void setEvento(DadosEventoTransicaoEstado newEvento)
	{
	    if ((ODIObjectState & (byte)2) != 0)
	      ObjectStore.dirty(this);
	    this.evento = newEvento;
	  }
  
	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // Fields 1 and 2 are read in the same order flushContents writes them, before the parent
	    // fields.
	    this.evento = (DadosEventoTransicaoEstado)genericObject.getClassField(1, classInfo);
	    this.data = (Data)genericObject.getClassField(2, classInfo);
	    super.initializeContents(genericObject);
	  }
  
	public void flushContents(GenericObject genericObject)
	{
	    //Handle all class level attributes.
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    genericObject.setClassField(1, this.evento, classInfo);
	    genericObject.setClassField(2, this.data, classInfo);
	    super.flushContents(genericObject);
	  }
  
	public void clearContents()
	{
	    // Both own references are nulled before the parent resets codigo and the hash code.
	    this.evento = null;
	    this.data = null;
	    super.clearContents();
	  }
  
	  public MensagemProcessamentoComponente(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }
  
    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemProcessamentoComponente");
    }
  
  /**
	  Construtor: Cria uma nova mensagem para execucao do Evento
	  no componente.
	  @param codigo (String) Codigo para identificar a mensagem.
	  @param evento (DadosEventoTransicaoEstado) Evento a ser acionado.
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/
	public MensagemProcessamentoComponente(String codigo, DadosEventoTransicaoEstado evento ) throws ExcecaoCodigoInvalido
	{
	  super(codigo);
	  // Only the event is set here; data remains null, and equals treats it through
	  // Procedimentos.compara.
	  this.evento = evento;
	}
}
