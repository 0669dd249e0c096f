package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsCadCredListaCasamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/** Envia ao CTF a transacao de venda de credito da lista de casamento.
 */
public class MicEnviaTransVendaCreditoLC extends MicInicioTransacaoTEF
{
	public static final String ERRO_BANCO	  = "PDV371";
	private final static String DEBUG_TEXTO = "MicEnviaTransVendaCreditoLC :: ";

	/** Metodo que envia a transacao de venda de credito da lista de casamento.
	 *  @param componente Componente.
	 *  @param evento Evento que disparou a execu&ccedil;&atilde;o da MIC.
	 *  @return Inteiro indicando a transi&ccedil;&atilde;o de sa&iacute;da.
	 */
	@Override
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal
	{
		CSIDebug.println(DEBUG_TEXTO + "processa :: Inicio!!!");

		this.control	= componente.getPerifericos();
		GerenciadorCMOS cmos = ( GerenciadorCMOS ) control.getCmos();
		this.pdv = (PDV)componente;
		RetornoCTF retorno = null;

		RespostaCTF resposta = null;

		CSIDebug.println(DEBUG_TEXTO + "processa :: zeraContadorTransTEF :: Inicio !!!");
		
		// The TEF transaction counter starts from zero for each run, so the single increment below
		// is the only one this credit sale accounts for.
		cmos.zeraContadorTransTEF();

		CSIDebug.println(DEBUG_TEXTO + "processa :: zeraContadorTransTEF :: FIM !!!");

		try{

			CSIDebug.println(DEBUG_TEXTO + "processa :: Montando o Params !!!");

			int numTrans                                = 1;		// Número de transações
			String tipoOperacao                         = "E8";		// Indica o tipo de operação a ser feita
			int numeroCupom = 0;
			
			// The coupon number stored on the wedding list order wins. The printer reading is only
			// a fallback when the order has none.
			if (cmos.getPedidoListaCasamento().getNumeroCupom() != null){
				numeroCupom = cmos.getPedidoListaCasamento().getNumeroCupom().getValor();	// numero do CF/COO
			}else{
				numeroCupom = +componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();			// numero do CF/COO
				// The printer reading is offset by two. For example, a reading of 100 sends "102"
				// as numDoc and 102 as numeroCupom.
				numeroCupom = numeroCupom + 2;
			}
			
			
			String numDoc                               = String.valueOf( numeroCupom );	// numero do CF/COO
			int codMoeda	                            = 986;		// Sempre reais
			ParametrosInternosCTF paramsCTF             = null;		// Objeto de parâmetros internos utilizados pelo CTF

			//PARAMETROS DE RECARGA ENCARTE - NAO UTILIZADOS
			int qtdCartaoLote                           = 0;		// Quantidade de cartões
			int numeroCartaoOrig                        = 0;		// Número do cartão pelo qual iremos recarregar
			int numeroCartaoFinal                       = 0;		// Número do cartão para o qual iremos recarregar
			int codigoEAN                               = 0;		// Código de barras de uma mídia
			String tipoCartaoRecarga                    = "V";		// Tipo do cartão de recarga
			String tipoCarga                            = "1";		// Tipo da carga
			String sistemaOrigem                        = "4";		// Sistema origem da carga, recarga
			String cartaoOrigem	                        = "";
			String cartaoDestino                        = "";
			String flagBloqeuioCartao                   = "";

			int modoEntradaTransacao                    = 12;		// Modo de entrada da transação


			// The list id, both CPFs and the released credit value are read without null checks.
			// The order in CMOS must already carry them, unlike the order id and coupon number.
			long idLista = cmos.getPedidoListaCasamento().getIdLista().getValor();
			

			long numeroPedido = 0;
			
			// An order without an id is sent with numeroPedido 0.
			if(null != cmos.getPedidoListaCasamento().getId()){
				numeroPedido = cmos.getPedidoListaCasamento().getId().getValor();
			}
			
			String cpfResponsavel = cmos.getPedidoListaCasamento().getCpfResponsavel().getValor();
			String cpfConvidado = cmos.getPedidoListaCasamento().getCpfConvidado().getValor();
			
			String numeroPdv = null;
			String numeroLoja = null;
			Data dataTransacao = null;
				numeroPdv = cmos.getChaveTransacao().getCodigoPdv();
				numeroLoja = cmos.getChaveTransacao().getCodigoLoja();
				dataTransacao = cmos.getChaveTransacao().getData();
			
			
			int nsu = cmos.getChaveTransacao().getNumero();
			
			String codigoVendedor = cmos.getOperador().getCodigo();
			
			// The released credit is rebuilt from its string form at scale 2. For example, 150.5
			// becomes 150.50.
			CSIBigDecimal valorCredito = new CSIBigDecimal(cmos.getPedidoListaCasamento().getValorCreditoLiberado().getValor().toString(),2);
			
			
			CSIDebug.println(DEBUG_TEXTO + "processa :: ParamsCadCredListaCasamento()");  
			
			ParamsCadCredListaCasamento paramsListaCasamento = new ParamsCadCredListaCasamento(numTrans,
					tipoOperacao, numDoc, codMoeda, valorCredito, paramsCTF, qtdCartaoLote, numeroCartaoOrig,
					numeroCartaoFinal, codigoEAN, tipoCartaoRecarga, tipoCarga, sistemaOrigem, cartaoOrigem,
					cartaoDestino, flagBloqeuioCartao, modoEntradaTransacao,idLista,numeroPedido,
						cpfResponsavel,cpfConvidado,numeroLoja,numeroPdv,dataTransacao,codigoVendedor,
						nsu, numeroCupom);
			
			CSIDebug.println(DEBUG_TEXTO + "processa :: ParamsCadCredListaCasamento() :: FIM !!!");

			// The counter is raised only after every parameter is built. A failure while building
			// leaves it at zero, and the TEF error paths lower it again.
			cmos.incrementaContadorTransTEF();

			CSIDebug.println(DEBUG_TEXTO + "processa :: enviaTransacao()");
			
			retorno = enviaTransacao(paramsListaCasamento);
			// The CTF answer must be a RespostaCTF. Its NSU is written back into the CMOS order
			// before the TLog is touched.
			resposta = (RespostaCTF)retorno.getRetornoOperacaoTEF();

			PedidoListaCasamento pedidoListaCasamento = cmos.getPedidoListaCasamento();
			
			DadoString nsuCTF = new DadoString();
			nsuCTF.setValor(resposta.getNsuCTF());
			pedidoListaCasamento.setNsuCTF(nsuCTF);
			
			cmos.setPedidoListaCasamento(pedidoListaCasamento);
			
			ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
			
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			CADBancoTransacoes cadBanco = null;
			Transacao transacao = null;

			// Any failure while reading the TLog is only traced. The sale still counts as sent to
			// the CTF, and transacao stays null.
			try
			{
				// Busca a transação corrente no TLog
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBanco.beginTransaction(6);
				
				TLog tlog     = concentrador.getCadastroTransacoes(); 
				transacao = tlog.busca( chaveTransacao );
				cadBanco.commitTransaction();
				
			}
			catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
			{
				this.gravarTraceErro(e);
			}
			catch ( ExcecaoObjetoInexistente e )
			{
				gravarTraceErro(e);
			}
			catch ( ExcecaoErroCAD e )
			{
				gravarTraceErro(e);
			}
			catch ( ExcecaoCADTransacaoEmAndamento e )
			{
				gravarTraceErro(e);
			}
			catch ( ExcecaoCADOpcaoInvalida e )
			{
				gravarTraceErro(e);
			}
			catch ( ExcecaoCADFatal e)
			{
				gravarTraceErro(e);
			}		
			
			// A null or different transaction type fails this test, so the order is attached only
			// to a TransVendaComPedidoExtensivel.
			if(transacao instanceof TransVendaComPedidoExtensivel){
				((TransVendaComPedidoExtensivel)transacao).setPedidoListaCasamento(pedidoListaCasamento);
			}
						

			// The update runs even when the attach above was skipped. Its failures are also only
			// traced and do not change the result.
			try
			{
				// Grava no TLog a transação com o pedido da lista de casamento
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBanco.beginTransaction(7);
				
				TLog tlog     = concentrador.getCadastroTransacoes(); 
				tlog.atualiza(transacao);
				cadBanco.commitTransaction();
			}
			catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
			{				
				this.gravarTraceErro(e);
			}
			catch ( ExcecaoObjetoInexistente e )
			{
				gravarTraceErro(e);
			}
			catch ( ExcecaoCADFatal e)
			{
				gravarTraceErro(e);
			}
			catch ( ExcecaoCADTransacaoEmAndamento e )
			{
				gravarTraceErro(e);
			}
			catch ( ExcecaoCADOpcaoInvalida e )
			{
				gravarTraceErro(e);
			}		
			
			// Success leaves both the amount to pay and the total debt equal to the released
			// credit.
			this.atualizarCmosValorTotal();
			
			// devolve um retorno de que tudo deu certo
			return 0;
		
		}
		catch ( ExcecaoNaoLocal exNaoLocall )
		{
			// erro em algum periferico
			this.gravarTraceErro(exNaoLocall);
			
			// Peripheral failures, including those rethrown by enviaTransacao, leave through
			// transition 2 after ERRO10 is handled.
			TransacaoErroPerifericos transacaoErro =
				 TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
						 																						 exNaoLocall,
						 																						 componente.getEstadoMacroOperacao(),
						 																						 new String[]{this.getClass().getName()},
						 																						 getNumeroTransacao(componente),
							                                                                                     componente.getConfiguracao().getNumeroComponente(),
							                                                                                     componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			
			// transição de erro conhecido
			return 2;
		}
		catch(ExcecaoErroComunicacao e)
		{
			// ExcecaoErroComunicacao is a subtype of ExcecaoTEF, so this catch must stay above the
			// ExcecaoTEF one to return transition 1.
			try{
				// atualiza o saldo a pagar
				this.atualizarCmosValorTotal();
				this.gravarTraceErro(e);
				// This undoes the earlier increment, so a failed send is not counted as a TEF
				// transaction.
				cmos.decrementaContadorTransTEF();	
			}catch ( ExcecaoNaoLocal exNaoLocall ){
				this.gravarTraceErro(exNaoLocall);
				CSIDebug.println(DEBUG_TEXTO + "processa :: " + exNaoLocall);
			}
			
			// devolve a transição de erro de comunicação
			return 1;
				
		}		
		catch ( ExcecaoTEF exTEF )
		{
			try{
				this.gravarTraceErro(exTEF);
			
				cmos.decrementaContadorTransTEF();
			}catch ( ExcecaoNaoLocal exNaoLocall ){
				this.gravarTraceErro(exNaoLocall);
			}
			
			// Response code "OF" is compared case-insensitively. It is handled like a
			// communication error: the totals are refreshed and transition 1 is taken. Every other
			// code takes transition 2.
			if( exTEF.getCodigoResposta().equalsIgnoreCase("OF")){
				this.atualizarCmosValorTotal();
				// transição de erro de comunicação
				return 1;		
			}
			else
				// transição de erro conhecido
				return 2;
		}
	}
	
