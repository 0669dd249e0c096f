/*
 * Lets the operator pick a TEF receipt that has not yet been cancelled, so that its card response
 * can be cancelled. processa gets candidate transactions from the inherited search and hands them
 * to recuperaCupons. That method walks each sale or payment transaction's events, looks up the
 * payment form of every payment item, and collects the TEF receipt data from TEF forms. It skips
 * receipts whose NSU already matches a TEF cancellation made today by this component. If any
 * remain, a selection screen is shown and the chosen response is stored in the CMOS. Otherwise the
 * operator sees a notice.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaReimpressaoCupomTef;
import com.fensaro.components.pointOfSale.screens.TelaReimpressaoCupomTef;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MicCancelaQualquerTef extends MicReImprimeCuponsTEF {


/**
 * Processamento padrao de uma MIC
 */
  public int processa(Componente componente, 
                      EventoTransicaoEstado evento,
                      ParametroMacroOperacao macroOperacao){
	   // retorno starts at 2 and the catch below leaves it untouched, so any exception during
	   // search or recovery makes processa return 2.
	   int retorno = 2;
	   
	   try{
	   //Primeiro faz a busca
	      Collection transacao = buscaTransacoes(componente);
	      
	   //Depois recupera os cupons TEF das transacoes encontradas
	      retorno = recuperaCupons(componente, evento, macroOperacao, transacao);
	   }catch(Exception exception){
		      
		   
	   }
	   CSIDebug.println("MicCancelaQualquerTef :: "+ "Retorno ::"+retorno);
	   return retorno;
  }
  
  
  
