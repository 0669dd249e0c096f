/*
 * Cancels one bordero in one store's resumo database and records progress in a text log. It first
 * opens the log writer, then asks the ConcentradorCadastrosP2K for the store's banco resumo and
 * its bordero register. Inside a single transaction begun on that banco resumo, it reads the
 * bordero, changes its status and updates it. On any exception it writes the error to the log and
 * tries to roll back. The finally block closes the log, and the process then exits with status 0;
 * it exits with status 1 only if the log file cannot be created.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.bordero.Bordero;
import com.fensaro.info.bordero.CadastroBordero;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.resumo.CADBancoResumo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class QGCorrecaoBorderos {

    /**
     * Static writer shared by the whole run; it is opened once in main before any database work
     * and closed in the finally block, so every write must happen between those two points.
     */
    static FileWriter fw = null;                                             
    static File arquivo = null;                                                                 

    public static void main( String[] args ) {                        
        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();    

        try {                                                                  
            String nomeArqLog = "LogQGCorrecaoBorderos.txt";  
            // Relative path, so the log is created in the process working directory; FileWriter
            // truncates any earlier log with the same name.
            arquivo = new File(nomeArqLog);                                      
            fw = new FileWriter(arquivo);                                         
        } catch (IOException e) {                                                      
            System.out.print("Erro na criacao do arquivo de log !");                    
            // Stops before any database access, because every later write to fw assumes the writer
            // is open.
            System.exit(1);                                                            
        }

        // Declared outside the try so the catch block can roll back on this same object; it stays
        // null if the concentrator lookup itself throws.
        CADBancoResumo bancoResumo = null;                                                       
        CadastroBordero cadBordero = null;

        try{     

            System.out.println("\n*****************");                                                
            System.out.println("INICIALIZANDO ...");                                                  
            System.out.println("*****************\n");                                               

            fw.write("\n*****************");                                                
            fw.write("INICIALIZANDO ...");                                                  
            fw.write("*****************\n");                                               


                String codLoja  = "1016";

                // Both objects are obtained for the same store code; the transaction is begun and
                // committed on bancoResumo, while the read and the update go through cadBordero.
                bancoResumo  = conc.getCadastroBancoResumoPorLoja(codLoja);
                cadBordero   = conc.getCadastroBorderoPorLoja(codLoja);

                System.out.println("\nCancelando o bordero: 3 da loja 1016..."); 
                fw.write("\nCancelando o bordero: 3 da loja 1016..."); 

                // 7: transacao de leitura e escrita
                bancoResumo.beginTransaction(7);

                Bordero bord = cadBordero.busca(new ChaveString("10163"));

                // Prints the status as read, before it is changed below, so the console shows the
                // previous value.
                System.out.println("\n -> bord -> Status=" + bord.getStatusBordero());

                // 4: status de bordero cancelado
                bord.setStatusBordero((byte) 4);

                // The new status is only persisted by this update, and it becomes durable with the
                // commit on the next line; an exception here skips the commit and reaches the
                // rollback in the catch.
                cadBordero.atualiza(bord);

                bancoResumo.commitTransaction();  


            System.out.println("\n******************************");                            
            System.out.println("CORRECAO REALIZADA COM SUCESSO");                               
            System.out.println("******************************\n");                            

            fw.write("\n****************************************");                              
            fw.write("\nQGCorrecaoBorderos realizada com sucesso");                              
            fw.write("\n****************************************\n");


        }catch(Exception e){                                                                    

            e.printStackTrace();                                                                  

            // Logging and rollback each sit in their own try, so a failed log write does not
            // prevent the rollback attempt.
            try{                                                                                   
                fw.write("\nErro durante a execucao !!!");                                        
                fw.write("\nExcecao:" + e);                                                          
                fw.write("\nMensagem:" + e.getMessage());  
            }catch(Exception e1){
            }

            try{                                 
                bancoResumo.rollbackTransaction();                                                
            }catch(Exception e1){
            }

        } finally{                                                                      
            try{                                                                                   
                // Closing flushes text buffered by FileWriter; this runs on both the success and
                // the failure paths.
                fw.close();                                                               
            }catch (IOException e){                                                            
                System.out.println("Erro em fechar o arquivo de log !");                         
            }                                                                                      
        }                                                                                          

        System.exit(0);                                                                       
    }
}
