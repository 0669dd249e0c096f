/*
 * Extends Recebimento with one nested DadosRecebimento, and derives totals from the inherited
 * gross value, charge and discount. getDado flattens the inherited fields and the nested receipt
 * into a DadoRecebimentoAVista transfer object. The nested receipt lives in a com.odi persistent
 * field. Its accessor and mutator fetch the object's state first whenever ODIObjectState is
 * negative. initializeContents, flushContents and clearContents move that field to and from a
 * GenericObject and then hand over to the superclass, so inherited fields follow in the same pass.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class RecebimentoAVista extends Recebimento {

	/**
	 * Nested receipt details. The setter rejects null, but this field is null after clearContents
	 * and before any assignment.
	 */
	private DadosRecebimento recebimento;

	/**
	 * Error key for a null nested receipt; setRecebimento passes the same text as a literal.
	 */
	public static final String DADOS_RECEB_INVALIDO = "DADOS_RECEB_INVALIDO";

	private static final long serialVersionUID = -6060331629420665635L;

	/**
	 * Class descriptor looked up by fully qualified name; slot 1 in it holds the recebimento
	 * field.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoAVista");

	public RecebimentoAVista(
		int nPlanoUtilizado, 
		MoedaTransacao nMoedaUtilizada, 
		com.fensaro.info.constantes.Constante nStatus,
		CSIBigDecimal novoValor, 
		CSIBigDecimal novoEncargo,
		CSIBigDecimal novoDesconto,
		CSIBigDecimal nValorBrutoMoedaUtilizada, 
		Chave nFormaRecebimentoAssociada,
		String idForma,
		int tipo
	)
		throws ExcecaoMoedaInvalida, ExcecaoTiposStatusRecebimentoInvalido, 
		ExcecaoValorInvalido, ExcecaoEncargoInvalido, ExcecaoDescontoInvalido, ExcecaoFormasRecebimentoInvalida {

		super(
			nPlanoUtilizado, 
			nMoedaUtilizada, 
			nStatus, novoValor, 
			novoEncargo, 
			novoDesconto, 
			nValorBrutoMoedaUtilizada,
			nFormaRecebimentoAssociada,
			idForma,
			tipo
		);
	}

	/**
	 * Same as the int overload, but the plan comes as a String, so the superclass can also raise
	 * ExcecaoPlanoPagamentoInvalido.
	 */
	public RecebimentoAVista(
		String nPlanoUtilizado, 
		MoedaTransacao nMoedaUtilizada,
		com.fensaro.info.constantes.Constante nStatus,
		CSIBigDecimal novoValor, 
		CSIBigDecimal novoEncargo,
		CSIBigDecimal novoDesconto,
		CSIBigDecimal nValorBrutoMoedaUtilizada, 
		Chave nFormaRecebimentoAssociada,
		String idForma,
		int tipo
	)
		throws ExcecaoPlanoPagamentoInvalido, ExcecaoMoedaInvalida, ExcecaoTiposStatusRecebimentoInvalido, 
		ExcecaoValorInvalido, ExcecaoEncargoInvalido, ExcecaoDescontoInvalido, ExcecaoFormasRecebimentoInvalida {

		super(
			nPlanoUtilizado, 
			nMoedaUtilizada, 
			nStatus, novoValor, 
			novoEncargo, 
			novoDesconto, 
			nValorBrutoMoedaUtilizada,
			nFormaRecebimentoAssociada,
			idForma,
			tipo
		);
	}

	/**
	 * Gross plus charge, ignoring discount: gross 100 and charge 5 give 105.
	 */
	public CSIBigDecimal calculaValorDadoRecebimento() {
		return (getValorBruto().add(getEncargo()));
	}
	
	/**
	 * Equal only when the other object is also a RecebimentoAVista, the superclass fields match,
	 * and Procedimentos.compara accepts the two nested receipts.
	 */
	public boolean equals(Object obj){
		if (!(obj instanceof RecebimentoAVista)) {
			return false;
		}
		RecebimentoAVista aux = (RecebimentoAVista) obj;
		if (!super.equals(obj)) {
			return false;
		} else {
			if (Procedimentos.compara(this.getRecebimento(), aux.getRecebimento())) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Copies each nullable inherited value only when present, so absent values stay unset in the
	 * result. The plan, code and form-type ints are always copied.
	 */
	public DadoRecebimento getDado() {
		DadoRecebimentoAVista dados = new DadoRecebimentoAVista();

		if (super.getDesconto() != null) {
			DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
			dadoDesconto.setValor(super.getDesconto());
			dados.setDesconto(dadoDesconto);
		}

		if (super.getEncargo() != null) {
			DadoCSIBigDecimal dadoEncargo = new DadoCSIBigDecimal();
			dadoEncargo.setValor(super.getEncargo());
			dados.setEncargo(dadoEncargo);
		}

		if (super.getValorBruto() != null) {
			DadoCSIBigDecimal dadoValorBruto = new DadoCSIBigDecimal();
			dadoValorBruto.setValor(super.getValorBruto());
			dados.setValorBruto(dadoValorBruto);
		}

		if (super.getValorBrutoMoedaUtilizada() != null) {
			DadoCSIBigDecimal dadoValorBrutoMoedaUtilizada = new DadoCSIBigDecimal();
			dadoValorBrutoMoedaUtilizada.setValor(super.getValorBrutoMoedaUtilizada());
			dados.setValorBrutoMoedaUtilizada(dadoValorBrutoMoedaUtilizada);
		}

		DadoInt dadoPlanoUtilizado = new DadoInt();
		dadoPlanoUtilizado.setValor(super.getPlanoUtilizado());
		dados.setPlanoUtilizado(dadoPlanoUtilizado);

		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(super.getCodigo());
		dados.setCodigo(dadoCodigo);

		if (super.getMoedaUtilizada() != null) {
			DadoMoedaTransacao dadoMoedaUtilizada = new DadoMoedaTransacao();
			dadoMoedaUtilizada.setMoeda(super.getMoedaUtilizada());
			dados.setMoedaUtilizada(dadoMoedaUtilizada);
		}

		if (super.getStatus() != null) {
			DadoConstante dadoStatus = new DadoConstante();
			dadoStatus.setValor(super.getStatus());
			dados.setStatus(dadoStatus);
		}

		// Only integer keys are carried over; any other Chave kind leaves the associated form
		// unset.
		if (super.getFormaRecebimentoAssociada() instanceof ChaveInteira) {
			DadoChaveInteira dadoFormaRecebimentoAssociada = new DadoChaveInteira();
			dadoFormaRecebimentoAssociada.setValor((ChaveInteira) super.getFormaRecebimentoAssociada());
			dados.setFormaRecebimentoAssociada(dadoFormaRecebimentoAssociada);
		}
				
		if (super.getIdFormaImpressora() != null) {
			DadoString dadoIdForma = new DadoString();
			dadoIdForma.setValor(super.getIdFormaImpressora());
			dados.setIdForma(dadoIdForma);
		}
		
		DadoInt dadoTipoForma = new DadoInt();
		dadoTipoForma.setValor(super.getTipoForma());
		dados.setTipoForma(dadoTipoForma);

		// Each concrete receipt type converts itself through its own getDado, and the result is
		// cast to the matching transfer type. A null nested receipt, or a type outside these six,
		// leaves the nested data unset.
		if (this.getRecebimento() instanceof RecebimentoGenerico) {
			DadoRecebimentoGenerico dadoRecebimento =
				(DadoRecebimentoGenerico) this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		} else if (this.getRecebimento()instanceof RecebimentoCheque) {
			DadoRecebimentoCheque dadoRecebimento =
				(DadoRecebimentoCheque) this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		} else if (this.getRecebimento() instanceof RecebimentoDinheiro) {
			DadoRecebimentoDinheiro dadoRecebimento =
				(DadoRecebimentoDinheiro) this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		} else if (this.getRecebimento() instanceof RecebimentoTEFCreditoMagnetico) {
			DadoRecebimentoTEFCreditoMagnetico dadoRecebimento =
				(DadoRecebimentoTEFCreditoMagnetico) this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		} else if (this.getRecebimento() instanceof RecebimentoTEFDebitoMagnetico) {
			DadoRecebimentoTEFDebitoMagnetico dadoRecebimento =
				(DadoRecebimentoTEFDebitoMagnetico) this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		} else if (this.getRecebimento() instanceof RecebimentoTEFFinanciamento) {
			DadoRecebimentoTEFFinanciamento dadoRecebimento =
				(DadoRecebimentoTEFFinanciamento) this.getRecebimento().getDado();
			dados.setRecebimento(dadoRecebimento);
		}		

		return dados;
	}

	public DadosRecebimento getRecebimento() {
		// A negative state means the persistent contents are not loaded yet, so reading the field
		// before the fetch could see a stale null.
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return recebimento;
	}

	public CSIBigDecimal getValorCompra(){
		return (super.getValorBruto());
	}
		
	public CSIBigDecimal getValorLiquido() {
		// Net value is gross plus charge minus discount: 100 + 5 − 10 gives 95.
		return ((super.getValorBruto()).add(super.getEncargo())).subtract(super.getDesconto());
	}

	public CSIBigDecimal getValorRecebimento(){
		// Gross minus discount, with no charge: 100 − 10 gives 90.
		return (super.getValorBruto().subtract(super.getDesconto()));
	}
	
	public CSIBigDecimal getValorTotalEncargo(){
		return (super.getEncargo());
	}
	
	public static void main(String[] args) {
	}



	public void setRecebimento(DadosRecebimento novoValor)
		throws ExcecaoDadosRecebimentoInvalido {
		// Loads the current contents before writing, so the assignment is not lost to a later
		// fetch.
		if (super.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (novoValor == null) {
			throw (
				new ExcecaoDadosRecebimentoInvalido("DADOS_RECEB_INVALIDO")
				);
		}
		// Bit 2 of the state marks the object as stored, so the store is told it changed and
		// writes the new nested receipt back.
		if ((super.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		recebimento = novoValor;
	}

	public RecebimentoAVista() {
	}

	/**
	 * Reads this class's slot first, then lets the superclass fill the inherited fields from the
	 * same GenericObject.
	 */
	public void initializeContents(GenericObject object) {
		recebimento =
			(DadosRecebimento) object.getClassField(
				1,
				myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		// Local copy of the static descriptor used for the slot write.
		ClassInfo myOdiClassInfoInstance = com.fensaro.info.recebimentos.RecebimentoAVista.myOdiClassInfoInstance;
		// Writes to slot 1, the same slot initializeContents reads, so the two stay in step.
		object.setClassField(1, recebimento, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Drops the nested reference along with the inherited fields, leaving the object empty until
	 * the next fetch.
	 */
	public void clearContents() {
		recebimento = null;
		super.clearContents();
	}

	/**
	 * Used by RecebimentoAVistaClassInfo.create to build an empty shell that the store then fills
	 * through initializeContents.
	 */
	public RecebimentoAVista(ClassInfo info) {
		super(info);
	}

}
