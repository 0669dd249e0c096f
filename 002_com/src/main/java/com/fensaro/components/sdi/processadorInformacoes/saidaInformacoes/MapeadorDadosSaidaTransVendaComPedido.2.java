/*
 * Pairs each transaction object in a list with the SDI detail records that describe it, and
 * returns the pairs in the order they will be written. defineDetalhes walks the objects once and
 * picks the detail type codes by the object's runtime class. It asks filtraDetalhes for the
 * details of those codes and records a pair when the answer is non-empty. While walking, it also
 * stores the seller code from registered items and the order observation from the sale's events in
 * two instance fields. Both fields outlive the call. The footer pair is held back and appended
 * last.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoObservacoesTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class MapeadorDadosSaidaTransVendaComPedido
{	
	/* Variáveis que auxiliam o mapeamento */
	private String codigoVendedor = "";
	/**
	 * Not reset by defineDetalhes, so it keeps the last observation found, even from an earlier
	 * call.
	 */
	private String observacaoPedido = "";

	/**
	 * The public constants below are dotted paths that start at the DadosTransVendaComPedido class
	 * name and descend through event, receipt and field names.
	 */
	public static final String CODIGO_VAN = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.codigo";
	public static final String NOME_VAN = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.nome";
	/**
	 * Private field-name constants, each given as a fixed uppercase string.
	 */
	private static final String CAMPO_CAT_VENDA_SAP = "CAT_VENDA_SAP";
	private static final String CAMPO_COD_FINANC_SAP = "COD_FINANC_SAP";
	private static final String CAMPO_CV_SAP = "CV_SAP";
	private static final String CAMPO_MOD_PAGTO_SAP = "MOD_PAGTO_SAP";
	private static final String CAMPO_NRO_AUTORIZ_SAP = "NRO_AUTORIZ_SAP";
	private static final String CAMPO_NRO_CARTAO_SAP = "NRO_CARTAO_SAP";
	private static final String CAMPO_NRO_CONTRATO_SAP = "NRO_CONTRATO_SAP";
	private static final String CAMPO_NRO_PARCELAS_SAP = "NRO_PARCELAS_SAP";
	private static final String CAMPO_OBS_INFO_ENTREGA = "OBSERV_WE_SAP";
	private static final String CAMPO_TP_BOLETO_SAP = "TP_BOLETO_SAP";
	private static final String CAMPO_TP_DETMOV_SAP = "TP_DETMOV_SAP";
	private static final String CAMPO_TP_VENDA_SAP = "TP_VENDA_SAP";
	private static final String CAMPO_UPDATE_FLAG_SAP = "UPDATE_FLAG_SAP";
	private static final String CAMPO_NRO_ITEM_SAP = "NRO_ITEM_SAP";
	private static final String CAMPO_STRAS_SAP = "STRAS_SAP";
	private static final String CAMPO_STRAS_WE_SAP = "STRAS_WE_SAP";
	public static final String END_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.logradouro";
	public static final String CEP_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.cep";
	public static final String PAIS_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.pais";
	public static final String RECEB_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.nomeRecebedor";
	public static final String REF_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.referencia";
	public static final String UF_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.uf";
	public static final String DATA_RECB_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.data";
	public static final String NUM_SEQ_REC_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo";
	public static final String VALOR_RECB_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor";
	public static final String FINANCIAMENTO_DADOS_PARCELAS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas";
	public static final String FINANCIAMENTO_NUM_CPF_CNPJ = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc";
	public static final String FINANCIAMENTO_NUM_TITULO_BASE = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase";
	public static final String ENCARGOS_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas";
	/**
	 * These five are the sale class name plus a suffix, not a path through its fields.
	 */
	public static final String NUM_ITENS_TRANS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.NUM_ITENS_TRANS";
	public static final String QTD_VENDIDA_NEG = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.QTD_VENDIDA_NEG";
	public static final String TOTAL_DESCONTOS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_DESCONTOS";
	public static final String TOTAL_PAGTOS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_PAGTOS";
	public static final String VAL_TOT_PROD_COM_DESC = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.VAL_TOT_PROD_COM_DESC";
	public static final String DESCR_COMPL_PROD = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.descricaoCompleta";
	public static final String NUM_END_CLIENTE = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.numero";
	public static final String SITUACAO_TRIBUTARIA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.entrada";
	public static final String UNID_VENDA_PROD = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.embalagemVenda.unidade.constante.codigo";
	public static final String HORA_VENDA_ITEM = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.hora";
	public static final String OBSERVACAO = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoObservacoesTransacao.eventoTransacao.observacoes";
	public static final String BAIRRO = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.bairro";
	public static final String INSC_ESTADUAL = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.inscricaoEstadual";
	public static final String TELEFONE = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.telefone.numero";
	public static final String TIPO_INSC_ESTADUAL = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.tipoInscrEstadual";
	public static final String PRECO_CUSTO = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.precoCusto";

	/**
	 * Holds one mapped object and the detail records chosen for it, so defineDetalhes can return
	 * object and layout together. It is an inner class, so each instance is tied to the enclosing
	 * mapper. toString lists the object and then each detail's tipo after a comma. For example, an
	 * object printing X with details of tipo 004 and 02 gives "X,004,02". Appending "" makes a
	 * null object print as "null" instead of failing.
	 */
	private class ObjetoDetalhes
	{
		Object objeto;
		DetalheSDI[] detalhes;

		ObjetoDetalhes()
		{}
	
		ObjetoDetalhes( Object objeto, DetalheSDI[] detalhes )
		{
			this.setObjeto( objeto );
			this.setDetalhes( detalhes );
		}
	
		void setObjeto( Object obj )
		{
			this.objeto = obj;
		}
	
		Object getObjeto()
		{
			return this.objeto;
		}
	
		void setDetalhes( DetalheSDI[] dets )
		{
			this.detalhes = dets;
		}
	
		DetalheSDI[] getDetalhes()
		{
			return this.detalhes;
		}

		public String toString()
		{
			String ret = getObjeto() + "";
			if ( getDetalhes() != null )
			{
				for ( int i = 0; i < getDetalhes().length; i++ )
				{
					ret += "," + getDetalhes()[ i ].getTipo();
				}
			}
			return ret;
		}
	}

	/**
	 * Realiza o mapeamento entre detalhes e dados
	 * Pode ser
	 * *) 00
	 * *) 000 e 99
	 * *) 003 e 01
	 * *) 004 e 02
	 * *) 005 e 03
	 * *) 006 e 04
	 * *) 007 e 06
	 * *) 016 e 05
	 * *) 009 e 07
	 * *) 998 e 999
	 * *) 015
	 */	
	private ObjetoDetalhes[] defineDetalhes( DetalheSDI[] detalhes, ArrayList objetos )
	{
		// Pairs collected in input order. The footer is added only after the loop.
		ArrayList retorno = new ArrayList();
		// Only the last sale or payment transaction that has 000/99 details is kept here, because
		// each one overwrites it.
		ObjetoDetalhes parFooter = null;
	
		// Se os detalhes e os objetos não estiverem nulos. Caso contrário, retornará null.
		if( detalhes != null && objetos != null )
		{
			// Ler todos os objetos existentes no ArrayList
			Iterator itObjetos = objetos.iterator();
			// Makes sure the 998/999 pair is created at most once per call, for the first payment
			// item that has no 005/03 details.
			boolean incluiuDetalhe = false;
	
			while( itObjetos.hasNext() )
			{
				// Obter um dado mapeado de cada vez
				Object dadoMapeado = itObjetos.next();
	
				// The two transaction classes take the header/footer path in the else branch.
				// Every other object is matched against the chain below, where the first matching
				// instanceof wins and unmatched classes are skipped silently.
				if ( !(dadoMapeado instanceof DadosTransacaoPagamento) && !(dadoMapeado instanceof DadosTransVendaComPedido) )
				{
					// DEFINIÇÃO DAS REGRAS PARA ITENS REGISTRADOS
					if ( dadoMapeado instanceof DadoItemRegistrado || dadoMapeado instanceof DadoProdutoTransDescAcrescimo || dadoMapeado instanceof DadoItemNaoCadastrado )
					{
						// Se for DadoItemRegistrado é necessário atualizar o vendedor
						if ( dadoMapeado instanceof DadoItemRegistrado )
						{
							// The seller key is cast to ChaveString, so getVendedor().getValor()
							// must hold one. A null key just leaves the previous seller code in
							// place.
							DadoItemRegistrado dadoItem = (DadoItemRegistrado)dadoMapeado;
							if ( dadoItem.getVendedor() != null )
							{
								ChaveString chaveVend = (ChaveString)dadoItem.getVendedor().getValor();
								if ( chaveVend != null )
								{
									// Overwritten by each registered item that has a seller, so
									// after the loop it holds the last item's seller.
									codigoVendedor = chaveVend.getValor();
								}
							}
						}
						
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "004", "02" } );
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO FORMA DE PAGAMENTO
					else if ( dadoMapeado instanceof DadoItemPagamento )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "005", "03" } );
						// When the layout has payment details, every payment item gets its own
						// pair, and the 998/999 fallback is never used.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
						else
						{
							// Os detalhes 998 e 999 são incluídos apenas uma vez
							detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "998" } );
							if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
							{
								// A second payment item finds the flag set and adds nothing, so
								// 998/999 are tied to the first payment only.
								if ( !incluiuDetalhe )
								{
									ObjetoDetalhes par = new ObjetoDetalhes();
			
									par.setObjeto( dadoMapeado );
									par.setDetalhes( detalhesFiltrados );
			
									retorno.add( par );
									
									// The 999 pair is only attempted when a 998 pair was added,
									// and both reuse the same payment object.
									detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "999" } );
									if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
									{
										par = new ObjetoDetalhes();
				
										par.setObjeto( dadoMapeado );
										par.setDetalhes( detalhesFiltrados );
				
										retorno.add( par );
									}

									// Set even when no 999 details exist, which still blocks
									// further 998 pairs.
									incluiuDetalhe = true;
								}
							}
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO RECEBIMENTO DE CHEQUE
					else if ( dadoMapeado instanceof DadoRecebimentoCheque )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "007", "06" } );
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO RECEBIMENTO GENERICO
					else if ( dadoMapeado instanceof DadoRecebimentoGenerico )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "006", "04" } );
						// Cheque is tested before this branch, so an object matching both
						// instanceof tests takes the cheque details.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );							
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO RECEBIMENTO TEF
					else if ( dadoMapeado instanceof DadoRecebimentoTEF )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "009", "07" } );
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO INFORMAÇÕES ENTREGA
					else if ( dadoMapeado instanceof DadoInformacoesEntrega )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "015" } );
						// Delivery information uses the single code 015, with no second code.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO GENERICO
					else if ( dadoMapeado instanceof DadoGenerico )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "016", "05" } );
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
				}
				else
				{
					// Only the sale-with-order transaction is scanned for observations; a payment
					// transaction goes straight to the header details.
					if ( dadoMapeado instanceof DadosTransVendaComPedido )
					{
						DadosTransVendaComPedido dadoVenda = ( DadosTransVendaComPedido )dadoMapeado;
						Vector vetor = dadoVenda.getEventos().getValor();
						
						for ( int i=0; i<vetor.size(); i++ )
						{
							// Each event is cast to DadoOpcaoVetorEventoTransacao, so every
							// element of the events vector must be that type. Null entries are
							// skipped.
							DadoOpcaoVetorEventoTransacao dadoOpVetEvTrans = ( DadoOpcaoVetorEventoTransacao )vetor.elementAt(i);							
							if ( dadoOpVetEvTrans != null && dadoOpVetEvTrans.getValor() != null && dadoOpVetEvTrans.getValor() instanceof DadoObservacoesTransacao )
							{
								DadoObservacoesTransacao dadoObs = ( DadoObservacoesTransacao )dadoOpVetEvTrans.getValor();								
								if ( dadoObs.getObservacoes() != null && dadoObs.getObservacoes().getValor() != null )
								{
									// If several observation events exist, the last one with a
									// non-null value wins.
									observacaoPedido = dadoObs.getObservacoes().getValor();
								}
							}
						}						
					}
	
					// Obter os detalhes correspondentes
					DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "00" } );
					if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
					{
						ObjetoDetalhes par = new ObjetoDetalhes();
	
						par.setObjeto( dadoMapeado );
						par.setDetalhes( detalhesFiltrados );
	
						retorno.add( par );
					}
	
					// Obter os detalhes correspondentes
					detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "003", "01" } );
					if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
					{
						ObjetoDetalhes par = new ObjetoDetalhes();
	
						par.setObjeto( dadoMapeado );
						par.setDetalhes( detalhesFiltrados );
	
						retorno.add( par );
					}
	
					// Obter os detalhes correspondentes
					detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "000", "99" } );
					if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
					{
						// Held apart so it lands after all item and payment pairs, whatever
						// position the transaction had in the input.
						parFooter = new ObjetoDetalhes( dadoMapeado, detalhesFiltrados );
					}
				}
			}
		}
	
		// Retornar os detalhes em um vetor
		if ( retorno.isEmpty() )
		{
			// Null covers null inputs and lists with no matching details. A footer alone is
			// dropped, because it is only appended to a non-empty result.
			return null;
		}
		else
		{
			// Example: for [sale, item, payment, payment] with no 005/03 details, the result is
			// sale/00, sale/003-01, item/004-02, first payment/998, first payment/999, and then
			// sale/000-99.
			if ( parFooter != null )
			{
				retorno.add( parFooter );
			}

			// The untyped ArrayList is copied element by element into a typed array. Each element
			// is an ObjetoDetalhes, because only those were added.
			ObjetoDetalhes[] pares = new ObjetoDetalhes[ retorno.size() ];
			for ( int i=0; i<pares.length; i++ )
			{
			   pares[i] = (ObjetoDetalhes)retorno.get(i);	
			}

			return pares;	
		}
	}	
}
