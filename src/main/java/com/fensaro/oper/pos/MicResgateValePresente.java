/*
 * Redeems a gift voucher at the point of sale. processa takes the voucher held as the current
 * product in the CMOS manager, rejects it once its validity month has passed, and asks the
 * operator to confirm when its value exceeds the outstanding debt. It then builds the request with
 * recuperaParametroCTF, stores it in the CMOS and sends it with enviaTransacaoCTF, which offers
 * one retry after a timeout or an offline authorizer. The inherited fields control and pdv are set
 * at the start of processa and read by the other methods, so processa must run before them.
 * processa returns 0 only after a send; every other path returns 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesValePresente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicResgateValePresente extends MicInicioTransacaoTEF  
{

	private static final String LIMITE_VALE_PRESENTE_CUPOM = "LIMITE_VALE_PRESENTE_CUPOM";

	private static final int LIMITE_VALE_PRESENTE_CUPOM_DEFAULT = 15;

	private static final String COD_MERCADOLOGICO_VALE_PRESENTE = "COD_MERCADOLOGICO_VALE_PRESENTE";
	private static final String DATA_VALID_VALE_INVALIDA = "DATA_VALID_VALE_INVALIDA";
	private static final String FECH_CUPOM_VALE_PRESENTE = "FECH_CUPOM_VALE_PRESENTE";
	private static final String LIMITE_VALE_CUPOM_EXCEDIDO = "LIMITE_VALE_CUPOM_EXCEDIDO";
	private static final String PDV_OFFLINE = "VENDA_VALE_PRESENTE_OFFLINE";
	private static final String PRECO_VALE_INCORRETO = "PRECO_VALE_INCORRETO";
	private static final String QTD_VALE_PRESENTE_INVALIDA = "QTD_VALE_PRESENTE_INVALIDA";
	private static final String VENDA_VALE_TENTA_DE_NOVO = "VENDA_VALE_TENTA_DE_NOVO";

	/**
	 * Returns 0 when the request has been sent and the price has been written into the event.
	 * Otherwise it returns 1, for a bad cast, a non-voucher product, an expired voucher or an
	 * operator back-out, or 2, for a CMOS or send failure it has handled.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos = null;
		// The peripheral controller is stored in the inherited field before anything else, because
		// confirmaOperacao, enviaTransacaoCTF and recuperaParametroCTF read it from there rather
		// than receiving it.
		control = componente.getPerifericos();		
		
		try {
			// Both casts sit in one try, so a component that is not a PDV or a CMOS that is not a
			// GerenciadorCMOS follows the same ERRO18 path.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		
		ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_VALE_PRESENTE);

		cmos.getConjuntoEventoTransacao().elementos();
		InformacoesValePresente info = null;
		

		// Only a product of type InformacoesValePresente can be redeemed here. Any other product
		// is logged and the method ends with 1 without showing anything on the display.
		if(cmos.getInformacoesProduto() instanceof InformacoesValePresente) 
			info = (InformacoesValePresente)cmos.getInformacoesProduto();
		else
		{
			CSIDebug.println("MicResgateValePresente -> processa() :: InformacoesProduto nao e' instancia de InformacoesValePresente");
			return 1;
		}
		
		Data hoje = new Data();		
		CSIDebug.println("MicResgateValePresente -> vale ano = " + info.getAnoValidade() + " mes = " + info.getMesValidade());
		CSIDebug.println("MicResgateValePresente -> hoje ano = " + hoje.getAno() + " mes = " + hoje.getMes());
		
		// A voucher stays valid through the end of its validity month. For example, one expiring
		// in month 3 of the current year passes until month 3 and is rejected from month 4. One
		// expiring in any later year passes whatever its month.
		if ( info.getAnoValidade() >= hoje.getAno() && ( info.getAnoValidade() != hoje.getAno() || info.getMesValidade() >= hoje.getMes()) )
		{						
			// Verifica se o valor do Vale Presente é maior que o total da divida.			
			if (info.getPrecoUnitario().greater(cmos.getTotalDivida()))
			{
								
				// Caso não haja recebimento, exibe uma mensagem para o usuário confirmar o cancelamento da operação
				if (cmos.getNumRecebimento() == 0)
				{
					try
					{
						int opcao = confirmaOperacao(MensagensPDV.getDescricao("PDV538"), MensagensPDV.getDescricao("PDV539"));
						if (opcao == 1)
						{
							// The cancellation is carried out by queuing a VOLTA transition on the
							// same event source, not by returning a special code. The method still
							// returns 1 after queuing it.
							EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "VOLTA", "");
							try
							{
								cmos.incluiElementoFilaEventos(eventoTransicao);
								return 1;
							}
							catch (ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, pdv.getEstadoMacroOperacao(),
										new String[] { getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv
												.getConfiguracao().getCodigoLoja());
								pdv.trataExcecaoMic(transacaoErroUm, "ERRO3");
								return 2;
							}
						}
					}
					catch (ExcecaoP2k e)
					{
						// Any ExcecaoP2k from the prompt ends the flow with 1 and queues no event.
						// This includes ExcecaoVolta, raised when the operator presses VOLTA.
						return 1;
					}
				}
				else 
				{
					// Exibe mensagem para o usuario confirmar a operacao
					try
					{
						// When receipts already exist, the choices mean the reverse of the branch
						// above: 2 aborts and 1 continues to the send.
						int opcao = confirmaOperacao(MensagensPDV.getDescricao("PDV538"), MensagensPDV.getDescricao("PDV540"));
						if (opcao == 2)
							return 1;
					}
					catch (ExcecaoP2k e)
					{
						return 1;
					}
				}			
			}		
			
			RetornoCTF retorno = null;
			ParamsTransValePresente params = null;
			try {					
				// Envia a transacao para a CTF.  As informacoes do produto do CMOS sao usadas na composicao dos parametros.
				params = recuperaParametroCTF(componente);
				try {
					// The request is stored in the CMOS before it is sent, so it is already there
					// whatever the outcome of the exchange. A failure to store it stops the flow
					// with ERRO3 before anything is sent.
					cmos.setParamsTransCTF(params);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, pdv.getEstadoMacroOperacao(),
							new String[] { getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv
									.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErroUm, "ERRO3");
					return 2;
				}
				retorno = enviaTransacaoCTF(params);											
			} catch (ExcecaoP2k e) {
				return 2;
			}
			
			try {
				// The TEF result is copied into the CMOS only when a response object came back. A
				// null response still reaches the success path below.
				if (retorno != null) {
					cmos.setRetornoTEF(retorno.getRetornoOperacaoTEF());					
				}
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao()
								.getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO3");
				return 2;
			}
			
			// Passes the voucher price to the next state through the event parameter, as a digit
			// string with the point moved two places right. For example, 25.50 becomes "2550".
			evento.setParam(info.getPrecoUnitario().movePointRight(2).longValue() + "");
			return 0;
			 																
		}
		else return exibeErroAlternativaUm(componente, DATA_VALID_VALE_INVALIDA);
	}
	
	
	/**
	 * Exibe a mensagem de erro, com a tecla "VOLTA"
	 * @param componente
	 * @param codMensagem
	 * @return
	 */
	private int exibeErroAlternativaUm(Componente componente, String codMensagem)
	{		
		// Takes the controller from the given component instead of the inherited field, so it
		// works even if processa has not set that field.
		ControladorPerifericos control = componente.getPerifericos();
		
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(codMensagem), "", new String[]
			{ "VOLTA"});
			// Blocks until the operator finishes input with VOLTA, the only key offered, and then
			// always reports 1. A display or keyboard failure is recorded as ERRO9 and reported as
			// 2.
			control.leDados(new long[]
			{ 1L});
			
			return 1;
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
					componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro1, "ERRO9");
			return 2;
		}
	}
	
	
	/**
	 * Exibe uma mensagem para o usuario confirmar o cancelamento da operacao
	 * 
	 * @param mensagem1
	 * @param mensagem2
	 * @return
	 * @throws ExcecaoP2k
	 */
	private int confirmaOperacao(String mensagem1, String mensagem2) throws ExcecaoP2k
	{
		EventoTeclado ev = null;
		String opcao = "";
		// Supplies the decimal and group separators the input prompt needs from the PDV's
		// internationalization settings.
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		// Repeats the prompt until the operator enters "1" or "2". Any other entry clears the
		// display and shows both messages again.
		do
		{
			// Exibe mensagem para confirmar o cancelamento do Vale Presente
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem1, "", 0, 0);
				// The second line is an input prompt that accepts ENTRA or VOLTA as its finishing
				// keys, and the text typed before the key becomes the choice.
				control.imprimeDisplayOperador(false, false, true, "Z", 1, 20, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, mensagem2, 1, 0, null,
						new String[]{"ENTRA", "VOLTA"}, false);
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao()
						.getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				// A display failure is recorded as ERRO2 and returns 2, the same value as the
				// operator choosing 2, so callers cannot tell the two apart.
				pdv.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}			
	
			// Aguarda opcao selecionada pelo usuario
			try
			{
				ev = (EventoTeclado) control.leDados(new long[] { 1L });
				control.limpaDisplay("Operador");
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()
				}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro, "ERRO8");
				// A keyboard read failure is recorded as ERRO8 and then rethrown, unlike the
				// display failure above, which returns a value.
				throw e;
			}

			

			// VOLTA is checked before the typed text, so it aborts through ExcecaoVolta even if
			// "1" or "2" was typed.
			if (ev.getTeclaFinalizadora().equals("VOLTA")) throw new ExcecaoVolta();
			opcao = ev.getStringLida();
			if (opcao.equals("1")) return 1;
		}
		while (!opcao.equals("2"));

		return 2;
	}
	
	
	/**
	 * Envia e recebe transacao a CTF. Caso ocorra uma excecao que envolva a CTF, uma mensagem de erro
	 * eh exibida e a transacao eh cancelada.
	 * 
	 * @throws ExcecaoVolta
	 * @throws ExcecaoNaoLocal
	 * @return RetornoCTF - a resposta da CTF.
	 */
	private final RetornoCTF enviaTransacaoCTF(ParamsTransValePresente params) throws ExcecaoNaoLocal, ExcecaoTEF, ExcecaoVolta
	{
		EventoTeclado ev;
		RetornoCTF retorno = null;
		// The CMOS holds a flag recording whether the TEF day opening has been done. That flag is
		// shared by every send made through this method.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		try
		{
			// Exibe uma mensagem informando que a transacao esta sendo processada
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
			
			// The day opening runs at most once while the flag is set. Because the flag is set
			// only after inicioDia returns, a failed opening is attempted again on the next send.
			if ( ! cmos.getInicioDiaTEF() )
			{
				pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
				cmos.setInicioDiaTEF(true);
			}	
			
			//Envia a transacao para a CTF.
			retorno = pdv.getCxTef().enviaTransHabilitacaoValePresente(params);
			CSIDebug.println("********* retorno = " + retorno);			
			control.limpaDisplay("Operador");
		}
		catch (ExcecaoTimeOut e)
		{
			// Exibe uma mensagem para o usuario informando sobre o erro ocorrido e aguarda sua resposta
			try
			{
				control.limpaDisplay("Operador");
				// The operator sees PDV523 with ENTRA to retry and VOLTA to give up. Any key other
				// than ENTRA ends in ExcecaoVolta.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV523"), "", new String[]{ "ENTRA", "VOLTA"});
				ev = (EventoTeclado) control.leDados(new long[] { 1L });
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro1, "ERRO9");
				// If the prompt itself fails, ERRO9 is recorded and the original timeout is
				// rethrown, not the display error.
				throw e;
			}

			// Se o operador desejar tentar novamente, reenvia a requisicao pra CTF.
			if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
					// Only one retry is made. A second timeout or offline failure is not caught
					// here, because it is raised inside this handler and not inside the first try,
					// so it leaves the method.
					retorno = pdv.getCxTef().enviaTransHabilitacaoValePresente(params);
					CSIDebug.println("********* retorno = " + retorno);					
					control.limpaDisplay("Operador");
				}
				catch (ExcecaoTEF ex)
				{
					// The recorded error takes its CTF message from the first failure and its
					// cause from the failed retry. processaErro then shows the retry's message
					// before that exception is rethrown.
					TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), ex, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()
					}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErro);					
					try
					{
						processaErro(getMensagemExcecao(ex), false, ex);
					}
					catch (ExcecaoNaoLocal exe)
					{
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", exe,
								pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv
										.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
						throw exe;
					}
					throw ex;
				}
				catch (ExcecaoNaoLocal ex)
				{					
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv
									.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErro1, "ERRO9");
					throw ex;
				}
			}
			else throw new ExcecaoVolta();
		}
		catch(ExcecaoAutorizadoraOffLine e)
		{
			// Exibe uma mensagem para o usuario informando sobre o erro ocorrido e aguarda sua resposta
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV523"), "", new String[]{ "ENTRA", "VOLTA"});
				ev = (EventoTeclado) control.leDados(new long[] { 1L });
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro1, "ERRO9");
				// Same handling as the timeout case: the prompt failure is recorded as ERRO9 and
				// the original offline exception is rethrown.
				throw e;
			}

			// Se o operador desejar tentar novamente, reenvia a requisicao pra CTF.
			if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
					retorno = pdv.getCxTef().enviaTransHabilitacaoValePresente(params);
					CSIDebug.println("********* retorno = " + retorno);					
					control.limpaDisplay("Operador");
				}
				catch (ExcecaoTEF ex)
				{
					TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), ex, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()
					}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErro);					
					try
					{
						processaErro(getMensagemExcecao(ex), false, ex);
					}
					catch (ExcecaoNaoLocal exe)
					{
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", exe,
								pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv
										.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
						throw exe;
					}
					throw ex;
				}
				catch (ExcecaoNaoLocal ex)
				{					
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv
									.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErro1, "ERRO9");
					throw ex;
				}
			}
			else throw new ExcecaoVolta();	
		}
		catch (ExcecaoTEF e)
		{
			// For any other TEF error, the error is recorded and its message is shown through
			// processaErro, and the same exception is rethrown. If showing the message fails,
			// ERRO10 is recorded and that peripheral error is thrown instead.
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName()}, pdv.getNumeroTransacao(), pdv
					.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);			
			try
			{
				processaErro(getMensagemExcecao(e), false, e);
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao()
								.getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
				throw ex;
			}
			throw e;
		}
		return retorno;
	}
	
	
	/**
	 * Recupera os parametros para o envio da transacao para a CTF (Central de TEF). Esses parametros sao armazenados em um objeto
	 * ParamsTransValePresente.
	 * 
	 * @param componente
	 * @return ParamsTransValePresente - os parametros a serem enviados para a CTF.
	 * @throws ExcecaoNaoLocal
	 */
	private ParamsTransValePresente recuperaParametroCTF(Componente componente) throws ExcecaoNaoLocal
	{
		int numTrans;
		String oper;
		String numDoc;
		int codMoeda;
		String preco;
		String valePresente;
		int cupom;
		
		ParamsTransValePresente paramsTransacao = null;
		// The cast of the product below relies on processa having already checked that the current
		// product is an InformacoesValePresente.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		InformacoesValePresente infoVale = (InformacoesValePresente) cmos.getInformacoesProduto();

		try
		{			
			// The TEF transaction counter and the per-coupon voucher count are both raised before
			// the request is built. If the printer read below fails, the increments remain in the
			// CMOS.
			numTrans = cmos.incrementaContadorTransTEF();
			cmos.setNumeroValesCupom(cmos.getNumeroValesCupom() + 1);
			oper = "EA";
			// The coupon number read from the printer is used twice: as the document-number string
			// and as the numeric coupon field of the request.
			cupom = control.getGerenciadorImpressora().getLeituraNumeroCupom();
			numDoc = Integer.toString(cupom);
			codMoeda = 986;
			// The price field of the voucher code is always three characters, taken from the
			// integer part of the price. A price of 1000 gives "100", and a price of 50 gives "50"
			// padded with '0' to three characters.
			preco = infoVale.getPrecoUnitario().intValue() + "";			
			if(preco.length() > 3) 
				preco = preco.substring(0,3);
			else
				preco = StringUtil.completaString(preco, 3, '0', true);
			// The voucher code sent to the CTF is the concatenation of BIN, the three-character
			// price, series and number. The full-precision price is still passed separately in the
			// constructor.
			valePresente = infoVale.getBin() + preco + infoVale.getSerie() + infoVale.getNumero();
			CSIDebug.println("MicResgateValePresente :: recuperaParametrosCTF() :: vale presente " + valePresente);
			
			paramsTransacao = new ParamsTransValePresente(numTrans, oper, numDoc, codMoeda, infoVale.getPrecoUnitario(), null, valePresente, 0, "0", "0", "0", cupom, infoVale.getMesValidade(), infoVale.getAnoValidade() );
			
		}
		catch (ExcecaoNaoLocal e)
		{
			// Trata a excecao e, em seguida, a relanca para que seja tratada nas MICs posteriores
			TransacaoErroDadoInvalido transacaoErro1 = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass()
					.getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro1, "ERRO18");
			throw e;
		}
		return paramsTransacao;
	}
}
