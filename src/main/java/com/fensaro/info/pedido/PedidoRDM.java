/*
 * Defines a persistent order subclass that adds a coupon number and a sale transaction key to
 * PedidoVendaComAutorizacao. Its accessors go through ObjectStore before touching a field. Reads
 * call fetch when ODIObjectState is negative. Writes call dirty when the bit with value 2 is set.
 * initializeContents, flushContents and clearContents handle only these two fields, by position in
 * PedidoRDMClassInfo's list, and then hand the remaining fields to the superclass chain. getDados
 * copies this order and its inherited fields into a DadosPedidoRDM transfer object built from Dado
 * wrapper types.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosInformacoesCreditoCliente;
import com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class PedidoRDM extends PedidoVendaComAutorizacao {

	public PedidoRDM() {
		super();
	}

	/**
	 * Coupon number, stored as field 1 of PedidoRDMClassInfo and reset to 0 by clearContents.
	 */
	private int numeroCupom;

	/**
	 * Calls fetch first when ODIObjectState is negative, so the field is loaded before it is read.
	 * The result may be null, and getDados then leaves the sale key out.
	 */
	public ChaveTransacao getChaveTransacaoVenda() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.chaveTransacaoVenda;
	}

	/**
	 * Builds a new DadosPedidoRDM on every call. Primitive values are always wrapped and set:
	 * coupon, order number, partial delivery, several-sellers flag, discount type and sale type.
	 * Each object-valued field is set only when its getter returns non-null, so its DadosPedidoRDM
	 * setter is skipped and that part stays unset.
	 */
	public DadosGerais getDados() {
		DadosPedidoRDM dados = new DadosPedidoRDM();

		// After clearContents the coupon is 0, so a cleared order still exports a coupon wrapper
		// holding 0.
		DadoInt dadoNumeroCupom = new DadoInt();
		dadoNumeroCupom.setValor(this.getNumeroCupom());
		dados.setNumeroCupom(dadoNumeroCupom);

		if (this.getChaveTransacaoVenda() != null) {

			DadoChaveTransacao dadoChaveTransacaoVenda = new DadoChaveTransacao();
			dadoChaveTransacaoVenda.setValor(this.getChaveTransacaoVenda());
			dados.setChaveTransacaoVenda(dadoChaveTransacaoVenda);
		}
		DadoLong dadoNumeroPedido = new DadoLong();
		dadoNumeroPedido.setValor(getNumeroPedido());
		dados.setNumeroPedido(dadoNumeroPedido);

		// Status, component number, store code, date and the other references follow one rule. A
		// null getter means no wrapper at all, rather than a wrapper holding null.
		if (getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if (getNumeroComponente() != null) {
			DadoString dadoNumeroComponente = new DadoString();
			dadoNumeroComponente.setValor(getNumeroComponente());
			dados.setNumeroComponente(dadoNumeroComponente);
		}

		if (getCodigoLoja() != null){
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		
		if (getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}
		
		if (getOperador() != null) {
			DadoChaveString dadoOperador = new DadoChaveString();
			dadoOperador.setValor(getOperador());
			dados.setOperador(dadoOperador);
		}
		
		if (getNomeOperador() != null) {
			DadoString dadoNomeOperador = new DadoString();
			dadoNomeOperador.setValor(getNomeOperador());
			dados.setNomeOperador(dadoNomeOperador);
		}
		
		if (getMotivo() != null) {
			DadoMotivoCancelamentoTransacao dadoMotivo = new DadoMotivoCancelamentoTransacao();
			dadoMotivo.setValor(getMotivo());
			dados.setMotivo(dadoMotivo);
		}
		
		// Booleans come straight from the getter and are always exported, false included.
		DadoBoolean dadoEntregaParcial = new DadoBoolean();
		dadoEntregaParcial.setValor(getEntregaParcial());
		dados.setEntregaParcial(dadoEntregaParcial);
		
		if (getDataLiberacaoCredito() != null) {
			DadoData dadoDataLiberacaoCredito = new DadoData();
			dadoDataLiberacaoCredito.setValor(getDataLiberacaoCredito());
			dados.setDataLiberacaoCredito(dadoDataLiberacaoCredito);	
		}
		
		if (getDataLiberacaoCheque() != null) {
			DadoData dadoDataLiberacaoCheque = new DadoData();
			dadoDataLiberacaoCheque.setValor(getDataLiberacaoCheque());
			dados.setDataLiberacaoCheque(dadoDataLiberacaoCheque);	
		}
		
		if (getNomeCliente() != null) {
			DadoString dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(getNomeCliente());
			dados.setNomeCliente(dadoNomeCliente);
		}
		
		DadoBoolean dadoPermiteVendedoreDiversos = new DadoBoolean();
		dadoPermiteVendedoreDiversos.setValor(getPermiteVendedoreDiversos());
		dados.setPermiteVendedoreDiversos(dadoPermiteVendedoreDiversos);
		
		// Items are not wrapped here: the result of the item collection's own getDado is passed on
		// as is.
		if (getItensProduto() != null) {
			dados.setItensProduto(getItensProduto().getDado());
		}
		
		if (this.getClientePedido() != null) {
			DadoClienteTransacao dadoClientePedido = new DadoClienteTransacao();
			dadoClientePedido.setValor(getClientePedido());
			dados.setClientePedido(dadoClientePedido);
		}	
		
		// A CodigoInterno is copied field by field rather than wrapped. possuiDigito is false only
		// when the type equals the string NENHUM; any other type gives true. Because equals is
		// called on getTipo's result, that result must be non-null. The same steps repeat for the
		// credit and cheque liberators below.
		if (getUsuarioUltimaAlteracao() != null){
			DadoCodigoInterno dadoUsuarioUltimaAlteracao = new DadoCodigoInterno();
			dadoUsuarioUltimaAlteracao.setCodigo(getUsuarioUltimaAlteracao().getCodigo());
			dadoUsuarioUltimaAlteracao.setDigitoVerificador(getUsuarioUltimaAlteracao().getDigitoVerificador());
			dadoUsuarioUltimaAlteracao.setPossuiDigito(!getUsuarioUltimaAlteracao().getTipo().equals("NENHUM"));
			dadoUsuarioUltimaAlteracao.setAltera(true);
			dados.setUsuarioUltimaAlteracao(dadoUsuarioUltimaAlteracao);
		}	
		
		if (getLiberadorCredito() != null) {
			DadoCodigoInterno dadoLiberadorCredito = new DadoCodigoInterno();
			dadoLiberadorCredito.setCodigo(getLiberadorCredito().getCodigo());
			dadoLiberadorCredito.setDigitoVerificador(getLiberadorCredito().getDigitoVerificador());
			dadoLiberadorCredito.setPossuiDigito(!getLiberadorCredito().getTipo().equals("NENHUM"));
			dadoLiberadorCredito.setAltera(true);
			dados.setLiberadorCredito(dadoLiberadorCredito);
		}
		
		if (getLiberadorCheque() != null) {
			DadoCodigoInterno dadoLiberadorCheque = new DadoCodigoInterno();
			dadoLiberadorCheque.setCodigo(getLiberadorCheque().getCodigo());
			dadoLiberadorCheque.setDigitoVerificador(getLiberadorCheque().getDigitoVerificador());
			dadoLiberadorCheque.setPossuiDigito(!getLiberadorCheque().getTipo().equals("NENHUM"));
			dadoLiberadorCheque.setAltera(true);
			dados.setLiberadorCheque(dadoLiberadorCheque);
		}
		
		// Each element of the enumeration must be a PagamentoPedido, or the cast throws
		// ClassCastException. Each one is converted with getDado and kept in enumeration order. An
		// empty set still yields an empty vector that is set on dados.
		if (getPagamentos() != null) {
			DadoVetor dadoVetorPagamentos = new DadoVetor();		
			Vector vectorPagamentos = new Vector();
			PagamentoPedido pagamentoPedido = null;
			DadoOpcaoVetorPagamentoPedido dadoOpcaoVetorPagamentos = null;
			Enumeration enumerationPagamentos = getConjuntoPagamentos().elementos();
			while(enumerationPagamentos.hasMoreElements()){
				// A new wrapper is made on each pass. Reusing one would leave every vector slot
				// pointing at the same object, which would hold only the last payment.
				dadoOpcaoVetorPagamentos =  new DadoOpcaoVetorPagamentoPedido();
				pagamentoPedido = (PagamentoPedido) enumerationPagamentos.nextElement();
				dadoOpcaoVetorPagamentos.setValor(pagamentoPedido.getDado());
				vectorPagamentos.add(dadoOpcaoVetorPagamentos);
			}
			dadoVetorPagamentos.setValor(vectorPagamentos);
			dados.setPagamentos(dadoVetorPagamentos);
		}		
		
		// The discount type is always exported, but the amount below is exported only when it is
		// non-null. An order can therefore carry a type with no amount.
		DadoInt dadoTipoDesconto = new DadoInt();
		dadoTipoDesconto.setValor(getTipoDesconto());
		dados.setTipoDesconto(dadoTipoDesconto);
		
		if (getDesconto()  != null) {
			DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
			dadoDesconto.setValor(getDesconto());
			dados.setDesconto(dadoDesconto);
		}		
		
		// The receivable's getDado result must be a DadoRecebimentoAPrazo, otherwise this cast
		// throws ClassCastException.
		if (getRecAPrazo() != null) {			
			dados.setRecAPrazo((DadoRecebimentoAPrazo) getRecAPrazo().getDado());		
		}
		
		// The sale type is exported as a byte, the same kind PedidoVendaClassInfo declares for
		// tipoVenda.
		DadoByte dadoTipoVenda = new DadoByte();
		dadoTipoVenda.setValor(getTipoVendaByte());
		dados.setTipoVenda(dadoTipoVenda);

		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (getDataUltimaAlteracao() != null){
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}	
		
		if(getDataUltimaAlteracaoPedido() != null){
			DadoData dadoDataUltimaAlteracaoPedido = new DadoData();
			dadoDataUltimaAlteracaoPedido.setValor(getDataUltimaAlteracaoPedido());
			dados.setDataUltimaAlteracaoPedido(dadoDataUltimaAlteracaoPedido);
		}
		if (getInformacoesCreditoCliente() != null) {
			DadosInformacoesCreditoCliente dadosInformacoesCreditoCliente = new DadosInformacoesCreditoCliente();
			DadoCodigoPessoa dadoCodigoPessoa = new DadoCodigoPessoa();
			dadoCodigoPessoa.setValor(getInformacoesCreditoCliente()
					.getCpfCgc());
			dadosInformacoesCreditoCliente.setCpfCgc(dadoCodigoPessoa);
			DadoCSIBigDecimal dadoCreditoHaver = new DadoCSIBigDecimal();
			dadoCreditoHaver.setValor(getInformacoesCreditoCliente()
					.getCreditoHaver());
			dadosInformacoesCreditoCliente.setCreditoHaver(dadoCreditoHaver);
			DadoCSIBigDecimal dadoCreditoJuros = new DadoCSIBigDecimal();
			dadoCreditoJuros.setValor(getInformacoesCreditoCliente()
					.getCreditoJuros());
			dadosInformacoesCreditoCliente.setCreditoJuros(dadoCreditoJuros);
			DadoCSIBigDecimal dadoLimiteCredito = new DadoCSIBigDecimal();
			dadoLimiteCredito.setValor(getInformacoesCreditoCliente()
					.getLimiteCredito());
			dadosInformacoesCreditoCliente.setLimiteCredito(dadoLimiteCredito);
			DadoCSIBigDecimal dadoSaldoDisponivel = new DadoCSIBigDecimal();
			dadoSaldoDisponivel.setValor(getInformacoesCreditoCliente()
					.getSaldoDisponivel());
			dadosInformacoesCreditoCliente
					.setSaldoDisponivel(dadoSaldoDisponivel);
			DadoString dadoString = new DadoString();
			dadoString.setValor(getInformacoesCreditoCliente()
					.getStatusConta());
			dadosInformacoesCreditoCliente.setStatusConta(dadoString);
			DadoBoolean dadoBoolean = new DadoBoolean();
			dadoBoolean
					.setValor(getInformacoesCreditoCliente()
							.isHabilitadoCompraFinanciada());
			dadosInformacoesCreditoCliente
					.setHabilitadoCompraFinanciada(dadoBoolean);
		}
		
		// Returned as the DadosGerais base type, so callers cast back to DadosPedidoRDM to reach
		// the order-specific values.
		return dados;
	}

	

	/**
	 * Same fetch-before-read rule as getChaveTransacaoVenda; a never-set coupon reads as 0.
	 */
	public int getNumeroCupom() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.numeroCupom;
	}

	/**
	 * Marks the object dirty before assigning, when the state bit with value 2 is set, so
	 * ObjectStore sees the change. Unlike the getter, this setter does no fetch.
	 */
	public void setChaveTransacaoVenda(ChaveTransacao newChaveTransacaoVenda) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.chaveTransacaoVenda = newChaveTransacaoVenda;
	}

	public void setNumeroCupom(int newNumeroCupom) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroCupom = newNumeroCupom;
	}

	/**
	 * Loads this class's two fields by position. Index 1 is numeroCupom and index 2 is
	 * chaveTransacaoVenda, matching the order in PedidoRDMClassInfo, so the indices and that list
	 * must change together. The superclass then loads its own fields with its own ClassInfo.
	 */
	public void initializeContents(GenericObject gen) {
		ClassInfo cls = myOdiClassInfoInstance;
		this.numeroCupom = gen.getIntField(1, cls);
		this.chaveTransacaoVenda = (ChaveTransacao) gen.getClassField(2, cls);
		super.initializeContents(gen);
	}

	/**
	 * Mirrors initializeContents: it writes the same two positions with the same ClassInfo, then
	 * lets the superclass write its fields.
	 */
	public void flushContents(GenericObject gen) {
		ClassInfo cls = myOdiClassInfoInstance;
		gen.setIntField(1, this.numeroCupom, cls);
		gen.setClassField(2, this.chaveTransacaoVenda, cls);
		super.flushContents(gen);
	}

	/**
	 * Resets to Java defaults (0 and null) and continues up the chain, so every level of the
	 * hierarchy is cleared.
	 */
	public void clearContents() {
		numeroCupom = 0;
		chaveTransacaoVenda = null;
		super.clearContents();
	}

	/**
	 * used by the ClassInfo to create instances
	 */

	public PedidoRDM(ClassInfo cls) {
		super(cls);
	}

	/**
	 * Transaction key of the sale, stored as field 2 of PedidoRDMClassInfo; it is null until set
	 * or loaded.
	 */
	private ChaveTransacao chaveTransacaoVenda;
	private static final long serialVersionUID = 3603220058000685796L;

	/**
	 * Looked up by class name. Each class in the chain keeps its own instance, so the positions
	 * passed to GenericObject refer to that class's own field list, not the whole hierarchy.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.PedidoRDM");

}
