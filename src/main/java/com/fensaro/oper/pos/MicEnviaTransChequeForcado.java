/*
 * Sends a forced cheque transaction to the CTF service for the next cheque receipt, using the
 * transaction parameters and TEF response already held by cmos. processa casts the component to
 * PDV and reads receipt numRecebimento+1. It then sets the original NSU and the authorizer key on
 * the stored parameters and calls the inherited enviaTransacao. On approval it writes
 * authentication data onto the receipt and stores both receipt and response in cmos, returning 0.
 * Every other path returns 2, mostly after reporting through trataExcecaoMic. The inherited fields
 * control, pdv, cmos and inter are assigned here before any use.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Reuses recuperaRecebimentoCheque and enviaTransacao from MicEnviaTransCheque, adding only the
 * forced-transaction setup and the saving of its result.
 */
public class MicEnviaTransChequeForcado extends MicEnviaTransCheque
{
	/*
	 * Metodo que dispara o processamento da classe
	 */
	public int processa(Componente comp, EventoTransicaoEstado objRetornoAcao, ParametroMacroOperacao paramMacro)
	{	
		// control is assigned before the try because the later display and wait calls depend on
		// it.
		control = comp.getPerifericos();		
		try
		{			
			// A component that is not a PDV, or a cmos object that is not a GerenciadorCMOS, ends
			// in the ClassCastException branch with ERRO18.
			pdv = (PDV) comp;
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]
					{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String tipoOperacao="";
		// The receipt handled is the one after the current count: if getNumRecebimento returns 3,
		// receipt 4 is read here and written back at index 4.
		int numRecebimento = cmos.getNumRecebimento();
		Recebimento rec = cmos.getRecebimento(numRecebimento+1);		
		RecebimentoChequeOnLine recCheque = null;
		RespostaCTFCMOS respostaCMOS;
		try {			
			// recCheque is later cast both to RecebimentoCheque and to RecebimentoChequeOnLine, so
			// the receipt returned here must be an instance of both.
			recCheque = recuperaRecebimentoCheque(comp, rec);
		} catch (ExcecaoLocal e) {			
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]
					{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}catch(ExcecaoNaoLocal e2){
			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
					e2, comp.getEstadoMacroOperacao(), new String[]
					{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		}

		ParamsTransFinanceiraCheque paramsTransacao = null;
		RespostaCTF resposta = null;
		RetornoCTF retorno = null;
		// The same operation code goes both into the parameters and into enviaTransacao.
		tipoOperacao="AC";

		// Both the stored parameters and a stored TEF response from an earlier exchange are
		// required, and the parameters must be of the cheque type; otherwise the final else
		// reports ERRO18.
		if (cmos.getParamsTransCTF() != null && cmos.getRetornoTEF() != null && cmos.getParamsTransCTF() instanceof ParamsTransFinanceiraCheque)
		{
			paramsTransacao = (ParamsTransFinanceiraCheque) cmos.getParamsTransCTF();
			resposta = (RespostaCTF) cmos.getRetornoTEF();
			// The authorizer NSU of the stored response becomes the original transaction number,
			// tying the forced transaction to that earlier response.
			paramsTransacao.setNumeroTransacaoOriginal(resposta.getNsuAutorizadora());
				
			AutorizacaoUsuario aut = (AutorizacaoUsuario) cmos.getAutorizacaoUsuario(); 
			// When no user authorization or authorizer is stored, an empty string is sent instead
			// of leaving the earlier value.
			if (aut!=null && aut.getAutorizador()!=null)
				paramsTransacao.setMatriculaFiscal(aut.getAutorizador().getChaveString());
			else 
				paramsTransacao.setMatriculaFiscal("");
			
			paramsTransacao.setOperacao(tipoOperacao);
			paramsTransacao.setTransacaoForcada(true);
						
			boolean operacaoForcada = false;
			String msg= "";
						
			try{
				retorno = null;
				// A null result is handled by the else branch below as an unapproved transaction.
				retorno = enviaTransacao(paramsTransacao, tipoOperacao);
				if (retorno != null)
				{							
					// From here resposta holds the new response, not the one stored in cmos.
					resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();
					operacaoForcada=retorno.isOperacaoForcada();	
						
					// The parameters are rebuilt from the new response, which is where the logged
					// present value comes from.
					paramsTransacao = MontadorParamsTransCTF.montaParamsTransFinanceiraCheque(paramsTransacao,resposta);
					CSIDebug.println("MicEnviaTransCheque :: processa() :: valorPresente calculado no SAFE "+paramsTransacao.getValorPresente());
					
					resposta.setValorTotal(paramsTransacao.getValor());
					//Setta o pagamento para no cupom ser colcoada a opercao de cheque
					resposta.setFormaPagamento(cmos.getForma().getIdForma());
					CSIDebug.println("MicEnviaTransChequeForcado :: forma " + resposta.getFormaPagamento());
					msg = retorno.getMsgResposta();
										
					// When the service returns no text or only blanks, the TEF13 message is shown
					// instead.
					if(msg == null || msg.trim().length() == 0) 
						msg = MensagensPDV.getDescricao("TEF13");
					
					// When the return reports a forced operation, the message is shown and the
					// method waits, then returns 2 without touching the receipt or cmos.
					if (operacaoForcada==true) 
					{										
						control.esperaVolta(msg, "", "");
						return 2;
					}
					else
					{
						/*
						 * Estou salvando o recebimento para seguir o fluxo de cheque
						 */
						((RecebimentoCheque)recCheque).setAutenticacao(new String[]
								{MensagensPDV.getDescricao("PDV265"), paramsTransacao.getNumDocumento(), resposta.getCodigoAprovacao()});
						((RecebimentoChequeOnLine) recCheque).setEfetuadoOnLine(true);							
						((RecebimentoChequeOnLine) recCheque).setParamTrans(paramsTransacao);
						((RecebimentoChequeOnLine) recCheque).setRespostaCTF(resposta);
						// The response is stored under numRecebimento+1, the same index as the
						// receipt.
						respostaCMOS = new RespostaCTFCMOS(resposta, numRecebimento+1);							
						try {							
							// The receipt is saved before the response, so if setRecebimento fails
							// the response is never included and ERRO3 is reported.
							cmos.setRecebimento(numRecebimento+1, rec);
							CSIDebug.println("MicEnviaTransCheque :: vou salvar resposta");
							cmos.incluiRespostaCTF(respostaCMOS);						
							CSIDebug.println("MicEnviaTransCheque :: salvei resposta");
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									e, comp.getEstadoMacroOperacao(), new String[]
									{this.getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
									comp.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
						// This is the only return of 0.
						return 0;																	
					}
				}
				else
				{
					((RecebimentoCheque)recCheque).setAutenticacao(new String[]
							{MensagensPDV.getDescricao("PDV266"), paramsTransacao.getNumDocumento()});
					((RecebimentoChequeOnLine) recCheque).setEfetuadoOnLine(false);						
					// A null result leaves the receipt marked as not done online with the PDV266
					// text and returns 2 without reporting an error.
					return 2;
				}
			}
			catch (ExcecaoLocal e)
			{
				((RecebimentoCheque)recCheque).setAutenticacao(new String[]
						{MensagensPDV.getDescricao("PDV266"), paramsTransacao.getNumDocumento()});
				((RecebimentoChequeOnLine) recCheque).setEfetuadoOnLine(false);
				// The display is cleared before reporting; if clearing fails, ERRO9 is reported in
				// place of the original ERRO18.
				try {
					control.limpaDisplay("Ambos");
				} catch (ExcecaoNaoLocal exc1) {
					TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							exc1, comp.getEstadoMacroOperacao(), new String[]
							{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
							comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
				// A local exception from the send is reported as invalid data under ERRO18.
				TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Dado inválido",
						new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]
						{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
						comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
			catch (ExcecaoNaoLocal e)
			{				
				((RecebimentoCheque)recCheque).setAutenticacao(new String[]
						{MensagensPDV.getDescricao("PDV266"), paramsTransacao.getNumDocumento()});
				((RecebimentoChequeOnLine) recCheque).setEfetuadoOnLine(false);
				try {
					// As in the local-exception branch, a display failure here replaces the
					// original ERRO10 with ERRO9.
					control.limpaDisplay("Ambos");
				} catch (ExcecaoNaoLocal exc1) {
					TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							exc1, comp.getEstadoMacroOperacao(), new String[]
							{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
							comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}				
				// Unlike the local branch, the caught exception itself is passed along with
				// ERRO10.
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
						e, comp.getEstadoMacroOperacao(), new String[]
						{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
						comp.getConfiguracao().getCodigoLoja());				
				comp.trataExcecaoMic(transacaoErro, "ERRO10");
				return 2;
			}
		}
		else{
			// Reached when cmos lacks stored parameters or a stored response, or when the stored
			// parameters are not for a cheque.
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]
					{this.getClass().getName()}, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;		
		}
	}
}
