/*
 * Turns a product code read at the sale terminal into the structures a sale needs. A single shared
 * instance looks the product up in the local products database and, failing that, through a
 * synchronous request to a remote service. It checks that the product's tax entry appears among
 * the rate codes held in the CMOS, optionally swapping in a default fiscal category, and then
 * builds an item or a transaction product. Each database read is wrapped in
 * beginTransaction(6)/commit, with a rollback on failure. The entry methods store the CMOS or the
 * component in fields that later steps and error paths read, so those methods must run first.
 */
package com.fensaro.util.analisadores.produtos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.LojaExtensivel;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Single shared analyser: the constructor is private, so every caller gets the one instance and
 * sees the same cmos, componente and error fields, which the latest entry-method call has left
 * behind.
 */
public class AnalisadorProdutos {
	
	//Atributos internos
	
	private static final String DEBUG_TEXTO 	= "AnalisadorProdutos :: ";
	/**
	 * Recursion depth of the private montarProdutoAgrupado, reset to 0 by the public overload and
	 * raised once per level; it is only written to the debug log.
	 */
	private int nivelAgrupamento 				= 0;
	/**
	 * Assigned only by the public montarProdutoAgrupado; the private overload and
	 * getNumeroTransacao read it, so it stays null until that method has run once on the shared
	 * instance.
	 */
	private Componente componente;
	/**
	 * Set from the caller's argument at the start of gerarItemRegistrado and
	 * retornaProdutoTransacao, so limparCmos and the finally blocks of those methods work on the
	 * same CMOS.
	 */
	private GerenciadorCMOS cmos;
	/**
	 * buscaLoja fills this field and codigoMensagemGenerico (ERRO20 for a database failure, ERRO3
	 * for a CMOS failure) just before it rethrows; nothing in this class reads them afterwards.
	 */
	protected TransacaoErro transacaoErroGenerico;
	protected String codigoMensagemGenerico;
	
	
	/**
	 * Instancia unica do analisador
	 */
	private static AnalisadorProdutos analisador = null;

	/**
	 * Private so that instances come only from getMyInstance.
	 */
	private AnalisadorProdutos(){}

	/**
	 * Devolve a instancia unica do analisador, criando-a se necessario
	 */
	public static AnalisadorProdutos getMyInstance(){
		// Created lazily on the first call; every later call returns the same object.
		if(analisador == null)
			analisador = new AnalisadorProdutos();
		return analisador;
	}

