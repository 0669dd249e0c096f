/*
 * Extends CampanhaPedidoListaCasamento with fifteen more campaign fields and three attribute
 * arrays, all stored through the com.odi ObjectStore. Each getter calls ObjectStore.fetch first
 * when ODIObjectState is negative. Each setter calls ObjectStore.dirty first when the bit of value
 * 2 in that state is set. initializeContents, flushContents and clearContents move all eighteen
 * fields to and from a GenericObject by position, 1 to 18, and then call the superclass. The
 * companion ClassInfo class declares the fields in that same order.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe contem as informações de campanha no caso de um pedido de lista.
 */
public class CampanhaPedidoListaCasamentoExtensivel extends CampanhaPedidoListaCasamento {

	/** ID Serializacao */
	private static final long serialVersionUID = 319593481452644561L;

	// arrays
	private java.lang.Object atributosObject[]; //												1
	/**
	 * The trailing numbers on these array fields are the positions initializeContents and
	 * flushContents use for them, so they must stay in step if fields are added or reordered.
	 */
	private long atributosLong[]; //  													    2
	private boolean atributosBoolean[]; //												    3

	// extensiblelist
	private DadoData dataInicioValidade;
	/**
	 * Together with dataInicioValidade above, these fields take positions 4 through 18 in
	 * declaration order, from dataInicioValidade at 4 to codigoMAC at 18.
	 */
	private DadoData dataFimValidade;
	private DadoCSIBigDecimal percentualDesconto;
	private DadoLong quantidadeMinProdutos;
	private DadoLong quantidadeMaxProdutos;
	private DadoInt requisitoParticipacao;
	private DadoCSIBigDecimal valorMinCompra;
	private DadoString tipoDesconto;
	private DadoCSIBigDecimal valorDesconto;
	private DadoInt tipoAcionamento;
	private DadoLong quantidadeMaxPremios;
	private DadoInt criterio;
	private DadoString pagaCartaoPernambucanas;
	private DadoString clienteCartaoPernambucanas;
	private DadoString codigoMAC;
	
	/**
	 * Cria um objeto. Construtor.
	 *
	 * @param idPedidoV2 <code>DadoLong</code> o id do pedido
	 * @param codigoCampanhaV2 <code>DadoLong</code> o codigo da campanha
	 * @param tipoCampanhaV2 <code>DadoLong</code> o tipo da campanha
	 */
	public CampanhaPedidoListaCasamentoExtensivel(DadoLong idPedidoV2, DadoLong codigoCampanhaV2,
			DadoLong tipoCampanhaV2) {
		// Only the three superclass keys are set here, so every extra campaign field starts out
		// null until a setter assigns it.
		super(idPedidoV2, codigoCampanhaV2, tipoCampanhaV2);
		inicializaArrays();
	}
	
	/**
	 * Cria um objeto. Construtor.
	 *
	 * @param idPedidoV2 {@link DadoLong} o id do pedido
	 * @param codigoCampanhaV2 {@link DadoLong} o codigo da campanha
	 * @param tipoCampanhaV2 {@link DadoLong} o tipo da campanha
	 * @param dataInicioValidadeV2 {@link DadoData} a validade inicial
	 * @param dataFimValidadeV2 {@link DadoData} a validade final
	 * @param percentualDescontoV2 {@link DadoCSIBigDecimal} o percentual de desconto
	 * @param quantidadeMinProdutosV2 {@link DadoLong} a quantidade minima de produtos
	 * @param quantidadeMaxProdutosV2 {@link DadoLong} a quantidade maxima de produtos
	 * @param requisitoParticipacaoV2 {@link DadoInt} o requisito de participacao
	 * @param valorMinCompraV2 {@link DadoCSIBigDecimal} o valor minimo de compra
	 * @param tipoDescontoV2 {@link DadoString} o tipo de desconto
	 * @param valorDescontoV2 {@link DadoCSIBigDecimal} o valor do desconto
	 * @param tipoAcionamentoV2 {@link DadoInt} o tipo de acionamento
	 * @param quantidadeMaxPremiosV2 {@link DadoLong} a quantidade maxima de premios 
	 * @param criterioV2 {@link DadoInt} o criterio 
	 * @param pagaCartaoPernambucanasV2 {@link DadoString} paga cartao pernambucanas
	 * @param clienteCartaoPernambucanasV2 {@link DadoString} cliente cartao pernambucanas
	 * @param dadoStringV2 {@link DadoString} codigo mac
	 */
	public CampanhaPedidoListaCasamentoExtensivel(DadoLong idPedidoV2, DadoLong codigoCampanhaV2,
			DadoLong tipoCampanhaV2, DadoData dataInicioValidadeV2, DadoData dataFimValidadeV2, 
			DadoCSIBigDecimal percentualDescontoV2, DadoLong quantidadeMinProdutosV2, 
			DadoLong quantidadeMaxProdutosV2, DadoInt requisitoParticipacaoV2, 
			DadoCSIBigDecimal valorMinCompraV2, DadoString tipoDescontoV2, 
			DadoCSIBigDecimal valorDescontoV2, DadoInt tipoAcionamentoV2, 
			DadoLong quantidadeMaxPremiosV2, DadoInt criterioV2, 
			DadoString pagaCartaoPernambucanasV2, DadoString clienteCartaoPernambucanasV2, 
			DadoString dadoStringV2) {
	// Stores each argument reference as given, with no null checks or copies, and keeps the
	// parameter order. Note that the last parameter, dadoStringV2, becomes codigoMAC.
	super(idPedidoV2, codigoCampanhaV2, tipoCampanhaV2);
		this.dataInicioValidade = dataInicioValidadeV2;
		this.dataFimValidade = dataFimValidadeV2;
		this.percentualDesconto = percentualDescontoV2;
		this.quantidadeMinProdutos = quantidadeMinProdutosV2;
		this.quantidadeMaxProdutos = quantidadeMaxProdutosV2;
		this.requisitoParticipacao = requisitoParticipacaoV2;
		this.valorMinCompra = valorMinCompraV2;
		this.tipoDesconto = tipoDescontoV2;
		this.valorDesconto = valorDescontoV2;
		this.tipoAcionamento = tipoAcionamentoV2;
		this.quantidadeMaxPremios = quantidadeMaxPremiosV2;
		this.criterio = criterioV2;
		this.pagaCartaoPernambucanas = pagaCartaoPernambucanasV2;
		this.clienteCartaoPernambucanas = clienteCartaoPernambucanasV2;
		this.codigoMAC = dadoStringV2;
		inicializaArrays();
	}
	
