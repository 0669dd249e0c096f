/*
 * Persistent plan data holding the faixas vector, the primeiraParcelaDiaZero flag and the
 * qtdeParcelas count, stored in the com.odi object store next to the fields of
 * DadosPlanosAPrazoEncargosInternos. Each getter calls ObjectStore.fetch first when ODIObjectState
 * is negative, and each setter calls ObjectStore.dirty before writing when bit 2 of that state is
 * set. initializeContents, flushContents and clearContents handle slots 1 to 3 and then hand over
 * to the parent, and equals adds these three fields to the parent's comparison.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosPlanoNumeroParcelasFixasPorFaixa extends
		DadosPlanosAPrazoEncargosInternos {

	private DadoVetor faixas;

	private DadoBoolean primeiraParcelaDiaZero;

	private DadoInt qtdeParcelas;

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa");

	/**
	 * Leaves all three fields null, so the getters return null until a setter or
	 * initializeContents assigns them.
	 */
	public DadosPlanoNumeroParcelasFixasPorFaixa() {
		super();
	}

	public boolean equals(Object Obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		boolean acima = super.equals(Obj);
		boolean aux = true;

		if (Obj instanceof DadosPlanoNumeroParcelasFixasPorFaixa) {
			DadosPlanoNumeroParcelasFixasPorFaixa dados = (DadosPlanoNumeroParcelasFixasPorFaixa) Obj;
			// The other object is fetched too because its fields are read directly below rather
			// than through its getters.
			if (dados.ODIObjectState < 0) {
				ObjectStore.fetch(dados);
			}

			if (faixas != null) {
				aux &= faixas.equals(dados.faixas);
			} else {
				if (dados.faixas != null) {
					aux = false;
				}
			}

			// Each later check only runs while aux is still true; otherwise the else branch can
			// only set aux false again. Two null values count as equal, one null against a value
			// does not.
			if (aux && primeiraParcelaDiaZero != null) {
				aux &= primeiraParcelaDiaZero
						.equals(dados.primeiraParcelaDiaZero);
			} else {
				if (dados.primeiraParcelaDiaZero != null) {
					aux = false;
				}

			}

			if (aux && qtdeParcelas != null) {
				aux &= qtdeParcelas.equals(dados.qtdeParcelas);
			} else {
				if (dados.qtdeParcelas != null) {
					aux = false;
				}
			}

		} else {
			aux = false;
		}

		return acima && aux;
	}

	public DadoVetor getFaixas() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return faixas;
	}

	public DadoBoolean getPrimeiraParcelaDiaZero() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return primeiraParcelaDiaZero;
	}

	public DadoInt getQtdeParcelas() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeParcelas;
	}

	/**
	 * 
	 * Método Utilizado Para resetar a altera do elemento
	 * 
	 */
	public void resetAtualizaCampos() {
		try {
			// Uses the runtime class, so on a subclass instance this walks that subclass's
			// declared fields instead of these three; nothing is fetched first, so fields still
			// null fail instanceof and are skipped, and any exception ends the loop without
			// notice.
			Field TodosCampos[] = this.getClass().getDeclaredFields();
			for (int i = 0; i < TodosCampos.length; i++) {
				if (TodosCampos[i].get(this) instanceof Dado) {
					if (TodosCampos[i].get(this) != null) {
						((Dado) TodosCampos[i].get(this)).resetAltera();
					}
				}
			}

		} catch (Exception e) {
			// TODO tABELA AS MENSAGEM DE ERROS
		}
	}

	public void setFaixas(DadoVetor novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		faixas = novoValor;
	}

	public void setPrimeiraParcelaDiaZero(DadoBoolean newDado) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		primeiraParcelaDiaZero = newDado;
	}

	public void setQtdeParcelas(DadoInt newDado) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeParcelas = newDado;
	}

	/**
	 * This method is for internal use only.
	 */
	public void initializeContents(GenericObject odiObject) {
		// Slot numbers 1 to 3 must match those in flushContents; the parent reads its own slots
		// only after these are set.
		faixas = (DadoVetor) odiObject.getClassField(
				1, myOdiClassInfoInstance);
		primeiraParcelaDiaZero = (DadoBoolean) odiObject
				.getClassField(2, myOdiClassInfoInstance);
		qtdeParcelas = (DadoInt) odiObject
				.getClassField(3, myOdiClassInfoInstance);
		super.initializeContents(odiObject);
	}

	/**
	 * This method is for internal use only.
	 */
	public void flushContents(GenericObject odiObject) {
		odiObject
				.setClassField(1, faixas, myOdiClassInfoInstance);
		odiObject.setClassField(2, primeiraParcelaDiaZero,
				myOdiClassInfoInstance);
		odiObject
				.setClassField(3, qtdeParcelas, myOdiClassInfoInstance);
		super.flushContents(odiObject);
	}

	/**
	 * This method is for internal use only.
	 */
	public void clearContents() {
		faixas = null;
		primeiraParcelaDiaZero = null;
		qtdeParcelas = null;
		super.clearContents();
	}

	/**
	 * This method is for internal use only.
	 */
	public DadosPlanoNumeroParcelasFixasPorFaixa(ClassInfo pCI) {
		// Leaves the three fields null until initializeContents fills them.
		super(pCI);
	}
}
