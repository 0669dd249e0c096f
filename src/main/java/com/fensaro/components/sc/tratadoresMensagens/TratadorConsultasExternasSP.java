/*
 * Answers product price queries that arrive on incoming connections. Each connection gets a
 * ThreadConsultasExternasSP bound to this handler, incoming text of the form ip;key is read and
 * split into a MensagemRequisicaoConsultaTT, and processaConsulta looks the key up in the local
 * product database, falling back to a remote request when it is absent. The price is resolved
 * through temporary promotions, per-store multiple-EAN records, composite basket prices and
 * price-validity records, then stored in the shared mensagem field. enviaMensagem has to run after
 * processaConsulta, because it formats that field as ip;code;description;price. The prod and
 * mensagem fields carry state between these calls, and the synchronized processaConsulta lets only
 * one lookup-and-reply sequence run at a time per instance.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.tiraTeima.ThreadConsultasExternasSP;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensSC;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.tiraTeima.MensagemRequisicaoConsultaTT;
import com.fensaro.info.mensagens.tiraTeima.MensagemRespostaConsultaTT;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Acts as the incoming-connection handler: every thread it creates receives this same instance, so
 * its fields are shared by all the connections it serves.
 */
public final class TratadorConsultasExternasSP implements TratadorDeConexoesDeEntrada {
	/**
	 * Ceiling on the sequence number; once numSeq passes it, getThreadConexaoEntrada refuses new
	 * connections.
	 */
	private int maxConServ = 5000;
	/**
	 * Sequence number given to the next connection thread; it starts at 1 and rises by one for
	 * each thread created.
	 */
	private int numSeq = 1;
	/**
	 * Product found by the last buscaProdutoBanco call, which processaConsulta passes on right
	 * away to build the reply; it is null when nothing was found.
	 */
	private Produto prod = null;
	private CodAutomacao codigoAutomacao = null;
	private static final String BANDEIRA_NSCU = "*$&";
	private static final byte BYTEMAP_REQUISICAO_CONSULTA = (byte)0xC0;
	/**
	 * Reply for the latest query. respondeConsultasExternasSP writes it, and processaConsulta
	 * overwrites it with the remote answer; enviaMensagem reads it.
	 */
	private MensagemRespostaConsultaTT mensagem;

	private static final String MNEMONICO_CHAVE_OPERACAO = "PRCL_CHAVE1";
	private static final String MNEMONICO_OPERACAO_CONSULTA = "CSI_CONSULTA";
	/**
	 * Results of the promotion-window checks: PROMOCAO means a promotion exists but a date is
	 * missing, and the other two say whether the movement date is inside its window; the checks
	 * return -1 when there is no promotion at all.
	 */
	private static final int         PROMOCAO                    = 0;
	private static final int         PROMOCAO_NA_VIRGENCIA       = 1;
	private static final int         PROMOCAO_FORA_VIRGENCIA     = 2;
	/**
	 * Key into MensagensSC for the not-found text; enviaMensagem compares the reply description
	 * with that text to decide whether a price follows.
	 */
	private String PRODUTO_NAO_ENCONTRADO = "SPTIRA001";
	/**
	 * Configuration key for the store code; it is sent with remote requests and used to find
	 * multiple-EAN records.
	 */
	private static String COD_LOJA_ASSOCIADA = "COD_LOJA_ASSOCIADA";
	/**
	 * Product situation codes that buscaProdutoBanco accepts; it compares against the same
	 * literals directly.
	 */
	private static final String DESCONTINUADO = "D";
	private static final String NORMAL = "N";
	private static final String NOVO = "*";

	public int getNumSeq(){
		return this.numSeq;
	}

	/**
	 * Creates one handler thread per connection, tags it with the current sequence number and then
	 * advances the counter. With maxConServ at 5000 and numSeq starting at 1, threads 1 through
	 * 5000 are created and the next call throws ExcecaoNenhumaThreadDisponivel; only a direct
	 * setNumSeq call lowers the counter again.
	 */
	public Thread getThreadConexaoEntrada(Conector conexao) throws ExcecaoNenhumaThreadDisponivel {
		if (numSeq > maxConServ){
			throw new ExcecaoNenhumaThreadDisponivel("");
		}
		ThreadConsultasExternasSP t = new ThreadConsultasExternasSP(conexao,this);
		t.setNumSeq(this.numSeq);
		this.setNumSeq(++this.numSeq);
		return t;
	}
	public synchronized void setNumSeq(int num) {
		this.numSeq = num;
	}

	/**
	 * Splits the raw text on ';' and takes the first two tokens as the requester IP and the
	 * product key; anything after the second token is ignored. A text with fewer than two tokens
	 * makes StringTokenizer.nextToken throw NoSuchElementException, which this method does not
	 * declare.
	 */
	public MensagemRequisicaoConsultaTT constroiMensagemRequsicao(String msg)throws ExcecaoParametroInvalido{
			CSIDebug.println("TratadorConsultasExternasSP :: constroiMensagemRequsicao() :: mensagem recebida = " + msg);

			String ip = "";
			String chave = "";
			StringTokenizer msgTok = new StringTokenizer(msg, ";");
			ip = msgTok.nextToken();
			chave = msgTok.nextToken();

			MensagemRequisicaoConsultaTT mensagem = new MensagemRequisicaoConsultaTT(ip, chave);
			return mensagem;
	}

