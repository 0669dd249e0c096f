/*
 * Prints the cancellation of an assisted sale as a non-fiscal receipt and records it. While the
 * CMOS says the coupon number is not yet recorded, the code checks the ANF03 accumulator, opens,
 * prints and closes a receipt, and reads its number. In one database transaction it stores that
 * number and a derived order number on the sale, then sets the CMOS flag. It then reloads the
 * transaction named by the CMOS key and, for a sale with order, appends its formatted text to the
 * report buffer and prints that buffer. The buffer lives in the instance and nothing here clears
 * it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringPrinter;
import com.fensaro.util.StringUtil;

/**
 * Primeiro Encadeamento - Imprimir o cancelamento de venda Assistida 
 *
 */
public class MicImprimeCancVendaAssistida extends MicImprimeTransacoesVendaAssistida {
	/**
	 * Returns 0 when it reaches the end, including when nothing is printed. Returns 1 on cast,
	 * dictionary, printer, registry, recording or CMOS errors. Returns 2 when the final
	 * transaction read fails. Each failure is passed to trataExcecaoMic with an error code before
	 * the method returns.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
                                                                                                                                         
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		// The component must be a PDV. Otherwise the failure is reported as invalid data with
		// ERRO18 and the method stops with 1.
		try { pdv = (PDV)componente;
		} catch (ClassCastException e) { TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO18");return 1; }

		componente.getConfiguracao();
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
	
		GerenciadorCMOS cmos;
		// The CMOS manager holds the state used across steps: the coupon-recorded flag, the
		// receipt-open flag, the receipt total and the transaction key. A different CMOS type is
		// reported with ERRO18.
		try { cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos(); }
		catch (ClassCastException e){ TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO18");return 1;}
		
		//condição - Como só precisa ser impresso  o Não-Fiscal nessa transacao podemos nos resumir a imprimir o 
		//Não-Fiscal 
		if(!cmos.getNumeroCupomGravado()){
                 // Every exception in the block below returns before the order number is built. So
                 // the value used afterwards is always the one read from the printer, never this
                 // zero.
                 int numCupom = 0;
			try{
				// Verificação dos acumuladores não-fiscais
				String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
				String anfs[] = cmos.getAcumuladoresValidos();
				// If the ANF03 description is not among the accumulators the CMOS reports as
				// valid, the error is logged and message PDV267 is shown. The method then returns
				// 1 before anything is printed. A display or keyboard failure while showing the
				// message is reported with ERRO9 instead.
				if(!validaANF(ANF,anfs)){
					TransacaoErroRN transacaoErro =  TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(),componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					try{
						control.esperaVolta(MensagensPDV.getDescricao("PDV267"),"","");
						return 1;
					}catch(ExcecaoNaoLocal e){
						TransacaoErroPerifericos transacaoErroUm =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[]{ getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						return 1;
					}
				}
		    
				// The same COMPROVANTE payment form and ANF are passed to open, print and close
				// calls, so all three refer to one receipt.
				String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
 	     	    //Impressão do pagamento
			    if(!cmos.getComprovanteAberto()){
				    
				     //Abre cupom Não-Fiscal
		      		 componente.getPerifericos().getGerenciadorImpressora().abreComprovante(false, true, cmos.getValorTotal(), formaUsada, ANF);
				
			    }
		    
			    String texto[] = {""};
			    // Only a single empty line with a zero value is printed. The amount of the receipt
			    // is the CMOS total given when it was opened.
			    componente.getPerifericos().getGerenciadorImpressora().imprimeLinhasComprovante(texto, false, true, CSIBigDecimal.getZero(), formaUsada, ANF);

			// Finaliza cupom Não-Fiscal
			componente.getPerifericos().getGerenciadorImpressora().finalizaComprovante(false, true);
	        // Clearing the flag right after finalizing keeps the CMOS in step with the printer.
	        // Without it, a later run would skip opening a new receipt.
	        cmos.setComprovanteAberto(false);
	        
	        //obtendo o número do cupom
	        numCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			} catch(ExcecaoCampoNaoEncontrado e){
				TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 1;
			}catch(ExcecaoNaoLocal e){
                TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 1;
			}

			//Começa a fazer a transação por tras dos panos			
			//Obtém a loja
			String numLoja = componente.getConfiguracao().getCodigoLoja();
			
			//Completa a loja (4 dígitos) e o cupom (6 dígitos) com zeros a esquerda
			String numPedido = new StringBuffer().append(StringUtil.completaString(numLoja,4,'0',true)).append(StringUtil.completaString(new StringBuffer().append("").append(numCupom).toString(),6,'0',true)).toString();
			
			CADBancoTransacoes cadBanco = null;
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			//Obtem os cadastros
			TLog tlog = null;
			TLogVenda tlogVenda = null;
			// Both registries are fetched before any database transaction starts. A failure here
			// needs no rollback and returns 1 with ERRO13.
			try { tlog = concentrador.getCadastroTransacoes();
				tlogVenda = concentrador.getCadastroTransacoesVenda(); }
							  
			catch (ExcecaoCADFatal e){ TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 1; }
			
			try{ cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The lookup and update run inside one database transaction. On either exception type
			// it is rolled back, and any error from the rollback is swallowed so the original
			// failure is the one reported. If the registry fetch itself threw, cadBanco is still
			// null and the rollback's exception is swallowed too.
			cadBanco.beginTransaction(7);
			    ChaveTransacao chaveTrans = cmos.getChaveTransacao();
				TransVendaComPedido trans = null;
			    // The sale is found by the CMOS transaction key. Its coupon number, coupon type
			    // and processed-orders set are replaced; the set holds only this one order number.
			    trans = (TransVendaComPedido) tlogVenda.busca(chaveTrans);   
			    trans.setNumeroCupom(numCupom);
			    trans.setTipoCupom("não-fiscal");
			    ConjuntoString pedidos = new ConjuntoString();
			    pedidos.inclui(numPedido);
			    trans.setPedidosProcessados(pedidos);
	           	tlogVenda.atualiza(trans);
			    cadBanco.commitTransaction(); 
			}catch (ExcecaoLocal e){
				try{cadBanco.rollbackTransaction();}catch (Exception ex){}
				
				TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 1; }
			 catch (ExcecaoNaoLocal e){
				try{cadBanco.rollbackTransaction();}catch (Exception ex){}
				TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 1; }
			
			// The flag is set only after the commit. A failure anywhere above leaves it false, so
			// the next call repeats the whole block, printing included.
			try{  cmos.setNumeroCupomGravado(true);
			} catch(ExcecaoNaoLocal e){ TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		       	componente.trataExcecaoMic(transacaoErro, "ERRO3");
		      	return 1;}
			
		}
			
		// This phase runs whether or not the block above ran, so a call made after the coupon was
		// already recorded goes straight to printing the report.
		Transacao trans = null;
		
		//Busca a transação indicada pela CMOS
		CADBancoTransacoes cadTransacoes = null;
		try {cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();}
		catch (ExcecaoLocal e) {
			TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1; }	
		try{
			// This read uses its own database transaction, separate from the update above, and
			// failures here return 2 rather than 1.
			cadTransacoes.beginTransaction(6);
			TLog tlog = componente.getConcentradorCadastros().getCadastroTransacoes();
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			// A null key leaves trans null. Nothing is then printed and the method returns 0.
			if (chaveTrans!=null)
				trans = tlog.busca(chaveTrans);
   		    cadTransacoes.commitTransaction();
		}catch (ExcecaoLocal e){
			try{cadTransacoes.rollbackTransaction();}catch (Exception ex){}
			TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;}
		 catch (ExcecaoNaoLocal e){
			try{cadTransacoes.rollbackTransaction();}catch (Exception ex){}
			TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;}			
		
    	if (trans!=null){
    		
    		// Transactions of any other type are skipped silently and the method still returns 0.
    		if (trans instanceof TransVendaComPedido) { 
    			TransVendaComPedido venda = (TransVendaComPedido)trans;
				// The header data passed to the inherited formatter is: store code, sale date
				// formatted with the internationalization parameters, and the current operator's
				// name.
				String[] dados = { venda.getCodigoLoja(), inter.dataToString(venda.getData()),
						componente.getOperadorAtual().getNome() };
    			// The formatted sale text is appended to the buffer before printing. The print
    			// therefore holds everything accumulated on this instance, not only this sale.
    			atualizaRelatorio(impressaoVendaAssistida(venda, dados, componente, control, inter));    	    
    	    	StringPrinter impressao = new StringPrinter(20,20,800,750,"Courier",0, 10);
   	    		impressao.setRetirarDaAlturaDaFonte(5);
				CSIDebug.println("\n\n\n\n\n"+relatorio+"\n\n\n\n\n");	 
	    		// The whole buffer is sent to the StringPrinter under the title from message
	    		// PDV270. It is also echoed to the debug output just before.
	    		impressao.print(relatorio,MensagensPDV.getDescricao("PDV270"));
    		
      		}    		    	    		
		}
	return 0;
}
//Atualiza a variável que possui o texto do relatório
   	private String relatorio = "";
   	
   	private void atualizaRelatorio(String formatado){
   		// Builds a new string from the old buffer followed by the new text. Order is kept: earlier
   		// sales come first in the printed report.
   		relatorio = new StringBuffer().append(relatorio).append(formatado).toString();
   	}
}
