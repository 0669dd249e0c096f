/*
 * Rebuilds an abstract manager's in-memory working state from two stores: keyed entries read with
 * cmos.leDados, and serialized objects read with leObjetoDoArquivo, leVetorDoArquivo and
 * leHashDoArquivo. carregaDadosArquivo opens four registry banks and the manager's own
 * transaction. It then reads flags, counters, amounts and stored keys, and rebuilds the open
 * transaction's event set and receipt list from the transaction registry and the numbered
 * "ev"/"rc" entries. Stored codes are turned into registry objects (state, operator, store, plans,
 * receipt events) before everything is committed in a fixed order. Nearly every read keeps the
 * current value when the entry is missing and aborts the whole load on any other failure.
 */
package com.fensaro.components.cmos;

import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.lotes.InfoLoteComparator;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.LojasFlags;
import com.fensaro.info.parametros.P2kParametros;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.produtosFinanceiros.CasaMobiliada;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Holds the session state as plain fields, and carregaDadosArquivo refills most of them from
 * storage. When a stored entry is missing, the field keeps whatever it held before, which on a
 * fresh instance is the initializer declared here. Subclasses reach the protected fields directly,
 * so they see the restored values as soon as the load returns.
 */
public abstract class GerenciadorCMOSComponente 
{
	/**
	 * Loaded from the "cltext" entry and left null when nothing is stored.
	 */
	protected ClienteTrocaExtensivel clienteTrocaExtensivel = null;
	
	/**
	 * Loaded from the file entry "prdtrc". The stored object is either this vector itself or a
	 * VetorCSI whose element at position 0 is the vector.
	 */
	protected CSIVector produtoTroca = null;
	/**
	 * This and the two fields below come from the "ptimei", "imeico" and "imeive" entries. Each
	 * stays null when its entry is missing; the load never creates empty vectors for them.
	 */
	protected CSIVector colecaoProdutosTrocaIMEI = null;
	protected CSIVector colecaoIMEIsConsultados = null;
	protected CSIVector colecaoIMEIsPreVendidos = null;	
	/**
	 * Loaded from the file entry "cocltr" and left null when absent.
	 */
	protected VetorCSI colecaoClienteTroca = null;
	/**
	 * Raw string from the "formaLei" entry, with no default applied on a miss.
	 */
	private String formaLeitura;
	/**
	 * Kept as a string flag. Any read failure resets it to "N" before the cause is checked.
	 */
	private String indConsultandoUltimaNota;
	//informacao do target
	private int target = 0;

	/**
	 * Read from "SIST_ORIGEM_COMP" and left unchanged when missing.
	 */
	private String sistemaOrigemComponente;
	/**
	 * Restored from the file entry "insunucu" as text and turned into a boolean with
	 * Boolean.valueOf. A missing entry gives false.
	 */
	private boolean indJaSubtraiuNumeroCupom = false;
	/**
	 * Restored from the cmos entry "utCuCa" as a string flag; false when missing.
	 */
	private boolean utilizouCupomCampanha15 = false;	
	/**
	 * Restored from the file entry "jaImCuNF". If the stored object is not a String, both this
	 * flag and flagPedidoLCOff are reset to false.
	 */
	private boolean jaImprimiuCupomNaoFiscal = false;
	/**
	 * Restored from the file entry "imDaRe"; false when missing or when the stored object is not a
	 * String.
	 */
	private boolean imprimeDanfeReduzida = false;
	/**
	 * Restored from "FLAG_POPUP_TELEFONE"; false on any read failure before the cause is checked.
	 */
	private boolean flagPopUpTelefone = false;
	
	//numero do voucher para depositos
	private String numeroVoucher;
	
	/**
	 * Read from "SIST_DEST" and left unchanged when missing.
	 */
	private String sistemaDestino;
    
    // Indica o end. para destino do arquivo
    private String endDestino;
    
	/**
	 * Keyed store behind most reads. leDados returns a plain Object that each caller casts.
	 * Failures arrive as ExcecaoNaoLocal, and getExcecaoOriginal separates a missing key from any
	 * other error.
	 */
	protected CMOS cmos;
	/**
	 * Source of every registry lookup and of the banks whose transactions bracket the load. The
	 * products, operations, stores and receipt-events banks are opened first and committed last.
	 * The transactions bank is opened only around the transaction lookup.
	 */
	protected ConcentradorCadastrosComponente concentradorCadastros;
	/**
	 * Restored from the file entry "elfl".
	 */
	private ElementoFluxo elementoFluxo;
	/**
	 * Copy of the transaction read from the file entry "transF". It is the last fallback when
	 * neither the local registry nor buscaTransacaoRemota finds the saved transaction.
	 */
	private Transacao transacaoFluxo;
	/**
	 * Resolved by looking up the code stored under "est" in the PDV-state registry. The exchange
	 * branch of the event rebuild compares its getEstado() with "TROCA".
	 */
	private Estado estado;
	/**
	 * Resolved from the "prxes" code through the same PDV-state registry as estado.
	 */
	private Estado proximoEstado;
	private PontoSincronizacao pontoSincronizacao;
	/**
	 * Only the ParametroMacroOperacao of the MacroOperacao found under the "parmac" code is kept,
	 * not the macro itself.
	 */
	private ParametroMacroOperacao parametroMacroOperacao;
	/**
	 * Restored from the file entry "event".
	 */
	private EventoTransicaoEstado eventoTransicaoEstado;
	/**
	 * Decimal string under "nrech", parsed to int; 0 when missing.
	 */
	private int numRecebimentoCheque;
	/**
	 * Position of the first receipt that is held only in the numbered "rc" entries. It starts at 1
	 * and becomes the number of receipts taken from the saved transaction plus one. For example, 2
	 * receipts found gives 3, which matches the first key "rc3" read afterwards.
	 */
	protected int primeiroRecebimentoCmos = 1;
	/**
	 * Decimal string under "numRec", parsed to int; 0 when missing.
	 */
	private int numRecebimento;
	/**
	 * Receipt list rebuilt by the load. It is replaced with a new empty vector unless the
	 * operation type is IMPRESSAO_CHEQUE_AVULSO. It is then filled from the transaction's payment
	 * items and from the "rc" entries.
	 */
	protected VetorRecebimento conjRecebimento = new VetorRecebimento();
	/**
	 * Wraps the raw "moeda" string in a ChaveString without any registry lookup.
	 */
	private Chave moeda;
	/**
	 * Parsed from the decimal string "VER_API_TEF_TR_ON_LINE"; zero when missing.
	 */
	private CSIBigDecimal verAPITefTROnLine = CSIBigDecimal.getZero();
	/**
	 * Read from "PROC_TRANS_ASS" as a Boolean object, not as a string like most flags here.
	 */
	private boolean processandoTransacaoAssic;
	/**
	 * Raw string under "CHAVE_TR_CORR"; left unchanged when missing.
	 */
	private String chaveOperacaoCorrente;
	/**
	 * String flag under "impDetNFCe" turned into a boolean with Boolean.valueOf. A stored value
	 * other than "true" (any letter case) yields false.
	 */
	private boolean imprimeDetalheNFCe;
	/**
	 * Restored from "indconweb"; stays false on a fresh instance when nothing is stored.
	 */
	private boolean indicadorConsultaWebService = false;
	//variavel para salvar o estado de EM LACRACAO no arquivo ---> tipo string "S"/"N"
	private String emLacracao;
	//variavel para salvar o estado do operador bloqueado ---> tipo boolean True(bloqueado) / False(liberado)		
	private boolean operadorBloqueado;
	/**
	 * Data object stored directly under "dataIniNF"; stays null when missing.
	 */
	private Data dataInstalacaoContadores = null;	
	/**
	 * Restored from "confSenha" with Boolean.valueOf.
	 */
	private boolean confirmarSenha;
	/**
	 * Restored from "ehSegPort"; false by default.
	 */
	private boolean ehSeguroPortateis = false;	
	/**
	 * Data object stored under "dtHrEntOper".
	 */
	private Data dataHoraEntradaOperador;
	/**
	 * Resolved from the "oper" code through the user registry. Its exercised function may be
	 * replaced at the very end of the load, after all commits.
	 */
	private Usuario operador;	
	/**
	 * Response set stored whole under "RESP_TR_ACAT_CHEQUE".
	 */
	private ConjuntoRespostaTrOnLineAssicronas respTrAcatCheque;
	/**
	 * Int array stored whole under "STATUS_TR_ACAT_CHEQUE".
	 */
	private int[] statusTrAcatCheque;
	/**
	 * Replaced by leVetorDoArquivo("il") when that entry exists; otherwise the empty vector
	 * created here stays.
	 */
	private VetorCSI infoLotes = new VetorCSI();

	/**
	 * The map built here, ordered by InfoLoteComparator, is kept only when no "cil" file entry
	 * exists. A stored map replaces it as a whole.
	 */
	private TreeMap colecaoInfoLotes = new TreeMap<Object, Object>(new InfoLoteComparator());
	//variavel para salvar o estado do incio do dia de TEF
	//"S" inicializado "N"não inicializado
	private String inicioDiaTEF;
	
	//variavel para identificar o diretorio do target
	private String diretorioTarget;
	
	//variavel para guardar as informacoes do pedido recarga de Credito de Telefonia
	private InfoPedido infoPedido;
	
	//INFORMACOES DO NOME DO TARGET
	private String nomeTarget;
	
	/**
	 * Decimal string under "totdiv"; zero when missing.
	 */
	private CSIBigDecimal totalDivida = CSIBigDecimal.getZero();
	
	//valor que vem do catalogo referente primeira compra
	private CSIBigDecimal valorDescontoFaturaPrimeiraCompra = CSIBigDecimal.getZero();
	
	//valor que vem do catalogo referente primeira compra
	private CSIBigDecimal valorCompraPrimeiraCompra = CSIBigDecimal.getZero();
	
	//Valor de referência para a Campanha 1 Emverte - 11
	private String aceitouCondicoesCampanha11 = "";
	
