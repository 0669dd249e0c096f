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

public class InterTef implements InternetListener {
	/**
	 * Constante para o tipo de credito digital
	 */
	private static final String TIPO_CREDITO_DIGITAL = "01";

	/**
	 * Constante para o tamanho do DDD
	 */
	private static final String TAMANHO_DDD = "03";

	private IntertefBypass byPass;

	private static boolean dllCarregada = false;

	private static final String INICIALIZA_TEF = "02";
	private static final String FINALIZA_TEF = "03";
	private static final String CANC_GENERICO_TEF = "31";

	public static final String ARQ_DLL_TEF = "ARQ_DLL_TEF";
	public static final String ARQ_TEF = "ARQ_TEF";

	private static final String NOME_CUPOM = "CUPOMCTF.";
	private static final String NOME_CUPOM_REDUZIDO = "REDUZIDO.1";

	private static final String ID_CLIENTE = "1";
	private static final String ID_LOGISTA = "2";
	private static final String ID_CLIENTE_REIMPRESSAO = "5";
	private static final String ID_LOGISTA_REIMPRESSAO = "6";
	private static final String ID_REDUZIDO = "REDUZIDO";

	public InterTef() throws ExcecaoErroControle, ExcecaoObjetoInexistente {

		File dll = null;

		// The bypass instance is obtained before the library checks, so it is set even when the
		// constructor then throws.
		byPass = IntertefBypass.getInstancia();

		try {

			String prop = APITEFConfig.getDescricao(ARQ_DLL_TEF);
			if (prop != null && prop.trim().length() > 0) {
				dll = new File(prop.trim());
			}
		} catch (ExcecaoObjetoInexistente e) {
			// A missing configuration entry is rethrown with the configuration file name and key
			// in its message, so the missing entry can be identified.
			throw new ExcecaoObjetoInexistente(e.getCodigo()
					, APITEFConfig.fileName
					+ ": "
					+ ARQ_DLL_TEF , null);
		}
		// The file named by ARQ_DLL_TEF must exist, or the constructor throws ExcecaoErroControle.
		// The library named by ARQ_TEF is loaded only once per JVM, guarded by the static flag.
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
	 * Builds the file name from the prefix and the transaction number, zero-padded to at least two
	 * digits, so 7 gives "...07" and 123 gives "...123". It returns null on any read error or when
	 * CupomCTF rejects the lines. The reader is not closed on any path.
	 */
	private CupomCTF buscaCupom(int numTrans, String nomeInicial) {
		CupomCTF result = null;

		StringBuffer aux = new StringBuffer(nomeInicial);

		if (numTrans < 10)
			aux.append('0');
		aux.append(numTrans);

		String nome = aux.toString();

		try {
			FileReader fr = new FileReader(nome);
			BufferedReader br = new BufferedReader(fr);
			Vector v = new Vector();
			String linha = null;
			while ((linha = br.readLine()) != null)
				v.addElement(linha);

			String[] linhas = new String[v.size()];

			for (int i = 0; i < linhas.length; i++)
				linhas[i] = (String) v.elementAt(i);

			try {
				result = new CupomCTF(linhas);
			} catch (ExcecaoParametroInvalido e) {
			}

		} catch (IOException e) {
		}

		return result;
	}

	public RetornoOperacaoTEF cancelamentoGenerico(ParamsTransCancelamentoGenerico parametros) throws ExcecaoTEFNaoInicializado, ExcecaoTimeOut, ExcecaoLimiteExcedido, ExcecaoErroParametros, ExcecaoOperacaoNaoAutorizada, ExcecaoAutorizadoraOffLine, ExcecaoErroComunicacao, ExcecaoErroCTF, ExcecaoErroIntertef, ExcecaoTransacaoPendente {

		EntradaIntertefC entrada = new EntradaIntertefC();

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
		// The operation code from the parameters is only logged and set here. It is replaced by
		// the generic cancellation code further down, after the expiry date and NSU have been
		// filled in.
		entrada.operacao(parametros.getOperacao());

		entrada.info(parametros.getCartao());

		String vencCartao = parametros.getVencimentoCartao();
		int anoVenc = Integer.parseInt(vencCartao.substring(0, 2));
		int mesVenc = Integer.parseInt(vencCartao.substring(2));

		Data hoje = new Data();

		int anoHoje = hoje.getAno();

		// The card expiry is four digits, two for the year and then the month, so "2703" gives
		// year 27 and month 3. The two-digit year is placed in the current century, so with the
		// current year at 2024, "27" becomes 2027.
		anoVenc += anoHoje - (anoHoje % 100);

		// The year is then moved to whichever century lands it within 50 years of today. With
		// today at 2024, "80" first becomes 2080, which is 56 years ahead, so it is pulled back to
		// 1980.
		if (anoVenc - anoHoje < -50) {
			anoVenc += 100;
		} else if (anoVenc - anoHoje > 50)
			anoVenc -= 100;

		try {
			boolean bissexto = Data.eBissexto(anoVenc);
			// The expiry date is the last day of the month, and February checks whether the expiry
			// year is a leap year. If the year, month or day is rejected, the date is left unset
			// and the cancellation goes on without it.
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
			entrada.data_venc(new Data(diaVenc, mesVenc, anoVenc));
		} catch (ExcecaoAnoInvalido e) {
		} catch (ExcecaoMesInvalido e) {
		} catch (ExcecaoDiaInvalido e) {
		}

		entrada.nsu_ctf(parametros.getNsuCancelamento());
		CSIDebug.println("COD OPERACAO: " + CANC_GENERICO_TEF);
		entrada.operacao(CANC_GENERICO_TEF);

		// The native call writes the receipt files named after the "_CUPOM_" prefix. Those files
		// are read back after a successful return.
		SaidaIntertefC saida = nativeIntertef("_CUPOM_", entrada);

		// Every specific TEF exception is rethrown unchanged. Any other ExcecaoTEF is rewrapped as
		// ExcecaoErroIntertef, keeping its internal code, response code and message, so the method
		// only ever throws the types it declares.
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

		ParamsDebitoCredito parDebCred = new ParamsDebitoCredito(saida.sol_senha(), saida.valida_cart());

		ParametrosAutorizadora paramAut = new ParametrosAutorizadora(parDebCred);

		Autorizadora aut = new Autorizadora(saida.cod_autorizadora(), saida.nome_autorizadora());

		aut.setParametrosAutorizadora(paramAut);

		Chave adm = new ChaveString(saida.cod_if());

		Van van = null;		
		
		// An invalid VAN code is ignored, and the authoriser is then stored with a null VAN.
		try {
			van = new Van(saida.cod_van());
		} catch (ExcecaoParametroInvalido e13) {
		}

		aut.setVan(van);

		result = new RespostaCTF("", "", "", "", -1, saida.cod_aprov(), saida.nsu_ctf(), saida.valor_parcela(), parametros.getValor(), saida.tx_juros(), saida.nsu_aut(), "", saida.bit62(), adm, aut);

		result.setMensagemCTF(saida.msg_display());
		result.setAutorizacao(true);

		// The customer and store receipts come from the files "_CUPOM_.C" and "_CUPOM_.L" followed
		// by the two-digit transaction number. Either one is null if its file cannot be read or
		// parsed.
		result.setCupomCliente(buscaCupom(saida.num_trans(), "_CUPOM_" + ".C"));
		result.setCupomLoja(buscaCupom(saida.num_trans(), "_CUPOM_" + ".L"));

		return result;
	}

	public boolean checaEnvioTransSicronizao() {
		return true;
	}

	/**
	 * Maps the native return code to an exception: 1 time-out, 2 not initialised, 3 limit
	 * exceeded, 4 parameter error, 5 not authorised, 9 authoriser offline, 10 communication error,
	 * 11 CTF error, 12 Intertef error, 13 pending transaction. Any other value, including 0,
	 * returns normally.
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
	 * Formats the date as YYYYMMDD, so 5 March 2024 becomes "20240305".
	 */
	private static String dataAMD(Data data) {
		int ano = data.getAno();
		int mes = data.getMes();
		int dia = data.getDia();

		String result = StringUtil.sprintf("%04d%02d%02d", new Object[] { new Integer(ano), new Integer(mes), new Integer(dia) });
		return result;
	}

	/**
	 * Cuts the string down to tam characters, or pads it to tam with caract by means of
	 * StringUtil.completaString using mode 3. A null str throws NullPointerException.
	 */
	private static String defineTamanho(String str, int tam, char caract) {
		if (str.length() > tam)
			str = str.substring(0, tam);
		else
			str = StringUtil.completaString(str, tam, caract, 3);

		return str;
	}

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

		SaidaIntertefC saida = nativeIntertef("_CUPOM_", entrada);

		// A response code other than "00" together with error code 1 or 2 is reported as a control
		// error. This is checked before the return code is mapped to an exception.
		if (!saida.cod_resp().equals("00") && ((saida.cod_erro() == 1) || (saida.cod_erro() == 2))) {
			throw new ExcecaoErroControle(saida.cod_erro() + "", saida.cod_resp(), saida.msg_display());
		}

		// During shutdown only time-out and not-initialised failures reach the caller. Every other
		// TEF error is swallowed.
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

	/**
	 * Only fills in the request with the initialise operation. No native call is made here.
	 */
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

	/**
	 * Only fills in the request with operation "007". No native call is made here.
	 */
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
	 * Packs the cheque fields into a fixed-width info string of 12 + 4 + 4 + 1 + 17 + 10 = 48
	 * characters. The single character is '1' for a CGC and '2' otherwise, and every field is
	 * padded with '0'. The cheque date goes in bit62 as YYYYMMDD.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransacaoCheque(ParamsTransCheque param, EntradaIntertefC entrada) throws ExcecaoApiAc {

		StringBuffer info = new StringBuffer();

		String aux = "";

		aux = defineTamanho(param.getNumeroCheque(), 12, '0');

		info.append(aux);

		aux = defineTamanho(param.getBanco(), 4, '0');

		info.append(aux);

		aux = defineTamanho(param.getAgencia(), 4, '0');

		info.append(aux);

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

		entrada.bit62(dataAMD(dataCheque));

		entrada.moeda(param.getCodigoMoeda());

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);

		return byPass.intertefBypass(entradaBypass);
	}

	/**
	 * Formats the date as DDMMYYYY, so 5 March 2024 becomes "05032024".
	 */
	private static String dataDMA(Data data) {
		int ano = data.getAno();
		int mes = data.getMes();
		int dia = data.getDia();

		String result = StringUtil.sprintf("%02d%02d%04d", new Object[] { new Integer(dia), new Integer(mes), new Integer(ano) });
		return result;
	}

	

}
