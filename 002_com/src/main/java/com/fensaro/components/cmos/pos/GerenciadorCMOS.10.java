/*
 * Reloads the state that GerenciadorCMOS has stored by key, in one long pass through
 * inicializaDados. After the superclass initializes, the method opens a transaction on the product
 * cadastro and one on this object. It then reads many values either through cmos.leDados or
 * through leObjetoDoArquivo, turning stored text into booleans, ints, longs, CSIBigDecimal
 * amounts, dates and transaction keys. Almost every read follows one rule: a missing key leaves a
 * default or the field's current value, and any other failure stops the method. Counters read
 * early decide how many non-fiscal events, sale orders and queue orders are read later. The NFC-e
 * number and an external request counter come from plain files whose names were read by key, and
 * pre-order products come from a .PED file whose chosen line finally patches the current product.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosPapaFila;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.oper.pos.ProdutoPrePedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Each field declared here is filled by inicializaDados from a stored key. The initializer written
 * on a field is the value it keeps whenever that method's catch block leaves it unassigned, so
 * those initial values are part of the restore rules.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {
	/**
	 * Stays null until the object stored under "paramnfce" is read, and is set back to null when
	 * that key is absent.
	 */
	private ParametrosNFCE paramNFCE = null;
	/**
	 * Starts as an empty string but becomes null, not empty, when "paramolhoimp" is absent, so
	 * code reading it after initialization must cope with null.
	 */
	private String chaveOlhoNoImposto = "";
	/**
	 * The value -1 marks that no NFC-e number is known. It is used when the file named by
	 * nomeArquivoNumeroNFce does not exist, or when reading or parsing that file throws anything
	 * at all.
	 */
	private long numeroNFCe = -1L;
	/**
	 * Name of the file whose first line holds the NFC-e number. It must be loaded from "noarnunf"
	 * before that number is read; if the key is absent it stays null and the number falls back to
	 * -1.
	 */
	private String nomeArquivoNumeroNFce;
	/**
	 * Read as a long from the first line of the file named by
	 * nomeArquivoContadorRequisicaoExterna; 0 when that file is missing or cannot be read or
	 * parsed.
	 */
	private long contadorRequisicaoExterna = 0L;
	private String nomeArquivoContadorRequisicaoExterna;
	/**
	 * Filled with toString() of the object stored under "copoofda"; an absent key gives an empty
	 * string rather than null, and controlePowerOff below follows the same rule.
	 */
	private String controlePowerOffDanfe;
	private String controlePowerOff;
	private ArrayList numerosNFCeInutilizadas;
	/**
	 * Kept as text rather than a boolean: it holds whatever string is stored under "emnfcect",
	 * with "false" written only when that key is absent.
	 */
	private String emiteNFCeEmContingencia = "false";
	private EnviaNFCeRequest dadosRequestNFCe;
	/**
	 * Starts empty and is replaced by the HashMap stored under "mpcmp5". Its load catches every
	 * ExcecaoNaoLocal without sorting the cause, so any failure leaves a fresh empty map and never
	 * stops initialization.
	 */
	private HashMap mapaCampanhasOnda5 = new HashMap();
	/**
	 * The three ultima-venda maps are loaded in one try block, so if any one of the three reads
	 * fails, all three are reset to empty maps, including any that were already read.
	 */
	private HashMap mapaCampanhasAcionadasUltimaVenda = new HashMap();
	private HashMap mapaQtdBrindesCampanhaUltimaVenda = new HashMap();
	private HashMap mapaQtdBrindesCampanhaCompreConcorraUltimaVenda = new HashMap();
	/**
	 * Loaded from "mpLeTdTr"; like the map after it, any ExcecaoNaoLocal on read gives an empty
	 * map instead of stopping initialization.
	 */
	private HashMap mapaLeituraTodosTotaisTributacaoInicial = new HashMap();
	private HashMap mapaLeituraTodosTotaisTributacaoImpressora = new HashMap();
	/**
	 * Set from the TreeMap under "mpProdutoDesconto"; any exception at all, including a different
	 * stored type, leaves it null.
	 */
	private TreeMap mapProdutoDesconto;
	/**
	 * Parsed from the text under "contItensVendidos"; any exception, a non-numeric value included,
	 * gives 0.
	 */
	private int contadorItensVendidos;
	private boolean imprimirDescontoProdutoFinalVenda;
	private ValeTroca valeTroca;
	private Vector valesTroca;
	private Vector produtos;
	private HashMap chavesRetornoTEFs;
	/**
	 * The zero initializers on these four vale-troca totals matter: their reads ignore an
	 * ExcecaoNaoLocal without assigning anything, so a missing key keeps zero on a new instance.
	 */
	private CSIBigDecimal valorValeTrocaEmitidos = CSIBigDecimal.getZero();
	private int qtdValeTrocaEmitidos = 0;
	private CSIBigDecimal totalValorValeTrocaEmitidos = CSIBigDecimal.getZero();
	private int qtdTotalValeTrocaEmitidos = 0;
	private boolean inicioDiaCTFClient;
	private SaidaCTFClient saidaCTFClient;
	private boolean jurosAdministradora;
	private InformacoesCartaCredito informacoesCartaCredito;
	private boolean autorizadorOn;
	private boolean utilizouCampanhaRecebimento;
	private boolean utilizouDescontoCupomCampanha;
	private boolean ehResgateVendaCelular;
	private boolean ehDevolucaoVendaCelular;
	private int quantidadeRecCartaoProprio;
	private Vector totaisSobrasFaltas;
	private ArrayList loginsAuditoriaValidados;
	private Vector campanhasUtilizadas;
	private Vector cuponsCampanhas;
	private DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo;
	private DadosExtratoBoleto dadosExtratoBoleto;
	private boolean pagarSeguroPerdaRoubo;
	private int quantidadeParcelas;
	private int quantidadeCuponsDescontosUsados;
	private int quantidadeCuponsDescontosImpressos;
	private int qtdErroImpressoraSemComunicacao;
	/**
	 * These three Hashtables are replaced by the stored objects. When their keys are absent they
	 * are reset to new empty tables, so a missing key never leaves them null.
	 */
	private Hashtable hashContratosDadosSeguro = new Hashtable();
	private Hashtable objetoNsuDataAutorizadorExterno = new Hashtable();
	private Hashtable hashTrocoEmPendente = new Hashtable();
	private String numeroContrato;
	private String informarVendaGarantiaAvulsa;
	private String nsuAutorizadorExterno;
	private String dataAutorizadorExterno;
	private String nsuPdvAutorizadorExterno;
	private Vector nsuAutorizadorExternoVendaCartaoPresente;
	private Vector dataAutorizadorExternoVendaCartaoPresente;
	private Vector colecaoNsuPdv;
	private Vector nsuAutorizadorExternoCancelamento;
	private Vector dataAutorizadorExternoCancelamento;
	private CSIBigDecimal saldoInicialDia;
	/**
	 * Replaced from "opval" and, like the table after it, falling back to an empty Hashtable when
	 * the key is absent.
	 */
	private Hashtable mapOperacoesValor = new Hashtable();
	private Hashtable mapChaveOperCartaoPropOff = new Hashtable();
	private boolean emPagtoPendente;
	private boolean emCancelamentoPagtoPendenteAutomatico;
	private boolean flagBandeirado;
	/**
	 * valorPendente, trocoNaoDevolvido and descontoMinimo are parsed from stored text into
	 * CSIBigDecimal and default to CSIBigDecimal.ZERO when absent.
	 */
	private CSIBigDecimal valorPendente;
	private CSIBigDecimal trocoNaoDevolvido;
	private CSIBigDecimal descontoMinimo;
	private ArrayList listaChaveTransTroca;
	private String bancoSangriaDinheiro;
	/**
	 * Position within listaDadosEstorno, stored as text under "indListDadosEstorno"; defaults to
	 * 0.
	 */
	private int indiceListaDadosEstorno;
	private ArrayList listaDadosEstorno;
	/**
	 * Rebuilt from a String array stored under TRANSACAO_A_ESTORNAR; stays as it was when that key
	 * is absent.
	 */
	private ChaveTransacao chaveTransVendaAEstornar;
	/**
	 * Storage key for chaveTransVendaAEstornar. It is static but not final, so reassigning it
	 * would change the key used by every instance.
	 */
	private static String TRANSACAO_A_ESTORNAR = "transAEstornar";
	private ArrayList listaParamsTransCTF;
	private ArrayList listaRespostaCTF;
	private boolean iniciouCancelamento;
	private boolean emCancPedido;
	private boolean operacaoOff;
	private boolean etransOff;
	private boolean vendaFuncionarioOn;
	private boolean emCompraProtegida;
	private boolean vendeuGarantiaUltimoProdutoRegist;
	private int qtdProdutoFinanceiroUltimoProdutoRegist;
	private Data dataTransacaoPedido;
	/**
	 * Storage key under which dataTransacaoPedido is kept as a Data object.
	 */
	private static String DATA_TRANSACAO_PEDIDO = "dataTransPed";
	private boolean voltaNoCancelamentoTef;
	private String telefone;
	
	/**
	 * Reads every stored value back in a fixed order, and the other methods can rely on these
	 * fields only after it has run. super.inicializaDados runs first. The product cadastro
	 * transaction is committed after the user, product, seller and mercadologico lookups, and this
	 * object's own transaction after the last stored value. The pre-order product patch then runs
	 * in a separate transaction at the very end. Any failure other than a missing key leaves the
	 * method as an ExcecaoNaoLocal.
	 */
	public void inicializaDados() throws ExcecaoNaoLocal {
		super.inicializaDados();
		try {
			// Opened with argument 6 and committed only after the user, product, seller and
			// mercadologico lookups further down. An ExcecaoLocal from the call is wrapped,
			// because the method declares only ExcecaoNaoLocal.
			concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}

		// Opens this object's own transaction; it stays open through every read and is committed
		// just before the pre-order product is patched.
		this.beginTransaction();

		try{
			// First use of the pattern repeated for almost every key: leDados reports failures as
			// ExcecaoNaoLocal, the field is set to its default, and the original cause is then
			// rethrown so it can be sorted.
			saidaCTFClient = (SaidaCTFClient)cmos.leDados("s_clictf");
		}catch(ExcecaoNaoLocal eNL){
			saidaCTFClient = null;
			try{
				// Rethrowing getExcecaoOriginal lets ordinary catch clauses test the wrapped
				// cause. ExcecaoObjetoInexistente means the key was never stored and is swallowed,
				// so the default stands; any other ExcecaoLocal makes the outer wrapper propagate
				// and stops initialization.
				throw eNL.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eOI){
				//interessa ?
			}catch(ExcecaoLocal eL){
				// The wrapper eNL is rethrown rather than the inner cause, so the method's
				// declared ExcecaoNaoLocal still holds.
				throw eNL;
			}
		}
		
		try{
			// Stored as text. Boolean.valueOf gives true only for "true" in any letter case, so a
			// stored null or any other text yields false.
			jurosAdministradora = Boolean.valueOf((String)cmos.leDados("tpJus"));
		}catch(ExcecaoNaoLocal eNL){
			jurosAdministradora = false;
			
			try{
				throw eNL.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eOI){
				//interessa ?
			}catch(ExcecaoLocal eL){
				throw eNL;
			}
		}
		
		try{
			// Unlike most flags, this one is stored as a Boolean object and cast directly rather
			// than parsed from text; a missing key gives false.
			inicioDiaCTFClient = (Boolean)cmos.leDados("iDCTFC");
		}catch(ExcecaoNaoLocal eNL){
			inicioDiaCTFClient = false;
			
			try{
				throw eNL.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eOI){
				//interessa ?
			}catch(ExcecaoLocal eL){
				throw eNL;
			}
		}
		
		// Inicializando a variavel emPagtoPendente
		try {
			// The flags from here on follow the same text-to-boolean rule, each defaulting to
			// false when its key is absent.
			emPagtoPendente =  Boolean.valueOf( (String) cmos.leDados("empagtopend")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			emPagtoPendente = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel emCancelamentoPagtoPendenteAutomatico
		try {
			emCancelamentoPagtoPendenteAutomatico =  Boolean.valueOf( (String) cmos.leDados("emcanpa")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			emCancelamentoPagtoPendenteAutomatico = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		// Inicializando a variavel flagBandeirado
		try {
			flagBandeirado =  Boolean.valueOf( (String) cmos.leDados("flgban")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			flagBandeirado = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			pagarSeguroPerdaRoubo = Boolean.valueOf((String)cmos.leDados("pagaSpr")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    pagarSeguroPerdaRoubo = false;
		    
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa ?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		
		// Inicializando a variavel autorizadorOn
		try {
			autorizadorOn =  Boolean.valueOf( (String) cmos.leDados("autOn")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			autorizadorOn = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		// Inicializando a variavel utilizouCampanhaRecebimento
		try {
			this.utilizouCampanhaRecebimento =  Boolean.valueOf( (String) cmos.leDados("utCampRec")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			utilizouCampanhaRecebimento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		// Inicializando a variavel utilizouDescontoCupomCampanha
		try {
			utilizouDescontoCupomCampanha =  Boolean.valueOf( (String) cmos.leDados("utdecc")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			utilizouDescontoCupomCampanha = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		// Inicializando a variavel ehResgateVendaCelular
		try {
			ehResgateVendaCelular =  Boolean.valueOf( (String) cmos.leDados("ehvece")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			ehResgateVendaCelular = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		// Inicializando a variavel ehDevolucaoVendaCelular
		try {
			ehDevolucaoVendaCelular =  Boolean.valueOf( (String) cmos.leDados("ehdece")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			ehDevolucaoVendaCelular = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		// Inicializando a variavel dadosSeguroPerdaRoubo
		try {
		    // Objects read through leObjetoDoArquivo get a second catch for Exception, so a
		    // ClassCastException from a different stored type, or any unchecked failure of the
		    // read, also leaves null. An ExcecaoLocal rethrown from inside the first catch is not
		    // seen by that sibling catch and still leaves the method.
		    dadosSeguroPerdaRoubo = (DadosSeguroPerdaRoubo)leObjetoDoArquivo("dadoSpr");
		} catch (ExcecaoNaoLocal e) {
			dadosSeguroPerdaRoubo = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			dadosSeguroPerdaRoubo = null;
		}
		// Inicializando a variavel totaisSobrasFaltas
		try {
		    // Same two-catch form: an absent key or any unchecked failure gives null, and only a
		    // non-missing ExcecaoLocal stops initialization.
		    totaisSobrasFaltas = (Vector)leObjetoDoArquivo("totSeF");
		} catch (ExcecaoNaoLocal e) {
			totaisSobrasFaltas = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			totaisSobrasFaltas = null;
		}
		// Inicializando a variavel loginsAuditoriaValidados
		try {
		    loginsAuditoriaValidados = (ArrayList)leObjetoDoArquivo("lgsAdVl");
		} catch (ExcecaoNaoLocal e) {
			loginsAuditoriaValidados = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			loginsAuditoriaValidados = null;
		}
		// Inicializando a variavel linhasRecebimentoCrediario
		try {
		    // The three linhas lists are restored the same way and become null, not empty, when
		    // absent, so later code must test for null before iterating.
		    linhasRecebimentoCrediario = (ArrayList)leObjetoDoArquivo("linreccre");
		} catch (ExcecaoNaoLocal e) {
		    linhasRecebimentoCrediario = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
		    linhasRecebimentoCrediario = null;
		}
		// Inicializando a variavel linhasPromocionaisPedidoLiquidacao
		try {
		    linhasPromocionaisPedidoLiquidacao = (ArrayList)leObjetoDoArquivo("linprope");
		} catch (ExcecaoNaoLocal e) {
		    linhasPromocionaisPedidoLiquidacao = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
		    linhasPromocionaisPedidoLiquidacao = null;
		}
		// Inicializando a variavel linhasPromocionaisDANFE
		try {
		    linhasPromocionaisDANFE = (ArrayList)leObjetoDoArquivo("linprodanfe");
		} catch (ExcecaoNaoLocal e) {
		    linhasPromocionaisDANFE = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
		    linhasPromocionaisDANFE = null;
		}
		
		// Inicializando a variavel campanhasUtilizadas
		try {
			// campanhasUtilizadas and cuponsCampanhas are Vectors that likewise fall back to null
			// on an absent key or any unchecked failure.
			campanhasUtilizadas = (Vector)leObjetoDoArquivo("camuti");	
		} catch (ExcecaoNaoLocal e) {
			campanhasUtilizadas = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			campanhasUtilizadas = null;
		}
		
		// Inicializando a variavel cuponsCampanhas
		try {
			cuponsCampanhas = (Vector)leObjetoDoArquivo("cupcam");
		} catch (ExcecaoNaoLocal e) {
			cuponsCampanhas = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			cuponsCampanhas = null;
		}
		
		//Inicializando a variavel dadosExtratoBoleto
		   try {
				// dadosExtratoBoleto uses the same two-catch form and ends up null when absent or
				// unreadable.
				dadosExtratoBoleto = (DadosExtratoBoleto)leObjetoDoArquivo("dadoExB");
			} catch (ExcecaoNaoLocal e) {
				dadosExtratoBoleto = null;
				
				try {
					throw e.getExcecaoOriginal();
				}catch (ExcecaoObjetoInexistente e2) {
					//interessa ?
				} catch (ExcecaoLocal e2) {
					throw e;
				}
			} catch (Exception e){
				dadosExtratoBoleto = null;
			}
		   
		// Inicializando a variavel mapOperacoesValor
		try {
			// This read has no catch for Exception, so a different stored type escapes as
			// ClassCastException, while an absent key gives an empty table instead of null.
			this.mapOperacoesValor =  (Hashtable)leObjetoDoArquivo("opval");
		} catch (ExcecaoNaoLocal e) {
			this.mapOperacoesValor = new Hashtable();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel mapChaveOperCartaoPropOff
	    try {
			this.mapChaveOperCartaoPropOff =  (Hashtable)leObjetoDoArquivo("choff");
		} catch (ExcecaoNaoLocal e) {
			this.mapChaveOperCartaoPropOff = new Hashtable();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		// Inicializando o valorPendente
		try {
			// The amount is stored as text and parsed by the CSIBigDecimal constructor; a missing
			// key gives ZERO.
			this.valorPendente =  new CSIBigDecimal((String) cmos.leDados("valpend"));
		} catch (ExcecaoNaoLocal e) {
			this.valorPendente = CSIBigDecimal.ZERO;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel trocoNaoDevolvido
		try {
			this.trocoNaoDevolvido =  new CSIBigDecimal((String) cmos.leDados("trnade"));
		} catch (ExcecaoNaoLocal e) {
			this.trocoNaoDevolvido = CSIBigDecimal.ZERO;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		//Inicializa descontoMinimo
		try {
			this.descontoMinimo = new CSIBigDecimal((String) cmos.leDados("desMin"));
		} catch (ExcecaoNaoLocal e) {
			this.descontoMinimo = CSIBigDecimal.ZERO;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		

		try {
			// Unlike the lists above, listaDadosEstorno is read straight from cmos.leDados and has
			// no catch for unchecked failures; an absent key gives null.
			this.listaDadosEstorno = (ArrayList)cmos.leDados("listaDadosEstorno");
		}catch (ExcecaoNaoLocal e) {
			this.listaDadosEstorno = null;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente ex){
				//interessa ?
			}catch(ExcecaoLocal ex){
				throw e;
			}
		}


		try {
			// The index is stored as text. Integer.parseInt throws NumberFormatException on
			// non-numeric text, and that exception is not caught here; a missing key gives 0.
			String aux = (String) cmos.leDados("indListDadosEstorno");
			this.indiceListaDadosEstorno = Integer.parseInt(aux);
		} catch (ExcecaoNaoLocal e) {
		    this.indiceListaDadosEstorno = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			// The first array entry is a timestamp laid out as yyyyMMddHHmmss: characters 0-3 are
			// the year, 4-5 the month, 6-7 the day, 8-9 the hour, 10-11 the minute and 12-13 the
			// second. A shorter string throws StringIndexOutOfBoundsException, which is not
			// caught.
			String aux[] = ((String[]) cmos.leDados(TRANSACAO_A_ESTORNAR));
			Hora hora = new Hora(Integer
					.parseInt(aux[0].substring(8, 10)), Integer
					.parseInt(aux[0].substring(10, 12)), Integer
					.parseInt(aux[0].substring(12, 14)));
			// Data takes day, month, year and the Hora in that order, so the substrings are passed
			// in the reverse of their position in the text.
			Data data = new Data(Integer.parseInt(aux[0]
					.substring(6, 8)), Integer.parseInt(aux[0]
					.substring(4, 6)), Integer.parseInt(aux[0]
					.substring(0, 4)), hora);
			// The remaining entries are positional: aux[2] is the second constructor argument,
			// aux[1] is parsed as an int for the third, and aux[3] is the fourth. The array must
			// therefore hold at least four entries.
			this.chaveTransVendaAEstornar = new ChaveTransacao(
					data, aux[2], Integer.parseInt(aux[1]), aux[3]);

		} catch (ExcecaoNaoLocal e) {
			// An absent key leaves chaveTransVendaAEstornar untouched; no default is assigned for
			// it.
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eo) {
				// interessa
			} catch (ExcecaoLocal e1) {
				e.printStackTrace();
				throw e;
			}
		} catch (ExcecaoLocal e1) {
			e1.printStackTrace();
			throw new ExcecaoNaoLocal(e1);
		}

		try {
			// linhasHabilitacaoServico is read straight from cmos and becomes null when absent.
			this.linhasHabilitacaoServico = (ArrayList) cmos.leDados("linhabse");
		} catch (ExcecaoNaoLocal e) {
			this.linhasHabilitacaoServico = null;
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e1) {
				//interessa		
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}
		
		try {
			// The lists that follow, itensComSN, prodsPesoVariavel,
			// conjuntoDadosPagamentoCrediario and itensKitNCM, fall back to a new empty ArrayList
			// rather than null.
			itensComSN = (ArrayList) cmos.leDados("icomsn");
		} catch (ExcecaoNaoLocal e) {
			itensComSN = new ArrayList();
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e1) {
				//interessa
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}
		
		try {
			this.idFuncionario = (String)cmos.leDados("idfunc");
		} catch (ExcecaoNaoLocal e) {
			this.idFuncionario = null;
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e1) {
				//interessa		
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}

		try{
			prodsPesoVariavel = (ArrayList) cmos.leDados("ppv");
		}catch(ExcecaoNaoLocal e){
			prodsPesoVariavel = new ArrayList();
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		try{
			this.conjuntoDadosPagamentoCrediario = (ArrayList) cmos.leDados("cdpc");
		}catch(ExcecaoNaoLocal e){
			conjuntoDadosPagamentoCrediario = new ArrayList();
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		try{
			this.itensKitNCM = (ArrayList) cmos.leDados("itkitncm");
		}catch(ExcecaoNaoLocal e){
			itensKitNCM = new ArrayList();
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		try{
			// mensagemAutorizacao and identificacaoCliente are plain strings that become null when
			// their keys are absent.
			this.mensagemAutorizacao = (String)cmos.leDados("msgAut");
		}catch(ExcecaoNaoLocal e){
			mensagemAutorizacao = null;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		try{
			this.identificacaoCliente = (String)cmos.leDados("idCliente");
		}catch(ExcecaoNaoLocal e){
			identificacaoCliente = null;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}

		try {
			this.emCancPedido =  Boolean.valueOf( (String) cmos.leDados("emcancped")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			emCancPedido = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			this.operacaoOff = Boolean.valueOf((String) cmos.leDados("operof"))
					.booleanValue();
		} catch (ExcecaoNaoLocal e) {
			operacaoOff = false;

			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			this.etransOff = Boolean.valueOf((String) cmos.leDados("etransoff"))
					.booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.etransOff = false;

			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			this.emCompraProtegida =  Boolean.valueOf( (String) cmos.leDados("emcompr")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			emCompraProtegida = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			this.vendaFuncionarioOn =  Boolean.valueOf( (String) cmos.leDados("vefuon")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			vendaFuncionarioOn = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			this.vendeuGarantiaUltimoProdutoRegist =  Boolean.valueOf( (String) cmos.leDados("vengarul")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			vendeuGarantiaUltimoProdutoRegist = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    String aux = (String) cmos.leDados("qtprvenu");
		    this.qtdProdutoFinanceiroUltimoProdutoRegist = Integer.parseInt(aux);
		} catch (ExcecaoNaoLocal e) {
		    qtdProdutoFinanceiroUltimoProdutoRegist = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			// The modoIdentificacao and identificacao strings below default to null when absent,
			// each through its own key.
			this.modoIdentificacaoCliente = (String)cmos.leDados("modIdClien");
		} catch (ExcecaoNaoLocal e) {
		    modoIdentificacaoCliente = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.modoIdentificacaoClientePFRec = (String)cmos.leDados("modIdClPFR");
		} catch (ExcecaoNaoLocal e) {
			modoIdentificacaoClientePFRec = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.identificacaoClientePFRec = (String)cmos.leDados("idClPFRec");
		} catch (ExcecaoNaoLocal e) {
			identificacaoClientePFRec = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.modoIdentificacaoClientePFIN = (String)cmos.leDados("idCliPfin");
		} catch (ExcecaoNaoLocal e) {
			modoIdentificacaoClientePFIN = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    // The counter is stored as decimal text, and a missing key restarts it at 0.
		    String aux = (String)cmos.leDados("c_im_r");
		    this.contadorImpressaoRecebimentos = Integer.parseInt(aux);
			
		} catch (ExcecaoNaoLocal e) {

			contadorImpressaoRecebimentos = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			// Whole objects such as DadosCreditoDigital, DadosClienteSAP, Cliente,
			// DadosDevolucaoMercadorias and DadosPagamentoCrediario are read straight from cmos
			// and default to null.
			DadosCreditoDigital dados = (DadosCreditoDigital)cmos.leDados("dadcrdi");
			this.dadosCreditoDigital = dados;
		} catch (ExcecaoNaoLocal e) {
 			 
			this.dadosCreditoDigital = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.dadosClienteSAP = (DadosClienteSAP)cmos.leDados("dadcsap");
		} catch (ExcecaoNaoLocal e) {
 			this.dadosClienteSAP = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.clienteConsultaSistemaExterno = (Cliente)cmos.leDados("daclex");
		} catch (ExcecaoNaoLocal e) {
 			this.clienteConsultaSistemaExterno = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.dadosDevolucaoMercadorias = (DadosDevolucaoMercadorias)cmos.leDados("daddev");
		} catch (ExcecaoNaoLocal e) {
 			 
			this.dadosDevolucaoMercadorias = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.dadosPagamentoCrediario = (DadosPagamentoCrediario)cmos.leDados("dadpc");
		} catch (ExcecaoNaoLocal e) {
 			 
			this.dadosPagamentoCrediario = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		//Inicializando a variavel dadosClienteCrediario
		try {
			// dadosClienteCrediario and dadosClienteProdutoFinanceiro come from leObjetoDoArquivo
			// and also become null on any unchecked failure.
			dadosClienteCrediario = (DadosClienteCrediario)leObjetoDoArquivo("dadcc");
		} catch (ExcecaoNaoLocal e) {
			dadosClienteCrediario = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			dadosClienteCrediario = null;
		}
		
		//Inicializando a variavel dadosClienteProdutoFinanceiro
		try {
			dadosClienteProdutoFinanceiro = (DadosClienteProdutoFinanceiro)leObjetoDoArquivo("dadcpf");
		} catch (ExcecaoNaoLocal e) {
			dadosClienteProdutoFinanceiro = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			dadosClienteProdutoFinanceiro = null;
		}
		
		//Inicializando a variavel dadosSeguro 
		try {
			// Although it is read with cmos.leDados, dadosSeguro also has the catch for Exception,
			// so a ClassCastException leaves null here instead of escaping.
			dadosSeguro = (DadosSeguro)cmos.leDados("dadseg");
		} catch (ExcecaoNaoLocal e) {
 			this.dadosSeguro = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente es) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e) {
			this.dadosSeguro = null;
		}
		
		try {
			// dadosClienteCrediarioRecebimento reuses the DadosClienteCrediario type under its own
			// key, so the two fields are restored independently.
			this.dadosClienteCrediarioRecebimento = (DadosClienteCrediario)cmos.leDados("dadccrec");
		} catch (ExcecaoNaoLocal e) {
 			this.dadosClienteCrediarioRecebimento = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente es) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.dadosCreditoPessoal = (DadosCreditoPessoal)cmos.leDados("dademppes");
		} catch (ExcecaoNaoLocal e) {
			this.dadosCreditoPessoal = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente es) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.dadosMultiplasTransacoes = (DadosMultiplasTransacoes)cmos.leDados("dadmt");
		} catch (ExcecaoNaoLocal e) {
			this.dadosMultiplasTransacoes = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente es) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			// This read has no catch for Exception, so a different stored type escapes as
			// ClassCastException; an absent key gives null.
			ArrayList valores = (ArrayList)leObjetoDoArquivo("lChTroca");
			listaChaveTransTroca = valores;
		} catch (ExcecaoNaoLocal e) {
			listaChaveTransTroca = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			this.devolucaoMercadorias = (DevolucaoMercadorias)cmos.leDados("devmerc");
		}catch(ExcecaoNaoLocal e){
			this.devolucaoMercadorias = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
		    // The counts from here on follow the same text-to-int rule, with 0 when the key is
		    // absent.
		    String aux = (String) cmos.leDados("qtdPcl");
		    this.quantidadeParcelas = Integer.parseInt(aux);
		}catch(ExcecaoNaoLocal e){

			quantidadeParcelas = 0;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
		    String aux = (String) cmos.leDados("qtdcdi");
		    this.quantidadeCuponsDescontosImpressos = Integer.parseInt(aux);
		}catch(ExcecaoNaoLocal e){

			quantidadeCuponsDescontosImpressos = 0;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
		    String aux = (String) cmos.leDados("qtdudu");
		    this.quantidadeCuponsDescontosUsados = Integer.parseInt(aux);
		}catch(ExcecaoNaoLocal e){

			quantidadeCuponsDescontosUsados = 0;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
		    String aux = (String) cmos.leDados("qtderr");
		    this.qtdErroImpressoraSemComunicacao = Integer.parseInt(aux);
		}catch(ExcecaoNaoLocal e){

			qtdErroImpressoraSemComunicacao = 0;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}

		try{
			// Restored from leObjetoDoArquivo and reset to a new empty Hashtable when the key is
			// absent, matching the field initializer.
			this.hashContratosDadosSeguro = (Hashtable)leObjetoDoArquivo("hasCds");
		}catch(ExcecaoNaoLocal e){
			this.hashContratosDadosSeguro = new Hashtable();
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		try{
			this.objetoNsuDataAutorizadorExterno = (Hashtable)leObjetoDoArquivo("obnsda");
		}catch(ExcecaoNaoLocal e){
			this.objetoNsuDataAutorizadorExterno = new Hashtable();
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		try{
			this.hashTrocoEmPendente = (Hashtable)leObjetoDoArquivo("tropen");
		}catch(ExcecaoNaoLocal e){
			this.hashTrocoEmPendente = new Hashtable();
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		try{
		    String aux = (String) cmos.leDados("qtdRcp");
		    quantidadeRecCartaoProprio = Integer.parseInt(aux);		    
		} catch(ExcecaoNaoLocal e){
			quantidadeRecCartaoProprio = 0;
			try{
				throw e.getExcecaoOriginal();
			} catch( ExcecaoObjetoInexistente e2 ){
				//Interessa ?
			} catch( ExcecaoLocal e2 ){
				throw e;
			}
		}
		
		try{
			// numeroContrato, informarVendaGarantiaAvulsa and the autorizador externo NSU and date
			// strings default to null when absent.
			this.numeroContrato = (String)cmos.leDados("numCnt");
		}catch(ExcecaoNaoLocal e){
			this.numeroContrato = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.informarVendaGarantiaAvulsa = (String)cmos.leDados("inVeGaAv");
		}catch(ExcecaoNaoLocal e){
			this.informarVendaGarantiaAvulsa = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.nsuAutorizadorExterno = (String)cmos.leDados("nsuAutExt");
		}catch(ExcecaoNaoLocal e){
			this.nsuAutorizadorExterno = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.dataAutorizadorExterno = (String)cmos.leDados("datAutExt");
		}catch(ExcecaoNaoLocal e){
			this.dataAutorizadorExterno = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.nsuPdvAutorizadorExterno = (String)cmos.leDados("nsuPdvAutExt");
		}catch(ExcecaoNaoLocal e){
			this.nsuPdvAutorizadorExterno = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// The cancelamento NSU and date lists are separate Vectors, each read and defaulted to
			// null on its own, so one can be present while the other is null.
			this.nsuAutorizadorExternoCancelamento = (Vector)cmos.leDados("nsuAuExCA");
		}catch(ExcecaoNaoLocal e){
			this.nsuAutorizadorExternoCancelamento = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.dataAutorizadorExternoCancelamento = (Vector)cmos.leDados("datAuExCA");
		}catch(ExcecaoNaoLocal e){
			this.dataAutorizadorExternoCancelamento = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// valoresCreditoDigital is read as a CSIHashMap and has no catch for Exception, so a
			// different stored map type escapes as ClassCastException.
			CSIHashMap valores = (CSIHashMap)leObjetoDoArquivo("valcrdi");
			this.valoresCreditoDigital = valores;
		}catch(ExcecaoNaoLocal e){
			this.valoresCreditoDigital = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
		    String aux = (String)cmos.leDados("c_comp_r");
		    this.contadorComprovantesRecebimentos = Integer.parseInt(aux);
			
		} catch (ExcecaoNaoLocal e) {

			contadorComprovantesRecebimentos = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			// No default is assigned when DATA_TRANSACAO_PEDIDO is absent, so dataTransacaoPedido
			// keeps its previous value.
			dataTransacaoPedido = (Data)cmos.leDados(DATA_TRANSACAO_PEDIDO);
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		// Inicializando o saldo inicial do dia
		try {
			// The saldo inicial is stored as text and parsed; it is ZERO when the key has never
			// been written.
			this.saldoInicialDia =  new CSIBigDecimal((String) cmos.leDados("salIniDia"));
		} catch (ExcecaoNaoLocal e) {

			this.saldoInicialDia = CSIBigDecimal.ZERO;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel voltaNoCancelamentoTef
		try {
			this.voltaNoCancelamentoTef =  Boolean.valueOf((String) cmos.leDados("voltaCancTef")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.voltaNoCancelamentoTef = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.existeOutroPedidoPapaFilaRecebimento =  Boolean.valueOf((String) cmos.leDados("outpfrec")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.existeOutroPedidoPapaFilaRecebimento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.iniciouCancelamento =  Boolean.valueOf((String) cmos.leDados("iniCanc")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.iniciouCancelamento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
		    this.dataDigitada = (Data)cmos.leDados("dataDig");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}

		try {
			// Built with the same yyyyMMddHHmmss timestamp layout and positional entries as the
			// key under TRANSACAO_A_ESTORNAR, this time from "chTransOri" into chaveTransOri.
			String[] aux = ((String[]) cmos.leDados("chTransOri"));
			Hora hora = new Hora(Integer
					.parseInt(aux[0].substring(8, 10)), Integer
					.parseInt(aux[0].substring(10, 12)), Integer
					.parseInt(aux[0].substring(12, 14)));
			Data data = new Data(Integer.parseInt(aux[0]
					.substring(6, 8)), Integer.parseInt(aux[0]
					.substring(4, 6)), Integer.parseInt(aux[0]
					.substring(0, 4)), hora);
			this.chaveTransOri = new ChaveTransacao(
					data, aux[2], Integer.parseInt(aux[1]), aux[3]);

		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eo) {
				// interessa
			} catch (ExcecaoLocal e1) {
				e.printStackTrace();
				throw e;
			}
		} catch (ExcecaoLocal e1) {
			e1.printStackTrace();
			throw new ExcecaoNaoLocal(e1);
		}

		// Inicializando o totalizacaoPedido
		try {
			this.totalizacaoPedido =  Boolean.valueOf((String) cmos.leDados("totPedido")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.totalizacaoPedido = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
		    String aux = (String)cmos.leDados("numItem");
		    this.numeroItens = Integer.parseInt(aux);
			
		} catch (ExcecaoNaoLocal e) {

			numeroItens = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
		    // numeroItensQuantidade is kept as CSIBigDecimal, while numeroItens and
		    // numeroItensCancelados around it are parsed as ints; all three default to zero.
		    this.numeroItensQuantidade = new CSIBigDecimal((String)cmos.leDados("niq"));
			
		} catch (ExcecaoNaoLocal e) {

			numeroItensQuantidade = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
		    String aux = (String)cmos.leDados("nItemCanc");
		    this.numeroItensCancelados = Integer.parseInt(aux);
			
		} catch (ExcecaoNaoLocal e) {

			numeroItensCancelados = 0;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		//Inicializando a variavel solicitaSenha
		try{
			// These conveniado strings use the text "0" as their default rather than null or
			// empty, so afterwards a missing key cannot be told apart from a stored "0".
			solicitaSenha = (String)cmos.leDados("solicitasenha");
		}catch (ExcecaoNaoLocal e){
			solicitaSenha = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}
		
		//Inicializando a variavel codigoPlano
		try{
			codigoPlano = (String)cmos.leDados("codigoplano");
		}catch (ExcecaoNaoLocal e){
			codigoPlano = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}
		
		//Inicializando a variavel cvv2
		try{
			cvv2 = (String)cmos.leDados("cvv");
		}catch (ExcecaoNaoLocal e){
			cvv2 = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}
		
		//Inicializando a variavel cpfConveniado
		try{
			cpfConveniado = (String)cmos.leDados("cpfconveniado");
		}catch (ExcecaoNaoLocal e){
			cpfConveniado = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}
		
		//Inicializando a variavel matriculaConveniado
		try{
			matriculaConveniado = (String)cmos.leDados("matriculaconveniado");
		}catch (ExcecaoNaoLocal e){
			matriculaConveniado = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}	
		
		//Inicializando a variavel matriculaEmpresaConveniada
		try{
			matriculaEmpresaConveniada = (String)cmos.leDados("matriculaempresaconveniada");
		}catch (ExcecaoNaoLocal e){
			matriculaEmpresaConveniada = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}	
		
		//Inicializando a variavel nomeConveniado
		try{
			nomeConveniado = (String)cmos.leDados("nomeconveniado");
		}catch (ExcecaoNaoLocal e){
			nomeConveniado = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}	
		
		//Inicializando a variavel nomeEmpresaConveniada
		try{
			nomeEmpresaConveniada = (String)cmos.leDados("nomeempresaconveniada");
		}catch (ExcecaoNaoLocal e){
			nomeEmpresaConveniada = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}	
		
		//Inicializando a variavel numeroCartaoConveniado
		try{
			numeroCartaoConveniado = (String)cmos.leDados("numerocartaoconveniado");
		}catch (ExcecaoNaoLocal e){
			numeroCartaoConveniado = "0";
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}
		
		//Inicializando a variavel opcaoIdConveniado
		try{
			// The two opcaoIdConveniado codes are stored as text and default to 0.
			String aux = (String) cmos.leDados("opcaoidconveniado");
		    this.opcaoIdConveniado = Integer.parseInt(aux);
			
		}catch (ExcecaoNaoLocal e){
			opcaoIdConveniado = 0;
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}
		
		//Inicializando a variavel opcaoIdConveniadoConsulta
		try{
			String aux = (String) cmos.leDados("opcaoidconveniadoconsulta");
		    this.opcaoIdConveniadoConsulta = Integer.parseInt(aux);
			
		}catch (ExcecaoNaoLocal e){
			opcaoIdConveniadoConsulta = 0;
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				throw e;
			}
		}

		//Inicializando a variavel numSessaoOperador
		try{
			String aux = (String) cmos.leDados("numsesope");
		    this.numSessaoOperador = Integer.parseInt(aux);
		}catch (ExcecaoNaoLocal e){
			numSessaoOperador = 0;
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e1){
				//interessa
			}catch (ExcecaoLocal e1){
				throw e;
			}
		}
		
		//Inicializando a variavel valorTransacaoTEF
		try{
			 // valorTransacaoTEF is parsed from text and uses getZero() as its default.
			 this.valorTransacaoTEF = new CSIBigDecimal((String)cmos.leDados("valtrtef"));
			
		} catch (ExcecaoNaoLocal e) {

			this.valorTransacaoTEF = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		//inicializando contadorAuxiliar
		try{
			contadorAuxiliar = Integer.parseInt((String)cmos.leDados("con_aux"));
		}catch(ExcecaoNaoLocal e){
			contadorAuxiliar = 0;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e1){
				//interessa
			}catch(ExcecaoLocal e1){
				throw e;
			}
		}
		
		//Flag de habilitado para o scanner
		try {
			// new Boolean(String) applies the same rule as Boolean.valueOf: only "true", ignoring
			// case, gives true. The device flags below all default to false when absent.
			scannerHabilitado = new Boolean((String)cmos.leDados("scannhab")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    scannerHabilitado = false;
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa ?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		
		//Flag de habilitado para o leitor de documento
		try {
			// The message printed before the read and the one printed after it bracket the
			// document reader flag, so its restored value shows in the debug output.
			CSIDebug.println("... lendo estado do leitor de documento da cmos");
            leitorDocumentoHabilitado = new Boolean((String) cmos.leDados("leitdochab")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    leitorDocumentoHabilitado = false;
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa ?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		CSIDebug.println("... lendo estado do leitor de documento da cmos=" + leitorDocumentoHabilitado);
		
		try {
			pinHabilitado = new Boolean((String)cmos.leDados("pinhab")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    pinHabilitado = false;
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa ?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		
		try {
			voltaPFinAvulso = new Boolean((String)cmos.leDados("vpfinav")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    voltaPFinAvulso = false;
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa ?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		
		try {
			CSIDebug.println("... lendo estado do leitor de cartao da cmos");
			leitorCartaoHabilitado = new Boolean((String)cmos.leDados("leitcarthab")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    leitorCartaoHabilitado = false;
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa ?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		
		try {
			// Read between the card reader flag and that flag's debug line, so the message printed
			// afterwards still reports leitorCartaoHabilitado, not this list.
			listaChequesSangria = (ArrayList) leObjetoDoArquivo("lchqsg");
		} catch (ExcecaoNaoLocal e) {
		    listaChequesSangria = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		CSIDebug.println("... lendo estado do leitor de cartao da cmos=" + leitorCartaoHabilitado);
		
		try {
			impChequeHabilitado = new Boolean((String)cmos.leDados("impchqhab")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    impChequeHabilitado = false;
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa ?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		
		try {
			imprimiuInformacoesEntregaDomicilio =  Boolean.valueOf( (String) cmos.leDados("iminen")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			imprimiuInformacoesEntregaDomicilio = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			numeroCupomGravado =  Boolean.valueOf( (String) cmos.leDados("numcupomg")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			numeroCupomGravado = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		//Inicialização do contador de eventos não fiscais
		try{
			// Catches without sorting the cause: any ExcecaoNaoLocal gives 0. This counter must be
			// read before the loop over "ev_n_fisc" keys further down, which reads exactly this
			// many entries.
			contadorEventosNaoFiscais = Integer.parseInt((String)cmos.leDados("cont_evs"));
		}catch(ExcecaoNaoLocal e){
			contadorEventosNaoFiscais = 0;
		}
		
		try {
			// The pedido counters print the stack trace before rethrowing a non-missing failure,
			// and each defaults to 0 when absent.
			this.contadorItemPedidoVenda =  Integer.parseInt((String)cmos.leDados("conitped"));
		} catch (ExcecaoNaoLocal e) {
			
			contadorItemPedidoVenda = 0;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				e.printStackTrace();
				throw e;
			}
		}
		
		try {
			// Counts the "pedvenda"+i entries: the loop that reloads sale orders near the end
			// tries indexes 0 up to this value minus one.
			this.contadorPedidoVenda =  Integer.parseInt((String)cmos.leDados("conped"));
		} catch (ExcecaoNaoLocal e) {
			
			contadorPedidoVenda = 0;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				e.printStackTrace();
				throw e;
			}
		}
		
		try {
			this.contadorItemPedidoPapaFila =  Integer.parseInt((String)cmos.leDados("conitpedpf"));
		} catch (ExcecaoNaoLocal e) {
			
			contadorItemPedidoPapaFila = 0;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				e.printStackTrace();
				throw e;
			}
		}
		
		try {
			// Counts the "pedpf"+i entries that the second reload loop tries, bounded the same
			// way.
			this.contadorPedidoPapaFila =  Integer.parseInt((String)cmos.leDados("conpedpf"));
		} catch (ExcecaoNaoLocal e) {
			
			contadorPedidoPapaFila = 0;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			// A missing table is replaced by a new empty TabelaPrestacaoContas rather than null.
			this.tabelaPrestacaoContas = (TabelaPrestacaoContas)cmos.leDados("tabprc");
		}catch (ExcecaoNaoLocal e){

		    tabelaPrestacaoContas = new TabelaPrestacaoContas();
			
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		} 
				try {
					this.taxaDepreciacao = Integer.parseInt((String)cmos.leDados("taxadep"));
				} catch (ExcecaoNaoLocal e) {
					taxaDepreciacao = 0;
					
					try {
						throw e.getExcecaoOriginal();
					}catch (ExcecaoObjetoInexistente e2) {
						//interessa ?
					} catch (ExcecaoLocal e2) {
						e.printStackTrace();
						throw e;
					}
				}
		try{
			this.bancoSangriaDinheiro = (String)cmos.leDados("bcSgDin");
		}catch (ExcecaoNaoLocal e){

			contadorTransacao = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		} 
		
		try{
			this.bancoSangriaDinheiro = (String)cmos.leDados("bcSgCheq");
		}catch (ExcecaoNaoLocal e){

			contadorTransacao = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			// The transaction counter is stored as text and restarts at 0 when absent;
			// contTransTEF below follows the same rule.
			this.contadorTransacao = Integer.parseInt((String)cmos.leDados("contr"));
		}catch (ExcecaoNaoLocal e){

			contadorTransacao = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.contTransTEF = Integer.parseInt((String)cmos.leDados("cTef"));
		}catch (ExcecaoNaoLocal e){

			contTransTEF = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2){
				//interessa?
			}catch (ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}

		try{
			// The two InfoBase agendas default to null when absent.
			this.agendaCargaBase = (InfoBase)cmos.leDados("acb");
		}catch(ExcecaoNaoLocal e){
		    agendaCargaBase = null;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente ex){
			    //interessa?
			}catch(ExcecaoLocal ex){
				throw e;
			}
		}
		
		try{
			this.agendaUploadBase = (InfoBase)cmos.leDados("aub");
		}catch(ExcecaoNaoLocal e){
		    agendaUploadBase = null;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
			    //interessa?
			}catch(ExcecaoLocal ex){
				throw e;
			}
		}

		try {
			this.descontoPedido =  new CSIBigDecimal((String) cmos.leDados("descPedido"));
		} catch (ExcecaoNaoLocal e) {
			this.descontoPedido = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			// The apontador fields are int positions stored as text and default to 0, while
			// tipoEventoRecebimento and defineFluxoRetornoIdClienteCrediario use -1 instead.
			this.apontadorDadosRecebimento = Integer.parseInt((String)cmos.leDados("ap_dado_rec"));
		}catch(ExcecaoNaoLocal e){

			apontadorDadosRecebimento = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.tipoEventoRecebimento = Integer.parseInt((String) cmos.leDados("tpevenrec"));
		}catch(ExcecaoNaoLocal e){
			// Here -1 marks that no event type was stored, which keeps it distinct from a stored
			// 0.
			this.tipoEventoRecebimento = -1;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.apontadorPagamentoPedido = Integer.parseInt((String)cmos.leDados("ap_pagto_ped"));
		}catch(ExcecaoNaoLocal e){

			apontadorPagamentoPedido = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.defineFluxoRetornoIdClienteCrediario =  Integer.parseInt((String)cmos.leDados("retIdCliente"));
		}catch(ExcecaoNaoLocal e){
			defineFluxoRetornoIdClienteCrediario = -1;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.apontadorPedido = Integer.parseInt((String)cmos.leDados("ap_ped"));
		}catch(ExcecaoNaoLocal e){

			apontadorPedido = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}
		
		try {
			this.apontadorPedidoPapaFila =  Integer.parseInt((String)cmos.leDados("ap_ped_pf"));
		} catch (ExcecaoNaoLocal e) {
						
			apontadorPedidoPapaFila = 0;
		
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			// The stored array holds the requer-autorizacao text at index 0 and the autorizador's
			// user key at index 1. When index 1 is set, the user is looked up by ChaveString and
			// only its codigoInterno is kept. The array must have at least two entries.
			Object []obj = (Object [])cmos.leDados("auus");			
			this.autorizacaoUsuario = new AutorizacaoUsuario();

			
			if (obj[1] != null) {
				// Any ExcecaoLocal from busca reaches the outer catch, which prints, wraps and
				// rethrows it; unlike the next entry, no not-found case is singled out here.
				Usuario u = (Usuario) concentradorCadastros.getCadastroUsuarios().busca(new ChaveString((String)obj[1]));
				this.autorizacaoUsuario.setAutorizador(u.getCodigoInterno());
			}			
			// Set after the lookup, so when the lookup throws this flag is never applied.
			this.autorizacaoUsuario.setRequerAutorizacao(Boolean.valueOf((String)obj[0]).booleanValue());
		}catch(ExcecaoNaoLocal e){
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e; 
			}
		}catch (ExcecaoLocal e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		try{
			// Uses the same stored layout as "auus", but an ExcecaoObjetoInexistente from busca is
			// caught and only printed. The new AutorizacaoUsuario is then kept with no autorizador
			// and without setRequerAutorizacao having run.
			Object []obj = (Object [])cmos.leDados("auuso");			
			this.autorizacaoUsuarioEntradaOperador = new AutorizacaoUsuario();

			if (obj[1] != null){ 
				Usuario u = (Usuario) concentradorCadastros.getCadastroUsuarios().busca(new ChaveString((String)obj[1]));
				this.autorizacaoUsuarioEntradaOperador.setAutorizador(u.getCodigoInterno());
			}
			this.autorizacaoUsuarioEntradaOperador.setRequerAutorizacao(Boolean.valueOf((String)obj[0]).booleanValue());
		}catch(ExcecaoNaoLocal e){
			
			try{
				// Both ExcecaoObjetoInexistente and ExcecaoCADObjetoInexistente count as an absent
				// key for this entry.
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoCADObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e; 
			}
		}catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoLocal e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		// Inicializando dado do cartão de fidelização
		try{
			// cartaoFidelizacao defaults to an empty string rather than null.
			this.cartaoFidelizacao = (String)cmos.leDados("cfidel");
		}catch(ExcecaoNaoLocal e){
			this.cartaoFidelizacao = "";
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try {
			// Uses the same timestamp-and-positional layout as the other transaction keys, read
			// from "ctapf" into chavePedidoPapaFila.
			String aux[] = (String[]) cmos.leDados("ctapf");
			
			Hora hora = new Hora(Integer
					.parseInt(aux[0].substring(8, 10)), Integer
					.parseInt(aux[0].substring(10, 12)), Integer
					.parseInt(aux[0].substring(12, 14)));
			Data data = new Data(Integer.parseInt(aux[0]
					.substring(6, 8)), Integer.parseInt(aux[0]
					.substring(4, 6)), Integer.parseInt(aux[0]
					.substring(0, 4)), hora);
			this.chavePedidoPapaFila = new ChaveTransacao(
					data, aux[2], Integer.parseInt(aux[1]), aux[3]);
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
				//interessa?
			} catch (ExcecaoLocal e3) {
				e.printStackTrace();
				throw e;
			}
		} catch (ExcecaoLocal e1) {
			e1.printStackTrace();
			throw new ExcecaoNaoLocal(e1);
		}
		
		try {
			// The same layout again, read from "ctvc" into chaveTransVendaCanc; an absent key
			// leaves the field unchanged.
			String aux[] = ((String[]) cmos.leDados("ctvc"));
			Hora hora = new Hora(Integer
					.parseInt(aux[0].substring(8, 10)), Integer
					.parseInt(aux[0].substring(10, 12)), Integer
					.parseInt(aux[0].substring(12, 14)));
			Data data = new Data(Integer.parseInt(aux[0]
					.substring(6, 8)), Integer.parseInt(aux[0]
					.substring(4, 6)), Integer.parseInt(aux[0]
					.substring(0, 4)), hora);
			this.chaveTransVendaCanc = new ChaveTransacao(
					data, aux[2], Integer.parseInt(aux[1]), aux[3]);
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
				//interessa?
			}catch (ExcecaoLocal e3) {
				e.printStackTrace();
				throw e;
			}
		} catch (ExcecaoLocal e1) {
			e1.printStackTrace();
			throw new ExcecaoNaoLocal(e1);
		}
		
		try{
			// codigoProduto and codigoSeqPDV take toString() of whatever object is stored and keep
			// their previous value when absent.
			this.codigoProduto = cmos.leDados("codprod").toString();
		} catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2){
				//interessa?
			} catch (ExcecaoLocal e3){
				throw e;
		    }
		}
		
		try{
		this.codigoSeqPDV = cmos.leDados("cod_seq_pdv").toString();
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e3){
				throw e;
		}
		}
		
		try{
		// The conjunto, entrega and garantia objects below have no default, so an absent key
		// leaves each field as it was.
		conjuntoTotalOperador = (ConjuntoTotalOperador)leObjetoDoArquivo("conjop");
		}catch(ExcecaoNaoLocal e){
		try{throw e.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente e2){
			//interessa?
		}catch(ExcecaoLocal e4){
				throw e;
		}
		}
		
		try{
			this.informacaoEntrega = (InformacoesEntregaExtensivel)leObjetoDoArquivo("infent");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.garantiasComplementares = (Vector)leObjetoDoArquivo("garcomp");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			// The amounts below are each stored as text, parsed to CSIBigDecimal and default to
			// getZero() when absent; a non-missing failure rethrows the wrapper ene.
			this.valorGarantiaComplementar = new CSIBigDecimal((String)cmos.leDados("valgar"));
		}catch (ExcecaoNaoLocal ene){
			this.valorGarantiaComplementar = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorAssistenciaComputador = new CSIBigDecimal((String)cmos.leDados("valasco"));
		}catch (ExcecaoNaoLocal ene){
			this.valorAssistenciaComputador = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorInstalaBem = new CSIBigDecimal((String)cmos.leDados("valinsbe"));
		}catch (ExcecaoNaoLocal ene){
			this.valorInstalaBem = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorCasaMobiliada = new CSIBigDecimal((String)cmos.leDados("valcasmob"));
		}catch (ExcecaoNaoLocal ene){
			this.valorCasaMobiliada = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorSeguroProtecaoMais = new CSIBigDecimal((String)cmos.leDados("valsegpromais"));
		}catch (ExcecaoNaoLocal ene){
			this.valorSeguroProtecaoMais = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorSeguroRouboPortateis = new CSIBigDecimal((String)cmos.leDados("valportateis"));
		}catch (ExcecaoNaoLocal ene){
			this.valorSeguroRouboPortateis = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorFrete = new CSIBigDecimal((String)cmos.leDados("valfrete"));
		}catch (ExcecaoNaoLocal ene){
			this.valorFrete = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorTransicao = new CSIBigDecimal((String)cmos.leDados("valtra"));
		}catch (ExcecaoNaoLocal ene){
			this.valorTransicao = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.valorTemporario = new CSIBigDecimal((String)cmos.leDados("vlrtmp"));
		}catch (ExcecaoNaoLocal ene){
			this.valorTemporario = CSIBigDecimal.getZero();
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			// totalOperadorPermanente and the three ConjuntoTotalValorOperador totals come from
			// leObjetoDoArquivo and keep their previous value when absent.
			this.totalOperadorPermanente = (TotalOperador)leObjetoDoArquivo("totopper");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
				//interessa?
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.conjuntoTotalCancelamentoOperador = (ConjuntoTotalValorOperador)leObjetoDoArquivo("cjtcan");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
				//interessa?
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.conjuntoTotalDescontoOperador = (ConjuntoTotalValorOperador)leObjetoDoArquivo("cjtdsc");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
				//interessa?
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.conjuntoTotalValorOperador = (ConjuntoTotalValorOperador)leObjetoDoArquivo("cjtval");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
				//interessa?
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			// Only this total gets a new empty ConjuntoTotalRecebimento, plus a debug line, before
			// the cause is sorted; the totals read right after it keep their previous value
			// instead.
			this.conjuntoTotalRecebimento = (ConjuntoTotalRecebimento)cmos.leDados("conjtrec");
		}catch (ExcecaoNaoLocal ene){
			this.conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: nao foi possivel carregar ConjuntoTotalRecebimento");
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
				//interessa?
			}catch(ExcecaoLocal el){throw ene;}
		}
		try{
			this.conjuntoTotalAnulaDevTroca = (ConjuntoTotalAnulaDevTroca)cmos.leDados("conjtadt");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.conjuntoTotalSangriaFinivest = (ConjuntoTotalRecebimento)cmos.leDados("conjtfinivest");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.conjuntoTotalSangriaCCB = (ConjuntoTotalRecebimento)cmos.leDados("conjtccb");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			// The stored pair is handed to CPF first. If CPF rejects it, the same pair is tried as
			// CGC, and if both reject it only a debug line is printed and cpfCgc keeps its
			// previous value.
			String aux[] = ((String [])cmos.leDados("cpf"));
			
			try{
				this.cpfCgc = new CPF(aux[0],aux[1]);
			}catch(ExcecaoLocal elCPF){
				try{
					this.cpfCgc = new CGC(aux[0],aux[1]);
				}catch(ExcecaoLocal elCGC){
					CSIDebug.println("Erro criando codigo da pessoa");
				}
			}			
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				//interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		// Inicializando a variavel cupomAberto
		try {
			this.cupomAberto =  Boolean.valueOf((String) cmos.leDados(CUPOM_ABERTO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			cupomAberto = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			// Must be read before the NFC-e number further down, because that step opens the file
			// named here; the same holds for the counter file name read next.
			this.nomeArquivoNumeroNFce = (String) leObjetoDoArquivo("noarnunf");
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: nomeArquivoNumeroNFce :: " + this.nomeArquivoNumeroNFce);
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.nomeArquivoContadorRequisicaoExterna = (String) leObjetoDoArquivo("arqcre");
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: nomeArquivoMRE :: " + this.nomeArquivoContadorRequisicaoExterna);
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			// Both power-off control values are stored as objects and kept as their toString()
			// text, with an empty string standing for an absent key.
			this.controlePowerOffDanfe = leObjetoDoArquivo("copoofda").toString();
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: controlePowerOffDanfe :: " + this.controlePowerOffDanfe);
		} catch (ExcecaoNaoLocal e) {
			controlePowerOffDanfe = "";
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		try {
			this.controlePowerOff = leObjetoDoArquivo("copoof").toString();
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: controlePowerOff :: " + this.controlePowerOff);
		} catch (ExcecaoNaoLocal e) {
			controlePowerOff = "";
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// O numero da NFC-e e lido do arquivo cujo nome foi recuperado acima
		try {
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: numeroNFCE :: inicio");
			String nomeArquivo = this.nomeArquivoNumeroNFce;
			// Only the first line of the file is used, parsed with Long.parseLong, so a file whose
			// first line is "153" gives 153. A missing file name, a missing file, or any exception
			// while reading or parsing all end at -1.
			if(ArquivoUtil.existeArquivo(nomeArquivo)){
				this.numeroNFCe = Long.parseLong(ArquivoUtil.leConteudoArquivo(nomeArquivo)[0]);
			} else {
				this.numeroNFCe = -1;
			}
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: numeroNFCE :: FIM :: " + this.numeroNFCe);
		} catch (Exception e) {
			this.numeroNFCe = -1;
		} 
		
		try {
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: nomeArquivoContadorRequisicaoExterna :: inicio");
			String nomeArquivo = this.nomeArquivoContadorRequisicaoExterna;
			// Uses the same single-line file rule for the external request counter, with 0 in
			// place of -1.
			if(ArquivoUtil.existeArquivo(nomeArquivo)){
				this.contadorRequisicaoExterna = Long.parseLong(ArquivoUtil.leConteudoArquivo(nomeArquivo)[0]);
			} else {
				this.contadorRequisicaoExterna = 0;
			}
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: contadorRequisicaoExterna :: FIM :: " + this.contadorRequisicaoExterna);
		} catch (Exception e) {
			this.contadorRequisicaoExterna = 0;
		} 
		
		
		try {
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: numerosNFCeInutilizadas :: inicio");
			// numerosNFCeInutilizadas becomes null when its key is absent.
			numerosNFCeInutilizadas = (ArrayList)leObjetoDoArquivo("nnfceIn");
			CSIDebug.println("GerenciadorCMOS :: inicializaDados :: numerosNFCeInutilizadas :: FIM :: " + this.numeroNFCe);
		} catch (ExcecaoNaoLocal e) {
			numerosNFCeInutilizadas = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.paramNFCE = (ParametrosNFCE) leObjetoDoArquivo("paramnfce");
			CSIDebug.println("GerenciadorCMOS :: inicilizaDados :: paramNFCE :: " + paramNFCE);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("GerenciadorCMOS :: inicilizaDados :: paramNFCE :: NAO CONSEGUIU PEGAR " + e);
			
			paramNFCE = null;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
				
			}
		}
		
		try {
			// A missing key sets null here, overriding the field's empty-string initializer.
			this.chaveOlhoNoImposto = (String) cmos.leDados("paramolhoimp");
		} catch (ExcecaoNaoLocal e) {
			chaveOlhoNoImposto = null;
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    // Kept as the stored text; only the absent-key path writes "false".
		    this.emiteNFCeEmContingencia = (String) cmos.leDados("emnfcect");
		} catch (ExcecaoNaoLocal e) {
		     emiteNFCeEmContingencia = "false";
		    
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		try {
		    this.dadosRequestNFCe = (EnviaNFCeRequest)leObjetoDoArquivo("darenf");
		} catch (ExcecaoNaoLocal e) {
		     emiteNFCeEmContingencia = "false";
		    
		    try {
		        throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente oi) {
		        //interessa?
		    } catch (ExcecaoLocal e2) {
		        throw e;
		    }
		}
		// Inicializando a variavel pedidoHibrido
		try {
			// The flags keyed by constants below, such as PEDIDO_HIBRIDO and
			// REIMPRESSAO_PAGAMENTO, use the same text-to-boolean rule and default to false.
			this.pedidoHibrido =  Boolean.valueOf((String) cmos.leDados(PEDIDO_HIBRIDO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.pedidoHibrido = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel isCancelamento
		try {
			this.isCancelamento =  Boolean.valueOf((String) cmos.leDados("iscancelamento")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.isCancelamento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel reimpressaoPagamento
		try {
			this.reimpressaoPagamento =  Boolean.valueOf((String) cmos.leDados(REIMPRESSAO_PAGAMENTO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.reimpressaoPagamento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel utilizarEANExterno
		try {
			this.utilizarEANExterno =  Boolean.valueOf((String) cmos.leDados(UTILIZAR_EAN_EXTERNO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    this.utilizarEANExterno = false;
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel cancelamentoPagamento
		try {
			this.cancelamentoPagamento =  Boolean.valueOf((String) cmos.leDados(CANCELAMENTO_PAGAMENTO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.cancelamentoPagamento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel recebimentosTEFFinanciamento
		try {
			this.recebimentosTEFFinanciamento =  Boolean.valueOf((String) cmos.leDados(RECEBIMENTO_TEF_FINANCIAMENTO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.recebimentosTEFFinanciamento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel imprimindoItem
		try {
			this.imprimindoItem =  Boolean.valueOf((String) cmos.leDados(IMPRIMINDO_ITEM)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.imprimindoItem = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel confirmaOperacao
		try {
			this.confirmaOperacao =  Boolean.valueOf((String) cmos.leDados(CONFIRMA_OPERACAO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			// Unlike the flags around it, confirmaOperacao defaults to true when its key is
			// absent.
			this.confirmaOperacao = true;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel recebimentoValeTroca
		try {
			this.recebimentoValeTroca =  Boolean.valueOf((String) cmos.leDados(RECEBIMENTO_VALE_TROCA)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.recebimentoValeTroca= false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel codigoFormaValeTroca
		try {
			// The forma code defaults to -1, not 0, when absent.
			this.codigoFormaValeTroca =  Integer.parseInt((String) cmos.leDados(CODIGO_FORMA_VALE_TROCA));
		} catch (ExcecaoNaoLocal e) {
			this.codigoFormaValeTroca = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel valeTroca
	    try {
			// valeTroca gets no default and keeps its previous value when "vobjVlTr" is absent.
			this.valeTroca =  (ValeTroca)cmos.leDados("vobjVlTr");
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		 // Inicializando a variavel valesTroca
		try {
			this.valesTroca = (Vector)leObjetoDoArquivo("vobjVlTL");	
		} catch (ExcecaoNaoLocal e) {
			valesTroca = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			valesTroca = null;
		}
		// Inicializando a variavel produtos
		try {
			// Restores the produtos field as a Vector; the pre-order block further down works on a
			// local variable of the same name, not on this field.
			this.produtos =  (Vector)leObjetoDoArquivo("vobjProd");
		} catch (ExcecaoNaoLocal e) {
			this.produtos = null;
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			this.produtos = null;
		}
		
		// Inicializando a variavel chavesRetornoTEFs
		try {
			// chavesRetornoTEFs becomes null on an absent key or on any unchecked failure.
			this.chavesRetornoTEFs =  (HashMap)leObjetoDoArquivo("vChRTefL");
		} catch (ExcecaoNaoLocal e) {
			this.chavesRetornoTEFs = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (Exception e){
			this.chavesRetornoTEFs = null;
		}

		// Inicializando a variavel mapaCampanhasOnda5
		try {
			this.mapaCampanhasOnda5 =  (HashMap)leObjetoDoArquivo("mpcmp5");
		} catch (ExcecaoNaoLocal e) {
			this.mapaCampanhasOnda5 = new HashMap();
		}
		
		// Inicializando as informacoes das campanhas da ultima venda
		try {
			// All three ultima-venda maps share one try, so a failure on the second or third read
			// resets the maps already loaded as well.
			this.mapaCampanhasAcionadasUltimaVenda =  (HashMap)leObjetoDoArquivo("pmcauv");
			this.mapaQtdBrindesCampanhaUltimaVenda =  (HashMap)leObjetoDoArquivo("mpqtdbcuv");
			this.mapaQtdBrindesCampanhaCompreConcorraUltimaVenda =  (HashMap)leObjetoDoArquivo("mpqtdbccc");
		} catch (ExcecaoNaoLocal e) {
			this.mapaCampanhasAcionadasUltimaVenda = new HashMap();
			this.mapaQtdBrindesCampanhaUltimaVenda = new HashMap();
			this.mapaQtdBrindesCampanhaCompreConcorraUltimaVenda = new HashMap();
		}
		
		try {
			this.mapaLeituraTodosTotaisTributacaoInicial = (HashMap) leObjetoDoArquivo("mpLeTdTr");
		} catch (ExcecaoNaoLocal e) {
			this.mapaLeituraTodosTotaisTributacaoInicial = new HashMap();
		}
		
		try {
			this.mapaLeituraTodosTotaisTributacaoImpressora = (HashMap) leObjetoDoArquivo("mpLeTdIm");
		} catch (ExcecaoNaoLocal e) {
			this.mapaLeituraTodosTotaisTributacaoImpressora = new HashMap();
		}
		
		try{
			notaFiscalEletronica = (NotaFiscalEletronica)cmos.leDados("vobjNtFiscElet");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eoi){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			// The Data and string fields below are read as objects and keep their previous value
			// when their keys are absent.
			this.dataInicioCupom = (Data)cmos.leDados("dInicCupom");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eoi){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
		this.dataDeposito = (Data)cmos.leDados("datadep");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eoi){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			this.dataPrimeiraParcela = (Data)cmos.leDados("dataparc1");
			}catch(ExcecaoNaoLocal e){
				try{
					throw e.getExcecaoOriginal();
				}catch(ExcecaoObjetoInexistente eoi){
					// interessa?
				}catch(ExcecaoLocal el){
					throw e;
				}
			}	
			
		try{	
			this.validadeCartao = (String)cmos.leDados("vc");
			}catch(ExcecaoNaoLocal e){
				try{
					throw e.getExcecaoOriginal();
				}catch(ExcecaoObjetoInexistente eoi){
					// interessa?
				}catch(ExcecaoLocal el){
					throw e;
				}
			}		
		
		try{
			this.acaoPedido = (String)cmos.leDados("acped");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eoi){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
		this.dataUploadBase = (Data)cmos.leDados("dub");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eoi){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		//Inicializando a variavel descontoVenda
		try{
			// descontoVenda, valorItensCancelados and descPlanosPedidos are parsed from text and
			// default to zero.
			this.descontoVenda = new CSIBigDecimal((String) cmos.leDados("descVend"));
		}catch(ExcecaoNaoLocal e){
			this.descontoVenda = CSIBigDecimal.getZero();

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		//Inicializando a variavel valorItensCancelados
		try{
			this.valorItensCancelados = new CSIBigDecimal((String) cmos.leDados("valItemC"));
		}catch(ExcecaoNaoLocal e){
			this.valorItensCancelados = CSIBigDecimal.getZero();

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		//Inicializando a variavel descPlanosPedidos
		try{
			this.descPlanosPedidos = new CSIBigDecimal((String) cmos.leDados("descPlanosPed"));
		}catch(ExcecaoNaoLocal e){
			this.descPlanosPedidos = CSIBigDecimal.getZero();

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.diaPrimeiraParcela = Integer.parseInt((String) cmos.leDados("diaparc1"));
		}catch(ExcecaoNaoLocal e){
			this.diaPrimeiraParcela = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.diferenciadorChave = Integer.parseInt((String) cmos.leDados("difchave"));
		}catch(ExcecaoNaoLocal e){
			this.diferenciadorChave = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// Reads exactly contadorEventosNaoFiscais entries, from key "ev_n_fisc0" upward, and
			// appends them in index order with incluiElemento; with a counter of 3 it reads
			// ev_n_fisc0, ev_n_fisc1 and ev_n_fisc2. A missing entry is not tolerated here: any
			// ExcecaoNaoLocal is logged and rethrown.
			for(int i=0; i < contadorEventosNaoFiscais; i++){
			eventosNaoFiscais.incluiElemento(cmos.leDados("ev_n_fisc"+i));	
			}
		}catch(ExcecaoNaoLocal e){
			CSIDebug.println("Erro recuperando vetor de eventos n\u00e3o fiscais. Cmos inconsistente!");
			throw e;
		}
		
		try{
			// existeDados and emProcesamentoRecebimento are stored as Boolean objects and keep
			// their previous value when absent.
			this.existeDados = (Boolean)cmos.leDados("DADOS?");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			this.emProcesamentoRecebimento = (Boolean)cmos.leDados("PROC_REC??");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			this.fluxoOriginal = (ElementoFluxo)cmos.leDados("FL_ORIG");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			this.fonte = (String)cmos.leDados("fonte");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}		
		
		try{
			this.identidade = (String)cmos.leDados("rg");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}	
		
		try{
			this.agrupamento = (String)cmos.leDados("codagrup");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}		
		
		try{
			this.numeroPedidoOff = (String)cmos.leDados("nupeof");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			// informacoesProduto, informacoesProdutoOriginal and informacoesUltimoProduto are
			// separate InformacoesProduto objects under their own keys, and each keeps its
			// previous value when absent.
			this.informacoesProduto = (InformacoesProduto)cmos.leDados("infp");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}

		try{
			this.informacoesProdutoOriginal = (InformacoesProduto)cmos.leDados("infpOr");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}

		
		
		try{
			this.pedidosLote = (ConjuntoPedidoVenda)cmos.leDados("pedlote");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			this.informacoesTributo = (InformacoesTributo)cmos.leDados("inftrb");
			}catch(ExcecaoNaoLocal e){
				try{
					throw e.getExcecaoOriginal();
				}catch(ExcecaoObjetoInexistente eo){
					// interessa?
				}catch(ExcecaoLocal el){
					throw e;
				}
			}
		
		try{
			this.informacoesUltimoProduto = (InformacoesProduto)cmos.leDados("infultp");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				// interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}		
		
		try{
			itemNaoCadastrado = new Boolean((String)cmos.leDados("itemnc")).booleanValue();
		}catch(ExcecaoNaoLocal e){			
			itemNaoCadastrado = false;
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e1) {
				//interessa
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}
		
		try{
			// The display message strings default to empty text, not null.
			mascaraDisplayPowerOff = (String) cmos.leDados ("mascDsp");
		}catch(ExcecaoNaoLocal e){			
			mascaraDisplayPowerOff = "";
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e1) {
				//interessa
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}
		
		try{
			mensagemDisplay = (String) cmos.leDados ("msgDisplay");
		}catch(ExcecaoNaoLocal e){			
			mensagemDisplay = "";
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e1) {
				//interessa
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}
		
		try{
			msgDisplayPowerOff = (String) cmos.leDados ("msgDsp");
		}catch(ExcecaoNaoLocal e){
			
			msgDisplayPowerOff = "";
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e1) {
				//interessa
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}
		
		try{
			this.numItemComposto = Integer.parseInt((String)cmos.leDados("itcomp"));
		}catch(ExcecaoNaoLocal e){

			numItemComposto = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.numeroCupom = Integer.parseInt((String)cmos.leDados("ncupom"));
		}catch(ExcecaoNaoLocal e){

			numeroCupom = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// The two numItemCancelado values default to -1, not 0, when absent.
			this.numItemCanceladoCmos = Integer.parseInt((String)cmos.leDados("itcancelcmos"));
		}catch(ExcecaoNaoLocal e){

			numItemCanceladoCmos = -1;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.numItemCanceladoImp = Integer.parseInt((String)cmos.leDados("itcancelimp"));
		}catch(ExcecaoNaoLocal e){

			numItemCanceladoImp = -1;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.numItensVendidos = Integer.parseInt((String)cmos.leDados("itvendidos"));
		}catch(ExcecaoNaoLocal e){

			numItensVendidos = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
		  this.operacaoTEF = (String)cmos.leDados(OPERACAO_TEF);
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
		  // paramsTransCTF comes from leObjetoDoArquivo under PARAMS_CTF, with no default.
		  this.paramsTransCTF = (ParamsTransCTF)leObjetoDoArquivo(PARAMS_CTF);
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.podeCancelarCupom = Boolean.valueOf((String)cmos.leDados("pode_canc")).booleanValue();
		}catch(ExcecaoNaoLocal e){

			podeCancelarCupom = false;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try {
			this.sangriaCheques =  Boolean.valueOf( (String) cmos.leDados(SANGRIA_CHEQUES)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.sangriaCheques = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.sangriaDinheiro =  Boolean.valueOf( (String) cmos.leDados(SANGRIA_DINHEIRO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.sangriaDinheiro = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.habilitaAutenticacaoDocumentos =  Boolean.valueOf( (String) cmos.leDados("habaut")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			// habilitaAutenticacaoDocumentos defaults to true, so this flag is on when its key was
			// never written.
			this.habilitaAutenticacaoDocumentos = true;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.habilitaVendaFarmacia =  Boolean.valueOf( (String) cmos.leDados("habfarm")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.habilitaVendaFarmacia = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.habilitaVendaVendedor =  Boolean.valueOf( (String) cmos.leDados("habvend")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.habilitaVendaVendedor = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.naoImprimirCupomVinculado =  Boolean.valueOf( (String) cmos.leDados("nimpcupv")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.naoImprimirCupomVinculado = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel podeCancelarTEF
		try {
			this.podeCancelarTEF =  Boolean.valueOf( (String) cmos.leDados("pct")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.podeCancelarTEF = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel redirecionaFluxo
		try {
			this.redirecionaFluxo =  Boolean.valueOf( (String) cmos.leDados(REDIRECIONA_FLUXO)).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.redirecionaFluxo = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel emPromocao
		try {
			this.emPromocao =  Boolean.valueOf( (String) cmos.leDados("emprom")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.emPromocao = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel procedenciaVenda
		try {
			this.procedenciaVenda =  (String) cmos.leDados("procvenda");
		} catch (ExcecaoNaoLocal e) {

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel isContigencia
	    try {
			this.isContigencia =  Boolean.valueOf( (String) cmos.leDados("isContig")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.isContigencia = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel prod
	    try{
		    // The product is restored only when getProdutoInvalido() is false. The stored value is
		    // the CodGeral key, and the Produto itself is fetched again through buscaPDV on the
		    // product cadastro.
		    if(!this.getProdutoInvalido())
			{
			    CodGeral chave = (CodGeral)cmos.leDados("prod");
			    this.produto = (Produto)concentradorCadastros.getCadastroProduto().buscaPDV(chave);
			}
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (ExcecaoObjetoInexistente e) {

		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}		

		try{
			// Quantity defaults to one through getUm, not to zero, when the key is absent;
			// quantidadeTotalVendido does the same.
			this.quantidade = new CSIBigDecimal((String)cmos.leDados("quant"));
		}catch(ExcecaoNaoLocal e){

			this.quantidade = CSIBigDecimal.getUm();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.quantidadeTotalVendido = new CSIBigDecimal((String)cmos.leDados("quantToVe"));
		}catch(ExcecaoNaoLocal e){

			this.quantidadeTotalVendido = CSIBigDecimal.getUm();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.contadorMultiplicacao = new CSIBigDecimal((String)cmos.leDados("contMulti"));
		}catch(ExcecaoNaoLocal e){

			this.contadorMultiplicacao = CSIBigDecimal.getZero();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// retornoTEF is read under RETORNO_TRANS_TEF and keeps its previous value when absent.
			this.retornoTEF = (RetornoOperacaoTEF)cmos.leDados(RETORNO_TRANS_TEF);
		}catch(ExcecaoNaoLocal e){

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.teclouVolta = new Boolean((String)cmos.leDados("tecVol")).booleanValue();
		}catch(ExcecaoNaoLocal e){

			teclouVolta = false;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.telefone = (String)cmos.leDados("fone");
		}catch(ExcecaoNaoLocal e){

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		// Inicializando a variavel usuarioAberturaGaveta
	    try {
			// usuarioAberturaGaveta and transacaoImpressaoTroca come from leObjetoDoArquivo with
			// no default.
			this.usuarioAberturaGaveta =  (Usuario)leObjetoDoArquivo("usabega");
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel transacaoImpressaoTroca
	    try {
			this.transacaoImpressaoTroca =  (Transacao)leObjetoDoArquivo("transtro");
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			this.tipoSangria = Integer.parseInt((String)cmos.leDados("tiposan"));
		}catch(ExcecaoNaoLocal e){

			tipoSangria = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.totalDia = (TotalDia)cmos.leDados("totdia");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.totalBrutoRecebido = new CSIBigDecimal((String) cmos.leDados("totRec"));
		}catch(ExcecaoNaoLocal e){
			this.totalBrutoRecebido = CSIBigDecimal.getZero();

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// Every ExcecaoNaoLocal is ignored here whatever its cause, so totalNaoFiscal keeps
			// its previous value on any read failure.
			this.totalNaoFiscal = new CSIBigDecimal((String) cmos.leDados("totalNaofiscal"));
		}catch(ExcecaoNaoLocal e){	
			
		}
		
		try{
			this.totalOperacao = (TotalOperacao)cmos.leDados("totopc");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.totalOperador = (TotalOperador)cmos.leDados("totop");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// The trilha and cartao strings below keep their previous value when absent.
			this.trilha1CartaoBand = (String)cmos.leDados("tri1band");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.trilha2CartaoBand = (String)cmos.leDados("tri2band");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
	
		try{
			this.dtVenctoBand = (String)cmos.leDados("dtvban");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}		
	
		try{	
			this.codCartaoBand = (String)cmos.leDados("codcaban");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}	
		
		try{		
			this.trilha1 = (String)cmos.leDados("trilh1");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}			
		
		try{	
			this.trilha2 = (String)cmos.leDados("trilh2");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}

		try{
			this.ultimaTela = (String)cmos.leDados("tela");		
		}catch(ExcecaoNaoLocal e){
			// The last tela name defaults to "operacao".
			ultimaTela = "operacao";
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try {
			// The transaction numbers use Integer.valueOf(...).intValue() and default to -1,
			// except numeroTransacaoEntOp, which defaults to 0.
			this.ultimaTransVenda =  Integer.valueOf( (String) cmos.leDados(ULTIMA_TRANS_VENDA)).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.ultimaTransVenda = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.numeroTransVenda =  Integer.valueOf( (String) cmos.leDados(NUMERO_TRANS_VENDA)).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.numeroTransVenda = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.numeroTransacao =  Integer.valueOf( (String) cmos.leDados(NUMERO_TRANSACAO)).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.numeroTransacao = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		
		try {
			this.numeroTransacaoReservado =  Integer.valueOf( (String) cmos.leDados(NUMERO_TRANSACAO_RESERVADO)).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.numeroTransacaoReservado = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.numeroTransacaoEntOp =  Integer.valueOf( (String) cmos.leDados(NUMERO_TRANSACAO_ENT_OP)).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.numeroTransacaoEntOp = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			// The bordero and NSU counters default to -1 when absent.
			this.ultimoBorderoCheques =  Integer.valueOf( (String) cmos.leDados("ubc")).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.ultimoBorderoCheques = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.ultimoNsuSangriaCheque =  Integer.valueOf( (String) cmos.leDados("unsc")).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.ultimoNsuSangriaCheque = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.ultimoBorderoDocumentos =  Integer.valueOf( (String) cmos.leDados("ubd")).intValue();
		} catch (ExcecaoNaoLocal e) {
			this.ultimoBorderoDocumentos = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}		
		
		try{
			this.tipoMsgDisplayPowerOff = (String) cmos.leDados ("tmsgDsp");
		}catch(ExcecaoNaoLocal e){

			tipoMsgDisplayPowerOff = "";
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e1) {
				//interessa
			} catch (ExcecaoLocal e1) {
				throw e;
			}
		}
		
		try {
			// Parsed with Byte.valueOf, so the stored text must be a whole number from -128 to
			// 127; anything else throws NumberFormatException, which is not caught here. Defaults
			// to 0.
			tipoVenda = (Byte.valueOf((String)cmos.leDados("tipoVenda"))).byteValue();
		} catch (ExcecaoNaoLocal e) {

			tipoVenda = 0;
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			// The vendedor is stored as a user key and looked up again; any ExcecaoLocal from
			// busca is wrapped and thrown, unlike in the "auuso" lookup.
			String chave = (String)cmos.leDados("vendedor");
			this.vendedor = (Usuario)concentradorCadastros.getCadastroUsuarios().busca(new ChaveString(chave));
		} catch (ExcecaoNaoLocal e) {

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}
		
		try {
			// The mercadologico is handled the same way, looked up again by its stored
			// ChaveString.
			String chave = (String)cmos.leDados("merc");
			ChaveString chaveString = new ChaveString(chave);
			this.mercadologico = concentradorCadastros.getCadastroMercadologico().busca(chaveString);
		} catch (ExcecaoNaoLocal e) {

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}

		try{
			// vetorRespostasTEF is read with leVetorDoArquivo and keeps its previous value when
			// absent.
			this.vetorRespostasTEF = leVetorDoArquivo("vrt");
		}catch(ExcecaoNaoLocal e){

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// The String[] arrays codigosAliquotas, centrosCusto and formasValidas keep their
			// previous values when absent, and print the stack trace before rethrowing other
			// failures.
			this.codigosAliquotas = (String[])cmos.leDados("codAliquotas");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e3){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.centrosCusto = (String[])cmos.leDados(CENTROS_CUSTO);
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e3){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.formasValidas = (String[])cmos.leDados("formv");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e3){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.numeroPrePedido = (String)cmos.leDados("numprepedido");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// serialNumber and serialNumberSAP default to empty strings.
			this.serialNumber = (String)cmos.leDados("sn");
		}catch(ExcecaoNaoLocal e){
			this.serialNumber = "";
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.serialNumberSAP = (String)cmos.leDados("snsap");
		}catch(ExcecaoNaoLocal e){
			this.serialNumberSAP = "";
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.flagSerialNumber = Integer.valueOf((String)cmos.leDados("flagSerialNumber"));
		}catch(ExcecaoNaoLocal e){
			this.flagSerialNumber = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal ele){
				throw e;
			}
		}
		
		try{
			this.tefDigitado = Boolean.valueOf((String)cmos.leDados("td")).booleanValue();
		}catch(ExcecaoNaoLocal e){
			
			
			tefDigitado = false;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal ele){
				throw e;
			}
		}
		
		try{
			this.cartaoFacilita = Boolean.valueOf((String)cmos.leDados("cf")).booleanValue();
		}catch(ExcecaoNaoLocal e){
			
			cartaoFacilita = false;
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal ele){
				throw e;
			}
		}
		 
		// Inicializando o recebimentoEvento
		try {
			this.recebimentoEvento =  Boolean.valueOf( (String) cmos.leDados("recev")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.recebimentoEvento = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.solicitaSerialNumber =  Boolean.valueOf( (String) cmos.leDados("solser")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.solicitaSerialNumber = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		try {
			this.vendaPedido =  Boolean.valueOf( (String) cmos.leDados("solser")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.vendaPedido = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.flagLimpaTlog =  Boolean.valueOf( (String) cmos.leDados("flt")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.flagLimpaTlog = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			String aux = (String) cmos.leDados("tpCartPre");
			this.tipoCartaoPresente = Integer.parseInt(aux);
			
		} catch (ExcecaoNaoLocal e) {
			tipoCartaoPresente = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		//O indice do produto do pre-pedido so e lido quando existir na CMOS
		try {
			// The index is applied only when the stored text is non-null. An absent key sets -1,
			// which turns off both the pre-order file read below and the product patch at the end.
			String aux = (String) cmos.leDados("iprodpreped");
			if(aux!=null){
				this.indiceProdutoPrePedido = Integer.parseInt(aux);
			}
			
		} catch (ExcecaoNaoLocal e) {
		    //se nao houver configurado, o default deve ser -1
			indiceProdutoPrePedido = -1;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando o esnUtilizados
		try {
			// esnUtilizados becomes a new empty Vector when absent.
			this.esnUtilizados =  (Vector) cmos.leDados("esnutil");
		} catch (ExcecaoNaoLocal e) {
			this.esnUtilizados = new Vector();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		// Inicializando o nomeCliente
		try {
			// nomeCliente and lojaOrigem default to empty strings.
			nomeCliente = (String)cmos.leDados("nomeCliente");
		} catch (ExcecaoNaoLocal e) {
			this.nomeCliente = "";

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando o lojaOrigem
		try {
			this.lojaOrigem = (String)cmos.leDados("lojOrig");
		} catch (ExcecaoNaoLocal e) {
			this.lojaOrigem = "";

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			// Makes the same CPF-then-CGC attempt as for cpfCgc, here filling cpfCgcCliente.
			String aux[] = ((String [])cmos.leDados("cpfCgcCliente"));
			
			try{
				this.cpfCgcCliente = new CPF(aux[0],aux[1]);
			}catch(ExcecaoLocal elCPF){
				try{
					this.cpfCgcCliente = new CGC(aux[0],aux[1]);
				}catch(ExcecaoLocal elCGC){
					CSIDebug.println("Erro criando codigo da pessoa");
				}
			}			
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				//interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		try{
			// The stored array is positional: [0] logradouro, [1] numero, [2] complemento, [3]
			// bairro, [4] cidade, [5] estado, [6] cep, [7] pais. tipoLogradouro is always passed
			// as an empty string, and numero and complemento must parse as ints.
			String aux[] = ((String []) cmos.leDados("enderecoCliente"));
			
			try{
				int numero = Integer.parseInt(aux[1]);
				int complemento = Integer.parseInt(aux[2]);
				String tipoLogradouro = "";
				String logradouro = aux[0];
				String bairro = aux[3];
				String cidade = aux[4];
				String estado = aux[5];
				String cep = aux[6];
				String pais = aux[7];
				
				this.enderecoCliente = new Endereco(numero, complemento, tipoLogradouro,
											  logradouro, bairro, cidade,
											  estado, cep, pais);
			}catch(ArrayIndexOutOfBoundsException e2){
				System.out.println("EXCECAO...");
				System.out.println("MESSAGE : ArrayIndexOutOfBounds no InicializaDados do GerenciadorCMOS");
				System.out.println("REASON: Campos do Endereco da CMOS imcompletos");
			}catch (ExcecaoLocal e2) {
				throw new ExcecaoNaoLocal(e2);
			}			
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente eo){
				//interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}
		
		//Inicializando a variavel vendedorPedido
		try{
			// vendedorPedido wraps the stored text in a ChaveString without looking the user up.
			String str = (String) cmos.leDados(VENDEDOR_PEDIDO);
			this.vendedorPedido = new ChaveString(str);
		} catch (ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2){
			} catch (ExcecaoLocal e2){
				throw e;
			}
		}
		
		//Le os produtos do arquivo do pre-pedido
		if(indiceProdutoPrePedido >= 0){ 
			String caminho = ParametrosGeraisPDV.getDescricao("CAMINHO_PRE_PEDIDO");
			if(caminho != null && !caminho.endsWith(File.separator)){
				caminho = caminho + File.separator;
			}
			caminho = caminho + 
			  StringUtil.completaString(getNumeroPrePedido(),"ZZZZZZZZ".length(),'0',true)+".PED";
			
			FileReader arquivo = null;
			try {
				// A missing file is wrapped in an ExcecaoLocal with an empty message and thrown,
				// which stops initialization.
				arquivo = new FileReader(caminho);
			}catch (FileNotFoundException e) {
				throw new ExcecaoNaoLocal(new ExcecaoLocal("",e));
			}
			LineNumberReader lnr = new LineNumberReader(arquivo);
			String produtoString = "";
			// This local Vector shadows the produtos field; the field itself is not changed by
			// this block.
			Vector produtos = new Vector();
			ProdutoPrePedido produto = null;
			// produtoString starts as "" only so the loop is entered. Each pass reads one line,
			// and the null returned at end of file ends the loop without being parsed.
			while (produtoString != null){		
				try {
					produtoString = lnr.readLine();
				} catch (IOException e1) {
					throw new ExcecaoNaoLocal(new ExcecaoLocal("",e1));
				}
				if (produtoString != null) {
					try {
						// Each line becomes one ProdutoPrePedido, parsed with a new
						// ParametrosInternacionalizacao; the first line that throws ExcecaoLocal
						// aborts the whole initialization.
						produto = this.criaProdutoPrePedido(produtoString,new ParametrosInternacionalizacao());
						produtos.add(produto);	
					} catch (ExcecaoLocal e) {
						throw new ExcecaoNaoLocal(e);
					}
				}
			}
			if (arquivo != null) {
				try {
					arquivo.close();
				} catch (IOException e1) {
					throw new ExcecaoNaoLocal(new ExcecaoLocal("",e1));
				}
			}
			// Products are stored in file line order, so indiceProdutoPrePedido counts lines from
			// zero: an index of 2 selects the third line of the .PED file.
			this.setProdutosPedidos(produtos);
		}
		
		try{
			contadorPagamentos =  Integer.parseInt((String)cmos.leDados("conpagtos"));
		}catch(ExcecaoNaoLocal e){

			contadorPagamentos = 0;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal el){
	                e.printStackTrace();
					throw e;
			}
		}
		
		try{
		this.numDoctoPagamento = (String)cmos.leDados("numdocpagto");
		}catch(ExcecaoNaoLocal e){

			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal el){
	                e.printStackTrace();
					throw e;
			}
		}
		
		//Recuperando o conjunto de informacoes de pagamento
		try{
			this.informacoesPagamento = (ConjuntoInformacoesPagamento)leObjetoDoArquivo("cjinfopag");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		//Inicializando indice da mensagem a ser utilizada da lista de bandeirados
		try {
		    String aux = (String) cmos.leDados("indBand");
		    // Index into the list of bandeirado messages; 0 when absent.
		    this.indiceMensagemRecebimentoBandeirado = Integer.parseInt(aux);
			
		} catch (ExcecaoNaoLocal e) {

			indiceMensagemRecebimentoBandeirado = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {

			} catch (ExcecaoLocal e2) {
    			e.printStackTrace();
				throw e;
			}
		}
		
		//recuperando o conjunto de informacoes de pagamento em multiplas transacoes
		try{
			this.informacoesPagamentoMT = (ConjuntoInformacoesPagamento)leObjetoDoArquivo("mtcjinfo");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}

		try{
			this.numeroCliente = (String)cmos.leDados("numcliente");
		}catch(ExcecaoNaoLocal e){

			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal el){
	                e.printStackTrace();
					throw e;
			}
		}
		
		try{
			this.codigoExterno = (String)cmos.leDados(CODIGO_EXTERNO);
		}catch(ExcecaoNaoLocal e){	
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal el){
	                e.printStackTrace();
					throw e;
			}
		}
		
		try{
			this.tipoDespesa = (String)cmos.leDados(TIPO_DESPESA);
		}catch(ExcecaoNaoLocal e){
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal el){
	                e.printStackTrace();
					throw e;
			}
		}
		
		// Inicializando o valorPagamento
		try {
			this.valorPagamento =  new CSIBigDecimal((String) cmos.leDados("valorpagto"));
		} catch (ExcecaoNaoLocal e) {

			this.valorPagamento = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando o valorUltimoPagamento
	    try {
			this.valorUltimoPagamento =  new CSIBigDecimal((String) cmos.leDados("valUltPgt"));
		} catch (ExcecaoNaoLocal e) {

			this.valorUltimoPagamento = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.totalEncargos =  new CSIBigDecimal((String) cmos.leDados("tencarg"));
		} catch (ExcecaoNaoLocal e) {

			this.totalEncargos = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.creditosPagamento =  new CSIBigDecimal((String) cmos.leDados("credpag"));
		} catch (ExcecaoNaoLocal e) {

			this.creditosPagamento = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.creditosEncargos =  new CSIBigDecimal((String) cmos.leDados("credenc"));
		} catch (ExcecaoNaoLocal e) {

			this.creditosEncargos = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			this.tipoSolicitacaoDadosCliente = (String)cmos.leDados("tpSolDadCl");
			}catch(ExcecaoNaoLocal e){

				try{
					throw e.getExcecaoOriginal();
				}catch(ExcecaoObjetoInexistente e2){
					//interessa?
				}catch(ExcecaoLocal el){
							throw e;
					}
				}
		
		
		
		try{
			// chaveUltimaTransacaoVenda is rebuilt with the same timestamp-and-positional layout,
			// and a key rejected while building it is printed and wrapped.
			String aux[] = ((String [])cmos.leDados("chaveUltimaTransVenda"));
			Hora hora = new Hora(Integer
					.parseInt(aux[0].substring(8, 10)), Integer
					.parseInt(aux[0].substring(10, 12)), Integer
					.parseInt(aux[0].substring(12, 14)));
			Data data = new Data(Integer.parseInt(aux[0]
					.substring(6, 8)), Integer.parseInt(aux[0]
					.substring(4, 6)), Integer.parseInt(aux[0]
					.substring(0, 4)), hora);
			this.chaveUltimaTransacaoVenda = new ChaveTransacao(
					data, aux[2], Integer.parseInt(aux[1]), aux[3]);
		}catch(ExcecaoNaoLocal e){
	        try{
	            throw e.getExcecaoOriginal();
	        }catch(ExcecaoObjetoInexistente eoi){
	        }catch(ExcecaoLocal el){
                e.printStackTrace();
	            throw e;
	        }
		}catch (ExcecaoLocal e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		try{
			// chaveUltimaTransacaoPagamento is rebuilt the same way from "cutp".
			String aux[] = ((String [])cmos.leDados("cutp"));
			Hora hora = new Hora(Integer
					.parseInt(aux[0].substring(8, 10)), Integer
					.parseInt(aux[0].substring(10, 12)), Integer
					.parseInt(aux[0].substring(12, 14)));
			Data data = new Data(Integer.parseInt(aux[0]
					.substring(6, 8)), Integer.parseInt(aux[0]
					.substring(4, 6)), Integer.parseInt(aux[0]
					.substring(0, 4)), hora);
			this.chaveUltimaTransacaoPagamento = new ChaveTransacao(
					data, aux[2], Integer.parseInt(aux[1]), aux[3]);
		}catch(ExcecaoNaoLocal e){
	        try{
	            throw e.getExcecaoOriginal();
	        }catch(ExcecaoObjetoInexistente eoi){
	        }catch(ExcecaoLocal el){
	            e.printStackTrace();
	            throw e;
	        }
		}catch (ExcecaoLocal e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		try{
			this.numeroColeta = Integer.parseInt((String)cmos.leDados("coleta"));
		}catch(ExcecaoNaoLocal e){

			numeroColeta = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.funcaoTroca = Integer.parseInt((String)cmos.leDados("functroc"));
		}catch(ExcecaoNaoLocal e){

			funcaoTroca = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.quantidadeErro = Integer.parseInt((String)cmos.leDados("qterro"));
		}catch(ExcecaoNaoLocal e){

			quantidadeErro = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.quantidadeDesistencia = Integer.parseInt((String)cmos.leDados("qtdesi"));
		}catch(ExcecaoNaoLocal e){

			quantidadeDesistencia = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// valorErro and valorDesistencia are amounts that default to zero, while
			// quantidadeErro and quantidadeDesistencia above are int counts.
			this.valorErro = new CSIBigDecimal((String)cmos.leDados("vrerro"));
		}catch(ExcecaoNaoLocal e){

			this.valorErro = CSIBigDecimal.getZero();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.valorDesistencia = new CSIBigDecimal((String)cmos.leDados("vrdesi"));
		}catch(ExcecaoNaoLocal e){

			this.valorDesistencia = CSIBigDecimal.getZero();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// A missing key gives a new Hora() rather than null.
			this.horaEntradaOperador = (Hora)cmos.leDados("horaeo");
		}catch(ExcecaoNaoLocal e){

			this.horaEntradaOperador = new Hora();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// The four tempo counters are stored as text and parsed as long; each restarts at 0
			// when absent.
			tempoOcioso = Long.parseLong((String)cmos.leDados("tpocio"));
		}catch(ExcecaoNaoLocal e){

			tempoOcioso = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			tempoPausa = Long.parseLong((String)cmos.leDados("tppausa"));
		}catch(ExcecaoNaoLocal e){

			tempoPausa = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			tempoTrabalhado = Long.parseLong((String)cmos.leDados("tptrab"));
		}catch(ExcecaoNaoLocal e){

			tempoTrabalhado = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			tempoPagamento = Long.parseLong((String)cmos.leDados("tppaga"));
		}catch(ExcecaoNaoLocal e){

			tempoPagamento = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			System.out.println("Dando commit no banco de produtos...");
			// Ends the product cadastro transaction opened at the start, after the user, product,
			// vendedor and mercadologico lookups above.
			concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		}catch(ExcecaoLocal el){
			throw new ExcecaoNaoLocal(el);
		}
		
		try {
			// pedidoVenda and pedidoPapaFila are single stored orders with no default.
			this.pedidoVenda = (PedidoVenda) leObjetoDoArquivo("pedvenda");
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			this.pedidoPapaFila = (PedidoPapaFila) leObjetoDoArquivo("pedpf");
		} catch (ExcecaoNaoLocal e) {
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// The vector is created only when it is null, so recovered orders are appended to whatever
		// it already holds.
		if (pedidosVenda == null) {
			pedidosVenda = new VetorPedidosVenda();
		}
		
		CSIDebug.println("*********************************************************************");

		for (int i=0; i<contadorPedidoVenda; i++){
			try{
				// Indexes without a stored entry are skipped, and any exception while reading one
				// order is only logged. With contadorPedidoVenda 3 and pedvenda1 missing,
				// pedvenda0 and pedvenda2 are loaded and the method carries on.
				if (existeArquivo("pedvenda"+i)){
					PedidoVenda pedv = (PedidoVenda) leObjetoDoArquivo("pedvenda"+i);
					pedidosVenda.incluiElemento(pedv);			
					CSIDebug.println("GerenciadorCMOS.inicializaDados -> Recuperou pedido " + i);
				}
			}catch(Exception e){
				CSIDebug.println("*********************************************************************");
				CSIDebug.println("GerenciadorCMOS.inicializaDados -> ERRO ao tentar recuperar pedido.");
				CSIDebug.println("StackTrace : ");
				CSIDebug.println(e);
				CSIDebug.println("*********************************************************************");
			}
		}
		CSIDebug.println("*********************************************************************");

		if (pedidosPapaFila == null) {
			pedidosPapaFila = new VetorPedidosPapaFila();
		}
		
		CSIDebug.println("*********************************************************************");

		for (int ipf=0; ipf<contadorPedidoPapaFila; ipf++){
			try{
				// Applies the same skip-and-log recovery to the "pedpf"+index entries, bounded by
				// contadorPedidoPapaFila.
				if (existeArquivo("pedpf"+ipf)){
					PedidoPapaFila pedpf = (PedidoPapaFila) leObjetoDoArquivo("pedpf"+ipf);
					pedidosPapaFila.incluiElemento(pedpf);			
					CSIDebug.println("GerenciadorCMOS.inicializaDados -> Recuperou pedido papa fila " + ipf);
				}
			}catch(Exception e){
				CSIDebug.println("*********************************************************************");
				CSIDebug.println("GerenciadorCMOS.inicializaDados -> ERRO ao tentar recuperar pedido papa fila.");
				CSIDebug.println("StackTrace : ");
				CSIDebug.println(e);
				CSIDebug.println("*********************************************************************");
			}
		}
		CSIDebug.println("*********************************************************************");
		
//		PROMOCAO--------------------------------------------------
		try{
			this.conjuntoCampanhas = (ConjuntoCampanha) leObjetoDoArquivo("cjcamp");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		// Inicializando a variavel totalBonificacao
		try{
			// totalBonificacao, totalSangriaDinheiro and totalCuponsCancelados are parsed from
			// text and default to zero.
			this.totalBonificacao =  new CSIBigDecimal((String) cmos.leDados("tbonif"));
		}catch(ExcecaoNaoLocal e){
			this.totalBonificacao = CSIBigDecimal.getZero();

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}

		// Inicializando a variavel totalSangriaDinheiro
		try{
			this.totalSangriaDinheiro =  new CSIBigDecimal((String) cmos.leDados("tsang"));
		}catch(ExcecaoNaoLocal e){
			this.totalSangriaDinheiro = CSIBigDecimal.getZero();

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}

		// Inicializando a variavel totalCuponsCancelados
		try{
			this.totalCuponsCancelados =  new CSIBigDecimal((String) cmos.leDados("tccanc"));
		}catch(ExcecaoNaoLocal e){
			this.totalCuponsCancelados = CSIBigDecimal.getZero();

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			
			this.quantidadeCuponsCampanha = Integer.parseInt((String)cmos.leDados("qtcpcp"));
		}catch(ExcecaoNaoLocal e){

			this.quantidadeCuponsCampanha = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			this.conjuntoEventoCampanha = (ConjuntoEventoTransacao)cmos.leDados("cjevcp");
		}catch(ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.conjuntoInformacoesPisCofins = (ConjuntoInformacoesPisCofins)leObjetoDoArquivo("cjinpc");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try{
			this.conjuntoTotalInformacoesPisCofins = (ConjuntoInformacoesPisCofins)leObjetoDoArquivo("ctinpc");
		}catch (ExcecaoNaoLocal ene){
			try{throw ene.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
			}catch(ExcecaoLocal el){throw ene;}
		}
		
		try {
			// Any ExcecaoNaoLocal gives 0 here without the cause being sorted.
			this.contadorEventosResgate = Integer.parseInt((String)cmos.leDados("cevResg"));
		} catch(ExcecaoNaoLocal e) {
			this.contadorEventosResgate = 0;
		}
		// Inicializando a variavel wflags
		try {
			this.wflags =  Integer.parseInt( (String) cmos.leDados("wflags"));
		} catch (ExcecaoNaoLocal e) {

			wflags = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel tipoCartao
		try {
			this.tipoCartao =  Integer.parseInt( (String) cmos.leDados("tipoc"));
		} catch (ExcecaoNaoLocal e) {
			this.tipoCartao = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.numeroCartaoExterno =  (String)cmos.leDados("nextc");
		} catch (ExcecaoNaoLocal e) {

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
			this.conjuntoEventoResgatado = (ConjuntoEventoTransacao)leObjetoDoArquivo("cjevResg");
		} catch(ExcecaoNaoLocal e) {
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		// GT inicial do operador
		try{
			// Any read failure gives zero without the cause being sorted, so this value never
			// stops initialization.
			this.gTinicialOperador = new CSIBigDecimal((String)cmos.leDados("gtinop"));
		}catch(ExcecaoNaoLocal e){
			this.gTinicialOperador = CSIBigDecimal.getZero();
		}

		try {
			this.precoIntegracao = new CSIBigDecimal((String) cmos.leDados("printeg"));
		} catch (ExcecaoNaoLocal e) {
			this.precoIntegracao = CSIBigDecimal.getZero();
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.opcao = Integer.parseInt((String) cmos.leDados("opcao"));
		} catch (ExcecaoNaoLocal e) {
			opcao = 0;
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente oi) {
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.dataVencimento = (Data) cmos.leDados("dtvenc");
		} catch (ExcecaoNaoLocal e) {

			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente oi) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.descontoPagamento = new CSIBigDecimal((String) cmos.leDados("descpg"));
		} catch (ExcecaoNaoLocal e) {
			this.descontoPagamento =  CSIBigDecimal.getZero();
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente oi) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.acrescimoPagamento = new CSIBigDecimal((String) cmos.leDados("acrspg"));
		} catch (ExcecaoNaoLocal e) {
			this.acrescimoPagamento = CSIBigDecimal.getZero();
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente oi) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
		    String aux = (String)cmos.leDados("itcons");
		    this.numItensConsultados = Integer.parseInt(aux);
		} catch (ExcecaoNaoLocal e) {
		    numItensConsultados = 0;
		    try {
		    	throw e.getExcecaoOriginal();
		    }catch (ExcecaoObjetoInexistente e2) {
		    	//interessa ?
		    } catch (ExcecaoLocal e2) {
		    	throw e;
		    }
		}
		
		try {
			this.favorecido = (String) cmos.leDados("favor");
		} catch (ExcecaoNaoLocal e) {
		    favorecido = "";
		    try {
		    	throw e.getExcecaoOriginal();
		    }catch (ExcecaoObjetoInexistente e2) {
		    	//interessa ?
		    } catch (ExcecaoLocal e2) {
		    	throw e;
		    }
		}
		
		try {
			// formaLeituraDocto is parsed as a long and defaults to 0.
			this.formaLeituraDocto = Long.parseLong((String) cmos.leDados("leidoc"));
		} catch (ExcecaoNaoLocal e) {
		    formaLeituraDocto = 0;
		    
		    try {
		    	throw e.getExcecaoOriginal();
		    } catch (ExcecaoObjetoInexistente e2) {
		    	//interessa ?
		    } catch (ExcecaoLocal e2) {
		    	throw e;
		    }
		}
		
		
		try {
			this.emSobreposicao =  Boolean.valueOf( (String) cmos.leDados("emsobr")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			emSobreposicao = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		
		// Inicializando a variavel qtdeSobreposicao
		try {
			// qtdeSobreposicao defaults to one, like quantidade.
			this.qtdeSobreposicao =  new CSIBigDecimal((String) cmos.leDados("qtsobr"));
		} catch (ExcecaoNaoLocal e) {

			this.qtdeSobreposicao = CSIBigDecimal.getUm();
			
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			// descontosSobreposicao, hashRespostasCTFCanc, hashCodigoTecla,
			// hashCodigoTeclaRecebimento, listaPagamentos and listaMultiplasTransacoes default to
			// null, not to empty collections.
			this.descontosSobreposicao = (Hashtable)leObjetoDoArquivo("dscsob");
		}catch(ExcecaoNaoLocal e){
			this.descontosSobreposicao = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.hashRespostasCTFCanc = (Hashtable)leObjetoDoArquivo("hrespctfc");
		}catch(ExcecaoNaoLocal e){
			this.hashRespostasCTFCanc = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.hashCodigoTecla = (Hashtable)leObjetoDoArquivo("hashcodtecla");
		}catch(ExcecaoNaoLocal e){
			this.hashCodigoTecla = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.listaPagamentos = (ArrayList)leObjetoDoArquivo("listapag");
		}catch(ExcecaoNaoLocal e){
			this.listaPagamentos = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.listaMultiplasTransacoes = (ArrayList)leObjetoDoArquivo("listmt");
		}catch(ExcecaoNaoLocal e){
			this.listaMultiplasTransacoes = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.hashCodigoTeclaRecebimento = (Hashtable)leObjetoDoArquivo("hashcodteclarec");
		}catch(ExcecaoNaoLocal e){
			this.hashCodigoTeclaRecebimento = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// lojas and tiposDespesas, keyed by the constants LOJAS and TIPOS_DESPESAS, also
			// default to null.
			this.lojas = (Hashtable)leObjetoDoArquivo(LOJAS);
		}catch(ExcecaoNaoLocal e){
			this.lojas = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.tiposDespesas = (Hashtable)leObjetoDoArquivo(TIPOS_DESPESAS);
		}catch(ExcecaoNaoLocal e){
			this.tiposDespesas = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.eventosAuxiliares = (EventoTransacao[])cmos.leDados("evtaux");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				e.printStackTrace();
				throw e;
			}
		}



		try{
			// descontosCampanhas, produtosEmCampanhas and mercadologicosEmCampanhas default to new
			// empty Hashtables rather than null.
			this.descontosCampanhas = (Hashtable)leObjetoDoArquivo("dscpcp");
		}catch(ExcecaoNaoLocal e){
			this.descontosCampanhas = new Hashtable();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.produtosEmCampanhas = (Hashtable)leObjetoDoArquivo("procmp");
		}catch(ExcecaoNaoLocal e){
			this.produtosEmCampanhas = new Hashtable();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.mercadologicosEmCampanhas = (Hashtable)leObjetoDoArquivo("mercmp");
		}catch(ExcecaoNaoLocal e){
			this.mercadologicosEmCampanhas = new Hashtable();
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try {
		    // numeroValesCupom and the first and last lote vale numbers are ints stored as text,
		    // each 0 when absent.
		    String aux = (String) cmos.leDados("numvalecp");
		    this.numeroValesCupom = Integer.parseInt(aux);
		} catch (ExcecaoNaoLocal e) {

			numeroValesCupom = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    String aux = (String) cmos.leDados("inicltvl");
		    this.numeroInicialLoteVale = Integer.parseInt(aux);
		} catch (ExcecaoNaoLocal e) {

			numeroInicialLoteVale = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    String aux = (String) cmos.leDados("fimltvl");
		    this.numeroFinalLoteVale = Integer.parseInt(aux);
		} catch (ExcecaoNaoLocal e) {

			numeroFinalLoteVale = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando o senhaCliente
		try {
			senhaCliente = (String)cmos.leDados(SENHA_CLIENTE);
		} catch (ExcecaoNaoLocal e) {
			this.senhaCliente = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel emVendaAssociado
	    try {
			this.emVendaAssociado =  Boolean.valueOf( (String) cmos.leDados("emvass")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
			this.emVendaAssociado = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
	    try {
			this.descontosAssociado =  (Hashtable)leObjetoDoArquivo("dscass");
		} catch (ExcecaoNaoLocal e) {
			this.descontosAssociado = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.valorComEvento = new CSIBigDecimal((String) cmos.leDados("vrcevt"));
		} catch (ExcecaoNaoLocal e) {

			this.valorComEvento = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.valorSemEvento = new CSIBigDecimal((String) cmos.leDados("vrsevt"));
		} catch (ExcecaoNaoLocal e) {

			this.valorSemEvento = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			// motivoDevolucao defaults to null, while observacaoDevolucao below defaults to an
			// empty string.
			motivoDevolucao = (String)cmos.leDados(MOTIVO_DEVOLUCAO);
		}catch(ExcecaoNaoLocal e){
			motivoDevolucao=null;
			try{throw e.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
				// interessa?
			}catch(ExcecaoLocal el){
				e.printStackTrace();
				throw e;
			}
		}
		
		try{
			observacaoDevolucao = (String)cmos.leDados(OBSERVACAO_DEVOLUCAO);
		}catch(ExcecaoNaoLocal e){
			observacaoDevolucao="";
			try{throw e.getExcecaoOriginal();}catch(ExcecaoObjetoInexistente eoi){
				// interessa?
			}catch(ExcecaoLocal el){
				e.printStackTrace();
				throw e;
			}
		}
		
		try {
			this.dadosAssociado =  (DadosAssociado) cmos.leDados("dadass");
		} catch (ExcecaoNaoLocal e) {

			this.dadosAssociado = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			this.valorMinimoPagamento = new CSIBigDecimal((String) cmos.leDados("pagmin"));
		} catch (ExcecaoNaoLocal e) {

			this.valorMinimoPagamento = CSIBigDecimal.getZero();

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try{
			ultimasRespostasCTFCCB = (Vector)leVetorDoArquivo("ultrespctfccb");
		}catch(ExcecaoNaoLocal e){
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}	
		
		try{
			this.linhasPromocoes = (ArrayList)cmos.leDados("lnhprm");
		}catch(ExcecaoNaoLocal e){
	
			this.linhasPromocoes = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.contadorCategoriaFrenteLoja =  Integer.parseInt((String)cmos.leDados("contcatfrenteloja"));
		}catch(ExcecaoNaoLocal e){

			contadorCategoriaFrenteLoja = 0;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal el){
					throw e;
			}
		}
		
		try{
			this.tipoDesconto = (String)cmos.leDados("tpdesc");
		}catch(ExcecaoNaoLocal e){
			this.tipoDesconto = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// descontoMaximo defaults to null, not zero, so an absent limit can be told apart from
			// a limit of zero.
			this.descontoMaximo = new CSIBigDecimal((String)cmos.leDados("dscmax"));
		}catch(ExcecaoNaoLocal e){
			this.descontoMaximo = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.perfilAutorizador = (String)cmos.leDados("prfaut");
		}catch(ExcecaoNaoLocal e){
			this.perfilAutorizador = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			// listaParamsTransCTF and listaRespostaCTF are read straight from cmos and default to
			// null.
			this.listaParamsTransCTF = (ArrayList)cmos.leDados("listParams");
		}catch(ExcecaoNaoLocal e){
			this.listaParamsTransCTF = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try{
			this.listaRespostaCTF = (ArrayList)cmos.leDados("listResp");
		}catch(ExcecaoNaoLocal e){
			this.listaRespostaCTF = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}
		
		try {
			this.descontoEmPercentual =  Boolean.valueOf( (String) cmos.leDados("dscper")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.descontoEmPercentual = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel precoUnitarioUltItem
		try {
			// precoUnitarioUltItem defaults to null rather than zero.
			precoUnitarioUltItem = new CSIBigDecimal((String) cmos.leDados("prunui"));
		} catch (ExcecaoNaoLocal e) {

			this.precoUnitarioUltItem = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel mexeEmGaveta
	    try {
			this.mexeEmGaveta =  Boolean.valueOf( (String) cmos.leDados("mxgav")).booleanValue();
		} catch (ExcecaoNaoLocal e) {

			this.mexeEmGaveta = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel numeroCupomOrigem
		try {
			this.numeroCupomOrigem =  (String)cmos.leDados("cporig");
		} catch (ExcecaoNaoLocal e) {

			this.numeroCupomOrigem = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
						
		try{
			this.tipoPedidoSelecionadoOFF = (String)cmos.leDados("tpso");
		}catch(ExcecaoNaoLocal e){
			this.tipoPedidoSelecionadoOFF = null;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}

		try{
			this.flagDescontoAutomatico = Integer.parseInt((String)cmos.leDados("dscaut"));
		}catch(ExcecaoNaoLocal e){

			this.flagDescontoAutomatico = 0;
			
			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}
		}

		try {
			// Parsed with Short.parseShort, so the stored text must fit from -32768 to 32767;
			// anything else throws NumberFormatException, which is not caught here.
			this.diasAtraso = Short.parseShort((String) cmos.leDados("datrs"));
		} catch (ExcecaoNaoLocal e) {

			this.diasAtraso = 0;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try{
			this.dataImpressaoMFAutomatica = (Data)cmos.leDados("dtimpmfaut");
		}catch(ExcecaoNaoLocal e){
			this.dataImpressaoMFAutomatica = null;

		    try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				//interessa ?
			}catch(ExcecaoLocal e2){
				throw e;
			}	
		}
		
		try{
			// informacoesCartaCredito uses the two-catch form and is null when absent or
			// unreadable.
			this.informacoesCartaCredito = (InformacoesCartaCredito) leObjetoDoArquivo("infoCCred");
		}catch(ExcecaoNaoLocal e){
			this.informacoesCartaCredito = null;

			try{
				throw e.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente e2){
				// Interessa?
			}catch(ExcecaoLocal el){
				throw e;
			}
		}catch(Exception e2){
			this.informacoesCartaCredito = null;
		}
		
		// Inicializando os dados de valores vale-troca
		try {
			// Any ExcecaoNaoLocal is ignored, so the field keeps its zero initializer on a new
			// instance; the quantity reads below only print a debug line when absent.
			this.valorValeTrocaEmitidos = new CSIBigDecimal((String) cmos.leDados("vvtEmit"));
		} catch (ExcecaoNaoLocal e) {
		}
		
		// Inicializando os dados de quantidades de vale-troca
		try {
			this.qtdValeTrocaEmitidos = Integer.parseInt((String) cmos.leDados("qvvtEmit"));
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("A quantidade dos vale-troca emitidos nao estava armazenado na CMOS");
		}
		
		// Inicializando os dados de valores vale-troca
		try {
			this.totalValorValeTrocaEmitidos = new CSIBigDecimal((String) cmos.leDados("tvvtEmit"));
		} catch (ExcecaoNaoLocal e) {
		}
		
		// Inicializando os dados de quantidades de vale-troca
		try {
			this.qtdTotalValeTrocaEmitidos = Integer.parseInt((String) cmos.leDados("qtvvtEmit"));
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("A quantidade dos vale-troca emitidos nao estava armazenado na CMOS");
		}

		try {
			CSIDebug.println("GerenciadorCMOS::inicializaDados::Carregando dados o ultimoOpedador::INICIO!");
			// The stored operator is converted with toString() and wrapped in a ChaveString. This
			// block never stops initialization: every failure sets ultimoOperador to null and is
			// only logged, a non-missing ExcecaoLocal included, because its inner rethrow is
			// caught again right away.
			Chave chave = new ChaveString(cmos.leDados("ultopr").toString());
			ultimoOperador = chave;
			CSIDebug.println("GerenciadorCMOS::inicializaDados::Carregando dados o ultimoOpedador::FIM!");
		}catch(ExcecaoNaoLocal e2){
			ultimoOperador = null;
			CSIDebug.println("GerenciadorCMOS::inicializaDados::Ocorreu excecao::\n"+e2);
			try{
				throw e2.getExcecaoOriginal();
			}catch(ExcecaoObjetoInexistente ex){
				CSIDebug.println("GerenciadorCMOS::inicializaDados::Ocorreu excecao::ExcecaoObjetoInexistente\n"+ex);
			}catch(ExcecaoLocal ex4){
				CSIDebug.println("GerenciadorCMOS::inicializaDados::Ocorreu excecao::ExcecaoLocal\n"+ex4);
				try {
	                throw (ExcecaoLocal)ex4;
                }catch (ExcecaoLocal e3) {
                	CSIDebug.println("GerenciadorCMOS::inicializaDados::Ocorreu excecao::ExcecaoLocal\n"+e3);
                }
			}
		}catch(Exception e){
		    ultimoOperador = null;
		}
		// Inicializando a chavesTiposDescontosManuais
		try {
			this.chavesTiposDescontosManuais =  (ArrayList)cmos.leDados("chdescman");
		} catch (ExcecaoNaoLocal e) {

			this.chavesTiposDescontosManuais = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
			// Any exception leaves mapProdutoDesconto null.
			TreeMap valores = (TreeMap)leObjetoDoArquivo("mpProdutoDesconto");
			mapProdutoDesconto = valores;
		} catch (Exception ex) {
			mapProdutoDesconto = null;
		}
		
		try {
			// Any exception here, NumberFormatException included, gives 0.
			String valor = (String)cmos.leDados("contItensVendidos");
			contadorItensVendidos = Integer.parseInt(valor);
		} catch (Exception ex) {
			contadorItensVendidos = 0;
		}
		
		// Inicializando a variavel imprimirDescontoProdutoFinalVenda
		try {
			this.imprimirDescontoProdutoFinalVenda = new Boolean((String)cmos.leDados("imprimirDescontoProdutoFinalVenda")).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    imprimirDescontoProdutoFinalVenda = false;
			
			try {
				throw e.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente e2) {
					//interessa?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		// Inicializando a variavel listaInfoPedidosPapaFila
		try {
			this.listaInfoPedidosPapaFila =  (ArrayList)cmos.leDados("listaInfoPedsPF");
		} catch (ExcecaoNaoLocal e) {

			this.listaInfoPedidosPapaFila = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		// Inicializando a variavel isFluxoCancelamentoPedidosPapaFila
		try {
		    String valor = (String)cmos.leDados("cancpedspf");
			// The papa fila and DANFE flags below are stored as text and default to false.
			this.isFluxoCancelamentoPedidosPapaFila = Boolean.valueOf(valor).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    isFluxoCancelamentoPedidosPapaFila = false;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    String valor = (String)cmos.leDados("gdanfecf");
			this.isFluxoGeraDANFEECF = Boolean.valueOf(valor).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    isFluxoGeraDANFEECF = false;
		    
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    String valor = (String)cmos.leDados("errcancpedpf");
			this.erroFluxoCancelamentoPedidosPapaFila = Boolean.valueOf(valor).booleanValue();
		} catch (ExcecaoNaoLocal e) {
		    erroFluxoCancelamentoPedidosPapaFila = false;
			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		try {
		    // The cartao presente NSU and date Vectors, and colecaoNsuPdv, each default to null on
		    // their own.
		    this.nsuAutorizadorExternoVendaCartaoPresente =  (Vector)cmos.leDados("nsuAuExCP");
		} catch (ExcecaoNaoLocal e) {

		    nsuAutorizadorExternoVendaCartaoPresente = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		try {
		    this.dataAutorizadorExternoVendaCartaoPresente =  (Vector)cmos.leDados("datAuExCP");
		} catch (ExcecaoNaoLocal e) {

		    dataAutorizadorExternoVendaCartaoPresente = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		try {
		    this.colecaoNsuPdv =  (Vector)cmos.leDados("colnsuPdv");
		} catch (ExcecaoNaoLocal e) {

		    this.colecaoNsuPdv = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}
		
		try {
		    this.dadosDANFENFCeEcologica = (DadosDANFENFCeEcologica)leObjetoDoArquivo("danfe");
		} catch (ExcecaoNaoLocal e) {

		    this.dadosDANFENFCeEcologica = null;

			try {
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente e2) {
				//interessa ?
			} catch (ExcecaoLocal e2) {
				throw e;
			}
		}

		// Commits this object's transaction once every stored value has been read; the pre-order
		// patch below runs in a transaction of its own.
		this.commitTransaction();

		// Aplica preco, quantidade e descricao do produto do pre-pedido ao produto corrente
		if(this.indiceProdutoPrePedido >= 0){
			// Reopens a transaction only for the patch to the current product.
			this.beginTransaction();
			// elementAt throws ArrayIndexOutOfBoundsException, which is not caught here, when the
			// index is not below the number of lines read from the .PED file.
			ProdutoPrePedido prodPrePedido = (ProdutoPrePedido) this.getProdutosPedidos().elementAt(indiceProdutoPrePedido);
			if(prodPrePedido!=null){
				CSIBigDecimal preco = prodPrePedido.getPrecoVenda();
				CSIBigDecimal quant = prodPrePedido.getQuantidade();
				Produto prod = this.getProduto();
				if(prod!=null){
					// Price and quantity are applied only when the pre-order price is above zero,
					// and quantity also has to be above zero. With price 10.50 and quantity 0 the
					// price is set and the current quantity kept; with price 0 neither changes.
					if(preco.greater(CSIBigDecimal.ZERO)){
						if(quant.greater(CSIBigDecimal.ZERO)){
						    this.setQuantidade(quant);
						}
						// The price is written into the Produto's own precoVenda object through
						// setValor rather than by replacing that object.
						prod.getPrecoVenda().setValor(preco);
					}
					String descricao = prodPrePedido.getDescricao();
					// A description made only of spaces is ignored; otherwise it replaces the full
					// description.
					if(descricao.trim().length()>0){
						prod.setDescricaoCompleta(descricao);
						try {
							// The compact description keeps at most 13 characters: "CAFE TORRADO
							// 500G", 17 characters, becomes "CAFE TORRADO " with its trailing
							// space. A string the setter rejects is only printed.
							if(descricao.length()>13){
								prod.setDescricaoCompacta(descricao.substring(0,13));
							}else{
								prod.setDescricaoCompacta(descricao);
							}
						} catch (ExcecaoStringInvalido e) {
							CSIDebug.println(e);
						}
					}
				}
				// prod is stored back even when it is unchanged, and also when it is null.
				this.setProduto(prod);
			}
			// Commits the transaction opened for the patch.
			this.commitTransaction();
		}

	}
}
