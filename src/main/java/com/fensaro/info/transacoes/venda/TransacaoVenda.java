/*
 * Models a persistent sales transaction that keeps its events (registered items, payments,
 * cancellations, receipts and others) and its cancelled items in keyed sets, along with cupom
 * type, change, customer and total data. Each accessor first calls ObjectStore.fetch when
 * ODIObjectState is negative, and each setter calls ObjectStore.dirty when bit 2 is set, so fields
 * are loaded before reads and changes are recorded before writes. getDados copies this state into
 * a DadosTransacaoVenda built by the overridable criaDados, while the calculation methods walk the
 * event set to total sales and payments. initializeContents, flushContents and clearContents move
 * the fields to and from the store's GenericObject by fixed index.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.ParametrosAcatamentoCheques;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Cria uma transação de venda de produtos/serviços.
 * O construtor desta classe tem o objetivo de criar uma 
 * transação com o tipo de transação preenchido em TransacaoVenda.
 */
public class TransacaoVenda 
	extends TransacaoComOperador
	implements IntTransacaoItensPagamento {
		
	/**
	 * The four accepted values for tipoCupom; setTipoCupom rejects any other string with
	 * TIPO_CUPOM_INVALIDO as the exception code.
	 */
	public static final String CUPOM_FISCAL = "fiscal";
	public static final String CUPOM_FISCAL_NAO_FISCAL =
		"fiscal e não-fiscal";
	public static final String CUPOM_NAO_FISCAL = "não-fiscal";
	public static final String CUPOM_ELETRONICO = "eletronico";
	/**
	 * Message code passed to ExcecaoTipoInvalido when setTipoCupom receives a value outside the
	 * four cupom constants.
	 */
	public static final String TIPO_CUPOM_INVALIDO = "TRVE19";

	/**
	 * TODO - estudar melhor se atributo necessario
	 */
	private Hora horaFinal;
	/**
	 * Change given on the sale; getDados emits it only when non-null. Direct access to this public
	 * field skips the fetch and dirty checks that getTroco and setTroco perform.
	 */
	public Troco troco;
	/**
	 * Receipt number; as a primitive it starts at 0, and getDados always emits it, unlike the
	 * nullable fields.
	 */
	private int numeroCupom;
	
	/**
	 * possiveis valores: "fiscal", "fiscal e n&atilde;o-fiscal", "n&atilde;o-fiscal",
	 * "eletronico"
	 */
	private String tipoCupom;
	/**
	 * Cancelled items keyed by integer item code; buscaItemCancelado and consultaItemCancelado
	 * wrap the code in a ChaveInteira.
	 */
	private ConjuntoItemCancelado itensCancelados;
	/**
	 * All events of the sale keyed by string; lookups, the totals and getDados all walk this set.
	 */
	private ConjuntoEventoTransacao eventos;
	
	/**
	 * Cliente vinculado à transação
	 */
	 private ClienteTransacao clienteTransacao;

	/**
	 * Valor total do Cupom (valor total da soma das vendas)
	 */	
	private CSIBigDecimal valorTotalCupom;

/**
 * Fixed stream version id, so serialized instances stay readable while the class shape is
 * unchanged.
 */
static final long serialVersionUID = 9111872179244286164L;

/**
 * Used by subclasses; unlike the public constructor it leaves itensCancelados and eventos null,
 * which is why getDados tests both for null.
 */
protected TransacaoVenda() { 
	super();
	tipoCupom = TransacaoVenda.CUPOM_FISCAL ;		
	// Same type code as the public constructor, so both creation paths report the same
	// getTipoTransacao value.
	tipoTransacao = 9;
}

/**
 * Contrutor para tipo de uma transação de venda.
 * 
 * @throws ExcecaoStringInvalido
 * @throws ExcecaoDataInvalida
 */
public TransacaoVenda(
	int numero,
	String pdv,
	Data data,
	Chave operador,
	String loja)
	throws ExcecaoStringInvalido, ExcecaoDataInvalida {

	// The superclass stores number, PDV, date, operator key and store, and may throw the declared
	// string and date exceptions before any field here is set.
	super(numero, pdv, data, operador, loja);

	this.tipoCupom = TransacaoVenda.CUPOM_FISCAL ;		
	// Both sets start empty here, so inclusion, lookup and listing work on a new transaction
	// without further setup.
	itensCancelados = new ConjuntoItemCancelado();
	eventos = new ConjuntoEventoTransacao();
	tipoTransacao = 9;
	
}

/**
 * Wraps the key in a ChaveString; the set throws ExcecaoObjetoInexistente when no event has it.
 */
public EventoTransacao buscaEvento(String chave)
	throws ExcecaoObjetoInexistente {
  	// Fetching when ODIObjectState is negative loads the stored fields before eventos is read.
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return eventos.busca(new ChaveString(chave));
}

public ItemCancelado buscaItemCancelado(int codigoItem) 
	throws ExcecaoObjetoInexistente {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return (ItemCancelado) itensCancelados.busca(new ChaveInteira(codigoItem));
}

/**
 * Returns the product of the first ItemRegistrado event whose product key string equals chave;
 * other event types fail the cast and are skipped, and an empty set or no match throws
 * ExcecaoObjetoInexistente.
 */
public ProdutoTransacao buscaProdutoEmEventos(String chave) 
	throws ExcecaoObjetoInexistente{
		
	if (ODIObjectState<0) ObjectStore.fetch(this);
	
	Enumeration e = eventos.elementos();
	EventoTransacao evento = null;
	ItemRegistrado item = null;
	boolean achou = false;
	ProdutoTransacao produto = null;
	
	while ( e.hasMoreElements()) {
		evento = (EventoTransacao) e.nextElement();
		try { 
			item = (ItemRegistrado) evento;
			produto = item.getItem().getProduto();
			if (produto.getChaveString().equals(chave)) {
				achou = true;
				break;
			}
		}
		catch (ClassCastException cce) {
			// se ocorrer a ClassCastExeption é pq não é um item, 
			// vamos para o próximo...
		}
	}
	
	// achou is needed because produto still holds the last item inspected when the loop ends
	// without a match.
	if (achou) return produto;
	
	throw new ExcecaoObjetoInexistente();
}

/**
 * A second item with the same key makes the set throw ExcecaoObjetoJaExistente.
 */
public void cancelaItemVendido(ItemCancelado item)
	throws ExcecaoObjetoJaExistente {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	itensCancelados.inclui(item);
}

public boolean consultaEvento(String chave) {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return eventos.consulta(new ChaveString(chave));
}

public boolean consultaItemCancelado(int codigoItem) {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return itensCancelados.consulta(new ChaveInteira(codigoItem));
}

public void deletaEvento(String chave)
	throws ExcecaoObjetoInexistente {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	eventos.deleta(new ChaveString(chave));
}

public ConjuntoEventoTransacao getConjuntoEventoTransacoes() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return eventos;
}

