/*
 * Asks a remote transaction processor whether the current operator is active on another terminal
 * of the store. processa resolves the CMOS manager and shows a wait message, then synchronously
 * sends a MensagemConsultaOperadorAtivo to the host and port taken from the upload parameters,
 * using a configurable timeout. The reply decides the result: 1 when the operator is active on a
 * different component, after the operator acknowledges a message; 0 when the operator is inactive,
 * active on this same component, or when the query fails; and 2 on a CMOS cast error or a display
 * or keyboard error. main runs the same query from the command line against a fixed local address.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.componentes.MensagemConsultaOperadorAtivo;
import com.fensaro.info.mensagens.componentes.MensagemRespostaOperadorAtivo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * <b>Micro-operacao MicVerificaOperadorAtivo.</b>
 * Responsavel pela verificacao de operador ativo em outro terminal.
 */
public class MicVerificaOperadorAtivo extends MicroOperacao
{

	//Constante AGUARDE.
	private static final String AGUARDE				= "AGUARDE_CONSULTA_OP_ATIVO";
	
	//Constante OPERADOR_ATIVO.
	private static final String OPERADOR_ATIVO 		= "OPERADOR_ATIVO";
	
	//Constante ENTRA.
	private static final String ENTRA			 	= "PDV317";
	
	//Chave do parametro com o timeout de consulta.
	private static final String TIMEOUT_CONSULTA 	= "TIMEOUT_CONSULTA_OPERADOR_ATIVO";
	
	//Timeout de consulta padrao.
	private static final int TIMEOUT_CONSULTA_DEFAULT = 5000;
	
	//Constante com o IP do processador de requisicoes.
	private static final String IP					= "IP";
	
	//Constante com a porta do processador de requisicoes.
	private static final String PORTA				= "PORTA";
	
	/**
	 * Metodo <b>main</b>.
	 * Consulta o processador de transacoes para saber se o operador informado esta ativo.
	 * @param args loja e operador
	 */
	public static void main(String[] args)
	{
		// Both a store and an operator are required; with fewer arguments main prints usage and
		// exits.
		if(args.length<2)
		{
			System.out.println("\n\n Uso: java com.fensaro.oper.posMicVerificaOperacaoAtivo [loja] [operador]\n\n");
			return;
		}
		
		MensagemRespostaOperadorAtivo respMsg = null;
		
		boolean ocorreuErro = false;
		
		try
		{
			// main uses a fixed localhost:4000 address and a 10000 ms timeout instead of the
			// parameters that processa reads.
			String ip = "localhost";
			String porta = "4000";
			long timeoutConsulta = 10000;
			MensagemConsultaOperadorAtivo msg = new MensagemConsultaOperadorAtivo(args[0], args[1]);
			
			respMsg = (MensagemRespostaOperadorAtivo) SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeoutConsulta);
			
			// An error counts only when the reply both sets its error flag and carries an
			// exception; a set flag without an exception is treated as a valid reply.
			if (respMsg.isOcorreuErro() && (respMsg.getExcecaoOcorrida() != null))
			{
				CSIDebug.println(respMsg.getExcecaoOcorrida().getNomeExcecao());
				ocorreuErro = true;
			}
		}
		catch (Exception e)
		{
			System.out.println("-->> Exception");
			CSIDebug.println(e);
			
			return;
		}
		
