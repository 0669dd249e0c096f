/*
 * Holds an Autorizadora, an approval flag, an institution Chave and a bit62 string, and implements
 * IPersistent by hand. Getters fetch the object when ODIObjectState is negative. Setters call
 * ObjectStore.dirty when the state has the 2 bit set. initializeContents, flushContents and
 * clearContents copy the five stored fields under the numbers in RetornoOperacaoTEFClassInfo.
 * getDado copies the current values into a new DadoRetornoOperacaoTEF.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.DadoAutorizadora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class RetornoOperacaoTEF implements Serializable, IPersistent  {

	/**
	 * Drawn once from HashPersistent's sequence and stored with the object, so hashCode gives the
	 * same value after a reload; clone draws a fresh one.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private Autorizadora autorizadora;
	boolean autorizacao;
	private Chave instituicaoFinanceira;
	private java.lang.String bit62;
	protected RetornoOperacaoTEF() {
	}

	/**
	 * Assigns the two references directly; setBit62 makes no dirty call here because a new
	 * object's state is 0.
	 */
	public RetornoOperacaoTEF(Autorizadora aut, Chave inst, String b) {
		this.instituicaoFinanceira = inst;
		this.autorizadora = aut;
		this.setBit62(b);
	}
	
	public boolean getAutorizacao() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return autorizacao;
	}

	public com.fensaro.info.administradoras.Autorizadora getAutorizadora() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return autorizadora;
	}

	public java.lang.String getBit62() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return bit62;
	}
	
	/**
	 * Builds a new DadoRetornoOperacaoTEF on every call. The approval flag is always copied.
	 * autorizadora and bit62 are copied only when non-null. The institution key is copied only
	 * when it is a ChaveString, so null or any other Chave subtype leaves that field unset.
	 */
	public DadoRetornoOperacaoTEF getDado() {
		DadoRetornoOperacaoTEF dados = new DadoRetornoOperacaoTEF();
		if (this.getAutorizadora() != null){
			DadoAutorizadora dadoAutorizadora = this.getAutorizadora().getDado();
			dados.setAutorizadora(dadoAutorizadora);
		}
		DadoBoolean dadoAutorizacao = new DadoBoolean();
		dadoAutorizacao.setValor(this.getAutorizacao());
		dados.setAutorizacao(dadoAutorizacao);
		if (this.getInstituicaoFinanceira() instanceof ChaveString){
			DadoChaveString dadoInstituicaoFinanceira = new DadoChaveString();
			dadoInstituicaoFinanceira.setValor((ChaveString)this.getInstituicaoFinanceira());
			dados.setInstituicaoFinanceira(dadoInstituicaoFinanceira);
		}
		if (this.getBit62() != null){
			DadoString dadoBit62 = new DadoString();
			dadoBit62.setValor(this.getBit62());
			dados.setBit62(dadoBit62);
		}
		return dados;
	}

	public com.fensaro.info.tiposGerais.Chave getInstituicaoFinanceira() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return instituicaoFinanceira;
	}

	/**
	 * Requires autorizadora and its parameters object to be non-null; a null link along the chain
	 * throws NullPointerException.
	 */
	public ParamsDebitoCredito getParametrosDebitoCredito() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.autorizadora.getParametrosAutorizadora().getParamsDebitoCredito();
	}

	/**
	 * The dirty call comes before the assignment, so the store has the object marked as changed
	 * before the field changes.
	 */
	public void setAutorizacao(boolean aut) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		autorizacao = aut;
	}

	public void setAutorizadora(com.fensaro.info.administradoras.Autorizadora aut) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		autorizadora = aut;
	}

	public void setBit62(java.lang.String b) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		bit62 = b;
	}

	public void setInstituicaoFinanceira(com.fensaro.info.tiposGerais.Chave i) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		instituicaoFinanceira = i;
	}

	/**
	 * Transient, like ODIObjectState, so Java serialization does not carry the store link; a
	 * deserialized copy starts with a null reference and state 0.
	 */
	transient private ObjectReference ODIref;

	/**
	 * Returns the object's reference.
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	/**
	 * Sets the object's reference.
	 */
	public void ODIsetRef(ObjectReference objectRef) {
		ODIref = objectRef;
	}

	/**
	 * A negative value makes each getter, clone and hashCode fetch first; the 2 bit decides
	 * whether setters call ObjectStore.dirty.
	 */
	transient public byte ODIObjectState;

	/**
	 * Returns the object's state.
	 */
	public byte ODIgetState() {
		return ODIObjectState;
	}

	/**
	 * Sets the object's state.
	 */
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * Fetches first so the copied fields are loaded. It gives the copy a new hash code, clears its
	 * reference and sets its state to 0, so the copy is not bound to the original's stored record.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		RetornoOperacaoTEF ret = (RetornoOperacaoTEF) super.clone();
		ret.ODITheHashCode = ret.ODIComputeHashCode();
		ret.ODIref = null;
		ret.ODIObjectState = 0;
		return ret;
	}

	/**
	 * Fetches before returning, so a loaded object reports its stored ODITheHashCode and not the
	 * value drawn at construction.
	 */
	public int hashCode() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Found by the fully qualified class name and passed with every field number in the
	 * persistence methods.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.RetornoOperacaoTEF");

	/**
	 * Numbers 1 to 5 follow the order of the fields array in RetornoOperacaoTEFClassInfo. Reading
	 * field 1 replaces the hash code drawn by the field initializer.
	 */
	public void initializeContents(GenericObject gobj) {
		ODITheHashCode = gobj.getIntField(1, RetornoOperacaoTEF.myOdiClassInfoInstance);
		autorizadora = (Autorizadora) gobj.getClassField(2, RetornoOperacaoTEF.myOdiClassInfoInstance);
		autorizacao = gobj.getBooleanField(3, RetornoOperacaoTEF.myOdiClassInfoInstance);
		instituicaoFinanceira = (Chave) gobj.getClassField(4, RetornoOperacaoTEF.myOdiClassInfoInstance);
		bit62 = gobj.getStringField(5, RetornoOperacaoTEF.myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject gobj) {
		gobj.setIntField(1, ODITheHashCode, RetornoOperacaoTEF.myOdiClassInfoInstance);
		gobj.setClassField(2, autorizadora, RetornoOperacaoTEF.myOdiClassInfoInstance);
		gobj.setBooleanField(3, autorizacao, RetornoOperacaoTEF.myOdiClassInfoInstance);
		gobj.setClassField(4, instituicaoFinanceira, RetornoOperacaoTEF.myOdiClassInfoInstance);
		gobj.setStringField(5, bit62, RetornoOperacaoTEF.myOdiClassInfoInstance);
	}

	/**
	 * Resets all five stored fields to defaults, including the hash code to 0.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		autorizadora = null;
		autorizacao = false;
		instituicaoFinanceira = null;
		bit62 = null;
	}

	/**
	 * Store-only constructor. Its body is empty, but the field initializer still draws a hash
	 * code, which initializeContents then overwrites with the stored one.
	 */
	public RetornoOperacaoTEF(ClassInfo classInfo) {
	}


}
