package com.fensaro.services.comm.mensagens;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
	<P>Esta classe corresponde a uma mensagem que 
	carregar uma/varias bases de dados em um determinado componente..</P>
	<P>Ela eh uma extensao da classe Mensagem.</P>
*/
public class MensagemCargaLote extends Mensagem
{
  /**
   * Persisted as class field 1, which must match the single entry in MensagemCargaLoteClassInfo.
   */
  private InfoLote infoLote;

    static ClassInfo myOdiClassInfoInstance;
    
/**
	  Retorna as informacoes de atualizacao do lote desta mensagem.
	  @return Retorna o InfoLote...
	*/
	public InfoLote getInfoLote()
	{
	    // Fetches the stored contents first; an object that is not yet loaded would otherwise
	    // return null.
	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);
	    return this.infoLote;
	  }

	public void initializeContents(GenericObject genericObject)
	{
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    // The subclass field is read before the parent fields, the same order flushContents uses
	    // to write them.
	    this.infoLote = (InfoLote)genericObject.getClassField(1, classInfo);
	    super.initializeContents(genericObject);
	  }

	public void flushContents(GenericObject genericObject)
	{
	    //Handle all class level attributes.
	    ClassInfo classInfo = myOdiClassInfoInstance;
	    genericObject.setClassField(1, this.infoLote, classInfo);
	    super.flushContents(genericObject);
	  }

	public void clearContents()
	{
	    // Nulls the lot before the parent clears codigo and the hash code.
	    this.infoLote = null;
	    super.clearContents();
	  }

	  public MensagemCargaLote(ClassInfo ODIDontCallDefaultCtor)
	  { super(ODIDontCallDefaultCtor); }

    static
    {
        // Get ClassInfo instance for this class
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.comm.mensagens.MensagemCargaLote");
    }

/**
	  Construtor: Cria uma nova mensagem para carregar bases
	  no componente.
	  @param codigo (String) Codigo para identificar a mensagem.
	  @param infoLote (InfoLote) Informacoes do lote a ser carregado.
	  @exception ExcecaoCodigoInvalido (codigo invalido)
	*/
	public MensagemCargaLote(String codigo, InfoLote infoLote) throws ExcecaoCodigoInvalido
	{
	  super(codigo);
	  // Assigned directly without dirty marking; null is accepted.
	  this.infoLote = infoLote;
	}
}