	/**
	 * Writes the reply held in mensagem as 'ip;code;description;price'. When the description
	 * matches the not-found text, that text is written without a trailing ';' and no price
	 * follows. Otherwise the price is appended with its decimal point moved two places right, so
	 * 12.34 is sent as 1234.
	 */
	public void enviaMensagem(String ipRequisicao, OutputStream saida) throws IOException {

		StringBuffer resposta = new StringBuffer();

		final char ZERO =  '0';
		final char VAZIO =  ' ';
		final char PONTO_VIRGULA =  ';';

		//Primeiro Token da resposta eh o IP Requisicao
		resposta.append(ipRequisicao + ";");

		String codigoAutomacao = mensagem.getCodigoAutomacao().trim();

		if ( codigoAutomacao != null ) {
			resposta.append(codigoAutomacao + PONTO_VIRGULA);
		}

		String descricao = mensagem.getDescricao();
		try {
			// If MensagensSC has no not-found entry, the lookup throws here and the exception is
			// only logged, so the description is left out of the reply.
			if ( descricao != null && !descricao.trim().equals(MensagensSC.getDescricao(PRODUTO_NAO_ENCONTRADO).trim()) ) {
				resposta.append(descricao + PONTO_VIRGULA);
			}
			else {
				resposta.append(MensagensSC.getDescricao(PRODUTO_NAO_ENCONTRADO));
			}
		} catch ( ExcecaoObjetoInexistente excecaoObjetoInexistente ) {
			CSIDebug.println( excecaoObjetoInexistente );
		}

		CSIBigDecimal precoVenda = mensagem.getPrecoVenda();
		try {
			// The price is written only for a found product, and it relies on the same not-found
			// text test as the description above.
			if ( precoVenda != null && !descricao.trim().equals(MensagensSC.getDescricao(PRODUTO_NAO_ENCONTRADO).trim()) ) {
				precoVenda = precoVenda.movePointRight(2);
				String precoVendaStr = precoVenda.toString();
				resposta.append(precoVendaStr);
			}
		} catch ( ExcecaoObjetoInexistente excecaoObjetoInexistente ) {
			CSIDebug.println( excecaoObjetoInexistente );
		}
		CSIDebug.println("TratadorConsultasExternasSP :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		// getBytes() encodes with the platform default charset, and the stream is not flushed
		// here.
		saida.write(resposta.toString().getBytes());
	}

	/**
	 * Runs one full query: a local lookup, building the reply, and a remote query when the local
	 * lookup misses. respCons stays 1 for a null request or key, so no lookup runs and false is
	 * returned. On a local hit (0), mensagem is already filled and true is returned at once. On a
	 * miss (2), the remote answer replaces the reply and its retorno decides the result. Failures
	 * that surface as ExcecaoLocal or ExcecaoNaoLocal are logged and give false.
	 */
	public synchronized boolean processaConsulta(MensagemRequisicaoConsultaTT msgReqTT){
		CSIDebug.println("TratadorConsultasExternasSP :: processaConsulta() :: ENTROU");
		boolean consultaOK = false;
		int respCons      = 1;
		try{
			if ( (msgReqTT != null) && (msgReqTT.getChave()!=null)&& (msgReqTT.getChave().toString() != null)){
				CSIDebug.println("TratadorConsultasExternasSP :: processaConsulta() :: Vai chamar o metodo --> buscaProdutoBanco");
				respCons = buscaProdutoBanco(msgReqTT.getChave().toString());
				// Called whatever the local result, so a not-found reply is built even when the
				// remote lookup below then replaces it.
				respondeConsultasExternasSP(respCons,this.prod,msgReqTT);
				if(respCons == 0){
					consultaOK = true;
					return true;
				}
			}
			CSIDebug.println("TratadorConsultasExternasSP :: processaConsulta() :: retorno do metodo --> buscaProdutoBanco -->" + respCons);
			CSIDebug.println("TratadorConsultasExternasSP :: processaConsulta() :: Vai chamar o metodo --> respondeConsultasExternasSP");
			// Produto nao encontrado localmente: consulta remota
			if (respCons == 2){
				mensagem = buscaProdutoRemoto(msgReqTT.getChave().toString());
				// The remote reply's own return code becomes the result, and 0 counts as success.
				respCons = mensagem.getRetorno();
			}
			if(respCons == 0){
				consultaOK = true;
			}

		}catch (ExcecaoLocal e) {
			e.printStackTrace();
			CSIDebug.println("TratadorConsultasExternasSP :: processaConsulta() :: ExcecaoLocal e " + e);
		}catch (ExcecaoNaoLocal e){
			e.printStackTrace();
			CSIDebug.println("TratadorConsultasExternasSP :: processaConsulta() :: ExcecaoNaoLocal e " + e);
		}
		return consultaOK;
	}

	/**
	 * Efetua consulta remota do produto
	 * @param codigoProduto
	 * @return retona o produto encontrado na consulta
	 * @throws ExcecaoObjetoInexistente
	 */
	private MensagemRespostaConsultaTT buscaProdutoRemoto(String codigoProduto) throws ExcecaoObjetoInexistente {
		// A failure while reading the configuration or sending the request, a null reply, or a
		// reply whose retorno is 4 all end as ExcecaoObjetoInexistente, so callers see a single
		// exception type for every unsuccessful remote query.
		MensagemRespostaConsultaTT resp = null;
		try {
			System.out.println("TratadorConsultasExternasSP.buscaProdutoRemoto -> Entrou no metodo");
			String codigoLoja = ConfigSC.getDescricao(COD_LOJA_ASSOCIADA);
			String ip = ConfigSC.getDescricao("IP_EP");
			String porta = ConfigSC.getDescricao("PORTA_EP");
			// TIMEOUT_SERVER must be numeric; otherwise parseLong throws and the catch below turns
			// the error into ExcecaoObjetoInexistente.
			long timeout = Long.parseLong( ConfigSC.getDescricao("TIMEOUT_SERVER") );
			String codigoBusca = "";
			// Keeps only the characters that Integer.parseInt accepts one at a time as a digit,
			// which drops spaces and separators: '789 1234-5' becomes '78912345'.
			if ( codigoProduto != null ) {
				for ( int i = 0; i < codigoProduto.length(); i++ ) {
					String codigo = codigoProduto.substring(i, i+1);
					try {
						Integer.parseInt(codigo);
						codigoBusca = codigoBusca + codigo;
					}catch ( Exception excecao) {
					}
				}
			}
			// The returned type is not used; only an exception from this call changes the outcome,
			// through the Throwable catch.
			InterpretadorCodigosBarras.getTipoCodigoBarra(codigoBusca);
			MensagemSolicitacaoProduto mensagemSolicitacao = new MensagemSolicitacaoProduto(codigoBusca, codigoLoja, MensagemSolicitacaoProduto.CONSULTA_TIRA_TEIMA);
			// The wait passed to the sender is TIMEOUT_SERVER plus 10000, so a configured 5000
			// becomes 15000.
			resp = (MensagemRespostaConsultaTT) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip),porta), timeout + 10000);
			if ( resp != null ) {
				System.out.println("TratadorConsultasExternasSP.buscaProdutoRemoto -> Produto " + resp.getCodigoAutomacao() + ";" + resp.getDescricao() + ";" + resp.getPrecoVenda() );
			}
			System.out.println("TratadorConsultasExternasSP.buscaProdutoRemoto -> Saiu no metodo");
		}catch ( Throwable t ){
			t.printStackTrace();
			throw new ExcecaoObjetoInexistente();
		}
		if ( resp == null || resp.getRetorno() == 4) {
			throw new ExcecaoObjetoInexistente();
		}
		return resp;
	}

	/**
	 * Returns whatever a single read call delivers, at most 128 bytes, so a longer message or one
	 * split across reads is cut short. Read errors are only printed, and the buffer is decoded
	 * anyway. Unfilled bytes stay zero, and String.trim removes them along with spaces because it
	 * strips every char up to U+0020, so an empty read returns null.
	 */
	public String recebeMensagem(InputStream entrada) throws IOException,ExcecaoParametroInvalido{
		byte [] b = new byte[128];

		try{
			System.out.print("Entrou");
			entrada.read(b);
			System.out.print("Saiu");
		}catch(Throwable e){
			e.printStackTrace();
		}
		String mensagem = new String(b);

		if ( mensagem == null || mensagem.trim().equals("") ) {
			return null;
		}

		CSIDebug.println("TratadorConsultasExternasSP :: recebeMensagem() :: mensagem recebida = " + mensagem);
		CSIDebug.println("TratadorConsultasExternasSP :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());

		return mensagem.trim();
	}
	public MensagemRespostaConsultaTT getMensagem(){
		return this.mensagem;
	}

	public synchronized void setMensagem(MensagemRespostaConsultaTT newMensagem){
		this.mensagem = newMensagem;
	}


	/**
	 * Looks the key up first as an automation code and then as an external code, inside one
	 * database transaction. It returns 0 when a product with a key was found and 2 otherwise;
	 * database errors are rolled back and rethrown. A product whose situation code is not N, D or
	 * * is treated as absent and raises ExcecaoObjetoInexistente after the commit. The product
	 * found is left in the prod field for the caller.
	 */
	private int buscaProdutoBanco(String codigoProduto) throws ExcecaoLocal, ExcecaoNaoLocal{
		CADBancoProdutos bd = null;
		CodGeral   codGeral = null;
		int 				     consultaOK = 0;
		System.out.println("TratadorConsultasExternasSP.buscaProdutoBanco -> Entrou no metodo");
		try {
			ConcentradorCadastrosComponente ccc = new ConcentradorCadastrosComponente();
			CadastroProduto cadProduto = ccc.getCadastroProduto();
			bd = ccc.getCadastroBancoProdutos();
			bd.beginTransaction(6);

			this.codigoAutomacao = new CodAutomacao(codigoProduto);
			// Cleared first so that a product from an earlier request never survives a miss.
			this.prod = null;
			try{
				CSIDebug.println("TratadorConsultasExternasSP.buscaProdutoBanco -> codigoAutomacao= " + codigoAutomacao);
				this.prod  = cadProduto.buscaPorCodAutomacaoPDV(codigoAutomacao);
			}catch(ExcecaoObjetoInexistente e){
				try{
					// The external-code search receives the trimmed raw key rather than the parsed
					// automation code; a miss here is ignored and leaves prod null.
					this.prod = cadProduto.buscaPorCodigoExterno(codigoProduto.trim());
				}catch( ExcecaoObjetoInexistente excecaoInexistente) {
				}
			}
			if ((this.prod != null)&&(this.prod.getChave() != null)){
				consultaOK = 0;
			}else{
				consultaOK = 2;
			}

			bd.commitTransaction();
		}catch (ExcecaoLocal e) {
			consultaOK = 1;
			// bd is still null if fetching it failed, so the rollback is wrapped to let the
			// original exception through.
			try{
				bd.rollbackTransaction();
			}catch(Exception erro){
			}
			throw e;
		}catch (ExcecaoNaoLocal e){
			consultaOK = 1;
			try{
				bd.rollbackTransaction();
			}catch(Exception erro){
			}
			throw e;
		}
		if ( this.prod != null && !this.prod.getSituacao().getCodigo().equals("N") && !this.prod.getSituacao().getCodigo().equals("D") && !this.prod.getSituacao().getCodigo().equals("*")) {
			consultaOK = 2;
			throw new ExcecaoObjetoInexistente();
		}
		else {
			return consultaOK;
		}
	}

	/**
	 * Builds the reply stored in mensagem from the lookup result. For tipoResposta 0 it takes the
	 * description and sale price from prod, choosing among basket items, the composite sum, the
	 * multiple-EAN price, the standard price and the date-checked promotion price. For 1 or 2 it
	 * keeps an empty description and a zero price and only sets the error mnemonic. A
	 * validity-table price for the code, when one exists, replaces the price last. The reply
	 * carries the code, description and price; the other locals feed the debug summary.
	 */
	public void respondeConsultasExternasSP( int tipoResposta, Produto prod, MensagemRequisicaoConsultaTT msgReqTT) throws ExcecaoTipoInvalido {
		System.out.print("TratadorConsultasExternasSP.respondeConsultasExternasSP : INICIO");
		String          chave = "";
		String          codigoAutomacao = "";
		String          descricao = "";
		String          codigoInterno = "";
		CSIBigDecimal  embalagemCompra = CSIBigDecimal.getZero();
		CSIBigDecimal  embalagemVenda = CSIBigDecimal.getZero();
		char           digitoCodigoAutomacao = '0';
		char           digitoCodigoInterno = '0';
		String          mercadologico = "";
		String          mnemonicoResposta = "";
		long           nscu                = 0;
		CSIBigDecimal  precoVenda          = CSIBigDecimal.getZero();
		CSIBigDecimal  precoPromocao       = CSIBigDecimal.getZero();
		long           pontosFidelizacao   = 0;
		char           statusProduto       = ' ';
		String         unidadeCompra = "";
		String         unidadeVenda  = "";
		Data data = new Data(); 
		
		
		chave = msgReqTT.getChave();
		int i;
		// Strips leading zeros from the key: '000789' gives '789', and '0000' gives an empty code.
		for(i = 0; (i < chave.length()) && (chave.charAt(i) == '0'); i++);
	    codigoAutomacao = chave.substring(i);
		
		
		if(tipoResposta == 0){
			if ((msgReqTT!=null)&&(msgReqTT.getChave()!= null)){
				chave = msgReqTT.getChave();
			}
			int j = 0;
			for(j = 0; (j < chave.length() && chave.charAt(j) == '0'); j++);
		    codigoAutomacao = chave.substring(j);
		    mnemonicoResposta = "CSI_SUCESSO";
		    
		    codigoInterno = prod.getCodigo();
		    embalagemCompra = prod.getEmbalagemCompra().getQuantidade();
		    CodAutomacao codAutomacao = null;
		    try {
				codAutomacao = new CodAutomacao (codigoAutomacao);
			} catch (ExcecaoCodigoInvalido e) {
				e.printStackTrace();
			}
		    // Requires the zero-stripped key to form a valid CodAutomacao; the catch above only
		    // prints the error and leaves codAutomacao null.
		    digitoCodigoAutomacao = codAutomacao.getDigito().charAt(0);
		    digitoCodigoInterno = prod.getNscu().getDigitoVerificador().charAt(0);
		    mercadologico = prod.getMercadologico().getCodMercadologico();
		    unidadeCompra = prod.getChaveUnidadeEmbalagemCompra();
		    precoPromocao = precoPromocao(prod,data);
		    
			ProdutoDescontoAcrescimo itemCesta = null;
			// For a basket that details its units, each item overwrites the description and
			// prices, so the last item's values remain; each price is the item's price plus its
			// discount value.
			if ( (prod instanceof Cesta) &&  ((Cesta)prod).getDetalharUnidadesCupom() ){
				Enumeration prodsDescAcresc = ((Cesta)prod).getProdutos().elementos();
				while(prodsDescAcresc.hasMoreElements()){
					itemCesta = (ProdutoDescontoAcrescimo)prodsDescAcresc.nextElement();
					descricao = itemCesta.getProduto().getDescricaoCompleta();
					precoVenda = itemCesta.getProduto().getPrecoPadrao().getValor().add(itemCesta.getDesconto().getValor());
					precoPromocao = itemCesta.getProduto().getPrecoVenda().getValor().add(itemCesta.getDesconto().getValor());
				}
			}else{
				precoVenda = prod.getPrecoVenda().getValor();
				descricao = prod.getDescricaoCompleta();
				String tipoProduto = prod.getPaisFabricacao();
				CSIDebug.println("Vai testar se é Cesta: tipoProduto = " + tipoProduto);
				// getPaisFabricacao values '2' or '3' send the product to the composite price sum.
				// If that sum fails, the mnemonic becomes ERR_CH_INEX, while the description and
				// the sale price already read stay.
				if ( tipoProduto != null && (tipoProduto.equals("3") || tipoProduto.equals("2"))) {
					CSIDebug.println("TratadorConsultasExternasSP.respondeConsultasExternasSP :: Vou montar o preco do produto cesta");
					try {
						precoVenda = montaPrecoProdutoCesta(prod);
					} catch (ExcecaoLocal e) {
						CSIDebug.println("\n\n\n TratadorConsultasExternasSP.respondeConsultasExternasSP :: Ocorreu um problema no cálculo do preço \n\n\n");
						tipoResposta = 2;
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println("\n\n\n TratadorConsultasExternasSP.respondeConsultasExternasSP :: Ocorreu um problema no cálculo do preço \n\n\n");
						tipoResposta = 2;
					}
				}
				else{
					CSIDebug.println("TratadorConsultasExternasSP.respondeConsultasExternasSP :: Não é um produto da cesta");
					// When the feature is on and a record exists, the multiple-EAN price wins over
					// the standard price; a null result falls through to the standard price.
					precoVenda = getPrecoMultiploEANPorLoja(codigoAutomacao, prod);
					if ( precoVenda == null ) {
						precoVenda = prod.getPrecoPadrao().getValor();
						CSIDebug.println("TratadorConsultasExternasSP.respondeConsultasExternasSP :: Produto normal");
						// A standard price of -1 falls back to the date-checked price from
						// precoPromocao, scaled by embalagemVenda.
						if(precoVenda.equals(new CSIBigDecimal("-1"))){
							precoVenda = precoPromocao(prod,data);
							if (embalagemVenda!=null){
								CSIDebug.println("TratadorConsultasExternasSP.respondeConsultasExternasSP :: quantidade da embalagem de venda = " + embalagemVenda +" PrecoUnitario="+precoVenda);
								precoVenda = precoVenda.multiply(embalagemVenda,2,4);
							}
						}
					}
					else {
						// O preco do multiplo EAN passa a ser o preco de promocao
						precoPromocao = precoVenda;
					}
				}
			}
		}
		// Equal promotion and sale prices mean there is no separate promotion, so the promotion
		// price is cleared. For a not-found reply both are zero, so the block below, which reads
		// prod, never runs with prod null.
		if(precoPromocao.equals(precoVenda)){
			precoPromocao = CSIBigDecimal.getZero();
		}
		// The promotion is date-checked only when the standard price exceeds the practised price.
		// A window that has ended or not yet begun clears it. When neither the product nor the
		// multiple-EAN record reports a promotion (both -1), the practised price is used as the
		// promotion price. An error in either check leaves that check's result at -1.
		if(precoPromocao.greater(CSIBigDecimal.getZero())){
			CSIBigDecimal precoPadrao = prod.getPrecoPadrao().getValor();
			CSIBigDecimal precoPraticado = prod.getPrecos().getPrecoVenda().getValor();
			if(precoPraticado != null &&  precoPadrao.greater(precoPraticado)){
				int validacaoPromocao = -1;
				int validacaoPromocaoMultEmbl = -1;
				try{
					validacaoPromocao = isPrecoPromocaoNaVirgencia(prod,data);
					if(validacaoPromocao == PROMOCAO_FORA_VIRGENCIA){
						precoPromocao = CSIBigDecimal.getZero();
					}
				}catch(Exception e){
				}
				try{
					validacaoPromocaoMultEmbl = this.isPrecoPromocaoNaVirgenciaMultiploEANPorLoja(codigoAutomacao,data,prod);
					if(validacaoPromocaoMultEmbl == PROMOCAO_FORA_VIRGENCIA){
						precoPromocao = CSIBigDecimal.getZero();
					}
				}catch(Exception e){
				}
		
				if(validacaoPromocao  == -1 && validacaoPromocaoMultEmbl == -1){
					precoPromocao = precoPraticado;
				}
			}
		}
	    // Error mnemonics; a response type of 0 already set CSI_SUCESSO above.
	    if(tipoResposta == 1){
	    	mnemonicoResposta = "ERRO";
	    }
	    if(tipoResposta == 2){
	    	mnemonicoResposta = "ERR_CH_INEX";
	    }
	    CSIDebug.println("\n******************************************************\n" +
	    			"Resposta para o Client do VidaLink:\n" +
	    			"Chave=" + chave + ",\n" +
	    			"CodigoAutomacao=" + codigoAutomacao +",\n" +
	    			"Descricao="+ descricao +",\n" +
	    			"CodigoInterno=" + codigoInterno +",\n" +
	    			"EmbalagemCompra=" + embalagemCompra + ",\n" +
	    			"EmbalagemVenda=" + embalagemVenda + ",\n" +
	    			"DigitoCodAuto=" + digitoCodigoAutomacao + ",\n" +
	    			"DigitoCodInterno=" + digitoCodigoInterno + ",\n" +
	    			"Mercadologico=" + mercadologico + ",\n" +
	    			"MnemonicoResposta=" + mnemonicoResposta +",\n" +
	    			"NSCU=" + nscu + ",\n" +
	    			"PrecoVenda=" + precoVenda +",\n" +
	    			"PontosFid=" + pontosFidelizacao +",\n" +
	    			"StatusProduto=" + statusProduto +",\n" +
	    			"unidadeCompra=" + unidadeCompra +",\n" +
	    			"UnidadeVenda=" + unidadeVenda +",\n" +
	    			"PrecoPromocao=" + precoPromocao +
	    			"\n******************************************************\n");
	    
	    
	    // Runs for every response type, and replaces the computed price only when a validity
	    // record is found for the code.
	    precoVenda = getPrecoVigencia(codigoAutomacao,precoVenda);
	    
	    // This is the object that enviaMensagem later formats and writes.
	    mensagem = new MensagemRespostaConsultaTT(codigoAutomacao,descricao,precoVenda);
		System.out.print("TratadorConsultasExternasSP.respondeConsultasExternasSP : FIM");
	}
	
	/**
	 * Prices a composite product for this store as the sum of each element's unit price times its
	 * quantity; an element without a quantity counts once. For example, elements 2.50 x 2 and 1.00
	 * with no quantity give 6.00. A null element list gives zero.
	 */
	private CSIBigDecimal montaPrecoProdutoCesta(Produto prod) throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		Data agora = new Data();
		CSIBigDecimal precoFinal = CSIBigDecimal.ZERO;
		ConfComponente confComponente = new ConfComponente();
		ConcentradorCadastrosComponente ccc = new ConcentradorCadastrosComponente();
		try {
			CADBancoProdutos cadBanco = ccc.getCadastroBancoProdutos();
			CadastroRelProdutoComposto cadRel = ccc.getCadastroRelProdutoComposto();
			CadastroProduto cadProd = ccc.getCadastroProduto();
			String loja = confComponente.getLoja().getCodigo();
			// The transaction covers only the element lookup, and it is committed before the sum
			// is computed.
			cadBanco.beginTransaction(6);
			
			CSIDebug.println("TratadorConsultasExternasSP.montaPrecoProdutoCesta: prod.getNscu(): " + prod.getNscu() + "loja: " + loja);
			RelProdutoComposto[] relsProdutoComposto = cadRel.buscaElementosDoComposto(prod.getNscu(), loja);
			
			cadBanco.commitTransaction();
			
			RelProdutoComposto relProdutoComposto;
			CSIBigDecimal precoVenda;
			if (relsProdutoComposto != null){
				for (int i = 0; i < relsProdutoComposto.length; i++) {
					relProdutoComposto = relsProdutoComposto[i];
					
					precoVenda = relProdutoComposto.getPrecoUnitarioElemento();
					
					CSIDebug.println("TratadorConsultasExternasSP.montaPrecoProdutoCesta: precoVenda item: " + precoVenda);

					if (relProdutoComposto.getQtdElementoNoComposto() != null){
						precoVenda = precoVenda.multiply(relProdutoComposto.getQtdElementoNoComposto());
					}
					CSIDebug.println("TratadorConsultasExternasSP.montaPrecoProdutoCesta: Quantidade item: " + relProdutoComposto.getPrecoUnitarioElemento());
					
					precoFinal = precoFinal.add(precoVenda);	
				}
				CSIDebug.println("TratadorConsultasExternasSP.montaPrecoProdutoCesta: precoFinal: " + precoFinal);
			}
			
			return precoFinal;
		} catch (ExcecaoObjetoInexistente eoe) {
			try {
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception e){
			}
			throw eoe;
		} catch (ExcecaoLocal eoe) {
			try {
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception e){
			}
			throw eoe;
		} catch (ExcecaoNaoLocal eoe) {
			try {
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception e){
			}
			throw eoe;
		}
	}
	
	/**
	 * Returns null when the BUSCAR_MULTIPLO_EAN parameter is not 'true' (case and surrounding
	 * spaces are ignored) or when no record exists for the code and store. Otherwise it returns
	 * today's price from the record, with its promotion, discount and surcharge applied. Callers
	 * treat null as a signal to use the product's own price.
	 */
	protected CSIBigDecimal getPrecoMultiploEANPorLoja(String codigoProduto, Produto produto) throws ExcecaoTipoInvalido {
		boolean achou = false;
		boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
		CSIBigDecimal precoUnitario = null;

		if ( buscaPorMultiploEAN ) {
			MultiploEANPorLoja multiplo = this.buscaMultiploEANPorLoja(codigoProduto);
			if ( multiplo != null ) {
				achou = true;
			}
			if ( achou) {
				Data data = new Data();
				precoUnitario = precoPromocaoMultiploEANPorLoja(multiplo, data, produto);
				CSIDebug.println("TratadorConsultasExternasSP.getPrecoMultiploEANPorLoja -> precoUnitario =" + precoUnitario);
			}
		}
		return precoUnitario;
	}
	/**
	 * Finds the per-store multiple-EAN record for a code. Any exception during the search is
	 * logged, rolled back and gives null.
	 */
	protected MultiploEANPorLoja buscaMultiploEANPorLoja(String codigoProduto) throws ExcecaoTipoInvalido {
		String codigoLoja = null;
		try {
			codigoLoja = ConfigSC.getDescricao(COD_LOJA_ASSOCIADA);
			// When the configured store value holds several entries separated by ';', only a
			// leading part of it is kept. If the key is missing, codigoLoja stays null and is used
			// as is.
			if (codigoLoja.indexOf(';') >= 0) {
				codigoLoja = codigoLoja.substring(0, codigoLoja.indexOf(';')-1);
			}
		} catch (ExcecaoObjetoInexistente eoi) {
			CSIDebug.println( eoi );
		}

		MultiploEANPorLoja multiplo = null;
		CADBancoRelacionamentosProduto bd = null;
		ConcentradorCadastrosComponente ccc = new ConcentradorCadastrosComponente();

		CodAutomacao codigoAutomacao = null;
		// The barcode type is detected first and passed to CodAutomacao; if construction fails,
		// codigoAutomacao stays null and the record key below is built from that null.
		String tipoCodigo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigoProduto);
		try {
			try {
				codigoAutomacao = new CodAutomacao(codigoProduto, tipoCodigo);
			} catch (com.fensaro.info.produtos.ExcecaoTipoInvalido e) {
				e.printStackTrace();
			}
		} catch (ExcecaoCodigoInvalido e) {
			CSIDebug.println("TratadorConsultasExternasSP.getPrecoMultiploEANPorLoja -> ExcecaoCodigoInvalido e =" + e);
		}

		try{
			CSIDebug.println("TratadorConsultasExternasSP.getPrecoMultiploEANPorLoja -> codigoAutomacao " + codigoAutomacao);
			CSIDebug.println("TratadorConsultasExternasSP.getPrecoMultiploEANPorLoja -> codigoLoja " + codigoLoja);

			bd = ccc.getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cad = ccc.getCadastroMultiploEANPorLoja();
			bd.beginTransaction(6);
			// The record key combines the automation code and the store code.
			Chave chaveMult = MultiploEANPorLoja.getChave( codigoAutomacao, codigoLoja );
			multiplo = cad.busca(chaveMult);
			bd.commitTransaction();
		} catch (Exception e) {
			try {
				bd.rollbackTransaction();
			}catch (Exception e1){
			}
			CSIDebug.println("TratadorConsultasExternasSP.buscaMultiploEANPorLoja -> Erro na busca");
			CSIDebug.println( e );
			e.printStackTrace();
		}
		return multiplo;
	}
	/**
	 * Turns the request key into barcode objects: it trims the key, strips leading zeros, appends
	 * a check digit computed by CodigoBarras and lets InterpretadorCodigosBarras build the codes.
	 * A null request or key, or a key made only of zeros or blanks, returns null.
	 */
	private final CodigoBarras preparaCodBarras(MensagemRequisicaoConsultaTT msgReqTT) throws ExcecaoNaoLocal {
		CodigoBarras codBarras = null;
		String codigoString = "";

		if((msgReqTT!=null)&&(msgReqTT.getChave()!= null)){
			codigoString = msgReqTT.getChave();
			CSIDebug.println("CodigoString vindo na mensagem=[" + codigoString + "]");
			codigoString = codigoString.trim();

			int i = 0; 
			for(i = 0; (i < codigoString.length() && codigoString.charAt(i) == '0'); i++);
		    String codigoStringSemZero = codigoString.substring(i);
			if(codigoStringSemZero.length() <= 0){
				CSIDebug.println("Codigo invalido!!!" , 3 );
				return codBarras;
			}

			CodigoBarras cod= new CodigoBarras("");
			codigoStringSemZero = codigoStringSemZero + cod.calculaDigito(codigoStringSemZero);
			codBarras = InterpretadorCodigosBarras.constroiCodigos(codigoStringSemZero);
			return codBarras;
		}
		CSIDebug.println("A mensagem que veio no evento nao e do tipo MensagemRequisicaoConsultaTT");
		return codBarras;
	}

	/**
	 * Returns the product's sale price, or the standard price when the sale price is a
	 * PrecoTemporario whose window does not hold. A missing start or end date also selects the
	 * standard price, while a missing movement date alone keeps the sale price. The window is
	 * judged by depoisSemHora and antesSemHora, which ignore the time of day; inside it, the
	 * temporary price stays.
	 */
	public static CSIBigDecimal precoPromocao(Produto prod, Data dataMovimento){
		CSIBigDecimal prUnitario = prod.getPrecoVenda().getValor();

		if (prod.getPrecoVenda() instanceof PrecoTemporario){

			Periodo periodo = ((PrecoTemporario)prod.getPrecoVenda()).getPeriodo();
			Data dataInicio = prod.getPrecoVenda().getDataInicio();
			Data dataFim    = periodo.getFim();
			Data hoje       = dataMovimento;
			CSIDebug.println("TratadorConsultasExternasSP.precoPromocao :: Hoje =" +hoje +". Promocao de " + dataInicio + " a " + dataFim);
			if ( hoje == null || dataInicio == null || dataFim == null ) {
				if ( dataInicio == null || dataFim == null ) {
					prUnitario = prod.getPrecoPadrao().getValor();
				}		
			}
			else if ( !dataFim.depoisSemHora( hoje ) && !dataInicio.antesSemHora( hoje ) ) {
				//Promocao vai continuar no preco
			}
			else {
				CSIDebug.println("TratadorConsultasExternasSP.precoPromocao :: Produto nao estah em promocao.");
				prUnitario = prod.getPrecoPadrao().getValor();
			}
		}
		CSIDebug.println("TratadorConsultasExternasSP.precoPromocao :: Preco unitario=" +prUnitario);
		return prUnitario;
	}
	/**
	 * Prices a multiple-EAN record for a given date. A promotion inside its window gives the
	 * record's promotion price, and a promotion with a missing date keeps the record's sale price;
	 * in every other case calculaPrecoProduto decides. The discount and surcharge are applied
	 * afterwards.
	 */
	public static CSIBigDecimal precoPromocaoMultiploEANPorLoja(MultiploEANPorLoja multiplo, Data dataMovimento, Produto produtoNormal){
		CSIBigDecimal prUnitario = multiplo.getPrecos().getPrecoVenda().getValor();
		Data dataInicio = null;
		Data dataFim    = null;

		Data hoje = dataMovimento;

		if ( multiplo.emPromocao() )  {
			dataInicio = multiplo.getDataInicioPromocao();
			dataFim    = multiplo.getDataFimPromocao();
			CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: Hoje = " +hoje +" -- Promocao de " + dataInicio + " a " + dataFim);
			if ( hoje == null || dataInicio == null || dataFim == null ) {
				//nao faz nada
			}
			else if ( !dataFim.depoisSemHora( hoje ) && !dataInicio.antesSemHora( hoje ) ) {
				//Promocao continuara no preco
				CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: Promocao do produto esta " +
				"valida.");
				prUnitario = multiplo.getPrecoPromocao();
			}
			else {
				CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: Promocao do produto nao esta valida, vou calcular o preco dele.");
				prUnitario = calculaPrecoProduto(multiplo, hoje, produtoNormal);
			}
		} else {
			CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: produto nao esta em promocao, vou calcular o seu preco");
			prUnitario = calculaPrecoProduto(multiplo, hoje, produtoNormal);
		}

		CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: Preco unitario=" +prUnitario);

		CSIBigDecimal desconto = multiplo.getDesconto();
		CSIBigDecimal acrescimo = multiplo.getAcrescimo();
		// CALCULO_DESC_ACRESC_PRODUTO selects how the discount and surcharge apply; when it is
		// absent, 'VAL' stays and they are subtracted and added as plain amounts.
		ConstantesConfiguracao constante = new ConstantesConfiguracao("parametrosGeraisP2K");
		String calculoDescAcrescProd = "VAL";
		try {
			calculoDescAcrescProd = constante.getDescricao("CALCULO_DESC_ACRESC_PRODUTO");
		}catch(ExcecaoObjetoInexistente eoe) {
			CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: Nao encontrou a constante CALCULO_DESC_ACRESC_PRODUTO ");
			CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: assumindo valor default -> VALOR");
		}

		CSIDebug.println("** TratadorConsultasExternasSP:: precoPromocaoMultiploEANPorLoja():: Desconto = [" + desconto + "] " +
						 "Acrescimo = [" +  acrescimo + "] " +
		                 "DescontoAcrescimo por = [" + calculoDescAcrescProd + "]");

		// Any other value treats them as percentages of the price. For a price of 10.00 with
		// discount 5 and surcharge 0: 5/100 = 0.05 and 10.00 x 0.05 = 0.50, giving 9.50; as plain
		// amounts the result would be 5.00.
		if ( !calculoDescAcrescProd.trim().equalsIgnoreCase("VAL") ) {
			desconto = desconto.divide(CSIBigDecimal.getCem(), 2, 4);
			acrescimo = acrescimo.divide(CSIBigDecimal.getCem(), 2, 4);
			desconto = prUnitario.multiply(desconto, 2, 1);
			acrescimo = prUnitario.multiply(acrescimo, 2, 1);
		}

		// The final price is set to two decimal places.
		prUnitario = prUnitario.subtract(desconto).add(acrescimo).setScale(2, 4);

		return prUnitario;
	}
	/**
	 * Classifies the product's sale price with the same date tests as precoPromocao: -1 when it is
	 * not a PrecoTemporario, PROMOCAO when a date is missing, PROMOCAO_FORA_VIRGENCIA when either
	 * test places the date outside the window, and PROMOCAO_NA_VIRGENCIA otherwise.
	 */
	public static final int isPrecoPromocaoNaVirgencia(Produto prod, Data dataMovimento){

		int isEmPromocao = -1;
		if (prod.getPrecoVenda() instanceof PrecoTemporario){
			isEmPromocao = PROMOCAO;
			Periodo periodo = ((PrecoTemporario)prod.getPrecoVenda()).getPeriodo();
			Data dataInicio = prod.getPrecoVenda().getDataInicio();
			Data dataFim    = periodo.getFim();
			Data hoje       = dataMovimento;
			CSIDebug.println("TratadorConsultasExternasSP.isPrecoPromocao :: Hoje =" +hoje +". Promocao de " + dataInicio + " a " + dataFim);
			if ( hoje != null && dataInicio != null && dataFim != null ) {
				if ( dataFim.depoisSemHora( hoje ) || dataInicio.antesSemHora( hoje ) ) {
					isEmPromocao = PROMOCAO_FORA_VIRGENCIA;
				} else {
					isEmPromocao = PROMOCAO_NA_VIRGENCIA;
				}
			}
		}
		CSIDebug.println("TratadorConsultasExternasSP.isPrecoPromocao :: isEmPromocao=" +isEmPromocao);
		return isEmPromocao;
	}
	/**
	 * Applies the same classification to the code's multiple-EAN record, and returns -1 whenever
	 * BUSCAR_MULTIPLO_EAN is off or the record is not in promotion. respondeConsultasExternasSP
	 * catches any exception from this call and keeps -1.
	 */
	public final int isPrecoPromocaoNaVirgenciaMultiploEANPorLoja(String codigoProduto, Data dataMovimento,Produto produtoNormal) throws ExcecaoTipoInvalido{
		int         isEmPromocao   = -1;
		Data        dataInicio     = null;
		Data        dataFim        = null;
		Data hoje       = dataMovimento;
		boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
		CSIBigDecimal precoUnitario = null;

		if ( buscaPorMultiploEAN ) {
			MultiploEANPorLoja multiplo = this.buscaMultiploEANPorLoja(codigoProduto);
			if ( multiplo.emPromocao() ) {
				isEmPromocao = PROMOCAO;
				dataInicio = multiplo.getDataInicioPromocao();
				dataFim    = multiplo.getDataFimPromocao();
				CSIDebug.println("TratadorConsultasExternasSP.isPrecoPromocaoMultiploEANPorLoja :: Hoje =" +hoje +". Promocao de " + dataInicio + " a " + dataFim);
				if ( hoje != null && dataInicio != null && dataFim != null ) {
					if ( dataFim.depoisSemHora( hoje ) || dataInicio.antesSemHora( hoje ) ) {
						isEmPromocao = PROMOCAO_FORA_VIRGENCIA;
					} else {
						isEmPromocao = PROMOCAO_NA_VIRGENCIA;
					}
				}
			}
		}
		return isEmPromocao;
	}
	/**
	 * Uses the record's own sale price unless it is zero. In that case the price comes from the
	 * linked product: its date-checked price times the quantity of the sale packaging registered
	 * for the record's EAN, or times one when that lookup reports no packaging. For example, a
	 * unit price of 3.00 and a pack of 6 give 18.00.
	 */
	private static CSIBigDecimal calculaPrecoProduto(MultiploEANPorLoja multiplo, Data dataMovimento, Produto produtoNormal) {
		CSIBigDecimal prUnitario = multiplo.getPrecos().getPrecoVenda().getValor();
		CSIBigDecimal quantidade = null;
		EmbalagemQuantidade embalagem = null;
		if ( prUnitario.equals(CSIBigDecimal.getZero()) )  {
			CSIDebug.println("** TratadorConsultasExternasSP:: calculaPrecoProduto():: preco do multiplo EAN eh ZERO, vou calcular o preco a partir do produto");
			try {
				embalagem = produtoNormal.getEmbalagemVenda( multiplo.getCodEANProd() );
				if (embalagem != null){
					quantidade = embalagem.getQuantidade();
					CSIDebug.println("TratadorConsultasExternasSP.precoPromocaoMultiploEANPorLoja -> quantidade da embalagem de venda = " + quantidade );
				}
			} catch (ExcecaoObjetoInexistente eoe) {
				quantidade = CSIBigDecimal.getUm();
			}
			prUnitario = precoPromocao(produtoNormal, dataMovimento).multiply(quantidade);
		}
		return prUnitario;
	}
	/**
	 * Returns today's price from the price-validity table, or precoAtual when no record applies;
	 * codes of one character or less are not looked up. When the exact code fails with
	 * ExcecaoNaoLocal and has at least six characters, a family code is tried instead: the first
	 * six characters, then '000', then a modulo-11 check digit, so '7891234567' becomes
	 * '789123000' plus its digit. Any other failure is rolled back and keeps precoAtual.
	 */
	public CSIBigDecimal getPrecoVigencia(String codProd, CSIBigDecimal precoAtual){
		
		CSIBigDecimal prUnitario = precoAtual;
		CSIDebug.println("TratadorConsultasExternasSP.precoVigencia - INICIO");
		CADBancoVigenciaPreco cadBancoVigPreco=null;
		CadastroVigenciaPreco cadVigPreco = null;
		try{
			ConcentradorCadastrosComponente concentradorCadastrosComponente = new ConcentradorCadastrosComponente();
			cadVigPreco = concentradorCadastrosComponente.getCadastroVigenciaPreco();
			cadBancoVigPreco = concentradorCadastrosComponente.getCadastroBancoVigenciaPreco();
			if( codProd!=null && codProd.length() > 1){
				Data dataMovto = new Data();
				try{
					String codSemDig = codProd;
					CSIDebug.println("TratadorConsultasExternasSP.precoVigencia - codSemDig" + codSemDig);
					cadBancoVigPreco.beginTransaction(6);
					VigenciaPreco vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(dataMovto,codSemDig);
					prUnitario=vigenciaPreco.getPreco();
					cadBancoVigPreco.commitTransaction();
				}catch(ExcecaoNaoLocal e){	
					if(codProd.length() > 5){
						AlgoritmoValidacaoModulo11 validacaoModulo11 = new AlgoritmoValidacaoModulo11();
						String codigoSDeclinado = codProd.substring(0,6)+"000";
						codigoSDeclinado = codigoSDeclinado+""+validacaoModulo11.criaDigitoVerificador(codigoSDeclinado);
						CSIDebug.println("TratadorConsultasExternasSP.precoVigencia - "+ codigoSDeclinado);
						// The family search reuses the transaction begun for the exact-code search
						// and commits it.
						VigenciaPreco vigPrecoFamilia = cadVigPreco.buscaVigenciaPrecoNaDataAtual(dataMovto,codigoSDeclinado);
						prUnitario = vigPrecoFamilia.getPreco();
						cadBancoVigPreco.commitTransaction();
					}else if(cadBancoVigPreco!=null){
						cadBancoVigPreco.rollbackTransaction();
					}
				}
			}			
		} catch (Exception e) {
			try {
				if(cadBancoVigPreco!=null){
					cadBancoVigPreco.rollbackTransaction();
				}
			} catch (Exception e1) {
			}
		}
		CSIDebug.println("TratadorConsultasExternasSP.precoVigencia - prUnitario = "+ prUnitario);
		return prUnitario;
	}

	
	
	/**
	 * Runs a local lookup for a fixed code and prints the 0/2 result or the exception, without
	 * building a reply.
	 */
	public static void main(String[] args){
		TratadorConsultasExternasSP tceSP = new TratadorConsultasExternasSP();
		try{
			int res = tceSP.buscaProdutoBanco("690520000");
			System.out.println("res -->"+res);
		}catch(ExcecaoNaoLocal e){
			System.out.println("erro1 -->"+e);
		}catch(ExcecaoLocal e){
			System.out.println("erro2 -->"+e);
		}
	}
}
