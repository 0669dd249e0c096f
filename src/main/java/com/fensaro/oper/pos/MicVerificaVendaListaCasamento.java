/*
 * Looks up the sale named by the CMOS transaction key and decides whether the reversal may go on.
 * The decision rests on the sale's class, its PedidoListaCasamento, its status and the CMOS
 * operation type. processa calls ehVendaListaCasamento first. When that yields 0, atualizarCMOS
 * has already loaded the order, totals, keys and payment events into the CMOS, and processa asks
 * the operator to confirm with ENTRA or back out with VOLTA. The result is 0 to continue, 2 to
 * abandon and 1 otherwise. Rejected cases show a message and wait for VOLTA before returning.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Micro-operacao que verifica se a transacao eh de venda listas de Casamento
 * e permite a desistencia do cancelamento do cupom.
 */
public class MicVerificaVendaListaCasamento extends MicroOperacao {

    /**
     * Prefix for every CSIDebug line written by this class.
     */
    private static final String DEBUG_TEXTO = "MicVerificaVendaListaCasamento :: ";
    /**
     * Set at the start of processa and then reused by ehVendaListaCasamento for display output, so
     * processa must run before the helper.
     */
    private ControladorPerifericos  control = null;
    
    /**
     * Upper menu text, chosen in processa from the operation type before the confirmation screen
     * is drawn.
     */
    private String msgMenuCima;
    private String msgMenuBaixo;
    /**
     * Message keys resolved through MensagensPDV.getDescricao. The sale variant is used for
     * ANULACAO_VENDA and CANCELAMENTO_VENDA_ONLINE, and the credit variant for every other type.
     */
    private static final String LC_MENU_OP_CIMA_ANULACAO_CREDITO = "LC_MSG_ANULACAO_CUPOM_LISTA";
    private static final String LC_MENU_OP_CIMA_ANULACAO_VENDA = "LC_MSG_ANULACAO_CUPOM_LISTA_VENDA";
    private static final String LC_MENU_OP_BAIXO = "PDV365";
        
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        
        ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
        // The default of 1 holds when the CMOS has no transaction key, so neither the lookup nor
        // the confirmation screen happens.
        int ret = 1;
        
        if(chaveTransacao != null) {
            CSIDebug.println(DEBUG_TEXTO+"chaveTransacao != null"); 
            ret = ehVendaListaCasamento(cmos,componente,chaveTransacao);
        }
        
