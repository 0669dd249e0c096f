/*
 * Writes a byte command to a serial port within a time limit. enviaComando puts the port and bytes
 * in static fields, then submits an instance of this class to a single-thread executor, whose run
 * method writes them. The caller waits up to timeout milliseconds. Interruption, an exception
 * thrown by the task or expiry all become ExcecaoErroImpressoraSemComunicacao, and the elapsed
 * time is logged in every case.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ComunicacaoEpson extends Thread{

      /**
       * Shared by every call: enviaComando sets it just before submitting the task, and run reads
       * it.
       */
      private static PortaSerial2 porta = null;
      
      private static byte[] comando = null;
      
      @Override
      public void run() {
          try {
              // An IOException is logged here and not rethrown, so the future completes normally
              // and enviaComando returns without error.
              porta.enviarBytes(comando);
          } catch (IOException e) {
              CSIDebug.println(e);
          }

      }


      public static void enviaComando(PortaSerial2 portaSerial2, byte[] cmd, int timeout) throws ExcecaoErroImpressoraSemComunicacao{
            porta = portaSerial2;
            comando = cmd;
            
            long horainicial = System.currentTimeMillis();
            
          // The instance is only submitted as a Runnable; the Thread itself is never started.
          ComunicacaoEpson comunicacaoEpson = new ComunicacaoEpson();

          ExecutorService executor = Executors.newSingleThreadExecutor();
          Future<?> future = executor.submit(comunicacaoEpson);

          try {
              // Blocks for at most timeout ms; on expiry only the executor is shut down and the
              // exception is raised.
              future.get(timeout, TimeUnit.MILLISECONDS);
          }
          catch ( InterruptedException e ) {
              executor.shutdown();
              CSIDebug.println(e);
              throw new ExcecaoErroImpressoraSemComunicacao();
          }
          catch ( ExecutionException e ) {
              executor.shutdown();
              CSIDebug.println(e);
              throw new ExcecaoErroImpressoraSemComunicacao();
          }
          catch ( TimeoutException e ) {
              executor.shutdown();
              CSIDebug.println(e);
              throw new ExcecaoErroImpressoraSemComunicacao();
          }
          catch (Exception e) {
              executor.shutdown();
              CSIDebug.println(e);
              throw new ExcecaoErroImpressoraSemComunicacao();
          }
          finally{
              long horaFinal = System.currentTimeMillis();
              CSIDebug.println("ComunicacaoEpson :: enviaComando :: tempo gasto :: " +(horaFinal-horainicial));
          }

            
      }
      
      

}
