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
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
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
 * Transa??o de Cancelamento, Anula??o, Devolu??o e Troca.
 * 
 */
public class TransacaoCancAnulaDevTroca
    extends TransacaoComOperador
	implements IntTransacaoItensPagamento
{
  private static final long serialVersionUID = 3257007661529575474L;
  
/**
   * Constante de exce??o, para ser utilizada quando a lista de pedidos
   * processados for nula ou de tamanho zero.
   */
  public static final String PEDIDOS_INVALIDOS
	  = "PEDIDOS_INVALIDOS";
	  
  /**
   * Cupom fiscal.
   */
  public static final String CUPOM_FISCAL = "fiscal";
	  
  /**
   * Cupom fiscal e n?o-fiscal.
   */
  public static final String CUPOM_FISCAL_NAO_FISCAL = "fiscal e n\u00e3o-fiscal";
  
  /**
   * Cupom n?o-fiscal.
   */
  public static final String CUPOM_NAO_FISCAL = "n\u00e3o-fiscal";
  
  /**
   * Constante de exce??o para ser usada quando o tipo do cupom for inv?lido.
   */
  public static final String TIPO_CUPOM_INVALIDO
	  = "ERRO_TIPO_CUPOM_INVALIDO";

  public static final String TIPO_TRANSACAO_INVALIDO
	  = "ERRO_TIPO_TRANSACAO";

  /**
   * Lista dos pedidos que a transa??o processou.
   */
  private ConjuntoString pedidosProcessados;

  /**
   * Troco gerado na transa??o.
   */
  public Troco troco;

  /**
   * N?mero do cupom emitido. 0 se n?o foi atribuido.
   */
  private int numeroCupom;

  /**
   * Tipo do cupom, se houver. Dever? ser um dos valores:
   * CUPOM_FISCAL, CUPOM_FISCAL_NAO_FISCAL ou CUPOM_NAO_FISCAL.
   */
  private String tipoCupom;

  /**
   * Conjunto de eventos da transa??o.
   */
  private ConjuntoEventoTransacao eventos;
  
  /**
   * Cliente da transa??o (pessoa f?sica ou jur?dica).
   */
  private ClienteTransacao clienteTransacao;
  
  private ChaveTransacao chaveTransacaoOriginal;
	  
/**
 * Construtor para a transa??o. 
 * @param numero numero da transa??o
 * @param pdv identificador do pdv onde foi feita a transa??o
 * @param data data da transa??o
 * @param operador chave para o operador respons?vel da transa??o
 * @param loja loja a qual o pdv pertence
 * @param tipoTransEfetuada tipo da transacao efetuada
 * @exception ExcecaoStringInvalido
 * @exception ExcecaoDataInvalida
 * @exception ExcecaoTipoInvalido se o tipo da transacao nao for aceito
 */
public TransacaoCancAnulaDevTroca(
	int numero, 
	String pdv,
    Data data, 
    Chave operador,
    String loja,
    int tipoTransEfetuada )
		throws 
		    ExcecaoStringInvalido, 
			ExcecaoDataInvalida,
    		ExcecaoTipoInvalido
{
	// The superclass constructor runs first, so an invalid type throws only after the base fields
	// are set, and no instance is handed back to the caller.
	super( numero, pdv, data, operador, loja );
	// A new transaction starts with an empty event set, so the event methods do not see a null set
	// on objects made through this constructor.
	eventos = new ConjuntoEventoTransacao();
	// This only accepts the five codes listed in setTipoTransacao; any other value aborts
	// construction with ExcecaoTipoInvalido.
	setTipoTransacao( tipoTransEfetuada );
}

/**
 * Busca evento na transa??o.
 * @param chave chave do evento que est? sendo procurado
 * @return retorna o evento, se ele existir
 * @exception ExcecaoObjetoInexistente se n?o existe tal evento
 */
public EventoTransacao buscaEvento( String chave )
	throws ExcecaoObjetoInexistente
{
	// A negative ODIObjectState means the persistent fields are not loaded yet, so they are
	// fetched before the field is read. The same guard comes before every field read in this
	// class.
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    return eventos.busca( new ChaveString( chave ) );
}

/**
 * Busca produto na transa??o
 * @param chave chave do produto procurado
 * @return produto do item registrado com a chave informada
 * @throws ExcecaoObjetoInexistente se nenhum item registrado tem o produto
 */
public ProdutoTransacao buscaProdutoEmEventos ( String chave )
	throws ExcecaoObjetoInexistente 
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	// Events that are not ItemRegistrado fail the cast below and are skipped. The first item whose
	// product key matches is returned.
	Enumeration e = this.eventos.elementos();
	EventoTransacao evento = null;
	ItemRegistrado item = null;
    boolean achou = false;
	ProdutoTransacao produto = null;
	while (e.hasMoreElements())
	{
		evento = (EventoTransacao) e.nextElement();
		try {
			item = (ItemRegistrado) evento;
			produto = item.getItem().getProduto();
			if( produto.getChaveString().equals( chave ) ) 
			{
				achou = true;
				break;
			}
		} catch (ClassCastException exc) { };
	}
    // If no event matched, produto may still hold the last product checked, so the flag decides
    // the result, not produto being non-null.
    if (!achou) 
    {
	   throw new ExcecaoObjetoInexistente();
    }
	return produto;
}