	/**
	 * Decimal string under "totrescan"; zero when missing.
	 */
	private CSIBigDecimal totalResgataCancela = CSIBigDecimal.getZero();
	/**
	 * Resolved by parsing the "form" code as an int and looking it up in the receiving-forms
	 * registry.
	 */
	private FormasRecebimento forma;
	/**
	 * Decimal string under "vltt"; zero when missing.
	 */
	private CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
	
	/**
	 * Decimal string under "totprdes"; zero when missing.
	 */
	private CSIBigDecimal totalDescontoPremiacao = CSIBigDecimal.getZero();
	/**
	 * Decimal string under "totdesc"; zero when missing.
	 */
	private CSIBigDecimal totalDesconto = CSIBigDecimal.getZero();
	/**
	 * Starts as an empty set and is replaced by the ConjuntoParcela stored under "conjparc" when
	 * present.
	 */
	private ConjuntoParcela conjuntoParcela = new ConjuntoParcela();
	/**
	 * Resolved from the "plpg" code through buscaPDV on the payment-plan registry. A lookup error
	 * is only logged, so the previous value stays.
	 */
	private PlanoPagamento planoPagamento;	
	/**
	 * Number of events recorded under "ev0" to "ev(n-1)". When it is 0, rebuilding from the saved
	 * transaction is skipped entirely. Otherwise it bounds every numbered-event loop.
	 */
	private int contadorEventoTransacao;//contador das transacoes
	/**
	 * Decimal string under "conio"; 0 when missing.
	 */
	private int contadorIndiceOferta;//contador da oferta
	//contador da troca de impressao.
	private int contadorTrocaImpressao;
	
	/**
	 * Always replaced by a new set during the load, then filled from the saved transaction and
	 * from the numbered event entries.
	 */
	protected ConjuntoEventoTransacao conjuntoEventoTransacao = new ConjuntoEventoTransacao();
	
	/**
	 * Receives every "ccet" entry in index order. The load appends to it without clearing it
	 * first.
	 */
	private VetorCSI conjuntoChaveEvTrans = new VetorCSI();
	/**
	 * Built from the four-part key stored under "chtr". It gates the transaction-based rebuild and
	 * is forced to null when the key is missing during a payment operation.
	 */
	private ChaveTransacao chaveTransacao;
	/**
	 * String array stored whole under "chaveNfe", not parsed into a ChaveTransacao.
	 */
	private String[] chaveTransacaoNfe;
	/**
	 * Built from the four-part key stored under "chave", parsed the same way as chaveTransacao.
	 */
	private ChaveTransacao chave;
	/**
	 * Built from the key stored under "chTrCanc". It is cleared to null when that key is missing
	 * during a payment operation.
	 */
	private ChaveTransacao chaveTransacaoCancelamentoPendente;
	//acumulador de entradas para processamento de financeira
	private CSIBigDecimal entradaAcumulada = CSIBigDecimal.getZero();
	/**
	 * Wraps the raw "evs" string; no registry lookup is made.
	 */
	private Chave eventoStatus;
	/**
	 * Object stored under "casamob".
	 */
	private CasaMobiliada casaMobiliada;
	/**
	 * Decimal string under "valrec"; zero when missing.
	 */
	private CSIBigDecimal valor = CSIBigDecimal.getZero();
	/**
	 * Decimal string under "troc"; zero when missing.
	 */
	private CSIBigDecimal trocoRecebimento = CSIBigDecimal.getZero();
	/**
	 * Read from "pul" as a Boolean object. It keeps this initial true when the entry is missing.
	 */
	private boolean processouUltimoLote = true;
	/**
	 * Replaced by the Vector under the file entry "col_camp" when present.
	 */
	private Vector colecaoCampanhas = new Vector();
	/**
	 * Replaced by the Hashtable under the file entry "hacoimdi" when present.
	 */
	private Hashtable hashCodigoImeiDigitacao = new Hashtable();
	/**
	 * String flag under "procbase" read with Boolean.valueOf; false on any read failure.
	 */
	protected boolean processandoBase = false;
	
	/**
	 * Decimal string under "conevrecrot"; 0 when missing.
	 */
	private int contadorEventoRecebimentoRotativo;
	/**
	 * Decimal string under "conrescan"; 0 when missing.
	 */
	private int contadorResgataCancela;
	/**
	 * Resolved from the "evrecrot" code through the receipt-events registry.
	 */
	private EventoRecebimento eventoRecebimentoRotativo;
	/**
	 * Object stored under "pafecf"; reset to null on any read failure before the cause is checked.
	 */
	private DadosIdentPAFECF dadosIdentPAFECF = null;
	
	//Parametrosde troca
	protected ParametrosTroca parametrosTroca = null;
	
	/**
	 * Object stored under "stsecf".
	 */
	protected DadosEmissorCupomFiscal ecf = null;
	
	/**
	 * Restored from the file entry "opertra", separately from the registry-resolved operador.
	 */
	private Usuario operadorTransacao;
	
	/**
	 * Raw string under "codCorDi".
	 */
	private String codigoCorrespondenteDigitado;
	
	/**
	 * Object stored under "pedidolc".
	 */
	protected PedidoListaCasamento pedidoListaCasamento = null;
	
	/**
	 * List stored whole under "pelicape"; stays null when missing.
	 */
	protected ArrayList pedidosListaCasamentoParaImpressaoPendente = null ;
	
    /**
     * Overwritten by the "uf" entry, and used when rebuilding unregistered items. If the stored
     * value is null, those items are rebuilt with LocalFiscal.LOCAL_DEFAULT instead.
     */
    private String uf = "";
	
