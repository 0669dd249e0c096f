/*
 * Extends TransacaoPedido with a type code and flattens its state into a
 * DadosTransacaoInclusaoPedido for persistence. The type code is fixed at 51 unless the
 * seven-argument constructor passes another. getDados reads each inherited value through its
 * getter, wraps it in the matching Dado holder and sets it on the result. It skips null values and
 * any key that is not a ChaveString. Exception reports and their detail strings are copied into
 * nested vectors, with each detail array passed to ObjectStore.fetch before it is read, and the
 * order is delegated to the order's own getDados. The other members tie the class to the com.odi
 * runtime: a static ClassInfo lookup, a constructor used by
 * TransacaoInclusaoPedidoClassInfo.create, and content callbacks that pass through to the
 * superclass.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoInclusaoPedido extends TransacaoPedido 
{
   /**
    * Looked up by the fully qualified class name when the class is initialized.
    * TransacaoInclusaoPedidoClassInfo describes this class with an empty field list and creates
    * instances through the ClassInfo constructor below.
    */
   static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido");
	private static final long serialVersionUID = -5046179591893248335L;

   /**
	* Construtor
	 * @param numero
	 * @param PDV
	 * @param data
	 * @param chaveOperador
	 * @param codigoLoja
	 * @param pedido
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoDataInvalida
     */
    public TransacaoInclusaoPedido(int numero, String PDV, Data data, Chave chaveOperador, String codigoLoja, PedidoVenda pedido) throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida 
    {
		// Everything except the type code comes from the TransacaoPedido constructor, which may
		// throw the declared string, data and date exceptions. The code is assigned afterwards, so
		// 51 replaces whatever the superclass left in tipoTransacao.
		super(numero, PDV, data, chaveOperador, codigoLoja, pedido);
		tipoTransacao = 51;
    }
    
    
    /**
	* Construtor
     * @param pedido
     * @throws ExcecaoDadoInvalido
     */
    public TransacaoInclusaoPedido(PedidoVenda pedido) throws ExcecaoDadoInvalido 
    {
		// Only the order is handed to the superclass here; the type code is still forced to 51.
		super(pedido);
		tipoTransacao = 51;
	}
	
	
	/**
	* Retorna no objeto DadosTransacaoInclusaoPedido os atributos necessários
	* para persistência da classe TransacaoInclusaoPedido.
	*/
	public DadosGerais getDados()
	{
		// últimos arrays já buscados no ObjectStore, para não repetir o fetch
		String ultimoDetalheBuscado[] = null;
		// Each tracker holds the last detail array passed to ObjectStore.fetch by its own guard
		// below. An array is therefore fetched once per guard while it stays the current array,
		// not once per element.
		String ultimoDetalheElementoBuscado[]= null;
		// Fields are set one by one, and those whose source value is null stay unset on the
		// returned object.
		DadosTransacaoInclusaoPedido dados = new DadosTransacaoInclusaoPedido();
		
		// Type code and number are written unconditionally, with no null check.
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);
		
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);
		
		if (getStatus() != null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}
		
		if (getNumeroPDV() != null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}
		
		if (getCodigoLoja() != null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		
		if (getData() != null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}
		
		if (getDataAbertura() != null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);	
		}
		
		// Each InformeExcecao from elementos() becomes one DadoOpcaoVetorInformeExcecao, in
		// enumeration order. An empty report list still stores an empty vector, whereas a null
		// list leaves the field unset.
		if (getInformeExcecao() != null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
	
			for (Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();
				enumerationInformeExcecao.hasMoreElements();)
			{
				InformeExcecao informeExcecao = (InformeExcecao)
					enumerationInformeExcecao.nextElement();
				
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

// incluido dados para LOG de exceção

				String arrayInfoDetalhe[] = informeExcecao.getInformacoesDetalhe();

				// A null detail array leaves informacoesDetalhe unset on this report. An empty
				// array yields an empty DadoVetor and is never fetched, because the fetch sits
				// inside the loop.
				if (arrayInfoDetalhe != null) {
					CSIDebug.println( "TransacaoComOperador::getDados - arrayInfoDetalhe.length = " 
					+ arrayInfoDetalhe.length );

					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i = 0; i<arrayInfoDetalhe.length; i++) {
						// The fetch runs on the first pass for this array, because the reference
						// then differs from the tracker. Later passes see the same reference and
						// skip it.
						if (arrayInfoDetalhe != ultimoDetalheBuscado) {
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoDetalheBuscado = arrayInfoDetalhe;
						}
						// Null entries are dropped, so the stored vector can be shorter than the
						// array. For {"a", null, "b"}, the first debug line reports 3 and the
						// second reports 2.
						if (arrayInfoDetalhe[i] != null) {
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != ultimoDetalheElementoBuscado) {
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoDetalheElementoBuscado = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransacaoComOperador::getDados - " +
					"dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " +
					dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}
// fim - incluido dados para LOG de exceção
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}	
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}
		
		// Both flags are written unconditionally.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);	
		
		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);
		
		if (getDataInicioValidade() != null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		
		if (getDataUltimaAlteracao() != null)
		{
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		
		// instanceof is false both for null and for Chave implementations other than ChaveString,
		// and in either case the key is left unset. The same rule applies to the event and
		// operator keys below.
		if (getUsuarioAutorizacao() instanceof ChaveString)
		{
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString)getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		
		if (getEventoAutorizacao() instanceof ChaveString)
		{
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString)getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);	
		}
		
		if (getChaveOperador() instanceof ChaveString)
		{
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString)getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}
		
		if (getPedido() != null)
		{
			// The order supplies its own data object. The cast throws ClassCastException if that
			// getDados returns any other DadosGerais subtype.
			dados.setPedido((DadosPedidoVenda)getPedido().getDados());
		}
		
		return dados;
	}
	
	/**
	 * Constructor for Second-Class Object.
	 */
	private TransacaoInclusaoPedido() {
		// Private, so only code inside this class can call it; it still fixes the type code to 51.
		super();
		tipoTransacao = 51;
	}
