/*
 * Fills SDI output layout records from an order transaction, either an inclusion or an alteration.
 * The public mapeaDadosSaida overloads hand off to mapeaDadosSaidaGeral, which first chooses the
 * class-name prefix to strip from every field mask. It then splits the transaction into itself
 * followed by its order items (separaDados), and pairs each with a copy of the layout record of
 * type 1 (header), 2 (item) or 3 (footer, placed last) in defineDetalhes. fazMapeamento then fills
 * each record's fields by comparing each field's mask against the constants below. Header filling
 * saves the store code, order number and component number in instance fields that item filling
 * reads, so the header record must be mapped before the items, which the pair order provides
 * whenever a type-1 record exists.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadosPedidoRDM;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.pedido.DadosTransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.DadosTransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.DadosTransacaoPedido;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemPedidoTransacaoEntregaFutura;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps its mapping state in instance fields that persist between calls, so values set by one
 * mapping remain until a later fill overwrites them.
 */
public class MapeadorDadosSaidaDadosTransacaoPedido 
{

	/**
	 * Class-name prefix of the transaction being mapped, one of the two MASC_TRANS constants. Each
	 * fill method removes this many leading characters from a mask before comparing it, so it must
	 * be set before any fill method runs.
	 */
	private String mascaraObjetoPrincipal;

	/**
	 * Layout masks are written as one of these prefixes followed by a path such as
	 * pedido.codigoLoja. Only the prefix's length is used when stripping, never its text, so a
	 * mask is expected to start with the matching prefix.
	 */
	private static final String MASC_TRANS_INCLPED = "com.fensaro.info.transacoes.pedido.DadosTransacaoInclusaoPedido.";
	private static final String MASC_TRANS_ALTPED  = "com.fensaro.info.transacoes.pedido.DadosTransacaoAlteracaoPedido.";

	/**
	 * Masks compared case-insensitively against the stripped mask by the header, footer and item
	 * fills; a given constant may be checked by more than one of them.
	 */
	private static final String MASC_COD_LOJA = "pedido.codigoLoja";
	private static final String MASC_NUMERO_PEDIDO = "pedido.numeroPedido";	
	private static final String MASC_STATUS_PEDIDO = "pedido.status";
	private static final String MASC_NUM_COMPONENTE = "pedido.numeroComponente";
	private static final String MASC_DATA = "pedido.data";
	/**
	 * Same text as MASC_DATA. The header fill tells the two apart by the field's external name,
	 * "Data" or "Hora", and writes either the whole date or only its time part.
	 */
	private static final String MASC_HORA = "pedido.data";
	private static final String MASC_CODIGO_CLIENTE = "pedido.clientePedido.clienteTransacao.codigoExterno";
	private static final String MASC_TIPO_CPF_CNPJ = "pedido.clientePedido.clienteTransacao.pessoa.identificacao.tipoObjeto";
	private static final String MASC_CODIGO_CPF_CNPJ = "pedido.clientePedido.clienteTransacao.pessoa.identificacao.codigo";	
	private static final String MASC_DIGITO_CPF_CNPJ = "pedido.clientePedido.clienteTransacao.pessoa.identificacao.digitoVerificador";	
	private static final String MASC_NOME_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.nome";
	private static final String MASC_END_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.logradouro";
	private static final String MASC_NUM_END_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.numero";
	private static final String MASC_COMPL_END_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.complemento";
	private static final String MASC_CIDATE_END_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.cidade";
	private static final String MASC_ESTADO_END_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.uf";
	private static final String MASC_PAIS_END_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.pais";	
	private static final String MASC_CEP_END_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.cep";	
	
	private static final String MASC_TIPO_DESCONTO = "pedido.tipoDesconto";
	/**
	 * Item-level discount type, checked only by the item fill; the order-level MASC_TIPO_DESCONTO
	 * above is checked only by the header fill.
	 */
	private static final String MASC_TIPO_DESCONTO_ITENS = "pedido.itensProduto.tabelaItens.itemPedido.item.indicadorDesconto";
	private static final String MASC_DESCONTO = "pedido.desconto";
	
	/**
	 * Transaction-level masks with no pedido. path; their values come from the transaction's
	 * inherited DadosTransacao getters rather than from the order.
	 */
	private static final String MASC_CODIGO_LOJA_TRS = "codigoLoja";
	private static final String MASC_DATA_TRS = "data";
	private static final String MASC_COMPONENTE_TRS  = "numeroPDV";
	private static final String MASC_NSU_TRS = "numeroTransacao";
	
	private static final String MASC_TIPO = "tipoTransacao";
	
	/**
	 * The header fill writes the order's credit-release date into a CampoData field under this
	 * mask.
	 */
	private static final String MASC_DATA_VENCIMENTO = "pedido.dataLiberacaoCredito";	
	
	/**
	 * These masks take effect only when the order is a DadosPedidoRDM. They read the linked sale
	 * transaction key or the coupon number.
	 */
	private static final String MASC_COD_LOJA_VENDA = "DadosPedidoRDM.pedido.chaveTransacaoVenda.chaveTransacao.codigoLoja";
	private static final String MASC_DATA_TRS_VENDA = "DadosPedidoRDM.pedido.chaveTransacaoVenda.chaveTransacao.data";	
	private static final String MASC_NUM_COMP_VENDA = "DadosPedidoRDM.pedido.chaveTransacaoVenda.chaveTransacao.codigoPDV";
	private static final String MASC_NSU_TRS_VENDA = "DadosPedidoRDM.pedido.chaveTransacaoVenda.chaveTransacao.numero";
	
	private static final String MASC_NUM_CUPOM_VENDA = "DadosPedidoRDM.pedido.numeroCupom";	
	
