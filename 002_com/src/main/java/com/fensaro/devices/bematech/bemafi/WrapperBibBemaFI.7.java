package com.fensaro.devices.bematech.bemafi;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ShortByReference;

/**
 * Classe Wrapper da Bibliioteca Bematech Emulador Full. Fornece verificacao nos parametros enviados a chamada da
 * funcao; registro dos dados em arquivo de log; calculo do tempo de execucao da funcao.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {

    /** Source para registro em Log */
    private static String logSrc = "WrapperBibBemaFI";

    /** Instancia da biblioteca Bemafi */
    private IntBibliotecaBemaFI bibBemaFI = null;


    /**
     * Esta funcao aumenta a descricao do item vendido. Utiliza no maximo 11 linhas de 42 digitos, dependendo do modelo
     * utilizado.
     * @param descricao:indica a descrição.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_AumentaDescricaoItem(String descricao) {
        // Every wrapper in this class follows this same shape: log the entry, guard the library
        // instance, time the native call, log time and result, then pass the result back
        // unchanged. The prefix is built once and reused by every log line of the call, so all
        // lines of one call can be matched by the method name. The argument values are never
        // written to the log, only the method name.
        String logMsg = logSrc + "::Bematech_FI_AumentaDescricaoItem() -> ";
        log(logMsg);

        // Without a library instance the method returns 0 and never calls through. Callers cannot
        // tell this 0 apart from the library's own 0 for "command not received", so both end up on
        // the same failure path.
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
        // The elapsed time comes from two wall-clock readings taken around the native call only,
        // so logging and the guard are not counted. For example, a marker of 1000 and a second
        // reading of 1250 gives "tempo de execucao = 250ms". Because the wall clock is used, a
        // system clock change during a long printer call can skew the figure or even make it
        // negative.
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        // The library's value is returned as is, with no mapping, so the meaning of 1 and 0 stays
        // as the library defines it.
        return retorno;
    }


    /**
     * Esta funcao cancela o cupom fiscal aberto.
     * @return : 1, se a impressora receber o comando; 0, caso o contrário.
     */
    public int Bematech_FI_CancelaCupomAtualCV0909() {
        // This method takes no arguments, so the log line shows only the method name, the time
        // taken and the return value.
        String logMsg = logSrc + "::Bematech_FI_CancelaCupomAtualCV0909() -> ";
        log(logMsg);

        // On this path no cancel command reaches the printer, yet the caller sees the same 0 as a
        // refused cancel.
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
        // The coupon number is passed through as a string with no format check here; any
        // validation is left to the library.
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
        // This method takes no arguments and follows the same log, guard, time and return sequence
        // as the others.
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
        // This acts only on the last item sold. The wrapper keeps no record of items, so it cannot
        // say which item that was.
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
        // The item index is passed as a string, unchecked; an empty or non-numeric value goes
        // straight to the library.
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
        // The pointer is an output buffer filled by the library. When the guard returns 0, the
        // buffer is left exactly as the caller supplied it, so its contents must not be read after
        // a 0.
        String logMsg = logSrc + "::Bematech_FI_NumeroSubstituicoesProprietario() -> ";
        log(logMsg);

        // The caller owns the pointer memory in every case. This method neither allocates nor
        // frees it.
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
        // The parameter string is forwarded unchanged. The documented single character is not
        // enforced here.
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
        // As with every Pointer output here, the buffer is written only if the native call is
        // made, so after a 0 the caller should not read it.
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
        // Two inputs are forwarded in order: first the totalizer name, then the output pointer.
        // Swapping them would not compile, because one is a String and the other a Pointer.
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
        // The caller must size the output buffer for the full reply, because the wrapper passes
        // the pointer on without any length information.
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
        // All four status references are output-only. If the guard returns 0, none of st1 to st4
        // is written, and each keeps the value it had before the call.
        String logMsg = logSrc + "::Bematech_FI_VerificaEstadoImpressoraMFD() -> ";
        log(logMsg);

        // A status query that returns 0 here means "not asked", not "printer in error". The short
        // values should be read only after a 1.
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
        // Per the method's own doc, this call's return value means "programmed or not" rather than
        // "command received". So the guard's 0 reads the same as "index not programmed", and
        // callers should treat a missing library with that in mind.
        String logMsg = logSrc + "::Bematech_FI_VerificaIndiceAliquotasIss() -> ";
        log(logMsg);

        // The index string is not range-checked against the documented bounds before it is sent.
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
        // The reference receives a tri-state value from the library: 1, -1 or 0. When the guard
        // returns 0 the reference is untouched, so a stale value from an earlier call may still be
        // in it.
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
        // The sensor selector is forwarded unchanged. A value other than the documented letters is
        // left for the library to reject.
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
        // The output pointer goes straight to the library. The buffer's size and lifetime are the
        // caller's responsibility for the whole duration of the call.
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
        // The caller's buffer must hold the whole fixed-length reply described in the doc above,
        // since no length is passed alongside the pointer.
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
        // The report index is sent as the caller formatted it. Two-digit padding, such as "01", is
        // not added here.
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
        // This has the same contract as the CV0909 variant above, reached through a different
        // library entry point. The wrapper does not pick between them.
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
        // All three strings are passed positionally. Their order must match the library signature,
        // because the compiler cannot catch a swap of same-typed String arguments.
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
        // The value is expected in cents as text, so R$ 1,00 is sent as "100". No conversion from
        // reais is done in this method.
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
        // Four String arguments are forwarded in a fixed order. Exchanging any two still compiles
        // but sends the wrong fields to the printer.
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
        // The value is sent as cents in text form, so R$ 12,50 becomes "1250". The type string
        // picks a percentage or a fixed amount, and the wrapper does not check it.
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
        // The argument order is the same as in the CV0909 subtotal variant, so code calling both
        // variants can share argument building.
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
        // The qualifier and value-type codes accept several equivalent characters in the library.
        // The wrapper passes whichever one it is given.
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
        // Both arguments are numeric text. The special sequence values described in the doc are
        // forwarded like any other number and get no handling here.
        String logMsg = logSrc + "::Bematech_FI_CancelaAcrescimoDescontoItemMFD() -> ";
        log(logMsg);

        // When this guard fires no discount or surcharge is cancelled, but the caller receives the
        // same 0 as a printer refusal.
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
        // The time logged covers only the native call, so slow printer communication shows up here
        // and not in the time spent on guards or logging.
        log(logMsg + "tempo de execucao = " + tempo + "ms" + "  /  retorno = " + retorno);

        // The value is passed back unchanged, just like every other wrapper in this class.
        return retorno;
    }

}