	/**
	 * Restores the component's saved state from the CMOS store and the file store,
	 * rebuilding the open transaction, its events and receipts, and the related
	 * flags and counters.
	 */
 	private void carregaDadosArquivo() throws ExcecaoNaoLocal 
	{
	    // The four registry banks are opened with beginTransaction(6) before anything is read, so
	    // every lookup made during the load runs inside them. A failure to open any of them is
	    // wrapped in ExcecaoNaoLocal and stops the load before the manager's own transaction
	    // starts.
	    try
	    {
		 	concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
		 	concentradorCadastros.getCadastroBancoOperacoes().beginTransaction(6);
		 	concentradorCadastros.getCadastroBancoLojas().beginTransaction(6);
		 	concentradorCadastros.getCadastroBancoEventosRecebimento().beginTransaction(6);
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}
			
		// The manager's own transaction is opened after the banks. It is committed near the end,
		// just before the banks are committed.
		beginTransaction();
		try 
		{
			// Every read below follows one pattern. The store reports failure as ExcecaoNaoLocal,
			// and rethrowing getExcecaoOriginal lets the catch tell two cases apart.
			// ExcecaoObjetoInexistente means the entry is missing and is ignored, so the field
			// keeps its value. Any other ExcecaoLocal makes the wrapper be rethrown, aborting the
			// load.
			transacaoFluxo = (Transacao)leObjetoDoArquivo("transF");
			CSIDebug.println("GerenciadorCMOSComponente :: Gravou a transacao do fluxo na CMOS !!! transacaoFluxo :: "+transacaoFluxo.getChaveString());
		} catch (ExcecaoNaoLocal e1)
		{
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{				
				throw e1;
			}
		}
		
		try 
		{
			// The operation type is read early because it decides two things: whether "rc1" is
			// preloaded just below, and whether the receipt-only path further down runs for
			// DEVOLUCAO_MERCADORIAS.
			tipoDeOperacao = (String)cmos.leDados("tipooper");
		} catch (ExcecaoNaoLocal e1)
		{
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
		}	
				
		// A standalone cheque print restores its single receipt from "rc1" at once. Every other
		// operation type starts from an empty receipt vector, so receipts held by this instance
		// before the load are dropped.
		if (tipoDeOperacao!=null&&tipoDeOperacao.equals("IMPRESSAO_CHEQUE_AVULSO"))
		{
			
			try 
			{
			    // Receipt entries are two-element arrays: [0] is the Recebimento and [1] is the
			    // receiving-form code as a decimal string. For example, {rec, "12"} attaches
			    // ChaveInteira(12). A non-numeric code throws NumberFormatException, which no
			    // catch here handles.
			    Object[] recs = (Object[])leObjetoDoArquivo("rc1");
				Recebimento rec = (Recebimento)recs[0];
				//como pode ser Ecf o forma recebimento sera nulo e nao deveria ser
				//somar os valores
				int chave=Integer.parseInt((String)recs[1]);
				rec.setFormaRecebimentoAssociada(new ChaveInteira(chave));
				
				conjRecebimento.inclui(rec);
			} catch (ExcecaoNaoLocal e1) 
			{
				try
				{
					throw e1.getExcecaoOriginal();
				}catch (ExcecaoObjetoInexistente eoi)
				{
				} catch (ExcecaoLocal e2) 
				{
					throw e1;
				}
			} 	
		} else
		{
			conjRecebimento = new VetorRecebimento();
		}

        try 
        {
            // The state code is read before the events are rebuilt, because unregistered items
            // need it. A missing entry leaves the initial empty string.
            uf = (String)cmos.leDados("uf");
        } 
        catch (ExcecaoNaoLocal e1) 
        {
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        		
	    try 
	    {
	        // Counters are stored as decimal strings. On a read failure the counter is set to 0
	        // first, and then the cause decides whether the load continues (missing entry) or
	        // aborts (any other error).
	        contadorEventoRecebimentoRotativo = Integer.parseInt((String)cmos.leDados("conevrecrot"));
	    } 
	    catch (ExcecaoNaoLocal e1) 
	    {
	    	contadorEventoRecebimentoRotativo = 0;
	    	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
	    }
	    
	    try 
	    {
	    	contadorResgataCancela = Integer.parseInt((String)cmos.leDados("conrescan"));
	    } 
	    catch (ExcecaoNaoLocal e1) 
	    {
	    	contadorResgataCancela = 0;
	        try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
	    }

        try 
        {           
            // Same counter rule for "coevrecex": 0 when missing, abort on any other error.
            contadorEventoRecebimentoExcluidosNovoRotativo = Integer.parseInt((String)cmos.leDados("coevrecex"));
        } 
        catch (ExcecaoNaoLocal e1) 
        {
            contadorEventoRecebimentoExcluidosNovoRotativo = 0;
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                e1.printStackTrace();
                throw e1;
            }
        }

	    try 
	    {
	        // The identification object is stored directly, with no conversion.
	        dadosIdentPAFECF = (DadosIdentPAFECF)cmos.leDados("pafecf");
	    } 
	    catch (ExcecaoNaoLocal e1) 
	    {
	    	dadosIdentPAFECF = null;
	    	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{				
				throw e1;
			}
	    }
	    
	    // Carrega a lista de publicidade, promoções, etc.
        try 
        {
            // A missing "evttxtimp" entry gives a fresh empty Vector instead of keeping the
            // previous list.
            textoImpressao = (Vector)leObjetoDoArquivo("evttxtimp");
        } 
        catch (ExcecaoNaoLocal e1) 
        {
        	textoImpressao = new Vector();
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {                
                throw e1;
            }
        }
        
        try 
        {
            // Boolean.valueOf returns true only for "true" in any letter case; null or any other
            // text gives false. A missing entry also gives false.
            ecfValiadada = Boolean.valueOf((String)cmos.leDados("evtvldecf")).booleanValue();
        } 
        catch (ExcecaoNaoLocal e1) 
        {
        	ecfValiadada=false;
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{				
				throw e1;
			}
        }
        
        try 
        {
        	// Read from the file store rather than cmos, as a string; "N" when missing.
        	imprimiuLinhasPromocionais = (String)leObjetoDoArquivo("implinpr");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	imprimiuLinhasPromocionais = "N";
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try 
        {
            // This flag and the two below are kept as strings and default to "N" when their entry
            // is missing.
            usaNovosPlanos = (String)cmos.leDados("evtusaplev");
            CSIDebug.println("GerenciadorCmosComponente :: inicializaDados :: usaNovosPlanosEventos :: "+usaNovosPlanos);
        } 
        catch (ExcecaoNaoLocal e) 
        {
            usaNovosPlanos = "N";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            utilizaPapaFila = (String)cmos.leDados("evtutipapfila");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            utilizaPapaFila = "N";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            utilizaListaCasamentoFase2 = (String)cmos.leDados("evtutilcfase2");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            utilizaListaCasamentoFase2 = "N";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
		
        try 
        {
            // Defaults to an empty string, not "N", when missing.
            consultaWebServiceKit = (String)cmos.leDados("conwebkit");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            consultaWebServiceKit = "";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            consultaWebServiceKit = (String)cmos.leDados("conwebkit");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	consultaWebServiceKit = "";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // Defaults to an empty string when missing.
            utilizaNovaFormaValeTroca = (String)cmos.leDados("utitro");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	utilizaNovaFormaValeTroca = "";
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // Reset to null on any read failure.
            lojasFlags = (LojasFlags)cmos.leDados("lojasfl");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            lojasFlags = null;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
			
        try 
        {
            // Defaults to an empty HashMap rather than null when missing.
            conjuntoP2kParametros = (HashMap)cmos.leDados("conjp2kparam");
        } 
        catch (ExcecaoNaoLocal e) 
        {
        	conjuntoP2kParametros = new HashMap();
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // Reset to null on any read failure.
            p2kParametros = (P2kParametros)cmos.leDados("p2kparametros");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            p2kParametros = null;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // String flag read with Boolean.valueOf; false when missing.
            processandoBase = Boolean.valueOf((String)cmos.leDados("procbase")).booleanValue();
        } 
        catch (ExcecaoNaoLocal e) 
        {
            processandoBase=false;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
            // No default is applied, so a missing entry keeps the previous authorization.
            autorizacaoUsuario = (AutorizacaoUsuario)cmos.leDados("aut");
        } catch (ExcecaoNaoLocal e1)
        {
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try
        {
            // Read before the event rebuild, which it gates. A value of 3 means entries "ev0",
            // "ev1" and "ev2" exist; a value of 0 skips the transaction-based rebuild.
            contadorEventoTransacao = Integer.parseInt((String)cmos.leDados("conev"));
        }
        catch (ExcecaoNaoLocal e1)
        {
            contadorEventoTransacao = 0;
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        try 
        {
            // Decimal string; 0 when missing or on any other failure before the cause is checked.
            contadorIndiceOferta = Integer.parseInt((String)cmos.leDados("conio"));
        } catch (ExcecaoNaoLocal e1) 
        {
        	contadorIndiceOferta = 0;
        	try
			{
				throw e1.getExcecaoOriginal();
			}
        	catch (ExcecaoObjetoInexistente eoi)
			{
        	}
        	catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        try 
        {
            // Decimal string under "contr"; 0 when missing.
            contadorTrocaImpressao = Integer.parseInt((String)cmos.leDados("contr"));
        } catch (ExcecaoNaoLocal e1) 
        {
        	contadorTrocaImpressao = 0;
        	try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        try 
        {
            // Decimal string under "conevrec"; 0 when missing.
            contadorEventoRecebimento = Integer.parseInt((String)cmos.leDados("conevrec"));
        } catch (ExcecaoNaoLocal e1) 
        {
            contadorEventoRecebimento = 0;
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        }
        
        // Contador de recebimentos de pedidos
        try 
        {
            // Decimal string under "crp"; 0 when missing.
            contadorRecebimentoPedido = Integer.parseInt((String)cmos.leDados("crp"));
        } catch (ExcecaoNaoLocal e1) 
        {
            contadorRecebimentoPedido = 0;
            try
    		{
    			throw e1.getExcecaoOriginal();
    		}catch (ExcecaoObjetoInexistente eoi)
    		{
    		} catch (ExcecaoLocal e2) 
    		{
    			e1.printStackTrace();
    			throw e1;
    		}
        }
        
        try 
        {
            // No default is applied; a missing entry keeps the previous value.
            chaveOperacaoCorrente = (String)cmos.leDados("CHAVE_TR_CORR");
        } catch (ExcecaoNaoLocal e1) 
        {
            
            try
    		{
    			throw e1.getExcecaoOriginal();
    		}catch (ExcecaoObjetoInexistente eoi)
    		{
    		} catch (ExcecaoLocal e2) 
    		{
    			throw e1;
    		}
        }
        
        try
        {
            // Read from the file store, not cmos. A missing entry keeps the previous value.
            emLacracao = (String)leObjetoDoArquivo("emLacra");
        }
        catch (ExcecaoNaoLocal e1)
        {
        	try
    		{
    			throw e1.getExcecaoOriginal();
    		}catch (ExcecaoObjetoInexistente eoi)
    		{
    		} catch (ExcecaoLocal e2) 
    		{
    		    
    			throw e1;
    		}
        }
        
        try
        {
            // Read with Boolean.valueOf. A missing entry keeps the previous value, because no
            // default is assigned here.
            operadorBloqueado = Boolean.valueOf((String)cmos.leDados("operBloq")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }


        try
        {
            // Data object stored directly.
            dataInstalacaoContadores = (Data)cmos.leDados("dataIniNF");
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }

        
        try
        {
            // Same Boolean.valueOf rule for the three flags that follow. A missing entry keeps the
            // previous value.
            imprimeDetalheNFCe = Boolean.valueOf((String)cmos.leDados("impDetNFCe")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }

        
        try
        {
            indicadorConsultaWebService = Boolean.valueOf((String)cmos.leDados("indconweb")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }

        
        try
        {
            confirmarSenha = Boolean.valueOf((String)cmos.leDados("confSenha")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }                
        
        try
        {
            // Read with Boolean.valueOf; keeps the previous value when missing.
            ehSeguroPortateis = Boolean.valueOf((String)cmos.leDados("ehSegPort")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }                

        try
        {
            // Data object stored directly.
            dataHoraEntradaOperador = (Data)cmos.leDados("dtHrEntOper");
        }
        catch (ExcecaoNaoLocal e)
        {        	
            try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				
				throw e;
			}
        }                
        
        
       
        try
        {       	
            // The key is a String[4]. Element [0] is a 14-character timestamp laid out as year
            // (chars 0-3), month (4-5), day (6-7), hour (8-9), minute (10-11) and second (12-13).
            // Element [1] is parsed as an int, and [2] and [3] pass through unchanged. A shorter
            // timestamp throws StringIndexOutOfBoundsException, which is not caught.
            String[] partesChave = (String[]) cmos.leDados("chtr");
            Hora hora = new Hora(
                    Integer.parseInt(partesChave[0].substring(8,10)),
                    Integer.parseInt(partesChave[0].substring(10,12)),
                    Integer.parseInt(partesChave[0].substring(12,14)));
            // Data takes day, month, year, hora, so the substrings are supplied in the reverse
            // order of their position in the timestamp.
            Data data = new Data(
                    Integer.parseInt(partesChave[0].substring(6,8)),
                    Integer.parseInt(partesChave[0].substring(4,6)),
                    Integer.parseInt(partesChave[0].substring(0,4)),
                    hora);

            chaveTransacao = new ChaveTransacao(data, partesChave[2], Integer.parseInt(partesChave[1]),partesChave[3]);
        }
        catch (ExcecaoNaoLocal e1)
        {
            // For a payment operation, a missing key clears chaveTransacao to null, which sends
            // the load to the receipt-only path below. For other operations the field is left as
            // it was.
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			    //Se for operacao de pagamento, a busca da chave seta null para a chavetransacao.getChaveTransacao()
			    if(this.operacaoDePagamento())
			    {
			        this.chaveTransacao = null;
			    }
			} catch (ExcecaoLocal e2) 
			{
				
				e1.printStackTrace();
				throw e1;
			}
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }

        // Chave para tratar o retorno de impressao do cupom de cancelamento
        try
        {       	
            // Same four-part layout and the same payment-operation rule, applied to the
            // pending-cancellation key.
            String[] partesChave = (String[]) cmos.leDados("chTrCanc");
            Hora hora = new Hora(
                    Integer.parseInt(partesChave[0].substring(8,10)),
                    Integer.parseInt(partesChave[0].substring(10,12)),
                    Integer.parseInt(partesChave[0].substring(12,14)));
            Data data = new Data(
                    Integer.parseInt(partesChave[0].substring(6,8)),
                    Integer.parseInt(partesChave[0].substring(4,6)),
                    Integer.parseInt(partesChave[0].substring(0,4)),
                    hora);

            chaveTransacaoCancelamentoPendente = new ChaveTransacao(data, partesChave[2], Integer.parseInt(partesChave[1]),partesChave[3]);
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			    //Se for operacao de pagamento, a busca da chave seta null para a chavetransacao.getChaveTransacao()
			    if(this.operacaoDePagamento())
			    {
			        this.chaveTransacaoCancelamentoPendente = null;
			    }
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }
        
        // Estado atual
        try {
            // The stored state code is resolved into a registry object. A missing code leaves
            // estado unchanged, and a registry failure is wrapped and aborts the load.
            String chave = (String) cmos.leDados("est");
            estado = concentradorCadastros.getCadastroEstadosPDV().busca(new ChaveString(chave));
        } catch (ExcecaoNaoLocal e1) {
            try {
                throw e1.getExcecaoOriginal();
            } catch (ExcecaoObjetoInexistente eoi) {
                // Se a chave nao foi gravada, o estado fica nulo mesmo
            } catch (ExcecaoLocal e2) {
                throw e1;
            }
        } catch (ExcecaoLocal e1) {
            throw new ExcecaoNaoLocal(e1);
        }
        
        try {
            // Same layout as the other keys. There is no payment-operation rule here, so a missing
            // entry simply keeps the previous value.
            String[] partesChave = (String[]) cmos.leDados("chave");
            Hora hora = new Hora(
                    Integer.parseInt(partesChave[0].substring(8,10)), 
                    Integer.parseInt(partesChave[0].substring(10,12)), 
                    Integer.parseInt(partesChave[0].substring(12,14))
                    );
            Data data = new Data(
                    Integer.parseInt(partesChave[0].substring(6,8)), 
                    Integer.parseInt(partesChave[0].substring(4,6)), 
                    Integer.parseInt(partesChave[0].substring(0,4)),
                    hora);
   
            chave = new ChaveTransacao(data, partesChave[2], Integer.parseInt(partesChave[1]),partesChave[3]);
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				e1.printStackTrace();
				throw e1;
			}
            
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }
	                               
		// The event set is always rebuilt from nothing. The two local counters record how many
		// receipts and events came from the saved transaction, so the numbered entries can be
		// resumed right after them.
		conjuntoEventoTransacao = new ConjuntoEventoTransacao();
		int contador_recebimento = 0;
		int contador_evento = 0;
		// Rebuild from a saved transaction only when a key exists and at least one event was
		// recorded. Otherwise the else branch restores payment and DEVOLUCAO_MERCADORIAS
		// operations from the numbered entries alone.
		if (getChaveTransacao() != null && getContadorEventoTransacao() > 0)
		{
			try {
			    
			    ChaveTransacao chTr = this.getChaveTransacao();
	            // busca a transacao local; se nao existir, a remota; senao a do fluxo
	            
	            concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(6);
	            // Lookup order is the local transaction registry, then buscaTransacaoRemota, then
	            // the "transF" copy. The transactions bank is opened just for this lookup and
	            // committed right after it.
	            Transacao transacaoBuscada = null;
	            try
	            {
	                transacaoBuscada = concentradorCadastros.getCadastroTransacoes().busca(chTr);
	            }
	            catch (ExcecaoObjetoInexistente e)
	            {
	                try
	                {
	                    transacaoBuscada = buscaTransacaoRemota(chTr);
	                }
	                catch (ExcecaoObjetoInexistente e2)
	                {
	                    transacaoBuscada = this.getTransacaoFluxo();
	            		CSIDebug.println ("GerenciadorCMOSComponente :: Erro na BuscaTransacaoRemota !!! "+
	            		        "Fazendo a busca na CMOS :: "+
	            		        "Transacao :: "+transacaoBuscada.getChaveString() 
	            			);
	                }
	            }
	            concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			    
	            // A payment transaction holds only payment items. They are sorted with
	            // ComparadorRecebimentoCodigo before being added, so conjRecebimento follows that
	            // comparator's order rather than the enumeration order. Both item kinds count as
	            // receipts, and every element is also added as an event. Three items give both
	            // counters the value 3.
	            if(this.operacaoDePagamento() && transacaoBuscada instanceof TransacaoPagamento)
	            {
	                // Transacao sem evento registrado (somente transacao de pagamento)
	                TransacaoPagamento transacao = null;
	                transacao = (TransacaoPagamento) transacaoBuscada;
	                Object[] listaEventos = Procedimentos.toArray(transacao.elementosItensPagamento(), transacao.getItensPagamento().tamanho()); //.tamanho() - tamanho da coluncao de item pagamento
	                
					Arrays.sort(listaEventos, new ComparadorRecebimentoCodigo());
	                
	                for(int i = 0; i < listaEventos.length; i++)
	                {
	                    Object o = listaEventos[i]; 
	                    
	                    if (o instanceof ItemPagamento) 
	                    {
	                        ItemPagamento item = (ItemPagamento)o;
	                        conjRecebimento.inclui(item.getRecebimento());
	                        contador_recebimento++;
	                    } else if (o instanceof ItemPagamentoExtensivel) 
	                    {
	                        ItemPagamentoExtensivel item = (ItemPagamentoExtensivel)o;
	                        conjRecebimento.inclui(item.getRecebimento());
	                        contador_recebimento++;
	                    }
	                    
	                    conjuntoEventoTransacao.inclui((EventoTransacao)o);
	                    contador_evento++;
	                }
	            }
	            else
	            {
	                Transacao transacao = null;
	                transacao = transacaoBuscada;

	                // Transacao com itens
	            
	                Enumeration enumeration = null;
	                
	                // na troca, os eventos sao lidos da CMOS
	                if(validarContadorEventoTransacao() && estado.getEstado().equalsIgnoreCase("TROCA"))
	                {
	                    	                    
	                    // In the exchange state, when validarContadorEventoTransacao() also holds,
	                    // events are read only from the numbered entries. Registered products are
	                    // rebuilt against the product registry. Unregistered ones are rebuilt
	                    // against the mercadological registry with uf, or
	                    // LocalFiscal.LOCAL_DEFAULT when uf is null. Anything else is used as
	                    // stored.
	                    Object o = null;
	                    CSIVector colecaoEventosCMOS = new CSIVector();
	                    // Exactly getContadorEventoTransacao() entries are read here. After the
	                    // enumeration below, contador_evento therefore equals the counter, and the
	                    // top-up loop adds nothing.
	                    for (int cont = 0; cont < this.getContadorEventoTransacao(); cont++) 
	                    {
	                        o = leObjetoDoArquivo("ev"+cont);
	                        
	                        if (o instanceof ItemRegistradoCMOS) 
	                        {
	                            // Eventos de venda de produtos cadastrados	                           
	                            colecaoEventosCMOS.add( ((ItemRegistradoCMOS)o).getItemRegistrado(this.concentradorCadastros.getCadastroProduto()) );
	                        }
	                        else if (o instanceof ItemNaoCadastradoCMOS) 
	                        {
	                            // Eventos de venda de produtos nao cadastrados
	                            if (uf != null) 
	                            {	                                
	                                colecaoEventosCMOS.add( ((ItemNaoCadastradoCMOS)o).getItemNaoCadastrado(this.concentradorCadastros.getCadastroMercadologico(), uf) );
	                            } 
	                            else 	                                	                          
	                            {
	                                colecaoEventosCMOS.add( ((ItemNaoCadastradoCMOS)o).getItemNaoCadastrado(this.concentradorCadastros.getCadastroMercadologico(), LocalFiscal.LOCAL_DEFAULT) );	                                	                                
	                            }
	                        }
	                        else	                            
	                        {
	                            colecaoEventosCMOS.add(o);
	                        }
	                    }
	                    
	                    enumeration = colecaoEventosCMOS.elements();
	                }
                    else if (transacao instanceof TransacaoVenda){
                		// Sales and cancel/return/exchange transactions supply their events
                		// through listaEventos(). Any other Transacao type leaves enumeration
                		// null, so no events are taken from it.
                		enumeration = ((TransacaoVenda) transacao).listaEventos();
                	}else if (transacao instanceof TransacaoCancAnulaDevTroca){
                		enumeration = ((TransacaoCancAnulaDevTroca) transacao).listaEventos();
                	}
	                
	                Enumeration e = enumeration;	                		    	                
			        // Only ItemPagamento elements count as receipts here; the payment branch also
			        // counted ItemPagamentoExtensivel. Every element is added to the event set as
			        // an EventoTransacao.
			        while ((enumeration != null) && e.hasMoreElements()) 
			        {
			            Object o = e.nextElement();

			            // Eventos de recebimento
			            if (o instanceof ItemPagamento) 
			            {
			                ItemPagamento item = (ItemPagamento) o;
			                conjRecebimento.inclui(item.getRecebimento());
			                contador_recebimento++;
			            }
			            
			            conjuntoEventoTransacao.inclui((EventoTransacao)o);
			            contador_evento++;
			            
			        }
			         
			        //se tiver algum evento
			        if (this.getContadorEventoTransacao()>0){
			        	
			        	// With 2 receipts taken from the transaction, primeiroRecebimentoCmos
			        	// becomes 3. The numbered receipt loop below then starts at "rc3".
			        	primeiroRecebimentoCmos = contador_recebimento + 1;
			                  
			            // Evento com itens
			            for ( ; contador_evento < this.getContadorEventoTransacao(); contador_evento++) 
			            {
			                // This tops up the events recorded after the transaction was saved.
			                // With a counter of 5 and 3 events already taken, "ev3" and "ev4" are
			                // read. Unregistered items here also call setProdutoInvalido(true).
			                Object o = leObjetoDoArquivo("ev"+contador_evento);
	
			                if (o instanceof EventoTransacao) 
			                {
			                    EventoTransacao evento = (EventoTransacao) o;
			                    conjuntoEventoTransacao.inclui(evento);
			                } 
			                else if (o instanceof ItemRegistradoCMOS) 
			                {
			                    // Eventos de venda de produtos cadastrados
			                    ItemRegistradoCMOS item = (ItemRegistradoCMOS) o;
			                    conjuntoEventoTransacao.inclui(item.getItemRegistrado(concentradorCadastros.getCadastroProduto()));
			                } 
			                else if (o instanceof ItemNaoCadastradoCMOS) 
			                {
			                    // Eventos de venda de produtos nao cadastrados
			                    if (uf != null) 
			                    {
			                        ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                        conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),
			                                uf));
			                        this.setProdutoInvalido(true);
			                    } 
			                    else 
			                    {
			                        ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                        conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),
			                                LocalFiscal.LOCAL_DEFAULT));
			                        this.setProdutoInvalido(true);
			                    }
			                }
			            }
	        		}
	            }
	            
	            try
			    {
			        while (true)
			        {
				        // Reads "rc(n+1)", "rc(n+2)" and so on until one is missing. The
				        // ExcecaoObjetoInexistente ends the loop normally, and any other failure
				        // aborts. With contador_recebimento at 2 the first key read is "rc3".
				        Object[] recs = (Object[]) leObjetoDoArquivo("rc"+(contador_recebimento+1));
						Recebimento rec = (Recebimento)recs[0];
						//como pode ser Ecf o forma recebimento sera nulo e nao deveria ser
						//somar os valores
						int chave=Integer.parseInt((String)recs[1]);
						rec.setFormaRecebimentoAssociada(new ChaveInteira(chave));
				        
				        conjRecebimento.inclui(rec);
				        contador_recebimento++;
			        }
			    } catch (ExcecaoNaoLocal e1) 
			    {
			    	try
					{
						throw e1.getExcecaoOriginal();
					}catch (ExcecaoObjetoInexistente eoi)
					{
					} catch (ExcecaoLocal e2) 
					{
						e1.printStackTrace();
						throw e1;
					}
			    }	        
	        } catch (ExcecaoLocal e1)
	        {
			    try{
			        // On any failure in this block the transactions bank is rolled back, errors
			        // from the rollback itself are ignored, and the failure is rethrown as
			        // ExcecaoNaoLocal.
			        concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			    }catch (Exception e){}
	        	e1.printStackTrace();
	            throw new ExcecaoNaoLocal(e1);
	        } 
            catch (ExcecaoNaoLocal e1) 
            {
			    try{
			        concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			    }catch (Exception e){}
    	        e1.printStackTrace();
                throw e1;
            }
		}
		else
		{
		    // Without a saved transaction, only payment operations and DEVOLUCAO_MERCADORIAS
		    // restore anything. First every receipt is read from "rc1" upward. Then, once that run
		    // ends on a missing entry, the numbered events are read.
		    if (operacaoDePagamento()||(tipoDeOperacao != null && tipoDeOperacao.equals("DEVOLUCAO_MERCADORIAS")))
		    {             
		        try
			    {
			        while (true)
			        {
				        // contador_recebimento is still 0 on this path, so the first key read is
				        // "rc1".
				        Object[] recs = (Object[]) leObjetoDoArquivo("rc"+(contador_recebimento+1));
						Recebimento rec = (Recebimento)recs[0];
						//como pode ser Ecf o forma recebimento sera nulo e nao deveria ser
						//somar os valores
						int chave=Integer.parseInt((String)recs[1]);
						rec.setFormaRecebimentoAssociada(new ChaveInteira(chave));
				        
				        conjRecebimento.inclui(rec);
				        contador_recebimento++;
			        }
			    } catch (ExcecaoNaoLocal e1) 
			    {
			    	try
					{
						throw e1.getExcecaoOriginal();
					}catch (ExcecaoObjetoInexistente eoi)
					{

						
						// Events are read from "ev0" to "ev(counter-1)", because contador_evento
						// is still 0. This path is lenient. A duplicate event is only logged, an
						// ExcecaoCADFatal while rebuilding an item is dropped, and an
						// ExcecaoNaoLocal stops the remaining events without failing the load.
						try {
			                for ( ; contador_evento < this.getContadorEventoTransacao(); contador_evento++) 
			                {
			                    Object o = leObjetoDoArquivo("ev"+contador_evento);
	
			                    if (o instanceof EventoTransacao) 
			                    {
			                        EventoTransacao evento = (EventoTransacao) o;
			                        try 
			                        {
			                            conjuntoEventoTransacao.inclui(evento);
			                        } catch (ExcecaoObjetoJaExistente e3) 
			                        {
			                            CSIDebug.println("Ja exite o campo");
			                        }
			                    } 
			                    else if (o instanceof ItemRegistradoCMOS) 
			                    {
			                        // Eventos de venda de produtos cadastrados
			                        ItemRegistradoCMOS item = (ItemRegistradoCMOS) o;
			                        try {
			                            conjuntoEventoTransacao.inclui(item.getItemRegistrado(concentradorCadastros.getCadastroProduto()));
			                        }
			                        catch (ExcecaoCADFatal e2) {} 
			                        catch (ExcecaoObjetoJaExistente e3) 
			                        {
			                            CSIDebug.println("Ja exite o campo");
			                        }
			                    } 
			                    else if (o instanceof ItemNaoCadastradoCMOS) 
			                    {
			                        // Eventos de venda de produtos nao cadastrados
			                        if (uf != null) 
			                        {
			                            ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                            
			                            try {
			                                conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),uf));
			                            }
			                            catch (ExcecaoCADFatal e2) {} 
			                            catch (ExcecaoObjetoJaExistente e3) 
			                            {
			                                CSIDebug.println("Ja exite o campo");
			                            }
			                            
			                            // The invalid-product mark is set even when the rebuild
			                            // above failed with ExcecaoCADFatal and the item was
			                            // skipped.
			                            this.setProdutoInvalido(true);
			                        } 
			                        else 
			                        {
			                            ItemNaoCadastradoCMOS item = (ItemNaoCadastradoCMOS) o;
			                            try {
			                                conjuntoEventoTransacao.inclui(item.getItemNaoCadastrado(concentradorCadastros.getCadastroMercadologico(),
			                                        LocalFiscal.LOCAL_DEFAULT));
			                                
			                            }
			                            catch (ExcecaoCADFatal e2) {} 
			                            catch (ExcecaoObjetoJaExistente e3) 
			                            {
			                                CSIDebug.println("Ja exite o campo");
			                            }
			                            this.setProdutoInvalido(true);
			                        }
			                    }
			                }	        
					    }
			            catch (ExcecaoNaoLocal e2) 
					    {	            
					    }		
					} catch (ExcecaoLocal e2) 
					{						
						// Only a non-missing cause in the receipt run reaches here, and it aborts
						// the load.
						e1.printStackTrace();
						throw e1;
					}
			    }
			}
		}
		
		// Le as chaves gravadas em sequencia ate nao existir a proxima
		int i=0;
		// Chained keys are stored as "ccet0", "ccet1" and so on, and are read until the first
		// missing index. If "ccet0" and "ccet1" exist and "ccet2" does not, two elements are
		// appended and the loop breaks with i at 2.
		while(true)
		{
		    try 
		    {
		        conjuntoChaveEvTrans.incluiElemento(cmos.leDados("ccet"+i));
		    } 
		    catch (ExcecaoNaoLocal e) 
		    {
		        try
				{
					throw e.getExcecaoOriginal();
				}catch (ExcecaoObjetoInexistente eoi)
				{
					
				} catch (ExcecaoLocal e2) 
				{
					throw e;
				}
				break;
		    }
		    i++;
		}
		
	    try
	    {
	        // The stored object may be the product vector itself, or a VetorCSI wrapping it at
	        // position 0. Both forms are accepted.
	        Object produtos = this.leObjetoDoArquivo("prdtrc");
	        if (produtos instanceof VetorCSI)
	        {
	            produtoTroca = (CSIVector)(((VetorCSI)produtos).buscaPelaPosicao(0));
	        }
	        else
	        {
	            produtoTroca = (CSIVector)produtos;
	        }
	    }
	    catch(ExcecaoNaoLocal e)
	    {
	        try
	        {
	            throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	            
	        } catch (ExcecaoLocal e2) 
	        {
	            throw e;
	        }            
	    }	    	
		
	    try 
	    {
	        colecaoProdutosTrocaIMEI = (CSIVector) cmos.leDados("ptimei");
	    } 
	    catch (ExcecaoNaoLocal e) 
	    {
	        try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}            
	    }
	    
