/*
 * Turns point-of-sale TEF requests into calls to a payment client, either natively through
 * nativeIntertef, which picks nativeIntertef6, nativeIntertef7 or nativeIntertef2 from the
 * VERSAO_INTERTEF setting, or through the shared IntertefBypass instance. solicitacaoTEF copies
 * the common fields into an EntradaIntertefC and dispatches on parameter class and operation code
 * to a builder that packs fixed-width info and bit62 strings. It then maps the returned code to a
 * typed exception and builds a RetornoCTF with authorizer, VAN, rates and receipts read from disk.
 * The constructor must run first, because it loads the native library once per JVM behind a static
 * flag.
 */
package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.DadosAdministradoraCartoes;
import com.fensaro.info.administradoras.DadosAutorizadora;
import com.fensaro.info.administradoras.Van;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.ExcecaoErroControle;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.apiTef.constantes.ConstantesCxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFFatal;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.paramsCTF.ParamsCadCredListaCasamento;
import com.fensaro.info.paramsCTF.ParamsConsultaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsCreditoPendenteLC;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsSolicitaCreditoLC;
import com.fensaro.info.paramsCTF.ParamsSolicitaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransAssociado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCTFDevolucaoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraChequeExtensivel;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransSensCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.ParamsTransValePresenteExtensivel;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;
import java.io.FileNotFoundException;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.util.CSIHashMap;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Enumeration;
import com.fensaro.info.paramsCTF.ParamsTransConvenioExtensivel;
import java.util.Collections;
import java.util.Date;

/**
 * Each instance holds a reference to the shared bypass channel. The native library state lives in
 * a static flag, so every instance after the first finds the library already loaded and only
 * repeats the file-existence check.
 */
public class InterTef implements InternetListener {
	/**
	 * Constante para o tipo de credito digital
	 */
	private static final String TIPO_CREDITO_DIGITAL = "01";

	/**
	 * Constante para o tamanho do DDD
	 */
	private static final String TAMANHO_DDD = "03";

	/**
	 * Taken from IntertefBypass.getInstancia() in the constructor. Every builder that returns a
	 * SaidaIntertefBypass converts its entry with getEntradaBypass and sends it through this
	 * reference.
	 */
	private IntertefBypass byPass;

	/**
	 * Static, so the System.loadLibrary call in the constructor runs only for the first instance
	 * whose ARQ_DLL_TEF file exists. It is set true after that check, even when it is already
	 * true, and later constructors still require the file to exist.
	 */
	private static boolean dllCarregada = false;

	/**
	 * INICIALIZA_TEF and FINALIZA_TEF are the operation codes that inicializaTEF and finalizaTEF
	 * put in entrada.operacao. CANC_GENERICO_TEF replaces the caller's code in
	 * cancelamentoGenerico just before the native call.
	 */
	private static final String INICIALIZA_TEF = "02";
	private static final String FINALIZA_TEF = "03";
	private static final String CANC_GENERICO_TEF = "31";

	/**
	 * Configuration keys read through APITEFConfig.getDescricao. ARQ_DLL_TEF yields a file path
	 * that must exist, and ARQ_TEF yields the library name handed to System.loadLibrary, which
	 * maps the bare name to a platform file name itself.
	 */
	public static final String ARQ_DLL_TEF = "ARQ_DLL_TEF";
	public static final String ARQ_TEF = "ARQ_TEF";

	private static final String NOME_CUPOM = "CUPOMCTF.";
	private static final String NOME_CUPOM_REDUZIDO = "REDUZIDO.1";

	private static final String ID_CLIENTE = "1";
	private static final String ID_LOGISTA = "2";
	private static final String ID_CLIENTE_REIMPRESSAO = "5";
	private static final String ID_LOGISTA_REIMPRESSAO = "6";
	private static final String ID_REDUZIDO = "REDUZIDO";

	/**
	 * Fails with ExcecaoErroControle when ARQ_DLL_TEF is blank or null, or names a file that does
	 * not exist. Fails with ExcecaoObjetoInexistente, naming the config file and the key, when
	 * APITEFConfig lacks ARQ_DLL_TEF or ARQ_TEF. An UnsatisfiedLinkError from System.loadLibrary
	 * is not caught and leaves dllCarregada false.
	 */
	public InterTef() throws ExcecaoErroControle, ExcecaoObjetoInexistente {

		File dll = null;

		// The bypass instance is obtained before any library check, so it is requested even when
		// the checks below end in an exception.
		byPass = IntertefBypass.getInstancia();

		try {

			String prop = APITEFConfig.getDescricao(ARQ_DLL_TEF);
			// Surrounding spaces are trimmed. A null or all-blank value leaves dll null, which
			// leads to ExcecaoErroControle below rather than to a missing-key error.
			if (prop != null && prop.trim().length() > 0) {
				dll = new File(prop.trim());
			}
		} catch (ExcecaoObjetoInexistente e) {
			// Rethrown with the same code but with a message made of APITEFConfig.fileName and the
			// ARQ_DLL_TEF key, so the log shows which configuration entry was absent.
			throw new ExcecaoObjetoInexistente(e.getCodigo()
					, APITEFConfig.fileName
					+ ": "
					+ ARQ_DLL_TEF , null);
		}
		// Only the existence of the ARQ_DLL_TEF path is checked here. The library actually loaded
		// is the one named by ARQ_TEF, which System.loadLibrary looks up on java.library.path, not
		// at that path.
		if (dll != null && dll.exists()) {
			if (!dllCarregada) {
				try {
					System.loadLibrary(APITEFConfig.getDescricao(ARQ_TEF));
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoObjetoInexistente(e.getCodigo()
							, APITEFConfig.fileName
							+ ": "
							+ ARQ_TEF , null);
				}
			}
			dllCarregada = true;
		} else
			throw new ExcecaoErroControle();
	}

	/**
	 * Reads a receipt file named nomeInicial followed by the transaction number, relative to the
	 * working directory, and wraps its lines in a CupomCTF. Any IOException, including a missing
	 * file, and any ExcecaoParametroInvalido from CupomCTF yield null. Callers therefore must
	 * accept a null receipt.
	 */
	private CupomCTF buscaCupom(int numTrans, String nomeInicial) {
		CupomCTF result = null;

		StringBuffer aux = new StringBuffer(nomeInicial);

		// Only single digits are padded: 7 gives "07", 12 stays "12" and 123 stays "123". So
		// nomeInicial "_CUPOM_.C" with transaction 7 opens "_CUPOM_.C07".
		if (numTrans < 10)
			aux.append('0');
		aux.append(numTrans);

		String nome = aux.toString();

		try {
			// The path is relative, so it resolves against the JVM's working directory. A missing
			// file raises FileNotFoundException, an IOException, which the outer catch turns into
			// a null result.
			FileReader fr = new FileReader(nome);
			BufferedReader br = new BufferedReader(fr);
			Vector v = new Vector();
			String linha = null;
			while ((linha = br.readLine()) != null)
				v.addElement(linha);

			// Lines are copied into an array in file order, because CupomCTF takes a String[]. An
			// empty file yields a zero-length array rather than null.
			String[] linhas = new String[v.size()];

			for (int i = 0; i < linhas.length; i++)
				linhas[i] = (String) v.elementAt(i);

			try {
				// A file that CupomCTF rejects is treated like a missing one, and result stays
				// null.
				result = new CupomCTF(linhas);
			} catch (ExcecaoParametroInvalido e) {
			}

		} catch (IOException e) {
		}

		return result;
	}

	/**
	 * Runs a generic cancellation on the native path. It fills the common fields and derives an
	 * expiry date from the yyMM card expiry. It then overwrites the operation with
	 * CANC_GENERICO_TEF, so the caller's code only appears in the log. Errors go through
	 * checaErros. On success it returns a RespostaCTF marked authorized, with receipts read from
	 * the _CUPOM_.C and _CUPOM_.L files for the returned transaction number.
	 */
	public RetornoOperacaoTEF cancelamentoGenerico(ParamsTransCancelamentoGenerico parametros) throws ExcecaoTEFNaoInicializado, ExcecaoTimeOut, ExcecaoLimiteExcedido, ExcecaoErroParametros, ExcecaoOperacaoNaoAutorizada, ExcecaoAutorizadoraOffLine, ExcecaoErroComunicacao, ExcecaoErroCTF, ExcecaoErroIntertef, ExcecaoTransacaoPendente {

		EntradaIntertefC entrada = new EntradaIntertefC();

		// Transaction number, value and document number come from the request. The remaining
		// identification fields come from its ParametrosInternosCTF, the same set every request in
		// this class starts with.
		entrada.num_trans(parametros.getNumTransacao());
		entrada.valor(parametros.getValor());

		ParametrosInternosCTF internos = parametros.getParamsInternos();

		entrada.data_cliente(internos.getDataAbertura());
		entrada.num_pdv(internos.getNumeroComponente());
		entrada.num_estab(internos.getNumeroEstabelecimento());
		entrada.num_loja(internos.getNumeroLoja());
		entrada.num_cupom(parametros.getNumDocumento());
		entrada.time_out(internos.getTimeOut());
		entrada.tipo_ctf(internos.getTipoCTF());
		entrada.versao_cliente(internos.getVersaoAPI());

		CSIDebug.println("COD OPERACAO: " + parametros.getOperacao());
		// Logged and set, but replaced by CANC_GENERICO_TEF further down, so the native call never
		// receives the caller's code.
		entrada.operacao(parametros.getOperacao());

		// The card goes into info as given, without the 37-character cut that
		// solicitacaoTEFCancelamentoGenerico applies.
		entrada.info(parametros.getCartao());

		String vencCartao = parametros.getVencimentoCartao();
		// vencCartao is read as yyMM: the first two characters are the year, everything after them
		// the month. A null value throws NullPointerException. Fewer than three characters throw
		// StringIndexOutOfBoundsException or NumberFormatException, and non-digits throw
		// NumberFormatException. None of these is caught.
		int anoVenc = Integer.parseInt(vencCartao.substring(0, 2));
		int mesVenc = Integer.parseInt(vencCartao.substring(2));

		Data hoje = new Data();

		int anoHoje = hoje.getAno();

		// Moves the two-digit year into the current century. With today in 2024, anoHoje % 100 is
		// 24, so 2000 is added and "27" becomes 2027.
		anoVenc += anoHoje - (anoHoje % 100);

		// Keeps the year within fifty years of today. In 2024, "90" first becomes 2090, 66 years
		// ahead, so it drops to 1990. "10" stays 2010 because 2010 minus 2024 is -14.
		if (anoVenc - anoHoje < -50) {
			anoVenc += 100;
		} else if (anoVenc - anoHoje > 50)
			anoVenc -= 100;

		try {
			boolean bissexto = Data.eBissexto(anoVenc);
			// The expiry is the last day of the month: 30 for April, June, September and November,
			// and 28 or 29 for February by the leap-year test. Every other value gets 31,
			// including months outside 1 to 12.
			int diaVenc = 31;
			switch (mesVenc) {
			case 2:
				diaVenc = bissexto ? 29 : 28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				diaVenc = 30;
				break;
			default:
				diaVenc = 31;
			}
			// If the Data constructor throws any of the three caught exceptions, data_venc is
			// simply left unset and the cancellation still goes out.
			entrada.data_venc(new Data(diaVenc, mesVenc, anoVenc));
		} catch (ExcecaoAnoInvalido e) {
		} catch (ExcecaoMesInvalido e) {
		} catch (ExcecaoDiaInvalido e) {
		}

		// The NSU the caller gives for the transaction being cancelled is passed in nsu_ctf.
		entrada.nsu_ctf(parametros.getNsuCancelamento());
		CSIDebug.println("COD OPERACAO: " + CANC_GENERICO_TEF);
		entrada.operacao(CANC_GENERICO_TEF);

		// The "_CUPOM_" prefix passed here is the same one used below to read the receipt files
		// _CUPOM_.C<nn> and _CUPOM_.L<nn>.
		SaidaIntertefC saida = nativeIntertef("_CUPOM_", entrada);

		// Every listed subtype is rethrown unchanged so callers can catch it by type. ExcecaoTEF
		// must stay the last catch: any other subtype that reaches it is rewrapped as
		// ExcecaoErroIntertef with the same internal code, response code and CTF message.
		try {
			checaErros(saida);
		} catch (ExcecaoTEFNaoInicializado e2) {
			throw e2;
		} catch (ExcecaoTimeOut e3) {
			throw e3;
		} catch (ExcecaoLimiteExcedido e4) {
			throw e4;
		} catch (ExcecaoErroParametros e5) {
			throw e5;
		} catch (ExcecaoOperacaoNaoAutorizada e6) {
			throw e6;
		} catch (ExcecaoAutorizadoraOffLine e7) {
			throw e7;
		} catch (ExcecaoErroComunicacao e8) {
			throw e8;
		} catch (ExcecaoErroCTF e9) {
			throw e9;
		} catch (ExcecaoTransacaoPendente e10) {
			throw e10;
		} catch (ExcecaoErroIntertef e11) {
			throw e11;
		} catch (ExcecaoTEF e12) {
			throw new ExcecaoErroIntertef(e12.getCodigoInterno()
					, e12.getCodigoResposta()
					, e12.getMensagemCTF()) ;
		}

		RespostaCTF result = null;

		// Only the password and card-validation flags are copied into the authorizer parameters
		// here. solicitacaoTEF builds the fuller ParamsDebitoCredito2, which also carries rates,
		// the withdrawal flag and keys.
		ParamsDebitoCredito parDebCred = new ParamsDebitoCredito(saida.sol_senha(), saida.valida_cart());

		ParametrosAutorizadora paramAut = new ParametrosAutorizadora(parDebCred);

		Autorizadora aut = new Autorizadora(saida.cod_autorizadora(), saida.nome_autorizadora());

		aut.setParametrosAutorizadora(paramAut);

		// The administrator key is the cod_if text from the response, wrapped as a ChaveString.
		Chave adm = new ChaveString(saida.cod_if());

		Van van = null;		
		
		// An ExcecaoParametroInvalido from Van leaves van null, and the authorizer is given that
		// null VAN.
		try {
			van = new Van(saida.cod_van());
		} catch (ExcecaoParametroInvalido e13) {
		}

		aut.setVan(van);

		// Positional constructor. The -1 sits where solicitacaoTEF passes saida.numero_parcelas(),
		// and the total value is the caller's getValor() rather than a value from the response.
		result = new RespostaCTF("", "", "", "", -1, saida.cod_aprov(), saida.nsu_ctf(), saida.valor_parcela(), parametros.getValor(), saida.tx_juros(), saida.nsu_aut(), "", saida.bit62(), adm, aut);

		result.setMensagemCTF(saida.msg_display());
		// Reaching this point means checaErros threw nothing, so retorno was none of 1 to 5 or 9
		// to 13. The result is marked authorized on that basis alone.
		result.setAutorizacao(true);

		// Receipts are read from the working directory as _CUPOM_.C and _CUPOM_.L plus the padded
		// transaction number the response returned. Either one may come back null.
		result.setCupomCliente(buscaCupom(saida.num_trans(), "_CUPOM_" + ".C"));
		result.setCupomLoja(buscaCupom(saida.num_trans(), "_CUPOM_" + ".L"));

		return result;
	}

	public boolean checaEnvioTransSicronizao() {
		return true;
	}

