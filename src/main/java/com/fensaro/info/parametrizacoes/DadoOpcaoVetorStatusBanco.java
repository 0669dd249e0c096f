package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe <code>DadoOpcaoVetorStatusBanco</code>
 * 
 * Implementação da Opção Vetor para o Status do Banco
 */
public class DadoOpcaoVetorStatusBanco extends DadoOpcaoVetorGeral {

	/**
	 * Persisted as field 1 of this class's ClassInfo.
	 */
	private StatusBanco statusBanco;

	/**
	 * ClassInfo desta classe, usado para ler e gravar os campos persistentes.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.parametrizacoes.DadoOpcaoVetorStatusBanco");

	/**
	 * Construtor da classe
	 */
	public DadoOpcaoVetorStatusBanco() {
		super();
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object nDado) {

		if (!super.equals(nDado)) {
			// Failures are logged to help trace which equality check rejected the object.
			CSIDebug.println("Nao passou no teste da super classe");
			return false;
		}

		if (!(nDado instanceof DadoOpcaoVetorStatusBanco)) {
			CSIDebug.println("Nao passou no teste da classe (instanceof)");
			return false;
		}

		DadoOpcaoVetorStatusBanco dado = (DadoOpcaoVetorStatusBanco) nDado;

		// Compares the status through the shown helper; both sides are read through the getter so
		// unloaded objects are fetched first.
		if (!Procedimentos.compara(getStatusBanco(), dado.getStatusBanco())) {
			return false;
		}

		return true;
	}

	/**
	 * Retorna o Status do Banco
	 * @return StatusBanco
	 */
	public StatusBanco getStatusBanco() {
		// A negative state means not yet loaded; fetch before the read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.statusBanco;
	}

	/**
	 * Define o Status do Banco
	 * @param newStatusBanco
	 */
	public void setStatusBanco(StatusBanco newStatusBanco) {
		// Bit 2 set means the object must be dirtied before the change to persist it.
		if ((ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		this.statusBanco = newStatusBanco;
	}

	/**
	 * Carrega os campos a partir do objeto persistente
	 */
	public void initializeContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		// Reads field 1, the only field of DadoOpcaoVetorStatusBancoClassInfo.
		statusBanco = (StatusBanco) odiObjectValue.getClassField(1, cls);
		super.initializeContents(odiObjectValue);
	}

	/**
	 * Grava os campos no objeto persistente
	 */
	public void flushContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		odiObjectValue.setClassField(1, statusBanco, cls);
		super.flushContents(odiObjectValue);
	}

	/**
	 * Limpa os campos persistentes
	 */
	public void clearContents() {
		// Back to the unloaded state; the next getter call fetches again.
		statusBanco = null;
		super.clearContents();
	}

	/**
	 * Used only by the ClassInfo's create(); the field stays unset until initializeContents.
	 */
	public DadoOpcaoVetorStatusBanco(ClassInfo info) {
		super(info);
	}

}
