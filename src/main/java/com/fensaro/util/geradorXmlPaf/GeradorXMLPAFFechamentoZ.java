/*
 * Builds the daily Z-reduction XML, signs it and sends it on. The two public entry points fill the
 * same tree of objects (store, PAF credential, ECF data and the reduction data). geraXML reads the
 * store from the cadastre and the fiscal counters from the closing transaction, falling back to
 * the fiscal printer if that fails. geraXMLViaQG receives all of these values as arguments. Both
 * group the day's sale items by printer entry and by product code, build one
 * TotalizadorParcialXmlPAF per printer entry, and pass the tree to montaXML. montaXML serializes
 * it with XStream, writes and signs the file, and transmits it only on the geraXML path.
 */
package com.fensaro.util.geradorXmlPaf;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Classe que gera os arquivos XML referentes à redução Z.
 */
public class GeradorXMLPAFFechamentoZ extends GeradorXMLPAF {
	
	/**
	 * Format mask passed to inter.numeroToString for every product amount, product quantity and
	 * totalizer value written to the XML.
	 */
	private static final String MASCARA_MONETARIA = "ZZZZZZ9,99";
	
	/**
	 * Método responsável pela montagem do XML de acordo com o schema do SEFAZ.
	 * @param estabelecimentoXmlPAF
	 * @param pafEcfXmlPAF
	 * @param ecfXmlPAF
	 * @param componente
	 * @param isViaQG
	 */
	private static void montaXML(EstabelecimentoXmlPAF estabelecimentoXmlPAF, PafEcfXmlPAF pafEcfXmlPAF, EcfXmlPAF ecfXmlPAF, Componente componente, boolean isViaQG){
		// Any exception in here is caught and only logged at the end, so callers never see a
		// failure from this method and still return true. The file is first written unsigned to a
		// temporary file, then signed into the final path; if that fails, signing is requested
		// through a fiscal message instead.
		try{
			//cria um novo XStream
			XStream xStream = new XStream();
			//define a parte inicial do XML
			String xmlInicial = "<ReducaoZ Versao=\"1.0\">";
			//define a parte final do XML
			String xmlFinal = "</ReducaoZ>";
			//define cada tag e seu conteúdo para o namespace XML
			xStream.alias("Mensagem", MensagemXmlPAF.class);
			
			// renomeia as tags de acordo com a especificação do schema
			xStream.aliasField("Estabelecimento", MensagemXmlPAF.class, "estabelecimentoXmlPAF");
			// Each aliasField maps a Java field name to the tag name expected by the schema;
			// XStream would otherwise use the field names as tags.
			xStream.aliasField("PafEcf", MensagemXmlPAF.class, "pafEcfXmlPAF");
			xStream.aliasField("Ecf", MensagemXmlPAF.class, "ecfXmlPAF");
			xStream.aliasField("DadosReducaoZ", EcfXmlPAF.class, "dadosReducaoZXmlPAF");
			
			xStream.aliasField("Ie", EstabelecimentoXmlPAF.class, "ie");
			
			xStream.aliasField("NumeroCredenciamento", PafEcfXmlPAF.class, "numeroCredenciamento");
			
			xStream.aliasField("NumeroFabricacao", EcfXmlPAF.class, "numeroFabricacao");
			
			xStream.aliasField("DataReferencia", DadosReducaoZXmlPAF.class, "dataReferencia");
			xStream.aliasField("DataHoraEmissao", DadosReducaoZXmlPAF.class, "dataHoraEmissao");
			xStream.aliasField("CRZ", DadosReducaoZXmlPAF.class, "crz");
			xStream.aliasField("COO", DadosReducaoZXmlPAF.class, "coo");
			xStream.aliasField("CRO", DadosReducaoZXmlPAF.class, "cro");
			xStream.aliasField("VendaBrutaDiaria", DadosReducaoZXmlPAF.class, "vendaBrutaDiaria");
			xStream.aliasField("GT", DadosReducaoZXmlPAF.class, "gt");
			
			// TotalizadorParcialXmlPAF and ProdutoXmlPAFReducaoZ fields are aliased even though
			// they sit deep in the tree, because aliases are registered per class, not per path.
			xStream.aliasField("Nome", TotalizadorParcialXmlPAF.class, "nome");
			xStream.aliasField("Valor", TotalizadorParcialXmlPAF.class, "valor");
			
			xStream.aliasField("Descricao", ProdutoXmlPAFReducaoZ.class, "descricao");
			xStream.aliasField("CodigoGTIN", ProdutoXmlPAFReducaoZ.class, "codigoGtin");
			xStream.aliasField("CodigoCEST", ProdutoXmlPAFReducaoZ.class, "codigoCEST");
			xStream.aliasField("CodigoNCMSH", ProdutoXmlPAFReducaoZ.class, "codigoNCM");
			xStream.aliasField("CodigoProprio", ProdutoXmlPAFReducaoZ.class, "codigoProprio");
			xStream.aliasField("Quantidade", ProdutoXmlPAFReducaoZ.class, "quantidade");
			xStream.aliasField("Unidade", ProdutoXmlPAFReducaoZ.class, "unidade");
			xStream.aliasField("ValorDesconto", ProdutoXmlPAFReducaoZ.class, "valorDesconto");
			xStream.aliasField("ValorAcrescimo", ProdutoXmlPAFReducaoZ.class, "valorAcrescimo");
			xStream.aliasField("ValorCancelamento", ProdutoXmlPAFReducaoZ.class, "valorCancelamento");
			xStream.aliasField("ValorTotalLiquido", ProdutoXmlPAFReducaoZ.class, "valorTotalLiquido");
			
			// Class aliases give list elements fixed tag names instead of fully qualified class
			// names.
			xStream.alias("Produto", ProdutoXmlPAFReducaoZ.class);
			
			xStream.alias("TotalizadorParcial", TotalizadorParcialXmlPAF.class);
			xStream.aliasField("TotalizadoresParciais", DadosReducaoZXmlPAF.class, "totalizadoresParciais");
			
			//gero a mensagem com base nos objetos PojoXML
			MensagemXmlPAF mensagemXmlPAF = new MensagemXmlPAF();
			// All three parts must be set before toXML, since the message object is the root that
			// XStream walks.
			mensagemXmlPAF.setEstabelecimentoXmlPAF(estabelecimentoXmlPAF);
			mensagemXmlPAF.setPafEcfXmlPAF(pafEcfXmlPAF);
			mensagemXmlPAF.setEcfXmlPAF(ecfXmlPAF);
					
			//convertendo o XML para String
			String xmlGerado = xStream.toXML(mensagemXmlPAF);
			// XStream emits only the Mensagem element, so the ReducaoZ root with its Versao
			// attribute is added around it as plain text.
			xmlGerado = new StringBuffer().append(xmlInicial).append(xmlGerado).append(xmlFinal).toString();
			// na geração via QG não há componente
			String loja = componente != null ? componente.getConfiguracao().getCodigoLoja() : null;
			// On the QG path componente is null, so store and PDV stay null and reach the fallback
			// signing message as null.
			String numeroPdv = componente != null ? componente.getConfiguracao().getNumeroComponente() : null;
			// dataReferencia has the year-month-day form built by the callers; it names the file
			// and, with hyphens removed, dates the fallback message.
			String dataReferencia = ecfXmlPAF.getDadosReducaoZXmlPAF().getDataReferencia();
			//obtém o nome do arquivo
			String nomeArquivo = AnalisadorPAFECF.getNomeArquivo(dataReferencia, 2);
			
			//verificar se diretório existe, cria se não existir
			File dir = new File("xmlReducaoZ");
			// mkdir's result is not checked; if the directory cannot be created, the FileWriter
			// below throws and the fallback signing path runs.
			if(!dir.isDirectory()){
				dir.mkdir();
			}
				
			//grava os arquivos
			String caminhoArquivoGerado = "";
			try {
				//grava o arquivo gerado original em um arquivo temporário
				caminhoArquivoGerado = new StringBuffer().append(AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF).append(File.separator).append(nomeArquivo ).toString();
				File arquivoGerado = new File(caminhoArquivoGerado);
				File arquivoTemporario = new File( new StringBuffer().append(AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF).append(File.separator).append("temp_").append(nomeArquivo ).toString());
				// The writer is closed before assinarXML so the signer reads the complete content;
				// an exception between write and close skips the close and jumps to the fallback.
				FileWriter w = new FileWriter(arquivoTemporario);
				w.write(xmlGerado);
				w.close();
				//realiza a assinatura do XML
				assinarXML(arquivoTemporario, arquivoGerado);
				//remove o arquivo temporário
				arquivoTemporario.delete();
			} catch (Exception e) {
				//caso haja algum problema na assinatura do XML, delega para o servidor através da classe MensagemSolicitacaoFiscal
				try{
					// Carries the unsigned XML text so the signature can be produced elsewhere
					// when local signing failed.
					MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(11);
					mensagem.setNumeroLoja(loja);
					mensagem.setNumeroComponente(numeroPdv);
					mensagem.setXmlOriginal(xmlGerado);
					// Hyphens are stripped so the year-month-day text matches the "aaaammdd"
					// pattern parsed by FormatadorDataHora.instanciaData.
					mensagem.setDataInicio(FormatadorDataHora.instanciaData(dataReferencia.replaceAll("-", ""), "aaaammdd"));
					solicitaAssinaturaXML(mensagem);
				}catch(Throwable e2){
					// A failure of the fallback request is only logged, and execution still goes
					// on to the success message below.
					CSIDebug.println(e2);
				}
			}
			
			//exibe mensagem de confirmação
			CSIDebug.println("GeradorXMLPAFFechamentoZ :: Arquivo gerado :: " + nomeArquivo);
			// Shown after both the local signing and the fallback branch, so it does not confirm
			// that the signed file exists.
			AnalisadorPAFECF.exibeMensagemComTimeOut(MensagensPDV.getDescricao("MSG_ARQUIVO_GERADO_SUCESSO"));
			
			//transmite o arquivo assinado, caso não seja o fechamento Z gerado pela verificação no QG
			if(!isViaQG){
				// Only the geraXML path transmits; geraXMLViaQG passes true for isViaQG and stops
				// after writing.
				AnalisadorPAFECF.transmitirArquivosXml(componente, 2, true);
			}
		}catch (Exception e){
			// Swallows every error from serialization, messaging and transmission.
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Retorna o nome do arquivo assinado.
	 * @param loja
	 * @param numeroPdv
	 * @param dataReferencia
	 * @return String - nome do arquivo
	 */
	public static String getNomeArquivoAssinado(String loja, String numeroPdv, String dataReferencia){
		// Builds "xmlReducaoZ-" + loja + "-" + numeroPdv + "-" + dataReferencia + ".xml.signed",
		// with loja and numeroPdv passed through StringUtil.completeStringZERO at widths 4 and 3;
		// nothing in this class calls it.
		return new StringBuffer().append("xmlReducaoZ-").append(StringUtil.completeStringZERO(loja, 4)).append("-").append(StringUtil.completeStringZERO(numeroPdv, 3)).append("-").append(dataReferencia).append(".xml.signed").toString();
	
	}
	
	/**
	 * Método responsável por realizar a montagem do arquivo XML do tipo Fechamento Z.
	 * @param transFechamentoZExtensivel
	 * @param control
	 * @param componente
	 * @param dataMovimento
	 * @return boolean
	 */
	public static boolean geraXML(TransFechamentoZExtensivel transFechamentoZExtensivel, ControladorPerifericos control, Componente componente, Data dataMovimento) {
		// Returns false only when an exception reaches the outer catch; failures inside montaXML
		// are absorbed there and still give true.
		try{
			// inter formats every monetary value, and componente must be non-null here because its
			// configuration is read directly.
			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
			String codigoLoja = componente.getConfiguracao().getCodigoLoja();
			
			CADBancoLojas banco = null;
			CadastroLoja cadastro = null;
			Loja loja = null;
			// The store is looked up from the cache first, then from the database, inside a
			// transaction on the store bank.
			try {
				banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
				cadastro = componente.getConcentradorCadastros().getCadastroLoja();
				banco.beginTransaction(6);
				loja = cadastro.buscaCache(new ChaveString(codigoLoja));
				if (loja == null) {
					loja = cadastro.busca(new ChaveString(codigoLoja));
				}
				banco.commitTransaction();
			} catch (Exception e) {
				// On a lookup failure the transaction is rolled back and loja stays null;
				// loja.getInscricaoEstadual() below then throws, and the outer catch returns
				// false.
				try {
					banco.rollbackTransaction();
				} catch (Exception el) {}
				CSIDebug.println(e);
			}
			
			// Defaults used only if neither source below assigns a value.
			int numeroReducoes = 0;
			int ctReinicioOperacao = 0;
			CSIBigDecimal gt = CSIBigDecimal.ZERO;
			CSIBigDecimal vendaBrutaDiaria = CSIBigDecimal.ZERO;
			String numeroSerie = "";
			String numeroCupom = "";
			InfoTotalizadoresGlobais infoGlobais = null;
			Hashtable todosTotaisTributacao;
			// Primary source: the fiscal data stored in the closing transaction. Any exception
			// here, including a failed cast to DadosFiscaisComNumeroSerieECF, switches every value
			// to a reading from the fiscal printer.
			try {
				numeroReducoes = transFechamentoZExtensivel.getDadosFiscais().getQtdeReducoesDia();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: numeroReducoes " + numeroReducoes);
				ctReinicioOperacao = transFechamentoZExtensivel.getDadosFiscais().getEstouroGtDia();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: ctReinicioOperacao " + ctReinicioOperacao);
				gt = transFechamentoZExtensivel.getDadosFiscais().getGtDia();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: gt " + gt);
				// The serial number is only available on the DadosFiscaisComNumeroSerieECF
				// subtype, hence the cast.
				numeroSerie = ((DadosFiscaisComNumeroSerieECF) transFechamentoZExtensivel.getDadosFiscais()).getNumeroSerieECF();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: numeroSerie " + numeroSerie);
				numeroCupom = transFechamentoZExtensivel.getDadosFiscais().getCupomFinalDia();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: numeroCupom " + numeroCupom);
				vendaBrutaDiaria = transFechamentoZExtensivel.getDadosFiscais().getVendaBruta();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: totalVendaBrutaDiaria " + vendaBrutaDiaria);
				
				// On this path the map holds a single "T1" key; only its keys are used later, to
				// build zero-valued totalizers when no sale was aggregated.
				todosTotaisTributacao = new Hashtable();
				todosTotaisTributacao.put("T1", "0,00");
			} catch ( Exception e ) {
				// Fallback: the counters and totals are read from the printer through control; a
				// failure here is not caught by this block and ends in the outer catch with false.
				infoGlobais = control.getGerenciadorImpressora().getLeituraTotalizadoresGlobais();
				
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: numeroReducoes " + numeroReducoes);
				numeroReducoes = infoGlobais.getNumeroReducoes();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: numeroReducoes " + numeroReducoes);
				
				ctReinicioOperacao = infoGlobais.getCtReinicioOperacao();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: ctReinicioOperacao " + ctReinicioOperacao);
				
				gt = infoGlobais.getGrandeTotal();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: gt " + gt);
				
				numeroSerie = control.getGerenciadorImpressora().getLeituraNumeroSerie();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: numeroSerie " + numeroSerie);
				
				numeroCupom = String.valueOf(control.getGerenciadorImpressora().getLeituraNumeroCupom());
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: numeroCupom " + numeroCupom);
				
				// The gross daily sale comes from the daily totalizer read with the
				// "TodasTributacoes" selector.
				vendaBrutaDiaria = control.getGerenciadorImpressora().getLeituraTotalizadoresDiarios("TodasTributacoes").getTotalVendas();
				CSIDebug.println("GeradorXMLPAFFechamentoZ :: totalVendaBrutaDiaria " + vendaBrutaDiaria);
				
				// Here the tax-total map comes from the printer, so its keys are the printer's own
				// totalizers.
				todosTotaisTributacao = (Hashtable) control.getGerenciadorImpressora().getLeituraTodosTotaisTributacao();

				CSIDebug.println(e);
			}
			EstabelecimentoXmlPAF estabelecimentoXmlPAF = new EstabelecimentoXmlPAF();
			// IE of the store goes into the Estabelecimento element.
			estabelecimentoXmlPAF.setIe(loja.getInscricaoEstadual());
			
			PafEcfXmlPAF pafEcfXmlPAF = new PafEcfXmlPAF();
			// The PAF credential depends on the store's state (UF) and is passed to
			// completeStringZERO at width 15.
			pafEcfXmlPAF.setNumeroCredenciamento(StringUtil.completeStringZERO(AnalisadorPAFECF.getCredenciamentoPAF(loja.getEndereco().getUF()), 15));
			
			EcfXmlPAF ecfXmlPAF = new EcfXmlPAF();
			ecfXmlPAF.setNumeroFabricacao(numeroSerie);
			
			String temp = "";
			
			DadosReducaoZXmlPAF dadosReducaoZXmlPAF = new DadosReducaoZXmlPAF();
			// Day and month go through completeNumberZERO at width 2, the year at width 4, then
			// are joined as year-month-day with hyphens.
			String dia = StringUtil.completeNumberZERO(dataMovimento.getDia(), 2);
			String mes = StringUtil.completeNumberZERO(dataMovimento.getMes(), 2);
			String ano = StringUtil.completeNumberZERO(dataMovimento.getAno(), 4);
			dadosReducaoZXmlPAF.setDataReferencia(new StringBuffer().append(ano).append("-").append(mes).append("-").append(dia).toString());
			
			// Emission time is the current time; slashes become hyphens and the space becomes T,
			// giving a year-month-dayThh:mm:ss text.
			dadosReducaoZXmlPAF.setDataHoraEmissao(FormatadorDataHora.formataData(new Data(), "aaaa/mm/dd hh:mm:ss").replaceAll("/", "-").replaceAll(" ", "T"));
			// COO, CRZ and CRO are passed to completeStringZERO at widths 9, 4 and 3.
			dadosReducaoZXmlPAF.setCoo(StringUtil.completeStringZERO(numeroCupom, 9));
			dadosReducaoZXmlPAF.setCrz(StringUtil.completeStringZERO(String.valueOf(numeroReducoes), 4));
			dadosReducaoZXmlPAF.setCro(StringUtil.completeStringZERO(String.valueOf(ctReinicioOperacao), 3));
			
			// Amounts are formatted without a separator, then passed to completeStringZERO at
			// width 14 for gross sale and 18 for GT.
			temp = inter.numeroToStringSemSeparador(vendaBrutaDiaria);
			dadosReducaoZXmlPAF.setVendaBrutaDiaria(StringUtil.completeStringZERO(temp, 14));
			temp = inter.numeroToStringSemSeparador(gt);
			dadosReducaoZXmlPAF.setGt(StringUtil.completeStringZERO(temp, 18));

			// All transactions of this store and PDV on dataMovimento; a null result skips
			// aggregation and leaves only the tax-key fallback.
			ArrayList colecaoTransacoes = (ArrayList) AnalisadorTransacao.buscaTransacaoes(componente, componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente(), dataMovimento);
			
			TotalizadorParcialXmlPAF totalizadorParcialXmlPAF = null;
			ProdutoXmlPAFReducaoZ produtoXmlPAF = null;
			
			String codigoProduto = "";
			String entradaImpressora = "";

			// Printer entry to net value summed over the valid items of that entry; only entries
			// with at least one such item become a key.
			Hashtable hashEntradaImpressoraValor = new Hashtable();
			CSIBigDecimal valorEntradaImpressora = null;
			
			// Printer entry to the distinct product codes seen under it, in order of first sale;
			// this fixes the order of products inside each totalizer.
			Hashtable hashEntradaImpressoraCodigosProdutos = new Hashtable();
			ArrayList colecaoCodigoProduto = null;

			// Product code to its single ProdutoXmlPAFReducaoZ, shared across all transactions of
			// the day, so totals add up across sales.
			Hashtable hashCodigoProdutoProdutosXML = new Hashtable();
			Iterator iteratorCodigoProduto = null;
			
			ArrayList colecaoProdutosXML = new ArrayList();
			ArrayList colecaoTotalizadoresParciais = new ArrayList();
			
			CSIBigDecimal quantidade = null;
			
			// Each sale is scanned twice: the first pass records entry-to-code membership, the
			// second accumulates values.
			if (colecaoTransacoes != null) {
				Iterator iterator = colecaoTransacoes.iterator();
				Transacao transacao = null;
				while (iterator.hasNext()) {
					transacao = (Transacao) iterator.next();
					// Transactions that are not TransacaoVenda contribute nothing.
					if (transacao instanceof TransacaoVenda) {
						Object object = null;
						Enumeration enumeration = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();
						while (enumeration.hasMoreElements()) {
							object = (Object) enumeration.nextElement();
							// Items of the ItemPedidoTransacaoEntregaFutura type are handled
							// through the ItemRegistrado cast, the same as registered items.
							if (object instanceof ItemRegistrado || object instanceof ItemPedidoTransacaoEntregaFutura) {
								codigoProduto = ((ItemRegistrado) object).getItem().getProduto().getCodigo();
								entradaImpressora = ((ItemRegistrado) object).getItem().getProduto().getEntradaImpressora();
								
								// The list is put back into the map only when a new code is added,
								// which also registers the list the first time an entry is seen.
								if(hashEntradaImpressoraCodigosProdutos.containsKey(entradaImpressora)){
									colecaoCodigoProduto = (ArrayList) hashEntradaImpressoraCodigosProdutos.get(entradaImpressora);
								} else {
									colecaoCodigoProduto = new ArrayList();
								}
								if(!colecaoCodigoProduto.contains(codigoProduto)){
									colecaoCodigoProduto.add(codigoProduto);
									hashEntradaImpressoraCodigosProdutos.put(entradaImpressora, colecaoCodigoProduto);
								}
							}
						}
						
						//segunda passada para totalizar vendas por tipo de entrada impressora e por produto
						enumeration = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();

						ItemRegistrado itemRegistrado = null;
						ProdutoTransacaoExtensivel produtoTransacao = null;
						
						CSIBigDecimal valorLiquido= null;
						
						// The second pass over the same event set accumulates values per entry and
						// per product.
						while (enumeration.hasMoreElements()) {
							object = (Object) enumeration.nextElement();
							
							if (object instanceof ItemRegistrado || object instanceof ItemPedidoTransacaoEntregaFutura) {
								itemRegistrado = (ItemRegistrado) object;
								produtoTransacao = ((ProdutoTransacaoExtensivel)itemRegistrado.getItem().getProduto());
								
								entradaImpressora = produtoTransacao.getEntradaImpressora();

								codigoProduto = produtoTransacao.getCodigo();
								entradaImpressora = produtoTransacao.getEntradaImpressora();
								
								// se o produto já existir na lista, pega o produto dela, senão instancia novo produto
								if (hashCodigoProdutoProdutosXML.containsKey(codigoProduto)) {
									produtoXmlPAF = (ProdutoXmlPAFReducaoZ) hashCodigoProdutoProdutosXML.get(codigoProduto);
								} else {
									// Descriptive fields are filled only when a code is seen for
									// the first time; later items with the same code keep the
									// first item's description, CEST, NCM and unit.
									produtoXmlPAF = new ProdutoXmlPAFReducaoZ();
									produtoXmlPAF.setDescricao(produtoTransacao.getDescricaoCompleta());
									produtoXmlPAF.setCodigoGtin("0");
									produtoXmlPAF.setCodigoCEST(produtoTransacao.getCodCest());
									produtoXmlPAF.setCodigoNCM(new StringBuffer().append(produtoTransacao.getNCM()).append("").toString());
									produtoXmlPAF.setCodigoProprio(codigoProduto);
									produtoXmlPAF.setUnidade(produtoTransacao.getEmbalagemVenda().getUnidade().getCodigo());
								}
								
								// transação cancelada sem pagamento é considerada desistência
								boolean transacaoDesistiu = true;
								
								// A cancelled sale counts as a withdrawal only when it has no
								// ItemPagamento; a cancelled sale with a payment keeps its items
								// valid unless each item is itself cancelled.
								if (transacao.getStatus().equals("cancelada")) {
									if (transacao instanceof TransacaoVenda) {
										Enumeration enumeration2 = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();
										while (enumeration2.hasMoreElements()) {
											object = (Object) enumeration2.nextElement();
											if (object instanceof ItemPagamento) {
												transacaoDesistiu = false;
												break;
											}
										}
									}
								} else {
									transacaoDesistiu = false;
								}
								
								// item não cancelado e sem desistência: acumula (valor total - descontoAbsoluto)
								if (!itemRegistrado.getStatus().equals("cancelada") && !transacaoDesistiu) {
									// Example: value 10.00 with an absolute discount of 1.50 adds
									// 8.50 to the entry total and to the product's net value, and
									// 1.50 to its discount.
									valorLiquido = itemRegistrado.getItem().getValorTotal().subtract(itemRegistrado.getItem().getDescontoAbsoluto());
									
									// The first valid item of an entry starts its total from zero.
									if(hashEntradaImpressoraValor.containsKey(entradaImpressora)){
										valorEntradaImpressora = (CSIBigDecimal) hashEntradaImpressoraValor.get(entradaImpressora);
									} else {
										valorEntradaImpressora = CSIBigDecimal.ZERO;
									}
									
									valorEntradaImpressora = valorEntradaImpressora.add(valorLiquido);
									
									hashEntradaImpressoraValor.put(entradaImpressora, valorEntradaImpressora);
									
									// The running totals are stored as text on the product object
									// and parsed back with new CSIBigDecimal on every add.
									produtoXmlPAF.setValorTotalLiquido(new StringBuffer().append("").append(new CSIBigDecimal(produtoXmlPAF.getValorTotalLiquido()).add(valorLiquido)).toString());
									produtoXmlPAF.setValorDesconto(new StringBuffer().append("").append(new CSIBigDecimal(produtoXmlPAF.getValorDesconto()).add(itemRegistrado.getItem().getDescontoAbsoluto())).toString());
								} else {
									//caso contrário, acumula o valor total do item no valor de cancelamento
									produtoXmlPAF.setValorCancelamento(new StringBuffer().append("").append(new CSIBigDecimal(produtoXmlPAF.getValorCancelamento()).add(itemRegistrado.getItem().getValorTotal())).toString());
								}
								
								// seta os valores do produto para as tags
								quantidade = new CSIBigDecimal(produtoXmlPAF.getQuantidade()).add(itemRegistrado.getItem().getQuantidade());
								
								// Quantity is summed for every item, cancelled or not; a cancelled
								// item of value 10.00 and quantity 2 adds 10.00 to cancellation
								// and 2 to quantity.
								produtoXmlPAF.setQuantidade(quantidade.toString());
								
								// coloca o produto na hashtable passando como chave o código do produto
								hashCodigoProdutoProdutosXML.put(codigoProduto, produtoXmlPAF);
							}
						}
					}
				}
				
				// Hashtable key order is unspecified, so the totalizers come out in no fixed
				// order; an entry whose items were all cancelled has no key here, and its products
				// are left out of the XML.
				Enumeration enumerationEntradaValor = hashEntradaImpressoraValor.keys();
				
				while(enumerationEntradaValor.hasMoreElements()){
					entradaImpressora = (String) enumerationEntradaValor.nextElement();
					colecaoProdutosXML = new ArrayList();
					// Every key here was also recorded in the code map during the first pass,
					// because an entry only gets a value after its items were seen there.
					colecaoCodigoProduto = (ArrayList) hashEntradaImpressoraCodigosProdutos.get(entradaImpressora);
					iteratorCodigoProduto = colecaoCodigoProduto.iterator();
					
					while(iteratorCodigoProduto.hasNext()){
						codigoProduto = (String) iteratorCodigoProduto.next();
						if (hashCodigoProdutoProdutosXML.containsKey(codigoProduto)) {
							produtoXmlPAF = (ProdutoXmlPAFReducaoZ) hashCodigoProdutoProdutosXML.get(codigoProduto);
							// formata Strings para mascara 
							produtoXmlPAF.setValorAcrescimo(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorAcrescimo()), MASCARA_MONETARIA));
							produtoXmlPAF.setValorCancelamento(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorCancelamento()), MASCARA_MONETARIA));
							produtoXmlPAF.setValorDesconto(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorDesconto()), MASCARA_MONETARIA));
							produtoXmlPAF.setValorTotalLiquido(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorTotalLiquido()), MASCARA_MONETARIA));
							produtoXmlPAF.setQuantidade(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getQuantidade()), MASCARA_MONETARIA));
							
							colecaoProdutosXML.add(produtoXmlPAF);
						}
					}
					
					// The totalizer carries the entry name, its formatted total and the products
					// formatted just above.
					valorEntradaImpressora = (CSIBigDecimal) hashEntradaImpressoraValor.get(entradaImpressora);
					totalizadorParcialXmlPAF = new TotalizadorParcialXmlPAF();
					totalizadorParcialXmlPAF.setNome(entradaImpressora);
					totalizadorParcialXmlPAF.setValor(inter.numeroToString(valorEntradaImpressora,MASCARA_MONETARIA));
					totalizadorParcialXmlPAF.setColecaoProdutosServicos(colecaoProdutosXML);
					
					colecaoTotalizadoresParciais.add(totalizadorParcialXmlPAF);
				}
			}
			
			// With no aggregated sale, one totalizer is written per tax key, each with value zero
			// and no products.
			if (colecaoTotalizadoresParciais.isEmpty() && !todosTotaisTributacao.isEmpty()){
				Enumeration enumeration = todosTotaisTributacao.keys();
				while(enumeration.hasMoreElements()){
					totalizadorParcialXmlPAF = new TotalizadorParcialXmlPAF();
					totalizadorParcialXmlPAF.setNome((String)enumeration.nextElement());
					totalizadorParcialXmlPAF.setValor(inter.numeroToString("0",MASCARA_MONETARIA));
					
					colecaoTotalizadoresParciais.add(totalizadorParcialXmlPAF);
				}
			}
			

			// The totalizers are attached last, after both the aggregation and the zero fallback
			// have run.
			dadosReducaoZXmlPAF.setTotalizadoresParciais(colecaoTotalizadoresParciais);
			
			ecfXmlPAF.setDadosReducaoZXmlPAF(dadosReducaoZXmlPAF);
			
			// Passing false for isViaQG makes montaXML transmit the signed file using componente.
			montaXML(estabelecimentoXmlPAF, pafEcfXmlPAF, ecfXmlPAF, componente, false);
		}catch (Exception e) {
			CSIDebug.println(e);
			// Reached on lookup, printer or aggregation errors; nothing is written in that case.
			return false;
		}
		
		
		// Also reached when montaXML caught an error of its own.
		return true;
	}
	
	/**
	 * Método responsável por realizar a montagem do arquivo XML do tipo Fechamento Z, Via QG.
	 * @param dataMovimento
	 * @param inter
	 * @param loja
	 * @param colecaoTransacoes
	 * @param numeroSerie
	 * @param numeroCupom
	 * @param totalVendaBrutaDiaria
	 * @param todosTotaisTributacao
	 * @param numeroReducoes
	 * @param ctReinicioOperacao
	 * @param gt
	 * @return boolean
	 */
	public static boolean geraXMLViaQG(Data dataMovimento, ParametrosInternacionalizacao inter, Loja loja, ArrayList colecaoTransacoes, String numeroSerie, String numeroCupom, CSIBigDecimal totalVendaBrutaDiaria, Hashtable todosTotaisTributacao, int numeroReducoes, int ctReinicioOperacao, CSIBigDecimal gt){
		
		// Same build and aggregation as geraXML, but the store, transactions, counters and
		// tax-total map come from the arguments instead of the cadastre and the printer.
		try{
			EstabelecimentoXmlPAF estabelecimentoXmlPAF = new EstabelecimentoXmlPAF();
			estabelecimentoXmlPAF.setIe(loja.getInscricaoEstadual());
			
			PafEcfXmlPAF pafEcfXmlPAF = new PafEcfXmlPAF();
			pafEcfXmlPAF.setNumeroCredenciamento(StringUtil.completeStringZERO(AnalisadorPAFECF.getCredenciamentoPAF(loja.getEndereco().getUF()), 15));
			
			EcfXmlPAF ecfXmlPAF = new EcfXmlPAF();
			ecfXmlPAF.setNumeroFabricacao(numeroSerie);
			
			String temp = "";
			
			DadosReducaoZXmlPAF dadosReducaoZXmlPAF = new DadosReducaoZXmlPAF();
			String dia = StringUtil.completeNumberZERO(dataMovimento.getDia(), 2);
			String mes = StringUtil.completeNumberZERO(dataMovimento.getMes(), 2);
			String ano = StringUtil.completeNumberZERO(dataMovimento.getAno(), 4);
			dadosReducaoZXmlPAF.setDataReferencia(new StringBuffer().append(ano).append("-").append(mes).append("-").append(dia).toString());
			
			// Unlike geraXML, the emission time is formatted from dataMovimento rather than from
			// the current time.
			dadosReducaoZXmlPAF.setDataHoraEmissao(FormatadorDataHora.formataData(dataMovimento, "aaaa/mm/dd hh:mm:ss").replaceAll("/", "-").replaceAll(" ", "T"));
			dadosReducaoZXmlPAF.setCoo(StringUtil.completeStringZERO(numeroCupom, 9));
			// The counters are turned into text by appending them to a StringBuffer, then passed
			// to completeStringZERO at widths 4 and 3.
			dadosReducaoZXmlPAF.setCrz(StringUtil.completeStringZERO(new StringBuffer().append(numeroReducoes).append("").toString(), 4));
			dadosReducaoZXmlPAF.setCro(StringUtil.completeStringZERO(new StringBuffer().append(ctReinicioOperacao).append("").toString(), 3));
			
			temp = inter.numeroToStringSemSeparador(totalVendaBrutaDiaria);
			dadosReducaoZXmlPAF.setVendaBrutaDiaria(StringUtil.completeStringZERO(temp, 14));
			temp = inter.numeroToStringSemSeparador(gt);
			dadosReducaoZXmlPAF.setGt(StringUtil.completeStringZERO(temp, 18));
			
			TotalizadorParcialXmlPAF totalizadorParcialXmlPAF = null;
			ProdutoXmlPAFReducaoZ produtoXmlPAF = null;
			
			String codigoProduto = "";
			String entradaImpressora = "";

			Hashtable hashEntradaImpressoraValor = new Hashtable();
			CSIBigDecimal valorEntradaImpressora = null;
			
			Hashtable hashEntradaImpressoraCodigosProdutos = new Hashtable();
			ArrayList colecaoCodigoProduto = null;

			Hashtable hashCodigoProdutoProdutosXML = new Hashtable();
			Iterator iteratorCodigoProduto = null;
			
			ArrayList colecaoProdutosXML = new ArrayList();
			ArrayList colecaoTotalizadoresParciais = new ArrayList();
			
			CSIBigDecimal quantidade = null;
			
			if (colecaoTransacoes != null) {
				Iterator iterator = colecaoTransacoes.iterator();
				Transacao transacao = null;
				while (iterator.hasNext()) {
					transacao = (Transacao) iterator.next();
					if (transacao instanceof TransacaoVenda) {
						Object object = null;
						Enumeration enumeration = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();
						
						while (enumeration.hasMoreElements()) {
							object = (Object) enumeration.nextElement();
							if (object instanceof ItemRegistrado || object instanceof ItemPedidoTransacaoEntregaFutura) {
								codigoProduto = ((ItemRegistrado) object).getItem().getProduto().getCodigo();
								entradaImpressora = ((ItemRegistrado) object).getItem().getProduto().getEntradaImpressora();
								
								if(hashEntradaImpressoraCodigosProdutos.containsKey(entradaImpressora)){
									colecaoCodigoProduto = (ArrayList) hashEntradaImpressoraCodigosProdutos.get(entradaImpressora);
								} else {
									colecaoCodigoProduto = new ArrayList();
								}
								if(!colecaoCodigoProduto.contains(codigoProduto)){
									colecaoCodigoProduto.add(codigoProduto);
									hashEntradaImpressoraCodigosProdutos.put(entradaImpressora, colecaoCodigoProduto);
								}
							}
						}
						
						//segunda passada para totalizar vendas por tipo de entrada impressora e por produto
						enumeration = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();

						ItemRegistrado itemRegistrado = null;
						ProdutoTransacaoExtensivel produtoTransacao = null;
						
						CSIBigDecimal valorLiquido= null;
						
						while (enumeration.hasMoreElements()) {
							object = (Object) enumeration.nextElement();
							
							if (object instanceof ItemRegistrado || object instanceof ItemPedidoTransacaoEntregaFutura) {
								itemRegistrado = (ItemRegistrado) object;
								produtoTransacao = ((ProdutoTransacaoExtensivel)itemRegistrado.getItem().getProduto());
								
								entradaImpressora = produtoTransacao.getEntradaImpressora();

								codigoProduto = produtoTransacao.getCodigo();
								entradaImpressora = produtoTransacao.getEntradaImpressora();
								
								// se o produto já existir na lista, pega o produto dela, senão instancia novo produto
								if (hashCodigoProdutoProdutosXML.containsKey(codigoProduto)) {
									produtoXmlPAF = (ProdutoXmlPAFReducaoZ) hashCodigoProdutoProdutosXML.get(codigoProduto);
								} else {
									produtoXmlPAF = new ProdutoXmlPAFReducaoZ();
									produtoXmlPAF.setDescricao(produtoTransacao.getDescricaoCompleta());
									produtoXmlPAF.setCodigoGtin("0");
									produtoXmlPAF.setCodigoCEST(produtoTransacao.getCodCest());
									produtoXmlPAF.setCodigoNCM(new StringBuffer().append(produtoTransacao.getNCM()).append("").toString());
									produtoXmlPAF.setCodigoProprio(codigoProduto);
									produtoXmlPAF.setUnidade(produtoTransacao.getEmbalagemVenda().getUnidade().getCodigo());
								}
								
								// transação cancelada sem pagamento é considerada desistência
								boolean transacaoDesistiu = true;
								
								// The withdrawal rule matches geraXML: a cancelled sale with no
								// ItemPagamento sends all of its items to cancellation.
								if (transacao.getStatus().equals("cancelada")) {
									if (transacao instanceof TransacaoVenda) {
										Enumeration enumeration2 = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();
										while (enumeration2.hasMoreElements()) {
											object = (Object) enumeration2.nextElement();
											if (object instanceof ItemPagamento) {
												transacaoDesistiu = false;
												break;
											}
										}
									}
								} else {
									transacaoDesistiu = false;
								}
								
								// item não cancelado e sem desistência: acumula (valor total - descontoAbsoluto)
								if (!itemRegistrado.getStatus().equals("cancelada") && !transacaoDesistiu) {
									// Net value is value total minus absolute discount, as in
									// geraXML.
									valorLiquido = itemRegistrado.getItem().getValorTotal().subtract(itemRegistrado.getItem().getDescontoAbsoluto());
									
									if(hashEntradaImpressoraValor.containsKey(entradaImpressora)){
										valorEntradaImpressora = (CSIBigDecimal) hashEntradaImpressoraValor.get(entradaImpressora);
									} else {
										valorEntradaImpressora = CSIBigDecimal.ZERO;
									}
									
									valorEntradaImpressora = valorEntradaImpressora.add(valorLiquido);
									
									hashEntradaImpressoraValor.put(entradaImpressora, valorEntradaImpressora);
									
									produtoXmlPAF.setValorTotalLiquido(new StringBuffer().append("").append(new CSIBigDecimal(produtoXmlPAF.getValorTotalLiquido()).add(valorLiquido)).toString());
									produtoXmlPAF.setValorDesconto(new StringBuffer().append("").append(new CSIBigDecimal(produtoXmlPAF.getValorDesconto()).add(itemRegistrado.getItem().getDescontoAbsoluto())).toString());
								} else {
									produtoXmlPAF.setValorCancelamento(new StringBuffer().append("").append(new CSIBigDecimal (produtoXmlPAF.getValorCancelamento()).add(itemRegistrado.getItem().getValorTotal())).toString());
								}
								
								// seta os valores do produto para as tags
								quantidade = new CSIBigDecimal(produtoXmlPAF.getQuantidade()).add(itemRegistrado.getItem().getQuantidade());
								
								produtoXmlPAF.setQuantidade(quantidade.toString());
								
								// coloca o produto na hashtable passando como chave o código do produto
								hashCodigoProdutoProdutosXML.put(codigoProduto, produtoXmlPAF);
							}
						}
					}
				}
				
				// Entries with no valid item get no totalizer, and their products are left out.
				Enumeration enumerationEntradaValor = hashEntradaImpressoraValor.keys();
				
				while(enumerationEntradaValor.hasMoreElements()){
					entradaImpressora = (String) enumerationEntradaValor.nextElement();
					colecaoProdutosXML = new ArrayList();
					colecaoCodigoProduto = (ArrayList) hashEntradaImpressoraCodigosProdutos.get(entradaImpressora);
					iteratorCodigoProduto = colecaoCodigoProduto.iterator();
					
					while(iteratorCodigoProduto.hasNext()){
						codigoProduto = (String) iteratorCodigoProduto.next();
						if (hashCodigoProdutoProdutosXML.containsKey(codigoProduto)) {
							produtoXmlPAF = (ProdutoXmlPAFReducaoZ) hashCodigoProdutoProdutosXML.get(codigoProduto);
							// formata Strings para mascara 
							produtoXmlPAF.setValorAcrescimo(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorAcrescimo()), MASCARA_MONETARIA));
							produtoXmlPAF.setValorCancelamento(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorCancelamento()), MASCARA_MONETARIA));
							produtoXmlPAF.setValorDesconto(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorDesconto()), MASCARA_MONETARIA));
							produtoXmlPAF.setValorTotalLiquido(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getValorTotalLiquido()), MASCARA_MONETARIA));
							produtoXmlPAF.setQuantidade(inter.numeroToString(new CSIBigDecimal(produtoXmlPAF.getQuantidade()), MASCARA_MONETARIA));
							
							colecaoProdutosXML.add(produtoXmlPAF);
						}
					}
					
					valorEntradaImpressora = (CSIBigDecimal) hashEntradaImpressoraValor.get(entradaImpressora);
					totalizadorParcialXmlPAF = new TotalizadorParcialXmlPAF();
					totalizadorParcialXmlPAF.setNome(entradaImpressora);
					totalizadorParcialXmlPAF.setValor(inter.numeroToString(valorEntradaImpressora,MASCARA_MONETARIA));
					totalizadorParcialXmlPAF.setColecaoProdutosServicos(colecaoProdutosXML);
					
					colecaoTotalizadoresParciais.add(totalizadorParcialXmlPAF);
				}
			}
			
			if (colecaoTotalizadoresParciais.isEmpty() && !todosTotaisTributacao.isEmpty()){
				Enumeration enumeration = todosTotaisTributacao.keys();
				while(enumeration.hasMoreElements()){
					totalizadorParcialXmlPAF = new TotalizadorParcialXmlPAF();
					totalizadorParcialXmlPAF.setNome((String)enumeration.nextElement());
					totalizadorParcialXmlPAF.setValor(inter.numeroToString("0",MASCARA_MONETARIA));
					
					colecaoTotalizadoresParciais.add(totalizadorParcialXmlPAF);
				}
			}

			dadosReducaoZXmlPAF.setTotalizadoresParciais(colecaoTotalizadoresParciais);
			
			ecfXmlPAF.setDadosReducaoZXmlPAF(dadosReducaoZXmlPAF);
			
			// componente is null and isViaQG true, so montaXML signs the file but does not
			// transmit it.
			montaXML(estabelecimentoXmlPAF, pafEcfXmlPAF, ecfXmlPAF, null, true);
			
		}catch (Exception e){
			CSIDebug.println(e);
			// An error before montaXML, such as a null loja or address, returns false without
			// writing a file.
			return false;
		}
		
		return true;
	}
}
