/*
 * Starts a CDC credit transaction with the TEF server for the next pending receipt. After casting
 * the component to a PDV, it refuses when the CMOS TEF counter has reached the configured maximum,
 * then reads card data and the receipt from the CMOS and reserves a transaction number by
 * incrementing that counter. Only a cash-style receipt (RecebimentoAVista) may proceed; its amount
 * goes into a credit parameter object that enviaTransacao sends. On a response, the response and
 * parameters are stored back in the CMOS; every failure after the increment decrements the counter
 * again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
* 
* <P> MicInicioTransacaoCDC :
* 
* <P><B>Description:</B> 
* <PRE>    
*      Responsável por inicializar uma transação TEF completa.
*      Usado para efetuar o inicio de uma Transação TEF com o CDC
*
* </PRE>
* 
*/



public class MicInicioTransacaoCDC extends MicInicioTransacaoTEF 
{	
	/**
	 * Message key shown to the operator both when the receipt is not cash-style and when a
	 * peripheral error interrupts the transaction.
	 */
	private static final String PLANO_INV = "ENOP35" ;
	
	
	/**
	 * Returns 0 on success, 1 when the operator is sent back because the TEF limit is reached, and
	 * 2 on any error.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) 
	{
	    // processa um inicio de transacao de Credito 
		
        control = componente.getPerifericos();
		GerenciadorCMOS cmos ;
		
		// pdv is kept in the inherited field because the parameter build below reads
		// pdv.getDataMovimento(); a component that is not a PDV logs ERRO18 and stops with 2.
		try {
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch(ClassCastException e) {
		// o coponente nao e um PDV!    	
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
			
		// verifica o numero de TEFs ja efetuados
	    int numMaxTrans = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_MAXIMO_TRANSACOES_TEF"));
	    // Example: with the parameter at 3 and the counter at 3, message TEF40 is shown and 1 is
	    // returned before the counter is touched; a display or keyboard failure here logs ERRO9
	    // and also returns 1.
	    if(cmos.getContTransTEF() >= numMaxTrans) {
			try {
	        	control.esperaVolta(MensagensPDV.getDescricao("TEF40"), "", "");
				return 1;
			}
			catch(ExcecaoNaoLocal ex) {
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
		                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		                    componente.getNumeroTransacao(),
		                    componente.getConfiguracao().getNumeroComponente(),
		                    componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErro,"ERRO9");
			        return 1;
			}
	    }
	    	    	    
		// calcula o numero recebimento da transacao    
		int numRecebimento = cmos.getNumRecebimento();
		// The receipt to pay is the one after those already counted: with numRecebimento at 2,
		// receipt 3 is used.
		Recebimento recebimento = cmos.getRecebimento(numRecebimento+1);
		ParamsTransFinanceiraCartao paramsTransCartao = null;
		RetornoOperacaoTEF retornoInicio = null;
		int codMoeda = 0;
		String trilha2 = cmos.getTrilha2Cartao();
		String vencimentoCartao = "";
		
		// The same operation code is put in the parameters and passed to enviaTransacao.
		String tipoOperacao = "108";
		
		String numeroCartaoExterno = cmos.getNumeroCartaoExterno();
		int wflags = cmos.getWflags();
		int tipoCartao = cmos.getTipoCartao();
		
		// se o nome do cliente estiver em branco pega da trilha 1
		String nomeCliente = "";
		nomeCliente = cmos.getNomeCliente();
		// A missing or empty stored customer name falls back to the name read from card track 1.
		if(nomeCliente == null || nomeCliente.length() == 0) {
			nomeCliente = leituraNomeCliente(cmos.getTrilha1Cartao());
		}
		
		// coleta os dados para montar a transação
		
		String numCupom;
		
		int numTrans;
		
		try {
			numCupom  = Integer.toString(componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom());
			
			// From here on the counter holds this transaction's slot, so each later error path
			// must decrement it.
			numTrans = cmos.incrementaContadorTransTEF(); 
			
		} catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
			       componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		           getNumeroTransacao(componente),
	               componente.getConfiguracao().getNumeroComponente(),
	               componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro,"ERRO10");
			return 2;
		}
		
		
		try
		{
			// verifica se o recebimento eh a vista
			if(!(recebimento instanceof RecebimentoAVista)) {
				
	            // A receipt that is not cash-style logs ERRO22, releases the counter slot, and
	            // makes the operator acknowledge the PLANO_INV message before returning 2.
	            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Recebimento Inválido", 
	                    new ExcecaoPlanoPagamentoInvalido(),
	                    componente.getEstadoMacroOperacao(), 
	                    new String[] { getClass().getName() },
	                    getNumeroTransacao(componente),
	                    componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO22");
	            
				cmos.decrementaContadorTransTEF();
				// mostra que a transacao automatica nao pode ser feita
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao(PLANO_INV), "", "");
				return 2;
			}
	
			// The transaction amount is the value of the cash-style receipt.
			CSIBigDecimal valor = ((RecebimentoAVista)recebimento).getValorRecebimento();
			
				
			CSIDebug.println("MicInicioTransacaoCDC :: processa() :: numTrans = "+numTrans,3);
			// Track 2 is logged only as a mask or "null", never as card data.
			CSIDebug.println("MicInicioTransacaoCDC :: processa() :: trilha2 = "+(trilha2 == null ? "null" : "****"),3);
			CSIDebug.println("MicInicioTransacaoCDC :: processa() :: tipoOperacao = "+tipoOperacao,3);
			CSIDebug.println("MicInicioTransacaoCDC :: processa() :: vencimentoCartao = "+vencimentoCartao,3);
			CSIDebug.println("MicInicioTransacaoCDC :: processa() :: wflags = "+wflags,3);
			CSIDebug.println("MicInicioTransacaoCDC :: processa() :: tipoCartao = "+tipoCartao,3);
			CSIDebug.println("MicInicioTransacaoCDC :: processa() :: numeroCartaoExterno = "+numeroCartaoExterno,3);
			
			
			// The parameters combine CMOS card data (tracks 1 and 2, wflags, card type, external
			// card number), the customer name, coupon number and movement date; the expiry date
			// stays empty.
			paramsTransCartao = new ParamsTransFinanceiraCartaoCredito2(
				numTrans, //Numero Transacao
				tipoOperacao,
				numCupom,
				codMoeda,
				valor,
				null,
				trilha2, //Trilha2
				vencimentoCartao, // data vencimento cartao	
				nomeCliente, // Nome do cliente
				"", //STR ARRASTAR
				false,//Solicita 4 Digitos
				"",
				0, 
				false,
				CSIBigDecimal.getZero(), // percentual iva
				pdv.getDataMovimento(),
				1,
				wflags,
				tipoCartao,
				numeroCartaoExterno,
				CSIBigDecimal.getZero(),
				"",
				cmos.getTrilha1Cartao());
	
			// envia a transação para o CTF
			retornoInicio = enviaTransacao(paramsTransCartao, tipoOperacao);
					
			// A non-null response carries whether the last four digits and the password must be
			// requested, and the payment form comes from the CMOS; response and parameters are
			// then stored in the CMOS as the transaction's current state.
			if(retornoInicio != null) {
				
				// recupera se deve solicitar os quatro ultimos digitos
				paramsTransCartao.setSolicit4UltimosDigitos(retornoInicio.getParametrosDebitoCredito().getSolicita4Dig());
				paramsTransCartao.setSolicitaSenha(retornoInicio.getParametrosDebitoCredito().getSolicitaSenha());
				
				CSIDebug.println("MicInicioTransacaoTEFCredito :: processa -> forma"+cmos.getForma().getIdForma());
				paramsTransCartao.setFormaPagamento(cmos.getForma().getIdForma());
				
	            cmos.setRetornoTEF(retornoInicio);
	            cmos.setParamsTransCTF(paramsTransCartao);
				return 0;//Sucesso				
			} else {
				
				// transacao com erro deve decrementar a quantidade de transacoes
				cmos.decrementaContadorTransTEF();
				
			}   
			// Reached only when enviaTransacao returned null, after the counter slot has been
			// released.
			return  2;//Erro
		}
		catch (ExcecaoNaoLocal e) {
			// A peripheral failure while checking the receipt or sending releases the counter slot
			// and shows PLANO_INV, then logs ERRO10; if that recovery itself fails, ERRO9 is
			// logged instead and ERRO10 is skipped.
			try { 
				// transacao com erro deve decrementar a quantidade de transacoes
				cmos.decrementaContadorTransTEF();
				
				// exibe mensagem de que o plano de pagamento não é valido
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao(PLANO_INV), "", "");	
			} catch(ExcecaoNaoLocal ex) {	
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
				                componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
				                getNumeroTransacao(componente),
			                    componente.getConfiguracao().getNumeroComponente(),
			                    componente.getConfiguracao().getCodigoLoja());
			    componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 2;
			}
			
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
			       componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		           getNumeroTransacao(componente),
	               componente.getConfiguracao().getNumeroComponente(),
	               componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro,"ERRO10");
			
			return 2;
		}
	}	

}
