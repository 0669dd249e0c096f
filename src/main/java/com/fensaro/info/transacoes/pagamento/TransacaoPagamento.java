/*
 * Models a payment transaction that holds a set of payment items and a set of payment-information
 * records, along with a coupon number and a change (troco) value, on top of the operator-bound
 * transaction base class. The accessors of these four persistent fields ask ObjectStore to fetch
 * the object when its state flag is negative. Their setters mark the object dirty when bit 2 of
 * that flag is set, so fields are loaded before use and changes are recorded. getDados flattens
 * the object into a DadosTransacaoPagamento transfer structure and numbers the receipts, cheques
 * and TEF entries of each payment item along the way. initializeContents, flushContents and
 * clearContents move the four fields to and from the store by index and then delegate to the
 * superclass.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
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
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoTroco;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Transacao de pagamento, com seus itens e informacoes de pagamento.
 * 
 */

public class TransacaoPagamento extends TransacaoComOperador implements IntTransacaoItensPagamento 
{
	/**
	 * Payment-information records. deletaInformacoesPagamento never lets this set drop below one
	 * element, and isPagamentoPrePago inspects only its first element.
	 */
	private ConjuntoInformacoesPagamento infoPagamentos;

	/**
	 * Payment items. incluiEvento admits only ItemPagamento instances, but setItensPagamento can
	 * replace the whole set with any ConjuntoEventoTransacao.
	 */
	private ConjuntoEventoTransacao itensPagamento;

    /**
     * Mensagem informativa indicando que a exclusao do objeto nao pode ser realizada.
     */
	
	protected final static String MSG_EXCLUSAO_INVALIDA = "TRPA08";	

	/**
	 * Este atributo indica o numero do Cupom
	 */
	private int numeroCupom;

	/**
	 * Este atributo indica a definicao do Troco.
	 */
	public Troco troco;

	static final long serialVersionUID = -938150091445574758L;

// ========================================================================

    	public InformacoesPagamento buscaInformacoesPagamento(Chave chave) throws ExcecaoObjetoInexistente
		{
			// When the state flag is negative the persistent fields may not be loaded yet, so the
			// object is fetched before infoPagamentos is dereferenced. An absent key is reported
			// through the declared ExcecaoObjetoInexistente.
			if (ODIObjectState < 0) ObjectStore.fetch(this);
        	return infoPagamentos.busca(chave);				
		}
		
		public boolean consultaInformacoesPagamento(Chave chave)
		{
			if (ODIObjectState < 0) ObjectStore.fetch(this);
	        return infoPagamentos.consulta(chave);
		}
		
		public void deletaInformacoesPagamento(Chave chave) throws ExcecaoObjetoInexistente,
				ExcecaoExclusaoInvalida
		{
			if (ODIObjectState < 0) ObjectStore.fetch(this);
        	// Rejects the deletion while the set holds one record or none, so this method never
        	// removes the last record. For example, a size of 1 throws before deleta is reached,
        	// while a size of 2 goes ahead.
        	if (infoPagamentos.tamanho()<=1)
        	    throw new ExcecaoExclusaoInvalida(MSG_EXCLUSAO_INVALIDA);
			infoPagamentos.deleta(chave);		
		}
		
		public Enumeration elementosInformacoesPagamento()
		{
			if (ODIObjectState < 0) ObjectStore.fetch(this);
    		return infoPagamentos.elementos();
		}
		
	public void incluiInformacoesPagamento(InformacoesPagamento info) throws ExcecaoObjetoJaExistente
	{ 
		// A record already in the set is reported through the declared ExcecaoObjetoJaExistente
		// instead of being added twice.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		infoPagamentos.inclui(info); 
	}

// ------------------------------------------------------------------------
/**
 * Construtor principal para a classe TransacaoPagamento. Este construtor cria um objeto 
 * TransacaoPagamento, definindo seus atributos e invocando o construtor da superclasse.
 */
   public TransacaoPagamento(int numero, String pdv, Data data, Chave operador, String codigoLoja) throws ExcecaoStringInvalido, ExcecaoDataInvalida
   {
   	// The superclass constructor runs first and may throw ExcecaoStringInvalido or
   	// ExcecaoDataInvalida before any field of this class is set.
   	super(numero, pdv, data, operador, codigoLoja);
	tipoPagamento = 0;
	// Both sets start empty, so the deletion guards reject every deletion until a set holds at
	// least two elements.
	itensPagamento = new ConjuntoEventoTransacao();
	infoPagamentos = new ConjuntoInformacoesPagamento();
   	this.tipoTransacao = 67; // transacao de pagamento
   }
// ========================================================================

