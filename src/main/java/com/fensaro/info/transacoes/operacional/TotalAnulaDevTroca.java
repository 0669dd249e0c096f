/*
 * Keeps an accumulated cancellation, return or exchange total, keyed by the rate string in
 * aliquotaUtilizada, with a value and a percentage value, as an object persisted by ObjectStore.
 * Accessors fetch the object when its state byte is negative, and setters mark it dirty when bit 2
 * is set, so reads see stored data and changes are written back. getChave turns the rate into a
 * ChaveString, equals compares value and rate, and initializeContents and flushContents map the
 * fields in the order set by TotalAnulaDevTrocaClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.math.BigDecimal;

/**
 * Total acumulado de anulação, devolução ou troca, identificado pela
 * alíquota utilizada.
 */
public class TotalAnulaDevTroca implements Persistente, IPersistent {
	final private static long serialVersionUID = 1L;
	/** Variável que guarda o valor acumulado */
	private CSIBigDecimal valor;
	/** Variável que guarda o valor percentual acumulado */
	private CSIBigDecimal valorPercentual;
	/**
	 * Rate that identifies this total; it becomes the lookup key returned by getChave.
	 */
	private String aliquotaUtilizada;
	/**
	 * Obtem o valor percentual acumulado.
	 * 
	 * @return Valor percentual.
	 */
	public CSIBigDecimal getValorPercentual() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorPercentual;
	}
	/**
	 * Seta o valor percentual acumulado.
	 * 
	 * @param valorPercentual
	 *            Valor percentual.
	 */
	public void setValorPercentual(CSIBigDecimal valorPercentual) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorPercentual = valorPercentual;
	}

	public String getAliquotaUtilizada() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return aliquotaUtilizada;
	}

	public void setAliquotaUtilizada(String aliquotaUtilizada) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.aliquotaUtilizada = aliquotaUtilizada;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof TotalAnulaDevTroca)) {
			return false;
		}

		TotalAnulaDevTroca tr = (TotalAnulaDevTroca) obj;
		// Two totals are equal when both value and rate match through Procedimentos.compara; the
		// percentage value is not compared.
		return Procedimentos.compara(this.getValor(), tr.getValor()) && Procedimentos.compara(this.getAliquotaUtilizada(), tr.getAliquotaUtilizada());
	}

	public Chave getChave() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null rate yields a key over the empty string, so callers always receive a ChaveString.
		if (this.aliquotaUtilizada == null || this.aliquotaUtilizada == null) {
			return new ChaveString("");
		}
		return new ChaveString(this.aliquotaUtilizada);
	}

	/**
	 * Delegates to getChave, so it also fetches the object first when needed.
	 */
	public String getChaveString() {
		return getChave().toString();
	}
	/**
	 * Obtem o valor acumulado.
	 * 
	 * @return Valor acumulado.
	 */
	public CSIBigDecimal getValor() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valor;
	}

	public static void main(String[] args) {
	}

	/**
	 * Seta o valor acumulado.
	 * 
	 * @param total
	 *            Valor acumulado.
	 */
	public void setValor(CSIBigDecimal total) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		total.setScale(2, BigDecimal.ROUND_HALF_UP);
		this.valor = total;
	}
	/**
	 * Construtor da classe.
	 */
	public TotalAnulaDevTroca() {
		super();
		// The no-argument form starts both amounts at zero and leaves the rate null, so getChave
		// gives an empty-string key until a rate is set.
		this.valor = CSIBigDecimal.getZero();
		this.valorPercentual = CSIBigDecimal.getZero();
	}
	public TotalAnulaDevTroca(String aliquotaUtilizada, CSIBigDecimal valor) throws ExcecaoValorInvalido {
		super();
		this.valor = CSIBigDecimal.getZero();
		this.valorPercentual = CSIBigDecimal.getZero();
		// The given value replaces the zero default, so a null argument leaves valor null.
		this.valor = valor;
		this.aliquotaUtilizada = aliquotaUtilizada;
	}

	/**
	 * Construtor da classe.
	 */
	public TotalAnulaDevTroca(TotalAnulaDevTroca totalRecebimento) {
		super();
		this.valor = CSIBigDecimal.getZero();
		this.valorPercentual = CSIBigDecimal.getZero();
		// Copies value and rate from the source through its getters, which fetch it first;
		// valorPercentual stays at zero.
		this.valor = totalRecebimento.getValor();
		this.aliquotaUtilizada = totalRecebimento.getAliquotaUtilizada();
	}

	private transient ObjectReference ODIref;

	public transient byte ODIObjectState;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalAnulaDevTroca");

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte newState) {
		ODIObjectState = newState;
	}

	protected synchronized Object clone() throws CloneNotSupportedException {

		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		TotalAnulaDevTroca copy = (TotalAnulaDevTroca) super.clone();
		// The clone gets a fresh hash code, no store reference and state 0, making it a separate
		// unstored object.
		copy.ODITheHashCode = copy.ODIComputeHashCode();
		copy.ODIref = null;
		copy.ODIObjectState = 0;
		return copy;
	}

	/**
	 * The hash code comes from HashPersistent at construction and is persisted as field 1, so it
	 * stays fixed across reloads and does not depend on field contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject odiObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		// Field numbers 1 to 4 follow the order of the fields array in
		// TotalAnulaDevTrocaClassInfo; changing one side alone would misread stored data.
		ODITheHashCode = odiObject.getIntField(1, classInfo);
		valor = (com.fensaro.util.CSIBigDecimal) odiObject.getClassField(2, classInfo);
		valorPercentual = (com.fensaro.util.CSIBigDecimal) odiObject.getClassField(3, classInfo);
		aliquotaUtilizada = odiObject.getStringField(4, classInfo);
	}

	public void flushContents(GenericObject odiObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		odiObject.setIntField(1, ODITheHashCode, classInfo);
		odiObject.setClassField(2, valor, classInfo);
		odiObject.setClassField(3, valorPercentual, classInfo);
		odiObject.setStringField(4, aliquotaUtilizada, classInfo);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		valor = null;
		valorPercentual = null;
		aliquotaUtilizada = null;
	}

	/**
	 * Called by TotalAnulaDevTrocaClassInfo.create; fields stay unset until initializeContents
	 * runs.
	 */
	public TotalAnulaDevTroca(ClassInfo classInfo) {
	}
}
