package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

/**
 * MicSolicitaFuncaoDevolucao
 *
 * Determina a funcao de devolucao escolhida pelo operador.
 * Processa as teclas ENTRA e VOLTA.
 */
public class MicSolicitaFuncaoDevolucao extends MicroOperacao
{
	/**
	 * Metodo que processa a micro operacao.
	 *
	 * @param componente Componente que detem a micro operacao.
	 * @param eventoTransacao Evento que deu inicio ao subestado.
	 * @param macroOperacao Referencia para a parametrizacao da macro.
	 *
	 * @return saida a ser usada.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		try
		{
			// If the CMOS is not a GerenciadorCMOS, the cast fails and the error is recorded as
			// invalid data with ERRO18 before returning 2.
			cmos = (GerenciadorCMOS) control.getCmos(); /* Controlador de memoria compartilhada */
		}
		catch (ClassCastException e)
		{ /* Cast invalido */
			String[] argumentos = {getClass().getName()};
			String erro = "Cast inválido";
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(erro, new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //Dado Invalido.
			return 2; //Fim com falha.
		}

		String mensagem1 = MensagensPDV.getDescricao("PDV491");
		String mensagem2 = MensagensPDV.getDescricao("PDV492");
		EventoTeclado ev = null;
		String opcao = "";

		do
		{
			try
			{	/* Monta e exibe a lista de solicitação */
				control.limpaDisplay("Operador"); /* Limpa display do Operador */

				control.imprimeDisplayOperador(mensagem1, "", 0, 0);

				// The input field is column 1 to 20 of line 1 and is finished by ENTRA or VOLTA.
				control.imprimeDisplayOperador(false, false, true, "Z", 1, 20,
						inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false,
						mensagem2, 1, 0,
						null, new String[]{"ENTRA","VOLTA"}, false);
			}
			catch (ExcecaoNaoLocal e)
			{ /* Erro ao exibir no dispositivo. */
				String[] argumentos = {getClass().getName()};
				String erro = "Erro ocorrido no Display";
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2; //Fim com falha.
			}

			/* Pega a entrada de dados */
			try
			{
				ev = (EventoTeclado) control.leDados(new long[]{1L});
				// The display is cleared right after reading, so any later message starts from a
				// blank operator display.
				control.limpaDisplay("Operador"); /* Limpa display do Operador */
			}
			catch (ExcecaoNaoLocal e)
			{
				String[] argumentos = {getClass().getName()};
				String erro = "Erro ocorrido no Display";
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				return 2; //Fim com falha.
			}

			// VOLTA leaves the loop and reaches the final return 2, the same exit code used for
			// failures.
			if (ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				break;
			}
			else
			{
				opcao = ev.getStringLida();

				// The comparison is exact, so input with spaces or leading zeros such as "01" is
				// not recognised and the prompt repeats.
				if (opcao.equals("1"))
				{
					try
					{
						cmos.setFuncaoTroca(1);
					}
					catch (ExcecaoNaoLocal e)
					{
						String[] argumentos = {getClass().getName()};
						String erro = "Erro ocorrido na CMOS";
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3"); //Erro ao acessar a memoria.
						return 2; //Fim com falha.
					}
					// Option 1 returns exit 0 and option 2 returns exit 1, so the macro can branch
					// on the chosen function.
					return 0;
				}
				else if (opcao.equals("2"))
				{
					try
					{
						cmos.setFuncaoTroca(2);
					}
					catch (ExcecaoNaoLocal e)
					{
						String[] argumentos = {getClass().getName()};
						String erro = "Erro ocorrido na CMOS";
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3"); //Erro ao acessar a memoria.
						return 2; //Fim com falha.
					}
					return 1;
				}
			}
		}
		while (!opcao.equals("2"));

		return 2; //Operador pressionou VOLTA
	}
}
