/*
 * Carries a batch of InfoLote entries and an empty-batch flag as a message that the object store
 * can also persist. Each getter fetches the object first when its state byte is negative. Each
 * setter marks it dirty when bit 2 of that byte is set, so field access stays in step with the
 * store.
 */
package com.fensaro.info.mensagens.lote;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class MensagemProcessamentoLote implements Mensagem , IPersistent {

	private static final long serialVersionUID = -557295450871257012L;

	/**
	 * Drawn once per instance from the shared counter and stored as field 1, so a reloaded object
	 * keeps its hash code no matter what its contents are.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private InfoLote[]	infoLotes;
	private boolean		loteVazio;

	public InfoLote[] getInfoLotes()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch( this );
		return this.infoLotes;
	}

	private void setInfoLotes( InfoLote[] newInfoLotes )
	{
		if ((this.ODIObjectState & 2) != 0 )
			ObjectStore.dirty( this );
		this.infoLotes = newInfoLotes;
	}

	public boolean getLoteVazio() {
	      if (this.ODIObjectState < 0)
	         ObjectStore.fetch( this );
	      return this.loteVazio;
	  }

	public void setLoteVazio( boolean valor ) {
		if ((this.ODIObjectState & 2) != 0 )
	         ObjectStore.dirty( this );
	    this.loteVazio = valor;
	}

	private MensagemProcessamentoLote() {
	}

	public MensagemProcessamentoLote( InfoLote[] infoLotes ) {
		this.setInfoLotes( infoLotes );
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

	   if (this.ODIObjectState < 0)
	      ObjectStore.fetch( this );

	   MensagemProcessamentoLote m = (MensagemProcessamentoLote) super.clone();

	   // The copy gets a fresh hash code and no store reference; state 0 is neither negative nor
	   // has bit 2 set, so the copy's accessors skip fetch and dirty.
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
		    ClassInfo ci = MensagemProcessamentoLote.myOdiClassInfoInstance;

		    // Indices 1 to 3 follow the order of the fields array in
		    // MensagemProcessamentoLoteClassInfo; changing one side alone would load values into
		    // the wrong fields.
		    this.ODITheHashCode = go.getIntField(1, ci);
		    this.infoLotes = (InfoLote[]) go.getArrayField(2, ci);
		    this.loteVazio = go.getBooleanField(3, ci);
		  }

	  public void flushContents(GenericObject go) {
		    ClassInfo ci = MensagemProcessamentoLote.myOdiClassInfoInstance;

		    go.setIntField(1, this.ODITheHashCode, ci);
		    go.setArrayField(2, this.infoLotes, ci);
		    go.setBooleanField(3, this.loteVazio, ci);
		  }

	  public void clearContents() {
	    this.ODITheHashCode = 0;
	    this.infoLotes = null;
	    this.loteVazio = false;   }

	  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mensagens.lote.MensagemProcessamentoLote");

	  /**
	   * Called from the ClassInfo create method; initializeContents then overwrites the hash code
	   * that the field initializer drew.
	   */
	  public MensagemProcessamentoLote(ClassInfo info) {
	  }

}
