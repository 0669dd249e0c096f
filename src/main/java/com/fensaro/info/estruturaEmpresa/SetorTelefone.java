/*
 * Pairs a sector name with a Telefone and makes the pair storable, with the sector name serving as
 * the key that getChave and getChaveString return. Every getter checks ODIObjectState first and
 * calls ObjectStore.fetch when it is negative. Every setter calls ObjectStore.dirty when the 2
 * flag is set, before it changes the field. initializeContents and flushContents move nome and
 * telefone to and from a GenericObject in the field order declared by SetorTelefoneClassInfo, and
 * clearContents nulls both.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;

/**
 * <P>Title: SetorTelefone.</p>
 * <P>Description: Define o conceito Telefone de um setor.</p>
 *	TODO :  Definir limites de tamanho do campo "nome".
 */

public class SetorTelefone implements Persistente, Serializable, IPersistent {

	public SetorTelefone() {

	}

	/**
	 * Equal when both the sector names and the telephones match through Procedimentos.compara;
	 * null or any other type gives false, since instanceof is false for null.
	 */
	public boolean equals(Object obj) {
		boolean igual = false;

		if (!(obj instanceof SetorTelefone)) {
			igual = false;
		} else {
			SetorTelefone st = (SetorTelefone) obj;

			igual = Procedimentos.compara(getSetor(), st.getSetor())
					&& Procedimentos.compara(getTelefone(), st.getTelefone());
		}

		return igual;
	}

	public Chave getChave() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Builds a new ChaveString wrapping nome on each call, so two calls give distinct but
		// equal-content keys.
		return new ChaveString(nome);
	}

	public String getChaveString() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nome;
	}

	/*
	 * obtem o nome do setor
	 */
	public String getSetor() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nome;
	}

	/**
	 * obtem o telefone desse setor
	 * 
	 * @return Returns the telefone.
	 */
	public Telefone getTelefone() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return telefone;
	}

	/*
	 * Generates a hashcode
	 */
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * <p>
	 * Description: Metodo para execucao do proprio testador incorporado.
	 * </p>
	 * 
	 */
	public static void main(String[] args) {

		// st1 and st2 get the same name and the same Telefone arguments, while st3 differs in name
		// and last Telefone argument, so the two printed lines show an equal pair and an unequal
		// pair.
		SetorTelefone st1 = new SetorTelefone();
		SetorTelefone st2 = new SetorTelefone();
		SetorTelefone st3 = new SetorTelefone();

		try {
			st1.setSetor("Depto Pessoal");
			st1.setTelefone(new Telefone("81", "55501234", "29"));

			st2.setSetor("Depto Pessoal");
			st2.setTelefone(new Telefone("81", "55501234", "29"));

			st3.setSetor("Depto Geral");
			st3.setTelefone(new Telefone("81", "55501234", "25"));

		} catch (ExcecaoStringInvalido e) {
			// Reached only if a Telefone constructor throws, since neither setter declares a
			// checked exception; the prints below still run with whatever fields were already set.
			System.out.println("String invalido");
		}

		System.out.println("Setor " + st1.getSetor() + " = " + st2.getSetor()
				+ " ?" + (st1.equals(st2) ? "Sim" : "Nao"));
		System.out.println("Setor " + st2.getSetor() + " = " + st3.getSetor()
				+ " ?" + (st2.equals(st3) ? "Sim" : "Nao"));

	}

	/**
	 * recebe o nome do setor
	 * 
	 * @param novoSetor
	 *            O novoSetor a ser definido.
	 */
	public void setSetor(String novoSetor) {
		// bit 2 do estado: objeto persistente a ser marcado como alterado
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		nome = novoSetor;
	}

	/**
	 * seta o telefone associado ao setor
	 * 
	 * @param novoTelefone
	 *            The telefone to set.
	 */
	public void setTelefone(Telefone novoTelefone) {
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		telefone = novoTelefone;
	}

	private String nome;

	private Telefone telefone;

	/**
	 * Transient, so Java serialization skips the store reference and the state; a deserialized
	 * copy starts with null and 0.
	 */
	transient private ObjectReference ODIref;

	transient public byte ODIObjectState;

	/**
	 * Looked up once per class by full name and reused by initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.estruturaEmpresa.SetorTelefone");

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * Fetches first so the copy carries loaded fields; resetting ODIref to null and the state to 0
	 * detaches the copy, so its getters no longer fetch and its setters no longer call dirty.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		SetorTelefone clone = (SetorTelefone) super.clone();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
		return clone;
	}

	public void initializeContents(GenericObject gobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		// Field numbers 1 and 2 match nome and telefone in SetorTelefoneClassInfo's list;
		// flushContents uses the same numbers, so both methods and that list must change together.
		nome = gobj.getStringField(1, ci);
		telefone = (Telefone) gobj.getClassField(2, ci);
	}

	public void flushContents(GenericObject gobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		gobj.setStringField(1, nome, ci);
		gobj.setClassField(2, telefone, ci);
	}

	public void clearContents() {
		nome = null;
		telefone = null;
	}

	/**
	 * Called by SetorTelefoneClassInfo.create; the fields stay null until initializeContents fills
	 * them.
	 */
	public SetorTelefone(ClassInfo ci) {
	}

}
