/*
 * A persistent value that pairs a carencia key with an IOF amount and is wired into the com.odi
 * ObjectStore like VencimentoFixo. Reads fetch while ODIObjectState is negative, writes mark dirty
 * when bit 2 is set, and fields are copied by index to and from a GenericObject. The key is built
 * from carencia, and setCarencia rejects null with ExcecaoDadoInvalido.
 * VencimentoVariavelIOFClassInfo.create builds empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class VencimentoVariavelIOF implements Persistente, IPersistent {
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private static final long serialVersionUID = -7861498977327766879L;
    private ChaveInteira carencia;
    private CSIBigDecimal iof;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.VencimentoVariavelIOF");

    public CSIBigDecimal getIof() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return iof;
    }
    public void setIof(CSIBigDecimal iof) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.iof = iof;
    }

	/**
	 * Starts iof at CSIBigDecimal.ZERO, and the public constructor overwrites it straight after.
	 * The ClassInfo constructor does not chain to this one, so a store-built instance has a null
	 * iof until initializeContents runs.
	 */
	private VencimentoVariavelIOF() {
		super();
		iof = CSIBigDecimal.ZERO;
	}
	
	@Override
	public boolean equals(Object objAux) {
        if (!(objAux instanceof VencimentoVariavelIOF)) {
            return false;
        }
        VencimentoVariavelIOF aux = (VencimentoVariavelIOF) objAux;
        return Procedimentos.compara(this.getCarencia(), aux.getCarencia()) &&
        	   Procedimentos.compara(this.getIof(), aux.getIof());
	}
	
	public Chave getChave() {
		// Builds a new ChaveInteira from the value of carencia instead of returning the stored
		// instance. For example, a carencia with value 30 yields a key of 30.
		return new ChaveInteira(getCarencia().getValor());
	}

	public String getChaveString() {
		return getChave().toString();
	}
	
	/**
	 * A null novaCarencia makes setCarencia throw ExcecaoDadoInvalido, so construction fails
	 * before iof is assigned.
	 */
	public VencimentoVariavelIOF(ChaveInteira novaCarencia, CSIBigDecimal novoIOF) throws ExcecaoDadoInvalido{
		this();
		setCarencia(novaCarencia);
		setIof(novoIOF);
	}

	public ChaveInteira getCarencia() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return carencia;
	}

	public void setCarencia(ChaveInteira carencia) throws ExcecaoDadoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The null check runs before dirty, so a rejected value leaves the object unmarked and
		// carencia unchanged.
		if (carencia == null) {
            throw new ExcecaoDadoInvalido();
        }
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.carencia = carencia;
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
		// Works like VencimentoFixo.clone: it loads first, then gives the copy a fresh hash code,
		// no reference and state 0.
		VencimentoVariavelIOF iof = (VencimentoVariavelIOF) super.clone();
		iof.ODITheHashCode = iof.ODIComputeHashCode();
		iof.ODIref = null;
		iof.ODIObjectState = 0;
		return iof;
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
		ClassInfo myOdiClassInfoInstance = VencimentoVariavelIOF.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		carencia = (ChaveInteira) object.getClassField(2, myOdiClassInfoInstance);
		iof = (CSIBigDecimal) object.getClassField(3, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = VencimentoVariavelIOF.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, carencia, myOdiClassInfoInstance);
		object.setClassField(3, iof, myOdiClassInfoInstance);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		carencia = null;
		iof = null;
	}

	public VencimentoVariavelIOF(ClassInfo info) {
	}
}