	private void inicializaArrays() {
	}

	public DadoData getDataInicioValidade() {
		// Reads go through this guard so the field's contents are loaded by ObjectStore.fetch
		// before the value is returned. Skipping it could return a field that is still null.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataInicioValidade;
	}

	public void setDataInicioValidade(DadoData valor) {
		// The object is marked with ObjectStore.dirty before the assignment, even when the new
		// value equals the old one or is null, so the change is written on the next flush.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		dataInicioValidade = valor;
	}

	public DadoData getDataFimValidade() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataFimValidade;
	}

	public void setDataFimValidade(DadoData valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		dataFimValidade = valor;
	}

	public DadoCSIBigDecimal getPercentualDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return percentualDesconto;
	}

	public void setPercentualDesconto(DadoCSIBigDecimal valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		percentualDesconto = valor;
	}

	public DadoLong getQuantidadeMinProdutos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return quantidadeMinProdutos;
	}

	public void setQuantidadeMinProdutos(DadoLong valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		quantidadeMinProdutos = valor;
	}

	public DadoLong getQuantidadeMaxProdutos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return quantidadeMaxProdutos;
	}

	public void setQuantidadeMaxProdutos(DadoLong valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		quantidadeMaxProdutos = valor;
	}

	public DadoInt getRequisitoParticipacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return requisitoParticipacao;
	}

	public void setRequisitoParticipacao(DadoInt valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		requisitoParticipacao = valor;
	}

	public DadoCSIBigDecimal getValorMinCompra() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorMinCompra;
	}

	public void setValorMinCompra(DadoCSIBigDecimal valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorMinCompra = valor;
	}

	public DadoString getTipoDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoDesconto;
	}

	public void setTipoDesconto(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoDesconto = valor;
	}

	public DadoCSIBigDecimal getValorDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorDesconto;
	}

	public void setValorDesconto(DadoCSIBigDecimal valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorDesconto = valor;
	}

	public DadoInt getTipoAcionamento() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoAcionamento;
	}

	public void setTipoAcionamento(DadoInt valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoAcionamento = valor;
	}

	public DadoLong getQuantidadeMaxPremios() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return quantidadeMaxPremios;
	}

	public void setQuantidadeMaxPremios(DadoLong valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		quantidadeMaxPremios = valor;
	}

	public DadoInt getCriterio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return criterio;
	}

	public void setCriterio(DadoInt valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		criterio = valor;
	}

	public DadoString getPagaCartaoPernambucanas() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return pagaCartaoPernambucanas;
	}

	public void setPagaCartaoPernambucanas(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		pagaCartaoPernambucanas = valor;
	}

	public DadoString getClienteCartaoPernambucanas() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return clienteCartaoPernambucanas;
	}

	public void setClienteCartaoPernambucanas(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		clienteCartaoPernambucanas = valor;
	}

	/**
	 * @return {@link DadoString} codigo MAC
	 */
	public DadoString getCodigoMAC() {
		// Same fetch-before-read guard as the other getters, so codigoMAC is loaded before it is
		// returned.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoMAC;
	}

	/**
	 * @param valor {@link DadoString} codigo MAC
	 */
	public void setCodigoMAC(DadoString valor) {
		// Same dirty-before-write rule as the other setters. A null value is accepted and will be
		// flushed as null.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoMAC = valor;
	}

	public void initializeContents(GenericObject gobj) {
		// Each position passed to getArrayField and getClassField is one-based and must match the
		// entry order in the fields array of CampanhaPedidoListaCasamentoExtensivelClassInfo. For
		// example, position 4 reads dataInicioValidade, which is the fourth entry (array index 3).
		// A mismatch would make these casts fail or load the wrong field.
		ClassInfo ci = myOdiClassInfoInstance;
		atributosObject = (java.lang.Object[]) (gobj.getArrayField(1, ci));
		atributosLong = (long[]) (gobj.getArrayField(2, ci));
		atributosBoolean = (boolean[]) (gobj.getArrayField(3, ci));
		dataInicioValidade = (DadoData) gobj.getClassField(4, ci);
		dataFimValidade = (DadoData) gobj.getClassField(5, ci);
		percentualDesconto = (DadoCSIBigDecimal) gobj.getClassField(6, ci);
		quantidadeMinProdutos = (DadoLong) gobj.getClassField(7, ci);
		quantidadeMaxProdutos = (DadoLong) gobj.getClassField(8, ci);
		requisitoParticipacao = (DadoInt) gobj.getClassField(9, ci);
		valorMinCompra = (DadoCSIBigDecimal) gobj.getClassField(10, ci);
		tipoDesconto = (DadoString) gobj.getClassField(11, ci);
		valorDesconto = (DadoCSIBigDecimal) gobj.getClassField(12, ci);
		tipoAcionamento = (DadoInt) gobj.getClassField(13, ci);
		quantidadeMaxPremios = (DadoLong) gobj.getClassField(14, ci);
		criterio = (DadoInt) gobj.getClassField(15, ci);
		pagaCartaoPernambucanas = (DadoString) gobj.getClassField(16, ci);
		clienteCartaoPernambucanas = (DadoString) gobj.getClassField(17, ci);
		codigoMAC = (DadoString) gobj.getClassField(18, ci);
		// The superclass loads its own fields after this class has read positions 1 to 18.
		super.initializeContents(gobj);
	}

	public void flushContents(GenericObject gobj) {
		// Writes the same eighteen positions, in the same mapping initializeContents reads, so
		// that a flush followed by a reload gives back the same references.
		ClassInfo ci = myOdiClassInfoInstance;
		gobj.setArrayField(1, atributosObject, ci);
		gobj.setArrayField(2, atributosLong, ci);
		gobj.setArrayField(3, atributosBoolean, ci);
		gobj.setClassField(4, dataInicioValidade, ci);
		gobj.setClassField(5, dataFimValidade, ci);
		gobj.setClassField(6, percentualDesconto, ci);
		gobj.setClassField(7, quantidadeMinProdutos, ci);
		gobj.setClassField(8, quantidadeMaxProdutos, ci);
		gobj.setClassField(9, requisitoParticipacao, ci);
		gobj.setClassField(10, valorMinCompra, ci);
		gobj.setClassField(11, tipoDesconto, ci);
		gobj.setClassField(12, valorDesconto, ci);
		gobj.setClassField(13, tipoAcionamento, ci);
		gobj.setClassField(14, quantidadeMaxPremios, ci);
		gobj.setClassField(15, criterio, ci);
		gobj.setClassField(16, pagaCartaoPernambucanas, ci);
		gobj.setClassField(17, clienteCartaoPernambucanas, ci);
		gobj.setClassField(18, codigoMAC, ci);
		// The superclass writes its own fields after this class has written its eighteen.
		super.flushContents(gobj);
	}

	/**
	 * Drops every reference this class holds, including the three arrays, and then lets the
	 * superclass clear its own fields.
	 */
	public void clearContents() {
		atributosObject = null;
		atributosLong = null;
		atributosBoolean = null;
		dataInicioValidade = null;
		dataFimValidade = null;
		percentualDesconto = null;
		quantidadeMinProdutos = null;
		quantidadeMaxProdutos = null;
		requisitoParticipacao = null;
		valorMinCompra = null;
		tipoDesconto = null;
		valorDesconto = null;
		tipoAcionamento = null;
		quantidadeMaxPremios = null;
		criterio = null;
		pagaCartaoPernambucanas = null;
		clienteCartaoPernambucanas = null;
		codigoMAC = null;
		super.clearContents();
	}

	/**
	 * Looked up once, when the class is loaded, by this class's fully qualified name.
	 * initializeContents and flushContents pass it to every field access.
	 */
	static ClassInfo myOdiClassInfoInstance =
			ClassInfo.get("com.fensaro.info.listaCasamento.CampanhaPedidoListaCasamentoExtensivel");

	/**
	 * Cria um objeto. Construtor.
	 *
	 * @param aClassInfo {@link ClassInfo}
	 */
	public CampanhaPedidoListaCasamentoExtensivel(ClassInfo aClassInfo) {
		// Calls only the superclass, so all eighteen fields stay null until initializeContents
		// fills them from a GenericObject.
		super(aClassInfo);
	}

}