	/**
	 * Gera o item registrado a partir do codigo do produto
	 * 
	 * @param codProduto
	 * @param qtde
	 * @param precoUnitario
	 * @param gerCmos
	 * @param componente
	 * @return item gerado, ou nulo em caso de erro
	 */
	public ItemLido gerarItemRegistrado(String codProduto, int qtde, CSIBigDecimal precoUnitario, GerenciadorCMOS gerCmos, Componente componente){
		// Stored in the field so that limparCmos and the finally block below use this CMOS even
		// when the try fails part way through.
		cmos = gerCmos;
		// Stays null on every exception path, so a null return is the caller's only failure
		// signal.
		ItemLido itemReg = null;
		try{
			
			// Buscando o produto
			Produto prod = buscaProduto(componente, codProduto);
			// Obtendo o n? de seq?encia
			int contadorEventoTransacao = cmos.getContadorEventoTransacao();
			// The CMOS event counter as text becomes the item's sequence identifier; the same
			// counter is also added to the serial-number list further down.
			String nsu = String.valueOf(contadorEventoTransacao);
			String fonte = cmos.getFonte();
			String formaLeitura = cmos.getFormaLeitura();
			// Fixed delivery form passed only to the ItemRegistrado and ItemRegistradoExtensivel
			// constructors; the not-registered item constructors take no such argument.
			String formaEntrega = "RL";
			// Built through its decimal text, so a quantity of 3 becomes the value 3 without any
			// floating-point step.
			CSIBigDecimal quantidade = new CSIBigDecimal(String.valueOf(qtde));
			//Calculando o pre?o total
			CSIBigDecimal precoTotal = CSIBigDecimal.ZERO;
			CodAutomacao codigoAutomacao;
			// Overwrites the ZERO initial value: a unit price of 2.50 and a quantity of 3 give
			// 7.50.
			precoTotal = precoUnitario.multiply(quantidade);
			//Pegando um codigoAutomacao do produto
			if (prod.getCodigosAutomacao().elementos().hasMoreElements())
				codigoAutomacao = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
			else
				codigoAutomacao = new CodAutomacao(prod.getCodigo());
			// codigoAutomacao is the first automation code the product enumerates, or one built
			// from the product's own code when it has none. The same value goes into the product
			// info, the CMOS and the transaction product.
			InformacoesProduto infoProdutos;
			// The isNaoCadastrado check further down reads back, through
			// cmos.getInformacoesProduto(), the object built here.
			infoProdutos = new InformacoesProduto(true,precoUnitario,precoTotal);
			infoProdutos.setCodigoAutomacao(codigoAutomacao.toString());
			infoProdutos.setTipoProduto(prod.getTipoProduto().getCodigo());
			//Atualizo o pre?o de venda do produto
			PrecoVenda precoVenda = new PrecoVenda();
			// The product's sale price is set to the line total, not the unit price: with 3 units
			// at 2.50 it becomes 7.50.
			precoVenda.setValor(precoTotal);
			prod.setPrecoVenda(precoVenda);
			//Colocando as informa??es sobre o produto
			cmos.setInformacoesProduto(infoProdutos);
			// The quantity written here is reset to UM in the finally block on every exit, so it
			// lasts only for the duration of this call.
			cmos.setQuantidade(quantidade);
			cmos.setProduto(prod);
			cmos.setCodigoProduto(codigoAutomacao.toString());
			// The store's UF selects the fiscal figures in validaAliquota, buscaPercentual and
			// buscaEntrada, and the merchandise-section data for not-registered items.
			Loja loja = componente.getConfiguracao().getLoja();
			String uf = loja.getEndereco().getUF();
			// Must run before buscaPercentual and buscaEntrada, because when USA_ALIQUOTA_DEFAULT
			// is on it may replace the product's fiscal category. Its boolean result is ignored
			// here; any exception it throws ends the method through the catches below.
			validaAliquota(componente, prod, cmos, uf);
			// Points and tax values are passed as zero to every item constructor below.
			CSIBigDecimal pontos = CSIBigDecimal.getZero();
			CSIBigDecimal valTributos = CSIBigDecimal.getZero();
			Hora hora 			= componente.getDataAtual().getHora();			
			CSIBigDecimal perc 	= CSIBigDecimal.getZero();
			String entr 		= "";
			boolean emPromocao 	= false;		    
			//Preenchendo as variaves necess?rias
			if (prod != null) {
				
					// First holds whether a promotional price is in force on the movement date.
					// The next statement redefines it as "no promotion AND type description equals
					// TIPOS_PRODUTOS_COM_DESCONTO". For example, a product on promotion ends up
					// false whatever its type, and a product not on promotion whose type matches
					// ends up true. The single & evaluates both sides.
					emPromocao = MicPreco.isPrecoPromocao(prod, componente.getDataMovimento());
					String tipoProd = prod.getTipoProduto().getDescricao(); 
				    
				    CSIDebug.println(DEBUG_TEXTO + "Tipo de produto -> " + tipoProd);                        			    
				    //verifica se o produto nao esta em preco promocional e se e de um tipo com desconto
				    emPromocao = (!emPromocao) 
				    				&
				    			 tipoProd.equals(ParametrosGeraisPDV.getDescricao("TIPOS_PRODUTOS_COM_DESCONTO"));			    
			    		                            			
			}
			ProdutoTransacao prodTransacao =null;		    
			// Percentage and entry come from the fiscal category as validaAliquota may have left
			// it, and both feed getProdutoTransacao.
			perc = buscaPercentual(prod, uf);
			entr = buscaEntrada(prod, uf);	
			
		    // Fresh, empty sets handed to getProdutoTransacao for this single product.
		    ConjuntoProdutoTransacao prodsTrans = new ConjuntoProdutoTransacao();
		    ConjuntoProdutoTransDescAcrescimo prodsTransDesc = new ConjuntoProdutoTransDescAcrescimo();
			
		    prodTransacao = prod.getProdutoTransacao(codigoAutomacao, perc, entr, null, prodsTrans, prodsTransDesc);
			// The compact description replaces the full one only when the constant exists and its
			// text parses as true; Boolean accepts "true" in any case and treats anything else as
			// false.
			if ((ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA")) 
				&& 
				(new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA"))).booleanValue()) {
				
				prodTransacao.setDescricaoCompleta(prod.getDescricaoCompacta());
			}
			
			//Obtendo o Item de transa??o
			prodTransacao.setCodigoExterno(prod.getCodigoExterno());
			//Criando o ItemTransacao
			ItemTransacao item = new ItemTransacao(prodTransacao, quantidade, precoUnitario, precoTotal);
			//Colocando o numero sequencial e o numero do pedido do item
			item.setNumeroSequencial(0);
			// Sequence number and order number are fixed at 0 and "0" for every item built here.
			item.setNumeroPedido("0");
			// Obtendo o n?mero de s?rie para inserir no item de transa??o
			String serialNumber 		= cmos.getSerialNumber();
			NumeroSerial numeroSerial 	= null;
			// With a serial number in the CMOS, the item gets it along with the SAP serial, and
			// the CMOS serial-number count goes up by one (for example from 2 to 3). Otherwise the
			// item gets an empty NumeroSerial.
			if (serialNumber != null && serialNumber.length() > 0) {
				CSIDebug.println(DEBUG_TEXTO + "Incluindo o serial number "+ serialNumber + " no item transacao...");
				numeroSerial = new NumeroSerial(serialNumber);
				numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());
				// Atualiza flag de n? de s?rie na CMOS
				int quantidadeSerialNumber 	= cmos.getFlagSerialNumber();
				cmos.setFlagSerialNumber(quantidadeSerialNumber + 1);
				CSIDebug.println(DEBUG_TEXTO+ "Atualizada a flag serialNumber na CMOS para " + quantidadeSerialNumber, 3);
			} else {
				numeroSerial = new NumeroSerial("");
			}
			// Colocando o n?mero de s?rie no item de transa??o
			item.setNumeroSerial(numeroSerial);
			// When the product's type key equals TIPO_PRODUTO and SOLICITA_SN_FIM_VENDA reads
			// "true" (ignoring case and surrounding spaces), this item's event counter is appended
			// to the CMOS list of items with serial numbers.
			String tipoProduto = prod.getChaveTipoProduto();
			boolean solicitaSNFimVenda = ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");
			if (tipoProduto.equals(ParametrosGeraisPDV.getDescricao("TIPO_PRODUTO")) && solicitaSNFimVenda){
				// A missing list is replaced by a new one, and the list is always written back to
				// the CMOS.
				ArrayList itensComSN = cmos.getItensComSN();
				if (itensComSN == null)
					itensComSN = new ArrayList();
				itensComSN.add(new Integer(contadorEventoTransacao));
				cmos.setItensComSN(itensComSN);
			}
			item.setIndicadorDesconto("");
			Usuario vendedor 		= cmos.getVendedor();
			boolean isNaoCadastrado = cmos.getInformacoesProduto().getIsNaoCadastrado();
			// Four outcomes: with no seller, an ItemNaoCadastrado without a key or an
			// ItemRegistradoExtensivel; with a seller, the same two kinds built with the seller's
			// key, the registered one as an ItemRegistrado.
			if (vendedor == null) {
				//ningu?m fez o login - vendedor n?o est? cadastrado
				if (isNaoCadastrado) {
					// A not-registered item takes its section from the merchandise data in the
					// CMOS, and its entry is looked up again from the product's fiscal category.
					Mercadologico secao = cmos.getMercadologico();
					String codMercadologico= secao.getCodMercadologico();
					itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte, pontos, valTributos, codMercadologico,
							secao.getMercadologioTransacao(uf), quantidade, precoUnitario);
					//Colocando a entrada do item na classe que fica dentro de item n?o cadastrado.    
					((ItemNaoCadastrado) itemReg).setEntrada(buscaEntrada(prod, uf));
				} else
					itemReg = new ItemRegistradoExtensivel(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos,
							CSIBigDecimal.getZero(), item, emPromocao);
			} else {
				// h? um vendedor logado
				boolean gravarVendedorAlfa = (new Boolean(ParametrosGeraisPDV.getDescricao("GRAVAR_LOGIN_ALFA"))).booleanValue();
				// The key is the seller's login when GRAVAR_LOGIN_ALFA parses as true, and
				// otherwise the seller's key string. The cast requires an UsuarioFuncionario; any
				// other user type ends in the generic catch and a null item.
				ChaveString chave;
				if (gravarVendedorAlfa)
					chave = new ChaveString (((UsuarioFuncionario) vendedor).getLogin());
				else
					chave = new ChaveString (((UsuarioFuncionario) vendedor).getChaveString());
				if (isNaoCadastrado) {
					Mercadologico secao = cmos.getMercadologico();
					String codMercadologico= secao.getCodMercadologico();
					itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte, pontos, valTributos, codMercadologico,
							secao.getMercadologioTransacao(uf), quantidade, precoUnitario, chave);
					//Colocando a entrada do item na classe que fica dentro de item n?o cadastrado.    
					((ItemNaoCadastrado) itemReg).setEntrada(buscaEntrada(prod, uf));
				} else
					itemReg = new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.getZero(), item, 
							emPromocao, chave);
			}
		} catch (ExcecaoNaoLocal e) {
			// CMOS failures are shown through tratarExcecaoNaoLocal (ERRO3) before the product
			// fields in the CMOS are cleared.
			tratarExcecaoNaoLocal(componente, e);
			limparCmos(componente, cmos);
			itemReg = null;
			gravarTraceErro(e);
		}catch(ExcecaoCodigoInvalido e){
			// An invalid code is only logged and the product fields in the CMOS are cleared, with
			// no message to the operator.
			limparCmos(componente, cmos);
			itemReg = null;
			gravarTraceErro(e);

		}catch (Exception e) {
			// Covers everything else, including a product that was not found: buscaProduto then
			// returns null and the first dereference of prod throws here.
			limparCmos(componente, cmos);
			itemReg = null;
			gravarTraceErro(e);					
		}finally{
			// Runs on success and on failure, so the CMOS quantity is always back to one after the
			// call; a failure here is only logged.
			try {
				//colocando na cmos a quantidade padrao
				cmos.setQuantidade(CSIBigDecimal.UM);
			} catch (ExcecaoNaoLocal e1) {
				gravarTraceErro(e1);
			}
		}
		return itemReg;
	}


	/**
	 * Reconstroi o produto agrupado (produto pai) a partir do produto informado
	 *  
	 * @param componente
	 * @param prod
	 * @return Produto
	 */
	public Produto montarProdutoAgrupado(Componente componente, Produto prod){
		// Unlike the item builders, this entry point stores the component in the field, because
		// the recursive overload takes only the product.
		Produto produtoPai = null;
		this.componente = componente;
		nivelAgrupamento = 0;
		// Anything that escapes the recursive overload is logged and null is returned; the
		// overload itself returns the original product for most lookup failures.
		try {
			produtoPai = montarProdutoAgrupado(prod);
		} catch (Exception e) {
			gravarTraceErro(e);
		}
		return produtoPai;
	}

	
	
	/*
	 * Monta o produto pai (agrupado/composto) a partir do produto informado.
	 * 
	 * Busca o primeiro composto associado ao produto; se o produto pai encontrado
	 * nao tiver preco vigente, a busca continua recursivamente a partir dele.
	 * Se nao houver produto pai associado, devolve o proprio produto.
	 */
	private Produto montarProdutoAgrupado(Produto prod) throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
		// Depth is counted only for this log line.
		CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - Nível: " + (++nivelAgrupamento) + " Codigo: " + prod.getCodigo());
		Produto produtoPai = null;
		// The store code limits the composite relations to this store.
		String loja = componente.getConfiguracao().getLoja().getCodigo();
		VigenciaPreco vigenciaPreco = new VigenciaPreco();
		// Used only to compute the check digit of the fallback price code below.
		AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad =  componente.getConcentradorCadastros().getCadastroProduto();
		CadastroRelProdutoComposto cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
		CADBancoVigenciaPreco cadBancoVigPreco = componente.getConcentradorCadastros().getCadastroBancoVigenciaPreco();
		CadastroVigenciaPreco cadVigPreco = componente.getConcentradorCadastros().getCadastroVigenciaPreco();
		try {
			// Each database read sits inside its own beginTransaction(6)/commitTransaction pair on
			// the products database.
			cadBanco.beginTransaction(6);
			// Finds the composites that contain this product, by its nscu and the store; only the
			// first one is used.
			CodGeral[] relsProdutoComposto = cadRel.buscaCompostosDoElemento(prod.getNscu(), loja);
			cadBanco.commitTransaction();
			if (relsProdutoComposto != null){
				// An empty array or a null first element means there is no parent, and the product
				// itself is returned.
				if (relsProdutoComposto.length > 0 && relsProdutoComposto[0] != null){
					CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - iniciando busca do produto pai.");
					CodGeral relProdutoComposto = relsProdutoComposto[0];
					cadBanco.beginTransaction(6);
					// Loads the parent product for the first composite code.
					produtoPai = cad.buscaPDV(relProdutoComposto);
					cadBanco.commitTransaction();
					// A separate transaction on the price-validity database covers both price
					// lookups below and is committed even when neither lookup runs.
					cadBancoVigPreco.beginTransaction(6);
					CodAutomacao cod = null;
					// Only the parent's first automation code is used for the price lookup; with
					// none, vigenciaPreco keeps the object created above.
					if(produtoPai.getCodigosAutomacao().elementos().hasMoreElements()){
						cod = (CodAutomacao)produtoPai.getCodigosAutomacao().elementos().nextElement();
					}
					try {
						if(cod != null){
							try{  
								CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - cod. automacao (produto pai) = " + cod.getCodigo());
								CSIDebug.println(DEBUG_TEXTO + "Consultando precoVigencia - codSemDig: " + cod.getCodigo());
								// Looks up the price in force on the movement date for the
								// parent's code.
								vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(), cod.getCodigo()+"");
							}catch(ExcecaoNaoLocal e){
								//sem vigencia para o codigo: tenta o codigo com o final zerado (sem declinacao)
								String codigoSDeclinado = cod.getCodigo().substring(0,6) + "000";
								// Fallback code: the first six characters of the code followed by
								// "000" and the check digit that criaDigitoVerificador computes
								// for those nine characters. For example, "123456789" is looked up
								// as "123456000" plus its digit. A code shorter than six
								// characters throws here and ends in the outer catch.
								codigoSDeclinado = codigoSDeclinado + "" + al.criaDigitoVerificador(codigoSDeclinado);
								CSIDebug.println(DEBUG_TEXTO + " .CodigoSemDeclinacao - "+codigoSDeclinado);
								vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(), codigoSDeclinado);
							}  
						}else
							CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - cod. automacao (produto pai) = null");
					} catch (ExcecaoObjetoInexistente e) {
						// When no price exists, the transaction is rolled back and vigenciaPreco
						// keeps the object it held before the lookup.
						try {
							cadBancoVigPreco.rollbackTransaction();
						} catch (Exception ex) {
							gravarTraceErro(ex);
						}
					}
					cadBancoVigPreco.commitTransaction();
				} else {
					CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - Produto sem produto pai associado!");
					return prod;
				}
			}
		} catch (Exception e) {
			// Any failure rolls back both transactions (logging, but not propagating, rollback
			// errors) and answers with the product passed in.
			try {
				cadBancoVigPreco.rollbackTransaction();
			} catch (Exception ex) {
				gravarTraceErro(ex);
			}
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				gravarTraceErro(ex);
			}
			CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - Produto sem produto pai associado!");
			return prod;
		} 
		/* o preço esta nulo ou zerado, então faremos a busca recursiva para obtermos um agrupamento válido*/ 
		if((vigenciaPreco.getPreco()==null) || ((vigenciaPreco.getPreco() != null) && (vigenciaPreco.getPreco().equals(CSIBigDecimal.ZERO)))){ 
			// A null or zero price sends the search one level up, from the parent. For a chain
			// A→B→C where B's price is 0 and C's price is 5, starting from A returns C. If B had
			// no parent, B itself would be returned.
			CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - Realizando busca recursiva.");
			produtoPai = montarProdutoAgrupado(produtoPai);
		}
		return produtoPai;
	}
	
	
	/**
	 * Busca o percentual através da Categoria Fiscal
	 * @param prod - produto
	 * @param uf - UF
	 * @return percentual
	 * @throws ExcecaoCategoriaFiscalInvalida - caso não seja possível encontrar uma categoria válida será
	 * 		gerada essa exceção.
	 * @throws ExcecaoFiguraFiscalInexistente - caso a figura fiscal que deveria constar na categoria não exista
	 * 		será gerada esta exceção.
	 */
	protected final CSIBigDecimal buscaPercentual(Produto prod, String uf)
			throws 	ExcecaoCategoriaFiscalInvalida,
					ExcecaoFiguraFiscalInexistente {
		
		// Returns the tax percentage of the product's fiscal figure for the UF. A figure whose
		// situation is "T" yields its percentage, for example 18; any other situation yields zero.
		CSIBigDecimal perc = CSIBigDecimal.getZero();
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		FiguraFiscalISS fig;
		if (catFis == null)
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		else{
			// Any type other than "ICMS" is cast to CategoriaFiscalISS, so the category object
			// must be of the class that matches its type string.
			if (catFis.getTipo().equals("ICMS"))
				fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512", uf);
			else
				fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(uf);
		}
		if (fig.getSituacaoTributaria().equals("T"))
			perc = fig.getPercentualImposto().getPercentual().getPercentual();
		else
			perc = CSIBigDecimal.getZero();			
		return perc;
	}
	
	/**
	 * Busca a entrada
	 * @param prod - produto
	 * @param uf - uf
	 * @return entrada
	 */
	protected final String buscaEntrada(Produto prod, String uf)
			throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida {
		// Same figure lookup as buscaPercentual, but returns the code that validaAliquota compares
		// with the CMOS rate codes: the percentage's key string for a "T" situation, otherwise the
		// situation code itself.
		String entrada = null;
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		FiguraFiscalISS fig;
		if (catFis == null)
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		else{
			if (catFis.getTipo().equals("ICMS"))
				fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512", uf);
			else
				fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(uf);
		}
		if (fig.getSituacaoTributaria().equals("T"))
			entrada = fig.getPercentualImposto().getChaveString();
		else
			entrada = fig.getSituacaoTributaria();
		return entrada;
	}
	
	/**
	 * Busca o produto (na base local ou remota)
	 * @param componente - componente
	 * @param codigo - código do produto (barras)
	 * @return produto encontrado
	 */
	public static Produto buscaProduto(Componente componente,String codigo) {
		// Searches locally first, then remotely whenever the local search left the product null.
		// That covers an unavailable products database, a lookup failure and a lookup that simply
		// returned null.
		CSIDebug.println(DEBUG_TEXTO + "Buscando produto localmente: " + codigo);
		//Produto encontrado
		Produto prod = null;
		//Variaveis de decisao
		boolean rollBack = false;
		// Set only when the products database cannot be obtained, which skips the local search
		// entirely.
		boolean buscaRemoto = false;		
		//Codigo de automacao
		CodAutomacao codigoAutomacao = null;
		CADBancoProdutos cadBanco = null;
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos=null;
		    
	    try{
	    	// The CMOS is needed only for the operation type.
	    	cmos	=	(GerenciadorCMOS)control.getCmos();
	    } catch (ClassCastException e){
	    	CSIDebug.println(DEBUG_TEXTO + "Erro ao recuperar a cmos " + e);  
	    }
	        
	    // Defaults to the empty string when the CMOS has no operation type, so the null checks
	    // that follow always pass and only the string comparisons decide.
	    String tipoDeOperacao="";
	    
	    if(cmos.getTipoDeOperacao()!= null)
	    	tipoDeOperacao = cmos.getTipoDeOperacao();	    
		
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		} catch (ExcecaoCADFatal e1) {
			gravarTraceErro(e1);
			CSIDebug.println(DEBUG_TEXTO + "Erro na busca local pelo produto: " + codigo);
			buscaRemoto = true;	
		}
		//AQUI ACONTECE A BUSCA DE FATO DO PRODUTO
		if(!buscaRemoto){
			CSIDebug.println(DEBUG_TEXTO + "Buscando o produto localmente: " + codigo);
			try {
				
				// During a TROCA_NFE or DEVOLUCAO_MERCADORIAS operation, an 11-character code is
				// treated as an external code. For example, "12345678901" during an exchange is
				// searched by external code, while the same text in a sale is parsed as an
				// automation code.
				if((tipoDeOperacao != null)&&((tipoDeOperacao.equals("TROCA_NFE")&&(codigo.length()==11))||
				   (tipoDeOperacao.equals("DEVOLUCAO_MERCADORIAS")&&(codigo.length()==11)))){
					CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
					cadBanco.beginTransaction(6);
					CSIDebug.println(DEBUG_TEXTO + "Troca ou devolução NFE");
					prod = cad.buscaPorCodigoExterno(codigo);
					
					CSIDebug.println("====================== CODIGO EXTERNO ======================");
					CSIDebug.println(DEBUG_TEXTO + "CODIGO EXTERNO: " + codigo);
					CSIDebug.println("====================== CODIGO EXTERNO ======================");
				}
				else{
					// An invalid code makes this constructor throw before any transaction is
					// opened, which is why the rollback below has to tolerate "no transaction in
					// progress".
					codigoAutomacao = new CodAutomacao(codigo);			
					CSIDebug.println("====================== CODIGO DE AUTOMACAO ======================");
					CSIDebug.println(DEBUG_TEXTO + "CODIGO DE AUTOMACAO: " + codigoAutomacao.toString());
					CSIDebug.println(DEBUG_TEXTO + "CODIGO.............: " + codigoAutomacao.getCodigo());
					CSIDebug.println(DEBUG_TEXTO + "DIGITO.............: " + codigoAutomacao.getDigito());
					CSIDebug.println("====================== CODIGO DE AUTOMACAO ======================");

					CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
					cadBanco.beginTransaction(6);
				
					prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
				}
			
			} catch (ExcecaoObjetoInexistente eoi) {
				// Not found locally: the transaction is rolled back and prod stays null, which
				// leads to the remote search.
				rollBack = true;
				gravarTraceErro(eoi);
				CSIDebug.println(DEBUG_TEXTO + "Erro na busca local pelo produto: " + codigo);
			} catch (Exception ex) {
				rollBack = true;
				gravarTraceErro(ex);
				CSIDebug.println(DEBUG_TEXTO + "Erro na busca local pelo produto: " + codigo);
			}//Fim do try/catch da busca local
			//Tratando commit/rollback
			try {
				// The transaction is closed either way; errors from closing it are only printed.
				if (rollBack) {
					CSIDebug.println(DEBUG_TEXTO + "Efetuando rollback... ");	            	
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} else {
					CSIDebug.println(DEBUG_TEXTO + "Efetuando commit... ");	            	
					cadBanco.commitTransaction();
				}//Fim do if/else do rollback
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				CSIDebug.println(e);
			} catch (ExcecaoCADFatal e) {
				CSIDebug.println(e);
			}//Fim do try/catch da prote??o contra falta de transa??o e erro fatal
		}
		//Efetua a busca remota se o produto nao foi encontrado localmente
		if (prod == null) {
			// The remote search follows the same rule as the local one: an external code for an
			// 11-character code during exchange or return, otherwise the automation code built
			// above.
			if((tipoDeOperacao != null)&&((tipoDeOperacao.equals("TROCA_NFE")&&(codigo.length()==11))||
			   (tipoDeOperacao.equals("DEVOLUCAO_MERCADORIAS")&&(codigo.length()==11)))){
				CSIDebug.println(DEBUG_TEXTO + "Produto não encontrado. Fazer busca remota pelo código externo: " + codigo);
				// The store code comes from the configuration, not from the store object.
				prod = buscaProdutoRemotoPorCodigoExterno(codigo, componente.getConfiguracao().getCodigoLoja());
			}
			else{			
				CSIDebug.println(DEBUG_TEXTO + "Produto não encontrado. Fazer busca remota: " + codigoAutomacao);
				prod = buscaProdutoRemoto(codigoAutomacao, componente.getConfiguracao().getCodigoLoja());
			}
		}
			
		
		//Log para acompanhamento
		if (prod == null)
	    	CSIDebug.println(DEBUG_TEXTO + "Produto não encontrado: " + codigo);
	    else {
	    	CSIDebug.println(DEBUG_TEXTO + "Produto encontrado: " + prod.getDescricaoCompacta());
	    	
	    }
	    //Devolvendo o produto (ou nulo)
	    return prod;
	}
	
	
	/**
	 * Busca os dados do produto remotamente (na rede)
	 * 
	 * @param codigoAutomacao - codigo do produto a ser buscado
	 * @param codigoLoja - c?digo da loja que ser? questionada
	 * @return Produto encontrado, nulo caso n?o seja encontrado
	 */
	private static Produto buscaProdutoRemoto(CodAutomacao codigoAutomacao, String codigoLoja) {
		// Sends a full product request to the service at IP_EP:PORTA_EP and waits at most TIMEOUT
		// for the reply. Any failure, including a TIMEOUT that does not parse as a long, a send
		// error or a reply of another type, is printed and yields null.
		CSIDebug.println(DEBUG_TEXTO + "Busca remota do produto: " + codigoAutomacao.getCodigo());
		Produto prod=null;
		
		try {
		    String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
		    String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
		    long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
		    MensagemSolicitacaoProduto mensagemSolicitacao;
		    
		    CSIDebug.println(DEBUG_TEXTO + "Preparando mensagem: MensagemSolicitacaoProduto") ;
		    mensagemSolicitacao = new MensagemSolicitacaoProduto(codigoAutomacao, codigoLoja, MensagemSolicitacaoProduto.CONSULTA_CHEIA);
		    
		    RespostaSolicitacaoProduto respostaSolicitacaoProduto;
		    respostaSolicitacaoProduto = (RespostaSolicitacaoProduto) SyncEnviaMensagem.enviaMensagemImediata(
		    		mensagemSolicitacao, new Servico(new Host(ip), porta), timeout);
		    
		    CSIDebug.println(DEBUG_TEXTO + "Resposta recebida. ");
		    // The reply's product may itself be null, which the caller treats as not found.
		    prod = respostaSolicitacaoProduto.getProduto();
		    
		} catch (Exception e) {
			CSIDebug.println(e);
			CSIDebug.println(DEBUG_TEXTO + "Erro na busca remota pelo produto: " + codigoAutomacao.getCodigo());
		}
		return prod;
	}

	/**
	 * Same request and error handling as buscaProdutoRemoto, but the message is built from the
	 * external code string.
	 */
	private static Produto buscaProdutoRemotoPorCodigoExterno(String codigoExterno, String codigoLoja) 
	{
		CSIDebug.println(DEBUG_TEXTO + "Busca remota do produto: " + codigoExterno);
		Produto prod=null;
		
		try 
		{
			String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			MensagemSolicitacaoProduto mensagemSolicitacao;
			
			CSIDebug.println(DEBUG_TEXTO + "Preparando mensagem: MensagemSolicitacaoProduto") ;
			mensagemSolicitacao = new MensagemSolicitacaoProduto(codigoExterno, codigoLoja, MensagemSolicitacaoProduto.CONSULTA_CHEIA);
												
			RespostaSolicitacaoProduto respostaSolicitacaoProduto;
			respostaSolicitacaoProduto = (RespostaSolicitacaoProduto) SyncEnviaMensagem.enviaMensagemImediata(
					mensagemSolicitacao, new Servico(new Host(ip), porta), timeout);
			
			CSIDebug.println(DEBUG_TEXTO + "Resposta recebida. ");
			prod = respostaSolicitacaoProduto.getProduto();
			
		} catch (Exception e) 
		{
			CSIDebug.println(e);
			CSIDebug.println(DEBUG_TEXTO + "Erro na busca remota pelo produto: " + codigoExterno);
		}
		
		return prod;
	}

	
	/**
	 * Novo valida aliquota, verifica se a aliquota do produto é válida
	 * 
	 * @param componente
	 * @param prod
	 * @param cmos
	 * @param uf
	 * @return
	 * @throws ExcecaoFiguraFiscalInexistente
	 * @throws ExcecaoCategoriaFiscalInvalida
	 */
	protected final boolean validaAliquota(Componente componente, Produto prod, GerenciadorCMOS cmos, String uf) 
	throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida{
		
		// Returns whether the product's entry is among the CMOS rate codes. With
		// USA_ALIQUOTA_DEFAULT on, the same fallback runs when the figure is missing, when the
		// category is invalid, or when the entry is not listed. It first tries the store's fiscal
		// category, if that category's entry is listed. Otherwise it takes the highest-rate listed
		// category from buscaCategoriaFiscal(uf). With the flag on, the method returns true or
		// throws; with it off, lookup exceptions are rethrown and an unlisted entry returns false.
		boolean isValida = false;
		// Reads "true" regardless of case and surrounding spaces.
		boolean usaAliquotaDefault = 
			(ParametrosGeraisPDV.getDescricao("USA_ALIQUOTA_DEFAULT").toLowerCase().trim().equals("true"))?true:false;
		// fig and perc only feed the debug lines below; they never affect the result.
		FiguraFiscalISS fig=null;
		CSIBigDecimal perc = CSIBigDecimal.getZero();
		CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: INICIO");
		try {
			String entrada 		= buscaEntrada(prod, uf);
			// Exact string match of the entry against each CMOS rate code, stopping at the first
			// hit.
			String[] codAliquotas = cmos.getCodigosAliquotas(); 
			for (int i = 0; i < codAliquotas.length; i++) {
				if (entrada.equals(codAliquotas[i])){
					isValida=true;
					break;
				}
			}
		} catch (ExcecaoFiguraFiscalInexistente e) {
			// A missing fiscal figure is handled only when default rates are enabled; otherwise it
			// is rethrown below.
			if (usaAliquotaDefault){
				CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Procurando aliquota DEFAULT...");
				try {
					// A failed store lookup ends in the ExcecaoP2k catch, but the finally block
					// still applies the highest-rate fallback.
					Loja loja 			= buscaLoja(componente);
					CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Validando aliquota da loja...");
					// Only a LojaExtensivel carries a fiscal category code; any other store goes
					// straight to the fallback in finally.
					if(loja instanceof LojaExtensivel){
						String codCategoria = ((LojaExtensivel)loja).getCodigoCategoriaFiscal();
						CategoriaFiscal categoria = buscaCategoriaFiscal(componente, new ChaveString(codCategoria));
						if(categoria instanceof CategoriaFiscalFrenteLoja){
							// The store's category is used only if its own entry appears among the
							// CMOS codes.
							isValida = validaAliquota(buscaEntrada((CategoriaFiscalFrenteLoja)categoria,uf), cmos);
							if(isValida){
								CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Aliquota valida!!!");
								CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: codigo da categoria = "+categoria.getCodigo());
								if (categoria == null)
									throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
								else{
									// These figure lookups only produce the logged percentage;
									// their failures are swallowed.
									if (categoria.getTipo().equals("ICMS")){
										try {
											fig = ((CategoriaFiscalICMS) categoria).buscaFiguraFiscal("512", uf);
										} catch (Throwable ex) {}
									}
									else{
										try {
											fig = ((CategoriaFiscalISS)categoria).buscaFiguraFiscal(uf);
										} catch (Throwable ex) {}
									}
								}
								if(fig!=null){
									CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: codigo da figura = "+fig.getCodigo());
									perc = fig.getPercentualImposto().getPercentual().getPercentual();
									CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: percentual encontrado = "+perc );
								}
								// Replaces the product's category, so the later buscaPercentual
								// and buscaEntrada calls in the item builders read the store's
								// category.
								prod.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja)categoria);
							}//fim do if de aquota valida
						}//fim do if de categoria fiscal frente loja
					}//fim do if de loja extensível
				} catch (ExcecaoP2k ex) {
					CSIDebug.println(ex);
				}finally{
					// Still invalid: the listed category with the highest rate is assigned and
					// validity is forced. If none qualifies, buscaCategoriaFiscal throws, and by
					// the language rules that exception replaces any pending one.
					if(!isValida){
						CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Buscando a maior aliquota...");
						CategoriaFiscalFrenteLoja categoria = buscaCategoriaFiscal(componente, uf);
						prod.setCategoriaFiscalFrenteLoja(categoria);
						isValida = true;
					}
				}
			}else{
				// With default rates disabled, the original exception reaches the caller.
				throw e;
			}
		}catch (ExcecaoCategoriaFiscalInvalida e) {
			// Same fallback sequence as above, for a product whose category is missing or invalid.
			if (usaAliquotaDefault){
				CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Procurando aliquota DEFAULT 1.5...");
				try {
					Loja loja 			= buscaLoja(componente);
					CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Validando aliquota da loja 1.5...");
					if(loja instanceof LojaExtensivel){
						String codCategoria = ((LojaExtensivel)loja).getCodigoCategoriaFiscal();
						CategoriaFiscal categoria = buscaCategoriaFiscal(componente, new ChaveString(codCategoria));
						if(categoria instanceof CategoriaFiscalFrenteLoja){
							// Store category accepted only if its entry is among the CMOS codes.
							isValida = validaAliquota(buscaEntrada((CategoriaFiscalFrenteLoja)categoria,uf), cmos);
							if(isValida){
								CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Aliquota valida 1.5!!!");
								CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: codigo da categoria 1.5 = "+categoria.getCodigo());
								if (categoria == null)
									throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
								else{
									if (categoria.getTipo().equals("ICMS")){
										try {
											fig = ((CategoriaFiscalICMS) categoria).buscaFiguraFiscal("512", uf);
										} catch (Throwable ex) {}
									} 
									else{
										try {
											fig = ((CategoriaFiscalISS)categoria).buscaFiguraFiscal(uf);
										} catch (Throwable ex) {}
									}
								}
								if(fig!=null){
									CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: codigo da figura 1.5= "+fig.getCodigo());
									perc = fig.getPercentualImposto().getPercentual().getPercentual();
									CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: percentual encontrado 1.5 = "+perc );
								}
								// The product now carries the store's category.
								prod.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja)categoria);
							}
						}
					}
				} catch (ExcecaoP2k ex) {
					CSIDebug.println(ex);
				}finally{
					// Highest-rate fallback, forcing validity or throwing if no category
					// qualifies.
					if(!isValida){
						CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Buscando a maior aliquota 1.5...");
						CategoriaFiscalFrenteLoja categoria = buscaCategoriaFiscal(componente, uf);
						prod.setCategoriaFiscalFrenteLoja(categoria);
						isValida = true;
					}
				}
			} else {
				// With default rates disabled, the invalid-category exception is rethrown.
				throw e;
			}
		} 
		// Third case: the lookup succeeded but the entry is not among the CMOS codes.
		if(!isValida && usaAliquotaDefault){
			CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Procurando aliquota DEFAULT 2...");
			try {
				Loja loja 			= buscaLoja(componente);
				if(loja instanceof LojaExtensivel){
					CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Validando aliquota da loja 2...");
					String codCategoria = ((LojaExtensivel)loja).getCodigoCategoriaFiscal();
					CategoriaFiscal categoria = buscaCategoriaFiscal(componente, new ChaveString(codCategoria));
					if(categoria instanceof CategoriaFiscalFrenteLoja){
						// Same check on the store's category as in the two catch blocks.
						isValida = validaAliquota(buscaEntrada((CategoriaFiscalFrenteLoja)categoria,uf), cmos);
						if(isValida){
							CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Aliquota valida 2!!!");
							CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: codigo da categoria 2 = "+categoria.getCodigo());
							if (categoria == null)
								throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
							else{
								if (categoria.getTipo().equals("ICMS")){
									try {
										fig = ((CategoriaFiscalICMS) categoria).buscaFiguraFiscal("512", uf);
									} catch (Throwable e) {}
								}
								else{
									try {
										fig = ((CategoriaFiscalISS)categoria).buscaFiguraFiscal(uf);
									} catch (Throwable e) {}
								}
							}
							if(fig!=null){
								CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: codigo da figura 2 = "+fig.getCodigo());
								perc = fig.getPercentualImposto().getPercentual().getPercentual();
								CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: percentual encontrado 2 = "+perc );
							}
							// Product switched to the store's category.
							prod.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja)categoria);
						}
					}
				}
			} catch (ExcecaoP2k ex) {
				CSIDebug.println(ex);
			}finally{
				// Last resort, as above: highest listed rate or an exception.
				if(!isValida){
					CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: Buscando a maior aliquota 2...");
					CategoriaFiscalFrenteLoja categoria = buscaCategoriaFiscal(componente, uf);
					prod.setCategoriaFiscalFrenteLoja(categoria);
					isValida = true;
				}
			}
		}//fim do if de isValida e usaAlicota default
		// With default rates on, reaching this line means true.
		return isValida;
	}
	

	/**
	 * Busca a loja do componente (na CMOS ou, se nao houver, no banco)
	 * 
	 * @param componente
	 * @return
	 */
	protected final Loja buscaLoja(Componente componente)  throws ExcecaoP2k {
		// Takes the store cached in the CMOS; only when there is none does it read the store from
		// the database and cache it in the CMOS. Error records use getNumeroTransacao, which reads
		// the component field set by montarProdutoAgrupado, not the componente argument.
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		Loja loja = cmos.getLoja();
		if (loja == null) {
			CADBancoLojas banco;
			CadastroLoja cadastro; 
			try{
				// Failure to obtain the repositories is shown to the operator (ERRO20) and then
				// rethrown.
				banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
				cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			}
			catch (ExcecaoP2k e){
				TransacaoErroBd transacaoErro =
					TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de dados", 
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
						    getNumeroTransacao(),
						    componente.getConfiguracao().getNumeroComponente(),
						    componente.getConfiguracao().getCodigoLoja());
  						componente.trataExcecaoMic(transacaoErro, "ERRO20");
					throw e;
			}
			try{
				// Lookup by the configured store code inside its own transaction.
				banco.beginTransaction(6);
				loja = cadastro.busca(new ChaveString(codigoLoja));
				banco.commitTransaction();
				
			}
			catch(ExcecaoP2k e){
				//Try to rollback the transaction.
				try {
					// A rollback failure is ignored so that the original database error is the one
					// recorded and rethrown.
					banco.rollbackTransaction();
				} catch (Exception el) {
				}
				// Unlike the repository failure above, this error is only stored in the fields and
				// not shown here.
				transacaoErroGenerico = 
					TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de dados", 
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
						    getNumeroTransacao(),
						    componente.getConfiguracao().getNumeroComponente(),
						    componente.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO20";
				throw e;
			}
			CSIDebug.println(DEBUG_TEXTO + "buscaUF() :: Pegou a loja do banco!!!" ,3);
			try{
				// Caches the store so later calls skip the database.
				cmos.setLoja(loja);
			}
			catch (ExcecaoNaoLocal e) {
				// A CMOS write failure is recorded as ERRO3 and rethrown even though the store was
				// read.
				transacaoErroGenerico = 
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
					    getNumeroTransacao(),
					    componente.getConfiguracao().getNumeroComponente(),
					    componente.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO3";
				throw e;
			}
		}
		CSIDebug.println(DEBUG_TEXTO + "buscaUF() :: loja = " + loja ,3);
		return loja;
	}


	/**
	 * Busca a categoria fiscal através do código
	 * 
	 * @param componente
	 * @param chave
	 * @return
	 * @throws ExcecaoCategoriaFiscalInvalida
	 * @throws ExcecaoFiguraFiscalInexistente
	 */
	protected final CategoriaFiscal buscaCategoriaFiscal(Componente componente, ChaveString chave)
		throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente {

		// Returns the category with this key, or null when it does not exist or the database
		// fails; a failure is also shown as ERRO12. None of the declared exceptions is thrown by
		// this body.
		CategoriaFiscal categoriaFiscal = null;
	
		ConcentradorCadastrosComponente ccc = componente.getConcentradorCadastros();
		
		try {
			// Categories are read inside a transaction on the products database.
			ccc.getCadastroBancoProdutos().beginTransaction(6);
			categoriaFiscal = ccc.getCadastroCategoriasFiscais().busca(chave);
			ccc.getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			// Not found: rollback only, with no message, and null is returned.
			try{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoLocal g) {
			}
		}catch(ExcecaoLocal e){
			// Other local errors: rollback (failures ignored), then ERRO12 is shown.
			try{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) {
			}
			TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
		} catch (ExcecaoNaoLocal e) {
			// Non-local errors are handled the same way as local ones.
			try{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) {
			}
			TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
		}
		return categoriaFiscal;
	}
	
	/**
	 * Same rule as the product overload, applied directly to a category so that the store's
	 * category or a candidate can be tested before it is assigned to the product.
	 */
	protected final String buscaEntrada(CategoriaFiscalFrenteLoja catFis, String uf)
	throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida {
		String entrada = null;
		FiguraFiscalISS fig;
		if (catFis == null)
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		else{
			if (catFis.getTipo().equals("ICMS"))
				fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512", uf);
			else
				fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(uf);
		}
		if (fig.getSituacaoTributaria().equals("T"))
			entrada = fig.getPercentualImposto().getChaveString();
		else
			entrada = fig.getSituacaoTributaria();
		return entrada;
	}

	/**
	 * Linear, case-sensitive search of the entry among the CMOS rate codes; the result is also
	 * logged.
	 */
	private final boolean validaAliquota(String entrada, GerenciadorCMOS cmos){
		boolean isValida = false;
		String[] codAliquotas = cmos.getCodigosAliquotas();
		for (int i = 0; i < codAliquotas.length; i++) {
			if (entrada.equals(codAliquotas[i])){
				isValida=true;
				break;
			}
		}
		CSIDebug.println(DEBUG_TEXTO + "validaAliquota() :: isValida = " + isValida);
		return isValida;
	}

	/**
	 * Reads every fiscal category and keeps the one whose "T" figure for the UF has the highest
	 * percentage and whose entry is among the CMOS codes. For example, with candidates 7%
	 * (listed), 18% (not listed) and 12% (listed) in that order, 7% is taken, 18% is rejected and
	 * 12% replaces it. Ties keep the earlier category. No qualifying category throws CFPAPO07.
	 */
	protected final CategoriaFiscalFrenteLoja buscaCategoriaFiscal(Componente componente, String uf)throws ExcecaoCategoriaFiscalInvalida{
		//Busca a categoria fiscal, com relação ao seu percentual
			
		//Coleção de categorias fiscais
		CategoriaFiscalFrenteLoja categoriaFiscal 		= null;
		// perc holds the best category's rate and parcAtual the current candidate's rate during
		// the scan.
		CategoriaFiscalFrenteLoja categoriaFiscalAtual 	= null;
		FiguraFiscalISS fig=null;
		FiguraFiscalISS figAtual=null;
		CSIBigDecimal perc = CSIBigDecimal.getZero(); 
		CSIBigDecimal parcAtual = CSIBigDecimal.getZero();
		
		ControladorPerifericos control = componente.getPerifericos();
		ConcentradorCadastrosComponente ccc = componente.getConcentradorCadastros();
		
		Collection categorias = null;
	
		// The CMOS supplies the rate codes used by validaAliquota.
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		
		try {
			// All categories are read in one transaction.
			ccc.getCadastroBancoProdutos().beginTransaction(6);
			//buscando todas as categorias para escolher a maior aliquota
			categorias = ccc.getCadastroCategoriasFiscais().busca();
			ccc.getCadastroBancoProdutos().commitTransaction();
				
		} catch (ExcecaoObjetoInexistente e) {
			// No categories: after the rollback the operator is shown CONSIT02/PDV07 and the
			// display waits. categorias stays null, so the method ends with CFPAPO07.
			try{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoLocal g) {
			}
			try{
				control.limpaDisplay("Operador");
				control.esperaVolta(	//Enviando a mensagem
						MensagensPDV.getDescricao("CONSIT02"),
						MensagensPDV.getDescricao("PDV07"),
						"ZZZZZZZZZZZZZZ");
			} catch(ExcecaoNaoLocal ex) {
				// A display failure is reported as ERRO2.
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",						
						ex.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
					    getNumeroTransacao(),
					    componente.getConfiguracao().getNumeroComponente(),
					    componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
				}
		} catch (ExcecaoLocal e) {
			// Database errors are shown as ERRO12 and leave categorias null.
			try{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) {
			}
			TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
		} catch (ExcecaoNaoLocal e) {
			try{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) {
			}
			TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
		}
		
		// An empty or null collection leaves no candidate.
		if (categorias != null){
			Iterator i = categorias.iterator();
			while (i.hasNext()){
				// Every element is cast to CategoriaFiscalFrenteLoja.
				categoriaFiscalAtual = (CategoriaFiscalFrenteLoja) i.next();
				if(categoriaFiscalAtual != null){
					// ICMS categories use the "512" figure lookup and all others the ISS lookup;
					// lookup errors are swallowed.
					if (categoriaFiscalAtual.getTipo().equals("ICMS")){
						try {
							figAtual = ((CategoriaFiscalICMS) categoriaFiscalAtual).buscaFiguraFiscal("512", uf);
						} catch (Throwable e) {}
					}
					else{
						try {
							figAtual = ((CategoriaFiscalISS)categoriaFiscalAtual).buscaFiguraFiscal(uf);
						} catch (Throwable e) {}
					}
					if(figAtual!=null){
						// Only taxed ("T") figures compete for the highest rate.
						if (figAtual.getSituacaoTributaria().equals("T")){
							//verifica qual o percentual da figura fiscal desta categoria e compara com o percentual da categoria guardada
							if (categoriaFiscal == null){
								// The first taxed candidate is taken provisionally and dropped
								// again if its entry is not listed, so the next taxed candidate is
								// then treated as the first.
								categoriaFiscal = categoriaFiscalAtual;
								if (categoriaFiscal.getTipo().equals("ICMS")){
									try {
										fig = ((CategoriaFiscalICMS) categoriaFiscal).buscaFiguraFiscal("512", uf);
									} catch (Throwable e) {}
								} 
								else{
									try {
										fig = ((CategoriaFiscalISS)categoriaFiscal).buscaFiguraFiscal(uf);
									} catch (Throwable e) {}
								}
								if(fig!=null){
									perc = fig.getPercentualImposto().getPercentual().getPercentual();
									String ent = "";
									CSIDebug.println(DEBUG_TEXTO + "buscaCategoriaFiscal() :: primeiro percentual candidato = "+perc);
									try {
										ent = buscaEntrada(categoriaFiscalAtual, uf);
									} catch (Throwable e) {}
									CSIDebug.println(DEBUG_TEXTO + "buscaCategoriaFiscal() :: entrada do primeiro percentual candidato = "+ent);
									// Unlisted first candidate: cleared.
									if(!validaAliquota(ent, cmos)){
										categoriaFiscal = null;
									}
								}
							}
							else{
								// Current candidate's rate, compared below with the rate of the
								// category kept so far.
								parcAtual = figAtual.getPercentualImposto().getPercentual().getPercentual();
								if (categoriaFiscal.getTipo().equals("ICMS")){
									try {
										fig = ((CategoriaFiscalICMS) categoriaFiscal).buscaFiguraFiscal("512", uf);
									} catch (Throwable e) {}
								} 
								else{
									try {
										fig = ((CategoriaFiscalISS)categoriaFiscal).buscaFiguraFiscal(uf);
									} catch (Throwable e) {}
								}
								if(fig!=null){
									perc = fig.getPercentualImposto().getPercentual().getPercentual();
									String ent = "";
									CSIDebug.println(DEBUG_TEXTO + "buscaCategoriaFiscal() :: percentual candidato = "+parcAtual);
									try {
										ent = buscaEntrada(categoriaFiscalAtual, uf);
									} catch (Throwable e) {}
									CSIDebug.println(DEBUG_TEXTO + "buscaCategoriaFiscal() :: entrada do percentual candidato = "+ent);
									// Replaces the kept category only when the rate is strictly
									// greater and the entry is listed.
									if (parcAtual.greater(perc) && validaAliquota(ent, cmos)){
										categoriaFiscal = categoriaFiscalAtual;						
									}//fim do if de compara??o de percentuais
								}
							}
						}//fim do if de situacao tributária válida
					}//fim do verifica validade de figura
				}//fim do verifica validade de categoria fiscal atual
			}//fim do while de percurso da lista de categorias fiscais
		}//fim do if de categorias diferente de null
		// Every caller's highest-rate fallback depends on this exception when nothing qualifies.
		if (categoriaFiscal == null){
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		}
		else{
			// Looks up the chosen rate again only to log it.
			if (categoriaFiscal.getTipo().equals("ICMS")){
				try {
					fig = ((CategoriaFiscalICMS) categoriaFiscal).buscaFiguraFiscal("512", uf);
				} catch (Throwable e) {}
			}
			else{
				try {
					fig = ((CategoriaFiscalISS)categoriaFiscal).buscaFiguraFiscal(uf);
				} catch (Throwable e) {}
			}
			if(fig!=null){
				perc = fig.getPercentualImposto().getPercentual().getPercentual();
				CSIDebug.println(DEBUG_TEXTO + "buscaCategoriaFiscal() :: Maior percentual encontrado = "+perc);
			}
		}//fim do else de categoria diferente de null
		return categoriaFiscal;
	}
	
	
	
	/*
	 * Limpa a cmos referente ao objeto produto.
	 */
	private void limparCmos(Componente componente,GerenciadorCMOS cmos){
		// Clears the product data that the item builders put into the CMOS; the quantity is reset
		// separately by their finally blocks. A failure here is logged and shown as ERRO3.
		try {
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
		} catch (ExcecaoNaoLocal e1) {
			gravarTraceErro(e1);
			tratarExcecaoNaoLocal(componente, e1);
		}
	}
	
	/*
	 * Trata a ExcecaoNaoLocal apresentando a mensagem de erro.
	 */
	private void tratarExcecaoNaoLocal(Componente componente, ExcecaoNaoLocal e){
		// Uses the transaction number of the component passed in, not the component field.
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
				e, componente.getEstadoMacroOperacao(), 
				new String[] {getClass().getName()}, 
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO3");
	}
	
	private static void gravarTraceErro(Exception e){
		// Writes the message and then the exception to the debug output only.
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
		CSIDebug.println(e);
	}
	
	public final int getNumeroTransacao() {
		// Reads the component field, which only montarProdutoAgrupado sets.
		return componente.getNumeroTransacao();
	}

	
	/**
	 * Busca o produto local
	 * 
	 * @param codigo : código a ser consultado
	 * @param componente : componente MIC
	 * @return o produto ou nulo se o produto não for encontrado
	 */
	public Produto buscarProdutoLocal(String codigo, Componente componente) {
		// Local-only search by automation code: no operation-type rule and no remote fallback, so
		// null means not found locally or failed.
		CSIDebug.println(DEBUG_TEXTO + "Buscando produto localmente: " + codigo);
		
		Produto prod = null;
		boolean rollBack = false;
		
		CodAutomacao codigoAutomacao = null;
		CADBancoProdutos cadBanco = null;
		
		try {
			// If the products database cannot be obtained, the outer catch logs it and null is
			// returned.
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CSIDebug.println(DEBUG_TEXTO + "Início da busca local: " + codigo);
			try {
				// An invalid code throws before the transaction opens; the rollback below then
				// finds no transaction, which is caught and logged.
				codigoAutomacao = new CodAutomacao(codigo);
				
				CSIDebug.println("====================== CODIGO DE AUTOMACAO ======================");
				CSIDebug.println(DEBUG_TEXTO + "CODIGO DE AUTOMACAO: " + codigoAutomacao.toString());
				CSIDebug.println(DEBUG_TEXTO + "CODIGO.............: " + codigoAutomacao.getCodigo());
				CSIDebug.println(DEBUG_TEXTO + "DIGITO.............: " + codigoAutomacao.getDigito());
				CSIDebug.println("====================== CODIGO DE AUTOMACAO ======================");

				CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
				cadBanco.beginTransaction(6);
				prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
			
			} catch (ExcecaoObjetoInexistente eoi) {
				// Not found: roll back and return null.
				rollBack = true;
				gravarTraceErro(eoi);
				CSIDebug.println(DEBUG_TEXTO + "Erro na busca local pelo produto: " + codigo);
			} catch (Exception ex) {
				rollBack = true;
				gravarTraceErro(ex);
				CSIDebug.println(DEBUG_TEXTO + "Erro na busca local pelo produto: " + codigo);
			}
			
			try {
				// The transaction is closed either way; closing errors are only logged.
				if (rollBack) {
					CSIDebug.println(DEBUG_TEXTO + "Efetuando rollback... ");	            	
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} else {
					CSIDebug.println(DEBUG_TEXTO + "Efetuando commit... ");	            	
					cadBanco.commitTransaction();
				}
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				gravarTraceErro(e);
			} catch (ExcecaoCADFatal e) {
				gravarTraceErro(e);
			}//Fim do try/catch da proteção contra falta de transação e erro fatal
			
		} catch (ExcecaoCADFatal e) {
			gravarTraceErro(e);
			CSIDebug.println(DEBUG_TEXTO + "Erro na busca local pelo produto: " + codigo);
		}
		
		if (prod == null)
	    	CSIDebug.println(DEBUG_TEXTO + "Produto não encontrado: " + codigo);
	    else {
	    	CSIDebug.println(DEBUG_TEXTO + "Produto encontrado: " + prod.getDescricaoCompacta());
	    }
		
	    return prod;
	}

	/**
	 * Busca o preço
	 * 
	 * @param codigoProduto : código a ser consultado
	 * @param componente : componente MIC
	 * @return o preço 
	 */
	public CSIBigDecimal buscarPrecoLocal(String codigoProduto, Componente componente) {
		// Delegates to MicPreco.buscarPrecoVigencia with the price-validity repositories and the
		// movement date.
		CSIDebug.println(DEBUG_TEXTO + "buscando preço para o produto: " + codigoProduto);
		
		// Any failure leaves ZERO, so zero can mean either a zero price or an error.
		CSIBigDecimal preco = CSIBigDecimal.ZERO;
		
		try {
			preco = MicPreco.buscarPrecoVigencia(componente.getConcentradorCadastros().getCadastroBancoVigenciaPreco(), 
					componente.getConcentradorCadastros().getCadastroVigenciaPreco(), 
					codigoProduto, 
					componente.getDataMovimento());
		} catch (Exception e) {
			gravarTraceErro(e);
		}

		CSIDebug.println(DEBUG_TEXTO + "encontrado preço para o produto: " + preco);
		
		return preco;
	}

	
	/**
	 * Monta o produto transacao a partir do codigo do produto
	 * 
	 * @param codProduto
	 * @param qtde
	 * @param precoUnitario
	 * @param gerCmos
	 * @param componente
	 * @return produto transacao, ou nulo em caso de erro
	 */
	public ProdutoTransacao retornaProdutoTransacao(String codProduto, int qtde, CSIBigDecimal precoUnitario, GerenciadorCMOS gerCmos, Componente componente){
		// Runs the same steps as gerarItemRegistrado up to the external code, with the same CMOS
		// writes and tax validation, but returns the transaction product instead of building an
		// item.
		cmos = gerCmos;
		ProdutoTransacao prodTransacao =null;
		try{
			// A product that is not found makes the next dereference throw, which leads to the
			// generic catch and a null return.
			Produto prod = buscaProduto(componente, codProduto);
			CSIBigDecimal quantidade = new CSIBigDecimal(String.valueOf(qtde));
			//Calculando o preço total
			CSIBigDecimal precoTotal = CSIBigDecimal.ZERO;
			CodAutomacao codigoAutomacao;
			// Total is unit price times quantity, for example 4.00 × 2 = 8.00.
			precoTotal = precoUnitario.multiply(quantidade);
			//Pegando um codigoAutomacao do produto
			if (prod.getCodigosAutomacao().elementos().hasMoreElements())
				codigoAutomacao = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
			else
				codigoAutomacao = new CodAutomacao(prod.getCodigo());
			InformacoesProduto infoProdutos;
			infoProdutos = new InformacoesProduto(true,precoUnitario,precoTotal);
			infoProdutos.setCodigoAutomacao(codigoAutomacao.toString());
			infoProdutos.setTipoProduto(prod.getTipoProduto().getCodigo());
			//Atualizo o preço de venda do produto
			PrecoVenda precoVenda = new PrecoVenda();
			precoVenda.setValor(precoTotal);
			// The sale price again becomes the line total.
			prod.setPrecoVenda(precoVenda);
			//Colocando as informa??es sobre o produto
			cmos.setInformacoesProduto(infoProdutos);
			cmos.setQuantidade(quantidade);
			cmos.setProduto(prod);
			cmos.setCodigoProduto(codigoAutomacao.toString());
			Loja loja = componente.getConfiguracao().getLoja();
			String uf = loja.getEndereco().getUF();
			// analisador is the shared instance, the same object as this.
			analisador.validaAliquota(componente, prod, cmos, uf);
			CSIBigDecimal perc 	= CSIBigDecimal.getZero();
			String entr 		= "";
			boolean emPromocao 	= false;
			if (prod != null) {
					// Same rule as in gerarItemRegistrado: true only when no promotional price is
					// in force and the type description matches TIPOS_PRODUTOS_COM_DESCONTO.
					emPromocao = MicPreco.isPrecoPromocao(prod, componente.getDataMovimento());
					String tipoProd = prod.getTipoProduto().getDescricao(); 
				    CSIDebug.println(DEBUG_TEXTO + "Tipo de produto -> " + tipoProd);                        			    
				    emPromocao = (!emPromocao) 
				    				&
				    			 tipoProd.equals(ParametrosGeraisPDV.getDescricao("TIPOS_PRODUTOS_COM_DESCONTO"));			    
			}
			// Reads the category that validaAliquota may have replaced.
			perc = this.buscaPercentual(prod, uf);
			entr = this.buscaEntrada(prod, uf);
		    ConjuntoProdutoTransacao prodsTrans = new ConjuntoProdutoTransacao();
		    ConjuntoProdutoTransDescAcrescimo prodsTransDesc = new ConjuntoProdutoTransDescAcrescimo();
		    prodTransacao = prod.getProdutoTransacao(codigoAutomacao, perc, entr, null, prodsTrans, prodsTransDesc);
			// Compact description only when the constant exists and parses as true.
			if ((ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA")) 
				&& 
				(new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA"))).booleanValue()) {
				prodTransacao.setDescricaoCompleta(prod.getDescricaoCompacta());
			}
			prodTransacao.setCodigoExterno(prod.getCodigoExterno());	
		}catch (ExcecaoNaoLocal e) {
			// All three failure paths clear the CMOS product data and return null; only the CMOS
			// failure is shown to the operator.
			tratarExcecaoNaoLocal(componente, e);
			limparCmos(componente, cmos);
			gravarTraceErro(e);
			return null;
		}catch(ExcecaoCodigoInvalido e){
			limparCmos(componente, cmos);
			gravarTraceErro(e);
			return null;
		}catch (Exception e) {
			limparCmos(componente, cmos);
			gravarTraceErro(e);
			return null;
		}finally{
			try {
				// The quantity is reset to one on success and failure alike.
				cmos.setQuantidade(CSIBigDecimal.UM);
			} catch (ExcecaoNaoLocal e) {
				gravarTraceErro(e);
			}
		}
		
		return prodTransacao;
	}
	

	/**
	 * Busca as alíquotas de PIS e COFINS do produto nas figuras fiscais da categoria ICMS
	 * 
	 * @param prod
	 * @return hashPisCofins
	 */
	public HashMap buscaPisCofinsProduto(Produto prod){
		
		// Scans the figures of an ICMS category and records the percentage of figures typed "PIS"
		// or "COFINS" under those keys. A later figure of the same type overwrites an earlier one.
		// A non-ICMS or missing category gives an empty map. For example, figures PIS 1.65 and
		// COFINS 7.6 yield {PIS=1.65, COFINS=7.6}.
		CSIBigDecimal valor = CSIBigDecimal.ZERO;
		HashMap hashPisCofins = new HashMap();
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		
		if (catFis instanceof CategoriaFiscalICMS) {
			Enumeration enumFigura = ((CategoriaFiscalICMS)catFis).buscaFiguras();
			FiguraFiscalISS figuraFiscal;
			
			while (enumFigura.hasMoreElements()) {
				
				// Every element is cast to FiguraFiscalISS.
				figuraFiscal = (FiguraFiscalISS)enumFigura.nextElement();
				
				if(figuraFiscal.getPercentualImposto().getTipo().equals("PIS")){
					
					valor	= 	figuraFiscal.getPercentualImposto().getPercentual().getPercentual();
					hashPisCofins.put("PIS", valor);
				}
				else if(figuraFiscal.getPercentualImposto().getTipo().equals("COFINS")){
					
					valor	= 	figuraFiscal.getPercentualImposto().getPercentual().getPercentual();
					hashPisCofins.put("COFINS", valor);
				}
			}
		}
		
		return hashPisCofins;
	}

}//fim classe AnalisadorProdutos