	/**
	 * Copies the released credit of the CMOS wedding list order into both the total value and the
	 * total debt. It is used on success, on communication errors and on "OF".
	 */
	private void atualizarCmosValorTotal() throws ExcecaoNaoLocal {
		// atualiza o saldo a pagar
		GerenciadorCMOS cmos = ( GerenciadorCMOS ) control.getCmos();
		PedidoListaCasamento pedidoListaCasamento = cmos.getPedidoListaCasamento();
		
		cmos.setValorTotal(pedidoListaCasamento.getValorCreditoLiberado().getValor());
		cmos.setTotalDivida(pedidoListaCasamento.getValorCreditoLiberado().getValor());
		
	}

	/** Metodo que executa o envio da transacao para o PC-CTF.
	 * @param params Parametros da transacao de venda de credito da lista de casamento.
	 * @return Um objeto do tipo RetornoCTF que contem o retorno padrao da API de TEF.
	 * @throws ExcecaoNaoLocal Disparada ao ocorrer erros de perifericos.
	 * @throws ExcecaoTEF Disparada ao ocorrer erros de TEF.
	 */
	private final RetornoCTF enviaTransacao(ParamsCadCredListaCasamento params) throws ExcecaoNaoLocal, ExcecaoTEF
	{
		RetornoCTF retorno = null;

		try
		{
			//	Limpa display.
			this.control.limpaDisplay("Operador");
			this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
			
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			// Envio inicio de dia no caso de perca do flag localmente
			if (! cmos.getInicioDiaTEF()){
				// If inicioDia throws, the flag stays false and the sale is not sent.
				pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(),pdv.getConfiguracao().getNumeroComponente(),pdv.getDataMovimento());
				cmos.setInicioDiaTEF(true);
			}


			// Envia a transação de venda de crédito para o CTF.
			retorno = this.pdv.getCxTef().enviaTransVendaCreditoLC(params);

			//	Limpa display.
			this.control.limpaDisplay("Operador");
		}
		//	Devolve qual foi o erro ocorrido ao chamar o metodo da API de TEF.
		catch ( ExcecaoTEF exTEF )
		{
			// Every TEF error is first recorded through trataExcecaoMic, before it is told apart.
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(exTEF.getMensagemCTF(),
				 																																		 exTEF,
				 																																		 this.pdv.getEstadoMacroOperacao(),
				 																																		 new String[]{this.getClass().getName()},
				 																																		 pdv.getNumeroTransacao(),
				 																																		 pdv.getConfiguracao().getNumeroComponente(),
				 																																		 pdv.getConfiguracao().getCodigoLoja());
			this.pdv.trataExcecaoMic(transacaoErro);

			if(exTEF instanceof ExcecaoErroComunicacao)
			{
				CSIDebug.println(DEBUG_TEXTO + "Erro de comunicação...");
				// Avisa o operador que a autorização está offline e aguarda a confirmação.
				control.limpaDisplay("Operador");
				// On a communication error, the operator sees the offline notice, and leDados
				// waits for input before the exception is rethrown.
				this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_AUT_OFFLINE"), "", new String[]{"VOLTA"});
				this.control.leDados(new long[]{1L});
			}				
			else
			{				
				try
				{
					// Other TEF errors go to processaErro with its second argument set to false.
					this.processaErro( getMensagemExcecao(exTEF),
														 false,
														 exTEF);
				}
				catch ( ExcecaoNaoLocal exNaoLocall )
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
			                exNaoLocall,
			                this.pdv.getEstadoMacroOperacao(),
			                new String[]{this.getClass().getName()},
			                this.pdv.getNumeroTransacao(),
			                this.pdv.getConfiguracao().getNumeroComponente(),
			                this.pdv.getConfiguracao().getCodigoLoja());
					this.pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
					// A peripheral failure while reporting the TEF error replaces the TEF
					// exception, so processa sees it as ExcecaoNaoLocal.
					throw exNaoLocall;
				}
			}

			//	Repassa a exceção para quem a chamou prosseguir com o fluxo
			throw exTEF;
		}
		return retorno;
	}
	
	/**
	 * Writes both the exception text and the exception itself to the debug output. Nothing is
	 * rethrown.
	 */
	private void gravarTraceErro(Exception ex){
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: "+ex.toString());
		CSIDebug.println(ex);
	}
	
}
