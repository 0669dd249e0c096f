package com.fensaro.services.apiTef;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.ExcecaoErroControle;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsCadCredListaCasamento;
import com.fensaro.info.paramsCTF.ParamsConsultaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsCreditoPendenteLC;
import com.fensaro.info.paramsCTF.ParamsSolicitaCreditoLC;
import com.fensaro.info.paramsCTF.ParamsSolicitaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransAssociado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransSensCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFFatal;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFTransacaoNaoDisponivel;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Front end of the TEF client. It reads the ConfAPITEF settings once, keeps one set of internal
 * parameters shared by all requests, and maps each business operation to an operation code sent
 * through InterTef.
 */
public class CxTef 
{
	private ParametrosInternosCTF parametrosInternos;
	private InterTef intertef;
	private String  tipoConsultaCheque;
	
	private ConcentradorCadastrosComponente concentrador;
	public static final String MSG_PARAM_INEX = "TEF15";
	public static final String TIPO_CTF = "TIPO";
	public static final String VERSAO_API = "VERSAO";
	public static final String TIMEOUT = "TIMEOUT";
	public static final String NUM_ESTAB = "ESTABELECIMENTO";
	public static final String TP_CONS_CHQ = "TIPO_CONSULTA";
	public static final String ARQ_CONFIG = "ConfAPITEF";
	private static String DIR_ARQ ="";
	public CxTef() throws ExcecaoErroParametros, ExcecaoErroControle, ExcecaoObjetoInexistente
	{
			int tipo = 0;
			CSIBigDecimal versaoAPI = CSIBigDecimal.getZero();
			int timeOut = 0;
			String numeroEstabelecimento = "";
			tipoConsultaCheque = "";
			
			try
			{
				// fileName is static on APITEFConfig, so setting it here points every later
				// APITEFConfig lookup at ConfAPITEF.
				APITEFConfig.fileName = ARQ_CONFIG;
				String prop=null;
				prop=APITEFConfig.getDescricao(TIPO_CTF);
				// A key that is missing or blank keeps its default: tipo 0, version zero, timeout
				// 0, an empty establishment and an empty cheque query type. A value that is not
				// numeric makes parseInt throw NumberFormatException, which is not caught here.
				if (prop != null && prop.trim().length() > 0)
					tipo = Integer.parseInt(prop.trim());				
				prop=APITEFConfig.getDescricao(VERSAO_API);
				if (prop != null && prop.trim().length() > 0)
					versaoAPI = new CSIBigDecimal(prop.trim());			
				prop=APITEFConfig.getDescricao(TIMEOUT);
				if (prop != null && prop.trim().length() > 0)
					timeOut = Integer.parseInt(prop.trim());					
				prop=APITEFConfig.getDescricao(NUM_ESTAB);
				if (prop != null && prop.trim().length() > 0)	
					numeroEstabelecimento = StringUtil.completaString(prop.trim(), 5, '0', true);
				prop=APITEFConfig.getDescricao(TP_CONS_CHQ);
				if (prop != null && prop.trim().length() > 0)
					tipoConsultaCheque = prop.trim();
			}
			catch(ExcecaoObjetoInexistente e)
			{
				// Only a missing configuration object is turned into the TEF15 parameter error.
				// Other failures propagate unchanged.
				throw new ExcecaoErroParametros(MSG_PARAM_INEX);
			}
			// Store, component and opening date start as null. inicializaTEF, inicioDia or
			// inicioCupom must run before anything that reads them.
			this.parametrosInternos = new ParametrosInternosCTF(versaoAPI, tipo, timeOut, numeroEstabelecimento, null, null, null);
			// A single InterTef is kept for the whole life of this object and receives every
			// request.
			this.intertef = new InterTef();			
	}
	
	
	public RetornoOperacaoTEF cancelamentoGenerico(String nsu, String numeroCartao, 
    												String dataVencimento, String nomeCliente, String trilha) 
    throws ExcecaoErroControle , ExcecaoTimeOut, ExcecaoTEFNaoInicializado,
			ExcecaoOperacaoNaoAutorizada, ExcecaoAutorizadoraOffLine, ExcecaoErroCTF,
			ExcecaoErroIntertef, ExcecaoErroComunicacao, ExcecaoErroParametros,
			ExcecaoLimiteExcedido, ExcecaoTransacaoPendente
    {
        // The cancellation is built as transaction 1 with code "128", value zero and the shared
        // parameters, and is sent directly without the "1F" wrapping.
        ParamsTransCancelamentoGenerico param = new ParamsTransCancelamentoGenerico(
                1, "128", "", 0, 
                CSIBigDecimal.getZero(), parametrosInternos, 
                trilha, dataVencimento, nomeCliente, "", false, nsu, numeroCartao);
           
        return intertef.cancelamentoGenerico(param);
    }    
	
	public void cargaTabelas() throws ExcecaoTEFFatal, ExcecaoNaoLocal			
	{
	}
	
	/**
	 * Tenta confirmar as transacoes de 1 ate numTrans, parando na primeira
	 * confirmada com sucesso.
	 * @param numTrans
	 */
	public void confirmaTransacoesTEF(int numTrans)
	{
		// Transactions are tried from 1 to numTrans with code "006". The loop returns at the first
		// one that does not throw. numTrans of 0 or less sends nothing.
		for(int i = 1; i <= numTrans; i++)
		{

					try
					{
						CSIDebug.println("confirmando transacao " + i); 
						// Each attempt builds a new request with value zero and an empty coupon
						// number.
						intertef.solicitacaoTEF(new ParamsTransCTF(i, "006", "", 0, CSIBigDecimal.getZero(), parametrosInternos));
						return;
					}
					// falhas sao ignoradas e a proxima transacao eh tentada
					catch(ExcecaoTransacaoPendente ept){}
					catch(ExcecaoTEF e){}
		}
	}
		
	
	public void finalizaTEF()throws ExcecaoErroControle , ExcecaoTimeOut, ExcecaoTEFNaoInicializado
	{
		// Closes the TEF session using the same shared parameters set at initialization.
		intertef.finalizaTEF(parametrosInternos);
	}
	
	public Data getDataAbertura()
	{
		// Returns null until a store, component and date have been set by inicializaTEF, inicioDia
		// or inicioCupom.
		return parametrosInternos.getDataAbertura();
	}
	
	public String getNumeroComponente()
	{
		return parametrosInternos.getNumeroComponente();
	}
	
	public String getNumeroEstabelecimento()
	{
		return parametrosInternos.getNumeroEstabelecimento();
	}
	
    
    public String getNumeroLoja()
    {
        return parametrosInternos.getNumeroLoja();
    }
	
	public int getTimeOut()
	{
		return parametrosInternos.getTimeOut();
	}
	/**
	 * @return Returns the tipoConsultaCheque.
	 */
	public String getTipoConsultaCheque() {
		return tipoConsultaCheque;
	}
	public int getTipoCTF()
	{
		return parametrosInternos.getTipoCTF();
	}
	
	
	public CSIBigDecimal getVersaoAPI()
	{
		return parametrosInternos.getVersaoAPI();
	}
	
	public void inicializaTEF(String numLoja, String numComponente, Data dataAbertura)throws ExcecaoErroParametros,ExcecaoTimeOut , ExcecaoErroControle
	{
		// These three fields are set on the shared parameters before the call, so intertef and
		// every later transaction see them.
		this.parametrosInternos.setNumeroLoja(numLoja);
		this.parametrosInternos.setNumeroComponente(numComponente);
		this.parametrosInternos.setDataAbertura(dataAbertura);
		intertef.inicializaTEF(this.parametrosInternos);
	}
	
	public void inicioDia(String numLoja, String numComponente, Data dataAbertura)throws ExcecaoErroControle, ExcecaoErroIntertef
	{
		// Same order as inicializaTEF: fill the store, component and date first, then start the
		// day.
		this.parametrosInternos.setNumeroLoja(numLoja);
		this.parametrosInternos.setNumeroComponente(numComponente);
		this.parametrosInternos.setDataAbertura(dataAbertura);
		intertef.inicioDia(this.parametrosInternos);
		
	}
	
	/**
	 * Manual run: load the configuration, start the day for store "L01" and component "PDV01" with
	 * the current date, then print the resulting parameters.
	 */
	public static void main(String argv[])
	{
		CxTef cx = null;
		try
		{
			cx = new CxTef();
		}
		catch (ExcecaoErroParametros e) {
			CSIDebug.println(e.getCodigoMensagem());
		} catch (ExcecaoErroControle e) {
			CSIDebug.println(e.getCodigoMensagem());
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e.getCodigoMensagem());
		} catch (ErroP2k e){
			CSIDebug.println("Nao encontrou o arquivo!!");
            CSIDebug.println(e.getMessage());        
        }
		
