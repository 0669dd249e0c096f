package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Persistent plan data for a fixed number of installments; each getter fetches and each setter
 * marks dirty through ObjectStore before touching a field, so new fields need the same guards plus
 * entries in initializeContents, flushContents, clearContents and the ClassInfo field list.
 */
public class DadosPlanoNumeroParcelasFixas extends DadosPlanosAPrazoEncargosInternos {
	private static final long serialVersionUID = 4805177083083940226L;

	/** Quantidade de parcelas */
	private DadoVetor parcelas;
	/** Prazo em dias */
	private DadoVetor prazos;
	/** Entrada */
	private DadoVetor Entrada;
	/** Fator de juros */
	private DadoCSIBigDecimal fator;

	/** Tipo do Dado - Se é fixo o variável */
	private DadoBoolean vctoVariavel;

	/** Dados de vencimento fixo */
	private DadoVetor vctoFixo;

	/** IOF para vencimentos variáveis */
	private DadoVetor vctoVariavelIOF;

	/** Qtde Dias minima */
	private DadoLong vctoVariavelDiasMin;
	/** Qtde Dias máxima */
	private DadoLong vctoVariavelDiasMax;
	/** Qtde Dias Padrão */
	private DadoLong vctoVariavelDiasPadrao;
	/** Número de Ciclos de Encargos */
	private DadoInt numeroCiclos;
	
	private DadoInt modalidadeJuros;

	/**
	 * Looked up by class name; the indexes passed to getClassField and setClassField refer to the
	 * field order declared in DadosPlanoNumeroParcelasFixasClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas");

	/**
	 * @return Returns the Entrada.
	 */
	public DadoVetor getEntrada() {
		// A negative state means the contents are not loaded yet, so the fields would still be
		// null until fetched.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return Entrada;
	}

	/**
	 * @param entrada
	 *            The Entrada to set.
	 */
	public void setEntrada(DadoVetor entrada) {
		// Bit 2 of the state must be set for the store to require a dirty mark; without it the new
		// value may not be written back.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		Entrada = entrada;
	}

