/*
 * A persistent returned-goods line item holding product code, description, unit value, quantity,
 * total, status, sequence and reason, each as a Dado wrapper object. Every getter calls
 * ObjectStore.fetch when ODIObjectState is negative. Every setter calls ObjectStore.dirty when bit
 * value 2 of that byte is set. The class implements IPersistent itself, so it keeps its own store
 * reference, state byte and a stored hash code. initializeContents, flushContents and
 * clearContents copy all nine persistent values by the field numbers declared in
 * DadoItemDevolucaoClassInfo.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class DadoItemDevolucao implements Serializable, IPersistent {

    /**
     * The hash code is drawn once per new instance and saved as persistent field 1, so it survives
     * reloads. The ClassInfo constructor also runs this initializer, but initializeContents then
     * overwrites the value with the stored one.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    private DadoString codigoProduto;

    private DadoString descricaoProduto;

    private DadoCSIBigDecimal valorUnitario;

    private DadoCSIBigDecimal quantidade;

    private DadoCSIBigDecimal valorTotal;

    private DadoString status;

    private DadoInt sequencial;

	private static final long serialVersionUID = -9089582545705399143L;
	
	private DadoChar motivoDevolucao;
    
	private transient ObjectReference ODIref;

    /**
     * The state byte is read by every accessor: a negative value means the contents must be
     * fetched, and bit value 2 means a write must first mark the object dirty. Both this byte and
     * ODIref are transient, so they are not carried by Java serialization.
     */
    public transient byte ODIObjectState;

    public DadoItemDevolucao() {
        super();
    }

    public DadoString getCodigoProduto() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return codigoProduto;
	}

    public DadoString getDescricaoProduto() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return descricaoProduto;
	}

    public DadoCSIBigDecimal getQuantidade() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return quantidade;
	}

    public DadoInt getSequencial() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return sequencial;
	}

    public DadoString getStatus() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return status;
	}

    public DadoCSIBigDecimal getValorTotal() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return valorTotal;
	}

    public DadoCSIBigDecimal getValorUnitario() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return valorUnitario;
	}

    /**
     * dirty is called before the assignment so that the store records the change in the same step.
     */
    public void setCodigoProduto(DadoString newCodigoProduto) {
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		codigoProduto = newCodigoProduto;
	}

    public void setDescricaoProduto(DadoString newDescricaoProduto) {
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		descricaoProduto = newDescricaoProduto;
	}

    public void setQuantidade(DadoCSIBigDecimal newQuantidade) {
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		quantidade = newQuantidade;
	}

    public void setSequencial(DadoInt newSequencial) {
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		sequencial = newSequencial;
	}

    public void setStatus(DadoString newStatus) {
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		status = newStatus;
	}

    public void setValorTotal(DadoCSIBigDecimal newValorTotal) {
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		valorTotal = newValorTotal;
	}

    public void setValorUnitario(DadoCSIBigDecimal newValorUnitario) {
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		valorUnitario = newValorUnitario;
	}
	
	public DadoChar getMotivoDevolucao() {
		if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return motivoDevolucao;
	}
	
	public void setMotivoDevolucao(DadoChar newMotivoDevolucao) {
		if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		motivoDevolucao = newMotivoDevolucao;
	}
    
    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference or) {
        ODIref = or; 
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte b) {
        ODIObjectState = b; 
    }

    protected synchronized Object clone() throws CloneNotSupportedException { 
        // Fetch the object if not valid
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this); 
        }

        // Object.clone is shallow, so the copy shares the same Dado wrapper objects as the
        // original.
        DadoItemDevolucao o = (DadoItemDevolucao)super.clone();
        // The copy gets a fresh hash code so it does not hash the same as the original.
        o.ODITheHashCode = o.ODIComputeHashCode();
        // Dropping the reference and zeroing the state detach the copy from the original's stored
        // object. With state 0, its getters never fetch and its setters never call dirty.
        o.ODIref = null;
        o.ODIObjectState = 0; 
        return o;
    }

    public int hashCode() {
        // Fetch the object if not valid
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this); 
        }

        return this.ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    } 

    /**
     * Numbers 1 to 9 follow the field list of DadoItemDevolucaoClassInfo, with the hash code
     * first. There is no super call because the class has no persistent superclass.
     */
    public void initializeContents(GenericObject go) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        ODITheHashCode    = go.getIntField(1, odiClassInfo);
        codigoProduto     = (DadoString) go.getClassField(2, odiClassInfo);
        descricaoProduto  = (DadoString) go.getClassField(3, odiClassInfo);
        valorUnitario     = (DadoCSIBigDecimal) go.getClassField(4, odiClassInfo);
        quantidade        = (DadoCSIBigDecimal) go.getClassField(5, odiClassInfo);
        valorTotal        = (DadoCSIBigDecimal) go.getClassField(6, odiClassInfo);
        status            = (DadoString) go.getClassField(7, odiClassInfo);
        sequencial        = (DadoInt) go.getClassField(8, odiClassInfo);
        motivoDevolucao   = (DadoChar) go.getClassField(9, odiClassInfo);
    }

    public void flushContents(GenericObject go) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, odiClassInfo);
        go.setClassField(2, codigoProduto, odiClassInfo);
        go.setClassField(3, descricaoProduto, odiClassInfo);
        go.setClassField(4, valorUnitario, odiClassInfo);
        go.setClassField(5, quantidade, odiClassInfo);
        go.setClassField(6, valorTotal, odiClassInfo);
        go.setClassField(7, status, odiClassInfo);
        go.setClassField(8, sequencial, odiClassInfo);
        go.setClassField(9, motivoDevolucao, odiClassInfo);
    }

    /**
     * The hash code is reset to 0 as well, so hashCode relies on the fetch to bring it back.
     */
    public void clearContents() {
        ODITheHashCode    = 0;
        codigoProduto     = null;
        descricaoProduto  = null;
        valorUnitario     = null;
        quantidade        = null;
        valorTotal        = null;
        status            = null;
        sequencial        = null;
        motivoDevolucao   = null;
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.devolucaoMercadorias.DadoItemDevolucao");

    /**
     * Fields are left for initializeContents to fill when the store loads the object.
     */
    public DadoItemDevolucao(ClassInfo odiClassInfo) {
    }
}
