/*
 * Wraps a native fiscal-printer library loaded through JNA. A single, lazily created instance
 * loads the library under a platform-dependent name and keeps the resulting proxy in bibBemaFI.
 * Each public Bematech_FI_ method checks that proxy, passes its arguments unchanged and in order
 * to the same-named native export, times the call with System.currentTimeMillis, and logs the
 * elapsed milliseconds and the result through CSIDebug when logging is switched on. The expected
 * order of use is getInstancia, then optionally setLogHabilitado, then any calls, and finally
 * liberarRecursos, which unloads the library and empties the singleton slot so the next
 * getInstancia loads it again. The static getBuffer pool supplies zeroed Memory that callers can
 * pass as Pointer arguments.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.SystemUtil;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ShortByReference;
import com.sun.jna.ptr.IntByReference;

/**
 * Implements IntBibliotecaBemaFI and also holds a JNA proxy of that same interface, so every
 * interface method here delegates to the proxy. Callers can therefore use this class wherever the
 * interface is expected and still get the null guard and the timing log. The class is
 * package-private and final, so code reaches it only from this package, normally through
 * getInstancia.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI
{   
   
   // finalidades internas
   private static final int TAM_BUF_G = 0x1000;  // tamanho do buffer grande (4KiB)
   private static final int TAM_BUF_P = 0x080;   // tamanho do buffer pequeno (128bytes)

   /**
    * Cache for the interface's Class object, filled by alocarRecursos the first time a library is
    * loaded and reused after that. It is static and is never reset, so it outlives
    * liberarRecursos, and a reload after a release reuses the cached Class.
    */
   static Class class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI;   // cache da classe da interface da biblioteca
   
   /**
    * Start of every log line. Each method appends "::Name() -> " to it, giving for example
    * "WrapperBibBemaFI::Bematech_FI_LeituraX() -> ", and then either the timing text or the error
    * text.
    */
   private static String logSrc = "WrapperBibBemaFI";
   /**
    * Singleton slot. getInstancia fills it and liberarRecursos empties it. While it is null, the
    * next getInstancia builds a new instance and that constructor loads the library again.
    */
   private static WrapperBibBemaFI wrapper = null;
   /**
    * Computed once, when the class is loaded. os.name is upper-cased and searched for LINUX, so
    * "Linux" and "GNU/Linux" both give true. obterNomeLib reads this flag to choose between the
    * Linux library names and BemaFI32.
    */
   private static boolean isLinux = System.getProperty("os.name").toUpperCase().indexOf("LINUX")>=0;
   
   
   // buffers reutilizaveis para as chamadas de funcao das bibliotecas
   private static Memory bufG = new Memory(TAM_BUF_G);
   /**
    * Six 128-byte buffers handed out round-robin by getBuffer. A caller's small buffer stays
    * intact through the next five small requests; the sixth request clears that same Memory and
    * hands it to someone else.
    */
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
    * Index of the next small buffer to hand out. It stays within 0..5, because getBuffer sets it
    * back to 0 as soon as it reaches bufP.length.
    */
   private static int indBufP = 0; //0x00: bufP[0]  0x01: bufP[1]  etc
   
   // objetivo: retornar um buffer para uso exclusivo do chamador durante a vida
   //            util da chamada jna em tela (nao deve ser guardado)
   public synchronized static Memory getBuffer( int size )
   {
      // Serves each request from the static buffers instead of allocating, under the class lock,
      // so two threads never get the same slot at the same moment. Trace with size 10 and indBufP
      // at 5: bufP[5] is chosen, indBufP becomes 6, which equals bufP.length, so it resets to 0,
      // and bufP[5] is zeroed and returned. The result is shared memory and must be used before
      // later requests recycle it.
      Memory ret;
      
      // tamanho medio/pequeno => proximo de uma serie limitada de 6 buffers de 128bytes
      if( size <= TAM_BUF_P )
      {
         // The post-increment takes the current slot and moves the ring forward in one step. Only
         // small requests move the index; large requests leave it where it is.
         ret = bufP[ indBufP++ ];
      }
      // tamanho grande => unico buffer de 4KiB 
      else
      {
         // Every request above 128 bytes gets this one buffer. Two large requests in a row
         // therefore receive the same Memory, and the clear done for the second one wipes whatever
         // the first caller had in it.
         ret = bufG;
      }

      // circula o indice dos buffers pequenos
      if( indBufP == bufP.length )
         indBufP = 0;

      // limpa o buffer antes de retornar (assim o chamador nao precisa se preocupar com isso)
      ret.clear();
      // The Memory handed back was just cleared. A native call that writes nothing into it leaves
      // it reading as all zeros, which a C-string read sees as an empty string.
      return ret;
   }
   
   // implementacao de log
   private boolean logHabilitado = false;
   /**
    * The logging flag belongs to each instance and starts out false. The constructor's own log
    * calls therefore print nothing, and an instance created by getInstancia after liberarRecursos
    * begins with logging off again.
    */
   public boolean isLogHabilitado()
   {
      return logHabilitado;
   }
   /**
    * Takes effect on the next log call of this instance. The wrapper methods build their message
    * strings before log looks at the flag, so turning logging off suppresses the output but not
    * the string building.
    */
   public void setLogHabilitado( boolean logHab )
   {
      this.logHabilitado = logHab;
   }
   /**
    * Single gate for all output of this class. With the flag off it returns before touching
    * CSIDebug; with the flag on it passes the finished line to CSIDebug.println unchanged.
    */
   private void log( String linha )
   {
      // The early return is what makes each wrapper's log lines free of side effects when logging
      // is disabled.
      if( !logHabilitado )return;
      CSIDebug.println( linha );
   }
   
   // nomes das libs de acordo com a plataforma
   private static String obterNomeLib()
   {
      // Chooses the base name that JNA turns into a platform file name; on Linux, for example,
      // bemafiscal is looked up as libbemafiscal.so. SystemUtil is consulted for a distribution
      // code only when isLinux is true.
      if( isLinux )
      {
         String retorno = "";
         
         // The code returned here selects one of three Linux names. Any value other than 1 or 2
         // falls through to the plain bemafiscal name.
         int dist = SystemUtil.getDistrubuicaoLinux();
         switch(dist)
         {
         // se for linux entao devemos diferenciar o nome da dll de acordo com a distribuicao utilizada
         case 1:
            
            // Case 1 selects the bemafiscal_ubuntu10 base name.
            retorno = "bemafiscal_ubuntu10";
            break;
            
         case 2:
            
            // Case 2 selects the bemafiscal_suse10 base name.
            retorno = "bemafiscal_suse10";
            break;
                  
         default:
            
            // The fallback Linux name, used for every distribution code other than 1 and 2.
            retorno = "bemafiscal";
            break;
         }
      
         return retorno;
      }
      // Reached whenever isLinux is false, whatever the actual operating system is.
      return "BemaFI32";
   }

   // fim de finalidades internas
   private void alocarRecursos()
   {
      // Loads the library and stores the JNA proxy in bibBemaFI. Only the constructor calls it, so
      // each instance loads exactly once. If the library cannot be found, Native.loadLibrary
      // throws UnsatisfiedLinkError, which propagates out of the constructor and out of
      // getInstancia, leaving the singleton slot null.
      String logMsg = logSrc +"::alocarRecursos() -> ";
      log( logMsg );
      
      // carrega library para memoria
      String nomeLib = obterNomeLib();
      log( logMsg +"carregando '"+ nomeLib +"'..." );
      // The conditional fills the static Class cache on first use through the assignment inside
      // it, then passes the interface to Native.loadLibrary. That returns a proxy whose method
      // calls go to the library's exports with the same names.
      bibBemaFI = (IntBibliotecaBemaFI)Native.loadLibrary( nomeLib, class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI==null ? (class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI = IntBibliotecaBemaFI.class) : class$com$csi$devices$bematech$bemafi$IntBibliotecaBemaFI );
      log( logMsg +"'"+ nomeLib +"' carregada com sucesso" );
   }
   
   /**
    * JNA proxy for the loaded library. It is null only if loading failed or after liberarRecursos.
    * Every forwarding method checks it first, so a released instance answers without calling
    * native code.
    */
   private IntBibliotecaBemaFI bibBemaFI = null;
   
   /**
    * Public, but normally reached through getInstancia. Building an instance directly creates a
    * separate proxy that getInstancia and liberarRecursos do not track.
    */
   public WrapperBibBemaFI() throws UnsatisfiedLinkError
   {
      String logMsg = logSrc +" -> ";
      log( logMsg );
      log( logMsg +"alocando recursos..." );
      alocarRecursos();
   }
   
   /**
    * Creates the singleton lazily under the class lock. If loading throws, wrapper stays null and
    * the next call tries the whole load again.
    */
   public synchronized static WrapperBibBemaFI getInstancia() throws UnsatisfiedLinkError
   {
      if( wrapper == null )
         wrapper = new WrapperBibBemaFI();
      return wrapper;
   }
   
   /**
    * Releases the library in a fixed order: the proxy reference is dropped, the library is
    * released by name, a garbage collection is requested, and the singleton slot is emptied. A
    * second call finds bibBemaFI already null, logs that, and returns without touching JNA.
    */
   public synchronized void liberarRecursos()
   {
      String logMsg = logSrc +"::liberarRecursos() -> ";
      log( logMsg );
      
      // nao permite chamada repetida
      if( bibBemaFI == null )
      {
         // Repeated calls stop here, so dispose never runs twice for the same instance.
         log( logMsg +"recursos ja' liberados..." );
         return;
      }
      
      // descarrega library da memoria
      String nomeLib = obterNomeLib();
      log( logMsg +"descarregando '"+ nomeLib +"'..." );
      // Cleared before dispose, so any method called on this instance from now on stops at its
      // null check instead of calling into the released library.
      bibBemaFI = null;
      // NativeLibrary.getInstance looks up JNA's handle for this name, and dispose releases the
      // native library behind that handle.
      NativeLibrary.getInstance( nomeLib ).dispose();
      
      // solicita a coleta de lixo
      Runtime.getRuntime().gc();
      
      // remove referencia do wrapper (permitindo que outro recurso seja alocado posteriormente)
      wrapper = null;
      
      // registra coisas para debug
      log( logMsg +"'"+ nomeLib +"' descarregada com sucesso" );
   }
   
   

   /**
    * Hands the caller's Pointer straight to the native function and returns its int. With no proxy
    * it returns 0 without calling, so a 0 from this method can mean either a missing library or a
    * native result of 0. The caller owns the memory behind the Pointer, and getBuffer is a ready
    * source of it.
    */
   public int Bematech_FI_ContadorComprovantesCreditoMFD(Pointer parametro) 
   {
      // The prefix is built even when logging is off, because log only checks the flag after it
      // has received the finished string.
      String logMsg = logSrc +"::Bematech_FI_ContadorComprovantesCreditoMFD() -> ";
      log( logMsg );

      if( bibBemaFI == null ){
         log( logMsg +"Erro! bibBemaFI == null" );
         return 0;
      }

      // The timing brackets only the native call, so the logged figure leaves out the string
      // building and the log call. A call from 1000 ms to 1042 ms logs "tempo de execucao = 42ms".
      long marcador = System.currentTimeMillis();
      int retorno = this.bibBemaFI.Bematech_FI_ContadorComprovantesCreditoMFD(parametro);
      long tempo = System.currentTimeMillis() - marcador;
      log( logMsg +"tempo de execucao = "+ tempo +"ms"+ "  /  retorno = "+ retorno );
      return retorno;
   }
   
   
   /**
    * Forwards the String as given. JNA turns it into a NUL-terminated native string for the
    * duration of the call, and the native int comes back unchanged.
    */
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
   
   
   /**
    * Same guard, time and log sequence as the other Pointer methods. The caller's memory is passed
    * on without being cleared, sized or read here.
    */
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
   
   
   /**
    * The argument is forwarded exactly as received, and the int result, including any native error
    * code, goes back to the caller untouched.
    */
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
    * Three caller-owned Pointers reach the native function in the order received. This method
    * neither checks them for null nor sizes them, so the caller decides how large each buffer is.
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
   
   
   /**
    * If bibBemaFI is null, the memory behind the Pointer stays exactly as the caller prepared it,
    * so a buffer taken from getBuffer still reads as all zeros.
    */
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
   
   
   /**
    * Forwards the String and returns the native int. The logged line, with its elapsed
    * milliseconds and this int, is the only record the wrapper keeps of the call.
    */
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
   
   
   /**
    * Neither reads nor alters the String. The work happens in the native export of the same name,
    * and the log shows its result next to the time it took.
    */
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
   
   
   /**
    * Returns whatever the native function returns. On the null path the caller gets 0, the same
    * value a native 0 would give.
    */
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
   
   
   /**
    * Delegates the String to the proxy. If the native call throws, for example because the export
    * is missing from the loaded library, the exception passes through and the timing line is never
    * logged.
    */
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
   
   
   /**
    * A straight pass-through of one String. The only behaviour this wrapper adds is the guard, the
    * millisecond timing and the two log lines.
    */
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
    * Both Strings reach the native function in the order given, because JNA matches arguments by
    * position to the interface signature. Swapping them here would swap them natively.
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
   
   
   /**
    * Forwards the String and returns the native int. The first log line marks entry to the method,
    * and the second records how long the native call took and what it returned.
    */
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
   
   
   /**
    * Same pattern as VerificaFormasPagamentoMFD above, but it calls the CV0909 export. Each
    * variant reaches its own native symbol, so they can return different values for the same
    * argument.
    */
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
   
   
   /**
    * Passes one String to the native side. When the library is not loaded, the error line is
    * logged instead of the timing line, and 0 comes back.
    */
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
   
   
   /**
    * Pointer variant: the native function gets the address of the caller's memory. Whatever ends
    * up there after the call is for the caller to read; this method reads nothing from it.
    */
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
   
   
   /**
    * Forwards the caller's Pointer unchanged. Memory from getBuffer arrives zeroed, so bytes the
    * native side does not write still read as 0 afterwards.
    */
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
   
   
   /**
    * Forwards the String variant. Its native call is timed separately from the Pointer variant
    * above, so the two log lines can be compared.
    */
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
   
   
   /**
    * One String in, the native int out. If logging is on, two lines are written per call: the bare
    * prefix on entry, and the prefix with time and result on exit.
    */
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
   
   
   /**
    * Hands over the caller's Pointer. This wrapper does not know how many bytes the native side
    * expects, so choosing between a 128-byte and a 4096-byte getBuffer buffer is left to the
    * caller.
    */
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
   
   
   /**
    * Forwards the String and returns the native result unchanged. No conversion or validation
    * happens on the Java side.
    */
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
   
      
   /**
    * The String goes through as is. The elapsed time is the difference of two wall-clock readings,
    * so a very fast call logs 0ms.
    */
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
   

