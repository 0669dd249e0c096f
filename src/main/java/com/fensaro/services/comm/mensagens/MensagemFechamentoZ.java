/*
 * A concrete closing message with no fields of its own; it passes codigo and the remove-after-send
 * flag up to MensagemFechamento, and its persistence hooks only delegate to the superclass.
 */
package com.fensaro.services.comm.mensagens;

import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class MensagemFechamentoZ extends MensagemFechamento
{
	  static ClassInfo myOdiClassInfoInstance;
	
	/**
	 * Defaults the remove flag to false, so the message is kept after sending; a null codigo
	 * throws ExcecaoCodigoInvalido from Mensagem.setCodigo.
	 */
	public MensagemFechamentoZ( String codigo ) throws ExcecaoCodigoInvalido
	{
	  super(codigo,false);
	}
	
	public MensagemFechamentoZ( String codigo , boolean retiraMsg) throws ExcecaoCodigoInvalido
	{
	  super(codigo,retiraMsg);
	}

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
	   * Called by MensagemFechamentoZClassInfo.create(); it sets no codigo, which stays null until
	   * it is loaded.
	   */
	  public MensagemFechamentoZ(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }


    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemFechamentoZ");
    }

}
