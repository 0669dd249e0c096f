/*
 * A persistent value that pairs a Periodo with a due Data and is wired into the com.odi
 * ObjectStore by hand. Getters call ObjectStore.fetch while ODIObjectState is negative, and
 * setters call ObjectStore.dirty when bit 2 of that state is set. initializeContents,
 * flushContents and clearContents move the three stored fields by index to and from a
 * GenericObject. The store builds empty instances through the ClassInfo constructor, which
 * VencimentoFixoClassInfo.create calls.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class VencimentoFixo implements Persistente, IPersistent {
    /**
     * Taken from HashPersistent at construction and stored as persistent field 1, so hashCode
     * stays fixed across loads and never depends on periodo or dataVencimento. For a
     * ClassInfo-built instance, initializeContents replaces this first value.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private static final long serialVersionUID = 1L;
    private Periodo periodo;
    private Data dataVencimento;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    /**
     * Resolved once by the literal class name, so this string must change with any rename or
     * package move.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.VencimentoFixo");

    public Periodo getPeriodo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return periodo;
    }
    /**
     * Does not fetch before writing. A newly constructed instance has ODIObjectState 0, so neither
     * fetch nor dirty runs during construction.
     */
    public void setPeriodo(Periodo periodo) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.periodo = periodo;
    }
    public Data getDataVencimento() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return dataVencimento;
    }
    public void setDataVencimento(Data dataVencimento) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.dataVencimento = dataVencimento;
    }

	private VencimentoFixo() {
		super();
	}
	public boolean equals(Object objAux) {
        if (!(objAux instanceof VencimentoFixo)) {
            return false;
        }
        VencimentoFixo aux = (VencimentoFixo) objAux;
        return Procedimentos.compara(this.getPeriodo(), aux.getPeriodo()) &&
        	   Procedimentos.compara(this.getDataVencimento(), aux.getDataVencimento());
	}
	
	/**
	 * The key depends only on periodo. Two instances with the same periodo but different dates
	 * therefore share a key, while equals still tells them apart.
	 */
	public Chave getChave() {
		return new ChaveVencimentoFixo(this.getPeriodo());
	}

	public String getChaveString() {
		return getChave().toString();
	}
	public VencimentoFixo(Periodo novoPeriodo, Data novoVencimento) throws ExcecaoDadoInvalido{
		this();
		setPeriodo(novoPeriodo);
		setDataVencimento(novoVencimento);		
	}

	// Ganchos de persistencia do ObjectStore (com.odi)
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

	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The fetch above gives the copy loaded fields. The copy then gets a fresh hash code, no
		// reference and state 0, which leaves it detached from the store.
		VencimentoFixo fixo = (VencimentoFixo) super.clone();
		fixo.ODITheHashCode = fixo.ODIComputeHashCode();
		fixo.ODIref = null;
		fixo.ODIObjectState = 0;
		return fixo;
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
		ClassInfo myOdiClassInfoInstance = VencimentoFixo.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		periodo = (Periodo) object.getClassField(2, myOdiClassInfoInstance);
		dataVencimento = (Data) object.getClassField(3, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = VencimentoFixo.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, periodo, myOdiClassInfoInstance);
		object.setClassField(3, dataVencimento, myOdiClassInfoInstance);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		periodo = null;
		dataVencimento = null;
	}

	public VencimentoFixo(ClassInfo info) {
	}
}
