/*
 * Computes a late-payment fine for an installment payment and lets the operator confirm or change
 * it on the operator display before storing it in the CMOS payment data. The fine comes from the
 * VALOR_MULTA general parameter, which holds a type letter and a value. It is only computed when
 * the date difference from the CMOS due date exceeds the NUM_MULTA_CREDIARIO day count. The amount
 * typed at the keypad is read in cents and replaces the interest value of the first payment entry,
 * which is written back to the CMOS. Returns 1 when no fine applies, 2 on VOLTA and on each error
 * path, and 0 once the operator confirms a value.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Esta Mic gera a multa para o Pagamento via CDC. 
 */
public class MicSolicitaMultaPagtoCrediario extends MicroOperacao {
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		GerenciadorCMOS cmos = null;
		PDV pdv = null;
		
		try {
			// Both casts are checked here; a component that is not a PDV, or whose CMOS is not a
			// GerenciadorCMOS, is reported as ERRO18 and the method returns 2 without touching the
			// display.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			pdv = (PDV)componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos control = pdv.getPerifericos();		
		
		
		// Stays empty, so the prompt shows no default, when there is no due date or the fine type
		// is neither P nor V.
		String valorMultaDefault = "";
		Data dataVencimento = null;
		int numeroDiasAtraso = 0;
		
		Data dataCorrente = componente.getDataAtual();
		/*Obtencao do Parametro: Valor da Multa 
		  do Cadastro Especifico */
		String valorParametro = ParametrosGeraisPDV.getDescricao("VALOR_MULTA");
		CSIDebug.println("MicSolicitaMultaPagtoCrediario :: processa :: Valor Multa do Parametro ::"+valorParametro);
		
		
		int verificarMulta=0;
		try
		{
			// A missing or non-numeric NUM_MULTA_CREDIARIO falls back to 0, so any day difference
			// above 0 goes on to the fine calculation.
			verificarMulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_MULTA_CREDIARIO"));
		} 
		catch (NumberFormatException e)
		{
			verificarMulta=0;
		}
		
		// Starts as the CMOS payment value, but the P branch below overwrites it with the fine
		// itself, and whichever value it holds is what the typed amount is later checked against.
		CSIBigDecimal valorPagamento = cmos.getValorPagamento();
		
		int numeroDias=0;
		
		// Without a due date the fine calculation is skipped and the operator is prompted with an
		// empty default.
		if(cmos.getDataVencimento() != null){
			dataVencimento = cmos.getDataVencimento();
			
			// When antesSemHora returns false no fine applies, and 1 is returned before anything
			// is shown.
			if (!dataCorrente.antesSemHora(dataVencimento) ) {				
				return 1;
			}
			else 
			{
				numeroDiasAtraso = dataCorrente.subtraiDatas(dataVencimento);
				// This is the grace period: with NUM_MULTA_CREDIARIO at 5, a difference of 5 days
				// returns 1, while 6 days goes on to compute the fine.
				if(numeroDiasAtraso <= verificarMulta)
				{
					CSIDebug.println("MicSolicitaMultaPagtoCrediario :: processa :: Numero Dias Atraso:: "+numeroDiasAtraso);
					CSIDebug.println("MicSolicitaMultaPagtoCrediario :: processa :: Dia Referencia Multa:: "+verificarMulta);
					return 1;
				}
				
				
				/*Conteudo retornado existe uma "," dividindo a string com tipo de multa e o valor da mesma*/
				String [] linha = valorParametro.split(",");
				/*Tipo da multa a ser aplicada*/
				String tipo = linha[0];
				// VALOR_MULTA is read as "type,value". For "P,2" and a payment of 150.00, the
				// product 300 divided by 100 gives 3.00, which is shifted into cents, so the
				// default becomes "300". For "V,5" the fixed value becomes "500" directly.
				if ( tipo.equalsIgnoreCase("P"))
				{
					/*Valor da multa em percentual*/
					CSIBigDecimal valorMulta = inter.stringToNumero(linha[1].trim());
					/*Valor da multa = (Percentual de Multa * Valor da Compra) / 100*/
					CSIBigDecimal produto = valorPagamento.multiply(valorMulta);
					valorPagamento =  produto.divide(CSIBigDecimal.getCem(), 4);
					
					valorPagamento = CSIBigDecimal.getInstance(valorPagamento.toString(),2);
					//Valor em Centavos
					valorMultaDefault += valorPagamento.movePointRight(2).longValue();
					CSIDebug.println("MicSolicitaMultaPagtoCrediario :: processa :: Valor Multa :: Tipo Perc ::"+valorMultaDefault);
				}
				else if (tipo.equalsIgnoreCase("V")){
					/*Valor fixo da multa*/
					CSIBigDecimal valorMulta = inter.stringToNumero(linha[1].trim());
					//Valor da multa em centavos
					valorMultaDefault += valorMulta.movePointRight(2).longValue();
					CSIDebug.println("MicSolicitaMultaPagtoCrediario :: processa :: Valor Multa :: Tipo Valor ::"+valorMultaDefault);
				}
			}
		}
			
		String stringLida = "";
	    boolean continua = true;
	    int numCasasDecimais = "Z.ZZZ.ZZ9,99".length() - 2;
	    
	    // Repeats the prompt until a value is accepted. ENTRA with an empty entry, any other
	    // finalizing key, an authorization refusal and an ExcecaoLocal all come back here and
	    // redisplay the same default.
	    while(continua) {
		    EventoTeclado ev = null;
		    try	{
		    	 String[] teclasFinalizadoras = new String[]{"ENTRA", "VOLTA"};
	            control.limpaDisplay("Operador");
	            control.imprimeDisplayOperador(
	            	MensagensPDV.getDescricao("PDV790"),
	            	"Z.ZZZ.ZZ9,99",
	            	valorMultaDefault);
	            // Waits for the operator to end the entry with a finalizing key; a display or
	            // keyboard failure is reported as ERRO9 and returns 2.
	            ev  = (EventoTeclado) control.leDados(new long[]{1L});
	        
		    } catch (ExcecaoNaoLocal e) {
		    	 TransacaoErroPerifericos transacaoErro =
		                 TransacaoErroPerifericos.getTransacao(
		                    "Erro ocorrido no Display ou Teclado",
		                    e,
		                    componente.getEstadoMacroOperacao(),
		                    new String[]{getClass().getName()},
		                    getNumeroTransacao(componente),
		                    componente.getConfiguracao().getNumeroComponente(),
		                    componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErro, "ERRO9");
		            return 2;    
		    }
		    
		    // VOLTA abandons the fine and clears the display before returning 2; a failure while
		    // clearing is also reported as ERRO9 and returns 2.
		    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
	                continua = false;	
	                try {
		                control.limpaDisplay("Operador");
		                return 2;    
		            } catch (ExcecaoNaoLocal e) {
		            	 TransacaoErroPerifericos transacaoErro =
		                         TransacaoErroPerifericos.getTransacao(
		                            "Erro ocorrido no Display ou Teclado",
		                            e,
		                            componente.getEstadoMacroOperacao(),
		                            new String[]{getClass().getName()},
		                            getNumeroTransacao(componente),
		                            componente.getConfiguracao().getNumeroComponente(),
		                            componente.getConfiguracao().getCodigoLoja());
		                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
		                    return 2;                  
		            }
			}
			if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{
			    stringLida = ev.getStringLida().trim();		   
			    int opcao = 0;
			    if ( stringLida.trim().equals("")==false)
			    {
			    	try
			    	{
			    		// The typed text is taken as cents: "300" becomes 3.00 after
			    		// movePointLeft(2) below.
			    		CSIBigDecimal valor = inter.stringToNumero(stringLida);
			    		
			    		// An amount below valorPagamento (the fine for type P, the payment value
			    		// otherwise) or below zero needs manager approval through MicAutorizacao.
			    		// Any non-zero result from it redisplays the prompt instead of accepting
			    		// the value.
			    		if (valor.movePointLeft(2).lesser(valorPagamento)
						|| valor.movePointLeft(2).lesser(CSIBigDecimal.ZERO) ) {
			    			/* Coloca para solicitar Senha de Gerente */
			    			MicAutorizacao mic = new MicAutorizacao();
			    			int retornoAutorizacao = mic.processa(componente,evento,macroOperacao);
			    			if ( retornoAutorizacao != 0 )
			    				continue;
			    		}
			    		
			    		// From here the loop ends even when no payment entry is found, in which
			    		// case 0 is returned without anything being written to the CMOS.
			    		continua = false;	
			    		ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
		                // When the CMOS holds no set, a new one is created to read from.
		                if ( cmos.getInformacoesPagamento() == null)
		                		conj = new ConjuntoInformacoesPagamento();
			    		
		                InformacoesPagamentoExtensivel  infoPagamento=null;
		                Collection coll = conj.collection();
		                if (coll!=null)
		                {
		                	Iterator it =coll.iterator();
		                	// Only the first entry of the set receives the fine; any other entries
		                	// are left unchanged.
		                	if  (it.hasNext())
		                		infoPagamento = (InformacoesPagamentoExtensivel)it.next();
		                }

		                if(infoPagamento!=null && conj !=null)
		                {
		                    infoPagamento.setValorJuros(valor.movePointLeft(2));
		                    CSIDebug.println("MicSolicitaMultaPagtoCrediario :: processa :: InformacoesPagamentoExtensivel :: Valor Tarifa"+valor.movePointLeft(2));
		                    
		                    // The updated entry is removed under key "00" and included again, then
		                    // the whole set is written back so the CMOS holds the new interest
		                    // value.
		                    ChaveString chave = new ChaveString("00");
		                    conj.deleta(chave);
		                    conj.inclui(infoPagamento);
		                    cmos.setInformacoesPagamento(conj);
		                }
		        	} catch (ExcecaoNaoLocal e) {
				    	TransacaoErroPerifericos transacaoErro =
		                    TransacaoErroPerifericos.getTransacao(
		                        "Erro ocorrido na CMOS",
		                        e,
		                        componente.getEstadoMacroOperacao(),
		                        new String[]{getClass().getName()},
		                        getNumeroTransacao(componente),
		                        componente.getConfiguracao().getNumeroComponente(),
		                        componente.getConfiguracao().getCodigoLoja());
		                // A CMOS failure while reading or writing the payment set is reported as
		                // ERRO3 and returns 2.
		                componente.trataExcecaoMic(transacaoErro, "ERRO3");
		                return 2;    
				    	
			    	} catch ( ExcecaoLocal elocal )
			    	{
			    		// A local exception raised in this block re-prompts the operator instead
			    		// of ending the operation.
			    		continue;	
			    	}
		    	}
			}		
        }
		// Reached only after an accepted entry clears continua; VOLTA and errors return earlier.
		return 0;
	}
}