/**
 * O objeto de dados que getDados preenche; as subclasses devolvem o seu.
 */
protected DadosTransacaoVenda criaDados() {
	// Returning a subtype here lets a subclass reuse all of getDados and still receive its own
	// data class.
	return new DadosTransacaoVenda();
}

/**
 * Retorna o DadosGerais da TransacaoVenda
 */
public DadosGerais getDados()
{
	// Each detail array is fetched from the store before its elements are read; these remember the
	// last fetched array so the fetch is not repeated for every index.
	String[] arrayBuscadoInfo = null;
	String[] arrayBuscadoDetalhe = null;
	
	// Type, number, processadoSP, origin and cupom number are always set; the other fields are
	// copied only when non-null, so absent values stay unset in the result.
	DadosTransacaoVenda dados = criaDados();
	
	// Tipo da Transacao
	DadoInt dadoTipoTransacao = new DadoInt();
	dadoTipoTransacao.setValor(this.getTipoTransacao());
	dados.setTipoTransacao(dadoTipoTransacao);

	// Numero da Transacao
 	DadoInt dadoNumeroTransacao = new DadoInt();
	dadoNumeroTransacao.setValor(this.getNumero());
	dados.setNumeroTransacao(dadoNumeroTransacao);

	if(this.getStatus() != null)
	{
	 	DadoString dadoStatus = new DadoString();
		dadoStatus.setValor(this.getStatus());
		dados.setStatus(dadoStatus);
	}

	if(this.getNumeroPDV() != null)
	{
	 	DadoString dadoNumeroPDV = new DadoString();
		dadoNumeroPDV.setValor(this.getNumeroPDV());
		dados.setNumeroPDV(dadoNumeroPDV);
	}

	if(this.getCodigoLoja() != null)
	{
	 	DadoString dadoCodigoLoja = new DadoString();
		dadoCodigoLoja.setValor(this.getCodigoLoja());
		dados.setCodigoLoja(dadoCodigoLoja);
	}

	if(this.getData() != null)
	{
		DadoData dadoData = new DadoData();
		dadoData.setValor(this.getData());
		dados.setData(dadoData);
	}
	
	if(this.getDataAbertura() != null)
	{
		DadoData dadoDataAbertura = new DadoData();
		dadoDataAbertura.setValor(this.getDataAbertura());
		dados.setDataAbertura(dadoDataAbertura);
	}
	
	CSIDebug.println("TransConsultaProduto::getDados - Campo:informeExcecao");
	// Each exception report becomes a DadoInformeExcecao with name, message code, complement, time
	// and, when present, its detail strings; null detail entries are skipped, so a detail array of
	// three with one null yields two elements.
	if(this.getInformeExcecao() != null)
	{
		DadoVetor dadoVetorInformeExcecao = new DadoVetor();
		Vector vectorInformeExcecao = new Vector();
		Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
		while(enumerationInformeExcecao.hasMoreElements())
		{
			InformeExcecao informeExcecao = 
				(InformeExcecao) enumerationInformeExcecao.nextElement();
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = 
				new DadoOpcaoVetorInformeExcecao();
			DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
			DadoString dadoNomeExcecao = new DadoString();
			dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
			dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
			DadoString dadoCodigoMensagem = new DadoString();
			dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
			dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
			DadoString dadoComplemento = new DadoString();
			dadoComplemento.setValor(informeExcecao.getComplemento());
			dadoInformeExcecao.setComplemento(dadoComplemento);
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(informeExcecao.getHora());
			dadoInformeExcecao.setHora(dadoHora);

			String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
			if(arrayInfoDetalhe != null)
			{
				CSIDebug.println("TransConsultaProduto::getDados - " + 
					"arrayInfoDetalhe.length = " + 
					arrayInfoDetalhe.length);
				DadoVetor infoDetalhes = new DadoVetor();
				Vector vetorDetalhes = new Vector();
				for(int i = 0; i < arrayInfoDetalhe.length; i++) 
				{
					if(arrayInfoDetalhe != arrayBuscadoInfo) {
						ObjectStore.fetch(arrayInfoDetalhe);
						arrayBuscadoInfo = arrayInfoDetalhe;
					}
					if(arrayInfoDetalhe[i] != null) 
					{
						DadoOpcaoVetorValorString elementoDetalhe = 
							new DadoOpcaoVetorValorString();
							// Second guard on the same array under a separate marker; after the
							// first index both markers hold the array and neither fetch runs
							// again.
							if(arrayInfoDetalhe != arrayBuscadoDetalhe) {
								ObjectStore.fetch(arrayInfoDetalhe);
								arrayBuscadoDetalhe = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
						vetorDetalhes.add(elementoDetalhe);
					}
				}
				infoDetalhes.setValor(vetorDetalhes);
				dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				CSIDebug.println("TransConsultaProduto::getDados - " + 
					"dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + 
					dadoInformeExcecao.getInformacoesDetalhe().getValor().size());

			}
			dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
			vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
		}
		dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
		dados.setInformeExcecao(dadoVetorInformeExcecao);
	}
	
	DadoBoolean dadoProcessadoSP = new DadoBoolean();
	dadoProcessadoSP.setValor(isProcessadoSP());
	dados.setProcessadoSP(dadoProcessadoSP);

	DadoBoolean dadoOrigemTransacao = new DadoBoolean();
	dadoOrigemTransacao.setValor(this.getOrigemTransacao());
	dados.setOrigemTransacao(dadoOrigemTransacao);
	
	if(this.getDataInicioValidade() != null)
	{
		DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor(this.getDataInicioValidade());
		dados.setDataInicioValidade(dadoDataInicioValidade);
	}
	
	if(this.getDataUltimaAlteracao() != null)
	{
		DadoData dadoDataUltimaAlteracao = new DadoData();
		dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
	}
	
	// Keys are exported only when they are ChaveString; a key of another Chave type, or null,
	// leaves the field unset.
	if(this.getUsuarioAutorizacao() instanceof ChaveString)
	{
		// Usuario autorizacao
		DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
		dadoUsuarioAutorizacao.setValor(
			(ChaveString) this.getUsuarioAutorizacao());
		dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		
	}
	
	if(this.getEventoAutorizacao() instanceof ChaveString)
	{
		// Evento Autorizacao
		DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
		dadoEventoAutorizacao.setValor(
			(ChaveString) this.getEventoAutorizacao());
		dados.setEventoAutorizacao(dadoEventoAutorizacao);
	}
	
	if(this.getChaveOperador() instanceof ChaveString)
	{
		// Operador
		DadoChaveString dadoChaveOperador = new DadoChaveString();
		dadoChaveOperador.setValor(
			(ChaveString) this.getChaveOperador());
		dados.setChaveOperador(dadoChaveOperador);
	}
	
	// Hora-Final
	if (this.getHoraFinal() != null) {
		DadoHora dadoHoraFinal = new DadoHora();
		dadoHoraFinal.setValor(this.getHoraFinal());
		dados.setHoraFinal(dadoHoraFinal);
	}

	// troco
	if (this.getTroco() != null) {		
		DadoTroco dadoTroco = new DadoTroco();		
		dadoTroco.setValor(this.getTroco());		
		dados.setTroco(dadoTroco);		
	}

	// Numero Cupom
	DadoInt dadoNumeroCupom = new DadoInt();
	dadoNumeroCupom.setValor(this.getNumeroCupom());		
	dados.setNumeroCupom(dadoNumeroCupom);

	// tipo cupom
	if (this.getTipoCupom() != null) {
		DadoString dadoTipoCupom = new DadoString();
		dadoTipoCupom.setValor(this.getTipoCupom());
		dados.setTipoCupom(dadoTipoCupom);
	}

	// Each cancelled item contributes its own getDado result, cast to DadoItemCancelado.
	if (this.getItensCancelados() != null) {
		// Itens cancelados
		DadoVetor dadoVetorItensCancelados = new DadoVetor();
		Vector vectorItensCancelados = new Vector();
		Enumeration enumerationItensCancelados = this.getItensCancelados().elementos();		
		while (enumerationItensCancelados.hasMoreElements()) {
			DadoOpcaoVetorItemCancelado dadoOpcaoVetorItensCancelados = new DadoOpcaoVetorItemCancelado();
			dadoOpcaoVetorItensCancelados.setValor(
				(DadoItemCancelado)
			((ItemCancelado)enumerationItensCancelados.nextElement()).getDado());
			vectorItensCancelados.add(dadoOpcaoVetorItensCancelados);
		}
		dadoVetorItensCancelados.setValor(vectorItensCancelados);
		dados.setItensCancelados(dadoVetorItensCancelados);
		
	}

	if (this.getConjuntoEventoTransacoes() != null) {
		//Eventos
		DadoVetor dadoVetorEventos = new DadoVetor();
		Vector vectorEventos = new Vector();
		Enumeration enumerationEventos = this.getConjuntoEventoTransacoes().elementos();
				
		while (enumerationEventos.hasMoreElements())
		{
			// Types are tested from the most specific down to the generic EventoTransacao
			// fallback, and continue stops at the first match, so each event is added once; an
			// object that is not an EventoTransacao is dropped.
			Object obj = enumerationEventos.nextElement();
			DadoOpcaoVetorEventoTransacao dadoOpcaoVetorEventos = new DadoOpcaoVetorEventoTransacao();
			
			if (obj instanceof CancVendaSemReceb) {
				dadoOpcaoVetorEventos.setValor((DadoCancVendaSemReceb) 
					((CancVendaSemReceb)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}
			
			if (obj instanceof ConsultaItem) {
				dadoOpcaoVetorEventos.setValor((DadoConsultaItem) 
				((ConsultaItem)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}

			if (obj instanceof ObservacoesTransacao) {
				dadoOpcaoVetorEventos.setValor((DadoObservacoesTransacao) 
				((ObservacoesTransacao)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}

			if (obj instanceof InformacoesEntrega) {
				dadoOpcaoVetorEventos.setValor((DadoInformacoesEntrega) 
				((InformacoesEntrega)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}

			if (obj instanceof EmissaoCupom) {
				dadoOpcaoVetorEventos.setValor((DadoEmissaoCupom) 
				((EmissaoCupom)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}

			if (obj instanceof EmissaoNF) {
				dadoOpcaoVetorEventos.setValor((DadoEmissaoNF) 
				((EmissaoNF)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}
			
			if (obj instanceof EmissaoRecibo) {
				dadoOpcaoVetorEventos.setValor((DadoEmissaoRecibo) 
				((EmissaoRecibo)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}

			if (obj instanceof ItemCancelado) {
				dadoOpcaoVetorEventos.setValor((DadoItemCancelado) 
					((ItemCancelado)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}			
			
			if (obj instanceof ItemPagamento) {
				dadoOpcaoVetorEventos.setValor((DadoItemPagamento) 
					((ItemPagamento)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}
			
			if (obj instanceof ItemNaoCadastrado) {
				dadoOpcaoVetorEventos.setValor((DadoItemNaoCadastrado) 
					((ItemNaoCadastrado)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}						

			if (obj instanceof ItemRegistrado) {
				dadoOpcaoVetorEventos.setValor((DadoItemRegistrado) 
					((ItemRegistrado)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}			

			if (obj instanceof ItemLido) {
				dadoOpcaoVetorEventos.setValor((DadoItemLido) 
					((ItemLido)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
				continue;
			}			

			// Any other event type is exported through the generic getDado without a cast.
			if (obj instanceof EventoTransacao) {
				dadoOpcaoVetorEventos.setValor(
					((EventoTransacao)obj).getDado());
				vectorEventos.add(dadoOpcaoVetorEventos);
			}
		}
		dadoVetorEventos.setValor(vectorEventos);
		dados.setEventos(dadoVetorEventos);
	
	}

	
	if (this.getClienteTransacao() != null) {
		DadoClienteTransacao dadoCli = 
			new DadoClienteTransacao();
		dadoCli.setValor(this.getClienteTransacao());
		dados.setClienteTransacao(dadoCli);
	}
	
	// valorTotalCupom is only what setValorTotalCupom stored; getDados does not recompute it from
	// the events.
	if (this.getValorTotalCupom() != null) {
		DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
		dadoValor.setValor(this.getValorTotalCupom());
		dados.setValorTotalCupom(dadoValor);
	}

	return dados;

}

public com.fensaro.info.datas.Hora getHoraFinal() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return horaFinal;
}

public ConjuntoItemCancelado getItensCancelados() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return itensCancelados;
}

public int getNumeroCupom() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return numeroCupom;
}

public String getTipoCupom() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return tipoCupom;
}

public Troco getTroco() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return troco;
}

/**
 * A duplicate key makes the set throw ExcecaoObjetoJaExistente.
 */
public void incluiEvento(EventoTransacao elemento)
	throws ExcecaoObjetoJaExistente{
	if (ODIObjectState<0) ObjectStore.fetch(this);
	eventos.inclui(elemento);		
}

/**
 * Diz se existe algum ItemPagamento associado a forma informada.
 */
public boolean isComRecebimentoNaForma(FormasRecebimento formaRecebimento)
{
	Recebimento recebimento;
	ItemPagamento item;
	EventoTransacao evento;
	// listaEventos performs the fetch; the loop returns true at the first ItemPagamento whose
	// receipt form equals the argument and false when there is none, including an empty set.
	Enumeration eventos = this.listaEventos();

	while (eventos.hasMoreElements())
	{
		evento = (EventoTransacao) eventos.nextElement();
		if (evento instanceof ItemPagamento)
		{
			item = (ItemPagamento) evento;
			if (item.getRecebimento().getFormaRecebimentoAssociada().equals(formaRecebimento))
				return true;
		}
	}
	return false;

}

/**
 * Delegates to Data.dataIgual on the transaction date; no fetch is done in this method itself.
 */
public boolean isNaData(Data data)
{
	// this ja será ObjetoCadastro pois é uma TransacaoVenda
	return this.getData().dataIgual(data);
}

public Enumeration listaEventos() 
{
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return eventos.elementos();
}

public Enumeration listaItensCancelados(){
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return itensCancelados.elementos();
	}

/**
 * Método de teste.
 */
public static void main(String[] args) {

	// Builds one transaction on data1 with a single cash payment of 100 through forma1, then
	// prints whether it matches data1, data1 plus ten days, forma1 and forma2.
	Usuario operador = null;
	TransacaoVenda trans = null;	
	
	FormasRecebimento forma1 = null;
	FormasRecebimento forma2 = null;
	
	Data data1 = new Data();
	Data data2 = null;
	
	try {
		operador = new Usuario("Usuario de Teste", "20", "abcd");
		trans = new TransacaoVenda(1, "001", data1, operador.getChave(), "Loja 10");
		forma1 = new FormaCheque(1, "CHEQUE", "CHEQUE",
				new EventoDeStatus("01").getChave(), 
				new EventoDeStatus("01").getChave(), 			
				new ParametrosAcatamentoCheques());
		forma2 = new FormaCheque(2, "CHEQUE-PRE", "CHEQUE-PRE",
				new EventoDeStatus("01").getChave(), 
				new EventoDeStatus("01").getChave(), 			
				new ParametrosAcatamentoCheques());
		// Cash receipt of 100 at two decimals with two zero amounts, tied to forma1 by its key and
		// type; forma2 is never used in a payment.
		RecebimentoAVista rec = new RecebimentoAVista(1, new MoedaTransacao(), new Constante("1","Processado."), 
									new CSIBigDecimal("100", 2),
									CSIBigDecimal.getZero(), 
									CSIBigDecimal.getZero(),
									new CSIBigDecimal("100",2),
									forma1.getChave(), "Loja 10", forma1.getTipo());
		ItemPagamento itemPagto = new ItemPagamento("1", new Hora(), rec);
		
		trans.incluiEvento(itemPagto);
		
	}
	catch (Exception e) {
		CSIDebug.println("Erro na criação da transação.");
		// Any failure during setup prints a message and exits with status 0, so the checks below
		// never run with a null trans.
		System.exit(0);
	}
	
	data2 = data1.somaDias(10);

	
	CSIDebug.println(
		trans.isNaData(data1)
			? "Transação é na data1"
			: "Transação não é na data1"
	);

	CSIDebug.println(
		trans.isNaData(data2)
			? "Transação é na data2"
			: "Transação não é na data2"
	);

	CSIDebug.println(
		trans.isComRecebimentoNaForma(forma1)
			? "Transação é na forma1"
			: "Transação não é na forma1"
	);

	CSIDebug.println(
		trans.isComRecebimentoNaForma(forma2)
			? "Transação é na forma2"
			: "Transação não é na forma2"
	);

}

public void setConjuntoEventoTransacoes(ConjuntoEventoTransacao conj) {
  	// Setters mark the object dirty when bit 2 of ODIObjectState is set, before assigning, so the
  	// store records the change; most of them do not fetch first.
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
	eventos = conj;
}

public void setHoraFinal(Hora novaHora) {
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
	horaFinal = novaHora;
}

public void setItensCancelados(ConjuntoItemCancelado conj) {
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
	itensCancelados = conj;
}

public void setNumeroCupom(int num) {
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
	numeroCupom = num;
}

public void setTipoCupom(String tipo)
	throws ExcecaoTipoInvalido {
	  	if (ODIObjectState<0) ObjectStore.fetch(this);
	// The value is validated before the object is marked dirty, so a rejected type leaves the
	// field unchanged; a null tipo throws NullPointerException at the first equals call.
	if (!tipo.equals(CUPOM_FISCAL)
		&& !tipo.equals(CUPOM_FISCAL_NAO_FISCAL)
		&& !tipo.equals(CUPOM_NAO_FISCAL)
		&& !tipo.equals(CUPOM_ELETRONICO))
		throw new ExcecaoTipoInvalido(
			TransacaoVenda.TIPO_CUPOM_INVALIDO);
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
	tipoCupom = tipo;
}

public void setTroco(Troco nTroco) {
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
	this.troco = nTroco;
}

/**
 * After the superclass touch, reads the key and key string of the product of every ItemRegistrado
 * event; the values are discarded, since only the access matters, and non-item events are skipped
 * through the caught ClassCastException.
 */
public void touchBrowsers() {

  	if (ODIObjectState<0) ObjectStore.fetch(this);
	super.touchBrowsers();
	Enumeration e = eventos.elementos();
	EventoTransacao evento = null;
	ItemRegistrado item = null;
	boolean achou = false;
	ProdutoTransacao produto = null;
	
	while ( e.hasMoreElements()) {
		evento = (EventoTransacao) e.nextElement();
		try { 
			item = (ItemRegistrado) evento;
			produto = item.getItem().getProduto();
			produto.getChave();
			produto.getChaveString();
		}
		catch (ClassCastException cce) {
			// se ocorrer a ClassCastExeption é pq não é um item, 
			// vamos para o próximo...
		}
	}		

}

	/**
	 * Fetches before reading the inherited type code, which both constructors set to 9.
	 */
	public int getTipoTransacao() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
		return this.tipoTransacao;
	}

public ClienteTransacao getClienteTransacao() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
	return this.clienteTransacao;
	}

/**
 * @param newClienteTransacao
 */
public void setClienteTransacao(ClienteTransacao newClienteTransacao) {
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
	this.clienteTransacao = newClienteTransacao;
}

/**
 * Este metodo gera uma informação de referencia da forma de 
 * recebimento, data e loja para os casos sem tef 
 * @return String, Loja-Data-Forma de Recebimento
 */
public String getLojaDataFormasRecebimentos() {

	// Starts with a dash so that each appended form ends with one; with store Loja 10 and forms A
	// and B the result is Loja 10-<date>-{-A-B-}, and with no payment it is Loja 10-<date>-{-}.
	String formas = "-";
	ConjuntoEventoTransacao eventos = null;
	Enumeration enumEventos = null;
	ItemPagamento itemPagamento = null;
	EventoTransacao eventoTrans = null;
	
	// getConjuntoEventoTransacoes does the fetch; a form appears once per ItemPagamento, so
	// repeated forms are repeated in the string.
	eventos = this.getConjuntoEventoTransacoes();
	enumEventos = eventos.elementos();
	
	while(enumEventos.hasMoreElements()) {
		eventoTrans = (EventoTransacao)enumEventos.nextElement();
		if(eventoTrans instanceof ItemPagamento) {
			formas += ((ItemPagamento)eventoTrans).getRecebimento().
				getFormaRecebimentoAssociada().toString() + "-";
		}
	}
	return this.getCodigoLoja() + "-" +this.getData().dataToString() + "-{" + formas +"}";
}
/**
 * Sums the gross value of every ItemPagamento per getIdFormaImpressora key: payments of 100.00 and
 * 50.00 under the same id give one entry of 150.00, while different ids give separate entries; a
 * null event set yields an empty map.
 */
public CSIHashMap calculaTotalRecebimentos() {
	
	CSIHashMap totalRecebimentos = new CSIHashMap();
	ConjuntoEventoTransacao conjEventoTr = null;
	Enumeration eventos;
	EventoTransacao evento;
	Recebimento recebimento;
	CSIBigDecimal valorBruto;
	CSIBigDecimal valor;
			
	conjEventoTr = this.getConjuntoEventoTransacoes();
	
	if (conjEventoTr != null) {
		eventos = conjEventoTr.elementos();
		
		while (eventos.hasMoreElements()){
			evento = (EventoTransacao) eventos.nextElement();
			
			if (evento instanceof ItemPagamento){
				recebimento = ((ItemPagamento)evento).getRecebimento();
				
				// The first payment of an id stores its gross value as is; later ones replace the
				// entry with the running sum.
				if( totalRecebimentos.get(recebimento.getIdFormaImpressora()) == null){
					
					valorBruto = recebimento.getValorBruto();
					totalRecebimentos.put(recebimento.getIdFormaImpressora(), valorBruto);
				}
				else {
					valor = (CSIBigDecimal) totalRecebimentos.get(recebimento.getIdFormaImpressora());
					valorBruto = recebimento.getValorBruto();
					valor = valor.add(valorBruto);
					totalRecebimentos.put(recebimento.getIdFormaImpressora(), valor);
					
				}
				
			}
		}
	}
			
return totalRecebimentos;

}
/**
 * Método para calcular o Valor somente das Vendas
 * desprezando os itens cancelados ou outras info.
 */ 
public CSIBigDecimal calculaValorVendas(){
	
  	if (ODIObjectState<0) ObjectStore.fetch(this);

		// Only ItemRegistrado and ItemNaoCadastrado events whose status is not cancelada count;
		// other events add nothing, and an empty set gives zero.
		Enumeration conjuntoEventoTransacao = this.eventos.elementos();
		EventoTransacao eventoTransacao;
		ItemNaoCadastrado itemNaoCadastrado;
		ItemRegistrado itemRegistrado;		
		CSIBigDecimal valVendas = CSIBigDecimal.getZero();
		
		while(conjuntoEventoTransacao.hasMoreElements()){			
			
			eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.nextElement();
		
			if(eventoTransacao instanceof ItemRegistrado){
				itemRegistrado = (ItemRegistrado) eventoTransacao;
		
				if(!(itemRegistrado.getStatus().equals("cancelada"))){
				
					// For a registered item, quantity times practiced price is scaled to two
					// decimals and the item discount is subtracted; for example, 2 times 10.50
					// less a 1.00 discount adds 20.00.
					valVendas = valVendas.add(
					
						(itemRegistrado.getItem().getQuantidade().multiply(itemRegistrado.getItem().getPrecoPraticado()).setScale(2, 4)).subtract(itemRegistrado.getItem().getDesconto())
					);
				}
			}else{
				if(eventoTransacao instanceof ItemNaoCadastrado){
					itemNaoCadastrado = (ItemNaoCadastrado) eventoTransacao;
					if(!(itemNaoCadastrado.getStatus().equals("cancelada"))){
						// Unregistered items add quantity times price at two decimals, with no
						// discount subtracted.
						valVendas = valVendas.add((itemNaoCadastrado.getQuantidade().multiply(itemNaoCadastrado.getPrecoPraticado())).setScale(2, 4));
						}
					}
				}			
								
			}
		
			return valVendas;

	}

	public CSIBigDecimal getValorTotalCupom() {
  	if (ODIObjectState<0) ObjectStore.fetch(this);
		return this.valorTotalCupom;
	}

	/**
	 * @param newValorTotalCupom
	 */
	public void setValorTotalCupom(CSIBigDecimal newValorTotalCupom) {
  	if ((ODIObjectState&2) != 0) ObjectStore.dirty(this);
		this.valorTotalCupom = newValorTotalCupom;
	}

/**
 * Class descriptor looked up by fully qualified name; the string must match this class for the
 * field indexes below to apply.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.TransacaoVenda");
/**
 * Loads fields 1 to 8 from the store's generic object, then lets the superclass load its own;
 * these indexes must match those in flushContents.
 */
public void initializeContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = TransacaoVenda.myOdiClassInfoInstance;
	horaFinal = (com.fensaro.info.datas.Hora) object.getClassField(1, myOdiClassInfoInstance);
	this.troco = (Troco) object.getClassField(2, myOdiClassInfoInstance);
	numeroCupom = object.getIntField(3, myOdiClassInfoInstance);
	this.tipoCupom = (java.lang.String) object.getStringField(4, myOdiClassInfoInstance);
	itensCancelados = (ConjuntoItemCancelado) object.getClassField(5, myOdiClassInfoInstance);
	eventos = (ConjuntoEventoTransacao) object.getClassField(6, myOdiClassInfoInstance);
	this.clienteTransacao = (ClienteTransacao) object.getClassField(7, myOdiClassInfoInstance);
	valorTotalCupom = (CSIBigDecimal) object.getClassField(8, myOdiClassInfoInstance);
	super.initializeContents(object);
}
/**
 * Writes the same eight fields under the same indexes as initializeContents, then the superclass
 * fields.
 */
public void flushContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = TransacaoVenda.myOdiClassInfoInstance;
	object.setClassField(1, horaFinal, myOdiClassInfoInstance);
	object.setClassField(2, this.troco, myOdiClassInfoInstance);
	object.setIntField(3, numeroCupom, myOdiClassInfoInstance);
	object.setStringField(4, this.tipoCupom, myOdiClassInfoInstance);
	object.setClassField(5, itensCancelados, myOdiClassInfoInstance);
	object.setClassField(6, eventos, myOdiClassInfoInstance);
	object.setClassField(7, this.clienteTransacao, myOdiClassInfoInstance);
	object.setClassField(8, valorTotalCupom, myOdiClassInfoInstance);
	super.flushContents(object);
}
/**
 * Resets every field of this class to null or 0 before the superclass clears its own.
 */
public void clearContents() {
	horaFinal = null;
	this.troco = null;
	numeroCupom = 0;
	this.tipoCupom = null;
	itensCancelados = null;
	eventos = null;
	this.clienteTransacao = null;
	valorTotalCupom = null;
	super.clearContents();
}
/**
 * Constructor taking the store's class descriptor, passed straight to the superclass; the fields
 * of this class keep their defaults here.
 */
public TransacaoVenda(ClassInfo info) {
	super(info);
}
}
