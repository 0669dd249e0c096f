/*
 * Extends the sale transaction with a persistent goods-return record holding five extra fields:
 * whether a ticket was presented, whether it is settled in cash, a return code, an NSU number and
 * a return status. Every getter fetches the object's contents from the ObjectStore when its state
 * is negative, and every setter marks the object dirty when state bit 2 is set, so that field
 * access stays consistent with the store. initializeContents, flushContents and clearContents each
 * handle these five fields by index and then delegate to the superclass for the inherited ones.
 * getDados turns the whole transaction, including inherited fields, event lists and exception
 * reports, into a DadosTransacaoDevolucaoMercadorias transfer object.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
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
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoDevolucaoMercadorias extends TransacaoVenda {
	/**
	 * Exported by getDados as DevolucaoComTicket; persisted at field index 1.
	 */
	private boolean devolucaoComTicket;
	/**
	 * Exported by getDados under the name DevolucaoPorDinheiro rather than its own name; persisted
	 * at field index 2.
	 */
	private boolean devolucaoPorEspecie;
	private String codigoDevolucao;
	/**
	 * A primitive, so it reads as 0 until set, and getDados always exports it.
	 */
	private int nsuDevolucao;
	private String statusDevolucao;
	private static final long serialVersionUID = -5577995120909979265L;

	/**
	 * Shared by all instances and passed as the ClassInfo argument to every GenericObject field
	 * read and write below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.TransacaoDevolucaoMercadorias");

	protected TransacaoDevolucaoMercadorias() 
	{
		super();
		// Each regular constructor sets the same transaction type code, after super so that it
		// replaces whatever the superclass assigned.
		tipoTransacao = 81;
	}
	
	public TransacaoDevolucaoMercadorias(int newNumero, String newNumeroPDV, Data newData, Chave newChaveOperador, String newCodigoLoja) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(newNumero, newNumeroPDV, newData, newChaveOperador, newCodigoLoja);
		tipoTransacao = 81;
	}
	
	public TransacaoDevolucaoMercadorias(int newNumero,String newNumeroPDV, Data newData, Chave newChaveOperador, String newCodigoLoja,boolean newDevolucaoComTicket,boolean newDevolucaoPorEspecie) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(newNumero, newNumeroPDV, newData, newChaveOperador, newCodigoLoja);
		// The flags go through the setters rather than direct assignment, so the dirty-marking
		// check runs on a freshly built object as well.
		this.setDevolucaoComTicket(newDevolucaoComTicket);
		this.setDevolucaoPorEspecie(newDevolucaoPorEspecie);
		tipoTransacao = 81;
	}

	public String getCodigoDevolucao() 
	{

		// A negative state means the persistent contents have not been loaded yet, so the field is
		// fetched before it is read; the other getters repeat this guard.
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return codigoDevolucao;
	}
	
	/**
	 * Builds the transfer object field by field. Nullable values (strings, dates, times, change,
	 * client, total) are copied only when non-null, so absent values stay unset rather than
	 * wrapped nulls. Primitives and booleans are always copied. Key fields are copied only when
	 * they are ChaveString instances, which also skips null.
	 */
	public DadosGerais getDados()
	{
		String[] ultimoArrayDetalhe = null;
		String[] ultimoArrayElemento = null;		
		DadosTransacaoDevolucaoMercadorias dados = new DadosTransacaoDevolucaoMercadorias();
		
		if (this.getCodigoDevolucao() != null)
		{
			DadoString dadoCodigoDevolucao = new DadoString();
			dadoCodigoDevolucao.setValor(this.getCodigoDevolucao());
			dados.setCodigoDevolucao(dadoCodigoDevolucao);
		}

		if (this.getStatusDevolucao() != null)
		{
			DadoString dadoStatusDevolucao = new DadoString();
			dadoStatusDevolucao.setValor(this.getStatusDevolucao());
			dados.setStatusDevolucao(dadoStatusDevolucao);
		}

		// Always exported: a return with no NSU assigned yields a DadoInt holding 0.
		DadoInt dadoNsuDevolucao = new DadoInt();
		dadoNsuDevolucao.setValor(this.getNsuDevolucao());
		dados.setNsuDevolucao(dadoNsuDevolucao);

		DadoBoolean dadoDevolucaoComTicket = new DadoBoolean();
		dadoDevolucaoComTicket.setValor(isDevolucaoComTicket());
		dados.setDevolucaoComTicket(dadoDevolucaoComTicket);

		// The cash-settlement flag goes into the field named DevolucaoPorDinheiro.
		DadoBoolean dadoDevolucaoPorDinheiro = new DadoBoolean();
		dadoDevolucaoPorDinheiro.setValor(isDevolucaoPorEspecie());
		dados.setDevolucaoPorDinheiro(dadoDevolucaoPorDinheiro);

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);
	
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);
	
		if (this.getStatus() != null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
	
		if (this.getNumeroPDV() != null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if (this.getCodigoLoja() != null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if (this.getData() != null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}

		if (this.getDataAbertura() != null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		CSIDebug.println("TransConsultaProduto::getDados - Campo:informeExcecao");
		if (this.getInformeExcecao() != null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			// Each exception report becomes one DadoOpcaoVetorInformeExcecao wrapping its name,
			// message code, complement, time and, when present, its detail strings.
			for (Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos(); enumerationInformeExcecao.hasMoreElements();)
			{
				InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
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
		
				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				// A null detail array leaves InformacoesDetalhe unset, whereas an empty array
				// yields an empty vector.
				if (arrayInfoDetalhe != null)
				{
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);				
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
		
					for (int i = 0; i < arrayInfoDetalhe.length; i++)
					{
						// ultimoArrayDetalhe remembers the last array fetched, so
						// ObjectStore.fetch runs once per array instead of once per index.
						if (arrayInfoDetalhe != ultimoArrayDetalhe)
						{
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoArrayDetalhe = arrayInfoDetalhe;	
						}
						
						// Null entries are skipped, so the vector can be shorter than the array:
						// {"a", null, "b"} gives a vector of 2 elements.
						if (arrayInfoDetalhe[i] != null)
						{
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
					
							// The same once-per-array guard, with its own marker, comes before the
							// element itself is read.
							if (arrayInfoDetalhe != ultimoArrayElemento)
							{
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoArrayElemento = arrayInfoDetalhe;	
							}
							
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());				
		
				}
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
	
		}
	
		// The flags below are always exported, unlike the nullable fields around them.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);
	
		if (this.getDataInicioValidade() != null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
	
		if (this.getDataUltimaAlteracao() != null)
		{
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
	
		// Any other Chave implementation, or null, leaves UsuarioAutorizacao unset; the two key
		// checks that follow work the same way.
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
	
		if (this.getHoraFinal() != null)
		{
			DadoHora dadoHoraFinal = new DadoHora();
			dadoHoraFinal.setValor(this.getHoraFinal());
			dados.setHoraFinal(dadoHoraFinal);
		}
	
		if (this.getTroco() != null)
		{
			// The change value is passed to DadoTroco as is.
			DadoTroco dadoTroco = new DadoTroco();
			dadoTroco.setValor(this.getTroco());
			dados.setTroco(dadoTroco);
		}
	
		DadoInt dadoNumeroCupom = new DadoInt();
		dadoNumeroCupom.setValor(this.getNumeroCupom());
		dados.setNumeroCupom(dadoNumeroCupom);

		if (this.getTipoCupom() != null)
		{
			DadoString dadoTipoCupom = new DadoString();
			dadoTipoCupom.setValor(this.getTipoCupom());
			dados.setTipoCupom(dadoTipoCupom);
		}
	
		// Each element is cast to ItemCancelado, so the list must hold only that type or the cast
		// throws ClassCastException.
		if (this.getItensCancelados() != null)
		{
			DadoVetor dadoVetorItensCancelados = new DadoVetor();
			Vector vectorItensCancelados = new Vector();
			for (Enumeration enumerationItensCancelados = this.getItensCancelados().elementos(); enumerationItensCancelados.hasMoreElements();)
			{
				DadoOpcaoVetorItemCancelado dadoOpcaoVetorItensCancelados = new DadoOpcaoVetorItemCancelado();
				dadoOpcaoVetorItensCancelados.setValor((DadoItemCancelado)((ItemCancelado)enumerationItensCancelados.nextElement()).getDado());
				vectorItensCancelados.add(dadoOpcaoVetorItensCancelados);
			}
			dadoVetorItensCancelados.setValor(vectorItensCancelados);
			dados.setItensCancelados(dadoVetorItensCancelados);
		}
	
		if (this.getConjuntoEventoTransacoes() != null)
		{
			DadoVetor dadoVetorEventos = new DadoVetor();
			Vector vectorEventos = new Vector();
			for (Enumeration enumerationEventos = this.getConjuntoEventoTransacoes().elementos(); enumerationEventos.hasMoreElements();)
			{
				// Elements are matched against an instanceof chain in order and the first matching
				// branch wraps that element's getDado result.
				Object obj = enumerationEventos.nextElement();
				DadoOpcaoVetorEventoTransacao dadoOpcaoVetorEventos = new DadoOpcaoVetorEventoTransacao();
	
				if (obj instanceof CancVendaSemReceb)
				{
					dadoOpcaoVetorEventos.setValor((DadoCancVendaSemReceb)((CancVendaSemReceb)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);
				}
				else if (obj instanceof ConsultaItem)
				{
					dadoOpcaoVetorEventos.setValor((DadoConsultaItem)((ConsultaItem)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);
				}
				else if (obj instanceof ObservacoesTransacao)
				{
					dadoOpcaoVetorEventos.setValor((DadoObservacoesTransacao) ((ObservacoesTransacao)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);
				}
				else if (obj instanceof InformacoesEntrega)
				{
					dadoOpcaoVetorEventos.setValor((DadoInformacoesEntrega) ((InformacoesEntrega)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);
				}
				else if (obj instanceof EmissaoCupom)
				{
					dadoOpcaoVetorEventos.setValor((DadoEmissaoCupom)((EmissaoCupom)obj).getDado());					
					vectorEventos.add(dadoOpcaoVetorEventos);
				}
				else if (obj instanceof EmissaoNF)
				{
					dadoOpcaoVetorEventos.setValor((DadoEmissaoNF)((EmissaoNF)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
				else if (obj instanceof EmissaoRecibo)
				{
					dadoOpcaoVetorEventos.setValor((DadoEmissaoRecibo)((EmissaoRecibo)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
				else if (obj instanceof ItemCancelado)
				{
					dadoOpcaoVetorEventos.setValor((DadoItemCancelado)((ItemCancelado)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
				else if (obj instanceof ItemPagamento)
				{
					dadoOpcaoVetorEventos.setValor((DadoItemPagamento)((ItemPagamento)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
				else if (obj instanceof ItemNaoCadastrado)
				{
					dadoOpcaoVetorEventos.setValor((DadoItemNaoCadastrado)((ItemNaoCadastrado)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
				else if (obj instanceof ItemRegistrado)
				{
					dadoOpcaoVetorEventos.setValor((DadoItemRegistrado)((ItemRegistrado)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
				else if (obj instanceof ItemLido)
				{
					dadoOpcaoVetorEventos.setValor((DadoItemLido)((ItemLido)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
				else if (obj instanceof EventoTransacao)
				{
					// EventoTransacao is tested last, so an element not matched above but still an
					// EventoTransacao is exported through its plain getDado; an element of none of
					// these types is left out of the vector.
					dadoOpcaoVetorEventos.setValor(((EventoTransacao)obj).getDado());
					vectorEventos.add(dadoOpcaoVetorEventos);				
				}
			
				
			} // fim do for de preenchimento do vetor de eventos
		
			// The vector is set even when the event set yields no elements, giving an empty list
			// rather than none.
			dadoVetorEventos.setValor(vectorEventos);
			dados.setEventos(dadoVetorEventos);
		} // fim da verificacao de existencia de eventos
		
		if (this.getClienteTransacao() != null)
		{
			DadoClienteTransacao dadoCli = new DadoClienteTransacao();
			dadoCli.setValor(this.getClienteTransacao());
			dados.setClienteTransacao(dadoCli);
		}
		
		if (this.getValorTotalCupom() != null)
		{
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(this.getValorTotalCupom());
			dados.setValorTotalCupom(dadoValor);
		}		
		
		// Returns a new object on every call, so changes to it do not reach this transaction.
		return( dados );
	}
	public int getNsuDevolucao() 
	{

		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return nsuDevolucao;
	}
	
	public String getStatusDevolucao() 
	{

		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return statusDevolucao;
	}
	public boolean isDevolucaoComTicket() 
	{

		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return devolucaoComTicket;
	}
	
	public boolean isDevolucaoPorEspecie() 
	{

		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return devolucaoPorEspecie;
	}
	
	public void setCodigoDevolucao(String newCodigoDevolucao) 
	{

		// The object is marked dirty before the assignment when state bit 2 is set; the other
		// setters use the same guard.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoDevolucao = newCodigoDevolucao;
	}
	
	public void setDevolucaoComTicket(boolean newDevolucaoComTicket) 
	{

		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		devolucaoComTicket = newDevolucaoComTicket;
	}
	
	public void setDevolucaoPorEspecie(boolean newDevolucaoPorEspecie) 
	{

		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		devolucaoPorEspecie = newDevolucaoPorEspecie;
	}
	
	public void setNsuDevolucao(int newNsuDevolucao) 
	{

		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		nsuDevolucao = newNsuDevolucao;
	}
	
	public void setStatusDevolucao(String newStatusDevolucao) 
	{

		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		statusDevolucao = newStatusDevolucao;
	}
	/**
	 * Loads the five fields from the store record, using the 1-based indexes of the field array in
	 * TransacaoDevolucaoMercadoriasClassInfo.
	 */
	public void initializeContents(GenericObject gob)
	{
		ClassInfo clsi = myOdiClassInfoInstance;
		// field indexes follow the order declared in TransacaoDevolucaoMercadoriasClassInfo, starting at 1
		devolucaoComTicket = gob.getBooleanField(1,clsi);
		devolucaoPorEspecie = gob.getBooleanField(2,clsi);
		codigoDevolucao = gob.getStringField(3,clsi);
		nsuDevolucao = gob.getIntField(4,clsi);
		statusDevolucao = gob.getStringField(5,clsi);
		// Inherited fields are loaded after this class's own fields.
		super.initializeContents(gob);
	}
	/**
	 * The mirror of initializeContents: it writes each field back under the same index, so the two
	 * methods and the ClassInfo field array must change together.
	 */
	public void flushContents(GenericObject gob)
	{
		ClassInfo clsi = myOdiClassInfoInstance;
		gob.setBooleanField(1, devolucaoComTicket, clsi);
		gob.setBooleanField(2, devolucaoPorEspecie, clsi);
		gob.setStringField(3, codigoDevolucao, clsi);
		gob.setIntField(4, nsuDevolucao, clsi);
		gob.setStringField(5, statusDevolucao, clsi);
		super.flushContents(gob);
	}
	/**
	 * Returns the five fields to Java defaults, false, null and 0, before the superclass clears
	 * its own.
	 */
	public void clearContents()
	{
		devolucaoComTicket = false;
		devolucaoPorEspecie = false;
		codigoDevolucao = null;
		nsuDevolucao = 0;
		statusDevolucao = null;
		super.clearContents();
		return;
	}
	/**
	 * ODI Access constructor.
	 */
	public TransacaoDevolucaoMercadorias(ClassInfo info) {
		// Used by TransacaoDevolucaoMercadoriasClassInfo.create; unlike the other constructors it
		// does not assign tipoTransacao itself.
		super(info);
	}

}