/**
 * Construtor.
 * @param numeroTransacao
 * @param numeroPdv
 * @param dataTransacao
 * @param chaveOperador
 * @param codigoLoja
 * @param pedido
 * @param tipoTransacao
 * @throws ExcecaoStringInvalido
 * @throws ExcecaoDadoInvalido
 * @throws ExcecaoDataInvalida
 */
public TransacaoInclusaoPedido(int numeroTransacao, String numeroPdv, Data dataTransacao, Chave chaveOperador, String codigoLoja, PedidoVenda pedido, int tipoTransacao) throws ExcecaoStringInvalido, ExcecaoDadoInvalido, ExcecaoDataInvalida {
	// Unlike the other constructors, this one keeps whatever type code the caller passes, so an
	// instance of this class can carry a code other than 51.
	super(numeroTransacao, numeroPdv, dataTransacao, chaveOperador, codigoLoja, pedido);
	this.tipoTransacao = tipoTransacao;
}
	/**
	 * The three content callbacks only delegate. This class declares no instance fields of its
	 * own, which matches the empty field list in TransacaoInclusaoPedidoClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject odiTarget) {
		super.initializeContents(odiTarget);
	}
	public void flushContents(com.odi.GenericObject odiTarget) {
		super.flushContents(odiTarget);
	}
	public void clearContents() {
		super.clearContents();
	}/**
 * Constructor for use by ClassInfo.
 */
public TransacaoInclusaoPedido(com.odi.ClassInfo classInfo) {
	// Called by TransacaoInclusaoPedidoClassInfo.create. It assigns no type code, leaving
	// tipoTransacao as the superclass constructor sets it.
	super(classInfo);
}

};
