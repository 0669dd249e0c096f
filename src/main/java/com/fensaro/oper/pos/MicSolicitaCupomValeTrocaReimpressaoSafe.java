/*
 * Asks the CTF, through the PDV's TEF box, to reprint a vale troca coupon. processa resets the
 * CMOS TEF transaction counter and shows a please-wait message. It then builds the request from
 * the next coupon number, the CPF/CNPJ and the vale troca number and MAC held in CMOS, increments
 * the counter and calls enviaTransacao. The CTF response is stored in CMOS and 0 is returned,
 * while every failure returns 2. enviaTransacao runs the TEF start of day when the CMOS flag says
 * it has not run, then sends the reprint request.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsSolicitaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Solicita ao CTF a reimpressao do cupom de vale troca.
 */
public class MicSolicitaCupomValeTrocaReimpressaoSafe extends MicInicioTransacaoTEF
{

	/** Codigo da mensagem de erro de banco. */
	public static final String ERRO_BANCO = "PDV371";
	/**
	 * Holds the last coupon number read from the printer; the request carries the next one, so a
	 * reading of 1200 sends document "1201".
	 */
	private int numeroCupom = 0;

	/**
	 * Processa o pedido a ser solicitado do CTF
	 * 
	 * @param componente
	 *            Referencia do componente que contem a micro operacao.
	 * @param evento
	 *            Referencia do evento a partir do qual foi iniciado a micro
	 *            operacao.
	 * @param parametros
	 *            Parametros relacionados.
	 * @return Codigo do evento resultante do processamento.
	 * @exception ExcecaoNaoLocal
	 *                Caso ocorra algum erro.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal
	{
		// control and pdv are inherited fields that enviaTransacao reads, so both must be set here
		// before it is called.
		control = componente.getPerifericos();
		RetornoCTF retorno = null;
		GerenciadorCMOS cmos;
		try
		{
			// If either cast fails, the error is handled as ERRO18 and 2 is returned before the
			// counter is reset.
			super.pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();

			//primeira transacao TEF
			cmos.zeraContadorTransTEF();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try
		{
			// A failure to show the please-wait message is only logged and does not stop the
			// request.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 0, 0);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		try
		{
			String tipoOperacao = "9E";
			int numTrans = 1;
			numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			String numDoc = Integer.toString(numeroCupom + 1);
			String oper = tipoOperacao;
			int codMoeda = 986;
			ParametrosInternosCTF paramsCTF = null;
			// The CPF/CNPJ must already be in CMOS, as MicSolicitaCpfCnpjTroca stores it through
			// setCpfCgc.
			String cpf = cmos.getCpfCgc().toString();
			CSIBigDecimal valor = CSIBigDecimal.getInstance("0.01", 2);
			ValeTroca valeTroca = cmos.getValeTroca();

			ParamsSolicitaReimpressaoCupomTroca paramsReipressao = new ParamsSolicitaReimpressaoCupomTroca(numTrans, oper, numDoc, codMoeda, valor, paramsCTF,
																				cpf, valeTroca.getNumValeTroca(), valeTroca.getMAC());
			// The counter is raised before the send, so the ExcecaoTEF branch below can lower it
			// again when the send fails.
			cmos.incrementaContadorTransTEF();
			retorno = enviaTransacao(paramsReipressao);

			RespostaCTF resposta = null;
			
			// The CTF response is stored in CMOS for the steps that follow.
			resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();
			cmos.setRetornoTEF(resposta);
			return 0;
		}
		catch (ExcecaoNaoLocal e)
		{
			// Peripheral errors, including ones rethrown by enviaTransacao, are handled as ERRO10
			// and leave the counter as it is.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico", e, componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
					.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		}
		catch (ExcecaoTEF e)
		{
			try
			{
				// A failure to lower the counter is only logged, and the result is still 2.
				cmos.decrementaContadorTransTEF();
			}
			catch (ExcecaoNaoLocal e1)
			{
				CSIDebug.println("MicCadastraCupomValeTrocaSafe :: processa :: " + e1);
			}
			return 2;
		}
	}
	
	/**
	 * Envia a transacao ao TEF.
	 * 
	 * @param params
	 *            Parametros de efetuacao da transacao.
	 * @return O retorno do envio da transacao.
	 * @exception ExcecaoNaoLocal
	 *                Caso ocorra algum erro.
	 * @exception ExcecaoTEF
	 *                Caso ocorra algum erro referente ao uso do TEF.
	 */
	private final RetornoCTF enviaTransacao(ParamsSolicitaReimpressaoCupomTroca params) throws ExcecaoNaoLocal, ExcecaoTEF
	{
		RetornoCTF retorno = null;

		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			// After the start of day succeeds the flag is set, so later requests skip it while the
			// flag stays true.
			if (!cmos.getInicioDiaTEF())
			{
				pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao()
						.getNumeroComponente(), pdv.getDataMovimento());
				cmos.setInicioDiaTEF(true);
			}

			retorno = pdv.getCxTef().solicitaReimpressaoTrocaCupom(params);
			control.limpaDisplay("Operador");
		}
		catch (ExcecaoTEF e)
		{
			// The TEF error is recorded and its message shown through processaErro, then rethrown
			// so processa can lower the counter.
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao( e.getMensagemCTF(), e, pdv.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);

			try
			{
				processaErro(getMensagemExcecao(e), false, e);
			}
			catch (ExcecaoNaoLocal ex)
			{
				// If showing the error fails, that failure is handled as ERRO10 and rethrown
				// instead. processa then takes its ExcecaoNaoLocal branch rather than the TEF one.
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico", ex, pdv
						.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao()
						.getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
				throw ex;
			}
			throw e;
		}
		return retorno;
	}

}