		if (cx != null)
		{
			try {
				// The getters below depend on this call having filled the store, component and
				// date.
				cx.inicioDia("L01", "PDV01", new Data());
			} catch (ExcecaoErroControle e) {
				CSIDebug.println("Erro não esperado!");
			} catch (ExcecaoErroIntertef e) {

				CSIDebug.println("Erro não esperado!");
			}
			CSIDebug.println("Data abertura: " + cx.getDataAbertura().dataToString());
			CSIDebug.println("Numero componente: " + cx.getNumeroComponente());
			CSIDebug.println("Numero estabelecimento: " + cx.getNumeroEstabelecimento());
			CSIDebug.println("Numero Loja: " + cx.getNumeroLoja());
			CSIDebug.println("Time out: " + cx.getTimeOut());
			CSIDebug.println("Tipo CTF: " + cx.getTipoCTF());
			CSIDebug.println("Versao API: " + cx.getVersaoAPI());
		}
	}
	
	private final boolean valida4UltimosDigitosCartao(String cartao, String digitosLidos)
	{
        int posFimCartao = -1;
        
        // The scan stops at the first character that is not a digit. posFimCartao keeps that index
        // and is -1 only when every character is a digit.
        for(int i=0; i < cartao.length(); i++)
        {
            char ch = cartao.charAt(i);
            if (!Character.isDigit(ch))
            {
                posFimCartao = i;
                break;
            }
        }
        
        CSIDebug.println("CxTef :: valida4UltimosDigitosCartao() :: tamanho do numero do cartao = " + posFimCartao);
        
        // The card number ends at the first non-digit, and the four digits just before it are
        // compared. For example, "1234567890123456=2512" gives posFimCartao 16, so
        // substring(12,16) is "3456".
        String digitosCartao = cartao.substring(posFimCartao - 4, posFimCartao);
        CSIDebug.println("CxTef :: valida4UltimosDigitosCartao() :: quatro ultimos digitos do cartao = "+digitosCartao);
        return digitosCartao.equals(digitosLidos);
	}
	
	
	private final boolean valida4UltimosDigitosCartaoDigitado(String cartao, String digitosLidos)
	{
        // A typed card has no track separator, so the last four characters of the whole string are
        // used. For example, "4111111111111111" gives "1111". The string must be at least 4
        // characters long.
        String digitosCartao = cartao.substring(cartao.length() - 4);
        return digitosCartao.equals(digitosLidos);
	}
    
	/**
	 * Consulta cheque para verificar se eh verdadeira e se o valor escolhido estah dentro do 
	 * limite do saldo da conta do cheque
	 * @param codOperacao Operacao para PERGUNTA ou VERIFICACAO
	 * @param valor Valor do cheque
	 * @param numCheque Numero do cheque
	 * @param banco  Banco do cheque
	 * @param agencia Numero da agencia 
	 * @param tipo_CpfCgc ParamsTransCheque.TITULAR_CHEQUE_CPF ou ParamsTransCheque.TITULAR_CHEQUE_CNPJ
	 * @param conta conta do cheque
	 * @param data Data para consulta
	 * @param cpf_cgc
	 * @return
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoErroControle
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoTransacaoPendente
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoLimiteExcedido
	 */
	protected RetornoCTF consultaCheque (String codOperacao, int numCupom, CSIBigDecimal valor, String numCheque, String banco, String agencia, byte tipo_CpfCgc, String conta, Data data, String cpf_cgc, String senha) throws 
			ExcecaoOperacaoNaoAutorizada,
			ExcecaoErroControle,
			ExcecaoTimeOut,
			ExcecaoTEFNaoInicializado,
			ExcecaoAutorizadoraOffLine, 
			ExcecaoErroCTF,
			ExcecaoTransacaoPendente,
			ExcecaoErroIntertef, 
			ExcecaoErroComunicacao, 
			ExcecaoErroParametros,
			ExcecaoLimiteExcedido
	{
        CSIDebug.println("Entrei na consulta cheques");
        
		// numCupom is sent as its decimal string. The operation code chosen by the public wrapper
		// sets the kind of cheque check.
		ParamsTransCheque param = new ParamsTransCheque(0, codOperacao, Integer.toString(numCupom), 76, valor, this.parametrosInternos, numCheque, banco, agencia, tipo_CpfCgc, conta, data, cpf_cgc, senha);
		RetornoCTF retorno = intertef.solicitacaoTEF(param);
        CSIDebug.println("Chamei o solicitacaoTEF da intertef");
		return retorno;

	}
	
	/**
	 * Consulta cheque para verificar se eh verdadeira e se o valor escolhido estah dentro do 
	 * limite do saldo da conta do cheque
	 * 
	 * @param numCheque
	 * @param banco
	 * @param agencia
	 * @param tipoCpfCgc
	 * @param conta
	 * @param data
	 * @param cpf_cgc
	 * @return
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoErroControle
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoTransacaoPendente
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoLimiteExcedido
	 */
	public RetornoCTF consultaCheque(String numCheque, 
											   int numCupom,
											   String banco, 
											   String agencia, 
											   byte tipoCpfCgc,
											   String conta,
											   Data data,
											   String cpf_cgc,
											   CSIBigDecimal valorCheque) throws	   ExcecaoOperacaoNaoAutorizada,
							ExcecaoErroControle,
							ExcecaoTimeOut,
							ExcecaoTEFNaoInicializado,
							ExcecaoAutorizadoraOffLine, 
							ExcecaoErroCTF,
							ExcecaoTransacaoPendente,
							ExcecaoErroIntertef, 
							ExcecaoErroComunicacao, 
							ExcecaoErroParametros,
							ExcecaoLimiteExcedido
	{
				// Cheque query uses operation "16", with no password.
				return consultaCheque ("16", numCupom, valorCheque, numCheque, banco, agencia, tipoCpfCgc, conta, data, cpf_cgc, null);
	
	}

	/**
	 * Operacao: consulta cliente.
	 * 
	 * Para conhecer quais sao os parametros veja a documentacao de 
	 * <code>com.fensaro.info.paramsCTF.ParamsTransConsultaCliente</code>.
	 * 
	 * Se houver autorizacao pela API, entao o metodo retorna 
	 * <code>com.fensaro.info.paramsCTF.RetornoCTF</code>, retornando da API mesmo.
	 * Se o retorno for negativo a API lanca uma excecao.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoErroControle
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoTransacaoPendente
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoLimiteExcedido
	 */
	public RetornoCTF consultaCliente(ParamsTransConsultaCliente paramsTrans) throws ExcecaoOperacaoNaoAutorizada,
																					 ExcecaoErroControle, 
																					 ExcecaoTimeOut, 
																					 ExcecaoTEFNaoInicializado, 
																					 ExcecaoAutorizadoraOffLine, 
																					 ExcecaoErroCTF, 
																					 ExcecaoTransacaoPendente, 
																					 ExcecaoErroIntertef, 
																					 ExcecaoErroComunicacao, 
																					 ExcecaoErroParametros, 
																					 ExcecaoLimiteExcedido
	{
		// The shared internal parameters replace any that the caller put in paramsTrans.
		paramsTrans.setParametrosInternos(this.parametrosInternos);
        // The currency is always forced to 986, the ISO 4217 numeric code of the Brazilian real,
        // whatever the caller set.
        paramsTrans.setCodigoMoeda(986);
		CSIDebug.println("CxTef-> Codigo da operacao:" + paramsTrans.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		return retorno;
	}
	
	/**
	 * Consulta cheque para verificar se eh verdadeira e se o valor escolhido estah dentro do 
	 * limite do saldo da conta do cheque
	 * 
	 * @param valor
	 * @param numCheque
	 * @param banco
	 * @param agencia
	 * @param tipoCpf_Cgc
	 * @param conta
	 * @param data
	 * @param cpfCgc
	 * @return
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoErroControle
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoTransacaoPendente
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoLimiteExcedido
	 */
	public RetornoCTF consultaLimiteCheque(CSIBigDecimal valor, 
											String numCheque, 
											int numCupom,
											String banco, 
											String agencia, 
											byte tipoCpf_Cgc, 
											String conta,
											Data data,
											String cpfCgc) throws
			ExcecaoOperacaoNaoAutorizada,
			ExcecaoErroControle,
			ExcecaoTimeOut,
			ExcecaoTEFNaoInicializado,
			ExcecaoAutorizadoraOffLine, 
			ExcecaoErroCTF,
			ExcecaoTransacaoPendente,
			ExcecaoErroIntertef, 
			ExcecaoErroComunicacao, 
			ExcecaoErroParametros,
			ExcecaoLimiteExcedido
	{
        
		// Limit query uses operation "18", with no password.
		return consultaCheque ("18", numCupom, valor, numCheque, banco, agencia, tipoCpf_Cgc, conta, data, cpfCgc, null);
	}
	
	/**
	 * Operacao de Garantia de Uso de Transacoes com Cartoes.
	 * E um metodo interno da classe CxTef apenas para que, a partir dele, 
	 * se enviar uma solicitacao de transacao para o objeto <code>intertef</code>.
	 * Se houver autorizacao pela API, entao o metodo retorna 
	 * <code>com.fensaro.info.paramsCTF.RetornoCTF</code>, retornando da API mesmo.
	 * Se o retorno for negativo a API lanca uma excecao.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFCartaoInvalido
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	private RetornoCTF enviaTransCartao(ParamsTransCartao paramsTrans) throws ExcecaoTEFCartaoInvalido, 
	                                                                          ExcecaoTEFNaoInicializado,
	                                                                          ExcecaoTimeOut, 
	                                                                          ExcecaoLimiteExcedido, 
	                                                                          ExcecaoErroParametros, 
	                                                                          ExcecaoOperacaoNaoAutorizada, 
	                                                                          ExcecaoAutorizadoraOffLine, 
	                                                                          ExcecaoErroComunicacao, 
	                                                                          ExcecaoErroCTF, 
	                                                                          ExcecaoErroIntertef, 
	                                                                          ExcecaoTransacaoPendente
	{
		// The check runs only when the caller asked for the last four digits. A mismatch stops the
		// flow before anything is sent to intertef.
		if(paramsTrans.getSolicit4UltimosDigitos())
        {
            // Typed-card operations hold only the number, so they take the last four characters.
            // Every other operation is read as a track and is cut at the first non-digit.
            if (paramsTrans.getOperacao().equals("120") ||
                paramsTrans.getOperacao().equals("121") ||
                paramsTrans.getOperacao().equals("122") ||
                paramsTrans.getOperacao().equals("7D"))
            {
                if (!valida4UltimosDigitosCartaoDigitado(paramsTrans.getCartao(), paramsTrans.getUltimos4Digitos()))
                    throw new ExcecaoTEFCartaoInvalido();
            }
            else if (!valida4UltimosDigitosCartao(paramsTrans.getCartao(), paramsTrans.getUltimos4Digitos()))
            	throw new ExcecaoTEFCartaoInvalido();
        }
		
        // The internal parameters are attached only after the digit check passes, so a rejected
        // card never gets them.
        paramsTrans.setParametrosInternos(this.parametrosInternos);
		
		return intertef.solicitacaoTEF(paramsTrans);	
	}
	
	/**
	 * Operacao de Garantia de Uso de Transacoes com Cartoes.
	 * Seguindo o padrao de sobrecarga de metodos, esta e uma versao
	 * de enviaTransCartao(ParamsTransCartao). A diferenca eh 
	 * que, se informado, o codigo da operacao eh gravado em
	 * <code>paramsTrans</code> antes do envio.
	 * 
	 * @param paramsTrans
	 * @param operacao
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFCartaoInvalido
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransCartao(ParamsTransCartao paramsTrans, 
									   String operacao) throws ExcecaoTEFCartaoInvalido, 
																ExcecaoTEFNaoInicializado, 
																ExcecaoTimeOut, 
																ExcecaoLimiteExcedido, 
																ExcecaoErroParametros, 
																ExcecaoOperacaoNaoAutorizada, 
																ExcecaoAutorizadoraOffLine, 
																ExcecaoErroComunicacao, 
																ExcecaoErroCTF, 
																ExcecaoErroIntertef, 
																ExcecaoTransacaoPendente
	{
		// A null operation keeps the code already stored in paramsTrans. Any other value replaces
		// it for good, because it is not restored.
		if(operacao != null)
			paramsTrans.setOperacao(operacao);
		return enviaTransCartao(paramsTrans);
	}	
	
	
	/**
	 * @see #consultaCheque(String, int, CSIBigDecimal, String, String, String, byte, String, Data, String, String)
	 * 
	 * @param valor Valor do cheque
	 * @param numCheque Numero do cheque
	 * @param banco  Banco do cheque
	 * @param agencia Numero da agencia 
	 * @param tipo_CpfCgc ParamsTransCheque.TITULAR_CHEQUE_CPF ou ParamsTransCheque.TITULAR_CHEQUE_CNPJ
	 * @param conta conta do cheque
	 * @param data Data para consulta
	 * @param cpf_cgc
	 * @param senha
	 * @return Algum RetornoCTF
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoErroControle
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoTransacaoPendente
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoLimiteExcedido
	 */
	public RetornoCTF garanteChequeComSenha(CSIBigDecimal valor, String numCheque, int numCupom, String banco,
										 	String agencia, byte tipo_CpfCgc, String conta, Data data, String cpf_cgc,
											String senha) throws ExcecaoOperacaoNaoAutorizada,
																				ExcecaoErroControle, 
																				ExcecaoTimeOut,
																				ExcecaoTEFNaoInicializado, 
																				ExcecaoAutorizadoraOffLine, 
																				ExcecaoErroCTF,
																				ExcecaoTransacaoPendente, 
																				ExcecaoErroIntertef, 
																				ExcecaoErroComunicacao, 
																				ExcecaoErroParametros,
																				ExcecaoLimiteExcedido
	{
		
		// This is the only cheque path that sends a password, under operation "9B".
		return consultaCheque ("9B", numCupom, valor, numCheque, banco, agencia, tipo_CpfCgc, conta, data, cpf_cgc, senha);
	}
	
	public RetornoCTF inicioTransCancelamentoGenerico(ParamsTransCancelamentoGenerico paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel,
			 																										        ExcecaoTEFNaoInicializado, 
			 																										        ExcecaoTimeOut, 
			 																										        ExcecaoLimiteExcedido, 
			 																										        ExcecaoErroParametros, 
			 																										        ExcecaoOperacaoNaoAutorizada, 
			 																										        ExcecaoAutorizadoraOffLine, 
			 																										        ExcecaoErroComunicacao, 
			 																										        ExcecaoErroCTF, 
			 																										        ExcecaoErroIntertef,
			 																										        ExcecaoTransacaoPendente
	{
	    // "AD" goes to the cheque financial start and "ED" to the financing start, with the code
	    // unchanged. Every other code, after a possible coupon start, is sent as "1F" with the
	    // caller's code in bit 62 by inicioTransCartao; the "128" passed there is not used by it.
	    if(paramsTrans.getOperacao().equals("AD"))
	        return this.inicioTransFinanceiraCheque(paramsTrans);
	    else if(paramsTrans.getOperacao().equals("ED"))
	        return this.inicioTransFinanciamento(paramsTrans);
	    return inicioTransCartao(paramsTrans, "128");
	}    
	
	/**
	 * Operacao: inicio de Transacao com CTF.
	 * Envia a operacao "1F" com o codigo original da operacao no bit 62.
	 * 
	 * @param paramsTrans
	 * @param codTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	private RetornoCTF inicioTransCartao(ParamsTransCartao paramsTrans, String codTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																					 ExcecaoTEFNaoInicializado, 
			 																					 ExcecaoTimeOut, 
			 																					 ExcecaoLimiteExcedido, 
			 																					 ExcecaoErroParametros, 
			 																					 ExcecaoOperacaoNaoAutorizada, 
			 																					 ExcecaoAutorizadoraOffLine, 
			 																					 ExcecaoErroComunicacao, 
			 																					 ExcecaoErroCTF, 
			 																					 ExcecaoErroIntertef,
			 																					 ExcecaoTransacaoPendente   
	{
	    if(paramsTrans.getNumTransacao()==1)
	        intertef.inicioCupomTEF(parametrosInternos);
	    
        // The caller's operation code is kept so it can travel in bit 62 and be written back after
        // the request.
        String codOperacaoAntigo = paramsTrans.getOperacao();
        CSIDebug.println("CxTef-> Armazenando o codigo da operacao antigo:" + codOperacaoAntigo);
        
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		
		// The request always goes out as "1F", and the real operation is carried in bit 62. For
		// example, a debit start arrives as "101" and is sent as operation "1F" with bit 62 =
		// "101".
		paramsTrans.setOperacao("1F");
        paramsTrans.setBit62(codOperacaoAntigo);
        
        CSIDebug.println("cxTef-> inicioTransCartao- bit 62="+paramsTrans.getBit62());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
        // The original code is written back only when solicitacaoTEF returns. If it throws,
        // paramsTrans is left holding "1F" and the original code stays only in bit 62.
        paramsTrans.setOperacao(codOperacaoAntigo);
        
	     // The code has already been restored at this point, so the caller gets paramsTrans back
	     // with its own operation even when this exception is thrown.
	     if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
	     System.out.println("CxTef::inicioTransCartao - retorno = "+retorno.toString());
		 return retorno;		
	}
	
	
	/**
	 * Operacao: inicio de Transacao de Credito Magnetico.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransCreditoMagnetico (ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                    ExcecaoTEFNaoInicializado,
	                                                                                                    ExcecaoTimeOut, 
	                                                                                                    ExcecaoLimiteExcedido, 
	                                                                                                    ExcecaoErroParametros, 
	                                                                                                    ExcecaoOperacaoNaoAutorizada, 
	                                                                                                    ExcecaoAutorizadoraOffLine, 
	                                                                                                    ExcecaoErroComunicacao, 
	                                                                                                    ExcecaoErroCTF, 
	                                                                                                    ExcecaoErroIntertef,
	                                                                                                    ExcecaoTransacaoPendente
	{
		// Magnetic credit starts under code "112".
		return inicioTransCartao(paramsTrans, "112");
	}
	
	


	
	/**
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 * @see CxTef#inicioTransCreditoMagnetico(ParamsTransCartao)
	 */
	public RetornoCTF inicioTransCreditoMagneticoDigitado (ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                            ExcecaoTEFNaoInicializado,
	                                                                                                            ExcecaoTimeOut, 
	                                                                                                            ExcecaoLimiteExcedido, 
	                                                                                                            ExcecaoErroParametros, 
	                                                                                                            ExcecaoOperacaoNaoAutorizada, 
	                                                                                                            ExcecaoAutorizadoraOffLine, 
	                                                                                                            ExcecaoErroComunicacao, 
	                                                                                                            ExcecaoErroCTF, 
	                                                                                                            ExcecaoErroIntertef,
	                                                                                                            ExcecaoTransacaoPendente
	{
		// Typed credit starts under code "120", which is one of the codes checked against the
		// whole typed string in enviaTransCartao.
		return inicioTransCartao(paramsTrans, "120");		
	}

	/**
	 * Operacao: inicio de Transacao de Debito Magnetico.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransDebitoMagnetico (ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                  ExcecaoTEFNaoInicializado,
	                                                                                                  ExcecaoTimeOut, 
	                                                                                                  ExcecaoLimiteExcedido, 
	                                                                                                  ExcecaoErroParametros, 
	                                                                                                  ExcecaoOperacaoNaoAutorizada, 
	                                                                                                  ExcecaoAutorizadoraOffLine, 
	                                                                                                  ExcecaoErroComunicacao, 
	                                                                                                  ExcecaoErroCTF, 
	                                                                                                  ExcecaoErroIntertef,
	                                                                                                  ExcecaoTransacaoPendente
	{
		CSIDebug.println("Codigo da transacao de debito magnetico:101");
		// Magnetic debit starts under code "101".
		return inicioTransCartao(paramsTrans, "101");		
	}

	/**
	 * Operacao: inicio de Transacao de Debito Magnetico Parcelado.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransDebitoMagneticoParcelado (ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                            ExcecaoTEFNaoInicializado,
	                                                                                                            ExcecaoTimeOut, 
	                                                                                                            ExcecaoLimiteExcedido, 
	                                                                                                            ExcecaoErroParametros, 
	                                                                                                            ExcecaoOperacaoNaoAutorizada, 
	                                                                                                            ExcecaoAutorizadoraOffLine, 
	                                                                                                            ExcecaoErroComunicacao, 
	                                                                                                            ExcecaoErroCTF, 
	                                                                                                            ExcecaoErroIntertef,
	                                                                                                            ExcecaoTransacaoPendente
	{
		// Instalment debit starts under code "104".
		return inicioTransCartao(paramsTrans, "104");
	}
	
	/**
	 * Operacao: inicio de Transacao de Debito Magnetico Pre-datado.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransDebitoMagneticoPreDatado (ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                            ExcecaoTEFNaoInicializado,
	                                                                                                            ExcecaoTimeOut, 
	                                                                                                            ExcecaoLimiteExcedido, 
	                                                                                                            ExcecaoErroParametros, 
	                                                                                                            ExcecaoOperacaoNaoAutorizada, 
	                                                                                                            ExcecaoAutorizadoraOffLine, 
	                                                                                                            ExcecaoErroComunicacao, 
	                                                                                                            ExcecaoErroCTF, 
	                                                                                                            ExcecaoErroIntertef,
	                                                                                                            ExcecaoTransacaoPendente
	{
		// Post-dated debit starts under code "103".
		return inicioTransCartao(paramsTrans, "103");
	}

	/**
	 * Operacao: inicio de Transacao de Financiamento.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransFinanciamento (ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                ExcecaoTEFNaoInicializado,
	                                                                                                ExcecaoTimeOut, 
	                                                                                                ExcecaoLimiteExcedido, 
	                                                                                                ExcecaoErroParametros, 
	                                                                                                ExcecaoOperacaoNaoAutorizada, 
	                                                                                                ExcecaoAutorizadoraOffLine, 
	                                                                                                ExcecaoErroComunicacao, 
	                                                                                                ExcecaoErroCTF, 
	                                                                                                ExcecaoErroIntertef,
	                                                                                                ExcecaoTransacaoPendente
	{
	    if(paramsTrans.getNumTransacao()==1)
	        intertef.inicioCupomTEF(parametrosInternos);
	    
		CSIDebug.println("CxTef-> Codigo da operacao:" + paramsTrans.getOperacao());
	    
	    paramsTrans.setParametrosInternos(this.parametrosInternos);
		// The caller's operation code is sent as is, without wrapping in bit 62.
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
	     // A reply that comes back without authorization is turned into
	     // ExcecaoTEFTransacaoNaoDisponivel instead of being returned.
	     if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
		 return retorno;		
	}
	
	/**
	 * Operacao: inicio de Transacao de Pagamento.
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransPagamento (ParamsTransPagamento paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                ExcecaoTEFNaoInicializado,
	                                                                                                ExcecaoTimeOut, 
	                                                                                                ExcecaoLimiteExcedido, 
	                                                                                                ExcecaoErroParametros, 
	                                                                                                ExcecaoOperacaoNaoAutorizada, 
	                                                                                                ExcecaoAutorizadoraOffLine, 
	                                                                                                ExcecaoErroComunicacao, 
	                                                                                                ExcecaoErroCTF, 
	                                                                                                ExcecaoErroIntertef,
	                                                                                                ExcecaoTransacaoPendente
	{
	    if(paramsTrans.getNumTransacao()==1)
	        intertef.inicioCupomTEF(parametrosInternos);
	    
		CSIDebug.println("CxTef-> Codigo da operacao:" + paramsTrans.getOperacao());
        
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		
        // The payment goes out under the caller's own code.
        RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
	    if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}
	
	/**
	 * Operacao: inicio de Transacao de Financeira de Cheques.
	 * Chamado por <code>inicioTransCancelamentoGenerico</code> quando a
	 * operacao informada eh "AD".
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransFinanceiraCheque(ParamsTransCTF paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                                                                                                ExcecaoTEFNaoInicializado,
	                                                                                                ExcecaoTimeOut, 
	                                                                                                ExcecaoLimiteExcedido, 
	                                                                                                ExcecaoErroParametros, 
	                                                                                                ExcecaoOperacaoNaoAutorizada, 
	                                                                                                ExcecaoAutorizadoraOffLine, 
	                                                                                                ExcecaoErroComunicacao, 
	                                                                                                ExcecaoErroCTF, 
	                                                                                                ExcecaoErroIntertef,
	                                                                                                ExcecaoTransacaoPendente
	{
	    if(paramsTrans.getNumTransacao()==1)
	        intertef.inicioCupomTEF(parametrosInternos);
	    
		CSIDebug.println("CxTef-> Codigo da operacao:" + paramsTrans.getOperacao());
	    
	    paramsTrans.setParametrosInternos(this.parametrosInternos);
	    
		// The cheque financial start goes out under the caller's own code.
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
	    if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}
	
	/**
	 * Confirma a transacao informada; falhas sao ignoradas.
	 *
	 * @param numTrans
	 */
	public void confirmaTransacaoTEF(int numTrans)
	{
			try
			{
				CSIDebug.println("confirmando transacao " + numTrans); 
				// A single confirmation with code "006". Any ExcecaoTEF is swallowed, so the
				// caller cannot tell success from failure.
				intertef.solicitacaoTEF(new ParamsTransCTF(numTrans, "006", "", 0, CSIBigDecimal.getZero(), parametrosInternos));
			}
			catch(ExcecaoTransacaoPendente ept){}
			catch(ExcecaoTEF e){}
	}
	
	public RetornoCTF inicioTransacaoConsulta(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																					   ExcecaoTEFNaoInicializado, 
			 																					   ExcecaoTimeOut, 
			 																					   ExcecaoLimiteExcedido, 
			 																					   ExcecaoErroParametros, 
			 																					   ExcecaoOperacaoNaoAutorizada, 
			 																					   ExcecaoAutorizadoraOffLine, 
			 																					   ExcecaoErroComunicacao, 
			 																					   ExcecaoErroCTF, 
			 																					   ExcecaoErroIntertef,
			 																					   ExcecaoTransacaoPendente   
			 																					   
	{
		CSIDebug.println("##CxTef::inicioTransacaoConsulta (1F)");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		// Only bit 62 is set to "6B". The operation sent is whatever the caller left in
		// paramsTrans.
		paramsTrans.setBit62("6B");
		CSIDebug.println("##cxTef-> inicioTransacaoConsulta- bit 62="+paramsTrans.getBit62());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
				throw new ExcecaoTEFTransacaoNaoDisponivel();
		

		System.out.println("CxTef::inicioTransacaoConsulta - retorno = "+retorno.toString());
		CSIDebug.println("CxTef::inicioTransacaoConsulta - retorno = "+retorno.toString());
		return retorno;		

	}
	
	/**
	 * Papel:    Operacao de consulta de convenio (operacao "6B") com CTF.
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransacaoConsultaConvenio(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																							   ExcecaoTEFNaoInicializado, 
			 																							   ExcecaoTimeOut, 
			 																							   ExcecaoLimiteExcedido, 
			 																							   ExcecaoErroParametros, 
			 																							   ExcecaoOperacaoNaoAutorizada, 
			 																							   ExcecaoAutorizadoraOffLine, 
			 																							   ExcecaoErroComunicacao, 
			 																							   ExcecaoErroCTF, 
			 																							   ExcecaoErroIntertef,
			 																							   ExcecaoTransacaoPendente   
			 																							  
	{
		CSIDebug.println("##CxTef::inicioTransacaoConsultaConvenio (6B)");
		//Consulta de convenio direto!
		CSIDebug.println("##CxTef::inicioTransacaoConsultaConvenio:ANTES: paramsTrans.setParametrosInternos(this.parametrosInternos);");
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		CSIDebug.println("##CxTef::inicioTransacaoConsultaConvenio:DEPOIS: paramsTrans.setParametrosInternos(this.parametrosInternos);");
		CSIDebug.println("##CxTef::inicioTransacaoConsultaConvenio:ANTES: paramsTrans.setOperacao(ConstantesCxTef.CONSULTA_CONVENIO);");
		// The operation is overwritten with "6B" and is not restored. Unlike
		// inicioTransacaoConvenio, this method does not open a coupon and does not set bit 62.
		paramsTrans.setOperacao("6B");
		CSIDebug.println("##CxTef::inicioTransacaoConsultaConvenio:DEPOIS: paramsTrans.setOperacao(ConstantesCxTef.CONSULTA_CONVENIO);");
		CSIDebug.println("##cxTef-> inicioTransConvenio - bit 62="+paramsTrans.getBit62());
        CSIDebug.println("##cxTef-> inicioTransConvenio - Operacao = "+paramsTrans.getOperacao());
        CSIDebug.println("##CxTef::inicioTransacaoConsultaConvenio:ANTES: intertef.solicitacaoTEF("+paramsTrans+");");
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		CSIDebug.println("##CxTef::inicioTransacaoConsultaConvenio:DEPOIS: intertef.solicitacaoTEF("+paramsTrans+");");
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
		{
				CSIDebug.println("#!!!#CxTef::inicioTransacaoConsultaConvenio:DENTRO: ExcecaoTEFTransacaoNaoDisponivel()");
				throw new ExcecaoTEFTransacaoNaoDisponivel();
		}

		System.out.println("##CxTef::inicioTransacaoConsultaConvenio :: - retorno = "+retorno.toString());
		return retorno;		

	}
	
	/**
	 * Papel:    Operacao de envio de Transacao com CTF.
	 * Usa a operacao "AE" se paramsTrans for ParamsTransAssociado, senao "6B".
	 * 
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransacaoConvenio(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																					   ExcecaoTEFNaoInicializado, 
			 																					   ExcecaoTimeOut, 
			 																					   ExcecaoLimiteExcedido, 
			 																					   ExcecaoErroParametros, 
			 																					   ExcecaoOperacaoNaoAutorizada, 
			 																					   ExcecaoAutorizadoraOffLine, 
			 																					   ExcecaoErroComunicacao, 
			 																					   ExcecaoErroCTF, 
			 																					   ExcecaoErroIntertef,
			 																					   ExcecaoTransacaoPendente   		 																					   
	{
		CSIDebug.println("CxTef::inicioTransacaoConvenio");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);

        String codOperacaoAntigo = paramsTrans.getOperacao();
        CSIDebug.println("CxTef-> Armazenando o codigo da operacao antigo:" + codOperacaoAntigo);
        
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		// An associate transaction is sent as "AE", and any other card transaction as "6B". In
		// both cases the original code goes in bit 62.
		if ( paramsTrans instanceof ParamsTransAssociado	)						
			paramsTrans.setOperacao("AE");
		else
			paramsTrans.setOperacao("6B");

        paramsTrans.setBit62(codOperacaoAntigo);
        
        CSIDebug.println("cxTef-> inicioTransConvenio- bit 62="+paramsTrans.getBit62());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
        // Restored before the authorization test, the same as in inicioTransCartao.
        paramsTrans.setOperacao(codOperacaoAntigo);
        
	     if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
	     System.out.println("CxTef::inicioTransConvenio - retorno = "+retorno.toString());
		 return retorno;		

	}
	/**
	 * Operacao:inicio Cancelamento Convenio
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransCancelamentoConvenio(ParamsTransCancelamentoGenerico paramsTrans) throws		ExcecaoTEFTransacaoNaoDisponivel, 
			 																									ExcecaoTEFNaoInicializado, 
			 																									ExcecaoTimeOut, 
			 																									ExcecaoLimiteExcedido, 
			 																									ExcecaoErroParametros, 
			 																									ExcecaoOperacaoNaoAutorizada, 
			 																									ExcecaoAutorizadoraOffLine, 
			 																									ExcecaoErroComunicacao, 
			 																									ExcecaoErroCTF, 
			 																									ExcecaoErroIntertef,
                                                                                                                ExcecaoTransacaoPendente   		 																									
	{
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
        
        String codOperacaoAntigo = paramsTrans.getOperacao();
        CSIDebug.println("CxTef-> Armazenando o codigo da operacao antigo:" + codOperacaoAntigo);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		// The cancellation is wrapped in "1F", with the caller's cancellation code in bit 62, and
		// the code is restored after the call.
		paramsTrans.setOperacao("1F");
        paramsTrans.setBit62(codOperacaoAntigo);
        
        CSIDebug.println("cxTef-> inicioTransCartao- bit 62="+paramsTrans.getBit62());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
        paramsTrans.setOperacao(codOperacaoAntigo);
        
	     if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
	     System.out.println("CxTef::inicioTransCartao - retorno = "+retorno.toString());
		 return retorno;
	}
	/**
	 * Operacao: inicio Transacao de cancelamento de pagamento
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransCancelamentoPagamento(ParamsTransCancelamentoPagamento paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																															ExcecaoTEFNaoInicializado, 
			 																															ExcecaoTimeOut, 
			 																															ExcecaoLimiteExcedido, 
			 																															ExcecaoErroParametros, 
			 																															ExcecaoOperacaoNaoAutorizada, 
			 																															ExcecaoAutorizadoraOffLine, 
			 																															ExcecaoErroComunicacao, 
			 																															ExcecaoErroCTF, 
			 																															ExcecaoErroIntertef,
                                                                                                                                        ExcecaoTransacaoPendente
	{
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
	    
		CSIDebug.println("CxTef-> Codigo da operacao:" + paramsTrans.getOperacao());
        
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		
        // The payment cancellation goes out under the caller's own code.
        RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
	    if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
	/**
	 * Ao iniciar a Transacao o objetivo é buscar os valores das fatura
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */	
	public RetornoCTF consultaValoresCreditoDigital(ParamsTransCTF paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                																								     ExcecaoTEFNaoInicializado, 
	                																								     ExcecaoTimeOut, 
	                																								     ExcecaoLimiteExcedido, 
	                																								     ExcecaoErroParametros, 
	                																								     ExcecaoOperacaoNaoAutorizada, 
	                																								     ExcecaoAutorizadoraOffLine, 
	                																								     ExcecaoErroComunicacao, 
	                																								     ExcecaoErroCTF, 
	                																								     ExcecaoErroIntertef,
    	                                                                                                                 ExcecaoTransacaoPendente
	{
		CSIDebug.println("CxTef::inicioTransacaoCreditoDigital");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		// The operation is replaced by "F4" and is not restored, so paramsTrans keeps "F4"
		// afterwards.
		paramsTrans.setOperacao("F4");
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
				throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}

	/**
	 * Operacao: inicio Transacao para recarga de credito digital
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransRecargaCreditoDigital(ParamsTransCreditoDigital paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
																										ExcecaoTEFNaoInicializado, 
																										ExcecaoTimeOut, 
																										ExcecaoLimiteExcedido, 
																										ExcecaoErroParametros, 
																										ExcecaoOperacaoNaoAutorizada, 
																										ExcecaoAutorizadoraOffLine, 
																										ExcecaoErroComunicacao, 
																										ExcecaoErroCTF, 
																										ExcecaoErroIntertef,
                                                                                                        ExcecaoTransacaoPendente
	{
		CSIDebug.println("CxTef::inicioTransacaoCreditoDigital");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		// The operation is replaced by "F5" and is not restored.
		paramsTrans.setOperacao("F5");
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
				throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
	
	
	
	
/**
 * 	inicia cupom
 * 
 * @param numLoja
 * @param numComponente
 * @param dataAbertura
 * @throws ExcecaoErroParametros
 * @throws ExcecaoTimeOut
 * @throws ExcecaoErroControle
 * @throws ExcecaoErroIntertef
 */
public void inicioCupom(String numLoja, String numComponente, Data dataAbertura) throws ExcecaoErroParametros,
																									  ExcecaoTimeOut,
																									  ExcecaoErroControle, 
																									  ExcecaoErroIntertef
{
		// The parameters are updated before the coupon is opened, so a later transaction numbered
		// 1 reopens it with these values.
		this.parametrosInternos.setNumeroLoja(numLoja);
		this.parametrosInternos.setNumeroComponente(numComponente);
		this.parametrosInternos.setDataAbertura(dataAbertura);
		
		intertef.inicioCupomTEF(this.parametrosInternos);
}
	
	public RetornoCTF inicioTransCDCParceladoAPrazo(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																					   ExcecaoTEFNaoInicializado, 
			 																					   ExcecaoTimeOut, 
			 																					   ExcecaoLimiteExcedido, 
			 																					   ExcecaoErroParametros, 
			 																					   ExcecaoOperacaoNaoAutorizada, 
			 																					   ExcecaoAutorizadoraOffLine, 
			 																					   ExcecaoErroComunicacao, 
			 																					   ExcecaoErroCTF, 
			 																					   ExcecaoErroIntertef,
			 																					   ExcecaoTransacaoPendente   		 																					   
	{
		// Deferred instalment CDC starts under code "109".
		return inicioTransCartao(paramsTrans, "109");
	}
	
	public RetornoCTF inicioTransCDCParceladoAVista(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																							 ExcecaoTEFNaoInicializado, 
			 																							 ExcecaoTimeOut, 
			 																							 ExcecaoLimiteExcedido, 
			 																							 ExcecaoErroParametros, 
			 																							 ExcecaoOperacaoNaoAutorizada, 
			 																							 ExcecaoAutorizadoraOffLine, 
			 																							 ExcecaoErroComunicacao, 
			 																							 ExcecaoErroCTF, 
			 																							 ExcecaoErroIntertef,
			 																							 ExcecaoTransacaoPendente    		 																							 
	{
		// Cash instalment CDC starts under code "108".
		return inicioTransCartao(paramsTrans, "108");
	}	

	public RetornoCTF inicioTransConsultaCDCAVista(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																						   ExcecaoTEFNaoInicializado, 
			 																						   ExcecaoTimeOut, 
			 																						   ExcecaoLimiteExcedido, 
			 																						   ExcecaoErroParametros, 
			 																						   ExcecaoOperacaoNaoAutorizada, 
			 																						   ExcecaoAutorizadoraOffLine, 
			 																						   ExcecaoErroComunicacao, 
			 																						   ExcecaoErroCTF, 
			 																						   ExcecaoErroIntertef,
			 																						   ExcecaoTransacaoPendente  		 																						   
	{
		// Cash CDC query starts under code "110".
		return inicioTransCartao(paramsTrans, "110");
	}
	

	public RetornoCTF inicioTransConsultaCDCParcelado(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																						  ExcecaoTEFNaoInicializado, 
			 																						  ExcecaoTimeOut, 
			 																						  ExcecaoLimiteExcedido, 
			 																						  ExcecaoErroParametros, 
			 																						  ExcecaoOperacaoNaoAutorizada, 
			 																						  ExcecaoAutorizadoraOffLine, 
			 																						  ExcecaoErroComunicacao, 
			 																						  ExcecaoErroCTF, 
			 																						  ExcecaoErroIntertef,
			 																						  ExcecaoTransacaoPendente  		 																						  
	{
		// Instalment CDC query starts under code "111".
		return inicioTransCartao(paramsTrans, "111");
	}		

	public RetornoCTF inicioTransConsultaTEFCreditoDigitado(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																									ExcecaoTEFNaoInicializado, 
			 																									ExcecaoTimeOut, 
			 																									ExcecaoLimiteExcedido, 
			 																									ExcecaoErroParametros, 
			 																									ExcecaoOperacaoNaoAutorizada, 
			 																									ExcecaoAutorizadoraOffLine, 
			 																									ExcecaoErroComunicacao, 
			 																									ExcecaoErroCTF, 
			 																									ExcecaoErroIntertef,
			 																									ExcecaoTransacaoPendente   		 																									
	{
		// Typed credit query starts under code "7C".
		return inicioTransCartao(paramsTrans, "7C");
	}	
	
	public RetornoCTF inicioTransConsultaTEFCreditoMagnetico(ParamsTransCartao paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
													 																							  ExcecaoTEFNaoInicializado, 
													 																							  ExcecaoTimeOut, 
													 																							  ExcecaoLimiteExcedido, 
													 																							  ExcecaoErroParametros, 
													 																							  ExcecaoOperacaoNaoAutorizada, 
													 																							  ExcecaoAutorizadoraOffLine, 
													 																							  ExcecaoErroComunicacao, 
													 																							  ExcecaoErroCTF, 
													 																							  ExcecaoErroIntertef,
													 																							  ExcecaoTransacaoPendente  		 																							  
	{
		// Magnetic credit query starts under code "4F".
		return inicioTransCartao(paramsTrans, "4F");
	}		
	
	
	
	/**
	 * Envia Transacao de Correspondente Bancario para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransCorrespBancario(ParamsTransCorrespondenteBancario paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																												   ExcecaoTEFNaoInicializado, 
			 																												   ExcecaoTimeOut, 
			 																												   ExcecaoLimiteExcedido, 
			 																												   ExcecaoErroParametros, 
			 																												   ExcecaoOperacaoNaoAutorizada, 
			 																												   ExcecaoAutorizadoraOffLine, 
			 																												   ExcecaoErroComunicacao, 
			 																												   ExcecaoErroCTF, 
			 																												   ExcecaoErroIntertef,
			 																												   ExcecaoTransacaoPendente  		 																												   
	{
		CSIDebug.println("CxTef::enviaTransCorrespondenteBancario");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		// The banking correspondent request goes out under the caller's own code, with no bit 62
		// change.
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	

	/**
	 * Papel:    Operacao de envio de Transacao com CTF para
	 * 			 Correspondente Bancario.
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransCorrespBancario(ParamsTransCorrespondenteBancario paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																									ExcecaoTEFNaoInicializado, 
			 																									ExcecaoTimeOut, 
			 																									ExcecaoLimiteExcedido, 
			 																									ExcecaoErroParametros, 
			 																									ExcecaoOperacaoNaoAutorizada, 
			 																									ExcecaoAutorizadoraOffLine, 
			 																									ExcecaoErroComunicacao, 
			 																									ExcecaoErroCTF, 
			 																									ExcecaoErroIntertef,
			 																									ExcecaoTransacaoPendente  		 																									
	{
	    if(paramsTrans.getNumTransacao()==1)
	        intertef.inicioCupomTEF(parametrosInternos);
	    
        String codOperacaoAntigo = paramsTrans.getOperacao();
        CSIDebug.println("CxTef::inicioTransCorrespondenteBancario - codigo da operacao antigo:" + codOperacaoAntigo);
        
		paramsTrans.setParametrosInternos(this.parametrosInternos);	
		
   		// A operacao 128 eh utilizada no metodo inicioTransCancelamentoGenerico
   		if(!paramsTrans.getOperacao().equals("128"))
		    if ( paramsTrans.getTipoDocumento().equalsIgnoreCase("T"))
		    {
                paramsTrans.setOperacao("E4");
				CSIDebug.println("CxTef::inicioTransCorrespondenteBancario - consulta titulo");
			}
			else
			{
				CSIDebug.println("CxTef::inicioTransCorrespondenteBancario - consulta convenio");
				paramsTrans.setOperacao("E5");
			}	
        // Bit 62 takes the caller's original code in every branch, including "128".
        paramsTrans.setBit62(codOperacaoAntigo);
        
        CSIDebug.println("cxTef-> inicioTransCorrespondenteBancario - bit 62="+paramsTrans.getBit62());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
        // Restored only when the request returns. If it throws, paramsTrans keeps "E4" or "E5".
        paramsTrans.setOperacao(codOperacaoAntigo);
        
	     if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
         
	     CSIDebug.println("CxTef::inicioTransCorrespondenteBancario - retorno = "+retorno.toString());
		 return retorno;		

	}		
	

	/**
	 * Papel:    Operacao de envio de Transacao com CTF para
	 * 			 habilitacao de Vale Presente.
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransHabilitacaoValePresente(ParamsTransValePresente paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																													 ExcecaoTEFNaoInicializado, 
			 																													 ExcecaoTimeOut, 
			 																													 ExcecaoLimiteExcedido, 
			 																													 ExcecaoErroParametros, 
			 																													 ExcecaoOperacaoNaoAutorizada, 
			 																													 ExcecaoAutorizadoraOffLine, 
			 																													 ExcecaoErroComunicacao, 
			 																													 ExcecaoErroCTF, 
			 																													 ExcecaoErroIntertef,
			 																													 ExcecaoTransacaoPendente   		 																													 
	{
		CSIDebug.println("CxTef::enviaTransHabilitacaoValePresente");
		
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		
        paramsTrans.setOperacao(paramsTrans.getOperacao());
        
        RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
	    if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
	     
	    return retorno;		

	}
	
	/**
	 * Envia Transacao de Uso de Troca de Cupom para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransUsoTrocaCupom(ParamsTransUsoCupomTroca paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	                 																					 	   ExcecaoTEFNaoInicializado, 
	                 																					 	   ExcecaoTimeOut, 
	                 																					 	   ExcecaoLimiteExcedido, 
	                 																					 	   ExcecaoErroParametros, 
	                 																					 	   ExcecaoOperacaoNaoAutorizada, 
	                 																					 	   ExcecaoAutorizadoraOffLine, 
	                 																					 	   ExcecaoErroComunicacao, 
	                 																					 	   ExcecaoErroCTF, 
	                 																					 	   ExcecaoErroIntertef,
	                 																					 	   ExcecaoTransacaoPendente    		 																					 	   
	{
		CSIDebug.println("CxTef::enviaTransUsoTrocaCupom");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		paramsTrans.setOperacao(paramsTrans.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}
	
	
	/**
	 * Envia Transacao de Venda de Credito de Lista de Casamento para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransVendaCreditoLC(ParamsCadCredListaCasamento paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																										  ExcecaoTEFNaoInicializado, 
			 																										  ExcecaoTimeOut, 
			 																										  ExcecaoLimiteExcedido, 
			 																										  ExcecaoErroParametros, 
			 																										  ExcecaoOperacaoNaoAutorizada, 
			 																										  ExcecaoAutorizadoraOffLine, 
			 																										  ExcecaoErroComunicacao, 
			 																										  ExcecaoErroCTF, 
			 																										  ExcecaoErroIntertef,
			 																										  ExcecaoTransacaoPendente   		 																										  
	{
		CSIDebug.println("CxTef::enviaTransVendaCreditoLC");
		
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		paramsTrans.setOperacao(paramsTrans.getOperacao());
		
        RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
	    if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
	     
	    return retorno;		

	}	
	
	/**
	 * Envia Creditos Pendentes de Lista de Casamento para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaCreditosPendenteLC(ParamsCreditoPendenteLC paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																	   							 ExcecaoTEFNaoInicializado, 
			 																	   							 ExcecaoTimeOut, 
			 																	   							 ExcecaoLimiteExcedido, 
			 																	   							 ExcecaoErroParametros, 
			 																	   							 ExcecaoOperacaoNaoAutorizada, 
			 																	   							 ExcecaoAutorizadoraOffLine, 
			 																	   							 ExcecaoErroComunicacao, 
			 																	   							 ExcecaoErroCTF, 
			 																	   							 ExcecaoErroIntertef,
			 																	   							 ExcecaoTransacaoPendente   
	{
		CSIDebug.println("CxTef::enviaTransVendaCreditoLC");
		
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		paramsTrans.setOperacao(paramsTrans.getOperacao());
		
        RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		
	    if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
	     
	    return retorno;		

	}	
	
	
	

	/** 
	 * Envia Cancelamento de Uso de Troca de Cupom para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransCacelamentoUsoTrocaCupom(ParamsTransUsoCupomTroca paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	 																												   ExcecaoTEFNaoInicializado, 
	 																												   ExcecaoTimeOut, 
	 																												   ExcecaoLimiteExcedido, 
	 																												   ExcecaoErroParametros, 
	 																												   ExcecaoOperacaoNaoAutorizada, 
	 																												   ExcecaoAutorizadoraOffLine, 
	 																												   ExcecaoErroComunicacao, 
	 																												   ExcecaoErroCTF, 
	 																												   ExcecaoErroIntertef,
	 																												   ExcecaoTransacaoPendente   		 																												   
	{
		CSIDebug.println("CxTef::enviaTransCacelamentoUsoTrocaCupom");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		paramsTrans.setOperacao(paramsTrans.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}
	
	
	/** 
	 * Envia Cancelamento de Resgate de Lista de Casamento para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransCancelamentoResgateLC(ParamsCreditoPendenteLC paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	 																								 			 ExcecaoTEFNaoInicializado, 
	 																								 			 ExcecaoTimeOut, 
	 																								 			 ExcecaoLimiteExcedido, 
	 																								 			 ExcecaoErroParametros, 
	 																								 			 ExcecaoOperacaoNaoAutorizada, 
	 																								 			 ExcecaoAutorizadoraOffLine, 
	 																								 			 ExcecaoErroComunicacao, 
	 																								 			 ExcecaoErroCTF, 
	 																								 			 ExcecaoErroIntertef,
	 																								 			 ExcecaoTransacaoPendente   		 																								 			 
	{
		CSIDebug.println("CxTef::enviaTransCacelamentoUsoTrocaCupom");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		paramsTrans.setOperacao(paramsTrans.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
	
	/** 
	 * Envia Cancelamento de Credito de Lista de Casamento para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransCancelamentoCreditoLC(ParamsCadCredListaCasamento paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
 																															  ExcecaoTEFNaoInicializado, 
 																															  ExcecaoTimeOut, 
 																															  ExcecaoLimiteExcedido, 
 																															  ExcecaoErroParametros, 
 																															  ExcecaoOperacaoNaoAutorizada, 
 																															  ExcecaoAutorizadoraOffLine, 
 																															  ExcecaoErroComunicacao, 
 																															  ExcecaoErroCTF, 
 																															  ExcecaoErroIntertef,
 																															  ExcecaoTransacaoPendente   		 																															  
	{
		CSIDebug.println("CxTef::enviaTransCacelamentoUsoTrocaCupom");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		
		paramsTrans.setOperacao(paramsTrans.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
		
	/**
	 * Envia Transacao de Troca de Cupom para API CTF
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransSensTrocaCupom(ParamsTransSensCupomTroca paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
	 																										 ExcecaoTEFNaoInicializado, 
	 																										 ExcecaoTimeOut, 
	 																										 ExcecaoLimiteExcedido, 
	 																										 ExcecaoErroParametros, 
	 																										 ExcecaoOperacaoNaoAutorizada, 
	 																										 ExcecaoAutorizadoraOffLine, 
	 																										 ExcecaoErroComunicacao, 
	 																										 ExcecaoErroCTF, 
	 																										 ExcecaoErroIntertef,
	 																										 ExcecaoTransacaoPendente   		 																										 
	{
		CSIDebug.println("CxTef::enviaTransUsoTrocaCupom");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		paramsTrans.setOperacao(paramsTrans.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}
	
	
	
	/**
	 * Envia Consulta de Consulta Reimpressao Troca Cupom
	 * 
	 * @param paramsReimpressao
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF consultaTrocaCupomReimpressao(ParamsConsultaReimpressaoCupomTroca paramsReimpressao) throws ExcecaoTEFTransacaoNaoDisponivel, 
																												   	    ExcecaoTEFNaoInicializado, 
																												   	    ExcecaoTimeOut, 
																												   	    ExcecaoLimiteExcedido, 
																												   	    ExcecaoErroParametros, 
																												   	    ExcecaoOperacaoNaoAutorizada, 
																												   	    ExcecaoAutorizadoraOffLine, 
																												   	    ExcecaoErroComunicacao, 
																												   	    ExcecaoErroCTF, 
																												   	    ExcecaoErroIntertef,
																												   	    ExcecaoTransacaoPendente  		 																												   	    
	{
		CSIDebug.println("CxTef::consultaTrocaCupomReimpressao");
		if(paramsReimpressao.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsReimpressao.setParametrosInternos(this.parametrosInternos);
		paramsReimpressao.setOperacao(paramsReimpressao.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsReimpressao);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
	
	
	
	/**
	 * Envia Solicitacao de Reimpressao Troca Cupom
	 * 
	 * @param paramsReimpressao
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF solicitaReimpressaoTrocaCupom(ParamsSolicitaReimpressaoCupomTroca paramsReimpressao) throws ExcecaoTEFTransacaoNaoDisponivel, 
																												   	    ExcecaoTEFNaoInicializado, 
																												   	    ExcecaoTimeOut, 
																												   	    ExcecaoLimiteExcedido, 
																												   	    ExcecaoErroParametros, 
																												   	    ExcecaoOperacaoNaoAutorizada, 
																												   	    ExcecaoAutorizadoraOffLine, 
																												   	    ExcecaoErroComunicacao, 
																												   	    ExcecaoErroCTF, 
																												   	    ExcecaoErroIntertef,
																												   	    ExcecaoTransacaoPendente   		 																												   	    
	{
		CSIDebug.println("CxTef::consultaTrocaCupomReimpressao");
		if(paramsReimpressao.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsReimpressao.setParametrosInternos(this.parametrosInternos);
		paramsReimpressao.setOperacao(paramsReimpressao.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsReimpressao);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}
	
	
	/**
	 * Envia Solicitacao de Resgate de Creditos de Lista de Casamento
	 * 
	 * @param paramsCredito
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF solicitaResgateCreditosLC(ParamsSolicitaCreditoLC paramsCredito) throws ExcecaoTEFTransacaoNaoDisponivel, 
																											 ExcecaoTEFNaoInicializado, 
																											 ExcecaoTimeOut, 
																											 ExcecaoLimiteExcedido, 
																											 ExcecaoErroParametros, 
																											 ExcecaoOperacaoNaoAutorizada, 
																											 ExcecaoAutorizadoraOffLine, 
																											 ExcecaoErroComunicacao, 
																											 ExcecaoErroCTF, 
																											 ExcecaoErroIntertef,
																											 ExcecaoTransacaoPendente   		 																											 
	{
		CSIDebug.println("CxTef::consultaTrocaCupomReimpressao");
		if(paramsCredito.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsCredito.setParametrosInternos(this.parametrosInternos);
		paramsCredito.setOperacao(paramsCredito.getOperacao());
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsCredito);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
			throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
	
	
	/**
	 * Operacao: inicio Transacao de cancelamento de valepresente
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransCancelamentoValePresente(ParamsTransCancelamentoGenerico paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 										   																ExcecaoTEFNaoInicializado, 
			 										   																ExcecaoTimeOut, 
			 										   																ExcecaoLimiteExcedido, 
			 										   																ExcecaoErroParametros, 
			 										   																ExcecaoOperacaoNaoAutorizada, 
			 										   																ExcecaoAutorizadoraOffLine, 
			 										   																ExcecaoErroComunicacao, 
			 										   																ExcecaoErroCTF, 
			 										   																ExcecaoErroIntertef,
			 										   																ExcecaoTransacaoPendente   		 																										   																
	{
        CSIDebug.println("CxTef.inicioTransCancelamentoValePresente");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);

		// The request is sent without attaching this object's internal parameters.
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
        if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
            throw new ExcecaoTEFTransacaoNaoDisponivel();
        CSIDebug.println("CxTef.inicioTransCancelamentoValePresente - retorno = "+retorno.toString());
		return retorno;		
	}	
	
	
	/**
	 * Garantia de cheque.
	 * @param valor
	 * @param numCheque
	 * @param banco
	 * @param agencia
	 * @param tipo_CpfCgc
	 * @param conta
	 * @param data
	 * @param cpf_cgc
	 * @return
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoErroControle
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoTransacaoPendente
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoLimiteExcedido
	 */
	public RetornoCTF garanteCheque(CSIBigDecimal valor, 
									String numCheque, 
									int numCupom, 
									String banco, 
									String agencia,
									byte tipo_CpfCgc,
									String conta,
									Data data,
									String cpf_cgc) throws ExcecaoOperacaoNaoAutorizada,
								ExcecaoErroControle,
								ExcecaoTimeOut,
								ExcecaoTEFNaoInicializado,
								ExcecaoAutorizadoraOffLine, 
								ExcecaoErroCTF,
								ExcecaoTransacaoPendente,
								ExcecaoErroIntertef, 
								ExcecaoErroComunicacao, 
								ExcecaoErroParametros,
								ExcecaoLimiteExcedido
	{
		// Cheque guarantee uses operation "17", with no password.
		return consultaCheque ("17", numCupom, valor, numCheque, banco, agencia, tipo_CpfCgc, conta, data, cpf_cgc, null);   

	}	
	
	/**
	 * Operacao: consulta validade de cartao proprio
	 * 
	 * @param paramsTrans
	 * @return RetornoCTF
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF consultaValidadeCartaoProprio(ParamsTransCTF paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																						  ExcecaoTEFNaoInicializado, 
			 																						  ExcecaoTimeOut, 
			 																						  ExcecaoLimiteExcedido, 
			 																						  ExcecaoErroParametros, 
			 																						  ExcecaoOperacaoNaoAutorizada, 
			 																						  ExcecaoAutorizadoraOffLine, 
			 																						  ExcecaoErroComunicacao, 
			 																						  ExcecaoErroCTF, 
			 																						  ExcecaoErroIntertef,
			 																						  ExcecaoTransacaoPendente   		 																						  
	{
		CSIDebug.println("CxTef::consultaValidadeCartaoProprio::Inicio");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		
		// The operation is replaced by "FA" and is not restored.
		paramsTrans.setOperacao("FA");
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
				throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
	
	/**
	 * Cartao Proprio:
	 * 
	 * @param paramsTrans
	 * @return
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF enviaTransCartaoProprio(ParamsTransCorrespondenteBancario paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel, 
			 																									ExcecaoTEFNaoInicializado, 
			 																									ExcecaoTimeOut, 
			 																									ExcecaoLimiteExcedido, 
			 																									ExcecaoErroParametros, 
			 																									ExcecaoOperacaoNaoAutorizada, 
			 																									ExcecaoAutorizadoraOffLine, 
			 																									ExcecaoErroComunicacao, 
			 																									ExcecaoErroCTF, 
			 																									ExcecaoErroIntertef,
			 																									ExcecaoTransacaoPendente   		 																									
	{
		CSIDebug.println("CxTef::enviaTransCartaoProprio");
		if(paramsTrans.getNumTransacao()==1)
			intertef.inicioCupomTEF(parametrosInternos);
		paramsTrans.setParametrosInternos(this.parametrosInternos);
		// Sent under the caller's own operation code.
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
		if (!retorno.getRetornoOperacaoTEF().getAutorizacao())
				throw new ExcecaoTEFTransacaoNaoDisponivel();
		return retorno;		
	}	
	
	/**
	 * Papel:    Operacao de envio de Transacao com CTF para
	 * 			 Correspondente Bancario - Cartao Proprio.
	 * @param paramsTrans
	 * @return retorno (objeto da classe <code>com.fensaro.info.paramsCTF.RetornoCTF</code>)
	 * @throws ExcecaoTEFTransacaoNaoDisponivel
	 * @throws ExcecaoTEFNaoInicializado
	 * @throws ExcecaoTimeOut
	 * @throws ExcecaoLimiteExcedido
	 * @throws ExcecaoErroParametros
	 * @throws ExcecaoOperacaoNaoAutorizada
	 * @throws ExcecaoAutorizadoraOffLine
	 * @throws ExcecaoErroComunicacao
	 * @throws ExcecaoErroCTF
	 * @throws ExcecaoErroIntertef
	 * @throws ExcecaoTransacaoPendente
	 */
	public RetornoCTF inicioTransCartaoProprio(ParamsTransCorrespondenteBancario paramsTrans) throws ExcecaoTEFTransacaoNaoDisponivel,
            ExcecaoTEFNaoInicializado,
            ExcecaoTimeOut, 
            ExcecaoLimiteExcedido, 
            ExcecaoErroParametros, 
            ExcecaoOperacaoNaoAutorizada, 
            ExcecaoAutorizadoraOffLine, 
            ExcecaoErroComunicacao, 
            ExcecaoErroCTF, 
            ExcecaoErroIntertef,
            ExcecaoTransacaoPendente   		 																									
	{
	    if(paramsTrans.getNumTransacao()==1)
	        intertef.inicioCupomTEF(parametrosInternos);
	    
        String codOperacaoAntigo = paramsTrans.getOperacao();
        CSIDebug.println("CxTef::inicioTransCartaoProprio - codigo da operacao antigo:" + codOperacaoAntigo);
        
		paramsTrans.setParametrosInternos(this.parametrosInternos);		
		
		// A caller that already asks for "1F" sends it as is, with whatever bit 62 it set. Every
		// other code is turned into "FA", with the original code in bit 62.
		if (paramsTrans.getOperacao().equals("1F")) //solicitar cartao				
		{
            CSIDebug.println("cxTef-> inicioTransCartaoProprio - bit 62="+paramsTrans.getBit62());
		}
		else
		{
			paramsTrans.setOperacao("FA"); // Consulta Cartao Proprio.
	        paramsTrans.setBit62(codOperacaoAntigo);
	        CSIDebug.println("cxTef-> inicioTransCartaoProprio - bit 62="+paramsTrans.getBit62());
		}	
		
		RetornoCTF retorno = intertef.solicitacaoTEF(paramsTrans);
        // The caller's code is restored before the authorization check, so it is back in place
        // even when ExcecaoTEFTransacaoNaoDisponivel is thrown.
        paramsTrans.setOperacao(codOperacaoAntigo);
			
	     if(!retorno.getRetornoOperacaoTEF().getAutorizacao())
	        throw new ExcecaoTEFTransacaoNaoDisponivel();
	     
	     CSIDebug.println("CxTef::inicioTransCartaoProprio - retorno = "+retorno.toString());
		 return retorno;		

	}
	public ParametrosInternosCTF getParametrosInternos()
	{
		// Returns the live shared instance, not a copy, so changes made through it reach every
		// later request.
		return this.parametrosInternos;
	}
}
