/*
 * GerenciadorCMOS restores a point-of-sale session's working state in inicializaDados. It reads a
 * long series of values by string key, mostly from cmos through leDados and some from files
 * through leObjetoDoArquivo and leVetorDoArquivo, converts each from its stored form and assigns
 * it to a field of this class or of GerenciadorCMOSComponente. In most reads, a wrapped
 * ExcecaoObjetoInexistente cause is treated as "nothing stored": the field keeps a default or its
 * earlier value, while any other cause stops initialization. Everything runs inside two
 * transactions that are opened at the start and committed near the end. Several steps depend on
 * values restored before them, such as counters that size later loops and the pre-order index that
 * drives a .PED file reload and a product patch.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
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
import com.fensaro.info.transacoes.venda.VetorEventoTransacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.pos.ProdutoPrePedido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;



public class GerenciadorCMOS extends GerenciadorCMOSComponente 
{

	/**
	 * Rebuilt from the two-element array under key "auus". Element 0 is the requires-authorization
	 * flag as text; element 1 is the authorizing user's key or null.
	 */
	private AutorizacaoUsuario autorizacaoUsuario;

	/**
	 * Same layout as autorizacaoUsuario, but read from key "auuso".
	 */
	private AutorizacaoUsuario autorizacaoUsuarioEntradaOperador;

	/**
	 * Restored from key "tela". It is reset to "operacao" when that read fails with
	 * ExcecaoObjetoInexistente.
	 */
	private String ultimaTela = "operacao";
  
  	/**
  	 * Restored from key "FL_ORIG". No default is assigned, so it stays null when nothing is
  	 * stored.
  	 */
  	private ElementoFluxo fluxoOriginal = null;

	
	/**
	 * Parsed from the text under "itcomp". It falls back to 0.
	 */
	private int numItemComposto;
	
	
	/**
	 * Read from "cfidel". It becomes the empty string rather than null when the key yields
	 * ExcecaoObjetoInexistente.
	 */
	private String cartaoFidelizacao = "";	
	

	/**
	 * Reloaded by its CodGeral key from the product register, but only when getProdutoInvalido()
	 * is false. At the end of initialization it may be patched with the pre-order item's price and
	 * description.
	 */
	private Produto produto;
	
	private Usuario vendedor;
	
	/**
	 * Deserialized from the file "pedvenda" rather than from cmos.
	 */
	private PedidoVenda pedidoVenda;

	/**
	 * Collects the orders found in the files "pedvenda0" up to "pedvenda" plus
	 * (contadorPedidoVenda minus one). It is created empty if still null at that point.
	 */
	private VetorPedidosVenda pedidosVenda;

	/**
	 * Restored from "conped". It must be loaded before the order loop near the end, which probes
	 * exactly this many numbered files.
	 */
	private int contadorPedidoVenda;
	
	private int contadorItemPedidoVenda;

	/**
	 * Key under which the open-receipt flag is stored as "true"/"false" text.
	 */
	private static String CUPOM_ABERTO = "cpaberto";
	
	private boolean cupomAberto = false;
	
	/**
	 * Key whose text is parsed into the static ultimaTransVenda.
	 */
	private static String ULTIMA_TRANS_VENDA = "utv";
	
	/**
	 * Static, so the value restored by any instance is seen by every instance of this class. It is
	 * -1 when nothing is stored.
	 */
	private static int ultimaTransVenda = -1;
	
	/**
	 * Key for the static numeroTransVenda.
	 */
	private static String NUMERO_TRANS_VENDA = "ntv";
	
	/**
	 * Starts at 0 but is set to -1, not 0, when its key yields ExcecaoObjetoInexistente. Being
	 * static, it is shared across instances.
	 */
	private static int numeroTransVenda = 0;
	
	/**
	 * Key for the static numeroTransacao.
	 */
	private static String NUMERO_TRANSACAO = "ntu";
	
	/**
	 * Static and shared. Like numeroTransVenda, it becomes -1 when nothing is stored.
	 */
	private static int numeroTransacao = 0;

	/**
	 * Parsed from "contr". Defaults to 0.
	 */
	private int contadorTransacao;

	/**
	 * Initialized to zero, but the restore step sets it to one, not zero, when "quant" has no
	 * entry. It may later be replaced by a positive pre-order quantity.
	 */
	private CSIBigDecimal quantidade = CSIBigDecimal.getZero();

	private InformacoesProduto informacoesProduto;

	private InformacoesProduto informacoesUltimoProduto;

	private InformacoesTributo informacoesTributo;

	/**
	 * Parsed with new Boolean from "itemnc". Only the text "true", in any letter case, yields
	 * true.
	 */
	private boolean itemNaoCadastrado = false;

	private Mercadologico mercadologico;

	/**
	 * Keeps "teclado" when "fonte" has no entry, because that catch assigns nothing.
	 */
	private String fonte = "teclado";

	private String codigoProduto;
	
	private String procedenciaVenda;
	
	private int diaPrimeiraParcela;

	private Data dataPrimeiraParcela;

	/**
	 * Parsed from the decimal text under "totRec". Defaults to zero.
	 */
	private CSIBigDecimal totalBrutoRecebido = CSIBigDecimal.getZero();



	
	
	/**
	 * Built from a two-string array as a CPF first, and as a CGC only if the CPF constructor
	 * rejects it. If both reject it, the field is left as it was.
	 */
	private CodigoPessoa cpfCgc;
	
	/**
	 * Parsed with Byte.valueOf, so stored text outside -128..127 throws NumberFormatException,
	 * which no catch here handles.
	 */
	private byte tipoVenda;
	
	private String telefone;

	private String identidade;

	/**
	 * Stored as a Boolean object, not as text. It is cast and auto-unboxed directly, and keeps
	 * false when nothing is stored.
	 */
	private boolean existeDados = false;
	
	/**
	 * Stored and restored like existeDados, under the key "PROC_REC??".
	 */
	private boolean emProcesamentoRecebimento = false;
	
	private ConjuntoTotalRecebimento conjuntoTotalRecebimento;

	
	/**
	 * Parsed from "tiposan". Defaults to 0.
	 */
	private int tipoSangria;

	
	private TotalOperador totalOperador;

	/**
	 * Starts as an empty set, which survives when the file "conjop" yields
	 * ExcecaoObjetoInexistente. Otherwise the file's content replaces it.
	 */
	private ConjuntoTotalOperador conjuntoTotalOperador = new ConjuntoTotalOperador();

	/**
	 * Parsed from "difchave". Defaults to 0.
	 */
	private int diferenciadorChave;

	private int numItensVendidos = 0;


	private TotalDia totalDia;

	private TotalOperacao totalOperacao;

	/**
	 * Starts empty. It is replaced by the vector read from the file "vrt" through
	 * leVetorDoArquivo.
	 */
	private VetorCSI vetorRespostasTEF = new VetorCSI();
	
	private int contTransTEF;

	private String trilha1;

	private String trilha2;


	private ParamsTransCTF paramsTransCTF;
	/**
	 * Key for paramsTransCTF. The stored object is cast to ParamsTransCTF with no conversion.
	 */
	private static String PARAMS_CTF = "pCTF";

	private RetornoOperacaoTEF retornoTEF;
	/**
	 * Key for the stored RetornoOperacaoTEF.
	 */
	private static String RETORNO_TRANS_TEF = "retTEF";
	private String operacaoTEF;
	/**
	 * Key for operacaoTEF, stored as plain text.
	 */
	private static String OPERACAO_TEF = "opTEF";

	/**
	 * Parsed from "ap_ped". Defaults to 0.
	 */
	private int apontadorPedido;

	/**
	 * Parsed from "ap_pagto_ped". Defaults to 0.
	 */
	private int apontadorPagamentoPedido;


	/**
	 * A Data object stored as is under "dInicCupom". It is not touched when nothing is stored.
	 */
	private Data dataInicioCupom;

	/**
	 * -1 when "itcancelimp" has no entry. The same sentinel is used by numItemCanceladoCmos.
	 */
	private int numItemCanceladoImp = -1;

	/**
	 * Restored from "itcancelcmos". Defaults to -1.
	 */
	private int numItemCanceladoCmos = -1;
	
	/**
	 * Parsed from "ap_dado_rec". Defaults to 0.
	 */
	private int apontadorDadosRecebimento;
	
	/**
	 * Receives one EventoTransacao for each key "ev_n_fisc0", "ev_n_fisc1" and so on. The number
	 * of keys comes from contadorEventosNaoFiscais.
	 */
	private VetorEventoTransacao eventosNaoFiscais;

	/**
	 * Read from "cont_evs". Any failure, whatever its cause, resets it to 0 without rethrowing. It
	 * must be restored before the event loop that it sizes.
	 */
	private int contadorEventosNaoFiscais;

	private int contadorAuxiliar;

	/**
	 * Decimal text under "descVend". Defaults to zero.
	 */
	private CSIBigDecimal descontoVenda = CSIBigDecimal.getZero();

	/**
	 * Decimal text under "descPlanosPed". Defaults to zero.
	 */
	private CSIBigDecimal descPlanosPedidos = CSIBigDecimal.getZero();

	/**
	 * Decimal text under "totalNaofiscal". On any read failure it simply keeps its current value.
	 */
	private CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();

	/**
	 * Restored from "pode_canc". Defaults to false.
	 */
	private boolean podeCancelarCupom = false;

	/**
	 * Restored from "pct". Defaults to false.
	 */
	private boolean podeCancelarTEF = false;
	
	/**
	 * Restored from "msgDisplay". Becomes the empty string when nothing is stored.
	 */
	private String mensagemDisplay = "";
	
	/**
	 * Rebuilt from a four-string array under "ctvc": a fourteen-character timestamp, an integer as
	 * text, and two plain strings.
	 */
	private ChaveTransacao chaveTransVendaCanc;
	
	/**
	 * Restored from "tecVol" through new Boolean. Defaults to false.
	 */
	private boolean teclouVolta = false;
	
	/**
	 * Restored from "msgDsp". Defaults to the empty string.
	 */
	private String msgDisplayPowerOff = "";

	/**
	 * Restored from "tmsgDsp". Defaults to the empty string.
	 */
	private String tipoMsgDisplayPowerOff = "";
	/**
	 * Restored from "mascDsp". Defaults to the empty string.
	 */
	private String mascaraDisplayPowerOff = "";

	/**
	 * A String array stored as is under "codAliquotas".
	 */
	private String[] codigosAliquotas;

  	private boolean impChequeHabilitado;

  	private boolean leitorCartaoHabilitado;

  	private boolean pinHabilitado;

  	/**
  	 * Device flags such as this one are stored as "true"/"false" text and parsed with new Boolean.
  	 * Any other text gives false.
  	 */
  	private boolean scannerHabilitado;
	
	/**
	 * Parsed with Boolean.valueOf from "numcupomg". Defaults to false.
	 */
	private boolean numeroCupomGravado;
	
	/**
	 * Read from "numprepedido". Padded to eight characters, it forms the name of the .PED file
	 * reloaded when indiceProdutoPrePedido is zero or more.
	 */
	private String numeroPrePedido = "";

	/**
	 * -1 means no pre-order item is in progress. Zero or more triggers the .PED reload and picks
	 * which loaded product patches the current one.
	 */
	private int indiceProdutoPrePedido = -1;

	/**
	 * Parsed from "retIdCliente". Defaults to -1 rather than 0.
	 */
	private int defineFluxoRetornoIdClienteCrediario = -1;
	
	/**
	 * Read from "idCliente". Becomes null, not the empty string, when nothing is stored.
	 */
	private String identificacaoCliente = "";
	
	private String modoIdentificacaoCliente = "";
	
	
	/**
	 * Cast from the object under "dadcc". Becomes null when nothing is stored.
	 */
	private DadosClienteCrediario dadosClienteCrediario;
	
	/**
	 * Read from "tpdesc". Becomes null when nothing is stored.
	 */
	private String tipoDesconto;

	/**
	 * Becomes null, not zero, when "dscmax" has no entry. Code reading it must allow for null.
	 */
	private CSIBigDecimal descontoMaximo;
	
	/**
	 * Read from "autdsc". Becomes null when nothing is stored.
	 */
	private String perfilAutorizacaoDescto;
	
	/**
	 * Parsed from "dscper" with Boolean.valueOf. Defaults to false.
	 */
	private boolean descontoEmPercentual;
	
	/**
	 * Becomes null, not zero, when "prunui" has no entry.
	 */
	private CSIBigDecimal precoUnitarioUltItem;


		/**
		 * Parsed from "conpagtos". Defaults to 0.
		 */
		private int contadorPagamentos;
	
	/**
	 * Cast from the object stored under "cjinfopag".
	 */
	private ConjuntoInformacoesPagamento informacoesPagamento;
	
	/**
	 * Built the same way as cpfCgc (CPF first, then CGC), from the array under "cpfCgcCliente".
	 */
	private CodigoPessoa cpfCgcCliente;
	
	/**
	 * Rebuilt from an eight-string array. Number and complement are parsed as integers, and the
	 * street type is always the empty string.
	 */
	private Endereco enderecoCliente;
	
	/**
	 * Read from "nomeCliente". Becomes the empty string when nothing is stored.
	 */
	private String nomeCliente;
	
	private String numDoctoPagamento;
	
	/**
	 * Parsed with Integer.valueOf from "flagSerialNumber". Defaults to 0.
	 */
	private int flagSerialNumber; 

	/**
	 * Read from "sn". Becomes the empty string when nothing is stored.
	 */
	private String serialNumber;
	private String numeroCliente;
	
	/**
	 * Restored from "valorpagto" before the payment reset step, which copies this value into the
	 * total debt.
	 */
	private CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();

	
	/**
	 * Parsed from "solser" with Boolean.valueOf. Defaults to false.
	 */
	private boolean solicitaSerialNumber;


	/**
	 * Parsed from "leitdochab". Defaults to false.
	 */
	private boolean leitorDocumentoHabilitado;
	
	private boolean vendaPedido;

	/**
	 * Parsed from "flt". Defaults to false.
	 */
	private boolean flagLimpaTlog;


	/**
	 * Restores every session field after the parent's initialization. The whole run is framed by a
	 * product-bank transaction and this component's own transaction. Store errors other than
	 * ExcecaoObjetoInexistente are thrown as ExcecaoNaoLocal. So are file errors and failed
	 * register lookups; those arrive as ExcecaoLocal and are wrapped into ExcecaoNaoLocal. Runtime
	 * failures such as NumberFormatException, ClassCastException or index errors are not caught
	 * and escape as they are.
	 */
	public void inicializaDados() throws ExcecaoNaoLocal
	{
		// Runs first because many fields assigned below, such as linhasHabilitacaoServico or
		// numeroCupom, are declared in GerenciadorCMOSComponente rather than here.
		super.inicializaDados();
		try
		{
			// Opens the product-bank transaction. It is committed only after the product, user and
			// merchandise lookups below have run. An ExcecaoLocal here is wrapped so the method
			// throws only ExcecaoNaoLocal.
			concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}

		// Opens this component's own transaction, committed by commitTransaction after the last
		// stored value is read. The pre-order patch then runs in a second, separate transaction.
		beginTransaction();	

		try
		{
			// The stored object must really be an ArrayList. A different type raises
			// ClassCastException, which none of the handlers here catch.
			linhasHabilitacaoServico = (ArrayList) cmos.leDados("linhabse");
		}
		catch (ExcecaoNaoLocal e)
		{
			// Reset before the cause is examined, so the field is null both when nothing is stored
			// and when the method is about to fail.
			linhasHabilitacaoServico = null;

			// dado ausente na cmos e ignorado; qualquer outro erro e repassado
			try
			{
				try
				{
					// Rethrowing the wrapped cause lets the two catch levels sort it by type.
					// ExcecaoObjetoInexistente lands in the empty inner handler and the read
					// counts as done; any other ExcecaoLocal reaches the outer handler.
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				// The wrapper e, not the cause el, is rethrown, so callers still see an
				// ExcecaoNaoLocal carrying the original cause.
				throw e;
			}
		}

		try
		{
			// Unlike linhasHabilitacaoServico, this list falls back to an empty ArrayList rather
			// than null.
			itensComSN = (ArrayList) cmos.leDados("icomsn");
		}
		catch (ExcecaoNaoLocal e)
		{
			itensComSN = new ArrayList<>();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Falls back to an empty list when "ppv" has no entry.
			prodsPesoVariavel = (ArrayList) cmos.leDados("ppv");
		}
		catch (ExcecaoNaoLocal e)
		{
			prodsPesoVariavel = new ArrayList<>();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Falls back to an empty raw ArrayList when "cdpc" has no entry.
			conjuntoDadosPagamentoCrediario = (ArrayList) cmos.leDados("cdpc");
		}
		catch (ExcecaoNaoLocal e)
		{
			conjuntoDadosPagamentoCrediario = new ArrayList();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


		try
		{
			// Becomes null when "msgAut" has no entry.
			mensagemAutorizacao = (String) cmos.leDados("msgAut");
		}
		catch (ExcecaoNaoLocal e)
		{
			mensagemAutorizacao = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Becomes null when "idCliente" has no entry, replacing the field's empty-string
			// initializer.
			identificacaoCliente = (String) cmos.leDados("idCliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			identificacaoCliente = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			modoIdentificacaoCliente = (String) cmos.leDados("idCliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			modoIdentificacaoCliente = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Counters are stored as text. A null or non-numeric value makes Integer.parseInt
			// throw NumberFormatException, which is not an ExcecaoNaoLocal and so escapes the
			// method.
			String aux = (String) cmos.leDados("c_im_r");
			contadorImpressaoRecebimentos = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			// Zero when "c_im_r" has no entry.
			contadorImpressaoRecebimentos = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			// The cast happens before the field is assigned, so a type mismatch leaves
			// dadosCreditoDigital unchanged while the exception escapes.
			DadosCreditoDigital dados = (DadosCreditoDigital) cmos.leDados("dadcrdi");
			dadosCreditoDigital = dados;
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosCreditoDigital = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			// Becomes null when "dadcsap" has no entry.
			dadosClienteSAP = (DadosClienteSAP) cmos.leDados("dadcsap");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosClienteSAP = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		

		try
		{
			// Cast to Cliente. Becomes null when "daclex" has no entry.
			clienteConsultaSistemaExterno = (Cliente) cmos
					.leDados("daclex");
		}
		catch (ExcecaoNaoLocal e)
		{
			clienteConsultaSistemaExterno = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			

		}

		try
		{
			// Becomes null when "daddev" has no entry.
			dadosDevolucaoMercadorias = (DadosDevolucaoMercadorias) cmos
					.leDados("daddev");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosDevolucaoMercadorias = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			

		}
		
		try
		{
			// Becomes null when "dadpc" has no entry.
			dadosPagamentoCrediario = (DadosPagamentoCrediario) cmos
					.leDados("dadpc");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosPagamentoCrediario = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}
		
		try
		{
			// Becomes null when "dadcc" has no entry.
			dadosClienteCrediario = (DadosClienteCrediario) cmos
					.leDados("dadcc");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosClienteCrediario = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}
		
		try
		{
			// Becomes null when "dadmt" has no entry.
			dadosMultiplasTransacoes = (DadosMultiplasTransacoes) cmos
					.leDados("dadmt");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosMultiplasTransacoes = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}			
		
		try
		{
			// Becomes null when "devmerc" has no entry.
			devolucaoMercadorias = (DevolucaoMercadorias) cmos
					.leDados("devmerc");
		}
		catch (ExcecaoNaoLocal e)
		{
			devolucaoMercadorias = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		

		try
		{			
		    // Read from the file "valcrdi" through leObjetoDoArquivo instead of cmos. Absence is
		    // reported the same way, as an ExcecaoNaoLocal wrapping ExcecaoObjetoInexistente.
		    CSIHashMap valores = (CSIHashMap)leObjetoDoArquivo("valcrdi");
		    valoresCreditoDigital = valores;
		}
		catch (ExcecaoNaoLocal e)
		{
		    valoresCreditoDigital = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			String aux = (String) cmos.leDados("c_comp_r");
			// Parsed from "c_comp_r". Defaults to 0.
			contadorComprovantesRecebimentos = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorComprovantesRecebimentos = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}		

		try
		{
			// Parsed from "numItem". Defaults to 0.
			String aux = (String) cmos.leDados("numItem");

			numeroItens = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroItens = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		try
		{
			// Amounts are stored as decimal text and rebuilt with the CSIBigDecimal string
			// constructor. Zero is used when nothing is stored.
			numeroItensQuantidade = new CSIBigDecimal((String) cmos.leDados("niq"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroItensQuantidade = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		try
		{
			// Parsed from "nItemCanc". Defaults to 0.
			String aux = (String) cmos.leDados("nItemCanc");

			numeroItensCancelados = Integer.parseInt(aux);
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroItensCancelados = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		try
		{
			// Rebuilt from "valtrtef". Defaults to zero.
			valorTransacaoTEF = new CSIBigDecimal((String) cmos.leDados("valtrtef"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorTransacaoTEF = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}


		try
		{
			// Parsed from "con_aux". Defaults to 0.
			contadorAuxiliar = Integer.parseInt((String) cmos.leDados("con_aux"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorAuxiliar = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// new Boolean(String) yields true only for "true" in any letter case. Null or any
			// other text gives false, the same value used when nothing is stored.
			scannerHabilitado = new Boolean((String) cmos.leDados("scannhab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			scannerHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}
		
		try
		{
			CSIDebug.println("... lendo estado do leitor de documento da cmos");
			
			leitorDocumentoHabilitado = new Boolean((String) cmos.leDados("leitdochab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			leitorDocumentoHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}
		
		// Logged after the try so the value actually in effect, including the false fallback, is
		// what appears in the debug output.
		CSIDebug.println("... lendo estado do leitor de documento da cmos="+leitorDocumentoHabilitado);

		try
		{
			// Parsed from "pinhab". Defaults to false.
			pinHabilitado = new Boolean((String) cmos.leDados("pinhab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			pinHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}	

		try
		{			
			CSIDebug.println("... lendo estado do leitor de cartao da cmos");
			// Parsed from "leitcarthab". Defaults to false.
			leitorCartaoHabilitado = new Boolean((String) cmos.leDados("leitcarthab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			leitorCartaoHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
			
		}	
		
		CSIDebug.println("... lendo estado do leitor de cartao da cmos="+leitorCartaoHabilitado);

		try
		{
			// Parsed from "impchqhab". Defaults to false.
			impChequeHabilitado = new Boolean((String) cmos.leDados("impchqhab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			impChequeHabilitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}		

		try
		{
			// Boolean.valueOf follows the same rule as new Boolean: only "true", ignoring case,
			// gives true.
			numeroCupomGravado = Boolean.valueOf((String) cmos.leDados("numcupomg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroCupomGravado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}

		}

		try
		{
			// This block does not examine the cause. Any ExcecaoNaoLocal resets the counter to 0
			// and initialization continues, which also means the event loop below reads nothing.
			contadorEventosNaoFiscais = Integer.parseInt((String) cmos.leDados("cont_evs"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorEventosNaoFiscais = 0;
		}
		
		try
		{
			// Parsed from "conitped". Defaults to 0.
			contadorItemPedidoVenda =
				Integer.parseInt((String) cmos.leDados("conitped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorItemPedidoVenda = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				// Blocks like this one print the wrapper's stack trace before rethrowing it. The
				// rethrow behaves the same as elsewhere.
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			// Restored here because the sales-order loop near the end probes files "pedvenda0" up
			// to this count minus one.
			contadorPedidoVenda =
				Integer.parseInt((String) cmos.leDados("conped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorPedidoVenda = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		
		try
		{	
			// Falls back to a new empty TabelaPrestacaoContas rather than null.
			tabelaPrestacaoContas =
				(TabelaPrestacaoContas) cmos.leDados("tabprc");
		}
		catch (ExcecaoNaoLocal e)
		{
			tabelaPrestacaoContas = new TabelaPrestacaoContas();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			// Parsed from "taxadep". Defaults to 0.
			taxaDepreciacao = Integer.parseInt((String) cmos.leDados("taxadep"));
		}
		catch (ExcecaoNaoLocal e)
		{
			taxaDepreciacao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			// Parsed from "contr". Defaults to 0.
			contadorTransacao = Integer.parseInt((String) cmos.leDados("contr"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorTransacao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			// Parsed from "cTef". Defaults to 0.
			contTransTEF = Integer.parseInt((String) cmos.leDados("cTef"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contTransTEF = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			// Cast to InfoBase. Becomes null when "acb" has no entry.
			agendaCargaBase = (InfoBase) cmos.leDados("acb");
		}
		catch (ExcecaoNaoLocal e)
		{
			agendaCargaBase = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Cast to InfoBase. Becomes null when "aub" has no entry.
			agendaUploadBase = (InfoBase) cmos.leDados("aub");
		}
		catch (ExcecaoNaoLocal e)
		{
			agendaUploadBase = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Rebuilt from "descPedido". Defaults to zero.
			descontoPedido = new CSIBigDecimal((String) cmos.leDados("descPedido"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoPedido = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "ap_dado_rec". Defaults to 0.
			apontadorDadosRecebimento =
				Integer.parseInt((String) cmos.leDados("ap_dado_rec"));
		}
		catch (ExcecaoNaoLocal e)
		{
			apontadorDadosRecebimento = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
	
		try
		{
			// Parsed from "ap_pagto_ped". Defaults to 0.
			apontadorPagamentoPedido = Integer.parseInt((String) cmos.leDados("ap_pagto_ped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			apontadorPagamentoPedido = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			// The fallback is -1, not 0, so "nothing stored" stays distinct from a stored zero.
			defineFluxoRetornoIdClienteCrediario =
				Integer.parseInt((String) cmos.leDados("retIdCliente"));
		}
		catch (ExcecaoNaoLocal e)
		{
			defineFluxoRetornoIdClienteCrediario = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			// Parsed from "ap_ped". Defaults to 0.
			apontadorPedido = Integer.parseInt((String) cmos.leDados("ap_ped"));
		}
		catch (ExcecaoNaoLocal e)
		{
			apontadorPedido = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			// The array is read before any object is created, so when nothing is stored
			// autorizacaoUsuario keeps whatever it held, possibly null.
			Object[] obj = (Object[]) cmos.leDados("auus");
			autorizacaoUsuario = new AutorizacaoUsuario();
			// Element 1 is optional. When it is null, only the flag is restored; otherwise the
			// user is looked up by that key and its internal code becomes the authorizer.
			if (null != obj[1])
				autorizacaoUsuario.setAutorizador(concentradorCadastros.getCadastroUsuarios().busca(new ChaveString((String) obj[1])).getCodigoInterno());
 			// Element 0 is the flag as text. For example, "TRUE" or "true" give true, while "sim"
 			// or null give false.
 			autorizacaoUsuario.setRequerAutorizacao(Boolean.valueOf((String) obj[0]));
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			// Reached when the user lookup throws ExcecaoLocal. The error is wrapped so the method
			// still declares only ExcecaoNaoLocal.
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			// Same restore as for "auus", applied to the operator-entry authorization.
			Object[] obj = (Object[]) cmos.leDados("auuso");
			autorizacaoUsuarioEntradaOperador = new AutorizacaoUsuario();
			if (null != obj[1])
				autorizacaoUsuarioEntradaOperador.setAutorizador(concentradorCadastros.getCadastroUsuarios().busca(new ChaveString((String) obj[1])).getCodigoInterno());
 			autorizacaoUsuarioEntradaOperador.setRequerAutorizacao(Boolean.valueOf((String) obj[0]));
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			// A failed lookup of the operator-entry authorizer is wrapped the same way.
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}		
			


		try
		{
			// Becomes the empty string when "cfidel" has no entry.
			cartaoFidelizacao =
				(String) cmos.leDados("cfidel");
		}
		catch (ExcecaoNaoLocal e)
		{
			cartaoFidelizacao = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Element 0 must have at least fourteen characters. Characters 8-9, 10-11 and 12-13
			// feed the Hora; shorter text throws StringIndexOutOfBoundsException, which is not
			// caught.
			String[] str = (String[]) cmos.leDados("ctvc");
			Hora hora =
				new Hora(
					Integer.parseInt(str[0].substring(8, 10)),
					Integer.parseInt(str[0].substring(10, 12)),
					Integer.parseInt(str[0].substring(12, 14)));

			// Data receives the fields at characters 6-7, 4-5 and 0-3, in that order, followed by
			// the Hora built above.
			Data data =
				new Data(
					Integer.parseInt(str[0].substring(6, 8)),
					Integer.parseInt(str[0].substring(4, 6)),
					Integer.parseInt(str[0].substring(0, 4)),
					hora);

			// Element 1 is parsed as an integer and passed third. Elements 2 and 3 are passed as
			// strings in second and fourth place.
			chaveTransVendaCanc =
				new ChaveTransacao(
					data,
					str[2],
					Integer.parseInt(str[1]),
					str[3]);
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			// The ExcecaoLocal handler covers the Hora, Data and ChaveTransacao constructors,
			// wrapping their failures into ExcecaoNaoLocal.
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			// toString is taken on the stored object. When nothing is stored, codigoProduto keeps
			// its previous value.
			codigoProduto = cmos.leDados("codprod").toString();
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from a file. If none exists, the empty set from the field initializer stays in
			// place.
			conjuntoTotalOperador = (ConjuntoTotalOperador) leObjetoDoArquivo("conjop");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file "totopper". The field is left as it was when the file is absent.
			totalOperadorPermanente = (TotalOperador) leObjetoDoArquivo("totopper");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file "cjtcan".
			conjuntoTotalCancelamentoOperador = (ConjuntoTotalValorOperador) leObjetoDoArquivo("cjtcan");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file "cjtdsc".
			conjuntoTotalDescontoOperador = (ConjuntoTotalValorOperador) leObjetoDoArquivo("cjtdsc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file "cjtval".
			conjuntoTotalValorOperador = (ConjuntoTotalValorOperador) leObjetoDoArquivo("cjtval");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from cmos, unlike the three totals just above.
			conjuntoTotalRecebimento = (ConjuntoTotalRecebimento) cmos.leDados("conjtrec");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// The array holds two strings that are passed unchanged to either constructor.
			String[] aux = (String[]) cmos.leDados("cpf");
			try
			{
				// CPF is tried first; a rejection surfaces as ExcecaoLocal and moves on to CGC.
				cpfCgc = new CPF(aux[0], aux[1]);
			}
			catch (ExcecaoLocal e)
			{
				try
				{
					// CGC is tried only after CPF rejects the pair. If both reject it, the error
					// is only logged and cpfCgc keeps its prior value.
					cpfCgc = new CGC(aux[0], aux[1]);
				}
				catch (ExcecaoLocal el)
				{
					CSIDebug.println("Erro criando codigo da pessoa");
				}
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Uses the CUPOM_ABERTO constant as key. Defaults to false.
			cupomAberto = Boolean.valueOf((String) cmos.leDados(CUPOM_ABERTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			cupomAberto = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Key constants such as PEDIDO_HIBRIDO come from the parent class. Parsing follows the
			// same Boolean.valueOf rule.
			pedidoHibrido = Boolean.valueOf((String) cmos.leDados(PEDIDO_HIBRIDO));
		}
		catch (ExcecaoNaoLocal e)
		{
			pedidoHibrido = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from REIMPRESSAO_PAGAMENTO. Defaults to false.
			reimpressaoPagamento = Boolean.valueOf((String) cmos.leDados(REIMPRESSAO_PAGAMENTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			reimpressaoPagamento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from UTILIZAR_EAN_EXTERNO. Defaults to false.
			utilizarEANExterno = Boolean.valueOf((String) cmos.leDados(UTILIZAR_EAN_EXTERNO));
		}
		catch (ExcecaoNaoLocal e)
		{
			utilizarEANExterno = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from CANCELAMENTO_PAGAMENTO. Defaults to false.
			cancelamentoPagamento = Boolean.valueOf((String) cmos.leDados(CANCELAMENTO_PAGAMENTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			cancelamentoPagamento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from RECEBIMENTO_TEF_FINANCIAMENTO. Defaults to false.
			recebimentosTEFFinanciamento = Boolean.valueOf((String) cmos.leDados(RECEBIMENTO_TEF_FINANCIAMENTO));
		}
		catch (ExcecaoNaoLocal e)
		{
			recebimentosTEFFinanciamento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from IMPRIMINDO_ITEM. Defaults to false.
			imprimindoItem = Boolean.valueOf((String) cmos.leDados(IMPRIMINDO_ITEM));
		}
		catch (ExcecaoNaoLocal e)
		{
			imprimindoItem = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// One of the few flags whose fallback is true.
			confirmaOperacao = Boolean.valueOf((String) cmos.leDados(CONFIRMA_OPERACAO));
		}
		catch (ExcecaoNaoLocal e)
		{
			// True, not false, when CONFIRMA_OPERACAO has no entry.
			confirmaOperacao = true;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from RECEBIMENTO_VALE_TROCA. Defaults to false.
			recebimentoValeTroca = Boolean.valueOf((String) cmos.leDados(RECEBIMENTO_VALE_TROCA));
		}
		catch (ExcecaoNaoLocal e)
		{
			recebimentoValeTroca = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Falls back to -1 when CODIGO_FORMA_VALE_TROCA has no entry.
			codigoFormaValeTroca = Integer.parseInt((String) cmos.leDados(CODIGO_FORMA_VALE_TROCA));
		}
		catch (ExcecaoNaoLocal e)
		{
			codigoFormaValeTroca = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Date objects are stored as is and cast back. No default is assigned, so the previous
			// value survives when nothing is stored.
			dataInicioCupom = (Data) cmos.leDados("dInicCupom");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Cast from "datadep".
			dataDeposito = (Data) cmos.leDados("datadep");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Cast from "dataparc1".
			dataPrimeiraParcela = (Data) cmos.leDados("dataparc1");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from "vc" as plain text, with no fallback.
			validadeCartao = (String) cmos.leDados("vc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Cast from "dub".
			dataUploadBase = (Data) cmos.leDados("dub");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Rebuilt from "descVend". Defaults to zero.
			descontoVenda = new CSIBigDecimal((String) cmos.leDados("descVend"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoVenda = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Rebuilt from "valItemC". Defaults to zero.
			valorItensCancelados = new CSIBigDecimal((String) cmos.leDados("valItemC"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorItensCancelados = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Rebuilt from "descPlanosPed". Defaults to zero.
			descPlanosPedidos = new CSIBigDecimal((String) cmos.leDados("descPlanosPed"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descPlanosPedidos = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from "diaparc1". Defaults to 0.
			diaPrimeiraParcela = Integer.parseInt((String) cmos.leDados("diaparc1"));
		}
		catch (ExcecaoNaoLocal e)
		{
			diaPrimeiraParcela = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from "difchave". Defaults to 0.
			diferenciadorChave = Integer.parseInt((String) cmos.leDados("difchave"));
		}
		catch (ExcecaoNaoLocal e)
		{
			diferenciadorChave = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			
			// The loop count comes from contadorEventosNaoFiscais restored earlier. With a count
			// of 3 it reads "ev_n_fisc0", "ev_n_fisc1" and "ev_n_fisc2", appending them in that
			// order.
			for (int i = 0; i< contadorEventosNaoFiscais; i++)
			{
				eventosNaoFiscais.incluiElemento((EventoTransacao) cmos.leDados("ev_n_fisc"+i));
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			// Here a missing event is not tolerated: the counter says it should exist, so the
			// failure is logged and rethrown whatever its cause.
			CSIDebug.println("Erro recuperando vetor de eventos n\u00e3o fiscais. Cmos inconsistente!");
			throw e;
		}			

		try
		{
			// Cast to Boolean and auto-unboxed. The flag stays false from its initializer when
			// nothing is stored.
			existeDados =
				(Boolean) cmos.leDados("DADOS?");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Restored the same way as existeDados, from "PROC_REC??".
			emProcesamentoRecebimento =
				(Boolean) cmos.leDados("PROC_REC??");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		try
		{
			// Cast to ElementoFluxo. Stays null when nothing is stored.
			fluxoOriginal =
						(ElementoFluxo) cmos.leDados("FL_ORIG");
		}
		catch (ExcecaoNaoLocal e)
		{
		
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
		
		try
		{
			// With no fallback here, the "teclado" initializer survives when nothing is stored.
			fonte = (String) cmos.leDados("fonte");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


		try
		{
			// Read from "rg" as plain text.
			identidade = (String) cmos.leDados("rg");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Cast from "infp".
			informacoesProduto = (InformacoesProduto) cmos.leDados("infp");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Cast from "inftrb".
			informacoesTributo = (InformacoesTributo) cmos.leDados("inftrb");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Cast from "infultp".
			informacoesUltimoProduto =
				(InformacoesProduto) cmos.leDados("infultp");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed with new Boolean. Defaults to false.
			itemNaoCadastrado = new Boolean((String) cmos.leDados("itemnc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			itemNaoCadastrado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}

		try
		{
			// Restored from "mascDsp". Defaults to the empty string.
			mascaraDisplayPowerOff = (String) cmos.leDados("mascDsp");
		}
		catch (ExcecaoNaoLocal e)
		{
			mascaraDisplayPowerOff = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}
		
		try
		{
			// Restored from "msgDisplay". Defaults to the empty string.
			mensagemDisplay = (String) cmos.leDados("msgDisplay");
		}
		catch (ExcecaoNaoLocal e)
		{
			mensagemDisplay = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}
		try
		{
			// Restored from "msgDsp". Defaults to the empty string.
			msgDisplayPowerOff = (String) cmos.leDados("msgDsp");
		}
		catch (ExcecaoNaoLocal e)
		{
			msgDisplayPowerOff = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}

		try
		{
			// Parsed from "itcomp". Defaults to 0.
			numItemComposto = Integer.parseInt((String) cmos.leDados("itcomp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItemComposto = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// numeroCupom lives in the parent class. It falls back to 0.
			numeroCupom = Integer.parseInt((String) cmos.leDados("ncupom"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroCupom = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Falls back to -1, matching the field initializer.
			numItemCanceladoCmos = Integer.parseInt((String) cmos.leDados("itcancelcmos"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItemCanceladoCmos = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Falls back to -1, matching the field initializer.
			numItemCanceladoImp = Integer.parseInt((String) cmos.leDados("itcancelimp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItemCanceladoImp = -1;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
		// Parsed from "itvendidos". Defaults to 0.
		numItensVendidos = Integer.parseInt((String) cmos.leDados("itvendidos"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItensVendidos = 0;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		

		try
		{
			// Read under the OPERACAO_TEF key as plain text.
			operacaoTEF = (String) cmos.leDados(OPERACAO_TEF);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Cast from the object under PARAMS_CTF.
			paramsTransCTF = (ParamsTransCTF) cmos.leDados(PARAMS_CTF);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "pode_canc". Defaults to false.
			podeCancelarCupom =
				Boolean.valueOf((String) cmos.leDados("pode_canc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			podeCancelarCupom = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
	
		try
		{	
			// Parsed from SANGRIA_CHEQUES. Defaults to false.
			sangriaCheques = Boolean.valueOf((String) cmos.leDados(SANGRIA_CHEQUES));
		}
		catch (ExcecaoNaoLocal e)
		{
			sangriaCheques = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
	
		try
		{	
			// Parsed from SANGRIA_DINHEIRO. Defaults to false.
			sangriaDinheiro = Boolean.valueOf((String) cmos.leDados(SANGRIA_DINHEIRO));
		}
		catch (ExcecaoNaoLocal e)
		{
			sangriaDinheiro = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}			
		
		try
		{		
			// Document authentication stays enabled by default: the fallback here is true.
			habilitaAutenticacaoDocumentos = Boolean.valueOf((String) cmos.leDados("habaut"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			habilitaAutenticacaoDocumentos = true;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
		
		
		try
		{		
			// Parsed from "habfarm". Defaults to false.
			habilitaVendaFarmacia = Boolean.valueOf((String) cmos.leDados("habfarm"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			
			habilitaVendaFarmacia = false;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
					
		
		
		try
		{		
			// Parsed from "habvend". Defaults to false.
			habilitaVendaVendedor = Boolean.valueOf((String) cmos.leDados("habvend"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			
			habilitaVendaVendedor = false;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
			
		try
		{		
			// Parsed from "nimpcupv". Defaults to false.
			naoImprimirCupomVinculado = Boolean.valueOf((String) cmos.leDados("nimpcupv"));
		} 
		catch (ExcecaoNaoLocal e)
		{
			
			naoImprimirCupomVinculado = false;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			// Parsed from "pct". Defaults to false.
			podeCancelarTEF =
				Boolean.valueOf((String) cmos.leDados("pct"));
		}
		catch (ExcecaoNaoLocal e)
		{
			podeCancelarTEF = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
	
		try
		{	
			// Parsed from REDIRECIONA_FLUXO. Defaults to false.
			redirecionaFluxo = Boolean.valueOf((String) cmos.leDados(REDIRECIONA_FLUXO));
		}
		catch (ExcecaoNaoLocal e)
		{
			redirecionaFluxo = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{	
			// Parsed from "emprom". Defaults to false.
			emPromocao = Boolean.valueOf((String) cmos.leDados("emprom"));
		}
		catch (ExcecaoNaoLocal e)
		{
			emPromocao = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
	
		try
		{
			// Read from "procvenda", with no fallback.
			procedenciaVenda = (String) cmos.leDados("procvenda");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
			
		try
		{
			// The product is reloaded only when getProdutoInvalido() reports false. Otherwise
			// this.produto is left exactly as it was.
			if (!getProdutoInvalido())
			{
				CodGeral chave = (CodGeral) cmos.leDados("prod");
				// The stored CodGeral key is looked up again in the product register. An
				// ExcecaoObjetoInexistente from buscaPDV is swallowed by the empty handler below,
				// so an unknown code leaves produto unchanged.
				this.produto = concentradorCadastros.getCadastroProduto().buscaPDV(chave);
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		catch (ExcecaoObjetoInexistente eoe)
		{
		}
		catch (ExcecaoLocal e)
		{
			// Any other ExcecaoLocal from the lookup is wrapped into ExcecaoNaoLocal and stops
			// initialization.
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			// Rebuilt from the decimal text under "quant".
			quantidade = new CSIBigDecimal((String)cmos.leDados("quant"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// One, not zero, is the fallback quantity.
			quantidade = CSIBigDecimal.getUm();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Cast from the object under RETORNO_TRANS_TEF.
			retornoTEF = (RetornoOperacaoTEF) cmos.leDados(RETORNO_TRANS_TEF);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
	 
		try
		{
			// Parsed from "tecVol". Defaults to false.
			teclouVolta =
				new Boolean((String) cmos.leDados("tecVol"));
		}
		catch (ExcecaoNaoLocal e)
		{
			teclouVolta = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


			

		try
		{
			// Read from "fone" as plain text.
			telefone = (String) cmos.leDados("fone");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Parsed from "tiposan". Defaults to 0.
			tipoSangria =
				Integer.parseInt((String) cmos.leDados("tiposan"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoSangria = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Cast from "totdia".
			totalDia = (TotalDia) cmos.leDados("totdia");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Rebuilt from "totRec". Defaults to zero.
			totalBrutoRecebido = new CSIBigDecimal((String) cmos.leDados("totRec"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalBrutoRecebido = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// The empty handler swallows every failure, including ones other than
			// ExcecaoObjetoInexistente, and assigns nothing.
			totalNaoFiscal = new CSIBigDecimal((String) cmos.leDados("totalNaofiscal"));
		}
		catch (ExcecaoNaoLocal e)
		{
		}

		try
		{
			// Cast from "totopc".
			totalOperacao =
				(TotalOperacao) cmos.leDados("totopc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			// Cast from "totop".
			totalOperador =
				(TotalOperador) cmos.leDados("totop");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from "trilh1" as plain text.
			trilha1 =
				(String) cmos.leDados("trilh1");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Read from "trilh2" as plain text.
			trilha2 =
				(String) cmos.leDados("trilh2");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Restored from "tela".
			ultimaTela = (String) cmos.leDados("tela");
		}
		catch (ExcecaoNaoLocal e)
		{
			// Reset to the same "operacao" value the field starts with.
			ultimaTela = "operacao";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Integer.valueOf returns an Integer that is auto-unboxed into the static int. Null
			// text throws NumberFormatException.
			ultimaTransVenda = Integer.valueOf((String) cmos.leDados(ULTIMA_TRANS_VENDA));
		}
		catch (ExcecaoNaoLocal e)
		{
			ultimaTransVenda = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		
		try
		{
			numeroTransVenda = Integer.valueOf((String) cmos.leDados(NUMERO_TRANS_VENDA));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Falls back to -1 even though the static field starts at 0.
			numeroTransVenda = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numeroTransacao = Integer.valueOf((String) cmos.leDados(NUMERO_TRANSACAO));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Falls back to -1 even though the static field starts at 0.
			numeroTransacao = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			numeroTransacaoEntOp = Integer.valueOf((String) cmos.leDados(NUMERO_TRANSACAO_ENT_OP));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Unlike the two transaction numbers above, this one falls back to 0.
			numeroTransacaoEntOp = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			ultimoBorderoCheques = Integer.valueOf((String) cmos.leDados("ubc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Falls back to -1 when "ubc" has no entry.
			ultimoBorderoCheques = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			ultimoBorderoDocumentos = Integer.valueOf((String) cmos.leDados("ubd"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Falls back to -1 when "ubd" has no entry.
			ultimoBorderoDocumentos = -1;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Restored from "tmsgDsp". Defaults to the empty string.
			tipoMsgDisplayPowerOff = (String) cmos.leDados("tmsgDsp");
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoMsgDisplayPowerOff = "";

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch(ExcecaoObjetoInexistente eoe){}
			}
			catch(ExcecaoLocal el)
			{
				throw e;						
			}
		}
		
		try
		{
			// The extra parentheses around the key change nothing; the text is parsed as a byte.
			tipoVenda =
				Byte.valueOf((String) cmos.leDados(("tipoVenda")));
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoVenda = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// The stored user key is resolved through the user register, so vendedor holds a fresh
			// register object rather than a stored one.
			String chave = (String) cmos.leDados("vendedor");
			vendedor =
				concentradorCadastros.getCadastroUsuarios().busca(
					new ChaveString(chave));
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			// A failed user lookup is wrapped and ends initialization.
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			// The merchandise record is resolved the same way, from the key text under "merc".
			String chave = (String) cmos.leDados("merc");
			ChaveString chaveString = new ChaveString(chave);
			mercadologico =
				concentradorCadastros.getCadastroMercadologico().busca(chaveString);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		catch (ExcecaoLocal e)
		{
			// A failed merchandise lookup is wrapped and ends initialization.
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			// Read through leVetorDoArquivo from the file "vrt". It keeps the empty vector from
			// the initializer when the file is absent.
			vetorRespostasTEF = (VetorCSI) leVetorDoArquivo("vrt");
		}	
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
				
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			// Cast to String[] from "codAliquotas".
			codigosAliquotas = (String[])cmos.leDados("codAliquotas");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		
		try
		{
			// Cast to String[] from the CENTROS_CUSTO key.
			centrosCusto = (String[]) cmos.leDados(CENTROS_CUSTO);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		
		try
		{
			// Cast to String[] from "formv".
			formasValidas = (String[])cmos.leDados("formv");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			// When nothing is stored it keeps the empty-string initializer, which still pads to an
			// eight-character name.
			numeroPrePedido = (String) cmos.leDados("numprepedido");
		}		
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			serialNumber = (String) cmos.leDados("sn");
		}
		catch (ExcecaoNaoLocal e)
		{
			// Becomes the empty string when "sn" has no entry.
			serialNumber = "";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		try
		{
			// serialNumberSAP is declared in the parent. It falls back to the empty string.
			serialNumberSAP = (String) cmos.leDados("snsap");
		}
		catch (ExcecaoNaoLocal e)
		{
			serialNumberSAP = "";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "flagSerialNumber". Defaults to 0.
			flagSerialNumber = Integer.valueOf((String) cmos.leDados("flagSerialNumber"));
		}
		catch (ExcecaoNaoLocal e)
		{
			flagSerialNumber = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		
		try
		{
			// Parsed from "td". Defaults to false.
			tefDigitado = Boolean.valueOf((String) cmos.leDados("td"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tefDigitado = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		
		try
		{
			// Parsed from "cf". Defaults to false.
			cartaoFacilita = Boolean.valueOf((String) cmos.leDados("cf"));
		}
		catch (ExcecaoNaoLocal e)
		{
			cartaoFacilita = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "recev". Defaults to false.
			recebimentoEvento = Boolean.valueOf((String) cmos.leDados("recev"));
		}
		catch (ExcecaoNaoLocal e)
		{
			recebimentoEvento = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "solser". Defaults to false.
			solicitaSerialNumber = Boolean.valueOf((String) cmos.leDados("solser"));
		}
		catch (ExcecaoNaoLocal e)
		{
			solicitaSerialNumber = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			vendaPedido = Boolean.valueOf((String) cmos.leDados("solser"));
		}
		catch (ExcecaoNaoLocal e)
		{
			vendaPedido = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "flt". Defaults to false.
			flagLimpaTlog = Boolean.valueOf((String) cmos.leDados("flt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			flagLimpaTlog = false;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			String aux = (String) cmos.leDados("iprodpreped");
			
			// A stored null keeps the -1 initializer and skips the pre-order reload. A number
			// selects the product index used by both pre-order steps below.
			if (aux!=null)
			{
				indiceProdutoPrePedido = Integer.parseInt(aux);
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			// Reset to -1 so the pre-order reload is skipped when nothing is stored.
			indiceProdutoPrePedido = -1;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}	
		}
		
		try
		{
			// Falls back to an empty Vector rather than null.
			esnUtilizados = (Vector) cmos.leDados("esnutil");
		}
		catch (ExcecaoNaoLocal e)
		{
			esnUtilizados = new Vector();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			nomeCliente = (String) cmos.leDados("nomeCliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			// Becomes the empty string when "nomeCliente" has no entry.
			nomeCliente = "";
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Built the same way as cpfCgc: CPF first, CGC second, and only a log line if both
			// fail.
			String[] aux = (String[]) cmos.leDados("cpfCgcCliente");
			try
			{
				cpfCgcCliente = new CPF(aux[0], aux[1]);
			}
			catch (ExcecaoLocal e)
			{
				try
				{
					cpfCgcCliente = new CGC(aux[0], aux[1]);
				}
				catch (ExcecaoLocal el)
				{
					CSIDebug.println("Erro criando codigo da pessoa");
				}
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				// The same cause check as elsewhere, written as one try with both handlers.
				throw e.getExcecaoOriginal();
			}
			catch (ExcecaoObjetoInexistente eoi)
			{				
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			String[] aux = (String[]) cmos.leDados("enderecoCliente");
			try
			{				
				// Element 1 is the number and element 2 the complement, both parsed as int.
				// Non-numeric text throws NumberFormatException, which escapes.
				int numero = Integer.parseInt(aux[1]);
				int complemento = Integer.parseInt(aux[2]);
				// No element of the array feeds the street type, so it is always empty.
				String tipoLogradouro = "";
				String logradouro = aux[0];
				String bairro = aux[3];
				String cidade = aux[4];
				String estado = aux[5];
				String cep = aux[6];
				String pais = aux[7];
				
				// The Endereco constructor takes the number, complement and street type first,
				// then elements 0 and 3 through 7 in order.
				enderecoCliente = new Endereco(numero, complemento, tipoLogradouro, logradouro, bairro, cidade, estado, cep, pais);
			}
			catch (ArrayIndexOutOfBoundsException e)				
			{
				// An array with fewer than eight elements only prints this notice. enderecoCliente
				// keeps its prior value and initialization continues.
				System.out.println("EXCECAO...");
				System.out.println("MESSAGE : ArrayIndexOutOfBounds no InicializaDados do GerenciadorCMOS");
				System.out.println("REASON: Campos do Endereco da CMOS imcompletos");
			}
			catch (ExcecaoLocal e)
			{
				// A constructor rejection is wrapped and ends initialization.
				throw new ExcecaoNaoLocal(e);
			}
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
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			String str = (String) cmos.leDados(VENDEDOR_PEDIDO);
			// The stored text is wrapped as a ChaveString key for vendedorPedido.
			vendedorPedido = new ChaveString(str);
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
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		// recarrega os produtos do pre-pedido a partir do arquivo .PED
		if(indiceProdutoPrePedido >= 0) 
		{
			// The directory comes from the CAMINHO_PRE_PEDIDO parameter. A separator is appended
			// only when the path does not already end with one.
			String caminho = ParametrosGeraisPDV.getDescricao("CAMINHO_PRE_PEDIDO");
			if(caminho != null)
			{
				if (!caminho.endsWith(File.separator))
				{
					caminho += File.separator;
				}
				
			}
			
			// The file name is the pre-order number, padded with '0' by StringUtil.completaString
			// to the length of "ZZZZZZZZ" (eight characters), followed by ".PED".
			caminho += StringUtil.completaString(getNumeroPrePedido(), "ZZZZZZZZ".length(), '0', true) + ".PED";
			
			FileReader arquivo = null;

			try
			{
				// A missing file aborts initialization, because a non-negative index says a
				// pre-order item is in progress.
				arquivo = new FileReader(caminho);
			}
			catch (FileNotFoundException e)
			{
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
			}

			LineNumberReader lnr = new LineNumberReader(arquivo);            
			String produtoString = "";
			Vector produtos = new Vector();
			ProdutoPrePedido produto = null;
            
			// Each pass reads one line. The null check inside stops the final pass, at end of
			// file, from being parsed.
			while (produtoString != null)
			{
				try
				{
					produtoString = lnr.readLine();
				}
				catch (IOException e)
				{
					throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
				}
				if (produtoString != null)
				{
					try
					{
						// A new ParametrosInternacionalizacao is built for every line. A line that
						// criaProdutoPrePedido rejects aborts the whole method.
						produto = criaProdutoPrePedido(produtoString, new ParametrosInternacionalizacao());
						// Products keep file order, so vector index n is line n+1. With
						// indiceProdutoPrePedido 2, the third line's product is the one applied at
						// the end.
						produtos.add(produto);
					}
					catch (ExcecaoLocal e)
					{
						throw new ExcecaoNaoLocal(e);
					}
				}                
			}
			if (arquivo != null)
			{
				try
				{
					// Closed only after the whole file has been read.
					arquivo.close();
				}
				catch (IOException e)
				{
					throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
				}
			}
			
			// Hands the loaded products to the parent. They are read back through
			// getProdutosPedidos when the current item is patched.
			setProdutosPedidos(produtos);
		}

		try
		{
			// Parsed from "conpagtos". Defaults to 0.
			contadorPagamentos = Integer.parseInt((String) cmos.leDados("conpagtos"));
		}
		catch (ExcecaoNaoLocal e)
		{
			contadorPagamentos = 0;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}

		try
		{
			// Read from "numdocpagto" as plain text.
			numDoctoPagamento = (String) cmos.leDados("numdocpagto");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}							
		}
		
		try
		{
			// Cast from "cjinfopag".
			informacoesPagamento =
				(ConjuntoInformacoesPagamento) cmos.leDados("cjinfopag");

		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}				
		}
		
		try
		{
			// Read from "numcliente" as plain text.
			numeroCliente = (String) cmos.leDados("numcliente");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}						
		}	

		try
		{
			// Read under CODIGO_EXTERNO as plain text.
			codigoExterno = (String) cmos.leDados(CODIGO_EXTERNO);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}						
		}

		try
		{
			// Read under TIPO_DESPESA as plain text.
			tipoDespesa = (String) cmos.leDados(TIPO_DESPESA);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}

		try
		{
			// Restored before the payment reset below, which depends on it.
			valorPagamento = new CSIBigDecimal((String)cmos.leDados("valorpagto"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Rebuilt from "valUltPgt". Defaults to zero.
			valorUltimoPagamento = new CSIBigDecimal((String)cmos.leDados("valUltPgt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorUltimoPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Rebuilt from "tencarg". Defaults to zero.
			totalEncargos = new CSIBigDecimal((String)cmos.leDados("tencarg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalEncargos = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Rebuilt from "credpag". Defaults to zero.
			creditosPagamento = new CSIBigDecimal((String)cmos.leDados("credpag"));
		}
		catch (ExcecaoNaoLocal e)
		{
			creditosPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Rebuilt from "credenc". Defaults to zero.
			creditosEncargos = new CSIBigDecimal((String)cmos.leDados("credenc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			creditosEncargos = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from "tpSolDadCl" as plain text.
			tipoSolicitacaoDadosCliente = (String) cmos.leDados("tpSolDadCl");
		}
		catch (ExcecaoNaoLocal e)
		{
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Uses the same array layout and timestamp positions as "ctvc", but restores the key
			// of the last sale transaction.
			String[] str2 = (String[]) cmos.leDados("chaveUltimaTransVenda");
			Hora hora2 = new Hora(Integer.parseInt(str2[0].substring(8, 10)),Integer.parseInt(str2[0].substring(10, 12)),
				Integer.parseInt(str2[0].substring(12, 14)));
			
			Data data2 = new Data(Integer.parseInt(str2[0].substring(6, 8)),Integer.parseInt(str2[0].substring(4, 6)),
					Integer.parseInt(str2[0].substring(0, 4)),hora2);
			
			chaveUltimaTransacaoVenda =
				new ChaveTransacao(
					data2,
					str2[2],
					Integer.parseInt(str2[1]),
					str2[3]);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			// Same layout again, under "cutp", restoring the key of the last payment transaction.
			String[] str2 = (String[]) cmos.leDados("cutp");
			Hora hora2 = new Hora(Integer.parseInt(str2[0].substring(8, 10)),Integer.parseInt(str2[0].substring(10, 12)),
			Integer.parseInt(str2[0].substring(12, 14)));
			
			Data data2 = new Data(Integer.parseInt(str2[0].substring(6, 8)),Integer.parseInt(str2[0].substring(4, 6)),
						Integer.parseInt(str2[0].substring(0, 4)),hora2);
	
			chaveUltimaTransacaoPagamento =
				new ChaveTransacao(
					data2,
					str2[2],
					Integer.parseInt(str2[1]),
					str2[3]);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}				
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		
		// When no transaction key is set and the current operation is a payment, all receipt
		// progress is discarded, so the payment restarts from its full value.
		if (getChaveTransacao() == null && operacaoDePagamento())
		{
			removeRecebimentos();
			limpaEventoTransacao();
			setNumRecebimento(0);
			setContadorEventoTransacao(0);

			// Uses valorPagamento restored above. For example, a stored 150.00 gives a debt of
			// 150.00, with received amount and change both zero.
			setTotalDivida(getValorPagamento());
			setTotalBrutoRecebido(CSIBigDecimal.getZero());
			setTrocoRecebimento(CSIBigDecimal.getZero());
		}

		try
		{
			// Parsed from "coleta". Defaults to 0.
			numeroColeta = Integer.parseInt((String) cmos.leDados("coleta"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroColeta = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		

		try
		{
			// Parsed from "functroc". Defaults to 0.
			funcaoTroca = Integer.parseInt((String) cmos.leDados("functroc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			funcaoTroca = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "qterro". Defaults to 0.
			quantidadeErro = Integer.parseInt((String) cmos.leDados("qterro"));
		}
		catch (ExcecaoNaoLocal e)
		{
			quantidadeErro = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Parsed from "qtdesi". Defaults to 0.
			quantidadeDesistencia = Integer.parseInt((String) cmos.leDados("qtdesi"));
		}
		catch (ExcecaoNaoLocal e)
		{
			quantidadeDesistencia = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Rebuilt from "vrerro". Defaults to zero.
			valorErro = new CSIBigDecimal((String)cmos.leDados("vrerro"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorErro = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Rebuilt from "vrdesi". Defaults to zero.
			valorDesistencia = new CSIBigDecimal((String)cmos.leDados("vrdesi"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorDesistencia = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// The time is stored as a Hora object.
			horaEntradaOperador = (Hora) cmos.leDados("horaeo");
		}
		catch (ExcecaoNaoLocal e)
		{
			// Becomes a new Hora() when nothing is stored.
			horaEntradaOperador = new Hora();
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Times are parsed with Long.parseLong. Defaults to 0.
			tempoOcioso = Long.parseLong((String) cmos.leDados("tpocio"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoOcioso = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Parsed from "tppausa". Defaults to 0.
			tempoPausa = Long.parseLong((String) cmos.leDados("tppausa"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoPausa = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Parsed from "tptrab". Defaults to 0.
			tempoTrabalhado = Long.parseLong((String) cmos.leDados("tptrab"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoTrabalhado = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "tppaga". Defaults to 0.
			tempoPagamento = Long.parseLong((String) cmos.leDados("tppaga"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tempoPagamento = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
System.out.println("Dando commit no banco de produtos...");
			// Commits the product-bank transaction opened at the start, after the product, user
			// and merchandise lookups have run.
			concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}


		try
		{			
			// Deserialized from the file "pedvenda".
			pedidoVenda = (PedidoVenda)leObjetoDoArquivo("pedvenda");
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
			catch (ExcecaoLocal el)
			{
				throw e;
			}
			
		}

		// Created only when null. If the field already holds orders, the restored ones are
		// appended after them.
		if(pedidosVenda == null)
		{		
			pedidosVenda = new VetorPedidosVenda();
		}
		
        CSIDebug.println("*********************************************************************");
		for(int i=0;i<contadorPedidoVenda;i++)
		{
			try
			{
				// Gaps are allowed: an index with no file is skipped without error.
				if(existeArquivo("pedvenda"+i))
				{
					PedidoVenda pedv = (PedidoVenda)leObjetoDoArquivo("pedvenda"+i);
					pedidosVenda.incluiElemento(pedv);
					CSIDebug.println("GerenciadorCMOS.inicializaDados -> Recuperou pedido "+i);
				}				
				
			}
			catch (Exception e)
			{
                // Any exception for one order is logged and that order is dropped, so an
                // unreadable file does not stop initialization.
                CSIDebug.println("*********************************************************************");
                CSIDebug.println("GerenciadorCMOS.inicializaDados -> ERRO ao tentar recuperar pedido.");
                CSIDebug.println("StackTrace : ");
                CSIDebug.println(e);
                CSIDebug.println("*********************************************************************");
			}
		}
		CSIDebug.println("*********************************************************************");

		try
		{
			// Read from the file "cjcamp".
			conjuntoCampanhas =
				(ConjuntoCampanha) leObjetoDoArquivo("cjcamp");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
		
		try
		{
			// Rebuilt from "tbonif". Defaults to zero.
			totalBonificacao = new CSIBigDecimal((String) cmos.leDados("tbonif"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalBonificacao = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Rebuilt from "tsang". Defaults to zero.
			totalSangriaDinheiro = new CSIBigDecimal((String) cmos.leDados("tsang"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalSangriaDinheiro = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Rebuilt from "tccanc". Defaults to zero.
			totalCuponsCancelados = new CSIBigDecimal((String) cmos.leDados("tccanc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			totalCuponsCancelados = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			// Parsed from "qtcpcp". Defaults to 0.
			quantidadeCuponsCampanha = Integer.parseInt((String)cmos.leDados("qtcpcp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			quantidadeCuponsCampanha = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}

		try
		{
			// Cast from "cjevcp" in cmos, not from a file.
			conjuntoEventoCampanha =
				(ConjuntoEventoTransacao) cmos.leDados("cjevcp");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file "cjinpc".
			conjuntoInformacoesPisCofins = (ConjuntoInformacoesPisCofins) leObjetoDoArquivo("cjinpc");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Read from the file "ctinpc".
			conjuntoTotalInformacoesPisCofins = (ConjuntoInformacoesPisCofins) leObjetoDoArquivo("ctinpc");
		}
		catch (ExcecaoNaoLocal e)
		{

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}


		try
		{		
			contadorEventosResgate = Integer.parseInt((String)cmos.leDados("cevResg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Any read failure resets the counter to 0 without examining the cause.
			contadorEventosResgate = 0;
		}

		
		try
		{
			// Parsed from "wflags". Defaults to 0.
			wflags = Integer.parseInt((String) cmos.leDados("wflags"));
		}
		catch (ExcecaoNaoLocal e)
		{
			wflags = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "tipoc". Defaults to 0.
			tipoCartao = Integer.parseInt((String) cmos.leDados("tipoc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoCartao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
	
		try
		{
			// Read from "nextc" as plain text.
			numeroCartaoExterno = (String) cmos.leDados("nextc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file "cjevResg".
			conjuntoEventoResgatado =
				(ConjuntoEventoTransacao) leObjetoDoArquivo("cjevResg");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			gTinicialOperador = new CSIBigDecimal((String)cmos.leDados("gtinop"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// Any read failure gives zero, with no cause check.
			gTinicialOperador = CSIBigDecimal.getZero();
		}

		try
		{
			// Rebuilt from "printeg". Defaults to zero.
			precoIntegracao = new CSIBigDecimal((String)cmos.leDados("printeg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			precoIntegracao = CSIBigDecimal.getZero();
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "opcao". Defaults to 0.
			opcao = Integer.parseInt((String) cmos.leDados("opcao"));
		}
		catch (ExcecaoNaoLocal e)
		{
			opcao = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Cast from "dtvenc".
			dataVencimento = (Data) cmos.leDados("dtvenc");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Rebuilt from "descpg". Defaults to zero.
			descontoPagamento = new CSIBigDecimal((String)cmos.leDados("descpg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoPagamento = CSIBigDecimal.getZero();			
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
			
		try
		{
			// Rebuilt from "acrspg". Defaults to zero.
			acrescimoPagamento = new CSIBigDecimal((String)cmos.leDados("acrspg"));
		}
		catch (ExcecaoNaoLocal e)
		{
			
			acrescimoPagamento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "itcons". Defaults to 0.
			numItensConsultados = Integer.parseInt((String) cmos.leDados("itcons"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numItensConsultados = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Read from "favor" as plain text.
			favorecido = (String) cmos.leDados("favor");
		}
		catch (ExcecaoNaoLocal e)
		{
			// Becomes the empty string when nothing is stored.
			favorecido = "";
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed as a long. Defaults to 0.
			formaLeituraDocto = Long.parseLong((String) cmos.leDados("leidoc"));
		}
		catch (ExcecaoNaoLocal e)
		{
			formaLeituraDocto = 0;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		
		
		try
		{
			// Parsed from "emsobr". Defaults to false.
			emSobreposicao = Boolean.valueOf((String) cmos.leDados("emsobr"));
		}
		catch (ExcecaoNaoLocal e)
		{
			emSobreposicao = false;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			qtdeSobreposicao = new CSIBigDecimal((String)cmos.leDados("qtsobr"));
		}
		catch (ExcecaoNaoLocal e)
		{
			// One, not zero, like the main quantity.
			qtdeSobreposicao = CSIBigDecimal.getUm();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Hashtables read from files fall back to null here, while the campaign tables below
			// fall back to empty tables.
			descontosSobreposicao = (Hashtable)leObjetoDoArquivo("dscsob");
		}
		catch (ExcecaoNaoLocal e)
		{
			descontosSobreposicao = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Read from the file "hashcodtecla". Becomes null when absent.
			hashCodigoTecla = (Hashtable)leObjetoDoArquivo("hashcodtecla");
		}
		catch (ExcecaoNaoLocal e)
		{
			hashCodigoTecla = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file "listapag". Becomes null when absent.
			listaPagamentos = (ArrayList) leObjetoDoArquivo("listapag");
		}
		catch (ExcecaoNaoLocal e)
		{
			listaPagamentos = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	
		
		
		try
		{
		    // Read from the file "listmt". Becomes null when absent.
		    listaMultiplasTransacoes = (ArrayList) leObjetoDoArquivo("listmt");
		}
		catch (ExcecaoNaoLocal e)
		{
			listaMultiplasTransacoes = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}	

		try
		{
			// Read from the file "hashcodteclarec". Becomes null when absent.
			hashCodigoTeclaRecebimento = (Hashtable)leObjetoDoArquivo("hashcodteclarec");
		}
		catch (ExcecaoNaoLocal e)
		{
			hashCodigoTeclaRecebimento = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file named by the LOJAS constant. Becomes null when absent.
			lojas = (Hashtable)leObjetoDoArquivo(LOJAS);
		}
		catch (ExcecaoNaoLocal e)
		{
			lojas = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read from the file named by TIPOS_DESPESAS. Becomes null when absent.
			tiposDespesas = (Hashtable)leObjetoDoArquivo(TIPOS_DESPESAS);
		}
		catch (ExcecaoNaoLocal e)
		{
			tiposDespesas = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Cast to an EventoTransacao array from "evtaux".
			eventosAuxiliares = 
				(EventoTransacao[])cmos.leDados("evtaux");
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		try
		{
			descontosCampanhas = (Hashtable) leObjetoDoArquivo("dscpcp");
		}
		catch (ExcecaoNaoLocal e)
		{
			// An empty Hashtable, not null, is the fallback.
			descontosCampanhas = new Hashtable();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			produtosEmCampanhas =
				(Hashtable) leObjetoDoArquivo("procmp");
		}
		catch (ExcecaoNaoLocal e)
		{
			// An empty Hashtable is the fallback.
			produtosEmCampanhas = new Hashtable();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			mercadologicosEmCampanhas =
				(Hashtable) leObjetoDoArquivo("mercmp");
		}
		catch (ExcecaoNaoLocal e)
		{
			// An empty Hashtable is the fallback.
			mercadologicosEmCampanhas = new Hashtable();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Parsed from "numvalecp". Defaults to 0.
			numeroValesCupom = Integer.parseInt((String) cmos.leDados("numvalecp"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroValesCupom = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Parsed from "inicltvl". Defaults to 0.
			numeroInicialLoteVale = Integer.parseInt((String) cmos.leDados("inicltvl"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroInicialLoteVale = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}		

		try
		{
			// Parsed from "fimltvl". Defaults to 0.
			numeroFinalLoteVale = Integer.parseInt((String) cmos.leDados("fimltvl"));
		}
		catch (ExcecaoNaoLocal e)
		{
			numeroFinalLoteVale = 0;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Read under SENHA_CLIENTE. Becomes null when nothing is stored.
			senhaCliente = (String) cmos.leDados(SENHA_CLIENTE);
		}
		catch (ExcecaoNaoLocal e)
		{
			senhaCliente = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			 // Parsed from "emvass". Defaults to false.
			 emVendaAssociado = Boolean.valueOf((String) cmos.leDados("emvass"));
		}
		catch (ExcecaoNaoLocal e)
		{
			emVendaAssociado = false;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Read from the file "dscass". Becomes null when absent.
			descontosAssociado = (Hashtable)leObjetoDoArquivo("dscass");
		}
		catch (ExcecaoNaoLocal e)
		{
			descontosAssociado = null;			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Rebuilt from "vrcevt". Defaults to zero.
			valorComEvento = new CSIBigDecimal((String)cmos.leDados("vrcevt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorComEvento = CSIBigDecimal.getZero();
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			// Rebuilt from "vrsevt". Defaults to zero.
			valorSemEvento = new CSIBigDecimal((String)cmos.leDados("vrsevt"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorSemEvento = CSIBigDecimal.getZero();
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			// Read under MOTIVO_DEVOLUCAO. Becomes null when nothing is stored.
			motivoDevolucao = (String) cmos.leDados(MOTIVO_DEVOLUCAO);
		}
		catch (ExcecaoNaoLocal e)
		{
			motivoDevolucao = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				e.printStackTrace();
				throw e;
			}							
		}
		
		try
		{
			// Cast from "dadass". Becomes null when nothing is stored.
			dadosAssociado = (DadosAssociado) cmos.leDados("dadass");
		}
		catch (ExcecaoNaoLocal e)
		{
			dadosAssociado = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Rebuilt from "pagmin". Defaults to zero.
			valorMinimoPagamento = new CSIBigDecimal((String)cmos.leDados("pagmin"));
		}
		catch (ExcecaoNaoLocal e)
		{
			valorMinimoPagamento = CSIBigDecimal.getZero();

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Read through leVetorDoArquivo from the file "ultrespctfccb".
			ultimasRespostasCTFCCB = (VetorCSI) leVetorDoArquivo("ultrespctfccb");
		}
		catch (ExcecaoNaoLocal e)
		{
			
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}

		try
		{
			// Raw ArrayList from "lnhprm". Becomes null when nothing is stored.
			linhasPromocoes = (ArrayList) cmos.leDados("lnhprm");
		}
		catch (ExcecaoNaoLocal e)
		{
			linhasPromocoes = null;

			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}
		}
		
		try
		{
			tipoDesconto = (String) cmos.leDados("tpdesc");
		}
		catch (ExcecaoNaoLocal e)
		{
			tipoDesconto = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}						
		}
		
		try
		{
			// The CSIBigDecimal constructor runs only when text was read. A failure leaves null
			// rather than zero.
			descontoMaximo = new CSIBigDecimal((String) cmos.leDados("dscmax"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoMaximo = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			perfilAutorizacaoDescto = (String) cmos.leDados("autdsc");
		}
		catch (ExcecaoNaoLocal e)
		{
			perfilAutorizacaoDescto = null;
			
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		try
		{
			// Parsed from "dscper". Defaults to false.
			descontoEmPercentual = Boolean.valueOf((String) cmos.leDados("dscper"));
		}
		catch (ExcecaoNaoLocal e)
		{
			descontoEmPercentual = false;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
				
		try
		{
			// Like descontoMaximo, this falls back to null rather than zero.
			precoUnitarioUltItem = new CSIBigDecimal((String) cmos.leDados("prunui"));
		}
		catch (ExcecaoNaoLocal e)
		{
			precoUnitarioUltItem = null;
			try
			{
				try
				{
					throw e.getExcecaoOriginal();
				}
				catch (ExcecaoObjetoInexistente eoe)
				{
				}
			}
			catch (ExcecaoLocal el)
			{
				throw e;
			}			
		}
		
		// Closes the transaction opened right after the parent's initialization, now that every
		// stored value has been read.
		commitTransaction();
		// aplica preco, quantidade e descricao do item corrente do pre-pedido ao produto
		if(indiceProdutoPrePedido >= 0)
		{
			// The pre-order patch runs in its own transaction, committed just below.
			beginTransaction();
			// Uses the index restored from "iprodpreped". An index at or past the number of lines
			// in the .PED file throws ArrayIndexOutOfBoundsException.
			ProdutoPrePedido prodPrePedido = (ProdutoPrePedido) getProdutosPedidos().elementAt(indiceProdutoPrePedido );
			if(prodPrePedido != null)
			{
				CSIBigDecimal preco = prodPrePedido.getPrecoVenda();
				CSIBigDecimal quant = prodPrePedido.getQuantidade();
				Produto prod = getProduto();
				if( prod != null)
				{
					// The price applies only when positive, and the quantity only when both price
					// and quantity are positive. Price 0 with quantity 2 changes neither; price
					// 9.90 with quantity 0 sets the price and keeps the restored quantidade.
					if(preco.greater(CSIBigDecimal.ZERO))
					{
						if(quant.greater(CSIBigDecimal.ZERO))
						{
							setQuantidade(quant);	
						}
						// The new price is written into the product's existing price object
						// instead of replacing that object.
						prod.getPrecoVenda().setValor(preco);
					}

					String descricao = prodPrePedido.getDescricao();
					// A description that is empty after trimming leaves both descriptions
					// untouched.
					if(descricao.trim().length() > 0)
					{
						prod.setDescricaoCompleta(descricao);

						try
						{
							// The compact description holds at most 13 characters. A 20-character
							// description keeps characters 0 to 12, and one of 13 or fewer is used
							// whole.
							if(descricao.length() > 13)
							{
								prod.setDescricaoCompacta(descricao.substring(0,13));
							}
							else
							{
								prod.setDescricaoCompacta(descricao);
							}
						}
						catch (ExcecaoStringInvalido e)
						{
							// A description the product rejects is only logged; the full
							// description set just before stays.
							CSIDebug.println(e);
						}
					}
				}
				// Written back through setProduto, even when getProduto returned null.
				setProduto(prod);					
			}
			// Commits the patch transaction opened just above.
			commitTransaction();
		}
	}

}
