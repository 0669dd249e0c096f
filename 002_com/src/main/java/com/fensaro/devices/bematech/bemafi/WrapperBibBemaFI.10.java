/*
 * Forwards every call of the IntBibliotecaBemaFI interface to a second instance of that interface
 * held in bibBemaFI, and logs each call and how long it took. Each method builds a log prefix from
 * logSrc and its own name and logs entry. If the delegate is present, it calls the same-named
 * delegate method with the arguments unchanged, measures elapsed wall-clock milliseconds and logs
 * them with the result code. Without a delegate it logs an error and returns 0. The only shared
 * state is the delegate reference and the static prefix, so calls need no particular order.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.Pointer;

/**
 * Package-private and final, so only code in this package can create it and nothing can subclass
 * it. Because it implements the same interface it wraps, callers can use it wherever the delegate
 * itself would go.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI
{
    /**
     * Class-name prefix that every method puts at the start of its log lines. It is static, so all
     * instances share one value.
     */
    private static String logSrc = "WrapperBibBemaFI";

    /**
     * Delegate that receives the forwarded calls. It starts as null, and every method checks it
     * before use, so a missing delegate gives a logged error instead of a NullPointerException.
     */
    private IntBibliotecaBemaFI bibBemaFI = null;

    /**
     * Sets the pattern repeated by every method below: log entry, check the delegate, forward and
     * time the call, log the result, return the delegate's code unchanged.
     */
    public int Bematech_FI_NumeroLoja( String NumeroLoja )
    {
        // The prefix names the method explicitly, so a copied method that is not renamed here
        // would log under the wrong name.
        String logMsg = logSrc + "::Bematech_FI_NumeroLoja() -> ";
        // Preset to 0, which is the value the caller receives when no delegate is set, because the
        // assignment below is skipped in that case.
        int retorno = 0;
        // Logged before the null check, so every call leaves at least this one entry, with or
        // without a delegate.
        log( logMsg );

        if ( bibBemaFI != null )
        {
            // Uses the wall clock in milliseconds. A native call that finishes in under a
            // millisecond can therefore log 0ms.
            long inicioExec = System.currentTimeMillis();
            retorno = bibBemaFI.Bematech_FI_NumeroLoja( NumeroLoja );
            // Worked example: a start reading of 1000 and an end reading of 1042 give tempoExec =
            // 42, logged as "42ms".
            long tempoExec = System.currentTimeMillis() - inicioExec;
            // With a result of 1 the line reads "WrapperBibBemaFI::Bematech_FI_NumeroLoja() ->
            // tempo de execucao = 42ms  /  retorno = 1". Because the same prefix opens the entry
            // line, the two entries of one call can be paired in the log.
            String msgRetorno = logMsg + "tempo de execucao = " + tempoExec + "ms"
                                       + "  /  retorno = " + retorno;
            log( msgRetorno );
        }
        else
        {
            // No exception is thrown here, so the only signs of a missing delegate are this log
            // line and the 0 returned.
            log( logMsg + "Erro! bibBemaFI == null" );
        }

        // Whatever the delegate returned is passed through without being interpreted or mapped.
        return retorno;
    }

    /**
     * The Pointer is handed to the delegate as received. This method neither allocates it nor
     * reads it afterwards, so the caller owns whatever memory it refers to.
     */
    public int Bematech_FI_NumeroReducoes( Pointer nReducoes )
    {
        String logMsg = logSrc + "::Bematech_FI_NumeroReducoes() -> ";
        int retorno = 0;
        log( logMsg );

        if ( bibBemaFI != null )
        {
            long inicioExec = System.currentTimeMillis();
            // Nothing catches exceptions around this call, so an exception from the delegate
            // leaves the method at once. The timing line is then never logged, and only the entry
            // line records the call.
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
     * Same forwarding as above. The String argument goes through unchanged, including null, since
     * the wrapper never inspects it.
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
     * Forwards a Pointer argument exactly like the other Pointer-taking methods. Any data the
     * delegate places behind it is visible only to the caller, never logged here.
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
     * Same entry, timing and result logging as every other method. Only the delegate method called
     * and the logged name differ.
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
     * The pointer is passed on unchanged. The logged line shows only the return code, never what
     * the pointer refers to.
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
     * Plain String pass-through. An empty string is forwarded like any other value.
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
     * Takes four arguments of mixed types and forwards them in the same order. Reordering either
     * the parameters or the delegate arguments would swap values between the two String totals
     * without any compile error, since they share a type.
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
            // Argument order here must match the interface's parameter order, because the compiler
            // only checks types.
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
     * Pointer forwarding as in the other Pointer methods. The wrapper adds only the two log lines
     * around the call.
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
     * Uses a Pointer argument, while Bematech_FI_ContadorCupomFiscal just below takes a String.
     * Each wrapper mirrors the interface signature of its own delegate method.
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
     * String variant of the counter call. It is forwarded and timed the same way as the Pointer
     * variant above.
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
     * Forwards to the delegate method with exactly this name. Its sibling without the MFD suffix
     * is a separate wrapper that calls a separate delegate method.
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
     * Same pattern as the MFD variant above, differing only in the delegate method invoked and the
     * logged name.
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
     * The String is forwarded without change and is never written to the log, so only timing and
     * the return code appear there.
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
     * Takes two Pointers and passes them in the order Data, Hora. Swapping them would still
     * compile, since both have the same type.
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
            // Both pointers go to one delegate call, so the logged time covers a single native
            // call, not one per pointer.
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
     * Ordinary String pass-through, timed and logged like the rest.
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
     * The String name differs from the method above only in the delegate call made. Each wrapper
     * forwards to exactly one delegate method of the same name.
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
     * The parameter is named DadosUltimaReducaoMFD, but it is forwarded to
     * Bematech_FI_DadosUltimaReducaoCV0909. The call made depends only on the method name used
     * below, not on the parameter name.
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
     * Pointer pass-through. The return code of the delegate is returned unchanged after logging.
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
     * Same forwarding shape as the other Pointer methods, with its own log prefix.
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
     * Takes a String, although the MFD method just above takes a Pointer. The argument type
     * follows this method's interface signature, not its parameter name.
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
     * Forwards the String as is. A null delegate still yields 0 and an error line.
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
     * Calls the non-MFD delegate method despite the parameter name. Only the method name decides
     * which delegate method runs.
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
     * Same pattern. The continuation line of the message is indented differently from earlier
     * methods, but the resulting text is identical.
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
     * Pointer-taking counter call, forwarded and timed like the rest.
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
     * Forwards a Pointer. If the delegate throws, the exception reaches the caller and no timing
     * line is written.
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
     * String pass-through to the delegate method of the same name.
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
     * Last wrapper, following the identical check, forward, time and log sequence as every method
     * above.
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

}
