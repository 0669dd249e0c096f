/*
 * Holds three percentages: a reduction, a manufacturer substitution rate and a supplier
 * substitution rate. It is persisted in the com.odi object store. Every setter loads the object,
 * replaces a negative value with zero and stores the value with scale 2 and rounding mode 4.
 * Because the three-value constructor goes through these setters, the same rules apply there.
 * equals compares all three values. initializeContents and flushContents use slots 1 to 4 in the
 * order ReducaoSubstituicaoClassInfo is expected to list them. main checks the setters and equals
 * with Testador.
 */
package com.fensaro.info.tributos;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

public class ReducaoSubstituicao implements Serializable, IPersistent {

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * Kept non-negative and at scale 2 by setReducao, unless set directly by initializeContents or
	 * the copy constructor.
	 */
	private CSIBigDecimal reducao;
	private CSIBigDecimal substFabricante;
	private CSIBigDecimal substFornecedor;


	/**
	 * All three percentages start at CSIBigDecimal zero.
	 */
	public ReducaoSubstituicao() {
		reducao = CSIBigDecimal.getZero();
		substFabricante = CSIBigDecimal.getZero();
		substFornecedor = CSIBigDecimal.getZero();
		reducao = CSIBigDecimal.getZero();
		substFabricante = CSIBigDecimal.getZero();
		substFornecedor = CSIBigDecimal.getZero();
	}

	/**
	 * Takes the source's values through its getters without passing them through the setters, so
	 * scale and sign are copied as they are and the same CSIBigDecimal objects are shared.
	 */
	public ReducaoSubstituicao(ReducaoSubstituicao reducao) {
		this.reducao = CSIBigDecimal.getZero();
		substFabricante = CSIBigDecimal.getZero();
		substFornecedor = CSIBigDecimal.getZero();

		this.reducao = reducao.getReducao();
		substFornecedor = reducao.getSubstFornec();
		substFabricante = reducao.getSubstFabr();

	}

	/**
	 * Goes through the setters, so for example reducao -5 is stored as zero, and 12 is stored as
	 * 12 with scale 2. Each argument must not be null, since the setters call signum on it.
	 */
	public ReducaoSubstituicao(
		CSIBigDecimal reducao,
		CSIBigDecimal substFabr,
		CSIBigDecimal substFornec) {
		this.reducao = CSIBigDecimal.getZero();
		substFabricante = CSIBigDecimal.getZero();
		substFornecedor = CSIBigDecimal.getZero();
		this.setReducao(reducao);
		this.setSubstFabr(substFabr);
		this.setSubstFornec(substFornec);
	}

	/**
	 * Equal only when the reduction, the manufacturer rate and the supplier rate all compare equal
	 * through Procedimentos.compara.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof ReducaoSubstituicao))
			return false;
		ReducaoSubstituicao rs = (ReducaoSubstituicao) obj;
		if (Procedimentos.compara(this.getReducao(), rs.getReducao())
			&& Procedimentos.compara(this.getSubstFabr(), rs.getSubstFabr())
			&& Procedimentos.compara(this.getSubstFornec(), rs.getSubstFornec()))
			return true;
		else
			return false;

	}

	public CSIBigDecimal getReducao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return reducao;
	}

	public CSIBigDecimal getSubstFabr() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return substFabricante;
	}

	public CSIBigDecimal getSubstFornec() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return substFornecedor;
	}

	/**
	 * rs and rs1 are built with the same three values (1, 2, 3). rs2, rs3 and rs4 each change
	 * exactly one of them, so only rs.equals(rs1) is expected to be true.
	 */
	public static void main(String[] args) {

		try {
			Testador test = new Testador("ReducaoSubstituicao");
			ReducaoSubstituicao rs = new ReducaoSubstituicao();
			ReducaoSubstituicao rs1 = new ReducaoSubstituicao();
			ReducaoSubstituicao rs2 = new ReducaoSubstituicao();
			ReducaoSubstituicao rs3 = new ReducaoSubstituicao();
			ReducaoSubstituicao rs4 = new ReducaoSubstituicao();

			rs.setSubstFabr(CSIBigDecimal.getUm());
		
			rs.setReducao(new CSIBigDecimal("2"));
			rs.setSubstFornec(new CSIBigDecimal("3"));
			test.imprime(
				"ReducaoSubstituicao.SubstFabri=",
				CSIBigDecimal.getUm(),
				rs.getSubstFabr());
			test.imprime(
				"ReducaoSubstituicao.SubstFornec=",
				new CSIBigDecimal("3"),
				rs.getSubstFornec());
			test.imprime(
				"ReducaoSubstituicao.Reducao=",
				new CSIBigDecimal("2"),
				rs.getReducao());
			rs1.setSubstFabr(CSIBigDecimal.getUm());
			rs1.setReducao(new CSIBigDecimal("2"));
			rs1.setSubstFornec(new CSIBigDecimal("3"));

			rs2.setSubstFabr(new CSIBigDecimal("2"));
			rs2.setReducao(new CSIBigDecimal("2"));
			rs2.setSubstFornec(new CSIBigDecimal("3"));

			rs3.setSubstFabr(CSIBigDecimal.getUm());
		
			rs3.setReducao(new CSIBigDecimal("3"));
			rs3.setSubstFornec(new CSIBigDecimal("3"));

			rs4.setSubstFabr(CSIBigDecimal.getUm());
			rs4.setReducao(new CSIBigDecimal("2"));
			rs4.setSubstFornec(CSIBigDecimal.getUm());

			test.imprime("rs=rs1:", true, rs.equals(rs1));
			test.imprime("rs=rs2:", false, rs.equals(rs2));
			test.imprime("rs=rs3:", false, rs.equals(rs3));
			test.imprime("rs=rs4:", false, rs.equals(rs4));
			test.finaliza();
		} catch (IOException e) {
			System.out.println(
				"Excecao:"
					+ e.getClass()
					+ ",msg="
					+ e.getMessage()
					+ ",e="
					+ e);
			e.printStackTrace();
		}

	}