     	public ItemPagamento buscaItemPagamento(Chave chave) throws ExcecaoObjetoInexistente
		{
			if (ODIObjectState < 0) ObjectStore.fetch(this);
        	return (ItemPagamento) itensPagamento.busca(chave);				
		}
		
		public boolean consultaItensPagamento(Chave chave)
		{
			if (ODIObjectState < 0) ObjectStore.fetch(this);
	        return itensPagamento.consulta(chave);
		}
		
		public void deletaItemPagamento(Chave chave) throws ExcecaoObjetoInexistente,
				ExcecaoExclusaoInvalida
		{
			if (ODIObjectState < 0) ObjectStore.fetch(this);
        	// Applies the same one-element floor as deletaInformacoesPagamento, here to the
        	// payment items.
        	if (itensPagamento.tamanho()<=1)
        	    throw new ExcecaoExclusaoInvalida(MSG_EXCLUSAO_INVALIDA);
			itensPagamento.deleta(chave);		
		}
		
		public Enumeration elementosItensPagamento()
		{
			if (ODIObjectState < 0) ObjectStore.fetch(this);
    		return itensPagamento.elementos();
    	}
	/**
	 * Retorna o valor do atributo <code>numeroCupom</code>
	 *
	 * @return int
	 */
	public int getNumeroCupom() { 
		// Fetches the object first so that a not-yet-loaded object does not return the default 0.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return numeroCupom; }

	/**
	 * Retorna o valor do atributo <code>troco</code>
	 *
	 * @return com.fensaro.info.transacoes.venda.Troco
	 */
	public Troco getTroco() { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return troco; }


	
	
	public void incluiItemPagamento(ItemPagamento item) throws ExcecaoObjetoJaExistente
	{ 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		itensPagamento.inclui(item); 
	}
	/**
	 * Atribui um novo valor ao atributo <code>itensPagamento</code>
	 *
	 * @param conj com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao
	 */
	public void setItensPagamento(ConjuntoEventoTransacao conj) { 
		// Marks the object dirty in the store before the field is replaced whenever bit 2 of the
		// state flag is set, so the store records the change.
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		itensPagamento = conj; }

	/**
	 * Atribui um novo valor ao atributo <code>numeroCupom</code>
	 *
	 * @param num int
	 */
	public void setNumeroCupom(int num) { 
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		numeroCupom = num; }

	/**
	 * Atribui um novo valor ao atributo <code>troco</code>
	 *
	 * @param nTroco com.fensaro.info.transacoes.venda.Troco
	 */
	public void setTroco(Troco nTroco) { 
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		troco = nTroco; }

//-------------------------------------------------------------------------------			

	public DadosGerais getDados()
	{   
		
		// These hold the last detail array fetched by each of the two guards below, so
		// ObjectStore.fetch runs on an array only when a different one turns up. They are declared
		// outside the loops so they span every exception report.
		String	arrayFetchAnterior[] = null;
		String	arrayFetchAnteriorElemento[] = null;
		
		DadosTransacaoPagamento dados = new DadosTransacaoPagamento();		
		
		// The info vector is attached only when the set exists. A null set leaves the field unset
		// in dados instead of producing an empty vector.
		if (this.getInfoPagamentos()!=null)
		{
			DadoVetor dadoVetorInformacoesPagamento = new DadoVetor();
			Vector vectorInformacoesPagamento = new Vector();
			Enumeration enumerationInformacoesPagamento = this.getInfoPagamentos().elementos();
			while (enumerationInformacoesPagamento.hasMoreElements())
			{
				DadoOpcaoVetorInformacoesPagamento dadoOpcaoVetorInformacoesPagamento = new DadoOpcaoVetorInformacoesPagamento();
				// Each record converts itself through its own getDado, and the result is wrapped
				// in a vector option.
				dadoOpcaoVetorInformacoesPagamento.setValor(((InformacoesPagamento)enumerationInformacoesPagamento.nextElement()).getDado());
				vectorInformacoesPagamento.add(dadoOpcaoVetorInformacoesPagamento);
			}
			dadoVetorInformacoesPagamento.setValor(vectorInformacoesPagamento);
			dados.setInfoPagamentos(dadoVetorInformacoesPagamento);
		}

		// Type, number, processadoSP, origemTransacao and numeroCupom are primitives and are
		// always copied. Object-valued fields are copied only when non-null.
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if (this.getStatus()!=null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
		
		if (this.getNumeroPDV()!=null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if (this.getCodigoLoja()!=null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		
		if (this.getData()!=null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}
		
		if (this.getDataAbertura()!=null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:informeExcecao");
		if (this.getInformeExcecao()!=null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			
			Enumeration enumerationerationInformeExcecao = null;
			boolean erroInformeExcecao = false;
			
			// If enumerating the exception reports throws, the report set is replaced below by a
			// new empty ConjuntoInformeExcecao, and dados gets no informeExcecao field at all.
			try
			{
				enumerationerationInformeExcecao =this.getInformeExcecao().elementos();
			} catch (Exception e)
			{
				erroInformeExcecao = true;
			}
					
			if (erroInformeExcecao==false)
			{
				while (enumerationerationInformeExcecao.hasMoreElements())
				{
					
					InformeExcecao informeExcecao = (InformeExcecao)enumerationerationInformeExcecao.nextElement();
					DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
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
					
					String arrayInfoDetalhe[] = informeExcecao.getInformacoesDetalhe();
					if (arrayInfoDetalhe!=null)
					{
						CSIDebug.println("TransacaoPagamento::getDados - arrayInfoDetalhe.length = "+arrayInfoDetalhe.length);
						DadoVetor infoDetalhes = new DadoVetor();
						Vector vetorDetalhes = new Vector();
							for (int i=0; i < arrayInfoDetalhe.length; i++)
							{
								// Fetches the detail array through ObjectStore only the first time
								// this array is seen, so its contents are loaded before they are
								// indexed.
								if (arrayInfoDetalhe!=arrayFetchAnterior)
								{
								    ObjectStore.fetch(arrayInfoDetalhe);
								    arrayFetchAnterior = arrayInfoDetalhe;
								}										
									
								// Null entries are skipped, so the resulting vector can be shorter
								// than the array. For example, {"a", null, "b"} yields two
								// options.
								if (arrayInfoDetalhe[i]!=null)
								{
									DadoOpcaoVetorValorString dadoOpcaoVetorValorString = new DadoOpcaoVetorValorString();
									// This second guard tracks its own last array, so the array is
									// fetched again at the first non-null entry before that entry
									// is read.
									if (arrayInfoDetalhe!=arrayFetchAnteriorElemento)
									{
									    ObjectStore.fetch(arrayInfoDetalhe);
									    arrayFetchAnteriorElemento = arrayInfoDetalhe;
									}										
										
									dadoOpcaoVetorValorString.setValor(arrayInfoDetalhe[i]);
									vetorDetalhes.add(dadoOpcaoVetorValorString);
								}
							}
							infoDetalhes.setValor(vetorDetalhes);
						dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
						CSIDebug.println("TransacaoPagamento::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = "+dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
					}
					
					dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
					vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
				}
				dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
				dados.setInformeExcecao(dadoVetorInformeExcecao);						
			} else
			{
				// Replaces the report set only in the failure path, so a set that can be
				// enumerated keeps its contents.
				this.setInformeExcecao(new ConjuntoInformeExcecao());
			}
		}

		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);
		
		if (this.getDataInicioValidade()!=null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		
		if (this.getDataUltimaAlteracao()!=null)
		{
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		
		// Keys are copied only when they are ChaveString instances. Any other Chave subtype, or
		// null, leaves the corresponding field unset.
		if (this.getUsuarioAutorizacao() instanceof ChaveString)
		{
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString)this.getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		
		if (this.getEventoAutorizacao() instanceof ChaveString)
		{
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString)this.getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}			

		if (this.getChaveOperador() instanceof ChaveString)
		{
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString)this.getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

		if (this.getTroco()!=null)
		{
			DadoTroco dadoTroco = new DadoTroco();
			dadoTroco.setValor(this.getTroco());
			dados.setTroco(dadoTroco);
		}
		
		DadoInt dadoNumeroCupom = new DadoInt();
		dadoNumeroCupom.setValor(this.getNumeroCupom());
		dados.setNumeroCupom(dadoNumeroCupom);		
		
		// Each payment item is converted through getDado, and its sequence numbers are written
		// into that converted copy before it is added to the vector.
		if (this.getItensPagamento()!=null)
		{
		    DadoVetor dadoVetorEventos = new DadoVetor();
		    Vector vectorEventos = new Vector();
		    Enumeration enumerationerationEventos = this.getItensPagamento().elementos();	
			// contRecebimento counts payment items from 1 across the whole set. contCheque and
			// contTEF restart at 1 for every item, so cheque and TEF numbering is local to one
			// item.
			int contRecebimento = 1;
			int contCheque = 1;
			int contTEF = 1;
		    while (enumerationerationEventos.hasMoreElements()) 
		    {
			    Object obj = enumerationerationEventos.nextElement();
			    DadoOpcaoVetorEventoTransacao dadoOpcaoVetorEventos = new DadoOpcaoVetorEventoTransacao();        	
				if(obj instanceof ItemPagamento) 
				{
					// getDado must return a DadoItemPagamento, otherwise this cast throws
					// ClassCastException.
					DadoItemPagamento dadoItPg = (DadoItemPagamento) ((ItemPagamento)obj).getDado();
					CSIDebug.println("TransVendaComPedido::getDados - Vai setar o sequencial do ItemPagamento: " + contRecebimento);	
					if(dadoItPg.getRecebimento()!= null) 
					{
						// The receipt sequence equals the item's position among ItemPagamento
						// elements. For example, the third payment item gets 3.
						dadoItPg.getRecebimento().setSeqRecebimento(contRecebimento);
						System.out.println("TransVendaComPedido::getDados - setei sequencial do recebimento: " + dadoItPg.getRecebimento().getSeqRecebimento());	
					}
					
					//Vai setar o sequencial dentro dos recebimentos TEF e os cheques
					if(dadoItPg != null && dadoItPg.getRecebimento() != null && dadoItPg.getRecebimento().getFormaRecebimentoAssociada() != null)
					{
						DadoChaveInteira formaAss = (DadoChaveInteira) dadoItPg.getRecebimento().getFormaRecebimentoAssociada();
						// The form code is read through two casts: the associated form must be a
						// DadoChaveInteira whose value is a ChaveInteira.
						int forma = ((ChaveInteira)formaAss.getValor()).getValor();
						// Forms 7 and 2 take this branch and forms 9 and 11 take the TEF branch
						// below. Any other form receives only the receipt sequence.
						if(forma == 7 || forma == 2) //se a forma for cheque
							{
							System.out.println("TransVendaComPedido::getDados - forma cheque: "+forma);
							if (dadoItPg.getRecebimento() instanceof DadoRecebimentoAVista)  
							{
								System.out.println("TransVendaComPedido::getDados - recebimento a vista");
								DadoRecebimentoAVista dadoRecAVista = (DadoRecebimentoAVista) dadoItPg.getRecebimento();
								// For a single cash-style receipt, the cheque takes the current
								// counter value without advancing it. Because the counter was
								// reset, that value is 1.
								if (dadoRecAVista.getRecebimento() != null && dadoRecAVista.getRecebimento() instanceof DadoRecebimentoCheque) //se o cara pagou so um recebimento cheque
								{
									DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dadoRecAVista.getRecebimento();
									dadoRecCheque.setSeqCheque(contCheque);
									System.out.println("TransVendaComPedido::getDados - setei sequencial do cheque: "+dadoRecCheque.getSeqCheque());	
								}
							}
							else if(dadoItPg.getRecebimento() instanceof DadoRecebimentoAPrazo)  
							{
								System.out.println("TransVendaComPedido::getDados - recebimento a prazo");	
								DadoRecebimentoAPrazo dadoRecAPrazo = (DadoRecebimentoAPrazo) dadoItPg.getRecebimento();			
								if(dadoRecAPrazo.getEntrada() != null)
								{
									DadoRecebimentoAVista entrada = dadoRecAPrazo.getEntrada();	
									// In the instalment case the down payment (entrada) is
									// numbered first and the listed receipts follow in vector
									// order, each taking the counter and then incrementing it. For
									// example, an entrada cheque plus two listed cheques get 1, 2
									// and 3, and without the entrada the two cheques get 1 and 2.
									if(entrada.getRecebimento() != null && entrada.getRecebimento() instanceof DadoRecebimentoCheque) 
									{
										DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) entrada.getRecebimento();
										dadoRecCheque.setSeqCheque(contCheque++);	
										System.out.println("TransVendaComPedido::getDados - setei sequencial do cheque: "+dadoRecCheque.getSeqCheque());	
									}
								}
								if(dadoRecAPrazo.getRecebimentos() != null && dadoRecAPrazo.getRecebimentos().getValor() != null) //se tem recebimentos
								{
									Vector recebimentos = dadoRecAPrazo.getRecebimentos().getValor();
									for(int j = 0; j < recebimentos.size(); j++)
									{
										Object dadoReceb = recebimentos.get(j);	
										System.out.println("TransVendaComPedido::getDados - recebimento "+j+" = "+dadoReceb);	
										// Entries of other types are skipped without using up a
										// cheque number.
										if(dadoReceb instanceof DadoOpcaoVetorRecebimentoCheque) //se for cheque
										{
											DadoOpcaoVetorRecebimentoCheque dadoRecCheque = (DadoOpcaoVetorRecebimentoCheque) dadoReceb;
											if(dadoRecCheque.getValor() != null)
											{
												dadoRecCheque.getValor().setSeqCheque(contCheque++);	
												System.out.println("TransVendaComPedido::getDados - setei sequencial do cheque: "+dadoRecCheque.getValor().getSeqCheque());	
											}
										} //if
									} //for
								} //if receb != null 
							} //if epagamento a prazo
						} //if forma == cheque	
						else if(forma == 9 || forma == 11) //se a forma for TEF 
						{								
							if (dadoItPg.getRecebimento() instanceof DadoRecebimentoAVista)  
							{
								DadoRecebimentoAVista dadoRecAVista = (DadoRecebimentoAVista) dadoItPg.getRecebimento();
								// Uses the same rule as the single cheque: one TEF receipt takes
								// the current counter, which is 1, and does not advance it.
								if (dadoRecAVista.getRecebimento() != null && dadoRecAVista.getRecebimento() instanceof DadoRecebimentoTEF) //se recebimento foi um tef
								{
									DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF) dadoRecAVista.getRecebimento();
									dadoRecTEF.setSeqTEF(contTEF);	
									System.out.println("TransVendaComPedido::getDados - setei sequencial do TEF: "+dadoRecTEF.getSeqTEF());	
								}
							}
							else if(dadoItPg.getRecebimento() instanceof DadoRecebimentoAPrazo) //se pagou a prazo
							{						
								DadoRecebimentoAPrazo dadoRecAPrazo = (DadoRecebimentoAPrazo) dadoItPg.getRecebimento();			
								if(dadoRecAPrazo.getEntrada() != null)
								{
									DadoRecebimentoAVista entrada = dadoRecAPrazo.getEntrada();	
									if(entrada.getRecebimento() != null && entrada.getRecebimento() instanceof DadoRecebimentoTEF) 
									{
										DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF) entrada.getRecebimento();
										dadoRecTEF.setSeqTEF(contTEF++);	
										System.out.println("TransVendaComPedido::getDados - setei sequencial do TEF: "+dadoRecTEF.getSeqTEF());	
									}
								}
								if(dadoRecAPrazo.getRecebimentos() != null && dadoRecAPrazo.getRecebimentos().getValor() != null) //se tem recebimentos
								{
									Vector recebimentos = dadoRecAPrazo.getRecebimentos().getValor();
									for(int j = 0; j < recebimentos.size(); j++)
									{
										Object dadoReceb = recebimentos.get(j);	
										// Credit and debit entries share one TEF counter. For
										// example, credit, debit and credit after an entrada TEF
										// are numbered 2, 3 and 4.
										if(dadoReceb instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) //se for cartao de credito
										{
											DadoOpcaoVetorRecebimentoTEFCreditoMagnetico dadoRecTEF = (DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) dadoReceb;
											if(dadoRecTEF.getValor() != null)
											{
												dadoRecTEF.getValor().setSeqTEF(contTEF++);	
												System.out.println("TransVendaComPedido::getDados - setei sequencial do TEF: "+dadoRecTEF.getValor().getSeqTEF());	
											}
										}
										else if(dadoReceb instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) //se foi debito
										{
											DadoOpcaoVetorRecebimentoTEFDebitoMagnetico dadoRecTEF = (DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) dadoReceb;
											if(dadoRecTEF.getValor() != null)
											{
												dadoRecTEF.getValor().setSeqTEF(contTEF++);	
												System.out.println("TransVendaComPedido::getDados - setei sequencial do TEF: "+dadoRecTEF.getValor().getSeqTEF());	
											}
										}
									} // for
								} //if
							}								
						} //else if forma == tef
					} //if != null
					// The item is added whatever branch was taken. Elements that are not
					// ItemPagamento are dropped from the output and advance no counter.
					dadoOpcaoVetorEventos.setValor(dadoItPg);
					vectorEventos.add(dadoOpcaoVetorEventos);
					contRecebimento++;
					// Resets both counters so the next item's cheques and TEF entries start again
					// at 1.
					contCheque = 1; //zera contador de cheques
					contTEF = 1; //zera contador de TEF
				 }          	
			}
			dadoVetorEventos.setValor(vectorEventos);
			dados.setItensPagamento(dadoVetorEventos);
			return dados;
		}
		return dados;		
	}
	
	/**
	 * The same fetch guard as the other readers. getDados and the event-set alias both go through
	 * this method.
	 */
	public ConjuntoEventoTransacao getItensPagamento()
	{ 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return itensPagamento; }
	
	/**
	 * Only ItemPagamento events are stored. Any other EventoTransacao is ignored silently, with no
	 * exception.
	 */
	public void incluiEvento(EventoTransacao elemento) throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        if (elemento instanceof ItemPagamento)
       		this.itensPagamento.inclui(elemento);
	}
	
	public ConjuntoInformacoesPagamento getInfoPagamentos() 
	{ 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return infoPagamentos; 
	}
	
   /**
* Atribui um novo valor ao atributo <code>infoPagamentos</code>
*
* @param conj com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento
*/
	public void setInfoPagamentos(ConjuntoInformacoesPagamento conj) 
	{
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		infoPagamentos = conj; 
	}

	//----------------------------
    protected TransacaoPagamento() {
		// Sets the same defaults as the public constructor, without the number, PDV, date,
		// operator or store arguments.
		tipoPagamento = 0;
		tipoTransacao = 	67; // transacao de pagamento
		itensPagamento = new ConjuntoEventoTransacao();
		infoPagamentos = new ConjuntoInformacoesPagamento();
	}
    // ========================================================================

	//----------------------------
	public String getCodLojaCodOperadorData() {
		// A missing date contributes an empty string. For example, store code "10" with no date
		// yields "10-" followed by the operator key's text and a trailing "-".
		String dataStr = getData() == null ? "" : getData().dataToString();
		return getCodigoLoja() + "-" + getChaveOperador() + "-" + dataStr;
	}	
	//----------------------------
	public ConjuntoEventoTransacao getConjuntoEventoTransacoes() {
		// Alias that lets code written against the event-set interface reach the payment items.
		return this.getItensPagamento();
	}	
	//----------------------------
	public String getLojaDataFormasRecebimentos() {
		// formas starts as "-" and each item appends its form followed by "-". For example, items
		// with forms A and B give "-A-B-", and the result is store, date and "{-A-B-}".
		String formas = "-";		
		ConjuntoEventoTransacao eventos = this.getConjuntoEventoTransacoes();
		Enumeration enumerationEventos = eventos.elementos();
		ItemPagamento itemPagamento = null;
		EventoTransacao eventoTrans = null;
		while(enumerationEventos.hasMoreElements()) {
			eventoTrans = (EventoTransacao) enumerationEventos.nextElement();
			if (eventoTrans instanceof ItemPagamento) {
				// Requires every payment item to have a receipt with an associated form, and
				// requires getData() to be non-null at the return. Otherwise a
				// NullPointerException is raised.
				formas += ((ItemPagamento)eventoTrans).getRecebimento().getFormaRecebimentoAssociada().toString()+"-";
			}		
		}
		return this.getCodigoLoja() + "-" +this.getData().dataToString()+"-{"+formas+"}";
	}	
	//----------------------------
	public void setConjuntoEventoTransacoes(ConjuntoEventoTransacao conj) {
		// Goes through setItensPagamento, so the store's dirty marking still applies.
		this.setItensPagamento(conj);
	}
	
	public boolean isPagamentoPrePago(){
		boolean resultado = false;
		// Only the first record decides the result. An empty set yields false, and later records
		// are never examined.
		Enumeration enumeration = this.elementosInformacoesPagamento();
		if(enumeration.hasMoreElements()){
			InformacoesPagamento info = (InformacoesPagamento) enumeration.nextElement();
			if(info.getTipoPagamento() == 5){ // cartao pre-pago
				resultado = true;
			}
		}
		return resultado;
	}
	
	
	/**
	 * Transient and absent from flushContents, so this value lives only in memory. Its getter and
	 * setter neither fetch the object nor mark it dirty.
	 */
	private transient int tipoPagamento;
	
	
	public int getTipoPagto() {
		return tipoPagamento;
	}


	public void setTipoPagto(int valor) {
		this.tipoPagamento = valor;
	}

	/**
	 * Class metadata looked up once by fully qualified name and shared by initializeContents and
	 * flushContents to address fields by index.
	 */
	static ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.TransacaoPagamento");
	}

    	/**
    	 * Store-side constructor that leaves the fields unset; initializeContents fills them when
    	 * the object is loaded.
    	 */
    	public TransacaoPagamento(ClassInfo ci)
		{
		    super(ci);
		}
		
public void initializeContents(com.odi.GenericObject initPom)
		{
			ClassInfo ci = myOdiClassInfoInstance;
			// Indices 1 to 4 must match those used in flushContents. The superclass then loads its
			// own fields.
			this.infoPagamentos = (ConjuntoInformacoesPagamento) initPom.getClassField(1, ci);
			this.itensPagamento = (ConjuntoEventoTransacao) initPom.getClassField(2, ci);
			this.numeroCupom = initPom.getIntField(3, ci);
			this.troco = (com.fensaro.info.transacoes.venda.Troco) initPom.getClassField(4, ci);
			super.initializeContents(initPom);
		}
		
public void flushContents(com.odi.GenericObject flushPom)
		{
			ClassInfo ci = myOdiClassInfoInstance;
			 // Writes the same four fields in the same index order as initializeContents reads
			 // them, before delegating to the superclass.
			 flushPom.setClassField(1, this.infoPagamentos, ci);
			 flushPom.setClassField(2, this.itensPagamento, ci);
			 flushPom.setIntField(3, this.numeroCupom, ci);
			 flushPom.setClassField(4, this.troco, ci);
			super.flushContents(flushPom);
		}
		
public void clearContents()
		{
			// Resets every persistent field to its default, leaving tipoPagamento untouched, and
			// then lets the superclass clear its own fields.
			this.infoPagamentos = null;
			this.itensPagamento = null;
			this.numeroCupom = 0;
			this.troco = null;
			super.clearContents();
		}

}
