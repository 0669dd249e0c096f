/*
 * Wraps another IntBibliotecaBemaFI implementation so that every call is logged and timed before
 * its result goes back to the caller. Each method follows one pattern: build a prefix from logSrc
 * and the method name, log it on entry, and then, when bibBemaFI is set, call the same method on
 * it between two System.currentTimeMillis() readings and log the elapsed time and return code.
 * When bibBemaFI is null the call is skipped, an error line is logged and 0 is returned.
 * Arguments, including JNA by-reference holders and pointers, are handed to the delegate
 * unchanged, so any output lands in the caller's objects. The only state the methods share is the
 * logSrc prefix and the bibBemaFI reference.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.ShortByReference;

/**
 * Implements the same interface it forwards to, so code that holds an IntBibliotecaBemaFI can use
 * this wrapper in place of the delegate without changes. It is final and package-private, so it
 * cannot be subclassed or named outside this package.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI
{
  /**
   * Prefix of every log line, joined to "::MethodName() -> ". It is static, so all instances share
   * it.
   */
  private static String logSrc = "WrapperBibBemaFI";
  
  /**
   * Delegate that receives every call. It starts as null, and while it stays null every method
   * logs "Erro! bibBemaFI == null" and returns 0 without calling anything.
   */
  private IntBibliotecaBemaFI bibBemaFI = null;

   /**
    * Forwards texto1 and texto2 to the delegate as they are, and the wrapper does not read either
    * string after the call.
    */
   public int Bematech_FI_ModeloVersaoImpressora(String texto1, String texto2)
   {
     // Default result when the delegate is missing, so a null delegate yields 0 rather than an
     // exception.
     int ret = 0;
     // These are assigned only inside the delegate branch, which is why they are declared without
     // initial values.
     long t0,t1;
     
     String logMsg = logSrc + "::Bematech_FI_ModeloVersaoImpressora() -> ";
     // The entry line is written before the delegate runs, so if the native call blocks or throws,
     // the log still shows which method was entered.
     log(logMsg);
     
     if (bibBemaFI!=null)
     {
       // Millisecond wall-clock readings are taken right around the delegate call, so the measured
       // time covers only the call and not the logging. A call faster than the clock's resolution
       // reports 0ms.
       t0 = System.currentTimeMillis();
       ret = bibBemaFI.Bematech_FI_ModeloVersaoImpressora(texto1,texto2);
       t1 = System.currentTimeMillis();
       
       // Reuses the prefix so the second line stands on its own. For t0 = 1000 and t1 = 1042 with
       // a return of 1 it reads "WrapperBibBemaFI::Bematech_FI_ModeloVersaoImpressora() -> tempo
       // de execucao = 42ms  /  retorno = 1".
       logMsg = logMsg + "tempo de execucao = " + (t1-t0) + "ms" + "  /  retorno = " + ret;
       log(logMsg); 
     }
     else
     {
       // No exception is raised here: the only trace of the missing delegate is this log line, and
       // the caller gets the initial 0.
       logMsg = logMsg + "Erro! bibBemaFI == null";
       log(logMsg);
     }
     
     // Returns the delegate's code unchanged when it ran, and otherwise the initial 0.
     return ret;
   }  
   
  /**
   * Passes the IntByReference holder straight through. The caller reads the value the delegate
   * writes into it after this method returns, and with a null delegate the holder keeps whatever
   * it held before.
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
   * Same log-time-forward pattern for a single string argument. An exception thrown by the
   * delegate propagates to the caller with no second log line, since there is no try block.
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
   * Forwards texto1 unchanged. As in every method here, a null delegate produces two log lines,
   * the entry prefix and the error line, and a return of 0.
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
   * The Pointer goes to the delegate as given, so the caller owns the memory behind it and must
   * keep it valid for the duration of the call. The wrapper neither allocates nor reads it.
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
    * The three ShortByReference holders are passed in the order temp, settop, preco. The wrapper
    * reads none of them, so any status the delegate writes reaches the caller only through these
    * objects.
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
    * Same as Bematech_FI_RetornoImpressora with a fourth holder, mfa, added after preco. All four
    * share one type, so a swapped order would still compile, and the order must match the
    * interface.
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
    * Extends the four-holder form with recibo as the fifth argument. The logged return code is
    * only the method's int result, not the values written to the holders.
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
    * Forwards the single holder. The log shows only the return code, so the caller must inspect
    * retornoStatus to see the status value itself.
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
    * Hands numeroITEM to the delegate unchanged. The logged line carries the return code and
    * timing, not the contents written through the pointer.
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
    * Same pattern in a different bracing style. FPG is passed as a String and VALOR as a Pointer,
    * so the result comes back through caller-supplied memory.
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
    * Differs from Bematech_FI_ValorFormaPagamento only in that VALOR is a String rather than a
    * Pointer. Both arguments are forwarded as they are.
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
    * Forwards the pointer, and with a null delegate the memory behind VALOR is left as the caller
    * filled it.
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
    * Passes aliquotas through unchanged and logs timing and return code around the call.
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
    * Forwards departamentoID as given. The wrapper checks neither it nor any other argument for
    * null.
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
    * Forwards conectada unchanged. Only the delegate's presence is checked before the call.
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
    * Forwards the status holder. With no delegate the holder is not written, so its prior value
    * survives.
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
    * The three holders ACK, ST1 and ST2 are passed in that order. Since they share one type, their
    * order here must match the delegate's declaration.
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
    * Forwards flagCorte and logs around the call like the other single-holder queries.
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
    * Takes no arguments, so the delegate's int return code is the whole result. With a null
    * delegate that result is 0.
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
    * Forwards retorno as a String. Java strings are immutable, so nothing the delegate does can
    * come back to the caller through this argument.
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
    * Forwards the holder unchanged and logs timing and return code.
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
    * Same single-String pattern as Bematech_FI_VerificaModoOperacao, with the same immutability of
    * the argument.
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
    * No-argument command, and the logged time covers only the delegate call.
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
    * tipo is passed by value as a short, unchanged.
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
    * Four Strings are forwarded in the order received. Swapping two of them would still compile,
    * so call sites must keep this order.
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
       // The delegate call spans several lines but sits between the two time readings like the
       // single-line calls.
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
    * Forwards simbolo unchanged and logs the result like every other method here.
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
}
