/*
 * Stores sixteen persistent reply values and inherits four more from DadoRetornoOperacaoTEF;
 * twelve are DadoString, two are DadoCupomCTF, one is DadoCSIBigDecimal and one is DadoInt. Each
 * getter calls ObjectStore.fetch before reading when ODIObjectState is negative. Each setter calls
 * ObjectStore.dirty before writing when bit 0x2 of that state is set. initializeContents,
 * flushContents and clearContents handle the sixteen fields by position and then pass the rest to
 * the superclass, so the positions here must stay in step with the Field array of
 * DadoRespostaCTFClassInfo.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoRespostaCTF extends DadoRetornoOperacaoTEF {

	/**
	 * Each field has a fixed 1-based position, from mensagemCTF at 1 to numeroParcelas at 16, used
	 * by initializeContents and flushContents and matching its place in the
	 * DadoRespostaCTFClassInfo Field array, so adding, removing or reordering a field means
	 * changing all three places together.
	 */
	private DadoString mensagemCTF;
	private DadoCupomCTF cupomCliente;
	private DadoCupomCTF cupomLoja;
	private DadoString nomeCliente;
	private DadoString codigoTransacao;
	private DadoString nomeTransacao;
	private DadoString modalidade;
	private DadoString codigoAprovacao;
	private DadoString nsuCTF;
	/**
	 * The instalment amount is held as a DadoString, while the total below is a DadoCSIBigDecimal,
	 * so the two values are not stored in the same type.
	 */
	private DadoString valorParcelas;
	private DadoCSIBigDecimal valorTotal;
	private DadoString taxaJuros;
	private DadoString nsuAutorizadora;
	private DadoString codigoPlano;
	private DadoString formaPagamento;
	private DadoInt numeroParcelas;
	
	/**
	 * Fixed so that Java serialization keeps treating instances as the same class after compatible
	 * changes.
	 */
	private static final long serialVersionUID = -7034418151923771892L;
	   
	/**
	 * This descriptor is looked up by the fully qualified class name and passed to getClassField
	 * and setClassField, so positions 1 to 16 resolve against this class's fields while the
	 * superclass resolves its own 1 to 4 with its own descriptor. The string must follow the class
	 * if it is renamed or moved.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoRespostaCTF");

	/**
	 * Leaves all sixteen fields null until a setter or initializeContents assigns them.
	 */
	public DadoRespostaCTF() {
		super();
	}

	/**
	 * A negative ODIObjectState makes ObjectStore.fetch run before the read, so the field is
	 * loaded from the store before it is returned. The result is the stored reference itself, not
	 * a copy, and may be null.
	 */
	public DadoString getCodigoAprovacao() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoAprovacao;
	}

	public DadoString getCodigoPlano() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoPlano;
	}

	public DadoString getCodigoTransacao() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoTransacao;
	}

	/**
	 * Same fetch-before-read pattern; cupomCliente and cupomLoja are the only DadoCupomCTF fields.
	 */
	public DadoCupomCTF getCupomCliente() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.cupomCliente;
	}

	public DadoCupomCTF getCupomLoja() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.cupomLoja;
	}

	public DadoString getFormaPagamento() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.formaPagamento;
	}

	public DadoString getMensagemCTF() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.mensagemCTF;
	}

	public DadoString getModalidade() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.modalidade;
	}

	public DadoString getNomeCliente() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nomeCliente;
	}

	public DadoString getNomeTransacao() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nomeTransacao;
	}

	public DadoString getNsuAutorizadora() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nsuAutorizadora;
	}

	public DadoString getNsuCTF() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nsuCTF;
	}

	/**
	 * numeroParcelas is the only DadoInt field and is returned as stored, with no range check on
	 * read.
	 */
	public DadoInt getNumeroParcelas() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.numeroParcelas;
	}

	public DadoString getTaxaJuros() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.taxaJuros;
	}

	public DadoString getValorParcelas() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.valorParcelas;
	}

	/**
	 * valorTotal is the only DadoCSIBigDecimal field; it is fetched first like the others and may
	 * be null.
	 */
	public DadoCSIBigDecimal getValorTotal() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.valorTotal;
	}

	/**
	 * When bit 0x2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment, so
	 * the store registers the change before the field moves. setAltera(true) runs after every
	 * assignment, even when novoValor is null or equals the current value.
	 */
	public void setCodigoAprovacao(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoAprovacao = novoValor;
		setAltera(true);
	}

	public void setCodigoPlano(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoPlano = novoValor;
		setAltera(true);
	}

	public void setCodigoTransacao(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoTransacao = novoValor;
		setAltera(true);
	}

	public void setCupomCliente(DadoCupomCTF novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cupomCliente = novoValor;
		setAltera(true);
	}

	public void setCupomLoja(DadoCupomCTF novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cupomLoja = novoValor;
		setAltera(true);
	}

	public void setFormaPagamento(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.formaPagamento = novoValor;
		setAltera(true);
	}

	public void setMensagemCTF(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mensagemCTF = novoValor;
		setAltera(true);
	}

	public void setModalidade(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.modalidade = novoValor;
		setAltera(true);
	}

	public void setNomeCliente(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeCliente = novoValor;
		setAltera(true);
	}

	public void setNomeTransacao(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeTransacao = novoValor;
		setAltera(true);
	}

	public void setNsuAutorizadora(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nsuAutorizadora = novoValor;
		setAltera(true);
	}

	public void setNsuCTF(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nsuCTF = novoValor;
		setAltera(true);
	}

	/**
	 * Follows the same dirty, assign and setAltera order as the other setters; zero or negative
	 * counts are stored as given because no check is made.
	 */
	public void setNumeroParcelas(DadoInt newNumeroParcelas) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroParcelas = newNumeroParcelas;
		setAltera(true);
	}

	public void setTaxaJuros(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.taxaJuros = novoValor;
		setAltera(true);
	}

	public void setValorParcelas(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorParcelas = novoValor;
		setAltera(true);
	}

	/**
	 * Nothing ties valorTotal to valorParcelas or numeroParcelas; each setter stores its value
	 * independently.
	 */
	public void setValorTotal(DadoCSIBigDecimal novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorTotal = novoValor;
		setAltera(true);
	}

	/**
	 * Field k of this class is read from position k and cast to its declared type; for example,
	 * position 11 becomes valorTotal as DadoCSIBigDecimal. A position or type that drifts from
	 * DadoRespostaCTFClassInfo ends in a ClassCastException, or in a value landing in the wrong
	 * field when the types happen to agree.
	 */
	public void initializeContents(GenericObject object) {
		this.mensagemCTF = (DadoString)object.getClassField(1, myOdiClassInfoInstance);
		this.cupomCliente = (DadoCupomCTF)object.getClassField(2, myOdiClassInfoInstance);
		this.cupomLoja = (DadoCupomCTF)object.getClassField(3, myOdiClassInfoInstance);
		this.nomeCliente = (DadoString)object.getClassField(4, myOdiClassInfoInstance);
		this.codigoTransacao = (DadoString)object.getClassField(5, myOdiClassInfoInstance);
		this.nomeTransacao = (DadoString)object.getClassField(6, myOdiClassInfoInstance);
		this.modalidade = (DadoString)object.getClassField(7, myOdiClassInfoInstance);
		this.codigoAprovacao = (DadoString)object.getClassField(8, myOdiClassInfoInstance);
		this.nsuCTF = (DadoString)object.getClassField(9, myOdiClassInfoInstance);
		this.valorParcelas = (DadoString)object.getClassField(10, myOdiClassInfoInstance);
		this.valorTotal = (DadoCSIBigDecimal)object.getClassField(11, myOdiClassInfoInstance);
		this.taxaJuros = (DadoString)object.getClassField(12, myOdiClassInfoInstance);
		this.nsuAutorizadora = (DadoString)object.getClassField(13, myOdiClassInfoInstance);
		this.codigoPlano = (DadoString)object.getClassField(14, myOdiClassInfoInstance);
		this.formaPagamento = (DadoString)object.getClassField(15, myOdiClassInfoInstance);
		this.numeroParcelas = (DadoInt)object.getClassField(16, myOdiClassInfoInstance);

		// The superclass reads its own four fields after these sixteen, using its own descriptor.
		super.initializeContents(object);
	}

	/**
	 * Mirrors initializeContents by writing each field back to the same position, 1 to 16, so the
	 * value written at a position is the one read there later; null fields are passed on as null.
	 */
	public void flushContents(GenericObject object) {
		object.setClassField(1, this.mensagemCTF, myOdiClassInfoInstance);
		object.setClassField(2, this.cupomCliente, myOdiClassInfoInstance);
		object.setClassField(3, this.cupomLoja, myOdiClassInfoInstance);
		object.setClassField(4, this.nomeCliente, myOdiClassInfoInstance);
		object.setClassField(5, this.codigoTransacao, myOdiClassInfoInstance);
		object.setClassField(6, this.nomeTransacao, myOdiClassInfoInstance);
		object.setClassField(7, this.modalidade, myOdiClassInfoInstance);
		object.setClassField(8, this.codigoAprovacao, myOdiClassInfoInstance);
		object.setClassField(9, this.nsuCTF, myOdiClassInfoInstance);
		object.setClassField(10, this.valorParcelas, myOdiClassInfoInstance);
		object.setClassField(11, this.valorTotal, myOdiClassInfoInstance);
		object.setClassField(12, this.taxaJuros, myOdiClassInfoInstance);
		object.setClassField(13, this.nsuAutorizadora, myOdiClassInfoInstance);
		object.setClassField(14, this.codigoPlano, myOdiClassInfoInstance);
		object.setClassField(15, this.formaPagamento, myOdiClassInfoInstance);
		object.setClassField(16, this.numeroParcelas, myOdiClassInfoInstance);

		// Subclass fields are written before the superclass ones, in the same order
		// initializeContents reads them.
		super.flushContents(object);
	}

	/**
	 * Nulls all sixteen references and then lets the superclass null its four; afterwards, any
	 * field read that skips the fetch check sees null.
	 */
	public void clearContents() {
		this.mensagemCTF = null;
		this.cupomCliente = null;
		this.cupomLoja = null;
		this.nomeCliente = null;
		this.codigoTransacao = null;
		this.nomeTransacao = null;
		this.modalidade = null;
		this.codigoAprovacao = null;
		this.nsuCTF = null;
		this.valorParcelas = null;
		this.valorTotal = null;
		this.taxaJuros = null;
		this.nsuAutorizadora = null;
		this.codigoPlano = null;
		this.formaPagamento = null;
		this.numeroParcelas = null;

		super.clearContents();
	}

	/**
	 * DadoRespostaCTFClassInfo.create uses this constructor; it passes the descriptor straight to
	 * the superclass and assigns no field here.
	 */
	public DadoRespostaCTF(ClassInfo classDescriptor) {
		super(classDescriptor);
	}
}
