/*
 * Every public method here forwards one call to the IntBibliotecaBemaFI instance held in
 * bibBemaFI, passing its arguments on in the same order and returning the wrapped result
 * unchanged. Around that call each method writes an entry log line, measures the elapsed
 * wall-clock milliseconds of the call alone, and writes an exit line with that time and the return
 * value. All methods share the one bibBemaFI field and the same log prefix. When the field is
 * null, each method logs an error and returns 0 without forwarding anything. No method keeps state
 * between calls, so the wrapper adds no ordering rules of its own.
 */
package com.fensaro.devices.bematech.bemafi;

/**
 * Wrapper methods that forward each library call to the wrapped library,
 * time it, and write log lines around it.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {

    /**
     * Text that starts every log line, followed by "::", the method name and " -> ", giving for
     * example "WrapperBibBemaFI::Bematech_FI_SubTotalizaRecebimentoMFD() -> ".
     */
    private static String logSrc = "WrapperBibBemaFI";
    /**
     * Wrapped library that receives every forwarded call; it starts as null and the methods here
     * only read it, so until it holds an instance every call takes the error branch and returns 0.
     */
    private IntBibliotecaBemaFI bibBemaFI = null;

    /**
     * Pattern repeated by every method below: log entry, return 0 if there is no library,
     * otherwise time the forwarded call and log the time and result. Here obs and taxaServ go
     * through untouched, including null or empty strings, because nothing is checked at this
     * level.
     */
    public int Bematech_FI_CancelaAcrescimoNaoFiscalMFD(String obs, String taxaServ) {
        String logMsg = logSrc + "::Bematech_FI_CancelaAcrescimoNaoFiscalMFD() -> ";
        // Entry is logged before the null check, so every call leaves at least one line even when
        // nothing is forwarded.
        this.log(logMsg);
        // With no wrapped library the method stops here and returns 0; a caller sees the same
        // value as a library call that returned 0, and only the error log line tells the two
        // apart.
        if (this.bibBemaFI == null) {
            // The error line reuses the same prefix, so it can be matched to the entry line just
            // written.
            this.log(logMsg + "Erro! bibBemaFI == null");
            return 0;
        }
        // t0 is taken after the null check and after the prefix string is built, so the measured
        // time covers only the forwarded call.
        long t0 = System.currentTimeMillis();
        // If the wrapped call throws, the exception leaves this method as it is and the exit line
        // below is never written, so the log holds only the entry line for that call.
        int retorno = this.bibBemaFI.Bematech_FI_CancelaAcrescimoNaoFiscalMFD(obs, taxaServ);
        long t1 = System.currentTimeMillis();
        // Elapsed time comes from System.currentTimeMillis, a wall clock in milliseconds: with t0
        // = 1000 and t1 = 1042 the value is 42, a very fast call shows 0, and a clock change
        // during the call is included in the figure.
        long t = t1 - t0;
        // For a call returning 1 in 42 ms this writes
        // "WrapperBibBemaFI::Bematech_FI_CancelaAcrescimoNaoFiscalMFD() -> tempo de execucao =
        // 42ms  /  retorno = 1", with two spaces on each side of the slash.
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Three strings forwarded by position as arg1, arg2, arg3; the wrapper attaches no meaning to
     * them, so reordering them here would change what the library receives without any error.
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
     * formaPagto and valor are forwarded in that order; no parsing or formatting is done here, so
     * any value format the library expects must already be present in the strings.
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
     * Five strings forwarded in declaration order; the call is split across two lines only for
     * length, and the argument order must stay matched to the interface method.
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
        // The result is held unchanged in retorno so it can be both logged and returned.
        int retorno =
            this.bibBemaFI.Bematech_FI_EfetuaFormaPagamentoIndiceCV0909(formaPagto, valor, parcela, vinculadoGerencial, acrescimoDesconto);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Same pattern with four positional strings; null arguments are passed on rather than
     * rejected.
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
     * Two strings forwarded unchanged; the log records only the method name, time and result,
     * never the argument values.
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
     * Same shape as the method above, forwarding its two strings to the matching interface method.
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
     * The int CONV_INDICE_AS_ALFA_FORMA sits between string arguments and is passed on as the
     * fourth argument unchanged; no conversion or range check is applied here.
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
        // Argument order in this call mirrors the parameter list exactly, which is what keeps the
        // int in the fourth position.
        int retorno =
            this.bibBemaFI.Bematech_FI_EstornoFormasPagamentoCV0909(formaOrigem, formaDestino, valorFormaDestino,
                                                                    CONV_INDICE_AS_ALFA_FORMA, decimais);
        long t1 = System.currentTimeMillis();
        long t = t1 - t0;
        this.log(logMsg + "tempo de execucao = " + t + "ms" + "  /  retorno = " + retorno);
        return retorno;
    }

    /**
     * Four named strings forwarded in order; as in every method here, the wrapper neither
     * validates them nor alters the result.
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
     * Three positional strings forwarded unchanged, following the same log-check-time-log
     * sequence.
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
     * Forwards one string and then the int CONV_INDICE_AS_ALFA_FORMA as the second argument, both
     * unchanged.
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
     * Single string forwarded; a null arg1 reaches the library as null.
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
     * Single int forwarded; because the result is also an int, the 0 from the null branch overlaps
     * with a library result of 0, as described above.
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
     * Three strings forwarded positionally with the usual timing and logging around the call.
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
     * Takes no arguments, so the wrapper contributes only the entry line, the null guard and the
     * timing; the measured time is however long the wrapped call takes to return.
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
     * Three strings forwarded in order; the returned int is passed back unchanged and also written
     * to the exit log line.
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
     * Same forwarding of three strings to the matching interface method.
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
     * Two strings forwarded positionally, with nothing checked or changed.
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
     * Three strings forwarded in order; as everywhere here, an exception from the library skips
     * the exit log line.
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
     * Two strings forwarded unchanged to the matching interface method.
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
     * No-argument call: only the entry line, null guard and timing are added around it.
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
     * No-argument call forwarded with the same entry log, null guard and timing.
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
     * No-argument call; its result is returned exactly as the library gives it.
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
     * mensagem is forwarded as a string and buzinar and textoLateral as ints, all unchanged; the
     * wrapper applies no range checks to the ints.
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
     * Last forwarding method; one string passes through and the library result is returned after
     * the exit line is logged.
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

}