//Compoe a tela do display que pede cupons de recebimentos TEF
  public int recuperaCupons(Componente componente, 
		             EventoTransicaoEstado eventoTransicao, 
		             ParametroMacroOperacao macroOperacao,
		             Collection transacoes){
    
    // The current state's display message and mask are captured so the operator display can be
    // restored after the notice shown when nothing can be cancelled; both stay empty when there is
    // no state.
    ControladorPerifericos control = componente.getPerifericos();
    EventoTeclado           evento = null;
    GerenciadorCMOS         cmos   = (GerenciadorCMOS)componente.getPerifericos().getCmos();
 // Recupera mensagem e mascara do estado correspondente
    EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
    EstadoPDV           estadoAtual = null;
    String          mensagemDefault = "";
    String            mascaraDefault = "";

   
    if (estadoMacro != null) {
      estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
    }
    if (estadoAtual != null) {
      mensagemDefault = estadoAtual.getMensagemDisplay();
      mascaraDefault  = estadoAtual.getMascaraDisplay();
    }
    
//Recebimentos TEF ainda nao cancelados, exibidos na tela de cancelamento
  
    Vector respostasCTF   =null; 
    
    // forma is reset for every payment item; the list of TEF responses is created lazily, so it
    // stays null when no TEF receipt is found.
    FormasRecebimento forma = null;
    String []linhasImpressasCF = (String [])null;

    ConcentradorCadastrosComponente conc 
                              = componente.getConcentradorCadastros();
    

    for(Iterator i= transacoes.iterator();i.hasNext();){//1
    	
       		boolean retorno = false;
      		Transacao transacao = (Transacao)i.next();
  	    
         	Enumeration e=null;
      		
      		// A transaction that is not a sale is treated as a payment; any other type fails the
      		// cast, and processa catches that failure.
      		if (transacao instanceof TransacaoVenda) {//2
      			CSIDebug.println("MicCancelaQualquerTef:: processa -> getConjuntoEventoTransacoes da Venda");
      			e = ((TransacaoVenda)transacao).
      							getConjuntoEventoTransacoes().elementos();
      		}else{
      			CSIDebug.println("MicCancelaQualquerTef:: processa -> getConjuntoEventoTransacoes do Pagamento");
     			e = ((TransacaoPagamento)transacao).
     							getConjuntoEventoTransacoes().elementos();
      		}
				while(e.hasMoreElements()){//3
  					EventoTransacao ev = (EventoTransacao)(e.nextElement());	
          	  		if(ev instanceof ItemPagamento){//4
          	  			CSIDebug.println("MicCancelaQualquerTef:: processa -> ev instanceof ItemPagamento");
          	  			forma = null;
          	  			Recebimento rec = ((ItemPagamento)ev).getRecebimento();
          	  			try{//5
              		   //Busca a forma de recebimento no banco de produtos
          	  				conc.getCadastroBancoProdutos().beginTransaction(6);
          	  				forma = (FormasRecebimento)
          	  							conc.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
          	  				conc.getCadastroBancoProdutos().commitTransaction();  					
          	  			}catch(ExcecaoLocal ex) {
          	  				try    {
          	  					conc.getCadastroBancoProdutos().rollbackTransaction();}
          	  					catch(ExcecaoLocal excecaolocal){
          	  					}
          	  					TransacaoErroBd transacaoErro = 
          	  						TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ex, 
          	  				                           componente.getEstadoMacroOperacao(),
          	  				                           new String[]{this.getClass().getName()},
          	  				                           this.getNumeroTransacao(componente),
          	  				                           componente.getConfiguracao().getNumeroComponente(),
          	  				                           componente.getConfiguracao().getCodigoLoja());

          	  				                componente.trataExcecaoMic(transacaoErro,"ERRO12");
          	  				                return 2;
          	  				                
          	  			}catch(ExcecaoNaoLocal ex) {
          	  				try{ 
          	  					conc.getCadastroBancoProdutos().rollbackTransaction(); }
          	  					catch(ExcecaoLocal excecaolocal){};
          	  				TransacaoErroBd transacaoErro = 
          	  						TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ex, 
          	  				                           componente.getEstadoMacroOperacao(),
          	  				                           new String[]{this.getClass().getName()},
          	  				                           this.getNumeroTransacao(componente),
          	  				                           componente.getConfiguracao().getNumeroComponente(),
          	  				                           componente.getConfiguracao().getCodigoLoja());

          	  				                componente.trataExcecaoMic(transacaoErro,"ERRO12");
          	  				                return 2;
          	  			}
          	  	
          	  			// Only TEF payment forms are considered; a null or non-TEF form skips the
          	  			// item.
          	  			if (forma instanceof FormaTEF){//6
          	  				CSIDebug.println("MicCancelaQualquerCupom:: processa -> forma instanceof FormaTEF");
          	  				DadosRecebimento  dado = null;
          	  				RecebimentoTEF dadoTef = null;
          	  				ConjuntoDadosRecebimento conjunto = null;

          	  				// A cash receipt holds one data entry. Otherwise the receipt is cast
          	  				// to an instalment receipt, and every TEF entry in its set is checked
          	  				// the same way.
          	  				if (rec instanceof RecebimentoAVista){//7
          	  					CSIDebug.println("MicCancelaQualquerCupom :: processa -> rec instanceof RecebimentoAVista");
          	  					dado = ((RecebimentoAVista)rec).getRecebimento();
          	  					if(dado!=null&&dado instanceof RecebimentoTEF){//8
          	  						dadoTef = (RecebimentoTEF)dado;
          	  						if(respostasCTF==null)
          	  							respostasCTF = new Vector();
          	  						// retornaTransacoes returns true when no cancellation with
          	  						// this NSU exists, so only receipts not yet cancelled are
          	  						// offered on the screen.
          	  						retorno = retornaTransacoes(componente,dadoTef);

          	  						if(retorno==true){
          	  							respostasCTF.addElement(dadoTef);
          	  						}
          	  					}//8
          	  				}//7
          	  				else{ //Se for um recebimento a prazo (parcelado)
          	  					conjunto=((RecebimentoAPrazo)rec).getRecebimentos();
          	  					if(conjunto!=null){//7
          	  						Enumeration enumeration = conjunto.elementos();
          	  						while(enumeration.hasMoreElements()){//8
          	  							dado = (DadosRecebimento)enumeration.nextElement();
          	  							if(dado!=null&&dado instanceof RecebimentoTEF){
          	  								dadoTef = (RecebimentoTEF)dado;
                        
          	  								if(respostasCTF==null)
          	  									respostasCTF = new Vector();
          	  								// Each TEF entry triggers a new database load of the
          	  								// day's transactions inside retornaTransacoes, so
          	  								// three instalments mean three loads.
          	  								retorno = retornaTransacoes(componente,dadoTef);
          	  								
          	  								if(retorno==true){
          	  									respostasCTF.addElement(dadoTef);
          	  								}
          	  							}
          	  						}//8
          	  					}//7
          	  		     	 }
          	  			}//6
          	  	}//4
          }//3     
    }//1
    
    // A null list and an empty list both lead to the notice branch.
    if(respostasCTF!=null&&respostasCTF.size()!=0){
    	String titulo = "Cancelamento de TEF";
    	TelaReimpressaoCupomTef tela = new TelaReimpressaoCupomTef(
    			         componente.getGerenciadorFrames().getFrame(),
    			         titulo,true,
    			         componente.getConfiguracao().getParametroInternacionalizacao(),
    			         respostasCTF);
    	RetornoTelaReimpressaoCupomTef retornoTela = tela.play();
    	// A return type of 0 means the operator chose a receipt. Its CTF response is saved in the
    	// CMOS and the method returns 0; any other outcome returns 2.
    	if(retornoTela.getTipoRetorno()==0){
    		RespostaCTF resposta = (RespostaCTF)retornoTela.getResposta();
    		try{
    			cmos.setRetornoTEF(resposta);
    			return 0;					
    		}catch(Exception error){
    			return 2;
    	   }
    	}else{
    		return 2;
    	}
    }else{
    	try {
    	    // The notice "PDV735" is shown with the "VOLTA" option. The code waits for the key
    	    // read with {1L}, then clears the display and restores the saved message and mask.
    	    control.limpaDisplay("Operador");
    	    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV735"),"",
    	                                   new String[]{"VOLTA"}) ;
    	    evento = (EventoTeclado)control.leDados(
    	             new long[]{1L});
    	    control.limpaDisplay("Operador");
    	    control.imprimeDisplayOperador(mensagemDefault, mascaraDefault, 
    	                 ConstantesComponentes.TODAS_TECLAS);
    	  }
    	  catch (ExcecaoNaoLocal e) {
    	    // A display or keyboard failure is reported with code "ERRO9"; the method still
    	    // returns 2.
    	    TransacaoErroPerifericos transacaoErro = 
    	      TransacaoErroPerifericos.getTransacao
    	       ("Erro ocorrido no Display ou Teclado", e, 
    	        componente.getEstadoMacroOperacao(), 
    	        new String[] {getClass().getName()}, 
    	        componente.getNumeroTransacao(), 
    	        componente.getConfiguracao().getNumeroComponente(), 
    	        componente.getConfiguracao().getCodigoLoja());
    	    componente.trataExcecaoMic(transacaoErro,"ERRO9");
    	  }
    	  return 2;
    }
  }
  
  
  //Retorna as transacoes de cancelamento de recebimentos TEF do movimento do componente
  private Vector retornaTransacoesCanceladas(Componente componente){
	  
	    // Loads every transaction this component logged for the movement date and keeps only the
	    // TEF cancellations. If an error occurs, it returns whatever list exists, which is null
	    // when the failure happens before the list is created.
	    CADBancoTransacoes cadBanco 	= null;
	    TLog             cad      		= null;
	    Vector			 vector			=null;
	    
	    try{  
	      cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	      cadBanco.beginTransaction(6);
	      
	      cad = componente.getConcentradorCadastros().getCadastroTransacoes();
	      // Passing the movement date as both bounds limits the search to that single day.
	      Collection collection = cad.buscaTransacoesPorComponente(
	    		  					componente.getConfiguracao().getNumeroComponente(), 
	    		  					componente.getDataMovimento(), 
	    		  					componente.getDataMovimento());
	      cadBanco.commitTransaction();
	      
	      Transacao trans = null;	
	   	  Iterator iterator = collection.iterator();
	   	  CSIDebug.println("MicCancelaQualquerTEF"+"::"+" Collectio SIZE "+collection.size());
	   	   
	   	  // The list is created only after a successful load and commit.
	   	  vector = new Vector();
	   	  TransacaoCancelamentoTEF transacaoCancelamentoTef = null;
	   	  
	   	  while (iterator.hasNext()){
	   		  trans = (Transacao)iterator.next();
		   	   if(trans instanceof TransacaoCancelamentoTEF){
		   		   transacaoCancelamentoTef = (TransacaoCancelamentoTEF)trans;
		   		   CSIDebug.println("MicCancelaQualquerTEF"+"::"+" Vou adicionar o elemento "+
		   				   transacaoCancelamentoTef.getParametrosCancelamento().getNsuCancelamento());
		   		   vector.add(transacaoCancelamentoTef);
		   	   } 
			   	  	   
	   	   }
	  }catch(Exception e){
			      CSIDebug.println("MicCancelaQualquerTef :: Erro no metodo retorna transacoes canceladas "+e);
	  }
	  return vector;
  }
  
  /**
   * Returns false when the receipt's NSU equals the cancellation NSU of any entry in the list, and
   * true otherwise, including for a null list. With receipt NSU "000123" and a cancellation with
   * NSU "000123", the result is false.
   */
  private boolean verificaTransacoesCanceladas(Vector vetor, RecebimentoTEF dadoTef){
	  	  boolean retorno = true;
	  	  
	  	  TransacaoCancelamentoTEF transacaoCancelamentoTef = null;
	  	  if(vetor!=null){
	  		  for(Iterator iterator = vetor.iterator();iterator.hasNext();){
		    		  transacaoCancelamentoTef = (TransacaoCancelamentoTEF)iterator.next();
		    	 	   if((dadoTef.getRespostaCTF().getNsuCTF()).equals(transacaoCancelamentoTef.getParametrosCancelamento().getNsuCancelamento())){
		   		    	   retorno=false;
		   	    	   break;
		    	   		}	  		    
	  		  }   
	  	  }
	  	  return retorno;
  }
  
  /**
   * Answers whether the TEF receipt has not yet been cancelled. It loads the component's
   * transactions for the movement date and compares the receipt's NSU with each TEF cancellation's
   * NSU. Any exception is only logged and the result stays true, so a failed load counts the
   * receipt as not cancelled.
   */
  private boolean retornaTransacoes(Componente componente, RecebimentoTEF dadoTef){
	  CADBancoTransacoes cadBanco 	= null;
	  TLog             cad      		= null;
	    
		 //VERIFICANDO SE A TRANSACAO DE RECEBIMENTO TEF JA FOI CANCELADA
	  	boolean retorno = true;
	  	
	    try {
	    	
	      cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	      cadBanco.beginTransaction(6);
	      
	      cad  = componente.getConcentradorCadastros().getCadastroTransacoes();
	      
	      Collection collection = cad.buscaTransacoesPorComponente(
	    		  		          componente.getConfiguracao().getNumeroComponente(), 
	                              componente.getDataMovimento(), 
	                              componente.getDataMovimento());
	            
	      cadBanco.commitTransaction();
	      
	      Iterator iterator = collection.iterator();
	      TransacaoCancelamentoTEF trans = null;
	      	      
	      while (iterator.hasNext()){
	       	  Transacao transsacao = (Transacao)iterator.next();
	       	  // Only TEF cancellations are compared; every other transaction type is skipped.
	       	  if(!(transsacao instanceof TransacaoCancelamentoTEF))continue;
	       	  
	       	  trans = (TransacaoCancelamentoTEF)transsacao;
	       	  if((dadoTef.getRespostaCTF().getNsuCTF()).equals(
	       			  trans.getParametrosCancelamento().getNsuCancelamento())){
	       		  // The first NSU match settles the answer, so the loop stops there.
	       		  retorno = false;
	       		  	break; 
	       	  }
	       	
	      }
	    }catch(Exception e){  	           
	      CSIDebug.println("MicCancelaQualquerTef :: Erro no metodo retorna transacoes canceladas "+e);
	    }
	    
	    return retorno;
  
  }
}