/**
 * Indica se o evento existe na transa??o.
 * @param chave chave do evento procurado
 * @return true, se o evento existe na transa??o; false, caso contr?rio
 */
public boolean consultaEvento( String chave )
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return eventos.consulta( new ChaveString( chave ) );
}

/**
 * Deleta um evento da transa??o.
 * @param chave chave do evento a ser deletado
 * @exception ExcecaoObjetoInexistente se o
 * evento n?o existe na transa??o
 */
public void deletaEvento( String chave )
	throws ExcecaoObjetoInexistente
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	eventos.deleta( new ChaveString( chave ) );
}

/**
 * Retorna a lista de eventos da transa??o.
 * @return lista de eventos da transa??o.
 */
public ConjuntoEventoTransacao getConjuntoEventoTransacoes() {
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    return eventos;
}

/**
 * Retorna os dados da transacao.
 * @return dados da transacao
 */
public DadosGerais getDados() {

	// These remember the last detail array fetched, so the same persistent array is fetched once
	// instead of once per element.
	String [] ultimoInfoDetalhe = null;
	String [] ultimoElementoDetalhe = null;
	
	// Scalar fields are always copied. Object fields are copied only when non-null, so the
	// receiver must treat a missing field as null.
	DadosTransacaoCancAnulaDevTroca dados = new DadosTransacaoCancAnulaDevTroca();
	{
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor( this.getTipoTransacao() );
		dados.setTipoTransacao( dadoTipoTransacao );
	}

	{
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor( this.getNumero() );
		dados.setNumeroTransacao( dadoNumeroTransacao );
	}

	if( this.getStatus() != null ) {
		DadoString dadoStatus = new DadoString();
		dadoStatus.setValor( this.getStatus() );
		dados.setStatus( dadoStatus );
	}

	if( this.getNumeroPDV() != null ) {
		DadoString dadoNumeroPDV = new DadoString();
		dadoNumeroPDV.setValor(this.getNumeroPDV() );
		dados.setNumeroPDV( dadoNumeroPDV );
	}

	if( this.getCodigoLoja() != null ) {
		DadoString dadoCodigoLoja = new DadoString();
		dadoCodigoLoja.setValor( this.getCodigoLoja() );
		dados.setCodigoLoja( dadoCodigoLoja );
	}

	if( this.getData() != null ) {
		DadoData dadoData = new DadoData();
		dadoData.setValor( this.getData() );
		dados.setData( dadoData );
	}

	if( this.getDataAbertura() != null ) {
		DadoData dadoDataAbertura = new DadoData();
		dadoDataAbertura.setValor( this.getDataAbertura() );
		dados.setDataAbertura( dadoDataAbertura );
	}
	
	CSIDebug.println( "TransConsultaProduto::getDados - " +
			"Campo:informeExcecao" );
	if( this.getInformeExcecao() != null ) {
	
		DadoVetor dadoVetorInformeExcecao = 
				new DadoVetor();
		Vector vectorInformeExcecao = 
				new Vector();
		
		InformeExcecao informeExcecao = null;
		Enumeration enumerationInformeExcecao = 
			this.getInformeExcecao().elementos();
		while( enumerationInformeExcecao.hasMoreElements() ) {
			
			informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = 
					new DadoOpcaoVetorInformeExcecao();
			
			DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
			{
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor( informeExcecao.getNomeExcecao() );
				dadoInformeExcecao.setNomeExcecao( dadoNomeExcecao );

				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor( informeExcecao.getCodigoMensagem() );
				dadoInformeExcecao.setCodigoMensagem( dadoCodigoMensagem );

				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor( informeExcecao.getComplemento() );
				dadoInformeExcecao.setComplemento( dadoComplemento );

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor( informeExcecao.getHora() );
				dadoInformeExcecao.setHora( dadoHora );
				
				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				
				if( arrayInfoDetalhe != null ) {
	
					CSIDebug.println( "TransConsultaProduto::getDados - " +
							"arrayInfoDetalhe.length = " +
							arrayInfoDetalhe.length );
					
					DadoVetor infoDetalhes = 
							new DadoVetor();
					
					Vector vetorDetalhes = 
							new Vector();
					
					for( int i=0; i<arrayInfoDetalhe.length; i++ ) {
						// The array is fetched from the store before its elements are read. Null
						// elements are left out, so the output vector can be shorter than the
						// array.
						if( arrayInfoDetalhe != ultimoInfoDetalhe ) {
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoInfoDetalhe = arrayInfoDetalhe;
						}
						if( arrayInfoDetalhe[ i ] != null ) {
							
							DadoOpcaoVetorValorString elementoDetalhe 
							  = new DadoOpcaoVetorValorString();
							
							if( arrayInfoDetalhe != ultimoElementoDetalhe ) {
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoElementoDetalhe = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor( arrayInfoDetalhe[ i ] );
							vetorDetalhes.add( elementoDetalhe );
						}
					}
					
					infoDetalhes.setValor( vetorDetalhes );
					
					dadoInformeExcecao.setInformacoesDetalhe( infoDetalhes );
					
					CSIDebug.println( "TransConsultaProduto::getDados - " +
							"dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " +
							dadoInformeExcecao.getInformacoesDetalhe().getValor().size() );
				}
			}
			
			dadoOpcaoVetorInformeExcecao.setValor( dadoInformeExcecao );
			vectorInformeExcecao.add( dadoOpcaoVetorInformeExcecao );
		}
		dadoVetorInformeExcecao.setValor( vectorInformeExcecao );
		dados.setInformeExcecao( dadoVetorInformeExcecao );	
	}
	
	{
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor( this.isProcessadoSP() );
		dados.setProcessadoSP( dadoProcessadoSP );
	}	
	{
		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor( this.getOrigemTransacao() );
		dados.setOrigemTransacao( dadoOrigemTransacao );
	}

	if( this.getDataInicioValidade() != null ) {
	    DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor( this.getDataInicioValidade() );
		dados.setDataInicioValidade( dadoDataInicioValidade );
	}
	
	if( this.getDataUltimaAlteracao() != null ) {
		DadoData dadoDataUltimaAlteracao = new DadoData();
		dadoDataUltimaAlteracao.setValor( this.getDataUltimaAlteracao() );
		dados.setDataUltimaAlteracao( dadoDataUltimaAlteracao );
	}

	// Keys are copied only when they are ChaveString; a null key or any other Chave type is left
	// out of the result.
	if( this.getUsuarioAutorizacao() instanceof ChaveString ) {
		DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
		dadoUsuarioAutorizacao.setValor( (ChaveString) this.getUsuarioAutorizacao() );
		dados.setUsuarioAutorizacao( dadoUsuarioAutorizacao );
	}

	if( this.getEventoAutorizacao() instanceof ChaveString ) {
		DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
		dadoEventoAutorizacao.setValor( (ChaveString) this.getEventoAutorizacao() );
		dados.setEventoAutorizacao( dadoEventoAutorizacao );
	}

	if( this.getChaveOperador() instanceof ChaveString ) {
		DadoChaveString dadoChaveOperador = new DadoChaveString();
		dadoChaveOperador.setValor( (ChaveString) this.getChaveOperador() );
		dados.setChaveOperador( dadoChaveOperador );
	}
	
	if ( getTroco() != null ) {
		DadoTroco dadoTroco = new DadoTroco();
		dadoTroco.setValor( getTroco() );
		dados.setTroco( dadoTroco );
	}

	{
		DadoInt dadoNumeroCupom = new DadoInt();
		dadoNumeroCupom.setValor( this.getNumeroCupom() );
		dados.setNumeroCupom( dadoNumeroCupom );
	}
	
	if ( getTipoCupom() != null ) {
		DadoString dadoTipoCupom = new DadoString();
		dadoTipoCupom.setValor( this.getTipoCupom() );
		dados.setTipoCupom( dadoTipoCupom );
	}

	if( this.getConjuntoEventoTransacoes() != null ) {
	
		DadoVetor dadoVetorEventos = 
			new DadoVetor();
		
		Vector vectorEventos = 
			new Vector();
		
		Object obj = null;
		Enumeration enumerationEventos = 
			this.getConjuntoEventoTransacoes().elementos();
		while( enumerationEventos.hasMoreElements() ) {

			obj = enumerationEventos.nextElement();
			
			DadoOpcaoVetorEventoTransacao dadoOpcaoVetorEventos = 
				new DadoOpcaoVetorEventoTransacao();
			
			// Each check casts to that event's own data type. The generic EventoTransacao branch
			// must stay last, because it matches every event and would hide the specific ones.
			// Objects that are not events are dropped.
			if( obj instanceof CancVendaSemReceb ) {				
				dadoOpcaoVetorEventos.setValor( (DadoCancVendaSemReceb) ((CancVendaSemReceb)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof ConsultaItem ) {				
				dadoOpcaoVetorEventos.setValor( (DadoConsultaItem) ((ConsultaItem)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof ObservacoesTransacao ) {				
				dadoOpcaoVetorEventos.setValor( (DadoObservacoesTransacao) ((ObservacoesTransacao)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof InformacoesEntrega ) {				
				dadoOpcaoVetorEventos.setValor( (DadoInformacoesEntrega) ((InformacoesEntrega)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof EmissaoCupom ) {				
				dadoOpcaoVetorEventos.setValor( (DadoEmissaoCupom) ((EmissaoCupom)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof EmissaoNF ) {				
				dadoOpcaoVetorEventos.setValor( (DadoEmissaoNF) ((EmissaoNF)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof EmissaoRecibo ) {				
				dadoOpcaoVetorEventos.setValor( (DadoEmissaoRecibo) ((EmissaoRecibo)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof ItemCancelado ) {				
				dadoOpcaoVetorEventos.setValor( (DadoItemCancelado) ((ItemCancelado)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof ItemPagamento ) {				
				dadoOpcaoVetorEventos.setValor( (DadoItemPagamento) ((ItemPagamento)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof ItemNaoCadastrado ) {				
				dadoOpcaoVetorEventos.setValor( (DadoItemNaoCadastrado) ((ItemNaoCadastrado)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof ItemRegistrado ) {				
				dadoOpcaoVetorEventos.setValor( (DadoItemRegistrado) ((ItemRegistrado)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof ItemLido ) {				
				dadoOpcaoVetorEventos.setValor( (DadoItemLido) ((ItemLido)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			} else if( obj instanceof EventoTransacao ) {				
				dadoOpcaoVetorEventos.setValor( ((EventoTransacao)obj).getDado() );
				vectorEventos.add( dadoOpcaoVetorEventos );
			}
		}
		
		dadoVetorEventos.setValor( vectorEventos );
		dados.setEventos( dadoVetorEventos );	
		
    }
    
    if(this.getClienteTransacao() != null)
    {
        DadoClienteTransacao dadoCli = new DadoClienteTransacao();
        dadoCli.setValor(this.getClienteTransacao());
        dados.setClienteTransacao(dadoCli);
    }
	
	return dados;
}

/**
 * Retorna o n?mero do cupom emitido.
 * @return n?mero do cupom
 */
public int getNumeroCupom()
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return numeroCupom;
}

/**
 * Retorna o tipo do cupom emitido.
 * @return tipo do cupom
 */
public String getTipoCupom() {
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    return tipoCupom;
}

/**
 * Retorna o troco gerado na transa??o.
 */
public Troco getTroco()
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return troco;
}

/**
 * Inclus?o de novo evento na transa??o.
 * @param elemento evento a ser inclu?do
 * @exception ExcecaoObjetoJaExistente se o
 * evento j? existe na transa??o
 */
public void incluiEvento( EventoTransacao elemento )
	throws ExcecaoObjetoJaExistente
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	eventos.inclui( elemento );
}

/**
 * Indica se houve recebimento na forma de recebimento informada.
 * @param formaRecebimento forma de recebimento associada ao recebimento
 */
public boolean isComRecebimentoNaForma(FormasRecebimento formaRecebimento)
{
  // Only ItemPagamento events count. The first payment whose associated form equals the argument
  // gives true.
  Enumeration eventos = listaEventos();
  while(eventos.hasMoreElements())
  {
	EventoTransacao evento = (EventoTransacao)eventos.nextElement();
	if (evento instanceof ItemPagamento)
	{
	  ItemPagamento item = (ItemPagamento) evento;
	  if (item.getRecebimento().getFormaRecebimentoAssociada().equals(formaRecebimento))
	  {
		return true;
	  }
	}
  }
  return false;
}

/**
 * Indica se a transa??o foi efetuada na data informada.
 * @param data data a ser comparada com a data da transacao
 * @return true se a transa??o foi efetuada na data
 */
public boolean isNaData(Data data)
{
  // The date comparison is delegated to Data.dataIgual with the argument as given.
  return getData().dataIgual(data);
}

/**
 * Lista de eventos da transa??o. Se n?o h? eventos, a lista estar? vazia.
 * @return lista de eventos
 * @see Enumeration
 */
public Enumeration listaEventos()
{
	// The enumeration walks the live event set, so changes to the set during iteration depend on
	// the ConjuntoEventoTransacao implementation.
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    return eventos.elementos();
}

/**
 * Fun??o main de teste, apenas para o debug do objeto.
 */
public static void main( String[] args )
{
  Usuario operador = null;
  TransacaoCancAnulaDevTroca trans = null;
  FormasRecebimento forma1 = null;
  FormasRecebimento forma2 = null;
  Data data1 = new Data();
	    
  try
  {
	operador = new Usuario( "Usuario de Teste", "20", "abcd" );
	// Type 90 is one of the accepted codes, so construction passes validation.
	trans = new TransacaoCancAnulaDevTroca(1, "001", data1, operador.getChave(), "Loja 10",90);
	forma1 = new FormaCheque(1, "CHEQUE", "CHEQUE", new EventoDeStatus("01").getChave(), new EventoDeStatus("01").getChave(), new ParametrosAcatamentoCheques());
	forma2 = new FormaCheque(2, "CHEQUE-PRE", "CHEQUE-PRE", new EventoDeStatus("01").getChave(), new EventoDeStatus("01").getChave(), new ParametrosAcatamentoCheques());	
	RecebimentoAVista rec = new RecebimentoAVista(1, new MoedaTransacao(), new Constante("1", "Processado."), new CSIBigDecimal("100", 2), CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), new CSIBigDecimal("100", 2), forma1.getChave(), "Loja 10", forma1.getTipo());
	ItemPagamento itemPagto = new ItemPagamento("1", new Hora(), rec);
	trans.incluiEvento(itemPagto);
  }
  catch (Exception e)
  {
    CSIDebug.println("Erro na cria\u00e7\u00e3o da transa\u00e7\u00e3o.");
	System.exit(0);
  }
  
  Data data2 = data1.somaDias(10);
  CSIDebug.println((trans.isNaData(data1) ? "Transa\u00e7\u00e3o \u00e9 na data1" : "Transa\u00e7\u00e3o n\u00e3o \u00e9 na data1"));
  CSIDebug.println((trans.isNaData(data2) ? "Transa\u00e7\u00e3o \u00e9 na data2" : "Transa\u00e7\u00e3o n\u00e3o \u00e9 na data2"));
  
  // The single payment uses forma1, so this line should report a match and the forma2 line should
  // not.
  CSIDebug.println((trans.isComRecebimentoNaForma(forma1) ? "Transa\u00e7\u00e3o \u00e9 na forma1" : "Transa\u00e7\u00e3o n\u00e3o \u00e9 na forma1"));
  CSIDebug.println((trans.isComRecebimentoNaForma(forma2) ? "Transa\u00e7\u00e3o \u00e9 na forma2" : "Transa\u00e7\u00e3o n\u00e3o \u00e9 na forma2"));
  
}

/**
 * Atribui uma nova lista de eventos para a transa??o.
 * @param conj lista de eventos
 */
public void setConjuntoEventoTransacoes(ConjuntoEventoTransacao conj) {
	// Bit 2 of ODIObjectState is tested before a write, and the object is marked dirty so the
	// store writes the change back. Every setter follows this rule: mark dirty first, then assign.
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	eventos = conj;
}

/**
 * Atribui um novo n?mero de cupom para a transa??o.
 * @param num n?mero de cupom
 */
public void setNumeroCupom(int num)
{
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	numeroCupom = num;
}

/**
 * Armazena o tipo do cupom fiscal gerado para a transa??o.
 * @param tipo tipo do cupom
 * @exception ExcecaoTipoInvalido se o tipo n?o for aceito
 */
public void setTipoCupom(String tipo) throws ExcecaoTipoInvalido {
	// The type is checked before the object is marked dirty, so a rejected value leaves the object
	// unchanged. A null argument throws NullPointerException from equals.
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    if ( !tipo.equals(CUPOM_FISCAL) && 
       !tipo.equals(CUPOM_FISCAL_NAO_FISCAL) && 
       !tipo.equals(CUPOM_NAO_FISCAL) ) 
    {
	  throw new ExcecaoTipoInvalido( TIPO_CUPOM_INVALIDO );
    }
    
    if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
    tipoCupom = tipo;
}

/**
 * Atribui um novo troco gerado para a transa??o.
 * @param nTroco troco gerado
 */
public void setTroco(Troco nTroco)
{
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	troco = nTroco;
}

/**
 * Acessa as chaves dos produtos dos itens registrados na transacao.
 */
public void touchBrowsers()
{
	    // The loop reads each registered item's product keys only so they get loaded while the
	    // store is available. Events that are not ItemRegistrado are skipped through the cast
	    // failure.
	    if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		super.touchBrowsers();
		Enumeration e = this.eventos.elementos();
		EventoTransacao evento = null;
		ItemRegistrado item = null;
	    boolean achou = false;
		ProdutoTransacao produto = null;
		while (e.hasMoreElements())
		{
			evento = (EventoTransacao) e.nextElement();
			try {
				item = (ItemRegistrado) evento;
				produto = item.getItem().getProduto();
				produto.getChave();
				produto.getChaveString();
			} catch (ClassCastException exc) { };
		}
}

/**
 * @return Returns the tipo.
 */
public int getTipoTransacao() 
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
    return tipoTransacao;
}

/**
 * @param tipo The tipo to set.
 * @exception ExcecaoTipoInvalido se o tipo nao for aceito
 */
public void setTipoTransacao( int tipo )
	throws ExcecaoTipoInvalido
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	// Only these five transaction type codes are accepted. The check comes before the dirty mark,
	// so a rejected code changes nothing.
	if( !( 
			tipo == 90 ||
			tipo == 91 ||
			tipo == 27 ||
			tipo == 81 ||
			tipo == 97
		 )
	) {
		throw new ExcecaoTipoInvalido();
	}
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	this.tipoTransacao = tipo;
}

/**
 * Retorna o cliente atribu?do a essa transa??o.
 */
public ClienteTransacao getClienteTransacao()
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return clienteTransacao;
}

/**
 * Atribui um novo cliente para a transa??o.
 * @param newClienteTransacao cliente a ser atribu?do
 */
public void setClienteTransacao(ClienteTransacao newClienteTransacao)
{
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	this.clienteTransacao = newClienteTransacao;
}

/**
 * Retorna uma senten?a contendo a loja, a data e todas as formas de 
 * recebimentos da transa??o.
 * @return String
 */
public String getLojaDataFormasRecebimentos()
{
	// Example: store "10", two payments in forms A and B gives "10-<date>-{-A-B-}". With no
	// payments it gives "10-<date>-{-}".
	String formas = "-";	
	ConjuntoEventoTransacao eventos = getConjuntoEventoTransacoes();
	Enumeration enumEventos = eventos.elementos();	
	ItemPagamento itemPagamento = null;
    EventoTransacao eventoTrans = null;
	while (enumEventos.hasMoreElements())
	{
	  eventoTrans = (EventoTransacao) enumEventos.nextElement();
	  if (eventoTrans instanceof ItemPagamento)
	  {
		formas += (((ItemPagamento) eventoTrans).
				   getRecebimento().getFormaRecebimentoAssociada().toString() + "-");
	  }
	}	
	return (getCodigoLoja() + "-" + getData().dataToString() + "-{" + formas + "}");
}

/**
 * Calcula o total de recebimentos daquela transa??o, separados por forma de recebimento.
 * @return CSIHashMap
 */
public CSIHashMap calculaTotalRecebimentos()
{
  // A chave do HashMap ser? o identificador da forma na impressora e o valor ser?
  // a soma dos recebimentos feitos com aquela forma //
  CSIHashMap totalRecebimentos = new CSIHashMap();
  ConjuntoEventoTransacao conjEventoTr = getConjuntoEventoTransacoes();
  Enumeration eventos = null;
  EventoTransacao evento = null;
  Recebimento recebimento = null;
  CSIBigDecimal valor = null;
  CSIBigDecimal valorBruto = null;
  if (conjEventoTr != null)
  {
    eventos = conjEventoTr.elementos();
    while (eventos.hasMoreElements())
    {
      evento = (EventoTransacao) eventos.nextElement();
      if (evento instanceof ItemPagamento)
      {
        // Se ? um pagamento, tenho acesso ao recebimento q cont?m o valor e a forma //
        recebimento = ((ItemPagamento) evento).getRecebimento();
      
        // Totals are keyed by the form's printer identifier, so different forms that share one
        // identifier are summed together. Example: 100.00 and 50.00 with the same identifier give
        // 150.00.
        if (totalRecebimentos.get(recebimento.getIdFormaImpressora()) == null)
        {
          // A forma n?o est? mapeada, ent?o incluo o valor bruto recebido //
          valorBruto = recebimento.getValorBruto();
          totalRecebimentos.put(recebimento.getIdFormaImpressora(), valorBruto);
        }
        else
        {
          // Nessa casa j? tenho o valor anterior e a mesma chave para a forma especificada;
          // ent?o crio a mesma chave com o valor atualizado
          valor = (CSIBigDecimal) totalRecebimentos.get(recebimento.getIdFormaImpressora());
          valorBruto = recebimento.getValorBruto();
          // The gross value is added, not the net. The first payment for a key is stored as-is,
          // and later payments replace it with a new sum.
          valor = valor.add(valorBruto);
          totalRecebimentos.put(recebimento.getIdFormaImpressora(), valor);
        }
      }
    }
    // With a null event set, an empty map is returned, not null.
    return totalRecebimentos;
  }
  return totalRecebimentos;
}

/**
 * Retorna os pedidos processados na transacao.
 * @return ConjuntoString, pedidos associados a transa??o.
 */
public ConjuntoString getPedidosProcessados()
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return pedidosProcessados;
}

/**
 * Atribui a lista de pedidos processados na transa??o. N?o pode ser nula.
 * @param pedidos lista de pedidos processados
 * @exception ExcecaoConjuntoInvalido se a lista for nula ou de tamanho zero
 */
public void setPedidosProcessados(ConjuntoString pedidos)
	throws ExcecaoConjuntoInvalido
{
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	// Null or empty lists are rejected before the dirty mark, so the stored list is never replaced
	// by an empty one through this setter.
	if( pedidos == null || pedidos.tamanho() == 0 )
	{
    	throw new ExcecaoConjuntoInvalido( PEDIDOS_INVALIDOS );
	}
	
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
    pedidosProcessados = pedidos;
}



/**
 * @return Returns the chaveTransacaoOriginal.
 */
public ChaveTransacao getChaveTransacaoOriginal() {
	if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return chaveTransacaoOriginal;
}
/**
 * @param chaveTransacaoOriginal The chaveTransacaoOriginal to set.
 */
public void setChaveTransacaoOriginal(ChaveTransacao chaveTransacaoOriginal) {
	if( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
	this.chaveTransacaoOriginal = chaveTransacaoOriginal;
}


// Definitions used by the object store
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca");
		/**
		 * Field numbers 1 to 7 must stay the same and in the same order here, in flushContents and
		 * in clearContents, to match the stored class layout. The superclass fields load after
		 * this class's own fields.
		 */
		public void initializeContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = TransacaoCancAnulaDevTroca.myOdiClassInfoInstance;
			pedidosProcessados = (com.fensaro.info.tiposGerais.ConjuntoString) object.getClassField(1, myOdiClassInfoInstance);
			troco = (Troco) object.getClassField(2, myOdiClassInfoInstance);
			numeroCupom = object.getIntField(3, myOdiClassInfoInstance);
			tipoCupom = object.getStringField(4, myOdiClassInfoInstance);
			eventos = (com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao) object.getClassField(5, myOdiClassInfoInstance);
			clienteTransacao = (com.fensaro.info.clientes.ClienteTransacao) object.getClassField(6, myOdiClassInfoInstance);
			chaveTransacaoOriginal = (com.fensaro.info.transacoes.ChaveTransacao) object.getClassField(7, myOdiClassInfoInstance);
			super.initializeContents(object);
		}

		/**
		 * This writes the same field numbers that initializeContents reads. Adding a field means
		 * adding it in all three methods with a new number.
		 */
		public void flushContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = TransacaoCancAnulaDevTroca.myOdiClassInfoInstance;
			object.setClassField(1, pedidosProcessados, myOdiClassInfoInstance);
			object.setClassField(2, troco, myOdiClassInfoInstance);
			object.setIntField(3, numeroCupom, myOdiClassInfoInstance);
			object.setStringField(4, tipoCupom, myOdiClassInfoInstance);
			object.setClassField(5, eventos, myOdiClassInfoInstance);
			object.setClassField(6, clienteTransacao, myOdiClassInfoInstance);
			object.setClassField(7, chaveTransacaoOriginal, myOdiClassInfoInstance);
			super.flushContents(object);
		}

		/**
		 * Fields are reset to their defaults when the store evicts the object's contents. They are
		 * loaded again by the fetch guard on the next access.
		 */
		public void clearContents() {
			pedidosProcessados = null;
			troco = null;
			numeroCupom = 0;
			tipoCupom = null;
			eventos = null;
			clienteTransacao = null;
			chaveTransacaoOriginal = null;
			super.clearContents();
		}
	/**
	 * The store uses this constructor to build hollow instances, which are filled later by
	 * initializeContents.
	 */
	public TransacaoCancAnulaDevTroca(ClassInfo info) {
		super(info);
	}
	/**
	 * This no-argument constructor leaves eventos null. The event methods then depend on the store
	 * loading the field before use.
	 */
	protected TransacaoCancAnulaDevTroca() {
	}
}