	public DadoVetor getPrazos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return prazos;
	}

	public void setPrazos(DadoVetor prazos) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.prazos = prazos;
	}

	public DadosPlanoNumeroParcelasFixas() {
		super();

		// Only parcelas and fator start non-null; every other field stays null until set or
		// loaded.
		parcelas = new DadoVetor();
		fator = new DadoCSIBigDecimal();

	}

	/**
	 * Equal only when the superclass agrees and fator and parcelas match; the other fields of this
	 * class are not compared.
	 */
	public boolean equals(Object Obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean acima = super.equals(Obj);
		boolean aux = true;

		if (Obj instanceof DadosPlanoNumeroParcelasFixas) {
			DadosPlanoNumeroParcelasFixas dados = (DadosPlanoNumeroParcelasFixas) Obj;
			// The other object is fetched too, since its fields are read directly rather than
			// through getters.
			if (dados.ODIObjectState < 0) {
				ObjectStore.fetch(dados);
			}

			if (fator != null) {
				aux &= fator.equals(dados.fator);
			} else {
				if (dados.fator != null)
					aux = false;
			}

			// Once aux is false this branch is skipped, and the else may only set aux to false
			// again, so an earlier mismatch is never undone.
			if (aux && parcelas != null) {
				aux &= parcelas.equals(dados.parcelas);
			} else {
				if (dados.parcelas != null)
					aux = false;
			}
		} else {
			aux = false;
		}

		return acima && aux;
	}

	public DadoCSIBigDecimal getFator() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fator;
	}

	/**
	 * @return Returns the parcelas.
	 */
	public DadoVetor getParcelas() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return parcelas;
	}

	public void resetAtualizaCampos() {
		try {
			// getDeclaredFields returns only this runtime class's own fields, so a subclass call
			// does not reach fields declared here; private fields also throw on get without
			// setAccessible, and the catch ends the loop silently.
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

	public void setFator(DadoCSIBigDecimal newDado) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		fator = newDado;
	}

	public void setParcelas(DadoVetor novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		parcelas = novoValor;
	}

	/**
	 * @return the vctoVariavelIOF
	 */
	public DadoVetor getVctoVariavelIOF() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vctoVariavelIOF;
	}

	/**
	 * @param vctoVariavelIOF
	 *            the vctoVariavelIOF to set
	 */
	public void setVctoVariavelIOF(DadoVetor vctoVariavelIOF) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vctoVariavelIOF = vctoVariavelIOF;
	}

	/**
	 * @return the vctoVariavelDiasMin
	 */
	public DadoLong getVctoVariavelDiasMin() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vctoVariavelDiasMin;
	}

	/**
	 * @param vctoVariavelDiasMin
	 *            the vctoVariavelDiasMin to set
	 */
	public void setVctoVariavelDiasMin(DadoLong vctoVariavelDiasMin) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vctoVariavelDiasMin = vctoVariavelDiasMin;
	}

	/**
	 * @return the vctoVariavelDiasMax
	 */
	public DadoLong getVctoVariavelDiasMax() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vctoVariavelDiasMax;
	}

	/**
	 * @param vctoVariavelDiasMax
	 *            the vctoVariavelDiasMax to set
	 */
	public void setVctoVariavelDiasMax(DadoLong vctoVariavelDiasMax) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vctoVariavelDiasMax = vctoVariavelDiasMax;
	}

	/**
	 * @return the vctoVariavelDiasPadrao
	 */
	public DadoLong getVctoVariavelDiasPadrao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vctoVariavelDiasPadrao;
	}

	/**
	 * @param vctoVariavelDiasPadrao
	 *            the vctoVariavelDiasPadrao to set
	 */
	public void setVctoVariavelDiasPadrao(DadoLong vctoVariavelDiasPadrao) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vctoVariavelDiasPadrao = vctoVariavelDiasPadrao;
	}

	/**
	 * @return the vctoFixo
	 */
	public DadoVetor getVctoFixo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vctoFixo;
	}

	/**
	 * @param vctoFixo
	 *            the vctoFixo to set
	 */
	public void setVctoFixo(DadoVetor vctoFixo) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vctoFixo = vctoFixo;
	}

	/**
	 * @return the vctoVariavel
	 */
	public DadoBoolean getVctoVariavel() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vctoVariavel;
	}

	/**
	 * @param vctoVariavel
	 *            the vctoVariavel to set
	 */
	public void setVctoVariavel(DadoBoolean vctoVariavel) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vctoVariavel = vctoVariavel;
	}

	/**
	 * Este método da acesso ao número de ciclos que serão verificados durante
	 * no cálculo de juros
	 * 
	 * @return the numeroCiclos
	 */
	public DadoInt getNumeroCiclos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCiclos;
	}

	/**
	 * Este método atribui o número de ciclos que serão verificados durante o
	 * cálculo de juros.
	 * 
	 * @param numeroCiclos
	 *            the numeroCiclos to set
	 */
	public void setNumeroCiclos(DadoInt numeroCiclos) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroCiclos = numeroCiclos;
	}
	
	/**
	 * Este método serve para acessar a modalidade de juros 
	 * por meio de um DadoInt
	 * 
	 * @return the modalidade de Juros
	 */

	public DadoInt getModalidadeJuros() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return modalidadeJuros;
	}
	
	/**
	 * Este método serve para definir a modalidade de juros 
	 * por meio de um DadoInt
	 * 
	 * @param modalidadeJuros
	 *            the modalidade de Juros to set
	 */

	public void setModalidadeJuros(DadoInt modalidadeJuros) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.modalidadeJuros = modalidadeJuros;
	}

	/**
	 * This method is for internal use only.
	 */
	public void initializeContents(GenericObject odiObject) {
		// Indexes 1 to 12 must match the order in the ClassInfo field array and in flushContents;
		// the superclass is loaded after this class's fields.
		parcelas = (DadoVetor) odiObject.getClassField(1, myOdiClassInfoInstance);
		prazos = (DadoVetor) odiObject.getClassField(2, myOdiClassInfoInstance);
		Entrada = (DadoVetor) odiObject.getClassField(3, myOdiClassInfoInstance);
		fator = (DadoCSIBigDecimal) odiObject.getClassField(4, myOdiClassInfoInstance);
		vctoVariavel = (DadoBoolean) odiObject.getClassField(5, myOdiClassInfoInstance);
		vctoFixo = (DadoVetor) odiObject.getClassField(6, myOdiClassInfoInstance);
		vctoVariavelIOF = (DadoVetor) odiObject.getClassField(7, myOdiClassInfoInstance);
		vctoVariavelDiasMin = (DadoLong) odiObject.getClassField(8, myOdiClassInfoInstance);
		vctoVariavelDiasMax = (DadoLong) odiObject.getClassField(9, myOdiClassInfoInstance);
		vctoVariavelDiasPadrao = (DadoLong) odiObject.getClassField(10, myOdiClassInfoInstance);
		numeroCiclos = (DadoInt) odiObject.getClassField(11, myOdiClassInfoInstance);
		modalidadeJuros = (DadoInt) odiObject.getClassField(12, myOdiClassInfoInstance);
		super.initializeContents(odiObject);
	}

	/**
	 * This method is for internal use only.
	 */
	public void flushContents(GenericObject odiObject) {
		// Written in the same index order used by initializeContents.
		odiObject.setClassField(1, parcelas, myOdiClassInfoInstance);
		odiObject.setClassField(2, prazos, myOdiClassInfoInstance);
		odiObject.setClassField(3, Entrada, myOdiClassInfoInstance);
		odiObject.setClassField(4, fator, myOdiClassInfoInstance);
		odiObject.setClassField(5, vctoVariavel, myOdiClassInfoInstance);
		odiObject.setClassField(6, vctoFixo, myOdiClassInfoInstance);
		odiObject.setClassField(7, vctoVariavelIOF, myOdiClassInfoInstance);
		odiObject.setClassField(8, vctoVariavelDiasMin, myOdiClassInfoInstance);
		odiObject.setClassField(9, vctoVariavelDiasMax, myOdiClassInfoInstance);
		odiObject.setClassField(10, vctoVariavelDiasPadrao, myOdiClassInfoInstance);
		odiObject.setClassField(11, numeroCiclos, myOdiClassInfoInstance);
		odiObject.setClassField(12, modalidadeJuros, myOdiClassInfoInstance);
		super.flushContents(odiObject);
	}

	/**
	 * This method is for internal use only.
	 */
	public void clearContents() {
		// Nulls every field so the next getter access triggers a fetch.
		parcelas = null;
		prazos = null;
		Entrada = null;
		fator = null;
		vctoVariavel = null;
		vctoFixo = null;
		vctoVariavelIOF = null;
		vctoVariavelDiasMin = null;
		vctoVariavelDiasMax = null;
		vctoVariavelDiasPadrao = null;
		numeroCiclos = null;
		modalidadeJuros = null;
		super.clearContents();
	}

	/**
	 * This method is for internal use only.
	 */
	public DadosPlanoNumeroParcelasFixas(ClassInfo pCI) {
		super(pCI);
	}
}
