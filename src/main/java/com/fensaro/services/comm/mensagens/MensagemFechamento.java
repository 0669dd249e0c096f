package com.fensaro.services.comm.mensagens;

import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Abstract priority message with no fields of its own; concrete closings such as
 * MensagemFechamentoZ extend it.
 */
public abstract class MensagemFechamento extends MensagemPrioritaria
{
      static ClassInfo myOdiClassInfoInstance;
      
	/**
	 * Adds no persistent fields, so it only delegates to MensagemPrioritaria.
	 */
	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    super.initializeContents(genericObject);
	  }

	public void flushContents(GenericObject genericObject)
	{
	    //Handle all class level attributes.
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    
	    super.flushContents(genericObject);
	  }

	public void clearContents()
	{
	    super.clearContents();
	  }

	  /**
	   * Restoring constructor, kept so that subclasses can pass the ClassInfo along.
	   */
	  public MensagemFechamento(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemFechamento");
    }
	  
/**
	  Metodo construtor: cria uma nova Mensagem com o codigo de identificacao
	  @param codigo (String) codigo para identificar a mensagem
	  @param retiraMsg (boolean) remove ou nao a mensagem depois de ser enviada!
	*/
    public MensagemFechamento(String codigo, boolean retiraMsg) throws ExcecaoCodigoInvalido
    {
        // The retira flag is stored by MensagemPrioritaria.
        super(codigo,retiraMsg);
    }
}