	/**
	 * A negative argument (signum -1) is replaced by zero at scale 2, and zero or a positive value
	 * is kept at scale 2. The flag with value 2 triggers ObjectStore.dirty in both branches,
	 * before the field is written.
	 */
	public void setReducao(CSIBigDecimal percentual) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (percentual.signum() == -1) {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			reducao = CSIBigDecimal.getZero().setScale(2, 4);
		} else {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			reducao = percentual.setScale(2, 4);
		}

	}

	/**
	 * Same clamping as setReducao, applied to the manufacturer rate: for example -1 becomes zero
	 * with scale 2.
	 */
	public void setSubstFabr(CSIBigDecimal percentual) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (percentual.signum() == -1) {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			substFabricante = CSIBigDecimal.getZero().setScale(2, 4);
		} else {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			substFabricante = percentual.setScale(2, 4);
		}

	}

	/**
	 * Same clamping as setReducao, applied to the supplier rate.
	 */
	public void setSubstFornec(CSIBigDecimal percentual) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (percentual.signum() == -1) {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			substFornecedor = CSIBigDecimal.getZero().setScale(2, 4);
		} else {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			substFornecedor = percentual.setScale(2, 4);
		}

	}

	/**
	 * Each value is checked for null before it is touched, because fields can be null after
	 * clearContents or after loading a stored null.
	 */
	public void touch() {
		if (this.getReducao() != null)
			this.getReducao().touch();
		if (this.getSubstFabr() != null)
			this.getSubstFabr().touch();
		if (this.getSubstFornec() != null)
			this.getSubstFornec().touch();
	}

	// Used by the object store to create an empty instance before loading its fields.
	public ReducaoSubstituicao(ClassInfo info) {
	}



	private transient com.odi.imp.ObjectReference ODIref;

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference r) {
		ODIref = r;
	}

	public transient byte ODIObjectState;

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte s) {
		ODIObjectState = s;
	}

	static com.odi.ClassInfo myOdiClassInfoInstance =
		com
			.odi
			.ClassInfo
			.get("com.fensaro.info.tributos.ReducaoSubstituicao");

	/**
	 * The clone gets a fresh hash number, no store reference and state 0, while its three values
	 * are the same objects as the original's.
	 */
	protected synchronized Object clone()
		throws
			java
			.lang
			.CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		ReducaoSubstituicao theClone = (ReducaoSubstituicao) super.clone();
		theClone.ODITheHashCode = theClone.ODIComputeHashCode();
		theClone.ODIref = null;
		theClone.ODIObjectState = 0;
		return theClone;
	}

	/**
	 * Returns the number assigned when the object was created, not a value derived from the three
	 * percentages.
	 */
	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Slots: 1 hash, 2 reducao, 3 substFabricante, 4 substFornecedor. They are read straight into
	 * the fields, so the setters' clamping is not applied on load.
	 */
	public void initializeContents(com.odi.GenericObject g) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = g.getIntField(1, ci);
		reducao =
			(com.fensaro.util.CSIBigDecimal) g.getClassField(2, ci);
		substFabricante =
			(com.fensaro.util.CSIBigDecimal) g.getClassField(3, ci);
		substFornecedor =
			(com.fensaro.util.CSIBigDecimal) g.getClassField(4, ci);
	}

	/**
	 * Writes through the same slot numbers that initializeContents reads, so changes to the order
	 * must be made in both methods.
	 */
	public void flushContents(com.odi.GenericObject g) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		g.setIntField(1, ODITheHashCode, ci);
		g.setClassField(2, reducao, ci);
		g.setClassField(3, substFabricante, ci);
		g.setClassField(4, substFornecedor, ci);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		reducao = null;
		substFabricante = null;
		substFornecedor = null;
	}

}
