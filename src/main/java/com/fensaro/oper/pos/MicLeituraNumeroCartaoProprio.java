/*
 * Prompts the operator for the store card number in a 48-digit keyboard field and stores it in the
 * CMOS, along with a reading-form code and card type 0. The loop redraws the prompt until VOLTA or
 * ENTRA is pressed. VOLTA returns TITULO (2) without touching the CMOS; ENTRA keeps the typed
 * digits and returns 0. numeroDocumento is an instance field, so a number from an earlier call is
 * shown pre-filled, and it is kept if ENTRA is pressed with nothing typed. Cast and peripheral
 * errors are reported and also return TITULO.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Descrição: Lê o número do Cartão Próprio da Loja e coloca este número
 * na CMOS, pois será armazenado junto com o recebimento.
 */
public class MicLeituraNumeroCartaoProprio extends MicroOperacao
{
	private static final int CONVENIO = 1;
	private static final int TITULO = 2;

	private static final String DIGITO_INVALIDO = "PDV359";
	private static final String CODIGO_INVALIDO = "ERRO11";

	/**
	 * Kept between calls and passed as the initial content of the input field.
	 */
	private String numeroDocumento = "";

	/**
	 * Construtor.
	 */
	public MicLeituraNumeroCartaoProprio()
	{
		super();
	}

	/**
	 * Executa a Ação.
	 * @param componente ComponenteColetorDados Componente que está executando a ação.
	 * @param evento EventoTransicaoEstado Evento que foi recebido que originou esta execução.
	 * @return int o número do evento.
	 */
	public final int processa(
			Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
	{
		int retorno = 0;
		PDV pdv = null;
		GerenciadorCMOS cmos;
		try
		{
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return TITULO;
		}
		ControladorPerifericos control = pdv.getPerifericos();
		String stringLida = "";
		int numDigitos = 0;
		boolean continua = true;

		try
		{
			// Keys other than VOLTA and ENTRA leave continua true, so the prompt is cleared and
			// shown again.
			while(continua)
			{
				EventoDispositivoEntrada ev = null;
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV612"),
					// campo de 48 digitos
					"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ",
					numeroDocumento);
				//Coloca o cursor do display no início da linha
				control.posicionaCursorDisplay("Ambos",1,0);
				ev = control.leDados(new long[] {1L});
				EventoTeclado evTeclado = (EventoTeclado)ev;
				if (evTeclado.getTeclaFinalizadora().equals("VOLTA"))
				{
					continua = false;
					retorno = TITULO;
				}
				else if (evTeclado.getTeclaFinalizadora().equals("ENTRA"))
				{
					stringLida = evTeclado.getStringLida().trim();
					numDigitos = evTeclado.getNumCaracteresDigitados();
					// usa apenas os dígitos digitados, ao final do campo de 48 posições
					if (numDigitos > 0)
					{
						// The read string spans the 48-position field with the typed digits at its
						// end. For example, 10 digits typed gives substring(38), which returns the
						// last 10 characters.
						numeroDocumento = stringLida.substring(48 - numDigitos);
					}
					continua = false;
					CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - "
						+ "stringLida = " + stringLida);
					CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - "
						+ "TECLADO, numeroDocumento = " + numeroDocumento);
					cmos.setFormaLeituraDocto(1L);
				}
			}
			// retorno stays 0 only after ENTRA, so VOLTA leaves the CMOS document number and card
			// type unchanged.
			if (retorno == 0)
			{
				cmos.setNumDoctoPagamento(numeroDocumento);
				/*Atualiza o TipoCartao como próprio.*/
				cmos.setTipoCartao(0);
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return TITULO;
		}
		CSIDebug.println("MicLeituraDoctoCorrespBancario::processa - FIM - retorno = " + retorno);
		return retorno;
	}
}
