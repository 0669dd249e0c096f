/*
 * Shows a wait screen, then asks the operator to pick one of five numbered options, records the
 * pick in CMOS and returns a code for the next step. processa first checks that the component's
 * CMOS is a GerenciadorCMOS, then calls exibeTela to put the wait text in the dictionary, show the
 * screen and save it as the last screen in CMOS. It then loops: it redraws the menu, sets the
 * keyboard editing parameters, reads one event and parses the typed number. VOLTA sets the CMOS
 * back flag and returns 0. A valid number is stored in CMOS and gives a nonzero return, and any
 * other entry shows an error message before the menu is drawn again. Every display, keyboard or
 * CMOS failure is reported through trataExcecaoMic and returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicEscolheReimpressao extends MicroOperacao
{
	/**
	 * Message codes whose descriptions make up the menu: the first three are joined on the
	 * operator display, and the last two are joined and passed in the keyboard editing parameters.
	 */
	private static final String MENU1 = "PDV1103";
	private static final String MENU2 = "PDV1104";
	private static final String MENU3 = "PDV1110";
	private static final String MENU4 = "PDV1137";
	private static final String MENU5 = "PDV1150";
	private static final String MSG_ERRO = "PDV37";
	/**
	 * Option numbers the operator types; processa stores the chosen number in CMOS and returns 1
	 * for option 1 and 2 for options 2 to 5.
	 */
	private static final int REIMPRIME_CREDIARIO = 1;
	private static final int REIMPRIME_CAMPANHA = 2;
	private static final int REIMPRIME_VALE_TROCA = 3;
	private static final int EXIBE_BRINDES_CAMPANHA_ULTIMA_VENDA = 4;
	private static final int REIMPRIME_PINCODE = 5;
	/**
	 * Dictionary field that gets the description of PDV83 before the screen named by PATH is
	 * shown; PATH is also the name saved in CMOS as the last screen.
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	private static final String MSG_AGUARDAR = "PDV83";
	private static final String PATH = "funcao";
	// Dados necessários para montagem formatada de uma mensagem de exceção não local
	private TransacaoErro transacaoErroGenerico;
	/**
	 * exibeTela sets this and transacaoErroGenerico just before it throws, so the catch in
	 * processa can report the error that exibeTela built instead of the bare exception.
	 */
	private String codigoMensagemGenerico;

	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTrans,
		ParametroMacroOperacao macroOper)
		throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = null;
		CSIDebug.println("MicEscolheReimpressao :: processa() :: INICIO");

		// Valida parâmetros de chamada bem como instaciação necessária
		try
		{
			// getCmos is cast here because the CMOS calls below need a GerenciadorCMOS; any other
			// type is reported as ERRO18 and returns 0 before anything is shown.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		String msg1 = MensagensPDV.getDescricao(MENU1);
		String msg2 = MensagensPDV.getDescricao(MENU2);
		String msg3 = MensagensPDV.getDescricao(MENU3);
		String msg4 = MensagensPDV.getDescricao(MENU4);
		String msg5 = MensagensPDV.getDescricao(MENU5);
		// Only these keys end the read; the loop treats VOLTA as back and every other ending as a
		// confirmed entry to parse.
		String[] tFinais = { "ENTRA", "VOLTA" };

		boolean continua = true;

		// Exibe tela
		try
		{
			// The caught exception is not used, because exibeTela has already saved the error and
			// message code to report.
			exibeTela(componente, cmos);
		}
		catch (ExcecaoNaoLocal e)
		{
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 0;
		}

		CSIDebug.println("MicEscolheReimpressao :: processa() :: selecina opção do menu");
		int escolha;
		while (continua)
		{
			try
			{
				control.limpaDisplay("Operador");
				// The menu is redrawn on every pass, so after the invalid-option message the
				// operator sees the three menu texts again.
				control.imprimeDisplayOperador(msg1 + " " + msg2 + " " + msg3, "Z");
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 0;
			}

			EventoTeclado ev = null;
			try
			{
				// The editing parameters are set again on every pass, using the current display
				// width minus one and the locale's decimal and group separators.
				ParametrosEdicaoTeclado par = control.getTeclado().getParametros();
				par.setParametros(
					true,
					false,
					true,
					"Z",
					1,
					control.getDisplay().getNumColunas() - 1,
					inter.getSeparadorDecimal(),
					inter.getSeparadorGrupo(),
					false,
					msg4 + " " + msg5,
					1,
					0,
					null,
					tFinais,
					false);
				// A mask problem in these parameters is reported as ERRO18 and a device problem as
				// ERRO9.
				control.getTeclado().defineParametros(par);
			}
			catch (ExcecaoMascaraInvalida e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 0;
			}
			catch (ExcecaoPerifericos e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 0;
			}

			try
			{
				// Blocks for one input event; the cast expects the controller to return a keyboard
				// event here.
				ev = (EventoTeclado) control.leDados(new long[] { 1 });
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				return 0;
			}

			if (ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				try
				{
					// The back choice is saved in CMOS rather than returned: a successful write
					// returns 0, and so does a CMOS failure after it is reported as ERRO3.
					cmos.setTeclouVolta(true);
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 0;
				}
				return 0;
			}

			escolha = 0;
			try
			{
				// Blank or whitespace input leaves escolha at 0, as does a NumberFormatException;
				// for example "3" parses to 3 and hits case 3, while "9" matches no case and shows
				// the error.
				if (ev.getStringLida().trim().length() > 0)
				{
					// The parsed number is narrowed to int, so only its low 32 bits pick the case.
					escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
				}
			}
			catch (NumberFormatException e)
			{
				// escolha permanece 0 e cai na mensagem de opção inválida
			}

			// Each valid case stores its own number in CMOS before returning, and cases 3 to 5
			// return the same code as case 2.
			switch (escolha)
			{
				case REIMPRIME_CREDIARIO :
					CSIDebug.println("MicEscolheReimpressao :: processa() :: Escolheu impressão de crediario");
					cmos.setOpcao(REIMPRIME_CREDIARIO);
					return REIMPRIME_CREDIARIO;
				case REIMPRIME_CAMPANHA :
					CSIDebug.println("MicEscolheReimpressao :: processa() :: Escolheu impressão de campanhas");
					cmos.setOpcao(REIMPRIME_CAMPANHA);
					return REIMPRIME_CAMPANHA;
				case REIMPRIME_VALE_TROCA :
					CSIDebug.println("MicEscolheReimpressao :: processa() :: Escolheu Reimpressão de Vale Troca");
					cmos.setOpcao(REIMPRIME_VALE_TROCA);
					return REIMPRIME_CAMPANHA;
				case EXIBE_BRINDES_CAMPANHA_ULTIMA_VENDA :
					CSIDebug.println(
						"MicEscolheReimpressao :: processa() :: Escolheu Exibe os brindes da ultima campanha");
					cmos.setOpcao(EXIBE_BRINDES_CAMPANHA_ULTIMA_VENDA);
					return REIMPRIME_CAMPANHA;
				case REIMPRIME_PINCODE :
					CSIDebug.println("MicEscolheReimpressao :: processa() :: Escolheu Reimprimir Cupom Promocional Pincode");
					cmos.setOpcao(REIMPRIME_PINCODE);
					return REIMPRIME_CAMPANHA;
			}
			try
			{
				// A choice with no matching case shows PDV37 and waits for one key, then the while
				// loop draws the menu again.
				imprimeMensagemErro(control, MSG_ERRO);
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Exibe tela aguarde
	 *
	 * @param componente
	 * @param cmos
	 * @throws ExcecaoNaoLocal
	 */
	private void exibeTela(Componente componente, GerenciadorCMOS cmos) throws ExcecaoNaoLocal
	{
		PDV pdv;
		try
		{
			// Only a PDV has the dictionary and frame manager used below; any other component is
			// reported as ERRO18 through the shared fields, and an ExcecaoNaoLocal wrapping an
			// empty ExcecaoLocal is thrown.
			pdv = (PDV) componente;
		}
		catch (ClassCastException e)
		{
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
		}

		// If the MSG_AGUARDO field is missing, the lookup throws ExcecaoLocal, which is saved as
		// ERRO18 and rethrown wrapped in ExcecaoNaoLocal.
		Dicionario dicionario = pdv.getDicionario();

		// Adiciona a mensagem "tela de aguarde"
		try
		{
			// Adiciona a mensagem de aguarde à tabela
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(
				MensagensPDV.getDescricao(MSG_AGUARDAR));
		}
		catch (ExcecaoLocal e)
		{
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
				"Campo do dicionário não encontrado",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}

		GerenciadorFramesCSI gerFrames = null;
		gerFrames = pdv.getGerenciadorFrames();
		try
		{
			// Shows the screen registered under PATH, using values from the PDV's dictionary,
			// which now holds the wait text.
			gerFrames.exibeTela(PATH, pdv.getDicionario());
		}
		catch (ExcecaoLocal e)
		{
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			// Runs only after the screen is shown, saving its path, the field codes the frame
			// manager used and the dictionary's field set; a CMOS failure is saved as ERRO3 and
			// the same exception is rethrown.
			cmos.setUltimaTela(PATH, gerFrames.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
		}
		catch (ExcecaoNaoLocal e)
		{
			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO3";
			throw e;
		}
	}

	/**
	 * Exibe uma mensagem de erro e aguarda o usuário teclar VOLTA.
	 *
	 * @param control
	 * @param msg
	 * @throws ExcecaoNaoLocal
	 */
	private final void imprimeMensagemErro(ControladorPerifericos control, String msg)
		throws ExcecaoNaoLocal
	{
		control.limpaDisplay("Operador");
		// VOLTA is the key list given with the message; the event read next is discarded, so the
		// call only waits for the operator to respond.
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[] { "VOLTA" });
		control.leDados(new long[] { 1 });
	}
}
