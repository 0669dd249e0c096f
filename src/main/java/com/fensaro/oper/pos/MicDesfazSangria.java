/*
 * Reverses a cash withdrawal (sangria) in the point-of-sale CMOS state. For each receipt total
 * recorded for the withdrawal, it subtracts that receipt's quantity, value and value in the
 * currency used from the matching withdrawal total inside the current operator's totals. It then
 * writes the operator's totals back, replaces the receipt set with an empty one, clears the cash
 * withdrawal total and turns off both withdrawal flags. It returns 0 when done or when there was
 * no receipt set, and 2 after reporting an error through the component.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicDesfazSangria extends MicroOperacao
{
    /**
     * The event and macro-operation parameters are not read; all input comes from the component's
     * peripherals and the CMOS manager.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parmsOperacao)
    {
        ControladorPerifericos perifericos = componente.getPerifericos();
        GerenciadorCMOS gerCMOS = (GerenciadorCMOS) perifericos.getCmos();
        // Pending events in the data-entry queues and in the keyboard queue are discarded before
        // any totals are touched, so none of them is processed after the undo.
        perifericos.getEntradaDeDados().limpaTodasFilasEventos();
        perifericos.getTeclado().limpaFilaEventos();
        CSIDebug.println("MicDesfazSangria :: limpaTodasFilasEventos e Teclado.");
        int retorno = 0;
        CSIDebug.println("MicDesFazSangria :: Processa :: Desfazendo Sangria::" + "INICIO::", 3);
        ConjuntoTotalOperador conjuntoTotalOperador = gerCMOS.getConjuntoTotalOperador();
        ConjuntoTotalRecebimento conjuntoTotalRecebimento = gerCMOS.getConjuntoTotalRecebimento();
        // The same differentiator is used to look up the operator totals and to write them back,
        // so both calls address the same entry.
        int difChave = gerCMOS.getDiferenciadorChave();
        
        //Desfaz alteração em Total Operador, caso tenha sido feita sangria
        if(conjuntoTotalRecebimento != null)	
        {
        	Enumeration conjTotalRec = conjuntoTotalRecebimento.elementos();            
        	try
        	{
        		// The operator's totals are fetched once, before the loop, and every withdrawal
        		// total found in the loop is changed inside this one object. A failed lookup that
        		// throws ExcecaoObjetoInexistente is reported as ERRO18.
        		TotalOperador tOperador = conjuntoTotalOperador.buscaOtimizada(gerCMOS.getOperador().getChave(), difChave);
        		while(conjTotalRec.hasMoreElements())
        		{
        			TotalRecebimento conjTotalRecebimento = (TotalRecebimento)conjTotalRec.nextElement();
        			String tipoDeOperacao = null;
        			TotalRecebimento totalSangria;
        			// Only detailed receipts carry an operation type, and when it is present it
        			// narrows the withdrawal search. Any other receipt, or a detailed one whose
        			// type is null, is matched by payment form and currency alone.
        			if(conjTotalRecebimento instanceof TotalRecebimentoDetalhado)
        			{
        				tipoDeOperacao = ((TotalRecebimentoDetalhado)conjTotalRecebimento).getTipoDeOperacao();
        			}
        			if(tipoDeOperacao != null)
        			{
        				totalSangria = tOperador.buscaTotalSangria(conjTotalRecebimento.getFormaAssociada(),conjTotalRecebimento.getMoedaUtilizada(),tipoDeOperacao);
        				CSIDebug.println("MicDesFazSangria : Processa : TipoDeOperacao= "+tipoDeOperacao);
        			}
        			else
        			{
        				totalSangria = tOperador.buscaTotalSangria(conjTotalRecebimento.getFormaAssociada(),conjTotalRecebimento.getMoedaUtilizada());
        			}
        			// A receipt with no matching withdrawal total is skipped without error, so the
        			// operator's totals stay unchanged for that form.
        			if(totalSangria != null)
        			{	        				            				
        				CSIDebug.println("MicDesFazSangria : Processa : Forma Associada = "+totalSangria.getFormaAssociada(),3);
        				CSIDebug.println("MicDesFazSangria : Processa : id da forma = "+totalSangria.getIDForma(),3);
        				CSIDebug.println("MicDesFazSangria : Processa : Quantidade Anterior = "+totalSangria.getQuantidade(),3); 
        				// Example: a withdrawal total of quantity 3 and value 150.00, with a
        				// receipt of quantity 1 and value 50.00, ends at quantity 2 and value
        				// 100.00.
        				totalSangria.setQuantidade(totalSangria.getQuantidade() - conjTotalRecebimento.getQuantidade());
        				CSIDebug.println("MicDesFazSangria : Processa : Quantidade Atual = "+totalSangria.getQuantidade(),3);
        				CSIDebug.println("MicDesFazSangria : Processa : Valor Anterior = "+totalSangria.getValor(),3);
        				totalSangria.setValor(totalSangria.getValor().subtract(conjTotalRecebimento.getValor()));
        				CSIDebug.println("MicDesFazSangria : Processa : Valor Atual = "+totalSangria.getValor(),3);
        				CSIDebug.println("MicDesFazSangria : Processa : Valor Moeda utlizada anterior = "+totalSangria.getValorMoedaUtilizada(),3);
        				totalSangria.setValorMoedaUtilizada(totalSangria.getValorMoedaUtilizada().subtract(conjTotalRecebimento.getValorMoedaUtilizada()));
        				CSIDebug.println("MicDesFazSangria : Processa : Valor Moeda utlizada Atual = "+totalSangria.getValorMoedaUtilizada(),3);
        				tOperador.atualizaTotalSangria(totalSangria);        
        			}
        		}
        		try
        		{
        			// A local failure here is only logged. The method still stores the modified
        			// operator totals and the set in the CMOS and clears the withdrawal state.
        			conjuntoTotalOperador.atualizaElemento(tOperador, difChave);
        		}
        		catch (ExcecaoLocal e)
        		{
        			CSIDebug.println("MicDesfazSangria :: Processa :: " + "totais.atualizaElemento(tOperador, diferenciador)" +
        					"::ExcecaoLocal::" + e);
        		}
        		try
        		{
        			gerCMOS.setTotalOperador(tOperador);
        			gerCMOS.setConjuntoTotalOperador(conjuntoTotalOperador);      
        			
        			  //Zerando o conjuntoTotalRecebimento depois de desfazer uma sangria.  	  
        			gerCMOS.setConjuntoTotalRecebimento(new ConjuntoTotalRecebimento());
        				//Desfazendo total total sangria tbem
        				gerCMOS.setTotalSagriaDinheiro(null);
        				
        			gerCMOS.setSangriaCheques(false);		
        			gerCMOS.setSangriaDinheiro(false);
        		}
        		catch (ExcecaoNaoLocal e)
        		{
        			// A CMOS write failure is reported as a peripheral error with code ERRO3. Any
        			// setters that already ran before the failure are not rolled back.
        			TransacaoErroPerifericos er = TransacaoErroPerifericos.getTransacao("Erro " + "ocorrido na CMOS",
        					e, componente.getEstadoMacroOperacao(), new String[]
        					{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao()
        					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        			componente.trataExcecaoMic(er, "ERRO3");
        			CSIDebug.println("MicDesFazSangria::Processa::return ALTERNATIVA_DOIS::ExcecaoNaoLocal::" + e);
        			return 2;
        		}
        	}
        	catch (ExcecaoObjetoInexistente oe)
        	{
        		TransacaoErroDadoInvalido er = TransacaoErroDadoInvalido.getTransacao("Objeto " + "inexistente", oe,
        				componente.getEstadoMacroOperacao(), new String[]
        				{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao()
        				.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        		// Lookup failures and local data errors are both reported as invalid data with
        		// code ERRO18. Nothing after the failing step is written to the CMOS.
        		componente.trataExcecaoMic(er, "ERRO18");
        		CSIDebug.println("MicDesFazSangria::Processa::return ALTERNATIVA_DOIS" + "::ExcecaoObjetoInexistente::" + oe);
        		return 2;
        	}
        	catch (ExcecaoLocal el)
        	{
        		TransacaoErroDadoInvalido er = TransacaoErroDadoInvalido.getTransacao("Dado " + "inválido", el,
        				componente.getEstadoMacroOperacao(), new String[]
        				{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao()
        				.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        		componente.trataExcecaoMic(er, "ERRO18");
        		CSIDebug.println("MicDesFazSangria::Processa::return ALTERNATIVA_DOIS" + "::ExcecaoLocal::" + el);
        		return 2;
        	}
        	CSIDebug.println("MicDesFazSangria : Processa : Sangria desfeita com sucesso!!!", 3);
        }
        else
        {
        	// Without a receipt set there is nothing to reverse, and the method still returns 0.
        	CSIDebug.println("MicDesFazSangria : Processa : Sangria NAO foi desfeita.", 3);
        }
        CSIDebug.println("MicDesFazSangria::Processa::return::" + retorno + "::FIM");
        return retorno;
    }
}
