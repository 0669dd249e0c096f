/*
 * Moves transacoes within a fixed date range from the shared transaction database into per-store
 * databases, one store at a time. main reads all Loja records in a read-only transaction. For each
 * store it reads that store's transacoes between dtInicio and dtFim, then opens read-write
 * transactions on the store's database and on the shared database. Each transacao is included in
 * the store's TLog and deleted from the shared TLog. A store with nothing in the range gets an
 * empty list; any other failure attempts rollbacks and exits with status 1, which leaves earlier
 * stores committed.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class QGSeparacaoTransacoesPorLoja    {                                       

    public static void main(String[] args) {                                              

        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();                            
        Collection lojas = null;  
        Data dtInicio = null;   
        Data dtFim = null;                                                                                               

        try{                                                                             
            // The same bounds are passed to buscaTransacoesPorLojaEntreDatas for every store.
            dtInicio = new Data( 1, 8, 2001 );
            dtFim  = new Data( 1, 9, 2001 );

            System.out.println("\n***********************");                                  
            System.out.println("BUSCANDO TODAS AS LOJAS");                                    
            System.out.println("***********************\n");                                 

            // 6: transacao somente de leitura
            conc.getCadastroBancoLojas().beginTransaction(6);            

            // This list drives the loop below; a failure exits with status 1, so the list has been
            // assigned by the time the loop starts.
            lojas = conc.getCadastroLoja().busca();



            conc.getCadastroBancoLojas().commitTransaction();                            

        }catch(Exception e){                                                              
            e.printStackTrace();                                                                

            try{                                                                             
                conc.getCadastroBancoLojas().rollbackTransaction();                      
            }catch(Exception e1){                                        
            }                                                                                

            System.exit(1);                                                                 
        }   

        System.out.println("\n***********************************");
        System.out.println("PARTICIONANDO O BANCO DE TRANSACOES");
        System.out.println("***********************************\n");                                

        Iterator itLojas = lojas.iterator();                                            

        while(itLojas.hasNext()){                                                  

            String codLoja = ((Loja) itLojas.next()).getCodigo();

            // Reset for each store; it is filled by the query or replaced by an empty list when
            // nothing is found.
            Collection transacoes = null;

            try{                                                                             

                conc.getCadastroBancoTransacoes().beginTransaction(6);

                System.out.println("\n\tBuscando transa\u00e7\u00f5es da loja ->" + codLoja + "\n" );

                transacoes = conc.getCadastroTransacoes().buscaTransacoesPorLojaEntreDatas(codLoja, dtInicio, dtFim );

                 conc.getCadastroBancoTransacoes().commitTransaction();

            }catch (ExcecaoObjetoInexistente e) {

                // ExcecaoObjetoInexistente means the store has no transacoes in the range; the
                // read transaction is rolled back instead of committed, and the write phase runs
                // on an empty list and moves nothing.
                try{
                    conc.getCadastroBancoTransacoes().rollbackTransaction();
                }catch( Exception e1 ){}

                transacoes = new ArrayList();
            }catch(Exception e){
                e.printStackTrace();

                try{
                    conc.getCadastroBancoTransacoes().rollbackTransaction();
                }catch( Exception e1 ){}

                // Any other failure during the read ends the whole run, so the remaining stores
                // are not processed.
                System.exit(1);
            }

            System.out.println("Quantidade de transacoes para loja <" + codLoja+ "> = " + transacoes.size());

            try{

                // 7: transacao de leitura e escrita
                conc.getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction(7);
                conc.getCadastroBancoTransacoes().beginTransaction(7);

                // logAntigo is the shared register and logNovo is this store's; both are obtained
                // after their transactions have begun.
                TLog logAntigo = conc.getCadastroTransacoes();
                TLog logNovo = conc.getCadastroTransacoesPorLoja(codLoja);  

                Iterator itTrans = transacoes.iterator();

                int count = 0;
                while( itTrans.hasNext() ){

                    Transacao trans = (Transacao) itTrans.next();
                    // Each transacao is included in the store log before it is deleted from the
                    // shared log, within the two open transactions.
                    logNovo.inclui( trans );
                    logAntigo.exclui( (ChaveTransacao) trans.getChave());

                    count++;

                    // Progress is printed at every multiple of 50. Example: a store with 120
                    // transacoes prints at 50 and 100, and then the line after the loop prints the
                    // total of 120.
                    if( count % 50 == 0 ){
                        System.out.println( "Qtde de transacoes movidas->" + count );
                    }
                }

                System.out.println( " Qtde total de transacoes movidas->" + count );

                System.out.println("Vai efetivar as operacoes no banco!!");

                // The store database commits first and the shared database second; both happen
                // only after every transacao of this store has been handled.
                conc.getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
                conc.getCadastroBancoTransacoes().commitTransaction();
            }catch( Exception e ){
                CSIDebug.println(e);

                try{
                    conc.getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                    conc.getCadastroBancoTransacoes().rollbackTransaction();
                }catch( Exception e2 ){}

                // Exiting stops the remaining stores, while stores committed in earlier iterations
                // stay moved.
                System.exit(1);
            }

            System.out.println("\n\tProcessamento das transacoes concluido para loja <" + codLoja +">\n");

        }

        System.out.println("\n************************************************");
        System.out.println("PARTICIONAMENTO DO BANCO DE TRANSACOES CONCLUIDO");
        System.out.println("************************************************\n");

        System.exit(0);
    }        
}
