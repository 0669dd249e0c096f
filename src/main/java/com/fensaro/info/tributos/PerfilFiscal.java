/*
 * Records a fiscal profile with three settings: whether substitution applies, which kind
 * (Fabricante or Fornecedor) and a quebraNF flag. It is persisted in the com.odi object store.
 * Getters call ObjectStore.fetch while the state byte is negative, and setters call
 * ObjectStore.dirty while the flag with value 2 is set. initializeContents and flushContents move
 * the fields through slots 1 to 4 in the order PerfilFiscalClassInfo lists them. main is a console
 * check built on Testador for the default constructor, the setters, the copy constructor and
 * equals.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

public class PerfilFiscal implements Serializable, IPersistent {

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private boolean usaSubstituicao;
	private String tipoSubstituicao;
	private boolean quebraNF;

	/**
	 * Message code passed to ExcecaoTipoSubstituicaoInvalida when an unknown substitution type is
	 * given.
	 */
	private static final String MENSAGEM = "TB09";
	public static final boolean USA_SUBST_DEFAULT = false;
	public static final String SUBST_FABRICANTE = "Fabricante";
	public static final String SUBST_FORNECEDOR = "Fornecedor";

	/**
	 * A new profile has usaSubstituicao false, no substitution type (null) and quebraNF false.
	 */
	public PerfilFiscal() {
		usaSubstituicao = USA_SUBST_DEFAULT;
		usaSubstituicao = usaSubstituicao;

	}

	/**
	 * Copies all three settings from the source, and the type string is duplicated only when it is
	 * not null. The source must not be null, since its getters are called.
	 */
	public PerfilFiscal(PerfilFiscal perfil) {
		usaSubstituicao = USA_SUBST_DEFAULT;
		quebraNF = perfil.getQuebraNF();

		tipoSubstituicao =
			perfil.getTipoSubstituicao() == null
				? null
				: new String(perfil.getTipoSubstituicao());
		usaSubstituicao = perfil.getUsaSubstituicao();

	}

	/**
	 * Two profiles are equal only when the type, the quebraNF flag and the usaSubstituicao flag
	 * all match. Two default profiles compare equal, since both types are null.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof PerfilFiscal))
			return false;
		PerfilFiscal pf = (PerfilFiscal) obj;
		if (Procedimentos.compara(
			this.getTipoSubstituicao(),
			pf.getTipoSubstituicao())
			&& Procedimentos.compara(this.getQuebraNF(), pf.getQuebraNF())
			&& Procedimentos.compara(
				this.getUsaSubstituicao(),
				pf.getUsaSubstituicao()))
			return true;
		else
			return false;

	}

	public boolean getQuebraNF() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return quebraNF;
	}

	public String getTipoSubstituicao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoSubstituicao;
	}

	public boolean getUsaSubstituicao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return usaSubstituicao;
	}

	/**
	 * pf1 sets usaSubstituicao and the Fornecedor type, so it differs from the default pf. After
	 * pf is rebuilt from pf1 with the copy constructor, the two should compare equal.
	 */
	public static void main(String[] args) {

		try {
			Testador test = new Testador("PerfilFiscal");
			try {
				PerfilFiscal pf = new PerfilFiscal();
				PerfilFiscal pf1 = new PerfilFiscal();
				System.out.println("usa Subst pf =" + pf.getUsaSubstituicao());
				pf1.setUsaSubstituicao(true);
				pf1.setTipoSubstituicao(SUBST_FORNECEDOR);
				System.out.println(
					"usa Subst pf1 =" + pf1.getUsaSubstituicao());
				System.out.println(
					"tipo Subst pf1=" + pf1.getTipoSubstituicao());
				if (!pf.equals(pf1))
					System.out.println("Nao eh igual!!");
				pf = new PerfilFiscal(pf1);
				if (pf.equals(pf1))
					System.out.println("Agora eh igual!!");
				test.finaliza();
			} catch (ExcecaoLocal e) {
				test.imprime(
					"Exceção gerada! ",
					"ERRO",
					"Excecao:"
						+ e.getClass()
						+ ",cod="
						+ e.getCodigo()
						+ ",msg="
						+ e.getMessage()
						+ ",e="
						+ e);
				test.finaliza();
				e.printStackTrace();
			}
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

	public void setQuebraNF(boolean quebra) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		quebraNF = quebra;
	}

	/**
	 * Loads the object before checking the type. Only "Fabricante" and "Fornecedor" are accepted:
	 * null or any other string, such as "fabricante" in lower case, throws with TB09 and leaves
	 * the stored type unchanged.
	 */
	public void setTipoSubstituicao(String tipo)
		throws ExcecaoTipoSubstituicaoInvalida {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (tipo == null
			|| !(tipo.equals(SUBST_FABRICANTE)
				|| tipo.equals(SUBST_FORNECEDOR)))
			throw new ExcecaoTipoSubstituicaoInvalida(MENSAGEM);
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tipoSubstituicao = tipo;
	}

	public void setUsaSubstituicao(boolean usa) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		usaSubstituicao = usa;
	}

	/**
	 * Reads the type and the usaSubstituicao flag so that a stored instance is fetched.
	 */
	public void touch() {
		this.getTipoSubstituicao();
		this.getUsaSubstituicao();
	}

	// Used by the object store to create an empty instance before loading its fields.
	public PerfilFiscal(ClassInfo info) {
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
		com.odi.ClassInfo.get("com.fensaro.info.tributos.PerfilFiscal");

	/**
	 * The clone gets a fresh hash number, no store reference and state 0.
	 */
	protected synchronized Object clone()
		throws
			java
			.lang
			.CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		PerfilFiscal theClone = (PerfilFiscal) super.clone();
		theClone.ODITheHashCode = theClone.ODIComputeHashCode();
		theClone.ODIref = null;
		theClone.ODIObjectState = 0;
		return theClone;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Slots: 1 hash, 2 usaSubstituicao, 3 tipoSubstituicao, 4 quebraNF. They must match the order
	 * in PerfilFiscalClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject g) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = g.getIntField(1, ci);
		usaSubstituicao = g.getBooleanField(2, ci);
		tipoSubstituicao = g.getStringField(3, ci);
		quebraNF = g.getBooleanField(4, ci);
	}

	public void flushContents(com.odi.GenericObject g) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		g.setIntField(1, ODITheHashCode, ci);
		g.setBooleanField(2, usaSubstituicao, ci);
		g.setStringField(3, tipoSubstituicao, ci);
		g.setBooleanField(4, quebraNF, ci);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		usaSubstituicao = false;
		tipoSubstituicao = null;
		quebraNF = false;
	}

}
