/*
 * Captures whether returned goods are handled as a cash refund (option 1) or an exchange (option
 * 2) and records the chosen operation type in the CMOS. When configured, it also asks a server for
 * a sequential number to build the return code. processa runs a display and keyboard loop until a
 * choice is accepted or VOLTA is pressed. On each pass it loads the print layout through
 * recuperaLayout, which keeps the result in the layout field. A failure is reported through
 * trataExcecaoMic with an error code and returns 2; a completed cash refund returns 1 and an
 * exchange returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosDevolucaoMercadorias;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.generic.EmuladorImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoSequencialDevolucao;
import com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoSequencialDevolucao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * <BR><B>Descrição</B>: Microoperação responsável pela captura dos dados para Troca e Devolução de mercadorias.
 */
public class MicSolicitaTrocaDevolucao extends MicroOperacao
{
	/**
	 * Filled by recuperaLayout on each pass of the choice loop: the anulação layout when ehanula
	 * is set, otherwise the exchange and return layout.
	 */
	private Layout layout;
	
	/**
	 * Message code given to trataExcecaoMic when the layout lookup finds no record, in place of
	 * the generic database error ERRO12.
	 */
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

	//------------------------------------------------------------------------------------------------
	//																							CONSTANTES
	//------------------------------------------------------------------------------------------------
	private static final String DEBUG_TEXTO = "MicSolicitaTrocaDevolucao :: ";
	