	//Mascaras de dados do item 
	private static final String MASC_SEQ_ITEM_PEDIDO = "pedido.itensProduto.tabelaItens.itemPedido.numeroItem";
	/**
	 * Item masks. MASC_COD_LOJA, MASC_NUMERO_PEDIDO and MASC_NUM_COMPONENTE are also checked for
	 * item fields, but those take the values saved from the header rather than anything from the
	 * item.
	 */
	private static final String MASC_CODIGO_VENDENDOR = "pedido.itensProduto.tabelaItens.itemPedido.vendedor.chaveString.valor";
	private static final String MASC_CODIGO_PRODUTO = "pedido.itensProduto.tabelaItens.itemPedido.item.produto.codigoExterno";
	private static final String MASC_COD_AUTOM_PROD = "pedido.itensProduto.tabelaItens.itemPedido.item.produto.codigoAutomacao";	
	private static final String MASC_QUANT_PRODUTO = "pedido.itensProduto.tabelaItens.itemPedido.item.quantidade";	
	private static final String MASC_UNID_VENDA_PROD = "pedido.itensProduto.tabelaItens.itemPedido.item.produto.embalagemVenda.unidade.constante.codigo";	
	private static final String MASC_VALOR_UNITARIO = "pedido.itensProduto.tabelaItens.itemPedido.item.precoPraticado";	
	private static final String MASC_VALOR_TOTAL_ITEM = "pedido.itensProduto.tabelaItens.itemPedido.item.valorTotal";	
	private static final String MASC_DESCONTO_UNIT = "pedido.itensProduto.tabelaItens.itemPedido.item.desconto";
	private static final String MASC_LOJA_ITEM_ENTG = "pedido.itensProduto.tabelaItens.itemPedido.formaEntrega.formaEntrega.loja";
	private static final String MASC_DEPOS_ITEM_ENTG = "pedido.itensProduto.tabelaItens.itemPedido.formaEntrega.formaEntrega.deposito";
	private static final String MASC_FORMA_ENTREGA = "pedido.itensProduto.tabelaItens.itemPedido.formaEntrega.formaEntrega.codForma";
	/**
	 * Matches only items whose getItem() is a DadoItemPedidoTransacaoEntregaFutura; other items
	 * leave a field with this mask unmapped.
	 */
	private static final String MASC_QTD_ITEM_ENTFUT = "pedido.itensProduto.tabelaItens.itemPedido.DadoItemPedidoTransacaoEntregaFutura.item.quantidadeEntregaFutura";
	/**
	 * Store code saved by the header or footer fill when the order has one, then written into
	 * every item record. It starts null and keeps its last value across calls.
	 */
	private String codLojaPedido = null;
	/**
	 * Order number saved by the header or footer fill and written into each item record; it is 0
	 * until one of them sets it.
	 */
	private long   numeroPedido;
	/**
	 * Component number set only by the header fill and written into each item record.
	 */
	private String numComponente = null;
	private static final String MASC_BAIRRO_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.endereco.bairro";
	/**
	 * Like MASC_TIPO_INSC_ESTADUAL below, this is checked only when the client person is a
	 * PessoaJuridica; for any other person, a field with this mask stays unmapped.
	 */
	private static final String MASC_INCR_ESTADUAL = "pedido.clientePedido.clienteTransacao.PessoaJuridica.pessoa.inscricaoEstadual";
	private static final String MASC_OBSERVACAO = "pedido.observacao";
	private static final String MASC_TELEFONE_CLIENTE = "pedido.clientePedido.clienteTransacao.pessoa.telefone.numero";
	private static final String MASC_TIPO_INSC_ESTADUAL = "pedido.clientePedido.clienteTransacao.PessoaJuridica.pessoa.tipoInscrEstadual";

	/**
	 * Pairs one data object, the transaction or an order item, with the layout records filtered
	 * for it. fazMapeamento uses only the first record of the pair.
	 */
	private class ObjetoDetalhes 
	{

		Object objeto;
		DetalheSDI[] detalhes;

		ObjetoDetalhes() { }
		
		ObjetoDetalhes(Object objeto, DetalheSDI[] detalhes)
		{
			this.setObjeto(objeto);
			this.setDetalhes(detalhes);
		}
		
		void setObjeto(Object obj) { objeto = obj; }

		Object getObjeto() { return objeto; }

		void setDetalhes(DetalheSDI[] dets) { detalhes = dets; }

		DetalheSDI[] getDetalhes() { return detalhes; }
		
		/**
		 * Produces the object text followed by each record's type. For example, an item with one
		 * type-2 record prints as the item's text followed by ",2".
		 */
		public String toString()
		{
			String ret = getObjeto() + ""; 
			if( getDetalhes() != null )
			{
				for( int i = 0; i < getDetalhes().length; i++)
					ret += "," + getDetalhes()[i].getTipo();
				return ret;
			}
			else return ret;				
		}
	}
	
	/**
	 * Builds the ordered list of object/record pairs. The transaction gets the type-1 record in
	 * its own position and a type-3 record held for the end, and each order item gets a type-2
	 * record. Example: a transaction with three items and a layout with types 1, 2 and 3 gives
	 * five pairs: header, item, item, item, footer. Objects of any other class, including null
	 * list entries, produce no pair.
	 */
	private ObjetoDetalhes[] defineDetalhes(DetalheSDI[] detalhes, ArrayList objetos) 
	{
		ArrayList retorno = new ArrayList();
		ObjetoDetalhes parFooter = null;
		
		// Either input being null means nothing can be paired, so the caller receives null.
		if( detalhes == null || objetos == null )
			return null;
			
		Iterator itObjetos = objetos.iterator();
		while( itObjetos.hasNext() )
		{
			Object dadoMapeado = itObjetos.next();
			
			if( dadoMapeado instanceof DadosTransacaoPedido )
			{
				// filtraDetalhes is called again for every object, so each pair receives its own
				// newly constructed DetalheSDI rather than one shared instance.
				DetalheSDI[] detalhesFiltrados1 = filtraDetalhes( detalhes, new String[]{ "1" } );
				if( detalhesFiltrados1 != null && detalhesFiltrados1.length != 0 )
				{
					ObjetoDetalhes par = new ObjetoDetalhes();
					par.setObjeto(dadoMapeado);
					par.setDetalhes(detalhesFiltrados1);
					retorno.add( par );
				}						
				// The footer pair is held in parFooter and appended only after the loop, so it
				// follows every item pair.
				DetalheSDI[] detalhesFiltrados3 = filtraDetalhes( detalhes, new String[]{ "3" } );

				if( detalhesFiltrados3 != null && detalhesFiltrados3.length != 0 )
				{	
					// o rodape e adicionado apos todos os itens
					parFooter = new ObjetoDetalhes();
					parFooter.setObjeto( dadoMapeado );
					parFooter.setDetalhes( detalhesFiltrados3 );
				}						
			}
			else if( dadoMapeado instanceof DadoItemPedido )
			{
				// Each order item gets a type-2 record; if the layout has none, the item produces
				// no pair and no output record.
				DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "2" } );
				if( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
				{
					ObjetoDetalhes par = new ObjetoDetalhes();
					par.setObjeto(dadoMapeado);
					par.setDetalhes(detalhesFiltrados);
					retorno.add( par );
				}
			}
		}
		// The emptiness test runs before the footer is appended. When no header or item pair was
		// made, null is returned even if a footer pair exists.
		if( retorno.isEmpty() ) return null;
			if(parFooter!=null)
			retorno.add(parFooter);

