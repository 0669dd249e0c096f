/*
 * Wraps one Recebimento as a persistent payment entry of an order and exposes it as a key and as
 * data objects. Reads of recebimento and of the hash code first fetch contents from ObjectStore
 * when the state byte is negative, and writes first mark the object dirty when state bit 2 is set.
 * The store moves contents through initializeContents, flushContents and clearContents. The hash
 * code drawn at construction is stored with the object, so it survives reloads.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class PagamentoPedido implements Persistente, IPersistent 
{
	/**
	 * Stored as field 1, so it stays fixed when recebimento changes.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Recebimento recebimento;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.PagamentoPedido");
	
	public PagamentoPedido()
	{
	}

	/**
	 * Concatenates the plan used and the receipt's key string, so "A" and "12" give "A12";
	 * recebimento must be set or this throws NullPointerException.
	 */
	public Chave getChave() {
		return new ChaveString(this.getRecebimento().getPlanoUtilizado()+this.getRecebimento().getChaveString());
	}
	
	public String getChaveString() {
		return (getChave().toString());
	}
	
	public DadoPagamentoPedido getDado() {
		DadoPagamentoPedido dados = new DadoPagamentoPedido();
		// Only these two subtypes are copied; any other subtype or a null recebimento returns data
		// with no receipt set.
		if (this.getRecebimento() instanceof RecebimentoAPrazo) {
			DadoRecebimentoAPrazo dadoRecebimento = (DadoRecebimentoAPrazo)this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		} else if (this.getRecebimento() instanceof RecebimentoAVista) {
			DadoRecebimentoAVista dadoRecebimento = (DadoRecebimentoAVista)this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		}
		return dados;
	}
	
	public DadoOpcaoVetorPagamentoPedido getDadoOpcaoVetor() {
		DadoOpcaoVetorPagamentoPedido dados = new DadoOpcaoVetorPagamentoPedido();
		dados.setValor(this.getDado());
		return dados;
	}
	
	public Recebimento getRecebimento() {
		// a negative state means the persistent contents are not loaded yet
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return recebimento;
	}

	public void setRecebimento(Recebimento newRecebimento) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		recebimento = newRecebimento;
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}

	/**
	 * Loads contents first so the copy carries them, then gives the copy a fresh hash code, no
	 * reference and state 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		PagamentoPedido pedido = (PagamentoPedido) super.clone();
		pedido.ODITheHashCode = pedido.ODIComputeHashCode();
		pedido.ODIref = null;
		pedido.ODIObjectState = 0;
		return pedido;
	}

	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = PagamentoPedido.myOdiClassInfoInstance;
		// Indices 1 and 2 follow the fields order in PagamentoPedidoClassInfo.
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		recebimento = (Recebimento) object.getClassField(2, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = PagamentoPedido.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, recebimento, myOdiClassInfoInstance);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		recebimento = null;
	}

	/**
	 * Used by PagamentoPedidoClassInfo.create; fields keep their defaults until initializeContents
	 * runs.
	 */
	public PagamentoPedido(ClassInfo info)
	{
	}

}
