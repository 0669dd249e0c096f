/*
 * Drives a sales-order store from a worker thread by calling CADPedidoVenda through a
 * CADBancoPedidos transaction holder and logging each result. Each helper method opens its own
 * transaction, does one store call and commits. On any exception it logs it and tries a rollback
 * whose own failure is ignored, so helpers never pass an Exception to their caller. Most helpers
 * build the order key the same way: "LOJA", then the component code, then the number padded to 8
 * characters. The banco and cad fields are shared by every helper and must be set before any of
 * them runs; run() sets them itself.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dal.pedido.CADPedidoVenda;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;

public class ThreadCADPedido extends Thread {
    int iteracoes;
    /**
     * Set by the no-argument constructor or by run(); the int constructor leaves both null until
     * run() replaces them.
     */
    CADPedidoVenda cad = null;
    CADBancoPedidos banco = null;

    private static int contador=0;
  
    public ThreadCADPedido() throws Exception {
        banco = new CADBancoPedidos();
        cad = new CADPedidoVenda(banco);
    }

    /**
     * Only stores the count; the store fields stay null here, so helpers called before run() fail
     * with an exception their own catch block handles.
     */
    public ThreadCADPedido(int it) {
        iteracoes = it;
    }

    /**
     * Uses two transactions: the order is read and committed first, changed in memory, then
     * written back in a second transaction. If busca yields null, setStatus throws after the first
     * commit, and the rollback in the catch then has no open transaction; that failure is ignored.
     */
    public void atualiza(long numero,String numComp,String status){
         try{
             banco.beginTransaction(6);
            
                        
             String numeroFormatado = String.valueOf(numero);
             // Padding to 8 characters with '0' makes the key match the one inclui's PedidoVenda
             // produces. run() looks up the literal "LOJAcomp100000002" right after including
             // number 2 for "comp1".
             numeroFormatado = StringUtil.completaString(numeroFormatado, 8,'0', true);
             ChaveString chave=new ChaveString("LOJA"+numComp+numeroFormatado);
             
             PedidoVenda ret = (PedidoVenda)cad.busca(chave);                
             banco.commitTransaction();  
             ret.setStatus(status);
             ret.setNumeroPedido(numero);
             banco.beginTransaction(7);
             cad.atualiza(ret);
             banco.commitTransaction();
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }          
    }

    /**
     * Copies the order with this key to the backup area through cad.backup inside one transaction
     * (6 or 7 here as in the other helpers: this one passes 7).
     */
    public void backup(long numero,String numComp){
         try{
             banco.beginTransaction(7);
             
             String numeroFormatado = String.valueOf(numero);
             numeroFormatado = StringUtil.completaString(numeroFormatado, 8,'0', true);
             ChaveString chave=new ChaveString("LOJA"+numComp+numeroFormatado);
             
             cad.backup(chave);;
             
             banco.commitTransaction();
             CSIDebug.println("backup("+chave+")");
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }          
    }

    /**
     * Commits before dump, so dump reads an object already loaded; a null result makes dump throw,
     * and the catch then tries a rollback after the commit.
     */
    public void busca(long numero,String numComp){
         try{
             banco.beginTransaction(6);
             
             String numeroFormatado = String.valueOf(numero);
             numeroFormatado = StringUtil.completaString(numeroFormatado, 8,'0', true);
             ChaveString chave=new ChaveString("LOJA"+numComp+numeroFormatado);
             
             PedidoVenda ret = (PedidoVenda)cad.busca(chave);                
             banco.commitTransaction();            
             CSIDebug.println("busca("+chave+")");
             dump(ret);
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }          
    }
    
    /**
     * Takes a full key string instead of number and component. A null result is skipped without an
     * error, and the commit happens after dump so any dump failure rolls back.
     */
    public void buscaAV(String chavePedido){
    	try{
    		banco.beginTransaction(6);
    		CSIDebug.println("buscapedido() -> INICIO");
    		PedidoVenda pedido = (PedidoVenda)cad.buscaAV(new ChaveString(chavePedido));
    		if(pedido != null)
    		{
    			CSIDebug.println("buscaO pedido()");
    			dump(pedido);
    		}
    		banco.commitTransaction();
    	}
    	catch(Exception ex){
    		CSIDebug.println(ex);     
    		try{banco.rollbackTransaction();}catch(Exception ex2){}                    
    	}
    }
    
    /**
     * Lists orders in any of the four listed statuses. The iterator is taken before commit and
     * walked after it, so the loop reads a collection already returned by the store.
     */
    public void buscaStatus(){
        Collection colecao=null;
        try{
            banco.beginTransaction(6);
          String [] status = {"CANCELADO", "EM_ELABORACAO", "PAGO", "PENDENTE_APROVACAO_CREDITO"};
            
            colecao=cad.buscaPedidosEmStatus(status);
            Iterator it = colecao.iterator();
            banco.commitTransaction();  
            System.out.println("BUSCA de Status ok tam colecao="+colecao.size());
            
            System.out.println("BUSCA de Status ok iterator="+it);
      
           while(it.hasNext()){
                PedidoVenda pedido = (PedidoVenda)it.next(); 
                System.out.println("BUSCA DE Status:"+pedido.getChaveString()+" OK "+pedido);
                System.out.println("Status Pedido="+pedido.getStatus());
           }
        }catch(ExcecaoCADObjetoInexistente ex){
            System.out.println("Pedido NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
            try{
                    banco.rollbackTransaction();
                }catch(Exception e){}            
        }catch(ExcecaoCADNaoHaTransacaoEmAndamento ex2){
                     try{banco.rollbackTransaction();}catch(Exception ex3){}
                     System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
        }catch(Exception e){
                CSIDebug.println("Erro na busca por stataus");
                CSIDebug.println(e);
                try{banco.rollbackTransaction();}catch(Exception ex3){}
        }
        
    }
    
    /**
     * Same listing as the no-argument form, limited to orders of the user whose key string is
     * passed in.
     */
    public void buscaStatus(String usuario){
        Collection colecao=null;
        try{
            banco.beginTransaction(6);
        String [] status = {"CANCELADO", "EM_ELABORACAO", "PAGO", "PENDENTE_APROVACAO_CREDITO"};
            
          colecao=cad.buscaPedidos(new ChaveString(usuario),status);
          Iterator it = colecao.iterator();
          banco.commitTransaction();  
          System.out.println("BUSCA de Status ok tam colecao="+colecao.size());
          
          System.out.println("BUSCA de Status ok iterator="+it);
          
          while(it.hasNext()){
          		PedidoVenda pedido = (PedidoVenda)it.next(); 
          		System.out.println("BUSCA DE Status:"+pedido.getChaveString()+" OK "+pedido);
                System.out.println("Status Pedido="+pedido.getStatus());
          }
          
        }catch(ExcecaoCADObjetoInexistente ex){
                    System.out.println("Pedido NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
                    try{
                            banco.rollbackTransaction();
                        }catch(Exception e){}            
           }catch(ExcecaoCADNaoHaTransacaoEmAndamento ex2){
                     try{banco.rollbackTransaction();}catch(Exception ex3){}
                     System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
           }catch(Exception e){
                CSIDebug.println("Erro na busca por stataus");
                CSIDebug.println(e);
                try{banco.rollbackTransaction();}catch(Exception ex3){}
           }
        
    }


    /**
     * Unlike busca, each order is dumped while the transaction is still open, and the commit runs
     * only after the whole loop succeeds.
     */
    public void buscaTodos(){
         try{
             banco.beginTransaction(6);
             
             Collection colecao=cad.busca();
             Iterator iterator=colecao.iterator();
             while(iterator.hasNext()){
                 dump((PedidoVenda)iterator.next());
             }
             
             banco.commitTransaction();
             CSIDebug.println("buscaTodos()");
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }          
    }

    /**
     * Logs the boolean cad.consulta returns for the built key; nothing is loaded or printed beyond
     * that.
     */
    public void consulta(long numero,String numComp){
         try{
             banco.beginTransaction(6);
             
             String numeroFormatado = String.valueOf(numero);
             numeroFormatado = StringUtil.completaString(numeroFormatado, 8,'0', true);
             ChaveString chave=new ChaveString("LOJA"+numComp+numeroFormatado);
             
             boolean res = cad.consulta(chave);                
             banco.commitTransaction();            
             CSIDebug.println("Consulta("+chave+")="+res);
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }                    
    }

    /**
     * Same as consulta but asks about the backup copy of the order.
     */
    public void consultaBackup(long numero,String numComp){
         try{
             banco.beginTransaction(6);
             
             String numeroFormatado = String.valueOf(numero);
             numeroFormatado = StringUtil.completaString(numeroFormatado, 8,'0', true);
             ChaveString chave=new ChaveString("LOJA"+numComp+numeroFormatado);                    
             
             boolean res=cad.consultaBackup(chave);                
             banco.commitTransaction();            
             CSIDebug.println("ConsultaBackup("+chave+")="+res);
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }                    
    }

    /**
     * Chains getOperador().getValor(), so an order with no operator throws NullPointerException;
     * every caller catches it.
     */
    public void dump(PedidoVenda obj){
        CSIDebug.println("Pedido="+obj+" ch="+obj.getChave()+" numLoja="+obj.getCodigoLoja()+" status="+obj.getStatus()+" numPedido="+obj.getNumeroPedido()+" usuario="+obj.getOperador().getValor());
    }

    /**
     * Deletes the live order with this key; the backup copy is handled separately by excluiBackup.
     */
    public void exclui(long numero,String numComp){
         try{
             banco.beginTransaction(7);
             
             String numeroFormatado = String.valueOf(numero);
             numeroFormatado = StringUtil.completaString(numeroFormatado, 8,'0', true);
             ChaveString chave=new ChaveString("LOJA"+numComp+numeroFormatado);                    
             
             cad.exclui(chave);
             
             banco.commitTransaction();
             CSIDebug.println("exclui("+chave+")");
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }          
    }

    /**
     * Deletes only the backup copy of the order with this key.
     */
    public void excluiBackup(long numero,String numComp){
         try{
             banco.beginTransaction(7);
             
             String numeroFormatado = String.valueOf(numero);
             numeroFormatado = StringUtil.completaString(numeroFormatado, 8,'0', true);
             ChaveString chave=new ChaveString("LOJA"+numComp+numeroFormatado);                    
             
             cad.excluiBackup(chave);
             banco.commitTransaction();
             CSIDebug.println("ExcluiBackup("+chave+")");
         }catch(Exception ex){
                CSIDebug.println(ex);                         
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }          
    }

    /**
     * The cast assumes getIdentificador returns a String; any other type throws
     * ClassCastException, which is logged and followed by a rollback.
     */
    public void getCodigoMaximo(){
         try{
             banco.beginTransaction(7);
             
             String res=(String)cad.getIdentificador();
             
             banco.commitTransaction();
             CSIDebug.println("getCodigoMaximo()="+res);
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }          
    }

    /**
     * Builds a new order from its parts instead of from a key: component, number, status, store
     * code "LOJA" and the key of a Usuario created with fixed arguments as operator.
     * getChaveString shows the key these yield.
     */
    public void inclui(long numero,String numComp,String status){
        try{
            banco.beginTransaction(7);                    
  
            PedidoVenda  obj=new PedidoVenda();
            obj.setNumeroComponente(numComp);
            obj.setNumeroPedido(numero); 
            Usuario usuario = new Usuario("Usuario1","123","456");
            
            obj.setOperador((ChaveString)usuario.getChave());
            obj.setStatus(status);
            obj.setCodigoLoja("LOJA");
                    
            System.out.println("Chave do pedido: "+obj.getChaveString());
            cad.inclui(obj);
                    
            banco.commitTransaction();
            CSIDebug.println("Inclui("+numero+","+status+")");
        }catch(Exception ex){
            CSIDebug.println(ex);     
            try{banco.rollbackTransaction();}catch(Exception ex2){}                    
        }                    
    }

    public void limpaBackup(){
         try{
             banco.beginTransaction(7);
             cad.limpaBackup();
             banco.commitTransaction();
             CSIDebug.println("LimpaBackup()");
         }catch(Exception ex){
                CSIDebug.println(ex);     
                try{banco.rollbackTransaction();}catch(Exception ex2){}                    
         }                    
    }

    /**
     * Recreates banco and cad on every start, replacing whatever a constructor set. If that fails
     * the error is only logged and the calls below use the earlier fields.
     */
    public void run() {    	

    	
        try {
            banco = new CADBancoPedidos();
            cad = new CADPedidoVenda(banco);
        } catch (Exception ex) {
            CSIDebug.println(ex);
        }
        
        ChaveString chave;
        // This key appears only in the log message; the lookup below uses a separate literal.
        chave = new ChaveString("2comp1EM_ELABORACAO");
        inclui(2, "comp1", "EM_ELABORACAO");
        CSIDebug.println("ThreadCADPedido :: vaiFazer buscaAV("+chave+")");
        // Looks up the order just included as number 2 for component "comp1", using its full key.
        buscaAV(new ChaveString("LOJAcomp100000002").toString());
        // System.exit ends the whole JVM, so any other running thread stops as well and nothing
        // after run() in this thread executes.
        System.exit(0);
                
    }
    
    /**
     * Runs a fixed scenario against one component: queries before and after including order 1,
     * backup and backup queries, a lookup of order 3 that was never included, deletion of live and
     * backup copies of order 2, an update of order 1 and two identifier requests. Each step logs
     * its own outcome.
     */
    public void testeBasicoCadastro(){
    	try {
    		
	    	String comp1 = "comp1";
	    	System.out.println("antes da inclusao");
	        consulta((long)1,comp1);
	        busca((long)1,comp1);
	
	        inclui((long)1,comp1, "PAGO");
	
	        
	        busca((long)1,comp1);
	        consulta((long)1,comp1);
	        inclui((long)2,comp1, "EM_ELABORACAO");
	
	        consultaBackup((long)1,comp1);
	
	        backup((long)1,comp1);
	
	        consultaBackup((long)1,comp1);
	
	        consulta((long)3,comp1);
	        
	        busca((long)3,comp1);
	        
	        // Clearing the backups here makes the following query for order 1 report its backup as
	        // gone, while order 2 is backed up afresh just after.
	        limpaBackup();
	        consultaBackup(1,comp1);
	        
	        backup((long)2,comp1);
	
	        consultaBackup((long)2,comp1);
	
	        consultaBackup((long)1,comp1);
	
	        buscaTodos();
	        
	        // Order 2 is deleted from the live store first, so the next consulta reports it absent
	        // while its backup can still be queried and then deleted.
	        exclui((long)2,comp1);
	        consulta((long)2,comp1);
	        
	        consultaBackup((long)2,comp1);
	        excluiBackup((long)2,comp1);
	        
	        consultaBackup((long)2,comp1);
	        buscaTodos();
	        
	        atualiza((long)1,comp1,"PENDENTE_APROVACAO_CREDITO");
	        buscaTodos();
	        getCodigoMaximo();
	        getCodigoMaximo();
	        buscaTodos();
	        
        } catch (Exception ex) {
            CSIDebug.println(ex);            
        }
    	
    }
    
    /**
     * Calls the status listing once for all users and then for three user key strings; each call
     * handles and logs its own failures.
     */
    public void testeExtraCadastro(){
    try{
    	buscaStatus();
        buscaStatus("123");
        buscaStatus("12");
        buscaStatus("1234");

    }catch(Exception ex){
        CSIDebug.println(ex);            
    }
    }
  
}
