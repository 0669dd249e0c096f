/*
 * Wraps a second IntBibliotecaBemaFI object held in bibBemaFI and adds logging and timing around
 * each call. Each method builds a log prefix from logSrc and its own name and logs entry. If the
 * delegate is null it logs an error and returns 0. Otherwise it calls the delegate method of the
 * same name, passing the arguments unchanged and in the same order. It then logs the elapsed
 * milliseconds and the return code and hands that return value back as is. The only state the
 * methods share is the delegate reference and the prefix string.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.Pointer;

/**
 * Package-private and final, so code outside this package reaches it only through
 * IntBibliotecaBemaFI, and no subclass can change the wrapping.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI
{
    /**
     * Start of every log prefix. It is static and not final, so reassigning it changes the prefix
     * for all instances at once.
     */
    private static String logSrc = "WrapperBibBemaFI";

    /**
     * Receives every forwarded call. It starts as null, and while it stays null each method skips
     * the call entirely, logs an error and returns 0.
     */
    private IntBibliotecaBemaFI bibBemaFI = null;

    /**
     * Sets the shared pattern in full: log entry, check for a null delegate, time the forwarded
     * call, log the time and the result, then return the result. The cnf string is forwarded
     * unchanged.
     */
    public int Bematech_FI_UsaRelatorioGerencialCV0909( String cnf )
    {
        String logMsg = logSrc + "::Bematech_FI_UsaRelatorioGerencialCV0909() -> ";
        // Entry is logged before the null check, so every call writes exactly two log lines: this
        // one, and then either the error line or the timing line.
        log( logMsg );

        if( bibBemaFI == null )
        {
            log( logMsg + "Erro! bibBemaFI == null" );
            // Returns 0 without touching the underlying library. Callers get the same int type
            // whether or not a call was made.
            return 0;
        }
        else
        {
            long curTime = System.currentTimeMillis();
            int ret = bibBemaFI.Bematech_FI_UsaRelatorioGerencialCV0909( cnf );
            // Elapsed time is wall-clock time, measured only around the delegate call. For
            // example, a start of 1000 and an end of 1045 give 45, logged as "tempo de execucao =
            // 45ms  /  retorno = " followed by ret. A change to the system clock during the call
            // can skew this figure.
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Takes eight String arguments and one int. Arguments are forwarded by position, so swapping
     * two of the Strings still compiles but sends the values to the wrong slots.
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
            // The argument order here must match the delegate's declaration exactly. arred stays
            // last and is the only non-String argument.
            int ret = bibBemaFI.Bematech_FI_VendeItemArredondamentoMFD( codigo, descricao, aliquota, tipoQuant,
                                                                        quant, casasDecimais, valorUnitario,
                                                                        valorDesc, arred );
            long enlapsedTime = System.currentTimeMillis() - curTime;
            log( logMsg + "tempo de execucao = " + enlapsedTime + "ms" + "  /  retorno = " + ret );
            return ret;
        }
    }

    /**
     * Takes no arguments. The only behavior this wrapper adds is the null check, the timing and
     * the two log lines.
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
     * cnf is a Java short and is forwarded without widening or conversion. A change to the
     * parameter type in the interface must be made here as well.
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
     * The same short-argument shape as the method above. Only the delegate method called and the
     * name in the log prefix differ.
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
     * Unlike its neighbours, this method takes cnf as an int rather than a short. The type must
     * match the interface declaration, or this class no longer implements it.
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
     * Forwards one short flag. The wrapper never validates or checks the range of cnf; whatever
     * the caller passes reaches the delegate.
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
     * Both shorts keep their positions, linhas first and tipoCorte second. Since they share a
     * type, reordering them would still compile.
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
     * tipoCorte is an int here, whereas the previous method takes a short of the same name. The
     * two methods are separate interface members and do not share a type.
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
     * Forwards two Strings in declaration order. This is the only difference from the MFD-named
     * method that follows.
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
     * Identical in shape to the method above. Only the delegate method and the logged name differ,
     * so a change to one usually needs the same change to the other.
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
     * Forwards an int followed by a String. No value is checked for range, and both go to the
     * delegate untouched.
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
     * Six Strings of the same type are forwarded strictly by position, from cso1 to cso6. The
     * compiler cannot catch a reordering, so keep this line aligned with the interface.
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
     * A single String is forwarded, and the timing and result logging is the same as in every
     * other method here.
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
     * valorAcr is a String here, while the neighbouring methods take a JNA Pointer. The wrapper
     * does not convert between the two forms.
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
     * Passes the JNA Pointer through without allocating, reading or freeing it. The caller owns
     * the native memory behind it, and any data there can be read only after this returns.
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
     * Follows the same Pointer pass-through as the method above. The log line records only the
     * return code, never the contents of the buffer.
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
     * Takes a String, whereas its ISS variant below takes a Pointer. Each forwards exactly the
     * type its interface member declares.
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
     * The Pointer is handed on as is. Any buffer-size requirement is set by the delegate, and this
     * wrapper does not enforce one.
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
     * The wrapper never reads or logs the memory behind dataMovimento. Whatever ends up there must
     * be read by the caller through the same Pointer.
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
     * Pointer pass-through with timing. The wrapper neither pre-fills nor clears the buffer before
     * the call.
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
     * This method and the next differ only in which delegate method they call and the name in the
     * log prefix. Both pass their Pointer through unchanged.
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
     * Like the other Pointer methods, this one returns only the delegate's int code. Any other
     * output travels through the caller's memory, not through this wrapper.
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
     * Forwards the valor Pointer. If the delegate is null, the Pointer is never passed on and its
     * memory stays exactly as the caller left it.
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
     * Takes modelo as a String, not a Pointer. The wrapper passes that same reference on and does
     * not look at its contents.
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
     * The caller must supply the Pointer. This method creates no native memory and only forwards
     * the reference it receives.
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
     * This is the last of the identical wrappers. Adding a new interface method means repeating
     * this same sequence with its own name in the log prefix.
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

}