        // Both menu texts are resolved whatever ret is, but they are displayed only when ret is 0.
        if((cmos.getTipoDeOperacao().equals("ANULACAO_VENDA")) || (cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")))
        {
            this.msgMenuCima = MensagensPDV.getDescricao(LC_MENU_OP_CIMA_ANULACAO_VENDA);
        }
        else
        {
            this.msgMenuCima = MensagensPDV.getDescricao(LC_MENU_OP_CIMA_ANULACAO_CREDITO);
        }
        
        this.msgMenuBaixo = MensagensPDV.getDescricao(LC_MENU_OP_BAIXO);
               
            // Only a 0 from the helper, meaning the CMOS was loaded with the order, leads to the
            // confirmation screen. Results 1 and 2 are returned unchanged.
            if(ret == 0) {
                CSIDebug.println(DEBUG_TEXTO+"ehVendaListaCasamento == DEFAULT");
                try{
                    control.limpaDisplay("Operador");
                    
                    control.imprimeDisplayOperador(this.msgMenuCima, "");
                    // The second display line shows the lower menu text and accepts only the ENTRA
                    // and VOLTA finalizing keys.
                    control.imprimeDisplayOperador( false, false, true, "", 1, 22,
                    		inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, this.msgMenuBaixo, 1, 0, null, new String[] { "ENTRA", "VOLTA" }, false );
                    
                    // Reads keyboard events until one of the two keys arrives, and any other
                    // finalizing key is simply read again. For example, VOLTA gives 2 and abandons
                    // the reversal, while ENTRA gives 0.
                    while(true)
                    {
                        EventoTeclado ev = (EventoTeclado) control.leDados( new long[] { 1L } );
                                    
                        if(ev.getTeclaFinalizadora().equals("VOLTA"))
                        {
                            CSIDebug.println(DEBUG_TEXTO+"Tecla VOLTA pressionada.");
                            ret = 2;
                            break;
                        }
                        else
                        {
                            if(ev.getTeclaFinalizadora().equals("ENTRA"))
                            {
                                CSIDebug.println(DEBUG_TEXTO+"Tecla ENTRA pressionada.");
                                ret = 0;
                                break;
                            }
                        }
                    }
                                        
                }
                catch(ExcecaoNaoLocal e){
                    // A device failure while drawing or reading the menu makes the result 1, even
                    // though the CMOS was already loaded by the helper.
                    CSIDebug.println(DEBUG_TEXTO+e);
                    ret = 1;
                }
            }else{
                CSIDebug.println(DEBUG_TEXTO+"ELSE ehVendaListaCasamento "+ret);
            }
         
        return ret;
	}

   /**
    * Este metodo verifica se a chave da transacao atual pertence a uma transacao de Venda Lista Casamento.
    * @return 0 se for um pedido de lista de casamento valido, 2 se a operacao deve ser cancelada,
    * 1 nos demais casos.
    * */ 
   private int ehVendaListaCasamento(GerenciadorCMOS cmos,Componente componente,ChaveTransacao chaveTransacao){
       
       // Stays 1 unless a branch below sets 0 or 2. Branches that set 2 do so only after
       // esperaVolta returns normally, so a display failure there leaves 1.
       int retorno = 1;
       ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
       CADBancoTransacoes cadBanco = null;
       TLog tlog;
       Transacao transacao = null;
       
       try{         
           // The read runs inside a CAD bank transaction that is committed right after the lookup.
           // Every failure below rolls it back and leaves transacao null.
           cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
           cadBanco.beginTransaction(6);           
           tlog = concentrador.getCadastroTransacoes();                      
           transacao = tlog.busca(chaveTransacao);           
           cadBanco.commitTransaction();          
       }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
           // Rollback errors are swallowed so the original failure is the one logged. If the
           // failure came before cadBanco was assigned, the rollback's own exception is swallowed
           // too.
           try {
			   cadBanco.rollbackTransaction();
		   } catch (Exception e1) {
		   }
       	   CSIDebug.println(DEBUG_TEXTO+"ehVendaListaCasamento :: ERRO :: "+e);           	
       }catch(ExcecaoObjetoInexistente e){
           try {
			   cadBanco.rollbackTransaction();
		   } catch (Exception e1) {
		   }
           // Key not found: the not-found message is shown for any type other than ANULACAO_VENDA,
           // then the method returns 1. If the display fails, execution falls through with
           // transacao null and ends in the final else branch.
           try {
                
				if((!cmos.getTipoDeOperacao().equals("ANULACAO_VENDA")) || (cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))){
                	control.limpaDisplay("Operador");
                    control.esperaVolta(MensagensPDV.getDescricao("LC_CUPOM_VENDA_CREDITO_NAO_ENCONTRADO"), "", "");            
                }
				
				return 1;	   
		   } catch (ExcecaoNaoLocal e1) {
		       CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e1);
		       CSIDebug.println(DEBUG_TEXTO+"ehVendaListaCasamento :: ERRO :: "+e);
               
           }            
       }catch(ExcecaoErroCAD e){
           try {
			   cadBanco.rollbackTransaction();
		   } catch (Exception e1) {
		   }
		   CSIDebug.println(DEBUG_TEXTO+"ehVendaListaCasamento :: ERRO :: "+e);
		          	
       }catch(ExcecaoCADTransacaoEmAndamento e){
           try {
			   cadBanco.rollbackTransaction();
		   } catch (Exception e1) {
		   }
           CSIDebug.println(DEBUG_TEXTO+"ehVendaListaCasamento :: ERRO :: "+e);           	
       }catch(ExcecaoCADOpcaoInvalida e){
           try {
			   cadBanco.rollbackTransaction();
		   } catch (Exception e1) {
		   }
           CSIDebug.println(DEBUG_TEXTO+"ehVendaListaCasamento :: ERRO :: "+e);           	
       }catch(ExcecaoCADFatal e){
           try {
			   cadBanco.rollbackTransaction();
		   } catch (Exception e1) {
		   }
           CSIDebug.println(DEBUG_TEXTO+"ehVendaListaCasamento :: ERRO :: "+e);           	
       }
       
       // Only a TransVendaComPedidoExtensivel can carry an order. A null transacao also goes to
       // the else branch.
       if(transacao instanceof TransVendaComPedidoExtensivel) {    
           
           PedidoListaCasamento pedidoListaCasamento = ((TransVendaComPedidoExtensivel)transacao).getPedidoListaCasamento();
           CSIDebug.println(DEBUG_TEXTO+"é uma  :: TransVendaComPedidoExtensivel");
           
           // The order's tipo de venda value 1 separates two rejections. ANULACAO_VENDA of an
           // order whose value is not 1, and EST_VENDA_CRED_LISTA_CASAMENTO of an order whose
           // value is 1, both end with 2 after the operator acknowledges. Example: ANULACAO_VENDA
           // with value 2 returns 2, and processa skips the menu.
           if((cmos.getTipoDeOperacao().equals("ANULACAO_VENDA")) && (pedidoListaCasamento != null) && (pedidoListaCasamento.getTipoVenda().getValor() != 1)) {
               
               CSIDebug.println(DEBUG_TEXTO+"é uma operacao de :: TotalOperacao.ANULACAO_VENDA");
            	try {
					control.limpaDisplay("Operador");  
					control.esperaVolta(MensagensPDV.getDescricao("LC_ANL_VENDA_CREDITO1"), "", "");
					retorno = 2;

				} catch (ExcecaoNaoLocal e1) {
                    CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e1);
                    
				} 
           }else if((cmos.getTipoDeOperacao().equals("EST_VENDA_CRED_LISTA_CASAMENTO")) &&  (pedidoListaCasamento != null) && (pedidoListaCasamento.getTipoVenda().getValor() == 1)){
               
               CSIDebug.println(DEBUG_TEXTO+"é uma operacao de :: TotalOperacao.EST_VENDA_CRED_LISTA_CASAMENTO");
            	try {
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("LC_ANL_VENDA_CREDITO1"), "", "");
					retorno = 2;
                
				} catch (ExcecaoNaoLocal e1) {
                    CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e1);
				} 
           }else if((pedidoListaCasamento != null) && (!transacao.getStatus().equals("cancelada"))){
               CSIDebug.println(DEBUG_TEXTO+"é uma operacao de :: PEDIDO LISTA CASAMENTO");
               retorno = 0;
               
	           try {
	                           
	               CSIDebug.println(DEBUG_TEXTO+"atualizarCMOS com o Troco");
	               atualizarCMOS(cmos,transacao,pedidoListaCasamento);
	           }catch(ExcecaoNaoLocal e){
	               CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e);
	           }
	           catch(Exception e) {
	    		   try {
					   control.limpaDisplay("Operador");
					   control.esperaVolta(MensagensPDV.getDescricao("LC_CUPOM_VENDA_CREDITO_NAO_ENCONTRADO"), "", "");
				   } catch (ExcecaoNaoLocal e1) {
					   CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e1);
				   } 
	               retorno =  1;
	        	   CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e);
	           }             
           }else if((transacao.getStatus().equals("cancelada")) && (!cmos.getTipoDeOperacao().equals("ANULACAO_VENDA"))){
                CSIDebug.println(DEBUG_TEXTO+"é uma operacao de :: Transacao.CANCELADA");
                
                try {
			
    				control.limpaDisplay("Operador");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV568"), "", "");
    				retorno = 1;	   
                    } catch (ExcecaoNaoLocal e1) {
                    CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e1);
    				   } 
            }else {
               // Order absent, or cancelled under ANULACAO_VENDA: ANULACAO_VENDA returns 1
               // silently, while other types show a message first.
               if((!cmos.getTipoDeOperacao().equals("ANULACAO_VENDA"))){
                   CSIDebug.println(DEBUG_TEXTO+"é uma operacao de :: NAO É UMA TRANSACAO DE ANULACAO_VENDA");
                   try{
                   	
                   	control.limpaDisplay("Operador");
                       control.esperaVolta(MensagensPDV.getDescricao("LC_CUPOM_NAO_E_CREDITO_LISTA"), "", "");                        
                       retorno =  1;                        
                   }catch(ExcecaoNaoLocal e1) {
                       CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e1);
                   }                    
               }
           }           
       }else{
           // The sale is not a TransVendaComPedidoExtensivel, or the lookup failed. The rule is
           // the same: 1 without a message for ANULACAO_VENDA, and a message then 1 for the rest.
           if((!cmos.getTipoDeOperacao().equals("ANULACAO_VENDA"))){
               CSIDebug.println(DEBUG_TEXTO+"é uma operacao de :: ELSE DO instanceof TransVendaComPedidoExtensivel ");
               try{
                   control.limpaDisplay("Operador");
                   control.esperaVolta(MensagensPDV.getDescricao("LC_CUPOM_NAO_E_CREDITO_LISTA"), "", "");
                   retorno = 1;
               }catch(ExcecaoNaoLocal e1) {
                   CSIDebug.println(DEBUG_TEXTO+" esperaVolta () :: "+e1);
               }                                  
           }       
       }     
       return retorno;
    }
   
   /**
    * Este metodo carrega o CMOS com as informacoes da TransVendaComPedidoExtensivel
    * @param cmos gerenciador CMOS a ser atualizado
    * @param transacao transacao de venda com pedido da lista de casamento
    * @param pedidoListaCasamento pedido da lista de casamento
    * */ 
   private void atualizarCMOS(GerenciadorCMOS cmos,Transacao transacao,PedidoListaCasamento pedidoListaCasamento) throws ExcecaoNaoLocal{
                   
       cmos.setPedidoListaCasamento(pedidoListaCasamento);
       cmos.setEhVendaListaCasamento(true);
       // The cast relies on the caller having already checked for TransVendaComPedidoExtensivel,
       // as ehVendaListaCasamento does before calling.
       cmos.setValorPagamento(((TransVendaComPedidoExtensivel)transacao).getValorTotalCupom());
       
       // The sale's key is stored both as the cancelled-sale key and as the current key.
       cmos.setChaveTransVendaCanc((ChaveTransacao)transacao.getChave());
       cmos.setChave((ChaveTransacao)transacao.getChave());
       cmos.setTransacaoFluxo( transacao );
       
       // Change is copied only when the sale recorded some; otherwise the CMOS keeps whatever
       // troco it held.
       if(((TransVendaComPedidoExtensivel)transacao).getTroco() != null){
           CSIDebug.println(DEBUG_TEXTO+"Troco na Transacao ::  "+((TransVendaComPedidoExtensivel)transacao).getTroco().getValor());
           cmos.setTrocoRecebimento(((TransVendaComPedidoExtensivel)transacao).getTroco().getValor());   
       }
              
       Enumeration enumerationEventos = ((TransVendaComPedidoExtensivel)transacao).getConjuntoEventoTransacoes().elementos();
       Object eventoTransacao;
       DadosRecebimento dadosRecebimento = null;
       ItemPagamento itemPagamento;
       RecebimentoAPrazo recebimentoAPrazo = null;
       Recebimento recebimento = null;
       int countEvento = 0;
       // count starts at -1 and is raised for every event, payment or not, so it equals the
       // event's zero-based position in the whole set. That position is the key used to find the
       // receipt data. Example: events [item, payment, payment] look up keys "1" and "2".
       int count = -1;
       
       while (enumerationEventos.hasMoreElements()) {  
           eventoTransacao = enumerationEventos.nextElement();
           count++;
           if(eventoTransacao instanceof ItemPagamento) {
               itemPagamento = (ItemPagamento)eventoTransacao;
               recebimento =  itemPagamento.getRecebimento();
               ChaveString chaveString;
               
               if(recebimento instanceof RecebimentoAPrazo){
                   recebimentoAPrazo = (RecebimentoAPrazo)recebimento;
                   try {
                       chaveString =  new ChaveString(String.valueOf(count));
                       dadosRecebimento = recebimentoAPrazo.getRecebimentos().busca(chaveString);
                       
                       // Customer code, contract number and bandeirado card code are read from the
                       // generic data under keys named by ParametrosGerais. An
                       // ExcecaoObjetoInexistente from any lookup skips the remaining fields for
                       // this receipt, but the event is still copied below. With several such
                       // payments, the last one's values remain in the CMOS.
                       if(dadosRecebimento instanceof RecebimentoGenerico) {
                           RecebimentoGenerico  recebimentoGenerico = (RecebimentoGenerico) dadosRecebimento;
                           ConjuntoDadosGenericos conjuntoDadosGenericos = recebimentoGenerico.getDadosGenericos();
                           String codigoCliente = conjuntoDadosGenericos.busca(new ChaveString(ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE"))).getConteudo().toString();
                           cmos.setIdentificacaoCliente(codigoCliente);
                           cmos.setModoIdentificacaoCliente("0");
                           
                           String numeroContrato = conjuntoDadosGenericos.busca(new ChaveString(ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO"))).getConteudo().toString();
                           CSIDebug.println(DEBUG_TEXTO+"Seta numero Contrato ::  "+numeroContrato);
                           cmos.setNumDoctoPagamento(numeroContrato);
                           cmos.setValorDesistencia(recebimento.getValorRecebimento());
                           cmos.setValor(recebimento.getValorRecebimento());
                           
                           String codigoCartaoBandeirado = conjuntoDadosGenericos.busca(new ChaveString(ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO"))).getConteudo().toString();
                           // Only a non-empty code marks the payment as bandeirado, and the flag
                           // is never cleared here.
                           if(codigoCartaoBandeirado != null && !codigoCartaoBandeirado.equals("")){
                        	   cmos.setFlagBandeirado(true);
                        	   cmos.setCodCartaoBand(codigoCartaoBandeirado);
                           }                           
                       }
                   }catch (ExcecaoObjetoInexistente ex) {
                       CSIDebug.println(DEBUG_TEXTO+" atualizarCMOS :: "+ex);
                   }                                                            
               }
               
               CSIDebug.println(DEBUG_TEXTO+" atualizarCMOS :: Vai adicionar Recebimento na CMOS ");
               // The event is stored at the current zero-based event counter. The receipt goes to
               // slot getNumRecebimento()+1 before that count is raised, so receipts fill slots
               // from 1. Example: with both counters at 0, the event lands at 0 and the receipt at
               // 1, and both counters end at 1.
               countEvento = cmos.getContadorEventoTransacao();
               cmos.setEventoTransacao(countEvento,(EventoTransacao)eventoTransacao);
               countEvento++;
               cmos.setContadorEventoTransacao(countEvento);
               cmos.setRecebimento(cmos.getNumRecebimento()+1,itemPagamento.getRecebimento());
               cmos.setNumRecebimento(cmos.getNumRecebimento()+1);                
           }else {
               // Non-payment events are not copied into the CMOS, though they still advanced
               // count.
               CSIDebug.println(DEBUG_TEXTO+" NAO EH ITEM PAGAMENTO");
           }           
       }
   }
}
