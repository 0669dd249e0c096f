package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

/**
 * Solicita CPF / CNPJ do cliente para a utilizacao do vale troca.
 */
public class MicSolicitaCpfCnpjTroca extends MicLeituraIdClienteAutorizacaoExterna
{
	/** Texto para DEBUG. */
	private static final String DEBUG_TEXTO = "MicSolicitaCpfCnpjTroca :: ";

	/** Mensagem para pedir CPF ou CNPJ. */
	private static final String CPF_CNPJ = "PDV603";

	/** Mensagem de por favor aguarde. */
	private static final String POR_FAVOR_AGUARDE = "PDV83";

	/**
	 * Obtem o CPF ou o CNPJ, dependendo do processo.
	 * 
	 * @param componente Componente em execucao.
	 * @param evento Evento usado para disparar a execucao da operacao.
	 * @param macroOperacao Macro Operacao relacionada.
	 * @return O codigo do evento de retorno (0 se Ok, 1 se VOLTA ou 2 se Com Excecao).
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Controlador de Perifericos
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

		CodigoPessoa codigoPessoa = null;

		try
		{
			// Faca isso indefinidamente a fim de se obter a identificao
			while (codigoPessoa == null)
			{
				CSIDebug.println(DEBUG_TEXTO + "Identificacao por CPF");
				// Limpa os displays
				per.limpaDisplay("Ambos");
				// Display para solicitar o CPF
				per.imprimeDisplayOperador(MensagensPDV.getDescricao(CPF_CNPJ), "ZZZZZZZZZZZZZZ", new String[]
				{ "VOLTA", "ENTRA" });
				// Faz a leitura de dados/teclado
				EventoDispositivoEntrada evGenerico = per.leDados(new long[]
				{ 1L });

				// Se teclou VOLTA
				if (((EventoTeclado) evGenerico).getTeclaFinalizadora().equals("VOLTA"))
				{
					// The cast happens before the instanceof test, so a non-keyboard event throws
					// ClassCastException and ends in return 2.
					return 1;
				}

				// Tratando a digitação do operador
				if (evGenerico instanceof EventoTeclado)
					// Valor digitado e validado
					codigoPessoa = leClientePorCPF((EventoTeclado) evGenerico, componente);
			}

			if (codigoPessoa != null)
			{
				per.limpaDisplay("Ambos");
				per.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE), "");
				// Both the text form and the object are stored; the mode is "3" for CPF, "4" for
				// CNPJ, and left unchanged for any other type.
				cmos.setIdentificacaoCliente(codigoPessoa.toString());
				cmos.setCpfCgc(codigoPessoa);
				if (codigoPessoa instanceof CPF)
				{
					cmos.setModoIdentificacaoCliente("3");
				}
				else if (codigoPessoa instanceof CGC)
				{
					cmos.setModoIdentificacaoCliente("4");
				}
				CSIDebug.println(DEBUG_TEXTO + "Identificacao lida: " + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			return 2;
		}

		return 0;
	}
}
