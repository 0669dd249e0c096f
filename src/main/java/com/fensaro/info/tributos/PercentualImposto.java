/*
 * Keeps one tax rate as a CSIBigDecimal in an object that an ObjectStore database can persist,
 * fetching contents before reads and marking the object dirty before writes according to its state
 * byte. setPercentual rescales the value to two decimal places, while the constructors store it
 * with whatever scale it has. equals compares only the rate, and getDados wraps the instance in a
 * DadoPercentualImposto. The hash code comes from a global sequence, not from the rate, and is
 * persisted with it as field 1.
 */
package com.fensaro.info.tributos;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;

/**
 * <H1>PercentualImposto</H1>
 * Taxa de imposto</P>
 * 
 * <P>Aplicabilidade : Guarda uma taxa de imposto.</P>
 */
public class PercentualImposto implements java.io.Serializable, com.odi.IPersistent {
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.tributos.PercentualImposto");

	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private CSIBigDecimal percentual;
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	/**
	 * 
	 * @design Coloca o percentual em zero. 
	 */
	public PercentualImposto() {
		super();
		// Starts at zero, so equals and touch have a value to work with.
		percentual = CSIBigDecimal.getZero();
	}
	public PercentualImposto(CSIBigDecimal novoPercentual) {
		super();
		percentual = CSIBigDecimal.getZero();
		// The argument replaces the zero as given, with no rescaling and no null check, so passing
		// null makes getPercentual return null.
		percentual = novoPercentual;
	}
	/**
	 * 
	 * @design Dois percentuaisImposto são iguais se possuem o mesmo percentual.
	 * @param dadoGenerico Um outro percentual.
	 * @return True ou false de acordo com o descrito no design.
	 */
	public boolean equals(Object dadoGenerico) {
		if (!(dadoGenerico instanceof PercentualImposto))
			return false;

		PercentualImposto outro = (PercentualImposto) dadoGenerico;

		// Equality rests on the rate alone, compared through Procedimentos.compara.
		if (Procedimentos.compara(this.getPercentual(), outro.getPercentual()))
			return true;
		else
			return false;
	}
	/**
	 * Obtem um dado de percentual de imposto a partir da
	 * entidade.	 
	 * @return Um dado de percentual de imposto.
	 */
	public DadoPercentualImposto getDados() {
		// The data object receives this instance itself rather than a copy of the rate.
		DadoPercentualImposto dado = new DadoPercentualImposto();
		dado.setValor(this);
		return dado;
	}
	/**
	 * 
	 * @design Retorna o percentual do imposto. 
	 * @return O percentual do imposto.
	 */
	public CSIBigDecimal getPercentual() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return percentual;
	}

	/**
	 * Ponto de inicio.	 
	 * @param args Parametros.
	 */
	public static void main(String[] args) {
		try {
			// Self-test: builds four instances, resets their rates through setPercentual and has
			// Testador.imprime print each expected value beside the actual result.
			Testador t = new Testador("PercentualImposto");

			PercentualImposto pi, pi1, pi2, pi3;
			pi = new PercentualImposto(CSIBigDecimal.getUm());
			pi1 = new PercentualImposto(CSIBigDecimal.getZero());
			pi2 = new PercentualImposto(new CSIBigDecimal("2"));
			pi3 = new PercentualImposto(new CSIBigDecimal("3"));

			pi.setPercentual(CSIBigDecimal.getUm());
			t.imprime("Percentual:", CSIBigDecimal.getUm(), pi.getPercentual());

			pi1.setPercentual(CSIBigDecimal.getUm());
			pi2.setPercentual(new CSIBigDecimal("2"));
			pi3.setPercentual(CSIBigDecimal.getUm());
			t.imprime("pi=pi1->", true, pi.equals(pi1));
			t.imprime("pi=pi2->", false, pi.equals(pi2));
			t.imprime("pi=pi3->", false, pi.equals(pi3));

			t.finaliza();
		} catch (java.io.IOException e) {
			System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
			e.printStackTrace();
		}
	}

	public void setPercentual(CSIBigDecimal perc) {
		if ((this.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		// Rescales to 2 decimal places with rounding mode 4; a null argument throws
		// NullPointerException after the dirty mark and before the assignment.
		percentual = perc.setScale(2, 4);
	}
	/* (non-Javadoc)
	 * @see com.odi.IPersistent#touch()
	 */
	public void touch() {
		// The rate is touched only when present, because the one-argument constructor or
		// clearContents can leave it null.
		if (this.getPercentual() != null)
			this.getPercentual().touch();
	}

	/* Object Database Methods */
	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference newValue) {
		ODIref = newValue;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte newValue) {
		ODIObjectState = newValue;
	}

	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		Object ODITmpObject;

		// The copy gets a fresh hash code, no store reference and state 0, detaching it from this
		// object's database record.
		ODITmpObject = super.clone();
		(
			(
				com.fensaro.info.tributos.PercentualImposto) ODITmpObject)
					.ODITheHashCode =
			((com.fensaro.info.tributos.PercentualImposto) ODITmpObject).ODIComputeHashCode();
		((PercentualImposto) ODITmpObject).ODIref = null;
		((PercentualImposto) ODITmpObject).ODIObjectState = 0;

		return ODITmpObject;
	}

	public int hashCode() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Constructor used by PercentualImpostoClassInfo.create; the rate stays null until
	 * initializeContents runs.
	 */
	public PercentualImposto(com.odi.ClassInfo ODIClassInfoInstance) {
		super();
	}
	/**
	 * Indices 1 and 2 follow the entry order in PercentualImpostoClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject theGenericObject) {
		ODITheHashCode = theGenericObject.getIntField(1, myOdiClassInfoInstance);
		percentual = (CSIBigDecimal) theGenericObject.getClassField(2, myOdiClassInfoInstance);
	}
	public void flushContents(com.odi.GenericObject theGenericObject) {
		theGenericObject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		theGenericObject.setClassField(2, percentual, myOdiClassInfoInstance);
	}
	public void clearContents() {
		ODITheHashCode = 0;
		percentual = null;
	}
}
