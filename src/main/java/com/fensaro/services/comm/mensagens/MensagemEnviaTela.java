package com.fensaro.services.comm.mensagens;

import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.services.comm.TelaArquivo;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
	<P>Esta classe corresponde a uma mensagem que 
	carregar/atualizar uma tela em um determinado componente.</P>
	<P>Ela eh uma extensao da classe Mensagem.</P>
*/
public class MensagemEnviaTela extends Mensagem
{
  /**
   * Persisted as class field 1, which must match MensagemEnviaTelaClassInfo.
   */
  private TelaArquivo arquivo;

    static ClassInfo myOdiClassInfoInstance;
    
/**
	  Retorna o arquivo tela desta mensagem.
	  @return Retorna o TelaArquivo
	*/
	public TelaArquivo getArquivo()
	{
	    // Fetches the stored contents before the read; without this an unloaded object yields
	    // null.
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.arquivo;
	  }

	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // Own field first, then the parent; flushContents writes them in the same order.
	    this.arquivo = (TelaArquivo)genericObject.getClassField(1, classInfo);
	    super.initializeContents(genericObject);
	  }

	public void flushContents(GenericObject genericObject)
	{
	    //Handle all class level attributes.
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    genericObject.setClassField(1, this.arquivo, classInfo);
	    super.flushContents(genericObject);
	  }

	public void clearContents()
	{
	    // Drops the TelaArquivo before the parent resets codigo and the hash code.
	    this.arquivo = null;
	    super.clearContents();
	  }

	  public MensagemEnviaTela(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemEnviaTela");
    }

/**
	  Construtor: Cria uma nova mensagem o envio da tela
	  no componente.
	  @param codigo (String) Codigo para identificar a mensagem.
	  @param arquivo (TelaArquivo) Arquivo zip para enviar a tela
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/
	public MensagemEnviaTela(String codigo, TelaArquivo arquivo) throws ExcecaoCodigoInvalido
	{
	  super(codigo);
	  // Assigned without dirty marking; null is accepted.
	  this.arquivo = arquivo;
	}
}
