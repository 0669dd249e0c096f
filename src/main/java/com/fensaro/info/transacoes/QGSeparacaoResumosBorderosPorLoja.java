/*
 * Moves records out of the shared resumo database into per-store databases. main first reads every
 * Loja in a read-only transaction, then calls moverSituacaoComponentes, moverBorderos and
 * moverResumos in that order; an exception from any of them is printed and ends the run with
 * status 1. Each mover reads its records in a read-only transaction on the shared banco resumo. It
 * then opens read-write transactions on the shared database and on a store database, includes each
 * record in the store register and deletes it from the shared one. On failure it attempts
 * rollbacks and rethrows as ExcecaoLocal.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.bordero.Bordero;
import com.fensaro.info.bordero.CadastroBordero;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class QGSeparacaoResumosBorderosPorLoja    {                                       

    public static void main(String[] args) {                                              

        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();                            
        Collection lojas = null;  
        Data dtInicio = null;   
        Data dtFim = null;                                                                                               

        try{                                                                             
            dtInicio = new Data( 1, 1, 2001 );
            dtFim  = new Data( 1, 1, 2002 );

            System.out.println("\n***********************");                                  
            System.out.println("BUSCANDO TODAS AS LOJAS");                                    
            System.out.println("***********************\n");                                 

            // 6: transacao somente de leitura
            conc.getCadastroBancoLojas().beginTransaction(6);            

            // The store list is needed only by moverBorderos; the other two movers find each
            // record's store from the record itself.
            lojas = conc.getCadastroLoja().busca();


            conc.getCadastroBancoLojas().commitTransaction();                            

        }catch (Exception e) {                                                        
            CSIDebug.println(e);                                                           

            try{                                                                             
                conc.getCadastroBancoLojas().rollbackTransaction();                      
            }catch(Exception e1){                                        
            }                                                                                

            // Without the store list nothing can be moved, so the run stops before any mover
            // starts.
            System.exit(1);                                                                 
        }   

        try{

            // The movers run one after another on the same concentrator; if one throws, the later
            // ones do not run, and whatever the earlier ones committed stays moved.
            moverSituacaoComponentes(conc);
            moverBorderos(conc, lojas);
            moverResumos(conc);

        }catch(Exception e){
            CSIDebug.println(e);

            System.exit(1);
        }

        System.out.println("\n*********************************************");
        System.out.println("PARTICIONAMENTO DO BANCO DE RESUMOS CONCLUIDO");
        System.out.println("*********************************************\n");

        System.exit(0);
    }

    /**
     * For each store in lojas, gathers its borderos from six queries that differ only in the
     * credit-structure code, then moves them to that store's database. Stores are handled one at a
     * time, each with its own read transaction and its own pair of write transactions. A failure
     * for one store therefore leaves the stores before it committed and throws ExcecaoLocal, which
     * skips the remaining stores.
     */
    private static void moverBorderos(ConcentradorCadastrosP2K conc, Collection lojas) throws ExcecaoLocal{

        System.out.println("\n********************************");
        System.out.println("MOVENDO OS REGISTROS DE BORDEROS");
        System.out.println("********************************\n");

        Iterator itLojas = lojas.iterator();          

        while(itLojas.hasNext()){ 

            String codLoja = ((Loja) itLojas.next()).getCodigo();
            // Fresh list for each store, accumulating the results of all six queries; a query that
            // finds nothing throws ExcecaoObjetoInexistente, which is caught so that the query
            // simply adds no entries.
            Collection borderos = new ArrayList();
            Collection temp = null;

            System.out.println("\n\tProcessando a loja <" + codLoja + ">\n");

            try{

                conc.getCadastroBancoResumo().beginTransaction(6);

                /*
                 * Busca todos os borderos de DINHEIRO
                 */

                try{
                    System.out.println("Buscando os borderos de DINHEIRO");
                    // All six calls pass the same status byte and the same six null filters; only
                    // the second argument changes between them.
                    temp =
                        conc.getCadastroBordero().buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja),"1",
                                (byte) 0, null, null, null, null, null, null);
                        System.out.println("Qtde de borderos=" + temp.size());

                        borderos.addAll( temp );
                }catch(ExcecaoObjetoInexistente e){
                    /*
                     * Ignora a exceção
                     */
                }

                /*
                 * Busca todos os borderos de CHEQUE
                 */

                try{
                    System.out.println("Buscando os borderos de CHEQUE");
                    temp =
                        conc.getCadastroBordero().buscaPorLojaEstruturaCreditoStatusDatas( new ChaveString(codLoja),
                                "2", (byte) 0,
                                null,
                                null,
                                null, null, null, null );
                    System.out.println("Qtde de borderos=" + temp.size());

                    borderos.addAll( temp );
                }catch(ExcecaoObjetoInexistente e){
                }

                /*
                 * Busca todos os borderos de CHEQUE PRE
                 */

                try{
                    System.out.println("Buscando os borderos de CHEQUE PRE");
                    temp =
                        conc.getCadastroBordero().buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja),
                                "7",
                                (byte) 0,
                                null, null, null, null, null, null
                        );
                    System.out.println("Qtde de borderos=" + temp.size());

                    borderos.addAll( temp );
                }catch(ExcecaoObjetoInexistente e){
                }

                /*
                 * Busca todos os borderos de FINANCIAMENTO-LOSANGO
                 */

                try{
                    System.out.println("Buscando os borderos de FINANCIAMENTO-LOSANGO");
                    temp =
                        conc.getCadastroBordero().buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja),
                                "5", (byte) 0,
                                null, null, null, null, null, null );
                    System.out.println("Qtde de borderos=" + temp.size());

                    borderos.addAll( temp );
                }catch(ExcecaoObjetoInexistente e){
                }

                /*
                 * Busca todos os borderos de FINANCIAMENTO-CONTINENTAL
                 */

                try{
                    System.out.println("Buscando os borderos de FINANCIAMENTO-CONTINENTAL");
                    temp =
                        conc.getCadastroBordero().buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja),
                                "4", (byte) 0,
                                null,
                                null, null, null, null, null  );
                    System.out.println("Qtde de borderos=" + temp.size());

                    borderos.addAll( temp );
                }catch(ExcecaoObjetoInexistente e){
                }

                /*
                 * Busca todos os borderos de FINANCIAMENTO-PANAMERICANO
                 */

                try{
                    System.out.println("Buscando os borderos de FINANCIAMENTO-PANAMERICANO");
                    temp =
                        conc.getCadastroBordero().buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja),
                                "3",
                                (byte) 0, null, null, null, null, null, null );
                    System.out.println("Qtde de borderos=" + temp.size());

                    borderos.addAll( temp );
                }catch(ExcecaoObjetoInexistente e){
                }

                // The read-only transaction is closed before the write phase opens its own
                // transactions.
                conc.getCadastroBancoResumo().commitTransaction();

            }catch(Exception e){
                e.printStackTrace();

                try{
                    conc.getCadastroBancoResumo().rollbackTransaction();
                }catch( Exception e1 ){}           

                // Any exception other than an empty result rolls back the read and aborts the
                // whole run, including the stores not yet processed.
                throw new ExcecaoLocal( "Ocorreu um erro durante a busca dos border\u00f4s", e );
            }

            System.out.println("Quantidade Total de Borderos para loja <" + codLoja+ "> = " + borderos.size());


            try{

                // Both transactions must be open before the loop: the store database receives the
                // inclusions and the shared database receives the deletions.
                conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(7);
                conc.getCadastroBancoResumo().beginTransaction(7);

                // cadAntigo is the shared register and cadNovo belongs to this store; both are
                // obtained after their transactions have begun.
                CadastroBordero cadAntigo = conc.getCadastroBordero();
                CadastroBordero cadNovo = conc.getCadastroBorderoPorLoja(codLoja);  

                Iterator itBordero = borderos.iterator();

                while(itBordero.hasNext()){

                    Bordero bord = (Bordero) itBordero.next();

                    System.out.println( "Vai mover o bordero <" + bord.getChaveString() + ">" );
                    // Each bordero is included in the store register before it is deleted from the
                    // shared one, so an exception on inclusion leaves the record in the shared
                    // register, and the rollbacks below are attempted.
                    cadNovo.inclui( bord );
                    cadAntigo.exclui( (ChaveString) bord.getChave());
                }

                System.out.println("Vai efetivar as operacoes no banco!!");

                // The store database commits first and the shared database second.
                conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
                conc.getCadastroBancoResumo().commitTransaction();
            }catch(Exception e){
                e.printStackTrace();

                try{
                    conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
                    conc.getCadastroBancoResumo().rollbackTransaction();
                }catch( Exception e1 ){}  

                throw new ExcecaoLocal( "Ocorreu um erro durante a atualizacao dos borderos no banco novo.", e );
            }

            System.out.println("\n\tProcessamento dos Borderos concluido para loja <" + codLoja +">\n");

        }

    }

    /**
     * Reads all resumos from the shared database, groups them by the store code in each
     * ChaveResumo, then moves each group to its store's database. Unlike moverBorderos, a single
     * write transaction on the shared database covers the deletions for every store. Each store's
     * own transaction is committed as soon as that store's group has been moved.
     */
    private static void moverResumos(ConcentradorCadastrosP2K conc) throws ExcecaoLocal{

        System.out.println("\n*******************************");
        System.out.println("MOVENDO OS REGISTROS DE RESUMOS");
        System.out.println("*******************************\n");

        Collection resumos = null;

        try{

            conc.getCadastroBancoResumo().beginTransaction(6);

            /*
             * Busca todos os resumos
             */

            try{

                System.out.println("Buscando os resumos." );
                resumos = conc.getCadastroResumos().busca();

            }catch(ExcecaoObjetoInexistente e){
                // An empty register counts as zero resumos rather than an error, so the grouping
                // and move steps run with nothing to do.
                resumos = new ArrayList(); 
            }

            System.out.println("Size dos resumos=" + resumos.size() );
            conc.getCadastroBancoResumo().commitTransaction();

        }catch(Exception e){
            e.printStackTrace();

            try{
                conc.getCadastroBancoResumo().rollbackTransaction();
            }catch( Exception e1 ){}             

            throw new ExcecaoLocal( "Ocorreu um erro durante a busca de resumos", e );
        }      

        System.out.println("Quantidade Total de Resumos = " + resumos.size());

        // Maps each store code to a Vector of that store's resumos. Example: resumos whose keys
        // carry stores A, A and B produce two entries, A with 2 resumos and B with 1.
        Hashtable resumosPorLoja = new Hashtable();

        Iterator itResumos = resumos.iterator();

        while( itResumos.hasNext() ){           

            Resumo resumo = (Resumo) itResumos.next();    

            String codLoja = ((ChaveResumo) resumo.getChave()).getLoja();

            // The first resumo for a code creates the Vector and later ones are appended, so each
            // code appears as a key only once.
            if( resumosPorLoja.get(codLoja)!= null ){ 
                ((Vector) resumosPorLoja.get(codLoja)).add(resumo);
            }else{
                Vector v = new Vector();
                v.add(resumo);
                resumosPorLoja.put(codLoja,v);                      
            }
        }

        Enumeration keys = resumosPorLoja.keys();

        // The shared register is fetched once and used for the deletions of every store.
        CadastroResumo cadAntigo = conc.getCadastroResumos();

        // Begun outside the try, so an exception here propagates directly, without the rollback
        // handling below.
        conc.getCadastroBancoResumo().beginTransaction(7);

        // Declared outside the loop so the catch block can roll back the transaction of the store
        // being processed; it is still null if the failure happens before the first store.
        String codLoja = null;

        try{

            while( keys.hasMoreElements() ){

                codLoja = (String) keys.nextElement();       
                System.out.println("\n\tProcessando os resumos da loja ->" + codLoja + "\n" );

                Vector vetorResumos = (Vector) resumosPorLoja.get(codLoja);
                Iterator iterResumos = vetorResumos.iterator();

                // A new store transaction is begun for each store code, inside the shared write
                // transaction begun above.
                conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(7);

                CadastroResumo cadNovo = conc.getCadastroResumosPorLoja(codLoja);

                int count = 0;
                while( iterResumos.hasNext() ){

                    Resumo resumo = (Resumo) iterResumos.next();

                    cadNovo.inclui(resumo);    
                    // Inclusion in the store register comes before deletion from the shared one
                    // for each resumo.
                    cadAntigo.exclui( (ChaveResumo) resumo.getChave() );

                    count++;

                }

                System.out.println("Qtde total de resumos movidos->" + count );

                // Inclusions are committed store by store, while the deletions from the shared
                // database wait for the single commit after the loop.
                conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
            }

            conc.getCadastroBancoResumo().commitTransaction();

        }catch(Exception e){

            e.printStackTrace();

            try{
                // Only the store whose transaction was begun last is rolled back; stores finished
                // in earlier iterations are already committed.
                if(codLoja != null){
                    conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
                }

                conc.getCadastroBancoResumo().rollbackTransaction();
            }catch( Exception e1 ){}             

            throw new ExcecaoLocal( "Ocorreu um erro durante a atualizacao dos resumos no banco novo.", e );
        }

        System.out.println("\n\tProcessamento de Resumos concluido\n");
    }

    /**
     * Moves each SituacaoComponente to the store named by its own getCodigoLoja, record by record,
     * with no grouping. A single write transaction on the shared database covers all the
     * deletions. A store transaction is begun and committed around each record.
     */
    private static void moverSituacaoComponentes(ConcentradorCadastrosP2K conc) throws ExcecaoLocal{

        System.out.println("\n*******************************************");
        System.out.println("MOVENDO OS REGISTROS DE SITUACAO_COMPONENTE");
        System.out.println("*******************************************\n");

        Collection situacoes = null;

        try{

            conc.getCadastroBancoResumo().beginTransaction(6);

            try{

                System.out.println("Buscando as situacoes." );
                situacoes = conc.getCadastroSituacaoComponente().busca(); 
            }catch(ExcecaoObjetoInexistente e){
                // Nothing found becomes an empty list, so the move loop runs zero times and the
                // shared transaction commits with no changes.
                situacoes = new ArrayList();
            }

            conc.getCadastroBancoResumo().commitTransaction();
        }catch(Exception e){
            e.printStackTrace();

            try{
                conc.getCadastroBancoResumo().rollbackTransaction();
            }catch( Exception e1 ){}             

            throw new ExcecaoLocal( "Ocorreu um erro durante a busca das situacoes", e );
        }

        System.out.println("Quantidade Total de Situacoes = " + situacoes.size());

        // Kept outside the loop so the catch block can reach the store of the record being moved
        // when the failure happened.
        String codLoja = null;

        try{

            CadastroSituacaoComponente cadAntigo = conc.getCadastroSituacaoComponente();

            Iterator itSituacao = situacoes.iterator();  

            conc.getCadastroBancoResumo().beginTransaction(7);

            while(itSituacao.hasNext()){

                SituacaoComponente situacao = (SituacaoComponente) itSituacao.next(); 

                codLoja = situacao.getCodigoLoja();

                // Each record gets its own store transaction, so two records of the same store are
                // included under two separate begin and commit pairs.
                conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(7);

                System.out.println("Vai mover a SituacaoComponente <" + situacao.getChaveString() + ">");

                conc.getCadastroSituacaoComponentePorLoja(codLoja).inclui(situacao);
                cadAntigo.exclui( (ChaveSituacaoComponente) situacao.getChave());

                // The store commit comes before the deletion is committed; the deletions stay
                // pending in the shared transaction until the commit after the loop.
                conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
            }

            System.out.println("Vai efetivar as operacoes no banco!!");

            // Deletions from the shared register become durable only here, after every record has
            // been included and committed in its store.
            conc.getCadastroBancoResumo().commitTransaction();

        }catch(Exception e){
            e.printStackTrace();

            try{
                conc.getCadastroBancoResumo().rollbackTransaction();
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            }catch( Exception e1 ){}             

            throw new ExcecaoLocal( "Ocorreu um erro durante a atualizacao dos resumos no banco novo.", e );
        }

        System.out.println("\n\tProcessamento da SituacaoComponentes concluido.\n");

    }        
}
