/*
 * Starts a card pre-authorization query with the TEF service for the card held in the CMOS.
 * processa needs the component to be a PDV. It reads track, expiry, flags, amount and customer
 * name from the CMOS, reserves a transaction number, builds credit parameters and hands them to
 * the inherited enviaTransacao. A reply is stored back in the CMOS and the step returns 0. Any
 * failure undoes the counter and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicInicioTransacaoPreAutorizacao extends MicInicioTransacaoTEF
{
	private final static String DIGITE_VALOR_CREDITO = "TEF36";
	private final static String DOCUMENTO_FISCAL = "TEF41";

	public MicInicioTransacaoPreAutorizacao()
	{
		super();
	}

	/**
	 * Cast and CMOS counter errors are also reported through trataExcecaoMic, each with its own
	 * error code.
	 */
	public final int processa(Componente c, EventoTransicaoEstado eventoGerado, ParametroMacroOperacao parmMacro)
	{
		// The inherited helpers read control and pdv directly, so both must be set before
		// enviaTransacao runs.
		control = c.getPerifericos();

		GerenciadorCMOS cmos = null;
		try {
			pdv = (PDV) c;
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					c.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(c),
					c.getConfiguracao().getNumeroComponente(),
					c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		c.getConfiguracao().getParametroInternacionalizacao();
		ParamsTransFinanceiraCartao paramsTransCartao = null;
		RetornoOperacaoTEF retornoInicio = null;

		int codMoeda = 0;

		String trilha2 = cmos.getTrilha2Cartao();

		String vencimentoCartao = "";
		String tipoOperacao = "";
		if (cmos.getTefDigitado())
		{
			// Validade digitada como MMAA; o TEF espera AAMM
			vencimentoCartao = cmos.getValidadeCartao();
			// Example: "0327" gives mes "03" and ano "27", then "2703"; a value shorter than four
			// characters is passed on unchanged.
			if (vencimentoCartao.length() >= 4)
			{
				String mes = vencimentoCartao.substring(0, 2);
				String ano = vencimentoCartao.substring(2);
				vencimentoCartao = new StringBuffer(ano).append(mes).toString();
			}
			// Typed cards use code "7D" and swiped cards "5F"; enviaTransacao sends both to the
			// magnetic credit query.
			tipoOperacao = new String("7D");
		}
		else
		{
			// Vamos pegar o vencimento
			int posicaoSeparador = trilha2.indexOf("=");
			// Takes the four characters right after the first '='; for a track reading
			// "...=2712..." the expiry is "2712".
			vencimentoCartao = trilha2.substring(posicaoSeparador + 1, (posicaoSeparador + 5));
			tipoOperacao = new String("5F");
		}

		String numeroCartaoExterno = cmos.getNumeroCartaoExterno();
		int wflags = cmos.getWflags();
		int tipoCartao = cmos.getTipoCartao();
		CSIBigDecimal valor = cmos.getValorTransacaoTEF();

		String numCupom = "0";
		String nomeCliente = "";

		nomeCliente = cmos.getNomeCliente();
		// An empty or missing name in the CMOS falls back to the name parsed from track 1, which
		// is "" when no name is found there.
		if (nomeCliente == null || nomeCliente.length() == 0)
		{
			nomeCliente = leituraNomeCliente(cmos.getTrilha1Cartao());
		}

		// VERIFICA CONTADOR TEF

		int numTrans;
		try
		{
			// The counter is incremented before sending so the transaction carries a fresh number.
			// Each failure path below decrements it again, so an unsent transaction does not
			// consume a number.
			numTrans = cmos.incrementaContadorTransTEF();
		}
		catch (ExcecaoNaoLocal e2)
		{
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
					e2,
					c.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(c),
					c.getConfiguracao().getNumeroComponente(),
					c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		}
		try
		{
			CSIDebug.println("MicInicioTransacaoPreAutorizacao :: processa() :: numTrans = " + numTrans, 3);
			// These log lines print card track and external card number only as "****" or "null".
			CSIDebug.println("MicInicioTransacaoPreAutorizacao :: processa() :: trilha2 = " + (trilha2 == null ? "null" : "****"), 3);
			CSIDebug.println("MicInicioTransacaoPreAutorizacao :: processa() :: tipoOperacao = " + tipoOperacao, 3);
			CSIDebug.println("MicInicioTransacaoPreAutorizacao :: processa() :: vencimentoCartao = " + vencimentoCartao, 3);
			CSIDebug.println("MicInicioTransacaoPreAutorizacao :: processa() :: wflags = " + wflags, 3);
			CSIDebug.println("MicInicioTransacaoPreAutorizacao :: processa() :: tipoCartao = " + tipoCartao, 3);
			CSIDebug.println("MicInicioTransacaoPreAutorizacao :: processa() :: numeroCartaoExterno = " + (numeroCartaoExterno == null ? "null" : "****"), 3);
			// Starts with no installments, no password request and zero minimum installment and
			// cashback; the password and last-four-digit flags are then overwritten from the TEF
			// reply.
			paramsTransCartao =
				new ParamsTransFinanceiraCartaoCredito2(numTrans,
					tipoOperacao,
					numCupom,
					codMoeda,
					valor,
					null,
					trilha2,
					vencimentoCartao,
					nomeCliente, //String propNome,
					"", //String propRg,
					false, //boolean solicita4DigPagto,
					"", //String propAvaliacaoPagtoLista,
					0, //int numeroParcelas,
					false, //boolean solicitaSenha,
					CSIBigDecimal.getZero(), //CSIBigDecimal valorParcelaMinima,
					pdv.getDataMovimento(), //String dataMovimento,
					1, //modoEntrada,
					wflags, //int flags,
					tipoCartao, //int tipoCartao,
					numeroCartaoExterno, //String numeroCartaoExterno,
					CSIBigDecimal.getZero(), //CSIBigDecimal valorCashback
					"", //NCV
					cmos.getTrilha1Cartao()); //trilha1

			retornoInicio = enviaTransacao(paramsTransCartao, tipoOperacao);
			// A null reply comes back when enviaTransacao caught a TEF error, which it has already
			// shown to the operator; here only the counter is undone.
			if (retornoInicio != null)
			{
				paramsTransCartao.setSolicit4UltimosDigitos(
					retornoInicio.getParametrosDebitoCredito().getSolicita4Dig());
				paramsTransCartao.setSolicitaSenha(
					retornoInicio.getParametrosDebitoCredito().getSolicitaSenha());
				// The reply and the updated parameters are kept in the CMOS so they remain
				// available after this step returns.
				cmos.setRetornoTEF(retornoInicio);
				cmos.setParamsTransCTF(paramsTransCartao);
			}
			else
			{
				cmos.decrementaContadorTransTEF();
				return 2;
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				// If undoing the counter also fails, the CMOS error ERRO3 is reported instead of
				// the original peripheral error.
				cmos.decrementaContadorTransTEF();
			}
			catch (ExcecaoNaoLocal e1)
			{
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						e1,
						c.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						getNumeroTransacao(c),
						c.getConfiguracao().getNumeroComponente(),
						c.getConfiguracao().getCodigoLoja());
				c.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
					e,
					c.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(c),
					c.getConfiguracao().getNumeroComponente(),
					c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		}

		return 0;
	}
}
