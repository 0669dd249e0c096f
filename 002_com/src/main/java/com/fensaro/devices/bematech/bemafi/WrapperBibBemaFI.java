package com.fensaro.devices.bematech.bemafi;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.SystemUtil;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

/**
 * Thin wrapper over the native library loaded through JNA. Each exported function is forwarded
 * unchanged, timed, and returns 0 without calling native code once the library has been released.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI
{   
   
   // finalidades internas
   private static final int TAM_BUF_G = 0x1000;  // tamanho do buffer grande (4KiB)
   private static final int TAM_BUF_P = 0x080;   // tamanho do buffer pequeno (128bytes)

   /**
    * Filled lazily on first use in alocarRecursos; a null value means the interface class has not
    * been resolved yet.
    */
   static Class class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI;   // cache da classe da interface da biblioteca
   
   private static String logSrc = "WrapperBibBemaFI";
   private static WrapperBibBemaFI wrapper = null;
   /**
    * Evaluated once at class load; the OS choice drives the library name used both for loading and
    * for disposing.
    */
   private static boolean isLinux = System.getProperty("os.name").toUpperCase().indexOf("LINUX")>=0;
   
   
   // buffers reutilizaveis para as chamadas de funcao das bibliotecas
   private static Memory bufG = new Memory(TAM_BUF_G);
   private static Memory[] bufP = 
   {
      new Memory(TAM_BUF_P),
      new Memory(TAM_BUF_P),
      new Memory(TAM_BUF_P),
      new Memory(TAM_BUF_P),
      new Memory(TAM_BUF_P),
      new Memory(TAM_BUF_P)
   };
   /**
    * Always in the range 0..5: it is incremented only in getBuffer and reset there when it reaches
    * bufP.length.
    */
   private static int indBufP = 0; //0x00: bufP[0]  0x01: bufP[1]  etc
   
   // objetivo: retornar um buffer para uso exclusivo do chamador durante a vida
   //            util da chamada jna em tela (nao deve ser guardado)
   public synchronized static Memory getBuffer( int size )
   {
      // Buffers are static and shared by all instances, hence the static synchronization on the
      // class rather than on the wrapper.
      Memory ret;
      
      // tamanho medio/pequeno => proximo de uma serie limitada de 6 buffers de 128bytes
      if( size <= TAM_BUF_P )
      {
         // Only sizes up to 128 bytes take a small buffer; six of them rotate, so a returned
         // buffer stays untouched only until six more small requests are served. A caller must not
         // hold one across more than five further getBuffer calls that ask for 128 bytes or less.
         ret = bufP[ indBufP++ ];
      }
      // tamanho grande => unico buffer de 4KiB 
      else
      {
         // Every request over 128 bytes gets this same 4KiB buffer, so two large requests in
         // flight share memory, and a request over 4096 bytes still gets only 4096 bytes.
         ret = bufG;
      }

      // circula o indice dos buffers pequenos
      if( indBufP == bufP.length )
         indBufP = 0;

      // limpa o buffer antes de retornar (assim o chamador nao precisa se preocupar com isso)
      ret.clear();
      // The buffer is zeroed on every hand-out, so whatever a previous caller left in it is lost
      // at this point.
      return ret;
   }
   
   // implementacao de log
   private boolean logHabilitado = false;
   public boolean isLogHabilitado()
   {
      return logHabilitado;
   }
   public void setLogHabilitado( boolean logHab )
   {
      this.logHabilitado = logHab;
   }
   private void log( String linha )
   {
      // Logging is off by default, and the constructor logs before any setter can run, so
      // constructor messages never appear.
      if( !logHabilitado )return;
      CSIDebug.println( linha );
   }
   
   // nomes das libs de acordo com a plataforma
   private static String obterNomeLib()
   {
      // Load and dispose both call this, so it must return the same name both times for the
      // library being released to be the one that was loaded.
      if( isLinux )
      {
         String retorno = "";
         
         // Distribution codes 1 and 2 select specific builds; any other value falls back to the
         // generic Linux name.
         int dist = SystemUtil.getDistrubuicaoLinux();
         switch(dist)
         {
         // se for linux entao devemos diferenciar o nome da dll de acordo com a distribuicao utilizada
         case 1:
            
            retorno = "bemafiscal_ubuntu10";
            break;
            
         case 2:
            
            retorno = "bemafiscal_suse10";
            break;
                  
         default:
            
            retorno = "bemafiscal";
            break;
         }
      
         return retorno;
      }
      // Non-Linux platforms always use this single name, whatever the distribution code.
      return "BemaFI32";
   }

   // fim de finalidades internas
   private void alocarRecursos()
   {
      String logMsg = logSrc +"::alocarRecursos() -> ";
      log( logMsg );
      
      // carrega library para memoria
      String nomeLib = obterNomeLib();
      log( logMsg +"carregando '"+ nomeLib +"'..." );
      // Native.loadLibrary throws UnsatisfiedLinkError if the library or one of its symbols cannot
      // be found; the error propagates through the constructor and getInstancia.
      bibBemaFI = (IntBibliotecaBemaFI)Native.loadLibrary( nomeLib, class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI==null ? (class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI = class$( "com.fensaro.devices.bematech.bemafi.IntBibliotecaBemaFI" )) : class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI );
      log( logMsg +"'"+ nomeLib +"' carregada com sucesso" );
   }
   
   /**
    * Null means either not yet loaded or already released; every forwarding method checks it
    * before calling native code.
    */
   private IntBibliotecaBemaFI bibBemaFI = null;
   
   /**
    * Public, so callers can create instances outside the singleton; each one loads the library
    * again.
    */
   public WrapperBibBemaFI() throws UnsatisfiedLinkError
   {
      String logMsg = logSrc +" -> ";
      log( logMsg );
      log( logMsg +"alocando recursos..." );
      alocarRecursos();
   }
   
   /**
    * Lazy singleton guarded by the class lock. If construction throws, wrapper stays null and the
    * next call tries to load again.
    */
   public synchronized static WrapperBibBemaFI getInstancia() throws UnsatisfiedLinkError
   {
      if( wrapper == null )
         wrapper = new WrapperBibBemaFI();
      return wrapper;
   }
   
   /**
    * Synchronized on the instance, while getInstancia locks the class, so the two do not exclude
    * each other.
    */
   public synchronized void liberarRecursos()
   {
      String logMsg = logSrc +"::liberarRecursos() -> ";
      log( logMsg );
      
      // nao permite chamada repetida
      if( bibBemaFI == null )
      {
         log( logMsg +"recursos ja' liberados..." );
         return;
      }
      
      // descarrega library da memoria
      String nomeLib = obterNomeLib();
      log( logMsg +"descarregando '"+ nomeLib +"'..." );
      // The field is cleared before dispose, so forwarding methods on this instance return 0 from
      // now on even if dispose fails.
      bibBemaFI = null;
      // Dispose goes by the name from obterNomeLib, not by the loaded proxy, so a platform or
      // distribution change since loading would target a different library.
      NativeLibrary.getInstance( nomeLib ).dispose();
      
      // solicita a coleta de lixo
      Runtime.getRuntime().gc();
      
      // remove referencia do wrapper (permitindo que outro recurso seja alocado posteriormente)
      wrapper = null;
      
      // registra coisas para debug
      log( logMsg +"'"+ nomeLib +"' descarregada com sucesso" );
   }
   
   

   /**
    * Every forwarding method follows the same pattern: return 0 if the library is released,
    * otherwise call native code, log the elapsed milliseconds and the result, and return the
    * native value unchanged. Because 0 is also a possible native result, a return of 0 alone
    * cannot show that the library was missing.
    */
   public int Bematech_FI_ContadorComprovantesCreditoMFD(Pointer parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_ContadorComprovantesCreditoMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      // The Pointer is handed straight to native code, which may write into it; getBuffer is the
      // source for scratch memory of this kind.
      int retorno = this.bibBemaFI.Bematech_FI_ContadorComprovantesCreditoMFD(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_ContadorComprovantesCredito(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_ContadorComprovantesCredito() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_ContadorComprovantesCredito(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_ContadorRelatoriosGerenciaisMFD(Pointer parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_ContadorRelatoriosGerenciaisMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_ContadorRelatoriosGerenciaisMFD(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_ContadorRelatoriosGerenciais(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_ContadorRelatoriosGerenciais() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_ContadorRelatoriosGerenciais(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   /**
    * The three pointers are forwarded in the same order they arrive, so the caller must match the
    * native argument order.
    */
   public int Bematech_FI_MarcaModeloTipoImpressoraMFD(Pointer parametro1,Pointer parametro2, Pointer parametro3) 
   {
      String logMsg = logSrc +"::Bematech_FI_MarcaModeloTipoImpressoraMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_MarcaModeloTipoImpressoraMFD(parametro1,parametro2,parametro3);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_NumeroOperacoesNaoFiscais(Pointer parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_NumeroOperacoesNaoFiscais() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_NumeroOperacoesNaoFiscais(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_NumeroOperacoesNaoFiscaisCV0909(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_NumeroOperacoesNaoFiscaisCV0909() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_NumeroOperacoesNaoFiscaisCV0909(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_QuantidadeCuponsRestantes(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_QuantidadeCuponsRestantes() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_QuantidadeCuponsRestantes(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_RetornaCasasDecimaisQuantidade(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_RetornaCasasDecimaisQuantidade() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_RetornaCasasDecimaisQuantidade(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaEstadoBobinaPapel(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaEstadoBobinaPapel() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaEstadoBobinaPapel(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_TabelaRelatoriosGerenciais(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_TabelaRelatoriosGerenciais() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_TabelaRelatoriosGerenciais(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   /**
    * Both strings are forwarded in order, unchanged; no length or null checks are made here.
    */
   public int Bematech_FI_TempoEmitindoOperacionalCV0909(String parametro1, String parametro2) 
   {
      String logMsg = logSrc +"::Bematech_FI_TempoEmitindoOperacionalCV0909() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_TempoEmitindoOperacionalCV0909(parametro1,parametro2);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaFormasPagamentoMFD(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaFormasPagamentoMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaFormasPagamentoMFD(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaFormasPagamentoCV0909(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaFormasPagamentoCV0909() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaFormasPagamentoCV0909(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaRecebimentoNaoFiscal(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaRecebimentoNaoFiscal() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaRecebimentoNaoFiscal(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaRecebimentoNaoFiscalMFD(Pointer parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaRecebimentoNaoFiscalMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaRecebimentoNaoFiscalMFD(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaRelatorioGerencialMFD(Pointer parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaRelatorioGerencialMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaRelatorioGerencialMFD(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaRelatorioGerencial(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaRelatorioGerencial() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaRelatorioGerencial(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaURLTransmissaoDados(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaURLTransmissaoDados() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaURLTransmissaoDados(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaTotalizadoresNaoFiscais(Pointer parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaTotalizadoresNaoFiscais() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaTotalizadoresNaoFiscais(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   public int Bematech_FI_VerificaContextoImpressora(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_VerificaContextoImpressora() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_VerificaContextoImpressora(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
      
   public int Bematech_FI_DataHoraUltimoDocumentoMFD(String parametro) 
   {
      String logMsg = logSrc +"::Bematech_FI_DataHoraUltimoDocumentoMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_DataHoraUltimoDocumentoMFD(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
}
