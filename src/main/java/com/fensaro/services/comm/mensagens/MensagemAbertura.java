package com.fensaro.services.comm.mensagens;

import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
	<P>Esta classe corresponde a uma mensagem que trata 
	a abertura dos componentes do SIAC</P>
	<P>Ele eh uma extensao da classe MensagemPrioritaria</P>
*/	
public class MensagemAbertura extends MensagemPrioritaria
{
	  /**
	   * Holds the ClassInfo for this class; it is not read, because the class adds no persistent
	   * field of its own.
	   */
	  static ClassInfo myOdiClassInfoInstance;
	
/**
	  Metodo construtor: cria uma nova Mensagem com o codigo
	  que nao e removida depois do envio
	  @param codigo (String) codigo que identifica a mensagem.
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/	
	public MensagemAbertura( String codigo ) throws ExcecaoCodigoInvalido
	{
	  // This constructor always sets the retira flag to false.
	  super(codigo,false);
	}
	
/**
	  Metodo construtor: cria uma nova Mensagem com o codigo
	  @param codigo (String) codigo que identifica a mensagem.
	  @param retiraMsg (boolean) Remove ou nao a mensagem depois do envio
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/	
	public MensagemAbertura( String codigo , boolean retiraMsg) throws ExcecaoCodigoInvalido
	{
	  super(codigo,retiraMsg);
	}

	/**
	 * No fields are added here, so loading, saving and clearing simply delegate to
	 * MensagemPrioritaria.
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
	
	  public MensagemAbertura(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemAbertura");
    }	
}