//##############################################################
//################## M é t o d o s   P ú b l i c o s ###########
//##############################################################


	public int Bematech_FI_DataMovimentoUltimaReducaoMFD(String dado) {
		// Builds the log prefix with a StringBuffer chain instead of +, producing the same text,
		// for example "WrapperBibBemaFI::Bematech_FI_DataMovimentoUltimaReducaoMFD() -> ". The
		// String argument then goes unchanged to the native export, and its int comes back.
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_DataMovimentoUltimaReducaoMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		// The start mark is taken only after the guard, so a call refused for a missing library
		// never logs a time.
		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_DataMovimentoUltimaReducaoMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Same StringBuffer-built prefix and pass-through. The native int is appended to the log and
	 * then returned.
	 */
	public int Bematech_FI_GrandeTotalUltimaReducaoMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_GrandeTotalUltimaReducaoMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_GrandeTotalUltimaReducaoMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Both Strings go to the native function in the order dado, dado2. JNA marshals each one into
	 * a native string that lives only for the duration of the call.
	 */
	public int Bematech_FI_NumeroSerieDescriptografado(String dado, String dado2) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_NumeroSerieDescriptografado()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_NumeroSerieDescriptografado(dado, dado2);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Forwards one String. A null proxy short-circuits to 0 after logging the error suffix, and no
	 * timing is recorded.
	 */
	public int Bematech_FI_ComprovantesNaoFiscaisNaoEmitidosMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ComprovantesNaoFiscaisNaoEmitidosMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ComprovantesNaoFiscaisNaoEmitidosMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Counterpart of the MFD method above, calling a different native export with the same guard
	 * and log format.
	 */
	public int Bematech_FI_ComprovantesNaoFiscaisNaoEmitidos(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ComprovantesNaoFiscaisNaoEmitidos()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ComprovantesNaoFiscaisNaoEmitidos(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Pass-through of one String. The int returned is the native result, or 0 when this instance
	 * has no library.
	 */
	public int Bematech_FI_ContadorOperacoesNaoFiscaisCanceladasMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ContadorOperacoesNaoFiscaisCanceladasMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ContadorOperacoesNaoFiscaisCanceladasMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Same behaviour as the MFD variant above. Only the export name differs, and it also appears
	 * in the log prefix.
	 */
	public int Bematech_FI_ContadorOperacoesNaoFiscaisCanceladas(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ContadorOperacoesNaoFiscaisCanceladas()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ContadorOperacoesNaoFiscaisCanceladas(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Forwards a single String and times the call. Since currentTimeMillis is wall-clock time, a
	 * clock adjustment during the call distorts the logged duration.
	 */
	public int Bematech_FI_MinutosEmitindoDocumentosFiscaisMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_MinutosEmitindoDocumentosFiscaisMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_MinutosEmitindoDocumentosFiscaisMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Three caller-owned Pointers are forwarded in order. If the library is missing, none of the
	 * three buffers is touched.
	 */
	public int Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional(Pointer dado, Pointer dado2, Pointer dado3) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional(dado, dado2, dado3);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Passes one String through. The method name in the log prefix is spelled out in full, so log
	 * lines can be searched by export name.
	 */
	public int Bematech_FI_CancelaAcrescimoDescontoSubtotalRecebimentoMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_CancelaAcrescimoDescontoSubtotalRecebimentoMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI
			.Bematech_FI_CancelaAcrescimoDescontoSubtotalRecebimentoMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Forwards the caller's Pointer. The wrapper neither allocates nor reads the buffer, so its
	 * ownership and size stay with the caller.
	 */
	public int Bematech_FI_CancelamentosICMS(Pointer dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_CancelamentosICMS()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_CancelamentosICMS(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Takes no arguments, so the only behaviour added here is the guard and the timing. The native
	 * int is returned exactly as received.
	 */
	public int Bematech_FI_LeituraX() {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_LeituraX()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_LeituraX();
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Two input Strings and one Pointer are forwarded in declared order. The Pointer's memory must
	 * stay valid until this method returns, which a getBuffer buffer does as long as nobody
	 * requests more buffers in the meantime.
	 */
	public int Bematech_FI_ChaveCupomFiscalEletronico(String modoBusca, String coo, Pointer dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_ChaveCupomFiscalEletronico()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ChaveCupomFiscalEletronico(modoBusca, coo, dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Both Strings pass unchanged to the native function. The log records only how long it took
	 * and the int result, not the arguments.
	 */
	public int Bematech_FI_ReducaoZ(String dado, String dado2) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_ReducaoZ()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ReducaoZ(dado, dado2);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Forwards the two Strings positionally. The result int comes back as the native function left
	 * it.
	 */
	public int Bematech_FI_CGC_IE(String dado, String dado2) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_CGC_IE()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_CGC_IE(dado, dado2);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Hands the Pointer to the native function. The caller reads back whatever the native side
	 * leaves in that memory; this method never does.
	 */
	public int Bematech_FI_CNPJMFD(Pointer dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_CNPJMFD()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_CNPJMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Forwards one String. The two log lines per call let slow native calls be spotted from the
	 * recorded milliseconds.
	 */
	public int Bematech_FI_Sangria(String dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_Sangria()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_Sangria(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * The int is passed by value as a 32-bit C int, so the native side cannot change the caller's
	 * variable.
	 */
	public int Bematech_FI_SetaMFD(int dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_SetaMFD()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_SetaMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Pointer pass-through with the same guard. Memory from getBuffer is zeroed first, so
	 * unwritten bytes read as 0.
	 */
	public int Bematech_FI_SubTotal(Pointer dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_SubTotal()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_SubTotal(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * CV0909 counterpart of MinutosEmitindoDocumentosFiscaisMFD, with an identical Java side. Only
	 * the native symbol differs.
	 */
	public int Bematech_FI_MinutosEmitindoDocumentosFiscaisCV0909(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_MinutosEmitindoDocumentosFiscaisCV0909()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_MinutosEmitindoDocumentosFiscaisCV0909(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Forwards a String and returns the native int unchanged. Logging is off by default, so the
	 * timing is recorded only after setLogHabilitado(true).
	 */
	public int Bematech_FI_RetornaCasasDecimaisValorUnitario(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_RetornaCasasDecimaisValorUnitario()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_RetornaCasasDecimaisValorUnitario(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Same pass-through as the non-CV0909 VerificaRecebimentoNaoFiscal, but it reaches its own
	 * export.
	 */
	public int Bematech_FI_VerificaRecebimentoNaoFiscalCV0909(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_VerificaRecebimentoNaoFiscalCV0909()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaRecebimentoNaoFiscalCV0909(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Pointer variant of the totalizer query. The caller supplies and later reads the buffer; this
	 * method only passes its address.
	 */
	public int Bematech_FI_VerificaTotalizadoresNaoFiscaisMFD(Pointer dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_VerificaTotalizadoresNaoFiscaisMFD()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaTotalizadoresNaoFiscaisMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * String variant of the same query, calling the CV0909 export with an identical guard and log.
	 */
	public int Bematech_FI_VerificaTotalizadoresNaoFiscaisCV0909(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_VerificaTotalizadoresNaoFiscaisCV0909()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaTotalizadoresNaoFiscaisCV0909(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Passes the Pointer on. Writes into it, if any, are visible to the caller after this returns,
	 * because JNA passes the address itself rather than a copy.
	 */
	public int Bematech_FI_VerificaVersaoEspecificacaoComandos(Pointer dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_VerificaVersaoEspecificacaoComandos()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaVersaoEspecificacaoComandos(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	/**
	 * Forwards one String and returns the native int. There is no retry or fallback here.
	 */
	public int Bematech_FI_ContadoresTotalizadoresNaoFiscais(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ContadoresTotalizadoresNaoFiscais()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ContadoresTotalizadoresNaoFiscais(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}

	public int Bematech_FI_ContadoresTotalizadoresNaoFiscaisMFD(String caminhoArqIN)
	{
		// retorno starts at 0, so the null branch can return the variable itself. tempo first
		// holds the start timestamp and is overwritten with the difference after the call, for
		// example 5000 then 5030, which is logged as 30ms.
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_ContadoresTotalizadoresNaoFiscaisMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_ContadoresTotalizadoresNaoFiscaisMFD(caminhoArqIN);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Same variable reuse as the method above: tempo is a timestamp before the call and a duration
	 * after it. The String is forwarded unchanged.
	 */
	public int Bematech_FI_VerificaCancelamentoCupom2HorasMFD(String caminhoArqOUT)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_VerificaCancelamentoCupom2HorasMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_VerificaCancelamentoCupom2HorasMFD(caminhoArqOUT);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Three Strings are forwarded in order. retorno stays 0 if the guard fails, and that 0 is what
	 * the caller receives.
	 */
	public int Bematech_FI_AbreComprovanteNaoFiscalVinculado(String codFormaPagto, String valorFormaPagto, String nCOO)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreComprovanteNaoFiscalVinculado() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreComprovanteNaoFiscalVinculado(codFormaPagto, valorFormaPagto, nCOO);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * JNA marshals arguments by position, so the order int, String, int, int, String, String,
	 * String here must match the native prototype declared in the interface. The ints travel by
	 * value.
	 */
	public int Bematech_FI_AbreComprovanteNaoFiscalVinculadoCV0909(int tipoDoc, String codigoBanco, int codPromocao, int nomeEmpresa, String endereço, String cpf_cnpj, String nParcelas)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreComprovanteNaoFiscalVinculadoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreComprovanteNaoFiscalVinculadoCV0909(tipoDoc, codigoBanco, codPromocao, nomeEmpresa, endereço, cpf_cnpj, nParcelas);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Six Strings go through in order. The wrapper neither checks nor formats their contents; it
	 * only adds the guard and the timing.
	 */
	public int Bematech_FI_AbreComprovanteNaoFiscalVinculadoMFD(String COO, String CCF, String valor, String doc, String admCod, String codCartao)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreComprovanteNaoFiscalVinculadoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreComprovanteNaoFiscalVinculadoMFD(COO, CCF, valor, doc, admCod, codCartao);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * No arguments. The method exists only to guard, time and log the native call and to return
	 * its int.
	 */
	public int Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Forwards three Strings in the given order. A missing proxy yields 0 and a single error log
	 * line.
	 */
	public int Bematech_FI_AcrescimoDescontoSubtotalRecebimentoMFD(String Flag_DescAcres, String ValorAcresDesc, String Tipo_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AcrescimoDescontoSubtotalRecebimentoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AcrescimoDescontoSubtotalRecebimentoMFD(Flag_DescAcres, ValorAcresDesc, Tipo_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Two Strings are forwarded positionally. tempo is reused for both the start mark and the
	 * elapsed time.
	 */
	public int Bematech_FI_CancelaAcrescimoDescontoItemCV0909(String Flag_AcresDesc, String nItem)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_CancelaAcrescimoDescontoItemCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_CancelaAcrescimoDescontoItemCV0909(Flag_AcresDesc, nItem);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * A single String pass-through to the CV0909 export. The result int is returned as received.
	 */
	public int Bematech_FI_CancelaAcrescimoDescontoSubtotalCV0909(String Flag_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_CancelaAcrescimoDescontoSubtotalCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_CancelaAcrescimoDescontoSubtotalCV0909(Flag_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Same Java behaviour as the CV0909 method above, reaching the MFD export instead.
	 */
	public int Bematech_FI_CancelaAcrescimoDescontoSubtotalMFD(String Flag_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_CancelaAcrescimoDescontoSubtotalMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_CancelaAcrescimoDescontoSubtotalMFD(Flag_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Three Strings are forwarded in order. The native int is both logged and returned.
	 */
	public int Bematech_FI_EfetuaFormaPagamentoDescricaoForma(String IndiceTotalizadorNaoFiscal, String ValorFormaPagamento, String DescricaoFormaPagamento)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_EfetuaFormaPagamentoDescricaoForma() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_EfetuaFormaPagamentoDescricaoForma(IndiceTotalizadorNaoFiscal, ValorFormaPagamento, DescricaoFormaPagamento);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Pass-through of three Strings. The Java side adds nothing except the null guard and the
	 * timing log.
	 */
	public int Bematech_FI_EfetuaFormaPagamentoIndiceDescricaoForma(String IndiceFormaPagamento, String ValorFormaPagamento, String DescricaoFormaPagamento)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_EfetuaFormaPagamentoIndiceDescricaoForma() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_EfetuaFormaPagamentoIndiceDescricaoForma(IndiceFormaPagamento, ValorFormaPagamento, DescricaoFormaPagamento);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Seven Strings reach the native function positionally. Adding or reordering a parameter here
	 * has to be matched in the interface declaration, or JNA passes the wrong values.
	 */
	public int Bematech_FI_EstornoNaoFiscalVinculadoPosteriorMFD(String Estornar, String Valor, String COO, String CCF, String Indice, String Descricao, String Descricao2)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_EstornoNaoFiscalVinculadoPosteriorMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_EstornoNaoFiscalVinculadoPosteriorMFD(Estornar, Valor, COO, CCF, Indice, Descricao, Descricao2);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * No arguments. The guard, the timed call and the log around it are the whole method.
	 */
	public int Bematech_FI_FechaComprovanteNaoFiscalVinculado()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_FechaComprovanteNaoFiscalVinculado() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_FechaComprovanteNaoFiscalVinculado();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Four Strings are forwarded in declared order, and the native int is returned unchanged.
	 */
	public int Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD(String Acrescimo, String flag_AcresDesc, String ValorAcresDesc, String Tipo_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD(Acrescimo, flag_AcresDesc, ValorAcresDesc, Tipo_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Three Strings are passed through. The duration of the native call is logged in milliseconds
	 * along with its int.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalReducaoCV0909(String reducaoInicial, String reducaoFinal, String leituraX)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalReducaoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalReducaoCV0909(reducaoInicial, reducaoFinal, leituraX);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Forwards three Strings unchanged. The result is the native int, or 0 from the guard.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialDataCV0909(String reducaoInicial, String reducaoFinal, String tipoLeitura)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialDataCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialDataCV0909(reducaoInicial, reducaoFinal, tipoLeitura);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Same as the CV0909 serial-data method above, but it reaches the MFD export.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialDataMFD(String data_in_inicio_texto, String data_fin_inicio_texto, String Tipo)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialDataMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialDataMFD(data_in_inicio_texto, data_fin_inicio_texto, Tipo);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Two Strings are forwarded in order, with the same retorno and tempo handling as the methods
	 * around it.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducao(String reducao, String ArquivoEntrada)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialReducao() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducao(reducao, ArquivoEntrada);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Three Strings pass through in order. Each call logs separately, so repeated calls can be
	 * told apart by their timings.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoCV0909(String reducaoInicial, String reducaoFinal, String tipoLeitura)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialReducaoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducaoCV0909(reducaoInicial, reducaoFinal, tipoLeitura);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Pass-through of three Strings to the MFD export, with the usual guard and timing.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD(String ReducaoInicio, String Reduca_fin, String Tipo)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD(ReducaoInicio, Reduca_fin, Tipo);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * No arguments. It returns the native int, or 0 when this instance has been released.
	 */
	public int Bematech_FI_ReimpressaoNaoFiscalVinculadoCV0909()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_ReimpressaoNaoFiscalVinculadoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_ReimpressaoNaoFiscalVinculadoCV0909();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Identical shape to the reprint method above, with no parameters and one timed native call.
	 */
	public int Bematech_FI_SegundaViaNaoFiscalVinculadoCV0909()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_SegundaViaNaoFiscalVinculadoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_SegundaViaNaoFiscalVinculadoCV0909();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	/**
	 * Three Strings and seven ints are forwarded positionally. Each int travels by value as a
	 * 32-bit C int, and their order must follow the interface declaration exactly.
	 */
	public int Bematech_FI_TerminaFechamentoCupomCodigoBarrasMFD(String Mensagem1, String Mensagem2, String Mensagem3, int Mensagem4 , int Mensagem5, int Mensagem6, int Mensagem7, int Display12x40, int Mark, int FonteTiGrande)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_TerminaFechamentoCupomCodigoBarrasMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_TerminaFechamentoCupomCodigoBarrasMFD(Mensagem1, Mensagem2, Mensagem3, Mensagem4 , Mensagem5, Mensagem6, Mensagem7, Display12x40, Mark, FonteTiGrande);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}

	// **************************************************************
	// Implementacao das Interfaces de acesso a Lib da Bematech
	// **************************************************************

	public int Bematech_FI_AtivaDesativaAlinhamentoEsquerdaMFD(short nType)
	{
		// The native call is the only indented statement. retorno starts at 0, but the null branch
		// returns the literal 0 rather than the variable. The short travels as a 16-bit value, so
		// only -32768..32767 can be expressed.
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_AtivaDesativaAlinhamentoEsquerdaMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		// timeIni is read after the guard, so the logged ti covers only the native call.
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_AtivaDesativaAlinhamentoEsquerdaMFD(nType);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The int argument is passed by value. The log uses the src prefix, built the same way as
	 * logMsg elsewhere.
	 */
	public int Bematech_FI_AtivaDesativaCancelamentoCupom2HorasMFD(int ativar)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_AtivaDesativaCancelamentoCupom2HorasMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_AtivaDesativaCancelamentoCupom2HorasMFD(ativar);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The short argument is forwarded as a 16-bit value. A Java int narrowed to short by the
	 * caller wraps around, for example 40000 becomes -25536.
	 */
	public int Bematech_FI_AtivaDesativaTratamentoONOFFLineMFD(short ativar)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_AtivaDesativaTratamentoONOFFLineMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_AtivaDesativaTratamentoONOFFLineMFD(ativar);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * An int and two Strings are forwarded in that order. The native int result is logged and
	 * returned.
	 */
	public int Bematech_FI_NomeiaTotalizadorNaoSujeitoIcmsCV0909(int indice, String nome, String tipo)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NomeiaTotalizadorNaoSujeitoIcmsCV0909() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NomeiaTotalizadorNaoSujeitoIcmsCV0909(indice, nome, tipo);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * One String goes through unchanged, and the guard and timing follow the same src and ti
	 * pattern as the methods around it.
	 */
	public int Bematech_FI_ProgramaQuantidadeDocumentosAutorizados(String quantidade)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_ProgramaQuantidadeDocumentosAutorizados() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_ProgramaQuantidadeDocumentosAutorizados(quantidade);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Forwards the String as given. Whatever the native side returns comes back to the caller as
	 * is.
	 */
	public int Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD(String flag)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD(flag);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Five Strings are forwarded positionally. None of them is logged, so their values do not
	 * appear in the CSIDebug output.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialDataPAFECF(String dataInicial, String dataFinal, String flagLeitura, String chavePublica, String chavePrivada)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_LeituraMemoriaFiscalSerialDataPAFECF() -> ";
		log(src);
	
		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();
	
			retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialDataPAFECF(dataInicial, dataFinal, flagLeitura, chavePublica, chavePrivada);
	
		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same five-String pass-through as the date variant above, calling its own export.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoPAFECF(String reducaoInicial, String reducaoFinal, String flagLeitura, String chavePublica, String chavePrivada)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_LeituraMemoriaFiscalSerialReducaoPAFECF() -> ";
		log(src);
	
		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();
	
			retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducaoPAFECF(reducaoInicial, reducaoFinal, flagLeitura, chavePublica, chavePrivada);
	
		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * No arguments. The method only wraps the native call in the null guard and the timing log.
	 */
	public int Bematech_FI_NomeiaRelatorioDocumentoAuxiliarDeVenda()
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NomeiaRelatorioDocumentoAuxiliarDeVenda() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NomeiaRelatorioDocumentoAuxiliarDeVenda();

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same shape as the method above: no parameters, one timed native call, and its int returned.
	 */
	public int Bematech_FI_NomeiaRelatorioIdentificacaoPAFECF()
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NomeiaRelatorioIdentificacaoPAFECF() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NomeiaRelatorioIdentificacaoPAFECF();

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Unlike its neighbours it returns nothing, so a caller cannot tell whether the native call
	 * ran. Both the null branch and the normal path simply return, and only the log shows which
	 * one happened. The final log line has no result part.
	 */
	public void Bematech_FI_AlteraParametrizacaoRegistrosTipoE(int parametros)
	{
		String src = logSrc + "::Bematech_FI_AlteraParametrizacaoRegistrosTipoE() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return;
		}
		long timeIni = System.currentTimeMillis();

			bibBemaFI.Bematech_FI_AlteraParametrizacaoRegistrosTipoE(parametros);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms");
	}

	/**
	 * Forwards one String and returns the native int. The time is measured as the difference of
	 * two currentTimeMillis readings.
	 */
	public int Bematech_FI_TempoOperacional(String indice)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_TempoOperacional() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_TempoOperacional(indice);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Pass-through of a String to the native export. The guard is the only check made.
	 */
	public int Bematech_FI_TotalizadoresFIN(String parametro)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_TotalizadoresFIN() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_TotalizadoresFIN(parametro);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Forwards one String unchanged, and the native int is returned as received.
	 */
	public int Bematech_FI_UFProprietario(String uf)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_UFProprietario() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_UFProprietario(uf);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The caller's Pointer is forwarded as an address. The buffer is neither cleared nor read
	 * here, so a getBuffer buffer is the easy way to start from zeros.
	 */
	public int Bematech_FI_VendaBruta(Pointer buffer)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VendaBruta() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VendaBruta(buffer);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same Pointer handling as VendaBruta above, calling a different export.
	 */
	public int Bematech_FI_VendaLiquida(Pointer buffer)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VendaLiquida() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VendaLiquida(buffer);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Forwards the String, and the int result goes back unchanged. No Java-side processing of the
	 * String happens before or after.
	 */
	public int Bematech_FI_VersaoDll(String buffer)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VersaoDll() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VersaoDll(buffer);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * One String is passed through, and the native int is logged with the elapsed milliseconds.
	 */
	public int Bematech_FI_VersaoFirmware(String versao)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VersaoFirmware() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VersaoFirmware(versao);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Two caller-owned Pointers are forwarded in order. On the null path neither buffer is
	 * touched.
	 */
	public int Bematech_FI_DataHoraReducao(Pointer data, Pointer hora)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_DataHoraReducao() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_DataHoraReducao(data, hora);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * JNA passes the ShortByReference as a pointer to a 16-bit value, and after the call the value
	 * the native side stored is read with getValue(). If the guard fails, the reference keeps
	 * whatever the caller put in it, 0 for a freshly made one.
	 */
	public int Bematech_FI_FlagsFiscais(ShortByReference flags)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_FlagsFiscais() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_FlagsFiscais(flags);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same by-reference handling as FlagsFiscais. Only the export differs, and so does the value
	 * it may store.
	 */
	public int Bematech_FI_FlagsFiscais3MFD(ShortByReference flags)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_FlagsFiscais3MFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_FlagsFiscais3MFD(flags);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Two Strings are forwarded positionally, and the native int is returned unchanged.
	 */
	public int Bematech_FI_InicioFimCOOsMFD(String cooInicial, String cooFinal)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_InicioFimCOOsMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_InicioFimCOOsMFD(cooInicial, cooFinal);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same two-String pass-through as the COO method above, calling its own export.
	 */
	public int Bematech_FI_InicioFimGTsMFD(String gtInicial, String gtFinal)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_InicioFimGTsMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_InicioFimGTsMFD(gtInicial, gtFinal);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Forwards one String, with the usual guard, timing and log.
	 */
	public int Bematech_FI_MarcaImpressora(String marca)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_MarcaImpressora() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_MarcaImpressora(marca);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * One String is passed through, and the result int comes back as the native function gave it.
	 */
	public int Bematech_FI_MinutosLigada(String minutos)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_MinutosLigada() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_MinutosLigada(minutos);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Forwards the caller's Pointer. The buffer's size and lifetime are the caller's business, and
	 * this method only passes its address.
	 */
	public int Bematech_FI_NumeroCaixa(Pointer numeroCaixa)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NumeroCaixa() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NumeroCaixa(numeroCaixa);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Six Strings and one ShortByReference (the third argument) are forwarded in order. Any value
	 * stored into the reference by the native side is read through getValue() after this returns.
	 */
	public int Bematech_FI_PreparaAbreCupom(
			String parametro1,
			String parametro2,
			ShortByReference parametro3,
			String parametro4,
			String parametro5,
			String parametro6,
			String parametro7)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_PreparaAbreCupom() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_PreparaAbreCupom(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Uses startTime and execTime in place of marcador and tempo, with the same effect. The String
	 * goes through and the native int is returned.
	 */
	public int Bematech_FI_TamanhoTotalMFD(String Retorno){
		String logMsg = logSrc + "::Bematech_FI_TamanhoTotalMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TamanhoTotalMFD(Retorno);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards one String. The log shows the execution time, then the result, on a single line.
	 */
	public int Bematech_FI_TipoImpressora(String Retorno) {
		String logMsg = logSrc + "::Bematech_FI_TipoImpressora() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TipoImpressora(Retorno);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * The single String argument is forwarded unchanged, and the int result is logged and
	 * returned.
	 */
	public int Bematech_FI_TotalIcmsCupom(String ISS){
		String logMsg = logSrc + "::Bematech_FI_TotalIcmsCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TotalIcmsCupom(ISS);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Same String pass-through as TotalIcmsCupom above, reaching the MFD export.
	 */
	public int Bematech_FI_TotalIssCupomMFD(String ISS){
		String logMsg = logSrc + "::Bematech_FI_TotalIssCupomMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TotalIssCupomMFD(ISS);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * The caller's Pointer goes to the native side as an address. This method does not inspect the
	 * buffer before or after.
	 */
	public int Bematech_FI_TotalLivreMFD(Pointer Retorno) {
		String logMsg = logSrc + "::Bematech_FI_TotalLivreMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TotalLivreMFD(Retorno);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Two Strings are forwarded in the order given, and the native int is returned.
	 */
	public int Bematech_FI_AberturaDoDia(String ValorCompra, String FormasPago){
		String logMsg = logSrc + "::Bematech_FI_AberturaDoDia() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AberturaDoDia(ValorCompra, FormasPago);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards a single String. If bibBemaFI has been cleared by liberarRecursos, the native call
	 * is skipped and 0 comes back.
	 */
	public int Bematech_FI_AbreCupom(String CPFCNPJ){
		String logMsg = logSrc + "::Bematech_FI_AbreCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AbreCupom(CPFCNPJ);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Three Strings are forwarded positionally to the CV0909 export.
	 */
	public int Bematech_FI_AbreCupomCV0909(String Cliente, String Endereco, String CPFCNPJ){
		String logMsg = logSrc + "::Bematech_FI_AbreCupomCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AbreCupomCV0909(Cliente, Endereco, CPFCNPJ);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Three Strings go through in order. The MFD export has its own parameter order, so the one
	 * used here must match the interface declaration.
	 */
	public int Bematech_FI_AbreCupomMFD(String CPFCNPJ, String Nome, String Endereco){
		String logMsg = logSrc + "::Bematech_FI_AbreCupomMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AbreCupomMFD(CPFCNPJ, Nome, Endereco);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}  

	/**
	 * No arguments. The wrapper only guards, times and logs the native call.
	 */
	public int Bematech_FI_AcionaGaveta(){
		String logMsg = logSrc + "::Bematech_FI_AcionaGaveta() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AcionaGaveta();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Same parameterless pattern: one timed native call whose int is returned.
	 */
	public int Bematech_FI_Autenticacao(){
		String logMsg = logSrc + "::Bematech_FI_Autenticacao() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_Autenticacao();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards two Strings in order, and the native int is logged and returned.
	 */
	public int Bematech_FI_AutenticacaoMFD(String Texto, String NumeroAutenticacao){
		String logMsg = logSrc + "::Bematech_FI_AutenticacaoMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AutenticacaoMFD(Texto, NumeroAutenticacao);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * No arguments. A 0 return may come from the guard or from the native function, and only the
	 * log distinguishes them.
	 */
	public int Bematech_FI_CancelaCupom(){
		String logMsg = logSrc + "::Bematech_FI_CancelaCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_CancelaCupom();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Three Strings are forwarded positionally, and the native result is passed back untouched.
	 */
	public int Bematech_FI_CancelaCupomMFD(String CPFCNPJ, String Nome,String Endereco){
		String logMsg = logSrc + "::Bematech_FI_CancelaCupomMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_CancelaCupomMFD(CPFCNPJ, Nome, Endereco);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * One String is forwarded. Downloads and similar calls can take long, and the logged
	 * milliseconds show how long.
	 */
	public int Bematech_FI_DownloadMF(String Close){
		String logMsg = logSrc + "::Bematech_FI_DownloadMF() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadMF(Close);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Four Strings go to the CV0909 export in declared order.
	 */
	public int Bematech_FI_DownloadMFCV0909(String Arquivo, String Gera, String Parametro, String Apaga){
		String logMsg = logSrc + "::Bematech_FI_DownloadMFCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadMFCV0909(Arquivo, Gera, Parametro, Apaga);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Five Strings are passed through in order. The timing covers the whole native call, however
	 * long it blocks.
	 */
	public int Bematech_FI_DownloadMFD(String FlagTipoImpressao, String FlagGeraArquivo, String TipoDownload, String DadoInicial, String DadoFinal) {
		String logMsg = logSrc + "::Bematech_FI_DownloadMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadMFD(FlagTipoImpressao, FlagGeraArquivo, TipoDownload, DadoInicial, DadoFinal);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards one String to the native export and returns its int.
	 */
	public int Bematech_FI_DownloadSB(String Arquivo) {
		String logMsg = logSrc + "::Bematech_FI_DownloadSB() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadSB(Arquivo);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * CV0909 counterpart of DownloadSB, with an identical Java side.
	 */
	public int Bematech_FI_DownloadSBCV0909(String Arquivo){
		String logMsg = logSrc + "::Bematech_FI_DownloadSBCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadSBCV0909(Arquivo);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Four Strings are forwarded in order, and the result is the native int or 0 from the guard.
	 */
	public int Bematech_FI_DownloadTDM(String Transfere, String Gera, String TipoDownload, String DadoInicial) {
		String logMsg = logSrc + "::Bematech_FI_DownloadTDM() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadTDM(Transfere, Gera, TipoDownload, DadoInicial);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Six Strings are forwarded positionally. None is checked or logged here.
	 */
	public int Bematech_FI_FechaCupom(String FormaPagamento, String FormaPagamento3, String FormaPagamento4, String Mensagem, String Mensagem1, String Mensagem2){
		String logMsg = logSrc + "::Bematech_FI_FechaCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FechaCupom(FormaPagamento, FormaPagamento3, FormaPagamento4, Mensagem, Mensagem1, Mensagem2);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * No arguments. One timed native call, and its int is returned.
	 */
	public int Bematech_FI_FechamentoDoDia(){
		String logMsg = logSrc + "::Bematech_FI_FechamentoDoDia() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FechamentoDoDia();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Seven Strings pass through in order. The native int is logged and returned.
	 */
	public int Bematech_FI_FormatoDadosMF(String CRZ, String COO, String CRO, String SimboloMoeda, String DataInicial, String DataFinal, String ValorAcumulado) {
		String logMsg = logSrc + "::Bematech_FI_FormatoDadosMF() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FormatoDadosMF(CRZ, COO, CRO, SimboloMoeda, DataInicial, DataFinal, ValorAcumulado);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Same seven-String pass-through as FormatoDadosMF, calling the MFD export.
	 */
	public int Bematech_FI_FormatoDadosMFD(String CRZ, String COO, String CRO, String SimboloMoeda, String DataInicial, String DataFinal, String ValorAcumulado){
		String logMsg = logSrc + "::Bematech_FI_FormatoDadosMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FormatoDadosMFD(CRZ, COO, CRO, SimboloMoeda, DataInicial, DataFinal, ValorAcumulado);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Parameterless. It only guards, times and logs the native call.
	 */
	public int Bematech_FI_ImprimeClicheMFD(){
		String logMsg = logSrc + "::Bematech_FI_ImprimeClicheMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_ImprimeClicheMFD();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards one String, and the int result comes back unchanged.
	 */
	public int Bematech_FI_ImprimeRTDCV0909(String MontaArquivo){
		String logMsg = logSrc + "::Bematech_FI_ImprimeRTDCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_ImprimeRTDCV0909(MontaArquivo);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Two IntByReference arguments are passed as pointers to 32-bit ints. After the call, each
	 * holds whatever the native side stored there, read with getValue().
	 */
	public int Bematech_FI_FlagsVinculacaoIss(IntByReference FlagCorrecao, IntByReference FlagViaConsumidor) {
		String logMsg = logSrc + "::Bematech_FI_FlagsVinculacaoIss() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FlagsVinculacaoIss(FlagCorrecao, FlagViaConsumidor);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * One String is forwarded, and the native int is logged with the elapsed milliseconds.
	 */
	public int Bematech_FI_MinutosImprimindo(String Minutos){
		String logMsg = logSrc + "::Bematech_FI_MinutosImprimindo() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_MinutosImprimindo(Minutos);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

   public int Bematech_FI_ModeloVersaoImpressora(String texto1, String texto2)
   {
     // ret starts at 0 and keeps that value on the null path. The native call runs only inside the
     // non-null branch.
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_ModeloVersaoImpressora() -> ";
     log(logMsg);
     
     // The guard is inverted here: the work sits in the if branch and the error message in the
     // else. Either way, logMsg is extended in place with the right suffix before the branch's
     // single log call.
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_ModeloVersaoImpressora(texto1,texto2);
       t1 = System.currentTimeMillis();
       
       // Appends to the prefix that was already logged alone on entry, so the exit line repeats
       // the prefix followed by the timing.
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
   }  

  /**
   * The IntByReference is passed as a pointer to a 32-bit int. If the proxy is missing, it keeps
   * its previous value and ret stays 0.
   */
  public int Bematech_FI_MonitoramentoPapel(IntByReference retornoPapel)
  {
    int ret = 0;
    long t0,t1;
    
    String logMsg = logSrc + "::Bematech_FI_MonitoramentoPapel() -> ";
    log(logMsg);
    
    if (bibBemaFI!=null)
    {
      t0 = System.currentTimeMillis();
      ret = bibBemaFI.Bematech_FI_MonitoramentoPapel(retornoPapel);
      t1 = System.currentTimeMillis();
      
      logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
      log(logMsg); 
    }
    else
    {
      logMsg = logMsg + "Erro! bibBemaFI == null";
      log(logMsg);
    }
    
    return ret;
  }

  /**
   * Forwards one String in the if-else style. The entry line and the exit line share the same
   * prefix.
   */
  public int Bematech_FI_NumeroSerieCriptografado(String texto1)
  {
    int ret = 0;
    long t0,t1;
    
    String logMsg = logSrc + "::Bematech_FI_NumeroSerieCriptografado() -> ";
    log(logMsg);
    
    if (bibBemaFI!=null)
    {
      t0 = System.currentTimeMillis();
      ret = bibBemaFI.Bematech_FI_NumeroSerieCriptografado(texto1);
      t1 = System.currentTimeMillis();
      
      logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
      log(logMsg); 
    }
    else
    {
      logMsg = logMsg + "Erro! bibBemaFI == null";
      log(logMsg);
    }
    
    return ret;
  }

  /**
   * Same if-else pattern. The String is passed through and ret is returned.
   */
  public int Bematech_FI_NumeroSerieMemoriaMFD(String texto1)
  {
    int ret = 0;
    long t0,t1;
    
    String logMsg = logSrc + "::Bematech_FI_NumeroSerieMemoriaMFD() -> ";
    log(logMsg);
    
    if (bibBemaFI!=null)
    {
      t0 = System.currentTimeMillis();
      ret = bibBemaFI.Bematech_FI_NumeroSerieMemoriaMFD(texto1);
      t1 = System.currentTimeMillis();
      
      logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
      log(logMsg); 
    }
    else
    {
      logMsg = logMsg + "Erro! bibBemaFI == null";
      log(logMsg);
    }
    
    return ret;
  }  

  /**
   * The caller's Pointer is forwarded only when the proxy exists. Otherwise the memory is left
   * untouched and 0 is returned.
   */
  public int Bematech_FI_PercentualLivreMFD(Pointer retornoPercentual)
  {
    int ret = 0;
    long t0,t1;
    
    String logMsg = logSrc + "::Bematech_FI_PercentualLivreMFD() -> ";
    log(logMsg);
    
    if (bibBemaFI!=null)
    {
      t0 = System.currentTimeMillis();
      ret = bibBemaFI.Bematech_FI_PercentualLivreMFD(retornoPercentual);
      t1 = System.currentTimeMillis();
      
      logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
      log(logMsg); 
    }
    else
    {
      logMsg = logMsg + "Erro! bibBemaFI == null";
      log(logMsg);
    }
    
    return ret;
  }  

   /**
    * Three ShortByReference arguments are forwarded in order. Each one afterwards holds the 16-bit
    * value the native side stored, read via getValue().
    */
   public int Bematech_FI_RetornoImpressora(ShortByReference temp,
                                           ShortByReference settop, 
                                           ShortByReference preco)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_RetornoImpressora() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_RetornoImpressora(temp, settop ,preco);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg);
       
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }  

   /**
    * Adds a fourth reference to the three of RetornoImpressora, and all four are forwarded in
    * declared order.
    */
   public int Bematech_FI_RetornoImpressoraMFD(ShortByReference temp,
                                              ShortByReference settop, 
                                              ShortByReference preco,
                                              ShortByReference mfa)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_RetornoImpressoraMFD() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_RetornoImpressoraMFD(temp, settop ,preco, mfa);
       t1 = System.currentTimeMillis();

       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
   }  

   /**
    * Five ShortByReference arguments are forwarded positionally, and the native int is returned in
    * ret.
    */
   public int Bematech_FI_RetornoImpressoraCV0909(ShortByReference temp,
                                                 ShortByReference settop, 
                                                 ShortByReference preco,
                                                 ShortByReference mfa,
                                                 ShortByReference recibo)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_RetornoImpressoraCV0909() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_RetornoImpressoraCV0909(temp, settop, preco, mfa, recibo);
       t1 = System.currentTimeMillis();

       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
   }

   /**
    * One ShortByReference is forwarded. On the null path it keeps the caller's initial value.
    */
   public int Bematech_FI_StatusEstendidoMFD(ShortByReference retornoStatus)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_StatusEstendidoMFD() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_StatusEstendidoMFD(retornoStatus);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
   }

   /**
    * Forwards the caller's Pointer. This method never reads the buffer.
    */
   public int Bematech_FI_UltimoItemVendido(Pointer numeroITEM)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_UltimoItemVendido() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_UltimoItemVendido(numeroITEM);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * A String and a Pointer are forwarded in that order. The Pointer's memory is supplied and
    * later read by the caller.
    */
   public int Bematech_FI_ValorFormaPagamento(String FPG, Pointer VALOR)
   {
     int ret = 0;
     long t0,t1;

     String logMsg = logSrc + "::Bematech_FI_ValorFormaPagamento() -> ";
     log(logMsg);

     if (bibBemaFI != null) {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_ValorFormaPagamento(FPG, VALOR);
       t1 = System.currentTimeMillis();

       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg);
     }
     else {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }

     return ret;
   }

   /**
    * Takes two Strings where the non-MFD variant above takes a String and a Pointer. Each calls
    * its own export with the arguments unchanged.
    */
   public int Bematech_FI_ValorFormaPagamentoMFD(String FPG, String VALOR)
   {
     int ret = 0;
     long t0,t1;

     String logMsg = logSrc + "::Bematech_FI_ValorFormaPagamentoMFD() -> ";
     log(logMsg);

     if (bibBemaFI != null) {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_ValorFormaPagamentoMFD(FPG, VALOR);
       t1 = System.currentTimeMillis();

       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg);
     }
     else {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }

     return ret;
   }

   /**
    * Pointer pass-through in the if-else style, and ret is returned as 0 if the library is gone.
    */
   public int Bematech_FI_ValorPagoUltimoCupom(Pointer VALOR)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_ValorPagoUltimoCupom() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_ValorPagoUltimoCupom(VALOR);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * Forwards the caller's Pointer. A getBuffer buffer arrives zeroed, so bytes the native side
    * does not write still read 0.
    */
   public int Bematech_FI_VerificaAliquotasIss(Pointer aliquotas)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaAliquotasIss() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaAliquotasIss(aliquotas);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg);
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * One String is forwarded, and the native int goes back through ret.
    */
   public int Bematech_FI_VerificaDepartamentos(String departamentoID)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaDepartamentos() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaDepartamentos(departamentoID);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg);
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * Same if-else shape, with one String in and the native int out.
    */
   public int Bematech_FI_VerificaEpromConectada(String conectada)
   {
     int ret = 0;
     long t0,t1;

     String logMsg = logSrc + "::Bematech_FI_VerificaEpromConectada() -> ";
     log(logMsg);

     if (bibBemaFI != null) {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaEpromConectada(conectada);
       t1 = System.currentTimeMillis();

       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg);
     }
     else {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }

     return ret;
   }

   /**
    * The ShortByReference is passed as the address of a 16-bit value, and the caller reads the
    * stored value with getValue().
    */
   public int Bematech_FI_VerificaEstadoGaveta(ShortByReference status)
   {
     int ret = 0;
     long t0,t1;

     String logMsg = logSrc + "::Bematech_FI_VerificaEstadoGaveta() -> ";
     log(logMsg);

     if (bibBemaFI != null) {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaEstadoGaveta(status);
       t1 = System.currentTimeMillis();

       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg);
     }
     else {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }

     return ret;
   }

   /**
    * Three ShortByReference arguments are forwarded in order, and each can receive a 16-bit value
    * from the native side.
    */
   public int Bematech_FI_VerificaEstadoImpressora(ShortByReference ACK,
                                                   ShortByReference ST1,
                                                   ShortByReference ST2)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaEstadoImpressora() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaEstadoImpressora(ACK, ST1, ST2);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * One ShortByReference is forwarded. If the guard fails, the reference is not written.
    */
   public int Bematech_FI_VerificaFlagCorteMFD(ShortByReference flagCorte)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaFlagCorteMFD() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaFlagCorteMFD(flagCorte);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * No arguments. ret carries the native int, or 0 when the proxy is null.
    */
   public int Bematech_FI_VerificaImpressoraLigada()
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaImpressoraLigada() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaImpressoraLigada();
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * Forwards a String. The int result comes back through ret unchanged.
    */
   public int Bematech_FI_VerificaModoOperacao(String retorno)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaModoOperacao() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaModoOperacao(retorno);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * The reference argument is forwarded as a pointer to 16 bits, and the value is read back by
    * the caller.
    */
   public int Bematech_FI_VerificaStatusCheque(ShortByReference retorno)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaStatusCheque() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaStatusCheque(retorno);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * One String is forwarded in the if-else style, and ret is returned.
    */
   public int Bematech_FI_VerificaTruncamento(String retorno)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_VerificaTruncamento() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_VerificaTruncamento(retorno);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
   }

   /**
    * Parameterless. The native call runs only when bibBemaFI is set.
    */
   public int Bematech_FI_AcionaGuilhotinaCV0909()
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_AcionaGuilhotinaCV0909() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_AcionaGuilhotinaCV0909();
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }     
     return ret;
   }

   /**
    * The short is forwarded as a 16-bit value, and the native int comes back in ret.
    */
   public int Bematech_FI_AcionaGuilhotinaMFD(short tipo)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_AcionaGuilhotinaMFD() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_AcionaGuilhotinaMFD(tipo);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }     
     return ret;
   }

   /**
    * Four Strings are forwarded in declared order. JNA matches them to the native parameters by
    * position.
    */
   public int Bematech_FI_AcrescimoDescontoItemMFD(String tipoAcrescimoDesconto,
                                                   String valorAcrescimoDesconto,
                                                   String indiceICMS,
                                                   String operacaoSobreItem)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_AcrescimoDescontoItemMFD() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_AcrescimoDescontoItemMFD(tipoAcrescimoDesconto,
                                                            valorAcrescimoDesconto,
                                                            indiceICMS,
                                                            operacaoSobreItem);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
  }

   /**
    * One String is passed through, and ret holds the native result or the default 0.
    */
   public int Bematech_FI_AlteraSimboloMoeda(String simbolo)
   {
     int ret = 0;
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_AlteraSimboloMoeda() -> ";
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_AlteraSimboloMoeda(simbolo);
       t1 = System.currentTimeMillis();
       
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     return ret;
   }

    /**
     * Esta funcao aumenta a descricao do item vendido. Utiliza no maximo 11 linhas de 42 digitos, dependendo do modelo
     * utilizado.
     * @param descricao:indica a descrição.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AumentaDescricaoItem(String descricao) {
        // Adds the guard and timing log around the native call. The 0 that the guard returns
        // coincides with the native failure value described above, so only the log tells the two
        // apart.
        String logMsg = logSrc + "::Bematech_FI_AumentaDescricaoItem() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AumentaDescricaoItem(descricao);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao cancela o cupom fiscal aberto.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_CancelaCupomAtualCV0909() {
        // No arguments. A missing library makes this return 0 without any native call, which a
        // caller reads the same as a refused command.
        String logMsg = logSrc + "::Bematech_FI_CancelaCupomAtualCV0909() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_CancelaCupomAtualCV0909();

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao cancela o cupom fiscal indicado.
     * @param numero : indica o número do cupom fiscal que deseja cancelar.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_CancelaCupomCV0909(String numero) {
        // Forwards the String unchanged. Its content is not validated on the Java side.
        String logMsg = logSrc + "::Bematech_FI_CancelaCupomCV0909() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_CancelaCupomCV0909(numero);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao cancela a impressao de um cheque na Impressora Fiscal, possibilitando que o cheque seja reemitido
     * posteriormente.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_CancelaImpressaoCheque() {
        // Parameterless. The timing covers the whole native call.
        String logMsg = logSrc + "::Bematech_FI_CancelaImpressaoCheque() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_CancelaImpressaoCheque();

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao cancela o último item vendido no cupom fiscal.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_CancelaItemAnterior() {
        // No arguments. The guard, the timed call and the log are all the Java side does.
        String logMsg = logSrc + "::Bematech_FI_CancelaItemAnterior() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_CancelaItemAnterior();

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao cancela um item indicado do cupom fiscal.
     * @param numero : indica o numero do item que deseja cancelar (índice do item).
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_CancelaItemGenerico(String numero) {
        // Forwards the String as given, and the native int is returned.
        String logMsg = logSrc + "::Bematech_FI_CancelaItemGenerico() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_CancelaItemGenerico(numero);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao retorna o numero de substituicao de proprietario da Impressora Fiscal.
     * @param ponteiro : Ponteiro para resposta de substituicoes de proprietário efetuadas.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_NumeroSubstituicoesProprietario(Pointer ponteiro) {
        // The caller's Pointer is forwarded. The wrapper neither allocates nor reads the response
        // buffer.
        String logMsg = logSrc + "::Bematech_FI_NumeroSubstituicoesProprietario() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_NumeroSubstituicoesProprietario(ponteiro);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Subtotaliza o comprovante não fiscal.
     * @param parametros : deve ser passado o caracter 1(um) [Imprime subtotal];
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_SubTotalComprovanteNaoFiscalMFD(String parametros) {
        // Passes the String through unchanged, and the native int is logged and returned.
        String logMsg = logSrc + "::Bematech_FI_SubTotalComprovanteNaoFiscalMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_SubTotalComprovanteNaoFiscalMFD(parametros);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao retorna o tempo de término de impressão do comprovante não fiscal em andamento.
     * @param ponteiro : Ponteiro para resposta do tempo para término de impressão do comprovante não fiscal em
     *        andamento.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_TempoRestanteComprovanteMFD(Pointer ponteiro) {
        // Forwards the Pointer. The caller owns and reads the response buffer after the call.
        String logMsg = logSrc + "::Bematech_FI_TempoRestanteComprovanteMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_TempoRestanteComprovanteMFD(ponteiro);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao retorna o valor registrado em um totalizador não fiscal. Esse valor e o total de todos os CDC
     * emitido com este pagamento.
     * @param totalizador : identifica o totalizador não fiscal que deseja obter informação de venda.
     * @param ponteiro : Ponteiro para resposta do valor em Reais correspondente ao totalizador não fiscal indicado.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_ValorTotalizadorNaoFiscal(String totalizador, Pointer ponteiro) {
        // A String and a Pointer are forwarded in that order. The Pointer's memory is left
        // untouched when the guard fails.
        String logMsg = logSrc + "::Bematech_FI_ValorTotalizadorNaoFiscal() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_ValorTotalizadorNaoFiscal(totalizador, ponteiro);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao retorna o valor registrado em um totalizador não fiscal. Esse valor e o total de todos os CDC
     * emitido com este pagamento.
     * @param totalizador : Identifica o totalizador não fiscal que deseja obter a informação da venda.
     * @param ponteiro : Ponteiro para resposta do numero total de contadores de emissões de DAV, pagamento, CCF, GNF,
     *        GRG, CDC, RFD, CNF, NCN, CFD, COO, CRZ, SubstituicaoProprietario.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_ValorTotalizadorNaoFiscalMFD(String totalizador, Pointer ponteiro) {
        // Same String-and-Pointer pass-through as the method above, reaching the MFD export.
        String logMsg = logSrc + "::Bematech_FI_ValorTotalizadorNaoFiscalMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_ValorTotalizadorNaoFiscalMFD(totalizador, ponteiro);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao verifica se a Impressora encontra-se em alguns estados, tornando o retorno da função mais rápido, por
     * utilizar comandos de status do protocolo ESC/POS.
     * @param st1 : Ponteiro para resposta do primeiro byte de status (Modo Operacional, Sensor de final de papel);
     * @param st2 : Ponteiro para resposta do segundo byte de status (Erro Mecânico, Erro Térmico, Tipo de Caracteres);
     * @param st3 : Ponteiro para resposta do terceiro byte de status (Workflow);
     * @param st4 : Ponteiro para resposta do quarto byte de status (Sensor de Tampa, Sensor de Papel e Indicação de
     *        sem papel).
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_VerificaEstadoImpressoraMFD(ShortByReference st1, ShortByReference st2,
            ShortByReference st3, ShortByReference st4) {
        // Four ShortByReference arguments are forwarded in order. After the call, each holds the
        // value the native side stored in it.
        String logMsg = logSrc + "::Bematech_FI_VerificaEstadoImpressoraMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_VerificaEstadoImpressoraMFD(st1, st2, st3, st4);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao verifica se o indice das aliquotas ISSQN ja foi programado.
     * @param indice : é o endereço no EEPROM onde inicia os índices [0, 501].
     * @return : 0: o índice ainda não foi programado; 1: o índice já foi programado.
     */
    public int Bematech_FI_VerificaIndiceAliquotasIss(String indice) {
        // The guard's 0 equals the "not programmed" value listed above, so with no library loaded
        // every index reads as not programmed.
        String logMsg = logSrc + "::Bematech_FI_VerificaIndiceAliquotasIss() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_VerificaIndiceAliquotasIss(indice);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao verifica a situacao do equipamento com relacao a Reducao Z Automatica, sendo possivel se conhecer
     * qual o status configurado.
     * @param estado : Ponteiro para resposta, ( 1: Reducao Automatica Desabilitada; -1: Reducao Automatica Habilitada;
     *        0: Erro de Comunicação).
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_VerificaReducaoZAutomatica(ShortByReference estado) {
        // When the guard fails, estado keeps whatever value the caller set. With a fresh
        // ShortByReference that is 0, the same value listed above for a communication error.
        String logMsg = logSrc + "::Bematech_FI_VerificaReducaoZAutomatica() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_VerificaReducaoZAutomatica(estado);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao verifica se a bobina de papel de cupom fiscal está com pouco papel.
     * @param sensor : M: Mecânico, T: Térmico.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_VerificaSensorPoucoPapelMFD(String sensor) {
        // Forwards the String as given, and the native int is returned.
        String logMsg = logSrc + "::Bematech_FI_VerificaSensorPoucoPapelMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_VerificaSensorPoucoPapelMFD(sensor);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao verifica os totalizadores parciais registrados na Impressora Fiscal. O retorno representa o numero de
     * vezes que um determinado totalizador foi usado.
     * @param retorno_totalizadores : Ponteiro para resposta do numero de vezes que cada totalizador foi usado.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_VerificaTotalizadoresParciais(Pointer retorno_totalizadores) {
        // The caller's Pointer is forwarded. Its size must suit the native response, since nothing
        // here checks it.
        String logMsg = logSrc + "::Bematech_FI_VerificaTotalizadoresParciais() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_VerificaTotalizadoresParciais(retorno_totalizadores);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao verifica os totalizadores parciais registrados na Impressora Fiscal. O retorno representa o numero de
     * vezes que um determinado totalizador foi usado.
     * @param ponteiro : Ponteiro para resposta do numero de vezes que cada totalizador foi usado, sendo (54 bytes) de
     *        DAV, pagamento, CCF, GNF, GRG, CDC, RFD, CNF, NCN, CFD, COO, CRZ, SubstituicaoProprietario.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_VerificaTotalizadoresParciaisMFD(Pointer ponteiro) {
        // Forwards the Pointer. A buffer of at least the size described above is needed, and a
        // 128-byte getBuffer buffer exceeds it.
        String logMsg = logSrc + "::Bematech_FI_VerificaTotalizadoresParciaisMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_VerificaTotalizadoresParciaisMFD(ponteiro);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao abre um Relatório Gerencial, que possibilita imprimir relatórios diversos.
     * @param indice : Dois dígitos, variando de 01 a 14, correspondentes aos quatorze Relatórios Gerenciais cadastrados
     *        inicialmente na impressora fiscal.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AbreRelatorioGerencialCV0909(String indice) {
        // The String goes through unchanged. Its format is not checked before the call.
        String logMsg = logSrc + "::Bematech_FI_AbreRelatorioGerencialCV0909() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AbreRelatorioGerencialCV0909(indice);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao abre um Relatório Gerencial, que possibilita imprimir relatórios diversos.
     * @param identificador : Dois dígitos, variando de 01 a 14, correspondentes aos quatorze Relatórios Gerenciais
     *        cadastrados inicialmente na impressora fiscal.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AbreRelatorioGerencialMFD(String identificador) {
        // Forwards the String as given and returns the native int.
        String logMsg = logSrc + "::Bematech_FI_AbreRelatorioGerencialMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AbreRelatorioGerencialMFD(identificador);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao abre o recebimento nao-fiscal.
     * @param recebimento : indica a forma de pagamento do recebimento nao-fiscal que será feito.
     * @param valor : indica o valor em Reais que deve ser descontado da despesa ou subtotal parcial do documento.
     * @param finalizar : indica se deseja finalizar automaticamente o recebimento nao-fiscal. As opções são: 1 -
     *        Finalizar automaticamente; 0 - Não finalizar automaticamente.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AbreRecebimentoNaoFiscalCV0909(String recebimento, String valor, String finalizar) {
        // Three Strings are forwarded in declared order, and the result is the native int.
        String logMsg = logSrc + "::Bematech_FI_AbreRecebimentoNaoFiscalCV0909() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AbreRecebimentoNaoFiscalCV0909(recebimento, valor, finalizar);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao abre o recebimento nao-fiscal.
     * @param recebimentos : indica a forma de pagamento do recebimento não fiscal que será feito.
     * @param aprovacao : indica o valor que deve ser descontado da despesa ou subtotal parcial do documento. Deve ser
     *        dividido por centavos, ou seja, para o valor de R$ 1,00, a variável deve ser preenchida com o valor 100.
     * @param imprimeVinculado : indica se deseja finalizar automaticamente o recebimento não fiscal. As opções são: 1 -
     *        Finalizar automaticamente; 0 - Não finalizar automaticamente.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AbreRecebimentoNaoFiscalMFD(String recebimentos, String aprovacao,
            String imprimeVinculado) {
        // Three Strings are passed through positionally. The Java side performs no conversion of
        // the value.
        String logMsg = logSrc + "::Bematech_FI_AbreRecebimentoNaoFiscalMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AbreRecebimentoNaoFiscalMFD(recebimentos, aprovacao, imprimeVinculado);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /***
     * Esta funcao aplica um acréscimo ou um desconto sobre o valor do item vendido.
     * @param tipo_de_operacao : indica se deve ser aplicado um Acrésciomo ou um Desconto.
     * @param valor : indica o valor em reais que deve ser aplicado sobre o valor do item vendido. Deve ser dividido por
     *        centavos, ou seja, para o valor de R$ 1,00, a variável deve ser preenchida com o valor 100.
     * @param tipo_do_valor : indica se o <valor> indicado sera aplicado como Percentual ou como um valor em Reais.
     * @param cancelar : indica se deve cancelar o acréscimo ou desconto feito no item vendido, mas sem cancelar o item.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AcrescimoDescontoItemCV0909(String tipo_de_operacao, String valor, String tipo_do_valor,
            String cancelar) {
        // Four Strings are forwarded in order. The call is split across two source lines but is
        // one native invocation.
        String logMsg = logSrc + "::Bematech_FI_AcrescimoDescontoItemCV0909() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AcrescimoDescontoItemCV0909(tipo_de_operacao, valor, tipo_do_valor,
                cancelar);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /***
     * Esta função aplica um acréscimo ou um desconto sobre o subtotal da despesa.
     * @param tipo_de_operacao : indica se deve ser aplicado um Acréscimo ou um Desconto.
     * @param valor : indica o valor em reais que deve ser aplicado sobre o valor do item vendido. Deve ser dividido por
     *        centavos, ou seja, para o valor de R$ 1,00, a variável deve ser preenchida com o valor 100.
     * @param tipo_do_valor : % : Indica Percentual; $ : Índica Valor fixo; <Branco> : Mantem o valor anterior.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AcrescimoDescontoSubtotalCV0909(String tipo_de_operacao, String valor,
            String tipo_do_valor) {
        // Three Strings are forwarded in order to the CV0909 export.
        String logMsg = logSrc + "::Bematech_FI_AcrescimoDescontoSubtotalCV0909() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AcrescimoDescontoSubtotalCV0909(tipo_de_operacao, valor, tipo_do_valor);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /***
     * Esta funcao aplica um acréscimo ou um desconto sobre o subtotal da despesa.
     * @param tipo_de_operacao : indica se deve ser aplicado um Acréscimo ou um Desconto.
     * @param valor : indica o valor em reais que deve ser aplicado sobre o valor do item vendido. Deve ser dividido por
     *        centavos, ou seja, para o valor de R$ 1,00, a variável deve ser preenchida com o valor 100.
     * @param tipo_do_valor : % : Indica Percentual; $ : Índica Valor fixo; <Branco> : Mantem o valor anterior.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AcrescimoDescontoSubtotalMFD(String tipo_de_operacao, String valor,
            String tipo_do_valor) {
        // Same three-String pass-through as the CV0909 method above, reaching the MFD export.
        String logMsg = logSrc + "::Bematech_FI_AcrescimoDescontoSubtotalMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AcrescimoDescontoSubtotalMFD(tipo_de_operacao, valor, tipo_do_valor);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao e utilizada para a insercao de um item de venda nao fiscal, nos documentos emitidos pela Impressora
     * Fiscal.
     * @param tipo_da_operacao : indica se deve ser aplicado um Acréscimo ou um Desconto.
     * @param valor : indica o valor em reais que deve ser aplicado sobre o valor do item vendido. Deve ser dividido por
     *        centavos, ou seja, para o valor de R$ 1,00, a variável deve ser preenchida com o valor 100.
     * @param qualificadora : indica a qualificadora do item vendido. <1> ou <E>: Indica Acréscimo Repique; <2> ou <T>:
     *        Líndica Acréscimo Serviço; <3> ou <D>: Indica Desconto Base; <4> ou <R>: Indica Desconto Troco.
     * @param tipo_do_valor : indica se o <valor> indicado será aplicado como Percentual ou como um valor em Reais. <%>,
     *        <P> ou <p>: Índica Percentual; <$>, <V> ou <v>: Indica Valor fixo.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AcrescimoItemNaoFiscalMFD(String tipo_da_operacao, String valor,
            String qualificadora, String tipo_do_valor) {
        // Four Strings are forwarded positionally, and the native int is returned.
        String logMsg = logSrc + "::Bematech_FI_AcrescimoItemNaoFiscalMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_AcrescimoItemNaoFiscalMFD(tipo_da_operacao, valor, qualificadora,
                tipo_do_valor);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Esta funcao cancela um acréscimo ou desconto no item vendido, sem cancelar o item em si.
     * @param indice_do_item : indica o índice do item vendido.
     * @param sequencia_acrdesc : identifica o desconto ou acréscimo que serão cancelados. Normalmente é o número de
     *        ordem de entrada do acréscimo ou desconto, mas podem ser passados o 65000 para indicar que uma das
     *        tabelas de desconto ou acréscimo sobre subtotal será limpa ou o 65001 para indicar que a tabela de
     *        desconto ou acréscimo por item será limpa.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_CancelaAcrescimoDescontoItemMFD(String indice_do_item, String sequencia_acrdesc) {
        // Two Strings are forwarded in order. Special sequence values, if used, pass through here
        // unchanged.
        String logMsg = logSrc + "::Bematech_FI_CancelaAcrescimoDescontoItemMFD() -> ";
        log(logMsg);

        if(bibBemaFI == null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // Medir o tempo de processamento
        long marcador = System.currentTimeMillis();

        // Chamar a funcao da biblioteca
        int retorno = bibBemaFI.Bematech_FI_CancelaAcrescimoDescontoItemMFD(indice_do_item, sequencia_acrdesc);

        // Executar o calculo do tempo e o registro desta em arquivo de log
        long tempo = System.currentTimeMillis() - marcador;
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        return retorno;
    }

    /**
     * Uses explicit this. for log and bibBemaFI, with the same behaviour as unqualified access.
     * Two Strings are forwarded in order.
     */
    public int Bematech_FI_CancelaAcrescimoNaoFiscalMFD(String obs, String taxaServ) {
        String logMsg = logSrc + "::Bematech_FI_CancelaAcrescimoNaoFiscalMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_CancelaAcrescimoNaoFiscalMFD(obs, taxaServ);
        long t1 = System.currentTimeMillis();
        // t is computed from two saved timestamps, so the duration is fixed before the log string
        // is built.
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Three Strings are forwarded positionally, and the native int is logged and returned.
     */
    public int Bematech_FI_CancelaRecebimentoNaoFiscalMFD(String arg1, String arg2, String arg3) {
        String logMsg = logSrc + "::Bematech_FI_CancelaRecebimentoNaoFiscalMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_CancelaRecebimentoNaoFiscalMFD(arg1, arg2, arg3);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Two Strings pass through in order, and the native result is returned unchanged.
     */
    public int Bematech_FI_EfetuaFormaPagamentoIndice(String formaPagto,
                                                      String valor) {
        String logMsg = logSrc + "::Bematech_FI_EfetuaFormaPagamentoIndice() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_EfetuaFormaPagamentoIndice(formaPagto, valor);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Five Strings are forwarded in declared order. The call is wrapped over two lines.
     */
    public int Bematech_FI_EfetuaFormaPagamentoIndiceCV0909(String formaPagto,
                                                            String valor,
                                                            String parcela,
                                                            String vinculadoGerencial,
                                                            String acrescimoDesconto) {
        String logMsg = logSrc + "::Bematech_FI_EfetuaFormaPagamentoIndiceCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_EfetuaFormaPagamentoIndiceCV0909(formaPagto, valor, parcela, vinculadoGerencial, acrescimoDesconto);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Four Strings go through positionally to the MFD export.
     */
    public int Bematech_FI_EfetuaFormaPagamentoIndiceMFD(String arg1, String arg2, String arg3, String arg4) {
        String logMsg = logSrc + "::Bematech_FI_EfetuaFormaPagamentoIndiceMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_EfetuaFormaPagamentoIndiceMFD(arg1, arg2, arg3, arg4);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Two Strings are forwarded to the CV0909 export, and the result int is returned.
     */
    public int Bematech_FI_EfetuaRecebimentoNaoFiscalCV0909(String arg1,
                                                            String arg2) {
        String logMsg = logSrc + "::Bematech_FI_EfetuaRecebimentoNaoFiscalCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_EfetuaRecebimentoNaoFiscalCV0909(arg1, arg2);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Same two-String pass-through as the CV0909 method above, for the MFD export.
     */
    public int Bematech_FI_EfetuaRecebimentoNaoFiscalMFD(String arg1, String arg2) {
        String logMsg = logSrc + "::Bematech_FI_EfetuaRecebimentoNaoFiscalMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_EfetuaRecebimentoNaoFiscalMFD(arg1, arg2);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Three Strings, an int and a String are forwarded in that order. The int travels by value as
     * a 32-bit C int.
     */
    public int Bematech_FI_EstornoFormasPagamentoCV0909(String formaOrigem,
                                                        String formaDestino,
                                                        String valorFormaDestino,
                                                        int CONV_INDICE_AS_ALFA_FORMA,
                                                        String decimais) {
        String logMsg = logSrc + "::Bematech_FI_EstornoFormasPagamentoCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_EstornoFormasPagamentoCV0909(formaOrigem, formaDestino, valorFormaDestino,
                                                                    CONV_INDICE_AS_ALFA_FORMA, decimais);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Four Strings are forwarded positionally, and the native int is logged and returned.
     */
    public int Bematech_FI_EstornoNaoFiscalVinculadoCV0909(String cupomOrigem,
                                                           String reducaoZ,
                                                           String numFormaPagamento,
                                                           String valorFormaPagamento) {
        String logMsg = logSrc + "::Bematech_FI_EstornoNaoFiscalVinculadoCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_EstornoNaoFiscalVinculadoCV0909(cupomOrigem, reducaoZ, numFormaPagamento,
                                                                       valorFormaPagamento);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Three Strings pass through unchanged, in declared order.
     */
    public int Bematech_FI_EstornoNaoFiscalVinculadoMFD(String arg1,
                                                        String arg2, String arg3) {
        String logMsg = logSrc + "::Bematech_FI_EstornoNaoFiscalVinculadoMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_EstornoNaoFiscalVinculadoMFD(arg1, arg2, arg3);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * A String and an int are forwarded in that order, and the native int comes back untouched.
     */
    public int Bematech_FI_FechaRecebimentoNaoFiscalCV0909(String arg1,
                                                           int CONV_INDICE_AS_ALFA_FORMA) {
        String logMsg = logSrc + "::Bematech_FI_FechaRecebimentoNaoFiscalCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_FechaRecebimentoNaoFiscalCV0909(arg1, CONV_INDICE_AS_ALFA_FORMA);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Forwards one String, and the guard, timing and log are as in the surrounding methods.
     */
    public int Bematech_FI_FechaRecebimentoNaoFiscalMFD(String arg1) {
        String logMsg = logSrc + "::Bematech_FI_FechaRecebimentoNaoFiscalMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_FechaRecebimentoNaoFiscalMFD(arg1);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * The single int is passed by value, and the native int is logged and returned.
     */
    public int Bematech_FI_FechaRelatorioGerencialCV0909(int arg1) {
        String logMsg = logSrc + "::Bematech_FI_FechaRelatorioGerencialCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_FechaRelatorioGerencialCV0909(arg1);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Three Strings are forwarded in order to the CV0909 export.
     */
    public int Bematech_FI_ImpressaoFitaDetalheCV0909(String arg1, String arg2,
                                                      String arg3) {
        String logMsg = logSrc + "::Bematech_FI_ImpressaoFitaDetalheCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_ImpressaoFitaDetalheCV0909(arg1, arg2, arg3);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * No arguments. It guards, times the native call and returns its int.
     */
    public int Bematech_FI_ImprimeConfiguracoesImpressora() {
        String logMsg = logSrc + "::Bematech_FI_ImprimeConfiguracoesImpressora() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_ImprimeConfiguracoesImpressora();
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Three Strings are forwarded positionally, and the result comes back unchanged.
     */
    public int Bematech_FI_LeituraMemoriaFiscalDataCV0909(String arg1,
                                                          String arg2,
                                                          String arg3) {
        String logMsg = logSrc + "::Bematech_FI_LeituraMemoriaFiscalDataCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_LeituraMemoriaFiscalDataCV0909(arg1, arg2, arg3);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Same three-String shape as the CV0909 method above, reaching the MFD export.
     */
    public int Bematech_FI_LeituraMemoriaFiscalDataMFD(String arg1,
                                                       String arg2, String arg3) {
        String logMsg = logSrc + "::Bematech_FI_LeituraMemoriaFiscalDataMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_LeituraMemoriaFiscalDataMFD(arg1, arg2, arg3);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Two Strings are forwarded in order, and the native int is returned.
     */
    public int Bematech_FI_LeituraMemoriaFiscalReducao(String arg1, String arg2) {
        String logMsg = logSrc + "::Bematech_FI_LeituraMemoriaFiscalReducao() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_LeituraMemoriaFiscalReducao(arg1, arg2);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Three Strings pass through to the MFD export.
     */
    public int Bematech_FI_LeituraMemoriaFiscalReducaoMFD(String arg1,
                                                          String arg2,
                                                          String arg3) {
        String logMsg = logSrc + "::Bematech_FI_LeituraMemoriaFiscalReducaoMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_LeituraMemoriaFiscalReducaoMFD(arg1, arg2, arg3);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Two Strings are forwarded positionally, and the native result is logged and returned.
     */
    public int Bematech_FI_LeituraMemoriaFiscalSerialData(String arg1,
                                                          String arg2) {
        String logMsg = logSrc + "::Bematech_FI_LeituraMemoriaFiscalSerialData() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialData(arg1, arg2);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Parameterless. One timed native call.
     */
    public int Bematech_FI_ReimpressaoNaoFiscalVinculadoMFD() {
        String logMsg = logSrc + "::Bematech_FI_ReimpressaoNaoFiscalVinculadoMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_ReimpressaoNaoFiscalVinculadoMFD();
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Same parameterless shape as the reprint method above, with its own export.
     */
    public int Bematech_FI_SegundaViaNaoFiscalVinculadoMFD() {
        String logMsg = logSrc + "::Bematech_FI_SegundaViaNaoFiscalVinculadoMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_SegundaViaNaoFiscalVinculadoMFD();
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * No arguments. The native int is logged and returned.
     */
    public int Bematech_FI_SubTotalizaRecebimentoMFD() {
        String logMsg = logSrc + "::Bematech_FI_SubTotalizaRecebimentoMFD() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_SubTotalizaRecebimentoMFD();
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * A String and two ints are forwarded in that order. The ints pass by value.
     */
    public int Bematech_FI_TerminaFechamentoCupomCV0909(String mensagem,
                                                        int buzinar,
                                                        int textoLateral) {
        String logMsg = logSrc + "::Bematech_FI_TerminaFechamentoCupomCV0909() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno =
            this.bibBemaFI.Bematech_FI_TerminaFechamentoCupomCV0909(mensagem, buzinar, textoLateral);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * One String is forwarded unchanged, and the native int comes back.
     */
    public int Bematech_FI_UsaComprovanteNaoFiscalVinculado(String arg1) {
        String logMsg = logSrc + "::Bematech_FI_UsaComprovanteNaoFiscalVinculado() -> ";
        this.log(logMsg);
        if (this.bibBemaFI == null) {
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        long t0 = System.currentTimeMillis();
        int retorno = this.bibBemaFI.Bematech_FI_UsaComprovanteNaoFiscalVinculado(arg1);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Both branches return directly. The else only wraps the normal path and changes nothing in
     * behaviour.
     */
    public int Bematech_FI_UsaRelatorioGerencialCV0909( String cnf )
    {
        String logMsg = logSrc + "::Bematech_FI_UsaRelatorioGerencialCV0909() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            // The elapsed time is taken right after the call, so the log string building that
            // follows is not counted.
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_UsaRelatorioGerencialCV0909( cnf );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Eight Strings and a final int are forwarded in declared order. The int travels by value.
     */
    public int Bematech_FI_VendeItemArredondamentoMFD( String codigo, String descricao,
                                                       String aliquota, String tipoQuant, String quant,
                                                       String casasDecimais,
                                                       String valorUnitario, String valorDesc,
                                                       int arred )
    {
        String logMsg = logSrc + "::Bematech_FI_VendeItemArredondamentoMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_VendeItemArredondamentoMFD( codigo, descricao, aliquota, tipoQuant,
                                                                        quant, casasDecimais, valorUnitario,
                                                                        valorDesc, arred );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * No arguments. The native int is returned from inside the else branch.
     */
    public int Bematech_FI_AtivaDesativaCorteProximoMFD()
    {
        String logMsg = logSrc + "::Bematech_FI_AtivaDesativaCorteProximoMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AtivaDesativaCorteProximoMFD();
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * The short is forwarded as a 16-bit value, and the result is returned unchanged.
     */
    public int Bematech_FI_AtivaDesativaCorteTotalMFD( short cnf )
    {
        String logMsg = logSrc + "::Bematech_FI_AtivaDesativaCorteTotalMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AtivaDesativaCorteTotalMFD( cnf );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Same short-argument pattern as the method above, calling its own export.
     */
    public int Bematech_FI_AtivaDesativaGuilhotinaMFD( short cnf )
    {
        String logMsg = logSrc + "::Bematech_FI_AtivaDesativaGuilhotinaMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AtivaDesativaGuilhotinaMFD( cnf );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * The int is passed by value, and the native int is logged and returned.
     */
    public int Bematech_FI_AtivaDesativaSensorPoucoPapelMFD( int cnf )
    {
        String logMsg = logSrc + "::Bematech_FI_AtivaDesativaSensorPoucoPapelMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AtivaDesativaSensorPoucoPapelMFD( cnf );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Forwards the short, and the guard and timing follow the if-else layout.
     */
    public int Bematech_FI_AtivaDesativaVendaUmaLinhaMFD( short cnf )
    {
        String logMsg = logSrc + "::Bematech_FI_AtivaDesativaVendaUmaLinhaMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AtivaDesativaVendaUmaLinhaMFD( cnf );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Two shorts are forwarded in order: linhas, then tipoCorte. Each is a 16-bit value.
     */
    public int Bematech_FI_AvancaPapelAcionaGuilhotinaMFD( short linhas, short tipoCorte )
    {
        String logMsg = logSrc + "::Bematech_FI_AvancaPapelAcionaGuilhotinaMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AvancaPapelAcionaGuilhotinaMFD( linhas, tipoCorte );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * The int is forwarded by value, and the native int comes back.
     */
    public int Bematech_FI_ConfiguraCorteGuilhotinaMFD( int tipoCorte )
    {
        String logMsg = logSrc + "::Bematech_FI_ConfiguraCorteGuilhotinaMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_ConfiguraCorteGuilhotinaMFD( tipoCorte );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Two Strings are forwarded in order to the CV0909 export.
     */
    public int Bematech_FI_NomeiaRelatorioGerencialCV0909( String csoNaoSujeitoIcms,
                                                           String csoRecibo )
    {
        String logMsg = logSrc + "::Bematech_FI_NomeiaRelatorioGerencialCV0909() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_NomeiaRelatorioGerencialCV0909( csoNaoSujeitoIcms, csoRecibo );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Same two-String pass-through as the CV0909 method above, reaching the MFD export.
     */
    public int Bematech_FI_NomeiaRelatorioGerencialMFD( String csoNaoSujeitoIcms,
                                                        String csoRecibo )
    {
        String logMsg = logSrc + "::Bematech_FI_NomeiaRelatorioGerencialMFD() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_NomeiaRelatorioGerencialMFD( csoNaoSujeitoIcms, csoRecibo );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * An int and a String are forwarded in that order, and the result int is returned.
     */
    public int Bematech_FI_NomeiaTotalizadorNaoSujeitoIcms( int nTot, String nomeaRelatGer )
    {
        String logMsg = logSrc + "::Bematech_FI_NomeiaTotalizadorNaoSujeitoIcms() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_NomeiaTotalizadorNaoSujeitoIcms( nTot, nomeaRelatGer );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Six Strings are forwarded positionally. None of them is logged.
     */
    public int Bematech_FI_ProgramaAliquotasEspeciais( String cso1, String cso2, String cso3,
                                                       String cso4, String cso5, String cso6 )
    {
        String logMsg = logSrc + "::Bematech_FI_ProgramaAliquotasEspeciais() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_ProgramaAliquotasEspeciais( cso1, cso2, cso3, cso4, cso5, cso6 );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * One String is forwarded unchanged, and the native int is returned.
     */
    public int Bematech_FI_ProgramaCaracterAutenticacao( String cso1 )
    {
        String logMsg = logSrc + "::Bematech_FI_ProgramaCaracterAutenticacao() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_ProgramaCaracterAutenticacao( cso1 );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * One String is passed through, and the result comes back unchanged.
     */
    public int Bematech_FI_Acrescimos( String valorAcr )
    {
        String logMsg = logSrc + "::Bematech_FI_Acrescimos() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_Acrescimos( valorAcr );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * The caller's Pointer is forwarded. Its memory is left alone when the guard fails.
     */
    public int Bematech_FI_AcrescimosICMS( Pointer valorAcrICMS )
    {
        String logMsg = logSrc + "::Bematech_FI_AcrescimosICMS() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AcrescimosICMS( valorAcrICMS );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Same Pointer handling as AcrescimosICMS, reaching a different export.
     */
    public int Bematech_FI_AcrescimosISS( Pointer valorAcrISS )
    {
        String logMsg = logSrc + "::Bematech_FI_AcrescimosISS() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_AcrescimosISS( valorAcrISS );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * One String is forwarded, and the native int is logged and returned.
     */
    public int Bematech_FI_Cancelamentos( String valorCanc )
    {
        String logMsg = logSrc + "::Bematech_FI_Cancelamentos() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_Cancelamentos( valorCanc );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Forwards the caller's Pointer. The buffer is never read on the Java side here.
     */
    public int Bematech_FI_CancelamentosISS( Pointer valorCancISS )
    {
        String logMsg = logSrc + "::Bematech_FI_CancelamentosISS() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_CancelamentosISS( valorCancISS );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Pointer pass-through. A zeroed getBuffer buffer reads as an empty C string if the native
     * side writes nothing.
     */
    public int Bematech_FI_DataMovimento( Pointer dataMovimento )
    {
        String logMsg = logSrc + "::Bematech_FI_DataMovimento() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_DataMovimento( dataMovimento );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Forwards the Pointer unchanged, and the result int is returned.
     */
    public int Bematech_FI_Descontos( Pointer valorDesc )
    {
        String logMsg = logSrc + "::Bematech_FI_Descontos() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_Descontos( valorDesc );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Same Pointer handling as Descontos, reaching the ICMS export.
     */
    public int Bematech_FI_DescontosICMS( Pointer valorDescICMS )
    {
        String logMsg = logSrc + "::Bematech_FI_DescontosICMS() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_DescontosICMS( valorDescICMS );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Same Pointer handling as Descontos, reaching the ISS export.
     */
    public int Bematech_FI_DescontosISS( Pointer valorDescISS )
    {
        String logMsg = logSrc + "::Bematech_FI_DescontosISS() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_DescontosISS( valorDescISS );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * The caller's Pointer is forwarded, and the native int is returned.
     */
    public int Bematech_FI_GrandeTotal( Pointer valor )
    {
        String logMsg = logSrc + "::Bematech_FI_GrandeTotal() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_GrandeTotal( valor );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * One String is forwarded, and the result comes back unchanged.
     */
    public int Bematech_FI_ModeloImpressora( String modelo )
    {
        String logMsg = logSrc + "::Bematech_FI_ModeloImpressora() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_ModeloImpressora( modelo );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Forwards the Pointer. The caller reads the buffer after this returns.
     */
    public int Bematech_FI_NomeFantasia( Pointer nomeFantasia )
    {
        String logMsg = logSrc + "::Bematech_FI_NomeFantasia() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_NomeFantasia( nomeFantasia );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Pointer pass-through, with the usual guard and timing.
     */
    public int Bematech_FI_NumeroCupom( Pointer numeroCupom )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroCupom() -> ";
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_NumeroCupom( numeroCupom );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    public int Bematech_FI_NumeroLoja( String NumeroLoja )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroLoja() -> ";
        // retorno is declared before the first log call and stays 0 when the proxy is missing. The
        // timing message is assembled into msgRetorno before logging.
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroLoja( NumeroLoja );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Forwards the caller's Pointer inside the non-null branch. The memory is untouched otherwise.
     */
    public int Bematech_FI_NumeroReducoes( Pointer nReducoes )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroReducoes() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroReducoes( nReducoes );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * One String is forwarded, and retorno carries the native result out.
     */
    public int Bematech_FI_NumeroSerie( String NumeroSerie )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroSerie() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroSerie( NumeroSerie );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Forwards the Pointer, and retorno is 0 if the library is absent.
     */
    public int Bematech_FI_NumeroSerieMFD( Pointer NumeroSerieMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroSerieMFD() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroSerieMFD( NumeroSerieMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Passes the String through unchanged and returns the native int.
     */
    public int Bematech_FI_RazaoSocial( String RazaoSocial )
    {
        String logMsg = logSrc + "::Bematech_FI_RazaoSocial() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_RazaoSocial( RazaoSocial );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * The caller's Pointer is forwarded. The wrapper never reads it.
     */
    public int Bematech_FI_RetornoAliquotas( Pointer Aliquotas )
    {
        String logMsg = logSrc + "::Bematech_FI_RetornoAliquotas() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_RetornoAliquotas( Aliquotas );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * One String is passed through, and retorno is returned.
     */
    public int Bematech_FI_SimboloMoeda( String Simbolo )
    {
        String logMsg = logSrc + "::Bematech_FI_SimboloMoeda() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_SimboloMoeda( Simbolo );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * A String, an int and two Strings are forwarded in that order. The int travels by value.
     */
    public int Bematech_FI_StatusMovimento( String BrutoBruto,
                                            int Cancelamento,
                                            String TotalDesconto,
                                            String TotalAcrescimo )
    {
        String logMsg = logSrc + "::Bematech_FI_StatusMovimento() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_StatusMovimento( BrutoBruto,
                                                             Cancelamento,
                                                             TotalDesconto,
                                                             TotalAcrescimo );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Forwards the Pointer unchanged, and the native int is returned.
     */
    public int Bematech_FI_ClicheProprietario( Pointer Proprietario )
    {
        String logMsg = logSrc + "::Bematech_FI_ClicheProprietario() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_ClicheProprietario( Proprietario );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Pointer pass-through inside the non-null branch.
     */
    public int Bematech_FI_ContadorCupomFiscalMFD( Pointer ContadorCupomFiscal )
    {
        String logMsg = logSrc + "::Bematech_FI_ContadorCupomFiscalMFD() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_ContadorCupomFiscalMFD( ContadorCupomFiscal );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * The String variant of the counter query above, forwarded unchanged.
     */
    public int Bematech_FI_ContadorCupomFiscal( String ContadorCupomFiscal )
    {
        String logMsg = logSrc + "::Bematech_FI_ContadorCupomFiscal() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_ContadorCupomFiscal( ContadorCupomFiscal );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * One String is forwarded to the MFD export.
     */
    public int Bematech_FI_ContadorFitaDetalheMFD( String ContadorFitaDetalhe )
    {
        String logMsg = logSrc + "::Bematech_FI_ContadorFitaDetalheMFD() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_ContadorFitaDetalheMFD( ContadorFitaDetalhe );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Same String pass-through as the MFD variant above, reaching its own export.
     */
    public int Bematech_FI_ContadorFitaDetalhe( String ContadorFitaDetalhe )
    {
        String logMsg = logSrc + "::Bematech_FI_ContadorFitaDetalhe() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_ContadorFitaDetalhe( ContadorFitaDetalhe );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Forwards one String, and the native int is logged and returned.
     */
    public int Bematech_FI_CriptografiaGrandeTotal( String GrandeTotal )
    {
        String logMsg = logSrc + "::Bematech_FI_CriptografiaGrandeTotal() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_CriptografiaGrandeTotal( GrandeTotal );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Two Pointers are forwarded in order, Data then Hora. Both are left untouched on the null
     * path.
     */
    public int Bematech_FI_DataHoraImpressora( Pointer Data,
                                               Pointer Hora )
    {
        String logMsg = logSrc + "::Bematech_FI_DataHoraImpressora() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_DataHoraImpressora( Data, Hora );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * One String is passed through unchanged.
     */
    public int Bematech_FI_DadosUltimaReducao( String UltimaReducao )
    {
        String logMsg = logSrc + "::Bematech_FI_DadosUltimaReducao() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_DadosUltimaReducao( UltimaReducao );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Same String pass-through for the MFD export.
     */
    public int Bematech_FI_DadosUltimaReducaoMFD( String DadosUltimaReducaoMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_DadosUltimaReducaoMFD() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_DadosUltimaReducaoMFD( DadosUltimaReducaoMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Same String pass-through for the CV0909 export. The parameter name is shared with the MFD
     * variant, but the arguments are independent.
     */
    public int Bematech_FI_DadosUltimaReducaoCV0909( String DadosUltimaReducaoMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_DadosUltimaReducaoCV0909() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_DadosUltimaReducaoCV0909( DadosUltimaReducaoMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Forwards the caller's Pointer, and retorno holds the native int.
     */
    public int Bematech_FI_EnderecoComercial( Pointer Endereco )
    {
        String logMsg = logSrc + "::Bematech_FI_EnderecoComercial() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_EnderecoComercial( Endereco );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Pointer pass-through to the MFD export.
     */
    public int Bematech_FI_InscricaoEstadualMFD( Pointer InscricaoEstadualMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_InscricaoEstadualMFD() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_InscricaoEstadualMFD( InscricaoEstadualMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * The String variant of the query above, forwarded as given.
     */
    public int Bematech_FI_InscricaoEstadual( String InscricaoEstadualMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_InscricaoEstadual() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_InscricaoEstadual( InscricaoEstadualMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * One String is forwarded, and the native result is returned.
     */
    public int Bematech_FI_InscricaoMunicipalMFD( String InscricaoMunicipalMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_InscricaoMunicipalMFD() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_InscricaoMunicipalMFD( InscricaoMunicipalMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Same String handling as the MFD method above, for its own export.
     */
    public int Bematech_FI_InscricaoMunicipal( String InscricaoMunicipalMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_InscricaoMunicipal() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_InscricaoMunicipal( InscricaoMunicipalMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Forwards one String, and retorno stays 0 when the guard fails.
     */
    public int Bematech_FI_NumeroCupomCV0909( String NumeroCupomCV0909 )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroCupomCV0909() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroCupomCV0909( NumeroCupomCV0909 );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                    + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * The caller's Pointer is forwarded, and its memory is unchanged if the library is missing.
     */
    public int Bematech_FI_NumeroCuponsCancelados( Pointer NumeroCuponsCancelados )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroCuponsCancelados() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroCuponsCancelados( NumeroCuponsCancelados );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                    + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Pointer pass-through, and the native int is logged and returned.
     */
    public int Bematech_FI_NumeroIntervencoes( Pointer NumeroIntervencoes )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroIntervencoes() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroIntervencoes( NumeroIntervencoes );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                    + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * One String is forwarded to the CV0909 export.
     */
    public int Bematech_FI_NumeroSerieCV0909( String NumeroSerieCV0909 )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroSerieCV0909() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroSerieCV0909( NumeroSerieCV0909 );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                    + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Forwards the Pointer, with the usual non-null branch.
     */
    public int Bematech_FI_ReducoesRestantesMFD( Pointer ReducoesRestantesMFD )
    {
        String logMsg = logSrc + "::Bematech_FI_ReducoesRestantesMFD() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_ReducoesRestantesMFD( ReducoesRestantesMFD );
            long tempoExec = System.currentTimeMillis() - inicioExec;
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                    + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        return retorno;
    }

    /**
     * Uses timeStamp and dt for the timing and explicit this. for the guard, with the same
     * behaviour as the other layouts. One String is forwarded.
     */
    public int Bematech_FI_ReducoesRestantes(String pVResult) {

        String logMsg = logSrc +"::Bematech_FI_ReducoesRestantes() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_ReducoesRestantes(pVResult);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Five Strings are forwarded in declared order, and the native int is returned.
     */
    public int Bematech_FI_RetornaChavePublica(String pVNumBin, String pVTamanhoBin, String pVNumASC, String pVTamanhoASC, String pVBinarios) {

        String logMsg = logSrc +"::Bematech_FI_RetornaChavePublica() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_RetornaChavePublica(pVNumBin, pVTamanhoBin, pVNumASC, pVTamanhoASC,pVBinarios);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * One String is passed through unchanged.
     */
    public int Bematech_FI_RetornaSiglaMunicipio(String pVSiglaMunicipio) {

        String logMsg = logSrc +"::Bematech_FI_RetornaSiglaMunicipio() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_RetornaSiglaMunicipio(pVSiglaMunicipio);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Forwards the String and returns the native result.
     */
    public int Bematech_FI_RetornaVersaoESCECF(String pVVersao) {

        String logMsg = logSrc +"::Bematech_FI_RetornaVersaoESCECF() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_RetornaVersaoESCECF(pVVersao);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Same String pass-through, for the CV0909 export.
     */
    public int Bematech_FI_RetornoAliquotasCV0909(String pVAliquotas) {

        String logMsg = logSrc +"::Bematech_FI_RetornoAliquotasCV0909() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_RetornoAliquotasCV0909(pVAliquotas);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * One String is forwarded, and dt records the elapsed milliseconds.
     */
    public int Bematech_FI_TabelaFormasPagamento(String pVFormas) {

        String logMsg = logSrc +"::Bematech_FI_TabelaFormasPagamento() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_TabelaFormasPagamento(pVFormas);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Forwards the String, and the result int is logged and returned.
     */
    public int Bematech_FI_TempoOperacionalMFD(String pVDataHora) {

        String logMsg = logSrc +"::Bematech_FI_TempoOperacionalMFD() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_TempoOperacionalMFD(pVDataHora);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * One String is passed through to the native export.
     */
    public int Bematech_FI_TotalizadoresICMSISS(String pVTotalizadores) {

        String logMsg = logSrc +"::Bematech_FI_TotalizadoresICMSISS() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_TotalizadoresICMSISS(pVTotalizadores);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }   

   /**
    * Same String pass-through as UFProprietario, calling the MFD export.
    */
   public int Bematech_FI_UFProprietarioMFD(String pVUF) {

        String logMsg = logSrc +"::Bematech_FI_UFProprietarioMFD() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_UFProprietarioMFD(pVUF);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }    

    /**
     * The caller's Pointer is forwarded and not read here.
     */
    public int Bematech_FI_VerificaFormasPagamento(Pointer pVerificaFormas) {

        String logMsg = logSrc +"::Bematech_FI_VerificaFormasPagamento() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_VerificaFormasPagamento(pVerificaFormas);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }   

    /**
     * The ShortByReference receives the 16-bit value the native side stores, read via getValue()
     * after the call.
     */
    public int Bematech_FI_VerificaTipoImpressora(ShortByReference pVModelo) {

        String logMsg = logSrc +"::Bematech_FI_VerificaTipoImpressora() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_VerificaTipoImpressora(pVModelo);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Pointer pass-through to the MFD export.
     */
    public int Bematech_FI_VersaoFirmwareMFD(Pointer pVVersao) {

        String logMsg = logSrc +"::Bematech_FI_VersaoFirmwareMFD() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_VersaoFirmwareMFD(pVVersao);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * The String variant for the CV0909 export, forwarded as given.
     */
    public int Bematech_FI_VersaoFirmwareCV0909(String pVVersao) {

        String logMsg = logSrc +"::Bematech_FI_VersaoFirmwareCV0909() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_VersaoFirmwareCV0909(pVVersao);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * One String is forwarded, and the result comes back unchanged.
     */
    public int Bematech_FI_VerificaEstadoTampa(String pVEstado) {

        String logMsg = logSrc +"::Bematech_FI_VerificaEstadoTampa() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_VerificaEstadoTampa(pVEstado);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Forwards the String, and the native int is returned.
     */
    public int Bematech_FI_VerificaZPendente(String pVStatus) {

        String logMsg = logSrc +"::Bematech_FI_VerificaZPendente() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_VerificaZPendente(pVStatus);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * One String is passed through, and the guard returns 0 when the library is gone.
     */
    public int Bematech_FI_CancelaItemNaoFiscal(String Indice) {

        String logMsg = logSrc +"::Bematech_FI_CancelaItemNaoFiscal() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_CancelaItemNaoFiscal(Indice);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Same String pass-through for the MFD export.
     */
    public int Bematech_FI_CancelaItemNaoFiscalMFD(String Indice) {

        String logMsg = logSrc +"::Bematech_FI_CancelaItemNaoFiscalMFD() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        } 

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_CancelaItemNaoFiscalMFD(Indice);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Two Strings are forwarded in order, Indice then Valores.
     */
    public int Bematech_FI_CancelaItemParcial(String Indice, String Valores) {

        String logMsg = logSrc +"::Bematech_FI_CancelaItemParcial() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_CancelaItemParcial(Indice,Valores);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Parameterless. It guards, times the native call and returns its int.
     */
    public int Bematech_FI_CupomAdicionalMFD() {

        String logMsg = logSrc +"::Bematech_FI_CupomAdicionalMFD() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        } 

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_CupomAdicionalMFD();

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Four Strings are forwarded positionally, and the native int is logged and returned.
     */
    public int Bematech_FI_DownloadMFDCV0909(String pVTipoDownload, String pVNomeArquivo, String pVChaveSegurança, String pVMensagensNaoFiscais) {

        String logMsg = logSrc +"::Bematech_FI_DownloadMFDCV0909() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        } 

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_DownloadMFDCV0909(pVTipoDownload, pVNomeArquivo, pVChaveSegurança, pVMensagensNaoFiscais);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Two Strings are forwarded in order, and the result is returned unchanged.
     */
    public int Bematech_FI_EfetuaFormaPagamento(String pVFormaPagamento, String pVValorFormaPagamento) {

        String logMsg = logSrc +"::Bematech_FI_EfetuaFormaPagamento() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        } 

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_EfetuaFormaPagamento(pVFormaPagamento, pVValorFormaPagamento);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Four Strings go through to the MFD export in declared order.
     */
    public int Bematech_FI_EfetuaFormaPagamentoMFD(String pVFormaPagamento, String pVValorFormaPagamento, String pVDescricaoFormaPagto,String iPosTEF) {

        String logMsg = logSrc +"::Bematech_FI_EfetuaFormaPagamentoMFD() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        } 

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_EfetuaFormaPagamentoMFD(pVFormaPagamento, pVValorFormaPagamento, pVDescricaoFormaPagto, iPosTEF);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Three Strings are forwarded positionally.
     */
    public int Bematech_FI_EstornoFormasPagamento(String pVFormaOrigem, String pVFormaDestino, String pVValorEstorno) {

        String logMsg = logSrc +"::Bematech_FI_EstornoFormasPagamento() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_EstornoFormasPagamento(pVFormaOrigem, pVFormaDestino, pVValorEstorno);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Two Strings are forwarded in order, and the native int comes back.
     */
    public int Bematech_FI_FechaCupomResumido(String pVFormaPagamento, String pVMensagem) {

        String logMsg = logSrc +"::Bematech_FI_FechaCupomResumido() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_FechaCupomResumido(pVFormaPagamento, pVMensagem);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * No arguments. One timed native call.
     */
    public int Bematech_FI_FechaRelatorioGerencial() {

        String logMsg = logSrc +"::Bematech_FI_FechaRelatorioGerencial() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_FechaRelatorioGerencial();

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Four Strings are forwarded in declared order.
     */
    public int Bematech_FI_ImpressaoFitaDetalhe(String pVFlag,String pVInicio, String pVFim, String pVContador) {

        String logMsg = logSrc +"::Bematech_FI_ImpressaoFitaDetalhe() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_ImpressaoFitaDetalhe(pVFlag,pVInicio,pVFim,pVContador);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Parameterless pass-through with the usual guard.
     */
    public int Bematech_FI_ImprimeDepartamentos() {

        String logMsg = logSrc +"::Bematech_FI_ImprimeDepartamentos() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_ImprimeDepartamentos();

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

    /**
     * Three Strings are forwarded positionally, and the result int is returned.
     */
    public int Bematech_FI_IniciaFechamentoCupom(String pVAcrescimo, String pVTipoAcrecimo, String pVValorAcrescimo) {

        String logMsg = logSrc +"::Bematech_FI_IniciaFechamentoCupom() -> ";
        log(logMsg);

        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_IniciaFechamentoCupom(pVAcrescimo,pVTipoAcrecimo,pVValorAcrescimo);

        long dt = System.currentTimeMillis() - timeStamp;
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }

  /**
   * Inicia o fechamento do cupom. 
   * Deve ser utilizada em conjunto com as funções (ou subrotina) 
   * Bematech_FI_SubTotalizaCupomMFD(), Bematech_FI_TotalizaRecebimentoMFD() 
   * e Bematech_FI_TerminaFechamentoCupomMFD 
   * @param cTextoPromocional
   * @param cFormaPagamento1
   * @param cFormaPagamento2
   * @param cFormaPagamento3
   * @return 
   */
  public int Bematech_FI_IniciaFechamentoCupomMFD(String cTextoPromocional, String cFormaPagamento1, 
                                                  String cFormaPagamento2, String cFormaPagamento3) {
    // Compact StringBuffer layout. Four Strings are forwarded in order, and the native int is
    // logged and returned.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_IniciaFechamentoCupomMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_IniciaFechamentoCupomMFD(cTextoPromocional, cFormaPagamento1, cFormaPagamento2, cFormaPagamento3);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * No arguments. It guards, times and logs the native call.
   */
  public int Bematech_FI_InterrompeLeiturasCV0909() {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_InterrompeLeiturasCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_InterrompeLeiturasCV0909();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao imprime, na impressora fiscal, um relatório 
   * por intervalo de datas.
   * @param cDataInicial
   * @param cDataFinal
   * @return 
   */
  public int Bematech_FI_LeituraMemoriaFiscalData(String cDataInicial, String cDataFinal) {
    // Two Strings are forwarded in order, and the native int is returned unchanged.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_LeituraMemoriaFiscalData() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalData(cDataInicial, cDataFinal);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Three Strings pass through positionally.
   */
  public int Bematech_FI_RecebimentoNaoFiscal(String NomeRecNaoFiscal, String Indice, String Valor) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_RecebimentoNaoFiscal() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_RecebimentoNaoFiscal(NomeRecNaoFiscal, Indice, Valor);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao imprime uma linha de texto em modo fiscal (nao ha limite de 
   * caracteres). Para expandir o tamanho dos caracteres, deve-se imprimir um 
   * caractere ESC seguido pelo numero de vezes que o texto deve ser expandido
   * @param cTexto
   * @return 
   */
  public int Bematech_FI_RelatorioGerencial(String cTexto) {
    // The text String is forwarded as given, so any control characters in it reach the native side
    // unchanged.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_RelatorioGerencial() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_RelatorioGerencial(cTexto);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * One String is forwarded, and the native int is returned.
   */
  public int Bematech_FI_BufferRespostaCV0909(String saida) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_BufferRespostaCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_BufferRespostaCV0909(saida);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Subtotaliza o cupom fiscal em exibe na impressora o subtotal e o subtotal + 
   * acrescimo + desconto. (Obs: Deve ser utilizada em conjunto com as funcoes 
   * {@link #Bematech_FI_TotalizaRecebimentoMFD} e 
   * {@link #Bematech_FI_TerminaFechamentoCupom})
   * @return 
   */
  public int Bematech_FI_SubTotalizaCupomMFD() {
    // No arguments. It guards and times the native call.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_SubTotalizaCupomMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_SubTotalizaCupomMFD();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Termina o fechamento do cupom fiscal.
   * @param cTextoPromocional
   * @return 
   */
  public int Bematech_FI_TerminaFechamentoCupom(String cTextoPromocional) {
    // Forwards one String, and the result int is logged and returned.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_TerminaFechamentoCupom() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_TerminaFechamentoCupom(cTextoPromocional);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Totaliza o cupom fiscal. Deve ser utilizada em conjunto com as funcoes ou 
   * subrotinas {@link #Bematech_FI_IniciaFechamentoCupomMFD}, 
   * {@link #Bematech_FI_SubTotalizaCupomMFD}, e 
   * {@link #Bematech_FI_TerminaFechamentoCupom}.
   * @return 
   */
  public int Bematech_FI_TotalizaRecebimentoMFD() {
    // Parameterless. One timed native call.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_TotalizaRecebimentoMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_TotalizaRecebimentoMFD();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * One String is forwarded unchanged to the MFD export.
   */
  public int Bematech_FI_UsaRelatorioGerencialMFD(String cTextoPromocional) {
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_UsaRelatorioGerencialMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_UsaRelatorioGerencialMFD(cTextoPromocional);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função está preparada para que o PAF-ECF faça venda de itens simples ou
   * com detalhes de descrição, porém este detalhe será visto apenas pelo cliente 
   * na tela da ECF e/ou no monitor do computador, portanto IRÁ PERMITIR OU NÃO 
   * o detalhamento da descrição do item não só para o item total do cupom,
   * como já acontece no ECF, mas também para as vendas cupom/extrato/recebimento
   * @return 
   */
  public int Bematech_FI_VendeItemDetalhadoCV0909(String Aliquota,String CodigoNCM,String CodigoProduto,String CodigoBarras,String SessaoFiscal,String Descricao,String Quantidade,String Desconto,String Acrescimo,String ValorUnitario,String Barramento,String NomeUnidadeMedida,String InformacaoAdicionalDescricao,String informacaoAdicionalValorAliquota,String informacaoAdicionalValorTributo,String descontoDecrescimoQuantidade,String descontoDecrescimoValor,String fatorMultiplicacao,String face,String origem, String saidaVenda) {
    // Twenty-one Strings are forwarded positionally. Any change to this list has to be mirrored in
    // the interface, or JNA pairs values with the wrong native parameters.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_VendeItemDetalhadoCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_VendeItemDetalhadoCV0909(Aliquota,CodigoNCM,CodigoProduto,CodigoBarras,SessaoFiscal,Descricao,Quantidade,Desconto,Acrescimo,ValorUnitario,Barramento,NomeUnidadeMedida,InformacaoAdicionalDescricao,informacaoAdicionalValorAliquota,informacaoAdicionalValorTributo,descontoDecrescimoQuantidade,descontoDecrescimoValor,fatorMultiplicacao,face,origem, saidaVenda);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Vende um item informando o departamento, a quantidade, acrescimos e o 
   * desconto. (Obs.: Nao imprime o subtotal)
   * @param Codigo
   * @param Descricao
   * @param Aliquota
   * @param ValorUnitario
   * @param Quantidade
   * @param Acrescimo
   * @param Desconto
   * @param TipoQuantidade
   * @param Departamento
   * @return 
   */
  public int Bematech_FI_VendeItemDepartamento(String Codigo, String Descricao, String Aliquota, 
                                               String ValorUnitario, String Quantidade, String Acrescimo, 
                                               String Desconto, String TipoQuantidade, String Departamento) {
    // Nine Strings are forwarded in declared order, and the native int is returned.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_VendeItemDepartamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_VendeItemDepartamento(Codigo, Descricao, Aliquota, ValorUnitario, Quantidade, Acrescimo, Desconto, TipoQuantidade, Departamento);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Determina o espaco de linhas entre as impressoes.
   * <p>aTipo - Tipo de impressao.Os valores possiveis 
   * para o parametro aTipo sao:
   * <br>0 -> Normal.<br>1 -> Expandido.</p>
   * @param aTipo
   * @return 
   */
  public int Bematech_FI_EspacoEntreLinhas(int aTipo) {
    // The int is passed by value, and the result is logged and returned.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_EspacoEntreLinhas() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_EspacoEntreLinhas(aTipo);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Controla a força de impacto das agulhas da impressora.
   * @param aTipo
   * @return 
   */
  public int Bematech_FI_ForcaImpactoAgulhas(short aTipo) {
    // The short is forwarded as a 16-bit value.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ForcaImpactoAgulhas() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ForcaImpactoAgulhas(aTipo);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Determina o número de linhas em branco a serem pulado após a impressão do
   * cupom.
   * @param aNumLinhas
   * @return 
   */
  public int Bematech_FI_LinhasEntreCupons(int aNumLinhas) {
    // The int is forwarded by value, and the native int comes back.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_LinhasEntreCupons() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_LinhasEntreCupons(aNumLinhas);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Associa um departamento cadastrado a um determinado nome.
   * @param aDepartamento
   * @param aNome
   * @return 
   */
  public int Bematech_FI_NomeiaDepartamento(int aDepartamento, String aNome) {
    // An int and a String are forwarded in that order.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_NomeiaDepartamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_NomeiaDepartamento(aDepartamento, aNome);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao cadastra uma aliquota do ICMS comercial, a aliquota de servicos,
   * ISS entre outros, na impressora fiscal. Antes da aliquota ser realmente 
   * cadastrada na impressora, o usuario deve emitir uma Reducao Z
   * @param aAliquota
   * @param aTipoAliquota
   * @param aParametro
   * @return 
   */
  public int Bematech_FI_ProgramaAliquotaCV0909(String aAliquota, int aTipoAliquota, String aParametro) {
    // A String, an int and a String are forwarded in declared order.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaAliquotaCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaAliquotaCV0909(aAliquota, aTipoAliquota, aParametro);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao programa o arredondamento do decimal. Antes da aliquota ser 
   * realmente cadastrada na impressora, o usuario deve emitir uma Reducao Z. 
   * Existe a possibilidade de executar outros comandos, antes da reducao Z, 
   * pois toda vez que houver a programacao, esta sera realizada.
   * @return 
   */
  public int Bematech_FI_ProgramaArredondamento() {
    // No arguments. It guards, times and returns the native int.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaArredondamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaArredondamento();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta funcao programa o horario de verao na impressora fiscal. Como 
   * caracteristica, os segundos ficam zerados e o ano e formatado com 4  digitos.
   * @return 
   */
  public int Bematech_FI_ProgramaHorarioVerao() {
    // Parameterless pass-through.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaHorarioVerao() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaHorarioVerao();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Programa o identificador do aplicativo que está emitindo o cupom. A string 
   * que representa o identificador utiliza 78 bytes.
   * @param cIdAplicativo
   * @return 
   */
  public int Bematech_FI_ProgramaIdAplicativoMFD(String cIdAplicativo) {
    // One String is forwarded unchanged. Its length is not checked here.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaIdAplicativoMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaIdAplicativoMFD(cIdAplicativo);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Programa a moeda no plural na impressora fiscal. A moeda é programada no
   * plural a fim de ser impresso ao lado do valor total do cupom fiscal, como 
   * por exemplo: R$ ou reais para moeda plural como sendo reais, e R$ ou real 
   * para moeda singular como sendo real. O tamanho máximo para o plural é de cinco
   * caracteres
   * @param cMoedaPlural
   * @return 
   */
  public int Bematech_FI_ProgramaMoedaPlural(String cMoedaPlural) {
    // Forwards the String as given, and no length check is done on the Java side.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaMoedaPlural() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaMoedaPlural(cMoedaPlural);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Programa a moeda no singular na impressora fiscal. A moeda é programada no
   * singular a fim de ser impresso ao lado do valor total do cupom fiscal, como 
   * por exemplo: R$ ou reais para moeda plural como sendo reais, e R$ ou real para
   *  moeda singular como sendo real. O tamanho máximo para o singular é de cinco
   *  caracteres
   * @param cMoedaSingular
   * @return 
   */
  public int Bematech_FI_ProgramaMoedaSingular(String cMoedaSingular) {
    // Same as the plural method above: the String is forwarded without any Java-side length check.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaMoedaSingular() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaMoedaSingular(cMoedaSingular);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função deve ser usada para programar se a impressora fiscal irá ou
   * não truncar durante um cálculo de um valor, ou arredondar o valor.
   * 
   * @return 
   */
  public int Bematech_FI_ProgramaTruncamento() {
    // Parameterless. One timed native call.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ProgramaTruncamento() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ProgramaTruncamento();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Emite a Leitura X, que mostra os dados acumulados do periodo de trabalho
   * @return 
   */
  public int Bematech_FI_LeituraXSerial() {
    // No arguments, and the native int is returned.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_LeituraXSerial() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_LeituraXSerial();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função deve ser usada para emitir o Mapa Resumo na impressora fiscal 
   * devido a alteração do parâmetro “Impressão de Relatório Gerencial” da impressora
   * para “Não”, a partir de um CRO definido
   * @return 
   */
  public int Bematech_FI_MapaResumo() {
    // Parameterless pass-through with the usual guard.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_MapaResumo() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_MapaResumo();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Esta função deve ser usada para emitir o Mapa Resumo MFD na impressora fiscal
   *  devido a alteração do parâmetro “Impressão de Relatório Gerencial” da impressora
   *  para “Não”, a partir de um CRO definido
   * @return 
   */
  public int Bematech_FI_MapaResumoMFD() {
    // Same shape as MapaResumo above, reaching the MFD export.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_MapaResumoMFD() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_MapaResumoMFD();
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

  /**
   * Emite a Reducao Z, que reinicia os dados acumulados do periodo de trabalho.
   * @return 
   */
  public int Bematech_FI_ReducaoZCV0909(String aSomaIcmsIssIss, String aSoIss, int aForcarIss) {
    // Two Strings and an int are forwarded in that order.
    String logMsg = new StringBuffer().append(logSrc).append("::Bematech_FI_ReducaoZCV0909() -> ").toString();
    log(logMsg);
    if (bibBemaFI == null) {
      log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
      return 0;
    }
    long marcador = System.currentTimeMillis();
    int retorno = bibBemaFI.Bematech_FI_ReducaoZCV0909(aSomaIcmsIssIss, aSoIss, aForcarIss);
    long tempo = System.currentTimeMillis() - marcador;
    log(new StringBuffer().append(logMsg).append("tempo de execucao = ").append(tempo).append("ms").append("  /  retorno = ").append(retorno).toString());
    return retorno;
  }

	/*
	 * Implementação da interface IntBibliotecaBemaFI (ver os comentários dos métodos 
	 * na interface IntBibliotecaBemaFI).
	 * Sem biblioteca carregada, cada método retorna 0.
	 * OBS.: TODOS AS IMPLEMENTACOES DOS METODOS ESTAO LOGANDO MENSAGENS
	 */

	public int Bematech_FI_ResetaImpressora() {
		// Builds the prefix with + from three pieces, giving the same text as the other layouts.
		// No arguments.
		String logMsg = logSrc + "::" + "Bematech_FI_ResetaImpressora()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ResetaImpressora();
		// diff is computed before the log string, so only the native call is timed.
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Parameterless. The native int is returned.
	 */
	public int Bematech_FI_RetornaFatMFD() {
		String logMsg = logSrc + "::" + "Bematech_FI_RetornaFatMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_RetornaFatMFD();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Two Strings are forwarded in order, csValor then texto.
	 */
	public int Bematech_FI_SangriaCV0909(String csValor, String texto) {
		String logMsg = logSrc + "::" + "Bematech_FI_SangriaCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_SangriaCV0909(csValor, texto);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Two Strings are forwarded positionally.
	 */
	public int Bematech_FI_Suprimento(String valor, String status) {
		String logMsg = logSrc + "::" + "Bematech_FI_Suprimento()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_Suprimento(valor, status);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same two-String pass-through as Suprimento above, reaching the CV0909 export.
	 */
	public int Bematech_FI_SuprimentoCV0909(String valor, String status) {
		String logMsg = logSrc + "::" + "Bematech_FI_SuprimentoCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_SuprimentoCV0909(valor, status);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * No arguments. One timed native call.
	 */
	public int Bematech_FI_TotalizaCupomMFD() {
		String logMsg = logSrc + "::" + "Bematech_FI_TotalizaCupomMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_TotalizaCupomMFD();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * One String is forwarded unchanged.
	 */
	public int Bematech_FI_UsaUnidadeMedida(String unidadeMedida) {
		String logMsg = logSrc + "::" + "Bematech_FI_UsaUnidadeMedida()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_UsaUnidadeMedida(unidadeMedida);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The sixth argument is a short, forwarded as a 16-bit value, and the other eight Strings go
	 * through in declared order.
	 */
	public int Bematech_FI_VendeItem(String codigo, String descricao, String aliquota,
			String tipoQuantidade, String quantidade, short casasDecimais, String valor,
			String tipoDesconto, String desconto) {
		String logMsg = logSrc + "::" + "Bematech_FI_VendeItem()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VendeItem(codigo, descricao, aliquota, 
			tipoQuantidade, quantidade, casasDecimais, valor, tipoDesconto, desconto);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The fifth argument is a short, passed as 16 bits, and the remaining eight Strings are
	 * forwarded positionally.
	 */
	public int Bematech_FI_VendeItemCV0909(String csQuantidade, String csValor,
			String desconto, String csCodigoISS, short iCodigoNacional,
			String codigo, String descricao, String aliquota, String valorAproximado) {
		String logMsg = logSrc + "::" + "Bematech_FI_VendeItemCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VendeItemCV0909(csQuantidade, csValor,
			desconto, csCodigoISS, iCodigoNacional, codigo, descricao, aliquota, 
			valorAproximado);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * A String and an int are forwarded in that order.
	 */
	public int Bematech_FI_ProgramaAliquota(String aliquota, int codigo) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaAliquota()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaAliquota(aliquota, codigo);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * One String is forwarded, and the native int is returned.
	 */
	public int Bematech_FI_ProgramaLoja(String nome) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaLoja()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaLoja(nome);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same single-String pass-through as ProgramaLoja above, for its own export.
	 */
	public int Bematech_FI_ProgramaOperador(String nome) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaOperador()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaOperador(nome);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Ten arguments, including ints at the seventh and tenth positions, are forwarded in declared
	 * order.
	 */
	public int Bematech_FI_ArquivoMFDPath(String cDataInicial, String cDataFinal,
			String cUsuario, String cCaminho, String cDadosReducao, String cTipo,
			int iContador, String cChavePublica, String cChavePrivada, int iIntervalo) {
		String logMsg = logSrc + "::" + "Bematech_FI_ArquivoMFDPath()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ArquivoMFDPath(cDataInicial, cDataFinal, cUsuario, 
			cCaminho, cDadosReducao, cTipo, iContador, cChavePublica, cChavePrivada, iIntervalo);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Nine arguments, with ints at the sixth and ninth positions, are forwarded positionally.
	 */
	public int Bematech_FI_ArquivoMFD(String cDataInicial, String cDataFinal, String cUsuario,
			String cCaminho, String cNomeArquivo, int iTipo, String cChavePublica,
			String cChavePrivada, int iIntervalo) {
		String logMsg = logSrc + "::" + "Bematech_FI_ArquivoMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ArquivoMFD(cDataInicial, cDataFinal, cUsuario, 
			cCaminho, cNomeArquivo, iTipo, cChavePublica, cChavePrivada, iIntervalo);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Seven Strings are forwarded in order, and the native int is returned.
	 */
	public int Bematech_FI_EspelhoMFD(String cNomeArquivo, String cCaminho, String cUsuario,
			String cChavePrivada, String cDataInicial, String cIndice, String cTipoImpressao) {
		String logMsg = logSrc + "::" + "Bematech_FI_EspelhoMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_EspelhoMFD(cNomeArquivo, cCaminho, cUsuario, 
			cChavePrivada, cDataInicial, cIndice, cTipoImpressao);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * One String is passed through unchanged.
	 */
	public int Bematech_FI_NomeiaRelatorios(String relatorio) {
		String logMsg = logSrc + "::" + "Bematech_FI_NomeiaRelatorios()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_NomeiaRelatorios(relatorio);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The IntByReference is passed as a pointer to a 32-bit int, and the caller reads it with
	 * getValue() after the call.
	 */
	public int Bematech_FI_AbrePorta(IntByReference porta) {
		String logMsg = logSrc + "::" + "Bematech_FI_AbrePorta()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_AbrePorta(porta);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Abre conexão com a porta serial.
	 * 
	 * @return int
	 */
	public int Bematech_FI_AbrePortaSerial() {
		// No arguments. It guards, times and logs the native call.
		String logMsg = logSrc + "::" + "Bematech_FI_AbrePortaSerial()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_AbrePortaSerial();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Parameterless pass-through.
	 */
	public int Bematech_FI_FechaPortaSerial() {
		String logMsg = logSrc + "::" + "Bematech_FI_FechaPortaSerial()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_FechaPortaSerial();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Six Strings are forwarded in declared order.
	 */
	public int Bematech_FI_ImprimeCheque(String banco, String valor, String favorecido,
			String cidade, String data, String mensagem) {
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeCheque()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ImprimeCheque(banco, valor, favorecido, 
			cidade, data, mensagem);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Eight Strings are forwarded positionally.
	 */
	public int Bematech_FI_ImprimeChequeMFD(String banco, String valor, String favorecido,
			String cidade, String data, String mensagem, String isFormaMinuscula, String isLinhaAutomatica) {
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeChequeMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ImprimeChequeMFD(banco, valor, favorecido, 
			cidade, data, mensagem, isFormaMinuscula, isLinhaAutomatica);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * One String is forwarded, and the result int comes back.
	 */
	public int Bematech_FI_LeituraChequeMFD(String banco) {
		String logMsg = logSrc + "::" + "Bematech_FI_LeituraChequeMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_LeituraChequeMFD(banco);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * No arguments. One timed native call.
	 */
	public int Bematech_FI_ViraChequeMFD() {
		String logMsg = logSrc + "::" + "Bematech_FI_ViraChequeMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ViraChequeMFD();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Two Strings are forwarded in order.
	 */
	public int Bematech_FI_DadosSintegra(String dataInicial, String dataFinal) {
		String logMsg = logSrc + "::" + "Bematech_FI_DadosSintegra()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_DadosSintegra(dataInicial, dataFinal);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same two-String pass-through for the MFD export.
	 */
	public int Bematech_FI_DadosSintegraMFD(String cDataInicial, String cDataFinal) {
		String logMsg = logSrc + "::" + "Bematech_FI_DadosSintegraMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_DadosSintegraMFD(cDataInicial, cDataFinal);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Parameterless. The native int is returned.
	 */
	public int Bematech_FI_RegistrosTipo60() {
		String logMsg = logSrc + "::" + "Bematech_FI_RegistrosTipo60()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_RegistrosTipo60();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Two Strings and an int are forwarded in that order.
	 */
	public int Bematech_FI_ProgramaFormaPagamentoCV0909(String nomeForma, String isVinculado,
			int posicao) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaFormaPagamentoCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaFormaPagamentoCV0909(nomeForma, isVinculado, posicao);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Two Strings are forwarded to the MFD export.
	 */
	public int Bematech_FI_ProgramaFormaPagamentoMFD(String nomeForma, String isVinculado) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaFormaPagamentoMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaFormaPagamentoMFD(nomeForma, isVinculado);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

/**
 * Top-level layout with explicit this. access. The int is passed by value.
 */
public int Bematech_FI_ProgramaHorarioVeraoCV0909(int indice){
	String logMsg = logSrc + "::Bematech_FI_ProgramaHorarioVeraoCV0909() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	// time is read after the guard, so duracao covers only the native call.
	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaHorarioVeraoCV0909(indice);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaHorarioVeraoCV0909

/**
 * One String is forwarded unchanged.
 */
public int Bematech_FI_ProgramaIdAplicativoCV0909(String lpszIdInformado){
	String logMsg = logSrc + "::Bematech_FI_ProgramaIdAplicativoCV0909() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaIdAplicativoCV0909(lpszIdInformado);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaIdAplicativoCV0909

/**
 * Three Strings are forwarded positionally.
 */
public int Bematech_FI_ProgramaIdentificacaoConsumidor(String lpszCPFCNPJ, String lpszRazaoSocial, String lpszEndereco){
	String logMsg = logSrc + "::Bematech_FI_ProgramaIdentificacaoConsumidor() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaIdentificacaoConsumidor(lpszCPFCNPJ,lpszRazaoSocial,lpszEndereco);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaIdentificacaoConsumidor

/**
 * Returns void. Both the guard failure and a completed call simply return, and only the log tells
 * them apart. The trailing return is redundant.
 */
public void Bematech_FI_CriptografaDescriptografa(String acao, int opcao, String msg, int tam){
	String logMsg = logSrc + "::Bematech_FI_CriptografaDescriptografa() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return;
	}//if

	long time = System.currentTimeMillis();		
	this.bibBemaFI.Bematech_FI_CriptografaDescriptografa(acao,opcao,msg,tam);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms");
	return;
}//Bematech_FI_CriptografaDescriptografa

/**
 * Seven Strings are forwarded in declared order.
 */
public int Bematech_FI_AbreDocumentoAuxiliarVenda(String lpszIndiceTotalizador, String lpszValor, String lpszCPFCNPJConsumidor, String lpszNomeConsumidor, String lpszEnderecoConsumidor, String lpszNumComprovanteLegal, String lpszImprimeXPad){
	String logMsg = logSrc + "::Bematech_FI_AbreDocumentoAuxiliarVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_AbreDocumentoAuxiliarVenda(lpszIndiceTotalizador,lpszValor,lpszCPFCNPJConsumidor,lpszNomeConsumidor,lpszEnderecoConsumidor,lpszNumComprovanteLegal,lpszImprimeXPad);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_AbreDocumentoAuxiliarVenda

/**
 * One String is forwarded, and the native int is returned.
 */
public int Bematech_FI_AbreRelatorioMeiosPagamento(String buffer){
	String logMsg = logSrc + "::Bematech_FI_AbreRelatorioMeiosPagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_AbreRelatorioMeiosPagamento(buffer);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_AbreRelatorioMeiosPagamento

/**
 * Three Strings pass through positionally.
 */
public int Bematech_FI_DAVEmitidosRelatorioGerencial(String Nome, String strLetraTotalizadorIcms, String strLetraTotalizadorIss){
	String logMsg = logSrc + "::Bematech_FI_DAVEmitidosRelatorioGerencial() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_DAVEmitidosRelatorioGerencial(Nome,strLetraTotalizadorIcms,strLetraTotalizadorIss);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_DAVEmitidosRelatorioGerencial

/**
 * One String is forwarded unchanged.
 */
public int Bematech_FI_FechaDocumentoAuxiliarVenda(String lpszMensagemPromocional){
	String logMsg = logSrc + "::Bematech_FI_FechaDocumentoAuxiliarVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_FechaDocumentoAuxiliarVenda(lpszMensagemPromocional);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_FechaDocumentoAuxiliarVenda

/**
 * No arguments. One timed native call.
 */
public int Bematech_FI_FechaRelatorioMeiosPagamento(){
	String logMsg = logSrc + "::Bematech_FI_FechaRelatorioMeiosPagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_FechaRelatorioMeiosPagamento();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_FechaRelatorioMeiosPagamento

/**
 * Two Strings are forwarded in order, gt then lpRetorno.
 */
public int Bematech_FI_GrandeTotalDescriptografado(String gt, String lpRetorno){
	String logMsg = logSrc + "::Bematech_FI_GrandeTotalDescriptografado() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GrandeTotalDescriptografado(gt,lpRetorno);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GrandeTotalDescriptografado

/**
 * Parameterless pass-through.
 */
public int Bematech_FI_NomeiaRelatorioDAVEmitidos(){
	String logMsg = logSrc + "::Bematech_FI_NomeiaRelatorioDAVEmitidos() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_NomeiaRelatorioDAVEmitidos();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_NomeiaRelatorioDAVEmitidos

/**
 * Same parameterless shape as the method above.
 */
public int Bematech_FI_NomeiaRelatorioMeiosDePagamento(){
	String logMsg = logSrc + "::Bematech_FI_NomeiaRelatorioMeiosDePagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_NomeiaRelatorioMeiosDePagamento();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_NomeiaRelatorioMeiosDePagamento

/**
 * Three Strings are forwarded in declared order.
 */
public int Bematech_FI_TerminaFechamentoCupomPreVenda(String aValue, String aTipo, String aValorPago){
	String logMsg = logSrc + "::Bematech_FI_TerminaFechamentoCupomPreVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_TerminaFechamentoCupomPreVenda(aValue,aTipo,aValorPago);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_TerminaFechamentoCupomPreVenda

/**
 * Three Strings pass through positionally.
 */
public int Bematech_FI_UsaDocumentoAuxiliarVenda(String lpszFormaPagamento, String lpszValorPago, String lpszMensagemPromocional){
	String logMsg = logSrc + "::Bematech_FI_UsaDocumentoAuxiliarVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_UsaDocumentoAuxiliarVenda(lpszFormaPagamento,lpszValorPago,lpszMensagemPromocional);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_UsaDocumentoAuxiliarVenda

/**
 * Four Strings are forwarded in order.
 */
public int Bematech_FI_UsaRelatorioMeiosPagamento(String forma, String valor, String aDataMovimento, String aVinculado){
	String logMsg = logSrc + "::Bematech_FI_UsaRelatorioMeiosPagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_UsaRelatorioMeiosPagamento(forma,valor,aDataMovimento,aVinculado);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_UsaRelatorioMeiosPagamento

/**
 * Two ints, then a String, are forwarded. The ints travel by value.
 */
public int Bematech_FI_ImprimeInformacaoChequeMFD(int banco, int valor, String lpszFavorecido){
	String logMsg = logSrc + "::Bematech_FI_ImprimeInformacaoChequeMFD() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ImprimeInformacaoChequeMFD(banco,valor,lpszFavorecido);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ImprimeInformacaoChequeMFD

/**
 * Parameterless. The native int is returned.
 */
public int Bematech_FI_RelatorioTipo60AnaliticoMFD(){
	String logMsg = logSrc + "::Bematech_FI_RelatorioTipo60AnaliticoMFD() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_RelatorioTipo60AnaliticoMFD();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_RelatorioTipo60AnaliticoMFD

/**
 * Three Strings are forwarded in declared order.
 */
public int Bematech_FI_ProgramaDataHoraImpressora(String lpszData, String lpszHora, String lpszDataHora){
	String logMsg = logSrc + "::Bematech_FI_ProgramaDataHoraImpressora() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaDataHoraImpressora(lpszData,lpszHora,lpszDataHora);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaDataHoraImpressora

/**
 * No arguments. It guards and times the native call.
 */
public int Bematech_FI_SelecionaXMLLocal(){
	String logMsg = logSrc + "::Bematech_FI_SelecionaXMLLocal() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_SelecionaXMLLocal();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_SelecionaXMLLocal

/**
 * Same parameterless shape as the XML method above.
 */
public int Bematech_FI_SelecionaIniLocal(){
	String logMsg = logSrc + "::Bematech_FI_SelecionaIniLocal() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_SelecionaIniLocal();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_SelecionaIniLocal

/**
 * One String is forwarded unchanged.
 */
public int Bematech_FI_GrandeTotalCriptografado(String gt){
	String logMsg = logSrc + "::Bematech_FI_GrandeTotalCriptografado() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GrandeTotalCriptografado(gt);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GrandeTotalCriptografado

/**
 * Five Strings are forwarded positionally.
 */
public int Bematech_FI_DAVEmitidosArquivo(String nomeArquivo, String lpszTipoTotalizador, String lpszTipoPAT,String strLetraTotalizadorIcms, String strLetraTotalizadorIss){
	String logMsg = logSrc + "::Bematech_FI_DAVEmitidosArquivo() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_DAVEmitidosArquivo(nomeArquivo,lpszTipoTotalizador,lpszTipoPAT,strLetraTotalizadorIcms,strLetraTotalizadorIss);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_DAVEmitidosArquivo

/**
 * Fourteen Strings are forwarded in declared order. None is logged, so their contents do not
 * appear in CSIDebug output.
 */
public int Bematech_FI_IdentificacaoPAFECF(String aProgramaPAFECF, String aProgramaPAFVersao, String aMD5PAFECF, String aEmpresaPreparadora, String aEmpresaPreparadoraCNPJ, String aRazaoSocial, String aCNPJ, String aInscricaoEstadual, String aInscricaoMunicipal, String aEndereco, String aMarcaECF, String aModeloECF, String aNumeroSerieECF, String aNumeroECFNoPAF) {
	String logMsg = logSrc + "::Bematech_FI_IdentificacaoPAFECF() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_IdentificacaoPAFECF(aProgramaPAFECF, aProgramaPAFVersao, aMD5PAFECF, aEmpresaPreparadora, aEmpresaPreparadoraCNPJ, aRazaoSocial, aCNPJ, aInscricaoEstadual, aInscricaoMunicipal, aEndereco, aMarcaECF, aModeloECF, aNumeroSerieECF,aNumeroECFNoPAF);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_IdentificacaoPAFECF

/**
 * Parameterless pass-through.
 */
public int Bematech_FI_NomeiaRelatoriosPAFECF() {
	String logMsg = logSrc + "::Bematech_FI_NomeiaRelatoriosPAFECF() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_NomeiaRelatoriosPAFECF();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_NomeiaRelatoriosPAFECF

/**
 * Two Strings are forwarded in order.
 */
public int Bematech_FI_GeraRegistrosCAT52MFD(String nome_arquivo, String lpszLeituraX){
	String logMsg = logSrc + "::Bematech_FI_GeraRegistrosCAT52MFD() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GeraRegistrosCAT52MFD(nome_arquivo, lpszLeituraX);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GeraRegistrosCAT52MFD

/**
 * Three Strings are forwarded to the Ex export, one more than the method above takes.
 */
public int Bematech_FI_GeraRegistrosCAT52MFDEx(String nome_arquivo, String lpszLeituraX, String data_inicial){
	String logMsg = logSrc + "::Bematech_FI_GeraRegistrosCAT52MFDEx() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GeraRegistrosCAT52MFDEx(nome_arquivo, lpszLeituraX, data_inicial);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GeraRegistrosCAT52MFDEx

	/**
	 * Nine Strings are forwarded positionally to the native export.
	 */
	public int Bematech_FI_GeraRegistrosSpedMFD( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_GeraRegistrosSpedMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_GeraRegistrosSpedMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Three Strings are forwarded in order.
	 */
	public int Bematech_FI_ValidaAssinaturaDigital( String arg1,String arg2,String arg3 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ValidaAssinaturaDigital() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ValidaAssinaturaDigital(arg1,arg2,arg3);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Twelve Strings are forwarded in declared order.
	 */
	public int Bematech_FI_AbreBilhetePassagem( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_AbreBilhetePassagem() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_AbreBilhetePassagem(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Thirteen Strings are forwarded, one more than the non-MFD variant above takes.
	 */
	public int Bematech_FI_AbreBilhetePassagemMFD( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12,String arg13 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_AbreBilhetePassagemMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_AbreBilhetePassagemMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12,arg13);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * One String is forwarded unchanged.
	 */
	public int Bematech_FI_ContadorBilhetePassagem( String vlr )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ContadorBilhetePassagem() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ContadorBilhetePassagem(vlr);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Seven Strings are forwarded in order.
	 */
	public int Bematech_FI_ImprimeChequeMFDEx( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeChequeMFDEx() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ImprimeChequeMFDEx(arg1,arg2,arg3,arg4,arg5,arg6,arg7);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * No arguments. One timed native call.
	 */
	public int Bematech_FI_ImprimeCopiaCheque()
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeCopiaCheque() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ImprimeCopiaCheque();
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Two Strings are forwarded positionally.
	 */
	public int Bematech_FI_IncluiCidadeFavorecido( String arg1,String arg2 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_IncluiCidadeFavorecido() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_IncluiCidadeFavorecido(arg1,arg2);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * One String is forwarded, and the native int is returned.
	 */
	public int Bematech_FI_CodigoBarrasCODABARMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODABARMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODABARMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the CODE128 export.
	 */
	public int Bematech_FI_CodigoBarrasCODE128MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODE128MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODE128MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the CODE39 export.
	 */
	public int Bematech_FI_CodigoBarrasCODE39MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODE39MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODE39MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the CODE93 export.
	 */
	public int Bematech_FI_CodigoBarrasCODE93MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODE93MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODE93MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the EAN13 export.
	 */
	public int Bematech_FI_CodigoBarrasEAN13MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasEAN13MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasEAN13MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the EAN8 export.
	 */
	public int Bematech_FI_CodigoBarrasEAN8MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasEAN8MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasEAN8MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the ISBN export.
	 */
	public int Bematech_FI_CodigoBarrasISBNMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasISBNMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasISBNMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the ITF export.
	 */
	public int Bematech_FI_CodigoBarrasITFMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasITFMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasITFMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the MSI export.
	 */
	public int Bematech_FI_CodigoBarrasMSIMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasMSIMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasMSIMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Four ints and a String are forwarded in that order. The ints travel by value.
	 */
	public int Bematech_FI_CodigoBarrasPDF417MFD( int arg1,int arg2,int arg3,int arg4,String arg5 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasPDF417MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasPDF417MFD(arg1,arg2,arg3,arg4,arg5);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the PLESSEY export.
	 */
	public int Bematech_FI_CodigoBarrasPLESSEYMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasPLESSEYMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasPLESSEYMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the UPCA export.
	 */
	public int Bematech_FI_CodigoBarrasUPCAMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasUPCAMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasUPCAMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same single-String pass-through, reaching the UPCE export.
	 */
	public int Bematech_FI_CodigoBarrasUPCEMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasUPCEMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasUPCEMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Five ints are forwarded by value in declared order.
	 */
	public int Bematech_FI_ConfiguraCodigoBarrasMFD( int arg1,int arg2,int arg3,int arg4,int arg5 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ConfiguraCodigoBarrasMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ConfiguraCodigoBarrasMFD(arg1,arg2,arg3,arg4,arg5);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * An int followed by fourteen Strings is forwarded positionally.
	 */
	public int Bematech_FI_GeraRelatorioSintegraMFD( int arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12,String arg13,String arg14,
			String arg15 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_GeraRelatorioSintegraMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_GeraRelatorioSintegraMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12,arg13,arg14,arg15);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * An int followed by thirteen Strings is forwarded, one String fewer than
	 * GeraRelatorioSintegraMFD takes.
	 */
	public int Bematech_FI_RelatorioSintegraMFD( int arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12,String arg13,String arg14 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_RelatorioSintegraMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_RelatorioSintegraMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12,arg13,arg14);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Parameterless. One timed native call.
	 */
	public int Bematech_FI_RelatorioTipo60Analitico()
	{
		String logMsg = logSrc + "::" + "Bematech_FI_RelatorioTipo60Analitico() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_RelatorioTipo60Analitico();
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Same parameterless shape as the analytic report method above.
	 */
	public int Bematech_FI_RelatorioTipo60Mestre()
	{
		String logMsg = logSrc + "::" + "Bematech_FI_RelatorioTipo60Mestre() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_RelatorioTipo60Mestre();
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}
}