	/**
	 * Maps the native retorno code to an exception: 1 ExcecaoTimeOut, 2 ExcecaoTEFNaoInicializado,
	 * 3 ExcecaoLimiteExcedido, 4 ExcecaoErroParametros, 5 ExcecaoOperacaoNaoAutorizada, 9
	 * ExcecaoAutorizadoraOffLine, 10 ExcecaoErroComunicacao, 11 ExcecaoErroCTF, 12
	 * ExcecaoErroIntertef and 13 ExcecaoTransacaoPendente. Any other value, such as 0, 6 to 8 or
	 * above 13, returns normally, and callers then build a successful result. Each exception
	 * carries cod_erro as text, cod_resp and msg_display.
	 */
	private void checaErros(SaidaIntertefC saida) throws ExcecaoTEF {
		int retorno = saida.retorno();

		switch (retorno) {
		case 1:
			throw new ExcecaoTimeOut(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 2:
			throw new ExcecaoTEFNaoInicializado(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 3:
			throw new ExcecaoLimiteExcedido(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 4:
			throw new ExcecaoErroParametros(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 5:
			throw new ExcecaoOperacaoNaoAutorizada(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 9:
			throw new ExcecaoAutorizadoraOffLine(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 10:
			throw new ExcecaoErroComunicacao(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 11:
			throw new ExcecaoErroCTF(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 12:
			throw new ExcecaoErroIntertef(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		case 13:
			throw new ExcecaoTransacaoPendente(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		}
	}

	public boolean confirmacaoTEF() {
		return true;
	}

	/**
	 * Formats a date as yyyyMMdd through the printf-style pattern %04d%02d%02d, so 5 March 2024
	 * gives "20240305". Used for the cheque reference date, the financing first-installment date,
	 * parcel due dates and the cheque base date.
	 */
	private static String dataAMD(Data data) {
		int ano = data.getAno();
		int mes = data.getMes();
		int dia = data.getDia();

		String result = StringUtil.sprintf("%04d%02d%02d", new Object[] { new Integer(ano), new Integer(mes), new Integer(dia) });
		return result;
	}

	/**
	 * Forces a field to width tam. A longer str keeps only its first tam characters, so "1234567"
	 * with tam 4 becomes "1234". A shorter one goes to StringUtil.completaString with caract and
	 * mode 3 to be filled out. A null str throws NullPointerException at length(), so every getter
	 * passed here must return a non-null value.
	 */
	private static String defineTamanho(String str, int tam, char caract) {
		if (str.length() > tam)
			str = str.substring(0, tam);
		else
			str = StringUtil.completaString(str, tam, caract, 3);

		return str;
	}

	/**
	 * Sends FINALIZA_TEF on the native path with only the common identification fields. A control
	 * failure is reported as ExcecaoErroControle. Of the mapped errors, only timeout and
	 * not-initialized propagate, and every other one is swallowed.
	 */
	public void finalizaTEF(ParametrosInternosCTF parametros) throws ExcecaoErroControle, ExcecaoTimeOut, ExcecaoTEFNaoInicializado {
		EntradaIntertefC entrada = new EntradaIntertefC();

		entrada.data_cliente(parametros.getDataAbertura());
		entrada.num_pdv(parametros.getNumeroComponente());
		entrada.num_estab(parametros.getNumeroEstabelecimento());
		entrada.num_loja(parametros.getNumeroLoja());
		entrada.time_out(parametros.getTimeOut());
		entrada.tipo_ctf(parametros.getTipoCTF());
		entrada.versao_cliente(parametros.getVersaoAPI());
		entrada.operacao(FINALIZA_TEF);

		// Uses the same "_CUPOM_" prefix as the transaction calls, although no receipt is read
		// afterwards.
		SaidaIntertefC saida = nativeIntertef("_CUPOM_", entrada);

		// Checked before checaErros. A response code other than "00" combined with cod_erro 1 or 2
		// is reported as ExcecaoErroControle, even if retorno would also have mapped to a
		// different exception below.
		if (!saida.cod_resp().equals("00") && ((saida.cod_erro() == 1) || (saida.cod_erro() == 2))) {
			throw new ExcecaoErroControle(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		}

		// After the control check, only ExcecaoTimeOut and ExcecaoTEFNaoInicializado reach the
		// caller. Every other mapped error is caught and dropped, so finalization otherwise
		// returns normally.
		try {
			checaErros(saida);
		} catch (ExcecaoTimeOut e5) {
			throw e5;
		} catch (ExcecaoTEFNaoInicializado e6) {
			throw e6;
		} catch (ExcecaoTEF e) {
		}

	}

	public DadosAdministradoraCartoes[] getAdministradorasCredito() throws ExcecaoTEFFatal {
		return null;
	}

	public DadosAdministradoraCartoes[] getAdministradorasDebito() throws ExcecaoTEFFatal {
		return null;
	}

	public DadosAutorizadora[] getAutorizadoras() throws ExcecaoTEFFatal {
		return null;
	}

	public void impressaoCupomTEF() {
	}

	public void inicializaTEF(ParametrosInternosCTF parametros) throws  ExcecaoErroParametros, ExcecaoTimeOut, ExcecaoErroControle {
		EntradaIntertefC entrada = new EntradaIntertefC();

		entrada.data_cliente(parametros.getDataAbertura());
		entrada.num_pdv(parametros.getNumeroComponente());
		entrada.num_estab(parametros.getNumeroEstabelecimento());
		entrada.num_loja(parametros.getNumeroLoja());
		entrada.time_out(parametros.getTimeOut());
		entrada.tipo_ctf(parametros.getTipoCTF());
		entrada.versao_cliente(parametros.getVersaoAPI());
		entrada.operacao(INICIALIZA_TEF);
	}

	public void inicioCupomTEF(ParametrosInternosCTF parametros) throws ExcecaoErroIntertef {
		EntradaIntertefC entrada = new EntradaIntertefC();

		entrada.data_cliente(parametros.getDataAbertura());
		entrada.num_pdv(parametros.getNumeroComponente());
		entrada.num_estab(parametros.getNumeroEstabelecimento());
		entrada.num_loja(parametros.getNumeroLoja());
		entrada.time_out(parametros.getTimeOut());
		entrada.tipo_ctf(parametros.getTipoCTF());
		entrada.versao_cliente(parametros.getVersaoAPI());
		entrada.operacao("007");
	}

	public void inicioDia(ParametrosInternosCTF parametros) throws ExcecaoErroIntertef {
	}

	public void netRecebeAssincrono(String mensagem_resposta) {
	}

	public void notificaRecMsg(int idfTransacao, String msgResposta, ExcecaoLocal e) {
	}

	public void notificaRecMsg(String msgResposta) {
	}

	public void preparaMensagem() {
	}

	/**
	 * Cheque request sent through the bypass. info is 48 characters: cheque number 12, bank 4,
	 * branch 4, one document-type digit, CPF/CGC 17 and account 10. bit62 holds only the reference
	 * date, and currency comes from the request.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransacaoCheque(ParamsTransCheque param, EntradaIntertefC entrada) throws ExcecaoApiAc {

		StringBuffer info = new StringBuffer();

		String aux = "";

		// Each defineTamanho call fixes the width, so every field starts at a known offset: cheque
		// 0 to 11, bank 12 to 15, branch 16 to 19, document type 20, CPF/CGC 21 to 37 and account
		// 38 to 47.
		aux = defineTamanho(param.getNumeroCheque(), 12, '0');

		info.append(aux);

		aux = defineTamanho(param.getBanco(), 4, '0');

		info.append(aux);

		aux = defineTamanho(param.getAgencia(), 4, '0');

		info.append(aux);

		// '1' is written when getTipoCpfCgc equals ConstantesCxTef.TIPO_CGC and '2' for every
		// other value, so an unexpected type is sent as '2'.
		if (param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
			info.append('1');
		else
			info.append('2');

		aux = defineTamanho(param.getCpf_cgc(), 17, '0');

		info.append(aux);

		aux = defineTamanho(param.getContaCorrente(), 10, '0');

		info.append(aux);

		entrada.info(info.toString());

		Data dataCheque = param.getDataReferencia();

		// The cheque's reference date travels in bit62 as yyyyMMdd. getEntradaBypass later drops
		// trailing blanks from bit62 but keeps leading ones.
		entrada.bit62(dataAMD(dataCheque));

		entrada.moeda(param.getCodigoMoeda());

		// From here the request leaves the native path. The entry is converted to
		// EntradaIntertefBypass, and solicitacaoTEF checks the result with checaErrosBypass.
		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);

		return byPass.intertefBypass(entradaBypass);
	}

	/**
	 * Formats a date as ddMMyyyy through %02d%02d%04d, so 5 March 2024 gives "05032024". Only the
	 * financial cheque due date in bit62 uses this order.
	 */
	private static String dataDMA(Data data) {
		int ano = data.getAno();
		int mes = data.getMes();
		int dia = data.getDia();

		String result = StringUtil.sprintf("%02d%02d%04d", new Object[] { new Integer(dia), new Integer(mes), new Integer(ano) });
		return result;
	}

	


	/**
	 * Main dispatcher. It reads IMPRIME_TEF_REDUZIDO, fills the common fields, chooses one builder
	 * from an ordered if-else chain, then checks the outcome and builds a RetornoCTF.
	 * processaSaidaBypass selects bypass or native result handling, precisaCupom asks for receipt
	 * files, and imprimeTEFReduzido allows the reduced customer receipt. The first matching test
	 * wins, so moving a branch can change which builder handles a given subclass.
	 */
	public RetornoCTF solicitacaoTEF(ParamsTransCTF param) throws ExcecaoTEFNaoInicializado, ExcecaoTimeOut,
			ExcecaoLimiteExcedido, ExcecaoErroParametros, ExcecaoOperacaoNaoAutorizada, ExcecaoAutorizadoraOffLine,
			ExcecaoErroComunicacao, ExcecaoErroCTF, ExcecaoErroIntertef, ExcecaoTransacaoPendente {
		boolean imprimeTEFReduzido = false;
		// Only the text "true", in any case and with surrounding blanks, enables the reduced
		// receipt. The card-sale branches and the 1F, FA and FB correspondent branches keep the
		// value read here, and every other branch resets it to false.
		String imprimeTEFReduzidoAux = ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO");

		if (imprimeTEFReduzidoAux.toLowerCase().trim().equalsIgnoreCase("true")) {
			imprimeTEFReduzido = true;
		}

		// Common fields shared by every branch. The builders add their own info, bit62 and other
		// fields on top, and some of them overwrite operacao.
		EntradaIntertefC entrada = new EntradaIntertefC();
		entrada.num_trans(param.getNumTransacao());
		entrada.valor(param.getValor());

		ParametrosInternosCTF internos = param.getParamsInternos();

		entrada.data_cliente(internos.getDataAbertura());
		entrada.num_pdv(internos.getNumeroComponente());
		entrada.num_estab(internos.getNumeroEstabelecimento());
		entrada.num_loja(internos.getNumeroLoja());
		entrada.num_cupom(param.getNumDocumento());
		entrada.time_out(internos.getTimeOut());
		entrada.tipo_ctf(internos.getTipoCTF());
		entrada.versao_cliente(internos.getVersaoAPI());
		entrada.operacao(param.getOperacao());
		// A branch fills either saidaBypass or saida. processaSaidaBypass records which one was
		// filled, and precisaCupom records whether receipt files are attached to the result.
		SaidaIntertefBypass saidaBypass = null;
		SaidaIntertefC saida = null;
		boolean precisaCupom = false;
		boolean processaSaidaBypass = false;

		CSIDebug.println("InterTEF :: solicitacaoTEF :: Operacao: " + param.getOperacao());
		CSIDebug.println("InterTEF :: solicitacaoTEF :: Objeto Param: " + param);
		// Operation 006 needs nothing beyond the common fields. precisaCupom stays false, so the
		// result carries no receipt files.
		if (param.getOperacao().equals("006")) {
			// Reimpressao do cupom
			saida = nativeIntertef("_CUPOM_", entrada);
			imprimeTEFReduzido = false;
		} else if (param.getOperacao().equalsIgnoreCase("1F") && param instanceof ParamsTransCorrespondenteBancario) {
			// 1F and FA match only a ParamsTransCorrespondenteBancario. With any other class these
			// codes continue to the instanceof tests below, where 1F can still select the caller's
			// bit62 inside the card builders.
			saida = solicitacaoTEFConsultaFaturaCartaoProprio((ParamsTransCorrespondenteBancario) param, entrada);
		} else if (param.getOperacao().equalsIgnoreCase("FA") && param instanceof ParamsTransCorrespondenteBancario) {
			saida = solicitacaoTEFConsultaCartaoProprio((ParamsTransCorrespondenteBancario) param, entrada);
		} else if (param instanceof ParamsTransFinanceiraCancelamento && param.getOperacao().equals("AD")) {
			// CANCELA CHEQUE
			saida = solicitacaoTEFCancelamentoCheque((ParamsTransFinanceiraCancelamento) param, entrada);
			// AD and ED are the only codes that send a ParamsTransFinanceiraCancelamento to these
			// cancellations. Other codes of that class continue down the chain.
			imprimeTEFReduzido = false;

		} else if (param instanceof ParamsTransFinanceiraCancelamento && param.getOperacao().equals("ED")) {
			// CANCELA FINANCIAMENTO
			saida = solicitacaoTEFCancelamentoFinanciamento((ParamsTransFinanceiraCancelamento) param, entrada);
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransFinanceiraCheque) {
			try {
				// The test is on ParamsTransFinanceiraCheque but the cast is to
				// ParamsTransFinanceiraChequeExtensivel. The object must therefore be the
				// extensible type, or a ClassCastException escapes the dispatcher.
				saidaBypass = solicitacaoTEFTransacaoFinanceiraCheque((ParamsTransFinanceiraChequeExtensivel) param,
						entrada);
			} catch (ExcecaoApiAc e) {
				// An ExcecaoApiAc from a bypass builder in this chain is only logged, and
				// saidaBypass keeps null.
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsTransCheque) {
			try {
				saidaBypass = solicitacaoTEFTransacaoCheque((ParamsTransCheque) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransFinanceiraCartaoCredito2) {
			// Card sales keep imprimeTEFReduzido as read and set precisaCupom. Together with FB
			// below, these are the only branches that can attach the reduced customer receipt.
			saida = solicitacaoTEFTransacaoFinanceiraCartaoCredito((ParamsTransFinanceiraCartaoCredito2) param, entrada);
			precisaCupom = true;
		} else if (param instanceof ParamsTransFinanceiraCartaoParcelado2) {
			saida = solicitacaoTEFTransacaoFinanceiraCartaoParcelado((ParamsTransFinanceiraCartaoParcelado2) param,
					entrada);
			precisaCupom = true;
		} else if (param instanceof ParamsTransFinanciamento) {
			// Financing is tested after the credit and installment card classes and before
			// ParamsTransFinanceiraCartao2. Because the first matching instanceof wins, reordering
			// these tests can change which builder a subclass reaches.
			saida = solicitacaoTEFTransacaoFinanciamento((ParamsTransFinanciamento) param, entrada);
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransFinanceiraCartao2) {
			saida = solicitacaoTEFTransacaoFinanceiraCartao((ParamsTransFinanceiraCartao2) param, entrada);
			precisaCupom = true;
		}
		// Cancelamento de Convenio
		else if (param instanceof ParamsTransCancelamentoConvenio) {
			saida = solicitacaoTEFCancelamentoConvenio((ParamsTransCancelamentoConvenio) param, entrada);
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCancelamentoGenerico2) {
			saida = solicitacaoTEFCancelamentoGenerico((ParamsTransCancelamentoGenerico2) param, entrada);
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}
		// Consulta Limite Cliente
		else if (param instanceof ParamsTransConsultaLimiteCliente) {
			saida = solicitacaoTEFTransacaoConsultaLimiteCliente((ParamsTransConsultaLimiteCliente) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Consulta de Titulos
		else if (param instanceof ParamsTransConsultaTitulosCliente) {
			saida = solicitacaoTEFTransacaoConsultaTitulosCliente((ParamsTransConsultaTitulosCliente) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Cancelamento de Pagamento
		else if (param instanceof ParamsTransCancelamentoPagamento) {
			saida = solicitacaoTEFTransacaoCancelamentoPagamento((ParamsTransCancelamentoPagamento) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Pagamento
		else if (param instanceof ParamsTransPagamento) {
			saida = solicitacaoTEFTransacaoPagamento((ParamsTransPagamento) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Convenio Parcelado
		else if (param instanceof ParamsTransConvenioParcelado) {
			saida = solicitacaoTEFTransacaoConvenioParcelado((ParamsTransConvenioParcelado) param, entrada);
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}
		// Associados
		else if (param instanceof ParamsTransAssociado) {
			saida = solicitacaoTEFTransacaoAssociado((ParamsTransAssociado) param, entrada);

			precisaCupom = true;
			imprimeTEFReduzido = false;
		}
		// Convenio
		else if (param instanceof ParamsTransConvenio) {
			try {
				saidaBypass = solicitacaoTEFTransacaoConvenio((ParamsTransConvenio) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param.getOperacao() != null && param.getOperacao().equals("F4")) {
			try {
				// F4 is matched on the operation code alone, for any parameter class not taken
				// above. Its consultation sends the caller's bit62 text as the info field.
				saidaBypass = solicitacaoTEFConsultaCreditoDigital(param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCreditoDigital) {
			try {
				saidaBypass = solicitacaoTEFTransRecargaCreditoDigital((ParamsTransCreditoDigital) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}

		// FB - CARTAO PROPRIO
		else if (param instanceof ParamsTransCorrespondenteBancario && param.getOperacao().equalsIgnoreCase("FB")) {
			// FB must stay ahead of the general ParamsTransCorrespondenteBancario test, which
			// would otherwise send it through the bypass instead of the native call. FB also keeps
			// imprimeTEFReduzido as read.
			saida = solicitacaoTEFTransacaoCartaoProprio((ParamsTransCorrespondenteBancario) param, entrada);
			precisaCupom = true;
		}
		// Correspondentes Bancarios
		else if (param instanceof ParamsTransCorrespondenteBancario) {

			try {
				saidaBypass = solicitacaoTEFTransacaoCorrespBancario((ParamsTransCorrespondenteBancario) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}

		// Resgate de premio de fidelizacao
		else if (param instanceof ParamsTransValePresenteExtensivel && param != null && param.getOperacao().equals("EA")
				&& ((ParamsTransValePresenteExtensivel) param).getIsResgatePremioFidelizacao()) {
			// Taken only when getIsResgatePremioFidelizacao is true. An EA request without that
			// flag continues to the tests that follow.
			CSIDebug.println("##InterTef::solicitacaoTef:: RESGATE_PREMIO_FIDELIZACAO");
			CSIDebug.println("##InterTef::solicitacaoTef:: Chama o metodo solicitacaoTEFTransResgatePreimioFidelizacao");
			saida = solicitacaoTEFTransResgatePreimioFidelizacao(((ParamsTransValePresenteExtensivel) param), entrada);
			imprimeTEFReduzido = false;
		}
		// ESPECIALIZADO VALE PRESENTE
		else if (param instanceof ParamsTransValePresente) {
			// E8 e EA habilitam o vale presente
			
			if (param.getOperacao().equals("E8") || param.getOperacao().equals("EA")) {
				saida = solicitacaoTEFTransHabilitaValePresente((ParamsTransValePresente) param, entrada);

				
			}	
			
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCancelamentoGenerico && param.getOperacao() != null && param.getOperacao().equals("EB")) {
			// CANCELAR VALE PRESENTE
				saida = solicitacaoTEFCancelamentoValePresente((ParamsTransCancelamentoGenerico) param, entrada);
	
				
			// EB is the only code that sends a ParamsTransCancelamentoGenerico to the vale
			// presente cancellation. That builder sets entry mode 12 and passes the card, NSU,
			// currency and value.
			imprimeTEFReduzido = false;
		}

		// Convenio
		else if (param instanceof ParamsTransConvenio) {
			ParamsTransConvenio parametroConvenio = (ParamsTransConvenio) param;

			try {

				// Seta o time out
				int timeOut = 0;

				try {
					// A missing, blank or non-numeric TIMEOUT_AUTORIZACAO_CONVENIO leaves timeOut
					// at 0, and any exception is printed. A value of 0 or less keeps the timeout
					// copied from ParametrosInternosCTF.
					String prop = APITEFConfig.getDescricao("TIMEOUT_AUTORIZACAO_CONVENIO");

					if (prop != null && prop.trim().length() > 0) {
						timeOut = Integer.parseInt(prop.trim());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (timeOut > 0) {
					entrada.time_out(timeOut);
				}

				saidaBypass = solicitacaoTEFTransacaoConvenio(parametroConvenio, entrada);

			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCTFDevolucaoConvenio) {
			try {
				ParamsTransCTFDevolucaoConvenio paramDevolucao = (ParamsTransCTFDevolucaoConvenio) param;
				// The NSU of the agreement sale being returned goes in nsu_ctf, and data_venc is
				// set to today.
				entrada.nsu_ctf(String.valueOf(paramDevolucao.getNsuCtf()));
				entrada.data_venc(new Data());

				// Seta o time out
				int timeOut = 0;

				try {
					// There is no blank check here, so a missing or non-numeric
					// TIMEOUT_DEVOLUCAO_CONVENIO throws during the read or in parseInt. The
					// exception is printed and timeOut stays 0, which keeps the
					// ParametrosInternosCTF timeout.
					timeOut = Integer.parseInt(APITEFConfig.getDescricao("TIMEOUT_DEVOLUCAO_CONVENIO"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (timeOut > 0) {
					entrada.time_out(timeOut);
				}

				// The static type ParamsTransCTFDevolucaoConvenio selects the overload near the
				// end of the class. That overload sets tam_info to 0 and sends the caller's bit62
				// as it is.
				saidaBypass = solicitacaoTEFTransacaoConvenio(paramDevolucao, entrada);

			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransUsoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9D")) {
			try {
				// 9D and 128 send a ParamsTransUsoCupomTroca to two different builders. Neither
				// branch sets precisaCupom, so no receipt files are read for them.
				saidaBypass = solicitacaoTEFTransUsoCupomTroca(((ParamsTransUsoCupomTroca) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsTransUsoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("128")) {
			try {
				saidaBypass = solicitacaoTEFTransCancUsoCupomTroca((ParamsTransUsoCupomTroca) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsTransSensCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9C")) {
			try {
				saidaBypass = solicitacaoTEFTransEmissaoValeTroca(((ParamsTransSensCupomTroca) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsConsultaReimpressaoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9B")) {
			try {
				// For 9B, precisaCupom is set false explicitly, so no receipts are attached even
				// though the request goes through the bypass.
				saidaBypass = enviaConsultaReimpressaoTrocaCupom(((ParamsConsultaReimpressaoCupomTroca) param),
						entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = false;
			processaSaidaBypass = true;
		}

		else if (param instanceof ParamsSolicitaReimpressaoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9E")) {
			try {
				saidaBypass = solicitaReimpressaoTrocaCupom(((ParamsSolicitaReimpressaoCupomTroca) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCadCredListaCasamento && param.getOperacao() != null
				&& param.getOperacao().equals("E8")) {
			try {
				// E8 and 9E on ParamsCadCredListaCasamento call the same builder with the same
				// fields. Only 9E sets precisaCupom, so only 9E has receipt files read.
				saidaBypass = enviaCadCredListaCasamento(((ParamsCadCredListaCasamento) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCadCredListaCasamento && param.getOperacao() != null
				&& param.getOperacao().equals("9E")) {
			try {
				saidaBypass = enviaCadCredListaCasamento(((ParamsCadCredListaCasamento) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsSolicitaCreditoLC && param.getOperacao() != null
				&& param.getOperacao().equals("EC")) {
			try {
				saidaBypass = solicitaResgateCreditoLC((ParamsSolicitaCreditoLC) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCreditoPendenteLC && param.getOperacao() != null
				&& param.getOperacao().equals("EA")) {
			try {
				saidaBypass = enviaCreditoPendenteLC(((ParamsCreditoPendenteLC) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCreditoPendenteLC && param.getOperacao() != null
				&& param.getOperacao().equals("128")) {
			try {
				// 128 on ParamsCreditoPendenteLC, like 128 on ParamsCadCredListaCasamento below,
				// builds a request with operation 31 and reads no receipts.
				saidaBypass = solicitacaoTEFTransCancPendenteLC(((ParamsCreditoPendenteLC) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCadCredListaCasamento && param.getOperacao() != null
				&& param.getOperacao().equals("128")) {
			try {
				saidaBypass = solicitacaoTEFTransCancLC(((ParamsCadCredListaCasamento) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		}

		// Set only when an AA request is refused. It turns that refusal into a normal result,
		// flagged through setOperacaoForcada.
		boolean operacaoForcada = false;

		try {

			// The error mapper must match the branch type: checaErrosBypass reads msg_display as
			// an array, while checaErros reads it as a single value.
			if (processaSaidaBypass) {
				checaErrosBypass(saidaBypass);
			} else {
				checaErros(saida);
			}

		} catch (ExcecaoTEFNaoInicializado e) {
			throw e;
		} catch (ExcecaoTimeOut e) {
			throw e;
		} catch (ExcecaoLimiteExcedido e) {
			throw e;
		} catch (ExcecaoErroParametros e) {
			throw e;
		} catch (ExcecaoOperacaoNaoAutorizada e) {
			// For operation AA a refusal does not abort. Processing continues and the RetornoCTF
			// is marked with operacaoForcada true. For any other code the refusal propagates to
			// the caller.
			if (param.getOperacao().equals("AA")) {
				operacaoForcada = true;
			} else {
				throw e;
			}
		} catch (ExcecaoAutorizadoraOffLine e) {
			throw e;
		} catch (ExcecaoErroComunicacao e) {
			throw e;
		} catch (ExcecaoErroCTF e) {
			throw e;
		} catch (ExcecaoTransacaoPendente e) {
			throw e;
		} catch (ExcecaoErroIntertef e) {
			throw e;
		} catch (ExcecaoTEF e) {
			// Catch order matters. Every subtype above is rethrown as it is, and only unlisted
			// ExcecaoTEF subtypes reach this clause, where they become ExcecaoErroIntertef with
			// the same codes and message.
			throw new ExcecaoErroIntertef(e.getCodigoInterno(), e.getCodigoResposta(), e.getMensagemCTF());
		}

		RespostaCTFExtensivel result = null;
		RetornoCTF retorno = null;

		// Bypass responses are turned into a result by processaSaidaBypass. The native response is
		// handled inline below.
		if (processaSaidaBypass) {
			retorno = processaSaidaBypass(saidaBypass, param, precisaCupom, imprimeTEFReduzido, operacaoForcada);
		} else {
			// Two blanks are the defaults whenever the response bit62 is null or shorter than 17
			// characters, and solicitaSaque then stays false.
			String taxaServico = "  ";
			String taxaEmbarque = "  ";
			boolean solicitaSaque = false;
			String bit62 = saida.bit62();

			// Offsets read from the response bit62 are 10 to 11 for taxaServico, 12 for the saque
			// flag and 15 to 16 for taxaEmbarque. For example, "0123456789AB1CDEF" gives
			// taxaServico "AB", solicitaSaque true and taxaEmbarque "EF".
			if (bit62 != null && bit62.length() >= 17) {
				taxaServico = bit62.substring(10, 12);
				taxaEmbarque = bit62.substring(15, 17);
				solicitaSaque = bit62.substring(12, 13).equals("1");
			}

			// valida_cart is forced false when the entry mode that was sent reads "01".
			// CDC_PRE_habilitado becomes true only for the character '1'. indMKey and wkey pass
			// through unchanged.
			ParamsDebitoCredito parDebCred = new ParamsDebitoCredito2(saida.sol_senha(),
					!new String(entrada.modo_entrada()).equals("01") && saida.valida_cart(), saida.valida_cvv2(),
					taxaServico, taxaEmbarque, solicitaSaque, saida.CDC_PRE_habilitado() == '1' ? true : false, saida.indMKey(), saida.wkey());

			ParametrosAutorizadora paramAut = new ParametrosAutorizadora(parDebCred);
			Autorizadora aut = new Autorizadora(saida.cod_autorizadora(), saida.nome_autorizadora());
			aut.setParametrosAutorizadora(paramAut);

			Chave adm = new ChaveString(saida.cod_if());
			Van van = null;
			try {
				// The VAN name is set only when the Van constructor accepts cod_van. Otherwise the
				// authorizer gets a null VAN.
				van = new Van(saida.cod_van());
				van.setNome(saida.nome_van());
			} catch (ExcecaoParametroInvalido e) {
			}

			aut.setVan(van);

			// tx_juros is read as a number with six implied decimals, so "12345678" becomes
			// "12.345678". Shorter values are first completed to seven characters so that at least
			// one character precedes the point.
			String taxaJuros = saida.tx_juros();
			if (taxaJuros.length() > 6) {
				taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.'
						+ taxaJuros.substring(taxaJuros.length() - 6);
			} else {
				taxaJuros = StringUtil.completaString(taxaJuros, 7, '0', true);
				taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.'
						+ taxaJuros.substring(taxaJuros.length() - 6);
			}

			// A point is added before the last two digits only when the text is longer than three
			// characters. "12345" becomes "123.45", while "999" is passed on as "999".
			String valorParcela = saida.valor_parcela();
			if (valorParcela.length() > 3) {
				valorParcela = valorParcela.substring(0, valorParcela.length() - 2) + '.'
						+ valorParcela.substring(valorParcela.length() - 2);
			}

			// Levar em conta a versao do INTERTEF
			String versaoIntertef = "";
			// Read on each call. A missing key is logged and leaves versaoIntertef empty, which
			// selects neither the version 6 nor the version 7 handling.
			try {
				String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");
				if (prop != null && prop.trim().length() > 0) {
					versaoIntertef = prop.trim();
				}
			} catch (ExcecaoObjetoInexistente ex) {
				CSIDebug.println(ex);
			}
			
			CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
			// With versions 6 and 7 the reported total is the response's val_trans. Any other
			// version echoes the caller's getValor().
			if (versaoIntertef.trim().equals("6") || versaoIntertef.trim().equals("7")) {
				valorTotal = saida.val_trans();
			} else {
				valorTotal = param.getValor();
			}

			// The transaction number is passed as text built from saida.num_trans(). The same
			// number names the receipt files read below.
			result = new RespostaCTFExtensivel("", saida.num_trans() + "",
					"", "", saida.numero_parcelas(), saida.cod_aprov(),
					saida.nsu_ctf(), valorParcela, valorTotal, taxaJuros,
					saida.nsu_aut(), "", saida.bit62(), adm, aut);

			

			result.setMensagemCTF(saida.msg_display());
			result.setAutorizacao(true);

			// For version 7 with imprimeTEFReduzido, REDUZIDO.C<nn> is read from the working
			// directory, and a missing or empty file falls back to _CUPOM_.C<nn>. The merchant
			// receipt always comes from _CUPOM_.L<nn>.
			if (precisaCupom) {
				// Tratando para levar em conta a versao do Intertef
				if (versaoIntertef.trim().equals("7") && imprimeTEFReduzido) {
					CupomCTF cupom = buscaCupom(saida.num_trans(), "REDUZIDO.C");
					if (cupom != null && cupom.getLinhasCupom() != null && cupom.getLinhasCupom().length > 0) {
						result.setCupomCliente(cupom);
					} else {
						result.setCupomCliente(buscaCupom(saida.num_trans(), "_CUPOM_.C"));
					}
				} else {
					result.setCupomCliente(buscaCupom(saida.num_trans(), "_CUPOM_.C"));
				}
				result.setCupomLoja(buscaCupom(saida.num_trans(), "_CUPOM_.L"));				
			}

			// Besides the response object, RetornoCTF keeps the raw retorno, cod_resp and display
			// message, and the operacaoForcada flag set by the AA rule above.
			retorno = new RetornoCTF(result);
			retorno.setRetorno(saida.retorno());
			retorno.setCodigoResposta(saida.cod_resp());
			retorno.setMsgResposta(saida.msg_display());
			retorno.setOperacaoForcada(operacaoForcada);
		}

		return retorno;

	}

	/**
	 * Le o arquivo de cupom CUPOMCTF.<via><nro transacao> (ou REDUZIDO.1<nro transacao>)
	 * do diretorio do estabelecimento/loja/componente e o retorna na forma de um objeto.
	 * Vias:
	 * 1 - cupom do cliente
	 * 2 - cupom do lojista
	 * 5 - cupom do cliente para reimpressao
	 * 6 - cupom do lojista para reimpressao
	 * Caso nao haja arquivo, eh retornado um objeto nulo; para o cupom reduzido
	 * eh lancada FileNotFoundException.
	 */
	private CupomCTF getCupomArquivo(String numLoja, String numEst, String numComponente, SaidaIntertefBypass saida, String id, int numTrans) throws FileNotFoundException, IOException {
		// The file is looked up under the JVM's user.dir, in a per-store subdirectory. Only the
		// reduced receipt signals absence with an exception.
		CSIDebug.println("Estabelecimento = " + numEst);
		CSIDebug.println("Loja = " + numLoja);
		String estab = numEst.trim();
		// The directory name is the last four characters of the trimmed establishment, then the
		// store, a dot and the component completed to three characters. Establishment
		// "0000123456", store "0010" and component "007" give "34560010.007". An establishment
		// shorter than four characters makes substring throw StringIndexOutOfBoundsException.
		String diretorio = estab.substring(estab.length() - 4) + numLoja + "." + StringUtil.completaString(numComponente, 3, '0', true);
		// The file number is the transaction number from the bypass response, completed to two
		// characters by completeNumberZERO.
		String strNumTrans = StringUtil.completeNumberZERO(saida.num_trans(), 2);
		String arq = "";
		// Via "REDUZIDO" selects the fixed REDUZIDO.1 prefix. Any other id is inserted after
		// "CUPOMCTF.", so id "2" gives CUPOMCTF.2 followed by the two-character transaction
		// number.
		if (id.equals("REDUZIDO"))
			arq = System.getProperty("user.dir") + File.separator + diretorio + File.separator + "REDUZIDO.1" + strNumTrans;
		else
			arq = System.getProperty("user.dir") + File.separator + diretorio + File.separator + "CUPOMCTF" + "." + id + strNumTrans;

		CSIDebug.println("InterTef :: getCupomArquivo - Nome arquivo de cupom = " + arq);
		String[] linhas = leArquivo(arq);
		CupomCTF cupomCTF = null;
		// A file that CupomCTF rejects is logged and yields null. A missing file yields null for
		// the numbered vias, but raises FileNotFoundException for REDUZIDO.
		if (linhas != null) {
			try {
				cupomCTF = new CupomCTF(linhas);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		} else if (id.equals("REDUZIDO")) {
			throw new FileNotFoundException();
		}
		CSIDebug.println("InterTef :: getCupomArquivo - cupomCTF = " + cupomCTF);
		return cupomCTF;
	}

	/**
	 * Returns every line of arq, or null when the file does not exist. An existing empty file
	 * gives a zero-length array. The existence check and the open are separate steps, so a file
	 * removed in between raises FileNotFoundException.
	 */
	protected String[] leArquivo(String arq) throws FileNotFoundException, IOException {
		String[] linhas = null;
		File f = new File(arq);
		if (f.exists()) {
			FileReader reader = new FileReader(arq);
			BufferedReader buffReader = new BufferedReader(reader);
			String linha = "";
			Vector vecLinhas = new Vector();
			// readLine returns null at end of file, which ends the loop without adding an element.
			while (linha != null) {
				linha = buffReader.readLine();
				if (linha != null)
					vecLinhas.add(linha);
			}
			buffReader.close();

			linhas = new String[vecLinhas.size()];
			// toArray fills the presized array and returns it, keeping file order.
			linhas = (String[])vecLinhas.toArray(linhas);
		} else
			CSIDebug.println("InterTef :: leArquivo - Arquivo " + arq + " n\u00e3o encontrado ");
		return linhas;
	}

	/**
	 * Builds the RetornoCTF for a bypass response in the same way solicitacaoTEF does for native
	 * ones, with some differences. The flags and key index are fixed, null rate and installment
	 * texts default to "0", and the first display line is used. The product list is attached, and
	 * receipts are read through getCupomArquivo from the per-store directory, including the two
	 * reprint vias.
	 */
	private RetornoCTF processaSaidaBypass(SaidaIntertefBypass saida, ParamsTransCTF param, boolean precisaCupom, boolean imprimeTEFReduzido, boolean operacaoForcada) {

		RespostaCTFExtensivel result = null;
		RetornoCTF retorno = null;

		String taxaServico = "  ";
		String taxaEmbarque = "  ";
		boolean solicitaSaque = false;
		String bit62 = saida.bit62();
		CSIDebug.println("Intertef :: processaSaidaBypass :: bit62 = " + bit62);
		// Same bit62 offsets as the native path: characters 10 to 11 give taxaServico, 12 the
		// saque flag ("1" means true) and 15 to 16 taxaEmbarque. They are read only when bit62 has
		// at least 17 characters.
		if (bit62 != null && bit62.length() >= 17) {
			taxaServico = bit62.substring(10, 12);
			taxaEmbarque = bit62.substring(15, 17);
			//a posicao 13 em bit62 contem se a administradora aceita SAQUE
			solicitaSaque = (bit62.substring(12, 13).equals("1"));
		}
		// The password, card-validation and CVV2 flags are always false here and the key index is
		// empty. The native path copies these from the response, while here only wkey is taken
		// from it.
		ParamsDebitoCredito parDebCred = new ParamsDebitoCredito2(false, false, false, taxaServico, taxaEmbarque, solicitaSaque, saida.CDC_PRE_habilitado() == '1', "", saida.wkey());
		ParametrosAutorizadora paramAut = new ParametrosAutorizadora(parDebCred);
		Autorizadora aut = new Autorizadora(saida.cod_autorizadora(), saida.nome_autorizadora());
		aut.setParametrosAutorizadora(paramAut);

		Chave adm = new ChaveString(saida.cod_if());
		Van van = null;
		try {
			van = new Van(saida.cod_van());
			van.setNome(saida.nome_van());
		} catch (ExcecaoParametroInvalido e) {
		}
		aut.setVan(van);

		// A null tx_juros becomes "0". The padding below turns it into "0.000000" whichever side
		// completaString fills, because every fill character is '0'.
		String taxaJuros = saida.tx_juros() != null ? saida.tx_juros().toString() : "0";
		CSIDebug.println("Intertef::processaSaidaBypass:: taxaJuros = " + taxaJuros);

		if (taxaJuros.length() > 6) {
			taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.' + taxaJuros.substring(taxaJuros.length() - 6);
		} else {
			taxaJuros = StringUtil.completaString(taxaJuros, 7, '0', true);
			taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.' + taxaJuros.substring(taxaJuros.length() - 6);
		}

		// A null valor_parcela becomes "0" and, being three characters or fewer, gets no decimal
		// point.
		String valorParcela = saida.valor_parcela() != null ? saida.valor_parcela().toString() : "0";
		if (valorParcela.length() > 3) 
			valorParcela = valorParcela.substring(0, valorParcela.length() - 2) + '.' + valorParcela.substring(valorParcela.length() - 2);

		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		String versaoIntertef = "";
		try {
			String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");
			if (prop != null && prop.trim().length() > 0)
				versaoIntertef = prop.trim();
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		// For versions 6 and 7 the total is val_trans when present, otherwise valor_total,
		// otherwise "0.00". Any other version uses the caller's getValor().
		if (versaoIntertef.trim().equals("6") || versaoIntertef.trim().equals("7")) {
			if (saida.val_trans() == null)
				valorTotal = new CSIBigDecimal(saida.valor_total() != null ? saida.valor_total().toString() : "0.00");
			else
				valorTotal = new CSIBigDecimal(saida.val_trans() != null ? saida.val_trans().toString() : "0.00");
			CSIDebug.println("Intertef::processaSaidaBypass:: valorTotal = " + valorTotal);
		} else
			valorTotal = param.getValor();

		result = new RespostaCTFExtensivel("", saida.num_trans() + "", "", "", saida.numero_parcelas(), saida.cod_aprov(), saida.nsu_ctf(), valorParcela, valorTotal, taxaJuros, saida.nsu_aut(), "", saida.bit62(), adm, aut);
		// Only the first display line becomes the CTF message. The full array is logged further
		// down.
		if (saida.msg_display() != null)
			result.setMensagemCTF(saida.msg_display()[0]);
		// The product list returned by the bypass is attached as a CSIVector only when it is
		// present.
		if (saida.produto_fp() != null)
			result.setVetorProdutos(new CSIVector(saida.produto_fp()));
		result.setAutorizacao(true);

		if (precisaCupom) {
			ParametrosInternosCTF internos = param.getParamsInternos();
			// For version 7 with imprimeTEFReduzido, buscaCupom checks REDUZIDO.C<nn> in the
			// working directory. If that file is missing or empty, customer via 1 is read from the
			// store directory. If it exists, the reduced receipt is read again from the store
			// directory as REDUZIDO.1<nn>, and its absence there leaves no customer receipt.
			if (versaoIntertef.trim().equals("7") && imprimeTEFReduzido) {
				CupomCTF cupom = buscaCupom(saida.num_trans(), "REDUZIDO.C");
				if (cupom == null || cupom.getLinhasCupom() == null || (cupom.getLinhasCupom().length <= 0))
					try {
						result.setCupomCliente(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "1", saida.num_trans()));
					} catch (FileNotFoundException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
					} catch (IOException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
					}
				else
					try {
						result.setCupomCliente(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "REDUZIDO", saida.num_trans()));
					} catch (FileNotFoundException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
					} catch (IOException e) {
						CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
					}
			} else {
				try {
					result.setCupomCliente(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "1", saida.num_trans()));
				} catch (FileNotFoundException e) {
					CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
				} catch (IOException e) {
					CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
				}
			}
			// The merchant via and both reprint vias share one try. An IOException on one read
			// skips the later reads, while a missing numbered via simply stores null.
			try {
				result.setCupomLoja(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "2", saida.num_trans()));
				result.setCupomClienteReimpressao(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "5", saida.num_trans()));
				result.setCupomLojaReimpressao(getCupomArquivo(internos.getNumeroLoja(), internos.getNumeroEstabelecimento(), internos.getNumeroComponente(), saida, "6", saida.num_trans()));
			} catch (FileNotFoundException e) {
				CSIDebug.println("Intertef::processaSaidaBypass:: FileNotFoundException = " + e);
			} catch (IOException e) {
				CSIDebug.println("Intertef::processaSaidaBypass:: IOException = " + e);
			}
		}
		retorno = new RetornoCTF(result);
		retorno.setRetorno(saida.retorno());
		retorno.setCodigoResposta(saida.cod_resp());

		// Every display line is logged, and the first becomes the response message. With a null
		// array no message is set.
		String[] mensagens = saida.msg_display();
		if (mensagens != null) {
			for (int i = 0; i < mensagens.length; i++)
				CSIDebug.println("Intertef :: processaSaidaBypass :: msg" + i + " = " + mensagens[i]);
			retorno.setMsgResposta(mensagens[0]);
		}
		retorno.setOperacaoForcada(operacaoForcada);
		return retorno;
	}

	/**
	 * Builds the 48-character info layout of the cheque requests with zeros in every slot except
	 * the document type and CPF/CGC. The limit consultation therefore identifies the customer only
	 * by document, and it sets no bit62.
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoConsultaLimiteCliente(ParamsTransConsultaLimiteCliente param, EntradaIntertefC entrada) {
		StringBuffer info = new StringBuffer();
		String aux = "";
		// encaixe do campo reservado do prefixo completo
		aux = defineTamanho("0", 12, '0');
		info.append(aux);
		// encaixe do campo variacao de prefixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do campo sufixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do tipo de documento de identificacao
		if (param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC) {
			info.append('1');
		} else {
			info.append('2');
		}
		// encaixe do nro de docto de identificacao no info select
		aux = defineTamanho(param.getCpf_cgc(), 17, '0');
		info.append(aux);
		// encaixe do campo principal do info select
		aux = defineTamanho("0", 10, '0');
		info.append(aux);
		entrada.info(info.toString());
		entrada.moeda(param.getCodigoMoeda());
		return nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Same 48-character info as the limit consultation. bit62 is a blank, 22 zeros, the digit '1'
	 * and the getConsulta value forced to ten characters, 34 characters in all.
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoConsultaTitulosCliente(ParamsTransConsultaTitulosCliente param, EntradaIntertefC entrada) {
		StringBuffer info = new StringBuffer();
		String aux = "";
		// encaixe do campo reservado do prefixo completo
		aux = defineTamanho("0", 12, '0');
		info.append(aux);
		// encaixe do campo variacao de prefixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do campo sufixo
		aux = defineTamanho("0", 4, '0');
		info.append(aux);
		// encaixe do tipo de documento de identificacao
		if (param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC) {
			info.append('1');
		} else {
			info.append('2');
		}
		// encaixe do nro de docto de identificacao no info select
		aux = defineTamanho(param.getCpf_cgc(), 17, '0');
		info.append(aux);
		// encaixe do campo principal do info select
		aux = defineTamanho("0", 10, '0');
		info.append(aux);
		StringBuffer bit62 = new StringBuffer();
		bit62.append(' ');
		aux = defineTamanho("0", 22, '0');
		bit62.append(aux);
		bit62.append('1');
		// A null or empty getConsulta is sent as ten zeros rather than rejected.
		if (param.getConsulta() != null && !param.getConsulta().equals("")) {
			aux = defineTamanho(param.getConsulta(), 10, '0');
		} else {
			aux = defineTamanho("0", 10, '0');
		}
		bit62.append(aux);
		entrada.info(info.toString());
		entrada.moeda(param.getCodigoMoeda());
		entrada.bit62(bit62.toString());
		return nativeIntertef("_CUPOM_", entrada);
	}

    /**
     * Financial cheque request sent through the bypass. info repeats the cheque layout and adds a
     * three-character field. bit62 starts with 'F' and carries the due date, registrations, type,
     * title, amounts, plan and client document in fixed widths. Money fields are whole hundredths,
     * rounded half-up and fixed to 12 characters.
     */
    private SaidaIntertefBypass solicitacaoTEFTransacaoFinanceiraCheque(ParamsTransFinanceiraChequeExtensivel param, EntradaIntertefC entrada)
            throws ExcecaoApiAc {
        StringBuffer info = new StringBuffer();
        String aux = "";

        //Numero do cheque
        aux = defineTamanho(param.getNumeroCheque(), 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho(param.getBanco(), 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho(param.getAgencia(), 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpf_cgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho(param.getContaCorrente(), 10, '0');
        info.append(aux);
        //Compensacao
        CSIDebug.println("##InterTef::solicitacaoTEFTransacaoFinanceiraCheque:Antes de setar no info:Compensacao->" + param.getSenha());
        // The three-character field filled from getSenha follows the account, so this info is 51
        // characters against 48 in solicitacaoTEFTransacaoCheque.
        aux = defineTamanho(param.getSenha(), 3, '0');
        info.append(aux);
        CSIDebug.println("##InterTef::solicitacaoTEFTransacaoFinanceiraCheque:Depois de setar no info:Compensacao->" + param.getSenha());

        // bit62 begins with 'F' instead of the blank that most builders use, and the due date
        // follows it directly.
        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append('F');

        //Data de vencimento
        Data dataVenc = param.getDataVencimento();
        // The due date is day-month-year, while the base date near the end of bit62 is
        // year-month-day.
        String dataVenciamento = dataDMA(dataVenc);
        bit62.append(dataVenciamento);

        //Matricula fiscal, matricula do operador e comanda
        if(param instanceof ParamsTransFinanceiraChequeExtensivel){
        	ParamsTransFinanceiraChequeExtensivel paramExtensivel = param;

            //Matricula Fiscal (10 Caracteres)
            aux = defineTamanho(paramExtensivel.getMatrFiscal(), 10, '0');
            aux += defineTamanho(paramExtensivel.getMatrOperador(), 10, '0');
            aux += defineTamanho(" ", 1, ' ');
        } else {
            aux = defineTamanho("0", 10, '0');
            aux += defineTamanho("0", 10, '0');
            aux += defineTamanho(" ", 1, ' ');
        }
        bit62.append(aux);

        //Tipo de cheque
        aux = param.getTipoCheque();
        // getTipoCheque is appended without defineTamanho, so its length shifts every later field.
        // The same applies to getTipoOrigemLoja, getTipoPagamentoCheque and
        // getTipoDocumentoCliente below.
        bit62.append(aux);
        //Numero do documento
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Numero do titulo
        aux = defineTamanho(""+param.getNumTransacao(), 6, '0');
        bit62.append(aux);
        //Valor dos encargos
        CSIBigDecimal big = param.getValorTotalEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Quantidade de parcelas
        aux = defineTamanho(""+param.getQuantidadeParcelas(), 2, '0');
        bit62.append(aux);
        //Numero da primeira parcela
        aux = defineTamanho(""+param.getNumeroParcela(), 2, '0');
        bit62.append(aux);
        //Tipo de origem
        aux = param.getTipoOrigemLoja();
        bit62.append(aux);
        //Transacao forcada
        if(param.getSolicitaForcada()){
            // A single character: "S" for a forced transaction, otherwise a blank. The original
            // transaction number that follows is nine characters, all zeros when absent.
            bit62.append("S");
        }
        else{
            bit62.append(" ");
        }

        //Numero da transacao original
        if(param.getNumeroTransacaoOriginal()!=null)
            bit62.append(defineTamanho(param.getNumeroTransacaoOriginal(), 9, '0'));
        else
            bit62.append(defineTamanho("", 9, '0'));
        //Telefone
        aux = param.getTelefone();
        // The telephone is fixed to eight characters and completed with blanks rather than zeros.
        bit62.append(defineTamanho(aux, 8, ' '));
        //Numero de identificacao fiscal
        aux = param.getMatriculaFiscal();
        bit62.append(defineTamanho(aux, 6, '0'));
        //Verificador do cliente
        bit62.append(defineTamanho("", 4, '0'));
        //Email
        bit62.append(defineTamanho("", 4, '0'));
        //Quantidade de produtos
        bit62.append(defineTamanho("", 3, '0'));
        //Codigo do plano
        aux = param.getCodigoPlano();
        // The plan code takes two characters. It is followed by three amounts of 12 characters
        // each, from getValorEntrada, getValorTotalPlano and getValorTotalCupom.
        bit62.append(defineTamanho(aux, 2, '0'));
        //Valor pago
        big = param.getValorEntrada().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Valor total compra
        big = param.getValorTotalPlano().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Valor da compra
        big = param.getValorTotalCupom().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Tipo de pagamento
        aux = param.getTipoPagamentoCheque();
        bit62.append(aux);
        //Tipo de documento
        bit62.append(param.getTipoDocumentoCliente());
        //Numero do documento
        aux = param.getNumeroDocumentoCliente();
        // The client document number is 19 characters. It is followed by 17 zeros, the base date
        // as yyyyMMdd and 12 more zeros.
        bit62.append(defineTamanho(aux, 19, '0'));
        //Valor dos juros
        aux = defineTamanho("0", 17, '0');
        bit62.append(aux);
        //Data Base
        Data dtBase = param.getDataBase();
        String dataBase = dataAMD(dtBase);
        bit62.append(dataBase);
        //REDUNDANCIA
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());
        EntradaIntertefBypass entradaBypass=getEntradaBypass(entrada);

        return byPass.intertefBypass(entradaBypass);
    }

    /**
     * Financing request on the native path. It sets currency, password and down payment. info
     * keeps only the document type and CPF/CGC among zeros. bit62 carries charges, origin, zeroed
     * registration, title, total purchase, plan, first-installment date and down payment, then the
     * normal or forced marker and the six-character fiscal id.
     */
    private SaidaIntertefC solicitacaoTEFTransacaoFinanciamento(ParamsTransFinanciamento param, EntradaIntertefC entrada){
        entrada.moeda(param.getCodigoMoeda());
        entrada.senha(param.getSenha());
        entrada.tam_senha(param.getTamanhoSenha());
        entrada.valor_entrada(param.getValorEntrada());

        //bit59
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        StringBuffer bit62 = new StringBuffer();

        //Descricao das operacoes
        bit62.append(' ');
        //Valor dos encargos
        CSIBigDecimal big = param.getValorEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);
        //Tipo origem
        bit62.append(param.getTipoOrigem());
        //Matricula Fiscal (11 Caracteres)
		aux = defineTamanho("0", 11, '0');
        bit62.append(aux);
        //Numero do titulo
        aux = defineTamanho("" + param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Valor total da compra
        big = param.getValor().add(param.getValorEntrada()).movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho("" + big.longValue(), 12, '0');
        bit62.append(aux);
        //Numero do Plano
        aux = defineTamanho("" + param.getCodigoPlano(), 9, '0');
        bit62.append(aux);
        //Data do Vencimento
        aux = dataAMD(param.getDataPrimeiraParcela());
        bit62.append(aux);
        //Valor da Entrada
        big = param.getValorEntrada().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho("" + big.longValue(), 12, '0');
        bit62.append(aux);

        //Verificacao se eh transacao normal ou forcada de financiamento
        if (param.isTransacaoForcada())
        	bit62.append(ConstantesParamsCTF.COMPRA_FORCADA);
        else
        	bit62.append(ConstantesParamsCTF.COMPRA_NORMAL);

        //Matricula Fiscal (6 Caracteres)
		if (param.getIdFiscal() != null && !param.getIdFiscal().equals("")) {
			// A null or empty fiscal id is sent as six zeros.
			aux = defineTamanho("" + param.getIdFiscal(), 6, '0');
		} else {
			aux = defineTamanho("0", 6, '0');
		}
		bit62.append(aux);

        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Payment request on the native path. info keeps only the document type and CPF/CGC among
     * zeros, and bit62 carries the amounts, origin, title, campaign, forced-settlement character
     * and fiscal id. The bit62 ends with a table of payment forms and an eight-character excess
     * value.
     */
    private SaidaIntertefC solicitacaoTEFTransacaoPagamento(ParamsTransPagamento param, EntradaIntertefC entrada) {
        entrada.moeda(param.getCodigoMoeda());
        //bit59
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        // Layout: blank, charges 12, cash discount 12, origin, 11 zeros, title 6, 12 zeros,
        // campaign from getNumerotTitulo 10, the getBaixaForcada character and fiscal id 6. The
        // payment-form table and the excess follow.
        StringBuffer bit62 = new StringBuffer();

        bit62.append(' ');

        //Valor dos encargos
        CSIBigDecimal big = param.getEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);

        //Desconto para pagamento a vista
        big = param.getDescontoEncargos().movePointRight(2);
        big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
        aux = defineTamanho(""+big.longValue(), 12, '0');
        bit62.append(aux);

        //Tipo de origem
        bit62.append(param.getTipoOrigem());

        //Matricula Fiscal (11 Caracteres)
		aux = defineTamanho("0", 11, '0');
        bit62.append(aux);

        //Numero do titulo
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);

        //Valor total da compra
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        //Numero da campanha
        aux = defineTamanho(param.getNumerotTitulo(), 10, '0');
        bit62.append(aux);

        //Caracter para forcar baixa
        bit62.append(param.getBaixaForcada());
        //Matricula Fiscal (6 Caracteres)
		aux = defineTamanho(param.getIdFiscal(), 6, '0');
        bit62.append(aux);

        // A positive getQuantFormasPagamento is written as a two-character count. After it, every
        // entry of getPagamentos is written as a two-character form code and a 12-character
        // amount.
        int quant = param.getQuantFormasPagamento();
        if(quant > 0){
            //Quantidade de Formas de Pagamentos
            aux = defineTamanho(""+quant, 2, '0');
            bit62.append(aux);

            //Tabela de pagamentos
            CSIHashMap pags = param.getPagamentos();
            // Entries are written in the order pags.keys() enumerates them. Each key must be a
            // String form code and each value a CSIBigDecimal, or the casts throw.
            Enumeration keys = pags.keys();
            while(keys.hasMoreElements()){
                String forma = (String)keys.nextElement();
                CSIBigDecimal valor = (CSIBigDecimal)pags.get(forma);

                //Tipo da forma de pagamento
                aux = defineTamanho(forma, 2, '0');
                bit62.append(aux);

                //Valor Pago
                big = valor.movePointRight(2);
                big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
                aux = defineTamanho(""+big.longValue(), 12, '0');
                bit62.append(aux);
            }
        }
        else{
            //Quantidade de Formas de Pagamentos
            aux = defineTamanho("1", 2, '0');
            // With no forms, a single placeholder entry goes out: count 1, form 0 and a zero
            // amount, each fixed to its width.
            bit62.append(aux);

            //Tipo da forma de pagamento
            aux = defineTamanho("0", 2, '0');
            bit62.append(aux);

            //Valor Pago
            aux = defineTamanho("0", 12, '0');
            bit62.append(aux);
        }

		//Excedente
		if (param instanceof ParamsTransPagamentoDetalhes)
		{
			// The excess is scaled by 10 to the fourth, not by 100: a difference of 1.5 becomes
			// 15000, rounded half-up and fixed to eight characters. Other payment classes send
			// eight zeros.
			big = ((ParamsTransPagamentoDetalhes)param).getDiferenca();
			big = big.movePointRight(4);
			big = big.setScale(0,BigDecimal.ROUND_HALF_UP);
			aux = defineTamanho(""+big.longValue(), 8, '0');
			bit62.append(aux);
		}
		else
		{
			aux = defineTamanho("0", 8, '0');
        	bit62.append(aux);
		}


        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Comparator for Parcela objects by due date. It returns -1 when depoisSemHora is true for the
     * first parcel's date against the second's and 1 otherwise, so Collections.sort puts those
     * parcels first. Each getVenceEm must be a DataVenc or the cast throws. Pairs that are not
     * both Parcela compare as 0.
     */
    private static class ComparaParcelas implements java.util.Comparator {

        public int compare(Object ob1, Object ob2){
            if(ob1 instanceof Parcela && ob2 instanceof Parcela){
                Parcela parc1 = (Parcela)ob1;
                Parcela parc2 = (Parcela)ob2;
                DataVenc dataVenc1 = (DataVenc)parc1.getVenceEm();
                DataVenc dataVenc2 = (DataVenc)parc2.getVenceEm();
                if(dataVenc1.getData().depoisSemHora(dataVenc2.getData()))
                    return -1;
                else
                    return 1;
            }
            return 0;
        }
    }

    /**
     * Holds no state, so one instance per InterTef serves every installment sort.
     */
    private ComparaParcelas compParc = new ComparaParcelas();

    /**
     * Cheque cancellation. info carries the real cheque, bank, branch, document and account values
     * in the 48-character layout. bit62 is a blank, 77 blanks and the six-character fiscal id, 84
     * characters in all. nsu_ctf names the transaction to cancel.
     */
    private SaidaIntertefC solicitacaoTEFCancelamentoCheque(ParamsTransFinanceiraCancelamento param, EntradaIntertefC entrada) {
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho(param.getNumeroCheque(), 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho(param.getBanco(), 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho(param.getAgencia(), 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho(param.getContaCorrente(), 10, '0');
        info.append(aux);

        entrada.info(info.toString());

        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append(' ');
        //Campos nao utilizados, preenchidos com brancos
        aux = defineTamanho(" ", 77, ' ');
        bit62.append(aux);
        //Matricula Fiscal (6 Caracteres)
		if (param.getIdFiscal() != null && !param.getIdFiscal().equals("")) {
			aux = defineTamanho("" + param.getIdFiscal(), 6, '0');
		} else {
			aux = defineTamanho("0", 6, '0');
		}
		bit62.append(aux);

        entrada.bit62(bit62.toString());

        entrada.nsu_ctf(param.getNsuCancelamento());

        CSIDebug.println("COD OPERACAO: "+param.getOperacao());
        CSIDebug.println("info: "+info.toString());
        CSIDebug.println("bit62: "+bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Financing cancellation. info holds only the document type and CPF/CGC among zeros. bit62 is
     * a blank, 12 zeros, the six-character title and the six-character fiscal id, 25 characters in
     * all. nsu_ctf carries the NSU to cancel.
     */
    private SaidaIntertefC solicitacaoTEFCancelamentoFinanciamento(ParamsTransFinanceiraCancelamento param, EntradaIntertefC entrada) {
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        entrada.info(info.toString());

        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append(' ');
        //Valor total em centavos
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        //Numero do titulo
            aux = defineTamanho(param.getNumDocumento(), 6, '0');
            bit62.append(aux);

        //Matricula Fiscal (6 Caracteres)
		if (param.getIdFiscal() != null && !param.getIdFiscal().equals("")) {
			aux = defineTamanho("" + param.getIdFiscal(), 6, '0');
		} else {
			aux = defineTamanho("0", 6, '0');
		}
		bit62.append(aux);

        entrada.bit62(bit62.toString());

        entrada.nsu_ctf(param.getNsuCancelamento());

        CSIDebug.println("COD OPERACAO: "+param.getOperacao());
        CSIDebug.println("info: "+info.toString());
        CSIDebug.println("bit62: "+bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Agreement cancellation. info is the card exactly as given, with no 37-character cut. bit62
     * is a blank, 12 zeros, the title and the authorizer id, six characters each.
     */
    private SaidaIntertefC solicitacaoTEFCancelamentoConvenio(ParamsTransCancelamentoConvenio param,
        EntradaIntertefC entrada){
        entrada.info(param.getCartao());
        entrada.nsu_ctf(param.getNsuCancelamento());

        CSIDebug.println("InterTef::solicitacaoTEFCancelamentoConvenio");
        StringBuffer bit62 = new StringBuffer();
        //Descricao das operacoes
        bit62.append(' ');
        //Valor total em centavos
        String aux = "";
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);

        //Numero do titulo
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Autorizacao
        aux = defineTamanho(param.getIdAutorizador(), 6, '0');
        bit62.append(aux);

        entrada.bit62(bit62.toString());

        return nativeIntertef("_CUPOM_", entrada);
    }

    /**
     * Payment cancellation. bit62 is a blank, 12 zeros, title 6, fiscal id 6 and campaign number
     * 10, 35 characters in all. The operation is written again from the request, which leaves the
     * value solicitacaoTEF already set.
     */
    private SaidaIntertefC solicitacaoTEFTransacaoCancelamentoPagamento(ParamsTransCancelamentoPagamento param, EntradaIntertefC entrada){
        entrada.moeda(param.getCodigoMoeda());
        //bit59
        StringBuffer info = new StringBuffer();
        String aux = "";
        //Numero do cheque
        aux = defineTamanho("0", 12, '0');
        info.append(aux);
        //Codigo do banco
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Agencia
        aux = defineTamanho("0", 4, '0');
        info.append(aux);
        //Tipo do CPF/CGC
        if(param.getTipoCpfCgc() == ConstantesCxTef.TIPO_CGC)
            info.append('1');
        else
            info.append('2');
        CSIDebug.println("Intertef::tipoCpfCgc = "+param.getTipoCpfCgc());
        //CPF/CGC
        aux = defineTamanho(param.getCpfCgc(), 17, '0');
        info.append(aux);
        //Conta corrente
        aux = defineTamanho("0", 10, '0');
        info.append(aux);

        CSIDebug.println("Intertef::cpfCgc = "+param.getCpfCgc());

        StringBuffer bit62 = new StringBuffer();
        bit62.append(' ');
        //Valor dos encargos
        aux = defineTamanho("0", 12, '0');
        bit62.append(aux);
        CSIDebug.println("Intertef::numDocumento = "+param.getNumDocumento());
        //Numero do titulo
        aux = defineTamanho(param.getNumDocumento(), 6, '0');
        bit62.append(aux);
        //Matricula Fiscal (6 Caracteres)
		aux = defineTamanho(param.getIdFiscal(), 6, '0');
        bit62.append(aux);
        //Numero da campanha
        aux = defineTamanho(param.getNumerotTitulo(), 10, '0');
        bit62.append(aux);
        entrada.nsu_ctf(param.getNsuCancelamento());
        CSIDebug.println("COD OPERACAO: "+param.getOperacao());
        //Operacao
        entrada.operacao(param.getOperacao());
        entrada.info(info.toString());
        entrada.moeda(param.getCodigoMoeda());
        entrada.bit62(bit62.toString());
        return nativeIntertef("_CUPOM_", entrada);
    }

	/*******************************************************************************/
	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Monta a solicitacao de transacao de convenio e a envia pelo bypass.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransacaoConvenio(ParamsTransConvenio paramsTransConvenio, EntradaIntertefC entrada)
			throws ExcecaoApiAc {
		// Codes 6B, 1F and B1 copy the caller's bit62 and take info from getBit2, which requires a
		// ParamsTransConvenioExtensivel or the cast throws. Code 6A builds bit62 itself. Any other
		// code keeps whatever bit62 and info the entry already held.
		CSIDebug.println("InterTef :: solicitacaoTEFTransacaoConvenio :: operacao " + paramsTransConvenio.getOperacao());

		entrada.moeda(paramsTransConvenio.getCodigoMoeda());

		if (paramsTransConvenio.getOperacao().equals("6B")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONSULTA_CONVENIO");
			entrada.bit62(paramsTransConvenio.getBit62());
			entrada.info(((ParamsTransConvenioExtensivel) paramsTransConvenio).getBit2());
		} else if (paramsTransConvenio.getOperacao().equals("1F")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONSULTA");
			entrada.bit62(paramsTransConvenio.getBit62());
			entrada.info(((ParamsTransConvenioExtensivel) paramsTransConvenio).getBit2());
		} else if (paramsTransConvenio.getOperacao().equals("B1")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONVENIO_PARCELADO");
			entrada.bit62(paramsTransConvenio.getBit62());
			entrada.info(((ParamsTransConvenioExtensivel) paramsTransConvenio).getBit2());
		} else if (paramsTransConvenio.getOperacao().equals("6A")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONVENIO");
			// For 6A, bit62 is a blank, the charges in hundredths fixed to 12, the origin as given
			// and the component number fixed to three characters.
			StringBuffer bit62 = new StringBuffer();
			bit62.append(' ');
			String aux = "";

			CSIBigDecimal big = paramsTransConvenio.getValorEncargos().movePointRight(2);
			// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, the mode the other builders name
			// explicitly. For example, 2.005 moved to 200.5 rounds to 201.
			big = big.setScale(0, 4);
			aux = defineTamanho("" + big.longValue(), 12, '0');
			bit62.append(aux); // PADRÃO 12

			bit62.append(paramsTransConvenio.getTipoOrigem());

			aux = defineTamanho(paramsTransConvenio.getParamsInternos().getNumeroComponente(), 3, '0');
			bit62.append(aux); // PADRÃO 3

			entrada.bit62(bit62.toString());
		}

		//
		//cartao
		String cartao = paramsTransConvenio.getCartao();
		// The card replaces info only when it is longer than 37 characters, and then only its
		// first 37 are used. A shorter card leaves info as it was set above.
		if ((cartao != null) && (cartao.length() > 37)) {
			cartao = cartao.substring(0, 37);
			entrada.info(cartao);
		}

		CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio::ANTES::getEntradaBypass");
		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);
		CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio::DEPOIS::getEntradaBypass");

		return byPass.intertefBypass(entradaBypass);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Monta a solicitacao de transacao de convenio parcelado e chama a interTEF.
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoConvenioParcelado(ParamsTransConvenioParcelado paramsTransConvenioParcelado,
			EntradaIntertefC entrada) {
		// Installment agreement on the native path. 6B copies the caller's bit62, and B1 builds
		// bit62 and sets plano from getNumParcelas. Every code sends the card as info without a
		// length cut.
		ParametrosInternosCTF internos = paramsTransConvenioParcelado.getParamsInternos();

		if (paramsTransConvenioParcelado.getOperacao().equals("6B")) {
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoConvenioParcelado - consulta");
			entrada.bit62(paramsTransConvenioParcelado.getBit62());
		}

		entrada.moeda(paramsTransConvenioParcelado.getCodigoMoeda());
		entrada.info(paramsTransConvenioParcelado.getCartao());

		if (paramsTransConvenioParcelado.getOperacao().equals("B1")) {
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoConvenioParcelado - compra");
			// The B1 bit62 is a blank, charges in hundredths 12, title 6, origin, establishment 4,
			// store 4 and component 3.
			StringBuffer bit62 = new StringBuffer();
			bit62.append(' ');
			String aux = "";

			CSIBigDecimal big = paramsTransConvenioParcelado.getValorEncargos().movePointRight(2);
			big = big.setScale(0, 4);
			aux = defineTamanho("" + big.longValue(), 12, '0');
			bit62.append(aux); // PADRÃO 12

			aux = defineTamanho(paramsTransConvenioParcelado.getNumDocumento(), 6, '0');
			bit62.append(aux); // PADRÃO 6

			bit62.append(paramsTransConvenioParcelado.getTipoOrigem());

			aux = defineTamanho(internos.getNumeroEstabelecimento(), 4, '0');
			bit62.append(aux); // PADRÃO 4

			aux = defineTamanho(internos.getNumeroLoja(), 4, '0');
			bit62.append(aux); // PADRÃO 4

			aux = defineTamanho(internos.getNumeroComponente(), 3, '0');
			bit62.append(aux); // PADRÃO 3

			entrada.bit62(bit62.toString());
			entrada.plano(paramsTransConvenioParcelado.getNumParcelas());
		}

		return nativeIntertef("_CUPOM_", entrada);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Envia pelo bypass a consulta de credito digital.
	 */
	private SaidaIntertefBypass solicitacaoTEFConsultaCreditoDigital(ParamsTransCTF paramsTrans, EntradaIntertefC entrada)
			throws ExcecaoApiAc {
		// The caller's bit62 text is sent in the info field, and bit62 itself keeps whatever the
		// entry held.
		entrada.info(paramsTrans.getBit62());

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);
		return byPass.intertefBypass(entradaBypass);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Monta o campo info da recarga de credito digital e a envia pelo bypass.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransRecargaCreditoDigital(ParamsTransCreditoDigital paramsTransCreditoDigital,
			EntradaIntertefC entrada) throws ExcecaoApiAc {
		// Every fixed field below is cut when too long, completed when short and replaced by zeros
		// when null. The two literals match TAMANHO_DDD and TIPO_CREDITO_DIGITAL.
		String info = "";

		// num_trans is set again from the request, the same value solicitacaoTEF already copied.
		entrada.num_trans(paramsTransCreditoDigital.getNumTransacao());

		// Codigo da empresa: 2 posicoes
		String codigoEmpresa = paramsTransCreditoDigital.getCodigoEmpresa();
		if (codigoEmpresa != null) {
			if (codigoEmpresa.length() < 2) {
				codigoEmpresa = StringUtil.completaString(codigoEmpresa, 2, '0', true);
			} else {
				codigoEmpresa = codigoEmpresa.substring(0, 2);
			}
		} else {
			codigoEmpresa = "00";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - codigoEmpresa = " + codigoEmpresa);
		info = info + codigoEmpresa;

		// Literal equal to the value of TAMANHO_DDD, announcing the three-character DDD that
		// follows.
		info = info + "03";

		// DDD: 3 posicoes
		String dddTelefone = paramsTransCreditoDigital.getDddTelefone();
		if (dddTelefone != null) {
			if (dddTelefone.length() < 3) {
				dddTelefone = StringUtil.completaString(dddTelefone, 3, '0', true);
			} else {
				dddTelefone = dddTelefone.substring(0, 3);
			}
		} else {
			dddTelefone = "000";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - dddTelefone = " + dddTelefone);
		info = info + dddTelefone;

		// Telefone: ate 10 posicoes, sem zeros a esquerda e precedido do tamanho
		String numeroTelefone = paramsTransCreditoDigital.getNumeroTelefone();
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - numeroTelefone 1 = " + numeroTelefone);
		if (numeroTelefone != null) {
			if (numeroTelefone.length() < 10) {
				numeroTelefone = StringUtil.completaString(numeroTelefone, 10, '0', true);
			} else {
				numeroTelefone = numeroTelefone.substring(0, 10);
			}
		} else {
			numeroTelefone = "0000000000";
		}

		// The phone is parsed as a number to drop leading zeros and measure its length:
		// "0987654321" gives 987654321 and length "09". A zero phone is sent as "0" with length
		// "01". A non-numeric one keeps its ten characters, and its length stays "01".
		String tamanhoTelefone = "01";
		try {
			long telefone = Long.parseLong(numeroTelefone);
			if (telefone > 0L) {
				numeroTelefone = telefone + "";
				tamanhoTelefone = numeroTelefone.length() + "";
				if (tamanhoTelefone.length() < 2) {
					tamanhoTelefone = "0" + tamanhoTelefone;
				}
			} else {
				numeroTelefone = "0";
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - tamanhoTelefone = " + tamanhoTelefone);
		info = info + tamanhoTelefone;

		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - numeroTelefone 2 = " + numeroTelefone);
		info = info + numeroTelefone;

		// Digito verificador: 2 posicoes
		String digitoVerificador = paramsTransCreditoDigital.getDigitoVerificador();
		if (digitoVerificador != null) {
			if (digitoVerificador.length() < 2) {
				digitoVerificador = StringUtil.completaString(digitoVerificador, 2, '0', true);
			} else {
				digitoVerificador = digitoVerificador.substring(0, 2);
			}
		} else {
			digitoVerificador = "00";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - digitoVerificador = " + digitoVerificador);
		info = info + digitoVerificador;

		// Operador: 10 posicoes
		String operador = paramsTransCreditoDigital.getOperador();
		if (operador != null) {
			if (operador.length() < 10) {
				operador = StringUtil.completaString(operador, 10, '0', true);
			} else {
				operador = operador.substring(0, 10);
			}
		} else {
			operador = "0000000000";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - operador = " + operador);
		info = info + operador;

		// Literal equal to the value of TIPO_CREDITO_DIGITAL, closing the info field.
		info = info + "01";

		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - info = " + info);
		entrada.info(info);

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);
		return byPass.intertefBypass(entradaBypass);
	}

	/**
	 *
	 */
	private native SaidaIntertefC nativeIntertef6(String arq_cupom, EntradaIntertefC entrada);

	/*******************************************************************************/
	/** *****************************************************************************/
	/** *****************************************************************************/

	private SaidaIntertefC solicitacaoTEFCancelamentoGenerico(ParamsTransCancelamentoGenerico2 paramsTransCancGenerico, EntradaIntertefC entrada) {
		// getCartao must not be null. A card longer than 37 characters is cut to its first 37
		// before it goes into info.
		String cartao = paramsTransCancGenerico.getCartao();
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}
		entrada.info(cartao);

		// Vencimento no formato yyMM
		String vencCartao = paramsTransCancGenerico.getVencimentoCartao();
		// Here a null expiry, or one of two characters or fewer, is skipped and data_venc stays
		// unset. Longer values are read as yyMM with the same fifty-year window and last-day rule
		// used in cancelamentoGenerico.
		if ((vencCartao != null) && (vencCartao.length() > 2)) {
			int anoVenc = Integer.parseInt(vencCartao.substring(0, 2));
			int mesVenc = Integer.parseInt(vencCartao.substring(2));

			Data hoje = new Data();
			int anoHoje = hoje.getAno();

			anoVenc = anoVenc + (anoHoje - (anoHoje % 100));
			if ((anoVenc - anoHoje) < -50) {
				anoVenc = anoVenc + 100;
			} else if ((anoVenc - anoHoje) > 50) {
				anoVenc = anoVenc - 100;
			}

			try {
				boolean bisexto = Data.eBissexto(anoVenc);

				int diaVenc;
				switch (mesVenc) {
					case 2: // Fevereiro
						if (bisexto) {
							diaVenc = 29;
						} else {
							diaVenc = 28;
						}
						break;
					case 4: // Abril
					case 6: // Junho
					case 9: // Setembro
					case 11: // Novembro
						diaVenc = 30;
						break;
					default: // Demais meses
						diaVenc = 31;
						break;
				}

				entrada.data_venc(new Data(diaVenc, mesVenc, anoVenc));
			} catch (ExcecaoAnoInvalido eIgnorar) {
			} catch (ExcecaoMesInvalido eIgnorar) {
			} catch (ExcecaoDiaInvalido eIgnorar) {
			}
		}

		entrada.nsu_ctf(paramsTransCancGenerico.getNsuCancelamento());
		// num_aplic carries getNumeroCartaoExterno and wFlags the request flags, as in the
		// card-sale builders.
		entrada.num_aplic(paramsTransCancGenerico.getNumeroCartaoExterno());

		entrada.tipo_pin("11"); // Nao existe PINBLOCK

		entrada.wFlags(paramsTransCancGenerico.getWflags());


		// Entry mode by card type: CARDTYP_MAG gives 2, CARDTYP_DIG gives 1, and
		// CARDTYP_EASYENTRY, CARDTYP_EMV and CARDTYP_VISACASH give 5. Any other type gives 0. The
		// card-sale builders use the same mapping.
		int tipoCartao = paramsTransCancGenerico.getTipoCartao();
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if ((tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY) || (tipoCartao == ConstantesParamsCTF.CARDTYP_EMV)
				|| (tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH)) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0); // Demais tipos de cartao
		}

		// Only 1F carries the caller's bit62. Other codes keep whatever the entry held.
		if (paramsTransCancGenerico.getOperacao().equals("1F")) {
			entrada.bit62(paramsTransCancGenerico.getBit62());
		}

		//
		// CHAMADA DA INTERTEF
		//
		return nativeIntertef("_CUPOM_", entrada);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Metodo que realiza toda a solicitacao de transacao financeira com cartao para a TEF, utilizando a interTEF
	 *
	 *@param paramsTrans
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoFinanceiraCartao(ParamsTransFinanceiraCartao2 paramsTrans, EntradaIntertefC entrada) {
		// General card sale on the native path. It fills customer name, currency, password,
		// service and boarding rates, flags, CVV2, expiry, payment plan and cashback. It maps card
		// type to entry mode and sends the card, cut to 37, as info. bit62 is the caller's text
		// for 1F, otherwise the entry's own value text followed by its expiry text.
		entrada.nome_cli(paramsTrans.getNomeCliente());

		int codigoMoeda = paramsTrans.getCodigoMoeda();
		entrada.moeda(codigoMoeda);

		String senha = paramsTrans.getSenha();
		entrada.senha(senha);
		entrada.tam_senha(paramsTrans.getTamanhoSenha());

		//
		CSIBigDecimal tx_servico = paramsTrans.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		entrada.wFlags(paramsTrans.getWflags());

		entrada.num_aplic(paramsTrans.getNumeroCartaoExterno());

		//
		CSIBigDecimal tx_embarque = paramsTrans.getTaxaEmbarque();
		entrada.valor_tx_embarque(tx_embarque);

		tx_servico = paramsTrans.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		entrada.cvv2(paramsTrans.getCvv2());

		entrada.tipo_pin("11"); // Nao existe PINBLOCK

		//
		//data de vencimento
		entrada.data_venc(paramsTrans.getDataVencimento());

		// The expiry set just above must be in place before the bit62 step below, which copies the
		// formatted text of entrada.data_venc().
		entrada.plano_pagamento(paramsTrans.getPlanoPagamento());

		//
		CSIBigDecimal valor_cashback = paramsTrans.getValorSaque();
		entrada.valor_cashback(valor_cashback);

		int tipoCartao = paramsTrans.getTipoCartao();
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if ((tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY) || (tipoCartao == ConstantesParamsCTF.CARDTYP_EMV)
				|| (tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH)) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0); // Demais tipos de cartao
		}

		//
		//cartao
		String cartao = paramsTrans.getCartao();
		// getCartao must not be null. A longer card is cut to its first 37 characters.
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}
		entrada.info(cartao);

		if (paramsTrans.getOperacao().equals("1F")) {
			entrada.bit62(paramsTrans.getBit62());
		} else {
			// For codes other than 1F, bit62 is the entry's formatted value text followed by its
			// formatted expiry text, exactly as they are stored in entrada at this point.
			StringBuffer bit62 = new StringBuffer(new String(entrada.valor()));
			bit62.append(new String(entrada.data_venc()));
			entrada.bit62(bit62.toString());
		}

		//
		String trilha1 = paramsTrans.getTrilhaUm();
		// Track 1 is trimmed and set only when present.
		if (trilha1 != null)
			entrada.trilha1(trilha1.trim());

		//
		// CHAMADA DA INTERTEF
		//
		return nativeIntertef("_CUPOM_", entrada);
	}

	/*******************************************************************************/
	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Metodo que realiza toda a solicitacao de transacao financeira com cartao de credito para a TEF, utilizando a interTEF
	 *
	 *@param paramsTransFinanceiraCartaoCredito
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoFinanceiraCartaoCredito(ParamsTransFinanceiraCartaoCredito2 paramsTransFinanceiraCartaoCredito, EntradaIntertefC entrada) {
		// Credit card sale on the native path. It fills the same card fields as the general sale
		// plus the value and plano from getNumparcelas. bit62 depends on the operation code. The
		// expiry is either derived from the yyMM card expiry or taken from getDataReferencia.
		entrada.nome_cli(paramsTransFinanceiraCartaoCredito.getNomeCliente());

		int codigoMoeda = paramsTransFinanceiraCartaoCredito.getCodigoMoeda();
		entrada.moeda(codigoMoeda);

		String senha = paramsTransFinanceiraCartaoCredito.getSenha();
		entrada.senha(senha);
		entrada.tam_senha(paramsTransFinanceiraCartaoCredito.getTamanhoSenha());

		//
		CSIBigDecimal tx_servico = paramsTransFinanceiraCartaoCredito.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		entrada.valor(paramsTransFinanceiraCartaoCredito.getValor());

		entrada.wFlags(paramsTransFinanceiraCartaoCredito.getWflags());

		entrada.num_aplic(paramsTransFinanceiraCartaoCredito.getNumeroCartaoExterno());

		CSIBigDecimal tx_embarque = paramsTransFinanceiraCartaoCredito.getTaxaEmbarque();
		entrada.valor_tx_embarque(tx_embarque);

		tx_servico = paramsTransFinanceiraCartaoCredito.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		entrada.cvv2(paramsTransFinanceiraCartaoCredito.getCvv2());

		entrada.tipo_pin("11"); // Nao existe PINBLOCK

		//
		int tipoCartao = paramsTransFinanceiraCartaoCredito.getTipoCartao();
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if ((tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY) || (tipoCartao == ConstantesParamsCTF.CARDTYP_EMV)
				|| (tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH)) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0); // Demais tipos de cartao
		}

		//
		String cartao = paramsTransFinanceiraCartaoCredito.getCartao();
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}
		entrada.info(cartao);

		entrada.info(cartao);

		entrada.plano(paramsTransFinanceiraCartaoCredito.getNumparcelas());

		// 1F, 5A, 1S and 1T send the caller's bit62. F1 and F2 build 66 characters: six zeros,
		// four blocks of 12 zeros, then the value in hundredths. 5C sends "00". Any other code
		// leaves bit62 as the entry held it.
		if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("1F")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("5A")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("1S")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("1T")) {
			entrada.bit62(paramsTransFinanceiraCartaoCredito.getBit62());
		} else {
			if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("F1")
					|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("F2")) {
				StringBuffer bit62 = new StringBuffer();
				String aux = "";
				aux = defineTamanho("", 6, '0');
				bit62.append(aux); // PADRÃO DE 6

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				// The value in hundredths, rounded half-up, so 25.5 becomes 2550. It is fixed to
				// 12 characters as the last block.
				CSIBigDecimal big = paramsTransFinanceiraCartaoCredito.getValor();
				big = big.movePointRight(2);
				big = big.setScale(0, 4);
				String valor = big.longValue() + "";
				aux = defineTamanho(valor, 12, '0');
				bit62.append(aux); // PADRÃO 12

				String bit622 = bit62.toString();

				entrada.bit62(bit622);
			} else if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("5C")) {
				entrada.bit62("00");
			}
		}

		//
		String trilha1 = paramsTransFinanceiraCartaoCredito.getTrilhaUm();
		if (trilha1 != null)
			entrada.trilha1(trilha1.trim());

		String bit62Param = paramsTransFinanceiraCartaoCredito.getBit62();
		// For codes 120, 121, 122, 7D and 1T, or when the caller's bit62 equals one of those
		// codes, the expiry comes from the yyMM getVencimentoCartao with the fifty-year window.
		// Otherwise data_venc is getDataReferencia.
		if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("120")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("121")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("122")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("7D")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("1T")
				|| (bit62Param != null && (bit62Param.equals("120")
						|| bit62Param.equals("121")
						|| bit62Param.equals("122")
						|| bit62Param.equals("1T")
						|| bit62Param.equals("7D")))) {
			// Vencimento no formato yyMM
			String vencimento = paramsTransFinanceiraCartaoCredito.getVencimentoCartao();
			// A null or short getVencimentoCartao throws here, and the exception is not caught.
			int anoVenc = Integer.parseInt(vencimento.substring(0, 2));
			int mesVenc = Integer.parseInt(vencimento.substring(2));

			Data hoje = new Data();
			int anoHoje = hoje.getAno();

			anoVenc = anoVenc + (anoHoje - (anoHoje % 100));
			if ((anoVenc - anoHoje) < -50) {
				anoVenc = anoVenc + 100;
			} else if ((anoVenc - anoHoje) > 50) {
				anoVenc = anoVenc - 100;
			}

			try {
				boolean bisexto = Data.eBissexto(anoVenc);

				int diaVenc;
				switch (mesVenc) {
					case 2: // Fevereiro
						if (bisexto) {
							diaVenc = 29;
						} else {
							diaVenc = 28;
						}
						break;
					case 4: // Abril
					case 6: // Junho
					case 9: // Setembro
					case 11: // Novembro
						diaVenc = 30;
						break;
					default: // Demais meses
						diaVenc = 31;
						break;
				}

				entrada.data_venc(new Data(diaVenc, mesVenc, anoVenc));
			} catch (ExcecaoAnoInvalido eIgnorar) {
			} catch (ExcecaoMesInvalido eIgnorar) {
			} catch (ExcecaoDiaInvalido eIgnorar) {
			}
		} else {
			entrada.data_venc(paramsTransFinanceiraCartaoCredito.getDataReferencia());
		}

		//
		// CHAMADA DA INTERTEF
		//
		return nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Native entry used by nativeIntertef when VERSAO_INTERTEF is neither 6 nor 7, including when
	 * the key is missing.
	 */
	private native SaidaIntertefC nativeIntertef2(String arq_cupom, EntradaIntertefC entrada);

	/**
	 * Installment card sale on the native path. After the card fields and entry mode, the parcels
	 * are sorted with ComparaParcelas. Each parcel adds its value and due date to bit62 unless the
	 * operation is 1F, and plano gets the parcel count. When the first sorted parcel falls due on
	 * the reference date, the operation becomes "28".
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoFinanceiraCartaoParcelado(
			ParamsTransFinanceiraCartaoParcelado2 param, EntradaIntertefC entrada) {

		StringBuffer datas = new StringBuffer();

		entrada.nome_cli(param.getNomeCliente());
		entrada.moeda(param.getCodigoMoeda());
		entrada.valor_entrada(param.getValorEntrada());
		entrada.senha(param.getSenha());
		entrada.tam_senha(param.getTamanhoSenha());
		entrada.valor_tx_servico(param.getTaxaServico());
		// A entrada.info() recebe o numero do cartao, limitado a 37 caracteres
		String cartao = param.getCartao();
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}

		entrada.info(cartao);

		entrada.wFlags(param.getWflags());
		entrada.num_aplic(param.getNumeroCartaoExterno());
		entrada.valor_tx_embarque(param.getTaxaEmbarque());
		entrada.valor_tx_servico(param.getTaxaServico());
		entrada.cvv2(param.getCvv2());
		entrada.tipo_pin("11");
		entrada.valor_cashback(param.getValorSaque());

		// Define o Modo de Entrada segundo o Tipo de Cartao
		int tipoCartao = param.getTipoCartao();
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY
				|| tipoCartao == ConstantesParamsCTF.CARDTYP_EMV
				|| tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0);
		}

		// Parcels are copied from the enumeration into a Vector so they can be sorted.
		// getDataReferencia serves as today for the first-parcel test.
		Data hoje = param.getDataReferencia();
		Enumeration e = param.getParcelas();
		Vector lista = new Vector();
		while(e.hasMoreElements()) {
			lista.addElement(e.nextElement());
		}
		// Ordena a lista segundo a ComparaParcelas
		java.util.Collections.sort(lista, compParc);
		int numeroParcelas = 0;
		boolean primeira = true;
		CSIDebug.println("Data de referencia: " + dataAMD(hoje));
		for(int i=0;i<lista.size();i++) {
			Parcela p = (Parcela)lista.elementAt(i);
			DataVenc venc = (DataVenc)p.getVenceEm();
			Data d = venc.getData();
			// Each parcel adds 20 characters: the value in hundredths as twelve zero-padded digits
			// and its due date as yyyyMMdd, so 150.00 gives "000000015000". There is no setScale
			// step before longValue here, unlike the other builders.
			String strVal = StringUtil.sprintf(
					"%012ld", new Object[] {new Long(p.getValor().movePointRight(2).longValue())});
			if (primeira) {
				primeira = false;
				// Only the first parcel in sorted order is compared with the reference date. A
				// match changes the operation to "28" for the whole request.
				if (d.equals(hoje)) { // primeira parcela vence na data de referencia
					entrada.operacao("28");
				}
			}
			CSIDebug.println("Parcela p = " + p + ", data = " + dataAMD(d));
			datas.append(strVal);
			datas.append(dataAMD(d));
			numeroParcelas++;
		} // for

		// plano is the number of parcels written, even when bit62 is replaced by the caller's text
		// for 1F.
		entrada.plano(numeroParcelas);

		// Tratamento do BIT62
		if(param.getOperacao().equals("1F")) {
			entrada.bit62(param.getBit62());
		}
		else {
			entrada.bit62(datas.toString());
		}

		// Trilha 1, quando informada
		String trilha1=param.getTrilhaUm();
		if (trilha1!=null) {
			entrada.trilha1(trilha1.trim());
		}

		SaidaIntertefC resp = null;
		resp = nativeIntertef("_CUPOM_", entrada);
		return resp;
	}

	/**
	 * Correspondent request sent through the bypass. bit62, charges, discount and an optional
	 * return date come from the request. Code 128 becomes a cancellation. Any other code builds
	 * info from the entry form, account, payment form and optional document data.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransacaoCorrespBancario(ParamsTransCorrespondenteBancario param,
							 							EntradaIntertefC entrada) throws ExcecaoApiAc {

		entrada.bit62(param.getBit62());
		entrada.valor_entrada(param.getValorEncargo());
		entrada.valor_tx_servico(param.getValorDesconto());
		entrada.valor_entrada(param.getValorEncargo());
		if(param.getDataRet()!=null) {
			entrada.data_venc(param.getDataRet());
		}

		//Se a operacao for de Cancelamento, prepara a entrada especifica para cancelamento
		if(param.getOperacao().equals("128")) {
			// Code 128 cancels: nsu_ctf takes getNsuCTF, the operation becomes "31", and info is
			// left as the entry held it.
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCorrespBancario - cancelamento");
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCorrespBancario - nsu ctf = " + param.getNsuCTF());
			entrada.nsu_ctf(param.getNsuCTF());
			entrada.operacao("31");
		}
		else  {

			StringBuffer info = new StringBuffer();
			String aux = "";
			// Forma de Entrada e Codigo Conta
			info.append(param.getFormaEntrada());
			// info is the forma de entrada, the account fixed to 48 characters and the forma de
			// pagamento. When getTipoDocumento is non-empty, the type, a four-character contract
			// and plano set to the installment count follow.
			aux = defineTamanho(param.getCodigoConta(), 48, '0');
			info.append(aux);
			// Forma Pagamento
			info.append(param.getFormaPagamento());
			if((param.getTipoDocumento()!= null) && !(param.getTipoDocumento().equals(""))) {
				info.append(param.getTipoDocumento());
				// The contract stays "0000" when the document type is "1" or when no contract
				// number was given.
				String contrato = "0000";
				//Se o tipo de documento nao for "1" e houver contrato
				if (!param.getTipoDocumento().equals("1") && (param.getNumeroContrato() != null)) {
					contrato = StringUtil.completeStringZERO(param.getNumeroContrato(), 4);
				}
				info.append(contrato);

				int qtdParcelas=param.getQuantidadeParcelas();
				CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - Qtd Parcelas = " + qtdParcelas);
				entrada.plano(qtdParcelas);
			}

			entrada.info(info.toString());
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCorrespBancario - info = " + info.toString());
		}

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);

		SaidaIntertefBypass resp = byPass.intertefBypass(entradaBypass);
		return resp;
	}

	/**
	 * Chooses the native entry on each call from VERSAO_INTERTEF: 6 selects nativeIntertef6 and 7
	 * selects nativeIntertef7. Anything else, including a missing key that is only logged, selects
	 * nativeIntertef2. arq_cupom and entrada pass through unchanged.
	 */
	private SaidaIntertefC nativeIntertef(String arq_cupom, EntradaIntertefC entrada) {

		SaidaIntertefC saida = null;

		// configura a versao do Intertef
		String versaoIntertef = "";

		try {
			String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");

			if((prop!=null) && (prop.trim().length()>0)) {
				versaoIntertef = prop.trim();
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		if( versaoIntertef.trim().equals("6") ) {
			saida = nativeIntertef6(arq_cupom,entrada);
		}
		else if( versaoIntertef.trim().equals("7") ) {
			saida = nativeIntertef7(arq_cupom,entrada);
		}
		else {
			saida = nativeIntertef2(arq_cupom,entrada);
		}

		return saida;
	}

	/**
	   Monta a entrada para o resgate do premio fidelizacao e a envia ao Intertef.

	   @param param: Parametros necessários para Resgate do Vale Presente
	   @param  entrada: EntradaIntertefC - Objeto a ser populado para a montagem da mensagem
	   @return: SaidaIntertefC - Objeto contendo os dados provenientes da Intertef
	 */
	private SaidaIntertefC solicitacaoTEFTransResgatePreimioFidelizacao(ParamsTransValePresenteExtensivel param, EntradaIntertefC entrada) {
		// Loyalty prize redemption on the native path. info is the loyalty card number. bit62 is a
		// blank followed by coupon 6, operator 6, fiscal 6, internal product 8, automation product
		// 13, price 12 and quantity 5, 57 characters in all. data_venc is today and the entry mode
		// is 12.
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() INICIO");
		entrada.moeda(param.getCodigoMoeda());
		entrada.valor(param.getValor());
		String info      = param.getNumeroCartaoFidelizacao();
		StringBuffer bit62   = new StringBuffer();
		String cupom     = ""+param.getNumeroCupom();
		String matriculaOperador   = param.getMatriculaOperador();
		String matriculaFiscal     = param.getMatriculaFiscal();
		String codigoInternoProduto = param.getCodigoInternoProduto();
		String codigoAutomacaoProduto = param.getCodigoAutomacaoProduto();
		// The price is read back from entrada.valor() as formatted text, so entrada.valor must be
		// set above before this line.
		String precoProdutoLoja =new String(entrada.valor());
		String qtd   = ""+param.getQuantidade();
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() cupom->"+cupom);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() matriculaOperador ---- =>"+matriculaOperador);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() matriculaFiscal ------ =>"+matriculaFiscal);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() codigoInternoProduto - =>"+codigoInternoProduto);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() codigoAutomacaoProduto =>"+codigoAutomacaoProduto);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() precoProdutoLoja ----- =>"+precoProdutoLoja);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() qtd ------------------ =>"+qtd);

		if(cupom != null){
			if(cupom.length() < 6){
				cupom = StringUtil.completaString(cupom, 6, '0', true);
			}
			else{
				cupom = cupom.substring(0,6);
			}
		}
		else{
			cupom = StringUtil.completaString("", 6, '0', true);
		}

		if(matriculaOperador != null){
			if(matriculaOperador.length() < 6){
				matriculaOperador = StringUtil.completaString(matriculaOperador, 6, '0', true);
			}
			else{
				matriculaOperador = matriculaOperador.substring(0,6);
			}
		}
		else{
			matriculaOperador = StringUtil.completaString("", 6, '0', true);
		}

		if(matriculaFiscal != null){
			if(matriculaFiscal.length() < 6){
				matriculaFiscal = StringUtil.completaString(matriculaFiscal, 6, '0', true);
			}
			else{
				matriculaFiscal = matriculaFiscal.substring(0,6);
			}
		}
		else{
			matriculaFiscal = StringUtil.completaString("", 6, '0', true);
		}

		if(codigoInternoProduto != null){
			if(codigoInternoProduto.length() < 8){
				codigoInternoProduto = StringUtil.completaString(codigoInternoProduto, 8, '0', true);
			}
			else{
				codigoInternoProduto = codigoInternoProduto.substring(0,8);
			}
		}
		else{
			codigoInternoProduto = StringUtil.completaString("", 8, '0', true);
		}

		if(codigoAutomacaoProduto != null){
			if(codigoAutomacaoProduto.length() < 13){
				codigoAutomacaoProduto = StringUtil.completaString(codigoAutomacaoProduto, 13, '0', true);
			}
			else{
				codigoAutomacaoProduto = codigoAutomacaoProduto.substring(0,13);
			}
		}
		else{
			codigoAutomacaoProduto = StringUtil.completaString("", 13, '0', true);
		}

		if(precoProdutoLoja != null){
			if(precoProdutoLoja.length() < 12){
				precoProdutoLoja = StringUtil.completaString(precoProdutoLoja, 12, '0', true);
			}
			else{
				precoProdutoLoja = precoProdutoLoja.substring(0,12);
			}
		}
		else{
			precoProdutoLoja = StringUtil.completaString("", 12, '0', true);
		}

		if(qtd != null){
			if(qtd.length() < 5){
				qtd = StringUtil.completaString(qtd, 5, '0', true);
			}
			else{
				qtd = qtd.substring(0,5);
			}
		}
		else{
			qtd = StringUtil.completaString("", 5, '0', true);
		}

		bit62.append(' '); // primeiro campo enviado em branco
		bit62.append(cupom);
		bit62.append(matriculaOperador);
		bit62.append(matriculaFiscal);
		bit62.append(codigoInternoProduto);
		bit62.append(codigoAutomacaoProduto);
		bit62.append(precoProdutoLoja);
		bit62.append(qtd);

		Data dataVencimento = null;
		//	pegando a data atual
		Data hoje = new Data();

		int anoHoje = hoje.getAno();
		int mesHoje = hoje.getMes();
		int diaHoje = hoje.getDia();

		try
		{
			// Today's date is rebuilt from its parts. Any of the three caught exceptions leaves
			// dataVencimento null and data_venc unset.
			dataVencimento = new Data(diaHoje, mesHoje, anoHoje);
			entrada.data_venc(dataVencimento);
		}
		catch (ExcecaoAnoInvalido e) {}
		catch (ExcecaoMesInvalido e) {}
		catch (ExcecaoDiaInvalido e) {}

		// Entry mode 12 is also used by the vale presente, exchange coupon and wedding list
		// requests.
		entrada.modo_entrada(12);
		entrada.info(info);
		entrada.bit62(bit62.toString());

		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> info ----------------------- => |"+info+"|("+info.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62 ---------------------- => |"+bit62+"|("+bit62.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.cupom ---------------- => |"+cupom+"|("+cupom.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.matriculaOperador. --- => |"+matriculaOperador+"|("+matriculaOperador.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.matriculaFiscal ------ => |"+matriculaFiscal+"|("+matriculaFiscal.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.codigoInternoProduto - => |"+codigoInternoProduto+"|("+codigoInternoProduto.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.codigoAutomacaoProduto => |"+codigoAutomacaoProduto+"|("+codigoAutomacaoProduto.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.precoProdutoLoja ----- => |"+precoProdutoLoja+"|("+precoProdutoLoja.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.qtd ------------------ => |"+qtd+"|("+qtd.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> data_venc ------------------ => |"+dataVencimento+"|("+dataVencimento.toString().length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> valor ---------------------- => |"+new String(entrada.valor())+"|");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> modo_entrada --------------- => |"+new String(entrada.modo_entrada())+"|");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> data_venc ------------------ => |"+new String(entrada.data_venc())+"|");

		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() FIM");
		return nativeIntertef("_CUPOM_", entrada);
	}

  /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture|Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * Body Informativo de Operação de Vale Presente|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * 2 - 7 | Quantidade | 9(6) | 6|-------|----------------------------------------|-------
   * 8 - 26 | VP Inicial | X(19) | 19|-------|----------------------------------------|-------
   * 27 - 45 | VP Final | X(19) | 19|-------|----------------------------------------|-------
   * 46 - 58 | EAN Code V.P. | X(13) | 13|-------|----------------------------------------|-------
   * 59 - 64 | Nr. Unico Cupom Fiscal | 9(6) | 6
   */
  private SaidaIntertefC solicitacaoTEFTransHabilitaValePresente(ParamsTransValePresente param,
                                                                 EntradaIntertefC entrada) {
    // Vale presente activation on the native path. info is getValePresente. For every code other
    // than EA, the quantity, first and last vale numbers and EAN follow the blank in bit62, and
    // every code ends with the six-character coupon number. The validity date is the last day of
    // the given month and year.
    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());

    String info = param.getValePresente();
    String bit62 = " ";

    if (!param.getOperacao().equals("EA")) {
      String campo = "" + param.getQuantidade();

      if (campo != null) {
        if (campo.length() < 6)
          campo = StringUtil.completaString(campo, 6, '0', true);
        else
          campo = campo.substring(0, 6);
      } else
        campo = StringUtil.completaString("", 6, '0', true);
      bit62 += campo;

      campo = param.getValeInicial();

      if (campo != null) {
        // The first and last vale numbers are completed with the flag false, where the numeric
        // fields use true.
        if (campo.length() < 19)
          campo = StringUtil.completaString(campo, 19, '0', false);
        else
          campo = campo.substring(0, 19);
      } else
        campo = StringUtil.completaString("", 19, '0', true);
      bit62 += campo;

      campo = param.getValeFinal();

      if (campo != null) {
        if (campo.length() < 19)
          campo = StringUtil.completaString(campo, 19, '0', false);
        else
          campo = campo.substring(0, 19);
      } else
        campo = StringUtil.completaString("", 19, '0', true);
      bit62 += campo;

      campo = param.getEanVale();

      if (campo != null) {
        if (campo.length() < 13)
          campo = StringUtil.completaString(campo, 13, '0', true);
        else
          campo = campo.substring(0, 13);
      } else
        campo = StringUtil.completaString("", 13, '0', true);
      bit62 += campo;
    }

    String campo = "" + param.getNumeroCupom();

    if (campo != null) {
      if (campo.length() < 6)
        campo = StringUtil.completaString(campo, 6, '0', true);
      else
        campo = campo.substring(0, 6);
    } else
      campo = StringUtil.completaString("", 6, '0', true);
    bit62 += campo;

    Data dataVencimento = null;
    // getAnoValidade is a four-digit year reduced by 2000 and then placed in the current century
    // within fifty years of today. In 2024, 2031 gives 31 and then 2031 again.
    int ano = param.getAnoValidade() - 2000;
    int mes = param.getMesValidade();

    Data dataAtual = new Data();
    int sec = dataAtual.getAno();

    int transf = 0;
    transf = sec - (sec % 100);
    ano = ano + transf;

    if ((ano - sec) < -50)
      ano += 100;
    else if ((ano - sec) > 50)
      ano -= 100;

    try {
      boolean b_ano = Data.eBissexto(ano);
      int m_dias = 31;

      // Months outside 1 to 12 match no case and keep 31 days. February uses the leap-year test.
      switch (mes) {
        case 2: {
          m_dias = b_ano ? 29 : 28;
          break;
        }
        case 4:
        case 6:
        case 9:
        case 11: {
          m_dias = 30;
          break;
        }
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12: {
          m_dias = 31;
          break;
        }
      }
      dataVencimento = new Data(m_dias, mes, ano);

      entrada.data_venc(dataVencimento);
    } catch (ExcecaoAnoInvalido ignored) {
    } catch (ExcecaoMesInvalido ignored) {
    } catch (ExcecaoDiaInvalido ignored) {
    }

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> data_venc = |" + dataVencimento + "|");
    CSIDebug.println(
        "Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    entrada.modo_entrada(12);
    entrada.info(info);
    entrada.bit62(bit62);

    return nativeIntertef("_CUPOM_", entrada);
  }

  /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture |Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * Body Informativo de Operação de Troca de Pontos|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * 2 - 9 | SAFE0010 | X(8) | 8|-------|----------------------------------------|-------
   * 10 - 12 | 060 | 9(3) | 3|-------|----------------------------------------|-------
   * 13 | Tipo Documento | X(1) | 1|-------|----------------------------------------|-------
   * 14 - 28 | Num Documento | 9(15)| 15|-------|----------------------------------------|-------
   * 29 - 36 | Data Nascimento| X(8) | 8|-------|----------------------------------------|-------
   * 37 - 40 | MAC | X(4) | 4|-------|----------------------------------------|-------
   * 41 - 48 | Num.Vale da troca| 9(8) | 8|-------|----------------------------------------|-------
   * 49 - 54 | Nsu Sensibilizacao| 9(6) | 6|-------|----------------------------------------|-------
   * 55 - 60 | Operador | 9(6) | 6|-------|----------------------------------------|-------
   * 61 - 66 | Operador Autoriz. | 9(6) | 6|-------|----------------------------------------|-------
   * 67 - 72 | num.documento | 9(6) | 6
   */
  private SaidaIntertefBypass solicitacaoTEFTransUsoCupomTroca(
      ParamsTransUsoCupomTroca param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {
    // Exchange coupon use sent through the bypass. info is a fixed literal, and bit62 is built to
    // the 72-character layout in the header. Currency and value come from the request, and the
    // entry mode is 12.
    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());

    String info = "7850000000000000000"; // fixo
    String bit62 = "";
    bit62 = bit62 + " ";
    bit62 = bit62 + "SAFE0010";
    bit62 = bit62 + "060";

    // A null CPF, or one of up to 12 characters, is marked F, and a longer one J. A null CPF is
    // then sent as the text "null" completed to 15.
    if ((param.getCpf() == null) || (param.getCpf().length() <= 12))
      bit62 += "F"; // F - CPF, J - CNPJ
    else
      bit62 += "J";
    String campo = "" + param.getCpf();
    campo = StringUtil.completaString(campo, 15, '0', true);
    bit62 += campo;
    int dia = 0;
    int mes = 0;
    int ano = 0;
    // Without a birth date the year, month and day stay 0 and are completed to 4, 2 and 2
    // characters.
    if (param.getDataNascimentoCliente() != null) {
      ano = param.getDataNascimentoCliente().getAno();
      mes = param.getDataNascimentoCliente().getMes();
      dia = param.getDataNascimentoCliente().getDia();
    }
    campo = ano + "";
    campo = StringUtil.completaString(campo, 4, '0', true);
    bit62 += campo;
    campo = mes + "";
    campo = StringUtil.completaString(campo, 2, '0', true);
    bit62 += campo;
    campo = dia + "";
    campo = StringUtil.completaString(campo, 2, '0', true);
    bit62 += campo;
    campo = param.getMac();
    // The MAC is completed with the flag false when short and cut to four characters when long.
    if (campo != null) {
      if (campo.length() < 4)
        campo = StringUtil.completaString(campo, 4, '0', false);
      else
        campo = campo.substring(0, 4);
    } else
      campo = StringUtil.completaString("", 4, '0', true);
    bit62 += campo;
    campo = "" + param.getNumValeTroca();
    if (campo != null) {
      if (campo.length() < 8)
        campo = StringUtil.completaString(campo, 8, '0', true);
      else
        campo = campo.substring(0, 8);
    } else
      campo = StringUtil.completaString("", 8, '0', true);
    bit62 += campo;
    campo = param.getNsuSensibilizacao() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;
    campo = param.getOperador() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;
    campo = param.getOperadorAutorizacao() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;
    campo = param.getNumDocumento() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");
    CSIDebug.println(
        "Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    // Entry mode 12, info and bit62 are set last, after the logging, and replace whatever the
    // entry held.
    entrada.modo_entrada(12);
    entrada.info(info);
    entrada.bit62(bit62);

    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }

 /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture | Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * |-------|----------------------------------------|-------
   * Body Informativo de Operação de Troca de Pontos|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * | Tipo Operação | Tipo_operação | cancelamento | 3
   *
   * Num Documento | 9(6) | 6
   *
   * Nsu Sensibilizacao| 9(6) | 6
   */
  private SaidaIntertefBypass solicitacaoTEFTransCancUsoCupomTroca(ParamsTransUsoCupomTroca param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {

    // nsu_ctf takes getNumDocumento and num_cupom takes the sensibilization NSU. The operation is
    // forced to 31, and info is the same fixed literal as in the use request.
    entrada.nsu_ctf(param.getNumDocumento());
    entrada.num_cupom(String.valueOf(param.getNsuSensibilizacao()));

    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());
    entrada.operacao("31"); // Fixo - cancelamento

    String info = "7850000000000000000"; // fixo
    // bit62 is sent only when the caller provided a non-blank one. Otherwise the entry keeps what
    // it had.
    if (param.getBit62() == null || param.getBit62().trim().equals(""))
      CSIDebug.println("Não houve bit62 para carregar na EntradaIntertefC");
    else
    {
      entrada.bit62(param.getBit62());
      CSIDebug.println("Intertef.solicitacaoTEFTransCancUsoCupomTroca() -> bit62 = |" + param.getBit62() + "|");
    }

    CSIDebug.println("Intertef.solicitacaoTEFTransCancUsoCupomTroca() -> info = |" + info + "|");
    CSIDebug.println(
        "Intertef.solicitacaoTEFTransCancUsoCupomTroca() -> valor = |" + new String(entrada.valor()) + "|");

    entrada.info(info);

    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }

 /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture | Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * |-------|----------------------------------------|-------
   * Body Informativo de Operação de Lista de Casamento|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * | Tipo Operação | Tipo_operação | cancelamento | 3
   *
   * Id Lista | 9(16) | 16
   */
  private SaidaIntertefBypass solicitacaoTEFTransCancPendenteLC(ParamsCreditoPendenteLC param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {

    // nsu_ctf takes getNumDocumento and num_cupom takes the coupon number. The operation is forced
    // to 31.
    entrada.nsu_ctf(param.getNumDocumento());
    entrada.num_cupom(String.valueOf(param.getNumeroCupom()));

    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());
    entrada.operacao("31"); // Fixo - cancelamento

    String infoParamn = String.valueOf(param.getIdLista());
    // info is "786" followed by the list id completed to 16 characters, 19 characters in all. The
    // same 19 characters appear again inside bit62.
    infoParamn = StringUtil.completaString(infoParamn, 16, '0', true);

    StringBuffer info = new StringBuffer("786" + infoParamn);

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    String campo;
    // bit62 is a blank, 12 blanks, coupon 6, fiscal 6 and "4", then three zero-filled fields of 6,
    // 11 and 10 characters. The 19-character info, NSU 6 and operator 6 follow. Zero values are
    // sent as "0" completed to width.
    String bit62 = " ";

    // "Espaço em Branco"
    campo = "";
    if (campo != null)
      campo = StringUtil.completaString(campo, 12, ' ', true);
    else
      campo = StringUtil.completaString(" ", 12, ' ', true);
    bit62 += campo;

    // "Número do Cupom Fiscal"
    int numeroCupom = param.getNumeroCupom();
    if (numeroCupom != 0)
      campo = StringUtil.completaString(String.valueOf(numeroCupom), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Matrícula do fiscal
    int matriculaFiscal = param.getMatDoFiscal();
    if (matriculaFiscal != 0)
      campo = StringUtil.completaString(String.valueOf(matriculaFiscal), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // "CPF/CNPJ Cartão"
    // fixo 4;
    bit62 += "4";

    // Código da empresa conveniada
    String codigoEmpConv = null;
    // codigoEmpConv, cpfConvenio and matConvenio are local nulls, so their three fields are always
    // zero-filled.
    if (codigoEmpConv != null)
      campo = StringUtil.completaString(String.valueOf(codigoEmpConv), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Cpf Convênio
    String cpfConvenio = null;
    if (cpfConvenio != null)
      campo = StringUtil.completaString(String.valueOf(cpfConvenio), 11, '0', true);
    else
      campo = StringUtil.completaString("0", 11, '0', true);
    bit62 += campo;

    // Matrícula Convênio
    String matConvenio = null;
    if (matConvenio != null)
      campo = StringUtil.completaString(String.valueOf(matConvenio), 10, '0', true);
    else
      campo = StringUtil.completaString("0", 10, '0', true);
    bit62 += campo;

    // "Tipo Credito"
    bit62 += "786" + infoParamn;

    // PDV
    int nsuPDV = param.getNumeroTransacao();
    if (nsuPDV != 0)
      campo = StringUtil.completaString(String.valueOf(nsuPDV), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Operador
    int matOperador  = param.getMatOperador();
    if (matOperador  != 0)
      campo = StringUtil.completaString(String.valueOf(matOperador), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");

    entrada.info(info.toString());
    entrada.bit62(bit62);

    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }

 /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture | Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * |-------|----------------------------------------|-------
   * Body Informativo de Operação de Lista de Casamento|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * | Tipo Operação | Tipo_operação | cancelamento | 3
   *
   * Id Lista | 9(16) | 16
   */
  private SaidaIntertefBypass solicitacaoTEFTransCancLC(ParamsCadCredListaCasamento param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {

    // Same layout as solicitacaoTEFTransCancPendenteLC, with getNumeroLista in info.
    // getNumeroCartaoOrig and getQtdCartaoLote fill the coupon and fiscal slots, getNsu the NSU,
    // and the getOperador text completed to six the operator.
    entrada.nsu_ctf(param.getNumDocumento());
    entrada.num_cupom(String.valueOf(param.getNumeroCupom()));

    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());
    entrada.operacao("31"); // Fixo - cancelamento

    String infoParamn = String.valueOf(param.getNumeroLista());
    infoParamn = StringUtil.completaString(infoParamn, 16, '0', true);

    StringBuffer info = new StringBuffer("786" + infoParamn);

    String campo;
    String bit62 = " ";

    // "Espaço em Branco"
    campo = "";
    if (campo != null)
      campo = StringUtil.completaString(campo, 12, ' ', true);
    else
      campo = StringUtil.completaString(" ", 12, ' ', true);
    bit62 += campo;

    int numeroCupom = param.getNumeroCartaoOrig();
    if (numeroCupom != 0)
      campo = StringUtil.completaString(String.valueOf(numeroCupom), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    int matriculaFiscal = param.getQtdCartaoLote();
    if (matriculaFiscal != 0)
      campo = StringUtil.completaString(String.valueOf(matriculaFiscal), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // fixo 4;
    bit62 += "4";

    // Código da empresa conveniada
    String codigoEmpConv = null;
    if (codigoEmpConv != null)
      campo = StringUtil.completaString(String.valueOf(codigoEmpConv), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Cpf Convênio
    String cpfConvenio = null;
    if (cpfConvenio != null)
      campo = StringUtil.completaString(String.valueOf(cpfConvenio), 11, '0', true);
    else
      campo = StringUtil.completaString("0", 11, '0', true);
    bit62 += campo;

    // Matrícula Convênio
    String matConvenio = null;
    if (matConvenio != null)
      campo = StringUtil.completaString(String.valueOf(matConvenio), 10, '0', true);
    else
      campo = StringUtil.completaString("0", 10, '0', true);
    bit62 += campo;
    // "Tipo Credito"
    bit62 += "786" + infoParamn;

    int nsuPDV = param.getNsu();
    if (nsuPDV != 0)
      campo = StringUtil.completaString(String.valueOf(nsuPDV), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    String operador = param.getOperador();
    if (operador != null)
      campo = StringUtil.completaString(String.valueOf(operador), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    entrada.info(info.toString());
    entrada.bit62(bit62);

    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }

    /**
     * Emitir Vale Troca (AC)
     *
     * Método responsável pela montagem do Bit62
     *
     * @param param ParamsTransSensCupomTroca
     * @return SaidaIntertefBypass
     * @throws ExcecaoApiAc
     *
     */
    private SaidaIntertefBypass solicitacaoTEFTransEmissaoValeTroca(
        ParamsTransSensCupomTroca param, EntradaIntertefC entrada)
        throws ExcecaoApiAc {
        // Exchange voucher issue sent through the bypass. info is "785" completed to 19 characters
        // with the flag false. bit62 holds two tagged blocks: SAFE0008 with client data and
        // SAFE0009 with exchange and original-sale data. Each field is cut or completed to its
        // width.
        String infoParamn = StringUtil.completaString("785", 19, '0', false);
        StringBuffer info = new StringBuffer(infoParamn);
        String valorTransacao = param.getValorTotalTroca();
        valorTransacao = valorTransacao.replaceAll("\\.", "");
        valorTransacao = StringUtil.completaString(valorTransacao, 12, '0', true);

        entrada.moeda(param.getCodigoMoeda());
        entrada.valor(param.getValor());

        /*
         * Montando Bit62
         */
        String bit62 = " ";

        /* Identificação SAFE1 -- parâmetro fixo */
        String identificacaoSAFE1 = "SAFE0008";
        bit62 = new StringBuffer().append(bit62).append(identificacaoSAFE1)
                                  .toString();

        /* Tamanho do bit */
        String tamanho = "104";
        // 104 equals the client block that follows: type 1, name 50, CPF 15, RG 10, issuer 10,
        // birth date 8 and phone 10.
        bit62 = new StringBuffer().append(bit62).append(tamanho).toString();

        /* Tipo físico do cliente (default F) */
        String tipoCliente = "F";

        // getCpf must not be null. More than 11 characters sends J instead of F.
        if (param.getCpf().length() > 11) {
            tipoCliente = "J";
        }

        bit62 = new StringBuffer().append(bit62).append(tipoCliente).toString();

        /* Nome do cliente */
        String nomeCliente = param.getNomeCliente();

        if (nomeCliente != null) {
            if (nomeCliente.length() < 50) {
                nomeCliente = StringUtil.completaString(nomeCliente, 50, ' ',
                        false);
            } else {
                nomeCliente = nomeCliente.substring(0, 50);
            }
        } else {
            nomeCliente = StringUtil.completaString("", 50, ' ', false);
        }

        bit62 = new StringBuffer().append(bit62).append(nomeCliente).toString();

        /* CPF/CNPJ do cliente */
        String cpf = new StringBuffer().append("").append(param.getCpf())
                .toString();

        if (cpf != null) {
            if (cpf.length() < 15) {
                cpf = StringUtil.completaString(cpf, 15, '0', true);
            } else {
                cpf = cpf.substring(0, 15);
            }
        } else {
            cpf = StringUtil.completaString("", 15, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(cpf).toString();

        /* RG DO CLIENTE */
        String numeroRg = String.valueOf(param.getNumeroRG());

        if (numeroRg != null) {
            if (numeroRg.length() < 10) {
                numeroRg = StringUtil.completaString(numeroRg, 10, '0', true);
            } else {
                numeroRg = numeroRg.substring(0, 10);
            }
        } else {
            numeroRg = StringUtil.completaString("", 10, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(numeroRg).toString();

        /* Orgão Emissor */
        String orgaoRg = param.getOrgaoRG();

        if (orgaoRg != null) {
            if (orgaoRg.length() < 10) {
                orgaoRg = StringUtil.completaString(orgaoRg, 10, ' ', false);
            } else {
                orgaoRg = orgaoRg.substring(0, 10);
            }
        } else {
            orgaoRg = StringUtil.completaString("", 10, ' ', false);
        }

        bit62 = new StringBuffer().append(bit62).append(orgaoRg).toString();

        /* Data de Nascimento */
        String anoNasc = new StringBuffer().append(param
                .getDataNascimentoCliente().getAno()).append("").toString();
        String mesNasc = new StringBuffer().append(param
                .getDataNascimentoCliente().getMes()).append("").toString();

        if (mesNasc.length() < 2) {
            mesNasc = StringUtil.completaString(mesNasc, 2, '0', true);
        }

        String diaNasc = new StringBuffer().append(param
                .getDataNascimentoCliente().getDia()).append("").toString();

        if (diaNasc.length() < 2) {
            diaNasc = StringUtil.completaString(diaNasc, 2, '0', true);
        }

        String dataNascimentoCliente = new StringBuffer().append(anoNasc)
                                                         .append(mesNasc)
                                                         .append(diaNasc)
                                                         .toString();

        if (dataNascimentoCliente != null) {
            if (dataNascimentoCliente.length() < 8) {
                dataNascimentoCliente = StringUtil.completaString(dataNascimentoCliente,
                        8, '0', false);
            } else {
                dataNascimentoCliente = dataNascimentoCliente.substring(0, 8);
            }
        } else {
            dataNascimentoCliente = StringUtil.completaString("", 8, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(dataNascimentoCliente)
                                  .toString();

        /* Número do telefone */
        String telefone = param.getNumeroTelefoneCliente();

        if (telefone != null) {
            if (telefone.length() < 10) {
                telefone = StringUtil.completaString(telefone, 10, '0', true);
            } else {
                telefone = telefone.substring(0, 10);
            }
        } else {
            // A null phone becomes ten blanks, while a short one is completed with zeros.
            telefone = StringUtil.completaString("", 10, ' ', false);
        }

        bit62 = new StringBuffer().append(bit62).append(telefone).toString();

        /* Identificação SAFE2 -- parâmetro fixo */
        String identificacaoSAFE2 = "SAFE0009";
        bit62 = new StringBuffer().append(bit62).append(identificacaoSAFE2)
                                  .toString();

        /* Tamanho do bit (fixo)*/
        String tamanho2 = "103";
        bit62 = new StringBuffer().append(bit62).append(tamanho2).toString();

        /* Número do cupom de troca */
        String numeroCupomTroca = String.valueOf(param.getNumeroCupomTroca());

        if (numeroCupomTroca != null) {
            if (numeroCupomTroca.length() < 6) {
                numeroCupomTroca = StringUtil.completaString(numeroCupomTroca,
                        6, '0', true);
            } else {
                numeroCupomTroca = numeroCupomTroca.substring(0, 6);
            }
        } else {
            numeroCupomTroca = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(numeroCupomTroca)
                                  .toString();

        /* Número do cupom vale troca */
        String numeroCupomValeTroca = String.valueOf(param
                .getNumeroCupomValeTroca());

        if (numeroCupomValeTroca != null) {
            if (numeroCupomValeTroca.length() < 6) {
                numeroCupomValeTroca = StringUtil.completaString(numeroCupomValeTroca,
                        6, '0', true);
            } else {
                numeroCupomValeTroca = numeroCupomValeTroca.substring(0, 6);
            }
        } else {
            numeroCupomValeTroca = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(numeroCupomValeTroca)
                                  .toString();

        /* Data venda origem */
        String dataVendaOrigem;

        // Without an original sale date, eight zeros are sent.
        if (param.getDataVendaOriginal() != null) {
            String anoVenda = new StringBuffer().append(param
                    .getDataVendaOriginal().getAno()).append("").toString();

            String mesVenda = new StringBuffer().append(param
                    .getDataVendaOriginal().getMes()).append("").toString();

            if (mesVenda.length() < 2) {
                mesVenda = StringUtil.completaString(mesVenda, 2, '0', true);
            }

            String diaVenda = new StringBuffer().append(param
                    .getDataVendaOriginal().getDia()).append("").toString();

            if (diaVenda.length() < 2) {
                diaVenda = StringUtil.completaString(diaVenda, 2, '0', true);
            }

            dataVendaOrigem = new StringBuffer().append(anoVenda)
                                                .append(mesVenda)
                                                .append(diaVenda).toString();
        } else {
            dataVendaOrigem = null;
        }

        if (dataVendaOrigem != null) {
            if (dataVendaOrigem.length() < 8) {
                dataVendaOrigem = StringUtil.completaString(dataVendaOrigem, 8,
                        '0', false);
            } else {
                dataVendaOrigem = dataVendaOrigem.substring(0, 8);
            }
        } else {
            dataVendaOrigem = StringUtil.completaString("", 8, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(dataVendaOrigem)
                                  .toString();

        /* Loja da venda origem */
        String lojaOrigem = param.getLojaVendaOriginal();

        if (lojaOrigem != null) {
            if (lojaOrigem.length() < 4) {
                lojaOrigem = StringUtil.completaString(lojaOrigem, 4, '0', true);
            } else {
                lojaOrigem = lojaOrigem.substring(0, 4);
            }
        } else {
            lojaOrigem = StringUtil.completaString("", 4, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(lojaOrigem).toString();

        /* PDV da venda origem */
        String pdvOrigem = param.getPdvVendaOrigem();

        if (pdvOrigem != null) {
            if (pdvOrigem.length() < 3) {
                pdvOrigem = StringUtil.completaString(pdvOrigem, 3, '0', true);
            } else {
                pdvOrigem = pdvOrigem.substring(0, 3);
            }
        } else {
            pdvOrigem = StringUtil.completaString("", 3, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(pdvOrigem).toString();

        /* NSU da venda origem */
        String nsuOrigem = String.valueOf(param.getNsuVendaOrigem());

        if (nsuOrigem != null) {
            if (nsuOrigem.length() < 6) {
                nsuOrigem = StringUtil.completaString(nsuOrigem, 6, '0', true);
            } else {
                nsuOrigem = nsuOrigem.substring(0, 6);
            }
        } else {
            nsuOrigem = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(nsuOrigem).toString();

        /* Número do cupom da compra original */
        String cupomOrigem = String.valueOf(param.getNumeroCupomVendaOrigem());

        if (cupomOrigem != null) {
            if (cupomOrigem.length() < 6) {
                cupomOrigem = StringUtil.completaString(cupomOrigem, 6, '0', true);
            } else {
                cupomOrigem = cupomOrigem.substring(0, 6);
            }
        } else {
            cupomOrigem = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(cupomOrigem).toString();

        /* Número do operador da venda original */
        String operadorVenda = param.getNumeroOperadorVendaOrigem().trim();

        if (operadorVenda != null) {
            if (operadorVenda.length() < 6) {
                operadorVenda = StringUtil.completaString(operadorVenda, 6, '0',
                        true);
            } else {
                operadorVenda = operadorVenda.substring(0, 6);
            }
        } else {
            operadorVenda = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(operadorVenda)
                                  .toString();

        /* Número do operador emissor */
        String operadorEmissao = param.getNumeroOperadorEmissao();

        if (operadorEmissao != null) {
            if (operadorEmissao.length() < 6) {
                operadorEmissao = StringUtil.completaString(operadorEmissao, 6,
                        '0', true);
            } else {
                operadorEmissao = operadorEmissao.substring(0, 6);
            }
        } else {
            operadorEmissao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(operadorEmissao)
                                  .toString();

        /* Número do autorizador emissor */
        String autorizadorEmissao = param.getNumeroAutorizadorEmissao();

        if (autorizadorEmissao != null) {
            if (autorizadorEmissao.length() < 6) {
                autorizadorEmissao = StringUtil.completaString(autorizadorEmissao,
                        6, '0', true);
            } else {
                autorizadorEmissao = autorizadorEmissao.substring(0, 6);
            }
        } else {
            autorizadorEmissao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(autorizadorEmissao)
                                  .toString();

        /* Data da operação de sensibilização */
        String anoSensibilizacao = new StringBuffer().append(param
                .getDataSensibilizacaoTroca().getAno()).append("").toString();
        String mesSensibilizacao = new StringBuffer().append(param
                .getDataSensibilizacaoTroca().getMes()).append("").toString();

        if (mesSensibilizacao.length() < 2) {
            mesSensibilizacao = StringUtil.completaString(mesSensibilizacao, 2,
                    '0', true);
        }

        String diaSensibilizacao = new StringBuffer().append(param
                .getDataSensibilizacaoTroca().getDia()).append("").toString();

        if (diaSensibilizacao.length() < 2) {
            diaSensibilizacao = StringUtil.completaString(diaSensibilizacao, 2,
                    '0', true);
        }

        String dataSensibilizacao = new StringBuffer().append(anoSensibilizacao)
                                                      .append(mesSensibilizacao)
                                                      .append(diaSensibilizacao)
                                                      .toString();

        if (dataSensibilizacao != null) {
            if (dataSensibilizacao.length() < 8) {
                dataSensibilizacao = StringUtil.completaString(dataSensibilizacao,
                        8, '0', false);
            } else {
                dataSensibilizacao = dataSensibilizacao.substring(0, 8);
            }
        } else {
            dataSensibilizacao = StringUtil.completaString("", 8, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(dataSensibilizacao)
                                  .toString();

        /* Loja da sensibilização */
        String lojaSensibilizacao = param.getLojaSensibilizacaoTroca();

        if (lojaSensibilizacao != null) {
            if (lojaSensibilizacao.length() < 4) {
                lojaSensibilizacao = StringUtil.completaString(lojaSensibilizacao,
                        4, '0', true);
            } else {
                lojaSensibilizacao = lojaSensibilizacao.substring(0, 4);
            }
        } else {
            lojaSensibilizacao = StringUtil.completaString("", 4, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(lojaSensibilizacao)
                                  .toString();

        /* PDV da operação de sensibilização */
        String pdvSensibilizacao = param.getPdvSensibilizacaoTroca();

        if (pdvSensibilizacao != null) {
            if (pdvSensibilizacao.length() < 3) {
                pdvSensibilizacao = StringUtil.completaString(pdvSensibilizacao,
                        3, '0', true);
            } else {
                pdvSensibilizacao = pdvSensibilizacao.substring(0, 3);
            }
        } else {
            pdvSensibilizacao = StringUtil.completaString("", 3, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(pdvSensibilizacao)
                                  .toString();

        /* NSU da operação de sensibilização */
        String nsuSensibilizacao = String.valueOf(param
                .getNsuSensibilizacaoTroca());

        if (nsuSensibilizacao != null) {
            if (nsuSensibilizacao.length() < 6) {
                nsuSensibilizacao = StringUtil.completaString(nsuSensibilizacao,
                        6, '0', true);
            } else {
                nsuSensibilizacao = nsuSensibilizacao.substring(0, 6);
            }
        } else {
            nsuSensibilizacao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(nsuSensibilizacao)
                                  .toString();

        /* Número do operador da sensibilização */
        String operadorSensibilizacao = param.getNumeroOperadorSensibilizacaoTroca();

        if (operadorSensibilizacao != null) {
            if (operadorSensibilizacao.length() < 6) {
                operadorSensibilizacao = StringUtil.completaString(operadorSensibilizacao,
                        6, '0', true);
            } else {
                operadorSensibilizacao = operadorSensibilizacao.substring(0, 6);
            }
        } else {
            operadorSensibilizacao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(operadorSensibilizacao)
                                  .toString();

        /* Número do autorizador da sensibilização */
        String autoSensibilizacao = param.getNumeroOperadorAutorizadorSensibilizacaoTroca();

        if (autoSensibilizacao != null) {
            if (autoSensibilizacao.length() < 6) {
                autoSensibilizacao = StringUtil.completaString(autoSensibilizacao,
                        6, '0', true);
            } else {
                autoSensibilizacao = autoSensibilizacao.substring(0, 6);
            }
        } else {
            autoSensibilizacao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(autoSensibilizacao)
                                  .toString();

        /* Código MAC */
        String mac = param.getMac();

        if (mac != null) {
            if (mac.length() < 4) {
                mac = StringUtil.completaString(mac, 4, '0', true);
            } else {
                mac = mac.substring(0, 4);
            }
        } else {
            mac = StringUtil.completaString("", 4, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(mac).toString();
        CSIDebug.println(new StringBuffer().append("Intertef.solicitacaoTEFTransEmissaoValeTroca() -> info = |")
                                           .append(info).append("|")
                                           .toString());
        CSIDebug.println(new StringBuffer().append("Intertef.solicitacaoTEFTransEmissaoValeTroca() -> bit62 = |")
                                           .append(bit62).append("|")
                                           .toString());
        CSIDebug.println(new StringBuffer().append("Intertef.solicitacaoTEFTransEmissaoValeTroca() -> valor = |")
                                           .append(new String(entrada.valor()))
                                           .append("|").toString());
        entrada.modo_entrada(12);
        // Currency is fixed at 986 here, replacing the code set from the request at the start.
        // Entry mode 12 and info are set together with it.
        entrada.moeda(986);
        entrada.info(info.toString());

        // nome do cliente (bit02): valor fixo, depois substituído pelo CPF do cliente
        entrada.nome_cli("1");
        entrada.nome_cli(param.getCpf());

        entrada.bit62(bit62);

        EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
        return byPass.intertefBypass(entradaByPass);
    }

    /**
     * Enviar Consulta Troca Cupom (AC)
     *
     * Método responsável pela montagem do Bit62
     */
    private SaidaIntertefBypass enviaConsultaReimpressaoTrocaCupom(ParamsConsultaReimpressaoCupomTroca param,
        EntradaIntertefC entrada) throws ExcecaoApiAc {
        // Reprint consultation sent through the bypass. info is "785" completed to 19 and the
        // value is fixed at 0.01. bit62 is a blank, SAFE0011, 016, F and the CPF in 15 characters,
        // 28 in all, where 016 counts the type plus the CPF.
        String infoParamn = StringUtil.completaString("785", 19, '0', false);
        StringBuffer info = new StringBuffer(infoParamn);
        CSIBigDecimal valorTransacao = CSIBigDecimal.getInstance("0.01", 2);
        /*
         * Montando Bit62
         */
        String bit62 = " ";

        /* Identificação SAFE1 -- parâmetro fixo */
        String identificacaoSAFE1 = "SAFE0011";
        bit62 = new StringBuffer().append(bit62).append(identificacaoSAFE1)
                                  .toString();

        /* Tamanho do bit */
        String tamanho = "016";
        bit62 = new StringBuffer().append(bit62).append(tamanho).toString();

        /* Tipo físico do cliente (default F) */
        String tipoCliente = "F";
        bit62 = new StringBuffer().append(bit62).append(tipoCliente).toString();

        /* CPF/CNPJ do cliente */
        String cpf = param.getCpf();

        if (cpf != null) {
            if (cpf.length() < 15) {
                cpf = StringUtil.completaString(cpf, 15, '0', true);
            } else {
                cpf = cpf.substring(0, 15);
            }
        } else {
            cpf = StringUtil.completaString("", 15, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(cpf).toString();
        CSIDebug.println(new StringBuffer().append("Intertef.enviaConsultaReimpressaoTrocaCupom() -> info = |")
                                           .append(info).append("|")
                                           .toString());
        CSIDebug.println(new StringBuffer().append("Intertef.enviaConsultaReimpressaoTrocaCupom() -> bit62 = |")
                                           .append(bit62).append("|")
                                           .toString());
        // The logged value is whatever the entry held before. The fixed 0.01 is set just after.
        CSIDebug.println(new StringBuffer().append("Intertef.enviaConsultaReimpressaoTrocaCupom() -> valor = |")
                                           .append(new String(entrada.valor()))
                                           .append("|").toString());
        entrada.modo_entrada(12);
        entrada.moeda(986);
        entrada.valor(valorTransacao);
        entrada.info(info.toString());
        entrada.bit62(bit62);

        EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
        return byPass.intertefBypass(entradaByPass);
    }

	/**
	 * Método responsável pelo envio da solicitacao de Reimpressão do Cupom.
	 * 
	 * @param param
	 *            Dados da solicitacao.
	 * @param entrada
	 *            Dados de Entrada que serão trasnmitidos para o CTF-Client.
	 * @return SaidaIntertefBypass
	 */
	private SaidaIntertefBypass solicitaReimpressaoTrocaCupom(ParamsSolicitaReimpressaoCupomTroca param,
			EntradaIntertefC entrada) throws ExcecaoApiAc
	{
		// Reprint request sent through the bypass, with the same info and fixed 0.01 value as the
		// consultation. bit62 is a blank, SAFE0013, 024, F, the CPF in 15 characters, the vale
		// number in 8 and the MAC in 4.
		String infoParamn;
		StringBuffer info;
		String txtAux;
		String bit62;
		CSIBigDecimal valorTransacao;

		infoParamn = StringUtil.completaString("785", 19, '0', false);
		info = new StringBuffer(infoParamn);

		valorTransacao = CSIBigDecimal.getInstance("0.01", 2);

		bit62 = " ";

		// Tipo Consulta
		txtAux = "SAFE0013";
		bit62 = bit62 + txtAux;

		// Tamanho do Bloco
		txtAux = "024";
		bit62 = bit62 + txtAux;

		// Tipo Cliente (F - Física/ J - Jurídica)
		txtAux = "F";
		bit62 = bit62 + txtAux;

		// CPF/ CNPJ do Cliente
		txtAux = param.getCpf();
		if (txtAux != null)
		{
			if (txtAux.length() < 15)
				txtAux = StringUtil.completaString(txtAux, 15, '0', true);
			else
				txtAux = txtAux.substring(0, 15);
		}
		else
			txtAux = StringUtil.completaString("", 15, '0', true);
		bit62 = bit62 + txtAux;

		// Número Vale Troca
		txtAux = String.valueOf(param.getNumeroValeTroca());
		if (txtAux != null)
		{
			if (txtAux.length() < 8)
				txtAux = StringUtil.completaString(txtAux, 8, '0', true);
			else
				txtAux = txtAux.substring(0, 8);
		}
		else
			txtAux = StringUtil.completaString("", 8, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// MAC Vale Troca
		txtAux = String.valueOf(param.getMac());
		if (txtAux != null)
		{
			// A MAC of exactly four characters also goes through completaString. Longer ones are
			// cut to four.
			if (txtAux.length() <= 4)
				txtAux = StringUtil.completaString(txtAux, 4, '0', true);
			else
				txtAux = txtAux.substring(0, 4);
		}
		else
			txtAux = StringUtil.completaString("", 4, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		CSIDebug.println("Intertef.solicitaReimpressaoTrocaCupom() -> info = |" + info + "|");
		CSIDebug.println("Intertef.solicitaReimpressaoTrocaCupom() -> bit62 = |" + bit62 + "|");
		CSIDebug.println("Intertef.solicitaReimpressaoTrocaCupom() -> valor = |" + new String(entrada.valor())
				+ "|");
		entrada.modo_entrada(12);
		entrada.moeda(986);
		entrada.valor(valorTransacao);
		entrada.info(info.toString());
		entrada.bit62(bit62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/***************************************************************************
	 * Método....: enviaCadCredListaCasamento Descrição.: Método responsável
	 * pela notificação do Lista Casamento de que o crédito foi associado.
	 **************************************************************************/
	private SaidaIntertefBypass enviaCadCredListaCasamento(ParamsCadCredListaCasamento param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		// Wedding list credit registration sent through the bypass. info is "786" plus the list id
		// in 16 characters, the value is the caller's, currency is 986 and the entry mode is 12.
		// bit62 holds quantity, origin and final card numbers, EAN, coupon, three fixed codes,
		// origin and destination cards, block flag, order, guest CPF, NSU and operator.
		String infoParamn;
		StringBuffer info;
		String txtAux;
		String bit62;
		CSIBigDecimal valorTransacao;

		txtAux = String.valueOf(param.getNumeroLista());
		// Completa a string com 0's até 16 posições
		infoParamn = StringUtil.completaString(txtAux, 16, '0', true);
		// Identificação parâmetro
		infoParamn = "786" + infoParamn;

		info = new StringBuffer(infoParamn);

		/* Coloca o valor da Transação no campo Valor do buffer de entrada */
		valorTransacao = param.getValor();

		bit62 = " ";

		/* ------------------------------------------------------------------- */
		// Quantidade de Cartões do Lote (6)
		String txtQtdCartao = String.valueOf(param.getQtdCartaoLote());
		if (txtQtdCartao != null)
		{
			if (txtQtdCartao.length() < 6)
				txtQtdCartao = StringUtil.completaString(txtQtdCartao.trim(), 6, '0', true);
			else
				txtQtdCartao = txtQtdCartao.substring(0, 6);
		}
		else
			txtQtdCartao = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtQtdCartao;

		// Número do Cartão Origem
		String txtNumCartaoOrig;
		// A zero card number is sent as "0" completed to 19 with the flag false.
		int numCartaoOrigem = param.getNumeroCartaoOrig();
		if (numCartaoOrigem != 0)
		{
			// Completa a string com 0's até 19 posições
			txtNumCartaoOrig = StringUtil.completaString(String.valueOf(numCartaoOrigem), 19, '0',
					false);
		}
		else
			// Completa a string com 0's até 19 posições
			txtNumCartaoOrig = StringUtil.completaString("0", 19, '0', false);
		bit62 = bit62 + txtNumCartaoOrig;

		// Número do Cartão Destino (Final)
		String txtNumCartaoFinal;
		int numCartaoFinal = param.getNumeroCartaoFinal();
		if (numCartaoFinal != 0)
		{
			// Completa a string com 0's até 19 posições
			txtNumCartaoFinal = StringUtil.completaString(String.valueOf(numCartaoFinal), 19, '0',
					false);
		}
		else
			// Completa a string com 0's até 19 posições
			txtNumCartaoFinal = StringUtil.completaString("0", 19, '0', false);

		bit62 = bit62 + txtNumCartaoFinal;

		// campo EAN(13).
		String txtCodEAN;
		int codigoEAN = param.getCodigoEAN();

		if (codigoEAN != 0)
			txtCodEAN = StringUtil.completaString(String.valueOf(codigoEAN), 13, '0', false);
		else
			txtCodEAN = StringUtil.completaString("0", 13, '0', false);
		bit62 = bit62 + txtCodEAN;

		// Número do Cupom - (6)
		String txtNumCupom;
		int numeroCupom = param.getNumeroCupom();
		if (numeroCupom != 0)
			txtNumCupom = StringUtil.completaString(String.valueOf(numeroCupom), 6, '0', true);
		else
			txtNumCupom = StringUtil.completaString("0", 6, '0', false);
		bit62 = bit62 + txtNumCupom;

		// Tipo do Cartão de Carga (F: Física / J: Jurídica)
		String txtTipoCartaoCarga = param.getTipoCartaoRecarga();
		// The card type, load type and recharge system are forced to F, 1 and 4 whatever the
		// caller passes, and null also becomes these values.
		if (txtTipoCartaoCarga == null)
			txtTipoCartaoCarga = "F";
		else if (!txtTipoCartaoCarga.equals("F"))
			txtTipoCartaoCarga = "F";
		bit62 = bit62 + txtTipoCartaoCarga;

		// Tipo de Carga (1: Compra com Cartão / 2: Pagamento de Impostos)
		String txtTipoCarga = param.getTipoCarga();
		if (txtTipoCarga == null)
			txtTipoCarga = "1";
		else if (!txtTipoCarga.equals("1"))
			txtTipoCarga = "1";
		bit62 = bit62 + txtTipoCarga;

		// Sistema Recarga
		// 1: Sistema de Pontos
		// 2: Sistema de Seguro
		// 3: Sistema Serviço
		// 4: Lista Casamento (A PRINCIPIO SO VAMOS CADASTRAR CREDITOS DE LISTA
		// CASAMENTO)
		String txtSistemaRecarga = param.getSistemaOrigem();
		if (txtSistemaRecarga == null)
			txtSistemaRecarga = "4";
		else if (!txtSistemaRecarga.equals("4"))
			txtSistemaRecarga = "4";
		bit62 = bit62 + txtSistemaRecarga;

		// Número do Cartao Origem: Cartao que transferiu o valor (em caso de
		// recarga)
		String txtCartaoOrigem = param.getCartaoOrigem();
		// The origin and destination cards are trimmed and completed with blanks. Longer values
		// are cut to 19 characters.
		if (txtCartaoOrigem != null)
		{
			if (txtCartaoOrigem.length() < 19)
				txtCartaoOrigem = StringUtil.completaString(txtCartaoOrigem.trim(), 19, ' ', false);
			else
				txtCartaoOrigem = txtCartaoOrigem.substring(0, 19);
		}
		else
			txtCartaoOrigem = StringUtil.completaString("", 19, ' ', false);
		bit62 = bit62 + txtCartaoOrigem;

		// Número do Cartão Destino (em caso de recarga)
		String txtCartaoDestino = param.getCartaoDestino();
		if (txtCartaoDestino != null)
		{
			if (txtCartaoDestino.length() < 19)
				txtCartaoDestino = StringUtil.completaString(txtCartaoDestino.trim(), 19, ' ', false);
			else
				txtCartaoDestino = txtCartaoDestino.substring(0, 19);
		}
		else
			txtCartaoDestino = StringUtil.completaString("", 19, ' ', false);
		bit62 = bit62 + txtCartaoDestino;

		// Flag de Bloqueio do Cartão:
		String flagBloqueio = param.getFlagBloqeuioCartao();
		// The block flag is its first character, or one blank when null or empty.
		if (flagBloqueio != null)
		{
			if (flagBloqueio.length() < 1)
				flagBloqueio = StringUtil.completaString(flagBloqueio, 1, ' ', false);
			else
				flagBloqueio = flagBloqueio.substring(0, 1);
		}
		else
			flagBloqueio = StringUtil.completaString("", 1, ' ', false);
		bit62 = bit62 + flagBloqueio;

		// Número Pedido
		long numeroPedido = param.getNumeroPedido();
		// A zero order number is sent as an empty string completed to six characters with the flag
		// false.
		if (numeroPedido != 0)
			txtAux = StringUtil.completaString(String.valueOf(numeroPedido), 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', false);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// CPF do Cliente (Onde é informado o CPF do Convidado)
		txtAux = param.getCpfConvidado();
		if (txtAux != null)
		{
			if (txtAux.length() < 11)
				txtAux = StringUtil.completaString(txtAux, 11, '0', true);
			else
				txtAux = txtAux.substring(0, 11);
		}
		else
			txtAux = StringUtil.completaString("", 15, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// NSU (6)
		int nsuCupom = param.getNsu();
		if (nsuCupom != 0)
			txtAux = StringUtil.completaString(String.valueOf(nsuCupom), 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// Operador
		txtAux = param.getOperador();
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		CSIDebug.println("Intertef.enviaCadCredListaCasamento() -> info = |" + info + "|");
		CSIDebug.println("Intertef.enviaCadCredListaCasamento() -> bit62 = |" + bit62 + "|");
		CSIDebug.println("Intertef.enviaCadCredListaCasamento() -> valor = |" + new String(entrada.valor())
				+ "|");
		entrada.modo_entrada(12);
		entrada.moeda(986);
		entrada.valor(valorTransacao);
		entrada.info(info.toString());

		entrada.bit62(bit62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/***************************************************************************
	 * Método....: solicitaResgateCreditoLC Descrição.: Método responsável pela
	 * solicitação consulta de crédito
	 **************************************************************************/
	private SaidaIntertefBypass solicitaResgateCreditoLC(ParamsSolicitaCreditoLC param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		// Credit redemption request sent through the bypass. info i00 is "786" plus the list id in
		// 16 characters, the value is fixed at 0.01 and the entry mode is 12. bit62 i62 is a
		// blank, "012" and the client CPF completed to 11 with zeros, or 11 blanks when null. The
		// currency is left as the entry held it.
		String i62;
		StringBuffer i00;
		String txtAux;
		CSIBigDecimal valor;

		txtAux = String.valueOf(param.getIdLista());
		// Completa a string com 0's até 16 posições
		txtAux = StringUtil.completaString(txtAux, 16, '0', true);
		// Identificação parâmetro
		txtAux = "786" + txtAux;

		i00 = new StringBuffer(txtAux);

		// Coloca o valor da Transação no campo Valor do buffer de entrada. Nesta
		// transação, o valor é fixo em 0.01
		valor = new CSIBigDecimal("0.01");

		i62 = " ";

		// Bit62: prefixo 012 seguido do CPF do cliente

		txtAux = param.getCpfCliente();
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 11, '0', false);
		else
			txtAux = StringUtil.completaString("", 11, ' ', false);
		// Preenche o endereço de memória Bit62
		i62 = i62 + "012" + txtAux;

		CSIDebug.println("Intertef.enviaConsultaReimpressaoTrocaCupom() -> info = |" + i00 + "|");
		CSIDebug.println("Intertef.enviaConsultaReimpressaoTrocaCupom() -> bit62 = |" + i62 + "|");
		CSIDebug.println("Intertef.enviaConsultaReimpressaoTrocaCupom() -> valor = |" + new String(entrada.valor())
				+ "|");

		entrada.modo_entrada(12);
		entrada.valor(valor);
		entrada.info(i00.toString());
		entrada.bit62(i62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/***************************************************************************
	 * Método....: enviaCreditoPendenteLC Descrição.: Método responsável pelo
	 * envio das informações de crédito peendente Tipo parâmetro 786
	 **************************************************************************/
	private SaidaIntertefBypass enviaCreditoPendenteLC(ParamsCreditoPendenteLC param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		// Pending credit notice sent through the bypass. info is "786" plus the list id in 16
		// characters, the value is the caller's, currency is 986 and the entry mode is 12. bit62
		// is a blank, coupon 6, client CPF 11, operator 6, fiscal 6, 38 zeros and transaction
		// number 6, 74 characters in all.
		String infoParamn;
		StringBuffer info;
		String txtAux;
		String bit62;
		CSIBigDecimal valorTransacao;

		txtAux = String.valueOf(param.getIdLista());
		// Completa a string com 0's até 16 posições
		infoParamn = StringUtil.completaString(txtAux, 16, '0', true);
		// Identificação parâmetro (786)
		infoParamn = "786" + infoParamn;
		info = new StringBuffer(infoParamn);

		// Coloca o valor da Transação no campo Valor do buffer de entrada
		valorTransacao = param.getValor();

		bit62 = " ";

		// Número do Cupom (6)
		int iNumeroCupom = param.getNumeroCupom();
		if (iNumeroCupom != 0)
			txtAux = StringUtil.completaString(String.valueOf(iNumeroCupom), 6, '0', true);
		else
			txtAux = StringUtil.completaString("0", 6, '0', true);
		bit62 = bit62 + txtAux;

		// CPF do Cliente
		txtAux = param.getCpfCliente();
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 11, '0', true);
		else
			txtAux = StringUtil.completaString("0", 11, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// Número de matrícula do operador
		int matOperador = param.getMatOperador();
		if (matOperador != 0)
			txtAux = StringUtil.completaString(String.valueOf(matOperador), 6, '0', true);
		else
			txtAux = StringUtil.completaString("0", 6, '0', true);
		// Preenche o endereço de memória
		bit62 = bit62 + txtAux;

		// Matricula Fiscal
		int matFiscal = param.getMatDoFiscal();
		if (matFiscal != 0)
			txtAux = StringUtil.completaString(String.valueOf(matFiscal), 6, '0', true);
		else
			txtAux = StringUtil.completaString("0", 6, '0', true);
		// Preenche o endereço de memória
		bit62 = bit62 + txtAux;

		// Preenchimento com 38 zeros
		txtAux = StringUtil.completaString("0", 38, '0',
				true);
		bit62 = bit62 + txtAux;

		// Numero de transacao (6)
		txtAux = String.valueOf(param.getNumeroTransacao());
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		CSIDebug.println("Intertef.enviaCreditoPendenteLC() -> info = |" + info + "|");
		CSIDebug.println("Intertef.enviaCreditoPendenteLC() -> bit62 = |" + bit62 + "|");
		CSIDebug.println("Intertef.enviaCreditoPendenteLC() -> valor = |" + new String(entrada.valor())
				+ "|");
		entrada.modo_entrada(12);
		entrada.moeda(986);

		/* Define as informações no objeto de transação */
		entrada.valor(valorTransacao);
		entrada.info(info.toString());
		entrada.bit62(bit62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/**
	 * Metodo para realizar solicitacao de transacoes com Cartao CTF Associado.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoAssociado(ParamsTransAssociado param, EntradaIntertefC entrada)
	{
		// The password is completed to 17 characters with blanks before it is set, and the card
		// goes into info uncut. Only AB builds bit62: a blank, the event code in 6 and the
		// document in 6.
		entrada.senha(StringUtil.completaString(param.getSenha(), 17, ' ', true));
		entrada.tam_senha(param.getTamanhoSenha());
		entrada.moeda(param.getCodigoMoeda());
		entrada.info(param.getCartao());

		if (param.getOperacao().equals("AB"))
		{
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoAssociado - compra");
			StringBuffer str = new StringBuffer();
			str.append(' ');
			str.append(StringUtil.completaString(param.getCodigoEvento(), 6, '0', true));
			str.append(StringUtil.completaString(param.getNumDocumento(), 6, '0', true));
			entrada.bit62(str.toString());
		}

		return this.nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Metodo para realizar solicitacao de cancelamento de Vale Presente.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFCancelamentoValePresente(ParamsTransCancelamentoGenerico param,
			EntradaIntertefC entrada)
	{
		// formata info
		String auxCartao = param.getCartao();
		// Vale presente cancellation on the native path: the card as info, the NSU to cancel,
		// entry mode 12, and currency and value from the request.
		entrada.info(auxCartao);

		entrada.nsu_ctf(param.getNsuCancelamento()); // nsu-cancelamento
		entrada.modo_entrada(12);
		entrada.moeda(param.getCodigoMoeda());
		entrada.valor(param.getValor());
		return nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Método Nativo de interface com a API do terminal.
	 * 
	 * @param arq_cupom
	 *            Arquivo para impressão do cupom.
	 * @param entrada
	 *            Objeto de entrada.
	 * @return SaidaIntertefC
	 */
	private native SaidaIntertefC nativeIntertef7(String arq_cupom, EntradaIntertefC entrada);

	/**
	 * Metodo para realizar solicitacao de transacoes para Correspondente
	 * Bancario.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @param entrada
	 *            Dados de entrada que serao transmitidos ao CTF-Client.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFConsultaCartaoProprio(ParamsTransCTF param, EntradaIntertefC entrada)
	{
		// The parameter is declared ParamsTransCTF but is cast to
		// ParamsTransCorrespondenteBancario on every access, and solicitacaoTEF calls it only for
		// that class with code FA. info is the entry form and the 48-character account. Then comes
		// either the payment form with optional document type and contract, or "01" when no
		// payment form is given.
		StringBuffer str;
		String aux;

		str = new StringBuffer();

		// Forma de entrada
		str.append(((ParamsTransCorrespondenteBancario) param).getFormaEntrada());

		// Codigo da conta (48)
		aux = defineTamanho(((ParamsTransCorrespondenteBancario) param).getCodigoConta(), 48, '0');
		str.append(aux);

		// Identificacao da forma do pagamento (padrao 01)
		if ((((ParamsTransCorrespondenteBancario) param).getFormaPagamento() != null)
				&& (!((ParamsTransCorrespondenteBancario) param).getFormaPagamento().equals("")))
		{
			str.append(((ParamsTransCorrespondenteBancario) param).getFormaPagamento());

			// tipo de documento
			if ((((ParamsTransCorrespondenteBancario) param).getTipoDocumento() != null)
					&& (!((ParamsTransCorrespondenteBancario) param).getTipoDocumento().equals("")))
				str.append(((ParamsTransCorrespondenteBancario) param).getTipoDocumento());

			// numero do contrato (4)
			if (((ParamsTransCorrespondenteBancario) param).getNumeroContrato() != null)
			{
				aux = ((ParamsTransCorrespondenteBancario) param).getNumeroContrato();
				aux = defineTamanho(aux, 4, '0');
				str.append(aux);
			}
		}
		else
			str.append("01");

		// info
		entrada.info(str.toString());

		// plano carries the installment count in both cases.
		int qtdParcelas = ((ParamsTransCorrespondenteBancario) param).getQuantidadeParcelas();
		CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - Qtd Parcelas = " + qtdParcelas);

		// plano (quantidade de parcelas)
		entrada.plano(qtdParcelas);

		CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - info = " + str.toString());
		return this.nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Metodo para realizar solicitacao de transacoes para Correspondente
	 * Bancario.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @param entrada
	 *            Dados de entrada que serao transmitidos ao CTF-Client.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFConsultaFaturaCartaoProprio(ParamsTransCorrespondenteBancario param,
			EntradaIntertefC entrada)
	{
		// Statement consultation for code 1F on the native path. info is the entry form, the
		// 48-character account and the payment form, and bit62 is the caller's text.
		StringBuffer str;
		String aux;

		str = new StringBuffer();

		// Forma de entrada
		str.append(param.getFormaEntrada());

		// Codigo da conta
		aux = defineTamanho(param.getCodigoConta(), 48, '0');
		str.append(aux);

		// Identificacao da forma do pagamento
		str.append(param.getFormaPagamento());

		// info
		entrada.info(str.toString());

		CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - info = " + str.toString());
		CSIDebug.println("bit62 = " + param.getBit62());

		entrada.bit62(param.getBit62());

		return this.nativeIntertef("_CUPOM_", entrada);
	}

    private SaidaIntertefC solicitacaoTEFTransacaoCartaoProprio( ParamsTransCorrespondenteBancario param, EntradaIntertefC entrada) 
    {
		// Native counterpart of solicitacaoTEFTransacaoCorrespBancario for code FB. bit62, charges
		// and discount come from the request. Code 128 sets the NSU and operation 31. Any other
		// code builds info from the entry form, account, payment form and the optional document,
		// contract and plano.
		entrada.bit62(param.getBit62());

		entrada.valor_entrada(param.getValorEncargo());

		entrada.valor_tx_servico(param.getValorDesconto());

		if(param.getOperacao().equals("128")) // CANCELA FORMA DE PAGAMENTO
		{
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - cancelamento");
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - nsu ctf = " + param.getNsuCTF());

			// Nsu do cartao proprio (NSU CTF)
			entrada.nsu_ctf( param.getNsuCTF() );

			entrada.operacao( "31" );
		}
		else
		{
			StringBuffer info = new StringBuffer();
			String aux = "";

			//--> Forma de Entrada
			info.append(param.getFormaEntrada());

			//--> Codigo da Conta (48 Digitos Complementados a Zero)
			aux = defineTamanho(param.getCodigoConta(),48,'0');
			info.append(aux);

			//--> Forma de Pagamento
			info.append(param.getFormaPagamento());					

			// Tipo do Documento
			if (param.getTipoDocumento() != null && !param.getTipoDocumento().equals("")) {
				info.append(param.getTipoDocumento());

				// Numero do Contrato (4 Digitos Complementados a Zero)
				String contrato = "0000";
				if(!param.getTipoDocumento().equals("1")) {
					if(param.getNumeroContrato() != null) {
						contrato = StringUtil.completeStringZERO(param.getNumeroContrato(),4);
					}
				}
				info.append(contrato);
				
				// Quantidade de parcelas
				int qtdParcelas = param.getQuantidadeParcelas();
				CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - Qtd Parcelas = " + qtdParcelas);
				entrada.plano(qtdParcelas);
			}

			entrada.info(info.toString());

			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - info = " + info.toString() );
		}
		return nativeIntertef( "_CUPOM_", entrada );
    }

	// Converte o codigo de retorno do bypass na excecao correspondente
	private void checaErrosBypass(SaidaIntertefBypass saida) throws ExcecaoTEF
	{
		// Same code-to-exception table as checaErros, but the message is the first display line,
		// or an empty string when the array is null or empty. Any other retorno value returns
		// normally.
		String[] arrayMsgDisplay = saida.msg_display();
		String msg = "";

		int retorno = saida.retorno();
		CSIDebug.println("Intertef::checaErrosBypass:: retorno = "
				+ retorno);

		CSIDebug.println("Intertef::checaErrosBypass:: cod_erro = "
				+ saida.cod_erro());
		CSIDebug.println("Intertef::checaErrosBypass:: cod_resp = "
				+ saida.cod_resp());

		if (arrayMsgDisplay != null && arrayMsgDisplay.length > 0)
		{
			msg = arrayMsgDisplay[0];
		}

		switch (retorno)
		{
		case 1:
			throw new ExcecaoTimeOut("" + saida.cod_erro(), saida
					.cod_resp(), msg);

		case 2:
			throw new ExcecaoTEFNaoInicializado(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 3:
			throw new ExcecaoLimiteExcedido(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 4:
			throw new ExcecaoErroParametros(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 5:
			throw new ExcecaoOperacaoNaoAutorizada(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 9:
			throw new ExcecaoAutorizadoraOffLine(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 10:
			throw new ExcecaoErroComunicacao(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 11:
			throw new ExcecaoErroCTF("" + saida.cod_erro(), saida
					.cod_resp(), msg);

		case 12:
			throw new ExcecaoErroIntertef(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 13:
			throw new ExcecaoTransacaoPendente(""
					+ saida.cod_erro(), saida.cod_resp(), msg);
		}
	}

	/**
	 * Recebe uma String onde deve conter 'qtdDecimais' casas decimais e
	 * retorna uma string formatada com tais casas separadas por '.'.
	 * 
	 * Ex :
	 * 
	 * Entrada : 12345 2
	 * 
	 * Saida : 123.45
	 * 
	 * Entrada : 123456 4
	 * 
	 * Saida : 12.3456
	 */
	private String converteDecimal(String valor, int qtdDecimais)
	{
		// Completa com zeros a esquerda para haver ao menos um digito inteiro
		while (valor.length() <= qtdDecimais)
		{
			// Left zero padding continues until the string is longer than qtdDecimais, which
			// guarantees an integer digit. For example, "" with 2 becomes "000" and then "0.00",
			// and "5" becomes "0.05".
			valor = "0" + valor;
		}
		String retorno = valor.substring(0, valor.length() - qtdDecimais)
				+ "."
				+ valor.substring(valor.length() - qtdDecimais);
		CSIDebug.println("InterTef :: converteDecimal - valor " + retorno);
		return retorno;
	}

	/**
	 * tam_info is set to 0 and the caller's bit62 is placed in the entry. Nothing else is added
	 * before the bypass call.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransacaoConvenio(
			ParamsTransCTFDevolucaoConvenio param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		entrada.tam_info(0);

		// Bit 62
		entrada.bit62(param.getBit62());

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);

		return (byPass.intertefBypass(entradaBypass));
	}

    /**
     * Converts the char-array fields of EntradaIntertefC into the typed EntradaIntertefBypass.
     * Text fields go through String.valueOf, integer fields through Integer.parseInt, and money
     * fields through converteDecimal with two implied decimals. bit62 loses its trailing blanks.
     * Every builder on the bypass path calls this right before byPass.intertefBypass.
     */
    private EntradaIntertefBypass getEntradaBypass(EntradaIntertefC entrada) 
    {
		EntradaIntertefBypass entradaBypass = new EntradaIntertefBypass();    	
		// Today is used for both data_cliente and data_venc below, so dates set by the builders
		// are not carried over to the bypass entry.
		Date hoje = new Data().toDate();
		
		char[] arrayBit62 = entrada.bit62();
		
		// Descarta os caracteres em branco a direita do bit 62
		int count = arrayBit62.length;
		// Scans from the end while characters trim to empty, which covers blanks and control
		// characters such as NUL. "ABC  " keeps 3 characters, and an all-blank bit62 becomes the
		// empty string.
		for(int i = arrayBit62.length - 1 ; i >= 0 ; i--) {
			StringBuffer charAtual = new StringBuffer().append(arrayBit62[i]).append("");
			if(charAtual.toString().trim().equals("")) {
				count = i;
			} else {
				break;
			}
		}
		
		String strBit62 = String.valueOf(arrayBit62, 0, count);
		
		entradaBypass.bit62(strBit62);
		CSIDebug.println("entradaBypass.bit62 = " + entradaBypass.bit62());
		entradaBypass.cvv2(String.valueOf(entrada.cvv2()));
		CSIDebug.println("entradaBypass.cvv2 = ****");
		entradaBypass.data_cliente(hoje);
		CSIDebug.println("entradaBypass.data_cliente = " + entradaBypass.data_cliente());
		entradaBypass.data_venc(hoje);
		CSIDebug.println("entradaBypass.data_venc = " + hoje.toString());
		entradaBypass.info(String.valueOf(entrada.info()));
		CSIDebug.println("entradaBypass.info = " + entradaBypass.info());
		// modo_entrada, plano, time_out, tipo_ctf and num_trans are parsed with Integer.parseInt
		// or Integer.valueOf, which accept no blanks. Each must hold only digits with an optional
		// sign, or NumberFormatException escapes.
		entradaBypass.modo_entrada(Integer.parseInt(String.valueOf(entrada.modo_entrada())));
		CSIDebug.println("entradaBypass.modo_entrada() = " + entradaBypass.modo_entrada());
		entradaBypass.nome_cli(String.valueOf(entrada.nome_cli()));
		CSIDebug.println("entradaBypass.nome_cli() = " + entradaBypass.nome_cli());
		entradaBypass.nsu_ctf(String.valueOf(entrada.nsu_ctf()));
		CSIDebug.println("entradaBypass.nsu_ctf = " + entradaBypass.nsu_ctf());
		entradaBypass.num_aplic(String.valueOf(entrada.num_aplic()));
		CSIDebug.println("entradaBypass.num_aplic = " + entradaBypass.num_aplic());
		entradaBypass.num_cupom(String.valueOf(entrada.num_cupom()));
		CSIDebug.println("entradaBypass.num_cupom = " + entradaBypass.num_cupom());
		entradaBypass.num_estab(String.valueOf(entrada.num_estab()));
		CSIDebug.println("entradaBypass.num_estab = " + entradaBypass.num_estab());
		entradaBypass.num_loja(String.valueOf(entrada.num_loja()));
		CSIDebug.println("entradaBypass.num_loja = " + entradaBypass.num_loja());
		entradaBypass.num_pdv(String.valueOf(entrada.num_pdv()));
		CSIDebug.println("entradaBypass.num_pdv = " + entradaBypass.num_pdv());
		entradaBypass.operacao(String.valueOf(entrada.operacao()));
		CSIDebug.println("entradaBypass.operacao = " + entradaBypass.operacao());
		entradaBypass.pdv_imprime(entrada.pdv_imprime());
		CSIDebug.println("entradaBypass.pdv_imprime = " + entradaBypass.pdv_imprime());
		entradaBypass.plano(Integer.parseInt(String.valueOf(entrada.plano())));
		CSIDebug.println("entradaBypass.plano = " + entradaBypass.plano());
		entradaBypass.plano_pagamento(entrada.plano_pagamento());
		CSIDebug.println("entradaBypass.plano_pagamento = " + entradaBypass.plano_pagamento());
		entradaBypass.senha(String.valueOf(entrada.senha()));
		CSIDebug.println("entradaBypass.senha = ****");		
		entradaBypass.time_out(Integer.parseInt(String.valueOf(entrada.time_out())));
		CSIDebug.println("entradaBypass.time_out = " + entradaBypass.time_out());
		entradaBypass.tipo_ctf(Integer.parseInt(String.valueOf(entrada.tipo_ctf())));
		CSIDebug.println("entradaBypass.tipo_ctf = " + entradaBypass.tipo_ctf());
		entradaBypass.tipo_pin(String.valueOf(entrada.tipo_pin()));
		CSIDebug.println("entradaBypass.tipo_pin = " + entradaBypass.tipo_pin());
		entradaBypass.trilha1(String.valueOf(entrada.trilha1()));
		CSIDebug.println("entradaBypass.trilha1 = ****");
		
		entradaBypass.num_trans(Integer.valueOf(String.valueOf(entrada.num_trans())).intValue());
		CSIDebug.println("entradaBypass.num_trans = " + entradaBypass.num_trans());

		// Money fields arrive as digit text with two implied decimals, so valor "12345" becomes
		// "123.45" through converteDecimal. A blank field is treated as "0", giving 0.00.
		String strAux = String.valueOf(entrada.valor()).trim().equals("") ? "0" : String.valueOf(entrada.valor());
		entradaBypass.valor( new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor = " + entradaBypass.valor());
		
		strAux = String.valueOf(entrada.valor_cashback()).trim().equals("") ? "0" : String.valueOf(entrada.valor_cashback());
		entradaBypass.valor_cashback(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_cashback = " + entradaBypass.valor_cashback());

		strAux = String.valueOf(entrada.valor_entrada()).trim().equals("") ? "0" : String.valueOf(entrada.valor_entrada());
		entradaBypass.valor_entrada(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_entrada = " + entradaBypass.valor_entrada());

		strAux = String.valueOf(entrada.valor_tx_embarque()).trim().equals("") ? "0" : String.valueOf(entrada.valor_tx_embarque());
		entradaBypass.valor_tx_embarque(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_tx_embarque = " + entradaBypass.valor_tx_embarque());

		strAux = String.valueOf(entrada.valor_tx_servico()).trim().equals("") ? "0" : String.valueOf(entrada.valor_tx_servico());
		entradaBypass.valor_tx_servico(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_tx_servico = " + entradaBypass.valor_tx_servico());

		// versao_cliente is parsed as a BigDecimal as it stands, with no implied decimals.
		strAux = String.valueOf(entrada.versao_cliente()).trim().equals("") ? "0" : String.valueOf(entrada.versao_cliente());
		entradaBypass.versao_cliente(new BigDecimal(strAux));
		CSIDebug.println("entradaBypass.versao_cliente = " + entradaBypass.versao_cliente());

		// A blank wFlags becomes 0. Otherwise it must parse as an int.
		strAux = String.valueOf(entrada.wFlags()).trim().equals("") ? "0" : String.valueOf(entrada.wFlags());
		entradaBypass.wFlags(Integer.parseInt(strAux));
		CSIDebug.println("entradaBypass.wFlags = " + entradaBypass.wFlags());

		// Payment data and fiscal products are copied only when present, so the bypass entry keeps
		// its own defaults for them otherwise.
		if (entrada.dadosPagamento() != null) {
			entradaBypass.dados_pagamento(entrada.dadosPagamento());
		}			
		
		if (entrada.produtosFp() != null) {			
			entradaBypass.produto_fp(entrada.produtosFp());			
		}
		
		if (entrada.time_out() != null)
        {
			try {
				String timeout = new String(entrada.time_out());
				int valor = Integer.parseInt(timeout);
				entradaBypass.time_out(valor);
			} catch (Exception e) {
				CSIDebug.println("Erro ao obter valor do timeout\n" + this.getClass().getName());
				CSIDebug.println(e);
			}					
        }
				
		return entradaBypass;
	}
}