	    try 
	    {
	        colecaoIMEIsConsultados = (CSIVector) cmos.leDados("imeico");
	    } 
	    catch (ExcecaoNaoLocal e) 
	    {
	        try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}            
	    }
	    	
	    try 
	    {
	        colecaoIMEIsPreVendidos = (CSIVector) cmos.leDados("imeive");
	    } 
	    catch (ExcecaoNaoLocal e) 
	    {
	        try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}            
	    }
	    
	    // Carrega a colecao de clientes da campanha de troca
        try 
        {
            // Read from the file store. The previous value stays when missing.
            colecaoClienteTroca = (VetorCSI) leObjetoDoArquivo("cocltr");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
	    
        try 
        {
            // Object stored under "cltext"; the previous value stays when missing.
            clienteTrocaExtensivel = (ClienteTrocaExtensivel) cmos.leDados("cltext");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        //diretorio do target
        try
        {
            // Raw string under "dicTarget".
            this.diretorioTarget = (String)cmos.leDados("dicTarget");
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        //informacoes do pedido recarga
        try
        {
          
            // Object stored under "infoPedido".
            this.infoPedido = (InfoPedido) cmos.leDados("infoPedido");
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        // Conjunto de parcelas simuladas para recebimento escolhidas pelo fluxo
        // Se a forma foi simulada com mais de uma parcela deverao ser gravadas
        // na CMOS, pq o PDV nao eh responsavel para armazenar o estado da transacao
        // (o AS eh)
        
        try 
        {
            // Replaces the initial empty set only when "conjparc" exists.
            conjuntoParcela = (ConjuntoParcela) cmos.leDados("conjparc");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        try 
        {
            // Flow element restored from the file store.
            elementoFluxo = (ElementoFluxo) leObjetoDoArquivo("elfl");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        try 
        {
            // Replaces the initial empty Vector only when "col_camp" exists.
            colecaoCampanhas    = (Vector) leObjetoDoArquivo("col_camp");
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }            
        }
        
        try
        {
            // Replaces the initial empty Hashtable only when "hacoimdi" exists.
            hashCodigoImeiDigitacao = (Hashtable) this.leObjetoDoArquivo("hacoimdi"); 
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
            
        }
        
        // Endereco para destino do arquivo
        try 
        {
            endDestino = (String) cmos.leDados("END_DEST");
        } 
        catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        
        
        try 
        {
            // Decimal string; zero on any read failure before the cause is checked.
            entradaAcumulada = new CSIBigDecimal((String) cmos.leDados("entac"));
        } 
        catch (ExcecaoNaoLocal e) 
        {
            entradaAcumulada = CSIBigDecimal.getZero();
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
         
        
        try 
        {
            String chave = (String) cmos.leDados("est");
            estado = this.concentradorCadastros.getCadastroEstadosPDV().busca(new ChaveString(chave));
        } catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }
            catch (ExcecaoObjetoInexistente eoi)
            {
                
            } 
            catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoNaoLocal(e);
        }
        
 
        try 
        {
            // The status is kept as a plain ChaveString of the stored text, without a registry
            // lookup.
            String chave = (String) cmos.leDados("evs");
            eventoStatus = new ChaveString(chave);
        } 
        catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            } 
        }
        
        
        try {
			// Object restored from the file store.
			eventoTransicaoEstado = (EventoTransicaoEstado) leObjetoDoArquivo("event");
			} catch (ExcecaoNaoLocal e) {
			try {
			throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e;
			}
        }
        
        try {
			formaLeitura = (String) cmos.leDados("formaLei");
			} catch (ExcecaoNaoLocal e) {
			try {
			throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e;
			}
        }
        
        try {
			// Reset to "N" on any read failure before the cause is checked.
			indConsultandoUltimaNota = (String) cmos.leDados("incoulno");
			} catch (ExcecaoNaoLocal e) {
		    indConsultandoUltimaNota = "N";
		    
			try {
			throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e;
			}
		}
			
        try {
			// The stored code is parsed as an int and looked up in the receiving-forms registry. A
			// registry error is wrapped and aborts the load.
			String chave = (String) cmos.leDados("form");
			this.forma = this.concentradorCadastros.getCadastroFormasRecebimento().busca(new ChaveInteira(Integer.parseInt(chave)));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
        }
        
        
        try
		{
		    // The lot vector, lot map and lot service hash come from the file store. Each keeps
		    // its current value when missing.
		    infoLotes = leVetorDoArquivo("il");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}    
        }
		
		try
		{
		    colecaoInfoLotes = (TreeMap)leObjetoDoArquivo("cil");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }

		try
		{
		    servicosInfoLote = leHashDoArquivo("suil");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}
        	catch (ExcecaoObjetoInexistente eoi)
			{
			} 
        	catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
	    
		try
		{
		    // For the TEF start-of-day flag, any read failure first writes "N" back through
		    // colocaDados and sets the field to "N". Only then is the cause checked, so the entry
		    // is written even when the load goes on to abort.
		    inicioDiaTEF = (String) cmos.leDados("flagInicioTEF");
		}
        catch (ExcecaoNaoLocal e)
        {
		    // grava o inicio do dia de TEF como nao inicializado
		    colocaDados("flagInicioTEF","N");
		    
		    inicioDiaTEF = "N";
        	try
			{
				throw e.getExcecaoOriginal();
			}
        	catch (ExcecaoObjetoInexistente eoi)
			{
			} 
        	catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try 
        {
            // The stored text is wrapped in a ChaveString without a registry lookup.
            moeda = new ChaveString((String) cmos.leDados("moeda"));
        } 
        catch (ExcecaoNaoLocal e) 
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
                
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try
		{
		    // Raw string; the previous value stays when missing.
		    nomeTarget = (String) cmos.leDados("nomeTarget");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} 
        	catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try 
        {
            // Decimal string parsed to int; 0 on read failure.
            numRecebimento = Integer.parseInt((String) cmos.leDados("numRec"));
        } catch (ExcecaoNaoLocal e) 
        {
            numRecebimento = 0;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        
        try 
        {
            numRecebimentoCheque = Integer.parseInt((String) cmos.leDados("nrech"));
        } catch (ExcecaoNaoLocal e) 
        {
            numRecebimentoCheque = 0;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        
        try 
        {
            // Defaults to an empty HashMap when missing.
            hashOrdemPfin = (HashMap) cmos.leDados("horpfin");
        } catch (ExcecaoNaoLocal e) 
        {
            hashOrdemPfin = new HashMap();
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        // The operator's function is kept local and applied only after every commit. It stays null
        // when "oper" is missing, or when the REDUZIR_SUPERIOR_A_OPERADOR parameter is not exactly
        // "true".
        Funcao funcaoOperador = null;
        try 
        {
            // The operator code is resolved through the user registry. With the parameter set, the
            // function code from CODIGO_FUNCAO_OPERADOR is resolved through the function registry.
            // A registry error is wrapped and aborts the load.
            String chave = (String) cmos.leDados("oper");
            operador = concentradorCadastros.getCadastroUsuarios().busca(new ChaveString(chave));
            
            //Recupera a funcao do operador de acordo com parametros.
            boolean reduzirSuperiorAOperador = ParametrosGeraisPDV.getDescricao("REDUZIR_SUPERIOR_A_OPERADOR").equals("true");
            if(reduzirSuperiorAOperador){
            	String codigoFuncao = ParametrosGeraisPDV.getDescricao("CODIGO_FUNCAO_OPERADOR");
            	funcaoOperador = concentradorCadastros.getCadastroFuncoes().busca(new ChaveString(codigoFuncao));
            }
        } catch (ExcecaoNaoLocal e) {
            try {
                throw e.getExcecaoOriginal();
            } catch (ExcecaoObjetoInexistente eoi) {
            } catch (ExcecaoLocal e2) {
                throw e;
            }
        } catch (ExcecaoLocal e1) {
            throw new ExcecaoNaoLocal(e1);
        }

        
		try {
			// The stored code is resolved through buscaPDV on the events registry, and the result
			// is cast to MacroOperacao.
			String chave = (String) cmos.leDados("parmac");
			MacroOperacao macro = (MacroOperacao)this.concentradorCadastros.getCadastroEventos().buscaPDV(new ChaveString(chave));
			this.parametroMacroOperacao = macro.getParametroMacroOperacao();
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
			}
        
        try
        {
            // Unlike the other registry lookups, an ExcecaoLocal from the plan registry is only
            // logged, and the load continues with planoPagamento unchanged.
            String chave = (String) cmos.leDados("plpg");
            planoPagamento = this.concentradorCadastros.getCadastroPlanoPagamento().buscaPDV(new ChaveInteira(Integer.parseInt(chave)));
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }
            catch (ExcecaoObjetoInexistente eoi)
            {
            }
            catch (ExcecaoLocal e2)
            {
                throw e;
            }
        }
        catch (ExcecaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOSComponente :: getCadastroPlanoPagamento().buscaPDV :: e "+e);
        }
        
		try {
			// This lookup and the next parse the stored code as an int and resolve it in the
			// receipt-events registry. Registry errors abort the load.
			String chave = (String) cmos.leDados("evrec");
			eventoRecebimento = this.concentradorCadastros.getCadastroEventosRecebimento().busca(new ChaveInteira(Integer.parseInt(chave)));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
        }
		
		try {
			String chave = (String) cmos.leDados("evrecrot");
			eventoRecebimentoRotativo = this.concentradorCadastros.getCadastroEventosRecebimento().busca(new ChaveInteira(Integer.parseInt(chave)));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
			throw new ExcecaoNaoLocal(e1);
        }

		try {
			// If resolving the store fails for any reason other than a missing entry, the stores
			// bank is rolled back before the failure is rethrown. Errors from the rollback itself
			// are ignored.
			String chave = (String) cmos.leDados("loja");
			this.loja = this.concentradorCadastros.getCadastroLoja().busca(new ChaveString(chave));
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
				try{
					this.concentradorCadastros.getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e){
					
				}
			throw e1;
			}
			} catch (ExcecaoLocal e1) {
				try{
					this.concentradorCadastros.getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e){
					
				}
			throw new ExcecaoNaoLocal(e1);
        }
		
		try {
			// Object stored directly under "ptsin".
			pontoSincronizacao = (PontoSincronizacao) cmos.leDados("ptsin");
			} catch (ExcecaoNaoLocal e1) {
			try {
			throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
			throw e1;
			}
		}
        
        try 
        {
            // Expects a Boolean object under this key, unlike the string-encoded flags above.
            processandoTransacaoAssic = ((Boolean) cmos.leDados("PROC_TRANS_ASS")).booleanValue();
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
		
		try 
		{
			// The next state is resolved the same way as the current one. A registry error is
			// wrapped and aborts the load.
			String chave = (String) cmos.leDados("prxes");
			proximoEstado = this.concentradorCadastros.getCadastroEstadosPDV().busca(new ChaveString(chave));
		} catch (ExcecaoNaoLocal e1) 
		{
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		} catch (ExcecaoLocal e1)
		{
			throw new ExcecaoNaoLocal(e1);
		}

		try { 
		    // Response set stored whole; no conversion.
		    respTrAcatCheque = (ConjuntoRespostaTrOnLineAssicronas) cmos.leDados("RESP_TR_ACAT_CHEQUE");
		} 
		catch (ExcecaoNaoLocal e)
		{
		    try
		    {
		        throw e.getExcecaoOriginal();
		    }catch (ExcecaoObjetoInexistente eoi)
		    {
		    } catch (ExcecaoLocal e2) 
		    {
		        throw e;
		    }
		}
		
        // Sistema de destino da transacao on line
        try
        {
            // Raw string; the previous value stays when missing.
            sistemaDestino = (String)this.cmos.leDados("SIST_DEST");
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }
        
        // Sistema que acabou de chamar o componente tabuleiro
        try
        {
            sistemaOrigemComponente = (String)this.cmos.leDados("SIST_ORIGEM_COMP");
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }

        try
        {
            // String flag read with Boolean.valueOf; false on read failure.
            flagPopUpTelefone = Boolean.valueOf((String)cmos.leDados("FLAG_POPUP_TELEFONE")).booleanValue();
        }
        catch (ExcecaoNaoLocal e1)
        {
        	flagPopUpTelefone = false;
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }

        // Numero do voucher
        try
        {
            // Raw string; the previous value stays when missing.
            numeroVoucher = (String)this.cmos.leDados("NUMERO_VOUCHER");
        }
        catch (ExcecaoNaoLocal e1)
        {
            try
            {
                throw e1.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e1;
            }
        }

		try
		{
		    // Int array stored whole.
		    statusTrAcatCheque = (int[]) cmos.leDados("STATUS_TR_ACAT_CHEQUE");
		}
		catch (ExcecaoNaoLocal e1)
		{
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		//Target
		try
		{	
		    // Decimal string parsed to int; 0 on read failure.
		    target = Integer.parseInt((String)this.cmos.leDados("target"));
		}
		catch (ExcecaoNaoLocal e1)
		{
            target = 0;
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}            
		}
	
		try
		{
		    // Amounts are stored as decimal strings and rebuilt with new CSIBigDecimal. Here and
		    // in each amount read below, a read failure resets the field to
		    // CSIBigDecimal.getZero() before the cause is checked.
		    totalDesconto = new CSIBigDecimal((String)cmos.leDados("totdesc"));
		}
		catch (ExcecaoNaoLocal e)
		{
		    totalDesconto = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}		
		
		try
		{
			// Same decimal-string rule for the debt total.
			totalDivida = new CSIBigDecimal((String)cmos.leDados("totdiv"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalDivida = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
	
		
		try
		{
			// Same decimal-string rule; zero when missing.
			valorDescontoFaturaPrimeiraCompra = new CSIBigDecimal((String)cmos.leDados("vldescfa"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorDescontoFaturaPrimeiraCompra = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		
		try
		{
			// Same decimal-string rule; zero when missing.
			valorCompraPrimeiraCompra = new CSIBigDecimal((String)cmos.leDados("vlcomfa"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorCompraPrimeiraCompra = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try
		{
			//Valor de referÍncia para a Campanha 1 Emverte - 11
			aceitouCondicoesCampanha11 = (String)cmos.leDados("acconcamp");
		}
		catch (ExcecaoNaoLocal e)
		{
			aceitouCondicoesCampanha11 = "";
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try
		{
			// Same decimal-string rule for the accumulated redeem/cancel total.
			totalResgataCancela = new CSIBigDecimal((String)cmos.leDados("totrescan"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalResgataCancela = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}

		try
		{
		    // Same decimal-string rule for change.
		    trocoRecebimento = new CSIBigDecimal((String)cmos.leDados("troc"));
		}
		catch (ExcecaoNaoLocal e)
		{
		    trocoRecebimento = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try 
		{
			valor = new CSIBigDecimal((String)cmos.leDados("valrec"));
		} 
		catch (ExcecaoNaoLocal e1) 
		{
			valor = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try 
		{
			// This amount and the percentage below follow the same decimal-string rule.
			valorAutorizacao = new CSIBigDecimal((String)cmos.leDados("valaut"));
		} 
		catch (ExcecaoNaoLocal e1) 
		{
			valorAutorizacao = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try 
		{
			valorPercentualAutorizacao = new CSIBigDecimal((String)cmos.leDados("pervaut"));
		}
		catch (ExcecaoNaoLocal e1) 
		{
			valorPercentualAutorizacao = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try
		{
			// Same decimal-string rule for the total.
			valorTotal = new CSIBigDecimal((String)cmos.leDados("vltt"));
		}
		catch (ExcecaoNaoLocal e1) 
		{
			valorTotal = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try 
		{
			totalDescontoPremiacao = new CSIBigDecimal((String)cmos.leDados("totprdes"));
		} catch (ExcecaoNaoLocal e1) 
		{
			totalDescontoPremiacao = CSIBigDecimal.getZero();
			try
			{
				throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
		}
		
		try
        {
            // Same decimal-string rule; zero when missing.
            verAPITefTROnLine = new CSIBigDecimal((String)cmos.leDados("VER_API_TEF_TR_ON_LINE"));
        }
        catch (ExcecaoNaoLocal e)
        {
            verAPITefTROnLine = CSIBigDecimal.getZero();
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
				
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
		try
		{
		    // Boolean object, not a string. When missing, the field keeps its initial true.
		    processouUltimoLote = ((Boolean)cmos.leDados("pul")).booleanValue();
		    
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
		}
		
		try
		{
		    // Vector read through leVetorDoArquivo; the previous value stays when missing.
		    infoBases = leVetorDoArquivo("ib");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        try
        {
	        // The three event queues come from the file store. Each keeps its previous value when
	        // missing.
	        filaEventos = (CSIVector)leObjetoDoArquivo("filaevts");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        
        try
        {
	        filaEventosRecebimento = (VetorCSI)leObjetoDoArquivo("filaevrec");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        try
        {
            filaEventosRecebimentoExcluidosNovoRotativo = (VetorCSI)leObjetoDoArquivo("fievrecex");
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try
		{
		    // Hash read through leHashDoArquivo.
		    servicosInfoBase = leHashDoArquivo("suib");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // Unlike the other reads, any ExcecaoNaoLocal here, whatever its cause, falls back to
            // an empty CSIHashMap, and the load goes on.
            hashCupomEstornoRecebimento = leHashDoArquivo("cumrec");
        }
        catch (ExcecaoNaoLocal e)
        {
            hashCupomEstornoRecebimento = new CSIHashMap();
        }
        
        
        try
		{
		    // The two transfer hashes keep their previous values when missing.
		    hashFtpInfoBase = leHashDoArquivo("ftpib");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        
        try
		{
		    hashFtpInfoLote = leHashDoArquivo("ftpil");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
				throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
	    
        // Ultimo LG extraido pelo componente de Base
        try
        {
            // Falls back to -1 rather than 0 on read failure, so a stored 0 can be told apart from
            // a missing entry.
            this.ulgBaseComponente = Integer.parseInt((String)this.cmos.leDados("ulg"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	ulgBaseComponente = -1;
        	try
			{
        		throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }

        // Ultimo LG da base de parametrizacao
        try
        {
            // Same -1 fallback as the other stored LG number.
            this.ulgBaseParametrizacao = Integer.parseInt((String)this.cmos.leDados("ulgpar"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	ulgBaseParametrizacao = -1;
        	try
			{
        		throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
                
        
        // Banco utilizado no componete de base
        try
        {
            // Decimal string parsed to int; -1 on read failure.
            this.bancoComponente = Integer.parseInt((String)this.cmos.leDados("bc"));
        }
        catch (ExcecaoNaoLocal e)
        {
            bancoComponente = -1;
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        //Carrega a lista de acumuladores processados
        try
		{
		    // String array stored whole; the previous value stays when missing.
		    this.acumuladoresValidos = (String[])this.cmos.leDados("acumv");
		}
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{  
			} catch (ExcecaoLocal e2) 
			{
				e.printStackTrace();
				throw e;
			}
		}
        
        
        
        // chave da transacao nfe
        try {
			// String array stored whole, not parsed into a key.
			chaveTransacaoNfe = (String[])cmos.leDados("chaveNfe");
		} catch (ExcecaoNaoLocal e1) {
			try {
				throw e1.getExcecaoOriginal();
			} catch (ExcecaoObjetoInexistente eoi) {
			} catch (ExcecaoLocal e2) {
				e1.printStackTrace();
				throw e1;
			}

		}
        
        try
        {
            // Raw string; the previous value stays when missing.
            this.tributacaoValida = (String)this.cmos.leDados("tribValida");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
        	// The key comes from the COMPROVANTE_ABERTO constant. The stored string is turned into
        	// a boolean, and any read failure gives false.
        	comprovanteAberto = Boolean.valueOf((String) cmos.leDados(COMPROVANTE_ABERTO)).booleanValue();
        	CSIDebug.println("GerenciadorCMOS::inicializaDados - comprovante existe na cmos = "+comprovanteAberto);
        }
        catch (ExcecaoNaoLocal e)
        {
        	CSIDebug.println("GerenciadorCMOS::inicializaDados - comprovante NAO existe na cmos");
        	comprovanteAberto = false;
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        // Variaveis para tratar o Relogio
        try
        {
            // Defaults to a fresh Hashtable when missing.
            this.tempoEstado = (Hashtable)leObjetoDoArquivo("tempoe");
        }
        catch (ExcecaoNaoLocal e1)
        {
            tempoEstado = new Hashtable();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
    
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        

        // Tempo em que o estado iniciou
        try
        {
            // Parsed as a long; 0 on read failure.
            this.horaInicioEstado = Long.parseLong((String)cmos.leDados("horaie"));
        }
        catch (ExcecaoNaoLocal e1)
        {
            horaInicioEstado = 0;
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        // Hash de valor a receber
        try
        {
            // Both value-to-receive maps default to a fresh Hashtable when missing.
            this.mapItemValorAReceber = (Hashtable)leObjetoDoArquivo("mivar");
        }
        catch (ExcecaoNaoLocal e1)
        {
            mapItemValorAReceber = new Hashtable();
            try
	        {
                throw e1.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
		        
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e1;
	        }
        }
        
        // Hash de valor a receber
        try
        {
            this.mapPagamentoValorAReceber = (Hashtable)leObjetoDoArquivo("mpagvar");
        }
        catch (ExcecaoNaoLocal e1)
        {
            mapPagamentoValorAReceber = new Hashtable();
            try
	        {
                throw e1.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
    
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e1;
	        }
        }
        
        //Recuperando Parametros de Troca da Cmos
        try
        {
            // Object stored directly.
            parametrosTroca = (ParametrosTroca)this.cmos.leDados("partrc");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // Object stored directly.
            ecf = (DadosEmissorCupomFiscal)this.cmos.leDados("stsecf");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // Read from the file store.
            this.operadorTransacao = (Usuario)this.leObjetoDoArquivo("opertra");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            this.codigoCorrespondenteDigitado = (String)this.cmos.leDados("codCorDi");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }        
        
        try
        {
            // Object stored directly.
            pedidoListaCasamento = (PedidoListaCasamento)this.cmos.leDados("pedidolc");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            casaMobiliada = (CasaMobiliada)this.cmos.leDados("casamob");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // List stored whole; the previous value stays when missing.
            pedidosListaCasamentoParaImpressaoPendente = (ArrayList)this.cmos.leDados("pelicape");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // List stored whole; the previous value stays when missing.
            pagamentosRateadosEmulador = (ArrayList)this.cmos.leDados("pgratemu");
        }
        catch (ExcecaoNaoLocal e)
        {
        	try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }  
        
        try 
        {
        	// This amount and the two percentages below follow the decimal-string rule; zero on
        	// read failure.
        	this.valorMinimoNovoCartaoPresente = new CSIBigDecimal((String)cmos.leDados("valmincarpre"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorMinimoNovoCartaoPresente = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	this.percentualMinimoPagamentoNovoRotativo = new CSIBigDecimal((String) cmos.leDados("perminpagnrt"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.percentualMinimoPagamentoNovoRotativo = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	this.percentualMaximoPagamentoNovoRotativo = new CSIBigDecimal((String) cmos.leDados("permaxpagnrt"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.percentualMaximoPagamentoNovoRotativo = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try
        {
            // Stored in the file store as a string. If the stored object is not a String, the cast
            // fails and both this flag and flagPedidoLCOff are reset to false. flagPedidoLCOff is
            // read again further down.
            jaImprimiuCupomNaoFiscal = Boolean.valueOf((String)leObjetoDoArquivo("jaImCuNF")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - jaImprimiuCupomNaoFiscal = "+jaImprimiuCupomNaoFiscal);
        }
        catch (ClassCastException e4)
        {
            jaImprimiuCupomNaoFiscal = false;
            flagPedidoLCOff = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - jaImprimiuCupomNaoFiscal - comprovante NAO existe na cmos");
            jaImprimiuCupomNaoFiscal = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // A non-String object resets the flag to false instead of aborting.
            imprimeDanfeReduzida = Boolean.valueOf((String)leObjetoDoArquivo("imDaRe")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - imprimeDanfeReduzida = "+imprimeDanfeReduzida);
        }
        catch (ClassCastException e)
        {
        	imprimeDanfeReduzida = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - imprimeDanfeReduzida - comprovante NAO existe na cmos");
            imprimeDanfeReduzida = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        

		try
        {
            // String flag; false on read failure.
            utilizouCupomCampanha15 = Boolean.valueOf((String)cmos.leDados("utCuCa")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - utilizouCupomCampanha15 = "+utilizouCupomCampanha15);
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - utilizouCupomCampanha15 - comprovante NAO existe na cmos");
            utilizouCupomCampanha15 = false;
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
		/* emulador chamando o tabuleiro e realizando mais de um pagamento na operacao,
		 * e feito a subtracao para cada cupom impresso.*/
		try
        {
            // Read from the file store; false on read failure.
            indJaSubtraiuNumeroCupom = Boolean.valueOf((String)leObjetoDoArquivo("insunucu")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - indJaSubtraiuNumeroCupom = "+indJaSubtraiuNumeroCupom);
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - indJaSubtraiuNumeroCupom - comprovante NAO existe na cmos");
            indJaSubtraiuNumeroCupom = false;
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
		
        try 
        {
        	// Decimal-string rule; zero on read failure.
        	this.valorMaximoNovoCartaoPresente = new CSIBigDecimal((String)cmos.leDados("valmaxcarpre"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorMaximoNovoCartaoPresente = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	// Same decimal-string rule for the discount percentage and the multiplied discount
        	// value below.
        	this.valorPorcentagemDesconto = new CSIBigDecimal((String)cmos.leDados("porcdesc"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorPorcentagemDesconto = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
        
        try 
        {
        	this.valorValorDescontoMultiplicado = new CSIBigDecimal((String)cmos.leDados("valdescmult"));
        }
        catch (ExcecaoNaoLocal e1)
        {
        	this.valorValorDescontoMultiplicado = CSIBigDecimal.getZero();
        	try
			{
                throw e1.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
		        
			} catch (ExcecaoLocal e2) 
			{
				throw e1;
			}
        }
	
        try
        {
            // A stored object that is not a String, or a read failure, gives false.
            flagPedidoLCOff = Boolean.valueOf((String)cmos.leDados("flagpedlcoff")).booleanValue();            
        }
        catch (ClassCastException e4)
        {
            flagPedidoLCOff = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            flagPedidoLCOff = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            // This flag and the next come from the file store, and each falls back to false on a
            // cast or read failure.
            flagImpCupomPedido = Boolean.valueOf((String)leObjetoDoArquivo("flagimpped")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomPedido = "+flagImpCupomPedido);
        }
        catch (ClassCastException e4)
        {
            flagImpCupomPedido = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomPedido - " );
            flagImpCupomPedido = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
            flagImpCupomTrocaPresente = Boolean.valueOf((String)leObjetoDoArquivo("flagimptro")).booleanValue();

            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomTrocaPresente = "+flagImpCupomTrocaPresente);
        }
        catch (ClassCastException e4)
        {
            flagImpCupomTrocaPresente = false;
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("GerenciadorCMOS::inicializaDados - flagImpCupomTrocaPresente - " );
            flagImpCupomTrocaPresente = false;
            
			try
			{
                throw e.getExcecaoOriginal();
			}catch (ExcecaoObjetoInexistente eoi)
			{
			} catch (ExcecaoLocal e2) 
			{
				throw e;
			}
        }
        
        try
        {
        	// Vector from the file store; the previous value stays when missing.
        	this.codigoEventoManual = (Vector)leObjetoDoArquivo("codevman");            
        }
        catch (ExcecaoNaoLocal e)
        {
            try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
		        
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try
        {
        	// This flag and the next fall back to false on a cast or read failure.
        	flagBuscaClienteAutorizador = Boolean.valueOf((String)cmos.leDados("flagcliaut")).booleanValue();            
        }
        catch (ClassCastException e4)
        {
            flagBuscaClienteAutorizador = false;
        }
        catch (ExcecaoNaoLocal e)
        {
        	flagBuscaClienteAutorizador = false;
        
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try
        {
        	pagarParcSeguroMais = Boolean.valueOf((String)cmos.leDados("pagsegmais")).booleanValue();            
        }
        catch (ClassCastException e4)
        {
        	pagarParcSeguroMais = false;
        }
        catch (ExcecaoNaoLocal e)
        {
        	pagarParcSeguroMais = false;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try
        {
        	// Reset to null on any read failure.
        	indCartaoBandeirado = (String)cmos.leDados("indcartband");            
        }
        catch (ExcecaoNaoLocal e)
        {
        	indCartaoBandeirado = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
            // Reset to null on any read failure.
            contratoCredCupomFiscal = (String) cmos.leDados("contcredfis");
        } catch (ExcecaoNaoLocal e) 
        {
        	contratoCredCupomFiscal = null;
            try
            {
                throw e.getExcecaoOriginal();
            }catch (ExcecaoObjetoInexistente eoi)
            {
            } catch (ExcecaoLocal e2) 
            {
                throw e;
            }
        }
        
        try 
        {
        	// The fiscal-printer identification strings below are each reset to null on any read
        	// failure.
        	numeroFabricacaoECF = (String)cmos.leDados("numfabricacao");            
        }
        catch (ExcecaoNaoLocal e)
        {
        	numeroFabricacaoECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
        	tipoECF = (String)cmos.leDados("tipoecf");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	tipoECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
        	modeloECF = (String)cmos.leDados("modeloecf");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	modeloECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
        	marcaECF = (String)cmos.leDados("marcaecf");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	marcaECF = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        
        try 
        {
            mfAdicional = (String)cmos.leDados("mfadicional");	            
        }
        catch (ExcecaoNaoLocal e)
        {
        	mfAdicional = null;
        	try
	        {
                throw e.getExcecaoOriginal();
	        }catch (ExcecaoObjetoInexistente eoi)
	        {
	        } catch (ExcecaoLocal e2) 
	        {
	        	throw e;
	        }
        }
        // Called with null only after uf has already been used to rebuild the unregistered items
        // above.
        setUF(null);

		// Runs once conjRecebimento and the receipt counters are loaded, and before the manager's
		// transaction is committed.
		criaListaRecebimentos();

	    // The manager's own transaction is committed before the registry banks.
	    commitTransaction();
	    
	    try
	    {
		    concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		    concentradorCadastros.getCadastroBancoOperacoes().commitTransaction();
			// The stores bank is committed only when getEmTransacao() is not -1; the other three
			// banks are committed unconditionally. A commit failure is wrapped and rethrown.
			if(concentradorCadastros.getCadastroBancoLojas().getEmTransacao()!= -1){
			    concentradorCadastros.getCadastroBancoLojas().commitTransaction();
			}
			concentradorCadastros.getCadastroBancoEventosRecebimento().commitTransaction();
	    } catch (ExcecaoLocal e1)
	    {
	    	throw new ExcecaoNaoLocal(e1);
	    }
	    
	    // The function found for the operator is applied only after every commit, and only when
	    // one was found.
	    if(funcaoOperador != null){
	    	operador.setFuncaoExercida(funcaoOperador);
	    }
	}
}