	//------------------------------------------------------------------------------------------------
	//																											 MÉTODOS
	//------------------------------------------------------------------------------------------------
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		// Set only when the operator types something other than 1 or 2 while the CMOS operation
		// type is ANULACAO_VENDA (any case) or CANCELAMENTO_VENDA_ONLINE. It decides which layout
		// recuperaLayout loads.
		boolean ehanula = false;
		boolean ehtroca = false;
		// Copy of the CMOS off-line flag, taken only for options 1 and 2, so the
		// ClassCastException handler knows whether to clear it.
		boolean ehoff   = false;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos;
		try 
		{
			// If the peripheral controller's CMOS is not a GerenciadorCMOS, the operation ends
			// with ERRO18 before anything is shown.
			cmos		 = (GerenciadorCMOS) control.getCmos();
		} 
		catch (ClassCastException e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		String mensagem1 = MensagensPDV.getDescricao("PDV871"); 
		String mensagem2 = MensagensPDV.getDescricao("PDV872"); 
		String opcaoInvalida = MensagensPDV.getDescricao("PDV1029");
		String volta = MensagensPDV.getDescricao("PDV216");
		String mensAutorizacao = MensagensPDV.getDescricao("PDV903"); 
		// Collects the refund-by-cash flag and the return code. It reaches the CMOS only at the
		// end, and only when the identification type is 1.
		DadosDevolucaoMercadorias dados = new DadosDevolucaoMercadorias();
		int retorno = 0;
		String HabilitaTroca = "";
		EventoTeclado ev = null;
		String opcao = "";
		// Exits only by break after option 1 or 2 is accepted, or by a return. Any other entry
		// falls through both branches and redraws the menu.
		while(true)
		{
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem1,"", 0, 0);
				// The second display line collects the option, which is finished by ENTRA or
				// VOLTA.
				control.imprimeDisplayOperador(false,false,true, "Z", 1, 19 , inter.getSeparadorDecimal(), inter.getSeparadorGrupo(),false,mensagem2,1,0,null, new String[] { "ENTRA", "VOLTA" }, false);
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
			try
			{
				ev = (EventoTeclado)control.leDados(new long []{1});
				control.limpaDisplay("Operador");
				// VOLTA cancels the whole micro-operation with 2, leaving the CMOS untouched.
				if(ev.getTeclaFinalizadora().equals("VOLTA"))
					return 2;
				opcao = ev.getStringLida();
				try
				{
					// Options 1 and 2 take the off-line flag snapshot. Any other entry only checks
					// whether the current sale is an anulação, which changes the layout chosen
					// below.
					if(opcao.equals("1") || opcao.equals("2"))
					{
						ehtroca = true;
						ehoff   = cmos.getOperacaoOff();
					}
					else
					{
						if(cmos.getTipoDeOperacao() != null)
						{
							if((cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")) || (cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")))
								ehanula = true;
						}
					}
				}
				catch (ClassCastException e)
				{
					try
					{
						// Clears the off-line flag before reporting so the CMOS is not left with
						// it set. A failure to clear it is ignored so that the cast error is still
						// the one reported.
						if(ehoff)
							cmos.setOperacaoOff(false);
					}
					catch (ExcecaoNaoLocal ex){}
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] {getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
				}
				// Runs for every entry, valid or not, before the option is examined. A nonzero
				// result is always 2 and is passed straight back.
				int resultado = recuperaLayout(componente,ehanula);
				if(resultado!=0)
					return resultado;
				if(opcao.equals("1"))
				{
					// A cash refund is refused when the fiscal printer is an EmuladorImpressora.
					// The disabled-function message waits for VOLTA and the micro-operation ends
					// with 2.
					if (control.getImpressoraFiscal() instanceof EmuladorImpressora)
					{
						try
						{
							CSIDebug.println(DEBUG_TEXTO + "Função desabilitada");
							control.limpaDisplay("Ambos");
							control.esperaVolta(MensagensPDV.getDescricao("FUNCAO_DESABILITADA"), "","");
							return 2;
						}
						catch (ExcecaoNaoLocal e)
						{
							CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.getStackTrace().toString());
							return 2;
						}
					}
					// Cash refund marks the data and switches the CMOS operation type. The return
					// value is 1 unless the identification step below fails.
					dados.setDevolucaoPorDinheiro(true);
					cmos.setTipoDeOperacao("DEVOLUCAO_MERCADORIAS");
					retorno = 1;
					break;
				}
				else if(opcao.equals("2"))
				{
					HabilitaTroca = ParametrosGeraisPDV.getDescricao("HABILITA_FUNCAO_TROCA");
					// Boolean(String) is true only for "true" in any letter case, so any other
					// parameter value, or none, disables exchanges.
					if(!(new Boolean(HabilitaTroca)).booleanValue())
					{
						try
						{
							control.limpaDisplay("Ambos");
							// Shows the invalid-option message with the VOLTA prompt below it on
							// both displays.
							control.imprimeDisplayOperador(opcaoInvalida, "",new String[]{"VOLTA"},0,0);
							control.imprimeDisplayOperador(volta, "",new String[]{"VOLTA"},1,0);
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] {getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO2");
							return 2;
						}
						// Waits for a key, whose value is not used, then redraws the menu.
						ev = (EventoTeclado)control.leDados(new long []{1});
						continue;
					}
					// Exchange stores the operation type and the authorization message PDV903 in
					// the CMOS. The return value is 0 unless the identification step fails.
					dados.setDevolucaoPorDinheiro(false);
					cmos.setTipoDeOperacao("TROCA");
					cmos.setMensagemAutorizacao(mensAutorizacao); 
					retorno = 0;
					break;
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// A keyboard, display or CMOS failure anywhere in the choice handling ends with
				// ERRO8.
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				return 2;
			}
		}
		String tipoIdentificacao = ParametrosGeraisPDV.getDescricao("TIPO_IDENTIFICACAO_TROCA");
		// Only identification type "1" (ignoring case) requests a sequential and saves the return
		// data. Any other value returns the choice's code without writing dados to the CMOS.
		if( tipoIdentificacao.equalsIgnoreCase("1"))
		{
			String ip = "", porta = "";
			Host host = null;
			Servico servico = null;
			try
			{
				// The server address and port come from the transaction upload parameters. A
				// missing parameter ends with ERRO18.
				ip    = ParametrosUploadTransacao.getDescricao("IP");
				porta = ParametrosUploadTransacao.getDescricao("PORTA");
				CSIDebug.println("MicSolicitaTipoTroca :: processa() :: ip " + ip);
				CSIDebug.println("MicSolicitaTipoTroca :: processa() :: porta " + porta);
			}
			catch(ExcecaoLocal e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
			// The TIMEOUT parameter is parsed as a long and passed to the synchronous send below.
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			try
			{
				// Building the host or service from bad parameter values is reported as invalid
				// data, ERRO18.
				host     = new Host(ip);
				servico  = new Servico(host, porta);
			}
			catch(ExcecaoLocal e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
			RespostaSolicitacaoSequencialDevolucao respostaSolicitacao;
			MensagemSolicitacaoSequencialDevolucao mensagemSolicitacao;
			try
			{
				control.limpaDisplay("Operador");
				// PDV83 stays on the operator display while the request waits for its reply.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
			String numero = "";
			String loja = componente.getConfiguracao().getCodigoLoja();
			try
			{
				mensagemSolicitacao = new MensagemSolicitacaoSequencialDevolucao(loja);
				// Blocking request carrying the store code. Any exception, including a reply that
				// is not a RespostaSolicitacaoSequencialDevolucao, becomes communication error
				// ERRO28.
				respostaSolicitacao = (RespostaSolicitacaoSequencialDevolucao)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico, timeout);
				numero = respostaSolicitacao.getSequencial();
			}
			catch(Exception e)
			{
				TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
						"Erro de comunicação",
						new ExcecaoLocal("", e),
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO28");
				return 2;
			}
			CodigoBarras codigo = InterpretadorCodigosBarras.constroiCodigos(numero);
			// The return code is the barcode text built from the sequential, followed by the check
			// digit that calculaDigito computes over that same text.
			dados.setCodigoDevolucao(codigo.toString()+codigo.calculaDigito(codigo.toString()));
			try
			{
				// The return data and origin code "01" are written together. A CMOS failure here
				// ends with ERRO3 even though the choice was already stored.
				cmos.setDadosDevolucaoMercadorias(dados);
				cmos.setProcedenciaVenda("01");
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}
		return retorno;
	}
	/**
	 * Loads the print layout into the layout field inside a product-database transaction,
	 * returning 0, or reports the failure and returns 2. Each failure after beginTransaction
	 * attempts a rollback and ignores any rollback error, so the original error is the one
	 * reported.
	 */
	private final int recuperaLayout(Componente componente,boolean ehAnulacao)
	{
		CSIDebug.println(DEBUG_TEXTO + "recuperaLayout - INICIO");
		componente.getPerifericos();
		CADBancoProdutos cadLayout;
		try 
		{
			// Failing to obtain the product database ends with ERRO12 before any transaction is
			// opened.
			cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		} 
		catch (ExcecaoLocal e) 
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		try 
		{
			// The transaction wraps only the layout lookup and is committed right after it
			// succeeds.
			cadLayout.beginTransaction(6);

			try 
			{
				// Anulação looks up the key named by TiposLayout's LAYOUT_ANULACAO_DEVOLUCAO_VENDA
				// entry; every other case uses the fixed key LAYOUT_DEVOLUCAO_TROCA_VENDA.
				if(ehAnulacao)
					layout = componente.getConcentradorCadastros().getCadastroLayout().busca(new ChaveString (TiposLayout.getDescricao("LAYOUT_ANULACAO_DEVOLUCAO_VENDA")));
				else
					layout = componente.getConcentradorCadastros().getCadastroLayout().busca(new ChaveString ("LAYOUT_DEVOLUCAO_TROCA_VENDA"));
			}
			catch (ExcecaoCADFatal e) 
			{
				try 
				{
					cadLayout.rollbackTransaction();
				} 
				catch (ExcecaoLocal g) {}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 2;
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				try 
				{
					cadLayout.rollbackTransaction();
				} 
				catch (ExcecaoLocal g) {}

				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// A missing layout is reported with PDV160; a fatal database error uses ERRO12.
				componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
				return 2;
			}
			// A commit failure falls into the handlers below, which roll back and return 2 even
			// though the layout was already read.
			cadLayout.commitTransaction();
		} 
		catch (ExcecaoLocal e) 
		{
			try 
			{
				cadLayout.rollbackTransaction();
			} 
			catch (ExcecaoLocal g) {}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
			try 
			{
				cadLayout.rollbackTransaction();
			} 
			catch (ExcecaoLocal g) {}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		CSIDebug.println(DEBUG_TEXTO + "recuperaLayout - FIM");
		return 0;
	} // recuperaLayout
}
