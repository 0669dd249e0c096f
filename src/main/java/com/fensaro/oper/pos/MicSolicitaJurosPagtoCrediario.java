/*
 * Works out the amount charged on a late store-credit instalment, shows it to the operator and
 * stores the confirmed amount as the fee of the first payment entry held in the CMOS. The due date
 * and base value are read from the CMOS. Parameter tables and a branch on the card type (2, or
 * 1/3) decide how that base is scaled. A display/keyboard loop then lets the operator accept or
 * override the amount. Overrides below the computed value, or negative, must pass MicAutorizacao
 * before the fee is written back to the CMOS.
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
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class MicSolicitaJurosPagtoCrediario extends MicroOperacao
{

	/**
	 * Returns 0 when the operator confirms an amount or no interest applies, and 2 on a cast or
	 * peripheral error or when the operator backs out.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		PDV pdv = null;
		GerenciadorCMOS cmos;
		try
		{
			// The CMOS cast runs before the PDV cast, so a component whose CMOS is not a
			// GerenciadorCMOS is caught by the same handler.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			pdv = (PDV) componente;
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos control = pdv.getPerifericos();
		// Holds the amount typed by the operator; it only becomes the stored fee after the
		// confirmation loop accepts it.
		CSIBigDecimal valorJurosDefault = CSIBigDecimal.ZERO;
		
		Data dataVencimento = null;
		int numeroDiasAtraso = 0; 
		Data dataCorrente = componente.getDataAtual();
		EventoTeclado ev = null;
		CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();
		
		// With no payment value in the CMOS, every calculation below works on zero and the prompt
		// shows zero.
		if(cmos.getValorPagamento()!=null){
			valorPagamento=cmos.getValorPagamento();
		}
			

	
		
		if(cmos.getDataVencimento()!=null){
			dataVencimento = cmos.getDataVencimento();
			
			// The calculation continues only when antesSemHora returns true; otherwise the
			// micro-operation ends with 0 and no prompt is shown.
			if (!dataCorrente.antesSemHora(dataVencimento)){
				//caso o parcelamento seja feito antes do vencimento
				return 0;
			}
			
			numeroDiasAtraso = dataCorrente.subtraiDatas(dataVencimento);
			
			CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Numero Dias Atraso ::" + numeroDiasAtraso);
			
			CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Valor Pagamento ::" + cmos.getValorPagamento());
			
			// Card type 2 uses only the instalment table. Types 1 and 3 first compare the delay
			// with NUM_DIAS_ATRASO_ROTATIVO. Any other type skips straight to the prompt with the
			// unchanged value.
			if (cmos.getTipoCartao() == 2){
				// TAB_JUROS_PARCELADO is a ';'-separated list of "days,coefficient" rows.
				StringTokenizer st = new StringTokenizer(ParametrosGeraisPDV.getDescricao("TAB_JUROS_PARCELADO"), ";");
				int referenciaJurosParcelado;
				CSIBigDecimal coeficiente;
				

			       // A delay above 99999 days zeroes the value instead of looking it up.
			       if((numeroDiasAtraso) > 99999){
				       valorPagamento = CSIBigDecimal.ZERO;
					}
			       else{
				    		       
			       

					// The first row whose day reference is at least the delay wins, so the row
					// order in the parameter decides the bracket. If no row matches, the value is
					// left unchanged.
					while(st.hasMoreTokens()){
						String line = st.nextToken();
						String[] linha = line.split(","); 
						referenciaJurosParcelado = 0;
					
						try{	
							// An unparsable day reference stays 0, so that row can only match a
							// delay of 0 or less.
							referenciaJurosParcelado = Integer.parseInt(linha[0]);
						}catch(NumberFormatException e){
							CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Erro no parametro :: TAB_JUROS_PARCELADO ::" + e);
						
						}
					
						coeficiente = new CSIBigDecimal(linha[1]);
						
						if(numeroDiasAtraso <= referenciaJurosParcelado ){
					
							CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Referencia Juros Parcelado::" + referenciaJurosParcelado);
							CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Coeficiente Encontrado na Tabela::" + coeficiente);				
							
							// Example: delay 10, matching row "15,0.01" gives 10 × 0.01 = 0.1; a
							// value of 200 then becomes 200 × 0.1 = 20, rebuilt with 2 decimals.
							CSIBigDecimal resultadoCoeficiente = (new CSIBigDecimal(numeroDiasAtraso+"")).multiply(coeficiente);
							
							CSIBigDecimal temp1 = valorPagamento.multiply(resultadoCoeficiente);
						
							valorPagamento=CSIBigDecimal.getInstance(temp1.toString(),2);
						
						  break;
				
						}
					}

			       }
						
			}else if (cmos.getTipoCartao() == 1 || cmos.getTipoCartao() == 3 ){
				int valorParametro=0;
				try{
					// A missing or non-numeric parameter leaves the threshold at 0.
					valorParametro=Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_DIAS_ATRASO_ROTATIVO").trim());
				}catch (NumberFormatException e){}
				
				CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Valor Parametro ::" + valorParametro);
				
				
				//Se o número de dias em atraso for igual ao especificado no parâmetro, não tem juros;
				//Se o número de dias em atraso for inferior ao especificado no parâmetro, então tem dois tipos de cálculo;
				//Se o número de dias em atraso for superior ao especificado no parametro NUM_DIAS_ATRASO_ROTATIVO, então: tem juros parcelado...
				
				if(numeroDiasAtraso == valorParametro){
					//Não tem juros...
					CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Não tem juros ...");
					// A delay exactly equal to the threshold skips the prompt entirely.
					return 0;
				}
				else if(numeroDiasAtraso < valorParametro){

					// TAB_PONTOS_CORTE rows are "day of month,cut-off"; the row is picked by the
					// due date's day of the month, not by the delay.
					int diaVencimento = dataVencimento.getDia();
					StringTokenizer st = new StringTokenizer(ParametrosGeraisPDV.getDescricao("TAB_PONTOS_CORTE"), ";");
			       
					while(st.hasMoreTokens()){
						
						String line = st.nextToken();
						line = line.trim();
						String[] linha = line.split(","); 
						int referenciaPontoCorte = 0;
					
						try{	
							// An unparsable day leaves 0, which never equals a real day of the
							// month, so the row is ignored.
							referenciaPontoCorte = Integer.parseInt(linha[0]);
						}catch(NumberFormatException e){
							CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Erro no parametro :: TAB_PONTOS_CORTE ::" + e);
						
						}
					
						// The loop does not stop after a match, so each row with this day applies
						// its coefficient again to the already updated value.
						if(referenciaPontoCorte == diaVencimento){
							
							//CALCULO DOS JUROS:
							/*
							 * Se o número de dias de atraso é superior ao ponto de corte e no máximo 30, então trata-se do tipo 2;
							 * Se o número de dias de atraso é superior ao ponto de corte e a 30, então trata-se do tipo 3;
							 * Se o número de dias de atraso é menor ou igual ao ponto de corte da tabela, então trata-se do tipo 1;
							 */
							 
							int pontoCorte = 0;
							
							try{
								// An unparsable cut-off stays 0, which sends every positive delay
								// to the type 2 or type 3 branches.
								pontoCorte = Integer.parseInt(linha[1]);
							}catch(NumberFormatException e){
								CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Erro no parametro :: TAB_PONTOS_CORTE ::" + e);
							}
							
							if(numeroDiasAtraso <= pontoCorte){
								//Este é o tipo 1 de cálculo de juros...
								CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Calculo tipo 1 ...");
								
								CSIBigDecimal coefRotativo = CSIBigDecimal.ZERO;
								try{
									// Any failure in the lookup keeps the coefficient at zero,
									// which zeroes the value. Example: delay 8, rotative row
									// "10,0.02" gives 0.16, so 500 becomes 80.00.
									coefRotativo = buscaCoeficienteRotativo(numeroDiasAtraso);
								}
								catch(Exception e){}
								
								CSIBigDecimal tempRot = valorPagamento.multiply(coefRotativo);
								
								valorPagamento=CSIBigDecimal.getInstance(tempRot.toString(),2);
								
							}
							else if(numeroDiasAtraso > pontoCorte && numeroDiasAtraso <= 30){
								//Este é o tipo 2 de cálculo de juros...
								CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Calculo tipo 2 ...");
								
								CSIBigDecimal coefRotativo = CSIBigDecimal.ZERO;
								// Delays past the cut-off but within 30 days are charged as a full
								// 30-day delay.
								int tempNumDiasAtraso = 30;
								try{
									coefRotativo = buscaCoeficienteRotativo(tempNumDiasAtraso);
								}
								catch(Exception e){}
								
								CSIBigDecimal tempRot = valorPagamento.multiply(coefRotativo);
								
								valorPagamento=CSIBigDecimal.getInstance(tempRot.toString(),2);
								
							}
							else if(numeroDiasAtraso > pontoCorte && numeroDiasAtraso > 30){
								//Este é o tipo 3 de cálculo de juros...
								CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Calculo tipo 3 ...");
								
								// Beyond 30 days the first 30 are dropped and the rest is
								// classified again against the same cut-off. Example: delay 40
								// with cut-off 12 leaves 10, which is type 1 with 10 days.
								int novoDiasAtraso = numeroDiasAtraso - 30;
								
								if(novoDiasAtraso <= pontoCorte){

									//Este é o tipo 1 de cálculo de juros...
									CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Calculo tipo 1 ...");
									
									CSIBigDecimal coefRotativo = CSIBigDecimal.ZERO;
									try{
										coefRotativo = buscaCoeficienteRotativo(novoDiasAtraso);
									}
									catch(Exception e){}
									
									CSIBigDecimal tempRot = valorPagamento.multiply(coefRotativo);
									
									valorPagamento=CSIBigDecimal.getInstance(tempRot.toString(),2);
								}
								else if(novoDiasAtraso > pontoCorte){
									//Este é o tipo 2 de cálculo de juros...
									CSIBigDecimal coefRotativo = CSIBigDecimal.ZERO;
									// The remainder is past the cut-off, so it is charged as 30
									// days, as in type 2.
									int tempNumDiasAtraso = 30;
									try{
										coefRotativo = buscaCoeficienteRotativo(tempNumDiasAtraso);
									}
									catch(Exception e){}
									
									CSIBigDecimal tempRot = valorPagamento.multiply(coefRotativo);
									
									valorPagamento=CSIBigDecimal.getInstance(tempRot.toString(),2);
								}
							}
						}
					}
				}
				else if(numeroDiasAtraso > valorParametro){
					int numeroDias =0;
					// Only the days beyond the threshold count. Example: threshold 5 and delay 20
					// give 15 days for the instalment table.
					numeroDias = numeroDiasAtraso - valorParametro;
				
					// Card type 3 never gets the warning below and always goes on to the
					// instalment table.
					if(cmos.getTipoCartao() != 3){
						// verifica se nao  e o cartao empresarial
					
						//Se o numero de dias atraso com desconto do "correspondente" numero de parametroa, for maior que 30, entao seleciona parcelado...
					    if(numeroDias > 30){
					    	/**
					    	 * Exibe a mensagem ao operador; as teclas ENTRA e VOLTA encerram a operação.
					    	 */
					    	
							try {
					    		// Both accepted keys end the operation, so after this message only
					    		// a display error lets the calculation continue.
					    		String[] teclasFinalizadoras = {"ENTRA", "VOLTA",};
								control.limpaDisplay("Operador");
								String mensagem = MensagensPDV.getDescricao("MSG_ANUL_6");
								control.imprimeDisplayOperador(mensagem,"",teclasFinalizadoras);
						
								ev = (EventoTeclado) control.leDados(new long[]{1L});
								
								if(ev.getTeclaFinalizadora().equals("ENTRA") || ev.getTeclaFinalizadora().equals("VOLTA")){
									return 2;
								}
								
							} catch (ExcecaoNaoLocal e) {
								// A display or keyboard failure here is only logged, and the
								// calculation carries on.
								CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - Excecao Nao Local:: " + e);
							}
		
					    }
					}    
					
					// Same first-match lookup as the type 2 branch, but driven by the excess days
					// instead of the full delay.
					StringTokenizer st = new StringTokenizer(ParametrosGeraisPDV.getDescricao("TAB_JUROS_PARCELADO"), ";");
					int referenciaJurosParcelado;
					CSIBigDecimal coeficiente;
					
					while(st.hasMoreTokens()){
						String line = st.nextToken();
						String[] linha = line.split(","); 
						referenciaJurosParcelado = 0;
					
						try{	
							referenciaJurosParcelado = Integer.parseInt(linha[0]);
						}catch(NumberFormatException e){
							CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Erro no parametro :: TAB_JUROS_PARCELADO ::" + e);
						
						}
					
						coeficiente = new CSIBigDecimal(linha[1]);
					
						if(numeroDias <= referenciaJurosParcelado ){
					
							CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Referencia Juros Parcelado::" + referenciaJurosParcelado);
							CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Coeficiente Encontrado na Tabela::" + coeficiente);				
						
							// Example: 15 excess days with row "20,0.005" gives 0.075; a value of
							// 400 becomes 30.00.
							CSIBigDecimal resultadoCoeficiente = (new CSIBigDecimal(numeroDias+"")).multiply(coeficiente);
						
							CSIBigDecimal temp1 = valorPagamento.multiply(resultadoCoeficiente);
					
							valorPagamento=CSIBigDecimal.getInstance(temp1.toString(),2);
					  
							break;
						}
					}
				
				}
			}
			
		}
		
		
		boolean continua = true;
		String stringLida = "";
		
		
		// Repeats until an amount is accepted. Empty input, keys other than ENTRA or VOLTA, a
		// refused authorization and a local parsing error all show the prompt again.
		while (continua)
		{
			try
			{	    	
				control.limpaDisplay("Operador");
				
				// Shows the computed value with two decimals as the default amount for the
				// operator to confirm or overwrite.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV789"),"Z.ZZZ.ZZ9,99", StringUtil.numeroToString(valorPagamento,  2, 0, "", "", false));
				ev = (EventoTeclado) control.leDados(new long[]{1L});
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			// VOLTA abandons the amount without storing anything.
			if (ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				continua = false;
				try
				{
					control.limpaDisplay("Operador");
					return 2;
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
							.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}
			if (ev.getTeclaFinalizadora().equals("ENTRA")){
				stringLida = ev.getStringLida().trim();
				
				// Valores informados menores que o calculado, ou negativos,
				// exigem autorização.
				
				if (!stringLida.trim().equals("")) {
					// An empty entry on ENTRA does nothing and the prompt is shown again.
					CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: String Lida ::" + stringLida);
					
						try{
							
							// The number is read as cents: typing 1500 gives 15.00 after
							// movePointLeft(2).
							valorJurosDefault = inter.stringToNumero(stringLida.trim());					
							
							// Both checks use the value shifted to two decimals. Example: a
							// computed value of 20.00 and an entry of 1500 (15.00) requires
							// authorization.
							if (valorJurosDefault.movePointLeft(2).lesser(valorPagamento) || valorJurosDefault.movePointLeft(2).lesser(CSIBigDecimal.ZERO) ){
								//Solicita autorização
								MicAutorizacao mic = new MicAutorizacao();
								// Authorization reuses the same component, event and
								// macro-operation; any non-zero result asks for the amount again.
								int retornoAutorizacao = mic.processa(componente, evento, macroOperacao);
								if(retornoAutorizacao!=0){
									continue;
								}
							}
							
							// Set before the CMOS update, so an empty payment set still ends the
							// loop and returns 0 without storing a fee.
							continua=false;
							
							
							ConjuntoInformacoesPagamento conj =cmos.getInformacoesPagamento();
							if(cmos.getInformacoesPagamento()==null){
								conj = new ConjuntoInformacoesPagamento();
							}
							
							InformacoesPagamentoExtensivel infoPagamento =null;
							

							// Only the first entry returned by the collection's iterator receives
							// the fee.
							Collection coll = conj.collection();
							if (coll != null){
								for (Iterator it = coll.iterator(); it.hasNext();)
								{
									infoPagamento =	(InformacoesPagamentoExtensivel)  it.next();
									break;
								}
							}

							if(infoPagamento!=null && conj!=null){
								infoPagamento.setValorTarifa(valorJurosDefault.movePointLeft(2));
								// The entry is deleted by its key and included again so the set
								// holds the updated fee, and the set is then written back to the
								// CMOS.
								conj.deleta(infoPagamento.getChave());
								conj.inclui(infoPagamento);
								
								cmos.setInformacoesPagamento(conj);
							}
							

							
							
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
									.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
						catch(ExcecaoLocal e){
							// A local exception, such as one from parsing the entry, discards it
							// and shows the prompt again.
							continue;
						}
				}

			}
		}
		return 0;
	}
	
	/**
	 * Looks up the delay in TAB_JUROS_ROTATIVO ("days,coefficient" rows separated by ';') and
	 * returns delay × coefficient for the first row whose day reference is at least the delay.
	 */
	private CSIBigDecimal buscaCoeficienteRotativo(int numeroDiasAtraso)throws Exception{
		
		StringTokenizer st = new StringTokenizer(ParametrosGeraisPDV.getDescricao("TAB_JUROS_ROTATIVO"), ";");
		CSIBigDecimal coeficiente;
		// Stays zero when no row matches, so callers multiplying by the result get zero.
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		while(st.hasMoreTokens()){
			String line = st.nextToken();
			String[] linha = line.split(","); 
			int referenciaJurosParcelado = 0;
		
			try{	
				referenciaJurosParcelado = Integer.parseInt(linha[0]);
			}catch(NumberFormatException e){
				CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Erro no parametro :: TAB_JUROS_PARCELADO ::" + e);
			
			}
		
			coeficiente = new CSIBigDecimal(linha[1]);
		
			if(numeroDiasAtraso <= referenciaJurosParcelado ){
		
				CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Referencia Juros Parcelado::" + referenciaJurosParcelado);
				CSIDebug.println("MicSolicitaJurosPagtoCrediario :: processa :: Coeficiente Encontrado na Tabela::" + coeficiente);				
				
				// Example: delay 30 with row "30,0.01" returns 0.30.
				CSIBigDecimal resultadoCoeficiente = (new CSIBigDecimal(numeroDiasAtraso+"")).multiply(coeficiente);
				
				retorno = resultadoCoeficiente;
		
			  break;
			}
		}
		
		return retorno;
	}
}
