package com.fensaro.services.comm.mensagens;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
	<P>Esta classe corresponde a uma mensagem que 
	envia uma configuracao para um determinado componente.</P>
	<P>Ele eh uma extensao da classe Mensagem.</P>
*/
public class MensagemEnviaConfiguracao extends Mensagem
{
  /**
   * Persisted as class field 1, which must match MensagemEnviaConfiguracaoClassInfo.
   */
  private ConfComponente conf;

    static ClassInfo myOdiClassInfoInstance;
    
/**
	  Retorna a configuracao desta mensagem.
	  @return Retorna o ConfComponente
	*/
	public ConfComponente getConfiguracao()
	{
	    // Fetches before returning, so an object that is not yet loaded does not yield null.
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.conf;
	  }

	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // The subclass field is read first, then Mensagem loads codigo and the hash code.
	    this.conf = (ConfComponente)genericObject.getClassField(1, classInfo);
	    super.initializeContents(genericObject);
	  }

	public void flushContents(GenericObject genericObject)
	{
	    //Handle all class level attributes.
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // The same order as initializeContents: own field first, then the parent fields.
	    genericObject.setClassField(1, this.conf, classInfo);
	    super.flushContents(genericObject);
	  }

	public void clearContents()
	{
	    // Clears the configuration before the parent resets its fields.
	    this.conf = null;
	    super.clearContents();
	  }

	  public MensagemEnviaConfiguracao(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemEnviaConfiguracao");
    }

/**
	  Construtor: Cria uma nova mensagem para enviar a configuracao
	  ao componente.
	  @param codigo (String) Codigo para identificar a mensagem.
	  @param conf (ConfComponente) Configuracao a ser enviada
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/
	public MensagemEnviaConfiguracao(String codigo, ConfComponente conf) throws ExcecaoCodigoInvalido
	{
	  super(codigo);
	  // Assigned directly, with no dirty marking or null check.
	  this.conf = conf;
	}
}