		// Copies the untyped list into a typed array one element at a time, keeping pair order.
		ObjetoDetalhes[] pares = new ObjetoDetalhes[retorno.size()];
		for (int i = 0; i < pares.length; i++) {
			pares[i] = (ObjetoDetalhes) retorno.get(i);
		}
		return pares;
		
	}
	
	/**
	 * Fills the fields of the pair's first record from the pair's object and returns that same
	 * record, or returns null when the pair has no records. Transaction records are routed by
	 * external name, P2K_Cab_Pedido or P2K_Fim_Pedido, compared case-insensitively, so a
	 * transaction paired with a record of any other name is returned with its fields untouched.
	 */
	private DetalheSDI fazMapeamento(ObjetoDetalhes par) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		DetalheSDI detalhe = null;
		Object dado = par.getObjeto();
		
		if( par.getDetalhes() == null || par.getDetalhes().length == 0 ) 
			return detalhe;

		detalhe = par.getDetalhes()[0];
		
		CampoArquivo[] camposArq = detalhe.getListaCampo();
		String nomeDetalhe = detalhe.getNomeExterno();
			
		// Only CampoClasse fields carry a mask; null entries and other field kinds keep whatever
		// the layout gave them.
		for(int i = 0; i < camposArq.length; i++)
		{
			CampoArquivo campoLayout = camposArq[i];

			if(campoLayout != null && campoLayout instanceof CampoClasse)
			{
				CampoClasse campo = (CampoClasse) campoLayout;
				// The mask here still includes the class-name prefix; each fill method strips it.
				String mascara = campo.getMascaraAtributo().getNome();
				
				CSIDebug.println("MapeadorDadosSaidaDadosTransacaoInclusaoPedido::fazMapeamento()::" + "mascara: " + mascara);
				
				if(dado instanceof DadosTransacaoPedido)
				{
					DadosTransacaoPedido dadosTransPed = (DadosTransacaoPedido)dado;
					
					if(nomeDetalhe.equalsIgnoreCase("P2K_Cab_Pedido"))
					{
						CSIDebug.println("MapeadorDadosSaidaDadosTransacaoInclusaoPedido::fazMapeamento()" + 
										 "::preencheCampoDetalheCabPedido(" + mascara + "," + campo + "," + dadosTransPed + ")");	
						this.preencheCampoDetalheCabPedido(mascara,campo,dadosTransPed);
					}
					else if(nomeDetalhe.equalsIgnoreCase("P2K_Fim_Pedido"))
					{
						CSIDebug.println("MapeadorDadosSaidaDadosTransacaoInclusaoPedido::fazMapeamento()" + 
										 "::preencheCampoDetalheFimPedido(" + mascara + "," + campo + "," + dadosTransPed + ")");	
						this.preencheCampoDetalheFimPedido(mascara,campo,dadosTransPed);	
					}
				}
				else if(dado instanceof DadoItemPedido)
				{
					// Item records are filled whatever the record's external name is.
					DadoItemPedido dadosItemPedido = (DadoItemPedido)dado;
					
					CSIDebug.println("MapeadorDadosSaidaDadosTransacaoInclusaoPedido::fazMapeamento()" + 
									"::preencheCampoDetalheItemPedido(" + mascara + "," + campo + "," + dadosItemPedido + ")");	
					
					this.preencheCampoDetalheItemPedido(mascara,campo,dadosItemPedido);
				}
			}
		}
		return detalhe;				
		
	}
	
	/**
	 * For each requested type, in request order, takes the first record whose getTipo() equals it
	 * (case-sensitive) and builds a new DetalheSDI from it. Types with no match are skipped, so
	 * the result may be shorter than the request or empty, but never null. Example: {"1"} against
	 * records of types 1, 2 and 2 gives one record, built from the first.
	 */
	private DetalheSDI[] filtraDetalhes(DetalheSDI[] todosDetalhes, String[] camposTipificacao)
	{
		DetalheSDI[] retorno = null;
		ArrayList detalhesTmp = new ArrayList();

		for( int i = 0; i < camposTipificacao.length; i++ )	
		{
			String tipo = camposTipificacao[i];
			
			for( int j = 0; j < todosDetalhes.length; j++ )	
			{
				DetalheSDI det = todosDetalhes[j];		
				if( det.getTipo().equals( tipo ) )
				{
					detalhesTmp.add( det );
					// break keeps only the first record of each type, even when the layout repeats
					// a type.
					break;
				}
			}
		}
		retorno = new DetalheSDI[detalhesTmp.size()];
		for( int i = 0; i < retorno.length; i++)
			retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));

		return retorno;			
	}
	
	private String getCodLojaPedido()
	{
		return codLojaPedido;
	}

	private String getMascaraObjetoPrincipal()
	{
		return mascaraObjetoPrincipal;
	}

	private String getNumComponente()
	{
		return numComponente;
	}

	private long getNumeroPedido()
	{
		return numeroPedido;
	}

	/**
	 * Entry point for alteration transactions; returns the filled records in pair order.
	 */
	public DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, DadosTransacaoAlteracaoPedido dadosTransPed) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		return mapeaDadosSaidaGeral( detalhes, dadosTransPed);
	}
	
	/**
	 * Entry point for inclusion transactions; returns the filled records in pair order.
	 */
	public DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, DadosTransacaoInclusaoPedido dadosTransPed) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		return mapeaDadosSaidaGeral( detalhes, dadosTransPed);
	}

	/**
	 * Returns one filled record per pair, in the order header, items, footer. detalhes must be
	 * non-null, since its length is read in the first statement.
	 */
	private DetalheSDI[] mapeaDadosSaidaGeral(DetalheSDI[] detalhes, DadosTransacaoPedido dadosTransPed) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::INICIO, detalhes.length: " + detalhes.length);			
		// The prefix is chosen before the type check: an inclusion gets the inclusion prefix, and
		// any other type gets the alteration prefix.
		if( dadosTransPed instanceof DadosTransacaoInclusaoPedido )
			setMascaraObjetoPrincipal(MASC_TRANS_INCLPED);
		else
			setMascaraObjetoPrincipal(MASC_TRANS_ALTPED);
		
		DetalheSDI[] retorno = null;

		// Any DadosTransacaoPedido subtype other than the two handled ones is rejected with
		// ExcecaoDadoInvalido, whose message names the data and this class.
		if( !( dadosTransPed instanceof DadosTransacaoInclusaoPedido ) && !( dadosTransPed instanceof DadosTransacaoAlteracaoPedido ) )
			throw new ExcecaoDadoInvalido("Tipo de dado: " + dadosTransPed + " n\u00e3o tratado pelo mapeador: " + this.getClass().getName());
	
		// separaDados always puts the transaction first, so this list is never empty, and the
		// header pair, when present, is mapped before the item pairs that read the saved header
		// values.
		ArrayList dadosMapeados = separaDados( dadosTransPed);
		CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::dadosMapeados.size(): " + dadosMapeados.size());					

		if( !dadosMapeados.isEmpty() )
		{
			ObjetoDetalhes[] mapeamentos = defineDetalhes(detalhes, dadosMapeados);
			CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos.length: " + mapeamentos.length);			
			retorno = new DetalheSDI[mapeamentos.length];
			
			for( int i = 0; i < mapeamentos.length; i++)
				CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos[" + i + "]: " + mapeamentos[i].getDetalhes()[0].getNomeExterno() + " - " + mapeamentos[i].getObjeto());			

			// Mapping runs strictly in pair order. Reordering the pairs would let items read the
			// store code, order number and component number before the header stores them.
			for( int i = 0; i < mapeamentos.length; i++)
				retorno[i] = fazMapeamento( mapeamentos[i] );				
		}
		CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::FIM, retorno.length: " + retorno.length);			
		return retorno;
	}
	
	/**
	 * Writes one header field according to its mask. The checks are independent if statements
	 * rather than an else chain, so every constant is compared. The field's concrete class must
	 * match the cast used for its mask (CampoTexto, CampoNumericoSimples, CampoData, CampoHora or
	 * CampoDeSubstituicaoSDI), or a ClassCastException results. Most masks leave the field
	 * unmapped when the source is missing; some write the field's default instead.
	 */
	private void preencheCampoDetalheCabPedido(String mascara, CampoClasse campo, DadosTransacaoPedido dadosTransIncPed) 
			throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {

		CSIDebug.println("pDadosSaiDadosTransPed::preencheCampoDetalheCabPedido():: campo: " + ((CampoArquivo)campo).getNomeExterno() + ", mascara: " 
						+ mascara);				
		
		// Strips the class prefix. Example:
		// "com.fensaro.info.transacoes.pedido.DadosTransacaoInclusaoPedido.pedido.codigoLoja" becomes
		// "pedido.codigoLoja". A mask shorter than the prefix makes substring throw
		// StringIndexOutOfBoundsException.
		mascara = mascara.substring( this.getMascaraObjetoPrincipal().length() );				
	
		CSIDebug.println("MaprDadosSaiDadosTransPed::preencheCampoDetalheCabPedido()::mascara: "+ mascara + ", campo: " + ((CampoArquivo)campo).getNomeExterno());		
		
		// Store code: when the value is missing, the field default is written and the field is
		// still marked mapped, but the saved store code is not updated and keeps its previous
		// value.
		if( mascara.equalsIgnoreCase( MASC_COD_LOJA ) ) {
		
			if( dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getCodigoLoja() != null && dadosTransIncPed.getPedido().getCodigoLoja().getValor() != null )
			{
				String codLoja = dadosTransIncPed.getPedido().getCodigoLoja().getValor();
				((CampoTexto)campo).setValor( codLoja );

				this.setCodLojaPedido( codLoja );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
				((CampoArquivo)campo).setFoiMapeado(true);
			}				
		}
		// Campo Numero de Pedido
		if( mascara.equalsIgnoreCase( MASC_NUMERO_PEDIDO ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getNumeroPedido() != null)
			{
				// The long order number is written through its decimal string, so 4521 becomes
				// CSIBigDecimal("4521"); it is also saved for the item records.
				long numPed = dadosTransIncPed.getPedido().getNumeroPedido().getValor();
				((CampoNumericoSimples)campo).setValor( new CSIBigDecimal( numPed+ "") );
				((CampoArquivo)campo).setFoiMapeado(true);
				this.setNumeroPedido( numPed );
			}
		// Campo Status do Pedido
		if( mascara.equalsIgnoreCase( MASC_STATUS_PEDIDO ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getStatus() != null)
			{
				((CampoDeSubstituicaoSDI)campo).setValor(dadosTransIncPed.getPedido().getStatus().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		// Campo Numero do Componente do Pedido
		if( mascara.equalsIgnoreCase( MASC_NUM_COMPONENTE ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getNumeroComponente() != null)
			{
				// Saved so that item records repeat the header's component number.
				String numComp = dadosTransIncPed.getPedido().getNumeroComponente().getValor();
				((CampoTexto)campo).setValor(numComp);
				((CampoArquivo)campo).setFoiMapeado(true);
				this.setNumComponente(numComp);
			}
		// Campo Data do Pedido
		if( mascara.equalsIgnoreCase( MASC_DATA ) &&
			((CampoArquivo)campo).getNomeExterno().equals("Data") )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getData() != null)
			{
				((CampoData)campo).setValor(dadosTransIncPed.getPedido().getData().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		// Both date masks match the same text, so the external name decides which applies. "Hora"
		// writes only getHora() of the order date, and it additionally requires the date's value
		// to be non-null.
		if( mascara.equalsIgnoreCase( MASC_HORA ) &&
			((CampoArquivo)campo).getNomeExterno().equals("Hora") )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getData() != null && dadosTransIncPed.getPedido().getData().getValor() != null )
			{
				((CampoHora)campo).setValor(dadosTransIncPed.getPedido().getData().getValor().getHora());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		// Campo Codigo do Cliente
		if( mascara.equalsIgnoreCase( MASC_CODIGO_CLIENTE ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getClientePedido() != null && dadosTransIncPed.getPedido().getClientePedido().getValor() != null)
			{
				((CampoTexto)campo).setValor(dadosTransIncPed.getPedido().getClientePedido().getValor().getCodigoExterno());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		// Campo Tipo do CPF/CNPJ do Cliente
		if( mascara.equalsIgnoreCase(MASC_TIPO_CPF_CNPJ) )		
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null && 
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getIdentificacao() != null )
			{
				// Type code is 2 when the identification is a CGC and 1 for any other
				// CodigoPessoa; for example, a CGC identification writes CSIBigDecimal("2").
				CodigoPessoa codPessoa = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getIdentificacao();
				if( codPessoa != null)
				{
					int tipoCliente = 1; // CPF
					if(codPessoa instanceof CGC)
						tipoCliente = 2; // CNPJ
					CSIBigDecimal csiBigDec = new CSIBigDecimal(tipoCliente + ""); 
					((CampoNumericoSimples)campo).setValor(csiBigDec);
				}
				else
				{
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("1")); // default CPF
				}
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		//Campo Codigo CPF/CNPJ do Cliente		
		if( mascara.equalsIgnoreCase( MASC_CODIGO_CPF_CNPJ ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getIdentificacao() != null)
			{
				// The identification is cast to Codigo to read its number, so a CodigoPessoa that
				// is not a Codigo throws ClassCastException here.
				CodigoPessoa codPessoa = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getIdentificacao();
				if( codPessoa != null)
					((CampoTexto)campo).setValor(((Codigo)codPessoa).getCodigo());
				else
					((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		
		//Campo Digito Verificador do CPF/CNPJ do Cliente		
		if( mascara.equalsIgnoreCase( MASC_DIGITO_CPF_CNPJ ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getIdentificacao() != null)
			{
				// Check digit is read through the same Codigo cast as the number above.
				CodigoPessoa codPessoa = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getIdentificacao();
				if( codPessoa != null)
					((CampoTexto)campo).setValor(((Codigo)codPessoa).getDigitoVerificador());
				else
					((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
		//Campo Nome do Cliente
		if( mascara.equalsIgnoreCase( MASC_NOME_CLIENTE ) )
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null)
			{
				// Name, street, district, phone, city, state, country and postal code all fall
				// back to the field default when the string is null. Each is marked mapped either
				// way once the person, address or phone object exists.
				String nome = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getNome();
				((CampoTexto)campo).setValor( (nome != null) ? nome : ((CampoTexto)campo).getValorDefault());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
					
		//Campo Endereco
		if( mascara.equalsIgnoreCase( MASC_END_CLIENTE ) )
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
			dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
			{
				String rua = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getLogradouro();
				((CampoTexto)campo).setValor( (rua != null) ? rua : ((CampoTexto)campo).getValorDefault());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
		//Campo Numero do Endereco
		if( mascara.equalsIgnoreCase( MASC_NUM_END_CLIENTE ) )
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
			dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
			{
				// The address number is an int, so once the address exists it is always written,
				// including 0, e.g. 0 becomes CSIBigDecimal("0").
				int numero = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getNumero();
				((CampoNumericoSimples)campo).setValor( new CSIBigDecimal(numero+"") );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
			
		//Campo Bairro do Cliente
		if( mascara.equalsIgnoreCase( MASC_BAIRRO_CLIENTE ) )
				if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
				dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
				dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
				{
					String bairro = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getBairro();
					((CampoTexto)campo).setValor( (bairro != null) ? bairro : campo.getValorDefault() );
					((CampoArquivo)campo).setFoiMapeado(true);
				}

		//Campo Telefone
		if( mascara.equalsIgnoreCase( MASC_TELEFONE_CLIENTE ) )
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getTelefone() != null)
			{
				String tel = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getTelefone().getNumero();
				((CampoTexto)campo).setValor( (tel != null) ? tel : campo.getValorDefault() );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		
		//Campo Complemento
		if( mascara.equalsIgnoreCase( MASC_COMPL_END_CLIENTE ) )
				if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
				dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
				dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
				{
					// The complement is read as an int and written as a number through its decimal
					// string, unlike the other address parts, which are text.
					int complemento = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getComplemento();
					((CampoNumericoSimples)campo).setValor( new CSIBigDecimal(complemento+"") );
					((CampoArquivo)campo).setFoiMapeado(true);
				}
			
		
		//Campo Cidade
		if( mascara.equalsIgnoreCase( MASC_CIDATE_END_CLIENTE ) )
				if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
				dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
				dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
				{
					String cidade = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getCidade();
					((CampoTexto)campo).setValor( (cidade!= null) ? cidade : campo.getValorDefault() );
					((CampoArquivo)campo).setFoiMapeado(true);
				}

			
		//Campo UF
		if( mascara.equalsIgnoreCase( MASC_ESTADO_END_CLIENTE ) )
				if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
				dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
				dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
				{
					String uf = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getUF();
					((CampoTexto)campo).setValor( (uf != null) ? uf : campo.getValorDefault() );
					((CampoArquivo)campo).setFoiMapeado(true);
				}

			
		//Campo Pais
		if( mascara.equalsIgnoreCase( MASC_PAIS_END_CLIENTE ) )
				if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
				dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
				dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
				{
					String pais = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getPais();
					((CampoTexto)campo).setValor( (pais != null) ? pais : campo.getValorDefault() );
					((CampoArquivo)campo).setFoiMapeado(true);
				}
		
		//Campo CEP
		if( mascara.equalsIgnoreCase( MASC_CEP_END_CLIENTE ) )
				if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
				dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
				dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco() != null)
				{
					String cep = dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa().getEndereco().getCEP();
					((CampoTexto)campo).setValor( (cep != null) ? cep : campo.getValorDefault() );
					((CampoArquivo)campo).setFoiMapeado(true);
				}
			
			
		// Campo Inscricao Estadual do cliente
		if( mascara.equalsIgnoreCase( MASC_INCR_ESTADUAL ) )
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
			dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() instanceof PessoaJuridica )
			{
				// Only a PessoaJuridica client carries a state registration; the value falls back
				// to the field default when null.
				PessoaJuridica pj = ((PessoaJuridica)dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa());
				String inscEstadual = pj.getInscricaoEstadual();
				((CampoTexto)campo).setValor( (inscEstadual != null) ? inscEstadual : campo.getValorDefault() );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		
		//Campo Tipo de Inscricao Estadual do cliente
		if( mascara.equalsIgnoreCase( MASC_TIPO_INSC_ESTADUAL ) )
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getClientePedido() != null &&
			dadosTransIncPed.getPedido().getClientePedido().getValor() != null && dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() != null && 
			dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa() instanceof PessoaJuridica )
			{
				PessoaJuridica pj = ((PessoaJuridica)dadosTransIncPed.getPedido().getClientePedido().getValor().getPessoa());
				String tpInscEstadual = pj.getTipoInscrEstadual();
				((CampoTexto)campo).setValor( (tpInscEstadual != null) ? tpInscEstadual : campo.getValorDefault() );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		
		// Campo Tipo do Desconto
		if( mascara.equalsIgnoreCase( MASC_TIPO_DESCONTO ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getTipoDesconto() != null)
			{
				// The discount type int is written through its decimal string, e.g. 2 becomes
				// CSIBigDecimal("2").
				int tipoDesc = dadosTransIncPed.getPedido().getTipoDesconto().getValor();
				((CampoNumericoSimples)campo).setValor( new CSIBigDecimal(tipoDesc+"") );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
		// Campo Valor do Desconto
		if( mascara.equalsIgnoreCase( MASC_DESCONTO ) )
			if(dadosTransIncPed.getPedido() != null && dadosTransIncPed.getPedido().getDesconto() != null)
			{
				// The discount value is passed through as the order's own CSIBigDecimal, with no
				// string conversion.
				CSIBigDecimal valDeconto = dadosTransIncPed.getPedido().getDesconto().getValor();
				((CampoNumericoSimples)campo).setValor( valDeconto );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
		/* Tratamento dos dados herdados de DadosTransacao */
		
			// Campo Codigo Loja (Transacao)
			if( mascara.equalsIgnoreCase(MASC_CODIGO_LOJA_TRS ))
			{
				// These masks read the transaction's own DadosTransacao data, which is a separate
				// source from pedido.codigoLoja and pedido.data.
				if(((DadosTransacao)dadosTransIncPed).getCodigoLoja() != null)
				{
					String codLoja = ((DadosTransacao)dadosTransIncPed).getCodigoLoja().getValor();
					((CampoTexto)campo).setValor(codLoja);
					((CampoArquivo)campo).setFoiMapeado(true);
				}
			}

			// Campo Data (Transacao)
			if(mascara.equalsIgnoreCase(MASC_DATA_TRS))
			{
				if(((DadosTransacao)dadosTransIncPed).getData() != null)
				{
					Data data = ((DadosTransacao)dadosTransIncPed).getData().getValor();
					((CampoData)campo).setValor(data);
					((CampoArquivo)campo).setFoiMapeado(true);
				}
			}
			
			// Campo Numero do componente/PDV (Transacao)
			if(mascara.equalsIgnoreCase(MASC_COMPONENTE_TRS))
			{
				if(((DadosTransacao)dadosTransIncPed).getNumeroPDV() != null)
				{
					String componente = ((DadosTransacao)dadosTransIncPed).getNumeroPDV().getValor();
					((CampoTexto)campo).setValor(componente);
					((CampoArquivo)campo).setFoiMapeado(true);
				}
			}
			
			// Campo NSU (Transacao)
			if(mascara.equalsIgnoreCase(MASC_NSU_TRS))
			{
				if(((DadosTransacao)dadosTransIncPed).getNumeroTransacao() != null)
				{
					// The NSU int is written through its decimal string.
					int numTrans = ((DadosTransacao)dadosTransIncPed).getNumeroTransacao().getValor();
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numTrans+""));
					((CampoArquivo)campo).setFoiMapeado(true);
				}
			}

			// Campo Tipo (Transacao)
			if(mascara.equalsIgnoreCase(MASC_TIPO))
			{
				if(((DadosTransacao)dadosTransIncPed).getTipoTransacao() != null)
				{
					// The transaction type is written as text into a substitution field, e.g. type
					// 3 becomes "3".
					int tipoTrans = ((DadosTransacao)dadosTransIncPed).getTipoTransacao().getValor();
					((CampoDeSubstituicaoSDI)campo).setValor(tipoTrans+"");
					((CampoArquivo)campo).setFoiMapeado(true);
				}
			}
			
			
		/* Tratamento dos dados herdados de DadosPedido */
	
			// Campo Data de vencimento do pedido
			if( mascara.equalsIgnoreCase( MASC_DATA_VENCIMENTO ) )
				if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getDataLiberacaoCredito() != null)
				{
					// The credit-release date goes into a date field only when the order has one;
					// otherwise the field stays unmapped.
					Data dataVenc = dadosTransIncPed.getPedido().getDataLiberacaoCredito().getValor();
					((CampoData)campo).setValor( dataVenc );
					((CampoArquivo)campo).setFoiMapeado(true);
				}

			
		/* Tratamento dos dados herdados de DadosPedidoRDM */
			
			// Campo Codigo da Loja da Venda
			if( mascara.equalsIgnoreCase(MASC_COD_LOJA_VENDA)  && dadosTransIncPed.getPedido() != null)
			{
				// The RDM masks apply only when the order object is a DadosPedidoRDM that has a
				// sale transaction key (or, for the coupon, a coupon number); for other orders the
				// field stays unmapped.
				DadosPedidoVenda dadosPedidoVenda = dadosTransIncPed.getPedido();
				if(dadosPedidoVenda instanceof DadosPedidoRDM)
				{
					DadosPedidoRDM dadosPedRDM = (DadosPedidoRDM)dadosPedidoVenda;
					if(dadosPedRDM.getChaveTransacaoVenda() != null)
					{
						ChaveTransacao chTrans = dadosPedRDM.getChaveTransacaoVenda().getValor();
						((CampoTexto)campo).setValor(chTrans.getCodigoLoja());
						((CampoArquivo)campo).setFoiMapeado(true);
					}
				}
			}

			// Campo Data da Transacao da Venda
			if( mascara.equalsIgnoreCase(MASC_DATA_TRS_VENDA)  && dadosTransIncPed.getPedido() != null)
			{
				DadosPedidoVenda dadosPedidoVenda = dadosTransIncPed.getPedido();
				if(dadosPedidoVenda instanceof DadosPedidoRDM)
				{
					DadosPedidoRDM dadosPedRDM = (DadosPedidoRDM)dadosPedidoVenda;
					if(dadosPedRDM.getChaveTransacaoVenda() != null)
					{
						ChaveTransacao chTrans = dadosPedRDM.getChaveTransacaoVenda().getValor();
						((CampoData)campo).setValor(chTrans.getData());
						((CampoArquivo)campo).setFoiMapeado(true);
					}
				}
			}

			// Campo Numero do Componente/PDV da Venda
			if( mascara.equalsIgnoreCase(MASC_NUM_COMP_VENDA)  && dadosTransIncPed.getPedido() != null)
			{
				DadosPedidoVenda dadosPedidoVenda = dadosTransIncPed.getPedido();
				if(dadosPedidoVenda instanceof DadosPedidoRDM)
				{
					DadosPedidoRDM dadosPedRDM = (DadosPedidoRDM)dadosPedidoVenda;
					if(dadosPedRDM.getChaveTransacaoVenda() != null)
					{
						ChaveTransacao chTrans = dadosPedRDM.getChaveTransacaoVenda().getValor();
						((CampoTexto)campo).setValor(chTrans.getCodigoPdv());
						((CampoArquivo)campo).setFoiMapeado(true);
					}
				}
			}
			// Campo NSU da Transacao da Venda
			if( mascara.equalsIgnoreCase(MASC_NSU_TRS_VENDA)  && dadosTransIncPed.getPedido() != null)
			{
				DadosPedidoVenda dadosPedidoVenda = dadosTransIncPed.getPedido();
				if(dadosPedidoVenda instanceof DadosPedidoRDM)
				{
					DadosPedidoRDM dadosPedRDM = (DadosPedidoRDM)dadosPedidoVenda;
					if(dadosPedRDM.getChaveTransacaoVenda() != null)
					{
						// The sale transaction number is written through its decimal string.
						ChaveTransacao chTrans = dadosPedRDM.getChaveTransacaoVenda().getValor();
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(chTrans.getNumero()+""));
						((CampoArquivo)campo).setFoiMapeado(true);
					}
				}
			}
			
			//Campo Numero do Cupom da Venda
			if( mascara.equalsIgnoreCase(MASC_NUM_CUPOM_VENDA)  && dadosTransIncPed.getPedido() != null)
			{
				DadosPedidoVenda dadosPedidoVenda = dadosTransIncPed.getPedido();
				if(dadosPedidoVenda instanceof DadosPedidoRDM)
				{
					DadosPedidoRDM dadosPedRDM = (DadosPedidoRDM)dadosPedidoVenda;
					if(dadosPedRDM.getNumeroCupom() != null)
					{
						// The coupon number int is written through its decimal string.
						int numCupom = dadosPedRDM.getNumeroCupom().getValor();
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numCupom+""));
						((CampoArquivo)campo).setFoiMapeado(true);
					}
				}
			}

			// Campo observacao do Pedido
			if( mascara.equalsIgnoreCase(MASC_OBSERVACAO)  && dadosTransIncPed.getPedido() != null)
			{
				DadosPedidoVenda dadosPedidoVenda = dadosTransIncPed.getPedido();
				// The observation falls back to the field default when its value is null, and is
				// marked mapped either way.
				String obs = dadosPedidoVenda.getObservacao().getValor(); 
				((CampoTexto)campo).setValor( (obs != null) ? obs : campo.getValorDefault() );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
		// Logs the field's final text after all masks have been compared.
		CSIDebug.println("MaprDadosSaiDadosTransPed::preencheCampoDetalheCabPedido()::" + "campo.getValorString(): " + campo.getValorString());		
														
	}
	
	/**
	 * Writes footer fields. Only the store code and order number masks are handled, and both
	 * refresh the saved values. Because the footer pair is last, those saved values are read by
	 * items only in a later mapping on this instance.
	 */
	private void preencheCampoDetalheFimPedido(String mascara, CampoClasse campo, DadosTransacaoPedido dadosTransIncPed)throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		// Strips the same class-name prefix as the header fill before comparing.
		mascara = mascara.substring( this.getMascaraObjetoPrincipal().length() );				
		// Campo Codigo da Loja
		if( mascara.equalsIgnoreCase( MASC_COD_LOJA ) )
		{
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getCodigoLoja() != null && dadosTransIncPed.getPedido().getCodigoLoja().getValor() != null)
			{
				String codLoja = dadosTransIncPed.getPedido().getCodigoLoja().getValor();
				((CampoTexto)campo).setValor(codLoja);
				// The store code is saved only when present; a missing one writes the field
				// default and leaves the saved value as it was.
				this.setCodLojaPedido( codLoja );
			}
			else
			{
				((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
			}				
			((CampoArquivo)campo).setFoiMapeado(true);
		}
		// Campo Numero de Pedido
		if( mascara.equalsIgnoreCase( MASC_NUMERO_PEDIDO ) )
			if(dadosTransIncPed.getPedido() != null  && dadosTransIncPed.getPedido().getNumeroPedido() != null)
			{
				// The order number is written through its decimal string and saved, in the same
				// way as the header.
				long numPed = dadosTransIncPed.getPedido().getNumeroPedido().getValor();
				((CampoNumericoSimples)campo).setValor( new CSIBigDecimal( numPed + "") );
				this.setNumeroPedido( numPed );
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		
	}
	
	/**
	 * Writes one item field. Store code, order number and component number come from the values
	 * saved by the most recent header or footer fill on this instance, not from the item. The
	 * other masks read the item with null checks along the path. Quantity, unit price, total,
	 * discount and discount indicator cast the item to DadoItemGenerico. Delivery store, depot and
	 * code need a non-null delivery form value. Future-delivery quantity applies only to that item
	 * subclass.
	 */
	private void preencheCampoDetalheItemPedido(String mascara, CampoClasse campo, DadoItemPedido dadosItemPedido)
			throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {

		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido::preencheCampoDetalheCabPedido():: campo: " + ((CampoArquivo)campo).getNomeExterno() + ", mascara: " 
						+ mascara);				
		
		// After stripping, the three saved-value masks are always marked mapped, even when the
		// saved value is null or 0; for example, before any header sets the order number, the
		// field receives CSIBigDecimal("0").
		mascara = mascara.substring( this.getMascaraObjetoPrincipal().length() );				
		
		// Campo Codigo da Loja
		if( mascara.equalsIgnoreCase( MASC_COD_LOJA ) )
		{
			((CampoTexto)campo).setValor(this.getCodLojaPedido());
			((CampoArquivo)campo).setFoiMapeado(true);
		}	
		
		// Campo Numero de Pedido
		if( mascara.equalsIgnoreCase( MASC_NUMERO_PEDIDO ) )
		{
			((CampoNumericoSimples)campo).setValor( new CSIBigDecimal(this.getNumeroPedido()+"") );
			((CampoArquivo)campo).setFoiMapeado(true);
		}
		
		// Numero Sequencial do item do Pedido
		if( mascara.equalsIgnoreCase( MASC_SEQ_ITEM_PEDIDO ) )
			if(dadosItemPedido.getItem() != null  && dadosItemPedido.getItem().getNumeroSequencial() != null)
			{
				((CampoTexto)campo).setValor((dadosItemPedido.getItem().getNumeroSequencial().getValor())+"");
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		
		// Campo numero do componente do Pedido
		if( mascara.equalsIgnoreCase( MASC_NUM_COMPONENTE ) )
		{
			((CampoTexto)campo).setValor(this.getNumComponente());
			((CampoArquivo)campo).setFoiMapeado(true);
		}
		
		// Campo Vendedor do Item do Pedido
		if( mascara.equalsIgnoreCase( MASC_CODIGO_VENDENDOR ) )
			if(dadosItemPedido.getVendedor() != null  && dadosItemPedido.getVendedor().getValor() != null)
			{
				((CampoTexto)campo).setValor(dadosItemPedido.getVendedor().getValor().toString());
				((CampoArquivo)campo).setFoiMapeado(true);
			}

		//	Campo Codigo Produto do Item do Pedido
		if( mascara.equalsIgnoreCase( MASC_CODIGO_PRODUTO ) )
			if(dadosItemPedido.getItem() != null  && dadosItemPedido.getItem().getProduto() != null 
			   && dadosItemPedido.getItem().getProduto().getCodigoExterno() != null)
			{
				((CampoTexto)campo).setValor( dadosItemPedido.getItem().getProduto().getCodigoExterno().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		//	Campo Codigo de Automacao do Produto do Item do Pedido
		if( mascara.equalsIgnoreCase( MASC_COD_AUTOM_PROD ) )
			if(dadosItemPedido.getItem() != null  && dadosItemPedido.getItem().getProduto() != null 
			   && dadosItemPedido.getItem().getProduto().getCodigoAutomacao() != null)
			{
				((CampoTexto)campo).setValor( dadosItemPedido.getItem().getProduto().getCodigoAutomacao().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		//	Campo Qde Produto do Item do Pedido
		if( mascara.equalsIgnoreCase( MASC_QUANT_PRODUTO ) )
			if(dadosItemPedido.getItem() != null  && ((DadoItemGenerico)dadosItemPedido.getItem()).getQuantidade() != null)
			{
				((CampoNumericoSimples)campo).setValor( ((DadoItemGenerico)dadosItemPedido.getItem()).getQuantidade().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		//	Campo Unidade de Venda do Produto do Item do Pedido
		if( mascara.equalsIgnoreCase( MASC_UNID_VENDA_PROD ) )
			if(dadosItemPedido.getItem() != null  && dadosItemPedido.getItem().getProduto() != null 
			   && dadosItemPedido.getItem().getProduto().getEmbalagemVenda() != null &&
			   dadosItemPedido.getItem().getProduto().getEmbalagemVenda().getUnidade() != null)
			{
				((CampoTexto)campo).setValor(((ConstanteBDTransacao)dadosItemPedido.getItem().getProduto().getEmbalagemVenda().getUnidade()).getCodigo());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		// Campo Valor Unitario Item Pedido
		if( mascara.equalsIgnoreCase( MASC_VALOR_UNITARIO ) )
			if(dadosItemPedido.getItem() != null  && ((DadoItemGenerico)dadosItemPedido.getItem()).getPrecoPraticado() != null)
			{
				((CampoNumericoSimples)campo).setValor( ((DadoItemGenerico)dadosItemPedido.getItem()).getPrecoPraticado().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}

		// Campo Valor Total Item Pedido
		if( mascara.equalsIgnoreCase( MASC_VALOR_TOTAL_ITEM ) )
			if(dadosItemPedido.getItem() != null  && ((DadoItemGenerico)dadosItemPedido.getItem()).getValorTotal() != null)
			{
				((CampoNumericoSimples)campo).setValor( ((DadoItemGenerico)dadosItemPedido.getItem()).getValorTotal().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
		//	Campo Tipo de Desconto
		if( mascara.equalsIgnoreCase(MASC_TIPO_DESCONTO_ITENS))
			if(dadosItemPedido.getItem() != null  && ((DadoItemGenerico)dadosItemPedido.getItem()).getIndicadorDesconto() != null)
			{
				// Item discount indicator: null or blank values are skipped and leave the field
				// unmapped.
				String valorInterno = ((DadoItemGenerico)dadosItemPedido.getItem()).getIndicadorDesconto().getValor();
				CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido::preencheCampoDetalheCabPedido()::TIPO_DESCONTO, valorInterno: " + valorInterno);						
				if (valorInterno != null && !valorInterno.trim().equals("") )								
				{
					// Surrounding whitespace is removed before the value is set, e.g. " A "
					// becomes "A".
					valorInterno = valorInterno.trim();
					// A value the substitution field rejects throws ExcecaoValorCampoInvalido. It
					// is caught and logged, so one rejected indicator leaves this field unmapped
					// instead of aborting the whole mapping.
					try
					{
						((CampoDeSubstituicaoSDI)campo).setValor(valorInterno);
						((CampoArquivo)campo).setFoiMapeado(true);
					}
					catch (ExcecaoValorCampoInvalido e)
					{
						CSIDebug.println(e);
					}
				}
			}
		
				// Campo Desconto Unitario
		if( mascara.equalsIgnoreCase( MASC_DESCONTO_UNIT ) )
			if(dadosItemPedido.getItem() != null  && ((DadoItemGenerico)dadosItemPedido.getItem()).getDesconto() != null)
			{
				((CampoNumericoSimples)campo).setValor( ((DadoItemGenerico)dadosItemPedido.getItem()).getDesconto().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}

				// Campo Codigo Loja da Forma de Entrega do Item
		if( mascara.equalsIgnoreCase( MASC_LOJA_ITEM_ENTG ) )
			if(dadosItemPedido.getFormaEntrega() != null  && dadosItemPedido.getFormaEntrega().getValor() != null)
			{
				((CampoTexto)campo).setValor( dadosItemPedido.getFormaEntrega().getValor().getLoja());
				((CampoArquivo)campo).setFoiMapeado(true);
			}	
				// Campo Deposito da Forma de Entrega do Item
		if( mascara.equalsIgnoreCase( MASC_DEPOS_ITEM_ENTG ) )
			if(dadosItemPedido.getFormaEntrega() != null  && dadosItemPedido.getFormaEntrega().getValor() != null)
			{
				((CampoTexto)campo).setValor( dadosItemPedido.getFormaEntrega().getValor().getDeposito());
				((CampoArquivo)campo).setFoiMapeado(true);
			}		
				// Campo Codigo da Forma de Entrega do Item
		if( mascara.equalsIgnoreCase( MASC_FORMA_ENTREGA ) )
			if(dadosItemPedido.getFormaEntrega() != null  && dadosItemPedido.getFormaEntrega().getValor() != null)
			{
				((CampoTexto)campo).setValor( dadosItemPedido.getFormaEntrega().getValor().getCodForma());
				((CampoArquivo)campo).setFoiMapeado(true);
			}							
			//	Campo Quantidade Item de entrega futura
		if( mascara.equalsIgnoreCase( MASC_QTD_ITEM_ENTFUT ) )
			if(dadosItemPedido.getItem() != null && dadosItemPedido.getItem() instanceof DadoItemPedidoTransacaoEntregaFutura 
			   && ((DadoItemPedidoTransacaoEntregaFutura)dadosItemPedido.getItem()).getQuantidadeEntregaFutura() != null)
			{
				((CampoNumericoSimples)campo).setValor( ((DadoItemPedidoTransacaoEntregaFutura)dadosItemPedido.getItem()).getQuantidadeEntregaFutura().getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			
		// Logs the field's final text after every item mask has been compared.
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido::preencheCampoDetalheCabPedido():: campo.getValorString(): " + campo.getValorString());																			
	}
	
	/**
	 * Flattens the transaction into the list that defineDetalhes pairs: the transaction first,
	 * then each order item in table order. A null anywhere from pedido down to the item vector, or
	 * an empty vector, returns the one-element list. Example: a table of two entries yields
	 * [transaction, item1, item2].
	 */
	private ArrayList separaDados(DadosTransacaoPedido dadosTransIncPed)
	{
		ArrayList dadosMapeados = new ArrayList();
		dadosMapeados.add(dadosTransIncPed);
		
		if(dadosTransIncPed.getPedido() == null || dadosTransIncPed.getPedido().getItensProduto() == null ||
			dadosTransIncPed.getPedido().getItensProduto().getTabelaItens() == null ||	
			dadosTransIncPed.getPedido().getItensProduto().getTabelaItens().getValor() == null ||	
			dadosTransIncPed.getPedido().getItensProduto().getTabelaItens().getValor().isEmpty() )
			return dadosMapeados;
		
		Vector vetorItensPed = dadosTransIncPed.getPedido().getItensProduto().getTabelaItens().getValor();
		
		for(int i = 0; i < vetorItensPed.size(); i++)
		{
			// Each vector entry must be a DadoOpcaoVetorItemPedido, or the cast throws. Its
			// getValor() is added as-is, and a null value later produces no pair.
			DadoOpcaoVetorItemPedido dadoOpVetItensPedido = (DadoOpcaoVetorItemPedido)vetorItensPed.get(i);
			DadoItemPedido dadoItemPed = dadoOpVetItensPedido.getValor();
			dadosMapeados.add(dadoItemPed);
		}
	
		return dadosMapeados;
	}
	
	/**
	 * The shared-state setters are private, so only the fill methods and mapeaDadosSaidaGeral
	 * change this state.
	 */
	private void setCodLojaPedido(String newCodLojaPedido)
	{
		codLojaPedido = newCodLojaPedido;
	}

	private void setMascaraObjetoPrincipal(String newMascaraObjetoPrincipal)
	{
		mascaraObjetoPrincipal = newMascaraObjetoPrincipal;
	}

	private void setNumComponente(String newNumComponente)
	{
		numComponente = newNumComponente;
	}

	private void setNumeroPedido(long newNumeroPedido)
	{
		numeroPedido = newNumeroPedido;
	}
}
