/*
 * Carries the result of processing one batch as a message that the object store can persist: its
 * id, number, base, date, an error transaction and a processed flag. Getters fetch the object when
 * the state byte is negative, and setters mark it dirty when bit 2 is set. Only the processed flag
 * can change after construction; the other fields are set once, through private setters called
 * from the constructor.
 */
package com.fensaro.info.mensagens.lote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class RespostaProcessamentoLote implements Mensagem , IPersistent {

	private static final long serialVersionUID = -9163367696523020296L;

	/**
	 * Drawn once per instance from the shared counter and kept as stored field 1, so the hash code
	 * does not depend on the field contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private String		idLote;
	private int			numLote;
	private int baseLote;
	private Data		dataLote;
	private TransacaoErro transacaoErro;
	/**
	 * Starts false and stays so until setLoteProcessado is called; the constructor never sets it.
	 */
	private boolean		loteProcessado = false;

	public Data getDataLote() {
		if (this.ODIObjectState < 0)
	        ObjectStore.fetch( this );
		return this.dataLote;
	}

	public String getIdLote() {
		if (this.ODIObjectState < 0)
	        ObjectStore.fetch( this );
		return this.idLote;
	}

	public int getNumLote() {
		if (this.ODIObjectState < 0)
	        ObjectStore.fetch( this );
		return this.numLote;
	}

	public TransacaoErro getTransacaoErro() {
		if (this.ODIObjectState < 0)
	        ObjectStore.fetch( this );
		return this.transacaoErro;
	}

	public boolean isLoteProcessado() {
		if (this.ODIObjectState < 0)
	        ObjectStore.fetch( this );
		return this.loteProcessado;
	}

	private void setDataLote( Data newDataLote ) {
		if ((this.ODIObjectState & 2) != 0 )
	         ObjectStore.dirty( this );
	    this.dataLote = newDataLote;
	}

	private void setIdLote( String newIdLote ) {
		if ((this.ODIObjectState & 2) != 0 )
	         ObjectStore.dirty( this );
	    this.idLote = newIdLote;
	}

	public void setLoteProcessado( boolean newLoteProcessado ) {
		if ((this.ODIObjectState & 2) != 0 )
	         ObjectStore.dirty( this );
	    this.loteProcessado = newLoteProcessado;
	}

	private void setNumLote( int newNumLote ) {
		if ((this.ODIObjectState & 2) != 0 )
	         ObjectStore.dirty( this );
	    this.numLote = newNumLote;
	}

	private void setTransacaoErro( TransacaoErro newTransacaoErro ) {
		if ((this.ODIObjectState & 2) != 0 )
	         ObjectStore.dirty( this );
	    this.transacaoErro = newTransacaoErro;
	}

	private RespostaProcessamentoLote() {
	}

	/**
	 * At construction the state byte is still 0, so none of these setters reaches dirty; the
	 * arguments are stored as given, with no null checks.
	 */
	public RespostaProcessamentoLote( String idLote, int numLote, int baseLote, Data dataLote ,TransacaoErro transacao) {

		this.setIdLote( idLote );
		this.setNumLote( numLote );
		this.setDataLote( dataLote );
		this.setBaseLote( baseLote );
		this.setTransacaoErro( transacao );
	}

	public int getBaseLote() {
		if (this.ODIObjectState < 0)
	         ObjectStore.fetch( this );
	    return this.baseLote;
	}

	private void setBaseLote( int newBaseLote ) {
		if ((this.ODIObjectState & 2) != 0 )
	         ObjectStore.dirty( this );
	    this.baseLote = newBaseLote;
	}

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	public ObjectReference ODIgetRef()
	{
	   return this.ODIref;
	}

	public void ODIsetRef( ObjectReference oref )
	{
	   this.ODIref = oref;
	}

	public byte ODIgetState()
	{
	   return this.ODIObjectState;
	}

	public void ODIsetState( byte odiobjectstate )
	{
	   this.ODIObjectState = odiobjectstate;
	}

	protected synchronized Object clone()
	   throws CloneNotSupportedException {

	   // Fetching first makes the shallow copy carry loaded fields, so the copy shares the same
	   // dataLote and transacaoErro objects with the source; it then gets a fresh hash code, no
	   // store reference and state 0.
	   if (this.ODIObjectState < 0)
	      ObjectStore.fetch( this );

	   RespostaProcessamentoLote m = (RespostaProcessamentoLote) super.clone();

	   m.ODITheHashCode = m.ODIComputeHashCode();
	   m.ODIref = null;
	   m.ODIObjectState = 0;

	   return m;
	}

	public int hashCode()
	{
	   if (this.ODIObjectState < 0)
	      ObjectStore.fetch( this );
	   return this.ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
	   return HashPersistent.getNextHashCode();
	}

	  public void initializeContents(GenericObject go) {
		    ClassInfo ci = RespostaProcessamentoLote.myOdiClassInfoInstance;

		    // Index numbers follow the fields array in RespostaProcessamentoLoteClassInfo, not
		    // declaration order: baseLote is declared third but read as field 7, since it is last
		    // in that array.
		    this.ODITheHashCode = go.getIntField(1, ci);
		    this.idLote = go.getStringField(2, ci);
		    this.numLote = go.getIntField(3, ci);
		    this.dataLote = (Data)go.getClassField(4, ci);
		    this.transacaoErro = (TransacaoErro)go.getClassField(5, ci);
		    this.loteProcessado = go.getBooleanField(6, ci);
		    this.baseLote = go.getIntField(7, ci);
		  }

	  /**
	   * Writes the same seven fields under the same indices as initializeContents; a field added
	   * to one method and to the class info but not to the other would be lost or misread.
	   */
	  public void flushContents(GenericObject go) {
		    ClassInfo ci = RespostaProcessamentoLote.myOdiClassInfoInstance;

		    go.setIntField(1, this.ODITheHashCode, ci);
		    go.setStringField(2, this.idLote, ci);
		    go.setIntField(3, this.numLote, ci);
		    go.setClassField(4, this.dataLote, ci);
		    go.setClassField(5, this.transacaoErro, ci);
		    go.setBooleanField(6, this.loteProcessado, ci);
		    go.setIntField(7, this.baseLote, ci);
		  }

	  public void clearContents() {
	    this.ODITheHashCode = 0;
	    this.idLote = null;
	    this.numLote = 0;
	    this.dataLote = null;
	    this.transacaoErro = null;
	    this.loteProcessado = false;
	    this.baseLote = 0;
	  }

	  /**
	   * Looked up by its full class name, so this string must track any rename or move of the
	   * class.
	   */
	  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mensagens.lote.RespostaProcessamentoLote");

	  public RespostaProcessamentoLote(ClassInfo info) {
	  }
}
