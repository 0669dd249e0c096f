package com.fensaro.services.comm.mensagens;

import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
	<P>Esta classe corresponde por uma entidade para mensagens
	que possuem tratamentos mais prioritarios</P>
	<P>Eh uma extensao abstrata da classe Mensagem, e nao devera existir
	instancias apenas deste tipo</P>
	<P>Algumas outras classes estao relacionadas diretamente
	a esta classe, como MensagemAbertura e MensagemFechamento</p>
*/
public abstract class MensagemPrioritaria extends Mensagem
{
  /**
   * Persisted as boolean field 1, which must match MensagemPrioritariaClassInfo.
   */
  private boolean remove;

	static ClassInfo myOdiClassInfoInstance;
			  
/**
	  Indica se a mensagem retira ou nao durante o envio
	  @return Caso True, desconsiderar a mensagem de envio.
	*/
	public boolean getRetiraMensagem()
	{
	    // Fetches before the read, otherwise an unloaded object would report false.
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.remove;
	  }

	/**
	  Indica se a mensagem retira ou nao durante o envio
	  @param removeMsg (boolean) Caso True, desconsiderar a mensagem de envio.
	*/
	public void setRetiraMensagem(boolean removeMsg)
	{
	    // Unlike setCodigo, there is no fetch before the write, only dirty marking when bit 2 is
	    // set.
	    if ((ODIObjectState & (byte)2) != 0)
	      ObjectStore.dirty(this);
	    this.remove = removeMsg;
	  }
	  
	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // Reads the flag first, then delegates to Mensagem for codigo and the hash code.
	    this.remove = genericObject.getBooleanField(1, classInfo);
	    super.initializeContents(genericObject);
	  }

	public void flushContents(GenericObject genericObject)
	{
	    //Handle all class level attributes.
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    genericObject.setBooleanField(1, this.remove, classInfo);
	    super.flushContents(genericObject);
	  }

	public void clearContents()
	{
	    // Resets to the Java default of false before the parent clears its fields.
	    this.remove = false;
	    super.clearContents();
	  }

	  public MensagemPrioritaria(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemPrioritaria");
    }
  
  /**
	  Metodo construtor: cria uma nova Mensagem com o codigo de identificacao
	  @param codigo (String) codigo para identificar a mensagem
	  @param retiraMsg (boolean) remove ou nao a mensagem depois de ser enviada!
	*/
	public MensagemPrioritaria(String codigo, boolean retiraMsg ) throws ExcecaoCodigoInvalido
	{
	  super(codigo);
	  // Set through the setter, so the dirty check runs; on a new object the state is 0 and
	  // nothing is marked.
	  this.setRetiraMensagem(retiraMsg);
	}
}