		if(ocorreuErro)
		{
			System.out.println("-->> Erro de comunicacao");
		}
		else
		{
			// Only the active case prints a result, so an inactive operator produces no output.
			if(respMsg.isAtivo())
			{
				System.out.println("-->> Operador Ativo no PDV "+respMsg.getComponente());
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = null;
		
		String numLoja = "";
		
		String operador = "";
		
		try
		{
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
		
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			// Returning 2 marks a handled error, and the query is never sent.
			return 2;
		}
		
		try
		{
			/*
			 * Exibe mensagem para aguardar consulta.
			 */
			control.limpaDisplay("Operador");
			
			// The wait message is shown before the blocking send, so the display shows it for as
			// long as the timeout allows.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MicVerificaOperadorAtivo.AGUARDE), "");
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
		
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			
			return 2;
		}
		
		/*
		 * Consulta se o operador esta ativo em algum PDV do sistema.
		 */
		MensagemRespostaOperadorAtivo respMsg = null;
		
		boolean ocorreuErro = false;
		
		try
		{
			String ip = ParametrosUploadTransacao.getDescricao(MicVerificaOperadorAtivo.IP);
			String porta = ParametrosUploadTransacao.getDescricao(MicVerificaOperadorAtivo.PORTA);
			
			long timeoutConsulta;
			
			try
			{
				// A missing or non-numeric parameter falls back to 5000 ms. For example, "abc", or
				// a null value passed to Long.parseLong, throws NumberFormatException, which sets
				// the timeout to 5000.
				timeoutConsulta = Long.parseLong(ParametrosGeraisPDV.getDescricao(MicVerificaOperadorAtivo.TIMEOUT_CONSULTA));
			}
			catch(NumberFormatException e)
			{
				timeoutConsulta = MicVerificaOperadorAtivo.TIMEOUT_CONSULTA_DEFAULT;
			}
			
			CSIDebug.println("MicVerificaOperadorAtivo.processa() - Endereco do processador de transacoes = "+ip);
			CSIDebug.println("MicVerificaOperadorAtivo.processa() - Identificador(porta) do do processador de transacoes = "+porta);
			
			numLoja = componente.getConfiguracao().getCodigoLoja();
			
			// If getOperador returned null, the resulting NullPointerException would be caught by
			// the generic catch below and the method would return 0.
			operador = cmos.getOperador().getCodigo();
			
			MensagemConsultaOperadorAtivo msg = new MensagemConsultaOperadorAtivo(numLoja, operador);
			
			CSIDebug.println("MicVerificaOperadorAtivo.processa() - Enviando Requisicao...");
			
			// This call blocks until a reply arrives or the timeout expires. The cast assumes the
			// reply is a MensagemRespostaOperadorAtivo.
			respMsg = (MensagemRespostaOperadorAtivo) SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeoutConsulta);
			
			CSIDebug.println("MicVerificaOperadorAtivo.processa() - Resposta Recebida com sucesso!!!");
			
			if (respMsg.isOcorreuErro() && (respMsg.getExcecaoOcorrida() != null))
			{
				ocorreuErro = true;
			}
		}
		catch (Exception e)
		{
			CSIDebug.println("MicVerificaOperadorAtivo.processa() - Erro na consulta de operador ativo.");
			
			// Every exception is folded into ocorreuErro, including a timeout, a communication
			// failure or a bad reply cast, so none of them stops the flow with an error code.
			ocorreuErro = true;
			
			e.printStackTrace();
		}
		
		/*
		 * Se ocorreu algum erro ao consultar operador ativo em outros PDV's entao apenas retorna zero.
		 */
		if(ocorreuErro)
		{
			return 0;
		}
		
		CSIDebug.println("MicVerificaOperadorAtivo.processa() - respMsg.getComponente() = "+respMsg.getComponente());
		
		CSIDebug.println("MicVerificaOperadorAtivo.processa() - numero do componente = "+componente.getConfiguracao().getNumeroComponente());
		
		// Being active on the component whose number equals this terminal's own is not a conflict.
		// For example, a reply component equal to this component's number falls through and
		// returns 0.
		if (respMsg.isAtivo() && (!(respMsg.getComponente().equals(componente.getConfiguracao().getNumeroComponente()))))
		{
			// The screen text joins the OPERADOR_ATIVO message, the other component's number and
			// the PDV317 message, separated by spaces.
			String mensagemTela = MensagensPDV.getDescricao(MicVerificaOperadorAtivo.OPERADOR_ATIVO) + " " + 
								  respMsg.getComponente() + " " + 
								  MensagensPDV.getDescricao(MicVerificaOperadorAtivo.ENTRA);
			
			try 
			{
				/*
				 * Exibe mensagem de operador ativo e aguarda tecla.
				 */
				control.limpaDisplay("Operador");
				
				control.imprimeDisplayOperador(mensagemTela, "", new String[]{"ENTRA"});
				
				control.leDados(new long[]{1L});
			}
			catch (ExcecaoNaoLocal e) 
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] {this.getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()
									);
			
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				
				return 2;
			}

			 // Returning 1 tells the caller that the operator is in use on another terminal.
			 return 1;
		}

		return 0;
	}
}
