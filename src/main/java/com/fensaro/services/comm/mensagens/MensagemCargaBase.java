package com.fensaro.services.comm.mensagens;

import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.services.files.Arquivo;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
	<P>Esta classe corresponde a uma mensagem que 
	carregar uma base de dados em um determinado componente.</P>
	<P>Ele eh uma extensao da classe Mensagem.</P>
*/
public class MensagemCargaBase extends Mensagem
{
  /**
   * Persisted as class field 1, which must match the single entry in MensagemCargaBaseClassInfo.
   */
  private Arquivo arquivo;

    static ClassInfo myOdiClassInfoInstance;
    
/**
	  Retorna o arquivo desta mensagem.
	  @return Retorna o Arquivo
	*/
	public Arquivo getArquivo()
	{
	    // The fetch must happen before the field is read, or an unloaded object returns null.
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.arquivo;
	  }

	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // The subclass field is read first, then the parent fields; the flush below uses the same
	    // order.
	    this.arquivo = (Arquivo)genericObject.getClassField(1, classInfo);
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
	    // Clearing drops the file reference before the parent resets codigo and the hash code.
	    this.arquivo = null;
	    super.clearContents();
	  }

	  public MensagemCargaBase(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemCargaBase");
    }

/**
	  Construtor: Cria uma nova mensagem para carregar bases 
	  no componente.
	  @param codigo (String) Codigo para identificar a mensagem.
	  @param arquivo (Arquivo) Arquivo zip para carregar a base
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/
	public MensagemCargaBase(String codigo, Arquivo arquivo) throws ExcecaoCodigoInvalido
	{
	  super(codigo);
	  // Assigned without calling dirty and without a null check, so a null arquivo is accepted.
	  this.arquivo = arquivo;
	}
}
