package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

/**
 * Micro operacao para identificar o cliente (CPF/CNPJ) na nota fiscal eletronica.
 */
public class MicSolicitaCpfCgcFisco extends MicLeituraIdClienteAutorizacaoExterna
{
	/**
	 * Construtor padrao.
	 */
	public MicSolicitaCpfCgcFisco()
	{

	}

	/**
	 * Obtem o CPF ou o CNPJ, dependendo do processo.
	 * 
	 * @param componente Componente em execucao.
	 * @param evento Evento usado para disparar a execucao da operacao.
	 * @param macroOperacao Macro Operacao relacionada.
	 * @return O codigo do evento de retorno (0 se Ok ou 1 se Com Excecao).
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Controlador de Perifericos
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
		NotaFiscalEletronica notaFiscalEletronica = null;

		// The identification may only be set before anything is registered in the transaction; any
		// recorded event returns 1 without touching the display or the stored note.
		CSIDebug.println("MicSolicitaCpfCgcFisco::processa::Contador evento transacao :: " + cmos.getContadorEventoTransacao());
		// Verificar se ja existe itens registrados na operação
		if (cmos.getContadorEventoTransacao() > 0)
		{
			CSIDebug.println("MicSolicitaCpfCgcFisco::processa:: Nao pode inserir cpf ou cgc, pois itens foram registrados.");
			return 1;
		}

		// Any exception thrown inside the loop is only logged and ends in the final return 1, the
		// same code as VOLTA or a rejected identification.
		try
		{
			// Faca isso indefinidamente a fim de se obter a identificao
			for (;;)
			{
				CSIDebug.println("MicSolicitaCpfCgcFisco::processa::Identificacao por CPF");
				// Limpa os displays
				per.limpaDisplay("Ambos");
				//Trata papa fila para os pedidos que permitem edicao.

				// Caso o cpf ou cgc do cliente ja tenha sido identificado, exibe-o para confirmacao.
				if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCpfCgc() != null
						&& cmos.getPedidoPapaFila() == null)
				{
					CSIDebug.println("MicSolicitaCpfCgcFisco::processa:: cpf ou cgc do fisco do cliente já identificado :: "
							+ cmos.getDadosClienteCrediario().getCpfCgc());
					// The input field is right-aligned: it starts at the display width minus the
					// 14-character mask, so on a 40-column display it starts at column 26,
					// prefilled with the stored CPF/CNPJ.
					per.imprimeDisplayOperador(false, false, true, "ZZZZZZZZZZZZZZ", 1, per.getDisplay().getNumColunas()
							- "ZZZZZZZZZZZZZZ".length(), "", "", false, MensagensPDV.getDescricao("PDV603"), 0, 0, cmos.getDadosClienteCrediario()
							.getCpfCgc(), new String[]
					{ "VOLTA", "ENTRA" }, false);
				}
				else
				{
					// Display para solicitar o CPF
					if (cmos.getPedidoPapaFila() == null)
					{
						per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV603"), "ZZZZZZZZZZZZZZ", new String[]
						{ "VOLTA", "ENTRA" });
					}
					else if (cmos.getPedidoPapaFila() != null)
					{
						// When the pending order allows editing, its stored value is shown
						// prefilled and the operator still confirms or edits it through the normal
						// read below.
						if (cmos.getPedidoPapaFila().getNFPPermiteEdicao().equalsIgnoreCase("S"))
						{
							per.imprimeDisplayOperador(false, false, true, "ZZZZZZZZZZZZZZ", 1, per.getDisplay().getNumColunas()
									- "ZZZZZZZZZZZZZZ".length(), "", "", false, MensagensPDV.getDescricao("PDV603"), 0, 0, cmos.getPedidoPapaFila()
									.getValorNfp(), new String[]
							{ "VOLTA", "ENTRA" }, false);
						}
						else if (cmos.getPedidoPapaFila().getNFPPermiteEdicao().equalsIgnoreCase("N")
								|| cmos.getPedidoPapaFila().getNFPPermiteEdicao().equals(""))
						{
							// When editing is not allowed ("N" or empty), no key is read: a
							// synthetic ENTRA event is built from the order's value, so the
							// outcome is decided at once and the loop never repeats.
							EventoTeclado evTemp = new EventoTeclado(per.getTeclado(), cmos.getPedidoPapaFila().getValorNfp(), "ENTRA", cmos
									.getPedidoPapaFila().getValorNfp().length());
							if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA"))
							{
								CSIDebug.println("MicSolicitaCpfCgcFisco::processa:: Teclou VOLTA  :: ");
								cmos.setNotaFiscalEletronica(null);
								return 1;
							}
							CodigoPessoa codigoPessoa = leClientePorCPF(evTemp, componente);
							if (codigoPessoa != null)
							{
								notaFiscalEletronica = new NotaFiscalEletronica(codigoPessoa.toString(), "", "");
								cmos.setNotaFiscalEletronica(notaFiscalEletronica);
								CSIDebug.println("MicSolicitaCpfCgcFisco::processa::Identificacao lida: " + codigoPessoa.getCodigo()
										+ codigoPessoa.getDigitoVerificador());
								return 0;
							}
							else
							{
								cmos.setNotaFiscalEletronica(null);
								// An invalid stored value cannot be corrected by the operator on
								// this path, so it ends with 1 and the note cleared.
								return 1;
							}
						}
					}
				}
				// Faz a leitura de dados/teclado
				EventoDispositivoEntrada evGenerico = per.leDados(new long[]
				{ 1L });
				// Non-keyboard input and an invalid identification both fall through, so the
				// prompt is shown again until a valid value or VOLTA.
				if (evGenerico instanceof EventoTeclado)
				{
					EventoTeclado evTemp = (EventoTeclado) evGenerico;
					// Se teclou VOLTA
					if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA"))
					{
						CSIDebug.println("MicSolicitaCpfCgcFisco::processa:: Teclou VOLTA  :: ");
						cmos.setNotaFiscalEletronica(null);
						return 1;
					}
					// Valor digitado e validado
					CodigoPessoa codigoPessoa = leClientePorCPF(evTemp, componente);

					// Valor valido
					if (codigoPessoa != null)
					{
						notaFiscalEletronica = new NotaFiscalEletronica(codigoPessoa.toString(), "", "");
						cmos.setNotaFiscalEletronica(notaFiscalEletronica);
						CSIDebug
								.println("MicSolicitaCpfCgcFisco::processa::Identificacao lida: " + codigoPessoa.getCodigo()
										+ codigoPessoa.getDigitoVerificador());
						return 0;
					}
				}
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		return 1;
	}

}
