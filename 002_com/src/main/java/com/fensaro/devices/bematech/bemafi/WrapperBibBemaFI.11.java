/*
 * Forwards each call to a second implementation of the same interface, held in bibBemaFI, and logs
 * before and after each one. Every method follows the same path: build a prefix from logSrc and
 * the method name, log it, and return 0 without forwarding when no delegate is set. Otherwise it
 * reads the clock, makes the one delegate call, and logs the elapsed milliseconds with the
 * returned code. Arguments and return values pass through unchanged, so callers see the delegate's
 * codes exactly, apart from the 0 given when the delegate is absent.
 */
package com.fensaro.devices.bematech.bemafi;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ShortByReference;

/**
 * Package-private and final, so only code in this package can build it and no subclass can change
 * the forwarding; it must provide every method of IntBibliotecaBemaFI.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {
    
    /**
     * Static, so one value is shared by every instance; each method puts it before "::<method>()
     * -> " to tag its log lines.
     */
    private static String logSrc = "WrapperBibBemaFI";
    /**
     * Starts as null; until something sets it, every method logs an error and returns 0 without
     * calling anything.
     */
    private IntBibliotecaBemaFI bibBemaFI             = null;
    
    /**
     * Forwards pVResult as given and returns the delegate's code. The later methods repeat this
     * same log, check, time, log sequence, so a change to the pattern must be made in each of
     * them.
     */
    public int Bematech_FI_ReducoesRestantes(String pVResult) {

        // Built once and reused, so the entry line, the error line and the timing line of one call
        // share the same prefix.
        String logMsg = logSrc +"::Bematech_FI_ReducoesRestantes() -> ";
        log(logMsg);

        // Checked on every call, not once, because the field can hold null; 0 then serves both as
        // the result and as the marker for a missing delegate.
        if (this.bibBemaFI==null) {
            log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }

        // The clock is read after the logging and the null check, so dt covers only the delegate
        // call.
        long timeStamp = System.currentTimeMillis();

        int retorno = bibBemaFI.Bematech_FI_ReducoesRestantes(pVResult);

        // Wall-clock difference in milliseconds: a start of 1000 and an end of 1042 give dt = 42,
        // logged as "tempo de execucao = 42ms  /  retorno = <code>". A system clock change during
        // the call can make dt wrong or negative.
        long dt = System.currentTimeMillis() - timeStamp;
        // Written only when the delegate returns normally; if it throws, the exception propagates
        // and no timing line appears.
        log(logMsg+"tempo de execucao = "+dt+"ms"+"  /  retorno = "+retorno);
        return retorno;

    }
    
    /**
     * Passes all five strings to the delegate in the order received: number and size in binary
     * form, then in ASCII form, then pVBinarios.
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
     * Single-string forward; the string reaches the delegate as the same reference.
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
     * Same single-string forward, with pVVersao passed as received.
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
     * Forwards pVAliquotas unchanged; any checks on its content are left to the delegate.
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
     * Single-argument forward of pVFormas, with timing logged under its own method tag.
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
     * Forwards pVDataHora as given; the wrapper does not read or format it.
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
     * Single-string forward; the delegate's return code is logged and then handed back unchanged.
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
    * Same pattern as the others; only the indentation of the signature differs.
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
     * Takes a JNA Pointer, which refers to native memory, and passes that same reference on; the
     * caller owns that memory and must keep it valid for the whole call.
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
     * Takes a JNA ShortByReference, a holder for a single short. Because the same holder goes to
     * the delegate, any value stored in it can be read by the caller after the call.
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
     * Forwards the caller's Pointer reference unchanged, so anything written through it lands in
     * the caller's native memory.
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
     * String form of a version query; unlike the Pointer-based method above, it passes a Java
     * String.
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
     * Single-string forward of pVEstado; the log shows only the return code and never the
     * argument.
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
     * Forwards pVStatus unchanged and returns the delegate's code.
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
     * Forwards Indice, whose capitalised name is kept as it stands; the index is passed as a
     * string, not a number.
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
     * Same forwarding as the method above, with its own log tag, so the two calls can be told
     * apart in the log.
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
     * Passes two strings, Indice first and Valores second, and the delegate receives them in that
     * order.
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
     * Takes no arguments, so the log lines show only the timing and the code.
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
     * Four strings go through in the order received; one parameter name contains a non-ASCII
     * character, which Java identifiers allow.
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
     * Two-string forward: the payment form first, then its value as a string.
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
     * Four strings, with iPosTEF passed as a String despite its prefix; order matches the
     * delegate's signature.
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
     * Three strings forwarded in order: origin form, destination form, then the value.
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
     * Two-string forward; the delegate's return code is logged and returned as received.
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
     * No-argument forward, timed like the rest.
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
     * Four strings passed straight to the delegate; pVFlag is forwarded as received, and any
     * choice it drives between the later arguments is made by the delegate.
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
     * No-argument call; when the delegate is present, the returned code is the only data that
     * comes back.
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
     * Three strings forwarded in order, with the parameter name pVTipoAcrecimo kept as it stands;
     * the wrapper does not check that the values agree with each other.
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

}
