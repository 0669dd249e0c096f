/*
 * For a crediário bill-payment operation, rewrites the stored payment transaction with the payment
 * information currently held in the CMOS. processa first casts the component and CMOS; a cast
 * failure is reported as invalid data with "ERRO18" and returns 2. It calls atualizaTransacao only
 * when the CMOS operation type is "PAGAMENTO_CREDIARIO", ignoring case, and otherwise just returns
 * 0. atualizaTransacao works inside a banco-transactions transaction: it looks the payment up in
 * the transaction log by the CMOS key, clears discounts on entries whose document number is "0",
 * saves the payment set, and commits, rolling back on any exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicAtualizaInformacoesPagamentoCrediario extends MicroOperacao {


    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{


        GerenciadorCMOS cmos=null;
        ControladorPerifericos control = componente.getPerifericos();

        try {
            // The PDV cast makes a non-PDV component fail here as a ClassCastException, so it is
            // reported instead of failing later.
            PDV pdv = (PDV)componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException ex) {
            TransacaoErroDadoInvalido transacaoErroDadoInvalido = 
            TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",new ExcecaoObjetoInvalido(),
                                                                       componente.getEstadoMacroOperacao(),
                                                                      new String[] {getClass().getName()},
                                                                       getNumeroTransacao(componente),
                                                                       componente.getConfiguracao().getNumeroComponente(),
                                                                       componente.getConfiguracao().getCodigoLoja());


            componente.trataExcecaoMic(transacaoErroDadoInvalido,"ERRO18");
            return 2;
        }

        if(cmos.getTipoDeOperacao() != null &&
           cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO"))
        {
            // Any failure inside atualizaTransacao is caught there, so processa returns 0 once
            // this call is made.
            atualizaTransacao(componente, cmos);
        }
        
        return 0;
    }

    /**
     * Changes the log only when the CMOS key finds a TransacaoPagamento and the CMOS holds a
     * payment set. Otherwise the database transaction is still committed with nothing changed.
     */
    private void atualizaTransacao(Componente componente, GerenciadorCMOS cmos)
	{
		
	  
	CADBancoTransacoes cadBanco = null;
	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		TLog tlog=null;
        Transacao trans = null;
        TransacaoPagamento transPagto = null;
		
		ChaveTransacao chaveTrans = cmos.getChaveTransacao();


		
		try
		{
				 tlog = concentrador.getCadastroTransacoes();

				  //Coloca o Banco Transacoes
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The log reads and updates below run between this begin and the commit at the end, or
			// the rollback in the catch.
			cadBanco.beginTransaction(7);
		
		
		CSIDebug.println("MicAtualizaInformacoesPagamentoCrediario :: buscaTransacaoLocal -> chaveTrans :: " + chaveTrans.toString());

		    trans = tlog.busca(chaveTrans);

                    if(trans != null && trans instanceof TransacaoPagamento)
                    {
		        transPagto = (TransacaoPagamento) trans;
                        
                        ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();

                        if(conj != null)
			{
	                        Enumeration enumConj = conj.elementos();
                        	
                        	while(enumConj.hasMoreElements()){
                                	InformacoesPagamentoExtensivel infoPagto = (InformacoesPagamentoExtensivel) enumConj.nextElement();
	                                        if( infoPagto.getNumeroDoc() != null )
				                {
		                    			String numeroDoc = infoPagto.getNumeroDoc();
						 		
						 //zera o desconto do pagamento de titulos de crediario quando o numero do documento for zero
						 if(numeroDoc == null || numeroDoc.trim().equalsIgnoreCase("0"))
         	                                        {
                	                                     	 infoPagto.setValorDesconto(CSIBigDecimal.ZERO);
                        	                		}
	   				}
        	                        }
        				// The whole CMOS payment set replaces the transaction's payment
        				// information, including entries whose discount was not touched.
        				transPagto.setInfoPagamentos(conj);
					tlog.atualiza(transPagto);
				}
                    }			
		cadBanco.commitTransaction();
		}catch(Exception ex)
		{
			// Catches every exception, including one raised by a null key or log. The error is
			// logged, rolled back and not passed to the caller.
			CSIDebug.println(ex);
						try
						{                      
                            // The rollback sits in its own try so that a failure here is only
                            // logged and does not escape the method.
                            cadBanco.rollbackTransaction();
                        }                            
                        catch(Exception e2)
                        {
								CSIDebug.println(e2);
                        }

                        // Printed for any exception caught here, not only when the transaction is
                        // absent.
                        CSIDebug.println("MicAtualizaInformacoesPagamentoCrediario :: processa -> Nao achou transacao local");
		}
	}
}
