/*
 * Shows the open-till state on the point of sale. It clears the operator name field, writes the
 * open message to the customer and operator displays, picks the waiting message from the CMOS
 * sealing flag, shows the operacao screen and saves it in the CMOS as the last screen. The single
 * processa method runs these steps in a fixed order, each in its own try block. The first failure
 * is wrapped in an error transaction, passed to the component's trataExcecaoMic and ends the
 * method, so later steps are skipped.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicExibeTelaAberto extends MicroOperacao{
	/**
	 * Nome de campo de dicionario
	 */
	private static final String NOME_OPER = "NOME_OPERADOR";
	/**
	 * Nome de campo de dicionario
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	/**
	 * Mensagem a ser exibida com o PDV em lacracao
	 */
	private static final String EM_LACRACAO_TELA = "EM_LACRACAO_TELA";
	/**
	 * Mensagem do display de caixa aberto
	 */
	private static final String MSG_ABERTO_DISPLAY = "PDV17";
	/**
	 * Mensagem a ser exibida mudando caixa
	 */
	private static final String MSG_MUDA_CAIXA = "PDV15";
	/**
	 * Caminho para telas de operacao do pdv
	 */
	private static final String PATH = "operacao";
	
	/**
	 * Needs componente to be a PDV whose peripherals return a GerenciadorCMOS; evento and
	 * macroOperacao are not read. Every path returns 0, success or failure, so a failure is made
	 * known only through trataExcecaoMic.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try
		{
			// Both casts share one try so that a wrong type for either ends the method before any
			// dictionary field or display is changed.
			pdv=(PDV)componente;
			cmos=(GerenciadorCMOS)control.getCmos();
		}
		catch (ClassCastException e) 
		{
			// Pelo menos um tipo nao previsto no codigo
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Cast inválido",
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			// Hands the error transaction to the component under code ERRO18, tagged with this
			// class name, the transaction number, the component number and the store code, then
			// stops.
			componente.trataExcecaoMic
			(
					transacaoErro, 
					"ERRO18"
			);
			return 0;
		}
		// This one dictionary is filled below, passed to exibeTela and its field set saved to the
		// CMOS, so all three steps see the same values.
		Dicionario dicionario = pdv.getDicionario();
		
		// Coloca em branco o nome de operador do display.
		try
		{
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual("");
		}
		catch (ExcecaoLocal e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic
			(
					transacaoErro, 
					"ERRO18"
			);
			return 0;
		}
		
		// Coloca a mensagem de que o caixa esta aberto no display
		try
		{
			// Both displays are cleared first so the open message does not share them with
			// leftover text. The text for key PDV17 then goes to the customer and operator
			// displays, and both cursors move to row 1, column 0.
			control.limpaDisplay("Ambos"); // limpa operador e cliente
			control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(MSG_ABERTO_DISPLAY));
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ABERTO_DISPLAY),"");
			control.posicionaCursorDisplay("Ambos", 1, 0);
		}
		catch (ExcecaoNaoLocal e) 
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
			(
					"Erro ocorrido no Display", 
					e,
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			// Trata a excecao
			componente.trataExcecaoMic
			(
					transacaoErro, "ERRO2"
			);
			return 0;
		}
		
		try
		{
			// The check is null-safe and case-sensitive: only the exact string S selects the
			// sealing text, while null, a lower-case s or any other value falls through to the
			// text keyed PDV15.
			if(cmos.getEmLacracao() != null && cmos.getEmLacracao().equals("S"))
			{
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(EM_LACRACAO_TELA));
			}
			else
			{
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_MUDA_CAIXA));
			}
		}
		catch (ExcecaoLocal e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic
			(
					transacaoErro, 
					"ERRO18"
			);
			return 0;
		}
		
		// Exibe a tela de operacao
		GerenciadorFramesCSI gerFrames = pdv.getGerenciadorFrames();
		
		try
		{
			// Draws the operacao screen from the dictionary filled above, so the blank operator
			// name and MSG_AGUARDO must be set before this call.
			gerFrames.exibeTela(PATH, pdv.getDicionario());
		}
		catch (ExcecaoLocal e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic
			(
					transacaoErro, 
					"ERRO18"
			);
			return 0;
		}
		
		// Registra a ultima tela na CMOS
		try 
		{
			// Saves the path, the field codes the frame manager reports for the screen just shown,
			// and the dictionary fields, so this must follow exibeTela. The stored display message
			// is then reset to null.
			cmos.setUltimaTela(PATH, gerFrames.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
			cmos.setMensagemDisplay(null);
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
			(
					"Erro ocorrido na CMOS", 
					e,
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			// Trata a excecao
			componente.trataExcecaoMic
			(
					transacaoErro, "ERRO18"
			);
			return 0;
		}
		return 0;
	}
}
