/*
 * Sends a card payment request through the PDV's TEF client and records the outcome on the CMOS
 * manager as a payment operation. processa reads the transaction parameters held by the CMOS and
 * shows a waiting message on the operator display. It then sends the request, clears the display,
 * wraps the response in a payment statement entry, and stores the totals, payment info and
 * response on the CMOS. Each caught TEF exception is logged through the component and then shown
 * to the operator by processaErro. The control and cmos fields are set on each processa call and
 * read by processaErro, so processaErro relies on processa having run first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

public class MicEnviaTransacaoPagamentoSenff extends MicroOperacao
{

	/**
	 * Peripheral controller taken from the component in processa; processaErro uses it for the
	 * operator display and input, so it only holds a usable value once processa has set it.
	 */
	private ControladorPerifericos control;

	/**
	 * CMOS manager read in processa: it supplies the transaction parameters and chosen payment
	 * form, and receives the operation type, totals, payment info and response on success.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * Message keys resolved through MensagensPDV.getDescricao in processaErro; each TEF exception
	 * catch in processa passes its own key.
	 */
	private static final String	MENSAGEM5	= "TEF05";

	private static final String	MENSAGEM6	= "TEF06";

	private static final String	MENSAGEM7	= "TEF07";

	private static final String	MENSAGEM8	= "TEF08";

	private static final String	MENSAGEM9	= "TEF09";

	private static final String	MENSAGEM10	= "TEF10";

	private static final String	MENSAGEM11	= "TEF11";

	private static final String	MENSAGEM12	= "TEF12";

	private static final String	MENSAGEM13	= "TEF13";

	private static final String	MENSAGEM14	= "TEF14";

	private static final String	MENSAGEM15	= "TEF15";

	/**
	 * Key of the message shown on the operator display while the transaction is being sent.
	 */
	private static final String	MENSAGEM16	= "ENOP19";

	private static final String	MENSAGEM1	= "TEF29";

	private static final String	MENSAGEM2	= "TEF30";

	
	/**
	 * Builds a new RespostaCTF carrying the same transaction fields as the given response, with
	 * both receipt texts set to null. The casts require the argument to be a RetornoOperacaoTEF,
	 * otherwise a ClassCastException is thrown.
	 */
	private RespostaCTF getRespostaRecebimento(RespostaCTF resposta)
	{
		RespostaCTF retorno = new RespostaCTF(resposta.getNomeCliente(), resposta.getCodigoTransacao(), resposta.getNometransacao(), resposta.getModalidade(), resposta.getNumeroParcelas(), resposta.getCodigoAprovacao(), resposta.getNsuCTF(), resposta.getValorParcelas(), resposta.getValorTotal(), resposta.getTaxaJuros(), resposta.getNsuAutorizadora(), resposta.getCodigoPlano(), ((RetornoOperacaoTEF) resposta).getBit62(), ((RetornoOperacaoTEF) resposta).getInstituicaoFinanceira(), ((RetornoOperacaoTEF) resposta).getAutorizadora());
		retorno.setCupomCliente(null);
		retorno.setCupomLoja(null);
		retorno.setMensagemCTF(resposta.getMensagemCTF());
		retorno.setFormaPagamento(resposta.getFormaPagamento());
		((RetornoOperacaoTEF) retorno).setAutorizacao(((RetornoOperacaoTEF) resposta).getAutorizacao());
		return retorno;
	}//private RespostaCTF getRespostaRecebimento(RespostaCTF resposta)


	/**
	 * Returns 0 when the response is stored on the CMOS, 2 when the payment entry cannot be built,
	 * and 1 for a non-PDV component, a display or CMOS failure, or any handled TEF exception. The
	 * event and macro-operation arguments are not read.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicEnviaTransTEFCartao :: processa() :: Vou enviar a transacao ao CTF...", 3);

		// Only a PDV provides the TEF client; any other component is reported as an invalid cast
		// with code ERRO18 and gets 1.
		if (componente instanceof PDV)
		{
			CxTef cxTef = ((PDV) componente).getCxTef();
			
			control = componente.getPerifericos();
			// Both casts assume the CMOS is a GerenciadorCMOS holding ParamsTransFinanceiraCartao
			// parameters; a mismatch throws ClassCastException, which none of the catches below
			// handle.
			cmos = (GerenciadorCMOS) control.getCmos();
			ParamsTransFinanceiraCartao paramsTrans = (ParamsTransFinanceiraCartao) cmos.getParamsTransCTF();

			// A payment form chosen on the CMOS overrides the one in the parameters before
			// sending, and is later copied onto the response.
			if (cmos.getForma() != null)
			{
				CSIDebug.println(new StringBuffer("MicInicioTransacaoTEFCredito :: processa -> forma").append(cmos.getForma().getIdForma()).toString());
				paramsTrans.setFormaPagamento(cmos.getForma().getIdForma());
			}//if (cmos.getForma() != null)
			
			ConjuntoInformacoesPagamento pagamentos;
			InformacoesPagamentoExtrato pagamento;
			
			// Every path below either returns directly or overwrites this with 0 on success or
			// with the result of processaErro.
			int resultado = -1;
			RespostaCTF resposta = null;

			try
			{
				try
				{
					// A display failure here returns 1 with ERRO2 before anything is sent to the
					// TEF.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM16), "");
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 1;
				}
	
				// The TEF outcome arrives either as this response or as one of the exceptions
				// caught below; the null second argument is passed as is.
				resposta = (RespostaCTF) cxTef.enviaTransCartao(paramsTrans, null).getRetornoOperacaoTEF();
				
				try
				{
					// A failure here returns 1 with ERRO2 after the transaction was already sent,
					// and the response is not stored on the CMOS.
					control.limpaDisplay("Operador");
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 1;
				}
	
				// The password is cleared on the parameter object before it is attached to the
				// payment entry and kept on the CMOS.
				paramsTrans.setSenha("");
				// The response total is taken from the requested value and the form from the
				// parameters, not from what the TEF returned.
				resposta.setValorTotal(((ParamsTransCTF) paramsTrans).getValor());
				resposta.setFormaPagamento(paramsTrans.getFormaPagamento());

				RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta, -2);
				Data dataMov = componente.getDataMovimento();
				// Holds exactly one entry, the payment built below.
				pagamentos = new ConjuntoInformacoesPagamento();
				
				try
				{
					// pega paramsTrans preencher InformacoesPagamentoExtrato e armazena no pagamentos
					pagamento = new InformacoesPagamentoExtrato("", ((ParamsTransCartao) paramsTrans).getCartao(), 17, dataMov, dataMov, ((ParamsTransCTF) paramsTrans).getValor());
					pagamento.setParametroTransacaoCTF(paramsTrans);
					pagamento.setRespostaCTF(resposta);
					pagamentos.inclui(pagamento);
	
	
				}
				catch(ExcecaoLocal e)
				{	
					// If the entry cannot be built, nothing is written to the CMOS and the method
					// returns 2 with code ERRO18.
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());	
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
				}
				
				try
				{
					// The debt, the total and the payment value are all set to the requested
					// amount; for example a request of 150.00 yields 150.00 in all three.
					cmos.setTipoDeOperacao("PAGAMENTO_SENFF");					
					cmos.setTotalDivida(((ParamsTransCTF) paramsTrans).getValor());
					cmos.setValorTotal(((ParamsTransCTF) paramsTrans).getValor());
					cmos.setValorPagamento(((ParamsTransCTF) paramsTrans).getValor());
					cmos.setInformacoesPagamento(pagamentos);
					// Inclui a resposta de pagamento na cmos.
					cmos.incluiRespostaCTF(new RespostaCTFCMOS(resposta, -2));
					// Success is only reached after every CMOS setter has completed without error.
					resultado = 0;
				}
				catch(ExcecaoNaoLocal e)
				{
					// A CMOS failure returns 1 with ERRO3; setters that ran before the failing one
					// are not undone.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());	
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;
				}
			}
			catch(ExcecaoTEFCartaoInvalido e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				
				try
				{
					// False means the key is resolved through MensagensPDV; a non-blank CTF
					// message on the exception is still shown in its place.
					resultado = processaErro(MENSAGEM5, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					// A peripheral error escaping processaErro is reported with ERRO10 and returns
					// 1, the same value processaErro itself returns.
					return 1;
				}
			}
			catch(ExcecaoTEFNaoInicializado e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// Same handling as the invalid-card case, with the key for an uninitialized
					// TEF.
					resultado = processaErro(MENSAGEM6, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoTimeOut e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// A timeout is handled the same way, with its own key.
					resultado = processaErro(MENSAGEM7, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoLimiteExcedido e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				
				try
				{
					// An exceeded limit is handled the same way, with its own key.
					resultado = processaErro(MENSAGEM8, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoErroParametros e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// Parameter errors are handled the same way, with their own key.
					resultado = processaErro(MENSAGEM9, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoOperacaoNaoAutorizada e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// A refused operation shares its message key with the generic CTF error below.
					resultado = processaErro(MENSAGEM13, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoAutorizadoraOffLine e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// An offline authorizer is handled the same way, with its own key.
					resultado = processaErro(MENSAGEM11, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoErroComunicacao e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// Communication errors are handled the same way, with their own key.
					resultado = processaErro(MENSAGEM12, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoErroCTF e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// Same key as the refused-operation case.
					resultado = processaErro(MENSAGEM13, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoErroIntertef e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// Intertef errors are handled the same way, with their own key.
					resultado = processaErro(MENSAGEM14, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			catch(ExcecaoTransacaoPendente e)
			{
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try
				{
					// A pending transaction is handled the same way, with its own key.
					resultado = processaErro(MENSAGEM15, false, e);
				}
				catch(ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex2, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}
			// 0 after a stored response, or 1 after a handled TEF exception.
			return resultado;
		}
		else
		{	
			// The component is only used for reporting here; nothing is sent and the CMOS is
			// untouched.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());	
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
	}//public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)

	/**
	 * Always returns 1. When mensagemTEF is true, constMensagem is displayed as given instead of
	 * being resolved as a key. Display errors raised inside the try are logged here, so they do
	 * not reach the ERRO10 handling in processa.
	 */
	private final int processaErro(String constMensagem, boolean mensagemTEF, ExcecaoTEF excecao) throws ExcecaoNaoLocal
	{
		CSIDebug.println(excecao);

		try
		{
			String mensagem;
			// se a mensagem de erro não vem do cxtef, busca a descrição da constante
			if (!mensagemTEF)
			{
				mensagem = MensagensPDV.getDescricao(constMensagem);
			}
			//senão, a mensagem a ser tratada é a do erro ocorrido e enviada pelo cxTEF
			else
			{
				mensagem = constMensagem;
			}

			// When mensagemTEF is false, a CTF message that is not blank after trimming takes
			// priority over the resolved key. For example, a message of two spaces trims to length
			// 0, so the resolved description is shown instead.
			String msgTEF = excecao.getMensagemCTF();
			// exibe a mensagem do CTF quando houver; senão, a mensagem da constante
			if (!mensagemTEF && msgTEF != null && excecao.getMensagemCTF().trim().length() > 0)
			{
				control.limpaDisplay("Operador");
				// The CTF message is offered with VOLTA only, while the fallback below also offers
				// ENTRA.
				control.imprimeDisplayOperador(excecao.getMensagemCTF(), "", new String[] { "VOLTA", });
				// Operator input is read with the same argument in both branches before the method
				// returns.
				control.leDados(new long[] { 1L, });
			}//if (!mensagemTEF && msgTEF != null && excecao.getMensagemCTF().trim().length() > 0)
			
			else
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem, "", new String[] { "VOLTA", "ENTRA" });
				CSIDebug.println("imprimiu a mensagem...");
				control.leDados(new long[] { 1L, });
			}//else if(!mensagemTEF && msgTEF != null && excecao.getMensagemCTF().trim().length() > 0)
		}
		catch(ExcecaoNaoLocal e)
		{
			// The error is only logged; the result is still 1.
			CSIDebug.println(e);
		}//catch(ExcecaoNaoLocal e)

		return 1;
	}
	
}//public class MicEnviaTransacaoPagamentoSenff extends MicroOperacao
