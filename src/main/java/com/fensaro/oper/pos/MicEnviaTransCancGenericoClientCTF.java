/*
 * Cancels an earlier card transaction through the CTF client. The original NSU is taken from the
 * TEF return already stored in the CMOS, or typed by the operator when none is stored. processa
 * sets the inherited control and pdv fields and then calls cancelaCartao, which uses control, so
 * processa must run first. cancelaCartao sends an EntradaCTFClient built with the next coupon
 * number and a TEF transaction counter. When the return code is 0, it shows the CTF messages and
 * records the response and parameters in the CMOS. Any other code goes to tratamentoErroClientCTF.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Date;

/**
 * Micro-operação: MicEnviaTransCancGenericoClientCTF
 */	
public class MicEnviaTransCancGenericoClientCTF extends MicClientCTFJava {
	
	/**
	 * Considera que o número lido é o NSU_CTF da transação original a ser cancelada.
	 * Obtém a identificação do terminal no CTF.
	 * Solicita o cancelamento da transação. 
	 * @param component objeto do tipo Componente
 	 * @return int indicando para qual estado de saida o Evento deve seguir. 
 	 */
	protected int cancelaCartao(Componente component){
		GerenciadorCMOS gCMOS = (GerenciadorCMOS)component.getPerifericos().getCmos();
		int numCupom = 0;
		int numTrans = 0;
		String nsuCanc="";
		ParamsTransCancelamentoGenerico paramsTransCartao = null;
		EventoTeclado eventoTeclado = null;
		
		// The prompt is shown only when the CMOS holds no earlier TEF return. It repeats until at
		// least one character is typed, so pressing ENTRA on an empty field asks again.
		if(gCMOS.getRetornoTEF() == null) {
			do {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF37"), "ZZZZZZ", new String[]{"ENTRA", "VOLTA"});
					eventoTeclado = (EventoTeclado)control.leDados(new long[]{1L});
				}
				catch(ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no " +
									  "Display ou Teclado",ex, component.getEstadoMacroOperacao(), new String[]{getClass().getName()},component.getNumeroTransacao(),component.getConfiguracao().getNumeroComponente(), component.getConfiguracao().getCodigoLoja());
    				component.trataExcecaoMic(transacaoErro, "ERRO9");
    				// A display or keyboard failure is reported with ERRO9 and leaves through exit
    				// 1, the same exit used by VOLTA.
    				return 1;
				}
				
				if(eventoTeclado.getTeclaFinalizadora().equals("VOLTA")) {
					CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Operador Teclou [VOLTA]");
					// VOLTA returns 1 before anything is sent to the CTF.
					return 1;
				}
				nsuCanc = eventoTeclado.getStringLida();
				CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - NSU_CTF a cancelar:" + nsuCanc);
			} while(eventoTeclado.getNumCaracteresDigitados() == 0);
		}
		else {
			// The stored return is cast to RespostaCTF and its NSU is reused without prompting.
			nsuCanc = ((RespostaCTF)gCMOS.getRetornoTEF()).getNsuCTF();
		}
		
		try {
			// Pega o numero do ultimo cupom e soma mais 1
			numCupom = component.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + 1;
  
	        // The value returned here is used both as the request's transaction number and in the
	        // parameters saved after approval.
	        numTrans = gCMOS.incrementaContadorTransTEF();
	        IdentTerminal idTerminal = component.getIdTerminal();
	        CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Numero Transacao: " + numTrans);
	        
	        EntradaCTFClient entradaCTFClient = new EntradaCTFClient();
	        entradaCTFClient.setNumeroTransacao(numTrans);
	        // The NSU must be numeric. Non-numeric text raises NumberFormatException, which
	        // neither catch below handles.
	        entradaCTFClient.setNsuCTF(Integer.parseInt(nsuCanc));
	        Date dataMov = component.getDataMovimento().toDate();
	        entradaCTFClient.setDataReferencia(dataMov);
	        // The same operation code is passed as the string "128" to
	        // ParamsTransCancelamentoGenerico2 below, so the two must stay in step.
	        entradaCTFClient.setOperacao(128);
	        entradaCTFClient.setVersaoAc(getVersaoPDV());
	        entradaCTFClient.setDataAbertura(dataMov);
	        entradaCTFClient.setNumeroCupom(numCupom);
	        CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Numero Cupom: " + numCupom);
	        
			CTFClient client = CTFClient.getInstancia();
			SaidaCTFClient saidaCTFClient = client.efetuarTransacao(idTerminal, entradaCTFClient);
			CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - saidaCTFClient.getValorTransacao(): " + saidaCTFClient.getValorTransacao());
			
			if(saidaCTFClient.getCodigoRetorno() == 0) {
				String mensRetornoCTF;
				for (int i = 0; i < saidaCTFClient.getMensagemCTF().length; i++) {
					mensRetornoCTF = saidaCTFClient.getMensagemCTF()[i];
					// Messages shorter than 20 characters are padded with spaces to 20 and then
					// get the PDV215 text appended. For example, a 12-character message receives 8
					// spaces. Longer messages are shown unchanged, and each one waits for ENTRA.
					if(mensRetornoCTF.length()<20) {
						mensRetornoCTF = StringUtil.completaString(mensRetornoCTF, mensRetornoCTF.length()+ (20 - mensRetornoCTF.length()),' ',false);
						mensRetornoCTF += MensagensPDV.getDescricao("PDV215");
					}
					exibeMensagem("ENTRA", mensRetornoCTF);
				}
				
				CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Transacao TEF aprovada");
				String nomeCliente = saidaCTFClient.getNomeCliente();
				String trilha2 = "";
				String numeroCartaoExterno = saidaCTFClient.getNumeroCartao();
				String vencimentoCartao = saidaCTFClient.getDataVencimentoCartao();


				CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Data Vencto.: " + vencimentoCartao);
				CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Nome Cliente.: " + saidaCTFClient.getNomeCliente());

				int wflags = 0;
				int tipoCartao = 5;
				int codMoeda = 0;
				
				// The zero amount passed here is replaced by the CTF transaction value further
				// down, before the parameters are stored.
				paramsTransCartao = new ParamsTransCancelamentoGenerico2(numTrans,
	            		  "128", numCupom + "", codMoeda, CSIBigDecimal.getZero(),
	            		  null,trilha2, vencimentoCartao, nomeCliente, "", false, nsuCanc, "", numeroCartaoExterno,
	                      tipoCartao, wflags); 
				
				RespostaCTF resposta = saidaCTFClientToRespostaCTF(saidaCTFClient);

				// A zero total is stored as 0.01 instead. For example, a response totalling 0.00
				// is saved with 0.01.
				if (resposta.getValorTotal().equals(CSIBigDecimal.ZERO)) resposta.setValorTotal(new CSIBigDecimal("0.01"));

			    // Storage order: the response, the raw client output, the parameters with the real
			    // value, and then a RespostaCTFCMOS that joins the response, the parameters and
			    // the current event counter.
			    gCMOS.setRetornoTEF(resposta);
		        gCMOS.setSaidaCTFClient(false, saidaCTFClient);
				paramsTransCartao.setValor(new CSIBigDecimal(saidaCTFClient.getValorTransacao().toString()));
				gCMOS.setParamsTransCTF(paramsTransCartao);
				RespostaCTFCMOS respostaCmos = new RespostaCTFCMOS(resposta, paramsTransCartao, gCMOS.getContadorEventoTransacao());
				gCMOS.incluiRespostaCTF(respostaCmos);
			} else {
		    	CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Transacao TEF reprovada");
		    	return tratamentoErroClientCTF(saidaCTFClient);  
			}
		}
		 catch (ExcecaoNaoLocal e) {
			// Failures from the printer or the CMOS are reported with ERRO3 and return 2.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e, component.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(component),component.getConfiguracao().getNumeroComponente(),component.getConfiguracao().getCodigoLoja());
	    	component.trataExcecaoMic(transacaoErro, "ERRO3");
	    	return 2;
		}
		 catch (ExcecaoApiAc ex) {
			CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Erro ao tentar instanciar o Client CTF Java");
			CSIDebug.println(ex);
			// A client API failure is only logged and returns 0, the same value as success, so the
			// state machine continues.
			return 0;
		}
		return 0;
	}
	
	/**
 	 * Pega o componente PDV e suas respectivas caracteristicas. 
 	 * @param component objeto do tipo Componente
	 * @param evento evento gerado na maquina de estados.
 	 * @param macroOp parametro macro de operação do componente.
 	 * @return inteiro indicando a proxima transição de estados.
 	 */
	public final int processa(Componente component,EventoTransicaoEstado evento,ParametroMacroOperacao macroOp) {
		// Sets the inherited peripheral controller that cancelaCartao uses for the display and
		// keyboard.
		control = component.getPerifericos();
		try{
			pdv = (PDV )component;
		}catch (ClassCastException e){
	    	// A component that is not a PDV is reported with ERRO18 and returns 2 before any
	    	// cancellation is tried.
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),component.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(component),component.getConfiguracao().getNumeroComponente(),component.getConfiguracao().getCodigoLoja());
	    	component.trataExcecaoMic(transacaoErro,"ERRO18");
	    	return 2;
		}
		
		int retorno = cancelaCartao(component);
		
		CSIDebug.println("MicEnviaTransCancGenericoClientCTF::cancelaCartao - Retorno = " + retorno);
		return retorno;
    }	
}
